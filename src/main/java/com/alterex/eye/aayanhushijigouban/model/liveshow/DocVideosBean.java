/*
 * Models a response whose data list holds live or video entries. Each entry has a status, a title,
 * a resume, an avatar, a view count, start and end times, and doctor and user fields. Only
 * docter_title and docter_name have setters, so those two can be overwritten after parsing while
 * the rest stay as received.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

import java.util.List;

/**
 * 服务器返回的 JSON
 */
public class DocVideosBean {

    /**
     * data and its list may each be null; check both before iterating.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * status is a string; compare it with equals.
             */
            private String status;
            /**
             * docter_title has a setter, so a caller can fill or replace the title on the parsed
             * entry.
             */
            private String docter_title;
            private String id;
            private String bg;
            private String title;
            private String resume;
            private String headimgurl;
            /**
             * docter_name can be replaced the same way, and it is separate from nickname.
             */
            private String docter_name;
            /**
             * pv is text; parse it before doing arithmetic with it.
             */
            private String pv;
            /**
             * start_time and end_time are kept as text; no ordering between them is checked.
             */
            private String start_time;
            private String end_time;
            private String nickname;
            /**
             * userid is a string identifier distinct from the entry's own id.
             */
            private String userid;

            public String getStatus() {
                return status;
            }

            public String getDocter_title() {
                return docter_title;
            }

            public void setDocter_title(String docter_title) {
                this.docter_title = docter_title;
            }

            public String getId() {
                return id;
            }

            public String getBg() {
                return bg;
            }

            public String getTitle() {
                return title;
            }

            public String getResume() {
                return resume;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getDocter_name() {
                return docter_name;
            }

            public void setDocter_name(String docter_name) {
                this.docter_name = docter_name;
            }

            public String getPv() {
                return pv;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserid() {
                return userid;
            }
        }
    }
}
