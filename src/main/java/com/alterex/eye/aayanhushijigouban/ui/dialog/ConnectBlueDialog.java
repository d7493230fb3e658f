/*
 * A MyProgressDialog with a default Bluetooth-connecting message that callers can replace, even
 * while it is showing.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 连接蓝牙设备时的等待框，默认显示“正在连接蓝牙设备…”，setDialogText 可换成调用方的说明。
 */
public class ConnectBlueDialog extends MyProgressDialog {

    public ConnectBlueDialog(Context context, int themeResId) {
        super(context, themeResId, context.getString(R.string.dialog_connecting_blue));
    }

    public void setDialogText(String str) {
        // Null becomes an empty string. The text view is updated only once it exists; before that,
        // only the stored message changes.
        message = str == null ? "" : str;
        if (tv_dialog_text != null) {
            tv_dialog_text.setText(message);
        }
    }
}
