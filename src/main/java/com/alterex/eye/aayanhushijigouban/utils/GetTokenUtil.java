/*
 * Reads the screener's login token and ID-masking flag from the private "Token" SharedPreferences
 * file, opened through the LitePal application context so callers need no Context.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.litepal.LitePalApplication;

/**
 * 筛查员（入校筛查/自由筛查）登录后保存的 token 和身份证脱敏状态
 */
public class GetTokenUtil {

    private GetTokenUtil() {
    }

    /**
     * The file is reopened on every call, so each getter sees values saved after login.
     */
    private static SharedPreferences getTokenSp() {
        return LitePalApplication.getContext().getSharedPreferences("Token", Context.MODE_PRIVATE);
    }

    /**
     * 筛查员 token（登录时存于 Token/tokensc），未登录为空串
     */
    public static String getToken() {
        return getTokenSp().getString("tokensc", "");
    }

    /**
     * 登录返回的 issecret（存于 Token/isSecret），"1" 表示身份证号需脱敏显示；未保存为空串
     */
    public static String getSecretState() {
        return getTokenSp().getString("isSecret", "");
    }
}
