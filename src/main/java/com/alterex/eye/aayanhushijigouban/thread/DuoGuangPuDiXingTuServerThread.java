/*
 * Runs a blocking TCP server on port 9100 that serves one connection at a time. run accepts a
 * connection and handleSocket reads a single chunk of at most 2048 bytes, decodes it as UTF-8 and
 * passes the text to the registered INotice. handleSocket then replies "receiveSuccess" and closes
 * the connection, and the loop waits for the next peer. register and unRegister set the listener,
 * and stopSocket closes the listening socket so that a blocked accept fails and run ends.
 */
package com.alterex.eye.aayanhushijigouban.thread;

import com.alterex.eye.aayanhushijigouban.jgb.thread.INotice;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * 接受外设数据
 */
public class DuoGuangPuDiXingTuServerThread extends Thread {

    private ServerSocket serverSocket;

    private Socket clientSocket;

    private InputStream inputStream;

    private PrintWriter out;

    private BufferedReader in;

    private String contentLength;

    private INotice iNotice = null;

    /**
     * 接受数据
     */
    private String result = "";
    /**
     * Byte count from the last read, or -1 when the peer closed without sending anything.
     */
    int bytes;

    //关闭接收线程
    public void stopSocket() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                // A blocked accept in run throws once the socket is closed, which drops run into
                // its outer catch and ends the thread.
                serverSocket.close();
                System.out.println("tag2关闭服务");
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
     * 外设socket服务端获取外设连接socket
     */
    @Override
    public void run() {

        super.run();
        try {
            //socket的server端监听端口9100
            serverSocket = new ServerSocket(9100);
            // Between connections the loop exits on interrupt; while blocked in accept it ends
            // only when accept throws.
            while (!this.isInterrupted()) {
                // Cleared for each connection so the listener gets only this peer's text; a peer
                // that sends nothing produces an empty-string notice.
                result = "";
                System.out.println("等待连接");
                //用accept()方法来等待客户端连接
                clientSocket = serverSocket.accept();
                System.out.println("已经连接");
                //取得客户端的IP地址。
                String clientIp = clientSocket.getInetAddress().getHostAddress();
                //获取客户端连接本机使用的端口。
                int clientPort = clientSocket.getLocalPort();
                System.out.println("A client connected. IP:" + clientIp + ", Port: " + clientPort);
                try {
                    // Failures while handling one connection are caught here, so the server keeps
                    // accepting the next one.
                    handleSocket();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("error is " + e.getMessage());
        }
    }

    /**
     * 读取一次外设发来的数据，通知监听者后回复并关闭连接
     */
    private void handleSocket() throws Exception {
        System.out.println("server: receiving.............");

        in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
        out = new PrintWriter(clientSocket.getOutputStream(), false);
        OutputStreamWriter out2 = null;
        out2 = new OutputStreamWriter(clientSocket.getOutputStream(), "utf-8");
        inputStream = clientSocket.getInputStream();

        String url = "D:/suolunData/a/" +
                System.currentTimeMillis() + "receive.txt";


        byte[] suolun_receive_bytes = new byte[2048];
        // A single read returns whatever has arrived, up to 2048 bytes. For a 3000-byte message
        // this is at most its first 2048 bytes, and no later bytes are read before the connection
        // closes.
        if ((bytes = inputStream.read(suolun_receive_bytes)) != -1) {
            // Copying into an array of exactly bytes length keeps the unused tail of the buffer
            // out of the decoded string.
            byte[] receiveBuffer = new byte[bytes];
            System.arraycopy(suolun_receive_bytes, 0, receiveBuffer, 0, bytes);
            result = result.concat(new String(receiveBuffer, Charset.forName("utf-8")));
            System.out.println("读取到数据:" + result);
            KLog.i("faSong", "读取到数据:" + result);

            System.out.println("长度是 ：" + bytes);
        }
        if (iNotice!=null){
            iNotice.notice(result);
        }

        //先收后发
        System.out.println("接收结束，开始发送");
        // Written only after notice has returned, so the peer sees the reply once the listener has
        // run.
        out2.write("receiveSuccess");


        KLog.i("faSong", "开始发送");
        KLog.i("faSong", "发送了");

        System.out.println("post");
        out2.flush();
        out2.close();
        clientSocket.close();
        out.flush();
        out.close();
        in.close();
        inputStream.close();

    }


}
