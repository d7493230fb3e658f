/*
 * Shows one person's Amsler grid screening record, passed in as JSON under the "minganitem" extra,
 * and lets the user set each eye's result to normal or abnormal. The right and left results live
 * in the static fields ConstantValue.amusileRight and amusileLeft, so onSelect, onRestart and the
 * save path all read and write that shared state rather than the bean. Saving copies them back
 * into the bean, stores its JSON in shared preferences under "minganitem" plus the record id,
 * plays a sound and closes. The scan button opens the test screen only when the connection status
 * for the stored Bluetooth MAC is 2.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.MinGanItemSpBean;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoginOutDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

public class ScreenAMuSiLeActivity extends BaseActivity implements View.OnClickListener, SelectItemDialog.OnSelectListener {
    private TextView studeng_class, studeng_school, studeng_card_id, luo_name;
    private FrameLayout btn_sao, tv_upload;
    private TextView tv_status_right, tv_status_left;
    /**
     * Parsed record for this screen; when parsing yields null, initDatas shows a toast and calls
     * finish before anything else reads it.
     */
    private MinGanItemSpBean minGanItemBean;
    /**
     * Starts as an empty bean and is replaced by the parsed record in initDatas, so code reading
     * it afterwards gets the record most recently opened here.
     */
    public static MinGanItemSpBean right = new MinGanItemSpBean();
    private String minganItemJson;
    private SelectItemDialog selectItemDialog;
    private LoginOutDialog loginOutDialog;
    private boolean gotoReport = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initDatas because initDatas writes into the text views it
        // looks up; the dialog is built afterwards even when initDatas has already called finish.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amusile_screen);
        initViews();
        initDatas();
        selectItemDialog = new SelectItemDialog(ScreenAMuSiLeActivity.this);
    }

    private void initDatas() {
        minganItemJson = getIntent().getStringExtra("minganitem");
        minGanItemBean = GsonTools.changeGsonToBean(minganItemJson, MinGanItemSpBean.class);
        // A null bean gets a toast asking the user to re-add the record and try again, then the
        // activity closes without touching any view.
        if (minGanItemBean == null) {
            ToastUtil.show("请重新添加档案后再试");
            finish();
            return;
        }
        right = minGanItemBean;
        // Each null field shows "暂无" (none) instead of an empty label.
        luo_name.setText(minGanItemBean.getRealName() != null ? minGanItemBean.getRealName() : "暂无");
        studeng_card_id.setText(minGanItemBean.getIdCardNo() != null ? minGanItemBean.getIdCardNo() : "暂无");
        studeng_school.setText(minGanItemBean.getSchool() != null ? minGanItemBean.getSchool() : "暂无");
        studeng_class.setText(minGanItemBean.getGrade() != null ? minGanItemBean.getGrade() : "暂无");

        // Seeds the shared per-eye results from the record; from here on the screen reads
        // ConstantValue, not the bean, until saveDatas copies the values back.
        ConstantValue.amusileRight = minGanItemBean.getAmusileRight();
        ConstantValue.amusileLeft = minGanItemBean.getAmusileLeft();
        setResultToViews();
    }

    /**
     * Maps each eye's code to its label: "0" is not checked, "1" normal, "2" abnormal; any other
     * code leaves that label's previous text unchanged.
     */
    private void setResultToViews() {
        if (ConstantValue.amusileRight.equals("0")) {
            tv_status_right.setText("未检查");
        } else if (ConstantValue.amusileRight.equals("1")) {
            tv_status_right.setText("正常");
        } else if (ConstantValue.amusileRight.equals("2")) {
            tv_status_right.setText("异常");
        }
        if (ConstantValue.amusileLeft.equals("0")) {
            tv_status_left.setText("未检查");
        } else if (ConstantValue.amusileLeft.equals("1")) {
            tv_status_left.setText("正常");
        } else if (ConstantValue.amusileLeft.equals("2")) {
            tv_status_left.setText("异常");
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView activityTitle = ((TextView) findViewById(R.id.tv_title));
        activityTitle.setText("阿姆斯勒表检查");
        btn_sao = ((FrameLayout) findViewById(R.id.btn_sao));
        tv_upload = ((FrameLayout) findViewById(R.id.tv_upload));
        btn_sao.setOnClickListener(this);
        tv_upload.setOnClickListener(this);

        luo_name = ((TextView) findViewById(R.id.luo_name));
        studeng_card_id = ((TextView) findViewById(R.id.studeng_card_id));
        studeng_school = ((TextView) findViewById(R.id.studeng_school));
        studeng_class = ((TextView) findViewById(R.id.studeng_class));

        tv_status_right = ((TextView) findViewById(R.id.tv_status_right));
        tv_status_left = ((TextView) findViewById(R.id.tv_status_left));
        // Tapping either status label opens the choice dialog for that eye, as handled in onClick.
        tv_status_right.setOnClickListener(this);
        tv_status_left.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        // Re-renders from ConstantValue when returning from another screen, so results written to
        // those shared fields meanwhile appear here.
        setResultToViews();
        super.onRestart();
    }

    @Override
    public void onSelect(final int choice, int side) {
        if (side == 1) {
            if (choice == 1) {
                ConstantValue.amusileRight = "1";
            } else if (choice == 2) {
                ConstantValue.amusileRight = "2";
            }
        } else if (side == 2) {
            if (choice == 1) {
                ConstantValue.amusileLeft = "1";
            } else if (choice == 2) {
                ConstantValue.amusileLeft = "2";
            }
        }
        setResultToViews();
    }

    @Override
    public void onClick(View v) {
        // Every button except back is guarded by AntiShake.checkDoubleClick(1000); when it reports
        // a repeat click the tap is only logged and ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sao:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                initBtState();
                break;
            case R.id.tv_upload:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                gotoReport = true;
                saveDatas();
                break;
            case R.id.tv_status_left:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                selectItemDialog.show("正常", "异常", ScreenAMuSiLeActivity.this, 2);
                break;
            case R.id.tv_status_right:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                selectItemDialog.show("正常", "异常", ScreenAMuSiLeActivity.this, 1);
                break;
        }

    }

    private void saveDatas() {
        // Copies the shared results into the bean first so the saved JSON carries them. If both
        // eyes are still "0" the record is marked unchecked, a toast says there is no data yet,
        // and nothing is stored or closed; any other pair, such as right "1" and left "0", marks
        // it checked with "1" and stores it.
        minGanItemBean.setAmusileRight(ConstantValue.amusileRight);
        minGanItemBean.setAmusileLeft(ConstantValue.amusileLeft);

        if ("0".equals(ConstantValue.amusileRight) && "0".equals(ConstantValue.amusileLeft)) {
            minGanItemBean.setIsCheckedamusile("0");
            ToastUtil.show("还没有检查数据");
        } else {
            minGanItemBean.setIsCheckedamusile("1");
            uploadToServer();
        }
    }

    private void uploadToServer() {
        // Overwrites the stored record under "minganitem" plus the id, for example "minganitem7"
        // for id 7, with the bean's full JSON, then plays the saved-data sound and closes the
        // screen.
        SharedPreferenceUtil.putString(ScreenAMuSiLeActivity.this, "minganitem" + minGanItemBean.getId(), GsonTools.createGsonString(minGanItemBean));
        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved);
        finish();
    }

    private void initBtState() {
        // Status 2 opens OperateEyeAMuSiLeActivity and status 1 shows a "connecting, please wait"
        // toast; status 0, any other status, and Bluetooth being off all show the same dialog
        // offering to open ConnectEyeActivity or to dismiss.
        if (ClientManager.getClient().isBluetoothOpened()) {
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
                startActivity(new Intent(this, OperateEyeAMuSiLeActivity.class));
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) {
                // A new dialog replaces the field each time, and the button listeners read that
                // field to dismiss it.
                loginOutDialog = new LoginOutDialog(ScreenAMuSiLeActivity.this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(ScreenAMuSiLeActivity.this, ConnectEyeActivity.class);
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
                //设置长宽属性
                Window window = loginOutDialog.getWindow();
                // Applied after show(), the width is the d_280 dimension in pixels while the
                // height wraps the dialog content.
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                window.setAttributes(params);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) {
                ToastUtil.show("正在连接蓝牙中，请稍后");
            } else {
                loginOutDialog = new LoginOutDialog(ScreenAMuSiLeActivity.this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(ScreenAMuSiLeActivity.this, ConnectEyeActivity.class);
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
                //设置长宽属性
                Window window = loginOutDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                window.setAttributes(params);
            }
        } else {
            loginOutDialog = new LoginOutDialog(ScreenAMuSiLeActivity.this, R.style.eye_change_dialog);
            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    loginOutDialog.dismiss();
                    Intent intent = new Intent(ScreenAMuSiLeActivity.this, ConnectEyeActivity.class);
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
            //设置长宽属性
            Window window = loginOutDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            window.setAttributes(params);
        }

    }


    /**
     * Returns data unchanged when it already contains d; otherwise prefixes d only when data trims
     * to a single character, keeping the original spacing. Examples: ("5","A") gives "A5", (" 5
     * ","A") gives "A 5 ", ("12","A") stays "12" and ("A5","A") stays "A5". data must not be null.
     */
    private String getTextByStr(String data, String d) {
        if (data.contains(d)) {
            return data;
        }
        if (data.trim().length() == 1) {
            return d + data;
        }
        return data;
    }


}
