/* Stand-in for BluetoothKit's Constants (com.inuker.bluetooth:library is not served): the success code of
   the BluetoothClient responses (android.bluetooth's GATT_SUCCESS; a failure answers with another GATT status)
   and the connection status values (the android.bluetooth.BluetoothProfile STATE_* values). */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

public class Constants {

    public static final int REQUEST_SUCCESS = BluetoothGatt.GATT_SUCCESS;

    public static final int STATUS_DEVICE_DISCONNECTED = BluetoothProfile.STATE_DISCONNECTED;
    public static final int STATUS_DEVICE_CONNECTING = BluetoothProfile.STATE_CONNECTING;
    public static final int STATUS_DEVICE_CONNECTED = BluetoothProfile.STATE_CONNECTED;
}
