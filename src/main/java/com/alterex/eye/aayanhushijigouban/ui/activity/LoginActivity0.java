/*
 * Runs a phone-number login for institution accounts. The user ticks the privacy box and enters an
 * 11-digit number, then solves a slider captcha, receives an SMS code and submits it. The server
 * reply then leads to the main screen, a certification web page or an account chooser. A WeChat
 * login arrives as a LoginEvent, posts the WeChat code, and on success stores the token and
 * fetches user info; an intent extra can replay that path right after phone binding. Shared fields
 * carry state between the steps: code links captcha, slide check and SMS send, phoneNum is filled
 * only after the SMS succeeds, and the static timeFront drives the 60-second resend cooldown.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AccountsLoginResultBean;
import com.alterex.eye.aayanhushijigouban.bean.AccountsLoginResultBeanServer;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.LoginReturnBean;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.LoginYanZhengMaBean;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.PersonInfoModel;
import com.alterex.eye.aayanhushijigouban.model.SendShortMsgParams;
import com.alterex.eye.aayanhushijigouban.model.VerifyInfosBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatLoginResultBean;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.WeChatLoginPrams;
import com.alterex.eye.aayanhushijigouban.net.HttpClientUtils;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.KeyBoardUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ViewGoneAnimationUtil;
import com.alterex.eye.aayanhushijigouban.view.DragImageView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * Every click in the screen goes through the single onClick switch keyed by view id.
 */
public class LoginActivity0 extends BaseWebViewActivity implements View.OnClickListener {
    /**
     * Created lazily by showProgressDialog and reused, so every network flow shows and cancels
     * this one dialog instance.
     */
    private AlertDialog progressDialog;
    /**
     * Toggled by ll_read_private. It gates the WeChat button and both get-code buttons, but the
     * next-step button does not check it.
     */
    private boolean isReadedPrivate = false;

    private TextView loginByPhone;//手机号登录

    private ImageView loginByWX;//微信登录

    private LinearLayout ll_read_private;
    private ImageView iv_checkbox;
    private TextView tv_get_phone_code;//获取验证码
    private EditText phone_et;//电话输入框

    private TextView tv_role;
    private Button btn_code_next_step;//下一步

    /**
     * Bound to the same tv_get_phone_code view as tv_get_phone_code above, so the text watcher and
     * the countdown restyle that same button through this field.
     */
    private TextView mAdopt;//获取验证码
    private TextView mAdopt2;//重新获取验证码
    private EditText mCinCodeTv;//验证码
    private TextView mPhoneNumTv;//手机号
    private TextView tv_plus86;//+86
    private TextView userProtocol, userPrivacy;//用户协议

    private RelativeLayout mCinPhoneLl;//电话ViewGroup
    private LinearLayout mCinCodeLl;//验证码ViewGroup

    private RelativeLayout rl_container;
    private DragImageView dragView;
    private ImageView iv_refresh;

    /**
     * Vertical offset of the puzzle piece from the captcha response. It is divided by BIGHEGHT to
     * give the ratio handed to dragView.
     */
    private Float yHeight; //滑块高度
    /**
     * Captcha key from slidingVerification, sent again with the slide check and with the SMS
     * request. It stays null until the first captcha loads.
     */
    private String code;
    /**
     * Main-looper handler, created on first use by runUIDelayed.
     */
    private Handler handler;

    /**
     * 1 while the phone panel is the flow position and 2 once the code panel is shown.
     * hidePhoneShowCode sets 2 and onBackPressed sets 1.
     */
    private int step = 1;

    /**
     * Captcha image width and height and puzzle piece width, all in the same units. The longest
     * slide is 310 - 55 = 255, which onDrag scales by the drag fraction.
     */
    private float BIGWIDTH = 310, BIGHEGHT = 200, SMALLWIDTH = 55;

    //再次获取验证码时间
    private static long timeFront;

    /**
     * Created by count60s. It is cancelled and set to null when the countdown reaches zero or the
     * activity is destroyed.
     */
    private Timer timer;
    /**
     * Assigned only when the SMS send succeeds, so next step shows cin_phone_right until then.
     * Editing phone_et afterwards does not change the number that the code login submits.
     */
    private String phoneNum;


