/*
 * Draws a line chart whose x axis is divided into equal slots across the padded width. Slot 0
 * holds the y-axis labels, data point i sits at the centre of slot i + FIRST_SLOT, and one spare
 * slot follows the points, with room for at least seven points. The y scale runs from 0 to the
 * larger of 100 and the data maximum, with six labelled grid lines. The selection is stored as a
 * slot number, which setClickIndex, the drawing and the click callback all share. A tap picks the
 * horizontally nearest point if it lies within half a slot.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 眼肌(EMG)检测记录折线图。横轴按格排列：第 0 格是纵轴刻度，第 1 格留空，第 i 个数据点画在第 i+2 格，
 * 所以点的序号（{@link #setClickIndex(int)}、{@link OnPointClickListener#onPointClick(int)}）等于数据下标 + 2。
 * 纵轴 0~100（数据更大时取最大值）。点一下某个点即选中它并回调。
 */
public class EMGLineChartView extends View {

    public interface OnPointClickListener {
        void onPointClick(int index);
    }

    /** 第一个数据点所在的格 */
    private static final int FIRST_SLOT = 2;
    /**
     * Number of intervals; the grid loop draws GRID_ROWS + 1 lines, from 0 up to the maximum.
     */
    private static final int GRID_ROWS = 5;

    private float[] mData;
    /**
     * True when there is nothing to plot. Every read of mData checks it first, so a null array is
     * never read.
     */
    private boolean mEmpty = true;
    /**
     * Slot number of the selected point, or -1 for none. A value that matches no point selects
     * nothing.
     */
    private int mClickIndex = -1;
    private OnPointClickListener mListener;

    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;

    public EMGLineChartView(Context context) {
        this(context, null);
    }

    public EMGLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mGridPaint.setColor(Color.parseColor("#E5E5E5"));
        mGridPaint.setStrokeWidth(mDensity);
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#00BEA5"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mPointPaint.setColor(Color.parseColor("#00BEA5"));
    }

    /**
     * @param data  每次检测的分数，按时间先后
     * @param empty true 表示还没有检测记录，只画坐标网格
     */
    public void setEmgData(float[] data, boolean empty) {
        mData = data;
        // A null or empty array also counts as empty, whatever the flag says.
        mEmpty = empty || data == null || data.length == 0;
        invalidate();
    }

    /** 选中第 index 格的点（数据下标 + 2） */
    public void setClickIndex(int index) {
        mClickIndex = index;
        invalidate();
    }

    public void setOnPointClickListener(OnPointClickListener listener) {
        mListener = listener;
    }

    private int slotCount() {
        // 数据点后面再留一格，最少按 7 个点排
        int points = mEmpty ? 0 : mData.length;
        // For example, 3 points give 2 + 7 + 1 = 10 slots, and 12 points give 2 + 12 + 1 = 15.
        return FIRST_SLOT + Math.max(points, 7) + 1;
    }

    private float slotX(int slot) {
        float slotWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) slotCount();
        // Returns the slot's centre. For example, 300 px of content over 10 slots makes 30 px
        // slots, so slot 2 is centred at padding + 75.
        return getPaddingLeft() + slotWidth * slot + slotWidth / 2;
    }

    private float chartTop() {
        return getPaddingTop() + 10 * mDensity;
    }

    private float chartBottom() {
        return getHeight() - getPaddingBottom() - 10 * mDensity;
    }

    private float maxValue() {
        float max = 100;
        if (!mEmpty) {
            for (float v : mData) {
                max = Math.max(max, v);
            }
        }
        return max;
    }

    private float valueY(float value) {
        // Linear map from 0 at chartBottom to maxValue at chartTop. maxValue scans the data again
        // on every call.
        return chartBottom() - (chartBottom() - chartTop()) * value / maxValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = maxValue();
        // Grid lines start at the centre of the blank slot 1, which leaves slot 0 for the labels.
        float left = slotX(1);
        float right = getWidth() - getPaddingRight();
        for (int row = 0; row <= GRID_ROWS; row++) {
            // With a maximum of 100 the lines sit at 0, 20, 40, 60, 80 and 100. With 130 they sit
            // at 0, 26, 52, 78, 104 and 130, and labels are truncated to int.
            float value = max * row / GRID_ROWS;
            float y = valueY(value);
            canvas.drawLine(left, y, right, y, mGridPaint);
            // Moving the baseline down by a third of the text size roughly centres the label on
            // its grid line.
            canvas.drawText(String.valueOf((int) value), slotX(0), y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
        if (mEmpty) {
            return;
        }
        mPath.reset();
        for (int i = 0; i < mData.length; i++) {
            float x = slotX(i + FIRST_SLOT);
            float y = valueY(mData[i]);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mLinePaint);
        // Points are drawn after the path so they sit on top of the line.
        for (int i = 0; i < mData.length; i++) {
            float x = slotX(i + FIRST_SLOT);
            float y = valueY(mData[i]);
            boolean selected = i + FIRST_SLOT == mClickIndex;
            canvas.drawCircle(x, y, (selected ? 6 : 3) * mDensity, mPointPaint);
            if (selected) {
                // Shows the raw float, for example 72.5 or 80.0.
                canvas.drawText(String.valueOf(mData[i]), x, y - 10 * mDensity, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEmpty) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Consuming the down event is needed to receive the later up event.
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // 取横向最近的点
            int nearest = -1;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < mData.length; i++) {
                float d = Math.abs(slotX(i + FIRST_SLOT) - event.getX());
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            // Width of one slot, taken from the distance between two adjacent centres.
            float slotWidth = slotX(1) - slotX(0);
            // A tap farther than half a slot from every point changes nothing. With 30 px slots, a
            // tap 16 px from the nearest centre is ignored.
            if (nearest >= 0 && best <= slotWidth / 2) {
                // Stores the slot number, so the listener receives the data index + 2.
                setClickIndex(nearest + FIRST_SLOT);
                if (mListener != null) {
                    mListener.onPointClick(mClickIndex);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
