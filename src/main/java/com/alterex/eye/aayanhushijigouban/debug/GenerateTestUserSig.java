/*
 * Returns the same fixed string for every userId, because genTestUserSig ignores its argument.
 */
package com.alterex.eye.aayanhushijigouban.debug;

/**
 * 直播调试登录用的签名。这是一个替身：应用里没有签名密钥，这里不生成真正的 UserSig，返回空串；
 * 正式的签名来自服务器 getHospitalConfig 的回复（见 TencentTCAndTRTCLoginGetConfigUtil）。
 */
public class GenerateTestUserSig {

    public static String genTestUserSig(String userId) {
        return "";
    }
}
