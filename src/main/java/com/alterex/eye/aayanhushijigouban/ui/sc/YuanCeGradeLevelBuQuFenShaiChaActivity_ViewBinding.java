/*
 * Connects the tv_tian_jia view to YuanCeGradeLevelBuQuFenShaiChaActivity when
 * ButterKnife.bind(this) runs in its onCreate. It fills the activity's field and routes debounced
 * clicks to ontv_tian_jia, which opens an add screen chosen by the stored plan type. unbind clears
 * both and may run only once.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class YuanCeGradeLevelBuQuFenShaiChaActivity_ViewBinding implements Unbinder {
  private YuanCeGradeLevelBuQuFenShaiChaActivity target;

  private View viewTvTianJia;

  public YuanCeGradeLevelBuQuFenShaiChaActivity_ViewBinding(
      YuanCeGradeLevelBuQuFenShaiChaActivity target) {
    // The decor view is the search root, so the activity must call setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public YuanCeGradeLevelBuQuFenShaiChaActivity_ViewBinding(
      final YuanCeGradeLevelBuQuFenShaiChaActivity target, View source) {
    this.target = target;

    View view;
    // If the view is absent, this fails with a message naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_tian_jia, "field 'tv_tian_jia' and method 'ontv_tian_jia'");
    target.tv_tian_jia = Utils.castView(view, R.id.tv_tian_jia, "field 'tv_tian_jia'", TextView.class);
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
    YuanCeGradeLevelBuQuFenShaiChaActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tian_jia = null;

    viewTvTianJia.setOnClickListener(null);
    viewTvTianJia = null;
  }
}
