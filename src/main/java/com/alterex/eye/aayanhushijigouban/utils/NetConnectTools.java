/*
 * Checks whether the device can use the network at three levels: an active connected network, a
 * network the system has validated for internet on Android 6.0 and later, and a real ping to the
 * host in AppNetConfig.domainName. The ping blocks the thread it runs on, so
 * changeNet2FalseAndPingImmediately runs it on a new thread. Before that it clears
 * ConstantValue.IS_NET_ONLINE, the same flag that NetThread keeps writing.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.socks.library.KLog;

/**
 * 网络状态工具
 */
public class NetConnectTools {

    private NetConnectTools() {
    }

    /**
     * 当前是否有已连接的网络（wifi或移动数据）
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline rather than throwing.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前网络是否经系统验证可以上网（连着设备热点等不能上网的wifi时为false）；6.0以下同 isNetworkAvailable
     */
    public static boolean isNetworkAvailableNew(Context context) {
        // getActiveNetwork and NetworkCapabilities need API 23, so older devices fall back to the
        // plain connected check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return isNetworkAvailable(context);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
        // INTERNET alone only means the network says it offers internet. VALIDATED means the
        // system's own probe got through, so both are required.
        boolean available = capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        KLog.i("NetConnectTools", "network validated:" + available);
        return available;
    }

    /**
     * ping 一次服务器域名，能通则在线。会阻塞，需在子线程调用
     */
    public static boolean isOnline() {
        // If domainName is null, or parses to a Uri with no host part, there is nothing to ping
        // and the result is offline.
        String host = AppNetConfig.domainName == null ? null : Uri.parse(AppNetConfig.domainName).getHost();
        if (host == null) {
            return false;
        }
        try {
            // Sends one packet and gives up after at most 3 seconds, so a call blocks for up to
            // about that long.
            Process process = Runtime.getRuntime().exec("ping -c 1 -w 3 " + host);
            // Exit status 0 means a reply came back. Any other status, and any exception thrown by
            // exec or waitFor, gives false.
            return process.waitFor() == 0;
        } catch (Exception e) {
            KLog.e("NetConnectTools", "ping failed:" + e.getMessage());
            return false;
        }
    }

    /**
     * 网络变化时：先把可达状态置为不可达，再立刻在子线程 ping 一次更新状态
     */
    public static void changeNet2FalseAndPingImmediately() {
        // Cleared first so that readers see offline until the background ping has finished and
        // written the real result.
        ConstantValue.IS_NET_ONLINE = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConstantValue.IS_NET_ONLINE = isOnline();
            }
        }).start();
    }
}
