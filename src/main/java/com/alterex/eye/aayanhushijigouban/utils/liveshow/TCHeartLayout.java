/*
 * Each addFavor call adds a heart glyph at the bottom centre, moves it up and sideways while
 * fading it to transparent over two seconds, then removes it, so hearts never pile up as children.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * 点赞时从底部飘起的爱心
 */
public class TCHeartLayout extends FrameLayout {
    private static final int[] COLORS = {0xFFFF5A5F, 0xFFFFB400, 0xFF00C2FF, 0xFF7ED321, 0xFFBD10E0};
    private final Random mRandom = new Random();

    public TCHeartLayout(Context context) {
        this(context, null);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(28);
        // One of the five colours is picked at random for each heart.
        heart.setTextColor(COLORS[mRandom.nextInt(COLORS.length)]);
        heart.setShadowLayer(2, 0, 0, Color.WHITE);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Before layout the height is 0, so 600 px is used instead; the heart rises 80% of it,
        // e.g. a layout 1000 px tall lifts it 800 px.
        float height = getHeight() > 0 ? getHeight() : 600;
        // The sideways drift is a random value in [-0.5, 0.5) times the width, so in a 400 px wide
        // layout the heart ends anywhere from 200 px left to just under 200 px right.
        heart.animate()
                .translationY(-height * 0.8f)
                .translationX((mRandom.nextFloat() - 0.5f) * getWidth())
                .alpha(0f)
                .setDuration(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the view at the end keeps the child count from growing with
                        // every tap.
                        removeView(heart);
                    }
                })
                .start();
    }
}
