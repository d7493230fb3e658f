/*
 * Runs a background Service that ticks every 30 seconds. While the screen is unlocked, each tick
 * extends the end times of the latest open usage time slices and saves the tick time; while
 * locked, it closes those slices and loops a zero-volume audio clip instead. onStartCommand binds
 * to BlueLightService, restarts the repeating TimerTask unless the intent carries the cancel flag,
 * schedules alarm-driven tasks in sendMessageToSever and creates the media player once. A
 * light-sensor callback sets the static isInDarkLight flag, which the timer thread reads to extend
 * dark-use slices. onDestroy and onTaskRemoved cancel both alarms, reset the stored task type to 0
 * and broadcast to ServiceAliveReceiver.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.IServiceAidlInterface;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DataCollector;
import com.alterex.eye.aayanhushijigouban.manager.DataSynchronizer;
import com.alterex.eye.aayanhushijigouban.manager.PushManager;
import com.alterex.eye.aayanhushijigouban.manager.TimeZoneManager;
import com.alterex.eye.aayanhushijigouban.model.TimeZone;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.receiver.MoreAlarmReceiver;
import com.alterex.eye.aayanhushijigouban.receiver.ServiceAliveReceiver;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LightSensorManager;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ScreenStateUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ScreenTimerService extends Service implements LightSensorManager.LightChangeListener {

    /**
     * Intent extra key; a true value stops the screen timer and starts the audio loop instead of
     * restarting the timer.
     */
    public static final String KEY_BE_CANCEL = "cancel";

    public static final String TAG = "ScreenTimerService";

    /**
     * Timer period in milliseconds; it is also the base of the 35000 ms gap (TIMER_PERIOD + 5000)
     * that separates a normal tick from one after a long pause.
     */
    private static final int TIMER_PERIOD = 30 * 1000; // 定时器周期30秒

    /**
     * Seconds added to mCalendar before the type-1 alarm is set.
     */
    private static final int INTERVAL_TIME_ONE = 300; // 上传数据间隔时间一

    /**
     * Seconds added on top of whatever mCalendar already holds, so in the type-0 branch the type-2
     * alarm fires 300 + 30 = 330 s after now.
     */
    private static final int INTERVAL_TIME_TWO = 30; // 上传数据间隔时间二

    /**
     * Reset to the current time by each sendMessageToSever call; the adds within one call
     * accumulate on the same instance.
     */
    Calendar mCalendar;

    /**
     * Preference key whose value picks the sendMessageToSever branch: 0 sets both alarms, 1
     * notifies the server, 2 only saves locally. Within this class only 0 is ever written to it.
     */
    private final String SP_KEY = "TimeTaskType";// 用于保存上传服务器任务的类型
    private AlarmManager mAlarmManagerOne; // 每300秒上传数据和本地保存一次
    private AlarmManager mAlarmManagerTwo; // 每30秒本地保存一次
    /**
     * Kept so that onDestroy and onTaskRemoved can cancel the pending alarm with request code 1;
     * pIntentTwo does the same for request code 2.
     */
    private PendingIntent pIntentOne;
    private PendingIntent pIntentTwo;
    private boolean bScreenOn;

    private PowerManager powerManager;

    /**
     * Static, so the null check in the timer task starts the sensor and registers the listener
     * once per process, even across service instances.
     */
    public static LightSensorManager lightSensorManager;//亮度监听
    /**
     * Written by changeBrightness from the sensor callback and read on the timer thread to decide
     * whether to extend the dark-use slice.
     */
    public static boolean isInDarkLight = false;//是否处于暗光中


    //音乐播放—无声
    private MediaPlayer mediaPlayer;
    /**
     * While true, the completion callback does not restart the clip, so pause() ends the loop.
     */
    private boolean isPause = true;

    private int environmentLight = 0; // 环境光线
    private int ENVIR_LIGHT = 0;
    private int ENVIR_DARK = 1;
    private int previousLight = ENVIR_DARK;
    private PushManager pushManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Created on first bind and reused for every later bind; its one AIDL method has an empty
        // body.
        if (binder == null) {
            binder = new MyBinder();
        }
        return binder;
    }

    class MyBinder extends IServiceAidlInterface.Stub {
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {

        }
    }
    private MyBinder binder;


    // 屏幕计时定时器
    Timer timer;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "TimerService Start....");
        // onStartCommand replaces this instance on each non-cancel start, so it only exists until
        // the first start command.
        timer = new Timer("ScreenTimer");
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        pushManager = new PushManager(EApplication.getContext());
        // Resets the task type so the first sendMessageToSever call takes the type-0 branch and
        // schedules both alarms.
        SharedPreferenceUtil.putInt(this,SP_KEY, 0);
        // Created once; the same connection object serves the bind in onStartCommand and the
        // rebind after a disconnect.
        if (conn == null){
            conn = new MyServiceConnection() ;
        }
    }

    private ServiceConnection conn;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent intent1 = new Intent(this, BlueLightService.class);
        // Runs on every start command, whether or not it is a cancel.
        bindService(intent1, conn, Service.BIND_AUTO_CREATE);

        // A null intent counts as not cancelled, so a start without an intent still starts the
        // timer.
        boolean isBeCanceled = intent != null && intent.getBooleanExtra(KEY_BE_CANCEL, false);
        if (isBeCanceled) {
            // service will be canceled
            Log.d(TAG, "Timer Canceled....");
            // If the player has not been created yet, this call only clears isPause.
            play();
            if (timer != null) {
                timer.cancel();
            }

        } else {
            Log.d(TAG, "Timer Start....");
            if (timer != null) {
                // Cancels any running timer so repeated starts never leave two tasks ticking; a
                // cancelled Timer cannot take new tasks, so a new instance follows.
                timer.cancel();
            }
            timer = new Timer();
            // The first run comes 1000 ms after scheduling and later runs every TIMER_PERIOD, all
            // on the Timer's own thread rather than the main thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 亮屏状态可能只是在锁屏界面，不一定是已经解锁，所以判断是否解锁
                    //解锁状态为false表示在锁屏界面
                    boolean isScreenUnLocked = ScreenStateUtil.isScreenUnLocked();
                    LogUtil.e("屏幕是否解锁?","---"+isScreenUnLocked);
                    if (isScreenUnLocked) {

                        // Stops the zero-volume loop while the device is unlocked and in use.
                        pause();
                    if (lightSensorManager == null) {
                        lightSensorManager = LightSensorManager.getInstance();
                        lightSensorManager.start(ScreenTimerService.this);
                        lightSensorManager.setLightChangeListener(ScreenTimerService.this);
                    }
                    // When startIfNeed returns true, the day's usage is synced for the current
                    // uid; an empty uid skips the sync.
                    if (DataCollector.startIfNeed()) {
                        //上传今天的用眼数据
                        String uid  = EApplication.getInstance().getUid();
                        if (!TextUtils.isEmpty(uid)){
                            DataSynchronizer.sync(uid, "");
                        }
                    }
                    // With no saved time the default is the current time, so that first run
                    // takes the normal branch.
                    long lastTick = SharedPreferenceUtil.getLong(EApplication.getContext(), "autoSaveTime",System.currentTimeMillis());
                    long afterTick =  System.currentTimeMillis();
                    LogUtil.e("TiredTime","最后保存的时间:"+lastTick+"这次应该保存的时间:"+afterTick);
                    // Slice type 8 is touched only when its end is 0 or still equals the last
                    // saved tick, meaning the previous tick was extending it.
                    TimeZone timeZone = TimeZoneManager.getLastTimeZone(8);
                    if (timeZone != null) {
                        // Example with lastTick 1000000: if afterTick is 1030000, the gap of 30000
                        // is at most 35000 and the end becomes afterTick. If afterTick is 1100000,
                        // the gap of 100000 exceeds 35000 and the end is set to lastTick, so the
                        // gap is not counted.
                        if (timeZone.getEndTime() == 0
                                ||timeZone.getEndTime() == lastTick) { // 判断上次记录的时间片是否保存成功
                            // 若之前的时间片未保存成功

                            if (afterTick - lastTick > TIMER_PERIOD + 5000) { // 判断是否为杀死进程重新开启
                                LogUtil.e("TiredTime","疲劳开始时间:"+TimeUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss",timeZone.getStartTime()));
                                LogUtil.e("TiredTime","是杀死重进的autoSaveTime :"+afterTick+"lastAutoSaveTime :"+lastTick);
                                //以上一次保存的时间保存为结束时间
                                timeZone.setEndTime(lastTick); // 间隔过长，可能是杀死进程造成

                            } else {
                                LogUtil.e("TiredTime","疲劳开始时间:"+TimeUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss",timeZone.getStartTime()));
                                LogUtil.e("TiredTime","正常不是杀死重进的autoSaveTime :"+afterTick+"lastAutoSaveTime :"+lastTick);
                                //正常间隔
                                timeZone.setEndTime(afterTick);
                            }
                            // Unlike the type-0 update below, this call has no try/catch; an
                            // exception thrown from a TimerTask ends its java.util.Timer, and no
                            // later ticks run.
                            timeZone.update(timeZone.getId());
                        }
                    }
                    //-------------------------------------------------------------------------------------------
                    TimeZone timeZone2 = TimeZoneManager.getLastTimeZone(0);
                    if (timeZone2 != null) {
                        if (timeZone2.getEndTime() == 0
                                ||timeZone2.getEndTime() == lastTick) { // 判断上次记录的时间片是否保存成功
                            // 若之前的时间片未保存成功
                            if (afterTick - lastTick > TIMER_PERIOD + 5000) { // 判断是否为杀死进程重新开启
                                timeZone2.setEndTime(lastTick); // 间隔过长，可能是杀死进程造成
                            } else {
                                timeZone2.setEndTime(afterTick);   // 正常间隔(中间状态)
                            }
                            try {
                                timeZone2.update(timeZone2.getId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //-------------------------------------------------------------------------------------------
                    if (isInDarkLight){
                        //暗光统计
                        TimeZone darkTimeZone = TimeZoneManager.getLastTimeZone(7);
                        // The dark-use slice (type 7) skips the gap check: an end of 0 or lastTick
                        // always moves to afterTick, and only while isInDarkLight is set.
                        if (darkTimeZone != null) {
                            if (darkTimeZone.getEndTime() == 0
                                    ||darkTimeZone.getEndTime() == lastTick) { // 判断上次记录的时间片是否保存成功
                                darkTimeZone.setEndTime(afterTick);   // 正常间隔(中间状态)
                                darkTimeZone.update(darkTimeZone.getId());

                            }
                        }
                    }


                    //保存这次计算的时间
                    SharedPreferenceUtil.putLong(EApplication.getContext(),"autoSaveTime",afterTick);

                        // Only unlocked ticks reach the save above, so autoSaveTime stays put
                        // while locked. The first tick after unlocking then sees a gap above 35000
                        // ms and ends the open slices at the last saved time.
                        LogUtil.e("ScreenTimerService", "自动保存最近一次的用眼时间"+afterTick);

                        //尝试显示通知
                        pushManager.showNotification();

                    } else {
                        // On a locked screen the zero-volume loop restarts and the open slices of
                        // types 0 and 8 are closed.
                        play();
                        // 锁屏时
                        DataCollector.closeIfNeed(0);
                        DataCollector.closeIfNeed(8);
                    }
                }
            }, 1000, TIMER_PERIOD);
        }

        // Called on every start command, including a cancel.
        sendMessageToSever();

        // Created once per service instance: the R.raw.silent clip, played at volume 0 on both
        // channels.
        if (mediaPlayer == null){
            // 创建MediaPlayer并设置要播放的文件
            mediaPlayer = MediaPlayer.create(this, R.raw.silent); //无声音频
            mediaPlayer.setVolume(0,0);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 循环播放
                    if (!isPause){
                        // Restarts the clip on each completion unless pause() has set isPause,
                        // which turns single plays into a loop.
                        play();
                    }
                }
            });
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 循环播放
     */
    private void play(){
        // Set before the null check so that later completion callbacks keep looping.
        isPause = false;
        // 开始播放
        if (mediaPlayer != null){
            // The isPlaying check keeps start from being called on a clip that is already playing.
            if (!mediaPlayer.isPlaying()){
                LogUtil.e("开始播放音乐");
                mediaPlayer.start();
            }
        }
    }

    /**
     * 停止循环
     */
    private void pause(){
        isPause = true;
        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying()) {
                LogUtil.e("结束播放音乐");
                mediaPlayer.pause();
            }
        }
    }



    /**
     * 启动不同的发送信息任务
     */
    private void sendMessageToSever() {

        // Reads 0 when the key is absent.
        int type = SharedPreferenceUtil.getInt(this, SP_KEY, 0);

        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        int currentapiVersion = getApiLevel();//APIs level
        // Fallback preference key for when no uid is set; the timestamp is then stored under this
        // literal name.
        String userId = "UID";
        if (type == 0) {
            LogUtil.e("保存数据到本地"+" type = "+type);
            // 第一次启动任务

            // 保存数据到本地
            long tickTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(EApplication.getInstance().getUid())){
                userId = EApplication.getInstance().getUid();
            }
            // The previous tick is read before being overwritten, so the server receives the
            // earlier and current times; 0 means no earlier tick is stored for this key.
            long lastTickTime = SharedPreferenceUtil.getLong(EApplication.getInstance(),userId,0);
            SharedPreferenceUtil.putLong(EApplication.getInstance(),userId, tickTime);

            // 通知后台
            LogUtil.e("通知服务器我还活着"+"type = "+type);
            // 保存数据到服务器
            LogUtil.e("本地最后一次时间: " + lastTickTime + "**********当前时间: " + tickTime
                    + "***********差值是多少: " + (tickTime - lastTickTime)+"type = "+type);
            // Posts only if an earlier tick exists and an account is logged in; the type sent is
            // always 0.
            if (lastTickTime!=0
                    && EApplication.judgeLogin()){//判断帐号是否存在登录过的时间
                notifyServerAlive(0, lastTickTime, System.currentTimeMillis());
            }


            // 启动300秒后的任务
            mCalendar.add(Calendar.SECOND, INTERVAL_TIME_ONE);
            mAlarmManagerOne = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(this, MoreAlarmReceiver.class);
            intent.putExtra("type", 1);
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 1, so only
            // this one can deliver; the extra "type" 1 tells the receiver which task this is.
            pIntentOne = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // setRepeating repeats on its own; setExact and setExactAndAllowWhileIdle fire once,
            // so on those levels another alarm exists only if this method runs again.
            if (currentapiVersion < 19) {
                Log.d("api<19", "setExactAlarmCompat ");
                // setRepeating takes its interval in milliseconds, so the seconds value is
                // scaled by 1000.
                mAlarmManagerOne.setRepeating(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), INTERVAL_TIME_ONE * 1000L, pIntentOne);
            } else {
                if (Build.VERSION.SDK_INT < 23) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        mAlarmManagerOne.setExact(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), pIntentOne);
                    }
                    Log.d("19<api<23", "setExactAlarmCompat ");
                } else if (Build.VERSION.SDK_INT >= 23) {
                    // setExactAndAllowWhileIdle lets the alarm fire even while the device is in
                    // idle (Doze) mode.
                    mAlarmManagerOne.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), pIntentOne);
                    Log.d("api>23", "setExactAlarmCompat ");
                }

            }

            // 启动每三十秒的任务
            mCalendar.add(Calendar.SECOND, INTERVAL_TIME_TWO);
            // mCalendar is already 300 s ahead, so this alarm's first trigger is now + 330 s, not
            // now + 30 s.
            mAlarmManagerTwo = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent2 = new Intent(this, MoreAlarmReceiver.class);
            intent2.putExtra("type", 2);
            // Request code 2 keeps this PendingIntent apart from request code 1, so both alarms
            // can be pending at once.
            pIntentTwo = PendingIntent.getBroadcast(this, 2, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
            if (currentapiVersion < 19) {
                Log.d("api<19", "setExactAlarmCompat ");
                // This interval is likewise read as milliseconds, so it is scaled by 1000 too.
                mAlarmManagerTwo.setRepeating(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), INTERVAL_TIME_TWO * 1000L, pIntentTwo);
            } else {
                if (Build.VERSION.SDK_INT < 23) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        mAlarmManagerTwo.setExact(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), pIntentTwo);
                    }
                    Log.d("19<api<23", "setExactAlarmCompat ");
                } else if (Build.VERSION.SDK_INT >= 23) {
                    mAlarmManagerTwo.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), pIntentTwo);
                    Log.d("api>23", "setExactAlarmCompat ");
                }

            }
        } else if (type == 1) {
            // Type 1 reads the stored tick without refreshing it, notifies the server, then
            // reschedules only alarm one, 300 s from now.
            LogUtil.e("通知服务器我还活着"+"type = "+type);
            String userId2 = userId;
            if (!TextUtils.isEmpty(EApplication.getInstance().getUid())){
                userId2 = EApplication.getInstance().getUid();
            }
            // Read only: this branch leaves the stored tick unchanged, so repeated type-1 runs
            // send the same "last" value until another branch writes it.
            long tickTime = SharedPreferenceUtil.getLong(EApplication.getInstance(),userId2,0);
            long tickTime2 = System.currentTimeMillis();
            LogUtil.e("本地最后一次时间: " + tickTime + "**********当前时间: " + tickTime2
                    + "***********差值是多少: " + (tickTime2 - tickTime));

            if (tickTime!=0
                    && EApplication.judgeLogin()){//判断帐号是否存在登录过的时间
                notifyServerAlive(0, tickTime, System.currentTimeMillis());
            }

            // 启动300秒后的任务
            mCalendar.add(Calendar.SECOND, INTERVAL_TIME_ONE);
            mAlarmManagerOne = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(this, MoreAlarmReceiver.class);
            intent.putExtra("type", 1);
            pIntentOne = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            if (currentapiVersion < 19) {
                Log.d("api<19", "setExactAlarmCompat ");
                mAlarmManagerOne.setRepeating(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), INTERVAL_TIME_ONE * 1000L, pIntentOne);
            } else {
                if (Build.VERSION.SDK_INT < 23) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        mAlarmManagerOne.setExact(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), pIntentOne);
                    }
                    Log.d("19<api<23", "setExactAlarmCompat ");
                } else if (Build.VERSION.SDK_INT >= 23) {
                    mAlarmManagerOne.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), pIntentOne);
                    Log.d("api>23", "setExactAlarmCompat ");
                }

            }
        } else if (type == 2) {
            // Type 2 saves the current time under the user key and reschedules only alarm two.
            // Because mCalendar was just reset, the next trigger is 30 s from now.
            LogUtil.e("保存数据到本地type = "+type);
            LogUtil.e("用户id: "+EApplication.getInstance().getUid());
            // 只保存数据到本地
            long tickTime = System.currentTimeMillis();
            String userId2 = userId;
            if (!TextUtils.isEmpty(EApplication.getInstance().getUid())){
                userId2 = EApplication.getInstance().getUid();
            }
            SharedPreferenceUtil.putLong(EApplication.getInstance(), userId2, tickTime);

            // 启动每三十秒的任务
            mCalendar.add(Calendar.SECOND, INTERVAL_TIME_TWO);
            mAlarmManagerTwo = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent2 = new Intent(this, MoreAlarmReceiver.class);
            intent2.putExtra("type", 2);
            pIntentTwo = PendingIntent.getBroadcast(this, 2, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
            if (currentapiVersion < 19) {
                Log.d("api<19", "setExactAlarmCompat ");
                mAlarmManagerTwo.setRepeating(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), INTERVAL_TIME_TWO * 1000L, pIntentTwo);
            } else {
                if (Build.VERSION.SDK_INT < 23) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        mAlarmManagerTwo.setExact(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), pIntentTwo);
                    }
                    Log.d("19<api<23", "setExactAlarmCompat ");
                } else if (Build.VERSION.SDK_INT >= 23) {
                    mAlarmManagerTwo.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), pIntentTwo);
                    Log.d("api>23", "setExactAlarmCompat ");
                }

            }
        }
    }

    /**
     * 获取android系统api levels
     */
    public static int getApiLevel() {
        // Returned unchanged if the reflective read throws.
        int apiLevel = 3;
        try {
            // Reads the same public static field as Build.VERSION.SDK_INT; getInt receives null
            // because the field is static.
            Field fieldVersion = Build.VERSION.class.getField("SDK_INT");
            fieldVersion.setAccessible(true);
            apiLevel = fieldVersion.getInt(null);
        } catch (Throwable localThrowable) {
            // 反射失败时使用默认值
        }
        return apiLevel;
    }

    /**
     * 联网保存定时记录
     *
     * @param type
     *            任务类型
     * @param lastTickTime
     *            上次保存时间
     * @param currentTickTime
     *            这次联网时间
     */
    private void notifyServerAlive(int type, long lastTickTime, long currentTickTime) {
        // All spaces are stripped afterwards, so a model "Ab Cd" appears as "AbCd" in the dev
        // parameter.
        String deviceInfo = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();
        deviceInfo = deviceInfo.replaceAll(" ", "");
        HttpParams httpParams = new HttpParams();
        // Every value is sent as a string; the times are epoch milliseconds.
        httpParams.put("last", lastTickTime + "");
        httpParams.put("now", currentTickTime + "");
        httpParams.put("type", type + "");
        httpParams.put("dev", deviceInfo);
        LogUtil.e(httpParams.toString());
        // The request is asynchronous, and both outcomes are only logged with no retry.
        HttpManager.post(AppNetConfig.CHECK_LIVE).params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                LogUtil.e(e.toString());
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.e(s);
            }
        });
    }

    /**
     * Cancels both alarms and resets the task type so a new instance starts at type 0, then
     * broadcasts to ServiceAliveReceiver. Unlike onDestroy, this method leaves the timer running.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (mAlarmManagerOne != null) {
            mAlarmManagerOne.cancel(pIntentOne);
        }
        if (mAlarmManagerTwo != null) {
            mAlarmManagerTwo.cancel(pIntentTwo);
        }
        SharedPreferenceUtil.putInt(this, SP_KEY, 0);
        LogUtil.e("ScreenTimerService", "屏幕计时器服务onTaskRemoved");
        Intent localIntent = new Intent(this, ServiceAliveReceiver.class);
        sendBroadcast(localIntent);
    }

    /**
     * Same cleanup and broadcast as onTaskRemoved, and it also cancels the timer so no tick runs
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (mAlarmManagerOne != null) {
            mAlarmManagerOne.cancel(pIntentOne);
        }
        if (mAlarmManagerTwo != null) {
            mAlarmManagerTwo.cancel(pIntentTwo);
        }
        SharedPreferenceUtil.putInt(this, SP_KEY, 0);
        LogUtil.e("ScreenTimerService", "屏幕计时器服务onDestroy");
        Intent localIntent = new Intent(this, ServiceAliveReceiver.class);
        sendBroadcast(localIntent);

    }

    /**
     * Sensor callback that switches dark-use collection on or off and sets the flag the timer
     * thread reads.
     */
    @Override
    public void changeBrightness(boolean isDark) {
        if (isDark){
            //启动了暗光记录
            DataCollector.collectDarkUse(true);
            isInDarkLight = true;
            LogUtil.e(TAG,"暗光使用开始"+new Date(System.currentTimeMillis()).toString());
        }else{
            //关闭了暗光记录
            DataCollector.collectDarkUse(false);
            isInDarkLight = false;
            LogUtil.e(TAG,"暗光使用结束"+new Date(System.currentTimeMillis()).toString());

        }

    }

    /**
     * Handles the binding to BlueLightService and, when the binding drops, restarts and rebinds
     * that service.
     */
    class MyServiceConnection implements ServiceConnection{

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //与BlueLightService绑定成功时回调
            LogUtil.e("onServiceConnected","服务绑定");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //与BlueLightService断开连接时回调
            LogUtil.e("onServiceDisconnected","绑定断开");

            Intent intent = new Intent(ScreenTimerService.this, BlueLightService.class);
            //获取开关状态，是否重新开启蓝光滤镜
            boolean isOpen = SharedPreferenceUtil.getBoolean(EApplication.getContext(), "isBlueLightFliterOpen", false);
            intent.putExtra("open", isOpen);
            // startService can throw; the exception is only printed so that the rebind below still
            // runs.
            try{
                startService(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Rebinds with the same connection so that later disconnects are handled the same way.
            bindService(intent,conn,BIND_AUTO_CREATE);
        }
    }

}
