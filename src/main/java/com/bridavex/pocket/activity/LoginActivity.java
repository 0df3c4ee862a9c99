/*
 * Phone login screen. The user asks for a code by SMS, or by voice call after a confirm dialog,
 * and toMainPage then submits phone and code; on success it stores the returned user and opens
 * MainActivity. A successful code request starts a 60-second DelaySender countdown that shows the
 * remaining seconds on that button and re-enables it at the end. Only one countdown exists at a
 * time, and onDestroy cancels it. On Android 6 and later, onCreate asks at once for any of three
 * permissions not yet granted.
 */
package com.bridavex.pocket.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.listener.OnContinuousClickListener;
import com.bridavex.pocket.manager.UserManager;
import com.bridavex.pocket.widget.dialog.FanrAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone-plus-code login screen with SMS and voice code requests. It shows a clear button (rlClearPhone
 * or rlClearCode) for whichever field has focus and holds text.
 */
public class LoginActivity extends BaseActivity implements UserManager.OnUserStateChangeListener, TextWatcher, View.OnFocusChangeListener {
    public static String TAG = LoginActivity.class.getSimpleName();

    EditText etLogin;
    EditText etCode;

    /**
     * SMS code button; its label also serves as the countdown display.
     */
    TextView mSendValifyBtnTv;

    RelativeLayout rlClearPhone, rlClearCode;

    List<String> permissions = new ArrayList<String>();

    /**
     * Record which field last got focus. afterTextChanged reads them because both fields share one
     * TextWatcher and it is not told which field changed.
     */
    private boolean loginFocus;
    private boolean codeFocus;
    /**
     * The running countdown, or null; startCountTime keeps it to at most one.
     */
    private DelaySender mDelaySender;

    TextView tvVoiceSms;

