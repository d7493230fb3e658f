/* Stand-in for RxEasyHttp's ApiDns (com.zhouyou:rxeasyhttp is not served): an OkHttp Dns that resolves
   through the system resolver. */
package com.zhouyou.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class ApiDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
