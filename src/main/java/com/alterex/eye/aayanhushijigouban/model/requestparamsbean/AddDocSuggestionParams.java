package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

public class AddDocSuggestionParams {
    private String orderId;
    private String describe;
    private String advice;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }
}
