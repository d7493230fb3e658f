/*
 * Wires the views of a ZeroDao6Activity screen to that activity's fields and sends their clicks to
 * its handler methods, following ButterKnife's Unbinder contract. The constructors do every lookup
 * at once. Each id is found in the source view, cast to the declared widget type and written into
 * the activity. Clickable views also get a DebouncingOnClickListener that calls the matching
 * on-prefixed activity method, and each is kept in a private field of this binder so unbind() can
 * detach its listener later. unbind() may run only once per binding: it nulls the activity fields
 * the constructor filled and then releases those listeners.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.view.TestView;

/**
 * Holds two kinds of state: the activity being bound, and the clickable views whose listeners must
 * be removed later. Views without listeners are written straight into the activity and not
 * remembered here, because unbind() only has to null them on the target.
 */
public class ZeroDao6Activity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). unbind() treats a null here as a second call and
     * rejects it.
     */
    private ZeroDao6Activity target;

    /**
     * One field per clickable ll_zhu view, named after the two numbers in its id. The first number
     * runs 1 to 6, with 4, 3, 4, 7, 5 and 4 entries, so 27 fields in all. They keep the views
     * reachable after the activity's own fields are nulled, so unbind() can still clear their
     * listeners.
     */
    private View llZhu11View;
    private View llZhu12View;
    private View llZhu13View;
    private View llZhu14View;
    private View llZhu21View;
    private View llZhu22View;
    private View llZhu23View;
    private View llZhu31View;
    private View llZhu32View;
    private View llZhu33View;
    private View llZhu34View;
    private View llZhu41View;
    private View llZhu42View;
    private View llZhu43View;
    private View llZhu44View;
    private View llZhu45View;
    private View llZhu46View;
    private View llZhu47View;
    private View llZhu51View;
    private View llZhu52View;
    private View llZhu53View;
    private View llZhu54View;
    private View llZhu55View;
    private View llZhu61View;
    private View llZhu62View;
    private View llZhu63View;
    private View llZhu64View;
    /**
     * The four yes/no text views, two per side. Each has its own handler method on the activity,
     * so no click routing is shared between them.
     */
    private View rightEyeNoView;
    private View leftEyeNoView;
    private View rightEyeYesView;
    private View leftEyeYesView;
    /**
     * Hold the views with ids r_tv_k1, l_tv_k1, r_tv_k2 and l_tv_k2. The activity knows these
     * views under the field names r_tv_qiu, l_tv_qiu, r_tv_zhu and l_tv_zhu, while these binder
     * fields are named after the ids.
     */
    private View rTvK1View;
    private View lTvK1View;
    private View rTvK2View;
    private View lTvK2View;
    /**
     * The only RelativeLayout that gets a click handler. It is also the last listener released in
     * unbind().
     */
    private View rlPagerNumsView;

    /**
     * Binds against the window's decor view, so every lookup searches the whole window. The
     * activity's content must already be set when this runs. Otherwise the first required id,
     * item3_yan_jian, is not found and the ButterKnife lookup throws before anything else is
     * bound.
     */
    public ZeroDao6Activity_ViewBinding(ZeroDao6Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does every lookup and attaches every listener in one pass over source, which may be any view
     * that contains all the ids below. If an id is missing or its view has the wrong class, the
     * ButterKnife Utils helpers throw, and the activity fields after that point stay unset. The
     * description string passed with each id is the text those helpers put into that error.
     */
    public ZeroDao6Activity_ViewBinding(final ZeroDao6Activity target, View source) {
        // Stored before any lookup so unbind() has the activity to clear. The listeners below
        // reach the activity through the final parameter they capture, not through this field.
        this.target = target;

        // item3_yan_jian is the only item3_ view bound before the click views; the other item3_
        // TestViews follow the CheckBoxes. When every id is present, lookup order does not change
        // the result. When one id is missing, the order decides which fields were already filled
        // before the exception.
        target.item3_yan_jian = Utils.findRequiredViewAsType(source, R.id.item3_yan_jian, "field 'item3_yan_jian'", TestView.class);
        // Reused for every clickable view. It holds the raw View long enough to cast it into the
        // activity field, remember it in a binder field and attach the listener.
        View view;
        // For clickable views the description names both the field and the click method, so an
        // error for this id points at both bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.ll_zhu_1_1, "field 'll_zhu_1_1' and method 'onll_zhu_1_1'");
        target.ll_zhu_1_1 = Utils.castView(view, R.id.ll_zhu_1_1, "field 'll_zhu_1_1'", LinearLayout.class);
        // Kept as a plain View so unbind() can still reach it after the activity field ll_zhu_1_1
        // has been set to null.
        llZhu11View = view;
        // The anonymous listener captures target, which is why the parameter is final, so the view
        // holds a reference to the activity until unbind() replaces the listener with null.
        // DebouncingOnClickListener ignores clicks until a re-enable it posts to the main thread
        // has run. That guard is shared by all its instances, so two fast taps, even on different
        // views here, yield at most one doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Runs on the main thread during the view's click dispatch. Whatever this entry
                // changes is decided by the activity's onll_zhu_1_1.
                target.onll_zhu_1_1();
            }
        });
        // Each remaining ll_zhu block repeats the same four steps: look up the view, cast it into
        // the activity's LinearLayout field, remember it in a binder field, and attach a handler
        // whose method name is the id prefixed with on.
        view = Utils.findRequiredView(source, R.id.ll_zhu_1_2, "field 'll_zhu_1_2' and method 'onll_zhu_1_2'");
        target.ll_zhu_1_2 = Utils.castView(view, R.id.ll_zhu_1_2, "field 'll_zhu_1_2'", LinearLayout.class);
        llZhu12View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_1_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_1_3, "field 'll_zhu_1_3' and method 'onll_zhu_1_3'");
        target.ll_zhu_1_3 = Utils.castView(view, R.id.ll_zhu_1_3, "field 'll_zhu_1_3'", LinearLayout.class);
        llZhu13View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_1_3();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_1_4, "field 'll_zhu_1_4' and method 'onll_zhu_1_4'");
        target.ll_zhu_1_4 = Utils.castView(view, R.id.ll_zhu_1_4, "field 'll_zhu_1_4'", LinearLayout.class);
        llZhu14View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_1_4();
            }
        });
        // The second group runs only to 2_3, so there is no ll_zhu_2_4. Adding a view to any group
        // means three changes: its lookup here, its binder field above, and its release in
        // unbind().
        view = Utils.findRequiredView(source, R.id.ll_zhu_2_1, "field 'll_zhu_2_1' and method 'onll_zhu_2_1'");
        target.ll_zhu_2_1 = Utils.castView(view, R.id.ll_zhu_2_1, "field 'll_zhu_2_1'", LinearLayout.class);
        llZhu21View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_2_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_2_2, "field 'll_zhu_2_2' and method 'onll_zhu_2_2'");
        target.ll_zhu_2_2 = Utils.castView(view, R.id.ll_zhu_2_2, "field 'll_zhu_2_2'", LinearLayout.class);
        llZhu22View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_2_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_2_3, "field 'll_zhu_2_3' and method 'onll_zhu_2_3'");
        target.ll_zhu_2_3 = Utils.castView(view, R.id.ll_zhu_2_3, "field 'll_zhu_2_3'", LinearLayout.class);
        llZhu23View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_2_3();
            }
        });
        // Only ids listed in this constructor are required. An id added to the layout but not
        // bound here causes no failure; it simply gets no field and no handler.
        view = Utils.findRequiredView(source, R.id.ll_zhu_3_1, "field 'll_zhu_3_1' and method 'onll_zhu_3_1'");
        target.ll_zhu_3_1 = Utils.castView(view, R.id.ll_zhu_3_1, "field 'll_zhu_3_1'", LinearLayout.class);
        llZhu31View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_3_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_3_2, "field 'll_zhu_3_2' and method 'onll_zhu_3_2'");
        target.ll_zhu_3_2 = Utils.castView(view, R.id.ll_zhu_3_2, "field 'll_zhu_3_2'", LinearLayout.class);
        llZhu32View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_3_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_3_3, "field 'll_zhu_3_3' and method 'onll_zhu_3_3'");
        target.ll_zhu_3_3 = Utils.castView(view, R.id.ll_zhu_3_3, "field 'll_zhu_3_3'", LinearLayout.class);
        llZhu33View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_3_3();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_3_4, "field 'll_zhu_3_4' and method 'onll_zhu_3_4'");
        target.ll_zhu_3_4 = Utils.castView(view, R.id.ll_zhu_3_4, "field 'll_zhu_3_4'", LinearLayout.class);
        llZhu34View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_3_4();
            }
        });
        // The fourth group is the largest, with seven entries from 4_1 to 4_7, each with its own
        // binder field and its own handler method.
        view = Utils.findRequiredView(source, R.id.ll_zhu_4_1, "field 'll_zhu_4_1' and method 'onll_zhu_4_1'");
        target.ll_zhu_4_1 = Utils.castView(view, R.id.ll_zhu_4_1, "field 'll_zhu_4_1'", LinearLayout.class);
        llZhu41View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_4_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_4_2, "field 'll_zhu_4_2' and method 'onll_zhu_4_2'");
        target.ll_zhu_4_2 = Utils.castView(view, R.id.ll_zhu_4_2, "field 'll_zhu_4_2'", LinearLayout.class);
        llZhu42View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_4_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_4_3, "field 'll_zhu_4_3' and method 'onll_zhu_4_3'");
        target.ll_zhu_4_3 = Utils.castView(view, R.id.ll_zhu_4_3, "field 'll_zhu_4_3'", LinearLayout.class);
        llZhu43View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_4_3();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_4_4, "field 'll_zhu_4_4' and method 'onll_zhu_4_4'");
        target.ll_zhu_4_4 = Utils.castView(view, R.id.ll_zhu_4_4, "field 'll_zhu_4_4'", LinearLayout.class);
        llZhu44View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_4_4();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_4_5, "field 'll_zhu_4_5' and method 'onll_zhu_4_5'");
        target.ll_zhu_4_5 = Utils.castView(view, R.id.ll_zhu_4_5, "field 'll_zhu_4_5'", LinearLayout.class);
        llZhu45View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_4_5();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_4_6, "field 'll_zhu_4_6' and method 'onll_zhu_4_6'");
        target.ll_zhu_4_6 = Utils.castView(view, R.id.ll_zhu_4_6, "field 'll_zhu_4_6'", LinearLayout.class);
        llZhu46View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_4_6();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_4_7, "field 'll_zhu_4_7' and method 'onll_zhu_4_7'");
        target.ll_zhu_4_7 = Utils.castView(view, R.id.ll_zhu_4_7, "field 'll_zhu_4_7'", LinearLayout.class);
        llZhu47View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_4_7();
            }
        });
        // Fifth group, 5_1 to 5_5. The binder field names drop the underscores, so ll_zhu_5_1 is
        // kept in llZhu51View.
        view = Utils.findRequiredView(source, R.id.ll_zhu_5_1, "field 'll_zhu_5_1' and method 'onll_zhu_5_1'");
        target.ll_zhu_5_1 = Utils.castView(view, R.id.ll_zhu_5_1, "field 'll_zhu_5_1'", LinearLayout.class);
        llZhu51View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_5_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_5_2, "field 'll_zhu_5_2' and method 'onll_zhu_5_2'");
        target.ll_zhu_5_2 = Utils.castView(view, R.id.ll_zhu_5_2, "field 'll_zhu_5_2'", LinearLayout.class);
        llZhu52View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_5_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_5_3, "field 'll_zhu_5_3' and method 'onll_zhu_5_3'");
        target.ll_zhu_5_3 = Utils.castView(view, R.id.ll_zhu_5_3, "field 'll_zhu_5_3'", LinearLayout.class);
        llZhu53View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_5_3();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_5_4, "field 'll_zhu_5_4' and method 'onll_zhu_5_4'");
        target.ll_zhu_5_4 = Utils.castView(view, R.id.ll_zhu_5_4, "field 'll_zhu_5_4'", LinearLayout.class);
        llZhu54View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_5_4();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_5_5, "field 'll_zhu_5_5' and method 'onll_zhu_5_5'");
        target.ll_zhu_5_5 = Utils.castView(view, R.id.ll_zhu_5_5, "field 'll_zhu_5_5'", LinearLayout.class);
        llZhu55View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_5_5();
            }
        });
        // Last group, 6_1 to 6_4. This binder never connects an ll_zhu view to the cb_zhu view
        // with the same numbers; it only fills both fields on the activity.
        view = Utils.findRequiredView(source, R.id.ll_zhu_6_1, "field 'll_zhu_6_1' and method 'onll_zhu_6_1'");
        target.ll_zhu_6_1 = Utils.castView(view, R.id.ll_zhu_6_1, "field 'll_zhu_6_1'", LinearLayout.class);
        llZhu61View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_6_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_6_2, "field 'll_zhu_6_2' and method 'onll_zhu_6_2'");
        target.ll_zhu_6_2 = Utils.castView(view, R.id.ll_zhu_6_2, "field 'll_zhu_6_2'", LinearLayout.class);
        llZhu62View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_6_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_6_3, "field 'll_zhu_6_3' and method 'onll_zhu_6_3'");
        target.ll_zhu_6_3 = Utils.castView(view, R.id.ll_zhu_6_3, "field 'll_zhu_6_3'", LinearLayout.class);
        llZhu63View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_6_3();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhu_6_4, "field 'll_zhu_6_4' and method 'onll_zhu_6_4'");
        target.ll_zhu_6_4 = Utils.castView(view, R.id.ll_zhu_6_4, "field 'll_zhu_6_4'", LinearLayout.class);
        llZhu64View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onll_zhu_6_4();
            }
        });
        // The 27 CheckBoxes mirror the ll_zhu ids number for number. They get no listener from
        // this binder and are not kept in binder fields, because unbind() has nothing to detach
        // from them.
        target.cb_zhu_1_1 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_1_1, "field 'cb_zhu_1_1'", CheckBox.class);
        target.cb_zhu_1_2 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_1_2, "field 'cb_zhu_1_2'", CheckBox.class);
        target.cb_zhu_1_3 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_1_3, "field 'cb_zhu_1_3'", CheckBox.class);
        target.cb_zhu_1_4 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_1_4, "field 'cb_zhu_1_4'", CheckBox.class);
        target.cb_zhu_2_1 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_2_1, "field 'cb_zhu_2_1'", CheckBox.class);
        target.cb_zhu_2_2 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_2_2, "field 'cb_zhu_2_2'", CheckBox.class);
        target.cb_zhu_2_3 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_2_3, "field 'cb_zhu_2_3'", CheckBox.class);
        target.cb_zhu_3_1 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_3_1, "field 'cb_zhu_3_1'", CheckBox.class);
        target.cb_zhu_3_2 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_3_2, "field 'cb_zhu_3_2'", CheckBox.class);
        target.cb_zhu_3_3 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_3_3, "field 'cb_zhu_3_3'", CheckBox.class);
        target.cb_zhu_3_4 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_3_4, "field 'cb_zhu_3_4'", CheckBox.class);
        target.cb_zhu_4_1 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_4_1, "field 'cb_zhu_4_1'", CheckBox.class);
        target.cb_zhu_4_2 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_4_2, "field 'cb_zhu_4_2'", CheckBox.class);
        target.cb_zhu_4_3 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_4_3, "field 'cb_zhu_4_3'", CheckBox.class);
        target.cb_zhu_4_4 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_4_4, "field 'cb_zhu_4_4'", CheckBox.class);
        target.cb_zhu_4_5 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_4_5, "field 'cb_zhu_4_5'", CheckBox.class);
        target.cb_zhu_4_6 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_4_6, "field 'cb_zhu_4_6'", CheckBox.class);
        target.cb_zhu_4_7 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_4_7, "field 'cb_zhu_4_7'", CheckBox.class);
        target.cb_zhu_5_1 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_5_1, "field 'cb_zhu_5_1'", CheckBox.class);
        target.cb_zhu_5_2 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_5_2, "field 'cb_zhu_5_2'", CheckBox.class);
        target.cb_zhu_5_3 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_5_3, "field 'cb_zhu_5_3'", CheckBox.class);
        target.cb_zhu_5_4 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_5_4, "field 'cb_zhu_5_4'", CheckBox.class);
        target.cb_zhu_5_5 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_5_5, "field 'cb_zhu_5_5'", CheckBox.class);
        target.cb_zhu_6_1 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_6_1, "field 'cb_zhu_6_1'", CheckBox.class);
        target.cb_zhu_6_2 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_6_2, "field 'cb_zhu_6_2'", CheckBox.class);
        target.cb_zhu_6_3 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_6_3, "field 'cb_zhu_6_3'", CheckBox.class);
        target.cb_zhu_6_4 = Utils.findRequiredViewAsType(source, R.id.cb_zhu_6_4, "field 'cb_zhu_6_4'", CheckBox.class);
        // The view under vp_eye_nums must be the project's CustomViewPager2 or a subclass. Any
        // other pager class here fails the cast inside findRequiredViewAsType and aborts the
        // binding.
        target.vp_eye_nums = Utils.findRequiredViewAsType(source, R.id.vp_eye_nums, "field 'vp_eye_nums'", CustomViewPager2.class);
        target.linear_indicators = Utils.findRequiredViewAsType(source, R.id.linear_indicators, "field 'linear_indicators'", LinearLayout.class);
        // All the item3_ views must be TestView instances. This binder attaches nothing to them,
        // so any interaction with them is set up outside this class.
        target.item3_jie_mo = Utils.findRequiredViewAsType(source, R.id.item3_jie_mo, "field 'item3_jie_mo'", TestView.class);
        target.item3_yan_qiu = Utils.findRequiredViewAsType(source, R.id.item3_yan_qiu, "field 'item3_yan_qiu'", TestView.class);
        target.item3_jiao_mo = Utils.findRequiredViewAsType(source, R.id.item3_jiao_mo, "field 'item3_jiao_mo'", TestView.class);
        target.item3_tong_kong = Utils.findRequiredViewAsType(source, R.id.item3_tong_kong, "field 'item3_tong_kong'", TestView.class);
        target.item3_kong_mo = Utils.findRequiredViewAsType(source, R.id.item3_kong_mo, "field 'item3_kong_mo'", TestView.class);
        target.item3_guang_zhao_fan_ying = Utils.findRequiredViewAsType(source, R.id.item3_guang_zhao_fan_ying, "field 'item3_guang_zhao_fan_ying'", TestView.class);
        target.item3_hong_guang_fan_she = Utils.findRequiredViewAsType(source, R.id.item3_hong_guang_fan_she, "field 'item3_hong_guang_fan_she'", TestView.class);
        target.item3_yan_wei_jian_cha = Utils.findRequiredViewAsType(source, R.id.item3_yan_wei_jian_cha, "field 'item3_yan_wei_jian_cha'", TestView.class);
        target.item3_dan_yan_zhe_gai_yan_wu_shi_yan = Utils.findRequiredViewAsType(source, R.id.item3_dan_yan_zhe_gai_yan_wu_shi_yan, "field 'item3_dan_yan_zhe_gai_yan_wu_shi_yan'", TestView.class);
        target.item3_shun_mu_fan_she = Utils.findRequiredViewAsType(source, R.id.item3_shun_mu_fan_she, "field 'item3_shun_mu_fan_she'", TestView.class);
        target.item3_hong_qiu_shi_yan = Utils.findRequiredViewAsType(source, R.id.item3_hong_qiu_shi_yan, "field 'item3_hong_qiu_shi_yan'", TestView.class);
        target.item3_shi_wu_xing_wei_guan_cha = Utils.findRequiredViewAsType(source, R.id.item3_shi_wu_xing_wei_guan_cha, "field 'item3_shi_wu_xing_wei_guan_cha'", TestView.class);
        target.item3_shi_li_jian_cha = Utils.findRequiredViewAsType(source, R.id.item3_shi_li_jian_cha, "field 'item3_shi_li_jian_cha'", TestView.class);
        target.item3_qu_guang_jian_cha = Utils.findRequiredViewAsType(source, R.id.item3_qu_guang_jian_cha, "field 'item3_qu_guang_jian_cha'", TestView.class);
        // The yes/no views are TextViews with click handlers. Each of the four calls its own
        // activity method, so this binder links no state between the right and left choices.
        view = Utils.findRequiredView(source, R.id.right_eye_no, "field 'right_eye_no' and method 'onright_eye_no'");
        target.right_eye_no = Utils.castView(view, R.id.right_eye_no, "field 'right_eye_no'", TextView.class);
        rightEyeNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onright_eye_no();
            }
        });
        view = Utils.findRequiredView(source, R.id.left_eye_no, "field 'left_eye_no' and method 'onleft_eye_no'");
        target.left_eye_no = Utils.castView(view, R.id.left_eye_no, "field 'left_eye_no'", TextView.class);
        leftEyeNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onleft_eye_no();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_eye_yes, "field 'right_eye_yes' and method 'onright_eye_yes'");
        target.right_eye_yes = Utils.castView(view, R.id.right_eye_yes, "field 'right_eye_yes'", TextView.class);
        rightEyeYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onright_eye_yes();
            }
        });
        view = Utils.findRequiredView(source, R.id.left_eye_yes, "field 'left_eye_yes' and method 'onleft_eye_yes'");
        target.left_eye_yes = Utils.castView(view, R.id.left_eye_yes, "field 'left_eye_yes'", TextView.class);
        leftEyeYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onleft_eye_yes();
            }
        });
        // The id and the field name differ here: the view with id r_tv_k1 goes into the activity
        // field r_tv_qiu, and its click calls onr_tv_k1. Renaming the field means changing this
        // lookup, its description text and the matching line in unbind().
        view = Utils.findRequiredView(source, R.id.r_tv_k1, "field 'r_tv_qiu' and method 'onr_tv_k1'");
        target.r_tv_qiu = Utils.castView(view, R.id.r_tv_k1, "field 'r_tv_qiu'", TextView.class);
        rTvK1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onr_tv_k1();
            }
        });
        // Likewise, l_tv_k1 is stored as l_tv_qiu and its click calls onl_tv_k1.
        view = Utils.findRequiredView(source, R.id.l_tv_k1, "field 'l_tv_qiu' and method 'onl_tv_k1'");
        target.l_tv_qiu = Utils.castView(view, R.id.l_tv_k1, "field 'l_tv_qiu'", TextView.class);
        lTvK1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onl_tv_k1();
            }
        });
        // The k2 ids map to the zhu fields: r_tv_k2 to r_tv_zhu here, and l_tv_k2 to l_tv_zhu
        // below.
        view = Utils.findRequiredView(source, R.id.r_tv_k2, "field 'r_tv_zhu' and method 'onr_tv_k2'");
        target.r_tv_zhu = Utils.castView(view, R.id.r_tv_k2, "field 'r_tv_zhu'", TextView.class);
        rTvK2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onr_tv_k2();
            }
        });
        view = Utils.findRequiredView(source, R.id.l_tv_k2, "field 'l_tv_zhu' and method 'onl_tv_k2'");
        target.l_tv_zhu = Utils.castView(view, R.id.l_tv_k2, "field 'l_tv_zhu'", TextView.class);
        lTvK2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onl_tv_k2();
            }
        });
        // One EditText per side, found without listeners, so no text change is reported through
        // this binder. The activity has to read their contents itself.
        target.et_l_zhou_wei = Utils.findRequiredViewAsType(source, R.id.et_l_zhou_wei, "field 'et_l_zhou_wei'", EditText.class);
        target.et_r_zhou_wei = Utils.findRequiredViewAsType(source, R.id.et_r_zhou_wei, "field 'et_r_zhou_wei'", EditText.class);
        // rl_pager_nums is cast to RelativeLayout, so the layout must declare that class or a
        // subclass under this id. Its click calls onrl_pager_nums.
        view = Utils.findRequiredView(source, R.id.rl_pager_nums, "field 'rl_pager_nums' and method 'onrl_pager_nums'");
        target.rl_pager_nums = Utils.castView(view, R.id.rl_pager_nums, "field 'rl_pager_nums'", RelativeLayout.class);
        rlPagerNumsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onrl_pager_nums();
            }
        });
        // The et_qi_ta_ inputs include three sub-entries, 3_1 to 3_3, between 2 and 4. All are
        // EditTexts, and none gets a listener.
        target.et_qi_ta_1 = Utils.findRequiredViewAsType(source, R.id.et_qi_ta_1, "field 'et_qi_ta_1'", EditText.class);
        target.et_qi_ta_2 = Utils.findRequiredViewAsType(source, R.id.et_qi_ta_2, "field 'et_qi_ta_2'", EditText.class);
        target.et_qi_ta_3_1 = Utils.findRequiredViewAsType(source, R.id.et_qi_ta_3_1, "field 'et_qi_ta_3_1'", EditText.class);
        target.et_qi_ta_3_2 = Utils.findRequiredViewAsType(source, R.id.et_qi_ta_3_2, "field 'et_qi_ta_3_2'", EditText.class);
        target.et_qi_ta_3_3 = Utils.findRequiredViewAsType(source, R.id.et_qi_ta_3_3, "field 'et_qi_ta_3_3'", EditText.class);
        target.et_qi_ta_4 = Utils.findRequiredViewAsType(source, R.id.et_qi_ta_4, "field 'et_qi_ta_4'", EditText.class);
        target.et_qi_ta_5 = Utils.findRequiredViewAsType(source, R.id.et_qi_ta_5, "field 'et_qi_ta_5'", EditText.class);
        target.et_qi_ta_6 = Utils.findRequiredViewAsType(source, R.id.et_qi_ta_6, "field 'et_qi_ta_6'", EditText.class);
        // These containers close the lookups. As plain LinearLayouts without listeners they need
        // no binder field and are only nulled in unbind().
        target.ll_chu_sheng_shi_zao_chan_huo_di_chu_sheng_ti_zhong = Utils.findRequiredViewAsType(source, R.id.ll_chu_sheng_shi_zao_chan_huo_di_chu_sheng_ti_zhong, "field 'll_chu_sheng_shi_zao_chan_huo_di_chu_sheng_ti_zhong'", LinearLayout.class);
        target.ll_cen_ru_zhu = Utils.findRequiredViewAsType(source, R.id.ll_cen_ru_zhu, "field 'll_cen_ru_zhu'", LinearLayout.class);
        target.ll_yi_chuan = Utils.findRequiredViewAsType(source, R.id.ll_yi_chuan, "field 'll_yi_chuan'", LinearLayout.class);
        target.ll_mu_qin_yun_qi = Utils.findRequiredViewAsType(source, R.id.ll_mu_qin_yun_qi, "field 'll_mu_qin_yun_qi'", LinearLayout.class);
        target.ll_lu_mian = Utils.findRequiredViewAsType(source, R.id.ll_lu_mian, "field 'll_lu_mian'", LinearLayout.class);
        target.ll_yan_bu_qing_kuang = Utils.findRequiredViewAsType(source, R.id.ll_yan_bu_qing_kuang, "field 'll_yan_bu_qing_kuang'", LinearLayout.class);
        target.ll_shi_li = Utils.findRequiredViewAsType(source, R.id.ll_shi_li, "field 'll_shi_li'", LinearLayout.class);
        target.ll_qu_guang = Utils.findRequiredViewAsType(source, R.id.ll_qu_guang, "field 'll_qu_guang'", LinearLayout.class);
    }

    /**
     * Releases the binding in two phases: first the activity's view fields, then the listeners on
     * the clickable views remembered here.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared at once while the rest of the method still
        // works on the activity.
        ZeroDao6Activity target = this.target;
        // A second call finds null here and throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so even if a later step throws, this binder already
        // counts as unbound and a retry will throw rather than repeat the work.
        this.target = null;

        // Setting each field to null drops the activity's hold on the view tree. Activity code
        // that reads these fields after unbind() gets a NullPointerException.
        target.item3_yan_jian = null;
        target.ll_zhu_1_1 = null;
        target.ll_zhu_1_2 = null;
        target.ll_zhu_1_3 = null;
        target.ll_zhu_1_4 = null;
        target.ll_zhu_2_1 = null;
        target.ll_zhu_2_2 = null;
        target.ll_zhu_2_3 = null;
        target.ll_zhu_3_1 = null;
        target.ll_zhu_3_2 = null;
        target.ll_zhu_3_3 = null;
        target.ll_zhu_3_4 = null;
        target.ll_zhu_4_1 = null;
        target.ll_zhu_4_2 = null;
        target.ll_zhu_4_3 = null;
        target.ll_zhu_4_4 = null;
        target.ll_zhu_4_5 = null;
        target.ll_zhu_4_6 = null;
        target.ll_zhu_4_7 = null;
        target.ll_zhu_5_1 = null;
        target.ll_zhu_5_2 = null;
        target.ll_zhu_5_3 = null;
        target.ll_zhu_5_4 = null;
        target.ll_zhu_5_5 = null;
        target.ll_zhu_6_1 = null;
        target.ll_zhu_6_2 = null;
        target.ll_zhu_6_3 = null;
        target.ll_zhu_6_4 = null;
        // The CheckBox fields are nulled like the rest, even though no listener was attached to
        // them.
        target.cb_zhu_1_1 = null;
        target.cb_zhu_1_2 = null;
        target.cb_zhu_1_3 = null;
        target.cb_zhu_1_4 = null;
        target.cb_zhu_2_1 = null;
        target.cb_zhu_2_2 = null;
        target.cb_zhu_2_3 = null;
        target.cb_zhu_3_1 = null;
        target.cb_zhu_3_2 = null;
        target.cb_zhu_3_3 = null;
        target.cb_zhu_3_4 = null;
        target.cb_zhu_4_1 = null;
        target.cb_zhu_4_2 = null;
        target.cb_zhu_4_3 = null;
        target.cb_zhu_4_4 = null;
        target.cb_zhu_4_5 = null;
        target.cb_zhu_4_6 = null;
        target.cb_zhu_4_7 = null;
        target.cb_zhu_5_1 = null;
        target.cb_zhu_5_2 = null;
        target.cb_zhu_5_3 = null;
        target.cb_zhu_5_4 = null;
        target.cb_zhu_5_5 = null;
        target.cb_zhu_6_1 = null;
        target.cb_zhu_6_2 = null;
        target.cb_zhu_6_3 = null;
        target.cb_zhu_6_4 = null;
        target.vp_eye_nums = null;
        target.linear_indicators = null;
        target.item3_jie_mo = null;
        target.item3_yan_qiu = null;
        target.item3_jiao_mo = null;
        target.item3_tong_kong = null;
        target.item3_kong_mo = null;
        target.item3_guang_zhao_fan_ying = null;
        target.item3_hong_guang_fan_she = null;
        target.item3_yan_wei_jian_cha = null;
        target.item3_dan_yan_zhe_gai_yan_wu_shi_yan = null;
        target.item3_shun_mu_fan_she = null;
        target.item3_hong_qiu_shi_yan = null;
        target.item3_shi_wu_xing_wei_guan_cha = null;
        target.item3_shi_li_jian_cha = null;
        target.item3_qu_guang_jian_cha = null;
        target.right_eye_no = null;
        target.left_eye_no = null;
        target.right_eye_yes = null;
        target.left_eye_yes = null;
        // These four are the fields bound from the k1 and k2 ids. The nulling uses the activity's
        // field names, not the ids.
        target.r_tv_qiu = null;
        target.l_tv_qiu = null;
        target.r_tv_zhu = null;
        target.l_tv_zhu = null;
        target.et_l_zhou_wei = null;
        target.et_r_zhou_wei = null;
        target.rl_pager_nums = null;
        target.et_qi_ta_1 = null;
        target.et_qi_ta_2 = null;
        target.et_qi_ta_3_1 = null;
        target.et_qi_ta_3_2 = null;
        target.et_qi_ta_3_3 = null;
        target.et_qi_ta_4 = null;
        target.et_qi_ta_5 = null;
        target.et_qi_ta_6 = null;
        target.ll_chu_sheng_shi_zao_chan_huo_di_chu_sheng_ti_zhong = null;
        target.ll_cen_ru_zhu = null;
        target.ll_yi_chuan = null;
        target.ll_mu_qin_yun_qi = null;
        target.ll_lu_mian = null;
        target.ll_yan_bu_qing_kuang = null;
        target.ll_shi_li = null;
        target.ll_qu_guang = null;

        // The activity fields are already null at this point, so listeners have to be detached
        // through these binder fields. Setting the listener to null releases the anonymous
        // DebouncingOnClickListener and, with it, the reference to the activity it captured.
        llZhu11View.setOnClickListener(null);
        // Nulling the binder field lets the view be collected even if this binder object stays
        // reachable.
        llZhu11View = null;
        llZhu12View.setOnClickListener(null);
        llZhu12View = null;
        llZhu13View.setOnClickListener(null);
        llZhu13View = null;
        llZhu14View.setOnClickListener(null);
        llZhu14View = null;
        llZhu21View.setOnClickListener(null);
        llZhu21View = null;
        llZhu22View.setOnClickListener(null);
        llZhu22View = null;
        llZhu23View.setOnClickListener(null);
        llZhu23View = null;
        llZhu31View.setOnClickListener(null);
        llZhu31View = null;
        llZhu32View.setOnClickListener(null);
        llZhu32View = null;
        llZhu33View.setOnClickListener(null);
        llZhu33View = null;
        llZhu34View.setOnClickListener(null);
        llZhu34View = null;
        llZhu41View.setOnClickListener(null);
        llZhu41View = null;
        llZhu42View.setOnClickListener(null);
        llZhu42View = null;
        llZhu43View.setOnClickListener(null);
        llZhu43View = null;
        llZhu44View.setOnClickListener(null);
        llZhu44View = null;
        llZhu45View.setOnClickListener(null);
        llZhu45View = null;
        llZhu46View.setOnClickListener(null);
        llZhu46View = null;
        llZhu47View.setOnClickListener(null);
        llZhu47View = null;
        llZhu51View.setOnClickListener(null);
        llZhu51View = null;
        llZhu52View.setOnClickListener(null);
        llZhu52View = null;
        llZhu53View.setOnClickListener(null);
        llZhu53View = null;
        llZhu54View.setOnClickListener(null);
        llZhu54View = null;
        llZhu55View.setOnClickListener(null);
        llZhu55View = null;
        llZhu61View.setOnClickListener(null);
        llZhu61View = null;
        llZhu62View.setOnClickListener(null);
        llZhu62View = null;
        llZhu63View.setOnClickListener(null);
        llZhu63View = null;
        llZhu64View.setOnClickListener(null);
        llZhu64View = null;
        // The same detach-then-null pair is applied to the four yes/no views.
        rightEyeNoView.setOnClickListener(null);
        rightEyeNoView = null;
        leftEyeNoView.setOnClickListener(null);
        leftEyeNoView = null;
        rightEyeYesView.setOnClickListener(null);
        rightEyeYesView = null;
        leftEyeYesView.setOnClickListener(null);
        leftEyeYesView = null;
        // The k1 and k2 views are released through their id-named binder fields, not the
        // activity's qiu and zhu names.
        rTvK1View.setOnClickListener(null);
        rTvK1View = null;
        lTvK1View.setOnClickListener(null);
        lTvK1View = null;
        rTvK2View.setOnClickListener(null);
        rTvK2View = null;
        lTvK2View.setOnClickListener(null);
        lTvK2View = null;
        // Last release. After this the binder holds no views and no activity, and because unbind()
        // cannot run again, binding the activity anew needs a fresh instance.
        rlPagerNumsView.setOnClickListener(null);
        rlPagerNumsView = null;
    }
}
