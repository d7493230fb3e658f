/*
 * Models the bound bracelet list as an error string plus a DataBean wrapping a list of entries.
 * Each entry has name, id and sno as read-only strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"braceletBindingList.php" 接口）
 */
public class BindBraceletListModel {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        /**
         * The class never assigns this list, so it stays null unless it is filled from outside.
         * Callers should check it before iterating. No total page count is kept beside it.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String name;
            private String id;
            private String sno;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public String getSno() {
                return sno;
            }
        }
    }
}
