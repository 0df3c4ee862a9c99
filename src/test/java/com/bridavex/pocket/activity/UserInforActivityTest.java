/*
 * Covers profile editing. From MainActivity's Me tab, the user-info row starts UserInforActivity
 * for a result. Nickname and gender are typed in through TestSupport.input and saved with the
 * title bar's right button. The test checks the saved sex in the user manager and the nickname on
 * the server. It then hands the result back to MainActivity by hand and checks the gender shown on
 * the tab. A second test checks that an invalid gender is refused with a toast and the old value
 * is kept.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.widget.PreferenceRightDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UserInforActivityTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    @Test
    public void nicknameAndGenderAreSavedAndTheGenderGoesBackToTheMeTab() {
        TestSupport.login("13900000111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onTabSelected(3);
        // The tab's fragment creates its view asynchronously, so the click must wait for it.
        TestSupport.idleUntil(() -> main.getCurFragment().getView() != null);
        TestSupport.click(main.getCurFragment().getView().findViewById(R.id.panel_user_info));
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserInforActivity.class.getName(), sent.intent.getComponent().getClassName());

        UserInforActivity activity = Robolectric.buildActivity(UserInforActivity.class, sent.intent).setup().get();
        TestSupport.input(activity, activity.findViewById(R.id.user_nickname), "小明");
        TestSupport.input(activity, activity.findViewById(R.id.user_gender), "男");
        TestSupport.click(activity.findViewById(R.id.base_right_tv));

        TestSupport.idleUntil(activity::isFinishing);
        // The gender typed as 男 is stored as sex 1.
        assertEquals(Integer.valueOf(1), MyApplication.getInstance().userManager.getUserBean().getSex());
        assertEquals("小明", JSON.parseObject(TestSupport.send(h -> JDHttpClient.getInstance().requestUserInfo(main, h)).getData()).getString("nickName"));

        // Robolectric does not pass a result back on its own, so the screen's result code and
        // intent are fed to MainActivity here.
        shadowOf(main).receiveResult(sent.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("男", ((TextView) main.getCurFragment().getView().findViewById(R.id.tv_gender)).getText().toString());
    }

    @Test
    public void aGenderOtherThanMaleOrFemaleIsRefused() {
        TestSupport.login("13900000112");
        UserInforActivity activity = Robolectric.buildActivity(UserInforActivity.class).setup().get();
        TestSupport.input(activity, activity.findViewById(R.id.user_gender), "未知");
        assertEquals("性别请填写男或女", TestSupport.toast());
        // The row keeps its earlier value, 女 for this user.
        assertEquals("女", ((PreferenceRightDetailView) activity.findViewById(R.id.user_gender)).getContent().toString());
    }
}
