/*
 * Receives result callbacks from the OPPO push SDK and sets up the notification channel its
 * offline messages use. Only onRegister changes state. It stores a non-empty registerID as the
 * push token and broadcasts it on EventBus, using the same key and event shape as
 * HUAWEIHmsMessageService, so both vendors feed one stored value. The other callbacks only log
 * their codes. createNotificationChannel is a separate instance method that needs a Context.
 */
package com.alterex.eye.aayanhushijigouban.oempush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.heytap.msp.push.callback.ICallBackResultService;

import org.greenrobot.eventbus.EventBus;

/**
 * oppo push.
 */

public class OPPOPushImpl implements ICallBackResultService {
    private static final String TAG = OPPOPushImpl.class.getSimpleName();

    /**
     * 注册的结果，如果注册成功，则registerID 会存在
     */
    @Override
    public void onRegister(int responseCode, String registerID) {
        LogUtil.i(TAG, "onRegister responseCode: " + responseCode + " registerID: " + registerID);
        // A null or empty registerID leaves the previously stored token untouched.
        if (!TextUtils.isEmpty(registerID)) {
            SPUtil.put(ConstantValue.PUSH_TOKEN, registerID);
            // Posted as PUSH_TOKEN concatenated with the id. For example, a registerID of "r1"
            // gives the single String event PUSH_TOKEN + "r1".
            EventBus.getDefault().post(ConstantValue.PUSH_TOKEN + registerID);
        }
    }

    /**
     * 反注册的结果
     */
    @Override
    public void onUnRegister(int responseCode) {
        LogUtil.i(TAG, "onUnRegister responseCode: " + responseCode);
    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {
        LogUtil.i(TAG, "onSetPushTime responseCode: " + responseCode + " s: " + pushTime);
    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {
        LogUtil.i(TAG, "onGetPushStatus responseCode: " + responseCode + " status: " + status);
    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {
        LogUtil.i(TAG, "onGetNotificationStatus responseCode: " + responseCode + " status: " + status);
    }

    @Override
    public void onError(int code, String string) {
        // SDK errors are only logged at info level, and no retry or token cleanup happens here.
        LogUtil.i(TAG, "onError code: " + code + " string: " + string);
    }


    /**
     * 创建通知渠道
     */
    public void createNotificationChannel(Context context) {
        //判断SDK版本是否不低于26（8.0）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26, so on older versions this method does
            // nothing.
            NotificationChannel notifyChannel = new NotificationChannel(ConstantValue.OPPO_CHANNEL_ID,
                    "OPPO离线通知", NotificationManager.IMPORTANCE_DEFAULT);
            notifyChannel.setDescription("OPPO离线通知用户即时消息");
            // getSystemService(Class) needs API 23, which the version check above already
            // guarantees.
            NotificationManager mNotificationManager = context.getSystemService(NotificationManager.class);
            // Calling this again with the same id does not create a duplicate. Android keeps one
            // channel per id and only updates its name and description.
            mNotificationManager.createNotificationChannel(notifyChannel);
        }

    }
}
