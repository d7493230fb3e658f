/*
 * Builds the chat input area from chat_input_layout and routes its taps. The send button trims the
 * text and hands it to the ChatManagerKit given in setChatInfo. The more button toggles a panel
 * whose audio and video items open call screens for the current peer. Typing '@' in a group asks
 * the listener to pick a member, and updateInputText then inserts that member's name. setChatInfo
 * must run first, because sending, calling, the '@' check and setDraft all read mChatInfo or
 * mChatManager; the other setters only switch which rows are shown, and setOrderInfo supplies the
 * flag that decides whether "inquire again" may appear.
 */
package com.alterex.eye.aayanhushijigouban.view.trtc;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientAskOrderActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCAudioCallActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCVideoCallActivity;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ChatInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ChatManagerKit;
import com.alterex.eye.aayanhushijigouban.utils.trtc.IUIKitCallBack;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入区：文字输入和发送、更多面板（语音、视频通话等）、问诊结束后的底部提示
 */
public class InputLayout extends LinearLayout {
    private final TextView mOnlineTalkLine;
    private final View mInputLine;
    private final EditText mInputText;
    private final View mMorePanel;
    /**
     * The order is fixed: each item's index matches the position of its flag in
     * inputMoreItemAvaleble, and the call handlers below rely on indices 5 and 6.
     */
    private final View[] mMoreItems;
    private final View mBottomEndLine;
    private final View mInquiryAgain;

