/*
 * Only the nested DataBean holds data, a single read-only name.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class ZhiJianKaoHeDanGeXueShengBean {

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
