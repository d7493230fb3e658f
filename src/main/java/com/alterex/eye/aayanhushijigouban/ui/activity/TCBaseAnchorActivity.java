/*
 * Base for the broadcaster screens. onCreate reads the live parameters and calls initView; a
 * subclass then calls startPublish, which creates a room on the shared MLVBLiveRoom. A successful
 * create starts a one-second timer that drives onBroadcasterTimeUpdate. Room events come in
 * through the IMLVBLiveRoomListener methods: custom messages adjust mCurrentMemberCount, while
 * errors and room destruction go through showErrorAndQuit. mPublishing makes stopPublish act at
 * most once per publish.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.liveshow.AnchorInfo;
import com.alterex.eye.aayanhushijigouban.model.liveshow.AudienceInfo;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCSimpleUserInfo;
import com.alterex.eye.aayanhushijigouban.ui.fragment.ErrorDialogFragment;
import com.alterex.eye.aayanhushijigouban.utils.IMLVBLiveRoomListener;
import com.alterex.eye.aayanhushijigouban.utils.MLVBLiveRoom;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCSwipeAnimationController;

/**
 * 主播端（摄像头直播 LiveShowCameraingActivity、录屏直播 LiveShowScreeningActivity）的公共部分：
 * 读开播参数，开房间，开播计时，统计观众进出，分享，出错和退出的提示。
 * 子类在 initView() 里先 setContentView 再调 super.initView()。
 * 关闭直播时子类先把 mDestroyGroup 置为 true，退出时房间随之关闭；切换摄像头/录屏时只暂停推流，房间保留
 */
public class TCBaseAnchorActivity extends BaseActivity implements IMLVBLiveRoomListener, View.OnClickListener {

    private static final String TAG = TCBaseAnchorActivity.class.getSimpleName();
    /** 观众进房、退房时发的房间自定义消息（见 TCAudienceActivity） */
    private static final int CMD_MEMBER_ENTER = 2;
    private static final int CMD_MEMBER_QUIT = 3;

    /**
     * Obtained from MLVBLiveRoom.sharedInstance. This activity registers itself as listener in
     * startPublish and clears it in stopPublish.
     */
    protected MLVBLiveRoom mLiveRoom;
    /**
     * Timer ticks run on the main thread, so mSecond and the UI updates are touched from one
     * thread only.
     */
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected TCSwipeAnimationController mTCSwipeAnimationController;

    protected String liveId;
    /** 直播公告按直播缓存在这个键下 */
    protected String holderSpKey = "holder_";
    protected String mTitle;
    protected String mSummary;
    protected String mNickName;
    protected String mAvatarPicUrl;
    protected String doctorTitle;
    protected String hospital;
    protected int version;
    /**
     * Starts from the viewercount extra and then follows enter and quit messages; the quit handler
     * never takes it below 0.
     */
    protected long mCurrentMemberCount;
    /**
     * Read only in onDestroy. It is false by default, so an activity that finishes without setting
     * it stops only the preview and keeps the room.
     */
    protected boolean mDestroyGroup;

    protected ImageView mHeadIcon;
    protected View v_internet_color;
    protected TextView tv_internet_txt;

    /**
     * True from a successful room creation until the first stopPublish, which makes any later
     * stopPublish call return early.
     */
    private boolean mPublishing;
    private long mSecond;
    /**
     * A single instance, so isAdded can tell whether the error dialog is already showing.
     */
    private final ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();

    /**
     * Reposts itself every 1000 ms until removed. The first tick comes one second after room
     * creation with time 1, then 2, and so on.
     */
    private final Runnable mBroadcastTimer = new Runnable() {
        @Override
        public void run() {
            mSecond++;
            onBroadcasterTimeUpdate(mSecond);
            mMainHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        liveId = intent.getStringExtra("id");
        // For example, liveId "42" gives the key "holder_42".
        holderSpKey = holderSpKey + liveId;
        mTitle = intent.getStringExtra("room_title");
        mSummary = intent.getStringExtra("summary");
        mNickName = intent.getStringExtra("user_nick");
        mAvatarPicUrl = intent.getStringExtra("user_headpic");
        doctorTitle = intent.getStringExtra("doctorTitle");
        hospital = intent.getStringExtra("hospital");
        version = intent.getIntExtra("version", 0);
        // 摄像头和录屏之间切换时带着已有的观看人数
        String viewerCount = intent.getStringExtra("viewercount");
        // An empty or non-numeric value counts as 0. For example, "15" gives 15 and "1.5" gives 0.
        // The isEmpty test comes first because isDigitsOnly accepts an empty string.
        mCurrentMemberCount = TextUtils.isEmpty(viewerCount) || !TextUtils.isDigitsOnly(viewerCount) ? 0 : Long.parseLong(viewerCount);
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        // Called after every field is read, so subclass overrides can already use them.
        initView();
    }

    /**
     * 子类已 setContentView；右滑把控制层移出屏幕（录屏直播的布局没有控制层）
     */
    protected void initView() {
        mTCSwipeAnimationController = new TCSwipeAnimationController(this);
        mTCSwipeAnimationController.setAnimationView(findViewById(R.id.anchor_rl_controllLayer));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the swipe controller first and is then dispatched as usual, so child
        // views still receive it.
        mTCSwipeAnimationController.processEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    protected void startPublish() {
        // The listener and profile are set before createRoom, so this activity receives room
        // callbacks while the room is being created.
        mLiveRoom.setListener(this);
        mLiveRoom.setSelfProfile(mNickName, mAvatarPicUrl);
        mLiveRoom.createRoom(new CreateRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // mPublishing is still false here, so the stopPublish inside showErrorAndQuit only
                // removes the timer.
                showErrorAndQuit(errCode, errInfo);
            }

            @Override
            public void onSuccess(String roomID) {
                onCreateRoomSuccess();
            }
        });
    }

