package com.alterex.eye.aayanhushijigouban.constant;

import com.alterex.eye.aayanhushijigouban.view.trtc.TRTCVideoLayoutManager;

/**
 * 视频通话页和悬浮窗之间共用的状态
 */
public class Constents {

    /** 通话页的视频布局，切到悬浮窗时交给 FloatVideoWindowService 显示远端画面 */
    public static TRTCVideoLayoutManager mVideoViewLayout;
    /** 悬浮窗是否正在显示 */
    public static boolean isShowFloatWindow = false;
}
