package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private CheckBox cb_jizhuyundong_yes;
    private CheckBox cb_jizhuyundong_no;
    private TextView left_eye_yes;
    private TextView left_eye_no;
    private TextView right_eye_yes;
    private TextView right_eye_no;

    private LinearLayout ll_quganxuanzhuan_xd;
    private LinearLayout ll_quganxuanzhuan_yxd;
    private LinearLayout ll_quganxuanzhuan_yd;
    private EditText et_quganxuanzhuan_xd;
    private EditText et_quganxuanzhuan_yxd;
    private EditText et_quganxuanzhuan_yd;
    private String ybjc_str;
    private String qqsy_xd_str;//前屈试验-胸段
    private String qqsy_yxd_str;//前屈试验-腰胸段
    private String qqsy_yd_str;//前屈试验-腰段
    private String ydsy_str;
    private String qh_ybjc_str;
    private String fwsy_str;
    private String csjg_str;//初筛结果

    @Override
    public void onBackPressed() {
        setResultToLastPage();
        super.onBackPressed();
    }


    private void yinCangOrXianShi() {

    }



    /**
     * 询问是否清除与当前戴镜类型冲突的视力数据
     *
     * @param deleteTag 1 -> 不戴镜，清除戴镜视力
     *                  2 -> 夜戴角膜塑形镜，清除裸眼视力
     */
    private void showDialogIfClearLuoOrGlassDatas(int deleteTag) {
        String tipContent = "";
        if (deleteTag == 1) {
            tipContent = "当前戴镜类型为“不戴镜”，需要清除戴镜视力后保存。";
        } else if (deleteTag == 2) {
            tipContent = "当前戴镜类型为“夜戴角膜塑形镜”，需要清除裸眼视力后保存。";
        }
        // Only confirming clears the conflicting fields; cancelling leaves them as they are. A
        // deleteTag other than 1 or 2 gives an empty prompt and a confirm that clears nothing.
        DialogManager.generalYesOrNoNoPicOnlyTitleDialog(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (deleteTag == 1) {
                    right_eye_yes.setText("");
                    left_eye_yes.setText("");
                } else if (deleteTag == 2) {
                    right_eye_no.setText("");
                    left_eye_no.setText("");
                }
            }
        }, tipContent, "", "清除", "取消").show();
    }

    /**
     * 当前牙位已有记录时提示录入失败
     */
    private void showDialogIfHasSamePositionToothDatas() {
        DialogManager.generalISeeDialogNotice(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        }, "录入失败提示", "当前牙位已有记录，请仔细检查！", "我知道了").show();
    }

    /**
     * 各项都已填写时，全部正常则默认不需要脊柱运动，有任一项异常则默认需要
     */
    private void checkIfNeedJiZhuYunDong() {
        // Any change to the upstream items clears the front/back check, prone test and screening
        // result, so they must be entered again.
        setQianHouAndResultEmpty();
        if (!TextUtils.isEmpty(ybjc_str) && !TextUtils.isEmpty(qqsy_xd_str) && !TextUtils.isEmpty(qqsy_yxd_str) && !TextUtils.isEmpty(qqsy_yd_str)) {
            cb_jizhuyundong_yes.setChecked(false);
            cb_jizhuyundong_no.setChecked(true);
            ll_quganxuanzhuan_xd.setVisibility(View.GONE);
            ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
            ll_quganxuanzhuan_yd.setVisibility(View.GONE);
            // Defaults to "no movement needed" ("2") and clears the three measurements, even when
            // the branch below switches to "1".
            ydsy_str = "2";
            et_quganxuanzhuan_xd.setText("");
            et_quganxuanzhuan_yxd.setText("");
            et_quganxuanzhuan_yd.setText("");
            // The result stays "no" only when all four items contain "1"; otherwise "yes" is
            // checked and the three measurement rows are shown empty.
            if (ybjc_str.contains("1") && qqsy_xd_str.contains("1") && qqsy_yxd_str.contains("1") && qqsy_yd_str.contains("1")) {
                return;
            } else {
                cb_jizhuyundong_yes.setChecked(true);
                cb_jizhuyundong_no.setChecked(false);
                ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);
                ydsy_str = "1";

            }
        } else {
            // With any item missing, neither box is checked, so checkIfCeWanFilledOver rejects the
            // form until it is completed.
            cb_jizhuyundong_yes.setChecked(false);
            cb_jizhuyundong_no.setChecked(false);
        }
    }

    /**
     * 清空前后检查、俯卧试验及初筛结果
     */
    private void setQianHouAndResultEmpty() {
        qh_ybjc_str = "";
        csjg_str = "";
        fwsy_str = "";
        tv_jizhui_qh_ybjc.setText("");
        ll_jizhui_fwsy.setVisibility(View.GONE);
        tv_jizhui_fwsy.setText("");
        tv_jizhui_csjg.setText("");
    }

    private TextView tv_jizhui_qh_ybjc;
    private TextView tv_jizhui_fwsy;
    private TextView tv_jizhui_csjg;//初筛结果

    private LinearLayout ll_jizhui_fwsy;


    private void bmiValueCal() {

    }


    //检查前屈试验各段及躯干旋转测量值是否填写完整
    private boolean checkIfCeWanFilledOver() {
        if (TextUtils.isEmpty(qqsy_xd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-胸段");
            return false;
        }
        if (TextUtils.isEmpty(qqsy_yxd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-腰胸段");
            return false;
        }
        if (TextUtils.isEmpty(qqsy_yd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-腰段");
            return false;
        }
        if (!cb_jizhuyundong_yes.isChecked() && !cb_jizhuyundong_no.isChecked()) {
            ToastUtil.showLong("请检查并完整填写/选择以上检查内容");
            return false;
        } else {
            if (cb_jizhuyundong_yes.isChecked()) {
                // The three rotation measurements are required only when "yes" is checked.
                if (TextUtils.isEmpty(et_quganxuanzhuan_xd.getText()) || TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText()) || TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())) {
                    ToastUtil.showLong("请先完整填写/选择以上检查内容：躯干旋转测量仪检查");
                    return false;
                }
            }
        }
        return true;
    }

    private void checkWhatChuShaiJieGuoChoose() {
        // Reset so codes from an earlier run are not appended again.
        csjg_str = "";
        getTextByChuShaiJieGuoStr();
        // ybjc_str and qh_ybjc_str must be non-null here, since contains() is called on them.
        if (ybjc_str.contains("1") && qh_ybjc_str.contains("1")) {
            //两项均正常时，初筛结果为正常
            csjg_str = "1";
        } else {
            //按三段躯干旋转测量值中的最大值分级：<5、5~7、7~10、>=10
            if (cb_jizhuyundong_yes.isChecked()) {
                Double xd = null;
                Double yxd = null;
                Double yd = null;
                if (!TextUtils.isEmpty(et_quganxuanzhuan_xd.getText()) && !TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText()) && !TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())) {
                    // The three fields must hold decimal text here, or Double.valueOf throws
                    // NumberFormatException.
                    xd = Double.valueOf(et_quganxuanzhuan_xd.getText().toString());
                    yxd = Double.valueOf(et_quganxuanzhuan_yxd.getText().toString());
                    yd = Double.valueOf(et_quganxuanzhuan_yd.getText().toString());
                }
                if (xd != null && yxd != null && yd != null) {
                    // Codes are appended comma-terminated. For example, xd=3, yxd=6, yd=4 gives a
                    // maximum of 6 and "3,"; if the prone test also holds "2", the result becomes
                    // "3,6,".
                    if ((xd < 5 && yxd < 5 && yd < 5)) {
                        csjg_str = "2" + ",";
                    } else {
                        Double zuiDa = xd > yxd ? xd : yxd;
                        zuiDa = zuiDa > yd ? zuiDa : yd;
                        // Lower bounds are inclusive: exactly 7 grades as "4" and exactly 10 as
                        // "5".
                        if ((zuiDa >= 5 && zuiDa < 7)) {
                            csjg_str = csjg_str + "3" + ",";
                        } else if (zuiDa >= 7 && zuiDa < 10) {
                            csjg_str = csjg_str + "4" + ",";
                        } else if (zuiDa >= 10) {
                            csjg_str = csjg_str + "5" + ",";
                        }
                    }
                }
            }
            // Prone-test codes count only when the front/back check is filled in and is not
            // normal.
            if (!TextUtils.isEmpty(qh_ybjc_str)) {
                if (!qh_ybjc_str.contains("1")) {
                    // Skips adding "2" when the rotation grading already produced "2," so the code
                    // is not listed twice.
                    if (fwsy_str.contains("1") && !csjg_str.contains("2")) {
                        csjg_str = csjg_str + "2" + ",";
                    }
                    if (fwsy_str.contains("2")) {
                        csjg_str = csjg_str + "6" + ",";
                    }
                    if (fwsy_str.contains("3")) {
                        csjg_str = csjg_str + "7" + ",";
                    }
                }
            }
        }

        // Only the bare code "1", which has no trailing comma, shows as normal; any
        // comma-terminated code list is shown through the text mapping.
        if ("1".equals(csjg_str)) {
            tv_jizhui_csjg.setText("    正常");
        } else {
            tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
        }
    }

    private void quChiSetValue() {

    }


    private void xinZhengSetValue() {

    }

    private void saveOriginCheckDataShiLi() {

    }

    private void saveOriginCheckDataXueYa() {

    }

    private void saveOriginCheckDataTiZhong() {

    }

    private void saveOriginCheckDataJiZhuWanQu() {

    }

    private void ywyqydltsjsrsmSetValue() {
    }

    private void jiZhuCeWanSetValue() {
    }

    private void jiZhuShiFouYouWanQuSetSlideBar(String first, String second, String third, String fourth) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setCurrentGlassType(String fromGlassType) {

    }

    private void setCurrentEyeIllType(String fromEyeIllType) {

    }

    private void initNewEvent() {

    }


    private void setAllDefaultGlassType() {

    }

    private void setAllDefaultEyeIllType() {

    }

    private void initNewView() {

    }
}
