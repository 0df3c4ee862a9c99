/*
 * Butterknife view binding for InforInputActivity. The constructors look up input_et under the
 * given root, which is the window's decor view by default, and assign it to inputEt; they fail if
 * the view is missing. unbind clears that field and works only once, because a second call throws
 * IllegalStateException.
 */
package com.bridavex.pocket.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class InforInputActivity_ViewBinding implements Unbinder {
  private InforInputActivity target;

  public InforInputActivity_ViewBinding(InforInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InforInputActivity_ViewBinding(InforInputActivity target, View source) {
    this.target = target;

    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
  }

  @Override
  public void unbind() {
    InforInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEt = null;
  }
}
