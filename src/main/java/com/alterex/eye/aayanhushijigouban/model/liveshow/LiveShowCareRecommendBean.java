/*
 * Models one page of recommended doctors: pageData holds the items and totalPageNum gives the page
 * count, with an int error beside them.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getRecommendedDoctor.php" 接口）
 */
public class LiveShowCareRecommendBean {

    private DataBean data;
    private int error;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public static class DataBean {

        /**
         * pageData is null when absent; check it before iterating.
         */
        private List<PageDataBean> pageData;
        /**
         * totalPageNum is a primitive int and reads 0 when absent.
         */
        private int totalPageNum;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getTotalPageNum() {
            return totalPageNum;
        }

        public static class PageDataBean {

            private String name;
            /**
             * checked is the only mutable field; it starts false and changes only through
             * setChecked.
             */
            private boolean checked;
            private String headimg;
            private String hospital;
            private String professional;
            /**
             * uid is the doctor's identifier, stored as a string.
             */
            private String uid;

            public String getName() {
                return name;
            }

            public boolean getChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getHospital() {
                return hospital;
            }

            public String getProfessional() {
                return professional;
            }

            public String getUid() {
                return uid;
            }
        }
    }
}
