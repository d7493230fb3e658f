/*
 * Draws a 24-hour bar chart: a baseline above a strip reserved for hour labels, the labels 0, 6,
 * 12, 18 and 24 placed at slot boundaries, and one bar per supplied value scaled against the
 * caller's maximum. setBarLists() copies the values and the scale and then invalidates; onDraw()
 * reads only these fields.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alterex.eye.aayanhushijigouban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页按小时分布的柱状图：一天 24 根柱子，柱高按 值 / 最大值 计算，
 * 横轴下标注 0、6、12、18、24 点。
 */
public class HomeBarChart extends View {

    /** 一根柱子的值 */
    public static class Bar {
        private final long value;

        public Bar(long value) {
            this.value = value;
        }
    }

    /** 用眼时长（分钟），柱子为主题色 */
    private static final int TYPE_USE_TIME = 0;

    private final List<Bar> mBars = new ArrayList<>();
    private int mMax;
    /**
     * Compared only with TYPE_USE_TIME; any other value gives the bars the fixed alternate color.
     */
    private int mType;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;

    public HomeBarChart(Context context) {
        this(context, null);
    }

    public HomeBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mAxisPaint.setColor(Color.parseColor("#E5E5E5"));
        mAxisPaint.setStrokeWidth(mDensity);
    }

    /**
     * @param bars 每小时一根
     * @param max  纵轴最大值，超过的柱子画满
     * @param type 0 用眼时长（主题色），1 亮屏次数（橙色）
     */
    public void setBarLists(List<Bar> bars, int max, int type) {
        mBars.clear();
        // The list is copied, so later changes to the caller's list are not drawn until
        // setBarLists() is called again.
        mBars.addAll(bars);
        mMax = max;
        mType = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The label strip is the text size plus 4 dp of gap, and the bars grow up from the line
        // just above it.
        float textHeight = mTextPaint.getTextSize() + 4 * mDensity;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        canvas.drawLine(left, bottom, right, bottom, mAxisPaint);

        // There are at least 24 slots, so a shorter list still leaves each bar in its hour
        // position. For example, 720 px of width gives 30 px slots.
        int count = Math.max(mBars.size(), 24);
        float slot = (right - left) / count;
        for (int hour = 0; hour <= 24; hour += 6) {
            // Labels are centred on slot boundaries, so "0" sits on the left edge and "24" on the
            // right edge.
            canvas.drawText(String.valueOf(hour), left + slot * hour, getHeight() - getPaddingBottom() - 2 * mDensity, mTextPaint);
        }
        // A max of zero or less leaves only the axis and the labels, which also avoids dividing by
        // zero below.
        if (mMax <= 0) {
            return;
        }
        mBarPaint.setColor(mType == TYPE_USE_TIME ? getResources().getColor(R.color.main_color) : Color.parseColor("#FFA726"));
        float barWidth = slot * 0.6f;
        for (int i = 0; i < mBars.size(); i++) {
            // Values above max are clamped to a full-height bar, and values of zero or less are
            // not drawn. With max 60 and a value of 30, the bar covers half the height between the
            // top and the baseline.
            float ratio = Math.min(1f, mBars.get(i).value / (float) mMax);
            if (ratio <= 0) {
                continue;
            }
            // Each bar takes 60% of its slot and is centred in it: a 30 px slot gives an 18 px bar
            // inset 6 px on each side.
            float x = left + slot * i + (slot - barWidth) / 2;
            mRect.set(x, bottom - (bottom - top) * ratio, x + barWidth, bottom);
            canvas.drawRect(mRect, mBarPaint);
        }
    }
}
