/*
 * A slider puzzle view that splits its height into a cover image at the top and a 40 dp drag bar
 * at the bottom. The only position state is mFraction, running from 0 to 1 along a track whose
 * length is the width minus the block width. Drawing derives both the block's x in the image and
 * the thumb's x in the bar from mFraction, so the two always move together. A drag must start on
 * the thumb, and each move sets mFraction relative to where the drag began. Releasing returns the
 * view to idle and reports the fraction once. ok freezes the view, while fail and reset send the
 * block back to 0; setUp calls reset so every new puzzle starts at the left.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑块拼图验证：上面是背景大图和可左右移动的小块，下面是拖动条。
 * 松手时把小块移动的距离占可移动轨道的比例(0~1)交给 {@link DragListenner}，由页面拿去服务器校验，
 * 再按结果调用 {@link #ok()}、{@link #fail()} 或 {@link #reset()}。
 */
public class DragImageView extends View {

    public interface DragListenner {
        /**
         * @param fraction 小块左边缘在轨道上的位置，0 为最左，1 为最右
         */
        void onDrag(float fraction);
    }

    /**
     * Idle and fail accept a new drag. Dragging lasts only from a down on the thumb to the up or
     * cancel. Ok rejects all touches and hides the block.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_OK = 2;
    private static final int STATE_FAIL = 3;

    private Bitmap mCover;
    private Bitmap mBlock;
    private Bitmap mCoverOk;
    /**
     * Share of the drawn cover height, so the block's top follows the image as it is scaled.
     */
    private float mBlockYRatio;
    private float mFraction;
    private int mState = STATE_IDLE;
    private DragListenner mDragListenner;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private float mDownX;
    /**
     * mFraction when the drag began. Moves are applied as offsets from it rather than added up
     * event by event.
     */
    private float mDownFraction;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    /**
     * @param cover   背景大图（带缺口）
     * @param block   小块
     * @param coverOk 验证通过后显示的大图
     * @param blockY  小块上边缘相对大图高度的比例
     */
    public void setUp(Bitmap cover, Bitmap block, Bitmap coverOk, float blockY) {
        mCover = cover;
        mBlock = block;
        mCoverOk = coverOk;
        mBlockYRatio = blockY;
        reset();
    }

    public void setDragListenner(DragListenner dragListenner) {
        mDragListenner = dragListenner;
    }

    /** 验证通过：小块停在原处，不能再拖 */
    public void ok() {
        mState = STATE_OK;
        invalidate();
    }

    /** 验证失败：小块回到最左边，可以再拖一次 */
    public void fail() {
        mState = STATE_FAIL;
        mFraction = 0;
        invalidate();
    }

    public void reset() {
        mState = STATE_IDLE;
        mFraction = 0;
        invalidate();
    }

    private float barHeight() {
        return 40 * mDensity;
    }

    /** 大图按控件宽度等比缩放后的高度，最多占到拖动条上方的全部空间 */
    private float coverHeight() {
        // The room above the bar less an 8 dp gap. For example, a view 300 px tall at density 1
        // gives 300 - 40 - 8 = 252 px.
        float room = getHeight() - barHeight() - 8 * mDensity;
        if (mCover == null) {
            return room;
        }
        // Height that keeps the aspect ratio at full width. A 600x300 cover in a 300 px wide view
        // wants 150 px. If the room is smaller, the image is drawn into the room's height while
        // scale() still follows the width.
        return Math.min(room, getWidth() * mCover.getHeight() / (float) mCover.getWidth());
    }

    private float scale() {
        // The scale comes from the width only, and the block's width and height both use it.
        return mCover == null ? 1f : getWidth() / (float) mCover.getWidth();
    }

    private float blockWidth() {
        // Without a block bitmap the thumb is a square as wide as the bar is high.
        return mBlock == null ? barHeight() : mBlock.getWidth() * scale();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float coverH = coverHeight();
        Bitmap cover = mState == STATE_OK && mCoverOk != null ? mCoverOk : mCover;
        if (cover != null) {
            mRect.set(0, 0, getWidth(), coverH);
            canvas.drawBitmap(cover, null, mRect, mPaint);
        }
        // For example, a 300 px view and a 60 px block give a 240 px track, so fraction 0.5 puts
        // the block's left edge at 120 px.
        float track = getWidth() - blockWidth();
        float left = mFraction * track;
        // In the ok state the block is not drawn; only the cover is shown, or coverOk when it was
        // supplied.
        if (mBlock != null && mState != STATE_OK) {
            float top = mBlockYRatio * coverH;
            mRect.set(left, top, left + blockWidth(), top + mBlock.getHeight() * scale());
            canvas.drawBitmap(mBlock, null, mRect, mPaint);
        }

        // 拖动条：灰色底，已拖过的部分按状态着色，滑块为白底方块
        float barTop = getHeight() - barHeight();
        float r = 4 * mDensity;
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        mRect.set(0, barTop, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, r, r, mPaint);
        int color;
        if (mState == STATE_OK) {
            color = Color.parseColor("#52CCBA");
        } else if (mState == STATE_FAIL) {
            color = Color.parseColor("#F57A7A");
        } else {
            color = Color.parseColor("#1991FA");
        }
        mPaint.setColor(color);
        // The coloured fill runs from the bar's left edge to the thumb's right edge. The white
        // thumb with a coloured outline is then drawn on top.
        mRect.set(0, barTop, left + blockWidth(), getHeight());
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        mRect.set(left, barTop, left + blockWidth(), getHeight());
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        // Restores the fill style, because mPaint is shared by the bitmaps and the bar on the next
        // draw.
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before setUp, or after ok, touches are left to View.
        if (mCover == null || mState == STATE_OK) {
            return super.onTouchEvent(event);
        }
        float track = getWidth() - blockWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float left = mFraction * track;
                // 只有按在拖动条的滑块上才开始拖动
                if (event.getY() < getHeight() - barHeight()
                        || event.getX() < left || event.getX() > left + blockWidth()) {
                    return super.onTouchEvent(event);
                }
                mState = STATE_DRAGGING;
                mDownX = event.getX();
                mDownFraction = mFraction;
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_DRAGGING && track > 0) {
                    // For example, with a 240 px track, a drag that began at 0.25 with the finger
                    // now 60 px to the right gives 0.25 + 60/240 = 0.5, clamped to the range 0 to
                    // 1. When the track is not positive the fraction is left unchanged.
                    mFraction = Math.max(0, Math.min(1, mDownFraction + (event.getX() - mDownX) / track));
                    invalidate();
                }
                // Once the view has a cover and is not in the ok state, move, up and other events
                // are consumed even when no drag is active.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_DRAGGING) {
                    mState = STATE_IDLE;
                    invalidate();
                    if (mDragListenner != null) {
                        // Runs after the state is back to idle, so the caller can respond with ok,
                        // fail or reset. A cancel also reports the fraction.
                        mDragListenner.onDrag(mFraction);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
