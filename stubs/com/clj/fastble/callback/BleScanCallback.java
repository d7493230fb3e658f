/* Stand-in for FastBle's BleScanCallback (not served): the events of BleManager.scan, on the main thread.
   onLeScan gets every advertisement of a matching device, onScanning each matching device once, and
   onScanFinished the devices found when the scan times out or is cancelled. */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
