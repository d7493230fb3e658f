/*
 * Startup screen that decides where the user goes next and sets up app-wide helpers on the way.
 * onCreate wires the countdown skip button and reads the stored login flag. It then queues a
 * five-second fallback message on loginHandler and initialises crash reporting, audio, logging and
 * Bluetooth helpers. Finally it calls jumpToNext at once and finishes. jumpToNext picks the next
 * screen from the login flag and the stored account type, and each branch cancels the pending
 * image request and finishes. The ad-image methods share the needLoadCache flag and the AdImage
 * preference: a cached image URL is shown first, and a new URL is saved only after Glide has the
 * image ready.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.clj.fastble.BleManager;
import com.alterex.eye.aayanhushijigouban.CrashHandler;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.AdInfoModel;
import com.alterex.eye.aayanhushijigouban.model.DataModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.service.BackService;
import com.alterex.eye.aayanhushijigouban.ui.sc.MainActivitySC;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.cockroach.Cockroach;
import com.alterex.eye.aayanhushijigouban.utils.cockroach.ExceptionHandler;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TencentTCAndTRTCLoginGetConfigUtil;
import com.alterex.eye.aayanhushijigouban.view.CountDownProgressView;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity and handles clicks for three views itself: the ad image, the countdown skip
 * button and the reload text.
 */
public class LoadingActivitySwitch extends BaseActivity implements View.OnClickListener {
    /**
     * Read only by uploadImage: while false, an empty or unparsable ad response makes the reload
     * text visible.
     */
    private boolean firstLogin;
    /**
     * Loaded from the "login" key of sp1 in onCreate; jumpToNext routes to a main screen only when
     * it is true.
     */
    private boolean isLogin;
    private String latitude;
    private String longitude;
    private String province;
    private String city;
    private TextView reload;
    /**
     * Pixel sizes from the default display, read in onCreate; sent as the "screen" request
     * parameter and used to size the image and bottom areas.
     */
    private int screenHeight;
    private int screenWidth;
    private RelativeLayout bottomView;
    private CountDownProgressView tvJumpAdd;
    /**
     * Set only from a successful ad response with a non-empty link, and passed to WebPageShell by
     * jumpAD.
     */
    private String mADLink;
    private String mADTitle;
    /**
     * Request started by getAdInfo; onDestroy cancels it.
     */
    private Disposable mDisposable;
    private ImageView pic;
    private ImageView pic2;
    /**
     * Request started by uploadImage; cancelImageTask disposes it on every exit path, in onStop
     * and on back press.
     */
    private Disposable mImageDisposable;
    private DataModel dataModel;
    private LinearLayout llBottom;
    private ProgressBar mProgressBar;
    /**
     * Preferences file holding the login flag; jumpToNext writes "login" = false into it whenever
     * it falls back to the login screen.
     */
    private SharedPreferences sp1;

    private static final String TAG = LoadingActivitySwitch.class.getSimpleName();
    /**
     * Gate for loadImageFromCache. It starts true and is cleared once a cached or fresh image has
     * been handed to Glide. It is set back to true when an ad request fails or its JSON cannot be
     * parsed.
     */
    private boolean needLoadCache = true;
    /**
     * uploadImage makes the ad image clickable only when the response link equals this exact
     * string.
     */
    public static final String adURL = "https://z.jd.com/project/details/75810.html";

