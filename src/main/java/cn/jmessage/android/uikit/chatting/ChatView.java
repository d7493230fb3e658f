/*
 * Wraps the inflated chat screen. initModule looks up the title bar, message list, text input,
 * hold-to-talk button, call buttons and the "more" panel by resource name through IdHelper. Later
 * calls only change their text and visibility. initModule must run after the child views exist and
 * before any other method, because every other method uses the fields it sets. Size changes go to
 * an optional size listener, and any growth in height is reported as the keyboard hiding.
 */
package cn.jmessage.android.uikit.chatting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Conversation;
import cn.jmessage.android.uikit.chatting.utils.IdHelper;
import cn.jmessage.android.uikit.chatting.utils.SharePreferenceManager;

/**
 * 聊天界面：标题栏、消息列表、输入栏（文字/按住说话）和“更多”面板；高度变化时通知界面判断键盘弹出收起
 */
public class ChatView extends LinearLayout {

    /**
     * This is the only keyboard state the class ever reports. It has package access so listeners
     * in this package can compare against it.
     */
    static final int KEYBOARD_STATE_HIDE = -1;
    private static final int DEFAULT_MENU_HEIGHT_DP = 225;

    public EditText mChatInputEt;
    private DropDownListView mChatListView;
    private View mMoreMenu;
    private TextView mTitle;
    private TextView mGroupNumTv;
    private View mRightBtn;
    private RecordVoiceButton mVoiceBtn;
    private View mVoiceCallBtn;
    private View mVideoBtn;
    private float mDensity;
    private OnSizeChangedListener mSizeChangedListener;
    private OnKeyBoardChangeListener mKeyBoardChangeListener;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * density is kept for the dp-to-pixel conversion in setMoreMenuHeight. The panel starts GONE
     * and is sized at once, so it already has its height the first time it is shown.
     */
    public void initModule(float density, int densityDpi) {
        mDensity = density;
        mChatInputEt = (EditText) findViewById(IdHelper.getViewID(getContext(), "jmui_chat_input_et"));
        mChatListView = (DropDownListView) findViewById(IdHelper.getViewID(getContext(), "jmui_chat_list"));
        mMoreMenu = findViewById(IdHelper.getViewID(getContext(), "jmui_more_menu_tl"));
        mTitle = (TextView) findViewById(IdHelper.getViewID(getContext(), "jmui_title"));
        mGroupNumTv = (TextView) findViewById(IdHelper.getViewID(getContext(), "jmui_group_num_tv"));
        mRightBtn = findViewById(IdHelper.getViewID(getContext(), "jmui_right_btn"));
        mVoiceBtn = (RecordVoiceButton) findViewById(IdHelper.getViewID(getContext(), "jmui_voice_btn"));
        mVoiceCallBtn = findViewById(IdHelper.getViewID(getContext(), "jmui_send_voicecall_btn"));
        mVideoBtn = findViewById(IdHelper.getViewID(getContext(), "jmui_send_video_btn"));
        mMoreMenu.setVisibility(GONE);
        setMoreMenuHeight();
    }

    public void setListeners(OnClickListener listener) {
        // Every name must resolve to a view in this layout. A missing one makes findViewById
        // return null and the loop throw NullPointerException. One shared listener serves all of
        // these buttons, so it has to tell them apart by view id.
        String[] ids = {"jmui_return_btn", "jmui_right_btn", "jmui_switch_voice_ib", "jmui_add_file_btn", "jmui_send_msg_btn",
                "jmui_pick_from_camera_btn", "jmui_pick_from_local_btn", "jmui_send_voicecall_btn", "jmui_send_video_btn"};
        for (String id : ids) {
            findViewById(IdHelper.getViewID(getContext(), id)).setOnClickListener(listener);
        }
    }

