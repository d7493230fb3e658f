/*
 * Shows the signed-in institution's profile screen: it loads the institution's name, avatar, role
 * and review status from the server, and for accountType 2 also the wallet figures and the
 * membership tier and expiry. initDatas sends two GET requests, one for the header and one for the
 * partner-plan entry, and the partner-plan callbacks then run checkRegionToShow to hide features
 * for one region. checkVipStatusViews records the phone number and chains into
 * findAccountsToSwitch, which builds the account list and decides whether the institution-switch
 * entry is shown. The role spinner and a confirm dialog both lead into
 * reLoginAndFinishIndexToLoading, which clears much stored state, logs in again with saved
 * credentials as a screener and restarts through the loading screen. The relogin, login-page and
 * logout paths post the string event "closeMainActivity" on EventBus, while the activity itself
 * listens for membership events between onCreate and onDestroy.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AccountMoneyInfoBean;
import com.alterex.eye.aayanhushijigouban.bean.AccountsLoginResultBean;
import com.alterex.eye.aayanhushijigouban.bean.AccountsLoginResultBeanServer;
import com.alterex.eye.aayanhushijigouban.bean.PartnerPlanBean;
import com.alterex.eye.aayanhushijigouban.constant.TCGlobalConfig;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.HospitalInfo;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.UserInfo;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.LoginBean;
import com.alterex.eye.aayanhushijigouban.model.LoginResponseBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatLoginResultBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatPayInfoBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.net.HttpClientUtils;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LianJieSheBeiActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LoadingActivitySwitch;
import com.alterex.eye.aayanhushijigouban.ui.activity.LoginPhoneActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LoginPhoneChooseAccountsActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConfigHelper;
import com.alterex.eye.aayanhushijigouban.utils.trtc.IUIKitCallBack;
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick switch serves both the listeners set in
 * initViews and the click handlers declared in the layout.
 */
