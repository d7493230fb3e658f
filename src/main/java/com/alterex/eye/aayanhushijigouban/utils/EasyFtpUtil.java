/*
 * Hands out one lazily created instance each of this holder and of the easyFTP client. Both use
 * double-checked locking on the class, so every caller shares the same objects.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.adeel.library.easyFTP;

public class EasyFtpUtil {
    private static EasyFtpUtil mEasyFtpUtil;
    private static easyFTP mEasyFtp;

    private EasyFtpUtil() {
    }

    public static EasyFtpUtil getInstance() {
        if (mEasyFtpUtil == null) {
            synchronized (EasyFtpUtil.class) {
                if (mEasyFtpUtil == null) {
                    mEasyFtpUtil = new EasyFtpUtil();
                }
            }
        }
        return mEasyFtpUtil;
    }

    /**
     * The FTP client is kept independently of getInstance, so it can be fetched without creating
     * the holder first.
     */
    public static easyFTP geteasyFtpInstance() {
        if (mEasyFtp == null) {
            synchronized (EasyFtpUtil.class) {
                if (mEasyFtp == null) {
                    mEasyFtp = new easyFTP();
                }
            }
        }
        return mEasyFtp;
    }
}
