/*
 * Models the paged doctor-live-list response: an error code and a data block whose pageData list
 * holds one entry per live. Fields are private and filled by the JSON parser, and most are
 * read-only. name, viewerCount, doctorTitle and follow also have setters, so a caller can update a
 * loaded entry in place without fetching the page again.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

import java.util.List;

/**
 * 服务器返回的 JSON（getDocLiveListByPage 接口）
 */
public class TCVideoInfoNew {

    /**
     * If the response omits them, error stays 0 and data stays null, so check data before calling
     * getPageData.
     */
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * getPageData returns this same list instance, not a copy, so a caller's changes to it
         * show up here; it is null when the response has no pageData.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String name;
            private String userid;
            private String headImg;
            /**
             * status is the only primitive in an entry, so it reads 0 when missing, while the
             * String fields read null.
             */
            private int status;
            private String id;
            private String noticeId;
            private String title;
            /**
             * viewerCount and likeCount are Strings, so arithmetic on them needs parsing first;
             * setViewerCount stores whatever text it is given.
             */
            private String viewerCount;
            private String resume;
            private String doctorTitle;
            private String hospital;
            private String version;
            private String likeCount;
            private String fileId;
            private String livePlayUrl;
            private String createTime;
            private String showBg;
            private String startTime;
            /**
             * follow has a setter, so a caller can overwrite it on a loaded entry without
             * refetching.
             */
            private String follow;
            private String bg;
            private String liveDuration;
            private String professional;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUserid() {
                return userid;
            }

            public String getHeadImg() {
                return headImg;
            }

            public int getStatus() {
                return status;
            }

            public String getId() {
                return id;
            }

            public String getNoticeId() {
                return noticeId;
            }

            public String getTitle() {
                return title;
            }

            public String getViewerCount() {
                return viewerCount;
            }

            public void setViewerCount(String viewerCount) {
                this.viewerCount = viewerCount;
            }

            public String getResume() {
                return resume;
            }

            public String getDoctorTitle() {
                return doctorTitle;
            }

            public void setDoctorTitle(String doctorTitle) {
                this.doctorTitle = doctorTitle;
            }

            public String getHospital() {
                return hospital;
            }

            public String getVersion() {
                return version;
            }

            public String getLikeCount() {
                return likeCount;
            }

            public String getFileId() {
                return fileId;
            }

            public String getLivePlayUrl() {
                return livePlayUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getShowBg() {
                return showBg;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getFollow() {
                return follow;
            }

            public void setFollow(String follow) {
                this.follow = follow;
            }

            public String getBg() {
                return bg;
            }

            public String getLiveDuration() {
                return liveDuration;
            }

            public String getProfessional() {
                return professional;
            }
        }
    }
}
