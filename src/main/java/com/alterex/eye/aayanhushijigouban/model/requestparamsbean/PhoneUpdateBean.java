/*
 * Mutable holder of three String values: phone, telcode and code. Each setter stores its value
 * unchanged with no checks, and a field that was never set reads as null.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

public class PhoneUpdateBean {
    private String phone;
    private String telcode;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTelcode() {
        return telcode;
    }

    public void setTelcode(String telcode) {
        this.telcode = telcode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
