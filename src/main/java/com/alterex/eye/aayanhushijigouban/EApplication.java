/*
 * Bootstraps the app process and holds process-wide state: static flags, screen metrics, the
 * greenDAO session, and handles to the chat, call, Bluetooth and social SDKs. onCreate does only
 * the early work: crash guard, HTTP client, display metrics and database. The heavier SDK setup
 * waits for EventBus strings ("initSdkListeners", "initCallService", "initQiYeWeChat"), which
 * reach onEventMainThread(String) only after registerEventBus has been called. After the IM login
 * succeeds, the audio and video call listeners turn invitations and hang-ups back into EventBus
 * strings such as "callingDialogAu…" and "callingCancel". Incoming V2TIMMessage events become
 * notifications through pm, so initSdkAndListener must have run first, and control messages are
 * collected in deleteMsgs and deleted in delayed batches. A background ServerThread also accepts
 * local TCP connections and hands each one's text to the registered onListener.
 */
package com.alterex.eye.aayanhushijigouban;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.multidex.MultiDex;

import com.amap.api.location.AMapLocationClient;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.CollectionUtils;
import com.ble.ble.BleService;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.constant.TCGlobalConfig;
import com.alterex.eye.aayanhushijigouban.db.gen.DaoMaster;
import com.alterex.eye.aayanhushijigouban.db.gen.DaoSession;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.manager.DataCollector;
import com.alterex.eye.aayanhushijigouban.manager.DataSynchronizer;
import com.alterex.eye.aayanhushijigouban.manager.PushManager;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.LinkingAnimModel;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.model.WeChatLoginResultBean;
import com.alterex.eye.aayanhushijigouban.model.event.BlueToothEvent;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCUserMgr;
import com.alterex.eye.aayanhushijigouban.model.trtc.ITRTCAudioCall;
import com.alterex.eye.aayanhushijigouban.model.trtc.ITRTCVideoCall;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCAudioCallImpl;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCAudioCallListener;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCVideoCallImpl;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCVideoCallListener;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.net.HttpClientUtils;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.receiver.ScreenReceiver;
import com.alterex.eye.aayanhushijigouban.task.UploadEyeDataTask;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.ChatTimActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCAudioCallForWebActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCVideoCallForWebActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.upgradegreendao.MyOpenHelper;
import com.alterex.eye.aayanhushijigouban.utils.BleHelper;
import com.alterex.eye.aayanhushijigouban.utils.Constant;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyFileNameGenerator;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.cockroach.Cockroach;
import com.alterex.eye.aayanhushijigouban.utils.cockroach.ExceptionHandler;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCELKReportMgr;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConfigHelper;
import com.alterex.eye.aayanhushijigouban.utils.trtc.HelloChatController;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit;
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKitListenerManager;
import com.mazouri.tools.Tools;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tjdL4.tjdmain.L4M;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePalApplication;

/**
 * Extends LitePalApplication rather than Application directly, so that parent's initialisation
 * runs in super.onCreate() before anything else here.
 */
public class EApplication extends LitePalApplication {

    /**
     * Null until initSdkAndListener creates it and registers it with AppNetConfig.WECHATSECRET.
     */
    public static IWXAPI iwxapi;
    /**
     * Null until an EventBus string containing "initQiYeWeChat" makes initQiYeWeChat create it.
     */
    public static IWWAPI iwwapi;


    /**
     * Assigned in onCreate just after install(); every static helper that dereferences it
     * (judgeLogin, getStringRes, initGreenDaoUpgrade, isProcessAlive) works only after that point.
     */
    private static EApplication instance;
    private static final String TAG = EApplication.class.getSimpleName();
    /**
     * saveVoiceState writes this and persists it under "voice" in "eyeApplication_conf".
     * readVoiceState, called from initSdkAndListener, sets it to false without reading that
     * preference.
     */
    public static boolean isVoiceOn = true; // 声音开关
    public static boolean isheader;
    public static boolean isscrollview;
    public static boolean isimg;

    public static AtomicBoolean uploadTag = new AtomicBoolean(true);

    public static String code = null;
    //存储支付结果(用于结算台支付)
    public static int payResult = -10;
    /**
     * 判断消息中心是否正在显示
     */
    public static boolean isMessageCenterShowing = false;

    /**
     * 判断当前窗口是否为聊天窗口
     */
    public static String currentChatTargetId = "";


    /**
     * 视频申请是否在显示
     */
    public static boolean isLinkingShowing = false;

    public static boolean isMainActivityVisiable = false;

    /**
     * Rebuilt on every addCookie call and used there as the source URL whose cookies are copied
     * onto the target URL.
     */
    public static String cookieURL;

    /**
     * Set in initSdkAndListener to true only when the string resource R.string.isMendian equals
     * "1".
     */
    public static boolean isMenDian;


    /**
     * The three screen fields are written only in onCreate from the default display's metrics, so
     * they keep the values from process start; they read 0 before onCreate.
     */
    private static int sScreenWidth;
    private static int sScreenHeight;
    private static int sScreenDpi;

    /**
     * Keeps the default of 1 until onCreate overwrites it with the display's scaledDensity.
     */
    public static float scaledDensity = 1;  // 目前缩放比例

    /**
     * Writable handle opened by initGreenDaoUpgrade. setWalToDB closes it, and daoSession keeps
     * pointing at that closed database until initGreenDaoUpgrade runs again.
     */
    static SQLiteDatabase db;

    public static boolean ismyxiugai = false;

    //屏幕亮屏/暗屏广播
    private ScreenReceiver mScreenReceiver;
    /**
     * Session created from db; getmDaoSession returns null before onCreate has called
     * initGreenDaoUpgrade.
     */
    private static DaoSession daoSession;

    //定位
    public static String LOCATION = "北京";
    public static int ADDRESSTYPE = 1;


    public static int getScreenWidth() {
        return sScreenWidth;
    }


    //IM系统重新登陆
    public void reLogin() {
        LogUtil.e(TAG, "IM reLogin");
        UserManager.build(this).reload();
        UserManager.build(this).loginIfNeed();
    }

    // 更新用户信息
    public void updateUserInfo(String phone) {
        // Unlike the WeChat overload, this overload does not call reload afterwards.
        UserManager.build(this).updateUser(phone);
        Log.e("TAG", "updateUserInfo");


    }

    /**
     * Stores the WeChat login result and then reloads, so later getUser() calls see the new data.
     */
    public void updateUserInfo(WeChatLoginResultBean.DataBean dataBean) {
        UserManager.build(this).updateUserInfo(dataBean);
        UserManager.build(this).reload();


    }

