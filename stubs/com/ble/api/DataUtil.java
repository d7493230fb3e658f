/* Stand-in for the BLE module vendor SDK's DataUtil (com.ble.api, no registry serves it): byte helpers. */
package com.ble.api;

public class DataUtil {

    /** 字节转十六进制文本，字节间用空格隔开，例如 {0x02, 0x1A} 为 "02 1A" */
    public static String byteArrayToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }
}
