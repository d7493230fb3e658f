/*
 * A LoginOutDialog whose title and message texts are both supplied by the caller at construction.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 通用的标题 + 内容提示框，两段文字由调用方给出。
 */
public class ErrorGeneralNoticeDialog extends LoginOutDialog {

    public ErrorGeneralNoticeDialog(Context context, int themeResId, String title, String content) {
        super(context, themeResId);
        titleStr = title;
        messageStr = content;
    }
}
