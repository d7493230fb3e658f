/*
 * POST counterpart of GuoziGetRequest, returned by HttpManager.post. All three execute overloads
 * decode an EyeGuoziBaseModel envelope, judge success by error == -1, and pass on only the data.
 */
package com.alterex.eye.aayanhushijigouban.net;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class GuoziPostRequest extends PostRequest {
    public GuoziPostRequest(String url) {
        super(url);
    }

    @Override
    public <T> Observable<T> execute(Type type) {
        // Anonymous subclass, so the library can read EyeGuoziBaseModel<T> from the generic
        // superclass at runtime instead of losing it to erasure.
        return super.execute(new CallClazzProxy<EyeGuoziBaseModel<T>, T>(type) {
        });
    }

    @Override
    public <T> Observable<T> execute(Class<T> clazz) {
        return super.execute(new CallClazzProxy<EyeGuoziBaseModel<T>, T>(clazz) {
        });
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        // The callback style uses the same envelope, and the returned Disposable cancels the
        // request.
        return super.execute(new CallBackProxy<EyeGuoziBaseModel<T>, T>(callBack) {
        });
    }
}
