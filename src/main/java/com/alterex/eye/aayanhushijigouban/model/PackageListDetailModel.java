/*
 * Nests PrizeDataBean two levels deep, inside DataBean, so it is referenced as
 * PackageListDetailModel.DataBean.PrizeDataBean; neither outer class holds fields.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class PackageListDetailModel {

    public static class DataBean {

        public static class PrizeDataBean {

            /**
             * star is a string, so any numeric use needs parsing.
             */
            private String star;
            private String headimgurl;
            private String nickname;
            private String content;

            public String getStar() {
                return star;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
