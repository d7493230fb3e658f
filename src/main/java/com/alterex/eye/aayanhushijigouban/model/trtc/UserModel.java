package com.alterex.eye.aayanhushijigouban.model.trtc;

import java.io.Serializable;

/**
 * Serializable holder of five public String fields with no accessors, so callers read and write
 * them directly.
 */
public class UserModel implements Serializable {
    public String userId;
     public String userSig;
    public String userName;
    public String userAvatar;
    public String phone;

    /**
     * Joins all five fields into one line, with phone first. A null field prints as the word null
     * inside the quotes, for example userName='null'.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "phone='" + phone + '\'' +
                ", userId='" + userId + '\'' +
                ", userSig='" + userSig + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
