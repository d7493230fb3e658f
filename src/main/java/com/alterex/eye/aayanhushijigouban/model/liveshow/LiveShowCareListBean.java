/*
 * Models a response with two lists under data: one of live entries and one of doctors without a
 * live entry. The two item types have different shapes, so code must handle each list on its own.
 * Every field is a read-only string, and error is an int that reads 0 when absent.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getFollowDoctorLive.php" 接口）
 */
public class LiveShowCareListBean {

    private DataBean data;
    private int error;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public static class DataBean {

        /**
         * liveingList keeps that exact key spelling; it is null when missing.
         */
        private List<LiveingListBean> liveingList;
        /**
         * noLivedoctor can be null or empty independently of liveingList.
         */
        private List<NoLivedoctorBean> noLivedoctor;

        public List<LiveingListBean> getLiveingList() {
            return liveingList;
        }

        public List<NoLivedoctorBean> getNoLivedoctor() {
            return noLivedoctor;
        }

        /**
         * Has the same fields as DocVideosBean.ListBean but is a separate class with no setters,
         * so its doctor name and title cannot be overwritten here.
         */
        public static class LiveingListBean {

            private String docter_name;
            private String status;
            private String userid;
            private String bg;
            private String resume;
            private String headimgurl;
            private String docter_title;
            private String title;
            /**
             * pv is text; parse it before doing arithmetic with it.
             */
            private String pv;
            /**
             * Both times are strings that are never parsed here.
             */
            private String start_time;
            private String end_time;
            private String id;

            public String getDocter_name() {
                return docter_name;
            }

            public String getStatus() {
                return status;
            }

            public String getUserid() {
                return userid;
            }

            public String getBg() {
                return bg;
            }

            public String getResume() {
                return resume;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getDocter_title() {
                return docter_title;
            }

            public String getTitle() {
                return title;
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

            public String getId() {
                return id;
            }
        }

        /**
         * Identifies the doctor by uid rather than userid, and adds professional and hospital,
         * which the live entries lack.
         */
        public static class NoLivedoctorBean {

            private String name;
            private String professional;
            private String headimg;
            private String title;
            private String hospital;
            private String uid;

            public String getName() {
                return name;
            }

            public String getProfessional() {
                return professional;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getTitle() {
                return title;
            }

            public String getHospital() {
                return hospital;
            }

            public String getUid() {
                return uid;
            }
        }
    }
}
