/*
 * Shows the signed-in screening user's profile, role label and version label, and offers menu rows
 * for history, device connection, settings, help pages, sharing, version checks, a local data
 * package, logout and a role-switching spinner. Profile fields are read from the "userInfo"
 * SharedPreferences on every onResume, or come from a network response through updatePersonInfo.
 * Role switching and logout both first count StudentCheckBean rows in the local database and
 * refuse to go on while any remain. On success they open the login page or a loading screen,
 * finish this activity and post "closeMainActivity" on EventBus. onCreate must run initView before
 * initSwitchRoleDataAndEvent, and must set isFirstOnCreate to true before the spinner listener is
 * attached.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.constant.TCGlobalConfig;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.HospitalInfo;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.KShareDialog;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.PersonInfoModel;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.BenDiShuJuBaoActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LianJieSheBeiActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LoadingActivitySwitch;
import com.alterex.eye.aayanhushijigouban.ui.activity.LoginPhoneActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoginOutDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConfigHelper;
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as the click listener for every menu row, so all taps arrive in onClick and are told apart
 * by view id.
 */
public class SelfInfoActivitySC extends BaseActivity implements View.OnClickListener {
    private TextView tv_version_name;

    /**
     * A new dialog is assigned on each role-switch or logout attempt; the cancel listeners dismiss
     * whichever instance the field holds when they run.
     */
    private LoginOutDialog loginOutDialog;
    private RelativeLayout mGotoEditInfoRl;
    private CircleImageView mPersonIcon;
    private TextView tv_hospital;
    private TextView mNickName;
    private TextView tv_role_name;
    private TextView login_out;
    /**
     * Holds the role choices; initView selects index 3, which the listener treats as the role
     * already in use.
     */
    private Spinner spinner_role;

    private LinearLayout rl_list_setting;
    private LinearLayout rl_connect_eye;
    private LinearLayout rl_list;
    private LinearLayout rl_pc_eye;
    private LinearLayout rl_operate;
    private LinearLayout ll_version;
    private LinearLayout ll_share;
    private LinearLayout ll_bendishujubao;


