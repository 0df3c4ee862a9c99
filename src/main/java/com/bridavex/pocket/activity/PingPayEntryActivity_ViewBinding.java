/*
 * Binds PingPayEntryActivity's views through ButterKnife. It resolves four result TextViews and
 * two buttons by id, and attaches click listeners that call finishOnClick and redirectOnClick. The
 * clicked views are kept in fields so unbind can remove their listeners after nulling the
 * activity's fields. A second unbind throws.
 */
package com.bridavex.pocket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class PingPayEntryActivity_ViewBinding implements Unbinder {
    private PingPayEntryActivity target;

    private View btnToMainView;
    private View btnPayResultView;

    public PingPayEntryActivity_ViewBinding(PingPayEntryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners can call back into it.
     */
    public PingPayEntryActivity_ViewBinding(final PingPayEntryActivity target, View source) {
        this.target = target;

        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvResult'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);

        View view;
        // findRequiredView and castView split the lookup from the type check, so one view serves
        // both the field and the listener. The message names both the field and the method for
        // error reporting.
        view = Utils.findRequiredView(source, R.id.btn_to_main, "field 'btnToMain' and method 'finishOnClick'");
        target.btnToMain = Utils.castView(view, R.id.btn_to_main, "field 'btnToMain'", Button.class);
        btnToMainView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession after one is
        // handled, so a double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.finishOnClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_pay_result, "field 'btnPayResult' and method 'redirectOnClick'");
        target.btnPayResult = Utils.castView(view, R.id.btn_pay_result, "field 'btnPayResult'", Button.class);
        btnPayResultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.redirectOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        PingPayEntryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvResult = null;
        target.tvPayWay = null;
        target.tvPayAmount = null;
        target.tvPayType = null;
        target.btnToMain = null;
        target.btnPayResult = null;

        // Detaches the listeners so the views no longer reach the activity through them.
        btnToMainView.setOnClickListener(null);
        btnToMainView = null;

        btnPayResultView.setOnClickListener(null);
        btnPayResultView = null;

    }
}