    private ChatInfo mChatInfo;
    private ChatManagerKit mChatManager;
    /**
     * Set by setOrderInfo; when present, its order id takes precedence over mTalkId for calls.
     */
    private ChatAskStatusBean.DataBean mOrderInfo;
    private boolean mIsDoc;
    private String mTalkId;
    private OnStartActivityListener mStartActivityListener;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.chat_input_layout, this);
        mOnlineTalkLine = findViewById(R.id.chat_online_talk_line);
        mInputLine = findViewById(R.id.chat_input_line);
        mInputText = findViewById(R.id.chat_message_input);
        mMorePanel = findViewById(R.id.chat_more_panel);
        mMoreItems = new View[]{
                findViewById(R.id.chat_more_album),
                findViewById(R.id.chat_more_camera),
                findViewById(R.id.chat_more_file),
                findViewById(R.id.chat_more_product),
                findViewById(R.id.chat_more_patient),
                findViewById(R.id.chat_more_audio_call),
                findViewById(R.id.chat_more_video_call)};
        mBottomEndLine = findViewById(R.id.chat_bottom_end_line);
        mInquiryAgain = findViewById(R.id.chat_inquiry_again);

        findViewById(R.id.chat_send_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });
        findViewById(R.id.chat_more_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between visible and gone, so a second tap closes the panel.
                mMorePanel.setVisibility(mMorePanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        mMoreItems[5].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPeer dereferences mChatInfo, so this tap needs setChatInfo to have run; the
                // order id comes from getOrderId.
                TRTCAudioCallActivity.startCallSomeone(getContext(), getPeer(), getOrderId());
            }
        });
        mMoreItems[6].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TRTCVideoCallActivity.startCallSomeone(getContext(), getPeer(), getOrderId());
            }
        });
        mInquiryAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), PatientAskOrderActivity.class));
            }
        });
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 群聊里输入 @ 时去选群成员
                if (count == 1 && s.charAt(start) == '@' && mStartActivityListener != null && mChatInfo != null
                        && mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    // Reached only when exactly one character was inserted and it is '@', so
                    // typing '@' opens the picker while pasting "@abc" (count 4) or deleting does
                    // not; one-to-one chats never trigger it.
                    mStartActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void setChatInfo(ChatInfo chatInfo, ChatManagerKit chatManager) {
        mChatInfo = chatInfo;
        mChatManager = chatManager;
        // Restores a saved draft and moves the cursor after it; an empty or null draft leaves the
        // box untouched.
        if (!TextUtils.isEmpty(chatInfo.getDraft())) {
            mInputText.setText(chatInfo.getDraft());
            mInputText.setSelection(mInputText.length());
        }
    }

    private void sendTextMessage() {
        final String text = mInputText.getText().toString().trim();
        // Whitespace-only input trims to empty and is dropped, as is any input sent before
        // setChatInfo supplied a manager.
        if (text.isEmpty() || mChatManager == null) {
            return;
        }
        // The box is cleared before the send result arrives, and onError only shows a toast
        // carrying errMsg.
        mInputText.setText("");
        mChatManager.sendMessage(MessageInfoUtil.buildTextMessage(text), false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.show(getContext().getString(R.string.chat_send_failed, errMsg));
            }
        });
    }

    /**
     * Wraps the current conversation's id and name as the single callee that the call screens
     * expect.
     */
    private List<UserModel> getPeer() {
        UserModel peer = new UserModel();
        peer.userId = mChatInfo.getId();
        peer.userName = mChatInfo.getChatName();
        List<UserModel> list = new ArrayList<>();
        list.add(peer);
        return list;
    }

    private String getOrderId() {
        // Falls back to the talk id when no order info was set; if neither setter ran, the result
        // is null.
        return mOrderInfo != null ? mOrderInfo.getOrder_id() : mTalkId;
    }

    /**
     * 把输入框里的内容存为会话草稿
     */
    public void setDraft() {
        if (mChatInfo == null) {
            return;
        }
        // The conversation id is the chat id prefixed by its type, e.g. group "123" becomes
        // "group_123"; the SDK result is ignored.
        String prefix = mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP ? "group_" : "c2c_";
        V2TIMManager.getConversationManager().setConversationDraft(prefix + mChatInfo.getId(),
                mInputText.getText().toString(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    /**
     * 选中群成员后把 @昵称 放进输入框
     */
    public void updateInputText(String name, String id) {
        String text = mInputText.getText().toString();
        // Drops the '@' that was typed to open the picker so it is not doubled, e.g. "hi @" with
        // name "Li" becomes "hi @Li "; an empty name falls back to the id.
        if (text.endsWith("@")) {
            text = text.substring(0, text.length() - 1);
        }
        mInputText.setText(text + "@" + (TextUtils.isEmpty(name) ? id : name) + " ");
        mInputText.setSelection(mInputText.length());
    }

    public void setStartActivityListener(OnStartActivityListener listener) {
        mStartActivityListener = listener;
    }

    /**
     * 更多面板里 7 项的隐藏开关，依次为：相册、拍照、文件、商品、患者档案、语音通话、视频通话；true 为隐藏
     */
    public void inputMoreItemAvaleble(boolean albumGone, boolean cameraGone, boolean fileGone, boolean productGone,
                                      boolean patientGone, boolean audioCallGone, boolean videoCallGone) {
        boolean[] gone = {albumGone, cameraGone, fileGone, productGone, patientGone, audioCallGone, videoCallGone};
        // Both arrays hold seven entries, so flag i switches mMoreItems[i].
        for (int i = 0; i < gone.length; i++) {
            mMoreItems[i].setVisibility(gone[i] ? GONE : VISIBLE);
        }
    }

    public void setOrderInfo(ChatAskStatusBean.DataBean orderInfo, boolean isDoc) {
        mOrderInfo = orderInfo;
        mIsDoc = isDoc;
    }

    public void setTalkId(String talkId) {
        mTalkId = talkId;
    }

    /**
     * @param bottomGone    true 时收起输入行，显示问诊已结束
     * @param showInquiryAgain 是否显示“再次问诊”（只对患者显示）
     */
    public void setBottomGoneShowInquiryAgainOrNot(boolean bottomGone, boolean showInquiryAgain) {
        mInputLine.setVisibility(bottomGone ? GONE : VISIBLE);
        // The more panel is always closed here, whatever the arguments.
        mMorePanel.setVisibility(GONE);
        mBottomEndLine.setVisibility(bottomGone ? VISIBLE : GONE);
        // mIsDoc comes from setOrderInfo and defaults to false, so setOrderInfo must be called
        // first for this to stay hidden when mIsDoc should be true.
        mInquiryAgain.setVisibility(showInquiryAgain && !mIsDoc ? VISIBLE : GONE);
    }

    public void setBottomGoneInquiryAgainGone() {
        setBottomGoneShowInquiryAgainOrNot(true, false);
    }

    public void setHintCarePatient() {
        mInputText.setHint(R.string.chat_hint_care_patient);
    }

    /**
     * 系统消息会话不能回复：整个输入区都不显示
     */
    public void clearAllBottomInputLine() {
        // mInquiryAgain is not touched here and keeps its current visibility.
        mOnlineTalkLine.setVisibility(GONE);
        mInputLine.setVisibility(GONE);
        mMorePanel.setVisibility(GONE);
        mBottomEndLine.setVisibility(GONE);
    }

    public void showOnlineTalkLine(boolean visible) {
        mOnlineTalkLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showInputLinearlayout(boolean visible) {
        mInputLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface OnStartActivityListener {
        void onStartGroupMemberSelectActivity();
    }
}
