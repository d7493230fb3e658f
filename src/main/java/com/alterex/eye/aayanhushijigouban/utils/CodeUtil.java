/*
 * Delegates hex encoding of command text to APPUtil.stringToHexString, so there is one
 * implementation.
 */
package com.alterex.eye.aayanhushijigouban.utils;

/**
 * 蓝牙指令编码
 */
public class CodeUtil {

    /**
     * 字符串转十六进制字符串（每个字节两位），与 APPUtil 相同
     */
    public static String stringToHexString(String s) {
        return APPUtil.stringToHexString(s);
    }
}
