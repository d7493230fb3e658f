/*
 * Stores downloaded bytes as files in an images folder under the app cache directory, one file per
 * URL, named by the URL's MD5 hash. createInstance must run before getInstance, which otherwise
 * returns null. Saving overwrites any earlier file, and loading reads the whole file back into
 * memory.
 */
package com.alterex.eye.aayanhushijigouban.utils.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 下载内容（如头像）的文件缓存：放在应用缓存目录 images 下，文件名为地址的 MD5
 */
public class FileCache {

    private static FileCache instance;
    private final File cacheDir;

    /**
     * The folder is created once, when the instance is built.
     */
    private FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    public static synchronized FileCache createInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the cache never holds an activity; later
            // calls ignore their context argument.
            instance = new FileCache(context.getApplicationContext());
        }
        return instance;
    }

    public static FileCache getInstance() {
        return instance;
    }

    /**
     * 保存内容，data 为空时不保存
     */
    public void saveFile(String url, byte[] data) {
        if (url == null || data == null) {
            return;
        }
        // Saving the same URL again replaces the previous contents; write errors are only printed.
        try (OutputStream out = new FileOutputStream(new File(cacheDir, fileName(url)))) {
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读出缓存内容，没有缓存时返回 null
     */
    public byte[] loadFile(String url) {
        // url must not be null here, since fileName calls getBytes on it.
        File file = new File(cacheDir, fileName(url));
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String fileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // %032x keeps leading zeros, so the name is always 32 hex digits; a digest whose first
            // byte is 0x0a gives a name starting "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Falls back to the string's hashCode if MD5 or UTF-8 is unavailable.
            return String.valueOf(url.hashCode());
        }
    }
}
