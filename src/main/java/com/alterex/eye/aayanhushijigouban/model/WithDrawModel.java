/*
 * Models a withdrawal result with error and msg, both read-only strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（WITHDRAW_MONRY 接口）
 */
public class WithDrawModel {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
