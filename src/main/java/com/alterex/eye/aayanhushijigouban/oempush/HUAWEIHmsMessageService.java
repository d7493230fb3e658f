/*
 * Handles Huawei push callbacks, keeps the device's push token in preferences, and offers a static
 * helper that sets the launcher badge count on Huawei devices. Every callback except onNewToken
 * only logs. onNewToken stores a non-empty token and broadcasts it on the default EventBus.
 * updateBadge does not depend on the service and works with any Context.
 */
package com.alterex.eye.aayanhushijigouban.oempush;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.utils.BrandUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;

/**
 * huawei push service.
 */

public class HUAWEIHmsMessageService extends HmsMessageService {
    private static final String TAG = HUAWEIHmsMessageService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage message) { // 接收到透传消息
        KLog.i(TAG, "onMessageReceived message=" + message);
    }

    @Override
    public void onMessageSent(String msgId) {
        KLog.i(TAG, "onMessageSent msgId=" + msgId);

    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        KLog.i(TAG, "onSendError msgId=" + msgId);
    }

    @Override
    public void onNewToken(String token) {
        // 获取token
        KLog.i(TAG, "onNewToken token=" + token);
        // Null or empty tokens are dropped, so a token stored earlier is not overwritten.
        if (!TextUtils.isEmpty(token)) {
            SPUtil.put(ConstantValue.PUSH_TOKEN, token);
            // The event is one String made of PUSH_TOKEN followed by the token. OPPOPushImpl posts
            // the same shape and stores under the same key, so whichever vendor reports last sets
            // the stored value.
            EventBus.getDefault().post(ConstantValue.PUSH_TOKEN + token);
        }
    }

    @Override
    public void onTokenError(Exception exception) {
        KLog.i(TAG, "onTokenError exception=" + exception);
    }

    @Override
    public void onMessageDelivered(String msgId, Exception exception) {
        KLog.i(TAG, "onMessageDelivered msgId=" + msgId);
    }

    public static void updateBadge(Context mcontext, int num) {
        // Returns at once on other brands, so callers need no brand check of their own.
        if (!BrandUtil.isBrandHuawei()) {
            return;
        }
        KLog.i(TAG,"huawei badge = " + num);
        try {
            // The keys package, class and badgenumber form the arguments for the launcher's
            // change_badge method. The count is passed through as given, including 0.
            Bundle bunlde = new Bundle();
            bunlde.putString("package", mcontext.getPackageName()); // 应用包名
            bunlde.putString("class", ConstantValue.huaweiBadgeClassName);  // 启动类名
            bunlde.putInt("badgenumber", num);
            // Any failure of this call is caught and logged as a warning instead of being thrown
            // to the caller.
            mcontext.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
        } catch (Exception e) {
            KLog.w(TAG,"huawei badge exception: " + e.getLocalizedMessage());
        }
    }
}
