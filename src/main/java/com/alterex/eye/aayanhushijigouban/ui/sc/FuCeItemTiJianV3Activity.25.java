package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;

// View fields and click wiring for the quchi section and the paired heng ya and ru ya tooth views.
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private LinearLayout ll_qu_chi_show_or_not;
    private LinearLayout ll_fou_qu_chi;
    private CheckBox cb_fou_qu_chi;
    private LinearLayout ll_shi_qu_chi;
    private CheckBox cb_shi_qu_chi;
    private TextView tv_48_heng_ya,tv_47_heng_ya,tv_46_heng_ya,tv_45_heng_ya,tv_44_heng_ya,tv_43_heng_ya,tv_42_heng_ya,tv_41_heng_ya,
            tv_48_ru_ya,tv_47_ru_ya,tv_46_ru_ya,tv_45_ru_ya,tv_44_ru_ya,tv_43_ru_ya,tv_42_ru_ya,tv_41_ru_ya;
    private TextView tv_18_heng_ya,tv_17_heng_ya,tv_16_heng_ya,tv_15_heng_ya,tv_14_heng_ya,tv_13_heng_ya,tv_12_heng_ya,tv_11_heng_ya,
            tv_18_ru_ya,tv_17_ru_ya,tv_16_ru_ya,tv_15_ru_ya,tv_14_ru_ya,tv_13_ru_ya,tv_12_ru_ya,tv_11_ru_ya;
    private TextView tv_28_heng_ya,tv_27_heng_ya,tv_26_heng_ya,tv_25_heng_ya,tv_24_heng_ya,tv_23_heng_ya,tv_22_heng_ya,tv_21_heng_ya,
            tv_28_ru_ya,tv_27_ru_ya,tv_26_ru_ya,tv_25_ru_ya,tv_24_ru_ya,tv_23_ru_ya,tv_22_ru_ya,tv_21_ru_ya;
    private TextView tv_38_heng_ya,tv_37_heng_ya,tv_36_heng_ya,tv_35_heng_ya,tv_34_heng_ya,tv_33_heng_ya,tv_32_heng_ya,tv_31_heng_ya,
            tv_38_ru_ya,tv_37_ru_ya,tv_36_ru_ya,tv_35_ru_ya,tv_34_ru_ya,tv_33_ru_ya,tv_32_ru_ya,tv_31_ru_ya;
    private LinearLayout ll_quchi2;
    private LinearLayout ll_quchi5;
    private LinearLayout ll_quchi8;
    private LinearLayout ll_quchi11;
    private TextView tv_choose_qu;
    private TextView tv_choose_shi;
    private TextView tv_choose_bu;
    private TextView tv_qc_title_18;
    private TextView tv_qc_title_28;
    private TextView tv_qc_title_38;
    private TextView tv_qc_title_48;
    /**
     * Looks up the quchi views and wires their clicks. It must run after the layout is set,
     * because every listener below dereferences a field looked up here. If an id is missing from
     * the layout, findViewById returns null and the first setOnClickListener on that field throws.
     */
    private void initViewQuChi() {
        ll_qu_chi_show_or_not = (LinearLayout) findViewById(R.id.ll_qu_chi_show_or_not);
        ll_fou_qu_chi = (LinearLayout) findViewById(R.id.ll_fou_qu_chi);
        ll_shi_qu_chi = (LinearLayout) findViewById(R.id.ll_shi_qu_chi);
        cb_fou_qu_chi = (CheckBox) findViewById(R.id.cb_fou_qu_chi);
        cb_shi_qu_chi = (CheckBox) findViewById(R.id.cb_shi_qu_chi);
        // The fou and shi rows act as a pair of exclusive choices. Checking one clears the other,
        // but unchecking one leaves the other alone, so both can end up unchecked. Example: tap
        // shi, then tap shi again, and neither box is checked.
        ll_fou_qu_chi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row toggles the box itself, so a tap on the row counts the same as a tap on
                // the box.
                cb_fou_qu_chi.setChecked(!cb_fou_qu_chi.isChecked());
                // Only a fresh check clears shi. An uncheck leaves shi as it was.
                if (cb_fou_qu_chi.isChecked()){
                    cb_shi_qu_chi.setChecked(false);
                }
                // Visibility follows cb_shi_qu_chi alone, not the fou box. With both boxes
                // unchecked, the quchi details are hidden, the same as when fou is checked.
                if (cb_shi_qu_chi.isChecked()){
                    ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
                }else {
                    ll_qu_chi_show_or_not.setVisibility(View.GONE);
                }
            }
        });
        // Mirrors the fou handler with the roles swapped. The visibility rule is the same in both,
        // so a change to when the details show must be made in both places.
        ll_shi_qu_chi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_shi_qu_chi.setChecked(!cb_shi_qu_chi.isChecked());
                if (cb_shi_qu_chi.isChecked()){
                    cb_fou_qu_chi.setChecked(false);
                }
                // After line 63 this reads the box just toggled. The details show exactly when shi
                // ended up checked.
                if (cb_shi_qu_chi.isChecked()){
                    ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
                }else {
                    ll_qu_chi_show_or_not.setVisibility(View.GONE);
                }
            }
        });
        // Views for quadrant 4, positions 8 down to 1. Each heng ya view has a ru ya view with the
        // same number, and the listeners below rely on that pairing.
        tv_48_heng_ya = (TextView) findViewById(R.id.tv_48_heng_ya);
        tv_47_heng_ya = (TextView) findViewById(R.id.tv_47_heng_ya);
        tv_46_heng_ya = (TextView) findViewById(R.id.tv_46_heng_ya);
        tv_45_heng_ya = (TextView) findViewById(R.id.tv_45_heng_ya);
        tv_44_heng_ya = (TextView) findViewById(R.id.tv_44_heng_ya);
        tv_43_heng_ya = (TextView) findViewById(R.id.tv_43_heng_ya);
        tv_42_heng_ya = (TextView) findViewById(R.id.tv_42_heng_ya);
        tv_41_heng_ya = (TextView) findViewById(R.id.tv_41_heng_ya);
        tv_48_ru_ya = (TextView) findViewById(R.id.tv_48_ru_ya);
        tv_47_ru_ya = (TextView) findViewById(R.id.tv_47_ru_ya);
        tv_46_ru_ya = (TextView) findViewById(R.id.tv_46_ru_ya);
        tv_45_ru_ya = (TextView) findViewById(R.id.tv_45_ru_ya);
        tv_44_ru_ya = (TextView) findViewById(R.id.tv_44_ru_ya);
        tv_43_ru_ya = (TextView) findViewById(R.id.tv_43_ru_ya);
        tv_42_ru_ya = (TextView) findViewById(R.id.tv_42_ru_ya);
        tv_41_ru_ya = (TextView) findViewById(R.id.tv_41_ru_ya);
        // Quadrant 1 views, in the same heng ya then ru ya order as quadrant 4.
        tv_18_heng_ya = (TextView) findViewById(R.id.tv_18_heng_ya);
        tv_17_heng_ya = (TextView) findViewById(R.id.tv_17_heng_ya);
        tv_16_heng_ya = (TextView) findViewById(R.id.tv_16_heng_ya);
        tv_15_heng_ya = (TextView) findViewById(R.id.tv_15_heng_ya);
        tv_14_heng_ya = (TextView) findViewById(R.id.tv_14_heng_ya);
        tv_13_heng_ya = (TextView) findViewById(R.id.tv_13_heng_ya);
        tv_12_heng_ya = (TextView) findViewById(R.id.tv_12_heng_ya);
        tv_11_heng_ya = (TextView) findViewById(R.id.tv_11_heng_ya);
        tv_18_ru_ya = (TextView) findViewById(R.id.tv_18_ru_ya);
        tv_17_ru_ya = (TextView) findViewById(R.id.tv_17_ru_ya);
        tv_16_ru_ya = (TextView) findViewById(R.id.tv_16_ru_ya);
        tv_15_ru_ya = (TextView) findViewById(R.id.tv_15_ru_ya);
        tv_14_ru_ya = (TextView) findViewById(R.id.tv_14_ru_ya);
        tv_13_ru_ya = (TextView) findViewById(R.id.tv_13_ru_ya);
        tv_12_ru_ya = (TextView) findViewById(R.id.tv_12_ru_ya);
        tv_11_ru_ya = (TextView) findViewById(R.id.tv_11_ru_ya);
        // Quadrant 2 views, in the same layout of pairs.
        tv_28_heng_ya = (TextView) findViewById(R.id.tv_28_heng_ya);
        tv_27_heng_ya = (TextView) findViewById(R.id.tv_27_heng_ya);
        tv_26_heng_ya = (TextView) findViewById(R.id.tv_26_heng_ya);
        tv_25_heng_ya = (TextView) findViewById(R.id.tv_25_heng_ya);
        tv_24_heng_ya = (TextView) findViewById(R.id.tv_24_heng_ya);
        tv_23_heng_ya = (TextView) findViewById(R.id.tv_23_heng_ya);
        tv_22_heng_ya = (TextView) findViewById(R.id.tv_22_heng_ya);
        tv_21_heng_ya = (TextView) findViewById(R.id.tv_21_heng_ya);
        tv_28_ru_ya = (TextView) findViewById(R.id.tv_28_ru_ya);
        tv_27_ru_ya = (TextView) findViewById(R.id.tv_27_ru_ya);
        tv_26_ru_ya = (TextView) findViewById(R.id.tv_26_ru_ya);
        tv_25_ru_ya = (TextView) findViewById(R.id.tv_25_ru_ya);
        tv_24_ru_ya = (TextView) findViewById(R.id.tv_24_ru_ya);
        tv_23_ru_ya = (TextView) findViewById(R.id.tv_23_ru_ya);
        tv_22_ru_ya = (TextView) findViewById(R.id.tv_22_ru_ya);
        tv_21_ru_ya = (TextView) findViewById(R.id.tv_21_ru_ya);
        // Quadrant 3 views, in the same layout of pairs.
        tv_38_heng_ya = (TextView) findViewById(R.id.tv_38_heng_ya);
        tv_37_heng_ya = (TextView) findViewById(R.id.tv_37_heng_ya);
        tv_36_heng_ya = (TextView) findViewById(R.id.tv_36_heng_ya);
        tv_35_heng_ya = (TextView) findViewById(R.id.tv_35_heng_ya);
        tv_34_heng_ya = (TextView) findViewById(R.id.tv_34_heng_ya);
        tv_33_heng_ya = (TextView) findViewById(R.id.tv_33_heng_ya);
        tv_32_heng_ya = (TextView) findViewById(R.id.tv_32_heng_ya);
        tv_31_heng_ya = (TextView) findViewById(R.id.tv_31_heng_ya);
        tv_38_ru_ya = (TextView) findViewById(R.id.tv_38_ru_ya);
        tv_37_ru_ya = (TextView) findViewById(R.id.tv_37_ru_ya);
        tv_36_ru_ya = (TextView) findViewById(R.id.tv_36_ru_ya);
        tv_35_ru_ya = (TextView) findViewById(R.id.tv_35_ru_ya);
        tv_34_ru_ya = (TextView) findViewById(R.id.tv_34_ru_ya);
        tv_33_ru_ya = (TextView) findViewById(R.id.tv_33_ru_ya);
        tv_32_ru_ya = (TextView) findViewById(R.id.tv_32_ru_ya);
        tv_31_ru_ya = (TextView) findViewById(R.id.tv_31_ru_ya);

        // These rows and titles are only looked up in this method. No listener is set on them
        // here.
        ll_quchi2 = (LinearLayout) findViewById(R.id.ll_quchi2);
        ll_quchi5= (LinearLayout) findViewById(R.id.ll_quchi5);
        ll_quchi8= (LinearLayout) findViewById(R.id.ll_quchi8);
        ll_quchi11 = (LinearLayout) findViewById(R.id.ll_quchi11);
        tv_choose_qu = (TextView) findViewById(R.id.tv_choose_qu);
        tv_choose_shi = (TextView) findViewById(R.id.tv_choose_shi);
        tv_choose_bu = (TextView) findViewById(R.id.tv_choose_bu);
        tv_qc_title_18 = (TextView) findViewById(R.id.tv_qc_title_18);
        tv_qc_title_28 = (TextView) findViewById(R.id.tv_qc_title_28);
        tv_qc_title_38 = (TextView) findViewById(R.id.tv_qc_title_38);
        tv_qc_title_48 = (TextView) findViewById(R.id.tv_qc_title_48);

        // Every heng ya view passes its same-numbered ru ya view as the second argument. Swapping
        // a pair sends the result to the wrong tooth.
        tv_48_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_48_ru_ya);
            }
        });
        tv_47_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_47_ru_ya);
            }
        });
        tv_46_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_46_ru_ya);
            }
        });
        tv_45_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_45_ru_ya);
            }
        });
        tv_44_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_44_ru_ya);
            }
        });
        tv_43_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_43_ru_ya);
            }
        });
        tv_42_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_42_ru_ya);
            }
        });
        tv_41_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_41_ru_ya);
            }
        });
        tv_48_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_47_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_46_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // For quadrant 4, only positions 5 to 1 pass their same-numbered heng ya view to
        // showFromBottomRuYa. Positions 8 to 6 call nothing.
        tv_45_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_45_heng_ya);
            }
        });
        tv_44_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_44_heng_ya);
            }
        });
        tv_43_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_43_heng_ya);
            }
        });
        tv_42_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_42_heng_ya);
            }
        });
        tv_41_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_41_heng_ya);
            }
        });
        // Quadrant 1 heng ya wiring, following the same pairing rule as quadrant 4.
        tv_18_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_18_ru_ya);
            }
        });
        tv_17_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_17_ru_ya);
            }
        });
        tv_16_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_16_ru_ya);
            }
        });
        tv_15_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_15_ru_ya);
            }
        });
        tv_14_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_14_ru_ya);
            }
        });
        tv_13_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_13_ru_ya);
            }
        });
        tv_12_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_12_ru_ya);
            }
        });
        tv_11_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_11_ru_ya);
            }
        });
        tv_18_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_17_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_16_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Quadrant 1 ru ya views 5 to 1 open the ru ya picker with their paired heng ya view.
        // Views 8 to 6 call nothing.
        tv_15_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_15_heng_ya);
            }
        });
        tv_14_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_14_heng_ya);
            }
        });
        tv_13_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_13_heng_ya);
            }
        });
        tv_12_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_12_heng_ya);
            }
        });
        tv_11_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_11_heng_ya);
            }
        });
        // Quadrant 2 heng ya wiring, following the same pairing rule.
        tv_28_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_28_ru_ya);
            }
        });
        tv_27_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_27_ru_ya);
            }
        });
        tv_26_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_26_ru_ya);
            }
        });
        tv_25_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_25_ru_ya);
            }
        });
        tv_24_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_24_ru_ya);
            }
        });
        tv_23_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_23_ru_ya);
            }
        });
        tv_22_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_22_ru_ya);
            }
        });
        tv_21_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_21_ru_ya);
            }
        });
        tv_28_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_27_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_26_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Quadrant 2 ru ya views 5 to 1 open the ru ya picker. Views 8 to 6 call nothing.
        tv_25_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_25_heng_ya);
            }
        });
        tv_24_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_24_heng_ya);
            }
        });
        tv_23_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_23_heng_ya);
            }
        });
        tv_22_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_22_heng_ya);
            }
        });
        tv_21_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_21_heng_ya);
            }
        });
        // Quadrant 3 heng ya wiring, following the same pairing rule.
        tv_38_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_38_ru_ya);
            }
        });
        tv_37_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_37_ru_ya);
            }
        });
        tv_36_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_36_ru_ya);
            }
        });
        tv_35_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_35_ru_ya);
            }
        });
        tv_34_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_34_ru_ya);
            }
        });
        tv_33_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_33_ru_ya);
            }
        });
        tv_32_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_32_ru_ya);
            }
        });
        tv_31_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view,tv_31_ru_ya);
            }
        });
        tv_38_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_37_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_36_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Quadrant 3 ru ya views 5 to 1 open the ru ya picker. Views 8 to 6 call nothing.
        tv_35_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_35_heng_ya);
            }
        });
        tv_34_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_34_heng_ya);
            }
        });
        tv_33_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_33_heng_ya);
            }
        });
        tv_32_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_32_heng_ya);
            }
        });
        tv_31_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view,tv_31_heng_ya);
            }
        });

    }
}
