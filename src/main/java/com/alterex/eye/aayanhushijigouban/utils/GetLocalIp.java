/*
 * Scans every network interface and returns the first non-loopback IPv4 address whose text starts
 * with a prefix, so the two public methods differ only in the prefix they pass to the shared
 * search.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.socks.library.KLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机在局域网（热点、路由器）里的 IPv4 地址
 */
public class GetLocalIp {

    private GetLocalIp() {
    }

    /**
     * 第一个非回环的 IPv4 地址，没有时为 ""
     */
    public static String getHostIP() {
        return findIPv4("");
    }

    /**
     * 192.168 网段的 IPv4 地址，没有时为 ""
     */
    public static String getHostIP192Dot168() {
        return findIPv4("192.168.");
    }

    /**
     * An empty prefix matches any address, while "192.168." keeps only that range; among several
     * matches, the first in enumeration order wins.
     */
    private static String findIPv4(String prefix) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress ip : Collections.list(nif.getInetAddresses())) {
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address && ip.getHostAddress().startsWith(prefix)) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and falls through to the empty-string result, so callers
            // never see it.
            KLog.e("GetLocalIp", "获取本地ip地址失败：" + e.getMessage());
        }
        return "";
    }
}
