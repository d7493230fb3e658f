/*
 * Holds one int flag per points task, covering check-in, training, profile completion, login,
 * real-name verification, sharing, purchase, feedback, daily video and quizzes, each read and
 * written through a plain getter and setter.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

public class EveryIntegralModel {
    /**
     * Every flag starts at 0 and no setter checks its argument, so any int value is stored as
     * given.
     */
    private int isMark;     //每日打卡
    private int isTrain;    //每日训练
    private int isSetUserInfo; //完善信息
    private int isLogin;        //登录 每日登录
    private int isAuthentication;  //实名认证
    private int isShare;           //分享
    private int isBuy;             //购买商品或确认收货了
    /**
     * The lower-case f carries into the accessor names getIsfeedback and setIsfeedback, so code
     * that finds them by name must match it.
     */
    private int isfeedback;         //意见反馈
    private int isDayPlay;          //天天视频
    private int isASign;            //做题

    /**
     * Accessors follow a different order from the fields, but each pair still reads and writes
     * only its own field.
     */
    public int getIsMark() {
        return isMark;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsTrain() {
        return isTrain;
    }

    public void setIsTrain(int isTrain) {
        this.isTrain = isTrain;
    }

    public int getIsSetUserInfo() {
        return isSetUserInfo;
    }

    public void setIsSetUserInfo(int isSetUserInfo) {
        this.isSetUserInfo = isSetUserInfo;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIsfeedback() {
        return isfeedback;
    }

    public void setIsfeedback(int isfeedback) {
        this.isfeedback = isfeedback;
    }

    public int getIsDayPlay() {
        return isDayPlay;
    }

    public void setIsDayPlay(int isDayPlay) {
        this.isDayPlay = isDayPlay;
    }

    public int getIsASign() {
        return isASign;
    }

    public void setIsASign(int isASign) {
        this.isASign = isASign;
    }
}
