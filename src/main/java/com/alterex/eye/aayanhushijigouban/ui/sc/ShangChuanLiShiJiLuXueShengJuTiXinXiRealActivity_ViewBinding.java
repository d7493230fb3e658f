/*
 * Binds one activity's layout views into that activity's fields and connects row taps to its
 * handler methods, using ButterKnife's Utils lookups and DebouncingOnClickListener. The
 * constructor walks a fixed list of resource ids under a root view. It casts each view it finds to
 * the field's class and writes it straight into the activity. For every clickable LinearLayout row
 * it also keeps its own reference to the view, so that the listener can be removed later. unbind
 * undoes this: it nulls the fields the constructor filled, in the same order, and then detaches
 * the listeners it attached. Construct the binding once, after the layout exists, and unbind it at
 * most once.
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
 * The binding holds the activity being bound plus one View reference per clickable row. Lookups
 * fail fast. If an id is missing from the layout, or a view has the wrong class, ButterKnife's
 * Utils throws an IllegalStateException that carries the description string. The layout ids and
 * the activity's field types must therefore stay in step with this list.
 */
public class ShangChuanLiShiJiLuXueShengJuTiXinXiRealActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null and treats that null as the
   * sign that the bindings are already gone, so a second unbind throws.
   */
  private ShangChuanLiShiJiLuXueShengJuTiXinXiRealActivity target;

  /**
   * The same View object that is stored into the activity's ll_shi_qu_chi field. It is kept here
   * so unbind can still clear the click listener after the activity's field has been nulled.
   */
  private View shiQuChiClickView;

  /**
   * Row paired with the ll_fou_qu_chi field. Its listener calls onll_fou_qu_chi.
   */
  private View fouQuChiClickView;

  /**
   * First of six rows in the cewan_yiban group, numbered 1 to 6 across these fields. unbind
   * detaches them in the same order they were wired.
   */
  private View cewanYiban1ClickView;

  private View cewanYiban2ClickView;

  private View cewanYiban3ClickView;

  private View cewanYiban4ClickView;

  private View cewanYiban5ClickView;

  private View cewanYiban6ClickView;

  /**
   * Three rows for the qianqu_xiongduan group. The yaoxiongduan and yaoduan groups below follow
   * the same three-row shape.
   */
  private View cewanQianquXiongduan1ClickView;

  private View cewanQianquXiongduan2ClickView;

  private View cewanQianquXiongduan3ClickView;

  /**
   * Rows for the qianqu_yaoxiongduan group.
   */
  private View cewanQianquYaoxiongduan1ClickView;

  private View cewanQianquYaoxiongduan2ClickView;

  private View cewanQianquYaoxiongduan3ClickView;

  /**
   * Rows for the qianqu_yaoduan group, three in all.
   */
  private View cewanQianquYaoduan1ClickView;

  private View cewanQianquYaoduan2ClickView;

  private View cewanQianquYaoduan3ClickView;

  /**
   * Two rows for the jizhuyundong group.
   */
  private View cewanJizhuyundong1ClickView;

  private View cewanJizhuyundong2ClickView;

  /**
   * Three rows for qianhou_yiban, followed by three for qianhou_fuwo.
   */
  private View qianhouYiban1ClickView;

  private View qianhouYiban2ClickView;

  private View qianhouYiban3ClickView;

  /**
   * qianhou_fuwo rows. These are separate from the ll_qianhou_fuwo container, which gets no
   * listener and so has no field here.
   */
  private View qianhouFuwo1ClickView;

  private View qianhouFuwo2ClickView;

  private View qianhouFuwo3ClickView;

  /**
   * Four rows for jizhubingshi.
   */
  private View jizhubingshi1ClickView;

  private View jizhubingshi2ClickView;

  private View jizhubingshi3ClickView;

  private View jizhubingshi4ClickView;

  /**
   * Seven rows for chushaijieguo, the largest group.
   */
  private View chushaijieguo1ClickView;

  private View chushaijieguo2ClickView;

  private View chushaijieguo3ClickView;

  private View chushaijieguo4ClickView;

  private View chushaijieguo5ClickView;

  private View chushaijieguo6ClickView;

  /**
   * Last of the stored rows. All 36 ClickView fields are non-null between construction and unbind,
   * and null after it.
   */
  private View chushaijieguo7ClickView;

  /**
   * Entry point for an activity: it searches from the window's decor view, which contains the
   * content set with setContentView. Call it only after the layout has been inflated, or the first
   * required lookup throws.
   */
  public ShangChuanLiShiJiLuXueShengJuTiXinXiRealActivity_ViewBinding(ShangChuanLiShiJiLuXueShengJuTiXinXiRealActivity target) {
    // getWindow().getDecorView() creates the decor view if it does not exist yet. The ids are
    // still found only if the activity's layout was set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup against source, in this order. If one lookup fails partway, the fields
   * already assigned stay set and the listeners already attached stay attached. Nothing here rolls
   * back, and the caller gets no binding object to unbind them with.
   */
  public ShangChuanLiShiJiLuXueShengJuTiXinXiRealActivity_ViewBinding(ShangChuanLiShiJiLuXueShengJuTiXinXiRealActivity target,
      View source) {
    // Set first. The click listeners below do not read this field; they capture the constructor
    // parameter directly.
    this.target = target;

    // Reused scratch variable. Each clickable row is found as a plain View, cast into the activity
    // field, remembered in its ClickView field and given a listener, and then the variable moves
    // on to the next row.
    View view;
    // The description string is used only in the exception message when the id is missing. It
    // names both the field and the handler, so a failure points at the right member.
    view = Utils.findRequiredView(source, R.id.ll_shi_qu_chi, "field 'll_shi_qu_chi' and method 'onll_shi_qu_chi'");
    // castView checks that the found view really is a LinearLayout. That same View object then
    // serves as both the field value and the host for the listener.
    target.ll_shi_qu_chi = Utils.castView(view, R.id.ll_shi_qu_chi, "field 'll_shi_qu_chi'", LinearLayout.class);
    shiQuChiClickView = view;
    // DebouncingOnClickListener ignores a tap that arrives before a runnable, posted to the view's
    // queue on the previous tap, has re-enabled clicks. A double tap on one row therefore runs its
    // handler once. The gate is shared by all such listeners, so taps on two different rows in
    // that window also give only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured constructor parameter, not this.target, so clearing the
        // binding's field alone would not stop these calls. For that reason unbind removes the
        // listener itself.
        target.onll_shi_qu_chi();
      }
    });
    // Second row of the first pair. Each row has its own handler method, so any link between the
    // two rows is kept in the activity, not here.
    view = Utils.findRequiredView(source, R.id.ll_fou_qu_chi, "field 'll_fou_qu_chi' and method 'onll_fou_qu_chi'");
    target.ll_fou_qu_chi = Utils.castView(view, R.id.ll_fou_qu_chi, "field 'll_fou_qu_chi'", LinearLayout.class);
    fouQuChiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_fou_qu_chi();
      }
    });
    // Checkboxes are bound as fields only, with no listener here. findRequiredViewAsType does the
    // lookup and the class check in one call.
    target.cb_shi_qu_chi = Utils.findRequiredViewAsType(source, R.id.cb_shi_qu_chi, "field 'cb_shi_qu_chi'", CheckBox.class);
    target.cb_fou_qu_chi = Utils.findRequiredViewAsType(source, R.id.cb_fou_qu_chi, "field 'cb_fou_qu_chi'", CheckBox.class);
    // Text labels bound for the activity to read or update. They get no handlers and no ClickView
    // field, so unbind only nulls them.
    target.tv_cewan_qianqu_xiongduan_2du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_xiongduan_2du, "field 'tv_cewan_qianqu_xiongduan_2du'", TextView.class);
    target.tv_cewan_qianqu_xiongduan_3du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_xiongduan_3du, "field 'tv_cewan_qianqu_xiongduan_3du'", TextView.class);
    target.tv_cewan_qianqu_yaoxiongduan_2du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoxiongduan_2du, "field 'tv_cewan_qianqu_yaoxiongduan_2du'", TextView.class);
    target.tv_cewan_qianqu_yaoxiongduan_3du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoxiongduan_3du, "field 'tv_cewan_qianqu_yaoxiongduan_3du'", TextView.class);
    target.tv_cewan_qianqu_yaoduan_2du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoduan_2du, "field 'tv_cewan_qianqu_yaoduan_2du'", TextView.class);
    target.tv_cewan_qianqu_yaoduan_3du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoduan_3du, "field 'tv_cewan_qianqu_yaoduan_3du'", TextView.class);
    target.tv_cewan_quganxuanzhuan_xiong_du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_quganxuanzhuan_xiong_du, "field 'tv_cewan_quganxuanzhuan_xiong_du'", TextView.class);
    target.tv_cewan_quganxuanzhuan_yaoxiong_du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_quganxuanzhuan_yaoxiong_du, "field 'tv_cewan_quganxuanzhuan_yaoxiong_du'", TextView.class);
    target.tv_cewan_quganxuanzhuan_yao_du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_quganxuanzhuan_yao_du, "field 'tv_cewan_quganxuanzhuan_yao_du'", TextView.class);
    // The six cewan_yiban checkboxes are bound before their six rows. The numeric suffix pairs
    // cb_cewan_yiban_n with ll_cewan_yiban_n.
    target.cb_cewan_yiban_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_1, "field 'cb_cewan_yiban_1'", CheckBox.class);
    target.cb_cewan_yiban_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_2, "field 'cb_cewan_yiban_2'", CheckBox.class);
    target.cb_cewan_yiban_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_3, "field 'cb_cewan_yiban_3'", CheckBox.class);
    target.cb_cewan_yiban_4 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_4, "field 'cb_cewan_yiban_4'", CheckBox.class);
    target.cb_cewan_yiban_5 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_5, "field 'cb_cewan_yiban_5'", CheckBox.class);
    target.cb_cewan_yiban_6 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_6, "field 'cb_cewan_yiban_6'", CheckBox.class);
    // Rows one to five follow the same recipe: look up as View, cast to LinearLayout into the
    // activity, remember the view, and attach a debounced listener that calls the onll method with
    // the same suffix.
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_1, "field 'll_cewan_yiban_1' and method 'onll_cewan_yiban_1'");
    target.ll_cewan_yiban_1 = Utils.castView(view, R.id.ll_cewan_yiban_1, "field 'll_cewan_yiban_1'", LinearLayout.class);
    cewanYiban1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_2, "field 'll_cewan_yiban_2' and method 'onll_cewan_yiban_2'");
    target.ll_cewan_yiban_2 = Utils.castView(view, R.id.ll_cewan_yiban_2, "field 'll_cewan_yiban_2'", LinearLayout.class);
    cewanYiban2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_3, "field 'll_cewan_yiban_3' and method 'onll_cewan_yiban_3'");
    target.ll_cewan_yiban_3 = Utils.castView(view, R.id.ll_cewan_yiban_3, "field 'll_cewan_yiban_3'", LinearLayout.class);
    cewanYiban3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_4, "field 'll_cewan_yiban_4' and method 'onll_cewan_yiban_4'");
    target.ll_cewan_yiban_4 = Utils.castView(view, R.id.ll_cewan_yiban_4, "field 'll_cewan_yiban_4'", LinearLayout.class);
    cewanYiban4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_4();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_5, "field 'll_cewan_yiban_5' and method 'onll_cewan_yiban_5'");
    target.ll_cewan_yiban_5 = Utils.castView(view, R.id.ll_cewan_yiban_5, "field 'll_cewan_yiban_5'", LinearLayout.class);
    cewanYiban5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_yiban_5();
      }
    });
    // Row six differs from rows one to five. Its description string and listener name the method
    // ll_cewan_yiban_6, which has the same name as the field bound on the next line. Java keeps
    // field and method names in separate namespaces, so both resolve.
    view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_6, "field 'll_cewan_yiban_6' and method 'll_cewan_yiban_6'");
    target.ll_cewan_yiban_6 = Utils.castView(view, R.id.ll_cewan_yiban_6, "field 'll_cewan_yiban_6'", LinearLayout.class);
    cewanYiban6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Invokes the activity method ll_cewan_yiban_6, not one with the onll prefix. Renaming
        // that method in the activity requires changing this call to match.
        target.ll_cewan_yiban_6();
      }
    });
    // Each of the three qianqu groups binds three checkboxes, then two EditTexts numbered 2 and 3,
    // then three rows. None of these groups has an EditText with suffix 1.
    target.cb_cewan_qianqu_xiongduan_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_xiongduan_1, "field 'cb_cewan_qianqu_xiongduan_1'", CheckBox.class);
    target.cb_cewan_qianqu_xiongduan_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_xiongduan_2, "field 'cb_cewan_qianqu_xiongduan_2'", CheckBox.class);
    target.cb_cewan_qianqu_xiongduan_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_xiongduan_3, "field 'cb_cewan_qianqu_xiongduan_3'", CheckBox.class);
    // Text inputs with suffixes 2 and 3, bound without listeners. Reading their contents is left
    // to the activity.
    target.et_cewan_qianqu_xiongduan_2 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_xiongduan_2, "field 'et_cewan_qianqu_xiongduan_2'", EditText.class);
    target.et_cewan_qianqu_xiongduan_3 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_xiongduan_3, "field 'et_cewan_qianqu_xiongduan_3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_xiongduan_1, "field 'll_cewan_qianqu_xiongduan_1' and method 'onll_cewan_qianqu_xiongduan_1'");
    target.ll_cewan_qianqu_xiongduan_1 = Utils.castView(view, R.id.ll_cewan_qianqu_xiongduan_1, "field 'll_cewan_qianqu_xiongduan_1'", LinearLayout.class);
    cewanQianquXiongduan1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_xiongduan_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_xiongduan_2, "field 'll_cewan_qianqu_xiongduan_2' and method 'onll_cewan_qianqu_xiongduan_2'");
    target.ll_cewan_qianqu_xiongduan_2 = Utils.castView(view, R.id.ll_cewan_qianqu_xiongduan_2, "field 'll_cewan_qianqu_xiongduan_2'", LinearLayout.class);
    cewanQianquXiongduan2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_xiongduan_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_xiongduan_3, "field 'll_cewan_qianqu_xiongduan_3' and method 'onll_cewan_qianqu_xiongduan_3'");
    target.ll_cewan_qianqu_xiongduan_3 = Utils.castView(view, R.id.ll_cewan_qianqu_xiongduan_3, "field 'll_cewan_qianqu_xiongduan_3'", LinearLayout.class);
    cewanQianquXiongduan3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_xiongduan_3();
      }
    });
    // Same shape as the xiongduan group: three checkboxes, EditTexts 2 and 3, then three clickable
    // rows.
    target.cb_cewan_qianqu_yaoxiongduan_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoxiongduan_1, "field 'cb_cewan_qianqu_yaoxiongduan_1'", CheckBox.class);
    target.cb_cewan_qianqu_yaoxiongduan_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoxiongduan_2, "field 'cb_cewan_qianqu_yaoxiongduan_2'", CheckBox.class);
    target.cb_cewan_qianqu_yaoxiongduan_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoxiongduan_3, "field 'cb_cewan_qianqu_yaoxiongduan_3'", CheckBox.class);
    target.et_cewan_qianqu_yaoxiongduan_2 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoxiongduan_2, "field 'et_cewan_qianqu_yaoxiongduan_2'", EditText.class);
    target.et_cewan_qianqu_yaoxiongduan_3 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoxiongduan_3, "field 'et_cewan_qianqu_yaoxiongduan_3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoxiongduan_1, "field 'll_cewan_qianqu_yaoxiongduan_1' and method 'onll_cewan_qianqu_yaoxiongduan_1'");
    target.ll_cewan_qianqu_yaoxiongduan_1 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoxiongduan_1, "field 'll_cewan_qianqu_yaoxiongduan_1'", LinearLayout.class);
    cewanQianquYaoxiongduan1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoxiongduan_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoxiongduan_2, "field 'll_cewan_qianqu_yaoxiongduan_2' and method 'onll_cewan_qianqu_yaoxiongduan_2'");
    target.ll_cewan_qianqu_yaoxiongduan_2 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoxiongduan_2, "field 'll_cewan_qianqu_yaoxiongduan_2'", LinearLayout.class);
    cewanQianquYaoxiongduan2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoxiongduan_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoxiongduan_3, "field 'll_cewan_qianqu_yaoxiongduan_3' and method 'onll_cewan_qianqu_yaoxiongduan_3'");
    target.ll_cewan_qianqu_yaoxiongduan_3 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoxiongduan_3, "field 'll_cewan_qianqu_yaoxiongduan_3'", LinearLayout.class);
    cewanQianquYaoxiongduan3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoxiongduan_3();
      }
    });
    // The yaoduan group repeats the shape of the two groups before it.
    target.cb_cewan_qianqu_yaoduan_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoduan_1, "field 'cb_cewan_qianqu_yaoduan_1'", CheckBox.class);
    target.cb_cewan_qianqu_yaoduan_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoduan_2, "field 'cb_cewan_qianqu_yaoduan_2'", CheckBox.class);
    target.cb_cewan_qianqu_yaoduan_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoduan_3, "field 'cb_cewan_qianqu_yaoduan_3'", CheckBox.class);
    target.et_cewan_qianqu_yaoduan_2 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoduan_2, "field 'et_cewan_qianqu_yaoduan_2'", EditText.class);
    target.et_cewan_qianqu_yaoduan_3 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoduan_3, "field 'et_cewan_qianqu_yaoduan_3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoduan_1, "field 'll_cewan_qianqu_yaoduan_1' and method 'onll_cewan_qianqu_yaoduan_1'");
    target.ll_cewan_qianqu_yaoduan_1 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoduan_1, "field 'll_cewan_qianqu_yaoduan_1'", LinearLayout.class);
    cewanQianquYaoduan1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoduan_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoduan_2, "field 'll_cewan_qianqu_yaoduan_2' and method 'onll_cewan_qianqu_yaoduan_2'");
    target.ll_cewan_qianqu_yaoduan_2 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoduan_2, "field 'll_cewan_qianqu_yaoduan_2'", LinearLayout.class);
    cewanQianquYaoduan2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoduan_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoduan_3, "field 'll_cewan_qianqu_yaoduan_3' and method 'onll_cewan_qianqu_yaoduan_3'");
    target.ll_cewan_qianqu_yaoduan_3 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoduan_3, "field 'll_cewan_qianqu_yaoduan_3'", LinearLayout.class);
    cewanQianquYaoduan3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_qianqu_yaoduan_3();
      }
    });
    // The jizhuyundong group has two checkboxes and two rows, and no EditText.
    target.cb_cewan_jizhuyundong_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_jizhuyundong_1, "field 'cb_cewan_jizhuyundong_1'", CheckBox.class);
    target.cb_cewan_jizhuyundong_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_jizhuyundong_2, "field 'cb_cewan_jizhuyundong_2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_cewan_jizhuyundong_1, "field 'll_cewan_jizhuyundong_1' and method 'onll_cewan_jizhuyundong_1'");
    target.ll_cewan_jizhuyundong_1 = Utils.castView(view, R.id.ll_cewan_jizhuyundong_1, "field 'll_cewan_jizhuyundong_1'", LinearLayout.class);
    cewanJizhuyundong1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler is called with no arguments. The View v passed to doClick is ignored, so a
        // handler can tell which row fired only by which method runs.
        target.onll_cewan_jizhuyundong_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cewan_jizhuyundong_2, "field 'll_cewan_jizhuyundong_2' and method 'onll_cewan_jizhuyundong_2'");
    target.ll_cewan_jizhuyundong_2 = Utils.castView(view, R.id.ll_cewan_jizhuyundong_2, "field 'll_cewan_jizhuyundong_2'", LinearLayout.class);
    cewanJizhuyundong2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_cewan_jizhuyundong_2();
      }
    });
    // This container is bound without a click handler. Unlike the numbered rows it gets no
    // ClickView field, so unbind only nulls it.
    target.ll_cewan_quganxuanzhuan = Utils.findRequiredViewAsType(source, R.id.ll_cewan_quganxuanzhuan, "field 'll_cewan_quganxuanzhuan'", LinearLayout.class);
    // Three inputs, suffixed xiong, yaoxiong and yao, matching the three tv_cewan_quganxuanzhuan
    // labels bound earlier.
    target.et_cewan_quganxuanzhuan_xiong = Utils.findRequiredViewAsType(source, R.id.et_cewan_quganxuanzhuan_xiong, "field 'et_cewan_quganxuanzhuan_xiong'", EditText.class);
    target.et_cewan_quganxuanzhuan_yaoxiong = Utils.findRequiredViewAsType(source, R.id.et_cewan_quganxuanzhuan_yaoxiong, "field 'et_cewan_quganxuanzhuan_yaoxiong'", EditText.class);
    target.et_cewan_quganxuanzhuan_yao = Utils.findRequiredViewAsType(source, R.id.et_cewan_quganxuanzhuan_yao, "field 'et_cewan_quganxuanzhuan_yao'", EditText.class);
    // qianhou_yiban has three checkboxes and three rows, and no inputs.
    target.cb_qianhou_yiban_1 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_yiban_1, "field 'cb_qianhou_yiban_1'", CheckBox.class);
    target.cb_qianhou_yiban_2 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_yiban_2, "field 'cb_qianhou_yiban_2'", CheckBox.class);
    target.cb_qianhou_yiban_3 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_yiban_3, "field 'cb_qianhou_yiban_3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_qianhou_yiban_1, "field 'll_qianhou_yiban_1' and method 'onll_qianhou_yiban_1'");
    target.ll_qianhou_yiban_1 = Utils.castView(view, R.id.ll_qianhou_yiban_1, "field 'll_qianhou_yiban_1'", LinearLayout.class);
    qianhouYiban1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_yiban_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qianhou_yiban_2, "field 'll_qianhou_yiban_2' and method 'onll_qianhou_yiban_2'");
    target.ll_qianhou_yiban_2 = Utils.castView(view, R.id.ll_qianhou_yiban_2, "field 'll_qianhou_yiban_2'", LinearLayout.class);
    qianhouYiban2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_yiban_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qianhou_yiban_3, "field 'll_qianhou_yiban_3' and method 'onll_qianhou_yiban_3'");
    target.ll_qianhou_yiban_3 = Utils.castView(view, R.id.ll_qianhou_yiban_3, "field 'll_qianhou_yiban_3'", LinearLayout.class);
    qianhouYiban3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_yiban_3();
      }
    });
    // ll_qianhou_fuwo is a plain container with no listener, distinct from the numbered
    // ll_qianhou_fuwo_1 to _3 rows wired below.
    target.ll_qianhou_fuwo = Utils.findRequiredViewAsType(source, R.id.ll_qianhou_fuwo, "field 'll_qianhou_fuwo'", LinearLayout.class);
    target.cb_qianhou_fuwo_1 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_fuwo_1, "field 'cb_qianhou_fuwo_1'", CheckBox.class);
    target.cb_qianhou_fuwo_2 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_fuwo_2, "field 'cb_qianhou_fuwo_2'", CheckBox.class);
    target.cb_qianhou_fuwo_3 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_fuwo_3, "field 'cb_qianhou_fuwo_3'", CheckBox.class);
    // The same View is written to ll_qianhou_fuwo_1 and kept in qianhouFuwo1ClickView, and unbind
    // clears both.
    view = Utils.findRequiredView(source, R.id.ll_qianhou_fuwo_1, "field 'll_qianhou_fuwo_1' and method 'onll_qianhou_fuwo_1'");
    target.ll_qianhou_fuwo_1 = Utils.castView(view, R.id.ll_qianhou_fuwo_1, "field 'll_qianhou_fuwo_1'", LinearLayout.class);
    qianhouFuwo1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_fuwo_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qianhou_fuwo_2, "field 'll_qianhou_fuwo_2' and method 'onll_qianhou_fuwo_2'");
    target.ll_qianhou_fuwo_2 = Utils.castView(view, R.id.ll_qianhou_fuwo_2, "field 'll_qianhou_fuwo_2'", LinearLayout.class);
    qianhouFuwo2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_fuwo_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qianhou_fuwo_3, "field 'll_qianhou_fuwo_3' and method 'onll_qianhou_fuwo_3'");
    target.ll_qianhou_fuwo_3 = Utils.castView(view, R.id.ll_qianhou_fuwo_3, "field 'll_qianhou_fuwo_3'", LinearLayout.class);
    qianhouFuwo3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_qianhou_fuwo_3();
      }
    });
    // jizhubingshi has four checkboxes, then four rows.
    target.cb_jizhubingshi_1 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_1, "field 'cb_jizhubingshi_1'", CheckBox.class);
    target.cb_jizhubingshi_2 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_2, "field 'cb_jizhubingshi_2'", CheckBox.class);
    target.cb_jizhubingshi_3 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_3, "field 'cb_jizhubingshi_3'", CheckBox.class);
    target.cb_jizhubingshi_4 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_4, "field 'cb_jizhubingshi_4'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_1, "field 'll_jizhubingshi_1' and method 'onll_jizhubingshi_1'");
    target.ll_jizhubingshi_1 = Utils.castView(view, R.id.ll_jizhubingshi_1, "field 'll_jizhubingshi_1'", LinearLayout.class);
    jizhubingshi1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_jizhubingshi_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_2, "field 'll_jizhubingshi_2' and method 'onll_jizhubingshi_2'");
    target.ll_jizhubingshi_2 = Utils.castView(view, R.id.ll_jizhubingshi_2, "field 'll_jizhubingshi_2'", LinearLayout.class);
    jizhubingshi2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_jizhubingshi_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_3, "field 'll_jizhubingshi_3' and method 'onll_jizhubingshi_3'");
    target.ll_jizhubingshi_3 = Utils.castView(view, R.id.ll_jizhubingshi_3, "field 'll_jizhubingshi_3'", LinearLayout.class);
    jizhubingshi3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_jizhubingshi_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_4, "field 'll_jizhubingshi_4' and method 'onll_jizhubingshi_4'");
    target.ll_jizhubingshi_4 = Utils.castView(view, R.id.ll_jizhubingshi_4, "field 'll_jizhubingshi_4'", LinearLayout.class);
    jizhubingshi4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_jizhubingshi_4();
      }
    });
    // chushaijieguo has seven checkboxes, then seven rows. It is the last group in the walk.
    target.cb_chushaijieguo_1 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_1, "field 'cb_chushaijieguo_1'", CheckBox.class);
    target.cb_chushaijieguo_2 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_2, "field 'cb_chushaijieguo_2'", CheckBox.class);
    target.cb_chushaijieguo_3 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_3, "field 'cb_chushaijieguo_3'", CheckBox.class);
    target.cb_chushaijieguo_4 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_4, "field 'cb_chushaijieguo_4'", CheckBox.class);
    target.cb_chushaijieguo_5 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_5, "field 'cb_chushaijieguo_5'", CheckBox.class);
    target.cb_chushaijieguo_6 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_6, "field 'cb_chushaijieguo_6'", CheckBox.class);
    target.cb_chushaijieguo_7 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_7, "field 'cb_chushaijieguo_7'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_1, "field 'll_chushaijieguo_1' and method 'onll_chushaijieguo_1'");
    target.ll_chushaijieguo_1 = Utils.castView(view, R.id.ll_chushaijieguo_1, "field 'll_chushaijieguo_1'", LinearLayout.class);
    chushaijieguo1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_2, "field 'll_chushaijieguo_2' and method 'onll_chushaijieguo_2'");
    target.ll_chushaijieguo_2 = Utils.castView(view, R.id.ll_chushaijieguo_2, "field 'll_chushaijieguo_2'", LinearLayout.class);
    chushaijieguo2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_3, "field 'll_chushaijieguo_3' and method 'onll_chushaijieguo_3'");
    target.ll_chushaijieguo_3 = Utils.castView(view, R.id.ll_chushaijieguo_3, "field 'll_chushaijieguo_3'", LinearLayout.class);
    chushaijieguo3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_4, "field 'll_chushaijieguo_4' and method 'onll_chushaijieguo_4'");
    target.ll_chushaijieguo_4 = Utils.castView(view, R.id.ll_chushaijieguo_4, "field 'll_chushaijieguo_4'", LinearLayout.class);
    chushaijieguo4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_4();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_5, "field 'll_chushaijieguo_5' and method 'onll_chushaijieguo_5'");
    target.ll_chushaijieguo_5 = Utils.castView(view, R.id.ll_chushaijieguo_5, "field 'll_chushaijieguo_5'", LinearLayout.class);
    chushaijieguo5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_5();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_6, "field 'll_chushaijieguo_6' and method 'onll_chushaijieguo_6'");
    target.ll_chushaijieguo_6 = Utils.castView(view, R.id.ll_chushaijieguo_6, "field 'll_chushaijieguo_6'", LinearLayout.class);
    chushaijieguo6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_6();
      }
    });
    // Last lookup. Once it returns, every field listed in unbind holds a view and every ClickView
    // field holds a view with a listener.
    view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_7, "field 'll_chushaijieguo_7' and method 'onll_chushaijieguo_7'");
    target.ll_chushaijieguo_7 = Utils.castView(view, R.id.ll_chushaijieguo_7, "field 'll_chushaijieguo_7'", LinearLayout.class);
    chushaijieguo7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onll_chushaijieguo_7();
      }
    });
  }

  /**
   * After this returns, the activity's bound fields are null, so any activity code that still
   * reads them fails with a NullPointerException.
   */
  @Override
  public void unbind() {
    // Copied into a local so the activity can still be reached after this.target is cleared just
    // below.
    ShangChuanLiShiJiLuXueShengJuTiXinXiRealActivity target = this.target;
    // A second call finds null and throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else. This ordering is what makes the check above trip on any later
    // call.
    this.target = null;

    // Nulls the activity's fields in the same order the constructor assigned them. Labels, inputs
    // and containers are included, not just the clickable rows.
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

    // Removing the listeners has to go through this binding's own references, because the activity
    // fields holding the same views were nulled above. Detaching matters because each listener
    // holds the activity through its captured constructor parameter.
    shiQuChiClickView.setOnClickListener(null);
    // Nulling the reference after detaching lets the binding drop the view as well. The same
    // two-step pair repeats for each of the 36 rows.
    shiQuChiClickView = null;
    fouQuChiClickView.setOnClickListener(null);
    fouQuChiClickView = null;
    cewanYiban1ClickView.setOnClickListener(null);
    cewanYiban1ClickView = null;
    cewanYiban2ClickView.setOnClickListener(null);
    cewanYiban2ClickView = null;
    cewanYiban3ClickView.setOnClickListener(null);
    cewanYiban3ClickView = null;
    cewanYiban4ClickView.setOnClickListener(null);
    cewanYiban4ClickView = null;
    cewanYiban5ClickView.setOnClickListener(null);
    cewanYiban5ClickView = null;
    cewanYiban6ClickView.setOnClickListener(null);
    cewanYiban6ClickView = null;
    cewanQianquXiongduan1ClickView.setOnClickListener(null);
    cewanQianquXiongduan1ClickView = null;
    cewanQianquXiongduan2ClickView.setOnClickListener(null);
    cewanQianquXiongduan2ClickView = null;
    cewanQianquXiongduan3ClickView.setOnClickListener(null);
    cewanQianquXiongduan3ClickView = null;
    cewanQianquYaoxiongduan1ClickView.setOnClickListener(null);
    cewanQianquYaoxiongduan1ClickView = null;
    cewanQianquYaoxiongduan2ClickView.setOnClickListener(null);
    cewanQianquYaoxiongduan2ClickView = null;
    cewanQianquYaoxiongduan3ClickView.setOnClickListener(null);
    cewanQianquYaoxiongduan3ClickView = null;
    cewanQianquYaoduan1ClickView.setOnClickListener(null);
    cewanQianquYaoduan1ClickView = null;
    cewanQianquYaoduan2ClickView.setOnClickListener(null);
    cewanQianquYaoduan2ClickView = null;
    cewanQianquYaoduan3ClickView.setOnClickListener(null);
    cewanQianquYaoduan3ClickView = null;
    cewanJizhuyundong1ClickView.setOnClickListener(null);
    cewanJizhuyundong1ClickView = null;
    cewanJizhuyundong2ClickView.setOnClickListener(null);
    cewanJizhuyundong2ClickView = null;
    qianhouYiban1ClickView.setOnClickListener(null);
    qianhouYiban1ClickView = null;
    qianhouYiban2ClickView.setOnClickListener(null);
    qianhouYiban2ClickView = null;
    qianhouYiban3ClickView.setOnClickListener(null);
    qianhouYiban3ClickView = null;
    qianhouFuwo1ClickView.setOnClickListener(null);
    qianhouFuwo1ClickView = null;
    qianhouFuwo2ClickView.setOnClickListener(null);
    qianhouFuwo2ClickView = null;
    qianhouFuwo3ClickView.setOnClickListener(null);
    qianhouFuwo3ClickView = null;
    jizhubingshi1ClickView.setOnClickListener(null);
    jizhubingshi1ClickView = null;
    jizhubingshi2ClickView.setOnClickListener(null);
    jizhubingshi2ClickView = null;
    jizhubingshi3ClickView.setOnClickListener(null);
    jizhubingshi3ClickView = null;
    jizhubingshi4ClickView.setOnClickListener(null);
    jizhubingshi4ClickView = null;
    chushaijieguo1ClickView.setOnClickListener(null);
    chushaijieguo1ClickView = null;
    chushaijieguo2ClickView.setOnClickListener(null);
    chushaijieguo2ClickView = null;
    chushaijieguo3ClickView.setOnClickListener(null);
    chushaijieguo3ClickView = null;
    chushaijieguo4ClickView.setOnClickListener(null);
    chushaijieguo4ClickView = null;
    chushaijieguo5ClickView.setOnClickListener(null);
    chushaijieguo5ClickView = null;
    chushaijieguo6ClickView.setOnClickListener(null);
    chushaijieguo6ClickView = null;
    // Final pair. After this the binding holds no views and no activity and cannot be used again.
    chushaijieguo7ClickView.setOnClickListener(null);
    chushaijieguo7ClickView = null;
  }
}
