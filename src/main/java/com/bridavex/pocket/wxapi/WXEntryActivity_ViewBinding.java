/*
 * Binds the payment result screen's views and click handlers to a WXEntryActivity, as
 * ButterKnife.bind does for it. The constructor looks up each view by id in the given root, stores
 * it on the target's fields, and attaches debounced click listeners that call finishOnClick or
 * redirectOnClick. unbind reverses this by clearing the target's fields and detaching both
 * listeners, and may run only once.
 */
package com.bridavex.pocket.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class WXEntryActivity_ViewBinding implements Unbinder {
  private WXEntryActivity target;

  /**
   * The two button views are kept so unbind can remove their listeners.
   */
  private View view2131296383;

  private View view2131296377;

  public WXEntryActivity_ViewBinding(WXEntryActivity target) {
    // With no root given, views are searched in the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WXEntryActivity_ViewBinding(final WXEntryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the layout lacks the id or the view has
    // another type.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvResult'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_main, "field 'btnToMain' and method 'finishOnClick'");
    target.btnToMain = Utils.castView(view, R.id.btn_to_main, "field 'btnToMain'", Button.class);
    view2131296383 = view;
    // The debouncing listener drops rapid repeat clicks, so the screen is not finished or
    // redirected twice by one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_result, "field 'btnPayResult' and method 'redirectOnClick'");
    target.btnPayResult = Utils.castView(view, R.id.btn_pay_result, "field 'btnPayResult'", Button.class);
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redirectOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    WXEntryActivity target = this.target;
    // A second call throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResult = null;
    target.tvPayWay = null;
    target.tvPayAmount = null;
    target.tvPayType = null;
    target.tvOrderId = null;
    target.btnToMain = null;
    target.btnPayResult = null;

    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
