/*
 * A tip dialog with content and the default confirm button. Confirming dismisses it, which reports
 * once to the given dismiss listener.
 */
package com.bridavex.pocket.widget.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 提示框：一段文字和确定按钮，关闭时回调 OnFanrDismissListener
 */
public class FanrTipsDialog extends FanrDialog {

    public static FanrTipsDialog getInstance() {
        return new FanrTipsDialog();
    }

    public void showTipsContent(FragmentManager manager, String content, OnFanrDismissListener listener) {
        this.content = content;
        this.dismissListener = listener;
        // The cancel text stays null, so only the confirm button shows.
        this.okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        showDialog(manager);
    }
}
