/*
 * Models a reply with an int error and a list of entries, each carrying startTime, endTime, week,
 * id, doctorId, type and maxPatientsNumber as text, with getters only.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（GETINQUIRYTIMES 接口）
 */
public class AskTimesListBean {

    /**
     * Primitive int, so a missing value reads as 0, the same as an explicit 0.
     */
    private int error;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String startTime;
        private String endTime;
        private String week;
        private String id;
        private String doctorId;
        private String type;
        /**
         * Text, so a count must be parsed before any numeric comparison.
         */
        private String maxPatientsNumber;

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

        public String getDoctorId() {
            return doctorId;
        }

        public String getType() {
            return type;
        }

        public String getMaxPatientsNumber() {
            return maxPatientsNumber;
        }
    }
}
