/*
 * Holds an article list: a string error and one page of entries with title, thumbnail, id,
 * description, type, counts, time and avatar, all strings. No total count is kept, so this object
 * alone cannot show whether more pages exist.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getDoctorArticle.php" 接口）
 */
public class DoctorWenzhangModel {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String title;
            private String minimg;
            private String id;
            private String describe;
            /**
             * type is a string code, so compare it with equals, not ==, because decoded strings
             * are separate objects.
             */
            private String type;
            /**
             * praise, comment and forward are counts that arrive as strings. Parse them before
             * incrementing or comparing numerically, since string order puts "10" before "9".
             */
            private String praise;
            private String comment;
            private String forward;
            private String time;
            private String headimg;

            public String getTitle() {
                return title;
            }

            public String getMinimg() {
                return minimg;
            }

            public String getId() {
                return id;
            }

            public String getDescribe() {
                return describe;
            }

            public String getType() {
                return type;
            }

            public String getPraise() {
                return praise;
            }

            public String getComment() {
                return comment;
            }

            public String getForward() {
                return forward;
            }

            public String getTime() {
                return time;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
