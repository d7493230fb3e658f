/*
 * Shows, on the UI thread, the error dialog used after the connection task's three attempts have
 * all failed. It reads mLastIP and mHostIP from that task's activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

/**
 * Runs on the UI thread after all three connection attempts fail. It shows the expected device IP
 * (mLastIP) and the gateway (mHostIP) so the user can check the setup.
 */
class PicAndVideoFtpConnectFailedRunnable implements Runnable {
    final PicAndVideoFtpConnectRunnable connectTask;

    PicAndVideoFtpConnectFailedRunnable(PicAndVideoFtpConnectRunnable connectTask) {
        this.connectTask = connectTask;
    }

    @Override
    public void run() {
        // mLastIP and mHostIP hold the values from the most recent attempt that got past reading
        // the host IP.
        this.connectTask.activity.mShowDialogUtil.showErrorMsg(this.connectTask.activity, "当前选择的是：裂隙灯。\n三次连接裂隙灯都失败了，请检查手机热点是否已开启，裂隙灯是否连接了手机热点，是否设置裂隙灯的静态IP为：" + this.connectTask.activity.mLastIP + "，网关为：" + this.connectTask.activity.mHostIP + "，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
    }
}
