package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：胶囊形的底，圆形滑块在左边为关、在右边为开。点击切换并回调
 * {@link SlideButtonOnCheckedListener}；{@link #setChecked(boolean)} 只改状态不回调。
 */
public class SlideButton extends View {

    public interface SlideButtonOnCheckedListener {
        void onCheckedChangeListener(boolean isChecked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private boolean mChecked;
    private SlideButtonOnCheckedListener mListener;

    private int mStrokeLineColor = Color.parseColor("#CCCCCC");
    private int mUnCheckedColor = Color.WHITE;
    private int mCheckedColor = Color.parseColor("#44D9C5");
    private int mCircleColor = Color.parseColor("#CCCCCC");

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setClickable(true);
    }

    /**
     * 小圆滑块样式的配色
     *
     * @param strokeLineColor 关闭时底的边框色
     * @param unCheckedColor  关闭时底的填充色
     * @param checkedColor    打开时底的填充色
     * @param circleColor     关闭时滑块的颜色（打开时滑块为白色）
     */
    public void setSmallCircleModel(int strokeLineColor, int unCheckedColor, int checkedColor, int circleColor) {
        mStrokeLineColor = strokeLineColor;
        mUnCheckedColor = unCheckedColor;
        mCheckedColor = checkedColor;
        mCircleColor = circleColor;
        invalidate();
    }

    public void setOnCheckedListener(SlideButtonOnCheckedListener listener) {
        mListener = listener;
    }

    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (50 * mDensity), widthMeasureSpec),
                resolveSize((int) (28 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mDensity;
        // 按 50:28 的比例在控件中间画开关
        float h = Math.min(getHeight(), getWidth() * 28f / 50f);
        float w = h * 50f / 28f;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        mRect.set(left + stroke, top + stroke, left + w - stroke, top + h - stroke);
        float r = mRect.height() / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? mCheckedColor : mUnCheckedColor);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mChecked ? mCheckedColor : mStrokeLineColor);
        canvas.drawRoundRect(mRect, r, r, mPaint);

        float circleR = r - 3 * mDensity;
        float cx = mChecked ? mRect.right - r : mRect.left + r;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? Color.WHITE : mCircleColor);
        canvas.drawCircle(cx, mRect.centerY(), circleR, mPaint);
    }

    @Override
    public boolean performClick() {
        mChecked = !mChecked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChangeListener(mChecked);
        }
        return super.performClick();
    }
}
