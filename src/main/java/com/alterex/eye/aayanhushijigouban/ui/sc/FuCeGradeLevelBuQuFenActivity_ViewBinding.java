/*
 * Connects FuCeGradeLevelBuQuFenActivity's tv_tian_jia field to its view and sends clicks on it to
 * ontv_tian_jia. A debouncing listener drops rapid repeat clicks. unbind reverses this by clearing
 * the field, removing the listener and dropping its references, so it can run only once per
 * binding.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class FuCeGradeLevelBuQuFenActivity_ViewBinding implements Unbinder {
  private FuCeGradeLevelBuQuFenActivity target;

  private View tvTianJiaView;

  public FuCeGradeLevelBuQuFenActivity_ViewBinding(FuCeGradeLevelBuQuFenActivity target) {
    // Searches for views from the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public FuCeGradeLevelBuQuFenActivity_ViewBinding(final FuCeGradeLevelBuQuFenActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is required: findRequiredView fails with the given field and method description if
    // the layout lacks tv_tian_jia.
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
    FuCeGradeLevelBuQuFenActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tian_jia = null;

    tvTianJiaView.setOnClickListener(null);
    tvTianJiaView = null;
  }
}
