/*
 * Shows the institutions that share one phone number, lets the user pick one and signs in to it by
 * password or by SMS code. The intent supplies the phone number and a JSON list of accounts;
 * initViews fills the header card and the list, and picking an entry opens a bottom login panel
 * through showLoginBottomDialogView, which sets finalAccount. The code path first shows a slider
 * check (showVerifyDialog, then verifySlideDistance), then requests the SMS (getVerifyNum). The
 * static timeFront and count60s share a 60-second resend cooldown. Both login calls write the
 * token and login markers to shared preferences before opening MainActivity, unless the web
 * verification page has to be shown first.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.AccountsChooseAdapter;
import com.alterex.eye.aayanhushijigouban.bean.AccountsLoginResultBean;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.LoginReturnBean;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.LoginUserDataBean;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.LoginYanZhengMaBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.SendShortMsgParams;
import com.alterex.eye.aayanhushijigouban.model.VerifyInfosBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.ResetPwdParams;
import com.alterex.eye.aayanhushijigouban.net.HttpClientUtils;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.KeyBoardUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.DiyStyleTextView;
import com.alterex.eye.aayanhushijigouban.view.DragImageView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Depends on initViews running before any click handler, because the handlers read panel views and
 * account fields that only initViews and showLoginBottomDialogView fill in.
 */
public class LoginPhoneChooseAccountsActivity  extends BaseWebViewActivity implements View.OnClickListener {

    /**
     * Taken from the "phone" intent extra. It is shown in the tip text and the login panel, and it
     * is the number the SMS code is sent to.
     */
    private String phoneNumber="";
    private static final String TAG = LoginPhoneChooseAccountsActivity.class.getSimpleName();

    private TextView tv_hospital,tv_org_type,tv_fuzeren,tv_fuzeren_phone,tv_enter,tv_canbelogin_txt;

    private LinearLayout ll_last_data;

    private ImageView ivBack;

    private DiyStyleTextView tv_tips;

    private RecyclerView recycle_view;

    private RecyclerView.Adapter adapter;

    /**
     * Replaced by the parsed page data in initViews before the adapter is built, so the adapter
     * holds the parsed list rather than this empty one.
     */
    private List<AccountsLoginResultBean.DataDTO.PageDataDTO> list=new ArrayList<>();

    private TextView tv_hospital_final,tv_login_way_final,tv_login_final,phone_et_final,tv_get_code_final;
    private EditText password_final,et_code_final;
    private RelativeLayout rl_login_account_final,rl_password,rl_code;
    private ImageView iv_close_final,show_password_final;


    /**
     * Tracks whether the password is currently shown in plain text; each tap on the eye icon flips
     * it.
     */
    private boolean isCheckedShow;
    //选择的登录方式 0-密码登录  1-短信验证码登录
    private int chooseWay=0;
    private int step=1;

    /**
     * The account the bottom panel logs in to. It is set only by showLoginBottomDialogView, so
     * both login paths expect the panel to have been opened first.
     */
    private AccountsLoginResultBean.DataDTO finalAccount;
    /**
     * The header account parsed from ACCOUNTS_LOGIN_INFO. It stays null when that extra is empty.
     */
    private AccountsLoginResultBean.DataDTO currentAccount;
    /**
     * When the "backonly" extra is true, the enter button just closes the page instead of opening
     * the login panel.
     */
    private boolean currentClickBack;
    private boolean isLogined;
    /**
     * Preference file and keys written by savePassword.
     */
    private static final String USER_INFO = "USER_INFO";
    private static final String PASSWORD = "PASSWORD";
    private static final String PHONE_NUM = "PHONE_NUM";
    /**
     * Created lazily as a ProgressDialog by showProgressDialog and reused for every later request.
     */
    private AlertDialog progressDialog;

