package com.alterex.eye.aayanhushijigouban.ui.RefreshView;

/**
 * 下拉刷新滚动视图（view.MyScrollView）的回调
 */
public interface RefreshListener {

    /** 下拉的距离（px），松手或刷新结束时为 0 */
    void setWidthX(int width);

    /** 提示文字变了：下拉刷新 / 松开刷新 / 正在刷新 */
    void hintChange(String str);

    /** 松手时已拉过刷新距离：开始刷新，刷新完由页面调用 stopRefresh() */
    void startRefresh();

    /** 滚到了底部 */
    void loadMore();

    /** 刷新动画状态：1 开始刷新，2 没拉够回到原样，3 刷新结束 */
    void imgaim(int a);
}