    public static String loginType;
    String access_token;
    String openid;
    String expires;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_msg);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while the phone
        // and code are shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ButterKnife.bind(this);
        hideToolbar();

        checkNetworkStatus();

        etLogin.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        etLogin.setOnFocusChangeListener(this);
        etCode.setOnFocusChangeListener(this);

        mSendValifyBtnTv.setOnClickListener(new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View v) {
                KeyboardUtils.hideSoftInput(LoginActivity.this);
                // 判断手机号的正确性
                if (RegexUtils.isMobileSimple(etLogin.getText().toString())) {
                    showLoadingView();
                    // The button is disabled before the request goes out, so repeated taps cannot
                    // send duplicates while waiting. On success the countdown keeps it disabled;
                    // on failure it is re-enabled at once.
                    mSendValifyBtnTv.setEnabled(false);
                    mSendValifyBtnTv.setText(R.string.waiting_for_send_varify);
                    JDHttpClient.getInstance().reqSendSms(LoginActivity.this, etLogin.getText().toString(),
                            new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                            }) {
                                @Override
                                public void onRequestCallback(BaseBean<String> baseBean) {
                                    dismissLoadingView();
                                    if (baseBean.isSuccess()) {
                                        showToast(getString(R.string.get_valify_code_success));
                                        startCountTime(mSendValifyBtnTv);
                                    } else {
                                        // On failure the button becomes a resend button
                                        // immediately, with no countdown.
                                        mSendValifyBtnTv.setText(getString(R.string.re_send_valify_code));
                                        mSendValifyBtnTv.setEnabled(true);
                                    }
                                }
                            });
                } else {
                    showToast(R.string.error_phone_input);
                }
            }
        });

        tvVoiceSms.setOnClickListener(new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View v) {
                final FanrAlertDialog fanrAlertDialog = FanrAlertDialog.getInstance();
                fanrAlertDialog.showAlertContent(getSupportFragmentManager(), "语音验证码", "取消", "没有获取到验证码？点击语音验证码后请注意接听电话",
                        new OnContinuousClickListener() {
                            @Override
                            public void onContinuousClick(View v) {
                                KeyboardUtils.hideSoftInput(LoginActivity.this);
                                // 判断手机号的正确性
                                if (RegexUtils.isMobileSimple(etLogin.getText().toString())) {
                                    showLoadingView();
                                    // The dialog closes only for a valid number; an invalid number
                                    // leaves it open behind the toast.
                                    fanrAlertDialog.dismiss();
                                    JDHttpClient.getInstance().reqSendVoiceSmsYY(LoginActivity.this, etLogin.getText().toString(),
                                            new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                                            }) {
                                                @Override
                                                public void onRequestCallback(BaseBean<String> baseBean) {
                                                    dismissLoadingView();
                                                    if (baseBean.isSuccess()) {
                                                        // The voice button is disabled only by this
                                                        // countdown, so a failed call leaves it usable for
                                                        // another try.
                                                        startCountTime(tvVoiceSms);
                                                        showToast("获取成功，稍等电话通知");
                                                    } else {
                                                        showToast(baseBean.getMessage());
                                                    }
                                                }
                                            });
                                } else {
                                    showToast(R.string.error_phone_input);
                                }
                            }
                        }, new OnContinuousClickListener() {
                            @Override
                            public void onContinuousClick(View v) {
                                fanrAlertDialog.dismiss();
                            }
                        });
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_SETTINGS);
            }
            if (!permissions.isEmpty()) {
                // The request code 333 is matched again in onRequestPermissionsResult.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 333);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 333: {
                // Each result is only logged; a refused permission does not block login.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        System.out.println("Permissions --> " + "Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        System.out.println("Permissions --> " + "Permission Denied: " + permissions[i]);
                    }
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void toMainPage() {
        // The emptiness checks read the raw text, while the request sends the trimmed values.
        if (TextUtils.isEmpty(etLogin.getText().toString())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        JDHttpClient.getInstance().requestLogin(this, etLogin.getText().toString().trim(), etCode.getText().toString().trim(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> baseBean) {
                try {
                    // Any exception thrown while parsing or storing the user, such as from
                    // malformed data, is shown as a toast with its message.
                    if (baseBean.isSuccess()) {
                        MobclickAgent.onProfileSignIn(etLogin.getText().toString().trim());
                        UserBean userBean = JSONObject.parseObject(baseBean.getData(), UserBean.class);
                        // The user is stored before MainActivity starts, so the next screen finds
                        // the new user already set.
                        application.userManager.resetUser(userBean);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // LoginActivity is not finished here, so it stays beneath MainActivity on
                        // the back stack.
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(baseBean.getMessage());
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops its ticks from writing to views after the screen is gone.
        stopCountTime();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each branch hides the other field's clear button and shows its own only if its field
        // already holds text.
        switch (v.getId()) {
            case R.id.et_reg_valify:
                if (!TextUtils.isEmpty(etCode.getText().toString()))
                    rlClearCode.setVisibility(View.VISIBLE);
                rlClearPhone.setVisibility(View.GONE);
                codeFocus = true;
                loginFocus = false;
                break;
            case R.id.et_login_phone:
                if (!TextUtils.isEmpty(etLogin.getText().toString()))
                    rlClearPhone.setVisibility(View.VISIBLE);
                rlClearCode.setVisibility(View.GONE);
                codeFocus = false;
                loginFocus = true;
                break;
        }
    }

    public void cleanUserName() {
        // Clearing the text fires afterTextChanged, which hides the clear button of the focused
        // field.
        etLogin.setText("");
    }

    public void cleanCode() {
        etCode.setText("");
    }

    public void goToPrivacyAgreement() {
        gotoWeb("http://docs.example/app/html/privacy.html", "隐私协议");
    }

    public void goToServiceAgreement() {
        gotoWeb("http://docs.example/app/html/service.html", "服务协议");
    }

    private void gotoWeb(String url, String title) {
        // The page address goes under "urlstr" and its title under "name".
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("urlstr", url);
        intent.putExtra("name", title);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Which clear button to toggle is decided by the focus flags, not by s. For example,
        // typing "1" while the phone field has focus shows rlClearPhone, and deleting back to
        // empty hides it.
        if (loginFocus) {
            if (!TextUtils.isEmpty(s.toString()))
                rlClearPhone.setVisibility(View.VISIBLE);
            else
                rlClearPhone.setVisibility(View.GONE);
        } else if (codeFocus) {
            if (!TextUtils.isEmpty(s.toString()))
                rlClearCode.setVisibility(View.VISIBLE);
            else
                rlClearCode.setVisibility(View.GONE);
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

    /**
     * Turns an implicit service intent into an explicit one when exactly one service matches.
     *
     * @return the explicit intent, or null if no single match was found.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // No match, several matches, or a null list all return null. For example, if two services
        // answer the intent, the result is null, so callers must check for it.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // The copy keeps the implicit intent's action, data and extras; only the component is
        // added.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    private void startCountTime(TextView verifyButton) {
        verifyButton.setEnabled(false);
        // Cancels any running countdown first, so at most one timer ticks. A countdown of the other
        // button ends as if it had run out, so that button is usable again.
        if (mDelaySender != null) {
            mDelaySender.cancel();
            if (mDelaySender.verifyButton != verifyButton) {
                mDelaySender.onFinish();
            }
            mDelaySender = null;
        }
        // Counts down 60 000 ms in 1 000 ms steps.
        mDelaySender = new DelaySender(60 * 1000, 1000, verifyButton);
        mDelaySender.start();
    }

    private void stopCountTime() {
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
    }

    private class DelaySender extends CountDownTimer {
        /**
         * The button this countdown drives; startCountTime compares it to tell which button's
         * timer is running.
         */
        TextView verifyButton;

        public DelaySender(long millisInFuture, long countDownInterval, TextView verifyButton) {
            super(millisInFuture, countDownInterval);
            this.verifyButton = verifyButton;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 59 500 ms left shows as 59.
            verifyButton.setText(getString(R.string.re_send_valify_code_delay, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the resend label and re-enables the button. startCountTime also calls this
            // directly when it replaces the other button's countdown.
            verifyButton.setText(getString(R.string.re_send_valify_code));
            verifyButton.setEnabled(true);
        }
    }


}
