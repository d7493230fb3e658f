/*
 * Pairs a noticeId with a list of TCChatEntity records, both stored and returned through plain
 * setters and getters.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

import com.alterex.eye.aayanhushijigouban.model.liveshow.TCChatEntity;

import java.util.List;

public class UploadListMsgsParams {
    private String noticeId;
    private List<TCChatEntity> chatRecord;

    public List<TCChatEntity> getChatRecord() {
        return chatRecord;
    }

    /**
     * The caller's list reference is kept as given, so later changes to that list show through
     * getChatRecord.
     */
    public void setChatRecord(List<TCChatEntity> chatRecord) {
        this.chatRecord = chatRecord;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
