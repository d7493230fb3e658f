/*
 * A loop that ticks once a second over the shared ConstantValue.WifiDataWatchDog counter and plays
 * the disconnect sound when the counter runs out while wifi is down.
 */
package com.alterex.eye.aayanhushijigouban.thread;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.socks.library.KLog;

/**
 * wifi 数据看门狗：设备经 wifi 传来数据时页面把 ConstantValue.WifiDataWatchDog 置为 10（喂狗），
 * 这里每秒减一；减到 0 时 wifi 已断开，就提示设备已断开。interrupt() 结束
 */
public class ThreadWifiDataWatchDog extends Thread {

    private final Context mContext;

    public ThreadWifiDataWatchDog(Context context) {
        // Holds the application context, so the thread does not keep an activity alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt during sleep ends the thread; the loop condition catches interrupts
                // that arrive between sleeps.
                return;
            }
            // A counter already at 0 is left alone, so the sound plays once per run-out until the
            // counter is fed again; e.g. fed to 10 and never refreshed, it plays after about 10 s
            // if wifi is not connected.
            if (ConstantValue.WifiDataWatchDog > 0) {
                ConstantValue.WifiDataWatchDog--;
                if (ConstantValue.WifiDataWatchDog == 0 && !WifiUtils.isWifiConnected(mContext)) {
                    KLog.i("wifiDataWatchDog", "wifi 已断开");
                    MediaUtil.getInstance(mContext).play(R.raw.has_disconnect);
                }
            }
        }
    }
}
