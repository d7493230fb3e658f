/* Stand-in for HMS's HmsInstanceId (com.huawei.hms:push is not served). HMS Core is not on this host, so no
   push token is issued: getToken answers an empty token, as HMS does when the token is to come later through
   HmsMessageService.onNewToken (which never runs here). */
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("appId is empty");
        }
        return "";
    }
}
