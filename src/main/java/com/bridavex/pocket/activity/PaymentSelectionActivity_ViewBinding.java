/*
 * Binds PaymentSelectionActivity's view fields from its layout through ButterKnife. The
 * constructors look up each view by id and cast it, throwing if a view is missing or of the wrong
 * type. unbind nulls the same fields and may run only once. Field and id names differ: tv_sub maps
 * to R.id.tv_pay_btn and et_price to R.id.ed_num.
 */
package com.bridavex.pocket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class PaymentSelectionActivity_ViewBinding implements Unbinder {
    private PaymentSelectionActivity target;

    public PaymentSelectionActivity_ViewBinding(PaymentSelectionActivity target) {
        // Uses the window's decor view as the root, so every view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public PaymentSelectionActivity_ViewBinding(PaymentSelectionActivity target, View source) {
        this.target = target;

        // The description string appears in the exception message when the lookup fails.
        target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_pay_btn, "field 'tv_sub'", TextView.class);
        target.rb_alipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rb_alipay'", RadioButton.class);
        target.rb_weixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rb_weixin'", RadioButton.class);
        target.rl_alypay = Utils.findRequiredViewAsType(source, R.id.rl_alypay, "field 'rl_alypay'", RelativeLayout.class);
        target.et_price = Utils.findRequiredViewAsType(source, R.id.ed_num, "field 'et_price'", EditText.class);
        target.rl_wechatpay = Utils.findRequiredViewAsType(source, R.id.rl_wechatpay, "field 'rl_wechatpay'", RelativeLayout.class);
        target.warningMsg = Utils.findRequiredViewAsType(source, R.id.warning_msg, "field 'warningMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        PaymentSelectionActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_sub = null;
        target.rb_alipay = null;
        target.rb_weixin = null;
        target.rl_alypay = null;
        target.et_price = null;
        target.rl_wechatpay = null;
        target.warningMsg = null;

    }
}