    /**
     * Created during activity construction with the no-argument constructor, so it is bound to the
     * main looper. Any message routes onward unless the activity is already destroyed.
     * createHandler may replace this field.
     */
    Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("loginHandler","----------------------");
            if (!isDestroyed()) jumpToNext();
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoadingActivitySwitch.class);
        context.startActivity(intent);
    }

    /**
     * Every branch starts at most one screen, cancels the image request and finishes, so calling
     * this twice can start a second screen. Example: a logged-in account type 3 starts BackService
     * and MainActivitySC; a missing type reads as -1 and falls to the login screen.
     */
    private void jumpToNext() {
        LogUtil.e("跳转下一界面" ,"jumpToNext");
        if (isLogin){
            //按账号类型跳转到对应的主界面
            Integer accountType = SPUtil.getInt("accountType", -1);
            Intent intent = new Intent();
            switch (accountType){
                case 0:
                case 1:
                case 2:
                    intent.setClass(this,MainActivity.class);
                    startActivity(intent);
                    cancelImageTask();
                    finish();
                    break;
                case 3:
                    // Only account type 3 starts the background service before its main screen.
                    serviceStart();
                    intent.setClass(LoadingActivitySwitch.this, MainActivitySC.class);
                    startActivity(intent);
                    cancelImageTask();
                    finish();
                    break;
                case 4:
                    intent.setClass(LoadingActivitySwitch.this, MainActivityFlexiblyScreener.class);
                    startActivity(intent);
                    cancelImageTask();
                    finish();
                    break;
                default:
                    // Clearing the flag means the next launch goes straight to the login branch,
                    // even if the account type is stored later.
                    sp1.edit().putBoolean("login", false).apply();
                    LoginPhoneActivity.launch(LoadingActivitySwitch.this);
                    cancelImageTask();
                    finish();
                    break;
            }


        }else {
            sp1.edit().putBoolean("login",false).apply();
            //跳登陆界面
            LoginPhoneActivity.launch(LoadingActivitySwitch.this);
            cancelImageTask();
            finish();
        }

    }
    /**
     * From Android O onward a service started from the background must go through
     * startForegroundService, and the service must then call startForeground within the system
     * time limit.
     */
    private void serviceStart() {
        Intent intent = new Intent(this, BackService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }



    /**
     * The null check covers exits that happen before uploadImage has ever run.
     */
    private void cancelImageTask() {
        if(mImageDisposable != null){
            EasyHttp.cancelSubscription(mImageDisposable);
        }
    }
    private boolean hasLoadCache = false;
    /**
     * Bound to the main looper; any message sent to it shows the cached ad image, subject to the
     * needLoadCache gate.
     */
    private  Handler getImageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadImageFromCache();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //从后台带到前台时直接关闭
        if ((getIntent().getFlags()&Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0) {
            finish();
            return;
        }
        SharedPreferenceUtil.putBoolean(EApplication.getContext(),"isFirstLaunch2.0.5.56",false);//设置判断是否为应用第一次启动的依据
        setContentView(R.layout.activity_loading);

        LogUtil.e("onCreate","----------");
        pic = (ImageView) findViewById(R.id.iv_pic);
        pic2 = (ImageView) findViewById(R.id.iv_pic2);
        pic.setOnClickListener(this);
        reload = (TextView) findViewById(R.id.reload);
        reload.setOnClickListener(this);
        bottomView = (RelativeLayout) findViewById(R.id.bottom_view);
        tvJumpAdd = (CountDownProgressView) findViewById(R.id.tv_jump_ad);
        tvJumpAdd.setOnClickListener(this);
        tvJumpAdd.setVisibility(View.GONE);
        tvJumpAdd.setProgressType(CountDownProgressView.ProgressType.COUNT);
        // When the countdown reaches 100 it routes onward, then drops the queued five-second
        // message so loginHandler does not route a second time.
        tvJumpAdd.setProgressListener(new CountDownProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (progress == 100) {
                    jumpToNext();
                    loginHandler.removeCallbacksAndMessages(null);
                }
            }
        });
        dataModel = new DataModel();
        // getHeight and getWidth give pixel sizes, e.g. 2340 and 1080 on a 1080 by 2340 portrait
        // screen.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        //获取本地是否登录的sp文件
        sp1 = getSharedPreferences("islogin_eyenurse", MODE_PRIVATE);
        isLogin = sp1.getBoolean("login", false);
        // Both branches queue the fallback message and the delayed skip button; the offline branch
        // only adds a toast and skips the login call.
        if (!NetConnectTools.isNetworkAvailable(getApplicationContext())){
            ToastUtil.show(LoadingActivitySwitch.this,EApplication.getStringRes(R.string.net_error_tip));
            sendMessage(0);
            showJumpButton();

        } else {
            if (isLogin) {
                Integer accountType = SPUtil.getInt("accountType", -1);
                // Account types 3 and 4 skip loginTRTCAndTencentIm; every other logged-in type
                // calls it before routing.
                if (accountType!=3 && accountType!=4){
                    //登录TRTC和TencentIm
                    TencentTCAndTRTCLoginGetConfigUtil.loginTRTCAndTencentIm(this);
                }
            }
            // sendMessage queues a message that routes onward after five seconds unless a faster
            // path clears it first.
            sendMessage(0);
            showJumpButton();
        }


        EApplication.getInstance().registerEventBus();
        closeAndroidPDialog();

        // Runs after registerEventBus, so any subscriber it registered is in place for the event
        // posted here.
        initAllOtherContents();
        /* 以下为了跳过 loading加载*/
        tvJumpAdd.stop();
        // The countdown is stopped first so its listener cannot reach 100 and route again.
        // Clearing loginHandler then drops the five-second message queued above.
        jumpToNext();
        loginHandler.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Order matters only in part: install sits in its own try block, so a failure there still lets
     * the audio, log, Bluetooth and CrashHandler setup run.
     */
    private void initAllOtherContents(){
        EventBus.getDefault().post("initSdkListeners");

        initBuglyCrashReportSDK();

        try {
            install();
        }catch (Exception e){
            e.printStackTrace();
        }

        //初始化音频播放工具
        AudioUtils.getInstance().init(EApplication.getInstance());
        //设置log
        LogUtil.init(EApplication.getInstance());
        //初始化蓝牙SDK
        BleManager.getInstance().init(EApplication.getInstance());
        CrashHandler.getInstance().init(this);
    }

    private void initBuglyCrashReportSDK(){
        // The third argument is Bugly's debug switch, turned off here.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void install(){
        // Uncaught exceptions and possible black screens are logged and reported to Bugly as
        // caught exceptions. Bandaged exceptions and entry into safe mode are only logged.
        Cockroach.install(this, new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                Log.e("test", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                CrashReport.postCatchedException(throwable);

                // The extra log line is posted to the main looper, so it runs after the current
                // main-thread work.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("test", "捕获到导致崩溃的异常");
                    }
                });
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();
                Log.e("test", "开启崩溃保护");
            }

            @Override
            protected void onEnterSafeMode() {
                Log.e("test", "进入安全模式");
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // Logs against the main thread, since the exception is linked to the main looper
                // rather than to a given thread.
                Thread thread = Looper.getMainLooper().getThread();
                Log.e("test", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                CrashReport.postCatchedException(e);
            }
        });
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param context 上下文
     * @param pid 进程号
     * @return 进程名
     */
    private String getProcessName(Context context, int pid) {
        // Linear scan of the running processes. It returns null when the list is null or no entry
        // has the given pid.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private void closeAndroidPDialog() {
    }

    private void changeImageView(ImageView view) {
        // The cast requires the view's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = screenWidth;
        // Keeps a 750:1038 width-to-height ratio: a 1080 px width gives 1080 * 1038 / 750 = 1494
        // after integer division. Multiplying before dividing keeps that precision.
        layoutParams.height = (screenWidth * 1038) / 750;
        view.setLayoutParams(layoutParams);
    }

    private void changeBottomView(RelativeLayout view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = screenWidth;
        // The bottom area takes what the image leaves: with a 2340 px height and a 1080 px width,
        // 2340 - 1494 = 846.
        layoutParams.height = screenHeight - (screenWidth * 1038) / 750;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Shows the cached image first, then requests ad info. On success it stores the link and may
     * open the ad. It then either keeps the cache or swaps in the new image, depending on how fast
     * the request and the preload finish.
     */
    private void getAdInfo(String url) {
        final long reqStrat = System.currentTimeMillis();

        loadImageFromCache();
        HttpParams mHttpParams = new HttpParams();
        // Sent as height by width, e.g. "2340x1080".
        mHttpParams.put("screen", screenHeight + "x" + screenWidth);
        mDisposable = HttpManager.post(url)
                .params(mHttpParams)
                .execute(new SimpleCallBack<AdInfoModel>() {
                    @Override
                    public void onError(ApiException e) {
                        needLoadCache = true;
                    }

                    @Override
                    public void onSuccess(AdInfoModel adInfoModel) {

                        String description = adInfoModel.getDesc();
                        String imageUrl = adInfoModel.getImgurl();
                        String adlink = adInfoModel.getLink();
                        String adTitle = adInfoModel.getTitle();
                        int isDelayJump = adInfoModel.getEnable();
                        LogUtil.e(TAG, "---link: " + adlink);
                        LogUtil.e(TAG, "---enable: " + isDelayJump);

                        if (!TextUtils.isEmpty(adlink)){
                            mADLink = adlink;
                            mADTitle = adTitle;
                            pic.setClickable(true);
                        }

                        // An enable value of 2 with a link opens the ad page at once; jumpAD
                        // finishes this activity, but the code below still runs.
                        if (isDelayJump == 2 && !TextUtils.isEmpty(adlink)){
                            jumpAD();
                        }


                        //如果与本地的图片地址相同,就不预加载,直接从本地加载
                        String currentUrl = SharedPreferenceUtil.getString(EApplication.getContext(), "AdImage", "");
                        // For the same URL, loadImageFromCache does nothing if the image was
                        // already shown at the start, because needLoadCache is then false.
                        if (currentUrl!= null && currentUrl.equals(imageUrl)){
                            loadImageFromCache();
                            LogUtil.e(TAG,"---请求到的广告图地址和原来的一样");
                            return;
                        }
                        long reqEnd = System.currentTimeMillis();

                        // The threshold is 200 ms. For example, a 350 ms request keeps the cached
                        // image and preloads the new one in the background, so it appears only on
                        // a later launch.
                        if (reqEnd - reqStrat > 200){
                            LogUtil.e(TAG,"---100毫秒内未完成请求,加载缓存");
                            loadImageFromCache();
                            preLoadUrl(imageUrl);//预加载图片并缓存到本地
                        }else {
                            final long preLoadStart = System.currentTimeMillis();
                            Glide.with(EApplication.getContext()).load(imageUrl).listener(new RequestListener<Drawable>() {

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    LogUtil.e(TAG,"---100ms内完成了请求,预加载完成,缓存地址到本地");
                                    // The new URL is stored as soon as the preload is ready,
                                    // whichever branch follows, so the next launch's
                                    // loadImageFromCache uses it.
                                    SharedPreferenceUtil.putString(EApplication.getContext(), "AdImage", imageUrl);
                                    // A preload of 1200 ms keeps the cached image on screen; one
                                    // of 600 ms swaps in the new image.
                                    if (System.currentTimeMillis()-preLoadStart>1000){
                                        LogUtil.e(TAG,"---100ms内完成了请求,预加载超过1秒,还是加载缓存");
                                    }else {
                                        LogUtil.e(TAG,"---100ms内完成了请求,预加载1秒内完成,加载新图片");
                                        // Cleared before loading so a later loadImageFromCache
                                        // call cannot replace the new image with the cached one.
                                        needLoadCache = false;
                                        Glide.with(EApplication.getContext()).load(imageUrl).listener(new RequestListener<Drawable>() {

                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                // The fade-in runs only when Glide serves the image
                                                // from memory cache.
                                                if (dataSource == DataSource.MEMORY_CACHE){
                                                    pic.startAnimation(AnimationUtils.loadAnimation(LoadingActivitySwitch.this,R.anim.anim_alpha_enter));
                                                }
                                                return false;
                                            }

                                        }).into(pic);
                                    }
                                    // Returning true tells Glide the listener has handled the
                                    // resource, so no target receives it; preload has no visible
                                    // target anyway.
                                    return true;
                                }

                            }).preload();
                        }
                    }
                });
    }

    private void showJumpButton() {
        // Posted on the view, so it runs on the main thread 1500 ms later; it both reveals the
        // countdown and starts it.
        tvJumpAdd.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvJumpAdd.setVisibility(View.VISIBLE);
                tvJumpAdd.start();
            }
        }, 1500);
    }

    private void loadImageFromCache() {
        // Only the first call in a session loads, because the flag is cleared just before Glide is
        // started.
        if (!needLoadCache){
            return;
        }
        try {
            String imageUrl = SharedPreferenceUtil.getString(EApplication.getContext(), "AdImage", "");
            // A stored value of five characters or fewer, including the empty default, is treated
            // as no cache.
            if (imageUrl.length()>5){

                // Checked after the length test and before the flag is cleared, so a destroyed
                // activity leaves needLoadCache true.
                if (isDestroyed()) return;
                needLoadCache = false;
                Glide.with(EApplication.getContext()).load(imageUrl).listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (dataSource == DataSource.MEMORY_CACHE){
                            pic.startAnimation(AnimationUtils.loadAnimation(LoadingActivitySwitch.this,R.anim.anim_alpha_enter));
                        }
                        return false;
                    }

                }).into(pic);
                LogUtil.e("AdImageCache","加载缓存图片");
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_pic:
                if (!TextUtils.isEmpty(mADLink) ){
                }
                break;

            case R.id.tv_jump_ad:
                // Same sequence as the end of onCreate: stop the countdown, route, then drop
                // loginHandler's queued message.
                tvJumpAdd.stop();
                jumpToNext();
                loginHandler.removeCallbacksAndMessages(null);
                finish();
                break;
            case R.id.reload:
                // While offline only a toast is shown and the reload text stays visible. Online,
                // it restarts the delayed skip button, refetches the image and hides the reload
                // text.
                if (!NetConnectTools.isNetworkAvailable(getApplicationContext())){
                    ToastUtil.show(LoadingActivitySwitch.this,EApplication.getStringRes(R.string.net_error_tip));
                }else {
                    showJumpButton();
                    uploadImage();
                    reload.setVisibility(View.INVISIBLE);
                }

                break;
            default:break;
        }
    }

    /**
     * Fetches ad info as a raw string. It stores the image URL, shows it in pic2 and queues
     * another five-second routing message. A parse failure reopens the cache gate and shows
     * reload.
     */
    private void uploadImage() {
        final long reqStrat = System.currentTimeMillis();
        mImageDisposable = HttpManager.eyePost("https://ads.example/wxaward/eye/index.php?r=eye/getAdInfo")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {}

                    @Override
                    public void onSuccess(String content) {
                        LogUtil.e(TAG, "content: "+content);
                        // An empty string also fails JSON parsing below, so the catch branch runs
                        // as well.
                        if (TextUtils.isEmpty(content) && !firstLogin) {
                            reload.setVisibility(View.VISIBLE);
                        }
                        long reqEnd = System.currentTimeMillis();
                        LogUtil.e(TAG, "Req Adinfo takes :"+ (reqEnd - reqStrat)+"ms");
                        try{

                            JSONObject jobl = new JSONObject(content);
                            // optString returns an empty string for a missing key instead of
                            // throwing, so only malformed JSON reaches the catch.
                            String imagurl = jobl.optString("imgurl");
                            String url = jobl.optString("link");
                            getApplicationContext().getSharedPreferences("JDImage",MODE_PRIVATE).edit().putString("JDImage",imagurl).apply();
                            LogUtil.e(TAG, "Load Image" + imagurl);
                            // The activity may have been destroyed while the request was running,
                            // so views are touched only when it still exists.
                            if (!isDestroyed()) {
                                LogUtil.e("loginHandler.加载飞入动画","----------------------");
                                pic2.setVisibility(View.VISIBLE);
                                Glide.with(EApplication.getContext()).load(imagurl).listener(new RequestListener<Drawable>() {

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (dataSource == DataSource.MEMORY_CACHE){
                                            pic2.startAnimation(AnimationUtils.loadAnimation(LoadingActivitySwitch.this,R.anim.anim_image_in));
                                        }
                                        return false;
                                    }

                                }).into(pic2);

                                // Cleared so the cached image cannot later replace the one just
                                // loaded into pic2.
                                needLoadCache = false;
                                if (!TextUtils.isEmpty(url)){
                                    if (url.equals(adURL)){
                                        pic.setClickable(true);
                                    }
                                }

                                LogUtil.e("GetImageTask", "----------------------");
                                // Queues another routing message for five seconds from now, on top
                                // of any message still pending.
                                sendMessage(0);
                                LogUtil.e("loginHandler.sendEmptyMessageDelayed", "----------------------");
                            }

                        }catch (JSONException e){
                            needLoadCache = true;
                            e.printStackTrace();
                            if (!firstLogin) {
                                reload.setVisibility(View.VISIBLE);
                            }

                            LogUtil.e(TAG, "JSONException :"+e.getMessage());
                        }
                    }
                });
    }

    /**
     * Opens WebPageShell with the stored link, drops any queued routing message and finishes. The
     * ad page therefore takes the place of the main screen.
     */
    private void jumpAD(){

        Intent mIntent = new Intent();
        mIntent.setClass(this, WebPageShell.class);

        mIntent.putExtra("url", mADLink);
        // A missing or empty title is replaced by a single space, so the extra is never empty.
        mIntent.putExtra("title", TextUtils.isEmpty(mADTitle) ? " " : mADTitle);
        // 标明来自广告界面跳转
        mIntent.putExtra("isFromAd", true);
        startActivity(mIntent);
        loginHandler.removeCallbacksAndMessages(null);
        finish();

    }


    @Override
    protected void onResume() {
        LogUtil.e("onResume","----------");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.e("onPause","----------");
        super.onPause();

    }

    @Override
    protected void onStop() {
        LogUtil.e("onStop","----------");
        // Cancels the image request when the screen leaves view so its callback does not run
        // against the views.
        cancelImageTask();
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        LogUtil.e("onDestroy","----------");

        super.onDestroy();
        // Drops any queued routing message so loginHandler cannot start a screen after
        // destruction, then cancels the getAdInfo request.
        loginHandler.removeCallbacksAndMessages(null);
        EasyHttp.cancelSubscription(mDisposable);
    }



    @Override
    public void onBackPressed() {
        // Sends the user to the home screen instead of calling super, so this activity is not
        // finished by back press.
        Intent i= new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
        cancelImageTask();
    }

    /**
     * Stores the URL only when the preload succeeds. On failure nothing is stored, and the
     * previous cached URL stays in use.
     */
    private void preLoadUrl(final String imageUrl){

        /*-----------------------
        预加载广告图片,完成后缓存地址到本地
        ------------------------*/
        Glide.with(EApplication.getContext()).load(imageUrl).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                LogUtil.e(TAG,"---100毫秒内未完成请求,但是之后预加载图片完成,新图片成功缓存到本地");
                SharedPreferenceUtil.putString(EApplication.getContext(), "AdImage", imageUrl);
                return true;
            }

        }).preload();
    }

    /**
     * The argument becomes the message's what value, not a delay; the delay is always 5000 ms.
     * sendEmptyMessageDelayed returns false when the handler's looper is exiting, and only then is
     * a new handler created for one retry.
     */
    private void sendMessage(int delayedHandleTime){
        // 发送失败时改用HandlerThread上的新Handler再发送一次
        if (!loginHandler.sendEmptyMessageDelayed(delayedHandleTime,5*1000)){
            createHandler();
            loginHandler.sendEmptyMessageDelayed(delayedHandleTime,5*1000);
        }

    }

    /**
     * The new HandlerThread is started before getLooper is called, since the looper exists only
     * once the thread runs. jumpToNext then runs on that background thread, and later
     * removeCallbacksAndMessages calls reach this new handler.
     */
    private void  createHandler(){
        HandlerThread handlerThread = new HandlerThread("handler_thread");
        handlerThread.start();
        loginHandler = new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                LogUtil.e("loginHandler","----------------------");
                jumpToNext();
            }
        };
    }
}
