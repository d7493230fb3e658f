package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gxBaseUrl+"getHospitalEnvQuestionnaireId" 接口）
 */
public class HuanJingBean {

    private String data;

    public String getData() {
        return data;
    }
}
