package com.alterex.eye.aayanhushijigouban.bean;

public class PayResult {
    private String pay_result;

    public void setPay_result(String pay_result) {
        this.pay_result = pay_result;
    }
}
