/*
 * Listens on port 9100 in its own thread and serves one connection at a time. Each request is read
 * until the length from SysEyeServerThread.requestLength is reached or the stream ends. The span
 * from the first '{' to the last '}' is posted unchanged on EventBus behind
 * "SOCKET_GENERAL_RESULT", and a fixed HTTP 200 reply is written before closing. getInstance only
 * creates the shared instance and the caller must call start(), which Thread allows once; to
 * listen again after stopSocket, call setServerThreadNull and obtain a new instance.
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
 * 通用接收服务（安视康等）：设备把 JSON 结果 POST 到手机的 9100 端口，原样以 "SOCKET_GENERAL_RESULT"+json 经 EventBus 发给页面
 */
public class SocketGeneralServerThread extends Thread {

    private static SocketGeneralServerThread socket_server;
    private ServerSocket serverSocket;
    private Socket clientSocket;
    private InputStream inputStream;
    private PrintWriter out;
    int bytes;
    /**
     * Set by unRegister and never cleared here, so later results are still acknowledged but not
     * posted.
     */
    private boolean unRegistered = false;

    private SocketGeneralServerThread() {

    }

    public static void setServerThreadNull() {
        socket_server = null;
    }

    public static SocketGeneralServerThread getInstance() {
        if (socket_server == null) {
            synchronized (SocketGeneralServerThread.class) {
                // Checked again under the lock so two racing first calls still create one
                // instance.
                if (socket_server == null) {
                    socket_server = new SocketGeneralServerThread();
                }
            }
        }
        return socket_server;
    }

    public void stopSocket() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                // A pending accept then throws, the outer catch runs and the thread ends.
                serverSocket.close();
                Log.d("SOCKET_GENERAL_RESULT", "关闭服务");
            } catch (Exception e) {
                e.printStackTrace();
            }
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
                Log.d("SOCKET_GENERAL_RESULT", "等待连接");
                clientSocket = serverSocket.accept();
                Log.d("SOCKET_GENERAL_RESULT", "A client connected. IP:" + clientSocket.getInetAddress().getHostAddress() + ", Port: " + clientSocket.getLocalPort());

                try {
                out = new PrintWriter(clientSocket.getOutputStream(), true);
                inputStream = clientSocket.getInputStream();
                byte[] buffer = new byte[1024 * 10];
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                int total = -1;
                // A negative total is treated as an unknown size, so requestLength is retried on
                // the accumulated bytes after each read; e.g. with total 300 the loop stops once
                // 300 bytes have arrived, or earlier if the client closes.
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
                    Log.d("SOCKET_GENERAL_RESULT", "读取到数据:" + content);
                    //请求体里的 JSON 对象
                    int start = content.indexOf("{");
                    int end = content.lastIndexOf("}");
                    if (start != -1 && end > start && !unRegistered) {
                        // Subscribers get one String and must remove the prefix before parsing the
                        // JSON.
                        EventBus.getDefault().post("SOCKET_GENERAL_RESULT" + content.substring(start, end + 1));
                    }
                }
                Log.d("SOCKET_GENERAL_RESULT", "接收结束，开始发送");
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
                    Log.d("SOCKET_GENERAL_RESULT", "error is " + e.getMessage());
                } finally {
                    try {
                        // Closes the client even when reading failed, then the outer loop goes
                        // back to accept.
                        clientSocket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("SOCKET_GENERAL_RESULT", "error is " + e.getMessage());
        }
    }
}
