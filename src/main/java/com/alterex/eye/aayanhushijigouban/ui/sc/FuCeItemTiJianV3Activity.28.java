package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener  {

    /**
     * Empties all 64 fields in both groups, four rows of eight in each. The views must already be
     * bound, or the first setText throws a NullPointerException. Anything added to either group
     * has to be cleared here too.
     */
    private void clearAllQuchiValue() {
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

        // The ru_ya group repeats the heng_ya layout and is cleared in the same row order.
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
     * There are 32 views, four rows of eight. Each row runs from digit 8 down to 1 after its
     * leading 1 to 4, for example 18 down to 11.
     */
    private TextView tv_18_heng_ya,tv_17_heng_ya,tv_16_heng_ya,tv_15_heng_ya,tv_14_heng_ya,tv_13_heng_ya,tv_12_heng_ya,tv_11_heng_ya
            ,tv_28_heng_ya,tv_27_heng_ya,tv_26_heng_ya,tv_25_heng_ya,tv_24_heng_ya,tv_23_heng_ya,tv_22_heng_ya,tv_21_heng_ya
            ,tv_38_heng_ya,tv_37_heng_ya,tv_36_heng_ya,tv_35_heng_ya,tv_34_heng_ya,tv_33_heng_ya,tv_32_heng_ya,tv_31_heng_ya
            ,tv_48_heng_ya,tv_47_heng_ya,tv_46_heng_ya,tv_45_heng_ya,tv_44_heng_ya,tv_43_heng_ya,tv_42_heng_ya,tv_41_heng_ya;
    private TextView tv_18_ru_ya,tv_17_ru_ya,tv_16_ru_ya,tv_15_ru_ya,tv_14_ru_ya,tv_13_ru_ya,tv_12_ru_ya,tv_11_ru_ya
            ,tv_28_ru_ya,tv_27_ru_ya,tv_26_ru_ya,tv_25_ru_ya,tv_24_ru_ya,tv_23_ru_ya,tv_22_ru_ya,tv_21_ru_ya
            ,tv_38_ru_ya,tv_37_ru_ya,tv_36_ru_ya,tv_35_ru_ya,tv_34_ru_ya,tv_33_ru_ya,tv_32_ru_ya,tv_31_ru_ya
            ,tv_48_ru_ya,tv_47_ru_ya,tv_46_ru_ya,tv_45_ru_ya,tv_44_ru_ya,tv_43_ru_ya,tv_42_ru_ya,tv_41_ru_ya;

    /**
     * The argument order is D, M, F for permenant and then D, M, F for baby. This is not the order
     * the fields are declared in, so keep the parameter order of baoCunQuChiYuanCe matched when
     * editing.
     */
    private void saveOriginCheckDataQuChi() {
        baoCunQuChiYuanCe(permenantDString,permenantMString,permenantFString,babyDString,babyMString,babyFString);
    }
    /**
     * Each field is null until it is assigned and is passed on as is.
     */
    private String permenantDString,babyDString, permenantMString,babyMString, permenantFString,babyFString  ;

}
