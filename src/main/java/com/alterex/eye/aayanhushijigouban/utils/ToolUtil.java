/*
 * Walks the device's network interfaces and returns the first non-loopback IPv4 address as text,
 * or an empty string if none is found or the lookup fails.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class ToolUtil {

    /**
     * 本机的 IPv4 地址（非回环），设备端按此地址连手机；没有网络时为空串
     */
    public static String getHostIP() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces, hence the
            // check.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 and loopback addresses are skipped; with several active networks the
                    // result is whichever comes first in enumeration order.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Lookup errors are logged and end in the empty-string result.
            e.printStackTrace();
        }
        return "";
    }
}
