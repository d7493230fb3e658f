/*
 * Draws a vertical index of 28 entries and maps touch positions to those entries. The view's
 * height is split evenly among the entries. onTouchEvent() turns the y coordinate into an index,
 * highlights it through mCurrent and reports it to the listener with the position shifted down by
 * one, so the first entry reports -1. Lifting or cancelling always reports the entry under the
 * finger with isTouched false and then clears the highlight.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 字母索引条：竖排 ↑、A~Z、#，手指按住或滑过时回调当前字母。
 * ↑ 的位置回调为 -1（回到列表顶部），其余字母为它在 A~Z、# 中的序号。
 */
public class LetterSideBar extends View {

    public interface LetterTouchListener {
        /**
         * @param letter    当前字母
         * @param isTouched 手指是否还按着；抬起时为 false
         * @param position  ↑ 为 -1，A 为 0 … # 为 26
         */
        void touch(String letter, boolean isTouched, int position);
    }

    /**
     * The order matters: an entry's index in this array, minus one, is the position sent to the
     * listener.
     */
    private static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterTouchListener mListener;
    /**
     * -1 means no entry is highlighted; onDraw() compares each index with this value.
     */
    private int mCurrent = -1;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterTouchListener(LetterTouchListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时每个字母占 1.2 倍字高
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // This is the height asked for under wrap_content: each of the 28 rows gets 1.2 times the
        // font's ascent-to-descent height, plus the vertical padding. The width is twice the width
        // of "W" plus the horizontal padding.
        int wanted = (int) ((fm.descent - fm.ascent) * 1.2f * LETTERS.length) + getPaddingTop() + getPaddingBottom();
        int width = (int) (mPaint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        // resolveSize() uses the exact size for an EXACTLY spec, caps the wanted size for AT_MOST,
        // and keeps it unchanged for UNSPECIFIED.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    private float itemHeight() {
        // Uses the laid-out height, so drawing and hit-testing follow whatever height the parent
        // gave.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mCurrent ? getResources().getColor(R.color.main_color) : Color.parseColor("#666666"));
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            // Subtracting the average of ascent and descent from the row centre places the
            // baseline so the glyph is vertically centred in its row.
            canvas.drawText(LETTERS[i], x, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with 28 px rows and no padding, y = 60 gives index 2, the entry "B",
        // reported as position 1. Touches above or below the bar are clamped to the first or last
        // entry.
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of entry triggers a redraw and a callback, so moving within one
                // row does not repeat the callback.
                if (index != mCurrent) {
                    mCurrent = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.touch(LETTERS[index], true, index - 1);
                    }
                }
                // Returning true on DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    // The release callback fires even when the entry did not change during the
                    // gesture.
                    mListener.touch(LETTERS[index], false, index - 1);
                }
                mCurrent = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
