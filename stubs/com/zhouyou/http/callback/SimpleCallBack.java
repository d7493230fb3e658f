/* Stand-in for RxEasyHttp's SimpleCallBack (com.zhouyou:rxeasyhttp is not served): the CallBack callers
   subclass with onSuccess(T) and onError(ApiException). */
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}
