/*
 * Tests binding a phone to a WeChat account that has none yet. setUp asks the WeChat login helper
 * to load a fresh account id, which starts this screen, and opens the screen with that same intent
 * so its accesstoken and openid extras are real. The tests request a code, reject a wrong one,
 * accept the right one, and then confirm that an OAuth login with the same token and openid
 * returns the bound phone.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.utils.WechatLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private static final String PHONE = "13900000081";
    private BindPhoneActivity activity;
    private Intent started;

    @Before
    public void setUp() {
        TestSupport.start();
        // WechatLogin opens it (accesstoken, openid) for a WeChat account with no phone yet
        WechatLogin.getInstance().loadWXUserInfo(MyApplication.getInstance(), "bind" + System.nanoTime());
        started = TestSupport.nextStarted();
        activity = Robolectric.buildActivity(BindPhoneActivity.class, started).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theCodeBindsThePhoneAndLogsIn() {
        type(R.id.et_register_phone, PHONE);
        TextView codeBtn = activity.findViewById(R.id.tv_request_code);
        TestSupport.click(codeBtn);
        // Requesting a code starts a countdown on the button; its "seconds until resend" text
        // shows that the request went through.
        TestSupport.idleUntil(() -> codeBtn.getText().toString().endsWith("秒后重发"));
        String code = TestSupport.server().codeFor(PHONE);
        // Picks a code that can never equal the real one: "111111" when the sent code is "000000",
        // otherwise "000000".
        type(R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        TestSupport.click(activity.findViewById(R.id.tv_bind_btn));
        TestSupport.idleUntil(() -> "验证码错误".equals(TestSupport.toast()));
        // A wrong code neither logs in nor stops the countdown, so the code button stays disabled.
        assertFalse(MyApplication.getInstance().userManager.isLogin());
        assertFalse(codeBtn.isEnabled()); // the countdown still holds it

        type(R.id.et_verify_code, code);
        TestSupport.click(activity.findViewById(R.id.tv_bind_btn));
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertEquals(PHONE, MyApplication.getInstance().userManager.getUserBean().getPhone());
        // the WeChat account now signs in to that phone
        String data = TestSupport.send(h -> JDHttpClient.getInstance().requestOauthLogin(activity,
                started.getStringExtra("accesstoken"), started.getStringExtra("openid"), "wechat", h)).getData();
        assertEquals(PHONE, JSON.parseObject(data).getString("phone"));
    }

    @Test
    public void emptyFieldsAreNamed() {
        // The phone is checked before anything else, so both buttons name it first; only once a
        // phone is typed does the bind button ask for the code.
        TestSupport.click(activity.findViewById(R.id.tv_request_code));
        assertEquals("请输入手机号", TestSupport.toast());
        TestSupport.click(activity.findViewById(R.id.tv_bind_btn));
        assertEquals("请输入手机号", TestSupport.toast());
        type(R.id.et_register_phone, PHONE);
        TestSupport.click(activity.findViewById(R.id.tv_bind_btn));
        assertEquals("请输入验证码", TestSupport.toast());
    }
}
