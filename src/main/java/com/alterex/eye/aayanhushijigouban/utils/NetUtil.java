/*
 * Reports the active network's connection type as an int code, using the older NetworkInfo API. It
 * shows whether a link is up and of what kind, not whether the internet can be reached.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接方式
 */
public class NetUtil {

    private NetUtil() {
    }

    /**
     * @return 0 wifi，1 没有网络，2 移动数据等其它网络
     */
    public static int getNetWorkStart(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No service, no active network, and a network that is still connecting all give 1.
        if (info == null || !info.isConnected()) {
            return 1;
        }
        // Ethernet and any other non-Wi-Fi connected type also give 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 2;
    }
}
