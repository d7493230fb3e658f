/* Stand-in for okhttputils' GetBuilder (com.zhy:okhttputils is not served): a GET of the URL. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/**
 * No query parameters here; okhttputils' GetBuilder has addParams.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(requestBuilder().get().build());
    }
}
