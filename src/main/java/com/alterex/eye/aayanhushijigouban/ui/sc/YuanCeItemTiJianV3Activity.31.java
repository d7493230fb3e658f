package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;

public class YuanCeItemTiJianV3Activity extends BaseActivity
		implements View.OnClickListener, ViewPager.OnPageChangeListener{

	/**
	 * 四个区域的牙齿协同
	 */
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
     * 是否蛀牙
     */
    private CheckBox cb_fou_qu_chi;
    private CheckBox cb_shi_qu_chi;
    private LinearLayout ll_fou_qu_chi;
    private LinearLayout ll_shi_qu_chi;
    private LinearLayout ll_qu_chi_show_or_not;

	/**
	 * Binds the caries section's views and wires its click handlers. It must run after the content
	 * view is set, because every findViewById here would otherwise return null and the first
	 * setOnClickListener would throw. Each view is looked up once, so calling this again only
	 * rebinds the same views and replaces their listeners.
	 */
	private void initViewQuChi() {
		ll_qu_chi_show_or_not = (LinearLayout) findViewById(R.id.ll_qu_chi_show_or_not);
		ll_fou_qu_chi = (LinearLayout) findViewById(R.id.ll_fou_qu_chi);
		ll_shi_qu_chi = (LinearLayout) findViewById(R.id.ll_shi_qu_chi);
		cb_fou_qu_chi = (CheckBox) findViewById(R.id.cb_fou_qu_chi);
		cb_shi_qu_chi = (CheckBox) findViewById(R.id.cb_shi_qu_chi);
		// The whole row toggles the "no" box, so a tap anywhere on it counts. Checking "no" clears
		// "yes", but unchecking "no" leaves "yes" as it was, so both boxes can end up unchecked.
		ll_fou_qu_chi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb_fou_qu_chi.setChecked(!cb_fou_qu_chi.isChecked());
				if (cb_fou_qu_chi.isChecked()) {
					cb_shi_qu_chi.setChecked(false);
				}
				// Visibility follows only the "yes" box, read after the clear above. Tapping "no"
				// on while "yes" was on therefore hides the detail section in the same tap.
				// Tapping "no" off keeps whatever state "yes" already had.
				if (cb_shi_qu_chi.isChecked()) {
					ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
				}else{
					ll_qu_chi_show_or_not.setVisibility(View.GONE);
				}
			}
		});
		// The mirror of the "no" row: checking "yes" clears "no" and shows the detail section.
		// Unchecking "yes" hides the section and leaves "no" unchecked, so neither answer is
		// selected.
		ll_shi_qu_chi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb_shi_qu_chi.setChecked(!cb_shi_qu_chi.isChecked());
				if (cb_shi_qu_chi.isChecked()) {
					cb_fou_qu_chi.setChecked(false);
				}
				if (cb_shi_qu_chi.isChecked()) {
					ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
				}else{
					ll_qu_chi_show_or_not.setVisibility(View.GONE);
				}
			}
		});
		// Lookups are grouped by quadrant, matching the field layout: the 4x, 1x, 2x and 3x teeth
		// in that order. Each tooth has a heng_ya view and a ru_ya view, and the digit pair in the
		// name is the tooth number, from 11 to 48.
		tv_48_heng_ya = findViewById(R.id.tv_48_heng_ya);
		tv_47_heng_ya = findViewById(R.id.tv_47_heng_ya);
		tv_46_heng_ya = findViewById(R.id.tv_46_heng_ya);
		tv_45_heng_ya = findViewById(R.id.tv_45_heng_ya);
		tv_44_heng_ya = findViewById(R.id.tv_44_heng_ya);
		tv_43_heng_ya = findViewById(R.id.tv_43_heng_ya);
		tv_42_heng_ya = findViewById(R.id.tv_42_heng_ya);
		tv_41_heng_ya = findViewById(R.id.tv_41_heng_ya);
		tv_48_ru_ya = findViewById(R.id.tv_48_ru_ya);
		tv_47_ru_ya = findViewById(R.id.tv_47_ru_ya);
		tv_46_ru_ya = findViewById(R.id.tv_46_ru_ya);
		tv_45_ru_ya = findViewById(R.id.tv_45_ru_ya);
		tv_44_ru_ya = findViewById(R.id.tv_44_ru_ya);
		tv_43_ru_ya = findViewById(R.id.tv_43_ru_ya);
		tv_42_ru_ya = findViewById(R.id.tv_42_ru_ya);
		tv_41_ru_ya = findViewById(R.id.tv_41_ru_ya);

		tv_18_heng_ya = findViewById(R.id.tv_18_heng_ya);
		tv_17_heng_ya = findViewById(R.id.tv_17_heng_ya);
		tv_16_heng_ya = findViewById(R.id.tv_16_heng_ya);
		tv_15_heng_ya = findViewById(R.id.tv_15_heng_ya);
		tv_14_heng_ya = findViewById(R.id.tv_14_heng_ya);
		tv_13_heng_ya = findViewById(R.id.tv_13_heng_ya);
		tv_12_heng_ya = findViewById(R.id.tv_12_heng_ya);
		tv_11_heng_ya = findViewById(R.id.tv_11_heng_ya);
		tv_18_ru_ya = findViewById(R.id.tv_18_ru_ya);
		tv_17_ru_ya = findViewById(R.id.tv_17_ru_ya);
		tv_16_ru_ya = findViewById(R.id.tv_16_ru_ya);
		tv_15_ru_ya = findViewById(R.id.tv_15_ru_ya);
		tv_14_ru_ya = findViewById(R.id.tv_14_ru_ya);
		tv_13_ru_ya = findViewById(R.id.tv_13_ru_ya);
		tv_12_ru_ya = findViewById(R.id.tv_12_ru_ya);
		tv_11_ru_ya = findViewById(R.id.tv_11_ru_ya);

		tv_28_heng_ya = findViewById(R.id.tv_28_heng_ya);
		tv_27_heng_ya = findViewById(R.id.tv_27_heng_ya);
		tv_26_heng_ya = findViewById(R.id.tv_26_heng_ya);
		tv_25_heng_ya = findViewById(R.id.tv_25_heng_ya);
		tv_24_heng_ya = findViewById(R.id.tv_24_heng_ya);
		tv_23_heng_ya = findViewById(R.id.tv_23_heng_ya);
		tv_22_heng_ya = findViewById(R.id.tv_22_heng_ya);
		tv_21_heng_ya = findViewById(R.id.tv_21_heng_ya);
		tv_28_ru_ya = findViewById(R.id.tv_28_ru_ya);
		tv_27_ru_ya = findViewById(R.id.tv_27_ru_ya);
		tv_26_ru_ya = findViewById(R.id.tv_26_ru_ya);
		tv_25_ru_ya = findViewById(R.id.tv_25_ru_ya);
		tv_24_ru_ya = findViewById(R.id.tv_24_ru_ya);
		tv_23_ru_ya = findViewById(R.id.tv_23_ru_ya);
		tv_22_ru_ya = findViewById(R.id.tv_22_ru_ya);
		tv_21_ru_ya = findViewById(R.id.tv_21_ru_ya);

		tv_38_heng_ya = findViewById(R.id.tv_38_heng_ya);
		tv_37_heng_ya = findViewById(R.id.tv_37_heng_ya);
		tv_36_heng_ya = findViewById(R.id.tv_36_heng_ya);
		tv_35_heng_ya = findViewById(R.id.tv_35_heng_ya);
		tv_34_heng_ya = findViewById(R.id.tv_34_heng_ya);
		tv_33_heng_ya = findViewById(R.id.tv_33_heng_ya);
		tv_32_heng_ya = findViewById(R.id.tv_32_heng_ya);
		tv_31_heng_ya = findViewById(R.id.tv_31_heng_ya);
		tv_38_ru_ya = findViewById(R.id.tv_38_ru_ya);
		tv_37_ru_ya = findViewById(R.id.tv_37_ru_ya);
		tv_36_ru_ya = findViewById(R.id.tv_36_ru_ya);
		tv_35_ru_ya = findViewById(R.id.tv_35_ru_ya);
		tv_34_ru_ya = findViewById(R.id.tv_34_ru_ya);
		tv_33_ru_ya = findViewById(R.id.tv_33_ru_ya);
		tv_32_ru_ya = findViewById(R.id.tv_32_ru_ya);
		tv_31_ru_ya = findViewById(R.id.tv_31_ru_ya);
		// These row and title views are bound here but not given listeners in this method.
		ll_quchi2 = findViewById(R.id.ll_quchi2);
		ll_quchi5 = findViewById(R.id.ll_quchi5);
		ll_quchi8 = findViewById(R.id.ll_quchi8);
		ll_quchi11 = findViewById(R.id.ll_quchi11);
		tv_choose_qu = findViewById(R.id.tv_choose_qu);
		tv_choose_shi = findViewById(R.id.tv_choose_shi);
		tv_choose_bu = findViewById(R.id.tv_choose_bu);
		tv_qc_title_18 = findViewById(R.id.tv_qc_title_18);
		tv_qc_title_28 = findViewById(R.id.tv_qc_title_28);
		tv_qc_title_38 = findViewById(R.id.tv_qc_title_38);
		tv_qc_title_48 = findViewById(R.id.tv_qc_title_48);

		// Every heng_ya view passes the ru_ya view of the same tooth number as its partner. For
		// example, tapping tv_48_heng_ya hands tv_48_ru_ya to showFromBottomHengYa. Changing a
		// pairing means the two views no longer act on each other, so keep the digits matched when
		// adding or editing teeth.
		tv_48_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_48_ru_ya);
			}
		});
		tv_47_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_47_ru_ya);
			}
		});
		tv_46_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_46_ru_ya);
			}
		});
		tv_45_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_45_ru_ya);
			}
		});
		tv_44_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_44_ru_ya);
			}
		});
		tv_43_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_43_ru_ya);
			}
		});
		tv_42_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_42_ru_ya);
			}
		});
		tv_41_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v, tv_41_ru_ya);
			}
		});
		// For teeth 6 to 8 of each quadrant, the ru_ya listeners have empty bodies. Setting a
		// listener makes the view clickable, so taps on these views are consumed and nothing else
		// happens. The same applies to x7 and x8 below.
		tv_48_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tv_47_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tv_46_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// For teeth 1 to 5 of each quadrant, the ru_ya view opens showFromBottomRuYa and passes
		// the heng_ya view with the same number. This is the reverse of the heng_ya pairing above.
		tv_45_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v, tv_45_heng_ya);
			}
		});
		tv_44_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v, tv_44_heng_ya);
			}
		});
		tv_43_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v, tv_43_heng_ya);
			}
		});
		tv_42_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v, tv_42_heng_ya);
			}
		});
		tv_41_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v, tv_41_heng_ya);
			}
		});
		// Quadrant 1 follows the same rule as quadrant 4. Each heng_ya view is paired with the
		// ru_ya view of the same number.
		tv_18_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_18_ru_ya);
			}
		});
		tv_17_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_17_ru_ya);
			}
		});
		tv_16_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_16_ru_ya);
			}
		});
		tv_15_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_15_ru_ya);
			}
		});
		tv_14_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_14_ru_ya);
			}
		});
		tv_13_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_13_ru_ya);
			}
		});
		tv_12_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_12_ru_ya);
			}
		});
		tv_11_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_11_ru_ya);
			}
		});
		// As in quadrant 4, ru_ya for 16, 17 and 18 gets an empty handler, so these taps do
		// nothing.
		tv_18_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tv_17_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tv_16_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Ru_ya for 15 down to 11 opens showFromBottomRuYa with the matching heng_ya view.
		tv_15_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_15_heng_ya);
			}
		});
		tv_14_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_14_heng_ya);
			}
		});
		tv_13_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_13_heng_ya);
			}
		});
		tv_12_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_12_heng_ya);
			}
		});
		tv_11_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_11_heng_ya);
			}
		});
		// Quadrant 2 uses the same pairing, from 28 down to 21.
		tv_28_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_28_ru_ya);
			}
		});
		tv_27_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_27_ru_ya);
			}
		});
		tv_26_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_26_ru_ya);
			}
		});
		tv_25_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_25_ru_ya);
			}
		});
		tv_24_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_24_ru_ya);
			}
		});
		tv_23_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_23_ru_ya);
			}
		});
		tv_22_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_22_ru_ya);
			}
		});
		tv_21_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_21_ru_ya);
			}
		});
		// Ru_ya for 26, 27 and 28 gets an empty handler, so these taps do nothing.
		tv_28_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tv_27_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tv_26_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Ru_ya for 25 down to 21 opens showFromBottomRuYa with the matching heng_ya view.
		tv_25_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_25_heng_ya);
			}
		});
		tv_24_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_24_heng_ya);
			}
		});
		tv_23_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_23_heng_ya);
			}
		});
		tv_22_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_22_heng_ya);
			}
		});
		tv_21_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_21_heng_ya);
			}
		});
		// Quadrant 3 uses the same pairing, from 38 down to 31.
		tv_38_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_38_ru_ya);
			}
		});
		tv_37_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_37_ru_ya);
			}
		});
		tv_36_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_36_ru_ya);
			}
		});
		tv_35_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_35_ru_ya);
			}
		});
		tv_34_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_34_ru_ya);
			}
		});
		tv_33_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_33_ru_ya);
			}
		});
		tv_32_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_32_ru_ya);
			}
		});
		tv_31_heng_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomHengYa(v,tv_31_ru_ya);
			}
		});
		// Ru_ya for 36, 37 and 38 gets an empty handler, so these taps do nothing.
		tv_38_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tv_37_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tv_36_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Ru_ya for 35 down to 31 opens showFromBottomRuYa with the matching heng_ya view. This
		// completes the set: 32 heng_ya handlers that all open a picker, and 32 ru_ya handlers of
		// which 20 open one.
		tv_35_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_35_heng_ya);
			}
		});
		tv_34_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_34_heng_ya);
			}
		});
		tv_33_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_33_heng_ya);
			}
		});
		tv_32_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_32_heng_ya);
			}
		});
		tv_31_ru_ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFromBottomRuYa(v,tv_31_heng_ya);
			}
		});

	}
}
