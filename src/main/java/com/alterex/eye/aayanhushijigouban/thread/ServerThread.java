/*
 * Listens on TCP port 9100 and serves one connection at a time. It reads a client's bytes until
 * the text contains "</arg0>" or the stream ends, takes the text between the first "<arg0>" and
 * the first "</arg0>", and passes it to the registered INotice listener. It then closes the
 * connection without replying and pauses 100 ms before the next accept. register and unRegister
 * set or clear the listener; stopSocket closes the listening socket, which makes the blocked
 * accept throw and ends run through its outer catch.
 */
package com.alterex.eye.aayanhushijigouban.thread;

import com.alterex.eye.aayanhushijigouban.jgb.thread.INotice;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

public class ServerThread extends Thread {
    private ServerSocket serverSocket;
    private Socket clientSocket;
    private BufferedReader in;
    private PrintWriter out;
    private InputStream inputStream;
    private String contentLength;
    /**
     * Holds the byte count of the last read, later reused for the total received, which is logged.
     */
    int bytes;
    private INotice iNotice = null;
    /**
     * Reset for each connection; holds the extracted payload, or the whole received text when no
     * tag pair is found.
     */
    private String result = "";

    public void stopSocket() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                serverSocket.close();
                System.out.println("weilun2关闭服务");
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

            // The interrupt flag is checked only between connections; a thread blocked in accept
            // waits there until a client connects or stopSocket closes the socket.
            while (!this.isInterrupted()) {
                result = "";
                System.out.println("等待连接");
                clientSocket = serverSocket.accept();
                System.out.println("已经连接");
                String clientIP = clientSocket.getInetAddress()
                        .getHostAddress();
                int clientPort = clientSocket.getLocalPort();
                System.out.println("A client connected. " + "IP:" + clientIP
                        + ", Port: " + clientPort);

                System.out.println("server: receiving.............");

                in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
                out = new PrintWriter(clientSocket.getOutputStream(), false);
                OutputStreamWriter outputWriter = new OutputStreamWriter(clientSocket.getOutputStream(), "utf-8");
                inputStream = clientSocket.getInputStream();

                String fileName = "D:/suolunData/a/" + System.currentTimeMillis() + "receive.txt";
                byte[] bytes = new byte[2048];

                // Reads continue until the closing tag has arrived or the client closes its side.
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                try {
                    while ((this.bytes = inputStream.read(bytes)) != -1) {
                        received.write(bytes, 0, this.bytes);
                        // The whole buffer is decoded again after every read, so a closing tag
                        // split across two reads is still found.
                        if (new String(received.toByteArray(), Charset.forName("utf-8")).contains("</arg0>")) {
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.bytes = received.size();
                if (this.bytes > 0) {
                    byte[] b = received.toByteArray();
                    String ret = new String(b, Charset.forName("utf-8"));
                    result = result.concat(ret);
                    // 取出 <arg0> 与 </arg0> 之间的内容
                    int start = result.indexOf("<arg0>");
                    int end = result.indexOf("</arg0>");
                    // start + 6 skips the six characters of "<arg0>"; for "x<arg0>abc</arg0>",
                    // start is 1 and end is 10, giving substring(7, 10) = "abc". If the closing
                    // tag starts before the opening tag ends, nothing is extracted and the
                    // listener is not called.
                    if (start >= 0 && end >= start + 6) {
                        result = result.substring(start + 6, end);
                        System.out.println("读取到数据:" + result);
                        System.out.println("长度是 ：" + this.bytes);
                        // The listener runs on this server thread, so a slow notice delays
                        // accepting the next client.
                        if (iNotice != null)
                            iNotice.notice(result);
                    } else {
                        System.out.println("长度是 ：" + this.bytes);
                    }
                }

                System.out.println("接收结束，开始发送");
                System.out.println("post");
                outputWriter.close();
                clientSocket.close();
                out.flush();
                out.close();
                in.close();
                inputStream.close();
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("error is " + e.getMessage());
        }

    }

}
