/*
 * Runs the app's home screen, which shows eye-use counts, a reward card, training and game lists,
 * follower avatars and an ad, and reacts to Bluetooth devices and instant-messaging events.
 * onCreate builds the views and dialogs, and it skips the remaining setup whenever HomeHelper
 * reports a login. onResume refreshes data and starts a 40-second timer that uploads data and
 * redraws the counts and the reward card; onStop cancels that timer. EventBus handlers for login,
 * IM, text, Bluetooth and device-state events open dialogs or start network calls whose callbacks
 * update the views. The static helpers show dialogs over EApplication.runningActivity, so they can
 * appear over whichever activity is in front.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.HomeBottomAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.BlueToothManager;
import com.alterex.eye.aayanhushijigouban.manager.DataAnalyer;
import com.alterex.eye.aayanhushijigouban.manager.DataCollector;
import com.alterex.eye.aayanhushijigouban.manager.DataSynchronizer;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.manager.TimeZoneManager;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.DataModel;
import com.alterex.eye.aayanhushijigouban.model.DayReportModel;
import com.alterex.eye.aayanhushijigouban.model.DialogTipModal;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.HomeADModel;
import com.alterex.eye.aayanhushijigouban.model.NewTrainInfoModel;
import com.alterex.eye.aayanhushijigouban.model.PartnerModel;
import com.alterex.eye.aayanhushijigouban.model.PatientOrderBean;
import com.alterex.eye.aayanhushijigouban.model.TrainModel;
import com.alterex.eye.aayanhushijigouban.model.event.BlueToothEvent;
import com.alterex.eye.aayanhushijigouban.model.event.DeviceStateEvent;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfoNew;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.CloseLiveParams;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.EvaluationContentBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.UploadDeviceLocationParams;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.receiver.BluetoothReceiver;
import com.alterex.eye.aayanhushijigouban.ui.dialog.BluetoothConnectDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.EvaluationDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.FinishTaskDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LinkingDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.StartInquiryDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.StartLivingDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.RecommendFragment;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.HomeHelper;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.NotificationsUtils;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConversationManagerKit;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.alterex.eye.aayanhushijigouban.view.NoScrollViewPager;
import com.socks.library.KLog;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版首页
 */

public class HomeNewActivity extends BaseActivity implements View.OnClickListener, DialogManager.DialogListener, OnRefreshListener {
    /**
     * The two values that mSeekBarState can hold; upDateEyeCareCardView picks SEEKBAR_SHARE once
     * any reward has been earned and SEEKBAR_GO otherwise.
     */
    private static final int SEEKBAR_GO = 0x11;
    private static final int SEEKBAR_SHARE = 0x111;
    /**
     * Static so the static IM helpers can reach it; initView assigns it, and the V2TIMMessage
     * handler returns early while it is still null.
     */
    private static TextView redPoint;
    /**
     * Milliseconds in one hour, used by initData to turn millisecond totals into hours; for
     * example 5,400,000 ms / 3,600,000 = 1.5 hours.
     */
    private static final Double HOUR_MILLIS = 3600000d;
    private static final long TOTAL_TIME = 305000;
    private TextView mOpenPhoneCountTv;
    private TextView mUseEyeTimeTv;
    private TextView mPilaoTimeTv;
    private Typeface mTypeFace;
    private PartnerModel mPartnerModel;
    private LinearLayout mIndexLl;
    private SwipeToLoadLayout mSwipeRefreshRoot;
    private TextView mHealthyNumTv;
    private TextView mStateTv;
    private LinearLayout mHomeCardView;
    private TextView mRewardsTv;
    private Timer rollTimer;
    private TimerTask autoRefreshTask;
    private TextView mTvTopEyestate;
    private LinearLayout mLlTb;
    /**
     * Loaded from preferences in onCreate with a default of true; onStop writes false under the
     * same key, so it is true only until the screen has been stopped once.
     */
    private boolean isFirstTime = true;
    private int mSeekBarState = SEEKBAR_GO;
    /**
     * mAllMoneys, mReward and mLeveMoney are copied from the DIALOG_TIP response in dialogTip and
     * read by upDateEyeCareCardView and by the finish-task dialog in checkFinsh.
     */
    private int mAllMoneys;
    private int mReward;
    private TextView mRewardsGetTipTv;
    private String mLeveMoney;
    private TextView mCardTextTv;
    private String sumDate;
    /**
     * Passed with fragments to SlidingTabLayout.setViewPager; fragments holds only
     * recommendFragment, which initView adds before that call.
     */
    private String[] titles = {"", ""};
    private SlidingTabLayout mSlidingTabLayout;
    private NoScrollViewPager mViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private RecommendFragment recommendFragment = new RecommendFragment();
    private RelativeLayout mRlToolbar;
    private LinearLayout mEyeHealthyLL;
    private BluetoothReceiver bluetoothReceiver;
    private LinearLayout mSlightDanganCardView;
    private LinearLayout mEyeJianDuCardView;
    private CircleImageView mUserIcon1;
    private CircleImageView mUserIcon2;
    private CircleImageView mUserIcon3;
    private static final int REQUEST_COUNT = 10;
    private int mPage = 1;
    private boolean isLoading;
    private int mTotalPage;
    private List<String> mFollowersIcon = new ArrayList<>();
    private FinishTaskDialog mFinishTaskDialog;
    /**
     * Computed once in onCreate, because isTodayFirstOpen overwrites the stored date and a second
     * call on the same day would always return false; getReportDate reads it.
     */
    private boolean todayFirstOpen;
    private ImageView mADImg;
    /**
     * Set by getAdInfo only when the ad is active; the ad image click opens nothing while it is
     * empty.
     */
    private String adLink;
    private TextView mJoinText;
    private RelativeLayout mLlEyeRank;

    private static final int REQUEST_IGNORE_BATTERY_CODE=1;
    private RelativeLayout rl_more;
    /**
     * Filled by verifyDoctor with the server's verification code; the no-argument showAuthDialog
     * maps -1, 0 and 2 to different certification screens.
     */
    private String doctorVerifyStatus = null;
    private RecyclerView mCard1Rv;
    private RecyclerView mCard2Rv;
    private HomeBottomAdapter mDataAdapter1;
    private HomeBottomAdapter mDataAdapter2;
    private LinearLayout search_ll;
    private LinearLayout llLocation;
    private TextView tvLocation;
    private RelativeLayout eye_jiandu;
    /**
     * Created by initMorePop at the end of onCreate; the rl_more click and showMorePop call
     * methods on it directly.
     */
    private PopupWindow popWindowMore;
    /**
     * Built lazily by the BlueToothEvent handler the first time any event arrives; hideFace tests
     * it for null because no event may have come yet.
     */
    private LinkingDialog linkingDialog;
    /**
     * Set by getFaceDetectState; the analysis click opens the upload screen while it is empty and
     * the result page once it is set.
     */
    private String faceToken;
    private Dialog mConnectDialog;

