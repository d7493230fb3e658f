/*
 * Logs in with a phone number and password, and the flow depends on the chosen role. login checks
 * the fields and the network, then calls loginOrg for roles 0 to 2 or loginScreener for roles 3
 * and 4. loginOrg can end in one of three places: the institution home page, a certification web
 * page whose result comes back through onActivityResult, or an account chooser when one phone has
 * several institution accounts. loginScreener saves the screener session in several preference
 * files and in SPUtil, then opens the screener home page. The loading dialog is shown in login,
 * and every path either dismisses it or leaves this page.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AccountsLoginResultBean;
import com.alterex.eye.aayanhushijigouban.bean.AccountsLoginResultBeanServer;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.LoginReturnBean;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.LoginUserDataBean;
import com.alterex.eye.aayanhushijigouban.model.LoginBean;
import com.alterex.eye.aayanhushijigouban.model.LoginResponseBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatLoginResultBean;
import com.alterex.eye.aayanhushijigouban.net.HttpClientUtils;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.service.BackService;
import com.alterex.eye.aayanhushijigouban.ui.sc.MainActivitySC;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.KeyBoardUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TencentTCAndTRTCLoginGetConfigUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * 手机号+密码登录。机构角色（0医院、1妇幼、2视光中心）走 sysLogin，筛查员（3入校、4灵活）走 gxLoginBaseUrl + "phoneLogin"；
 * 登录成功后按 accountType 进入对应主页（与 LauncherActivity 的分流一致）。
 */
