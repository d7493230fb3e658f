/*
 * Shows the error dialog that FtpConnectRunnable posts to the UI thread once its FTP connection
 * attempts have all failed.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

class FtpConnectFailedRunnable implements Runnable {

    private final FtpConnectRunnable outer;

    FtpConnectFailedRunnable(FtpConnectRunnable ftpConnectRunnable) {
        this.outer = ftpConnectRunnable;
    }

    @Override
    public void run() {
        // The refractometer name is read from the outer runnable's activity when this runs, not
        // when the runnable is created.
        outer.activity.mShowDialogUtil.showErrorMsg(outer.activity, "当前选择的验光仪是：" + outer.activity.refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");

    }
}
