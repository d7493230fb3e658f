/*
 * Keeps two app services alive through JobScheduler. Each onStartCommand schedules one persisted
 * periodic job aimed back at this class; when the job runs, onStartJob checks the running-service
 * list by class name and starts both services if either is missing. onStopJob schedules the job
 * again and repeats the check straight away.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import java.util.List;

/**
 * 守护进程
 */
public class JobHandlerService extends JobService {

    /**
     * Fixed job id; scheduling again with the same id replaces the pending job, so repeated starts
     * do not stack jobs.
     */
    private int jobId = 8;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("ContentValues", "onStartCommand");
        scheduleJob(getJobInfo());
        return START_STICKY;
    }

    /**
     * 调度定时任务
     *
     * @param info
     */
    private void scheduleJob(JobInfo info) {
        //系统开始调度任务
        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Log.e("scheduleJob", "正在执行中");
        jobScheduler.schedule(info);
    }

    private JobInfo getJobInfo() {
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(this, JobHandlerService.class));//指定哪个JobService执行操作
        // Persisting keeps the job across reboots, which needs the boot-completed permission; the
        // period below is in milliseconds, and on Android 7.0 and later the scheduler raises
        // periods under its minimum up to that minimum.
        builder.setPersisted(true);
        //循环
        builder.setPeriodic(3000);
        //设置JobService执行的网络条件:没有网络不执行
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setRequiresCharging(false);//不要求充电
        builder.setRequiresDeviceIdle(false);//不要求设备闲置
        return builder.build();
    }


    @Override
    public boolean onStartJob(JobParameters params) {
        // The two names are compared verbatim against running service class names, so they must
        // match the fully qualified class names exactly.
        boolean isBlueLightWorking = isServiceWorking(JobHandlerService.this, "com.alterex.eye.eyenurse.service.BlueLightService");
        LogUtil.e("isBlueLightServiceWorking", isBlueLightWorking + "");
        boolean isScreenTimerWorking = isServiceWorking(JobHandlerService.this, "com.alterex.eye.eyenurse.service.ScreenTimerService");
        LogUtil.e("isScreenTimerServiceWorking", isScreenTimerWorking + "");

        LogUtil.e("onStartJob", "开始任务");

        // If either check fails both are started; startService on a service that is already
        // running only delivers another onStartCommand to it, so the one still alive is not
        // recreated.
        if (!isBlueLightWorking || !isScreenTimerWorking) {
            Log.e("onStartJob", "重启服务BlueLightService");
            //防止蓝光服务死掉
            final Intent intent = new Intent(this, BlueLightService.class);
            // The blue-light filter's saved on/off setting, default off, goes with the restart so
            // the service can restore it.
            intent.putExtra("open", SharedPreferenceUtil.getBoolean(getApplicationContext(), "isBlueLightFliterOpen", false));
            final Intent intentScreenTimer = new Intent(this, ScreenTimerService.class);
            startService(intent);
            startService(intentScreenTimer);
        }
        // Returning true tells the scheduler the job's work is still in progress.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // When the system stops the job, the job is scheduled again and the check runs once more
        // at once; returning true asks for the stopped run to be rescheduled.
        scheduleJob(getJobInfo());
        Log.e("onStopJob", "任务停止,重启服务");
        onStartJob(params);
        return true;
    }

    /**
     * 判断某个服务是否正在运行。
     *
     * @param context
     * @param serviceName 包名+服务的类名（例如：com.example.demo.service.MsgService）
     * @return true代表正在运行，false代表服务没有正在运行。
     */
    public boolean isServiceWorking(Context context, String serviceName) {
        // 获得ActivityManager服务的对象
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获得正在运行的Service列表
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(128);
        if (runningService.size() < 0) {
            return false;
        }
        // A linear scan over at most 128 entries, ending at the first class-name match; from
        // Android 8.0 getRunningServices reports only the caller's own services.
        for (int i = 0; i < runningService.size(); i++) {

            if (serviceName.equals(runningService.get(i).service.getClassName().toString())) {
                // 判断服务是否存在，存在则返回true，否则false
                return true;
            }
        }
        return false;
    }
}