    /**
     * 房间开好后开始计时
     */
    protected void onCreateRoomSuccess() {
        mPublishing = true;
        // Removing first keeps a repeated success from running two timers at once.
        mMainHandler.removeCallbacks(mBroadcastTimer);
        mMainHandler.postDelayed(mBroadcastTimer, 1000);
    }

    /**
     * 每秒一次，time 为开播秒数；子类显示时长
     */
    protected void onBroadcasterTimeUpdate(long time) {
    }

    protected void pausePush() {
        // Only the pusher is paused; mPublishing, the timer and the room stay as they are.
        mLiveRoom.pausePusher();
    }

    /**
     * publishFinished 为 true 时关闭房间，否则（切换直播方式）只停本页的预览和计时
     */
    protected void stopPublish(boolean publishFinished) {
        // The timer is removed even when not publishing, for example after a failed create.
        mMainHandler.removeCallbacks(mBroadcastTimer);
        if (!mPublishing) {
            return;
        }
        mPublishing = false;
        // The listener is cleared before leaving, so a closing activity gets no more room
        // callbacks.
        mLiveRoom.setListener(null);
        if (publishFinished) {
            mLiveRoom.exitRoom(true, null);
        } else {
            mLiveRoom.stopLocalPreview();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy. mDestroyGroup decides whether the room is exited or only
        // the preview stops.
        stopPublish(mDestroyGroup);
        super.onDestroy();
    }

    protected void showExitInfoDialog(String msg, boolean isError) {
        // The dialog cannot be cancelled, so it closes only through its buttons, and OK always
        // finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_notice)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        // An error leaves OK as the only choice and forces the exit. A normal exit prompt also
        // offers cancel, which just dismisses the dialog.
        if (!isError) {
            builder.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    protected void showErrorAndQuit(int errorCode, String errorMsg) {
        Log.e(TAG, "live error " + errorCode + ": " + errorMsg);
        // Closes the room whatever mDestroyGroup holds, before any dialog is shown.
        stopPublish(true);
        // Repeated errors, or errors arriving while finishing, add no second dialog.
        if (!mErrDlgFragment.isAdded() && !isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(mErrDlgFragment, "loading");
            // commitAllowingStateLoss still shows the dialog for errors that arrive after the
            // state is saved, instead of throwing.
            ft.commitAllowingStateLoss();
        }
    }

    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        mCurrentMemberCount++;
    }

    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // Keeps the count at 0 when a quit arrives without a matching enter, for example when the
        // start count came from a bad extra.
        if (mCurrentMemberCount > 0) {
            mCurrentMemberCount--;
        }
    }

    /**
     * type 为分享到微信的场景（好友/朋友圈）
     */
    protected void onShare(int type) {
        // The link is WebConstant.SHAREURL plus liveId, the title is prefixed with 【直播】, and no
        // image is passed.
        share2WX("【直播】" + mTitle, mSummary, null, WebConstant.SHAREURL + liveId, type);
    }

    /**
     * 布局里 android:onClick="onClick" 的控件由子类处理
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        // cmd arrives as a string, so the int constants are compared through String.valueOf: "2"
        // is an enter and "3" is a quit. Other commands are ignored.
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        if (String.valueOf(CMD_MEMBER_ENTER).equals(cmd)) {
            handleMemberJoinMsg(userInfo);
        } else if (String.valueOf(CMD_MEMBER_QUIT).equals(cmd)) {
            handleMemberQuitMsg(userInfo);
        }
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // -7 为在其他设备登录被踢下线
        if (errCode == -7) {
            // A kick-out goes to TCUtils.showKickOut instead of the error dialog, and publishing
            // is not stopped on this path.
            TCUtils.showKickOut(this);
        } else {
            showErrorAndQuit(errCode, errMsg);
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        Log.w(TAG, warningMsg);
    }

    @Override
    public void onDebugLog(String log) {
        Log.d(TAG, log);
    }

    @Override
    public void onRoomDestroy(String roomID) {
        // A destroyed room is handled like an error, with code 0.
        showErrorAndQuit(0, getString(R.string.legacy_live_room_destroyed));
    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
    }

    @Override
    public void onKickoutJoinAnchor() {
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
    }
}
