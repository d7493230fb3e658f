/*
 * Records uncaught exceptions to a file before letting the previously installed default handler
 * run. init must be called once with any context; it installs the singleton as the process-wide
 * default handler and remembers the one it replaced. On a crash, uncaughtException writes the
 * thread, the device and the stack trace to a timestamped log, then passes the crash on.
 */
package com.alterex.eye.aayanhushijigouban;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志：未捕获的异常连同设备信息写到 files/crash/crash-时间.log，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept so a crash on any screen can still reach the files
        // directory without holding on to an activity.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A repeated init must not store this handler as its own predecessor, or delegation would
        // call back into itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The log is written first because the previous handler may end the process.
        saveCrashLog(thread, throwable);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveCrashLog(Thread thread, Throwable throwable) {
        File dir = new File(mContext.getFilesDir(), "crash");
        // If the directory cannot be created, the crash goes unrecorded but is still handed on.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date());
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
            writer.println("time:" + time);
            writer.println("thread:" + thread.getName());
            writer.println("device:" + Build.MANUFACTURER + " " + Build.MODEL + ", android " + Build.VERSION.RELEASE);
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Log.e(TAG, "save crash log failed", e);
        }
    }
}
