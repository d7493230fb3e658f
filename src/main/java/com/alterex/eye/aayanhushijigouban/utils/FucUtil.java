/*
 * Static helpers used across screens: vibration patterns, a shared one-second click throttle,
 * runtime permission requests through RxPermissions, a count of screening results not yet
 * uploaded, and reading backup files. Backups are read from the directory named by
 * UtilUpdateStudentCheckBean.BEI_FEN_DIR. Files older than 30 days are deleted before the rest are
 * read.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.litepal.LitePalApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 杂项功能：震动、防连点、权限申请、未上传数量、备份数据
 */
public class FucUtil {

    /**
     * 备份保留天数
     */
    private static final int BEI_FEN_KEEP_DAYS = 30;
    private static final long FAST_CLICK_INTERVAL = 1000;
    /**
     * Shared by every caller of isFastClick, so a click on one button also throttles the others;
     * it starts at 0, so the first click always passes.
     */
    private static long lastClickTime;

    /**
     * 来电震动：震 1 秒停 1 秒
     *
     * @param repeat 是否一直重复，直到 StopVibrate
     */
    public static void Vibrate(Context context, boolean repeat) {
        // The pattern alternates wait and vibrate times, starting with a wait: 1s off, then 1s on.
        vibrate(context, new long[]{1000, 1000}, repeat);
    }

    /**
     * 立即连震两下
     */
    public static void VibrateTwoTimesNow(Context context, boolean repeat) {
        // No initial wait, then 200ms on, 200ms off and 200ms on.
        vibrate(context, new long[]{0, 200, 200, 200}, repeat);
    }

    public static void StopVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private static void vibrate(Context context, long[] pattern, boolean repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Repeat index 0 loops the pattern from its start until cancel; -1 plays it once.
            vibrator.vibrate(pattern, repeat ? 0 : -1);
        }
    }

    /**
     * 与上次点击间隔不足 1 秒为连点，返回 true；否则记下本次点击时间
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A throttled click does not move lastClickTime: clicks at t, t+400 and t+1100 give false,
        // true, false, all measured from t.
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void permissionStorage(Context context) {
        request(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void permissionInitCall(Context context) {
        request(context, Manifest.permission.CALL_PHONE);
    }

    public static void permissionInitCamera(Context context) {
        request(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static void request(Context context, final String... permissions) {
        // The context must be an Activity or this cast throws. The result is only logged, under
        // the first permission's name.
        new RxPermissions((Activity) context).request(permissions)
                .subscribe(granted -> KLog.i("permission", permissions[0] + " granted:" + granted));
    }

    /**
     * 已筛查未上传的人数（批量上传表的行数，上传成功的行会被删除）
     */
    public static long getScreenedButNotUploadCounts() {
        return EApplication.getmDaoSession().getStudentCheckBeanDao().count();
    }

    /**
     * 读取上传成功后备份的数据（UtilUpdateStudentCheckBean.studentCheckBeanBFMethod 写入），
     * 超过 30 天的备份文件先删除；返回剩下的备份记录（每条一个 json）
     */
    public static List<String> getBeiFenDatas2Check() {
        List<String> records = new ArrayList<>();
        File dir = new File(LitePalApplication.getContext().getFilesDir(), UtilUpdateStudentCheckBean.BEI_FEN_DIR);
        File[] files = dir.listFiles();
        if (files == null) {
            return records;
        }
        // 24L makes this long arithmetic: 30 days is 2,592,000,000 ms, which would overflow an
        // int.
        long keepAfter = System.currentTimeMillis() - BEI_FEN_KEEP_DAYS * 24L * 60 * 60 * 1000;
        for (File file : files) {
            if (file.lastModified() < keepAfter) {
                file.delete();
                continue;
            }
            // Each non-empty line is one record; a file that fails to read is logged and skipped,
            // and lines read from it before the failure are kept.
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty()) {
                        records.add(line);
                    }
                }
            } catch (Exception e) {
                KLog.e("beifen", file.getName() + " 读取失败:" + e.getMessage());
            }
        }
        KLog.i("beifen", "备份记录条数:" + records.size());
        return records;
    }
}
