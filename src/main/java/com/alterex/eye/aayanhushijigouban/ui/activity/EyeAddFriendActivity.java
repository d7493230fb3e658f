/*
 * Shows the signed-in user's eye-use supervision screen: the people they supervise, grouped into
 * five categories, next to today's screen-use figures and a daily report. onResume starts four
 * independent requests (guarder list, day report, local usage totals, training info), and each one
 * updates its own views when it completes, in no set order. Tapping an add card shares an invite
 * link whose tag picks the category. A swipe-delete on any list asks for confirmation, posts an
 * unfollow and reloads the list one second later. EventBus registration in onCreate is paired with
 * unregistration in onDestroy, and the optional refresh timer is always cancelled in onStop.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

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
 * 邀请人
 */
public class EyeAddFriendActivity extends BaseActivity implements View.OnClickListener, ControlListAdapter.OnDeleteClickLister {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mQuestion;
    private LinearLayout mAddLl;
    private LinearLayout mAddChildCv;
    private LinearLayout mAddCompanionCv;
    private LinearLayout mAddFriendCv;
    private LinearLayout mAddOtherCv;
    private LinearLayout mShowRvLl;
    private LinearLayout mChildLl;
    private SlideRecyclerView mChildRv;
    private LinearLayout mCompanionLl;
    private SlideRecyclerView mCompanionRv;
    private LinearLayout mFriendLl;
    private SlideRecyclerView mFriendRv;
    private LinearLayout mOtherLl;
    private SlideRecyclerView mOtherRv;
    private Button mWxInviteBtn;
    private TextView mChildTitle;
    private TextView mCompanionTitle;
    private TextView mFriendTitle;
    private TextView mOtherTitle;
    private LinearLayout mParentLL;
    private SlideRecyclerView mParentRv;
    private TextView mParentTitle;

    /**
     * Header block whose numeric text views get the custom condensed typeface in initView.
     */
    private LinearLayout mEyeHealthyLL;
    private TextView mHealthyNumTv;

    private TextView mUseEyeTimeTv;
    private TextView mStateTv;
    private TextView mPilaoTimeTv;
    private TextView mOpenPhoneCountTv;
    private TextView mJoinText;
    /**
     * Three avatar slots that updateFollowersIcon fills from the followers list.
     */
    private CircleImageView mUserIcon1;
    private CircleImageView mUserIcon2;
    private CircleImageView mUserIcon3;

    /**
     * One adapter per category, created in initRv with codes 1 to 5 (child, companion, friend,
     * other, parent), the same codes onDeleteClick receives.
     */
    private ControlListAdapter mChildAdapter, mCompanionAdapter, mFriendAdapter, mOtherAdapter, mParentAdapter;
    /**
     * Timer and task are set and cleared together by startAutoRefleshTask and stopAutoRefleshTask,
     * so a non-null rollTimer means a refresh is scheduled.
     */
    private Timer rollTimer;
    private TimerTask autoRefreshTask;
    /**
     * Thumbnail of the user's avatar, assigned asynchronously in onCreate; it stays null until
     * that load finishes, so an early share passes null to share2WX.
     */
    private Bitmap mShareBitmap;
    private DialogUtil dialogUtil;
    /**
     * The report's sum value, kept as a string after updateDayReportView.
     */
    private String sumDate;
    private Typeface mTypeFace;
    /**
     * Computed once per activity creation by isTodayFirstOpen, because that call also overwrites
     * the stored date.
     */
    private boolean todayFirstOpen;
    /**
     * Replaced wholesale by the server's followers list in getTrainInfo.
     */
    private List<String> mFollowersIcon = new ArrayList<>();

