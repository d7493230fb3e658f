/*
 * GET request whose three execute overloads all parse the response as an EyeNurseBaseModel
 * envelope. Success is decided by rtnCode, and callers receive only the unwrapped data.
 * HttpManager.eyeGet creates it.
 */
package com.alterex.eye.aayanhushijigouban.net;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class EyeGetRequest extends GetRequest {

    public EyeGetRequest(String url) {
        super(url);
    }

    @Override
    public <T> Observable<T> execute(Type type) {
        // The empty braces make an anonymous subclass, which keeps EyeNurseBaseModel<T> in its
        // generic superclass where the library can read the envelope type by reflection. Without
        // them, erasure would lose that type argument.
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
        // In callback form the proxy wraps the caller's CallBack with the same envelope, and the
        // returned Disposable cancels the call.
        return super.execute(new CallBackProxy<EyeNurseBaseModel<T>, T>(callBack) {
        });
    }
}
