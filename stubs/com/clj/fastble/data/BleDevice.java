/* Stand-in for FastBle's BleDevice (not served): a BLE device found by a scan or named by MAC address. */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final BluetoothDevice mDevice;

    public BleDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * Gives null without connect permission; FastBle's getName lets the SecurityException through.
     */
    public String getName() {
        try {
            return mDevice.getName();
        } catch (SecurityException e) {
            // 没有蓝牙连接权限时读不到名称
            return null;
        }
    }

    public String getMac() {
        return mDevice.getAddress();
    }

    @Override
    public String toString() {
        return "BleDevice{" + getName() + ", " + getMac() + "}";
    }
}
