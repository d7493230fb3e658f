package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;

public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Thirty-two positions in four groups of eight, numbered 11–18, 21–28, 31–38 and 41–48, each
     * group listed from 8 down to 1. A position added here also needs a line in
     * clearAllQuchiValue.
     */
    private TextView tv_18_heng_ya;
    private TextView tv_17_heng_ya;
    private TextView tv_16_heng_ya;
    private TextView tv_15_heng_ya;
    private TextView tv_14_heng_ya;
    private TextView tv_13_heng_ya;
    private TextView tv_12_heng_ya;
    private TextView tv_11_heng_ya;
    private TextView tv_28_heng_ya;
    private TextView tv_27_heng_ya;
    private TextView tv_26_heng_ya;
    private TextView tv_25_heng_ya;
    private TextView tv_24_heng_ya;
    private TextView tv_23_heng_ya;
    private TextView tv_22_heng_ya;
    private TextView tv_21_heng_ya;
    private TextView tv_38_heng_ya;
    private TextView tv_37_heng_ya;
    private TextView tv_36_heng_ya;
    private TextView tv_35_heng_ya;
    private TextView tv_34_heng_ya;
    private TextView tv_33_heng_ya;
    private TextView tv_32_heng_ya;
    private TextView tv_31_heng_ya;
    private TextView tv_48_heng_ya;
    private TextView tv_47_heng_ya;
    private TextView tv_46_heng_ya;
    private TextView tv_45_heng_ya;
    private TextView tv_44_heng_ya;
    private TextView tv_43_heng_ya;
    private TextView tv_42_heng_ya;
    private TextView tv_41_heng_ya;

    /**
     * Uses the same 32 numbers and order as the heng_ya set above, so the two sets must change
     * together.
     */
    private TextView tv_18_ru_ya;
    private TextView tv_17_ru_ya;
    private TextView tv_16_ru_ya;
    private TextView tv_15_ru_ya;
    private TextView tv_14_ru_ya;
    private TextView tv_13_ru_ya;
    private TextView tv_12_ru_ya;
    private TextView tv_11_ru_ya;
    private TextView tv_28_ru_ya;
    private TextView tv_27_ru_ya;
    private TextView tv_26_ru_ya;
    private TextView tv_25_ru_ya;
    private TextView tv_24_ru_ya;
    private TextView tv_23_ru_ya;
    private TextView tv_22_ru_ya;
    private TextView tv_21_ru_ya;
    private TextView tv_38_ru_ya;
    private TextView tv_37_ru_ya;
    private TextView tv_36_ru_ya;
    private TextView tv_35_ru_ya;
    private TextView tv_34_ru_ya;
    private TextView tv_33_ru_ya;
    private TextView tv_32_ru_ya;
    private TextView tv_31_ru_ya;
    private TextView tv_48_ru_ya;
    private TextView tv_47_ru_ya;
    private TextView tv_46_ru_ya;
    private TextView tv_45_ru_ya;
    private TextView tv_44_ru_ya;
    private TextView tv_43_ru_ya;
    private TextView tv_42_ru_ya;
    private TextView tv_41_ru_ya;


    /**
     * These fields default to null. Any one that is never assigned reaches baoCunQuChiYuanCe as
     * null, not as an empty string.
     */
    private String permenantDString, permenantMString, permenantFString, babyDString, babyMString, babyFString;

    // Empties the caries value shown for every tooth position.
    private void clearAllQuchiValue() {
        // Every one of the 64 views must already be bound before this runs. A field that is still
        // null throws a NullPointerException partway through, leaving the earlier views cleared
        // and the later ones untouched.
        tv_18_heng_ya.setText("");
        tv_17_heng_ya.setText("");
        tv_16_heng_ya.setText("");
        tv_15_heng_ya.setText("");
        tv_14_heng_ya.setText("");
        tv_13_heng_ya.setText("");
        tv_12_heng_ya.setText("");
        tv_11_heng_ya.setText("");
        tv_28_heng_ya.setText("");
        tv_27_heng_ya.setText("");
        tv_26_heng_ya.setText("");
        tv_25_heng_ya.setText("");
        tv_24_heng_ya.setText("");
        tv_23_heng_ya.setText("");
        tv_22_heng_ya.setText("");
        tv_21_heng_ya.setText("");
        tv_38_heng_ya.setText("");
        tv_37_heng_ya.setText("");
        tv_36_heng_ya.setText("");
        tv_35_heng_ya.setText("");
        tv_34_heng_ya.setText("");
        tv_33_heng_ya.setText("");
        tv_32_heng_ya.setText("");
        tv_31_heng_ya.setText("");
        tv_48_heng_ya.setText("");
        tv_47_heng_ya.setText("");
        tv_46_heng_ya.setText("");
        tv_45_heng_ya.setText("");
        tv_44_heng_ya.setText("");
        tv_43_heng_ya.setText("");
        tv_42_heng_ya.setText("");
        tv_41_heng_ya.setText("");

        tv_18_ru_ya.setText("");
        tv_17_ru_ya.setText("");
        tv_16_ru_ya.setText("");
        tv_15_ru_ya.setText("");
        tv_14_ru_ya.setText("");
        tv_13_ru_ya.setText("");
        tv_12_ru_ya.setText("");
        tv_11_ru_ya.setText("");
        tv_28_ru_ya.setText("");
        tv_27_ru_ya.setText("");
        tv_26_ru_ya.setText("");
        tv_25_ru_ya.setText("");
        tv_24_ru_ya.setText("");
        tv_23_ru_ya.setText("");
        tv_22_ru_ya.setText("");
        tv_21_ru_ya.setText("");
        tv_38_ru_ya.setText("");
        tv_37_ru_ya.setText("");
        tv_36_ru_ya.setText("");
        tv_35_ru_ya.setText("");
        tv_34_ru_ya.setText("");
        tv_33_ru_ya.setText("");
        tv_32_ru_ya.setText("");
        tv_31_ru_ya.setText("");
        tv_48_ru_ya.setText("");
        tv_47_ru_ya.setText("");
        tv_46_ru_ya.setText("");
        tv_45_ru_ya.setText("");
        tv_44_ru_ya.setText("");
        tv_43_ru_ya.setText("");
        tv_42_ru_ya.setText("");
        tv_41_ru_ya.setText("");
    }

    /**
     * Passes the six strings in the fixed order permanent D, M, F, then baby D, M, F. Swapping any
     * two would pair values with the wrong parameters. It reads the string fields, not the text
     * views, so clearing the views does not change what is saved.
     */
    private void saveOriginCheckDataQuChi() {
        baoCunQuChiYuanCe(permenantDString, permenantMString, permenantFString, babyDString, babyMString, babyFString);
    }

}
