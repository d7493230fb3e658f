/*
 * Nests an error string, then a DataBean with the entry list and a total page count. Each entry
 * holds eyedate, caretime and mark as read-only strings, and nothing here assigns any field.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（CARE_EYE_LOG 接口）：护眼时长明细，一页
 */
public class CareTimeModel {

    private String error;
    private DataBean data;

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;
        /**
         * This is an int, so it reads 0 until set. No current page number is kept here, unlike
         * ClassificationModel.
         */
        private int totalPageNum;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getTotalPageNum() {
            return totalPageNum;
        }

        public static class PageDataBean {

            private String eyedate;
            /**
             * 护眼时长（分钟）
             */
            private String caretime;
            private String mark;

            public String getEyedate() {
                return eyedate;
            }

            /**
             * The minutes come back as text and must be parsed before summing; for example,
             * entries "30" and "45" make 75 minutes only after conversion.
             */
            public String getCaretime() {
                return caretime;
            }

            public String getMark() {
                return mark;
            }
        }
    }
}
