/*
 * Wires BindPhoneActivity's views by ID and attaches click handlers through
 * DebouncingOnClickListener: the bind button calls clickRegister and the code button calls
 * clickVerifyCode. The two clickable views are kept in their own fields so that unbind can detach
 * their listeners after nulling the activity's fields. The one-argument constructor searches the
 * decor view. A missing or mistyped view fails with a message that names the field and method, and
 * a second unbind throws IllegalStateException.
 */
package com.bridavex.pocket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    private View bindPhoneBtnView;
    private View tvCodeView;

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can call its methods.
     */
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // Looked up once as a plain View and then cast, so the same reference serves the field,
        // the listener and the later detach.
        view = Utils.findRequiredView(source, R.id.tv_bind_btn, "field 'bindPhoneBtn' and method 'clickRegister'");
        target.bindPhoneBtn = Utils.castView(view, R.id.tv_bind_btn, "field 'bindPhoneBtn'", TextView.class);
        bindPhoneBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRegister();
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_request_code, "field 'tvCode' and method 'clickVerifyCode'");
        target.tvCode = Utils.castView(view, R.id.tv_request_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickVerifyCode();
            }
        });
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bindPhoneBtn = null;
        target.etPhone = null;
        target.tvCode = null;
        target.etVerifyCode = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        bindPhoneBtnView.setOnClickListener(null);
        bindPhoneBtnView = null;
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
    }
}
