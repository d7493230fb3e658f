/*
 * Returns MyBlueToothUtil.getInstance() on every call, so all callers share one client and its
 * connection table.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.inuker.bluetooth.library.BluetoothClient;

/**
 * 全应用共用的 BluetoothKit 客户端（与 MyBlueToothUtil 是同一个，连接状态才一致）
 */
public class ClientManager {

    private ClientManager() {
    }

    public static BluetoothClient getClient() {
        return MyBlueToothUtil.getInstance();
    }
}
