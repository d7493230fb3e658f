package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private EditText et_tingli,et_shengao,et_guling,et_tizhong,et_yaowei,et_tunwei,et_xiongwei;
    private EditText et_qitabingshi,et_qitacanji;
    private TextView tv_erbu,tv_bibu,tv_biantaoti,tv_houbu,tv_chganyan_time,tv_chshenyan_time,tv_chfeijiehe_time,tv_chfengshibing_time,tv_chgaoxueya_time
            ,tv_chxinguan_time,tv_chpinxue_time,tv_chguominxingjibing_time,tv_chshenticanji_time,tv_chxiaochuan_time,tv_chxinzangbing_time,tv_chtangniaobing_time;
    private String fayu_str="",yingyang_str="",erbu_str="",bibu_str="",biantaoti_str="",xiujue_str="",houbu_str="";
    private String ganyan_str,shenyan_str,feijiehe_str,xinzangbing_str,gaoxueya_str,pinxue_str
                ,tangniaobing_str,guominxingjibing_str,shenticanji_str,xinguan_str,feijiehejiechushi_str,fengshibing_str
                ,xiaochuan_str,canji_str;
    private LinearLayout ll_tingli,ll_shengao,ll_guling,ll_tizhong,ll_yaowei,ll_tunwei,ll_xiongwei,ll_jibingshi
            ,ll_erbu,ll_bibu,ll_biantaoti,ll_xiujue,ll_houbu;
    private AsuperTiJianItemsBean superTijianItemsBean;
    //检测检查项目是否全面
    private boolean isJcjcShiFouQuanMian(){
        if (ll_shengao.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(et_shengao.getText())){
                ToastUtil.show("请补全身高项");
                return false;
            }else {
                // strToFloat returning null ends validation without a toast of its own here, so
                // any message for unparsable text must come from that helper.
                Float temp = strToFloat(et_shengao.getText().toString());
                if (temp == null){
                    return false;
                }
                // 999 bypasses the window, so 80 to 210 cm and the single value 999 pass; 79.9 or
                // 211 show the toast and stop the whole check.
                if ((temp<80||temp>210)&&(temp!=999)){
                    ToastUtil.showLong("身高值填写有误，有效范围80-210，单位cm");
                    return false;
                }
            }
            // Height is stored exactly as typed rather than as the parsed float, so "170.0" and
            // "170" reach the bean as different strings; fayu_str is written alongside it only
            // when the height row is shown.
            superTijianItemsBean.setShengao(et_shengao.getText().toString());
            superTijianItemsBean.setFayu(fayu_str);
        }
        if (ll_guling.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(et_guling.getText())){
                ToastUtil.show("请补全骨龄项");
                return false;
            }
            // 999 means "not measured" and skips the range check
            String temp= et_guling.getText().toString().replace(" ","");
            // The guling text is compared with all spaces removed, so "9 9 9" also counts as the
            // sentinel, and that space-free form is what gets stored; any other value is re-read
            // with only the ends trimmed, and that trimmed text is stored instead.
            if (!temp.equals("999")){
                temp= et_guling.getText().toString().trim();
                Float temp1 = strToFloat(temp);
                if (temp1 == null){
                    return false;
                }
                // The 999 test here can never be true, because that value was already filtered out
                // above; the real window is 3 to 25 inclusive, so 2.9 and 25.5 fail.
                if ((temp1<3||temp1>25)&&(temp1!=999)){
                    ToastUtil.showLong("骨龄项有效范围3~25");
                    return false;
                }
            }
            superTijianItemsBean.setGuling(temp);
        }
        if (ll_tizhong.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(et_tizhong.getText())){
                ToastUtil.show("请补全体重项");
                return false;
            }else {
                Float temp = strToFloat(et_tizhong.getText().toString());
                if (temp == null){
                    return false;
                }
                // Unboxing into a float makes the comparisons below work on a primitive. The same
                // 10 to 200 window with a 999 bypass is repeated for weight, waist, hip and chest;
                // only the units in the messages differ.
                float v = temp;
                if ((v<10||v>200)&&(v!=999)){
                    ToastUtil.showLong("体重值填写有误，有效范围10-200，单位kg");
                    return false;
                }
            }
            superTijianItemsBean.setTizhong(et_tizhong.getText().toString());
            // yingyang_str travels with weight and is written only when the weight row is shown.
            superTijianItemsBean.setYingyang(yingyang_str);
        }
        if (ll_yaowei.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(et_yaowei.getText())){
                ToastUtil.show("请补全腰围项");
                return false;
            }else {
                Float temp = strToFloat(et_yaowei.getText().toString());
                if (temp == null){
                    return false;
                }
                float v = temp;
                if ((v<10||v>200)&&(v!=999)){
                    ToastUtil.showLong("腰围填写有误，有效范围10-200，单位cm");
                    return false;
                }
            }
            superTijianItemsBean.setYaowei(et_yaowei.getText().toString());
        }
        if (ll_tunwei.getVisibility()==View.VISIBLE) {
            if (TextUtils.isEmpty(et_tunwei.getText())) {
                ToastUtil.show("请补全臀围项");
                return false;
            } else {
                Float temp = strToFloat(et_tunwei.getText().toString());
                if (temp == null){
                    return false;
                }
                float v = temp;
                if ((v<10||v>200)&&(v!=999)){
                    ToastUtil.showLong("臀围填写有误，有效范围10-200，单位cm");
                    return false;
                }
            }
            superTijianItemsBean.setTunwei(et_tunwei.getText().toString());
        }
        if (ll_xiongwei.getVisibility()==View.VISIBLE) {
            if (TextUtils.isEmpty(et_xiongwei.getText())) {
                ToastUtil.show("请补全胸围项");
                return false;
            } else {
                Float temp = strToFloat(et_xiongwei.getText().toString());
                if (temp == null){
                    return false;
                }
                float v = temp;
                if ((v<10||v>200)&&(v!=999)){
                    ToastUtil.showLong("胸围填写有误，有效范围10-200，单位cm");
                    return false;
                }
            }
            superTijianItemsBean.setXiongWei(et_xiongwei.getText().toString());
        }
        if (ll_jibingshi.getVisibility()== View.VISIBLE) {
            // Each disease answer must contain "1" or "2"; "1" additionally requires the matching
            // diagnosis-date view to be filled, and the date text is copied even when the answer
            // is "2", in which case it may be empty.
            if (!ganyan_str.contains("1")&&!ganyan_str.contains("2")){
                ToastUtil.show("请补全曾患肝炎项");
                return false;
            }else if (ganyan_str.contains("1")&&TextUtils.isEmpty(tv_chganyan_time.getText())){
                ToastUtil.show("请补全肝炎诊断日期项");
                return false;
            }
            superTijianItemsBean.setHepatitis2(ganyan_str);
            superTijianItemsBean.setHepatitis2_checkdate(tv_chganyan_time.getText().toString());
            if (!shenyan_str.contains("1")&&!shenyan_str.contains("2")){
                ToastUtil.show("请补全曾患肾炎项");
                return false;
            }else if (shenyan_str.contains("1")&&TextUtils.isEmpty(tv_chshenyan_time.getText())){
                ToastUtil.show("请补全肾炎诊断日期项");
                return false;
            }
            superTijianItemsBean.setNephritis2(shenyan_str);
            superTijianItemsBean.setNephritis2_checkdate(tv_chshenyan_time.getText().toString());
            if (!xinzangbing_str.contains("1")&&!xinzangbing_str.contains("2")){
                ToastUtil.show("请补全曾患心脏病项");
                return false;
            }else if (xinzangbing_str.contains("1")&&TextUtils.isEmpty(tv_chxinzangbing_time.getText())){
                ToastUtil.show("请补全心脏病诊断日期项");
                return false;
            }
            superTijianItemsBean.setHeartdisease2(xinzangbing_str);
            superTijianItemsBean.setHeartdisease2_checkdate(tv_chxinzangbing_time.getText().toString());

            if (!gaoxueya_str.contains("1")&&!gaoxueya_str.contains("2")){
                ToastUtil.show("请补全曾患高血压项");
                return false;
            }else if (gaoxueya_str.contains("1")&&TextUtils.isEmpty(tv_chgaoxueya_time.getText())){
                ToastUtil.show("请补全高血压诊断日期项");
                return false;
            }
            superTijianItemsBean.setHypertension2(gaoxueya_str);
            superTijianItemsBean.setHypertension2_checkdate(tv_chgaoxueya_time.getText().toString());

            if (!pinxue_str.contains("1")&&!pinxue_str.contains("2")){
                ToastUtil.show("请补全曾患贫血项");
                return false;
            }else if (pinxue_str.contains("1")&&TextUtils.isEmpty(tv_chpinxue_time.getText())){
                ToastUtil.show("请补全贫血诊断日期项");
                return false;
            }
            superTijianItemsBean.setAnemia2(pinxue_str);
            superTijianItemsBean.setAnemia2_checkdate(tv_chpinxue_time.getText().toString());
            if (!tangniaobing_str.contains("1")&&!tangniaobing_str.contains("2")){
                ToastUtil.show("请补全曾患糖尿病项");
                return false;
            }else if (tangniaobing_str.contains("1")&&TextUtils.isEmpty(tv_chtangniaobing_time.getText())){
                ToastUtil.show("请补全糖尿病诊断日期项");
                return false;
            }
            superTijianItemsBean.setDiabetes2(tangniaobing_str);
            superTijianItemsBean.setDiabetes2_checkdate(tv_chtangniaobing_time.getText().toString());

            if (!guominxingjibing_str.contains("1")&&!guominxingjibing_str.contains("2")){
                ToastUtil.show("请补全曾患过敏性疾病项");
                return false;
            }else if (guominxingjibing_str.contains("1")&&TextUtils.isEmpty(tv_chguominxingjibing_time.getText())){
                ToastUtil.show("请补全过敏性疾病诊断日期项");
                return false;
            }
            superTijianItemsBean.setAllergicasthma2(guominxingjibing_str);
            superTijianItemsBean.setAllergicasthma2_checkdate(tv_chguominxingjibing_time.getText().toString());
            if (!shenticanji_str.contains("1")&&!shenticanji_str.contains("2")){
                ToastUtil.show("请补全曾患身体残疾项");
                return false;
            }else if (shenticanji_str.contains("1")&&TextUtils.isEmpty(tv_chshenticanji_time.getText())){
                ToastUtil.show("请补全身体残疾诊断日期项");
                return false;
            }
            superTijianItemsBean.setDisabled2(shenticanji_str);
            superTijianItemsBean.setDisabled2_checkdate(tv_chshenticanji_time.getText().toString());
            if (!xinguan_str.contains("1")&&!xinguan_str.contains("2")){
                ToastUtil.show("请补全曾患新冠项");
                return false;
            }else if (xinguan_str.contains("1")&&TextUtils.isEmpty(tv_chxinguan_time.getText())){
                ToastUtil.show("请补全新冠诊断日期项");
                return false;
            }
            superTijianItemsBean.setCovid192(xinguan_str);
            superTijianItemsBean.setCovid192_checkdate(tv_chxinguan_time.getText().toString());
            if (!feijiehe_str.contains("1")&&!feijiehe_str.contains("2")){
                ToastUtil.show("请补全曾患肺结核项");
                return false;
            }else if (feijiehe_str.contains("1")&&TextUtils.isEmpty(tv_chfeijiehe_time.getText())){
                ToastUtil.show("请补全肺结核诊断日期项");
                return false;
            }else if(TextUtils.isEmpty(feijiehejiechushi_str)||"0".equals(feijiehejiechushi_str)){
                ToastUtil.show("请补全肺结核密切接触史项");
                return false;
            }
            superTijianItemsBean.setPhthisic2(feijiehe_str);
            superTijianItemsBean.setPhthisic2_checkdate(tv_chfeijiehe_time.getText().toString());
            // The contact answer is stored as is; only empty and "0" were rejected above, so any
            // other string passes.
            superTijianItemsBean.setPhthisic2_clo(feijiehejiechushi_str);
            if (!fengshibing_str.contains("1")&&!fengshibing_str.contains("2")){
                ToastUtil.show("请补全曾患风湿病项");
                return false;
            }else if (fengshibing_str.contains("1")&&TextUtils.isEmpty(tv_chfengshibing_time.getText())){
                ToastUtil.show("请补全风湿病诊断日期项");
                return false;
            }
            superTijianItemsBean.setRheumatism2(fengshibing_str);
            superTijianItemsBean.setRheumatism2_checkdate(tv_chfengshibing_time.getText().toString());
            if (!xiaochuan_str.contains("1")&&!xiaochuan_str.contains("2")){
                ToastUtil.show("请补全曾患哮喘项");
                return false;
            }else if (xiaochuan_str.contains("1")&&TextUtils.isEmpty(tv_chxiaochuan_time.getText())){
                ToastUtil.show("请补全哮喘诊断日期项");
                return false;
            }
            superTijianItemsBean.setAsthma2(xiaochuan_str);
            superTijianItemsBean.setAsthma2_checkdate(tv_chxiaochuan_time.getText().toString());
            // Free-text other history is optional and copied unchecked, possibly empty.
            superTijianItemsBean.setQitabingshi(et_qitabingshi.getText().toString());
        }
        // Disability fields are written on every successful pass, even when the disease-history
        // block is hidden, so they overwrite whatever the bean held before.
        superTijianItemsBean.setCanji(canji_str);
        superTijianItemsBean.setCanji_ext(et_qitacanji.getText().toString());


        return true;
    }

    //五官科检查项目是否全面
    private boolean isWgkShiFouQuanMian(){
        if (ll_tingli.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(et_tingli.getText())){
                ToastUtil.show("请补全听力项");
                return false;
            }else {
                Float temp = strToFloat(et_tingli.getText().toString());
                if (temp == null){
                    return false;
                }
                float v = temp;
                // Hearing has no 999 bypass, so the valid range is only 0 to 5 m inclusive.
                if (v<0||v>5){
                    ToastUtil.showLong("听力填写有误，有效范围0-5，单位m");
                    return false;
                }
            }
            superTijianItemsBean.setTingli(et_tingli.getText().toString());
        }
        if (ll_erbu.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(erbu_str)){
                ToastUtil.show("请选择 耳鼻喉科-外耳道与鼓膜 项目");
                return false;
            }
            superTijianItemsBean.setErbu(erbu_str);
            // The free-text detail is kept only when the choice is "3"; any other choice stores an
            // empty string, which clears earlier detail text. Nose, throat and tonsils follow the
            // same rule.
            superTijianItemsBean.setErbu_ext("3".equals(erbu_str)?tv_erbu.getText().toString():"");
        }
        if (ll_bibu.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(bibu_str)){
                ToastUtil.show("请选择 耳鼻喉科-外鼻 项目");
                return false;
            }
            superTijianItemsBean.setBibu(bibu_str);
            superTijianItemsBean.setBibu_ext("3".equals(bibu_str)?tv_bibu.getText().toString():"");
        }
        if (ll_xiujue.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(xiujue_str)){
                ToastUtil.show("请选择 耳鼻喉科-嗅觉 项目");
                return false;
            }
            // Smell has no free-text detail field, so only the choice itself is stored.
            superTijianItemsBean.setXiujue(xiujue_str);
        }
        if (ll_houbu.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(houbu_str)){
                ToastUtil.show("请选择 耳鼻喉科-喉部 项目");
                return false;
            }
            // Throat uses setHoubu2 for the choice but setHoubu_ext for the detail.
            superTijianItemsBean.setHoubu2(houbu_str);
            superTijianItemsBean.setHoubu_ext("3".equals(houbu_str)?tv_houbu.getText().toString():"");
        }
        if (ll_biantaoti.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(biantaoti_str)){
                ToastUtil.show("请选择 耳鼻喉科-扁桃体 项目");
                return false;
            }
            superTijianItemsBean.setBiantaoti(biantaoti_str);
            superTijianItemsBean.setBiantaoti_ext("3".equals(biantaoti_str)?tv_biantaoti.getText().toString():"");
        }
        return true;
    }

}
