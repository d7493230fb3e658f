/*
 * Holds a hospital choice list: an int error, msg and one page of entries with only a hospital
 * name and its id. Compared with DoctorHospitalModel, error is an int rather than a string, and
 * each entry keeps the id instead of address, telephone and image.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getDoctorHospitalList.php" 接口）
 */
public class DoctorPointHosBean {

    private int error;
    private DataBean data;
    private String msg;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String hospital;
            private String id;

            public String getHospital() {
                return hospital;
            }

            public String getId() {
                return id;
            }
        }
    }
}
