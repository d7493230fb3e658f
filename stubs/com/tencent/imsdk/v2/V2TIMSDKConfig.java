/* Stand-in for Tencent IM's V2TIMSDKConfig (see V2TIMManager). The in-memory service writes no log, so the
   level changes nothing. */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_DEBUG = 1;

    public void setLogLevel(int logLevel) {
    }
}
