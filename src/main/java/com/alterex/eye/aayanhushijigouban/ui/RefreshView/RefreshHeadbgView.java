/*
 * Fills the view with the theme color down to a curved bottom edge. One reused Path is rebuilt
 * from the current width and height on every onDraw, so a change in height needs only a redraw.
 */
package com.alterex.eye.aayanhushijigouban.ui.RefreshView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 个人中心头部的背景：主题色填满，底边是向下凸的弧线。高度随下拉拉长时弧线跟着重画。
 */
public class RefreshHeadbgView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public RefreshHeadbgView(Context context) {
        this(context, null);
    }

    public RefreshHeadbgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.main_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // 弧高取 30dp，控件太矮时取一半高度
        float arc = Math.min(UIUtil.dip2px(getContext(), 30), h / 2f);
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h - arc);
        // The control point lies arc below the bottom, so the middle of the curve reaches exactly
        // h; e.g. h=300 and arc=90 give ends at y=210, control at y=390 and a lowest point at
        // y=300.
        mPath.quadTo(w / 2f, h + arc, 0, h - arc);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
