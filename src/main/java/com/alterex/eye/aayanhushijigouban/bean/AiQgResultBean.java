package com.alterex.eye.aayanhushijigouban.bean;

public class AiQgResultBean {
    private String error;
    private DataDTO data;
    private String msg;

    public String getError() {
        return error;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataDTO {
        private String r;
        private String l;

        public String getR() {
            return r;
        }

        public String getL() {
            return l;
        }
    }
}
