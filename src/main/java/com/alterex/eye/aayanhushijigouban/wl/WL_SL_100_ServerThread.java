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
                if ((bytes = inputStream.read(buffer)) != -1) {
                    String content = new String(buffer, 0, bytes, Charset.forName("utf-8"));
                    Log.d("WL_SL_100", "读取到数据:" + content);
                    int start = content.indexOf("{");
                    int end = content.lastIndexOf("}");
                    if (start != -1 && end > start && iNotice != null) {
                        WLBean wlBean = null;
                        Exception error = null;
                        try {
                            wlBean = new Gson().fromJson(content.substring(start, end + 1), WLBean.class);
                            if (wlBean == null || wlBean.getData() == null || wlBean.getData().getItems() == null
                                    || wlBean.getData().getItems().isEmpty()) {
                                error = new Exception("没有检测结果");
                            }
                        } catch (Exception e) {
                            error = e;
                        }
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
