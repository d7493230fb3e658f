/*
 * Shows the signed-in user's eye-use statistics and the lists of people linked to them, and lets
 * the user invite, remove or learn about those people. onResume runs four refreshes each time the
 * screen returns: the relationship lists (loadList into updateView), the daily report
 * (getReportDate into updateDayReportView), the local screen counters (initData) and the sign-in
 * info (getTrainInfo). Network replies come back through SimpleCallBack, and only a reply whose
 * error field is "-1" updates the screen. A removal goes through onDeleteClick, a confirm dialog
 * and follow, which reloads the lists a second later. A Timer-driven refresh can repeat the same
 * upload and report work, and onStop always cancels it.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ControlListAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DataAnalyer;
import com.alterex.eye.aayanhushijigouban.manager.DataCollector;
import com.alterex.eye.aayanhushijigouban.manager.DataSynchronizer;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.TimeZoneManager;
import com.alterex.eye.aayanhushijigouban.model.ControlListModel;
import com.alterex.eye.aayanhushijigouban.model.DataModel;
import com.alterex.eye.aayanhushijigouban.model.DayReportModel;
import com.alterex.eye.aayanhushijigouban.model.TrainModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.dialog.PromptDialog;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.SlideRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener for every tappable view set up in initView, and
 * ControlListAdapter.OnDeleteClickLister so the five lists can report a delete tap back here.
 */
public class EyeControlActivity extends BaseActivity implements View.OnClickListener, ControlListAdapter.OnDeleteClickLister {

    private ImageView mIvBack;
    private LinearLayout mQuestion, mAddLl, mAddChildCv, mAddCompanionCv, mAddFriendCv, mAddOtherCv,index_ll;
    private LinearLayout mShowRvLl, mChildLl, mCompanionLl, mFriendLl, mOtherLl, mParentLL;
    private TextView mTvTitle, tv_jiandu;
    private SlideRecyclerView mChildRv, mCompanionRv, mFriendRv, mOtherRv;
    private SlideRecyclerView mParentRv;
    private Button mWxInviteBtn;
    private Typeface mTypeFace;
    private ControlListAdapter mChildAdapter, mCompanionAdapter, mFriendAdapter, mOtherAdapter;
    private ControlListAdapter mParentAdapter;
    private TextView mChildTitle, mCompanionTitle, mFriendTitle, mOtherTitle;
    private TextView mParentTitle;
    private TextView mJoinText;
    private CircleImageView mUserIcon1, mUserIcon2, mUserIcon3;
    private List<String> mFollowersIcon = new ArrayList<>();
    private LinearLayout mEyeHealthyLL;
    private TextView mHealthyNumTv, mUseEyeTimeTv, mStateTv, mPilaoTimeTv, mOpenPhoneCountTv;
    private String sumDate;

