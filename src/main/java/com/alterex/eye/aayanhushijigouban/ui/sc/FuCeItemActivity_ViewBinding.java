/*
 * Connects FuCeItemActivity's view fields to views found under a root view, and later drops them
 * again. The one-argument constructor passes the activity window's decor view as that root to the
 * two-argument constructor, which does the lookups. Each lookup is required and typed, so binding
 * fails with an exception if an id is absent or its view has another class. Calling unbind clears
 * the stored target and every bound field, and a second unbind call throws.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.view.TestViewNormal;

public class FuCeItemActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private FuCeItemActivity target;

  /**
   * Looks views up from the window's decor view, so the activity's content view must already be
   * set or the required lookups fail.
   */
  public FuCeItemActivity_ViewBinding(FuCeItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All fifteen lookups are required, so the layout under source must hold every id with a view of
   * the matching class. The quoted string only names the field in the error message.
   */
  public FuCeItemActivity_ViewBinding(FuCeItemActivity target, View source) {
    this.target = target;

    target.new_grid_lin2 = Utils.findRequiredViewAsType(source, R.id.new_grid_lin2, "field 'new_grid_lin2'", RelativeLayout.class);
    target.tv_shili_notice = Utils.findRequiredViewAsType(source, R.id.tv_shili_notice, "field 'tv_shili_notice'", TextView.class);
    target.ll_chuan_jin_jian_cha = Utils.findRequiredViewAsType(source, R.id.ll_chuan_jin_jian_cha, "field 'll_chuan_jin_jian_cha'", LinearLayout.class);
    target.rl_disease = Utils.findRequiredViewAsType(source, R.id.rl_disease, "field 'rl_disease'", RelativeLayout.class);
    target.tv_shili_notice_university = Utils.findRequiredViewAsType(source, R.id.tv_shili_notice_university, "field 'tv_shili_notice_university'", TextView.class);
    target.item3_chuan_jin_zuo = Utils.findRequiredViewAsType(source, R.id.item3_chuan_jin_zuo, "field 'item3_chuan_jin_zuo'", TestViewNormal.class);
    target.item3_chuan_jin_you = Utils.findRequiredViewAsType(source, R.id.item3_chuan_jin_you, "field 'item3_chuan_jin_you'", TestViewNormal.class);
    target.tv_real_top_name = Utils.findRequiredViewAsType(source, R.id.tv_real_top_name, "field 'tv_real_top_name'", TextView.class);
    target.item3_qu_guang_bu_zheng_zuo = Utils.findRequiredViewAsType(source, R.id.item3_qu_guang_bu_zheng_zuo, "field 'item3_qu_guang_bu_zheng_zuo'", TestViewNormal.class);
    target.item3_qu_guang_bu_zheng_you = Utils.findRequiredViewAsType(source, R.id.item3_qu_guang_bu_zheng_you, "field 'item3_qu_guang_bu_zheng_you'", TestViewNormal.class);
    // The resource id and the field name are spelled differently here. The id selects the view,
    // and the quoted name only appears in errors.
    target.et_shousuoya = Utils.findRequiredViewAsType(source, R.id.et_shou_suo_ya, "field 'et_shousuoya'", EditText.class);
    target.et_shuzhangya = Utils.findRequiredViewAsType(source, R.id.et_shu_zhang_ya, "field 'et_shuzhangya'", EditText.class);
    target.tv_shen_gao_yi_chang = Utils.findRequiredViewAsType(source, R.id.tv_shen_gao_yi_chang, "field 'tv_shen_gao_yi_chang'", TextView.class);
    target.tv_ti_zhong_yi_chang = Utils.findRequiredViewAsType(source, R.id.tv_ti_zhong_yi_chang, "field 'tv_ti_zhong_yi_chang'", TextView.class);
    target.tv_bmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tv_bmi'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be nulled after this.target is reset below.
    FuCeItemActivity target = this.target;
    // Guards against a second unbind, which would otherwise silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views. Code running after unbind must not use
    // these fields, since they are null.
    target.new_grid_lin2 = null;
    target.tv_shili_notice = null;
    target.ll_chuan_jin_jian_cha = null;
    target.rl_disease = null;
    target.tv_shili_notice_university = null;
    target.item3_chuan_jin_zuo = null;
    target.item3_chuan_jin_you = null;
    target.tv_real_top_name = null;
    target.item3_qu_guang_bu_zheng_zuo = null;
    target.item3_qu_guang_bu_zheng_you = null;
    target.et_shousuoya = null;
    target.et_shuzhangya = null;
    target.tv_shen_gao_yi_chang = null;
    target.tv_ti_zhong_yi_chang = null;
    target.tv_bmi = null;
  }
}
