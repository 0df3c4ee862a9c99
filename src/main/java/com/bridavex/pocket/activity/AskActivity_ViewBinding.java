/*
 * Binds AskActivity's six view fields to their layout views by id when ButterKnife.bind constructs
 * it, and clears those fields in unbind.
 */
package com.bridavex.pocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class AskActivity_ViewBinding implements Unbinder {
  private AskActivity target;

  /**
   * Uses the window's decor view as the root for the id lookups.
   */
  @UiThread public AskActivity_ViewBinding(AskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if a view id is missing from the layout or has a different type,
   * so layout and field types must match.
   */
  @UiThread public AskActivity_ViewBinding(AskActivity target, View source) {
    this.target = target;

    target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_docTitle, "field 'tvDocTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etPatname = Utils.findRequiredViewAsType(source, R.id.et_patname, "field 'etPatname'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.ask_age, "field 'etAge'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'recyclerView'", RecyclerView.class);
    target.tv_consult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tv_consult'", TextView.class);
  }

  /**
   * Clears target before nulling the fields, so a second unbind call throws IllegalStateException.
   */
  @Override @CallSuper public void unbind() {
    AskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDocTitle = null;
    target.etContent = null;
    target.etPatname = null;
    target.etAge = null;
    target.recyclerView = null;
    target.tv_consult = null;
  }
}
