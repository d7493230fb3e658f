/*
 * Holds search results as a flat list of hospital and hospital_id pairs, with error kept as text
 * rather than a number.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"retrievalHospital.php" 接口）
 */
public class HospitalsModel {

    private String error;
    /**
     * A bare list, with no pageData wrapper between data and the rows.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String hospital;
        private String hospital_id;

        public String getHospital() {
            return hospital;
        }

        public String getHospital_id() {
            return hospital_id;
        }
    }
}
