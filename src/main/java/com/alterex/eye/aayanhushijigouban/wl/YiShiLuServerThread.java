/*
 * Runs a blocking socket server on port 9100 that serves one client at a time: it reads the
 * request bytes as UTF-8 until a closing brace arrives, takes the first brace-delimited block
 * after the marker "ClinicResult", and posts it with a fixed prefix as a String event on the
 * default EventBus. It then sends a minimal HTTP 200 reply with a JSON body and closes the
 * connection. The single instance comes from getInstance. stopSocket closes the listening socket,
 * which ends run. setServerThreadNull lets getInstance build a fresh thread, since a Thread object
 * can be started only once.
 */
package com.alterex.eye.aayanhushijigouban.wl;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;

/**
 * 开启服务
 */
public class YiShiLuServerThread extends Thread {
    private static YiShiLuServerThread socket_server; //单例模式获取启动spocket对象
    private ServerSocket serverSocket;
    private Socket clientSocket;
    private PrintWriter out;
    private BufferedReader in;
    private InputStream inputStream;
    private String contentLength;
    int bytes;
    //注册事件
    private INoticeEyeRobo iNotice = null;

    private YiShiLuServerThread() {

    }

    public static void setServerThreadNull() {
        socket_server = null;
    }

    /**
     * Double-checked creation: the inner check stops two threads that both saw null from each
     * building an instance. The caller still has to start the returned thread.
     */
    public static YiShiLuServerThread getInstance() {
        if (socket_server == null) {
            synchronized (YiShiLuServerThread.class) {
                if (socket_server == null) {
                    socket_server = new YiShiLuServerThread();
                }
            }
        }
        return socket_server;
    }

    /**
     * Closing the listening socket makes the pending accept in run throw, so the outer catch ends
     * the loop and the thread. Does nothing if run has not opened the socket yet or it is already
     * closed.
     */
    public void stopSocket() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                serverSocket.close();
                Log.d("weilun2", "关闭服务");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //添加监听
    public void register(INoticeEyeRobo iNotice) {
        this.iNotice = iNotice;
    }

    //清除监听事件
    public void unRegister() {
        iNotice = null;
    }

    @Override
    public void run() {
        super.run();
        try {
            serverSocket = new ServerSocket(9100);
            while (true) {
                Log.d("WL_SL_100", "等待连接");
                clientSocket = serverSocket.accept();
                Log.d("WL_SL_100", "已经连接");
                Log.d("WL_SL_100", "A client connected. IP:" + clientSocket.getInetAddress().getHostAddress() + ", Port: " + clientSocket.getLocalPort());
                Log.d("WL_SL_100", "server: receiving.............");
                try {
                in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
                out = new PrintWriter(clientSocket.getOutputStream(), true);
                clientSocket.getOutputStream();
                inputStream = clientSocket.getInputStream();
                //设置缓冲区
                byte[] buffer = new byte[5120];
                String result = "";
                // Each read of up to 5120 bytes is decoded and appended, so result accumulates
                // across reads. A return of -1 means the client closed its side, which ends the
                // loop with nothing posted.
                while ((bytes = inputStream.read(buffer)) != -1) {
                    byte[] resultb = new byte[bytes];
                    System.arraycopy(buffer, 0, resultb, 0, bytes);
                    result = result + new String(resultb, Charset.forName("utf-8"));
                    Log.d("WL_SL_100", "读取到数据:" + result);
                    Log.d("WL_SL_100", "长度是 ：" + bytes);
                    // Reading stops at the first point where the accumulated text holds any '}',
                    // whether or not the marker is present. Example: for 'x ClinicResult={"a":1}
                    // y', start points at the marker, open and close find the braces, and the
                    // posted block is {"a":1}. With nested braces, only the text up to the first
                    // '}' is taken.
                    if (result.contains("}")) {
                        //分割数据
                        int start = result.indexOf("ClinicResult");
                        if (start != -1) {
                            String resultT = result.substring(start);
                            int open = resultT.indexOf("{");
                            int close = resultT.indexOf("}");
                            if (open != -1 && close > open) {
                                String resultSocket = resultT.substring(open, close + 1);

                                Log.e("tester", resultSocket);
                                //发送给主线程处理
                                EventBus.getDefault().post("essilorsw9000ark" + resultSocket);
                            }
                        }
                        break;
                    }
                }
                Log.d("WL_SL_100", "接收结束，开始发送");
                out.println("HTTP/1.1 200 OK");
                out.println("Content-Type:text/html;charset-utf-8");
                out.println();
                out.println("{\"message\":\"success\"}");
                out.println();
                clientSocket.close();
                out.close();
                in.close();
                inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("WL_SL_100", "error is " + e.getMessage());
                } finally {
                    // Closes the client even when reading or replying threw; a second close after
                    // the normal path has no effect.
                    try {
                        clientSocket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("WL_SL_100", "error is " + e.getMessage());
        }
    }
}
