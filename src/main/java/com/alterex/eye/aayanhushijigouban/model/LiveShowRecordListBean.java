/*
 * Unpacks a page of chat records; each row has id, grpSendName, avatar and content as strings,
 * reached through data and then pageData.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getChatRecord 接口）
 */
public class LiveShowRecordListBean {

    /**
     * Primitive, so a missing error key reads as 0.
     */
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the key is missing; an empty page is an empty list only if the server sends
         * one.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String id;
            private String grpSendName;
            private String avatar;
            private String content;

            public String getId() {
                return id;
            }

            public String getGrpSendName() {
                return grpSendName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
