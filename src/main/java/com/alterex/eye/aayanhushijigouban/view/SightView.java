package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视力表的 E 字。E 由 5×5 格组成（笔画宽一格），视角 5/degree 分；按测试距离换算成屏幕上的实际毫米数，
 * 再按屏幕 dpi 换成像素画在控件中间。方向 0 开口向右、1 向下、2 向左、3 向上。
 */
public class SightView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDistance = 5f;
    private float mDegree = 1f;
    private int mDirection = 0;

    public SightView(Context context) {
        this(context, null);
    }

    public SightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
    }

    /** 眼睛到屏幕的距离（米） */
    public void setDistance(float distance) {
        mDistance = distance;
        invalidate();
    }

    /** E 字大小：E 的视角为 5/degree 分，degree 越大 E 越小 */
    public void setDegree(float degree) {
        mDegree = degree;
        invalidate();
    }

    public void setDirection(int direction) {
        mDirection = direction;
        invalidate();
    }

    public int getDirection() {
        return mDirection;
    }

    /** E 字边长（像素） */
    private float letterSize() {
        double minutes = 5 / mDegree;
        double mm = mDistance * 1000 * Math.tan(Math.toRadians(minutes / 60));
        return (float) (mm / 25.4 * getResources().getDisplayMetrics().ydpi);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(letterSize(), Math.min(getWidth(), getHeight()));
        float unit = size / 5;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        canvas.save();
        canvas.rotate(mDirection * 90, getWidth() / 2f, getHeight() / 2f);
        // 开口向右的 E：左边一竖，三横在第 0、2、4 行
        canvas.drawRect(left, top, left + unit, top + size, mPaint);
        for (int row = 0; row < 5; row += 2) {
            canvas.drawRect(left, top + row * unit, left + size, top + (row + 1) * unit, mPaint);
        }
        canvas.restore();
    }
}
