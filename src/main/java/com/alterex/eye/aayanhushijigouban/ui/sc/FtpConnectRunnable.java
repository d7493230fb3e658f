/*
 * Tries up to three times to connect the shared FTP client to the device at host 47 on the phone's
 * subnet. It then either posts a failure dialog to the UI thread or schedules the activity's
 * MLCSVXRunnable one second later. Each pass checks the connection before trying again, so the
 * last attempt's result is only seen after the loop.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.socks.library.KLog;

class FtpConnectRunnable implements Runnable {
    final LieXiDengActivitySC activity;

    FtpConnectRunnable(LieXiDengActivitySC lieXiDengActivitySC) {
        this.activity = lieXiDengActivitySC;
    }

    @Override
    public void run() {
        KLog.i("result", "还未连接目乐CSVX");
        for (int i = 0; i < 3; i++) {
            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
            // A connection made in one pass is detected at the start of the next pass, which then
            // stops the loop.
            boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
            if (connected) {
                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                break;
            } else {
                // Port and timeout are set again before each attempt, so each try is bounded by
                // the 3000 connect timeout.
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    int dotIndex;
                    activity.mHostIP = GetLocalIp.getHostIP();
                    // For a host address a.b.c.d the kept prefix is a.b.c., giving a.b.c.47. With
                    // no dot, lastIndexOf returns -1, the prefix is empty and the target becomes
                    // just 47.
                    dotIndex = activity.mHostIP.lastIndexOf(".");
                    // the device is expected at host address .47 of the local subnet
                    activity.mLastIP = activity.mHostIP.substring(0, dotIndex + 1);
                    activity.mLastIP = activity.mLastIP + "47";
                    EasyFtpUtil.geteasyFtpInstance().connect(activity.mLastIP, "anonymous", "");
                } catch (Exception e) {
                    // Any failure here, including a missing host IP, is only logged, so the
                    // remaining attempts still run.
                    e.printStackTrace();
                }

            }
        }
        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (!connected) {
            activity.runOnUiThread(new FtpConnectFailedRunnable(this));
        } else {
            activity.handler.postDelayed(activity.MLCSVXRunnable, 1000);
        }
    }
}
