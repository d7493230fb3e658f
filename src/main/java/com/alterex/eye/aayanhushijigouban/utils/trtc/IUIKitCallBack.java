/*
 * Reports success or failure of asynchronous chat operations; the success data may be null.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

/**
 * 聊天组件的通用回调，module 为出错的模块名
 */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
