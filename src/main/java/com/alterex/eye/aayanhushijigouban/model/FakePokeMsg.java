/*
 * Holds nickname, headimgurl, text and username for one message. Each getter returns exactly what
 * its setter last stored, null included. A new instance has all four fields null until each setter
 * is called.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class FakePokeMsg {

    private String nickname;
    private String headimgurl;
    private String text;
    private String username;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
