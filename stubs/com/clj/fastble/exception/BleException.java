/* Stand-in for FastBle's BleException (com.clj.fastble:FastBleLib is not served): why a BLE operation
   failed, as a code and a description. */
package com.clj.fastble.exception;

public class BleException {

    /**
     * In FastBle these are 101 and 102.
     */
    public static final int ERROR_CODE_GATT = 1;
    public static final int ERROR_CODE_OTHER = 2;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
