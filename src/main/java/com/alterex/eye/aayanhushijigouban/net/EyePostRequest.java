/*
 * POST counterpart of EyeGetRequest. Each execute overload unwraps an EyeNurseBaseModel envelope,
 * succeeds only on rtnCode 2000, and hands callers the inner data. HttpManager.eyePost creates it.
 */
package com.alterex.eye.aayanhushijigouban.net;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class EyePostRequest extends PostRequest {

    public EyePostRequest(String url) {
        super(url);
    }

    @Override
    public <T> Observable<T> execute(Type type) {
        // The anonymous subclass keeps EyeNurseBaseModel<T> in its generic superclass so the
        // library's reflection can find the envelope type. Dropping the braces would let erasure
        // remove it.
        return super.execute(new CallClazzProxy<EyeNurseBaseModel<T>, T>(type) {
        });
    }

    @Override
    public <T> Observable<T> execute(Class<T> clazz) {
        return super.execute(new CallClazzProxy<EyeNurseBaseModel<T>, T>(clazz) {
        });
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        // Applies the same envelope to callback-style calls, and the returned Disposable cancels
        // the request.
        return super.execute(new CallBackProxy<EyeNurseBaseModel<T>, T>(callBack) {
        });
    }
}