    /**
     * 个人信息
     */
    private PersonInfoModel mSelfInfo = new PersonInfoModel();
    /**
     * Its default of 3 matches the index initView selects; it is loaded from the "accountType"
     * preference at startup, and that preference is written when a server-confirmed switch
     * succeeds.
     */
    private int accountType=3;
    private boolean isFirstOnCreate;//主要用于初始化化时候，Spinner控件会进入OnItemSelectedListener的监听器中



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.self_info_activitysc);
        // initView must come first because it finds spinner_role and gives it its initial
        // selection, which the listener registered below depends on.
        initView();
        fillViewPicWithGlide();
        // Set before the listener is registered, so the callback Android delivers for the
        // spinner's initial selection is consumed instead of starting a role switch.
        isFirstOnCreate=true;
        initSwitchRoleDataAndEvent();
    }

    /**
     * Positions 0 to 2 start the checked switch flow, position 3 only reports the current role,
     * and position 4 goes straight to the login page carrying that position.
     */
    private void initSwitchRoleDataAndEvent() {
        accountType = SPUtil.getInt("accountType", 3);
        spinner_role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the first callback after onCreate is skipped; each later change of
                // selection is acted on.
                if(isFirstOnCreate){
                    isFirstOnCreate=false;//主要为了第一次默认值的开销掉，因为如果不做的话会进行角色切换
                }else{
                    switch (position) {
                        case 0://眼科
                            reLoginAndFinishIndexToLoading(position);
                            break;
                        case 1://妇幼保健
                            reLoginAndFinishIndexToLoading(position);
                            break;
                        case 2://眼镜行
                            reLoginAndFinishIndexToLoading(position);
                            break;
                        case 3:
                            // Index 3 is the role this screen belongs to, so choosing it only
                            // shows a toast naming the selected entry.
                            ToastUtil.show("当前角色已经是："+spinner_role.getSelectedItem().toString());
                            break;
                        case 4:
                            // Position 4 skips both the unuploaded-data check and the server
                            // lookup and opens the login page directly.
                            toLoginPage(position);
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * 切换角色：无未上传数据时查询账号角色或重新登录
     */
    private void reLoginAndFinishIndexToLoading(int position) {
        loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
        // Rows still in the StudentCheckBean table count as screening results not yet uploaded;
        // switching continues only when the list is empty.
        List<StudentCheckBean> list2 = EApplication.getmDaoSession().loadAll(StudentCheckBean.class);
        if (list2.size() == 0) {//全部上传完才能切换
            // The loading dialog stays up until toLoginPage or the server callback dismisses it.
            mLocalLoadingDialog.show();
            String isLoginsc = JGBUtilKt.getToken();
            // Without a token there is no session to query, so the user must sign in again with
            // the chosen role.
            if (isLoginsc == null || "".equals(isLoginsc)) {
               toLoginPage(position);
            } else {
                ToastUtil.show("角色切换中，请稍后...");
                findServerAccountInfos(position);
            }
        } else {
            loginOutDialog.setTitle("还有" + list2.size() + "个学生数据未上传，如果继续切换将会丢失对应未上传数据，确认要退出登录吗？");
            // Confirming does not switch roles: it only shows a toast saying the data must be
            // uploaded first, and the dialog stays open until cancelled.
            loginOutDialog.setYesOnclickListener("确认", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    ToastUtil.show("还有" + list2.size() + "个学生数据未上传，如果继续切换将会丢失对应未上传数据，请先上传，否则不允许切换角色");
                }
            });
            loginOutDialog.setNoOnclickListener("取消", new LoginOutDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    loginOutDialog.dismiss();
                }
            });
            loginOutDialog.show();
        }
    }

    /**
     * 进入登录页面，带上要切换的角色
     * @param position
     */
    private void toLoginPage(int position){
        // Dismissed here because the switch paths show it before arriving; for spinner position 4
        // it was never shown, and dismissing a dialog that isn't showing does nothing.
        mLocalLoadingDialog.dismiss();
        Intent intent = new Intent(this, LoginPhoneActivity.class);
        // The login screen receives the spinner index under "may_role"; for example, choosing
        // position 1 sends 1.
        intent.putExtra("may_role",position);
        startActivity(intent);
        // Finishing here and then posting "closeMainActivity" lets any EventBus subscriber for
        // that string close its screen as well, so the login page is left on top.
        finish();
        EventBus.getDefault().post("closeMainActivity");
    }

    /**
     * 查询服务器上账号的角色，与所选角色一致时切换
     */
    private void findServerAccountInfos(int position) {
        // On a network error the user falls back to the login page with the chosen position.
        HttpManager.getjgb(AppNetConfig.getHospitalAppInfo).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("test", e.toString());
                toLoginPage(position);
            }
            @Override
            public void onSuccess(String body) {
                HospitalInfo hospitalInfo = new Gson().fromJson(body, HospitalInfo.class);
                // Only an error value of "-1" leads to reading the role; any other value sends the
                // user to the login page.
                if ("-1".equals(hospitalInfo.getError())) {
                    // Server roles are one higher than spinner indexes: server role 1 maps to
                    // index 0, and server role 3 maps to index 2.
                    int roleId2 = hospitalInfo.getData().getRole()-1;//角色和选择框索引差了个1
                    // Only a match lets the switch go ahead without a new sign-in; for example,
                    // server role 2 gives index 1, which matches a choice of position 1.
                    if (roleId2 == position) {
                        // Saved before relaunching, so the next start reads the new account type
                        // from the "accountType" preference.
                        SPUtil.put("accountType", position);
                        LoadingActivitySwitch.launch(SelfInfoActivitySC.this);
                        SelfInfoActivitySC.this.mLocalLoadingDialog.dismiss();
                        SelfInfoActivitySC.this.finish();
                        EventBus.getDefault().post("closeMainActivity");
                    } else {
                        String noRole = "";
                        String currentRole = "";
                        // A server role outside 0 to 2 leaves currentRole empty, and the same
                        // holds for noRole and the position, so the dialog then shows a blank
                        // name.
                        switch (roleId2) {
                            case 0:
                                currentRole = "眼科医院/诊所";
                                break;
                            case 1:
                                currentRole = "妇幼保健院";
                                break;
                            case 2:
                                currentRole = "视光中心/视保店/眼镜行";
                                break;
                        }
                        switch (position) {
                            case 0:
                                noRole = "眼科医院/诊所";
                                break;
                            case 1:
                                noRole = "妇幼保健院";
                                break;
                            case 2:
                                noRole = "视光中心/视保店/眼镜行";
                                break;
                        }
                        // On a mismatch an information dialog names both roles and the user stays
                        // on this screen; its confirm callback does nothing beyond closing.
                        DialogManager.generalISeeDialogNoPic(SelfInfoActivitySC.this, new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        }, "提示", "您有账号角色为：" + currentRole + "\n无法切换角色至：" + noRole, "我知道了").show();
                        // The loading dialog is dismissed in this branch too, because no
                        // navigation follows.
                        SelfInfoActivitySC.this.mLocalLoadingDialog.dismiss();
                    }
                } else {
                    toLoginPage(position);
                }
            }
        });
    }

    /**
     * Binds the views, registers this activity as their click listener, and fills the role and
     * version labels from stored preferences.
     */
    private void initView() {
        spinner_role = findViewById(R.id.spinner_role);
        // Set before any listener exists; the spinner still reports this selection once it is laid
        // out, and isFirstOnCreate absorbs that report.
        spinner_role.setSelection(3);
        rl_connect_eye = findViewById(R.id.rl_connect_eye);
        mGotoEditInfoRl = (RelativeLayout) findViewById(R.id.edit_self_info);
        mNickName = (TextView) findViewById(R.id.nick_text);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        mPersonIcon = (CircleImageView) findViewById(R.id.edit_person_icon);
        login_out = (TextView) findViewById(R.id.login_out);
        rl_list_setting = (LinearLayout) findViewById(R.id.rl_list_setting);
        rl_list = (LinearLayout) findViewById(R.id.rl_list);
        rl_pc_eye = (LinearLayout) findViewById(R.id.rl_pc_eye);
        rl_operate = (LinearLayout) findViewById(R.id.rl_operate);
        tv_role_name = (TextView) findViewById(R.id.tv_role_name);
        ll_version = (LinearLayout) findViewById(R.id.ll_version);
        tv_version_name = (TextView) findViewById(R.id.tv_version_name);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);

        ll_share.setOnClickListener(this);
        ll_version.setOnClickListener(this);

        mGotoEditInfoRl.setOnClickListener(this);
        rl_connect_eye.setOnClickListener(this);
        rl_list_setting.setOnClickListener(this);
        login_out.setOnClickListener(this);
        rl_pc_eye.setOnClickListener(this);
        rl_list.setOnClickListener(this);
        rl_operate.setOnClickListener(this);

        // The "roleChenWuJian" value picks the label: 4, 6 and 99 each have their own text, while
        // 47 and every other value, including the default 0, show the same screener label.
        Integer type = (Integer) SPUtil.get("roleChenWuJian", 0);
        if (type == 4) {
            tv_role_name.setText("校医");
        } else if (type == 6) {
            tv_role_name.setText("班主任");
        } else if (type == 47) {
            tv_role_name.setText("筛查员");
        } else if (type == 99) {
            tv_role_name.setText("质控员");
        } else {
            tv_role_name.setText("筛查员");
        }

        String versionName = "2.0.5.56";
        // The prefixes stack in order: the test-server prefix is added first and the region prefix
        // goes in front of it, so when both apply the label reads region prefix, then test prefix,
        // then the version.
        if (AppNetConfig.domainName.contains("test")) {
            versionName = "测试服" + versionName;
        }
        // With no stored region the value defaults to ConstantValue.NATION, so the region prefix
        // is added only when HUAXIASHIGUANG was saved.
        String region = SPUtil.getString(ConstantValue.REGION, ConstantValue.NATION);
        if (region.equals(ConstantValue.HUAXIASHIGUANG)) {
            versionName = "明远光学" + versionName;
        }

        String appName = versionName;
        tv_version_name.setText(appName);

        ll_bendishujubao = findViewById(R.id.ll_bendishujubao);
        ll_bendishujubao.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The rl_list branch is a standalone if, so after it runs the else-if chain below is still
        // checked but matches nothing for that id.
        int i = v.getId();
        if (i == R.id.rl_list) {
            // In the SHI_WU_SHENG_YAN_KANG region the list is closed and only a toast is shown.
            if (((String) SPUtil.get("region", "nation")).equals("SHI_WU_SHENG_YAN_KANG")) {
                ToastUtil.show("暂不开放");
                return;
            }
            // When AntiShake flags the tap as a repeat within the 1000 ms window, the handler
            // returns before any screen opens; most branches below use the same guard.
            if (AntiShake.getInstance().checkDoubleClick(1000)) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            String lastPlanType = SPUtil.getString("LASTPLANTYPE", "");

            // Plan type "2" opens a web page in WebPageShell instead of the native history list;
            // logout resets LASTPLANTYPE to empty, which sends later taps to the native list.
            if ("2".equals(lastPlanType)) {
                SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                // The "area_id" entry of the "data" preferences is what gets sent as plan_id; both
                // ids default to empty strings, which are then sent as empty parameters.
                String plan_id = sp.getString("area_id", "");
                String school_id = sp.getString("school_id", "");
                Intent intent = new Intent();
                intent.setClass(this, WebPageShell.class);
                // The query appends v=1, school_id, plan_id and the current token to
                // AppNetConfig.zhikongh5.
                intent.putExtra("url", AppNetConfig.zhikongh5 + "missingitems?v=1&school_id=" + school_id + "&plan_id=" + plan_id + "&token=" + GetTokenUtil.getToken());

                startActivity(intent);
            } else {
                Intent toHistoryIntent = new Intent(this, SubmitHistoryActivityFenYe.class);

                startActivity(toHistoryIntent);
            }
        }

        if (i == R.id.edit_self_info) {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            // 进入编辑页
            SPUtil.getString("region", "nation");
            // When this screen comes back into view, onResume reloads the profile fields from
            // preferences.
            startActivity(new Intent(this, EditInfoActivitySC.class));
        } else if (i == R.id.rl_connect_eye) {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            Intent intent = new Intent(this, LianJieSheBeiActivity.class);

            startActivity(intent);
        } else if (i == R.id.rl_pc_eye) {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, WebPageShell.class);
            // This page opens in WebPageShell, while the help center below uses
            // WebPageShellNoToken.
            intent.putExtra("url", "https://www.eyecare.example/ow/mobi/index");
            startActivity(intent);
        } else if (i == R.id.rl_list_setting) {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            Intent intent = new Intent(this, CheckSetActivity.class);
            startActivity(intent);
        } else if (i == R.id.rl_operate) {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, WebPageShellNoToken.class);
            intent.putExtra("url", "https://www.eyecare.example/ow/mobi/helpcenter");
            startActivity(intent);
        } else if (i == R.id.ll_version) {
            // When this activity is hosted inside a parent activity, the version check gets the
            // parent as its context; otherwise it gets this activity.
            if (SelfInfoActivitySC.this.getParent() != null) {
                AppVersionManager.checkVersionBackground(SelfInfoActivitySC.this.getParent());
            } else {
                AppVersionManager.checkVersionBackground(SelfInfoActivitySC.this);
            }
        } else if (i == R.id.ll_share) {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            // A choice in the share dialog reports a type code, which is passed unchanged through
            // onShare to fenXiang.
            KShareDialog kShareDialog=new KShareDialog(this);
            kShareDialog.setShareImpl(new KShareDialog.ShareImpl() {
                @Override
                public void onShareListener(int type) {
                    onShare(type);
                }
            });
            kShareDialog.show();
        } else if (i == R.id.ll_bendishujubao) {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            // The local data package screen opens only when the "DEBUG_MODE" preference is true;
            // otherwise a notice dialog says the permission is missing.
            if ((boolean) SPUtil.get("DEBUG_MODE", false)) {
                startActivity(new Intent(this, BenDiShuJuBaoActivity.class));
            } else {
                DialogManager.generalISeeDialogNotice(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, "温馨提示", "您没有使用本地数据包的权限，如需开启此权限，请拨打技术支持热线13800000000", "我知道了").show();

            }

        } else if (i == R.id.login_out) {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            // The same rule as role switching applies here: logout proceeds only when no
            // StudentCheckBean rows remain.
            loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
            List<StudentCheckBean> list2 = EApplication.getmDaoSession().loadAll(StudentCheckBean.class);
            if (list2.size() == 0) {//全部上传完才能退出登录
                loginOutDialog.setTitle("确认要退出登录吗？");
                loginOutDialog.setYesOnclickListener("确认", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // A confirmed logout clears state in this order: the launch flag, school
                        // and area preferences, local tables, profile preferences, licence and
                        // device pairing values, the user and call-profile sessions, the login
                        // flag and tokens. It then opens login, reinitialises TUIKit, resets the
                        // screening settings and closes the screens.
                        loginOutDialog.dismiss();
                        SharedPreferences isFirstSp = getSharedPreferences("isFirstLaunch", MODE_PRIVATE);
                        SharedPreferences.Editor ed = isFirstSp.edit();
                        ed.putBoolean("isFirstLaunch", Boolean.FALSE);
                        // commit writes synchronously, so this value is stored before the next
                        // step runs.
                        ed.commit();


                        SharedPreferences dataSp = getSharedPreferences("data", MODE_PRIVATE);
                        dataSp.edit().putString("schoolName", "").commit();
                        dataSp.edit().putString("school_id", "").commit();
                        // Clearing StudentCheckBean here means the unuploaded count starts at zero
                        // for the next account.
                        EApplication.getmDaoSession().getStudentCheckBeanDao().deleteAll();
                        EApplication.getmDaoSession().getStudentMessageBeanDao().deleteAll();
                        EApplication.getmDaoSession().getGradeClassBeanDao().deleteAll();

                        SharedPreferences userInfoSp = EApplication.getContext().getSharedPreferences("userInfo", MODE_PRIVATE);
                        userInfoSp.edit().putString("headImagUrl", "").commit();
                        userInfoSp.edit().putString("nickName", "").commit();
                        userInfoSp.edit().putString("hospital", "").commit();
                        userInfoSp.edit().putString("id", "").commit();
                        userInfoSp.edit().putString("FU_YOU_LEI_XING", "").commit();

                        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                        sp.edit().putString("area_id", "").commit();

                        SPUtil.put("LICENCENUM", "");
                        SPUtil.put("LICENCEPICURL", "");
                        SPUtil.put("MOUTHK", "");
                        // The pairings for both the first Bluetooth device and the refractometer
                        // are set to empty MAC addresses and names.
                        MacUtil.setBluetoothMac(SelfInfoActivitySC.this, "");
                        MacUtil.setBluetoothName(SelfInfoActivitySC.this, "");
                        MacUtil.setRefractometerBluetoothMac(SelfInfoActivitySC.this, "");//清空电脑验光仪蓝牙mac地址
                        MacUtil.setRefractometerBluetoothName(SelfInfoActivitySC.this, "");

                        UserManager.build(SelfInfoActivitySC.this).doLogout();//删除关于用户的数据
                        ProfileManager.getInstance().logout(getApplicationContext());
                        SharedPreferences loginState_sp = EApplication.getContext().getSharedPreferences("islogin_eyenurse", MODE_PRIVATE);
                        // apply writes in the background, and none of these entries is read back
                        // later in this method.
                        loginState_sp.edit().putBoolean("login", false).apply();
                        SharedPreferences token_sp = EApplication.getContext().getSharedPreferences("Token", MODE_PRIVATE);
                        token_sp.edit().putString("token", "").apply();
                        token_sp.edit().putString("tokensc", "").apply();

                        // The login screen is started before this activity finishes, so the task
                        // still has a screen to show.
                        Intent intent = new Intent(SelfInfoActivitySC.this, LoginPhoneActivity.class);
                        startActivity(intent);
                        // The chat kit is torn down and then initialised again with
                        // TCGlobalConfig.SDKAPPID and a fresh ConfigHelper configuration, so the
                        // next login gets a newly initialised instance.
                        TUIKit.unInit();
                        TUIKit.init(getApplicationContext(), TCGlobalConfig.SDKAPPID, new ConfigHelper().getConfigs());

                        // Every screening item key in this block is set back to 1.
                        SPUtil.put("xueya", 1);
                        SPUtil.put("tizhong", 1);
                        SPUtil.put("shilijiancha", 1);
                        SPUtil.put("yanjian", 1);
                        SPUtil.put("yanguang", 1);
                        SPUtil.put("gongmo", 1);
                        SPUtil.put("qg", 1);
                        SPUtil.put("shiwu", 1);
                        SPUtil.put("jiaomo", 1);
                        SPUtil.put("sl", 1);
                        SPUtil.put("ruzhu", 1);
                        SPUtil.put("danyan", 1);
                        SPUtil.put("yandixiangji", 1);
                        SPUtil.put("duoguangpu", 1);
                        SPUtil.put("yanbuqingkuang", 1);
                        SPUtil.put("jizhui", 1);
                        SPUtil.put("jibingshi", 1);
                        SPUtil.put("hongqiu", 1);
                        SPUtil.put("yuanding", 1);
                        SPUtil.put("jiemo", 1);
                        SPUtil.put("hongguang", 1);
                        SPUtil.put("quchi", 1);
                        SPUtil.put("yichuan", 1);
                        SPUtil.put("shengao", 1);
                        SPUtil.put("yanwei", 1);
                        SPUtil.put("chusheng", 1);
                        SPUtil.put("yanqiu", 1);
                        SPUtil.put("shengwuceliangyi", 1);
                        SPUtil.put("yanyaji", 1);
                        SPUtil.put("yunqi", 1);
                        SPUtil.put("liexideng", 1);
                        SPUtil.put("shunmu", 1);
                        SPUtil.put("yuejing", 1);
                        SPUtil.put("lumian", 1);
                        SPUtil.put("tongkong", 1);
                        SPUtil.put("quguangshaicha", 1);
                        // Text-valued screening settings are reset to empty, except the group from
                        // SCREEN_JICHUJIANCHA to SCREEN_KQK, which is reset to "0".
                        SPUtil.put("SCREEN_SHILI", "");
                        SPUtil.put("SCREEN_QUGUANG", "");
                        SPUtil.put("SCREEN_QUGUANG_STH", "");
                        SPUtil.put("SCREEN_SHENGAO", "");
                        SPUtil.put("SCREEN_TIZHONG", "");
                        SPUtil.put("SCREEN_JIZHUWANQU", "");
                        SPUtil.put("SCREEN_XUEYA", "");
                        SPUtil.put("SCREEN_QUCHI", "");
                        SPUtil.put("SCREEN_JIBINGSHI", "");
                        SPUtil.put("SCREEN_XINGZHENG", "");
                        SPUtil.put("SCREEN_YANWEI", "");
                        SPUtil.put("SCREEN_YANQIUYUNDONG", "");
                        SPUtil.put("SCREEN_LITISHIJUE", "");
                        SPUtil.put("SCREEN_SERUOSEMANG", "");
                        SPUtil.put("SCREEN_JICHUJIANCHA", "0");
                        SPUtil.put("SCREEN_EBHK", "0");
                        SPUtil.put("SCREEN_NEIKE", "0");
                        SPUtil.put("SCREEN_WAIKE", "0");
                        SPUtil.put("SCREEN_JIANYANSHIYAN", "0");
                        SPUtil.put("SCREEN_SZK", "0");
                        SPUtil.put("SCREEN_YK", "0");
                        SPUtil.put("SCREEN_KQK", "0");
                        // Boolean examination flags are all reset to false; LASTPLANTYPE is
                        // emptied partway through this group.
                        SPUtil.put("SG", false);
                        SPUtil.put("TZ", false);
                        SPUtil.put("FHL", false);
                        SPUtil.put("XY", false);
                        SPUtil.put("MB", false);
                        SPUtil.put("JBS", false);
                        SPUtil.put("JQFRKSS", false);
                        SPUtil.put("QTBSZZ", false);
                        SPUtil.put("EB", false);
                        SPUtil.put("BB", false);
                        SPUtil.put("BTT", false);
                        SPUtil.put("QC", false);
                        SPUtil.put("YZ", false);
                        SPUtil.put("SJ", false);
                        SPUtil.put("SL", false);
                        SPUtil.put("SY", false);
                        SPUtil.put("QG", false);
                        SPUtil.put("JMY", false);
                        SPUtil.put("XIN", false);
                        SPUtil.put("FEI", false);
                        SPUtil.put("GAN", false);
                        SPUtil.put("PI", false);
                        SPUtil.put("TB", false);
                        SPUtil.put("JB", false);
                        SPUtil.put("JZ", false);
                        SPUtil.put("SZ", false);
                        SPUtil.put("PF", false);
                        SPUtil.put("LB", false);
                        SPUtil.put("XCG", false);
                        SPUtil.put("BJ", false);
                        SPUtil.put("GGN", false);
                        SPUtil.put("PPDSY", false);
                        SPUtil.put("XDT", false);
                        SPUtil.put("YAOWEI", false);
                        SPUtil.put("TUNWEI", false);
                        SPUtil.put("XIONGWEI", false);
                        SPUtil.put("TL", false);
                        SPUtil.put("XJ", false);
                        SPUtil.put("YANWEI", false);
                        SPUtil.put("XB", false);
                        SPUtil.put("WSZQ", false);
                        SPUtil.put("WSZQM", false);
                        SPUtil.put("NCG", false);
                        SPUtil.put("DHS", false);
                        SPUtil.put("BAS", false);
                        SPUtil.put("JHFZ", false);
                        SPUtil.put("HB", false);
                        SPUtil.put("XHDB", false);
                        SPUtil.put("HCL", false);
                        SPUtil.put("FBHBBC", false);
                        SPUtil.put("GBZAM", false);
                        SPUtil.put("QTJC", false);
                        SPUtil.put("FJH", false);
                        SPUtil.put("FUBU", false);
                        SPUtil.put("ZUBU", false);
                        SPUtil.put("GL", false);
                        SPUtil.put("YWG", false);
                        SPUtil.put("JZSL", false);
                        SPUtil.put("JMSXJDS", false);
                        SPUtil.put("LASTPLANTYPE", "");
                        SPUtil.put("QTBS", false);
                        SPUtil.put("CJ", false);
                        SPUtil.put("JM", false);
                        SPUtil.put("JIAOMO", false);
                        SPUtil.put("JT", false);
                        SPUtil.put("TK", false);
                        SPUtil.put("YQYD", false);
                        SPUtil.put("YCSJXW", false);
                        SPUtil.put("LCYX", false);
                        SPUtil.put("JMQLBJ", false);
                        SPUtil.put("YZCD", false);
                        SPUtil.put("JZOLD", false);
                        SPUtil.put("XLCOUNT", false);
                        SPUtil.put("XZZY", false);
                        SPUtil.put("XLCHOOSE", false);
                        SPUtil.put("FBLY", false);
                        SPUtil.put("JQBSZZ", false);
                        SPUtil.put("QTNKJL", false);
                        SPUtil.put("XBXXJC", false);
                        SPUtil.put("QTWKJL", false);
                        SPUtil.put("CL", false);
                        SPUtil.put("QTKQKJL", false);
                        SPUtil.put("QTHY", false);
                        // Finishing and posting "closeMainActivity" mirrors the role-switch exit,
                        // leaving the login screen in front.
                        SelfInfoActivitySC.this.finish();
                        EventBus.getDefault().post("closeMainActivity");
                    }
                });
                loginOutDialog.setNoOnclickListener("取消", new LoginOutDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        loginOutDialog.dismiss();
                    }
                });
            } else {
                // With unuploaded records, confirming only shows a toast refusing the logout, and
                // the dialog stays open until cancelled.
                loginOutDialog.setTitle("还有" + list2.size() + "个学生数据未上传，如果继续退出将会丢失对应未上传数据，确认要退出登录吗？");
                loginOutDialog.setYesOnclickListener("确认", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        ToastUtil.show("还有" + list2.size() + "个学生数据未上传，如果继续退出将会丢失对应未上传数据，请先上传，否则不允许退出登录");
                    }
                });
                loginOutDialog.setNoOnclickListener("取消", new LoginOutDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        loginOutDialog.dismiss();
                    }
                });
            }
            // The dialog is shown first, because its window is adjusted only afterwards: the width
            // is fixed to the d_280 dimension in pixels and the height wraps its content.
            loginOutDialog.show();
            Window dialogWindow = loginOutDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int x = getResources().getDimensionPixelOffset(R.dimen.d_280);
            // This replaces the WRAP_CONTENT width assigned two lines earlier.
            lp.width = x;
            dialogWindow.setAttributes(lp);
        }

        // Reached after every branch that doesn't return early; it only writes a log line.
        String url = "";
        LogUtil.e("url-----" + url, "title-----" + "");

    }

    /**
     * Entry point for the share dialog callback; it forwards the type to fenXiang.
     */
    public void onShare(Integer type) {
        fenXiang(type);
    }

    private void fenXiang(int type){
        // share2WX runs on a new thread, not the main thread. It gets the intro title and detail
        // strings, no image, the download link constant from KotlinConstantFileKt, and the chosen
        // type.
        new Thread(new Runnable() {//创建一个线程
            @Override
            public void run() {
                share2WX(getResources().getString(R.string.app_name_intro),
                        getResources().getString(R.string.app_name_intro_detail),
                        null, KotlinConstantFileKt.downJgb, type);
            }
        }).start();//开启线程
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground: it starts the background service
        // again and refreshes the profile views from stored values.
        ServiceStartUtil.startBackService(this);
        getPersonInfo();
        KLog.i("selfInfoActivity", "excuted");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void fillViewPicWithGlide() {
    }

    public void getPersonInfo() {
        // Cached profile fields come from the "userInfo" preferences, which logout resets to empty
        // strings.
        SharedPreferences userInfo_sp = EApplication.getContext().getSharedPreferences("userInfo", MODE_PRIVATE);
        String headImageUrl = userInfo_sp.getString("headImagUrl", "");
        String nickName = userInfo_sp.getString("nickName", "");
        String hospital = userInfo_sp.getString("hospital", "");
        Log.e("看看", "看看是啥" +  nickName);
        if (!TextUtils.isEmpty(nickName)) {
            // Spaces are removed before the length check, and names over 8 characters are cut to 8
            // plus "...": "Li Xiao Ming Wei" becomes "LiXiaoMingWei" (13 characters) and shows as
            // "LiXiaoMi...". An empty nickname leaves the previous text in place.
            nickName = nickName.replace(" ", "");
            if (nickName.length() > 8) {
                mNickName.setText(nickName.substring(0, 8) + "...");
            } else {
                mNickName.setText(nickName);
            }
        }
        // If the image load fails, ic_head_empty is shown instead.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_head_empty);
        Glide.with(EApplication.getContext())
                .load(headImageUrl)
                .apply(options)
                .into(mPersonIcon);
        // The hospital text is set without any check, so an empty stored value clears the label.
        tv_hospital.setText(hospital);
    }

    /**
     * Sends the token to the given URL. When the response's "error" field is "-1", the whole body
     * is mapped to PersonInfoModel and shown through updatePersonInfo.
     */
    public void getGuangXiPersonInfo(String url) {
        KLog.e("test", url);
        HttpParams params = new HttpParams();
        params.put("token", GetTokenUtil.getToken());
        params.put("token", GetTokenUtil.getToken());
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                KLog.e("test", body);
                // JSONObject.getString throws when "error" is missing; that exception and any
                // parse failure are caught and printed, and the views stay as they were.
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String error = jsonObject.getString("error");
                    if ("-1".equals(error)) {
                        Gson gson = new Gson();
                        mSelfInfo = gson.fromJson(body, PersonInfoModel.class);

                        KLog.e("test", "-------走到这了吗++++++");
                        if (mSelfInfo != null) {
                            updatePersonInfo(mSelfInfo);
                            KLog.e("test", "-------走到这了吗++++++");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                KLog.e("test", e.toString());
            }
        });
    }


    /**
     * Unlike getGuangXiPersonInfo, this sends no token and doesn't check the error field: any body
     * Gson can map goes to updatePersonInfo, and request errors are ignored.
     */
    public void getPersonInfo1(String url) {
        HttpManager.post(url)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        KLog.e("看看这个是什么",body);

                        Gson gson = new Gson();
                        mSelfInfo = gson.fromJson(body, PersonInfoModel.class);
                        if (mSelfInfo != null) {
                            updatePersonInfo(mSelfInfo);
                        }
                    }


                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Applies a server profile to the views using the same 8-character nickname rule, and also
     * pushes the avatar URL into the application's user object.
     */
    private void updatePersonInfo(PersonInfoModel strInfo) {
        PersonInfoModel.DataBean data = strInfo.getData();
        // Any exception thrown inside, for example from a missing data block, is logged and ends
        // the update early.
        try {
            String nickName = data.getNickname();
            Log.e("看看", "看看是啥" +  data.getNickname());
            if (!TextUtils.isEmpty(nickName)) {
                nickName = nickName.replace(" ", "");
                if (nickName.length() > 8) {
                    mNickName.setText(nickName.substring(0, 8) + "...");
                } else {
                    mNickName.setText(nickName);
                }
            }

            data.getSex().equals("0");

            String headImageUrl = data.getHeadimgurl();
            // The avatar is stored on the app user before the empty check, so an empty URL is
            // recorded too; the method then returns without touching the image.
            EApplication.getInstance().getUser_2().setAvatar(headImageUrl);
            if (TextUtils.isEmpty(headImageUrl)) {
                return;
            }

            // Relative paths are made absolute with a fixed https host: "/img/a.png" becomes that
            // host followed by "/img/a.png". URLs already starting with "http" are used as they
            // are.
            if (headImageUrl != null && !headImageUrl.startsWith("http")) {
                headImageUrl = "https://m.eyecare.example" + headImageUrl;
            }

            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ic_head_empty);
            Glide.with(EApplication.getContext())
                    .load(headImageUrl)
                    .apply(options)
                    .into(mPersonIcon);
        } catch (Exception e) {
            // The log entry marks a parse failure; views updated before the exception keep their
            // new values.
            LogUtil.e("解析网络数据异常", e.toString());
        }
    }

}
