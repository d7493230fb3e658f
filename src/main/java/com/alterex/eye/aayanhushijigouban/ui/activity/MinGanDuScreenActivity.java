/*
 * Shows one student's visual contrast sensitivity screening record and lets the user enter, save
 * and upload its ten scores, labelled A to E for each eye. The record arrives as JSON in the
 * "minganitem" intent extra and is parsed into bean. It fills the header and edit fields, and the
 * static right points at the same object so that its values are reloaded into the fields on
 * onRestart. Saving prefixes single-character entries with their letter and marks the record as
 * unchecked or checked. When any field has text, it posts the scores as x/y pairs to the server,
 * caches the record in SharedPreferences, and then either opens the report screen or closes. The
 * scan button checks Bluetooth and the device connection status, then opens the measuring screen
 * or offers a connection dialog.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.MinGanDuUploadParams;
import com.alterex.eye.aayanhushijigouban.model.MinGanItemSpBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoginOutDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.AssetsUtil;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Implements OnClickListener itself, so one onClick dispatches on view id for the back, scan,
 * upload and report buttons.
 */
public class MinGanDuScreenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this instance and can be reached through the class name. initDatas
     * points it at the same object as bean, so a field change made through either name is seen by
     * both. onRestart reads the scores back from it into the edit fields.
     */
    public static MinGanItemSpBean right = new MinGanItemSpBean();
    private FrameLayout btn_sao;// 启动蓝牙设备

    private TextView luo_name; // 学生姓名
    private TextView studeng_card_id; // 学生身份证号
    private TextView studeng_school; // 学生学校
    private TextView studeng_class; // 学生班级
    /**
     * Right-eye score inputs for A to E. initDatas and onRestart fill them, and saveDatas reads
     * them.
     */
    private EditText et_right_a;
    private EditText et_right_b;
    private EditText et_right_c;
    private EditText et_right_d;
    private EditText et_right_e;
    /**
     * Left-eye score inputs for A to E, handled the same way as the right-eye ones.
     */
    private EditText et_left_a;
    private EditText et_left_b;
    private EditText et_left_c;
    private EditText et_left_d;
    private EditText et_left_e;
    private FrameLayout tv_upload;// 上传
    private LoginOutDialog loginOutDialog;
    /**
     * Raw JSON of the record as received. Later uploads and navigations serialize bean again
     * rather than reusing this string.
     */
    private String minganitem;
    /**
     * Record for this screen. saveDatas writes the typed scores and check state into it, and it is
     * what gets uploaded, cached and handed to the report screen.
     */
    private MinGanItemSpBean bean;
    private boolean gotoreport = false;//是否点击了查看报告

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_min_gan_du_screen);
        // Views must be looked up before initDatas writes text into them; otherwise the fields
        // would still be null.
        initViews();
        initDatas();
    }

    private void initDatas() {
        // A missing extra gives null here; the parse result is checked below, not the string.
        minganitem = getIntent().getStringExtra("minganitem");
        bean = GsonTools.changeGsonToBean(minganitem, MinGanItemSpBean.class);
       if(bean==null){
           ToastUtil.show("请重新添加档案后再试");
           finish();
           // finish() only schedules closing, so this return is what stops the null bean from
           // being dereferenced below.
           return;
       }
        // Copies the reference, not the record: from here on right and bean are the same object.
        right = bean;

        // Missing header values show a placeholder text, while missing scores below show as empty
        // fields so that saveDatas treats them as not entered.
        luo_name.setText((bean.getRealName() != null ? bean.getRealName() : "暂无"));
        studeng_card_id.setText((bean.getIdCardNo() != null ? bean.getIdCardNo() : "暂无"));
        studeng_school.setText((bean.getSchool() != null ? bean.getSchool() : "暂无"));
        studeng_class.setText((bean.getGrade() != null ? bean.getGrade() : "暂无"));

        et_right_a.setText(bean.getaRight() != null ? bean.getaRight() : "");
        et_right_b.setText(bean.getbRight() != null ? bean.getbRight() : "");
        et_right_c.setText(bean.getcRight() != null ? bean.getcRight() : "");
        et_right_d.setText(bean.getdRight() != null ? bean.getdRight() : "");
        et_right_e.setText(bean.geteRight() != null ? bean.geteRight() : "");

        et_left_a.setText(bean.getaLeft() != null ? bean.getaLeft() : "");
        et_left_b.setText(bean.getbLeft() != null ? bean.getbLeft() : "");
        et_left_c.setText(bean.getcLeft() != null ? bean.getcLeft() : "");
        et_left_d.setText(bean.getdLeft() != null ? bean.getdLeft() : "");
        et_left_e.setText(bean.geteLeft() != null ? bean.geteLeft() : "");
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("视觉对比敏感度测试");
        // Both action buttons are FrameLayouts used as buttons, with this activity as their shared
        // listener.
        btn_sao = (FrameLayout) findViewById(R.id.btn_sao);
        tv_upload = (FrameLayout) findViewById(R.id.tv_upload);
        btn_sao.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        luo_name = (TextView) findViewById(R.id.luo_name);
        studeng_card_id = (TextView) findViewById(R.id.studeng_card_id);
        studeng_school = (TextView) findViewById(R.id.studeng_school);
        studeng_class = (TextView) findViewById(R.id.studeng_class);
        et_right_a = (EditText) findViewById(R.id.et_right_a);
        et_right_b = (EditText) findViewById(R.id.et_right_b);
        et_right_c = (EditText) findViewById(R.id.et_right_c);
        et_right_d = (EditText) findViewById(R.id.et_right_d);
        et_right_e = (EditText) findViewById(R.id.et_right_e);
        et_left_a = (EditText) findViewById(R.id.et_left_a);
        et_left_b = (EditText) findViewById(R.id.et_left_b);
        et_left_c = (EditText) findViewById(R.id.et_left_c);
        et_left_d = (EditText) findViewById(R.id.et_left_d);
        et_left_e = (EditText) findViewById(R.id.et_left_e);
    }

    @Override
    protected void onRestart() {
        // Runs when the activity returns from being stopped, for example after a screen opened by
        // initBtState. The fields are refilled from right, so text typed but not yet saved is
        // replaced by what right holds.
        et_right_a.setText(right.getaRight() != null ? right.getaRight() : "");
        et_right_b.setText(right.getbRight() != null ? right.getbRight() : "");
        et_right_c.setText(right.getcRight() != null ? right.getcRight() : "");
        et_right_d.setText(right.getdRight() != null ? right.getdRight() : "");
        et_right_e.setText(right.geteRight() != null ? right.geteRight() : "");

        et_left_a.setText(right.getaLeft() != null ? right.getaLeft() : "");
        et_left_b.setText(right.getbLeft() != null ? right.getbLeft() : "");
        et_left_c.setText(right.getcLeft() != null ? right.getcLeft() : "");
        et_left_d.setText(right.getdLeft() != null ? right.getdLeft() : "");
        et_left_e.setText(right.geteLeft() != null ? right.geteLeft() : "");
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_sao:
                /** 防快速点击 */
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Reached only when AntiShake does not flag the tap as a repeat for the 1000
                // interval. The Bluetooth state then decides where the scan button leads.
                initBtState();
                break;
            case R.id.tv_upload:
                /** 防快速点击 */
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Set before saving so that a successful upload opens the report instead of
                // closing the screen.
                gotoreport =true;
                saveDatas();

                break;
            case R.id.tv_report:
                /** 防快速点击 */
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // State "3" is what a successful upload sets, so the report opens at once with the
                // current bean. States "0" and "1" save first and reach the report only through
                // the upload callback. Any other state does nothing.
                if("3".equals(bean.getIsChecked())){
                    Intent intent = new Intent(MinGanDuScreenActivity.this, MinGanDuBaoGaoActivity.class);
                    intent.putExtra("minganitem", new Gson().toJson(bean));
                    startActivity(intent);
                }else if("0".equals(bean.getIsChecked())){
                    gotoreport = true;
                    saveDatas();

                }else if("1".equals(bean.getIsChecked())){
                    gotoreport = true;
                    saveDatas();
                }
                break;
        }
    }


    private void saveDatas() {
        // Each entry is trimmed and, if it is a single character without its letter, gets that
        // letter prepended. Typing 5 in the right-eye A field stores A5, while A5 or 12 are stored
        // as typed.
        bean.setaRight(getTextByStr(et_right_a.getText().toString().trim(), "A"));
        bean.setbRight(getTextByStr(et_right_b.getText().toString().trim(), "B"));
        bean.setcRight(getTextByStr(et_right_c.getText().toString().trim(), "C"));
        bean.setdRight(getTextByStr(et_right_d.getText().toString().trim(), "D"));
        bean.seteRight(getTextByStr(et_right_e.getText().toString().trim(), "E"));
        bean.setaLeft(getTextByStr(et_left_a.getText().toString().trim(), "A"));
        bean.setbLeft(getTextByStr(et_left_b.getText().toString().trim(), "B"));
        bean.setcLeft(getTextByStr(et_left_c.getText().toString().trim(), "C"));
        bean.setdLeft(getTextByStr(et_left_d.getText().toString().trim(), "D"));
        bean.seteLeft(getTextByStr(et_left_e.getText().toString().trim(), "E"));

        // Tests the untrimmed field text, not the stored values, so a field holding only spaces
        // counts as filled even though its stored value is empty. The record is marked 0 and
        // nothing is sent only when all ten fields are empty; one filled field is enough to mark
        // it 1 and upload.
        if (TextUtils.isEmpty(et_right_a.getText()) && TextUtils.isEmpty(et_right_b.getText()) && TextUtils.isEmpty(et_right_c.getText()) &&
                TextUtils.isEmpty(et_right_d.getText()) && TextUtils.isEmpty(et_right_e.getText()) && TextUtils.isEmpty(et_left_a.getText()) &&
                TextUtils.isEmpty(et_left_b.getText()) && TextUtils.isEmpty(et_left_c.getText()) && TextUtils.isEmpty(et_left_d.getText()) &&
                TextUtils.isEmpty(et_left_e.getText())) {
            bean.setIsChecked("0");
            ToastUtil.show("还没有检查数据");
        } else {
            bean.setIsChecked("1");
            uploadToServer();
        }

    }



    private void uploadToServer() {
        // The loading dialog is inherited from BaseActivity; both callbacks below dismiss it.
        mLocalLoadingDialog.show();
        // Left-eye values go into the A1 to E1 entries and right-eye values into A2 to E2. Each
        // score is passed to AssetsUtil.getMGDxy twice: as the first argument for x and as the
        // second for y.
        MinGanDuUploadParams.A1Bean a1 = new MinGanDuUploadParams.A1Bean();
        a1.setX(AssetsUtil.getMGDxy(bean.getaLeft(), null));
        a1.setY(AssetsUtil.getMGDxy(null, bean.getaLeft()));

        MinGanDuUploadParams.B1Bean b1 = new MinGanDuUploadParams.B1Bean();
        b1.setX(AssetsUtil.getMGDxy(bean.getbLeft(), null));
        b1.setY(AssetsUtil.getMGDxy(null, bean.getbLeft()));

        MinGanDuUploadParams.C1Bean c1 = new MinGanDuUploadParams.C1Bean();
        c1.setX(AssetsUtil.getMGDxy(bean.getcLeft(), null));
        c1.setY(AssetsUtil.getMGDxy(null, bean.getcLeft()));
        MinGanDuUploadParams.D1Bean d1 = new MinGanDuUploadParams.D1Bean();
        d1.setX(AssetsUtil.getMGDxy(bean.getdLeft(), null));
        d1.setY(AssetsUtil.getMGDxy(null, bean.getdLeft()));
        MinGanDuUploadParams.E1Bean e1 = new MinGanDuUploadParams.E1Bean();
        e1.setX(AssetsUtil.getMGDxy(bean.geteLeft(), null));
        e1.setY(AssetsUtil.getMGDxy(null, bean.geteLeft()));
        MinGanDuUploadParams.A2Bean a2 = new MinGanDuUploadParams.A2Bean();
        a2.setX(AssetsUtil.getMGDxy(bean.getaRight(), null));
        a2.setY(AssetsUtil.getMGDxy(null, bean.getaRight()));
        MinGanDuUploadParams.B2Bean b2 = new MinGanDuUploadParams.B2Bean();
        b2.setX(AssetsUtil.getMGDxy(bean.getbRight(), null));
        b2.setY(AssetsUtil.getMGDxy(null, bean.getbRight()));
        MinGanDuUploadParams.C2Bean c2 = new MinGanDuUploadParams.C2Bean();
        c2.setX(AssetsUtil.getMGDxy(bean.getcRight(), null));
        c2.setY(AssetsUtil.getMGDxy(null, bean.getcRight()));
        MinGanDuUploadParams.D2Bean d2 = new MinGanDuUploadParams.D2Bean();
        d2.setX(AssetsUtil.getMGDxy(bean.getdRight(), null));
        d2.setY(AssetsUtil.getMGDxy(null, bean.getdRight()));
        MinGanDuUploadParams.E2Bean e2 = new MinGanDuUploadParams.E2Bean();
        e2.setX(AssetsUtil.getMGDxy(bean.geteRight(), null));
        e2.setY(AssetsUtil.getMGDxy(null, bean.geteRight()));
        MinGanDuUploadParams upload = new MinGanDuUploadParams();
        // The student's ID card number is sent in the sno field alongside the ten coordinate
        // pairs.
        upload.setSno(bean.getIdCardNo());
        upload.setA1(a1);
        upload.setB1(b1);
        upload.setC1(c1);
        upload.setD1(d1);
        upload.setE1(e1);
        upload.setA2(a2);
        upload.setB2(b2);
        upload.setC2(c2);
        upload.setD2(d2);
        upload.setE2(e2);

        // Posts the whole parameter object as a JSON body; the result is handled by the callbacks
        // below.
        HttpManager.post(AppNetConfig.createVisualContrastData).upJson(new Gson().toJson(upload)).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                // On failure the record keeps state 1, nothing is cached and no screen opens; only
                // the dialog closes and the error is logged.
                mLocalLoadingDialog.dismiss();
                Log.e("testu", e.toString());
            }

            @Override
            public void onSuccess(String success) {
                Log.e("appGetArchiveTotal", success);
                // Only an error code of -1 raises the record to state 3. Any other code still goes
                // on to caching and navigation with the record left at state 1.
                GeneralBean generalBean = new Gson().fromJson(success, GeneralBean.class);
                if (generalBean.getError() == -1) {
                    bean.setIsChecked("3");
                }
                // Caches the record, whatever the error code was, under a key built from its id;
                // for example, id 7 gives the key minganitem7.
                SharedPreferenceUtil.putString(MinGanDuScreenActivity.this, "minganitem" + bean.getId(), GsonTools.createGsonString(bean));
                // Plays the saved sound through the application context before leaving the screen.
                MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved);
                mLocalLoadingDialog.dismiss();
                // gotoreport decides the exit: open the report with the updated bean, or show a
                // toast and finish.
                if(gotoreport){
                    Intent intent = new Intent(MinGanDuScreenActivity.this, MinGanDuBaoGaoActivity.class);
                    intent.putExtra("minganitem", new Gson().toJson(bean));
                    startActivity(intent);
                }else {
                    ToastUtil.show("保存成功");
                    finish();
                }
            }
        });
    }

    private void initBtState() {
        // Connection status 2 opens the measuring screen and 1 only asks the user to wait. Status
        // 0, any other status, or Bluetooth being off all show the same connect prompt.
        if (ClientManager.getClient().isBluetoothOpened()) { // 蓝牙已打开
            // The status is fetched again for each comparison, each time with a new MacUtil lookup
            // of the device address.
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) { // 已经是连接状态。
                startActivity(new Intent(MinGanDuScreenActivity.this, OperateEyeMInGanDuActivity.class));
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) { // 未连接
                // A new dialog is built on every prompt and stored in the field so the listeners
                // below can dismiss it.
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        // Accepting opens ConnectEyeActivity; declining only closes the dialog.
                        Intent intent = new Intent(MinGanDuScreenActivity.this, ConnectEyeActivity.class);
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
                // The window size is applied after show(): height wraps the content and width
                // comes from the d_280 dimension.
                Window window = loginOutDialog.getWindow();
                WindowManager.LayoutParams params =
                        window.getAttributes();
                //设置对话框的宽高
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                window.setAttributes(params);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) { // 蓝牙正在连接中。无需后续逻辑
                ToastUtil.show("正在连接蓝牙中，请稍后");
            } else { //未连接，连接该设备
                // Same prompt as the status 0 branch, reached for any status other than 0, 1 or 2.
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(MinGanDuScreenActivity.this, ConnectEyeActivity.class);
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
                WindowManager.LayoutParams params =
                        window.getAttributes();
                //设置对话框的宽高
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                window.setAttributes(params);
            }
        } else { // 蓝牙未打开
            // With Bluetooth off the same prompt appears, and its connect button also leads to
            // ConnectEyeActivity.
            loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    loginOutDialog.dismiss();
                    Intent intent = new Intent(MinGanDuScreenActivity.this, ConnectEyeActivity.class);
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
            WindowManager.LayoutParams params =
                    window.getAttributes();
            //设置对话框的宽高
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            window.setAttributes(params);
        }
    }



    /**
     * Prepends the letter str only when s is one character after trimming and does not contain
     * str. For example, ("5","A") gives A5 and ("a","A") gives Aa, while ("","A"), ("A3","A") and
     * ("12","A") are returned unchanged. Callers pass text that is already trimmed.
     */
    private String getTextByStr(String s, String str) {
        if (!s.contains(str) && s.trim().length() == 1) {
            return str + s;
        } else {
            return s;
        }
    }
}
