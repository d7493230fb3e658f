/*
 * Records which timed task fired in shared preferences, then starts ScreenTimerService.
 */
package com.alterex.eye.aayanhushijigouban.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.service.ScreenTimerService;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

public class MoreAlarmReceiver extends BroadcastReceiver {

    /**
     * Preference key for the task type, which holds 1 or 2 when the alarm says so and 0 otherwise.
     */
    private final String SP_KEY = "TimeTaskType";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 0, and any value other than 1 or 2 (for example 5) is stored
        // as 0. The preference is always written before the service is started.
        int type = intent.getIntExtra("type",0);
        Log.e("cqx", "" + type);
        if (type == 1) {
            SharedPreferenceUtil.putInt(context, SP_KEY, 1);
        } else if (type == 2) {
            SharedPreferenceUtil.putInt(context, SP_KEY, 2);
        }else {
            SharedPreferenceUtil.putInt(context, SP_KEY, 0);
        }
        context.startService(new Intent(context, ScreenTimerService.class));
    }
}
