/*
 * Holds an int error and a paged list of invitation entries. Each entry carries a subset of the
 * detail fields kept by HosInfoInvitedDetailModel, plus an id.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getInvitedHospital.php" 接口）
 */
public class HosInfoInvitedModel {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        /**
         * Compared with the detail DataBean, an entry has id but lacks address, telephone,
         * latitude, longitude, hospital_id and job_describe. Code needing those values must use
         * the detail holder. getPageData() returns null when no list was supplied.
         */
        public static class PageDataBean {

            private String region;
            private String experience;
            private String education;
            private String hospital_headimg;
            private String hospital;
            private String title;
            private String salary;
            private String id;

            public String getRegion() {
                return region;
            }

            public String getExperience() {
                return experience;
            }

            public String getEducation() {
                return education;
            }

            public String getHospital_headimg() {
                return hospital_headimg;
            }

            public String getHospital() {
                return hospital;
            }

            public String getTitle() {
                return title;
            }

            public String getSalary() {
                return salary;
            }

            public String getId() {
                return id;
            }
        }
    }
}
