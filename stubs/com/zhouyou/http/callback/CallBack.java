/* Stand-in for RxEasyHttp's CallBack (com.zhouyou:rxeasyhttp is not served): receives one request's
   result on the main thread. The type argument of the caller's subclass tells the request what to parse. */
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Only onError and onSuccess here; RxEasyHttp's CallBack also declares onStart and onCompleted.
 */
public abstract class CallBack<T> {

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /** The T of the caller's subclass (e.g. String for new SimpleCallBack<String>(){}); String when unknown. */
    public Type getType() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) && type instanceof Class && type != Object.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class || arg instanceof ParameterizedType) {
                return arg;
            }
        }
        return String.class;
    }
}
