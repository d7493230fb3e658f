/*
 * Models a response with an int code and a data block whose list holds items with a background
 * string and a status.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

import java.util.List;

/**
 * 服务器返回的 JSON
 */
public class CoversModel {

    private DataBean data;
    /**
     * code is a primitive int and reads 0 when absent.
     */
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String bg;
            /**
             * status is the only field with a setter, so callers can change an item's status after
             * parsing; bg stays read-only.
             */
            private String status;

            public String getBg() {
                return bg;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
