/*
 * Runs the anchor's camera live broadcast screen: it shows a local camera preview with default
 * beauty settings, then publishes when the host starts. Once publishing starts, the preview
 * settings are hidden, the control layer is shown and a shared socket is opened for the room's
 * notice list. Co-anchor join requests are handled one at a time, with at most three co-anchors
 * tracked in mPusherList and each given a video view from TCVideoViewMgr. Notices from the socket
 * are wrapped into HolderMsgBean, compared with a copy cached in SharedPreferences under
 * holderSpKey, and shown in a slide-up panel with an unread badge. Many fields and hooks used here
 * (mLiveRoom, liveId, mMainHandler, onShare) come from TCBaseAnchorActivity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.HolderMsgsAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.liveshow.TCUserAvatarListAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.LongConnectionManager;
import com.alterex.eye.aayanhushijigouban.model.HolderMsgBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.AnchorInfo;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCSimpleUserInfo;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCUserMgr;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.service.CallService;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.UIUtil;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.IMLVBLiveRoomListener;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ViewGoneAnimationUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.BeautyPanel;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.BeautyParams;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.LiveRoomBeautyKit;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCAudioControl;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCELKReportMgr;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCVideoView;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCVideoViewMgr;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TencentTCAndTRTCLoginGetConfigUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements HolderMsgsAdapter.updateCallback so the notice adapter can hand back a row position,
 * which updatePosition uses to offer saving that row's content as an image.
 */
public class LiveShowCameraingActivity extends TCBaseAnchorActivity implements HolderMsgsAdapter.updateCallback {
    private static final String TAG = LiveShowCameraingActivity.class.getSimpleName();

    private RelativeLayout rl_preview_setting, anchor_rl_controllLayer;
    private FrameLayout fl_dia_close_holder_msgs;
    private TXCloudVideoView mTXCloudVideoView;
    private RecyclerView mUserAvatarList;
    private TCUserAvatarListAdapter mAvatarListAdapter;
    private View top, iv_holder_msgs_new;
    private ShareDialog shareDialog;
    private ObjectAnimator mObjAnim;
    private ObjectAnimator mObjAnimNetStatus;

    private LinearLayout mFlashView;
    private ImageView mRecordBall;
    private TextView mBroadcastTime;

    private ImageView iv_qrcode, iv_share_avatar;
    private TextView mMemberCount, tv_share_title, tv_share_summary, tv_share_time, tv_share_name, tv_share_positon, tv_share_hospital;
    private BeautyPanel mBeautyControl;

    private TCAudioControl mAudioCtrl;
    private LinearLayout mAudioPluginLayout, iv_share;
    private TCVideoViewMgr mPlayerVideoViewList;
    /**
     * True while a join-request dialog is on screen; requests that arrive meanwhile are refused
     * automatically. Either dialog button or the 10-second timeout clears it.
     */
    private boolean mPendingRequest;

    private boolean mFlashOn, mShowLog;

    /**
     * Co-anchors currently joined, matched by user ID ignoring case. Its size is checked against
     * three before a new join dialog is shown.
     */
    private List<AnchorInfo> mPusherList;
    private RecyclerView rv_holder_msgs;
    /**
     * Backing list handed to HolderMsgsAdapter in initView; setNewHolderMsgs clears and refills
     * this same object, so it must never be reassigned.
     */
    private List<HolderMsgBean.DataBean.PageDataBean> holderMsgList = new ArrayList<>();
    private RecyclerView.Adapter adapterHolderMsgs;
    private RelativeLayout ll_holder_msgs_dialog, view_container;
    private Gson gson = new Gson();