    /**
     * initViews must run before setLoginWayByPosition(0), because that call toggles rl_password
     * and rl_code, which initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone_choose_accounts);
        initViews();

        ivBack = findViewById(R.id.iv_back);

        // The slider-verification overlay and its drag view. Both are clickable so that taps on
        // the overlay are handled here rather than reaching the views underneath.
        rl_container = findViewById(R.id.rl_container);
        rl_container.setOnClickListener(this);
        dragView = findViewById(R.id.dragView);
        dragView.setOnClickListener(this);

        iv_refresh = findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);

        isCheckedShow = false;
        ivBack.setOnClickListener(this);

        isLogined=getIntent().getBooleanExtra("isLogined",false);

        // Starts in password mode, so the password row is visible and the code row is hidden.
        setLoginWayByPosition(0);
    }

    /**
     * Reads the intent extras, fills the header card for currentAccount and the list of other
     * accounts, and wires the bottom login panel.
     */
    private void initViews() {
        tv_tips = findViewById(R.id.tv_tips);
        Intent intent=getIntent();
        phoneNumber=intent.getStringExtra("phone");
        String accountsLoginInfo=intent.getStringExtra("ACCOUNTS_LOGIN_INFO");
        currentClickBack=intent.getBooleanExtra("backonly",false);

        // Highlights the phone number inside the tip text in the main colour; it is set before
        // setText so the text is coloured as it is drawn.
        tv_tips.setColorRegex(phoneNumber, getResources().getColor(R.color.main_color));
        tv_tips.setText("用户您好！\n平台发现您的手机号"+phoneNumber+"在多个机构拥有账号，请选择您要登录的机构。");

        tv_hospital=findViewById(R.id.tv_hospital);
        tv_org_type=findViewById(R.id.tv_org_type);
        tv_fuzeren=findViewById(R.id.tv_fuzeren);
        tv_fuzeren_phone=findViewById(R.id.tv_fuzeren_phone);
        tv_enter=findViewById(R.id.tv_enter);
        tv_enter.setOnClickListener(this);
        ll_last_data=findViewById(R.id.ll_last_data);

        tv_canbelogin_txt=findViewById(R.id.tv_canbelogin_txt);
        // Without ACCOUNTS_LOGIN_INFO the header keeps its layout defaults and the list stays
        // empty.
        if(!TextUtils.isEmpty(accountsLoginInfo)){

            // The response's data object is the header account, and its pageData is the list of
            // accounts shown below it.
            AccountsLoginResultBean loginResultBean= GsonTools.changeGsonToBean(accountsLoginInfo,AccountsLoginResultBean.class);
            currentAccount=loginResultBean.getData();
            list=loginResultBean.getData().getPageData();
            tv_hospital.setText(currentAccount.getHospital());
            // An empty name or phone is shown as "-". Otherwise the value is passed through the
            // APPUtil masking helpers before display.
            tv_fuzeren.setText("负责人："+(TextUtils.isEmpty(currentAccount.getName())?"-":APPUtil.getSecretName(currentAccount.getName())));
            tv_fuzeren_phone.setText("联系电话："+(TextUtils.isEmpty(currentAccount.getPhone())?"-":APPUtil.getSecretPhone(currentAccount.getPhone())));

            // Maps the institution type codes "1", "2" and "3" to their labels. Any other value,
            // including the "-" placeholder, is shown as it is.
            String hospitalRole=TextUtils.isEmpty(currentAccount.getHospitalRole())?"-":currentAccount.getHospitalRole();

            if(hospitalRole.equals("1")){
                hospitalRole="眼科医院/诊所";
            }else if(hospitalRole.equals("2")){
                hospitalRole="妇幼保健院";
            }else if(hospitalRole.equals("3")){
                hospitalRole="视光中心/视保店/眼镜行";
            }

            tv_org_type.setText("机构类型："+hospitalRole);

        }


        recycle_view=findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycle_view.setLayoutManager(layoutManager);

        // Must run after list is reassigned above, or the adapter would keep the empty initial
        // list.
        adapter=new AccountsChooseAdapter(this,list);
        recycle_view.setAdapter(adapter);
        // Turns off nested scrolling so the list scrolls with its parent layout instead of on its
        // own.
        recycle_view.setNestedScrollingEnabled(false);
        ((AccountsChooseAdapter) adapter).setUpdateCallback(new AccountsChooseAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {

                // Copies hospital, name, phone and id from the tapped row into a new DataDTO, so
                // the panel can treat list entries and the header account the same way.
                AccountsLoginResultBean.DataDTO.PageDataDTO pageDataDTO=list.get(position);
                AccountsLoginResultBean.DataDTO dataDTO=new AccountsLoginResultBean.DataDTO();

                dataDTO.setHospital(pageDataDTO.getHospital());
                dataDTO.setName(pageDataDTO.getName());
                dataDTO.setPhone(pageDataDTO.getPhone());
                dataDTO.setId(pageDataDTO.getId());
                dataDTO.setHospitalRole(dataDTO.getHospitalRole());
                showLoginBottomDialogView(dataDTO);

            }
        });


