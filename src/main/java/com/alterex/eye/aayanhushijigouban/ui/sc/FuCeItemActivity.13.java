package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.view.TestViewNormal;
import java.math.BigDecimal;
import java.text.DecimalFormat;

// This file is an excerpt of the class FuCeItemActivity. It holds the routines that save
// refraction, vision, blood pressure, disease history and body data into the student record,
// together with validation of the glasses data and a confirmation dialog that clears entered values.
// Members used here but declared elsewhere in the class:
//   private String string2BigDecimal(String s)
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener , ViewPager.OnPageChangeListener {

    private StudentMessageBean studentInfo;




    private boolean tv_has_not_under_disease_state = false;
    private boolean tv_gan_yan_a_state = false;
    private boolean tv_shen_yan_a_state = false;
    private boolean tv_xin_zang_bing_a_state = false;
    private boolean tv_gao_xue_ya_a_state = false;
    private boolean tv_pin_xue_a_state = false;
    private boolean tv_tang_niao_bing_a_state = false;
    private boolean tv_guo_min_xing_xiao_chuan_a_state = false;
    private boolean tv_shen_ti_can_ji_a_state = false;

    private String qu_guang_state = "FU_CE";

    private String finalGlassType;
    private String finalEyeIllType;
    private String l_luo = "";
    private String yes_l_luo = "";
    private String yes_r_luo = "";
    private String r_luo = "";


    // "1" = has the disease, "2" = does not
    private void saveOriginCheckDataJiBinShi() {
        // When "no underlying disease" is selected, every disease is stored as "2", whatever the
        // individual toggles show.
        if (tv_has_not_under_disease_state) {
            studentInfo.setHepatitis("2");
            studentInfo.setNephritis("2");
            studentInfo.setHeartdisease("2");
            studentInfo.setHypertension("2");
            studentInfo.setAnemia("2");
            studentInfo.setDiabetes("2");
            studentInfo.setAllergicasthma("2");
            studentInfo.setDisabled("2");
        } else {
            studentInfo.setHepatitis(tv_gan_yan_a_state ? "1" : "2");
            studentInfo.setNephritis(tv_shen_yan_a_state ? "1" : "2");
            studentInfo.setHeartdisease(tv_xin_zang_bing_a_state ? "1" : "2");
            studentInfo.setHypertension(tv_gao_xue_ya_a_state ? "1" : "2");
            studentInfo.setAnemia(tv_pin_xue_a_state ? "1" : "2");
            studentInfo.setDiabetes(tv_tang_niao_bing_a_state ? "1" : "2");
            studentInfo.setAllergicasthma(tv_guo_min_xing_xiao_chuan_a_state ? "1" : "2");
            studentInfo.setDisabled(tv_shen_ti_can_ji_a_state ? "1" : "2");
        }
    }

    private void saveOriginCheckDataXueYa(){
        studentInfo.setSystolicpressurel(et_shousuoya.getText().toString().trim());
        studentInfo.setDiastolicpressurel(et_shuzhangya.getText().toString().trim());
    }





    private void saveOriginCheckDataJiZhuWanQu() {

        // Each spine value is looked up by joining the direction text and the degree text into one
        // map key, so both texts must match a key exactly.
        studentInfo.setThoracicl(Utils.getKey(ConstantValue.thoraciclMap, tv_xiong_duan_ce_wan.getText().toString().trim() + tv_xiong_duan_ce_wan_du_shu.getText().toString().trim()));
        studentInfo.setThoracicwaistl(Utils.getKey(ConstantValue.thoracicwaistlMap, tv_yao_xiong_duan_ce_wan.getText().toString().trim() + tv_yao_xiong_duan_ce_wan_du_shu.getText().toString().trim()));
        studentInfo.setWaistl(Utils.getKey(ConstantValue.waistlMap, tv_yao_duan_ce_wan.getText().toString().trim() + tv_yao_duan_ce_wan_du_shu.getText().toString().trim()));
        studentInfo.setSpinebendsl(Utils.getKey(ConstantValue.spinebendslMap, tv_qian_hou_wan_qu.getText().toString().trim() + tv_qian_hou_wan_qu_du_shu.getText().toString().trim()));



    }

    private void saveOriginCheckDataTiZhong() {

        studentInfo.setWeightl(et_tizhong.getText().toString().trim());
    }

    private void saveOriginCheckDataQuGuangYuanCe() {

        studentInfo.setCrook_l(item3_qu_guang_bu_zheng_zuo.getSp2Selected() + "");
        studentInfo.setCrook_r(item3_qu_guang_bu_zheng_you.getSp2Selected() + "");
        studentInfo.setQiuRight(r_tv_qiu.getText().toString().trim());
        studentInfo.setQiuLeft(l_tv_qiu.getText().toString().trim());
        studentInfo.setZhuRight(r_tv_zhu.getText().toString().trim());
        studentInfo.setZhuLeft(l_tv_zhu.getText().toString().trim());
        studentInfo.setZhouRight(r_tv_zhou.getText().toString().trim());
        studentInfo.setZhouLeft(l_tv_zhou.getText().toString().trim());
        studentInfo.setQuNote(et_qu_explain.getText().toString().trim());


    }





    private void saveFuCeShenGaoTiZhong() {

        // The height and weight are stored untrimmed inside a JSON object, replacing any earlier
        // superExternalJsonItems value.
        AsuperExternalItemsBean asuperExternalItemsBeen = new AsuperExternalItemsBean();
        asuperExternalItemsBeen.setShengao_re(et_shengao.getText().toString());
        asuperExternalItemsBeen.setTizhong_re(et_tizhong.getText().toString());
        // The second picture name is read from the record and written back unchanged.
        String picFileName2 = getQuPic2();

        String json = new Gson().toJson(asuperExternalItemsBeen);
        studentInfo.setSuperExternalJsonItems(json);
        studentInfo.setSight_img2(picFileName2);
    }

    private String getQuPic2(){
        return  studentInfo.getSight_img2();
    }

    private void saveFuCeDataQuGuang() {


        // The re-test refraction is saved only while qu_guang_state is "FU_CE"; in any other state
        // this method changes nothing.
        if(qu_guang_state.equals("FU_CE")){
            studentInfo.setCrook_l2(item3_qu_guang_bu_zheng_zuo.getSp2Selected() + "");
            studentInfo.setCrook_r2(item3_qu_guang_bu_zheng_you.getSp2Selected() + "");

            // Spaces are removed inside the text as well as at the ends, so the values can be
            // parsed as numbers below.
            String zuoyan_qiu_str = l_tv_qiu.getText().toString().trim().replace(" ","");
            String zuoyan_zhu_str = l_tv_zhu.getText().toString().trim().replace(" ","");
            String zuoyan_zhou_str = l_tv_zhou.getText().toString().trim().replace(" ","");
            String youyan_qiu_str = r_tv_qiu.getText().toString().trim().replace(" ","");
            String youyan_zhu_str = r_tv_zhu.getText().toString().trim().replace(" ","");
            String youyan_zhou_str = r_tv_zhou.getText().toString().trim().replace(" ","");

            // All six refraction values are required. The crook_l2/crook_r2 values above are
            // already written when this check fails, but none of the sphere, cylinder or axis
            // fields are.
            if(TextUtils.isEmpty(zuoyan_qiu_str)
                    ||TextUtils.isEmpty(zuoyan_zhu_str)
                    ||TextUtils.isEmpty(zuoyan_zhou_str)
                    ||TextUtils.isEmpty(youyan_qiu_str)
                    ||TextUtils.isEmpty(youyan_zhu_str)
                    ||TextUtils.isEmpty(youyan_zhou_str)
            ){

                ToastUtil.showLong("屈光数据不完整无法保存");
                return;
            }

            // A cylinder that already has a minus sign, contains "0.00" or equals "999" is stored
            // exactly as entered. Any other cylinder is treated as plus-cylinder notation and
            // transposed to minus cylinder below.
            if (zuoyan_zhu_str.contains("-") || zuoyan_zhu_str.contains("0.00") || zuoyan_zhu_str.equals("999")) {

                studentInfo.setQj_l2(zuoyan_qiu_str);
                studentInfo.setZj_l2(zuoyan_zhu_str);
                studentInfo.setZw_l2(zuoyan_zhou_str);
            } else {

                Integer z_zw;
                BigDecimal b_zuoyan_qiu;
                BigDecimal b_zuoyan_zhu;
                try{
                    z_zw = Integer.valueOf(zuoyan_zhou_str);
                    //把球镜转位，圆柱由负变正
                    b_zuoyan_qiu = new BigDecimal(zuoyan_qiu_str);
                    b_zuoyan_zhu = new BigDecimal(zuoyan_zhu_str);

                    //求球镜，若球镜为末查，则不变等于原球镜
                    if (!zuoyan_qiu_str.equals("999")) {
                        // Transposition step 1: the new sphere is the sphere plus the cylinder.
                        // For example, sphere -1.00 with cylinder 0.50 gives -0.50. A sphere of
                        // "999" is kept as it is, which the comment above marks as not checked.
                        b_zuoyan_qiu = b_zuoyan_qiu.add(b_zuoyan_zhu);
                    }

                    //转化正柱镜
                    b_zuoyan_zhu = b_zuoyan_zhu.subtract(b_zuoyan_zhu.multiply(new BigDecimal(2)));
                    b_zuoyan_zhu = b_zuoyan_zhu.setScale(2, BigDecimal.ROUND_HALF_UP);
                    //转位，若轴位为999则不变
                    if (!(z_zw == 999)) {
                        // Transposition step 3: the axis turns by 90 degrees and stays within
                        // 1..180. For example, 180 becomes 90, 90 becomes 180 and 30 becomes 120.
                        // An axis of 999 is kept as it is.
                        if (z_zw > 90) {
                            z_zw = z_zw - 90;
                        } else {
                            z_zw = z_zw + 90;
                        }
                    }

                }catch (Exception e){

                    ToastUtil.showLong("屈光数据异常保存失败，请检查");
                    e.printStackTrace();
                    return;
                }

                String finalqiujing = string2BigDecimal(b_zuoyan_qiu.toString());
                // If the formatted sphere contains "999", "999" is stored instead, so the
                // not-checked marker survives the addition and formatting.
                studentInfo.setQj_l2(finalqiujing.contains("999")?"999":finalqiujing);
                studentInfo.setZj_l2(b_zuoyan_zhu.toString());
                studentInfo.setZw_l2(z_zw.toString());

            }
            // The right eye follows the same transposition rules as the left eye above. It runs
            // only if the left eye passed, because any earlier failure has already returned.
            if (youyan_zhu_str.contains("-") || youyan_zhu_str.contains("0.00") || youyan_zhu_str .equals("999")) {

                studentInfo.setQj_r2(youyan_qiu_str);
                studentInfo.setZj_r2(youyan_zhu_str);
                studentInfo.setZw_r2(youyan_zhou_str);



            } else {
                Integer y_zw;
                BigDecimal b_youyan_qiu;
                BigDecimal b_youyan_zhu;
                try{
                    y_zw = Integer.valueOf(youyan_zhou_str);
                    //把球镜转位，圆柱由负变正
                    b_youyan_qiu = new BigDecimal(youyan_qiu_str);
                    b_youyan_zhu = new BigDecimal(youyan_zhu_str);

                    //求球镜，若球镜为末查，则不变等于原球镜
                    if (!youyan_qiu_str.equals("999")) {
                        b_youyan_qiu = b_youyan_qiu.add(b_youyan_zhu);
                    }

                    //转化正柱镜
                    b_youyan_zhu = b_youyan_zhu.subtract(b_youyan_zhu.multiply(new BigDecimal(2)));
                    b_youyan_zhu = b_youyan_zhu.setScale(2, BigDecimal.ROUND_HALF_UP);
                    //转位，若轴位为999则不变
                    if (!(y_zw == 999 )) {
                        if (y_zw > 90) {
                            y_zw = y_zw - 90;
                        } else {
                            y_zw = y_zw + 90;
                        }
                    }

                }catch (Exception e){
                    ToastUtil.showLong("屈光数据异常保存失败，请检查");
                    e.printStackTrace();
                    return;
                }
                String finalqiujing = string2BigDecimal(b_youyan_qiu.toString());
                studentInfo.setQj_r2(finalqiujing.contains("999")?"999":finalqiujing);
                studentInfo.setZj_r2(b_youyan_zhu.toString());
                studentInfo.setZw_r2(y_zw.toString());

            }
            studentInfo.setRefraction_remark2(et_qu_explain.getText().toString().trim());

        }

    }

    private void saveFuCeDataShiLi() {
        studentInfo.setMir_r2(item3_chuan_jin_you.getSp2Selected() + "");
        studentInfo.setMir_l2(item3_chuan_jin_zuo.getSp2Selected() + "");
        studentInfo.setLy_right2(right_eye_no.getText().toString().trim());
        studentInfo.setLy_left2(left_eye_no.getText().toString().trim());
        studentInfo.setDj_left2(left_eye_yes.getText().toString().trim());
        studentInfo.setDj_right2(right_eye_yes.getText().toString().trim());

        studentInfo.setGlass_type2(finalGlassType);
        studentInfo.setRemark2(etExplain.getText().toString().trim());

        // Type "3" stores both wear values with two decimals, so -3 is saved as "-3.00". Both
        // fields must hold numbers here, because Double.parseDouble throws on text that is not a
        // number.
        if (finalGlassType.equals("3")) {
            DecimalFormat decimalFormat=new DecimalFormat("0.00");
            double right_d = Double.parseDouble(et_suxing_right.getText().toString().trim());
            double left_d = Double.parseDouble(et_suxing_left.getText().toString().trim());
            String d_right = decimalFormat.format(right_d);
            String d_left = decimalFormat.format(left_d);

            studentInfo.setOk_left2(d_left + "");
            studentInfo.setOk_right2(d_right + "");

        } else {
            // For every type other than "3", the re-test wear values are cleared rather than left
            // from an earlier save.
            studentInfo.setOk_left2("");
            studentInfo.setOk_right2("");
        }

        studentInfo.setEye_ill2(finalEyeIllType);
        // ASCII commas become full-width commas and line breaks are removed, so neither character
        // reaches the stored free text.
        String rEye_illStr = et_ill_input.getText().toString().trim().replace(",", "，").replace("\n", "");
        studentInfo.setEye_ill_ext2(rEye_illStr);

    }


    /**
     * 保存原检筛查数据--视力数据
     */
    private void saveOriginCheckDataShiLi() {
        // The original check stores the wear values as entered, without the two-decimal formatting
        // that the re-test applies.
        studentInfo.setMir_r(item3_chuan_jin_you.getSp2Selected() + "");
        studentInfo.setMir_l(item3_chuan_jin_zuo.getSp2Selected() + "");
        studentInfo.setEyeRight(right_eye_no.getText().toString().trim());
        studentInfo.setEyeLeft(left_eye_no.getText().toString().trim());
        studentInfo.setEyeLeftYes(left_eye_yes.getText().toString().trim());
        studentInfo.setEyeRightYes(right_eye_yes.getText().toString().trim());

        studentInfo.setGlassType(finalGlassType);
        studentInfo.setDaijingNote(etExplain.getText().toString().trim());
        studentInfo.setOkLeft(et_suxing_left.getText().toString().trim());
        studentInfo.setOkRight(et_suxing_right.getText().toString().trim());

        studentInfo.setEyeIll(finalEyeIllType);
        String rEye_illStr = et_ill_input.getText().toString().trim().replace(",", "，").replace("\n", "");
        studentInfo.setEyeIllExt(rEye_illStr);

    }

    private TextView right_eye_no;
    private TextView left_eye_no;

    private TextView right_eye_yes;
    private TextView left_eye_yes;


    /**
     * Checks that the vision values fit the selected glasses type. It returns true only when
     * saving may go on. An unknown or null type, and any case that opens a clearing dialog,
     * returns false.
     */
    private boolean panDuanZhiShiFouQuanMian( ) {

        l_luo = left_eye_no.getText().toString().trim();
        r_luo = right_eye_no.getText().toString().trim();
        yes_l_luo = left_eye_yes.getText().toString().trim();
        yes_r_luo = right_eye_yes.getText().toString().trim();

        // Type "4" must not have corrected vision. If either corrected value is present, the
        // dialog is shown and the method returns false at the end; once the user clears the
        // values, a second save can pass. Otherwise both naked-eye values are required.
        if ("4".equals(finalGlassType)) {


            if (EmptyUtils.isNotEmpty(yes_l_luo)
                    || EmptyUtils.isNotEmpty(yes_r_luo)) {
                // The dialog is posted to the UI thread, so it can be shown whichever thread runs
                // this check.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showDialogIfClearLuoOrGlassDatas(1);
                    }


                });

            } else {
                if (null != l_luo && l_luo.equals("")) {

                    Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (null != r_luo && r_luo.equals("")) {
                    Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }
        } else if ("1".equals(finalGlassType)) {
            // Types "1" and "2" clear the wear fields and require all four vision values.
            et_suxing_left.setText("");
            et_suxing_right.setText("");
            if (EmptyUtils.isEmpty(yes_l_luo)
                    || EmptyUtils.isEmpty(yes_r_luo)
                    || EmptyUtils.isEmpty(l_luo)
                    || EmptyUtils.isEmpty(r_luo)
            ) {

                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;


            } else if ((null != yes_r_luo && yes_r_luo.equals(""))
                    && (null != yes_l_luo && yes_l_luo.equals(""))) {

                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;
            } else if ((null != l_luo && l_luo.equals(""))
                    && (null != r_luo && r_luo.equals(""))) {

                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }else if("2".equals(finalGlassType)){

            et_suxing_left.setText("");
            et_suxing_right.setText("");
            if (EmptyUtils.isEmpty(yes_l_luo)
                    || EmptyUtils.isEmpty(yes_r_luo)
                    || EmptyUtils.isEmpty(l_luo)
                    || EmptyUtils.isEmpty(r_luo)
            ) {

                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;


            } else if ((null != yes_r_luo && yes_r_luo.equals(""))
                    && (null != yes_l_luo && yes_l_luo.equals(""))) {

                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;
            } else if ((null != l_luo && l_luo.equals(""))
                    && (null != r_luo && r_luo.equals(""))) {

                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else if ("3".equals(finalGlassType)) {


            // Minus signs and dots are removed before the empty test, so "-" or "." alone counts
            // as empty. The error appears only when both eyes are empty in that sense.
            if (EmptyUtils.isEmpty(et_suxing_left.getText().toString().replace("-", "").replace(".", ""))
                    &&
                    EmptyUtils.isEmpty(et_suxing_right.getText().toString().replace("-", "").replace(".", ""))
            ) {
                ToastUtil.showLong("夜戴角膜塑形镜佩戴度数不能为空");
                return false;
            }

            // Type "3" requires both corrected values. Naked-eye values must be absent, and if
            // they are present the user is asked to clear them.
            if (EmptyUtils.isEmpty(yes_l_luo)
                    || EmptyUtils.isEmpty(yes_r_luo)) {


                Toast.makeText(FuCeItemActivity.this, "请补全信息", Toast.LENGTH_SHORT).show();
                return false;

            } else if (EmptyUtils.isEmpty(l_luo)
                    && EmptyUtils.isEmpty(r_luo)) {

                double right_paidaidu_result = 0;
                double left_paidaidu_result = 0;
                try {
                    // Text that cannot be parsed shows the error message and counts as 0 for both
                    // eyes, so the check just below then rejects the input.
                    right_paidaidu_result = Double.valueOf(et_suxing_right.getText().toString() );
                    left_paidaidu_result = Double.valueOf(et_suxing_left.getText().toString());
                }catch (NumberFormatException e){
                    ToastUtil.showLong("夜戴角膜塑形镜-右眼、左眼佩戴度数输入不规范，请核实后再输入");
                    right_paidaidu_result = 0;
                    left_paidaidu_result = 0;
                }
                if(right_paidaidu_result==0&&left_paidaidu_result==0){
                    ToastUtil.showLong("夜戴角膜塑形镜-右眼、左眼佩戴度数输入不规范，请核实后再输入");
                    return false;
                }
                // Each eye must lie between -30 and 0, inclusive. The value 999 is accepted
                // outside that range.
                if(right_paidaidu_result!= 999&&(right_paidaidu_result>0||right_paidaidu_result<-30) ){
                    ToastUtil.showLong("夜戴角膜塑形镜-右眼项有效值范围-30.00~0.00之间");
                    return false;
                }

                if(left_paidaidu_result!= 999&&(left_paidaidu_result>0||left_paidaidu_result<-30) ){
                    ToastUtil.showLong("夜戴角膜塑形镜-左眼项有效值范围-30.00~0.00之间");
                    return false;
                }
                return true;

            } else {

                showDialogIfClearLuoOrGlassDatas(2);

                return false;
            }


        }
        return false;
    }

    /**
     * deleteTag 1 clears the corrected vision values and deleteTag 2 clears the naked-eye values.
     * Other tags show an empty title, and confirming them clears nothing.
     */
    private void showDialogIfClearLuoOrGlassDatas( int deleteTag ) {

        String title = "";
        if (deleteTag == 1) {
            title = "当前戴镜类型为不戴镜，需要清除戴镜视力方可保存！";
        } else if (deleteTag == 2) {
            title = "当前戴镜类型为夜戴角膜塑形镜，需要清除裸眼视力方可保存！";
        }
        DialogManager.generalYesOrNoNoPicOnlyTitleDialog(
                this,
                new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming only clears the fields. The user must then save again so that
                        // the validation runs once more.
                        if (deleteTag == 1) {
                            //清除戴镜视力
                            right_eye_yes.setText("");
                            left_eye_yes.setText("");

                        } else if (deleteTag == 2) {
                            //清除裸眼视力
                            right_eye_no.setText("");
                            left_eye_no.setText("");

                        }


                    }
                },
                title,
                "",
                "清除",
                "取消"
        ).show();
    }


    private TextView tv_xiong_duan_ce_wan;
    private TextView tv_xiong_duan_ce_wan_du_shu;
    private TextView tv_yao_xiong_duan_ce_wan;
    private TextView tv_yao_xiong_duan_ce_wan_du_shu;
    private TextView tv_yao_duan_ce_wan;
    private TextView tv_yao_duan_ce_wan_du_shu;
    private TextView tv_qian_hou_wan_qu;
    private TextView tv_qian_hou_wan_qu_du_shu;

    private EditText et_tizhong;
    private EditText et_shengao;

    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private EditText et_qu_explain;

    @BindView(R.id.et_shou_suo_ya)
    EditText et_shousuoya;

    @BindView(R.id.et_shu_zhang_ya)
    EditText et_shuzhangya;
    @BindView(R.id.item3_chuan_jin_you)
    TestViewNormal item3_chuan_jin_you;
    @BindView(R.id.item3_chuan_jin_zuo)
    TestViewNormal item3_chuan_jin_zuo;
    @BindView(R.id.item3_qu_guang_bu_zheng_you)
    TestViewNormal item3_qu_guang_bu_zheng_you;
    @BindView(R.id.item3_qu_guang_bu_zheng_zuo)
    TestViewNormal item3_qu_guang_bu_zheng_zuo;


    private EditText etExplain;
    private TextView et_suxing_left;
    private TextView et_suxing_right;
    private EditText et_ill_input;


}
