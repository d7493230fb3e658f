/*
 * Shows the profile screen for a flexible-screener account: the display name, a role spinner, and
 * actions for help, sharing, device connection and logout. Picking spinner position 3 re-logs in
 * with the stored phone and password. That relogin first wipes cached user, device, chat and
 * screening state, then posts the credentials and stores the returned session. On success it opens
 * the loading screen. Every exit path (relogin failure, relogin success, logout) finishes this
 * activity and posts the "closeMainActivity" EventBus event so a subscriber can close the main
 * screen too. The role spinner, the `isFirstOnCreate` flag and `accountType` in SPUtil are the
 * state shared between setup and the spinner listener.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.TCGlobalConfig;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.HospitalInfo;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.UserInfo;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.LoginBean;
import com.alterex.eye.aayanhushijigouban.model.LoginResponseBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatLoginResultBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.net.HttpClientUtils;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectEyeActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LoadingActivitySwitch;
import com.alterex.eye.aayanhushijigouban.ui.activity.LoginPhoneActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConfigHelper;
import com.alterex.eye.aayanhushijigouban.utils.trtc.IUIKitCallBack;
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Listens for clicks itself through `onClick`, which dispatches on view id. Back is redirected to
 * the home screen, so leaving this screen normally goes through a relogin or logout path.
 */
public class SelfInfoActivityFlexiblyScreener extends BaseActivity implements View.OnClickListener {


