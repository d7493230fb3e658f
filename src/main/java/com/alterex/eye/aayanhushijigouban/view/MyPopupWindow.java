/*
 * A PopupWindow that recomputes its height before each drop-down show, but only when it was built
 * with MATCH_PARENT height and runs on API 24 or later.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉筛选用的 PopupWindow。Android 7.0 起，高度为 MATCH_PARENT 的弹窗用 showAsDropDown
 * 会从屏幕顶部铺满、盖住锚点，这里改为从锚点下方到屏幕底部的高度。
 */
public class MyPopupWindow extends PopupWindow {

    private final boolean matchParentHeight;

    public MyPopupWindow() {
        super();
        matchParentHeight = false;
    }

    public MyPopupWindow(int width, int height) {
        super(width, height);
        // Only the two-argument constructor records this flag; popups built with the empty
        // constructor never get the height adjustment.
        matchParentHeight = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (matchParentHeight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // The height becomes the screen height minus the anchor's visible bottom edge, for
            // example 1920 − 400 = 1520 px, so the popup fills the space below the anchor.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
