/*
 * Exercises binding and unbinding a hospital card for a logged-in user and checks the input
 * screen's empty-text guard. Binding types the real name and ID number through the input screen,
 * then checks that the bound user's card, hospital, name and ID are stored in the application's
 * user manager. Unbinding first binds through the client, stores the card on the user, then opens
 * the screen and expects the card cleared and RESULT_OK.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.http.JDHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindHospitalActivityTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    /** MeFragment opens it for result 3001, with no extras. */
    private BindHospitalActivity open() {
        return Robolectric.buildActivity(BindHospitalActivity.class).setup().get();
    }

    @Test
    public void nameAndIdTypedOnTheInputScreenBindACard() {
        TestSupport.login("13900000091");
        BindHospitalActivity activity = open();
        // TestSupport.input goes through the separate input screen for each field, so these values
        // arrive as that screen's results.
        TestSupport.input(activity, activity.findViewById(R.id.realname_tv), "李四");
        TestSupport.input(activity, activity.findViewById(R.id.id_card), "110101199202023456");
        TestSupport.click(activity.findViewById(R.id.tv_bind_btn));

        // A successful bind starts the main screen and finishes this one.
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After binding, the user manager's bean carries a non-empty visit card, hospital id 1,
        // and the typed name and ID number.
        UserBean user = MyApplication.getInstance().userManager.getUserBean();
        assertTrue(user.getVisitCard().length() > 0);
        assertEquals(Long.valueOf(1), user.getHospitalId());
        assertEquals("李四", user.getRealName());
        assertEquals("110101199202023456", user.getIdNo());
    }

    @Test
    public void theInputScreenWantsText() {
        // Confirming with no text only shows a toast; the input screen leaves its result as
        // RESULT_CANCELED.
        InforInputActivity input = Robolectric.buildActivity(InforInputActivity.class).setup().get();
        TestSupport.click(input.findViewById(R.id.base_right_tv));
        assertEquals("请输入内容", TestSupport.toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(input).getResultCode());
    }

    @Test
    public void aBoundUserUnbinds() {
        UserBean user = TestSupport.login("13900000093");
        // Binds on the backend directly, then copies the returned visitCard onto the user so the
        // screen opens already in the bound state.
        String data = TestSupport.send(h -> JDHttpClient.getInstance().requesthospitalBind(MyApplication.getInstance(),
                user.getPhone(), "王五", "110101199303034567", h)).getData();
        user.setVisitCard(JSON.parseObject(data).getString("visitCard"));
        MyApplication.getInstance().userManager.resetUser(user);
        BindHospitalActivity activity = open();
        // A bound user is shown only the unbind action; the bind button is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_bind_btn).getVisibility());
        TestSupport.click(activity.findViewById(R.id.tv_unbind_btn));

        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Unbinding stores an empty visit card on the user, not null.
        assertEquals("", MyApplication.getInstance().userManager.getUserBean().getVisitCard());
    }
}
