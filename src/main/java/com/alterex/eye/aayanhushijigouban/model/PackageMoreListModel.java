/*
 * PageDataBean, nested in DataBean, is a read-only record of name, brief, price, img and id
 * strings; the enclosing classes have no fields.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class PackageMoreListModel {

    public static class DataBean {

        public static class PageDataBean {

            private String name;
            private String brief;
            /**
             * Unlike PackageListModel, there is one price string here rather than vip_price and
             * pricing.
             */
            private String price;
            private String img;
            private String id;

            public String getName() {
                return name;
            }

            public String getBrief() {
                return brief;
            }

            public String getPrice() {
                return price;
            }

            public String getImg() {
                return img;
            }

            public String getId() {
                return id;
            }
        }
    }
}
