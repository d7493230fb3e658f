/* Stand-in for Tencent IM's V2TIMCallback (the served com.tencent.imsdk:imsdk:5.1.62 lacks members the code
   uses and its native code does not load under Robolectric; see V2TIMManager). */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onError(int code, String desc);

    void onSuccess();
}
