/*
 * Receives BleHelper's write results and the result of turning on notifications, which BleHelper
 * reports as service discovery.
 */
package com.alterex.eye.aayanhushijigouban.utils;

/**
 * BleHelper 发现服务和读写的结果
 */
public interface BleReadOrWriteCallback {
    void onReadSuccess();

    void onReadFail(int errorCode);

    void onWriteSuccess();

    void onWriteFail(int errorCode);

    void onServicesDiscovered(int status);

    void onDiscoverServicesFail(int errorCode);
}
