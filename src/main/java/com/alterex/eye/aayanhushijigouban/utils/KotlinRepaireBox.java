/*
 * Connects over SMB to each share directory on the box at AppNetConfig.eyenurseBoxIp and deletes
 * the plain files in it, collecting errors per directory instead of stopping.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.socks.library.KLog;

import jcifs.smb.SmbFile;

/**
 * 修复小盒子：设备数据通过小盒子的共享目录传到手机，残留文件过多时会读不到新数据。
 * 修复即删除共享目录（EYESHARE、share）里残留的文件
 */
public class KotlinRepaireBox {

    private static final String[] SHARE_DIRS = {"/EYESHARE/", ConstantValue.SMB_FILE_NAME_CANBEUSE};

    /**
     * 需在子线程调用
     *
     * @return 成功返回 ""，失败返回原因
     */
    public String repaireBox() {
        if (AppNetConfig.eyenurseBoxIp == null || AppNetConfig.eyenurseBoxIp.isEmpty()) {
            return "未设置小盒子的地址";
        }
        StringBuilder error = new StringBuilder();
        for (String dir : SHARE_DIRS) {
            String url = "smb://" + AppNetConfig.eyenurseBoxIp + dir;
            try {
                SmbFile share = new SmbFile(url);
                if (!share.exists()) {
                    // A missing directory is skipped and not reported as an error.
                    continue;
                }
                for (SmbFile file : share.listFiles()) {
                    // Subdirectories stay in place; only files directly inside the share are
                    // deleted.
                    if (file.isFile()) {
                        file.delete();
                    }
                }
                KLog.i("repaireBox", url + " 已清理");
            } catch (Exception e) {
                // A failure ends work on this directory only; files already deleted stay deleted
                // and the next directory is still tried.
                error.append(url).append("：").append(e.getMessage()).append("\n");
            }
        }
        return error.toString();
    }
}
