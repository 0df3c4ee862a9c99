/*
 * Assigns each view field of ChargeActivity by looking up its id in a source view and checking its
 * type, and clears the fields again on unbind. The one-argument constructor searches the window's
 * decor view, so it finds views only after the content view is set, which is why onCreate binds
 * after setContentView. Each lookup is required, so a missing id fails at bind time with the field
 * name in the message.
 */
package com.bridavex.pocket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  public ChargeActivity_ViewBinding(ChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    // Field names do not always match ids: tv_sub is the pay button and et_price is the ed_num
    // input.
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_pay_btn, "field 'tv_sub'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.rb_alipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rb_alipay'", RadioButton.class);
    target.rg_charge_type = Utils.findRequiredViewAsType(source, R.id.rg_charge_type, "field 'rg_charge_type'", RadioGroup.class);
    target.rb_weixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rb_weixin'", RadioButton.class);
    target.rl_alypay = Utils.findRequiredViewAsType(source, R.id.rl_alypay, "field 'rl_alypay'", RelativeLayout.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.ed_num, "field 'et_price'", EditText.class);
    target.rl_wechatpay = Utils.findRequiredViewAsType(source, R.id.rl_wechatpay, "field 'rl_wechatpay'", RelativeLayout.class);
    target.warningMsg = Utils.findRequiredViewAsType(source, R.id.warning_msg, "field 'warningMsg'", TextView.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", TextView.class);
    target.pathRd1 = Utils.findRequiredViewAsType(source, R.id.path_rd1, "field 'pathRd1'", RadioButton.class);
    target.pathRd2 = Utils.findRequiredViewAsType(source, R.id.path_rd2, "field 'pathRd2'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ChargeActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sub = null;
    target.tv_balance = null;
    target.rb_alipay = null;
    target.rg_charge_type = null;
    target.rb_weixin = null;
    target.rl_alypay = null;
    target.et_price = null;
    target.rl_wechatpay = null;
    target.warningMsg = null;
    target.cardNo = null;
    target.pathRd1 = null;
    target.pathRd2 = null;
  }
}
