package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（EXPERONLINELIST 接口）
 */
public class InquiryListBean {

    private DataBean data;
    private String error;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private int curPage;
        private List<PageDataBean> pageData;

        public int getCurPage() {
            return curPage;
        }

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String current_state;
            private String headimg;
            private String name;
            private String professional;
            private String hospital;
            private String title;
            private String specialty;
            private String id;
            private String uid;

            public String getCurrent_state() {
                return current_state;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getName() {
                return name;
            }

            public String getProfessional() {
                return professional;
            }

            public String getHospital() {
                return hospital;
            }

            public String getTitle() {
                return title;
            }

            public String getSpecialty() {
                return specialty;
            }

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }
        }
    }
}
