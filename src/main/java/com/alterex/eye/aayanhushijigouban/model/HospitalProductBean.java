/*
 * Holds an int error and a paged list of item entries: price, sales and image strings plus a boxed
 * Boolean choose. There are no setters, so every value is null unless filled from outside the
 * class.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getPackagesAndProducts.php" 接口）
 */
public class HospitalProductBean {

    private DataBean data;
    private int error;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String name;
            private String price;
            /**
             * sales and baseSales are strings, so adding them without parsing concatenates. "120"
             * + "30" gives "12030", while parsing both gives 150.
             */
            private String sales;
            private String headimg;
            private String mktprice;
            private String p1;
            private String baseSales;
            private String id;
            /**
             * choose is a boxed Boolean and is null when absent. Using getChoose() directly in an
             * if unboxes it and throws NullPointerException, while
             * Boolean.TRUE.equals(getChoose()) treats null as false.
             */
            private Boolean choose;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getSales() {
                return sales;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getMktprice() {
                return mktprice;
            }

            public String getP1() {
                return p1;
            }

            public String getBaseSales() {
                return baseSales;
            }

            public String getId() {
                return id;
            }

            public Boolean getChoose() {
                return choose;
            }
        }
    }
}
