/*
 * Runs a registration screen where the user enters an 11-digit phone number, types a password
 * twice and picks an organization type. They then solve a slider puzzle, and the server checks the
 * drag distance before an SMS code is sent. A successful send stores the phone number, starts a
 * 60-second countdown and animates the form from the phone panel to the code panel (step 2).
 * Submitting a six-digit code posts the registration and passes phone, password and role on to
 * LoginPhoneActivity. A separate WeChat path takes a login result, either from intent extras in
 * onCreate or from a login request, and does one of two things. If a phone is bound, it stores the
 * token, fetches user info and logs into messaging; otherwise it opens LoginBindPhoneActivity. The
 * static timeFront timestamp is shared by verifyPhoneLocal and count60s to enforce the resend
 * cooldown, while step and the puzzle overlay's visibility decide what back does.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import androidx.appcompat.widget.PopupMenu;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.LoginReturnBean;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.PersonInfoModel;
import com.alterex.eye.aayanhushijigouban.model.SendShortMsgParams;
import com.alterex.eye.aayanhushijigouban.model.VerifyInfosBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatLoginResultBean;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.RegisterHosParams;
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
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ViewGoneAnimationUtil;
import com.alterex.eye.aayanhushijigouban.view.DragImageView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseWebViewActivity implements View.OnClickListener {

    private TextView loginByPhone;
    private TextView tv_get_phone_code;
    private ImageView loginByWX;
    private EditText phone_et;
    private LinearLayout ll_read_private;
    private ImageView iv_checkbox;
    /**
     * Consent flag toggled by the ll_read_private row; both the WeChat button and the code buttons
     * refuse to proceed while it is false.
     */
    private boolean isReadedPrivate = false;
    private ImageView iv_back_s;
    private RelativeLayout rl_container;
    private DragImageView dragView;
    private ImageView iv_refresh;
    private Button btn_code_next_step;
    private RelativeLayout rl_guide;
    private LinearLayout mCinCodeLl;
    private EditText mCinCodeTv;
    private RelativeLayout mCinPhoneLl;
    private TextView mPhoneNumTv;

    private AlertDialog progressDialog;
    private TextView mAdopt;
    private TextView mAdopt2;
    /**
     * Time in milliseconds when the last SMS code was sent successfully; 0 means no cooldown.
     * Being static, it is shared by every instance of this screen until onDestroy resets it.
     */
    private static long timeFront;
    /**
     * Repeating countdown timer created lazily by count60s and cancelled either when the countdown
     * reaches zero or in onDestroy.
     */
    private Timer timer;
    private EditText password;
    private EditText passwordre;
    private TextView userProtocol;
    private TextView userPrivacy;
    private TextView tv_role;
    /**
     * Panel state read by onBackPressed and getVerifyNum: 1 shows the phone/password panel, 2
     * shows the code-entry panel.
     */
    private int step = 1;   //1--获取验证码,2--输入验证码
    /**
     * Set only after an SMS code was sent successfully, so the registration request uses the
     * number the code went to rather than whatever phone_et holds now.
     */
    private String phoneNum;//手机号
    /**
     * Puzzle token returned with the slider images; it is sent back both when checking the slide
     * distance and when requesting the SMS code.
     */
    private String code;
    /**
     * Vertical offset of the puzzle piece from the server, divided by BIGHEGHT to give the ratio
     * passed to dragView.
     */
    private Float yHeight;
    /**
     * Width of the large puzzle image; the slide distance is a fraction of BIGWIDTH minus
     * SMALLWIDTH, so a drag fraction of 0.5 gives (int)(0.5 * 255) = 127.
     */
    private float BIGWIDTH = 310;
    private float BIGHEGHT = 200;
    private float SMALLWIDTH = 55;
    /**
     * Main-looper handler created on first use by runUIDelayed.
     */
    private Handler handler;
    private int roleType = 0;

    /**
     * Binds every view and click listener, adds a watcher that restyles the code button, and when
     * launched after a phone bind immediately logs in from the intent extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        BarTextColorUtils.StatusBarLightMode(RegisterActivity.this);
        // Clears the two inherited completion flags, the same ones the WeChat button clears before
        // each login attempt.
        hasLoginIMFinished = false;
        hasUpdateUserInfoFinished = false;
        findViewById(R.id.menu_setting).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.input_verify_code));
        iv_back_s = (ImageView) findViewById(R.id.iv_back_s);
        iv_back_s.setOnClickListener(this);

        loginByWX = (ImageView) findViewById(R.id.iv_login_by_wx);
        loginByPhone = (TextView) findViewById(R.id.tv_login_by_phone);
        tv_get_phone_code = (TextView) findViewById(R.id.tv_get_phone_code);
        phone_et = (EditText) findViewById(R.id.phone_et);
        ll_read_private = (LinearLayout) findViewById(R.id.ll_read_private);
        iv_checkbox = (ImageView) findViewById(R.id.iv_checkbox);
        ll_read_private.setOnClickListener(this);

        tv_role = findViewById(R.id.tv_role);
        tv_role.setOnClickListener(this);

        // mAdopt is the same view as tv_get_phone_code; the text watcher and count60s restyle that
        // button through this reference.
        mAdopt = (TextView) findViewById(R.id.tv_get_phone_code);
        mAdopt2 = (TextView) findViewById(R.id.tv_resend);
        mAdopt2.setOnClickListener(this);
        mPhoneNumTv = (TextView) findViewById(R.id.phone_num_tv);
        mCinCodeTv = (EditText) findViewById(R.id.cin_code_tv);
        mCinPhoneLl = (RelativeLayout) findViewById(R.id.cin_phone_ll);
        mCinCodeLl = (LinearLayout) findViewById(R.id.cin_code_ll);
        userProtocol = (TextView) findViewById(R.id.user_protocol);
        userPrivacy = (TextView) findViewById(R.id.user_privacy);

        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        rl_container.setOnClickListener(this);
        dragView = (DragImageView) findViewById(R.id.dragView);
        dragView.setOnClickListener(this);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        btn_code_next_step = (Button) findViewById(R.id.btn_code_next_step);
        rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);

        btn_code_next_step.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        loginByWX.setOnClickListener(this);
        loginByPhone.setOnClickListener(this);
        tv_get_phone_code.setOnClickListener(this);
        userProtocol.setOnClickListener(this);
        userPrivacy.setOnClickListener(this);

        password = findViewById(R.id.password);
        passwordre = findViewById(R.id.passwordre);

        // Restyles the get-code button as the phone text changes; clickability is untouched, so a
        // tap still goes through verifyPhoneLocal.
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here: 11 characters turn the button green and
                // anything else, such as 10 digits, keeps it gray.
                if (!TextUtils.isEmpty(phone_et.getText()) &&
                        phone_et.getText().toString().length() == 11) {
                    mAdopt.setTextColor(EApplication.getColorRes(R.color.white));
                    mAdopt.setBackgroundResource(R.drawable.btn_green_green_roundmore);
                } else {
                    mAdopt.setBackgroundResource(R.drawable.btn_gray_gray_round20f5);
                    mAdopt.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                }
            }
        });

        Intent intent = getIntent();
        // When this extra is true, a DataBean is rebuilt from the id, hasBindPhone and token
        // extras and logged in directly; a missing hasBindPhone defaults to 0, which leads to the
        // bind-phone screen.
        boolean bindSuccessLoginNow = intent.getBooleanExtra("bindSuccessLoginNow", false);
        if (bindSuccessLoginNow) {
            showProgressDialog(
                    EApplication.getStringRes(R.string.logining_text)
            );
            WeChatLoginResultBean.DataBean dataBean = new WeChatLoginResultBean.DataBean();
            dataBean.setId(intent.getStringExtra("id"));
            dataBean.setHasBindPhone(intent.getIntExtra("hasBindPhone", 0));
            dataBean.setToken(intent.getStringExtra("token"));
            localLoginByResult(dataBean);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes every registered click; menu_setting and iv_back_s share the back behaviour, and
        // tv_get_phone_code and tv_resend share the code-request path.
        switch (v.getId()) {
            case R.id.menu_setting:
            case R.id.iv_back_s:
                onBackPressed();
                break;
            case R.id.iv_login_by_wx:
                // WeChat login needs both the consent checkbox and a chosen organization type, and
                // resets the login flags before starting.
                if (isReadedPrivate) {
                    if (selectedPosition == -1) {
                        ToastUtil.show("请选择机构类型");
                        return;
                    }
                    hasLoginIMFinished = false;
                    hasUpdateUserInfoFinished = false;
                    loginByWX();
                } else {
                    ToastUtil.show(getResources().getString(R.string.s_read_private_please));
                }
                break;
            case R.id.tv_login_by_phone:
                finish();

                break;
            case R.id.tv_get_phone_code:
            case R.id.tv_resend:
                // Checks run in a fixed order: local phone, password and cooldown validation
                // first, then consent, then role, and only then is the slider puzzle shown.
                if (verifyPhoneLocal()) {
                    if (isReadedPrivate) {
                        if (selectedPosition == -1) {
                            ToastUtil.show("请选择机构类型");
                            return;
                        }
                        verifyPhoneNum(phone_et.getText().toString());
                    } else {
                        ToastUtil.show(getResources().getString(R.string.s_read_private_please));
                    }
                }
                break;
            case R.id.ll_read_private:
                // Flips the consent flag and swaps the checkbox image to match.
                if (isReadedPrivate) {
                    isReadedPrivate = false;
                    iv_checkbox.setImageResource(R.mipmap.cb_checked_un);
                } else {
                    isReadedPrivate = true;
                    iv_checkbox.setImageResource(R.mipmap.cb_checked);
                }
                break;
            // Refresh loads a fresh puzzle from the server into the overlay.
            case R.id.iv_refresh:
                showVerifyDialog();
                break;
            case R.id.btn_code_next_step:
                // Submission requires phoneNum, which is set only after a successful SMS send,
                // plus a code of exactly six characters.
                if (phoneNum != null && !"".equals(phoneNum)) {
                    if (!TextUtils.isEmpty(mCinCodeTv.getText()) && mCinCodeTv.getText().toString().length() == 6) {
                        registeByPhoneCode();
                    } else
                        ToastUtil.show(getResources().getString(R.string.cin_code_right));
                } else {
                    ToastUtil.show(getResources().getString(R.string.cin_phone_right));
                }
                break;
            case R.id.tv_role:
                showPopupMenu(v);
                break;
            case R.id.user_protocol:
                Intent intent = new Intent().setClass(this, WebPageShell.class);
                intent.putExtra("url", KotlinConstantFileKt.fuwuXieYiUrl);
                intent.putExtra("title", EApplication.getStringRes(R.string.user_xieyi));
                startActivity(intent);
                break;
            case R.id.user_privacy:
                String url = AppNetConfig.onServer("https://m.vision-clinic.example/doc/eye-app-org-privacypolicy.html");
                WebPageShell.launch(this, url, null, null);
                break;

        }
    }

    /**
     * Organization type chosen in the popup: -1 until a choice is made, then 0, 1 or 2. It is sent
     * as selectedPosition + 1, so the first item becomes role "1".
     */
    private int selectedPosition = -1;

    /**
     * Builds the organization-type popup anchored on the tapped view; the three known item ids set
     * selectedPosition and copy the item title into tv_role, and any other id is left unhandled.
     */
    private void showPopupMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final int id = item.getItemId();
                switch (id) {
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
                    default:
                        return false;

                }
            }
        });
        inflater.inflate(R.menu.role_menu_register, popupMenu.getMenu());
        popupMenu.show();

    }


    /**
     * Posts the registration as JSON built from the entered code, the phone the code was sent to,
     * the trimmed password and the role; the dialog is closed on both error and response.
     */
    private void registeByPhoneCode() {
        showProgressDialog("请稍后..." );
        String cinCode = mCinCodeTv.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        RegisterHosParams registerHosParams = new RegisterHosParams();
        registerHosParams.setCode(cinCode);
        registerHosParams.setPhone(phoneNum);
        registerHosParams.setRegisterSource("2");
        registerHosParams.setPwd(pwd);
        // Shifts the 0-based menu position to the 1-based role string, for example position 2
        // becomes "3".
        registerHosParams.setRole("" + (selectedPosition + 1));
        HttpManager.post(AppNetConfig.registerHospital)
                .upJson(new Gson().toJson(registerHosParams))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        cancelDialog();
                        if (e.getMessage() != null && e.getMessage().length() > 0) {
                            Toast.makeText(RegisterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        LoginReturnBean loginReturnBean = new Gson().fromJson(response, LoginReturnBean.class);
                        // Here the error field is compared as the string "-1", unlike the integer
                        // comparisons elsewhere. On a match the phone, password, role and a
                        // REGISTER_SUCCESS flag are passed to LoginPhoneActivity and this screen
                        // finishes; otherwise the server message is shown.
                        if (loginReturnBean.getError().equals("-1")) {
                            cancelDialog();
                            Intent intent = new Intent(RegisterActivity.this, LoginPhoneActivity.class);
                            intent.putExtra("REGISTER_SUCCESS", true);
                            intent.putExtra("phone", phoneNum);
                            intent.putExtra("pwd", pwd);
                            intent.putExtra("role", selectedPosition);
                            startActivity(intent);
                            ToastUtil.show("注册成功！");
                            finish();
                        } else {
                            cancelDialog();
                            ToastUtil.show(loginReturnBean.getMsg());
                        }
                    }
                });

    }

    // 验证输入框的有效性
    private Boolean verifyPhoneLocal() {
        // Hides the keyboard first so the validation toasts are not covered.
        if (KeyBoardUtil.isSoftShowing(this)) {
            KeyBoardUtil.hideKeyBoard(phone_et, this);
        }
        String phone = phone_et.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(EApplication.getStringRes(R.string.first_cin_phone));
            return false;
        } else if (phone.length() == 11 && phone.startsWith("1")) {
            String pwd = password.getText().toString();
            String pwdAgain = passwordre.getText().toString();
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)) {
                ToastUtil.show("请输入密码");
                return false;
            }
            // Both password fields must be non-empty and equal before the minimum length of 6 is
            // checked.
            if (!pwd.equals(pwdAgain)) {
                ToastUtil.show("两次密码输入不一致");
                return false;
            }
            if (pwd.length() < 6) {
                ToastUtil.show(getResources().getString(R.string.hint_set_password));
                return false;
            }
            // Seconds left in the resend cooldown. If the code was sent 20 s ago, (60000 - 20000)
            // / 1000 = 40 and the request is refused. Integer division lets a request through once
            // less than a second remains, and a timeFront of 0 always passes.
            long count = timeFront + 60 * 1000 - System.currentTimeMillis();
            count = count / 1000;
            if (count > 0) {
                ToastUtil.show(EApplication.getStringRes(R.string.reget_code_tip, count));
                return false;
            } else {
                return true;
            }
        } else {
            ToastUtil.show(getResources().getString(R.string.cin_phone_right));
            return false;
        }
    }

    /**
     * Builds WeChat login parameters from the event's wx code and a version tag such as
     * "Android:1.2", then runs the shared login request.
     */
    private void loginByWeChat(LoginEvent event) {
        String url = AppNetConfig.weixinLogin;
        String code = event.getWxid();
        String versionName = APPUtil.getVersionName(EApplication.getContext());
        String v = "Android" + ":" + versionName;
        WeChatLoginPrams weChatLoginPrams = new WeChatLoginPrams();
        weChatLoginPrams.setV(v);
        weChatLoginPrams.setWxcode(code);
        newDoLogin(url, weChatLoginPrams, true);
    }

    /**
     * Shows the logging-in dialog, then stops early with a toast and closes the dialog if there is
     * no network. Otherwise it posts the parameters as JSON.
     */
    private void newDoLogin(String httpUrl, final WeChatLoginPrams info, final boolean isCode) {
        showProgressDialog(EApplication.getStringRes(R.string.logining_text));
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.net_error_tip));
            cancelDialog();
            return;
        }

        HttpManager.post(httpUrl)
                .upJson(new Gson().toJson(info))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        cancelDialog();
                        if (e.getMessage() != null && e.getMessage().length() > 0) {
                            Toast.makeText(RegisterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        WeChatLoginResultBean weChatLoginResultBean = new Gson().fromJson(response, WeChatLoginResultBean.class);
                        // An error value of -1 hands the data to localLoginByResult, which keeps
                        // the dialog open on its bound-phone path; any other value closes the
                        // dialog and shows the server message.
                        if (weChatLoginResultBean.getError() == -1) {
                            WeChatLoginResultBean.DataBean dataBean = weChatLoginResultBean.getData();
                            localLoginByResult(dataBean);
                        } else {
                            cancelDialog();
                            ToastUtil.show(weChatLoginResultBean.getMsg());
                        }
                    }
                });
    }

    /**
     * A hasBindPhone value of exactly 1 logs in locally; null or any other value sends the WeChat
     * profile fields to LoginBindPhoneActivity and finishes this screen.
     */
    private void localLoginByResult(WeChatLoginResultBean.DataBean dataBean) {
        if (dataBean.getHasBindPhone() != null && dataBean.getHasBindPhone() == 1) {
            String token = dataBean.getToken();
            String id = dataBean.getId();
            // commit() writes the token synchronously, so it is stored before the HTTP client is
            // re-initialised and the user-info request is sent.
            EApplication.getContext().getSharedPreferences("Token", Context.MODE_PRIVATE).edit()
                    .putString("token", token).commit();
            HttpClientUtils.init(EApplication.getInstance());
            EApplication.getInstance().updateUserInfo(dataBean);
            HttpManager
                    .get(AppNetConfig.getUserInfo)
                    .execute(new SimpleCallBack<String>() {
                        // A failed user-info request closes the progress dialog.
                        @Override
                        public void onError(ApiException e) {
                            cancelDialog();
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                // fastjson reads only the error field before Gson maps the full
                                // response. Any other error value, or any exception during
                                // parsing, closes the dialog; on success the dialog is left
                                // showing.
                                if (JSON.parseObject(response).getIntValue("error") == -1) {
                                    PersonInfoModel userBean = new Gson().fromJson(response, PersonInfoModel.class);
                                    String username = userBean.getData().getJg_username();
                                    String password = userBean.getData().getJg_password();
                                    // Uses the messaging username and password from the user-info
                                    // response to update and log in the messaging account.
                                    UserManager.build(EApplication.getContext()).updateIM_LoginIM(username, password);
                                    getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit()
                                            .putString("first", "login").commit();
                                    // The flag is written before the request is sent, so the
                                    // system message is requested at most once per stored flag,
                                    // even if that request fails.
                                    if (!SharedPreferenceUtil.getBoolean(RegisterActivity.this, "firstSysMsg", false)) {
                                        SharedPreferenceUtil.putBoolean(RegisterActivity.this, "firstSysMsg", true);
                                        RegisterActivity.this.sendSysMsgByServer();
                                    }
                                    saveCookieForWebView();
                                    LoginPhoneActivity.savePassword(null, null);
                                } else {
                                    cancelDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                cancelDialog();
                            }
                        }
                    });
        } else {
            cancelDialog();
            Intent intent = new Intent(this, LoginBindPhoneActivity.class);
            intent.putExtra("unionId", dataBean.getUnionid());
            intent.putExtra("openId", dataBean.getOpenid());
            intent.putExtra("headImgUrl", dataBean.getHeadImgUrl());
            intent.putExtra("nickname", dataBean.getNickname());
            intent.putExtra("sex", dataBean.getSex());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Posts the current token as a form parameter to the push endpoint; both the response and any
     * error are ignored.
     */
    private void sendSysMsgByServer() {
        String token = EApplication.getInstance().getUser_2().getToken();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "auroraPushForTopNews.php")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {

                    }
                });
    }


    /**
     * 加载h5
     */
    @Override
    protected void loadUrl(String url) {
        // Loads the page in the inherited web view and logs the URL.
        mWebView.loadUrl(url);
        LogUtil.e(TAG, "WebView load url : " + url);
    }


    /**
     * Lazily creates a single non-cancelable dialog and reuses it, updating the message on every
     * call.
     */
    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void cancelDialog() {
        // Skips cancelling while the activity is finishing and when the dialog was never created
        // or is already hidden.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the static timestamp means a new instance of this screen starts with no
        // cooldown; cancelling the timer stops further UI ticks after destruction.
        timeFront = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        finish();
    }


    /**
     * 显示滑块验证
     */
    private void verifyPhoneNum(String phoneNum) {
        // Opens the slider puzzle; getVerifyNum reads the phone number again from phone_et.
        showVerifyDialog();
    }

    /**
     * Shows the overlay at once, then fetches a puzzle. On success it stores the token and yHeight
     * and decodes both Base64 images; if either fails to decode it returns and leaves the overlay
     * visible without new images.
     */
    private void showVerifyDialog() {
        rl_container.setVisibility(View.VISIBLE);
        HttpManager.get(AppNetConfig.slidingVerification)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        VerifyInfosBean verifyInfosBean = new Gson().fromJson(response, VerifyInfosBean.class);
                        if (verifyInfosBean.getError() == -1) {
                            VerifyInfosBean.DataBean dataBean = verifyInfosBean.getData();
                            RegisterActivity.this.code = dataBean.getCode();
                            RegisterActivity.this.yHeight = dataBean.getYHeight();
                            // Scales the server offset to the 200-unit image height, for example
                            // yHeight 100 gives a ratio of 0.5.
                            float ratio = yHeight / BIGHEGHT;
                            String bigImage = dataBean.getBigImage();
                            String smallImage = dataBean.getSmallImage();
                            Bitmap bigBitmap = ImageUtil.stringBase64ToBitmap(bigImage);
                            Bitmap smallBitmap = ImageUtil.stringBase64ToBitmap(smallImage);
                            if (bigBitmap == null || smallBitmap == null) {
                                return;
                            }
                            dragView.setUp(bigBitmap, smallBitmap, bigBitmap, ratio);
                        }
                    }
                });
        // Each call replaces the drag listener; on release the drag fraction is converted to a
        // pixel distance and sent for checking.
        dragView.setDragListenner(new DragImageView.DragListenner() {
            @Override
            public void onDrag(float curmove) {
                int slideDistance = (int) (curmove * (BIGWIDTH - SMALLWIDTH));//估算滑动距离
                RegisterActivity.this.verifySlideDistance("" + slideDistance);
            }
        });
    }

    /**
     * 校验滑块位置
     */
    private void verifySlideDistance(final String slideDistance) {
        // Sends the puzzle token and slide distance for checking, then reacts to the returned
        // error code. A missing code, 8 or any unlisted value only marks the drag as failed.
        HttpManager.get(AppNetConfig.isValidationPassed)
                .params("code", code)
                .params("slidingDistance", slideDistance)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        GeneralBean verifyBean = new Gson().fromJson(response, GeneralBean.class);
                        Integer error = verifyBean.getError();
                        if (error == null) {
                            RegisterActivity.this.dragView.fail();
                        } else if (error == -1) {
                            RegisterActivity.this.dragView.ok();
                            // On -1 the success state stays visible for 2000 ms; after that the
                            // slider is reset, the overlay hidden and the SMS code requested with
                            // the same distance.
                            RegisterActivity.this.runUIDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RegisterActivity.this.dragView.reset();//验证通过后延时恢复重置
                                    RegisterActivity.this.rl_container.setVisibility(View.GONE);//隐藏弹出框
                                    //发送验证码
                                    RegisterActivity.this.getVerifyNum(slideDistance);
                                }
                            }, 2000);
                        } else if (error == 6) {
                            // Code 6 marks a failure and loads a new puzzle into the overlay.
                            RegisterActivity.this.dragView.fail();
                            RegisterActivity.this.showVerifyDialog();//显示新的验证图片
                        } else if (error == 7) {
                            // Code 7 marks a failure, shows the server message and closes the
                            // overlay.
                            RegisterActivity.this.dragView.fail();
                            ToastUtil.show(verifyBean.getMsg());
                            RegisterActivity.this.rl_container.setVisibility(View.GONE);
                        } else if (error == 8) {
                            RegisterActivity.this.dragView.fail();
                        } else {
                            RegisterActivity.this.dragView.fail();
                        }
                    }
                });
    }


    /**
     * Requests an SMS code with the puzzle token, a fixed type, the accepted slide distance and
     * the trimmed phone number from phone_et.
     */
    public void getVerifyNum(String slideDistance) {
        SendShortMsgParams params = new SendShortMsgParams();
        params.setCode(code);
        String type = "-11";
        params.setType(type);
        params.setSlidingDistance(slideDistance);
        String phoneNum = phone_et.getText().toString().trim();
        params.setPhone(phoneNum);

        HttpManager.post(AppNetConfig.sendShortMsgCode)
                .upJson(GsonTools.createGsonString(params))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        GeneralBean sendShortMsgBean = new Gson().fromJson(response, GeneralBean.class);
                        if (sendShortMsgBean.getError() == -1) {
                            // Only a -1 response starts the cooldown, records the phone for
                            // registration and shows it masked. On a resend while already at step
                            // 2, the panel is not animated again.
                            RegisterActivity.timeFront = System.currentTimeMillis();
                            RegisterActivity.this.count60s();
                            RegisterActivity.this.phoneNum = RegisterActivity.this.phone_et.getText().toString();
                            mPhoneNumTv.setText(APPUtil.getSecretPhone(RegisterActivity.this.phoneNum));
                            if (step != 2) {
                                hidePhoneShowCode();
                            }
                            ToastUtil.show("验证码发送成功");
                        } else {
                            ToastUtil.show(sendShortMsgBean.getMsg());
                        }
                    }
                });
    }

    /***
     * 显示验证码页面
     *
     */
    private void hidePhoneShowCode() {
        // Switches to step 2, clears any earlier code and animates the phone panel out and the
        // code panel in over 500 ms.
        step = 2;
        if (KeyBoardUtil.isSoftShowing(this)) {
            KeyBoardUtil.hideKeyBoard(phone_et, this);
        }
        mCinCodeTv.setText("");
        ViewGoneAnimationUtil.with().
                viewChangeGoneBottomShowTop(mCinPhoneLl, mCinCodeLl, 500, 500);
    }


    /**
     * Ticks once per second starting immediately and runs each tick on the UI thread. While
     * seconds remain, both buttons show the count and are unclickable; at zero they are restored
     * and the timer is cancelled.
     */
    private void count60s() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same cooldown formula as verifyPhoneLocal: 59.5 s remaining becomes
                        // 59.
                        long count = timeFront + 60 * 1000 - System.currentTimeMillis();
                        count = count / 1000;
                        // Looks the buttons up again if the references are null.
                        if (RegisterActivity.this.mAdopt == null) {
                            RegisterActivity.this.mAdopt = (TextView) RegisterActivity.this.findViewById(R.id.tv_get_phone_code);
                        }
                        if (RegisterActivity.this.mAdopt2 == null) {
                            RegisterActivity.this.mAdopt2 = (TextView) RegisterActivity.this.findViewById(R.id.tv_resend);
                        }
                        if (count > 0) {
                            RegisterActivity.this.mAdopt.setText(EApplication.getStringRes(R.string.reget_code_new, count));
                            RegisterActivity.this.mAdopt.setClickable(false);
                            RegisterActivity.this.mAdopt.setBackgroundResource(R.drawable.btn_gray_gray_round20f5);
                            RegisterActivity.this.mAdopt.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                            RegisterActivity.this.mAdopt2.setText(EApplication.getStringRes(R.string.reget_code_new, count));
                            RegisterActivity.this.mAdopt2.setClickable(false);
                        } else {
                            RegisterActivity.this.mAdopt.setText(R.string.get_code);
                            RegisterActivity.this.mAdopt.setClickable(true);
                            RegisterActivity.this.mAdopt.setTextColor(EApplication.getColorRes(R.color.white));
                            RegisterActivity.this.mAdopt.setBackgroundResource(R.drawable.btn_green_green_roundmore);
                            RegisterActivity.this.mAdopt2.setText(R.string.get_code);
                            RegisterActivity.this.mAdopt2.setClickable(true);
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
     * Posts the runnable to the main thread after the given delay in milliseconds, creating the
     * handler on first use.
     */
    public void runUIDelayed(Runnable r, int delay) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(r, delay);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the puzzle overlay if it is showing; otherwise step 2 animates back to
        // the phone panel, and step 1 closes the screen.
        if (rl_container.getVisibility() == View.VISIBLE) {
            rl_container.setVisibility(View.GONE);
        } else {
            if (step == 2) {
                step = 1;
                ViewGoneAnimationUtil.with().
                        viewChangeGoneTopShowBottom(mCinCodeLl, mCinPhoneLl, 500, 500);
            } else if (step == 1) {
                this.finish();
            }
        }
    }

}
