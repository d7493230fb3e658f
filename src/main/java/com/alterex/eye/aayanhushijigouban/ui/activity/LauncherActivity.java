/*
 * Startup screen that decides where the app goes next. onCreate shows the agreement and privacy
 * dialog unless a stored flag records earlier consent. Consent leads through checkPermisions to
 * initOther, which queues a message to handler (one second late on first launch) and registers the
 * brand's push service. The handler calls jumpToNext, which clears stored Bluetooth data,
 * initialises SDKs and crash handling, then opens the guide, a home screen chosen by account type,
 * or the phone login. onResume takes a sender from an offline push intent, which jumpToNext
 * forwards to the home screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.CrashHandler;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.oempush.OPPOPushImpl;
import com.alterex.eye.aayanhushijigouban.oempush.OfflineMessageDispatcher;
import com.alterex.eye.aayanhushijigouban.service.BackService;
import com.alterex.eye.aayanhushijigouban.ui.sc.MainActivitySC;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.BrandUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.cockroach.Cockroach;
import com.alterex.eye.aayanhushijigouban.utils.cockroach.ExceptionHandler;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TencentTCAndTRTCLoginGetConfigUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.OfflineMessageBean;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhouyou.http.callback.SimpleCallBack;

import org.greenrobot.eventbus.EventBus;

public class LauncherActivity extends BaseActivity {
    //初次启动app
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            boolean isFirstLaunch = SharedPreferenceUtil.getBoolean(EApplication.getContext(), "isFirstLaunch2.0.5.56", true);

            jumpToNext(isFirstLaunch);
        }
    };

    private boolean isOldVersion = false;

    /**
     * Holds the agreement dialog created in noticeToUsersPrivates.
     */
    private Dialog authDialog;

    /**
     * Clears the stored MAC address and name of both the Bluetooth and refractometer devices on
     * every start, before any screen is chosen.
     */
    private void jumpToNext(boolean isFirstLaunch) {
        //重置所有蓝牙的mac和名称
        MacUtil.setBluetoothMac(this, "");
        MacUtil.setBluetoothName(this, "");
        MacUtil.setRefractometerBluetoothMac(this, "");
        MacUtil.setRefractometerBluetoothName(this, "");

        // Registration comes before initAllOtherContents, which posts "initSdkListeners" on the
        // default EventBus; only a subscriber already registered receives that event.
        EApplication.getInstance().registerEventBus();  //注册EventBus
        initAllOtherContents();
        // The guide screen opens with no-animation transitions, and this activity finishes.
        if (isFirstLaunch) {  //为true的情况下，检测到是首次启动app，因此跳转到引导页StartActivity2
            Intent intent = new Intent(EApplication.getContext(), StartActivity2.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_noanim, R.anim.exit_noanim);
            finish();
        } else {  //不是首次启动app
            // Login state lives under the "login" key in the "islogin_eyenurse" preferences and
            // defaults to false.
            SharedPreferences sharedPreferences = getSharedPreferences("islogin_eyenurse", Context.MODE_PRIVATE);
            boolean faceId = sharedPreferences.getBoolean("login", false);
            if (faceId) {  //为true，意味着用户处于已经登录状态
                // A missing account type reads as -1. That still triggers the TRTC and IM login
                // (because -1 is neither 3 nor 4), then falls to the default branch, which clears
                // the login flag and opens phone login.
                int accountType = SPUtil.getInt("accountType", -1);
                //账号类型不是3和4时，登录TRTC和Tencent IM
                if (accountType != 3 && accountType != 4)  {
                    TencentTCAndTRTCLoginGetConfigUtil.loginTRTCAndTencentIm(LauncherActivity.this);
                }
                Intent intent = new Intent();
                switch (accountType) {
                    case 0:
                    case 1:
                    case 2:
                        intent.setClass(LauncherActivity.this, MainActivity.class);
                        intent.putExtra(ConstantValue.NOTIFICATION_SENDER, notificationSender);
                        startActivity(intent);
                        finish();
                        break;
                    case 3:
                        // Only account type 3 starts BackService, and it does so before opening
                        // its home screen.
                        serviceStart();
                        intent.setClass(LauncherActivity.this, MainActivitySC.class);
                        intent.putExtra(ConstantValue.NOTIFICATION_SENDER, notificationSender);
                        startActivity(intent);
                        finish();
                        break;
                    case 4:  //自由屏的主页
                        intent.setClass(LauncherActivity.this, MainActivityFlexiblyScreener.class);
                        intent.putExtra(ConstantValue.NOTIFICATION_SENDER, notificationSender);
                        startActivity(intent);
                        finish();
                        break;
                    default:  //未知的账号类型，重新登录
                        // An unknown type resets the login flag so the next start also goes to
                        // phone login.
                        sharedPreferences.edit().putBoolean("login", false).apply();
                        LoginPhoneActivity.launch(LauncherActivity.this);
                        finish();
                        break;
                }
            } else {  //用户没有登录，跳转到登录界面
                sharedPreferences.edit().putBoolean("login", false).apply();
                LoginPhoneActivity.launch(LauncherActivity.this);
                finish();
            }
        }
    }

    /**
     * From API 26 a service started this way must use startForegroundService, and the service must
     * then call startForeground within a few seconds or the system stops it.
     */
    private void serviceStart() {
        Intent readintent = new Intent(this, BackService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            this.startForegroundService(readintent);
        } else {
            this.startService(readintent);
        }
    }

    /**
     * 其他所有的初始化内容
     */
    private void initAllOtherContents() {
        // install runs inside try/catch, so a failure there does not stop the audio, log,
        // Bluetooth and crash-handler setup after it.
        EventBus.getDefault().post("initSdkListeners");
        initBuglyCrashReportSDK();
        try {
            install();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AudioUtils.getInstance().init(EApplication.getInstance());   //初始化声音库
        LogUtil.init(EApplication.getInstance());
        //初始化蓝牙和崩溃日志
        BleManager.getInstance().init(EApplication.getInstance());
        CrashHandler.getInstance().init(this);
    }

    private void initBuglyCrashReportSDK() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void install() {
        // Every uncaught exception is logged and sent to Bugly as a caught exception.
        Cockroach.install(this, new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                Log.e("test", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                CrashReport.postCatchedException(throwable);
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
                //当前处在安全模式下
                Log.e("test", "进入安全模式");
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // Logs against the main thread, since a possible black screen concerns the UI
                // thread rather than the thread that threw.
                Thread thread = Looper.getMainLooper().getThread();
                Log.e("test", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                CrashReport.postCatchedException(e);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar is black with light icons before the agreement check runs.
        setContentView(R.layout.activity_launcher);
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
        noticeToUsersPrivates();
        stopDownLoadService();
    }

    private void stopDownLoadService() {
    }

    private void noticeToUsersPrivates() {
        Log.e("test", "1");
        //用户已经同意过用户协议和隐私政策，就直接跳过，否则就要展示出来
        boolean agreePrivates = SharedPreferenceUtil.getBoolean(this, "agreePrivates", false);
        // On first use the flag is false, so the dialog appears. Refusing finishes the activity
        // without storing anything, so the dialog appears again on the next start.
        if (!agreePrivates) {
            Log.e("test", "2");
            // Skipped when the activity is finishing, since showing a dialog on a finishing
            // activity can fail with a window token error.
            if (!isFinishing()) {
                authDialog = DialogManager.generalYesOrNoDialogPrivates(this, new DialogManager.DialogListener() {
                    @Override
                    public void okClick() {
                        SharedPreferenceUtil.putBoolean(LauncherActivity.this, "agreePrivates", true);
                        checkPermisions();
                    }

                    @Override
                    public void noClick() {
                        LauncherActivity.this.finish();
                    }
                }, "用户协议和隐私政策", "内容", "同意", "不同意");
                authDialog.show();
            }
        } else {
            Log.e("test", "3");
            checkPermisions();
        }
    }

    /**
     * Only forwards to initOther; no permission is requested here.
     */
    private void checkPermisions() {
        initOther();
    }

    private void initOther() {
        boolean isFirstLaunch = SharedPreferenceUtil.getBoolean(EApplication.getContext(), "isFirstLaunch2.0.5.56", true);
        // On first launch the handler runs about 1000 ms later; otherwise the message is queued at
        // once and handled after the current main-thread work.
        if (isFirstLaunch) {  //首次启动app时延时1秒跳转
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            handler.sendEmptyMessage(0);  //这个会即刻发送
        }
        // Push registration starts right after scheduling and does not wait for the handler.
        initOemPush();
    }

    /**
     * Brand checks run in order and the first match wins: Xiaomi, Honor, Huawei, Meizu, vivo, then
     * any device that passes the Heytap push support check. Honor and vivo register nothing.
     */
    private void initOemPush() {
        if (BrandUtil.isBrandXiaoMi()) {
            // 注册小米push服务
            MiPushClient.registerPush(this,
                    ConstantValue.xiaomiPushAppId,
                    ConstantValue.xiaomiPushAppKey);
        } else if (BrandUtil.isBrandHonor()) {
            //荣耀设备不注册推送
        } else if (BrandUtil.isBrandHuawei()) {

            HmsMessaging.getInstance(this).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        KLog.i("setOfflinePush", "huawei turnOnPush Complete");
                    } else {
                        KLog.e("setOfflinePush", "huawei turnOnPush failed: ret=" + task.getException().getMessage());
                    }
                }
            });
            //获取token
            new Thread() {
                @Override
                public void run() {
                    try {
                        KLog.i("setOfflinePush", "huawei get token:");
                        String appId = AGConnectServicesConfig.fromContext(LauncherActivity.this).getString("client/app_id");
                        String token = HmsInstanceId.getInstance(LauncherActivity.this).getToken(appId, "HCM");
                        KLog.i("setOfflinePush", "huawei get token:" + token);
                        if (!TextUtils.isEmpty(token)) {
                            SPUtil.put(ConstantValue.PUSH_TOKEN, token);
                        }
                    } catch (ApiException e) {
                        KLog.e("TAG", "huawei get token failed, " + e);
                    }
                }
            }.start();

        } else if (MzSystemUtils.isBrandMeizu(this)) {
            PushManager.register(this, ConstantValue.meizuPushAppId, ConstantValue.meizuPushAppKey);
        } else if (BrandUtil.isBrandVivo()) {
            //vivo设备不注册推送
        } else if (HeytapPushManager.isSupportPush(EApplication.getInstance())) {
            LogUtil.e("setofflinepush", "start to init oppo oempush");
            OPPOPushImpl oppoPush = new OPPOPushImpl();
            // The notification channel is created before registering, so pushes have a channel to
            // post to.
            oppoPush.createNotificationChannel(this);
            HeytapPushManager.init(this, false);
            HeytapPushManager.register(this, ConstantValue.oppoPushAppKey, ConstantValue.oppoPushAppSecret, oppoPush);
        }
    }

    private void finishServer() {
        // Posts treatment=0 and type=1 to TREATMENT_WATCH and ignores the result in both
        // callbacks.
        HttpManager.post(AppNetConfig.TREATMENT_WATCH).params("treatment", "0").params("type", "1").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }


    /**
     * 离线推送消息的发送者
     */
    private String notificationSender = "";
    @Override   //不同的手机厂商推送的离线消息的结构不同，需要使用OfflineMessageDispatcher.parseOfflineMessage方法进行解析
    protected void onResume() {
        super.onResume();
        handleOfflinePush();
    }


    /**
     * Clearing the intent means the same push is handled only once even if onResume runs again.
     * Every notification is cancelled, but a sender is kept only for action 1 with a non-empty
     * sender.
     */
    private void handleOfflinePush() {
        Intent intent = getIntent();
        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(intent);
        if (bean != null) {
            setIntent(null);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
            if (bean.action == 1) {
                if (TextUtils.isEmpty(bean.sender)) {
                } else {
                    notificationSender = bean.sender;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // System.exit ends the whole process, so pending work such as the delayed handler message
        // never runs.
        finish();
        System.exit(0);
    }

}
