/*
 * Shows one record's name, ID card number, school and grade, lets the user pick one of nine result
 * codes, and saves the record. initDatas parses the JSON extra "minganitem" into minGanItemBean
 * and copies its result into the shared static ConstantValue.sejueResult. setResultToViews mirrors
 * that shared value onto nine checkboxes; clicks change the value and redraw, and onRestart
 * redraws again. The upload button writes the code back into the bean and, when a code is set,
 * stores the bean as JSON in shared preferences and closes. The btn_sao button checks Bluetooth
 * and the connect status before opening OperateEyeSeJueActivity or ConnectEyeActivity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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

public class ScreenSeJueActivity extends BaseActivity implements View.OnClickListener {


    private TextView luo_name, studeng_card_id, studeng_school, studeng_class;

    private CheckBox cb_zhengchang, cb_quansemang, cb_hongsemang, cb_lvsemang, cb_lanhuangsemang, cb_quanseruo, cb_hongseruo, cb_lvseruo, cb_lanhuangseruo;

    private FrameLayout tv_upload;
    private FrameLayout btn_sao;
    private LoginOutDialog loginOutDialog;
    /**
     * Public and static, so it outlives this screen and other classes can reach the last record
     * loaded here. initDatas replaces the initial empty bean with the parsed one.
     */
    public static MinGanItemSpBean right = new MinGanItemSpBean();
    /**
     * Raw JSON string from the intent, kept exactly as received.
     */
    private String minganItemJson;
    private MinGanItemSpBean minGanItemBean;
    private boolean gotoReport = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sejue_screen);
        // Views must be bound before initDatas runs, because initDatas writes into luo_name and
        // the other text views and setResultToViews touches the checkboxes. In the reverse order
        // those fields would still be null.
        initViews();
        initDatas();
    }

    private void initDatas() {
        minganItemJson = getIntent().getStringExtra("minganitem");
        minGanItemBean = GsonTools.changeGsonToBean(minganItemJson, MinGanItemSpBean.class);
        // A null bean ends the screen with a toast before any of its fields is used. The return is
        // needed because finish() does not stop the rest of this method from running.
        if (minGanItemBean == null) {
            ToastUtil.show("请重新添加档案后再试");
            finish();
            return;
        }
        right = minGanItemBean;
        // Each null field is shown as the same placeholder text instead of being left blank.
        luo_name.setText( minGanItemBean.getRealName()!= null ?  minGanItemBean.getRealName(): "暂无");
        studeng_card_id.setText(minGanItemBean.getIdCardNo() != null ? minGanItemBean.getIdCardNo() : "暂无");
        studeng_school.setText(minGanItemBean.getSchool() != null ? minGanItemBean.getSchool() : "暂无");
        studeng_class.setText(minGanItemBean.getGrade() != null ? minGanItemBean.getGrade() : "暂无");

        // From here on, the shared static value, not the bean, is the only state that
        // setResultToViews reads.
        ConstantValue.sejueResult = minGanItemBean.getSeJueResult();

        setResultToViews();
    }

    /**
     * Clears all nine boxes and then checks at most one, so they behave as a single choice. Codes
     * "1" to "9" map to positions 0 to 8 in declaration order; for example, "4" gives 3 and checks
     * cb_lvsemang. Any other string gives -1 and leaves every box unchecked.
     */
    private void setResultToViews() {
        cb_zhengchang.setChecked(false);

        cb_quansemang.setChecked(false);

        cb_hongsemang.setChecked(false);

        cb_lvsemang.setChecked(false);

        cb_lanhuangsemang.setChecked(false);

        cb_quanseruo.setChecked(false);

        cb_hongseruo.setChecked(false);

        cb_lvseruo.setChecked(false);

        cb_lanhuangseruo.setChecked(false);

        int position = 0;
        // ConstantValue.sejueResult must be non-null here, because a switch on a null String
        // throws NullPointerException.
        switch (ConstantValue.sejueResult) {
            case "1":
                position = 0;
                break;
            case "2":
                position = 1;
                break;
            case "3":
                position = 2;
                break;
            case "4":
                position = 3;
                break;
            case "5":
                position = 4;
                break;
            case "6":
                position = 5;
                break;
            case "7":
                position = 6;
                break;
            case "8":
                position = 7;
                break;
            case "9":
                position = 8;
                break;
            default:
                position = -1;
                break;
        }

        // Position -1 matches no case, so nothing is re-checked after the clearing above.
        switch (position) {
            case 0:
                cb_zhengchang.setChecked(true);
                break;
            case 1:
                cb_quansemang.setChecked(true);
                break;
            case 2:
                cb_hongsemang.setChecked(true);
                break;
            case 3:
                cb_lvsemang.setChecked(true);
                break;
            case 4:
                cb_lanhuangsemang.setChecked(true);
                break;
            case 5:
                cb_quanseruo.setChecked(true);
                break;
            case 6:
                cb_hongseruo.setChecked(true);
                break;
            case 7:
                cb_lvseruo.setChecked(true);
                break;
            case 8:
                cb_lanhuangseruo.setChecked(true);
                break;
        }
    }

    private void initViews() {
        findViewById(R.id.iv_return).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("色觉检查");

        btn_sao = (FrameLayout) findViewById(R.id.btn_sao);

        tv_upload = (FrameLayout) findViewById(R.id.tv_upload);
        btn_sao.setOnClickListener(this);

        tv_upload.setOnClickListener(this);

        luo_name = (TextView) findViewById(R.id.luo_name);
        studeng_card_id = (TextView) findViewById(R.id.studeng_card_id);

        studeng_school = (TextView) findViewById(R.id.studeng_school);
        studeng_class = (TextView) findViewById(R.id.studeng_class);


        cb_zhengchang = (CheckBox) findViewById(R.id.cb_zhengchang);

        cb_quansemang = (CheckBox) findViewById(R.id.cb_quansemang);

        cb_hongsemang = (CheckBox) findViewById(R.id.cb_hongsemang);

        cb_lvsemang = (CheckBox) findViewById(R.id.cb_lvsemang);

        cb_lanhuangsemang = (CheckBox) findViewById(R.id.cb_lanhuangsemang);


        cb_quanseruo = (CheckBox) findViewById(R.id.cb_quanseruo);

        cb_hongseruo = (CheckBox) findViewById(R.id.cb_hongseruo);

        cb_lvseruo = (CheckBox) findViewById(R.id.cb_lvseruo);

        cb_lanhuangseruo = (CheckBox) findViewById(R.id.cb_lanhuangseruo);

    }

    @Override
    protected void onRestart() {
        // Redraws from the shared value when the screen comes back from being stopped, so a value
        // changed in the meantime is shown.
        setResultToViews();
        super.onRestart();
    }

    @Override
    public void onClick(View view) {
        // Each ll_ case stores one code and redraws; for example, ll_hongseruo stores "7", which
        // checks cb_hongseruo.
        switch (view.getId()) {
            case R.id.ll_zhengchang:
                ConstantValue.sejueResult = "1";
                setResultToViews();
                break;
            case R.id.ll_quansemang:
                ConstantValue.sejueResult = "2";
                setResultToViews();
                break;
            case R.id.ll_hongsemang:
                ConstantValue.sejueResult = "3";
                setResultToViews();
                break;
            case R.id.ll_lvsemang:
                ConstantValue.sejueResult = "4";
                setResultToViews();
                break;
            case R.id.ll_lanhuangsemang:
                ConstantValue.sejueResult = "5";
                setResultToViews();
                break;
            case R.id.ll_quanseruo:
                ConstantValue.sejueResult = "6";
                setResultToViews();
                break;
            case R.id.ll_hongseruo:
                ConstantValue.sejueResult = "7";
                setResultToViews();
                break;
            case R.id.ll_lvseruo:
                ConstantValue.sejueResult = "8";
                setResultToViews();
                break;
            case R.id.ll_lanhuangseruo:
                ConstantValue.sejueResult = "9";
                setResultToViews();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_upload:
                // A repeat reported by checkDoubleClick(1000) is logged and dropped, so one tap
                // does not trigger a second save.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                gotoReport = true;
                saveDatas();
                break;


            case R.id.btn_sao:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                initBtState();
                break;
        }

    }

    /**
     * The result is copied into the bean before the check, so the in-memory bean carries even an
     * empty or "0" code. Only a non-empty code other than "0" sets the flag to "1" and persists
     * the bean. Otherwise the flag becomes "0", a toast is shown and the screen stays open.
     */
    private void saveDatas() {
        minGanItemBean.setSeJueResult(ConstantValue.sejueResult);
        if (!TextUtils.isEmpty(ConstantValue.sejueResult) && !"0".equals(ConstantValue.sejueResult)) {
            minGanItemBean.setIsCheckedsejue("1");
            uploadToServer();
        } else {
            minGanItemBean.setIsCheckedsejue("0");
            ToastUtil.show("还没有检查数据");
        }

    }


    private void uploadToServer() {
        // Stores the bean as JSON under "minganitem" plus its id; for an id of 42 the key is
        // "minganitem42". A later save of the same record overwrites that entry.
        SharedPreferenceUtil.putString(this, "minganitem" + minGanItemBean.getId(), GsonTools.createGsonString(minGanItemBean));
        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved);
        // Closes only after the record is written and the confirmation sound has started.
        finish();
    }

    private void initBtState() {

        // Checks in this order: Bluetooth off shows the connect prompt; status 2 opens the
        // operation screen; status 0 shows the prompt; status 1 shows a toast; any other status
        // shows the prompt. getConnectStatus is queried again in each branch, using the MAC from
        // MacUtil.
        if (!ClientManager.getClient().isBluetoothOpened()) {
            loginOutDialog = new LoginOutDialog(this,R.style.eye_change_dialog);
            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
            // The dialog is kept in a field so these anonymous listeners can dismiss it. Yes
            // dismisses it and opens ConnectEyeActivity; no only dismisses it.
            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    loginOutDialog.dismiss();

                    Intent intent1 = new Intent(ScreenSeJueActivity.this, ConnectEyeActivity.class);
                    startActivity(intent1);

                }
            });
            loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    loginOutDialog.dismiss();
                }
            });
            loginOutDialog.show();

            // The window is resized after show(): the width is fixed to the d_280 dimension and
            // the height wraps its content.
            android.view.Window dialogWindow = loginOutDialog.getWindow();
            android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            dialogWindow.setAttributes(p);
        } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
            // Status 2 is the only path that opens OperateEyeSeJueActivity.
            startActivity(new Intent(this, OperateEyeSeJueActivity.class));
        } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) {
            loginOutDialog = new LoginOutDialog(this,R.style.eye_change_dialog);
            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    loginOutDialog.dismiss();

                    Intent intent1 = new Intent(ScreenSeJueActivity.this, ConnectEyeActivity.class);
                    startActivity(intent1);

                }
            });
            loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    loginOutDialog.dismiss();
                }
            });
            loginOutDialog.show();

            android.view.Window dialogWindow = loginOutDialog.getWindow();
            android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            dialogWindow.setAttributes(p);
        } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) {
            // Status 1 only shows a toast; no dialog or new screen is opened.
            ToastUtil.show("正在连接蓝牙中，请稍后");
        } else {
            // Any status other than 0, 1 or 2 gets the same connect prompt as status 0.
            loginOutDialog = new LoginOutDialog(this,R.style.eye_change_dialog);
            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    loginOutDialog.dismiss();

                    Intent intent1 = new Intent(ScreenSeJueActivity.this, ConnectEyeActivity.class);
                    startActivity(intent1);

                }
            });
            loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    loginOutDialog.dismiss();
                }
            });
            loginOutDialog.show();

            android.view.Window dialogWindow = loginOutDialog.getWindow();
            android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            dialogWindow.setAttributes(p);
        }

    }

    /**
     * Prepends valueOf only when str does not already contain it and its trimmed length is 1. For
     * example, ("5", "A") gives "A5", while ("A", "A") and ("12", "A") come back unchanged. str
     * must be non-null.
     */
    private String getTextByStr(String str, String valueOf) {
        // 不包含前缀
        if (!str.contains(valueOf)) {
            // 并且是单个字符
            if (str.trim().length() == 1) {
                return valueOf + str;
            }
        }
        return str;
    }

}
