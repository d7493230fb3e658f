/*
 * Queues gift messages in shared static state and shows at most two at a time in the container.
 * Each shown row slides in from the left, stays, fades out and is removed, and each removal starts
 * the next queued message. init and addGiftContainer must both have run before anything appears,
 * and release clears the queue and the state.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.AnimMessage;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import java.util.LinkedList;

/**
 * 直播间礼物动画：礼物消息排队，依次从左侧滑入礼物容器，停留后淡出；同时最多显示两条
 */
public class LPAnimationManager {

    /**
     * Counted as the number of child views currently in the container, so a fading row still takes
     * up a slot until it is removed.
     */
    private static final int MAX_SHOWING = 2;           //同时显示的礼物条数
    private static final long STAY_DURATION = 3000;     //停留时长
    private static final long ANIM_DURATION = 300;

    /**
     * Neither init nor addGiftContainer calls showNext, so messages queued before both are set
     * wait until the next addAnimalMessage.
     */
    private static Context mContext;
    private static LinearLayout mGiftContainer;
    private static final LinkedList<AnimMessage> mMessageQueue = new LinkedList<>();

    public static void init(Context context) {
        mContext = context;
    }

    public static void addGiftContainer(LinearLayout giftContainer) {
        mGiftContainer = giftContainer;
    }

    public static void addAnimalMessage(AnimMessage message) {
        mMessageQueue.add(message);
        showNext();
    }

    /**
     * 退出直播间时清空队列和正在显示的礼物
     */
    public static void release() {
        mMessageQueue.clear();
        if (mGiftContainer != null) {
            mGiftContainer.removeAllViews();
        }
        // A fade that is still running after this finds the container null, so it neither touches
        // the removed row nor starts another message.
        mGiftContainer = null;
        mContext = null;
    }

    private static void showNext() {
        if (mContext == null || mGiftContainer == null || mMessageQueue.isEmpty()
                || mGiftContainer.getChildCount() >= MAX_SHOWING) {
            return;
        }
        // poll takes the oldest message, so gifts are shown in the order they arrived.
        AnimMessage message = mMessageQueue.poll();
        final View giftView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_anim, mGiftContainer, false);
        ImageView ivHead = giftView.findViewById(R.id.iv_gift_user_head);
        TextView tvName = giftView.findViewById(R.id.tv_gift_user_name);
        TextView tvGift = giftView.findViewById(R.id.tv_gift_name);
        TCUtils.showPicWithUrl(mContext, ivHead, message.getHeadUrl(), R.drawable.ic_head_empty);
        tvName.setText(message.getUserName());
        tvGift.setText(mContext.getString(R.string.live_gift_send, message.getGiftName(), message.getGiftNum()));
        mGiftContainer.addView(giftView);

        // Moving from -width to 0 starts the row one full screen width to the left, off screen.
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(giftView, "translationX", -width, 0f);
        slideIn.setDuration(ANIM_DURATION);
        slideIn.start();

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(giftView, "alpha", 1f, 0f);
        // The fade begins 300 + 3000 = 3300 ms after the slide starts and ends at 3600 ms.
        fadeOut.setStartDelay(ANIM_DURATION + STAY_DURATION);
        fadeOut.setDuration(ANIM_DURATION);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mGiftContainer != null) {
                    mGiftContainer.removeView(giftView);
                    // Removing the row frees a slot, so each fade end pulls in the next queued
                    // message and keeps the queue draining two at a time.
                    showNext();
                }
            }
        });
        fadeOut.start();
    }
}
