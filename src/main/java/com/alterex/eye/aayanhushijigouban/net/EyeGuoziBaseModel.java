/*
 * A response envelope whose integer field error is the result code, and only error == -1 counts as
 * success. Message and data come from ApiResult unchanged.
 */
package com.alterex.eye.aayanhushijigouban.net;

import com.zhouyou.http.model.ApiResult;

public class EyeGuoziBaseModel<T> extends ApiResult<T> {

    @Override
    public int getCode() {
        return error;
    }

    @Override
    public boolean isOk() {
        return error == -1;
    }

    int error;
}
