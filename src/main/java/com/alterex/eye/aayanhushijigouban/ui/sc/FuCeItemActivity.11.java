package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectEyeActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoginOutDialog;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.alterex.eye.aayanhushijigouban.view.SlideButton;

/**
 * Screens one student's recheck items: converts vision between recording formats, routes to the
 * screening device by Bluetooth state, and copies entered values into studentInfo.
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private SharedPreferences mSharedPreferences;
    private String finalGlassType;
    private String mFormatTag;
    private LoginOutDialog loginOutDialog;
    private StudentMessageBean studentInfo;
    //////////////////////视力/////////////////////////////////////
    private TextView right_eye_no;
    private TextView left_eye_no;
    private TextView right_eye_yes;
    private TextView left_eye_yes;


    ///////////////////////原始检查眼科数据///////////////////////////////////////////////////////////////////////

    private EditText et_shengao;
    private SlideButton sb_shi_fou_yue_jing;
    private EditText et_shou_ci_nian_lin;

    //龋齿：恒牙
    String permenantDString = "";
    String permenantMString = "";
    String permenantFString = "";
    //龋齿：乳牙
    String babyDString = "";
    String babyMString = "";
    String babyFString = "";


    //---------------------------- 视力五分法与小数记录法换算--------------------------------------

    /**
     * 按当前记录格式，在五分法和小数记录法之间换算视力
     */
    private void setValueOfVision() {
        // Format "1" means vision is shown as decimals; any other stored value, or an unset key,
        // falls to the five-point branch. The default "1" makes a fresh install use decimals.
        mFormatTag = mSharedPreferences.getString("format", "1");

        // Each branch converts whatever text the views already hold, so calling this twice in the
        // same format converts values that are already in that format.
        if (mFormatTag.equals("1")) { //说明当前是小数格式，要把五分法转换成小数

            /**
             * 裸眼视力
             */
            right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_no.getText().toString().trim()));
            left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_no.getText().toString().trim()));
            //戴镜视力
            right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_yes.getText().toString().trim()));
            left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_yes.getText().toString().trim()));

            // 直接使用视力筛查设备的数值，转换成小数
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                /**
                 * 裸眼视力
                 */
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));
                //戴镜视力
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));
            }


        } else { //说明当前是五分法格式，要把小数转换成五分法

            /**
             * 裸眼视力
             */
            right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_no.getText().toString().trim()));
            left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_no.getText().toString().trim()));
            //戴镜视力
            right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_yes.getText().toString().trim()));
            left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_yes.getText().toString().trim()));

            // 直接使用视力筛查设备的数值，转换成五分法
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                /**
                 * 裸眼视力
                 */
                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));
                //戴镜视力
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));
            }

        }

    }


    /**
     * 判断蓝牙是否打开，是否连接视力筛查设备，做出相应的提示
     * 连接状态：2 已连接，0 未连接，1 连接中
     */
    private void initBtState() {


        // With Bluetooth off, the else branch shows the same connect prompt as the not-connected
        // case, without querying the device status.
        if (ClientManager.getClient().isBluetoothOpened()) {

            // The status is queried again in each else-if, so a status that changes between calls
            // can fall through to a later branch. 2 is connected, 0 not connected, 1 connecting.
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
                Intent intent = new Intent(this, OperateEyeActivity.class);
                // Glass type "3" is passed on as the isSuxingjing flag; any other value, or null,
                // starts the device page without it.
                if ("3".equals(finalGlassType)) {
                    intent.putExtra("isSuxingjing", true);
                }

                startActivity(intent);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) {

                // The dialog field is reassigned on each prompt, so the button listeners dismiss
                // whichever dialog was created last.
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);

                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");


                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {

                        loginOutDialog.dismiss();

                        //跳转到连接视力筛查仪的页面
                        Intent intent = new Intent(FuCeItemActivity.this, ConnectEyeActivity.class);

                        startActivity(intent);
                    }
                });


                loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        loginOutDialog.dismiss();
                    }
                });


                loginOutDialog.show();


                // The window attributes are set after show(); the width comes from the d_280
                // dimension and the height wraps the content.
                Window window = loginOutDialog.getWindow();

                WindowManager.LayoutParams params = window.getAttributes();
                //定义宽高
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                window.setAttributes(params);


            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) {
                // While connecting, only a toast is shown and nothing is started, so the user has
                // to retry once the link is up.
                ToastUtil.show("正在连接蓝牙中，请稍后");
            } else {

                // Any status other than 0, 1 or 2 gets the same connect prompt as not connected.
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);

                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");


                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {

                        loginOutDialog.dismiss();

                        //跳转到连接视力筛查仪的页面
                        Intent intent = new Intent(FuCeItemActivity.this, ConnectEyeActivity.class);

                        startActivity(intent);


                    }
                });


                loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {

                        loginOutDialog.dismiss();

                    }
                });


                loginOutDialog.show();


                Window window = loginOutDialog.getWindow();

                WindowManager.LayoutParams params = window.getAttributes();
                //定义宽高
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                window.setAttributes(params);
            }

        } else {

            loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);

            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");


            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {

                    loginOutDialog.dismiss();

                    //跳转到连接视力筛查仪的页面
                    Intent intent = new Intent(FuCeItemActivity.this, ConnectEyeActivity.class);

                    startActivity(intent);


                }
            });


            loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {

                    loginOutDialog.dismiss();

                }
            });


            loginOutDialog.show();


            Window window = loginOutDialog.getWindow();

            WindowManager.LayoutParams params = window.getAttributes();
            //定义宽高
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            window.setAttributes(params);

        }


    }





    // --------------------------- 保存眼科数据 ---------------------------

    /**
     * 本地保存 眼科这一页数据
     * 身高
     */
    private void saveOriginCheckDataShenGao() {

        // Height is stored as the trimmed text with no numeric check, so an empty field is saved
        // as an empty string.
        studentInfo.setHeightl(et_shengao.getText().toString().trim());//身高

    }

    /**
     * 本地保存眼科 这一页数据
     * 性征
     */
    private void saveOriginCheckDataXingZheng() {

        // A checked slide button is saved as "1" and an unchecked one as "2"; there is no value
        // for unanswered.
        studentInfo.setEmission(sb_shi_fou_yue_jing.isChecked() ? "1" : "2");//是否首次遗精/月经初潮
        // The age of first occurrence is saved as trimmed text even when the slide button is
        // unchecked.
        studentInfo.setAgeoffirstemission(et_shou_ci_nian_lin.getText().toString().trim());//首次年龄

    }

    /**
     * 本地保存眼科 这一页数据
     * 龋齿
     */
    private void saveOriginCheckDataQuChi() {

        // The permanent teeth D, M, F strings go first, then the baby teeth strings in the same
        // order; all start as empty strings when nothing has been entered.
        baoCunQuChiYuanCe(permenantDString, permenantMString, permenantFString, babyDString, babyMString, babyFString);

    }


}
