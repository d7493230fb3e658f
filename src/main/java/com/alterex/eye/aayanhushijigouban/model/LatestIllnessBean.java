/*
 * Reads one record of symptom, describe, photos and createTime strings plus two boxed integers,
 * under a numeric error code.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getLastIllness 接口）
 */
public class LatestIllnessBean {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String symptom;
        private String describe;
        /**
         * allergy and anamnesis are Integer, so a missing key gives null rather than 0 and must be
         * checked before unboxing.
         */
        private Integer allergy;
        private Integer anamnesis;
        /**
         * A single string rather than a list.
         */
        private String photos;
        private String createTime;

        public String getSymptom() {
            return symptom;
        }

        public String getDescribe() {
            return describe;
        }

        public Integer getAllergy() {
            return allergy;
        }

        public Integer getAnamnesis() {
            return anamnesis;
        }

        public String getPhotos() {
            return photos;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
