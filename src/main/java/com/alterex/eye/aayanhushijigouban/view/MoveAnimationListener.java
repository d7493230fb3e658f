/*
 * Callback that receives the x and y to move a view to.
 */
package com.alterex.eye.aayanhushijigouban.view;

/**
 * 当控件在移动时，要动态调用此方法来变换控件显示的位置
 */

public interface MoveAnimationListener {
    void onMove(float x, float y);
}
