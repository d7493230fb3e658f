/*
 * Tracks how much of a timed exercise budget a device has used, and shows the remaining time as
 * text. One process-wide instance is made or reset through getInstance. It loads the budget from
 * preferences and then from the server, and it starts with the clock running. Callers pair
 * onDeviceStart with onDeviceEnd: each end adds the elapsed run to the used total, marks the
 * device stopped and schedules a server report half an hour later, which the next start cancels.
 * initProgress and updateProgress read this shared state and render the countdown through
 * formatTime.
 */
package com.alterex.eye.aayanhushijigouban.model;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Timer;
import java.util.TimerTask;

public class LinkingAnimModel {

    /**
     * Set once the spoken end notice has played, so updateProgress speaks it at most once per
     * instance.
     */
    private boolean isFix = false;
    /**
     * Exercise budget in milliseconds. It is read from preferences first, then replaced by the
     * server value plus 5000 when the request succeeds.
     */
    private int basecares;
    private Timer mNotifyServerTimer;
    /**
     * Sum of finished run lengths in milliseconds; the run now in progress is not included.
     */
    private long currentTotalDeviceUseTime;
    private long lastCloseTime;
    private static LinkingAnimModel instance;
    public boolean hasDataCollected;
    /**
     * Start of the current run in milliseconds, or 0 while the device is stopped. updateProgress
     * and getInstance both test for 0.
     */
    private long lastOpenTime;
    public long totalTime;
    private Context context;
    private Float indicial;
    private static final String TAG = LinkingAnimModel.class.getSimpleName();


    private LinkingAnimModel(Context context){
        this.context = context;
        // startSever must run before the next line because it sets basecares; the server reply can
        // still overwrite both values later, on another thread.
        startSever();
        totalTime = basecares;
        currentTotalDeviceUseTime = 0;
        lastCloseTime = 0;
        // A new instance counts as running from the moment it is made.
        lastOpenTime = System.currentTimeMillis();
    }

