/*
 * Tells whether a service with the given fully qualified class name appears in the system's list
 * of running services.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtil {

    /**
     * 本应用的某个服务是否在运行（className 为服务的完整类名）
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry. Since Android 8.0 this list holds only the
        // caller's own services. The match is on class name only, and a null className throws
        // NullPointerException.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
