/*
 * Reads only an int rtnCode; it reads 0 when absent.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON
 */
public class WenzhenQuestionModel {

    private int rtnCode;

    public int getRtnCode() {
        return rtnCode;
    }
}
