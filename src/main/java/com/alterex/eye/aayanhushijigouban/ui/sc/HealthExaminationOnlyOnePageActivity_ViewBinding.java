/*
 * Connects six views of the one-page result activity to its fields by id, two LinearLayouts and
 * four RelativeLayouts. No click listeners are attached, so unbind only clears the target
 * reference and nulls the six fields; calling it a second time throws.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 一页式结果-既往病史-体格
 */
public class HealthExaminationOnlyOnePageActivity_ViewBinding implements Unbinder {
  private HealthExaminationOnlyOnePageActivity target;

  /**
   * The single-argument form uses the window's decor view as the root, so every id is searched
   * across the whole window.
   */
  public HealthExaminationOnlyOnePageActivity_ViewBinding(
      HealthExaminationOnlyOnePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthExaminationOnlyOnePageActivity_ViewBinding(
      HealthExaminationOnlyOnePageActivity target, View source) {
    this.target = target;

    // Each lookup requires its view to exist in the layout and to have the declared type.
    target.ll_ji_bing_shi = Utils.findRequiredViewAsType(source, R.id.ll_ji_bing_shi, "field 'll_ji_bing_shi'", LinearLayout.class);
    target.rl_shengao = Utils.findRequiredViewAsType(source, R.id.rl_shengao, "field 'rl_shengao'", RelativeLayout.class);
    target.rl_tizhong = Utils.findRequiredViewAsType(source, R.id.rl_tizhong, "field 'rl_tizhong'", RelativeLayout.class);
    target.ll_ji_zhui = Utils.findRequiredViewAsType(source, R.id.ll_ji_zhui, "field 'll_ji_zhui'", LinearLayout.class);
    target.rl_shousuoya = Utils.findRequiredViewAsType(source, R.id.rl_shousuoya, "field 'rl_shousuoya'", RelativeLayout.class);
    target.rl_shuzhangya = Utils.findRequiredViewAsType(source, R.id.rl_shuzhangya, "field 'rl_shuzhangya'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HealthExaminationOnlyOnePageActivity target = this.target;
    // A cleared binding keeps target null, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views after unbinding.
    target.ll_ji_bing_shi = null;
    target.rl_shengao = null;
    target.rl_tizhong = null;
    target.ll_ji_zhui = null;
    target.rl_shousuoya = null;
    target.rl_shuzhangya = null;
  }
}
