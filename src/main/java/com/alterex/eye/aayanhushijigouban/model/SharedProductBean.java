/*
 * Exists only for nesting. Neither SharedProductBean nor DataBean declares fields, and only
 * PageDataBean holds data: price, headimg, name and shopName, all strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class SharedProductBean {

    public static class DataBean {

        public static class PageDataBean {

            /**
             * price arrives as text, so parse it before any arithmetic.
             */
            private String price;
            private String headimg;
            private String name;
            private String shopName;

            public String getPrice() {
                return price;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getName() {
                return name;
            }

            public String getShopName() {
                return shopName;
            }
        }
    }
}
