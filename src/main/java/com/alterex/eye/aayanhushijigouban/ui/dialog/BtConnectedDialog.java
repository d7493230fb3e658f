/*
 * A LoginOutDialog that only sets titleStr to the connected string; everything else is inherited
 * from the base class.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 智能视力筛查设备（蓝牙视力表）连接成功的提示：去筛查 / 先看看。
 */
public class BtConnectedDialog extends LoginOutDialog {

    public BtConnectedDialog(Context context, int themeResId) {
        super(context, themeResId);
        titleStr = context.getString(R.string.dialog_bt_connected);
    }
}
