/*
 * Receiver whose onReceive ignores every broadcast and does no work.
 */
package com.alterex.eye.aayanhushijigouban.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnepxReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent){
    }
}
