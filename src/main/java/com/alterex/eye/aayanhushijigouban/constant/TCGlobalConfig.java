package com.alterex.eye.aayanhushijigouban.constant;

/**
 * 腾讯云 IM / TRTC 的配置
 */
public class TCGlobalConfig {

    /** 腾讯云控制台分配的 SDKAppID；代码里没有给出，这里是占位 */
    public static final int SDKAPPID = 1400000000;
}
