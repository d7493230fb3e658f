/* Stand-in for FastBle's BleScanState (not served): whether BleManager is scanning. */
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
