/* Stand-in for RxEasyHttp's GetRequest (com.zhouyou:rxeasyhttp is not served): a GET with the parameters in
   the query. */
package com.zhouyou.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest(HttpUrl.Builder url, Request.Builder builder) {
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.url(url.build()).get().build();
    }
}
