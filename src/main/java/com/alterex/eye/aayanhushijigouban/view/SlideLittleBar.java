/*
 * Custom view that draws a light grey rounded track filling its bounds, with a teal rounded bar
 * half as wide on top of it. The bar's position comes from a ratio passed to setPositionXRatio.
 * onMeasure records the size that onDraw and the bitmap rectangles read, so drawing relies on a
 * measure pass having run first. Once the view is attached, a self-reposting runnable invalidates
 * it about every 50 ms until detaching clears updateFlag. scrollDirection shifts all drawn content
 * by scrolling, separately from the ratio.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.alterex.eye.aayanhushijigouban.R;
import com.socks.library.KLog;

import java.util.Calendar;
import java.util.TimeZone;

public class SlideLittleBar extends View {

    private static final int TIME_LENGTH = 500;
    private static final float DEFAULT_LENGTH = 500;
    private Bitmap mBitmap;
    private Rect mDstRect;
    private Rect mRectSrc;
    private Paint mPaintBg;
    private int mWidth;
    private int mHeight;
    private int mLength;
    private Paint mSecond;
    private Paint mMinute;
    private Paint mHour;
    private Calendar mCalendar;
    /**
     * Set true in the constructor and false on detach; the redraw loop keeps reposting only while
     * it is true.
     */
    private boolean updateFlag = false;
    private ISome mISome = null;
    private Paint mBar;
    private Paint mBarBG;
    /**
     * Bar position ratio from setPositionXRatio, at most 1; 0 puts the bar at the left edge and 1
     * puts it flush with the right edge.
     */
    private float fx;
    Direction direction=Direction.NONE;


    private float mDownX;
    private Scroller mMScroller;
    private int mRootMeasureWidth;

    /**
     * Direction 1 resets the scroll to rest. Direction 2 scrolls to minus half the width, which
     * moves the drawn content right by half the view, e.g. 200 px for a 400 px view. Any other
     * value does nothing.
     */
    public void scrollDirection(int direction) {
        if (direction == 1) {
            scrollTo(0, 0);
        } else if (direction == 2) {
            scrollTo(-mWidth / 2, 0);
        }
    }

    enum Direction {
        LEFT, RIGHT,NONE
    }

    public SlideLittleBar(Context context) {
        this(context, null);
    }

    public SlideLittleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLittleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bitmap is decoded here, before any measure pass, because onMeasure calls initRect,
        // which reads the bitmap size.
        initAttrs(context);
        initPaints();
        initBg();
        initTime();
        updateFlag = true;
        mMScroller = new Scroller(context);
    }

    private void initTime() {
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getDefault());
    }

    /**
     * The source rect spans the whole bitmap and the destination rect spans the measured view, so
     * drawing the bitmap with them stretches it to fill the view.
     */
    private void initRect() {
        mRectSrc = new Rect();
        mRectSrc.left = 0;
        mRectSrc.top = 0;
        mRectSrc.right = mBitmap.getWidth();
        mRectSrc.bottom = mBitmap.getHeight();
        mDstRect = new Rect();
        mDstRect.top = 0;
        mDstRect.left = 0;
        mDstRect.right = getMeasuredWidth();
        mDstRect.bottom = getMeasuredHeight();
    }

    private void initBg() {
        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
    }

    private void initPaints() {
        //Paint 的属性设置
        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);
        mPaintBg.setColor(Color.BLACK);
        mPaintBg.setStrokeWidth(5);
        mPaintBg.setStrokeCap(Paint.Cap.ROUND);

        mSecond = new Paint();
        mSecond.setAntiAlias(true);
        mSecond.setColor(Color.BLUE);
        mSecond.setStrokeWidth(5);
        mSecond.setStrokeCap(Paint.Cap.ROUND);

        mMinute = new Paint();
        mMinute.setAntiAlias(true);
        mMinute.setColor(Color.GREEN);
        mMinute.setStrokeWidth(10);
        mMinute.setStrokeCap(Paint.Cap.ROUND);

        mHour = new Paint();
        mHour.setAntiAlias(true);
        mHour.setColor(Color.RED);
        mHour.setStrokeWidth(15);
        mHour.setStrokeCap(Paint.Cap.ROUND);

        mBar = new Paint();
        mBar.setAntiAlias(true);
        mBar.setColor(0xFF00BEA5);
        mBar.setStrokeWidth(15);
        mBar.setStrokeCap(Paint.Cap.ROUND);

        mBarBG = new Paint();
        mBarBG.setAntiAlias(true);
        mBarBG.setColor(0xFFE5E5E5);
        mBarBG.setStrokeWidth(15);
        mBarBG.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initAttrs(Context context) {


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are taken whatever the mode, so under AT_MOST the view takes all the space
        // the parent offers.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        mWidth = widthSize;
        mHeight = heightSize;
        mLength = Math.min(mWidth, mHeight);

        setMeasuredDimension(mWidth, mHeight);
        initRect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(0, 0, mWidth, mHeight, 10, 10, mBarBG);
        int length = mLength;
        // The calendar is refreshed to the current time on every frame; Calendar.HOUR gives the
        // 12-hour field, 0 to 11.
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        int mSecondCopy = mCalendar.get(Calendar.SECOND);
        int mMillisecond = mCalendar.get(Calendar.MILLISECOND);
        int lengthCopy = mLength;
        int width = mWidth;
        // Example: width 400 and ratio 0.5 give left 100 and right 300; ratio 1 gives 200 to 400.
        float ratio = fx;
        // the bar is half the view wide and slides right by the ratio of the remaining half
        canvas.drawRoundRect((int) (width * ratio / 2), 0, mWidth / 2 + (int) (width * ratio / 2), mHeight, 10, 10, mBar);
        int mMinuteCopy = mCalendar.get(Calendar.MINUTE);
        int mHourCopy = mCalendar.get(Calendar.HOUR);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The runnable reposts itself before invalidating, giving about 20 redraws a second. Once
        // updateFlag is false, it stops reposting and drops any pending copy of itself.
        post(new Runnable() {
            @Override
            public void run() {

                if (updateFlag) {
                    postDelayed(this, 50);
                    invalidate();
                } else {
                    removeCallbacks(this);
                }

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the redraw loop on its next run.
        updateFlag = false;
    }

    /**
     * 回调函数的接口
     */
    private interface ISome {
        void some();
    }


    /**
     * 设置回调函数的方法
     */
    public void setISome(ISome some) {
        // Stores the callback; passing null clears it.
        this.mISome = some;
    }

    public void setPositionXRatio(float positionXRatio) {
        // Only values above 1 are clamped; a negative ratio is stored as given.
        if (positionXRatio > 1) {
            positionXRatio = 1;
        }
        KLog.i("finalX", "fx is " + positionXRatio);
        KLog.i("finalX", (int) (mWidth * positionXRatio));

        this.fx = positionXRatio;
        // Redraws so onDraw places the bar at the new ratio.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = event.getX(); //记录 按下的 时候 x坐标
                Log.i("slide", "mDownX is " + mDownX);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float moveX = event.getX(); //记录 触摸时的 moveX坐标
                Log.i("slide", "moveX is " + moveX);
                float dx = moveX - mDownX; //记录 滑动的X的 差值
                // Resetting the start point makes dx the step since the last event, not the total
                // since the press: a press at 100 followed by moves to 130 and then 150 gives dx
                // 30 and then 20.
                mDownX = moveX;
                Log.i("slide", "dx is " + dx);
                break;
            }
            case MotionEvent.ACTION_UP: {
                int scrollX = getScrollX();
                invalidate();
                break;

            }
        }


        // Returning true for every event, including ACTION_DOWN, makes this view receive the rest
        // of the gesture.
        return true;
    }
}
