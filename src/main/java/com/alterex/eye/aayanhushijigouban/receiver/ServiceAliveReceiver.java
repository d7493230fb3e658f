/*
 * Restarts the app's background services: BlueLightService with its filter state taken from
 * preferences, then ScreenTimerService.
 */
package com.alterex.eye.aayanhushijigouban.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.service.BlueLightService;
import com.alterex.eye.aayanhushijigouban.service.ScreenTimerService;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

/**
 * 启动服务的广播
 */
public class ServiceAliveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e("接收到了重启服务的广播","ServiceAliveReceiver");
        Intent blurService = new Intent(context, BlueLightService.class);
        // The "open" flag comes from the isBlueLightFliterOpen preference and is false when the
        // preference is unset.
        blurService.putExtra("open", SharedPreferenceUtil.getBoolean(EApplication.getContext(), "isBlueLightFliterOpen",false));

        // Both starts share one try block, so if the first one throws, ScreenTimerService is not
        // started.
        try {
            context.startService(blurService);
            context.startService(new Intent(context, ScreenTimerService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
