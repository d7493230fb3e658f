/* Stand-in for RxEasyHttp's BaseRequest (com.zhouyou:rxeasyhttp is not served): URL (relative ones go after
   EasyHttp's base URL), parameters, headers and timeouts (ms) of one request; sends it through EasyHttp's
   OkHttp client on an io thread, retrying timeouts and refused connections, and parses the reply into the
   ApiResult envelope with Gson. */
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Gson GSON = new Gson();

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private long readTimeOut;
    private long connectTimeout;

    public BaseRequest(String url) {
        this.url = url;
        // Only EasyHttp's common parameters are added here; the library's constructor also adds
        // its common headers and default Accept-Language and User-Agent headers.
        params.put(EasyHttp.getInstance().getCommonParams());
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    public R connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    /** The okhttp request: method, body and query come from the subclass. */
    protected abstract Request buildRequest(HttpUrl.Builder url, Request.Builder builder);

    public <T> Observable<T> execute(Class<T> clazz) {
        return execute(new CallClazzProxy<ApiResult<T>, T>(clazz) {
        });
    }

    public <T> Observable<T> execute(Type type) {
        return execute(new CallClazzProxy<ApiResult<T>, T>(type) {
        });
    }

    public <T> Disposable execute(CallBack<T> callBack) {
        return execute(new CallBackProxy<ApiResult<T>, T>(callBack) {
        });
    }

    public <T> Observable<T> execute(CallClazzProxy<? extends ApiResult<T>, T> proxy) {
        return this.<T>result(proxy.getResultClass(), proxy.getCallType()).map(result -> {
            if (result.getData() == null) {
                throw new ApiException("data is null", null, result.getCode());
            }
            return result.getData();
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Disposable execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        CallBack<T> callBack = proxy.getCallBack();
        // Only onSuccess and onError are called here; the library's subscriber also calls the
        // callback's onStart before the request and onCompleted after it.
        return this.<T>result(proxy.getResultClass(), callBack.getType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callBack.onSuccess(result.getData()), e -> callBack.onError((ApiException) e));
    }

    /**
     * The reply parsed as envelope&lt;dataType&gt;, failing with an ApiException when the envelope is not ok.
     * A String data type gets the whole body as data, unchecked: the callers read the envelope themselves.
     */
    private <T> Observable<ApiResult<T>> result(Class<?> envelope, Type dataType) {
        return body().map(body -> {
            ApiResult<T> result;
            if (dataType == String.class) {
                result = new ApiResult<>();
                result.setData((T) body);
                return result;
            }
            try {
                result = GSON.fromJson(body, TypeToken.getParameterized(envelope, dataType).getType());
            } catch (RuntimeException e) {
                throw new ApiException("reply could not be parsed: " + e.getMessage(), e, ApiException.PARSE_ERROR);
            }
            if (result == null) {
                throw new ApiException("empty reply", null, ApiException.PARSE_ERROR);
            }
            if (!result.isOk()) {
                throw new ApiException(result.getMsg(), null, result.getCode());
            }
            return result;
        }).onErrorResumeNext((Throwable e) -> Observable.error(e instanceof ApiException ? e
                : new ApiException(e.getMessage(), e, e instanceof IOException ? ApiException.NETWORD_ERROR : ApiException.UNKNOWN)));
    }

    private Observable<String> body() {
        return Observable.<String>create(emitter -> {
          try {
            EasyHttp http = EasyHttp.getInstance();
            OkHttpClient.Builder clientBuilder = http.getOkHttpClient().newBuilder();
            if (readTimeOut > 0) clientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (connectTimeout > 0) clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            OkHttpClient client = clientBuilder.build();
            HttpUrl httpUrl = url.startsWith("http") ? HttpUrl.get(url) : HttpUrl.get(http.getBaseUrl()).resolve(url);
            Request.Builder builder = new Request.Builder();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) builder.header(e.getKey(), e.getValue());
            }
            Request request = buildRequest(httpUrl.newBuilder(), builder);
            for (int attempt = 0; ; attempt++) {
                Call call = client.newCall(request);
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        throw new ApiException("HTTP " + response.code() + " " + response.message(), null, response.code());
                    }
                    emitter.onNext(text);
                    emitter.onComplete();
                    return;
                } catch (SocketTimeoutException | ConnectException e) {
                    if (attempt >= http.getRetryCount() || emitter.isDisposed()) throw e;
                    Thread.sleep(http.getRetryDelay());
                }
            }
          } catch (Exception e) {
            emitter.tryOnError(e); // no crash when the caller has already disposed
          }
        }).subscribeOn(Schedulers.io());
    }
}
