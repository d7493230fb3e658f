package com.alterex.eye.aayanhushijigouban.bean;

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
        private Integer partnerPlanState;

        public Integer getPartnerPlanState() {
            return partnerPlanState;
        }
    }
}
