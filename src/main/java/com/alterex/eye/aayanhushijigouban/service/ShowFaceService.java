/*
 * A started service that shows or hides the application-wide LinkingDialog according to the "flag"
 * string extra, either "show_face" or "hide_face". Hiding also posts DeviceStateEvent.UPDATE_UI on
 * the default EventBus.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.model.event.DeviceStateEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LinkingDialog;

import org.greenrobot.eventbus.EventBus;

public class ShowFaceService extends Service {
    public static final String SHOW = "show_face";
    public static final String HIDE = "hide_face";

    public ShowFaceService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, since the default
        // onStartCommand asks to be restarted. A null or empty flag falls through and does
        // nothing.
        String flag = intent == null ? null : intent.getStringExtra("flag");
        if (!TextUtils.isEmpty(flag)) {
            Log.d("receive-signal", flag);
            boolean showing = LinkingDialog.build(EApplication.getInstance()).isShowing();
            if (SHOW.equals(flag)) {
                Log.d("receive-signal", "show?" + showing);
                if (!showing) {
                    LinkingDialog.build(EApplication.getInstance()).show();
                    Log.d("receive-signal", "show");
                }
            }else if (HIDE.equals(flag)){
                // Dismissal and the UPDATE_UI event happen only when the dialog was showing, so a
                // repeated hide posts no event.
                if (showing){
                    LinkingDialog.build(EApplication.getInstance()).dismiss();
                    EventBus.getDefault().post(DeviceStateEvent.UPDATE_UI);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
