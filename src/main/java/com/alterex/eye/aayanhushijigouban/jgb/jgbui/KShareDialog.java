/*
 * Adds no behaviour of its own. The constructor hands the context to ShareDialog, so all panel
 * logic and item numbering are inherited.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;

/**
 * 机构端“我的”页面的分享面板，与 ShareDialog 相同：微信好友为 0，朋友圈为 1。
 */
public class KShareDialog extends ShareDialog {

    public KShareDialog(Context context) {
        super(context);
    }
}
