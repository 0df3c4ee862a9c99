/*
 * Connects SettingActivity's four annotated fields to views in its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. ButterKnife.bind in onCreate runs after setContentView, so the views
 * exist when they are looked up.
 */
package com.bridavex.pocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;
import com.bridavex.pocket.widget.PreferenceRightDetailView;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // requested class, and the error names the field.
        target.tvUpdatePsw = Utils.findRequiredViewAsType(source, R.id.tv_update_psw, "field 'tvUpdatePsw'", PreferenceRightDetailView.class);
        target.tvUpdatePhone = Utils.findRequiredViewAsType(source, R.id.tv_update_phone, "field 'tvUpdatePhone'", PreferenceRightDetailView.class);
        target.tvThirdParty = Utils.findRequiredViewAsType(source, R.id.tv_third_party, "field 'tvThirdParty'", PreferenceRightDetailView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'version'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUpdatePsw = null;
        target.tvUpdatePhone = null;
        target.tvThirdParty = null;
        target.version = null;
    }
}
