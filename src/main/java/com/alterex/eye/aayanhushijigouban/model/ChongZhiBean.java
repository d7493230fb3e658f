/*
 * Wraps one mutable int progress, which is 0 until setProgress runs and has no range check.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class ChongZhiBean {

    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
