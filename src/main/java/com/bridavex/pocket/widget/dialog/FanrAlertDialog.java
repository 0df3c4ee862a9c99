/*
 * A confirmation dialog built on FanrDialog: each overload fills in the texts and button listeners
 * and then shows itself. The short form uses fixed button texts and a cancel button that only
 * dismisses; passing a null cancel text hides that button.
 */
package com.bridavex.pocket.widget.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.bridavex.pocket.listener.OnContinuousClickListener;

/**
 * 确认框：点击按钮只回调监听，关闭由调用方决定（只有确定按钮的形式，取消按钮直接关闭）
 */
public class FanrAlertDialog extends FanrDialog {

    public static FanrAlertDialog getInstance() {
        return new FanrAlertDialog();
    }

    public void showAlertContent(FragmentManager manager, String content, OnContinuousClickListener confirm) {
        showAlertContent(manager, "确定", "取消", content, confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showAlertContent(FragmentManager manager, String confirmText, String cancelText, String content,
                                 View.OnClickListener confirm, View.OnClickListener cancel) {
        // The fields must be set before showDialog, because onCreateView reads them when the view
        // is built.
        this.okText = confirmText;
        this.cancelText = cancelText;
        this.content = content;
        this.okListener = confirm;
        this.cancelListener = cancel;
        showDialog(manager);
    }

    /**
     * @param showCancel 是否显示取消按钮
     */
    public void showAlertContent(FragmentManager manager, String okText, String cancelText, String message, boolean showCancel,
                                 OnContinuousClickListener ok, OnContinuousClickListener cancel) {
        // A null cancel text hides the cancel button, since views with empty text are set to GONE.
        showAlertContent(manager, okText, showCancel ? cancelText : null, message, ok, cancel);
    }
}
