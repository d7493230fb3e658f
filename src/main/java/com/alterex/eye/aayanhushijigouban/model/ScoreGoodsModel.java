/*
 * Score-shop goods response made of an int return code and a data block whose list holds goods.
 * Each good has a name, link, desc, score and imgurl, all strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON
 */
public class ScoreGoodsModel {

    /**
     * An int, so a missing rtnCode reads 0 and cannot be told apart from a real 0.
     */
    private int rtnCode;
    private RtnDataBean rtnData;

    public int getRtnCode() {
        return rtnCode;
    }

    public RtnDataBean getRtnData() {
        return rtnData;
    }

    public static class RtnDataBean {

        /**
         * Reaching an item takes getRtnData().getList(), and either step can return null.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String name;
            private String link;
            private String desc;
            /**
             * score is text, so parse it before comparing it with a number.
             */
            private String score;
            private String imgurl;

            public String getName() {
                return name;
            }

            public String getLink() {
                return link;
            }

            public String getDesc() {
                return desc;
            }

            public String getScore() {
                return score;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
