/*
 * Holds one reply: a list of entries with price, doctor_room and hospital as text, error and msg
 * strings, and a DataBean whose only value is an int state. With no setters or constructor, a new
 * instance returns null (state returns 0) until its fields are written directly.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getAppointmentRegistration1.php" 接口）
 */
public class AppointmentRegistration1Data {

    private List<ListBean> list;
    private String error;
    private DataBean data;
    private String msg;

    public List<ListBean> getList() {
        return list;
    }

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private int state;

        public int getState() {
            return state;
        }
    }

    public static class ListBean {

        private String price;
        private String doctor_room;
        private String hospital;

        public String getPrice() {
            return price;
        }

        public String getDoctor_room() {
            return doctor_room;
        }

        public String getHospital() {
            return hospital;
        }
    }
}
