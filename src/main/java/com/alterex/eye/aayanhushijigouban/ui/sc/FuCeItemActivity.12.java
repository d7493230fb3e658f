package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.Utils;

/**
 * Screen for one student's tooth record. The 64 TextView fields are one per tooth slot, named by
 * quadrant digit then position digit, with separate permanent (heng_ya) and deciduous (ru_ya)
 * sets.
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TextView tv_18_heng_ya, tv_17_heng_ya,tv_16_heng_ya,tv_15_heng_ya,tv_14_heng_ya,tv_13_heng_ya,tv_12_heng_ya,
            tv_11_heng_ya,tv_28_heng_ya,tv_27_heng_ya,tv_26_heng_ya,tv_25_heng_ya,tv_24_heng_ya,tv_23_heng_ya,tv_22_heng_ya,tv_21_heng_ya;
    private TextView tv_38_heng_ya, tv_37_heng_ya,tv_36_heng_ya,tv_35_heng_ya,tv_34_heng_ya,tv_33_heng_ya,tv_32_heng_ya,tv_31_heng_ya,
            tv_48_heng_ya,tv_47_heng_ya,tv_46_heng_ya,tv_45_heng_ya,tv_44_heng_ya,tv_43_heng_ya,tv_42_heng_ya,tv_41_heng_ya;

    private TextView tv_18_ru_ya, tv_17_ru_ya,tv_16_ru_ya,tv_15_ru_ya,tv_14_ru_ya,tv_13_ru_ya,tv_12_ru_ya,
            tv_11_ru_ya,tv_28_ru_ya,tv_27_ru_ya,tv_26_ru_ya,tv_25_ru_ya,tv_24_ru_ya,tv_23_ru_ya,tv_22_ru_ya,tv_21_ru_ya;
    private TextView tv_38_ru_ya, tv_37_ru_ya,tv_36_ru_ya,tv_35_ru_ya,tv_34_ru_ya,tv_33_ru_ya,tv_32_ru_ya,tv_31_ru_ya,
            tv_48_ru_ya,tv_47_ru_ya,tv_46_ru_ya,tv_45_ru_ya,tv_44_ru_ya,tv_43_ru_ya,tv_42_ru_ya,tv_41_ru_ya;

    /**
     * Target of baoCunQuChiYuanCe. It must be set before that method runs, because the six setters
     * at the end dereference it without a check.
     */
    private StudentMessageBean studentInfo;

    // Appends the tooth numbers whose view shows the D, M or F mark to the given lists and stores
    // the trimmed, comma-separated results; deciduous teeth use the numbers 51-88.
    private void baoCunQuChiYuanCe(String permanentD, String permanentM, String permanentF, String deciduousD, String deciduousM, String deciduousF) {
        //恒牙
        if (tv_18_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            // Entries are concatenated straight onto whatever the caller passed. Start text
            // without a trailing "，" runs into the first tooth number.
            permanentD += "18，";
        }
        if (tv_17_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "17，";
        }
        if (tv_16_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "16，";
        }
        if (tv_15_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "15，";
        }
        if (tv_14_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "14，";
        }
        if (tv_13_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "13，";
        }
        if (tv_12_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "12，";
        }
        if (tv_11_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "11，";
        }


        if (tv_28_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "28，";
        }
        if (tv_27_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "27，";
        }
        if (tv_26_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "26，";
        }
        if (tv_25_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "25，";
        }
        if (tv_24_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "24，";
        }
        if (tv_23_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "23，";
        }
        if (tv_22_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "22，";
        }
        if (tv_21_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "21，";
        }


        if (tv_38_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "38，";
        }
        if (tv_37_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "37，";
        }
        if (tv_36_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "36，";
        }
        if (tv_35_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "35，";
        }
        if (tv_34_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "34，";
        }
        if (tv_33_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "33，";
        }
        if (tv_32_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "32，";
        }
        if (tv_31_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "31，";
        }


        if (tv_48_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "48，";
        }
        if (tv_47_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "47，";
        }
        if (tv_46_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "46，";
        }
        if (tv_45_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "45，";
        }
        if (tv_44_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "44，";
        }
        if (tv_43_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "43，";
        }
        if (tv_42_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "42，";
        }
        if (tv_41_heng_ya.getText().equals(Utils.convert2HanZi("D"))) {
            permanentD += "41，";
        }


        // The M pass visits the same 32 permanent views in the same order as the D pass. A view
        // whose text equals neither label adds nothing to any list.
        if (tv_18_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "18，";
        }
        if (tv_17_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "17，";
        }
        if (tv_16_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "16，";
        }
        if (tv_15_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "15，";
        }
        if (tv_14_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "14，";
        }
        if (tv_13_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "13，";
        }
        if (tv_12_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "12，";
        }
        if (tv_11_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "11，";
        }


        if (tv_28_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "28，";
        }
        if (tv_27_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "27，";
        }
        if (tv_26_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "26，";
        }
        if (tv_25_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "25，";
        }
        if (tv_24_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "24，";
        }
        if (tv_23_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "23，";
        }
        if (tv_22_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "22，";
        }
        if (tv_21_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "21，";
        }


        if (tv_38_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "38，";
        }
        if (tv_37_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "37，";
        }
        if (tv_36_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "36，";
        }
        if (tv_35_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "35，";
        }
        if (tv_34_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "34，";
        }
        if (tv_33_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "33，";
        }
        if (tv_32_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "32，";
        }
        if (tv_31_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "31，";
        }


        if (tv_48_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "48，";
        }
        if (tv_47_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "47，";
        }
        if (tv_46_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "46，";
        }
        if (tv_45_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "45，";
        }
        if (tv_44_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "44，";
        }
        if (tv_43_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "43，";
        }
        if (tv_42_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "42，";
        }
        if (tv_41_heng_ya.getText().equals(Utils.convert2HanZi("M"))) {
            permanentM += "41，";
        }

        // The F pass repeats the same order again. Within each list, the numbers always run
        // quadrant 1, 2, 3, 4, and inside a quadrant from position 8 down to 1. For example, teeth
        // 16 and 26 marked D give "16，26，" before trimming.
        if (tv_18_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "18，";
        }
        if (tv_17_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "17，";
        }
        if (tv_16_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "16，";
        }
        if (tv_15_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "15，";
        }
        if (tv_14_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "14，";
        }
        if (tv_13_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "13，";
        }
        if (tv_12_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "12，";
        }
        if (tv_11_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "11，";
        }


        if (tv_28_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "28，";
        }
        if (tv_27_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "27，";
        }
        if (tv_26_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "26，";
        }
        if (tv_25_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "25，";
        }
        if (tv_24_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "24，";
        }
        if (tv_23_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "23，";
        }
        if (tv_22_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "22，";
        }
        if (tv_21_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "21，";
        }


        if (tv_38_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "38，";
        }
        if (tv_37_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "37，";
        }
        if (tv_36_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "36，";
        }
        if (tv_35_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "35，";
        }
        if (tv_34_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "34，";
        }
        if (tv_33_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "33，";
        }
        if (tv_32_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "32，";
        }
        if (tv_31_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "31，";
        }


        if (tv_48_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "48，";
        }
        if (tv_47_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "47，";
        }
        if (tv_46_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "46，";
        }
        if (tv_45_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "45，";
        }
        if (tv_44_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "44，";
        }
        if (tv_43_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "43，";
        }
        if (tv_42_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "42，";
        }
        if (tv_41_heng_ya.getText().equals(Utils.convert2HanZi("F"))) {
            permanentF += "41，";
        }


        //乳牙
        if (tv_18_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            // The deciduous passes run F, M, then D, the reverse of the permanent order. Each list
            // is built from its own variable, so the pass order does not affect any output.
            deciduousF += "58，";
        }
        if (tv_17_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "57，";
        }
        if (tv_16_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "56，";
        }
        if (tv_15_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "55，";
        }
        if (tv_14_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "54，";
        }
        if (tv_13_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "53，";
        }
        if (tv_12_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "52，";
        }
        if (tv_11_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "51，";
        }


        if (tv_28_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "68，";
        }
        if (tv_27_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "67，";
        }
        if (tv_26_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "66，";
        }
        if (tv_25_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "65，";
        }
        if (tv_24_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "64，";
        }
        if (tv_23_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "63，";
        }
        if (tv_22_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "62，";
        }
        if (tv_21_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "61，";
        }


        if (tv_38_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "78，";
        }
        if (tv_37_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "77，";
        }
        if (tv_36_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "76，";
        }
        if (tv_35_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "75，";
        }
        if (tv_34_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "74，";
        }
        if (tv_33_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "73，";
        }
        if (tv_32_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "72，";
        }
        if (tv_31_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "71，";
        }


        if (tv_48_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "88，";
        }
        if (tv_47_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "87，";
        }
        if (tv_46_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "86，";
        }
        if (tv_45_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "85，";
        }
        if (tv_44_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "84，";
        }
        if (tv_43_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "83，";
        }
        if (tv_42_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "82，";
        }
        if (tv_41_ru_ya.getText().equals(Utils.convert2HanZi("F"))) {
            deciduousF += "81，";
        }


        // Same 32 deciduous views, tested against the M label, using the same number mapping as
        // the F pass above.
        if (tv_18_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "58，";
        }
        if (tv_17_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "57，";
        }
        if (tv_16_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "56，";
        }
        if (tv_15_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "55，";
        }
        if (tv_14_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "54，";
        }
        if (tv_13_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "53，";
        }
        if (tv_12_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "52，";
        }
        if (tv_11_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "51，";
        }


        if (tv_28_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "68，";
        }
        if (tv_27_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "67，";
        }
        if (tv_26_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "66，";
        }
        if (tv_25_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "65，";
        }
        if (tv_24_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "64，";
        }
        if (tv_23_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "63，";
        }
        if (tv_22_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "62，";
        }
        if (tv_21_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "61，";
        }


        if (tv_38_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "78，";
        }
        if (tv_37_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "77，";
        }
        if (tv_36_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "76，";
        }
        if (tv_35_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "75，";
        }
        if (tv_34_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "74，";
        }
        if (tv_33_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "73，";
        }
        if (tv_32_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "72，";
        }
        if (tv_31_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "71，";
        }


        if (tv_48_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "88，";
        }
        if (tv_47_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "87，";
        }
        if (tv_46_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "86，";
        }
        if (tv_45_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "85，";
        }
        if (tv_44_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "84，";
        }
        if (tv_43_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "83，";
        }
        if (tv_42_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "82，";
        }
        if (tv_41_ru_ya.getText().equals(Utils.convert2HanZi("M"))) {
            deciduousM += "81，";
        }

        // Same 32 deciduous views, tested against the D label.
        if (tv_18_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "58，";
        }
        if (tv_17_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "57，";
        }
        if (tv_16_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "56，";
        }
        if (tv_15_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "55，";
        }
        if (tv_14_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "54，";
        }
        if (tv_13_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "53，";
        }
        if (tv_12_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "52，";
        }
        if (tv_11_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "51，";
        }


        if (tv_28_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "68，";
        }
        if (tv_27_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "67，";
        }
        if (tv_26_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "66，";
        }
        if (tv_25_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "65，";
        }
        if (tv_24_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "64，";
        }
        if (tv_23_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "63，";
        }
        if (tv_22_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "62，";
        }
        if (tv_21_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "61，";
        }


        if (tv_38_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "78，";
        }
        if (tv_37_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "77，";
        }
        if (tv_36_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "76，";
        }
        if (tv_35_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "75，";
        }
        if (tv_34_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "74，";
        }
        if (tv_33_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "73，";
        }
        if (tv_32_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "72，";
        }
        if (tv_31_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "71，";
        }


        if (tv_48_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "88，";
        }
        if (tv_47_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "87，";
        }
        if (tv_46_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "86，";
        }
        if (tv_45_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "85，";
        }
        if (tv_44_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "84，";
        }
        if (tv_43_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "83，";
        }
        if (tv_42_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "82，";
        }
        if (tv_41_ru_ya.getText().equals(Utils.convert2HanZi("D"))) {
            deciduousD += "81，";
        }

        // Trimming removes at most one leading and one trailing "，" from each list. If no tooth
        // matched, the list is just the start text after this trimming; an empty start stays "".
        // Example: "" plus "52，" and "61，" gives "52，61，", which becomes "52，61".
        if (deciduousD.startsWith("，"))
            deciduousD = deciduousD.substring(1);
        // Only a single trailing separator is removed. A start value that already ended with "，"
        // keeps its own separator between it and the first appended number, so no doubled comma
        // appears there.
        if (deciduousD.endsWith("，"))
            deciduousD = deciduousD.substring(0, deciduousD.length() - 1);

        if (deciduousM.startsWith("，"))
            deciduousM = deciduousM.substring(1);
        if (deciduousM.endsWith("，"))
            deciduousM = deciduousM.substring(0, deciduousM.length() - 1);
        if (deciduousF.startsWith("，"))
            deciduousF = deciduousF.substring(1);
        if (deciduousF.endsWith("，"))
            deciduousF = deciduousF.substring(0, deciduousF.length() - 1);
        // The permanent lists get the same one-character trim at each end as the deciduous lists
        // above.
        if (permanentD.startsWith("，"))
            permanentD = permanentD.substring(1);
        if (permanentD.endsWith("，"))
            permanentD = permanentD.substring(0, permanentD.length() - 1);
        if (permanentM.startsWith("，"))
            permanentM = permanentM.substring(1);
        if (permanentM.endsWith("，"))
            permanentM = permanentM.substring(0, permanentM.length() - 1);
        if (permanentF.startsWith("，"))
            permanentF = permanentF.substring(1);
        if (permanentF.endsWith("，"))
            permanentF = permanentF.substring(0, permanentF.length() - 1);
        // The six results are written only after all trimming is done. A setter called earlier
        // would store the raw text with the trailing "，". Permanent setters use capital suffixes
        // and deciduous setters lower-case ones, each taking the list of the matching letter.
        studentInfo.setPermanent_D(permanentD);
        studentInfo.setPermanent_M(permanentM);
        studentInfo.setPermanent_F(permanentF);
        studentInfo.setDeciduous_d(deciduousD);
        studentInfo.setDeciduous_m(deciduousM);
        studentInfo.setDeciduous_f(deciduousF);

    }


}
