/*
 * Holds a String error and a list of DataBean, each carrying only an id. DataBean has no child
 * list, so the data kept here is flat.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getHospitalAccountMenuTree 接口）
 */
public class HomeIconsTreeBean {

    private String error;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
