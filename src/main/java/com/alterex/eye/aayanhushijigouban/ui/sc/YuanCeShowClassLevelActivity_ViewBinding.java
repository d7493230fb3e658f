/*
 * Finds tv_tian_jia under a root view, assigns it to the target's field and forwards debounced
 * clicks to the target's ontv_tian_jia. unbind removes the listener and clears the field, and it
 * may be called only once.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class YuanCeShowClassLevelActivity_ViewBinding implements Unbinder {
  private YuanCeShowClassLevelActivity target;

  private View viewTvTianJia;

  public YuanCeShowClassLevelActivity_ViewBinding(YuanCeShowClassLevelActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public YuanCeShowClassLevelActivity_ViewBinding(final YuanCeShowClassLevelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tian_jia, "field 'tv_tian_jia' and method 'ontv_tian_jia'");
    target.tv_tian_jia = Utils.castView(view, R.id.tv_tian_jia, "field 'tv_tian_jia'", TextView.class);
    // Kept so unbind can detach the click listener from the same view.
    viewTvTianJia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ontv_tian_jia();
      }
    });
  }

  @Override
  public void unbind() {
    YuanCeShowClassLevelActivity target = this.target;
    // target is nulled on the first call, so repeating unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tian_jia = null;

    viewTvTianJia.setOnClickListener(null);
    viewTvTianJia = null;
  }
}
