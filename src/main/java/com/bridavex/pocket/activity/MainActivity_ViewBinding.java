/*
 * Binds MainActivity's views by id and wires two click handlers, following the ButterKnife
 * Unbinder contract. The constructor looks each view up in the source view, casts it and assigns
 * it to the target's field. A missing view, or one of the wrong type, fails with a message naming
 * the field. unbind clears those fields and the two click listeners, and can succeed only once.
 */
package com.bridavex.pocket.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;
import com.bridavex.pocket.view.MarqueeView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so that unbind can detach the listener from the view that calls notificationClick.
   */
  private View viewRlAction;

  private View viewScanBtn;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_action, "field 'rlAction' and method 'notificationClick'");
    target.rlAction = Utils.castView(view, R.id.rl_action, "field 'rlAction'", FrameLayout.class);
    viewRlAction = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so rapid taps do
    // not call notificationClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notificationClick();
      }
    });
    target.searchPannel = Utils.findRequiredViewAsType(source, R.id.search_pannel, "field 'searchPannel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.scan_btn, "field 'scanBtn' and method 'scanBtnClick'");
    target.scanBtn = Utils.castView(view, R.id.scan_btn, "field 'scanBtn'", ImageView.class);
    viewScanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanBtnClick();
      }
    });
    target.unRead = Utils.findRequiredViewAsType(source, R.id.un_read, "field 'unRead'", TextView.class);
    target.maqview = Utils.findRequiredViewAsType(source, R.id.maqview, "field 'maqview'", LinearLayout.class);
    target.mqv = Utils.findRequiredViewAsType(source, R.id.mqv, "field 'mqv'", MarqueeView.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAction = null;
    target.searchPannel = null;
    target.scanBtn = null;
    target.unRead = null;
    target.maqview = null;
    target.mqv = null;
    target.rlClose = null;

    // The listeners are removed so the views no longer hold the anonymous classes that reference
    // target.
    viewRlAction.setOnClickListener(null);
    viewRlAction = null;
    viewScanBtn.setOnClickListener(null);
    viewScanBtn = null;
  }
}
