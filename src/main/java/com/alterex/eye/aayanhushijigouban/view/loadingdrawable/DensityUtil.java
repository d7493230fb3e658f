/*
 * Converts dp to pixels with the screen density; the added 0.5 rounds positive values, so 10dp at
 * density 2.75 gives 28.
 */
package com.alterex.eye.aayanhushijigouban.view.loadingdrawable;

import android.content.Context;

public class DensityUtil {

    /**
     * dp 转像素
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
