/*
 * Runs a live broadcast that captures the device screen. onCreate starts a screen-record service
 * and notes a start time. initView binds the share-card and notice-dialog views, loads the live
 * details for the share card, starts publishing, shows any cached notices and subscribes to notice
 * events on a shared socket. Notice replies arrive as a JSON array, are wrapped into a
 * HolderMsgBean, checked against the copy cached in SharedPreferences, and then shown with an
 * unread dot. A floating window with a camera toggle appears when the activity stops and is
 * dismissed on resume; onDestroy unsubscribes, stops the service and publishing, and reports the
 * broadcast duration.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.HolderMsgsAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.LongConnectionManager;
import com.alterex.eye.aayanhushijigouban.model.HolderMsgBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCUserMgr;
import com.alterex.eye.aayanhushijigouban.service.TCScreenRecordService;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.UIUtil;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ViewGoneAnimationUtil;
import com.alterex.eye.aayanhushijigouban.utils.ZxingUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCELKReportMgr;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCHTTPMgr;
import com.alterex.eye.aayanhushijigouban.view.liveshow.FloatingCameraView;
import com.alterex.eye.aayanhushijigouban.view.liveshow.FloatingView;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录屏推流界面
 */
public class LiveShowScreeningActivity extends TCBaseAnchorActivity implements HolderMsgsAdapter.updateCallback {

    private static final String TAG = LiveShowScreeningActivity.class.getSimpleName();

    private ImageView mCameraBtn;
    private FloatingCameraView mFloatingCameraView;
    private FloatingView mFloatingView;
    /**
     * Tracks whether the floating camera view is open. It flips only after a successful show or a
     * dismiss in triggerFloatingCameraView, and onResume resets it to false.
     */
    private boolean mInCamera = false;

    /**
     * Kept as a field so that onDestroy stops the same service that onCreate started.
     */
    private Intent serviceIntent;

    /**
     * 录屏开始推流对应的ELK时间戳变量
     */
    private long mStartPushPts;

