/*
 * Groups a live-room user's id, nickname and avatar; the constructor sets all three, and the
 * public fields stay writable afterwards.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

/**
 * 直播间里的用户：id、昵称、头像
 */
public class TCSimpleUserInfo {

    public String userid;
    public String nickname;
    public String avatar;

    public TCSimpleUserInfo(String userid, String nickname, String avatar) {
        this.userid = userid;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
