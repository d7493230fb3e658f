/*
 * One-time setup of the global EasyHttp client with the base URL, debug logging, timeouts,
 * retries, cache settings, the shared params object and CommonParamsInterceptor. Requests built
 * through HttpManager run on the client that init configures.
 */
package com.alterex.eye.aayanhushijigouban.net;

import android.app.Application;

import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

public class HttpClientUtils {

    HttpHeaders mHeaders = new HttpHeaders();

    /**
     * 项目参数
     */
    private static HttpParams params=new HttpParams();

    public static void init(Application context) {

        // Initialises the library with the application context before the chained settings below
        // are applied.
        EasyHttp.init(context);//默认初始化

        // Each timeout is 60 * 1000 = 60000 ms, and a failed call is retried up to 3 times, 500 ms
        // apart. The disk cache cap is 100 * 1024 * 1024 = 104857600 bytes, although NO_CACHE is
        // the mode set.
        EasyHttp.getInstance()
                .setBaseUrl(baseUrl)//设置全局URL
                .debug("eYenurse_NET", true) // debug:设置调试模式; tag:打印时的tag
                .setReadTimeOut(60 * 1000)//全局的读取超时时间
                .setWriteTimeOut(60 * 1000)//全局的写入超时时间
                .setConnectTimeout(60 * 1000)//全局的连接超时时间
                .setRetryCount(3)//设置超时重试次数

                .setRetryDelay(500)//每次延时500ms重试

                .setCacheMode(CacheMode.NO_CACHE)//设置缓存模式
                .setCacheTime(-1L)//缓存时间
                .setCacheDiskConverter(new SerializableDiskConverter())//默认缓存使用序列化
                .setCacheMaxSize(100 * 1024 * 1024)//设置缓存大小

                .setCacheVersion(1)//缓存版本 用于缓存升级

                .addCommonParams(params)

                .addInterceptor(new CommonParamsInterceptor());//动态添加公共参数
    }

    /**
     * 设置接口的url
     */
    public static String baseUrl =  AppNetConfig.gzkjBaseUrl;
}
