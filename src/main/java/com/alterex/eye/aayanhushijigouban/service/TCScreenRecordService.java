/*
 * Foreground service kept alive during screen recording. On every start command it creates the
 * notification channel on Android O and later, builds a low-importance notification with the app
 * icon, and calls startForeground. onDestroy removes the notification.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 录屏直播期间的前台服务：系统要求录屏（MediaProjection）时应用有一个前台服务
 */
public class TCScreenRecordService extends Service {
    private static final String CHANNEL_ID = "screen_record";
    private static final int NOTIFICATION_ID = 2001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // Channels exist only from API 26; creating one again with the same id does not add a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.tc_screen_recording),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder
                .setContentTitle(getString(R.string.tc_screen_recording))
                .setSmallIcon(getApplicationInfo().icon)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // Not sticky, so the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }
}
