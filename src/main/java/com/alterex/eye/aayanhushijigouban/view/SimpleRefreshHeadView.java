package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新时列表上方显示的头部：一个转圈和“正在刷新...”。
 */
public class SimpleRefreshHeadView extends LinearLayout {

    public SimpleRefreshHeadView(Context context) {
        this(context, null);
    }

    public SimpleRefreshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText("正在刷新...");
        text.setTextColor(Color.parseColor("#999999"));
        text.setPadding(pad / 2, 0, 0, 0);
        addView(text);
    }
}
