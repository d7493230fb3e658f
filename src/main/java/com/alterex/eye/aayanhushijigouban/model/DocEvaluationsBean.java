/*
 * Holds a paged review list with reviewer name, avatar, type, star rating, time and comment. Here
 * totalNum is a string, unlike the int in similar paged replies, so it must be parsed before use
 * as a count.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getDoctorCommentList 接口）
 */
public class DocEvaluationsBean {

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
        private String totalNum;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public static class PageDataBean {

            private String userName;
            /**
             * This is boxed, so a review without a type gives null. Unboxing it without a check
             * throws NullPointerException.
             */
            private Integer type;
            private String headImgUrl;
            /**
             * The star rating is kept as the string sent.
             */
            private String star;
            private String createTime;
            private String comment;

            public String getUserName() {
                return userName;
            }

            public Integer getType() {
                return type;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getStar() {
                return star;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getComment() {
                return comment;
            }
        }
    }
}
