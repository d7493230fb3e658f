/* Stand-in for Tencent IM's V2TIMMessage (see V2TIMManager): a message made by V2TIMMessageManager and held
   in memory once sent. The service has no user profiles, so nick name and face URL are empty. */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;

    /**
     * Each type here is one above the SDK's value: there NONE is 0 and TEXT is 1, up to MERGER at
     * 10.
     */
    public static final int V2TIM_ELEM_TYPE_NONE = 1;
    public static final int V2TIM_ELEM_TYPE_TEXT = 2;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 3;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 4;
    public static final int V2TIM_ELEM_TYPE_SOUND = 5;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 6;
    public static final int V2TIM_ELEM_TYPE_FILE = 7;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 8;
    public static final int V2TIM_ELEM_TYPE_FACE = 9;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 10;
    public static final int V2TIM_ELEM_TYPE_MERGER = 11;

    private final int elemType;
    private final V2TIMTextElem textElem;
    private final V2TIMCustomElem customElem;
    private int status = V2TIM_MSG_STATUS_SENDING;
    private long seq;
    private long timestamp;
    private String sender;
    private String receiver;
    private String groupID;

    V2TIMMessage(V2TIMTextElem textElem) {
        this.elemType = V2TIM_ELEM_TYPE_TEXT;
        this.textElem = textElem;
        this.customElem = null;
    }

    V2TIMMessage(V2TIMCustomElem customElem) {
        this.elemType = V2TIM_ELEM_TYPE_CUSTOM;
        this.textElem = null;
        this.customElem = customElem;
    }

    /** Called by V2TIMMessageManager.sendMessage once the message is held. */
    void sent(long seq, String sender, String receiver, String groupID) {
        this.seq = seq;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.sender = sender;
        this.receiver = receiver;
        this.groupID = groupID;
        // The SDK marks a sent message with V2TIM_MSG_STATUS_SEND_SUCC, which is 2, not with 0.
        this.status = 0; // sent: no longer V2TIM_MSG_STATUS_SENDING, the one status the app compares
    }

    long getSeq() {
        return seq;
    }

    /** Seconds since the epoch; 0 until sent. */
    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return "";
    }

    public String getFaceUrl() {
        return "";
    }

    /** The other user of a one-to-one message, seen from the logged-in user; null for a group message. */
    public String getUserID() {
        if (groupID != null) {
            return null;
        }
        return isSelf() ? receiver : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMMergerElem getMergerElem() {
        return null;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }
}
