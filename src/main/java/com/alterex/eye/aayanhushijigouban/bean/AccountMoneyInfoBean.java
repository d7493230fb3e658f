/*
 * Holds the wallet response: an int error plus a data object with a patient total as text and
 * revenue and balance as boxed Doubles.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 服务器返回的 JSON（domainName+"/newdeparture/eye/hospital/getAccountWallet" 接口）
 */
public class AccountMoneyInfoBean {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String totalPatient;
        /**
         * Boxed rather than double, so a missing value stays null instead of 0.0 and must be
         * checked before unboxing.
         */
        private Double totalRevenue;
        private Double accountBalance;

        public String getTotalPatient() {
            return totalPatient;
        }

        public Double getTotalRevenue() {
            return totalRevenue;
        }

        public Double getAccountBalance() {
            return accountBalance;
        }
    }
}
