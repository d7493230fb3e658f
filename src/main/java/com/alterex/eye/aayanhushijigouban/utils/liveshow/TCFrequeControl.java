/*
 * Sliding-window rate limiter: canTrigger keeps the times of accepted triggers, drops those older
 * than the period, and accepts a new one only while fewer than counts remain; before init the
 * limit is 0, so every call is refused.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

import java.util.LinkedList;

/**
 * 频率控制：每 seconds 秒内最多触发 counts 次
 */
public class TCFrequeControl {
    private int mCounts;
    private long mPeriodMs;
    private final LinkedList<Long> mTriggers = new LinkedList<>();

    public void init(int counts, int seconds) {
        mCounts = counts;
        mPeriodMs = seconds * 1000L;
        mTriggers.clear();
    }

    public boolean canTrigger() {
        long now = System.currentTimeMillis();
        // Example with init(3, 10): triggers accepted at 0, 2 and 4 s; a call at 9 s is refused
        // and not recorded; at 10 s the 0 s entry goes (10 - 0 >= 10) and the call passes.
        while (!mTriggers.isEmpty() && now - mTriggers.getFirst() >= mPeriodMs) {
            mTriggers.removeFirst();
        }
        if (mTriggers.size() >= mCounts) {
            return false;
        }
        mTriggers.addLast(now);
        return true;
    }
}
