package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private StudentMessageBean studentInfo;

    private AsuperTiJianItemsBean superTijianItemsBean;


    private LinearLayout ll_shili, ll_yuanshili, ll_jiaozhengshili, ll_okjing, ll_quguang, ll_glass_type, ll_quchi, ll_jiemo,
            ll_jiaomo, ll_jingti, ll_tongkong, ll_yanqiuyundong, ll_yichangshijuexingwei, ll_linchuangyinxiang, ll_jiaomoqulvbanjing, ll_sejue,
            ll_yanwei, ll_chilie, ll_yanwaiguan, ll_yazhou, ll_qitakouqiangkejilu, ll_yanzhouchangdu;


    private EditText et_jiaomoqulvbanjing, et_yanzhouchangdu, et_qitakouqiangkejilu;

    private EditText l_tv_zhou;
    private EditText r_tv_zhou;
    private EditText et_eye_ill, et_eye_ill_other;
    private Spinner spinner_eye_ill;
    private boolean isUniversity = false;
    private boolean isBabyGarden = false;
    private String finalEyeIllType;
    private TextView et_ok_right;
    private TextView et_ok_left;
    private TextView right_eye_no;
    private TextView left_eye_no;
    private TextView right_eye_yes;
    private TextView left_eye_yes;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;

    private TextView l_tv_qiu;
    private TextView l_tv_zhu;

    private TextView tv_linchuangyinxiang_ext;
    private TextView tv_yanwaiguan_ext;
    private TextView tv_yazhou;

    private String yazhou_str = "";
    private String sejue_str = "";
    private String sejue_str_ext = "";
    private String yanwei_str = "";
    private String glass_type_str = "";
    private CheckBox cb_fou_ruya, cb_shi_ruya, cb_fou_qu_chi, cb_shi_qu_chi;
    private String yanwaiguan_str = "";
    private String linchuangyinxiang_str = "";
    private String yichangshijuexingwei_str = "";
    private String yanqiuyundong_str = "";
    private String tongkong_str = "";
    private String jingti_str = "";
    private String jiaomo_str = "";
    private String jiemo_str = "";
    private String chilie_str = "";
    private List<String> list;
    private String permenantDString;
    private String permenantMString;
    private String permenantFString;
    private String babyDString;
    private String babyMString;
    private String babyFString;

    /**
     * Checks every visible eye section in order and copies its values into superTijianItemsBean;
     * it returns false at the first incomplete or out-of-range item, so sections before that point
     * may already be written.
     */
    private boolean isYkShiFouQuanMian() {
        if (ll_shili.getVisibility() == View.VISIBLE) {

            //视力
            if (ll_yuanshili.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(right_eye_no.getText()) || TextUtils.isEmpty(left_eye_no.getText())) {
                    ToastUtil.showLong("请补全远视力项");
                    return false;
                } else {
                    superTijianItemsBean.setLyyou(right_eye_no.getText().toString());
                    superTijianItemsBean.setLyzuo(left_eye_no.getText().toString());
                }
            }
            if (ll_jiaozhengshili.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(right_eye_yes.getText()) || TextUtils.isEmpty(left_eye_yes.getText())) {
                    ToastUtil.showLong("请补全矫正视力项");
                    return false;
                } else {
                    superTijianItemsBean.setDjyou(right_eye_yes.getText().toString());
                    superTijianItemsBean.setDjzuo(left_eye_yes.getText().toString());
                }
            }
            if (ll_okjing.getVisibility() == View.VISIBLE) {
                // Dashes and dots are removed only for the emptiness check, so a field holding
                // just "-" or "." counts as empty.
                String okRightText = et_ok_right.getText().toString().replace("-", "").replace(".", "");
                String okLeftText = et_ok_left.getText().toString().replace("-", "").replace(".", "");
                if (TextUtils.isEmpty(okRightText)) {
                    ToastUtil.showLong("请补全视力-角膜塑形镜度数-右眼项");
                    return false;
                }

                if (TextUtils.isEmpty(okLeftText)) {
                    ToastUtil.showLong("请补全视力-角膜塑形镜度数-左眼项");
                    return false;
                }

                Double leftEyeOk = 0.0;
                Double rightEyeOk = 0.0;
                // On unparseable text both values fall back to 0.0, which the next check rejects,
                // so a bad entry in either eye fails both.
                try {
                    rightEyeOk = Double.valueOf(et_ok_right.getText().toString());
                    leftEyeOk = Double.valueOf(et_ok_left.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showLong("角膜塑形镜度数-右眼、左眼佩戴度数输入不规范，请核实后再输入");
                    rightEyeOk = 0.0;
                    leftEyeOk = 0.0;
                }
                // The save is refused only when both eyes are 0.0; one eye at 0.0 with the other
                // valid passes.
                if (leftEyeOk == 0.0 && rightEyeOk == 0.0) {
                    ToastUtil.showLong("角膜塑形镜度数-右眼、左眼佩戴度数输入不规范，请核实后再输入");
                    return false;
                }

                // 999 skips the -30.00..0.00 range check and is saved as the literal "999" instead
                // of being formatted.
                if (rightEyeOk != 999) {
                    if (rightEyeOk < -30.0 || rightEyeOk > 0.0) {
                        ToastUtil.showLong("角膜塑形镜度数-右眼项有效值范围-30.00~0.00之间");
                        return false;
                    }
                }
                if (leftEyeOk != 999) {
                    if (leftEyeOk < -30.0 || leftEyeOk > 0.0) {
                        ToastUtil.showLong("角膜塑形镜度数-左眼项有效值范围-30.00~0.00之间");
                        return false;
                    }
                }
                //保留两位小数
                DecimalFormat df = new DecimalFormat("0.00");

                String okRight00 = "";
                String okLeft00 = "";
                if (rightEyeOk != 999) {
                    okRight00 = df.format(rightEyeOk);
                } else {
                    okRight00 = "999";
                }

                if (leftEyeOk != 999) {
                    okLeft00 = df.format(leftEyeOk);
                } else {
                    okLeft00 = "999";
                }
                superTijianItemsBean.setOkRight(okRight00);
                superTijianItemsBean.setOkLeft(okLeft00);
            }
            if (ll_glass_type.getVisibility() == View.VISIBLE) {
                superTijianItemsBean.setGlassType(glass_type_str);
            }
        }


        //屈光
        if (ll_quguang.getVisibility() == View.VISIBLE) {

            // The prompt appears only when all six refraction fields are empty; a partial entry
            // goes on to the range check.
            if (TextUtils.isEmpty(r_tv_qiu.getText()) &&
                    TextUtils.isEmpty(l_tv_qiu.getText()) &&
                    TextUtils.isEmpty(r_tv_zhu.getText()) &&
                    TextUtils.isEmpty(l_tv_zhu.getText()) &&
                    TextUtils.isEmpty(r_tv_zhou.getText()) &&
                    TextUtils.isEmpty(l_tv_zhou.getText())) {
                ToastUtil.show("请补全屈光项");
                return false;
            }

            if (!isFineRangeQGDatas()) {
                return false;
            }

            String LSzuo = l_tv_qiu.getText().toString().trim().replace(" ", "");//左眼 球镜
            String LCzuo = l_tv_zhu.getText().toString().trim().replace(" ", "");//左眼 散光
            String LAzuo = l_tv_zhou.getText().toString().trim().replace(" ", "");//左眼 轴位
            String RSyou = r_tv_qiu.getText().toString().trim().replace(" ", "");//右眼 球镜
            String RCyou = r_tv_zhu.getText().toString().trim().replace(" ", "");//右眼 散光
            String RAyou = r_tv_zhou.getText().toString().trim().replace(" ", "");//右眼 轴位
            BigDecimal LS, LC, LST;
            Integer LA, LAT;
            BigDecimal RS, RC, RST;
            Integer RA, RAT;

            // A cylinder string containing "-", the text "0.00" or exactly "999" is stored as
            // entered; anything else is parsed as a plus cylinder and transposed below.
            if (LCzuo.contains("-") || LCzuo.contains("0.00") || LCzuo.equals("999")) {
                //柱镜已是负值形式，直接保存
                superTijianItemsBean.setSzuo(LSzuo);
                superTijianItemsBean.setCzuo(LCzuo);
                superTijianItemsBean.setAzuo(LAzuo);
            } else {
                //正柱镜转换为负柱镜：球镜 = 球镜 + 柱镜，柱镜取反，轴位转 90 度
                try {
                    LS = new BigDecimal(LSzuo);
                    LC = new BigDecimal(LCzuo);
                    LA = Integer.valueOf(LAzuo);
                    // 999 is kept as a sentinel rather than a number, so the sphere is not shifted
                    // by the cylinder when it holds 999.
                    if (!LSzuo.equals("999")) {
                        LS = LS.add(LC);
                    }
                    // C - 2C is the negation of the cylinder: e.g. sphere -1.00 with cylinder
                    // +0.50 at axis 30 becomes sphere -0.50, cylinder -0.50, axis 120.
                    LST = LC.subtract(LC.multiply(new BigDecimal(2)));
                    LST = LST.setScale(2, BigDecimal.ROUND_HALF_UP);
                    LAT = LA;
                    // Axis rotates by 90 so the result stays in 1..180: values above 90 drop by 90
                    // and all others rise by 90 (0 becomes 90); the 999 sentinel passes through
                    // unchanged.
                    if (LA != 999) {
                        if (LA > 90) LAT -= 90;
                        else LAT += 90;
                    } else {
                        LAT = 999;
                    }
                } catch (Exception e) {
                    ToastUtil.showLong("屈光数据异常，请检查或重新输入异常数据");
                    e.printStackTrace();
                    return false;
                }
                String sst = string2BigDecimal(LS + "");
                // Any sphere whose formatted text contains 999 is collapsed back to the bare
                // sentinel "999".
                sst = sst.contains("999") ? "999" : sst;
                superTijianItemsBean.setSzuo(sst);
                superTijianItemsBean.setCzuo(LST.toString());
                superTijianItemsBean.setAzuo(LAT.toString());
            }

            // The right eye uses the same rule as the left: negative, "0.00" or "999" cylinders
            // are stored verbatim, others are transposed.
            if (RCyou.contains("-") || RCyou.contains("0.00") || RCyou.equals("999")) {
                //柱镜已是负值形式，直接保存
                superTijianItemsBean.setSyou(RSyou);
                superTijianItemsBean.setCyou(RCyou);
                superTijianItemsBean.setAyou(RAyou);
            } else {
                //正柱镜转换为负柱镜：球镜 = 球镜 + 柱镜，柱镜取反，轴位转 90 度
                try {
                    RS = new BigDecimal(RSyou);
                    RC = new BigDecimal(RCyou);
                    RA = Integer.valueOf(RAyou);
                    if (!RSyou.equals("999")) {
                        RS = RS.add(RC);
                    }
                    RST = RC.subtract(RC.multiply(new BigDecimal(2)));
                    RST = RST.setScale(2, BigDecimal.ROUND_HALF_UP);
                    RAT = RA;
                    if (RA != 999) {
                        if (RA > 90) RAT -= 90;
                        else RAT += 90;
                    } else {
                        RAT = 999;
                    }
                } catch (Exception e) {
                    ToastUtil.showLong("屈光数据异常，请检查或重新输入异常数据");
                    e.printStackTrace();
                    return false;
                }
                String ssy = string2BigDecimal(RS + "");
                ssy = ssy.contains("999") ? "999" : ssy;
                superTijianItemsBean.setSyou(ssy);
                superTijianItemsBean.setCyou(RST.toString());
                superTijianItemsBean.setAyou(RAT.toString());
            }
            // With fewer than two refraction photos the stored photo URL is cleared; a null list
            // leaves it as it is.
            if (list != null && list.size() < 2) {
                studentInfo.setQuGuangPicsUrl("");
            }
            // Eye disease is written only when the refraction section is visible.
            setEyeIllToBean();
        }

        //眼外观
        if (ll_yanwaiguan.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(yanwaiguan_str)) {
                ToastUtil.show("请选择 眼科-眼外观 项目");
                return false;
            }
            superTijianItemsBean.setYwg2(yanwaiguan_str);
            // The extra appearance text is kept only when the selection contains "4"; otherwise it
            // is cleared.
            superTijianItemsBean.setYwg_ext(yanwaiguan_str.contains("4") ? tv_yanwaiguan_ext.getText().toString() : "");
        }

        //眼位
        if (ll_yanwei.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(yanwei_str)) {
                ToastUtil.show("请选择 眼科-眼位 项目");
                return false;
            }
            superTijianItemsBean.setYanwei(yanwei_str);
        }


        if (ll_sejue.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setSejue(sejue_str);
            // The color vision extra text is kept only when the selection is exactly "4".
            superTijianItemsBean.setSejue_ext("4".equals(sejue_str) ? sejue_str_ext : "");
        }

        if (ll_jiemo.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(jiemo_str)) {
                ToastUtil.show("请选择 眼科-结膜 项目");
                return false;
            }
            superTijianItemsBean.setConjunctiva(jiemo_str);
        }

        if (ll_jiaomo.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(jiaomo_str)) {
                ToastUtil.show("请选择 眼科-角膜 项目");
                return false;
            }
            superTijianItemsBean.setCorneal(jiaomo_str);
        }


        if (ll_jingti.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(jingti_str)) {
                ToastUtil.show("请选择 眼科-晶体 项目");
                return false;
            }
            superTijianItemsBean.setCrystal(jingti_str);
        }


        if (ll_tongkong.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(tongkong_str)) {
                ToastUtil.show("请选择 眼科-瞳孔 项目");
                return false;
            }

            superTijianItemsBean.setPupil(tongkong_str);
        }

        if (ll_yanqiuyundong.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(yanqiuyundong_str)) {
                ToastUtil.show("请选择 眼科-眼球运动 项目");
                return false;
            }
            superTijianItemsBean.setEyeball(yanqiuyundong_str);
        }

        if (ll_yichangshijuexingwei.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(yichangshijuexingwei_str)) {
                ToastUtil.show("请选择 眼科-异常视觉行为 项目");
                return false;
            }
            superTijianItemsBean.setAbnormal_visual_behavior(yichangshijuexingwei_str);
        }

        if (ll_jiaomoqulvbanjing.getVisibility() == View.VISIBLE) {
            // An empty field skips the 35..50 check and is still saved as empty text; a null from
            // strToDouble also skips the check.
            if (!TextUtils.isEmpty(et_jiaomoqulvbanjing.getText())) {
                Double jiaomoqulvbanjing = strToDouble(et_jiaomoqulvbanjing.getText().toString().trim());
                if (jiaomoqulvbanjing != null && (jiaomoqulvbanjing < 35 || jiaomoqulvbanjing > 50)) {
                    ToastUtil.show("角膜曲率半径输入值范围为35.00~50.00");
                    return false;
                }
            }
            superTijianItemsBean.setRadius_curvature_cornea(et_jiaomoqulvbanjing.getText().toString());
        }


        if (ll_yanzhouchangdu.getVisibility() == View.VISIBLE) {
            // Same pattern as the corneal radius, with the range 15..30.
            if (!TextUtils.isEmpty(et_yanzhouchangdu.getText())) {
                Double yanzhouchangdu = strToDouble(et_yanzhouchangdu.getText().toString().trim());
                if (yanzhouchangdu != null && (yanzhouchangdu < 15 || yanzhouchangdu > 30)) {
                    ToastUtil.show("眼轴长度输入值范围为15.00~30.00");
                    return false;
                }
            }
            superTijianItemsBean.setAxial_length(et_yanzhouchangdu.getText().toString());
        }

        //临床印象
        if (ll_linchuangyinxiang.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(linchuangyinxiang_str)) {
                ToastUtil.show("请选择 眼科-临床印象 项目");
                return false;
            }

            // Selecting an option containing "9" requires the extra clinical impression text; the
            // extra text is saved whatever the selection.
            if (linchuangyinxiang_str.contains("9") && TextUtils.isEmpty(tv_linchuangyinxiang_ext.getText())) {
                ToastUtil.show("请填写 眼科-其他临床印象 项目");
                return false;
            }

            superTijianItemsBean.setClinical_impression(linchuangyinxiang_str);
            superTijianItemsBean.setClinical_impression_ext(tv_linchuangyinxiang_ext.getText().toString());
        }
        return true;
    }

    private void setEyeIllToBean() {
        // Maps the spinner position to a stored code; positions 2 and 3 also save their own free
        // text, with ASCII commas made full width and newlines removed.
        switch (spinner_eye_ill.getSelectedItemPosition()) {
            case 0:
                finalEyeIllType = "6";
                studentInfo.setEyeIllExt("");
                break;
            case 1:
                finalEyeIllType = "3";
                studentInfo.setEyeIllExt("");
                break;
            case 2:
                finalEyeIllType = "7";
                studentInfo.setEyeIllExt(et_eye_ill.getText().toString().trim().replace(",", "，").replace("\n", ""));
                break;
            case 3:
                finalEyeIllType = "5";
                studentInfo.setEyeIllExt(et_eye_ill_other.getText().toString().trim().replace(",", "，").replace("\n", ""));
                break;
            default:
                finalEyeIllType = "6";
                studentInfo.setEyeIllExt("");
                break;
        }
        studentInfo.setEyeIll(finalEyeIllType);
    }

    //口腔
    private boolean isKqkShiFouQuanMian() {
        if (ll_chilie.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(chilie_str)) {
                ToastUtil.show("请选择 口腔科-齿列 项目");
                return false;
            }
            superTijianItemsBean.setDentition(chilie_str);
        }

        if (ll_yazhou.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(yazhou_str)) {
                ToastUtil.show("请选择 口腔科-牙周 项目");
                return false;
            }
            superTijianItemsBean.setYazhou(yazhou_str);
            // The periodontal extra text is kept only when the selection is exactly "3".
            superTijianItemsBean.setYazhou_ext("3".equals(yazhou_str) ? tv_yazhou.getText().toString() : "");
        }

        if (ll_quchi.getVisibility() == View.VISIBLE) {
            if (!cb_fou_qu_chi.isChecked() && !cb_shi_qu_chi.isChecked()) {
                ToastUtil.show("请补全牙齿项");
                return false;
            }
            // University and kindergarten students skip the primary tooth question because
            // saveCheckDataJiangSuSpecialHasRuYa sets the value for them.
            if (!cb_shi_ruya.isChecked() && !cb_fou_ruya.isChecked() && !isUniversity && !isBabyGarden) {
                ToastUtil.show("请补全是否有乳牙项");
                return false;
            }
            //保存是否有乳牙
            saveCheckDataJiangSuSpecialHasRuYa();

            // The no-caries box is checked first, so when both boxes are ticked it wins in this
            // step.
            if (cb_fou_qu_chi.isChecked()) {//无龋齿
                baoCunQuChiFou();
            } else if (cb_shi_qu_chi.isChecked()) {//有龋齿
                //赋值龋齿相关参数
                saveOriginCheckDataQuChi();
            }
            //其他龋齿判断条件
            if (cb_shi_qu_chi.isChecked()) {
                // The six D/M/F strings are read with equals and must be non-null here; they are
                // expected to be filled by the save calls just above.
                if (permenantDString.equals("") && permenantMString.equals("") && permenantFString.equals("") && babyDString.equals("") && babyMString.equals("") && babyFString.equals("")) {
                    ToastUtil.show("龋齿不能为空");
                    return false;
                }
            }

        }

        if (ll_qitakouqiangkejilu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setQtkqjl(et_qitakouqiangkejilu.getText().toString());
        }
        return true;
    }

    /**
     * Setting order matters: the checkbox choice is written first and then overridden, so a
     * kindergarten student always gets "1" even if the university flag is also set.
     */
    private void saveCheckDataJiangSuSpecialHasRuYa() {
        if (cb_shi_ruya.isChecked()) {
            superTijianItemsBean.setSfyry2("1");
        } else if (cb_fou_ruya.isChecked()) {
            superTijianItemsBean.setSfyry2("2");
        }
        if (isUniversity) {//大学固定为无乳牙
            superTijianItemsBean.setSfyry2("2");
        }
        if (isBabyGarden) {//幼儿园固定为有乳牙
            superTijianItemsBean.setSfyry2("1");
        }
    }
}
