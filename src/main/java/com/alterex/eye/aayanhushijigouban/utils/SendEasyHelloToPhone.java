/*
 * Sends a text id over TCP to SERVER_IP on port 8092: sendId waits until the IP is no longer "0",
 * re-reading it from ConstantValue once a second, then constructs a connected instance and writes
 * the id. The constructor connects immediately, and sendEasyHello closes both the stream and the
 * socket after one write, so each instance sends once.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.socks.library.KLog;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.Socket;

public class SendEasyHelloToPhone extends Socket {

    /**
     * Holds the most recently created connection. This is what stop() acts on.
     */
    private static Socket client;
    //多光谱客户端
    public static String SERVER_IP = ConstantValue.DUO_GUANG_PU_KE_HU_DUAN_IP;
    private static int SERVER_PORT = 8092;
    private DataOutputStream dos;
    private InputStream inputStream;


    /**
     * Closes the last constructed connection; any exception, including a null client before any
     * construction, is swallowed.
     */
    public static void stop() {
        try {
            client.close();
        } catch (Exception e) {
        }
    }

    public SendEasyHelloToPhone() throws Exception {
        super(SERVER_IP, SERVER_PORT);
        client = this;
        KLog.i("broadcast" + client.getInetAddress() + "] 成功连接服务端");
    }

    public void sendEasyHello(String id) throws Exception {
        try {
            dos = new DataOutputStream(getOutputStream());
            // getBytes() uses the platform default charset.
            dos.write(id.getBytes());
            dos.flush();
            KLog.i("broadcast", "最终发送数据：" + id);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (dos != null) {
                dos.close();
            }
            close();
        }
    }


    @SuppressWarnings("static-access")
    public static void sendId(String id) {
        try {
            while (SERVER_IP.equals("0")) {
                SERVER_IP = ConstantValue.DUO_GUANG_PU_KE_HU_DUAN_IP;
                KLog.i("broadcast", "IP is " + SERVER_IP);
                Thread.currentThread().sleep(1000);
            }
            // A null id is sent as an empty string.
            new SendEasyHelloToPhone().sendEasyHello(id == null ? "" : id);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("broadcast", e.getMessage());
        }
    }
}
