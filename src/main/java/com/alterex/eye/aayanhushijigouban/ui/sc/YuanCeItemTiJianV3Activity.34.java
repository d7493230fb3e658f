package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;

/**
 * Screen for one item of a check-up record. Each tooth position has two TextViews: a "heng_ya" one
 * read for the upper-case marks D, M and F, and a "ru_ya" one read for the lower-case marks d, m
 * and f. The numbers in the field names (11 to 18, 21 to 28, 31 to 38, 41 to 48) are the tooth
 * positions written out when a mark matches. The tooth lists are kept both in superTijianItemsBean
 * and in the six String fields below.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private AsuperTiJianItemsBean superTijianItemsBean;
    private TextView tv_11_heng_ya;
    private TextView tv_11_ru_ya;
    private TextView tv_12_heng_ya;
    private TextView tv_12_ru_ya;
    private TextView tv_13_heng_ya;
    private TextView tv_13_ru_ya;
    private TextView tv_14_heng_ya;
    private TextView tv_14_ru_ya;
    private TextView tv_15_heng_ya;
    private TextView tv_15_ru_ya;
    private TextView tv_16_heng_ya;
    private TextView tv_16_ru_ya;
    private TextView tv_17_heng_ya;
    private TextView tv_17_ru_ya;
    private TextView tv_18_heng_ya;
    private TextView tv_18_ru_ya;
    private TextView tv_21_heng_ya;
    private TextView tv_21_ru_ya;
    private TextView tv_22_heng_ya;
    private TextView tv_22_ru_ya;
    private TextView tv_23_heng_ya;
    private TextView tv_23_ru_ya;
    private TextView tv_24_heng_ya;
    private TextView tv_24_ru_ya;
    private TextView tv_25_heng_ya;
    private TextView tv_25_ru_ya;
    private TextView tv_26_heng_ya;
    private TextView tv_26_ru_ya;
    private TextView tv_27_heng_ya;
    private TextView tv_27_ru_ya;
    private TextView tv_28_heng_ya;
    private TextView tv_28_ru_ya;
    private TextView tv_31_heng_ya;
    private TextView tv_31_ru_ya;
    private TextView tv_32_heng_ya;
    private TextView tv_32_ru_ya;
    private TextView tv_33_heng_ya;
    private TextView tv_33_ru_ya;
    private TextView tv_34_heng_ya;
    private TextView tv_34_ru_ya;
    private TextView tv_35_heng_ya;
    private TextView tv_35_ru_ya;
    private TextView tv_36_heng_ya;
    private TextView tv_36_ru_ya;
    private TextView tv_37_heng_ya;
    private TextView tv_37_ru_ya;
    private TextView tv_38_heng_ya;
    private TextView tv_38_ru_ya;
    private TextView tv_41_heng_ya;
    private TextView tv_41_ru_ya;
    private TextView tv_42_heng_ya;
    private TextView tv_42_ru_ya;
    private TextView tv_43_heng_ya;
    private TextView tv_43_ru_ya;
    private TextView tv_44_heng_ya;
    private TextView tv_44_ru_ya;
    private TextView tv_45_heng_ya;
    private TextView tv_45_ru_ya;
    private TextView tv_46_heng_ya;
    private TextView tv_46_ru_ya;
    private TextView tv_47_heng_ya;
    private TextView tv_47_ru_ya;
    private TextView tv_48_heng_ya;
    private TextView tv_48_ru_ya;
    private String permenantDString;
    private String permenantMString;
    private String permenantFString;
    private String babyDString;
    private String babyMString;
    private String babyFString;

    /*
     * Appends the numbers of the teeth marked D, M or F (permanent teeth) and d, m or f
     * (baby teeth) to the given strings, separated by full-width commas, trims the outer
     * commas, then stores the results in the bean and in the fields.
     */
    private void baoCunQuChiYuanCe(String permenantDString, String permenantMString, String permenantFString, String babyDString, String babyMString, String babyFString) {
        // Matching compares getText() with equals against a String literal. It is case-sensitive
        // and does no trimming, so only text exactly equal to "D" counts here; "d" or " D" is
        // skipped. A heng_ya view holding a lower-case letter adds nothing to any list. Each
        // view's text equals at most one letter, so a tooth lands in at most one of the D, M or F
        // lists. Within each list, teeth are appended quadrant by quadrant, walking 18 down to 11,
        // then 28 to 21, 38 to 31 and 48 to 41. That order is the order in the saved string. Every
        // entry ends with a full-width comma (U+FF0C), not an ASCII comma, and the trimming below
        // looks for the same character.
        if (tv_18_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "18，";
        }
        if (tv_17_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "17，";
        }
        if (tv_16_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "16，";
        }
        if (tv_15_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "15，";
        }
        if (tv_14_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "14，";
        }
        if (tv_13_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "13，";
        }
        if (tv_12_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "12，";
        }
        if (tv_11_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "11，";
        }
        if (tv_28_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "28，";
        }
        if (tv_27_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "27，";
        }
        if (tv_26_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "26，";
        }
        if (tv_25_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "25，";
        }
        if (tv_24_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "24，";
        }
        if (tv_23_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "23，";
        }
        if (tv_22_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "22，";
        }
        if (tv_21_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "21，";
        }
        if (tv_38_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "38，";
        }
        if (tv_37_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "37，";
        }
        if (tv_36_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "36，";
        }
        if (tv_35_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "35，";
        }
        if (tv_34_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "34，";
        }
        if (tv_33_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "33，";
        }
        if (tv_32_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "32，";
        }
        if (tv_31_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "31，";
        }
        if (tv_48_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "48，";
        }
        if (tv_47_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "47，";
        }
        if (tv_46_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "46，";
        }
        if (tv_45_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "45，";
        }
        if (tv_44_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "44，";
        }
        if (tv_43_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "43，";
        }
        if (tv_42_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "42，";
        }
        if (tv_41_heng_ya.getText().equals("D")) {
            permenantDString = permenantDString + "41，";
        }
        // For the lower-case views, the number written is the view's position with 4 added to its
        // first digit. tv_18_ru_ya gives 58, tv_21_ru_ya gives 61, tv_38_ru_ya gives 78 and
        // tv_41_ru_ya gives 81. The scan order matches the upper-case lists: 58 down to 51, 68 to
        // 61, 78 to 71, 88 to 81. Only exact lower-case "d" counts here.
        if (tv_18_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "58，";
        }
        if (tv_17_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "57，";
        }
        if (tv_16_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "56，";
        }
        if (tv_15_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "55，";
        }
        if (tv_14_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "54，";
        }
        if (tv_13_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "53，";
        }
        if (tv_12_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "52，";
        }
        if (tv_11_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "51，";
        }
        if (tv_28_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "68，";
        }
        if (tv_27_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "67，";
        }
        if (tv_26_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "66，";
        }
        if (tv_25_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "65，";
        }
        if (tv_24_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "64，";
        }
        if (tv_23_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "63，";
        }
        if (tv_22_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "62，";
        }
        if (tv_21_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "61，";
        }
        if (tv_38_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "78，";
        }
        if (tv_37_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "77，";
        }
        if (tv_36_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "76，";
        }
        if (tv_35_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "75，";
        }
        if (tv_34_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "74，";
        }
        if (tv_33_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "73，";
        }
        if (tv_32_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "72，";
        }
        if (tv_31_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "71，";
        }
        if (tv_48_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "88，";
        }
        if (tv_47_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "87，";
        }
        if (tv_46_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "86，";
        }
        if (tv_45_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "85，";
        }
        if (tv_44_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "84，";
        }
        if (tv_43_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "83，";
        }
        if (tv_42_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "82，";
        }
        if (tv_41_ru_ya.getText().equals("d")) {
            babyDString = babyDString + "81，";
        }
        // Same scan as the D block, with "M" feeding permenantMString. Keeping the D, M, F
        // grouping and the per-quadrant order the same in all three blocks keeps the saved strings
        // consistent with each other.
        if (tv_18_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "18，";
        }
        if (tv_17_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "17，";
        }
        if (tv_16_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "16，";
        }
        if (tv_15_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "15，";
        }
        if (tv_14_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "14，";
        }
        if (tv_13_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "13，";
        }
        if (tv_12_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "12，";
        }
        if (tv_11_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "11，";
        }
        if (tv_28_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "28，";
        }
        if (tv_27_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "27，";
        }
        if (tv_26_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "26，";
        }
        if (tv_25_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "25，";
        }
        if (tv_24_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "24，";
        }
        if (tv_23_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "23，";
        }
        if (tv_22_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "22，";
        }
        if (tv_21_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "21，";
        }
        if (tv_38_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "38，";
        }
        if (tv_37_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "37，";
        }
        if (tv_36_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "36，";
        }
        if (tv_35_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "35，";
        }
        if (tv_34_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "34，";
        }
        if (tv_33_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "33，";
        }
        if (tv_32_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "32，";
        }
        if (tv_31_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "31，";
        }
        if (tv_48_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "48，";
        }
        if (tv_47_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "47，";
        }
        if (tv_46_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "46，";
        }
        if (tv_45_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "45，";
        }
        if (tv_44_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "44，";
        }
        if (tv_43_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "43，";
        }
        if (tv_42_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "42，";
        }
        if (tv_41_heng_ya.getText().equals("M")) {
            permenantMString = permenantMString + "41，";
        }
        // Same as the d block, with "m" feeding babyMString and the same 5x to 8x numbering.
        if (tv_18_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "58，";
        }
        if (tv_17_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "57，";
        }
        if (tv_16_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "56，";
        }
        if (tv_15_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "55，";
        }
        if (tv_14_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "54，";
        }
        if (tv_13_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "53，";
        }
        if (tv_12_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "52，";
        }
        if (tv_11_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "51，";
        }
        if (tv_28_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "68，";
        }
        if (tv_27_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "67，";
        }
        if (tv_26_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "66，";
        }
        if (tv_25_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "65，";
        }
        if (tv_24_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "64，";
        }
        if (tv_23_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "63，";
        }
        if (tv_22_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "62，";
        }
        if (tv_21_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "61，";
        }
        if (tv_38_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "78，";
        }
        if (tv_37_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "77，";
        }
        if (tv_36_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "76，";
        }
        if (tv_35_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "75，";
        }
        if (tv_34_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "74，";
        }
        if (tv_33_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "73，";
        }
        if (tv_32_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "72，";
        }
        if (tv_31_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "71，";
        }
        if (tv_48_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "88，";
        }
        if (tv_47_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "87，";
        }
        if (tv_46_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "86，";
        }
        if (tv_45_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "85，";
        }
        if (tv_44_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "84，";
        }
        if (tv_43_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "83，";
        }
        if (tv_42_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "82，";
        }
        if (tv_41_ru_ya.getText().equals("m")) {
            babyMString = babyMString + "81，";
        }
        // Same scan as the D block, with "F" feeding permenantFString.
        if (tv_18_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "18，";
        }
        if (tv_17_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "17，";
        }
        if (tv_16_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "16，";
        }
        if (tv_15_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "15，";
        }
        if (tv_14_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "14，";
        }
        if (tv_13_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "13，";
        }
        if (tv_12_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "12，";
        }
        if (tv_11_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "11，";
        }
        if (tv_28_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "28，";
        }
        if (tv_27_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "27，";
        }
        if (tv_26_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "26，";
        }
        if (tv_25_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "25，";
        }
        if (tv_24_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "24，";
        }
        if (tv_23_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "23，";
        }
        if (tv_22_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "22，";
        }
        if (tv_21_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "21，";
        }
        if (tv_38_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "38，";
        }
        if (tv_37_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "37，";
        }
        if (tv_36_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "36，";
        }
        if (tv_35_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "35，";
        }
        if (tv_34_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "34，";
        }
        if (tv_33_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "33，";
        }
        if (tv_32_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "32，";
        }
        if (tv_31_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "31，";
        }
        if (tv_48_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "48，";
        }
        if (tv_47_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "47，";
        }
        if (tv_46_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "46，";
        }
        if (tv_45_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "45，";
        }
        if (tv_44_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "44，";
        }
        if (tv_43_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "43，";
        }
        if (tv_42_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "42，";
        }
        if (tv_41_heng_ya.getText().equals("F")) {
            permenantFString = permenantFString + "41，";
        }
        // Same as the d block, with "f" feeding babyFString and the same 5x to 8x numbering.
        if (tv_18_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "58，";
        }
        if (tv_17_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "57，";
        }
        if (tv_16_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "56，";
        }
        if (tv_15_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "55，";
        }
        if (tv_14_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "54，";
        }
        if (tv_13_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "53，";
        }
        if (tv_12_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "52，";
        }
        if (tv_11_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "51，";
        }
        if (tv_28_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "68，";
        }
        if (tv_27_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "67，";
        }
        if (tv_26_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "66，";
        }
        if (tv_25_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "65，";
        }
        if (tv_24_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "64，";
        }
        if (tv_23_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "63，";
        }
        if (tv_22_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "62，";
        }
        if (tv_21_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "61，";
        }
        if (tv_38_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "78，";
        }
        if (tv_37_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "77，";
        }
        if (tv_36_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "76，";
        }
        if (tv_35_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "75，";
        }
        if (tv_34_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "74，";
        }
        if (tv_33_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "73，";
        }
        if (tv_32_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "72，";
        }
        if (tv_31_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "71，";
        }
        if (tv_48_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "88，";
        }
        if (tv_47_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "87，";
        }
        if (tv_46_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "86，";
        }
        if (tv_45_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "85，";
        }
        if (tv_44_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "84，";
        }
        if (tv_43_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "83，";
        }
        if (tv_42_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "82，";
        }
        if (tv_41_ru_ya.getText().equals("f")) {
            babyFString = babyFString + "81，";
        }
        // The trimming removes at most one separator from each end of each string. Every appended
        // entry ends in "，", so the trailing check removes the last separator whenever at least
        // one tooth matched. For example, with marks on 18 and 11 and an empty prefix: "18，11，"
        // becomes "18，11". A leading "，" can only come from the prefix passed in, because the
        // appends never start with one. A prefix such as "，，" keeps its second comma. The
        // full-width comma is a single char, so substring(1) and length() - 1 remove exactly that
        // character. A string with no matches and an empty prefix stays "".
        if (babyDString.startsWith("，")) {
            babyDString = babyDString.substring(1);
        }

        // This trailing trim must run after all appends. Running it earlier would leave the last
        // tooth's separator in place.
        if (babyDString.endsWith("，")) {
            babyDString = babyDString.substring(0, babyDString.length() - 1);
        }
        if (babyMString.startsWith("，")) {
            babyMString = babyMString.substring(1);
        }

        if (babyMString.endsWith("，")) {
            babyMString = babyMString.substring(0, babyMString.length() - 1);
        }
        if (babyFString.startsWith("，")) {
            babyFString = babyFString.substring(1);
        }

        if (babyFString.endsWith("，")) {
            babyFString = babyFString.substring(0, babyFString.length() - 1);
        }
        // The permanent-tooth strings are trimmed by the same rule as the baby-tooth ones above.
        // The order of these six trims does not matter, because each touches only its own string.
        if (permenantDString.startsWith("，")) {
            permenantDString = permenantDString.substring(1);
        }

        if (permenantDString.endsWith("，")) {
            permenantDString = permenantDString.substring(0, permenantDString.length() - 1);
        }
        if (permenantMString.startsWith("，")) {
            permenantMString = permenantMString.substring(1);
        }

        if (permenantMString.endsWith("，")) {
            permenantMString = permenantMString.substring(0, permenantMString.length() - 1);
        }
        if (permenantFString.startsWith("，")) {
            permenantFString = permenantFString.substring(1);
        }

        if (permenantFString.endsWith("，")) {
            permenantFString = permenantFString.substring(0, permenantFString.length() - 1);
        }
        // Quchi is set to "1" on every call, even when all six lists come out empty. The lists are
        // then stored in this pairing: D to HengYaQu, M to HengYaShi, F to HengYaBu, d to RuYaQu,
        // m to RuYaShi, f to RuYaBu. Swapping any pair here would save teeth under the wrong mark.
        superTijianItemsBean.setQuchi("1");
        superTijianItemsBean.setHengYaQu(permenantDString);
        superTijianItemsBean.setHengYaShi(permenantMString);
        superTijianItemsBean.setHengYaBu(permenantFString);
        superTijianItemsBean.setRuYaQu(babyDString);
        superTijianItemsBean.setRuYaShi(babyMString);
        superTijianItemsBean.setRuYaBu(babyFString);
        // Writing the trimmed locals back to the fields makes the fields equal to what was just
        // put into the bean. A later call that is passed these fields starts from the stored
        // lists, not from empty.
        this.permenantDString = permenantDString;
        this.permenantMString = permenantMString;
        this.permenantFString = permenantFString;
        this.babyDString = babyDString;
        this.babyMString = babyMString;
        this.babyFString = babyFString;
    }
}
