package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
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
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import java.util.ArrayList;
import java.util.List;

public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    //暂存的数据对应的实体
    private StudentMessageBean studentInfo;

    private CustomViewPager id_view_pager;
    private LinearLayout linearLayout;
    private ImageView[] imageViews;

    private List<Fragment> fragmentList;

    //当前页面对应的下标坐标
    private int currentIndicator;

    private MyPagesAdapter myPageAdapter;

    private CheckBox cb_gan_yan, cb_shen_yan, cb_xin_zang_bing, cb_gao_xue_ya, cb_pin_xue, cb_tang_niao_bing, cb_guo_min_xing_xiao_chuan, cb_shen_ti_can_ji;
    private CheckBox cb_jun_wu;

    private LinearLayout ll_jun_wu;
    private LinearLayout ll_gan_yan;
    private LinearLayout ll_shen_yan;
    private LinearLayout ll_xin_zang_bing;
    private LinearLayout ll_gao_xue_ya;
    private LinearLayout ll_pin_xue;
    private LinearLayout ll_tang_niao_bing;
    private LinearLayout ll_guo_min_xing_xiao_chuan;
    private LinearLayout ll_shen_ti_can_ji;

    private TextView tv_has_not_under_disease;
    private TextView tv_gan_yan_a;
    private TextView tv_shen_yan_a;
    private TextView tv_xin_zang_bing_a;
    private TextView tv_gao_xue_ya_a;
    private TextView tv_pin_xue_a;
    private TextView tv_tang_niao_bing_a;
    private TextView tv_guo_min_xing_xiao_chuan_a;
    private TextView tv_shen_ti_can_ji_a;

    //血压
    private EditText et_shu_zhang_ya, et_shou_suo_ya;

    private boolean isUniversity = false;

    private void initNewView() {
        tv_has_not_under_disease = (TextView) findViewById(R.id.tv_has_not_under_disease);
        tv_gan_yan_a = (TextView) findViewById(R.id.tv_gan_yan_a);
        tv_shen_yan_a = (TextView) findViewById(R.id.tv_shen_yan_a);
        tv_xin_zang_bing_a = (TextView) findViewById(R.id.tv_xin_zang_bing_a);
        tv_gao_xue_ya_a = (TextView) findViewById(R.id.tv_gao_xue_ya_a);
        tv_pin_xue_a = (TextView) findViewById(R.id.tv_pin_xue_a);
        tv_tang_niao_bing_a = (TextView) findViewById(R.id.tv_tang_niao_bing_a);
        tv_guo_min_xing_xiao_chuan_a = (TextView) findViewById(R.id.tv_guo_min_xing_xiao_chuan_a);
        tv_shen_ti_can_ji_a = (TextView) findViewById(R.id.tv_shen_ti_can_ji_a);
    }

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

        //设置默认显示的下标
        id_view_pager.setCurrentItem(8);

        // 将下面的圆点全部设置为灰色
        int count = fragmentList.size();
        // 创建一个等同于页面数量的"图像视图"数组
        imageViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            // 获取容器中的子控件
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            // 把子控件设置为灰色的小圆点
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // 把当前下标对应的小圆点设置成高亮状态
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        // 给ViewPager设置一个监听器
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 遍历"图像视图"数组中的元素，把原先高亮的小圆点的状态去掉
                for (ImageView imageView : imageViews) {
                    // This listener sets the image resource, while the initial loop above sets the
                    // background, so both layers can show at once on a dot.
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                // 把显示页面对应元素处的小圆点设置为高亮状态
                imageViews[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private boolean tv_has_not_under_disease_state = false;
    private boolean tv_gan_yan_a_state = false;
    private boolean tv_shen_yan_a_state = false;
    private boolean tv_xin_zang_bing_a_state = false;
    private boolean tv_gao_xue_ya_a_state = false;
    private boolean tv_pin_xue_a_state = false;
    private boolean tv_tang_niao_bing_a_state = false;
    private boolean tv_guo_min_xing_xiao_chuan_a_state = false;
    private boolean tv_shen_ti_can_ji_a_state = false;

    private void changeHasNotUnderDiseaseFalse() {
        tv_has_not_under_disease_state = false;
        tv_has_not_under_disease.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
    }

    private void initNewDiseaseState() {
        // The stored codes are "2" for "no" and "1" for "yes". Only when all eight are "2" does
        // the "never ill" option come up selected. Every getter must return non-null here, because
        // equals is called on each result.
        if (studentInfo.getHepatitis().equals("2") && studentInfo.getNephritis().equals("2") && studentInfo.getHeartdisease().equals("2") && studentInfo.getHypertension().equals("2") && studentInfo.getAnemia().equals("2") && studentInfo.getDiabetes().equals("2") && studentInfo.getAllergicasthma().equals("2") && studentInfo.getDisabled().equals("2")) {
            //未曾患病
            tv_has_not_under_disease_state = true;

            //8种均未患病
            tv_gan_yan_a_state = false;
            tv_shen_yan_a_state = false;
            tv_xin_zang_bing_a_state = false;
            tv_gao_xue_ya_a_state = false;
            tv_pin_xue_a_state = false;
            tv_tang_niao_bing_a_state = false;
            tv_guo_min_xing_xiao_chuan_a_state = false;
            tv_shen_ti_can_ji_a_state = false;

        } else if (studentInfo.getHepatitis().equals("") && studentInfo.getNephritis().equals("") && studentInfo.getHeartdisease().equals("") && studentInfo.getHypertension().equals("") && studentInfo.getAnemia().equals("") && studentInfo.getDiabetes().equals("") && studentInfo.getAllergicasthma().equals("") && studentInfo.getDisabled().equals("")) {
            //数据端无数据返回
            tv_has_not_under_disease_state = false;

            tv_gan_yan_a_state = false;
            tv_shen_yan_a_state = false;
            tv_xin_zang_bing_a_state = false;
            tv_gao_xue_ya_a_state = false;
            tv_pin_xue_a_state = false;
            tv_tang_niao_bing_a_state = false;
            tv_guo_min_xing_xiao_chuan_a_state = false;
            tv_shen_ti_can_ji_a_state = false;

        } else {
            // Mixed codes are read item by item. Only "1" counts as selected, so "0", "2" or any
            // other value shows as unselected.
            tv_has_not_under_disease_state = false;

            //按数据逐项设置
            tv_gan_yan_a_state = studentInfo.getHepatitis().equals("1");
            tv_shen_yan_a_state = studentInfo.getNephritis().equals("1");
            tv_xin_zang_bing_a_state = studentInfo.getHeartdisease().equals("1");
            tv_gao_xue_ya_a_state = studentInfo.getHypertension().equals("1");
            tv_pin_xue_a_state = studentInfo.getAnemia().equals("1");
            tv_tang_niao_bing_a_state = studentInfo.getDiabetes().equals("1");
            tv_guo_min_xing_xiao_chuan_a_state = studentInfo.getAllergicasthma().equals("1");
            tv_shen_ti_can_ji_a_state = studentInfo.getDisabled().equals("1");
        }
    }

    private void initNewEvent() {
        //未曾患病与其他八项互斥
        ll_jun_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Turning "never ill" on clears all eight items, but turning it off leaves them
                // cleared; the user must pick items again.
                tv_has_not_under_disease_state = !tv_has_not_under_disease_state;

                if (tv_has_not_under_disease_state) {

                    //清空其他选项
                    cb_gan_yan.setChecked(false);
                    cb_shen_yan.setChecked(false);
                    cb_xin_zang_bing.setChecked(false);
                    cb_gao_xue_ya.setChecked(false);
                    cb_pin_xue.setChecked(false);
                    cb_tang_niao_bing.setChecked(false);
                    cb_guo_min_xing_xiao_chuan.setChecked(false);
                    cb_shen_ti_can_ji.setChecked(false);

                    //清空其他选项
                    tv_gan_yan_a_state = false;
                    tv_shen_yan_a_state = false;
                    tv_xin_zang_bing_a_state = false;
                    tv_gao_xue_ya_a_state = false;
                    tv_pin_xue_a_state = false;
                    tv_tang_niao_bing_a_state = false;
                    tv_guo_min_xing_xiao_chuan_a_state = false;
                    tv_shen_ti_can_ji_a_state = false;

                    //勾选该选项
                    cb_jun_wu.setChecked(true);
                } else {
                    //取消勾选该选项
                    cb_jun_wu.setChecked(false);
                }

                // Saving right after each click keeps studentInfo in step with the on-screen
                // state, so leaving the page does not need a separate save.
                jiBingShiSave();
            }
        });

        //肝炎
        ll_gan_yan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_gan_yan_a_state = !tv_gan_yan_a_state;

                if (tv_gan_yan_a_state) {
                    //勾选该选项
                    cb_gan_yan.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();

                } else {
                    //取消勾选该选项
                    cb_gan_yan.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_shen_yan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_shen_yan_a_state = !tv_shen_yan_a_state;

                if (tv_shen_yan_a_state) {
                    //勾选该选项
                    cb_shen_yan.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_shen_yan.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_xin_zang_bing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_xin_zang_bing_a_state = !tv_xin_zang_bing_a_state;

                if (tv_xin_zang_bing_a_state) {
                    //勾选该选项
                    cb_xin_zang_bing.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_xin_zang_bing.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_gao_xue_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_gao_xue_ya_a_state = !tv_gao_xue_ya_a_state;

                if (tv_gao_xue_ya_a_state) {
                    //勾选该选项
                    cb_gao_xue_ya.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_gao_xue_ya.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_pin_xue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_pin_xue_a_state = !tv_pin_xue_a_state;

                if (tv_pin_xue_a_state) {
                    //勾选该选项
                    cb_pin_xue.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_pin_xue.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_tang_niao_bing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_tang_niao_bing_a_state = !tv_tang_niao_bing_a_state;

                if (tv_tang_niao_bing_a_state) {
                    //勾选该选项
                    cb_tang_niao_bing.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_tang_niao_bing.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_guo_min_xing_xiao_chuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_guo_min_xing_xiao_chuan_a_state = !tv_guo_min_xing_xiao_chuan_a_state;

                if (tv_guo_min_xing_xiao_chuan_a_state) {
                    //勾选该选项
                    cb_guo_min_xing_xiao_chuan.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_guo_min_xing_xiao_chuan.setChecked(false);
                }

                jiBingShiSave();
            }
        });
        ll_shen_ti_can_ji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_shen_ti_can_ji_a_state = !tv_shen_ti_can_ji_a_state;

                if (tv_shen_ti_can_ji_a_state) {
                    //勾选该选项
                    cb_shen_ti_can_ji.setChecked(true);

                    //清除未曾患病
                    changeHasNotUnderDiseaseFalse();
                } else {
                    //取消勾选该选项
                    cb_shen_ti_can_ji.setChecked(false);
                }

                jiBingShiSave();
            }
        });
    }

    private void jiBingShiSave() {
        // While "never ill" is selected, all eight fields are written as "", the same value
        // initNewDiseaseState reads as "no data returned". Reopening the record therefore shows
        // nothing selected rather than "never ill".
        if (tv_has_not_under_disease_state) {
            studentInfo.setHepatitis("");
            studentInfo.setNephritis("");
            studentInfo.setHeartdisease("");
            studentInfo.setHypertension("");
            studentInfo.setAnemia("");
            studentInfo.setDiabetes("");
            studentInfo.setAllergicasthma("");
            studentInfo.setDisabled("");

            return;
        }

        // Otherwise each item is written as "1" or "0", never "2". For example, only heart disease
        // selected gives "0","0","1","0","0","0","0","0"; reloading that takes the per-item branch
        // and selects heart disease alone.
        studentInfo.setHepatitis(tv_gan_yan_a_state ? "1" : "0");
        studentInfo.setNephritis(tv_shen_yan_a_state ? "1" : "0");
        studentInfo.setHeartdisease(tv_xin_zang_bing_a_state ? "1" : "0");
        studentInfo.setHypertension(tv_gao_xue_ya_a_state ? "1" : "0");
        studentInfo.setAnemia(tv_pin_xue_a_state ? "1" : "0");
        studentInfo.setDiabetes(tv_tang_niao_bing_a_state ? "1" : "0");
        studentInfo.setAllergicasthma(tv_guo_min_xing_xiao_chuan_a_state ? "1" : "0");
        studentInfo.setDisabled(tv_shen_ti_can_ji_a_state ? "1" : "0");
    }

    private TextView tv_title;

    @BindView(R.id.tv_real_top_name)
    TextView tv_real_top_name;

    /**
     * This fills every section of the form from studentInfo, so studentInfo and all views must be
     * bound before it runs.
     */
    private void fillView() {
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        sp.getString("schoolName", "");
        String ver = sp.getString("ver", "");
        String classNumber = "";
        // Both branches build the same text; ver only decides which branch runs. Year code and
        // class number are joined with "班", so class "3" ends as the year name followed by "3班".
        if (EmptyUtils.isEmpty(ver)) {
            classNumber = YearTurnName.yearTurnName(studentInfo.getStudentYear()) + studentInfo.getStudentClass() + "班";
        } else {
            classNumber = YearTurnName.yearTurnName(studentInfo.getStudentYear()) + studentInfo.getStudentClass() + "班";
        }

        //年级代码在40到50之间的为大学生
        if (Integer.valueOf(TextUtils.isEmpty(studentInfo.getStudentYear()) ? "0" : studentInfo.getStudentYear()) > 40 && Integer.valueOf(TextUtils.isEmpty(studentInfo.getStudentYear()) ? "0" : studentInfo.getStudentYear()) < 50) {
            isUniversity = true;
        }
        tv_title.setText("数据采集（复测）");
        //顶部姓名 身份证号
        tv_real_top_name.setText(studentInfo.getName() + "  " + Utils.JiaMiShenFenZhengHao22(studentInfo.getCardId()));

        //显示疾病史
        this.jiBingShiStateSet();

        //试力
        shiliValueSet("FU_CE");

//      默认不选中镜片信息
        setAllDefaultGlassType();
        setCurrentGlassType(studentInfo.getGlassType());

        //屈光
        quGuangSetValue();

        //身高体重
        shenGaoTiZhongSetValue();

        //血压
        xueYaSetValue();

        //脊柱侧弯
        jiZhuCeWanSetValue();

        //心脏听诊
        xinZhengSetValue();

        //龋齿
        quChiSetValue();

        //bmi计算值
        bmiValueCal();
    }

    private void xueYaSetValue() {
        // The blood pressure fields show the stored strings as they are, with no conversion or
        // range check.
        et_shu_zhang_ya.setText(studentInfo.getDiastolicpressurel());
        et_shou_suo_ya.setText(studentInfo.getSystolicpressurel());
    }
}
