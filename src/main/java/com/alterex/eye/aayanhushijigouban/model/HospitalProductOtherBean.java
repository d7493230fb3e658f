package com.alterex.eye.aayanhushijigouban.model;

public class HospitalProductOtherBean {
    private String error;
    private DataBean data;

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageDataBean pageData;

        public PageDataBean getPageData() {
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
