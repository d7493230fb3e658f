/*
 * A JzvdStd player that, after the library's own auto-completion handling, reports the current
 * source URL to an optional listener. The callback is skipped when no listener or no data source
 * is set.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 列表里的视频播放器：一条视频自动播完时把它的地址告诉 {@link VideoOverListener}。
 */
public class MyVideoPlayer extends JzvdStd {

    public interface VideoOverListener {
        void complate(String url);
    }

    private VideoOverListener mVideoOverListener;

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmVideoOverListener(VideoOverListener videoOverListener) {
        mVideoOverListener = videoOverListener;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (mVideoOverListener != null && jzDataSource != null) {
            // String.valueOf turns a null current URL into the text "null" instead of passing null
            // on.
            mVideoOverListener.complate(String.valueOf(jzDataSource.getCurrentUrl()));
        }
    }
}
