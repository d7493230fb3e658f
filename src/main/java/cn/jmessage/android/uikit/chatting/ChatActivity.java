/*
 * Runs a chat screen on the JMessage client for either one user or one group, plus a
 * consultation-order banner with its related actions. onCreate reads the target user name or group
 * id from the intent, finds or creates the Conversation, builds a MsgListAdapter and hands it to
 * ChatView. Outgoing text, pictures, custom cards and calls go through onClick, onActivityResult
 * and the EventBus subscriber. Incoming messages reach onEvent and are added to the adapter on the
 * UI thread. A subclass drives the banner through setTopVisible, which loads order details over
 * HTTP and then sets status text, countdown and bottom bars; UIHandler handles list and title
 * refreshes, and a second Handler ticks the countdown and polls the start time. The fields
 * mShowSoftInput, isInputByKeyBoard and the more-menu visibility are shared by onClick, onTouch,
 * onSizeChanged and onKeyBoardStateChange to keep the keyboard and menu from showing together.
 */
package cn.jmessage.android.uikit.chatting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jmessage.android.uikit.chatting.utils.BitmapLoader;
import cn.jmessage.android.uikit.chatting.utils.DialogCreator;
import cn.jmessage.android.uikit.chatting.utils.Event;
import cn.jmessage.android.uikit.chatting.utils.FileHelper;
import cn.jmessage.android.uikit.chatting.utils.IdHelper;
import cn.jmessage.android.uikit.chatting.utils.SharePreferenceManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;
import com.alterex.eye.aayanhushijigouban.model.DoctorModifyModel;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.GetConfigUidBean;
import com.alterex.eye.aayanhushijigouban.model.GoodsDetailBean;
import com.alterex.eye.aayanhushijigouban.model.PatientOrderBean;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.ChatCheckPatientInfoActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.DoctorEditSuggetionToPatientActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientAskChoosePatientActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientFastAskActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ShareProductActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCAudioCallActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCVideoCallActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.ui.dialog.DialogMatchHorizental;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SecondsCoverDaysUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click, touch, size-change and keyboard-state listener, so every such
 * event from ChatView comes back here. Protected fields and hooks such as isDoc, docUid,
 * getMessageListAdapter, canSendImage, canSendVoice, doReceive and setTopVisible are the points a
 * subclass uses to specialise the screen.
 */
@SuppressLint("LongLogTag")
public class ChatActivity extends BaseActivity implements OnClickListener, OnTouchListener, ChatView.OnSizeChangedListener, ChatView.OnKeyBoardChangeListener {

    private static final String TAG = "ChatActivity";
    /**
     * REQUEST_CODE_TAKE_PHOTO is the only request code onActivityResult compares. The other
     * branches there compare resultCode against the RESULT_CODE_ constants, so those values must
     * match what the launched screens return.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 4;
    private static final int REQUEST_CODE_SELECT_PICTURE = 6;
    private static final int RESULT_CODE_SELECT_PICTURE = 8;
    private static final int REQUEST_CODE_CHAT_DETAIL = 14;
    private static final int RESULT_CODE_CHAT_DETAIL = 15;
    private static final int RESULT_CODE_FRIEND_INFO = 17;
    /**
     * Message codes for UIHandler. They only need to differ from each other inside that handler's
     * switch.
     */
    private static final int REFRESH_LAST_PAGE = 4131;
    private static final int REFRESH_CHAT_TITLE = 4132;
    private static final int REFRESH_GROUP_NAME = 4133;
    private static final int REFRESH_GROUP_NUM = 4134;
    /**
     * Keys for intent extras and Bundle data. onCreate and onResume read the intent with these
     * exact strings, and refreshGroupNum writes the Bundle that UIHandler reads with the same
     * keys.
     */
    private static final String GROUP_ID = "groupId";
    private static final String TARGET_ID = "targetId";
    private static final String TARGET_APP_KEY = "targetAppKey";
    private static final String MsgIDs = "msgIDs";
    private static final String GROUP_NAME = "groupName";
    private static final String MEMBERS_COUNT = "membersCount";
    private static final String DRAFT = "draft";
    /**
     * Public so callers can pass the partner's display name. onActivityResult also reads an alias
     * back under this key from the friend-info result.
     */
    public static final String NICKNAME = "nickname";
    private static final String USERNAME = "userName";
    private static final String NAME = "name";

    /**
     * Chosen in onCreate: true when the user name extra is non-empty, otherwise the screen works
     * on the group in mGroupId. Draft posting, conversation entry in onResume and message
     * filtering in onEvent all branch on it.
     */
    private boolean mIsSingle = true;
    /**
     * Flipped by the voice switch button. False means recording mode. The add-file button switches
     * back to keyboard mode before it opens the menu.
     */
    private boolean isInputByKeyBoard = true;
    /**
     * Tracks whether the soft keyboard is taken to be open. onSizeChanged sets it true when the
     * height shrinks by more than 300 px, and every path here that hides the keyboard clears it.
     * onTouch, onKeyBoardStateChange and changeToVoiceInput read it to decide what to close.
     */
    private boolean mShowSoftInput = false;
    private EditText mInputText;
    private ChatView mChatView;
    private LinearLayout mChatBottomView;
    private LinearLayout mTopView;
    /**
     * Banner, product bar and bottom-bar views, looked up by name through IdHelper in onCreate.
     * The consultation flow shows, hides and relabels them depending on order type and state.
     */
    private LinearLayout jmui_inquiry_times, jmui_send_pro;
    private TextView jmui_tv_type_status, jmui_tv_before_time, jmui_tv_center_time, jmui_tv_after_time,jmui_patient_info;
    private TextView jmui_send_pro_name, jmui_send_pro_ptype, jmui_send_pro_price, jmui_send_pro_payednum, jmui_send_pro_sendclick, jmui_doctor_suggestionorfinish, jmui_tv_doctor_suggestion;
    private ImageView jmui_send_pro_pic;
    private LinearLayout jmui_ll_inquiry_again, jmui_ll_doctor_suggestion;
    private TextView jmui_tv_to_inquiry;
    private String mTargetAppKey;
    /**
     * Headset-plug receiver. It is registered in initReceiver and unregistered in onDestroy.
     */
    private MyReceiver mReceiver;
    /**
     * Stays 0 when the intent carries no group id. onEvent compares incoming group ids against it,
     * so single chats never match a real group.
     */
    private long mGroupId;
    private Context mContext;
    /**
     * Found or created in onCreate. The text send path creates a single conversation again if this
     * is still null.
     */
    private Conversation mConv;
    private GroupInfo mGroupInfo;
    private String mGroupName;
    /**
     * Holds the current long-press dialog so its button listener can dismiss it. Each long press
     * replaces it with a new dialog.
     */
    private Dialog mDialog;
    private String mUserName;
    protected MsgListAdapter mChatAdapter;
    InputMethodManager mImm;
    Window mWindow;
    /**
     * Written by takePhoto just before the camera is launched and read back in onActivityResult.
     * The camera result can only be decoded after takePhoto has set it.
     */
    private String mPhotoPath = null;
    private ImageButton mShareIcon;
    /**
     * Call targets passed to the voice and video call activities. initTencentTRTCTargetInfo fills
     * it once. It stays empty for group chats or when the target is not a UserInfo, and then the
     * call buttons only show a network toast.
     */
    private List<UserModel> userModels = new ArrayList<>();
    /**
     * These are set by a subclass. isDoc switches between doctor and patient labels and
     * visibility. docUid is the doctor id used by findDocdetailToDocDetail.
     */
    protected boolean isDoc = false;
    protected String docUid;
    protected String total;
    protected Integer type;
    /**
     * Kept by showSendGoodsViewsByGoodsDetail so the product bar's send button can build the card
     * later. The send click reads it directly, so the bar must have been filled before that button
     * is used.
     */
    private GoodsDetailBean goodsDetailBean = null;

    /**
     * Runs list and title updates on the main looper. The WeakReference lets the activity be
     * collected while messages are still queued, and every case is skipped once it is gone.
     */
    private static class UIHandler extends Handler {

        private final WeakReference<ChatActivity> mActivity;

