/* Stand-in for FastBle's BleReadCallback (not served): the value read by BleManager.read, or why it failed;
   on the main thread. */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleReadCallback {

    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure(BleException exception);
}
