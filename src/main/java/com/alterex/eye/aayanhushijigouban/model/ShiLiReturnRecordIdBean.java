/*
 * Response carrying one record_id inside data. Read it with getData().getRecord_id() after
 * checking data for null.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（kaiPingUrl+"editArchiveBiometerById" 接口）
 */
public class ShiLiReturnRecordIdBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String record_id;

        public String getRecord_id() {
            return record_id;
        }
    }
}
