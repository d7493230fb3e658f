/*
 * Builds a full-screen guide overlay that attaches to the activity's decor view and draws a dimmed
 * layer with a rounded hole over a target view. The Builder setters write straight into the
 * private fields of one GuideView instance. show() adds the overlay to the decor and posts
 * placeGuide(), which turns the target's window position into overlay coordinates, stores it in
 * mHole and places the optional guide view around it. onDraw() then paints the whole overlay
 * except mHole.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新手引导蒙层：盖在整个页面上的半透明底色，在目标View处挖出一个透明的圆角矩形，
 * 说明View（图片或文字）放在目标的下方/上方/右下方。点击蒙层回调 {@link OnClickCallback}。
 * 用 {@link Builder} 构造，{@link #show()} 显示，{@link #hide()} 移除。
 */
public class GuideView extends RelativeLayout {

    /** 说明View相对目标View的位置 */
    public enum Direction {
        TOP, BOTTOM, RIGHT_BOTTOM
    }

    /** 挖空的形状 */
    public enum MyShape {
        RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private final Activity mActivity;
    private View mTargetView;
    private View mCustomGuideView;
    private Direction mDirection = Direction.BOTTOM;
    private MyShape mShape = MyShape.RECTANGULAR;
    private int mRadius;
    private int mBgColor = 0xCC000000;
    private OnClickCallback mOnClickCallback;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mHole = new RectF();

    private GuideView(Context context) {
        super(context);
        // The cast requires the context to be an Activity, because show() needs its window to
        // reach the decor view.
        mActivity = (Activity) context;
        // ViewGroups skip onDraw by default; without this call the mask and the hole would never
        // be painted.
        setWillNotDraw(false);
        // Being clickable makes the overlay consume taps, so views underneath it do not receive
        // them.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCallback != null) {
                    mOnClickCallback.onClickedGuideView();
                }
            }
        });
    }

    /** 加到当前Activity的DecorView上 */
    public void show() {
        // Returns early when the overlay is already attached, so repeated show() calls add it only
        // once. It also returns when no target was set, since placeGuide() reads the target's
        // position.
        if (getParent() != null || mTargetView == null) {
            return;
        }
        // The cast assumes the decor view is a FrameLayout.
        final FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 目标可能还没布局，等蒙层布局好再算挖空位置
        post(new Runnable() {
            @Override
            public void run() {
                placeGuide();
            }
        });
    }

    /** 从页面上移除 */
    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void placeGuide() {
        // Both positions are in window coordinates, so subtracting the overlay's own position
        // gives the target's offset inside the overlay. For example, a target at (40, 300) and an
        // overlay at (0, 72) give a hole starting at (40, 228).
        int[] target = new int[2];
        int[] self = new int[2];
        mTargetView.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        mHole.set(left, top, left + mTargetView.getWidth(), top + mTargetView.getHeight());

        if (mCustomGuideView != null) {
            // Detaching from any previous parent first avoids the exception addView throws for a
            // child that already has one, as when show() runs again after hide().
            if (mCustomGuideView.getParent() != null) {
                ((ViewGroup) mCustomGuideView.getParent()).removeView(mCustomGuideView);
            }
            // Only the width and height of the caller's layout params are kept; the RelativeLayout
            // rule and the margins are set here from the hole.
            ViewGroup.LayoutParams given = mCustomGuideView.getLayoutParams();
            LayoutParams lp = new LayoutParams(given == null ? LayoutParams.WRAP_CONTENT : given.width,
                    given == null ? LayoutParams.WRAP_CONTENT : given.height);
            switch (mDirection) {
                case TOP:
                    // For TOP the view is anchored to the overlay bottom, and its bottom margin is
                    // the distance from the hole's top edge to that bottom, so the view's bottom
                    // edge sits on the hole's top. With a 1920 px overlay and a hole top of 500
                    // the margin is 1420.
                    lp.addRule(ALIGN_PARENT_BOTTOM);
                    lp.leftMargin = (int) mHole.left;
                    lp.bottomMargin = (int) (getHeight() - mHole.top);
                    break;
                case RIGHT_BOTTOM:
                    // RIGHT_BOTTOM puts the view's top-left corner on the hole's bottom-right
                    // corner.
                    lp.leftMargin = (int) mHole.right;
                    lp.topMargin = (int) mHole.bottom;
                    break;
                case BOTTOM:
                default:
                    lp.leftMargin = (int) mHole.left;
                    lp.topMargin = (int) mHole.bottom;
                    break;
            }
            addView(mCustomGuideView, lp);
        }
        // Redraws so onDraw() uses the new hole.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 整个蒙层减去目标处的圆角矩形
        mPath.reset();
        // With EVEN_ODD, the area covered by both the outer rectangle and the rounded hole counts
        // twice and stays unfilled, which is what leaves the hole transparent.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Until placeGuide() runs, mHole is empty, so the first frames draw the full mask with no
        // hole.
        if (!mHole.isEmpty() && mShape == MyShape.RECTANGULAR) {
            mPath.addRoundRect(mHole, mRadius, mRadius, Path.Direction.CW);
        }
        mPaint.setColor(mBgColor);
        canvas.drawPath(mPath, mPaint);
    }

    public static class Builder {
        private final GuideView mGuideView;

        /**
         * The constructor is private, so instances come only from newInstance(). Each Builder owns
         * exactly one GuideView, which build() returns, so setters called after build() still
         * change that same overlay.
         */
        private Builder(Context context) {
            mGuideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            mGuideView.mTargetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            mGuideView.mCustomGuideView = view;
            return this;
        }

        /**
         * The direction stays BOTTOM if this is never called.
         */
        public Builder setDirction(Direction direction) {
            mGuideView.mDirection = direction;
            return this;
        }

        /** 挖空圆角半径（px） */
        public Builder setRadius(int radius) {
            mGuideView.mRadius = radius;
            return this;
        }

        public Builder setShape(MyShape shape) {
            mGuideView.mShape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            mGuideView.mBgColor = color;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            mGuideView.mOnClickCallback = callback;
            return this;
        }

        public GuideView build() {
            return mGuideView;
        }
    }
}