    /**
     * 1000 * 60 * 60 = 3,600,000 ms, used to turn millisecond totals into hours.
     */
    private static final Double HOUR_MILLIS = (double) (1000 * 60 * 60);
    /**
     * Stays null until Glide delivers the avatar in onCreate, so a share started before then
     * passes a null bitmap to share2WX.
     */
    private Bitmap mShareBitmap;
    /**
     * The timer and autoRefreshTask are created together in startAutoRefleshTask and cleared
     * together in stopAutoRefleshTask, so both are either set or null.
     */
    private Timer rollTimer;//周期刷新定时器
    private TimerTask autoRefreshTask;
    private DialogUtil dialogUtil;
    /**
     * Worked out once in initView, and getReportDate reads it to decide whether to record a screen
     * open.
     */
    private boolean todayFirstOpen;
    private boolean isFirstTime = true ;
    /**
     * Unregisters from EventBus so no more events reach this activity after it is destroyed,
     * matching the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_eye);
        BarTextColorUtils.StatusBarLightMode(this);
        // The condensed font is applied to the four numeric fields at the end of initView.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");

        // Loads the user's avatar as a bitmap in the background and keeps a thumbnail of it for
        // the invite share in onShare.
        Glide.with(EApplication.getInstance()).asBitmap().load(EApplication.getInstance().getUser_2().getAvatar()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                //用头像缩略图作为分享图片
                mShareBitmap = ImageUtil.createBitmapThumbnail(resource, false);

            }
        });
        dialogUtil = new DialogUtil(this);
        // The isRegistered check stops a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    /**
     * Binds every view by id and attaches this activity as the click listener. It must finish
     * before onResume, because the refresh methods write into these fields.
     */
    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mQuestion = findViewById(R.id.question);
        mAddLl = findViewById(R.id.add_ll);
        mAddChildCv = findViewById(R.id.add_child_cv);
        mAddCompanionCv = findViewById(R.id.add_companion_cv);
        mAddFriendCv = findViewById(R.id.add_friend_cv);
        mAddOtherCv = findViewById(R.id.add_other_cv);
        mShowRvLl = findViewById(R.id.show_rv_ll);
        mChildLl = findViewById(R.id.child_ll);
        mChildRv = findViewById(R.id.child_rv);
        mCompanionLl = findViewById(R.id.companion_ll);
        mCompanionRv = findViewById(R.id.companion_rv);
        mFriendLl = findViewById(R.id.friend_ll);
        mFriendRv = findViewById(R.id.friend_rv);
        mOtherLl = findViewById(R.id.other_ll);
        mOtherRv = findViewById(R.id.other_rv);
        mWxInviteBtn = findViewById(R.id.wx_invite_btn);
        mChildTitle = findViewById(R.id.child_title);
        mCompanionTitle = findViewById(R.id.companion_tv);
        mFriendTitle = findViewById(R.id.friend_title);
        mOtherTitle = findViewById(R.id.other_title);
        mParentLL = findViewById(R.id.parents_ll);
        mParentRv = findViewById(R.id.parent_rv);
        mParentTitle = findViewById(R.id.parent_title);
        mEyeHealthyLL = findViewById(R.id.eye_healthy_ll);
        mHealthyNumTv = findViewById(R.id.healthy_num_tv);
        mUseEyeTimeTv = findViewById(R.id.use_eye_time_tv);
        mStateTv = findViewById(R.id.state_tv);
        mPilaoTimeTv = findViewById(R.id.pilao_time_tv);
        mOpenPhoneCountTv = findViewById(R.id.open_phone_count_tv);
        mTvTitle.setText("用眼监督");
        mJoinText = findViewById(R.id.join_text);
        mUserIcon1 = findViewById(R.id.user_icon_1);
        mUserIcon2 = findViewById(R.id.user_icon_2);
        mUserIcon3 = findViewById(R.id.user_icon_3);
        tv_jiandu = findViewById(R.id.tv_jiandu);
        index_ll = findViewById(R.id.index_ll);
        initRv();
        mIvBack.setOnClickListener(this);
        mWxInviteBtn.setOnClickListener(this);
        mAddChildCv.setOnClickListener(this);
        mAddCompanionCv.setOnClickListener(this);
        mAddFriendCv.setOnClickListener(this);
        mAddOtherCv.setOnClickListener(this);
        index_ll.setOnClickListener(this);
        tv_jiandu.setOnClickListener(this);
        // Calling isTodayFirstOpen here also writes today's date to preferences, so the answer is
        // fixed once per onCreate.
        todayFirstOpen = isTodayFirstOpen();

