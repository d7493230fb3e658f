/*
 * Exposes one static POST helper that takes a URL and a string parameter map and returns a String.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.HashMap;

/**
 * http 操作工具类
 */
public class NoHttpUtil {
    private static boolean isRequesting = false;

    // 目前不发送请求，始终返回空字符串
    public static String doPost(String url, HashMap<String, String> params) {
        return "";
    }

}