    /**
     * Goes through the private helper and then reloads UserManager; the private helper alone does
     * not reload.
     */
    public void updateUserInfoNew(int sex, int age, String nickname, String puicture_path) {
        updateUserInfonew(sex, age, nickname, puicture_path);
        UserManager.build(this).reload();
    }

    private void updateUserInfonew(int sex, int age, String nickname, String puicture_path) {
        UserManager.build(this).updateUsernew(sex, age, nickname, puicture_path);

    }


    /**
     * MultiDex.install must run here, after super.attachBaseContext, so that classes in secondary
     * dex files can be loaded before onCreate and the content providers start.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Same pattern as the phone overload: writes through UserManager without a reload.
     */
    public void updateUserInfo(int people, int childpeople, String header_img, double lat, double lon) {
        UserManager.build(this).updateUser(people, childpeople, header_img, lat, lon);
        Log.e("TAG", "updateUserInfo");


    }


    public static EApplication getInstance() {
        return instance;
    }

    /**
     * Reads the "login" flag from the "islogin_eyenurse" preferences and defaults to false when
     * the key is absent; doLogout writes false to it. Needs instance, so it cannot be called
     * before onCreate.
     */
    public static boolean judgeLogin() {
        EApplication instance = getInstance();
        return instance.getSharedPreferences("islogin_eyenurse", MODE_PRIVATE).getBoolean("login", false);
    }

    /**
     * Returns an empty string when no user is loaded; otherwise whatever the User holds. getUid
     * below follows the same pattern.
     */
    public String getImid() {
        User user = UserManager.build(this).getUser();
        String imid = "";
        if (user == null) {
            return imid;
        }
        imid = user.getImid();
        return imid;
    }

    /**
     * 获取用户ID
     */
    public String getUid() {
        User user = UserManager.build(this).getUser();
        String uid = "";
        if (user == null) {
            return uid;
        }
        uid = user.getUid();
        return uid;
    }

    /**
     * Returns null either when UserManager.build yields null or when it holds no user, so callers
     * such as getDocInfos must handle null.
     */
    public User getUser_2() {
        if (UserManager.build(this) == null) {
            return null;
        }

        return UserManager.build(this).getUser();
    }


    /**
     * Returns an empty string when no user is loaded, otherwise the stored avatar value.
     */
    public String getUserAvatar() {

        if (UserManager.build(this).getUser() == null) {
            return "";
        }
        return UserManager.build(this).getUser().getAvatar();
    }


    // 退出登录
    public void doLogout() {
        // Screen-use and tired-time collection stop first, then UploadEyeDataTask.isLogOut is set
        // before DataSynchronizer.upload(false) runs, so the flag is already in place for that
        // final upload.
        DataCollector.collectScreenUse(false);
        DataCollector.collectTiredTime(false);
        UploadEyeDataTask.isLogOut = true;
        DataSynchronizer.upload(false);
        LinkingAnimModel.setInstance(null);


        // Runs after the upload has been triggered. The face-light hide event, the ProfileManager
        // logout and the cleared preference flag follow, so judgeLogin reports false only once
        // everything else has been torn down.
        UserManager.build(this).doLogout();

        //关闭面貌交互灯
        BlueToothEvent mBlueToothEvent = new BlueToothEvent("com.alterex.face.hide");
        EventBus.getDefault().post(mBlueToothEvent);
        ProfileManager.getInstance().logout(getApplicationContext());

        // Uses the static instance instead of this; after onCreate they are the same object.
        SharedPreferences spp = instance.getSharedPreferences("islogin_eyenurse", MODE_PRIVATE);
        spp.edit().putBoolean("login", false).apply();


    }

    public boolean isLogined() {
        return UserManager.build(this).isLogined();
    }


