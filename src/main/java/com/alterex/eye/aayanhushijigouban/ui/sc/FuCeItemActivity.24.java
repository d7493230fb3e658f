package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.alterex.eye.aayanhushijigouban.view.TestViewNormal;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;

public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private EditText etExplain;
    private EditText et_ill_input;
    private EditText et_luo_explain;
    private TextView et_suxing_left;
    private TextView et_suxing_right;
    private String finalEyeIllType;
    private String finalGlassType;
    @BindView(R.id.item3_chuan_jin_you)
    TestViewNormal item3_chuan_jin_you;
    @BindView(R.id.item3_chuan_jin_zuo)
    TestViewNormal item3_chuan_jin_zuo;
    private TextView left_eye_no;
    private TextView left_eye_yes;
    private String studentId;
    private String shi_li_state = "FU_CE";
    private String JI_BING_SHI_STATE = "YUAN_CE";
    private String mFormatTag;
    private SharedPreferences mSharedPreferences;
    private CommonDialog mLoadDialog;
    private StudentMessageBean studentInfo;
    private boolean mTempCompareResult;
    private TextView right_eye_no;
    private TextView right_eye_yes;
    private List<TextView> tvHeaderList;
    private TextView tv_card_num;
    private TextView tv_common;
    private TextView tv_grade_class;
    private TextView tv_ill_other;
    private TextView tv_ji_bing_shi_fu_ce;
    private TextView tv_ji_bing_shi_yuan_ce;
    private TextView tv_ji_zhu_ce_wan_fu_ce;
    private TextView tv_ji_zhu_ce_wan_yuan_ce;
    private TextView tv_ll_outer_hurt;
    private TextView tv_name;
    private TextView tv_no_ill;
    private TextView tv_origin_abnormal;
    private TextView tv_qu_chi_fu_ce;
    private TextView tv_qu_chi_yuan_ce;
    private TextView tv_qu_guang_fu_ce;
    private TextView tv_qu_guang_yuan_ce;
    private TextView tv_refraction;
    private TextView tv_school_name;
    private TextView tv_shen_gao_ti_zhong_fu_ce;
    private TextView tv_shen_gao_ti_zhong_yuan_ce;
    private TextView tv_shi_li_fu_ce;
    private TextView tv_shi_li_yuan_ce;
    private TextView tv_squint;
    private TextView tv_vision;
    private TextView tv_weak_vision;
    private TextView tv_xue_ya_fu_ce;
    private TextView tv_xue_ya_yuan_ce;

    /**
     * Fills the header and the toggle backgrounds from studentInfo, then decides
     * mTempCompareResult. studentInfo and every view used here must already be set, and
     * mLoadDialog must be non-null because it is dismissed here.
     */
    private void initDatas() {

        tv_name.setText(studentInfo.getName());
        tv_card_num.setText(studentInfo.getCardId());
        tv_school_name.setText(studentInfo.getSchoolName());
        tv_grade_class.setText(YearTurnNameNew.yearTurnName(studentInfo.getStudentYear()) + studentInfo.getStudentClass() + "班");

        // The list is rebuilt on each call, so it holds exactly these three headers in this order.
        tvHeaderList = new ArrayList<>();
        tvHeaderList.add(tv_vision);
        tvHeaderList.add(tv_refraction);
        tvHeaderList.add(tv_common);

        mLoadDialog.dismiss();

        // JI_BING_SHI_STATE starts as "YUAN_CE", and the other toggle pairs below always start on
        // their left option.
        if (JI_BING_SHI_STATE.equals("YUAN_CE")) {

            tv_ji_bing_shi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
            tv_ji_bing_shi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
        } else {

            tv_ji_bing_shi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right);
            tv_ji_bing_shi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left_not_selected);
        }

        tv_shi_li_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
        tv_shi_li_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
        tv_qu_guang_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
        tv_qu_guang_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
        tv_shen_gao_ti_zhong_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
        tv_shen_gao_ti_zhong_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
        tv_xue_ya_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
        tv_xue_ya_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
        tv_ji_zhu_ce_wan_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
        tv_ji_zhu_ce_wan_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);
        tv_qu_chi_yuan_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_left);
        tv_qu_chi_fu_ce.setBackgroundResource(R.drawable.shape_switch_hospital_school_right_not_selected);

        // This must run before the check below, which reads the retest vision fields from
        // studentInfo.
        getDataFromDb();

        // The four retest values are joined into one string, so the compare runs if any of them is
        // non-empty. When all four are empty, the result defaults to true.
        if (!(studentInfo.getLy_left2() + studentInfo.getLy_right2() + studentInfo.getDj_left2() + studentInfo.getDj_right2()).equals("")) {

            mTempCompareResult = CompareUtil.compareVisionShiFouTongGuo(studentInfo);
        } else {

            mTempCompareResult = true;
        }
    }

    /**
     * Clears the eye-ill input and greys every eye-ill option. Callers run this before
     * setCurrentEyeIllType so that only one option stays highlighted.
     */
    private void setAllDefaultEyeIllType() {
        et_ill_input.setText("");
        tv_weak_vision.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_squint.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ll_outer_hurt.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ill_other.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_origin_abnormal.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_no_ill.setBackgroundResource(R.drawable.bg_jiancha_light_gray);

        tv_weak_vision.setTextColor(getResources().getColor(R.color.black));
        tv_squint.setTextColor(getResources().getColor(R.color.black));
        tv_ll_outer_hurt.setTextColor(getResources().getColor(R.color.black));
        tv_ill_other.setTextColor(getResources().getColor(R.color.black));
        tv_origin_abnormal.setTextColor(getResources().getColor(R.color.black));
        tv_no_ill.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Highlights the option whose code is "1" to "6". If either argument is null, it returns
     * before assigning this.finalEyeIllType, so the previous selection stays. An unknown code
     * highlights nothing but is still stored.
     */
    private void setCurrentEyeIllType(String finalEyeIllType, String finalEyeIllExt) {

        if (finalEyeIllType == null) {
            KLog.i("hashCodeError", "null");
            return;
        } else {
            KLog.i("hashCodeError", finalEyeIllType);
        }

        if (finalEyeIllExt == null) {
            KLog.i("hashCodeError", "null");
            return;
        } else {
            KLog.i("hashCodeError", finalEyeIllExt);
        }

        switch (finalEyeIllType) {
            case "1":
                tv_weak_vision.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_weak_vision.setTextColor(getResources().getColor(R.color.white));
                break;
            case "2":
                tv_squint.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_squint.setTextColor(getResources().getColor(R.color.white));
                break;
            case "3":
                tv_ll_outer_hurt.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ll_outer_hurt.setTextColor(getResources().getColor(R.color.white));
                break;
            case "4":
                tv_origin_abnormal.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_origin_abnormal.setTextColor(getResources().getColor(R.color.white));
                break;
            case "5":
                tv_ill_other.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ill_other.setTextColor(getResources().getColor(R.color.white));
                // Always false at this point, because a null finalEyeIllExt already returned
                // above.
                if (finalEyeIllExt == null) {
                    finalEyeIllExt = "";
                }
                // Only code "5" shows the extra text. For other codes the input stays as
                // setAllDefaultEyeIllType left it, which is empty.
                et_ill_input.setText(finalEyeIllExt);
                break;
            case "6":
                tv_no_ill.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_no_ill.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        this.finalEyeIllType = finalEyeIllType;
    }

    /**
     * Same highlighting as the two-argument form, but a null or unknown code is stored as it is
     * and the input text is left unchanged.
     */
    private void setCurrentEyeIllType(String finalEyeIllType) {
        if ("1".equals(finalEyeIllType)) {
            tv_weak_vision.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_weak_vision.setTextColor(getResources().getColor(R.color.white));
        } else if ("2".equals(finalEyeIllType)) {
            tv_squint.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_squint.setTextColor(getResources().getColor(R.color.white));
        } else if ("3".equals(finalEyeIllType)) {
            tv_ll_outer_hurt.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ll_outer_hurt.setTextColor(getResources().getColor(R.color.white));
        } else if ("4".equals(finalEyeIllType)) {
            tv_origin_abnormal.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_origin_abnormal.setTextColor(getResources().getColor(R.color.white));
        } else if ("5".equals(finalEyeIllType)) {
            tv_ill_other.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ill_other.setTextColor(getResources().getColor(R.color.white));
        } else if ("6".equals(finalEyeIllType)) {
            tv_no_ill.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_no_ill.setTextColor(getResources().getColor(R.color.white));
        }
        this.finalEyeIllType = finalEyeIllType;
    }

    // Switches the shown values between the first test (YUAN_CE) and the retest (FU_CE),
    // storing the values of the side shown so far into studentInfo first.
    private void shiliValueSet(String type) {

        if (type.equals("YUAN_CE")) {

            // Already showing the first test: nothing is saved back and the first-test fields are
            // simply reloaded from studentInfo.
            if (shi_li_state.equals("YUAN_CE")) {

                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlassType());
                et_luo_explain.setText(studentInfo.getDaijingNote());
                et_suxing_left.setText(studentInfo.getOkLeft());
                et_suxing_right.setText(studentInfo.getOkRight());
                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlassType());
                studentId = studentInfo.getStudentId();
                setAllDefaultEyeIllType();
                setCurrentEyeIllType(studentInfo.getEyeIll(), studentInfo.getEyeIllExt());
                right_eye_no.setText(studentInfo.getEyeRight());
                right_eye_yes.setText(studentInfo.getEyeRightYes());
                left_eye_no.setText(studentInfo.getEyeLeft());
                left_eye_yes.setText(studentInfo.getEyeLeftYes());
            } else {

                // Leaving the retest side: the widgets still hold retest values, so they must be
                // copied into the "2" fields before the first-test values overwrite the widgets
                // below.
                studentInfo.setLy_right2(right_eye_no.getText().toString().trim());
                studentInfo.setLy_left2(left_eye_no.getText().toString().trim());

                studentInfo.setDj_left2(left_eye_yes.getText().toString().trim());
                studentInfo.setDj_right2(right_eye_yes.getText().toString().trim());

                // finalGlassType and finalEyeIllType carry the current selection, not the widget
                // text, so they must be read before the setCurrent... calls below reassign them.
                studentInfo.setGlass_type2(finalGlassType);
                studentInfo.setRemark2(etExplain.getText().toString().trim());
                studentInfo.setOk_left2(et_suxing_left.getText().toString().trim());
                studentInfo.setOk_right2(et_suxing_right.getText().toString().trim());
                studentInfo.setEye_ill2(finalEyeIllType);
                // ASCII commas are turned into full-width commas and newlines are dropped, so the
                // stored free text holds neither character. Example: "a,b\nc" is stored as "a，bc".
                studentInfo.setEye_ill_ext2(et_ill_input.getText().toString().trim().replace(",", "，").replace("\n", ""));
                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlassType());
                et_luo_explain.setText(studentInfo.getDaijingNote());
                et_suxing_left.setText(studentInfo.getOkLeft());
                et_suxing_right.setText(studentInfo.getOkRight());
                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlassType());
                studentId = studentInfo.getStudentId();
                setAllDefaultEyeIllType();
                setCurrentEyeIllType(studentInfo.getEyeIll(), studentInfo.getEyeIllExt());
                // The state flips only after the save and reload are done, so later checks in this
                // method see the side now on screen.
                shi_li_state = "YUAN_CE";
            }

            // The preference "format" defaults to "1" when unset. With "1" the values go through
            // convertWufen2Xiaoshu, and with any other value through convertXiaoshu2Wufen.
            mFormatTag = mSharedPreferences.getString("format", "1");
            if (mFormatTag.equals("1")) {
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeRight()));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeLeft()));
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeRightYes()));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeLeftYes()));
            } else {

                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeRight()));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeLeft()));
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeRightYes()));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeLeftYes()));
            }

            // shi_li_state is "YUAN_CE" on every path that reaches this point, so only the first
            // branch runs. It repeats the conversion done just above.
            if (shi_li_state.equals("YUAN_CE")) {

                if (mFormatTag.equals("1")) {
                    right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeRight()));
                    left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeLeft()));
                    right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeRightYes()));
                    left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getEyeLeftYes()));
                } else {
                    right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeRight()));
                    left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeLeft()));
                    right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeRightYes()));
                    left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getEyeLeftYes()));
                }
            } else {

                if (mFormatTag.equals("1")) {
                    right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getLy_right2()));
                    left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getLy_left2()));
                    right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getDj_right2()));
                    left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getDj_left2()));
                } else {
                    right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getLy_right2()));
                    left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getLy_left2()));
                    right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getDj_right2()));
                    left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getDj_left2()));
                }
            }
        } else {

            // Already on the retest side: nothing is saved, and the retest fields, including the
            // two chuan_jin views, are reloaded from studentInfo.
            if (shi_li_state.equals("FU_CE")) {

                item3_chuan_jin_zuo.setSp2State(studentInfo.getMir_l2());
                item3_chuan_jin_you.setSp2State(studentInfo.getMir_r2());

                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlass_type2());
                et_luo_explain.setText(studentInfo.getRemark2());
                et_suxing_left.setText(studentInfo.getOk_left2());
                et_suxing_right.setText(studentInfo.getOk_right2());
                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlass_type2());
                studentId = studentInfo.getStudentId();
                setAllDefaultEyeIllType();
                setCurrentEyeIllType(studentInfo.getEye_ill2(), studentInfo.getEye_ill_ext2());
                right_eye_no.setText(studentInfo.getLy_right2());
                right_eye_yes.setText(studentInfo.getDj_right2());
                left_eye_no.setText(studentInfo.getLy_left2());
                left_eye_yes.setText(studentInfo.getDj_left2());
            } else {

                // Leaving the first-test side: the widget values are written into the first-test
                // fields before the retest values replace them. The chuan_jin views are not
                // updated on this path.
                studentInfo.setEyeRight(right_eye_no.getText().toString().trim());
                studentInfo.setEyeLeft(left_eye_no.getText().toString().trim());
                studentInfo.setEyeLeftYes(left_eye_yes.getText().toString().trim());
                studentInfo.setEyeRightYes(right_eye_yes.getText().toString().trim());

                studentInfo.setGlassType(finalGlassType);
                studentInfo.setDaijingNote(etExplain.getText().toString().trim());
                studentInfo.setOkLeft(et_suxing_left.getText().toString().trim());
                studentInfo.setOkRight(et_suxing_right.getText().toString().trim());
                studentInfo.setEyeIll(finalEyeIllType);
                // The same comma and newline normalisation as for the retest text, so both stored
                // variants follow one rule.
                studentInfo.setEyeIllExt(et_ill_input.getText().toString().trim().replace(",", "，").replace("\n", ""));
                et_luo_explain.setText(studentInfo.getRemark2());
                et_suxing_left.setText(studentInfo.getOk_left2());
                et_suxing_right.setText(studentInfo.getOk_right2());
                setAllDefaultGlassType();
                setCurrentGlassType(studentInfo.getGlass_type2());
                setAllDefaultEyeIllType();
                setCurrentEyeIllType(studentInfo.getEye_ill2(), studentInfo.getEye_ill_ext2());
                right_eye_no.setText(studentInfo.getLy_right2());
                right_eye_yes.setText(studentInfo.getDj_right2());
                left_eye_no.setText(studentInfo.getLy_left2());
                left_eye_yes.setText(studentInfo.getDj_left2());
                // The state changes only after the swap, mirroring the first-test branch.
                shi_li_state = "FU_CE";
            }

            // The raw values set above are replaced here by converted retest values, in the format
            // chosen by the "format" preference.
            mFormatTag = mSharedPreferences.getString("format", "1");
            if (mFormatTag.equals("1")) {
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getLy_right2()));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getLy_left2()));
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getDj_right2()));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(studentInfo.getDj_left2()));
            } else {
                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getLy_right2()));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getLy_left2()));
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getDj_right2()));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(studentInfo.getDj_left2()));
            }

        }
        // This runs after either branch, so it sees the studentInfo fields already updated for the
        // side now shown.
        setValueOfVision();
    }
}
