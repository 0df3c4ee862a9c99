/*
 * Checks that the settings screen shows the logged-in phone and the app version, and that it opens
 * the password reset screen. It also checks that one row sums up the account's third-party
 * bindings. For that, the helper logs a user in and binds each given type through the OAuth bind
 * request, using a login code taken from the server. It stores the answer as the current user and
 * only then opens the screen.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.widget.PreferenceRightDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    /** MeFragment's settings row opens it with no extras. */
    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void showsThePhoneAndVersionAndOpensThePasswordReset() {
        TestSupport.login("13900000101");
        SettingActivity activity = open();
        // The phone row shows exactly the number used to log in.
        assertEquals("13900000101", ((PreferenceRightDetailView) activity.findViewById(R.id.tv_update_phone)).getContent().toString());
        assertEquals(MyApplication.getVersionName(), ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        TestSupport.click(activity.findViewById(R.id.tv_update_psw));
        assertEquals(ForgetPswActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the binding row's text for this phone after binding each listed type in order.
     */
    private String thirdPartyRow(String phone, String... types) {
        TestSupport.login(phone);
        MyApplication app = MyApplication.getInstance();
        for (String type : types) {
            // The open id joins type and phone, e.g. qq13900000102, so each binding gets its own
            // id.
            String data = TestSupport.send(h -> JDHttpClient.getInstance().requestOauthBind(app, "token", type + phone,
                    TestSupport.server().codeFor(phone), phone, type, "appid", h)).getData();
            // The bind answer carries the updated user, which replaces the one held by the user
            // manager.
            app.userManager.resetUser(JSON.parseObject(data, UserBean.class));
        }
        PreferenceRightDetailView row = open().findViewById(R.id.tv_third_party);
        // The row fills in asynchronously, so the test waits until it is non-empty.
        TestSupport.idleUntil(() -> row.getContent().length() > 0);
        return row.getContent().toString();
    }

    @Test
    public void theThirdPartyRowFollowsTheBindings() {
        assertEquals("已绑定QQ", thirdPartyRow("13900000102", "qq"));
        assertEquals("已绑定微信", thirdPartyRow("13900000103", "wechat"));
        // With both bindings, QQ comes first and the two are joined by the enumeration comma.
        assertEquals("已绑定QQ、微信", thirdPartyRow("13900000104", "qq", "wechat"));
    }
}
