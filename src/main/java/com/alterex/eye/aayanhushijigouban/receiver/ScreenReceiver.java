/*
 * Watches screen broadcasts and, on unlock, records screen-open statistics and starts
 * ScreenTimerService on a background thread. onScreenOpen drives DataCollector and the timer
 * service. On the close path it also runs a DataSynchronizer upload and tears down the dark-light
 * state and light sensor kept in static fields of ScreenTimerService. Each step logs its elapsed
 * milliseconds.
 */
package com.alterex.eye.aayanhushijigouban.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.manager.DataCollector;
import com.alterex.eye.aayanhushijigouban.manager.DataSynchronizer;
import com.alterex.eye.aayanhushijigouban.service.ScreenTimerService;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

/**
 * @description: 锁屏广播接收器
 */
public class ScreenReceiver extends BroadcastReceiver {
    public static final String TAG = "ScreenReceiver";

    public ScreenReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtil.e(TAG, intent.getAction());
        // A null action returns here, before the unregister and re-register calls below.
        if (intent.getAction() == null) return;
        // The receiver is unregistered through EApplication before handling and registered again
        // after the switch; both calls run for every non-null action.
        EApplication.getInstance().unRegistScreenReceiver();
        switch (intent.getAction()) {
            // Screen-on only logs and screen-off does nothing; only the user-present action
            // reaches onScreenOpen.
            case Intent.ACTION_SCREEN_ON:
                LogUtil.e(TAG, "on");
                break;
            case Intent.ACTION_USER_PRESENT:
                LogUtil.e(TAG, "-------屏幕解锁");
                onScreenOpen(context, true);
                break;
            case Intent.ACTION_SCREEN_OFF:
                break;

        }
        EApplication.getInstance().registScreenReceiver();


    }

    /**
     * The work runs on a new thread so onReceive returns quickly, which means the outer timing
     * measures only thread start-up, not the work. With bOpen true, the thread calls
     * collectScreenOpen, then starts the service with cancel=false, then calls
     * collectScreenUse(true).
     */
    public void onScreenOpen(final Context context, boolean bOpen) {
        long start = System.currentTimeMillis();
        final boolean finalBOpen = bOpen;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start1 = System.currentTimeMillis();
                if (finalBOpen) {
                    DataCollector.collectScreenOpen();
                    LogUtil.e("开关屏广播统计开屏次数耗时", "" + (System.currentTimeMillis() - start1));
                }

                //开启屏幕定时器服务
                long start2 = System.currentTimeMillis();
                // The "cancel" extra is the inverse of bOpen: opening sends false and closing
                // sends true.
                openTimeService(context, !finalBOpen);
                LogUtil.e("开关屏广播开启屏幕计时器服务耗时", "" + (System.currentTimeMillis() - start2));

                long start3 = System.currentTimeMillis();
                DataCollector.collectScreenUse(finalBOpen);
                LogUtil.e("开关屏广播统计用眼时间耗时", "" + (System.currentTimeMillis() - start3));
                // Close path: upload once, end dark-light use if it is active, then stop and drop
                // the shared light sensor manager.
                if (finalBOpen == false) {
                    //上传数据
                    DataSynchronizer.upload(false);
                    Log.e("onScreenOpen" + finalBOpen, "关屏时上传一次数据");

                    if (ScreenTimerService.isInDarkLight) {
                            DataCollector.collectDarkUse(false);
                            LogUtil.e(TAG, "关屏时结束暗光使用");
                            // Cleared after collectDarkUse so that the end of dark use is recorded
                            // only once.
                            ScreenTimerService.isInDarkLight = false;
                        }
                        if (ScreenTimerService.lightSensorManager != null) {
                            ScreenTimerService.lightSensorManager.stop();
                            // Set to null after stop so that a later close does not find the same
                            // manager and stop it again.
                            ScreenTimerService.lightSensorManager = null;
                        }
                        LogUtil.e("光线传感器关闭", "关屏关闭传感器");
                }
                // This timing starts from start1, so it covers the whole thread body.
                LogUtil.e("开关屏广播数据库操作耗时", "" + (System.currentTimeMillis() - start1));
            }
        }).start();

        LogUtil.e("开关屏广播耗时", "" + (System.currentTimeMillis() - start));


    }

    /**
     * 开启关闭屏幕定时服务
     */
    private void openTimeService(Context context, boolean open) {
        Intent intent = new Intent();
        intent.setClass(context, ScreenTimerService.class);
        intent.putExtra("cancel", open);
        int sdk = Build.VERSION.SDK_INT;
        // A failure to start the service is printed and ignored, so the statistics steps after it
        // still run.
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
