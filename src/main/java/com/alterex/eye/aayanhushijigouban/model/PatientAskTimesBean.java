/*
 * Models the bookable inquiry time slots for a doctor: data is a plain list rather than a paged
 * wrapper, and each DataBean gives a date, weekday, start and end time, a remaining count and a
 * full flag.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getDoctorInquiryTime 接口）
 */
public class PatientAskTimesBean {

    private int error;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String date;
        /**
         * The only writable field: setFulled lets callers mark a slot full locally without
         * touching availableNumber, so the two can disagree.
         */
        private boolean fulled;
        /**
         * Boxed, so null when the key is absent.
         */
        private Integer availableNumber;
        private String startTime;
        private String endTime;
        private String week;
        private String id;

        public String getDate() {
            return date;
        }

        public boolean isFulled() {
            return fulled;
        }

        public void setFulled(boolean fulled) {
            this.fulled = fulled;
        }

        public Integer getAvailableNumber() {
            return availableNumber;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getWeek() {
            return week;
        }

        public String getId() {
            return id;
        }
    }
}
