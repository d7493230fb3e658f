package com.alterex.eye.aayanhushijigouban.model;

public class V100AddSuccess {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String patient;

        public String getPatient() {
            return patient;
        }
    }
}
