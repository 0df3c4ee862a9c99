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
  private LoginActivity target;

  private View view2131296433;

  private View view2131296434;

  private View view2131297478;

  private View view2131297102;

  private View view2131297259;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etLogin = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLogin'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_reg_valify, "field 'etPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_btn1, "field 'rlBtn1' and method 'cleanUserName'");
    target.rlBtn1 = Utils.castView(view, R.id.clear_btn1, "field 'rlBtn1'", RelativeLayout.class);
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn2, "field 'rlBtn2' and method 'cleanPsw'");
    target.rlBtn2 = Utils.castView(view, R.id.clear_btn2, "field 'rlBtn2'", RelativeLayout.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanPsw();
      }
    });
    target.mSendValifyBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_send_valify, "field 'mSendValifyBtnTv'", TextView.class);
    target.tvVoiceSms = Utils.findRequiredViewAsType(source, R.id.tv_voice_sms, "field 'tvVoiceSms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_btn, "method 'toMainPage'");
    view2131297478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMainPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.private_protocol, "method 'goToWeb1'");
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToWeb1();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_protocol, "method 'goToWeb2'");
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToWeb2();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLogin = null;
    target.etPsw = null;
    target.rlBtn1 = null;
    target.rlBtn2 = null;
    target.mSendValifyBtnTv = null;
    target.tvVoiceSms = null;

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
