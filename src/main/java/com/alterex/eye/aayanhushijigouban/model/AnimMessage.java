/*
 * Carries one gift event to LPAnimationManager.addAnimalMessage. The four values are set once in
 * the constructor, since there are no setters, and showNext reads them for the avatar, the sender
 * name and the gift text.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 礼物动画消息：送礼人昵称、头像、礼物数量和礼物名称
 */
public class AnimMessage {

    private String userName;
    private String headUrl;
    private int giftNum;
    private String giftName;

    public AnimMessage(String userName, String headUrl, int giftNum, String giftName) {
        this.userName = userName;
        this.headUrl = headUrl;
        this.giftNum = giftNum;
        this.giftName = giftName;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftName() {
        return giftName;
    }
}