public class LoginPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The preference file shared by savePassword and fillInfo for the phone and password filled
     * into the form.
     */
    private static final String USER_INFO = "USER_INFO";
    private static final String PHONE_NUM = "PHONE_NUM";
    private static final String PASSWORD = "PASSWORD";

    private EditText txtPhoneNum, txtPassword;
    private ImageView showPassword;
    private TextView tvRole;
    /**
     * True while the password is shown as plain text; it starts false to match the masked field
     * set in onCreate.
     */
    private boolean isCheckedShow;
    //选择的登录身份，与 role_entries 及 accountType 一致：0医院、1妇幼、2视光中心、3入校筛查员、4灵活筛查员
    private int selectedRole = 2;
    //认证页返回后继续登录用
    private String loginPhone, loginPwd;

    /**
     * Opens the page with no extras, so the role defaults to 2 and the fields come from the saved
     * preferences.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * 保存登录页回填的手机号和密码，传 null 即清除。apply() 在后台写入。
     */
    public static void savePassword(String phoneNum, String password) {
        // Putting a null string removes that key from SharedPreferences. Every login path here
        // calls savePassword(phone, null), so only the phone number is kept for the next visit.
        SharedPreferences sp = EApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        sp.edit()
                .putString(PHONE_NUM, phoneNum)
                .putString(PASSWORD, password)
                .apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);

        txtPhoneNum = findViewById(R.id.phone);
        txtPassword = findViewById(R.id.password);
        showPassword = findViewById(R.id.show_password);
        tvRole = findViewById(R.id.tv_role);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.tv_login_by_code).setOnClickListener(this);
        findViewById(R.id.newuser).setOnClickListener(this);
        findViewById(R.id.forgetpassword).setOnClickListener(this);
        showPassword.setOnClickListener(this);
        tvRole.setOnClickListener(this);
        // The password starts masked; the eye button switches it to plain text.
        txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        Intent intent = getIntent();
        // A missing "sclogin" counts as 0, which falls through to the may_role/role extras.
        int sclogin = intent.getIntExtra("sclogin", 0);
        // sclogin（3|4）直接指定筛查员登录；否则取切换角色时带来的 may_role，注册成功时带来的 role
        if (sclogin == 3 || sclogin == 4) {
            selectedRole = sclogin;
        } else {
            selectedRole = intent.getIntExtra("may_role", intent.getIntExtra("role", 2));
        }
        // Keeps selectedRole a valid index into role_entries. For example, may_role 7 becomes 2.
        if (selectedRole < 0 || selectedRole > 4) {
            selectedRole = 2;
        }
        tvRole.setText(getResources().getStringArray(R.array.role_entries)[selectedRole]);

        // The fields must be filled before the register-success login below, because login() reads
        // them from the views.
        fillInfo();
        //注册成功后直接用新账号登录
        if (intent.getBooleanExtra("REGISTER_SUCCESS", false)) {
            login();
        }
    }

    /**
     * 手机号和密码都由 intent 带来时（找回密码、注册成功）优先使用，否则回填上次保存的值。
     */
    private void fillInfo() {
        Intent intent = getIntent();
        String phoneText = intent.getStringExtra("phone");
        String passWord = intent.getStringExtra("psw");
        // "psw" wins; "pwd" is used only when "psw" is missing or empty.
        if (TextUtils.isEmpty(passWord)) {
            passWord = intent.getStringExtra("pwd");
        }
        // Intent values are used only as a pair. If either is empty, both are replaced by the
        // saved values, so a phone with no password in the extras is overwritten.
        if (TextUtils.isEmpty(phoneText) || TextUtils.isEmpty(passWord)) {
            SharedPreferences sp = EApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
            phoneText = sp.getString(PHONE_NUM, null);
            passWord = sp.getString(PASSWORD, null);
        }
        txtPhoneNum.setText(phoneText);
        txtPassword.setText(passWord);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            onBackPressed();
        } else if (id == R.id.login) {
            // The keyboard is hidden before the request so it does not cover the loading dialog or
            // toasts.
            if (KeyBoardUtil.isSoftShowing(this)) {
                KeyBoardUtil.hideKeyBoard(txtPassword, this);
            }
            login();
        } else if (id == R.id.tv_role) {
            showRoleDialog();
        } else if (id == R.id.show_password) {
            if (isCheckedShow) {
                txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPassword.setImageResource(R.drawable.ic_eye_close);
            } else {
                txtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPassword.setImageResource(R.drawable.ic_eye_open);
            }
            // Moves the cursor to the end of the text after the display mode changes.
            txtPassword.setSelection(txtPassword.getText().toString().length());
            isCheckedShow = !isCheckedShow;
        } else if (id == R.id.tv_login_by_code) {
            //验证码登录只有机构角色
            Intent intent = new Intent(this, LoginActivity0.class);
            // A screener role (3 or 4) is passed on as 2, so the code-login page gets a role it
            // supports. For example, 4 becomes 2.
            intent.putExtra("may_role", selectedRole < 3 ? selectedRole : 2);
            startActivity(intent);
            finish();
        } else if (id == R.id.newuser) {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        } else if (id == R.id.forgetpassword) {
            startActivity(new Intent(this, LoginModify.class));
            finish();
        }
    }

    private void showRoleDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_choose_role)
                .setItems(R.array.role_entries, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped row index becomes the role directly, so role_entries must
                        // keep the order 0 to 4 that the rest of this class assumes.
                        selectedRole = which;
                        tvRole.setText(getResources().getStringArray(R.array.role_entries)[which]);
                    }
                })
                .show();
    }

    private void login() {
        final String phone = txtPhoneNum.getText().toString().trim();
        final String pwd = txtPassword.getText().toString().trim();
        // Both values are trimmed, so input made only of spaces is rejected as empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            ToastUtil.show(EApplication.getStringRes(R.string.acount_password_not_empty));
            return;
        }
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.net_error_tip));
            return;
        }
        // Kept so that toOrgHome can be called with the same credentials after the certification
        // page returns.
        loginPhone = phone;
        loginPwd = pwd;
        // Shown before either request; each branch's callbacks dismiss it or leave the page.
        mLocalLoadingDialog.show();
        if (selectedRole == 3 || selectedRole == 4) {
            loginScreener(phone, pwd, selectedRole);
        } else {
            loginOrg(phone, pwd);
        }
    }

    /**
     * 机构账号登录：error "-1" 成功，"16" 为该手机号有多个机构账号，需要选择
     */
    private void loginOrg(final String phone, final String pwd) {
        LoginUserDataBean loginUserDataBean = new LoginUserDataBean();
        loginUserDataBean.setUsername(phone);
        loginUserDataBean.setPwd(pwd);
        // The same request role is sent for every institution role; which kind of institution the
        // account is comes back as hospitalRole.
        loginUserDataBean.setRole(3);
        PostRequest postRequest = HttpManager.post(AppNetConfig.phoneLogin);
        postRequest.upJson(new Gson().toJson(loginUserDataBean));
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                mLocalLoadingDialog.dismiss();
                // A failure without a message closes the dialog with no toast.
                if (e.getMessage() != null && e.getMessage().length() > 0) {
                    ToastUtil.show(e.getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                LoginReturnBean loginReturnBean = new Gson().fromJson(s, LoginReturnBean.class);
                if ("-1".equals(loginReturnBean.getError())) {
                    mLocalLoadingDialog.dismiss();
                    String role = loginReturnBean.getData().getHospitalRole();
                    //服务器 hospitalRole 从1开始（1医院、2妇幼、3视光中心），accountType 从0开始
                    int accountType = TextUtils.isEmpty(role) ? 2 : Integer.valueOf(role) - 1;
                    SPUtil.put("accountType", accountType);
                    //视光中心未认证：先到认证页，认证页保存 token 后返回 2
                    if (accountType == 2 && "-1".equals(loginReturnBean.getData().getState())) {
                        Intent intent = new Intent(LoginPhoneActivity.this, WebPageShellLoginWeb.class);
                        intent.putExtra("url", KotlinConstantFileKt.getBaseRenzheng() + loginReturnBean.getData().getToken() + "&phone=" + phone);
                        intent.putExtra("showTitleLayout", false);
                        intent.putExtra("loginInfoByWeb", s);
                        startActivityForResult(intent, 1);
                        return;
                    }
                    // commit() writes the token synchronously, so it is already in "Token" before
                    // HttpClientUtils.init runs.
                    EApplication.getContext().getSharedPreferences("Token", MODE_PRIVATE).edit().putString("token", loginReturnBean.getData().getToken()).commit();
                    HttpClientUtils.init(EApplication.getInstance());//重新初始化
                    getSharedPreferences("isFirst", MODE_PRIVATE).edit().putString("first", "login").commit();
                    toOrgHome(phone, pwd);
                } else if ("16".equals(loginReturnBean.getError())) {//需要选择账号
                    gotoChooseAccounts(phone);
                } else {
                    mLocalLoadingDialog.dismiss();
                    ToastUtil.show(loginReturnBean.getMsg());
                }
            }
        });
    }

    /**
     * 机构角色登录完成：记录登录状态和账号密码（切换为筛查员时用），登录 TRTC/IM 后进入机构主页
     */
    private void toOrgHome(String phone, String pwd) {
        // Sets the logged-in flag and stores the credentials in SPUtil. This runs for both a
        // direct login and a login finished after certification.
        getSharedPreferences("islogin_eyenurse", MODE_PRIVATE).edit().putBoolean("login", true).apply();
        SPUtil.put("ACCOUNTNAME", phone);
        SPUtil.put("ACCOUNTPASSWORD", pwd);
        savePassword(phone, null);
        // The IM and live-room login starts before the home page opens; this page finishes right
        // after.
        TencentTCAndTRTCLoginGetConfigUtil.loginTRTCAndTencentIm(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 查询手机号下的机构账号，第一个作为当前账号，其余放入 pageData，交给 LoginPhoneChooseAccountsActivity
     */
    private void gotoChooseAccounts(final String phone) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        // The role is sent as the string "3", as in loginOrg's request body.
        params.put("role", "" + 3);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/account/listSwitchLoginAccount")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mLocalLoadingDialog.dismiss();
                        ToastUtil.show("查询账号信息遇到错误，请确认！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        mLocalLoadingDialog.dismiss();
                        AccountsLoginResultBeanServer resultBean = GsonTools.changeGsonToBean(s, AccountsLoginResultBeanServer.class);
                        // A reply that fails to parse and a reply with an error code both end
                        // here, with a toast and no change of page.
                        if (resultBean == null || !"-1".equals(resultBean.getError())) {
                            ToastUtil.show(resultBean == null ? "查询账号信息遇到错误，请确认！" : resultBean.getMsg());
                            return;
                        }
                        List<AccountsLoginResultBeanServer.DataDTO> accounts = resultBean.getData();
                        if (accounts == null || accounts.size() == 0) {
                            ToastUtil.show("未查询到该账号信息，请确认！");
                            return;
                        }
                        AccountsLoginResultBean.DataDTO first = new AccountsLoginResultBean.DataDTO();
                        List<AccountsLoginResultBean.DataDTO.PageDataDTO> others = new ArrayList<>();
                        // The server list is split so index 0 becomes the current account and the
                        // rest go into its pageData. For 3 accounts, first holds account 0 and
                        // pageData holds accounts 1 and 2.
                        for (int i = 0; i < accounts.size(); i++) {
                            AccountsLoginResultBeanServer.DataDTO account = accounts.get(i);
                            if (i == 0) {
                                first.setId(account.getId());
                                first.setHospital(account.getHospital());
                                first.setName(account.getName());
                                first.setPhone(account.getPhone());
                                first.setUsername(account.getUsername());
                                first.setHospitalRole(account.getHospitalRole());
                            } else {
                                AccountsLoginResultBean.DataDTO.PageDataDTO pageData = new AccountsLoginResultBean.DataDTO.PageDataDTO();
                                pageData.setId(account.getId());
                                pageData.setHospital(account.getHospital());
                                pageData.setName(account.getName());
                                pageData.setPhone(account.getPhone());
                                pageData.setUsername(account.getUsername());
                                pageData.setHospitalRole(account.getHospitalRole());
                                others.add(pageData);
                            }
                        }
                        first.setPageData(others);
                        AccountsLoginResultBean accountsBean = new AccountsLoginResultBean();
                        accountsBean.setError(resultBean.getError());
                        accountsBean.setData(first);

                        Intent intent = new Intent(LoginPhoneActivity.this, LoginPhoneChooseAccountsActivity.class);
                        intent.putExtra("phone", phone);
                        // The chooser gets the rebuilt bean as a JSON string, together with the
                        // phone, and this page closes.
                        intent.putExtra("ACCOUNTS_LOGIN_INFO", GsonTools.createGsonString(accountsBean));
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * 筛查员登录（入校筛查员与灵活筛查员都以 screen_role "3" 登录，本地用 accountType 区分）
     */
    private void loginScreener(final String phone, final String pwd, final int role) {
        LoginBean loginBean = new LoginBean();
        loginBean.setPhone(phone);
        loginBean.setSecret_pw(pwd);
        loginBean.setV("Android:1.0");
        // Both screener roles send "3"; the local role (3 or 4) is only stored afterwards as
        // accountType.
        loginBean.setScreen_role("3");
        String url = AppNetConfig.gxLoginBaseUrl + "phoneLogin";
        KLog.i("login", url);
        // Tagging the request with this activity lets onDestroy cancel it through cancelTag.
        OkHttpUtils.postString()
                .url(url)
                .tag(this)
                .content(new Gson().toJson(loginBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("login", "error " + e.getMessage());
                        mLocalLoadingDialog.dismiss();
                        ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KLog.i("login", response);
                        mLocalLoadingDialog.dismiss();
                        // A malformed reply or a missing "error" field throws into the catch below
                        // and shows a generic failure toast.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("-1".equals(jsonObject.getString("error"))) {
                                // Saving must finish before the home page opens, because the next
                                // page reads these preferences.
                                saveScreenerLogin(new Gson().fromJson(response, LoginResponseBean.class), phone, pwd, role);
                                toScreenerHome(role);
                            } else {
                                ToastUtil.show(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("登录失败，请稍后再试");
                        }
                    }
                });
    }

    /**
     * 保存筛查员登录信息，与 SelfInfoActivityFlexiblyScreener.reloginSCBySpUsernameAndPwd 所存一致。
     * 换了账号时清空上一个账号的学校与本地学生数据。
     */
    private void saveScreenerLogin(LoginResponseBean loginResponseBean, String phone, String pwd, int role) {
        SharedPreferences userInfo_sp = EApplication.getContext().getSharedPreferences("userInfo", MODE_PRIVATE);
        // The stored userName is compared before it is overwritten below. On a first login the
        // default "" never matches, so the school fields are also reset.
        if (!phone.equals(userInfo_sp.getString("userName", ""))) {
            SharedPreferences data_sp = getSharedPreferences("data", MODE_PRIVATE);
            data_sp.edit().putString("schoolName", "").putString("school_id", "").putString("area_id", "").commit();
            // The local student, check and class tables are emptied so the new account does not
            // see the previous account's records.
            EApplication.getmDaoSession().getStudentCheckBeanDao().deleteAll();
            EApplication.getmDaoSession().getStudentMessageBeanDao().deleteAll();
            EApplication.getmDaoSession().getGradeClassBeanDao().deleteAll();
        }
        LoginResponseBean.DataBean bean = loginResponseBean.getData();
        userInfo_sp.edit()
                .putString("headImagUrl", bean.getHeadimgurl())
                .putString("nickName", bean.getNickname())
                .putString("hospital", bean.getHospital())
                .putString("id", bean.getId())
                .putString("userName", phone)
                .commit();
        getSharedPreferences("isFirst", MODE_PRIVATE).edit().putString("first", "login").commit();//登录成功用来标识，当前用的是登录而不是注册
        // The screener token goes under "tokensc"; the institution login writes "token" instead.
        SharedPreferences token_sp = EApplication.getContext().getSharedPreferences("Token", MODE_PRIVATE);
        token_sp.edit()
                .putString("tokensc", bean.getToken())
                .putString("isSecret", bean.getIssecret())
                .putString("Login", bean.getId())
                .commit();

        WeChatLoginResultBean.DataBean dataBean = new WeChatLoginResultBean.DataBean();
        dataBean.setId(bean.getId());
        dataBean.setToken(bean.getToken());
        dataBean.setHasBindPhone(1);
        dataBean.setHeadimgurl(bean.getHeadimgurl());
        dataBean.setHeadImgUrl(bean.getHeadimgurl());
        dataBean.setNickname(bean.getNickname());
        // The in-memory user is refreshed from the login reply, and its token is set again on the
        // next line.
        EApplication.getInstance().updateUserInfo(dataBean);
        EApplication.getInstance().getUser_2().setToken(bean.getToken());

        // Null fields are stored as "", so readers of these SPUtil keys get a string rather than a
        // missing value.
        SPUtil.put("LICENCENUM", bean.getCertificate() != null ? bean.getCertificate() : "");
        SPUtil.put("LICENCEPICURL", bean.getCertificate_url() != null ? bean.getCertificate_url() : "");
        SPUtil.put("MOUTHK", bean.getK_value() != null ? bean.getK_value() : "");
        SPUtil.put("IS_SPECIAL_DIAL", bean.getIs_special_dial() != null ? bean.getIs_special_dial() : "");
        // An empty is_first is stored as "1".
        SPUtil.put("FIRSTLOGIN", TextUtils.isEmpty(bean.getIs_first()) ? "1" : bean.getIs_first());
        SPUtil.put("SHI_FOU_TIAO_FU_CE", bean.getIsrecheckopen() != null ? bean.getIsrecheckopen() : "");
        getSharedPreferences("isFirstLaunch", MODE_PRIVATE).edit().putBoolean("isFirstLaunch", true).commit();

        // Runs after the "Token" preferences above have been committed.
        HttpClientUtils.init(EApplication.getInstance());
        // Stores 3 or 4 as the local accountType that tells the two screener roles apart.
        SPUtil.put("accountType", role);
        SPUtil.put("ACCOUNTNAME", phone);
        SPUtil.put("ACCOUNTPASSWORD", pwd);
        savePassword(phone, null);
        getSharedPreferences("islogin_eyenurse", MODE_PRIVATE).edit().putBoolean("login", true).apply();
    }

    private void toScreenerHome(int role) {
        Intent intent = new Intent();
        // Only role 3 starts BackService before opening MainActivitySC; role 4 opens
        // MainActivityFlexiblyScreener with no service.
        if (role == 3) {
            Intent service = new Intent(this, BackService.class);
            // From API 26 the service is started with startForegroundService, which requires the
            // service to call startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(service);
            } else {
                startService(service);
            }
            intent.setClass(this, MainActivitySC.class);
        } else {
            intent.setClass(this, MainActivityFlexiblyScreener.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 2 continues. Any other result, such as backing out of the web
        // page, leaves the user on this page with the fields still filled.
        if (requestCode == 1 && resultCode == 2) {//认证页登录成功
            toOrgHome(loginPhone, loginPwd);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any screener login still in flight, so its callback does not act on a destroyed
        // page.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
