/* Stand-in for RxEasyHttp's ApiResult (com.zhouyou:rxeasyhttp is not served): the server's reply envelope
   {code, msg, data} that Gson fills; subclasses read other keys. */
package com.zhouyou.http.model;

public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isOk() {
        return code == 0;
    }
}
