/*
 * Listens on port 9100 in its own thread and serves one connection at a time. Each request is read
 * until the length from SysEyeServerThread.requestLength is reached or the stream ends. The text
 * from the first '{' to the last '}' is then posted on EventBus behind the prefix "suowei800data",
 * and a fixed HTTP 200 reply is written before the socket closes. getInstance2 shares one instance
 * and getInstance also starts it; stopSocket ends run, and setSW800_ServerThreadNull lets the next
 * call build a fresh thread, since a Thread cannot start twice.
 */
package com.alterex.eye.aayanhushijigouban.wl;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;

/**
 * 索维 SW-800（wifi）接收服务：验光仪每测完一只眼把结果 {"isLeft":"1|0","ds":..,"dc":..,"ax":..} POST 到手机的
 * 9100 端口，以 "suowei800data"+json 经 EventBus 发给页面。getInstance() 取到时即开始监听
 */
public class SW800_ServerThread extends Thread {

    private static SW800_ServerThread socket_server;
    private ServerSocket serverSocket;
    private Socket clientSocket;
    private InputStream inputStream;
    private PrintWriter out;
    int bytes;
    /**
     * Set by unRegister and never cleared here; the listener keeps replying but posts nothing
     * more.
     */
    private boolean unRegistered = false;

    private SW800_ServerThread() {

    }

    public static void setSW800_ServerThreadNull() {
        socket_server = null;
    }

    /**
     * 取到服务并开始监听
     */
    public static SW800_ServerThread getInstance() {
        SW800_ServerThread server = getInstance2();
        server.start();
        return server;
    }

    /**
     * 只取服务，不开始监听（关闭时用）
     */
    public static SW800_ServerThread getInstance2() {
        // The null check repeats inside the lock so racing callers still share one instance.
        if (socket_server == null) {
            synchronized (SW800_ServerThread.class) {
                if (socket_server == null) {
                    socket_server = new SW800_ServerThread();
                }
            }
        }
        return socket_server;
    }

    public void stopSocket() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                // Closing makes the pending accept throw, which reaches the outer catch and ends
                // run.
                serverSocket.close();
                Log.d("suowei800data", "关闭服务");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 已经在监听时不再重复开始
     */
    @Override
    public synchronized void start() {
        // Thread.start throws on a second call; the NEW check turns repeats into no-ops, even
        // after the thread has ended.
        if (getState() == State.NEW) {
            super.start();
        }
    }

    /**
     * 之后收到的数据不再发出
     */
    public void unRegister() {
        unRegistered = true;
    }

    @Override
    public void run() {
        super.run();
        try {
            serverSocket = new ServerSocket(9100);
            while (true) {
                Log.d("suowei800data", "等待连接");
                clientSocket = serverSocket.accept();
                Log.d("suowei800data", "A client connected. IP:" + clientSocket.getInetAddress().getHostAddress() + ", Port: " + clientSocket.getLocalPort());

                try {
                out = new PrintWriter(clientSocket.getOutputStream(), true);
                inputStream = clientSocket.getInputStream();
                byte[] buffer = new byte[1024 * 10];
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                int total = -1;
                // While total is negative the length is treated as unknown, and requestLength is
                // retried on all bytes so far after each read; after that, reading stops once that
                // many bytes have arrived or the client closes.
                while (total < 0 || received.size() < total) {
                    if ((bytes = inputStream.read(buffer)) == -1) {
                        break;
                    }
                    received.write(buffer, 0, bytes);
                    if (total < 0) {
                        total = SysEyeServerThread.requestLength(received.toByteArray());
                    }
                }
                if (received.size() > 0) {
                    String content = new String(received.toByteArray(), Charset.forName("utf-8"));
                    Log.d("suowei800data", "读取到数据:" + content);
                    //请求体里的 JSON 对象
                    int start = content.indexOf("{");
                    // Taking the first '{' to the last '}' inclusive keeps nested objects whole,
                    // e.g. headers followed by {"isLeft":"1"} yield exactly that object.
                    int end = content.lastIndexOf("}");
                    if (start != -1 && end > start && !unRegistered) {
                        EventBus.getDefault().post("suowei800data" + content.substring(start, end + 1));
                    }
                }
                // The reply below is sent whether or not JSON was found; it is skipped only when
                // an exception occurs above.
                Log.d("suowei800data", "接收结束，开始发送");
                //回复客户端
                out.println("HTTP/1.1 200 OK");
                out.println("Content-Type:text/html;charset-utf-8");
                out.println();
                out.println("{\"message\":\"success\"}");
                out.println();

                clientSocket.close();
                out.close();
                inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("suowei800data", "error is " + e.getMessage());
                } finally {
                    try {
                        clientSocket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("suowei800data", "error is " + e.getMessage());
        }
    }
}
