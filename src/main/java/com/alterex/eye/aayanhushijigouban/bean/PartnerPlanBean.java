/*
 * Holds the partner plan response: an int error and a data object with a single partnerPlanState.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 服务器返回的 JSON（domainName+"/newdeparture/eye/hospital/marketing/getPartnerPlan" 接口）
 */
public class PartnerPlanBean {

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
         * Boxed, so a missing state stays null instead of 0 and must be checked before unboxing or
         * comparing with ==.
         */
        private Integer partnerPlanState;

        public Integer getPartnerPlanState() {
            return partnerPlanState;
        }
    }
}
