/*
 * Password-reset screen. The user asks for a verification code by phone, then sends the phone
 * number, new password and code to reset the password. ButterKnife fills the view fields and
 * routes clicks to clickVerifyCode, clickShowPsw and updatePsw. A successful code request locks
 * the request button behind a 60-second DelaySender countdown. Failed code requests are counted,
 * and the third failure disables the button. onDestroy cancels the countdown.
 */
package com.bridavex.pocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.utils.JDUtils;
import com.umeng.analytics.MobclickAgent;

public class ForgetPswActivity extends BaseActivity {

    /**
     * These view fields are package-private so that ForgetPswActivity_ViewBinding can assign them;
     * they stay null until ButterKnife.bind runs.
     */
    EditText et_search_phone;

    TextView et_verify_code;

    TextView tv_request_code;

    EditText et_forget_pwd;

    CheckBox checkBox;


    private boolean isSendVarifySuccess = false;

    /**
     * Counts failed code requests; nothing in this class lowers it, so it only grows for the life
     * of the activity.
     */
    private int failCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        // Has to follow setContentView, because binding looks up each view in the inflated layout
        // and fails on a missing required view.
        ButterKnife.bind(this);

        showCustomView("TOPTITLE", "修改密码", true, false, false);
    }

    /**
     * Flips the checkbox itself and switches between masked and plain text in the password field.
     */
    public void clickShowPsw() {
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            et_forget_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            checkBox.setChecked(true);
            et_forget_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Checks phone, then password, then code, and stops at the first empty one. Only the phone is
     * trimmed before sending, so spaces in the password or code are sent as typed.
     */
    public void updatePsw() {
        if (TextUtils.isEmpty(et_search_phone.getText().toString())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(et_forget_pwd.getText().toString())) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(et_verify_code.getText().toString())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        showLoadingView();
        JDHttpClient.getInstance().requestPswReset(this,
                et_search_phone.getText().toString().trim(),
                et_forget_pwd.getText().toString(),
                et_verify_code.getText().toString(), new
                        JDHttpResponseHandler<String>(new
                                TypeReference<BaseBean<String>>() {
                                }) {
                            @Override
                            public void onRequestCallback(BaseBean<String> data) {
                                // Success hides the keyboard and opens LoginActivity without
                                // finishing this screen.
                                if (data.isSuccess()) {
                                    JDUtils.hideIME(ForgetPswActivity.this);
                                    ToastUtils.showShort(data.getMessage());
                                    Intent intent = new Intent(ForgetPswActivity.this, LoginActivity.class);
                                    ForgetPswActivity.this.startActivity(intent);
                                } else {
                                    ToastUtils.showShort(data.getMessage());
                                }
                                // The loading view is dismissed in both branches.
                                ForgetPswActivity.this.dismissLoadingView();
                            }
                        });
    }

    /**
     * Only the trimmed phone number is checked here; the code request uses the same trimmed value.
     */
    public void clickVerifyCode() {
        if (TextUtils.isEmpty(et_search_phone.getText().toString().trim())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        showLoadingView();
        JDHttpClient.getInstance().requestVerifyCode(this, et_search_phone.getText().toString().trim(), new JDHttpResponseHandler<String>(new
                TypeReference<BaseBean<String>>() {
        }) {

            @Override
            public void onRequestCallback(BaseBean<String> data) {
                if (data.isSuccess()) {
                    JDUtils.hideIME(ForgetPswActivity.this);
                    // The button text changes at once, before the countdown's first tick replaces
                    // it.
                    tv_request_code.setText(R.string.waiting_for_send_varify);
                    isSendVarifySuccess = true;
                    ForgetPswActivity.this.showToast(ForgetPswActivity.this.getString(R.string.get_valify_code_success));
                    ForgetPswActivity.this.startCountTime();
                } else {
                    failCount += 1;
                    // For example, failures one and two leave the button enabled, while the third
                    // sets failCount to 3 and disables it.
                    if (failCount >= 3) {
                        tv_request_code.setEnabled(false);
                    } else {
                        tv_request_code.setEnabled(true);
                    }
                    isSendVarifySuccess = false;
                    ToastUtils.showShort(data.getMessage());
                }
                ForgetPswActivity.this.dismissLoadingView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that its ticks do not update the view after the activity is
        // destroyed.
        stopCountTime();
    }

    private DelaySender mDelaySender;

    /**
     * Any running countdown is cancelled and replaced first, so only one timer updates the button
     * at a time.
     */
    private void startCountTime() {
        tv_request_code.setEnabled(false);
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
        // Runs for 60000 ms with a tick every 1000 ms.
        mDelaySender = new DelaySender(60000, 1000);
        mDelaySender.start();
    }

    private void stopCountTime() {
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
    }

    /**
     * Countdown that shows the seconds left on the request button and enables it again when time
     * runs out.
     */
    private class DelaySender extends CountDownTimer {
        public DelaySender(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are found by integer division, so 59400 ms left shows as 59.
            tv_request_code.setText(getString(R.string.re_send_valify_code_delay, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // The button is enabled again once the countdown ends, whatever the current failCount.
            tv_request_code.setText(getString(R.string.re_send_valify_code));
            tv_request_code.setEnabled(true);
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
}
