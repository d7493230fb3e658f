/* Stand-in for BluetoothKit's ByteUtils (not served): bytes to a hex string and back. */
package com.inuker.bluetooth.library.utils;

public class ByteUtils {

    /** 字节转十六进制字符串，例如 {0x1A, 0x02} 为 "1A02" */
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }

    /** 十六进制字符串（大小写均可）转字节，例如 "7b22" 为 {0x7B, 0x22}；奇数位时前面补 0 */
    public static byte[] stringToBytes(String text) {
        if (text == null) return new byte[0];
        if (text.length() % 2 != 0) text = "0" + text;
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
