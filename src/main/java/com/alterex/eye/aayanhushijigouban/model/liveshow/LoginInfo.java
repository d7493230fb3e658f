package com.alterex.eye.aayanhushijigouban.model.liveshow;

public class LoginInfo {
    private String sdkAppID;
    private String userID;
    private String userSig;
    private String userName;
    private String userAvatar;

    public String getSdkAppID() {
        return sdkAppID;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
