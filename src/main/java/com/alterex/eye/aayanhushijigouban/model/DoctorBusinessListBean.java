/*
 * Holds a reply listing business entries, each with a state string and a type code.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getDoctorBusinessList 接口）
 */
public class DoctorBusinessListBean {

    /**
     * error and the entry type are boxed Integers, so absent keys give null rather than 0; check
     * them before unboxing.
     */
    private Integer error;
    private List<DataBean> data;

    public Integer getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String state;
        private Integer type;

        public String getState() {
            return state;
        }

        public Integer getType() {
            return type;
        }
    }
}
