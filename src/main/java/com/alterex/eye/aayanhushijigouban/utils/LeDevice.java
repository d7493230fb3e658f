/*
 * Holds a scanned BLE device's name, address and parsed scan record; equality and hashing use only
 * the address, so collections keep one entry per device across repeated scans.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.ble.ble.LeScanRecord;

/**
 * 扫描到的 BLE 设备；同一地址算同一设备
 */
public class LeDevice {

    private final String mName;
    private final String mAddress;
    private final LeScanRecord mLeScanRecord;

    public LeDevice(String name, String address, int rssi, byte[] scanRecord) {
        mName = name;
        mAddress = address;
        // The raw advertising bytes are parsed once here into a LeScanRecord.
        mLeScanRecord = new LeScanRecord(scanRecord);
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public LeScanRecord getLeScanRecord() {
        return mLeScanRecord;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LeDevice && mAddress != null && mAddress.equals(((LeDevice) o).mAddress);
    }

    @Override
    public int hashCode() {
        return mAddress == null ? 0 : mAddress.hashCode();
    }
}
