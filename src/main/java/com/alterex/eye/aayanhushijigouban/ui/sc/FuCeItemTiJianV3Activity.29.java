package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;

/**
 * Activity for a follow-up check-up item. It records the D/M/F marks on the tooth chart and writes
 * them into the shared check-up bean.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {



    /**
     * Bean that receives the tooth lists. It must be set before baoCunQuChiYuanCe runs, because
     * that method writes into it without a null check.
     */
    private AsuperTiJianItemsBean superTijianItemsBean;

    /**
     * Views for the permanent teeth (heng_ya). The digits in each name are the tooth number
     * written to the lists, e.g. tv_23_heng_ya gives "23". Their text is compared against
     * upper-case "D", "M" and "F".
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
     * Views for the primary teeth (ru_ya). They reuse the permanent-tooth digits in their names,
     * but the code written is four higher in the first digit: tv_18_ru_ya gives "58" and
     * tv_41_ru_ya gives "81". Their text is compared against lower-case "d", "m" and "f".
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
     * The last lists built by baoCunQuChiYuanCe, kept so a later call can extend them. The
     * parameters of that method share these names and hide these fields inside it.
     */
    private String permenantDString;
    private String permenantMString;
    private String permenantFString;

    private String babyDString;
    private String babyMString;
    private String babyFString;

    // Appends the positions of permanent teeth marked D/M/F and primary teeth marked d/m/f to the given
    // strings, stores the results in the bean and keeps them in the fields.
    private void baoCunQuChiYuanCe(String permenantDString,String permenantMString,String permenantFString,
                                   String babyDString,String babyMString,String babyFString) {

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

        // Primary-tooth codes use quadrants 5 to 8. A view named with quadrant q and digit n
        // yields (q+4)n, e.g. tv_23_ru_ya gives "63".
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
        // The M and F passes below repeat the D pattern with the same view order and the same code
        // mapping. Only the letter and the target list change.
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
//去掉首尾的逗号-----------------开始--------------------------
        if (babyDString.startsWith("，")) {
            babyDString = babyDString.substring(1);
        }
        // This removes the separator left by the last appended tooth. "54，" becomes "54".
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

        // The flag is set to "1" on every call, even when all six lists are empty.
        superTijianItemsBean.setQuchi("1");
        // Permanent lists map to the HengYa setters and primary lists to the RuYa setters, with D
        // to Qu, M to Shi and F to Bu. Swapping an argument here puts teeth under the wrong mark.
        superTijianItemsBean.setHengYaQu(permenantDString);
        superTijianItemsBean.setHengYaShi(permenantMString);
        superTijianItemsBean.setHengYaBu(permenantFString);

        superTijianItemsBean.setRuYaQu(babyDString);
        superTijianItemsBean.setRuYaShi(babyMString);
        superTijianItemsBean.setRuYaBu(babyFString);


        // "this." is required because the parameters hide the fields. Without it the assignments
        // would only touch the local copies and the fields would keep their old values.
        this.permenantDString =permenantDString;
        this.permenantMString=permenantMString;
        this.permenantFString=permenantFString;
        this.babyDString=babyDString;
        this.babyMString=babyMString;
        this.babyFString=babyFString;
    }

}
