/*
 * A MyProgressDialog preset with the transparent style and the loading text from resources. The
 * caller shows and dismisses it.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 页面加载数据时的等待框（“加载中…”）。
 */
public class LoadingDialog extends MyProgressDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialogTransparent, context.getString(R.string.dialog_loading));
    }
}
