/* Stand-in for FastBle's BleNotifyCallback (not served): whether BleManager.notify turned the notification
   on, then each value the characteristic sends; on the main thread. */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
