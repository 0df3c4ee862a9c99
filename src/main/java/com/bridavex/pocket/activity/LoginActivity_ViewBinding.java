/*
 * Binds LoginActivity's view fields and click handlers to views found under a root view, and
 * undoes that binding on unbind. The constructor looks up each required view by id, casts it and
 * assigns it to the target's field. For five clickable views it installs debounced listeners that
 * forward to the target's methods, and keeps each of those views in its own field so unbind can
 * detach it later. The binding can be cleared only once: a second unbind throws.
 */
package com.bridavex.pocket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here marks the bindings as cleared.
   */
  private LoginActivity target;

  private View view2131296433;

  private View view2131296434;

  private View view2131297478;

  private View view2131297102;

  private View view2131297259;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source or it has a different type; the quoted
    // text names the field in that error.
    target.etLogin = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLogin'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_reg_valify, "field 'etCode'", EditText.class);
    // One lookup serves both the rlClearPhone field and the cleanUserName click; the view is kept
    // in view2131296433 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.clear_btn1, "field 'rlClearPhone' and method 'cleanUserName'");
    target.rlClearPhone = Utils.castView(view, R.id.clear_btn1, "field 'rlClearPhone'", RelativeLayout.class);
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn2, "field 'rlClearCode' and method 'cleanCode'");
    target.rlClearCode = Utils.castView(view, R.id.clear_btn2, "field 'rlClearCode'", RelativeLayout.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCode();
      }
    });
    target.mSendValifyBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_send_valify, "field 'mSendValifyBtnTv'", TextView.class);
    target.tvVoiceSms = Utils.findRequiredViewAsType(source, R.id.tv_voice_sms, "field 'tvVoiceSms'", TextView.class);
    // This view backs only a click method and no field, so it is stored just to clear its listener
    // later.
    view = Utils.findRequiredView(source, R.id.tv_login_btn, "method 'toMainPage'");
    view2131297478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMainPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.private_protocol, "method 'goToPrivacyAgreement'");
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPrivacyAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_protocol, "method 'goToServiceAgreement'");
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToServiceAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled before the views are cleared, so any later call fails at the null check
    // instead of clearing twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLogin = null;
    target.etCode = null;
    target.rlClearPhone = null;
    target.rlClearCode = null;
    target.mSendValifyBtnTv = null;
    target.tvVoiceSms = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131297478.setOnClickListener(null);
    view2131297478 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
  }
}
