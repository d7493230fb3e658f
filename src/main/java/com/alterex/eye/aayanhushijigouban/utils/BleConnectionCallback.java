/*
 * BleHelper reports a success code as onConnectionStateChange and any other result code as onFail.
 */
package com.alterex.eye.aayanhushijigouban.utils;

/**
 * BleHelper.requestConnect 的结果
 */
public interface BleConnectionCallback {
    /**
     * @param status   BluetoothGatt 状态码
     * @param newState BluetoothProfile.STATE_*，2 为已连接
     */
    void onConnectionStateChange(int status, int newState);

    void onFail(int errorCode);
}
