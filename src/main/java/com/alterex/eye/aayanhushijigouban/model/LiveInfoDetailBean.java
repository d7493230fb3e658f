/*
 * Holds one live session's details under a numeric error code: userid, name, headImg, doctorTitle,
 * hospital and professional, title and resume, livePlayUrl and fileId, counters and times.
 * Everything sits flat inside data, so one null check on getData() covers every field. Counts and
 * times stay strings, and only status, state and version are numeric.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getLive 接口）
 */
public class LiveInfoDetailBean {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userid;
        private String headImg;
        private String name;
        /**
         * viewerCount and likeCount are text; parse them before comparing or adding.
         */
        private String viewerCount;
        /**
         * status is a primitive int, so an absent key and a sent 0 look the same.
         */
        private int status;
        private String resume;
        private String title;
        private String doctorTitle;
        private String hospital;
        private String noticeId;
        private String likeCount;
        private String livePlayUrl;
        private String createTime;
        /**
         * state and version are Integer, so unlike status they stay null when missing and need a
         * check before unboxing.
         */
        private Integer state;
        private Integer version;
        /**
         * follow is a string here, not an int, so tests on it compare text.
         */
        private String follow;
        private String fileId;
        private String showBg;
        private String professional;
        private String startTime;
        private String bg;

        public String getUserid() {
            return userid;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public String getViewerCount() {
            return viewerCount;
        }

        public int getStatus() {
            return status;
        }

        public String getResume() {
            return resume;
        }

        public String getTitle() {
            return title;
        }

        public String getDoctorTitle() {
            return doctorTitle;
        }

        public String getHospital() {
            return hospital;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public String getLivePlayUrl() {
            return livePlayUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Integer getState() {
            return state;
        }

        public Integer getVersion() {
            return version;
        }

        public String getFollow() {
            return follow;
        }

        public String getFileId() {
            return fileId;
        }

        public String getShowBg() {
            return showBg;
        }

        public String getProfessional() {
            return professional;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getBg() {
            return bg;
        }
    }
}
