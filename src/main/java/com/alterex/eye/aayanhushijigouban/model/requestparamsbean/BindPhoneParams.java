/*
 * Collects phone, code, unionid, openid, head image URL, nickname, sex, hospitalRole and v for a
 * phone-binding request. Every field is a private String with only a setter, so the field names
 * are the JSON keys and any field left unset stays null.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class BindPhoneParams {

    private String v;
    private String phone;
    private String code;
    private String unionid;
    private String openid;
    private String headImgUrl;
    private String nickname;
    private String sex;
    /**
     * hospitalRole is text too, so a role value must be passed as a String.
     */
    private String hospitalRole;

    public void setV(String v) {
        this.v = v;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setHospitalRole(String hospitalRole) {
        this.hospitalRole = hospitalRole;
    }
}
