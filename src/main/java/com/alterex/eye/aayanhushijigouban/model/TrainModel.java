/*
 * Home-training response made of an error string and a data block holding a list of follower
 * strings and an int logindays.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（GETHOMETRAIN 接口）
 */
public class TrainModel {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private List<String> followers;
        /**
         * An int, so an absent value reads 0, while followers stays null when absent and needs a
         * check before size().
         */
        private int logindays;

        public List<String> getFollowers() {
            return followers;
        }

        public int getLogindays() {
            return logindays;
        }
    }
}
