package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;

// Sets up the qu chi section and wires click listeners for the paired heng ya / ru ya
// tooth-position labels.
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Shown only while cb_shi_qu_chi is checked. Both row handlers below recompute it on every
     * tap, so it never lags the box state.
     */
    private LinearLayout ll_qu_chi_show_or_not;


    /**
     * The fou and shi rows each wrap a CheckBox. The handlers below toggle the box on a row tap
     * and keep at most one of the two checked.
     */
    private LinearLayout ll_fou_qu_chi;
    private CheckBox cb_fou_qu_chi;
    private LinearLayout ll_shi_qu_chi;
    private CheckBox cb_shi_qu_chi;



    private TextView tv_48_heng_ya;
    private TextView tv_47_heng_ya;
    private TextView tv_46_heng_ya;
    private TextView tv_45_heng_ya;
    private TextView tv_44_heng_ya;
    private TextView tv_43_heng_ya;
    private TextView tv_42_heng_ya;
    private TextView tv_41_heng_ya;

    private TextView tv_48_ru_ya;
    private TextView tv_47_ru_ya;
    private TextView tv_46_ru_ya;
    private TextView tv_45_ru_ya;
    private TextView tv_44_ru_ya;
    private TextView tv_43_ru_ya;
    private TextView tv_42_ru_ya;
    private TextView tv_41_ru_ya;

    private TextView tv_18_heng_ya;
    private TextView tv_17_heng_ya;
    private TextView tv_16_heng_ya;
    private TextView tv_15_heng_ya;
    private TextView tv_14_heng_ya;
    private TextView tv_13_heng_ya;
    private TextView tv_12_heng_ya;
    private TextView tv_11_heng_ya;

    private TextView tv_18_ru_ya;
    private TextView tv_17_ru_ya;
    private TextView tv_16_ru_ya;
    private TextView tv_15_ru_ya;
    private TextView tv_14_ru_ya;
    private TextView tv_13_ru_ya;
    private TextView tv_12_ru_ya;
    private TextView tv_11_ru_ya;

    private TextView tv_28_heng_ya;
    private TextView tv_27_heng_ya;
    private TextView tv_26_heng_ya;
    private TextView tv_25_heng_ya;
    private TextView tv_24_heng_ya;
    private TextView tv_23_heng_ya;
    private TextView tv_22_heng_ya;
    private TextView tv_21_heng_ya;

    private TextView tv_28_ru_ya;
    private TextView tv_27_ru_ya;
    private TextView tv_26_ru_ya;
    private TextView tv_25_ru_ya;
    private TextView tv_24_ru_ya;
    private TextView tv_23_ru_ya;
    private TextView tv_22_ru_ya;
    private TextView tv_21_ru_ya;

    private TextView tv_38_heng_ya;
    private TextView tv_37_heng_ya;
    private TextView tv_36_heng_ya;
    private TextView tv_35_heng_ya;
    private TextView tv_34_heng_ya;
    private TextView tv_33_heng_ya;
    private TextView tv_32_heng_ya;
    private TextView tv_31_heng_ya;

    private TextView tv_38_ru_ya;
    private TextView tv_37_ru_ya;
    private TextView tv_36_ru_ya;
    private TextView tv_35_ru_ya;
    private TextView tv_34_ru_ya;
    private TextView tv_33_ru_ya;
    private TextView tv_32_ru_ya;
    private TextView tv_31_ru_ya;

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
     * Binds every view of the qu chi section and attaches its click handlers. It must run after
     * the content view holding these ids is set. findViewById returns null for an id it cannot
     * find, and the setOnClickListener calls below would then throw a NullPointerException.
     */
    private void initViewQuChi() {
        ll_qu_chi_show_or_not = (LinearLayout) findViewById(R.id.ll_qu_chi_show_or_not);

        ll_fou_qu_chi = (LinearLayout) findViewById(R.id.ll_fou_qu_chi);
        ll_shi_qu_chi = (LinearLayout) findViewById(R.id.ll_shi_qu_chi);
        cb_fou_qu_chi = (CheckBox) findViewById(R.id.cb_fou_qu_chi);
        cb_shi_qu_chi = (CheckBox) findViewById(R.id.cb_shi_qu_chi);
        // The whole row takes the tap, not just the box, so the handler flips the box itself. It
        // reads the new state only after the flip, because the next checks depend on the
        // post-click value.
        ll_fou_qu_chi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_fou_qu_chi.setChecked(!cb_fou_qu_chi.isChecked());
                // Fou and shi are kept mutually exclusive, but only one way: checking one clears
                // the other. Unchecking one leaves both unchecked, which means no answer has been
                // picked.
                if (cb_fou_qu_chi.isChecked()) {
                    cb_shi_qu_chi.setChecked(false);
                }
                // Visibility follows the shi box, never the fou box. Example: fou unchecked and
                // shi checked, then tap fou. Fou becomes checked, shi is cleared, and the section
                // hides. Tapping fou again unchecks it, and the section stays hidden.
                if (cb_shi_qu_chi.isChecked()) {
                    ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
                } else {
                    ll_qu_chi_show_or_not.setVisibility(View.GONE);
                }

            }
        });
        ll_shi_qu_chi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the fou handler. After the flip, a checked shi clears fou and shows
                // the section. An unchecked shi hides the section and leaves fou as it was.
                cb_shi_qu_chi.setChecked(!cb_shi_qu_chi.isChecked());
                if (cb_shi_qu_chi.isChecked()) {
                    cb_fou_qu_chi.setChecked(false);
                }
                // This repeats the test just above on the same unchanged state. It lets the
                // show/hide step be read on its own, next to the fou handler's identical block.
                if (cb_shi_qu_chi.isChecked()) {
                    ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
                } else {
                    ll_qu_chi_show_or_not.setVisibility(View.GONE);
                }
            }
        });

        // Each tooth number has two labels, heng ya and ru ya, looked up in pairs. The handlers
        // below rely on the two labels with the same number being passed to each other.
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

        // These views and the title labels below are only looked up here. No handler is attached
        // to them in this method.
        ll_quchi2 = (LinearLayout) findViewById(R.id.ll_quchi2);
        ll_quchi5 = (LinearLayout) findViewById(R.id.ll_quchi5);
        ll_quchi8 = (LinearLayout) findViewById(R.id.ll_quchi8);
        ll_quchi11 = (LinearLayout) findViewById(R.id.ll_quchi11);

        tv_choose_qu = (TextView) findViewById(R.id.tv_choose_qu);
        tv_choose_shi = (TextView) findViewById(R.id.tv_choose_shi);
        tv_choose_bu = (TextView) findViewById(R.id.tv_choose_bu);


        // One title per quadrant, keyed by that quadrant's 8 position: 18, 28, 38, 48.
        tv_qc_title_18 = (TextView) findViewById(R.id.tv_qc_title_18);
        tv_qc_title_28 = (TextView) findViewById(R.id.tv_qc_title_28);
        tv_qc_title_38 = (TextView) findViewById(R.id.tv_qc_title_38);
        tv_qc_title_48 = (TextView) findViewById(R.id.tv_qc_title_48);

        // A heng ya tap passes the tapped view plus the ru ya label of the same tooth number.
        // Pairing a label with a different number would hand the popup the wrong partner. All 32
        // handlers keep the numbers matched.
        tv_48_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_48_ru_ya);
            }
        });
        tv_47_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_47_ru_ya);
            }
        });
        tv_46_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_46_ru_ya);
            }
        });
        tv_45_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_45_ru_ya);
            }
        });
        tv_44_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_44_ru_ya);
            }
        });
        tv_43_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_43_ru_ya);
            }
        });
        tv_42_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_42_ru_ya);
            }
        });
        tv_41_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_41_ru_ya);
            }
        });

        // The ru ya labels of teeth 6 to 8 take clicks but do nothing.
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
        // For teeth 5 down to 1 the ru ya label works the other way round. It opens the ru ya
        // chooser with the heng ya label of the same number as the partner.
        tv_45_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_45_heng_ya);
            }
        });
        tv_44_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_44_heng_ya);
            }
        });
        tv_43_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_43_heng_ya);
            }
        });
        tv_42_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_42_heng_ya);
            }
        });
        tv_41_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_41_heng_ya);
            }
        });


        // Quadrant 1 heng ya labels, each passing its same-numbered ru ya label. Registration
        // order between quadrants has no effect, since each handler stands alone.
        tv_18_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_18_ru_ya);
            }
        });
        tv_17_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_17_ru_ya);
            }
        });
        tv_16_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_16_ru_ya);
            }
        });
        tv_15_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_15_ru_ya);
            }
        });
        tv_14_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_14_ru_ya);
            }
        });
        tv_13_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_13_ru_ya);
            }
        });
        tv_12_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_12_ru_ya);
            }
        });
        tv_11_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_11_ru_ya);
            }
        });

        // Quadrant 1 follows the quadrant 4 layout. Setting a listener also makes a view
        // clickable, so these empty handlers take and swallow taps on 18 to 16 ru ya. Removing
        // them changes tap behaviour, not just dead code.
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
        // Ru ya taps for 15 down to 11 open the ru ya chooser paired with the matching heng ya
        // label.
        tv_15_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_15_heng_ya);
            }
        });
        tv_14_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_14_heng_ya);
            }
        });
        tv_13_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_13_heng_ya);
            }
        });
        tv_12_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_12_heng_ya);
            }
        });
        tv_11_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_11_heng_ya);
            }
        });

        // Quadrant 2 heng ya labels, each paired with the ru ya label of the same number.
        tv_28_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_28_ru_ya);
            }
        });
        tv_27_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_27_ru_ya);
            }
        });
        tv_26_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_26_ru_ya);
            }
        });
        tv_25_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_25_ru_ya);
            }
        });
        tv_24_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_24_ru_ya);
            }
        });
        tv_23_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_23_ru_ya);
            }
        });
        tv_22_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_22_ru_ya);
            }
        });
        tv_21_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_21_ru_ya);
            }
        });

        // As in quadrants 4 and 1, 28 to 26 ru ya get an empty handler that makes them clickable
        // but does nothing.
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
        // Ru ya taps for 25 down to 21 open the ru ya chooser with the same-numbered heng ya
        // label.
        tv_25_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_25_heng_ya);
            }
        });
        tv_24_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_24_heng_ya);
            }
        });
        tv_23_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_23_heng_ya);
            }
        });
        tv_22_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_22_heng_ya);
            }
        });
        tv_21_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_21_heng_ya);
            }
        });

        // Quadrant 3 heng ya labels, each paired with the ru ya label of the same number.
        tv_38_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_38_ru_ya);
            }
        });
        tv_37_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_37_ru_ya);
            }
        });
        tv_36_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_36_ru_ya);
            }
        });
        tv_35_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_35_ru_ya);
            }
        });
        tv_34_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_34_ru_ya);
            }
        });
        tv_33_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_33_ru_ya);
            }
        });
        tv_32_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_32_ru_ya);
            }
        });
        tv_31_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomHengYa(view, tv_31_ru_ya);
            }
        });

        // Same empty handlers for 38 to 36 ru ya, so every quadrant's 6 to 8 ru ya labels behave
        // alike.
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
        // Ru ya taps for 35 down to 31 open the ru ya chooser with the same-numbered heng ya
        // label.
        tv_35_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_35_heng_ya);
            }
        });
        tv_34_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_34_heng_ya);
            }
        });
        tv_33_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_33_heng_ya);
            }
        });
        tv_32_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_32_heng_ya);
            }
        });

        // Last of the 32 pairs. Every heng ya label now has a handler, and every ru ya label has
        // either an empty one (6 to 8) or a chooser (1 to 5).
        tv_31_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromBottomRuYa(view, tv_31_heng_ya);
            }
        });

    }

}
