/*
 * Looks up package information through the PackageManager of LitePalApplication's context, so
 * LitePal must be initialized before any call. Lookups that fail return neutral defaults instead
 * of throwing.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.litepal.LitePalApplication;

/**
 * 本应用及其他应用的包信息
 */
public class AppPackageUtil {

    private static final String JD_PACKAGE = "com.jingdong.app.mall";

    private static PackageInfo getPackageInfo() {
        Context context = LitePalApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // When getPackageInfo returns null, this method gives "" and getVersionCode gives 0.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 手机上是否装了京东
     */
    public static boolean isJingDongInstalled() {
        try {
            // Presence is judged only by whether getPackageInfo throws NameNotFoundException for
            // the package in JD_PACKAGE. Under platform package-visibility rules, a package the
            // app may not query also counts as not installed.
            LitePalApplication.getContext().getPackageManager().getPackageInfo(JD_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
