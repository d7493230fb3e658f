/*
 * Looks up tv_tian_jia in the given root view, stores it in the activity's field and routes its
 * clicks through a debounced listener to ontv_tian_jia. unbind removes the listener and clears
 * both references.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class ShengWuCeLiangGradeLevelActivity_ViewBinding implements Unbinder {
  private ShengWuCeLiangGradeLevelActivity target;

  private View viewTianJia;

  public ShengWuCeLiangGradeLevelActivity_ViewBinding(ShengWuCeLiangGradeLevelActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the
    // required view lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ShengWuCeLiangGradeLevelActivity_ViewBinding(final ShengWuCeLiangGradeLevelActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tian_jia, "field 'tv_tian_jia' and method 'ontv_tian_jia'");
    target.tv_tian_jia = Utils.castView(view, R.id.tv_tian_jia, "field 'tv_tian_jia'", TextView.class);
    viewTianJia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ontv_tian_jia();
      }
    });
  }

  @Override
  public void unbind() {
    ShengWuCeLiangGradeLevelActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tian_jia = null;

    viewTianJia.setOnClickListener(null);
    viewTianJia = null;
  }
}
