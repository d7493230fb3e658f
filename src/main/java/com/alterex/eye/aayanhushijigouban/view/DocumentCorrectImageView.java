/*
 * Lets the user adjust a quadrilateral on an image. Corner points are kept in image pixel
 * coordinates. Drawing and hit-testing map them to view coordinates through the image matrix plus
 * padding, and dragging maps the finger back through the inverse. setPoints and getCropPoints both
 * copy each Point, so callers never share the mutable instances that a drag updates. The outline
 * is drawn only when there are at least four points and a drawable, but touch handling works for
 * any number of points.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 文档矫正预览：显示图片，并在图片上画出识别到的四个角点（左上、右上、右下、左下）围成的四边形，
 * 角点可以用手指拖动调整。{@link #getCropPoints()} 按同样的顺序返回图片像素坐标。
 */
public class DocumentCorrectImageView extends AppCompatImageView {

    /**
     * Image pixel coordinates, changed in place while dragging; null until setPoints is called.
     */
    private Point[] mPoints;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * 24 dp: the grab radius for a corner, and divided by three, the radius of the drawn dot.
     */
    private final float mTouchRadius;
    /**
     * Index of the corner being dragged, or -1 when no drag is under way.
     */
    private int mDragIndex = -1;

    public DocumentCorrectImageView(Context context) {
        this(context, null);
    }

    public DocumentCorrectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mLinePaint.setColor(Color.parseColor("#1E88E5"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * density);
        mPointPaint.setColor(Color.parseColor("#1E88E5"));
    }

    /**
     * @param points 图片像素坐标的四个角点，依次为左上、右上、右下、左下
     */
    public void setPoints(Point[] points) {
        // points must be non-null with no null entries. Its length is taken as given and not
        // checked here.
        mPoints = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            mPoints[i] = new Point(points[i]);
        }
        invalidate();
    }

    /** 当前角点（图片像素坐标），顺序同 {@link #setPoints(Point[])}；没有设置过时为空数组 */
    public Point[] getCropPoints() {
        if (mPoints == null) {
            return new Point[0];
        }
        Point[] copy = new Point[mPoints.length];
        for (int i = 0; i < mPoints.length; i++) {
            copy[i] = new Point(mPoints[i]);
        }
        return copy;
    }

    /** 图片坐标到控件坐标的变换（含内边距） */
    private Matrix imageToView() {
        // The image matrix maps drawable pixels into the content area, which begins after the
        // padding, so the padding is added afterwards. For example, a 1000 px wide image fitted
        // into 500 px of content with 10 px left padding, and no other offset, maps image x 200 to
        // view x 110.
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPoints == null || mPoints.length < 4 || getDrawable() == null) {
            return;
        }
        float[] pts = new float[mPoints.length * 2];
        for (int i = 0; i < mPoints.length; i++) {
            pts[i * 2] = mPoints[i].x;
            pts[i * 2 + 1] = mPoints[i].y;
        }
        imageToView().mapPoints(pts);
        mPath.reset();
        mPath.moveTo(pts[0], pts[1]);
        // Joins the points in array order and closes back to the first, so the order given to
        // setPoints decides the shape.
        for (int i = 1; i < mPoints.length; i++) {
            mPath.lineTo(pts[i * 2], pts[i * 2 + 1]);
        }
        mPath.close();
        canvas.drawPath(mPath, mLinePaint);
        for (int i = 0; i < mPoints.length; i++) {
            canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], mTouchRadius / 3, mPointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPoints == null || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        Matrix toView = imageToView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragIndex = -1;
                // The first corner within the radius wins, so when corners overlap the lower index
                // is picked.
                for (int i = 0; i < mPoints.length; i++) {
                    float[] p = {mPoints[i].x, mPoints[i].y};
                    toView.mapPoints(p);
                    if (Math.hypot(p[0] - event.getX(), p[1] - event.getY()) <= mTouchRadius) {
                        mDragIndex = i;
                        // Stops a parent from taking the gesture once a corner is grabbed.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                // A touch away from every corner falls back to the normal ImageView handling.
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (mDragIndex >= 0) {
                    Matrix toImage = new Matrix();
                    // Turns finger positions back into image pixels.
                    toView.invert(toImage);
                    float[] p = {event.getX(), event.getY()};
                    toImage.mapPoints(p);
                    // 角点不能拖出图片
                    int x = (int) Math.max(0, Math.min(getDrawable().getIntrinsicWidth(), p[0]));
                    int y = (int) Math.max(0, Math.min(getDrawable().getIntrinsicHeight(), p[1]));
                    mPoints[mDragIndex].set(x, y);
                    invalidate();
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragIndex >= 0) {
                    // Ending a drag consumes the up or cancel event.
                    mDragIndex = -1;
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }
}
