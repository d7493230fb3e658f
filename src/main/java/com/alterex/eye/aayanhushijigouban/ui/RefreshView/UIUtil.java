/*
 * Converts dp to pixels by scaling with the screen density and rounding half up, e.g. 30 dp at
 * density 2.75 gives 82.5 + 0.5 = 83 px.
 */
package com.alterex.eye.aayanhushijigouban.ui.RefreshView;

import android.content.Context;

public class UIUtil {

    /**
     * dp 转像素
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
