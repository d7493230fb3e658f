/* Stand-in for RxEasyHttp's CallClazzProxy (com.zhouyou:rxeasyhttp is not served): the data type R and,
   through the type arguments of an anonymous subclass, the ApiResult envelope the reply comes in. */
package com.zhouyou.http.callback;

import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CallClazzProxy<T extends ApiResult<R>, R> {
    private final Type type;

    public CallClazzProxy(Type type) {
        this.type = type;
    }

    public Type getCallType() {
        return type;
    }

    public Class<?> getResultClass() {
        return envelopeOf(getClass());
    }

    static Class<?> envelopeOf(Class<?> proxyClass) {
        Type sup = proxyClass.getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            Type t = ((ParameterizedType) sup).getActualTypeArguments()[0];
            if (t instanceof ParameterizedType) {
                t = ((ParameterizedType) t).getRawType();
            }
            if (t instanceof Class) {
                return (Class<?>) t;
            }
        }
        return ApiResult.class;
    }
}
