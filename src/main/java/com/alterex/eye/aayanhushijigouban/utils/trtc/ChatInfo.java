/*
 * Serializable bag of conversation data that the chat screen reads; being Serializable, it can
 * travel in an Intent extra. It only holds what its creator sets: no field is checked or derived
 * here.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import com.tencent.imsdk.v2.V2TIMGroupAtInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 一个会话的聊天信息，由会话列表或 IM 会话生成后传给聊天界面
 */
public class ChatInfo implements Serializable {
    /**
     * ChatManagerKit treats V2TIM_GROUP as a group chat and any other value as one-to-one.
     */
    private int type;
    private String groupType;
    /**
     * User id in a one-to-one chat or group id in a group chat; ChatManagerKit filters incoming
     * messages by it and passes it to the history, send and read calls.
     */
    private String id;
    private String chatName;
    private String oppAvartar;
    private String draft;
    private String exType;
    private String exId;
    private List<V2TIMGroupAtInfo> atInfoList;

    /**
     * V2TIMConversation.V2TIM_C2C 或 V2TIM_GROUP
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setOppAvartar(String oppAvartar) {
        this.oppAvartar = oppAvartar;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setExType(String exType) {
        this.exType = exType;
    }

    public void setExId(String exId) {
        this.exId = exId;
    }

    public List<V2TIMGroupAtInfo> getAtInfoList() {
        return atInfoList;
    }

    /**
     * Leaves out the avatar, the draft and the at-info list.
     */
    @Override
    public String toString() {
        return "ChatInfo{type=" + type + ", groupType='" + groupType + "', id='" + id + "', chatName='" + chatName
                + "', exType='" + exType + "', exId='" + exId + "'}";
    }
}
