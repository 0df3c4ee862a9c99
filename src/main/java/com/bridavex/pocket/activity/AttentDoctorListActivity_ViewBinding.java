/*
 * Binds AttentDoctorListActivity's recycler view and swipe refresh layout by id, and nulls both
 * fields in unbind.
 */
package com.bridavex.pocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class AttentDoctorListActivity_ViewBinding implements Unbinder {
  private AttentDoctorListActivity target;

  /**
   * Uses the activity's decor view as the lookup root.
   */
  @UiThread public AttentDoctorListActivity_ViewBinding(AttentDoctorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public AttentDoctorListActivity_ViewBinding(AttentDoctorListActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.attendDoc_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.attendDoc_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * A repeated unbind throws IllegalStateException because target is cleared on the first call.
   */
  @Override @CallSuper public void unbind() {
    AttentDoctorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