    private int roleType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login0);
        BarTextColorUtils.StatusBarLightMode(this);
        // These inherited flags let onEventMainThread call checkUserToHomePage at most once per
        // login attempt, so they start cleared.
        hasLoginIMFinished = false;
        hasUpdateUserInfoFinished = false;

        findViewById(R.id.left_image_btn).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.input_verify_code));

        tv_plus86 = findViewById(R.id.tv_plus86);
        tv_role = findViewById(R.id.tv_role);
        tv_role.setOnClickListener(this);
        loginByWX = (ImageView) findViewById(R.id.iv_login_by_wx);//立即登录

        loginByPhone = (TextView) findViewById(R.id.tv_login_by_phone);//手机号登录

        tv_get_phone_code = (TextView) findViewById(R.id.tv_get_phone_code);//获取验证码
        phone_et = (EditText) findViewById(R.id.phone_et);


        ll_read_private = findViewById(R.id.ll_read_private);
        iv_checkbox = findViewById(R.id.iv_checkbox);

        ll_read_private.setOnClickListener(this);

        // Same view id as tv_get_phone_code, so both fields refer to one TextView.
        mAdopt = (TextView) findViewById(R.id.tv_get_phone_code);

        mAdopt2 = (TextView) findViewById(R.id.tv_resend);
        mAdopt2.setOnClickListener(this);
        mPhoneNumTv = (TextView) findViewById(R.id.phone_num_tv);
        mCinCodeTv = (EditText) findViewById(R.id.cin_code_tv);

        mCinPhoneLl = (RelativeLayout) findViewById(R.id.cin_phone_ll);

        mCinCodeLl = (LinearLayout) findViewById(R.id.cin_code_ll);

        userProtocol = (TextView) findViewById(R.id.user_protocol);//用户协议
        userPrivacy = (TextView) findViewById(R.id.user_privacy);//用户隐私

        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        rl_container.setOnClickListener(this);

        dragView = (DragImageView) findViewById(R.id.dragView);
        dragView.setOnClickListener(this);

        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);

        btn_code_next_step = (Button) findViewById(R.id.btn_code_next_step);
        btn_code_next_step.setOnClickListener(this);

        iv_refresh.setOnClickListener(this);
        loginByWX.setOnClickListener(this);
        loginByPhone.setOnClickListener(this);

        tv_get_phone_code.setOnClickListener(this);

        userProtocol.setOnClickListener(this);
        userPrivacy.setOnClickListener(this);
        findViewById(R.id.tv_to_regist_lastpage).setOnClickListener(this);
        // Only restyles the get-code button: it turns green at exactly 11 characters and gray
        // otherwise. Clickability is untouched, and the real check happens in verifyPhoneLocal.
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, a 10-character entry keeps the gray background and gray text, while
                // 11 characters switch to white on green.
                if (TextUtils.isEmpty(phone_et.getText()) || phone_et.getText().toString().length() != 11) {
                    mAdopt.setBackgroundResource(R.drawable.btn_gray_gray_round20f5);
                    mAdopt.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                } else {
                    mAdopt.setTextColor(EApplication.getColorRes(R.color.white));
                    mAdopt.setBackgroundResource(R.drawable.btn_green_green_roundmore);
                }
            }
        });


        // When the binding screen reopens this activity with bindSuccessLoginNow, the WeChat
        // result is rebuilt from the id, hasBindPhone and token extras and replayed through
        // localLoginByResult.
        Intent intent = getIntent();
        boolean isLoginNow = intent.getBooleanExtra("bindSuccessLoginNow", false);//绑定成功立即登录
        if (isLoginNow) {
            showProgressDialog(EApplication.getStringRes(R.string.logining_text));
            WeChatLoginResultBean.DataBean dataBean = new WeChatLoginResultBean.DataBean();
            String id = intent.getStringExtra("id");
            dataBean.setId(id);

            // A missing extra defaults to 0, which localLoginByResult treats as "not bound", so it
            // would open the binding screen again.
            int intExtra = intent.getIntExtra("hasBindPhone", 0);
            dataBean.setHasBindPhone(intExtra);
            String token = intent.getStringExtra("token");
            dataBean.setToken(token);
            localLoginByResult(dataBean);
        }
        // Defaults to 2. Values 0 to 2 set the matching label. Any other value leaves the label
        // unchanged, but selectedPosition still takes it.
        int mayRole = intent.getIntExtra("may_role", 2);
        selectedPosition = mayRole;
        switch (selectedPosition) {
            case 0:
                tv_role.setText("眼科医院/诊所");
                break;
            case 1:
                tv_role.setText("妇幼保健院");
                break;
            case 2:
                tv_role.setText("视光中心/视保店/眼镜行");
                break;
        }


    }

    /**
     * Starts the activity with no extras, so may_role falls back to 2 and no automatic login runs.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity0.class);
        context.startActivity(intent);
    }

    /**
     * 0 to 2 from the role menu or from the may_role extra. loginByPhoneCodeSC sends it plus one
     * as hospitalRole.
     */
    private int selectedPosition = -1;

    @SuppressLint({"NonConstantResourceId", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image_btn:
                onBackPressed();
                break;
            case R.id.tv_to_regist_lastpage:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.iv_login_by_wx:
                if (isReadedPrivate) {
                    hasLoginIMFinished = false;
                    hasUpdateUserInfoFinished = false;
                    // Posts message 0 with a 5-second delay to loginTimeOutHandler, whose
                    // handleMessage only checks isFinishing before returning.
                    loginTimeOutHandler.sendEmptyMessageDelayed(0, 5000);
                    loginByWX();
                } else {
                    ToastUtil.show(getResources().getString(R.string.s_read_private_please));
                }
                break;
            case R.id.ll_read_private:
                // Flips the flag and swaps the checkbox image so the two always match.
                if (isReadedPrivate) {
                    isReadedPrivate = false;
                    iv_checkbox.setImageResource(R.mipmap.cb_checked_un);
                } else {
                    isReadedPrivate = true;
                    iv_checkbox.setImageResource(R.mipmap.cb_checked);
                }
                break;

            case R.id.tv_login_by_phone:
                LoginPhoneActivity.launch(this);
                break;

            case R.id.tv_get_phone_code:
            case R.id.tv_resend:
                // Both buttons run the same checks. The local phone and cooldown check comes
                // first, so its toast appears even when the privacy box is not ticked.
                boolean isPass = verifyPhoneLocal();
                if (isPass) {
                    if (isReadedPrivate) {
                        verifyPhoneNum(phone_et.getText().toString());
                    } else {
                        ToastUtil.show(getResources().getString(R.string.s_read_private_please));
                    }
                }
                break;

            case R.id.btn_code_next_step:
                // phoneNum is null until an SMS code was actually sent, so this also catches
                // tapping next step before requesting a code.
                if (phoneNum == null || "".equals(phoneNum)) {
                    ToastUtil.show(getResources().getString(R.string.cin_phone_right));
                } else if (TextUtils.isEmpty(mCinCodeTv.getText()) || mCinCodeTv.getText().toString().length() != 6) {
                    ToastUtil.show(getResources().getString(R.string.cin_code_right));
                } else {
                    loginByPhoneCode();
                }
                break;

            case R.id.tv_role:
                showPopupMenu(v);
                break;

            case R.id.iv_refresh:
                // Requests a new captcha key and new images, replacing the current puzzle.
                showVerifyDialog();
                break;

            case R.id.user_protocol:
                Intent intent = new Intent().setClass(this, WebPageShell.class);
                intent.putExtra("url", KotlinConstantFileKt.fuwuXieYiUrl);
                intent.putExtra("title", EApplication.getStringRes(R.string.user_xieyi));
                startActivity(intent);
                break;
            case R.id.user_privacy:
                // The privacy page address goes through AppNetConfig.onServer before it is opened
                // in WebPageShell.
                String url = AppNetConfig.onServer("https://m.vendor.example/doc/eye-app-org-privacypolicy.html");
                WebPageShell.launch(LoginActivity0.this, url, null, null);

                break;
            default:
                break;

        }
    }

    /**
     * The first three items store their index in selectedPosition and copy the item title into
     * tv_role. The rxcy item changes neither and leaves for the phone login screen. The listener
     * is attached before the menu is inflated and shown.
     */
    private void showPopupMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                switch (itemId) {
                    case R.id.ykyy:
                        selectedPosition = 0;
                        tv_role.setText(item.getTitle());
                        return true;
                    case R.id.fybjy:
                        selectedPosition = 1;
                        tv_role.setText(item.getTitle());
                        return true;
                    case R.id.sgzxzs:
                        selectedPosition = 2;
                        tv_role.setText(item.getTitle());
                        return true;
                    case R.id.rxcy:
                        toPhoneLogin(3);
                        return true;
                }
                return false;
            }
        });
        menuInflater.inflate(R.menu.role_menu, popupMenu.getMenu());
        popupMenu.show();
    }

    /**
     * Only types 3 and 4 start LoginPhoneActivity with the sclogin extra; any other value returns
     * without doing anything. This activity finishes, so back does not come back here.
     */
    private void toPhoneLogin(int type) {
        if (type != 3 && type != 4) {
            return;
        }
        Intent intent = new Intent(LoginActivity0.this, LoginPhoneActivity.class);
        intent.putExtra("sclogin", type);
        startActivity(intent);
        finish();
    }

    /**
     * Always sends role 3, whatever role is selected. The hospitalRole in the reply decides the
     * stored account type and the path taken.
     */
    private void loginByPhoneCode() {
        showProgressDialog(EApplication.getStringRes(R.string.logining_text));
        LoginYanZhengMaBean loginYanZhengMaBean = new LoginYanZhengMaBean();
        loginYanZhengMaBean.setCode(mCinCodeTv.getText().toString());
        loginYanZhengMaBean.setPhone(phoneNum);
        loginYanZhengMaBean.setRole(3);
        PostRequest postRequest = HttpManager.post(AppNetConfig.domainName + "/newdeparture/eye/hospital/account/hospitalVerificationCodeLogin");
        postRequest.upJson(new Gson().toJson(loginYanZhengMaBean));
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                cancelDialog();
                if (e.getMessage() != null && e.getMessage().length() > 0) {
                    Toast.makeText(LoginActivity0.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(String s) {
                LoginReturnBean loginReturnBean1 = new Gson().fromJson(s, LoginReturnBean.class);

                String role = loginReturnBean1.getData().getHospitalRole();

                // An empty role counts as "3". Subtracting 1 maps the server values 1, 2, 3 to the
                // stored 0, 1, 2; for example "2" becomes 1. A non-numeric role makes
                // Integer.valueOf throw inside the callback.
                role = TextUtils.isEmpty(role) ? "3" : role;
                int serverHostRole = Integer.valueOf(role) - 1;
                // Written before the error code is checked, so it is stored even when the login
                // itself fails.
                SPUtil.put("accountType", serverHostRole);//0医院、1妇幼、2视光中心
                // "-1" means success and "16" means the phone has several accounts; anything else
                // shows the server message.
                if (loginReturnBean1.getError().equals("-1")) {
                    // Accounts of type 2 with state "-1" open the certification page. Its URL is
                    // the base address plus the token and the phone number. That page returns
                    // through onActivityResult with request code 1.
                    if (serverHostRole == 2 && "-1".equals(loginReturnBean1.getData().getState())) {//特使状态登录
                        Intent mIntent = new Intent().setClass(LoginActivity0.this, WebPageShellLoginWeb.class);
                        mIntent.putExtra("url", KotlinConstantFileKt.getBaseRenzheng() + loginReturnBean1.getData().getToken() +
                                "&phone=" + phoneNum);
                        mIntent.putExtra("showTitleLayout", false);
                        mIntent.putExtra("loginInfoByWeb", s);//登录后服务器将返回的信息
                        startActivityForResult(mIntent, 1);
                        cancelDialog();
                    } else {
                        // commit writes synchronously, so the new token is saved before
                        // HttpClientUtils is re-initialised on the next line.
                        EApplication.getContext().getSharedPreferences("Token", MODE_PRIVATE).edit().putString("token", loginReturnBean1.getData().getToken()).commit();
                        HttpClientUtils.init(EApplication.getInstance());//重新初始化
                        SharedPreferences sp = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
                        sp.edit().putString("first", "login").commit();

                        startActivity(new Intent(LoginActivity0.this, MainActivity.class));
                        finish();
                    }
                } else if (loginReturnBean1.getError().equals("16")) {//需要选择账号
                    // The progress dialog stays up here; gotoChooseAccounts cancels it when its
                    // request finishes.
                    gotoChooseAccounts();
                } else {
                    cancelDialog();
                    ToastUtil.show(loginReturnBean1.getMsg());
                }
            }
        });
    }

    /**
     * Fetches every account for phoneNum and reshapes the list for the chooser. The first entry
     * fills the top-level DataDTO and the rest become its pageData. For example, 3 accounts give
     * one top-level entry and pageData of size 2.
     */
    private void gotoChooseAccounts() {//1：医院、2：妇幼、3：视光中心
        HttpParams params = new HttpParams();
        params.put("phone", phoneNum);
        // Role is fixed to 3 here, matching the value sent by loginByPhoneCode.
        params.put("role", "" + 3);
        GetRequest request = HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/account/listSwitchLoginAccount").params(params);
        request.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                //断网,服务器未开,和返回异常
                Log.e("testtest", "查询账号列表返回Error");
                cancelDialog();
                ToastUtil.show("查询账号信息遇到错误，请确认！");
            }

            @Override
            public void onSuccess(String s) {
                Log.e("testtest", s);
                AccountsLoginResultBeanServer resultBean = GsonTools.changeGsonToBean(s, AccountsLoginResultBeanServer.class);
                // Only error "-1" with a non-empty data list reaches the chooser; an empty list
                // shows a toast.
                if (resultBean != null && resultBean.getError().equals("-1")) {
                    List<AccountsLoginResultBeanServer.DataDTO> errorData = resultBean.getData();
                    if (errorData != null && errorData.size() > 0) {
                        if (errorData.size() > 0) {
                            AccountsLoginResultBean responseBeen = new AccountsLoginResultBean();
                            responseBeen.setError(resultBean.getError());
                            AccountsLoginResultBean.DataDTO pframBeen = new AccountsLoginResultBean.DataDTO();
                            List<AccountsLoginResultBean.DataDTO.PageDataDTO> datalist = new ArrayList<>();
                            // Index 0 sets the fields of pframBeen. Every later index is copied
                            // field by field into a new PageDataDTO in order.
                            for (int i = 0; i < errorData.size(); i++) {
                                AccountsLoginResultBeanServer.DataDTO dataDTO = errorData.get(i);
                                if (i == 0) {
                                    pframBeen.setId(dataDTO.getId());
                                    pframBeen.setHospital(dataDTO.getHospital());
                                    pframBeen.setName(dataDTO.getName());
                                    pframBeen.setPhone(dataDTO.getPhone());
                                    pframBeen.setUsername(dataDTO.getUsername());
                                    pframBeen.setHospitalRole(dataDTO.getHospitalRole());
                                } else {
                                    AccountsLoginResultBean.DataDTO.PageDataDTO mpageData = new AccountsLoginResultBean.DataDTO.PageDataDTO();
                                    mpageData.setId(dataDTO.getId());
                                    mpageData.setHospital(dataDTO.getHospital());
                                    mpageData.setName(dataDTO.getName());
                                    mpageData.setPhone(dataDTO.getPhone());
                                    mpageData.setUsername(dataDTO.getUsername());
                                    mpageData.setHospitalRole(dataDTO.getHospitalRole());
                                    datalist.add(mpageData);
                                }
                            }
                            pframBeen.setPageData(datalist);
                            responseBeen.setData(pframBeen);

                            Intent intent = new Intent(LoginActivity0.this, LoginPhoneChooseAccountsActivity.class);
                            intent.putExtra("phone", phoneNum);
                            // The reshaped result is handed over as a Gson string, together with
                            // the phone number.
                            intent.putExtra("ACCOUNTS_LOGIN_INFO", GsonTools.createGsonString(responseBeen));
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.show("未查询到非集团账号信息，请确认！");
                        }
                    } else {
                        ToastUtil.show("未查询到该账号信息，请确认！");
                    }
                } else {
                    ToastUtil.show(resultBean.getMsg());
                }
                // Runs after every branch. After finish() has been called, isFinishing makes
                // cancelDialog return at once.
                cancelDialog();
            }
        });
    }

    /**
     * Same endpoint as loginByPhoneCode, but it sends hospitalRole as selectedPosition + 1 (for
     * example 2 becomes "3"). On success it stores the token under "tokensc" and only finishes,
     * without opening another screen.
     */
    private void loginByPhoneCodeSC() {
        showProgressDialog(EApplication.getStringRes(R.string.logining_text));
        LoginYanZhengMaBean loginYanZhengMaBean = new LoginYanZhengMaBean();
        loginYanZhengMaBean.setCode(mCinCodeTv.getText().toString());
        loginYanZhengMaBean.setPhone(phoneNum);
        loginYanZhengMaBean.setHospitalRole("" + (selectedPosition + 1));
        PostRequest postRequest = HttpManager.post(AppNetConfig.domainName + "/newdeparture/eye/hospital/account/hospitalVerificationCodeLogin");
        postRequest.upJson(new Gson().toJson(loginYanZhengMaBean));
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                cancelDialog();
                if (e.getMessage() != null && e.getMessage().length() > 0) {
                    Toast.makeText(LoginActivity0.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(String s) {
                LoginReturnBean loginReturnBean1 = new Gson().fromJson(s, LoginReturnBean.class);
                if (loginReturnBean1.getError().equals("-1")) {
                    EApplication.getContext().getSharedPreferences("Token", MODE_PRIVATE).edit().putString("tokensc", loginReturnBean1.getData().getToken()).commit();
                    HttpClientUtils.init(EApplication.getInstance());//重新初始化
                    SharedPreferences sp = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
                    sp.edit().putString("first", "login").commit();
                    LoginActivity0.this.finish();
                } else {
                    cancelDialog();
                    ToastUtil.show(loginReturnBean1.getMsg());
                }
            }
        });
    }


    /**
     * Hides the keyboard, then checks three things in order: the field is not empty, it has 11
     * characters starting with "1", and no cooldown is running. Each failure shows its own toast
     * and returns false.
     */
    private Boolean verifyPhoneLocal() {
        if (KeyBoardUtil.isSoftShowing(this)) {
            KeyBoardUtil.hideKeyBoard(phone_et, this);
        }
        String phoneNum = phone_et.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.show(EApplication.getStringRes(R.string.first_cin_phone));
            return false;
        }
        // Only length and first character are checked here; for example "12345678901" passes and
        // "22345678901" fails.
        if (!(phoneNum.length() == 11 && phoneNum.startsWith("1"))) {
            ToastUtil.show(getResources().getString(R.string.cin_phone_right));
            return false;
        }
        // Whole seconds left of the 60-second cooldown. For example, a code sent 10 s ago gives
        // (60000 - 10000) / 1000 = 50. Integer division truncates, so less than one second left
        // counts as 0 and passes.
        long time = (timeFront + 60 * 1000 - System.currentTimeMillis()) / 1000;
        if (time > 0) {
            ToastUtil.show(EApplication.getStringRes(R.string.reget_code_tip, time));
            return false;
        }
        return true;
    }

    /**
     * IM_LOGIN_SUCCESS and UPDATE_USERINFO_FINISH race. Whichever arrives first sets its flag and
     * calls checkUserToHomePage; once either flag is set, both cases return early.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        switch (loginEvent) {
            case EYE_LOGIN_BY_WX:
                Log.e("LoginActivity0", "logining by wechat!");
                loginByWeChat(loginEvent);
                break;
            case IM_LOGIN_SUCCESS:
                // Cancels the dialog even when the flag check below returns early.
                cancelDialog();
                if (hasLoginIMFinished || hasUpdateUserInfoFinished) {
                    return;
                }
                hasLoginIMFinished = true;
                checkUserToHomePage();
                break;
            case UPDATE_USERINFO_FINISH:
                if (hasLoginIMFinished || hasUpdateUserInfoFinished) {
                    return;
                }
                hasUpdateUserInfoFinished = true;
                checkUserToHomePage();
                break;
        }
    }

    /**
     * Sends the WeChat code from the event together with "Android:" followed by the app version
     * name.
     */
    private void loginByWeChat(LoginEvent loginEvent) {
        //params
        String url = AppNetConfig.domainName + "/newdeparture/eye/hospital/account/wxLogin";
        String v = "Android:" + APPUtil.getVersionName(EApplication.getContext());
        String wxcode = loginEvent.getWxid();
        WeChatLoginPrams weChatLoginPrams = new WeChatLoginPrams();
        weChatLoginPrams.setV(v);
        weChatLoginPrams.setWxcode(wxcode);
        newDoLogin(url, weChatLoginPrams, true);
    }

    /**
     * Shows the dialog first and cancels it at once when no network is available, so no request is
     * sent offline.
     */
    private void newDoLogin(String url, WeChatLoginPrams weChatLoginPrams, boolean isWxLogin) {
        showProgressDialog(EApplication.getStringRes(R.string.logining_text));//显示dialog
        if (!NetConnectTools.isNetworkAvailable(LoginActivity0.this)) {
            ToastUtil.show(LoginActivity0.this, EApplication.getStringRes(R.string.net_error_tip));
            cancelDialog();
            return;
        }
        PostRequest postRequest = HttpManager.post(url);
        postRequest.upJson(new Gson().toJson(weChatLoginPrams));
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                cancelDialog();
                if (e.getMessage() != null && e.getMessage().length() > 0) {
                    Toast.makeText(LoginActivity0.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(String s) {
                WeChatLoginResultBean weChatLoginResultBean = new Gson().fromJson(s, WeChatLoginResultBean.class);
                // This endpoint returns the error as a number, compared with -1, whereas the phone
                // login compares the string "-1".
                if (weChatLoginResultBean.getError() == -1) {
                    WeChatLoginResultBean.DataBean data = weChatLoginResultBean.getData();
                    localLoginByResult(data);
                } else {
                    cancelDialog();
                    ToastUtil.show(weChatLoginResultBean.getMsg());
                }
            }
        });
    }

    /**
     * An account without a bound phone goes to the binding screen with its WeChat profile.
     * Otherwise the token is saved, the HTTP client re-initialised, the app user updated, and the
     * user info fetched to log in to IM.
     */
    private void localLoginByResult(WeChatLoginResultBean.DataBean data) {
        // On the replay from onCreate only id, token and hasBindPhone are set, so when this branch
        // runs there the profile extras are null.
        if (data.getHasBindPhone() == null || data.getHasBindPhone() != 1) {//如果没有绑定手机号，则跳转到获取手机号界面
            cancelDialog();
            Intent intent = new Intent(this, LoginBindPhoneActivity.class);
            String unionId = data.getUnionid();
            String openId = data.getOpenid();
            String headImgUrl = data.getHeadImgUrl();
            String nickname = data.getNickname();
            intent.putExtra("unionId", unionId);
            intent.putExtra("openId", openId);
            intent.putExtra("headImgUrl", headImgUrl);
            intent.putExtra("nickname", nickname);
            intent.putExtra("sex", data.getSex());
            startActivity(intent);
            finish();
        } else {
            String token = data.getToken();
            String id = data.getId();
            // Written synchronously with commit before HttpClientUtils.init runs.
            EApplication.getContext().getSharedPreferences("Token", MODE_PRIVATE).edit().putString("token", token).commit();
            HttpClientUtils.init(EApplication.getInstance());//重新初始化
            EApplication.getInstance().updateUserInfo(data);
            HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/account/getUserInfo")
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            cancelDialog();
                            if (e.getMessage() != null && e.getMessage().length() > 0) {
                                Toast.makeText(LoginActivity0.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(String s) {
                            try {
                                // The reply is parsed twice: fastjson reads only the error value,
                                // and Gson builds the full PersonInfoModel only when that value is
                                // -1.
                                JSONObject jsonObject = JSON.parseObject(s);
                                int error = jsonObject.getIntValue("error");
                                if (error == -1) {
                                    PersonInfoModel rstp = new Gson().fromJson(s, PersonInfoModel.class);
                                    String jgUname = rstp.getData().getJg_username();
                                    String jgPassword = rstp.getData().getJg_password();
                                    // Passes the IM user name and password from the user info to
                                    // UserManager.
                                    UserManager.build(EApplication.getContext()).updateIM_LoginIM(jgUname, jgPassword);

                                    SharedPreferences sp = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
                                    sp.edit().putString("first", "login").commit();

                                    // The flag is set before the request goes out, so the system
                                    // message is sent only on the first successful login on this
                                    // install, whether or not the request succeeds.
                                    if (!SharedPreferenceUtil.getBoolean(LoginActivity0.this, "firstSysMsg", false)) {
                                        SharedPreferenceUtil.putBoolean(LoginActivity0.this, "firstSysMsg", true);
                                        sendSysMsgByServer();//首次登录时发送一条系统消息
                                    }
                                    saveCookieForWebView();//加载web前保存cookie
                                    LoginPhoneActivity.savePassword(null, null);//登录成功后清空手机号和密码
                                } else {
                                    // A non-success error only closes the dialog; no message is
                                    // shown.
                                    cancelDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                cancelDialog();
                            }
                        }
                    });
        }
    }

    /**
     * Sends the current user's token as a form parameter; both callbacks ignore the result.
     */
    private void sendSysMsgByServer() {
        String token = EApplication.getInstance().getUser_2().getToken();
        HttpParams p = new HttpParams();
        p.put("token", token);
        PostRequest postRequest = HttpManager.post(AppNetConfig.domainName + "/eye/auroraPushForTopNews.php")
                .params(p);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });

    }


    @Override
    protected void loadUrl(final String url) {
        // Loads into the WebView inherited from the base activity and logs the address.
        mWebView.loadUrl(url);
        LogUtil.e(TAG, "WebView load url : " + url);
    }


    /**
     * The dialog cannot be dismissed with back. Each call replaces the message on the existing
     * instance instead of creating a new dialog.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(LoginActivity0.this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Returns early once the activity is finishing, so late network callbacks don't touch the
     * dialog of a screen that is closing.
     */
    private void cancelDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the activity.
     */
    private Handler loginTimeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
        }
    };


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeFront = 0L;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        finish();
    }


    /**
     * Only opens the captcha. The number is read again from phone_et when getVerifyNum sends the
     * SMS.
     */
    private void verifyPhoneNum(String phoneNum) {
        showVerifyDialog();
    }

    /**
     * Shows the overlay before the request returns, so an old or empty puzzle can appear for a
     * moment. Each call also registers a fresh drag listener.
     */
    private void showVerifyDialog() {
        rl_container.setVisibility(View.VISIBLE);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/open/app/slidingVerification")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        VerifyInfosBean verifyInfosBean = new Gson().fromJson(s, VerifyInfosBean.class);
                        if (-1 == verifyInfosBean.getError()) {
                            VerifyInfosBean.DataBean dataBean = verifyInfosBean.getData();
                            code = dataBean.getCode();
                            yHeight = dataBean.getYHeight();
                            // For example, yHeight 100 gives 100 / 200 = 0.5.
                            float heightRatio = yHeight / BIGHEGHT;
                            Bitmap bigMap = ImageUtil.stringBase64ToBitmap(dataBean.getBigImage());
                            Bitmap smallMap = ImageUtil.stringBase64ToBitmap(dataBean.getSmallImage());

                            // If either image fails to decode, dragView keeps its previous puzzle.
                            if (bigMap != null && smallMap != null) {
                                dragView.setUp(bigMap, smallMap, bigMap, heightRatio);
                            }
                        }
                    }
                });

        dragView.setDragListenner(new DragImageView.DragListenner() {
            @Override
            public void onDrag(float burate) {
                // burate is the drag fraction. For example, 0.5 × (310 - 55) = 127.5, which the
                // int cast truncates to 127.
                int length = (int) (burate * (BIGWIDTH - SMALLWIDTH));
                verifySlideDistance("" + length);
            }
        });

    }

    /**
     * Checks the slide with the server. -1 passes, 6 loads a new puzzle, 7 shows the message and
     * closes the overlay, and any other value only marks a failure.
     */
    private void verifySlideDistance(String distance) {
        GetRequest getRequest = HttpManager.get(AppNetConfig.domainName + "/newdeparture/open/app/isValidationPassed")
                .params("code", code)
                .params("slidingDistance", distance);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);
                Integer error = generalBean.getError();
                // A null error counts as a failure. The check must come first, because the
                // comparisons below unbox getError and would throw on null.
                if (error == null) {
                    dragView.fail();
                    return;
                }
                if (-1 == generalBean.getError()) {
                    dragView.ok();
                    // Waits 2 seconds so the success state stays visible. Then it resets the
                    // puzzle, hides the overlay and requests the SMS with the same code and
                    // distance.
                    runUIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dragView.reset();
                            rl_container.setVisibility(View.GONE);
                            getVerifyNum(distance);
                        }
                    }, 2000);
                } else if (6 == generalBean.getError()) {
                    dragView.fail();
                    showVerifyDialog();
                } else if (7 == generalBean.getError()) {
                    dragView.fail();
                    ToastUtil.show(generalBean.getMsg());
                    rl_container.setVisibility(View.GONE);
                } else if (8 == generalBean.getError()) {
                    dragView.fail();
                } else {
                    dragView.fail();
                }
            }
        });
    }

    /**
     * Sends the captcha key, the slide distance, the fixed type "-3" and the trimmed phone number.
     * phoneNum is later taken untrimmed from the same field.
     */
    public void getVerifyNum(String distance) {
        SendShortMsgParams p = new SendShortMsgParams();
        p.setCode(code);
        p.setType("-3");
        p.setSlidingDistance(distance);
        p.setPhone(phone_et.getText().toString().trim());
        String s = GsonTools.createGsonString(p);

        PostRequest postRequest = HttpManager.post(AppNetConfig.domainName + "/newdeparture/open/app/sendShortMsgCode")
                .upJson(s);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);
                if (generalBean.getError() == -1) {//服务器返回消息误正常
                    //成功回调
                    timeFront = System.currentTimeMillis();
                    count60s();
                    phoneNum = phone_et.getText().toString();//获取电话号码
                    mPhoneNumTv.setText(APPUtil.getSecretPhone(phoneNum));//加掩后的电话号码设置
                    // On a resend from the code panel step is already 2, so the panel switch is
                    // skipped and only the countdown restarts.
                    if (step != 2) {
                        hidePhoneShowCode();
                    }
                    ToastUtil.show("验证码发送成功");
                } else {
                    ToastUtil.show(generalBean.getMsg());
                }
            }
        });

    }


    /**
     * Marks step 2 before the animation. It hides the keyboard and clears any earlier code, then
     * animates the phone panel out and the code panel in over 500 ms.
     */
    private void hidePhoneShowCode() {
        step = 2;
        //1.关闭软键盘
        if (KeyBoardUtil.isSoftShowing(LoginActivity0.this)) {
            KeyBoardUtil.hideKeyBoard(phone_et, LoginActivity0.this);
        }
        //2.清空上次Code
        mCinCodeTv.setText("");
        ViewGoneAnimationUtil.with().viewChangeGoneBottomShowTop(mCinPhoneLl, mCinCodeLl, 500, 500);
    }


    /**
     * Ticks every second, starting at once, on the Timer thread and posts each update to the UI
     * thread. verifyPhoneLocal blocks new sends during the cooldown, so normally only one task
     * runs.
     */
    private void count60s() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same formula as verifyPhoneLocal, so the label and the click check agree
                        // on the seconds left.
                        long time = (timeFront + 60 * 1000 - System.currentTimeMillis()) / 1000;
                        if (mAdopt == null) {
                            mAdopt = (TextView) findViewById(R.id.tv_get_phone_code);
                        }
                        if (mAdopt2 == null) {
                            mAdopt2 = (TextView) findViewById(R.id.tv_resend);
                        }
                        if (time > 0) {
                            mAdopt.setText(EApplication.getStringRes(R.string.reget_code_new, time));
                            mAdopt.setClickable(false);
                            mAdopt.setBackgroundResource(R.drawable.btn_gray_gray_round20f5);
                            mAdopt.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));

                            mAdopt2.setText(EApplication.getStringRes(R.string.reget_code_new, time));
                            mAdopt2.setClickable(false);

                        } else {
                            mAdopt.setText(R.string.get_code);
                            mAdopt.setClickable(true);
                            mAdopt.setTextColor(EApplication.getColorRes(R.color.white));
                            mAdopt.setBackgroundResource(R.drawable.btn_green_green_roundmore);

                            mAdopt2.setText(R.string.get_code);
                            mAdopt2.setClickable(true);
                            // A cancelled java.util.Timer cannot schedule again, so the field is
                            // cleared and the next count60s creates a new one.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Posts to the main looper, so the runnable may update views; times is in milliseconds.
     */
    public void runUIDelayed(Runnable runnable, int times) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(runnable, times);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order. A visible code panel switches straight back to the phone panel
        // and hides the overlay. Otherwise a visible captcha closes, then step 2 animates back,
        // and step 1 opens the phone login screen. super.onBackPressed is never called.
        if (mCinCodeLl.getVisibility() == View.VISIBLE) {
            mCinPhoneLl.setVisibility(View.VISIBLE);
            rl_container.setVisibility(View.GONE);
            mCinCodeLl.setVisibility(View.GONE);

            step = 1;
            return;
        }
        if (rl_container.getVisibility() == View.VISIBLE) {
            rl_container.setVisibility(View.GONE);
            return;
        }


        if (step == 2) {
            step = 1;
            ViewGoneAnimationUtil.with().viewChangeGoneTopShowBottom(mCinCodeLl, mCinPhoneLl, 500, 500);
        } else if (step == 1) {
            startActivity(new Intent(this, LoginPhoneActivity.class));
            finish();
        }

    }

    /**
     * Request code 1 comes from the certification page. Only result code 2 continues to the main
     * screen, and other results leave this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 2) {//服务器返回登录成功
                    startActivity(new Intent(LoginActivity0.this, MainActivity.class));
                    finish();
                }
                break;
        }
    }
}
