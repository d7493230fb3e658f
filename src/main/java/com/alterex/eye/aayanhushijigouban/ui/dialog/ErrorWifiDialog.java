/*
 * A LoginOutDialog that only sets the upload network-error title; everything else is inherited
 * from the base class.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 上传时网络出错的提示，固定文字，只有一个按钮。
 */
public class ErrorWifiDialog extends LoginOutDialog {

    public ErrorWifiDialog(Context context, int themeResId) {
        super(context, themeResId);
        titleStr = context.getString(R.string.dialog_error_wifi);
    }
}
