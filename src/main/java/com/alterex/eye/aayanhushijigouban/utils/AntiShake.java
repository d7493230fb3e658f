/*
 * Acts as one shared gate against repeated taps: all callers use a single instance and a single
 * lastClickTime, so a tap on any view is measured against the last accepted tap anywhere.
 */
package com.alterex.eye.aayanhushijigouban.utils;

/**
 * 防止重复点击：与上一次点击的间隔小于给定毫秒数时视为重复点击
 */
public class AntiShake {

    private static final long DEFAULT_INTERVAL = 1000;
    private static AntiShake instance;
    private long lastClickTime;

    private AntiShake() {
    }

    public static synchronized AntiShake getInstance() {
        if (instance == null) {
            instance = new AntiShake();
        }
        return instance;
    }

    public boolean checkDoubleClick() {
        return checkDoubleClick(DEFAULT_INTERVAL);
    }

    /**
     * @return true 为重复点击（应忽略）；false 为有效点击，并记下本次点击时间
     */
    public synchronized boolean checkDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        // A rejected tap does not update lastClickTime. With 1000 ms, taps at 0, 600 and 1000 ms
        // give false, true and false, because 1000 - 0 is not below 1000.
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
