/* Stand-in for Xiaomi push's PushMessageReceiver (see MiPushClient): the receiver the push service would
   broadcast to. No push service runs here, so broadcasts carry nothing to hand on; the callbacks run only
   when a test calls them. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Broadcasts are dropped here; the Xiaomi SDK's receiver hands them on to the callbacks below.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
