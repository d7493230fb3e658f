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

/**
 * Screen that checks and collects in-body exam answers into superTijianItemsBean; each check
 * method returns false after showing a toast, and writes bean fields only for sections whose
 * layout is visible.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener , ViewPager.OnPageChangeListener {

    private String permenantDString;
    private String permenantMString;
    private String permenantFString;
    private String babyDString;
    private String babyMString;
    private String babyFString;

    /*id*/
    private LinearLayout ll_xin,ll_xinlvcount ,ll_xinzangzayin ,ll_xinlvchoose,ll_feibuluoyin,ll_xindiantu,
            ll_jinqibushizhengzhuang,ll_xiongbuxxianjiancha,ll_gan,ll_pi,ll_xueya_all,ll_maibo,ll_waishengzhiqi;
    private LinearLayout ll_fei, ll_feihuoliang;
    private LinearLayout ll_qitaneikejilu;
    private TextView tv_waishengzhiqi_ext;
    private TextView tv_xin,tv_fei,tv_pi,tv_xindiantu_ext;
    private EditText et_xinlvcount,et_maibo,et_feihuoliang;
    private TextView et_shu_zhang_ya,et_shou_suo_ya;
    private EditText et_qitazhengzhuang,et_xiongbuxxianqingkuangmiaoshu,et_qitaneikejilu,et_shou_suo_ya_1,et_shou_suo_ya_2,et_shou_suo_ya_3,et_shu_zhang_ya_1,et_shu_zhang_ya_2,et_shu_zhang_ya_3;

    private EditText l_tv_zhou;
    private TextView  l_tv_qiu,l_tv_zhu;
    private EditText r_tv_zhou;
    private TextView  r_tv_qiu,r_tv_zhu;

    /*成员变量*/
    private AsuperTiJianItemsBean superTijianItemsBean;

    private String sexStr = "";
    private String xin_str;
    private String fei_str;
    private String pi_str;
    private String gan_str;
    private String xinlvchoose_str;
    private String xinzangzayin_str;
    private String xindiantu_str;
    private String jinqibushizhengzhuang_str;
    private String xiongbuxxianjiancha_str;
    private String  feibuluoyin_str;
    private String waishengzhiqi_str;
    private int xueYaAltertLevel;


    /**
     * Genital section check. Blank selection blocks saving. Sex "1" writes the _m fields, sex "2"
     * the plain ones; any other sexStr, including the default "", passes without writing anything.
     */
    private boolean isSzkShiFouQuanMian() {//生殖科
        if (ll_waishengzhiqi.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(waishengzhiqi_str)) {
                ToastUtil.show("请选择 生殖科-外生殖器 项目");
                return false;
            }
            if(sexStr.equals("1")){
                superTijianItemsBean.setWaishengzhiqi_m(waishengzhiqi_str);
                // Free text is kept only when the multi-choice string contains "12"; this is a
                // substring test, so "112" or "120" also match.
                superTijianItemsBean.setWaishengzhiqi_m_ext(waishengzhiqi_str.contains("12") ? tv_waishengzhiqi_ext.getText().toString() : "");
            }else if(sexStr.equals("2")){
                superTijianItemsBean.setWaishengzhiqi(waishengzhiqi_str);
                superTijianItemsBean.setWaishengzhiqi_ext("3".equals(waishengzhiqi_str) ? tv_waishengzhiqi_ext.getText().toString() : "");
            }
        }
        return true;
    }

    /**
     * Refraction range check. 999 is let through for every field without a range test. Every range
     * check runs before any null check, so an out-of-range value shows its own toast even when
     * another field is unparsable.
     */
    private boolean isFineRangeQGDatas() {

            Double  r_qiu = strToDouble(r_tv_qiu.getText().toString().trim());
            // Double compared with an int literal unboxes, so a null must be excluded first or
            // this throws NullPointerException.
            if (r_qiu != null && r_qiu != 999){
                if (r_qiu < -20 || r_qiu > 20){
                    ToastUtil.show("球镜输入值范围为-20.00~20.00");
                    return false;
                }
            }

            Double l_qiu = strToDouble(l_tv_qiu.getText().toString().trim());
            if (l_qiu!= null && l_qiu != 999){
                if (l_qiu < -20 || l_qiu > 20){
                    ToastUtil.show("球镜输入值范围为-20.00~20.00");
                    return false;
                }
            }
            Double r_zhu = strToDouble(r_tv_zhu.getText().toString().trim());
            if (r_zhu != null && r_zhu != 999){
                if (r_zhu < -20 || r_zhu > 20){
                    ToastUtil.show("柱镜输入值范围为-20.00~20.00");
                    return false;
                }
            }
            Double l_zhu = strToDouble(l_tv_zhu.getText().toString().trim());
            if (l_zhu != null && l_zhu != 999){
                if (l_zhu < -20 || l_zhu > 20){
                    ToastUtil.show("柱镜输入值范围为-20.00~20.00");
                    return false;
                }
            }
        Double r_zhou = strToDouble(r_tv_zhou.getText().toString().trim());
        if (r_zhou != null && r_zhou != 999){
            // -0 equals 0 for doubles, so the allowed axis range is 0 to 180 inclusive.
            if (r_zhou < -0 || r_zhou > 180){
                ToastUtil.show("轴位输入值范围为0~180");
                return false;
            }
        }
        Double l_zhou = strToDouble(l_tv_zhou.getText().toString().trim());
        if (l_zhou != null && l_zhou != 999){
            if (l_zhou < -0 || l_zhou > 180){
                ToastUtil.show("轴位输入值范围为0~180");
                return false;
            }
        }
        // Null means strToDouble already showed its parse-error toast, so these returns add no
        // message of their own.
        if (r_qiu == null){

            return false;
        }  if (l_qiu == null){

            return false;
        }
        if (r_zhu == null){

            return false;
        }
        if (l_zhu == null){

            return false;
        }
        if (r_zhou == null){

            return false;
        }  if (l_zhou == null){

            return false;
        }
        return true;
    }

    /**
     * Returns null for any text Double.valueOf rejects, including empty text, and shows a long
     * toast at that point; callers treat null as "message already shown".
     */
    private Double strToDouble(String str) {

        Double  itZhou = null;
        try {
            itZhou = Double.valueOf(str);

        } catch (Exception e) {

            ToastUtil.showLong("测试值有误，请重新测量或手动填写");

        }
        return itZhou;
    }

    /**
     * Writes the fixed "no caries" answer: quchi "0" and all six permanent and baby tooth flags
     * "NO". The String fields are overwritten each call, so earlier values are never kept.
     */
    private void baoCunQuChiFou() {
         permenantDString = "NO";
         permenantMString = "NO";
         permenantFString = "NO";
         babyDString = "NO";
         babyMString = "NO";
         babyFString = "NO";
         superTijianItemsBean.setQuchi("0");
        superTijianItemsBean.setHengYaQu(permenantDString);
        superTijianItemsBean.setHengYaShi(permenantMString);
        superTijianItemsBean.setHengYaBu(permenantFString);
        superTijianItemsBean.setRuYaQu(babyDString);
        superTijianItemsBean.setRuYaShi(babyMString);
        superTijianItemsBean.setRuYaBu(babyFString);
    }

    /**
     * Internal medicine check, run in display order; the first failing section stops everything,
     * so bean fields set by earlier sections stay written even when this returns false.
     */
    private boolean isNkShiFouQuanMian() {//内科

        if (ll_xin.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xin_str)) {
                ToastUtil.show("请选择 内科-心 项目");
                return false;
            }
            superTijianItemsBean.setXin(xin_str);
            // Code "6" is the option that carries free text; any other choice clears xin_ext to
            // "".
            superTijianItemsBean.setXin_ext("6".equals(xin_str) ? tv_xin.getText().toString() : "");
        }
        if (ll_xinlvcount.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_xinlvcount.getText())) {
                ToastUtil.show("请填写 内科-心率 项目");
                return false;
            }
            // strToFloat is expected to return null after its own toast on bad input, matching
            // strToDouble.
            Float xinlv = strToFloat(et_xinlvcount.getText().toString());
            if (xinlv == null) {
                return false;
            }
            // Both bounds inclusive: 10 and 200 pass, 9.9 and 200.1 fail.
            if (xinlv < 10 || xinlv > 200) {
                ToastUtil.showLong("心率有效范围10-200");
                return false;
            }
            // The raw text is stored, not the parsed float, so "72.0" stays "72.0".
            superTijianItemsBean.setHeart_rate(et_xinlvcount.getText().toString());
        }
        if (ll_xinzangzayin.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xinzangzayin_str)) {
                ToastUtil.show("请选择 内科-心脏杂音 项目");
                return false;
            }
            superTijianItemsBean.setHeart_souffle(xinzangzayin_str);
        }

        if (ll_xinlvchoose.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xinlvchoose_str)) {
                ToastUtil.show("请选择 内科-心律 项目");
                return false;
            }
            superTijianItemsBean.setHeart(xinlvchoose_str);
        }

        if (ll_fei.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(fei_str)) {
                ToastUtil.show("请选择 内科-肺 项目");
                return false;
            }
            superTijianItemsBean.setFei(fei_str);
            superTijianItemsBean.setFei_ext("6".equals(fei_str) ? tv_fei.getText().toString() : "");

        }

        if (ll_feibuluoyin.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(feibuluoyin_str)) {
                ToastUtil.show("请选择 内科-肺部罗音 项目");
                return false;
            }
            superTijianItemsBean.setIs_gongyin(feibuluoyin_str);
        }

        if (ll_gan.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(gan_str)) {
                ToastUtil.show("请选择 内科-肝 项目");
                return false;
            }
            superTijianItemsBean.setGan(gan_str);
        }

        if (ll_pi.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(pi_str)) {
                ToastUtil.show("请选择 内科-脾 项目");
                return false;
            }
            superTijianItemsBean.setPi(pi_str);
            superTijianItemsBean.setPi_ext("3".equals(pi_str) ? tv_pi.getText().toString() : "");

        }

        if (ll_xueya_all.getVisibility() == View.VISIBLE) {
            // A "999" anywhere in the first systolic or diastolic reading marks blood pressure as
            // not measured and sends the else branch, which skips all averaging and range checks.
            if (!et_shu_zhang_ya_1.getText().toString().contains("999") && !et_shou_suo_ya_1.getText().toString().contains("999")){
                // xueYaAltertLevel is set elsewhere: -2 means bad input, -1 means systolic ≤
                // diastolic, 0 means not enough readings yet; only a positive level lets saving go
                // on.
                if(xueYaAltertLevel<=0){
                    if(xueYaAltertLevel==-2){
                        ToastUtil.showLong("输入异常");
                        // The first readings are cleared for -2 and -1 so that the user has to
                        // re-enter them; level 0 keeps them.
                        et_shou_suo_ya_1.setText("");
                        et_shu_zhang_ya_1.setText("");
                    }
                    if(xueYaAltertLevel==-1){
                        ToastUtil.showLong("收缩压小等于舒张压不可保存，请检查");
                        et_shou_suo_ya_1.setText("");
                        et_shu_zhang_ya_1.setText("");
                    }
                    if(xueYaAltertLevel==0){
                        ToastUtil.showLong("请多次测量填写血压值，自动计算均值后再保存");
                    }

                    return false;
                }

                if (TextUtils.isEmpty(et_shou_suo_ya.getText())) {
                    ToastUtil.show("请补全收缩压项");
                    return false;
                }
                Float shous = strToFloat(et_shou_suo_ya.getText().toString());
                if (shous == null) {
                    return false;
                }
                // The 999 exemption here keeps a typed 999 average valid even though 999 is above
                // 300.
                if ((shous < 0 || shous > 300) && shous != 999){
                    ToastUtil.showLong("收缩压填写有误，有效范围0-300，单位mmHg");
                    return false;
                }


                if (TextUtils.isEmpty(et_shu_zhang_ya.getText())) {
                    ToastUtil.show("请补全舒张压项");
                    return false;
                }
                Float shuz = strToFloat(et_shu_zhang_ya.getText().toString());
                if (shuz == null) {
                    return false;
                }
                if ((shuz < 0 || shuz > 200) && shuz != 999) {
                    ToastUtil.showLong("舒张压填写有误，有效范围0-200，单位mmHg");
                    return false;
                }


                // All three reading pairs are stored as typed, with the averaged fields first;
                // empty second or third readings are saved as "".
                superTijianItemsBean.setShuzhangya(et_shu_zhang_ya.getText().toString());
                superTijianItemsBean.setShousuoya(et_shou_suo_ya.getText().toString());
                superTijianItemsBean.setShuzhangya1(et_shu_zhang_ya_1.getText().toString());
                superTijianItemsBean.setShousuoya1(et_shou_suo_ya_1.getText().toString());
                superTijianItemsBean.setShuzhangya2(et_shu_zhang_ya_2.getText().toString());
                superTijianItemsBean.setShousuoya2(et_shou_suo_ya_2.getText().toString());
                superTijianItemsBean.setShuzhangya3(et_shu_zhang_ya_3.getText().toString());
                superTijianItemsBean.setShousuoya3(et_shou_suo_ya_3.getText().toString());
            }else{
                // Not-measured marker: averages and first two readings become "999", while the
                // third pair is cleared to "" instead of getting "999".
                superTijianItemsBean.setShuzhangya("999");
                superTijianItemsBean.setShousuoya("999");
                superTijianItemsBean.setShuzhangya1("999");
                superTijianItemsBean.setShousuoya1("999");
                superTijianItemsBean.setShuzhangya2("999");
                superTijianItemsBean.setShousuoya2("999");
                superTijianItemsBean.setShuzhangya3("");
                superTijianItemsBean.setShousuoya3("");
            }
        }
        if (ll_maibo.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_maibo.getText())) {
                ToastUtil.show("请补全脉搏项");
                return false;
            }
            Float maibo = strToFloat(et_maibo.getText().toString());
            if (maibo == null) {
                return false;
            }
            if (maibo < 10 || maibo > 200) {
                ToastUtil.showLong("脉搏填写有误，有效范围10-200");
                return false;
            }
            superTijianItemsBean.setMaibo(et_maibo.getText().toString());
        }
        if (ll_feihuoliang.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_feihuoliang.getText())) {
                ToastUtil.show("请补全肺活量项");
                return false;
            }
            Float feihuoliang = strToFloat(et_feihuoliang.getText().toString());
            if (feihuoliang == null) {
                return false;
            }
            // Vital capacity in ml, inclusive 100 to 20000; 99 is rejected and 20000 is accepted.
            if (feihuoliang < 100 || feihuoliang > 20000) {
                ToastUtil.showLong("肺活量填写有误，有效范围100-20000，单位ml");
                return false;
            }
            superTijianItemsBean.setFeihuoliang(et_feihuoliang.getText().toString());
        }

        if (ll_xindiantu.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xindiantu_str)) {
                ToastUtil.show("请选择 内科-心电图 项目");
                return false;
            }
            superTijianItemsBean.setXindiantu(xindiantu_str);
            // ECG free text is kept only when the selection string contains "10"; as a substring
            // test, this also matches codes such as "100".
            superTijianItemsBean.setXindiantu_ext(xindiantu_str.contains("10") ? tv_xindiantu_ext.getText().toString() : "");
        }

        if (ll_jinqibushizhengzhuang.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(jinqibushizhengzhuang_str)) {
                ToastUtil.show("请选择 内科-近期不适症状 项目");
                return false;
            }
            superTijianItemsBean.setJinqifarekesoushi(jinqibushizhengzhuang_str);
            // Code "9" needs the other-symptoms text; the selection is already written to the bean
            // before this check can fail.
            if (jinqibushizhengzhuang_str.contains("9") && TextUtils.isEmpty(et_qitazhengzhuang.getText())) {
                ToastUtil.show("请填写 内科-其他症状 项目");
                return false;
            }
            superTijianItemsBean.setQitabushizhengzhuang(jinqibushizhengzhuang_str.contains("9") ? et_qitazhengzhuang.getText().toString() : "");
        }
        // Free-text notes are optional, so an empty value is saved as "" without a toast.
        if (ll_qitaneikejilu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setQtnkjl(et_qitaneikejilu.getText().toString());
        }

        // No emptiness check here: a null xiongbuxxianjiancha_str would throw at contains. Any
        // selection containing "1" keeps the description text, including "10" or "21".
        if (ll_xiongbuxxianjiancha.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setXray(xiongbuxxianjiancha_str);
            superTijianItemsBean.setXray_ext(xiongbuxxianjiancha_str.contains("1") ? et_xiongbuxxianqingkuangmiaoshu.getText().toString() : "");
        }


        return true;
    }
}
