/*
 * Immutable view-model for one message: it wraps the SDK message and caches the sender, the self
 * flag, the time in seconds and the display content chosen by its creator.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 聊天界面的一条消息：包着 IM 的 V2TIMMessage，extra 是列表里显示的内容
 */
public class MessageInfo {
    private final V2TIMMessage timMessage;
    private final String fromUser;
    private final boolean self;
    private final long msgTime;
    private final Object extra;

    /**
     * For a message with no server timestamp, the time falls back to the local clock divided by
     * 1000, e.g. 12345678 ms gives 12345 s.
     */
    MessageInfo(V2TIMMessage timMessage, Object extra) {
        this.timMessage = timMessage;
        this.fromUser = timMessage.getSender() != null ? timMessage.getSender() : "";
        // A message without a sender counts as self, which matches the empty fromUser above.
        this.self = timMessage.getSender() == null || timMessage.isSelf();
        // 未发出的消息还没有服务器时间，用本地时间（秒）
        this.msgTime = timMessage.getTimestamp() != 0 ? timMessage.getTimestamp() : System.currentTimeMillis() / 1000;
        this.extra = extra;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public String getFromUser() {
        return fromUser;
    }

    public boolean isSelf() {
        return self;
    }

    /**
     * 消息时间，单位秒
     */
    public long getMsgTime() {
        return msgTime;
    }

    public Object getExtra() {
        return extra;
    }
}
