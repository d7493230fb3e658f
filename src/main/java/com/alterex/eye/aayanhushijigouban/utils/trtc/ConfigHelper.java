/*
 * Builds the IM SDK configuration used at initialization, with the SDK log level set to debug.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

/**
 * 初始化 IM 时用的配置
 */
public class ConfigHelper {

    public V2TIMSDKConfig getConfigs() {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_DEBUG);
        return config;
    }
}
