/*
 * Binds SettingsActivity's checkbox and password item, and wires three clickable views to modPwd,
 * setNotify and logout. Each click goes through ButterKnife's DebouncingOnClickListener, which
 * drops clicks arriving in quick succession, so a double tap does not run a handler twice. The
 * clickable views are kept in fields so unbind can detach their listeners.
 */
package com.bridavex.pocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;
import com.bridavex.pocket.widget.PreferenceRightDetailView;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    private View itemModPwdView;
    private View panelNotNotifyView;
    private View btnLogoutView;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        target.cbNotNotify = Utils.findRequiredViewAsType(source, R.id.cb_not_notify, "field 'cbNotNotify'", CheckBox.class);
        // One lookup serves both the field and the click binding; castView then checks that the
        // view is a PreferenceRightDetailView.
        View view = Utils.findRequiredView(source, R.id.item_mod_pwd, "field 'itemModPwd' and method 'modPwd'");
        target.itemModPwd = Utils.castView(view, R.id.item_mod_pwd, "field 'itemModPwd'", PreferenceRightDetailView.class);
        itemModPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modPwd();
            }
        });
        // The notify panel and the logout button have no field in the activity, so only their
        // listeners are bound, and the views are kept here.
        view = Utils.findRequiredView(source, R.id.panel_not_notify, "method 'setNotify'");
        panelNotNotifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setNotify();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
        btnLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        // Calling unbind twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbNotNotify = null;
        target.itemModPwd = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        itemModPwdView.setOnClickListener(null);
        itemModPwdView = null;
        panelNotNotifyView.setOnClickListener(null);
        panelNotNotifyView = null;
        btnLogoutView.setOnClickListener(null);
        btnLogoutView = null;
    }
}