public class JgbSelfInfoActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rl_bottom;
    private TextView tv_org_type;
    private TextView tv_shen_he;
    private TextView tv_yi_yuan_min_zi;
    private TextView tv_lian_xi_ren;
    private CircleImageView iv_avatar;
    /**
     * Readable institution type set from the server role in initDatas; the spinner shows it when
     * positions 0 to 2 are picked, and it stays empty until that response arrives or when the role
     * is unknown.
     */
    private String orgTypeStr = "";
    private Spinner spinner_role;
    private LinearLayout ll_zhensuo_shouru;
    private TextView tv_huanzheshu;
    private TextView tv_zongshouru;
    private TextView tv_zhanghuyue;
    /**
     * Last hospital info stored by initDatas; showOpenVipDialog and fenXiang return early while it
     * is still null, so both do nothing until the first successful response.
     */
    private HospitalInfo.Data data;

    private View v_vip_views;
    private RelativeLayout rl_vip_container;
    private ImageView iv_vip_lv;
    private TextView tv_vip_name;
    private TextView tv_vip_status;
    private TextView tv_submit;
    private TextView tv_tuijian;
    private TextView tv_qiehuanjuese;
    /**
     * True when checkVipStatusViews found vip type 2 and false for type 1; it is passed to the vip
     * notice dialog, which therefore sees false until a status response has been handled.
     */
    private boolean isXuFei = false;
    /**
     * Lets the spinner listener swallow exactly one callback, because a Spinner reports its
     * initial selection after layout and that call must not be taken as the user switching role.
     */
    private boolean isFirstOnCreate;
    /**
     * Index of the current role as the spinner uses it. It starts from the stored "accountType"
     * preference and is then overwritten with the server role minus one in initDatas; the value 2
     * turns on the wallet and membership views and the web-based share path.
     */
    private int accountType = 0;
    private TextView tv_about;
    private LinearLayout ll_zhinengshaicha;
    private LinearLayout ll_switch_hospitalrole;
    /**
     * Set only by checkVipStatusViews from the hospital info, then used as a query parameter in
     * findAccountsToSwitch and as an extra for the account chooser.
     */
    private String phone;
    /**
     * Account list rebuilt by findAccountsToSwitch into the shape the chooser screen reads; it
     * keeps its previous value when the server returns no accounts.
     */
    private AccountsLoginResultBean sendParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jgb_self_info);
        // Registered here and unregistered in onDestroy, so membership events still arrive while
        // the activity is stopped in the background.
        EventBus.getDefault().register(this);
        initViews();
        // initDatas only starts requests whose callbacks set accountType from the server later;
        // the check below uses the value that initSwitchRoleDataAndEvent reads from preferences.
        initDatas();
        // Set before the spinner listener is attached, so that the listener ignores the first
        // selection callback.
        isFirstOnCreate = true;
        initSwitchRoleDataAndEvent();
        // 诊所类型账号展示会员和诊所收入相关内容
        if (accountType == 2) {
            // Wallet figures and membership status are requested only for accountType 2; for other
            // roles these views keep whatever visibility the layout gives them.
            checkToShowSpecialAccountTypeViews();
            checkVipStatusViews();
        }

        // Looked up here rather than in initViews; tapping it opens the screening-item chooser.
        ll_zhinengshaicha = findViewById(R.id.ll_zhinengshaicha);
        ll_zhinengshaicha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(JgbSelfInfoActivity.this, ShaiChaItemChooseActivity.class));
            }
        });
    }

    /**
     * Hides the wallet, membership, device, screener-switch, share and invite entries when the
     * stored region equals HUAXIASHIGUANG; the default is NATION, so with no stored region nothing
     * is hidden. It runs only from the partner-plan callbacks, which come after
     * checkToShowSpecialAccountTypeViews has shown the membership area and after the invite view
     * may have been made visible, so the region rule wins over both.
     */
    private void checkRegionToShow() {
        // 根据不同的地区进行功能展示区分
        if (SPUtil.getString(ConstantValue.REGION, ConstantValue.NATION).equals(ConstantValue.HUAXIASHIGUANG)) {
            v_vip_views.setVisibility(View.GONE); // 会员区
            ll_zhensuo_shouru.setVisibility(View.GONE); // 诊所收入区
            ll_conect_device.setVisibility(View.GONE);// 连接设备
            ll_switch_screener.setVisibility(View.GONE);// 筛查员
            tv_fen_xiang.setVisibility(View.GONE);// 分享
            v_ljsb.setVisibility(View.GONE);// 连接设备边线
            v_qhzh.setVisibility(View.GONE);// 切换账号边线
            iv_laxin_fenyong.setVisibility(View.GONE); // 邀请分佣
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (accountType == 2) {
            checkToShowSpecialAccountTypeViews();
            checkVipStatusViews();
        }
        initDatas();
    }

    /**
     * Makes the membership and income areas visible at once, then fills the patient count, total
     * revenue and balance from the wallet request; on error only a log line is written and the
     * texts keep their previous content.
     */
    private void checkToShowSpecialAccountTypeViews() {
        v_vip_views.setVisibility(View.VISIBLE);
        ll_zhensuo_shouru.setVisibility(View.VISIBLE);
        HttpManager
                .get(AppNetConfig.domainName + "/newdeparture/eye/hospital/getAccountWallet")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("test", e.toString());
                    }

                    @Override
                    public void onSuccess(String res) {
                        AccountMoneyInfoBean wechatPayInfo = new Gson().
                                fromJson(res, AccountMoneyInfoBean.class);
                        if (wechatPayInfo != null) {
                            // Figures are written only when the response error code is -1; any
                            // other code leaves the views unchanged.
                            if (wechatPayInfo.getError() == -1) {
                                AccountMoneyInfoBean.DataBean data = wechatPayInfo.getData();
                                // 患者数
                                tv_huanzheshu.setText(data.getTotalPatient() != null ? data.getTotalPatient().toString() : "0");

                                // 总收入
                                Double totalRevenue = data.getTotalRevenue() != null ? data.getTotalRevenue() : 0.0;
                                String totalRevenueStr = "";
                                // Amounts of 10000 or more are shown in units of ten thousand with
                                // two decimals and a W suffix, so 12345.0 becomes 1.2345 and then
                                // "1.23W". Smaller amounts use Double's own text: 9999.5 shows
                                // "9999.5", and a missing value shows "0.0".
                                if (totalRevenue >= 10000) {
                                    double totalRevenuedouble1 = totalRevenue / 10000;
                                    totalRevenueStr = String.format("%.2f", totalRevenuedouble1) + "W";
                                } else {
                                    totalRevenueStr = totalRevenue + "";
                                }
                                // 账户余额
                                Double accountBalance = data.getAccountBalance() != null ? data.getAccountBalance() : 0.0;
                                String accountBalanceStr = "";
                                // Same rule as total revenue: 25000.0 shows as "2.50W" and 800.0
                                // as "800.0".
                                if (accountBalance >= 10000) {
                                    double accountBalanceStrStr1 = accountBalance / 10000;
                                    accountBalanceStr = String.format("%.2f", accountBalanceStrStr1) + "W";
                                } else {
                                    accountBalanceStr = accountBalance + "";
                                }
                                tv_zongshouru.setText(totalRevenueStr);
                                tv_zhanghuyue.setText(accountBalanceStr);

                            }
                        }

                    }
                });
    }

    private void initSwitchRoleDataAndEvent() {
        // Seeds accountType from preferences, with 3 as the default when nothing is stored; the
        // relogin path writes the chosen spinner position back under this key.
        accountType = SPUtil.getInt("accountType", 3);
        spinner_role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //选择后执行的代码。
                if (isFirstOnCreate) {
                    isFirstOnCreate = false;
                    return;
                }
                // Picking the position equal to accountType only reports the current role.
                // Positions 0 to 2 are not switched here and only show orgTypeStr, 3 logs in again
                // as a screener, and 4 goes straight to the login page.
                if (accountType == position) {
                    ToastUtil.show("当前角色已经是：" + spinner_role.getSelectedItem().toString());
                } else {
                    if (position == 0 || position == 1 || position == 2) {
                        ToastUtil.show("您当前的角色为：" + orgTypeStr);
                    }
                    if (position == 3) {
                        reLoginAndFinishIndexToLoading(position);
                    }
                    if (position == 4) {
                        toLoginPage();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void reLoginAndFinishIndexToLoading(int position) {
        // The loading dialog is shown before anything else, and each exit of this flow dismisses
        // it: toLoginPage, the network check and the success branch of the relogin response. An
        // empty or missing token goes straight to the login page; otherwise the stored credentials
        // are reused.
        mLocalLoadingDialog.show();
        String token = GetTokenUtil.getToken();
        if (token == null || "".equals(token) ) {
            toLoginPage();
        } else {
            ToastUtil.show("角色切换中，请稍后...");
            reloginSCBySpUsernameAndPwd(position);
        }
    }

    private void toLoginPage() {
        // Dismisses the loading dialog, opens the phone login screen with extra "sclogin" set to
        // 3, finishes this activity and posts "closeMainActivity" for other subscribers. This
        // activity also receives that string, but its handler matches neither key and ignores it.
        mLocalLoadingDialog.dismiss();
        // 跳转到登录界面
        Intent intent = new Intent(JgbSelfInfoActivity.this, LoginPhoneActivity.class);
        intent.putExtra("sclogin", 3);
        startActivity(intent);
        JgbSelfInfoActivity.this.finish();
        EventBus.getDefault().post("closeMainActivity");
    }

    /*
     * 用已保存的账号密码重新登录获取Token
     * */
    private void reloginSCBySpUsernameAndPwd(int position) {
        Log.e("登陆的时候走到这了", "是的");
        // Flow: read the saved phone and password, check the network, wipe the previous session's
        // stored state, then POST a JSON login with screen role "3". The wipe happens before the
        // request is sent, so a failed login still leaves that state cleared and ends on the login
        // page. position is used only on success, where it is saved as the new accountType.
        final String url1 = AppNetConfig.gxLoginBaseUrl + "phoneLogin";
        KLog.i("upload", url1);
        final String finalPhoneNum = SPUtil.getString("ACCOUNTNAME", "").trim();
        final String finalPsd = SPUtil.getString("ACCOUNTPASSWORD", "").trim();
        // Both credentials are trimmed first, so values made only of spaces count as missing and
        // lead to the login page.
        if (TextUtils.isEmpty(finalPhoneNum) || TextUtils.isEmpty(finalPsd)) {
            // 跳转到登录界面
            toLoginPage();
            return;
        }
        // Checked before any state is cleared: without a network the user gets a toast and stays
        // on this screen with the stored session untouched.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.net_error_tip));
            mLocalLoadingDialog.dismiss();
            return;
        }
        //设置sharedPreferences状态，以便判断是否是第一次登陆
        SharedPreferences isFirst = getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = isFirst.edit();
        editor.putBoolean("isFirstLaunch", false);
        editor.commit();

        //释放登陆时存储的信息
        //存储的学校信息
        final SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
        data.edit().putString("schoolName", "").commit();
        data.edit().putString("school_id", "").commit();
        //释放学生与班级信息数据库
        EApplication.getmDaoSession().getStudentCheckBeanDao().deleteAll();
        EApplication.getmDaoSession().getStudentMessageBeanDao().deleteAll();
        EApplication.getmDaoSession().getGradeClassBeanDao().deleteAll();

        // Profile fields are blanked here; the success response writes them again from the new
        // login.
        SharedPreferences userInfo = EApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        userInfo.edit().putString("headImagUrl", "").commit();
        userInfo.edit().putString("nickName", "").commit();
        userInfo.edit().putString("hospital", "").commit();
        userInfo.edit().putString("id", "").commit();
        userInfo.edit().putString("FU_YOU_LEI_XING", "").commit();
        data.edit().putString("area_id", "").commit();
        SPUtil.put("LICENCENUM", "");
        SPUtil.put("LICENCEPICURL", "");
        SPUtil.put("MOUTHK", "");

        // Saved Bluetooth names and MAC addresses for both devices are reset to empty strings.
        MacUtil.setBluetoothMac(this, "");
        MacUtil.setBluetoothName(this, "");
        MacUtil.setRefractometerBluetoothMac(this, "");
        MacUtil.setRefractometerBluetoothName(this, "");
        // TUIKit is torn down and initialised again with the same app id and configs, and the
        // profile manager logs out, so the messaging layer starts without the previous login.
        TUIKit.unInit();
        TUIKit.init(getApplicationContext(), TCGlobalConfig.SDKAPPID, new ConfigHelper().getConfigs());
        ProfileManager.getInstance().logout(getApplicationContext());
        // Each of these screening item keys is set to 1 and each SCREEN_ filter below to an empty
        // string, resetting item and filter choices for the new session.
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
        //shaixuan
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
        // The request body is this LoginBean serialised by Gson; screen role "3" requests the
        // screener role, which matches spinner position 3.
        LoginBean sendParams = new LoginBean();
        sendParams.setPhone(finalPhoneNum);
        sendParams.setSecret_pw(finalPsd);
        sendParams.setV("Android:1.0");
        sendParams.setScreen_role("3");
        String gsonString = new Gson().toJson(sendParams);
        // Connect timeout is 5 s and read timeout 10 s; the call is tagged with this activity.
        OkHttpUtils.postString()
                .url(url1)
                .tag(this)
                .content(gsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure goes to the login page, with the local state
                        // already cleared above.
                        KLog.i("login", "error");
                        KLog.i("login", e.getMessage());
                        // 跳转到登录界面
                        toLoginPage();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The error code is read as a string; getString throws when the field
                            // is missing, and the catch below turns that into a trip to the login
                            // page.
                            String error = jsonObject.getString("error");
                            if (error.equals("-1")) {
                                // On success the new identity is written in this order: profile
                                // prefs, the "Token" prefs (tokensc, isSecret, Login), the
                                // application user object, then certificate, K value, dial and
                                // recheck flags with empty-string fallbacks.
                                LoginResponseBean loginResponseBean = new Gson().fromJson(response, LoginResponseBean.class);
                                SharedPreferences userInfo = EApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                                userInfo.edit().putString("headImagUrl", loginResponseBean.getData().getHeadimgurl()).commit();
                                userInfo.edit().putString("nickName", loginResponseBean.getData().getNickname()).commit();
                                userInfo.edit().putString("hospital", loginResponseBean.getData().getHospital()).commit();
                                userInfo.edit().putString("id", loginResponseBean.getData().getId()).commit();
                                userInfo.edit().putString("userName", finalPhoneNum).commit();
                                SharedPreferences isFirst = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
                                isFirst.edit().putString("first", "login").commit();
                                SharedPreferences sharedPreferences = EApplication.getContext().getSharedPreferences("Token", Context.MODE_PRIVATE);
                                sharedPreferences.edit().putString("tokensc", loginResponseBean.getData().getToken()).commit();
                                sharedPreferences.edit().putString("isSecret", loginResponseBean.getData().getIssecret()).commit();
                                sharedPreferences.edit().putString("Login", loginResponseBean.getData().getId()).commit();
                                LoginResponseBean.DataBean data = loginResponseBean.getData();
                                WeChatLoginResultBean.DataBean user = new WeChatLoginResultBean.DataBean();
                                user.setId(data.getId());
                                user.setToken(data.getToken());
                                user.setHasBindPhone(1);
                                user.setHeadimgurl(data.getHeadimgurl());
                                user.setHeadImgUrl(data.getHeadimgurl());
                                user.setNickname(data.getNickname());
                                EApplication.getInstance().updateUserInfo(user);
                                EApplication.getInstance().getUser_2().setToken(loginResponseBean.getData().getToken());
                                SPUtil.put("LICENCENUM", loginResponseBean.getData().getCertificate() != null ? loginResponseBean.getData().getCertificate() : "");
                                SPUtil.put("LICENCEPICURL", loginResponseBean.getData().getCertificate_url() != null ? loginResponseBean.getData().getCertificate_url() : "");
                                SPUtil.put("MOUTHK", loginResponseBean.getData().getK_value() != null ? loginResponseBean.getData().getK_value() : "");
                                SPUtil.put("IS_SPECIAL_DIAL", loginResponseBean.getData().getIs_special_dial() != null ? loginResponseBean.getData().getIs_special_dial() : "");
                                // A missing or empty is_first flag is stored as "1".
                                String firstLoginFlag = loginResponseBean.getData().getIs_first();
                                SPUtil.put("FIRSTLOGIN", TextUtils.isEmpty(firstLoginFlag) ? "1" : firstLoginFlag);
                                // isFirstLaunch is set to true through the application context and
                                // again through this activity; both calls open the same
                                // preferences file, since it has the same name in the same app.
                                EApplication.getContext().getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE).edit().putBoolean("isFirstLaunch", true).commit();
                                SharedPreferences isFirst2 = getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE);
                                final SharedPreferences.Editor editor2 = isFirst2.edit();
                                editor2.putBoolean("isFirstLaunch", true);
                                editor2.commit();
                                SPUtil.put("SHI_FOU_TIAO_FU_CE", loginResponseBean.getData().getIsrecheckopen() != null ? loginResponseBean.getData().getIsrecheckopen() : "");
                                // HttpClientUtils is initialised again only after the new token
                                // has been stored.
                                HttpClientUtils.init(EApplication.getInstance());
                                // The chosen position becomes the stored accountType, which
                                // initSwitchRoleDataAndEvent reads the next time this screen is
                                // created.
                                SPUtil.put("accountType", position);
                                // Relaunches through the loading screen, then closes this screen
                                // and any subscriber that reacts to "closeMainActivity".
                                LoadingActivitySwitch.launch(JgbSelfInfoActivity.this);
                                mLocalLoadingDialog.dismiss();
                                finish();
                                EventBus.getDefault().post("closeMainActivity");

                            } else {
                                // 跳转到登录界面
                                toLoginPage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 跳转到登录界面
                            toLoginPage();
                        }
                    }
                });
    }

    private void initDatas() {
        // Two independent GET requests: hospital app info for the header, then the partner plan
        // for the invite entry. Neither waits for the other, and only the partner-plan callbacks
        // call checkRegionToShow, on success and on error alike.
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/workbench/getHospitalAppInfo")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("test", e.toString());
                    }

                    @Override
                    public void onSuccess(String res) {
                        Log.e("test", res);
                        HospitalInfo userInfo = new Gson().fromJson(res, HospitalInfo.class);
                        String error = "";
                        if (userInfo != null) {
                            error = userInfo.getError();
                            // Only error "-1" updates the screen; a null parse or any other code
                            // leaves the previous texts and data.
                            if ("-1".equals(error)) {
                                // Stored for showOpenVipDialog and fenXiang, which do nothing
                                // until this is set.
                                data = userInfo.getData();
                                String hospital = data.getName();
                                // Names longer than 8 characters are cut to 8 plus "...", so a
                                // 12-character name shows its first 8 followed by "..."; a null or
                                // empty name shows the default label.
                                if (!TextUtils.isEmpty(hospital)) {
                                    if (hospital.length() > 8) {
                                        hospital = hospital.substring(0, 8) + "...";
                                    }
                                } else {
                                    hospital = "默认用户名";
                                }
                                tv_yi_yuan_min_zi.setText(hospital);
                                TCUtils.showPicWithUrl(JgbSelfInfoActivity.this, iv_avatar, data.getHospitalHeadimg(), R.drawable.ic_head_empty);
                                // 机构类型：1-眼科医院/诊所，2-妇幼保健院，3-视光中心/视保店/眼镜行
                                int shenHeStatus = data.getState();
                                tv_org_type.setText(TextUtils.isEmpty(data.getRoleName()) ? "默认角色" : data.getRoleName());
                                int role = data.getRole();
                                // A role of 0 is treated as 1. accountType becomes role minus one,
                                // so roles 1, 2 and 3 map to 0, 1 and 2; role 3 thus enables the
                                // accountType 2 checks on the next onRestart and in the share
                                // click.
                                if (role == 0) {
                                    role = 1;
                                }
                                accountType = role - 1;
                                switch (role) {
                                    case 1:
                                        orgTypeStr = "眼科医院/诊所";
                                        // For roles 1 and 2 the review text comes from the shen-he
                                        // map and is red only for state -1.
                                        tv_shen_he.setText(KotlinConstantFileKt.getShenHeMap().get(shenHeStatus));
                                        if (shenHeStatus == -1) {
                                            tv_shen_he.setTextColor(getResources().getColor(R.color.red_logout));
                                        } else {
                                            tv_shen_he.setTextColor(getResources().getColor(R.color.hour_text_color));
                                        }
                                        break;
                                    case 2:
                                        orgTypeStr = "妇幼保健院";
                                        tv_shen_he.setText(KotlinConstantFileKt.getShenHeMap().get(shenHeStatus));
                                        if (shenHeStatus == -1) {
                                            tv_shen_he.setTextColor(getResources().getColor(R.color.red_logout));
                                        } else {
                                            tv_shen_he.setTextColor(getResources().getColor(R.color.hour_text_color));
                                        }
                                        break;
                                    case 3:
                                        // Role 3 uses the clinic map and its own colours: -1 and 2
                                        // are red, 3 uses the main colour, 0 and 1 the normal text
                                        // colour, and any other state keeps the current colour.
                                        orgTypeStr = "视光中心/视保店/眼镜行";
                                        if (shenHeStatus == -1) {
                                            tv_shen_he.setTextColor(getResources().getColor(R.color.red_logout));
                                        }
                                        if (shenHeStatus == 3) {
                                            tv_shen_he.setTextColor(getResources().getColor(R.color.main_color));
                                        }
                                        if (shenHeStatus == 0 || shenHeStatus == 1) {
                                            tv_shen_he.setTextColor(getResources().getColor(R.color.hour_text_color));
                                        }
                                        if (shenHeStatus == 2) {
                                            tv_shen_he.setTextColor(getResources().getColor(R.color.red_logout));
                                        }
                                        tv_shen_he.setText(KotlinConstantFileKt.getShenHeMapZhenSuo().get(shenHeStatus));
                                        break;
                                    default:
                                        // Any other role clears orgTypeStr and leaves the review
                                        // text as it was.
                                        orgTypeStr = "";
                                        break;
                                }
                            }
                        }
                    }
                });
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/marketing/getPartnerPlan")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("test", e.toString());
                        checkRegionToShow();
                    }

                    @Override
                    public void onSuccess(String res) {
                        Log.e("getPartnerPlan", res);
                        PartnerPlanBean beanData = new Gson().fromJson(res, PartnerPlanBean.class);
                        if (beanData != null) {
                            if (beanData.getError() == -1) {
                                Integer partnerPlanState = beanData.getData().getPartnerPlanState();
                                if (partnerPlanState != null) {
                                    // The invite entry is made visible only when partnerPlanState
                                    // is 1; this callback never hides it, only checkRegionToShow
                                    // does.
                                    if (partnerPlanState == 1) {
                                        iv_laxin_fenyong.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        checkRegionToShow();
                    }
                });
    }

    private void initViews() {
        // Binds views and click listeners; it must run before initDatas and
        // initSwitchRoleDataAndEvent, whose callbacks and checkRegionToShow use these fields.
        ll_switch_hospitalrole = findViewById(R.id.ll_switch_hospitalrole);
        ll_switch_hospitalrole.setOnClickListener(this);

        ll_conect_device = findViewById(R.id.ll_conect_device);
        ll_switch_screener = findViewById(R.id.ll_switch_screener);
        ll_switch_screener.setOnClickListener(this);
        ll_conect_device.setOnClickListener(this);
        tv_fen_xiang = findViewById(R.id.tv_fen_xiang);
        tv_fen_xiang.setOnClickListener(this);
        v_ljsb = findViewById(R.id.v_ljsb);
        v_qhzh = findViewById(R.id.v_qhzh);
        tv_org_type = findViewById(R.id.tv_org_type);
        tv_shen_he = findViewById(R.id.tv_shen_he);
        tv_yi_yuan_min_zi = findViewById(R.id.tv_yi_yuan_min_zi);
        tv_lian_xi_ren = findViewById(R.id.tv_lian_xi_ren);
        iv_avatar = findViewById(R.id.iv_avatar);
        spinner_role = findViewById(R.id.spinner_role);
        // The exit dialog helper is created once here and reused by each showExitDialog call.
        dialog = new DialogUtil(this);
        ll_zhensuo_shouru = findViewById(R.id.ll_zhensuo_shouru);
        tv_huanzheshu = findViewById(R.id.tv_huanzheshu);
        tv_zongshouru = findViewById(R.id.tv_zongshouru);
        tv_zhanghuyue = findViewById(R.id.tv_zhanghuyue);
        v_vip_views = findViewById(R.id.v_vip_views);
        v_vip_views.setOnClickListener(this);
        tv_qiehuanjuese = findViewById(R.id.tv_qiehuanjuese);
        rl_vip_container = findViewById(R.id.rl_vip_container);
        rl_bottom = findViewById(R.id.rl_bottom);
        iv_vip_lv = findViewById(R.id.iv_vip_lv);
        tv_vip_name = findViewById(R.id.tv_vip_name);
        tv_vip_status = findViewById(R.id.tv_vip_status);
        tv_submit = findViewById(R.id.tv_submit);
        tv_tuijian = findViewById(R.id.tv_tuijian);
        tv_about = findViewById(R.id.tv_about);

        String str = "关于眼护士机构版";
        // The about label gets a test-server suffix when the domain name contains "test", then a
        // region suffix for HUAXIASHIGUANG; both suffixes can apply together.
        boolean isTestServer = AppNetConfig.domainName.contains("test");
        if (isTestServer) {
            str = str + "-测试服";
        }
        // 根据地区追加后缀
        String region = SPUtil.getString(ConstantValue.REGION, ConstantValue.NATION);
        if (region.equals(ConstantValue.HUAXIASHIGUANG)) {
            str = str + "-华厦视光";
        }
        tv_about.setText(str);
        iv_laxin_fenyong = findViewById(R.id.iv_laxin_fenyong);
        iv_laxin_fenyong.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // tv_about, ll_help, ll_jigou_renzheng and tv_tuichudenglu get no listener in initViews():
        // the layout's android:onClick brings them here.
        switch (view.getId()) {
            case R.id.tv_about:
                startActivity(new Intent(JgbSelfInfoActivity.this, AboutActivity.class));
                break;
            case R.id.v_vip_views: // vipVIews
                // The membership purchase page is opened with the current token appended to its
                // type-specific base address.
                WebPageShell.launch(this, KotlinConstantFileKt.getVipBuyByType() + JGBUtilKt.getToken(), null, null);
                break;
            case R.id.tv_fen_xiang: // 分享赚钱
                // accountType 2 opens the share page in the web shell with the token; other roles
                // open the share panel, whose chosen target index reaches fenXiang through
                // onShare.
                if (accountType == 2) { // 诊所版推广跳H5
                    WebPageShell.launch(this, KotlinConstantFileKt.getJiGouZhenSuoShare() + JGBUtilKt.getToken(), null, null);
                } else { // 其他类型展示面板分享
                    KShareDialog shareDialog = new KShareDialog(this);
                    shareDialog.setShareImpl(new KShareDialog.ShareImpl() {
                        @Override
                        public void onShareListener(int type) {
                            onShare(type);
                        }
                    });
                    shareDialog.show();
                }
                break;
            case R.id.ll_switch_hospitalrole: // 切换机构
                Intent intent = new Intent(this, LoginPhoneChooseAccountsActivity.class);
                // 需要传递手机号和账号列表
                intent.putExtra("phone", phone);
                intent.putExtra("ACCOUNTS_LOGIN_INFO", GsonTools.createGsonString(sendParams));
                intent.putExtra("backonly", true);
                startActivity(intent);
                break;
            case R.id.ll_switch_screener: // 切换为筛查员登录
                // Asks for confirmation first; confirming runs the same screener relogin as
                // spinner position 3.
                showDialogYesOrNo();
                break;
            case R.id.ll_help: // 帮助中心
                WebPageShell.launch(this, "https://www.vision-care.example/ow/mobi/helpcenter", null, null);
                break;
            case R.id.ll_jigou_renzheng: // 机构认证
                WebPageShell.launch(this, KotlinConstantFileKt.getJiGouRenZheng() + JGBUtilKt.getToken(), null, null);
                break;
            // 连接设备
            case R.id.ll_conect_device:
                startActivity(new Intent(JgbSelfInfoActivity.this, LianJieSheBeiActivity.class));
                break;
            case R.id.tv_tuichudenglu: // 退出登录
                showExitDialog();
                break;
            case R.id.iv_laxin_fenyong: // 邀请分佣
                WebPageShell.launch(this, KotlinConstantFileKt.getYaoQingFenYong() + JGBUtilKt.getToken(), null, null);
                break;
            default:
                break;

        }
    }

    private void findAccountsToSwitch() {
        // Lists the accounts for phone with role "3" and rebuilds them into
        // AccountsLoginResultBean: the first account fills the top-level DataDTO and every later
        // one becomes a PageDataDTO. With three accounts the first is the main entry and two go
        // into pageData. The switch entry is shown only for more than one account, and an empty or
        // missing list hides it without touching sendParams.
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        httpParams.put("role", "3");
        HttpManager
                .get(AppNetConfig.domainName + "/newdeparture/eye/hospital/account/listSwitchLoginAccount")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("testtest", "查询账号列表返回Error");
                    }

                    @Override
                    public void onSuccess(String res) {
                        Log.e("testtest", res);
                        AccountsLoginResultBeanServer beanData = GsonTools.changeGsonToBean(res, AccountsLoginResultBeanServer.class);
                        // A null bean or any error other than "-1" changes nothing, including the
                        // switch entry's visibility.
                        if (beanData != null && beanData.getError().equals("-1")) {
                            List<AccountsLoginResultBeanServer.DataDTO> data = beanData.getData();
                            if (data != null && data.size() > 0) {
                                sendParams = new AccountsLoginResultBean();
                                sendParams.setError(beanData.getError());
                                AccountsLoginResultBean.DataDTO data1 = new AccountsLoginResultBean.DataDTO();
                                List<AccountsLoginResultBean.DataDTO.PageDataDTO> data2 = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                    AccountsLoginResultBeanServer.DataDTO dataDTO = data.get(i);
                                    if (i == 0) {
                                        data1.setId(dataDTO.getId());
                                        data1.setHospital(dataDTO.getHospital());
                                        data1.setName(dataDTO.getName());
                                        data1.setPhone(dataDTO.getPhone());
                                        data1.setUsername(dataDTO.getUsername());
                                        data1.setHospitalRole(dataDTO.getHospitalRole());
                                    } else {
                                        AccountsLoginResultBean.DataDTO.PageDataDTO data2DTO = new AccountsLoginResultBean.DataDTO.PageDataDTO();
                                        data2DTO.setId(dataDTO.getId());
                                        data2DTO.setHospital(dataDTO.getHospital());
                                        data2DTO.setName(dataDTO.getName());
                                        data2DTO.setPhone(dataDTO.getPhone());
                                        data2DTO.setUsername(dataDTO.getUsername());
                                        data2DTO.setHospitalRole(dataDTO.getHospitalRole());
                                        data2.add(data2DTO);
                                    }
                                }
                                data1.setPageData(data2);
                                sendParams.setData(data1);
                            }

                            // 如果大于1的话，则进行展示列表
                            if (data != null && data.size() > 1) {
                                // 进行切换按钮的展示
                                ll_switch_hospitalrole.setVisibility(View.VISIBLE);
                            } else {
                                // 进行按钮的隐藏
                                ll_switch_hospitalrole.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }


    private void showDialogYesOrNo() {
        // Title and message carry the same question; confirming calls
        // reLoginAndFinishIndexToLoading with 3.
        DialogManager.generalYesOrNoNoPicOnlyTitleDialog(this,
                new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        reLoginAndFinishIndexToLoading(3);
                    }
                }, "是否切换至筛查员账号", "是否切换至筛查员账号",
                "确定", "取消").show();
    }

    private void showOpenVipDialog() {
        // Needs hospital data from initDatas; until then it returns without showing anything.
        if (data == null) {
            return;
        }
        // The hospital field is cut to 10 characters plus "...", null becomes an empty string, and
        // the default hospital name is shown as the default institution label.
        String str = data.getHospital();
        if (str != null) {
            if (str.length() > 10) {
                str = str.substring(0, 10) + "...";
            }
        } else {
            str = "";
        }
        String transferName = str.equals("默认医院") ? "默认机构" : str;
        // The expiry text is read back from tv_vip_status, so the dialog shows whatever
        // checkVipStatusViews last wrote there.
        String expired = tv_vip_status.getText().toString();
        // Skipped while the activity is finishing; confirming the dialog opens the membership
        // purchase page with the token.
        if (!JgbSelfInfoActivity.this.isFinishing()) {
            Dialog dialog = DialogManager.vipOpenNoticeDialog(this,
                    new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            WebPageShell.launch(JgbSelfInfoActivity.this, KotlinConstantFileKt.getVipBuyByType() + JGBUtilKt.getToken(), null, null);
                        }
                    }, data.getHospitalHeadimg(), transferName, expired, isXuFei);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void getWeChatPayInfoToPay() {
        HttpManager
                .get(AppNetConfig.domainName + "/newdeparture/eye/hospital/account/createVipOrder")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("test", e.toString());
                    }

                    @Override
                    public void onSuccess(String res) {
                        Log.e("payinfo", res);
                        WeChatPayInfoBean wechatPayInfo = new Gson().fromJson(res, WeChatPayInfoBean.class);
                        if (wechatPayInfo.getError() == -1) {
                            WeChatPayInfoBean.DataBean payInfo = wechatPayInfo.getData();
                            wechatNativePay(payInfo.getAppid(), payInfo.getPartnerid(), payInfo.getPrepayid(),
                                    payInfo.getPackageX(), payInfo.getNoncestr(), payInfo.getTimestamp(),
                                    payInfo.getSign());
                        } else {
                            ToastUtil.show(wechatPayInfo.getMsg());
                        }

                    }
                });

    }

    private void showAddKefuDialog() {
        if (!JgbSelfInfoActivity.this.isFinishing()) {
            Dialog dialog = DialogManager.generalISeeAddWechatKfDialog(this,
                    new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            showSavePicDialog();
                        }

                        @Override
                        public void noClick() {
                            appCallTel("01000000000");
                        }
                    });
            if (!dialog.isShowing()) {
                dialog.show();
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
    }

    private void showSavePicDialog() {
    }

    private void checkPermision(int kf_wechat_erweima) {
        // Android 6.0适配运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            Glide.with(JgbSelfInfoActivity.this).asBitmap().load(kf_wechat_erweima).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // Use the bitmap
                                    FileUtil.saveImageToGallery(JgbSelfInfoActivity.this, resource);
                                }

                            });
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(JgbSelfInfoActivity.this, permissions)) {
                                // 用户拒绝且勾选不再提示时执行这里
                                PermissionManager.getInstance().showSettingDialog(JgbSelfInfoActivity.this, permissions);
                            } else {
                                ToastUtil.showLong("不开启权限无法保存图片");
                            }
                        }
                    })
                    .start();
        } else {
            Glide.with(this).asBitmap().load(kf_wechat_erweima).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Use the bitmap
                    FileUtil.saveImageToGallery(JgbSelfInfoActivity.this, resource);
                }
            });
        }

    }


    /**
     * Receives the share target index from KShareDialog and passes it on unchanged.
     */
    private void onShare(int location) {
        // 分享接口
        fenXiang(location);

    }

    /**
     * Set in initViews; checkRegionToShow hides these views as a group.
     */
    private LinearLayout ll_switch_screener;
    private LinearLayout ll_conect_device;
    private LinearLayout tv_fen_xiang;
    private View v_ljsb;
    private View v_qhzh;
    private ImageView iv_laxin_fenyong;

    private void fenXiang(int location) {
        // Returns until hospital data has loaded. The share runs on a new background thread with
        // the app intro title and detail strings, no image and the download link constant, and
        // location is passed through to share2WX.
        if (data == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                share2WX(getResources().getString(R.string.app_name_intro),
                        getResources().getString(R.string.app_name_intro_detail),
                        null,
                        KotlinConstantFileKt.downJgb, location);
            }
        }).start();
    }

    //弹出退出登录的对话框
    private DialogUtil dialog;

    private void showExitDialog() {
        // Configures the shared DialogUtil on each call and installs a new callback; true from the
        // callback logs out through appeixt, and either answer cancels the dialog afterwards.
        dialog.DialogButtonOther("退出登录", "请确认是否要退出登录",
                2, "不想退出", "去意已决", null, 2, false);
        dialog.setCallBack(new DialogUtil.DialogFlag() {
            @Override
            public void diaFlag(boolean b) {
                if (b) {
                    appeixt();
                    dialog.dialog.cancel();
                } else {
                    dialog.dialog.cancel();
                }
            }
        });

    }

    // 退出登录方法
    private void appeixt() {
        // 解绑蓝牙;
        MacUtil.setBluetoothMac(this, "");
        MacUtil.setBluetoothName(this, "");
        MacUtil.setRefractometerBluetoothMac(this, "");
        MacUtil.setRefractometerBluetoothName(this, "");
        // Unlike the relogin path, logout goes through UserManager, clears the "login" flag and
        // both token keys with apply, then opens the login screen without extras.
        UserManager.build(this).doLogout();
        ProfileManager.getInstance().logout(getApplicationContext());
        SharedPreferences isFirst = EApplication.getContext().getSharedPreferences("islogin_eyenurse", Context.MODE_PRIVATE);
        isFirst.edit().putBoolean("login", false).apply();
        SharedPreferences sharedPreferences = EApplication.getContext().getSharedPreferences("Token", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("token", "").apply();
        sharedPreferences.edit().putString("tokensc", "").apply();
        Intent intent = new Intent(JgbSelfInfoActivity.this, LoginPhoneActivity.class);
        startActivity(intent);

        // TUIKit is initialised again after the login screen has been started; finish and the
        // closeMainActivity event then close this screen and any subscriber that reacts to it.
        TUIKit.unInit();
        TUIKit.init(getApplicationContext(), TCGlobalConfig.SDKAPPID, new ConfigHelper().getConfigs());
        finish();
        EventBus.getDefault().post("closeMainActivity");

    }

    private void loginOut() {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                UserInfo.getInstance().setToken("");
                UserInfo.getInstance().setAutoLogin(false);
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen with a HOME intent instead of finishing, so this
        // activity stays in its task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String event) {
            if (event.contains("REFRESH_VIP_STATUS")) {
                checkVipStatusViews();
            } else if (event.contains("SHOW_VIP_DIALOG")) {
                showOpenVipDialog();
            }
    }

    private void checkVipStatusViews() {
        // Fetches the same hospital info as initDatas but reads only the membership fields and the
        // phone; it never updates data, so the vip dialog keeps using the hospital fields from
        // initDatas.
        HttpManager
                .get(AppNetConfig.domainName + "/newdeparture/eye/hospital/workbench/getHospitalAppInfo")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("test", e.toString());
                    }

                    @Override
                    public void onSuccess(String res) {
                        Log.e("payinfoSelfRefresh", res);
                        HospitalInfo userInfo = new Gson().fromJson(res, HospitalInfo.class);
                        String error = "";
                        if (userInfo != null) {
                            error = userInfo.getError();
                            if ("-1".equals(error)) {
                                HospitalInfo.Data dataTemp = userInfo.getData();
                                // 检查是否是试用版、专业版、到期了？
                                String vipType = "";
                                String expired = "";

                                Log.e("testVip", dataTemp.getVipType() + dataTemp.getVipExpire());
                                // 判断是不是付费版
                                vipType = !TextUtils.isEmpty(dataTemp.getVipType()) ? dataTemp.getVipType() : "1";
                                expired = !TextUtils.isEmpty(dataTemp.getVipExpire()) ? dataTemp.getVipExpire() : "";

                                if ("1".equals(vipType)) { // 1-试用版，2-专业版
                                    isXuFei = false;
                                    // 试用版
                                    rl_vip_container.setBackgroundResource(R.drawable.yinse_backgroud_round5);
                                    rl_bottom.setVisibility(View.VISIBLE);
                                    tv_tuijian.setVisibility(View.VISIBLE);
                                    iv_vip_lv.setImageResource(R.mipmap.vip_diamond_small);
                                    tv_vip_name.setText("试用版");
                                    tv_submit.setBackgroundResource(R.drawable.yellow_backgroud_to_heavyround12);
                                    tv_submit.setText("立即购买");
                                } else if ("2".equals(vipType)) {
                                    isXuFei = true;
                                    // 专业版
                                    rl_vip_container.setBackgroundResource(R.drawable.yellow_backgroud_round5);
                                    rl_bottom.setVisibility(View.GONE);
                                    tv_tuijian.setVisibility(View.GONE);
                                    iv_vip_lv.setImageResource(R.mipmap.vip_huangguan_small);
                                    // The professional tier shows the server's version name,
                                    // falling back to the default label when that name is empty.
                                    String versionName = TextUtils.isEmpty(dataTemp.getVersionName()) ? "专业版" : dataTemp.getVersionName();
                                    tv_vip_name.setText(versionName);
                                    tv_submit.setBackgroundResource(R.drawable.yellow_backgroud_to_lightround12);
                                    tv_submit.setText("立即续费");
                                }
                                // The expiry goes through TimeUtil; when the converted text
                                // contains the expired marker the vip notice dialog opens, so each
                                // status refresh of an expired account shows it again.
                                String transferT800ToDateYMDToChinese = TimeUtil.transferT800ToDateYMDToChinese(expired);
                                tv_vip_status.setText(transferT800ToDateYMDToChinese);

                                boolean contains = transferT800ToDateYMDToChinese.contains("已到期");
                                if (contains == true) {
                                    showOpenVipDialog();
                                }

                                // phone is set only here and the account lookup needs it, so the
                                // institution-switch entry is updated only on the accountType 2
                                // path or after a REFRESH_VIP_STATUS event.
                                phone = dataTemp.getPhone();
                                findAccountsToSwitch();

                            }
                        }

                    }
                });

    }
}
