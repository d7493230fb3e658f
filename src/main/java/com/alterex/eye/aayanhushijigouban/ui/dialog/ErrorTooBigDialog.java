/*
 * A LoginOutDialog that only sets the out-of-range title; its two buttons and their actions come
 * from the base class.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 检查数据超出正常范围时的提示：“立即检查”返回修改，“保存数据”确认保存。
 */
public class ErrorTooBigDialog extends LoginOutDialog {

    public ErrorTooBigDialog(Context context, int themeResId) {
        super(context, themeResId);
        titleStr = context.getString(R.string.dialog_error_too_big);
    }
}
