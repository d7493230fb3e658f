/*
 * Declares PageDataBean, nested in DataBean, describing one package item with tag, hospital,
 * vip_price, pricing, name, cover and id; the outer classes carry no fields themselves.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class PackageListModel {

    public static class DataBean {

        public static class PageDataBean {

            /**
             * tag is the only int, so it defaults to 0 when absent, while the string fields
             * default to null.
             */
            private int tag;
            private String hospital;
            private String vip_price;
            private String pricing;
            private String name;
            private String cover;
            private String id;

            public int getTag() {
                return tag;
            }

            public String getHospital() {
                return hospital;
            }

            public String getVip_price() {
                return vip_price;
            }

            public String getPricing() {
                return pricing;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }

            public String getId() {
                return id;
            }
        }
    }
}
