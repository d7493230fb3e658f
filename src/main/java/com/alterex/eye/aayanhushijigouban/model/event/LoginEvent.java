/*
 * Carries login messages as enum constants. wxid is the only mutable state.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

/**
 * 登录相关的消息。每个常量只有一个实例，wxid（微信授权 code）在发送前设置。
 */
public enum LoginEvent {

    EYE_LOGIN_SUCCESS,//登录成功

    EYE_LOGOUT,//退出登录

    EYE_LOGIN_BY_WX,//微信授权回调

    EYE_SHARE_BY_WX,//微信分享回调

    EYE_SHARE_MONEY_BY_WX,//微信分享领奖回调

    EYE_DAY_SIGN_BY_WX,//签到分享回调

    IM_LOGIN_SUCCESS,//IM 登录成功

    IM_LOGIN_FAIL,//IM 登录失败

    UPDATE_USERINFO_FINISH;//用户信息更新完成

    /**
     * wxid lives on the shared constant, so a value set for one send is still there for every
     * later send of the same constant until it is overwritten.
     */
    private String wxid;

    public String getWxid() {
        return wxid;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }
}
