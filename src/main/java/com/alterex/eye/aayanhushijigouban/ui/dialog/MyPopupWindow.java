/*
 * Adapts the view package's MyPopupWindow to a constructor that takes a Context, passing only the
 * width and height to the superclass.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

/**
 * 指定宽高的下拉 PopupWindow（做法见 view.MyPopupWindow）；内容由调用方 setContentView 设置，
 * context 只为与调用处一致，不需要。
 */
public class MyPopupWindow extends com.alterex.eye.aayanhushijigouban.view.MyPopupWindow {

    public MyPopupWindow(Context context, int width, int height) {
        super(width, height);
    }
}
