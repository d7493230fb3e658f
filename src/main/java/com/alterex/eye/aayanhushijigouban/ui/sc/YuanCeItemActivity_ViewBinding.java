/*
 * Connects the views of a YuanCeItemActivity layout to that activity's fields and sends taps on
 * chosen rows to its handler methods, using ButterKnife's Unbinder contract. The constructor looks
 * up each id under a root view, checks it against the declared widget type and stores it on the
 * target. For clickable rows it also attaches a debouncing listener that calls one target method.
 * The views carrying those listeners are kept in private fields of this object, the only state it
 * holds besides the target. unbind must run at most once after construction: it clears the
 * target's view fields, then detaches the listeners, and a second call throws.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.view.TestViewNormal;

/**
 * Holds the bound activity and every view that got a click listener, so that unbind can undo
 * exactly what the constructor did. The target's view fields are written directly rather than
 * through setters, so they must be visible from this class in the same package.
 */
public class YuanCeItemActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null and uses that null to detect a
   * repeated call.
   */
  private YuanCeItemActivity target;

  /**
   * Each field ending in Clickable keeps the exact View that received a listener in the
   * constructor, even though the same view is also stored on the target. unbind nulls the target's
   * fields first and only then detaches listeners, so it must reach the views through these
   * references, not through the target.
   */
  private View llCewanYiban1Clickable;
  private View llCewanYiban2Clickable;
  private View llCewanYiban3Clickable;
  private View llCewanYiban4Clickable;
  private View llCewanYiban5Clickable;
  private View llCewanYiban6Clickable;
  private View llCewanQianquXiongduan1Clickable;
  private View llCewanQianquXiongduan2Clickable;
  private View llCewanQianquXiongduan3Clickable;
  private View llCewanQianquYaoxiongduan1Clickable;
  private View llCewanQianquYaoxiongduan2Clickable;
  private View llCewanQianquYaoxiongduan3Clickable;
  private View llCewanQianquYaoduan1Clickable;
  private View llCewanQianquYaoduan2Clickable;
  private View llCewanQianquYaoduan3Clickable;
  private View llCewanJizhuyundong1Clickable;
  private View llCewanJizhuyundong2Clickable;
  private View llQianhouYiban1Clickable;
  private View llQianhouYiban2Clickable;
  private View llQianhouYiban3Clickable;
  private View llQianhouFuwo1Clickable;
  private View llQianhouFuwo2Clickable;
  private View llQianhouFuwo3Clickable;
  private View llJizhubingshi1Clickable;
  private View llJizhubingshi2Clickable;
  private View llJizhubingshi3Clickable;
  private View llJizhubingshi4Clickable;
  private View llChushaijieguo1Clickable;
  private View llChushaijieguo2Clickable;
  private View llChushaijieguo3Clickable;
  private View llChushaijieguo4Clickable;
  private View llChushaijieguo5Clickable;
  private View llChushaijieguo6Clickable;
  private View llChushaijieguo7Clickable;
  /**
   * This view is stored on the target as a TextView, not a LinearLayout like the rows around it.
   * Here it is kept as a plain View because unbind only needs setOnClickListener, which every View
   * has.
   */
  private View tvJzwqAllNormalClickable;
  /**
   * The fields from here down hold rows bound in pairs, each with its own handler. Nothing in this
   * class links the two rows of a pair, so any rule that only one of them may be chosen is left to
   * the target's methods.
   */
  private View llShiJiZhuWanQuClickable;
  private View llFouJiZhuWanQuClickable;
  private View llShiQuChiClickable;
  private View llFouQuChiClickable;
  /**
   * Two pairs share the xing_zheng stem. The ask pair and the plain pair are separate fields,
   * views and handlers, so a change to one pair does not touch the other.
   */
  private View llShiXingZhengAskClickable;
  private View llFouXingZhengAskClickable;
  private View llShiXingZhengClickable;
  private View llFouXingZhengClickable;

  /**
   * Binds against the activity's whole window: the decor view contains the content view, so every
   * id placed by setContentView can be found under it. If this runs before the content view is
   * set, the first required lookup fails and the constructor throws.
   */
  public YuanCeItemActivity_ViewBinding(YuanCeItemActivity target) {
    // Delegates so both entry points share one lookup path. For example, passing an activity here
    // is the same as passing that activity and activity.getWindow().getDecorView() to the
    // two-argument constructor.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every id under source in a fixed order and assigns as it goes. target is final
   * because the anonymous click listeners below capture it. If an id is missing, or its view has
   * another widget type, ButterKnife's Utils throws IllegalStateException built from the quoted
   * description. Fields and listeners set before that point stay on the target.
   */
  public YuanCeItemActivity_ViewBinding(final YuanCeItemActivity target, View source) {
    // Recorded before any lookup. unbind later uses it both as the object to clear and as the
    // marker that the binding is still live.
    this.target = target;

    // Scratch reference reused for each clickable view. It carries the found view from
    // findRequiredView to the cast, the Clickable field and the listener, and is then overwritten
    // by the next lookup.
    View view;
    // Views with no listener use findRequiredViewAsType, which does the lookup and the type check
    // in one call. The quoted string only feeds the exception message, which names the field when
    // the id is absent.
    target.new_grid_lin2 = Utils.findRequiredViewAsType(source, R.id.new_grid_lin2, "field 'new_grid_lin2'", RelativeLayout.class);
    target.tv_shili_notice = Utils.findRequiredViewAsType(source, R.id.tv_shili_notice, "field 'tv_shili_notice'", TextView.class);
    target.ll_chuan_jin_jian_cha = Utils.findRequiredViewAsType(source, R.id.ll_chuan_jin_jian_cha, "field 'll_chuan_jin_jian_cha'", LinearLayout.class);
    target.rl_disease = Utils.findRequiredViewAsType(source, R.id.rl_disease, "field 'rl_disease'", RelativeLayout.class);
    target.tv_shili_notice_university = Utils.findRequiredViewAsType(source, R.id.tv_shili_notice_university, "field 'tv_shili_notice_university'", TextView.class);
    // Spinner and EditText fields are bound without listeners here. Any selection or text-change
    // handling for them has to be set up by the target itself.
    target.spinner_eye_ill = Utils.findRequiredViewAsType(source, R.id.spinner_eye_ill, "field 'spinner_eye_ill'", Spinner.class);
    target.ll_eyeill2 = Utils.findRequiredViewAsType(source, R.id.ll_eyeill2, "field 'll_eyeill2'", LinearLayout.class);
    target.ll_eyeill3 = Utils.findRequiredViewAsType(source, R.id.ll_eyeill3, "field 'll_eyeill3'", LinearLayout.class);
    target.et_eye_ill = Utils.findRequiredViewAsType(source, R.id.et_eye_ill, "field 'et_eye_ill'", EditText.class);
    target.et_eye_ill_other = Utils.findRequiredViewAsType(source, R.id.et_eye_ill_other, "field 'et_eye_ill_other'", EditText.class);
    // These TextViews are stored with no listener and no behavior. Any link between them and the
    // EditText fields of the same stem bound later is made by the target, not by this class.
    target.tv_cewan_qianqu_xiongduan_2du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_xiongduan_2du, "field 'tv_cewan_qianqu_xiongduan_2du'", TextView.class);
    target.tv_cewan_qianqu_xiongduan_3du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_xiongduan_3du, "field 'tv_cewan_qianqu_xiongduan_3du'", TextView.class);
    target.tv_cewan_qianqu_yaoxiongduan_2du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoxiongduan_2du, "field 'tv_cewan_qianqu_yaoxiongduan_2du'", TextView.class);
    target.tv_cewan_qianqu_yaoxiongduan_3du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoxiongduan_3du, "field 'tv_cewan_qianqu_yaoxiongduan_3du'", TextView.class);
    target.tv_cewan_qianqu_yaoduan_2du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoduan_2du, "field 'tv_cewan_qianqu_yaoduan_2du'", TextView.class);
    target.tv_cewan_qianqu_yaoduan_3du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoduan_3du, "field 'tv_cewan_qianqu_yaoduan_3du'", TextView.class);
    target.tv_cewan_quganxuanzhuan_xiong_du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_quganxuanzhuan_xiong_du, "field 'tv_cewan_quganxuanzhuan_xiong_du'", TextView.class);
    target.tv_cewan_quganxuanzhuan_yaoxiong_du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_quganxuanzhuan_yaoxiong_du, "field 'tv_cewan_quganxuanzhuan_yaoxiong_du'", TextView.class);
    target.tv_cewan_quganxuanzhuan_yao_du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_quganxuanzhuan_yao_du, "field 'tv_cewan_quganxuanzhuan_yao_du'", TextView.class);
    // The six checkboxes of this group get no listener of their own. Taps are routed through the
    // six ll_cewan_yiban rows bound next, each of which calls its own handler on the target.
    target.cb_cewan_yiban_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_1, "field 'cb_cewan_yiban_1'", CheckBox.class);
    target.cb_cewan_yiban_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_2, "field 'cb_cewan_yiban_2'", CheckBox.class);
    target.cb_cewan_yiban_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_3, "field 'cb_cewan_yiban_3'", CheckBox.class);
    target.cb_cewan_yiban_4 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_4, "field 'cb_cewan_yiban_4'", CheckBox.class);
    target.cb_cewan_yiban_5 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_5, "field 'cb_cewan_yiban_5'", CheckBox.class);
    target.cb_cewan_yiban_6 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_6, "field 'cb_cewan_yiban_6'", CheckBox.class);
    // Each clickable row follows three steps. findRequiredView runs without a cast so the same
    // View can be kept untyped. castView stores it on the target as a LinearLayout. Then the
    // listener is attached. The description names both the field and the method, so a missing-id
    // error also names the handler that depends on it.
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_1, "field 'll_cewan_yiban_1' and method 'onll_cewan_yiban_1'");
    // castView checks the found view against LinearLayout or a subclass. If the layout declares
    // another widget for this id, it throws IllegalStateException naming the field, rather than
    // failing later with a ClassCastException on first use.
    target.ll_cewan_yiban_1 = Utils.castView(view, R.id.ll_cewan_yiban_1, "field 'll_cewan_yiban_1'", LinearLayout.class);
    // Kept so unbind can remove the listener. Without it, the listener and the target it captures
    // would stay attached to the view after unbinding.
    llCewanYiban1Clickable = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still waiting for its posted re-enable. That flag is shared by every such
    // listener, so two very fast taps on different rows run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the handler with no arguments. The clicked View v is not passed on, so each
        // handler knows which row fired only because every row has its own method.
        target.onll_cewan_yiban_1();
      }
    });
    // Same three steps as the first row. Only the id, the target field and the called method
    // change.
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_2, "field 'll_cewan_yiban_2' and method 'onll_cewan_yiban_2'");
    target.ll_cewan_yiban_2 = Utils.castView(view, R.id.ll_cewan_yiban_2, "field 'll_cewan_yiban_2'", LinearLayout.class);
    llCewanYiban2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_3, "field 'll_cewan_yiban_3' and method 'onll_cewan_yiban_3'");
    target.ll_cewan_yiban_3 = Utils.castView(view, R.id.ll_cewan_yiban_3, "field 'll_cewan_yiban_3'", LinearLayout.class);
    llCewanYiban3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_4, "field 'll_cewan_yiban_4' and method 'onll_cewan_yiban_4'");
    target.ll_cewan_yiban_4 = Utils.castView(view, R.id.ll_cewan_yiban_4, "field 'll_cewan_yiban_4'", LinearLayout.class);
    llCewanYiban4Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_4();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_5, "field 'll_cewan_yiban_5' and method 'onll_cewan_yiban_5'");
    target.ll_cewan_yiban_5 = Utils.castView(view, R.id.ll_cewan_yiban_5, "field 'll_cewan_yiban_5'", LinearLayout.class);
    llCewanYiban5Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_5();
      }
    });
    // This description names a method ll_cewan_yiban_6 without the on prefix that the five rows
    // above use. The text and the call below refer to the same method, so renaming it means
    // changing both places here.
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_6, "field 'll_cewan_yiban_6' and method 'll_cewan_yiban_6'");
    target.ll_cewan_yiban_6 = Utils.castView(view, R.id.ll_cewan_yiban_6, "field 'll_cewan_yiban_6'", LinearLayout.class);
    llCewanYiban6Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls a target method whose name equals the field name. Java keeps fields and methods in
        // separate namespaces, so the field ll_cewan_yiban_6 and the method ll_cewan_yiban_6() do
        // not clash.
        target.ll_cewan_yiban_6();
      }
    });
    // This group has three checkboxes but only two EditText fields, numbered 2 and 3. This class
    // binds no EditText numbered 1 for it.
    target.cb_cewan_qianqu_xiongduan_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_xiongduan_1, "field 'cb_cewan_qianqu_xiongduan_1'", CheckBox.class);
    target.cb_cewan_qianqu_xiongduan_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_xiongduan_2, "field 'cb_cewan_qianqu_xiongduan_2'", CheckBox.class);
    target.cb_cewan_qianqu_xiongduan_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_xiongduan_3, "field 'cb_cewan_qianqu_xiongduan_3'", CheckBox.class);
    target.et_cewan_qianqu_xiongduan_2 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_xiongduan_2, "field 'et_cewan_qianqu_xiongduan_2'", EditText.class);
    target.et_cewan_qianqu_xiongduan_3 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_xiongduan_3, "field 'et_cewan_qianqu_xiongduan_3'", EditText.class);
    // Three rows follow, each calling its own numbered handler, in the same pattern as the first
    // group.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_xiongduan_1, "field 'll_cewan_qianqu_xiongduan_1' and method 'onll_cewan_qianqu_xiongduan_1'");
    target.ll_cewan_qianqu_xiongduan_1 = Utils.castView(view, R.id.ll_cewan_qianqu_xiongduan_1, "field 'll_cewan_qianqu_xiongduan_1'", LinearLayout.class);
    llCewanQianquXiongduan1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_xiongduan_1();
      }
    });
    // Second row of the group. Its Clickable field is cleared in unbind in the same position in
    // the sequence.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_xiongduan_2, "field 'll_cewan_qianqu_xiongduan_2' and method 'onll_cewan_qianqu_xiongduan_2'");
    target.ll_cewan_qianqu_xiongduan_2 = Utils.castView(view, R.id.ll_cewan_qianqu_xiongduan_2, "field 'll_cewan_qianqu_xiongduan_2'", LinearLayout.class);
    llCewanQianquXiongduan2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_xiongduan_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_xiongduan_3, "field 'll_cewan_qianqu_xiongduan_3' and method 'onll_cewan_qianqu_xiongduan_3'");
    target.ll_cewan_qianqu_xiongduan_3 = Utils.castView(view, R.id.ll_cewan_qianqu_xiongduan_3, "field 'll_cewan_qianqu_xiongduan_3'", LinearLayout.class);
    llCewanQianquXiongduan3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_xiongduan_3();
      }
    });
    // Repeats the layout of the previous group: checkboxes, then EditText fields 2 and 3, then
    // rows. Only the segment in the ids changes. A change to one group's binding has to be
    // mirrored in both clearing lists in unbind.
    target.cb_cewan_qianqu_yaoxiongduan_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoxiongduan_1, "field 'cb_cewan_qianqu_yaoxiongduan_1'", CheckBox.class);
    target.cb_cewan_qianqu_yaoxiongduan_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoxiongduan_2, "field 'cb_cewan_qianqu_yaoxiongduan_2'", CheckBox.class);
    target.cb_cewan_qianqu_yaoxiongduan_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoxiongduan_3, "field 'cb_cewan_qianqu_yaoxiongduan_3'", CheckBox.class);
    target.et_cewan_qianqu_yaoxiongduan_2 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoxiongduan_2, "field 'et_cewan_qianqu_yaoxiongduan_2'", EditText.class);
    target.et_cewan_qianqu_yaoxiongduan_3 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoxiongduan_3, "field 'et_cewan_qianqu_yaoxiongduan_3'", EditText.class);
    // First row of this group. Like the others, its row and checkbox are separate views, and only
    // the row gets a listener.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoxiongduan_1, "field 'll_cewan_qianqu_yaoxiongduan_1' and method 'onll_cewan_qianqu_yaoxiongduan_1'");
    target.ll_cewan_qianqu_yaoxiongduan_1 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoxiongduan_1, "field 'll_cewan_qianqu_yaoxiongduan_1'", LinearLayout.class);
    llCewanQianquYaoxiongduan1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoxiongduan_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoxiongduan_2, "field 'll_cewan_qianqu_yaoxiongduan_2' and method 'onll_cewan_qianqu_yaoxiongduan_2'");
    target.ll_cewan_qianqu_yaoxiongduan_2 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoxiongduan_2, "field 'll_cewan_qianqu_yaoxiongduan_2'", LinearLayout.class);
    llCewanQianquYaoxiongduan2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoxiongduan_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoxiongduan_3, "field 'll_cewan_qianqu_yaoxiongduan_3' and method 'onll_cewan_qianqu_yaoxiongduan_3'");
    target.ll_cewan_qianqu_yaoxiongduan_3 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoxiongduan_3, "field 'll_cewan_qianqu_yaoxiongduan_3'", LinearLayout.class);
    llCewanQianquYaoxiongduan3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoxiongduan_3();
      }
    });
    // Third group with the same shape: three checkboxes, EditText fields 2 and 3, and three
    // clickable rows.
    target.cb_cewan_qianqu_yaoduan_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoduan_1, "field 'cb_cewan_qianqu_yaoduan_1'", CheckBox.class);
    target.cb_cewan_qianqu_yaoduan_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoduan_2, "field 'cb_cewan_qianqu_yaoduan_2'", CheckBox.class);
    target.cb_cewan_qianqu_yaoduan_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoduan_3, "field 'cb_cewan_qianqu_yaoduan_3'", CheckBox.class);
    target.et_cewan_qianqu_yaoduan_2 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoduan_2, "field 'et_cewan_qianqu_yaoduan_2'", EditText.class);
    target.et_cewan_qianqu_yaoduan_3 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoduan_3, "field 'et_cewan_qianqu_yaoduan_3'", EditText.class);
    // The rows of this group call onll_cewan_qianqu_yaoduan_1 to _3. The numbering matches the
    // checkboxes bound just above.
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoduan_1, "field 'll_cewan_qianqu_yaoduan_1' and method 'onll_cewan_qianqu_yaoduan_1'");
    target.ll_cewan_qianqu_yaoduan_1 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoduan_1, "field 'll_cewan_qianqu_yaoduan_1'", LinearLayout.class);
    llCewanQianquYaoduan1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoduan_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoduan_2, "field 'll_cewan_qianqu_yaoduan_2' and method 'onll_cewan_qianqu_yaoduan_2'");
    target.ll_cewan_qianqu_yaoduan_2 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoduan_2, "field 'll_cewan_qianqu_yaoduan_2'", LinearLayout.class);
    llCewanQianquYaoduan2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoduan_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoduan_3, "field 'll_cewan_qianqu_yaoduan_3' and method 'onll_cewan_qianqu_yaoduan_3'");
    target.ll_cewan_qianqu_yaoduan_3 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoduan_3, "field 'll_cewan_qianqu_yaoduan_3'", LinearLayout.class);
    llCewanQianquYaoduan3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoduan_3();
      }
    });
    // This group has two checkboxes and two rows, and no EditText fields.
    target.cb_cewan_jizhuyundong_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_jizhuyundong_1, "field 'cb_cewan_jizhuyundong_1'", CheckBox.class);
    target.cb_cewan_jizhuyundong_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_jizhuyundong_2, "field 'cb_cewan_jizhuyundong_2'", CheckBox.class);
    // Both rows in this group get listeners. Their Clickable fields are cleared in unbind next to
    // the group above.
    view = Utils.findRequiredView(source, R.id.ll_cewan_jizhuyundong_1, "field 'll_cewan_jizhuyundong_1' and method 'onll_cewan_jizhuyundong_1'");
    target.ll_cewan_jizhuyundong_1 = Utils.castView(view, R.id.ll_cewan_jizhuyundong_1, "field 'll_cewan_jizhuyundong_1'", LinearLayout.class);
    llCewanJizhuyundong1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_jizhuyundong_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_jizhuyundong_2, "field 'll_cewan_jizhuyundong_2' and method 'onll_cewan_jizhuyundong_2'");
    target.ll_cewan_jizhuyundong_2 = Utils.castView(view, R.id.ll_cewan_jizhuyundong_2, "field 'll_cewan_jizhuyundong_2'", LinearLayout.class);
    llCewanJizhuyundong2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_jizhuyundong_2();
      }
    });
    // ll_cewan_quganxuanzhuan is stored without a listener, unlike the numbered ll_ rows. Its
    // three EditText fields share their stems with the _du TextViews bound near the top of the
    // constructor.
    target.ll_cewan_quganxuanzhuan = Utils.findRequiredViewAsType(source, R.id.ll_cewan_quganxuanzhuan, "field 'll_cewan_quganxuanzhuan'", LinearLayout.class);
    target.et_cewan_quganxuanzhuan_xiong = Utils.findRequiredViewAsType(source, R.id.et_cewan_quganxuanzhuan_xiong, "field 'et_cewan_quganxuanzhuan_xiong'", EditText.class);
    target.et_cewan_quganxuanzhuan_yaoxiong = Utils.findRequiredViewAsType(source, R.id.et_cewan_quganxuanzhuan_yaoxiong, "field 'et_cewan_quganxuanzhuan_yaoxiong'", EditText.class);
    target.et_cewan_quganxuanzhuan_yao = Utils.findRequiredViewAsType(source, R.id.et_cewan_quganxuanzhuan_yao, "field 'et_cewan_quganxuanzhuan_yao'", EditText.class);
    // Three checkboxes and three clickable rows again, with no EditText fields in this group.
    target.cb_qianhou_yiban_1 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_yiban_1, "field 'cb_qianhou_yiban_1'", CheckBox.class);
    target.cb_qianhou_yiban_2 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_yiban_2, "field 'cb_qianhou_yiban_2'", CheckBox.class);
    target.cb_qianhou_yiban_3 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_yiban_3, "field 'cb_qianhou_yiban_3'", CheckBox.class);
    // Rows of this group call onll_qianhou_yiban_1 to _3 on the target.
    view = Utils.findRequiredView(source, R.id.ll_qianhou_yiban_1, "field 'll_qianhou_yiban_1' and method 'onll_qianhou_yiban_1'");
    target.ll_qianhou_yiban_1 = Utils.castView(view, R.id.ll_qianhou_yiban_1, "field 'll_qianhou_yiban_1'", LinearLayout.class);
    llQianhouYiban1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_yiban_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qianhou_yiban_2, "field 'll_qianhou_yiban_2' and method 'onll_qianhou_yiban_2'");
    target.ll_qianhou_yiban_2 = Utils.castView(view, R.id.ll_qianhou_yiban_2, "field 'll_qianhou_yiban_2'", LinearLayout.class);
    llQianhouYiban2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_yiban_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qianhou_yiban_3, "field 'll_qianhou_yiban_3' and method 'onll_qianhou_yiban_3'");
    target.ll_qianhou_yiban_3 = Utils.castView(view, R.id.ll_qianhou_yiban_3, "field 'll_qianhou_yiban_3'", LinearLayout.class);
    llQianhouYiban3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_yiban_3();
      }
    });
    // ll_qianhou_fuwo is bound as a LinearLayout with no listener, while the numbered
    // ll_qianhou_fuwo rows below each get a handler.
    target.ll_qianhou_fuwo = Utils.findRequiredViewAsType(source, R.id.ll_qianhou_fuwo, "field 'll_qianhou_fuwo'", LinearLayout.class);
    target.cb_qianhou_fuwo_1 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_fuwo_1, "field 'cb_qianhou_fuwo_1'", CheckBox.class);
    target.cb_qianhou_fuwo_2 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_fuwo_2, "field 'cb_qianhou_fuwo_2'", CheckBox.class);
    target.cb_qianhou_fuwo_3 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_fuwo_3, "field 'cb_qianhou_fuwo_3'", CheckBox.class);
    // Three rows, each with its own handler, following the same pattern as earlier groups.
    view = Utils.findRequiredView(source, R.id.ll_qianhou_fuwo_1, "field 'll_qianhou_fuwo_1' and method 'onll_qianhou_fuwo_1'");
    target.ll_qianhou_fuwo_1 = Utils.castView(view, R.id.ll_qianhou_fuwo_1, "field 'll_qianhou_fuwo_1'", LinearLayout.class);
    llQianhouFuwo1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_fuwo_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qianhou_fuwo_2, "field 'll_qianhou_fuwo_2' and method 'onll_qianhou_fuwo_2'");
    target.ll_qianhou_fuwo_2 = Utils.castView(view, R.id.ll_qianhou_fuwo_2, "field 'll_qianhou_fuwo_2'", LinearLayout.class);
    llQianhouFuwo2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_fuwo_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qianhou_fuwo_3, "field 'll_qianhou_fuwo_3' and method 'onll_qianhou_fuwo_3'");
    target.ll_qianhou_fuwo_3 = Utils.castView(view, R.id.ll_qianhou_fuwo_3, "field 'll_qianhou_fuwo_3'", LinearLayout.class);
    llQianhouFuwo3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_fuwo_3();
      }
    });
    // Four checkboxes, then four rows with one handler per row.
    target.cb_jizhubingshi_1 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_1, "field 'cb_jizhubingshi_1'", CheckBox.class);
    target.cb_jizhubingshi_2 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_2, "field 'cb_jizhubingshi_2'", CheckBox.class);
    target.cb_jizhubingshi_3 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_3, "field 'cb_jizhubingshi_3'", CheckBox.class);
    target.cb_jizhubingshi_4 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_4, "field 'cb_jizhubingshi_4'", CheckBox.class);
    // First of four rows. Its listener and Clickable field follow the same steps as every other
    // row.
    view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_1, "field 'll_jizhubingshi_1' and method 'onll_jizhubingshi_1'");
    target.ll_jizhubingshi_1 = Utils.castView(view, R.id.ll_jizhubingshi_1, "field 'll_jizhubingshi_1'", LinearLayout.class);
    llJizhubingshi1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_jizhubingshi_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_2, "field 'll_jizhubingshi_2' and method 'onll_jizhubingshi_2'");
    target.ll_jizhubingshi_2 = Utils.castView(view, R.id.ll_jizhubingshi_2, "field 'll_jizhubingshi_2'", LinearLayout.class);
    llJizhubingshi2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_jizhubingshi_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_3, "field 'll_jizhubingshi_3' and method 'onll_jizhubingshi_3'");
    target.ll_jizhubingshi_3 = Utils.castView(view, R.id.ll_jizhubingshi_3, "field 'll_jizhubingshi_3'", LinearLayout.class);
    llJizhubingshi3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_jizhubingshi_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_4, "field 'll_jizhubingshi_4' and method 'onll_jizhubingshi_4'");
    target.ll_jizhubingshi_4 = Utils.castView(view, R.id.ll_jizhubingshi_4, "field 'll_jizhubingshi_4'", LinearLayout.class);
    llJizhubingshi4Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_jizhubingshi_4();
      }
    });
    // Seven checkboxes and seven rows, the largest group here. unbind clears all seven Clickable
    // fields of this group in the same order.
    target.cb_chushaijieguo_1 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_1, "field 'cb_chushaijieguo_1'", CheckBox.class);
    target.cb_chushaijieguo_2 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_2, "field 'cb_chushaijieguo_2'", CheckBox.class);
    target.cb_chushaijieguo_3 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_3, "field 'cb_chushaijieguo_3'", CheckBox.class);
    target.cb_chushaijieguo_4 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_4, "field 'cb_chushaijieguo_4'", CheckBox.class);
    target.cb_chushaijieguo_5 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_5, "field 'cb_chushaijieguo_5'", CheckBox.class);
    target.cb_chushaijieguo_6 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_6, "field 'cb_chushaijieguo_6'", CheckBox.class);
    target.cb_chushaijieguo_7 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_7, "field 'cb_chushaijieguo_7'", CheckBox.class);
    // Rows call onll_chushaijieguo_1 to _7. Adding an eighth would need a new Clickable field, a
    // binding block here and a clearing pair in unbind.
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_1, "field 'll_chushaijieguo_1' and method 'onll_chushaijieguo_1'");
    target.ll_chushaijieguo_1 = Utils.castView(view, R.id.ll_chushaijieguo_1, "field 'll_chushaijieguo_1'", LinearLayout.class);
    llChushaijieguo1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_2, "field 'll_chushaijieguo_2' and method 'onll_chushaijieguo_2'");
    target.ll_chushaijieguo_2 = Utils.castView(view, R.id.ll_chushaijieguo_2, "field 'll_chushaijieguo_2'", LinearLayout.class);
    llChushaijieguo2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_3, "field 'll_chushaijieguo_3' and method 'onll_chushaijieguo_3'");
    target.ll_chushaijieguo_3 = Utils.castView(view, R.id.ll_chushaijieguo_3, "field 'll_chushaijieguo_3'", LinearLayout.class);
    llChushaijieguo3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_4, "field 'll_chushaijieguo_4' and method 'onll_chushaijieguo_4'");
    target.ll_chushaijieguo_4 = Utils.castView(view, R.id.ll_chushaijieguo_4, "field 'll_chushaijieguo_4'", LinearLayout.class);
    llChushaijieguo4Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_4();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_5, "field 'll_chushaijieguo_5' and method 'onll_chushaijieguo_5'");
    target.ll_chushaijieguo_5 = Utils.castView(view, R.id.ll_chushaijieguo_5, "field 'll_chushaijieguo_5'", LinearLayout.class);
    llChushaijieguo5Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_5();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_6, "field 'll_chushaijieguo_6' and method 'onll_chushaijieguo_6'");
    target.ll_chushaijieguo_6 = Utils.castView(view, R.id.ll_chushaijieguo_6, "field 'll_chushaijieguo_6'", LinearLayout.class);
    llChushaijieguo6Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_6();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_7, "field 'll_chushaijieguo_7' and method 'onll_chushaijieguo_7'");
    target.ll_chushaijieguo_7 = Utils.castView(view, R.id.ll_chushaijieguo_7, "field 'll_chushaijieguo_7'", LinearLayout.class);
    llChushaijieguo7Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_7();
      }
    });
    // The only clickable view in this class that is cast to TextView rather than LinearLayout.
    // castView accepts a TextView or any subclass of it for this id.
    view = Utils.findRequiredView(source, R.id.tv_jzwq_all_normal, "field 'tv_jzwq_all_normal' and method 'ontv_jzwq_all_normal'");
    // Stored on the target typed as TextView, while the Clickable field below keeps it untyped.
    target.tv_jzwq_all_normal = Utils.castView(view, R.id.tv_jzwq_all_normal, "field 'tv_jzwq_all_normal'", TextView.class);
    tvJzwqAllNormalClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ontv_jzwq_all_normal();
      }
    });
    // Binding only checks that the found view is a TestViewNormal or a subclass. No listener is
    // attached.
    target.item3_chuan_jin_zuo = Utils.findRequiredViewAsType(source, R.id.item3_chuan_jin_zuo, "field 'item3_chuan_jin_zuo'", TestViewNormal.class);
    target.item3_chuan_jin_you = Utils.findRequiredViewAsType(source, R.id.item3_chuan_jin_you, "field 'item3_chuan_jin_you'", TestViewNormal.class);
    // From here the rows come in pairs, each with its own handler and checkbox, and each pair's
    // rows are bound before its checkboxes. Every lookup is independent, so the order changes only
    // which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.ll_shi_ji_zhu_wan_qu, "field 'll_shi_ji_zhu_wan_qu' and method 'onll_shi_ji_zhu_wan_qu'");
    target.ll_shi_ji_zhu_wan_qu = Utils.castView(view, R.id.ll_shi_ji_zhu_wan_qu, "field 'll_shi_ji_zhu_wan_qu'", LinearLayout.class);
    llShiJiZhuWanQuClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_shi_ji_zhu_wan_qu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fou_ji_zhu_wan_qu, "field 'll_fou_ji_zhu_wan_qu' and method 'onll_fou_ji_zhu_wan_qu'");
    target.ll_fou_ji_zhu_wan_qu = Utils.castView(view, R.id.ll_fou_ji_zhu_wan_qu, "field 'll_fou_ji_zhu_wan_qu'", LinearLayout.class);
    llFouJiZhuWanQuClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_fou_ji_zhu_wan_qu();
      }
    });
    // The checkboxes of the pair above are bound after their rows and get no listener of their
    // own.
    target.cb_shi_ji_zhu_wan_qu = Utils.findRequiredViewAsType(source, R.id.cb_shi_ji_zhu_wan_qu, "field 'cb_shi_ji_zhu_wan_qu'", CheckBox.class);
    target.cb_fou_ji_zhu_wan_qu = Utils.findRequiredViewAsType(source, R.id.cb_fou_ji_zhu_wan_qu, "field 'cb_fou_ji_zhu_wan_qu'", CheckBox.class);
    // Next pair: two rows, each calling its own handler, then their checkboxes.
    view = Utils.findRequiredView(source, R.id.ll_shi_qu_chi, "field 'll_shi_qu_chi' and method 'onll_shi_qu_chi'");
    target.ll_shi_qu_chi = Utils.castView(view, R.id.ll_shi_qu_chi, "field 'll_shi_qu_chi'", LinearLayout.class);
    llShiQuChiClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_shi_qu_chi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fou_qu_chi, "field 'll_fou_qu_chi' and method 'onll_fou_qu_chi'");
    target.ll_fou_qu_chi = Utils.castView(view, R.id.ll_fou_qu_chi, "field 'll_fou_qu_chi'", LinearLayout.class);
    llFouQuChiClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_fou_qu_chi();
      }
    });
    target.cb_shi_qu_chi = Utils.findRequiredViewAsType(source, R.id.cb_shi_qu_chi, "field 'cb_shi_qu_chi'", CheckBox.class);
    target.cb_fou_qu_chi = Utils.findRequiredViewAsType(source, R.id.cb_fou_qu_chi, "field 'cb_fou_qu_chi'", CheckBox.class);
    // A plain TextView bound between two pairs, with no listener.
    target.tv_xingzheng_ask = Utils.findRequiredViewAsType(source, R.id.tv_xingzheng_ask, "field 'tv_xingzheng_ask'", TextView.class);
    // The ask pair. Its handlers are distinct from those of the plain xing_zheng pair bound a few
    // lines below.
    view = Utils.findRequiredView(source, R.id.ll_shi_xing_zheng_ask, "field 'll_shi_xing_zheng_ask' and method 'onll_shi_xing_zheng_ask'");
    target.ll_shi_xing_zheng_ask = Utils.castView(view, R.id.ll_shi_xing_zheng_ask, "field 'll_shi_xing_zheng_ask'", LinearLayout.class);
    llShiXingZhengAskClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_shi_xing_zheng_ask();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fou_xing_zheng_ask, "field 'll_fou_xing_zheng_ask' and method 'onll_fou_xing_zheng_ask'");
    target.ll_fou_xing_zheng_ask = Utils.castView(view, R.id.ll_fou_xing_zheng_ask, "field 'll_fou_xing_zheng_ask'", LinearLayout.class);
    llFouXingZhengAskClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_fou_xing_zheng_ask();
      }
    });
    target.cb_shi_xing_zheng_ask = Utils.findRequiredViewAsType(source, R.id.cb_shi_xing_zheng_ask, "field 'cb_shi_xing_zheng_ask'", CheckBox.class);
    target.cb_fou_xing_zheng_ask = Utils.findRequiredViewAsType(source, R.id.cb_fou_xing_zheng_ask, "field 'cb_fou_xing_zheng_ask'", CheckBox.class);
    // Bound as a LinearLayout with no listener, unlike the ll_ rows on either side of it.
    target.ll_shi_fou_yue_jing = Utils.findRequiredViewAsType(source, R.id.ll_shi_fou_yue_jing, "field 'll_shi_fou_yue_jing'", LinearLayout.class);
    // Last clickable pair. After its two blocks, every Clickable field of this object has been
    // assigned.
    view = Utils.findRequiredView(source, R.id.ll_shi_xing_zheng, "field 'll_shi_xing_zheng' and method 'onll_shi_xing_zheng'");
    target.ll_shi_xing_zheng = Utils.castView(view, R.id.ll_shi_xing_zheng, "field 'll_shi_xing_zheng'", LinearLayout.class);
    llShiXingZhengClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_shi_xing_zheng();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fou_xing_zheng, "field 'll_fou_xing_zheng' and method 'onll_fou_xing_zheng'");
    target.ll_fou_xing_zheng = Utils.castView(view, R.id.ll_fou_xing_zheng, "field 'll_fou_xing_zheng'", LinearLayout.class);
    llFouXingZhengClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_fou_xing_zheng();
      }
    });
    target.cb_shi_xing_zheng = Utils.findRequiredViewAsType(source, R.id.cb_shi_xing_zheng, "field 'cb_shi_xing_zheng'", CheckBox.class);
    target.cb_fou_xing_zheng = Utils.findRequiredViewAsType(source, R.id.cb_fou_xing_zheng, "field 'cb_fou_xing_zheng'", CheckBox.class);
    // The rest of the constructor binds display views only. None of them get a listener, so none
    // have a Clickable field or a clearing step in unbind.
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.tv_real_top_name = Utils.findRequiredViewAsType(source, R.id.tv_real_top_name, "field 'tv_real_top_name'", TextView.class);
    // A second pair of TestViewNormal fields, checked for type in the same way as the earlier
    // pair.
    target.item3_qu_guang_bu_zheng_zuo = Utils.findRequiredViewAsType(source, R.id.item3_qu_guang_bu_zheng_zuo, "field 'item3_qu_guang_bu_zheng_zuo'", TestViewNormal.class);
    target.item3_qu_guang_bu_zheng_you = Utils.findRequiredViewAsType(source, R.id.item3_qu_guang_bu_zheng_you, "field 'item3_qu_guang_bu_zheng_you'", TestViewNormal.class);
    target.tv_shen_gao_yi_chang = Utils.findRequiredViewAsType(source, R.id.tv_shen_gao_yi_chang, "field 'tv_shen_gao_yi_chang'", TextView.class);
    target.tv_ti_zhong_yi_chang = Utils.findRequiredViewAsType(source, R.id.tv_ti_zhong_yi_chang, "field 'tv_ti_zhong_yi_chang'", TextView.class);
    target.tv_sheng_zhang_zhuang_kuang = Utils.findRequiredViewAsType(source, R.id.tv_sheng_zhang_zhuang_kuang, "field 'tv_sheng_zhang_zhuang_kuang'", TextView.class);
    target.tv_bmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tv_bmi'", TextView.class);
    // Last lookup. Reaching the end of the constructor means every id above was present with a
    // fitting type.
    target.spinner_age = Utils.findRequiredViewAsType(source, R.id.spinner_age, "field 'spinner_age'", Spinner.class);
  }

  /**
   * Releases the target: nulls every view field the constructor set, then detaches the click
   * listeners. A second call throws, so callers must make sure it runs only once for each binding.
   */
  @Override
  public void unbind() {
    // Copied into a local so the target's fields can still be cleared through it after this.target
    // is nulled.
    YuanCeItemActivity target = this.target;
    // A second unbind finds null here and throws IllegalStateException instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call hits the guard above rather than repeating
    // the clearing.
    this.target = null;

    // Nulls the target's references so the activity no longer holds the views. Any target code
    // that reads these fields after unbinding sees null.
    target.new_grid_lin2 = null;
    target.tv_shili_notice = null;
    target.ll_chuan_jin_jian_cha = null;
    target.rl_disease = null;
    target.tv_shili_notice_university = null;
    target.spinner_eye_ill = null;
    target.ll_eyeill2 = null;
    target.ll_eyeill3 = null;
    target.et_eye_ill = null;
    target.et_eye_ill_other = null;
    target.tv_cewan_qianqu_xiongduan_2du = null;
    target.tv_cewan_qianqu_xiongduan_3du = null;
    target.tv_cewan_qianqu_yaoxiongduan_2du = null;
    target.tv_cewan_qianqu_yaoxiongduan_3du = null;
    target.tv_cewan_qianqu_yaoduan_2du = null;
    target.tv_cewan_qianqu_yaoduan_3du = null;
    target.tv_cewan_quganxuanzhuan_xiong_du = null;
    target.tv_cewan_quganxuanzhuan_yaoxiong_du = null;
    target.tv_cewan_quganxuanzhuan_yao_du = null;
    // Also includes fields whose views got listeners. Nulling them here does not remove the
    // listener, which is why the Clickable fields are handled separately below.
    target.cb_cewan_yiban_1 = null;
    target.cb_cewan_yiban_2 = null;
    target.cb_cewan_yiban_3 = null;
    target.cb_cewan_yiban_4 = null;
    target.cb_cewan_yiban_5 = null;
    target.cb_cewan_yiban_6 = null;
    // Nulling the row fields only cuts the target's link. The listeners stay on the views until
    // the loop-like sequence at the end of this method removes them.
    target.ll_cewan_yiban_1 = null;
    target.ll_cewan_yiban_2 = null;
    target.ll_cewan_yiban_3 = null;
    target.ll_cewan_yiban_4 = null;
    target.ll_cewan_yiban_5 = null;
    target.ll_cewan_yiban_6 = null;
    // Fields are cleared group by group in the order the constructor assigned them, which makes it
    // easy to check that each assignment has a matching null.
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
    // The group with two rows and no EditText fields. Only four fields are cleared here.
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
    // The TextView row is cleared here like the LinearLayout rows. Its listener is removed later
    // through tvJzwqAllNormalClickable.
    target.tv_jzwq_all_normal = null;
    target.item3_chuan_jin_zuo = null;
    target.item3_chuan_jin_you = null;
    // Pair rows and their checkboxes are cleared in the same row-then-checkbox order used when
    // binding.
    target.ll_shi_ji_zhu_wan_qu = null;
    target.ll_fou_ji_zhu_wan_qu = null;
    target.cb_shi_ji_zhu_wan_qu = null;
    target.cb_fou_ji_zhu_wan_qu = null;
    target.ll_shi_qu_chi = null;
    target.ll_fou_qu_chi = null;
    target.cb_shi_qu_chi = null;
    target.cb_fou_qu_chi = null;
    target.tv_xingzheng_ask = null;
    target.ll_shi_xing_zheng_ask = null;
    target.ll_fou_xing_zheng_ask = null;
    target.cb_shi_xing_zheng_ask = null;
    target.cb_fou_xing_zheng_ask = null;
    target.ll_shi_fou_yue_jing = null;
    target.ll_shi_xing_zheng = null;
    target.ll_fou_xing_zheng = null;
    target.cb_shi_xing_zheng = null;
    target.cb_fou_xing_zheng = null;
    // The display-only views from the end of the constructor. None of them has a listener to
    // detach.
    target.iv_check = null;
    target.tv_real_top_name = null;
    target.item3_qu_guang_bu_zheng_zuo = null;
    target.item3_qu_guang_bu_zheng_you = null;
    target.tv_shen_gao_yi_chang = null;
    target.tv_ti_zhong_yi_chang = null;
    target.tv_sheng_zhang_zhuang_kuang = null;
    target.tv_bmi = null;
    target.spinner_age = null;

    // Detaches each listener through the View this object kept. Setting null replaces the
    // anonymous listener, which holds target, so the view no longer leads back to the activity.
    llCewanYiban1Clickable.setOnClickListener(null);
    // Dropping the reference after detaching means this binding object no longer keeps the view
    // reachable either.
    llCewanYiban1Clickable = null;
    llCewanYiban2Clickable.setOnClickListener(null);
    llCewanYiban2Clickable = null;
    llCewanYiban3Clickable.setOnClickListener(null);
    llCewanYiban3Clickable = null;
    llCewanYiban4Clickable.setOnClickListener(null);
    llCewanYiban4Clickable = null;
    llCewanYiban5Clickable.setOnClickListener(null);
    llCewanYiban5Clickable = null;
    llCewanYiban6Clickable.setOnClickListener(null);
    llCewanYiban6Clickable = null;
    llCewanQianquXiongduan1Clickable.setOnClickListener(null);
    llCewanQianquXiongduan1Clickable = null;
    llCewanQianquXiongduan2Clickable.setOnClickListener(null);
    llCewanQianquXiongduan2Clickable = null;
    llCewanQianquXiongduan3Clickable.setOnClickListener(null);
    llCewanQianquXiongduan3Clickable = null;
    llCewanQianquYaoxiongduan1Clickable.setOnClickListener(null);
    llCewanQianquYaoxiongduan1Clickable = null;
    llCewanQianquYaoxiongduan2Clickable.setOnClickListener(null);
    llCewanQianquYaoxiongduan2Clickable = null;
    llCewanQianquYaoxiongduan3Clickable.setOnClickListener(null);
    llCewanQianquYaoxiongduan3Clickable = null;
    llCewanQianquYaoduan1Clickable.setOnClickListener(null);
    llCewanQianquYaoduan1Clickable = null;
    llCewanQianquYaoduan2Clickable.setOnClickListener(null);
    llCewanQianquYaoduan2Clickable = null;
    llCewanQianquYaoduan3Clickable.setOnClickListener(null);
    llCewanQianquYaoduan3Clickable = null;
    llCewanJizhuyundong1Clickable.setOnClickListener(null);
    llCewanJizhuyundong1Clickable = null;
    llCewanJizhuyundong2Clickable.setOnClickListener(null);
    llCewanJizhuyundong2Clickable = null;
    // Same two steps for each group's rows, in the order the constructor attached them.
    llQianhouYiban1Clickable.setOnClickListener(null);
    llQianhouYiban1Clickable = null;
    llQianhouYiban2Clickable.setOnClickListener(null);
    llQianhouYiban2Clickable = null;
    llQianhouYiban3Clickable.setOnClickListener(null);
    llQianhouYiban3Clickable = null;
    llQianhouFuwo1Clickable.setOnClickListener(null);
    llQianhouFuwo1Clickable = null;
    llQianhouFuwo2Clickable.setOnClickListener(null);
    llQianhouFuwo2Clickable = null;
    llQianhouFuwo3Clickable.setOnClickListener(null);
    llQianhouFuwo3Clickable = null;
    llJizhubingshi1Clickable.setOnClickListener(null);
    llJizhubingshi1Clickable = null;
    llJizhubingshi2Clickable.setOnClickListener(null);
    llJizhubingshi2Clickable = null;
    llJizhubingshi3Clickable.setOnClickListener(null);
    llJizhubingshi3Clickable = null;
    llJizhubingshi4Clickable.setOnClickListener(null);
    llJizhubingshi4Clickable = null;
    // The seven rows of the largest group, each detached and then forgotten.
    llChushaijieguo1Clickable.setOnClickListener(null);
    llChushaijieguo1Clickable = null;
    llChushaijieguo2Clickable.setOnClickListener(null);
    llChushaijieguo2Clickable = null;
    llChushaijieguo3Clickable.setOnClickListener(null);
    llChushaijieguo3Clickable = null;
    llChushaijieguo4Clickable.setOnClickListener(null);
    llChushaijieguo4Clickable = null;
    llChushaijieguo5Clickable.setOnClickListener(null);
    llChushaijieguo5Clickable = null;
    llChushaijieguo6Clickable.setOnClickListener(null);
    llChushaijieguo6Clickable = null;
    llChushaijieguo7Clickable.setOnClickListener(null);
    llChushaijieguo7Clickable = null;
    // Same detach for the TextView row. The field is typed View, so setOnClickListener needs no
    // cast.
    tvJzwqAllNormalClickable.setOnClickListener(null);
    tvJzwqAllNormalClickable = null;
    // The paired rows are detached in the same order they were bound.
    llShiJiZhuWanQuClickable.setOnClickListener(null);
    llShiJiZhuWanQuClickable = null;
    llFouJiZhuWanQuClickable.setOnClickListener(null);
    llFouJiZhuWanQuClickable = null;
    llShiQuChiClickable.setOnClickListener(null);
    llShiQuChiClickable = null;
    llFouQuChiClickable.setOnClickListener(null);
    llFouQuChiClickable = null;
    llShiXingZhengAskClickable.setOnClickListener(null);
    llShiXingZhengAskClickable = null;
    llFouXingZhengAskClickable.setOnClickListener(null);
    llFouXingZhengAskClickable = null;
    llShiXingZhengClickable.setOnClickListener(null);
    llShiXingZhengClickable = null;
    // Last pair. By this point all 43 Clickable fields assigned in the constructor have been
    // detached and cleared, each exactly once.
    llFouXingZhengClickable.setOnClickListener(null);
    llFouXingZhengClickable = null;
  }
}
