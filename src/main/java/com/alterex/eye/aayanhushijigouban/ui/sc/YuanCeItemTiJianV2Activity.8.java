package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.text.DecimalFormat;

/**
 * Screen that fills an AsuperTiJianItemsBean from the exam form rows and checks them before
 * saving.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private AsuperTiJianItemsBean superTijianItemsBean;

    private LinearLayout ll_yazhou, ll_sejue, ll_jiemoyan, ll_shayan;

    /**
     * Checks each visible general-exam row in order and copies its values into the bean; the first
     * failure shows a toast and returns false. Hidden rows leave their bean fields untouched, and
     * fields stored before a failure stay stored.
     */
    private boolean isJcjcShiFouQuanMian() {
        if (ll_shengao.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_shengao.getText())) {
                ToastUtil.show("请补全身高项");
                return false;
            }
            Float shengao = Float.valueOf(et_shengao.getText().toString());
            // 999 skips the range check; otherwise 80 to 210 inclusive is required.
            if ((shengao < 80 || shengao > 210) && shengao != 999f) {
                ToastUtil.showLong("身高值填写有误，有效范围80-210，单位cm");
                return false;
            }
            superTijianItemsBean.setShengao(et_shengao.getText().toString());
            // The development grade is saved together with height, and the nutrition grade
            // together with weight.
            superTijianItemsBean.setFayu(fayu_str);
        }
        if (ll_tizhong.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_tizhong.getText())) {
                ToastUtil.show("请补全体重项");
                return false;
            }
            Float tizhong = Float.valueOf(et_tizhong.getText().toString());
            // 10 itself is rejected; the accepted range is above 10 up to 200, or exactly 999.
            if ((tizhong <= 10f || tizhong > 200) && tizhong != 999f) {
                ToastUtil.showLong("体重值填写有误，有效范围10-200，单位kg");
                return false;
            }
            superTijianItemsBean.setTizhong(et_tizhong.getText().toString());
            superTijianItemsBean.setYingyang(yingyang_str);
        }
        if (ll_guling.getVisibility() == View.VISIBLE) {
            // An empty bone-age field is saved as "999"; a filled one must be 1 to 99.
            String guling = "999";
            if (TextUtils.isEmpty(et_guling.getText())) {
            } else {
                guling = et_guling.getText().toString().trim();

                Float gulingValue = Float.valueOf(guling);
                if (gulingValue < 1f || gulingValue > 99f) {
                    ToastUtil.showLong("请检查骨龄值填写是否正确");
                    return false;
                }
            }
            superTijianItemsBean.setGuling(guling);
        }

        if (ll_yaowei.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_yaowei.getText())) {
                ToastUtil.show("请补全腰围项");
                return false;
            }
            superTijianItemsBean.setYaowei(et_yaowei.getText().toString());
        }
        if (ll_tunwei.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_tunwei.getText())) {
                ToastUtil.show("请补全臀围项");
                return false;
            }
            superTijianItemsBean.setTunwei(et_tunwei.getText().toString());
        }
        if (ll_feihuoliang.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_feihuoliang.getText())) {
                ToastUtil.show("请补全肺活量项");
                return false;
            }
            superTijianItemsBean.setFeihuoliang(et_feihuoliang.getText().toString());
        }
        if (ll_xueya_all.getVisibility() == View.VISIBLE) {
            // Readings are checked and saved only when the level is above 0; any level of 0 or
            // below always blocks saving and only changes the toast.
            if (xueYaAltertLevel > 0) {
                if (TextUtils.isEmpty(et_shou_suo_ya.getText())) {
                    ToastUtil.show("请补全收缩压项");
                    return false;
                }
                Float shoushuya = Float.valueOf(et_shou_suo_ya.getText().toString());
                if ((shoushuya < 0 || shoushuya > 300) && shoushuya != 999f) {
                    ToastUtil.showLong("收缩压填写有误，有效范围0-300，单位mmHg");
                    return false;
                }

                if (TextUtils.isEmpty(et_shu_zhang_ya.getText())) {
                    ToastUtil.show("请补全舒张压项");
                    return false;
                }
                Float shuzhangya = Float.valueOf(et_shu_zhang_ya.getText().toString());
                if ((shuzhangya < 0 || shuzhangya > 200) && shuzhangya != 999f) {
                    ToastUtil.showLong("舒张压填写有误，有效范围0-200，单位mmHg");
                    return false;
                }
                superTijianItemsBean.setShuzhangya(et_shu_zhang_ya.getText().toString());
                superTijianItemsBean.setShousuoya(et_shou_suo_ya.getText().toString());
                // The three individual readings are copied without range checks and may be empty.
                superTijianItemsBean.setShuzhangya1(et_shu_zhang_ya_1.getText().toString());
                superTijianItemsBean.setShousuoya1(et_shou_suo_ya_1.getText().toString());
                superTijianItemsBean.setShuzhangya2(et_shu_zhang_ya_2.getText().toString());
                superTijianItemsBean.setShousuoya2(et_shou_suo_ya_2.getText().toString());
                superTijianItemsBean.setShuzhangya3(et_shu_zhang_ya_3.getText().toString());
                superTijianItemsBean.setShousuoya3(et_shou_suo_ya_3.getText().toString());

            } else {
                // Level -2 also clears the first pair of readings so they can be entered again.
                if (xueYaAltertLevel == -2) {
                    ToastUtil.showLong("输入异常");
                    et_shou_suo_ya_1.setText("");
                    et_shu_zhang_ya_1.setText("");
                } else if (xueYaAltertLevel == -1) {
                    ToastUtil.showLong("收缩压均值小等于舒张压均值不可保存");
                } else if (xueYaAltertLevel == 0) {
                    ToastUtil.showLong("请多次测量填写血压值，自动计算均值后再保存");
                }
                return false;
            }

        }
        if (ll_maibo.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_maibo.getText())) {
                ToastUtil.show("请补全脉搏项");
                return false;
            }
            superTijianItemsBean.setMaibo(et_maibo.getText().toString());
        }
        if (ll_jibingshi.getVisibility() == View.VISIBLE) {
            // Passes only when the selection string contains "1" or "2"; otherwise the history
            // item counts as unanswered.
            if (!jiwangbingshi_str.contains("1") && !jiwangbingshi_str.contains("2")) {
                ToastUtil.show("请补全既往病史项");
                return false;
            }
            superTijianItemsBean.setJiwangbingshi2(jiwangbingshi_str);//保存既往病史
            superTijianItemsBean.setJibingshi(jiwangbingshi_str_ext);
        }
        if (ll_jinqifarekesoushi.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_jinqifarekesoushi.getText())) {
                ToastUtil.show("请补全近期发热咳嗽史项");
                return false;
            }
            superTijianItemsBean.setJinqifarekesoushi(et_jinqifarekesoushi.getText().toString());

        }
        if (ll_qitabushizhengzhuang.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_qitabushizhengzhuang.getText())) {
                ToastUtil.show("请补全其他不适症状项");
                return false;
            }
            superTijianItemsBean.setQitabushizhengzhuang(et_qitabushizhengzhuang.getText().toString());

        }
        return true;
    }

    /**
     * Same contract for the ENT, dental and eye rows: visible rows only, stop at the first
     * failure, and earlier writes are kept.
     */
    private boolean isWgkShiFouQuanMian() {
        if (ll_erbu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setErbu(erbu_str);
            superTijianItemsBean.setErbu_ext("3".equals(erbu_str) ? tv_erbu.getText().toString() : "");
        }
        if (ll_tingli.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_tingli.getText())) {
                ToastUtil.show("请补全听力项");
                return false;
            }
            superTijianItemsBean.setTingli(et_tingli.getText().toString());
        }
        if (ll_bibu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setBibu(bibu_str);
            superTijianItemsBean.setBibu_ext("3".equals(bibu_str) ? tv_bibu.getText().toString() : "");
        }
        if (ll_xiujue.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setXiujue(xiujue_str);
        }
        if (ll_houbu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setHoubu2(houbu_str);
            superTijianItemsBean.setHoubu_ext("3".equals(houbu_str) ? tv_houbu.getText().toString() : "");
        }
        if (ll_biantaoti.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setBiantaoti(biantaoti_str);
            superTijianItemsBean.setBiantaoti_ext("3".equals(biantaoti_str) ? tv_biantaoti.getText().toString() : "");
        }
        if (ll_quchi.getVisibility() == View.VISIBLE) {

            // If both boxes are checked, the "no caries" branch wins.
            if (cb_fou_qu_chi.isChecked() || cb_shi_qu_chi.isChecked()) {
                if (cb_fou_qu_chi.isChecked()) {
                    baoCunQuChiFou();
                } else if (cb_shi_qu_chi.isChecked()) {
                    saveOriginCheckDataQuChi();
                }
                // The bean has already been written by the branches above before this emptiness
                // check can reject the entry.
                if (cb_shi_qu_chi.isChecked()) {
                    if (permenantDString.equals("")
                            && permenantMString.equals("")
                            && permenantFString.equals("")
                            && babyDString.equals("")
                            && babyMString.equals("")
                            && babyFString.equals("")) {
                        ToastUtil.show("龋齿不能为空");
                        return false;
                    }
                }
            } else {
                ToastUtil.show("请补全龋齿项");
                return false;
            }
        }
        // Each "_ext" field takes its text only when option "3" is selected; any other choice
        // clears it to "".
        if (ll_yazhou.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setYazhou(yazhou_str);
            superTijianItemsBean.setYazhou_ext("3".equals(yazhou_str) ? tv_yazhou.getText().toString() : "");
        }

        if (ll_yanwei.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setYanwei(yanwei_str);

        }

        if (ll_sejue.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setSejue(sejue_str);
            // For colour vision the extra text is kept only for option "4", and it comes from a
            // string field rather than a view.
            superTijianItemsBean.setSejue_ext("4".equals(sejue_str) ? sejue_str_ext : "");

        }
        if (ll_jiemoyan.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setJiemoyan(jiemoyan_str);
            superTijianItemsBean.setJiemoyan_ext("3".equals(jiemoyan_str) ? tv_jiemoyan.getText().toString() : "");
        }
        if (ll_shayan.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setShayan(shayan_str);
            superTijianItemsBean.setShayan_ext("3".equals(shayan_str) ? tv_shayan.getText().toString() : "");

        }
        if (ll_shili.getVisibility() == View.VISIBLE) {
            if (glass_type_str.equals("3")) {

                // Dashes and dots are stripped before the empty check, so an entry of only "-" or
                // "." counts as empty.
                if (TextUtils.isEmpty(et_ok_right.getText().toString().replace("-", "").replace(".", ""))) {
                    ToastUtil.showLong("请补全视力-夜戴角膜塑形镜-右眼项");
                    return false;
                }
                if (TextUtils.isEmpty(et_ok_left.getText().toString().replace("-", "").replace(".", ""))) {
                    ToastUtil.showLong("请补全视力-夜戴角膜塑形镜-左眼项");
                    return false;
                }

                Double rightOk = 0.00;
                Double leftOk = 0.00;
                // A parse failure leaves both values at 0.00, so the zero check below rejects the
                // entry.
                try {
                    rightOk = Double.valueOf(et_ok_right.getText().toString());
                    leftOk = Double.valueOf(et_ok_left.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showLong("夜戴角膜塑形镜-右眼、左眼佩戴度数输入不规范，请核实后再输入");
                    rightOk = 0.00;
                    leftOk = 0.00;
                }
                // Both eyes at 0.00 is rejected, but one eye at 0.00 is allowed.
                if (rightOk == 0.00 && leftOk == 0.00) {
                    ToastUtil.showLong("夜戴角膜塑形镜-右眼、左眼佩戴度数输入不规范，请核实后再输入");
                    return false;
                }
                // 999 is let through; any other value must lie in -30.00 to 0.00, inclusive.
                if (rightOk != 999.00 && (rightOk < -30.0 || rightOk > 0.0)) {
                    ToastUtil.showLong("夜戴角膜塑形镜-右眼项有效值范围-30.00~0.00之间");
                    return false;
                }
                if (leftOk != 999.00 && (leftOk < -30.0 || leftOk > 0.0)) {
                    ToastUtil.showLong("夜戴角膜塑形镜-左眼项有效值范围-30.00~0.00之间");
                    return false;
                }
                // The stored values always have two decimals, e.g. -2.5 is saved as "-2.50" and
                // 999 as "999.00".
                DecimalFormat df = new DecimalFormat("0.00");
                String okRight = df.format(rightOk);//格式化
                String okLeft = df.format(leftOk);//格式化

                superTijianItemsBean.setOkRight(okRight);
                superTijianItemsBean.setOkLeft(okLeft);

                // Under type "3", any naked-eye value raises the overwrite dialog in mode 2 and
                // blocks saving, so night-lens and naked-eye results are never saved together.
                if (TextUtils.isEmpty(right_eye_no.getText()) && TextUtils.isEmpty(left_eye_no.getText())) {
                    //检查到lyyou/lyzuo有值，就弹窗询问是否覆盖
                } else {
                    showDialogIfClearLuoOrGlassDatas(2);
                    return false;
                }
            } else {
                // Any glass type other than "3" clears the night-lens values in the bean.
                superTijianItemsBean.setOkRight("");
                superTijianItemsBean.setOkLeft("");
            }
            superTijianItemsBean.setGlassType(glass_type_str);

            // For type "3" this point is only reached with both naked-eye fields empty, so this
            // check then demands a with-glasses value, and the check below demands both eyes.
            if (TextUtils.isEmpty(right_eye_no.getText())
                    && TextUtils.isEmpty(left_eye_no.getText())
                    && TextUtils.isEmpty(right_eye_yes.getText())
                    && TextUtils.isEmpty(left_eye_yes.getText())) {
                ToastUtil.show("请补全视力项");
                return false;
            }
            // Under type "4", any with-glasses value raises the overwrite dialog in mode 1 and
            // blocks saving; the with-glasses fields are then stored as "".
            if (glass_type_str.equals("4")) {
                if (TextUtils.isEmpty(right_eye_yes.getText())
                        && TextUtils.isEmpty(left_eye_yes.getText())) {
                } else {
                    showDialogIfClearLuoOrGlassDatas(1);
                    return false;
                }
                //不戴镜
                superTijianItemsBean.setLyyou(right_eye_no.getText().toString());
                superTijianItemsBean.setLyzuo(left_eye_no.getText().toString());
                superTijianItemsBean.setDjyou("");
                superTijianItemsBean.setDjzuo("");
            } else {
                //戴镜
                if (TextUtils.isEmpty(right_eye_yes.getText()) || TextUtils.isEmpty(left_eye_yes.getText())) {
                    ToastUtil.showLong("请补全戴镜视力");
                    return false;
                }
                superTijianItemsBean.setLyyou(right_eye_no.getText().toString());
                superTijianItemsBean.setLyzuo(left_eye_no.getText().toString());
                superTijianItemsBean.setDjyou(right_eye_yes.getText().toString());
                superTijianItemsBean.setDjzuo(left_eye_yes.getText().toString());
            }
        }
        if (ll_quguang.getVisibility() == View.VISIBLE) {

            if (TextUtils.isEmpty(r_tv_qiu.getText()) && TextUtils.isEmpty(l_tv_qiu.getText()) && TextUtils.isEmpty(r_tv_zhu.getText()) && TextUtils.isEmpty(l_tv_zhu.getText()) && TextUtils.isEmpty(r_tv_zhou.getText()) && TextUtils.isEmpty(l_tv_zhou.getText())) {
                ToastUtil.show("请补全屈光项");
                return false;
            }

            // The six refraction values are written to the bean only after the range check passes.
            if (!isFineRangeQGDatas()) return false;
            superTijianItemsBean.setSyou(r_tv_qiu.getText().toString());
            superTijianItemsBean.setCyou(r_tv_zhu.getText().toString());
            superTijianItemsBean.setAyou(r_tv_zhou.getText().toString());
            superTijianItemsBean.setSzuo(l_tv_qiu.getText().toString());
            superTijianItemsBean.setCzuo(l_tv_zhu.getText().toString());
            superTijianItemsBean.setAzuo(l_tv_zhou.getText().toString());

        }
        return true;
    }


    /**
     * Marks caries as "0" and sets all six tooth counts to "NO", keeping the fields and the bean
     * in step.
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
     * Option strings start as "" so that equals checks and setters see "" rather than null when
     * nothing is chosen.
     */
    private String yingyang_str = "";
    private String erbu_str = "";
    private String bibu_str = "";
    private String biantaoti_str = "";
    private String yazhou_str = "";
    private String sejue_str = "";
    private String sejue_str_ext = "";
    private String jiemoyan_str = "";
    private String shayan_str = "";
    private String xiujue_str = "";
    private String yanwei_str = "";
    private String houbu_str = "";
    private String glass_type_str = "";

    /**
     * These have no initial value; they stay null until one of the caries save paths sets them.
     */
    private String permenantDString;
    private String permenantMString;
    private String permenantFString;
    private String babyDString;
    private String babyMString;
    private String babyFString;


    private String fayu_str = "";
    private EditText et_shengao, et_tunwei;
    private EditText et_tizhong;
    private EditText et_guling;
    private EditText et_tingli;
    private EditText et_yaowei;
    private TextView et_shu_zhang_ya, et_shou_suo_ya;
    private EditText et_shu_zhang_ya_1, et_shou_suo_ya_1;
    private EditText et_shu_zhang_ya_2, et_shou_suo_ya_2;
    private EditText et_shu_zhang_ya_3, et_shou_suo_ya_3;

    private EditText et_maibo;
    private EditText et_feihuoliang;
    private EditText et_jinqifarekesoushi;
    private EditText et_qitabushizhengzhuang;

    private CheckBox cb_fou_qu_chi, cb_shi_qu_chi;

    private LinearLayout ll_yaowei, ll_tunwei, ll_jinqifarekesoushi, ll_qitabushizhengzhuang;
    private LinearLayout ll_tizhong, ll_guling;
    private LinearLayout ll_tingli;
    private LinearLayout ll_xueya_all;
    private LinearLayout ll_maibo;
    private LinearLayout ll_jibingshi;
    private LinearLayout ll_shengao;
    private LinearLayout ll_feihuoliang;
    private LinearLayout ll_erbu, ll_bibu, ll_biantaoti, ll_quchi, ll_houbu;
    private LinearLayout ll_xiujue, ll_yanwei, ll_shili, ll_quguang;

    private String jiwangbingshi_str, jiwangbingshi_str_ext;

    private TextView tv_erbu, tv_bibu, tv_biantaoti, tv_houbu, tv_yazhou, tv_jiemoyan, tv_shayan;

    private TextView et_ok_right, et_ok_left;

    private TextView right_eye_no, left_eye_no, right_eye_yes, left_eye_yes;
    private EditText l_tv_zhou, r_tv_zhou;
    private TextView l_tv_qiu, l_tv_zhu, r_tv_qiu, r_tv_zhu;
    private int xueYaAltertLevel = 0;// 0:请填写数值 -1 收缩压<=舒张压 -2 输入异常

}
