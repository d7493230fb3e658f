/*
 * Single shared holder of at most one MediaPlayer; stopPlay stops and releases it and clears the
 * field, so a second call does nothing.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import android.media.MediaPlayer;

/**
 * 聊天里语音的播放，同一时间只播一条
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer mPlayer;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
