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
 * Screen for entering and re-showing dental results. It holds one TextView per tooth position,
 * with separate grids for permanent (heng_ya) and primary (ru_ya) teeth. It also holds two check
 * boxes and a panel that are switched according to the stored data.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    /**
     * Ticked by getDataFromDb only in the final else branch. The other branches leave it unticked.
     */
    private CheckBox cb_shi_qu_chi;
    /**
     * Ticked when all lists are empty with the flag "1", or when all lists are "NO".
     */
    private CheckBox cb_fou_qu_chi;
    /**
     * Shown only when the final else in getDataFromDb runs. Every other branch sets it to GONE.
     */
    private LinearLayout ll_qu_chi_show_or_not;

    /**
     * The source of the six tooth lists that getDataFromDb reads. It must be set and must return
     * non-null strings before getDataFromDb is called.
     */
    private AsuperTiJianItemsBean superTijianItemsBean;
    /**
     * 龋齿
     */
    private TextView tv_18_heng_ya;//恒牙1行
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
    /**
     * First row of the primary grid. The stored lists use codes 51-68 for it, not the 11-28 in the
     * view names.
     */
    private TextView tv_18_ru_ya;//乳牙1行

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
    /**
     * Second row of the permanent grid. The stored lists use codes 31-48 for it.
     */
    private TextView tv_38_heng_ya;//恒牙2行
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
     * Second row of the primary grid. The stored lists use codes 71-88 for it, not the 31-48 in
     * the view names.
     */
    private TextView tv_38_ru_ya;//乳牙2行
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
     * getDecayedTooth() on this object decides the check-box state when all six lists are empty.
     * It must be set before getDataFromDb runs with isJumpIntoPage true.
     */
    private StudentMessageBean studentInfo;
    /**
     * 恒牙
     */
    private String permenantDString;
    private String permenantMString;
    private String permenantFString;
    /**
     * 乳牙
     */
    private String babyDString;
    private String babyMString;
    private String babyFString;
    /**
     * Blanks only the 32 primary-tooth views. The permanent-tooth views are left as they are.
     * Calling this before getDataFromDb does not remove old permanent marks.
     */
    private void clearAllQuchiValue() {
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
        // Second row of the primary grid (codes 71-88 in the stored lists).
        tv_38_ru_ya.setText("");//乳牙2行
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
     * Reads the six stored tooth lists from superTijianItemsBean and writes one marker letter into
     * each listed tooth's view. It runs in a fixed order: decayed (D/d), then missing (M/m), then
     * filled (F/f). If the same tooth code appears in more than one list, the later pass
     * overwrites the earlier one, so F beats M and M beats D. Reordering the passes changes what
     * is shown. The method never clears the views first. A mark left by an earlier call stays
     * unless this call overwrites it. When isJumpIntoPage is true, the yes/no check boxes and the
     * detail panel are also set at the end.
     */
    private void getDataFromDb(boolean isJumpIntoPage) {
        // This one array is reused by all six passes. Each pass reassigns it before reading it, so
        // no tokens carry over from one list to the next.
        String[] split = null;
        // Every getter result is dereferenced here, outside any try block. All six lists and the
        // superTijianItemsBean itself must be non-null, or the method throws before any view is
        // touched. Replacing the ASCII comma with the full-width one lets a list use either
        // separator. For example, "11,16，26" becomes "11，16，26" and splits into 11, 16 and 26.
        String getHengYaQu = superTijianItemsBean.getHengYaQu().replace(",", "，");
        /**
         * 乳牙龋齿信息返显
         */
        String getRuYaQu = superTijianItemsBean.getRuYaQu().replace(",", "，");
        // The empty-string check only skips the loop. "".split would give a single empty token,
        // which matches no case anyway. Tokens must match exactly, so " 11" or "11 " with spaces,
        // or any code outside the listed ones, is ignored without a mark or a log line.
        if (!getHengYaQu.equals("")) {
            split = getHengYaQu.split("，");
            for (int i = 0; i < split.length; i++) {
                try {
                    // split never yields null elements, so the switch itself does not throw on a
                    // token. The catch only logs exceptions thrown from inside the setText calls,
                    // and then the loop goes on with the next token.
                    switch (split[i]) {
                        case "11":
                            tv_11_heng_ya.setText("D");
                            break;
                        case "12":
                            tv_12_heng_ya.setText("D");
                            break;
                        case "13":
                            tv_13_heng_ya.setText("D");
                            break;
                        case "14":
                            tv_14_heng_ya.setText("D");
                            break;
                        case "15":
                            tv_15_heng_ya.setText("D");
                            break;
                        case "16":
                            tv_16_heng_ya.setText("D");
                            break;
                        case "17":
                            tv_17_heng_ya.setText("D");
                            break;
                        case "18":
                            tv_18_heng_ya.setText("D");
                            break;
                        case "21":
                            tv_21_heng_ya.setText("D");
                            break;
                        case "22":
                            tv_22_heng_ya.setText("D");
                            break;
                        case "23":
                            tv_23_heng_ya.setText("D");
                            break;
                        case "24":
                            tv_24_heng_ya.setText("D");
                            break;
                        case "25":
                            tv_25_heng_ya.setText("D");
                            break;
                        case "26":
                            tv_26_heng_ya.setText("D");
                            break;
                        case "27":
                            tv_27_heng_ya.setText("D");
                            break;
                        case "28":
                            tv_28_heng_ya.setText("D");
                            break;
                        case "31":
                            tv_31_heng_ya.setText("D");
                            break;
                        case "32":
                            tv_32_heng_ya.setText("D");
                            break;
                        case "33":
                            tv_33_heng_ya.setText("D");
                            break;
                        case "34":
                            tv_34_heng_ya.setText("D");
                            break;
                        case "35":
                            tv_35_heng_ya.setText("D");
                            break;
                        case "36":
                            tv_36_heng_ya.setText("D");
                            break;
                        case "37":
                            tv_37_heng_ya.setText("D");
                            break;
                        case "38":
                            tv_38_heng_ya.setText("D");
                            break;
                        case "41":
                            tv_41_heng_ya.setText("D");
                            break;
                        case "42":
                            tv_42_heng_ya.setText("D");
                            break;
                        case "43":
                            tv_43_heng_ya.setText("D");
                            break;
                        case "44":
                            tv_44_heng_ya.setText("D");
                            break;
                        case "45":
                            tv_45_heng_ya.setText("D");
                            break;
                        case "46":
                            tv_46_heng_ya.setText("D");
                            break;
                        case "47":
                            tv_47_heng_ya.setText("D");
                            break;
                        case "48":
                            tv_48_heng_ya.setText("D");
                            break;

                    }
                } catch (Exception e) {
                    // Logs under the same tag in every pass, so the log does not show which list
                    // the failing token came from.
                    KLog.i("decayedTooth", e.getMessage());
                }
            }
        }
        // Primary teeth use codes 51-88. These map onto the views named 11-48: the first digit
        // minus 4 gives the view's first digit, and the second digit is kept. For example, "63"
        // goes to tv_23_ru_ya and "85" goes to tv_45_ru_ya. Lowercase letters mark the primary
        // grid; uppercase letters mark the permanent grid.
        if (!getRuYaQu.equals("")) {
            split = getRuYaQu.split("，");
            for (int i = 0; i < split.length; i++) {
                try {
                    switch (split[i]) {
                        case "51":
                            tv_11_ru_ya.setText("d");
                            break;
                        case "52":
                            tv_12_ru_ya.setText("d");
                            break;
                        case "53":
                            tv_13_ru_ya.setText("d");
                            break;
                        case "54":
                            tv_14_ru_ya.setText("d");
                            break;
                        case "55":
                            tv_15_ru_ya.setText("d");
                            break;
                        case "56":
                            tv_16_ru_ya.setText("d");
                            break;
                        case "57":
                            tv_17_ru_ya.setText("d");
                            break;
                        case "58":
                            tv_18_ru_ya.setText("d");
                            break;
                        case "61":
                            tv_21_ru_ya.setText("d");
                            break;
                        case "62":
                            tv_22_ru_ya.setText("d");
                            break;
                        case "63":
                            tv_23_ru_ya.setText("d");
                            break;
                        case "64":
                            tv_24_ru_ya.setText("d");
                            break;
                        case "65":
                            tv_25_ru_ya.setText("d");
                            break;
                        case "66":
                            tv_26_ru_ya.setText("d");
                            break;
                        case "67":
                            tv_27_ru_ya.setText("d");
                            break;
                        case "68":
                            tv_28_ru_ya.setText("d");
                            break;
                        case "71":
                            tv_31_ru_ya.setText("d");
                            break;
                        case "72":
                            tv_32_ru_ya.setText("d");
                            break;
                        case "73":
                            tv_33_ru_ya.setText("d");
                            break;
                        case "74":
                            tv_34_ru_ya.setText("d");
                            break;
                        case "75":
                            tv_35_ru_ya.setText("d");
                            break;
                        case "76":
                            tv_36_ru_ya.setText("d");
                            break;
                        case "77":
                            tv_37_ru_ya.setText("d");
                            break;
                        case "78":
                            tv_38_ru_ya.setText("d");
                            break;
                        case "81":
                            tv_41_ru_ya.setText("d");
                            break;
                        case "82":
                            tv_42_ru_ya.setText("d");
                            break;
                        case "83":
                            tv_43_ru_ya.setText("d");
                            break;
                        case "84":
                            tv_44_ru_ya.setText("d");
                            break;
                        case "85":
                            tv_45_ru_ya.setText("d");
                            break;
                        case "86":
                            tv_46_ru_ya.setText("d");
                            break;
                        case "87":
                            tv_47_ru_ya.setText("d");
                            break;
                        case "88":
                            tv_48_ru_ya.setText("d");
                            break;

                    }
                } catch (Exception e) {
                    KLog.i("decayedTooth", e.getMessage());
                }
            }
        }
        /**
         * 恒牙缺失
         */
        String getHengYaShi = superTijianItemsBean.getHengYaShi().replace(",", "，");
        /**
         * 乳牙缺失
         */
        String getRuYaShi = superTijianItemsBean.getRuYaShi().replace(",", "，");
        // Missing pass. It runs after the decayed pass, so an M overwrites a D set for the same
        // permanent tooth.
        if (!getHengYaShi.equals("")) {
            split = getHengYaShi.split("，");
            for (int i = 0; i < split.length; i++) {
                try {
                    switch (split[i]) {
                        case "11":
                            tv_11_heng_ya.setText("M");
                            break;
                        case "12":
                            tv_12_heng_ya.setText("M");
                            break;
                        case "13":
                            tv_13_heng_ya.setText("M");
                            break;
                        case "14":
                            tv_14_heng_ya.setText("M");
                            break;
                        case "15":
                            tv_15_heng_ya.setText("M");
                            break;
                        case "16":
                            tv_16_heng_ya.setText("M");
                            break;
                        case "17":
                            tv_17_heng_ya.setText("M");
                            break;
                        case "18":
                            tv_18_heng_ya.setText("M");
                            break;
                        case "21":
                            tv_21_heng_ya.setText("M");
                            break;
                        case "22":
                            tv_22_heng_ya.setText("M");
                            break;
                        case "23":
                            tv_23_heng_ya.setText("M");
                            break;
                        case "24":
                            tv_24_heng_ya.setText("M");
                            break;
                        case "25":
                            tv_25_heng_ya.setText("M");
                            break;
                        case "26":
                            tv_26_heng_ya.setText("M");
                            break;
                        case "27":
                            tv_27_heng_ya.setText("M");
                            break;
                        case "28":
                            tv_28_heng_ya.setText("M");
                            break;
                        case "31":
                            tv_31_heng_ya.setText("M");
                            break;
                        case "32":
                            tv_32_heng_ya.setText("M");
                            break;
                        case "33":
                            tv_33_heng_ya.setText("M");
                            break;
                        case "34":
                            tv_34_heng_ya.setText("M");
                            break;
                        case "35":
                            tv_35_heng_ya.setText("M");
                            break;
                        case "36":
                            tv_36_heng_ya.setText("M");
                            break;
                        case "37":
                            tv_37_heng_ya.setText("M");
                            break;
                        case "38":
                            tv_38_heng_ya.setText("M");
                            break;
                        case "41":
                            tv_41_heng_ya.setText("M");
                            break;
                        case "42":
                            tv_42_heng_ya.setText("M");
                            break;
                        case "43":
                            tv_43_heng_ya.setText("M");
                            break;
                        case "44":
                            tv_44_heng_ya.setText("M");
                            break;
                        case "45":
                            tv_45_heng_ya.setText("M");
                            break;
                        case "46":
                            tv_46_heng_ya.setText("M");
                            break;
                        case "47":
                            tv_47_heng_ya.setText("M");
                            break;
                        case "48":
                            tv_48_heng_ya.setText("M");
                            break;
                    }
                } catch (Exception e) {
                    KLog.i("decayedTooth", e.getMessage());
                }
            }
        }
        // Missing pass for primary teeth. It uses the same 51-88 to 11-48 view mapping as the
        // decayed pass and overwrites a d for the same tooth with m.
        if (!getRuYaShi.equals("")) {
            split = getRuYaShi.split("，");
            for (int i = 0; i < split.length; i++) {
                try {
                    switch (split[i]) {
                        case "51":
                            tv_11_ru_ya.setText("m");
                            break;
                        case "52":
                            tv_12_ru_ya.setText("m");
                            break;
                        case "53":
                            tv_13_ru_ya.setText("m");
                            break;
                        case "54":
                            tv_14_ru_ya.setText("m");
                            break;
                        case "55":
                            tv_15_ru_ya.setText("m");
                            break;
                        case "56":
                            tv_16_ru_ya.setText("m");
                            break;
                        case "57":
                            tv_17_ru_ya.setText("m");
                            break;
                        case "58":
                            tv_18_ru_ya.setText("m");
                            break;
                        case "61":
                            tv_21_ru_ya.setText("m");
                            break;
                        case "62":
                            tv_22_ru_ya.setText("m");
                            break;
                        case "63":
                            tv_23_ru_ya.setText("m");
                            break;
                        case "64":
                            tv_24_ru_ya.setText("m");
                            break;
                        case "65":
                            tv_25_ru_ya.setText("m");
                            break;
                        case "66":
                            tv_26_ru_ya.setText("m");
                            break;
                        case "67":
                            tv_27_ru_ya.setText("m");
                            break;
                        case "68":
                            tv_28_ru_ya.setText("m");
                            break;
                        case "71":
                            tv_31_ru_ya.setText("m");
                            break;
                        case "72":
                            tv_32_ru_ya.setText("m");
                            break;
                        case "73":
                            tv_33_ru_ya.setText("m");
                            break;
                        case "74":
                            tv_34_ru_ya.setText("m");
                            break;
                        case "75":
                            tv_35_ru_ya.setText("m");
                            break;
                        case "76":
                            tv_36_ru_ya.setText("m");
                            break;
                        case "77":
                            tv_37_ru_ya.setText("m");
                            break;
                        case "78":
                            tv_38_ru_ya.setText("m");
                            break;
                        case "81":
                            tv_41_ru_ya.setText("m");
                            break;
                        case "82":
                            tv_42_ru_ya.setText("m");
                            break;
                        case "83":
                            tv_43_ru_ya.setText("m");
                            break;
                        case "84":
                            tv_44_ru_ya.setText("m");
                            break;
                        case "85":
                            tv_45_ru_ya.setText("m");
                            break;
                        case "86":
                            tv_46_ru_ya.setText("m");
                            break;
                        case "87":
                            tv_47_ru_ya.setText("m");
                            break;
                        case "88":
                            tv_48_ru_ya.setText("m");
                            break;

                    }
                } catch (Exception e) {
                    KLog.i("decayedTooth", e.getMessage());
                }
            }
        }
        /**
         * 填充恒牙
         */
        String getHengYaBu = superTijianItemsBean.getHengYaBu().replace(",", "，");
        /**
         * 填充乳牙
         */
        String getRuYaBu = superTijianItemsBean.getRuYaBu().replace(",", "，");
        // Filled pass. It runs last, so an F replaces any D or M already shown for the same
        // permanent tooth.
        if (!getHengYaBu.equals("")) {
            split = getHengYaBu.split("，");
            for (int i = 0; i < split.length; i++) {
                try {
                    switch (split[i]) {
                        case "11":
                            tv_11_heng_ya.setText("F");
                            break;
                        case "12":
                            tv_12_heng_ya.setText("F");
                            break;
                        case "13":
                            tv_13_heng_ya.setText("F");
                            break;
                        case "14":
                            tv_14_heng_ya.setText("F");
                            break;
                        case "15":
                            tv_15_heng_ya.setText("F");
                            break;
                        case "16":
                            tv_16_heng_ya.setText("F");
                            break;
                        case "17":
                            tv_17_heng_ya.setText("F");
                            break;
                        case "18":
                            tv_18_heng_ya.setText("F");
                            break;
                        case "21":
                            tv_21_heng_ya.setText("F");
                            break;
                        case "22":
                            tv_22_heng_ya.setText("F");
                            break;
                        case "23":
                            tv_23_heng_ya.setText("F");
                            break;
                        case "24":
                            tv_24_heng_ya.setText("F");
                            break;
                        case "25":
                            tv_25_heng_ya.setText("F");
                            break;
                        case "26":
                            tv_26_heng_ya.setText("F");
                            break;
                        case "27":
                            tv_27_heng_ya.setText("F");
                            break;
                        case "28":
                            tv_28_heng_ya.setText("F");
                            break;
                        case "31":
                            tv_31_heng_ya.setText("F");
                            break;
                        case "32":
                            tv_32_heng_ya.setText("F");
                            break;
                        case "33":
                            tv_33_heng_ya.setText("F");
                            break;
                        case "34":
                            tv_34_heng_ya.setText("F");
                            break;
                        case "35":
                            tv_35_heng_ya.setText("F");
                            break;
                        case "36":
                            tv_36_heng_ya.setText("F");
                            break;
                        case "37":
                            tv_37_heng_ya.setText("F");
                            break;
                        case "38":
                            tv_38_heng_ya.setText("F");
                            break;
                        case "41":
                            tv_41_heng_ya.setText("F");
                            break;
                        case "42":
                            tv_42_heng_ya.setText("F");
                            break;
                        case "43":
                            tv_43_heng_ya.setText("F");
                            break;
                        case "44":
                            tv_44_heng_ya.setText("F");
                            break;
                        case "45":
                            tv_45_heng_ya.setText("F");
                            break;
                        case "46":
                            tv_46_heng_ya.setText("F");
                            break;
                        case "47":
                            tv_47_heng_ya.setText("F");
                            break;
                        case "48":
                            tv_48_heng_ya.setText("F");
                            break;
                    }
                } catch (Exception e) {
                    KLog.i("decayedTooth", e.getMessage());
                }
            }
        }
        // Filled pass for primary teeth. It runs last of all, so f wins over d and m on the same
        // tooth. The view mapping is the same as in the passes above.
        if (!getRuYaBu.equals("")) {
            split = getRuYaBu.split("，");
            for (int i = 0; i < split.length; i++) {
                try {
                    switch (split[i]) {
                        case "51":
                            tv_11_ru_ya.setText("f");
                            break;
                        case "52":
                            tv_12_ru_ya.setText("f");
                            break;
                        case "53":
                            tv_13_ru_ya.setText("f");
                            break;
                        case "54":
                            tv_14_ru_ya.setText("f");
                            break;
                        case "55":
                            tv_15_ru_ya.setText("f");
                            break;
                        case "56":
                            tv_16_ru_ya.setText("f");
                            break;
                        case "57":
                            tv_17_ru_ya.setText("f");
                            break;
                        case "58":
                            tv_18_ru_ya.setText("f");
                            break;
                        case "61":
                            tv_21_ru_ya.setText("f");
                            break;
                        case "62":
                            tv_22_ru_ya.setText("f");
                            break;
                        case "63":
                            tv_23_ru_ya.setText("f");
                            break;
                        case "64":
                            tv_24_ru_ya.setText("f");
                            break;
                        case "65":
                            tv_25_ru_ya.setText("f");
                            break;
                        case "66":
                            tv_26_ru_ya.setText("f");
                            break;
                        case "67":
                            tv_27_ru_ya.setText("f");
                            break;
                        case "68":
                            tv_28_ru_ya.setText("f");
                            break;
                        case "71":
                            tv_31_ru_ya.setText("f");
                            break;
                        case "72":
                            tv_32_ru_ya.setText("f");
                            break;
                        case "73":
                            tv_33_ru_ya.setText("f");
                            break;
                        case "74":
                            tv_34_ru_ya.setText("f");
                            break;
                        case "75":
                            tv_35_ru_ya.setText("f");
                            break;
                        case "76":
                            tv_36_ru_ya.setText("f");
                            break;
                        case "77":
                            tv_37_ru_ya.setText("f");
                            break;
                        case "78":
                            tv_38_ru_ya.setText("f");
                            break;
                        case "81":
                            tv_41_ru_ya.setText("f");
                            break;
                        case "82":
                            tv_42_ru_ya.setText("f");
                            break;
                        case "83":
                            tv_43_ru_ya.setText("f");
                            break;
                        case "84":
                            tv_44_ru_ya.setText("f");
                            break;
                        case "85":
                            tv_45_ru_ya.setText("f");
                            break;
                        case "86":
                            tv_46_ru_ya.setText("f");
                            break;
                        case "87":
                            tv_47_ru_ya.setText("f");
                            break;
                        case "88":
                            tv_48_ru_ya.setText("f");
                            break;

                    }
                } catch (Exception e) {
                    KLog.i("decayedTooth", e.getMessage());
                }
            }
        }
        // This if has no braces, so the whole if/else-if/else chain below runs only when
        // isJumpIntoPage is true. Otherwise the check boxes and the panel keep whatever state they
        // already had. The branches are tested in order and the first match wins.
        if (isJumpIntoPage)
            if (getHengYaQu.equals("") && getHengYaShi.equals("") &&
                    getHengYaBu.equals("") &&
                    getRuYaQu.equals("") && getRuYaShi.equals("") &&
                    getRuYaBu.equals("") && studentInfo.getDecayedTooth().equals("0")) {
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(false);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            } else if (getHengYaQu.equals("") && getHengYaShi.equals("") &&
                    getHengYaBu.equals("") &&
                    getRuYaQu.equals("") && getRuYaShi.equals("") &&
                    getRuYaBu.equals("") && studentInfo.getDecayedTooth().equals("1")) {
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(true);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            } else if (getHengYaQu.equals("NO") && getHengYaShi.equals("NO") &&
                    getHengYaBu.equals("NO") &&
                    getRuYaQu.equals("NO") && getRuYaShi.equals("NO") &&
                    getRuYaBu.equals("NO")) {
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(true);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            } else {
                cb_shi_qu_chi.setChecked(true);
                cb_fou_qu_chi.setChecked(false);
                ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);

            }

    }
    /**
     * Passes the six stored strings in a fixed order: permanent D, M, F, then primary D, M, F.
     * Swapping any two arguments would store one list under another's meaning.
     */
    private void saveOriginCheckDataQuChi() {

        baoCunQuChiYuanCe(permenantDString
                , permenantMString, permenantFString, babyDString, babyMString, babyFString);
    }
}
