/* Stand-in for okhttputils' GetBuilder (com.zhy:okhttputils is not served): a GET with the parameters in the
   query. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (String key : params.keySet()) {
            httpUrl.addQueryParameter(key, params.get(key));
        }
        return new RequestCall(requestBuilder().url(httpUrl.build()).get().build());
    }
}