    /**
     * Unregisters the EventBus subscriber that onCreate registered, so events stop reaching a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_add_friend);
        BarTextColorUtils.StatusBarLightMode(this);
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");
        // Loading through the application context ties this request to the application lifecycle,
        // not the activity's, so the result may arrive after the activity is gone.
        Glide.with(EApplication.getInstance()).asBitmap().load(EApplication.getInstance().getUser_2().getAvatar()).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mShareBitmap = ImageUtil.createBitmapThumbnail(resource, false);
            }
        });


        dialogUtil = new DialogUtil(this);

        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run after setContentView, since every findViewById depends on the inflated
        // layout.
        initView();

    }


    private boolean isFirstTime = true;

    /**
     * Runs on every return to the screen, so the lists and figures are refetched each time, not
     * only on creation.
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
     * Binds views, builds the five lists, wires click handlers and records whether this is the
     * first open of the day.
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
        initRv();

        mIvBack.setOnClickListener(this);
        mWxInviteBtn.setOnClickListener(this);
        mAddChildCv.setOnClickListener(this);
        mAddCompanionCv.setOnClickListener(this);
        mAddFriendCv.setOnClickListener(this);
        mAddOtherCv.setOnClickListener(this);
        todayFirstOpen = isTodayFirstOpen();

        mHealthyNumTv.setTypeface(mTypeFace);
        mPilaoTimeTv.setTypeface(mTypeFace);
        mOpenPhoneCountTv.setTypeface(mTypeFace);
        mUseEyeTimeTv.setTypeface(mTypeFace);


    }

    /**
     * Compares today's date with the stored "openDate" and then overwrites it with today. On a
     * very first launch the default is today, so the result is false. If the stored value is an
     * earlier date, the result is true, and any later call on the same day returns false because
     * the date was just replaced.
     */
    private boolean isTodayFirstOpen() {
        String nowDate = TimeUtil.getDate();
        String openDate = SharedPreferenceUtil.getString(EApplication.getContext(), "openDate", nowDate);
        SharedPreferenceUtil.putString(EApplication.getContext(), "openDate", nowDate);
        return (!(nowDate.equals(openDate)));
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager because a layout manager can be attached
     * to only one RecyclerView at a time. A change duration of zero turns off the cross-fade when
     * an item is updated in place.
     */
    private void initRv() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mChildRv.getItemAnimator().setChangeDuration(0);
        mChildAdapter = new ControlListAdapter(this, 1);
        mChildRv.setLayoutManager(manager);
        mChildRv.setAdapter(mChildAdapter);
        mChildAdapter.setOnDeleteClickListener(this);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        mCompanionRv.getItemAnimator().setChangeDuration(0);
        mCompanionAdapter = new ControlListAdapter(this, 2);
        mCompanionRv.setLayoutManager(manager1);
        mCompanionRv.setAdapter(mCompanionAdapter);
        mCompanionAdapter.setOnDeleteClickListener(this);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        mFriendRv.getItemAnimator().setChangeDuration(0);
        mFriendAdapter = new ControlListAdapter(this, 3);
        mFriendRv.setLayoutManager(manager2);
        mFriendRv.setAdapter(mFriendAdapter);
        mFriendAdapter.setOnDeleteClickListener(this);
        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        mOtherRv.getItemAnimator().setChangeDuration(0);
        mOtherAdapter = new ControlListAdapter(this, 4);
        mOtherRv.setLayoutManager(manager3);
        mOtherRv.setAdapter(mOtherAdapter);
        mOtherAdapter.setOnDeleteClickListener(this);
        LinearLayoutManager manager4 = new LinearLayoutManager(this);
        mParentRv.getItemAnimator().setChangeDuration(0);
        mParentAdapter = new ControlListAdapter(this, 5);
        mParentRv.setLayoutManager(manager4);
        mParentRv.setAdapter(mParentAdapter);
        mParentAdapter.setOnDeleteClickListener(this);
    }

