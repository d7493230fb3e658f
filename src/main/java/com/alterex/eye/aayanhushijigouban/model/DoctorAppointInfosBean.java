/*
 * Holds an outpatient schedule reply: data is a list, and each element holds a further list of
 * entries with hospital, department name and id, and price. Reading every entry takes a nested
 * loop, and either list level may be null if its key is absent.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（listDoctorOutpatientScheduling 接口）
 */
public class DoctorAppointInfosBean {

    private int error;
    private List<DataBean> data;
    private String msg;

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<OutpatientScheduleListBean> outpatientScheduleList;

        public List<OutpatientScheduleListBean> getOutpatientScheduleList() {
            return outpatientScheduleList;
        }

        public static class OutpatientScheduleListBean {

            private String hospitalName;
            private String departmentName;
            /**
             * The price stays text as sent, so parse it before any arithmetic.
             */
            private String price;
            private String departmentId;

            public String getHospitalName() {
                return hospitalName;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public String getPrice() {
                return price;
            }

            public String getDepartmentId() {
                return departmentId;
            }
        }
    }
}
