/*
 * Holds an int error and one DataBean of string fields for a single invitation detail, including
 * hospital, contact, location and job fields. There are no setters, so every value is null unless
 * filled from outside the class.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"viewInvitation.php" 接口）
 */
public class HosInfoInvitedDetailModel {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String region;
        private String experience;
        private String education;
        private String address;
        /**
         * hospital_id is a String even though it identifies a record, so comparisons must use
         * equals rather than ==.
         */
        private String hospital_id;
        private String telephone;
        /**
         * latitude and longitude are text. Using them as coordinates needs parsing, as in
         * Double.parseDouble("23.13") giving 23.13, and a null value throws NullPointerException.
         */
        private String latitude;
        private String longitude;
        private String title;
        /**
         * salary, experience and education are free text with no format checked here.
         */
        private String salary;
        private String job_describe;
        private String hospital_headimg;
        private String hospital;

        public String getRegion() {
            return region;
        }

        public String getExperience() {
            return experience;
        }

        public String getEducation() {
            return education;
        }

        public String getAddress() {
            return address;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getTitle() {
            return title;
        }

        public String getSalary() {
            return salary;
        }

        public String getJob_describe() {
            return job_describe;
        }

        public String getHospital_headimg() {
            return hospital_headimg;
        }

        public String getHospital() {
            return hospital;
        }
    }
}
