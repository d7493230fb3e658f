/*
 * Mutable holder of four String values: wxcode, role, v and hospitalRole, each with a plain getter
 * and setter. None of them is validated or defaulted, so any field left unset reads as null, and
 * the setters can be called in any order.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

public class WeChatLoginPrams {

    private String wxcode;
    private String role;
    private String v;
    private String hospitalRole;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getHospitalRole() {
        return hospitalRole;
    }

    public void setHospitalRole(String hospitalRole) {
        this.hospitalRole = hospitalRole;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }
}
