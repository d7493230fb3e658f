/*
 * Reads the current Wi-Fi state from system services: whether a Wi-Fi network is connected, and
 * the SSID of the current connection.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 当前 wifi 连接
 */
public class WifiUtils {

    private WifiUtils() {
    }

    public static boolean isWifiConnected(Context context) {
        // A missing connectivity service and missing Wi-Fi network info both count as not
        // connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * 已连接 wifi 的名称，系统返回的带引号，例如 "\"eyenurse-box\""；取不到时为 null
     */
    public static String getConnectWifiSsid(Context context) {
        // The Wi-Fi service is looked up through the application context rather than the context
        // passed in.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Returns null when the service or the connection info is unavailable; otherwise it
        // returns the SSID as the system reports it.
        return info == null ? null : info.getSSID();
    }
}
