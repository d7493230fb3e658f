/*
 * Gives input-panel code access to the chat screen's InputLayout.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import com.alterex.eye.aayanhushijigouban.view.trtc.InputLayout;

/**
 * 聊天界面：输入面板的 Fragment 通过它拿到输入区
 */
public interface IChatLayout {
    InputLayout getInputLayout();
}
