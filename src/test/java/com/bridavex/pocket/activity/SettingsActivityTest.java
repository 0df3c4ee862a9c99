/*
 * Tests the settings screen's no-disturb toggle and its logout against the push agent and
 * JDStorage. The toggle is expected to store its state under KEY_IS_NOTIFY and to set or clear a
 * whole-day no-disturb window on the push agent. A second screen opened later must read the stored
 * state. Logout, once its dialog is confirmed, must drop the push alias that MainActivity set, log
 * the user out and start the login screen.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.storage.JDStorage;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void noDisturbIsStoredAndSetOnThePushAgent() {
        PushAgent push = MyApplication.getmPushAgent();
        // Clears any window left from earlier so the click below turns no-disturb on.
        push.setNoDisturbMode(0, 0, 0, 0);
        SettingsActivity activity = open();
        CheckBox box = activity.findViewById(R.id.cb_not_notify);
        TestSupport.click(activity.findViewById(R.id.panel_not_notify));
        // The end minute becoming 59 shows that the window has been written.
        TestSupport.idleUntil(() -> box.isChecked() && push.getNoDisturbMode()[3] == 59);
        assertEquals("推送服务已停止", ShadowToast.getTextOfLatestToast());
        int[] window = push.getNoDisturbMode();
        // the whole day, from this hour to the minute before it
        assertArrayEquals(new int[]{window[0], 0, (window[0] + 23) % 24, 59}, window);
        assertTrue(((CheckBox) open().findViewById(R.id.cb_not_notify)).isChecked());

        TestSupport.click(activity.findViewById(R.id.panel_not_notify));
        // The stored default is true, so a false read means the second click wrote false.
        assertFalse(box.isChecked() || JDStorage.getInstance().getBooleanValue("KEY_IS_NOTIFY", true));
    }

    @Test
    public void uncheckingNoDisturbTurnsItOff() {
        JDStorage.getInstance().storeBooleanValue("KEY_IS_NOTIFY", true);
        // With the flag true and a window set, the screen opens checked, so one click turns
        // no-disturb off and the window goes back to four zeros.
        MyApplication.getmPushAgent().setNoDisturbMode(9, 0, 8, 59);
        SettingsActivity activity = open();
        TestSupport.click(activity.findViewById(R.id.panel_not_notify));
        assertArrayEquals(new int[4], MyApplication.getmPushAgent().getNoDisturbMode());
    }

    @Test
    public void logoutRemovesThePushAliasAndTheUser() {
        UserBean user = TestSupport.login("13800000001");
        // The alias is keyed by the user's hospital id as a string and holds the phone.
        String type = String.valueOf(user.getHospitalId());
        Robolectric.buildActivity(MainActivity.class).setup(); // it sets the alias after login
        assertEquals(user.getPhone(), MyApplication.getmPushAgent().getAliases().get(type));
        SettingsActivity activity = open();

        TestSupport.click(activity.findViewById(R.id.btn_logout));
        // The first fragment is the confirm dialog that the logout button shows.
        TestSupport.click(activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.dialog_confirm));
        assertNull(MyApplication.getmPushAgent().getAliases().get(type));
        assertFalse(MyApplication.getInstance().userManager.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
