/*
 * Hides the soft keyboard and estimates whether it is showing from how much of the window is
 * covered.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyBoardUtil {

    public static void hideKeyBoard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 软键盘是否正在显示：窗口可见区域比屏幕矮出三分之一以上时认为键盘弹出
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Example: decor height 1920 and visible bottom 1100 leave 820 covered, more than 640, so
        // the keyboard counts as showing.
        return screenHeight - rect.bottom > screenHeight / 3;
    }
}
