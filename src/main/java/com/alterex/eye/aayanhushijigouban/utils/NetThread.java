/*
 * Runs a background loop that keeps ConstantValue.IS_NET_ONLINE current from
 * NetConnectTools.isOnline and posts a NetStateEvent through EventBus only when the value changes.
 * getThreadInstance hands out one shared thread, which the caller starts.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.alterex.eye.aayanhushijigouban.model.event.NetStateEvent;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态线程：每 10 秒 ping 一次服务器，结果写入 ConstantValue.IS_NET_ONLINE，
 * 状态变化时发出 NetStateEvent（CONNECTED / DISCONNECTED）。全局只有一个在运行
 */
public class NetThread extends Thread {

    private static final long INTERVAL = 10 * 1000;
    private static NetThread instance;
    private Boolean lastOnline;

    private NetThread() {
        super("NetThread");
        // Being a daemon, the loop does not keep the process's JVM alive by itself.
        setDaemon(true);
    }

    /**
     * 取正在用的线程；上一个已结束时换一个新的，由调用方在未运行时 start
     */
    public static synchronized NetThread getThreadInstance() {
        // A Thread that has finished cannot be started again, so a fresh one takes its place. A
        // live instance is returned as is, and calling start on it a second time would throw
        // IllegalThreadStateException.
        if (instance == null || instance.getState() == State.TERMINATED) {
            instance = new NetThread();
        }
        return instance;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            boolean online = NetConnectTools.isOnline();
            ConstantValue.IS_NET_ONLINE = online;
            // lastOnline is null on the first pass, so the first result is always posted. After
            // that only a change from true to false or back is posted.
            if (lastOnline == null || lastOnline != online) {
                KLog.i("NetThread", "net is online:" + online);
                EventBus.getDefault().post(online ? NetStateEvent.CONNECTED : NetStateEvent.DISCONNECTED);
            }
            lastOnline = online;
            try {
                sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
