/*
 * Adds the signed-in user's token as a "token" parameter to outgoing requests, and
 * HttpClientUtils.init registers it on the HTTP client. The library calls dynamic with the current
 * parameter map for each request. The method logs the URL, returns early for any URL containing
 * weixinLogin.php, and otherwise puts the token when one is stored.
 */
package com.alterex.eye.aayanhushijigouban.net;

import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.zhouyou.http.interceptor.BaseDynamicInterceptor;

import java.util.TreeMap;

/**
 * 描    述：公共参数拦截器
 */
public class CommonParamsInterceptor extends BaseDynamicInterceptor {

    private static final String TAG = CommonParamsInterceptor.class.getSimpleName();

    @Override
    public TreeMap<String, String> dynamic(TreeMap<String, String> dynamicMap) {
        // Logs the full URL, its encoded path and its decoded path at error level on every
        // request.
        LogUtil.e(TAG, getHttpUrl().toString());
        LogUtil.e(TAG, getHttpUrl().encodedPath());
        LogUtil.e(TAG, getHttpUrl().url().getPath());
        // This is a substring match on the whole URL, so weixinLogin.php appearing anywhere in the
        // path or query also skips the token.
        if (getHttpUrl().toString().contains("weixinLogin.php")) {
            return dynamicMap;
        }
        // The token is added only when a user object exists and its token is non-empty, and put
        // overwrites any "token" entry already in the map. Otherwise the map is returned
        // unchanged.
        if (EApplication.getInstance().getUser_2() != null && !TextUtils.isEmpty(EApplication.getInstance().getUser_2().getToken())) {
            dynamicMap.put("token", EApplication.getInstance().getUser_2().getToken());
        }
        return dynamicMap;
    }
}
