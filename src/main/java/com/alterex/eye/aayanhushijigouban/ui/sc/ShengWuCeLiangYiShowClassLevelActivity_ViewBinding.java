/*
 * Connects the activity's tv_tian_jia field to its view and sends clicks to ontv_tian_jia through
 * a DebouncingOnClickListener. unbind later clears the field and the listener.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class ShengWuCeLiangYiShowClassLevelActivity_ViewBinding implements Unbinder {
  private ShengWuCeLiangYiShowClassLevelActivity target;

  private View tianJiaView;

  public ShengWuCeLiangYiShowClassLevelActivity_ViewBinding(
      ShengWuCeLiangYiShowClassLevelActivity target) {
    // The one-argument form uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ShengWuCeLiangYiShowClassLevelActivity_ViewBinding(
      final ShengWuCeLiangYiShowClassLevelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout; the message names both the field
    // and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_tian_jia, "field 'tv_tian_jia' and method 'ontv_tian_jia'");
    target.tv_tian_jia = Utils.castView(view, R.id.tv_tian_jia, "field 'tv_tian_jia'", TextView.class);
    // The view is kept so unbind can detach its listener.
    tianJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontv_tian_jia();
      }
    });
  }

  @Override
  public void unbind() {
    ShengWuCeLiangYiShowClassLevelActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tian_jia = null;

    tianJiaView.setOnClickListener(null);
    tianJiaView = null;
  }
}
