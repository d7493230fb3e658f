/*
 * Looks up the two required TestViewNormal views item3_chuan_jin_zuo and item3_chuan_jin_you in
 * the source view, the decor view by default, and assigns them to the activity. unbind nulls both
 * fields and throws if called again, because target is cleared first.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.view.TestViewNormal;

public class LuoEysActivity_ViewBinding implements Unbinder {
  private LuoEysActivity target;

  public LuoEysActivity_ViewBinding(LuoEysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuoEysActivity_ViewBinding(LuoEysActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or has another type, so the layout
    // must contain both.
    target.item3_chuan_jin_zuo = Utils.findRequiredViewAsType(source, R.id.item3_chuan_jin_zuo, "field 'item3_chuan_jin_zuo'", TestViewNormal.class);
    target.item3_chuan_jin_you = Utils.findRequiredViewAsType(source, R.id.item3_chuan_jin_you, "field 'item3_chuan_jin_you'", TestViewNormal.class);
  }

  @Override
  public void unbind() {
    LuoEysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item3_chuan_jin_zuo = null;
    target.item3_chuan_jin_you = null;
  }
}
