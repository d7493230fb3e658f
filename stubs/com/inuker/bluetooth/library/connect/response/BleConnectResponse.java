/* Stand-in for BluetoothKit's BleConnectResponse (not served): the result of BluetoothClient.connect, with
   Constants.REQUEST_SUCCESS (0) and the device's GATT profile once its services are discovered. */
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
