/*
 * Models the paged list of a user's registrations: an error code, then data.pageData with one
 * entry per registration giving doctor, hospital, date, weekday and time slot. Nothing can be
 * written through Java calls; values arrive only through reflective filling of the private fields.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（listUserRegistrationOrder 接口）
 */
public class PatientAppointingBean {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String doctorName;
            /**
             * registrationType, week and registrationTime are boxed Integers, so absent keys stay
             * null, and unboxing one straight into an int throws NullPointerException.
             */
            private Integer registrationType;
            private String hospital;
            private Integer week;
            private Integer registrationTime;
            /**
             * The date is a String while the time slot is an Integer, and the two are never
             * combined here.
             */
            private String registrationDate;
            private String id;

            public String getDoctorName() {
                return doctorName;
            }

            public Integer getRegistrationType() {
                return registrationType;
            }

            public String getHospital() {
                return hospital;
            }

            public Integer getWeek() {
                return week;
            }

            public Integer getRegistrationTime() {
                return registrationTime;
            }

            public String getRegistrationDate() {
                return registrationDate;
            }

            public String getId() {
                return id;
            }
        }
    }
}
