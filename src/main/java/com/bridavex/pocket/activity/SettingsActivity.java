/*
 * Lets the user turn push notifications off or on, and log out. The checkbox state is read from
 * JDStorage under KEY_IS_NOTIFY at start and written back on each toggle, while the push SDK's
 * no-disturb window is set to match. Turning notifications off runs on a worker thread, which
 * posts to the UI-thread handler to tick and save the box. Logout asks for confirmation, removes
 * the push alias, resets the user and opens LoginActivity.
 */
package com.bridavex.pocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavex.pocket.R;
import com.bridavex.pocket.listener.OnContinuousClickListener;
import com.bridavex.pocket.storage.JDStorage;
import com.bridavex.pocket.utils.UmengPushUtil;
import com.bridavex.pocket.widget.PreferenceRightDetailView;
import com.bridavex.pocket.widget.dialog.FanrAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Calendar;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.cb_not_notify)
    CheckBox cbNotNotify;
    @BindView(R.id.item_mod_pwd)
    PreferenceRightDetailView itemModPwd;

    /**
     * Created on the UI thread, so its messages run there and may touch cbNotNotify. Only what ==
     * 1 is acted on: it ticks the box and saves true.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                cbNotNotify.setChecked(true);
                JDStorage.getInstance().storeBooleanValue("KEY_IS_NOTIFY", cbNotNotify.isChecked());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // Defaults to unchecked when nothing has been stored yet.
        cbNotNotify.setChecked(JDStorage.getInstance().getBooleanValue("KEY_IS_NOTIFY", false));
    }

    @OnClick(R.id.item_mod_pwd)
    void modPwd() {
    }

    @OnClick(R.id.panel_not_notify)
    void setNotify() {
        // If the box is unchecked, a background thread posts message 1 and sets the no-disturb
        // window. If it is checked, it is cleared, false is saved directly on the UI thread and the
        // window is turned off (all zeros).
        if (!cbNotNotify.isChecked()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The worker must not touch the checkbox itself, so it posts message 1 and the
                    // handler does the tick and the save.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    // Worked example: at 14:xx the window is 14:00 to 13:59, covering the whole
                    // day; at 0:xx, (0 + 23) % 24 = 23, giving 00:00 to 23:59.
                    Calendar c = Calendar.getInstance();
                    // 获取当前的小时数
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    // 免打扰结束于前一个小时，0 点时回绕到 23 点
                    PushAgent.getInstance(getApplicationContext()).setNoDisturbMode(hour, 0, (hour + 23) % 24, 59);
                }
            }).start(); //关闭推送
            // Shown right away on the UI thread, without waiting for the worker to finish.
            Toast.makeText(SettingsActivity.this, "推送服务已停止", Toast.LENGTH_SHORT).show();
        } else {
            // Cleared and saved directly, since this branch already runs on the UI thread.
            cbNotNotify.setChecked(false);
            JDStorage.getInstance().storeBooleanValue("KEY_IS_NOTIFY", cbNotNotify.isChecked());
            PushAgent.getInstance(getApplicationContext()).setNoDisturbMode(0, 0, 0, 0); //开启推送
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @OnClick(R.id.btn_logout)
    void logout() {
        // The logout steps sit in the listener and run only when the dialog calls it, not when the
        // button is pressed.
        FanrAlertDialog.getInstance().showAlertContent(getSupportFragmentManager(),
                "确定退出当前账号？", new OnContinuousClickListener() {
                    @Override
                    public void onContinuousClick(View v) {
                        // The push alias is keyed by phone, with the hospital id as type (as
                        // MainActivity sets it) or "0" when there is no hospital. It must be read
                        // before resetUser clears the user.
                        String alias = application.userManager.getUserBean().getPhone();
                        umengPushUtil = new UmengPushUtil(SettingsActivity.this);
                        if (application.userManager.getUserBean().getHospitalId() != null) {
                            String type = String.valueOf(application.userManager.getUserBean().getHospitalId());
                            umengPushUtil.removeAliasandtype(alias, type);
                        } else {
                            umengPushUtil.removeAliasandtype(alias, "0");
                        }
                        handler.sendMessage(handler.obtainMessage(1001));
                        // After the user is reset, LoginActivity is started; this activity is not
                        // finished here.
                        application.userManager.resetUser(null);
                        Intent i = new Intent(SettingsActivity.this, LoginActivity.class);
                        SettingsActivity.this.startActivity(i);
                    }
                });
    }
}