        public UIHandler(ChatActivity activity) {
            mActivity = new WeakReference<ChatActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ChatActivity activity = mActivity.get();
            int membersCount;
            if (null != activity) {
                switch (msg.what) {
                    // Posted by the drop-down listener one second after a pull. It loads the
                    // earlier page into the adapter, ends the header animation and then fixes the
                    // scroll position.
                    case REFRESH_LAST_PAGE:
                        LogUtil.e(TAG, "dropDownToRefresh...");
                        activity.mChatAdapter.dropDownToRefresh();
                        activity.mChatView.getListView().onDropDownComplete();
                        // When older messages were loaded, the list jumps to the adapter offset so
                        // the message that was on top stays in view. From API 21 the header height
                        // is kept as the top margin. With no earlier page the list simply goes to
                        // the first row.
                        if (activity.mChatAdapter.isHasLastPage()) {
                            if (android.os.Build.VERSION.SDK_INT >= 21) {
                                activity.mChatView.getListView().setSelectionFromTop(activity.mChatAdapter.getOffset(), activity.mChatView.getListView().getHeaderHeight());
                            } else {
                                activity.mChatView.getListView().setSelection(activity.mChatAdapter.getOffset());
                            }
                            activity.mChatAdapter.refreshStartPosition();
                        } else {
                            activity.mChatView.getListView().setSelection(0);
                        }
                        // Gives the list the adapter's new offset so that the next pull starts
                        // from the right place.
                        activity.mChatView.getListView().setOffset(activity.mChatAdapter.getOffset());
                        break;
                    // Shows the member count and the right button only while the current user is
                    // still a group member. Non-members see the bare name and no button. A group
                    // with an empty name leaves the title as it was.
                    case REFRESH_CHAT_TITLE:
                        if (activity.mGroupInfo != null) {
                            UserInfo myInfo = activity.mGroupInfo.getGroupMemberInfo(JMessageClient.getMyInfo().getUserName());
                            if (!TextUtils.isEmpty(activity.mGroupInfo.getGroupName())) {
                                activity.mGroupName = activity.mGroupInfo.getGroupName();
                                if (myInfo != null) {
                                    membersCount = activity.mGroupInfo.getGroupMembers().size();
                                    activity.mChatView.setChatTitle(activity.mGroupName, membersCount);
                                    activity.mChatView.showRightBtn();
                                } else {
                                    activity.mChatView.setChatTitle(activity.mGroupName);
                                    activity.mChatView.dismissRightBtn();
                                }
                            }
                        }
                        break;
                    // The name and count come from the Bundle built by refreshGroupNum for a named
                    // group. Nothing changes if the conversation is gone.
                    case REFRESH_GROUP_NAME:
                        if (activity.mConv != null) {
                            membersCount = msg.getData().getInt(MEMBERS_COUNT);
                            String groupName = msg.getData().getString(GROUP_NAME);
                            activity.mChatView.setChatTitle(groupName, membersCount);
                        }
                        break;
                    // Sent for unnamed groups. The title becomes the "group" string resource
                    // followed by the member count.
                    case REFRESH_GROUP_NUM:
                        membersCount = msg.getData().getInt(MEMBERS_COUNT);
                        activity.mChatView.setChatTitle(IdHelper.getString(activity, "group"), membersCount);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run on the UI
     * thread.
     */
    private final UIHandler mUIHandler = new UIHandler(this);

    @SuppressLint({"UseSparseArrays", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with JMessageClient routes incoming messages to onEvent(MessageEvent). The
        // EventBus registration below separately routes card requests to getEventBusData.
        JMessageClient.registerEventReceiver(this);
        mContext = this;
        setContentView(IdHelper.getLayout(this, "jmui_activity_chat"));
        EventBus.getDefault().register(this);
        mTopView = (LinearLayout) findViewById(IdHelper.getViewID(this, "jmui_top_view"));
        jmui_send_pro = (LinearLayout) findViewById(IdHelper.getViewID(this, "jmui_send_pro"));
        jmui_tv_type_status = (TextView) findViewById(IdHelper.getViewID(this, "jmui_tv_type_status"));
        jmui_inquiry_times = (LinearLayout) findViewById(IdHelper.getViewID(this, "jmui_inquiry_times"));
        jmui_tv_before_time = (TextView) findViewById(IdHelper.getViewID(this, "jmui_tv_before_time"));
        jmui_tv_center_time = (TextView) findViewById(IdHelper.getViewID(this, "jmui_tv_center_time"));
        jmui_tv_after_time = (TextView) findViewById(IdHelper.getViewID(this, "jmui_tv_after_time"));
        jmui_patient_info = (TextView) findViewById(IdHelper.getViewID(this, "jmui_patient_info"));
        jmui_send_pro_pic = (ImageView) findViewById(IdHelper.getViewID(this, "jmui_send_pro_pic"));
        jmui_send_pro_name = (TextView) findViewById(IdHelper.getViewID(this, "jmui_send_pro_name"));
        jmui_send_pro_ptype = (TextView) findViewById(IdHelper.getViewID(this, "jmui_send_pro_ptype"));
        jmui_send_pro_price = (TextView) findViewById(IdHelper.getViewID(this, "jmui_send_pro_price"));
        jmui_send_pro_payednum = (TextView) findViewById(IdHelper.getViewID(this, "jmui_send_pro_payednum"));
        jmui_send_pro_sendclick = (TextView) findViewById(IdHelper.getViewID(this, "jmui_send_pro_sendclick"));
        jmui_doctor_suggestionorfinish = (TextView) findViewById(IdHelper.getViewID(this, "jmui_doctor_suggestionorfinish"));
        jmui_tv_doctor_suggestion = (TextView) findViewById(IdHelper.getViewID(this, "jmui_tv_doctor_suggestion"));
        mInputText = (EditText) findViewById(IdHelper.getViewID(this, "jmui_chat_input_et"));
        mChatView = (ChatView) findViewById(IdHelper.getViewID(this, "jmui_chat_view"));
        jmui_ll_inquiry_again = (LinearLayout) findViewById(IdHelper.getViewID(this, "jmui_ll_inquiry_again"));
        jmui_tv_to_inquiry = (TextView) findViewById(IdHelper.getViewID(this, "jmui_tv_to_inquiry"));
        mChatBottomView = (LinearLayout) findViewById(IdHelper.getViewID(this, "jmui_send_msg_layout"));
        jmui_ll_doctor_suggestion = (LinearLayout) findViewById(IdHelper.getViewID(this, "jmui_ll_doctor_suggestion"));
        mShareIcon = (ImageButton) findViewById(IdHelper.getViewID(this, "jmui_right_btn"));

        // ChatView needs the density values from the base class before any listener is attached.
        mChatView.initModule(mDensity, mDensityDpi);
        mChatView.setListeners(this);
        // Touch, size and keyboard-state callbacks all come back to this activity, and they
        // coordinate through mShowSoftInput.
        mChatView.setOnTouchListener(this);
        mChatView.setOnSizeChangedListener(this);
        mChatView.setOnKbdStateListener(this);
        mWindow = getWindow();
        mImm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        initReceiver();

        final Intent intent = this.getIntent();
        mUserName = intent.getStringExtra(USERNAME);
        mTargetAppKey = intent.getStringExtra(TARGET_APP_KEY);

        // With no nickname extra, the title is filled later by the user-info lookup. If that
        // lookup returns null user info, the title stays empty.
        String nickname = intent.getStringExtra(NICKNAME);
        if (nickname == null) {
            JMessageClient.getUserInfo(mUserName, new GetUserInfoCallback() {
                @Override
                public void gotResult(int status, String desc, UserInfo userInfo) {
                    if (userInfo == null) {
                        return;
                    }
                    String targetName = userInfo.getNickname();
                    mChatView.setChatTitle(targetName);
                }
            });
        } else {
            mChatView.setChatTitle(nickname);
        }
        // A non-empty user name selects single-chat mode. Otherwise the group id extra is used.
        if (!TextUtils.isEmpty(mUserName)) {
            mIsSingle = true;
            // The existing conversation is looked up first so its history is kept. A new one is
            // created only when none exists.
            mConv = JMessageClient.getSingleConversation(mUserName, mTargetAppKey);
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(mUserName, mTargetAppKey);
            }
            // The overridable factory lets a subclass supply its own adapter for single chats. The
            // group branch builds MsgListAdapter directly.
            mChatAdapter = getMessageListAdapter(mContext, mUserName, mTargetAppKey, longClickListener);
            // The input bar is hidden for the "EyeSystem" account and forced visible when either
            // side is user 220108. These checks run in this order, so the later ones win if
            // several apply.
            if ("EyeSystem".equals(mUserName)) {
                mChatBottomView.setVisibility(View.GONE);
            }
            if ("220108".equals(mUserName)) {
                mChatBottomView.setVisibility(View.VISIBLE);
            }
            if ("220108".equals(JMessageClient.getMyInfo().getUserName())) {
                mChatBottomView.setVisibility(View.VISIBLE);
            }

        } else {
            mIsSingle = false;
            // A missing group id becomes 0.
            mGroupId = intent.getLongExtra(GROUP_ID, 0);
            Log.d(TAG, "GroupId : " + mGroupId);
            // The title and mGroupInfo are filled in later by this callback, and only status 0
            // counts as success. REFRESH_CHAT_TITLE does nothing until mGroupInfo has been set
            // here.
            JMessageClient.getGroupInfo(mGroupId, new GetGroupInfoCallback() {
                @Override
                public void gotResult(int status, String desc, GroupInfo groupInfo) {
                    if (status == 0) {
                        mGroupInfo = groupInfo;
                        String groupName = groupInfo.getGroupName();
                        mChatView.setChatTitle(groupName);
                    }
                }
            });
            mConv = JMessageClient.getGroupConversation(mGroupId);
            if (mConv == null) {
                mConv = Conversation.createGroupConversation(mGroupId);
            }
            mChatAdapter = new MsgListAdapter(mContext, mGroupId, longClickListener);
        }

        // A draft passed by the caller is put back into the input. The same input is posted back
        // as a DraftEvent when the user leaves through the return button or back.
        final String draft = intent.getStringExtra(DRAFT);
        if (draft != null && !TextUtils.isEmpty(draft)) {
            mChatView.setInputText(draft);
        }

        // The adapter must be attached before its media player is started and before a pull can
        // ask it for an earlier page.
        mChatView.setChatListAdapter(mChatAdapter);
        mChatAdapter.initMediaPlayer();
        mChatView.getListView().setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                LogUtil.e(TAG, "onDropDown");
                // The one-second delay lets the drop-down header show before the older page is
                // inserted and the list is repositioned.
                mUIHandler.sendEmptyMessageDelayed(REFRESH_LAST_PAGE, 1000);
            }
        });
        mChatView.setToBottom();
        // This must run after mConv is set, because it reads the conversation's target.
        initTencentTRTCTargetInfo();
    }

    /**
     * Builds the single call target from the conversation's UserInfo. The user name becomes the
     * id, the numeric user id becomes the phone field and the region field is used as the avatar
     * path. A relative avatar gets the site base address in front of it, while one that already
     * starts with "http" is kept as it is. Group chats add nothing, which leaves the call buttons
     * disabled.
     */
    private void initTencentTRTCTargetInfo() {
        if (mConv != null && mConv.getTargetInfo() instanceof UserInfo) {
            UserInfo targetInfo = (UserInfo) mConv.getTargetInfo();
            UserModel userModel = new UserModel();
            userModel.userId = targetInfo.getUserName() + "";
            userModel.phone = targetInfo.getUserID() + "";
            String avatar = targetInfo.getRegion();
            // A null region stays null instead of becoming a prefixed path.
            if (avatar != null && (avatar != null && !avatar.startsWith("http"))) {
                userModel.userAvatar = "https://m.clinic.example" + avatar;
            } else {
                userModel.userAvatar = avatar;
            }
            userModel.userName = targetInfo.getNickname();
            userModels.add(userModel);
        }
    }

