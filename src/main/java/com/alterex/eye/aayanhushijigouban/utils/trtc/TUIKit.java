/*
 * Starts and stops the Tencent IM SDK for the app and connects its events to app code. init stores
 * the application context and initializes the SDK with a listener that only logs connection
 * failures. It then registers a message listener that posts every new V2TIMMessage to the default
 * EventBus, and gives conversation changes to the listener supplied by ConversationManagerKit.
 * unInit undoes these steps: it detaches both listeners and clears the conversation kit before
 * uninitializing the SDK. logout clears the conversation kit only after the SDK reports success.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import android.content.Context;

import com.socks.library.KLog;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天组件入口：初始化腾讯 IM，把收到的新消息通过 EventBus 发给全应用（V2TIMMessage），会话变化交给 ConversationManagerKit
 */
public class TUIKit {
    private static final String TAG = "TUIKit";
    private static Context sAppContext;

    /**
     * One shared instance, so that removeAdvancedMsgListener in unInit detaches exactly the
     * listener that init added.
     */
    private static final V2TIMAdvancedMsgListener sMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            EventBus.getDefault().post(msg);
        }
    };

    public static void init(Context context, int sdkAppID, V2TIMSDKConfig configs) {
        // Prefers the application context so the static field does not hold an Activity, and falls
        // back to the given context when getApplicationContext returns null.
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        V2TIMManager.getInstance().initSDK(sAppContext, sdkAppID, configs, new V2TIMSDKListener() {
            @Override
            public void onConnectFailed(int code, String error) {
                KLog.e(TAG, "IM connect failed: " + code + " " + error);
            }
        });
        V2TIMManager.getMessageManager().addAdvancedMsgListener(sMsgListener);
        V2TIMManager.getConversationManager().setConversationListener(ConversationManagerKit.getInstance().getConversationListener());
    }

    public static void unInit() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(sMsgListener);
        V2TIMManager.getConversationManager().setConversationListener(null);
        ConversationManagerKit.getInstance().destroy();
        V2TIMManager.getInstance().unInitSDK();
    }

    public static void logout(final IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ConversationManagerKit.getInstance().destroy();
                // callback must be non-null, and it receives null as its result.
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(TAG, code, desc);
            }
        });
    }

    /**
     * Stays null until init has run.
     */
    public static Context getAppContext() {
        return sAppContext;
    }
}
