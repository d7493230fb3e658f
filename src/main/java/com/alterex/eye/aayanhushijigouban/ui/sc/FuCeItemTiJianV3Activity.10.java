package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private CheckBox cb_fou_qu_chi;
    private CheckBox cb_shi_qu_chi;
    private TextView et_ok_left;
    private TextView et_ok_right;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView left_eye_no;
    private TextView left_eye_yes;
    private LinearLayout ll_glass_type;
    private LinearLayout ll_jiaozhengshili;
    private LinearLayout ll_okjing;
    private LinearLayout ll_quchi;
    private LinearLayout ll_quguang;
    private LinearLayout ll_shili;
    private LinearLayout ll_waishengzhiqi;
    private LinearLayout ll_yazhou;
    private LinearLayout ll_yuanshili;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private TextView right_eye_no;
    private TextView right_eye_yes;
    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private TextView tv_waishengzhiqi_ext;
    private TextView tv_yazhou;
    private boolean warnSl = true;
    private boolean warnQg = true;
    private String mShiFouTiShiWuCha = "";
    private String sexStr = "";
    private String yazhou_str = "";
    private String glass_type_str = "";
    private String waishengzhiqi_str;
    private List<String> list;
    private String permenantDString;
    private String permenantMString;
    private String permenantFString;
    private String babyDString;
    private String babyMString;
    private String babyFString;

    /**
     * Checks every visible eye section, copies its values into superTijianItemsBean and returns
     * false at the first gap or out-of-range value after showing a toast. Setters before a failing
     * check have already run, so the bean can be partly updated.
     */
    private boolean isYkShiFouQuanMian() {
        if (ll_shili.getVisibility() == View.VISIBLE) {
        if (ll_yuanshili.getVisibility() == View.VISIBLE) {
    if (TextUtils.isEmpty(right_eye_no.getText()) || TextUtils.isEmpty(left_eye_no.getText())) {
        ToastUtil.showLong("请补全远视力项");
        return false;
    }
    superTijianItemsBean.setLyyou2(right_eye_no.getText().toString());
    superTijianItemsBean.setLyzuo2(left_eye_no.getText().toString());
}

        if (ll_jiaozhengshili.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(right_eye_yes.getText()) || TextUtils.isEmpty(left_eye_yes.getText())) {
        ToastUtil.showLong("请补全矫正视力项");
        return false;
        }
        superTijianItemsBean.setDjyou2(right_eye_yes.getText().toString());
        superTijianItemsBean.setDjzuo2(left_eye_yes.getText().toString());
        }

        if (ll_yuanshili.getVisibility() == View.VISIBLE ||
                ll_jiaozhengshili.getVisibility() == View.VISIBLE) {
        // The vision comparison runs only when mShiFouTiShiWuCha is "1" and warnSl is set; a
        // failing comparison opens a dialog and blocks the save.
        if (mShiFouTiShiWuCha.equals("1") && warnSl) {
        boolean flag = CompareUtil.compareVisionShiFouTongGuo(superTijianItemsBean, studentInfo.getChosen());
        if (!flag) {
        String tipContent = "视力误差较大";
        showErrorTooBigDialog(tipContent);
        return false;
        }
        }
        }


        if (ll_okjing.getVisibility() == View.VISIBLE) {
        // Stripping "-" and "." rejects input made only of those characters, such as "-" or "-.",
        // before parsing.
        if (TextUtils.isEmpty(
        et_ok_right.getText().toString().replace("-", "").replace(".", ""))) {
        ToastUtil.showLong("请补全视力-角膜塑形镜度数-右眼项");
        return false;
        }
        if (TextUtils.isEmpty(
        et_ok_left.getText().toString().replace("-", "").replace(".", ""))) {
        ToastUtil.showLong("请补全视力-角膜塑形镜度数-左眼项");
        return false;
        }
        Double rightOK = 0.00D;
        Double leftOK = 0.00D;
        try {
        rightOK = Double.valueOf(et_ok_right.getText().toString());
        leftOK = Double.valueOf(et_ok_left.getText().toString());
        } catch (NumberFormatException e) {
        ToastUtil.showLong("角膜塑形镜度数-右眼、左眼佩戴度数输入不规范，请核实后再输入");
        rightOK = 0.00D;
        leftOK = 0.00D;
        }
        // Both eyes zero is rejected, but one eye at zero with the other set is accepted.
        if (rightOK == 0.00 && leftOK == 0.00) {
        ToastUtil.showLong("角膜塑形镜度数-右眼、左眼佩戴度数输入不规范，请核实后再输入");
        return false;
        }
        // 999 is a marker that skips the -30.00..0.00 range and is stored as the literal string
        // "999".
        if (rightOK != 999) {
        if (rightOK < -30.00 || rightOK > 0.00) {
        ToastUtil.showLong("角膜塑形镜度数-右眼项有效值范围-30.00~0.00之间");
        return false;
        }
        }
        if (leftOK != 999) {
        if (leftOK < -30.00 || leftOK > 0.00) {
        ToastUtil.showLong("角膜塑形镜度数-左眼项有效值范围-30.00~0.00之间");
        return false;
        }
        }
        // Values are stored with two decimals, so -2.5 becomes "-2.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String rightOK_toString = "999";
        String leftOK_toString = "999";
        if (rightOK != 999) {
        rightOK_toString = decimalFormat.format(rightOK);
        }
        if (leftOK != 999) {
        leftOK_toString = decimalFormat.format(leftOK);
        }
        superTijianItemsBean.setOkRight2(rightOK_toString);
        superTijianItemsBean.setOkLeft2(leftOK_toString);
        }

     if (ll_glass_type.getVisibility() == View.VISIBLE) {
        superTijianItemsBean.setGlassType2(glass_type_str);
     }
        }

        if (ll_quguang.getVisibility() == View.VISIBLE) {

    // Only an all-empty refraction section is reported here; a partly empty one is caught by
    // isFineRangeQGDatas, which rejects any empty or unparsable field.
    if (TextUtils.isEmpty(r_tv_qiu.getText()) &&
            TextUtils.isEmpty(l_tv_qiu.getText()) &&
            TextUtils.isEmpty(r_tv_zhu.getText()) &&
            TextUtils.isEmpty(l_tv_zhu.getText()) &&
            TextUtils.isEmpty(r_tv_zhou.getText()) &&
            TextUtils.isEmpty(l_tv_zhou.getText())
    ) {
        ToastUtil.show("请补全屈光项");
        return false;
    }

    if (!isFineRangeQGDatas()) {
        return false;
    }
    //右眼数据
    String rightSphere = r_tv_qiu.getText().toString().trim().replace(" ", "");
    String rightCylinder = r_tv_zhu.getText().toString().trim().replace(" ", "");
    String rightAxis = r_tv_zhou.getText().toString().trim().replace(" ", "");
    //左眼数据
    String leftSphere = l_tv_qiu.getText().toString().trim().replace(" ", "");
    String leftCylinder = l_tv_zhu.getText().toString().trim().replace(" ", "");
    String leftAxis = l_tv_zhou.getText().toString().trim().replace(" ", "");

    // A positive left cylinder is rewritten in minus-cylinder form; values containing "-", any
    // "0.00" or the 999 marker are stored unchanged.
    if (!(leftCylinder.contains("-") ||
            leftCylinder.contains("0.00") ||
            leftCylinder.equals("999"))
    ) {
        //正柱镜转换为负柱镜表示：球镜加柱镜，柱镜取反，轴位转90度
        BigDecimal sphereBigDecimal;
        BigDecimal newCylinder;
        String newAxis = "";
        try {
            sphereBigDecimal = new BigDecimal(leftSphere);
            BigDecimal cylinderBigDecimal = new BigDecimal(leftCylinder);

            Integer axisInteger = Integer.valueOf(leftAxis);

            if (!leftSphere.equals("999")) {
                // The new sphere is sphere plus cylinder, skipped when the sphere is the 999
                // marker. Example: sphere +1.00, cylinder +0.50 gives +1.50.
                sphereBigDecimal = sphereBigDecimal.add(cylinderBigDecimal);
            }
            // Subtracting twice the cylinder negates it and fixes two decimals, so +0.50 becomes
            // -0.50.
            newCylinder = cylinderBigDecimal.subtract(
                    cylinderBigDecimal.multiply(
                            new BigDecimal("2")
                    )
            ).setScale(2, BigDecimal.ROUND_HALF_UP);

            // Axis turns 90 degrees and stays within 1..180: 120 becomes 30, 45 becomes 135. A 999
            // axis passes through unchanged.
            if (axisInteger != 999) {
                if (axisInteger > 90) {
                    newAxis = axisInteger - 90 + "";
                } else {
                    newAxis = axisInteger + 90 + "";
                }
            } else {
                newAxis = axisInteger + "";
            }
        } catch (Exception e) {
            ToastUtil.showLong("屈光数据异常，请检查或重新输入异常数据");
            e.printStackTrace();
            return false;
        }
        String leftSphereDamnCheck = string2BigDecimal(sphereBigDecimal + "");
        // A result holding "999" after formatting is collapsed back to the plain marker so it is
        // stored in one form.
        if (leftSphereDamnCheck.contains("999")) {
            leftSphereDamnCheck = "999";
        }
        superTijianItemsBean.setSzuo2(leftSphereDamnCheck);
        superTijianItemsBean.setCzuo2(newCylinder.toString());
        superTijianItemsBean.setAzuo2(newAxis);
    } else {
        superTijianItemsBean.setSzuo2(leftSphere);
        superTijianItemsBean.setCzuo2(leftCylinder);
        superTijianItemsBean.setAzuo2(leftAxis);
    }

    //以下右眼,同左眼
    if (!(rightCylinder.contains("-") ||
            rightCylinder.contains("0.00") ||
            rightCylinder.equals("999"))
    ) {
        BigDecimal sphereBigDecimal;
        BigDecimal newCylinder;
        String newAxis = "";
        try {
            sphereBigDecimal = new BigDecimal(rightSphere);
            BigDecimal cylinderBigDecimal = new BigDecimal(rightCylinder);
            Integer axisInteger = Integer.valueOf(rightAxis);
            if (!rightSphere.equals("999")) {
                sphereBigDecimal = sphereBigDecimal.add(cylinderBigDecimal);
            }
            newCylinder = cylinderBigDecimal.subtract(
                    cylinderBigDecimal.multiply(
                            new BigDecimal("2")
                    )
            ).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (axisInteger != 999) {
                if (axisInteger > 90) {
                    newAxis = axisInteger - 90 + "";
                } else {
                    newAxis = axisInteger + 90 + "";
                }
            } else {
                newAxis = axisInteger + "";
            }
        } catch (Exception e) {
            ToastUtil.showLong("屈光数据异常，请检查或重新输入异常数据");
            e.printStackTrace();
            return false;
        }
        String rightSphereDamnCheck = string2BigDecimal(sphereBigDecimal + "");
        if (rightSphereDamnCheck.contains("999")) {
            rightSphereDamnCheck = "999";
        }
        superTijianItemsBean.setSyou2(rightSphereDamnCheck);
        superTijianItemsBean.setCyou2(newCylinder.toString());
        superTijianItemsBean.setAyou2(newAxis);
    } else {
        superTijianItemsBean.setSyou2(rightSphere);
        superTijianItemsBean.setCyou2(rightCylinder);
        superTijianItemsBean.setAyou2(rightAxis);
    }

    // With fewer than two images in list, the second sight image is cleared.
    if (list != null && list.size() < 2) {
        studentInfo.setSight_img2("");
    }
        // The refraction comparison runs only after both eyes are written to the bean, since it
        // reads the converted values from it.
        if (mShiFouTiShiWuCha.equals("1") && warnQg) {
        boolean flag = CompareUtil.compare(superTijianItemsBean);
        if (!flag) {
        String tipContent = "屈光误差较大";
        showErrorTooBigDialog(tipContent);
        return false;
        }
        }
        }
        return true;
    }

    /**
     * Copies the dental section into the bean; returns false if neither caries box is checked or
     * "yes" was chosen with all six counts empty.
     */
    private boolean isKqkShiFouQuanMian() {
        if (ll_yazhou.getVisibility() == View.VISIBLE) {

        superTijianItemsBean.setYazhou(yazhou_str);
        // Extra occlusion text is kept only for option "3"; otherwise it is cleared.
        superTijianItemsBean.setYazhou_ext("3".equals(yazhou_str) ? tv_yazhou.getText().toString() : "");
        }

        if (ll_quchi.getVisibility() == View.VISIBLE) {
        if (!(cb_fou_qu_chi.isChecked() || cb_shi_qu_chi.isChecked())) {
        ToastUtil.show("请补全牙齿项");
        return false;
        }
        // "No" takes precedence if both boxes are checked; the empty-count check below then reads
        // the "NO" values it set and passes.
        if (cb_fou_qu_chi.isChecked()) baoCunQuChiFou();
        else if (cb_shi_qu_chi.isChecked()) saveOriginCheckDataQuChi();
        if (cb_shi_qu_chi.isChecked()) {
        // These fields must be non-null before this point when "yes" is checked, since equals is
        // called on them directly.
        if (permenantDString.equals("") &&
                permenantMString.equals("") &&
                permenantFString.equals("") &&
                babyDString.equals("") &&
                babyMString.equals("") &&
                babyFString.equals("")
        ) {
                ToastUtil.show("龋齿不能为空");
                return false;
            }

        }
        }
        return true;
        }

        /**
         * Stores the genital exam result into the male or female fields by sexStr ("1" or "2");
         * any other value stores nothing. It always returns true.
         */
        private boolean isSzkShiFouQuanMian() {
        if (ll_waishengzhiqi.getVisibility() == View.VISIBLE) {
        if (sexStr.equals("1")) {
        superTijianItemsBean.setWaishengzhiqi_m(waishengzhiqi_str);

        // For the male field the extra text is kept whenever the selection contains "12", so a
        // combined selection string also matches.
        superTijianItemsBean.setWaishengzhiqi_m_ext(waishengzhiqi_str.contains("12") ? tv_waishengzhiqi_ext.getText().toString() : "");
        } else if (sexStr.equals("2")) {
        superTijianItemsBean.setWaishengzhiqi(waishengzhiqi_str);
        superTijianItemsBean.setWaishengzhiqi_ext("3".equals(waishengzhiqi_str) ? tv_waishengzhiqi_ext.getText().toString() : "");
        }

        }
        return true;
        }

        /**
         * Marks every caries count as "NO" and quchi as "0" for a "no caries" answer, in both the
         * fields and the bean.
         */
        private void baoCunQuChiFou() {
        permenantDString = "NO";
        permenantMString = "NO";
        permenantFString = "NO";
        babyDString = "NO";    //乳牙齲牙齿数
        babyMString = "NO";    //失牙数
        babyFString = "NO";    //補牙數
        superTijianItemsBean.setQuchi("0");
        superTijianItemsBean.setHengYaQu(permenantDString);
        superTijianItemsBean.setHengYaShi(permenantMString);
        superTijianItemsBean.setHengYaBu(permenantFString);
        superTijianItemsBean.setRuYaQu(babyDString);
        superTijianItemsBean.setRuYaShi(babyMString);
        superTijianItemsBean.setRuYaBu(babyFString);
        }


    /**
     * Range-checks sphere and cylinder at -20..20 and axis at 0..180, with 999 exempt from each
     * range. Any empty or unparsable field yields null and makes the whole check fail.
     */
    private boolean isFineRangeQGDatas() {
        //右眼数据
        Double rightSphereDouble = strToDouble(r_tv_qiu.getText().toString().trim());
        if (rightSphereDouble != null && rightSphereDouble != 999) {
            if (rightSphereDouble < -20.00 || rightSphereDouble > 20.00) {
                ToastUtil.show("球镜输入值范围为-20.00~20.00");
                return false;
            }
        }
        Double leftSphereDouble = strToDouble(l_tv_qiu.getText().toString().trim());
        if (leftSphereDouble != null && leftSphereDouble != 999) {
            if (leftSphereDouble < -20.00 || leftSphereDouble > 20.00) {
                ToastUtil.show("球镜输入值范围为-20.00~20.00");
                return false;
            }
        }

        Double rightCylinderDouble = strToDouble(r_tv_zhu.getText().toString().trim());
        if (rightCylinderDouble != null && rightCylinderDouble != 999) {
            if (rightCylinderDouble < -20.00 || rightCylinderDouble > 20.00) {
                ToastUtil.show("柱镜输入值范围为-20.00~20.00");
                return false;
            }
        }
        Double leftCylinderDouble = strToDouble(l_tv_zhu.getText().toString().trim());
        if (leftCylinderDouble != null && leftCylinderDouble != 999) {
            if (leftCylinderDouble < -20.00 || leftCylinderDouble > 20.00) {
                ToastUtil.show("柱镜输入值范围为-20.00~20.00");
                return false;
            }
        }

        Double rightAxisDouble = strToDouble(r_tv_zhou.getText().toString().trim());
        if (rightAxisDouble != null && rightAxisDouble != 999) {
            // -0.00 compares equal to 0.00, so 0 itself is accepted.
            if (rightAxisDouble < -0.00 || rightAxisDouble > 180.00) {
                ToastUtil.show("轴位输入值范围为0~180");
                return false;
            }
        }
        Double leftAxisDouble = strToDouble(l_tv_zhou.getText().toString().trim());
        if (leftAxisDouble != null && leftAxisDouble != 999) {
            if (leftAxisDouble < -0.00 || leftAxisDouble > 180.00) {
                ToastUtil.show("轴位输入值范围为0~180");
                return false;
            }
        }
        //不为空就没事
        if (rightSphereDouble == null ||
                leftSphereDouble == null ||
                rightCylinderDouble == null ||
                leftCylinderDouble == null ||
                rightAxisDouble == null ||
                leftAxisDouble == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns null for empty or non-numeric text and shows a toast each time, so one bad form can
     * raise several toasts.
     */
    private Double strToDouble(String text) {
        try {
            return Double.valueOf(text);
        } catch (Exception e) {
            ToastUtil.showLong("测试值有误，请重新测量或手动填写");
            return null;
        }
    }
}
