/* Stand-in for RxEasyHttp's BaseDynamicInterceptor (com.zhouyou:rxeasyhttp is not served): an OkHttp
   interceptor that hands each request's parameters (the form fields of a form POST, else the query) to
   dynamic(..) and sends what it returns. */
package com.zhouyou.http.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseDynamicInterceptor implements Interceptor {
    /** Per thread: one interceptor serves requests running at the same time on different threads. */
    private final ThreadLocal<HttpUrl> currentUrl = new ThreadLocal<>();

    /** The URL of the request being intercepted, for dynamic(..). */
    public HttpUrl getHttpUrl() {
        return currentUrl.get();
    }

    public abstract TreeMap<String, String> dynamic(TreeMap<String, String> dynamicMap);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        currentUrl.set(httpUrl);
        TreeMap<String, String> map = new TreeMap<>();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                map.put(body.name(i), body.value(i));
            }
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> e : dynamic(map).entrySet()) {
                builder.add(e.getKey(), e.getValue());
            }
            return chain.proceed(request.newBuilder().method(request.method(), builder.build()).build());
        }
        for (String name : httpUrl.queryParameterNames()) {
            map.put(name, httpUrl.queryParameter(name));
        }
        HttpUrl.Builder builder = httpUrl.newBuilder().query(null);
        for (Map.Entry<String, String> e : dynamic(map).entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }
}