    /**
     * 加载日报数据
     */
    private void getReportDate() {

        // When this is the first open of the day and the local model has recorded no screen opens,
        // a screen-open event is collected before the report is requested.
        DataModel model = new DataModel();

        if (todayFirstOpen) {
            if (model.openTimes == 0) {
                DataCollector.collectScreenOpen();
            }
        }

        HttpParams params = new HttpParams();
        // Builds a compact device tag with all spaces removed. For example, model "X 1", release
        // "13" and version "2.0" give "Android:X1;13;2.0".
        String version = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();
        version = version.replaceAll(" ", "");
        params.put("summary", "1");
        params.put("v", version);
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        // Sends the locally measured eye-use time so the server's report can include it.
        params.put("eyetimes", "" + model.currentEyeUseTime);

        HttpManager.post(AppNetConfig.getV3DayreReportNew)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override

                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) return;
                        // Lenient mode lets Gson accept slightly malformed JSON, such as unquoted
                        // names, instead of throwing.
                        JsonReader reader = new JsonReader(new StringReader(response));
                        reader.setLenient(true);
                        DayReportModel model = new Gson().fromJson(reader, DayReportModel.class);
                        // Only an error field equal to "-1" is treated as success, the same check
                        // the other callbacks here use; anything else leaves the views untouched.
                        if (model == null || !"-1".equals(model.getError())) return;
                        // Both values go into shared preferences before the view is updated. A
                        // non-numeric string makes Float.valueOf or Integer.parseInt throw, and
                        // then updateDayReportView is not reached.
                        SharedPreferenceUtil.putFloat(EyeAddFriendActivity.this, "Indicial", Float.valueOf(model.getData().getIndicial()));
                        SharedPreferenceUtil.putInt(EyeAddFriendActivity.this, "Basecares", Integer.parseInt(model.getData().getBasecares()));
                        updateDayReportView(model);
                    }
                });


    }

    /**
     * Fills the three locally computed figures: screen opens, total screen-use time and tired
     * time, with both times converted from milliseconds to hours.
     */
    private void initData() {


        long int_num = TimeZoneManager.getScreenOpenTimes();
        mOpenPhoneCountTv.setText(int_num + "");
        //今日用眼时长
        double int_num1 = DataAnalyer.getTodayScreenUseTotalTime() / MILLIS_PER_HOUR;
        // For example, 5,400,000 ms divided by MILLIS_PER_HOUR gives 1.5 hours, which then goes
        // through NumUtils.oneAfterPoint before display.
        double oneAfterPoint = NumUtils.oneAfterPoint(int_num1);
        mUseEyeTimeTv.setText(oneAfterPoint + "");
        //今日疲劳时长
        double int_num2 = DataAnalyer.getTodayTiredTotalTime() / MILLIS_PER_HOUR;
        double oneAfterPoint1 = NumUtils.oneAfterPoint(int_num2);
        mPilaoTimeTv.setText(oneAfterPoint1 + "");
    }

    /**
     * 60 × 60 × 1000 milliseconds in one hour.
     */
    private static final Double MILLIS_PER_HOUR = 3600000d;

    /**
     * Any running timer is cancelled first, which nulls rollTimer, so the branch below always
     * builds a new timer and task instead of stacking a second schedule.
     */
    private void startAutoRefleshTask() {

        if (rollTimer != null && autoRefreshTask != null) {
            stopAutoRefleshTask();
        }

        if (rollTimer == null) {
            rollTimer = new Timer();
            autoRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the timer's background thread.
                    LogUtil.e("autoRefreshTask当前线程是", Thread.currentThread().getName());
                    // View updates are posted to the UI thread, while DataCollector.startIfNeed
                    // below runs directly on the timer thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateAndUploadData(true, false);
                            getReportDate();
                            initData();
                        }
                    });
                    DataCollector.startIfNeed(EyeAddFriendActivity.this);
                }
            };

            // First run after 2 seconds, then every 40 seconds until stopAutoRefleshTask cancels
            // it.
            rollTimer.schedule(autoRefreshTask, 2000, 40000L);
        }
    }

    /**
     * Uploads only when upload is true; update is passed through to DataSynchronizer.upload
     * unchanged.
     */
    public void updateAndUploadData(boolean upload, boolean update) {
        if (upload) {
            DataSynchronizer.upload(update);
        }
    }

    /**
     * Shows the health sum. The status line shows the warning count when nothing is waiting, and
     * the waiting count otherwise; for example, waits = 3 formats dai_jian_ce with 3.
     */
    private void updateDayReportView(DayReportModel model) {
        sumDate = model.getData().getSum() + "";
        mHealthyNumTv.setText(sumDate);

        if (model.getData().getWaits() == 0) {
            mStateTv.setText(EApplication.getStringRes(R.string.yi_chang, model.getData().getWarns()));
        } else {
            mStateTv.setText(EApplication.getStringRes(R.string.dai_jian_ce, model.getData().getWaits()));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            // Switches from the list view to the add panel and hides the invite button itself.
            case R.id.wx_invite_btn:
                mTvTitle.setText("添加要监督的人");
                mShowRvLl.setVisibility(View.GONE);
                mAddLl.setVisibility(View.VISIBLE);
                mWxInviteBtn.setVisibility(View.GONE);
                break;

            // Each add card shares an invite with its own tag, 1 to 4 in card order, and then
            // shows the add panel. Every card passes share type 2.
            case R.id.add_child_cv:
                onShare(2, 1);
                mShowRvLl.setVisibility(View.GONE);
                mAddLl.setVisibility(View.VISIBLE);
                mTvTitle.setText("用眼监督");
                mWxInviteBtn.setVisibility(View.GONE);
                break;
            case R.id.add_companion_cv:
                onShare(2, 2);
                mShowRvLl.setVisibility(View.GONE);
                mAddLl.setVisibility(View.VISIBLE);
                mTvTitle.setText("用眼监督");
                mWxInviteBtn.setVisibility(View.GONE);
                break;
            case R.id.add_friend_cv:
                onShare(2, 3);
                mShowRvLl.setVisibility(View.GONE);
                mAddLl.setVisibility(View.VISIBLE);
                mTvTitle.setText("用眼监督");
                mWxInviteBtn.setVisibility(View.GONE);
                break;
            case R.id.add_other_cv:
                onShare(2, 4);
                mShowRvLl.setVisibility(View.GONE);
                mAddLl.setVisibility(View.VISIBLE);
                mTvTitle.setText("用眼监督");
                mWxInviteBtn.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * The link carries the user's token and the tag, so the accepted invite can be linked to this
     * user and category. The title is formatted with the user's nickname.
     */
    public void onShare(Integer type, int tag) {
        String url = "https://m.vision-app.example/wxaward/eye/index.php?r=eye/FollowMe&token=" + EApplication.getInstance().getUser_2().getToken() + "&tag=" + tag;
        this.share2WX(EApplication.getStringRes(R.string.invite_share_title_text, EApplication.getInstance().getUser_2().getNickname()), EApplication.getStringRes(R.string.invite_share_content_text), mShareBitmap, url, type);
    }


    /**
     * Fetches the supervised people and passes them to updateView only when the error field is
     * "-1". It is called from onResume and again one second after a successful unfollow.
     */
    private void loadList() {
        HttpManager.post(AppNetConfig.GUARDERS).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Log.e("看看这个返回的值", response);
                ControlListModel model = gson.fromJson(response, ControlListModel.class);
                if ("-1".equals(model.getError())) {
                    updateView(model);
                }
            }
        });
    }

    /**
     * 更新视图
     */
    private void updateView(ControlListModel model) {

        // A missing data object leaves the screen as it is.
        if (model.getData() == null) return;
        List<ControlListModel.DataBean._$1Bean> childList = model.getData().get_$1();
        List<ControlListModel.DataBean._$2Bean> companionList = model.getData().get_$2();
        List<ControlListModel.DataBean._$3Bean> friendList = model.getData().get_$3();
        List<ControlListModel.DataBean._$4Bean> otherList = model.getData().get_$4();
        List<ControlListModel.DataBean._$5Bean> parentList = model.getData().get_$5();

        // If any one category list is null, the whole list view is hidden and the add panel is
        // shown, even when other categories have entries.
        if (childList == null || companionList == null || friendList == null || otherList == null || parentList == null) {
            mShowRvLl.setVisibility(View.GONE);
            mAddLl.setVisibility(View.VISIBLE);
            return;
        }


        // With every list empty the add panel is shown. Each size is then 0, so none of the
        // branches below hands an adapter a new list.
        if (childList.size() <= 0 && companionList.size() <= 0 && friendList.size() <= 0 && otherList.size() <= 0 && parentList.size() <= 0) {
            mShowRvLl.setVisibility(View.GONE);
            mAddLl.setVisibility(View.VISIBLE);
        }

        // Each category's title is shown only when it has entries, and only then does its adapter
        // receive the new list.
        if (childList.size() > 0) {
            mChildTitle.setVisibility(View.GONE);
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
     * Cancels the task and the timer and nulls both, so startAutoRefleshTask can tell that nothing
     * is scheduled.
     */
    private void stopAutoRefleshTask() {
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
     * Stops the periodic refresh whenever the screen leaves the foreground and stores isFirstTime
     * = false in preferences.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopAutoRefleshTask();
        SharedPreferenceUtil.putBoolean(EyeAddFriendActivity.this, "isFirstTime", false);
        LogUtil.e("首页展示时间", "onStop走完" + System.currentTimeMillis());
    }

    //1.孩子  2.伙伴好友 3.志同道合  4.其他  5.父母
    @Override
    public void onDeleteClick(View view, int i, String text, int data) {
        // The dialog does not block, so the menu of the list identified by data closes right after
        // it appears, whether or not the user confirms. Only a confirm sends the unfollow, with
        // fid set to text and type "1".
        DialogManager.CancleCareDialog(this, new DialogManager.ErrorTaskListener() {
            @Override
            public void onConfim() {
                HttpParams params = new HttpParams();
                params.put("fid", text);
                params.put("type", "1");
                follow(params);
            }
        }).show();
        if (data == 1) {
            mChildRv.closeMenu();
        } else if (data == 2) {
            mCompanionRv.closeMenu();
        } else if (data == 3) {
            mFriendRv.closeMenu();
        } else if (data == 4) {
            mOtherRv.closeMenu();
        } else if (data == 5) {
            mParentRv.closeMenu();
        }
    }


    /**
     * Delivered on the main thread, so the dialog can be built directly. Any other action code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {

        if (action == null) return;

        // 6: invitation accepted
        if (action.action == 6) {
            dialogUtil.DialogButtonOther("邀请成功", "TA同意了您的用眼监督邀请,您可在[用盐监督]中查看TA的眼健康数据。", 2, "一会再说", "发消息", null, 4, true);
            // Both buttons only dismiss the dialog; neither choice does anything else.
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

    /**
     * Posts an unfollow request. On error -1 it shows the server's msg element and reloads the
     * list after a one-second delay; any other result leaves the list as it is.
     */
    private void follow(HttpParams params) {
        HttpManager.post(AppNetConfig.FOLLOW_ME)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) return;
                        JsonObject obj = (JsonObject) new JsonParser().parse(response);
                        if (obj == null) return;
                        int error = obj.get("error").getAsInt();
                        if (error == -1) {
                            ToastUtil.show(obj.get("msg").toString());
                            //更新数据
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadList();
                                }
                            }, 1000);
                        }
                    }
                });
    }


    /**
     * Stores the followers avatar list and shows the number of login days, but only when the error
     * field is "-1".
     */
    private void getTrainInfo() {
        HttpManager.post(AppNetConfig.GETHOMETRAIN)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        Log.d("AAA", "gson ===" + gson);
                        TrainModel trainModel = gson.fromJson(response, TrainModel.class);
                        if ("-1".equals(trainModel.getError())) {
                            mFollowersIcon = trainModel.getData().getFollowers();
                            int logindays = trainModel.getData().getLogindays();
                            mJoinText.setText("在SightPal|视宝护眼第" + logindays + "天");
                        }
                    }
                });
    }

    /**
     * Fills the three avatar slots from the first three URLs. For example, 5 URLs show the first
     * three, and 1 URL shows slot 1 with slots 2 and 3 hidden. An empty list shows slot 1 with the
     * placeholder. Hidden slots use INVISIBLE rather than GONE, so the row keeps its width, and
     * they still get the placeholder image.
     */
    private void updateFollowersIcon(List<String> mFollowersIcon) {
        RequestOptions options = new RequestOptions().dontAnimate().error(R.drawable.ic_head_empty).placeholder(R.drawable.ic_head_empty).priority(Priority.HIGH);
        if (mFollowersIcon.size() == 0) {
            upDateIcon(R.drawable.ic_head_empty, options, mUserIcon1);
            mUserIcon1.setVisibility(View.VISIBLE);
            mUserIcon2.setVisibility(View.INVISIBLE);
            mUserIcon3.setVisibility(View.INVISIBLE);
            upDateIcon(R.drawable.ic_head_empty, options, mUserIcon2);
            upDateIcon(R.drawable.ic_head_empty, options, mUserIcon3);
        } else if (mFollowersIcon.size() == 1) {
            upDateIcon(mFollowersIcon.get(0), options, mUserIcon1);
            mUserIcon1.setVisibility(View.VISIBLE);
            mUserIcon2.setVisibility(View.INVISIBLE);
            mUserIcon3.setVisibility(View.INVISIBLE);
            upDateIcon(R.drawable.ic_head_empty, options, mUserIcon2);
            upDateIcon(R.drawable.ic_head_empty, options, mUserIcon3);
        } else if (mFollowersIcon.size() == 2) {
            upDateIcon(mFollowersIcon.get(0), options, mUserIcon1);
            upDateIcon(mFollowersIcon.get(1), options, mUserIcon2);
            mUserIcon1.setVisibility(View.VISIBLE);
            mUserIcon2.setVisibility(View.VISIBLE);
            mUserIcon3.setVisibility(View.INVISIBLE);
            upDateIcon(R.drawable.ic_head_empty, options, mUserIcon3);
        } else if (mFollowersIcon.size() == 3) {
            mUserIcon1.setVisibility(View.VISIBLE);
            mUserIcon2.setVisibility(View.VISIBLE);
            mUserIcon3.setVisibility(View.VISIBLE);
            upDateIcon(mFollowersIcon.get(0), options, mUserIcon1);
            upDateIcon(mFollowersIcon.get(1), options, mUserIcon2);
            upDateIcon(mFollowersIcon.get(2), options, mUserIcon3);
        } else {
            mUserIcon1.setVisibility(View.VISIBLE);
            mUserIcon2.setVisibility(View.VISIBLE);
            mUserIcon3.setVisibility(View.VISIBLE);
            upDateIcon(mFollowersIcon.get(0), options, mUserIcon1);
            upDateIcon(mFollowersIcon.get(1), options, mUserIcon2);
            upDateIcon(mFollowersIcon.get(2), options, mUserIcon3);

        }
    }

    /**
     * Loads a drawable resource into the slot with the shared options.
     */
    private void upDateIcon(int icon, RequestOptions options, CircleImageView view) {
        GlideUtils.getInstance().glideLoad(EyeAddFriendActivity.this,
                icon, view, options);

    }

    /**
     * Loads a URL into the slot, falling back to the error or placeholder drawable set in the
     * options.
     */
    private void upDateIcon(String icon, RequestOptions options, CircleImageView view) {
        GlideUtils.getInstance().glideLoad(EyeAddFriendActivity.this,
                icon, view, options);
    }

}
