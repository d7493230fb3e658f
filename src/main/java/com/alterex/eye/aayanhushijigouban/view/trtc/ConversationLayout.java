/*
 * Hosts a ConversationListLayout that fills the frame and, in initDefault, connects it to
 * ConversationManagerKit: a data change listener copies the kit's conversations into the list, and
 * loadConversation starts the fetch whose results arrive through that listener.
 */
package com.alterex.eye.aayanhushijigouban.view.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConversationManagerKit;
import com.alterex.eye.aayanhushijigouban.utils.trtc.IUIKitCallBack;

/**
 * 会话列表界面，数据来自 ConversationManagerKit
 */
public class ConversationLayout extends FrameLayout {
    private final ConversationListLayout mConversationList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mConversationList = new ConversationListLayout(context);
        addView(mConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 拉取会话，之后会话有变化时自动刷新
     */
    public void initDefault() {
        final ConversationManagerKit kit = ConversationManagerKit.getInstance();
        // Set before loading so the first results already reach the list.
        kit.setDataChangeListener(new Runnable() {
            @Override
            public void run() {
                // Whichever thread calls the listener, post replaces the list on the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mConversationList.setConversations(kit.getConversations());
                    }
                });
            }
        });
        kit.loadConversation(new IUIKitCallBack() {
            // Nothing to do on success: the data arrives through the change listener above.
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Failures only show the error message.
                ToastUtil.show(errMsg);
            }
        });
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }
}
