/*
 * Binds FuCeShowClassLevelActivity's tv_tian_jia text view and sends its clicks to the activity's
 * ontv_tian_jia method. The view is also kept here, so unbind can detach the click listener after
 * clearing the target and its field.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class FuCeShowClassLevelActivity_ViewBinding implements Unbinder {
  private FuCeShowClassLevelActivity target;

  /**
   * Kept separately because unbind nulls target.tv_tian_jia but still needs the view to remove its
   * listener.
   */
  private View tvTianJiaView;

  public FuCeShowClassLevelActivity_ViewBinding(FuCeShowClassLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FuCeShowClassLevelActivity_ViewBinding(final FuCeShowClassLevelActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tian_jia, "field 'tv_tian_jia' and method 'ontv_tian_jia'");
    target.tv_tian_jia = Utils.castView(view, R.id.tv_tian_jia, "field 'tv_tian_jia'", TextView.class);
    tvTianJiaView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one burst of taps runs
    // ontv_tian_jia once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ontv_tian_jia();
      }
    });
  }

  @Override
  public void unbind() {
    FuCeShowClassLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tian_jia = null;

    // Removing the listener ends the anonymous listener's hold on the activity.
    tvTianJiaView.setOnClickListener(null);
    tvTianJiaView = null;
  }
}