    /**
     * Builds cookieURL from the token in the "Token" preferences with a fixed type of "0". When
     * url is non-empty, it copies the WebView cookies stored for cookieURL onto url. An empty or
     * null url only refreshes cookieURL.
     */
    public static void addCookie(Context context, String url) {
        String hostUrl;
        SharedPreferences sharedPreferences = context.getSharedPreferences("Token", MODE_PRIVATE);
        final String tokenNew = sharedPreferences.getString("token", null);
        String myType = "0";
        // If no token is stored, string concatenation turns the null into the literal text "null"
        // inside the query.
        hostUrl = "https://m.clinic.example/portal/eye/updateCookie.html?token=" + tokenNew + "&type=" + myType;


        cookieURL = hostUrl;
        // 地址中带有token，不写入日志
        LogUtil.e("cookieURL", "----cookieURL updated");

        if (!TextUtils.isEmpty(url)) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Reads the cookies the WebView store holds for cookieURL; only presence is logged, so
            // the value never reaches the log.
            String cookie = cookieManager.getCookie(cookieURL);
            LogUtil.e(TAG, "cookie2:" + (cookie == null ? "null" : "present"));
            cookieManager.setCookie(url, cookie);//指定要修改的cookies

            // Flushes the in-memory cookie changes to persistent storage so that WebViews opened
            // afterwards see them.
            CookieSyncManager.getInstance().sync();
        } else {
            Log.d(TAG, "url is null.." + url);
        }
    }

    /**
     * Clears every cookie in the WebView store, not just the ones copied by addCookie, then syncs
     * to storage.
     */
    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Created in initSdkAndListener; the message handler calls showImMessage on it, so messages
     * must not be dispatched before that setup.
     */
    private PushManager pm;
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    /**
     * The three system ids below share the same value, so isZKYSystemMessage is true for exactly
     * one sender id.
     */
    public static final String SYSTEM_IMID = "EyeSystem";
    public static final String ORDERS_IMID = "EyeSystem";

    public static final String APOINT_IMID = "EyeSystem";
    public static String bleAddress = "";
    public static String bleName = "";
    public static int eyeThoothType = 0;
    private static boolean isLoginFinished = false;

    public static void setLoginFinished(boolean isLoginFinished) {
        EApplication.isLoginFinished = isLoginFinished;
    }

    /**
     * Updated in onActivityResumed and not cleared on pause or destroy, so it keeps the last
     * resumed Activity even after that Activity has finished.
     */
    public static Activity runningActivity = null;

    /**
     * Walks the running-process list from ActivityManager and reports true when an entry has this
     * process's pid. Requires instance to be set.
     */
    public static boolean isProcessAlive() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turned on when a TRTCAudioCallForWebActivity or TRTCVideoCallForWebActivity is created and
     * off when one is destroyed.
     */
    public static boolean callingVisible = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash guard is installed first, so exceptions thrown during the rest of onCreate are
        // handled by the ExceptionHandler below.
        install();

        // Must precede HttpClientUtils.init and initGreenDaoUpgrade, both of which read the static
        // instance.
        instance = this;
        HttpClientUtils.init(getInstance());


        // 得到当前屏幕的像素
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Metrics are read once from the default display; the fields stay fixed for the life of
        // the process.
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        sScreenWidth = metric.widthPixels;
        sScreenHeight = metric.heightPixels;
        sScreenDpi = metric.densityDpi;
        scaledDensity = metric.scaledDensity;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Opens "greendao.db" and creates daoSession before any Activity can request it through
        // getmDaoSession.
        initGreenDaoUpgrade();

        //百度统计SDK
        StatService.init(this, "YOUR_BAIDU_STAT_APP_KEY", "mDefault");
        StatService.setAuthorizedState(this, false);


    }

    /**
     * Adds HelloChatController and its conversation controller to TUIKitListenerManager; it is
     * called after TUIKit.init inside initSdkAndListener.
     */
    private static void registerCustomListeners() {
        //聊天界面自定义扩展界面监听，增加自定义Item
        TUIKitListenerManager.getInstance().addChatListener(new HelloChatController());
        //聊天面板自定义扩展按钮等逻辑监听
        TUIKitListenerManager.getInstance().addConversationListener(new HelloChatController.HelloConversationController());
    }

    /**
     * Installs Cockroach with a handler that logs and forwards caught throwables to
     * CrashReport.postCatchedException, so crashes are reported instead of ending the process.
     */
    private void install() {
        Cockroach.install(this, new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, final Throwable throwable) {
                // Receives the failing thread and its throwable; the throwable is reported before
                // anything is posted to the main looper.
                Log.e("test", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                //java主动捕获的
                CrashReport.postCatchedException(throwable);
                // The posted Runnable only writes a log line on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {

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
                Throwable throwable = e;
                Log.e("test", "--->onUncaughtExceptionHappened:" + Looper.getMainLooper().getThread() + "<---", throwable);
                CrashReport.postCatchedException(throwable);
            }
        });
    }

    private void initBuglyCrashReportSDK() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * ELK 启动上报
     */
    private void initXZBAppELKReport() {
        TCELKReportMgr.getInstance().init(this);
        TCELKReportMgr.getInstance().registerActivityCallback(this);
        TCELKReportMgr.getInstance().reportELK("startup", TCUserMgr.getInstance().getUserId(), 0, "启动成功", null);
    }


    /**
     * 注册屏幕唤醒监听
     */
    public void registScreenReceiver() {
        mScreenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);  //锁屏
        filter.addAction(Intent.ACTION_SCREEN_ON);   //开屏
        filter.addAction(Intent.ACTION_USER_PRESENT);  //解锁
        registerReceiver(mScreenReceiver, filter);
    }

    /**
     * 取消屏幕唤醒监听
     */
    public void unRegistScreenReceiver() {

        // unregisterReceiver throws IllegalArgumentException when the receiver is not currently
        // registered, so calls must pair with a prior registScreenReceiver.
        unregisterReceiver(mScreenReceiver);

    }

    // 记录声音状态
    public void saveVoiceState(boolean state) {
        // Persists the flag first and then updates the static isVoiceOn, so the stored value and
        // the static value match after the call.
        SharedPreferences sp = getSharedPreferences("eyeApplication_conf", MODE_PRIVATE);
        sp.edit().putBoolean("voice", state).apply();
        isVoiceOn = state;
    }

    // 读取声音状态
    public void readVoiceState() {
        isVoiceOn = false;
    }

    /**
     * Created and initialised in initSdkAndListener; setmBle replaces it, and another
     * initSdkAndListener run also creates a fresh one.
     */
    BleHelper mBle;

    public BleHelper getmBle() {
        return mBle;
    }

    public void setmBle(BleHelper ble) {
        mBle = ble;
    }

    private LeProxy mLeProxy;

    /**
     * Remembers the last address passed to connectPc so onServiceConnected can repeat the
     * connection once the service binder is available.
     */
    private String addressFirst = "";

    //连接蓝牙
    public boolean connectPc(String address) {
        addressFirst = address;
        Log.e("看看这个传过来的是什么", addressFirst);
        mLeProxy = LeProxy.getInstance();
        Intent intent = new Intent(this, BleService.class);
        bindService(intent, mConnection, BIND_AUTO_CREATE);

        return LeProxy.getInstance().connect(address, false);
    }


    /**
     * 监听Service的生命周期
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w("看看", "onServiceDisconnected()");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("看看这里走到了吗", "初始化走到了");
            // The binder has to reach LeProxy before the repeated connect, so the second attempt
            // runs with the service attached.
            LeProxy.getInstance().setBleService(service);
            connectPc(addressFirst);
        }
    };

    /**
     * Does nothing until connectPc has run at least once, because mLeProxy is set only there.
     */
    public void disConnect(String address) {
        KLog.i("scanBt", "断开了蓝牙：" + address);
        if (mLeProxy != null) {
            mLeProxy.disconnect(address);
        }

    }

    @Subscribe
    public void onEventMainThread(String string) {
        if (string.equals("initSdkListeners")) {
            initSdkAndListener();
        } else if (string.equals("initCallService")) {
            initCallServiceMethod();
        } else if (string.contains("rejectCallAu")) {
            // Relies on mITRTCAudioCall having been created by initAudioCallData after a
            // successful IM login; the video branch relies in the same way on initVideoCallData.
            mITRTCAudioCall.reject();  //TRTC音频通话拒绝
            Constant.isCalling = false;
            // replace removes every occurrence of the key, so a uid that itself contains
            // "rejectCallAu" would be shortened too.
            stopCallForWeb("consultationAudioMessageEnd", "关闭电话问诊", string.replace("rejectCallAu", ""));

        } else if (string.contains("rejectCallVi")) {
            mITRTCVideoCall.reject();
            Constant.isCalling = false;
            stopCallForWeb("consultationVideoMessageEnd", "关闭视频问诊", string.replace("rejectCallVi", ""));
        } else if (string.contains("initQiYeWeChat")) {
            initQiYeWeChat();
        }

    }

    //初始化企业微信
    private void initQiYeWeChat() {
        // Creates the API handle and registers it with the schema stored under "wwSchema", which
        // defaults to an empty string when none is stored.
        iwwapi = WWAPIFactory.createWWAPI(this);
        String wwSchema = SPUtil.getString("wwSchema", "");

        iwwapi.registerApp(wwSchema); //注册到企业微信
        Log.e("wwapi", "初始化完毕");
    }


    //拒绝通话时向对方发送结束消息
    private void stopCallForWeb(String state, String reason, String docOrUserUid) {
        EventBusJMessageBean model = new EventBusJMessageBean();
        model.setEyeType(state);
        model.setRoomid(docOrUserUid);
        model.setMessage(reason);
        model.setFrom("hospital");
        MessageInfoUtil.sendC2CCustomMessage(docOrUserUid, new Gson().toJson(model), new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(V2TIMMessage message) {

            }

            @Override
            public void onProgress(int progress) {

            }
        }, true);


    }

    /**
     * 初始化通话业务
     */
    private void initCallServiceMethod() {
        isTRTCLogined = true;//标记已经登录过IM
        //先初始化腾讯IMSDK，再去初始化语音、视频通话
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(3);// 设置日志输出等级

        //初始化 SDK
        V2TIMManager.getInstance().initSDK(this, TCGlobalConfig.SDKAPPID, config,
                new V2TIMSDKListener() {
                    @Override
                    public void onConnecting() {
                    }

                    @Override
                    public void onConnectSuccess() {
                    }

                    @Override
                    public void onConnectFailed(int code, String error) {
                    }


                }
        );

        //去登录IM
        if (ProfileManager.getInstance().getUserModel() != null && ProfileManager.getInstance().getUserModel().userId != null) {
            final String userId = ProfileManager.getInstance().getUserModel().userId;
            final String userSig = ProfileManager.getInstance().getUserModel().userSig;
            Log.d("Login", "login: " + userId);

            // The call objects are set up only inside onSuccess, so audio and video calls depend
            // on the IM login having completed.
            V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    Log.e("test", "CallService started and login success");
                    // INIT_UPLOAD_OFFLINE_PUSH is posted before the call objects exist; its
                    // subscribers run before initAudioCallData when EventBus delivers
                    // synchronously.
                    EventBus.getDefault().post(ConstantValue.INIT_UPLOAD_OFFLINE_PUSH);
                    //登录完成后，去初始化语音、视频通话
                    initAudioCallData();
                    initVideoCallData();
                }

                @Override
                public void onError(int code, String desc) {
                    Log.e("test", "CallService started but login failed");
                }
            });
        }

    }

    /**
     * Gets the shared audio-call instance, initialises it, attaches mTRTCAudioCallListener and
     * logs it in. A missing user model yields empty id and signature strings rather than null.
     */
    private void initAudioCallData() {
        mITRTCAudioCall = TRTCAudioCallImpl.sharedInstance(this);
        mITRTCAudioCall.init();
        mITRTCAudioCall.addListener(mTRTCAudioCallListener);
        final int sdkAppId = TCGlobalConfig.SDKAPPID;
        final String userId = ProfileManager.getInstance().getUserModel() != null ? ProfileManager.getInstance().getUserModel().userId : "";
        final String userSig = ProfileManager.getInstance().getUserModel() != null ? ProfileManager.getInstance().getUserModel().userSig : "";

        mITRTCAudioCall.login(sdkAppId, userId, userSig, null);
    }

    /**
     * Same sequence as initAudioCallData for video, with mTRTCVideoCallListener attached before
     * the login.
     */
    private void initVideoCallData() {
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(this);
        mITRTCVideoCall.init();


        // 设置 IM 监听器
        mITRTCVideoCall.addListener(mTRTCVideoCallListener);
        // 登录到腾讯实时音视频信令服务器
        final int sdkAppId = TCGlobalConfig.SDKAPPID;
        final String userId = ProfileManager.getInstance().getUserModel() != null ? ProfileManager.getInstance().getUserModel().userId : "";
        final String userSig = ProfileManager.getInstance().getUserModel() != null ? ProfileManager.getInstance().getUserModel().userSig : "";

        mITRTCVideoCall.login(sdkAppId, userId, userSig, null);

    }

    /**
     * 获取医生信息
     *
     * @param docUserId 聊天对象ID
     */
    private void getDocInfos(String docUserId) {
        try {
            HttpParams params = new HttpParams();
            params.put("token", getInstance().getUser_2().getToken());
            params.put("jgusername", docUserId);//聊天对象
            params.put("jgusername2", ProfileManager.getInstance().getUserId());//登陆用户id

            PostRequest stringPostRequest = HttpManager
                    .post(AppNetConfig.gzkjBaseUrl + "getNewDocortAndPatientById.php")
                    .params(params);
            stringPostRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                }

                @Override
                public void onSuccess(String response) {
                    Gson gson = new Gson();
                    ChatAskStatusBean chatAskStatusBean = gson.fromJson(response, ChatAskStatusBean.class);
                    if (chatAskStatusBean.getError() == -1) {
                        ChatAskStatusBean.DataBean data = chatAskStatusBean.getData();
                        String orderId = data.getOrder_id();
                        Integer type = data.getType();
                        String docUid = data.getDoctor_uid();
                        // The order id is written under a key equal to its own value, while docUid
                        // and type use fixed keys that each new response overwrites.
                        SharedPreferenceUtil.putString(EApplication.getInstance(), orderId, orderId);
                        SharedPreferenceUtil.putString(EApplication.getInstance(), "docUid", docUid);
                        SharedPreferenceUtil.putInt(EApplication.getInstance(), "type", type);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 初始化sdk和监听
     */
    private void initSdkAndListener() {
        Tools.init(this);

        pm = new PushManager(getApplicationContext());
        String companyTag = getString(R.string.isMendian);
        isMenDian = companyTag.equals("1");
        // AMap requires both privacy calls before a location client is created, so they sit ahead
        // of any code that might start location.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);

        L4M.InitData(this);


        // The same AppNetConfig value is passed both to createWXAPI and to registerApp.
        iwxapi = WXAPIFactory.createWXAPI(this, AppNetConfig.WECHATSECRET, true);
        iwxapi.registerApp(AppNetConfig.WECHATSECRET);


        readVoiceState();
        // TUIKit must be initialised before registerCustomListeners adds listeners to
        // TUIKitListenerManager further down.
        TUIKit.init(getInstance(), TCGlobalConfig.SDKAPPID, new ConfigHelper().getConfigs());
        // Counts started activities to detect whole-app foreground and background switches and
        // tells the IM offline-push manager about them. A new callback object is registered every
        // time initSdkAndListener runs.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Set from activity.isChangingConfigurations() in onActivityStopped. A start that
            // follows a configuration-change stop therefore skips the foreground report: the count
            // goes 1→0→1, but the flag is true when it reaches 1.
            private boolean isChangingConfiguration;
            private int foregroundActivities = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                LogUtil.e("EApplication", "-----onActivityCreated");
                if (activity instanceof TRTCAudioCallForWebActivity || activity instanceof TRTCVideoCallForWebActivity) {
                    callingVisible = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtil.e("EApplication", "-----onActivityStarted");
                // A count of 1 after the increment means the first visible activity has just
                // started, which marks the return from background.
                foregroundActivities++;
                if (foregroundActivities == 1 && !isChangingConfiguration) {//处于后台 切换到前台
                    KLog.i(TAG, "application enter foreground");
                    V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                        @Override
                        public void onError(int code, String desc) {
                            KLog.e(TAG, "doForeground err = " + code + ", desc = " + desc);
                        }

                        @Override
                        public void onSuccess() {
                            KLog.i(TAG, "doForeground success");
                        }
                    });

                }
                // Cleared after every start, so only the start directly after a
                // configuration-change stop is skipped.
                isChangingConfiguration = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Records the resumed activity for code elsewhere that reads runningActivity.
                runningActivity = activity;
                LogUtil.e("EApplication", "-----onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtil.e("EApplication", "-----onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtil.e("EApplication", "-----onActivityStopped");

                // Reaching 0 means no activity of this process is started, which marks the move to
                // background.
                foregroundActivities--;
                if (foregroundActivities == 0) { //处于前台 切换到后台
                    KLog.i(TAG, "application enter background");
                    // Fetches the total unread count and passes it to doBackground, narrowing the
                    // Long with intValue; if the count query fails, doBackground is not called.
                    V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
                        @Override
                        public void onSuccess(Long aLong) {
                            int count = aLong.intValue();
                            V2TIMManager.getOfflinePushManager().doBackground(count, new V2TIMCallback() {
                                @Override
                                public void onError(int code, String desc) {
                                    KLog.e(TAG, "doBackground err = " + code + ", desc = " + desc);
                                }

                                @Override
                                public void onSuccess() {
                                    KLog.i(TAG, "doBackground success");
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String desc) {
                            //忽略
                        }
                    });

                }
                // Read on the next onActivityStarted; see isChangingConfiguration.
                isChangingConfiguration = activity.isChangingConfigurations();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                LogUtil.e("EApplication", "-----onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtil.e("EApplication", "-----onActivityDestroyed");

                // Mirrors onActivityCreated, so callingVisible stays true only while a call
                // activity exists.
                if (activity instanceof TRTCAudioCallForWebActivity || activity instanceof TRTCVideoCallForWebActivity) {
                    callingVisible = false;

                }

            }
        });

        // Listeners are added after TUIKit.init; a repeated initSdkAndListener adds the
        // controllers again.
        registerCustomListeners();
        TCUserMgr.getInstance().initContext(getApplicationContext());

        mBle = new BleHelper();
        mBle.init(this);

        StatService.autoTrace(this);

    }


    /**
     * Audio-call events. An invitation resolves the sponsor's profile and then posts
     * "callingDialogAu" followed by that profile as JSON. Reject, no answer, busy, cancel and
     * timeout all post "callingCancel", while onCallEnd only logs.
     */
    private TRTCAudioCallListener mTRTCAudioCallListener = new TRTCAudioCallListener() {

        @Override
        public void onError(int errCode, String errMsg) {
            Log.e("test", "onError");
        }

        @Override
        public void onInvited(final String sponsor, final List<String> userIdList, boolean isFromGroup, final int callType) {
            Log.e("testaaa", "onInvited");

            //获取邀请者信息后通知弹出来电窗口
            ProfileManager.getInstance().getUserInfoByUserId(sponsor, new ProfileManager.GetUserInfoCallback() {
                        @Override
                        public void onSuccess(UserModel model) {
                            // For a group invitation the member profiles are fetched, but the
                            // dialog event carries only the sponsor model, whether that batch
                            // fetch succeeds or fails; modelList is not used.
                            if (!CollectionUtils.isEmpty(userIdList)) {
                                ProfileManager.getInstance().getUserInfoBatch(userIdList, new ProfileManager.GetUserInfoBatchCallback() {
                                    @Override
                                    public void onSuccess(List<UserModel> modelList) {
                                        EventBus.getDefault().post("callingDialogAu" + GsonTools.createGsonString(model));
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        //多人通话成员信息拉取失败
                                        EventBus.getDefault().post("callingDialogAu" + GsonTools.createGsonString(model));
                                    }
                                });

                            } else {
                                //点对点呼叫逻辑
                                EventBus.getDefault().post("callingDialogAu" + GsonTools.createGsonString(model));
                            }

                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            Log.e("test", msg);
                        }
                    }
            );
            // Runs right after the profile request is started, so the doctor lookup proceeds in
            // parallel with the dialog event.
            getDocInfos(sponsor);
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            Log.e("test", "onInvited");
        }

        @Override
        public void onUserEnter(String userId) {
            Log.e("test", "onInvited");
        }

        @Override
        public void onUserLeave(String userId) {
            Log.e("test", "onInvited");
        }

        // Reject, no-response and busy from the peer all close the incoming-call dialog through
        // the same "callingCancel" event.
        @Override
        public void onReject(String userId) {
            Log.e("test", "onInvited");
            EventBus.getDefault().post("callingCancel");


        }

        @Override
        public void onNoResp(String userId) {
            EventBus.getDefault().post("callingCancel");


            Log.e("test", "onInvited");

        }

        @Override
        public void onLineBusy(String userId) {
            EventBus.getDefault().post("callingCancel");


            Log.e("test", "onInvited");

        }

        @Override
        public void onCallingCancel() {
            EventBus.getDefault().post("callingCancel");
            Log.e("test", "onCallingCancel");


        }

        @Override
        public void onCallingTimeout() {
            EventBus.getDefault().post("callingCancel");
            Log.e("test", "onCallingTimeout");


        }

        // Ending an established call posts nothing, so dialog cleanup here covers only calls that
        // were never answered.
        @Override
        public void onCallEnd() {

            Log.e("test", "onInvited");

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            Log.e("test", "onUserAudioAvailable");

        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            Log.e("test", "onUserVoiceVolume");

        }


    };
    /**
     * Video counterpart of mTRTCAudioCallListener: invitations post "callingDialogVe" plus the
     * sponsor profile as JSON, and unanswered outcomes post "callingCancel". onError is empty.
     */
    private TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {
        @Override
        public void onError(int code, String msg) {

        }


        @Override
        public void onInvited(String sponsor, final List<String> userIdList, boolean isFromGroup, final int callType) {
            //获取邀请者信息后通知弹出来电窗口
            ProfileManager.getInstance().getUserInfoByUserId(sponsor, new ProfileManager.GetUserInfoCallback() {
                @Override
                public void onSuccess(UserModel model) {
                    // As in the audio listener, the batch result is ignored; the only difference
                    // between the group and point-to-point paths is the extra network request.
                    if (!CollectionUtils.isEmpty(userIdList)) {
                        ProfileManager.getInstance().getUserInfoBatch(userIdList, new ProfileManager.GetUserInfoBatchCallback() {
                            @Override
                            public void onSuccess(List<UserModel> modelList) {
                                EventBus.getDefault().post("callingDialogVe" + GsonTools.createGsonString(model));
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                //多人通话成员信息拉取失败
                                EventBus.getDefault().post("callingDialogVe" + GsonTools.createGsonString(model));
                            }
                        });

                    } else {
                        //点对点呼叫逻辑
                        EventBus.getDefault().post("callingDialogVe" + GsonTools.createGsonString(model));
                    }

                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
            // Stores order, doctor and type information for the inviter, as on the audio path.
            getDocInfos(sponsor);
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            Log.e("test", "onGroupCallInviteeListUpdate");


        }

        @Override
        public void onUserEnter(String userId) {
            Log.e("test", "onUserEnter");

        }

        @Override
        public void onUserLeave(String userId) {
            Log.e("test", "onUserLeave");

        }

        // The callee-side outcomes below share one EventBus key with the audio listener, so
        // subscribers cannot tell from the event alone which kind of call ended.
        @Override
        public void onReject(String userId) {

            Log.e("test", "onReject");
            EventBus.getDefault().post("callingCancel");


        }

        @Override
        public void onNoResp(String userId) {
            EventBus.getDefault().post("callingCancel");

            Log.e("test", "onNoResp");


        }

        @Override
        public void onLineBusy(String userId) {
            EventBus.getDefault().post("callingCancel");

            Log.e("test", "onLineBusy");


        }

        @Override
        public void onCallingCancel() {
            EventBus.getDefault().post("callingCancel");

            Log.e("test", "onCallingCancel");


        }

        @Override
        public void onCallingTimeout() {
            EventBus.getDefault().post("callingCancel");

            Log.e("test", "onCallingTimeout");

        }

        @Override
        public void onCallEnd() {
            Log.e("test", "onCallEnd");

        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            Log.e("test", "onUserVideoAvailable");


        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            Log.e("test", "onUserAudioAvailable");

        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            Log.e("test", "onUserVoiceVolume");

        }
    };


    /**
     * Set at the start of initCallServiceMethod.
     */
    private static boolean isTRTCLogined = false;
    
    /**
     * Both call handles stay null until a successful IM login runs initAudioCallData and
     * initVideoCallData.
     */
    private ITRTCAudioCall mITRTCAudioCall;
    private ITRTCVideoCall mITRTCVideoCall;

    /**
     * Receives the text read by ServerThread; it is called on that background thread, not on the
     * main thread.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }


    /**
     * Each call starts a new ServerThread. While an earlier one still holds port 9100, the new
     * thread's ServerSocket constructor throws a BindException, which the outer catch logs before
     * the thread ends.
     */
    public void startWlThread() {
        serverThread = new ServerThread();
        serverThread.start();
    }

    /**
     * Closing the socket makes the blocked accept() in ServerThread throw, which ends its loop
     * through the outer catch. getWl is never set to false in this class, so this close is what
     * stops the thread.
     */
    public void stopSocket() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                serverSocket.close();
                KLog.i("weilun", "关闭服务");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private ServerThread serverThread;
    /**
     * Messages waiting for local deletion. The message handler appends to it, and the delayed task
     * in deleteLocalMsg passes the same live list and clears it only after a successful delete.
     */
    List<V2TIMMessage> deleteMsgs = new ArrayList<>();


    /**
     * Callback for raw text received by the socket server.
     */
    public interface onListener {
        void OnListener(String data);
    }

    /**
     * Written by ServerThread and read by stopSocket on another thread.
     */
    private ServerSocket serverSocket;
    private PrintWriter out;
    private BufferedReader in;
    private InputStream inputStream;
    int bytes;
    private Boolean getWl = true;
    /**
     * Shared receive buffer; a single read takes at most 1024 bytes from a client.
     */
    byte[] buffer = new byte[1024];

    /**
     * Accepts one client at a time, reads once from it, passes the bytes on as a String, closes
     * the connection, pauses for 100 ms, and waits for the next client.
     */
    private class ServerThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {

                serverSocket = new ServerSocket(9100);
                while (getWl) {
                    KLog.i("weilun", "伟伦等待连接");
                    // Blocks until a client connects or the socket is closed by stopSocket.
                    Socket client = serverSocket.accept();
                    try {
                    String hostAddress = client.getInetAddress().getHostAddress();
                    int localPort = client.getLocalPort();

                    System.out.println("A client connected. IP:" + hostAddress + ", Port: " + localPort);
                    System.out.println("server: receiving.............");
                    KLog.i("weilun", "伟伦连接成功");
                    in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    out = new PrintWriter(client.getOutputStream(), false);
                    inputStream = client.getInputStream();


                    // Only one read per connection. Example: a client sends 1500 bytes in one
                    // burst; this read returns at most 1024 of them, and the rest are dropped when
                    // the connection closes. A return of -1 (stream ended at once) or 0 skips the
                    // listener.
                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        // Copies just the bytes received so the string is not padded with
                        // leftovers from earlier, longer reads.
                        final byte[] data = new byte[bytes];
                        System.arraycopy(buffer, 0, data, 0, bytes);
                        if (listener != null) {
                            Log.i("看看ConnectThread7788", "读取到数据:" + new String(data));
                            // new String(byte[]) uses the platform default charset, UTF-8 on
                            // Android; a multi-byte character cut at the 1024-byte limit decodes
                            // as a replacement character.
                            listener.OnListener(new String(data));
                        }
                    }
                    // Closing these streams also closes the socket; the finally block closes it
                    // again, which has no further effect.
                    out.close();
                    in.close();
                    inputStream.close();
                    KLog.i("weilun", "伟伦数据传输结束");
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            client.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // Short pause before the next accept; an interruption is only logged and
                        // the loop continues.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                KLog.i("weilun", "关闭伟伦服务,e:" + e.getMessage());
            }
        }


    }


    /**
     * Opens "greendao.db" through MyOpenHelper, which handles schema upgrades, and builds a new
     * session. Calling it again replaces both db and daoSession.
     */
    public static void initGreenDaoUpgrade() {
        MyOpenHelper helper = new MyOpenHelper(instance, "greendao.db");
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }


    public static DaoSession getmDaoSession() {
        return daoSession;
    }

    public static void setWalToDB() {
        Cursor cursor = db.rawQuery("pragma wal_checkpoint(full)", null);
        if (cursor != null && cursor.moveToFirst()) {
            int busy = cursor.getInt(0);
            int log = cursor.getInt(1);
            int checkpointed = cursor.getInt(2);
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
    }


    /**
     * The isRegistered guard matters because EventBus throws when an already registered subscriber
     * registers again. Registration enables both onEventMainThread overloads.
     */
    public void registerEventBus() {
        Log.e("testaaa", "registerEventBus");
        if (!EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().register(instance);
        }
    }


    /**
     * Turns an incoming IM message into at most one notification. Custom control messages are
     * either queued for deletion or dropped, self-sent custom messages are dropped, and the
     * content and title are picked by element type and custom eyeType. Nothing is shown when the
     * content is empty, the message center is open, or the sender is the current chat target.
     */
    @Subscribe
    public void onEventMainThread(final V2TIMMessage v2TIMMessage) {
        final String senderName = v2TIMMessage.getSender();
        String content = "";
        int type = v2TIMMessage.getElemType();
        String noticeId = "";
        boolean isShowBanner = true;
        String title = "系统消息";
        // Custom payloads are first checked as raw text before being parsed into a bean further
        // down.
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            String msgData = new String(v2TIMMessage.getCustomElem().getData());
            Log.e("deleteMessages", msgData);
            // Payloads containing both "action" and "version" are queued without calling
            // deleteLocalMsg, so they are removed with the next scheduled batch.
            if (msgData.contains("action") && msgData.contains("version")) {
                deleteMsgs.add(v2TIMMessage);

                return;

            } else if (ProfileManager.getInstance().getUserId().equals(senderName)) {
                if (msgData.contains("consultationAudioMessageEnd") || msgData.contains("consultationVideoMessageEnd")) {
                    deleteMsgs.add(v2TIMMessage);

                }
                return;
            }

        }


        // Decides, in the final showImMessage call, whether the title or the sender's nickname
        // heads the notification.
        boolean isZKYSystemMessage = SYSTEM_IMID.equals(senderName) || APOINT_IMID.equals(senderName) || ORDERS_IMID.equals(senderName);

        // Element types not listed leave content empty, so the empty-content check below returns
        // without a notification.
        switch (type) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                content = v2TIMMessage.getTextElem().getText();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                content = EApplication.getInstance().getString(R.string.image_msg);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                content = EApplication.getInstance().getString(R.string.video_msg);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                content = EApplication.getInstance().getString(R.string.voice_msg);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                content = EApplication.getInstance().getString(R.string.file_msg);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                // Converts the message to a MessageInfo and then to an EventBusJMessageBean;
                // eyeType selects the branch below.
                EventBusJMessageBean model = MessageInfoUtil.getCustomMsgBean(MessageInfoUtil.TIMMessage2MessageInfo(v2TIMMessage));
                String eyeType = model.getEyeType();
                //商品
                if ("1".equals(eyeType)) {
                    content = "向您分享了商品[" + model.getGoodsName() + "]";
                }
                //通话状态
                else if ("2".equals(eyeType) || "callState".equals(eyeType)) {
                    String callCancelMessage = model.getInquiryMessage();
                    if (callCancelMessage.contains("已取消") && !v2TIMMessage.getSender().equals(ProfileManager.getInstance().getUserId())) {
                        EventBus.getDefault().post("callingCancel");
                    } else if (callCancelMessage.contains("已拒绝") && !v2TIMMessage.getSender().equals(ProfileManager.getInstance().getUserId())) {
                        Log.e("testaaa", "已拒绝去取消弹窗");
                        EventBus.getDefault().post("callingCancel");

                    } else if (callCancelMessage.contains("通话已结束")) {
                        deleteLocalMsg();
                        return;
                    }

                    content = callCancelMessage.replace("对方", "");

                    title = "系统消息";
                }
                //系统消息
                else if ("3".equals(eyeType)) {
                    content = model.getMessage();
                    title = "系统消息";

                    // Any system text containing "发起了" is replaced by the fixed label "[问诊消息]".
                    if (content.contains("发起了")) {
                        content = "[问诊消息]";
                    }
                } else if ("5".equals(eyeType)) {
                    content = model.getMessage();
                    title = "系统消息";
                } else if ("live_apply_passed".equals(eyeType)) {
                    content = model.getMessage();
                    title = "系统消息";
                } else if ("live_apply_not_passed".equals(eyeType)) {
                    content = model.getMessage();
                    title = "系统消息";
                } else if ("live_start_notification".equals(eyeType)) {
                    content = model.getMessage();
                    title = "系统消息";
                } else if ("patient_info".equals(eyeType)) {
                    title = "系统消息";
                    content = "患者信息";
                } else if ("doctor_suggestion".equals(eyeType)) {
                    title = "系统消息";
                    content = "向您发送了医嘱";
                } else if ("doctor_info".equals(eyeType)) {
                    title = "系统消息";
                    content = "向您分享了[" + model.getName() + "]";
                } else if ("org_info".equals(eyeType)) {
                    title = "系统消息";
                    content = "向您分享了[" + model.getName() + "]";
                }

                //文件消息
                else if ("files_info".equals(eyeType)) {
                    title = "系统消息";
                    content = model.getText();
                }
                //免费视力检查通知
                else if ("freeVisualCheckMsg".equals(eyeType)) {
                    content = model.getMessage();
                    title = "免费视力检查通知";
                    // Kept for the free-vision-check URL built when the notification intent is
                    // chosen.
                    noticeId = model.getNoticeId();

                }
                //预约分诊消息
                else if ("userRegCheckMsg".equals(eyeType)) {
                    content = model.getMessage();
                    title = "挂号通知";

                }
                //语音视频 提示消息
                else if ("consultationAudioMessageBegin".equals(eyeType)) {
                    content = "";
                    title = "系统消息";
                    Intent intent = new Intent();
                    intent.setClass(instance, ChatTimActivity.class);
                    intent.putExtra("targetId", v2TIMMessage.getSender());
                    intent.putExtra("isFromNotification", true);
                    // All PendingIntents here use request code 1 and FLAG_UPDATE_CURRENT, and
                    // extras do not count when Android matches PendingIntents. So a new one for
                    // the same activity replaces the extras of an earlier notification's intent.
                    PendingIntent contentIntent = PendingIntent.getActivity(instance, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    pm.showImMessage("眼护士", v2TIMMessage.getNickName() + ":邀请你语音通话", contentIntent, true, senderName);
                    deleteMsgs.add(v2TIMMessage);
                    deleteLocalMsg();
                } else if ("consultationVideoMessageBegin".equals(eyeType)) {
                    content = "";
                    title = "系统消息";
                    Intent intent = new Intent();
                    intent.setClass(instance, ChatTimActivity.class);
                    intent.putExtra("targetId", v2TIMMessage.getSender());
                    intent.putExtra("isFromNotification", true);
                    PendingIntent contentIntent = PendingIntent.getActivity(instance, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    pm.showImMessage("眼护士", v2TIMMessage.getNickName() + ":邀请你视频通话", contentIntent, true, senderName);
                    deleteMsgs.add(v2TIMMessage);
                    deleteLocalMsg();
                } else if ("consultationAudioMessageEnd".equals(eyeType)) {
                    Log.e("testaaa", "consultationAudioMessageEnd去取消弹窗");
                    EventBus.getDefault().post("callingCancel");
                    content = "";
                    title = "系统消息";
                    deleteMsgs.add(v2TIMMessage);
                    deleteLocalMsg();
                } else if ("consultationVideoMessageEnd".equals(eyeType)) {
                    EventBus.getDefault().post("callingCancel");
                    content = "";
                    title = "系统消息";
                    deleteMsgs.add(v2TIMMessage);
                    deleteLocalMsg();
                } else if ("userEnterMessage".equals(eyeType)) {
                    Log.e("testaaa", "userEnterMessage去取消弹窗");
                    EventBus.getDefault().post("callingCancel");
                    content = "";
                    title = "系统消息";
                    deleteMsgs.add(v2TIMMessage);
                } else {
                    content = model.getMessage();
                    if (content == null || "".equals(content)) {
                        isShowBanner = false;
                        content = "";
                    }
                    title = "系统消息";
                }

        }

        // One check covers both unsupported element types and the custom branches that already
        // handled the message themselves.
        if ("".equals(content)) return;

        if (isMessageCenterShowing) { //正在显示消息中心
            return;
        }

        if (senderName.equals(currentChatTargetId)) { // 正在跟这个人会话
            return;
        }

        // 不是正在跟这个用户会话 显示通知
        Intent intent = new Intent();

        // The routing keys on the title strings chosen above, so changing those literals changes
        // where the notification leads.
        if ("免费视力检查通知".equals(title)) {
            intent.setClass(this, WebPageShell.class);
            // The free-check URL is the KotlinConstantFileKt base plus noticeId plus "&token=" and
            // the current token.
            intent.putExtra("url", KotlinConstantFileKt.getMianfeiShiLiJianCha() + noticeId + "&token=" + JGBUtilKt.getToken());

        } else if ("挂号通知".equals(title)) {
            intent.setClass(this, WebPageShell.class);
            intent.putExtra("url", KotlinConstantFileKt.getYujianFenzhen() + JGBUtilKt.getToken());

        } else {
            intent.setClass(this, ChatTimActivity.class);
            intent.putExtra("targetId", senderName);
            intent.putExtra("isFromNotification", true);

        }
        // Uses request code 1 like the call-begin notifications, so the latest intent extras win
        // for matching PendingIntents.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // System senders show the chosen title; other senders show their nickname, or
        // getNickNameFake's label when the nickname is empty.
        pm.showImMessage(isZKYSystemMessage ? title : (TextUtils.isEmpty(v2TIMMessage.getNickName()) ? getNickNameFake(v2TIMMessage.getSender()) : v2TIMMessage.getNickName()), content, contentIntent, isShowBanner, senderName);
    }

    /**
     * Waits 1000 ms and then deletes everything queued in deleteMsgs, including messages added
     * during the wait. new Handler() binds to the calling thread's Looper, so the calling thread
     * must have one. On error the list is kept and retried on the next call; two calls within one
     * second schedule two deletes of the same list.
     */
    private void deleteLocalMsg() {
        if (deleteMsgs.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    V2TIMManager.getMessageManager().deleteMessages(deleteMsgs, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i("deleteMessagesonSuccess", "customMsg");
                            deleteMsgs.clear();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.w("deleteMessagesonError:", desc);
                        }
                    });
                }
            }, 1000);

        }
    }

    /**
     * Picks a fallback label from the id's prefix. Example: "HOS123" gets the hospital label;
     * "abc" or any other prefix gets the patient label. A null targetId throws.
     */
    private String getNickNameFake(String targetId) {
        if (targetId.startsWith("HOS")) {
            return "医院消息";
        } else {
            return "患者消息";
        }
    }

    // 根据id获取String字符串
    public static String getStringRes(int resId, Object... args) {
        // Formats the resource string with args through Resources.getString; requires instance to
        // be set.
        return instance.getResources().getString(resId, args);
    }

    public static String getStringRes(int resId) {
        return instance.getResources().getString(resId);
    }

    public static int getColorRes(int resId) {
        return instance.getResources().getColor(resId);
    }


    private HttpProxyCacheServer proxy;

    /**
     * Lazily creates one HttpProxyCacheServer per EApplication and reuses it afterwards. The
     * context's application context must be this class, otherwise the cast throws
     * ClassCastException.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        EApplication app = (EApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    /**
     * Caps the video cache at 1024 × 1024 × 1024 = 1,073,741,824 bytes and names cached files with
     * MyFileNameGenerator.
     */
    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)       // 1G cache
                .fileNameGenerator(new MyFileNameGenerator())
                .build();
    }


    public void buglyReportExtra(String key, String value) {
    }
}
