/*
 * Lets the user bind or update a phone number, guarded by a slide-puzzle check and an SMS code.
 * Tapping the get-code button first validates the number locally, then shows a puzzle fetched from
 * the server. The drag distance goes to a validation endpoint, and on success an SMS request is
 * sent carrying the puzzle code and that distance. A successful send stamps the static timeFront
 * and starts a one-second timer that counts the button down from 60 seconds. Submitting posts the
 * phone and typed code to the URL chosen in onCreate, and opens MainActivity when the server
 * answers -1.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.WechatBindParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.KeyBoardUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.DragImageView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

public class AttestationActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mIvBackDiscover;
    private EditText mCinPhoneTv;
    private EditText mCinCodeTv;
    private TextView mComitTv;
    private TextView mAdopt;
    /**
     * Puzzle code from the sliding-verification response; it is sent with the slide distance and
     * again with the SMS request. The local variable of the same name in onClick is the user's
     * typed SMS code and does not touch this field.
     */
    private String code;
    /**
     * Time in milliseconds of the last successful code send. It is static, so every instance
     * shares it, and onDestroy resets it to 0. Both verifyPhoneLocal and count60s derive the
     * remaining cooldown seconds from it.
     */
    private static long timeFront;
    private RelativeLayout rl_container;
    private DragImageView dragView;
    /**
     * Reference puzzle size: the big image counts as 310 by 200 and the piece as 55 wide. The
     * piece can therefore travel 310 − 55 = 255 units, which onDrag scales by; yHeight is divided
     * by 200.
     */
    private float BIGWIDTH = 310;
    private float BIGHEGHT = 200;
    private float SMALLWIDTH = 55;
    private ImageView iv_refresh;
    private String url;
    /**
     * Vertical offset of the piece from the server, turned into a ratio of BIGHEGHT before being
     * passed to dragView.
     */
    private Float yHeight;
    /**
     * Countdown timer, created lazily in count60s and cancelled and nulled when the countdown ends
     * or in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bindPhone = getIntent().getStringExtra("bindPhone");
        // Only the exact extra value "bindPhone" selects accountBindWx; a missing extra or any
        // other value selects updateUseInfo. The url is fixed here for the life of the screen.
        if("bindPhone".equals(bindPhone)){
            url = AppNetConfig.accountBindWx;
        }else{
            url = AppNetConfig.updateUseInfo;
        }
        setContentView(R.layout.attestation_activity);
        initView();
    }

    private void initView() {
        mIvBackDiscover = (ImageView) findViewById(R.id.iv_back_discover);
        mIvBackDiscover.setOnClickListener(this);
        mCinPhoneTv = (EditText) findViewById(R.id.cin_phone_tv);
        mAdopt = (TextView) findViewById(R.id.adopt);
        mAdopt.setOnClickListener(this);
        mCinCodeTv = (EditText) findViewById(R.id.cin_code_tv);
        mComitTv = (TextView) findViewById(R.id.comit_tv);
        mComitTv.setOnClickListener(this);
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        rl_container.setOnClickListener(this);
        dragView = (DragImageView) findViewById(R.id.dragView);
        dragView.setOnClickListener(this);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);


    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_discover:
                onBackPressed();
                break;
            case R.id.adopt:
                // verifyPhoneLocal shows its own toast for each rejection, so a false result needs
                // no further handling here.
                Boolean aBoolean = verifyPhoneLocal();
                if(aBoolean) {
                    //验证号码合法以后
                   this.showVerifyDialog();

                }
                break;
            case R.id.comit_tv://提交
                String phone = mCinPhoneTv.getText().toString();
                String code = mCinCodeTv.getText().toString();
                // An empty phone or code exits onClick silently, with no message and no request.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    return;
                }
                WechatBindParams wechatBindParams = new WechatBindParams();
                wechatBindParams.setCode(code);
                wechatBindParams.setPhone(phone);
                updateUserInfo(wechatBindParams);
                break;
            case R.id.rl_container:
                // Tapping the overlay background hides the puzzle without resetting it.
                rl_container.setVisibility(View.GONE);
                break;
            // Clicks on dragView and iv_refresh reach this case, so they do nothing here.
            default:
                break;
        }
    }

    /**
     * Accepts the number only when it is non-empty, exactly 11 characters long (length only, no
     * digit check) and outside the 60-second cooldown. The soft keyboard is hidden only when every
     * check passes.
     */
    private Boolean verifyPhoneLocal() {
        String phoneStr = mCinPhoneTv.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.show(EApplication.getStringRes(R.string.first_cin_phone));
            return false;
        }

        if (phoneStr.length() != 11) {
            ToastUtil.show(getResources().getString(R.string.cin_phone_right));
            return false;
        }
        //判断时间
        long reallyDistanceTime = 0;
        // Integer division truncates. For example, 15.4 s after a send this gives (60000 − 15400)
        // / 1000 = 44, so the tip shows 44 and the request is refused. With timeFront at 0 the
        // result is very negative, so the request passes.
        reallyDistanceTime = (timeFront + 60 * 1000 - System.currentTimeMillis()) / 1000;
        if (reallyDistanceTime > 0) {
            ToastUtil.show(EApplication.getStringRes(R.string.reget_code_tip,  reallyDistanceTime));
            return false;
        }
        if (KeyBoardUtil.isSoftShowing(AttestationActivity.this))
            KeyBoardUtil.hideKeyBoard(mCinPhoneTv, AttestationActivity.this);
        return true;
    }




    /**
     * Shows the overlay at once, before the puzzle data arrives; on a network error nothing more
     * happens and the overlay stays open. A -1 response stores the code and yHeight and decodes
     * both Base64 images. The puzzle is set up only if both bitmaps decode, and the big bitmap is
     * passed twice.
     */
    private void showVerifyDialog(){
        rl_container.setVisibility(View.VISIBLE);
        HttpManager.get(AppNetConfig.slidingVerification)//
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        VerifyInfosBean verifyInfosBean = gson.fromJson(response, VerifyInfosBean.class);
                        Integer error = verifyInfosBean.getError();
                        if(error==-1){
                            VerifyInfosBean.DataBean data = verifyInfosBean.getData();
                            code = data.getCode();
                            yHeight = data.getYHeight();
                            // For example, a yHeight of 80 gives 80 / 200 = 0.4.
                            float zoomBigHeight = yHeight / BIGHEGHT;

                            Bitmap bitmapBig = ImageUtil.stringBase64ToBitmap(data.getBigImage());
                            Bitmap bitmapSmall = ImageUtil.stringBase64ToBitmap(data.getSmallImage());
                            if(null!=bitmapBig&&null!=bitmapSmall){
                                dragView.setUp(bitmapBig,bitmapSmall,bitmapBig,zoomBigHeight);
                            }
                        }


                    }
                });
        dragView.setDragListenner(new DragImageView.DragListenner() {
            public void onDrag(float pencent) {
                // Converts the drag fraction into units of the 310-wide image. A fraction of 0.5
                // gives (int)(0.5 × 255) = 127, which is sent as the string "127".
                int slideDistance=(int) (pencent * (BIGWIDTH-SMALLWIDTH));
                verifySlideDistance(slideDistance + "");

            }
        });


    }






    /**
     * Sends the puzzle code and distance as query parameters. The response's error field selects
     * the outcome: -1 passes; 6 marks a fail and loads a fresh puzzle; 7 shows the server message
     * and closes the overlay; 8 and any other value, including a null tag, only mark a fail.
     */
    private void verifySlideDistance(final String slideDistance){
        GetRequest verifySlideDistanceRequest = HttpManager.get(AppNetConfig.isValidationPassed);
        verifySlideDistanceRequest.params("code",code);
        verifySlideDistanceRequest.params("slidingDistance",slideDistance);
        verifySlideDistanceRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                Gson gson1 = new Gson();
                GeneralBean generalBean = gson1.fromJson(response, GeneralBean.class);
                Integer tag =  generalBean.getError();
                if(null!=tag){
                    //-1.成功
                    //6.验证码错误
                    //7.验证码已失效,
                    //8.验证码还未生成

                    if(tag==-1){
                        dragView.ok();

                        // Waits 2000 ms on the main thread so the success state stays visible. It
                        // then resets the puzzle, hides the overlay and requests the SMS with the
                        // same distance, which the server receives a second time.
                        runUIDelayed(new Runnable() {
                            public void run() {
                                dragView.reset();
                                rl_container.setVisibility(View.GONE);
                                getVerifyNum(slideDistance );
                            }
                        }, 2000);

                    }else if(tag==6){
                        dragView.fail();
                        //每次验证失败都需要重新将服务器数据拿过来
                        showVerifyDialog();
                    }else if(tag==7){
                        dragView.fail();
                        ToastUtil.show(generalBean.getMsg());
                        rl_container.setVisibility(View.GONE);
                    }else if(tag==8){
                        //验证码未生成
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
     * Created on first use in runUIDelayed and bound to the main looper, so posted runnables may
     * touch views.
     */
    private Handler handler = null;

    public void runUIDelayed(Runnable r, int delay) {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(r, delay);
    }


    @Override
    public void onBackPressed() {
        // Both the system back key and iv_back_discover end here; the screen always opens
        // LoginPhoneActivity and finishes without calling super.
        startActivity(new Intent(AttestationActivity.this, LoginPhoneActivity.class));
        finish();
    }


     /**
      * Posts JSON with the puzzle code, type "2", the slide distance and the trimmed phone. The
      * phone is trimmed here, while verifyPhoneLocal checked the untrimmed length.
      */
     public void getVerifyNum(String slideDistance) {
        SendShortMsgParams sendShortMsgParams = new SendShortMsgParams();
        sendShortMsgParams.setCode(code);
        sendShortMsgParams.setType("2");
        sendShortMsgParams.setSlidingDistance(slideDistance);
        sendShortMsgParams.setPhone(mCinPhoneTv.getText().toString().trim());
        PostRequest postSendShortMsgCode = HttpManager.post(AppNetConfig.sendShortMsgCode);
        postSendShortMsgCode.upJson(GsonTools.createGsonString(sendShortMsgParams));
        postSendShortMsgCode.execute(new SimpleCallBack<String>() {
                                         @Override
                                         public void onError(ApiException e) {
                                         }

                                         @Override
                                         public void onSuccess(String response) {

                                             Gson gson = new Gson();
                                             GeneralBean generalBean = gson.fromJson(response, GeneralBean.class);
                                             Integer error = generalBean.getError();
                                             if (error == -1) {
                                                 // timeFront must be set before count60s, because its
                                                 // first tick runs immediately and would otherwise
                                                 // read the old time and re-enable the button.
                                                 timeFront = System.currentTimeMillis();//记录发送验证码时间
                                                 count60s();
                                                 ToastUtil.show("验证码发送成功");
                                             } else {
                                                 ToastUtil.show(generalBean.getMsg());
                                             }
                                         }
                                     }
        );
    }

    /**
     * 验证用户自己输入的手机号是否合法
     *
     * @param phoneStr
     */
    private void verifyNetPhoneNum(final String phoneStr) {
        //发送验证网络手机号合法性
        HttpParams httpParams = new HttpParams();
        // The server's error field decides the next step: 1 and 101 toast the server message, and
        // 102 requests a code from gzkjVerifyURL for the same phone. Any other value is ignored.
        httpParams.put("phone", phoneStr);
        PostRequest verifyNetPhoneNum = HttpManager.post(AppNetConfig.gzkjVerifyPhoneNum);
        verifyNetPhoneNum.params(httpParams);
        verifyNetPhoneNum.execute(new SimpleCallBack<String>() {
                                      @Override
                                      public void onError(ApiException e) {

                                      }

                                      @Override
                                      public void onSuccess(String response) {
                                          JsonParser jsonParser = new JsonParser();
                                          JsonObject jsonObject = (JsonObject) jsonParser.parse(response);
                                          if (jsonObject != null) {
                                              int error = jsonObject.get("error").getAsInt();
                                              String msg = jsonObject.get("msg").getAsString();
                                              if (error == 1) {//参数错误
                                                  ToastUtil.show(AttestationActivity.this, msg);
                                              } else if (error == 101) {//手机号不合法
                                                  ToastUtil.show(AttestationActivity.this, msg);
                                              } else if (error == 102) {//手机号合法
                                                  String getCodeUrl = AppNetConfig.gzkjVerifyURL;
                                                  HttpParams getCodeHttpParams = new HttpParams();
                                                  getCodeHttpParams.put("phone", phoneStr);
                                                  getCode(phoneStr ,getCodeUrl, getCodeHttpParams);
                                              }
                                          }
                                      }
                                  }

        );
    }



    public static boolean verifyPhoneNum(String phone) {
        if (TextUtils.isEmpty(phone)) return false;
        // matches() tests the whole string, so it accepts exactly 11 digits whose first is 1; any
        // other length or first digit returns false.
        String regex = "[1]\\d{10}";
        return phone.matches(regex);
    }




    /**
     * Schedules a task with zero delay and a one-second period. Each tick moves to the UI thread
     * and recomputes the remaining seconds from timeFront. While the value is positive, the button
     * shows the countdown, is unclickable and is gray; at zero or below it restores the label and
     * background and cancels the timer.
     */
    private void count60s() {
        if(timer==null){
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AttestationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long reallyDistanceTime = 0;
                        // For example, a tick 1.2 s after the send gives (60000 − 1200) / 1000 =
                        // 58 seconds.
                        reallyDistanceTime = (timeFront + 60 * 1000 - System.currentTimeMillis()) / 1000;
                        if (mAdopt == null)
                            mAdopt = (TextView) findViewById(R.id.adopt);
                        if (reallyDistanceTime > 0) {
                            mAdopt.setText
                                    (EApplication.getStringRes(R.string.reget_code,  reallyDistanceTime));
                            mAdopt.setClickable(false);
                            mAdopt.setBackgroundResource(R.drawable.radius_rect_gray);
                        } else {
                            mAdopt.setText(R.string.get_code);
                            mAdopt.setClickable(true);
                            mAdopt.setBackgroundResource(R.drawable.gray_btn_bg_small_corner);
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
     * Adds type "2" to the given form parameters and posts them, parsing the reply with fastjson.
     * A -1 starts the cooldown the same way getVerifyNum does. The server message is toasted on
     * every successful response, and the exception message on a network error.
     */
    private void getCode(String phone,final String getCodeUrl,HttpParams getCodeHttpParams) {
        getCodeHttpParams.put("type","2");
        PostRequest postGetCode = HttpManager.post(getCodeUrl);
        postGetCode.params(getCodeHttpParams);
        postGetCode.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Toast.makeText(AttestationActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                int error = jsonObject.getIntValue("error");
                String msg = jsonObject.getString("msg");
                if(error==-1){
                    timeFront = System.currentTimeMillis();
                    count60s();
                }
                Toast.makeText(AttestationActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Posts the bind parameters as a Gson JSON body to the url chosen in onCreate. On -1 it
     * toasts, opens MainActivity and finishes; on any other value it only toasts the message. The
     * base class's mLocalLoadingDialog is dismissed on every outcome, including a parse failure.
     */
    private void updateUserInfo(WechatBindParams wechatBindParams) {
        PostRequest postWechatLogin = HttpManager.post(url);
        Gson gson=new Gson();
        String params=gson.toJson(wechatBindParams);
        postWechatLogin.upJson(params);
        postWechatLogin.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                mLocalLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                try{
                    org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                    int error = jsonObject.getInt("error");
                    String msg = jsonObject.getString("msg");
                    if (error==-1){
                        Toast.makeText(AttestationActivity.this,msg,Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AttestationActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(AttestationActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                }catch(Exception e){
                    mLocalLoadingDialog.dismiss();
                }
                mLocalLoadingDialog.dismiss();
            }
        });
    }



    @Override
    protected void onDestroy() {
        // Resetting the shared timeFront means the next instance starts with no cooldown.
        // Cancelling the timer stops ticks that would update this screen's button.
        timeFront = 0;
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
