/*
 * Binds WXPayEntryActivity's annotated fields and click handlers. The constructor looks up each
 * view by id in a source view, casts it into the matching field, and gives both buttons listeners
 * that call the activity's handler methods. It keeps the two button views so unbind can later
 * clear every field and listener. unbind may run only once per binding.
 */
package com.bridavex.pocket.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  private View btnToMainView;
  private View btnPayResultView;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // Uses the window's decor view as the source, so the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted string names the field in that error.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvResult'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_main, "field 'btnToMain' and method 'finishOnClick'");
    target.btnToMain = Utils.castView(view, R.id.btn_to_main, "field 'btnToMain'", Button.class);
    // Kept so unbind can detach the listener without searching for the view again.
    btnToMainView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click has been
    // handled, so finishOnClick does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_result, "field 'btnPayResult' and method 'redirectOnClick'");
    target.btnPayResult = Utils.castView(view, R.id.btn_pay_result, "field 'btnPayResult'", Button.class);
    btnPayResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redirectOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResult = null;
    target.tvPayWay = null;
    target.tvPayAmount = null;
    target.tvPayType = null;
    target.tvOrderId = null;
    target.btnToMain = null;
    target.btnPayResult = null;

    // Detaching the listeners drops the anonymous classes' references to the activity held by the
    // views.
    btnToMainView.setOnClickListener(null);
    btnToMainView = null;
    btnPayResultView.setOnClickListener(null);
    btnPayResultView = null;
  }
}
