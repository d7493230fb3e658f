/*
 * Holds a doctor profile: a string error and a flat data object of thirteen string fields covering
 * identity, workplace, title, rating and counts. Every value stays a string, including star,
 * inquiry_vol, total_follower and total_patient. Display can use them directly, but arithmetic or
 * sorting needs parsing, because string order puts "10" before "9".
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（doctorHome 接口）
 */
public class DoctorBasicInfoBean {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private String headimg;
        private String hospital;
        /**
         * Both id and uid are kept, and nothing in this class ties one to the other.
         */
        private String id;
        private String inquiry_vol;
        private String main;
        private String name;
        private String professional;
        private String specialty;
        private String star;
        private String title;
        private String total_follower;
        private String total_patient;
        private String uid;

        public String getHeadimg() {
            return headimg;
        }

        public String getHospital() {
            return hospital;
        }

        public String getId() {
            return id;
        }

        public String getInquiry_vol() {
            return inquiry_vol;
        }

        public String getMain() {
            return main;
        }

        public String getName() {
            return name;
        }

        public String getProfessional() {
            return professional;
        }

        public String getSpecialty() {
            return specialty;
        }

        public String getStar() {
            return star;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal_follower() {
            return total_follower;
        }

        public String getTotal_patient() {
            return total_patient;
        }

        public String getUid() {
            return uid;
        }
    }
}
