/*
 * Plays short sound effects from raw resources through one lazily created instance that holds at
 * most one MediaPlayer. Each play call releases the previous player, creates a new one for the
 * given resource and starts it, so a new effect cuts off one still sounding. release frees the
 * current player.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.socks.library.KLog;

/**
 * 音效播放设置
 */

public class MediaUtil {

    /**
     * player 播放器
     */
    private MediaPlayer player;
    private static volatile MediaUtil mMediaUtil;
    private static Context mContext;

    /**
     * Double-checked locking on the volatile field creates the instance once; the context argument
     * is unused and the application context is taken instead.
     */
    public static MediaUtil getInstance(Context context) {
        if (mMediaUtil == null) {
            synchronized (MediaUtil.class) {
                if (mMediaUtil == null) {
                    mContext = EApplication.getInstance();
                    mMediaUtil = new MediaUtil();
                }
            }
        }
        return mMediaUtil;
    }

    private MediaUtil() {
    }

    //播放相应资源的音效
    public void play(int idRaw) {
        try {
            if (player == null) {
                player = MediaPlayer.create(mContext, idRaw);
                voiceStart();
            } else {
                // The old player is released before it is replaced, so two effects never overlap.
                player.release();
                player = MediaPlayer.create(mContext, idRaw);
                voiceStart();
            }

        } catch (Exception e) {
            // MediaPlayer.create returns null when the resource cannot be prepared, which
            // voiceStart skips; other exceptions are only logged.
            KLog.i("play", "error is " + e.getMessage());
        }
    }

    //开始播放音频
    private void voiceStart() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }

    }

    //释放音频资源
    public void release() {
        if (player != null) {
            player.release();
        }
    }
}
