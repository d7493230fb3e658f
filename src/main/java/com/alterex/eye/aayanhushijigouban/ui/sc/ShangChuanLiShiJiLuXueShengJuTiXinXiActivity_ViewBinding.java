/*
 * Binds the widgets of one activity's layout to that activity's fields, and routes taps on its
 * clickable rows to the activity's no-argument handler methods. One constructor looks up every
 * view under a root view. It casts each view to its declared type and assigns it to the target's
 * field. For the 36 clickable LinearLayout rows, it also keeps the raw view locally and attaches a
 * debounced click listener. The unbind method later nulls every target field and detaches those 36
 * listeners, and it may run only once per binding.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * Implements Butter Knife's Unbinder, so the activity can hold an instance and call unbind when it
 * is torn down. The type itself holds no widget state beyond the target and the clickable row
 * views.
 */
public class ShangChuanLiShiJiLuXueShengJuTiXinXiActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It stays non-null from construction until unbind, and
   * unbind uses a null value here to detect a second call.
   */
  private ShangChuanLiShiJiLuXueShengJuTiXinXiActivity target;
  /**
   * Each view_ field mirrors one clickable row. It is kept separately from the target's field
   * because unbind nulls the target fields first and still needs these references afterwards to
   * remove the listeners. There are 36 of these, one per row that gets a click listener.
   */
  private View view_ll_shi_qu_chi;
  private View view_ll_fou_qu_chi;
  private View view_ll_cewan_yiban_1;
  private View view_ll_cewan_yiban_2;
  private View view_ll_cewan_yiban_3;
  private View view_ll_cewan_yiban_4;
  private View view_ll_cewan_yiban_5;
  private View view_ll_cewan_yiban_6;
  private View view_ll_cewan_qianqu_xiongduan_1;
  private View view_ll_cewan_qianqu_xiongduan_2;
  private View view_ll_cewan_qianqu_xiongduan_3;
  private View view_ll_cewan_qianqu_yaoxiongduan_1;
  private View view_ll_cewan_qianqu_yaoxiongduan_2;
  private View view_ll_cewan_qianqu_yaoxiongduan_3;
  private View view_ll_cewan_qianqu_yaoduan_1;
  private View view_ll_cewan_qianqu_yaoduan_2;
  private View view_ll_cewan_qianqu_yaoduan_3;
  private View view_ll_cewan_jizhuyundong_1;
  private View view_ll_cewan_jizhuyundong_2;
  private View view_ll_qianhou_yiban_1;
  private View view_ll_qianhou_yiban_2;
  private View view_ll_qianhou_yiban_3;
  private View view_ll_qianhou_fuwo_1;
  private View view_ll_qianhou_fuwo_2;
  private View view_ll_qianhou_fuwo_3;
  private View view_ll_jizhubingshi_1;
  private View view_ll_jizhubingshi_2;
  private View view_ll_jizhubingshi_3;
  private View view_ll_jizhubingshi_4;
  private View view_ll_chushaijieguo_1;
  private View view_ll_chushaijieguo_2;
  private View view_ll_chushaijieguo_3;
  private View view_ll_chushaijieguo_4;
  private View view_ll_chushaijieguo_5;
  private View view_ll_chushaijieguo_6;
  private View view_ll_chushaijieguo_7;

  /**
   * Uses the activity's window decor view as the search root, so every id below must be reachable
   * from the window. This means the content view must already be set when this constructor runs,
   * or the first lookup throws.
   */
  public ShangChuanLiShiJiLuXueShengJuTiXinXiActivity_ViewBinding(
      ShangChuanLiShiJiLuXueShengJuTiXinXiActivity target) {
    // The decor view is the top of the window's view tree, so any view the activity inflated as
    // its content is a descendant of it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all binding in one pass, in a fixed order. If any id is missing or has the wrong type,
   * the exception stops the pass there. No binding object is returned in that case, so earlier
   * fields stay set on the target with nobody left to clear them.
   */
  public ShangChuanLiShiJiLuXueShengJuTiXinXiActivity_ViewBinding(
      final ShangChuanLiShiJiLuXueShengJuTiXinXiActivity target, View source) {
    // Stored before any lookup so that the object is complete once construction finishes. The
    // unbind method later reads it back to null the same fields set here.
    this.target = target;

    // One local is reused for every clickable row. It carries the untyped view from the lookup
    // into the cast, the view_ field and the listener registration.
    View view;
    // findRequiredView throws an IllegalStateException if the id is not found under source. The
    // description string goes into that message and names both the field and the handler, so a
    // failure points to the binding that broke.
    view = Utils.findRequiredView(source, R.id.ll_shi_qu_chi, "field 'll_shi_qu_chi' and method 'onll_shi_qu_chi'");
    // castView checks that the found view is a LinearLayout and throws with the field description
    // if it is not. The field on the activity therefore never holds a view of the wrong type.
    target.ll_shi_qu_chi = Utils.castView(view, R.id.ll_shi_qu_chi, "field 'll_shi_qu_chi'", LinearLayout.class);
    // Keeps the raw view for unbind, which must clear this listener after the typed field on the
    // target has already been set to null.
    view_ll_shi_qu_chi = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. It clears the
    // flag on a click and posts a reset to the view. For example, if the rows ll_shi_qu_chi and
    // ll_fou_qu_chi are both tapped before that reset runs, only onll_shi_qu_chi is called and the
    // second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked View is not passed on. The handler must therefore know from its own identity
        // which row was tapped, which is why each row gets its own method.
        target.onll_shi_qu_chi();
      }
    });
    // Same pattern as the previous row: required lookup, cast to LinearLayout, kept for unbind,
    // then a debounced listener forwarding to its own handler on the target.
    view = Utils.findRequiredView(source, R.id.ll_fou_qu_chi, "field 'll_fou_qu_chi' and method 'onll_fou_qu_chi'");
    target.ll_fou_qu_chi = Utils.castView(view, R.id.ll_fou_qu_chi, "field 'll_fou_qu_chi'", LinearLayout.class);
    view_ll_fou_qu_chi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_fou_qu_chi();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. These checkboxes get
    // no listener, so no view_ field is kept for them, and unbind only has to null the target
    // field.
    target.cb_shi_qu_chi = Utils.findRequiredViewAsType(source, R.id.cb_shi_qu_chi, "field 'cb_shi_qu_chi'", CheckBox.class);
    target.cb_fou_qu_chi = Utils.findRequiredViewAsType(source, R.id.cb_fou_qu_chi, "field 'cb_fou_qu_chi'", CheckBox.class);
    // Nine TextViews are bound here with no listeners. The target reads or writes them directly,
    // and unbind nulls them with the rest.
    target.tv_cewan_qianqu_xiongduan_2du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_xiongduan_2du, "field 'tv_cewan_qianqu_xiongduan_2du'", TextView.class);
    target.tv_cewan_qianqu_xiongduan_3du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_xiongduan_3du, "field 'tv_cewan_qianqu_xiongduan_3du'", TextView.class);
    target.tv_cewan_qianqu_yaoxiongduan_2du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoxiongduan_2du, "field 'tv_cewan_qianqu_yaoxiongduan_2du'", TextView.class);
    target.tv_cewan_qianqu_yaoxiongduan_3du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoxiongduan_3du, "field 'tv_cewan_qianqu_yaoxiongduan_3du'", TextView.class);
    target.tv_cewan_qianqu_yaoduan_2du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoduan_2du, "field 'tv_cewan_qianqu_yaoduan_2du'", TextView.class);
    target.tv_cewan_qianqu_yaoduan_3du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoduan_3du, "field 'tv_cewan_qianqu_yaoduan_3du'", TextView.class);
    target.tv_cewan_quganxuanzhuan_xiong_du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_quganxuanzhuan_xiong_du, "field 'tv_cewan_quganxuanzhuan_xiong_du'", TextView.class);
    target.tv_cewan_quganxuanzhuan_yaoxiong_du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_quganxuanzhuan_yaoxiong_du, "field 'tv_cewan_quganxuanzhuan_yaoxiong_du'", TextView.class);
    target.tv_cewan_quganxuanzhuan_yao_du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_quganxuanzhuan_yao_du, "field 'tv_cewan_quganxuanzhuan_yao_du'", TextView.class);
    // Six checkboxes share their suffixes with the six clickable rows bound next. Across the whole
    // layout, every row that gets a listener has a CheckBox field with the same suffix.
    target.cb_cewan_yiban_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_1, "field 'cb_cewan_yiban_1'", CheckBox.class);
    target.cb_cewan_yiban_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_2, "field 'cb_cewan_yiban_2'", CheckBox.class);
    target.cb_cewan_yiban_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_3, "field 'cb_cewan_yiban_3'", CheckBox.class);
    target.cb_cewan_yiban_4 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_4, "field 'cb_cewan_yiban_4'", CheckBox.class);
    target.cb_cewan_yiban_5 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_5, "field 'cb_cewan_yiban_5'", CheckBox.class);
    target.cb_cewan_yiban_6 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_6, "field 'cb_cewan_yiban_6'", CheckBox.class);
    // First of six rows in this group. Each is found, cast, kept for unbind and wired to a
    // separate handler on the target, in the same order as the checkboxes above.
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_1, "field 'll_cewan_yiban_1' and method 'onll_cewan_yiban_1'");
    target.ll_cewan_yiban_1 = Utils.castView(view, R.id.ll_cewan_yiban_1, "field 'll_cewan_yiban_1'", LinearLayout.class);
    view_ll_cewan_yiban_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_1();
      }
    });
    // Row 2 of six. Its handler is distinct from row 1's, so the target tells the two apart by
    // which method runs, not by the view argument.
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_2, "field 'll_cewan_yiban_2' and method 'onll_cewan_yiban_2'");
    target.ll_cewan_yiban_2 = Utils.castView(view, R.id.ll_cewan_yiban_2, "field 'll_cewan_yiban_2'", LinearLayout.class);
    view_ll_cewan_yiban_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_2();
      }
    });
    // Row 3 of six, bound the same way. The description string must name the same handler the
    // listener calls, so both change together if the handler is renamed.
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_3, "field 'll_cewan_yiban_3' and method 'onll_cewan_yiban_3'");
    target.ll_cewan_yiban_3 = Utils.castView(view, R.id.ll_cewan_yiban_3, "field 'll_cewan_yiban_3'", LinearLayout.class);
    view_ll_cewan_yiban_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_3();
      }
    });
    // Row 4 of six. Because the debounce flag is shared by all rows, this row's taps can also be
    // dropped after a tap on any other row.
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_4, "field 'll_cewan_yiban_4' and method 'onll_cewan_yiban_4'");
    target.ll_cewan_yiban_4 = Utils.castView(view, R.id.ll_cewan_yiban_4, "field 'll_cewan_yiban_4'", LinearLayout.class);
    view_ll_cewan_yiban_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_4();
      }
    });
    // Row 5 of six, same pattern. The raw view goes to view_ll_cewan_yiban_5 so unbind can detach
    // this listener.
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_5, "field 'll_cewan_yiban_5' and method 'onll_cewan_yiban_5'");
    target.ll_cewan_yiban_5 = Utils.castView(view, R.id.ll_cewan_yiban_5, "field 'll_cewan_yiban_5'", LinearLayout.class);
    view_ll_cewan_yiban_5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_5();
      }
    });
    // Here the handler is ll_cewan_yiban_6, without the on prefix the other rows use. Java lets a
    // method share the name of the field bound on the next line, and the description string and
    // the doClick call both use this name, so a rename on the activity must update both.
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_6, "field 'll_cewan_yiban_6' and method 'll_cewan_yiban_6'");
    target.ll_cewan_yiban_6 = Utils.castView(view, R.id.ll_cewan_yiban_6, "field 'll_cewan_yiban_6'", LinearLayout.class);
    view_ll_cewan_yiban_6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the method, not the LinearLayout field of the same name. The parentheses make the
        // call a method invocation.
        target.ll_cewan_yiban_6();
      }
    });
    // Three checkboxes and two EditTexts follow. The EditTexts exist only for indices 2 and 3,
    // like the TextViews with suffixes 2du and 3du bound earlier, so index 1 here has a checkbox
    // and a row but no text field.
    target.cb_cewan_qianqu_xiongduan_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_xiongduan_1, "field 'cb_cewan_qianqu_xiongduan_1'", CheckBox.class);
    target.cb_cewan_qianqu_xiongduan_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_xiongduan_2, "field 'cb_cewan_qianqu_xiongduan_2'", CheckBox.class);
    target.cb_cewan_qianqu_xiongduan_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_xiongduan_3, "field 'cb_cewan_qianqu_xiongduan_3'", CheckBox.class);
    target.et_cewan_qianqu_xiongduan_2 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_xiongduan_2, "field 'et_cewan_qianqu_xiongduan_2'", EditText.class);
    target.et_cewan_qianqu_xiongduan_3 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_xiongduan_3, "field 'et_cewan_qianqu_xiongduan_3'", EditText.class);
    // Three clickable rows pair with the three checkboxes above by suffix. Only these rows get
    // listeners; the EditTexts are bound without one.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_xiongduan_1, "field 'll_cewan_qianqu_xiongduan_1' and method 'onll_cewan_qianqu_xiongduan_1'");
    target.ll_cewan_qianqu_xiongduan_1 = Utils.castView(view, R.id.ll_cewan_qianqu_xiongduan_1, "field 'll_cewan_qianqu_xiongduan_1'", LinearLayout.class);
    view_ll_cewan_qianqu_xiongduan_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_xiongduan_1();
      }
    });
    // Second row of this group. Its handler is onll_cewan_qianqu_xiongduan_2, and its view is also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_xiongduan_2, "field 'll_cewan_qianqu_xiongduan_2' and method 'onll_cewan_qianqu_xiongduan_2'");
    target.ll_cewan_qianqu_xiongduan_2 = Utils.castView(view, R.id.ll_cewan_qianqu_xiongduan_2, "field 'll_cewan_qianqu_xiongduan_2'", LinearLayout.class);
    view_ll_cewan_qianqu_xiongduan_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_xiongduan_2();
      }
    });
    // Third row of this group. Like the others, a missing id here throws after the earlier fields
    // have already been assigned.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_xiongduan_3, "field 'll_cewan_qianqu_xiongduan_3' and method 'onll_cewan_qianqu_xiongduan_3'");
    target.ll_cewan_qianqu_xiongduan_3 = Utils.castView(view, R.id.ll_cewan_qianqu_xiongduan_3, "field 'll_cewan_qianqu_xiongduan_3'", LinearLayout.class);
    view_ll_cewan_qianqu_xiongduan_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_xiongduan_3();
      }
    });
    // This group has the same shape as the previous one: three checkboxes, EditTexts only for
    // indices 2 and 3, then three clickable rows.
    target.cb_cewan_qianqu_yaoxiongduan_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoxiongduan_1, "field 'cb_cewan_qianqu_yaoxiongduan_1'", CheckBox.class);
    target.cb_cewan_qianqu_yaoxiongduan_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoxiongduan_2, "field 'cb_cewan_qianqu_yaoxiongduan_2'", CheckBox.class);
    target.cb_cewan_qianqu_yaoxiongduan_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoxiongduan_3, "field 'cb_cewan_qianqu_yaoxiongduan_3'", CheckBox.class);
    target.et_cewan_qianqu_yaoxiongduan_2 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoxiongduan_2, "field 'et_cewan_qianqu_yaoxiongduan_2'", EditText.class);
    target.et_cewan_qianqu_yaoxiongduan_3 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoxiongduan_3, "field 'et_cewan_qianqu_yaoxiongduan_3'", EditText.class);
    // The three rows of this group each get a debounced listener forwarding to an on-prefixed
    // handler that carries the row's suffix.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoxiongduan_1, "field 'll_cewan_qianqu_yaoxiongduan_1' and method 'onll_cewan_qianqu_yaoxiongduan_1'");
    target.ll_cewan_qianqu_yaoxiongduan_1 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoxiongduan_1, "field 'll_cewan_qianqu_yaoxiongduan_1'", LinearLayout.class);
    view_ll_cewan_qianqu_yaoxiongduan_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoxiongduan_1();
      }
    });
    // Second row of this group, kept in view_ll_cewan_qianqu_yaoxiongduan_2 for unbind.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoxiongduan_2, "field 'll_cewan_qianqu_yaoxiongduan_2' and method 'onll_cewan_qianqu_yaoxiongduan_2'");
    target.ll_cewan_qianqu_yaoxiongduan_2 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoxiongduan_2, "field 'll_cewan_qianqu_yaoxiongduan_2'", LinearLayout.class);
    view_ll_cewan_qianqu_yaoxiongduan_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoxiongduan_2();
      }
    });
    // Third row of this group, bound the same way as rows 1 and 2.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoxiongduan_3, "field 'll_cewan_qianqu_yaoxiongduan_3' and method 'onll_cewan_qianqu_yaoxiongduan_3'");
    target.ll_cewan_qianqu_yaoxiongduan_3 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoxiongduan_3, "field 'll_cewan_qianqu_yaoxiongduan_3'", LinearLayout.class);
    view_ll_cewan_qianqu_yaoxiongduan_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoxiongduan_3();
      }
    });
    // This is the third group with the same layout: three checkboxes, two EditTexts for indices 2
    // and 3, and three clickable rows.
    target.cb_cewan_qianqu_yaoduan_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoduan_1, "field 'cb_cewan_qianqu_yaoduan_1'", CheckBox.class);
    target.cb_cewan_qianqu_yaoduan_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoduan_2, "field 'cb_cewan_qianqu_yaoduan_2'", CheckBox.class);
    target.cb_cewan_qianqu_yaoduan_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoduan_3, "field 'cb_cewan_qianqu_yaoduan_3'", CheckBox.class);
    target.et_cewan_qianqu_yaoduan_2 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoduan_2, "field 'et_cewan_qianqu_yaoduan_2'", EditText.class);
    target.et_cewan_qianqu_yaoduan_3 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoduan_3, "field 'et_cewan_qianqu_yaoduan_3'", EditText.class);
    // First of three rows in this group, wired to onll_cewan_qianqu_yaoduan_1.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoduan_1, "field 'll_cewan_qianqu_yaoduan_1' and method 'onll_cewan_qianqu_yaoduan_1'");
    target.ll_cewan_qianqu_yaoduan_1 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoduan_1, "field 'll_cewan_qianqu_yaoduan_1'", LinearLayout.class);
    view_ll_cewan_qianqu_yaoduan_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoduan_1();
      }
    });
    // Second row, wired to onll_cewan_qianqu_yaoduan_2 and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoduan_2, "field 'll_cewan_qianqu_yaoduan_2' and method 'onll_cewan_qianqu_yaoduan_2'");
    target.ll_cewan_qianqu_yaoduan_2 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoduan_2, "field 'll_cewan_qianqu_yaoduan_2'", LinearLayout.class);
    view_ll_cewan_qianqu_yaoduan_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoduan_2();
      }
    });
    // Third row, wired to onll_cewan_qianqu_yaoduan_3 and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoduan_3, "field 'll_cewan_qianqu_yaoduan_3' and method 'onll_cewan_qianqu_yaoduan_3'");
    target.ll_cewan_qianqu_yaoduan_3 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoduan_3, "field 'll_cewan_qianqu_yaoduan_3'", LinearLayout.class);
    view_ll_cewan_qianqu_yaoduan_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoduan_3();
      }
    });
    // Two checkboxes here pair with the two clickable rows bound next.
    target.cb_cewan_jizhuyundong_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_jizhuyundong_1, "field 'cb_cewan_jizhuyundong_1'", CheckBox.class);
    target.cb_cewan_jizhuyundong_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_jizhuyundong_2, "field 'cb_cewan_jizhuyundong_2'", CheckBox.class);
    // Both rows in this pair keep their raw view and get their own debounced handler.
    view = Utils.findRequiredView(source, R.id.ll_cewan_jizhuyundong_1, "field 'll_cewan_jizhuyundong_1' and method 'onll_cewan_jizhuyundong_1'");
    target.ll_cewan_jizhuyundong_1 = Utils.castView(view, R.id.ll_cewan_jizhuyundong_1, "field 'll_cewan_jizhuyundong_1'", LinearLayout.class);
    view_ll_cewan_jizhuyundong_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_jizhuyundong_1();
      }
    });
    // Second of the pair, forwarding to onll_cewan_jizhuyundong_2.
    view = Utils.findRequiredView(source, R.id.ll_cewan_jizhuyundong_2, "field 'll_cewan_jizhuyundong_2' and method 'onll_cewan_jizhuyundong_2'");
    target.ll_cewan_jizhuyundong_2 = Utils.castView(view, R.id.ll_cewan_jizhuyundong_2, "field 'll_cewan_jizhuyundong_2'", LinearLayout.class);
    view_ll_cewan_jizhuyundong_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_jizhuyundong_2();
      }
    });
    // This LinearLayout is bound as a field only, with no click listener. It therefore has no
    // view_ field, and unbind just nulls it. The three EditTexts after it have no indexed checkbox
    // or row counterparts.
    target.ll_cewan_quganxuanzhuan = Utils.findRequiredViewAsType(source, R.id.ll_cewan_quganxuanzhuan, "field 'll_cewan_quganxuanzhuan'", LinearLayout.class);
    target.et_cewan_quganxuanzhuan_xiong = Utils.findRequiredViewAsType(source, R.id.et_cewan_quganxuanzhuan_xiong, "field 'et_cewan_quganxuanzhuan_xiong'", EditText.class);
    target.et_cewan_quganxuanzhuan_yaoxiong = Utils.findRequiredViewAsType(source, R.id.et_cewan_quganxuanzhuan_yaoxiong, "field 'et_cewan_quganxuanzhuan_yaoxiong'", EditText.class);
    target.et_cewan_quganxuanzhuan_yao = Utils.findRequiredViewAsType(source, R.id.et_cewan_quganxuanzhuan_yao, "field 'et_cewan_quganxuanzhuan_yao'", EditText.class);
    // Three checkboxes here are followed by their three clickable rows.
    target.cb_qianhou_yiban_1 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_yiban_1, "field 'cb_qianhou_yiban_1'", CheckBox.class);
    target.cb_qianhou_yiban_2 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_yiban_2, "field 'cb_qianhou_yiban_2'", CheckBox.class);
    target.cb_qianhou_yiban_3 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_yiban_3, "field 'cb_qianhou_yiban_3'", CheckBox.class);
    // First of three rows. The lookup, cast, kept reference and listener follow the same order as
    // every other clickable row.
    view = Utils.findRequiredView(source, R.id.ll_qianhou_yiban_1, "field 'll_qianhou_yiban_1' and method 'onll_qianhou_yiban_1'");
    target.ll_qianhou_yiban_1 = Utils.castView(view, R.id.ll_qianhou_yiban_1, "field 'll_qianhou_yiban_1'", LinearLayout.class);
    view_ll_qianhou_yiban_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_yiban_1();
      }
    });
    // Second row of this group, handler onll_qianhou_yiban_2.
    view = Utils.findRequiredView(source, R.id.ll_qianhou_yiban_2, "field 'll_qianhou_yiban_2' and method 'onll_qianhou_yiban_2'");
    target.ll_qianhou_yiban_2 = Utils.castView(view, R.id.ll_qianhou_yiban_2, "field 'll_qianhou_yiban_2'", LinearLayout.class);
    view_ll_qianhou_yiban_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_yiban_2();
      }
    });
    // Third row of this group, handler onll_qianhou_yiban_3.
    view = Utils.findRequiredView(source, R.id.ll_qianhou_yiban_3, "field 'll_qianhou_yiban_3' and method 'onll_qianhou_yiban_3'");
    target.ll_qianhou_yiban_3 = Utils.castView(view, R.id.ll_qianhou_yiban_3, "field 'll_qianhou_yiban_3'", LinearLayout.class);
    view_ll_qianhou_yiban_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_yiban_3();
      }
    });
    // Like ll_cewan_quganxuanzhuan, this container LinearLayout is bound without a listener. Of
    // all the LinearLayouts bound here, only these two get no view_ field.
    target.ll_qianhou_fuwo = Utils.findRequiredViewAsType(source, R.id.ll_qianhou_fuwo, "field 'll_qianhou_fuwo'", LinearLayout.class);
    // Three checkboxes pair with the three clickable rows that follow.
    target.cb_qianhou_fuwo_1 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_fuwo_1, "field 'cb_qianhou_fuwo_1'", CheckBox.class);
    target.cb_qianhou_fuwo_2 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_fuwo_2, "field 'cb_qianhou_fuwo_2'", CheckBox.class);
    target.cb_qianhou_fuwo_3 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_fuwo_3, "field 'cb_qianhou_fuwo_3'", CheckBox.class);
    // First row of this trio. Its view is stored in view_ll_qianhou_fuwo_1 before the listener is
    // set, so unbind can find it.
    view = Utils.findRequiredView(source, R.id.ll_qianhou_fuwo_1, "field 'll_qianhou_fuwo_1' and method 'onll_qianhou_fuwo_1'");
    target.ll_qianhou_fuwo_1 = Utils.castView(view, R.id.ll_qianhou_fuwo_1, "field 'll_qianhou_fuwo_1'", LinearLayout.class);
    view_ll_qianhou_fuwo_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_fuwo_1();
      }
    });
    // Second row of the trio, handler onll_qianhou_fuwo_2.
    view = Utils.findRequiredView(source, R.id.ll_qianhou_fuwo_2, "field 'll_qianhou_fuwo_2' and method 'onll_qianhou_fuwo_2'");
    target.ll_qianhou_fuwo_2 = Utils.castView(view, R.id.ll_qianhou_fuwo_2, "field 'll_qianhou_fuwo_2'", LinearLayout.class);
    view_ll_qianhou_fuwo_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_fuwo_2();
      }
    });
    // Third row of the trio, handler onll_qianhou_fuwo_3.
    view = Utils.findRequiredView(source, R.id.ll_qianhou_fuwo_3, "field 'll_qianhou_fuwo_3' and method 'onll_qianhou_fuwo_3'");
    target.ll_qianhou_fuwo_3 = Utils.castView(view, R.id.ll_qianhou_fuwo_3, "field 'll_qianhou_fuwo_3'", LinearLayout.class);
    view_ll_qianhou_fuwo_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_fuwo_3();
      }
    });
    // Four checkboxes pair by suffix with the four clickable rows bound next.
    target.cb_jizhubingshi_1 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_1, "field 'cb_jizhubingshi_1'", CheckBox.class);
    target.cb_jizhubingshi_2 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_2, "field 'cb_jizhubingshi_2'", CheckBox.class);
    target.cb_jizhubingshi_3 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_3, "field 'cb_jizhubingshi_3'", CheckBox.class);
    target.cb_jizhubingshi_4 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_4, "field 'cb_jizhubingshi_4'", CheckBox.class);
    // First of four rows, each with its own debounced handler.
    view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_1, "field 'll_jizhubingshi_1' and method 'onll_jizhubingshi_1'");
    target.ll_jizhubingshi_1 = Utils.castView(view, R.id.ll_jizhubingshi_1, "field 'll_jizhubingshi_1'", LinearLayout.class);
    view_ll_jizhubingshi_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_jizhubingshi_1();
      }
    });
    // Second of four rows, handler onll_jizhubingshi_2.
    view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_2, "field 'll_jizhubingshi_2' and method 'onll_jizhubingshi_2'");
    target.ll_jizhubingshi_2 = Utils.castView(view, R.id.ll_jizhubingshi_2, "field 'll_jizhubingshi_2'", LinearLayout.class);
    view_ll_jizhubingshi_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_jizhubingshi_2();
      }
    });
    // Third of four rows, handler onll_jizhubingshi_3.
    view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_3, "field 'll_jizhubingshi_3' and method 'onll_jizhubingshi_3'");
    target.ll_jizhubingshi_3 = Utils.castView(view, R.id.ll_jizhubingshi_3, "field 'll_jizhubingshi_3'", LinearLayout.class);
    view_ll_jizhubingshi_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_jizhubingshi_3();
      }
    });
    // Fourth of four rows, handler onll_jizhubingshi_4.
    view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_4, "field 'll_jizhubingshi_4' and method 'onll_jizhubingshi_4'");
    target.ll_jizhubingshi_4 = Utils.castView(view, R.id.ll_jizhubingshi_4, "field 'll_jizhubingshi_4'", LinearLayout.class);
    view_ll_jizhubingshi_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_jizhubingshi_4();
      }
    });
    // Seven checkboxes make up the largest group, paired by suffix with the seven rows that
    // follow.
    target.cb_chushaijieguo_1 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_1, "field 'cb_chushaijieguo_1'", CheckBox.class);
    target.cb_chushaijieguo_2 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_2, "field 'cb_chushaijieguo_2'", CheckBox.class);
    target.cb_chushaijieguo_3 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_3, "field 'cb_chushaijieguo_3'", CheckBox.class);
    target.cb_chushaijieguo_4 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_4, "field 'cb_chushaijieguo_4'", CheckBox.class);
    target.cb_chushaijieguo_5 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_5, "field 'cb_chushaijieguo_5'", CheckBox.class);
    target.cb_chushaijieguo_6 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_6, "field 'cb_chushaijieguo_6'", CheckBox.class);
    target.cb_chushaijieguo_7 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_7, "field 'cb_chushaijieguo_7'", CheckBox.class);
    // First of seven rows. Each is bound in the same order as its checkbox above.
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_1, "field 'll_chushaijieguo_1' and method 'onll_chushaijieguo_1'");
    target.ll_chushaijieguo_1 = Utils.castView(view, R.id.ll_chushaijieguo_1, "field 'll_chushaijieguo_1'", LinearLayout.class);
    view_ll_chushaijieguo_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_1();
      }
    });
    // Second of seven rows, handler onll_chushaijieguo_2.
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_2, "field 'll_chushaijieguo_2' and method 'onll_chushaijieguo_2'");
    target.ll_chushaijieguo_2 = Utils.castView(view, R.id.ll_chushaijieguo_2, "field 'll_chushaijieguo_2'", LinearLayout.class);
    view_ll_chushaijieguo_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_2();
      }
    });
    // Third of seven rows, handler onll_chushaijieguo_3.
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_3, "field 'll_chushaijieguo_3' and method 'onll_chushaijieguo_3'");
    target.ll_chushaijieguo_3 = Utils.castView(view, R.id.ll_chushaijieguo_3, "field 'll_chushaijieguo_3'", LinearLayout.class);
    view_ll_chushaijieguo_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_3();
      }
    });
    // Fourth of seven rows, handler onll_chushaijieguo_4.
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_4, "field 'll_chushaijieguo_4' and method 'onll_chushaijieguo_4'");
    target.ll_chushaijieguo_4 = Utils.castView(view, R.id.ll_chushaijieguo_4, "field 'll_chushaijieguo_4'", LinearLayout.class);
    view_ll_chushaijieguo_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_4();
      }
    });
    // Fifth of seven rows, handler onll_chushaijieguo_5.
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_5, "field 'll_chushaijieguo_5' and method 'onll_chushaijieguo_5'");
    target.ll_chushaijieguo_5 = Utils.castView(view, R.id.ll_chushaijieguo_5, "field 'll_chushaijieguo_5'", LinearLayout.class);
    view_ll_chushaijieguo_5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_5();
      }
    });
    // Sixth of seven rows, handler onll_chushaijieguo_6.
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_6, "field 'll_chushaijieguo_6' and method 'onll_chushaijieguo_6'");
    target.ll_chushaijieguo_6 = Utils.castView(view, R.id.ll_chushaijieguo_6, "field 'll_chushaijieguo_6'", LinearLayout.class);
    view_ll_chushaijieguo_6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_6();
      }
    });
    // Last lookup in the pass. Binding is complete only if this succeeds, and only then do all 36
    // view_ fields and every target field hold views.
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_7, "field 'll_chushaijieguo_7' and method 'onll_chushaijieguo_7'");
    target.ll_chushaijieguo_7 = Utils.castView(view, R.id.ll_chushaijieguo_7, "field 'll_chushaijieguo_7'", LinearLayout.class);
    view_ll_chushaijieguo_7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_7();
      }
    });
  }

  /**
   * Undoes the constructor in two phases: it first nulls every field it set on the target, then
   * removes and forgets every row listener. It may be called once. A second call throws before
   * touching any view.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the activity's fields can still be cleared after this.target
    // has been set to null on the next lines.
    ShangChuanLiShiJiLuXueShengJuTiXinXiActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here. It never reaches the
    // view_ fields, which are null by then and would otherwise throw a less clear
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as used up, so even if a later line threw, a second
    // unbind would still be rejected.
    this.target = null;

    // Nulling the fields means the activity no longer references the views. Any activity code that
    // reads these fields after unbind, such as a late callback, gets null.
    target.ll_shi_qu_chi = null;
    target.ll_fou_qu_chi = null;
    target.cb_shi_qu_chi = null;
    target.cb_fou_qu_chi = null;
    target.tv_cewan_qianqu_xiongduan_2du = null;
    target.tv_cewan_qianqu_xiongduan_3du = null;
    target.tv_cewan_qianqu_yaoxiongduan_2du = null;
    target.tv_cewan_qianqu_yaoxiongduan_3du = null;
    target.tv_cewan_qianqu_yaoduan_2du = null;
    target.tv_cewan_qianqu_yaoduan_3du = null;
    target.tv_cewan_quganxuanzhuan_xiong_du = null;
    target.tv_cewan_quganxuanzhuan_yaoxiong_du = null;
    target.tv_cewan_quganxuanzhuan_yao_du = null;
    target.cb_cewan_yiban_1 = null;
    target.cb_cewan_yiban_2 = null;
    target.cb_cewan_yiban_3 = null;
    target.cb_cewan_yiban_4 = null;
    target.cb_cewan_yiban_5 = null;
    target.cb_cewan_yiban_6 = null;
    target.ll_cewan_yiban_1 = null;
    target.ll_cewan_yiban_2 = null;
    target.ll_cewan_yiban_3 = null;
    target.ll_cewan_yiban_4 = null;
    target.ll_cewan_yiban_5 = null;
    target.ll_cewan_yiban_6 = null;
    target.cb_cewan_qianqu_xiongduan_1 = null;
    target.cb_cewan_qianqu_xiongduan_2 = null;
    target.cb_cewan_qianqu_xiongduan_3 = null;
    target.et_cewan_qianqu_xiongduan_2 = null;
    target.et_cewan_qianqu_xiongduan_3 = null;
    target.ll_cewan_qianqu_xiongduan_1 = null;
    target.ll_cewan_qianqu_xiongduan_2 = null;
    target.ll_cewan_qianqu_xiongduan_3 = null;
    target.cb_cewan_qianqu_yaoxiongduan_1 = null;
    target.cb_cewan_qianqu_yaoxiongduan_2 = null;
    target.cb_cewan_qianqu_yaoxiongduan_3 = null;
    target.et_cewan_qianqu_yaoxiongduan_2 = null;
    target.et_cewan_qianqu_yaoxiongduan_3 = null;
    target.ll_cewan_qianqu_yaoxiongduan_1 = null;
    target.ll_cewan_qianqu_yaoxiongduan_2 = null;
    target.ll_cewan_qianqu_yaoxiongduan_3 = null;
    target.cb_cewan_qianqu_yaoduan_1 = null;
    target.cb_cewan_qianqu_yaoduan_2 = null;
    target.cb_cewan_qianqu_yaoduan_3 = null;
    target.et_cewan_qianqu_yaoduan_2 = null;
    target.et_cewan_qianqu_yaoduan_3 = null;
    target.ll_cewan_qianqu_yaoduan_1 = null;
    target.ll_cewan_qianqu_yaoduan_2 = null;
    target.ll_cewan_qianqu_yaoduan_3 = null;
    target.cb_cewan_jizhuyundong_1 = null;
    target.cb_cewan_jizhuyundong_2 = null;
    target.ll_cewan_jizhuyundong_1 = null;
    target.ll_cewan_jizhuyundong_2 = null;
    target.ll_cewan_quganxuanzhuan = null;
    target.et_cewan_quganxuanzhuan_xiong = null;
    target.et_cewan_quganxuanzhuan_yaoxiong = null;
    target.et_cewan_quganxuanzhuan_yao = null;
    target.cb_qianhou_yiban_1 = null;
    target.cb_qianhou_yiban_2 = null;
    target.cb_qianhou_yiban_3 = null;
    target.ll_qianhou_yiban_1 = null;
    target.ll_qianhou_yiban_2 = null;
    target.ll_qianhou_yiban_3 = null;
    target.ll_qianhou_fuwo = null;
    target.cb_qianhou_fuwo_1 = null;
    target.cb_qianhou_fuwo_2 = null;
    target.cb_qianhou_fuwo_3 = null;
    target.ll_qianhou_fuwo_1 = null;
    target.ll_qianhou_fuwo_2 = null;
    target.ll_qianhou_fuwo_3 = null;
    target.cb_jizhubingshi_1 = null;
    target.cb_jizhubingshi_2 = null;
    target.cb_jizhubingshi_3 = null;
    target.cb_jizhubingshi_4 = null;
    target.ll_jizhubingshi_1 = null;
    target.ll_jizhubingshi_2 = null;
    target.ll_jizhubingshi_3 = null;
    target.ll_jizhubingshi_4 = null;
    target.cb_chushaijieguo_1 = null;
    target.cb_chushaijieguo_2 = null;
    target.cb_chushaijieguo_3 = null;
    target.cb_chushaijieguo_4 = null;
    target.cb_chushaijieguo_5 = null;
    target.cb_chushaijieguo_6 = null;
    target.cb_chushaijieguo_7 = null;
    target.ll_chushaijieguo_1 = null;
    target.ll_chushaijieguo_2 = null;
    target.ll_chushaijieguo_3 = null;
    target.ll_chushaijieguo_4 = null;
    target.ll_chushaijieguo_5 = null;
    target.ll_chushaijieguo_6 = null;
    target.ll_chushaijieguo_7 = null;

    // Each anonymous listener captures the final target parameter. Setting the listener to null
    // drops that reference, so a view that outlives the binding no longer keeps the activity
    // reachable. The view_ field is then cleared too.
    view_ll_shi_qu_chi.setOnClickListener(null);
    view_ll_shi_qu_chi = null;
    view_ll_fou_qu_chi.setOnClickListener(null);
    view_ll_fou_qu_chi = null;
    // The six rows of the first checkbox group are detached in the same order they were bound.
    view_ll_cewan_yiban_1.setOnClickListener(null);
    view_ll_cewan_yiban_1 = null;
    view_ll_cewan_yiban_2.setOnClickListener(null);
    view_ll_cewan_yiban_2 = null;
    view_ll_cewan_yiban_3.setOnClickListener(null);
    view_ll_cewan_yiban_3 = null;
    view_ll_cewan_yiban_4.setOnClickListener(null);
    view_ll_cewan_yiban_4 = null;
    view_ll_cewan_yiban_5.setOnClickListener(null);
    view_ll_cewan_yiban_5 = null;
    view_ll_cewan_yiban_6.setOnClickListener(null);
    view_ll_cewan_yiban_6 = null;
    // Rows of the next three three-row groups are detached here in binding order.
    view_ll_cewan_qianqu_xiongduan_1.setOnClickListener(null);
    view_ll_cewan_qianqu_xiongduan_1 = null;
    view_ll_cewan_qianqu_xiongduan_2.setOnClickListener(null);
    view_ll_cewan_qianqu_xiongduan_2 = null;
    view_ll_cewan_qianqu_xiongduan_3.setOnClickListener(null);
    view_ll_cewan_qianqu_xiongduan_3 = null;
    view_ll_cewan_qianqu_yaoxiongduan_1.setOnClickListener(null);
    view_ll_cewan_qianqu_yaoxiongduan_1 = null;
    view_ll_cewan_qianqu_yaoxiongduan_2.setOnClickListener(null);
    view_ll_cewan_qianqu_yaoxiongduan_2 = null;
    view_ll_cewan_qianqu_yaoxiongduan_3.setOnClickListener(null);
    view_ll_cewan_qianqu_yaoxiongduan_3 = null;
    view_ll_cewan_qianqu_yaoduan_1.setOnClickListener(null);
    view_ll_cewan_qianqu_yaoduan_1 = null;
    view_ll_cewan_qianqu_yaoduan_2.setOnClickListener(null);
    view_ll_cewan_qianqu_yaoduan_2 = null;
    view_ll_cewan_qianqu_yaoduan_3.setOnClickListener(null);
    view_ll_cewan_qianqu_yaoduan_3 = null;
    // The two-row group and the qianhou rows follow. The two listener-less container layouts need
    // no step here.
    view_ll_cewan_jizhuyundong_1.setOnClickListener(null);
    view_ll_cewan_jizhuyundong_1 = null;
    view_ll_cewan_jizhuyundong_2.setOnClickListener(null);
    view_ll_cewan_jizhuyundong_2 = null;
    view_ll_qianhou_yiban_1.setOnClickListener(null);
    view_ll_qianhou_yiban_1 = null;
    view_ll_qianhou_yiban_2.setOnClickListener(null);
    view_ll_qianhou_yiban_2 = null;
    view_ll_qianhou_yiban_3.setOnClickListener(null);
    view_ll_qianhou_yiban_3 = null;
    view_ll_qianhou_fuwo_1.setOnClickListener(null);
    view_ll_qianhou_fuwo_1 = null;
    view_ll_qianhou_fuwo_2.setOnClickListener(null);
    view_ll_qianhou_fuwo_2 = null;
    view_ll_qianhou_fuwo_3.setOnClickListener(null);
    view_ll_qianhou_fuwo_3 = null;
    // The four-row and seven-row groups are detached last. After the final line no listener this
    // binding attached is left on any view.
    view_ll_jizhubingshi_1.setOnClickListener(null);
    view_ll_jizhubingshi_1 = null;
    view_ll_jizhubingshi_2.setOnClickListener(null);
    view_ll_jizhubingshi_2 = null;
    view_ll_jizhubingshi_3.setOnClickListener(null);
    view_ll_jizhubingshi_3 = null;
    view_ll_jizhubingshi_4.setOnClickListener(null);
    view_ll_jizhubingshi_4 = null;
    view_ll_chushaijieguo_1.setOnClickListener(null);
    view_ll_chushaijieguo_1 = null;
    view_ll_chushaijieguo_2.setOnClickListener(null);
    view_ll_chushaijieguo_2 = null;
    view_ll_chushaijieguo_3.setOnClickListener(null);
    view_ll_chushaijieguo_3 = null;
    view_ll_chushaijieguo_4.setOnClickListener(null);
    view_ll_chushaijieguo_4 = null;
    view_ll_chushaijieguo_5.setOnClickListener(null);
    view_ll_chushaijieguo_5 = null;
    view_ll_chushaijieguo_6.setOnClickListener(null);
    view_ll_chushaijieguo_6 = null;
    view_ll_chushaijieguo_7.setOnClickListener(null);
    // After this, every view_ field is null, and this object cannot be rebound. A new binding must
    // be created to bind again.
    view_ll_chushaijieguo_7 = null;
  }
}
