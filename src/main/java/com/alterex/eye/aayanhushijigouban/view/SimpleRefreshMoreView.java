package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上拉加载更多时列表下方显示的底部：一个转圈和“正在加载...”。
 */
public class SimpleRefreshMoreView extends LinearLayout {

    public SimpleRefreshMoreView(Context context) {
        this(context, null);
    }

    public SimpleRefreshMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setTextColor(Color.parseColor("#999999"));
        text.setPadding(pad / 2, 0, 0, 0);
        addView(text);
    }
}
