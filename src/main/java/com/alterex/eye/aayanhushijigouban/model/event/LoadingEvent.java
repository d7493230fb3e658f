package com.alterex.eye.aayanhushijigouban.model.event;

/**
 * 网页加载状态。PROGRESS 在发送前设置进度（0-100）。
 */
public enum LoadingEvent {

    LOAD_START,

    LOAD_FINISH,

    PROGRESS,

    LOAD_ERROR,

    RELOAD;

    /**
     * Each constant is one shared instance, so progress stays on that constant until it is set
     * again; no getter exists here.
     */
    private int progress;

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
