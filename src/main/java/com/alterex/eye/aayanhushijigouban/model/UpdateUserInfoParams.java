/*
 * Request body for updating a user's profile, with id, head image URL, nickname, hospital and
 * token. Only setters exist and nothing is validated, so unset fields stay null.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 请求参数（转成 JSON 提交）
 */
public class UpdateUserInfoParams {

    private String id;
    private String headimgurl;
    private String nickname;
    private String hospital;
    private String token;

    public void setId(String id) {
        this.id = id;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
