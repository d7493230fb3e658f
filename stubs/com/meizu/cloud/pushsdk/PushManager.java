/* Stand-in for Meizu push's PushManager (com.meizu.flyme.internet:push-internal is not served). The Flyme
   push service is not on this host: registering is accepted and no push ID comes back. */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }
}
