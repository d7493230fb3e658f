/*
 * Connects CheckEyeInfoActivity to its inflated layout. The constructor looks up each widget by
 * resource id, checks it against the declared type and stores it in the matching field of the
 * activity. On 36 LinearLayout rows it also installs a click listener that forwards to a
 * no-argument method on the activity, and keeps a second reference to each of those rows here.
 * unbind later nulls the activity fields first and then uses those private references to detach
 * the listeners. The layout must already exist when binding runs, and unbind may run only once per
 * binding; a second call throws.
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
 * Implements Unbinder, so whoever holds this object can release every view reference through the
 * single unbind call without knowing the field list.
 */
public class CheckEyeInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views. It is non-null from construction until unbind, where
     * nulling it also marks the binding as spent so a repeated unbind is rejected.
     */
    private CheckEyeInfoActivity target;

    /**
     * Holds the same view as target.ll_shi_qu_chi. It is kept here because unbind nulls the
     * activity fields before removing listeners and still needs a handle to each clickable row.
     * Each ...View field below plays the same role for one row, and each is assigned once in the
     * constructor and cleared once in unbind.
     */
    private View llShiQuChiView;
    private View llFouQuChiView;
    /**
     * Handles for the six cewan_yiban rows, in the same order they are wired in the constructor
     * and released in unbind.
     */
    private View llCewanYiban1View;
    private View llCewanYiban2View;
    private View llCewanYiban3View;
    private View llCewanYiban4View;
    private View llCewanYiban5View;
    private View llCewanYiban6View;
    /**
     * Handles for the three qianqu_xiongduan rows; the yaoxiongduan and yaoduan triples that
     * follow are laid out the same way.
     */
    private View llCewanQianquXiongduan1View;
    private View llCewanQianquXiongduan2View;
    private View llCewanQianquXiongduan3View;
    private View llCewanQianquYaoxiongduan1View;
    private View llCewanQianquYaoxiongduan2View;
    private View llCewanQianquYaoxiongduan3View;
    private View llCewanQianquYaoduan1View;
    private View llCewanQianquYaoduan2View;
    private View llCewanQianquYaoduan3View;
    /**
     * Only two jizhuyundong rows are clickable, so this group has two handles rather than three.
     */
    private View llCewanJizhuyundong1View;
    private View llCewanJizhuyundong2View;
    /**
     * Handles for the qianhou rows: three for yiban and three for the numbered fuwo rows. The
     * plain ll_qianhou_fuwo container is not among them because it gets no listener.
     */
    private View llQianhouYiban1View;
    private View llQianhouYiban2View;
    private View llQianhouYiban3View;
    private View llQianhouFuwo1View;
    private View llQianhouFuwo2View;
    private View llQianhouFuwo3View;
    /**
     * Four jizhubingshi handles, followed by seven for chushaijieguo, the largest group.
     */
    private View llJizhubingshi1View;
    private View llJizhubingshi2View;
    private View llJizhubingshi3View;
    private View llJizhubingshi4View;
    private View llChushaijieguo1View;
    private View llChushaijieguo2View;
    private View llChushaijieguo3View;
    private View llChushaijieguo4View;
    private View llChushaijieguo5View;
    private View llChushaijieguo6View;
    private View llChushaijieguo7View;

    /**
     * Binds directly to an activity by using its window's decor view as the search root, so any id
     * anywhere in the activity's view hierarchy can be found. The widgets exist only after the
     * activity has set its content view. Calling this earlier makes the first lookup throw.
     */
    public CheckEyeInfoActivity_ViewBinding(CheckEyeInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does all the binding in one pass, in the fixed order of the lookups below. A missing id or a
     * wrong widget type throws at that lookup, and the constructor never returns a binder.
     * Activity fields and listeners set before the failure stay set; later ones are never
     * assigned. The parameter is final so the anonymous listeners can capture it.
     */
    public CheckEyeInfoActivity_ViewBinding(final CheckEyeInfoActivity target, View source) {
        // Stored only so unbind can reach the same activity. The click listeners use the captured
        // final parameter rather than reading this field.
        this.target = target;

        // Scratch variable reused for each clickable row. It carries the raw View from lookup to
        // the cast, the private copy and setOnClickListener, then is overwritten by the next row.
        View view;
        // findRequiredView throws an IllegalStateException if source holds no view with this id.
        // The description string, naming both the field and the handler method, goes into that
        // message so the failing binding can be identified.
        view = Utils.findRequiredView(source, R.id.ll_shi_qu_chi, "field 'll_shi_qu_chi' and method 'onll_shi_qu_chi'");
        // castView checks the found view against LinearLayout and throws, quoting the field
        // description, if the layout declares another widget type there. The result is the
        // reference the activity code works with.
        target.ll_shi_qu_chi = Utils.castView(view, R.id.ll_shi_qu_chi, "field 'll_shi_qu_chi'", LinearLayout.class);
        // Keeps the uncast view for the listener removal in unbind.
        llShiQuChiView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still pending before the next main-thread pass. The gate is shared by every view
        // using this listener class, so a fast double tap, or taps on two rows at once, reaches
        // the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked View v is not used. The row is identified by which listener instance
                // fires, so each handler on the activity takes no arguments.
                target.onll_shi_qu_chi();
            }
        });
        // Same lookup, cast, private copy and listener steps as the previous row, here forwarding
        // to onll_fou_qu_chi.
        view = Utils.findRequiredView(source, R.id.ll_fou_qu_chi, "field 'll_fou_qu_chi' and method 'onll_fou_qu_chi'");
        target.ll_fou_qu_chi = Utils.castView(view, R.id.ll_fou_qu_chi, "field 'll_fou_qu_chi'", LinearLayout.class);
        llFouQuChiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_fou_qu_chi();
            }
        });
        // findRequiredViewAsType does lookup and cast in one step for views that need no listener,
        // so this class keeps nothing about them and unbind only nulls the activity field. Lookup
        // order does not affect success, since each search is independent, but it decides which
        // missing id is reported first.
        target.cb_shi_qu_chi = Utils.findRequiredViewAsType(source, R.id.cb_shi_qu_chi, "field 'cb_shi_qu_chi'", CheckBox.class);
        target.cb_fou_qu_chi = Utils.findRequiredViewAsType(source, R.id.cb_fou_qu_chi, "field 'cb_fou_qu_chi'", CheckBox.class);
        // TextViews here, and the EditTexts further down, are bound as plain fields. The binding
        // attaches nothing to them, so it never reacts to their text.
        target.tv_cewan_qianqu_xiongduan_2du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_xiongduan_2du, "field 'tv_cewan_qianqu_xiongduan_2du'", TextView.class);
        target.tv_cewan_qianqu_xiongduan_3du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_xiongduan_3du, "field 'tv_cewan_qianqu_xiongduan_3du'", TextView.class);
        target.tv_cewan_qianqu_yaoxiongduan_2du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoxiongduan_2du, "field 'tv_cewan_qianqu_yaoxiongduan_2du'", TextView.class);
        target.tv_cewan_qianqu_yaoxiongduan_3du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoxiongduan_3du, "field 'tv_cewan_qianqu_yaoxiongduan_3du'", TextView.class);
        target.tv_cewan_qianqu_yaoduan_2du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoduan_2du, "field 'tv_cewan_qianqu_yaoduan_2du'", TextView.class);
        target.tv_cewan_qianqu_yaoduan_3du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_qianqu_yaoduan_3du, "field 'tv_cewan_qianqu_yaoduan_3du'", TextView.class);
        target.tv_cewan_quganxuanzhuan_xiong_du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_quganxuanzhuan_xiong_du, "field 'tv_cewan_quganxuanzhuan_xiong_du'", TextView.class);
        target.tv_cewan_quganxuanzhuan_yaoxiong_du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_quganxuanzhuan_yaoxiong_du, "field 'tv_cewan_quganxuanzhuan_yaoxiong_du'", TextView.class);
        target.tv_cewan_quganxuanzhuan_yao_du = Utils.findRequiredViewAsType(source, R.id.tv_cewan_quganxuanzhuan_yao_du, "field 'tv_cewan_quganxuanzhuan_yao_du'", TextView.class);
        // Six CheckBoxes for the cewan_yiban group. Its six clickable rows follow, and each is
        // wired separately with the same three steps.
        target.cb_cewan_yiban_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_1, "field 'cb_cewan_yiban_1'", CheckBox.class);
        target.cb_cewan_yiban_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_2, "field 'cb_cewan_yiban_2'", CheckBox.class);
        target.cb_cewan_yiban_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_3, "field 'cb_cewan_yiban_3'", CheckBox.class);
        target.cb_cewan_yiban_4 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_4, "field 'cb_cewan_yiban_4'", CheckBox.class);
        target.cb_cewan_yiban_5 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_5, "field 'cb_cewan_yiban_5'", CheckBox.class);
        target.cb_cewan_yiban_6 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_yiban_6, "field 'cb_cewan_yiban_6'", CheckBox.class);
        // First of the six cewan_yiban rows. Each row gets its own listener instance and its own
        // private field, so unbind can detach them one by one.
        view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_1, "field 'll_cewan_yiban_1' and method 'onll_cewan_yiban_1'");
        target.ll_cewan_yiban_1 = Utils.castView(view, R.id.ll_cewan_yiban_1, "field 'll_cewan_yiban_1'", LinearLayout.class);
        llCewanYiban1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_yiban_1();
            }
        });
        // Second cewan_yiban row; only the id, field, private handle and handler name differ from
        // the row above.
        view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_2, "field 'll_cewan_yiban_2' and method 'onll_cewan_yiban_2'");
        target.ll_cewan_yiban_2 = Utils.castView(view, R.id.ll_cewan_yiban_2, "field 'll_cewan_yiban_2'", LinearLayout.class);
        llCewanYiban2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_yiban_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_3, "field 'll_cewan_yiban_3' and method 'onll_cewan_yiban_3'");
        target.ll_cewan_yiban_3 = Utils.castView(view, R.id.ll_cewan_yiban_3, "field 'll_cewan_yiban_3'", LinearLayout.class);
        llCewanYiban3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_yiban_3();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_4, "field 'll_cewan_yiban_4' and method 'onll_cewan_yiban_4'");
        target.ll_cewan_yiban_4 = Utils.castView(view, R.id.ll_cewan_yiban_4, "field 'll_cewan_yiban_4'", LinearLayout.class);
        llCewanYiban4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_yiban_4();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_5, "field 'll_cewan_yiban_5' and method 'onll_cewan_yiban_5'");
        target.ll_cewan_yiban_5 = Utils.castView(view, R.id.ll_cewan_yiban_5, "field 'll_cewan_yiban_5'", LinearLayout.class);
        llCewanYiban5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_yiban_5();
            }
        });
        // The description names the handler 'll_cewan_yiban_6', without the on prefix used by the
        // other rows, which matches the call made below.
        view = Utils.findRequiredView(source, R.id.ll_cewan_yiban_6, "field 'll_cewan_yiban_6' and method 'll_cewan_yiban_6'");
        target.ll_cewan_yiban_6 = Utils.castView(view, R.id.ll_cewan_yiban_6, "field 'll_cewan_yiban_6'", LinearLayout.class);
        llCewanYiban6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Java keeps fields and methods in separate namespaces, so this call reaches a
                // method on the activity even though the activity also has a field named
                // ll_cewan_yiban_6, assigned just above.
                target.ll_cewan_yiban_6();
            }
        });
        // The qianqu_xiongduan group has three CheckBoxes, two EditTexts and three rows. Only
        // items 2 and 3 get EditTexts, matching the tv_..._2du and _3du TextViews bound earlier,
        // so item 1 has a checkbox and a row but no text field.
        target.cb_cewan_qianqu_xiongduan_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_xiongduan_1, "field 'cb_cewan_qianqu_xiongduan_1'", CheckBox.class);
        target.cb_cewan_qianqu_xiongduan_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_xiongduan_2, "field 'cb_cewan_qianqu_xiongduan_2'", CheckBox.class);
        target.cb_cewan_qianqu_xiongduan_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_xiongduan_3, "field 'cb_cewan_qianqu_xiongduan_3'", CheckBox.class);
        // EditTexts are bound only as fields; reading or checking their contents happens outside
        // this binding.
        target.et_cewan_qianqu_xiongduan_2 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_xiongduan_2, "field 'et_cewan_qianqu_xiongduan_2'", EditText.class);
        target.et_cewan_qianqu_xiongduan_3 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_xiongduan_3, "field 'et_cewan_qianqu_xiongduan_3'", EditText.class);
        // Rows for this group follow the usual pattern, each forwarding to its own
        // onll_cewan_qianqu_xiongduan_N method.
        view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_xiongduan_1, "field 'll_cewan_qianqu_xiongduan_1' and method 'onll_cewan_qianqu_xiongduan_1'");
        target.ll_cewan_qianqu_xiongduan_1 = Utils.castView(view, R.id.ll_cewan_qianqu_xiongduan_1, "field 'll_cewan_qianqu_xiongduan_1'", LinearLayout.class);
        llCewanQianquXiongduan1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_qianqu_xiongduan_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_xiongduan_2, "field 'll_cewan_qianqu_xiongduan_2' and method 'onll_cewan_qianqu_xiongduan_2'");
        target.ll_cewan_qianqu_xiongduan_2 = Utils.castView(view, R.id.ll_cewan_qianqu_xiongduan_2, "field 'll_cewan_qianqu_xiongduan_2'", LinearLayout.class);
        llCewanQianquXiongduan2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_qianqu_xiongduan_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_xiongduan_3, "field 'll_cewan_qianqu_xiongduan_3' and method 'onll_cewan_qianqu_xiongduan_3'");
        target.ll_cewan_qianqu_xiongduan_3 = Utils.castView(view, R.id.ll_cewan_qianqu_xiongduan_3, "field 'll_cewan_qianqu_xiongduan_3'", LinearLayout.class);
        llCewanQianquXiongduan3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_qianqu_xiongduan_3();
            }
        });
        // Same arrangement of CheckBoxes, EditTexts and rows as the xiongduan group, here for
        // yaoxiongduan.
        target.cb_cewan_qianqu_yaoxiongduan_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoxiongduan_1, "field 'cb_cewan_qianqu_yaoxiongduan_1'", CheckBox.class);
        target.cb_cewan_qianqu_yaoxiongduan_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoxiongduan_2, "field 'cb_cewan_qianqu_yaoxiongduan_2'", CheckBox.class);
        target.cb_cewan_qianqu_yaoxiongduan_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoxiongduan_3, "field 'cb_cewan_qianqu_yaoxiongduan_3'", CheckBox.class);
        // As in the group above, EditTexts exist only for items 2 and 3, lining up with
        // tv_cewan_qianqu_yaoxiongduan_2du and _3du.
        target.et_cewan_qianqu_yaoxiongduan_2 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoxiongduan_2, "field 'et_cewan_qianqu_yaoxiongduan_2'", EditText.class);
        target.et_cewan_qianqu_yaoxiongduan_3 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoxiongduan_3, "field 'et_cewan_qianqu_yaoxiongduan_3'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoxiongduan_1, "field 'll_cewan_qianqu_yaoxiongduan_1' and method 'onll_cewan_qianqu_yaoxiongduan_1'");
        target.ll_cewan_qianqu_yaoxiongduan_1 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoxiongduan_1, "field 'll_cewan_qianqu_yaoxiongduan_1'", LinearLayout.class);
        llCewanQianquYaoxiongduan1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_qianqu_yaoxiongduan_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoxiongduan_2, "field 'll_cewan_qianqu_yaoxiongduan_2' and method 'onll_cewan_qianqu_yaoxiongduan_2'");
        target.ll_cewan_qianqu_yaoxiongduan_2 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoxiongduan_2, "field 'll_cewan_qianqu_yaoxiongduan_2'", LinearLayout.class);
        llCewanQianquYaoxiongduan2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_qianqu_yaoxiongduan_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoxiongduan_3, "field 'll_cewan_qianqu_yaoxiongduan_3' and method 'onll_cewan_qianqu_yaoxiongduan_3'");
        target.ll_cewan_qianqu_yaoxiongduan_3 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoxiongduan_3, "field 'll_cewan_qianqu_yaoxiongduan_3'", LinearLayout.class);
        llCewanQianquYaoxiongduan3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_qianqu_yaoxiongduan_3();
            }
        });
        // Same again for yaoduan. Together with the two groups above, the qianqu section binds
        // nine CheckBoxes, six EditTexts and nine clickable rows.
        target.cb_cewan_qianqu_yaoduan_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoduan_1, "field 'cb_cewan_qianqu_yaoduan_1'", CheckBox.class);
        target.cb_cewan_qianqu_yaoduan_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoduan_2, "field 'cb_cewan_qianqu_yaoduan_2'", CheckBox.class);
        target.cb_cewan_qianqu_yaoduan_3 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_qianqu_yaoduan_3, "field 'cb_cewan_qianqu_yaoduan_3'", CheckBox.class);
        target.et_cewan_qianqu_yaoduan_2 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoduan_2, "field 'et_cewan_qianqu_yaoduan_2'", EditText.class);
        target.et_cewan_qianqu_yaoduan_3 = Utils.findRequiredViewAsType(source, R.id.et_cewan_qianqu_yaoduan_3, "field 'et_cewan_qianqu_yaoduan_3'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoduan_1, "field 'll_cewan_qianqu_yaoduan_1' and method 'onll_cewan_qianqu_yaoduan_1'");
        target.ll_cewan_qianqu_yaoduan_1 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoduan_1, "field 'll_cewan_qianqu_yaoduan_1'", LinearLayout.class);
        llCewanQianquYaoduan1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_qianqu_yaoduan_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoduan_2, "field 'll_cewan_qianqu_yaoduan_2' and method 'onll_cewan_qianqu_yaoduan_2'");
        target.ll_cewan_qianqu_yaoduan_2 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoduan_2, "field 'll_cewan_qianqu_yaoduan_2'", LinearLayout.class);
        llCewanQianquYaoduan2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_qianqu_yaoduan_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cewan_qianqu_yaoduan_3, "field 'll_cewan_qianqu_yaoduan_3' and method 'onll_cewan_qianqu_yaoduan_3'");
        target.ll_cewan_qianqu_yaoduan_3 = Utils.castView(view, R.id.ll_cewan_qianqu_yaoduan_3, "field 'll_cewan_qianqu_yaoduan_3'", LinearLayout.class);
        llCewanQianquYaoduan3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_qianqu_yaoduan_3();
            }
        });
        // jizhuyundong has two CheckBoxes and two rows and no EditTexts.
        target.cb_cewan_jizhuyundong_1 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_jizhuyundong_1, "field 'cb_cewan_jizhuyundong_1'", CheckBox.class);
        target.cb_cewan_jizhuyundong_2 = Utils.findRequiredViewAsType(source, R.id.cb_cewan_jizhuyundong_2, "field 'cb_cewan_jizhuyundong_2'", CheckBox.class);
        // In every group the CheckBoxes are bound before the rows. A missing CheckBox id therefore
        // throws before any of that group's rows get listeners.
        view = Utils.findRequiredView(source, R.id.ll_cewan_jizhuyundong_1, "field 'll_cewan_jizhuyundong_1' and method 'onll_cewan_jizhuyundong_1'");
        target.ll_cewan_jizhuyundong_1 = Utils.castView(view, R.id.ll_cewan_jizhuyundong_1, "field 'll_cewan_jizhuyundong_1'", LinearLayout.class);
        llCewanJizhuyundong1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_jizhuyundong_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cewan_jizhuyundong_2, "field 'll_cewan_jizhuyundong_2' and method 'onll_cewan_jizhuyundong_2'");
        target.ll_cewan_jizhuyundong_2 = Utils.castView(view, R.id.ll_cewan_jizhuyundong_2, "field 'll_cewan_jizhuyundong_2'", LinearLayout.class);
        llCewanJizhuyundong2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_cewan_jizhuyundong_2();
            }
        });
        // ll_cewan_quganxuanzhuan is a LinearLayout bound without a click listener, unlike the
        // numbered rows. It has no private handle here, and unbind only nulls the activity field.
        target.ll_cewan_quganxuanzhuan = Utils.findRequiredViewAsType(source, R.id.ll_cewan_quganxuanzhuan, "field 'll_cewan_quganxuanzhuan'", LinearLayout.class);
        // Three EditTexts paired by name with the tv_cewan_quganxuanzhuan_*_du TextViews bound
        // near the start of the constructor.
        target.et_cewan_quganxuanzhuan_xiong = Utils.findRequiredViewAsType(source, R.id.et_cewan_quganxuanzhuan_xiong, "field 'et_cewan_quganxuanzhuan_xiong'", EditText.class);
        target.et_cewan_quganxuanzhuan_yaoxiong = Utils.findRequiredViewAsType(source, R.id.et_cewan_quganxuanzhuan_yaoxiong, "field 'et_cewan_quganxuanzhuan_yaoxiong'", EditText.class);
        target.et_cewan_quganxuanzhuan_yao = Utils.findRequiredViewAsType(source, R.id.et_cewan_quganxuanzhuan_yao, "field 'et_cewan_quganxuanzhuan_yao'", EditText.class);
        // qianhou_yiban has three CheckBoxes, then three rows wired in order.
        target.cb_qianhou_yiban_1 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_yiban_1, "field 'cb_qianhou_yiban_1'", CheckBox.class);
        target.cb_qianhou_yiban_2 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_yiban_2, "field 'cb_qianhou_yiban_2'", CheckBox.class);
        target.cb_qianhou_yiban_3 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_yiban_3, "field 'cb_qianhou_yiban_3'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ll_qianhou_yiban_1, "field 'll_qianhou_yiban_1' and method 'onll_qianhou_yiban_1'");
        target.ll_qianhou_yiban_1 = Utils.castView(view, R.id.ll_qianhou_yiban_1, "field 'll_qianhou_yiban_1'", LinearLayout.class);
        llQianhouYiban1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_qianhou_yiban_1();
            }
        });
        // Second qianhou_yiban row, wired with the same lookup, cast, private copy and listener
        // steps.
        view = Utils.findRequiredView(source, R.id.ll_qianhou_yiban_2, "field 'll_qianhou_yiban_2' and method 'onll_qianhou_yiban_2'");
        target.ll_qianhou_yiban_2 = Utils.castView(view, R.id.ll_qianhou_yiban_2, "field 'll_qianhou_yiban_2'", LinearLayout.class);
        llQianhouYiban2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_qianhou_yiban_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qianhou_yiban_3, "field 'll_qianhou_yiban_3' and method 'onll_qianhou_yiban_3'");
        target.ll_qianhou_yiban_3 = Utils.castView(view, R.id.ll_qianhou_yiban_3, "field 'll_qianhou_yiban_3'", LinearLayout.class);
        llQianhouYiban3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_qianhou_yiban_3();
            }
        });
        // Like ll_cewan_quganxuanzhuan, ll_qianhou_fuwo is bound as a plain field with no
        // listener. Only the numbered ll_qianhou_fuwo_1 to _3 rows below are clickable.
        target.ll_qianhou_fuwo = Utils.findRequiredViewAsType(source, R.id.ll_qianhou_fuwo, "field 'll_qianhou_fuwo'", LinearLayout.class);
        target.cb_qianhou_fuwo_1 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_fuwo_1, "field 'cb_qianhou_fuwo_1'", CheckBox.class);
        target.cb_qianhou_fuwo_2 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_fuwo_2, "field 'cb_qianhou_fuwo_2'", CheckBox.class);
        target.cb_qianhou_fuwo_3 = Utils.findRequiredViewAsType(source, R.id.cb_qianhou_fuwo_3, "field 'cb_qianhou_fuwo_3'", CheckBox.class);
        // First of the three clickable fuwo rows, each forwarding to its own onll_qianhou_fuwo_N
        // handler.
        view = Utils.findRequiredView(source, R.id.ll_qianhou_fuwo_1, "field 'll_qianhou_fuwo_1' and method 'onll_qianhou_fuwo_1'");
        target.ll_qianhou_fuwo_1 = Utils.castView(view, R.id.ll_qianhou_fuwo_1, "field 'll_qianhou_fuwo_1'", LinearLayout.class);
        llQianhouFuwo1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_qianhou_fuwo_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qianhou_fuwo_2, "field 'll_qianhou_fuwo_2' and method 'onll_qianhou_fuwo_2'");
        target.ll_qianhou_fuwo_2 = Utils.castView(view, R.id.ll_qianhou_fuwo_2, "field 'll_qianhou_fuwo_2'", LinearLayout.class);
        llQianhouFuwo2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_qianhou_fuwo_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qianhou_fuwo_3, "field 'll_qianhou_fuwo_3' and method 'onll_qianhou_fuwo_3'");
        target.ll_qianhou_fuwo_3 = Utils.castView(view, R.id.ll_qianhou_fuwo_3, "field 'll_qianhou_fuwo_3'", LinearLayout.class);
        llQianhouFuwo3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_qianhou_fuwo_3();
            }
        });
        // jizhubingshi has four CheckBoxes and four rows.
        target.cb_jizhubingshi_1 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_1, "field 'cb_jizhubingshi_1'", CheckBox.class);
        target.cb_jizhubingshi_2 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_2, "field 'cb_jizhubingshi_2'", CheckBox.class);
        target.cb_jizhubingshi_3 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_3, "field 'cb_jizhubingshi_3'", CheckBox.class);
        target.cb_jizhubingshi_4 = Utils.findRequiredViewAsType(source, R.id.cb_jizhubingshi_4, "field 'cb_jizhubingshi_4'", CheckBox.class);
        // Each of the four rows is stored in its own private handle, llJizhubingshi1View to 4View,
        // for release in unbind.
        view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_1, "field 'll_jizhubingshi_1' and method 'onll_jizhubingshi_1'");
        target.ll_jizhubingshi_1 = Utils.castView(view, R.id.ll_jizhubingshi_1, "field 'll_jizhubingshi_1'", LinearLayout.class);
        llJizhubingshi1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_jizhubingshi_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_2, "field 'll_jizhubingshi_2' and method 'onll_jizhubingshi_2'");
        target.ll_jizhubingshi_2 = Utils.castView(view, R.id.ll_jizhubingshi_2, "field 'll_jizhubingshi_2'", LinearLayout.class);
        llJizhubingshi2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_jizhubingshi_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_3, "field 'll_jizhubingshi_3' and method 'onll_jizhubingshi_3'");
        target.ll_jizhubingshi_3 = Utils.castView(view, R.id.ll_jizhubingshi_3, "field 'll_jizhubingshi_3'", LinearLayout.class);
        llJizhubingshi3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_jizhubingshi_3();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_jizhubingshi_4, "field 'll_jizhubingshi_4' and method 'onll_jizhubingshi_4'");
        target.ll_jizhubingshi_4 = Utils.castView(view, R.id.ll_jizhubingshi_4, "field 'll_jizhubingshi_4'", LinearLayout.class);
        llJizhubingshi4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_jizhubingshi_4();
            }
        });
        // chushaijieguo, the largest group, has seven CheckBoxes and seven rows; its bindings end
        // the constructor.
        target.cb_chushaijieguo_1 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_1, "field 'cb_chushaijieguo_1'", CheckBox.class);
        target.cb_chushaijieguo_2 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_2, "field 'cb_chushaijieguo_2'", CheckBox.class);
        target.cb_chushaijieguo_3 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_3, "field 'cb_chushaijieguo_3'", CheckBox.class);
        target.cb_chushaijieguo_4 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_4, "field 'cb_chushaijieguo_4'", CheckBox.class);
        target.cb_chushaijieguo_5 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_5, "field 'cb_chushaijieguo_5'", CheckBox.class);
        target.cb_chushaijieguo_6 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_6, "field 'cb_chushaijieguo_6'", CheckBox.class);
        target.cb_chushaijieguo_7 = Utils.findRequiredViewAsType(source, R.id.cb_chushaijieguo_7, "field 'cb_chushaijieguo_7'", CheckBox.class);
        // Rows 1 to 7 are wired identically and forward to onll_chushaijieguo_1 to _7.
        view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_1, "field 'll_chushaijieguo_1' and method 'onll_chushaijieguo_1'");
        target.ll_chushaijieguo_1 = Utils.castView(view, R.id.ll_chushaijieguo_1, "field 'll_chushaijieguo_1'", LinearLayout.class);
        llChushaijieguo1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_chushaijieguo_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_2, "field 'll_chushaijieguo_2' and method 'onll_chushaijieguo_2'");
        target.ll_chushaijieguo_2 = Utils.castView(view, R.id.ll_chushaijieguo_2, "field 'll_chushaijieguo_2'", LinearLayout.class);
        llChushaijieguo2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_chushaijieguo_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_3, "field 'll_chushaijieguo_3' and method 'onll_chushaijieguo_3'");
        target.ll_chushaijieguo_3 = Utils.castView(view, R.id.ll_chushaijieguo_3, "field 'll_chushaijieguo_3'", LinearLayout.class);
        llChushaijieguo3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_chushaijieguo_3();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_4, "field 'll_chushaijieguo_4' and method 'onll_chushaijieguo_4'");
        target.ll_chushaijieguo_4 = Utils.castView(view, R.id.ll_chushaijieguo_4, "field 'll_chushaijieguo_4'", LinearLayout.class);
        llChushaijieguo4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_chushaijieguo_4();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_5, "field 'll_chushaijieguo_5' and method 'onll_chushaijieguo_5'");
        target.ll_chushaijieguo_5 = Utils.castView(view, R.id.ll_chushaijieguo_5, "field 'll_chushaijieguo_5'", LinearLayout.class);
        llChushaijieguo5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_chushaijieguo_5();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_6, "field 'll_chushaijieguo_6' and method 'onll_chushaijieguo_6'");
        target.ll_chushaijieguo_6 = Utils.castView(view, R.id.ll_chushaijieguo_6, "field 'll_chushaijieguo_6'", LinearLayout.class);
        llChushaijieguo6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_chushaijieguo_6();
            }
        });
        // Last lookup. Once it returns without throwing, every activity field set by this binding
        // is non-null and every private row handle is set.
        view = Utils.findRequiredView(source, R.id.ll_chushaijieguo_7, "field 'll_chushaijieguo_7' and method 'onll_chushaijieguo_7'");
        target.ll_chushaijieguo_7 = Utils.castView(view, R.id.ll_chushaijieguo_7, "field 'll_chushaijieguo_7'", LinearLayout.class);
        llChushaijieguo7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // View click listeners run on the main thread, so the activity handler can touch
                // the bound widgets directly.
                target.onll_chushaijieguo_7();
            }
        });
    }

    /**
     * Releases the binding in three steps: it rejects a second call, nulls the activity's widget
     * fields, then detaches the row listeners and drops this object's own handles. target is
     * copied into a local first. Listener removal goes through the private ...View handles because
     * by then the activity fields are already null.
     */
    @Override
    public void unbind() {
        // The local copy lets the field be cleared at once while the rest of the method still
        // writes to the activity.
        CheckEyeInfoActivity target = this.target;
        // target is null only after an earlier unbind. A repeated call therefore fails here with a
        // clear message instead of a NullPointerException on the already-cleared row handles
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so the binding counts as released even if something later
        // in the method throws.
        this.target = null;

        // Nulls each activity field the constructor assigned, in the same order, so the activity
        // holds no view references from this binding afterwards. Activity code that reads these
        // fields after unbind gets null.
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
        // CheckBoxes, EditTexts and TextViews are only nulled here. They never got listeners, so
        // they need no second step.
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
        // The non-clickable container layouts, such as this one and ll_qianhou_fuwo, are released
        // by nulling alone, like the other plain fields.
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

        // Removing the listener drops the view's link to the anonymous listener, which captured
        // the activity. Without this, a view that outlives the binding would keep the activity
        // reachable and could still call its handlers.
        llShiQuChiView.setOnClickListener(null);
        // Drops this binder's own reference, so the view no longer depends on the binder to be
        // released.
        llShiQuChiView = null;
        llFouQuChiView.setOnClickListener(null);
        llFouQuChiView = null;
        llCewanYiban1View.setOnClickListener(null);
        llCewanYiban1View = null;
        llCewanYiban2View.setOnClickListener(null);
        llCewanYiban2View = null;
        llCewanYiban3View.setOnClickListener(null);
        llCewanYiban3View = null;
        llCewanYiban4View.setOnClickListener(null);
        llCewanYiban4View = null;
        llCewanYiban5View.setOnClickListener(null);
        llCewanYiban5View = null;
        llCewanYiban6View.setOnClickListener(null);
        llCewanYiban6View = null;
        llCewanQianquXiongduan1View.setOnClickListener(null);
        llCewanQianquXiongduan1View = null;
        llCewanQianquXiongduan2View.setOnClickListener(null);
        llCewanQianquXiongduan2View = null;
        llCewanQianquXiongduan3View.setOnClickListener(null);
        llCewanQianquXiongduan3View = null;
        llCewanQianquYaoxiongduan1View.setOnClickListener(null);
        llCewanQianquYaoxiongduan1View = null;
        llCewanQianquYaoxiongduan2View.setOnClickListener(null);
        llCewanQianquYaoxiongduan2View = null;
        llCewanQianquYaoxiongduan3View.setOnClickListener(null);
        llCewanQianquYaoxiongduan3View = null;
        llCewanQianquYaoduan1View.setOnClickListener(null);
        llCewanQianquYaoduan1View = null;
        llCewanQianquYaoduan2View.setOnClickListener(null);
        llCewanQianquYaoduan2View = null;
        llCewanQianquYaoduan3View.setOnClickListener(null);
        llCewanQianquYaoduan3View = null;
        llCewanJizhuyundong1View.setOnClickListener(null);
        llCewanJizhuyundong1View = null;
        llCewanJizhuyundong2View.setOnClickListener(null);
        llCewanJizhuyundong2View = null;
        llQianhouYiban1View.setOnClickListener(null);
        llQianhouYiban1View = null;
        llQianhouYiban2View.setOnClickListener(null);
        llQianhouYiban2View = null;
        llQianhouYiban3View.setOnClickListener(null);
        llQianhouYiban3View = null;
        llQianhouFuwo1View.setOnClickListener(null);
        llQianhouFuwo1View = null;
        llQianhouFuwo2View.setOnClickListener(null);
        llQianhouFuwo2View = null;
        llQianhouFuwo3View.setOnClickListener(null);
        llQianhouFuwo3View = null;
        llJizhubingshi1View.setOnClickListener(null);
        llJizhubingshi1View = null;
        llJizhubingshi2View.setOnClickListener(null);
        llJizhubingshi2View = null;
        llJizhubingshi3View.setOnClickListener(null);
        llJizhubingshi3View = null;
        llJizhubingshi4View.setOnClickListener(null);
        llJizhubingshi4View = null;
        llChushaijieguo1View.setOnClickListener(null);
        llChushaijieguo1View = null;
        llChushaijieguo2View.setOnClickListener(null);
        llChushaijieguo2View = null;
        llChushaijieguo3View.setOnClickListener(null);
        llChushaijieguo3View = null;
        llChushaijieguo4View.setOnClickListener(null);
        llChushaijieguo4View = null;
        llChushaijieguo5View.setOnClickListener(null);
        llChushaijieguo5View = null;
        llChushaijieguo6View.setOnClickListener(null);
        llChushaijieguo6View = null;
        // Last of the 36 row pairs. Each row wired in the constructor has exactly one
        // setOnClickListener(null) and one null assignment here.
        llChushaijieguo7View.setOnClickListener(null);
        llChushaijieguo7View = null;
    }
}
