/*
 * Runs a phone verification flow in three panels tracked by `step`: phone entry, code entry, then
 * completion. The phone button or the resend link first validates the number locally and checks a
 * 60-second cooldown kept in the static `timeFront`. It then shows the `rl_container` overlay with
 * a drag challenge loaded from the server. The drag result is checked by the server, and on a pass
 * the SMS request reuses the same challenge `code` and distance; a sent SMS starts the countdown
 * and switches panels. The completion button sets `isSuccess`, so `onDestroy` then removes the
 * cookie and posts a logout event.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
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
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.SendShortMsgParams;
import com.alterex.eye.aayanhushijigouban.model.VerifyInfosBean;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.PhoneUpdateBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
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

import org.greenrobot.eventbus.EventBus;

public class GeneralVerifyPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneEt;
    /**
     * Time of the last successful SMS send, read by verifyPhoneLocal and count60s. Being static,
     * the cooldown would carry over between instances, but onDestroy sets it back to 0.
     */
    private static long timeFront;
    private ImageView mIvBackDiscover;
    private Button mBtnPhonrNextStep;
    /**
     * 1 is the phone panel, 2 the code panel, 3 the completion panel; onBackPressed branches on
     * it.
     */
    private int step=1;
    private LinearLayout mCinPhoneLl;
    private EditText mCinCodeTv;
    private TextView mAdopt;
    private Button mBtnCodeNextStep;
    private LinearLayout mCinCodeLl;
    private ImageView mComplateIconIv;
    private TextView mComplateTv;
    private Button mBtnComplateNextStep;
    private RelativeLayout mComplateRl;
    private TextView mPhoneNumTv;
    /**
     * Set once in onCreate from the intent; 0 when the extra is absent.
     */
    private Integer verifyType;
    /**
     * Created lazily by count60s and set back to null once cancelled, because a cancelled Timer
     * cannot schedule new tasks.
     */
    private Timer timer;
    private TextView tv_alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_verify_phone);
        verifyType = getIntent().getIntExtra("verifyType",0);
        initView();
        initData();
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_alert = findViewById(R.id.tv_alert);
        mPhoneEt = findViewById(R.id.phone_et);
        // Types 1 to 3 keep the texts from the layout; any other value, including the default 0,
        // replaces the hint, the alert and the title.
        if(verifyType == 1 || verifyType == 2 || verifyType == 3) {

        }else{

            mPhoneEt.setHint("填写手机号码");
            tv_alert.setText("注意：为了您的账户安全，请使用当前绑定的手机号码");

            tv_title.setText("验证手机号");

        }
        mIvBackDiscover = (ImageView) findViewById(R.id.iv_back_discover);
        mIvBackDiscover.setOnClickListener(this);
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
        // These three fields are declared at the end of the class and must be assigned here before
        // any click handler or showVerifyDialog uses them.
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        rl_container.setOnClickListener(this);
        dragView = (DragImageView) findViewById(R.id.dragView);
        dragView.setOnClickListener(this);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);

    }

    private void initData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_discover:
                onBackPressed();
                break;
            // The next-step button and the resend link share one path, so a resend passes the same
            // length and cooldown checks before a new challenge is shown.
            case R.id.btn_phonr_next_step:
            case R.id.adopt://重新获取验证码
                if (verifyPhoneLocal()) {
                    showVerifyDialog();

                }
                break;
            case R.id.btn_code_next_step:
                String phone = mPhoneEt.getText().toString();
                String code = mCinCodeTv.getText().toString();
                // Only emptiness is checked here; the phone text is still read from the first
                // panel's field, which stays filled after the panel switch.
                if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                    verifyByPhoneAndCode();
                }else{
                    ToastUtil.show("请输入验证码");
                }
                break;
            case R.id.btn_complate_next_step:
                // Read in onDestroy, where it triggers the cookie removal and logout event after
                // finish().
                isSuccess = true;
                finish();
                break;
            // Loads a fresh challenge into the overlay, which stays visible.
            case R.id.iv_refresh://刷新验证码
                showVerifyDialog();
                break;
            // Tapping the overlay background hides it without checking anything.
            case R.id.rl_container:
                rl_container.setVisibility(View.GONE);
                break;

        }
    }

    private void verifyByPhoneAndCode() {
        if(verifyType != 1) {
        }
    }

    private void unBandWechat() {
        HttpManager.get(AppNetConfig.unbindWx).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                GeneralBean generalBean = new Gson().fromJson(s , GeneralBean.class);
                if(generalBean.getError() == -1) {
                    ToastUtil.show("解绑成功");
                    finish();
                }else{
                    ToastUtil.show(generalBean.getMsg());
                }
            }
        });
    }

    /**
     * Checks run in this order: empty, length not 11, cooldown, and only a passing number gets the
     * keyboard hidden. Example: if the last send was 25,000 ms ago, (60000 − 25000) / 1000 = 35,
     * so the toast shows 35 and false is returned. With timeFront at 0 the count is hugely
     * negative and the check passes. Integer division truncates, so 800 ms remaining gives 0 and
     * is allowed.
     */
    private Boolean verifyPhoneLocal() {
        String phone = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(EApplication.getStringRes(R.string.first_cin_phone));
            return false;
        }
        if (phone.length() != 11) {
            ToastUtil.show(getResources().getString(R.string.cin_phone_right));
            return false;
        }

        long count = (timeFront + 60000L - System.currentTimeMillis()) / 1000L;
        if (count > 0) {
            ToastUtil.show(EApplication.getStringRes(R.string.reget_code_tip, count));
            return false;
        }
        if (KeyBoardUtil.isSoftShowing(this)) {
            KeyBoardUtil.hideKeyBoard(mPhoneEt,this);
        }
        return true;
    }
    /**
     * Challenge id from the latest slidingVerification response; it is sent with both the distance
     * check and the SMS request, and each new challenge overwrites it.
     */
    private String code;
    private Float yHeight;
    /**
     * Sizes used for the challenge: background width 310, height 200, slider width 55. The usable
     * drag track is BIGWIDTH − SMALLWIDTH = 255.
     */
    private float BIGWIDTH = 310;
    private float BIGHEGHT = 200;
    private float SMALLWIDTH = 55;

    private void showVerifyDialog() {
        // The overlay becomes visible at once, before the response arrives, and stays visible if
        // the request fails.
        rl_container.setVisibility(View.VISIBLE);
        HttpManager.get(AppNetConfig.slidingVerification).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {}
            @Override
            public void onSuccess(String s) {
                VerifyInfosBean generalBean = new Gson().fromJson(s , VerifyInfosBean.class);
                if(generalBean.getError() == -1) {
                    VerifyInfosBean.DataBean dataBean = generalBean.getData();
                      code = dataBean.getCode();
                    yHeight = dataBean.getYHeight();
                    // yHeight relative to the background height; for example, yHeight 50 gives 50
                    // / 200 = 0.25, which is passed to dragView.setUp.
                    float rate = yHeight / BIGHEGHT;
                    Bitmap bg = ImageUtil.stringBase64ToBitmap(dataBean.getBigImage());
                    Bitmap slider = ImageUtil.stringBase64ToBitmap(dataBean.getSmallImage());
                    // setUp is skipped unless both Base64 images decode, leaving the previous
                    // images in place.
                    if (bg != null && slider != null) {
                        dragView.setUp(bg,slider,bg,rate);
                    }
                }

            }
        });

        // Each call replaces the listener, so only one distance check is wired at a time.
        dragView.setDragListenner(new DragImageView.DragListenner() {
            @Override
            public void onDrag(float percent) {
                // Maps the drag fraction onto the 255-unit track; for example, percent 0.5 gives
                // (int)(0.5 × 255) = 127, sent as "127".
                int x = (int) (percent * (BIGWIDTH - SMALLWIDTH));
                verifySlideDistance(x+"");
            }
        });
    }

    /**
     * Server result codes: -1 passes; 6 fails and loads a new challenge; 7 fails, shows the server
     * message and hides the overlay; any other value or a missing error just marks the drag as
     * failed.
     */
    private void verifySlideDistance(String slideDistance) {
        HttpManager.get(AppNetConfig.isValidationPassed)
                .params("code",code)
                .params("slidingDistance",slideDistance)
                .execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                GeneralBean generalBean = new Gson().fromJson(s , GeneralBean.class);
                Integer error = generalBean.getError();
                if(error != null) {
                    if(error == -1) {
                        dragView.ok();
                        // After 2000 ms the slider is reset and the overlay hidden, and only then
                        // is the SMS requested with the captured distance.
                        runUIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dragView.reset();
                                rl_container.setVisibility(View.GONE);
                                getVerifyNum(slideDistance);
                            }
                        }, 2000);
                    }else if(error == 6) {
                        dragView.fail();
                        showVerifyDialog();
                    }else if(error == 7) {
                        dragView.fail();
                        ToastUtil.show(generalBean.getMsg());
                        rl_container.setVisibility(View.GONE);
                    } else if(error == 8) {
                        dragView.fail();
                    }else{
                        dragView.fail();
                    }
                }else{
                    dragView.fail();
                }
            }
        });
    }

    /**
     * The handler is created on first use on the main looper, so the runnables always run on the
     * UI thread.
     */
    public void runUIDelayed(Runnable runnable, int delayed) {
        if (uiHandler == null) uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.postDelayed(runnable, delayed);
    }
    private Handler uiHandler;

    /**
     * Posts the challenge code, type "2", the slide distance and the trimmed phone as JSON. On
     * success the send time is stored before count60s so its first tick sees a full 60 seconds.
     */
    public void getVerifyNum(String slideDistance) {
        SendShortMsgParams sendShortMsgParams = new SendShortMsgParams();
        sendShortMsgParams.setCode(code);
        sendShortMsgParams.setType("2");
        sendShortMsgParams.setSlidingDistance(slideDistance);
        sendShortMsgParams.setPhone(mPhoneEt.getText().toString().trim());

        HttpManager.post(AppNetConfig.sendShortMsgCode)
                .upJson(GsonTools.createGsonString(sendShortMsgParams))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        GeneralBean generalBean = new Gson().fromJson(s , GeneralBean.class);
                        if(generalBean.getError() == -1) {
                            timeFront = System.currentTimeMillis();
                            count60s();
                            // Copies the number into the code panel's label before the panels
                            // switch.
                            mPhoneNumTv.setText(mPhoneEt.getText().toString());
                            hidePhoneShowCode();
                            ToastUtil.show("验证码发送成功");
                        }else{
                            ToastUtil.show(generalBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Posts the phone with wx=1. Errors 1 and 101 only show the server message; 102 requests a
     * code through getCode with new params; any other value is ignored.
     */
    private void verifyPhoneNum(String phone) {//验证手机号
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        httpParams.put("wx","1");
        HttpManager.post(AppNetConfig.gzkjVerifyPhoneNum)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        JsonParser parser = new JsonParser();
                        // The cast assumes the response is a JSON object.
                        JsonObject jsonObject = (JsonObject) parser.parse(s);

                        if (null != jsonObject) {
                            int error = jsonObject.get("error").getAsInt();
                            String msg = jsonObject.get("msg").getAsString();
                            if (error == 1) {
                                ToastUtil.show(GeneralVerifyPhoneActivity.this, msg);
                            } else if (error == 101) {
                                ToastUtil.show(GeneralVerifyPhoneActivity.this, msg);
                            } else if (error == 102) {//请求发送验证码
                                String url = AppNetConfig.gzkjVerifyURL;
                                HttpParams httpParams = new HttpParams();
                                httpParams.put("phone", phone);
                                getCode(url, httpParams);
                            }
                        }
                    }
                });
    }




    private boolean isSuccess = false;
    /**
     * Adds type "2" to the caller's params before posting. Error -1 follows the same
     * start-countdown and switch-panel path as getVerifyNum, and the server message is toasted
     * whatever the result.
     */
    private void getCode(String url, HttpParams httpParams) {
        httpParams.put("type", "2");
        HttpManager
                .post(url)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Toast.makeText(GeneralVerifyPhoneActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) parser.parse(s);
                        int error = jsonObject.get("error").getAsInt();
                        String message = jsonObject.get("msg").getAsString();
                        if (error == -1) {
                            timeFront = System.currentTimeMillis();
                            count60s();
                            mPhoneNumTv.setText(mPhoneEt.getText().toString());
                            hidePhoneShowCode();

                        }

                        Toast.makeText(GeneralVerifyPhoneActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * The task runs every 1000 ms starting immediately, and each tick is posted to the UI thread.
     * While seconds remain, the resend link shows the count and is not clickable. At 0 the link is
     * restored and the timer is cancelled and nulled, so the next send builds a new Timer.
     */
    private void count60s() {
        if (timer == null) timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Computed from timeFront each tick rather than decremented, so missed
                        // ticks do not drift; 59,400 ms remaining shows 59.
                        long count = (timeFront + 60000L - System.currentTimeMillis()) / 1000L;
                        if(mAdopt == null) {
                            mAdopt = findViewById(R.id.adopt);
                        }
                        if (count > 0) {
                            mAdopt.setText(EApplication.getStringRes(R.string.reget_code_new, count));
                            mAdopt.setClickable(false);
                            mAdopt.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                        } else {
                            mAdopt.setText(Html.fromHtml("<u>重新发送<u/>"));
                            mAdopt.setClickable(true);
                            mAdopt.setTextColor(EApplication.getColorRes(R.color.main_color));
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
     * 手机绑定
     * @param phoneUpdateBean
     */
    private void updatePhone(PhoneUpdateBean phoneUpdateBean) {
        // Sends the bean as JSON. A -1 result moves to the completion panel, and the loading
        // dialog is dismissed on both success and error.
        HttpManager.post(AppNetConfig.updateAppUserAccount)
                .upJson(new Gson().toJson(phoneUpdateBean))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mLocalLoadingDialog.dismiss();
                    }
                    @Override
                    public void onSuccess(String s) {
                        GeneralBean generalBean = new Gson().fromJson(s ,GeneralBean.class);
                        if(generalBean.getError() == -1) {
                            ToastUtil.show("绑定成功");
                            hideCodeShowComplate();

                        }else{
                            ToastUtil.show(generalBean.getMsg());

                        }
                        mLocalLoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Clears any earlier code entry so a resend starts with an empty field.
     */
    private void hidePhoneShowCode() {
        step = 2;
        if (KeyBoardUtil.isSoftShowing(this)) {
            KeyBoardUtil.hideKeyBoard(mPhoneEt,this);
        }
        mCinCodeTv.setText("");
        ViewGoneAnimationUtil.with().viewChangeGoneBottomShowTop(mCinPhoneLl, mCinCodeLl,500,500);
    }
    /**
     * Hides the back arrow on the completion panel; the system back key still reaches
     * onBackPressed, which finishes because step is not 2.
     */
    private void hideCodeShowComplate() {
        step = 3;
        mIvBackDiscover.setVisibility(View.GONE);
        ViewGoneAnimationUtil.with().viewChangeGoneBottomShowTop(mCinCodeLl, mComplateRl,500,500);
    }

    /**
     * Only step 2 goes back to the phone panel; steps 1 and 3 reset step and close the screen.
     */
    @Override
    public void onBackPressed() {
        if(step==2){
            step = 1;
            ViewGoneAnimationUtil.with().viewChangeGoneTopShowBottom(mCinCodeLl,mCinPhoneLl,500,500);
        }else{
            step = 1;
            finish();
        }
    }

    /**
     * Resets the shared cooldown and stops the countdown. The logout event is posted only when the
     * completion button was used.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeFront = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if(isSuccess) {
            EApplication.removeCookie(this);
            EventBus.getDefault().post(LoginEvent.EYE_LOGOUT);
        }
    }

    private RelativeLayout rl_container;
    private DragImageView dragView;
    private ImageView iv_refresh;
}
