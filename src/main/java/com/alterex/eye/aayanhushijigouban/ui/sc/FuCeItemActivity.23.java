package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.NoGlassNumsPagesAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassA;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassB;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FuCeItemActivity
 * @Description: 复测项
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    /**
     * Holds the indicator dots. Its first children must be ImageViews, at least as many as there
     * are pages, because initPagerNumbers casts them by index.
     */
    private LinearLayout linear_indicators;
    private CustomViewPager2 vp_eye_nums;
    private NoGlassNumsPagesAdapter adapter;

    private List<Fragment> flist;
    /**
     * Index of the page whose dot is currently blue. It starts at 0 and is updated only in
     * onPageSelected.
     */
    private int currentIndicator;
    /**
     * One entry per page in flist, filled from linear_indicators in child order.
     */
    private ImageView[] iv_indicators;
    private StudentMessageBean studentInfo;

    /**
     * The heng_ya views are the permanent-tooth cells, numbered by tooth code 11–48. getDataFromDb
     * only ever sets their text and never clears it.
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
     * The ru_ya views are the deciduous-tooth cells. They reuse the numbers 11–48, but
     * getDataFromDb fills them from deciduous codes 51–88.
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
     * Fragment方式
     */
    private void initPagerNumbers() {
        // The order of flist is the page order: FragNoglassA is page 0 and FragNoglassB is page 1.
        flist = new ArrayList<>();
        FragNoglassA  fragNoglassA = new FragNoglassA();
        FragNoglassB  fragNoglassB = new FragNoglassB();

        flist.add(fragNoglassA);
        flist.add(fragNoglassB);

        //实例化Adapter
        adapter = new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist);
        // The adapter receives the same list instance that is used below to size the dot array, so
        // the page count and the dot count stay equal.
        vp_eye_nums.setAdapter(adapter);
        // The dot array is sized from the page count, so adding a fragment here needs another
        // ImageView child in linear_indicators.
        int size = flist.size();
        //为了使代码更简洁，直接拿ImageView引用布局xml当中的指示器圆点
        iv_indicators = new ImageView[size];
        // All dots are first reset to gray, so exactly one dot is blue once the current one is
        // marked below.
        for (int i = 0; i < size; i++) {
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator is still 0 at this point, so the first dot is painted blue before any
        // page change is reported.
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        // The listener is added before setCurrentItem(1), so that the jump to page 1 also moves
        // the blue dot. Adding it afterwards would leave dot 0 blue while page 1 is showing.
        vp_eye_nums.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置指示器选择
                iv_indicators[position].setBackgroundResource(R.drawable.viewpager_indicator_blue);
                iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_gray);
                currentIndicator = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //默认显示第二页
        vp_eye_nums.setCurrentItem(1);
    }

    /**
     * Fills the tooth chart from studentInfo. It reads six comma-separated code lists: permanent
     * D, M and F, then deciduous d, m and f. Each recognised code sets the text of its cell to
     * Utils.convert2HanZi of the letter. studentInfo must be set before this runs, and each getter
     * is dereferenced directly.
     */
    private void getDataFromDb() {
        {
            String decayedTooth;
            String toothPosition;
            // Both the ASCII comma and the full-width comma "，" are accepted as separators: ASCII
            // commas are first turned into full-width ones so a single split covers both. For
            // example "16,26，36" becomes "16，26，36" and splits into "16", "26" and "36".
            decayedTooth = studentInfo.getPermanent_D().replace(",","，");
            // An empty field splits into one empty token. That token matches no case, so no view
            // is changed. Tokens keep any surrounding spaces, so " 16" matches no case either.
            String toString[] = decayedTooth.split("，");
            for (int i = 0; i < toString.length; i++) {
                // The try is inside the loop, so an exception on one token is logged and the
                // remaining tokens are still processed.
                try{
                    toothPosition = toString[i];

                    // Only the 32 permanent tooth codes 11–18, 21–28, 31–38 and 41–48 are
                    // recognised. Any other token is skipped silently, because there is no default
                    // branch.
                    switch (toothPosition) {
                        case "18":
                            tv_18_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "17":
                            tv_17_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "16":
                            tv_16_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "15":
                            tv_15_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "14":
                            tv_14_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "13":
                            tv_13_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "12":
                            tv_12_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "11":
                            tv_11_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "28":
                            tv_28_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "27":
                            tv_27_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "26":
                            tv_26_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "25":
                            tv_25_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "24":
                            tv_24_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "23":
                            tv_23_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "22":
                            tv_22_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "21":
                            tv_21_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;

                        case "38":
                            tv_38_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "37":
                            tv_37_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "36":
                            tv_36_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "35":
                            tv_35_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "34":
                            tv_34_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "33":
                            tv_33_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "32":
                            tv_32_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "31":
                            tv_31_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;

                        case "48":
                            tv_48_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "47":
                            tv_47_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "46":
                            tv_46_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "45":
                            tv_45_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "44":
                            tv_44_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "43":
                            tv_43_heng_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "42":
                            tv_42_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "41":
                            tv_41_heng_ya.setText(Utils.convert2HanZi("D"));

                            break;
                    }
                }catch (Exception e){
                    // Every block logs under the same "decayedTooth" tag, whichever of D, M or F
                    // it was handling.
                    KLog.i("decayedTooth",e.getMessage());
                }
            }

        }

        {
            // This block writes into the same heng_ya views as the D block above. A tooth listed
            // in both D and M therefore ends up showing the M text. Reordering these blocks
            // changes which mark wins.
            String mClassificationTooth;
            String mTooth_position;
            // The permanent M list is parsed exactly like the D list: the same separators, the
            // same empty-token behaviour and the same per-token exception handling.
            mClassificationTooth = studentInfo.getPermanent_M().replace(",","，");
            String toString_m[] = mClassificationTooth.split("，");
            //获取当前的牙齿
            for (int i = 0; i < toString_m.length; i++) {
                try {
                    mTooth_position = toString_m[i];

                    switch (mTooth_position) {
                        case "18":
                            tv_18_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "17":
                            tv_17_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "16":
                            tv_16_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "15":
                            tv_15_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "14":
                            tv_14_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "13":
                            tv_13_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "12":
                            tv_12_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "11":
                            tv_11_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "28":
                            tv_28_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "27":
                            tv_27_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "26":
                            tv_26_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "25":
                            tv_25_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "24":
                            tv_24_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "23":
                            tv_23_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "22":
                            tv_22_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "21":
                            tv_21_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;

                        case "38":
                            tv_38_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "37":
                            tv_37_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "36":
                            tv_36_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "35":
                            tv_35_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "34":
                            tv_34_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "33":
                            tv_33_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "32":
                            tv_32_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "31":
                            tv_31_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;

                        case "48":
                            tv_48_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "47":
                            tv_47_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "46":
                            tv_46_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "45":
                            tv_45_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "44":
                            tv_44_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "43":
                            tv_43_heng_ya.setText(Utils.convert2HanZi("M"));
                            break;
                        case "42":
                            tv_42_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                        case "41":
                            tv_41_heng_ya.setText(Utils.convert2HanZi("M"));

                            break;
                    }
                }catch (Exception e){
                    KLog.i("decayedTooth",e.getMessage());
                }

            }
        }

        {
            // The F block runs last among the permanent-tooth blocks, so for a tooth listed under
            // several of D, M and F the F text is what remains displayed.
            String mFillingTooth;
            String mTooth_position ;
            // The permanent F list is parsed the same way as D and M.
            mFillingTooth = studentInfo.getPermanent_F().replace(",","，");
            String toString_f[] = mFillingTooth.split("，");
            //获取当前的牙齿
            for (int i = 0; i < toString_f.length; i++) {
                try {
                    mTooth_position = toString_f[i];

                    switch (mTooth_position) {
                        case "18":
                            tv_18_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "17":
                            tv_17_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "16":
                            tv_16_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "15":
                            tv_15_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "14":
                            tv_14_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "13":
                            tv_13_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "12":
                            tv_12_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "11":
                            tv_11_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "28":
                            tv_28_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "27":
                            tv_27_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "26":
                            tv_26_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "25":
                            tv_25_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "24":
                            tv_24_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "23":
                            tv_23_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "22":
                            tv_22_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "21":
                            tv_21_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;

                        case "38":
                            tv_38_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "37":
                            tv_37_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "36":
                            tv_36_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "35":
                            tv_35_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "34":
                            tv_34_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "33":
                            tv_33_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "32":
                            tv_32_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "31":
                            tv_31_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;

                        case "48":
                            tv_48_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "47":
                            tv_47_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "46":
                            tv_46_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "45":
                            tv_45_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "44":
                            tv_44_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "43":
                            tv_43_heng_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "42":
                            tv_42_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "41":
                            tv_41_heng_ya.setText(Utils.convert2HanZi("F"));

                            break;
                    }
                }catch (Exception e){
                    KLog.i("decayedTooth",e.getMessage());
                }

            }
        }


        //乳牙
        {
            String decayedTooth;
            String toothPosition;
            // The deciduous d list uses the same separator rule as the permanent lists: "52,61"
            // and "52，61" both produce "52" and "61".
            decayedTooth = studentInfo.getDeciduous_d().replace(",","，");
            String toString[] = decayedTooth.split("，");
            for (int i = 0; i < toString.length; i++) {
                try {
                    toothPosition = toString[i];

                    // Only codes 51–58, 61–68, 71–78 and 81–88 are matched. Permanent codes such
                    // as "16" appearing in a deciduous field are ignored.
                    switch (toothPosition) {
                        case "58":
                            tv_18_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "57":
                            tv_17_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "56":
                            tv_16_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "55":
                            tv_15_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "54":
                            tv_14_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "53":
                            tv_13_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "52":
                            tv_12_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "51":
                            tv_11_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "68":
                            tv_28_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "67":
                            tv_27_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "66":
                            tv_26_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "65":
                            tv_25_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "64":
                            tv_24_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "63":
                            tv_23_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "62":
                            tv_22_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "61":
                            tv_21_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;

                        case "78":
                            tv_38_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "77":
                            tv_37_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "76":
                            tv_36_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "75":
                            tv_35_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "74":
                            tv_34_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "73":
                            tv_33_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "72":
                            tv_32_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "71":
                            tv_31_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;

                        case "88":
                            tv_48_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "87":
                            tv_47_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "86":
                            tv_46_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "85":
                            tv_45_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "84":
                            tv_44_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "83":
                            tv_43_ru_ya.setText(Utils.convert2HanZi("D"));
                            break;
                        case "82":
                            tv_42_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                        case "81":
                            tv_41_ru_ya.setText(Utils.convert2HanZi("D"));

                            break;
                    }
                }catch (Exception e){
                    KLog.i("decayedTooth",e.getMessage());
                }

            }

        }

        {
        // Same mapping as the deciduous D block. Because it runs after that block, an M entry
        // overwrites a D entry for the same deciduous tooth.
        String mCasClassificationTooth;
        String mCasTooth_position;
        // The deciduous m list is parsed the same way. Duplicate codes in one list simply set the
        // same text again.
        mCasClassificationTooth = studentInfo.getDeciduous_m().replace(",","，");
        String toString_cas_m[] = mCasClassificationTooth.split("，");
        //获取当前的牙齿
        for (int i = 0; i < toString_cas_m.length; i++) {
            try{
                mCasTooth_position = toString_cas_m[i];

                switch (mCasTooth_position) {
                    case "58":
                        tv_18_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "57":
                        tv_17_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "56":
                        tv_16_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "55":
                        tv_15_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "54":
                        tv_14_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "53":
                        tv_13_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "52":
                        tv_12_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "51":
                        tv_11_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "68":
                        tv_28_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "67":
                        tv_27_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "66":
                        tv_26_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "65":
                        tv_25_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "64":
                        tv_24_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "63":
                        tv_23_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "62":
                        tv_22_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "61":
                        tv_21_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;

                    case "78":
                        tv_38_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "77":
                        tv_37_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "76":
                        tv_36_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "75":
                        tv_35_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "74":
                        tv_34_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "73":
                        tv_33_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "72":
                        tv_32_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "71":
                        tv_31_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;

                    case "88":
                        tv_48_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "87":
                        tv_47_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "86":
                        tv_46_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "85":
                        tv_45_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "84":
                        tv_44_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "83":
                        tv_43_ru_ya.setText(Utils.convert2HanZi("M"));
                        break;
                    case "82":
                        tv_42_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                    case "81":
                        tv_41_ru_ya.setText(Utils.convert2HanZi("M"));

                        break;
                }
            }catch (Exception e){
                KLog.i("decayedTooth",e.getMessage());
            }

        }

    }
        {
            // Uses the same separator handling and the 5x–8x to 1x–4x view mapping as the other
            // deciduous blocks, and writes the F text into the ru_ya views.
            String mCasFillingTooth ;
            String mCasTooth_position ;

            // The deciduous f list is parsed the same way. An unrecognised token leaves its cell
            // unchanged.
            mCasFillingTooth = studentInfo.getDeciduous_f().replace(",","，");
            String toString_cas_f[] = mCasFillingTooth.split("，");
            //获取当前的牙齿
            for (int i = 0; i < toString_cas_f.length; i++) {
                try{
                    mCasTooth_position = toString_cas_f[i];

                    switch (mCasTooth_position) {
                        case "58":
                            tv_18_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "57":
                            tv_17_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "56":
                            tv_16_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "55":
                            tv_15_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "54":
                            tv_14_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "53":
                            tv_13_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "52":
                            tv_12_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "51":
                            tv_11_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "68":
                            tv_28_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "67":
                            tv_27_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "66":
                            tv_26_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "65":
                            tv_25_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "64":
                            tv_24_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "63":
                            tv_23_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "62":
                            tv_22_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "61":
                            tv_21_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;

                        case "78":
                            tv_38_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "77":
                            tv_37_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "76":
                            tv_36_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "75":
                            tv_35_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "74":
                            tv_34_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "73":
                            tv_33_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "72":
                            tv_32_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "71":
                            tv_31_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;

                        case "88":
                            tv_48_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "87":
                            tv_47_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "86":
                            tv_46_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "85":
                            tv_45_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "84":
                            tv_44_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "83":
                            tv_43_ru_ya.setText(Utils.convert2HanZi("F"));
                            break;
                        case "82":
                            tv_42_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                        case "81":
                            tv_41_ru_ya.setText(Utils.convert2HanZi("F"));

                            break;
                    }
                }catch (Exception e){
                    KLog.i("decayedTooth",e.getMessage());
                }

            }
        }
    }


}
