/*
 * Keeps at most one listening server thread in a static field. start creates it lazily, attaches
 * the callback, replaces it if it has already terminated, and starts it if it is not running. stop
 * interrupts it, closes its socket, drops the callback and clears the field, so the next start
 * builds a fresh thread.
 */
package com.alterex.eye.aayanhushijigouban.jgb.thread;

/**
 * 单例模式
 */

public class BWFShengWuCeLiangYiManager {

    private static ShengWuCeLiangYiServerThread sServerThread;

    public static void stop() {
        if (sServerThread != null) {
            sServerThread.interrupt();
            sServerThread.stopSocket();
            sServerThread.unRegister();
            sServerThread = null;
        }
    }

    public static void start(INotice iNotice) {
        if (sServerThread == null) {
            synchronized (BWFShengWuCeLiangYiManager.class) {
                if (sServerThread == null) {
                    sServerThread = new ShengWuCeLiangYiServerThread();
                }
            }
        }
        sServerThread.register(iNotice);
        synchronized (BWFShengWuCeLiangYiManager.class) {
            // A Java Thread can never be started twice, so a finished thread is replaced by a new
            // instance instead of being restarted.
            if (sServerThread.getState() == Thread.State.TERMINATED) {
                //线程已结束，重新创建
                sServerThread.stopSocket();
                sServerThread = new ShengWuCeLiangYiServerThread();
                sServerThread.register(iNotice);
            }
            if (!sServerThread.isAlive()) {
                sServerThread.start();
            }
        }
    }

}
