/*
 * Finds the tv_tian_jia view under a root view, stores it in the target activity's field and sends
 * each click, through a debouncing listener, to the target's ontv_tian_jia. unbind clears the
 * field and the listener, and it can run only once per binding.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class YuanCeGradeLevelActivity_ViewBinding implements Unbinder {
  private YuanCeGradeLevelActivity target;

  private View viewTvTianJia;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public YuanCeGradeLevelActivity_ViewBinding(YuanCeGradeLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YuanCeGradeLevelActivity_ViewBinding(final YuanCeGradeLevelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tian_jia, "field 'tv_tian_jia' and method 'ontv_tian_jia'");
    target.tv_tian_jia = Utils.castView(view, R.id.tv_tian_jia, "field 'tv_tian_jia'", TextView.class);
    // Kept so unbind can still remove the click listener after the target's field has been
    // cleared.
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
    YuanCeGradeLevelActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tian_jia = null;

    viewTvTianJia.setOnClickListener(null);
    viewTvTianJia = null;
  }
}
