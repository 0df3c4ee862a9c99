/*
 * Binds ShareActivity's QR image field and connects four share buttons to qqClick, qqZoneClick,
 * wechatClick and wechatCycleClick. Each listener is a DebouncingOnClickListener, so rapid repeat
 * taps do not start several shares. The button views are kept in fields so unbind can remove their
 * listeners and release them, and a second unbind throws.
 */
package com.bridavex.pocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    private View qqView;
    private View qqZoneView;
    private View wechatView;
    private View wechatCycleView;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        // Throws at bind time if R.id.qr_code is missing or is not an ImageView.
        target.qrIv = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrIv'", ImageView.class);
        // The buttons have no field in the activity, so the binding keeps them itself; the string
        // names the method in any missing-view error.
        View view = Utils.findRequiredView(source, R.id.qq, "method 'qqClick'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qqClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.qqzone, "method 'qqZoneClick'");
        qqZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qqZoneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat, "method 'wechatClick'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wechatClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_cycle, "method 'wechatCycleClick'");
        wechatCycleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wechatCycleClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity target = this.target;
        // target becomes null on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrIv = null;

        // Listeners are detached before the references are nulled, so the buttons stop calling
        // into the cleared target.
        qqView.setOnClickListener(null);
        qqView = null;
        qqZoneView.setOnClickListener(null);
        qqZoneView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        wechatCycleView.setOnClickListener(null);
        wechatCycleView = null;
    }
}
