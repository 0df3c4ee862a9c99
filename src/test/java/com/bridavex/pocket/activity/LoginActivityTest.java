/*
 * Covers the login screen against the server: requesting an SMS code, and logging in with the code
 * the server issued. It also covers a wrong code, the checks made before anything is sent, the
 * voice-code dialog, and the redirect to login when MainActivity starts with no user. requestCode
 * and typeCodeAndLogin are shared steps. requestCode runs first in tests that log in, because
 * server.codeFor reads the code that request produced.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13900000011";
    private ApiServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void requestCode() {
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(PHONE);
        TextView send = activity.findViewById(R.id.tv_send_valify);
        TestSupport.click(send);
        // Waiting for the countdown suffix proves the send succeeded, and the button must be
        // locked while the countdown runs.
        TestSupport.idleUntil(() -> send.getText().toString().endsWith("秒后重发"));
        assertFalse(send.isEnabled());
    }

    private void typeCodeAndLogin(String code) {
        ((EditText) activity.findViewById(R.id.et_reg_valify)).setText(code);
        TestSupport.click(activity.findViewById(R.id.tv_login_btn));
    }

    @Test
    public void thePrintedCodeLogsInAndOpensTheMainScreen() {
        requestCode();
        typeCodeAndLogin(server.codeFor(PHONE));

        // Login finishes asynchronously, so the user manager is polled until a user is stored.
        TestSupport.idleUntil(() -> MyApplication.getInstance().userManager.isLogin());
        assertEquals(PHONE, MyApplication.getInstance().userManager.getUserBean().getPhone());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The intent captured from the login screen is handed to MainActivity to check that it
        // stays open and shows an added fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(main.isFinishing());
        assertTrue(main.getCurFragment() != null && main.getCurFragment().isAdded());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysHere() {
        requestCode();
        String code = server.codeFor(PHONE);
        // An issued code of 000000 is answered with 111111 and any other code with 000000, so the
        // code sent is always wrong.
        typeCodeAndLogin(code.equals("000000") ? "111111" : "000000");

        TestSupport.idleUntil(() -> "验证码错误".equals(TestSupport.toast()));
        assertFalse(MyApplication.getInstance().userManager.isLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void checksBeforeSending() {
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("123");
        TestSupport.click(activity.findViewById(R.id.tv_send_valify));
        // The phone check runs before any request, so the toast is present without idling.
        assertEquals(activity.getString(R.string.error_phone_input), TestSupport.toast());

        // Pressing login with no code typed is refused with this prompt.
        TestSupport.click(activity.findViewById(R.id.tv_login_btn));
        assertEquals("请输入密码", TestSupport.toast());

        // The privacy link opens the web screen, with its page title in the "name" extra.
        TestSupport.click(activity.findViewById(R.id.private_protocol));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私协议", web.getStringExtra("name"));
    }

    @Test
    public void theVoiceCodeIsAskedFromItsDialog() {
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(PHONE);
        TestSupport.click(activity.findViewById(R.id.tv_voice_sms));
        // The voice option first shows a dialog, and only its confirm button sends the request.
        TestSupport.click(activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.dialog_confirm));
        TestSupport.idleUntil(() -> "获取成功，稍等电话通知".equals(TestSupport.toast()));
        assertNotNull(server.codeFor(PHONE));
    }

    @Test
    public void aVoiceCodeFreesTheSmsButton() {
        requestCode();
        // Runs the voice-code steps after an SMS code was requested, to show how the two buttons
        // affect each other.
        theVoiceCodeIsAskedFromItsDialog();
        TextView send = activity.findViewById(R.id.tv_send_valify);
        // A voice code ends the SMS countdown: the SMS button is usable again with its resend
        // label, while the voice button is disabled.
        assertTrue(send.isEnabled());
        assertEquals(activity.getString(R.string.re_send_valify_code), send.getText().toString());
        assertFalse(activity.findViewById(R.id.tv_voice_sms).isEnabled());
    }

    @Test
    public void aLoggedOutStartGoesToLogin() {
        // Only create() is run. With no logged-in user, MainActivity is already finishing
        // afterwards and has started the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
