/*
 * Runs a three-step phone registration screen: the user enters an 11-digit number, passes a slider
 * puzzle whose drag distance the server checks, gets an SMS code, submits code and password, and
 * then logs in. The field step records which panel is showing, and onBackPressed uses it to go
 * back one panel or leave for the login screen. The static timeFront holds the time of the last
 * successful SMS send, and verifyPhoneLocal and count60s both compute a 60-second resend countdown
 * from it. The puzzle id stored in code by showVerifyDialog is sent again by verifySlideDistance
 * and getVerifyNum, so the image fetch must succeed before a drag can be checked. After login,
 * LoginEvent callbacks set completion flags and call checkUserToHomePage.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.SendShortMsgParams;
import com.alterex.eye.aayanhushijigouban.model.VerifyInfosBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatLoginResultBean;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpClientUtils;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.VerifyCodeDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.KeyBoardUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ViewGoneAnimationUtil;
import com.alterex.eye.aayanhushijigouban.view.DragImageView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.StringReader;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewRegistActivity extends BaseWebViewActivity implements View.OnClickListener, DialogManager.DialogListener {

    private ImageView mIvBackDiscover;
    private EditText mPhoneEt;
    private LinearLayout mCinPhoneLl;//输入手机号的ll
    private TextView mPhoneNumTv;//显示手机号验证号
    private EditText mCinCodeTv;//输入验证码
    private TextView mAdopt;
    private EditText mCinPwTv;//输入密码
    private RelativeLayout mComplateRL;
    private Button mBtnPhonrNextStep;
    /**
     * Current panel: 1 is phone entry, 2 is code and password, 3 is the finished panel.
     * hidePhoneShowCode and hideCodeShowComplate move it forward, and onBackPressed sets it back
     * to 1.
     */
    private int step = 1;
    private Button mBtnCodeNextStep;
    private LinearLayout mCodeAndPasswordLL;
    private ImageView mShowPWIv;
    /**
     * True while the password is shown as plain text. Each tap on the eye icon flips it.
     */
    private boolean isCheckedShow = false;
    /**
     * Static, so every instance shares the last send time and it outlives the activity object.
     * onDestroy sets it to 0, and a value of 0 gives a large negative remaining time, so resending
     * is allowed at once.
     */
    private static long timeFront;
    /**
     * Created lazily by count60s. It is cancelled and set to null when the countdown reaches zero
     * or the activity is destroyed.
     */
    private Timer timer;
    private Button mComplateBtn;
    private RelativeLayout rl_container;
    private DragImageView dragView;
    private ImageView iv_refresh;
    /**
     * Puzzle id returned with the slider images. The same value goes back to the server in the
     * distance check and the SMS request.
     */
    private String code;
    /**
     * Vertical offset of the puzzle piece, in the server image's units. Divided by BIGHEGHT to get
     * a ratio the drag view can apply at its own size.
     */
    private Float yHeight;
    /**
     * BIGWIDTH, BIGHEGHT and SMALLWIDTH are the background and piece sizes the server coordinates
     * assume. The drag fraction is scaled by BIGWIDTH minus SMALLWIDTH (255), and yHeight is
     * divided by BIGHEGHT (200).
     */
    private float BIGWIDTH = 310;
    private float BIGHEGHT = 200;
    private float SMALLWIDTH = 55;
    /**
     * Created on first use by runUIDelayed and bound to the main looper, so posted runnables
     * always run on the UI thread.
     */
    private Handler handler;
    private int flag;
    private int flagx;


    /**
     * Starts the screen with no extras. Every run begins on step 1 with an empty form.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NewRegistActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The guard avoids a second registration of the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        mIvBackDiscover = (ImageView) findViewById(R.id.iv_back_discover);
        mIvBackDiscover.setOnClickListener(this);
        //第一步
        mPhoneEt = (EditText) findViewById(R.id.phone_et);
        mBtnPhonrNextStep = (Button) findViewById(R.id.btn_phonr_next_step);
        mBtnPhonrNextStep.setOnClickListener(this);
        //第二步
        mCinPhoneLl = (LinearLayout) findViewById(R.id.cin_phone_ll);
        mPhoneNumTv = (TextView) findViewById(R.id.phone_num_tv);
        mCinCodeTv = (EditText) findViewById(R.id.cin_code_tv);
        mAdopt = (TextView) findViewById(R.id.adopt);
        mAdopt.setOnClickListener(this);
        mCinPwTv = (EditText) findViewById(R.id.cin_pw_tv);
        mBtnCodeNextStep = (Button) findViewById(R.id.btn_code_next_step);
        mBtnCodeNextStep.setOnClickListener(this);
        mCodeAndPasswordLL = (LinearLayout) findViewById(R.id.code_password_item);
        //第三步
        mComplateRL = (RelativeLayout) findViewById(R.id.complate_rl);
        mShowPWIv = (ImageView) findViewById(R.id.show_password);
        mShowPWIv.setOnClickListener(this);
        mComplateBtn = (Button) findViewById(R.id.btn_complate_next_step);
        mComplateBtn.setOnClickListener(this);
        //图片拖动
        rl_container = findViewById(R.id.rl_container);
        rl_container.setOnClickListener(this);
        dragView = findViewById(R.id.dragView);
        dragView.setOnClickListener(this);
        iv_refresh = findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_discover://回退
                onBackPressed();
                break;

            case R.id.btn_phonr_next_step:
                // Both "next" on step 1 and the resend link on step 2 go through the same local
                // check, so a running countdown blocks either from opening a new puzzle.
                if (verifyPhoneLocal()) {
                    showVerifyDialog();
                }
                break;

            case R.id.btn_code_next_step:
                register();
                break;

            case R.id.btn_complate_next_step:
                // Logs in with the phone from step 1 and the password still in the step 2 field,
                // both trimmed.
                toLogin(mPhoneEt.getText().toString().trim(), mCinPwTv.getText().toString().trim());
                break;

            case R.id.show_password:
                if (!isCheckedShow) {
                    //显示密码
                    mCinPwTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mShowPWIv.setImageResource(R.drawable.ic_eye_open);
                } else {
                    //隐藏密码
                    mCinPwTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mShowPWIv.setImageResource(R.drawable.ic_eye_close);
                }
                // Moves the cursor back to the end of the text after the transformation method is
                // swapped.
                mCinPwTv.setSelection(mCinPwTv.getText().toString().length());
                isCheckedShow = !isCheckedShow;
                break;

            case R.id.adopt:

                //再次获取验证码操作，进行再次弹窗
                if (verifyPhoneLocal()) {
                    showVerifyDialog();
                }
                break;
            case R.id.rl_container:
            // Only hides the overlay. No server call is made, and code keeps the last puzzle id.
            rl_container.setVisibility(View.GONE);
                break;
            case R.id.iv_refresh:
                //显示滑块验证码
                showVerifyDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false after showing a toast for the first failing check: empty input, a length other
     * than 11, or a resend countdown still running. Only the length is checked here;
     * NumUtils.verifyPhoneNum is applied later, at registration.
     */
    private Boolean verifyPhoneLocal() {
        Boolean flag = false;
        String phone = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(EApplication.getStringRes(R.string.first_cin_phone));
            return flag;
        }
        if (phone.length() != 11) {
            ToastUtil.show(getResources().getString(R.string.cin_phone_right));
            return flag;
        }
        long callCodeTime = System.currentTimeMillis();
        // Seconds left before another send is allowed, truncated by integer division. For example,
        // if the SMS went out 15 s ago, (60000 − 15000) / 1000 = 45. With 400 ms left the result
        // is 0, so the check passes.
        long reGetCode = (timeFront + 60 * 1000 - callCodeTime) / 1000;
        if (reGetCode > 0) {
            ToastUtil.show(EApplication.getStringRes(R.string.reget_code_tip, reGetCode));
            return flag;
        }
        // Hides the keyboard so it does not cover the slider overlay about to be shown.
        if (KeyBoardUtil.isSoftShowing(this)) {
            KeyBoardUtil.hideKeyBoard(mPhoneEt, this);
        }
        flag = true;
        return flag;
    }

    /**
     * 显示滑块验证码并加载验证图片
     */
    private void showVerifyDialog() {
        //显示滑块验证码
        rl_container.setVisibility(View.VISIBLE);
        //获取验证码和图片
        HttpManager.get(AppNetConfig.slidingVerification).execute(new SimpleCallBack<String>() {
            // Runs when the puzzle request succeeds. Error -1 means success, the same convention
            // used by every response in this screen. On any other value the overlay stays visible
            // with its previous images.
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                VerifyInfosBean verifyBean = gson.fromJson(s, VerifyInfosBean.class);
                if (verifyBean.getError() == -1) {
                    VerifyInfosBean.DataBean data = verifyBean.getData();
                    // Kept for the later distance check and SMS request, which must send back the
                    // id of this same puzzle.
                    code = data.getCode();
                    yHeight = data.getYHeight();
                    //获取控件的比例
                    float yRatio = yHeight / BIGHEGHT;
                    String bigImage = data.getBigImage();
                    String smallImage = data.getSmallImage();
                    //背景图片：base64数据
                    Bitmap bigBitmap = ImageUtil.stringBase64ToBitmap(bigImage);
                    //可移动的图：base64数据
                    Bitmap smallBitmap = ImageUtil.stringBase64ToBitmap(smallImage);
                    // Both base64 images must decode. If either fails, the drag view keeps its
                    // previous content.
                    if (bigBitmap != null && smallBitmap != null) {
                        dragView.setUp(bigBitmap, smallBitmap, bigBitmap, yRatio);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

        //拖动监听：将滑动距离交给服务端校验
        dragView.setDragListenner(new DragImageView.DragListenner() {
            // A new listener is set each time the overlay is shown, replacing the old one, so a
            // release triggers only one distance check.
            @Override
            public void onDrag(float mtX) {
                // The drag value is treated as a fraction of the track and turned into server
                // units. For example, 0.5 × (310 − 55) = 127.5, which is truncated to 127 and sent
                // as the string "127".
                float max = mtX * (BIGWIDTH - SMALLWIDTH);
                int i = (int) max;
                verifySlideDistance(i + "");
            }
        });
    }

    private void verifySlideDistance(final String slideDistance) {
        // Sends the puzzle id with the distance. The server's error code picks one of four
        // outcomes: pass, new puzzle, close with a message, or plain failure.
        HttpManager.get(AppNetConfig.isValidationPassed).params("code", code).params("slidingDistance", slideDistance).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                GeneralBean generalBean = gson.fromJson(s, GeneralBean.class);
                Integer error = generalBean.getError();
                // error is a boxed Integer, so a response without that field is treated as a
                // failure instead of being unboxed.
                if (error != null) {
                    if (error == -1) {
                        // On a pass, the success state is shown at once. After 2 s the view is
                        // reset, the overlay is hidden, and the SMS request is sent with the same
                        // distance.
                        dragView.ok();
                        //验证成功---隐藏层
                        runUIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dragView.reset();
                                rl_container.setVisibility(View.GONE);
                                getVerifyNum(slideDistance);
                            }
                        }, 2000);
                    } else if (error == 6) {
                        //刷新滑块验证码
                        dragView.fail();
                        // Code 6 loads a fresh puzzle, which replaces code and the images, so the
                        // next drag is checked against the new id.
                        showVerifyDialog();
                    } else if (error == 7) {
                        //提示并关闭滑块验证码
                        dragView.fail();
                        // Code 7 shows the server's message and closes the overlay. The user has
                        // to tap next or resend to try again.
                        ToastUtil.show(generalBean.getMsg());
                        rl_container.setVisibility(View.GONE);
                    } else if (error == 8) {
                        // Code 8 and any other code only mark the drag as failed. The overlay and
                        // puzzle stay, so the user can drag again.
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
     * Posts with a delay on the main looper, so callers on any thread can update views through it.
     */
    public void runUIDelayed(Runnable runnable, int delayedMillis) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(runnable, delayedMillis);
    }

    public void getVerifyNum(String slideDistance) {
        // The JSON body carries the puzzle id, the accepted distance, the trimmed phone and type
        // "0". The server gets both the id and the distance again together with the phone.
        SendShortMsgParams params = new SendShortMsgParams();
        params.setCode(code);
        params.setType("0");
        params.setSlidingDistance(slideDistance);
        params.setPhone(mPhoneEt.getText().toString().trim());
        HttpManager.post(AppNetConfig.sendShortMsgCode).upJson(GsonTools.createGsonString(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                GeneralBean generalBean = gson.fromJson(s, GeneralBean.class);
                if (generalBean.getError() == -1) {
                    // Only a successful send records the time and starts the countdown. Otherwise
                    // the server message is shown and the screen stays on step 1.
                    timeFront = System.currentTimeMillis();
                    count60s();
                    // Copies the number to the step 2 label before the panels swap, so the code
                    // panel shows which phone the SMS went to.
                    mPhoneNumTv.setText(mPhoneEt.getText().toString());
                    hidePhoneShowCode();
                    ToastUtil.show("验证码发送成功");
                }else{
                    ToastUtil.show(generalBean.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Checks the number with the server before asking for a code. The response is parsed
     * leniently, and its error field decides the path: 1 and 101 show the message, 102 goes on to
     * getCode, and any other value also shows the message.
     */
    private void verifyPhoneNum(final String phone) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        HttpManager.post(AppNetConfig.gzkjVerifyPhoneNum)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {

                        if (!TextUtils.isEmpty(response)) {
                            JsonReader reader = new JsonReader(new StringReader(response));
                            reader.setLenient(true);//设置支持不严格的JSON
                            JsonObject jsonObject = (JsonObject) new JsonParser().parse(reader);
                            if (jsonObject != null) {
                                int error = jsonObject.get("error").getAsInt();
                                String msg = jsonObject.get("msg").getAsString();
                                if (error == 1) {
                                    //获取验证码失败
                                    com.alterex.eye.aayanhushijigouban.utils.ToastUtil.show(NewRegistActivity.this, msg);
                                } else if (error == 101) {
                                    ToastUtil.show(NewRegistActivity.this, msg);
                                } else if (error == 102) {
                                    // Code 102 continues to the code request with a new parameter
                                    // set holding only the phone. getCode adds type "0" to it.
                                    String url = AppNetConfig.gzkjVerifyURL;
                                    HttpParams params = new HttpParams();
                                    params.put("phone", phone);
                                    getCode(phone, url, params);
                                } else {
                                    com.alterex.eye.aayanhushijigouban.utils.ToastUtil.show(msg);
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });

    }

    /**
     * 获取验证码
     */
    private void getCode(final String phone, final String url, final HttpParams params) {
        // Adds type "0" to the caller's HttpParams object in place before posting.
        params.put("type", "0");
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                int error = jsonObject.getIntValue("error");
                String msg = jsonObject.getString("msg");
                // On success, does the same as getVerifyNum: stamps timeFront, starts the
                // countdown and swaps to step 2. The server message is shown for every response
                // that reaches onSuccess.
                if (error == -1) {
                    timeFront = System.currentTimeMillis();
                    count60s();
                    mPhoneNumTv.setText(mPhoneEt.getText().toString());
                    hidePhoneShowCode();
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Opens an image-code dialog. Only its getNewVerifyNum callback sends anything, and it adds
     * imgcode and type "0" to the given params before posting to url. An empty entry sends
     * nothing.
     */
    private void newInter(String phone, final String url, final HttpParams params) {

        VerifyCodeDialog.GetVerifyNum getVerifyNum = new VerifyCodeDialog.GetVerifyNum() {
            @Override
            public void getVerifyNum(String num, String phone) {
                //不调对应的接口
            }

            @Override
            public void getNewVerifyNum(String num) {
                //调用对应的接口
                if (!TextUtils.isEmpty(num)) {
                    params.put("imgcode", num);
                    params.put("type", "0");
                    HttpManager.post(url)
                            .params(params)
                            .execute(new SimpleCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    ToastUtil.show(e.getMessage());
                                }

                                @Override
                                public void onSuccess(String response) {
                                    JSONObject jsonObject = JSON.parseObject(response);
                                    int error = jsonObject.getIntValue("error");
                                    String msg = jsonObject.getString("msg");
                                    // Success handling matches getCode: record the send time,
                                    // start the countdown, show the phone and move to step 2.
                                    if (error == -1) {
                                        timeFront = System.currentTimeMillis();
                                        count60s();
                                        mPhoneNumTv.setText(mPhoneEt.getText().toString());
                                        hidePhoneShowCode();
                                    }
                                    ToastUtil.show(msg);
                                }
                            });

                }
            }
        };
        VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(this, R.style.radius_dialog);
        verifyCodeDialog.setGetVerifyNum(getVerifyNum);
        verifyCodeDialog.showDialog(phone, false);
    }

    /**
     * Ticks every 1000 ms starting at once, on the Timer's background thread. Each tick posts its
     * work to the UI thread, because the resend button can only be changed there.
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
                        long callCodeTime = System.currentTimeMillis();
                        // Same formula as verifyPhoneLocal, so the label and the local check
                        // agree. For example, 59.5 s left shows 59.
                        long reGetCode = (timeFront + 60 * 1000 - callCodeTime) / 1000;
                        if (mAdopt == null) {
                            // Looks the resend view up again only if the field is null.
                            mAdopt = (Button) findViewById(R.id.adopt);
                        }
                        // While time remains, the button is disabled and grey with the seconds
                        // left. At zero it is re-enabled and turned green, and the timer is
                        // cancelled and set to null so the next send creates a fresh one.
                        if (reGetCode > 0) {
                            mAdopt.setText(EApplication.getStringRes(R.string.reget_code, reGetCode));
                            mAdopt.setEnabled(false);
                            mAdopt.setBackgroundResource(R.drawable.radius_rect_gray);
                            mAdopt.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                        } else {
                            mAdopt.setText(R.string.get_code);
                            mAdopt.setEnabled(true);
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
     * Reads the phone untrimmed but trims the password. An empty code or password stops here with
     * a toast, and nothing is sent.
     */
    private void register() {
        //确定输入的是否正确
        String phone = mPhoneEt.getText().toString();
        String cinCode = mCinCodeTv.getText().toString();
        String passWord = mCinPwTv.getText().toString().trim();
        if (TextUtils.isEmpty(cinCode) || TextUtils.isEmpty(passWord)) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.code_pw_empty));
            return;
        }
        newRegisterPost(phone, cinCode, passWord);
    }

    /**
     * 新注册
     */
    private void newRegisterPost(String phone, String code, String pW) {
        // Validates the phone with NumUtils and checks all three values again before posting. Each
        // failure shows its own toast, and no request is made.
        if (NumUtils.verifyPhoneNum(phone)) {
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(pW)) {
                String url = AppNetConfig.gzkjRegisterURL;
                // The version value is "Android:" followed by the app's version name, for example
                // "Android:" + "x.y".
                String version = "Android:" + APPUtil.getVersionName(EApplication.getContext());
                HttpParams params = new HttpParams();
                params.put("code", code);
                params.put("phone", phone);
                params.put("pw", pW);
                params.put("v", version);
                HttpManager.post(url)
                        .params(params)
                        .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {

                            }

                            @Override
                            public void onSuccess(String response) {
                                JSONObject jsonObject = JSON.parseObject(response);
                                int error = jsonObject.getIntValue("error");
                                String msg = jsonObject.getString("msg");
                                // Only error -1 moves to step 3. The server message is shown in
                                // every success response, so a failure explains itself.
                                if (error == -1) {
                                    hideCodeShowComplate();
                                }
                                ToastUtil.show(msg);
                            }
                        });
            } else {
                ToastUtil.show(this, EApplication.getStringRes(R.string.not_empty));
            }
        } else {
            ToastUtil.show(this, EApplication.getStringRes(R.string.cin_phone_right));
        }
    }


    private void toLogin(String username, String password) {
        // Checks connectivity before showing the loading dialog, so an offline tap shows only a
        // toast.
        boolean isNetConnect = NetConnectTools.isNetworkAvailable(this);
        if (!isNetConnect) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.net_error_tip));
            return;
        }
        // The dialog is dismissed in onError or in the IM login event handler. A successful login
        // response leaves it open until one of those IM events arrives.
        mLocalLoadingDialog.show();
        //调取对应的接口
        String version = "Android:" + APPUtil.getVersionName(EApplication.getContext());
        HttpParams params = new HttpParams();
        params.put("pw", password);
        params.put("phone", username);
        params.put("v", version);
        HttpManager.post(AppNetConfig.gzkjLoginURL)
                .params(params)
                .execute(new SimpleCallBack<WeChatLoginResultBean>() {
                    @Override
                    public void onError(ApiException e) {
                        mLocalLoadingDialog.dismiss();
                        if (e.getMessage() != null && e.getMessage().length() > 0) {
                            ToastUtil.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(WeChatLoginResultBean data) {
                        WeChatLoginResultBean.DataBean dataBean = data.getData();
                        String role_token = dataBean.getToken();
                        dataBean.getId();
                        dataBean.getHeadImgUrl();
                        dataBean.getNickname();
                        SharedPreferences sharedPreferences = EApplication.getContext().getSharedPreferences("Token", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        // commit writes the token synchronously, so it is stored before
                        // HttpClientUtils.init and updateUserInfo run below.
                        edit.putString("token", role_token).commit();
                        // Do login
                        HttpClientUtils.init(EApplication.getInstance());
                        EApplication.getInstance().updateUserInfo(dataBean);
                        SharedPreferences preferences = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
                        SharedPreferences.Editor putFirst = preferences.edit();
                        // Marks the "isFirst" preferences as "login" for later launches.
                        putFirst.putString("first", "login").commit();
                        // The firstSysMsg flag is set before the push request is sent, so the
                        // request goes out at most once per stored preferences, even if it fails.
                        boolean isSendSysMsg = SharedPreferenceUtil.getBoolean(NewRegistActivity.this, "firstSysMsg", false);
                        if (!isSendSysMsg) {
                            SharedPreferenceUtil.putBoolean(NewRegistActivity.this, "firstSysMsg", true);
                            sendSysMsgByServer();
                        }

                        saveCookieForWebView();
                        //保存当前的账户信息--为了方便用户的登录
                        String name = mPhoneEt.getText().toString().trim();
                        // Stores the phone number as the remembered account, with null as the
                        // password.
                        LoginPhoneActivity.savePassword(name, null);
                    }
                });
    }

    /**
     * Reads the token from the application's user object, so it depends on updateUserInfo having
     * run first in toLogin. The server response is not read.
     */
    private void sendSysMsgByServer() {
        String token = EApplication.getInstance().getUser_2().getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "auroraPushForTopNews.php")
                .params(params)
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
     * Moves to step 2: hides the keyboard, then animates the phone panel out and the code panel
     * in, using 500 ms for each of the two durations.
     */
    private void hidePhoneShowCode() {
        step = 2;
        if (KeyBoardUtil.isSoftShowing(this)) {
            KeyBoardUtil.hideKeyBoard(mPhoneEt, this);
        }
        ViewGoneAnimationUtil.with().viewChangeGoneBottomShowTop(mCinPhoneLl, mCodeAndPasswordLL, 500, 500);
    }

    /**
     * Moves to step 3 with the same animation from the code panel to the finished panel. After
     * this, back leaves the screen instead of returning to step 2.
     */
    private void hideCodeShowComplate() {
        step = 3;
        ViewGoneAnimationUtil.with().viewChangeGoneBottomShowTop(mCodeAndPasswordLL, mComplateRL, 500, 500);
    }

    @Override
    public void onBackPressed() {
        // From step 2, back only returns to the phone panel. timeFront is left as it is, so the
        // resend countdown still applies.
        if (step == 2) {
            step = 1;
            ViewGoneAnimationUtil.with().viewChangeGoneTopShowBottom(mCodeAndPasswordLL, mCinPhoneLl, 500, 500);
        } else {
            // From step 1 or step 3, back opens the phone login screen with a slide-in-from-left
            // animation and finishes this activity.
            step = 1;
            Intent intent = new Intent(this, LoginPhoneActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_in_from_left, R.anim.anim_out_to_right);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the shared send time and stops the countdown, so no later tick touches views of a
        // destroyed activity.
        timeFront = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles the events that follow login. Both IM outcomes dismiss the loading dialog and set
     * hasLoginIMFinished, true on success and false on failure. A user info update sets
     * hasUpdateUserInfoFinished. Each case then calls the inherited checkUserToHomePage, which
     * reads those flags.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent message) {
        switch (message) {
            case IM_LOGIN_SUCCESS:
                LogUtil.e("hasLoginIMFinished---", hasLoginIMFinished + "");
                mLocalLoadingDialog.dismiss();
                hasLoginIMFinished = true;
                LogUtil.e("hasLoginIMFinished Im登录成功---", hasLoginIMFinished + "");
                checkUserToHomePage();
                break;
            case UPDATE_USERINFO_FINISH:
                LogUtil.e("hasUpdateUserInfoFinished---", hasUpdateUserInfoFinished + "");
                hasUpdateUserInfoFinished = true;
                LogUtil.e("hasUpdateUserInfoFinished 更新用户信息成功---", hasUpdateUserInfoFinished + "");
                checkUserToHomePage();
                break;
            case IM_LOGIN_FAIL:
                LogUtil.e("hasLoginIMFinished---", hasLoginIMFinished + "");
                mLocalLoadingDialog.dismiss();
                hasLoginIMFinished = false;
                LogUtil.e("hasLoginIMFinished Im登录成功---", hasLoginIMFinished + "");
                checkUserToHomePage();
                break;
            default:
                break;
        }
    }

    /**
     * Required by DialogManager.DialogListener. Neither button has any effect on this screen.
     */
    @Override
    public void okClick() {

    }

    @Override
    public void noClick() {

    }
}
