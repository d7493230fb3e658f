/*
 * Listens for Wi-Fi state and connectivity broadcasts. Wi-Fi state changes are only logged. Every
 * connectivity change first resets the reachability flag in NetConnectTools and triggers a ping,
 * then logs whether the reported network connected or dropped.
 */
package com.alterex.eye.aayanhushijigouban.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.socks.library.KLog;

/**
 *
 * 接收到的网络变化广播:
 */
public class MyNetWorkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // 0 is used when the state extra is absent.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            KLog.e("TAG","wifiState:" + state);
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            //1.网络状态发生改变时,立刻变更可达状态
            NetConnectTools.changeNet2FalseAndPingImmediately();
            // The network info extra can be null, in which case only the reachability reset above
            // happens.
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    // Connected networks of any other type are not logged.
                    if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE || networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        KLog.i("TAG", getConnectionType(networkInfo.getType()) + "连上");
                    }
                } else {
                    // A disconnection is logged for every network type, and types other than
                    // mobile or Wi-Fi get an empty label.
                    KLog.i("TAG", getConnectionType(networkInfo.getType()) + "断开");
                }
            }
        }
    }

    /**
     * Maps a ConnectivityManager type to a display label: mobile gives the mobile-data label,
     * Wi-Fi gives the WIFI label, and any other type gives an empty string.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }



}
