/*
 * Behaves exactly like CheckWifiDialog as a separate type; the constructor passes the theme
 * straight through.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 修改资料时没有网络的提示，与 CheckWifiDialog 相同（调用方传入 CheckWifiDialog 的监听）。
 */
public class LoginWifiDialog extends CheckWifiDialog {

    public LoginWifiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
