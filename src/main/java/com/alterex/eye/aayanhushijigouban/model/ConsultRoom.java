/*
 * Reduces the department reply to a chain of data, then list, then each entry's name. Reaching a
 * name means checking data and list for null first, since nothing here assigns them.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getDepartmentByApp.php" 接口）
 */
public class ConsultRoom {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
