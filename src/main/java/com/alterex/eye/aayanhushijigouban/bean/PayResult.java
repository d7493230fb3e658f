/*
 * A request body with a single text pay_result, set through its only setter before the object is
 * turned into JSON.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class PayResult {

    private String pay_result;

    public void setPay_result(String pay_result) {
        this.pay_result = pay_result;
    }
}
