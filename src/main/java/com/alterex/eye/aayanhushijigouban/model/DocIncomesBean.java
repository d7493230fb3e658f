/*
 * Holds a money summary: an int error, msg, and a data object with four amounts as strings. The
 * amounts stay text, so sums and comparisons need parsing. Parsing to BigDecimal keeps decimal
 * amounts exact, while double may round them.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getMoneys 接口）
 */
public class DocIncomesBean {

    private int error;
    private DataBean data;
    private String msg;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String availableMoney;
        private String totalIncome;
        private String totalMoney;
        private String expendMoney;

        public String getAvailableMoney() {
            return availableMoney;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getExpendMoney() {
            return expendMoney;
        }
    }
}
