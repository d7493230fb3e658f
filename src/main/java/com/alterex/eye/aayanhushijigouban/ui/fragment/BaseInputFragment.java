/*
 * Extends BaseFragment with an IChatLayout holder whose setter returns the fragment, so the setter
 * call can be chained.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import com.alterex.eye.aayanhushijigouban.utils.trtc.IChatLayout;

public class BaseInputFragment extends BaseFragment {
    private IChatLayout mChatLayout;

    public IChatLayout getChatLayout() {
        return mChatLayout;
    }

    public BaseInputFragment setChatLayout(IChatLayout mChatLayout) {
        this.mChatLayout = mChatLayout;
        return this;
    }
}
