/* Stand-in for BluetoothKit's BleNotifyResponse (not served): onResponse gives the result of turning the
   notification on; onNotify gets each value the characteristic then sends. */
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
