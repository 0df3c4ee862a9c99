/*
 * ButterKnife binder that finds the required listview in GoodNewsActivity's view tree and assigns
 * it to the activity's listView field, and clears that field on unbind.
 */
package com.bridavex.pocket.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;
import com.bridavex.pocket.widget.FanrRefreshListView;

public class GoodNewsActivity_ViewBinding implements Unbinder {
  private GoodNewsActivity target;

  public GoodNewsActivity_ViewBinding(GoodNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodNewsActivity_ViewBinding(GoodNewsActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", FanrRefreshListView.class);
  }

  @Override
  public void unbind() {
    GoodNewsActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
