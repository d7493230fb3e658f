package com.alterex.eye.aayanhushijigouban.utils.trtc;

/**
 * 离线推送里带的 IM 消息信息（推送扩展字段 ext 的 entity）
 */
public class OfflineMessageBean {
    /** 1 表示聊天消息 */
    public int action;
    /** 发送者的 IM id */
    public String sender;
}
