/*
 * Finds the phone's IPv4 address on a USB-tethering (rndis) interface, then probes hosts on that
 * address's last-octet range at the same time, one thread per address. getLocAddrIndex calls
 * getLocAddress, which stores the full address in locAddressFull. It returns the prefix that scan
 * and gainAllIp append 1 to 255 to, and the worker threads read locAddress and locAddressFull
 * while they run. scan looks for an SMB file on each host; on a hit it stores the address in
 * AppNetConfig.eyenurseBoxIp, posts message 333 to the handler and posts a USBCONNBOX event.
 * gainAllIp instead records ping replies in the static pingMap, and sendMsg exchanges one request
 * and one reply with a host over TCP.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.hutool.core.io.IoUtil;

import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import jcifs.smb.SmbFile;

import org.greenrobot.eventbus.EventBus;

//当网络不好的情况下，就可能扫不到了，就可能不准确。
//wifi方式，用smb和宝箱通信
public class NetToolPing {
    private Context ctx;
    /*** 服务端口号 ***/
    private int SERVERPORT = 8888;
    /**
     * Full local address written by getLocAddress and empty until the first lookup. Scan threads
     * skip every candidate whose text occurs inside it, the phone's own address among them.
     */
    private String locAddressFull = "";
    /**
     * Prefix ending in a dot, such as "192.168.42.", set again by each scan or gainAllIp call.
     * Threads read it only when they run, so a later call changes the prefix that not-yet-run
     * threads use.
     */
    private String locAddress;
    private int j;
    private Runtime run = Runtime.getRuntime();// 获取当前运行环境，来执行ping，相当于windows的cmd
    private Process proc = null;
    private String ping = "ping -c 1 -w 0.5 ";// 其中 -c 1为发送的次数，-w 表示发送后等待响应的时间

    public NetToolPing(Context context) {
        ctx = context;
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs NetToolPing, and that thread must have one. Worker threads post here so the toast
     * runs on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // 222 comes from sendMsg with the server reply and is ignored.
                case 222:
                    break;

                // 333 carries the found host address from scan.
                case 333:
                    ToastUtil.show("eyenurse-box识别成功");
                    Log.e("testips", "扫描到主机：" + ((String) msg.obj).substring(6));
                    break;

                case 444:
                    Log.e("testips", "扫描失败：" + ((String) msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    // 向服务端发送Socket信息
    public String sendMsg(String IP, final String string) {
        // Connects to IP on SERVERPORT, sends string plus a line separator, and blocks until the
        // host answers with one readUTF string (a two-byte length, then modified UTF-8). Any
        // failure is caught and yields null: a refused connection, a reply in another format, or
        // the platform exception for network use on the main thread.
        String response = null;
        Socket socket = null;
        try {

            socket = new Socket(IP, SERVERPORT);
            // 获取输出流，向服务器端发送一条消息
            PrintWriter writer = new PrintWriter(socket.getOutputStream());
            writer.println(string);
            // PrintWriter buffers, so without this flush the request may never leave while readUTF
            // waits for the reply.
            writer.flush();

            // 读取从服务器端返回的信息
            DataInputStream dis = new DataInputStream(
                    socket.getInputStream());
            response = dis.readUTF();
            System.out.println("server 返回信息：" + response);
            Message m = Message.obtain(handler, 222, response);
            m.sendToTarget();
        } catch (Exception e) {
            System.out.println("You are trying to connect to an unknown host!");
        } finally {
            // 关闭资源
            if (socket != null) {
                try {
                    // Closing the socket also closes the streams wrapped around it.
                    socket.close(); // 关闭Socket
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Static and synchronized, shared by all instances and never cleared, so entries from earlier
     * scans stay. Values are only ever "true"; hosts that do not reply get no key.
     */
    public static Hashtable<String, String> pingMap = new Hashtable<>();

    /**
     * Starts 255 ping threads for prefix.1 to prefix.255 and does not wait for them. The loop
     * below logs whatever pingMap holds at that moment, which can include hosts from earlier
     * calls. With no rndis address it only logs and returns.
     */
    public void gainAllIp() throws Exception {
        locAddress = getLocAddrIndex();// 获取本地ip前缀
        if (locAddress.equals("")) {
            Log.e("testips", "扫描失败请检查wifi网络");
            return;
        }
        for (int i = 1; i <= 255; i++) {
            String ip = locAddress + i;
            new PingIpThread(ip).start();
        }
        for (String key : pingMap.keySet()) {
            if (pingMap.get(key).equals("true")) {
                Log.e("testips", "ping" + key);
            }
        }
    }


    class PingIpThread extends Thread {
        public String ip;

        public PingIpThread(String ip) {
            this.ip = ip;
        }

        public void run() {
            try {
                System.out.println("尝试ping IP:" + ip);
                // -c 1 sends a single echo request. The output is decoded as GBK.
                Process p = Runtime.getRuntime().exec("ping -c 1 " + ip);
                InputStream in = p.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(in);
                BufferedReader bReader = new BufferedReader(inputStreamReader);
                // Reads all output until the ping process closes it, so each thread lives as long
                // as its ping. GBK decoding leaves the ASCII English reply texts unchanged.
                String line = IoUtil.read(in, "GBK");
                if (line != null && !line.equals("")) {
                    Log.e("testip", "line" + line);
                    // A host counts as reachable only when "来自", "Reply from" or "bytes from"
                    // appears after the first character of the output. No entry is written for
                    // hosts that do not reply.
                    if (line.indexOf("来自") > 0 || line.indexOf("Reply from") > 0
                            || line.indexOf("bytes from") > 0) {
                        pingMap.put(ip, "true");
                    }
                }
            } catch (IOException e) {
                // If exec cannot start ping, the host simply gets no entry.
                e.printStackTrace();
            }

        }
    }


    /**
     * Probes prefix.1 through prefix.255 with one thread each and returns at once. Results arrive
     * through AppNetConfig.eyenurseBoxIp, message 333 and a USBCONNBOX event. When several hosts
     * answer, each posts its own event, and the last thread to write sets the stored address.
     */
    public void scan() {
        locAddress = getLocAddrIndex();// 获取本地ip前缀
        if (locAddress.equals("")) {
            Log.e("testips", "扫描失败请检查wifi网络");
            return;
        }

        for (int i = 1; i < 256; i++) {
            final int finalI = i;
            new Thread(new Runnable() {
                public void run() {
                    String ip = locAddress + finalI;
                    if (!locAddressFull.contains(ip)) {
                        String smbUrl = "smb://" + ip + ConstantValue.SMB_FILE_NAME_CANBEUSE;
                        try {
                            // exists() performs the SMB request. A missing file and any exception,
                            // such as a timeout or a host without SMB, are both treated as not
                            // found.
                            if (new SmbFile(smbUrl).exists()) {
                                AppNetConfig.eyenurseBoxIp = ip;
                                Message m = Message.obtain(handler, 333, ip);
                                m.sendToTarget();

                                EventBus.getDefault().post(
                                        new CommonEvent("USBCONNBOX", "USBCONNBOX"));
                                Log.e("testips", "最终选取的ip" + ip);
                            } else {
                                Log.e("testips", "未成功的ip" + ip);
                            }
                        } catch (Exception e) {
                            Log.e("testips", "未成功的ip" + ip);
                            e.printStackTrace();
                        }

                    }
                }
            }).start();
        }
    }

    /**
     * 分成3段，三段都有线程，这样测试就不会那么慢了
     *
     * @param startIndex
     */
    public void scan(int startIndex) {
        // Each call repeats the interface lookup, so three calls with no rndis address give three
        // toasts and three events.
        locAddress = getLocAddrIndex();// 获取本地ip前缀
        if (locAddress.equals("")) {
            Log.e("testips", "扫描失败请检查wifi网络");
            return;
        }
        // startIndex picks a slice of the range: 0 gives 1–89, 1 gives 90–179, 2 gives 180–255.
        // Any other value keeps the defaults and scans 1–255.
        int start = 1;
        int end = 256;
        if (startIndex == 0) {
            end = 90;
        } else if (startIndex == 1) {
            end = 180;
            start = 90;
        } else if (startIndex == 2) {
            start = 180;
        }

        // end is exclusive, so the three slices meet without overlap: 89 then 90, 179 then 180.
        for (int i = start; i < end; i++) {
            final int finalI = i;
            new Thread(new Runnable() {
                public void run() {
                    String ip = locAddress + finalI;
                    if (!locAddressFull.contains(ip)) {
                        String smbUrl = "smb://" + ip + ConstantValue.SMB_FILE_NAME_CANBEUSE;
                        try {
                            if (new SmbFile(smbUrl).exists()) {
                                AppNetConfig.eyenurseBoxIp = ip;
                                Message m = Message.obtain(handler, 333, ip);
                                m.sendToTarget();

                                EventBus.getDefault().post(
                                        new CommonEvent("USBCONNBOX", "USBCONNBOX"));
                                Log.e("testips", "最终选取的ip" + ip);
                            } else {
                                Log.e("testips", "未成功的ip" + ip);
                            }
                        } catch (Exception e) {
                            Log.e("testips", "未成功的ip" + ip);
                            e.printStackTrace();
                        }

                    }
                }
            }).start();
        }
    }

    // 得到本机ip
    public String getLocAddress() {
        // Picks one address from the non-loopback IPv4 addresses of interfaces whose names start
        // with "rndis", stores it in locAddressFull and returns it. It returns "" when no
        // candidate is left or the interface list cannot be read.
        String hostIp = "";
        List<String> adressesAvliable = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            // getNetworkInterfaces may return null when the device reports no interfaces, hence
            // the null check.
            while (en != null && en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // The host string is parsed again to keep IPv4 only, so IPv6 addresses on the
                    // same interface are dropped.
                    if (!ip.isLoopbackAddress() && isIPv4Address(ip.getHostAddress())) {
                        // 只取USB共享(rndis)网卡的ip
                        if (nif.getName().startsWith("rndis")) {
                            Log.e("testips", "IP:" + nif.getName() + ip.getHostAddress());
                            adressesAvliable.add(ip.getHostAddress());
                        }
                    }
                }
            }
            if (adressesAvliable.size() > 0) {
                // Each entry this loop visits that starts with 192.168.1. through 192.168.6. is
                // removed from the candidates.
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
                    // With two or more candidates, the last one in 192.168.42. or 192.168.43.
                    // wins, since the loop keeps overwriting hostIp.
                    for (int i = 0; i < adressesAvliable.size(); i++) {
                        //首选usb共享的ip地址 xiaomi :192.168.42.129  小米6：192.168.43.1
                        if (adressesAvliable.get(i).contains("192.168.42.") || adressesAvliable.get(i).contains("192.168.43.")) {
                            hostIp = adressesAvliable.get(i);
                        }
                    }
                    //继续优化，如果手机同时开了热点和usb共享   192.168.43.1
                    if ("".equals(hostIp)) {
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
                    // A single candidate is used as is, without consulting CONNECTEDGIP.
                    hostIp = adressesAvliable.get(0);
                }
            } else {
                // No candidate: the same USBCONNBOX event that a found box sends is posted, with a
                // centered toast asking the user to connect the cable and turn on USB tethering,
                // and hostIp stays "".
                EventBus.getDefault().post(new CommonEvent("USBCONNBOX", "USBCONNBOX"));
                ToastUtil.showInCenter("请用数据线连接手机和小盒子，并开启USB网络共享");
            }
        } catch (SocketException ex) {
            Log.e("testips", "获取本地ip地址失败");
            ex.printStackTrace();
        }
        // Set even when empty, which resets the text that scan threads compare against.
        locAddressFull = hostIp;
        Log.e("testips", "本机IP:" + hostIp);
        return hostIp;
    }

    /**
     * A numeric literal is parsed without a DNS query, so this tells IPv4 text from IPv6 text. An
     * unparseable string counts as not IPv4.
     */
    private boolean isIPv4Address(final String input) {
        try {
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
