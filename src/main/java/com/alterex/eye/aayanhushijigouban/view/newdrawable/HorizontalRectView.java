/*
 * Draws a rounded light grey bar across the whole view, then a main-color bar from the left whose
 * width is value divided by max, capped at the full width. upData stores both numbers and requests
 * a redraw.
 */
package com.alterex.eye.aayanhushijigouban.view.newdrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 月报里每周用眼时长的横条：浅灰底，按 当前值 / 最大值 的比例从左填充主题色。
 */
public class HorizontalRectView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mMax;
    private float mValue;

    public HorizontalRectView(Context context) {
        this(context, null);
    }

    public HorizontalRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param max   本月各周的最大值，对应整条
     * @param value 这一周的值
     */
    public void upData(float max, float value) {
        mMax = max;
        mValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives both bars round ends.
        float r = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.parseColor("#F0F0F0"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        // Nothing is filled for a non-positive max or value, and the division below is skipped.
        if (mMax <= 0 || mValue <= 0) {
            return;
        }
        // E.g. max 10, value 4 and width 200 give right 80; value 15 is capped at 200.
        mRect.right = getWidth() * Math.min(1f, mValue / mMax);
        mPaint.setColor(getResources().getColor(R.color.main_color));
        canvas.drawRoundRect(mRect, r, r, mPaint);
    }
}
