/*
 * One participant's tile in a voice call, inflated from trtc_audio_layout. Callers set the name
 * and volume through setters and toggle the loading spinner, and they fill the avatar, call time
 * and alert text themselves through the returned views.
 */
package com.alterex.eye.aayanhushijigouban.view.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 语音通话里一个人的画面：头像、名字、通话时间、提示文字、说话音量
 */
public class TRTCAudioLayout extends LinearLayout {
    private final ImageView mImageView;
    private final TextView mNameView;
    private final TextView mTimeView;
    private final TextView mAlertView;
    private final ProgressBar mLoading;
    private final ProgressBar mVolume;

    public TRTCAudioLayout(Context context) {
        this(context, null);
    }

    public TRTCAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.trtc_audio_layout, this);
        mImageView = findViewById(R.id.trtc_audio_avatar);
        mNameView = findViewById(R.id.trtc_audio_name);
        mTimeView = findViewById(R.id.trtc_audio_time);
        mAlertView = findViewById(R.id.trtc_audio_alert);
        mLoading = findViewById(R.id.trtc_audio_loading);
        mVolume = findViewById(R.id.trtc_audio_volume);
    }

    /**
     * 显示的名字
     */
    public void setUserId(String userName) {
        mNameView.setText(userName);
    }

    /**
     * @param volume 0-100
     */
    public void setAudioVolume(int volume) {
        // ProgressBar clamps the value into its range, so out-of-range volumes show as an empty or
        // full bar.
        mVolume.setProgress(volume);
    }

    public void startLoading() {
        // The spinner is shown or fully removed from the layout, independent of the other views.
        mLoading.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        mLoading.setVisibility(GONE);
    }

    /**
     * The getters hand out the inner views so the owner can load the avatar and update the timer
     * and alert text directly.
     */
    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTimeTextView() {
        return mTimeView;
    }

    public TextView getAlertTextView() {
        return mAlertView;
    }
}
