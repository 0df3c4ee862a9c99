package com.bridavex.pocket.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogActivityTest {

    @Test
    public void theTipCannotBeCancelledAndLeadsToLogin() {
        TestSupport.start();
        ExitDialogActivity activity = Robolectric.buildActivity(ExitDialogActivity.class).setup().get();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertFalse(dialog.isCancelable());
        assertEquals("网络异常，请重新登录", ((TextView) dialog.getView().findViewById(R.id.dialog_content)).getText().toString());

        TestSupport.click(dialog.getView().findViewById(R.id.dialog_confirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
