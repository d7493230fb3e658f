/*
 * Wraps android.util.Log behind one static switch; before init the switch is on and every message
 * is written, after init it follows the package's debuggable flag.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 日志工具：init 之后只有可调试(debuggable)的包才输出日志
 */
public class LogUtil {

    private static final String TAG = "LogUtil";
    private static boolean isDebug = true;

    private LogUtil() {
    }

    /**
     * 按应用是否可调试决定是否打印日志
     */
    public static void init(Context context) {
        // FLAG_DEBUGGABLE mirrors android:debuggable, which is normally set in debug builds and
        // cleared in release builds.
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (isDebug) {
            // String.valueOf lets any object be logged, and a null message prints as "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Object msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, Object msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
