/*
 * Holds a minimal doctor home reply that keeps only the id and uid from data. Gson skips JSON keys
 * that have no matching field, so any other reply fields are dropped.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"doctorHome.php" 接口）
 */
public class DoctorHomeModel {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private String id;
        private String uid;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }
    }
}
