/*
 * error is a boxed Integer and can be null, so a check like getError() == 0 unboxes it and throws
 * NullPointerException in that case. The uid sits one level down in DataBean.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON
 */
public class GetConfigUidBean {

    private Integer error;
    private DataBean data;
    private String msg;

    public Integer getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
