/*
 * Lists device and service states as enum constants, and each constant can hold a BleDevice.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

import com.clj.fastble.data.BleDevice;

public enum DeviceStateEvent {

    BLE_NOT_SUPPORTED,

    DEVICE_FOUNED,//搜到设备

    DISCONNECTED,//蓝牙设备断开

    CONNECTED,//蓝牙设备连接

    DOCONNECT,

    DO_WORK,//设备正常工作

    END_WORK,//设备下机

    SERV_STOP,//服务关闭

    SERV_START,//服务已启动

    EYE_COVER,//遮挡眼睛

    UPDATE_UI;//更新UI
    /**
     * Each constant is one shared instance, so a device set here is seen by every holder of that
     * constant until replaced.
     */
    private BleDevice device;
    public BleDevice getDevice() {
        return device;
    }
    public void setDevice(BleDevice device) {
        this.device = device;
    }
}
