/*
 * Exposes an Integer error and a DataBean with state and price as text and type as an int, all
 * read-only.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（GETDOCTORINQPRICE 接口）
 */
public class AskOpenStatusBean {

    private DataBean data;
    /**
     * Boxed, so it can be null; unboxing a null to int throws NullPointerException.
     */
    private Integer error;

    public DataBean getData() {
        return data;
    }

    public Integer getError() {
        return error;
    }

    public static class DataBean {

        private String state;
        private String price;
        private int type;

        public String getState() {
            return state;
        }

        public String getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }
    }
}
