/*
 * Reads and sets the phone's hotspot state through hidden WifiManager methods found by reflection.
 * Any Throwable, from a missing method to a denied call, is logged and returned as false, so
 * callers cannot tell "off" or "failed" from "unknown".
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.socks.library.KLog;

import java.lang.reflect.Method;

/**
 * 手机热点：是否已开启，以及用给定名称和密码开启（系统隐藏接口，取不到时视为未开启/开启失败）
 */
public class ApManager {

    private ApManager() {
    }

    public static boolean isApOn(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            // getDeclaredMethod with setAccessible reaches a non-public method, but only one
            // declared on the runtime WifiManager class itself.
            Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifiManager);
        } catch (Throwable e) {
            KLog.e("ApManager", "热点状态取不到：" + e);
            return false;
        }
    }

    public static boolean openHotspot(Context context, String ssid, String password) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            //开热点前先关 wifi
            if (wifiManager.isWifiEnabled()) {
                // Wi-Fi is switched off first; the result of setWifiEnabled is not checked, so the
                // hotspot call goes ahead either way.
                wifiManager.setWifiEnabled(false);
            }
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = ssid;
            config.preSharedKey = password;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            // getMethod finds public methods only, and the Boolean from invoke is the platform's
            // own success flag.
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(wifiManager, config, true);
        } catch (Throwable e) {
            KLog.e("ApManager", "开启热点失败：" + e);
            return false;
        }
    }
}
