/*
 * Read-only result of a login reply: two int flags, a token string and an id string, all filled
 * from outside and exposed through getters; absent int keys read as 0.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class NewLoginModel {

    private int flag;
    private int flagx;
    private String token;
    private String id;

    public int getFlag() {
        return flag;
    }

    public int getFlagx() {
        return flagx;
    }

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }
}
