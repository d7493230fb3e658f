/*
 * Invite-status response holding a list whose entries carry only a nickname.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getInvitedName.php" 接口）
 */
public class ShareStatusBean {

    /**
     * Null when absent, so check it before calling size() or iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