    /**
     * Overridden so a touch listener goes to the message list and the text input instead of this
     * container. It needs initModule to have run first, or both fields are still null.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mChatListView.setOnTouchListener(listener);
        mChatInputEt.setOnTouchListener(listener);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mSizeChangedListener = listener;
    }

    public void setOnKbdStateListener(OnKeyBoardChangeListener listener) {
        mKeyBoardChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeChangedListener != null) {
            mSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
        // 高度变大视为键盘收起
        if (mKeyBoardChangeListener != null && oldh != 0 && h > oldh) {
            mKeyBoardChangeListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
        }
    }

    public void setChatTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Group variant: it shows the member count in brackets beside the title, for example 12
     * becomes "(12)". dismissGroupNum hides it again.
     */
    public void setChatTitle(String title, int membersCount) {
        mTitle.setText(title);
        mGroupNumTv.setText("(" + membersCount + ")");
        mGroupNumTv.setVisibility(VISIBLE);
    }

    public void dismissGroupNum() {
        mGroupNumTv.setVisibility(GONE);
    }

    public void showRightBtn() {
        mRightBtn.setVisibility(VISIBLE);
    }

    public void dismissRightBtn() {
        mRightBtn.setVisibility(GONE);
    }

    public void showVoiceAndVideo() {
        mVoiceCallBtn.setVisibility(VISIBLE);
        mVideoBtn.setVisibility(VISIBLE);
    }

    public void disShowVoiceAndVideo() {
        mVoiceCallBtn.setVisibility(GONE);
        mVideoBtn.setVisibility(GONE);
    }

    public void setChatListAdapter(MsgListAdapter adapter) {
        mChatListView.setAdapter(adapter);
    }

    public DropDownListView getListView() {
        return mChatListView;
    }

    public void setToBottom() {
        // Posted so it runs after the list has laid out rows just added. The count includes the
        // loading header row, so count - 1 is the last message: 18 messages plus the header gives
        // 19 rows and selection 18.
        mChatListView.post(new Runnable() {
            @Override
            public void run() {
                mChatListView.setSelection(mChatListView.getCount() - 1);
            }
        });
    }

    public View getMoreMenu() {
        return mMoreMenu;
    }

    public void showMoreMenu() {
        mMoreMenu.setVisibility(VISIBLE);
    }

    public void dismissMoreMenu() {
        mMoreMenu.setVisibility(GONE);
    }

    /**
     * INVISIBLE keeps the panel's space in the layout, unlike dismissMoreMenu, so the views above
     * it keep their size.
     */
    public void invisibleMoreMenu() {
        mMoreMenu.setVisibility(INVISIBLE);
    }

    /**
     * “更多”面板与键盘同高，还没记下键盘高度时用默认高度
     */
    public void setMoreMenuHeight() {
        // A cached value of 0 or below counts as not yet known. The fallback is 225 dp in pixels,
        // for example 675 px at density 3. It reads mDensity, so it must follow initModule.
        int height = SharePreferenceManager.getCachedKeyboardHeight();
        if (height <= 0) {
            height = (int) (DEFAULT_MENU_HEIGHT_DP * mDensity);
        }
        ViewGroup.LayoutParams params = mMoreMenu.getLayoutParams();
        params.height = height;
        mMoreMenu.setLayoutParams(params);
    }

    public String getChatInput() {
        return mChatInputEt.getText().toString();
    }

    public void setInputText(String text) {
        mChatInputEt.setText(text);
    }

    public void clearInput() {
        mChatInputEt.setText("");
    }

    public View getInputView() {
        return mChatInputEt;
    }

    public void focusToInput(boolean inputFocus) {
        if (inputFocus) {
            mChatInputEt.requestFocus();
        } else {
            mChatInputEt.clearFocus();
        }
    }

    /**
     * 切换到文字输入
     */
    public void isKeyBoard() {
        mChatInputEt.setVisibility(VISIBLE);
        mVoiceBtn.setVisibility(GONE);
    }

    /**
     * 切换到按住说话
     */
    public void notKeyBoard(Conversation conv, MsgListAdapter adapter, ChatView chatView) {
        mChatInputEt.setVisibility(GONE);
        mVoiceBtn.setVisibility(VISIBLE);
        mVoiceBtn.initConv(conv, adapter, chatView);
    }

    public void dismissRecordDialog() {
        mVoiceBtn.dismissDialog();
    }

    /**
     * Stops and frees any recorder the voice button still holds, for example when the screen goes
     * away mid-recording.
     */
    public void releaseRecorder() {
        mVoiceBtn.releaseRecorder();
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public interface OnKeyBoardChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
