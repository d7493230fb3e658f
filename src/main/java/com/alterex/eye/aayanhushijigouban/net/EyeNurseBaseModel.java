/*
 * A response envelope that maps rtnCode, rtnMsg and rtnData onto ApiResult's code, message and
 * data.
 */
package com.alterex.eye.aayanhushijigouban.net;

import com.zhouyou.http.model.ApiResult;

public class EyeNurseBaseModel<T> extends ApiResult<T> {

    @Override
    public int getCode() {
        return rtnCode;
    }

    @Override
    public String getMsg() {
        return rtnMsg;
    }

    @Override
    public T getData() {
        return rtnData;
    }

    @Override
    public boolean isOk() {
        // Only 2000 is success. For example, rtnCode 2001 makes isOk false even when rtnData is
        // present.
        return rtnCode == 2000;
    }

    int rtnCode;
    String rtnMsg;
    T rtnData;
}
