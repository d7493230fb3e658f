/*
 * Binds a phone number to a WeChat login that has no account, leading the user through three
 * panels: phone entry, SMS code entry and a completion screen. A phone number passes a local check
 * and then a server check that it is not yet bound; a slider puzzle is then fetched, and its drag
 * distance is verified before the SMS code is sent. The WeChat identity read from the launching
 * Intent is posted together with the phone and code, and the stored response later decides whether
 * the completion button opens a certification web page or saves the token and enters the main
 * screen. The static send time drives both the 60-second resend guard and the countdown label.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.SendShortMsgParams;
import com.alterex.eye.aayanhushijigouban.model.VerifyInfosBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatLoginResultBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.BindPhoneParams;
import com.alterex.eye.aayanhushijigouban.net.HttpClientUtils;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.KeyBoardUtil;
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

import java.util.Timer;
import java.util.TimerTask;

/**
 * 微信登陆没有账户号码则绑定登录
 */
public class LoginBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time in milliseconds of the last successful code send. It is static so it outlives this
     * instance, and it is reset to 0 in onDestroy; 0 means no resend wait applies.
     */
    private static long timeFront;
    private static final String USER_INFO = "USER_INFO";
    private static final String PHONE_NUM = "PHONE_NUM";
    private static final String PASSWORD = "PASSWORD";
    private ImageView mIvBackDiscover;

    private EditText mPhoneEt;
    private Button mBtnPhonrNextStep;
    private LinearLayout mCinPhoneLl;
    private EditText mCinCodeTv;
    private TextView mAdopt;
    private Button mBtnCodeNextStep;
    private LinearLayout mCinCodeLl;
    private ImageView mComplateIconIv;
    private TextView mComplateTv;
    private Button mBtnComplateNextStep;
    private RelativeLayout mComplateRl;
    /**
     * 1 = phone panel, 2 = code panel, 3 = completion panel; only onBackPressed branches on it.
     */
    private int step = 1;
    private RelativeLayout rl_container;
    private TextView mPhoneNumTv;
    private String unionId, openId, headImgUrl, nickname, sex, hospitalRole;
    private DragImageView dragView;
    private ImageView iv_refresh;
    /**
     * Puzzle code from the slider response, sent back with the drag distance when verifying and
     * again when requesting the SMS.
     */
    private String code;
    private Handler handler;
    /**
     * Vertical offset of the puzzle piece from the server; it is divided by BIGHEGHT to get the
     * scale handed to dragView.
     */
    private Float yHeight;
    /**
     * Puzzle and piece widths in the units the server expects for the slide distance; with 310 and
     * 55 the piece can travel 255.
     */
    private float BIGWIDTH = 310;
    private float BIGHEGHT = 200;
    private float SMALLWIDTH = 55;
    private Timer timer;
    /**
     * Raw JSON of the bind response, forwarded unchanged to the certification page as
     * loginInfoByWeb.
     */
    private String result;
    /**
     * Parsed bind response; it stays null until a bind request returns, so the completion button
     * does nothing before then.
     */
    private WeChatLoginResultBean modelLoginResult = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind_phone);
        initView();
        initData();
    }

    /**
     * Any missing extra leaves its field null, and that null is passed unchanged into
     * BindPhoneParams.
     */
    private void initData() {
        Intent intent = getIntent();
        unionId = intent.getStringExtra("unionId");
        openId = intent.getStringExtra("openId");
        headImgUrl = intent.getStringExtra("headImgUrl");
        nickname = intent.getStringExtra("nickname");
        sex = intent.getStringExtra("sex");
        hospitalRole = intent.getStringExtra("hospitalRole");
    }

    private void initView() {
        mIvBackDiscover = (ImageView) findViewById(R.id.iv_back_discover);
        mIvBackDiscover.setOnClickListener(this);

        mPhoneEt = (EditText) findViewById(R.id.phone_et);
        mBtnPhonrNextStep = (Button) findViewById(R.id.btn_phonr_next_step);
        mBtnPhonrNextStep.setOnClickListener(this);
        mCinPhoneLl = (LinearLayout) findViewById(R.id.cin_phone_ll);
        mCinCodeTv = (EditText) findViewById(R.id.cin_code_tv);
        mAdopt = (TextView) findViewById(R.id.adopt);
        mAdopt.setOnClickListener(this);
        mBtnCodeNextStep = (Button) findViewById(R.id.btn_code_next_step);
        mBtnCodeNextStep.setOnClickListener(this);
        mCinCodeLl = (LinearLayout) findViewById(R.id.cin_code_ll);
        mComplateIconIv = (ImageView) findViewById(R.id.complate_icon_iv);
        mComplateTv = (TextView) findViewById(R.id.complate_tv);
        mBtnComplateNextStep = (Button) findViewById(R.id.btn_complate_next_step);
        mBtnComplateNextStep.setOnClickListener(this);
        mComplateRl = (RelativeLayout) findViewById(R.id.complate_rl);
        mPhoneNumTv = (TextView) findViewById(R.id.phone_num_tv);
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        rl_container.setOnClickListener(this);
        dragView = (DragImageView) findViewById(R.id.dragView);
        dragView.setOnClickListener(this);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The get-code label and the phone next button share one path: a local check, then the
            // server binding check, which opens the slider when the number is free.
            case R.id.adopt://获取验证码
            case R.id.btn_phonr_next_step:
                if (verifyPhoneLocal()) {
                    verifyPhoneNum(mPhoneEt.getText().toString());
                }
                break;
            case R.id.btn_code_next_step:
                registerAndGetUserInfo();
                break;
            case R.id.btn_complate_next_step:
                if(modelLoginResult!=null){
                    // Account type is the hospital role minus one, or 3 when the role is null; for
                    // example role 3 gives type 2, and type 2 with state "-1" goes to
                    // certification instead of logging in.
                    Integer accountType = 3;
                    if(modelLoginResult.getData().getHospitalRole()==null){
                        accountType = 3;
                    }else {
                        accountType = modelLoginResult.getData().getHospitalRole()-1;
                    }
                    SPUtil.put("accountType", accountType);
                    if (accountType == 2 && "-1".equals(modelLoginResult.getData().getState())) {
                        Intent intent = new Intent().setClass(this, WebPageShellLoginWeb.class);
                        String urlRenzheng = KotlinConstantFileKt.getBaseRenzheng();
                        String memberId = modelLoginResult.getData().getToken();
                        String phone = mPhoneEt.getText().toString();
                        // The token is appended directly after the base URL with no separator
                        // added here, followed by the phone parameter.
                        urlRenzheng = urlRenzheng + memberId + "&phone=" + phone;
                        intent.putExtra("url", urlRenzheng);
                        intent.putExtra("showTitleLayout", false);
                        intent.putExtra("loginInfoByWeb", result);
                        // Request code 1 pairs with onActivityResult, which moves to the main
                        // screen when this page returns result code 2.
                        startActivityForResult(intent, 1);
                        return;
                    }
                    // commit writes the token synchronously, before the HTTP client is
                    // re-initialised and the main screen is started.
                    EApplication.getContext().getSharedPreferences("Token", MODE_PRIVATE).edit().putString("token",modelLoginResult.getData().getToken()).commit();
                    HttpClientUtils.init(EApplication.getInstance());
                    getSharedPreferences("isFirst", MODE_PRIVATE).edit().putString("first", "login").commit();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    if (!SharedPreferenceUtil.getBoolean(this, "firstSysMsg", false)) {
                        SharedPreferenceUtil.putBoolean(this, "firstSysMsg", true);
                    }
                    Log.e("看看这个是不是走到了", "登录返回个人信息");
                    // Passing null to putString removes the key, so this clears any stored phone
                    // and password.
                    savePassword(null, null);
                }

                break;
            case R.id.iv_back_discover:
                onBackPressed();
                break;
            case R.id.iv_refresh:
                showVerifyDialog();
                break;
            case R.id.rl_container:
                rl_container.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 保存密码
     *
     * @param phoneNum
     * @param password
     */
    private void savePassword(String phoneNum, String password) {
        EApplication.getInstance().getSharedPreferences(USER_INFO, MODE_PRIVATE).edit()
                .putString(PHONE_NUM, phoneNum)
                .putString(PASSWORD, password)
                .apply();
    }

    /**
     * With either field empty nothing happens and no message is shown; otherwise a non-cancelable
     * loading dialog is shown, which updateUserInfo dismisses on success or error.
     */
    private void registerAndGetUserInfo() {
        String phone = mPhoneEt.getText().toString();
        String code = mCinCodeTv.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            mLocalLoadingDialog.setCancelable(false);
            mLocalLoadingDialog.show();
            String appVersionName = APPUtil.getVersionName(EApplication.getContext());
            // Version tag sent to the server, for example "Android:1.2.0".
            String v = "Android:" + appVersionName;

            BindPhoneParams bindPhoneParams = new BindPhoneParams();
            bindPhoneParams.setV(v);
            bindPhoneParams.setPhone(phone);
            bindPhoneParams.setCode(code);
            bindPhoneParams.setUnionid(unionId);
            bindPhoneParams.setOpenid(openId);
            bindPhoneParams.setHeadImgUrl(headImgUrl);
            bindPhoneParams.setNickname(nickname);
            bindPhoneParams.setSex(sex);
            bindPhoneParams.setHospitalRole(hospitalRole);
            updateUserInfo(bindPhoneParams);
        }
    }

    /**
     * Returns true only for an 11-character number when no code was sent within the last 60
     * seconds, hiding the keyboard before it does.
     */
    private Boolean verifyPhoneLocal() {
        String phone = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(EApplication.getStringRes(R.string.first_cin_phone));
            return false;
        } else if (phone.length() != 11) {
            ToastUtil.show(getResources().getString(R.string.cin_phone_right));
            return false;
        } else {
            long getTime = timeFront + 60000; // 注册验证码时间
            long showTime = System.currentTimeMillis(); // 当前时间
            // Example: a code sent 15 s ago gives (60000 - 15000) / 1000 = 45, so a 45 s wait is
            // shown and false is returned. Integer division truncates, so in the last partial
            // second (for example 800 ms left) time is 0 and the check passes.
            long time = (getTime - showTime) / 1000;
            if (time > 0) { // 如果TIME的时间还没到60s，直接弹出，重复获取
                ToastUtil.show(EApplication.getStringRes(R.string.reget_code_tip, time));
                return false;
            }
            if (KeyBoardUtil.isSoftShowing(this)) {
                KeyBoardUtil.hideKeyBoard(mPhoneEt, this);
            }
            return true;
        }
    }

    /**
     * Shows the overlay at once and fetches a new puzzle; an error value of -1 marks success in
     * these responses. The drag listener is set again on every call.
     */
    private void showVerifyDialog() {
        rl_container.setVisibility(View.VISIBLE);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/open/app/slidingVerification").execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                VerifyInfosBean bean = gson.fromJson(s, VerifyInfosBean.class);
                if (bean.getError() == -1) {
                    VerifyInfosBean.DataBean data = bean.getData();
                    code = data.getCode();
                    yHeight = data.getYHeight();

                    // Example: a yHeight of 100 gives 100 / 200 = 0.5.
                    float scale = yHeight / BIGHEGHT;
                    Bitmap bigBitmap = ImageUtil.stringBase64ToBitmap(data.getBigImage());
                    Bitmap smallBitmap = ImageUtil.stringBase64ToBitmap(data.getSmallImage());
                    // If either image fails to decode, the previous puzzle stays on screen.
                    if (bigBitmap != null && smallBitmap != null) {
                        dragView.setUp(bigBitmap, smallBitmap, bigBitmap, scale);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
        dragView.setDragListenner(new DragImageView.DragListenner() {
            @Override
            public void onDrag(float scale) {
                // The drag scale is the fraction of the travel; for example 0.5 * 255 = 127.5,
                // truncated to 127.
                int x = (int) (scale * (BIGWIDTH - SMALLWIDTH));
                verifySlideDistance(x + "");
            }
        });
    }

    /**
     * Server result codes: -1 passes and, after 2 seconds, resets the puzzle, hides the overlay
     * and requests the SMS with the same distance; 6 fetches a fresh puzzle; 7 shows the server
     * message and closes the overlay; any other value or a null code only marks the drag as
     * failed.
     */
    private void verifySlideDistance(final String slideDistance) {
        GetRequest x = HttpManager.get(AppNetConfig.domainName + "/newdeparture/open/app/isValidationPassed").params("code", code)
                .params("slidingDistance", slideDistance);
        x.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                GeneralBean bean = gson.fromJson(s, GeneralBean.class);
                Integer error = bean.getError();
                if (error != null) {
                    if (error == -1) {
                        dragView.ok();
                        // The delay leaves the success state visible before the overlay is hidden.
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
                        showVerifyDialog();
                    } else if (error == 7) {
                        dragView.fail();
                        ToastUtil.show(bean.getMsg());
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
     * The handler is created on first use on the main looper, so the runnable runs on the UI
     * thread whichever thread calls this.
     */
    public void runUIDelayed(Runnable r, int delaytime) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(r, delaytime);
    }

    /**
     * Sends the puzzle code, type "-3", the slide distance and the trimmed phone. On -1 it records
     * the send time, starts the countdown, shows the number on the code panel and switches to that
     * panel; otherwise it shows the server message.
     */
    public void getVerifyNum(String slideDistance) {
        String url = AppNetConfig.domainName + "/newdeparture/open/app/sendShortMsgCode";
        SendShortMsgParams params = new SendShortMsgParams();
        params.setCode(code);
        params.setType("-3");
        params.setSlidingDistance(slideDistance);
        params.setPhone(mPhoneEt.getText().toString().trim());
        PostRequest r = HttpManager.post(url).upJson(GsonTools.createGsonString(params));
        r.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                GeneralBean bean = gson.fromJson(s, GeneralBean.class);
                Integer error = bean.getError();
                if (error == -1) {
                    timeFront = System.currentTimeMillis();
                    count60s();
                    mPhoneNumTv.setText(mPhoneEt.getText().toString());
                    hidePhoneShowCode();
                    ToastUtil.show("验证码发送成功");
                } else {
                    ToastUtil.show(bean.getMsg());
                }


            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void verifyPhoneNum(String phone) { // 验证手机号是否已被绑定
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("wx", "1");
        GetRequest x = HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/account/checkBindPhone").params(params);
        x.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {

                JsonParser parser = new JsonParser();
                JsonObject json = (JsonObject) parser.parse(s);
                if (json != null) {
                    int error = json.get("error").getAsInt();
                    // A data value of 1 means the number is not yet bound and opens the slider;
                    // any other value means it is already bound.
                    if (json.get("data").getAsInt() == 1) {
                        //未被绑定
                        showVerifyDialog();
                    } else {
                        //被绑定
                        ToastUtil.show(LoginBindPhoneActivity.this, "手机号已被其它账号绑定");
                    }
                }

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Adds type "2" and posts the params. On success it handles -1 like getVerifyNum, and it shows
     * the server message whether or not the send succeeded; network errors show their message.
     */
    private void getCode(String url, HttpParams params) {
        params.put("type", "2");
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Toast.makeText(LoginBindPhoneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s) {
                JsonParser parser = new JsonParser();
                JsonObject json = (JsonObject) parser.parse(s);
                int error = json.get("error").getAsInt();
                String msg = json.get("msg").getAsString();
                if (error == -1) {
                    timeFront = System.currentTimeMillis();
                    count60s();
                    mPhoneNumTv.setText(mPhoneEt.getText().toString());
                    hidePhoneShowCode();
                }

                Toast.makeText(LoginBindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 60秒倒计时
     */
    private void count60s() {
        // Ticks every second starting immediately. Each tick moves to the UI thread and recomputes
        // the remaining seconds from timeFront, so the label stays right even when ticks arrive
        // late. At 0 it restores the label and cancels the timer, nulling it because a cancelled
        // Timer cannot schedule again.
        if (timer == null) {
            timer = new Timer();
        }
        // A call while the timer is still running adds a second task to the same timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long getTime = timeFront + 60000; // 注册验证码时间
                        long showTime = System.currentTimeMillis(); // 当前时间
                        long time = (getTime - showTime) / 1000; // 显示到UI上的时间
                        if (mAdopt == null) {
                            mAdopt = (TextView) findViewById(R.id.adopt);
                        }
                        if (time > 0) {
                            mAdopt.setText(EApplication.getStringRes(R.string.reget_code, time));
                            mAdopt.setClickable(false);
                            mAdopt.setBackgroundResource(R.drawable.radius_rect_gray);
                            mAdopt.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                        } else {
                            mAdopt.setText(R.string.get_code);
                            mAdopt.setClickable(true);
                            mAdopt.setTextColor(EApplication.getColorRes(R.color.white));
                            mAdopt.setBackgroundResource(R.drawable.radius_rect_green);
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
     * 上传用户信息
     */
    private void updateUserInfo(BindPhoneParams bindPhoneParams) {
        // Posts the bind params as JSON. The response is stored both raw and parsed for the
        // completion button, and only an error of -1 moves on to the completion panel.
        String url = AppNetConfig.domainName + "/newdeparture/eye/hospital/account/v2/wxLoginBindPhone";
        Gson gson = new Gson();
        PostRequest syncLoginBgPost = HttpManager.post(url).upJson(gson.toJson(bindPhoneParams));
        syncLoginBgPost.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                mLocalLoadingDialog.dismiss();
                Gson gson = new Gson();
                result = s;
                modelLoginResult = gson.fromJson(result, WeChatLoginResultBean.class);
                if (modelLoginResult.getError() == -1) {
                    ToastUtil.show(getResources().getString(R.string.bind_phone_success));
                    hideCodeShowComplate();
                } else {
                    ToastUtil.show(modelLoginResult.getMsg());
                }

            }

            @Override
            public void onError(ApiException e) {
                mLocalLoadingDialog.dismiss();

            }
        });


    }

    /**
     * 隐藏上面的手机号界面，显示下面的验证码界面
     */
    private void hidePhoneShowCode() {
        // Step 2 makes the back key return to the phone panel instead of leaving.
        step = 2;
        // 收起输入法
        if (KeyBoardUtil.isSoftShowing(this)) {
            KeyBoardUtil.hideKeyBoard(mPhoneEt, this);
        }
        //清空验证码（避免上次输入过有缓存）
        mCinCodeTv.setText("");
        // 显示验证码布局
        ViewGoneAnimationUtil.with().viewChangeGoneBottomShowTop(mCinPhoneLl, mCinCodeLl, 500, 500);

    }

    /**
     * 隐藏验证码界面，显示完成界面
     */
    private void hideCodeShowComplate() {
        // The back arrow is hidden here; the back key at step 3 leaves for the phone login screen.
        step = 3;
        mIvBackDiscover.setVisibility(View.GONE);
        ViewGoneAnimationUtil.with().viewChangeGoneBottomShowTop(mCinCodeLl, mComplateRl, 500, 500);
    }

    @Override
    public void onBackPressed() {
        // From the code panel, back animates to the phone panel; from any other step it opens
        // LoginPhoneActivity with a slide-to-the-right animation and finishes.
        if (step == 2) {
            step = 1;
            ViewGoneAnimationUtil.with().viewChangeGoneTopShowBottom(mCinCodeLl, mCinPhoneLl, 500, 500);
        } else {
            step = 1;
            startActivity(new Intent(this, LoginPhoneActivity.class));
            overridePendingTransition(R.anim.anim_in_from_left, R.anim.anim_out_to_right);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the static send time stops a new instance from inheriting the wait, and
        // cancelling the timer stops ticks from updating views after destroy.
        timeFront = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from request 1 closes this screen; any other result leaves the
        // completion panel showing.
        if (requestCode == 1 && resultCode == 2) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
