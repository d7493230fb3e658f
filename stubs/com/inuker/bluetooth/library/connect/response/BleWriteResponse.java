/* Stand-in for BluetoothKit's BleWriteResponse (not served): the result of BluetoothClient.write
   (Constants.REQUEST_SUCCESS is 0). */
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
