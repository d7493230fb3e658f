/*
 * Holds the parsed reply of the hospital-detail request: an error string plus a DataBean with the
 * hospital's fields. There are no setters or constructors, so the fields can only be filled by
 * reflection-based mapping that matches JSON keys to these exact field names.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getEyeHospitalDetail.php" 接口）
 */
public class HospitalInfosBean {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    /**
     * Every field is a String, including star and createtime, so callers parse numbers or times
     * themselves. Renaming a field, for example one with an underscore, stops its key from being
     * mapped.
     */
    public static class DataBean {

        private String address;
        private String business_license;
        private String createtime;
        private String hospital;
        private String hospital_headimg;
        private String hospital_introduction;
        private String photos;
        private String practice_licence;
        private String prizes;
        private String star;
        private String telephone;

        public String getAddress() {
            return address;
        }

        public String getBusiness_license() {
            return business_license;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getHospital() {
            return hospital;
        }

        public String getHospital_headimg() {
            return hospital_headimg;
        }

        public String getHospital_introduction() {
            return hospital_introduction;
        }

        public String getPhotos() {
            return photos;
        }

        public String getPractice_licence() {
            return practice_licence;
        }

        public String getPrizes() {
            return prizes;
        }

        public String getStar() {
            return star;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
