/*
 * Runs a TCP server on port 9100 that handles one device connection at a time. It reads each
 * connection's bytes until the peer closes, and if the text contains "Welch Allyn" it extracts
 * sphere, cylinder and axis for the right and then the left eye. It posts those six strings on the
 * default EventBus as a "WEI_LUN2_RESULT" CommonEvent. The single instance's run method blocks in
 * its accept loop until stopSocket closes the server socket from another thread, which makes
 * accept throw and sends run into its cleanup.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 伟伦VS100结果接收服务
 */
public class RunnableWeiLun300407 implements Runnable {
    private BufferedReader in;
    private PrintWriter out;
    private InputStream inputStream;
    private ServerSocket mServerSocket;

    private FileOutputStream mOutStream;
    /**
     * Byte count from the last read of the current connection, -1 once the peer has closed its
     * side.
     */
    int bytes;

    /**
     * Holds the one instance that getInstance creates on first call.
     */
    private static RunnableWeiLun300407 sRunnableWeiLun2;

    private RunnableWeiLun300407() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two racing
     * threads from each creating one.
     */
    public static RunnableWeiLun300407 getInstance() {
        if (sRunnableWeiLun2 == null) {
            synchronized (RunnableWeiLun300407.class) {
                if (sRunnableWeiLun2 == null) {
                    sRunnableWeiLun2 = new RunnableWeiLun300407();
                }
            }
        }
        return sRunnableWeiLun2;
    }

    /**
     * Closing the server socket makes a blocked accept in run throw, which ends the accept loop;
     * nothing happens if run never bound the socket or it is already closed.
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

            // If the port is already bound this throws, and run goes straight to the outer catch
            // and finally without accepting anything.
            mServerSocket = new ServerSocket(9100);
            while (true) {
                KLog.i("weilun2", "等待连接");
                Socket socket = null;
                socket = mServerSocket.accept();
                // A per-connection try, so a bad report or I/O error only closes that socket and
                // the loop goes back to accept the next device.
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

                KLog.i("weilun2", "开始存了");
                byte[] b = new byte[1024 * 5];
                //注意：这里已经不是readLine()了

                //in.read()方法是阻塞式的，意思是如果没有读到东西，会一直阻塞在这一步，不会往下走
                // 读取到设备关闭连接为止，报告到齐后再解析
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                // Appends each chunk of up to 5 KB until read returns -1, so the whole report is
                // buffered before any parsing.
                while ((bytes = inputStream.read(b)) != -1) {
                    received.write(b, 0, bytes);
                }
                byte[] temp = received.toByteArray();
                KLog.i("weilun2", "读取到数据:" + new String(temp, "utf-8"));
                String allText = new String(temp, "utf-8");
                if (allText.contains("Welch Allyn")) {
                    // 依次取右眼、左眼的球镜、柱镜、轴位
                    String odText = allText.substring(allText.indexOf("OD(?):") + "OD(?):".length(), allText.indexOf("SE"));
                    String osText = allText.substring(allText.lastIndexOf("OS(?):") + "OS(?):".length(), allText.lastIndexOf("SE"));
                    List odList = new ArrayList<>();
                    // For example, " -1.25DS| -0.50DC| 180 |x" splits into four fields, giving
                    // "-1.25", "-0.50" and "180".
                    String[] od = odText.split("\\|");
                    if (od.length > 3) {
                        odList.add(od[0].replace("DS", "").replace(" ", ""));
                        odList.add(od[1].replace("DC", "").replace(" ", ""));
                        odList.add(getOnlyNumberStr(od[2]));
                    } else {
                        // Fewer than four fields falls back to zero sphere, zero cylinder and axis
                        // 0, so the list keeps its shape.
                        odList.add("0.00");
                        odList.add("0.00");
                        odList.add("0");
                    }
                    String[] os = osText.split("\\|");
                    if (os.length > 3) {
                        // Left-eye values go into the same list after the right eye's, giving the
                        // order right sphere, cylinder, axis, then left sphere, cylinder, axis.
                        odList.add(os[0].replace("DS", "").replace(" ", ""));
                        odList.add(os[1].replace("DC", "").replace(" ", ""));
                        odList.add(getOnlyNumberStr(os[2]));
                    } else {
                        odList.add("0.00");
                        odList.add("0.00");
                        odList.add("0");
                    }
                    // At this point the list always holds six entries, so the event is posted
                    // whenever the report matched.
                    if (odList.size() > 0) {
                        EventBus.getDefault().post(new CommonEvent("WEI_LUN2_RESULT", odList));
                    }
                }

                // Closing this connection before looping lets the next accept take a fresh device.
                out.close();
                in.close();
                inputStream.close();
                socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("weilun2", e.getMessage());
                    try {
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

    /**
     * Keeps only the ASCII digits 0 to 9, in order, and drops everything else, so " 175° " gives
     * "175". Signs and decimal points are lost too, so "-1.5" would give "15". Empty input returns
     * "".
     */
    private String getOnlyNumberStr(String text) {
        int length = text.length();
        String onlyStr = "";
        if (length > 0) {
            for (int i = 0; i < text.length(); i++) {
                String onelChar = String.valueOf(text.charAt(i));
                if (onelChar.equals("0")) {
                    onlyStr += "0";
                } else if (onelChar.equals("1")) {
                    onlyStr += "1";
                } else if (onelChar.equals("2")) {
                    onlyStr += "2";
                } else if (onelChar.equals("3")) {
                    onlyStr += "3";
                } else if (onelChar.equals("4")) {
                    onlyStr += "4";
                } else if (onelChar.equals("5")) {
                    onlyStr += "5";
                } else if (onelChar.equals("6")) {
                    onlyStr += "6";
                } else if (onelChar.equals("7")) {
                    onlyStr += "7";
                } else if (onelChar.equals("8")) {
                    onlyStr += "8";
                } else if (onelChar.equals("9")) {
                    onlyStr += "9";
                }
            }
            return onlyStr;
        } else {
            return "";
        }
    }
}
