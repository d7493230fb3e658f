/*
 * GET request that parses every response as an EyeGuoziBaseModel, where only error == -1 is
 * success, and delivers the unwrapped data. HttpManager.get and getjgb return this type, adding an
 * Authentication header when a token is available.
 */
package com.alterex.eye.aayanhushijigouban.net;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class GuoziGetRequest extends GetRequest {
    public GuoziGetRequest(String url) {
        super(url);
    }

    @Override
    public <T> Observable<T> execute(Type type) {
        // The empty anonymous subclass records EyeGuoziBaseModel<T> in its generic superclass, so
        // the envelope type survives erasure for the library to read.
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
        // The callback variant wraps the caller's CallBack with the same EyeGuoziBaseModel
        // envelope and returns a Disposable that cancels it.
        return super.execute(new CallBackProxy<EyeGuoziBaseModel<T>, T>(callBack) {
        });
    }
}
