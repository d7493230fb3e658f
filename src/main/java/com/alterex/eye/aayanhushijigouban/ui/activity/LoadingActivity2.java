/*
 * Splash screen that waits a few seconds, optionally shows an advert image, and then routes the
 * user to the main screen that matches the stored account type, or to phone login. In onCreate it
 * reads the saved login flag, arms a 5-second delayed message on loginHandler and, after 1.5
 * seconds, shows a countdown skip button; whichever finishes first (the message, the countdown
 * reaching 100, a tap on skip, or an advert jump) calls jumpToNext() or jumpAD(), which finish the
 * activity. Advert images are fetched over HTTP and drawn with Glide, and a previously seen image
 * URL kept in shared preferences is shown first. The needLoadCache flag is shared between these
 * loaders so the cached image is drawn at most once and is not drawn over a newer image. onCreate
 * also starts crash reporting, crash protection, audio, logging and BLE.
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
 * Holds the splash state: the advert link and title from the advert reply, the saved login flag,
 * screen size used for the advert request and layout sizing, and the two pending network requests
 * that stop and destroy cancel.
 */
public class LoadingActivity2 extends BaseActivity implements View.OnClickListener {
    private ProgressBar mProgressBar;
    private String mADLink;
    private ImageView pic;
    private ImageView pic2;
    private RelativeLayout bottomView;
    private LinearLayout llBottom;
    private String province;
    private DataModel dataModel;
    /**
     * Copied from the "login" key of the "islogin_eyenurse" preferences in onCreate; jumpToNext()
     * chooses between the account-type screens and phone login on this value.
     */
    private boolean isLogin;
    private String city;
    private String longitude ;
    private String latitude;
    private String mADTitle;
    public static final String adURL = "https://z.jd.com/project/details/75810.html";
    private TextView reload;
    private static final String TAG = LoadingActivity2.class.getSimpleName()   ;
    private boolean firstLogin = false;
    /**
     * True while the cached advert image may still be drawn; each path that puts an image into pic
     * or pic2 sets it to false, and loadImageFromCache() returns at once while it is false.
     */
    private boolean needLoadCache = true;


    public static void launch(Context context) {
        Intent intent = new Intent(context, LoadingActivity2.class);
        context.startActivity(intent);
    }

