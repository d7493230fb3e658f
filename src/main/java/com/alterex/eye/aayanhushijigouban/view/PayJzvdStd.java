/*
 * A JzvdStd player that forwards each progress update from the library to one optional listener,
 * after the base class has updated its own controls.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 付费视频播放器：播放进度交给 {@link ProgressListener}，页面据此在试看时长到了时暂停。
 */
public class PayJzvdStd extends JzvdStd {

    public interface ProgressListener {
        /**
         * @param progress 进度百分比
         * @param position 已播放毫秒数
         * @param duration 总时长毫秒数
         */
        void onProgress(int progress, long position, long duration);
    }

    private ProgressListener mProgressListener;

    public PayJzvdStd(Context context) {
        super(context);
    }

    public PayJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        // The base class runs first, so the default progress display keeps working; the listener
        // gets the same three values unchanged.
        super.onProgress(progress, position, duration);
        if (mProgressListener != null) {
            mProgressListener.onProgress(progress, position, duration);
        }
    }
}
