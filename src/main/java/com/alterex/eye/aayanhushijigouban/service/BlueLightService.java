/*
 * Keeps a translucent full-screen overlay on or off and shows an ongoing foreground notification
 * whose button flips that state. onStartCommand takes the wanted state from the open extra, or
 * from the isBlueLightFliterOpen preference when the system restarts the sticky service with a
 * null intent. It then calls openBlueLightFliter or closeBlueLightFliter, both of which rebuild
 * foreground notification 1000. Closing writes false to the static isOpen and the preference at
 * once; opening writes true only after the overlay view is added, which on Android 6.0 and up
 * waits for overlay permission. onTaskRemoved and onDestroy broadcast to ServiceAliveReceiver and
 * start the service again with the saved state.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.IServiceAidlInterface;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.receiver.ServiceAliveReceiver;
import com.alterex.eye.aayanhushijigouban.ui.activity.MainActivity;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class BlueLightService extends Service {
    /**
     * Static so the overlay view outlives a single service instance; createFloatView and the
     * removal paths check isAttachedToWindow on it, so a second overlay is never added and an
     * unshown one is never removed.
     */
    public static RelativeLayout mFloatLayout;
    WindowManager.LayoutParams wmParams;
    WindowManager mWindowManager;
    private static boolean isPreInstallerActivity;
    private static boolean isInstallerActivity;
    static UsageStatsManager sUsageStatsManager;
    private NotificationManager mNotificationManager;
    private RemoteViews contentView;
    private Button testButton;
    private ServiceConnection conn;
    private MyBinder binder;
    /**
     * Mirrors the isBlueLightFliterOpen preference: set true only after the overlay is added,
     * false on close, and reloaded from the preference in restart.
     */
    public static boolean isOpen;//保存开启的状态
    /**
     * API level parsed from the Build.VERSION.SDK string.
     */
    final int sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);//sdk版本号
    private Timer timer;

    /**
     * Creates the AIDL stub on the first bind and returns that same instance to later binders.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new MyBinder();
        }
        return binder;
    }

    /**
     * Resets isOpen for the new instance; the real state arrives with the next onStartCommand. The
     * connection object is created once and reused by its own disconnect handler.
     */
    @Override
    public void onCreate() {
        isOpen = false;
        super.onCreate();
        if (conn == null) {
            conn = new MyServiceConnection();
        }
    }

    /**
     * Posted as a Boolean event on the default EventBus by onStartCommand whenever it is true.
     */
    private boolean isFirstTime = true;
    /**
     * An explicit open extra wins over the saved preference, and a missing extra counts as false,
     * so a start intent without it closes the filter. For example, the notification button built
     * in openBlueLightFliter carries open=false, which leads to closeBlueLightFliter and to
     * cancelling timer if one exists.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean open;
        if (intent != null) {
            open = intent.getBooleanExtra("open", false);
        }
        else{
            open = SharedPreferenceUtil.getBoolean(getApplicationContext(), "isBlueLightFliterOpen", false);
        }
        LogUtil.e("open","-------------------------------------"+open);
        if(isFirstTime){
            EventBus.getDefault().post(isFirstTime);
        }
        if (open) {
            openBlueLightFliter();

        } else {
            //清理悬浮按钮和通知
            closeBlueLightFliter();
            if(timer!=null){
               timer.cancel();
            }


        }

        // START_STICKY lets the system recreate the service after it is killed and call
        // onStartCommand with a null intent, which is the case the preference fallback above
        // handles.
        return START_STICKY;
    }

    /**
     * Looks up the usage-stats app op for this app's own uid; only MODE_ALLOWED counts, so
     * MODE_DEFAULT or MODE_IGNORED give false.
     */
    private boolean isGranted() {
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int ModeCode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());

        return ModeCode == AppOpsManager.MODE_ALLOWED;
    }



    /**
     * Takes the first entry of getRunningAppProcesses and appends the runtime class name of that
     * info object to its process name.
     */
    public String get5_0RunningApp() {
        ActivityManager am = (ActivityManager) EApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = am.getRunningAppProcesses().get(0);//是获取的一个list<>,但是这里是取得第一个，所以前台也就是最近开启的。
        return runningAppProcessInfo.processName.toString() + runningAppProcessInfo.getClass().getName().toString();
    }

    /**
     * Asks for one task with getRunningTasks and returns only the package name of its top
     * activity.
     */
    private String getRunningApp() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);

        String shortClassName = runningTaskInfo.topActivity.getShortClassName();    //类名
        String className = runningTaskInfo.topActivity.getClassName();              //完整类名
        String packageName = runningTaskInfo.topActivity.getPackageName();

        return packageName;
    }

    /**
     * 打开蓝光过滤开关
     */
    private void openBlueLightFliter() {

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // Channel 120 is created only on Android 8.0 and up; on older versions NotificationCompat
        // ignores the channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //安卓8.0以上需要通知渠道
            NotificationChannel notificationChannel = new NotificationChannel("120", "护眼蓝光提醒",
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this, "120");
        } else {
            builder = new NotificationCompat.Builder(this, "120");
        }

        // cusotm_notify2 is the open-state view; its button sends a start intent with open=false,
        // so a tap runs closeBlueLightFliter.
        contentView = new RemoteViews(getPackageName(), R.layout.cusotm_notify2);
        Intent intent = new Intent(this, BlueLightService.class);
        intent.putExtra("open", false);
        // Request code 0 and FLAG_UPDATE_CURRENT are shared with closeBlueLightFliter, and the two
        // intents differ only in extras, so both map to one PendingIntent whose open extra is
        // replaced by whichever method ran last.
        PendingIntent pendingIntent2 = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent2);
        contentView.setOnClickPendingIntent(R.id.button_test2, pendingIntent2);
        // The content intent is set twice in this chain and again below through
        // notification.contentIntent; only that last assignment, the MainActivity intent, is kept.
        Notification notification = builder.setContent(contentView).setContentIntent(getDefalutIntent(Notification.FLAG_NO_CLEAR)).setOngoing(true)
                .setSmallIcon(R.drawable.eye_anim_last).build();

        //这里增加了通知栏的点击功能。点击可以跳转到主界面，然后再进行后面的逻辑判断
        Intent intent2 = new Intent(this, MainActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.putExtra("from", "BlueLightService");
        notification.contentIntent = PendingIntent.getActivity(getApplicationContext(),
                2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        // Both open and close post under id 1000, so each call replaces the same ongoing
        // notification instead of adding a new one.
        startForeground(1000, notification);//这里需要传递唯一的id来进行保持，这个id不要和其他的notification id 重复
        // On Android 6.0 and up, AndPermission asks for the draw-over-other-apps permission:
        // granting adds the overlay and saves true, while denying falls back to the closed state
        // and its notification. Below 6.0 the overlay is added straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //权限判断
            AndPermission.with(this).overlay().onGranted(new Action<Void>() {
                @Override
                public void onAction(Void data) {
                    //启动悬浮按钮
                    createFloatView();
                    isOpen = true;
                    SharedPreferenceUtil.putBoolean(getApplicationContext(), "isBlueLightFliterOpen", isOpen);
                    LogUtil.e("保存蓝光过滤的开启状态", "isBlueLightFliterOpen---" + isOpen);
                }
            }).onDenied(new Action<Void>() {
                @Override
                public void onAction(Void data) {
                    closeBlueLightFliter();
                }
            }).start();
        } else {
            createFloatView();
            isOpen = true;
            SharedPreferenceUtil.putBoolean(getApplicationContext(), "isBlueLightFliterOpen", isOpen);
            LogUtil.e("保存蓝光过滤的开启状态", "isBlueLightFliterOpen---" + isOpen);
        }

    }

    /**
     * 关闭蓝光过滤开关
     */
    private void closeBlueLightFliter() {
        //清理悬浮窗按钮和通知
        if (mFloatLayout != null && mFloatLayout.isAttachedToWindow()) {
            // Removal happens only when the view is attached, so closing twice, or before any
            // open, does not touch the window manager.
            mWindowManager.removeView(mFloatLayout);// 删除窗口
        }

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //安卓8.0以上需要通知渠道
            NotificationChannel notificationChannel = new NotificationChannel("120", "护眼蓝光提醒",
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this, "120");
        } else {
            builder = new NotificationCompat.Builder(this, "120");
        }

        // cusotm_notify is the closed-state layout; its button_test starts this service with
        // open=true.
        contentView = new RemoteViews(getPackageName(), R.layout.cusotm_notify);
        Intent intent = new Intent(this, BlueLightService.class);
        intent.putExtra("open", true);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        contentView.setOnClickPendingIntent(R.id.button_test, pendingIntent);
        Notification notification = builder.setContent(contentView).setContentIntent(getDefalutIntent(Notification.FLAG_NO_CLEAR))
                .setOngoing(true).setSmallIcon(R.drawable.eye_anim_last).build();

        //这里增加了通知栏的点击功能。点击可以跳转到主界面，然后再进行后面的逻辑判断
        Intent intent2 = new Intent(this, MainActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.putExtra("from", "BlueLightService");
        notification.contentIntent = PendingIntent.getActivity(getApplicationContext(),
                1, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        startForeground(1000, notification);//这里需要传递唯一的id来进行保持，这个id不要和其他的notification id 重复


        // Closing is recorded at once, with no permission step, so the preference reads false even
        // if the overlay was never shown.
        isOpen = false;
        SharedPreferenceUtil.putBoolean(getApplicationContext(), "isBlueLightFliterOpen", isOpen);

        LogUtil.e("保存蓝光过滤的关闭状态", "isBlueLightFliterOpen---" + isOpen);
    }

    /**
     * Builds an activity PendingIntent around an empty Intent with request code 1, passing flags
     * straight through as PendingIntent flags.
     */
    public PendingIntent getDefalutIntent(int flags) {
        return PendingIntent.getActivity(this, 1, new Intent(), flags);
    }

    /**
     * Adds a full-screen overlay of float_layout; it returns early when the static view is already
     * attached, so repeated opens keep a single overlay.
     */
    private void createFloatView() {

        if (mFloatLayout != null && mFloatLayout.isAttachedToWindow()) {
            return;
        }

        // The window type depends on the API level: TYPE_APPLICATION_OVERLAY from 8.0, where apps
        // must use it for overlays, TYPE_PHONE above API 19, and TYPE_TOAST at 19 and below.
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        //这里是系统类型，重要
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > 19) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // The flags set next make the overlay neither touchable nor focusable, so taps and key
        // input reach the apps underneath, and lay it out over the whole screen.
        wmParams.format = PixelFormat.RGBA_8888;
        /*
         * 这里的flags也很关键 代码实现了wmParams的间距设置
         */
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        wmParams.gravity = Gravity.FILL;
        // 设置x、y初始值
        wmParams.x = 0;
        wmParams.y = -30;

        // 设置悬浮窗口长宽数据
        wmParams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        wmParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // 获取浮动窗口视图所在布局
        mFloatLayout = (RelativeLayout) inflater.inflate(R.layout.float_layout, null);

        mWindowManager.addView(mFloatLayout, wmParams);
        // Alpha is set after addView; at 0.6 the screen underneath stays visible through the
        // layout.
        mFloatLayout.setAlpha(0.6f);
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * When the app's task is removed, the current isOpen is saved first, because restart reads it
     * back from the preference to choose the state of the new start.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        LogUtil.e("onTaskRemoved", "-------------调用了");
        super.onTaskRemoved(rootIntent);
        SharedPreferenceUtil.putBoolean(getApplicationContext(), "isBlueLightFliterOpen", isOpen);
        Intent localIntent = new Intent(this, ServiceAliveReceiver.class);
        sendBroadcast(localIntent);
        restart();
    }

    /**
     * reset runs before super.onDestroy to remove the overlay and clear notifications; restart
     * then starts a fresh instance that rebuilds them from the saved preference.
     */
    @Override
    public void onDestroy() {
        LogUtil.e("onDestroy", "-------------调用了");
        sendBroadcast(new Intent(this, ServiceAliveReceiver.class));   //发送罢工广播
        reset();
        super.onDestroy();
        restart();
    }

    /**
     * 重置悬浮按钮和状态栏通知
     */
    private void reset() {
        // Exceptions from removeView are logged and do not stop the notification cleanup below.
        if (mFloatLayout != null && mFloatLayout.isAttachedToWindow()) {
            try {
                mWindowManager.removeView(mFloatLayout);// 删除窗口
            } catch (Exception e) {
                Log.d("error:", e.getMessage());
            }
        }
        // cancelAll removes every notification this app has posted, not just id 1000;
        // mNotificationManager is still null if neither open nor close ran in this instance.
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
    }

    /**
     * 重新启动服务（服务自启）
     */
    private void restart() {
        // Reloads isOpen from the preference so the new start intent reproduces the saved state: a
        // stored true reopens the overlay, while a stored false or a missing value leaves it
        // closed.
        Intent intent = new Intent(BlueLightService.this, BlueLightService.class);
        isOpen = SharedPreferenceUtil.getBoolean(getApplicationContext(), "isBlueLightFliterOpen", false);
        intent.putExtra("open", isOpen);
        // startService is caught because the platform can refuse it, for example with an
        // IllegalStateException when a background app starts a service on Android 8.0 and up.
        try {
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    /**
     * 连接服务进行绑定
     */
    class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.e("onServiceConnected", "bluelightService服务绑定");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil.e("onServiceDisconnected", "绑定断开");
            // On disconnect, ScreenTimerService is started and bound again with this same
            // connection, so the binding is requested anew each time it drops.
            Intent intent = new Intent(BlueLightService.this, ScreenTimerService.class);
            startService(intent);
            bindService(intent, conn, BIND_AUTO_CREATE);
        }
    }

    /**
     * AIDL stub handed out by onBind; basicTypes accepts its arguments and does nothing with them.
     */
    class MyBinder extends IServiceAidlInterface.Stub {

        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean,
                               float aFloat, double aDouble, String aString) throws RemoteException {
        }
    }

    private void closeInInstallerActivity(){

    }

    /**
     * Returns an empty string whatever context is passed.
     */
    public static String getLauncherTopApp(Context context){
        return "";
    }





}
