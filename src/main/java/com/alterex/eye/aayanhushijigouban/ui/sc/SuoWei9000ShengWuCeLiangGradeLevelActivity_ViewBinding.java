/*
 * Connects the activity's tv_tian_jia view to its field and to ontv_tian_jia. The constructor
 * finds the view under the given root, or under the window's decor view, casts it to TextView and
 * routes taps through a DebouncingOnClickListener. unbind reverses this, and it can succeed only
 * once.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class SuoWei9000ShengWuCeLiangGradeLevelActivity_ViewBinding implements Unbinder {
  private SuoWei9000ShengWuCeLiangGradeLevelActivity target;

  private View tvTianJiaView;

  public SuoWei9000ShengWuCeLiangGradeLevelActivity_ViewBinding(
      SuoWei9000ShengWuCeLiangGradeLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuoWei9000ShengWuCeLiangGradeLevelActivity_ViewBinding(
      final SuoWei9000ShengWuCeLiangGradeLevelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no tv_tian_jia; the text names the field and
    // method in that error.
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
    SuoWei9000ShengWuCeLiangGradeLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call hits the IllegalStateException above.
    this.target = null;

    target.tv_tian_jia = null;

    // Removing the listener ensures a later tap does not call into the activity after unbinding.
    tvTianJiaView.setOnClickListener(null);
    tvTianJiaView = null;
  }
}
