/*
 * Runs an HTTP receiver on port 9100 that serves one connection at a time. run() reads a request
 * into a fixed 10 KB buffer until isComplete accepts it, parses the JSON object in it with Gson
 * into a WLBean and hands it to the registered INotice. It then writes a fixed 200 reply and
 * closes the connection. The callback runs on this server thread and only while a listener is
 * registered; a request that fails to parse or has no items still reaches the listener, with the
 * error set. getInstance shares one instance, stopSocket ends run() by closing the listening
 * socket, and setWL_SL_100_ServerThreadNull lets a new thread be built.
 */
package com.alterex.eye.aayanhushijigouban.wl;

import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * 万灵 WL-SL-100 接收服务：验光仪连手机热点后把结果 POST 到手机的 9100 端口，
 * 解析成 WLBean 回调给注册的 INotice（数据异常时回调异常）
 */
public class WL_SL_100_ServerThread extends Thread {

    private static WL_SL_100_ServerThread socket_server;
    private ServerSocket serverSocket;
    private Socket clientSocket;
    private InputStream inputStream;
    private PrintWriter out;
    int bytes;
    /**
     * Read on the server thread for every request; while it is null, received data is logged and
     * answered but not parsed.
     */
    private INotice iNotice = null;

    private WL_SL_100_ServerThread() {

    }

    public static void setWL_SL_100_ServerThreadNull() {
        socket_server = null;
    }

    public static WL_SL_100_ServerThread getInstance() {
        if (socket_server == null) {
            synchronized (WL_SL_100_ServerThread.class) {
                if (socket_server == null) {
                    socket_server = new WL_SL_100_ServerThread();
                }
            }
        }
        return socket_server;
    }

    public void stopSocket() {
        // Closing the listening socket makes the blocked accept() throw, which ends run(); a null
        // or already closed socket is left alone.
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                serverSocket.close();
                Log.d("WL_SL_100", "关闭服务");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void register(INotice iNotice) {
        this.iNotice = iNotice;
    }

    public void unRegister() {
        this.iNotice = null;
    }

    /**
     * With a Content-Length header the request is whole once total reaches headerEnd + 4 + that
     * length, for example 100 + 4 + 50 = 154 bytes. Without the header, with an unparsable value,
     * or before the headers end, it is whole once the first top-level JSON object closes, so
     * {"a":{}} completes at its last brace (depth 1, 2, 1, 0).
     */
    private static boolean isComplete(byte[] buffer, int total) {
        String raw = new String(buffer, 0, total, Charset.forName("ISO-8859-1"));
        int headerEnd = raw.indexOf("\r\n\r\n");
        if (headerEnd != -1) {
            for (String line : raw.substring(0, headerEnd).split("\r\n")) {
                // Matches the 15 characters "content-length:" case-insensitively, colon included,
                // so a header with a space before its colon is not taken.
                if (line.regionMatches(true, 0, "content-length:", 0, 15)) {
                    try {
                        return total >= headerEnd + 4 + Integer.parseInt(line.substring(15).trim());
                    } catch (NumberFormatException e) {
                        break;
                    }
                }
            }
        }
        int depth = 0;
        for (char c : raw.toCharArray()) {
            if (c == '{') {
                depth++;
            } else if (c == '}' && depth > 0 && --depth == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void run() {
        super.run();
        try {
            serverSocket = new ServerSocket(9100);
            while (true) {
                Log.d("WL_SL_100", "等待连接");
                clientSocket = serverSocket.accept();
                Log.d("WL_SL_100", "A client connected. IP:" + clientSocket.getInetAddress().getHostAddress() + ", Port: " + clientSocket.getLocalPort());

                try {
                out = new PrintWriter(clientSocket.getOutputStream(), true);
                inputStream = clientSocket.getInputStream();
                byte[] buffer = new byte[1024 * 10];
                int total = 0;
                // Each read appends at offset total. The loop stops at end of stream, when the
                // buffer's 10240 bytes are full, or when isComplete accepts what has arrived.
                while (total < buffer.length && (bytes = inputStream.read(buffer, total, buffer.length - total)) != -1) {
                    total += bytes;
                    if (isComplete(buffer, total)) {
                        break;
                    }
                }
                if (total > 0) {
                    String content = new String(buffer, 0, total, Charset.forName("utf-8"));
                    Log.d("WL_SL_100", "读取到数据:" + content);
                    int start = content.indexOf("{");
                    int end = content.lastIndexOf("}");
                    // Nothing is parsed when no listener is registered or no brace pair is found;
                    // the reply is still sent either way.
                    if (start != -1 && end > start && iNotice != null) {
                        WLBean wlBean = null;
                        Exception error = null;
                        try {
                            wlBean = new Gson().fromJson(content.substring(start, end + 1), WLBean.class);
                            // A parsed body without data, or with a null or empty Items list, is
                            // reported as an error while the parsed WLBean is still passed along.
                            if (wlBean == null || wlBean.getData() == null || wlBean.getData().getItems() == null
                                    || wlBean.getData().getItems().isEmpty()) {
                                error = new Exception("没有检测结果");
                            }
                        } catch (Exception e) {
                            error = e;
                        }
                        // Either wlBean is null and error holds Gson's exception, or wlBean is set
                        // and error is null or the no-result exception.
                        iNotice.notice(wlBean, error);
                    }
                }
                Log.d("WL_SL_100", "接收结束，开始发送");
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
                    Log.d("WL_SL_100", "error is " + e.getMessage());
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
            Log.d("WL_SL_100", "error is " + e.getMessage());
        }
    }
}
