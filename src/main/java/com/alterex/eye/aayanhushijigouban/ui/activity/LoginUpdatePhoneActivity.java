/*
 * Runs a three-panel flow for changing or verifying the account phone number: phone entry, SMS
 * code entry and a completion panel, tracked by step. No SMS is sent until the user passes a
 * slider puzzle. showVerifyDialog fetches the images and a token into code, verifySlideDistance
 * checks each drag, and a pass leads to getVerifyNum, which sends code and the same distance to
 * request the SMS. A static timestamp, timeFront, and a one-second Timer enforce a 60-second
 * resend cooldown. Submitting the code either updates the phone or, when opened with isBandWechat,
 * calls the WeChat unbind endpoint; leaving through the completion button logs the user out in
 * onDestroy.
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

public class LoginUpdatePhoneActivity extends BaseActivity implements View.OnClickListener{

    private TextView mPhoneNumTv;
    private ImageView mIvBackDiscover;
    private Button mBtnPhonrNextStep;
    private LinearLayout mCinCodeLl;
    private LinearLayout mCinPhoneLl;
    /**
     * Current panel: 1 is phone entry, 2 is code entry, 3 is the completion panel; onBackPressed
     * reads it to decide whether to animate back or finish.
     */
    private int step = 1;
    private EditText mCinCodeTv;
    private TextView mAdopt;
    private Button mBtnCodeNextStep;
    private Button mBtnComplateNextStep;
    private TextView mComplateTv;
    private ImageView mComplateIconIv;
    private RelativeLayout mComplateRl;
    private EditText mPhoneEt;
    private RelativeLayout rl_container;
    private DragImageView dragView;
    /**
     * Vertical offset of the puzzle piece from the slider response; it is divided by BIGHEGHT to
     * give the ratio passed to dragView.setUp.
     */
    private Float yHeight;
    /**
     * Token from the slider response; it must be set before verifySlideDistance and getVerifyNum
     * run, since both send it back to the server.
     */
    private String code;
    private Handler handler;
    /**
     * Layout sizes of the puzzle images; BIGWIDTH minus SMALLWIDTH (255) is the full travel that a
     * drag ratio is scaled to.
     */
    private float BIGWIDTH = 310;
    private float BIGHEGHT = 200;
    private float SMALLWIDTH = 55;
    /**
     * Time the last SMS was sent, in epoch millis; being static it is shared by every instance of
     * this activity until onDestroy resets it to 0.
     */
    private static long timeFront;
    private ImageView iv_refresh;
    private Timer timer;
    /**
     * Set only by the completion button, so the logout in onDestroy happens only after a finished
     * update, not on back or cancel.
     */
    private boolean isSuccess=false;
    /**
     * Intent flag that switches the screen into verify-then-unbind-WeChat mode instead of phone
     * update mode.
     */
    private boolean isBandWechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_update_phone);
        // Must be read before initView, which picks the title, hint and alert text from it.
        isBandWechat = getIntent().getBooleanExtra("isBandWechat", false);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_alert = findViewById(R.id.tv_alert);
        mPhoneEt = (EditText) findViewById(R.id.phone_et);
        // In unbind mode the same layout is reused with verification wording; otherwise only the
        // title changes.
        if (isBandWechat){
            mPhoneEt.setHint("填写手机号码");
            tv_alert.setText("注意：为了您的账户安全，请使用当前绑定的手机号码");
            tv_title.setText("验证手机号");
        }else{
            tv_title.setText("修改手机号");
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
        mPhoneNumTv = (TextView) this.findViewById(R.id.phone_num_tv);

        //滑动验证
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        // Tapping the dimmed slider container outside the puzzle hides it without verifying.
        rl_container.setOnClickListener(this);
        dragView = (DragImageView) this.findViewById(R.id.dragView);
        dragView.setOnClickListener(this);
        iv_refresh=findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the first send and the resend link share one path: local phone checks, then the
            // slider puzzle, whose success is what actually requests the SMS.
            case R.id.btn_phonr_next_step://验证手机号
            case R.id.adopt://重新发送
                if (verifyPhoneLocal()){
                    showVerifyDialog();
                }
                break;
            case R.id.btn_code_next_step://验证验证码
                String phone = mPhoneEt.getText().toString();
                String cinCodeTv = mCinCodeTv.getText().toString();

                // Empty phone or empty code both produce the same "enter code" toast.
                if (TextUtils.isEmpty(phone)|| TextUtils.isEmpty(cinCodeTv)) {
                    ToastUtil.show("请输入验证码");
                } else {
                    // In unbind mode the entered code is not submitted; a parameterless GET to the
                    // unbind endpoint is issued instead.
                    if (isBandWechat){
                        this.unBandWechat();
                    }else{
                        PhoneUpdateBean bean = new PhoneUpdateBean();
                        // Country code is fixed at 86, so only 11-digit local numbers are handled,
                        // matching verifyPhoneLocal.
                        bean.setTelcode("86");
                        bean.setPhone(phone);
                        bean.setCode(cinCodeTv);
                        this.updatePhone(bean);
                    }
                }
                break;
            case R.id.btn_complate_next_step://完成
                // Flag read by onDestroy to clear the session after finish.
                isSuccess=true;
                finish();
                break;
            case R.id.iv_back_discover: //返回
                onBackPressed();
                break;
            case R.id.iv_refresh://刷新验证码
                showVerifyDialog();
                break;
            case R.id.rl_container:
                rl_container.setVisibility(View.GONE);
                break;
        }
    }

    private void unBandWechat() {
        // On error -1 the activity closes; other errors show the server message, and transport
        // errors are ignored.
        HttpManager.get(AppNetConfig.unbindWx).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                GeneralBean bean = new Gson().fromJson(response, GeneralBean.class);
                if (bean.getError() == -1) {
                    ToastUtil.show("解绑成功");
                    finish();
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Returns true only when the phone is non-empty, exactly 11 characters and the resend cooldown
     * has expired; it also hides the keyboard so the slider is visible.
     */
    private Boolean verifyPhoneLocal(){
        String phone=this.mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)){
            ToastUtil.show(EApplication.getStringRes(R.string.first_cin_phone));
            return false;
        }
        if (phone.length()!=11||phone.length()>11){
            ToastUtil.show(getResources().getString(R.string.cin_phone_right));
            return false;
        }
        // Seconds left in the cooldown, truncated by integer division: an SMS sent 44.1 s ago
        // gives (60000 - 44100) / 1000 = 15, so sending is blocked; at 59.5 s it gives 0 and
        // sending is allowed.
        long l = (timeFront + 60_000 - System.currentTimeMillis()) / 1000;
        if (l > 0) {
            ToastUtil.show(EApplication.getStringRes(R.string.reget_code_tip, l));
            return false;
        }
        if (KeyBoardUtil.isSoftShowing(this)) {
            KeyBoardUtil.hideKeyBoard(mPhoneEt, this);
        }
        return true;
    }
    private TextView tv_alert;

    /**
     * 网络请求切换滑动码图
     */
    private void showVerifyDialog() {
        // The container is shown at once, before the images arrive, so a failed request leaves the
        // previous puzzle (or an empty one) visible.
        rl_container.setVisibility(View.VISIBLE);
        HttpManager.get(AppNetConfig.slidingVerification).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                VerifyInfosBean bean = new Gson().fromJson(response, VerifyInfosBean.class);
                // Error -1 means success; any other value leaves the current puzzle as is.
                if (bean.getError() == -1) {
                    VerifyInfosBean.DataBean dataBean = bean.getData();
                    code = dataBean.getCode();
                    yHeight = dataBean.getYHeight();
                    // Converts the server's pixel offset into a fraction of the big image height,
                    // for example yHeight 50 gives 50 / 200 = 0.25.
                    float ratio=yHeight / BIGHEGHT;
                    String bigImgUri = dataBean.getBigImage();
                    String smallImgUri = dataBean.getSmallImage();
                    Bitmap bigImage=ImageUtil.stringBase64ToBitmap(bigImgUri);
                    Bitmap smallImage=ImageUtil.stringBase64ToBitmap(smallImgUri);
                    // Both images are Base64 strings; the puzzle is only rebuilt if both decode,
                    // and the big image is passed twice to setUp.
                    if(bigImage!=null&&smallImage!=null){
                        dragView.setUp(bigImage,smallImage,bigImage,ratio);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
        // The listener is replaced on every call, so only one verification request is triggered
        // per drag.
        dragView.setDragListenner(new DragImageView.DragListenner() {
            @Override
            public void onDrag(float distanceRatio) {
                // Scales the drag fraction to the image travel, for example ratio 0.5 gives 255 *
                // 0.5 = 127.5, truncated to 127 and sent as "127".
                float distance = (BIGWIDTH - SMALLWIDTH) * distanceRatio;//当前滑动距离
                int cur_distance = (int) distance;
                verifySlideDistance(cur_distance + "");
            }
        });
    }

    /**
     * 请求验证滑动距离接口
     *
     * @param slideDistance
     */
    private void verifySlideDistance(final String slideDistance) {
        // Sends the token from showVerifyDialog with the distance; a server-side check decides the
        // pass, and the distance is also reused in the SMS request.
        HttpManager.get(AppNetConfig.isValidationPassed).params("code", code).params("slidingDistance", slideDistance)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        GeneralBean bean = new Gson().fromJson(response, GeneralBean.class);
                        Integer i = bean.getError();
                        if (i != null) {
                            // -1 is a pass: the success state is shown, then after 2 seconds the
                            // puzzle is reset, hidden, and the SMS is requested with the same
                            // distance.
                            if (i == -1) {//验证成功
                                dragView.ok();

                                runUIDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dragView.reset();
                                        rl_container.setVisibility(View.GONE);
                                        //验证成功 获取手机验证码
                                        getVerifyNum(slideDistance);
                                    }
                                }, 2000);
                            } else if (i == 6) {//已失效，请重新验证
                                dragView.fail();
                                showVerifyDialog();
                            } else if (i == 7) {//验证错误次数过多啊，请稍后再试
                                dragView.fail();
                                ToastUtil.show(bean.getMsg());
                                rl_container.setVisibility(View.GONE);
                            } else if (i == 8) {
                                dragView.fail();
                            }else{
                                dragView.fail();
                            }
                        } else {
                            dragView.fail();
                        }
                    }
                });
    }

    /**
     * Lazily creates a main-looper Handler so the delayed work can touch views; the handler is
     * kept for reuse.
     */
    public void runUIDelayed(Runnable run, int delayMillis) {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        this.handler.postDelayed(run, delayMillis);
    }

    /**
     * 4.滑动校验通过之后，开始发送验证码，并需要输入手机号
     *
     * @param slideDistance
     */
    public void getVerifyNum(String slideDistance) {
        SendShortMsgParams sendShortMsgParams=new SendShortMsgParams();
        sendShortMsgParams.setCode(code);
        // Type "2" is the SMS purpose value this screen uses; getCode sends the same value.
        sendShortMsgParams.setType("2");
        sendShortMsgParams.setSlidingDistance(slideDistance);
        sendShortMsgParams.setPhone(mPhoneEt.getText().toString().trim());
        // On error -1 the cooldown starts, the number is copied to the code panel and the flow
        // moves to step 2; otherwise the server message is shown.
        HttpManager.post(AppNetConfig.sendShortMsgCode).upJson(GsonTools.createGsonString(sendShortMsgParams)).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                GeneralBean bean = new Gson().fromJson(response, GeneralBean.class);
                if (bean.getError() == -1) {

                    // Recording the send time before count60s is required, since the countdown
                    // derives the remaining seconds from timeFront.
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

    /**
     * Alternative SMS path: checks the phone with the server first, and only reply code 102 leads
     * on to getCode with the same phone.
     */
    private void verifyPhoneNum(final String phone) {
        HttpParams params = new HttpParams();
        params.put("phone",phone);
        params.put("wx","1");
        HttpManager.post(AppNetConfig.gzkjVerifyPhoneNum).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                JsonParser jsonParser = new JsonParser();
                //将json字符串响应体转为JsonObject对象，并拿出里面的error字段值
                final JsonObject asJsonObject = (JsonObject) jsonParser.parse(response);
                if (asJsonObject != null) {
                    // The "error" and "msg" fields are read by name; their local names are
                    // swapped, msg holding the numeric code.
                    int msg = asJsonObject.get("error").getAsInt();
                    String error = asJsonObject.get("msg").getAsString();
                    if (msg == 1) {//已存在, 重试
                        ToastUtil.show(LoginUpdatePhoneActivity.this,error);
                    } else if (msg == 101) { //网络异常,请稍后再试
                        ToastUtil.show(LoginUpdatePhoneActivity.this,error);
                    } else if (msg == 102) {//验证通过
                        String yzm_url = AppNetConfig.gzkjVerifyURL;
                        HttpParams params = new HttpParams();
                        params.put("phone", phone);
                        getCode(yzm_url,params);
                    }
                }
            }
        });

    }

    /**
     * 获取验证码
     *
     */
    private void getCode(String url, HttpParams httpParams) {
        // Adds the SMS purpose to the caller's params before posting, so the map passed in is
        // modified.
        httpParams.put("type","2");
        HttpManager.post(url).params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Toast.makeText(LoginUpdatePhoneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                JsonParser jsonParser = new JsonParser();
                //将json字符串响应体转为JsonObject对象，并拿出里面的error字段值
                final JsonObject asJsonObject = (JsonObject) jsonParser.parse(response);
                int msg = asJsonObject.get("error").getAsInt();
                String error = asJsonObject.get("msg").getAsString();
                // Error -1 has the same effect as a successful getVerifyNum; the server message is
                // shown whatever the outcome.
                if (msg == -1) {
                    timeFront = System.currentTimeMillis();
                    count60s();
                    mPhoneNumTv.setText(mPhoneEt.getText().toString());
                    hidePhoneShowCode();
                }
                Toast.makeText(LoginUpdatePhoneActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Ticks every second from now, starting at once, recomputing the remaining seconds on the UI
     * thread; while above zero the resend link is disabled and shows the count, and at zero it is
     * restored and the timer cancelled.
     */
    private void count60s() {
        // Reuses a running timer, so a second call adds another task to the same Timer rather than
        // creating a new one.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long l = (timeFront + 60_000 - System.currentTimeMillis()) / 1000;
                        // Re-finds the link if the field is null, since the task can run on a
                        // later tick.
                        if (mAdopt == null) {
                            mAdopt = findViewById(R.id.adopt);
                        }
                        if (l > 0) {
                            mAdopt.setText(EApplication.getStringRes(R.string.reget_code_new, l));
                            mAdopt.setClickable(false);
                            mAdopt.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                        } else {
                            mAdopt.setText(Html.fromHtml("<u>重新发送<u/>"));
                            mAdopt.setClickable(true);
                            mAdopt.setTextColor(EApplication.getColorRes(R.color.main_color));
                            // The null check stops a second cancel if two scheduled tasks reach
                            // zero on the same tick.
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
     * Posts the bean as JSON; success moves to the completion panel, any other error shows the
     * server message, and the loading dialog is dismissed on both success and error.
     */
    private void updatePhone(PhoneUpdateBean phoneUpdateBean) {
        HttpManager.post(AppNetConfig.updateAppUserAccount).upJson(new Gson().toJson(phoneUpdateBean)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                mLocalLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                GeneralBean bean = new Gson().fromJson(response, GeneralBean.class);
                if (bean.getError() == -1) {
                    ToastUtil.show("绑定成功");
                    hideCodeShowComplate();
                } else {
                    ToastUtil.show(bean.getMsg());
                }
                mLocalLoadingDialog.dismiss();
            }
        });

    }

    /**
     * 切换  号码输入，显示验证码
     */
    private void hidePhoneShowCode() {
        // Sets step before the animation so a back press during it already returns to phone entry.
        step = 2;
        if (KeyBoardUtil.isSoftShowing(this)) {
            KeyBoardUtil.hideKeyBoard(mPhoneEt, this);
        }
        // Clears any code typed for an earlier SMS.
        mCinCodeTv.setText("");
        ViewGoneAnimationUtil.with().viewChangeGoneBottomShowTop(mCinPhoneLl, mCinCodeLl, 500, 500);
    }

    /**
     * 切换   显示验证码，显示完成提示界面
     */
    private void hideCodeShowComplate() {
        step = 3;
        // The back arrow is hidden on the completion panel so the user leaves through the
        // completion button, which sets isSuccess.
        mIvBackDiscover.setVisibility(View.GONE);
        ViewGoneAnimationUtil.with().viewChangeGoneBottomShowTop(mCinCodeLl, mComplateRl, 500, 500);
    }

    @Override
    public void onBackPressed() {
        // From code entry, back animates to the phone panel instead of closing; the cooldown keeps
        // running.
        if (step == 2) {//由验证码输入界面返回
            step = 1;
            ViewGoneAnimationUtil.with().viewChangeGoneTopShowBottom(mCinCodeLl, mCinPhoneLl, 500, 500);
            return;
        }
        step = 1;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the static timestamp lets a fresh instance send an SMS at once.
        timeFront = 0;
        // Cancelling stops ticks that would otherwise keep updating views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (isSuccess){
            // After a completed update the stored cookie is removed and a logout event is posted
            // so EventBus subscribers can end the session.
            EApplication.removeCookie(this);
            EventBus.getDefault().post(LoginEvent.EYE_LOGOUT);
        }
    }
}
