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
 * Screen that shows re-check exam results for one student. A dental chart holds one
 * permanent-tooth cell and one primary-tooth cell per position, plus a yes/no caries choice with a
 * detail panel.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Source of the six tooth strings read by getDataFromDb. Each string is a comma-separated list
     * of tooth codes, may be "" or "NO", and must not be null, because replace is called on it
     * outside any try block.
     */
    private AsuperTiJianItemsBean superTijianItemsBean;

    /**
     * Only read for getDecayedTooth() when the yes/no choice is set. It must be non-null at that
     * point.
     */
    private StudentMessageBean studentInfo;

    /**
     * The two boxes are set together so that at most one is checked. The only state where both are
     * unchecked is the one with no data and decayedTooth "0".
     */
    private CheckBox cb_fou_qu_chi;
    private CheckBox cb_shi_qu_chi;

    /**
     * Holds the tooth-position details. It is shown only when the yes box is checked.
     */
    private LinearLayout ll_qu_chi_show_or_not;

    /**
     * Cells come in pairs per chart position: heng_ya takes permanent codes 11-48 and ru_ya takes
     * primary codes 51-88 for the same position. For example, code "23" writes tv_23_heng_ya and
     * code "63" writes tv_23_ru_ya.
     */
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

    //按牙位把龋(D/d)、失(M/m)、补(F/f)标到恒牙和乳牙的格子上，需要时再设置是否龋齿选项
    private void getDataFromDb(boolean isTiJianTime){
        //从数据库拿到龋齿字段  11,12,13
        String hengYaQuString = superTijianItemsBean.getHengYaQu();
        // Both ASCII and full-width commas may appear in stored data. Turning every ASCII comma
        // into a full-width one lets a single split cover both. For example, "11,12，13" becomes
        // three tokens. The rewritten string is also what the "" and "NO" checks at the end
        // compare.
        hengYaQuString = hengYaQuString.replace(",", "，");

        String ruYaQuString = superTijianItemsBean.getRuYaQu();
        ruYaQuString = ruYaQuString.replace(",", "，");

        // Splitting "" gives one empty token, and splitting "NO" gives "NO". Neither matches a
        // case, so no cell is written. Trailing empty tokens are dropped by split, so "11，" yields
        // only "11".
        String[] quChiHY = hengYaQuString.split("，");
        String[] quChiRY = ruYaQuString.split("，");


        //处理龋齿逻辑
        //D,d
        for (int i = 0; i < quChiHY.length; i++) {

            // A failure on one token is logged and the loop moves on to the next token. The
            // earlier cells stay as written.
            try {

                // Tokens must match exactly. " 12" with a space, or "012", falls through without
                // effect, as does any code outside 11-18, 21-28, 31-38 and 41-48.
                switch (quChiHY[i]) {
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

            }catch (Exception e){
                // Only the exception message is logged under the "decayedTooth" tag. Processing
                // continues with the next token.
                KLog.i("decayedTooth", e.getMessage());
            }

        }

        for (int i = 0; i < quChiRY.length; i++) {

            try {

                // Primary codes sit in quadrants 5-8, and each maps onto the chart position of
                // quadrant 1-4 with the same second digit. For example, 51→11, 62→22, 75→35 and
                // 88→48. The lower-case letter marks the primary row.
                switch (quChiRY[i]) {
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

            }catch (Exception e){
                KLog.i("decayedTooth", e.getMessage());
            }

        }

        //从数据库拿到缺失牙齿字段 11,12,13
        String hengYaShiString = superTijianItemsBean.getHengYaShi();
        hengYaShiString = hengYaShiString.replace(",", "，");

        String ruYaShiString = superTijianItemsBean.getRuYaShi();
        // The converted string is kept for the "" and "NO" checks when the yes/no choice is set.
        ruYaShiString = ruYaShiString.replace(",", "，");

        //M,m
        String[] chongTianHY = hengYaShiString.split("，");

        // This pass runs after the decayed pass and overwrites any "D" on the same permanent tooth
        // with "M".
        for (int i = 0; i < chongTianHY.length; i++) {

            try {

                switch (chongTianHY[i]) {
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

            }catch (Exception e){
                KLog.i("decayedTooth", e.getMessage());
            }

        }

        // This list is split separately from the permanent one, so a bad or empty primary field
        // does not affect the permanent cells.
        String[] chongTianRY = ruYaShiString.split("，");

        // This pass overwrites a "d" already placed on the same primary cell with "m".
        for (int i = 0; i < chongTianRY.length; i++) {

            try {

                switch (chongTianRY[i]) {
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

            }catch (Exception e){
                KLog.i("decayedTooth", e.getMessage());
            }

        }

        //从数据库拿到充填字段 11,12,13
        String hengYaBuString = superTijianItemsBean.getHengYaBu();
        // The same comma normalisation applies to the filled field, which is compared again at the
        // end.
        hengYaBuString = hengYaBuString.replace(",", "，");

        String ruYaBuString = superTijianItemsBean.getRuYaBu();
        ruYaBuString = ruYaBuString.replace(",", "，");

        //F,f
        String[] chanTouHY = hengYaBuString.split("，");

        // This pass runs last for permanent teeth, so "F" replaces an earlier "D" or "M" on the
        // same tooth.
        for (int i = 0; i < chanTouHY.length; i++) {

            try {

                switch (chanTouHY[i]) {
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

            }catch (Exception e){
                KLog.i("decayedTooth", e.getMessage());
            }

        }

        // The same rules apply: an empty field gives one empty token that writes nothing.
        String[] chanTouRY = ruYaBuString.split("，");

        // This pass runs last for primary teeth, so "f" replaces an earlier "d" or "m" on the same
        // cell.
        for (int i = 0; i < chanTouRY.length; i++) {

            try {

                switch (chanTouRY[i]) {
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

            }catch (Exception e){
                KLog.i("decayedTooth", e.getMessage());
            }

        }



        // When false, only the chart cells are filled, and the yes/no boxes and detail panel are
        // left as they were.
        if (isTiJianTime) {
            //根据龋齿数据设置是否龋齿选项
            if (hengYaQuString.equals("") && hengYaShiString.equals("") &&
                    hengYaBuString.equals("") && ruYaQuString.equals("") &&
                    ruYaShiString.equals("") && ruYaBuString.equals("") &&
                    studentInfo.getDecayedTooth().equals("0")){
                //是、否都不选中
                cb_shi_qu_chi.setChecked(false);
                // Both calls are needed. Setting only one box would leave the other in its
                // previous state and could leave both checked.
                cb_fou_qu_chi.setChecked(false);
                // The panel is hidden whenever "yes" is not checked, so the chart is only visible
                // for the "yes" outcome.
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            }else if (hengYaQuString.equals("") && hengYaShiString.equals("") &&
                    hengYaBuString.equals("") && ruYaQuString.equals("") &&
                    ruYaShiString.equals("") && ruYaBuString.equals("") &&
                    studentInfo.getDecayedTooth().equals("1")) {
                //龋齿数据为空，并且为非龋齿
                //否
                cb_shi_qu_chi.setChecked(false);
                // The "no" box is checked here and the details are hidden, even though the cells
                // may already hold letters from earlier calls.
                cb_fou_qu_chi.setChecked(true);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            }else if (hengYaQuString.equals("NO") && hengYaShiString.equals("NO") &&
                    hengYaBuString.equals("NO") && ruYaQuString.equals("NO") &&
                    ruYaShiString.equals("NO") && ruYaBuString.equals("NO")) {
                //龋齿数据都为"无"
                //否
                cb_shi_qu_chi.setChecked(false);
                cb_fou_qu_chi.setChecked(true);
                ll_qu_chi_show_or_not.setVisibility(View.GONE);
            }else {//其它情况，为是
                //是
                cb_shi_qu_chi.setChecked(true);
                cb_fou_qu_chi.setChecked(false);
                //显示牙位详情
                ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
            }
        }

    }

}
