package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide0;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide10;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide11;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide12;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide13;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide8;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide9;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuidefu1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuidefu2;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import java.util.ArrayList;
import java.util.List;

public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tv_title;
    private TextView tv_real_top_name;
    private TextView tv_biantaoti, tv_yazhou, tv_erbu, tv_bibu, tv_sejue, tv_jiemoyan,
            tv_shayan, tv_xiujue, tv_houbu, tv_yanwei,tv_okjing_alert;
    private EditText et_tingli;
    private TextView left_eye_no, right_eye_no;
    private TextView left_eye_yes, right_eye_yes;
    private TextView et_ok_right, et_ok_left, r_tv_qiu, l_tv_qiu, r_tv_zhu, l_tv_zhu;
    private List<Fragment> fragmentList;
    private CustomViewPager id_view_pager;

    private MyPagesAdapter myPageAdapter;
    private LinearLayout linearLayout;
    private ImageView[] imageViews;
    private int currentIndicator;

    private TextView tv_18_heng_ya , tv_18_ru_ya, tv_28_heng_ya , tv_28_ru_ya, tv_38_heng_ya , tv_38_ru_ya, tv_48_heng_ya , tv_48_ru_ya;

    private TextView tv_qc_title_18,tv_qc_title_28,tv_qc_title_38,tv_qc_title_48;

    private TextView tv_daijing;
    private LinearLayout ll_okjing;
    private CheckBox cb_shi_qu_chi, cb_fou_qu_chi;

    private LinearLayout ll_quchi2;
    private LinearLayout ll_quchi5;
    private LinearLayout ll_quchi8;
    private LinearLayout ll_quchi11;


    private SharedPreferences mSharedPreferences;
    private String mFormatTag;
    //是否是扫描屏幕
    private boolean isScaningScreen = false;
    private boolean isUniversity = false;

    private boolean tv_has_not_under_disease_state = false;
    private boolean tv_gan_yan_a_state = false;
    private boolean tv_shen_yan_a_state = false;
    private boolean tv_xin_zang_bing_a_state = false;
    private boolean tv_gao_xue_ya_a_state = false;
    private boolean tv_pin_xue_a_state = false;
    private boolean tv_tang_niao_bing_a_state = false;
    private boolean tv_guo_min_xing_xiao_chuan_a_state = false;
    private boolean tv_shen_ti_can_ji_a_state = false;

    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;

    private boolean qu_chi_shi_flag_origin;
    private boolean qu_chi_fou_flag_origin;
    private String origin_permenantDString, origin_permenantMString, origin_permenantFString;
    private String origin_babyDString, origin_babyMString, origin_babyFString;


    private String erbu_str = "", bibu_str = "", biantaoti_str = "",
            yazhou_str = "", sejue_str = "",sejue_str_ext = "",
            jiemoyan_str = "", shayan_str = "", xiujue_str = "",
            yanwei_str = "", houbu_str = "", glass_type_str = "";

    private EditText r_tv_zhou,l_tv_zhou;

    private void initQuGuangData() {
        fragmentList = new ArrayList<>();


        fragmentList.add(new FragmentGuidefu2());
        fragmentList.add(new FragmentGuidefu1());
        fragmentList.add(new FragmentGuide0());
        fragmentList.add(new FragmentGuide1());
        fragmentList.add(new FragmentGuide2());
        fragmentList.add(new FragmentGuide3());
        fragmentList.add(new FragmentGuide4());
        fragmentList.add(new FragmentGuide5());
        fragmentList.add(new FragmentGuide6());
        fragmentList.add(new FragmentGuide7());

        fragmentList.add(new FragmentGuide8());
        fragmentList.add(new FragmentGuide9());
        fragmentList.add(new FragmentGuide10());
        fragmentList.add(new FragmentGuide11());
        fragmentList.add(new FragmentGuide12());
        fragmentList.add(new FragmentGuide13());
        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        // Page positions follow the order of the adds above: 16 pages, so this opens on the ninth,
        // FragmentGuide6.
        id_view_pager.setCurrentItem(8);

        int length = fragmentList.size();
        imageViews = new ImageView[length];
        for (int i = 0; i < length; i++) {
            // The indicator row must hold at least 16 ImageView children, one per page, or this
            // cast or the call below fails.
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // The blue dot is set from currentIndicator, not from the page opened above, so both stay
        // as they are until onPageSelected runs.
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);

                }
                // position indexes the same order as fragmentList, so the dot index always matches
                // the page index.
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initWuGuanKeState() {

        // An empty stored code falls back to "1", which the labels below show as 正常; only
        // sejue_ext falls back to an empty string.
        erbu_str = !(TextUtils.isEmpty(superTijianItemsBean.getErbu())) ? superTijianItemsBean.getErbu() : "1";
        bibu_str = !(TextUtils.isEmpty(superTijianItemsBean.getBibu())) ? superTijianItemsBean.getBibu() : "1";
        biantaoti_str = !(TextUtils.isEmpty(superTijianItemsBean.getBiantaoti())) ? superTijianItemsBean.getBiantaoti() : "1";
        yazhou_str = !(TextUtils.isEmpty(superTijianItemsBean.getYazhou())) ? superTijianItemsBean.getYazhou() : "1";
        sejue_str = !(TextUtils.isEmpty(superTijianItemsBean.getSejue())) ? superTijianItemsBean.getSejue() : "1";
        sejue_str_ext = !(TextUtils.isEmpty(superTijianItemsBean.getSejue_ext())) ? superTijianItemsBean.getSejue_ext() : "";
        jiemoyan_str = !(TextUtils.isEmpty(superTijianItemsBean.getJiemoyan())) ? superTijianItemsBean.getJiemoyan() : "1";
        shayan_str = !(TextUtils.isEmpty(superTijianItemsBean.getShayan())) ? superTijianItemsBean.getShayan() : "1";
        et_tingli.setText(superTijianItemsBean.getTingli());

        xiujue_str = !(TextUtils.isEmpty(superTijianItemsBean.getXiujue())) ? superTijianItemsBean.getXiujue() : "1";
        // Codes other than 1 to 3 leave tv_xiujue with its previous text, since there is no final
        // else here.
        if ("1".equals(xiujue_str)) {
            tv_xiujue.setText("正常");
        } else if ("2".equals(xiujue_str)) {
            tv_xiujue.setText("迟钝");
        } else if ("3".equals(xiujue_str)) {
            tv_xiujue.setText("丧失");
        }

        houbu_str = !(TextUtils.isEmpty(superTijianItemsBean.getHoubu2())) ? superTijianItemsBean.getHoubu2() : "1";
        // Code "3" shows the stored free-text value in place of a label, so normalTextByTag never
        // receives "3" from these callers.
        tv_houbu.setText("3".equals(houbu_str) ? superTijianItemsBean.getHoubu_ext() : normalTextByTag(houbu_str));

        yanwei_str = (!TextUtils.isEmpty(superTijianItemsBean.getYanwei())) ? superTijianItemsBean.getYanwei() : "1";

        // As with xiujue, an unknown code leaves tv_yanwei unchanged.
        if ("1".equals(yanwei_str)) {
            tv_yanwei.setText("正常");
        } else if ("2".equals(yanwei_str)) {
            tv_yanwei.setText("内斜");
        } else if ("3".equals(yanwei_str)) {
            tv_yanwei.setText("外斜");
        } else if ("4".equals(yanwei_str)) {
            tv_yanwei.setText("异常");
        }
        tv_erbu.setText("3".equals(erbu_str) ? superTijianItemsBean.getErbu_ext() : normalTextByTag(erbu_str));
        tv_bibu.setText("3".equals(bibu_str) ? superTijianItemsBean.getBibu_ext() : normalTextByTag(bibu_str));
        tv_biantaoti.setText("3".equals(biantaoti_str) ? superTijianItemsBean.getBiantaoti_ext() : normalTextByTag(biantaoti_str));

        // isUniversity must already be set by fillView before this runs; university records hide
        // the four quchi rows, and other records hide the per-tooth fields and their titles.
        if (isUniversity) {
            ll_quchi2.setVisibility(View.GONE);
            ll_quchi5.setVisibility(View.GONE);
            ll_quchi8.setVisibility(View.GONE);
            ll_quchi11.setVisibility(View.GONE);
        } else {
            tv_18_ru_ya.setVisibility(View.GONE);
            tv_18_heng_ya.setVisibility(View.GONE);
            tv_28_ru_ya.setVisibility(View.GONE);
            tv_28_heng_ya.setVisibility(View.GONE);
            tv_38_ru_ya.setVisibility(View.GONE);
            tv_38_heng_ya.setVisibility(View.GONE);
            tv_48_ru_ya.setVisibility(View.GONE);
            tv_48_heng_ya.setVisibility(View.GONE);
            tv_qc_title_18.setVisibility(View.GONE);
            tv_qc_title_28.setVisibility(View.GONE);
            tv_qc_title_38.setVisibility(View.GONE);
            tv_qc_title_48.setVisibility(View.GONE);

        }
        origin_permenantDString = studentInfo.getPermanent_D();
        origin_permenantMString = studentInfo.getPermanent_M();
        origin_permenantFString = studentInfo.getPermanent_F();
        origin_babyDString = studentInfo.getDeciduous_d();
        origin_babyMString = studentInfo.getDeciduous_m();
        origin_babyFString = studentInfo.getDeciduous_f();
        // The checkbox states are read only after getDataFromDb(true); moving these lines above
        // that call would record the state from before it runs.
        getDataFromDb(true);
        qu_chi_shi_flag_origin = cb_shi_qu_chi.isChecked();
        qu_chi_fou_flag_origin = cb_fou_qu_chi.isChecked();

        tv_yazhou.setText("3".equals(yazhou_str) ? superTijianItemsBean.getYazhou_ext() : normalTextByTag(yazhou_str));
        if ("1".equals(sejue_str)) {
            tv_sejue.setText("正常");
        } else if ("2".equals(sejue_str)) {
            tv_sejue.setText("色弱");
        } else if ("3".equals(sejue_str)) {
            tv_sejue.setText("色盲");
        } else if ("4".equals(sejue_str)) {
            tv_sejue.setText("单色识别异常");
        } else {
            tv_sejue.setText("正常");
        }

        tv_jiemoyan.setText("3".equals(jiemoyan_str) ? superTijianItemsBean.getJiemoyan_ext() : normalTextByTag(jiemoyan_str));
        tv_shayan.setText("3".equals(shayan_str) ? superTijianItemsBean.getShayan_ext() : normalTextByTag(shayan_str));

        // Reads preferences set up in initData, so initData must run before this method. A missing
        // key defaults to "1".
        mFormatTag = mSharedPreferences.getString("format", "1");
        // "1" passes each stored value through convertWufen2Xiaoshu; any other tag uses
        // convertXiaoshu2Wufen.
        if (mFormatTag.equals("1")) {
            right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getLyyou()));
            left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getLyzuo()));
            right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getDjyou()));
            left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getDjzuo()));
        } else {
            right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getLyyou()));
            left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getLyzuo()));
            right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getDjyou()));
            left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getDjzuo()));
        }


        // An empty glass type defaults to "4", 不戴镜.
        glass_type_str = !TextUtils.isEmpty(superTijianItemsBean.getGlassType()) ? superTijianItemsBean.getGlassType() : "4";
        // Must run after the vision texts above are set: types 3 and 4 blank one column, and
        // setting the texts afterward would put back values the disabled fields should not show.
        setGlassTypeViews();

        et_ok_right.setText(!TextUtils.isEmpty(superTijianItemsBean.getOkRight()) ? superTijianItemsBean.getOkRight() : "");
        et_ok_left.setText(!TextUtils.isEmpty(superTijianItemsBean.getOkLeft()) ? superTijianItemsBean.getOkLeft() : "");

        // Double.valueOf throws NumberFormatException if either field holds non-numeric text.
        if (glass_type_str.equals("3") && !TextUtils.isEmpty(et_ok_right.getText()) && !TextUtils.isEmpty(et_ok_left.getText())) {
            Double right = Double.valueOf((et_ok_right.getText()).toString());
            Double left = Double.valueOf(et_ok_left.getText().toString());
            // The alert shows only for type 3 when both values are exactly zero; -0.0 also counts,
            // since it compares equal to 0.0.
            if (right == 0.0 && left == 0.0) {
                tv_okjing_alert.setVisibility(View.VISIBLE);
            }else{ tv_okjing_alert.setVisibility(View.GONE);}
        }else {
            tv_okjing_alert.setVisibility(View.GONE);
        }

        r_tv_qiu.setText(superTijianItemsBean.getSyou());
        l_tv_qiu.setText(superTijianItemsBean.getSzuo());
        r_tv_zhu.setText(superTijianItemsBean.getCyou());
        l_tv_zhu.setText(superTijianItemsBean.getCzuo());
        r_tv_zhou.setText(superTijianItemsBean.getAyou());
        l_tv_zhou.setText(superTijianItemsBean.getAzuo());

        specialAbleOrNotByZhu();

    }

    /**
     * A grey background with a null listener makes a column read-only. Type 3 locks the
     * uncorrected column and type 4 the corrected one. Types 1 and 2 differ only in the label. Any
     * other code leaves every view as it was.
     */
    private void setGlassTypeViews() {
        if ("1".equals(glass_type_str)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            ll_okjing.setVisibility(View.GONE);
            tv_daijing.setText("框架眼镜");
        } else if ("2".equals(glass_type_str)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            ll_okjing.setVisibility(View.GONE);
            tv_daijing.setText("隐形眼镜");
        } else if ("3".equals(glass_type_str)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            // Removing the listener is what blocks edits; the background colour alone does not.
            right_eye_no.setOnClickListener(null);
            left_eye_no.setOnClickListener(null);
            right_eye_no.setText("");
            left_eye_no.setText("");
            ll_okjing.setVisibility(View.VISIBLE);
            tv_daijing.setText("夜戴角膜塑形镜");
        } else if ("4".equals(glass_type_str)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            right_eye_yes.setOnClickListener(null);
            left_eye_yes.setOnClickListener(null);
            right_eye_yes.setText("");
            left_eye_yes.setText("");
            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            tv_daijing.setText("不戴镜");
            ll_okjing.setVisibility(View.GONE);
        }
    }

    /**
     * Only "2" maps to 異常-style text 异常; "3" returns the tag itself, and null or any other code
     * returns 正常.
     */
    private String normalTextByTag(String tag) {
        if ("1".equals(tag)) {
            return "正常";
        } else if ("2".equals(tag)) {
            return "异常";
        } else if ("3".equals(tag)) {
            return tag;
        } else {
            return "正常";
        }
    }


    /**
     * When the no-disease flag is set, all eight fields are written as empty strings rather than
     * "0", so a saved record can hold "", "0" or "1" for each.
     */
    private void jiBingShiSave() {
        // This flag takes precedence: the eight individual states are ignored when it is true.
        if(tv_has_not_under_disease_state) {
            studentInfo.setHepatitis("");
            studentInfo.setNephritis("");
            studentInfo.setHeartdisease("");
            studentInfo.setHypertension("");
            studentInfo.setAnemia("");
            studentInfo.setDiabetes("");
            studentInfo.setAllergicasthma("");
            studentInfo.setDisabled("");
        }else {
            studentInfo.setHepatitis(tv_gan_yan_a_state ? "1" : "0");
            studentInfo.setNephritis(tv_shen_yan_a_state ? "1" : "0");
            studentInfo.setHeartdisease(tv_xin_zang_bing_a_state ? "1" : "0");
            studentInfo.setHypertension(tv_gao_xue_ya_a_state ? "1" : "0");
            studentInfo.setAnemia(tv_pin_xue_a_state ? "1" : "0");
            studentInfo.setDiabetes(tv_tang_niao_bing_a_state ? "1" : "0");
            studentInfo.setAllergicasthma(tv_guo_min_xing_xiao_chuan_a_state ? "1" : "0");
            studentInfo.setDisabled(tv_shen_ti_can_ji_a_state ? "1" : "0");
        }
    }

    private void fillView() {

        // A missing year becomes "0" and so never counts as university; non-numeric text makes
        // Integer.valueOf throw.
        String ageStr = TextUtils.isEmpty(studentInfo.getStudentYear()) ? "0" : studentInfo.getStudentYear();
        int age = Integer.valueOf(ageStr);
        // Both bounds are exclusive, so 40 and 50 are not treated as university.
        if (40 < age && age < 50) {
            //年级代码在 41~49 之间时按大学处理
            isUniversity = true;
        }
        tv_title.setText("数据采集（原测）");
        tv_real_top_name.setText(studentInfo.getName()+"  "+Utils.JiaMiShenFenZhengHao22(studentInfo.getCardId()));
        Log.e("test",studentInfo.getCardId());

        // isUniversity must be settled above before initWuGuanKeState reads it to choose which
        // tooth rows to hide.
        jiChuJianChaStateSet();
        initWuGuanKeState();
        neikeValueSet();
        waikeSetValue();
        jianyashiyanSetValue();
    }

    private void initData() {
        Gson gson = new Gson();
        // The "data" preferences hold the display format tag that initWuGuanKeState reads.
        mSharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);

        // Defaults to false when the intent carries no such extra.
        isScaningScreen = getIntent().getBooleanExtra("SCAN_QRCODE_SCREEN", false);
    }

}