    /**
     * Default splash handler on the main looper; a message arrives 5 seconds after each
     * sendMessage() call and moves on unless the activity has already been destroyed.
     */
    Handler loginHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("loginHandler", "----------------------");
            if (!isDestroyed()) {
                jumpToNext();
            }
        }
    };
    private boolean hasLoadCache = false;
    /**
     * Any message delivered to this handler just calls loadImageFromCache(), which is itself a
     * no-op once needLoadCache is false.
     */
    private Handler getImageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadImageFromCache();
        }
    };
    private int screenHeight;
    private int screenWidth;
    private SharedPreferences sp1;
    private CountDownProgressView tvJumpAdd;

    /**
     * Reads accountType with a default of -1: types 0, 1 and 2 open MainActivity, 3 starts
     * BackService and opens MainActivitySC, 4 opens MainActivityFlexiblyScreener, and any other
     * value clears the saved login flag and opens phone login. Every branch cancels the image
     * request and finishes this screen. The method can be reached from several triggers, so
     * callers clear loginHandler to keep a queued message from routing a second time.
     */
    private void jumpToNext() {
        LogUtil.e("跳转下一界面", "jumpToNext");
        if (isLogin) {
            Integer accountType = SPUtil.getInt("accountType", -1);
            Intent intent = new Intent();

            switch (accountType) {//0	验光师类型 1	视力康复师类型 2	双角色、 3	真实商户、 4	虚拟商户
                case 0:
                case 1:
                case 2:
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                    cancelImageTask();
                    finish();
                    break;
                // Only this account type starts the background service before its main screen
                // opens.
                case 3:
                        serviceStart();
                    intent.setClass(this, MainActivitySC.class);
                    startActivity(intent);
                    cancelImageTask();
                    finish();
                    break;
                case 4:
                    intent.setClass(this, MainActivityFlexiblyScreener.class);
                    startActivity(intent);
                    cancelImageTask();
                    finish();
                    break;
                // A missing key yields -1, so a logged-in user with no stored type lands here and
                // is sent to log in again.
                default:
                    sp1.edit().putBoolean("login", false).apply();//没有找到对应的类型,请登录
                    LoginPhoneActivity.launch(this);
                    cancelImageTask();

                    finish();
                    break;
            }
        } else {
            // Rewrites the flag as false even though it was already false, then opens phone login.
            sp1.edit().putBoolean("login", false).apply();
            LoginPhoneActivity.launch(this);
            cancelImageTask();
            finish();
        }
    }

    /**
     * From API 26 the platform restricts plain background service starts, so
     * startForegroundService is used there; the platform then expects the service to call
     * startForeground soon after it starts.
     */
    private void serviceStart() {
            Intent serviceIntent = new Intent(this, BackService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(serviceIntent);
              } else {
                startService(serviceIntent);
            }

    }

    /**
     * Cancels only the request made by uploadImage(); the request from getAdInfo() is held in
     * mDisposable and is cancelled in onDestroy.
     */
    private void cancelImageTask() {
        if (mImageDisposable != null) EasyHttp.cancelSubscription(mImageDisposable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brings an existing task to the front, this new instance closes at
        // once, so a second splash does not run over the app already open.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Marks the first-launch flag as done on every start of this screen.
        SharedPreferenceUtil.putBoolean(EApplication.getContext(), "isFirstLaunch2.0.5.56", false);

        setContentView(R.layout.activity_loading);
        LogUtil.e("onCreate", "----------");
        pic = ((ImageView) findViewById(R.id.iv_pic));
        pic2 = (ImageView) findViewById(R.id.iv_pic2);
        pic.setOnClickListener(this);
        reload = ((TextView) findViewById(R.id.reload));
        reload.setOnClickListener(this);
        bottomView = ((RelativeLayout) findViewById(R.id.bottom_view));
        //广告跳过
        tvJumpAdd = ((CountDownProgressView) findViewById(R.id.tv_jump_ad));
        tvJumpAdd.setOnClickListener(this);
        // The skip button stays hidden until showJumpButton() reveals it and starts its countdown
        // 1.5 seconds later.
        tvJumpAdd.setVisibility(View.GONE);
        //设置类型======================================重要
        tvJumpAdd.setProgressType(CountDownProgressView.ProgressType.COUNT);
        //设置监听
        tvJumpAdd.setProgressListener(new CountDownProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // When the countdown reaches 100, the user is routed and the queued 5-second
                // message is removed so that it cannot route a second time.
                if (progress == 100) {
                    jumpToNext();
                    loginHandler.removeCallbacksAndMessages(null);
                }
            }
        });

        dataModel = new DataModel();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();// 屏幕高
        screenWidth = display.getWidth();// 屏幕宽

        // Must run before the network check, because both jumpToNext() and the login check below
        // depend on sp1 and isLogin.
        sp1 = getSharedPreferences("islogin_eyenurse", MODE_PRIVATE);
        isLogin = sp1.getBoolean("login", false);
        //判断是否有网络
        if (!NetConnectTools.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.net_error_tip));
            sendMessage(0);
            showJumpButton();
        } else {

            if (isLogin) {//已登陆
                Integer accountType = SPUtil.getInt("accountType", -1);
               // Account types 3 and 4 skip the live-video SDK login; every other logged-in type,
               // including -1, runs it.
               if (accountType != 3 && accountType != 4) {
                    //登录TRTC 直播必须的SDK
                    TencentTCAndTRTCLoginGetConfigUtil.loginTRTCAndTencentIm(this);
               }

            }


                        // Arms the 5-second fallback that moves on even if no advert is ever
                        // shown.
                        sendMessage(0);

            showJumpButton();
        }
        // Event-bus registration is done before initAllOtherContents(), so the "initSdkListeners"
        // post goes out after that registration.
        EApplication.getInstance().registerEventBus();
        closeAndroidPDialog();
        initAllOtherContents();

    }

    //初始化其它sdk
    private void initAllOtherContents() {
        // Posts a plain string event on the default EventBus; any subscriber for String events
        // receives it.
        EventBus.getDefault().post("initSdkListeners");
        initBuglyCrashReportSDK();
        // A failure while installing crash protection is printed and skipped, so audio, logging,
        // BLE and the crash handler below still get set up.
        try {
            this.install();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //初始化audio
        AudioUtils.getInstance().init(EApplication.getInstance());
        LogUtil.init(EApplication.getInstance());
        BleManager.getInstance().init(EApplication.getInstance());
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    private void initBuglyCrashReportSDK() {
        Context context = getApplicationContext();
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);

    }

    //cockroach框架
    private void install() {
        //安装cockroach防护盾
        Cockroach.install(this, new ExceptionHandler() {

            // Logs the uncaught exception and sends it to the crash report service as a caught
            // exception instead of letting the process die.
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                Log.e("test", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                CrashReport.postCatchedException(throwable);

                // The posted runnable only writes a log line on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("test", "捕获到导致崩溃的异常");

                    }
                });

            }

            // Called when a caught exception is patched over; it only prints the stack trace and
            // logs.
            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();

                Log.e("test", "开启崩溃保护");
            }

            @Override
            protected void onEnterSafeMode() {
                Log.e("test", "进入安全模式");
            }

            // Logs and reports with the main-thread identity, since this case concerns a failure
            // that may leave the screen black.
            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                Thread thread = Looper.getMainLooper().getThread();
                Log.e("test", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                CrashReport.postCatchedException(e);
            }
        });
    }

    /**
     * Scans the running app processes for the given pid and returns its name; returns null when
     * the system gives no list or no entry matches.
     */
    private String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /***
     * 宽度等于屏幕宽高 宽*1038/750
     *
     * @param iv_pic
     */
    private void changeImageView(ImageView iv_pic) {
        // The cast requires the parent to be a LinearLayout, or a ClassCastException is thrown.
        // Width becomes the screen width and height keeps a 750:1038 ratio with integer division;
        // for 1080 pixels wide, 1080*1038/750 = 1494.
        LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams) iv_pic
                .getLayoutParams();
        int width = LayoutParams.width = screenWidth;
        int height = LayoutParams.height = width * 1038 / 750;
        iv_pic.setLayoutParams(LayoutParams);
    }


    private void changeBottomView(RelativeLayout vi) {
        //取控件当前的布局参数
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) vi.getLayoutParams();

        int width = linearParams.width = screenWidth;
        // The bottom area takes the height left under the advert image; for a 1920x1080 screen
        // that is 1920 - 1494 = 426 pixels.
        int height = linearParams.height = screenHeight - width * 1038 / 750;

        vi.setLayoutParams(linearParams);//使设置好的布局参数应用到控件
    }

    /**
     * @param url 广告接口
     */
    private void getAdInfo(String url) {
        // Start time of the request, read again in onSuccess to decide whether the new image is
        // shown now or only preloaded for the next launch.
        long reqStrat = System.currentTimeMillis();
        // Shows the cached advert first, so a slow or failed request still leaves an image on
        // screen.
        loadImageFromCache();
        HttpParams param = new HttpParams();
        // Sends the screen size as height x width, for example "1920x1080".
        param.put("screen", (screenHeight + "x" + screenWidth));

        // The handle is kept so that onDestroy can cancel this request.
        mDisposable = HttpManager.post(url)
                .params(param)
                .execute(new SimpleCallBack<AdInfoModel>() {
                    @Override
                    public void onError(ApiException e) {
                        needLoadCache = true;
                    }

                    @Override
                    public void onSuccess(AdInfoModel model) {
                        String desc = model.getDesc();
                        String imgurl = model.getImgurl();
                        String link = model.getLink();
                        String title = model.getTitle();
                        int enable = model.getEnable();
                        LogUtil.e(TAG, "---link: " + link);
                        LogUtil.e(TAG, "---enable: " + enable);
                        // A non-empty link makes the advert tappable and stores link and title for
                        // jumpAD().
                        if (!TextUtils.isEmpty(link)) {
                            mADLink = link;
                            mADTitle = title;
                            pic.setClickable(true);
                        }
                        // With enable equal to 2 and a link present, the advert page opens at once
                        // and this screen finishes; the image logic below still runs on the
                        // finished activity.
                        if (enable == 2 && !TextUtils.isEmpty(link)) {
                            jumpAD();
                        }
                        // An unchanged URL means the cached image is already current, so only the
                        // cache load is tried and nothing new is fetched.
                        String oldImageUrl = SharedPreferenceUtil.getString(EApplication.getContext(), "AdImage", "");
                        //判断是否缓存
                        if (oldImageUrl != null && oldImageUrl.equals(imgurl)) {
                            loadImageFromCache();
                            LogUtil.e(TAG, "---请求到的广告图地址和原来的一样");
                            return;
                        } else {
                            long injectEnd = System.currentTimeMillis();
                            // Over 200 ms since the request began, the cached image is kept and
                            // the new one is only preloaded, so the screen does not change late.
                            if (injectEnd - reqStrat > 200) {
                                LogUtil.e(TAG, "---100毫秒内未完成请求,加载缓存");
                                loadImageFromCache();
                                preLoadUrl(imgurl);

                            } else {//100ms内完成了请求,加载新图片
                                // Start time of the preload; a preload slower than 1000 ms leaves
                                // the cached image in place.
                                long preLoadStart = System.currentTimeMillis();
                                Glide.with(EApplication.getContext())
                                        .load(imgurl)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e,
                                                                        Object o, Target<Drawable> target, boolean b) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable drawable, Object o,
                                                                           Target<Drawable> target, DataSource dataSource, boolean b) {
                                                LogUtil.e(TAG, "---100ms内完成了请求,预加载完成,缓存地址到本地");
                                                // The new URL is saved as soon as the preload
                                                // succeeds, so the next launch uses it from the
                                                // cache even if it is not shown now.
                                                SharedPreferenceUtil.putString(EApplication.getContext(), "AdImage", imgurl);
                                                long preLoadEnd = System.currentTimeMillis();
                                                // Example: a preload that took 1200 ms only updates
                                                // the saved URL, while one that took 400 ms is drawn
                                                // into pic below.
                                                if (preLoadEnd - preLoadStart > 1000) {
                                                    LogUtil.e(TAG, "---100ms内完成了请求,预加载超过1秒,还是加载缓存");
                                                } else {// 1秒内加载完成
                                                    LogUtil.e(TAG, "---100ms内完成了请求,预加载1秒内完成,加载新图片");
                                                    // Set before drawing, so a later
                                                    // loadImageFromCache() call cannot replace the new
                                                    // image with the old one.
                                                    needLoadCache = false;
                                                    Glide.with(EApplication.getContext())
                                                            .load(imgurl)
                                                            .listener(new RequestListener<Drawable>() {
                                                                @Override
                                                                public boolean onLoadFailed(GlideException e,
                                                                                            Object o, Target<Drawable> target, boolean b) {
                                                                    return false;
                                                                }

                                                                @Override
                                                                public boolean onResourceReady(Drawable drawable, Object o,
                                                                                               Target<Drawable> target, DataSource dataSource, boolean b) {
                                                                    // The fade-in plays only when Glide serves the image
                                                                    // from its memory cache; other sources skip it.
                                                                    if (dataSource == DataSource.MEMORY_CACHE) {
                                                                        pic.startAnimation(
                                                                                AnimationUtils.loadAnimation(LoadingActivity2.this, R.anim.anim_alpha_enter));
                                                                    }
                                                                    return false;
                                                                }
                                                            })
                                                            .into(pic);
                                                }
                                                // Returning true tells Glide the ready event was
                                                // handled here, so the preload target is not
                                                // notified.
                                                return true;

                                            }
                                        })
                                        .preload();

                            }
                        }
                    }
                });

    }

    /**
     * Posting through the view runs the reveal on the UI thread 1.5 seconds later; each call posts
     * a fresh reveal and restarts the countdown.
     */
    private void showJumpButton() {
        tvJumpAdd.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvJumpAdd.setVisibility(View.VISIBLE);
                tvJumpAdd.start();
            }
        }, 1500);
    }

    /**
     * 加载本地缓存地址对应的广告图片
     */
    private void loadImageFromCache() {
         //对于广告页图片缓存机制的优化.采用预读取图片地址到本地缓存,无需每次都加载广告图片
            if (!needLoadCache) {
                return;
            }
            // Any exception while reading the URL or starting the load is swallowed, leaving the
            // image view as it was.
            try {
                String img_name = SharedPreferenceUtil.getString(EApplication.getContext(), "AdImage", "");
                // A missing key or a value of five characters or fewer is treated as no cached
                // image.
                if (img_name.length() > 5) {
                    if (isDestroyed()) {
                        return;
                    }
                    // Cleared before the load starts so that a repeat call, such as the one in
                    // getAdInfo's onSuccess, does not load the image a second time.
                    needLoadCache = false;
                    Glide.with(EApplication.getContext())
                            .load(img_name)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e,
                                                            Object o, Target<Drawable> target, boolean b) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o,
                                                               Target<Drawable> target, DataSource dataSource, boolean b) {
                                    if (dataSource == DataSource.MEMORY_CACHE) {
                                        pic.startAnimation(
                                                AnimationUtils.loadAnimation(LoadingActivity2.this, R.anim.anim_alpha_enter));
                                    }
                                    return false;
                                }
                            })
                            .into(pic);
                    LogUtil.e("AdImageCache", "加载缓存图片");
                }
            } catch (Exception e) {
            }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the advert image, the reload text and the skip button are the
        // only views registered with this listener.
        switch (v.getId()) {
            case R.id.iv_pic:// 图片广告
                if (!TextUtils.isEmpty(mADLink)) {
                }
                break;
            case R.id.reload:
                // 重新加载网络图片
                if (!NetConnectTools.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.show(this, EApplication.getStringRes(R.string.net_error_tip));
                } else {
                    // Reload only acts with a network: it re-arms the skip countdown, requests the
                    // image again and hides itself until a failure shows it again.
                    showJumpButton();
                    uploadImage();
                    reload.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_jump_ad:
                // The countdown is stopped so that it cannot reach 100 and route a second time,
                // and the queued 5-second message is removed for the same reason.
                tvJumpAdd.stop();
                jumpToNext();
                loginHandler.removeCallbacksAndMessages(null);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Handle of the uploadImage() request, cancelled by cancelImageTask() on route, stop and back
     * press.
     */
    private Disposable mImageDisposable;

    /**
     * Fetches advert data as a JSON string. An empty or unparseable reply shows the reload text
     * unless firstLogin is set; a good reply draws its image into pic2, saves the image URL and
     * re-arms the 5-second fallback.
     */
    private void uploadImage() {
        long reqStrat = System.currentTimeMillis();

        mImageDisposable = HttpManager.eyePost("https://m.ad-service.example/wxaward/eye/index.php?r=eye/getAdInfo")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String content) {
                        LogUtil.e(TAG, "content: " + content);
                        // An empty reply also fails the JSON parse below, so the catch block runs
                        // after this as well.
                        if (TextUtils.isEmpty(content)) {
                            if (!firstLogin)
                                reload.setVisibility(View.VISIBLE);

                        }
                        LogUtil.e(TAG, "Req Adinfo takes :" + (System.currentTimeMillis() - reqStrat) + "ms");
                        try {

                            JSONObject jsonObject = new JSONObject(content);
                            String imgUrl = jsonObject.optString("imgurl");
                            // The image URL is kept under the "JDImage" key of the "JDImage"
                            // preferences, apart from the "AdImage" URL used by the cache loader.
                            getApplicationContext().getSharedPreferences("JDImage", MODE_PRIVATE).edit().putString("JDImage", imgUrl).apply();
                            String link = jsonObject.optString("link");
                            LogUtil.e(TAG, "Load Image" + imgUrl);
                            if (!isDestroyed()) {
                                LogUtil.e("loginHandler.加载飞入动画", "----------------------");
                                pic2.setVisibility(View.VISIBLE);
                                Glide.with(EApplication.getContext())
                                        .load(imgUrl)
                                        .listener(
                                                new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e,
                                                                                Object o,
                                                                                Target<Drawable> target,
                                                                                boolean b) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable drawable,
                                                                                   Object o,
                                                                                   Target<Drawable> target,
                                                                                   DataSource dataSource,
                                                                                   boolean b) {
                                                        if (dataSource == DataSource.MEMORY_CACHE) {
                                                            pic2.startAnimation(AnimationUtils.loadAnimation(LoadingActivity2.this, R.anim.anim_image_in));
                                                        }
                                                        return false;
                                                    }
                                                })
                                        .into(pic2);
                                // Blocks the cached image from loading later on top of this one.
                                needLoadCache = false;
                                // The main advert becomes tappable only when the returned link
                                // equals adURL exactly.
                                if (!TextUtils.isEmpty(link)) {
                                    if (link.equals(adURL)) {
                                        pic.setClickable(true);
                                    }
                                }
                                LogUtil.e("GetImageTask", "----------------------");
                                // Queues another 5-second message; a message from earlier is not
                                // removed, so whichever fires first routes the user.
                                sendMessage(0);
                                LogUtil.e("loginHandler.sendEmptyMessageDelayed", "----------------------");
                            }


                        } catch (JSONException e) {
                            // Lets the cached image be loaded again, since the new one could not
                            // be shown.
                            needLoadCache = true; //重新加载缓存图片
                            e.printStackTrace();
                            if (!firstLogin) reload.setVisibility(View.VISIBLE);
                            LogUtil.e(TAG, "JSONException :" + e.getMessage());
                        }
                    }
                });

    }

    /**
     * 跳转广告
     */
    private void jumpAD() {
        // Opens the advert link in the in-app web page; a blank title is replaced by a single
        // space and isFromAd marks the source.
        Intent intent = new Intent();
        intent.setClass(this, WebPageShell.class);
        intent.putExtra("url", mADLink);
        intent.putExtra("title", TextUtils.isEmpty(mADTitle) ? " " : mADTitle);
        intent.putExtra("isFromAd", true);
        startActivity(intent);
        // Pending splash messages are removed so the 5-second fallback does not open a main screen
        // on top of the advert page.
        loginHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onResume() {
        LogUtil.e("onResume", "----------");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.e("onPause", "----------");
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.e("onStop", "----------");
        // Cancelling here stops a late image reply from touching views once the screen is hidden.
        cancelImageTask();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.e("onDestroy", "----------");
        super.onDestroy();
        // Removing queued messages keeps the 5-second fallback from running after the activity is
        // gone.
        loginHandler.removeCallbacksAndMessages(null);

        EasyHttp.cancelSubscription(mDisposable);

    }

    private void closeAndroidPDialog() {
    }

    @Override
    public void onBackPressed() {
        // Back goes to the home screen instead of finishing the splash; the pending jump message
        // is left queued.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        cancelImageTask();
    }

    /**
     * Downloads the image into Glide's cache without showing it and saves its URL on success, so
     * the next launch can draw it from the cache right away.
     */
    private void preLoadUrl(final String imgurl) {
        Glide.with(EApplication.getContext())
                .load(imgurl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e,
                                                Object o, Target<Drawable> target, boolean b) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o,
                                                   Target<Drawable> target, DataSource dataSource, boolean b) {
                        LogUtil.e(TAG, "---100毫秒内未完成请求,但是之后预加载图片完成,新图片成功缓存到本地");
                        // Once this URL is saved, loadImageFromCache() on a later start picks up
                        // this image.
                        SharedPreferenceUtil.putString(EApplication.getContext(), "AdImage", imgurl);
                        return true;

                    }
                })
                .preload();
    }
    /**
     * Handle of the getAdInfo() request, cancelled in onDestroy.
     */
    private Disposable mDisposable;

    private void sendMessage(int tag) {
        // sendEmptyMessageDelayed returns false when the handler's looper is exiting; in that case
        // a new handler on its own thread is made and the message is sent again.
        if (!loginHandler.sendEmptyMessageDelayed(tag, 5000))//5秒
        {//如果发送消息失败 我们就重建handler,  如果此时在onDestory中把handler的消息都销毁了
            //那么可能存在在onDestory之后才有消息发出
            createHandler();
            loginHandler.sendEmptyMessageDelayed(tag, 5000);
        }
    }

    /**
     * Starts a new HandlerThread and replaces loginHandler with a handler on its looper; that
     * handler calls jumpToNext() on the background thread, without the isDestroyed check of the
     * original handler.
     */
    private void createHandler() {
        HandlerThread mHandlerThread = new HandlerThread("handler_thread");
        mHandlerThread.start();
        loginHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.e("loginHandler", "----------------------");
                jumpToNext();
            }
        };
    }

}
