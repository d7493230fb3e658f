/*
 * Runs an HTTP receiver on port 9100 that serves one connection at a time. run() collects the
 * request until isRequestComplete accepts it or the peer closes, then posts the first-to-last
 * brace slice of it on the default EventBus as a String prefixed with wanlingsl100. It then sends
 * a fixed 200 reply and closes the connection. getInstance shares one instance, and stopSocket
 * ends run() by closing the listening socket so that accept() throws. unRegister stops further
 * posts for this instance, and setServerThreadNull lets getInstance build a new thread.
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
 * 万灵 SL100（wifi）接收服务：验光仪把结果 {"Items":[...]} POST 到手机的 9100 端口，以 "wanlingsl100"+json 经 EventBus 发给页面
 */
public class WanLingSl100ServerThread extends Thread {

    private static WanLingSl100ServerThread socket_server;
    private ServerSocket serverSocket;
    private Socket clientSocket;
    private InputStream inputStream;
    private PrintWriter out;
    int bytes;
    /**
     * Never cleared once set; a new instance built after setServerThreadNull starts with posting
     * on.
     */
    private boolean unRegistered = false;

    private WanLingSl100ServerThread() {

    }

    public static void setServerThreadNull() {
        socket_server = null;
    }

    public static WanLingSl100ServerThread getInstance() {
        if (socket_server == null) {
            synchronized (WanLingSl100ServerThread.class) {
                if (socket_server == null) {
                    socket_server = new WanLingSl100ServerThread();
                }
            }
        }
        return socket_server;
    }

    public void stopSocket() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                serverSocket.close();
                Log.d("wanlingsl100", "关闭服务");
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

    private static boolean isRequestComplete(byte[] data) {
        // ISO-8859-1 keeps one char per byte, so the header index below is also a byte offset.
        String raw = new String(data, Charset.forName("ISO-8859-1"));
        int headerEnd = raw.indexOf("\r\n\r\n");
        if (headerEnd == -1) {
            return false;
        }
        // Counts the bytes after the blank line; for example, headers ending at 120 in 150 bytes
        // leave 150 - 124 = 26 body bytes, which meets Content-Length: 26.
        int bodyLength = data.length - (headerEnd + 4);
        for (String line : raw.substring(0, headerEnd).split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon != -1 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                try {
                    return bodyLength >= Integer.parseInt(line.substring(colon + 1).trim());
                } catch (NumberFormatException e) {
                    break;
                }
            }
        }
        // With no usable Content-Length, the request counts as complete as soon as one body byte
        // is in; a request with headers only keeps the loop reading until the peer closes.
        return bodyLength > 0;
    }

    @Override
    public void run() {
        super.run();
        try {
            serverSocket = new ServerSocket(9100);
            while (true) {
                Log.d("wanlingsl100", "等待连接");
                clientSocket = serverSocket.accept();
                Log.d("wanlingsl100", "A client connected. IP:" + clientSocket.getInetAddress().getHostAddress() + ", Port: " + clientSocket.getLocalPort());

                try {
                out = new PrintWriter(clientSocket.getOutputStream(), true);
                inputStream = clientSocket.getInputStream();
                byte[] buffer = new byte[1024 * 10];
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                // Every chunk re-checks everything received so far; the loop ends at end of stream
                // or when the check passes.
                while ((bytes = inputStream.read(buffer)) != -1) {
                    received.write(buffer, 0, bytes);
                    if (isRequestComplete(received.toByteArray())) {
                        break;
                    }
                }
                if (received.size() > 0) {
                    String content = new String(received.toByteArray(), Charset.forName("utf-8"));
                    Log.d("wanlingsl100", "读取到数据:" + content);
                    //请求体里的 JSON 对象
                    int start = content.indexOf("{");
                    int end = content.lastIndexOf("}");
                    // The slice runs from the first '{' to the last '}' anywhere in the request,
                    // headers included. With no such pair, or after unRegister, nothing is posted,
                    // but the reply is still sent.
                    if (start != -1 && end > start && !unRegistered) {
                        EventBus.getDefault().post("wanlingsl100" + content.substring(start, end + 1));
                    }
                }
                Log.d("wanlingsl100", "接收结束，开始发送");
                //回复客户端
                out.println("HTTP/1.1 200 OK");
                out.println("Content-Type:text/html;charset-utf-8");
                out.println();
                out.println("{\"message\":\"success\"}");
                out.println();

                // Failures on one connection are logged and the socket is closed in finally, so
                // the loop returns to accept().
                clientSocket.close();
                out.close();
                inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("wanlingsl100", "error is " + e.getMessage());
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
            Log.d("wanlingsl100", "error is " + e.getMessage());
        }
    }
}
