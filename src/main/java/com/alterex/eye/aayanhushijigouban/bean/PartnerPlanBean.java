package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

public class PartnerPlanBean {
    private int error;
    private List<String> data;

    public int getError() {
        return error;
    }

    public List<String> getData() {
        return data;
    }

    public static class DataBean {
        private Integer partnerPlanState;

        public Integer getPartnerPlanState() {
            return partnerPlanState;
        }
    }
}
