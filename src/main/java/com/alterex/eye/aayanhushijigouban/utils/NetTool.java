/*
 * Finds the box on the phone's local 192.168 network and exchanges messages with it. getLocAddress
 * picks one local IPv4 address by preference rules, and getLocAddrIndex cuts it down to its first
 * three parts. scan then probes every host under that prefix for an SMB share named share, stores
 * a responding host in AppNetConfig.eyenurseBoxIp and posts USBCONNBOX. Worker results reach the
 * handler, which shows toasts and logs on the thread that built the NetTool. sendMsg is a separate
 * one-shot socket request and reply on port 8888.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import jcifs.smb.SmbFile;

import org.greenrobot.eventbus.EventBus;

//当网络不好的情况下，就可能扫不到了，就可能不准确。
//wifi方式，用smb和宝箱通信
public class NetTool {
    /**
     * Scanner that finds the box on the local /24 network by probing each host for an SMB share.
     */
    private Context ctx;
    /*** 服务端口号 ***/
    private int SERVERPORT = 8888;
    /**
     * Written by getLocAddress and read by every scan thread.
     */
    private String locAddressFull = "";
    /**
     * The address prefix ending in a dot, such as 192.168.43., with the host number appended by
     * each scan thread.
     */
    private String locAddress;
    private int j;
    private Runtime run = Runtime.getRuntime();// 获取当前运行环境，来执行ping，相当于windows的cmd
    private Process proc = null;
    private String ping = "ping -c 1 -w 0.5 ";// 其中 -c 1为发送的次数，-w 表示发送后等待响应的时间

    public NetTool(Context context) {
        ctx = context;
    }

    /**
     * This Handler binds to the looper of the thread that builds this object, so messages run on
     * that thread. Code 222 is ignored, 333 reports a found host and 444 logs a failure.
     */
    private Handler handler = new Handler() {

        // Overriding dispatchMessage without calling super means Runnables posted to this handler
        // never run, and only msg.what is handled. The no-argument Handler constructor needs a
        // Looper on the building thread, so a NetTool must be created on such a thread, for
        // example the main thread.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 222:
                    break;

                case 333:
                    ToastUtil.show("eyenurse-box识别成功");
                    // substring(6) drops the first six characters of the IP string before logging.
                    Log.e("test", "扫描到主机：" + ((String) msg.obj).substring(6));
                    break;

                case 444:
                    Log.e("test", "扫描失败：" + ((String) msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    // 向服务端发送Socket信息
    public String sendMsg(String IP, final String string) {
        String response = null;
        Socket socket = null;
        try {

            // Connects and then reads with no timeout, so this can block for a long time. On
            // Android the main thread is not allowed to do network I/O, so this must be called
            // from a worker thread.
            socket = new Socket(IP, SERVERPORT);
            // 获取输出流，向服务器端发送一条消息
            PrintWriter writer = new PrintWriter(socket.getOutputStream());
            writer.println(string);
            // PrintWriter buffers its output. Without the flush the line might never be sent, and
            // readUTF would wait for a reply that never comes.
            writer.flush();

            // 读取从服务器端返回的信息
            DataInputStream dis = new DataInputStream(
                    socket.getInputStream());
            // readUTF expects a two-byte length prefix followed by modified UTF-8, so the server
            // must reply in DataOutputStream.writeUTF form, not as a plain line. Any failure
            // leaves response as null.
            response = dis.readUTF();
            System.out.println("server 返回信息：" + response);
            // Code 222 is ignored by the handler, so the return value is the only way the caller
            // gets the reply.
            Message m = Message.obtain(handler, 222, response);
            m.sendToTarget();
        } catch (Exception e) {
            // A failed connect, an early end of stream and a malformed reply all end up here with
            // the same message.
            System.out.println("You are trying to connect to an unknown host!");
        } finally {
            // 关闭资源
            if (socket != null) {
                // Closing the socket also closes the writer's and reader's underlying streams.
                try {
                    socket.close(); // 关闭Socket
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Starts one thread per host, 1 to 255, all at once, and returns without waiting. Results
     * arrive later through the handler and EventBus.
     */
    public void scan() {
        // This call also sets locAddressFull through getLocAddress, so it must finish before the
        // threads start, since they read that field.
        locAddress = getLocAddrIndex();// 获取本地ip前缀
        // An empty prefix means getLocAddress found no address to use, and the scan stops before
        // starting any thread.
        if (locAddress.equals("")) {
            Log.e("test", "扫描失败请检查wifi网络");
            return;
        }

        for (int i = 1; i < 256; i++) {
            // The anonymous Runnable can only capture a final local, and i keeps changing, so each
            // thread gets its own copy.
            final int finalI = i;
            new Thread(new Runnable() {
                public void run() {
                    String ip = locAddress + finalI;
                    // Skips any candidate whose text appears inside the full local address, so the
                    // scan does not probe itself.
                    if (!locAddressFull.contains(ip)) {
                        String smbUrl = "smb://" + ip + "/share/";
                        try {
                            // exists() makes a blocking SMB request to the host. A refusal or
                            // timeout either returns false or throws, and both are logged as a
                            // failed IP.
                            if (new SmbFile(smbUrl).exists()) {
                                // Every host that answers overwrites this shared field, so when
                                // several hosts respond, the last thread to finish decides the
                                // value.
                                AppNetConfig.eyenurseBoxIp = ip;
                                Message m = Message.obtain(handler, 333, ip);
                                m.sendToTarget();

                                // The same USBCONNBOX event is also posted when getLocAddress
                                // finds no address, so subscribers cannot tell a found box from a
                                // missing connection by the event alone.
                                EventBus.getDefault().post(
                                        new CommonEvent("USBCONNBOX", "USBCONNBOX"));
                                Log.e("test", "最终选取的ip" + ip);
                            } else {
                                Log.e("test", "未成功的ip" + ip);
                            }
                        } catch (Exception e) {
                            Log.e("test", "未成功的ip" + ip);
                            e.printStackTrace();
                        }

                    }
                }
            }).start();
        }
    }

    // 得到本机ip
    public String getLocAddress() {
        // Returns an empty string when no interface qualifies or the interfaces cannot be listed.
        // In the empty case it also posts USBCONNBOX and shows a toast.
        String hostIp = "";
        List<String> adressesAvliable = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // Keeps only non-loopback IPv4 addresses. IPv6 host addresses fail the
                    // isIPv4Address check.
                    if (!ip.isLoopbackAddress() && isIPv4Address(ip.getHostAddress())) {
                        // Only non-loopback IPv4 addresses starting with 192.168 are candidates.
                        if (ip.getHostAddress().startsWith("192.168")) {
                            Log.e("test", "IP:" + ip.getHostAddress());
                            adressesAvliable.add(ip.getHostAddress());
                        }
                    }
                }
            }
            // Drops addresses in the 192.168.1 to 192.168.6 subnets. Removing while indexing
            // forward shifts the next element into the current index.
            if (adressesAvliable.size() > 0) {
                for (int i = 0; i < adressesAvliable.size(); i++) {
                    //192.168.1.xx   192.168.2.xx   192.168.3.xx
                    if (adressesAvliable.get(i).startsWith("192.168.1.")) {
                        adressesAvliable.remove(i);
                    } else if (adressesAvliable.get(i).startsWith("192.168.2.")) {
                        adressesAvliable.remove(i);
                    } else if (adressesAvliable.get(i).startsWith("192.168.3.")) {
                        adressesAvliable.remove(i);
                    } else if (adressesAvliable.get(i).startsWith("192.168.4.")) {
                        adressesAvliable.remove(i);
                    } else if (adressesAvliable.get(i).startsWith("192.168.5.")) {
                        adressesAvliable.remove(i);
                    } else if (adressesAvliable.get(i).startsWith("192.168.6.")) {
                        adressesAvliable.remove(i);
                    }
                }
            }
            if (adressesAvliable.size() > 0) {
                if (adressesAvliable.size() > 1) {
                    // If several 42.x or 43.x addresses are present, the last one in the list
                    // wins.
                    for (int i = 0; i < adressesAvliable.size(); i++) {
                        //首选usb共享的ip地址 xiaomi :192.168.42.129  小米6：192.168.43.1
                        if (adressesAvliable.get(i).contains("192.168.42.") || adressesAvliable.get(i).contains("192.168.43.")) {
                            hostIp = adressesAvliable.get(i);
                        }
                    }
                    //继续优化，如果手机同时开了热点和usb共享   192.168.43.1
                    if ("".equals(hostIp)) {
                        // With no stored CONNECTEDGIP, the first candidate is saved and used.
                        // Otherwise the stored one is removed and the first remaining candidate is
                        // used.
                        String connectIp = SPUtil.getString("CONNECTEDGIP", "");
                        if ("".equals(connectIp)) {
                            SPUtil.put("CONNECTEDGIP", adressesAvliable.get(0));
                            hostIp = adressesAvliable.get(0);
                        } else {
                            for (int j = 0; j < adressesAvliable.size(); j++) {
                                if (adressesAvliable.get(j).equals(connectIp)) {
                                    adressesAvliable.remove(j);
                                }
                            }
                            hostIp = adressesAvliable.get(0);
                        }
                    }
                } else {
                    hostIp = adressesAvliable.get(0);
                }
            } else {
                EventBus.getDefault().post(new CommonEvent("USBCONNBOX", "USBCONNBOX"));
                ToastUtil.showInCenter("请用数据线连接手机和小盒子，并开启USB网络共享");
            }
        } catch (SocketException ex) {
            // On this path hostIp stays empty, and unlike the no-candidate case, no USBCONNBOX
            // event or toast is produced.
            Log.e("", "获取本地ip地址失败");
            ex.printStackTrace();
        }
        // Kept so that scan threads can skip the local address.
        locAddressFull = hostIp;
        Log.e("test", "本机IP:" + hostIp);
        return hostIp;
    }

    private boolean isIPv4Address(final String input) {
        try {
            // The input is always a numeric address from getHostAddress, which getByName parses
            // directly without a DNS lookup.
            final InetAddress inetAddress = InetAddress.getByName(input);

            return (inetAddress instanceof Inet4Address);
        } catch (final UnknownHostException e) {
            return false;
        }
    }

    // 得到本机ip前缀
    public String getLocAddrIndex() {
        String str = getLocAddress();
        if (!str.equals("")) {
            return str.substring(0, str.lastIndexOf(".") + 1);
        }
        return "";
    }

    /**
     * 获取设备名
     *
     * @return
     */
    public String getLocDeviceName() {
        String device = "";
        device = Build.MODEL;
        return device;
    }
}
