/*
 * Parses the appointment registration reply: a numeric error, a message and data holding a state
 * integer plus a list of entries. Each entry keeps price, number, time, hospital and id as
 * strings, so callers must parse any numeric value themselves.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getAppointmentRegistration.php" 接口）
 */
public class AppointSetingBean {

    private DataBean data;
    /**
     * An int here, unlike the string error field in SuccessErrorList.
     */
    private int error;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * Returns null rather than an empty list when the reply has no list.
         */
        private List<ListBean> list;
        private int state;

        public List<ListBean> getList() {
            return list;
        }

        public int getState() {
            return state;
        }

        public static class ListBean {

            private String price;
            private String number;
            private String time;
            private String hospital;
            private String id;

            public String getPrice() {
                return price;
            }

            public String getNumber() {
                return number;
            }

            public String getTime() {
                return time;
            }

            public String getHospital() {
                return hospital;
            }

            public String getId() {
                return id;
            }
        }
    }
}
