/*
 * ButterKnife binder for GuidePageActivity. It looks up the required webview and skip button in
 * the activity's decor view, assigns them to its fields, and sets both back to null on unbind.
 */
package com.bridavex.pocket.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // The skip button's id is skip_btn, while the field is named skipbtn; the lookup depends only
    // on the id.
    target.skipbtn = Utils.findRequiredViewAsType(source, R.id.skip_btn, "field 'skipbtn'", Button.class);
  }

  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.skipbtn = null;
  }
}
