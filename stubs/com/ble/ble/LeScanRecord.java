/* Stand-in for the BLE module vendor SDK's LeScanRecord (com.ble.ble, no registry serves it): a device's
   raw advertisement bytes, read as its AD structures (length, type, data). toString() lists one structure
   a line, e.g. "0x09: 45 59 45" for a complete local name. */
package com.ble.ble;

import com.ble.api.DataUtil;

import java.util.Arrays;

public class LeScanRecord {

    private final byte[] mBytes;

    public LeScanRecord(byte[] scanRecord) {
        mBytes = scanRecord != null ? scanRecord : new byte[0];
    }

    public byte[] getBytes() {
        return mBytes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < mBytes.length) {
            int length = mBytes[i] & 0xFF;
            // 长度为 0 表示有效数据结束（后面是补齐的 0）
            if (length == 0 || i + length >= mBytes.length) break;
            int type = mBytes[i + 1] & 0xFF;
            byte[] data = Arrays.copyOfRange(mBytes, i + 2, i + 1 + length);
            sb.append(String.format("0x%02X: ", type)).append(DataUtil.byteArrayToHex(data)).append('\n');
            i += length + 1;
        }
        return sb.toString();
    }
}
