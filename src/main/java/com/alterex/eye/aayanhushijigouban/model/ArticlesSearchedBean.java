/*
 * Wraps a reply whose data object holds a pageData list of entries, each with type, minimg, title,
 * headimg, describe and id as text. Callers reach an entry through getData().getPageData(), and
 * since no method here sets anything, each link returns null until the fields are written
 * directly, so every step needs a null check.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getNewCommendList 接口）
 */
public class ArticlesSearchedBean {

    private String error;
    private DataBean data;

    public String getError() {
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

        public static class PageDataBean {

            private String type;
            private String minimg;
            private String title;
            private String headimg;
            private String describe;
            /**
             * id is text, so ordering or matching it follows string rules, not numeric ones.
             */
            private String id;

            public String getType() {
                return type;
            }

            public String getMinimg() {
                return minimg;
            }

            public String getTitle() {
                return title;
            }

            public String getHeadimg() {
                return headimg;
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
