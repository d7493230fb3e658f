/*
 * Connects the activity's layout to its fields by id: a RecyclerView, a LetterSideBar and a
 * TextView whose clicks go to the activity's ontv_tian_jia through a debouncing listener. unbind
 * undoes this once, and a second call throws.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.view.LetterSideBar;

public class FuCeShowClassLevelBuQuFenShaiChaActivity_ViewBinding implements Unbinder {
  private FuCeShowClassLevelBuQuFenShaiChaActivity target;

  private View tvTianJiaView;

  /**
   * The single-argument form searches the whole window, using its decor view as the root for every
   * lookup.
   */
  public FuCeShowClassLevelBuQuFenShaiChaActivity_ViewBinding(
      FuCeShowClassLevelBuQuFenShaiChaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FuCeShowClassLevelBuQuFenShaiChaActivity_ViewBinding(
      final FuCeShowClassLevelBuQuFenShaiChaActivity target, View source) {
    this.target = target;

    View view;
    target.contact_list = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contact_list'", RecyclerView.class);
    target.letter_view = Utils.findRequiredViewAsType(source, R.id.letter_view, "field 'letter_view'", LetterSideBar.class);
    // The text view is fetched once as a plain View so the same reference can be cast for the
    // field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_tian_jia, "field 'tv_tian_jia' and method 'ontv_tian_jia'");
    target.tv_tian_jia = Utils.castView(view, R.id.tv_tian_jia, "field 'tv_tian_jia'", TextView.class);
    // Kept so that unbind can remove the click listener after the activity's field has been
    // cleared.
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
    FuCeShowClassLevelBuQuFenShaiChaActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contact_list = null;
    target.letter_view = null;
    target.tv_tian_jia = null;

    // The listener is removed through the saved view, because the activity's field was nulled just
    // above.
    tvTianJiaView.setOnClickListener(null);
    tvTianJiaView = null;
  }
}