    private Socket mSocket;
    /**
     * Set when the notice panel is closed. The next list from the socket is then marked all read,
     * and the flag is reset after that one list is applied on the UI thread.
     */
    private boolean setReaded = false;
    private String title, resume;
    private String docPosition, docName, docHospital, headimgurl;
    private String livePlayUrl, startTime, endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so views inflated during creation use it.
        setTheme(R.style.BeautyTheme);

        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.top_bg)
                .statusBarDarkFont(false)
                .init();

        TCELKReportMgr.getInstance().reportELK("camera_push", TCUserMgr.getInstance().getUserId(),0, "摄像头推流", null);

        mPusherList = new ArrayList<>();

        // mBeautyControl is assigned only in initView, so this line relies on initView having run
        // during super.onCreate. The kit wraps mLiveRoom so panel changes reach the live room.
        LiveRoomBeautyKit beautyKit = new LiveRoomBeautyKit(mLiveRoom);
        mBeautyControl.setProxy(beautyKit);
        // The local preview starts before the re-login call, so the camera shows even while login
        // is still pending.
        startPreviewSetting();
        loginLiveShow();

    }

    private void loginLiveShow() {

        //重新登录腾讯IM与TRTC
        TencentTCAndTRTCLoginGetConfigUtil.getLiveShowConfig(this);
        CallService.setTRTCNotLogined();  // 设置为TRTC未登录

    }

    /**
     * Hands mLiveRoom to the audio control, starts the local camera preview in mTXCloudVideoView,
     * then copies each field of a fresh BeautyParams into the live room's beauty manager, giving
     * the preview that object's default style and levels.
     */
    private void startPreviewSetting() {

        mAudioCtrl.setPusher(mLiveRoom);
        mLiveRoom.startLocalPreview(true, mTXCloudVideoView);
        BeautyParams mBeautyParams = new BeautyParams();
        mLiveRoom.getBeautyManager().setBeautyStyle(mBeautyParams.mBeautyStyle);
        mLiveRoom.getBeautyManager().setBeautyLevel(mBeautyParams.mBeautyLevel);
        mLiveRoom.getBeautyManager().setWhitenessLevel(mBeautyParams.mWhiteLevel);
        mLiveRoom.getBeautyManager().setRuddyLevel(mBeautyParams.mRuddyLevel);
        mLiveRoom.getBeautyManager().setFaceSlimLevel(mBeautyParams.mFaceSlimLevel);
        mLiveRoom.getBeautyManager().setEyeScaleLevel(mBeautyParams.mBigEyeLevel);

    }

    @Override
    protected void initView() {
        // The layout must be in place before super.initView and the findViewById calls below,
        // which all look views up in it.
        setContentView(R.layout.activity_live_show_cameraing);

        super.initView();

        mTXCloudVideoView = findViewById(R.id.anchor_video_view);
        mTXCloudVideoView.setOnClickListener(this);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        mUserAvatarList = findViewById(R.id.anchor_rv_avatar);
        // The adapter is given the current user's ID.
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, TCUserMgr.getInstance().getUserId());
        mUserAvatarList.setAdapter(mAvatarListAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mUserAvatarList.setLayoutManager(layoutManager);

        top = findViewById(R.id.top);

        rl_preview_setting = findViewById(R.id.rl_preview_setting);
        anchor_rl_controllLayer = findViewById(R.id.anchor_rl_controllLayer);

        mFlashView = findViewById(R.id.anchor_btn_flash);


        iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        view_container = findViewById(R.id.view_container);
        tv_share_title = findViewById(R.id.tv_share_title);
        tv_share_summary = findViewById(R.id.tv_share_summary);
        iv_qrcode = findViewById(R.id.iv_qrcode);

        iv_share_avatar = findViewById(R.id.iv_share_avatar);
        tv_share_time = findViewById(R.id.tv_share_time);
        tv_share_name = findViewById(R.id.tv_share_name);
        tv_share_positon = findViewById(R.id.tv_share_positon);
        tv_share_hospital = findViewById(R.id.tv_share_hospital);

        v_internet_color = findViewById(R.id.v_internet_color);
        tv_internet_txt = findViewById(R.id.tv_internet_txt);
        mBroadcastTime = findViewById(R.id.anchor_tv_broadcasting_time);
        mBroadcastTime.setText(String.format(Locale.US, "%s", "00:00:00"));
        mRecordBall = findViewById(R.id.anchor_iv_record_ball);

        mHeadIcon = findViewById(R.id.anchor_iv_head_icon);
        showHeadIcon(mHeadIcon, mAvatarPicUrl);

        mMemberCount = findViewById(R.id.anchor_tv_member_counts);
        mMemberCount.setText("0人正在观看");

        mAudioCtrl = findViewById(R.id.anchor_audio_control);
        mAudioPluginLayout = findViewById(R.id.anchor_ll_audio_plugin);

        mBeautyControl = findViewById(R.id.beauty_panel);

        iv_holder_msgs_new = findViewById(R.id.iv_holder_msgs_new);
        fl_dia_close_holder_msgs = findViewById(R.id.fl_dia_close_holder_msgs);
        fl_dia_close_holder_msgs.setOnClickListener(this);
        ll_holder_msgs_dialog = findViewById(R.id.ll_holder_msgs_dialog);
        rv_holder_msgs = findViewById(R.id.rv_holder_msgs);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_holder_msgs.setLayoutManager(linearLayoutManager);
        adapterHolderMsgs = new HolderMsgsAdapter(this, holderMsgList);
        rv_holder_msgs.setAdapter(adapterHolderMsgs);
        ((HolderMsgsAdapter) adapterHolderMsgs).setUpdateCallback(this);

        // onKickUser first runs the normal exit path for the matching co-anchor, which stops the
        // remote view and recycles the video view, then asks the live room to kick that user. A
        // user ID not found in mPusherList is still kicked.
        mPlayerVideoViewList = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
            @Override
            public void onKickUser(String userId) {

                if (userId != null) {

                    for (AnchorInfo info : mPusherList) {
                        if (userId.equalsIgnoreCase(info.userID)) {
                            onAnchorExit(info);
                            break;
                        }
                    }

                    mLiveRoom.kickoutJoinAnchor(userId);

                }
            }
        });

        setAllViewsBellowAotoTop();

        //判断是否直接推流
        boolean liveNow = getIntent().getBooleanExtra("liveNow", false);
        if (liveNow) {
            startPublish();
        }
    }

    /**
     * Caps the spacer view `top` at 20dp: only when the status bar is taller than 20dp is the
     * spacer's height set to 20dp in pixels, otherwise it keeps its layout height. For example,
     * with a 72px status bar and 20dp = 60px on a 3x screen, the spacer becomes 60px.
     */
    private void setAllViewsBellowAotoTop() {

        int statusbarHeight = getStatusBarHeight();
        int dip2px = UIUtil.dip2px(this, 20);
        if (statusbarHeight > dip2px) {

            ViewGroup.LayoutParams lp = top.getLayoutParams();
            lp.height = dip2px;
            top.setLayoutParams(lp);

        }

    }


    /**
     * Reads the platform dimension named "status_bar_height" from the android package by name and
     * returns it in pixels.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    private void showHeadIcon(ImageView view, String url) {
        TCUtils.showPicWithUrl(this, view, url, R.drawable.ic_head_empty);
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed from the socket before teardown because the socket comes from a
        // shared manager and outlives this activity; left in place, they would keep calling into a
        // destroyed screen.
        stopLongConnection();
        super.onDestroy();
        stopRecordAnimation();
        mPlayerVideoViewList.recycleVideoView();
        mPlayerVideoViewList = null;
        // Clears every pending post on the main handler, including the 10-second join-dialog
        // timeout.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void startPublish() {
        // If the permission check fails, nothing else happens here. When a result with request
        // code 100 arrives with every permission granted, onRequestPermissionsResult calls this
        // method again.
        if (TCUtils.checkRecordPermission(this)) {
            super.startPublish();
            rl_preview_setting.setVisibility(View.GONE);
            anchor_rl_controllLayer.setVisibility(View.VISIBLE);
            // Restores the last cached notice list before the socket replies, so the panel shows
            // known notices at once; an empty string means nothing was cached.
            String spData = SharedPreferenceUtil.getString(this, holderSpKey, "");
            if (!"".equals(spData)) {
                setNewHolderMsgs(new Gson().fromJson(spData, HolderMsgBean.class));
            }
            // mSocket is set only here, so socket emits elsewhere depend on publishing having
            // started.
            initLongConnection();
        }
    }

    @Override
    protected void stopPublish(boolean publishFinished) {
        // The audio control is released after the base class stops publishing and is set to null,
        // so dispatchTouchEvent and onActivityResult skip it afterwards.
        super.stopPublish(publishFinished);
        if (mAudioCtrl != null) {
            mAudioCtrl.unInit();
            mAudioCtrl.setPusher(null);
            mAudioCtrl = null;
        }
    }

    @Override
    protected void onCreateRoomSuccess() {
        // The recording and network animations start only once the room has been created.
        super.onCreateRoomSuccess();
        startRecordAnimation();
    }

    @Override
    public void onAnchorEnter(final AnchorInfo pusherInfo) {

        // Entries without a user ID are ignored, because they cannot be matched, given a view or
        // removed later.
        if (pusherInfo == null || pusherInfo.userID == null)
            return;

        // If the manager returns no view, the anchor is neither listed nor played.
        final TCVideoView videoView = mPlayerVideoViewList.applyVideoView(pusherInfo.userID);

        if (videoView == null)
            return;

        boolean add = false;

        // Deduplicates by user ID ignoring case. An anchor already in the list is not added twice,
        // but its remote view is still restarted below.
        if (mPusherList != null) {

            for (AnchorInfo info : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(info.userID)) {
                    add = true;
                    break;
                }
            }

            if (!add) {
                mPusherList.add(pusherInfo);
            }
        }

        videoView.startLoading();

        // onBegin ends the loading state as a success. onError ends it as a failure and runs the
        // exit path, which removes the anchor, stops its remote view and recycles its video view.
        mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {

            @Override
            public void onBegin() {
                videoView.stopLoading(true);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                videoView.stopLoading(false);
                onDoAnchorExit(pusherInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {

            }
        });

    }

    @Override
    public void onAnchorExit(AnchorInfo pusherInfo) {
        onDoAnchorExit(pusherInfo);
    }


    /**
     * Removes the first entry whose user ID matches ignoring case, then stops the remote view and
     * recycles the video view by user ID. The stop and recycle run even when the anchor was not in
     * the list.
     */
    private void onDoAnchorExit(AnchorInfo pusherInfo) {
        if (mPusherList != null) {
            Iterator<AnchorInfo> iter = mPusherList.iterator();
            while (iter.hasNext()) {
                AnchorInfo info = iter.next();
                if (pusherInfo.userID.equalsIgnoreCase(info.userID)) {
                    iter.remove();
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(pusherInfo);
        mPlayerVideoViewList.recycleVideoView(pusherInfo.userID);
    }

    @Override
    public void onRequestJoinAnchor(final AnchorInfo pusherInfo, String reason) {
        // Both buttons send the answer for this user, dismiss the dialog and clear
        // mPendingRequest. Refusals carry a message that the requester sees.
        final AlertDialog.Builder builder = new AlertDialog
                .Builder(this)
                .setCancelable(true)
                .setTitle("提示")
                .setMessage(pusherInfo.userName + "向您发起连麦请求")
                .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLiveRoom.responseJoinAnchor(pusherInfo.userID, true, "");
                        dialog.dismiss();
                        mPendingRequest = false;
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "主播拒绝了您的连麦请求");
                        dialog.dismiss();
                        mPendingRequest = false;
                    }
                });

        // The decision is posted to the main handler so the checks of mPendingRequest and the
        // dialog display happen in order on the main thread. A second request while a dialog is
        // open is refused. With three co-anchors joined, a fourth request is refused without a
        // dialog.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                if (mPendingRequest) {
                    // 如果前一个人还没处理，就默认给后面人发送拒绝消息，告知主播正在处理其他人的连麦请求
                    mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "请稍后，主播正在处理其它人的连麦请求");
                    return;
                }

                if (mPusherList.size() >= 3) {
                    // 如果连麦人数超过最大限制，默认都给后来人发拒绝消息
                    mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "主播端连麦人数超过最大限制");
                    return;
                }

                final AlertDialog dialog = builder.create();
                // The dialog cannot be cancelled, so it closes only through the two buttons or the
                // timeout, each of which clears mPendingRequest.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                mPendingRequest = true;

                // After 10,000 ms the dialog is dismissed and the pending flag cleared; on this
                // path no answer is sent to the requester.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        mPendingRequest = false;
                    }
                }, 10 * 1000);
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // A touch whose screen Y is above the audio panel's top edge hides the panel. The event is
        // still passed on, so the touched view also receives it.
        if (mAudioCtrl != null && mAudioCtrl.getVisibility() != View.GONE) {
            if (ev.getRawY() < mAudioCtrl.getTop()) {
                mAudioCtrl.setVisibility(View.GONE);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the music pick whose Uri is given to the audio control.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data == null) {
                    Log.e(TAG, "null data");
                } else {
                    Uri uri = data.getData();
                    if (mAudioCtrl != null) {
                        mAudioCtrl.processActivityResult(uri);
                    } else {
                        Log.e(TAG, "NULL Pointer! Get Music Failed");
                    }
                }
            }
        }
    }

    private void startRecordAnimation() {
        // The recording dot fades 1 to 0 to 1 each second. The network dot fades 1 to 0.3 to 1
        // every three seconds.
        mObjAnim = ObjectAnimator.ofFloat(mRecordBall, "alpha", 1f, 0f, 1f);
        mObjAnim.setDuration(1000);
        // The recording dot and the network dot pulse until stopRecordAnimation cancels them.
        mObjAnim.setRepeatCount(ValueAnimator.INFINITE);
        mObjAnim.start();

        mObjAnimNetStatus = ObjectAnimator.ofFloat(v_internet_color, "alpha", 1f, 0.3f, 1f);
        mObjAnimNetStatus.setDuration(3000);
        mObjAnimNetStatus.setRepeatCount(ValueAnimator.INFINITE);
        mObjAnimNetStatus.start();
    }

    /**
     * Both animators are created only in onCreateRoomSuccess, so either may be null when this runs
     * from onDestroy or showErrorAndQuit.
     */
    private void stopRecordAnimation() {

        if (mObjAnim != null) {
            mObjAnim.cancel();
        }

        if (mObjAnimNetStatus != null) {
            mObjAnimNetStatus.cancel();
        }
    }

    @Override
    protected void onBroadcasterTimeUpdate(long time) {
        super.onBroadcasterTimeUpdate(time);
        // The time label is not updated while the swipe controller is moving.
        if (!mTCSwipeAnimationController.isMoving()) {
            mBroadcastTime.setText(TCUtils.formattedTime(time));
        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The two share buttons pass type 2 and type 1 to the base class's onShare; the share
            // dialog routes its chosen type the same way.
            case R.id.fl_share_freinds:
                onShare(2);
                break;

            case R.id.fl_share_freindss:
                onShare(1);
                break;

            case R.id.iv_share:
                sharetoWechat();
                break;

            case R.id.switch_cam:
            case R.id.ll_switch_camera: {
                if (mLiveRoom != null) {
                    mLiveRoom.switchCamera();
                }

                break;
            }
            // fl_close finishes at once, whereas btn_close below sets mDestroyGroup and asks for
            // confirmation first.
            case R.id.fl_close: {

                finish();
                break;

            }
            // This view switches to screen broadcasting; it does not toggle a flash.
            case R.id.anchor_btn_flash: {

                switchToScreenLive();
                break;
            }

            case R.id.btn_beauty_setting:
            case R.id.beauty_btn:
            case R.id.ll_beauty: {
                if (mBeautyControl.isShown()) {
                    mBeautyControl.setVisibility(View.GONE);
                } else {
                    mBeautyControl.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.btn_audio_effect: {
                mAudioCtrl.setVisibility(mAudioCtrl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.btn_audio_close: {
                mAudioCtrl.stopBGM();
                mAudioPluginLayout.setVisibility(View.GONE);
                mAudioCtrl.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_close: {

                mDestroyGroup = true;
                showExitInfoDialog("当前正在直播，是否退出直播？", false);
                break;
            }
            case R.id.anchor_video_view: {

                // Tapping the video only hides an open beauty panel; it never opens it.
                if (mBeautyControl.isShown()) {
                    mBeautyControl.setVisibility(View.GONE);
                }

                break;
            }

            case R.id.fl_dia_close_holder_msgs: {
                ll_holder_msgs_dialog.setVisibility(View.GONE);
                setReaded = true;
                // mSocket is set only in initLongConnection, which startPublish calls; the panel
                // (gone in the layout) opens only from 公告, after publishing starts.
                mSocket.emit("getNoticeList", liveId);
                break;
            }
            case R.id.rl_holder_notice: {
                // Slides the notice panel in over 500 ms, scrolls to the newest row and hides the
                // new-notice badge.
                ViewGoneAnimationUtil.with().bottomMoveToViewLocation(ll_holder_msgs_dialog, 500L);
                rv_holder_msgs.scrollToPosition(holderMsgList.size() - 1);
                iv_holder_msgs_new.setVisibility(View.GONE);
                // This scrolls to the last row of the list. With an empty list the position is -1.
                break;
            }

            case R.id.ll_inquiry_setting: {// 问诊设置
                startActivity(new Intent(this, DoctorTCInquirySettingActivity.class));
                break;
            }
            case R.id.ll_product_setting: {// 产品设置
                Intent intent = new Intent(this, DoctorTCProductSettingActivity.class);
                intent.putExtra("liveId", liveId);
                startActivity(intent);
                break;
            }
            case R.id.tv_start_publish: {

                startPublish();

                break;
            }
            // The toast is shown as soon as the request is sent, not after a reply; alsertFuns
            // only logs the outcome.
            case R.id.btn_alert_funs: {
                //开播提醒推送成功
                alsertFuns();
                ToastUtil.showLong("开播提醒推送成功");
                break;
            }
            default:
                super.onClick(v);
                break;
        }
    }

    private void alsertFuns() {
        // Sends a GET with noticeId set to the current liveId. Both success and failure are only
        // logged.
        HttpParams params = new HttpParams();
        params.put("noticeId", liveId);
        HttpManager.get(AppNetConfig.sendLiveRemind)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("test", e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {

                        Log.e("test", response);

                    }
                });
    }

    private void switchToScreenLive() {

        // Pauses the push, hands the room details to ScreenOrCameraActivity with whereToGo set to
        // 1, then finishes this screen. The nickname falls back to the user's profile nickname
        // when docName is empty, and the viewer count is passed as a string.
        pausePush();
        Intent intent = new Intent(this, ScreenOrCameraActivity.class);
        intent.putExtra("whereToGo", 1);
        intent.putExtra("room_title", title);
        intent.putExtra("summary", resume);
        intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        intent.putExtra("user_nick", TextUtils.isEmpty(docName) ? TCUserMgr.getInstance().getNickname() : docName);
        intent.putExtra("user_headpic", headimgurl);
        intent.putExtra("cover_pic", headimgurl);
        intent.putExtra("user_location", "不显示地理位置");
        intent.putExtra("id", liveId);
        intent.putExtra("viewercount", "" + mCurrentMemberCount);
        intent.putExtra("version", version);
        intent.putExtra("doctorTitle", doctorTitle);
        intent.putExtra("hospital", hospital);
        startActivity(intent);
        finish();
    }

    private void sharetoWechat() {

        // Without a network, a toast is shown and no dialog opens.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return;
        }

        // The dialog is created once and reused; its share listener is set again on every call and
        // routes the chosen type to onShare.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }

        shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
            @Override
            public void onShareListener(int type) {
                onShare(type);
            }
        });
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }


    @Override
    protected void showErrorAndQuit(int errorCode, String errorMsg) {
        // Animations stop before the base class handles the error and quits.
        stopRecordAnimation();
        super.showErrorAndQuit(errorCode, errorMsg);
    }

    @Override
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        super.handleMemberJoinMsg(userInfo);
        // The base class updates mCurrentMemberCount first, and the label then shows that number
        // followed by the "watching" suffix.
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount) + "人正在观看");
    }

    @Override
    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // The viewer's avatar is removed before the base class updates the count, and then the
        // label is refreshed.
        mAvatarListAdapter.removeItem(userInfo.userid);
        super.handleMemberQuitMsg(userInfo);
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount) + "人正在观看");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission ends the screen through showErrorAndQuit with code -1314. An empty
        // grantResults array passes the loop and calls startPublish again.
        if (requestCode == 100) {
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    showErrorAndQuit(-1314, "获取权限失败");
                    return;
                }
            }

            startPublish();
        }
    }


    /*========socket  开始*========*/

    private void setNewHolderMsgs(HolderMsgBean data) {
        // Replaces the list with data's page entries in order; data and its page list must be
        // non-null. Each entry whose isReaded is null, empty, the text "null" or "0" is set to "0"
        // and turns on the new-notice badge. The badge is hidden only when every entry has another
        // value, such as "1". The whole bean, with these flags, is then cached as JSON under
        // holderSpKey for startPublish and setNiticeModel to read back.
        holderMsgList.clear();
        // The first notify tells the adapter the list is empty before it is refilled.
        adapterHolderMsgs.notifyDataSetChanged();
        rv_holder_msgs.setVisibility(View.VISIBLE);
        boolean isNeedShowNew = false;
        for (int i = 0; i < data.getData().getPageData().size(); i++) {
            String isReaded = data.getData().getPageData().get(i).getIsReaded();
            if (isReaded == null || "".equals(isReaded) || "null".equals(isReaded) || "0".equals(isReaded)) {
                data.getData().getPageData().get(i).setIsReaded("0");
                isNeedShowNew = true;
            }
            holderMsgList.add(data.getData().getPageData().get(i));
        }
        adapterHolderMsgs.notifyDataSetChanged();
        if (isNeedShowNew) {
            iv_holder_msgs_new.setVisibility(View.VISIBLE);
        } else {
            iv_holder_msgs_new.setVisibility(View.GONE);
        }
        String spJsonData = gson.toJson(data);
        SharedPreferenceUtil.putString(this, holderSpKey, spJsonData);
    }

    private void initLongConnection() {

        // The socket comes from the shared connection manager. Both listeners are registered, then
        // the room's list is requested by liveId, and the reply arrives through getNoticeList.
        mSocket = LongConnectionManager.getInstance().getMySocket();
        mSocket.on("pushLiveHistoryNoticeList", getNoticeList);
        mSocket.on("pushLiveNotice", getNoticeNew);
        mSocket.emit("getNoticeList", liveId);

    }

    /**
     * Removes only the two listeners this screen registered, leaving the shared socket itself
     * connected.
     */
    private void stopLongConnection() {//结束通讯
        if (mSocket != null) {
            mSocket.off("pushLiveHistoryNoticeList", getNoticeList);
            mSocket.off("pushLiveNotice", getNoticeNew);
        }
    }

    private Emitter.Listener onConnectSuccess = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mSocket.emit("getNoticeList", liveId);
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e("test", "长连接出现错误");
        }
    };

    /**
     * A new-notice event does not carry the list itself. It triggers a fresh list request, so
     * every list update goes through getNoticeList.
     */
    private Emitter.Listener getNoticeNew = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mSocket.emit("getNoticeList", liveId);//收到新通知时,再请求一遍通知列表
        }
    };

    /**
     * Runs on the socket's thread and expects args[0] to be a JSONArray. A non-empty array is
     * wrapped as {"data":{"pageData":[...]}} so Gson can parse it into HolderMsgBean; an empty
     * array is ignored. Any cast or parse error is printed and the message dropped. UI work is
     * posted to the main thread.
     */
    private Emitter.Listener getNoticeList = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                JSONArray jsonArray = (JSONArray) args[0];
                if (jsonArray.length() > 0) {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pageData", jsonArray);
                    JSONObject jsonObjectData = new JSONObject();
                    jsonObjectData.put("data", jsonObject);
                    String jsonData = jsonObjectData.toString();
                    HolderMsgBean data = gson.fromJson(jsonData, HolderMsgBean.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setReaded is read and reset on the UI thread, so it applies to
                            // exactly one list. Later lists take the cache-comparison path.
                            setNiticeModel(data, setReaded);
                            setReaded = false;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * 后台socket通信，收到新的通知，通过这里更新页面，并将最新数据缓存到sp
     *
     * @param data
     */
    private void setNiticeModel(HolderMsgBean data, boolean isSetReaded) {
        // An empty or missing page list returns early, so an empty reply never clears the panel.
        List<HolderMsgBean.DataBean.PageDataBean> pageData = data.getData().getPageData();
        if (pageData == null || pageData.size() == 0) return;

        // After the panel is closed, every entry is marked "1" before it is shown, so
        // setNewHolderMsgs hides the badge and caches the read state.
        if (isSetReaded) {//点击按钮后设置“已读”
            for (int i = 0; i < data.getData().getPageData().size(); i++) {
                data.getData().getPageData().get(i).setIsReaded("1");
            }
            setNewHolderMsgs(data);
        } else {
            String spData = SharedPreferenceUtil.getString(this, holderSpKey, "");
            if (!"".equals(spData)) {
                HolderMsgBean hisSpData = gson.fromJson(spData, HolderMsgBean.class);
                // Only entry counts are compared. For example, with 5 cached and 5 received,
                // nothing is refreshed even if the contents differ; with 5 cached and 6 received,
                // the list is replaced and the badge may appear.
                if (pageData.size() == hisSpData.getData().getPageData().size()) {
                    //该数据已经有了,不刷新消息列表
                } else {
                    setNewHolderMsgs(data);//最新的数据与本地不一致,刷新消息列表
                }
            } else {
                setNewHolderMsgs(data);//以前没数据,直接刷新
            }
        }
    }

    //保存图片到本地
    @Override
    public void updatePosition(final int saveposition) {
        // On confirmation, Glide loads the content of the row at saveposition as a bitmap and
        // saves it to the gallery. The index is read when OK is pressed, so the list must still
        // hold that position then. Declining does nothing.
        DialogManager.getSavePicDialog(this, new DialogManager.DialogListener() {
            @Override
            public void okClick() {
                Glide.with(LiveShowCameraingActivity.this)
                        .asBitmap()
                        .load(holderMsgList.get(saveposition).getContent())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                FileUtil.saveImageToGallery(LiveShowCameraingActivity.this, resource);
                            }
                        });
            }

            @Override
            public void noClick() {

            }
        }).show();
    }

    /*========socket  结束*========*/

}
