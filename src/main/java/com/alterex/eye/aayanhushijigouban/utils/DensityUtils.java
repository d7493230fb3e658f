/*
 * Converts dp and sp values to pixels using the display density and the font-scaled density.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;

/**
 * dp、sp 转像素
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
