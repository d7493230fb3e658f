/*
 * Holds a reply whose data is a bare list of objects, each with one title string. error is an int
 * and reads 0 when absent.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getDoctorTitleList.php" 接口）
 */
public class DocTitlesModel {

    private int error;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
