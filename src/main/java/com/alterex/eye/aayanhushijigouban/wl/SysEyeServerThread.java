/*
 * Runs an HTTP receiver on port 9100 that serves one connection at a time. run() accepts a
 * connection and reads the request until requestLength's byte count has arrived or the peer
 * closes. It posts the JSON object found in the request on the default EventBus, as one String
 * prefixed with syseyeIOL, then sends the same fixed 200 reply every time and closes the
 * connection before the next accept. getInstance shares one instance, stopSocket ends run() by
 * closing the listening socket, and unRegister stops further posts. setServerThreadNull lets
 * getInstance build a fresh thread, since a Thread object can be started only once.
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
 * SYSEYE IOL 生物测量仪接收服务：设备把结果 {"params":{"studyInfo":[...]}} POST 到手机的 9100 端口，以 "syseyeIOL"+json 经 EventBus 发给页面
 */
public class SysEyeServerThread extends Thread {

    /**
     * Created lazily by getInstance and cleared only by setServerThreadNull.
     */
    private static SysEyeServerThread socket_server;
    private ServerSocket serverSocket;
    private Socket clientSocket;
    private InputStream inputStream;
    private PrintWriter out;
    int bytes;
    /**
     * Set by unRegister and never cleared on this instance, so posting stays off until a new
     * instance is built.
     */
    private boolean unRegistered = false;

    private SysEyeServerThread() {

    }

    public static void setServerThreadNull() {
        socket_server = null;
    }

    public static SysEyeServerThread getInstance() {
        if (socket_server == null) {
            synchronized (SysEyeServerThread.class) {
                if (socket_server == null) {
                    socket_server = new SysEyeServerThread();
                }
            }
        }
        return socket_server;
    }

    public void stopSocket() {
        // Closing the listening socket makes the blocked accept() throw; the outer catch in run()
        // logs it and the thread ends. A null or already closed socket is left alone, so a call
        // before run() has opened the socket does nothing.
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                serverSocket.close();
                Log.d("syseyeIOL", "关闭服务");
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

    /**
     * 请求头结束后整个请求应有的字节数；请求头尚未收全时返回 -1
     */
    static int requestLength(byte[] data) {
        // ISO-8859-1 maps every byte to exactly one char, so string indices here equal byte
        // offsets in the request.
        String text = new String(data, Charset.forName("ISO-8859-1"));
        int headerEnd = text.indexOf("\r\n\r\n");
        if (headerEnd == -1) {
            return -1;
        }
        int bodyLength = 0;
        for (String line : text.substring(0, headerEnd).split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                try {
                    bodyLength = Integer.parseInt(line.substring(colon + 1).trim());
                } catch (NumberFormatException e) {
                    bodyLength = 0;
                }
            }
        }
        // Example: headers ending at index 120 with Content-Length: 30 give 120 + 4 + 30 = 154
        // bytes. A missing or unparsable Content-Length counts as a body of 0, so the request is
        // whole as soon as the blank line after the headers is in.
        return headerEnd + 4 + bodyLength;
    }

    @Override
    public void run() {
        super.run();
        try {
            serverSocket = new ServerSocket(9100);
            while (true) {
                Log.d("syseyeIOL", "等待连接");
                clientSocket = serverSocket.accept();
                Log.d("syseyeIOL", "A client connected. IP:" + clientSocket.getInetAddress().getHostAddress() + ", Port: " + clientSocket.getLocalPort());

                try {
                out = new PrintWriter(clientSocket.getOutputStream(), true);
                inputStream = clientSocket.getInputStream();
                byte[] buffer = new byte[1024 * 10];
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                int total = -1;
                // total stays -1 until the headers' blank line arrives and is then computed once;
                // reading goes on until that many bytes are in or the peer closes.
                while (total < 0 || received.size() < total) {
                    if ((bytes = inputStream.read(buffer)) == -1) {
                        break;
                    }
                    received.write(buffer, 0, bytes);
                    if (total < 0) {
                        total = requestLength(received.toByteArray());
                    }
                }
                if (received.size() > 0) {
                    String content = new String(received.toByteArray(), Charset.forName("utf-8"));
                    Log.d("syseyeIOL", "读取到数据:" + content);
                    //请求体里的 JSON 对象
                    int start = content.indexOf("{");
                    int end = content.lastIndexOf("}");
                    // The slice runs from the first '{' to the last '}' anywhere in the request,
                    // headers included. With no such pair, or after unRegister, nothing is posted,
                    // but the reply below is still sent.
                    if (start != -1 && end > start && !unRegistered) {
                        EventBus.getDefault().post("syseyeIOL" + content.substring(start, end + 1));
                    }
                }
                Log.d("syseyeIOL", "接收结束，开始发送");
                //回复客户端
                out.println("HTTP/1.1 200 OK");
                out.println("Content-Type:text/html;charset-utf-8");
                out.println();
                out.println("{\"message\":\"success\"}");
                out.println();

                // A connection that fails part way is logged and closed in finally, and the loop
                // goes back to accept().
                clientSocket.close();
                out.close();
                inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("syseyeIOL", "error is " + e.getMessage());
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
            Log.d("syseyeIOL", "error is " + e.getMessage());
        }
    }
}
