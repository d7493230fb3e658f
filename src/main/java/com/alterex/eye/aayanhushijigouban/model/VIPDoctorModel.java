/*
 * Models a doctor-list response that holds three parallel lists under data, plus an error string.
 * The three item types have identical fields but share no supertype, so code that handles them
 * must be written once per list or copy values across. Apart from clickCheck, every field is
 * read-only after parsing.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getPrvivateDocterList.php" 接口）
 */
public class VIPDoctorModel {

    private DataBean data;
    /**
     * error is a String here, not an int as in other responses, so compare it with equals rather
     * than ==.
     */
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    /**
     * The three lists are independent; any of them may be null when its key is missing, so check
     * each one before iterating or taking its size.
     */
    public static class DataBean {

        private List<AuthorityListBean> authorityList;
        private List<PopularityListBean> popularityList;
        private List<RecommendListBean> recommendList;

        public List<AuthorityListBean> getAuthorityList() {
            return authorityList;
        }

        public List<PopularityListBean> getPopularityList() {
            return popularityList;
        }

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        /**
         * One doctor entry in the authority list. All fields except clickCheck have only getters,
         * so their values come from the parsed response and are not changed afterwards.
         */
        public static class AuthorityListBean {

            /**
             * clickCheck is the only field with a setter, so it is the one piece of per-item state
             * callers can change; it starts false and is not part of the server data that other
             * fields hold.
             */
            private boolean clickCheck;
            private String specialty;
            private String headimg;
            private String name;
            private String hospital;
            private String title;
            /**
             * doctor_id is a string identifier; it is kept as text and never parsed here.
             */
            private String doctor_id;

            public boolean getClickCheck() {
                return clickCheck;
            }

            public void setClickCheck(boolean clickCheck) {
                this.clickCheck = clickCheck;
            }

            public String getSpecialty() {
                return specialty;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getName() {
                return name;
            }

            public String getHospital() {
                return hospital;
            }

            public String getTitle() {
                return title;
            }

            public String getDoctor_id() {
                return doctor_id;
            }
        }

        /**
         * Same shape as AuthorityListBean but a separate class, so changing a field in one does
         * not change the others; keep all three in step by hand when the response changes.
         */
        public static class PopularityListBean {

            /**
             * Like the other lists' flag, this starts false and changes only through
             * setClickCheck.
             */
            private boolean clickCheck;
            private String specialty;
            private String headimg;
            private String name;
            private String hospital;
            private String title;
            private String doctor_id;

            public boolean getClickCheck() {
                return clickCheck;
            }

            public void setClickCheck(boolean clickCheck) {
                this.clickCheck = clickCheck;
            }

            public String getSpecialty() {
                return specialty;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getName() {
                return name;
            }

            public String getHospital() {
                return hospital;
            }

            public String getTitle() {
                return title;
            }

            public String getDoctor_id() {
                return doctor_id;
            }
        }

        /**
         * Third copy of the same doctor shape, for the recommend list; it has the same mutable
         * clickCheck and the same read-only fields.
         */
        public static class RecommendListBean {

            private boolean clickCheck;
            private String specialty;
            private String headimg;
            private String name;
            private String hospital;
            private String title;
            private String doctor_id;

            public boolean getClickCheck() {
                return clickCheck;
            }

            public void setClickCheck(boolean clickCheck) {
                this.clickCheck = clickCheck;
            }

            public String getSpecialty() {
                return specialty;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getName() {
                return name;
            }

            public String getHospital() {
                return hospital;
            }

            public String getTitle() {
                return title;
            }

            public String getDoctor_id() {
                return doctor_id;
            }
        }
    }
}
