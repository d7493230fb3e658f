/*
 * Carries an error value beside a DataBean with freeze_money and money. Both amounts are kept as
 * text, so callers parse them before any arithmetic.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（GET_MONEY 接口）
 */
public class BalanceModel {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private String freeze_money;
        private String money;

        public String getFreeze_money() {
            return freeze_money;
        }

        public String getMoney() {
            return money;
        }
    }
}
