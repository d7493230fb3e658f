/*
 * Refund result holding an int error code and a message. Because error is an int, an absent code
 * reads as 0.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（refundByOrder 接口）
 */
public class ReturnMoneyBean {

    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
