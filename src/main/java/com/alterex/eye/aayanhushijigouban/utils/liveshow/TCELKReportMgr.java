/*
 * Keeps one shared instance that turns business events into a JSON record and writes it to the app
 * log through LogUtil. init fills in the app name and package once; records written before it
 * carry empty strings for both. registerActivityCallback counts started activities so that one
 * stay_time record is written each time the whole app leaves the foreground. An optional callback
 * receives the finished record, or the JSON error, on the calling thread.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播业务的运行记录（启动、登录、推流、播放及时长）。没有日志服务器，记录写进应用日志
 */
public class TCELKReportMgr {
    private static final String TAG = "TCELKReportMgr";
    private static final TCELKReportMgr INSTANCE = new TCELKReportMgr();

    private String mAppName = "";
    private String mPackageName = "";
    /**
     * Time in ms when the count of started activities went from 0 to 1.
     */
    private long mForegroundTime;
    /**
     * Number of activities between onStart and onStop; 0 means the app is in the background.
     * Lifecycle callbacks run on the main thread, so the count is not locked.
     */
    private int mStartedActivities;

    public static TCELKReportMgr getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPackageName = context.getPackageName();
        mAppName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * 记录应用每次在前台停留的时长
     */
    public void registerActivityCallback(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment compares the old count, so only the first started activity stamps
                // the time; switching between two activities keeps the count above 0 and leaves
                // the stamp unchanged.
                if (mStartedActivities++ == 0) {
                    mForegroundTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement, so a record is written only when the last started activity stops;
                // e.g. a stamp of 1000 ms and a stop at 91500 ms give (91500 - 1000) / 1000 = 90,
                // as integer division drops the fraction.
                if (--mStartedActivities == 0) {
                    reportELK("stay_time", "", (System.currentTimeMillis() - mForegroundTime) / 1000, "前台停留时长(秒)", null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * type names the event, code carries a number such as the stay in seconds, msg the text; the
     * callback gets the whole record, so it sees exactly the fields that were logged.
     */
    public void reportELK(String type, String userId, long code, String msg, TCHTTPMgr.Callback callback) {
        try {
            JSONObject record = new JSONObject()
                    .put("type", type)
                    .put("userid", userId)
                    .put("code", code)
                    .put("errmsg", msg)
                    .put("appname", mAppName)
                    .put("package", mPackageName)
                    .put("platform", "android")
                    .put("timestamp", System.currentTimeMillis());
            LogUtil.i(TAG, record.toString());
            if (callback != null) {
                callback.onSuccess(record);
            }
        } catch (JSONException e) {
            // A JSON error reaches the caller as code -1 with the exception message; without a
            // callback it is dropped.
            if (callback != null) {
                callback.onFailure(-1, e.getMessage());
            }
        }
    }
}
