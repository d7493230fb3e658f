/*
 * Connects two TestViewNormal fields of QuGuangActivitySC to views from its layout, and unbind
 * clears them again.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.view.TestViewNormal;

public class QuGuangActivitySC_ViewBinding implements Unbinder {
  private QuGuangActivitySC target;

  /**
   * Searches the window's decor view, so it must run after the activity's setContentView.
   */
  public QuGuangActivitySC_ViewBinding(QuGuangActivitySC target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuGuangActivitySC_ViewBinding(QuGuangActivitySC target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is another type, and the
    // quoted text names the field in that error.
    target.item3_qu_guang_bu_zheng_zuo = Utils.findRequiredViewAsType(source, R.id.item3_qu_guang_bu_zheng_zuo, "field 'item3_qu_guang_bu_zheng_zuo'", TestViewNormal.class);
    target.item3_qu_guang_bu_zheng_you = Utils.findRequiredViewAsType(source, R.id.item3_qu_guang_bu_zheng_you, "field 'item3_qu_guang_bu_zheng_you'", TestViewNormal.class);
  }

  @Override
  public void unbind() {
    QuGuangActivitySC target = this.target;
    // Binding is single use, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item3_qu_guang_bu_zheng_zuo = null;
    target.item3_qu_guang_bu_zheng_you = null;
  }
}
