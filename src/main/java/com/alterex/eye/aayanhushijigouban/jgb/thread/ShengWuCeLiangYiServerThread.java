/*
 * Runs a blocking TCP server on port 9100 that serves one client at a time. For each accepted
 * connection it reads bytes until the peer closes its side, appends them as UTF-8 text to result,
 * and hands the full text to the registered INotice. The manager works with it through register,
 * unRegister and stopSocket. Closing the server socket from another thread makes the pending
 * accept throw, and the outer catch then ends run. After each client the socket is closed and the
 * loop pauses for 100 ms before accepting again.
 */
package com.alterex.eye.aayanhushijigouban.jgb.thread;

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
 * 单例线程
 */

public class ShengWuCeLiangYiServerThread extends Thread {

    int bytes;
    private ServerSocket serverSocket;
    private Socket clientSocket;
    private PrintWriter out;
    private BufferedReader in;
    private InputStream inputStream;//用来接收的
    private INotice iNotice = null;

    /**
     * Closing the listening socket is what unblocks accept in run. The exception that follows
     * reaches the outer catch and ends the thread. Errors while closing are only printed.
     */
    public void stopSocket() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                serverSocket.close();
                System.out.println("svc2关闭服务");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Text collected from the current connection. It is reset to empty before each accept, so
     * every callback gets only one client's data.
     */
    private String result = "";

    public void register(INotice notice) {
        iNotice = notice;
    }

    public void unRegister() {
        iNotice = null;
    }

    private String contentLength;

    @Override
    public void run() {
        super.run();

        try {
            serverSocket = new ServerSocket(9100);
            // The interrupt flag is checked only between connections, so an interrupt alone does
            // not wake a thread that is blocked in accept.
            while (!isInterrupted()) {
                //连接前重新更新数据
                result = "";
                KLog.i("shengWu", "等待连接");
                clientSocket = serverSocket.accept();
                KLog.i("shengWu", "已经连接");
                KLog.i("shengWu", "A client connected. IP:" + clientSocket.getInetAddress().getHostAddress() + ", Port: " + clientSocket.getLocalPort());
                KLog.i("shengWu", "server: receiving.............");
                try {
                // 获取输入输出流进行发消息及接收回应
                in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
                out = new PrintWriter(clientSocket.getOutputStream(), false);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(clientSocket.getOutputStream(), "utf-8");
                inputStream = clientSocket.getInputStream();

                String filename = "D:/suolunData/a/" + System.currentTimeMillis() + "receive.txt";//文件名称

                // 读取到客户端关闭连接为止
                byte[] buffer = new byte[1024 * 2];
                // read returns -1 only once the client shuts its output, so the callback below
                // receives the whole message rather than each chunk.
                while ((bytes = inputStream.read(buffer)) != -1) {
                    byte[] received = new byte[bytes];
                    // Only the first bytes of the buffer are copied before decoding, so leftovers
                    // from a longer earlier read never leak in. For example, reads of 2048 and
                    // then 100 bytes append exactly 2048 and then 100 decoded bytes.
                    System.arraycopy(buffer, 0, received, 0, bytes);
                    result = result.concat(new String(received, Charset.forName("utf-8")));
                    KLog.i("shengWu", "读取到数据:" + result);
                    KLog.i("faSong", "读取到数据:" + result);
                    KLog.i("shengWu", "长度是 ：" + bytes);
                }


                // The callback runs on this server thread, not on the caller's thread. It is
                // skipped when unRegister has cleared the listener.
                if (iNotice != null) {
                    //将数据回调
                    iNotice.notice(result);
                }


                System.out.println("接收结束，开始发送");
                KLog.i("faSong", "开始发送");

                KLog.i("faSong", "发送了");
                System.out.println("post");

                // 4.关闭所有连接
                outputStreamWriter.flush();
                outputStreamWriter.close();
                clientSocket.close();
                out.flush();
                out.close();
                in.close();
                inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("error is " + e.getMessage());
                } finally {
                    try {
                        clientSocket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("error is " + e.getMessage());

        }

    }
}
