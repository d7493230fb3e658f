/*
 * Swaps two views with vertical slide animations. Hiding starts a translate out to an offset and
 * marks the view gone; showing marks the view visible and slides it in from an offset to its own
 * place. Offsets are fractions of each view's own height, so -1f means one full height up and 1f
 * one full height down.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 控件切换的平移动画：一个控件滑出并隐藏，另一个滑入并显示
 */
public class ViewGoneAnimationUtil {

    private static ViewGoneAnimationUtil instance;

    private ViewGoneAnimationUtil() {
    }

    /**
     * Lazily creates a single instance, which holds no state, under the class lock.
     */
    public static synchronized ViewGoneAnimationUtil with() {
        if (instance == null) {
            instance = new ViewGoneAnimationUtil();
        }
        return instance;
    }

    /**
     * goneView 向上滑出隐藏，showView 从下方滑入显示
     */
    public void viewChangeGoneTopShowBottom(View goneView, View showView, long goneDuration, long showDuration) {
        // Both animations start at the same moment, and each runs for its own duration.
        hide(goneView, -1f, goneDuration);
        show(showView, 1f, showDuration);
    }

    /**
     * goneView 向下滑出隐藏，showView 从上方滑入显示
     */
    public void viewChangeGoneBottomShowTop(View goneView, View showView, long goneDuration, long showDuration) {
        hide(goneView, 1f, goneDuration);
        show(showView, -1f, showDuration);
    }

    /**
     * 控件从底部滑到自己的位置并显示
     */
    public void bottomMoveToViewLocation(View view, long duration) {
        show(view, 1f, duration);
    }

    private void show(View view, float fromY, long duration) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(translate(fromY, 0f, duration));
    }

    private void hide(View view, float toY, long duration) {
        view.startAnimation(translate(0f, toY, duration));
        view.setVisibility(View.GONE);
    }

    /**
     * With RELATIVE_TO_SELF, a view 200 px tall with fromY 1f starts drawing 200 px below its
     * laid-out place and ends at 0, its own place. The x offset stays at 0 throughout.
     */
    private static TranslateAnimation translate(float fromY, float toY, long duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
