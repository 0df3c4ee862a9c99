/*
 * ButterKnife binder for ForgetPswActivity. It finds each required view in a source view, stores
 * it in the activity's fields, and sets debounced click listeners that call clickVerifyCode,
 * clickShowPsw and updatePsw. The clicked views are also kept here so that unbind can clear their
 * listeners and the fields.
 */
package com.bridavex.pocket.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ForgetPswActivity target;

  private View tvRequestCodeView;
  private View rlShowPswView;
  private View tvResetBtnView;

  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception thrown when the id is missing or the view
    // has the wrong type.
    target.et_search_phone = Utils.findRequiredViewAsType(source, R.id.et_search_phone, "field 'et_search_phone'", EditText.class);
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_request_code, "field 'tv_request_code' and method 'clickVerifyCode'");
    target.tv_request_code = Utils.castView(view, R.id.tv_request_code, "field 'tv_request_code'", TextView.class);
    tvRequestCodeView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables, so rapid
    // taps do not send duplicate code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVerifyCode();
      }
    });
    target.et_forget_pwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd, "field 'et_forget_pwd'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_show_hide_psw, "field 'checkBox'", CheckBox.class);
    // This view is bound only for its click handler and gets no activity field.
    view = Utils.findRequiredView(source, R.id.rl_showPsw, "method 'clickShowPsw'");
    rlShowPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShowPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_btn, "method 'updatePsw'");
    tvResetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePsw();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPswActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search_phone = null;
    target.et_verify_code = null;
    target.tv_request_code = null;
    target.et_forget_pwd = null;
    target.checkBox = null;

    // Listeners are removed so that the views no longer hold references to the activity.
    tvRequestCodeView.setOnClickListener(null);
    tvRequestCodeView = null;
    rlShowPswView.setOnClickListener(null);
    rlShowPswView = null;
    tvResetBtnView.setOnClickListener(null);
    tvResetBtnView = null;
  }
}
