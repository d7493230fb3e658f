/*
 * Fetches a URL with a blocking GET and returns the whole response body as bytes, or null on any
 * failure.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * GET 请求取回全部内容（如图片），失败或非 200 时返回 null
     */
    public static byte[] doGet(Object url) {
        HttpURLConnection connection = null;
        try {
            // String.valueOf accepts a String, URL or any other object; a null argument becomes
            // "null", which the URL constructor rejects, ending in the catch.
            connection = (HttpURLConnection) new URL(String.valueOf(url)).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request and waits for the reply within the 5 s connect and
            // 10 s read limits; any status except 200 yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null return, so the connection is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
