/*
 * One participant's tile in a video call, inflated from trtc_video_layout: a TXCloudVideoView for
 * rendering, a placeholder shown in its place, and a volume bar.
 */
package com.alterex.eye.aayanhushijigouban.view.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alterex.eye.aayanhushijigouban.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频通话里一个人的画面：视频，没有画面时显示占位，底部是说话音量
 */
public class TRTCVideoLayout extends RelativeLayout {
    private final TXCloudVideoView mVideoView;
    private final View mNoVideoView;
    private final ProgressBar mVolume;

    public TRTCVideoLayout(Context context) {
        this(context, null);
    }

    public TRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.trtc_video_layout, this);
        mVideoView = findViewById(R.id.trtc_video_view);
        mNoVideoView = findViewById(R.id.trtc_video_none);
        mVolume = findViewById(R.id.trtc_video_volume);
    }

    /**
     * Returned so the caller can attach the video stream to it.
     */
    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }

    public void setVideoAvailable(boolean available) {
        // After each call exactly one of the video view and the placeholder is visible.
        mVideoView.setVisibility(available ? VISIBLE : GONE);
        mNoVideoView.setVisibility(available ? GONE : VISIBLE);
    }

    /**
     * @param volume 0-100
     */
    public void setAudioVolumeProgress(int volume) {
        // ProgressBar keeps the value within its own range.
        mVolume.setProgress(volume);
    }
}
