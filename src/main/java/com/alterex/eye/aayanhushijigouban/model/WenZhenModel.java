/*
 * Models one page of a list response: pageData holds the items and totalPageNum gives the page
 * count. Each item carries identity, text, media, counts and times, all as read-only strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（GetWenZhenListURl 接口）
 */
public class WenZhenModel {

    /**
     * pageData is null when the key is missing; check it before iterating.
     */
    private List<PageDataBean> pageData;
    /**
     * totalPageNum is a primitive int, so it reads 0 when absent.
     */
    private int totalPageNum;

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public static class PageDataBean {

        private String title;
        /**
         * ctype is a string; compare it with equals, not ==.
         */
        private String ctype;
        private String mark;
        private String fpic;
        private String answer;
        /**
         * pv is text; parse it before doing arithmetic with it.
         */
        private String pv;
        private String miniheadimgurl;
        private String id;
        private String describe;
        private String nickname;
        /**
         * top is a string flag, not a boolean, so test it by string comparison.
         */
        private String top;
        /**
         * video_time and time are both kept as text and never parsed here.
         */
        private String video_time;
        /**
         * uid and id are separate values; uid is not the item's own id.
         */
        private String uid;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getCtype() {
            return ctype;
        }

        public String getMark() {
            return mark;
        }

        public String getFpic() {
            return fpic;
        }

        public String getAnswer() {
            return answer;
        }

        public String getPv() {
            return pv;
        }

        public String getMiniheadimgurl() {
            return miniheadimgurl;
        }

        public String getId() {
            return id;
        }

        public String getDescribe() {
            return describe;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTop() {
            return top;
        }

        public String getVideo_time() {
            return video_time;
        }

        public String getUid() {
            return uid;
        }

        public String getTime() {
            return time;
        }
    }
}
