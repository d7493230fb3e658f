/*
 * Holds a reply whose data is a plain list of strings. error is a boxed Integer, so it stays null
 * when the key is missing instead of becoming 0.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON
 */
public class CountOrdersBean {

    private List<String> data;
    private Integer error;
    private String msg;

    public List<String> getData() {
        return data;
    }

    public Integer getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
