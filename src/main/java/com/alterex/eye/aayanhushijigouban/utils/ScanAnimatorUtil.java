/*
 * Builds a scanning-line effect that slides a view from the top of its parent to the bottom and
 * back, without end. Two one-second linear vertical translations, measured in parent heights, hand
 * over to each other: when one ends, its listener starts the other on the same view. Only the
 * downward animation is returned and nothing is started here, so the caller must start it on the
 * view that was passed in.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class ScanAnimatorUtil {
    public static TranslateAnimation scanAnim(final View view){
        // X stays at 0 pixels while Y moves from 0 to 1 parent height, so the view travels the
        // full height of its parent.
        final TranslateAnimation mTop2Bottom=new TranslateAnimation(Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 0,Animation.RELATIVE_TO_PARENT, 1);

        final TranslateAnimation mBottom2Top=new TranslateAnimation(Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 1,Animation.RELATIVE_TO_PARENT, 0);

        mBottom2Top.setRepeatMode(Animation.RESTART);
        mBottom2Top.setInterpolator(new LinearInterpolator());
        mBottom2Top.setDuration(1000);
        mBottom2Top.setFillEnabled(true);
        // Keeping the end position after each half stops the view from jumping back during the
        // handover to the other animation.
        mBottom2Top.setFillAfter(true);
        mBottom2Top.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(mTop2Bottom);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mTop2Bottom.setRepeatMode(Animation.RESTART);
        mTop2Bottom.setInterpolator(new LinearInterpolator());
        mTop2Bottom.setDuration(1000);
        mTop2Bottom.setFillEnabled(true);
        mTop2Bottom.setFillAfter(true);
        mTop2Bottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(mBottom2Top);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return mTop2Bottom;
    }
}
