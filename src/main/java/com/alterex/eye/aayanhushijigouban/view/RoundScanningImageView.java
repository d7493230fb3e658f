package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形的人脸照片，分析时（{@link #setEnableScan(boolean)} 为 true）有一条扫描线在圆内上下往返。
 */
public class RoundScanningImageView extends AppCompatImageView {

    /** 扫描线走完一次（从上到下）的时间 */
    private static final long SCAN_MS = 1500;

    private final Path mClipPath = new Path();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mScanning;
    private long mScanStart;

    public RoundScanningImageView(Context context) {
        this(context, null);
    }

    public RoundScanningImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.parseColor("#8029B6F6"));
        mLinePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setEnableScan(boolean enable) {
        if (enable && !mScanning) {
            mScanStart = System.currentTimeMillis();
        }
        mScanning = enable;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        if (mScanning) {
            long elapsed = (System.currentTimeMillis() - mScanStart) % (2 * SCAN_MS);
            // 前半程向下，后半程向上
            float t = elapsed < SCAN_MS ? elapsed / (float) SCAN_MS : 2 - elapsed / (float) SCAN_MS;
            float y = getHeight() * t;
            canvas.drawLine(0, y, getWidth(), y, mLinePaint);
            postInvalidateOnAnimation();
        }
        canvas.restoreToCount(save);
    }
}
