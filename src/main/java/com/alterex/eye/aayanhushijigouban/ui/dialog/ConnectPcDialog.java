/*
 * A MyProgressDialog preset with the PC-connecting message; it adds no behavior of its own.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 连接电脑端（BLE）时的等待框。
 */
public class ConnectPcDialog extends MyProgressDialog {

    public ConnectPcDialog(Context context, int themeResId) {
        super(context, themeResId, context.getString(R.string.dialog_connecting_pc));
    }
}
