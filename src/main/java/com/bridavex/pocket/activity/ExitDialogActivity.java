/*
 * Shows a non-cancelable tips dialog over this activity's layout as soon as it is created.
 * Dismissing the dialog is the only way out: its listener opens LoginActivity and finishes this
 * activity. Pause and resume are reported to MobclickAgent.
 */
package com.bridavex.pocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.bridavex.pocket.R;
import com.bridavex.pocket.widget.dialog.FanrDialog;
import com.bridavex.pocket.widget.dialog.FanrTipsDialog;
import com.umeng.analytics.MobclickAgent;

public class ExitDialogActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_dialog);
        // Any exception raised while getting or showing the dialog is caught and ignored, so the
        // activity then stays on its bare layout.
        try {
            final FanrTipsDialog dialog = FanrTipsDialog.getInstance();
            // With cancel turned off, back presses and outside taps do not close the dialog, so
            // the user has to take the dismiss path below.
            dialog.setCancelable(false);
            dialog.showTipsContent(getSupportFragmentManager(), "网络异常，请重新登录", new FanrDialog.OnFanrDismissListener() {
                @Override
                public void onDismiss(DialogFragment fragment) {
                    dialog.dismiss();
                    // LoginActivity is started before this activity finishes.
                    Intent intent = new Intent(ExitDialogActivity.this, LoginActivity.class);
                    ExitDialogActivity.this.startActivity(intent);
                    ExitDialogActivity.this.finish();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
