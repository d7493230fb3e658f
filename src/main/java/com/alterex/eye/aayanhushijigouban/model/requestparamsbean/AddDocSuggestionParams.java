/*
 * Carries an order id with describe and advice text; there are only setters, so the private field
 * names become the submitted JSON keys.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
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
