/* Stand-in for FastBle's BleScanRuleConfig (not served): which devices BleManager.scan reports (by name,
   exact or fuzzy), and how long a scan runs. */
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private final String[] mDeviceNames;
    private final boolean mFuzzy;
    private final long mScanTimeOut;

    private BleScanRuleConfig(String[] deviceNames, boolean fuzzy, long scanTimeOut) {
        mDeviceNames = deviceNames;
        mFuzzy = fuzzy;
        mScanTimeOut = scanTimeOut;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    /** 设备名是否符合规则：没设名字时都符合；模糊匹配为包含，否则为相等 */
    public boolean matches(String name) {
        if (mDeviceNames == null || mDeviceNames.length == 0) return true;
        if (name == null) return false;
        for (String wanted : mDeviceNames) {
            if (mFuzzy ? name.contains(wanted) : name.equals(wanted)) return true;
        }
        return false;
    }

    /**
     * This stub's builder sets only device names and the scan timeout, while FastBle's Builder
     * also takes service UUIDs, a device MAC address and an auto-connect flag.
     */
    public static class Builder {

        private String[] mDeviceNames;
        private boolean mFuzzy;
        private long mScanTimeOut = 10000;

        public Builder setDeviceName(boolean fuzzy, String... names) {
            mFuzzy = fuzzy;
            mDeviceNames = names;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            mScanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(mDeviceNames, mFuzzy, mScanTimeOut);
        }
    }
}
