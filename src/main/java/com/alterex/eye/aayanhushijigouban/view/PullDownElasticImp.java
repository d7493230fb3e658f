/*
 * A horizontal header with a spinner and a line of text, switched among three states by
 * PullDownScrollView through package-private methods. The spinner is visible only in the
 * refreshing state.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * {@link PullDownScrollView} 的下拉头部：一个转圈和一行提示。
 */
public class PullDownElasticImp extends LinearLayout {

    private final ProgressBar mProgressBar;
    private final TextView mTipsTv;

    public PullDownElasticImp(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The spinner is 20 dp square, for example 60 px at density 3, and half of that size is
        // used as the text's left padding.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mProgressBar = new ProgressBar(context);
        // The spinner starts hidden, so it appears only after showRefreshing().
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar, new LayoutParams(size, size));
        mTipsTv = new TextView(context);
        mTipsTv.setTextColor(Color.parseColor("#999999"));
        mTipsTv.setPadding(size / 2, 0, 0, 0);
        addView(mTipsTv);
    }

    /** 下拉中：ready 表示已拉过刷新距离，松手即刷新 */
    void showPulling(boolean ready) {
        mProgressBar.setVisibility(View.GONE);
        mTipsTv.setText(ready ? "松开刷新" : "下拉刷新");
    }

    void showRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTipsTv.setText("正在刷新...");
    }

    /**
     * Shows the caller's text without the spinner; the container collapses the header after this.
     */
    void showFinish(String tips) {
        mProgressBar.setVisibility(View.GONE);
        mTipsTv.setText(tips);
    }
}
