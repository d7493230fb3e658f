/*
 * Holds a hospital list: a string error and one page of entries with name, address, telephone and
 * image, all strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getDoctorHospitalList.php" 接口）
 */
public class DoctorHospitalModel {

    private String error;
    private DataBean data;

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * No total count is kept here, unlike other paged replies, so this object alone cannot
         * show whether more pages exist.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String hospital;
            private String address;
            private String telephone;
            /**
             * The snake_case name matches the JSON key directly, because no annotation renames it.
             */
            private String hospital_headimg;

            public String getHospital() {
                return hospital;
            }

            public String getAddress() {
                return address;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getHospital_headimg() {
                return hospital_headimg;
            }
        }
    }
}
