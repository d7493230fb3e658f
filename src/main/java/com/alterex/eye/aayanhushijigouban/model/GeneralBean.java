/*
 * Holds an int error, a msg and data kept as a raw String. error reads as 0 when never set.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON
 */
public class GeneralBean {

    private int error;
    private String msg;
    private String data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
