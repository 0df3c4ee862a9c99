/*
 * Base dialog fragment: subclasses fill the protected text and listener fields and then call
 * showDialog. onCreateView hides each of the four text views whose text is empty and wires up the
 * button listeners. Closing through dismiss or cancel reports to the dismiss listener at most once
 * per instance.
 */
package com.bridavex.pocket.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavex.pocket.R;

/**
 * 弹框基类：标题、内容、取消和确定两个按钮（没有文字的部分不显示）
 */
public class FanrDialog extends DialogFragment {

    public interface OnFanrDismissListener {
        void onDismiss(DialogFragment dialog);
    }

    protected String title;
    protected String content;
    /**
     * The confirm text defaults to the OK label; the title and cancel text start as null, so they
     * stay hidden unless set.
     */
    protected String okText = "确定";
    protected String cancelText;
    protected View.OnClickListener okListener;
    protected View.OnClickListener cancelListener;
    protected OnFanrDismissListener dismissListener;
    /**
     * Set on the first report, so later dismiss or cancel calls never report again.
     */
    private boolean dismissNotified;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fanr, container, false);
        setText((TextView) view.findViewById(R.id.dialog_title), title, null);
        setText((TextView) view.findViewById(R.id.dialog_content), content, null);
        setText((TextView) view.findViewById(R.id.dialog_cancel), cancelText, cancelListener);
        setText((TextView) view.findViewById(R.id.dialog_confirm), okText, okListener);
        return view;
    }

    private void setText(TextView tv, String text, View.OnClickListener listener) {
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tv.setText(text);
        tv.setOnClickListener(listener);
    }

    /**
     * 页面保存状态后也能显示，不会抛异常
     */
    protected void showDialog(FragmentManager manager) {
        // Skipped when already added, so a second call on the same instance does not add it twice.
        // commitAllowingStateLoss lets it show even after the activity has saved its state.
        if (manager != null && !isAdded()) {
            manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    /**
     * 没显示过或已关闭时再调用不会出错
     */
    @Override
    public void dismiss() {
        // Without a fragment manager the dialog was never attached, so only the listener is told.
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
        notifyDismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyDismiss();
    }

    private void notifyDismiss() {
        if (dismissListener != null && !dismissNotified) {
            dismissNotified = true;
            dismissListener.onDismiss(this);
        }
    }
}
