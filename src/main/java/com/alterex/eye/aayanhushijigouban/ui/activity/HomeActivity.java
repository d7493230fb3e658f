/*
 * Runs the home screen of an eye-care app: it shows today's screen-use figures, a server day
 * report, a reward card and a paged list of consultation entries, and it drives a Bluetooth LE
 * device through BlueToothManager and fastble. Views are bound once in onCreate; data then arrives
 * from several independent HTTP calls, from a pull-down refresh, from a Timer that runs from
 * onResume until onStop, and from EventBus events about the device and its face dialog. The
 * isNotVisibility flag, set in onResume and onPause, decides whether dialogs, rescans and
 * permission requests may start. Paging shares mPage, mTotalPage and isLoading between
 * getWenZhenInfo, onScrollChanged and refreshHotArticle. The reward card's state, set by
 * upDateEyeCareCardView, decides where a tap on the seek bar thumb leads.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.AskListOldAdapter;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.BlueToothManager;
import com.alterex.eye.aayanhushijigouban.manager.DataAnalyer;
import com.alterex.eye.aayanhushijigouban.manager.DataCollector;
import com.alterex.eye.aayanhushijigouban.manager.DataSynchronizer;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.TimeZoneManager;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.DataModel;
import com.alterex.eye.aayanhushijigouban.model.DayReportModel;
import com.alterex.eye.aayanhushijigouban.model.DialogTipModal;
import com.alterex.eye.aayanhushijigouban.model.GameCountModel;
import com.alterex.eye.aayanhushijigouban.model.PartnerDbData;
import com.alterex.eye.aayanhushijigouban.model.PartnerModel;
import com.alterex.eye.aayanhushijigouban.model.WenZhenModel;
import com.alterex.eye.aayanhushijigouban.model.event.BlueToothEvent;
import com.alterex.eye.aayanhushijigouban.model.event.DeviceStateEvent;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.receiver.BluetoothReceiver;
import com.alterex.eye.aayanhushijigouban.ui.dialog.EveryDayTipDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.FinishTaskDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LinkingDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AnimatorUtil;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.HomeHelper;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.NotificationsUtils;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.ObservableScrollView;
import com.alterex.eye.aayanhushijigouban.view.PullDownElasticImp;
import com.alterex.eye.aayanhushijigouban.view.PullDownScrollView;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.HomeMoneySeekBar;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for view clicks, pull-down refresh, the open-Bluetooth dialog
 * (okClick/noClick) and scroll changes, so each of those callbacks below is wired to a view or
 * dialog created in this class.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, PullDownScrollView.RefreshListener, DialogManager.DialogListener, ObservableScrollView.ScrollViewListener {
    /**
     * Kept as a Double so millisecond totals divide into fractional hours; for example 5,400,000
     * ms / 3,600,000 gives 1.5.
     */
    private static final Double MILLIS_PER_HOUR = 60 * 60 * 1000d;
    private static final long TOTAL_TIME = 300 * 1000L + 5 * 1000L;
    /**
     * Sent as the pageSize parameter of every list request, so each page asks the server for 10
     * entries.
     */
    private static final int REQUEST_COUNT = 10;
    private static final int REQUEST_IGNORE_BATTERY_CODE = 1;
    /**
     * The two reward-card states read by the thumb click listener: SEEKBAR_GO opens
     * DeblockingActivity and SEEKBAR_SHARE opens ComplateShareActivity; the values only need to
     * differ.
     */
    private static final int SEEKBAR_GO = 17;
    private static final int SEEKBAR_SHARE = 273;
    /**
     * Background Timer and its task for the periodic refresh; both are created together and
     * cleared together by stopAutoRefleshTask, because a cancelled Timer cannot be scheduled
     * again.
     */
    private Timer rollTimer;
    private TimerTask autoRefreshTask;
    private PullDownScrollView mRefreshRoot;
    private ObservableScrollView mSvHome;
    private LinearLayout mLlTb;
    private TextView mHealthyNumTv;
    private TextView mStateTv;
    private TextView mPilaoTimeTv;
    private TextView mOpenPhoneCountTv;
    private TextView mUseEyeTimeTv;
    private RelativeLayout mLlEyeRank;
    private LinearLayout mLlEye;
    private LinearLayout mCareEyeChallengeLl;
    private LinearLayout mClosePhoneChallengeLl;
    private LinearLayout mEyeHealthyLL;
    private LinearLayout mNoNetLL;
    private CardView mHomeCardView;
    private TextView mShareBtn;
    private RecyclerView mHotArticleRc;
    private TextView mTvHomeConnect;
    private ImageView mTvHomeShare;
    private LinearLayout mIvHomeSetting;
    /**
     * 1-based page index sent as curPage; reset to 1 by refreshHotArticle and advanced by
     * onScrollChanged.
     */
    private int mPage = 1;
    private Typeface mTypeFace;
    private PartnerModel mPartnerModel;
    private BluetoothReceiver bluetoothReceiver;
    private Toolbar mTbActionbar;
    private Dialog openDialog;
    private Dialog mConnectDialog;
    private LinkingDialog linkingDialog;
    /**
     * True between onPause and onResume; while it is set, the face dialog is not shown,
     * disconnects do not restart scanning and no overlay permission request starts.
     */
    private boolean isNotVisibility = false;
    private DialogUtil dialogUtil;
    private LinearLayout mIndexLl;
    private TextView mRewardsTv;
    private TextView mCardTextTv;
    private HomeMoneySeekBar mMoneySeekbar;
    private TextView mRewardsGetTipTv;
    private TextView mCareEyePeopleTv;
    private TextView mClosePhonePeopleTv;
    private AskListOldAdapter mDataAdapter;
    /**
     * Page count reported by the last successful list response; scrolling to the bottom loads
     * another page only while mPage is below it.
     */
    private int mTotalPage;
    /**
     * Set while a list request is in flight so a pull-down refresh does not start a second one.
     */
    private boolean isLoading;
    private RelativeLayout mRlToolbar;
    private TextView mTvTopEyestate;
    private FinishTaskDialog mFinishTaskDialog;
    private EveryDayTipDialog mTipDialog;
    /**
     * Text form of the day's reward amount from the daily-tip response, shown in the card tip and
     * in the finished-task dialog; it stays null until dialogTip has succeeded once.
     */
    private String mLeveMoney;
    /**
     * Accumulated reward from the daily-tip response; any value above zero switches the card to
     * its share state.
     */
    private int mAllMoneys;
    /**
     * Read from preferences in onCreate and written as false in onStop, so the self-start screen
     * opens only until the activity has stopped once.
     */
    private boolean isFirstTime = true;
    /**
     * Reward value from the daily-tip response; zero selects the not-completed tip text on the
     * card.
     */
    private int mReward;
    private int mSeekBarState = SEEKBAR_GO;
    /**
     * Looping attention animation on the share icon, started in onResume and cancelled and
     * released in onPause.
     */
    private ObjectAnimator mAnimator;
    /**
     * Computed once in onCreate; getReportDate uses it to record a first screen-open when today's
     * open count is still zero.
     */
    private boolean todayFirstOpen;

    /**
     * Sets up the screen, then, only when HomeHelper.hasLogin() returns false, starts Bluetooth
     * handling, the background version check, the user-info request and the notification prompt.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("首页展示时间", "第一次" + System.currentTimeMillis());
        setContentView(R.layout.activity_home);
        // Registered before initView starts any request so events are received from the start;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        mFinishTaskDialog = new FinishTaskDialog(this);
        // Must be evaluated only once per launch, because isTodayFirstOpen overwrites the stored
        // date and a second call the same day would return false.
        todayFirstOpen = isTodayFirstOpen();
        // A true value (the default when nothing is stored yet) also opens SelfStartDialogActivity
        // on top of this screen.
        isFirstTime = SharedPreferenceUtil.getBoolean(this, "isFirstTime", true);

        if (isFirstTime) {
            startActivity(new Intent(this, SelfStartDialogActivity.class));
        }
        HomeHelper.getHelper(this).openBlueLightFilter();
        // Everything in this block depends on the negated hasLogin() result; when it returns true
        // the receiver stays unregistered and bluetoothReceiver stays null.
        if (!HomeHelper.getHelper(this).hasLogin()) {
            // 记录是否登录
            SharedPreferences sp = getSharedPreferences("islogin_eyenurse", MODE_PRIVATE);
            // Writes the login marker into its own preference file "islogin_eyenurse", separate
            // from the SharedPreferenceUtil values used elsewhere.
            sp.edit().putBoolean("login", true).apply();
            openBlueTooth();
            observeDeviceState(false);
            registerMessageReceiver();
            // The update check is skipped when EApplication.isMenDian is set; when this activity
            // is embedded in a parent activity the check is given the parent as its Context.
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

            // The notification prompt is shown straight away; it does not wait for the version
            // check or the user-info request.
            if (!NotificationsUtils.isNotificationEnable(this)) {
                DialogManager.openNotifyDialog(this).show();
            }
        }
    }

    /**
     * 判断今天是不是第一次打开app
     */
    private boolean isTodayFirstOpen() {
        // Reads the stored "openDate", defaulting to today so the very first launch counts as not
        // first-today, then overwrites it with today; returns true only when the stored date
        // differs from today.
        String today = TimeUtil.getDate();
        String openDate = SharedPreferenceUtil.getString(EApplication.getContext(), "openDate", today);
        SharedPreferenceUtil.putString(EApplication.getContext(), "openDate", today);
        return !today.equals(openDate);
    }


    /**
     * Binds every view, applies the bundled condensed font to the four numeric labels, wires
     * listeners and the list adapter, and ends by requesting page 1 of the list.
     */
    private void initView() {
        dialogUtil = new DialogUtil(this);
        // Loaded from the APK assets; if the asset were missing, Typeface.createFromAsset would
        // throw and onCreate would fail.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");
        mHealthyNumTv = (TextView) findViewById(R.id.healthy_num_tv);
        mStateTv = (TextView) findViewById(R.id.state_tv);


        mPilaoTimeTv = (TextView) findViewById(R.id.pilao_time_tv);
        mOpenPhoneCountTv = (TextView) findViewById(R.id.open_phone_count_tv);
        mUseEyeTimeTv = (TextView) findViewById(R.id.use_eye_time_tv);
        mLlEyeRank = (RelativeLayout) findViewById(R.id.ll_eye_rank);
        mLlEye = (LinearLayout) findViewById(R.id.ll_eye);
        mIndexLl = (LinearLayout) findViewById(R.id.index_ll);
        mRewardsTv = (TextView) findViewById(R.id.rewards_tv);
        mCardTextTv = (TextView) findViewById(R.id.card_text_tv);
        mMoneySeekbar = (HomeMoneySeekBar) findViewById(R.id.money_seekbar);
        mRewardsGetTipTv = (TextView) findViewById(R.id.rewards_get_tip_tv);
        mCareEyePeopleTv = (TextView) findViewById(R.id.care_eye_people_tv);
        mCareEyeChallengeLl = (LinearLayout) findViewById(R.id.care_eye_challenge_ll);
        mClosePhonePeopleTv = (TextView) findViewById(R.id.close_phone_people_tv);
        mClosePhoneChallengeLl = (LinearLayout) findViewById(R.id.close_phone_challenge_ll);
        mHotArticleRc = (RecyclerView) findViewById(R.id.hot_article_rc);

        mSvHome = (ObservableScrollView) findViewById(R.id.sv_home);
        mRefreshRoot = (PullDownScrollView) findViewById(R.id.refresh_root);
        mIvHomeSetting = (LinearLayout) findViewById(R.id.iv_home_setting);
        mTvHomeConnect = (TextView) findViewById(R.id.tv_home_connect);
        mTvHomeShare = (ImageView) findViewById(R.id.tv_home_share);
        mShareBtn = (TextView) findViewById(R.id.share_btn);
        mRlToolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        mTvTopEyestate = (TextView) findViewById(R.id.tv_top_eyestate);
        mLlTb = (LinearLayout) findViewById(R.id.ll_tb);
        mNoNetLL = (LinearLayout) findViewById(R.id.no_net_ll);
        mEyeHealthyLL = (LinearLayout) findViewById(R.id.eye_healthy_ll);
        mTbActionbar = (Toolbar) findViewById(R.id.tb_actionbar);
        mHomeCardView = (CardView) findViewById(R.id.home_card_view);
        setOnClick();

        mHealthyNumTv.setTypeface(mTypeFace);
        mPilaoTimeTv.setTypeface(mTypeFace);
        mOpenPhoneCountTv.setTypeface(mTypeFace);
        mUseEyeTimeTv.setTypeface(mTypeFace);
        // The scroll listener is what drives paging, since the RecyclerView itself does not
        // scroll.
        mSvHome.setScrollViewListener(this);
        mRefreshRoot.setRefreshListener(this);
        mRefreshRoot.setPullDownElastic(new PullDownElasticImp(this));
        mTipDialog = new EveryDayTipDialog(this);

        initRecyclerView();
        // First list load with isRefresh true, so the response replaces the adapter's empty list.
        getWenZhenInfo(true);
    }

    /**
     * Fills the three local statistics; each millisecond total is divided by MILLIS_PER_HOUR and
     * passed through NumUtils.oneAfterPoint before "h" is appended, so 5,400,000 ms becomes 1.5
     * and is shown as "1.5h".
     */
    private void initData() {
        mOpenPhoneCountTv.setText(TimeZoneManager.getScreenOpenTimes() + "");
        // 毫秒换算成小时
        double totalTime = NumUtils.oneAfterPoint(DataAnalyer.getTodayScreenUseTotalTime() / MILLIS_PER_HOUR);
        mUseEyeTimeTv.setText(totalTime + "h");

        double totalTiredTime = NumUtils.oneAfterPoint(DataAnalyer.getTodayTiredTotalTime() / MILLIS_PER_HOUR);
        mPilaoTimeTv.setText(totalTiredTime + "h");
    }

    /**
     * Sets up the list inside the outer scroll view with an empty adapter that later list
     * responses fill.
     */
    private void initRecyclerView() {
        //Item的改变
        mHotArticleRc.setHasFixedSize(true);
        // Nested scrolling is off so the outer ObservableScrollView does all the scrolling and its
        // bottom-reached check in onScrollChanged triggers the next page.
        mHotArticleRc.setNestedScrollingEnabled(false);
        // A zero change duration makes item updates redraw in place instead of cross-fading.
        mHotArticleRc.getItemAnimator().setChangeDuration(0);
        mDataAdapter = new AskListOldAdapter(this, new java.util.ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mHotArticleRc.setLayoutManager(layoutManager);
        mHotArticleRc.setAdapter(mDataAdapter);

    }

    /**
     * Rebuilds the reward card from mAllMoneys, mReward and mLeveMoney and records the thumb
     * state; called after dialogTip and getUserInfoOnly succeed.
     */
    private void upDateEyeCareCardView() {
        // The current thumb bounds are captured first so the replacement drawable is given the
        // same rectangle and the thumb keeps its size and position.
        Rect rect = mMoneySeekbar.getThumb().getBounds();

        // With a positive total the card shows "+total" and enters the share state; mReward of 0
        // picks the not-completed tip, otherwise the tip is formatted with mLeveMoney.
        if (mAllMoneys > 0) { //有钱
            if (mReward == 0) {
                mRewardsGetTipTv.setText(EApplication.getStringRes(R.string.no_complate_tip));
            } else {
                mRewardsGetTipTv.setText(EApplication.getStringRes(R.string.care_over_tip, mLeveMoney));
            }
            mSeekBarState = SEEKBAR_SHARE;
            mRewardsTv.setText("+" + mAllMoneys);
            mRewardsTv.setTextColor(EApplication.getColorRes(R.color.circl_path_color));
            mCardTextTv.setText("累积获得积分奖励");
            Drawable mDrawable;
            if (EApplication.getInstance().getUser_2().getSex() == 0) {
                mDrawable = getResources().getDrawable(R.drawable.add);
            } else {
                mDrawable = getResources().getDrawable(R.drawable.add);
            }
            mDrawable.setBounds(rect);
            mMoneySeekbar.setThumb(mDrawable);
        } else { //没钱
            // With no accumulated reward the card shows a fixed "+50" headline and the thumb leads
            // to DeblockingActivity.
            mSeekBarState = SEEKBAR_GO;
            mRewardsTv.setText("+50");
            mCardTextTv.setText("全民护眼工程，单日最高奖励");
            Drawable mDrawable;
            if (EApplication.getInstance().getUser_2().getSex() == 0) {
                mDrawable = getResources().getDrawable(R.drawable.add);
            } else {
                mDrawable = getResources().getDrawable(R.drawable.add);
            }
            mDrawable.setBounds(rect);
            mMoneySeekbar.setThumb(mDrawable);
        }
    }

    /**
     * Shows the day's total score; when waits is non-zero the status reads the waiting-count
     * string, otherwise it reads the warning-count string. For example waits 2 shows the first
     * string with 2, while waits 0 and warns 3 shows the second with 3.
     */
    private void updateDayReportView(DayReportModel model) {
        String score = model.getData().getSum() + "";
        mHealthyNumTv.setText(score);
        if (model.getData().getWaits() != 0) {
            mStateTv.setText(EApplication.getStringRes(R.string.dai_jian_ce, model.getData().getWaits()));
        } else {
            mStateTv.setText(EApplication.getStringRes(R.string.yi_chang, model.getData().getWarns()));
        }
    }

    /**
     * Routes the listed views to onClick; the seek bar thumb gets its own listener because its
     * target depends on mSeekBarState.
     */
    private void setOnClick() {
        mIvHomeSetting.setOnClickListener(this);
        mTvHomeConnect.setOnClickListener(this);

        mTvHomeShare.setOnClickListener(this);
        mCareEyeChallengeLl.setOnClickListener(this);
        mClosePhoneChallengeLl.setOnClickListener(this);
        mEyeHealthyLL.setOnClickListener(this);
        mHomeCardView.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);

        mMoneySeekbar.setOnClickThumbListener(new HomeMoneySeekBar.OnClickThumbListener() {
            @Override
            public void onClickThumb() {
                // The two states are distinct constants, so at most one of the two activities
                // starts per tap.
                if (mSeekBarState == SEEKBAR_GO) {
                    startActivity(new Intent(HomeActivity.this, DeblockingActivity.class));
                }
                if (mSeekBarState == SEEKBAR_SHARE) {
                    Intent intent = new Intent(HomeActivity.this, ComplateShareActivity.class);
                    startActivity(intent);
                }
                LogUtil.e("SeekBar的Thum被点击了");
            }
        });
    }


    /**
     * Dispatches by view id; ids not listed fall to the default branch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_setting:
                startActivity(new Intent(this, HomeSettingActivity.class));
                // Replaces the default window transition with the app's alpha fade for the
                // settings screen.
                overridePendingTransition(R.anim.anim_alpha_enter, R.anim.anim_alpha_exit);
                break;

            case R.id.tv_home_share:
                startActivity(new Intent(this, SignInActive.class));
                break;
            case R.id.care_eye_challenge_ll:
                Intent intent = new Intent();
                intent.setClass(this, WebPageShell.class);
                intent.putExtra("url", "https://m.app-host.example/wxaward/eye/index.php?r=eye/fileindex");
                startActivity(intent);
                break;

            case R.id.close_phone_challenge_ll:
                Intent intent1 = new Intent(this, CareAboutActivity.class);
                // careType 0 is passed to CareAboutActivity as an int extra.
                intent1.putExtra("careType", 0);
                startActivity(intent1);
                break;
            case R.id.eye_healthy_ll:
                LocalIndexActivity2.launch(this);
                break;
            case R.id.share_btn:
                Intent intent2 = new Intent();
                intent2.setClass(this, RankActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_home_connect:
                Intent intent3 = new Intent(this, WebPageShell.class);
                intent3.putExtra("url", "https://m.app-host.example/wxaward/eye/index.php?r=eye/Instructions");
                startActivity(intent3);
                break;
            case R.id.home_card_view:
                startActivity(new Intent(this, HomeNewActivity.class));
                break;
            default:
                break;
        }
    }

    private void goSignActivity() {
        DataModel mData = new DataModel();
        int maxTime = (int) (TimeZoneManager.getTodayMaxTime() / 1000L / 60L);
        int mTotalTime = (int) (mData.totalEyeUseTime / 1000L / 60L);

        if (mTotalTime < maxTime) {
            mTotalTime = maxTime;
        }

        Intent intent = new Intent(this, SignInActive.class);
        intent.putExtra("totalTime", mTotalTime);
        intent.putExtra("maxTime", maxTime);
        intent.putExtra("screenOpenTimes", mData.openTimes);
        intent.putExtra("TopText", EApplication.getStringRes(R.string.share_get_1_text));
        startActivity(intent);
    }

    /**
     * Registers the adapter-state receiver (released in onDestroy) and, if Bluetooth is off and
     * the activity is not finishing, shows the open-Bluetooth dialog whose OK button reaches
     * okClick; if Bluetooth is on, starts cyclic scanning for the saved device.
     */
    private void openBlueTooth() {
        bluetoothReceiver = new BluetoothReceiver();
        registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        if (!BleManager.getInstance().isBlueEnable()) {
            if (!isFinishing()) {
                //蓝牙未开启
                openDialog = DialogManager.getOpenBleDialog(HomeActivity.this, this);
                if (!openDialog.isShowing()) {
                    openDialog.show();
                }
            }
        } else {
            //如果没有连接，重新扫描
            BlueToothManager.getInstance(getApplication()).cycleScan();
        }
    }

    /**
     * 下拉刷新监听的Listener
     */
    @Override
    public void onRefresh(PullDownScrollView scrollView) {
        // The last successful list time stored by getWenZhenInfo under "ShuaxinTime" is read up
        // front so the offline branch can show it.
        LogUtil.e("onRefresh");
        String ShuaxinTime = SharedPreferenceUtil.getString(this, "ShuaxinTime", "");
        // Offline, the header is held for 2 seconds, then a toast is shown and the refresh is
        // finished with either the generic text (no time stored yet) or the stored time.
        if (!NetConnectTools.isNetworkAvailable(HomeActivity.this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                    if (ShuaxinTime.equals("")) {
                        mRefreshRoot.finishRefresh(EApplication.getStringRes(R.string.update_final));
                    } else {
                        mRefreshRoot.finishRefresh(EApplication.getStringRes(R.string.today_final_update_data, ShuaxinTime));
                    }
                }
            }, 2000);
        } else {
            // Online, six loaders run without waiting for one another; the pull-down header is
            // finished only by the list request's callbacks, so if a list load is already running,
            // that load's completion ends the refresh.
            refreshHotArticle();
            getUserInfoOnly();
            getReportDate();
            initData();
            getGameCount();
            dialogTip();
        }
    }

    /**
     * Loads the next page when the outer scroll view reaches the bottom: diff is content height
     * minus viewport height, e.g. 3000 − 1800 = 1200, so the check matches when y reaches exactly
     * 1200.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // 滚动到底部时加载下一页
        View view = scrollView.getChildAt(0);
        int diff = (view.getMeasuredHeight() - scrollView.getMeasuredHeight());
        if (y == diff) {
            // With mTotalPage 3 the pages 2 and 3 are requested on successive bottom hits; once
            // mPage equals 3, nothing more is requested.
            if (mPage < mTotalPage) {
                mPage++;
                getWenZhenInfo(false);
            }
        }
    }

    @Override
    public void noClick() {

    }

    /**
     * OK on the open-Bluetooth dialog sends the user to the system Bluetooth settings rather than
     * turning the adapter on directly.
     */
    @Override
    public void okClick() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        switch (event) {
            case EYE_SHARE_MONEY_BY_WX:
                // After a 4-second delay the share task is reported with checkFinsh(1).
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkFinsh(1);
                    }
                }, 4 * 1000);
                break;
        }
    }

    /**
     * The "HideUploadSuccess" string reports the eye-protection task with checkFinsh(0).
     */
    @Subscribe
    public void onEventMainThread(String event) {
        if (event.equals("HideUploadSuccess")) {
            checkFinsh(0);
        }
    }

    // 连接状态的改变
    @Subscribe
    public void onEventMainThread(BlueToothEvent event) {
        // The linking dialog is created on first use and reused for every later event, so hideFace
        // can rely on it existing after it routes an event here.
        if (linkingDialog == null) {
            linkingDialog = LinkingDialog.build(this);
        }
        // The visibility is read once before the switch, so each branch acts on the state the
        // dialog had when the event arrived.
        boolean isShowing = linkingDialog.isShowing();
        String type = event.getType();

        switch (type) {
            // The face dialog is shown only when it is hidden and the activity is visible; a show
            // event while paused is dropped.
            case "com.alterex.face.show":
                if (!isShowing && !isNotVisibility) {
                    linkingDialog.show();
                    LogUtil.e("接受到A信号,开始展示人脸", "---" + System.currentTimeMillis());
                }
                break;
            case "com.alterex.face.hide":
                // A hide event does nothing unless the dialog is showing, so repeated hide events
                // do not upload or report twice.
                if (isShowing) {
                    linkingDialog.dismiss();
                    LogUtil.e("接受到B信号,隐藏人脸", "---" + System.currentTimeMillis());
                    updateUserActionTime();
                    // Uploads in waiter mode, then reports the eye-protection task 3 seconds
                    // later.
                    updateAndUploadData(true, true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkFinsh(0);
                        }
                    }, 3 * 1000);
                }
                break;
            case "com.alterex.face.batt":
                String battLeve = event.getData();
                // A missing or empty battery value is treated as "0"; a non-numeric value makes
                // Integer.parseInt throw.
                if (TextUtils.isEmpty(battLeve)) {
                    battLeve = "0";
                }
                linkingDialog.fixBatt(Integer.parseInt(battLeve));
                break;
        }
    }

    // 设备状态的改变
    @Subscribe
    public void onEventMainThread(DeviceStateEvent event) {
        // Device events from the Bluetooth layer update the connect label and, on discovery, hand
        // the device to onFoundNewDevice.
        switch (event) {
            // On disconnect the face dialog is closed, the label shows the partner name or the
            // disconnected text, and scanning restarts only while the activity is visible.
            case DISCONNECTED:
                LogUtil.e("bluetooth disconnected.");
                hideFace();
                observeDeviceState(false);
                if (!isNotVisibility) {
                    BlueToothManager.getInstance(getApplication()).cycleScan();
                }
                break;
            case CONNECTED:
                observeDeviceState(true);
                break;
            // A discovery event without a device is logged and ignored.
            case DEVICE_FOUNED:
                LogUtil.e("蓝牙DeviceConnectService", "new bluetooth device found");
                BleDevice tMCData = event.getDevice();
                LogUtil.e("蓝牙DeviceConnectService", "device = " + tMCData);
                if (tMCData != null) {
                    LogUtil.e("蓝牙DeviceConnectService", "device22 = " + tMCData);
                    onFoundNewDevice(tMCData);
                }
                break;
            case DOCONNECT:
                LogUtil.e("bluetooth start connecting...");
                break;
        }
    }

    /**
     * 完成任务
     *
     * @param type 0是保护眼睛,转发成功 1是分享成功
     */
    private void checkFinsh(int type) {
        // 完成任务的网络请求
        String migc = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();
        // Reports a task to REWARD_MONEY with a "v" value of the form
        // Android:model;release;versionName. Type 0 also sends schedule=1 and the token, type 1
        // sends the token, and any other type sends only "v".
        HttpParams params = new HttpParams();
        params.put("v", migc);

        if (type == 0) {
            params.put("schedule", "1");
            params.put("token", EApplication.getInstance().getUser_2().getToken());
        } else if (type == 1) {
            params.put("token", EApplication.getInstance().getUser_2().getToken());
        }
        HttpManager
                .post(AppNetConfig.REWARD_MONEY)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    // Only the share task (type 1) reacts to a network error: a dialog offers to
                    // retry, and each confirm calls checkFinsh(1) again, so retries repeat until
                    // one succeeds or the user leaves the dialog.
                    @Override
                    public void onError(ApiException e) {
                        if (type == 1) {
                            if (!isFinishing()) {
                                Dialog mErroDialog = DialogManager.ErrorTaskDialog(HomeActivity.this, new DialogManager.ErrorTaskListener() {
                                    @Override
                                    public void onConfim() {
                                        checkFinsh(1);
                                    }
                                });
                                mErroDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The body is parsed leniently as a JsonObject; a body that is not a JSON
                        // object makes the cast throw, and a missing "error" field makes
                        // get("error") return null and the next call throw.
                        if (!TextUtils.isEmpty(s)) {
                            LogUtil.e(s);
                            JsonReader jsonReader = new JsonReader(new StringReader(s));
                            jsonReader.setLenient(true);
                            JsonObject object = (JsonObject) new JsonParser().parse(jsonReader);
                            if (object != null) {
                                String error = object.get("error").getAsString(); // -1 完成
                                if ("-1".equals(error)) {
                                    // For the share task a "-1" result notifies TREATMENT_WATCH
                                    // and reloads the daily tip so the reward card updates.
                                    if (type != 0) {
                                        //  走到这里说明是转发成功或失败的过程
                                        finishServer();
                                        dialogTip();
                                    } else {
                                        //  走在这里说明是保护眼睛
                                        JsonObject data = object.get("data").getAsJsonObject();
                                        String finish = data.get("finish").getAsString(); // 0是未完成, 1 是完成
                                        String reward = data.get("reward").getAsString();
                                        // For the eye task only a reward of "0" is acted on:
                                        // finish "0" triggers another, non-waiter upload, and
                                        // finish "1" shows the finished-task dialog with the
                                        // current mLeveMoney unless the activity is finishing.
                                        if ("0".equals(reward)) {
                                            if ("0".equals(finish)) {
                                                // 自动上传数据
                                                updateAndUploadData(true, false);
                                            } else if ("1".equals(finish)) {
                                                if (!isFinishing()) {
                                                    mFinishTaskDialog.setMoney(mLeveMoney);
                                                    mFinishTaskDialog.show();

                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A non "-1" result also offers a retry dialog, but only for
                                    // the share task.
                                    if (type == 1) {
                                        if (!isFinishing()) {
                                            Dialog mErroDialog = DialogManager.ErrorTaskDialog(HomeActivity.this, new DialogManager.ErrorTaskListener() {
                                                @Override
                                                public void onConfim() {
                                                    checkFinsh(1);
                                                }
                                            });
                                            mErroDialog.show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fire-and-forget notification with treatment=0 and type=1; both callbacks ignore the outcome.
     */
    private void finishServer() {
        HttpManager
                .post(AppNetConfig.TREATMENT_WATCH)
                .params("treatment", "0")
                .params("type", "1")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String json) {

                    }
                });
    }

    /**
     * 开始尝试定时刷新界面数据
     */
    private void startAutoRefleshTask() {
        // A running timer is stopped first, which leaves rollTimer null so the block below always
        // builds a fresh Timer; calling this twice therefore replaces rather than stacks the task.
        if (rollTimer != null && autoRefreshTask != null) {
            //移除上一次的进行下面初始化操作
            stopAutoRefleshTask();
        }
        if (rollTimer == null) {
            rollTimer = new Timer();
            // run() executes on the Timer's own thread, so view updates are posted to the UI
            // thread while DataCollector.startIfNeed is called directly on the timer thread.
            autoRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.e("autoRefreshTask当前线程是", Thread.currentThread().getName());
                    HomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateAndUploadData(true, false);
                            getReportDate();
                            initData();
                            dialogTip();
                        }
                    });
                    DataCollector.startIfNeed(HomeActivity.this);
                }
            };
            // First run after 2 seconds, then every 40 seconds, until onStop cancels it.
            rollTimer.schedule(autoRefreshTask, 2 * 1000l, 40 * 1000l);
        }
    }

    /**
     * 取消定时刷新任务
     */
    private void stopAutoRefleshTask() {
        // The task is cancelled before the Timer, and both fields are cleared so the next start
        // builds new instances instead of reusing a cancelled Timer.
        if (rollTimer != null) {
            if (autoRefreshTask != null) {
                autoRefreshTask.cancel();
                autoRefreshTask = null;
            }

            rollTimer.cancel();
            rollTimer = null;
        }
    }

    /**
     * Uploads only when isAutoUpload is true and passes isWaiter through to DataSynchronizer; the
     * callers here are the hide event (true, true), the unfinished eye task and the timer (both
     * true, false).
     */
    public void updateAndUploadData(boolean isAutoUpload, boolean isWaiter) {
        if (isAutoUpload) {
            DataSynchronizer.upload(isWaiter);
        }
    }

    /**
     * Connects only to the device whose MAC matches the saved "DeviceMac"; an already connected
     * device returns early, and any other device, including every device when no MAC is saved,
     * leads to a two-button dialog.
     */
    public void onFoundNewDevice(BleDevice tMCData) {
        LogUtil.e("DeviceConnectService", "device33 = " + tMCData);
        if (BleManager.getInstance().isConnected(tMCData)) {
            LogUtil.e("蓝牙连接状态", "isConnected----" + BleManager.getInstance().isConnected(tMCData));
            return;
        }
        String connectedMac = tMCData.getMac();
        String mac = SharedPreferenceUtil.getString(EApplication.getInstance(), "DeviceMac", "");
        if (connectedMac.equals(mac)) {
            //扫描到我的设备，直接进行连接
            BlueToothManager.getInstance(this).connect(tMCData, new BlueToothManager.DataListener() {
                @Override
                public void notyfy(final byte[] data) {
                    // From API 23 each data notification goes through the overlay permission
                    // request before processing; older versions process it at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        notifyPermission(data);
                    } else {
                        BlueToothManager.getInstance(HomeActivity.this).doData(data);
                    }
                }
            });
        } else {
            //当前固定的mac与连接过蓝牙mac不同
            if (!isFinishing()) {
                dialogUtil.DialogButtonOther("1元问诊", "您确认想要放弃本次问诊吗？", 2, "放弃问诊", "继续问诊", null, 2, false);
                // Both buttons only cancel the dialog, so neither choice connects to the other
                // device.
                dialogUtil.setCallBack(new DialogUtil.DialogFlag() {
                    @Override
                    public void diaFlag(boolean flag) {
                        if (flag) {
                            dialogUtil.dialog.cancel();
                        } else {
                            dialogUtil.dialog.cancel();
                        }
                    }
                });
            }
        }
        LogUtil.e("蓝牙DeviceConnectService", "deviceDialog--finish22");
    }

    /**
     * Requests the overlay (draw over other apps) permission and processes the notification data
     * once it is granted.
     */
    private void notifyPermission(final byte[] data) {
        // The static BlueToothManager flag admits one request at a time; notifications arriving
        // while a request is pending, or while the activity is not visible, are dropped rather
        // than queued.
        if (!BlueToothManager.isRequestPermissioning) {
            if (!isNotVisibility) {
                BlueToothManager.isRequestPermissioning = true;
                AndPermission.with(this)
                        .overlay()
                        .rationale(new Rationale<Void>() {
                            @Override
                            public void showRationale(Context context, Void data, RequestExecutor executor) {
                                // The rationale dialog is shown only if the activity still exists;
                                // its executor continues or cancels the pending request.
                                if (!APPUtil.isDestroy(HomeActivity.this)) {
                                    DialogManager.getOpenLimitDialog(HomeActivity.this, executor).show();
                                }
                            }
                        })
                        .onGranted(new Action<Void>() {
                            @Override
                            public void onAction(Void v) {
                                // Granting clears the flag and processes the data that started the
                                // request.
                                BlueToothManager.isRequestPermissioning = false;
                                BlueToothManager.getInstance(HomeActivity.this).doData(data);
                            }
                        })
                        .onDenied(new Action<Void>() {
                            @Override
                            public void onAction(Void data) {
                                // Denial clears the flag and discards the data; onPause also
                                // clears the flag so a request left open when leaving does not
                                // block later ones.
                                BlueToothManager.isRequestPermissioning = false;
                            }
                        }).start();
            }
        }
    }

    /**
     * A connected device shows the connected label and disables the view, so onClick gets no tap
     * from it; otherwise the label shows the partner name with " >" when one is known, or the
     * not-connected text, and is enabled.
     */
    private void observeDeviceState(boolean isConnected) {
        if (isConnected) {
            mTvHomeConnect.setText(R.string.device_connect);
            mTvHomeConnect.setEnabled(false);

        } else {
            if (mPartnerModel != null && mPartnerModel.getInfo() != null && !TextUtils.isEmpty(mPartnerModel.getInfo().getName())) {
                mTvHomeConnect.setText(mPartnerModel.getInfo().getName() + " >");
            } else {
                mTvHomeConnect.setText(R.string.device_no_connect);
            }
            mTvHomeConnect.setEnabled(true);
        }
    }

    /**
     * Closes the face dialog by the same path a hide event takes, and records the end of the
     * device session only if the dialog had been showing.
     */
    private void hideFace() {
        // Captured before the synthetic event, because the event handler dismisses the dialog and
        // a check afterwards would always see it hidden.
        boolean wasShowing = linkingDialog != null && linkingDialog.isShowing();
        BlueToothEvent event = new BlueToothEvent("com.alterex.face.hide");
        // Running the hide branch here also triggers the waiter upload and the delayed eye-task
        // report when the dialog was open.
        onEventMainThread(event);
        if (linkingDialog != null) {
            if (wasShowing) {
                linkingDialog.dismiss();
                //人群护眼上传计时计算
                DataCollector.collectDeviceEnd();
            }
        }
    }


    /**
     * 获取保护视力信息
     */
    private void getReportDate() {
        // Records a first screen-open when this is the first launch of the day and the local open
        // count is still zero, then requests the server day report.
        DataModel mData = new DataModel();

        if (todayFirstOpen && mData.openTimes == 0) {
            DataCollector.collectScreenOpen();
        }

        HttpParams params = new HttpParams();
        String migc = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();
        // Spaces are stripped only in this request's "v" value, so a model such as "AB 12" is sent
        // as "AB12", while the other requests keep the spaces.
        String user_agent = migc.replaceAll(" ", "");

        params.put("summary", "1");
        params.put("v", user_agent);
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        // Sends the locally measured current eye-use time with the request.
        params.put("eyetimes", mData.currentEyeUseTime + "");

        HttpManager
                .post(AppNetConfig.getV3DayreReportNew)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            JsonReader jsonReader = new JsonReader(new StringReader(s));
                            jsonReader.setLenient(true);
                            Gson gson = new Gson();
                            // Parsed leniently with Gson into DayReportModel; empty bodies and
                            // results other than "-1" leave the screen unchanged.
                            DayReportModel mModel = gson.fromJson(jsonReader, DayReportModel.class);
                            if (mModel != null) {
                                String error = mModel.getError();
                                if ("-1".equals(error)) {
                                    SharedPreferenceUtil.putFloat(HomeActivity.this, "Indicial", Float.valueOf(mModel.getData().getIndicial())); //护眼指数
                                    // The index and base-care values are stored in preferences
                                    // before the view is updated; a non-numeric basecares string
                                    // makes Integer.parseInt throw before the update.
                                    SharedPreferenceUtil.putInt(HomeActivity.this, "Basecares", Integer.parseInt(mModel.getData().getBasecares()));
                                    updateDayReportView(mModel);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * 获取问诊列表
     */
    public void getWenZhenInfo(final boolean isRefresh) {
        // Offline, the no-network panel replaces the list and any pull-down refresh is ended;
        // isLoading is left untouched and no request is sent.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            mNoNetLL.setVisibility(View.VISIBLE);
            mHotArticleRc.setVisibility(View.GONE);
            mRefreshRoot.finishRefresh(EApplication.getStringRes(R.string.update_final));
            return;
        } else {
            mNoNetLL.setVisibility(View.GONE);
            mHotArticleRc.setVisibility(View.VISIBLE);
        }
        // isLoading stays true until one of the callbacks below clears it, which keeps
        // refreshHotArticle from starting an overlapping request.
        isLoading = true;
        if (!mLocalLoadingDialog.isShowing()) {
            mLocalLoadingDialog.show();
        }
        // Requests page mPage with 10 entries and category "-1".
        HttpParams params = new HttpParams();
        params.put("curPage", mPage + "");
        params.put("pageSize", REQUEST_COUNT + "");
        params.put("category", "-1");
        HttpManager
                .get(AppNetConfig.GetWenZhenListURl)
                .params(params)
                .execute(new SimpleCallBack<WenZhenModel>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mLocalLoadingDialog.isShowing()) {
                            mLocalLoadingDialog.dismiss();
                        }
                        isLoading = false;
                        mRefreshRoot.finishRefresh(EApplication.getStringRes(R.string.update_final));
                    }

                    @Override
                    public void onSuccess(WenZhenModel mWenZhenModel) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

                        String date = simpleDateFormat.format(new Date());
                        // The total page count from each response bounds how far onScrollChanged
                        // will page.
                        mTotalPage = mWenZhenModel.getTotalPageNum();
                        // A refresh replaces the adapter's list, while a page load hands the new
                        // page to setList.
                        if (isRefresh) {
                            mDataAdapter.setRefreshList(mWenZhenModel.getPageData());
                        } else {
                            mDataAdapter.setList(mWenZhenModel.getPageData());
                        }
                        // Moves the list to the end of the adapter's items after each load.
                        mHotArticleRc.scrollToPosition(mDataAdapter.getItemCount());
                        if (mLocalLoadingDialog.isShowing()) {
                            mLocalLoadingDialog.dismiss();
                        }
                        isLoading = false;
                        mRefreshRoot.finishRefresh(EApplication.getStringRes(R.string.today_final_update_data, date));
                        // The HH:mm time of this load is saved so an offline pull-down refresh can
                        // report when data was last updated.
                        SharedPreferenceUtil.putString(HomeActivity.this, "ShuaxinTime", date);
                    }
                });
    }

    /**
     * 每日弹窗
     */
    private void dialogTip() {
        // Fetches the daily tip and reward figures, refreshes the reward card from them, and shows
        // the tip dialog when the response's show value is "1" and the activity is not finishing;
        // since this runs on resume, on refresh and on every timer tick, the dialog appears each
        // time the server returns "1".
        String migc = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();
        HttpManager
                .post(AppNetConfig.DIALOG_TIP)
                .params("v", migc)
                .execute(new SimpleCallBack<DialogTipModal>() {
                    @Override
                    public void onSuccess(DialogTipModal dialogTipModal) {
                        mTipDialog.setData(dialogTipModal);
                        // Assigned before upDateEyeCareCardView, which reads mLeveMoney,
                        // mAllMoneys and mReward.
                        mLeveMoney = dialogTipModal.getMoney() + "";
                        //任务完成要更新Seekbar的状态
                        mAllMoneys = dialogTipModal.getMoneys();
                        mReward = dialogTipModal.getReward();
                        upDateEyeCareCardView();
                        if ("1".equals(dialogTipModal.getShow())) {
                            //页面未结束时才显示对话框
                            if (!isFinishing()) {
                                mTipDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * 得到伙伴，即蓝牙设备连接状态
     */
    public void getPartner() {
        // Called on every onStart; the response is stored even when null, and observeDeviceState
        // reads it for the disconnected label.
        HttpManager.post(AppNetConfig.GetPartnerURl).execute(new SimpleCallBack<PartnerModel>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(PartnerModel response) {
                // When the partner has a name the connect label is set to it here directly,
                // without checking the current connection state.
                mPartnerModel = response;
                if (response != null) {
                    PartnerModel.InfoBean infoBean = response.getInfo();
                    if (infoBean != null) {
                        if (!TextUtils.isEmpty(infoBean.getName())) {
                            mTvHomeConnect.setText(infoBean.getName() + " >");
                        }
                    }
                    // The response is handed to PartnerDbData.createData only when it is non-null.
                    PartnerDbData.createData(response);
                }
            }
        });
    }

    /**
     * 热门游戏
     */
    private void getGameCount() {
        // Shows the participant count for the eye-care challenge when the response's error is
        // "-1"; any other outcome leaves the label unchanged.
        HttpManager
                .post(AppNetConfig.HOT_GAMES)
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            JsonReader jsonReader = new JsonReader(new StringReader(s));
                            jsonReader.setLenient(true);
                            GameCountModel model = gson.fromJson(jsonReader, GameCountModel.class);
                            if (model != null) {
                                String error = model.getError();
                                if ("-1".equals(error)) {
                                    mCareEyePeopleTv.setText(model.getData().getCare() + "人已参加");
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
        // Requests the user profile; on error -1 the "data" object is serialised back to a JSON
        // string for UserManager and the reward card is rebuilt, and network errors are ignored.
        HttpManager.get(AppNetConfig.getUserInfo).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String content) {
                LogUtil.d("reloginIM", "content = " + content);
                if (!TextUtils.isEmpty(content)) {
                    JsonReader jsonReader = new JsonReader(new StringReader(content));
                    jsonReader.setLenient(true);
                    JsonObject object = (JsonObject) new JsonParser().parse(jsonReader);
                    if (object != null) {
                        // getAsInt makes the "error" field parse as a number here, unlike the
                        // string comparisons of the other requests.
                        int errorCode = object.get("error").getAsInt();
                        if (errorCode == -1) {
                            JsonObject jsonObject = object.get("data").getAsJsonObject();
                            Gson gson = new Gson();
                            String json = gson.toJson(jsonObject);
                            UserManager.build(EApplication.getInstance()).loginSuccessUpdateUser(json);
                            //获取成功了更新数据
                            upDateEyeCareCardView();
                        }

                    }
                }
            }
        });
    }


    /**
     * 刷新
     */
    private void refreshHotArticle() {
        // The page is reset to 1 even when a load is running; in that case no new request starts
        // and the running one finishes the refresh.
        mPage = 1;
        if (!isLoading) {
            getWenZhenInfo(true);
        }
    }

    private void initLocation() {
    }

    /**
     * Each start reloads the partner so the connect label reflects it.
     */
    @Override
    protected void onStart() {
        LogUtil.e("首页展示时间", "onStart开始" + System.currentTimeMillis());
        super.onStart();
        initLocation();
        getPartner();
        LogUtil.e("首页展示时间", "onStart走完" + System.currentTimeMillis());
    }

    /**
     * Marks the activity visible first so the calls below may scan and show dialogs, then reloads
     * data, starts the refresh timer and starts the share-icon animation.
     */
    @Override
    protected void onResume() {
        LogUtil.e("首页展示时间", "onStart开始" + System.currentTimeMillis());
        super.onResume();
        isNotVisibility = false;
        initBluetooth();
        getReportDate();
        getGameCount();
        dialogTip();
        // The timer started here keeps running through onPause and is stopped only in onStop.
        startAutoRefleshTask();
        mAnimator = AnimatorUtil.tada(mTvHomeShare);
        // The animation loops until onPause cancels it.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();


        LogUtil.e("首页展示时间", "onStart走完" + System.currentTimeMillis());
    }

    /**
     * Starts cyclic scanning only when EApplication.judgeLogin() is true, Bluetooth is on, no scan
     * is running and the saved device is not connected.
     */
    private void initBluetooth() {
        if (EApplication.judgeLogin()) {
            if (BleManager.getInstance().isBlueEnable()) {
                BleScanState scanState = BleManager.getInstance().getScanSate();
                if (scanState != BleScanState.STATE_SCANNING) {
                    if (!BleManager.getInstance().isConnected(BlueToothManager.getInstance(getApplication()).getBleDevice())) { //不在线
                        BlueToothManager.getInstance(getApplication()).cycleScan();
                    }
                }
            }
        }
    }

    /**
     * Marks the activity hidden, clears the permission flag, stops scanning, closes the face
     * dialog and stops the share-icon animation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isNotVisibility = true;
        BlueToothManager.isRequestPermissioning = false;
        // 停止扫描蓝牙
        BlueToothManager.getInstance(getApplication()).stopScan();
        // hideFace runs after the flag is set, so a hide routed through the event handler still
        // uploads and reports, while later show events are ignored until onResume.
        hideFace();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mConnectDialog!=null){
            if (mConnectDialog.isShowing()){
                mConnectDialog.dismiss();
                mConnectDialog = null;
            }
        }
        LogUtil.e("首页展示时间", "onStart走完" + System.currentTimeMillis());
    }

    /**
     * Stops the refresh timer and records that the first run is over, so SelfStartDialogActivity
     * is not opened again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopAutoRefleshTask();
        SharedPreferenceUtil.putBoolean(this, "isFirstTime", false);
        LogUtil.e("首页展示时间", "onStop走完" + System.currentTimeMillis());
    }


    /**
     * Ends TimeZoneManager zones 0 and 8, performs a final non-waiter upload, clears the
     * application's visibility flag and releases the receiver and the EventBus registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimeZoneManager.endTimeZone(0);
        TimeZoneManager.endTimeZone(8);
        DataSynchronizer.upload(false);
        EApplication.isMainActivityVisiable = false;
        unregisterReceiver();
        // Unregistering pairs with the registration in onCreate so the bus holds no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        LogUtil.e("endTimeTest", "home的destroy走了");
        LogUtil.e("首页展示时间", "onDestroy走完" + System.currentTimeMillis());
    }

    /**
     * Back sends the user to the launcher instead of finishing this activity, so the screen stays
     * in the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    public void registerMessageReceiver() {
    }

    /**
     * Releases the Bluetooth state receiver; the null check covers launches where onCreate's login
     * branch did not register it, since unregistering an unregistered receiver throws
     * IllegalArgumentException.
     */
    private void unregisterReceiver() {
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
            // Cleared so a second call does not try to unregister the same receiver again.
            bluetoothReceiver = null;
        }
    }

}
