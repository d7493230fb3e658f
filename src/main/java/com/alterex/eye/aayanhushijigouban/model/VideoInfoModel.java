/*
 * Models a single-item response: a string rtnCode and an rtnData block with the item's text,
 * author, counts and times. Every value is a string with a getter only, so numbers such as pv must
 * be parsed by the caller.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON
 */
public class VideoInfoModel {

    private RtnDataBean rtnData;
    /**
     * rtnCode is a String here, so compare it with equals.
     */
    private String rtnCode;

    public RtnDataBean getRtnData() {
        return rtnData;
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public static class RtnDataBean {

        /**
         * content_notags holds the body text as a separate value from title.
         */
        private String content_notags;
        private String headimg;
        private String id;
        private String imgdata;
        private String mark;
        private String nickname;
        /**
         * pv is text; parse it before any arithmetic or comparison.
         */
        private String pv;
        private String title;
        private String video_time;
        /**
         * The field is fTime with a lowercase f, and its getter is getfTime rather than getFTime.
         */
        private String fTime;

        public String getContent_notags() {
            return content_notags;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getId() {
            return id;
        }

        public String getImgdata() {
            return imgdata;
        }

        public String getMark() {
            return mark;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPv() {
            return pv;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_time() {
            return video_time;
        }

        public String getfTime() {
            return fTime;
        }
    }
}
