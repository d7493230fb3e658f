/*
 * Holds a paged list of registration orders: data carries one page plus totalNum. totalNum is a
 * separate count of all records, not the size of this page, so paging stops once the loaded items
 * reach it.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（listRegistrationOrder 接口）
 */
public class DocAppointsBean {

    private DataBean data;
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

        private List<PageDataBean> pageData;
        /**
         * This is an int, so a missing key reads as 0, the same as an empty result.
         */
        private int totalNum;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public static class PageDataBean {

            private String patientName;
            private String hospitalName;
            /**
             * This is a boxed Integer, so it is null when absent. Unboxing it into an int without
             * a check throws NullPointerException.
             */
            private Integer registrationTime;
            private String registrationDate;
            private String price;
            private String date;
            /**
             * Unlike registrationTime, this is a primitive, so an absent status reads as 0.
             */
            private int orderStatus;
            private String describe;
            private String id;

            public String getPatientName() {
                return patientName;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public Integer getRegistrationTime() {
                return registrationTime;
            }

            public String getRegistrationDate() {
                return registrationDate;
            }

            public String getPrice() {
                return price;
            }

            public String getDate() {
                return date;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getDescribe() {
                return describe;
            }

            public String getId() {
                return id;
            }
        }
    }
}
