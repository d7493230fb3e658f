/*
 * Holds a describe text and an advice text under data, next to a numeric error code; both are null
 * when their keys are missing.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getMedicalAdvice 接口）
 */
public class MedicalAdviceBean {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String describe;
        private String advice;

        public String getDescribe() {
            return describe;
        }

        public String getAdvice() {
            return advice;
        }
    }
}
