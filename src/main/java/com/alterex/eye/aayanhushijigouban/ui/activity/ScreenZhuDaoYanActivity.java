/*
 * Shows one examinee's record, passed as JSON in the "minganitem" intent extra, and lets the user
 * record which eye was chosen as one of the values "0", "1" and "2". The choice lives in the
 * static ConstantValue.zhudaoyan. initDatas seeds it from the record, the two row taps overwrite
 * it, and setResultToViews renders it into the two check boxes. The scan button checks the
 * Bluetooth state through ClientManager and either opens OperateEyeZhuDaoYanActivity or offers
 * ConnectEyeActivity in a dialog. The upload button copies the choice into the record and, unless
 * the choice is "0", stores the record as JSON in shared preferences and closes.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.MinGanItemSpBean;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoginOutDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

public class ScreenZhuDaoYanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static copy of the record last loaded by initDatas. It is replaced on each successful parse
     * and keeps its previous value when parsing yields null.
     */
    public static MinGanItemSpBean right = new MinGanItemSpBean();

    private FrameLayout btn_sao, tv_upload;
    private TextView luo_name, studeng_card_id, studeng_school, studeng_class;
    private CheckBox cb_right, cb_left;
    private LinearLayout ll_right, ll_left;
    private boolean gotoReport = false;

    //当前请求传递过来的
    private String minganitemJson;
    /**
     * Record parsed from minganitemJson. saveDatas writes the choice into it before it is stored,
     * and initDatas finishes the activity when parsing yields null.
     */
    private MinGanItemSpBean minGanItemBean;
    private LoginOutDialog loginOutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhudaoyan_screen);
        // initViews must run before initDatas, which writes into the text views and check boxes
        // that initViews looks up.
        initViews();
        initDatas();
    }

    private void initDatas() {
        minganitemJson=getIntent().getStringExtra("minganitem");
        minGanItemBean=GsonTools.changeGsonToBean(minganitemJson, MinGanItemSpBean.class);
        // When parsing yields null, a toast is shown and the activity finishes. The return keeps
        // the view-filling code below from dereferencing the null record.
        if (minGanItemBean==null){
            ToastUtil.show("请重新添加档案后再试");
            finish();
            return;
        }else {
            right=minGanItemBean;
        }
        // Each of the four fields shows a placeholder text when its value is null. An empty string
        // is shown as it is.
        luo_name.setText(minGanItemBean.getRealName()!=null?minGanItemBean.getRealName():"暂无");
        studeng_card_id.setText(minGanItemBean.getIdCardNo()!=null?minGanItemBean.getIdCardNo():"暂无");
        studeng_school.setText(minGanItemBean.getSchool()!=null?minGanItemBean.getSchool():"暂无");
        studeng_class.setText(minGanItemBean.getGrade()!=null?minGanItemBean.getGrade():"暂无");
        // Seeds the shared choice from the record, so a choice saved earlier is shown again when
        // the record is reopened.
        ConstantValue.zhudaoyan=minGanItemBean.getZhudaoyan();

        setResultToViews();
    }

    private void setResultToViews() {
        // Both boxes are cleared first, so the switch only has to set one. "0", and any value
        // other than "1" or "2", leave both unchecked. A null value would make the String switch
        // throw, so the field must be non-null here.
        cb_right.setChecked(false);
        cb_left.setChecked(false);
        switch (ConstantValue.zhudaoyan){
            case "0":
                break;
            case "1":
                cb_right.setChecked(true);
                break;
            case "2":
                cb_left.setChecked(true);
                break;
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("主导眼检查");
        btn_sao = (FrameLayout) findViewById(R.id.btn_sao);
        tv_upload = (FrameLayout) findViewById(R.id.tv_upload);
        btn_sao.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        luo_name = (TextView) findViewById(R.id.luo_name);
        studeng_card_id = (TextView) findViewById(R.id.studeng_card_id);
        studeng_school = (TextView) findViewById(R.id.studeng_school);
        studeng_class = (TextView) findViewById(R.id.studeng_class);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_right.setOnClickListener(this);
        ll_left.setOnClickListener(this);
        cb_right = (CheckBox) findViewById(R.id.cb_right);
        cb_left = (CheckBox) findViewById(R.id.cb_left);
    }

    @Override
    protected void onRestart() {
        // Re-reads ConstantValue.zhudaoyan on return from another activity, so a value written
        // there while this screen was stopped is shown.
        setResultToViews();
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_right:
                // Repeated taps that checkDoubleClick(1000) flags are only logged. Otherwise "1"
                // is recorded and rendered as cb_right checked. The left row does the same with
                // "2" and cb_left.
                if (!AntiShake.getInstance().checkDoubleClick(1000)){
                    ConstantValue.zhudaoyan="1";
                    setResultToViews();
                }else {
                    KLog.i("doublieClick", "double clicked");
                }
                break;
            case R.id.ll_left:
                if (!AntiShake.getInstance().checkDoubleClick(1000)){
                    ConstantValue.zhudaoyan="2";
                    setResultToViews();
                }else {
                    KLog.i("doublieClick", "double clicked");
                }
                break;
            case R.id.btn_sao:
                //蓝牙操作
                if (!AntiShake.getInstance().checkDoubleClick(1000)){
                    initBtState();
                }else {
                    KLog.i("doublieClick", "double clicked");
                }
                break;
            case R.id.tv_upload:
                if (!AntiShake.getInstance().checkDoubleClick(1000)){
                    // The choice is copied into the record only on this path. Leaving with the
                    // back button keeps the record's old value, while ConstantValue.zhudaoyan
                    // keeps the new one.
                    gotoReport = true;
                    saveDatas();
                }else {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                break;
        }
    }

    private void saveDatas() {
        // "0" counts as no result: the record is flagged with IsCheckedzhudaoyan "0", a toast is
        // shown, nothing is stored and the screen stays open. Any other value flags "1" and goes
        // on to uploadToServer.
        minGanItemBean.setZhudaoyan(ConstantValue.zhudaoyan);
        if ("0".equals(ConstantValue.zhudaoyan)){
            minGanItemBean.setIsCheckedzhudaoyan("0");
            ToastUtil.show("还没有检查数据");
        }else {
            minGanItemBean.setIsCheckedzhudaoyan("1");
            uploadToServer();
        }
    }

    private void uploadToServer() {
        // The record is stored locally as JSON under "minganitem" plus its id; for example, id 42
        // gives the key "minganitem42". A sound is then played and the activity closes.
        SharedPreferenceUtil.putString(this,"minganitem"+minGanItemBean.getId(), GsonTools.createGsonString(minGanItemBean));
        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved);
        finish();
    }

    private void initBtState() {
        // Only a connect status of 2 opens OperateEyeZhuDaoYanActivity, and status 1 only shows a
        // toast. Status 0, any other status, and Bluetooth being off all show the same two-button
        // dialog, whose confirm button opens ConnectEyeActivity.
        if (ClientManager.getClient().isBluetoothOpened()) {
            //蓝牙已经打开
            //判断当前APP是否连接上蓝牙
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
                Intent intent=new Intent(this,OperateEyeZhuDaoYanActivity.class);
                startActivity(intent);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) {
                // The dialog is kept in loginOutDialog so the button callbacks can dismiss it.
                // Each tap builds a new dialog and overwrites the field.
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        ScreenZhuDaoYanActivity.this.loginOutDialog.dismiss();
                        Intent intent = new Intent(ScreenZhuDaoYanActivity.this,ConnectEyeActivity.class);
                        startActivity(intent);
                    }
                });
                loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        ScreenZhuDaoYanActivity.this.loginOutDialog.dismiss();
                    }
                });
                loginOutDialog.show();
                //适配弹窗大小
                Window dialogWindow = loginOutDialog.getWindow();
                // The window attributes are changed after show(), giving the dialog a fixed pixel
                // width from the d_280 dimension.
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
                p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(p);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) {
                ToastUtil.show("正在连接蓝牙中，请稍后");
            } else {
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        ScreenZhuDaoYanActivity.this.loginOutDialog.dismiss();
                        Intent intent = new Intent(ScreenZhuDaoYanActivity.this,ConnectEyeActivity.class);
                        startActivity(intent);
                    }
                });
                loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        ScreenZhuDaoYanActivity.this.loginOutDialog.dismiss();
                    }
                });
                loginOutDialog.show();
                //适配弹窗大小
                Window dialogWindow = loginOutDialog.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
                p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(p);
            }
        } else {
            //蓝牙未打开
            loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    ScreenZhuDaoYanActivity.this.loginOutDialog.dismiss();
                    Intent intent = new Intent(ScreenZhuDaoYanActivity.this,ConnectEyeActivity.class);
                    startActivity(intent);
                }
            });
            loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    ScreenZhuDaoYanActivity.this.loginOutDialog.dismiss();
                }
            });
            loginOutDialog.show();
            //适配弹窗大小
            Window dialogWindow = loginOutDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
            p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            dialogWindow.setAttributes(p);
        }
    }

    /**
     * SRC不包含strRules且去掉首尾空白后只有一个字符时，在SRC前面加上strRules
     *
     * @param SRC
     * @param strRules
     */
    private String getTextByStr(String SRC, String strRules) {
        // Example: SRC "5" with strRules "0" gives "05". SRC " 5" gives "0 5", because the length
        // check uses the trimmed text. "12" and "50" come back unchanged.
        String end = SRC;
        if (!(SRC.contains(strRules))) {
            if (SRC.trim().length() == 1)
                end = strRules + SRC;
        }
        return end;
    }
}
