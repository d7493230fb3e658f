/*
 * List of entries, each with a title, a content and finish and click strings. finish and click can
 * be changed in place through their setters.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON
 */
public class SignLocalModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String finish;
        private String click;
        private String title;
        private String content;

        public String getFinish() {
            return finish;
        }

        /**
         * Overwrites the received value on the entry itself. getData() returns the stored list and
         * not a copy, so every holder of that list sees the change.
         */
        public void setFinish(String finish) {
            this.finish = finish;
        }

        /**
         * click has a setter but no getter in this class.
         */
        public void setClick(String click) {
            this.click = click;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
