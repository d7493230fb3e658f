/*
 * ListBean describes one goods entry with name, price, link, image URL, sales volume and mark
 * fields; the outer class only groups it and has no fields of its own.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class NewGoodsListModel {

    public static class ListBean {

        /**
         * The only list-valued field, and it stays null when the key is missing.
         */
        private List<String> mark_text2;
        private String name;
        /**
         * Price and sales volume are strings, so any arithmetic on them needs parsing first.
         */
        private String price;
        private String link;
        private String imgurl;
        private String sales_vol;
        private String mark_type;
        private String mark_icon;

        public List<String> getMark_text2() {
            return mark_text2;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getLink() {
            return link;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getSales_vol() {
            return sales_vol;
        }

        public String getMark_type() {
            return mark_type;
        }

        public String getMark_icon() {
            return mark_icon;
        }
    }
}
