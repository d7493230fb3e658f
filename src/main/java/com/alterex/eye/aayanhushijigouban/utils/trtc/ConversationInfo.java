/*
 * Holds one row of the conversation list as plain state. ConversationManagerKit, in the same
 * package, fills it through the package-private setters, so outside code can only read it, apart
 * from the icon list.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表的一行
 */
public class ConversationInfo {
    private String id;
    private boolean group;
    private String groupType;
    private String title;
    private String draft;
    /**
     * The list is final and starts empty; callers fill it by adding to the list that
     * getIconUrlList returns, and ConversationManagerKit adds exactly one face URL per
     * conversation.
     */
    private final List<Object> iconUrlList = new ArrayList<>();
    private String lastMessageText;
    /**
     * Stays 0 when the conversation has no last message, so that row sorts below every row in the
     * same pinned group that has a message.
     */
    private long lastMessageTime;
    private int unRead;
    private boolean top;

    /**
     * 单聊是对方的用户 id，群聊是群 id
     */
    public String getId() {
        return id;
    }

    void setId(String id) {
        this.id = id;
    }

    public boolean isGroup() {
        return group;
    }

    void setGroup(boolean group) {
        this.group = group;
    }

    public String getGroupType() {
        return groupType;
    }

    void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    public String getDraft() {
        return draft;
    }

    void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * 头像地址，单聊只有一个
     */
    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    void setLastMessageText(String lastMessageText) {
        this.lastMessageText = lastMessageText;
    }

    /**
     * 单位秒
     */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public int getUnRead() {
        return unRead;
    }

    void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isTop() {
        return top;
    }

    void setTop(boolean top) {
        this.top = top;
    }
}
