/*
 * Supplies a TLS socket factory and a hostname verifier that are meant to be set together when
 * building HTTPS clients. The factory's context has one X509TrustManager whose check methods
 * return without throwing, so every server certificate chain is accepted. The verifier returns
 * true for any host name.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 局域网内设备（如伟伦体征仪）的 https 用自签名证书，访问它们时接受任何证书和主机名
 */
public class SSLSocketClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            // Passing null key managers to init means no client certificate is offered during the
            // handshake.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    // An empty array, so no accepted issuers are advertised to the peer.
                    return new X509Certificate[0];
                }
            }}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // NoSuchAlgorithmException and KeyManagementException are wrapped as unchecked, so
            // callers need no try block.
            throw new RuntimeException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
    }
}
