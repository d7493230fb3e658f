/*
 * Runs a two-step password reset screen. In the first step the user enters an 11-character phone
 * number and solves a slider puzzle fetched from the server; a passed puzzle triggers an SMS code
 * request for that phone. In the second step the user enters the SMS code and a new password,
 * which are posted to the reset endpoint. The puzzle token in code flows from the puzzle fetch to
 * the distance check and then to the SMS request, so those calls must run in that order. A static
 * timestamp, timeFront, is set when an SMS is sent and drives both the 60-second resend block and
 * the button countdown. The step field and the overlay's visibility decide what Back does.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.SendShortMsgParams;
import com.alterex.eye.aayanhushijigouban.model.VerifyInfosBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.ResetPwdParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.VerifyCodeDialog;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.KeyBoardUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ViewGoneAnimationUtil;
import com.alterex.eye.aayanhushijigouban.view.DragImageView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主题：修改密码界面
 */

public class LoginModify extends BaseWebViewActivity implements
        View.OnClickListener {

    private static final String TAG = LoginModify.class.getSimpleName();
    /**
     * The phone, SMS code and new password inputs; commit reads all three, and the phone text is
     * also copied into mPhoneNumTv when the screen moves to step 2.
     */
    private EditText txtPhoneNum, txtVerifyNum, txtPassword;
    private Button btnCommit, btnPhoneNext;
    private ImageView showPassword, ivBack;
    /**
     * Tracks whether the password is currently shown in plain text; it starts false to match the
     * masking set in onCreate.
     */
    private boolean isCheckedShow;
    private boolean isLogined;
    /**
     * Holds 1 while the phone input is shown and 2 after a code was sent; hidePhoneShowCode sets
     * it to 2 and onBackPressed sets it back to 1.
     */
    private int step = 1;
    private LinearLayout mCinPhoneLl;
    private LinearLayout mCodeAndPasswordLL;
    private TextView mPhoneNumTv;

    // ------------------------滑动验证
    private DragImageView dragView;
    private RelativeLayout rl_container;
    /**
     * The width values are used only in onDrag, where their difference (310 - 55 = 255) scales the
     * drag value into the distance sent to the server.
     */
    private float BIGWIDTH = 310f;
    /**
     * Divides the server-supplied yHeight to get the ratio passed to dragView.setUp; for example,
     * a yHeight of 100 gives 100 / 200 = 0.5.
     */
    private float BIGHEGHT = 200f;
    private float SMALLWIDTH = 55f;
    private Float yHeight;
    /**
     * Puzzle token from the latest successful puzzle fetch; it is sent with both the distance
     * check and the SMS request, and each new fetch replaces it.
     */
    private String code;
    private ImageView iv_refresh;
    private TextView btnGetVerifyNum;
    /**
     * Main-looper handler, created lazily by runUIDelayed on its first use.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_modify2);
        txtPhoneNum = (EditText) findViewById(R.id.phone);
        txtVerifyNum = (EditText) findViewById(R.id.cin_code_tv);
        // The SMS code input accepts at most 6 characters.
        txtVerifyNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        txtPassword = (EditText) findViewById(R.id.cin_pw_tv);
        showPassword = (ImageView) findViewById(R.id.show_password);
        btnGetVerifyNum = (TextView) findViewById(R.id.adopt);
        btnCommit = (Button) findViewById(R.id.btn_code_next_step);
        btnPhoneNext = (Button) findViewById(R.id.btn_phonr_next_step);
        ivBack = findViewById(R.id.topBar_back_textView);
        mCinPhoneLl = findViewById(R.id.cin_phone_ll);
        mCodeAndPasswordLL = findViewById(R.id.code_password_item);
        mPhoneNumTv = findViewById(R.id.phone_num_tv);
        rl_container = findViewById(R.id.rl_container);
        rl_container.setOnClickListener(this);
        dragView = findViewById(R.id.dragView);
        dragView.setOnClickListener(this);
        iv_refresh = findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);

        txtPhoneNum.setOnClickListener(this);
        btnPhoneNext.setOnClickListener(this);
        txtVerifyNum.setOnClickListener(this);
        txtPassword.setOnClickListener(this);
        isCheckedShow = false;
        showPassword.setOnClickListener(this);
        btnGetVerifyNum.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The password starts masked, which matches isCheckedShow being false.
        txtPassword.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        isLogined = getIntent().getBooleanExtra("isLogined", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The resend text button and the phone-step button share one path: the local phone and
            // cooldown check must pass before the puzzle overlay opens.
            case R.id.adopt:
            case R.id.btn_phonr_next_step:
                if (!verifyPhoneLocal()) {
                    return;
                }
                showVerifyDialog();
                break;
            case R.id.btn_code_next_step:
                commit();
                break;
            case R.id.topBar_back_textView:
                onBackPressed();
                break;
            // The refresh icon skips the local check and fetches a fresh puzzle into the already
            // visible overlay.
            case R.id.iv_refresh:
                showVerifyDialog();
                break;
            case R.id.show_password:
                if (!isCheckedShow) {
                    txtPassword
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    showPassword.setImageResource(R.drawable.ic_eye_open);
                } else {
                    txtPassword
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    showPassword.setImageResource(R.drawable.ic_eye_close);
                }
                // Moves the cursor back to the end of the text, so switching between masked and
                // plain display leaves it after the last character.
                txtPassword.setSelection(txtPassword.getText().toString().length());
                isCheckedShow = !isCheckedShow;
                break;
            default:
                break;
        }

    }

    /**
     * 功能：本地 验证手机号码是否是11位，并检查重新获取验证码的倒计时
     */
    private Boolean verifyPhoneLocal() {
        // Only emptiness and an exact length of 11 are checked here; the content of the phone
        // number is not inspected.
        String phone = txtPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(EApplication
                    .getStringRes(R.string.first_cin_phone));
            return false;
        } else if (phone.length() != 11) {
            ToastUtil.show(getResources().getString(
                    R.string.cin_phone_right));
            return false;
        } else {
            long ct = System.currentTimeMillis();
            long dat = 60 * 1 * 1000;
            // Seconds left in the resend block since the last code was sent; for example, 15,500
            // ms after timeFront gives (60000 - 15500) / 1000 = 44. While timeFront is 0 the
            // result is far below zero, so the check passes.
            long secondsCD = (timeFront + dat - ct) / 1000;
            if (secondsCD > 0) {
                ToastUtil.show(EApplication.getStringRes(R.string.reget_code_tip, secondsCD));
                return false;
            }
            if (KeyBoardUtil.isSoftShowing(this)) {
                KeyBoardUtil.hideKeyBoard(txtPhoneNum, this);
            }
            return true;
        }
    }

    /**
     * 弹出滑动验证弹窗
     */
    private void showVerifyDialog() {
        // The overlay becomes visible before the request finishes; if the fetch fails or the error
        // field is not -1, the overlay stays visible without new images.
        rl_container.setVisibility(View.VISIBLE);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/open/app/slidingVerification")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        VerifyInfosBean verifyInfosBean = new Gson().fromJson(s, VerifyInfosBean.class);
                        Integer error = verifyInfosBean.getError();
                        if (error == -1) {
                            VerifyInfosBean.DataBean data = verifyInfosBean.getData();
                            code = data.getCode();
                            yHeight = data.getYHeight();
                            // Converts the server's vertical offset into a ratio of the big
                            // image's height, which dragView.setUp takes as its last argument.
                            float r = yHeight / BIGHEGHT;

                            Bitmap bigBitmap = ImageUtil.stringBase64ToBitmap(data
                                    .getBigImage());
                            Bitmap smallBitmap = ImageUtil.stringBase64ToBitmap(data
                                    .getSmallImage());

                            // The puzzle is only set up when both Base64 images decode; if either
                            // fails, dragView keeps what it showed before.
                            if (bigBitmap != null && smallBitmap != null) {
                                dragView.setUp(bigBitmap, smallBitmap, bigBitmap, r);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });

        // The listener is replaced on every call, so each drag end sends exactly one distance
        // check for the current token.
        dragView.setDragListenner(new DragImageView.DragListenner() {
            @Override
            public void onDrag(float x) {
                //移动的距离等到大图移动距离
                int bigChangeX = (int) (x * (BIGWIDTH - SMALLWIDTH));
                verifySlideDistance("" + bigChangeX);

            }
        });
    }

    /**
     * Posts a runnable to the main thread after a delay, reusing one lazily created Handler for
     * all calls.
     */
    public void runUIDelayed(Runnable runable, int millis) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(runable, millis);

    }

    /**
     * 校验滑动距离
     *
     * @param slideDistance 滑块移动距离
     */
    private void verifySlideDistance(String slideDistance) {
        // Sends the current token with the distance; the server's error field picks the branch
        // below.
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/open/app/isValidationPassed")
                .params("code", code)
                .params("slidingDistance", slideDistance)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);
                        Integer error = generalBean.getError();
                        if (error != null) {
                            // Error -1 shows the pass state, then after 2000 ms resets the slider,
                            // hides the overlay and requests the SMS code with the same token and
                            // distance.
                            if (error == -1) {
                                dragView.ok();
                                //延迟2000毫秒执行
                                runUIDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dragView.reset();
                                        rl_container.setVisibility(View.GONE);
                                        getVerifyNum(slideDistance);
                                    }
                                }, 2000);
                            } else if (error == 6) {
                                dragView.fail();
                                //获取新的验证信息
                                showVerifyDialog();
                            } else if (error == 7) {
                                dragView.fail();
                                ToastUtil.show(generalBean.getMsg());
                                rl_container.setVisibility(View.GONE);

                            } else if (error == 8) {
                                dragView.fail();

                            } else {
                                dragView.fail();

                            }
                        } else {
                            dragView.fail();

                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * 验证通过获得短信验证码
     *
     * @param slideDistance 滑块移动距离
     */
    private void getVerifyNum(String slideDistance) {
        // Built only after a passed puzzle check, because the request carries the token and the
        // distance that passed it.
        SendShortMsgParams sendShortMsgParams = new SendShortMsgParams();
        sendShortMsgParams.setCode(code);
        //1修改密码
        sendShortMsgParams.setType("1");
        sendShortMsgParams.setSlidingDistance(slideDistance);
        sendShortMsgParams.setPhone(txtPhoneNum.getText().toString().trim());
        HttpManager.post(AppNetConfig.domainName + "/newdeparture/open/app/sendShortMsgCode")
                .upJson(GsonTools.createGsonString(sendShortMsgParams))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);
                        Integer error = generalBean.getError();
                        // On -1, the send time is stored, the countdown starts, the phone is
                        // copied into the step-2 label and the view switches to step 2; any other
                        // value only shows the server message.
                        if (error == -1) {
                            //获取验证码成功
                            timeFront = System.currentTimeMillis();
                            count60s();
                            mPhoneNumTv.setText(txtPhoneNum.getText()
                                    .toString());
                            hidePhoneShowCode();
                            ToastUtil.show("验证码发送成功");
                        } else {
                            ToastUtil.show(generalBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }


    /**
     * Posts the phone for a check. Error 101 goes on to request a code through getCode, errors 1
     * and 102 show the server message, and other values do nothing.
     */
    private void verifyPhoneNum(final String phone) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        HttpManager.post(AppNetConfig.gzkjVerifyPhoneNum)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        JsonObject jsonObject = (JsonObject) new JsonParser().parse(s);
                        if (jsonObject != null) {
                            int error = jsonObject.get("error").getAsInt();
                            String msg = jsonObject.get("msg").getAsString();
                            if (error == 1) {
                                ToastUtil.show(LoginModify.this, msg);
                            } else if (error == 101) {
                                String url = AppNetConfig.gzkjVerifyURL;
                                HttpParams params = new HttpParams();
                                params.put("phone", phone);
                                getCode(phone, url, params);
                            } else if (error == 102) {
                                ToastUtil.show(LoginModify.this, msg);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                });
    }


    /**
     * Adds type 1 to the caller's params and posts them. Any successful response shows its
     * message; an error of -1 also starts the cooldown and switches to step 2.
     */
    private void getCode(String phone, String url, HttpParams params) {
        params.put("type", "1");
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Toast.makeText(LoginModify.this, e.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSON.parseObject(string);
                int error = jsonObject.getIntValue("error");
                String msg = jsonObject.getString("msg");
                if (error == -1) {
                    timeFront = System.currentTimeMillis();
                    count60s();
                    mPhoneNumTv.setText(txtPhoneNum.getText()
                            .toString());
                    hidePhoneShowCode();
                }
                Toast.makeText(LoginModify.this, msg,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Opens a VerifyCodeDialog whose getNewVerifyNum callback posts the params with the entered
     * image code and type 1. An empty image code sends nothing, and the getVerifyNum callback does
     * nothing.
     */
    private void newInter(final String phone, final String url, final HttpParams params) {
        VerifyCodeDialog.GetVerifyNum verifyNumListener = new VerifyCodeDialog.GetVerifyNum() {
            @Override
            public void getVerifyNum(String phone, String imgCode) {
            }

            @Override
            public void getNewVerifyNum(String imgCode) {
                if (!TextUtils.isEmpty(imgCode)) {
                    params.put("imgcode", imgCode);
                    params.put("type", "1");
                    HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Toast.makeText(LoginModify.this, e.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void onSuccess(String string) {
                            JSONObject jsonObject = JSON.parseObject(string);
                            int error = jsonObject.getIntValue("error");
                            String msg = jsonObject.getString("msg");
                            // Handled the same way as a successful response in getCode: the
                            // cooldown starts, the phone is copied and the view switches to step
                            // 2.
                            if (error == -1) {
                                timeFront = System.currentTimeMillis();
                                count60s();
                                mPhoneNumTv.setText(txtPhoneNum.getText()
                                        .toString());
                                hidePhoneShowCode();
                            }
                            Toast.makeText(LoginModify.this, msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };
        final VerifyCodeDialog mCode = new VerifyCodeDialog(this, R.style.radius_dialog);
        mCode.setGetVerifyNum(verifyNumListener);
        mCode.showDialog(phone, true);
    }

    /**
     * 功能：提交重置密码
     */
    private void commit() {
        String phoneNum = txtPhoneNum.getText().toString();
        String codeNum = txtVerifyNum.getText().toString();
        // Only the password is trimmed; the phone and the code are sent as typed, and any empty
        // field shows a toast instead of sending a request.
        String password = txtPassword.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(codeNum) &&
                !TextUtils.isEmpty(password)) {
            String url = AppNetConfig.domainName + "/newdeparture/eye/hospital/account/resetAccountPassword";
            ResetPwdParams resetPwdParams = new ResetPwdParams();
            resetPwdParams.setCode(codeNum);
            resetPwdParams.setPhone(phoneNum);
            resetPwdParams.setPwd(password);
            //请求重置密码数据
            newCommit(url, resetPwdParams);
        } else {
            Toast.makeText(this, R.string.not_empty, Toast.LENGTH_SHORT).show();
        }
    }

    private void newCommit(String url, ResetPwdParams params) {
        // The params are serialized with Gson into a JSON body. A server error of -1 means
        // success; any other value shows the server message, and transport errors show the
        // exception message.
        HttpManager.post(url).upJson(new Gson().toJson(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Toast.makeText(LoginModify.this, e.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSON.parseObject(string);
                int error = jsonObject.getIntValue("error");
                String msg = jsonObject.getString("msg");
                if (error == -1) {
                    ToastUtil.show("密码重置成功");
                    //跳转到登录页重新登录
                    toLogin(txtPhoneNum.getText().toString(), txtPassword.getText().toString());
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Opens the phone login screen with the phone in the extra "phone" and the password in the
     * extra "psw", plays a slide animation and finishes this screen so Back does not return to it.
     */
    private void toLogin(String phone, String password) {
        Intent intent = new Intent(this, LoginPhoneActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("psw", password);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_in_from_left,
                R.anim.anim_out_to_right);
        finish();

    }

    /**
     * Static, so the send time is shared by every instance of this screen while the process lives;
     * onDestroy resets it to 0.
     */
    private static long timeFront = 0;
    private Timer timer;

    /**
     * Ticks right away and then every second. Each tick recomputes the seconds left from timeFront
     * on the UI thread, shows them on the resend button and disables it. At zero the button gets
     * its default text and style back and the timer is cancelled and cleared.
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
                        long ct = System.currentTimeMillis();
                        long dat = 60 * 1 * 1000;
                        // Same formula as in verifyPhoneLocal, so the button label and the resend
                        // block always agree on the seconds left.
                        long secondsCD = (timeFront + dat - ct) / 1000;
                        if (secondsCD > 0) {
                            btnGetVerifyNum
                                    .setText(EApplication.getStringRes(
                                            R.string.reget_code,
                                            (secondsCD + "")));
                            btnGetVerifyNum.setClickable(false);
                            btnGetVerifyNum
                                    .setBackgroundResource(R.drawable.radius_rect_gray);
                            btnGetVerifyNum.setTextColor(EApplication
                                    .getColorRes(R.color.no_get_text_color));
                        } else {
                            btnGetVerifyNum.setText(R.string.get_code);
                            btnGetVerifyNum.setClickable(true);
                            btnGetVerifyNum
                                    .setBackgroundResource(R.drawable.radius_rect_green);
                            btnGetVerifyNum.setTextColor(EApplication
                                    .getColorRes(R.color.white));
                            // Clearing the field lets the next count60s call create a fresh Timer,
                            // since a cancelled Timer cannot schedule new tasks.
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
     * Switches to step 2, hides the keyboard if it is open and animates the phone block out and
     * the code and password block in, each over 500 ms.
     */
    private void hidePhoneShowCode() {
        step = 2;
        if (KeyBoardUtil.isSoftShowing(this)) {
            KeyBoardUtil.hideKeyBoard(txtPhoneNum, this);
        }

        ViewGoneAnimationUtil.with().viewChangeGoneBottomShowTop(mCinPhoneLl, mCodeAndPasswordLL, 500, 500);
    }

    @Override
    protected void onDestroy() {
        // Clearing the shared timestamp lets a new instance send a code without waiting.
        // Cancelling the timer stops further ticks from posting to the destroyed screen.
        timeFront = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the puzzle overlay, then returns from step 2 to step 1 with the
        // reverse animation, and only at step 1 finishes the screen.
        if (rl_container.getVisibility() == View.VISIBLE) {
            rl_container.setVisibility(View.GONE);
        } else {
            if (step == 2) {
                step = 1;
                ViewGoneAnimationUtil.with().viewChangeGoneTopShowBottom(mCodeAndPasswordLL,
                        mCinPhoneLl, 500, 500);
            } else {
                finish();
            }
        }
    }
}
