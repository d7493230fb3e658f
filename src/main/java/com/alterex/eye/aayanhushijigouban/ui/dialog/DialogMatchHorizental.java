/*
 * A dialog that stretches its window to fill the whole screen each time it is shown, whatever size
 * the theme gives it.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * 铺满屏幕的对话框：内容由调用方 setContentView 设置，内容外围的空白可由调用方处理点击（如点外面关闭）。
 */
public class DialogMatchHorizental extends Dialog {

    public DialogMatchHorizental(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, after the window exists, so every show fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
