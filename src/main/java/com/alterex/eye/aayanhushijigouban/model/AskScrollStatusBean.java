/*
 * Holds no state itself; the static nested DataBean, which can be created without an outer
 * instance, carries type, province, name, id and checkouttime as read-only text that stays null
 * until its fields are written directly.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class AskScrollStatusBean {

    public static class DataBean {

        private String type;
        private String province;
        private String name;
        private String id;
        private String checkouttime;

        public String getType() {
            return type;
        }

        public String getProvince() {
            return province;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getCheckouttime() {
            return checkouttime;
        }
    }
}
