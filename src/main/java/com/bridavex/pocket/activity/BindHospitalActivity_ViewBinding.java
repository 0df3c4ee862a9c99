/*
 * Binds BindHospitalActivity's five view fields by ID from a source view and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. Each lookup fails with
 * the field name in its message when a required view is missing or has the wrong type.
 */
package com.bridavex.pocket.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;
import com.bridavex.pocket.widget.PreferenceRightDetailView;

public class BindHospitalActivity_ViewBinding implements Unbinder {
    private BindHospitalActivity target;

    public BindHospitalActivity_ViewBinding(BindHospitalActivity target) {
        // Passing the decor view makes the whole window the search root for every lookup below.
        this(target, target.getWindow().getDecorView());
    }

    public BindHospitalActivity_ViewBinding(BindHospitalActivity target, View source) {
        this.target = target;

        target.mIdCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCard'", PreferenceRightDetailView.class);
        target.mRealName = Utils.findRequiredViewAsType(source, R.id.realname_tv, "field 'mRealName'", PreferenceRightDetailView.class);
        target.bindStatus = Utils.findRequiredViewAsType(source, R.id.bind_status, "field 'bindStatus'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'scrollView'", ScrollView.class);
        target.tipll = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tipll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BindHospitalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first makes a second unbind throw instead of silently nulling
        // the fields again.
        this.target = null;

        target.mIdCard = null;
        target.mRealName = null;
        target.bindStatus = null;
        target.scrollView = null;
        target.tipll = null;
    }
}
