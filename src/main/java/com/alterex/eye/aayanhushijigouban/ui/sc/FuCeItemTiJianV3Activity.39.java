package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.YuanCeAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorGeneralNoticeDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import java.math.BigDecimal;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private EditText et_shengao;//身高

    private EditText et_tizhong;//体重

    /**
     * 极值异常值提醒警告
     */
    private boolean warnSl = true;
    private boolean warnQg = true;
    private boolean warnSg = true;
    private boolean warnTz = true;


    private LinearLayout ll_jichujiancha_all;
    private LinearLayout ll_neike_all;
    private LinearLayout ll_waike_all;
    private LinearLayout ll_shengzhike_all;
    private LinearLayout ll_wuguanke_all;
    private LinearLayout ll_yanke_all;
    private LinearLayout ll_kouqiangke_all;
    private LinearLayout ll_jianyanshiyan_all;

    /** 躯干旋转测量相关控件*/

    private LinearLayout ll_quganxuanzhuan_xd;
    private EditText et_quganxuanzhuan_xd;
    private LinearLayout ll_quganxuanzhuan_yxd;
    private EditText et_quganxuanzhuan_yxd;
    private LinearLayout ll_quganxuanzhuan_yd;
    private EditText et_quganxuanzhuan_yd;

    private LinearLayout ll_jizhui_fwsy;
    private TextView tv_jizhui_qh_ybjc;//前后一般检查

    private TextView tv_jizhui_fwsy;
    /** "初筛结果"内容*/
    private TextView tv_jizhui_csjg;

    private String csjg_str;//初筛结果
    private String fwsy_str;
    private String qh_ybjc_str;
    private String ydsy_str;//1：需要躯干旋转测量；2：不需要

    private String ybjc_str;//一般检查
    private String qqsy_xd_str;//前屈试验-胸段
    private String qqsy_yxd_str;//前屈试验-腰胸段
    private String qqsy_yd_str;//前屈试验-腰段


    private TextView left_eye_no,left_eye_yes;
    private TextView right_eye_no,right_eye_yes;
    private YuanCeAdapter mDifferentDetailAdapter;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private My21ScrollView container;
    SharedPreferences.Editor editor;

    int y = 0;//要滑动到的位置


    //脊柱运动选择
    private CheckBox cb_jizhuyundong_yes;
    private CheckBox cb_jizhuyundong_no;

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();


    private String zhuanHuan(String str) {

        if (!"".equals(str)) {
            try {
                BigDecimal decimal = new BigDecimal(str);
                BigDecimal n = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                // The value is rounded half up to two decimals and gets a leading "+" only when it
                // is positive. Example: "1.255" becomes "+1.26", "-0.5" becomes "-0.50", and "0"
                // becomes "0.00" with no sign. Empty input is returned unchanged.
                return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0 ? "+" + n.toString() : n.toString();
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            }
        }
        return str;
    }

    /**
     * The value is returned as an unsigned integer string, so "-3" becomes "3". Input that is not
     * an integer, including a decimal, shows an error and is returned as it was.
     */
    private String zhuanHuanInteger(String str) {
        try {
            Integer axis = Integer.valueOf(str);
            return (axis + "").replace("+", "").replace("-", "");
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
        }
        return str;
    }

    /**
     *通知筛查页面更新UI
     */
    private  boolean isScaningScreen = false;
    private void setResultToLastPage() {
        // Result code 9 tells the screening page to refresh. It is set only when opened from
        // screening, and before super.onBackPressed so it reaches the caller.
        if (isScaningScreen) {
            setResult(9);
        }
    }
    @Override
    public void onBackPressed() {
        setResultToLastPage();
        super.onBackPressed();
    }


    private void showDialogIfClearLuoOrGlassDatas(int deleteTag) {

        String contentStr = "";
        if (deleteTag == 1) {
            contentStr = "当前戴镜类型为“不戴镜”，需要清除戴镜视力后保存。";
        } else if (deleteTag == 2){
            contentStr = "当前戴镜类型为“夜戴角膜塑形镜”，需要清除裸眼视力后保存。";
        }

        DialogManager.generalYesOrNoNoPicOnlyTitleDialog(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Tag 1 clears the glasses-on acuity fields and tag 2 clears the naked-eye fields.
                // Any other tag shows an empty message and clears nothing.
                if (deleteTag == 1) {
                    right_eye_yes.setText("");
                    left_eye_yes.setText("");
                } else if (deleteTag == 2) {
                    right_eye_no.setText("");
                    left_eye_no.setText("");
                }
            }
        },contentStr,"","清除","取消").show();
    }

    private void showDialogIfHasSamePositionToothDatas() {

        String contentStr = "当前牙位已有记录，请仔细检查！";

        DialogManager.generalISeeDialogNotice(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        },"录入失败提示",contentStr,"我知道了").show();
    }

    /**
     * 判断是否需要脊柱运动检查
     */
    private void checkIfNeedJiZhuYunDong() {
        // Changing an input that feeds this decision clears the previously chosen front/back
        // result and the screening result, so a stale conclusion cannot remain.
        setQianHouAndResultEmpty();
        // If any of the four inputs is still empty, both boxes are left unchecked.
        // checkIfCeWanFilledOver then blocks saving until a choice is made.
        if (TextUtils.isEmpty(ybjc_str) || TextUtils.isEmpty(qqsy_xd_str)|| TextUtils.isEmpty(qqsy_yxd_str)|| TextUtils.isEmpty(qqsy_yd_str)) {
            cb_jizhuyundong_yes.setChecked(false);
            cb_jizhuyundong_no.setChecked(false);
        } else {
            // The default path is "no rotation measurement". The three rotation fields are emptied
            // so that old angles are not kept once the rows are hidden.
            cb_jizhuyundong_yes.setChecked(false);
            cb_jizhuyundong_no.setChecked(true);
            ll_quganxuanzhuan_xd.setVisibility(View.GONE);
            ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
            ll_quganxuanzhuan_yd.setVisibility(View.GONE);
            ydsy_str = "2";
            et_quganxuanzhuan_xd.setText("");
            et_quganxuanzhuan_yxd.setText("");
            et_quganxuanzhuan_yd.setText("");
            // Rotation measurement is skipped only when all four answers contain "1". Any other
            // answer turns on the three rotation rows and sets ydsy_str to "1".
            if (ybjc_str.contains("1") && qqsy_xd_str.contains("1") && qqsy_yxd_str.contains("1") && qqsy_yd_str.contains("1")) {

            } else{
                cb_jizhuyundong_yes.setChecked(true);
                cb_jizhuyundong_no.setChecked(false);
                ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);
                ydsy_str = "1";
            }
        }
    }

    /**
     * 将已经选择的“前后一般检查”结果置空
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

    private boolean checkIfCeWanFilledOver() {
        if (TextUtils.isEmpty(qqsy_xd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-胸段");
            return false;
        } else if (TextUtils.isEmpty(qqsy_yxd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-腰胸段");
            return false;
        } else if (TextUtils.isEmpty(qqsy_yd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-腰段");
            return false;
        } else if (!cb_jizhuyundong_yes.isChecked() && !cb_jizhuyundong_no.isChecked()) {
            ToastUtil.showLong("请检查并完整填写/选择以上检查内容");
            return false;
        } else if (cb_jizhuyundong_yes.isChecked() && (TextUtils.isEmpty(et_quganxuanzhuan_xd.getText()) || TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText()) || TextUtils.isEmpty(et_quganxuanzhuan_yd.getText()))) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：躯干旋转测量仪检查");
            return false;
        }

        return true;
    }

    /**
     * 检查选择的“初筛结果”并显示
     */
    private void checkWhatChuShaiJieGuoChoose() {
        csjg_str = "";

        getTextByChuShaiJieGuoStr();

        // A result of "1" is set only when both the general check and the front/back general check
        // contain "1"; anything else builds a comma-terminated list of codes such as "3,6,".
        if (ybjc_str.contains("1") && qh_ybjc_str.contains("1")) {
            csjg_str = "1";
        } else{
            //选择了脊柱运动时才有这个判定
            if (cb_jizhuyundong_yes.isChecked()) {
                //1、躯干旋转测量仪检查
                Double axis_cxSlope = null;//胸段的角度
                Double axis_yxSlope = null;//腰胸段的角度
                Double axis_ySlope = null;//腰段的角度
                // All three angles must be present before any is parsed. If one is empty, all stay
                // null and no rotation code is appended.
                if (!TextUtils.isEmpty(et_quganxuanzhuan_xd.getText()) && !TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText()) && !TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())) {
                    axis_cxSlope = Double.valueOf(et_quganxuanzhuan_xd.getText().toString());
                    axis_yxSlope = Double.valueOf(et_quganxuanzhuan_yxd.getText().toString());
                    axis_ySlope = Double.valueOf(et_quganxuanzhuan_yd.getText().toString());
                }

                if (axis_cxSlope != null && axis_yxSlope != null && axis_ySlope != null) {
                    //2选项：都小于5°
                    if (axis_cxSlope < 5 && axis_yxSlope < 5 && axis_ySlope < 5) {
                        csjg_str += "2,";
                    } else { //说明包含3，4，5选项了
                        // 3选项：5°到7°，4选项：7°到10°，5选项：10°及以上
                        Double max = axis_cxSlope > axis_yxSlope ? axis_cxSlope : axis_yxSlope;
                        max = max > axis_ySlope ? max : axis_ySlope;

                        if (max >= 5 && max < 7) {
                            csjg_str += "3,";
                        } else  if (max >= 7 && max < 10) {
                            csjg_str += "4,";
                        } else  if (max >= 10) {
                            csjg_str += "5,";
                        }
                    }
                }

            }

            //前后一般检查有异常时，按fwsy_str追加结果
            if (!TextUtils.isEmpty(qh_ybjc_str) && !qh_ybjc_str.contains("1")) {
                // Code "2" is skipped here when the rotation step already appended it, so the list
                // never holds "2" twice. The check is a substring test on the whole list.
                if (fwsy_str.contains("1") && !csjg_str.contains("2") ) {
                    csjg_str += "2,";
                }
                if (fwsy_str.contains("2")) {
                    csjg_str += "6,";
                }
                if (fwsy_str.contains("3")) {
                    csjg_str += "7,";
                }
            }
        }


        // Only the exact string "1" shows as normal. Any list, even an empty one, is rendered
        // through getTextByChuShaiJieGuoStr.
        if ("1".equals(csjg_str)) {
            tv_jizhui_csjg.setText("    正常");
        } else {
            tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
        }

    }

    /**
     * 一系列滑动到指定位置，最终实现点击哪个就跳那个
     */
    private void scroll2ItemPosition(final String title) {

        String differentDetail = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), title);

        // The selected section key is stored before the adapter refresh, so the tabs highlight the
        // chosen one. commit() writes it synchronously.
        editor.putString("DIFFERENT_DETAIL", differentDetail);
        editor.commit();
        mDifferentDetailAdapter.notifyDataSetChanged();

        // A key matching no section leaves y at its last value, so the view scrolls to the
        // previous position.
        if (differentDetail.equals("JICHUJIANCHA")) {
            y = ll_jichujiancha_all.getTop();
        } else if (differentDetail.equals("NEIKE")) {
            y = ll_neike_all.getTop();
        } else if (differentDetail.equals("WAIKE")) {
            y = ll_waike_all.getTop();
        } else if (differentDetail.equals("SHENGZHIKE")) {
            y = ll_shengzhike_all.getTop();
        } else if (differentDetail.equals("WUGUANKE")) {
            y = ll_wuguanke_all.getTop();
        } else if (differentDetail.equals("YANKE")) {
            y = ll_yanke_all.getTop();
        } else if (differentDetail.equals("KOUQIANGKE")) {
            y = ll_kouqiangke_all.getTop();
        } else if (differentDetail.equals("JIANYANSHIYAN")) {
            y = ll_jianyanshiyan_all.getTop();
        }
        container.smoothScrollTo(0, y);
    }


    private void showGengeralNoticeMissYuanCeDialog(String head, String content) {

        final ErrorGeneralNoticeDialog mErrorGeneralNoticeDialog = new ErrorGeneralNoticeDialog(this, R.style.eye_change_dialog, head, content);
        mErrorGeneralNoticeDialog.setYesOnclickListener("确定", new ErrorGeneralNoticeDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick() {
                mErrorGeneralNoticeDialog.dismiss();
                // Confirming closes the dialog and also finishes the activity.
                finish();
            }
        });
        mErrorGeneralNoticeDialog.setNoOnclickListener("保存数据", new ErrorGeneralNoticeDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
            }
        });

        mErrorGeneralNoticeDialog.show();
        // The window attributes are changed after show(). This sets a fixed width with
        // wrap-content height.
        Window dialogWindow = mErrorGeneralNoticeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void showErrorTooBigDialog(final String head) {


        //数值异常时提示更正，或确认后保存
        mErrorTooBigDialog = new ErrorTooBigDialog(this, R.style.eye_change_dialog);
        mErrorTooBigDialog.setYesOnclickListener("立即检查", new ErrorTooBigDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick() {
                mErrorTooBigDialog.dismiss();
            }
        });
        mErrorTooBigDialog.setNoOnclickListener("保存数据", new ErrorTooBigDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                // Choosing save clears the warning flag that matches the dialog title, so the same
                // warning does not show again when postCheckedDatas runs. The title is matched by
                // substring in order, so a title that contains two keywords disables only the
                // first one.
                mErrorTooBigDialog.dismiss();
                if (head.contains("视力")) {
                    warnSl = false;
                } else if (head.contains("屈光")) {
                    warnQg = false;
                } else if (head.contains("身高")) {
                    warnSg = false;
                } else if (head.contains("体重")) {
                    warnTz = false;
                }

                postCheckedDatas();
            }
        });

        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 智能校对之身高
     */
    private boolean checkMayHasMistakesShengGao() {
        if (TextUtils.isEmpty(superTijianItemsBean.getShengao())) {
            ToastUtil.showLong("原测中无身高数据，请确认是否保存");
            return true;
        }
        if (TextUtils.isEmpty(et_shengao.getText())) {
            ToastUtil.showLong("复测中无身高数据，请确认是否保存");
            return true;
        }
        // A missing original or retest value counts as a possible mistake. Otherwise heights more
        // than about 0.5 apart are flagged. The small extra margin keeps a difference of exactly
        // 0.5 from failing through float rounding.
        return !(Math.abs(Float.valueOf(superTijianItemsBean.getShengao()) - Float.valueOf(et_shengao.getText().toString())) <= 0.5001F);
    }

    /**
     * 智能校对之体重
     */
    private boolean checkMayHasMistakesTiZhong() {
        if (TextUtils.isEmpty(superTijianItemsBean.getTizhong())) {
            ToastUtil.showLong("原测中无体重数据，请确认是否保存");
            return true;
        }
        if (TextUtils.isEmpty(et_tizhong.getText())) {
            ToastUtil.showLong("复测中无体重数据，请确认是否保存");
            return true;
        }
        // Weights more than about 0.1 apart are flagged. The extra 0.0001 absorbs float error, so
        // an exact 0.1 difference passes.
        return !(Math.abs(Float.valueOf(superTijianItemsBean.getTizhong()) - Float.valueOf(et_tizhong.getText().toString())) <= 0.1001F);
    }

    private String mHostIP;//主机ip
    private String mLastIP;//目标ip

    private void getHostIp() {
        String lastIp = SPUtil.getString("DEFAUTL_IP", "");
        if (!TextUtils.isEmpty(lastIp)) {
            mLastIP = lastIp;
        } else {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            // An empty local address means no suitable network was found, so mLastIP stays unset.
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
            } else {
                // 同网段，末位为47
                int last = mHostIP.lastIndexOf(".");
                mLastIP = mHostIP.substring(0, last + 1);
                mLastIP += "47";
            }
        }
    }

    private void bmiValueCal() {
    }

    private void initNewEvent() {


    }

    private void yinCangOrXianShi() {

    }



    private void showFeiJieHeDialog(final TextView noticeTextView) {
    }

    private void setCurrentGlassType(String type) {
    }

    private void setAllDefaultGlassType() {
    }

    private void setCurrentEyeIllType(String s) {
    }

    private void setAllDefaultEyeIllType() {
    }

    private void jiZhuShiFouYouWanQuSetSlideBar(String weight, String waist, String hipTestLeft, String hipTestRight) {
    }
    private void xinZhengSetValue() {

    }

    private void quChiSetValue() {
    }

    private void jiZhuCeWanSetValue() {

    }


    private void ywyqydltsjsrsmSetValue() {
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
    }


    private void saveOriginCheckDataTiZhong() {
    }



    private void saveOriginCheckDataJiZhuWanQu() {
    }

    private void saveOriginCheckDataShiLi() {
    }

    private void saveOriginCheckDataXueYa() {
    }


}
