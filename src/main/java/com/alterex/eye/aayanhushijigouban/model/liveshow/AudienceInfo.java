/*
 * Holds an audience member's details, and transferUserInfo fills the name and avatar from the
 * userInfo JSON.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

public class AudienceInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String userInfo;     //用来保存userName和userAvatar的json字符串，方便后续解析

    /**
     * On malformed JSON it prints the stack trace and leaves both fields unchanged. Missing keys
     * give empty strings through optString.
     */
    public void transferUserInfo() {
        try {
            JSONObject userInfoObject = new JSONObject(userInfo);
            userName = userInfoObject.optString("userName");
            userAvatar = userInfoObject.optString("userAvatar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
