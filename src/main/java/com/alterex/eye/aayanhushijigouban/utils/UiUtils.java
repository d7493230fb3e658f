package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.util.TypedValue;

public class UiUtils {

    /**
     * dp 转像素
     */
    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
