/*
 * Tries to connect to an FTP server at address .47 on the phone's own subnet, for
 * PicAndVideoLeftRightGetUploadActivity. The task runs off the UI thread, makes up to three
 * connect attempts, and writes mHostIP and mLastIP into the activity along the way. After the
 * loop, a failure posts PicAndVideoFtpConnectFailedRunnable to the UI thread. A success schedules
 * MEIWOYanDiXiangJiRunnable on the activity's handler.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.util.Log;

import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.socks.library.KLog;

/**
 * Background task that tries up to three times to reach the FTP server on the local subnet, then
 * reports failure or schedules the next step.
 */
class PicAndVideoFtpConnectRunnable implements Runnable {
    PicAndVideoFtpConnectRunnable(PicAndVideoLeftRightGetUploadActivity activity){
        this.activity = activity;
    }
    /**
     * The activity whose mHostIP and mLastIP are written here and later read by the failure
     * dialog.
     */
    final PicAndVideoLeftRightGetUploadActivity activity;

    @Override
    public void run() {
        KLog.i("result", "还未连接裂隙灯");
        // index runs 0, 1 and 2, so the logs number the attempts from zero.
        for (int index = 0; index < 3; index++) {
            KLog.i("result", "第" + index + "次进行尝试连接裂隙灯");
            // The loop stops early once connected, so a successful attempt is not repeated.
            if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                KLog.i("result", "第" + index + "次进行连接便裂隙灯成功");
                break;
            } else {
                // Port and timeout are set before each attempt because they apply to the next
                // connect call.
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);

                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    // The host IP is read again on every attempt, so a network change between
                    // attempts is picked up.
                    activity.mHostIP = GetLocalIp.getHostIP();
                    // the device is expected at host .47 in the local subnet
                    int lastDotIndex = activity.mHostIP.lastIndexOf(".");
                    activity.mLastIP = activity.mHostIP.substring(0, lastDotIndex + 1);
                    activity.mLastIP = activity.mLastIP + "47";
                    Log.i("result", activity.mLastIP);
                    // The connect call logs in with user "anonymous" and an empty password. A
                    // throw here only ends this attempt.
                    EasyFtpUtil.geteasyFtpInstance().connect(activity.mLastIP, "anonymous", "");
                } catch (Exception e) {
                    // A failed attempt is only logged, so the loop moves on to the next try.
                    e.printStackTrace();
                }
            }
        }
        // The connection state is checked again after the loop, because the last attempt may have
        // succeeded.
        if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
            // The error dialog touches views, so it must run on the UI thread.
            activity.runOnUiThread(new PicAndVideoFtpConnectFailedRunnable(this));
        } else {
            // On success, the next step is scheduled 1 second later through the activity's
            // handler.
            activity.handler.postDelayed(activity.MEIWOYanDiXiangJiRunnable, 1000L);
        }
    }
}
