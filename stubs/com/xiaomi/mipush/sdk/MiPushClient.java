/* Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk is not served). The Xiaomi push service is
   not on this host: registering is accepted and nothing comes back, so PushMessageReceiver gets no register
   result unless a test calls it. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appID, String appKey) {
    }
}
