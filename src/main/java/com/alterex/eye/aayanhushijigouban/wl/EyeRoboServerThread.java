/*
 * Single-instance background thread that runs a minimal HTTP-style listener on TCP port 9100. run
 * accepts one client at a time and reads until the length reported by
 * SysEyeServerThread.requestLength is reached or the stream ends, then decodes the bytes as UTF-8.
 * For payloads containing "diopter-with-account", it cuts one JSON object out after "reportVOList"
 * and posts it on the default EventBus as a String prefixed with "eyerobodata". Every client then
 * gets the same fixed 200 reply before its socket is closed. stopSocket ends the loop, and
 * setServerThreadNull lets a new instance be created afterwards.
 */
package com.alterex.eye.aayanhushijigouban.wl;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;

public class EyeRoboServerThread extends Thread{

    private static EyeRoboServerThread socket_server;
    private ServerSocket serverSocket;
    private Socket clientSocket;
    private InputStream inputStream;
    private BufferedReader in;
    private PrintWriter out;
    private String contentLength;
    int bytes;
    private INoticeEyeRobo iNotice = null;

    private EyeRoboServerThread() {

    }

    /**
     * A Java Thread can be started only once, so clearing the instance lets getInstance build a
     * fresh thread after this one has ended.
     */
    public static void setServerThreadNull(){
        socket_server = null;
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, until
     * setServerThreadNull clears it.
     */
    public static EyeRoboServerThread getInstance() {
        if (socket_server == null) {
            synchronized (EyeRoboServerThread.class) {
                if (socket_server == null) {
                    socket_server = new EyeRoboServerThread();
                }
            }
        }
        return socket_server;
    }

    /**
     * Closing the listening socket makes the blocked accept throw; the outer catch takes it and
     * run returns.
     */
    public void stopSocket(){
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                serverSocket.close();
                Log.d("weilun2","关闭服务");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void register(INoticeEyeRobo iNotice) {
        this.iNotice = iNotice;
    }

    public void unRegister() {
        this.iNotice = null;
    }

    @Override
    public void run() {
        super.run();
        try {
            // If binding fails, for example because another listener already holds 9100, the outer
            // catch logs it and the thread ends without serving anyone.
            serverSocket = new ServerSocket(9100);
            // Clients are served strictly one after another, and the loop leaves only through an
            // exception.
            while (true) {
                Log.d("WL_SL_100","等待连接");
                clientSocket = serverSocket.accept();

                Log.d("WL_SL_100","已经连接");

                Log.d("WL_SL_100", "A client connected. IP:" + clientSocket.getInetAddress().getHostAddress() + ", Port: " + clientSocket.getLocalPort());

                Log.d("WL_SL_100","server: receiving.............");

                try {
                in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
                out = new PrintWriter(clientSocket.getOutputStream(), true);

                clientSocket.getOutputStream();

                inputStream = clientSocket.getInputStream();
                byte[] bytes1 = new byte[1024*5];

                String content ="";
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                // total stays -1 until requestLength returns a non-negative value for the bytes
                // gathered so far. With total 300, a 200-byte read keeps looping and a further
                // 100-byte read stops it. If total is never known, reading goes on until the
                // client closes.
                int total = -1;
                while (total < 0 || received.size() < total) {
                    if ((bytes = inputStream.read(bytes1)) == -1) {
                        break;
                    }
                    received.write(bytes1, 0, bytes);
                    if (total < 0) {
                        total = SysEyeServerThread.requestLength(received.toByteArray());
                    }
                }
                if (received.size() > 0) {
                    byte[] real = received.toByteArray();
                    bytes = real.length;

                    String receiveStr= new String(real, Charset.forName("utf-8"));
                    content =  content.concat(receiveStr);
                    Log.d("WL_SL_100","读取到数据:"+ content);
                    Log.d("WL_SL_100","长度是 ："+ bytes);

                    // The slice runs from the first "{" after reportVOList to the first "}" after
                    // it, so it covers one flat object: reportVOList":[{"od":"1"}] yields
                    // {"od":"1"}.
                    if(content.contains("diopter-with-account")){
                        int reportIndex = content.indexOf("reportVOList");
                        if (reportIndex != -1) {
                            String substring = content.substring(reportIndex);
                            int start = substring.indexOf("{");
                            int end = substring.indexOf("}");
                            if (start != -1 && end >= start) {
                                String substring2 = substring.substring(start, end + 1);
                                Log.e("tester",substring2);
                                EventBus.getDefault().post("eyerobodata" + substring2);
                            }
                        }
                    }
                }
                Log.d("WL_SL_100","接收结束，开始发送");
                //回复客户端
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
                    try {
                        // Covers the error path; on the normal path the socket is already closed,
                        // and closing it again has no effect.
                        clientSocket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.d("WL_SL_100", "error is " + e.getMessage());
        }
    }

}