        mHealthyNumTv.setTypeface(mTypeFace);
        mPilaoTimeTv.setTypeface(mTypeFace);
        mOpenPhoneCountTv.setTypeface(mTypeFace);
        mUseEyeTimeTv.setTypeface(mTypeFace);
    }

    /**
     * 是否本日第一次启动
     */
    private boolean isTodayFirstOpen() {
        // Reads the date saved at the last open, then saves today's date at once. If the saved
        // date differs from today this is the first open of the day. A missing entry falls back to
        // today's date, so it counts as not first.
        String todayDate = TimeUtil.getDate();
        String openDate = SharedPreferenceUtil.getString(EApplication.getContext(), "openDate", todayDate);
        SharedPreferenceUtil.putString(EApplication.getContext(), "openDate", todayDate);
        return !todayDate.equals(openDate);
    }

    /**
     * Sets up five lists with the same pattern. The type number given to each adapter (1 child, 2
     * companion, 3 friend, 4 other, 5 parent) is the one later passed back to onDeleteClick to
     * pick which list closes its swipe menu.
     */
    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A change duration of 0 lets refreshed rows update without the default cross-fade when
        // updateView resets a list.
        mChildRv.getItemAnimator().setChangeDuration(0);
        mChildAdapter = new ControlListAdapter(this, 1);
        mChildRv.setLayoutManager(linearLayoutManager);
        mChildRv.setAdapter(mChildAdapter);
        mChildAdapter.setOnDeleteClickListener(this);

        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        mCompanionRv.getItemAnimator().setChangeDuration(0);
        mCompanionAdapter = new ControlListAdapter(this, 2);
        mCompanionRv.setLayoutManager(linearLayoutManager1);
        mCompanionRv.setAdapter(mCompanionAdapter);
        mCompanionAdapter.setOnDeleteClickListener(this);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        mFriendRv.getItemAnimator().setChangeDuration(0);
        mFriendAdapter = new ControlListAdapter(this, 3);
        mFriendRv.setLayoutManager(linearLayoutManager2);
        mFriendRv.setAdapter(mFriendAdapter);
        mFriendAdapter.setOnDeleteClickListener(this);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        mOtherRv.getItemAnimator().setChangeDuration(0);
        mOtherAdapter = new ControlListAdapter(this, 4);
        mOtherRv.setLayoutManager(linearLayoutManager3);
        mOtherRv.setAdapter(mOtherAdapter);
        mOtherAdapter.setOnDeleteClickListener(this);

        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this);
        mParentRv.getItemAnimator().setChangeDuration(0);
        mParentAdapter = new ControlListAdapter(this, 5);
        mParentRv.setLayoutManager(linearLayoutManager4);
        mParentRv.setAdapter(mParentAdapter);
        mParentAdapter.setOnDeleteClickListener(this);
    }

    /**
     * 获取用眼统计信息
     */
    private void getReportDate() {
        // The screen-open record is saved only when this is the first open of the day and the
        // fresh DataModel reports zero opens, so the count is not zero when the report is
        // requested.
        DataModel model = new DataModel();
        //首次启动 并且启动次数为0的时候 保存一次记录
        if (todayFirstOpen && model.openTimes == 0) {
            DataCollector.collectScreenOpen();
        }

        HttpParams params = new HttpParams();
        // The version string joins device model, OS release and app version name, and all spaces
        // are then removed, so a model name like "Model A1" is sent as "ModelA1".
        String mUserAgent = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();
        String replaceAll = mUserAgent.replaceAll(" ", "");
        params.put("summary", "1");
        //发送版本号给后台判断
        params.put("v", replaceAll);
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        // Sends the current eye-use time from DataModel along with the token, so this call both
        // uploads usage and fetches the day report. Errors are ignored, and the previous values
        // stay on screen.
        params.put("eyetimes", (model.currentEyeUseTime) + "");

        //上传用眼时长并获取日报数据
        HttpManager.post(AppNetConfig.getV3DayreReportNew).params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            JsonReader reader = new JsonReader(new StringReader(data));
                            // Lenient mode lets Gson accept slightly malformed JSON from the
                            // server instead of throwing.
                            reader.setLenient(true);
                            Gson gson = new Gson();
                            DayReportModel dayReportModel = gson.fromJson(reader, DayReportModel.class);
                            if (dayReportModel != null) {
                                if ("-1".equals(dayReportModel.getError())) {
                                    // Indicial and basecares arrive as strings and are parsed
                                    // here. A non-numeric value throws inside the callback before
                                    // the view is updated.
                                    float indicial = Float.parseFloat(dayReportModel.getData().getIndicial());
                                    SharedPreferenceUtil.putFloat(EyeControlActivity.this, "Indicial", indicial);
                                    int baseCares = Integer.parseInt(dayReportModel.getData().getBasecares());
                                    SharedPreferenceUtil.putInt(EyeControlActivity.this, "Basecares", baseCares);
                                    // Both values are saved to preferences before the view update,
                                    // so other screens can read them even if this activity is
                                    // gone.
                                    updateDayReportView(dayReportModel);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Runs on every return to the screen, so after coming back from EyeAddFriendActivity or
     * DataActivity the lists and figures are fetched again. The three network calls finish in any
     * order, and initData fills its fields at once from local data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadList();
        getReportDate();
        initData();
        getTrainInfo();
    }

    /**
     * Fills the three locally computed figures. Screen time and tired time are both millisecond
     * totals converted to hours.
     */
    private void initData() {
        //今日开屏次数
        mOpenPhoneCountTv.setText(TimeZoneManager.getScreenOpenTimes() + "");
        // For example, 5,400,000 ms of screen time divided by HOUR_MILLIS gives 1.5, which is then
        // passed through NumUtils.oneAfterPoint before display.
        double aDouble = DataAnalyer.getTodayScreenUseTotalTime();
        //屏幕使用时间hours  一小时 单位毫秒
        double v = NumUtils.oneAfterPoint(aDouble / (HOUR_MILLIS));
        //时间均以小时为单位
        mUseEyeTimeTv.setText(v + "");
        //今日疲劳时长
        double beLimitTime = DataAnalyer.getTodayTiredTotalTime();
        // Converted the same way as screen time, so 1,800,000 ms of tired time becomes 0.5 hours.
        beLimitTime = NumUtils.oneAfterPoint(beLimitTime / HOUR_MILLIS);
        //疲劳时间  单位小时
        mPilaoTimeTv.setText(beLimitTime + "");
    }

    /**
     * 周期刷新逻辑
     */
    private void startAutoRefleshTask() {
        //防止定时器多次开启
        if (rollTimer != null && autoRefreshTask != null) {
            // Cancels any timer already running, so calling this twice never leaves two timers
            // posting refreshes.
            stopAutoRefleshTask();
        }
        if (rollTimer == null) {
            rollTimer = new Timer();
            // The task runs on the Timer's own thread. The first run is after 2000 ms and then
            // every 50 * 800 = 40,000 ms, which is 40 seconds.
            autoRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.e("autoRefreshTask当前线程是", Thread.currentThread().getName());
                    // The upload, report request and counter refresh touch views or start UI
                    // callbacks, so they are posted to the main thread. DataCollector.startIfNeed
                    // runs directly on the timer thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateAndUploadData(true, false);
                            getReportDate();
                            initData();
                        }
                    });
                    //判断数据 分析
                    DataCollector.startIfNeed(EyeControlActivity.this);
                }
            };
            //两秒后开始 40秒执行一次
            rollTimer.schedule(autoRefreshTask, 2000, 50 * 800);
        }
    }

    /**
     * 上传数据至服务器
     */
    public void updateAndUploadData(boolean isCheckEye, boolean isCheckEare) {
        // With isCheckEye false nothing is uploaded. isCheckEare is only passed through to
        // DataSynchronizer.upload.
        if (isCheckEye) {
            DataSynchronizer.upload(isCheckEare);
        }
    }

    /**
     * 更新日报数据显示
     */
    private void updateDayReportView(DayReportModel dayReportModel) {
        // The sum is kept in sumDate as text and shown as the health number.
        sumDate = dayReportModel.getData().getSum() + "";
        mHealthyNumTv.setText(sumDate);

        // Pending checks take priority: a non-zero waits count shows R.string.dai_jian_ce with
        // that count, and only when waits is 0 is R.string.yi_chang shown with the warns count.
        if (dayReportModel.getData().getWaits() != 0) {
            mStateTv.setText(EApplication.getStringRes(R.string.dai_jian_ce, dayReportModel.getData().getWaits()));
        } else {
            mStateTv.setText(EApplication.getStringRes(R.string.yi_chang, dayReportModel.getData().getWarns()));
        }
    }


    /**
     * Dispatches on view id. Every id handled here was given this listener in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.wx_invite_btn:
                mTvTitle.setText("添加要监督的人");
                startActivity(new Intent(EyeControlActivity.this, EyeAddFriendActivity.class));
                break;
            case R.id.add_child_cv:

                // Each add card shares an invite link whose tag is the same type number the lists
                // use (1 to 4), then switches from the add panel back to the list panel and shows
                // the invite button again.
                onShare(2, 1);
                mShowRvLl.setVisibility(View.VISIBLE);
                mAddLl.setVisibility(View.GONE);
                mTvTitle.setText("用眼监督");
                mWxInviteBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.add_companion_cv:

                onShare(2, 2);
                mShowRvLl.setVisibility(View.VISIBLE);
                mAddLl.setVisibility(View.GONE);
                mTvTitle.setText("用眼监督");
                mWxInviteBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.add_friend_cv:

                onShare(2, 3);
                mShowRvLl.setVisibility(View.VISIBLE);
                mAddLl.setVisibility(View.GONE);
                mTvTitle.setText("用眼监督");
                mWxInviteBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.add_other_cv:
                onShare(2, 4);
                mShowRvLl.setVisibility(View.VISIBLE);
                mAddLl.setVisibility(View.GONE);
                mTvTitle.setText("用眼监督");
                mWxInviteBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.index_ll:
                // Opens DataActivity for the user's own data. The from, type and nickName extras
                // are fixed strings.
                Intent intent = new Intent(EyeControlActivity.this,DataActivity.class);
                intent.putExtra("from","-1");
                intent.putExtra("type","benren");
                intent.putExtra("nickName","wode");
                startActivity(intent);
                break;
            case R.id.tv_jiandu:
                    // A new PromptDialog is built on every tap and stored in myDialog2, replacing
                    // the previous one.
                    myDialog2 = new PromptDialog(this,R.layout.layout_jiandu_instructions_dialog, new int[]{R.id.dialog_btn1});

                    myDialog2.show();
                myDialog2.setCanceledOnTouchOutside(true);
                    // The button listener is attached only if show() left the dialog showing. Its
                    // only action is to dismiss the dialog.
                    if(myDialog2.isShowing()){
                        myDialog2.setOnCenterItemClickListener(new PromptDialog.OnCenterItemClickListener() {
                            @Override
                            public void OnCenterItemClick(PromptDialog dialog, View view){
                                myDialog2.dismiss();
                            }
                        });
                    }
                break;

        }
    }

    private PromptDialog myDialog2;
    /**
     * Builds an invite link from the user's token and the given type as the tag, then shares it
     * through share2WX with the localized title (including the nickname), the content text and the
     * avatar thumbnail. The channel value is passed through unchanged.
     */
    public void onShare(Integer channel, int type) {
        String url = "https://m.visora.example/wxaward/eye/index.php?r=eye/FollowMe&token="
                + EApplication.getInstance().getUser_2().getToken()
                + "&tag="
                + type;
        share2WX(EApplication.getStringRes(R.string.invite_share_title_text,
                EApplication.getInstance().getUser_2().getNickname()), EApplication.getStringRes(R.string.invite_share_content_text),
                mShareBitmap, url, channel);
    }

    /**
     * Requests the relationship lists with no extra parameters. Failures are ignored, so the lists
     * keep their last content.
     */
    private void loadList() {
        HttpManager.post(AppNetConfig.GUARDERS)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        Log.e("看看这个返回的值", s);
                        // Gson throws on a reply that is not valid JSON, and a null or empty reply
                        // makes trainModel null, so the error check on the next line needs a
                        // parseable body.
                        ControlListModel trainModel = gson.fromJson(s, ControlListModel.class);
                        if ("-1".equals(trainModel.getError())) {
                            updateView(trainModel);
                        }
                    }
                });
    }

    /**
     * Shows the lists returned by the server, one section per relationship type.
     */
    private void updateView(ControlListModel trainModel) {
        if (trainModel.getData() == null) {
            return;
        }
        List<ControlListModel.DataBean._$1Bean> childList = trainModel.getData().get_$1();
        List<ControlListModel.DataBean._$2Bean> companionList = trainModel.getData().get_$2();
        List<ControlListModel.DataBean._$3Bean> friendList = trainModel.getData().get_$3();
        List<ControlListModel.DataBean._$4Bean> otherList = trainModel.getData().get_$4();
        List<ControlListModel.DataBean._$5Bean> parentList = trainModel.getData().get_$5();
        // If any of the five lists is missing, both the list panel and the add panel are hidden
        // and no section is touched.
        if (childList == null
                || companionList == null
                || friendList == null
                || otherList == null
                || parentList == null
        ) {
            mShowRvLl.setVisibility(View.GONE);
            mAddLl.setVisibility(View.GONE);
            return;
        }

        // When all five lists are empty, both panels are hidden, but the code carries on so every
        // section title below is hidden too.
        if (childList.size() <= 0 && companionList.size() <= 0 && friendList.size() <= 0 && otherList.size() <= 0 && parentList.size() <= 0) {
            mShowRvLl.setVisibility(View.GONE);
            mAddLl.setVisibility(View.GONE);
        }


        // A non-empty list shows its title and replaces the adapter's data. An empty list only
        // hides the title.
        if (childList.size() > 0) {
            mChildTitle.setVisibility(View.VISIBLE);
            mChildAdapter.setChildList(childList);
        } else {
            mChildTitle.setVisibility(View.GONE);
        }

        if (companionList.size() > 0) {
            mCompanionTitle.setVisibility(View.VISIBLE);
            mCompanionAdapter.setComList(companionList);
        } else {
            mCompanionTitle.setVisibility(View.GONE);
        }

        if (friendList.size() > 0) {
            mFriendTitle.setVisibility(View.VISIBLE);
            mFriendAdapter.setFriendList(friendList);
        } else {
            mFriendTitle.setVisibility(View.GONE);
        }

        if (otherList.size() > 0) {
            mOtherTitle.setVisibility(View.VISIBLE);
            mOtherAdapter.setOtherList(otherList);
        } else {
            mOtherTitle.setVisibility(View.GONE);
        }

        if (parentList.size() > 0) {
            mParentTitle.setVisibility(View.VISIBLE);
            mParentAdapter.setmParentList(parentList);
        } else {
            mParentTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 停止周期刷新逻辑
     */
    private void stopAutoRefleshTask() {
        // The task is cancelled before the timer and both references are cleared, which is what
        // lets startAutoRefleshTask build a new pair later.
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
     * Opens a confirm dialog for removing the person with this id, then closes the swipe menu of
     * the list matching type straight away, without waiting for the user's answer.
     */
    @Override
    public void onDeleteClick(View v, int pos, String id, int type) {
        DialogManager.CancleCareDialog(this, new DialogManager.ErrorTaskListener() {//取消关注
            @Override
            public void onConfim() {
                // Only a confirm sends the request. The fid is the row's id, and type is always
                // "1" here.
                HttpParams params = new HttpParams();
                params.put("fid", id);
                params.put("type", "1");
                follow(params);
            }
        }).show();
        if (type == 1) {
            mChildRv.closeMenu();
        } else if (type == 2) {
            mCompanionRv.closeMenu();
        } else if (type == 3) {
            mFriendRv.closeMenu();
        } else if (type == 4) {
            mOtherRv.closeMenu();
        } else if (type == 5) {
            mParentRv.closeMenu();
        }
    }

    /**
     * 主线程订阅接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction eventBusAction) {
        // Only action 6 is handled. It shows a two-button dialog announcing an accepted
        // invitation, and both buttons just cancel it.
        if (eventBusAction != null) {
            if (eventBusAction.action == 6) {
                dialogUtil.DialogButtonOther("邀请成功", "TA同意了您的用眼监督邀请,您可在[用眼监督]中查看TA的眼健康数据。", 2, "一会再说", "发消息", null, 4, true);
                dialogUtil.setCallBack(new DialogUtil.DialogFlag() {
                    @Override
                    public void diaFlag(boolean b) {
                        if (b) {
                            //点击了确定按钮
                            dialogUtil.dialog.cancel();
                        } else { //点击了取消按钮
                            dialogUtil.dialog.cancel();
                        }
                    }
                });
            }
        }
    }

    /**
     * 提交取消关注请求
     */
    private void follow(HttpParams params) {
        // Posts the follow change built in onDeleteClick. Failures and empty replies are ignored,
        // so the list is not reloaded.
        HttpManager.post(AppNetConfig.FOLLOW_ME).params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            JsonParser mJsonParser = new JsonParser();
                            // The cast assumes the reply body is a JSON object. An array or a bare
                            // value makes the cast fail.
                            JsonObject mJsonObject = (JsonObject) mJsonParser.parse(s);
                            if (mJsonObject != null) {
                                // On error -1 the server's msg is shown, and loadList runs again
                                // one second later through a Handler so the removed person drops
                                // off the list.
                                if ((mJsonObject.get("error").getAsInt() == -1)) {
                                    ToastUtil.show(mJsonObject.get("msg").toString());

                                    //延时1s后重新加载列表
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            loadList();
                                        }
                                    }, 1000);

                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the sign-in info: the list of follower avatar URLs and the number of days the user
     * has logged in.
     */
    private void getTrainInfo() {
        HttpManager.post(AppNetConfig.GETHOMETRAIN)
                .execute(
                        new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                            }

                            @Override
                            public void onSuccess(String s) {
                                Gson gson = new Gson();
                                Log.d("AAA", "gson ===" + gson);

                                TrainModel trainModel = gson.fromJson(s, TrainModel.class);
                                // Only an error of "-1" updates the screen. The followers list is
                                // kept in mFollowersIcon, and the day count goes into the join
                                // text.
                                if ("-1".equals(trainModel.getError())) {
                                    mFollowersIcon = trainModel.getData().getFollowers();
                                    int logindays = trainModel.getData().getLogindays();
                                    mJoinText.setText("在Visora|视安护眼第" + logindays + "天");

                                }
                            }
                        });
    }

    /**
     * 更新参与者的头像
     *
     * @param urls 头像网络url
     */
    private void updateFollowersIcon(List<String> urls) {
        // Every avatar load uses the same options: no animation, the empty-head drawable both
        // while loading and on failure, and high priority.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .error(R.drawable.ic_head_empty)
                .placeholder(R.drawable.ic_head_empty)
                .priority(Priority.HIGH);

        // Always fills the first icon, shows one icon per URL up to three and marks the rest
        // invisible. Hidden slots get the empty-head drawable so old avatars don't remain. With
        // five URLs, the default case shows only the first three.
        switch (urls.size()) {
            case 0:
                upDateIcon(R.drawable.ic_head_empty, options, mUserIcon1);
                mUserIcon1.setVisibility(View.VISIBLE);
                mUserIcon2.setVisibility(View.INVISIBLE);
                mUserIcon3.setVisibility(View.INVISIBLE);
                upDateIcon(R.drawable.ic_head_empty, options, mUserIcon2);
                upDateIcon(R.drawable.ic_head_empty, options, mUserIcon3);
                break;
            case 1:
                upDateIcon(urls.get(0), options, mUserIcon1);
                mUserIcon1.setVisibility(View.VISIBLE);
                mUserIcon2.setVisibility(View.INVISIBLE);
                mUserIcon3.setVisibility(View.INVISIBLE);
                upDateIcon(R.drawable.ic_head_empty, options, mUserIcon2);
                upDateIcon(R.drawable.ic_head_empty, options, mUserIcon3);
                break;
            case 2:
                upDateIcon(urls.get(0), options, mUserIcon1);
                upDateIcon(urls.get(1), options, mUserIcon2);
                mUserIcon1.setVisibility(View.VISIBLE);
                mUserIcon2.setVisibility(View.VISIBLE);
                mUserIcon3.setVisibility(View.INVISIBLE);
                upDateIcon(R.drawable.ic_head_empty, options, mUserIcon3);
                break;
            case 3:
                mUserIcon1.setVisibility(View.VISIBLE);
                mUserIcon2.setVisibility(View.VISIBLE);
                mUserIcon3.setVisibility(View.VISIBLE);
                upDateIcon(urls.get(0), options, mUserIcon1);
                upDateIcon(urls.get(1), options, mUserIcon2);
                upDateIcon(urls.get(2), options, mUserIcon3);
                break;
            default:
                mUserIcon1.setVisibility(View.VISIBLE);
                mUserIcon2.setVisibility(View.VISIBLE);
                mUserIcon3.setVisibility(View.VISIBLE);
                upDateIcon(urls.get(0), options, mUserIcon1);
                upDateIcon(urls.get(1), options, mUserIcon2);
                upDateIcon(urls.get(2), options, mUserIcon3);
                break;
        }
    }

    /**
     * Loads a drawable resource into the icon through GlideUtils with the given options. It is
     * used for the empty-head slots.
     */
    private void upDateIcon(@DrawableRes int mRefrsh, RequestOptions options, CircleImageView imageView) {
        GlideUtils.getInstance().glideLoad(EyeControlActivity.this, mRefrsh, imageView, options);
    }

    /**
     * Loads a network avatar URL into the icon through GlideUtils. The error option falls back to
     * the empty-head drawable.
     */
    private void upDateIcon(String url, RequestOptions options, CircleImageView imageView) {
        GlideUtils.getInstance().glideLoad(EyeControlActivity.this, url, imageView, options);
    }

    /**
     * Runs whenever the screen leaves view, so no timer refresh keeps posting UI work while it is
     * hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopAutoRefleshTask();
        // Saves isFirstTime as false on every stop.
        SharedPreferenceUtil.putBoolean(this, "isFirstTime", false);
        LogUtil.e("首页展示时间", "onStop走完" + System.currentTimeMillis());
    }

}
