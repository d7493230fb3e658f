/*
 * Connects the activity's tv_tian_jia view. The constructor finds the required view in the given
 * root, the window's decor view by default, stores it in the activity field and routes its clicks
 * through a DebouncingOnClickListener to ontv_tian_jia. unbind clears the field and the listener.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class LieXiDengShowClassLevelActivity_ViewBinding implements Unbinder {
  private LieXiDengShowClassLevelActivity target;

  private View tvTianJiaView;

  public LieXiDengShowClassLevelActivity_ViewBinding(LieXiDengShowClassLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LieXiDengShowClassLevelActivity_ViewBinding(final LieXiDengShowClassLevelActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tian_jia, "field 'tv_tian_jia' and method 'ontv_tian_jia'");
    target.tv_tian_jia = Utils.castView(view, R.id.tv_tian_jia, "field 'tv_tian_jia'", TextView.class);
    tvTianJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ontv_tian_jia();
      }
    });
  }

  @Override
  public void unbind() {
    LieXiDengShowClassLevelActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tian_jia = null;

    tvTianJiaView.setOnClickListener(null);
    tvTianJiaView = null;
  }
}
