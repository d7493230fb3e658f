/*
 * Looks up tv_tian_jia in the given view tree, stores it in the activity and sends its clicks to
 * ontv_tian_jia through a DebouncingOnClickListener; unbind clears both.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class LieXiDengGradeLevelActivity_ViewBinding implements Unbinder {
  private LieXiDengGradeLevelActivity target;

  private View tvTianJiaView;

  public LieXiDengGradeLevelActivity_ViewBinding(LieXiDengGradeLevelActivity target) {
    // Uses the window's decor view as the root, so the id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LieXiDengGradeLevelActivity_ViewBinding(final LieXiDengGradeLevelActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no tv_tian_jia.
    view = Utils.findRequiredView(source, R.id.tv_tian_jia, "field 'tv_tian_jia' and method 'ontv_tian_jia'");
    target.tv_tian_jia = Utils.castView(view, R.id.tv_tian_jia, "field 'tv_tian_jia'", TextView.class);
    tvTianJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontv_tian_jia();
      }
    });
  }

  @Override
  public void unbind() {
    LieXiDengGradeLevelActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tian_jia = null;

    tvTianJiaView.setOnClickListener(null);
    tvTianJiaView = null;
  }
}