    /**
     * Receives card requests posted on EventBus by other screens and sends each one as a custom
     * message on the posting thread. eyeType "1" builds a goods card and reports the share to the
     * server. "2" returns without sending. "patient_info" and "doctor_suggestion" carry id,
     * summary, detail and update time. Any other non-null type sends a card that holds only
     * eyeType.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventBusData(EventBusJMessageBean eventBusJMessageBean) {
        if (eventBusJMessageBean != null) {
            Map<String, String> customContent = new HashMap<String, String>();
            String cardType = eventBusJMessageBean.getEyeType();
            if (cardType != null) {
                if ("1".equals(cardType)) {//分享商品卡片
                    submitToServerShared(eventBusJMessageBean.getId());
                    customContent.put("goodsId", eventBusJMessageBean.getId());
                    customContent.put("goodsImgUrl", eventBusJMessageBean.getHeadimg());
                    customContent.put("goodsName", eventBusJMessageBean.getName());
                    // A missing price is sent as "免费" (free), so the receiving card always has
                    // price text. The fake price below gets the same fallback.
                    customContent.put("goodsPrice", eventBusJMessageBean.getPrice() != null ? eventBusJMessageBean.getPrice() : "免费");
                    customContent.put("goodsHos", eventBusJMessageBean.getShop_name());
                    customContent.put("content_text", eventBusJMessageBean.getContentText());
                    customContent.put("goodsPriceFake", eventBusJMessageBean.getPirceFake() != null ? eventBusJMessageBean.getPirceFake() : "免费");
                    // The paid count is stored as display text. For example, 12 becomes "12人付款".
                    customContent.put("goodsPayedNum", eventBusJMessageBean.getPayedNum() + "人付款");
                    customContent.put("goodsPtype", eventBusJMessageBean.getGoodsPtype());
                    // If this chat is an online consultation, the server is told that the doctor
                    // has sent a message.
                    recordConsultationDoctorMessage();
                } else if ("2".equals(cardType)) {//分享转诊卡
                    return;
                } else if ("patient_info".equals(cardType) || "doctor_suggestion".equals(cardType)) {//患者信息 or 医嘱
                    customContent.put("id", eventBusJMessageBean.getId());
                    customContent.put("infoSummary", eventBusJMessageBean.getInfoSummary());
                    customContent.put("infoDetail", eventBusJMessageBean.getInfoDetail());
                    customContent.put("infoUpdateTime", eventBusJMessageBean.getInfoUpdateTime());
                }
                customContent.put("eyeType", cardType);
                // Sending and adding to the list use the same Message object, so the adapter shows
                // the very message that was sent. mConv must already be set here.
                Message message = mConv.createSendCustomMessage(customContent);
                JMessageClient.sendMessage(message);
                mChatAdapter.addMsgToList(message);
            }
        }
    }

    /**
     * Posts the user token and the shared goods id to the promotion-record endpoint. Both
     * callbacks ignore the result, so a failed report goes unnoticed by the user.
     */
    private void submitToServerShared(String goods_id) {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("goods_id", goods_id);
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "recordTwPopularize.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                    }
                });
    }

    /**
     * 根据问诊状态显示医嘱/结束问诊栏
     */
    private void setDoctorSuggestionVisibleOrNot(ChatAskStatusBean.DataBean patientInfos, Integer medical_advice) {
        // State "1" (ended) shows the bar only to doctors, with the label for writing medical
        // advice, and hides it again once medical_advice equals 1. State "0" shows the
        // end-consultation label to both sides. Any other state leaves the bar as it was, and a
        // null order hides it.
        if (patientInfos != null) {
            if ("1".equals(patientInfos.getState())) {//已结束
                if (isDoc) {//医生可见医嘱
                    jmui_doctor_suggestionorfinish.setText("请填写本次问诊的医嘱");
                    jmui_tv_doctor_suggestion.setText("填写医嘱");
                    if (medical_advice != null && medical_advice == 1) {
                        jmui_ll_doctor_suggestion.setVisibility(View.GONE);
                    } else {
                        jmui_ll_doctor_suggestion.setVisibility(View.VISIBLE);
                    }
                } else {
                    jmui_ll_doctor_suggestion.setVisibility(View.GONE);
                }
            } else if ("0".equals(patientInfos.getState())) {//未结束
                jmui_ll_doctor_suggestion.setVisibility(View.VISIBLE);
                jmui_doctor_suggestionorfinish.setText("若问诊完毕，可以提前结束问诊");
                jmui_tv_doctor_suggestion.setText("结束问诊");
            }
        } else {
            jmui_ll_doctor_suggestion.setVisibility(View.GONE);
        }
    }

    protected void setHintCarePatient() {
        mInputText.setHint("叮嘱患者");
    }

    /**
     * Together with talkId, this turns on the server notice that recordConsultationDoctorMessage
     * sends after each outgoing message.
     */
    protected void setIsTalking(boolean isTalking) {
        this.isOnlineTalking = isTalking;
    }

    /**
     * Reuses the medical-advice bar. onClick tells the actions apart by their label text, so the
     * "结束会话" label here must match the string compared there.
     */
    protected void setOnlineTalkVisible(boolean isVisible) {
        if (isVisible) {
            jmui_ll_doctor_suggestion.setVisibility(View.VISIBLE);
            jmui_doctor_suggestionorfinish.setText("该用户为后台转接用户,咨询结束后点击结束会话");
            jmui_tv_doctor_suggestion.setText("结束会话");
        } else {
            jmui_ll_doctor_suggestion.setVisibility(View.GONE);
        }
    }

    /**
     * Fills in and shows the product bar above the input. The image gets 5 dp rounded corners,
     * with the default image used as placeholder and on error.
     */
    protected void showSendGoodsViewsByGoodsDetail(GoodsDetailBean goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;
        CornerTransform transform = new CornerTransform(this, DensityUtil.dip2px(mContext, 5));
        transform.setNeedCorner(true, true, true, true);
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.image_default)
                .placeholder(R.mipmap.image_default).transform(transform);
        Glide.with(mContext).load(goodsDetailBean.getData().getHeadimg()).apply(options).into(jmui_send_pro_pic);
        jmui_send_pro_name.setText(goodsDetailBean.getData().getName());
        String goodsType = goodsDetailBean.getData().getGoodsType();
        if (goodsType != null) {
            // goodsType "0", "1" and "2" each get their own label and background. Any other
            // non-null value shows "其它", and a null type leaves the badge unchanged.
            if ("0".equals(goodsType)) {
                jmui_send_pro_ptype.setBackgroundResource(R.drawable.bg_ptype1);
                jmui_send_pro_ptype.setText("实物商品");
            } else if ("1".equals(goodsType)) {
                jmui_send_pro_ptype.setBackgroundResource(R.drawable.bg_ptype2);
                jmui_send_pro_ptype.setText("服务商品");
            } else if ("2".equals(goodsType)) {
                jmui_send_pro_ptype.setBackgroundResource(R.drawable.bg_ptype3);
                jmui_send_pro_ptype.setText("转诊卡");
            } else {
                jmui_send_pro_ptype.setBackgroundResource(R.drawable.bg_ptype3);
                jmui_send_pro_ptype.setText("其它");
            }
        }
        // The price is shown with a "￥" prefix. A null price shows "免费" instead.
        jmui_send_pro_price.setText(goodsDetailBean.getData().getPrice() != null ? "￥" + goodsDetailBean.getData().getPrice() : "免费");
        // The paid count is base sales plus real purchases, with null counted as 0. For example,
        // 10 and 5 give "15人付款". The send click computes the same sum for the card.
        int payednum = (goodsDetailBean.getData().getBaseSales() != null ? goodsDetailBean.getData().getBaseSales().intValue() : 0) + (goodsDetailBean.getData().getBuyCount() != null ? goodsDetailBean.getData().getBuyCount().intValue() : 0);
        jmui_send_pro_payednum.setText(payednum + "人付款");
        jmui_send_pro.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the doctor page only when the given id equals the order's doctor id. patientInfo must
     * already have been set by setTopVisible.
     */
    public void gotoDoctorHome(String jgId) {
        if (jgId.equals(patientInfo.getJg_doctor())) {
            findDocdetailToDocDetail();
        }
    }


    /**
     * Remaining countdown in seconds. startCountDownSecounds sets it and runnableTxt decrements it
     * once per tick.
     */
    private Long seconds = null;
    /**
     * startCallTime holds the appointment start as "yyyy-MM-dd HH:mm:00". Phone and video types
     * set it, and it is compared with the clock for the status label and call permission. orderId
     * is copied from the order in setTopVisible.
     */
    private String startCallTime = null, orderId;
    private ChatAskStatusBean.DataBean patientInfo = null;

    private void setTopFinishCasTimeFinished() {
    }

    /**
     * Entry point for the consultation banner. It stores the order, shows the top view and, for
     * types 1 to 8, loads the order details. A null or other type leaves the banner without
     * content, and a null order returns before anything changes.
     */
    protected void setTopVisible(ChatAskStatusBean.DataBean patientInfos) {
        if (patientInfos == null)
            return;
        this.patientInfo = patientInfos;
        orderId = patientInfos.getOrder_id() != null ? patientInfos.getOrder_id() : null;
        mTopView.setVisibility(View.VISIBLE);
        if (patientInfos.getType() != null) {
            switch (patientInfos.getType()) {
                case 1:
                    findOrderDetailInfo();
                    break;
                case 2:
                    findOrderDetailInfo();
                    break;
                case 3:
                    findOrderDetailInfo();
                    break;

                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    findOrderDetailInfo();
                    break;
            }
        }
    }

    /**
     * Fetches the order by orderId and fills the banner when the response error is -1. Text-style
     * types 1, 4 and 7 show a countdown to the end time. Phone and video types 2, 3, 5, 6 and 8
     * show the appointment slot and take their status from the start time. Request errors are
     * ignored, and the banner keeps its previous contents.
     */
    private void findOrderDetailInfo() {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        HttpManager.get(AppNetConfig.getOrderInformation).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                PatientOrderBean patientOrderBean = new Gson().fromJson(s, PatientOrderBean.class);
                // -1 is the success code checked in every response handler of this class.
                if (patientOrderBean.getError() == -1) {
                    PatientOrderBean.DataBean data = patientOrderBean.getData();
                    // Going by the labels each branch shows, state "1" is ended, "0" in progress,
                    // "2" cancelled and anything else not yet started.
                    String state = patientInfo.getState();
                    // Both time views are made visible first. The ended and cancelled branches
                    // then hide them again.
                    jmui_tv_after_time.setVisibility(View.VISIBLE);
                    jmui_tv_center_time.setVisibility(View.VISIBLE);
                    switch (patientInfo.getType()) {
                        case 1:
                            jmui_tv_before_time.setVisibility(View.GONE);
                            jmui_tv_after_time.setText("后问诊结束");
                            jmui_tv_center_time.setTextColor(getResources().getColor(R.color.red));
                            if ("1".equals(state)) {
                                // Stops any countdown still ticking from an earlier load before
                                // the ended state is shown.
                                handler.removeCallbacks(runnableTxt);
                                String info = "图文问诊" + "已结束";
                                jmui_tv_after_time.setVisibility(View.GONE);
                                jmui_tv_center_time.setVisibility(View.GONE);
                                jmui_tv_type_status.setText(info);
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                            } else if ("0".equals(state)) {
                                String info = "图文问诊" + "开始";
                                if (data.getEtime() != null && data.getEtime().length() > 0) {
                                    // The runnable is removed before a new countdown starts, so
                                    // two loops never decrement seconds twice per second.
                                    handler.removeCallbacks(runnableTxt);
                                    startCountDownSecounds(data.getEtime());
                                }
                                jmui_tv_type_status.setText(info);
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                            } else if ("2".equals(state)) {
                                jmui_tv_after_time.setVisibility(View.GONE);
                                jmui_tv_center_time.setVisibility(View.GONE);
                                String info = "图文问诊" + "已取消";
                                jmui_tv_type_status.setText(info);
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                            } else {
                                jmui_tv_after_time.setVisibility(View.GONE);
                                jmui_tv_center_time.setVisibility(View.GONE);
                                String info = "图文问诊" + "待开始";
                                jmui_tv_type_status.setText(info);
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                            }
                            break;
                        case 2:
                            jmui_tv_before_time.setText("问诊时段：");
                            // For example, the date "yyyy年MM月dd日" with start "HH:mm" becomes
                            // "yyyy-MM-dd HH:mm:00" so that TimeUtil.convert2long can parse it.
                            startCallTime = (data.getAppointment_date() + " " + data.getStart_time()).replace("年", "-").replace("月", "-").replace("日", "") + ":00";
                            jmui_tv_center_time.setText(data.getAppointment_date() + " " + data.getStart_time() + "-" + data.getEnd_time());
                            if ("1".equals(state)) {
                                String info = "电话问诊" + "已结束";
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                                // After an ended phone consultation, the patient gets the button
                                // for consulting again and the input bar is hidden. The doctor
                                // keeps the input bar.
                                if (isDoc)
                                    setBottomGoneShowInquiryAgainOrNot(false, false);
                                else {
                                    setBottomGoneShowInquiryAgainOrNot(true, false);
                                }
                                jmui_tv_type_status.setText(info);
                            } else {
                                // setStatusByStartTime returns the label suffix. It also sets both
                                // bars and may start start-time polling, so calling it has effects
                                // beyond the text.
                                String info = "电话问诊" + setStatusByStartTime();
                                jmui_tv_type_status.setText(info);
                            }
                            break;
                        case 3:
                            jmui_tv_before_time.setText("问诊时段：");
                            startCallTime = (data.getAppointment_date() + " " + data.getStart_time()).replace("年", "-").replace("月", "-").replace("日", "") + ":00";
                            jmui_tv_center_time.setText(data.getAppointment_date() + " " + data.getStart_time() + "-" + data.getEnd_time());

                            if ("1".equals(state)) {
                                String info = "视频问诊" + "已结束";
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                                if (isDoc)
                                    setBottomGoneShowInquiryAgainOrNot(false, false);
                                else {
                                    setBottomGoneShowInquiryAgainOrNot(true, false);
                                }
                                jmui_tv_type_status.setText(info);
                            } else {
                                String info = "视频问诊" + setStatusByStartTime();
                                jmui_tv_type_status.setText(info);
                            }
                            break;
                        case 4:
                            jmui_tv_before_time.setVisibility(View.GONE);
                            jmui_tv_after_time.setText("后问诊结束");
                            jmui_tv_center_time.setTextColor(getResources().getColor(R.color.red));
                            if ("1".equals(state)) {
                                handler.removeCallbacks(runnableTxt);
                                String info = "快速图文问诊" + "已结束";
                                // Type 4 clears the time texts instead of hiding them.
                                jmui_tv_after_time.setText("");
                                jmui_tv_center_time.setText("");
                                jmui_tv_type_status.setText(info);
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                            } else if ("0".equals(state)) {
                                String info = "快速图文问诊" + "开始";
                                jmui_tv_type_status.setText(info);
                                if (data.getEtime() != null && data.getEtime().length() > 0) {
                                    handler.removeCallbacks(runnableTxt);
                                    startCountDownSecounds(data.getEtime());
                                }
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                            } else if ("2".equals(state)) {
                                String info = "快速图文问诊" + "已取消";
                                jmui_tv_type_status.setText(info);
                                if (data.getEtime() != null && data.getEtime().length() > 0) {
                                    handler.removeCallbacks(runnableTxt);
                                    startCountDownSecounds(data.getEtime());
                                }
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                            } else {
                                String info = "快速图文问诊" + "待开始";
                                jmui_tv_type_status.setText(info);
                                if (data.getEtime() != null && data.getEtime().length() > 0) {
                                    handler.removeCallbacks(runnableTxt);
                                    startCountDownSecounds(data.getEtime());
                                }
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                            }

                            break;
                        case 5:
                            // Quick phone consultations replace the slot row with a profile link.
                            // Its label depends on whether the viewer is the doctor or the
                            // patient.
                            jmui_inquiry_times.setVisibility(View.GONE);
                            jmui_patient_info.setVisibility(View.VISIBLE);
                            startCallTime = (data.getAppointment_date() + " " + data.getStart_time()).replace("年", "-").replace("月", "-").replace("日", "") + ":00";
                            if (isDoc) {
                                jmui_patient_info.setText("查看患者资料");
                            } else {
                                jmui_patient_info.setText("查看医生资料");
                            }
                            if ("1".equals(state)) {
                                String info = "快速电话问诊" + "已结束";
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                                if (isDoc)
                                    setBottomGoneShowInquiryAgainOrNot(false, false);
                                else {
                                    setBottomGoneShowInquiryAgainOrNot(true, false);
                                }
                                jmui_tv_type_status.setText(info);
                            } else {
                                String info = "快速电话问诊" + setStatusByStartTime();
                                jmui_tv_type_status.setText(info);
                            }
                            break;
                        case 6:
                            jmui_inquiry_times.setVisibility(View.GONE);
                            jmui_patient_info.setVisibility(View.VISIBLE);
                            startCallTime = (data.getAppointment_date() + " " + data.getStart_time()).replace("年", "-").replace("月", "-").replace("日", "") + ":00";
                            if (isDoc) {
                                jmui_patient_info.setText("查看患者资料");
                            } else {
                                jmui_patient_info.setText("查看医生资料");
                            }
                            if ("1".equals(state)) {
                                String info = "快速视频问诊" + "已结束";
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                                if (isDoc)
                                    setBottomGoneShowInquiryAgainOrNot(false, false);
                                else {
                                    setBottomGoneShowInquiryAgainOrNot(true, false);
                                }
                                jmui_tv_type_status.setText(info);
                            } else {
                                String info = "快速视频问诊" + setStatusByStartTime();
                                jmui_tv_type_status.setText(info);
                            }
                            break;
                        case 7:
                            jmui_tv_before_time.setVisibility(View.GONE);
                            jmui_tv_after_time.setText("后问诊结束");
                            jmui_tv_center_time.setTextColor(getResources().getColor(R.color.red));
                            if ("1".equals(state)) {
                                handler.removeCallbacks(runnableTxt);
                                String info = "公益问诊" + "已结束";
                                jmui_tv_after_time.setVisibility(View.GONE);
                                jmui_tv_center_time.setVisibility(View.GONE);
                                jmui_tv_type_status.setText(info);
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                            } else if ("0".equals(state)) {
                                String info = "公益问诊" + "开始";
                                if (data.getEtime() != null && data.getEtime().length() > 0) {
                                    handler.removeCallbacks(runnableTxt);
                                    startCountDownSecounds(data.getEtime());
                                }
                                jmui_tv_type_status.setText(info);
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                            } else if ("2".equals(state)) {
                                jmui_tv_after_time.setVisibility(View.GONE);
                                jmui_tv_center_time.setVisibility(View.GONE);
                                String info = "公益问诊" + "已取消";
                                jmui_tv_type_status.setText(info);
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                            } else {
                                jmui_tv_after_time.setVisibility(View.GONE);
                                jmui_tv_center_time.setVisibility(View.GONE);
                                String info = "公益问诊" + "待开始";
                                jmui_tv_type_status.setText(info);
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                            }
                            break;
                        case 8:
                            jmui_inquiry_times.setVisibility(View.GONE);
                            jmui_patient_info.setVisibility(View.VISIBLE);
                            startCallTime = (data.getAppointment_date() + " " + data.getStart_time()).replace("年", "-").replace("月", "-").replace("日", "") + ":00";
                            // Type 8 makes the row visible and then hides the profile link, so
                            // neither the slot nor the link shows.
                            jmui_patient_info.setVisibility(View.GONE);//类型8不显示资料入口
                            if ("1".equals(state)) {
                                String info = "视频问诊" + "已结束";
                                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                                if (isDoc)
                                    setBottomGoneShowInquiryAgainOrNot(false, false);
                                else {
                                    setBottomGoneShowInquiryAgainOrNot(true, false);
                                }
                                jmui_tv_type_status.setText(info);
                            } else {
                                String info = "视频问诊" + setStatusByStartTime();
                                jmui_tv_type_status.setText(info);
                            }
                            break;
                    }

                }
            }
        });
    }

    /**
     * If the start has passed, it shows the advice bar according to the order state, shows the
     * input bar and returns "开始". Before the start, it hides the advice bar by passing null, shows
     * the input bar, starts polling each second and returns "待开始". With no start time it changes
     * nothing and returns an empty string.
     */
    private String setStatusByStartTime() {
        if (startCallTime != null) {
            if (TimeUtil.convert2long(startCallTime) < System.currentTimeMillis()) {
                setDoctorSuggestionVisibleOrNot(patientInfo, patientInfo.getMedical_advice());
                setBottomGoneShowInquiryAgainOrNot(false, false);
                return "开始";
            } else {
                setDoctorSuggestionVisibleOrNot(null, patientInfo.getMedical_advice());
                if (isDoc) {
                    setBottomGoneShowInquiryAgainOrNot(false, false);
                } else {
                    setBottomGoneShowInquiryAgainOrNot(false, false);
                }
                startTimeHeartBeatToSetInquiryStart();
                return "待开始";
            }
        }
        return "";
    }

    /**
     * Removing the callback before posting keeps a single polling loop, even if several order
     * loads call this.
     */
    private void startTimeHeartBeatToSetInquiryStart() {
        handler.removeCallbacks(runnableAudioVideo);
        handler.post(runnableAudioVideo);
    }

    /**
     * Parses the end time as "yyyy-MM-dd HH:mm:ss" and counts whole seconds until then. For
     * example, an end 90.5 s ahead gives 90, and ticking starts. A result of zero or less stops
     * the countdown. A string that fails to parse leaves endDate at the time it was created, which
     * gives 0.
     */
    private void startCountDownSecounds(String endTime) {
        Date endDate = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (endTime == null) {
            ToastUtil.show("服务器返回未确定问诊结束时间");
            return;
        }
        try {
            endDate = df.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date nowDate = new Date(System.currentTimeMillis());
        long l = endDate.getTime() - nowDate.getTime();
        seconds = l / 1000;
        if (seconds > 0) {
            handler.post(runnableTxt);
        } else {
            setTopFinishCasTimeFinished();
            handler.removeCallbacks(runnableTxt);
        }
    }

    /**
     * Main-thread handler shared by the countdown and the start-time polling. onDestroy clears all
     * of its callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Each run decrements seconds, redraws the label and posts itself again after one second. It
     * stops once seconds reaches 0.
     */
    Runnable runnableTxt = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                --seconds;
                refreshTimeCount();
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(runnableTxt);
            }
        }
    };

    /**
     * Checks once a second until startCallTime has passed. Then it calls the activity's onRestart
     * once and stops posting itself.
     */
    Runnable runnableAudioVideo = new Runnable() {
        @Override
        public void run() {
            if (TimeUtil.convert2long(startCallTime) < System.currentTimeMillis()) {
                onRestart();
                handler.removeCallbacks(runnableAudioVideo);
            } else
                handler.postDelayed(this, 1000);
        }
    };

    /**
     * Replaces the adapter with a new one from getMessageListAdapter and scrolls to the end. It
     * always passes the single-chat user name and app key.
     */
    protected void refreshMsgList() {
        mChatAdapter = getMessageListAdapter(mContext, mUserName, mTargetAppKey, longClickListener);
        mChatView.setChatListAdapter(mChatAdapter);
        mChatView.setToBottom();
    }

    /**
     * Updates the countdown only when the helper's result has exactly three comma-separated parts.
     * For example, "1,2,5" becomes "1小时2分钟5秒". Any other shape leaves the text unchanged.
     */
    private void refreshTimeCount() {
        String countDownSecounds = SecondsCoverDaysUtil.toDhmsStyleNoDays(seconds);
        String strs[] = countDownSecounds.split(",");
        if (strs.length == 3) {
            jmui_tv_center_time.setText(strs[0] + "小时" + strs[1] + "分钟" + strs[2] + "秒");
        }
    }


    /**
     * Hides the button for consulting again and sets the input bar from the stored accountType. 0
     * hides the bar, 1 shows it, and any other value leaves it as it was.
     */
    protected void setBottomGoneInquiryAgainGone() {
        jmui_ll_inquiry_again.setVisibility(View.GONE);
        int accType = SharedPreferenceUtil.getInt(this, "accountType", 0);
        if (accType == 0) {//患者端
            mChatBottomView.setVisibility(View.GONE);
        } else if (accType == 1) {//医生端
            mChatBottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param showBtnAgain 是否显示再次问诊
     * @param isOnline     是否是快速咨询
     */
    protected void setBottomGoneShowInquiryAgainOrNot(boolean showBtnAgain, boolean isOnline) {
        // Showing the again button makes the input bar INVISIBLE, so it keeps its space. Hiding
        // the button makes the bar visible again. isOnline selects the "再次咨询" label, which onClick
        // later uses to choose the hospital-page path.
        if (showBtnAgain) {
            jmui_ll_inquiry_again.setVisibility(View.VISIBLE);
            mChatBottomView.setVisibility(View.INVISIBLE);
            if (isOnline) {
                jmui_tv_to_inquiry.setText("再次咨询");
            } else {
                jmui_tv_to_inquiry.setText("再次问诊");
            }
        } else {
            jmui_ll_inquiry_again.setVisibility(View.GONE);
            mChatBottomView.setVisibility(View.VISIBLE);
        }
    }

    protected void setShareVisible() {
        mShareIcon.setVisibility(View.VISIBLE);
    }

    protected void setVoiceVideoVisible() {
        mChatView.showVoiceAndVideo();
    }

    protected void setVoiceVideoGone() {
        mChatView.disShowVoiceAndVideo();
    }

    protected void setChatTitle(String title) {
        mChatView.setChatTitle(title);
    }

    /**
     * Factory hook for single-chat adapters, called from onCreate and refreshMsgList. It receives
     * the shared long-click listener so the context dialog works in subclass adapters too.
     */
    protected MsgListAdapter getMessageListAdapter(Context context, String mUserName, String mTargetAppKey, MsgListAdapter.ContentLongClickListener longClickListener) {
        return new MsgListAdapter(context, mUserName, mTargetAppKey, longClickListener);
    }

    /**
     * A long press opens a context dialog sized to 80% of the screen width; for example, 1080 px
     * gives 864 px. Non-image messages get copy, forward and delete. Image messages get delete,
     * forward and save to gallery.
     */
    private MsgListAdapter.ContentLongClickListener longClickListener = new MsgListAdapter.ContentLongClickListener() {

        @SuppressLint("NewApi")
        @Override
        public void onContentLongClick(final int position, View view) {
            Log.i(TAG, "long click position" + position);
            final Message msg = mChatAdapter.getMessage(position);
            UserInfo userInfo = msg.getFromUser();
            // Non-image messages pass true as the voice flag only for voice content. The image
            // branch passes fixed flags.
            if (msg.getContentType() != ContentType.image) {
                String title = msg.getFromUser().getNickname();
                OnClickListener listener = new OnClickListener() {
                    public void onClick(View v) {
                        if (v.getId() == IdHelper.getViewID(mContext, "jmui_copy_msg_btn")) {
                            // Copy works only on text content. For other content types the dialog
                            // stays open after the tap.
                            if (msg.getContentType() == ContentType.text) {
                                String text = ((TextContent) msg.getContent()).getText();
                                if (android.os.Build.VERSION.SDK_INT > 11) {
                                    ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    clip.setPrimaryClip(ClipData.newPlainText("Simple text", text));
                                } else {
                                    ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    clip.getText();
                                    if (clip.hasText()) {
                                        clip.getText();
                                    }
                                }
                                Toast.makeText(mContext, IdHelper.getString(mContext, "jmui_copy_toast"), Toast.LENGTH_SHORT).show();
                                mDialog.dismiss();
                            }
                        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_forward_msg_btn")) {
                            mDialog.dismiss();
                            return;
                        } else {
                            mConv.deleteMessage(msg.getId());
                            mChatAdapter.removeMessage(position);
                            mDialog.dismiss();
                        }
                    }
                };
                mDialog = DialogCreator.createLongPressMessageDialog(mContext, title, (msg.getContentType() == ContentType.voice ? true : false), true, listener);
                mDialog.show();
                Window window = mDialog.getWindow();
                window.setLayout((int) (0.8 * mWidth), LayoutParams.WRAP_CONTENT);

            } else {
                String title = msg.getFromUser().getNickname();
                OnClickListener listener = new OnClickListener() {
                    public void onClick(View v) {
                        if (v.getId() == IdHelper.getViewID(mContext, "jmui_delete_msg_btn")) {
                            mConv.deleteMessage(msg.getId());
                            mChatAdapter.removeMessage(position);
                            mDialog.dismiss();
                        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_forward_msg_btn")) {
                            mDialog.dismiss();
                        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_save_msg_btn")) {
                            ImageContent ic = (ImageContent) msg.getContent();
                            // Uses the image link, or the local path when the link is empty. If
                            // both give null, the original image is downloaded first.
                            String path = ic.getImg_link();
                            if (TextUtils.isEmpty(path)) {
                                path = ic.getLocalPath();
                            }
                            if (path == null) {
                                // The dialog closes when the download callback fires. The image is
                                // written to the gallery later, when Glide delivers the bitmap.
                                ic.downloadOriginImage(msg, new DownloadCompletionCallback() {
                                    @Override
                                    public void onComplete(int i, String s, File file) {
                                        Glide.with(mContext).asBitmap().load(file).into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                FileUtil.saveImageToGallery(mContext, resource);
                                            }
                                        });
                                        mDialog.dismiss();
                                    }
                                });
                            } else {
                                File file = new File(path);
                                Glide.with(mContext).asBitmap().load(file).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        FileUtil.saveImageToGallery(mContext, resource);
                                    }
                                });
                                mDialog.dismiss();
                            }
                        }
                    }
                };
                mDialog = DialogCreator.createLongPressMessageDialog(mContext, title, true, false, listener);
                mDialog.show();
                Window window = mDialog.getWindow();
                window.setLayout((int) (0.8 * mWidth), LayoutParams.WRAP_CONTENT);
            }
        }
    };

    /**
     * Listens only for headset plug changes, so the adapter can switch audio output. It is
     * registered once per onCreate.
     */
    private void initReceiver() {
        mReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mReceiver, intentFilter);

    }

    /**
     * Single dispatcher for every view that ChatView connects to this listener. It matches view
     * ids resolved by name through IdHelper, and only one branch runs per click.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Leaving resets the unread count, hides the keyboard, exits the active conversation and
        // posts the current input as a draft before finishing. onBackPressed posts the same draft.
        if (v.getId() == IdHelper.getViewID(mContext, "jmui_return_btn")) {
            if (null != mConv) {
                mConv.resetUnreadCount();
            }
            dismissSoftInput();
            JMessageClient.exitConversation();
            if (mIsSingle) {
                EventBus.getDefault().post(new Event.DraftEvent(mUserName, mTargetAppKey, mChatView.getChatInput()));
            } else {
                EventBus.getDefault().post(new Event.DraftEvent(mGroupId, mChatView.getChatInput()));
            }
            finish();
        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_right_btn")) {
            if (mChatView.getMoreMenu().getVisibility() == View.VISIBLE) {
                mChatView.dismissMoreMenu();
            }
            dismissSoftInput();
            showShareDialog();
        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_switch_voice_ib")) {
            mChatView.dismissMoreMenu();
            isInputByKeyBoard = !isInputByKeyBoard;
            if (isInputByKeyBoard) {
                mChatView.isKeyBoard();
                showSoftInputAndDismissMenu();
            } else {
                checkPermisions(getResources().getString(R.string.permission_voiceinput_alert));
            }
        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_send_msg_btn")) {
            // The input is cleared and the list scrolled before the empty check, so pressing send
            // with no text only scrolls.
            String content = mChatView.getChatInput();
            mChatView.clearInput();
            mChatView.setToBottom();
            if (content.equals("")) {
                return;
            }
            TextContent msgContent = new TextContent(content);
            // A null conversation is created again here. If that still fails, a login-failure
            // event is posted, a re-login toast is shown and the text is dropped.
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(mUserName, mTargetAppKey);
                if (mConv == null) {
                    EventBus.getDefault().post(LoginEvent.IM_LOGIN_FAIL);
                    ToastUtil.show(this, "登录失效，请重新登录");
                    return;
                }

            }
            // The message is added to the list before it is sent, so it appears at once.
            final Message msg = mConv.createSendMessage(msgContent);
            mChatAdapter.addMsgToList(msg);
            JMessageClient.sendMessage(msg);
            recordConsultationDoctorMessage();
            // The network toast is shown after the send call and does not stop it.
            if (!NetConnectTools.isNetworkAvailable(this)) {
                ToastUtil.show(this, "网络异常，请重试");
            }
        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_add_file_btn")) {
            // In voice mode the add button switches to keyboard mode and opens the menu. In
            // keyboard mode it toggles between the menu and the keyboard.
            if (!isInputByKeyBoard) {
                mChatView.isKeyBoard();
                isInputByKeyBoard = true;
                mChatView.showMoreMenu();
            } else {
                if (mChatView.getMoreMenu().getVisibility() != View.VISIBLE) {
                    dismissSoftInputAndShowMenu();
                    mChatView.focusToInput(false);
                } else {
                    showSoftInputAndDismissMenu();
                }
            }

        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_pick_from_camera_btn")) {
            // canSendImage is a subclass hook, and it returns true here. The menu closes whether
            // or not the camera opens.
            if (canSendImage()) {
                takePhoto(false);
            }
            if (mChatView.getMoreMenu().getVisibility() == View.VISIBLE) {
                mChatView.dismissMoreMenu();
            }
        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_pick_from_local_btn")) {
            if (mChatView.getMoreMenu().getVisibility() == View.VISIBLE) {
                mChatView.dismissMoreMenu();
            }
            if (canSendImage()) {
                launchPictureChoose(false);
            }

        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_tv_doctor_suggestion")) {
            // The action is chosen from the bar's current label, which
            // setDoctorSuggestionVisibleOrNot and setOnlineTalkVisible set. Both ending actions
            // ask for confirmation first.
            if ("结束问诊".equals(jmui_tv_doctor_suggestion.getText().toString())) {
                Dialog dialog = DialogManager.generalYesOrNoNoPicOnlyTitleDialog(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finishInquiry();
                    }
                }, "是否确定结束问诊", "", "是", "否");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else if ("填写医嘱".equals(jmui_tv_doctor_suggestion.getText().toString())) {
                Intent intent = new Intent(this, DoctorEditSuggetionToPatientActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            } else if ("结束会话".equals(jmui_tv_doctor_suggestion.getText().toString())) {
                Dialog dialog = DialogManager.generalYesOrNoNoPicOnlyTitleDialog(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        closeOnlineTalk();
                    }
                }, "确定要结束当前会话吗？", "", "确定", "取消");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_patient_info")) {
            // A doctor opens the patient info screen after the order is posted as a sticky
            // EventBus event, so that screen can pick it up once it starts. A patient opens the
            // doctor page instead.
            if (isDoc) {//医生查看患者资料
                if (patientInfo != null) {
                    EventBus.getDefault().postSticky(patientInfo);
                    startActivity(new Intent(this, ChatCheckPatientInfoActivity.class));
                }
            } else {//患者查看医生资料
                findDocdetailToDocDetail();
            }
        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_pick_product") || v.getId() == IdHelper.getViewID(mContext, "jmui_pick_product_rol_one")) {
            startActivity(new Intent(this, ShareProductActivity.class));
        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_send_voicecall_btn")) {
            if (userModels == null || userModels.size() <= 0) {
                ToastUtil.show("网络异常，请稍后再试");
                return;
            }
            if (patientInfo == null || patientInfo.getType() == null || (patientInfo.getType() != 2 && patientInfo.getType() != 5)) {
                ToastUtil.show(getAlertTxt());
                return;
            }
            if (patientInfo.getType() == 5) {//快速语音咨询
                TRTCAudioCallActivity.startCallSomeone(this, userModels, orderId);
            } else if (patientInfo.getType() == 2) {//首诊电话问诊
                if (checkIsInquiryTime()) {
                    TRTCAudioCallActivity.startCallSomeone(this, userModels, orderId);
                } else {
                    ToastUtil.show("请在问诊时间段内问诊");
                }
            }
        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_send_video_btn")) {
            if (userModels == null || userModels.size() <= 0) {
                ToastUtil.show("网络异常，请稍后再试");
                return;
            }
            if (patientInfo == null || patientInfo.getType() == null || (patientInfo.getType() != 3 && patientInfo.getType() != 6 && patientInfo.getType() != 8)) {
                ToastUtil.show(getAlertTxt());
                return;
            }
            if (patientInfo.getType() == 6 || patientInfo.getType() == 8) {
                TRTCVideoCallActivity.startCallSomeone(this, userModels, orderId);
            } else if (patientInfo.getType() == 3) {
                if (checkIsInquiryTime()) {
                    TRTCVideoCallActivity.startCallSomeone(this, userModels, orderId);
                } else {
                    ToastUtil.show("请在问诊时间段内问诊");
                }
            }
        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_tv_to_inquiry")) {//1.再次咨询。2.再次问诊
            if (jmui_tv_to_inquiry.getText().toString().equals("再次咨询")) {
                createOnlineTalkToHospital();
            } else {
                if (patientInfo.getType() == 7) {//公益问诊，去快速问诊
                    startActivity(new Intent(this, PatientFastAskActivity.class));
                } else if (patientInfo.getType() == 8) {//视频快速问诊
                    findFastInquiryDoctorUid();
                } else {
                    findDocdetailToDocDetail();
                }
            }
        } else if (v.getId() == IdHelper.getViewID(mContext, "jmui_send_pro_sendclick")) {
            Map<String, String> customContent = new HashMap<String, String>();
            customContent.put("eyeType", "1");
            customContent.put("goodsId", goodsDetailBean.getData().getId());
            customContent.put("goodsImgUrl", goodsDetailBean.getData().getHeadimg());
            customContent.put("goodsName", goodsDetailBean.getData().getName());
            customContent.put("goodsPrice", goodsDetailBean.getData().getPrice() != null ? goodsDetailBean.getData().getPrice() : "免费");
            customContent.put("goodsHos", goodsDetailBean.getData().getShopName());
            customContent.put("content_text", "商品分享");
            customContent.put("goodsPriceFake", goodsDetailBean.getData().getMktprice() != null ? goodsDetailBean.getData().getMktprice() : "免费");
            customContent.put("goodsPayedNum", (goodsDetailBean.getData().getBaseSales() != null ? goodsDetailBean.getData().getBaseSales().intValue() : 0) + (goodsDetailBean.getData().getBuyCount() != null ? goodsDetailBean.getData().getBuyCount().intValue() : 0) + "人付款");
            customContent.put("goodsPtype", goodsDetailBean.getData().getGoodsType());
            Message message = mConv.createSendCustomMessage(customContent);
            JMessageClient.sendMessage(message);
            mChatAdapter.addMsgToList(message);
        }
    }

    /**
     * Switches to voice input at once when recording is already allowed. Otherwise it shows an
     * explanation dialog and requests the permission only after the user confirms. No dialog is
     * shown while the activity is finishing.
     */
    private void checkPermisions(final String txt) {
        boolean audio = AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO);
        if (!audio) {//未授权
            if (!isFinishing()) {
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkPermissionAudioAndChangeToVoice();
                    }
                }, "温馨提示", txt, "马上开启", "暂不开启");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {//已授权
            changeToVoiceInput();
        }
    }

    /**
     * A runtime request is only needed from Android 6.0 (M) onward; earlier versions switch
     * directly. A permanent denial opens the settings dialog, and a plain denial shows a toast.
     */
    private void checkPermissionAudioAndChangeToVoice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(Manifest.permission.RECORD_AUDIO).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    if (AndPermission.hasAlwaysDeniedPermission(ChatActivity.this, permissions)) {
                        PermissionManager.getInstance().showSettingDialog(ChatActivity.this, permissions);
                    } else {
                        ToastUtil.show("不开启权限无法发送语音消息");
                    }
                }
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    changeToVoiceInput();
                }
            }).start();
        } else {
            changeToVoiceInput();
        }
    }

    /**
     * Respects the canSendVoice hook and switches ChatView to recording for this conversation. It
     * closes the menu when the keyboard is not up, then hides the keyboard and clears
     * mShowSoftInput.
     */
    private void changeToVoiceInput() {
        if (!canSendVoice())
            return;
        mChatView.notKeyBoard(mConv, mChatAdapter, mChatView);
        if (!mShowSoftInput) {
            if (mChatView.getMoreMenu().getVisibility() == View.VISIBLE) {
                mChatView.dismissMoreMenu();
            }
        }
        if (null != mImm) {
            mImm.hideSoftInputFromWindow(mChatView.getInputView().getWindowToken(), 0); // 强制隐藏键盘
            mShowSoftInput = false;
        }
        Log.i(TAG, "setConversation success");
    }

    /**
     * Asks the server for the doctor uid configured for type 8. It then opens patient selection as
     * a free quick ask, with price "0". A non -1 error shows the server's message, and request
     * errors are only logged.
     */
    private void findFastInquiryDoctorUid() {
        String URL = AppNetConfig.GETDOCTORFASTINQUIRYUID;
        HttpParams params = new HttpParams();
        params.put("type", "8");
        HttpManager.get(URL).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("test", e.toString());
            }

            @Override
            public void onSuccess(String s) {
                GetConfigUidBean getConfigUidBean = new Gson().fromJson(s, GetConfigUidBean.class);
                if (getConfigUidBean.getError() == -1) {
                    String docUid = getConfigUidBean.getData().getUid();
                    final Intent intent = new Intent();
                    intent.putExtra("docuid", docUid);
                    intent.putExtra("type", 8);
                    intent.putExtra("isFastAsk", true);
                    intent.putExtra("price", "0");
                    intent.setClass(ChatActivity.this, PatientAskChoosePatientActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getConfigUidBean.getMsg());
                }
            }
        });
    }

    /**
     * Reads the stored location and an id saved under the chat partner's user name. With an id it
     * opens the hospital page and closes this chat. Without one it only shows a toast.
     */
    private void createOnlineTalkToHospital() {
        Intent intent = new Intent();
        intent.setClass(this, WebPageShell.class);
        String askLong = SharedPreferenceUtil.getString(this, "askLong", "");
        String askLati = SharedPreferenceUtil.getString(this, "askLati", "");
        String userId = SharedPreferenceUtil.getString(this, mUserName, "");
        if (!"".equals(userId)) {
            intent.putExtra("url", "https://m.clinic.example/malltest/h5/hospitalDetail?v=1&id=" + userId + "&longitude=" + askLong + "&latitude=" + askLati);
            startActivity(intent);
            ChatActivity.this.finish();
        } else {
            ToastUtil.showLong("无咨询记录，请前往医院首页咨询");
        }
    }

    /**
     * Set by the subclass for consultations handed over from the back office. talkId identifies
     * that consultation to the server.
     */
    private boolean isOnlineTalking = false;
    protected String talkId = null;

    /**
     * Runs only in an online consultation with a known talkId. It tells the server after each
     * outgoing text, image or card, and ignores the response.
     */
    private void recordConsultationDoctorMessage() {
        if (isOnlineTalking && talkId != null) {
            HttpParams params = new HttpParams();
            params.put("id", talkId);
            HttpManager.get(AppNetConfig.recordConsultationDoctorMessage).params(params).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                }

                @Override
                public void onSuccess(String s) {
                }
            });
        }
    }

    /**
     * Ends the online consultation by talkId. On success it calls onRestart, shows a toast and
     * hides the end-session bar. Failures change nothing.
     */
    private void closeOnlineTalk() {
        HttpParams params = new HttpParams();
        params.put("id", talkId);
        HttpManager.get(AppNetConfig.userCloseConsultation).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);
                if (generalBean.getError() == -1) {
                    onRestart();
                    ToastUtil.show("在线咨询已结束");
                    setOnlineTalkVisible(false);
                }
            }
        });
    }

    /**
     * Asks the server to close the order by orderId. On success it calls onRestart and shows a
     * toast. Failures change nothing.
     */
    private void finishInquiry() {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        HttpManager.get(AppNetConfig.updateOrderState).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);
                if (generalBean.getError() == -1) {
                    onRestart();
                    ToastUtil.show("问诊已结束");
                }
            }
        });
    }

    /**
     * True only once the appointment start has passed. With no start time, calls are refused.
     */
    private boolean checkIsInquiryTime() {
        return startCallTime != null && TimeUtil.convert2long(startCallTime) < System.currentTimeMillis();
    }

    /**
     * Builds the message shown when a call button does not fit the order type. For example, type 4
     * gives "当前为快速问诊-图文问诊", an unknown type gives "当前为" alone, and no order gives "没有可问诊订单".
     */
    private String getAlertTxt() {
        if (patientInfo != null && patientInfo.getType() != null) {
            String typeName;
            switch (patientInfo.getType()) {
                case 1:
                    typeName = "图文问诊";
                    break;
                case 2:
                    typeName = "电话问诊";
                    break;
                case 3:
                case 8:
                    typeName = "视频问诊";
                    break;
                case 4:
                    typeName = "快速问诊-图文问诊";
                    break;
                case 5:
                    typeName = "快速问诊-电话问诊";
                    break;
                case 6:
                    typeName = "快速问诊-视频问诊";
                    break;
                case 7:
                    typeName = "公益问诊";
                    break;
                default:
                    typeName = "";
                    break;
            }
            return "当前为" + typeName;
        }
        return "没有可问诊订单";
    }

    /**
     * Needs docUid from the subclass. It fetches the doctor and opens the doctor detail page with
     * the stored location. Here the error field is compared as the string "-1", while other
     * handlers compare a number.
     */
    private void findDocdetailToDocDetail() {
        if (docUid == null) {
            ToastUtil.show("暂无问诊信息");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("doctor_uid", docUid);
        HttpManager.get(AppNetConfig.getDoctorInfo).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                DoctorModifyModel doctorModifyModel = new Gson().fromJson(s, DoctorModifyModel.class);
                if ("-1".equals(doctorModifyModel.getError())) {
                    DoctorModifyModel.DataBean data = doctorModifyModel.getData();
                    String askLong = SharedPreferenceUtil.getString(ChatActivity.this, "askLong", "");
                    String askLati = SharedPreferenceUtil.getString(ChatActivity.this, "askLati", "");
                    WebPageShell.launch(ChatActivity.this, "https://m.clinic.example/malltest/h5/doctorDetail?v=1&id=" + data.getId() + "&longitude=" + askLong + "&latitude=" + askLati, null, null);
                }
            }
        });
    }

    /**
     * Only the hide state is handled. The window mode is set first, and after a 100 ms pause the
     * menu is set to GONE, so the layout resizes for the hidden keyboard instead of panning.
     */
    @Override
    public void onKeyBoardStateChange(int state) {
        if (state == ChatView.KEYBOARD_STATE_HIDE) {
            // When the menu is merely invisible, or
            // the keyboard is down with the menu gone, the menu is collapsed and the window goes
            // back to hidden keyboard with resize.
            boolean isSoftInputShown = mImm != null ? mImm.isActive() : false;
            if (mChatView.getMoreMenu().getVisibility() == View.INVISIBLE || (!mShowSoftInput && mChatView.getMoreMenu().getVisibility() == View.GONE)) {
                mWindow.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mChatView.getMoreMenu().setVisibility(View.GONE);
            }
        }
    }


    /**
     * Called with a picked file. It decodes the file scaled to about 720x1280 and creates the
     * image content asynchronously. mConv is copied into a local first, so the callback uses the
     * conversation current at pick time. On status 0 the new message id goes to handleImgRefresh.
     */
    @Override
    protected void onPictureChoosed(String fileName, String caption) {
        int width = 720;
        int height = 1280;
        final Conversation conv = mConv;
        ImageContent.createImageContentAsync(BitmapLoader.getBitmapFromFile(fileName, width, height), new ImageContent.CreateImageContentCallback() {
            @Override
            public void gotResult(int status, String desc, ImageContent imageContent) {
                if (status == 0) {
                    Message msg = conv.createSendMessage(imageContent);
                    Intent intent = new Intent();
                    int[] msgId = {msg.getId()};
                    intent.putExtra(MsgIDs, msgId);
                    handleImgRefresh(intent);
                    recordConsultationDoctorMessage();
                }
            }
        });
    }


    /**
     * Creates an output path, stores it in mPhotoPath and starts the camera to write there. If no
     * camera app is available or no SD card is present, a toast is shown instead.
     */
    private void takePhoto() {
        if (FileHelper.isSdCardExist()) {
            mPhotoPath = FileHelper.createAvatarPath(null);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mPhotoPath)));
            try {
                startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mContext, IdHelper.getString(mContext, "camera_not_prepared"), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, IdHelper.getString(mContext, "sdcard_not_exist_toast"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects an int array under the msgIDs key, which is the shape the picture callbacks build.
     * It passes the ids to the adapter's setSendImg and scrolls to the bottom.
     */
    private void handleImgRefresh(Intent data) {
        int[] msgIDs = data.getIntArrayExtra(MsgIDs);
        mChatAdapter.setSendImg(msgIDs);
        mChatView.setToBottom();


    }

    /**
     * Filter for incoming single-chat messages: true only when the sender id equals this chat's
     * user name. A subclass can override it to accept other ids.
     */
    protected boolean doReceive(String mTargetId) {
        return mTargetId.equals(mUserName);
    }

    /**
     * An ongoing recording is cancelled first. Then an open menu is closed, or the unread count is
     * reset. In both cases the draft is posted before normal back handling.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed!");
        if (RecordVoiceButton.mIsPressed) {
            mChatView.dismissRecordDialog();
            mChatView.releaseRecorder();
            RecordVoiceButton.mIsPressed = false;
        }
        if (mChatView.getMoreMenu().getVisibility() == View.VISIBLE) {
            mChatView.dismissMoreMenu();
        } else {
            if (null != mConv) {
                mConv.resetUnreadCount();
            }
        }
        if (mIsSingle) {
            EventBus.getDefault().post(new Event.DraftEvent(mUserName, mTargetAppKey, mChatView.getChatInput()));
        } else {
            EventBus.getDefault().post(new Event.DraftEvent(mGroupId, mChatView.getChatInput()));
        }
        super.onBackPressed();
    }

    /**
     * Releases the receiver, player and recorder and clears both handlers. This stops any delayed
     * countdown, polling or page load from running after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        mChatAdapter.releaseMediaPlayer();
        mChatView.releaseRecorder();
        mUIHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Clears the record flag, leaves the active conversation and empties currentChatTargetId, so
     * the rest of the app no longer treats this chat as on screen.
     */
    @Override
    protected void onPause() {
        RecordVoiceButton.mIsPressed = false;
        JMessageClient.exitConversation();
        Log.i(TAG, "[Life cycle] - onPause");
        super.onPause();
        EApplication.currentChatTargetId = "";
    }

    /**
     * Stops playback and resets the unread count whenever the screen leaves view. It also closes
     * an open menu so the layout is clean on return.
     */
    @Override
    protected void onStop() {
        mChatAdapter.stopMediaPlayer();
        if (mChatView.getMoreMenu().getVisibility() == View.VISIBLE) {
            mChatView.dismissMoreMenu();
        }
        if (null != mConv) {
            mConv.resetUnreadCount();
        }
        Log.i(TAG, "[Life cycle] - onStop");
        super.onStop();
    }

    /**
     * Keeps the screen on, enters the conversation again and publishes the target id. Entry uses
     * TARGET_ID instead of the USERNAME key read in onCreate, so a caller has to pass both for
     * single chats.
     */
    @Override
    protected void onResume() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!RecordVoiceButton.mIsPressed) {
            mChatView.dismissRecordDialog();
        }
        Intent intent = getIntent();
        String targetId = intent.getStringExtra(TARGET_ID);
        if (!mIsSingle) {
            long groupId = getIntent().getLongExtra(GROUP_ID, 0);
            if (groupId != 0) {
                JMessageClient.enterGroupConversation(groupId);
            }
        } else {
            if (null != targetId) {
                JMessageClient.enterSingleConversation(targetId, getIntent().getStringExtra(TARGET_APP_KEY));
            }
        }
        mChatAdapter.initMediaPlayer();
        Log.i(TAG, "[Life cycle] - onResume");
        super.onResume();
        EApplication.currentChatTargetId = targetId;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The hint is set again on every start, which replaces any hint a subclass set earlier.
        mChatView.mChatInputEt.setHint("输入文字直接沟通");
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results are matched on requestCode and all other results on resultCode. The
        // cancel check returns before any of them.
        super.onActivityResult(requestCode, resultCode, data);
        int width = 720;
        int height = 1280;
        // Cancelled camera or picker flows send nothing.
        if (resultCode == RESULT_CANCELED) { // 取消
            return;
        }
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) { // 拍照
            final Conversation conv = mConv;
            // A NullPointerException while decoding the photo is caught and only logged, for
            // example when mPhotoPath is still null.
            try {
                ImageContent.createImageContentAsync(BitmapLoader.getBitmapFromFile(mPhotoPath, width, height), new ImageContent.CreateImageContentCallback() {
                    @Override
                    public void gotResult(int status, String desc, ImageContent imageContent) {
                        if (status == 0) {
                            Message msg = conv.createSendMessage(imageContent);
                            Intent intent = new Intent();
                            int[] msgId = {msg.getId()};
                            intent.putExtra(MsgIDs, msgId);
                            handleImgRefresh(intent);
                            recordConsultationDoctorMessage();
                        }
                    }
                });
            } catch (NullPointerException e) {
                Log.i(TAG, "onActivityResult unexpected result");
            }

        } else if (resultCode == RESULT_CODE_SELECT_PICTURE) {
            handleImgRefresh(data);
        } else if (resultCode == RESULT_CODE_CHAT_DETAIL) {
            if (!mIsSingle) {
                GroupInfo groupInfo = (GroupInfo) mConv.getTargetInfo();
                String mPersonalName = JMessageClient.getMyInfo().getUserName();
                UserInfo myInfo = groupInfo.getGroupMemberInfo(mPersonalName);
                if (null != myInfo) {
                    if (TextUtils.isEmpty(data.getStringExtra(NAME))) {
                        mChatView.setChatTitle(IdHelper.getString(mContext, "group"), data.getIntExtra(MEMBERS_COUNT, 0));
                    } else {
                        mChatView.setChatTitle(data.getStringExtra(NAME), data.getIntExtra(MEMBERS_COUNT, 0));
                    }
                } else {
                    if (TextUtils.isEmpty(data.getStringExtra(NAME))) {
                        mChatView.setChatTitle(IdHelper.getString(mContext, "group"));
                        mChatView.dismissGroupNum();
                    } else {
                        mChatView.setChatTitle(data.getStringExtra(NAME));
                        mChatView.dismissGroupNum();
                    }
                }
            } else {
                mChatView.setChatTitle(data.getStringExtra(NAME));
            }
            if (data.getBooleanExtra("deleteMsg", false)) {
                mChatAdapter.clearMsgList();
            }
        } else if (resultCode == RESULT_CODE_FRIEND_INFO) {
            if (mIsSingle) {
                String alias = data.getStringExtra(NICKNAME);
                if (!TextUtils.isEmpty(alias)) {
                    mChatView.setChatTitle(alias);
                }
            }
        }
    }

    /**
     * Requires network. It reuses one dialog instance and sets its listener again each time, so
     * the chosen scene goes to onShare.
     */
    private void showShareDialog() {
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
            @Override
            public void onShareListener(int scene) {
                onShare(scene);
            }
        });
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    private ShareDialog shareDialog;

    /**
     * Shares this chat's page link. The title and description come from string resources, and
     * there is no thumbnail, so share2WX uses the default icon.
     */
    private void onShare(int scene) {
        String NAME_URL = "https://m.clinic.example/malltest/h5/chat?v=1&share=1&jim_id=" + mUserName;
        String NAME_TITLE = getResources().getString(R.string.share_homedoctor_title);
        String NAME_DESC = getResources().getString(R.string.share_homedoctor_content);
        share2WX(NAME_TITLE, NAME_DESC, null, NAME_URL, scene);
    }

    /**
     * Sends a web page through the WeChat open SDK. Scene 1 targets the timeline, and any other
     * value the chat session. The current time is used as the transaction so each request differs.
     */
    protected void share2WX(String title, String description, Bitmap thumb, String url, int wxSceneSession) {
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            ToastUtil.show(ChatActivity.this, getResources().getString(R.string.unInstall_wx_tip));
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
        }
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = wxSceneSession == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        EApplication.iwxapi.sendReq(req);
    }


    /**
     * 隐藏软件盘
     */
    private void dismissSoftInput() {
        // Acts only when mShowSoftInput is set. After hiding the keyboard it pauses 200 ms before
        // the caller goes on, for example before the share dialog opens or the activity finishes.
        if (mShowSoftInput) {
            if (null != mImm) {
                mImm.hideSoftInputFromWindow(mChatView.getInputView().getWindowToken(), 0);
                mShowSoftInput = false;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示键盘，隐藏菜单
     */
    private void showSoftInputAndDismissMenu() {
        // Makes the menu INVISIBLE instead of GONE. onKeyBoardStateChange later turns an INVISIBLE
        // menu GONE when the keyboard hides.
        mChatView.invisibleMoreMenu();
        mChatView.setMoreMenuHeight();
    }

    public void dismissSoftInputAndShowMenu() {
        // Switches the window to pan mode with the keyboard hidden, then pauses 100 ms before the
        // menu is shown and the keyboard dismissed. setMoreMenuHeight sizes the menu afterwards.
        mWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mChatView.showMoreMenu();
        if (null != mImm) {
            mImm.hideSoftInputFromWindow(mChatView.getInputView().getWindowToken(), 0);
        }
        mChatView.setMoreMenuHeight();
        mShowSoftInput = false;
    }

    /**
     * Called by JMessage for each incoming message, and UI work is posted through runOnUiThread.
     * Group notifications for this group first update the member count and the right button. Then
     * every message is matched against this chat and either redrawn, if it is already the last
     * item, or appended.
     */
    public void onEvent(MessageEvent event) {
        final Message msg = event.getMessage();
        Log.i(TAG, event.getMessage().toString());
        switch (msg.getContentType()) {
            case eventNotification:
                // Event notifications are treated as group events here, so the target is cast to
                // GroupInfo.
                long groupID = ((GroupInfo) msg.getTargetInfo()).getGroupID();
                UserInfo myInfo = JMessageClient.getMyInfo();
                EventNotificationContent.EventNotificationType type = ((EventNotificationContent) msg.getContent()).getEventNotificationType();
                if (groupID == mGroupId) {
                    switch (type) {
                        case group_member_added:
                            List<String> userNames = ((EventNotificationContent) msg.getContent()).getUserNames();
                            refreshGroupNum();
                            // The current user is found in the affected list by nickname or by
                            // user name.
                            if (userNames.contains(myInfo.getNickname()) || userNames.contains(myInfo.getUserName())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mChatView.showRightBtn();
                                    }
                                });
                            }
                            break;
                        case group_member_removed:
                            userNames = ((EventNotificationContent) msg.getContent()).getUserNames();
                            // If the current user was removed, the title drops the count and the
                            // right button. Otherwise only the count is refreshed.
                            if (userNames.contains(myInfo.getNickname()) || userNames.contains(myInfo.getUserName())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mChatView.dismissRightBtn();
                                        GroupInfo groupInfo = (GroupInfo) mConv.getTargetInfo();
                                        if (TextUtils.isEmpty(groupInfo.getGroupName())) {
                                            mChatView.setChatTitle(IdHelper.getString(mContext, "group"));
                                        } else {
                                            mChatView.setChatTitle(groupInfo.getGroupName());
                                        }
                                        mChatView.dismissGroupNum();
                                    }
                                });
                            } else {
                                refreshGroupNum();
                            }
                            break;
                        case group_member_exit:
                            refreshGroupNum();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Single-chat messages pass only when this screen is a single chat and doReceive
                // accepts the sender.
                if (msg.getTargetType() == ConversationType.single) {
                    String targetId = ((UserInfo) msg.getTargetInfo()).getUserName();
                    String targetAppKey = msg.getTargetAppKey();
                    if (mIsSingle && doReceive(targetId)) {
                        Message lastMsg = mChatAdapter.getLastMsg();
                        // A message with the same id as the last item is already listed, so only a
                        // redraw is needed.
                        if (lastMsg != null && msg.getId() == lastMsg.getId()) {
                            mChatAdapter.notifyDataSetChanged();
                        } else {
                            mChatAdapter.addMsgToList(msg);
                            switch (msg.getContentType()) {
                                case text:
                                    break;
                                case image:
                                    break;
                                case voice:
                                    break;
                                case custom:
                                    CustomContent customContent = (CustomContent) msg.getContent();
                                    String customCmd = customContent.getStringValue("eyeType");
                                    if (customCmd != null && !"".equals(customCmd)) {
                                        // Call notices, eyeType "3" or "5", whose text mentions
                                        // starting, ending or placing a call trigger onRestart
                                        // after a 1.2 s delay. Other card types are only appended.
                                        if ("3".equals(customCmd) || "5".equals(customCmd)) {//语音/视频通话提示消息
                                            String text = customContent.getStringValue("message");
                                            if (text.contains("开始") || text.contains("结束") || text.contains("发起了")) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                onRestart();
                                                            }
                                                        }, 1200);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                default:
                                    break;
                            }
                        }
                    }
                } else {
                    if (((GroupInfo) msg.getTargetInfo()).getGroupID() == mGroupId) {
                        Message lastMsg = mChatAdapter.getLastMsg();
                        if (lastMsg != null && msg.getId() == lastMsg.getId()) {
                            mChatAdapter.notifyDataSetChanged();
                        } else {
                            mChatAdapter.addMsgToList(msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the group from the stored conversation. For a named group it posts REFRESH_GROUP_NAME
     * with the name and count; for an unnamed one, REFRESH_GROUP_NUM with the count only. The
     * title is then changed on the UI thread.
     */
    private void refreshGroupNum() {
        GroupInfo groupInfo = (GroupInfo) JMessageClient.getGroupConversation(mGroupId).getTargetInfo();
        if (!TextUtils.isEmpty(groupInfo.getGroupName())) {
            android.os.Message msg = mUIHandler.obtainMessage();
            msg.what = REFRESH_GROUP_NAME;
            Bundle data = new Bundle();
            data.putString(GROUP_NAME, groupInfo.getGroupName());
            data.putInt(MEMBERS_COUNT, groupInfo.getGroupMembers().size());
            msg.setData(data);
            msg.sendToTarget();
        } else {
            android.os.Message msg = mUIHandler.obtainMessage();
            msg.what = REFRESH_GROUP_NUM;
            Bundle data = new Bundle();
            data.putInt(MEMBERS_COUNT, groupInfo.getGroupMembers().size());
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    /**
     * A shrink of more than 300 px counts as the keyboard opening; for example, 1920 to 1200 gives
     * 720. The first such height is cached once, guarded by the writable flag, for sizing the
     * menu. A smaller change or any growth counts as closed.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        int change = oldh - h;
        if (change > 300) {
            mShowSoftInput = true;
            if (SharePreferenceManager.getCachedWritableFlag()) {
                SharePreferenceManager.setCachedKeyboardHeight(change);
                SharePreferenceManager.setCachedWritableFlag(false);
            }
            mChatView.setMoreMenuHeight();
        } else {
            mShowSoftInput = false;
        }
    }

    /**
     * On touch down, a tap in the input closes an open menu when the keyboard is down and lets the
     * EditText handle the rest. Other touches close the menu or the keyboard, and touches on the
     * list always hide the keyboard. It always returns false, so views keep their default
     * handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == IdHelper.getViewID(mContext, "jmui_chat_input_et")) {
                    if (mChatView.getMoreMenu().getVisibility() == View.VISIBLE && !mShowSoftInput) {
                        showSoftInputAndDismissMenu();
                    }
                    return false;
                }
                if (mChatView.getMoreMenu().getVisibility() == View.VISIBLE) {
                    mChatView.dismissMoreMenu();
                } else if (mShowSoftInput) {
                    View view = getCurrentFocus();
                    if (null != mImm && null != view) {
                        mImm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mShowSoftInput = false;
                    }
                }

                if (v.getId() == IdHelper.getViewID(mContext, "jmui_chat_list")) {
                    if (null != mImm) {
                        mImm.hideSoftInputFromWindow(mChatView.getInputView().getWindowToken(), 0); // 强制隐藏键盘
                        mShowSoftInput = false;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Hooks a subclass can override to block image or voice sending. Both return true here.
     */
    protected boolean canSendImage() {
        return true;
    }

    protected boolean canSendVoice() {
        return true;
    }


    private DialogMatchHorizental authDialog;

    private void showAuthDialog() {
    }

    /**
     * Passes the headset "state" extra, 0 when absent, to the adapter's earphone playback setting.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                    mChatAdapter.setAudioPlayByEarPhone(intent.getIntExtra("state", 0));
                }
            }
        }
    }
}
