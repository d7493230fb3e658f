/* Stand-in for Baidu mobile statistics' StatService (the served com.baidu.mobstat 4.0.7.6 lacks
   init(Context,String,String) and autoTrace(Context)): a statistics service that records and sends nothing.
   The web view's own clients stay as the caller set them. */
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class StatService {

    public static void init(Context context, String appKey, String channel) {
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void autoTrace(Context context) {
    }

    public static void closeTrace() {
    }

    public static void bindJSInterface(Context context, WebView webView, WebViewClient client) {
    }

    public static void trackWebView(Context context, WebView webView, WebChromeClient client) {
    }

    /**
     * Page time is not recorded here. Baidu's SDK pairs onPageStart with onPageEnd of the same
     * page name to measure time spent on it.
     */
    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
