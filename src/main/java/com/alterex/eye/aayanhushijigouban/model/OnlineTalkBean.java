/*
 * Result of getUserConsultationAurora: an int error and one DataBean with state, type, id,
 * doctorAurora, hospitalAurora and hospitalId.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getUserConsultationAurora 接口）
 */
public class OnlineTalkBean {

    /**
     * A primitive, so an absent key reads 0.
     */
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * state and type are boxed Integers that are null when absent, so compare them with equals
         * or check for null before unboxing.
         */
        private Integer state;
        private Integer type;
        private String id;
        private String doctorAurora;
        private String hospitalAurora;
        private String hospitalId;

        public Integer getState() {
            return state;
        }

        public Integer getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getDoctorAurora() {
            return doctorAurora;
        }

        public String getHospitalAurora() {
            return hospitalAurora;
        }

        public String getHospitalId() {
            return hospitalId;
        }
    }
}
