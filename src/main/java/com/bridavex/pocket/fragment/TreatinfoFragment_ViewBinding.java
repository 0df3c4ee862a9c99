/*
 * Looks up the web view container and the toolbar title view by id and stores them on a
 * TreatinfoFragment; unbind clears both.
 */
package com.bridavex.pocket.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class TreatinfoFragment_ViewBinding implements Unbinder {
  private TreatinfoFragment target;

  public TreatinfoFragment_ViewBinding(TreatinfoFragment target, View source) {
    this.target = target;

    target.webviewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webviewContainer'", FrameLayout.class);
    target.centerTv = Utils.findRequiredViewAsType(source, R.id.toolbar_center_tv, "field 'centerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TreatinfoFragment target = this.target;
    // A null target marks the bindings as already cleared, so unbinding twice fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewContainer = null;
    target.centerTv = null;
  }
}
