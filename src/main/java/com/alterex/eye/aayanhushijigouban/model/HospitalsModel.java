package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class HospitalsModel {
    private String error;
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
