/*
 * Keeps one process-wide Socket.IO client. connectSocketToServer picks the server by whether the
 * configured domain name contains "test", creates the socket only if none exists, registers
 * listeners and connects. disConnectSocket tears the socket down so that the next connect builds a
 * fresh one. Connection errors and timeouts share one listener that logs and emits a "reconnect"
 * event, while success is only logged.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.util.Log;

import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

/**
 * 长连接管理类
 */
public class LongConnectionManager {

    private static LongConnectionManager instance;
    private Socket mSocket;

    private LongConnectionManager() {
    }

    public static LongConnectionManager getInstance() {
        if (instance == null) {
            instance = new LongConnectionManager();
        }
        return instance;
    }

    public Socket getMySocket() {
        return mSocket;
    }

    public void disConnectSocket() {
        if (mSocket != null) {
            mSocket.disconnect();
            // These are the same listener objects registered in connectSocketToServer, since off
            // removes handlers by identity.
            mSocket.off("connect_error", onConnectError);
            mSocket.off("connect_timeout", onConnectError);
            mSocket = null;
        }
    }

    public void connectSocketToServer() {
        String socketUrl;
        if (AppNetConfig.domainName.contains("test")) {
            socketUrl = "http://203.0.113.10:3335";
        }else {
            socketUrl = "http://socket.example:3338";
        }
        // An existing socket is kept as it is, so repeated calls neither reconnect nor add
        // duplicate listeners.
        if (mSocket != null) {
            return;
        }
        try {
            mSocket = IO.socket(socketUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        mSocket.on("connect_error", onConnectError);
        mSocket.on("connect_timeout", onConnectError);
        mSocket.on("connect", onConnectSuccess);

        mSocket.connect();
    }

    private Emitter.Listener onConnectSuccess = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e("test", "长连接成功");
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e("test", "长连接出现错误");
            mSocket.emit("reconnect");
        }
    };

}
