package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.YuanCeAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.ShenGaoTiZhongUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.alterex.eye.aayanhushijigouban.view.SlideButton;
import com.socks.library.KLog;
import java.util.List;

/**
 * Screen for entering retest values for one student beside the original values. Each section
 * (vision, refraction, height, weight, spine, blood pressure, teeth, illness history, sex traits)
 * has its own original/retest switch, and the state string picked there decides which fields of
 * studentInfo are read and written.
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private LinearLayout ll_yin;
    private LinearLayout ll_su;
    private LinearLayoutManager mLayoutManager;

    private My21ScrollView container;


    private YuanCeAdapter mDifferentDetailAdapter;



    private EditText et_shengao;

    private EditText et_tizhong;


    private EditText et_shou_ci_nian_lin;


    SharedPreferences.Editor editor;

    private SharedPreferences mPreferences;

    private List<String> mListName;

    private StudentMessageBean studentInfo;
    private String finalEyeIllType;
    private EditText etExplain;

    private EditText et_qu_explain;
    private EditText et_ill_input;

    private EditText et_shou_suo_ya;
    private EditText et_shu_zhang_ya;

    private TextView et_suxing_left;
    private TextView et_suxing_right;
    private String finalGlassType;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView left_eye_no;
    private TextView left_eye_yes;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private RelativeLayout linear3;
    private LinearLayout ll_ji_bin_shi_all;
    private LinearLayout ll_ji_zhu_wan_qu_all;
    private LinearLayout ll_qian_hou_wan_qu;
    private LinearLayout ll_qian_hou_wan_qu_du_shu;
    private LinearLayout ll_qu_chi_all;
    private LinearLayout ll_qu_chi_show_or_not;
    private LinearLayout ll_qu_guang_all;
    private LinearLayout ll_shen_gao_all;
    private LinearLayout ll_shi_li_all;
    private LinearLayout ll_ti_zhong_all;
    private LinearLayout ll_wan_qu_show_or_not;
    private LinearLayout ll_xing_zheng_all;
    private LinearLayout ll_xiong_duan_ce_wan;
    private LinearLayout ll_xiong_duan_ce_wan_du_shu;
    private LinearLayout ll_xue_ya_all;
    private LinearLayout ll_yao_duan_ce_wan;
    private LinearLayout ll_yao_duan_ce_wan_du_shu;
    private LinearLayout ll_yao_xiong_duan_ce_wan;
    private LinearLayout ll_yao_xiong_duan_ce_wan_du_shu;
    private LinearLayout luo_no;
    private LinearLayout luo_yes;
    private TextView post_message;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private TextView right_eye_no;
    private TextView right_eye_yes;
    private RelativeLayout rl_pager_nums;
    private RelativeLayout rl_shou_ci_age;
    private SlideButton sb_shi_fou_qu_chi;
    private SlideButton sb_shi_fou_wan_qu;
    private SlideButton sb_shi_fou_yue_jing;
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

    /**
     * Wires every listener on the screen. Call it only after the views, studentInfo, the
     * preferences and the list fields are assigned, because the callbacks read them without null
     * checks.
     */
    private void initEvent(){


        et_shengao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is read from the field rather than from s, and trimmed. Calling setText
                // in here runs this watcher again with the new text. That nested pass redoes the
                // checks and the BMI, so each branch that edits the text returns or ends right
                // after.
                String strStature = et_shengao.getText().toString().trim();
                //避免粘贴进来的是"."
                if(".".equals(strStature)){
                    et_shengao.setText("");
                    return;
                }

                if (!strStature.equals("")) {
                    try {
                        Double.valueOf(strStature);
                    } catch (Exception e) {
                        // Drops the last character on the view that the last keystroke made the
                        // text unparseable. For example, "17a" becomes "17".
                        String caidan = strStature.substring(0, strStature.length() - 1);
                        et_shengao.setText(caidan);
                        // setSelection throws if the index is past the current text, which can
                        // happen once the nested pass has changed it again. In that case the field
                        // is cleared and the user is told to re-enter.
                        try {
                            et_shengao.setSelection(caidan.length());
                        } catch (Exception e1) {
                            et_shengao.setText("");
                            ToastUtil.show("输入值不合法，请重新输入");
                        }
                        return;
                    }

                    //存在".",将其长度压缩到"."后1位
                    if(strStature.contains(".")){
                        // Keeps at most one digit after the dot. "170.25" splits into
                        // ["170","25"]; the second part has length 2, so the text becomes "170.2".
                        // "170." splits into ["170"] only, so it passes and the user can go on
                        // typing.
                        String[] split = strStature.split("\\.");
                        if(split.length>1){
                            //小数点后面最多保留一位数
                            if(split[1].length()>1){
                                String caidan = strStature.substring(0, strStature.length() - 1);
                                et_shengao.setText(caidan);
                                et_shengao.setSelection(caidan.length());
                            }
                        }
                    }

                    //身高
                    if(ShenGaoTiZhongUtil.IsHeightLevel(Integer.valueOf(ShenGaoTiZhongUtil.getAge(studentInfo.getCardId())),ShenGaoTiZhongUtil.getSex(studentInfo.getCardId()),strStature)==2){
                        tv_shen_gao_yi_chang.setText("该生身高偏低，请确认是否正确");
                        tv_shen_gao_yi_chang.setVisibility(View.VISIBLE);
                    }else if(ShenGaoTiZhongUtil.IsHeightLevel(Integer.valueOf(ShenGaoTiZhongUtil.getAge(studentInfo.getCardId())),ShenGaoTiZhongUtil.getSex(studentInfo.getCardId()),strStature)==1){
                        tv_shen_gao_yi_chang.setVisibility(View.GONE);
                    }else if(ShenGaoTiZhongUtil.IsHeightLevel(Integer.valueOf(ShenGaoTiZhongUtil.getAge(studentInfo.getCardId())),ShenGaoTiZhongUtil.getSex(studentInfo.getCardId()),strStature)==3){
                        tv_shen_gao_yi_chang.setText("该生身高偏高，请确认是否正确");
                        tv_shen_gao_yi_chang.setVisibility(View.VISIBLE);
                    }
                }else{
                    // An empty field clears the warning, and BMI is still recomputed below.
                    tv_shen_gao_yi_chang.setVisibility(View.GONE);
                }
                //值改变后，及时计算 BMI=体重/身高^2

                bmiValueCal();
            }
        });

        et_tizhong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same input rules as height: a lone dot is cleared, a bad last character is
                // dropped, and only one decimal digit is kept.
                String strWeight = et_tizhong.getText().toString().trim();
                //避免粘贴进来的是"."
                if(".".equals(strWeight)){
                    et_tizhong.setText("");
                    return;
                }

                if (!strWeight.equals("")) {
                    try {
                        Double.valueOf(strWeight);
                    } catch (Exception e) {
                        String caidan = strWeight.substring(0, strWeight.length() - 1);
                        et_tizhong.setText(caidan);
                        try {
                            et_tizhong.setSelection(caidan.length());
                        } catch (Exception e1) {
                            et_tizhong.setText("");
                            ToastUtil.show("输入值不合法，请重新输入");
                        }
                        return;
                    }
                    //存在".",将其长度压缩到"."后1位
                    if(strWeight.contains(".")){
                        String[] split = strWeight.split("\\.");
                        if(split.length>1){
                            //小数点后面最多保留一位数
                            if(split[1].length()>1){
                                String caidan = strWeight.substring(0, strWeight.length() - 1);
                                et_tizhong.setText(caidan);
                                et_tizhong.setSelection(caidan.length());
                            }
                        }
                    }
                    // Unlike height, only level 1 hides the warning; every other level shows it.
                    if(ShenGaoTiZhongUtil.IsWeightLevel(Integer.valueOf(ShenGaoTiZhongUtil.getAge(studentInfo.getCardId())),ShenGaoTiZhongUtil.getSex(studentInfo.getCardId()),strWeight)==1){
                        tv_ti_zhong_yi_chang.setVisibility(View.GONE);
                    }else{
                        tv_ti_zhong_yi_chang.setVisibility(View.VISIBLE);
                    }

                }else{
                    tv_ti_zhong_yi_chang.setVisibility(View.GONE);
                }

                bmiValueCal();

            }
        });


        post_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second tap within 1000 ms of the last one is ignored, so one submit is not
                // saved or checked twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                //对数据进行校验，避免复测与原测之间差异过大
                if (ll_shi_li_all.getVisibility() == View.VISIBLE){
                    boolean isFineShiLiDatas = panDuanZhiShiFouQuanMian();

                    if(!isFineShiLiDatas){
                        return;
                    }

                    // Blocks only when all four original vision values are empty. One original
                    // value is enough to go on.
                    if(TextUtils.isEmpty(studentInfo.getEyeLeft())&&TextUtils.isEmpty(studentInfo.getEyeRight())&&TextUtils.isEmpty(studentInfo.getEyeLeftYes())&&TextUtils.isEmpty(studentInfo.getEyeRightYes())){
                        showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充原测数据");
                        return;
                    }

                    // Saves before the comparison, so the retest values stay stored even when the
                    // error dialog below stops the submit.
                    saveFuCeDataShiLi();

                    // The difference check runs only when shiFouTiShiWuCha is "1". Any other value
                    // skips it.
                    if(shiFouTiShiWuCha.equals("1")){
                        //要比对数据差异，用于复测时提示的
                        boolean compareResult = CompareUtil.compareVisionShiFouTongGuo(studentInfo);
                        if(!compareResult){
                            showErrorTooBigDialog("视力误差较大");
                            return;
                        }
                    }
                }


                if (ll_qu_guang_all.getVisibility() == View.VISIBLE){
                    if (r_tv_qiu.getText().toString().equals("") || l_tv_qiu.getText().toString().trim().equals("") || r_tv_zhu.getText().toString().trim().equals("") || l_tv_zhu.getText().toString().trim().equals("") || r_tv_zhou.getText().toString().trim().equals("") || l_tv_zhou.getText().toString().trim().equals("")) {
                        ToastUtil.show("屈光值不能为空");
                        return;
                    }

                    boolean isFineQGDatas = isFineRangeQGDatas();

                    if(!isFineQGDatas){
                        return;
                    }


                    //检查原测的屈光数据是否存在
                    if(TextUtils.isEmpty(studentInfo.getQiuLeft())&&TextUtils.isEmpty(studentInfo.getQiuRight())&&TextUtils.isEmpty(studentInfo.getZhuLeft())&&TextUtils.isEmpty(studentInfo.getZhuRight())&&TextUtils.isEmpty(studentInfo.getZhouLeft())&&TextUtils.isEmpty(studentInfo.getZhouRight())){
                        showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充原测数据");
                        return;
                    }

                    // As with vision, this saves first and compares after.
                    saveFuCeDataQuGuang();

                    if (shiFouTiShiWuCha.equals("1")){
                        //要比对数据差异，用于复测时提示的
                        boolean result = CompareUtil.compare(studentInfo);

                        if(!result){
                            showErrorTooBigDialog("屈光误差较大");
                            return;
                        }
                    }



                }

                if (ll_shen_gao_all.getVisibility() == View.VISIBLE){
                    if (et_shengao.getText().toString().equals("")) {
                        ToastUtil.show("身高不能为空");
                        return;
                    }

                    if(TextUtils.isEmpty(studentInfo.getHeightl())){
                        showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充原测数据");
                        return;
                    }

                    // The watcher keeps the text parseable, so Float.valueOf works here. 999 is
                    // let through outside the range. The range is inclusive: 80 and 210 pass, 79.9
                    // fails.
                    if(!TextUtils.isEmpty(et_shengao.getText())){
                        String str=et_shengao.getText().toString();
                        Float v=Float.valueOf(str);
                        if((v<80|| v>210)&&v!=999){
                            ToastUtil.showLong("身高值填写有误，有效范围80-210，单位cm");
                            return;
                        }
                        //判断小数点后一位
                        if(str.contains(".")){
                            String[] split = str.split("\\.");
                            if(split.length<=1){
                                ToastUtil.showLong("身高值有误，请保留小数点后一位");
                                return;
                            }
                            if(split[1].length()!=1){
                                ToastUtil.showLong("身高值有误，请保留小数点后一位");
                                return;
                            }
                        }
                    }

                    // Height and weight are saved together here, before the height comparison.
                    saveFuCeShenGaoTiZhong();


                    if(shiFouTiShiWuCha.equals("1")){
                        //身高误差较大，提示
                        boolean current_shengao_big_mistake = checkMayHasMistakesShengGao();
                        if(current_shengao_big_mistake){
                            showErrorTooBigDialog("身高误差较大");
                            return;
                        }
                    }



                }

            // Weight follows the same rules as height: range 10–200 kg inclusive, 999 let through,
            // one decimal digit when a dot is present.
            if (ll_ti_zhong_all.getVisibility() == View.VISIBLE){

                    if (et_tizhong.getText().toString().equals("")) {
                        ToastUtil.show("体重不能为空");
                        return;
                    }
                    if(TextUtils.isEmpty(studentInfo.getWeightl())){
                        showGengeralNoticeMissYuanCeDialog("缺少原测数据","请先去补充原测数据");
                        return;
                    }
                    if(!TextUtils.isEmpty(et_tizhong.getText())){
                        String str=et_tizhong.getText().toString();
                        Float v=Float.valueOf(str);
                        if((v<10|| v>200)&&v!=999){
                            ToastUtil.showLong("体重值填写有误，有效范围10-200，单位kg");
                            return;
                        }
                        //判断小数点后一位
                        if(str.contains(".")){
                            String[] split = str.split("\\.");
                            if(split.length<=1){
                                ToastUtil.showLong("体重值有误，请保留小数点后一位");
                                return;
                            }
                            if(split[1].length()!=1){
                                ToastUtil.showLong("体重值有误，请保留小数点后一位");
                                return;
                            }
                        }
                    }

                    // The same save call as for height. When both sections are visible, it runs
                    // twice.
                    saveFuCeShenGaoTiZhong();
                    if(shiFouTiShiWuCha.equals("1")){
                        //体重误差较大，提示
                        boolean current_tizhong_big_mistake = checkMayHasMistakesTiZhong();
                        if(current_tizhong_big_mistake){
                            showErrorTooBigDialog("体重误差较大");
                            return;
                        }
                    }


                }

                //将不是必传但是可以填写的数据也保存下来
                saveAllVisibleCanBeSavedDatas();
            }
        });

        tv_shi_li_lian_jie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same 1000 ms double-tap guard as the submit button.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                initBtState();

            }
        });



        // This listener is replaced by the one set on the same view further down, because a view
        // holds only one click listener.
        ll_xiong_duan_ce_wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromBottomXiongDuanCeWan(v);
            }
        });

        ll_qian_hou_wan_qu_du_shu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomYaoDuanCeWanDuShu(v);
            }
        });

        // This listener is also replaced later by one that calls the same method.
        ll_yao_xiong_duan_ce_wan_du_shu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomYaoXiongDuanCeWanDuShu(v);
            }
        });

        ll_xiong_duan_ce_wan_du_shu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomYaoXiongDuanCeWanDuShu(v);
            }
        });

        // Shows the first-age row only while the switch is on. The row is hidden, not cleared, so
        // its text is still read when saving.
        sb_shi_fou_yue_jing.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                if (isChecked){
                    //这里应该是已经有月经了展开下面的
                    rl_shou_ci_age.setVisibility(View.VISIBLE);
                }else {
                    rl_shou_ci_age.setVisibility(View.GONE);
                }
            }
        });


        // Only toggles visibility. Spine values already chosen stay in their views.
        sb_shi_fou_wan_qu.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                if (isChecked){
                    ll_wan_qu_show_or_not.setVisibility(View.VISIBLE);
                }else {
                    ll_wan_qu_show_or_not.setVisibility(View.GONE);
                }
            }
        });

        sb_shi_fou_qu_chi.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                if (isChecked){
                    ll_qu_chi_show_or_not.setVisibility(View.VISIBLE);
                }else {
                    ll_qu_chi_show_or_not.setVisibility(View.GONE);
                }
            }
        });


        // These views go to this activity's onClick(View), where the shared handling is chosen by
        // view id.
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        linear3.setOnClickListener(this);

        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        rl_pager_nums.setOnClickListener(this);
        right_eye_no.setOnClickListener(this);
        right_eye_yes.setOnClickListener(this);
        left_eye_no.setOnClickListener(this);
        left_eye_yes.setOnClickListener(this);
        tv_weak_vision.setOnClickListener(this);
        tv_squint.setOnClickListener(this);
        tv_ll_outer_hurt.setOnClickListener(this);
        tv_ill_other.setOnClickListener(this);
        tv_origin_abnormal.setOnClickListener(this);
        tv_no_ill.setOnClickListener(this);
        luo_yes.setOnClickListener(this);
        luo_no.setOnClickListener(this);
        ll_yin.setOnClickListener(this);
        ll_su.setOnClickListener(this);


        // Every tooth cell that has a handler opens the same bottom picker, which is given the
        // tapped view.
        tv_48_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_47_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_46_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_45_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_44_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_43_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_42_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_41_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });


        tv_48_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_47_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_46_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_45_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_44_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_43_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_42_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_41_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_18_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_17_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_16_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_15_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_14_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_13_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_12_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_11_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });


        tv_18_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_17_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_16_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_15_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_14_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_13_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_12_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_11_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });


        tv_28_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_27_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_26_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_25_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_24_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_23_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_22_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_21_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });



        tv_28_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_27_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_26_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_25_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_24_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_23_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_22_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_21_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_38_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_37_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_36_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_35_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_34_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_33_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_32_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_31_heng_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });




        tv_38_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_37_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_36_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_35_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_34_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_33_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_32_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_31_ru_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomRuYa(v);
            }
        });

        tv_save_and_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The original state writes the original vision fields of studentInfo. Any other
                // state string writes the retest fields. The same views feed both, so the values
                // on screen go to whichever side is selected.
                if(shi_li_state.equals("YUAN_CE")){
                    //视力
                    studentInfo.setEyeRight(right_eye_no.getText().toString().trim());
                    studentInfo.setEyeLeft(left_eye_no.getText().toString().trim());
                    studentInfo.setEyeLeftYes(left_eye_yes.getText().toString().trim());
                    studentInfo.setEyeRightYes(right_eye_yes.getText().toString().trim());
                    studentInfo.setGlassType(finalGlassType);
                    studentInfo.setDaijingNote(etExplain.getText().toString().trim());
                    studentInfo.setOkLeft(et_suxing_left.getText().toString().trim());
                    studentInfo.setOkRight(et_suxing_right.getText().toString().trim());
                    studentInfo.setEyeIll(finalEyeIllType);
                    // Half-width commas become full-width ones and line breaks are removed, so
                    // "a,b\nc" is stored as "a，bc".
                    studentInfo.setEyeIllExt(et_ill_input.getText().toString().trim().replace(",", "，").replace("\n", ""));
                }else{
                    //复测视力
                    studentInfo.setLy_right2(right_eye_no.getText().toString().trim());
                    studentInfo.setLy_left2(left_eye_no.getText().toString().trim());
                    studentInfo.setDj_left2(left_eye_yes.getText().toString().trim());
                    studentInfo.setDj_right2(right_eye_yes.getText().toString().trim());
                    studentInfo.setGlass_type2(finalGlassType);
                    studentInfo.setRemark2(etExplain.getText().toString().trim());
                    studentInfo.setOk_left2(et_suxing_left.getText().toString().trim());
                    studentInfo.setOk_right2(et_suxing_right.getText().toString().trim());
                    studentInfo.setEye_ill2(finalEyeIllType);
                    studentInfo.setEye_ill_ext2(et_ill_input.getText().toString().trim().replace(",", "，").replace("\n", ""));
                }
                //屈光
                if(qu_guang_state.equals("YUAN_CE")){//原测
                    studentInfo.setQiuLeft(l_tv_qiu.getText().toString().trim());
                    studentInfo.setQiuRight(r_tv_qiu.getText().toString().trim());
                    studentInfo.setZhuLeft(l_tv_zhu.getText().toString().trim());
                    studentInfo.setZhuRight(r_tv_zhu.getText().toString().trim());
                    studentInfo.setZhouLeft(l_tv_zhou.getText().toString().trim());
                    studentInfo.setZhouRight(r_tv_zhou.getText().toString().trim());
                    studentInfo.setQuNote(et_qu_explain.getText().toString().trim());
                }else {//复测
                    studentInfo.setQj_l2(l_tv_qiu.getText().toString().trim());
                    studentInfo.setQj_r2(r_tv_qiu.getText().toString().trim());
                    studentInfo.setZj_l2(l_tv_zhu.getText().toString().trim());
                    studentInfo.setZj_r2(r_tv_zhu.getText().toString().trim());
                    studentInfo.setZw_l2(l_tv_zhou.getText().toString().trim());
                    studentInfo.setZw_r2(r_tv_zhou.getText().toString().trim());
                    studentInfo.setRefraction_remark2(et_qu_explain.getText().toString().trim());
                }
                //身高体重
                if(shen_gao_ti_zhong_state.equals("YUAN_CE")){
                    studentInfo.setHeightl(et_shengao.getText().toString().trim());
                    studentInfo.setWeightl(et_tizhong.getText().toString().trim());
                }else{
                    studentInfo.setHeightl(et_shengao.getText().toString().trim());
                    studentInfo.setWeightl(et_tizhong.getText().toString().trim());
                }
                //血压
                if(xue_ya_state.equals("YUAN_CE")){
                    studentInfo.setSystolicpressurel(et_shou_suo_ya.getText().toString().trim());
                    studentInfo.setDiastolicpressurel(et_shu_zhang_ya.getText().toString().trim());
                }else{
                    studentInfo.setSystolicpressurel(et_shou_suo_ya.getText().toString().trim());
                    studentInfo.setDiastolicpressurel(et_shu_zhang_ya.getText().toString().trim());
                }
                //脊柱测弯
                if(ji_zhu_ce_wan_state.equals("YUAN_CE")) {
                    // The key is looked up by the direction text followed by the degree text, so
                    // both views must hold exactly the strings used in the map values.
                    studentInfo.setThoracicl(Utils.getKey(ConstantValue.thoraciclMap, tv_xiong_duan_ce_wan.getText().toString().trim() + tv_xiong_duan_ce_wan_du_shu.getText().toString().trim()));
                    studentInfo.setThoracicwaistl(Utils.getKey(ConstantValue.thoracicwaistlMap, tv_yao_xiong_duan_ce_wan.getText().toString().trim() + tv_yao_xiong_duan_ce_wan_du_shu.getText().toString().trim()));
                    studentInfo.setWaistl(Utils.getKey(ConstantValue.waistlMap, tv_yao_duan_ce_wan.getText().toString().trim() + tv_yao_duan_ce_wan_du_shu.getText().toString().trim()));
                    studentInfo.setSpinebendsl(Utils.getKey(ConstantValue.spinebendslMap, tv_qian_hou_wan_qu.getText().toString().trim() + tv_qian_hou_wan_qu_du_shu.getText().toString().trim()));
                }else{
                    studentInfo.setThoracicl(Utils.getKey(ConstantValue.thoraciclMap, tv_xiong_duan_ce_wan.getText().toString().trim() + tv_xiong_duan_ce_wan_du_shu.getText().toString().trim()));
                    studentInfo.setThoracicwaistl(Utils.getKey(ConstantValue.thoracicwaistlMap, tv_yao_xiong_duan_ce_wan.getText().toString().trim() + tv_yao_xiong_duan_ce_wan_du_shu.getText().toString().trim()));
                    studentInfo.setWaistl(Utils.getKey(ConstantValue.waistlMap, tv_yao_duan_ce_wan.getText().toString().trim() + tv_yao_duan_ce_wan_du_shu.getText().toString().trim()));
                    studentInfo.setSpinebendsl(Utils.getKey(ConstantValue.spinebendslMap, tv_qian_hou_wan_qu.getText().toString().trim() + tv_qian_hou_wan_qu_du_shu.getText().toString().trim()));
                }
                //性征
                if(xin_zheng_state.equals("YUAN_CE")){
                    // Stored as "1" when the switch is on and "2" when it is off.
                    studentInfo.setEmission(sb_shi_fou_yue_jing.isChecked()? "1":"2");
                    studentInfo.setAgeoffirstemission(et_shou_ci_nian_lin.getText().toString().trim());
                }else{
                    studentInfo.setEmission(sb_shi_fou_yue_jing.isChecked()? "1":"2");
                    studentInfo.setAgeoffirstemission(et_shou_ci_nian_lin.getText().toString().trim());
                }


                // insertOrReplace overwrites the stored row with the same key, so all sections are
                // written at once. The upload record is built after that, and the screen closes
                // only after both steps.
                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentInfo);

                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(studentInfo);

                ToastUtil.show("本地保存成功");
                onBackPressed();

            }
        });


        tv_qu_chi_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_qu_chi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_qu_chi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                // The state is set before quChiSetValue, so that call reads the newly chosen side.
                // The same order is used for every switch below.
                qu_chi_state = "YUAN_CE";
                quChiSetValue();
            }
        });

        tv_qu_chi_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_qu_chi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_qu_chi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                qu_chi_state = "FU_CE";
                quChiSetValue();
            }
        });

        tv_xin_zheng_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_xin_zheng_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_xin_zheng_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                xin_zheng_state = "YUAN_CE";
                xinZhengSetValue();
            }
        });

        tv_xin_zheng_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_xin_zheng_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_xin_zheng_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                xin_zheng_state = "FU_CE";
                xinZhengSetValue();
            }
        });

        tv_ji_zhu_ce_wan_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_ji_zhu_ce_wan_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_ji_zhu_ce_wan_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                ji_zhu_ce_wan_state = "YUAN_CE";
                jiZhuCeWanSetValue();
            }
        });

        tv_ji_zhu_ce_wan_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_ji_zhu_ce_wan_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_ji_zhu_ce_wan_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                ji_zhu_ce_wan_state = "FU_CE";
                jiZhuCeWanSetValue();
            }
        });

        tv_xue_ya_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_xue_ya_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_xue_ya_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                xue_ya_state = "YUAN_CE";
                xueYaSetValue();
            }
        });

        tv_xue_ya_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_xue_ya_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_xue_ya_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                xue_ya_state = "FU_CE";
                xueYaSetValue();
            }
        });

        tv_shen_gao_ti_zhong_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shen_gao_ti_zhong_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_shen_gao_ti_zhong_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                shen_gao_ti_zhong_state = "YUAN_CE";
                shenGaoTiZhongSetValue();
            }
        });

        tv_shen_gao_ti_zhong_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shen_gao_ti_zhong_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_shen_gao_ti_zhong_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                shen_gao_ti_zhong_state = "FU_CE";
                shenGaoTiZhongSetValue();
            }
        });

        tv_qu_guang_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                // Saves the current inputs under the side being left before the state changes.
                // quGuangSetValue then loads the other side, so values typed in are kept when
                // switching.
                quGuangSave();

                tv_qu_guang_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_qu_guang_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                qu_guang_state = "YUAN_CE";
                quGuangSetValue();
            }
        });

        tv_qu_guang_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                quGuangSave();

                tv_qu_guang_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_qu_guang_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                qu_guang_state = "FU_CE";
                quGuangSetValue();
            }
        });

        tv_shi_li_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shi_li_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_shi_li_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                // Vision passes the state as an argument instead of setting a field here.
                shiliValueSet("YUAN_CE");

            }
        });

        tv_shi_li_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shi_li_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                tv_shi_li_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                shiliValueSet("FU_CE");

            }
        });

        tv_ji_bing_shi_yuan_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_ji_bing_shi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
                tv_ji_bing_shi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
                // Both buttons call the same method, and neither sets a state field, so only the
                // background shows which side was picked.
                jiBingShiStateSet();

            }
        });

        tv_ji_bing_shi_fu_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_ji_bing_shi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
                tv_ji_bing_shi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
                jiBingShiStateSet();

            }
        });


        //滚动时记录当前可见的检查项，并让列表定位到对应项
        container.setOnMyScrollChanged(new My21ScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int x, int y, int oldx, int oldy) {

                // Scroll syncing is off while mItemValue is non-zero.
                if (mItemValue != 0){
                    return;
                }

                // getLocalVisibleRect fills scrollBounds and returns true when any part of the
                // section is on screen. The first match in this fixed order wins, so when two
                // sections show, the upper one in this list is recorded.
                if (ll_shi_li_all.getLocalVisibleRect(scrollBounds) &&
                        ll_shi_li_all.getVisibility() == View.VISIBLE) {

                    // commit writes synchronously, and this can happen on every scroll event.
                    editor.putString("DIFFERENT_DETAIL", "SHI_LI");
                    editor.commit();

                } else if (ll_qu_guang_all.getLocalVisibleRect(scrollBounds) &&
                        ll_qu_guang_all.getVisibility() == View.VISIBLE) {

                    editor.putString("DIFFERENT_DETAIL", "QU_GUANG");
                    editor.commit();
                } else if (ll_shen_gao_all.getLocalVisibleRect(scrollBounds) &&
                        ll_shen_gao_all.getVisibility() == View.VISIBLE) {
                    editor.putString("DIFFERENT_DETAIL", "SHEN_GAO");
                    editor.commit();
                } else if (ll_ti_zhong_all.getLocalVisibleRect(scrollBounds) &&
                        ll_ti_zhong_all.getVisibility() == View.VISIBLE) {
                    editor.putString("DIFFERENT_DETAIL", "TI_ZHONG");
                    editor.commit();
                } else if (ll_ji_zhu_wan_qu_all.getLocalVisibleRect(scrollBounds) &&
                        ll_ji_zhu_wan_qu_all.getVisibility() == View.VISIBLE) {
                    editor.putString("DIFFERENT_DETAIL", "JI_ZHU_WAN_QU");
                    editor.commit();
                } else if (ll_xue_ya_all.getLocalVisibleRect(scrollBounds) &&
                        ll_xue_ya_all.getVisibility() == View.VISIBLE) {
                    editor.putString("DIFFERENT_DETAIL", "XUE_YA");
                    editor.commit();
                } else if (ll_qu_chi_all.getLocalVisibleRect(scrollBounds) &&
                        ll_qu_chi_all.getVisibility() == View.VISIBLE) {
                    editor.putString("DIFFERENT_DETAIL", "QU_CHI");
                    editor.commit();
                } else if (ll_ji_bin_shi_all.getLocalVisibleRect(scrollBounds) &&
                        ll_ji_bin_shi_all.getVisibility() == View.VISIBLE) {

                    editor.putString("DIFFERENT_DETAIL", "JI_BING_SHI");
                    editor.commit();
                } else if (ll_xing_zheng_all.getLocalVisibleRect(scrollBounds) &&
                        ll_xing_zheng_all.getVisibility() == View.VISIBLE) {
                    editor.putString("DIFFERENT_DETAIL", "XING_ZHENG");
                    editor.commit();
                }

                // Reads the stored key after 100 ms, with SHI_LI as the default. The key is mapped
                // to a display name through YuanCeMapUtil, and the side list is scrolled to that
                // name's position in mListName.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String itempos = mPreferences.getString("DIFFERENT_DETAIL", "SHI_LI");
                        Log.e("itempos", itempos);
                        mLayoutManager.scrollToPositionWithOffset(mListName.indexOf(YuanCeMapUtil.getYuanCeMap().get(itempos)), 0);
                        if (mDifferentDetailAdapter != null) mDifferentDetailAdapter.notifyDataSetChanged();
                    }
                }, 100);


            }
        });


        // Replaces the listener set earlier on this view with one that does the same thing.
        ll_xiong_duan_ce_wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromBottomXiongDuanCeWan(v);
            }
        });

        ll_yao_xiong_duan_ce_wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromBottomYaoXiongDuanCeWan(v);
            }
        });

        // Replaces the earlier listener on this view. Both call the same method.
        ll_yao_xiong_duan_ce_wan_du_shu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromBottomYaoXiongDuanCeWanDuShu(v);
            }
        });

        ll_yao_duan_ce_wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromBottomYaoDuanCeWan(v);
            }
        });
        ll_yao_duan_ce_wan_du_shu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFromBottomYaoDuanCeWanDuShu(v);
            }
        });
        ll_qian_hou_wan_qu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromBottomQianHouWanQu(v);
            }
        });
    }

}
