/*
 * A LoginOutDialog subtype for the no-network prompt that adds no behavior; its text and buttons
 * come from the base class.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 没有网络时的提示（“请先接入网络再进行提交”），只有一个按钮；不设监听时点按钮即关闭。
 */
public class CheckWifiDialog extends LoginOutDialog {

    public CheckWifiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
