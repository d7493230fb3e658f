/* Stand-in for RxEasyHttp's CallBackProxy (com.zhouyou:rxeasyhttp is not served): wraps a CallBack<R> and
   names, through the type arguments of an anonymous subclass, the ApiResult envelope the reply comes in. */
package com.zhouyou.http.callback;

import com.zhouyou.http.model.ApiResult;

public abstract class CallBackProxy<T extends ApiResult<R>, R> {
    private final CallBack<R> callBack;

    public CallBackProxy(CallBack<R> callBack) {
        this.callBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return callBack;
    }

    /** The envelope class: the raw T of the anonymous subclass, ApiResult when it cannot be read. */
    public Class<?> getResultClass() {
        return CallClazzProxy.envelopeOf(getClass());
    }
}
