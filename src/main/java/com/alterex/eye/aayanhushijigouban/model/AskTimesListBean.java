package com.alterex.eye.aayanhushijigouban.model;

public class AskTimesListBean {
    private String error;
    private DataBean data;

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String startTime;
        private String endTime;
        private String week;
        private String id;
        private String doctorId;
        private String type;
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
