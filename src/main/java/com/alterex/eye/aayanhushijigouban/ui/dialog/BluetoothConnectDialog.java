/*
 * A LoginOutDialog preset with the connected title and a single acknowledge button, created
 * through build.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 护眼设备连上蓝牙时弹出的提示，点“知道了”关闭；设备断开或人脸展示时由页面关闭。
 */
public class BluetoothConnectDialog extends LoginOutDialog {

    /**
     * Private, so instances come only from build; the acknowledge button gets a null listener.
     */
    private BluetoothConnectDialog(Context context) {
        super(context, R.style.eye_change_dialog);
        titleStr = context.getString(R.string.dialog_bluetooth_connected);
        setYesOnclickListener(context.getString(R.string.dialog_known), null);
    }

    public static BluetoothConnectDialog build(Context context) {
        return new BluetoothConnectDialog(context);
    }
}
