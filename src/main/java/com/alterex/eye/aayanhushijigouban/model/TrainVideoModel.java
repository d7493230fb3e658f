/*
 * Response listing videos, with error and msg strings and entries that each hold a title, a link
 * and a time.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（TrainVideo 接口）：一种训练的视频
 */
public class TrainVideoModel {

    private String error;
    private String msg;
    /**
     * Null when absent, so check it before iterating.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String link;
        /**
         * 时长（分钟）
         */
        private String time;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getTime() {
            return time;
        }
    }
}
