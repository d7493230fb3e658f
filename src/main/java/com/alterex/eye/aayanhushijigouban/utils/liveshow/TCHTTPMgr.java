/*
 * Shared singleton that sends a JSON body by POST with one OkHttp client and returns the result
 * through Callback. All three public methods lead to post, which can add signature headers built
 * from the user id and token stored by setUserIdAndToken. OkHttp runs the call off the main
 * thread; every outcome, success or failure, is posted to mMainHandler, so Callback methods may
 * touch views. A null callback is allowed and simply drops the result.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

import android.os.Handler;
import android.os.Looper;

import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 直播业务接口的请求：POST json，回复的 json 整个交给 onSuccess，网络或解析失败走 onFailure；回调在主线程
 */
public class TCHTTPMgr {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final TCHTTPMgr INSTANCE = new TCHTTPMgr();

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only by signed requests; set them with setUserIdAndToken before the first
     * requestWithSign call.
     */
    private String mUserId = "";
    private String mToken = "";

    public static TCHTTPMgr getInstance() {
        return INSTANCE;
    }

    public void setUserIdAndToken(String userId, String token) {
        mUserId = userId;
        mToken = token;
    }

    public void request(String url, JSONObject body, Callback callback) {
        post(url, body.toString(), false, callback);
    }

    /**
     * 带签名的请求：Liteav-Sig = md5(token + body + userId)
     */
    public void requestWithSign(String url, JSONObject body, Callback callback) {
        post(url, body.toString(), true, callback);
    }

    /**
     * 眼护士服务器的直播接口，body 为 json 字符串
     */
    public void requestEye(String url, String body, Callback callback) {
        post(url, body, false, callback);
    }

    private void post(String url, String body, boolean sign, final Callback callback) {
        // RequestBody.create(String, MediaType) takes the content first; the body goes out as
        // UTF-8 JSON.
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(body, JSON));
        if (sign) {
            // The hash covers the exact body string that is sent, so the body must not be rebuilt
            // between signing and sending.
            builder.header("Liteav-UserId", mUserId).header("Liteav-Sig", TCUtils.md5(mToken + body + mUserId));
        }
        // enqueue returns at once; the callback below runs on an OkHttp worker thread.
        mClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Connection, timeout and cancel errors arrive here and are reported with code -1.
                deliverFailure(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx replies fail with the HTTP status and reason phrase, e.g. 500 and its
                // message; the body is not parsed.
                if (!response.isSuccessful()) {
                    deliverFailure(callback, response.code(), response.message());
                    return;
                }
                try {
                    // The body is read and parsed on the worker thread; a reply that is not a JSON
                    // object, such as an array or an HTML page, throws JSONException and becomes
                    // code -1.
                    final JSONObject json = new JSONObject(response.body().string());
                    // Only the parsed object crosses over to the main thread.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(json);
                            }
                        }
                    });
                } catch (JSONException e) {
                    deliverFailure(callback, -1, e.getMessage());
                }
            }
        });
    }

    /**
     * Network, HTTP and parse failures all go through here, so every error reaches the callback on
     * the main thread.
     */
    private void deliverFailure(final Callback callback, final int code, final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Both methods are always invoked on the main thread through mMainHandler.
     */
    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }
}
