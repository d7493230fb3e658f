/*
 * Parses a pushed JSON message into a title, desc and link that callers read back through getters;
 * createMessage is the only code that sets the private fields.
 */
package com.alterex.eye.aayanhushijigouban.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送的自定义消息：标题、内容和点击后打开的链接
 */
public class PushMessage {

    private String title;
    private String desc;
    private String link;

    /**
     * 由推送消息的 JSON 文本 {"title","desc","link"} 生成
     */
    public static PushMessage createMessage(String message) throws JSONException {
        // Text that is not a JSON object makes this throw JSONException before any message is
        // built.
        JSONObject jsonObject = new JSONObject(message);
        PushMessage pushMessage = new PushMessage();
        // optString gives an empty string for a missing key, so a message built here never holds a
        // null field.
        pushMessage.title = jsonObject.optString("title");
        pushMessage.desc = jsonObject.optString("desc");
        pushMessage.link = jsonObject.optString("link");
        return pushMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }
}
