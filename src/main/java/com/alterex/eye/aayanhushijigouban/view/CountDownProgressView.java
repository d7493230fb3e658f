/*
 * A round text button that draws a ring around its label and fills the ring clockwise from the top
 * while a counter runs. start resets the counter to 0 and posts mTick. mTick adds one, redraws,
 * notifies the listener and reposts itself every DURATION/100 ms until the counter reaches 100, so
 * the full ring takes about 3000 ms in 100 steps of 30 ms. stop, a new start and detaching from
 * the window all remove the pending tick, which is the only way to halt the counter early.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 启动页右上角的“跳过”按钮：文字外面一圈进度，{@link #start()} 后在 {@link #DURATION} 毫秒内
 * 从 0 走到 100，每走一格回调一次 {@link OnProgressListener#onProgress(int)}，走到 100 时停下。
 */
public class CountDownProgressView extends AppCompatTextView {

    /** 计数方式 */
    public enum ProgressType {
        /** 进度从 0 递增到 100 */
        COUNT
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private static final long DURATION = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final float mStrokeWidth;
    private ProgressType mProgressType = ProgressType.COUNT;
    private OnProgressListener mProgressListener;
    private int mProgress;

    /**
     * Runs on the view's handler, one step per run, so the listener sees 1, 2, …, 100 exactly once
     * each after every start.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mProgress++;
            invalidate();
            if (mProgressListener != null) {
                mProgressListener.onProgress(mProgress);
            }
            if (mProgress < 100) {
                // 3000 / 100 gives 30 ms with long division.
                postDelayed(this, DURATION / 100);
            }
        }
    };

    public CountDownProgressView(Context context) {
        this(context, null);
    }

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp in pixels, for example 6 px at density 3.
        mStrokeWidth = 2 * getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setText("跳过");
        setTextColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public void setProgressType(ProgressType progressType) {
        mProgressType = progressType;
    }

    public void setProgressListener(OnProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    /** 从头开始计时 */
    public void start() {
        // Removing the pending tick first stops a second start from leaving two tick chains
        // running, which would advance the counter twice as fast.
        removeCallbacks(mTick);
        mProgress = 0;
        invalidate();
        postDelayed(mTick, DURATION / 100);
    }

    /** 停止计时，不再回调 */
    public void stop() {
        removeCallbacks(mTick);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 圆形按钮：取宽高中较小的一边
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Ensures room for the label plus eight stroke widths. For example, text 60 px wide with a
        // 6 px stroke asks for at least 108 px, and resolveSize then limits this by the parent's
        // spec.
        int wanted = (int) (Math.max(getPaint().measureText(getText().toString()), getTextSize()) + 8 * mStrokeWidth);
        size = Math.max(size, wanted);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by one stroke width so the stroked ring stays inside the view bounds.
        float radius = Math.min(cx, cy) - mStrokeWidth;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#66000000"));
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at -90 degrees, which is the top. At progress 25 the sweep is 90 degrees,
        // a quarter ring clockwise.
        float sweep = mProgressType == ProgressType.COUNT ? 360f * mProgress / 100 : 0;
        canvas.drawArc(mArcRect, -90, sweep, false, mPaint);
        // The text is drawn last so it sits above the circle and ring.
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick so the chain stops posting once the view has left the window.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
