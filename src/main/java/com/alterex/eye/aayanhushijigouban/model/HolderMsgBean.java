/*
 * Holds a paged list of entries, each with content, picture and an isReaded flag. The top-level
 * error is a String.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getLiveShowHoderMsgs 接口）
 */
public class HolderMsgBean {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String content;
            private String picture;
            private String isReaded;

            public String getContent() {
                return content;
            }

            public String getPicture() {
                return picture;
            }

            public String getIsReaded() {
                return isReaded;
            }

            /**
             * isReaded is the only field with a setter, so it can be changed on this in-memory
             * entry after it is loaded. It is a String, not a boolean, so readers must compare
             * text.
             */
            public void setIsReaded(String isReaded) {
                this.isReaded = isReaded;
            }
        }
    }
}