    private DialogUtil dialog;
    private HospitalInfo.Data data;
    private TextView tv_shen_he, tv_yi_yuan_min_zi,
            tv_lian_xi_ren, tv_org_type;
    private CircleImageView iv_avatar;
    private Spinner spinner_role;
    /**
     * Role index last saved under "accountType"; it is compared with spinner positions, so
     * position and stored role use the same numbering.
     */
    private int accountType = 0;
    /**
     * Set true in onCreate so the listener ignores the first selection callback, which the Spinner
     * delivers for its initial item rather than for a user pick.
     */
    private boolean isFirstOnCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_info_flexibly_screener);


        initViews();
        initDatas();
        // Must be set before the listener is attached in the next call; otherwise the initial
        // selection callback would be handled as a role change.
        isFirstOnCreate = true;
        initSwitchRoleDataAndEvent();
    }

    private void initSwitchRoleDataAndEvent() {
        // Defaults to 3 when nothing is stored, so with no saved value choosing position 3 only
        // shows the "already this role" toast instead of relogging.
        accountType = SPUtil.getInt("accountType", 3);
        spinner_role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 首次设置时的回调不处理
                if (isFirstOnCreate) {
                    isFirstOnCreate = false;
                    return;
                }
                // Re-picking the stored role only shows a toast; for example, with accountType 3,
                // choosing position 3 never reaches the relogin.
                if (accountType == position) {
                    ToastUtil.show("当前角色已经是：" + spinner_role.getSelectedItem().toString());
                    return;
                }
                // Positions 0–2 are not switched to; the toast reports the current organisation
                // type shown in `tv_org_type`. Positions above 3 fall through with no action.
                if (position == 0 || position == 1
                        || position == 2) {
                    ToastUtil.show("您当前的角色为：" + tv_org_type.getText().toString());
                } else if (position == 3) {
                    reLoginAndFinishIndexToLoading(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void reLoginAndFinishIndexToLoading(int screenerRole) {
        // The loading dialog is shown before any branch, so each path below must dismiss it;
        // `toLoginPage` and the relogin callbacks do.
        mLocalLoadingDialog.show();
        String token = GetTokenUtil.getToken();
        // A null or empty token is treated as logged out and sends the user to the login page
        // instead of attempting a relogin.
        if (token == null || "".equals(token)) {
            toLoginPage();
        } else {
            ToastUtil.show("角色切换中，请稍后...");
            reloginSCBySpUsernameAndPwd(screenerRole);
        }
    }

    /**
     * Shared exit for every failed or impossible relogin: it dismisses the loading dialog, opens
     * phone login, closes this screen and tells EventBus subscribers to close the main activity.
     */
    private void toLoginPage() {
        mLocalLoadingDialog.dismiss();
        startActivity(new Intent(this, LoginPhoneActivity.class));
        finish();
        EventBus.getDefault().post("closeMainActivity");
    }

    /**
     * `screenerRole` is not sent to the server; it is only written to "accountType" after a
     * successful response.
     */
    private void reloginSCBySpUsernameAndPwd(int screenerRole) {
        Log.e("登陆的时候走到这了", "是的");
        String urll = AppNetConfig.gxLoginBaseUrl + "phoneLogin";
        KLog.i("upload", AppNetConfig.gxLoginBaseUrl + "phoneLogin");
        // Reuses the phone and password saved by an earlier login. If either is blank after
        // trimming, a relogin is impossible, so the user goes to the login page.
        final String finalPhoneNum = SPUtil.getString("ACCOUNTNAME", "").trim();
        final String password = SPUtil.getString("ACCOUNTPASSWORD", "").trim();
        if (TextUtils.isEmpty(finalPhoneNum) || TextUtils.isEmpty(password)) {
            toLoginPage();
            return;
        }
        // The network check runs before any cached state is cleared. With no connection, the toast
        // appears, the dialog closes and the current session is left as it was.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.net_error_tip));
            mLocalLoadingDialog.dismiss();
            return;
        }
        //说明不是首次登陆
        SharedPreferences.Editor editor = getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isFirstLaunch", false);
        editor.commit();
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("schoolName", "").commit();
        sharedPreferences.edit().putString("school_id", "").commit();
        // Deletes all cached student check, student message and grade/class rows from the local
        // database, since they belong to the previous session.
        EApplication.getmDaoSession().getStudentCheckBeanDao().deleteAll();
        EApplication.getmDaoSession().getStudentMessageBeanDao().deleteAll();
        EApplication.getmDaoSession().getGradeClassBeanDao().deleteAll();
        SharedPreferences userInfo_sp = EApplication.getContext().getSharedPreferences("userInfo", EApplication.getContext().MODE_PRIVATE);
        userInfo_sp.edit().putString("headImagUrl", "").commit();
        userInfo_sp.edit().putString("nickName", "").commit();
        userInfo_sp.edit().putString("hospital", "").commit();
        userInfo_sp.edit().putString("id", "").commit();
        userInfo_sp.edit().putString("FU_YOU_LEI_XING", "").commit();
        getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("area_id", "").commit();
        SPUtil.put("LICENCENUM", "");
        SPUtil.put("LICENCEPICURL", "");
        SPUtil.put("MOUTHK", "");
        // Blank MAC and name values drop both remembered Bluetooth devices, so the next session
        // must pair again.
        MacUtil.setBluetoothMac(this, "");
        MacUtil.setBluetoothName(this, "");
        MacUtil.setRefractometerBluetoothMac(this, "");
        MacUtil.setRefractometerBluetoothName(this, "");

        // The chat kit is uninitialised, re-initialised with the app's SDK id and configs, and the
        // profile manager is logged out, leaving no chat session from the old account.
        TUIKit.unInit();
        TUIKit.init(getApplicationContext(), TCGlobalConfig.SDKAPPID, new ConfigHelper().getConfigs());
        ProfileManager.getInstance().logout(getApplicationContext());

        // Each screening item flag is reset to 1 and each cached screening result below to an
        // empty string, so the new session starts with default item settings and no carried-over
        // results.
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
        LoginBean loginBean = new LoginBean();
        loginBean.setPhone(finalPhoneNum);
        loginBean.setSecret_pw(password);
        loginBean.setV("Android:1.0");
        // The role sent is the fixed string "3", which matches the only position that reaches this
        // method.
        loginBean.setScreen_role("3");
        String json = new Gson().toJson(loginBean);
        // JSON body posted with a 5 s connect timeout and a 10 s read timeout; tagging with `this`
        // ties the request to this activity for tag-based cancellation.
        OkHttpUtils.postString()
                .url(urll)
                .tag(this)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("login", "error");
                        KLog.i("login", e.getMessage());
                        // Any transport error ends at the login page, because the cached session
                        // was already cleared above.
                        toLoginPage();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        KLog.i("login", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server's "error" field equal to "-1" marks success. A missing
                            // field makes `getString` throw, and the catch below routes that to
                            // the login page as well.
                            String status = jsonObject.getString("error");
                            if (status.equals("-1")) {
                                LoginResponseBean loginResponseBean = new Gson().fromJson(response, LoginResponseBean.class);
                                SharedPreferences userInfo_sp = EApplication.getContext().getSharedPreferences("userInfo", EApplication.getContext().MODE_PRIVATE);
                                // Profile fields from the response replace the values blanked
                                // earlier, and "userName" keeps the phone number used for this
                                // login.
                                userInfo_sp.edit().putString("headImagUrl", loginResponseBean.getData().getHeadimgurl()).commit();
                                userInfo_sp.edit().putString("nickName", loginResponseBean.getData().getNickname()).commit();
                                userInfo_sp.edit().putString("hospital", loginResponseBean.getData().getHospital()).commit();
                                userInfo_sp.edit().putString("id", loginResponseBean.getData().getId()).commit();
                                userInfo_sp.edit().putString("userName", finalPhoneNum).commit();
                                SharedPreferences isFirst_sp = SelfInfoActivityFlexiblyScreener.this.getSharedPreferences("isFirst", EApplication.getContext().MODE_PRIVATE);
                                isFirst_sp.edit().putString("first", "login").commit();//登录成功用来标识，当前用的是登录而不是注册
                                SharedPreferences token_sp = EApplication.getContext().getSharedPreferences("Token", EApplication.getContext().MODE_PRIVATE);// Token
                                // The new token is stored as "tokensc" with the secret flag and
                                // the user id as "Login".
                                token_sp.edit().putString("tokensc", loginResponseBean.getData().getToken()).commit();
                                token_sp.edit().putString("isSecret", loginResponseBean.getData().getIssecret()).commit();
                                token_sp.edit().putString("Login", loginResponseBean.getData().getId()).commit();

                                LoginResponseBean.DataBean bean = loginResponseBean.getData();
                                // Repackages the login data into the WeChat result shape that
                                // `updateUserInfo` accepts, marking the phone as bound because
                                // this login used one.
                                WeChatLoginResultBean.DataBean dataBean = new WeChatLoginResultBean.DataBean();
                                dataBean.setId(bean.getId());
                                dataBean.setToken(bean.getToken());
                                dataBean.setHasBindPhone(1);
                                dataBean.setHeadimgurl(bean.getHeadimgurl());
                                dataBean.setHeadImgUrl(bean.getHeadimgurl());
                                dataBean.setNickname(bean.getNickname());
                                EApplication.getInstance().updateUserInfo(dataBean);
                                EApplication.getInstance().getUser_2().setToken(loginResponseBean.getData().getToken());

                                // Each optional server value falls back to an empty string when
                                // null, so the stored preferences never hold null.
                                SPUtil.put("LICENCENUM", loginResponseBean.getData().getCertificate() != null ? loginResponseBean.getData().getCertificate() : "");
                                SPUtil.put("LICENCEPICURL", loginResponseBean.getData().getCertificate_url() != null ? loginResponseBean.getData().getCertificate_url() : "");
                                SPUtil.put("MOUTHK", loginResponseBean.getData().getK_value() != null ? loginResponseBean.getData().getK_value() : "");
                                SPUtil.put("IS_SPECIAL_DIAL", loginResponseBean.getData().getIs_special_dial() != null ? loginResponseBean.getData().getIs_special_dial() : "");
                                SPUtil.put("FIRSTLOGIN", "0");
                                // Both writes target the same "isFirstLaunch" preferences file,
                                // once through the application context and once through the
                                // activity, setting the same key to true.
                                EApplication.getContext().getSharedPreferences("isFirstLaunch", EApplication.getContext().MODE_PRIVATE).edit().putBoolean("isFirstLaunch", true).commit();
                                SharedPreferences.Editor editor = getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE).edit();
                                editor.putBoolean("isFirstLaunch", true);
                                editor.commit();
                                SPUtil.put("SHI_FOU_TIAO_FU_CE", loginResponseBean.getData().getIsrecheckopen() != null ? loginResponseBean.getData().getIsrecheckopen() : "");

                                HttpClientUtils.init(EApplication.getInstance());
                                // The chosen role is stored only after the session is fully saved,
                                // so a failed relogin leaves the previous accountType in place.
                                SPUtil.put("accountType", screenerRole);
                                // Opens the loading screen before finishing, then closes this
                                // screen and signals the main activity to close, leaving the
                                // loading flow as the next screen.
                                LoadingActivitySwitch.launch(SelfInfoActivityFlexiblyScreener.this);

                                mLocalLoadingDialog.dismiss();

                                SelfInfoActivityFlexiblyScreener.this.finish();
                                EventBus.getDefault().post("closeMainActivity");
                            } else {
                                toLoginPage();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            toLoginPage();
                        }
                    }
                });
    }


    /**
     * Shows the saved display name, or the masked form of the saved username returned by
     * `APPUtil.getSecretPhone` when no name is stored.
     */
    private void initDatas() {
        String username = SPUtil.getString("FLEXUSERNAME", "");
        String name = SPUtil.getString("FLEXNAME", "");
        tv_yi_yuan_min_zi.setText(TextUtils.isEmpty(name) ? APPUtil.getSecretPhone(username) : name);
    }

    private void initViews() {
        tv_org_type = findViewById(R.id.tv_org_type);
        tv_shen_he = findViewById(R.id.tv_shen_he);
        tv_yi_yuan_min_zi = findViewById(R.id.tv_yi_yuan_min_zi);
        tv_lian_xi_ren = findViewById(R.id.tv_lian_xi_ren);
        iv_avatar = findViewById(R.id.iv_avatar);
        spinner_role = findViewById(R.id.spinner_role);
        // The exit dialog helper is built once here and reused by `showExitDialog`.
        dialog = new DialogUtil(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.ll_conect_device:
                startActivity(new Intent(this, ConnectEyeActivity.class));
                break;
            case R.id.ll_help:
                // The help centre opens in the in-app web page shell at a fixed address, with both
                // extra arguments null.
                WebPageShell.launch(this, "https://www.app-vendor.example/ow/mobi/helpcenter",
                        null, null);
                break;
            case R.id.ll_ji_gou_ren_zheng:
                // The institution certification page gets the current token appended to its base
                // address, so the web page receives the session token in its URL.
                WebPageShell.launch(this, KotlinConstantFileKt.getJiGouRenZheng() + JGBUtilKt.getToken(),
                        null, null);
                break;
            case R.id.tv_exit:
                showExitDialog();
                break;
            case R.id.tv_fen_xiang:
                // The share dialog reports the chosen share type through `ShareImpl`, which
                // forwards it to `onShare`.
                KShareDialog KShareDialog = new KShareDialog(this);
                KShareDialog.setShareImpl(new KShareDialog.ShareImpl() {
                    @Override
                    public void onShareListener(int type) {
                        onShare(type);
                    }
                });
                KShareDialog.show();
                break;
            default:
                break;
        }
    }

    private void onShare(int type) {
        fenXiang(type);
    }

    /**
     * Runs `share2WX` on a new background thread with the app intro title, detail text, a null
     * third argument, the download-link constant and the chosen type.
     */
    private void fenXiang(final int type) {
        // The share call runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                share2WX(getResources().getString(R.string.app_name_intro),
                        getResources().getString(R.string.app_name_intro_detail),
                        null, KotlinConstantFileKt.downJgb, type);
            }
        }).start();
    }

    private void showExitDialog() {
        // Builds the logout confirmation with "不想退出" and "去意已决" as the two button labels.
        dialog.DialogButtonOther("退出登录",
                "请确认是否要退出登录", 2, "不想退出", "去意已决", null,
                2, false);
        // The callback gets true for the confirming choice, which runs the logout; both branches
        // cancel the dialog afterwards.
        dialog.setCallBack(new DialogUtil.DialogFlag() {
            @Override
            public void diaFlag(boolean falg) {
                if (falg) {
                    appeixt();
                    dialog.dialog.cancel();
                } else {
                    dialog.dialog.cancel();
                }
            }
        });
    }

    /**
     * Full logout: it forgets both Bluetooth devices, logs out the user and profile managers, and
     * clears the login flag and both stored tokens. `apply` writes them asynchronously.
     */
    private void appeixt() {
        MacUtil.setBluetoothMac(this, "");
        MacUtil.setBluetoothName(this, "");
        MacUtil.setRefractometerBluetoothMac(this, "");
        MacUtil.setRefractometerBluetoothName(this, "");
        UserManager.build(this).doLogout();
        ProfileManager.getInstance().logout(getApplicationContext());
        EApplication.getContext().getSharedPreferences("islogin_eyenurse", EApplication.getContext().MODE_PRIVATE).edit().putBoolean("login", false).apply();
        SharedPreferences token_sp = EApplication.getContext().getSharedPreferences("Token", EApplication.getContext().MODE_PRIVATE);// Token
        token_sp.edit().putString("token", "").apply();
        token_sp.edit().putString("tokensc", "").apply();
        // Login is started before the chat kit reset and `finish`. The reset and re-init leave the
        // kit ready for the next account.
        startActivity(new Intent(this, LoginPhoneActivity.class));

        TUIKit.unInit();
        TUIKit.init(getApplicationContext(), TCGlobalConfig.SDKAPPID, new ConfigHelper().getConfigs());
        finish();
        EventBus.getDefault().post("closeMainActivity");
    }

    /**
     * Logs out of the chat kit and, only on success, clears the shared token and disables
     * auto-login; errors are ignored.
     */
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
        // Launching the HOME intent in a new task sends the app to the background instead of
        // finishing this activity, so it stays on the back stack.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }
}
