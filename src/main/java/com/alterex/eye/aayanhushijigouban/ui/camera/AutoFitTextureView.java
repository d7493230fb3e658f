/*
 * setAspectRatio stores a width-to-height ratio and requests a new layout; onMeasure then shrinks
 * one side of the size the parent offers so the view keeps that ratio.
 */
package com.alterex.eye.aayanhushijigouban.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 按给定宽高比测量自己的TextureView：在父布局给的空间里取能放下的最大的该比例矩形。
 */
public class AutoFitTextureView extends TextureView {

    /**
     * Both stay 0 until setAspectRatio is called; 0 in either means no ratio is applied.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 宽高只看比例，例如 (3, 4) 与 (600, 800) 效果相同；任一为 0 时按父布局给的尺寸。
     */
    public void setAspectRatio(int width, int height) {
        // Negative sizes throw; zero is accepted and turns ratio fitting off.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < (long) height * mRatioWidth / mRatioHeight) {
            setMeasuredDimension(width, (int) ((long) width * mRatioHeight / mRatioWidth));
        } else {
            // Otherwise height is the limit. For example, 3:4 in 1080x1200 needs only 900 wide, so
            // the view measures 900x1200.
            setMeasuredDimension((int) ((long) height * mRatioWidth / mRatioHeight), height);
        }
    }
}
