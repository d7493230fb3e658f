/*
 * Holds editable doctor info: a string error and a data object of nine strings. Unlike the profile
 * replies, it includes phone but no rating or counts. There are no setters, so the object is
 * read-only once decoded.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getDoctorInfo 接口）
 */
public class DoctorModifyModel {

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
        private String headimg;
        private String hospital;
        private String main;
        private String name;
        /**
         * phone exists only in this doctor reply; the other doctor models here do not decode it.
         */
        private String phone;
        private String professional;
        private String specialty;
        private String title;

        public String getId() {
            return id;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getHospital() {
            return hospital;
        }

        public String getMain() {
            return main;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProfessional() {
            return professional;
        }

        public String getSpecialty() {
            return specialty;
        }

        public String getTitle() {
            return title;
        }
    }
}
