/*
 * Links a third-party login, identified by the access token and open ID passed in the intent, to a
 * phone number verified by an SMS code. clickVerifyCode requests a code for the entered phone and
 * disables the code button. On success it starts a 60-second DelaySender countdown, which
 * re-enables the button when it ends. clickRegister sends token, open ID, code, phone and
 * LoginActivity.loginType to the bind endpoint, then stores the returned UserBean and opens
 * MainActivity. BindPhoneActivity_ViewBinding wires both handlers to their buttons; failCount and
 * mDelaySender decide when the code button may be pressed again.
 */
package com.bridavex.pocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.utils.JDUtils;
import com.umeng.analytics.MobclickAgent;

public class BindPhoneActivity extends BaseActivity {
    TextView bindPhoneBtn;
    EditText etPhone;
    TextView tvCode;
    EditText etVerifyCode;
    /**
     * Non-null while a countdown exists; onDestroy cancels it so that no tick touches the views
     * after the screen is gone.
     */
    private DelaySender mDelaySender;
    private boolean isSendVarifySuccess = false;
    /**
     * Counts failed code requests. The first two failures re-enable the code button; after the
     * third (failCount 3), clickVerifyCode and clickRegister no longer re-enable it.
     */
    private int failCount = 0;
    private String accesstoken;
    private String openid;
    /**
     * Phone number of the last code request; it starts empty, so the first request never matches.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        accesstoken = getIntent().getStringExtra("accesstoken");
        openid = getIntent().getStringExtra("openid");
        ButterKnife.bind(this);
        showCustomView("TOPTITLE", "绑定手机", true, false, true);
    }

    /**
     * 请求短信验证码
     */
    public void clickVerifyCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        // A countdown started for a different number is dropped before the new request.
        if (!phone.equals(etPhone.getText().toString()) && mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
        phone = etPhone.getText().toString();

        showLoadingView();
        // Disabled before the request, so further taps cannot send another code while this one is
        // pending.
        tvCode.setEnabled(false);
        JDHttpClient.getInstance().requestVerifyCode(this,
                etPhone.getText().toString(),
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> baseBean) {
                        if (baseBean.isSuccess()) {
                            JDUtils.hideIME(BindPhoneActivity.this);
                            tvCode.setText(R.string.waiting_for_send_varify);
                            isSendVarifySuccess = true;
                            showToast(getString(R.string.get_valify_code_success));
                            // 执行延时发送
                            startCountTime();
                        } else {
                            failCount++;
                            if (failCount < 3) {
                                tvCode.setEnabled(true);
                            }
                            isSendVarifySuccess = false;
                            ToastUtils.showShort(baseBean.getMessage());
                        }
                        // The loading view is dismissed after either branch.
                        dismissLoadingView();
                    }
                });
    }

    /**
     * 注册
     */
    public void clickRegister() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }

        showLoadingView();
        // Arguments in order: access token, open ID, entered code, entered phone, login type, and
        // a fixed app ID string.
        JDHttpClient.getInstance().requestOauthBind(this,
                accesstoken,
                openid,
                etVerifyCode.getText().toString(),
                etPhone.getText().toString(),
                LoginActivity.loginType,
                "QQ_APP_ID",
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> baseBean) {
                        if (baseBean.isSuccess()) {
                            // Errors from the analytics sign-in call are caught and ignored, so
                            // they cannot stop the bind from completing.
                            try {
                                MobclickAgent.onProfileSignIn(LoginActivity.loginType, etPhone.getText().toString().trim());
                            } catch (Exception e) {
                            }
                            // The response data is parsed directly as a UserBean, which replaces
                            // the current user before MainActivity opens.
                            UserBean userBean = JSONObject.parseObject(baseBean.getData(), UserBean.class);
                            application.userManager.resetUser(userBean);
                            Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                            // Not re-enabled during a running countdown or after three failed
                            // code requests.
                            if (mDelaySender == null && failCount < 3) {
                                tvCode.setEnabled(true);
                            }
                            ToastUtils.showShort(baseBean.getMessage());
                        }
                        dismissLoadingView();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountTime();
    }


    /**
     * Cancels any earlier timer before creating a new one, so only one countdown ticks at a time:
     * 60 000 ms in total, in 1 000 ms steps.
     */
    private void startCountTime() {
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
        mDelaySender = new DelaySender(1000 * 60, 1000);
        mDelaySender.start();
    }

    private void stopCountTime() {
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟
        MobclickAgent.onResume(this);
    }

    private class DelaySender extends CountDownTimer {
        public DelaySender(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left through integer division; for example, 42 500 ms remaining
            // displays 42.
            tvCode.setText(getString(R.string.re_send_valify_code_delay, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enables the code button without checking failCount.
            tvCode.setText(getString(R.string.re_send_valify_code));
            tvCode.setEnabled(true);
        }
    }
}
