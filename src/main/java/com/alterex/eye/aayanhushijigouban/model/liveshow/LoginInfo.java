/*
 * Plain holder for live-room login values; callers set the public fields directly.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

/**
 * 直播房间（MLVB）登录信息
 */
public class LoginInfo {

    public long sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;
}
