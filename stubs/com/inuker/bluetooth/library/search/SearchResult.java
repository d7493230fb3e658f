/* Stand-in for BluetoothKit's SearchResult (not served): one device found by a search, with its signal
   strength (rssi, dBm). getName() gives "NULL" for a device without a name. */
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {

    public BluetoothDevice device;
    public int rssi;
    private final String name;

    public SearchResult(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
        String deviceName = null;
        try {
            deviceName = device.getName();
        } catch (SecurityException e) {
            // 没有蓝牙连接权限时读不到名称
        }
        this.name = deviceName != null ? deviceName : "NULL";
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return device.getAddress();
    }
}
