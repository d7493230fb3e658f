/* Stand-in for BluetoothKit's BleUnnotifyResponse (not served): the result of BluetoothClient.unnotify
   (Constants.REQUEST_SUCCESS is 0). */
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
