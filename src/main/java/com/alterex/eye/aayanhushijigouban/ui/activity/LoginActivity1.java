/*
 * Runs a login screen that sends either a phone number and password or a WeChat code to a login
 * endpoint, then stores the returned token and user flags. A tap on the login button calls
 * login(), and an EYE_LOGIN_BY_WX event calls loginByWeChat(); both build parameters and hand them
 * to newDoLogin(), which posts the request and handles the response. The login tap resets the two
 * completion flags, and later IM_LOGIN_SUCCESS, IM_LOGIN_FAIL and UPDATE_USERINFO_FINISH events
 * set them and call checkUserToHomePage(). The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. The phone and password fields are prefilled from intent extras or from
 * saved preferences.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.NewLoginModel;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpClientUtils;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.KeyBoardUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity1 extends BaseWebViewActivity implements View.OnClickListener {
    public static final String TAG = LoginActivity1.class.getSimpleName();

    private EditText txtPassword, txtPhoneNum;
    private Button btnLogin;
    private TextView tvRegister, tvForgetPsw;
    private ImageView showPassword;
    private ImageView ivClose;
    private LinearLayout tvLoginByWX;
    private AlertDialog progressDialog;
    private UserManager userManager;
    private boolean isImLogin = false;
    /**
     * Receives the message sent 5000 ms after each login tap. handleMessage returns early when the
     * activity is finishing and otherwise does nothing more.
     */
    private Handler loginTimeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            boolean bFinishing = isFinishing();
            if (bFinishing)
                return;
        }
    };

    private User mUser;


    /**
     * Starts the screen with no "phone" or "psw" extras, so fillInfo falls back to the saved
     * USER_INFO preferences.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity1.class);
        context.startActivity(intent);
    }


    /**
     * Preferences file name and keys, shared by savePassword (writer) and fillInfo (reader).
     */
    private static final String USER_INFO = "USER_INFO";
    private static final String PHONE_NUM = "PHONE_NUM";
    private static final String PASSWORD = "PASSWORD";


    /**
     * True while the password is shown as plain text. It starts false to match the masking set in
     * initView.
     */
    private boolean isCheckedShow;

    /**
     * Writes both keys with apply(), which saves asynchronously. Passing null for a value removes
     * that key, so a later fillInfo reads the null default.
     */
    public static void savePassword(String phoneNum, String password) {
        SharedPreferences sp = EApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        sp.edit()
                .putString(PHONE_NUM, phoneNum)
                .putString(PASSWORD, password)
                .apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        BarTextColorUtils.StatusBarLightMode(this);
    }

    private void initView() {
        txtPhoneNum = (EditText) findViewById(R.id.phone);
        txtPassword = (EditText) findViewById(R.id.password);
        btnLogin = (Button) findViewById(R.id.login);
        tvRegister = (TextView) findViewById(R.id.newuser);
        tvForgetPsw = (TextView) findViewById(R.id.forgetpassword);
        tvLoginByWX = (LinearLayout) findViewById(R.id.wxlogin);
        showPassword = (ImageView) findViewById(R.id.show_password);
        ivClose = (ImageView) findViewById(R.id.iv_close);


        txtPhoneNum.setOnClickListener(this);
        txtPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPsw.setOnClickListener(this);
        tvLoginByWX.setOnClickListener(this);
        isCheckedShow = false;
        showPassword.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());


        // Must run after the views are looked up, because it writes into both fields.
        fillInfo(txtPhoneNum, txtPassword);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    public void onClick(View v) {
        if (v == btnLogin) {
            // Both login paths clear the completion flags before the request, so events from an
            // earlier attempt cannot count toward this one.
            hasLoginIMFinished = false;
            hasUpdateUserInfoFinished = false;
            // Arms the 5000 ms message. onDestroy removes it if it is still pending.
            loginTimeOutHandler.sendEmptyMessageDelayed(0, 5000);
            login();
        } else if (v == tvLoginByWX) {
            hasLoginIMFinished = false;
            hasUpdateUserInfoFinished = false;
            loginTimeOutHandler.sendEmptyMessageDelayed(0, 5000);
            // The WeChat request itself is sent by loginByWeChat, once an EYE_LOGIN_BY_WX event
            // carrying the code arrives.
            loginByWX();
        } else if (v == tvRegister) {
            Intent intent = new Intent(LoginActivity1.this, RegisterActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so returning from registration
            // does not land here.
            finish();
        } else if (v == tvForgetPsw) {
            Intent intent = new Intent(LoginActivity1.this, LoginModify.class);
            startActivity(intent);
            finish();
        }else if (v == showPassword) {
            if (isCheckedShow) {
                txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPassword.setImageResource(R.drawable.ic_eye_close);
            } else {
                txtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPassword.setImageResource(R.drawable.ic_eye_open);
            }
            // Moves the cursor to the end of the text after the transformation switch. For
            // "abc123" the selection becomes index 6.
            txtPassword.setSelection(txtPassword.getText().toString().length());
            isCheckedShow = !isCheckedShow;
        } else if (v == ivClose) {
            // Closing uses the same route as Back, which goes to LoginPhoneActivity.
            onBackPressed();
        } else if (v == txtPassword) {
            // Tapping an input field hides the soft keyboard only if it is currently shown.
            if (KeyBoardUtil.isSoftShowing(LoginActivity1.this)) {
                KeyBoardUtil.hideKeyBoard(txtPassword, LoginActivity1.this);
            }
        } else if (v == txtPhoneNum) {
            if (KeyBoardUtil.isSoftShowing(LoginActivity1.this)) {
                KeyBoardUtil.hideKeyBoard(txtPhoneNum, LoginActivity1.this);
            }
        }
    }

    private void login() {
        final String url = AppNetConfig.gzkjLoginURL;
        final String phone = txtPhoneNum.getText().toString().trim();
        final String pw = txtPassword.getText().toString().trim();
        // Sent as "v", for example "Android:" followed by the app's version name.
        final String version = "Android:" + APPUtil.getVersionName(EApplication.getContext());
        // Both values are trimmed, so whitespace-only input counts as empty. In that case no
        // dialog is shown and no request is sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pw)) {
            Toast.makeText(LoginActivity1.this, R.string.acount_password_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        HttpParams params = new HttpParams();
        params.put("pw", pw);
        params.put("phone", phone);
        params.put("v", version);
        // false selects the password branch of the success handler, which keeps the phone number.
        newDoLogin(url, params, false);
    }

    /**
     * The progress dialog is shown before anything else, so each exit path must call cancelDialog.
     */
    private void newDoLogin(String url, HttpParams params, boolean wxLogin) {
        showProgressDialog(EApplication.getStringRes(R.string.logining_text));
        // With no network, the dialog is closed again right away and no request is made.
        if (!NetConnectTools.isNetworkAvailable(LoginActivity1.this)) {
            ToastUtil.show(LoginActivity1.this, EApplication.getStringRes(R.string.net_error_tip));
            cancelDialog();
            return;
        }

        HttpManager.post(url).params(params).execute(new SimpleCallBack<NewLoginModel>() {
            @Override
            public void onError(ApiException e) {
                cancelDialog();
                // A toast is shown only for a non-empty error message. A null or empty message
                // just closes the dialog.
                if (e.getMessage() != null && e.getMessage().length() > 0) {
                    Toast.makeText(LoginActivity1.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(NewLoginModel response) {
                // Kept in fields and also passed to updateUserInfoNew.
                flag = response.getFlag();
                flagx = response.getFlagx();
                String token = response.getToken();
                String name = response.getId();

                SharedPreferences sp = EApplication.getContext().getSharedPreferences("Token", MODE_PRIVATE);
                // commit() writes synchronously, so the token is stored before the calls that
                // follow run.
                sp.edit().putString("token", token).commit();

                HttpClientUtils.init(EApplication.getInstance());
                EApplication.getInstance().updateUserInfoNew(flagx, flag, name, token);
                // Records "login" under "first" in the "isFirst" preferences.
                LoginActivity1.this.getSharedPreferences("isFirst", MODE_PRIVATE).edit().putString("first", "login").commit();

                LoginActivity1.this.saveCookieForWebView();
                // The password path keeps only the trimmed phone number and removes the stored
                // password. The WeChat path removes both keys.
                if (!wxLogin) {
                    String phoneNum = txtPhoneNum.getText().toString().trim();
                    String password = txtPassword.getText().toString().trim();
                    savePassword(phoneNum, null);
                } else {
                    savePassword(null, null);
                }
            }
        });
    }

    private int flag;
    private int flagx;

    private void toLocalIndexActivity() {
        Intent intent = new Intent(LoginActivity1.this, LocalIndexActivity2.class);
        startActivity(intent);
        finish();
    }

    /**
     * The dialog is created once and reused. Because it is not cancelable, only cancelDialog
     * dismisses it.
     */
    private void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(LoginActivity1.this);
            progressDialog.setCancelable(false);
        }
        // Centers the dialog window when its attributes are available.
        final Window window = (progressDialog == null) ? null : progressDialog.getWindow();
        if (progressDialog != null && window != null) {
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            if (windowParams != null) {
                windowParams.gravity = android.view.Gravity.CENTER;
            }
        }
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    private void cancelDialog() {
        // Skipped while finishing or when nothing is showing, so repeated calls (for example a
        // network failure followed by an IM event) do nothing extra.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(LoginActivity1.this, LoginPhoneActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        switch (event) {
            case EYE_LOGIN_BY_WX:
                Log.d(TAG, "login by wechat!");
                loginByWeChat(event);
                break;

            // The IM result closes the dialog and marks the IM step done. checkUserToHomePage then
            // combines this with hasUpdateUserInfoFinished.
            case IM_LOGIN_SUCCESS: {
                LogUtil.e("hasLoginIMFinished---", "" + hasLoginIMFinished);
                cancelDialog();
                hasLoginIMFinished = true;
                LogUtil.e("hasLoginIMFinished Im登录成功---", "" + hasLoginIMFinished);
                checkUserToHomePage();
            }
            break;
            // Marks the user-info update done without touching the dialog.
            case UPDATE_USERINFO_FINISH: {
                LogUtil.e("hasUpdateUserInfoFinished---", "" + hasUpdateUserInfoFinished);
                hasUpdateUserInfoFinished = true;
                LogUtil.e("hasUpdateUserInfoFinished 更新用户信息成功---", "" + hasUpdateUserInfoFinished);
                checkUserToHomePage();
            }
            break;
            // A failure also closes the dialog, but it leaves hasLoginIMFinished false before
            // checking.
            case IM_LOGIN_FAIL: {
                LogUtil.e("hasLoginIMFinished---", "" + hasLoginIMFinished);
                cancelDialog();
                hasLoginIMFinished = false;
                LogUtil.e("hasLoginIMFinished Im登录成功---", "" + hasLoginIMFinished);
                checkUserToHomePage();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Sends type "1", the version string and the event's WeChat id as "wxcode". true makes success
     * clear both saved values.
     */
    private void loginByWeChat(LoginEvent event) {
        String url = AppNetConfig.gzkjLoginByWX;
        HttpParams params = new HttpParams();
        params.put("type", "1");
        params.put("v", "Android:" + APPUtil.getVersionName(EApplication.getContext()));
        params.put("wxcode", event.getWxid());
        newDoLogin(url, params, true);
    }

    /**
     * Intent extras win only when both the phone and the password are non-empty. Otherwise the
     * saved values are used, and a missing key gives null, which leaves the field empty.
     */
    private void fillInfo(EditText txtPhoneNum, EditText txtPassword) {
        Intent intent = getIntent();
        String phoneText = intent.getStringExtra("phone");
        String passWord = intent.getStringExtra("psw");
        if (!TextUtils.isEmpty(phoneText) && !TextUtils.isEmpty(passWord)) {
            txtPhoneNum.setText(phoneText);
            txtPassword.setText(passWord);
        } else {
            SharedPreferences sp = EApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
            phoneText = sp.getString(PHONE_NUM, null);
            passWord = sp.getString(PASSWORD, null);
            txtPhoneNum.setText(phoneText);
            txtPassword.setText(passWord);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Removing the handler's messages drops a pending
        // 5000 ms message, so it is not delivered after destruction.
        EventBus.getDefault().unregister(this);
        loginTimeOutHandler.removeCallbacksAndMessages(null);
        finish();
    }
}
