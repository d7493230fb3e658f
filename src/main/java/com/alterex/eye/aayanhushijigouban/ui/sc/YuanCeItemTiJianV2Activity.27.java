package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.socks.library.KLog;

/**
 * Screen showing a tooth chart filled from an AsuperTiJianItemsBean and a StudentMessageBean. Each
 * tooth position has one heng_ya and one ru_ya TextView. getDataFromDb only ever writes a single
 * letter into them and never clears one, so a view not named in any list keeps its current text.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Views for the heng_ya row, named by the two-digit numbers in the chart comment inside
     * getDataFromDb. The number in a view's name is the exact token matched from the heng lists,
     * e.g. "26" lands in tv_26_heng_ya.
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
     * Views for the ru_ya row. Their names reuse the heng_ya position numbers, but the ru lists
     * use codes 51 to 88 whose first digit is four higher. So "55" lands in tv_15_ru_ya and "83"
     * in tv_43_ru_ya.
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
     * The yes/no caries pair and the section it governs. getDataFromDb sets them only when isShow
     * is true, and it never checks both boxes at once.
     */
    private CheckBox cb_fou_qu_chi;
    private CheckBox cb_shi_qu_chi;
    private LinearLayout ll_qu_chi_show_or_not;
    /**
     * Read only for getDecayedTooth, and only when all six tooth lists are empty.
     */
    private StudentMessageBean studentInfo;
    /**
     * Source of the six tooth lists. Its getters must not return null, because replace is called
     * on them outside every try block.
     */
    private AsuperTiJianItemsBean superTijianItemsBean;

    // Fills the tooth text views from the stored lists of decayed (D/d), missing (M/m) and
    // filled (F/f) teeth, then optionally sets the caries check boxes and section visibility.
    private void getDataFromDb(boolean isShow) {
        // 从对应体检项填充过来数据

        /**
         *
         * 18 17 16 15 14 13 12 11| 21 22 23 24 25 26 27 28
         * 48 47 46 45 44 43 42 41| 31 32 33 34 35 36 37 38
         *
         */
        // 恒牙区添加 D

        String hengYaQuDecayed = superTijianItemsBean.getHengYaQu().replace(",", "，");
        // Both ASCII and full-width commas are accepted as separators. ASCII ones are rewritten to
        // full-width before splitting, e.g. "11,21，31" becomes "11，21，31". These normalized
        // strings are also what the isShow checks at the end compare against.
        String ruYaQuDecayed = superTijianItemsBean.getRuYaQu().replace(",", "，");

        // An empty list splits into a single empty token that matches no case, and a trailing
        // separator yields no extra token. So "" leaves the chart unchanged and "11，" sets only
        // tooth 11.
        String[] hengQu = hengYaQuDecayed.split("，");
        for (int i = 0; i < hengQu.length; i++) {
            try {
                // Tokens must match exactly. A surrounding space, a leading zero, an unknown
                // number or the marker "NO" falls through without touching any view. A duplicate
                // token just sets the same letter again.
                switch (hengQu[i]) {
                    case "18":
                        tv_18_heng_ya.setText("D");
                        break;
                    case "17":
                        tv_17_heng_ya.setText("D");
                        break;
                    case "16":
                        tv_16_heng_ya.setText("D");
                        break;
                    case "15":
                        tv_15_heng_ya.setText("D");
                        break;
                    case "14":
                        tv_14_heng_ya.setText("D");
                        break;
                    case "13":
                        tv_13_heng_ya.setText("D");
                        break;
                    case "12":
                        tv_12_heng_ya.setText("D");
                        break;
                    case "11":
                        tv_11_heng_ya.setText("D");
                        break;
                    case "28":
                        tv_28_heng_ya.setText("D");
                        break;
                    case "27":
                        tv_27_heng_ya.setText("D");
                        break;
                    case "26":
                        tv_26_heng_ya.setText("D");
                        break;
                    case "25":
                        tv_25_heng_ya.setText("D");
                        break;
                    case "24":
                        tv_24_heng_ya.setText("D");
                        break;
                    case "23":
                        tv_23_heng_ya.setText("D");
                        break;
                    case "22":
                        tv_22_heng_ya.setText("D");
                        break;
                    case "21":
                        tv_21_heng_ya.setText("D");
                        break;
                    case "38":
                        tv_38_heng_ya.setText("D");
                        break;
                    case "37":
                        tv_37_heng_ya.setText("D");
                        break;
                    case "36":
                        tv_36_heng_ya.setText("D");
                        break;
                    case "35":
                        tv_35_heng_ya.setText("D");
                        break;
                    case "34":
                        tv_34_heng_ya.setText("D");
                        break;
                    case "33":
                        tv_33_heng_ya.setText("D");
                        break;
                    case "32":
                        tv_32_heng_ya.setText("D");
                        break;
                    case "31":
                        tv_31_heng_ya.setText("D");
                        break;
                    case "48":
                        tv_48_heng_ya.setText("D");
                        break;
                    case "47":
                        tv_47_heng_ya.setText("D");
                        break;
                    case "46":
                        tv_46_heng_ya.setText("D");
                        break;
                    case "45":
                        tv_45_heng_ya.setText("D");
                        break;
                    case "44":
                        tv_44_heng_ya.setText("D");
                        break;
                    case "43":
                        tv_43_heng_ya.setText("D");
                        break;
                    case "42":
                        tv_42_heng_ya.setText("D");
                        break;
                    case "41":
                        tv_41_heng_ya.setText("D");
                        break;
                }
            } catch (Exception e) {
                // A failure on one token is logged and the loop continues, so one bad view does
                // not stop the rest of the list. All six loops share this tag, including the
                // missing and filled ones.
                KLog.i("decayedTooth", e.getMessage());
            }
        }
        // 乳牙区添加 d
        String[] ruQu = ruYaQuDecayed.split("，");
        // ru codes map by position: 5x goes to 1x, 6x to 2x, 7x to 3x and 8x to 4x, keeping the
        // second digit.
        for (int i = 0; i < ruQu.length; i++) {
            try {
                switch (ruQu[i]) {
                    case "58":
                        tv_18_ru_ya.setText("d");
                        break;
                    case "57":
                        tv_17_ru_ya.setText("d");
                        break;
                    case "56":
                        tv_16_ru_ya.setText("d");
                        break;
                    case "55":
                        tv_15_ru_ya.setText("d");
                        break;
                    case "54":
                        tv_14_ru_ya.setText("d");
                        break;
                    case "53":
                        tv_13_ru_ya.setText("d");
                        break;
                    case "52":
                        tv_12_ru_ya.setText("d");
                        break;
                    case "51":
                        tv_11_ru_ya.setText("d");
                        break;
                    case "68":
                        tv_28_ru_ya.setText("d");
                        break;
                    case "67":
                        tv_27_ru_ya.setText("d");
                        break;
                    case "66":
                        tv_26_ru_ya.setText("d");
                        break;
                    case "65":
                        tv_25_ru_ya.setText("d");
                        break;
                    case "64":
                        tv_24_ru_ya.setText("d");
                        break;
                    case "63":
                        tv_23_ru_ya.setText("d");
                        break;
                    case "62":
                        tv_22_ru_ya.setText("d");
                        break;
                    case "61":
                        tv_21_ru_ya.setText("d");
                        break;
                    case "78":
                        tv_38_ru_ya.setText("d");
                        break;
                    case "77":
                        tv_37_ru_ya.setText("d");
                        break;
                    case "76":
                        tv_36_ru_ya.setText("d");
                        break;
                    case "75":
                        tv_35_ru_ya.setText("d");
                        break;
                    case "74":
                        tv_34_ru_ya.setText("d");
                        break;
                    case "73":
                        tv_33_ru_ya.setText("d");
                        break;
                    case "72":
                        tv_32_ru_ya.setText("d");
                        break;
                    case "71":
                        tv_31_ru_ya.setText("d");
                        break;
                    case "88":
                        tv_48_ru_ya.setText("d");
                        break;
                    case "87":
                        tv_47_ru_ya.setText("d");
                        break;
                    case "86":
                        tv_46_ru_ya.setText("d");
                        break;
                    case "85":
                        tv_45_ru_ya.setText("d");
                        break;
                    case "84":
                        tv_44_ru_ya.setText("d");
                        break;
                    case "83":
                        tv_43_ru_ya.setText("d");
                        break;
                    case "82":
                        tv_42_ru_ya.setText("d");
                        break;
                    case "81":
                        tv_41_ru_ya.setText("d");
                        break;
                }
            } catch (Exception e) {
                KLog.i("decayedTooth", e.getMessage());
            }
        }
        // Despite the variable names, these hold the missing lists. The passes run D, d, M, m, F,
        // f in that order, so a tooth named in more than one list shows the letter of the later
        // pass. For example, a tooth in both the decayed and missing heng lists ends up as M.
        String hengYaShiDecayed = superTijianItemsBean.getHengYaShi().replace(",", "，");
        String ruYaShiDecayed = superTijianItemsBean.getRuYaShi().replace(",", "，");
        String[] hengShi = hengYaShiDecayed.split("，");
        for (int i = 0; i < hengShi.length; i++) {
            try {
                switch (hengShi[i]) {
                    case "18":
                        tv_18_heng_ya.setText("M");
                        break;
                    case "17":
                        tv_17_heng_ya.setText("M");
                        break;
                    case "16":
                        tv_16_heng_ya.setText("M");
                        break;
                    case "15":
                        tv_15_heng_ya.setText("M");
                        break;
                    case "14":
                        tv_14_heng_ya.setText("M");
                        break;
                    case "13":
                        tv_13_heng_ya.setText("M");
                        break;
                    case "12":
                        tv_12_heng_ya.setText("M");
                        break;
                    case "11":
                        tv_11_heng_ya.setText("M");
                        break;
                    case "28":
                        tv_28_heng_ya.setText("M");
                        break;
                    case "27":
                        tv_27_heng_ya.setText("M");
                        break;
                    case "26":
                        tv_26_heng_ya.setText("M");
                        break;
                    case "25":
                        tv_25_heng_ya.setText("M");
                        break;
                    case "24":
                        tv_24_heng_ya.setText("M");
                        break;
                    case "23":
                        tv_23_heng_ya.setText("M");
                        break;
                    case "22":
                        tv_22_heng_ya.setText("M");
                        break;
                    case "21":
                        tv_21_heng_ya.setText("M");
                        break;
                    case "38":
                        tv_38_heng_ya.setText("M");
                        break;
                    case "37":
                        tv_37_heng_ya.setText("M");
                        break;
                    case "36":
                        tv_36_heng_ya.setText("M");
                        break;
                    case "35":
                        tv_35_heng_ya.setText("M");
                        break;
                    case "34":
                        tv_34_heng_ya.setText("M");
                        break;
                    case "33":
                        tv_33_heng_ya.setText("M");
                        break;
                    case "32":
                        tv_32_heng_ya.setText("M");
                        break;
                    case "31":
                        tv_31_heng_ya.setText("M");
                        break;
                    case "48":
                        tv_48_heng_ya.setText("M");
                        break;
                    case "47":
                        tv_47_heng_ya.setText("M");
                        break;
                    case "46":
                        tv_46_heng_ya.setText("M");
                        break;
                    case "45":
                        tv_45_heng_ya.setText("M");
                        break;
                    case "44":
                        tv_44_heng_ya.setText("M");
                        break;
                    case "43":
                        tv_43_heng_ya.setText("M");
                        break;
                    case "42":
                        tv_42_heng_ya.setText("M");
                        break;
                    case "41":
                        tv_41_heng_ya.setText("M");
                        break;
                }
            } catch (Exception e) {
                KLog.i("decayedTooth", e.getMessage());
            }
        }


        // Overwrites any d already set on the same ru_ya view.
        String[] ruShi = ruYaShiDecayed.split("，");
        for (int i = 0; i < ruShi.length; i++) {
            try {
                switch (ruShi[i]) {
                    case "58":
                        tv_18_ru_ya.setText("m");
                        break;
                    case "57":
                        tv_17_ru_ya.setText("m");
                        break;
                    case "56":
                        tv_16_ru_ya.setText("m");
                        break;
                    case "55":
                        tv_15_ru_ya.setText("m");
                        break;
                    case "54":
                        tv_14_ru_ya.setText("m");
                        break;
                    case "53":
                        tv_13_ru_ya.setText("m");
                        break;
                    case "52":
                        tv_12_ru_ya.setText("m");
                        break;
                    case "51":
                        tv_11_ru_ya.setText("m");
                        break;
                    case "68":
                        tv_28_ru_ya.setText("m");
                        break;
                    case "67":
                        tv_27_ru_ya.setText("m");
                        break;
                    case "66":
                        tv_26_ru_ya.setText("m");
                        break;
                    case "65":
                        tv_25_ru_ya.setText("m");
                        break;
                    case "64":
                        tv_24_ru_ya.setText("m");
                        break;
                    case "63":
                        tv_23_ru_ya.setText("m");
                        break;
                    case "62":
                        tv_22_ru_ya.setText("m");
                        break;
                    case "61":
                        tv_21_ru_ya.setText("m");
                        break;
                    case "78":
                        tv_38_ru_ya.setText("m");
                        break;
                    case "77":
                        tv_37_ru_ya.setText("m");
                        break;
                    case "76":
                        tv_36_ru_ya.setText("m");
                        break;
                    case "75":
                        tv_35_ru_ya.setText("m");
                        break;
                    case "74":
                        tv_34_ru_ya.setText("m");
                        break;
                    case "73":
                        tv_33_ru_ya.setText("m");
                        break;
                    case "72":
                        tv_32_ru_ya.setText("m");
                        break;
                    case "71":
                        tv_31_ru_ya.setText("m");
                        break;
                    case "88":
                        tv_48_ru_ya.setText("m");
                        break;
                    case "87":
                        tv_47_ru_ya.setText("m");
                        break;
                    case "86":
                        tv_46_ru_ya.setText("m");
                        break;
                    case "85":
                        tv_45_ru_ya.setText("m");
                        break;
                    case "84":
                        tv_44_ru_ya.setText("m");
                        break;
                    case "83":
                        tv_43_ru_ya.setText("m");
                        break;
                    case "82":
                        tv_42_ru_ya.setText("m");
                        break;
                    case "81":
                        tv_41_ru_ya.setText("m");
                        break;
                }
            } catch (Exception e) {
                KLog.i("decayedTooth", e.getMessage());
            }
        }
        // The filled lists are applied last, so F and f win over every other letter for the same
        // tooth.
        String hengYaBuDecayed = superTijianItemsBean.getHengYaBu().replace(",", "，");
        String ruYaBuDecayed = superTijianItemsBean.getRuYaBu().replace(",", "，");
        String[] hengBu = hengYaBuDecayed.split("，");
        for (int i = 0; i < hengBu.length; i++) {
            try {
                switch (hengBu[i]) {
                    case "18":
                        tv_18_heng_ya.setText("F");
                        break;
                    case "17":
                        tv_17_heng_ya.setText("F");
                        break;
                    case "16":
                        tv_16_heng_ya.setText("F");
                        break;
                    case "15":
                        tv_15_heng_ya.setText("F");
                        break;
                    case "14":
                        tv_14_heng_ya.setText("F");
                        break;
                    case "13":
                        tv_13_heng_ya.setText("F");
                        break;
                    case "12":
                        tv_12_heng_ya.setText("F");
                        break;
                    case "11":
                        tv_11_heng_ya.setText("F");
                        break;
                    case "28":
                        tv_28_heng_ya.setText("F");
                        break;
                    case "27":
                        tv_27_heng_ya.setText("F");
                        break;
                    case "26":
                        tv_26_heng_ya.setText("F");
                        break;
                    case "25":
                        tv_25_heng_ya.setText("F");
                        break;
                    case "24":
                        tv_24_heng_ya.setText("F");
                        break;
                    case "23":
                        tv_23_heng_ya.setText("F");
                        break;
                    case "22":
                        tv_22_heng_ya.setText("F");
                        break;
                    case "21":
                        tv_21_heng_ya.setText("F");
                        break;
                    case "38":
                        tv_38_heng_ya.setText("F");
                        break;
                    case "37":
                        tv_37_heng_ya.setText("F");
                        break;
                    case "36":
                        tv_36_heng_ya.setText("F");
                        break;
                    case "35":
                        tv_35_heng_ya.setText("F");
                        break;
                    case "34":
                        tv_34_heng_ya.setText("F");
                        break;
                    case "33":
                        tv_33_heng_ya.setText("F");
                        break;
                    case "32":
                        tv_32_heng_ya.setText("F");
                        break;
                    case "31":
                        tv_31_heng_ya.setText("F");
                        break;
                    case "48":
                        tv_48_heng_ya.setText("F");
                        break;
                    case "47":
                        tv_47_heng_ya.setText("F");
                        break;
                    case "46":
                        tv_46_heng_ya.setText("F");
                        break;
                    case "45":
                        tv_45_heng_ya.setText("F");
                        break;
                    case "44":
                        tv_44_heng_ya.setText("F");
                        break;
                    case "43":
                        tv_43_heng_ya.setText("F");
                        break;
                    case "42":
                        tv_42_heng_ya.setText("F");
                        break;
                    case "41":
                        tv_41_heng_ya.setText("F");
                        break;
                }
            } catch (Exception e) {
                KLog.i("decayedTooth", e.getMessage());
            }
        }


        String[] ruBu = ruYaBuDecayed.split("，");
        for (int i = 0; i < ruBu.length; i++) {
            try {
                switch (ruBu[i]) {
                    case "58":
                        tv_18_ru_ya.setText("f");
                        break;
                    case "57":
                        tv_17_ru_ya.setText("f");
                        break;
                    case "56":
                        tv_16_ru_ya.setText("f");
                        break;
                    case "55":
                        tv_15_ru_ya.setText("f");
                        break;
                    case "54":
                        tv_14_ru_ya.setText("f");
                        break;
                    case "53":
                        tv_13_ru_ya.setText("f");
                        break;
                    case "52":
                        tv_12_ru_ya.setText("f");
                        break;
                    case "51":
                        tv_11_ru_ya.setText("f");
                        break;
                    case "68":
                        tv_28_ru_ya.setText("f");
                        break;
                    case "67":
                        tv_27_ru_ya.setText("f");
                        break;
                    case "66":
                        tv_26_ru_ya.setText("f");
                        break;
                    case "65":
                        tv_25_ru_ya.setText("f");
                        break;
                    case "64":
                        tv_24_ru_ya.setText("f");
                        break;
                    case "63":
                        tv_23_ru_ya.setText("f");
                        break;
                    case "62":
                        tv_22_ru_ya.setText("f");
                        break;
                    case "61":
                        tv_21_ru_ya.setText("f");
                        break;
                    case "78":
                        tv_38_ru_ya.setText("f");
                        break;
                    case "77":
                        tv_37_ru_ya.setText("f");
                        break;
                    case "76":
                        tv_36_ru_ya.setText("f");
                        break;
                    case "75":
                        tv_35_ru_ya.setText("f");
                        break;
                    case "74":
                        tv_34_ru_ya.setText("f");
                        break;
                    case "73":
                        tv_33_ru_ya.setText("f");
                        break;
                    case "72":
                        tv_32_ru_ya.setText("f");
                        break;
                    case "71":
                        tv_31_ru_ya.setText("f");
                        break;
                    case "88":
                        tv_48_ru_ya.setText("f");
                        break;
                    case "87":
                        tv_47_ru_ya.setText("f");
                        break;
                    case "86":
                        tv_46_ru_ya.setText("f");
                        break;
                    case "85":
                        tv_45_ru_ya.setText("f");
                        break;
                    case "84":
                        tv_44_ru_ya.setText("f");
                        break;
                    case "83":
                        tv_43_ru_ya.setText("f");
                        break;
                    case "82":
                        tv_42_ru_ya.setText("f");
                        break;
                    case "81":
                        tv_41_ru_ya.setText("f");
                        break;
                }
            } catch (Exception e) {
                KLog.i("decayedTooth", e.getMessage());
            }
        }
        // 将以往的牙科信息加载到 去龋那一块：

        if (isShow) {
            // All six strings here are the comma-normalized ones. Because && stops at the first
            // false, getDecayedTooth is read only when all six are empty, and it must then return
            // a non-null value. Empty lists with "0" leave both boxes unchecked and hide the
            // section. Empty lists with any value other than "0" or "1" match none of the first
            // three branches and end in the last one.
            if (
                    hengYaQuDecayed.equals("") && hengYaShiDecayed.equals("") && hengYaBuDecayed.equals("") && ruYaQuDecayed.equals("") && ruYaShiDecayed.equals("") && ruYaBuDecayed.equals("") && studentInfo.getDecayedTooth().equals("0")) {
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(false);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            } else if (
                    hengYaQuDecayed.equals("") && hengYaShiDecayed.equals("") && hengYaBuDecayed.equals("") && ruYaQuDecayed.equals("") && ruYaShiDecayed.equals("") && ruYaBuDecayed.equals("") && studentInfo.getDecayedTooth().equals("1")) {
                // Empty lists with "1" check only cb_fou_qu_chi and keep the section hidden.
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(true);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            } else if (hengYaQuDecayed.equals("NO") && hengYaShiDecayed.equals("NO") && hengYaBuDecayed.equals("NO") && ruYaQuDecayed.equals("NO") && ruYaShiDecayed.equals("NO") && ruYaBuDecayed.equals("NO")) {
                // Every list exactly "NO" is treated like the "1" case above. A mix of "NO" and
                // empty lists matches neither condition and ends in the last branch.
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(true);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            } else {
                // Reached when any list holds a tooth number, or for any combination not caught
                // above. This checks cb_shi_qu_chi and shows the section.
                cb_shi_qu_chi.setChecked(true);
                cb_fou_qu_chi.setChecked(false);
                ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
            }
        }

    }
}
