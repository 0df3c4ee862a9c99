/*
 * Checks that when the server stops recognising the stored token, MainActivity's startup requests
 * end the session once and lead through ExitDialogActivity to LoginActivity. A second login for
 * the same phone replaces the first token, and that first user is then restored as the current
 * user before MainActivity is built. The test drives the main looper for two seconds to prove
 * nothing else is started. It then builds the exit activity from the captured intent and presses
 * its dialog's confirm button.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogActivityTest {
    private static final String PHONE = "13900000991";

    @Test
    public void aTokenTheServerNoLongerKnowsEndsTheSessionOnceAndLeadsToLogin() throws Exception {
        TestSupport.start();
        UserBean stale = TestSupport.login(PHONE);
        TestSupport.login(PHONE); // the same phone logs in elsewhere: the first token is gone
        // Restoring the first user, whose token the server no longer knows, makes every request
        // MainActivity sends on setup carry the rejected token.
        MyApplication.getInstance().userManager.resetUser(stale);
        Robolectric.buildActivity(MainActivity.class).setup();

        Intent exit = TestSupport.nextStarted();
        assertEquals(ExitDialogActivity.class.getName(), exit.getComponent().getClassName());
        assertFalse(MyApplication.getInstance().userManager.isLogin());
        // the rest of the burst (and the home tab's requests) answer 401 as well, and start nothing more
        long end = System.currentTimeMillis() + 2000;
        // Idles the looper in 100 ms steps for two seconds, with a short real sleep between steps
        // so work running outside the looper has time to post its results. Any second start seen
        // here fails the test.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            Thread.sleep(10);
        }

        ExitDialogActivity activity = Robolectric.buildActivity(ExitDialogActivity.class, exit).setup().get();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A non-cancelable DialogFragment cannot be dismissed by back or an outside tap, so
        // confirm is the only way out.
        assertFalse(dialog.isCancelable());
        assertEquals("网络异常，请重新登录", ((TextView) dialog.getView().findViewById(R.id.dialog_content)).getText().toString());
        TestSupport.click(dialog.getView().findViewById(R.id.dialog_confirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
