/*
 * Holds one shared ServerThread through static start and stop, with the same steps as the
 * DuoGuangPuDiXingTuServerThread manager: lazy creation, listener registration, replacement after
 * termination and teardown.
 */
package com.alterex.eye.aayanhushijigouban.thread;

import com.alterex.eye.aayanhushijigouban.jgb.thread.INotice;

/**
 * 接受数据
 */
public class BWFManager {
    private static ServerThread sServerThread;

    public static void stop() {
        if (sServerThread != null) {
            sServerThread.interrupt();
            sServerThread.stopSocket();
            sServerThread.unRegister();
            sServerThread = null;
        }
    }

    public static void start(INotice innotice) throws Exception {
        try {
            // The outer null check skips the lock once the field is set. The inner check, under
            // the class lock, stops two callers from each creating an instance.
            if (sServerThread == null) {
                synchronized (BWFManager.class) {
                    if (sServerThread == null) {
                        //创建线程
                        sServerThread = new ServerThread();
                    }
                }
            }
            sServerThread.register(innotice);
            synchronized (BWFManager.class) {
                // An instance in state TERMINATED is replaced by a new one with the same listener,
                // and the isAlive check below then starts it.
                if (sServerThread.getState() == Thread.State.TERMINATED) {
                    //线程已结束，重新创建
                    sServerThread.stopSocket();
                    sServerThread = new ServerThread();
                    sServerThread.register(innotice);
                }
                if (!sServerThread.isAlive()) {
                    //启动
                    sServerThread.start();
                }
            }
        } catch (Exception e) {
            throw e;
        }

    }
}
