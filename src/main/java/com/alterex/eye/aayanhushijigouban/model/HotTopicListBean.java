/*
 * Unpacks one page of topic rows: a numeric error, a data wrapper, and rows with id,
 * backgroundimg, reads, replys, title and service. The read and reply counts are strings, so they
 * display as sent and need parsing before any comparison.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getEyeNoteList 接口）
 */
public class HotTopicListBean {

    /**
     * Primitive int, so an absent error key reads as 0.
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
         * Null if the response has no pageData key.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String id;
            private String backgroundimg;
            private String reads;
            private String replys;
            private String title;
            private String service;

            public String getId() {
                return id;
            }

            public String getBackgroundimg() {
                return backgroundimg;
            }

            public String getReads() {
                return reads;
            }

            public String getReplys() {
                return replys;
            }

            public String getTitle() {
                return title;
            }

            public String getService() {
                return service;
            }
        }
    }
}
