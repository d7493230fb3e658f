/*
 * Reads a single image string from data alongside a numeric error code; the call
 * getData().getImage() needs a null check on data first.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getVisualContrastData 接口）
 */
public class MinGanDuReportPicResultBean {

    private DataBean data;
    private int error;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public static class DataBean {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
