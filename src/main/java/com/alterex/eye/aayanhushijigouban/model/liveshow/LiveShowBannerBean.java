/*
 * Models a banner response in which data is a list directly, not an object, alongside an int
 * error.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

import java.util.List;

/**
 * 服务器返回的 JSON（getLiveAdList 接口）
 */
public class LiveShowBannerBean {

    private int error;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * liveId and id are separate values; liveId is not the banner's own id.
         */
        private String liveId;
        private String id;
        private String imgUrl;

        public String getLiveId() {
            return liveId;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
