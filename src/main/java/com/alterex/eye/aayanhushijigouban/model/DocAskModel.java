/*
 * Holds a paged consultation list: data carries one page of entries and a totalNum count of all
 * records. Entries are mostly read-only, but status and state have setters, so a caller can change
 * an item's state in memory after decoding.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getNewInterrogationList 接口）
 */
public class DocAskModel {

    private DataBean data;
    private int error;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;
        private int totalNum;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public static class PageDataBean {

            /**
             * The snake_case names match the JSON keys directly, because no annotation renames
             * them.
             */
            private String order_id;
            private String username_pat;
            private String name;
            /**
             * status is a boxed Integer while state is a primitive int. A missing status stays
             * null but a missing state reads 0, so the two need different checks.
             */
            private Integer status;
            private int state;
            private String sex;
            private String age;
            private String symptom;
            private String cancel_reason;
            /**
             * This is boxed, so it is null when absent; compare it with equals, or unbox it only
             * after a null check.
             */
            private Integer medicalAdvice;
            private String updatetime;
            private String createtime;

            public String getOrder_id() {
                return order_id;
            }

            public String getUsername_pat() {
                return username_pat;
            }

            public String getName() {
                return name;
            }

            public Integer getStatus() {
                return status;
            }

            /**
             * These are the only mutators in the reply. Changes stay in this object, and this
             * class sends them nowhere.
             */
            public void setStatus(Integer status) {
                this.status = status;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getSymptom() {
                return symptom;
            }

            public String getCancel_reason() {
                return cancel_reason;
            }

            public Integer getMedicalAdvice() {
                return medicalAdvice;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
