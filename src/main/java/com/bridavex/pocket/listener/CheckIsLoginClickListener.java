/*
 * Gates a click behind a login check, after the inherited repeat-click filter has let it through.
 * Without a login it shows a confirmation dialog whose button closes it and opens the login
 * screen; otherwise the view goes to the subclass's doClick.
 */
package com.bridavex.pocket.listener;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.activity.LoginActivity;
import com.bridavex.pocket.widget.dialog.FanrAlertDialog;

/**
 * 在点击时判断是否登录，未登录则弹出提示框
 */
public abstract class CheckIsLoginClickListener extends OnContinuousClickListener {

    private AppCompatActivity activity;

    public CheckIsLoginClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContinuousClick(final View v) {
        //判断用户是否登录
        if (!MyApplication.getInstance().userManager.isLogin()) {
            final FanrAlertDialog dialog = FanrAlertDialog.getInstance();
            dialog.showAlertContent(activity.getSupportFragmentManager(), "需要登录才能继续使用，确定要登录么？", new OnContinuousClickListener() {
                @Override
                public void onContinuousClick(View view) {
                    dialog.dismiss();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            });
            // Returning here means doClick never runs for this click, so after logging in the user
            // must click again.
            return;
        }
        doClick(v);
    }

    public abstract void doClick(View v);
}
