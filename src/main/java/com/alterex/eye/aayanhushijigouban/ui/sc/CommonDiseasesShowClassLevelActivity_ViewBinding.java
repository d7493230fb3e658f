/*
 * Butter Knife binding that fills the activity's tv_tian_jia field and forwards that view's clicks
 * to ontv_tian_jia. unbind clears the field and the listener. The binding is made once after the
 * layout is set and may be unbound only once.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * Binds tv_tian_jia and routes its clicks to ontv_tian_jia through a debouncing listener.
 */
public class CommonDiseasesShowClassLevelActivity_ViewBinding implements Unbinder {
  private CommonDiseasesShowClassLevelActivity target;

  private View tvTianJiaView;

  public CommonDiseasesShowClassLevelActivity_ViewBinding(CommonDiseasesShowClassLevelActivity target) {
    // Uses the activity window's decor view as the search root, which requires the content view to
    // be set already.
    this(target, target.getWindow().getDecorView());
  }

  public CommonDiseasesShowClassLevelActivity_ViewBinding(final CommonDiseasesShowClassLevelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when tv_tian_jia is missing from the layout. The description string
    // is used in that message.
    view = Utils.findRequiredView(source, R.id.tv_tian_jia, "field 'tv_tian_jia' and method 'ontv_tian_jia'");
    target.tv_tian_jia = Utils.castView(view, R.id.tv_tian_jia, "field 'tv_tian_jia'", TextView.class);
    // Kept so that unbind can remove the click listener afterwards.
    tvTianJiaView = view;
    // Repeated clicks are ignored until the main thread has processed the current click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontv_tian_jia();
      }
    });
  }

  @Override
  public void unbind() {
    CommonDiseasesShowClassLevelActivity target = this.target;
    // target is nulled on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tian_jia = null;

    tvTianJiaView.setOnClickListener(null);
    tvTianJiaView = null;
  }
}