        rl_login_account_final=findViewById(R.id.rl_login_account_final);
        // Passing a null listener still makes the panel clickable, so taps on its background are
        // consumed and do not reach the list behind it.
        rl_login_account_final.setOnClickListener(null);
        tv_hospital_final=findViewById(R.id.tv_hospital_final);
        tv_login_way_final=findViewById(R.id.tv_login_way_final);
        tv_login_way_final.setOnClickListener(this);
        phone_et_final=findViewById(R.id.phone_et_final);
        tv_login_final=findViewById(R.id.tv_login_final);
        tv_login_final.setOnClickListener(this);
        password_final=findViewById(R.id.password_final);
        iv_close_final=findViewById(R.id.iv_close_final);
        iv_close_final.setOnClickListener(this);
        show_password_final=findViewById(R.id.show_password_final);
        show_password_final.setOnClickListener(this);

        rl_password=findViewById(R.id.rl_password);
        rl_code=findViewById(R.id.rl_code);
        et_code_final=findViewById(R.id.et_code_final);
        tv_get_code_final=findViewById(R.id.tv_get_code_final);
        tv_get_code_final.setOnClickListener(this);


    }

    /**
     * Routes taps for the back arrow, the panel's close, eye, login-way, get-code and login
     * buttons, and the header's enter button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_close_final:

                closeInputKey();
                rl_login_account_final.setVisibility(View.GONE);

                break;
            case R.id.show_password_final:
                // Swaps between the plain-text and the masked transformation and the matching eye
                // icon, based on the state before the tap.
                if(!isCheckedShow){
                    password_final.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    show_password_final.setImageResource(R.drawable.ic_eye_open);
                }else{
                    password_final.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    show_password_final.setImageResource(R.drawable.ic_eye_close);
                }
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the typed password.
                password_final.setSelection(password_final.getText().toString().length());
                isCheckedShow=!isCheckedShow;

                break;
            case R.id.tv_enter:

                //仅需返回时直接关闭页面
                if(currentClickBack) {
                    finish();
                    return;
                }

                // Opens the login panel for the header account. This only works when
                // currentAccount was parsed from the intent.
                showLoginBottomDialogView(currentAccount);

               break;
            case R.id.tv_login_way_final:

                closeInputKey();
                showPopupMenu(v);

                break;

            case R.id.tv_get_code_final:

                // Only starts the slider check once the 60-second cooldown from the last
                // successful send has run out.
                if(verifyPhoneLocal())
                {
                    closeInputKey();
                    showVerifyDialog();

                }

                break;

            case R.id.tv_login_final:


                // Hides the keyboard before validating, so toasts and the progress dialog are not
                // covered.
                closeInputKey();
                if (!checkValidate())
                    return;

                // chooseWay 0 sends the account id, role 3 and the typed password to the
                // switch-login endpoint; chooseWay 1 logs in with the SMS code instead.
                if(chooseWay==0){

                    LoginUserDataBean loginUserDataBean = new LoginUserDataBean();
                    loginUserDataBean.setAccountId(finalAccount.getId());
                    loginUserDataBean.setRole(3);
                    loginUserDataBean.setPwd(password_final.getText().toString());
                    newDoLogin(AppNetConfig.switchSysLogin, loginUserDataBean);
                }else if(chooseWay==1){

                    loginByPhoneCode();

                }

                break;

        }

    }

    //用短信验证码登录所选机构账号
    private void loginByPhoneCode() {

        // Posts the chosen account id and the typed code as JSON. Unlike newDoLogin, this path
        // does not check the network before sending.
        showProgressDialog(EApplication.getStringRes(R.string.logining_text));

        LoginYanZhengMaBean loginByPhoneBean=new LoginYanZhengMaBean();
        loginByPhoneBean.setAccountId(finalAccount.getId());
        loginByPhoneBean.setCode(et_code_final.getText().toString());

        PostRequest postRequest = HttpManager.post(AppNetConfig.switchHospitalVerificationCodeLogin).upJson(new Gson().toJson(loginByPhoneBean));
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                cancelDialog();
                if (e.getMessage() != null && e.getMessage().length() > 0) {
                    Toast.makeText(LoginPhoneChooseAccountsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(String s) {

                LoginReturnBean loginReturnBean=new Gson().fromJson(s, LoginReturnBean.class);
                // An error value of "-1" is treated as success; any other value shows the server's
                // message.
                if(loginReturnBean.getError().equals("-1")) {

                    // Institution type "3" with state "-1" must first pass web verification. The
                    // page is opened for a result with the token and phone added to its URL and
                    // the raw response passed along, and none of the login data is saved here.
                    if (loginReturnBean.getData().getHospitalRole().equals("3") && "-1".equals(loginReturnBean.getData().getState())) {
                        Intent intent = new Intent().setClass(LoginPhoneChooseAccountsActivity.this, WebPageShellLoginWeb.class);
                        intent.putExtra("url", KotlinConstantFileKt.getBaseRenzheng() + loginReturnBean.getData().getToken()+"&phone="+finalAccount.getPhone());
                        intent.putExtra("showTitleLayout", false);
                        intent.putExtra("loginInfoByWeb", s);

                        startActivityForResult(intent, 1);
                        cancelDialog();

                        return;
                    }

                    // Stores the institution type minus one, or 2 when it is empty. For example,
                    // type "3" is stored as 2 and type "1" as 0.
                    int accountType = TextUtils.isEmpty(loginReturnBean.getData().getHospitalRole())?2:Integer.valueOf(loginReturnBean.getData().getHospitalRole())-1;
                    SPUtil.put("accountType", accountType);
                    cancelDialog();

                    //登录后保存Token
                    SharedPreferences sp= EApplication.getContext().getSharedPreferences("Token",MODE_PRIVATE);
                    // commit() writes the token synchronously, so it is already in preferences
                    // when HttpClientUtils.init runs on the next line.
                    sp.edit().putString("token",loginReturnBean.getData().getToken()).commit();

                    //重新初始化网络请求工具
                    HttpClientUtils.init(EApplication.getInstance());

                    //保存登录标识
                    //登录标记
                    SharedPreferences sp1 = getSharedPreferences("isFirst", MODE_PRIVATE);
                    // Marks the app as logged in by setting "first" to "login" in the isFirst
                    // preferences.
                    sp1.edit().putString("first", "login").commit();

                    // Remembers which institution account was used, by its id, under
                    // ACCOUNTS_LOGIN_INFO.
                    SPUtil.put("ACCOUNTS_LOGIN_INFO",finalAccount.getId());


                    // Opens the main screen and closes this chooser, so Back from the main screen
                    // does not return here.
                    startActivity(new Intent(LoginPhoneChooseAccountsActivity.this, MainActivity.class));
                    finish();
                }else {
                    cancelDialog();
                    ToastUtil.show(loginReturnBean.getMsg());
                }

            }
        });


    }

    /**
     * Password mode needs a non-empty password. Code mode needs a code of exactly six characters,
     * so "12345" fails with the "enter a correct code" toast.
     */
    private  boolean checkValidate() {


        if (chooseWay==0 && TextUtils.isEmpty(password_final.getText())) {

            ToastUtil.show("请输入密码！");
            return false;
        }

        if (chooseWay==1) {

            if(TextUtils.isEmpty(et_code_final.getText())){

                ToastUtil.show("请输入验证码！");
                return false;
            }

            // Counts characters only; the code's contents are not checked here.
            if(et_code_final.getText().length()!=6){

                ToastUtil.show("请输入正确的验证码！");
                return false;
            }
        }



        return true;
    }

    /**
     * Password login for finalAccount. It shows the progress dialog, checks the network, posts the
     * bean as JSON and handles the result the same way as loginByPhoneCode.
     */
    private void newDoLogin(String address, LoginUserDataBean loginUserDataBean) {

        showProgressDialog(EApplication.getStringRes(R.string.logining_text));

        // The dialog is already showing at this point, so the offline branch has to cancel it
        // before returning.
        if (!NetConnectTools.isNetworkAvailable(this)) {

            ToastUtil.show(this,EApplication.getStringRes(R.string.net_error_tip));
            cancelDialog();
            return;
        }

        PostRequest postRequest = HttpManager.post(address).upJson(new Gson().toJson(loginUserDataBean));
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

                Log.i("JGBlogin", "登录失败 " + e.getMessage());
                cancelDialog();
                if (e.getMessage() != null && e.getMessage().length() > 0) {
                    Toast.makeText(LoginPhoneChooseAccountsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(String s) {

                Log.i("JGBlogin", "return result received");
                LoginReturnBean loginReturnBean = new Gson().fromJson(s, LoginReturnBean.class);
                // As in loginByPhoneCode, an error value of "-1" means success. Here the dialog is
                // cancelled before the web-verification check, so both success branches close it.
                if (loginReturnBean.getError().equals("-1")) {

                    cancelDialog();

                    //机构类型为3且状态为-1时，先打开认证页面
                    if (loginReturnBean.getData().getHospitalRole().equals("3") && "-1".equals(loginReturnBean.getData().getState())) {
                        Intent intent = new Intent().setClass(LoginPhoneChooseAccountsActivity.this, WebPageShellLoginWeb.class);
                        intent.putExtra("url", KotlinConstantFileKt.getBaseRenzheng() + loginReturnBean.getData().getToken()+"&phone="+finalAccount.getPhone());
                        intent.putExtra("showTitleLayout", false);
                        intent.putExtra("loginInfoByWeb", s);

                        startActivityForResult(intent, 1);
                        return;
                    }

                    // Same mapping as the code login: institution type minus one, or 2 when the
                    // type is empty.
                    int accountType = TextUtils.isEmpty(loginReturnBean.getData().getHospitalRole())?2:Integer.valueOf(loginReturnBean.getData().getHospitalRole())-1;
                    SPUtil.put("accountType", accountType);


                    //登录后保存Token
                    SharedPreferences sp= EApplication.getContext().getSharedPreferences("Token",MODE_PRIVATE);
                    // The token is committed before the HTTP client is reinitialised.
                    sp.edit().putString("token",loginReturnBean.getData().getToken()).commit();

                    //重新初始化网络请求工具
                    HttpClientUtils.init(EApplication.getInstance());

                    //保存登录标识
                    //登录标记
                    SharedPreferences sp1 = getSharedPreferences("isFirst", MODE_PRIVATE);
                    sp1.edit().putString("first", "login").commit();

                    SPUtil.put("ACCOUNTS_LOGIN_INFO",finalAccount.getId());


                    startActivity(new Intent(LoginPhoneChooseAccountsActivity.this, MainActivity.class));
                    finish();

                    // After this block "firstSysMsg" is true, whatever it was before.
                    if (!SharedPreferenceUtil.getBoolean(LoginPhoneChooseAccountsActivity.this, "firstSysMsg", false)) {

                        SharedPreferenceUtil.putBoolean(LoginPhoneChooseAccountsActivity.this, "firstSysMsg", true);
                    }
                    Log.e("看看这个是不是走到了", "登录返回个人信息");
                    // Stores the account's phone with a null password. SharedPreferences treats a
                    // null string as removing the PASSWORD key.
                    savePassword(finalAccount.getPhone(),null);

                } else {
                    cancelDialog();
                    ToastUtil.show(loginReturnBean.getMsg());
                }
            }
        });
    }

    /**
     * Writes the login name and password into the USER_INFO preferences with apply(), so the write
     * finishes in the background.
     */
    public static void savePassword(String loginName,String pwd){
        EApplication.getInstance().getSharedPreferences(USER_INFO,MODE_PRIVATE).edit()
                .putString(PHONE_NUM,loginName)
                .putString(PASSWORD,pwd)
                .apply();

    }

    /**
     * Sets finalAccount, which both login calls read, and shows the bottom panel. The phone field
     * is filled from the intent's phone number, not from the account.
     */
    private void showLoginBottomDialogView(AccountsLoginResultBean.DataDTO loginResultBean) {

        finalAccount=loginResultBean;

        rl_login_account_final.setVisibility(View.VISIBLE);
        tv_hospital_final.setText(finalAccount.getHospital());
        phone_et_final.setText(phoneNumber);


    }

    /**
     * 0 shows the password row and 1 shows the code row. Any other value changes chooseWay but
     * leaves the views and label as they were.
     */
    private void setLoginWayByPosition(int way) {
        chooseWay=way;

        int position=chooseWay;
        if(position==0){
            tv_login_way_final.setText("密码登录");
            rl_password.setVisibility(View.VISIBLE);
            rl_code.setVisibility(View.GONE);
        }else if(position==1){
            tv_login_way_final.setText("短信验证码登录");
            rl_password.setVisibility(View.GONE);
            rl_code.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Anchors a popup of the login-way menu to the tapped label. Picking the mmdl item switches to
     * password mode and the yzmdl item to code mode.
     */
    private void showPopupMenu(View view) {

        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(this, view);
        // menu布局
        MenuInflater inflater = popupMenu.getMenuInflater();
        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()){
                    case R.id.mmdl:

                        setLoginWayByPosition(0);

                        return true;
                    case R.id.yzmdl:

                        setLoginWayByPosition(1);

                        return true;
                    default:

                        return false;

                }

            }
        });

        // The menu is inflated after the listener is attached; only the items in login_way_menu
        // can reach the switch above.
        inflater.inflate(R.menu.login_way_menu, popupMenu.getMenu());
        popupMenu.show();
    }

    /**
     * Time of the last successful SMS send, in milliseconds. It is static, so the cooldown carries
     * over to a new instance of this screen until onDestroy resets it to 0.
     */
    private static long timeFront=0L;

    /**
     * Returns false and shows the remaining seconds while the 60-second cooldown is still running.
     */
    private Boolean verifyPhoneLocal() {

        // For example, a send 45 s ago gives 60000 − 45000 = 15000 ms, which is 15 s and blocks
        // the request. A send 59.5 s ago gives 500 ms, which is 0 whole seconds and allows it.
        // With timeFront at 0 the result is negative, so a request is allowed.
        long surplus=60000-(System.currentTimeMillis()-timeFront);
        if(surplus/1000>0){

            ToastUtil.show(EApplication.getStringRes(R.string.reget_code_tip,surplus/1000));
            return false;
        }

        return true;
    }

    private RelativeLayout rl_container;
    private DragImageView dragView;
    /**
     * code is the slider challenge id from the server. It is sent back both with the drag distance
     * and with the SMS request.
     */
    private String code;
    private Float yHeight;



    /**
     * Shows the overlay at once, fetches a new slider challenge and binds its images to dragView.
     * The drag listener is attached on every call, so the latest one replaces the previous one.
     */
    private void showVerifyDialog() {
        rl_container.setVisibility(View.VISIBLE);
        //获取滑动验证码
        HttpManager.get(AppNetConfig.slidingVerification)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {

                        // An error of -1 means the challenge arrived. Any other value, or a failed
                        // request, leaves the overlay showing without new images.
                        VerifyInfosBean verifyInfosBean = new Gson().fromJson(s, VerifyInfosBean.class);
                        if (verifyInfosBean.getError()==-1){
                            VerifyInfosBean.DataBean data = verifyInfosBean.getData();
                            code = data.getCode();
                            yHeight = data.getYHeight();

                            // Scales the puzzle piece's vertical offset to the 200-unit picture
                            // height; for example, yHeight 100 gives a ratio of 0.5.
                            float ratio=yHeight/BIGHEGHT;

                            Bitmap bigBitmap = ImageUtil.stringBase64ToBitmap(data.getBigImage());
                            Bitmap smallBitmap = ImageUtil.stringBase64ToBitmap(data.getSmallImage());
                            // If either Base64 image fails to decode, the drag view is not set up
                            // for this challenge.
                            if(bigBitmap!=null && smallBitmap!=null) {

                                dragView.setUp(bigBitmap,smallBitmap,bigBitmap,ratio);

                            }
                        }
                    }
                });
        dragView.setDragListenner(new DragImageView.DragListenner() {
            @Override
            public void onDrag(float fraction) {
                // Converts the drag fraction into units of the 310-wide picture minus the 55-wide
                // piece, a 255-unit track. For example, a fraction of 0.5 gives (int) 127.5 = 127,
                // which is sent as the string "127".
                int distance= (int) (fraction*(BIGWIDTH-SMALLWIDTH));
                verifySlideDistance(distance+"");
            }
        });
    }

    /**
     * Picture and piece sizes used to scale the slider: height for the vertical ratio, widths for
     * the drag distance.
     */
    private float BIGWIDTH=310;
    private float BIGHEGHT=200;
    private float SMALLWIDTH=55;

    /**
     * Created on first use by runUIDelayed and bound to the main looper, so delayed work can
     * update views.
     */
    private Handler handler;

    /**
     * 延时之后执行。
     * @param runnable
     * @param delay 毫秒。
     */
    public void runUIDelayed(Runnable runnable, int delay){
        // The handler is created lazily and then reused for every later delayed post.
        if(handler==null) handler=new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, delay);
    }
    /**
     * 验证滑动距离
     */
    private void verifySlideDistance(String distance) {
        // Sends the challenge code and drag distance for checking. The result decides the next
        // step: -1 passes, 6 fetches a new challenge, 7 shows the message and closes the overlay,
        // and anything else plays the fail animation.
        HttpManager.get(AppNetConfig.isValidationPassed)
                .params("code",code)
                .params("slidingDistance",distance)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);
                        Integer error = generalBean.getError();
                        if (error!=null){
                            if (error==-1){
                                // 验证通过触发的动画
                                dragView.ok();
                                // Waits 2000 ms so the success animation can play, then resets the
                                // slider, hides the overlay and requests the SMS with the same
                                // distance.
                                runUIDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dragView.reset();
                                        rl_container.setVisibility(View.GONE);
                                        getVerifyNum(distance);
                                    }
                                },2000);

                            }else if (error==6){
                                // 验证不通过触发的动画，并重新获取滑动验证码
                                dragView.fail();
                                // Plays the fail animation, then loads a new challenge into the
                                // same overlay.
                                showVerifyDialog();
                            }else if (error==7){
                                // 验证不通过触发的动画
                                dragView.fail();
                                // Shows the server's message and closes the overlay; the user has
                                // to tap get-code again to retry.
                                ToastUtil.show(generalBean.getMsg());
                                rl_container.setVisibility(View.GONE);
                            }else if (error==8){
                                // 验证不通过触发的动画
                                dragView.fail();
                            }else{
                                // 验证不通过触发的动画
                                dragView.fail();
                            }
                        }else{
                            // 验证不通过触发的动画
                            dragView.fail();
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getVerifyNum(String distance) {
        // Asks the server to send the SMS to phoneNumber. The request carries the passed slider
        // code and distance and type "-3".
        SendShortMsgParams sendShortMsgParams = new SendShortMsgParams();
        sendShortMsgParams.setCode(code);
        sendShortMsgParams.setType("-3");
        sendShortMsgParams.setSlidingDistance(distance);
        sendShortMsgParams.setPhone(phoneNumber);

        PostRequest postRequest = HttpManager.post(AppNetConfig.sendShortMsgCode)
                .upJson(GsonTools.createGsonString(sendShortMsgParams));

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {

                GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);

                // Only a successful send starts the cooldown. If the request itself fails, nothing
                // happens and the button stays enabled.
                if (generalBean.getError()==-1) {

                    // The cooldown clock must be set before count60s, because its first tick at 0
                    // ms reads timeFront to decide what the button shows.
                    timeFront=System.currentTimeMillis();
                    count60s();

                    hidePhoneShowCode();
                    ToastUtil.show("验证码发送成功");

                } else {
                    ToastUtil.show(generalBean.getMsg());
                }
            }
        });
    }

    private void verifyPhoneNum(String phone) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        PostRequest postRequest = HttpManager.post(AppNetConfig.gzkjVerifyPhoneNum).params(httpParams);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(s);
                if (jsonObject != null) {
                    int error = jsonObject.get("error").getAsInt();
                    String msg = jsonObject.get("msg").getAsString();
                    if (error == 1) {
                        ToastUtil.show(LoginPhoneChooseAccountsActivity.this, msg);
                    } else if (error == 101) {
                        String address = AppNetConfig.gzkjVerifyURL;
                        HttpParams codeParams = new HttpParams();
                        codeParams.put("phone", phone);
                        getCode(phone, address, codeParams);
                    } else if (error == 102) {
                        ToastUtil.show(LoginPhoneChooseAccountsActivity.this, msg);
                    }
                }
            }
        });
    }

    private void getCode(String phone, String address, HttpParams httpParams) {
        httpParams.put("type", "1");
        PostRequest postRequest = HttpManager.post(address).params(httpParams);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Toast.makeText(LoginPhoneChooseAccountsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                int error = jsonObject.getIntValue("error");
                String msg = jsonObject.getString("msg");
                if (error == -1) {
                    timeFront = System.currentTimeMillis();
                    count60s();
                    hidePhoneShowCode();
                }
                Toast.makeText(LoginPhoneChooseAccountsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Drives the one-second countdown on the get-code button. It is cancelled and cleared when the
     * countdown ends or in onDestroy.
     */
    private Timer timer;



    private ImageView iv_refresh;
    private void commit() {
        if (TextUtils.isEmpty(finalAccount.getPhone())
                || TextUtils.isEmpty(code)) {
            Toast.makeText(LoginPhoneChooseAccountsActivity.this,R.string.not_empty, Toast.LENGTH_SHORT).show();

            return;
        }
        String address = AppNetConfig.resetAccountPassword;

    }

    private void newCommit(String address, ResetPwdParams resetPwdParams) {
        PostRequest postRequest = HttpManager.post(address).upJson(new Gson().toJson(resetPwdParams));
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

                Toast.makeText(LoginPhoneChooseAccountsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                int error = jsonObject.getIntValue("error");
                String msg = jsonObject.getString("msg");
                if (error==-1){

                    ToastUtil.show("密码重置成功");

                }else{
                    ToastUtil.show(msg);
                }

            }
        });
    }

    /**
     * Ticks every second starting at once and reuses an existing timer if there is one. Each tick
     * recomputes the time left from timeFront instead of counting down a variable.
     */
    private void count60s() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the button is updated on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Same remaining-time rule as verifyPhoneLocal. For example, 1000 ms left
                        // shows "1" and disables the button; 999 ms left rounds to 0, which
                        // re-enables it.
                        long surplus=60000-(System.currentTimeMillis()-timeFront);
                        if(surplus/1000>0){
                            tv_get_code_final.setText(EApplication.getStringRes(R.string.reget_code,surplus/1000+""));
                            tv_get_code_final.setClickable(false);
                            tv_get_code_final.setBackgroundResource(R.drawable.btn_gray_white_round);
                            tv_get_code_final.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                        }else{

                            tv_get_code_final.setText("发送验证码");
                            tv_get_code_final.setClickable(true);
                            tv_get_code_final.setBackgroundResource(R.drawable.green_white_btn_bg_rec);
                            tv_get_code_final.setTextColor(EApplication.getColorRes(R.color.main_color));
                            // Stops the ticking once the button is re-enabled. The field is
                            // cleared so the next count60s creates a new Timer.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }

                    }
                });
            }
        },0,1000);
    }

    /**
     * Hides the slider overlay after an SMS has been sent successfully.
     */
    private void hidePhoneShowCode() {
        rl_container.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Resets the static cooldown so the next instance of this screen can request a code
        // straight away.
        timeFront = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }


    /**
     * Closes one layer per press: first the slider overlay, then the login panel, and only then
     * the screen.
     */
    @Override
    public void onBackPressed() {
        closeInputKey();


        if(rl_container.getVisibility()==View.VISIBLE){
            rl_container.setVisibility(View.GONE);
            return;
        }
        if(rl_login_account_final.getVisibility()==View.VISIBLE){
            rl_login_account_final.setVisibility(View.GONE);
            return;
        }



        finish();

    }

    /**
     * Hides the keyboard through the input field that matches the current login mode; when no
     * keyboard is showing it does nothing.
     */
    private void closeInputKey() {

        if(KeyBoardUtil.isSoftShowing(this)){
            if(chooseWay==0){
                KeyBoardUtil.hideKeyBoard(password_final,this);
            }else{
                KeyBoardUtil.hideKeyBoard(et_code_final,this);
            }

        }
    }

    /**
     * Reuses one non-cancelable dialog, centres its window and updates its message on every call.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        // The window may be null, so the gravity change is skipped in that case.
        Window window = progressDialog.getWindow();

        if (progressDialog != null && window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;//设置居中
            }
        }

        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Cancels only when the activity is not finishing and the dialog is showing, so it is safe to
     * call from late network callbacks.
     */
    private void cancelDialog() {
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
}
