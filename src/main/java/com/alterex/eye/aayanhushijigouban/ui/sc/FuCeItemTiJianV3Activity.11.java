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

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private LinearLayout ll_toubu;
    private LinearLayout ll_jingbu;
    private LinearLayout ll_xiongbu;
    private LinearLayout ll_fubu;
    private LinearLayout ll_jizhui;
    private LinearLayout ll_xin;
    private LinearLayout ll_fei;
    private LinearLayout ll_gan;
    private LinearLayout ll_pi;
    private LinearLayout ll_xindiantu;
    private LinearLayout ll_xueya_all;
    private LinearLayout ll_maibo;
    private LinearLayout ll_feihuoliang;
    private LinearLayout ll_sizhi; //四肢
    private LinearLayout ll_linba; //淋巴系统
    private LinearLayout ll_pifu; //皮肤

    private EditText et_shu_zhang_ya_1;
    private EditText et_shou_suo_ya_1;
    private EditText et_shu_zhang_ya_2;
    private EditText et_shou_suo_ya_2;
    private EditText et_shu_zhang_ya_3;
    private EditText et_shou_suo_ya_3;
    private EditText et_maibo;
    private EditText et_feihuoliang;
    private AsuperTiJianItemsBean superTijianItemsBean;

    private TextView tv_toubu;
    private TextView tv_jingbu;
    private TextView tv_xiongbu;
    private TextView tv_fubu_ext;
    private TextView tv_xin;
    private TextView tv_fei;
    private TextView tv_pi;
    private TextView tv_xindiantu_ext;
    private TextView tv_sizhi;
    private TextView tv_linba_ext;
    private TextView tv_pifu;


    private EditText et_quganxuanzhuan_xd;//躯干旋转测量仪-胸段
    private EditText et_quganxuanzhuan_yxd;//躯干旋转测量仪-腰胸段
    private EditText et_quganxuanzhuan_yd;//躯干旋转测量仪-腰段

    private String fubu_str;
    private String toubu_str;
    private String jingbu_str;
    private String xiongbu_str;
    private String pifu_str;
    private String linba_str;
    private String sizhi_str;
    private String xin_str;
    private String fei_str;
    private String gan_str;
    private String pi_str;
    private String xindiantu_str;

    private String qqsy_yd_str;
    private String qqsy_yd_atr_str;
    private String qqsy_xd_str;
    private String qqsy_xd_atr_str;
    private String qqsy_yxd_str;
    private String qqsy_yxd_atr_str;

    private String qh_ybjc_str;
    private String jzbs_str;
    private String csjg_str;
    private String ydsy_str;//是否进行脊柱运动试验
    private String fwsy_str;

    private TextView et_shu_zhang_ya;
    private TextView et_shou_suo_ya;
    private int xueYaAltertLevel;
    private String ybjc_str;

    /**
     * 内科信息校验
     */

    private boolean isNkShiFouQuanMian(){

        if (ll_xin.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setXin(xin_str);

            String Xin_ext = "";
            // The extra text is kept only for code 6; any other code stores an empty string, so
            // old free text is not left behind.
            if ("6".equals(xin_str)){
                Xin_ext = tv_xin.getText().toString();

            }
            superTijianItemsBean.setXin_ext(Xin_ext);
        }

        if (ll_fei.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setFei(fei_str);
            String Fei_ext = "";
            if ("6".equals(fei_str)){
                Fei_ext = tv_fei.getText().toString();

            }
            superTijianItemsBean.setFei_ext(Fei_ext);
        }

        // The liver item has no extra text field, so only the code is stored.
        if (ll_gan.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setGan(gan_str);

        }

        if (ll_pi.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setPi(pi_str);
            String Pi_ext = "";
            // For the spleen, only code 3 keeps the extra text.
            if ("3".equals(pi_str)){
                Pi_ext = tv_pi.getText().toString();
            }
            superTijianItemsBean.setPi_ext(Pi_ext);
        }

        if (ll_xueya_all.getVisibility() == View.VISIBLE){ //血压
            // xueYaAltertLevel is computed elsewhere from the repeated readings. Only a positive
            // level lets the averaged values through; -2, -1 and 0 each block saving with their
            // own message.
            if (xueYaAltertLevel > 0){ //填写正常
                if (TextUtils.isEmpty(et_shou_suo_ya.getText())){
                    ToastUtil.show("请补全收缩压项");
                    return false;
                }

                // Only the averaged pair is range-checked here. The three individual readings
                // below are stored as typed.
                Float szy = Float.valueOf(et_shou_suo_ya.getText().toString());
                // Systolic range is 0-300 mmHg and diastolic range is 0-200 mmHg, both inclusive.
                if (szy < 0 || szy > 300){
                    ToastUtil.showLong("收缩压填写有误，有效范围0-300，单位mmHg");
                    return false;
                }
                if (TextUtils.isEmpty(et_shu_zhang_ya.getText())){
                    ToastUtil.show("请补全舒张压项");
                    return false;
                }
                Float szy2 = Float.valueOf(et_shu_zhang_ya.getText().toString());
                if (szy2 < 0 || szy2 > 200){
                    ToastUtil.showLong("舒张压填写有误，有效范围0-200，单位mmHg");
                    return false;
                }

                superTijianItemsBean.setShuzhangya(et_shu_zhang_ya.getText().toString());
                superTijianItemsBean.setShousuoya(et_shou_suo_ya.getText().toString());

                superTijianItemsBean.setShuzhangya1(et_shu_zhang_ya_1.getText().toString());
                superTijianItemsBean.setShousuoya1(et_shou_suo_ya_1.getText().toString());
                superTijianItemsBean.setShuzhangya2(et_shu_zhang_ya_2.getText().toString());
                superTijianItemsBean.setShousuoya2(et_shou_suo_ya_2.getText().toString());
                superTijianItemsBean.setShuzhangya3(et_shu_zhang_ya_3.getText().toString());
                superTijianItemsBean.setShousuoya3(et_shou_suo_ya_3.getText().toString());
            }else { //填写异常
                // Only the first reading pair is cleared on -2 or -1; the second and third pairs
                // stay as entered.
                if (xueYaAltertLevel == -2){ //输入异常
                    ToastUtil.showLong("输入异常");
                    et_shou_suo_ya_1.setText("");
                    et_shu_zhang_ya_1.setText("");
                }
                if (xueYaAltertLevel == -1){ //收缩压小等于舒张压
                    ToastUtil.showLong("收缩压小等于舒张压不可保存，请检查");
                    et_shou_suo_ya_1.setText("");
                    et_shu_zhang_ya_1.setText("");
                }
                if (xueYaAltertLevel == 0){ //未多次测量
                    ToastUtil.showLong("请多次测量填写血压值，自动计算均值后再保存");
                }

                // Every non-positive level fails the save, including values other than -2, -1 and
                // 0, which show no message.
                return false;
            }

        }

        if (ll_maibo.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_maibo.getText())){
                ToastUtil.show("请补全脉搏项");
                return false;
            }
            Float mb = Float.valueOf(et_maibo.getText().toString());
            // Pulse must lie in 10-200 inclusive. For example, 9 is rejected and 200 is accepted.
            if (mb < 10 || mb > 200){
                ToastUtil.showLong("脉搏填写有误，有效范围10-200");
                return false;
            }
            superTijianItemsBean.setMaibo(et_maibo.getText().toString());
        }
        if (ll_feihuoliang.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_feihuoliang.getText())){
                ToastUtil.show("请补全肺活量项");
                return false;
            }
            Float fhl = Float.valueOf(et_feihuoliang.getText().toString());
            // Vital capacity must lie in 100-20000 ml inclusive.
            if (fhl < 100 || fhl > 20000){
                ToastUtil.showLong("脉搏填写有误，有效范围100-20000，单位ml");
                return false;
            }
            superTijianItemsBean.setFeihuoliang(et_feihuoliang.getText().toString());
        }


        if (ll_xindiantu.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setXindiantu(xindiantu_str);
            String Xindiantu_ext = "";
            // Unlike the single-choice items, this value is matched with contains, so a
            // multi-choice string that includes code 10 anywhere keeps the free text. Any other
            // selection stores an empty extra field.
            if (xindiantu_str.contains("10")){
                Xindiantu_ext = tv_xindiantu_ext.getText().toString();
            }
            superTijianItemsBean.setXindiantu_ext(Xindiantu_ext);
        }

        return true;
    }

    /**
     * 外科信息校验
     */
    private boolean isWkShiFouQuanMian(){

        if (ll_toubu.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setToubu(toubu_str);

            String Toubu_ext = "";
            if ("3".equals(toubu_str)){
                Toubu_ext = tv_toubu.getText().toString();
            }
            superTijianItemsBean.setToubu_ext(Toubu_ext);
        }

        if (ll_jingbu.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setJingbu(jingbu_str);

            String Jingbu_ext = "";
            if ("4".equals(jingbu_str)){
                Jingbu_ext = tv_jingbu.getText().toString();
            }
            superTijianItemsBean.setJingbu_ext(Jingbu_ext);
        }

        if (ll_xiongbu.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setXiongbu(xiongbu_str);

            String Xiongbu_ext = "";
            if ("5".equals(xiongbu_str)){
                Xiongbu_ext = tv_xiongbu.getText().toString();
            }
            superTijianItemsBean.setXiongbu_ext(Xiongbu_ext);
        }

        if (ll_fubu.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setFubu(fubu_str);

            String Fubu_ext = "";
            // Matched with contains, so code 6 anywhere in a multi-choice value carries over the
            // free text shown in tv_fubu_ext.
            if (fubu_str.contains("6")){
                Fubu_ext = tv_fubu_ext.getText().toString();
            }
            superTijianItemsBean.setFubu_ext(Fubu_ext);
        }

        // Spine checks stop at the first missing item, and each item is written to the bean before
        // the next is checked. A failed save can therefore leave the earlier spine fields already
        // set on superTijianItemsBean.
        if (ll_jizhui.getVisibility() == View.VISIBLE){
            if (TextUtils.isEmpty(ybjc_str)){
                ToastUtil.show("请补充脊柱侧弯一般检查项");
                return false;
            }
            superTijianItemsBean.setJz_ybjc2(ybjc_str);

            if (TextUtils.isEmpty(qqsy_xd_str)){
                ToastUtil.show("请补充前屈试验-胸段项");
                return false;
            }
            superTijianItemsBean.setJz_xd2(qqsy_xd_str);
            superTijianItemsBean.setJz_xd_atr2(qqsy_xd_atr_str);

            if (TextUtils.isEmpty(qqsy_yxd_str)){
                ToastUtil.show("请补充前屈试验-腰胸段项");
                return false;
            }
            superTijianItemsBean.setJz_xyd2(qqsy_yxd_str);
            superTijianItemsBean.setJz_xyd_atr2(qqsy_yxd_atr_str);

            if (TextUtils.isEmpty(qqsy_yd_str)){
                ToastUtil.show("请补充前屈试验-腰段项");
                return false;
            }
            superTijianItemsBean.setJz_yd2(qqsy_yd_str);
            superTijianItemsBean.setJz_yd_atr2(qqsy_yd_atr_str);

            if (TextUtils.isEmpty(ydsy_str)){
                ToastUtil.show("请补充是否进行脊柱运动试验项");
                return false;
            }
            superTijianItemsBean.setJz_ydsy2(ydsy_str);
            // When the spine motion test was done (value 1), all three trunk rotation readings
            // must be present and pass isAtrRight. Otherwise the stored ATR values are blanked.
            if ("1".equals(ydsy_str)){
                if (TextUtils.isEmpty(et_quganxuanzhuan_xd.getText())){
                    ToastUtil.show("请补充躯干旋转测量仪-胸段项");
                    return false;
                }

                if (TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText())){
                    ToastUtil.show("请补充躯干旋转测量仪-腰胸段项");
                    return false;
                }

                if (TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())){
                    ToastUtil.show("请补充躯干旋转测量仪-腰段项");
                    return false;
                }

                // The emptiness of all three fields is checked before any is parsed, so isAtrRight
                // never receives an empty string from here.
                if (!isAtrRight(et_quganxuanzhuan_xd.getText().toString())){
                    ToastUtil.show("胸段ATR度数输入值范围0~50");
                    return false;
                }
                if (!isAtrRight(et_quganxuanzhuan_yxd.getText().toString())){
                    ToastUtil.show("腰胸段ATR度数输入值范围0~50");
                    return false;
                }
                if (!isAtrRight(et_quganxuanzhuan_yd.getText().toString())){
                    ToastUtil.show("腰段ATR度数输入值范围0~50");
                    return false;
                }

                superTijianItemsBean.setJz_yq_xd_atr2(et_quganxuanzhuan_xd.getText().toString());
                superTijianItemsBean.setJz_yq_xyd_atr2(et_quganxuanzhuan_yxd.getText().toString());
                superTijianItemsBean.setJz_yq_yd_atr2(et_quganxuanzhuan_yd.getText().toString());

            }else {
                superTijianItemsBean.setJz_yq_xd_atr2("");
                superTijianItemsBean.setJz_yq_xyd_atr2("");
                superTijianItemsBean.setJz_yq_yd_atr2("");
            }

            if (TextUtils.isEmpty(qh_ybjc_str)){
                ToastUtil.show("请补充脊柱前后弯曲一般检查项");
                return false;
            }
            superTijianItemsBean.setJz_qh_ybjc2(qh_ybjc_str);

            // The prone test is required only when the front-back bending result is 2 or 3. Any
            // other result clears it, so a stale answer is never saved.
            if ("2".equals(qh_ybjc_str) || "3".equals(qh_ybjc_str)){
                if (TextUtils.isEmpty(fwsy_str)){
                    ToastUtil.show("请补充俯卧试验项");
                    return false;
                }
                superTijianItemsBean.setJz_fwcs2(fwsy_str);
            }else {
                superTijianItemsBean.setJz_fwcs2("");
            }

            if (TextUtils.isEmpty(jzbs_str)){
                ToastUtil.show("请补充脊柱病史项");
                return false;
            }
            superTijianItemsBean.setJz_jzbs2(jzbs_str);
            if (TextUtils.isEmpty(csjg_str)){
                ToastUtil.show("请补充初筛结果项");
                return false;
            }
            superTijianItemsBean.setJz_csjg2(csjg_str);

        }

        // Declared outside the visibility check, but it is only written to the bean when the limbs
        // section is shown.
        String Sizhi_ext = "";
        if (ll_sizhi.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setSizhi(sizhi_str);

            if ("3".equals(sizhi_str)){
                Sizhi_ext = tv_sizhi.getText().toString();
            }
            superTijianItemsBean.setSizhi_ext(Sizhi_ext);
        }


        if (ll_pifu.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setPifu(pifu_str);

            String Pifu_ext = "";
            if ("5".equals(pifu_str)){
                Pifu_ext = tv_pifu.getText().toString();
            }
            superTijianItemsBean.setPifu_ext(Pifu_ext);
        }

        if (ll_linba.getVisibility() == View.VISIBLE){
            superTijianItemsBean.setLinba(linba_str);

            String Linba_ext = "";
            // Matched with contains, so code 5 anywhere in a multi-choice value keeps the free
            // text shown in tv_linba_ext.
            if (linba_str.contains("5")){
                Linba_ext = tv_linba_ext.getText().toString();
            }
            superTijianItemsBean.setLinba_ext(Linba_ext);
        }

        return true;
    }

    // 99 is accepted as a special value; otherwise the ATR must lie within 0-50
    private boolean isAtrRight(String string){
        Double aDouble = Double.valueOf(string);
        boolean res = false;
        // For example, 99 and 37.5 both pass, while 51 and -1 fail. Any value other than 99 must
        // lie within 0-50 inclusive.
        if (aDouble == 99){
            res = true;
        }else if (aDouble < 0 || aDouble > 50){
            res = false;
        }else {
            res = true;
        }
        return res;
    }
}
