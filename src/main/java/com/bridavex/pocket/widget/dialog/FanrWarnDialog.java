/*
 * A notice dialog with a title, content and a view-details button. The button runs the caller's
 * listener first and then dismisses, which reports to the dismiss listener.
 */
package com.bridavex.pocket.widget.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 公告弹框：标题、内容和查看按钮，点击按钮回调后关闭
 */
public class FanrWarnDialog extends FanrDialog {

    public static FanrWarnDialog getInstance() {
        return new FanrWarnDialog();
    }

    public void showTipsContent(FragmentManager manager, String title, String content, OnFanrDismissListener listener,
                                final View.OnClickListener clickListener) {
        this.title = title;
        this.content = content;
        this.okText = "查看详情";
        this.dismissListener = listener;
        this.okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // Dismisses after the callback, so the caller acts while the dialog is still
                // added; a null click listener still closes it.
                dismiss();
            }
        };
        showDialog(manager);
    }
}
