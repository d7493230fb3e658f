/*
 * Encodes bytes as single-line Base64; NO_WRAP leaves out the line breaks the default flag would
 * insert.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.util.Base64;

public class Base64Util {

    /**
     * 字节转 base64 字符串（不换行），空数据返回 ""
     */
    public static String byte2String(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
