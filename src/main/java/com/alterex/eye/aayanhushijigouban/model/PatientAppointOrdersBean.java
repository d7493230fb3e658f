/*
 * Models one paged response listing registration orders: an int error code plus a data object
 * whose pageData list holds one PageDataBean per order. No type here has setters or a constructor
 * that takes values, so instances can only be filled by reflection when the response is decoded.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON
 */
public class PatientAppointOrdersBean {

    /**
     * Primitive, so a response without this key reads back as 0 rather than null.
     */
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the response omits the list, so callers must check it before iterating.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String id;
            /**
             * An int, so an absent status and an explicit 0 look the same.
             */
            private int orderStatus;
            /**
             * Kept as text; nothing here parses or rounds the amount.
             */
            private String price;
            private String hospitalName;
            private String registrationDate;
            private String hospitalHeadImg;
            private String registrationTime;
            private String departmentName;

            public String getId() {
                return id;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getPrice() {
                return price;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public String getRegistrationDate() {
                return registrationDate;
            }

            public String getHospitalHeadImg() {
                return hospitalHeadImg;
            }

            public String getRegistrationTime() {
                return registrationTime;
            }

            public String getDepartmentName() {
                return departmentName;
            }
        }
    }
}