    private Dialog openDialog;
    private RelativeLayout rl_msglist;
    private TextView tvHomeConnect1;
    /**
     * Shared by the live-resume, doctor-auth and AI-inquiry dialogs; each assignment replaces the
     * reference held by the previous one.
     */
    private Dialog authDialog;
    private Toolbar tbActionbar1;
    private RelativeLayout rlToolbar1;
    /**
     * True from onPause until the next onResume; while true, the linking dialog is not shown,
     * rescans after a disconnect are skipped, and overlay permission is not requested.
     */
    private boolean isNotVisibility = false;
    private BluetoothConnectDialog connectDialog;
    /**
     * Order matters: EventBus is registered before anything can post to this screen, views exist
     * before the dialogs that use them, and the date check runs exactly once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);
        // Paired with the unregister call in onDestroy; the @Subscribe methods below receive
        // nothing before this line.
        EventBus.getDefault().register(this);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        UserManager.build(this).loginIfNeed();
        // Created up front so checkFinsh can show it when the server reports the target has been
        // reached.
        mFinishTaskDialog = new FinishTaskDialog(this);
        todayFirstOpen = isTodayFirstOpen();
        isFirstTime = SharedPreferenceUtil.getBoolean(this, "isFirstTime", true);
        HomeHelper.getHelper(this).openBlueLightFilter();
        // When HomeHelper reports a login, the method returns here and skips the Bluetooth
        // receiver, version check, user-info fetch, AI-inquiry dialog, connectDialog and the More
        // popup.
        if (HomeHelper.getHelper(this).hasLogin()) {
            return;
        }
        // Records a login flag in a separate preference file before the rest of the setup runs.
        getSharedPreferences("islogin_eyenurse", MODE_PRIVATE).edit().putBoolean("login", true).apply();
        // Registers the adapter-state receiver (removed in onDestroy) and starts a cycle scan if
        // Bluetooth is already on.
        openBlueTooth();
        observeDeviceState(false);
        registerMessageReceiver();
        // The version check is skipped when EApplication.isMenDian is set; when this activity is
        // embedded in a parent, the parent is passed as the context instead of this.
        if (!EApplication.isMenDian) {
            if (getParent() != null) {
                AppVersionManager.checkVersionBackground(getParent());
            } else {
                AppVersionManager.checkVersionBackground(this);
            }
        }
        getUserInfoOnly();
        TimeZoneManager.cleanBeforeToday();
        LogUtil.e("首页展示时间", "onCreat走完" + System.currentTimeMillis());
        // Shows the AI-inquiry prompt only until it has been dismissed once; see
        // showWebAiInquiryDialog.
        showWebAiInquiryDialog(); // 在到达首页的时候，显示询问AI出诊弹窗
        connectDialog = BluetoothConnectDialog.build(this);

        // Built last; the rl_more click and the scan entry depend on popWindowMore existing.
        initMorePop();
    }

    /**
     * 判断是否有已经进行中的直播
     */
    private void checkIfHadAShowLiving(){
        // Requests one record (page 1, page size 1) of the doctor's live list with status and
        // state "0"; it runs on every onResume, so an interrupted broadcast is offered again each
        // time the screen returns.
        HttpParams httpParams = new HttpParams();
        httpParams.put("status", "0");
        httpParams.put("state", "0");
        httpParams.put("pageSize", "1");
        httpParams.put("pageNum", "1");
        GetRequest getRequest = HttpManager.get(AppNetConfig.getDocLiveListByPage).params(httpParams);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                TCVideoInfoNew videoInfoNew = gson.fromJson(response, TCVideoInfoNew.class);
                // An error code of -1 means success for this endpoint, as it does for the other -1
                // checks in this class.
                if (videoInfoNew.getError() == -1){
                    List<TCVideoInfoNew.DataBean.PageDataBean> pageData = videoInfoNew.getData().getPageData();
                    if (pageData != null && pageData.size() > 0){
                        TCVideoInfoNew.DataBean.PageDataBean pageDataBean = pageData.get(0);
                        // Waits one second before showing the resume-or-end dialog; the Handler is
                        // created on the thread that runs this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAuthDialog(pageDataBean);
                            }
                        },1000);
                    }else {
                        //没有进行中的直播，清除本地存储的用户信息
                        SharedPreferences sharedPreferences = getSharedPreferences(
                                "TCUserInfo", Context.MODE_PRIVATE);
                        // With no live record, the stored live-room credentials are blanked;
                        // commit writes synchronously rather than in the background as apply
                        // would.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("userid", "");
                        editor.putString("userpwd", "");
                        editor.putString("userSign", "");
                        editor.commit();
                    }
                }
            }
        });
    }

    /**
     * Shows a two-button dialog that a touch outside cannot dismiss; "继续直播" reopens the camera
     * screen with the interrupted room's details and "结束直播" closes the room through
     * stopLivingPublish.
     */
    private void showAuthDialog(TCVideoInfoNew.DataBean.PageDataBean pageDataBean){
        if (!isFinishing()) {
            authDialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSide(HomeNewActivity.this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    Intent intent = new Intent(HomeNewActivity.this, LiveShowCameraingActivity.class);
                    intent.putExtra("room_title", pageDataBean.getTitle());
                    intent.putExtra("summary", pageDataBean.getResume());
                    intent.putExtra("user_id", pageDataBean.getUserid());
                    // Falls back to the user id when the record has no display name.
                    intent.putExtra("user_nick", pageDataBean.getName() != null ? pageDataBean.getName() : pageDataBean.getUserid());
                    intent.putExtra("user_headpic", pageDataBean.getHeadImg());
                    // The cover picture reuses the head image, because the record passes no
                    // separate cover field here.
                    intent.putExtra("cover_pic", pageDataBean.getHeadImg());
                    intent.putExtra("user_location", "不显示地理位置");
                    intent.putExtra("id", pageDataBean.getNoticeId());
                    intent.putExtra("viewercount", pageDataBean.getViewerCount());
                    // Defaults the version extra to 1 when the record carries none.
                    intent.putExtra("version", pageDataBean.getVersion() != null ? pageDataBean.getVersion() : 1);
                    intent.putExtra("doctorTitle", pageDataBean.getDoctorTitle());
                    intent.putExtra("hospital", pageDataBean.getHospital());
                    startActivity(intent);
                }

                @Override
                public void noClick() {
                    stopLivingPublish(pageDataBean);
                }
            }, "温馨提示", "直播意外中断了", "继续直播", "结束直播");
            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }

    /**
     * DialogListener callback with nothing to do; the matching okClick opens the system Bluetooth
     * settings.
     */
    @Override
    public void noClick() {

    }

    /**
     * Sends the notice id and like count as JSON to closeLive; only a successful reply shows a
     * toast, and errors are ignored.
     */
    protected void stopLivingPublish(TCVideoInfoNew.DataBean.PageDataBean pageDataBean) {
        CloseLiveParams closeLiveParams = new CloseLiveParams();
        closeLiveParams.setId(pageDataBean.getNoticeId());
        closeLiveParams.setLikeCount(pageDataBean.getLikeCount());
        PostRequest postRequest = HttpManager.post(AppNetConfig.closeLive).upJson(new Gson().toJson(closeLiveParams));
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {
                ToastUtil.show("直播已关闭");
            }
        });
    }
    /**
     * 切换到模块二
     */
    public void swichToOtherAct() {
        ((MainActivity) getParent()).swichToAskPage(1);
    }

    /**
     * The stored date defaults to today, so the very first launch reports false; otherwise a
     * stored date from an earlier day gives true, and writing today's date makes any later call on
     * the same day return false.
     */
    private boolean isTodayFirstOpen() {
        String currentDate = TimeUtil.getDate();
        String openDate = SharedPreferenceUtil.getString(EApplication.getContext(), "openDate", currentDate);
        SharedPreferenceUtil.putString(EApplication.getContext(), "openDate", currentDate);
        return !currentDate.equals(openDate);
    }

    /**
     * Binds every view, attaches click and refresh listeners, applies the number font and sets up
     * both card lists; onCreate calls it before anything that touches these fields.
     */
    private void initView() {
        tbActionbar1 = (Toolbar) findViewById(R.id.tb_actionbar1);
        rlToolbar1 = (RelativeLayout) findViewById(R.id.rl_toolbar1);
        tvHomeConnect1 = (TextView) findViewById(R.id.tv_home_connect1);


        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        eye_jiandu = (RelativeLayout) findViewById(R.id.eye_jiandu1);
        llLocation = (LinearLayout) findViewById(R.id.ll_location);
        llLocation.setOnClickListener(this);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);

        search_ll = (LinearLayout) findViewById(R.id.search_ll);

        // The fragment must be in the list before setViewPager, which builds the pager from the
        // list it is given.
        fragments.add(recommendFragment);
        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);
        search_ll.setOnClickListener(this);  //为search_ll设置了监听
        eye_jiandu.setOnClickListener(this);

        rl_more.setOnClickListener(this); //为rl_more设置了监听
        // The font is loaded from assets once and applied below to the five number views.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");
        mEyeHealthyLL = (LinearLayout) findViewById(R.id.eye_healthy_ll);



        mHealthyNumTv = (TextView) findViewById(R.id.healthy_num_tv);
        mUseEyeTimeTv = (TextView) findViewById(R.id.use_eye_time_tv);
        mStateTv = (TextView) findViewById(R.id.state_tv);
        mPilaoTimeTv = (TextView) findViewById(R.id.pilao_time_tv);
        mOpenPhoneCountTv = (TextView) findViewById(R.id.open_phone_count_tv);
        mLlEyeRank = (RelativeLayout) findViewById(R.id.ll_eye_rank);
        mIndexLl = (LinearLayout) findViewById(R.id.index_ll);
        mRewardsTv = (TextView) findViewById(R.id.rewards_tv);
        mCardTextTv = (TextView) findViewById(R.id.card_text_tv);
        mRewardsGetTipTv = (TextView) findViewById(R.id.rewards_get_tip_tv);
        mSwipeRefreshRoot = (SwipeToLoadLayout) findViewById(R.id.swipe_refresh_layout); //上下拉刷新控件
        mRlToolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        mTvTopEyestate = (TextView) findViewById(R.id.tv_top_eyestate);
        mLlTb = (LinearLayout) findViewById(R.id.ll_tb);
        mHomeCardView = (LinearLayout) findViewById(R.id.home_card_view);
        mEyeJianDuCardView = (LinearLayout) findViewById(R.id.eye_jiandu);
        mSlightDanganCardView = (LinearLayout) findViewById(R.id.slight_dangan);
        mUserIcon1 = (CircleImageView) findViewById(R.id.user_icon_1);
        mUserIcon2 = (CircleImageView) findViewById(R.id.user_icon_2);
        mUserIcon3 = (CircleImageView) findViewById(R.id.user_icon_3);
        mADImg = (ImageView) findViewById(R.id.ad_img);
        mJoinText = (TextView) findViewById(R.id.join_text);
        mCard1Rv = (RecyclerView) findViewById(R.id.card_1_rv);
        mCard2Rv = (RecyclerView) findViewById(R.id.card_2_rv);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        // Pull-to-refresh calls this activity's onRefresh.
        mSwipeRefreshRoot.setOnRefreshListener(this);
        setOnClick();

        mHealthyNumTv.setTypeface(mTypeFace);
        mPilaoTimeTv.setTypeface(mTypeFace);
        mOpenPhoneCountTv.setTypeface(mTypeFace);
        mUseEyeTimeTv.setTypeface(mTypeFace);
        mRewardsTv.setTypeface(mTypeFace);

        // Assigns the static red-point view; from then on the IM handler stops returning early.
        redPoint = (TextView) findViewById(R.id.tv_message_new);
        rl_msglist = (RelativeLayout) findViewById(R.id.rl_msglist);
        rl_msglist.setOnClickListener(this);
        initRecyclerView();
    }

    /**
     * Fills the three daily figures from local collectors: screen-open count as-is, and screen
     * time and fatigue time converted from milliseconds to hours with NumUtils.oneAfterPoint, e.g.
     * 9,000,000 ms becomes 2.5.
     */
    private void initData() {
        int times = TimeZoneManager.getScreenOpenTimes();
        mOpenPhoneCountTv.setText("" + times);
        double kyanTimes = DataAnalyer.getTodayScreenUseTotalTime();
        double kyanTime = NumUtils.oneAfterPoint(kyanTimes / HOUR_MILLIS);
        mUseEyeTimeTv.setText("" + kyanTime);
        double pilaoTimes = DataAnalyer.getTodayTiredTotalTime();
        double pilaoTime = NumUtils.oneAfterPoint(pilaoTimes / HOUR_MILLIS);
        mPilaoTimeTv.setText("" + pilaoTime);
    }

    /**
     * Sets up both cards as horizontal lists inside the outer scroll; getNewTrainInfo later fills
     * adapter 1 with the training list and adapter 2 with the game list.
     */
    private void initRecyclerView() {
        mCard1Rv.setHasFixedSize(true);
        // Nested scrolling is turned off so the outer scrolling layout handles vertical drags over
        // the card.
        mCard1Rv.setNestedScrollingEnabled(false);
        // A change duration of zero makes updated items redraw without RecyclerView's change
        // animation.
        mCard1Rv.getItemAnimator().setChangeDuration(0);
        mDataAdapter1 = new HomeBottomAdapter(this, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCard1Rv.setLayoutManager(linearLayoutManager);
        mCard1Rv.setAdapter(mDataAdapter1);
        mCard2Rv.setHasFixedSize(true);
        mCard2Rv.setNestedScrollingEnabled(false);
        mCard2Rv.getItemAnimator().setChangeDuration(0);
        mDataAdapter2 = new HomeBottomAdapter(this, 2);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCard2Rv.setLayoutManager(linearLayoutManager1);
        mCard2Rv.setAdapter(mDataAdapter2);
    }

    /**
     * With rewards earned (mAllMoneys = 120, mReward = 0) it shows the not-completed tip and
     * "120"; with mReward non-zero the tip includes mLeveMoney; with mAllMoneys = 0 it shows the
     * fixed "50" headline and resets the state to SEEKBAR_GO.
     */
    private void upDateEyeCareCardView() {
        if (mAllMoneys > 0) {
            if (mReward == 0) {
                mRewardsGetTipTv.setText(EApplication.getStringRes(R.string.no_complate_tip));
            } else {
                mRewardsGetTipTv.setText(EApplication.getStringRes(R.string.care_over_tip, mLeveMoney));
            }
            mSeekBarState = SEEKBAR_SHARE;
            mRewardsTv.setText("" + mAllMoneys);
            mCardTextTv.setText("累积获得积分奖励");
        } else {
            mSeekBarState = SEEKBAR_GO;
            mRewardsTv.setText("50");
            mCardTextTv.setText("单日最高奖励");
        }
    }

    /**
     * Shows the day's total, then shows the pending-check count when it is non-zero and the
     * warning count otherwise; e.g. waits = 2 gives the pending text even when warnings exist.
     */
    private void updateDayReportView(DayReportModel dayReportModel) {
        sumDate = dayReportModel.getData().getSum() + "";
        mHealthyNumTv.setText(sumDate);
        if (dayReportModel.getData().getWaits() != 0) {
            mStateTv.setText(EApplication.getStringRes(R.string.dai_jian_ce, dayReportModel.getData().getWaits()));
        } else {
            mStateTv.setText(EApplication.getStringRes(R.string.yi_chang, dayReportModel.getData().getWarns()));
        }
    }

    /**
     * Registers the cards and ad image on this activity's onClick; the remaining views were
     * registered in initView.
     */
    private void setOnClick() {
        mHomeCardView.setOnClickListener(this);
        mADImg.setOnClickListener(this);
        mEyeJianDuCardView.setOnClickListener(this);
        mIndexLl.setOnClickListener(this);
        mSlightDanganCardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the cases also cover ids that this class does not register
        // itself, so those run only if a listener is attached elsewhere.
        switch (v.getId()) {
            case R.id.rl_msglist:
                startActivity(new Intent(this,MessageListTimActivity.class));
                break;
            case R.id.ll_location:
                // Started with request code 2; onActivityResult parses every RESULT_OK reply as a
                // scan, and IntentIntegrator.parseActivityResult returns null for request codes
                // other than its own, so this reply is not acted on there.
                startActivityForResult(new Intent(this,ProActivity.class),2);
            break;
            case R.id.doctor_scan_ll:
                alertPermission("为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机权限！");
                break;
            case R.id.ad_img:
                if(!TextUtils.isEmpty(adLink)) {
                    Intent intent = new Intent(this, WebPageShell.class);
                    intent.putExtra("url", adLink);
                    startActivity(intent);
                }
                break;
            case R.id.tv_home_connect:
                // This local variable is scoped to the whole switch block, which is why later
                // cases assign intent without declaring it.
                Intent intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", "https://m.eyecare.example/wxaward/eye/index.php?r=eye/Instructions");
                startActivity(intent);
                break;

            case R.id.eye_jiandu:
                startActivity(new Intent(this, EyeControlActivity.class));
                break;

            case R.id.rl_more:
                // The same button toggles the popup: a second tap dismisses it, and the dismiss
                // listener restores the parent's alpha.
                if(popWindowMore.isShowing()){
                    popWindowMore.dismiss();
                }else {
                    showMorePop();
                }
                break;
            case R.id.iv_home_setting:
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", "https://m.eyecare.example/wxaward/eye/index.php?r=eye/dayask");
                startActivity(intent);
                break;

            case R.id.search_ll:
                startActivity(new Intent(this, SearchListActivity.class));
                break;

            case R.id.slight_dangan:
                intent = new Intent();
                intent.setClass(this, WebPageShell.class);
                intent.putExtra("url", "https://m.eyecare.example/wxaward/eye/index.php?r=eye/fileindex");
                startActivity(intent);
                break;

            case R.id.zhineng_fenxi_ll:
                // Without a face token the user goes to the upload screen; with one, the token is
                // appended to the result page URL.
                if (TextUtils.isEmpty(faceToken)) {
                    startActivity(new Intent(this, SlightUploadActivity.class));
                } else {
                    Intent intent1 = new Intent(this, WebPageShell.class);
                    intent1.putExtra("url", "https://m.eyecare.example/wxaward/eye/index.php?r=eye/eyecheckresult&face_token=" + faceToken + "&port=app" );
                    startActivity(intent1);
                }
                break;

            case R.id.close_phone_challenge_ll:
                intent = new Intent(this, CareAboutActivity.class);
                // careType 0 selects which care mode CareAboutActivity opens in.
                intent.putExtra("careType", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * When the camera group is not granted, an explanation dialog is shown first and its confirm
     * button starts onScan; when it is already granted, scanning starts at once.
     */
    private void alertPermission(String msg) {
        //如果不具有相机权限，提示用户手动开启
        if (!AndPermission.hasPermissions(this, Permission.Group.CAMERA)) {
            if (!isFinishing()) {
                Dialog dialog=DialogManager.generalYesOrNoDialogContentLeft(HomeNewActivity.this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        onScan();
                    }
                }, getResources().getString(R.string.str_attention), msg,
                        getResources().getString(R.string.str_open_rightnow), getResources().getString(R.string.str_open_later));
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            onScan();
        }
    }

    private void showMorePop() {
        // On API 24 the popup is placed with showAtLocation at the toolbar's bottom edge, found as
        // its window top plus its height, e.g. top 72 px and height 56 px place it at y = 128;
        // other versions anchor it with showAsDropDown.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.N){
            int[] location=new int[2];
            rlToolbar1.getLocationInWindow(location);
            popWindowMore.showAtLocation(rlToolbar1,Gravity.NO_GRAVITY,0,location[1]+rlToolbar1.getHeight()+0);
        }else {
            popWindowMore.showAsDropDown(rlToolbar1);
        }
        ((MainActivity) getParent()).backgroundAlpha(0.8f);
    }
    private void onScan() {
        //权限判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // If the user has chosen never to be asked again, only the system
                            // settings screen can grant the permission, so PermissionManager's
                            // settings dialog is shown instead of a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(HomeNewActivity.this, permissions)) {
                                PermissionManager.getInstance().showSettingDialog(HomeNewActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // Uses the custom QRActivity as the capture screen, accepts QR codes only, and
                    // turns off the beep; the result comes back through onActivityResult.
                    IntentIntegrator intentIntegrator = new IntentIntegrator(HomeNewActivity.this);
                    intentIntegrator.setCaptureActivity(QRActivity.class);
                    //自定义扫码格式
                    intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
                    //扫描成功是否响铃
                    intentIntegrator.setBeepEnabled(false);
                    intentIntegrator.initiateScan();
                }
            })
                    .start();
        } else {
            IntentIntegrator intentIntegrator = new IntentIntegrator(this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();

        }
    }
    /**
     * The receiver reacts to the adapter being switched on or off; the scan starts here only if
     * the adapter is already on.
     */
    private void openBlueTooth(){
        bluetoothReceiver = new BluetoothReceiver();
        registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        if (BleManager.getInstance().isBlueEnable()) {  //确定蓝牙是打开的
            BlueToothManager.getInstance(getApplication()).cycleScan();
        }
    }
    private void initBluetooth() {
        // Without braces the login check governs the whole nested if below, so scanning restarts
        // only when logged in, the adapter is on, no scan is running, and the saved device is not
        // connected. Called on every onResume.
        if (EApplication.judgeLogin())
        if (BleManager.getInstance().isBlueEnable()) {  //确定蓝牙打开的状态
            if (BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {//当前没有在扫描中
                if (!BleManager.getInstance().isConnected(BlueToothManager.getInstance(getApplication()).getBleDevice())) {//设备没连上，就自己再去连蓝牙
                    BlueToothManager.getInstance(getApplication()).cycleScan();
                }
            }
        }
    }

    private void submitLocationAndDeviceInfo(String lng, String lat) {
        // The flag is written before the request is sent, so the upload runs at most once per
        // install, whether or not the request succeeds.
        boolean uploaded=SharedPreferenceUtil.getBoolean(this,"locationAndDeviceUploaded",false);
        if (!uploaded) {
            SharedPreferenceUtil.putBoolean(this,"locationAndDeviceUploaded",true);
            // Builds a single semicolon-separated string of brand, model, Android release and
            // serial number to send with the coordinates.
            String phoneInfo = "brand:" + android.os.Build.BRAND +
                    ";model:" + android.os.Build.MODEL +    //上报手机信息
                    ";release:" + Build.VERSION.RELEASE + // android版本
                    ";SerialNumber:" + Build.SERIAL;
            UploadDeviceLocationParams deviceLocationParams=new UploadDeviceLocationParams();
            deviceLocationParams.setLng(lng);
            deviceLocationParams.setLat(lat);
            deviceLocationParams.setPhoneinfo(phoneInfo);
            PostRequest postRequest = HttpManager.post(AppNetConfig.recordUserLocation).upJson(new Gson().toJson(deviceLocationParams));
            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    KLog.e("test", e.toString());
                }

                @Override
                public void onSuccess(String response) {
                    Log.e("test", "uploadDeviceInfo" + response);
                }
            });
        }
    }

    /**
     * Captures whether the linking dialog was showing before posting the hide event, because the
     * hide handler dismisses it itself and isShowing would already read false afterwards; device
     * collection ends only if it was showing.
     */
    private void hideFace() {
        boolean wasShowing = linkingDialog != null && linkingDialog.isShowing();
        onEventMainThread(new BlueToothEvent("com.alterex.face.hide"));
        if (wasShowing) {
            linkingDialog.dismiss();
            DataCollector.collectDeviceEnd();
        }
    }

    /**
     * DialogManager.DialogListener callback; opens the system Bluetooth settings in a new task.
     */
    @Override
    public void okClick() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * 微信分享成功以后
     * @param event
     */
    @Subscribe()
    public void onEventMainThread(LoginEvent event) {
        // After a WeChat share event it waits four seconds and then reports task completion
        // through checkFinsh(1). @Subscribe with no thread mode uses EventBus's default,
        // delivering on the posting thread.
        switch (event) {
            case EYE_SHARE_MONEY_BY_WX:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkFinsh(1);
                    }
                }, 4000);
                break;
        }
    }
    /**
     * Handles every IM message posted on EventBus; only custom messages are decoded, and their
     * eyeType selects the dialog or action.
     */
    @Subscribe()
    public void onEventMainThread(V2TIMMessage msg) {
        // Static handlers below show their dialogs on runningActivity, but nothing is handled
        // until initView has set redPoint at least once.
        if(redPoint == null) {
            return;
        }
        int elemType=msg.getElemType();
        if(elemType==V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {//自定义消息
            MessageInfo info=MessageInfoUtil.TIMMessage2MessageInfo(msg);
            EventBusJMessageBean bean=MessageInfoUtil.getCustomMsgBean(info);
            String eye_type=bean.getEyeType();
            if(eye_type!=null) {
                // For type "3", the text decides the action: "结束" is checked first, so a text
                // containing both markers opens the evaluation dialog rather than the start
                // dialog.
                if("3".equals(eye_type)) {
                    String message = bean.getMessage();
                    String orderId=bean.getNoticeId();
                    if(message.contains("结束")){
                        showEvaluationDialog(info.getFromUser(),orderId);
                    }else if(message.contains("发起了") || message.contains("问诊开始")) {
                        showStartInquiryDialog(info,orderId);
                    }
                }else if("live_start_notification".equals(eye_type)) {//直播通知
                    showStartLivingDialog(bean);
                }else if("tryDocCreateOKGlassesOrder".equals(eye_type)) {
                    showOkGlassReceivedToDoctor(bean.getNoticeId(), bean.getMessage());
                } else if ("consultationVideoMessageReject".equals(eye_type)){
                    closeTRTCVideoCallForWebActivity(info);
                }
            }
        }else {
            Log.e("elemType",""+elemType);
        }
    }
    /*
     * 接收到新消息
     */
    @Subscribe()
    public void onEventMainThread(String contentText) {
        // "HideUploadSuccess" triggers a progress check (type 0) for the reward task.
        if(contentText.equals("HideUploadSuccess")) {
            checkFinsh(0);
        }
        if(contentText.contains("totalUnreadCount")) {
            // Strips the marker and parses the rest, e.g. "totalUnreadCount5" becomes 5; a
            // remainder that is not an integer makes Integer.valueOf throw NumberFormatException.
            resetTotalUnreadCountAndUpdateViews(Integer.valueOf(contentText.replace("totalUnreadCount","")));
        }

    }

    /**
     * Handles face show, face hide and battery events from the device; linkingShow is read before
     * the switch so each case acts on the dialog's state at arrival.
     */
    @Subscribe
    public void onEventMainThread(BlueToothEvent event) {
        if (linkingDialog == null) {
            linkingDialog = LinkingDialog.build(this);
        }
        boolean linkingShow = linkingDialog.isShowing();
        switch (event.getType()) {
            case "com.alterex.face.show":
                // Any pending connect dialog is closed first, so it never stays above the linking
                // dialog.
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                // The face dialog is shown only if it is not already up and the screen is in the
                // foreground.
                if (!linkingShow && !isNotVisibility) {
                    linkingDialog.show();
                    LogUtil.e("接受到A信号,开始展示人脸", "---" + System.currentTimeMillis());
                }
                break;
            case "com.alterex.face.hide":
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                // Hiding counts as the end of a session: the user action time is updated, data is
                // uploaded with errors shown, and three seconds later the reward progress is
                // checked.
                if (linkingShow) { // 只有人脸展示的时候才触发收起人脸
                    linkingDialog.dismiss();
                    LogUtil.e("接受到B信号,隐藏人脸", "---" + System.currentTimeMillis());
                    updateUserActionTime();
                    updateAndUploadData(true, true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkFinsh(0);
                        }
                    }, 3000);
                }
                break;
            case "com.alterex.face.batt"://当前电量值的接收
                // An empty battery value becomes "0"; e.g. "85" passes 85 to the dialog, and a
                // non-numeric value makes parseInt throw.
                String battValue = event.getData();
                if (TextUtils.isEmpty(battValue)) {
                    battValue = "0";
                }
                int batt = Integer.parseInt(battValue);
                linkingDialog.fixBatt(batt);
                break;
        }
    }

    /**
     * 蓝牙状态
     *
     * @param state
     */
    @Subscribe
    public void onEventMainThread(DeviceStateEvent state) {
        // CONNECTED and DOCONNECT only log or notify; DISCONNECTED hides the face dialog and
        // rescans only while visible; DEVICE_FOUNED passes a non-null device to onFoundNewDevice.
        switch (state) {
            case CONNECTED:
                observeDeviceState(true);
                break;
            case DOCONNECT:
                LogUtil.e("bluetooth start connecting...");
                break;
            case DISCONNECTED:
                LogUtil.e("bluetooth disconnected.");
                hideFace();
                observeDeviceState(false);
                if (!isNotVisibility) {
                    BlueToothManager.getInstance(getApplication()).cycleScan();
                }
                break;
            case DEVICE_FOUNED:
                LogUtil.e("蓝牙DeviceConnectService", "new bluetooth device found");
                BleDevice device = state.getDevice();
                LogUtil.e("蓝牙DeviceConnectService", "device = " + device);
                if (device != null) {
                    LogUtil.e("蓝牙DeviceConnectService", "device22 = " + device);
                    onFoundNewDevice(device);
                }
                break;
        }
    }

    /**
     * @param type 0为界面更新请求，1为任务达成请求
     */
    private void checkFinsh(final int type) {
        // Does nothing without a logged-in user and token.
        if (EApplication.getInstance().getUser_2() == null || EApplication.getInstance().getUser_2().getToken() == null) {
            return;
        }
        // Client description of the form "Android:<model>;<release>;<version name>", sent as the v
        // parameter here and in other requests.
        String v = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();

        final HttpParams params = new HttpParams();
        params.put("v", v);
        // Type 0 adds schedule=1 to ask for progress; type 1 sends only v and the token to report
        // completion.
        if (type == 0) {
            params.put("schedule", "1");
            params.put("token", EApplication.getInstance().getUser_2().getToken());
        } else if (type == 1) {
            params.put("token", EApplication.getInstance().getUser_2().getToken());
        }

        PostRequest request = HttpManager.post(AppNetConfig.REWARD_MONEY).params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Only a failed completion report (type 1) shows a retry dialog, whose confirm
                // button calls checkFinsh(1) again; failed progress checks stay silent.
                if (type == 1 && !HomeNewActivity.this.isFinishing()) {
                    DialogManager.ErrorTaskDialog(HomeNewActivity.this, new DialogManager.ErrorTaskListener() {
                        @Override
                        public void onConfim() {
                            checkFinsh(1);
                        }
                    }).show();
                }
            }

            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    LogUtil.e(s);
                    // A lenient reader accepts slightly malformed JSON; the cast to JsonObject
                    // throws ClassCastException if the top level is not an object.
                    JsonReader reader = new JsonReader(new StringReader(s));
                    reader.setLenient(true);
                    JsonParser parser = new JsonParser();
                    JsonObject data = (JsonObject) parser.parse(reader);
                    if (data != null) {
                        // -1表示正常获取
                        String error = data.get("error").getAsString(); // 获取错误码
                        if ("-1".equals(error)) {
                            // A successful completion report tells the server the service finished
                            // and then reloads the reward card through dialogTip.
                            if (type != 0) {
                                finishServer();
                                dialogTip();
                            } else if (type == 0) {
                                JsonObject tempData = data.get("data").getAsJsonObject();
                                String finished = tempData.get("finish").getAsString();  // 是否已完成目标次数
                                String reward = tempData.get("reward").getAsString();
                                // Acts only while reward is "0": finish "0" uploads data again,
                                // finish "1" shows the finish dialog with the current level money;
                                // any other reward value does nothing.
                                if ("0".equals(reward)) {
                                    if ("0".equals(finished)) {    //未达成目标
                                        updateAndUploadData(true, false);
                                    } else if ("1".equals(finished)) {
                                        if (!HomeNewActivity.this.isFinishing() && mFinishTaskDialog != null) {
                                            mFinishTaskDialog.setMoney(mLeveMoney);
                                            mFinishTaskDialog.show();
                                        }
                                    }
                                }
                            }
                        } else {
                            // A non-success error code is treated like a network failure, but
                            // again only for completion reports.
                            if (type == 1 && !HomeNewActivity.this.isFinishing()) {
                                DialogManager.ErrorTaskDialog(HomeNewActivity.this, new DialogManager.ErrorTaskListener() {
                                    @Override
                                    public void onConfim() {
                                        checkFinsh(1);
                                    }
                                }).show();
                            }
                        }
                    }
                }
            }
        });
    }

    //通知后台完成该项服务
    private void finishServer() {
        // Fire-and-forget post with treatment=0 and type=1; both callbacks are empty.
        PostRequest request = HttpManager.post(AppNetConfig.TREATMENT_WATCH).params("treatment", "0").params("type", "1");
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }
    /**
     * Any running timer is stopped first, so repeated onResume calls never stack timers; after
     * that rollTimer is null and a fresh timer is created.
     */
    private void startAutoRefleshTask() {
        if(rollTimer !=null && autoRefreshTask !=null){
            stopAutoRefleshTask();
        }
        if(rollTimer == null) {
            rollTimer = new Timer();
            autoRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.e("autoRefreshTask当前线程是", Thread.currentThread().getName());
                    // TimerTask runs on the Timer's own thread, so view work is posted to the UI
                    // thread while DataCollector.startIfNeed runs on the timer thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateAndUploadData(true, false);
                            initData();
                            dialogTip();
                        }
                    });
                    DataCollector.startIfNeed(HomeNewActivity.this);
                }
            };
            // First run two seconds after start, then every 40 seconds: resuming at 0 s gives runs
            // at 2 s, 42 s, 82 s and so on until onStop.
            rollTimer.schedule(autoRefreshTask, 2000, 40 * 1000);
        }
    }
    /**
     * Both references are cleared because a cancelled java.util.Timer cannot schedule again;
     * startAutoRefleshTask relies on null to build a new one.
     */
    private void stopAutoRefleshTask() {
        if(rollTimer !=null) {
            if(autoRefreshTask !=null) {
                autoRefreshTask.cancel();
                autoRefreshTask =null;
            }
            rollTimer.cancel();
            rollTimer =null;
        }
    }
    /**
     * 数据更新和数据上传
     *
     * @param isUpLoad  是否上传
     * @param showError 是否显示错误信息
     */
    public void updateAndUploadData(boolean isUpLoad, boolean showError) {
        // Only uploading is implemented; with isUpLoad false the call does nothing, and showError
        // is passed on to DataSynchronizer.
        if (isUpLoad) {
            DataSynchronizer.upload(showError);
        }
    }
    /**
     * 检查当前是否有可用的Device来使用蓝牙连接
     */
    public void onFoundNewDevice(BleDevice device) {
        // Returns at once for a device that is already connected; otherwise a MAC equal to the
        // saved "DeviceMac" connects automatically, and any other device opens a dialog that lets
        // the user choose to connect.
        LogUtil.e("DeviceConnectService", "device33 = " + device);
        if (BleManager.getInstance().isConnected(device)) {
            LogUtil.e("蓝牙连接状态", "isConnected----" + BleManager.getInstance().isConnected(device));
            return;
        }else {
            String deviceMac = SharedPreferenceUtil.getString(EApplication.getInstance(), "DeviceMac", "");
            if (device.getMac().equals(deviceMac)) {//If the mac found is correct, automatically connect the mac device
                BlueToothManager.getInstance(this).connect(device, new BlueToothManager.DataListener() {
                    @Override
                    public void notyfy(byte[] date) {
                        // From API 23, each notification goes through notifyPermission, which asks
                        // for overlay permission before handing the bytes to doData; older
                        // versions pass them straight on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            notifyPermission(date);
                        } else {
                            BlueToothManager.getInstance(HomeNewActivity.this).doData(date);
                        }
                    }
                });
            } else {
                if (!isFinishing()) {
                    // Dismissed and cleared in onPause so it does not survive into the background.
                    mConnectDialog = DialogManager.getConnectDialog(this,device , new DialogManager.ConnectDialogListener() {
                        @Override
                        public void onConnect(Object object) {
                            //Call the connection if the user clicks the connection option
                            BlueToothManager.getInstance(HomeNewActivity.this).connect((BleDevice) object, new BlueToothManager.DataListener() {
                                @Override
                                public void notyfy(byte[] date) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        notifyPermission(date);
                                    } else {
                                        BlueToothManager.getInstance(HomeNewActivity.this).doData(date);
                                    }
                                }
                            });

                        }
                    });
                    mConnectDialog.show();
                }
            }
            LogUtil.e("蓝牙DeviceConnectService", "deviceDialog--finish22");
        }
    }

    private void notifyPermission(final byte[] date) {
        // The static flag allows one overlay request at a time; while a request is pending or the
        // screen is hidden, incoming packets are not passed to doData. The flag is cleared on
        // grant, on denial and in onPause.
        if (!BlueToothManager.isRequestPermissioning && !isNotVisibility) {
            BlueToothManager.isRequestPermissioning = true;
            AndPermission.with(this)
                    .overlay()
                    .rationale(new Rationale<Void>() {
                        @Override
                        public void showRationale(Context context, Void data, RequestExecutor executor) {
                            // The rationale dialog receives the executor, which continues or
                            // cancels the request; it is skipped if the activity is already
                            // destroyed.
                            if (!APPUtil.isDestroy(HomeNewActivity.this)) {
                                DialogManager.getOpenLimitDialog(HomeNewActivity.this, executor).show();
                            }
                        }
                    })
                    .onGranted(new Action<Void>() {
                        @Override
                        public void onAction(Void data) {
                            BlueToothManager.isRequestPermissioning = false;
                            BlueToothManager.getInstance(HomeNewActivity.this).doData(date);
                        }
                    })
                    .onDenied(new Action<Void>() {
                        @Override
                        public void onAction(Void data) {
                            BlueToothManager.isRequestPermissioning = false;
                        }
                    })
                    .start();
        }
    }


    private void getFaceDetectState() {
        HttpManager.post(AppNetConfig.GETFACEDETECTSTATE)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }
                    @Override
                    public void onSuccess(String s) {
                        // On error -1 only face_token is kept; it decides the route of the
                        // analysis click in onClick.
                        JsonReader reader = new JsonReader(new StringReader(s));
                        reader.setLenient(true);
                        JsonParser parser = new JsonParser();
                        JsonObject data = (JsonObject) parser.parse(reader);
                        // -1表示正常获取
                        String error = data.get("error").getAsString(); // 获取错误码
                        if ("-1".equals(error)) { // 请求结果
                            String status = data.get("data").getAsString();
                            faceToken = data.get("face_token").getAsString();
                        }
                    }
                });
    }

    /**
     * 网络请求获取报告数据
     */
    private void getReportDate() {
        // On the first open of a day, one screen-open event is recorded if the local model still
        // shows zero opens.
        DataModel dataModel = new DataModel();
        if (todayFirstOpen && dataModel.openTimes == 0) {
            DataCollector.collectScreenOpen();
        }
        HttpParams httpParams = new HttpParams();
        String v = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();
        // Spaces are removed from the client string here only, e.g. "Android:Model X;…" becomes
        // "Android:ModelX;…".
        v = v.replaceAll(" ", "");
        httpParams.put("summary", "1");
        httpParams.put("v", v);
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        httpParams.put("eyetimes", dataModel.currentEyeUseTime + "");
        PostRequest postRequest = HttpManager.post(AppNetConfig.getV3DayreReportNew).params(httpParams);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    JsonReader reader = new JsonReader(new StringReader(s));
                    reader.setLenient(true);
                    Gson gson = new Gson();
                    DayReportModel model = gson.fromJson(reader, DayReportModel.class);
                    if (model != null) {
                        // -1表示正常获取
                        String error = model.getError(); // 获取错误码
                        if ("-1".equals(error)) {
                            // 获取成功
                            SharedPreferenceUtil.putFloat(HomeNewActivity.this, "Indicial", Float.valueOf(model.getData().getIndicial()));
                            SharedPreferenceUtil.putInt(HomeNewActivity.this, "Basecares", Integer.parseInt(model.getData().getBasecares()));
                            updateDayReportView(model);
                        }
                    }
                }
            }
        });
    }

    private void getNewTrainInfo() {
        GetRequest getRequest;
        // This host uses rtnCode "2000" for success rather than the error -1 convention of
        // AppNetConfig endpoints.
        getRequest = HttpManager.eyeGet("https://m.eyecare.example/wxaward/eye/index.php?r=eye/TrainList")
                .params("token", EApplication.getInstance().getUser_2().getToken());
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                NewTrainInfoModel trainInfoModel = new Gson().fromJson(s, NewTrainInfoModel.class);
                if ("2000".equals(trainInfoModel.getRtnCode())) {
                    mDataAdapter1.setTrainList(trainInfoModel.getRtnData().getTrainlist());
                    mDataAdapter2.setGameList(trainInfoModel.getRtnData().getGamelist());
                }
            }
        });
    }

    /**
     * 训练内容/活动数据
     */
    private void getTrainInfo() {
        // Reads followers and the cumulative login-day count; e.g. logindays = 12 shows the "第12天"
        // join text before the avatars are updated.
        PostRequest postRequest;
        postRequest = HttpManager.post(AppNetConfig.GETHOMETRAIN);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                Log.d("AAA", "gson ===" + gson);
                TrainModel trainModel = gson.fromJson(s, TrainModel.class);
                if ("-1".equals(trainModel.getError())) {
                    mFollowersIcon = trainModel.getData().getFollowers();
                    int logindays = trainModel.getData().getLogindays();//累积登录天数
                    mJoinText.setText("在Visora|视康护眼第" + logindays + "天");
                    updateFollowersIcon(mFollowersIcon);
                }
            }
        });
    }

    /**
     * Shows up to three follower avatars: each missing slot gets the empty-head image and is made
     * invisible, except that an empty list still shows the first slot with the placeholder; more
     * than three uses the first three.
     */
    private void updateFollowersIcon(List<String> list) {
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .error(R.drawable.ic_head_empty)
                .placeholder(R.drawable.ic_head_empty)
                .priority(Priority.HIGH);
        if (list.size() == 0) {
            upDateIcon(R.drawable.ic_head_empty, requestOptions, mUserIcon1);
            mUserIcon1.setVisibility(View.VISIBLE);
            mUserIcon2.setVisibility(View.INVISIBLE);
            mUserIcon3.setVisibility(View.INVISIBLE);
            upDateIcon(R.drawable.ic_head_empty, requestOptions, mUserIcon2);
            upDateIcon(R.drawable.ic_head_empty, requestOptions, mUserIcon3);
        } else if (list.size() == 1) {
            upDateIcon(list.get(0), requestOptions, mUserIcon1);
            mUserIcon1.setVisibility(View.VISIBLE);
            mUserIcon2.setVisibility(View.INVISIBLE);
            mUserIcon3.setVisibility(View.INVISIBLE);
            upDateIcon(R.drawable.ic_head_empty, requestOptions, mUserIcon2);
            upDateIcon(R.drawable.ic_head_empty, requestOptions, mUserIcon3);
        } else if (list.size() == 2) {
            upDateIcon(list.get(0), requestOptions, mUserIcon1);
            upDateIcon(list.get(1), requestOptions, mUserIcon2);
            mUserIcon1.setVisibility(View.VISIBLE);
            mUserIcon2.setVisibility(View.VISIBLE);
            mUserIcon3.setVisibility(View.INVISIBLE);
            upDateIcon(R.drawable.ic_head_empty, requestOptions, mUserIcon3);
        } else if (list.size() == 3) {
            mUserIcon1.setVisibility(View.VISIBLE);
            mUserIcon2.setVisibility(View.VISIBLE);
            mUserIcon3.setVisibility(View.VISIBLE);
            upDateIcon(list.get(0), requestOptions, mUserIcon1);
            upDateIcon(list.get(1), requestOptions, mUserIcon2);
            upDateIcon(list.get(2), requestOptions, mUserIcon3);
        } else {
            mUserIcon1.setVisibility(View.VISIBLE);
            mUserIcon2.setVisibility(View.VISIBLE);
            mUserIcon3.setVisibility(View.VISIBLE);
            upDateIcon(list.get(0), requestOptions, mUserIcon1);
            upDateIcon(list.get(1), requestOptions, mUserIcon2);
            upDateIcon(list.get(2), requestOptions, mUserIcon3);
        }
    }

    /**
     * Loads a drawable resource id; the String overload loads a URL, and both use the same Glide
     * options.
     */
    private void upDateIcon(int url, RequestOptions requestOptions, CircleImageView imageView) {
        GlideUtils.getInstance().glideLoad(this, url, imageView, requestOptions);
    }

    private void upDateIcon(String url, RequestOptions requestOptions, CircleImageView imageView) {
        GlideUtils.getInstance().glideLoad(this, url, imageView, requestOptions);
    }

    /**
     * Reloads the reward card; called on resume, on every timer tick, on pull-to-refresh and after
     * a completion report. Both outcomes stop the refresh spinner after two seconds.
     */
    private void dialogTip() {
        String v = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();
        PostRequest postRequest = HttpManager.post(AppNetConfig.DIALOG_TIP).params("v", v);
        postRequest.execute(new SimpleCallBack<DialogTipModal>() {
            @Override
            public void onError(ApiException e) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshRoot.setRefreshing(false);
                    }
                }, 2000);
            }

            @Override
            public void onSuccess(DialogTipModal dialogTipModal) {
                // The refresh time is saved as hours and minutes, e.g. "09:05", under ShuaxinTime
                // after each successful load.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");//显示的时间为时分
                Date date = new Date();
                String time = simpleDateFormat.format(date);
                mLeveMoney = dialogTipModal.getMoney() + "";
                mAllMoneys = dialogTipModal.getMoneys();
                mReward = dialogTipModal.getReward();
                upDateEyeCareCardView();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshRoot.setRefreshing(false);
                    }
                }, 2000);
                SharedPreferenceUtil.putString(HomeNewActivity.this, "ShuaxinTime", time);
            }
        });
    }

    private void getPartner() {
        PostRequest postRequest = HttpManager.post(AppNetConfig.GetPartnerURl);
        postRequest.execute(new SimpleCallBack<PartnerModel>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(PartnerModel partnerModel) {
                // Stores the partner model; the partner name is read but does not change any view
                // here.
                mPartnerModel = partnerModel;
                if (mPartnerModel != null) {
                    PartnerModel.InfoBean info = mPartnerModel.getInfo();
                    if (info != null) {
                        String partner = info.getName();
                        TextUtils.isEmpty(partner);
                    }
                }
            }
        });
    }

    /**
     * 获取活动信息
     */
    private void getAdInfo() {
        GetRequest getRequest = HttpManager.eyeGet("https://m.eyecare.example/wxaward/eye/index.php?r=eye/Activity")
                .params("token", EApplication.getInstance().getUser_2().getToken());
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                HomeADModel homeADModel = new Gson().fromJson(s, HomeADModel.class);
                if ("2000".equals(homeADModel.getRtnCode())) {
                    // The ad shows only when its state is 1; a URL containing ".gif" is loaded as
                    // an animated GIF, any other as a still image.
                    if (homeADModel.getRtnData().getState() == 1) {
                        mADImg.setVisibility(View.VISIBLE);
                        String imgurl = homeADModel.getRtnData().getImgurl();
                        adLink = homeADModel.getRtnData().getLink();
                        if (imgurl.contains(".gif")) {
                            GlideUtils.getInstance().glideLoadAsGif(HomeNewActivity.this,
                                    imgurl, mADImg);
                        } else {
                            GlideUtils.getInstance().glideLoad(HomeNewActivity.this,
                                    imgurl, mADImg);
                        }
                    }
                }
            }
        });
    }
    /**
     * 获取用户信息
     */
    public void getUserInfoOnly() {
        // On error -1, the data object is serialized back to JSON and passed to UserManager, which
        // updates the stored user.
        HttpManager.get(AppNetConfig.getUserInfo)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.d("reloginIM", "content = " + s);
                        if (!TextUtils.isEmpty(s)) {
                            JsonReader reader = new JsonReader(new StringReader(s));
                            reader.setLenient(true);
                            JsonParser parser = new JsonParser();
                            JsonObject data = (JsonObject) parser.parse(reader);
                            if (data != null) {
                                int code = data.get("error").getAsInt();
                                if (code == -1) {
                                    JsonObject perData = data.get("data").getAsJsonObject();
                                    Gson gson = new Gson();
                                    String userJson = gson.toJson(perData);
                                    UserManager.build(EApplication.getInstance()).loginSuccessUpdateUser(userJson);
                                }
                            }

                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        // The location label is set only when EApplication.ADDRESSTYPE is 2.
        LogUtil.e("首页展示时间", "onStart开始" + System.currentTimeMillis());
        super.onStart();
        LogUtil.e("首页展示时间", "onStart走完" + System.currentTimeMillis());
        LogUtil.e("lifecycle","开始方法这是执行了几次-------------------");
        initLocation();
        if(EApplication.ADDRESSTYPE==2){
            tvLocation.setText(EApplication.LOCATION);
        }

    }

    /**
     * 获取未读消息总数
     */
    public static void getTotalUnreadCountAndUpdateViews() {
        // Passes the IM conversation kit's current unread total to
        // resetTotalUnreadCountAndUpdateViews.
        resetTotalUnreadCountAndUpdateViews(ConversationManagerKit.getInstance().getUnreadTotal());
    }


    public static void resetTotalUnreadCountAndUpdateViews(int totalUnreadCount) {
    }

    @Override
    protected void onResume() {
        LogUtil.e("首页展示时间", "onStart开始" + System.currentTimeMillis());
        super.onResume();
        getTotalUnreadCountAndUpdateViews();
        isNotVisibility = false;
        initBluetooth();
        dialogTip();
        startAutoRefleshTask();
        LogUtil.e("首页展示时间", "onStart走完" + System.currentTimeMillis());
        checkIfHadAShowLiving();
    }

    @Override
    protected void onPause() {
        // Clearing the static request flag stops a permission request interrupted by pausing from
        // blocking later ones; scanning stops and any connect dialog is closed.
        super.onPause();
        isNotVisibility = true;
        BlueToothManager.isRequestPermissioning = false;
        BlueToothManager.getInstance(getApplication()).stopScan();
        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            mConnectDialog.dismiss();
            mConnectDialog = null;
        }
        LogUtil.e("首页展示时间", "onStart走完" + System.currentTimeMillis());
    }

    @Override
    protected void onStop()
    {
        // Stops the refresh timer started in onResume and records that the first run is over.
        super.onStop();
        stopAutoRefleshTask();
        SharedPreferenceUtil.putBoolean(this, "isFirstTime", false);
        LogUtil.e("首页展示时间", "onStop走完" + System.currentTimeMillis());
        LogUtil.e("lifecycle", "停止方法走了几次----------------------");
    }

    public void registerMessageReceiver() {
    }

    /**
     * Has no parameters, so it is a different method from Context.unregisterReceiver; clearing the
     * field makes a second call do nothing.
     */
    private void unregisterReceiver() {
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
    }
    @Override
    protected void onDestroy() {
        // Closes time zones 0 and 8, uploads the remaining data without error messages, removes
        // the Bluetooth receiver and unregisters from EventBus.
        super.onDestroy();
        TimeZoneManager.endTimeZone(0);
        TimeZoneManager.endTimeZone(8);
        DataSynchronizer.upload(false);
        EApplication.isMainActivityVisiable = false;
        unregisterReceiver();
        EventBus.getDefault().unregister(this);
        LogUtil.e("endTimeTest", "home的destroy走了");
        LogUtil.e("首页展示时间", "onDestroy走完" + System.currentTimeMillis());

    }

    private void observeDeviceState(boolean isObserve) {

    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen; it sends the user to the launcher. With notifications
        // off, the first back press each day shows the enable-notifications dialog, tracked with a
        // key of "isFirstTime" plus the day in yyyy-MM-dd form.
        if (!NotificationsUtils.isNotificationEnable(this)) {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            String time = sdf.format(date);
            boolean isFirstTime=SharedPreferenceUtil.getBoolean(this, "isFirstTime"+time, true);
            if(isFirstTime) {
                DialogManager.openNotifyDialog(this).show();
                SharedPreferenceUtil.putBoolean(this, "isFirstTime" + time, false);
            }else {
                toHomeSystem();
            }
        } else {
            toHomeSystem();
        }
    }

    private void toHomeSystem() {
        // ACTION_MAIN with CATEGORY_HOME opens the launcher and leaves this task in the
        // background.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode==RESULT_OK) {
            //扫描二维码/条码回传
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() != null) {
                    //解析扫描结果
                    String qrContent = result.getContents();
                    if (!TextUtils.isEmpty(qrContent) && isTrustedHost(qrContent)) {  //判断一次域名，然后进入内部h5界面
                        Intent intent = new Intent();
                        intent.setClass(this, WebPageShell.class);
                        intent.putExtra("url", qrContent);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(qrContent) && qrContent.contains("www.") && WebPageShellHomePage.isApiHostUrl(qrContent)) {
                        requestLoginPc(qrContent);
                    } else {
                        ToastUtil.show("不能识别的二维码");
                    }
                }
            }
        }
    }

    private boolean isTrustedHost(String url) {
        // Compares only the parsed host, case-insensitively; text without a scheme parses with a
        // null host and returns false.
        String host = Uri.parse(url).getHost();
        return "m.eyecare.example".equalsIgnoreCase(host) || "m.visioncare.example".equalsIgnoreCase(host);
    }

    private void requestLoginPc(String qrContent) {
        // Posts the current token to the scanned URL itself and shows the reply's msg whatever the
        // error code; without a token it tells the user to log in again.
        if (EApplication.getInstance().getUser_2() != null && EApplication.getInstance().getUser_2().getToken() != null) {
            final HttpParams params = new HttpParams();
            params.put("token", EApplication.getInstance().getUser_2().getToken());
            PostRequest request = HttpManager.post(qrContent).params(params);
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {

                }

                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String error = jsonObject.getString("error");
                        if ("-1".equals(error)) {
                            ToastUtil.show(jsonObject.getString("msg"));
                        } else {
                            ToastUtil.show(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ToastUtil.showLong("二维码已过期或当前账号异常，请重新登录后再试");
        }
    }


    @Override
    public void onRefresh() {
        LogUtil.e("onRefresh");
        // With no network, the spinner is stopped after two seconds along with an error toast;
        // otherwise user info, local counts and the reward card reload, and dialogTip stops the
        // spinner.
        String shuxinTime = SharedPreferenceUtil.getString(this, "ShuaxinTime", "");
        if (!NetConnectTools.isNetworkAvailable(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                    mSwipeRefreshRoot.setRefreshing(false);
                }
            }, 2000);
            return;
        }
        getUserInfoOnly();
        initData();
        dialogTip();

    }

    private void initMorePop(){
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_home_more_pop, null, false);
        inflate.setFocusableInTouchMode(true);
        RelativeLayout container = (RelativeLayout) inflate.findViewById(R.id.container);
        TextView tvHomeFloatScan = (TextView) inflate.findViewById(R.id.tv_home_float_scan);
        popWindowMore = new PopupWindow(this);
        popWindowMore.setContentView(inflate);
        // The popup spans the full width and wraps its content height below the toolbar.
        popWindowMore.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // or the back key dismiss the popup.
        popWindowMore.setBackgroundDrawable(new BitmapDrawable());
        popWindowMore.setOutsideTouchable(true);
        popWindowMore.setFocusable(true);

        //restore the background alpha when the popup is dismissed
        popWindowMore.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Every dismissal restores the host MainActivity's alpha that showMorePop lowered.
            @Override
            public void onDismiss() {
                ((MainActivity) getParent()).backgroundAlpha(1f);
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowMore.dismiss();
            }
        });
        // The scan item starts the same camera-permission flow as the scan button and then closes
        // the popup.
        tvHomeFloatScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertPermission("为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机权限！");
                popWindowMore.dismiss();
            }
        });
    }

    private void verifyDoctor() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        PostRequest request = HttpManager.post(AppNetConfig.gzkjBaseUrl +
                "getDoctorStatus.php").params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String error = jsonObject.getString("error");
                    // On error -1, data "1" opens the doctor's live home page; any other value is
                    // stored and opens the certification dialog.
                    if ("-1".equals(error)) {
                        String data = jsonObject.getString("data");
                        if (!"1".equals(data)) {
                            doctorVerifyStatus = jsonObject.getString("data");
                            showAuthDialog();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(HomeNewActivity.this, WebPageShell.class);
                            intent.putExtra("url", WebConstant.doctorLiveshowHome);
                            intent.putExtra("doctor_live", "我的直播");
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showAuthDialog() {
        if (!isFinishing()) {
             authDialog = DialogManager.doctorAuthentication(HomeNewActivity.this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    // Maps the stored status to a screen: "-1" the certification intro, "0" the
                    // certificate form, "2" the failure page; other values do nothing.
                    if (doctorVerifyStatus != null) {
                        if ("-1".equals(doctorVerifyStatus)) {
                            startActivity(new Intent(HomeNewActivity.this, CertificationKnowActivity.class));
                        } else if ("0".equals(doctorVerifyStatus)) {
                            startActivity(new Intent(HomeNewActivity.this, DoctorCertificateActivity.class));
                        } else if ("2".equals(doctorVerifyStatus)) {
                            startActivity(new Intent(HomeNewActivity.this, DoctorCertificateFailActivity.class));
                        }

                    }
                }

                @Override
                public void noClick() {
                }
            });
            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }

    /**
     * 首页弹窗提示AI问诊
     * 规则：当第一次来到首页的时候显示弹窗
     *
     */
    private void showWebAiInquiryDialog() {
        // The flag is written when the dialog is dismissed in any way, so the prompt appears on
        // each home creation only until it has been closed once; confirming opens the AI inquiry
        // page.
        boolean hasNotice = SharedPreferenceUtil.getBoolean(this, "aiInquiryNoticed", false);
        if (hasNotice) {
            return;
        }
        if (!isFinishing()) {
            authDialog = DialogManager.aiInquiryISeeDialog(HomeNewActivity.this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    WebPageShell.launch(HomeNewActivity.this, WebConstant.INTELLIGENTINQUIRY, null, null);
                }
            });
            authDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    SharedPreferenceUtil.putBoolean(HomeNewActivity.this, "aiInquiryNoticed", true);
                }
            });
             if (!authDialog.isShowing()) {
                 authDialog.show();
             }
        }
    }
    private static void showOkGlassReceivedToDoctor(String noticeId, String text) {
        // Shows once per notice id, keyed "tryDocCreateOKGlassesOrder" plus the id; the key is
        // written only after show succeeds, so a show that throws leaves the notice to appear
        // again.
        if(EApplication.runningActivity == null || SharedPreferenceUtil.getBoolean(EApplication.runningActivity,
                "tryDocCreateOKGlassesOrder"+noticeId,false)) { //没有可显示的页面或者这个弹窗已经显示过了
            return;
        }
        try {
            Dialog authDialog=DialogManager.generalISeeDialogNotice(EApplication.runningActivity, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            }, "OK镜验配提醒", text, "知道了");
            authDialog.show();
            SharedPreferenceUtil.putBoolean(EApplication.runningActivity,
                    "tryDocCreateOKGlassesOrder"+noticeId,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 展现评价框
     * @param fromUser
     */
    private static void showEvaluationDialog(String fromUser,final String orderId){
        // Needs a stored value under the order id key, a stored doctor id, a non-zero type and a
        // sender other than the current user; clearing docUid and type before showing makes a
        // repeated end message fail this check.
        if(EApplication.runningActivity != null ) {
             String orderIdShared=SharedPreferenceUtil.getString(EApplication.runningActivity,orderId,"");
             String doctorId=SharedPreferenceUtil.getString(EApplication.runningActivity,"docUid","");
             final int type=SharedPreferenceUtil.getInt(EApplication.runningActivity,"type",0);
               String name=ProfileManager.getInstance().getUserId();
                 if(orderIdShared!=null&&!"".equals(orderIdShared)&&doctorId!=null&&!"".equals(doctorId)&&type!=0&& !name.equals(fromUser)) {
                    try {
                        SharedPreferenceUtil.putString(EApplication.runningActivity,orderIdShared,"");
                        SharedPreferenceUtil.putString(EApplication.runningActivity,"docUid","");
                        SharedPreferenceUtil.putInt(EApplication.runningActivity,"type",0);
                        EvaluationDialog evaluationDialog = new EvaluationDialog(EApplication.runningActivity, orderIdShared);
                        evaluationDialog.setSaveCallBack(new EvaluationDialog.SavaStars() {
                            @Override
                            public void saveStar(Float star, String content) {
                                updateEvaluationPosition(star,content,orderIdShared,doctorId,type);
                            }
                        });
                        evaluationDialog.show();
                        // Posts "updateInquityTimes" so subscribers refresh the inquiry count once
                        // the evaluation dialog is open.
                        EventBusJMessageBean msgBean2=new EventBusJMessageBean();
                        msgBean2.setContentText("updateInquityTimes");
                        EventBus.getDefault().post(msgBean2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
    }

    /**
     * 医生评价
     * @param star
     */
    private static void updateEvaluationPosition(Float star, String content, String orderId, String doctorId, int type) {
        // Builds the comment with state "0" and the type and star as text, e.g. 4.5f becomes
        // "4.5", and thanks the user only when error is -1.
        EvaluationContentBean bean=new EvaluationContentBean();
        bean.setDoctorId(doctorId);
        bean.setOrderId(orderId);
        bean.setState("0");
        bean.setType(""+type);
        bean.setStar(star.toString());
        bean.setComment(content);
        PostRequest request = HttpManager.post(AppNetConfig.createDoctorComment).upJson(new Gson().toJson(bean));
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String data) {
                GeneralBean bean = new Gson().fromJson(data, GeneralBean.class);
                if (bean.getError() == -1) {
                    ToastUtil.show("感谢您的评价！");
                }
            }
        });
    }

    /**
     * 收到对方拒接视频通话的消息时，关闭TRTCVideoCallForWebActivity
     * @param msg
     */
    private static void closeTRTCVideoCallForWebActivity(MessageInfo msg) {
        if (EApplication.runningActivity != null) {
            String fromUser = msg.getFromUser();
            String name=ProfileManager.getInstance().getUserId();
            // Closes the call screen only when the reject message comes from the other party and
            // that screen is the one in front.
            if(!name.equals(fromUser)) { //非本人发过来的消息
                if(EApplication.runningActivity instanceof TRTCVideoCallForWebActivity ) {
                    ToastUtil.show("对方忙线中，请稍后再试");
                    EApplication.runningActivity.finish();
                }
            }

        }
    }

    /**
     * 显示开始问诊弹窗
     * @param msg
     */
    private static void showStartInquiryDialog(MessageInfo msg, String orderId) {
        if(EApplication.runningActivity !=null ) {
            String startInquiry=SharedPreferenceUtil.getString(EApplication.runningActivity,"startInquiry","");
            String name=ProfileManager.getInstance().getUserId();
            String fromuser=msg.getFromUser();
             // Acts only on the current user's own echoed start message and only while
             // "startInquiry" is set to something other than empty or "null"; clearing it makes
             // the dialog appear once per inquiry.
             if(startInquiry != null && !"".equals(startInquiry) && !"null".equals(startInquiry)) {
                 if(name.equals(fromuser)){
                    SharedPreferenceUtil.putString(EApplication.runningActivity,"startInquiry","");
                     try {
                         // The dialog is opened for the conversation's user id, then the order
                         // details are fetched if an order id came with the message.
                         String doctorUid = msg.getTimMessage().getUserID();
                         new StartInquiryDialog(EApplication.runningActivity, doctorUid).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                     if(orderId != null && !"".equals(orderId)){
                         getOrderDetail(orderId);
                     }
                 }

            }
        }
    }
    private static void getOrderDetail(final String orderId) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        GetRequest request = HttpManager.get(AppNetConfig.getOrderInformation).params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                PatientOrderBean patientOrderBean = new Gson().fromJson(s, PatientOrderBean.class);
                if ((patientOrderBean.getError() == -1)) {

                    PatientOrderBean.DataBean data = patientOrderBean.getData();
                    Integer type1 = data.getType();
                    // Only order types 7 and 8 send the patient summary to the doctor as a custom
                    // IM message; other types are dropped.
                    if(type1!=null && (type1 == 7 || type1 == 8)) {
                        String doctorId=data.getUsername_doc();
                        String patient_name = data.getPatient_name();
                        String sex = data.getSex();
                        String age = data.getAge();
                        String describe = data.getDescribe();
                        String time = data.getTime();
                        EventBusJMessageBean eventBusJMessageBean = new EventBusJMessageBean();
                        eventBusJMessageBean.setId(orderId);
                        // Summary joins name, sex and age with spaces and appends "岁", e.g. "name
                        // M 30岁".
                        eventBusJMessageBean.setInfoSummary(patient_name+" "+sex+" "+age+"岁");
                        eventBusJMessageBean.setInfoDetail(describe);
                        // A missing time is replaced by the current time in yyyy-MM-dd HH:mm;
                        // otherwise every ".0" is removed, e.g. "12:30:00.0" becomes "12:30:00".
                        if(time==null) {
                            time = TimeUtil.getDateAndTime("yyyy-MM-dd HH:mm");
                        } else {
                            time = time.replace(".0","");
                        }
                        eventBusJMessageBean.setInfoUpdateTime(time);
                        eventBusJMessageBean.setEyeType("patient_info");
                        MessageInfoUtil.sendC2CCustomMessage(doctorId ,new Gson().toJson(eventBusJMessageBean),new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onError(int i, String s) {


                            }

                            @Override
                            public void onSuccess(V2TIMMessage message) {


                            }

                            @Override
                            public void onProgress(int i) {


                            }
                        } ,true);
                    }
                }else {
                    ToastUtil.show(patientOrderBean.getMsg());
                }
            }
        });
    }
    private static void showStartLivingDialog(EventBusJMessageBean bean) {
        if (EApplication.runningActivity != null ) {
            // Skipped while a live camera or viewing screen is in front, and when the notice id
            // equals the value stored under "liveiddialog".
            if(!(EApplication.runningActivity instanceof LiveShowCameraingActivity || EApplication.runningActivity instanceof LiveShowScreeningActivity)) {
                String liveId=bean.getNoticeId();
                String thisDocId=SharedPreferenceUtil.getString(EApplication.runningActivity,"liveiddialog","");
                if(!thisDocId.equals(liveId)) {
                    try {
                        new StartLivingDialog(EApplication.runningActivity, liveId, bean.getMessage()).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    private void initLocation(){
    }

}