    /**
     * Matched in onActivityResult to recognise the return from the system overlay-permission
     * screen.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234; // 悬浮窗权限请求码
    private ShareDialog shareDialog;

    private TextView tv_share_hospital;
    private RelativeLayout view_container;
    private TextView tv_share_title;
    private TextView tv_share_summary;
    private ImageView iv_qrcode;
    private ImageView iv_share_avatar;
    private TextView tv_share_time;
    private TextView tv_share_name;
    private TextView tv_share_positon;
    private String livePlayUrl;

    private String title;
    private String resume;
    private String startTime;
    private String endTime;
    private String headimgurl;
    private String docName;
    private String docPosition;
    private String docHospital;

    /**
     * The adapter holds this same list instance, so setNewHolderMsgs clears and refills it in
     * place instead of replacing it. updatePosition indexes into it by adapter position.
     */
    private List<HolderMsgBean.DataBean.PageDataBean> holderMsgList = new ArrayList<>();
    private RecyclerView rv_holder_msgs;
    private RecyclerView.Adapter adapterHolderMsgs;
    private View iv_holder_msgs_new;
    private FrameLayout fl_dia_close_holder_msgs;
    private RelativeLayout ll_holder_msgs_dialog;
    private Gson gson = new Gson();
    private Socket mSocket;
    /**
     * One-shot flag. Closing the notice dialog sets it, the next notice-list reply passes it to
     * setNiticeModel, and that reply then resets it to false.
     */
    private boolean setReaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //开启录屏推流Service
        serviceIntent = new Intent();
        serviceIntent.setClassName(this, TCScreenRecordService.class.getName());
        startService(serviceIntent);
        //录屏开始推流ELK上报
        TCELKReportMgr.getInstance().reportELK("screen_push", TCUserMgr.getInstance().getUserId(), 0L, "录屏推流", null);
        // Start time in milliseconds, paired with the duration report in onDestroy. For example, a
        // destroy 90,500 ms later reports 90 seconds after integer division.
        mStartPushPts = System.currentTimeMillis();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_live_show_screening);
        super.initView();
        tv_share_hospital = (TextView) findViewById(R.id.tv_share_hospital);
        v_internet_color = findViewById(R.id.v_internet_color);
        view_container = (RelativeLayout) findViewById(R.id.view_container);
        tv_share_title = (TextView) findViewById(R.id.tv_share_title);
        tv_share_summary = (TextView) findViewById(R.id.tv_share_summary);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        iv_share_avatar = (ImageView) findViewById(R.id.iv_share_avatar);
        tv_share_time = (TextView) findViewById(R.id.tv_share_time);
        tv_share_name = (TextView) findViewById(R.id.tv_share_name);
        tv_share_positon = (TextView) findViewById(R.id.tv_share_positon);
        tv_share_hospital = (TextView) findViewById(R.id.tv_share_hospital);

        iv_holder_msgs_new = findViewById(R.id.iv_holder_msgs_new);
        fl_dia_close_holder_msgs = (FrameLayout) findViewById(R.id.fl_dia_close_holder_msgs);
        fl_dia_close_holder_msgs.setOnClickListener(this);
        ll_holder_msgs_dialog = (RelativeLayout) findViewById(R.id.ll_holder_msgs_dialog);
        rv_holder_msgs = (RecyclerView) findViewById(R.id.rv_holder_msgs);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_holder_msgs.setLayoutManager(llm);
        // The adapter gets holderMsgList by reference. Registering this activity as the update
        // callback routes long-presses on notice images to updatePosition.
        adapterHolderMsgs = new HolderMsgsAdapter(this, holderMsgList);
        rv_holder_msgs.setAdapter(adapterHolderMsgs);

        ((HolderMsgsAdapter) adapterHolderMsgs).setUpdateCallback(this);
        // Both floating views are built on the application context. The camera button is taken
        // from the popup view so that triggerFloatingCameraView and onResume can switch its icon.
        mFloatingView = new FloatingView(getApplicationContext(), R.layout.view_floating_default);
        mFloatingView.setPopupWindow(R.layout.popup_layout);
        mFloatingCameraView = new FloatingCameraView(getApplicationContext());
        mCameraBtn = (ImageView) mFloatingView.getPopupView().findViewById(R.id.btn_camera);
        mFloatingView.setOnPopupItemClickListener(this);

        // findShareDatas returns its result asynchronously, so the share card is filled later
        // while publishing starts right away.
        findShareDatas();
        startPublish();

        //读取缓存的公告消息并展示

        String lastNotice = SharedPreferenceUtil.getString(this, holderSpKey, "");
        // holderSpKey holds the JSON written by setNewHolderMsgs, and the empty-string default
        // means nothing is cached yet. Restoring it before subscribing fills the list immediately,
        // and setNiticeModel later compares server data against this same cache.
        if ((!"".equals(lastNotice))
        ) {
            HolderMsgBean holderMsgBean = new Gson().fromJson(lastNotice, HolderMsgBean.class);
            setNewHolderMsgs(holderMsgBean);
        }
        initLongConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The floating window is only wanted while the activity is off screen. Coming back
        // dismisses both floating views and resets the camera icon and flag, so the next toggle
        // opens the camera again.
        if (mFloatingView.isShown()) {
            mFloatingView.dismiss();
        }
        if (mFloatingCameraView != null && mFloatingCameraView.isShown()) {
            mFloatingCameraView.dismiss();
            mCameraBtn.setImageResource(R.mipmap.camera_off);
            mInCamera = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen either asks for the overlay permission or shows the floating window
        // directly.
        requestDrawOverLays();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed first so that socket callbacks stop reaching this activity. The
        // socket comes from LongConnectionManager and is only unsubscribed here, not closed.
        stopLongConnection();
        super.onDestroy();
        if (mFloatingView.isShown()) {
            mFloatingView.dismiss();
        }
        if (mFloatingCameraView != null) {
            if (mFloatingCameraView.isShown()) {
                mFloatingCameraView.dismiss();
            }
            // release() runs whether or not the camera view was showing.
            mFloatingCameraView.release();
        }
        stopService(serviceIntent);
        // mDestroyGroup is set to true by the close button before the exit dialog, and that value
        // is what reaches stopPublish here.
        stopPublish(mDestroyGroup);
        //录屏推流时长计算并向ELK上报（单位秒）
        long currentTime = System.currentTimeMillis();
        // Elapsed time in whole seconds, truncated by integer division.
        long durationTime = (currentTime - mStartPushPts) / 1000;
        TCELKReportMgr.getInstance().reportELK("screen_push_duration", TCUserMgr.getInstance().getUserId(), durationTime, "录屏推流时长", null);
    }

    @Override
    protected void startPublish() {
        // This activity becomes the room listener and sets the image used while the camera is
        // muted. Screen capture starts before the base publish logic runs.
        mLiveRoom.setListener(this);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.recording_background_private_vertical);
        mLiveRoom.setCameraMuteImage(bitmap);
        mLiveRoom.startScreenCapture();
        super.startPublish();
    }

    /**
     * 请求系统悬浮窗权限方法
     */
    public void requestDrawOverLays() {
        // When the SDK is above 24 and the overlay permission is missing, this opens the system
        // settings page for this package, and the answer arrives in onActivityResult. Otherwise
        // the floating window is shown at once.
        if (android.os.Build.VERSION.SDK_INT > 24 && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            this.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        } else {
            showFloatingView();
        }

    }

    /**
     * 展示悬浮窗
     */
    private void showFloatingView() {
        // Guards against showing the window twice, and shows nothing when there is no live room.
        // The popup click listener is attached again on each show.
        if (!mFloatingView.isShown()) {
            if (mLiveRoom != null) {
                mFloatingView.show();
                mFloatingView.setOnPopupItemClickListener(this);
            }
        }
    }

    /**
     * 监听事件的方法（包括悬浮窗摄像头开关，退出，返回首页，分享，关闭公告MSG）
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // One handler serves the activity's own views, the floating popup items registered in
        // initView, and the notice dialog. Unknown ids go to the base class.
        switch (v.getId()) {
            case R.id.btn_camera://打开悬浮窗摄像头
                triggerFloatingCameraView();
                break;
            case R.id.btn_return:
                Toast.makeText(getApplicationContext(), "返回主界面", Toast.LENGTH_SHORT).show();
                // Relaunches this activity from the application context through a PendingIntent.
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
                // context.
                Intent homeIntent = new Intent(getApplicationContext(), LiveShowScreeningActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    PendingIntent.getActivity(getApplicationContext(), 0, homeIntent, 0).send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_close:
                mDestroyGroup = true;
                showExitInfoDialog("当前正在直播，是否退出直播？", false);
                break;
            case R.id.btn_share:
                sharetoWechat();
                break;
            case R.id.tv_stop_screen:
            // Both ids fall through to the same switch to camera broadcasting.
            case R.id.btn_switch_camera:
                //切换到摄像头直播
                switchToCameraLive();
                break;
            case R.id.btn_alert_funs:
                ToastUtil.showLong("开播提醒推送成功");
                break;
            case R.id.rl_holder_notice:
                // Slides the notice dialog up, scrolls to the newest (last) entry and hides the
                // unread dot.
                ViewGoneAnimationUtil.with().bottomMoveToViewLocation(ll_holder_msgs_dialog, 500);
                rv_holder_msgs.scrollToPosition(holderMsgList.size() - 1);
                iv_holder_msgs_new.setVisibility(View.GONE);
                break;
            case R.id.fl_dia_close_holder_msgs:
                ll_holder_msgs_dialog.setVisibility(View.GONE);
                //关闭底部对话框时，向服务器请求最新公告，并将未读状态改为已读状态
                setReaded = true;
                // Because setReaded is now true, the reply to this request is stored with every
                // notice marked as read.
                mSocket.emit("getNoticeList", liveId);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 悬浮窗打开关闭摄像头的方法
     */
    public void triggerFloatingCameraView() {
        // If the camera view fails to open (its show() returns false), the method returns early so
        // mInCamera and the icon stay unchanged.
        if (mInCamera) {
            Toast.makeText(getApplicationContext(), "关闭摄像头", Toast.LENGTH_SHORT).show();
            mCameraBtn.setImageResource(R.mipmap.camera_off);
            mFloatingCameraView.dismiss();
        } else {
            if (mFloatingCameraView.show()) {
                Toast.makeText(getApplicationContext(), "打开摄像头", Toast.LENGTH_SHORT).show();
                mCameraBtn.setImageResource(R.mipmap.camera_on);
            } else {
                Toast.makeText(getApplicationContext(), "打开摄像头权限失败,请在系统设置打开摄像头权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        mInCamera = !mInCamera;
    }

    /**
     * 悬浮窗权限请求的返回方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission is checked again because the user may have left the settings screen
        // without granting it.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (android.os.Build.VERSION.SDK_INT > 24) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(getApplicationContext(), "请在设置-权限设置里打开悬浮窗权限", Toast.LENGTH_SHORT).show();
                } else {
                    //悬浮窗打开成功后展示悬浮窗
                    showFloatingView();
                }
            } else {
                //悬浮窗打开成功后展示悬浮窗
                showFloatingView();
            }

        }

    }

    private void sharetoWechat() {
        //检查网络
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return;
        }
        // The dialog is created once and reused. Its share callback is set on every call and
        // forwards the chosen share type to onShare.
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

    /**
     * 刷新直播分享页信息
     */
    private void findShareDatas() {
        // Requests the live details with the current user's token. A missing key throws
        // JSONException, so fields read before it keep their new values and later ones keep their
        // old ones. The card is rebuilt on the UI thread in either case.
        TCUserMgr.getInstance().liveListDetail(liveId, EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.e("test", data.toString());
                try {
                    title = data.getString("title");
                    resume = data.getString("resume");
                    livePlayUrl = data.getString("live_play_url");
                    startTime = data.getString("start_time");
                    endTime = data.getString("end_time");
                    docName = data.getString("docter_name");
                    docPosition = data.getString("docter_title");
                    docHospital = data.getString("hospital");
                    headimgurl = data.getString("headimgurl");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSharePic();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("test", "刷新列表失败" + msg);
            }
        });
    }

    private void initSharePic() {
        tv_share_title.setText(title);
        tv_share_summary.setText(resume);
        // The QR code is 60 dp converted to pixels. It encodes WebConstant.SHAREURL followed by
        // liveId, with a drawable passed as its centre image.
        int qrcodeSize = UIUtil.dip2px(this, 60);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.eye_anim_last);
        Bitmap bitmap1 = ZxingUtil.createQRImage(WebConstant.SHAREURL + liveId, qrcodeSize, qrcodeSize, bitmap);
        iv_qrcode.setImageBitmap(bitmap1);
        String avstr = headimgurl;
        TCUtils.showPicWithUrl(this, iv_share_avatar, avstr, R.drawable.ic_head_empty);

        //分享开始时间和结束时间
        String starttime = this.startTime;
        if (starttime != null) {
            // For a value shaped like yyyy-MM-dd HH:mm:ss, dropping the first 5 and the last 3
            // characters leaves MM-dd HH:mm, and replacing dashes gives MM/dd HH:mm. Strings of 5
            // characters or fewer are left as they are.
            if (starttime.length() > 5) {
                starttime = starttime.substring(5, starttime.length() - 3);
                starttime = starttime.replace("-", "/");
            }
        }
        String endtime = this.endTime;
        if (endtime != null) {
            // For the same shape, characters 11 to length-3 leave HH:mm, so the card reads MM/dd
            // HH:mm-HH:mm.
            if (endtime.length() > 11)
                endtime = endtime.substring(11, endtime.length() - 3);
        }
        tv_share_time.setText(starttime + "-" + endtime);

        //分享名字
        tv_share_name.setText(docName);

        //分享头衔
        tv_share_positon.setText(docPosition);

        //分享医院
        tv_share_hospital.setText(docHospital);
    }
    /**
     * 切换到摄像头直播
     */
    private void switchToCameraLive() {
        // Pauses the push, then hands the room details to ScreenOrCameraActivity with whereToGo
        // set to 2. The nickname falls back to the user's nickname when docName is empty, and the
        // avatar URL serves as both head picture and cover. finish() then leads to onDestroy,
        // which stops the service and publishing.
        pausePush();
        Intent intent0 = new Intent(this, ScreenOrCameraActivity.class);
        intent0.putExtra("whereToGo", 2);
        intent0.putExtra("room_title", title);
        intent0.putExtra("summary", resume);
        intent0.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        intent0.putExtra("user_nick", TextUtils.isEmpty(docName) ? TCUserMgr.getInstance().getNickname() : docName);
        intent0.putExtra("user_headpic", headimgurl);
        intent0.putExtra("cover_pic", headimgurl);
        intent0.putExtra("user_location", "不显示地理位置");
        intent0.putExtra("id", liveId);
        intent0.putExtra("viewercount", "" + mCurrentMemberCount);
        intent0.putExtra("doctorTitle", doctorTitle);
        intent0.putExtra("hospital", hospital);
        startActivity(intent0);
        finish();
    }

    /**
     * 展示内容为 HolderMsgBeans
     *
     * @param holderMsgBeans
     */
    private void setNewHolderMsgs(HolderMsgBean holderMsgBeans) {
        // The list is cleared and the adapter told before refilling it. An isReaded of null, "",
        // "null" or "0" is normalised to "0" and counts as unread; any other value counts as read.
        // For example, flags "1" and null make the second entry "0" and show the dot.
        holderMsgList.clear();
        adapterHolderMsgs.notifyDataSetChanged();
        rv_holder_msgs.setVisibility(View.VISIBLE);

        //如果有一条新消息则显示新消息红点
        boolean hasUnReaded = false;
        for (int i = 0; i < holderMsgBeans.getData().getPageData().size(); i++) {
            String isReaded = holderMsgBeans.getData().getPageData().get(i).getIsReaded();
            if (isReaded == null || "".equals(isReaded) || "null".equals(isReaded) || "0".equals(isReaded)) {
                holderMsgBeans.getData().getPageData().get(i).setIsReaded("0");
                hasUnReaded = true;
            }
            holderMsgList.add(holderMsgBeans.getData().getPageData().get(i));
        }
        adapterHolderMsgs.notifyDataSetChanged();
        if (hasUnReaded) {
            iv_holder_msgs_new.setVisibility(View.VISIBLE);
        } else {
            iv_holder_msgs_new.setVisibility(View.GONE);
        }
        // The whole bean, including the normalised flags, is cached as JSON. onCreate and
        // setNiticeModel read this cache later.
        String saveCommands = gson.toJson(holderMsgBeans);
        SharedPreferenceUtil.putString(this, holderSpKey, saveCommands);
    }


    private void initLongConnection() {
        // Both listeners are registered before the first request so its reply is caught. A null
        // liveId is sent as 0.
        mSocket = LongConnectionManager.getInstance().getMySocket();
        //获取公告消息
        mSocket.on("pushLiveHistoryNoticeList", getNoticeList);
        //新消息
        mSocket.on("pushLiveNotice", getNoticeNew);
        mSocket.emit("getNoticeList", (liveId != null) ? liveId : 0);
    }

    private void stopLongConnection() {
        if (mSocket != null) {
            mSocket.off("pushLiveHistoryNoticeList", getNoticeList);
            mSocket.off("pushLiveNotice", getNoticeNew);
        }
    }

    /**
     * A null or empty pageData changes nothing. With setRead, every entry is marked "1", shown and
     * cached. Otherwise only the entry count is compared with the cache: a cache of 3 against 4
     * from the server refreshes the list, while 3 against 3 leaves the list and cache untouched.
     */
    private void setNiticeModel(HolderMsgBean holderMsgBeans, boolean setRead) {
        List<HolderMsgBean.DataBean.PageDataBean> pageDatas = holderMsgBeans.getData().getPageData();
        if (pageDatas == null || pageDatas.size() == 0) {

        } else {
            //如果清除消息则把当前的消息全部缓存为已读并显示
            if (setRead) {
                for (int i = 0; i < holderMsgBeans.getData().getPageData().size(); i++) {
                    holderMsgBeans.getData().getPageData().get(i).setIsReaded("1");
                }
                setNewHolderMsgs(holderMsgBeans);

            } else {
                String lastNotice = SharedPreferenceUtil.getString(this, holderSpKey, "");
                //如果存在上一次的缓存数据则和传过来的数据比较条数，相同则不缓存也不刷新界面
                if (!"".equals(lastNotice)) {
                    HolderMsgBean holderMsgBean = gson.fromJson(lastNotice, HolderMsgBean.class);
                    if (pageDatas.size() == holderMsgBean.getData().getPageData().size()) {

                    } else {
                        setNewHolderMsgs(holderMsgBeans);
                    }
                } else {//如果缓存是空的则直接展示并缓存
                    setNewHolderMsgs(holderMsgBeans);
                }

            }

        }

    }

    /**
     * Asks the server for the notice list of this live room.
     */
    private Emitter.Listener onConnectSuccess = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mSocket.emit("getNoticeList", liveId);
        }
    };

    /**
     * Only logs the connection error.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e("test", "长连接出现错误");
        }
    };

    /**
     * A new-notice push is not parsed here. It triggers a fresh list request, and the full list
     * comes back through getNoticeList.
     */
    private Emitter.Listener getNoticeNew = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mSocket.emit("getNoticeList", liveId);
        }
    };

    /**
     * args[0] is cast to a JSONArray and wrapped as {"data":{"pageData":[...]}} to match the
     * HolderMsgBean shape Gson expects. An empty array is ignored, and any cast or parse exception
     * is caught and printed. setReaded is read and reset on the UI thread, together with the list
     * update.
     */
    private Emitter.Listener getNoticeList = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                JSONArray array = (JSONArray) args[0];
                if (array.length() > 0) {
                    JSONObject data = new JSONObject();
                    data.put("pageData", (JSONArray) args[0]);
                    JSONObject json = new JSONObject();
                    json.put("data", data);
                    final String jsonString = json.toString();
                    final HolderMsgBean model = gson.fromJson(jsonString, HolderMsgBean.class);
                    LiveShowScreeningActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setNiticeModel(model, setReaded);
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
     * holder消息list中的图片的长按更新，支持弹窗提示保存图片
     *
     * @param saveposition
     */
    @Override
    public void updatePosition(final int saveposition) {
        // Opens a confirm dialog. On confirm, Glide loads the notice content at saveposition as a
        // bitmap and saves it to the gallery once it is ready. The index is read at confirm time,
        // not at long-press time.
        DialogManager.getSavePicDialog(this, new DialogManager.DialogListener() {
            @Override
            public void okClick() {
                Glide.with(LiveShowScreeningActivity.this)
                        .asBitmap()
                        .load(holderMsgList.get(saveposition).getContent())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                FileUtil.saveImageToGallery(LiveShowScreeningActivity.this, resource);
                            }
                        });
            }

            @Override
            public void noClick() {

            }
        }).show();
    }
}
