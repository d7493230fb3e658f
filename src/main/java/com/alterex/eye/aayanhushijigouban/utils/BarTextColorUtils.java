/*
 * Sets the colour of an activity's status-bar icons by toggling the light-status-bar flag on its
 * decor view. A null activity, or an API level below 23, makes both public calls do nothing.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏文字颜色：亮色模式为黑色文字，暗色模式为白色文字（6.0 以上系统支持）
 */
public class BarTextColorUtils {

    /**
     * 状态栏黑色文字、图标
     */
    public static void StatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * 状态栏白色文字、图标
     */
    public static void StatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Reading the current flags and changing one bit keeps every other system UI flag, such as
        // fullscreen or layout flags, as it was.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
