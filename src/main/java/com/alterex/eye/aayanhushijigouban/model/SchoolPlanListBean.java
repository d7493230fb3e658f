/*
 * Each DataBean pairs one plan with one school, so a plan covering several schools appears as
 * several entries that share a plan_id. Only DataBean applies fallbacks. The outer getters return
 * their fields unchanged.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 筛查员可选的筛查计划与学校（每条为一个计划下的一所学校），缺省字段读作空串
 */
public class SchoolPlanListBean {
    private String error;
    private String msg;
    private List<DataBean> data;

    /**
     * The outer getters pass null through, so check getData() before iterating.
     */
    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String plan_id;
        private String plan_name;
        private String plan_type;//0、1、2，存为 LASTPLANTYPE
        private String ver;
        private String school_id;
        private String school;
        /**
         * The field initializer supplies 1 when the value is never overwritten, so a missing key
         * does not yield 0.
         */
        private int fuyou_type = 1;//妇幼类型 1-5，3 为 0-6 岁儿童任务，存为 FU_YOU_LEI_XING

        public String getPlan_id() {
            // For example, plan_id absent means the field is null and the getter returns "". This
            // lets an isEmpty check treat missing and empty alike, and the other string getters
            // follow the same rule.
            return plan_id == null ? "" : plan_id;
        }

        public String getPlan_name() {
            return plan_name == null ? "" : plan_name;
        }

        public String getPlan_type() {
            return plan_type == null ? "" : plan_type;
        }

        public String getVer() {
            return ver == null ? "" : ver;
        }

        public String getSchool_id() {
            return school_id == null ? "" : school_id;
        }

        public String getSchool() {
            return school == null ? "" : school;
        }

        public int getFuyou_type() {
            return fuyou_type;
        }
    }
}
