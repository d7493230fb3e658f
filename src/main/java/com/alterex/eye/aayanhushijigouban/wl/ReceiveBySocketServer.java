/*
 * Single-instance entry point for WL_SL_100_ServerThread. start fetches that thread's instance,
 * registers a callback that prints each WLBean as JSON via Gson, and starts the thread. main does
 * the same with a local reference. register forwards a caller's INotice to the thread, and it
 * needs start to have run first because sMWLSL100ServerThread is assigned only there.
 */
package com.alterex.eye.aayanhushijigouban.wl;

import com.google.gson.Gson;

/**
 * 通过socket接收推送
 */
public class ReceiveBySocketServer {
    private ReceiveBySocketServer(){}
    private static ReceiveBySocketServer wl_socket_server;
    public static ReceiveBySocketServer getInstance(){
        if (wl_socket_server ==  null){
            synchronized (ReceiveBySocketServer.class){
                if(wl_socket_server==  null){
                    wl_socket_server = new ReceiveBySocketServer();
                }
            }
        }
        return wl_socket_server;
    }

    public static void main(String[] args) {
        WL_SL_100_ServerThread mWLSL100ServerThread = WL_SL_100_ServerThread.getInstance();
        mWLSL100ServerThread.register(new INotice() {
            @Override
            public void notice(WLBean WLBean, Exception e) {
                Gson gson = new Gson();
                String json = gson.toJson(WLBean);
                System.out.println("回调：" + json);
            }

        });
        mWLSL100ServerThread.start();


    }
    private static WL_SL_100_ServerThread sMWLSL100ServerThread;
    /**
     * Calling start twice would start the same Thread object again, which Java rejects, unless the
     * instance has been replaced meanwhile.
     */
    public void start() {
        sMWLSL100ServerThread = WL_SL_100_ServerThread.getInstance();
        sMWLSL100ServerThread.register(new INotice() {
            @Override
            public void notice(WLBean WLBean, Exception e) {
                Gson gson = new Gson();
                String json = gson.toJson(WLBean);
                System.out.println("回调：" + json);
            }

        });
        sMWLSL100ServerThread.start();
    }

    public void register(INotice iNotice) {
        sMWLSL100ServerThread.register(iNotice);
    }

    public void unregister() {
    }


}
