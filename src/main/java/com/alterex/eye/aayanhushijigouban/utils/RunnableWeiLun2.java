/*
 * Runs a blocking TCP server on port 9100 that takes one connection at a time. It stores
 * everything the sender transmits as a time-stamped PDF file in the app's private "weilun2"
 * directory, then passes that file to PdfToImageUtil.pdf2bitmap. getInstance hands out one shared
 * instance, which a caller must run on its own thread because run loops on accept() forever.
 * stopSocket, called from another thread, closes the listening socket so that the blocked accept()
 * throws and run falls through to its finally block. The stream fields are shared instance state,
 * reassigned for each connection and closed again in that finally.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * 伟伦VS100 PDF接收服务
 */
public class RunnableWeiLun2 implements Runnable {
    private BufferedReader in;
    private PrintWriter out;
    private InputStream inputStream;
    private ServerSocket mServerSocket;

    private FileOutputStream mOutStream;
    int bytes;

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static RunnableWeiLun2 sRunnableWeiLun2;

    private RunnableWeiLun2() {
    }

    public static RunnableWeiLun2 getInstance() {
        if (sRunnableWeiLun2 == null) {
            synchronized (RunnableWeiLun2.class) {
                if (sRunnableWeiLun2 == null) {
                    sRunnableWeiLun2 = new RunnableWeiLun2();
                }
            }
        }
        return sRunnableWeiLun2;
    }

    /**
     * Closing the listening socket is the only shown way to end run: the pending accept() throws,
     * the outer catch rather than the per-connection one handles it, and the loop exits.
     */
    public void stopSocket() {
        if (mServerSocket != null) {
            try {
                if (!mServerSocket.isClosed()) {
                    mServerSocket.close();
                    KLog.i("weilun2", "关闭服务");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void run() {
        KLog.i("weilun2", "伟伦VS100真实线程开启了");
        try {

            // If the port is already held, for example by the result-receiving service that binds
            // the same port, the constructor throws, the outer catch logs it and run ends at once.
            mServerSocket = new ServerSocket(9100);
            while (true) {
                KLog.i("weilun2", "等待连接");
                Socket socket = null;
                // accept() sits outside the per-connection try, so a closed server socket ends the
                // whole loop instead of counting as one failed transfer.
                socket = mServerSocket.accept();
                try {
                KLog.i("weilun2", "已经连接");
                KLog.i("weilun2", socket.getInetAddress().getHostAddress()
                        + ":" + socket.getLocalPort());

                KLog.i("weilun2", "server: receiving.............");

                in = new
                        BufferedReader(new InputStreamReader(socket.getInputStream()));
                out = new PrintWriter(socket.getOutputStream(), false);
                inputStream = socket.getInputStream();
                KLog.i("weilun2", "伟伦VS100创建文件开始");
                // The current-time prefix gives each transfer its own file name, so earlier PDFs
                // are not overwritten.
                File file = new
                        File(EApplication.getInstance().getDir("weilun2",
                        Context.MODE_PRIVATE).getAbsolutePath() + File.separator + System.currentTimeMillis() + "weilun2.pdf");
                try {
                    if (!file.exists()) {
                        //创建个对应的文件路径
                        new File(file.getParent()).mkdirs();
                        file.createNewFile();
                    }
                } catch (Exception e) {
                    KLog.i("weilun2", e.getMessage());
                }
                mOutStream = new FileOutputStream(file);

                // The loop below reads until -1, that is, until the sender closes its side. A
                // sender that keeps the connection open leaves this thread waiting, and no other
                // connection is accepted meanwhile.
                byte[] b = new byte[1024 * 50];
                //注意：这里已经不是readLine()了

                //in.read()方法是阻塞式的，意思是如果没有读到东西，会一直阻塞在这一步，不会往下走
                while ((bytes = inputStream.read(b)) != -1) {

                    // Copying into an exact-size array means only the bytes actually read are
                    // logged and written: a read that returns 1200 bytes writes 1200 bytes, not
                    // the whole 51200-byte buffer.
                    byte[] temp = new byte[bytes];
                    System.arraycopy(b, 0, temp, 0, bytes);
                    KLog.i("weilun2", "读取到数据:" + new String(temp, StandardCharsets.UTF_8));
                    //拷贝了多少字节就往流里面写多少字节
                    mOutStream.write(temp);
                    for (byte bExt : b) {
                    }
                }


                // The output file is closed before it is handed to pdf2bitmap, so the conversion
                // sees the finished file.
                mOutStream.close();
                out.close();
                in.close();
                inputStream.close();
                socket.close();
                PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
                pdfToImageUtil.pdf2bitmap(file, EApplication.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("weilun2", e.getMessage());
                    // A failed transfer closes only this connection's file and socket. The loop
                    // then goes back to waiting for the next sender, and any partial file stays on
                    // disk.
                    try {
                        if (mOutStream != null)
                            mOutStream.close();
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", e.getMessage());
        } finally {//异常时结束
            try {
                if (mOutStream != null)
                    mOutStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (out != null)
                out.close();
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            KLog.i("weilun2", "伟伦VS100关闭了");
        }
    }
}
