/*
 * Tests the password reset screen, opened with no extras. setUp starts the server and builds the
 * activity. The helpers type into a field, or fill the code field and press reset. The tests cover
 * a wrong code and then the right one, the order in which empty fields are reported, the code
 * button turning off after three refused sends, and the show-password toggle.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {
    private static final String PHONE = "13800000001";
    /**
     * Kept so the tests can read the verification code the server issued for a phone.
     */
    private ApiServer server;
    private ForgetPswActivity activity;
    private TextView codeBtn;

    @Before
    public void setUp() {
        server = TestSupport.start();
        // SettingActivity's password row opens it with no extras
        activity = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
        codeBtn = activity.findViewById(R.id.tv_request_code);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Only the code field is filled here, so phone and password must already be typed for the
     * reset to get past validation.
     */
    private void reset(String code) {
        type(R.id.et_verify_code, code);
        TestSupport.click(activity.findViewById(R.id.tv_reset_btn));
    }

    @Test
    public void theCodeResetsThePasswordAndOpensLogin() {
        type(R.id.et_search_phone, PHONE);
        TestSupport.click(codeBtn);
        // The countdown text appears only once the code request has gone through, and the button
        // stays disabled while it runs.
        TestSupport.idleUntil(() -> codeBtn.getText().toString().endsWith("秒后重发"));
        assertFalse(codeBtn.isEnabled());
        type(R.id.et_forget_pwd, "newpass1");
        String code = server.codeFor(PHONE);
        // Picks a code certain to differ from the issued one: if the real code is 000000 the test
        // sends 111111, otherwise it sends 000000.
        reset(code.equals("000000") ? "111111" : "000000");
        TestSupport.idleUntil(() -> "验证码错误".equals(TestSupport.toast()));
        // A rejected code must not open any screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the stand-in takes a password only from a POST body, never from the address
        reset(code);
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertEquals("密码修改成功", TestSupport.toast());
    }

    @Test
    public void emptyFieldsAreNamedInOrder() {
        // With nothing typed, both the code button and the reset button name the phone first.
        // Filling each field moves the message on: phone, then password, then code.
        TestSupport.click(codeBtn);
        assertEquals("请输入手机号", TestSupport.toast());
        reset("");
        assertEquals("请输入手机号", TestSupport.toast());
        type(R.id.et_search_phone, PHONE);
        reset("");
        assertEquals("请输入密码", TestSupport.toast());
        type(R.id.et_forget_pwd, "newpass1");
        reset("");
        assertEquals("请输入验证码", TestSupport.toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theCodeButtonStaysOffAfterThreeFailures() {
        // "123" is not a valid phone number, so every send is refused with the format toast.
        type(R.id.et_search_phone, "123");
        for (int i = 1; i <= 3; i++) {
            // The toast count is read before each click, so the wait ends on this attempt's toast
            // and not on an earlier one.
            int shown = ShadowToast.shownToastCount();
            TestSupport.click(codeBtn);
            TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("手机号格式不正确", TestSupport.toast());
            // The button is usable again after the first two failures and stays disabled after the
            // third.
            assertEquals(i < 3, codeBtn.isEnabled());
        }
    }

    @Test
    public void thePasswordIsShownAndHidden() {
        CheckBox box = activity.findViewById(R.id.cb_show_hide_psw);
        EditText pwd = activity.findViewById(R.id.et_forget_pwd);
        // Each click on the row toggles both the checkbox and the field's transformation: the
        // first shows the password as plain text, the second hides it again.
        TestSupport.click(activity.findViewById(R.id.rl_showPsw));
        assertTrue(box.isChecked() && pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        TestSupport.click(activity.findViewById(R.id.rl_showPsw));
        assertFalse(box.isChecked() || pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }
}
