/*
 * Drives one shared LinkingDialog from custom face broadcasts. SHOW opens it, HIDE closes it and
 * posts DeviceStateEvent.UPDATE_UI, and BATT passes a battery level to it.
 */
package com.alterex.eye.aayanhushijigouban.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.model.event.DeviceStateEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LinkingDialog;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class ShowFaceReceiver extends BroadcastReceiver {

    public static final String SHOW = "com.alterex.face.show";
    public static final String HIDE = "com.alterex.face.hide";
    public static final String BATT = "com.alterex.face.batt";

    /**
     * Static and built from the first context that reaches onReceive, so later broadcasts reuse
     * that dialog whatever context they bring.
     */
    private static LinkingDialog linkingDialog;

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtil.e("ShowFaceReceiver的上下文对象", context.toString());
        if (linkingDialog == null) {
            linkingDialog = LinkingDialog.build(context);
        }
        String signal = intent.getAction();
        // An empty action stops here, after the dialog may already have been built.
        if (TextUtils.isEmpty(signal)) {
            return;
        }
        LogUtil.d("receive-signal", signal);
        // Read once before the branches, so both the show and hide checks use the dialog state at
        // arrival.
        final boolean showing = linkingDialog.isShowing();

        if (BATT.equals(signal)) {
            String battStr = intent.getStringExtra("batt");
            if (TextUtils.isEmpty(battStr)) {
                // A missing or empty "batt" extra is treated as 0; a value of "75" leads to
                // fixBatt(75).
                battStr = "0";
            }
            linkingDialog.fixBatt(Integer.parseInt(battStr));
        }

        if (SHOW.equals(signal)) {
            LogUtil.d("receive-signal", "show?" + showing);

            // Repeated SHOW broadcasts do not reopen a dialog that is already visible.
            if (!showing) {
                linkingDialog.show();
                LogUtil.e("接受到A信号,开始展示人脸", "---" + System.currentTimeMillis());
                LogUtil.d("receive-signal", "show");
            }
        } else if (HIDE.equals(signal)) {
            // HIDE on a closed dialog does nothing and posts no event.
            if (showing) {
                linkingDialog.dismiss();
                LogUtil.e("接受到B信号,隐藏人脸", "---" + System.currentTimeMillis());
                EventBus.getDefault().post(DeviceStateEvent.UPDATE_UI);
            }
        }
    }

    public static long lastHideTime = 0;

}
