/*
 * Holds one scan result: the Android BluetoothDevice, its signal strength and a connected flag.
 * Each value is read and replaced through a plain getter and setter with no checks.
 */
package com.alterex.eye.aayanhushijigouban.model;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的视力表：设备、信号强度、是否已连接
 */
public class BLEDevice {

    private BluetoothDevice bluetoothDevice;
    private int rssi;
    /**
     * This flag is false until setConntect is called, and nothing here updates it from the device
     * itself.
     */
    private boolean conntect;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isConntect() {
        return conntect;
    }

    public void setConntect(boolean conntect) {
        this.conntect = conntect;
    }
}
