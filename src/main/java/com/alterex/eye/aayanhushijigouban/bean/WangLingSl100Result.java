/*
 * Wraps one response data string, which stays null if the key is absent.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class WangLingSl100Result {

    private String data;

    public String getData() {
        return data;
    }
}