    private void startSever(){
        indicial = SharedPreferenceUtil.getFloat(context,"Indicial",0.05f);
        basecares = SharedPreferenceUtil.getInt(context, "Basecares", 305000);
        // 开始锻炼
        HttpManager.post(AppNetConfig.TREATMENT_WATCH)
                .params("treatment", basecares + "").params("type", "0")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        if(s!=null&&s.length()!=0) {
                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            JsonObject object = (JsonObject) parser.parse(s);
                            int error = object.get("error").getAsInt();
                            // Only an error value of -1 is taken as success; any other value keeps
                            // the budget from preferences.
                            if (error == -1) {
                                JsonObject data = object.get("data").getAsJsonObject();
                                int treatment = data.get("treatment").getAsInt();
                                // Example: a treatment of 300000 gives a budget of 305000 ms.
                                basecares = treatment + 5000;
                                totalTime = basecares;
                            }
                        }
                    }
                });
    }

    public static LinkingAnimModel getInstance(Context context){

        if(null != instance){

            long now = System.currentTimeMillis();
            // Only a stopped device (lastOpenTime 0, set by a stop) can reset the instance; while
            // it runs, including before the first stop, the instance is kept.
            long timeDiff = now - instance.lastCloseTime;

            //超过半个小时, 创建新的单例, 让锻炼时长归零
            if(instance.lastOpenTime == 0 && timeDiff >= 30 * 60 * 1000){

                // Example: a device stopped 31 minutes ago gets a fresh instance with zero used
                // time, a new budget request and a running clock.
                instance = new LinkingAnimModel(context);
                return instance;
            }
        }

        if(null==instance){
            instance = new LinkingAnimModel(context);
        }
        return instance;
    }

    /**初始化锻炼剩余时间
     */
    public void initProgress(TextView textView) {

        // basecares is the divisor below, so it must be non-zero or the division throws
        // ArithmeticException.
        long total = basecares;
        // Only finished runs count here; unlike updateProgress, the current run is ignored.
        long leftTime = total - currentTotalDeviceUseTime;
        if(leftTime <= 0){
            leftTime = 0;
        }

        long p = (currentTotalDeviceUseTime * 100) / total;

        if (p > 100) {
            p = 100;
        } else if (p < 0) {
            p = 0;
        }
        textView.setText(formatTime(leftTime));
    }
    private long mShengyu;

    /**刷新锻炼剩余时间
     */
    public void updateProgress(TextView textView) {

        // Stays 0 while stopped; otherwise it is the length of the run in progress, which is added
        // to the used time.
        long timeDiff = 0;
        if (this.lastOpenTime != 0) {
            timeDiff = System.currentTimeMillis() - this.lastOpenTime;
            LogUtil.e( TAG, "device time diff: " + timeDiff);
        }

        //最新的剩余时间
        mShengyu = (basecares - currentTotalDeviceUseTime) - timeDiff;
        // Example: a budget of 305000, 100000 used and 5000 into the current run leave 200000,
        // shown as 3':20''. At zero or below, the text keeps its last value and only the spoken
        // notice fires.
        if(mShengyu <= 0){
            if(!isFix){
                AudioUtils.getInstance().speakText(EApplication.getStringRes(R.string.fix_over_text));
                isFix = true;
            }
            return;
        }
        long total = basecares;

        LogUtil.e("疲劳1",total / 60000 + "");
        LogUtil.e("疲劳2",basecares / 60000 + "");

        long a = currentTotalDeviceUseTime + timeDiff;
        long p = (a) * 100 / total;

        LogUtil.e("疲劳p",p + "");

        if (p > 100) {
            p = 100;
        } else if (p < 0) {
            p = 0;
        }
        if(mShengyu <= 0){
            mShengyu = 0;
        }
        textView.setText(formatTime(mShengyu));
    }

    /**
     * Returns the value from the last updateProgress call. It can be negative once the budget is
     * spent, because that path returns before clamping.
     */
    public long getShengyu(){
        return mShengyu;
    }

    /**设备开启时调用
     */
    public void onDeviceStart() {
        // Cancelling the timer drops a pending completion report when the device restarts within
        // half an hour.
        this.lastOpenTime = System.currentTimeMillis();

        if(mNotifyServerTimer!=null){

            mNotifyServerTimer.cancel();
            LogUtil.e("yanshi30","timer被取消");
        }
    }

    /** 设备停止时调用
     */
    public void onDeviceEnd() {

        this.lastCloseTime = System.currentTimeMillis();
        // Adds this run to the total. lastOpenTime is then set to 0, so getInstance and
        // updateProgress see the device as stopped.
        long cur = (this.lastCloseTime - this.lastOpenTime);
        currentTotalDeviceUseTime = currentTotalDeviceUseTime + cur;
        this.lastOpenTime = 0;
        mNotifyServerTimer = new Timer();
        long a = (basecares - currentTotalDeviceUseTime);
        LogUtil.e("yanshi30","timer被创建");
        // Fires 30 minutes after the stop, the same span after which getInstance replaces the
        // instance.
        mNotifyServerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.e("yanshi30","我通知服务器了");
                finishServer();
            }
        },30 * 60 * 1000);
    }

    /**
     * Posts the budget with type 1, where startSever posts type 0; the reply is ignored.
     */
    private void finishServer(){
        // 上报已经完成锻炼
        HttpManager.post(AppNetConfig.TREATMENT_WATCH)
                .params("treatment", basecares + "").params("type", "1")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {

                    }
                });
    }

    /**
     * Renders milliseconds as minutes'seconds'', with seconds padded to two digits and minutes
     * unpadded; both minute branches give the same text. Example: 65000 gives 1':05'' and 725000
     * gives 12':05''.
     */
    public String formatTime(long mS) {
        String formatString = "";
        int second = (int) (mS / 1000);
        int minutes = second / 60;
        int seconds = second % 60;

        if (minutes < 10) {
            if (seconds < 10) {
                formatString = minutes + "':0" + seconds + "''";
            } else {
                formatString = minutes + "':" + seconds + "''";
            }
        } else {
            if (seconds < 10) {
                formatString = minutes + "':0" + seconds + "''";
            } else {
                formatString = minutes + "':" + seconds + "''";
            }
        }
        return formatString;
    }

    /**
     * Replaces the shared instance directly and skips the half-hour reset check; passing null
     * makes the next getInstance build a new one.
     */
    public static void setInstance(LinkingAnimModel instance) {
        LinkingAnimModel.instance = instance;
    }
}
