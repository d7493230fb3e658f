/*
 * Maps one page of the response: error is a numeric code, data wraps pageData, and each row
 * carries id, name, p1, mktprice and headimg, all as text. Fields are private with getters only,
 * so a reflective JSON mapper fills them by field name.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getReferralPackages.php" 接口）
 */
public class HospitalProductOtherBean {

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
         * Null when the key is absent, so check it before iterating.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String id;
            private String name;
            private String p1;
            private String mktprice;
            private String headimg;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getP1() {
                return p1;
            }

            public String getMktprice() {
                return mktprice;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
