/*
 * Pulls the IM message info out of the Intent an app is launched with from a vendor offline push.
 * The ext extra is read as text, and Gson parses it into Container, whose entity field is the
 * OfflineMessageBean returned. A missing intent, extras or ext, an empty ext, or JSON that fails
 * to parse all give null.
 */
package com.alterex.eye.aayanhushijigouban.oempush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.OfflineMessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 点击厂商离线推送打开应用时，从启动 Intent 里取出 IM 消息信息。
 * 各厂商都把 IM 的扩展内容放在 extra "ext" 里：{"entity":{"action":1,"sender":"..."}}
 */
public class OfflineMessageDispatcher {
    private static final String TAG = OfflineMessageDispatcher.class.getSimpleName();

    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return null;
        }
        // Read with get and then toString, so ext works whatever type the push put in the extras.
        Object ext = bundle.get("ext");
        if (ext == null || TextUtils.isEmpty(ext.toString())) {
            return null;
        }
        try {
            Container container = new Gson().fromJson(ext.toString(), Container.class);
            // Valid JSON without an entity key also gives null.
            return container == null ? null : container.entity;
        } catch (JsonSyntaxException e) {
            LogUtil.e(TAG, "parse ext failed: " + ext);
            return null;
        }
    }

    private static class Container {
        OfflineMessageBean entity;
    }
}
