/*
 * Gets one start result from BleHelper.startScan, then onFindDevice for each advertisement until
 * stopScan.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.bluetooth.BluetoothDevice;

/**
 * BleHelper.startScan 的结果：是否开始扫描，以及扫描到的每个设备（同一设备会多次回调）
 */
public interface BleScanResultCallback {
    void onSuccess();

    void onFail();

    void onFindDevice(BluetoothDevice device, int rssi, byte[] scanRecord);
}
