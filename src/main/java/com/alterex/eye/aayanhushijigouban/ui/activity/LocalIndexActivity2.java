/*
 * Shows one day's phone-use summary: two 24-hour bar charts (minutes of screen use per hour and
 * screen-open counts per hour), the total use time, and open counts. Without an "EyeId" extra,
 * onStart and each DataSyncEvent with state 1 read local figures from TimeZoneManager and
 * DataAnalyer; with one, onStart POSTs for that person's figures and feeds the same chart
 * builders. Each chart builder copies its hourly array into bars on a new thread, then posts to
 * the UI thread to hand the bars to the chart. updateHomeData fills an age panel and three
 * optional list sections from a HomeDataModel. A logout LoginEvent clears the session and restarts
 * at the login screen, and the scroll offset is saved in onPause and read back in onResume through
 * shared preferences.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.Home_lv_adapter;
import com.alterex.eye.aayanhushijigouban.adapter.Home_lv_adapter_normal;
import com.alterex.eye.aayanhushijigouban.adapter.Home_lv_adapter_wait;
import com.alterex.eye.aayanhushijigouban.manager.BlueToothManager;
import com.alterex.eye.aayanhushijigouban.manager.DataAnalyer;
import com.alterex.eye.aayanhushijigouban.manager.PushManager;
import com.alterex.eye.aayanhushijigouban.manager.TimeZoneManager;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.DataModel;
import com.alterex.eye.aayanhushijigouban.model.HomeDataModel;
import com.alterex.eye.aayanhushijigouban.model.OtherDataModel;
import com.alterex.eye.aayanhushijigouban.model.event.DataSyncEvent;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.HomeBarChart;
import com.alterex.eye.aayanhushijigouban.view.ObservableScrollView;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.MySpecialRelativeLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Click and scroll listener for its own views, subscribed on EventBus from onCreate until
 * onDestroy.
 */
public class LocalIndexActivity2 extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
    private static final String TAG = LocalIndexActivity2.class.getSimpleName();
    ObservableScrollView svHome;
    ImageView ivHomeSetting;
    TextView tvHomeShare;
    HomeBarChart hbcEyeUsetime;
    private ListView lv_one, lv_two, lv_three;
    private MySpecialRelativeLayout mToReport;
    private TextView mIHelpTv, mMaxTimeTv, mHTv, mHUTv, mMTv, mMUTv,
            mAveOpenTv, mDayOpenCountTv, mHourOpenCountTv;
    private ImageView iv_age_jiantou;
    private Typeface mTypeFace;
    private RelativeLayout rl_wait_all;
    private RelativeLayout rl_attention;
    private RelativeLayout rl_normal;
    private View view_attention;
    private View view_normal;
    private View wait_view;
    private TextView tv_wait;
    private TextView tv_attention;
    private TextView tv_age_num;
    private TextView tv_ease;
    private TextView tv_age_comment;
    private TextView tv_eye_comment_value;
    private int scrollY;
    private RelativeLayout rl_age;

    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final Double HOUR_MILLIS = 3600000d;
    private HomeBarChart hbcEyeOpenPhone;
    /**
     * Whether the eye-age advice text is expanded; rl_age clicks flip it together with the arrow
     * icon, and it starts false to match the collapsed advice.
     */
    boolean visibility_Flag = false;
    /**
     * Null or empty selects the local-data path everywhere in this class; any other value is sent
     * as the person to load, and to the report screen unless it is "-1".
     */
    private String eyeId;
    /**
     * True from onPause until the next onResume.
     */
    private boolean isStop = false;
    /**
     * Filled only inside the UI runnable of updateBarChart_Distribute, then given to the use-time
     * chart.
     */
    private ArrayList<HomeBarChart.Bar> useBarList = new ArrayList<>();
    /**
     * Cleared and refilled on the worker thread of updateBarChartOpenPhone before the UI runnable
     * gives it to the open-count chart.
     */
    private ArrayList<HomeBarChart.Bar> openBarList = new ArrayList<>();

    /**
     * Starts the screen without an "EyeId" extra, so it opens on the local-data path.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LocalIndexActivity2.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index2);
        BarTextColorUtils.StatusBarLightMode(this);
        // getStringExtra gives null when the extra is absent, which TextUtils.isEmpty treats as
        // empty.
        eyeId = getIntent().getStringExtra("EyeId");
        initView();
        LogUtil.e("LocalIndexActivity", "onCreate");
        // Paired with the unregister in onDestroy; from here the DataSyncEvent and LoginEvent
        // handlers receive posts.
        EventBus.getDefault().register(this);
    }

    /**
     * Query fragment from the last report's getSolParams; it stays null until updateHomeData runs,
     * and onClick appends it as is.
     */
    private String mHelpJumpUrl;

    /**
     * Builds a client tag "Android:<model>;<release>;<app version>", requests the day report for
     * the current user with today's use time, caches the reply as JSON under "V3Data", then draws
     * it; request errors are ignored.
     */
    private void getV3DayReport() {
        DataModel today = new DataModel();
        StringBuffer sb = new StringBuffer();
        sb.append("Android:");
        sb.append(Build.MODEL);
        sb.append(";");
        sb.append(android.os.Build.VERSION.RELEASE);
        sb.append(";");
        sb.append(AppPackageUtil.getVersionName());

        String v = sb.toString();
        // Removes every space from the tag, e.g. "Android:Model X;14;1.0" becomes
        // "Android:ModelX;14;1.0", since the tag goes into the URL without encoding.
        v = v.replaceAll(" ", "");

        HttpManager.get("getV3DayReport.php?eyeId=" + UserManager.getUid()
                + "&eyetimes=" + today.currentEyeUseTime
                + "&v=" + v)
                .execute(new SimpleCallBack<HomeDataModel>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(HomeDataModel homeDataModel) {
                        try {
                            // The reply is stored before it is drawn, so the cache is written even
                            // if drawing fails; exceptions from either step are swallowed here.
                            String jsonString = new Gson().toJson(homeDataModel);
                            SharedPreferenceUtil.putString(LocalIndexActivity2.this, "V3Data", jsonString);
                            updateHomeData(homeDataModel);
                        } catch (Exception e) {
                        }
                    }

                });
    }

    /**
     * Stores the two summary numbers in preferences, fills the eye-age number and the advice
     * texts, then shows each of the warn, wait and safe sections (header, divider, list with its
     * adapter and a count in the header) only when its list is non-null and non-empty, and hides
     * all three views otherwise.
     */
    private void updateHomeData(HomeDataModel homeDataModel) {
        try {
            mHelpJumpUrl = homeDataModel.getSolParams();
            HomeDataModel.SummaryDataBean summaryData = homeDataModel.getSummaryData();
            // A null or non-numeric value throws here, and the catch then skips every view update
            // below, the three lists included.
            float indicial = Float.parseFloat(summaryData.getIndicial());
            SharedPreferenceUtil.putFloat(this, "Indicial", indicial);
            int basecares = Integer.parseInt(summaryData.getBasecares());
            SharedPreferenceUtil.putInt(this, "Basecares", basecares);
            // Appending "" makes this the text overload of setText whatever type the age has.
            tv_age_num.setText(homeDataModel.getEyeageData().getEyeage() + "");
            tv_eye_comment_value.setText(homeDataModel.getSummaryData().getAdvise());
            tv_age_comment.setText(homeDataModel.getEyeageData().getAdvise());
            // The age advice starts hidden; tapping rl_age shows it.
            tv_age_comment.setVisibility(View.GONE);
            if (homeDataModel.getWarnData() != null && homeDataModel.getWarnData().size() != 0) {
                rl_attention.setVisibility(View.VISIBLE);
                view_attention.setVisibility(View.VISIBLE);
                lv_one.setVisibility(View.VISIBLE);
                Home_lv_adapter adapter = new Home_lv_adapter(LocalIndexActivity2.this, homeDataModel.getWarnData());
                lv_one.setAdapter(adapter);
                // The list size goes in as a string argument of the resource, e.g. three warnings
                // pass "3".
                tv_attention.setText(EApplication.getStringRes(R.string.index_notice_text, homeDataModel.getWarnData().size() + ""));
            } else {
                rl_attention.setVisibility(View.GONE);
                view_attention.setVisibility(View.GONE);
                lv_one.setVisibility(View.GONE);
            }
            if (homeDataModel.getWaitData() != null && homeDataModel.getWaitData().size() != 0) {
                rl_wait_all.setVisibility(View.VISIBLE);
                wait_view.setVisibility(View.VISIBLE);
                lv_two.setVisibility(View.VISIBLE);
                Home_lv_adapter_wait adapter_wait = new Home_lv_adapter_wait(LocalIndexActivity2.this, homeDataModel.getWaitData());
                lv_two.setAdapter(adapter_wait);
                tv_wait.setText(EApplication.getStringRes(R.string.index_check_text, homeDataModel.getWaitData().size() + ""));
            } else {
                rl_wait_all.setVisibility(View.GONE);
                wait_view.setVisibility(View.GONE);
                lv_two.setVisibility(View.GONE);
            }

            if (homeDataModel.getSafeData() != null && homeDataModel.getSafeData().size() != 0) {
                rl_normal.setVisibility(View.VISIBLE);
                view_normal.setVisibility(View.VISIBLE);
                lv_three.setVisibility(View.VISIBLE);
                Home_lv_adapter_normal adapter_normal = new Home_lv_adapter_normal(LocalIndexActivity2.this, homeDataModel.getSafeData());
                lv_three.setAdapter(adapter_normal);
                tv_ease.setText(EApplication.getStringRes(R.string.index_ok_text, homeDataModel.getSafeData().size() + ""));
            } else {
                rl_normal.setVisibility(View.GONE);
                view_normal.setVisibility(View.GONE);
                lv_three.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.e("解析网络数据异常", e.toString());
        }
    }

    /**
     * Binds every view, applies the condensed DIN font from assets to the hour, minute and average
     * numbers, and registers this activity as click listener for four views.
     */
    private void initView() {
        mTypeFace = Typeface.createFromAsset(this.getAssets(), "fonts/DINCondensedC-2.ttf");
        mToReport = findViewById(R.id.to_report_rl);
        mIHelpTv = findViewById(R.id.i_help_tv);
        ivHomeSetting = (ImageView) findViewById(R.id.iv_home_setting);
        tvHomeShare = (TextView) findViewById(R.id.tv_home_share);
        mMaxTimeTv = (TextView) findViewById(R.id.max_time_tv);
        mHTv = (TextView) findViewById(R.id.h_tv);
        mHTv.setTypeface(mTypeFace);
        mHUTv = (TextView) findViewById(R.id.h_u_tv);
        mMTv = (TextView) findViewById(R.id.m_tv);
        mMTv.setTypeface(mTypeFace);
        mMUTv = (TextView) findViewById(R.id.m_u_tv);
        mAveOpenTv = (TextView) findViewById(R.id.ave_open_tv);
        mAveOpenTv.setTypeface(mTypeFace);
        mDayOpenCountTv = (TextView) findViewById(R.id.day_open_phone_count);
        mHourOpenCountTv = (TextView) findViewById(R.id.hour_open_phone_max);
        hbcEyeUsetime = (HomeBarChart) findViewById(R.id.hbc_eye_usetime);
        hbcEyeOpenPhone = (HomeBarChart) findViewById(R.id.hbc_eye_open_phone);
        svHome = (ObservableScrollView) findViewById(R.id.sv_home);
        rl_wait_all = (RelativeLayout) findViewById(R.id.rl_wait_all);
        wait_view = findViewById(R.id.wait_view);
        rl_attention = (RelativeLayout) findViewById(R.id.rl_attention);
        view_attention = findViewById(R.id.view_attention);
        rl_normal = (RelativeLayout) findViewById(R.id.rl_normal);
        view_normal = findViewById(R.id.view_normal);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        tv_ease = (TextView) findViewById(R.id.tv_ease);
        tv_age_num = (TextView) findViewById(R.id.tv_age_num);
        tv_wait = (TextView) findViewById(R.id.tv_wait);
        rl_age = (RelativeLayout) findViewById(R.id.rl_age);
        iv_age_jiantou = (ImageView) findViewById(R.id.iv_age_jiantou);
        tv_age_comment = (TextView) findViewById(R.id.tv_age_comment);
        rl_age.setOnClickListener(this);
        tv_eye_comment_value = (TextView) findViewById(R.id.tv_eye_comment_value);
        lv_two = (ListView) findViewById(R.id.lv_two);
        lv_one = (ListView) findViewById(R.id.lv_one);
        lv_three = (ListView) findViewById(R.id.lv_three);
        // Keeps the three lists from taking focus inside the scroll view, so filling them does not
        // make the page jump to them.
        lv_one.setFocusable(false);
        lv_two.setFocusable(false);
        lv_three.setFocusable(false);

        ivHomeSetting.setOnClickListener(this);
        tvHomeShare.setOnClickListener(this);
        mToReport.setOnClickListener(this);
        mIHelpTv.setOnClickListener(this);
    }

    /**
     * Refreshes only on sync state 1 and only on the local-data path, so a sync never overwrites
     * another person's figures loaded in onStart.
     */
    @Subscribe
    public void onEventMainThread(DataSyncEvent dataSyncEvent) {
        LogUtil.e("首页接收到数据同步的广播", "----更新首页数据");
        if (dataSyncEvent.getSyncState() == 1) {
            if (TextUtils.isEmpty(eyeId)) {
                updateBarChart_Distribute(TimeZoneManager.getTodayHourlyUseTime());
                updateBarChartOpenPhone(TimeZoneManager.getScreenOpenTimes(), TimeZoneManager.getHourlyOpenPhone());
                updateOtherInfo();
            }
        }
    }

    /**
     * Converts today's total screen time from milliseconds to whole hours and leftover minutes,
     * dropping seconds: 5,430,000 ms is 5430 s, so h = 5430 / 3600 = 1 and m = (5430 / 60) % 60 =
     * 90 % 60 = 30.
     */
    private void updateOtherInfo() {
        long time = DataAnalyer.getTodayScreenUseTotalTime() / 1000;
        int m = (int) ((time / 60) % 60);
        int h = (int) (time / 3600);

        // Under one hour the hour number and its unit are hidden, leaving only the minutes.
        if (h != 0) {
            mHTv.setVisibility(View.VISIBLE);
            mHUTv.setVisibility(View.VISIBLE);
            mHTv.setText(h + "");
            mMTv.setText(m + "");
        } else {
            mHTv.setVisibility(View.GONE);
            mHUTv.setVisibility(View.GONE);
            mMTv.setText(m + "");
        }

        // Integer division over 24 hours, e.g. 50 opens show "2"; the UI runnable posted by
        // updateBarChartOpenPhone writes the same view, and whichever runs last wins.
        mAveOpenTv.setText(TimeZoneManager.getScreenOpenTimes() / 24 + "");
        mDayOpenCountTv.setText(TimeZoneManager.getScreenOpenTimes() + "");
    }

    /**
     * Only logout does work: it clears app login state, stops Bluetooth scanning, clears push
     * state, then opens the login screen and closes this one.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        switch (loginEvent) {
            case EYE_LOGIN_SUCCESS:
                LogUtil.e(TAG, "EYE_LOGIN_SUCCESS");
                break;
            case EYE_LOGOUT:
                LogUtil.e(TAG, "onLogout");
                EApplication.getInstance().doLogout();
                BlueToothManager.getInstance(getApplication()).stopScan();
                new PushManager(EApplication.getContext()).clearPush();
                Intent intent = new Intent(this, LoginPhoneActivity.class);
                // CLEAR_TASK needs NEW_TASK; together they drop every activity in the task, so
                // back from the login screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Takes at least 24 per-hour milliseconds and turns each into whole minutes, e.g. 1,530,000 ms
     * gives a bar of 25; the synchronized modifier only covers starting the thread, not the work
     * inside it.
     */
    private synchronized void updateBarChart_Distribute(final long[] HourlyUseTime) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final ArrayList<HomeBarChart.Bar> bars = new ArrayList<>();
                StringBuffer sB = new StringBuffer();
                // Reads the array while holding the application object's monitor, the same lock
                // the open-count builder takes for its loop.
                synchronized (EApplication.getInstance()) {
                    for (int i = 0; i < 24; i++) {
                        long bar_min = HourlyUseTime[i];//当前小时的毫秒数
                        sB.append(i + " : " + bar_min / 1000 / 60 + " ; ");
                        HomeBarChart.Bar bar = new HomeBarChart.Bar(bar_min / 1000 / 60);
                        bars.add(bar);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The shared list is replaced only here on the UI thread, right before the
                        // chart receives it.
                        useBarList.clear();
                        useBarList.addAll(bars);
                        hbcEyeUsetime.setBarLists(useBarList, 60, 0);
                    }
                });
            }
        }.start();
    }

    /**
     * Uses the hourly open counts as bar heights unchanged, then on the UI thread scales the chart
     * by the busiest hour and shows the average per active hour: sumCount 40 over 8 non-zero hours
     * shows "5", and no active hours shows "0".
     */
    private synchronized void updateBarChartOpenPhone(final int sumCount, final long[] HourlyOpenPhone) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                openBarList.clear();
                StringBuffer sB = new StringBuffer();
                synchronized (EApplication.getInstance()) {
                    for (int i = 0; i < 24; i++) {
                        long bar_count = HourlyOpenPhone[i];
                        sB.append(i + " : " + bar_count / 1000 / 60 + " ; ");
                        LogUtil.e("openPhone", i + " : " + bar_count + " ; ");
                        HomeBarChart.Bar bar = new HomeBarChart.Bar(bar_count);
                        openBarList.add(bar);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getMax also writes the peak-count and peak-hour texts, so it has to run
                        // here on the UI thread rather than on the worker thread.
                        hbcEyeOpenPhone.setBarLists(openBarList, (int) getMax(HourlyOpenPhone), 1);
                        int usePhoneTimes = getUsePhoneTimes(HourlyOpenPhone);
                        String avePhone = usePhoneTimes != 0 ? sumCount / usePhoneTimes + "" : "0";
                        mAveOpenTv.setText(avePhone);
                    }
                });
            }
        }.start();
    }

    /**
     * Counts hours with a non-zero value, starting from index 1, so index 0 is never counted.
     */
    private int getUsePhoneTimes(long[] HourlyOpenPhone) {
        int useTimes = 0;
        for (int i = 1; i < HourlyOpenPhone.length; i++) {
            if (HourlyOpenPhone[i] != 0) {
                useTimes++;
            }
        }
        return useTimes;
    }

    /**
     * 得到当日使用手机最多的时间
     */
    private long getMax(long[] HourlyOpenPhone) {
        // Linear scan in which only a strictly larger value replaces the best, so ties keep the
        // earliest hour: [0, 3, 5, 5] gives 5 at hour 2, shown as "2时-3时"; an empty array throws
        // on this line.
        long result = HourlyOpenPhone[0];
        int hour = 0;
        for (int i = 1; i < HourlyOpenPhone.length; i++) {
            if (HourlyOpenPhone[i] > result) {
                result = HourlyOpenPhone[i];
                hour = i;
            }
        }
        mHourOpenCountTv.setText(result + "");
        mMaxTimeTv.setText(hour + "时-" + (hour + 1) + "时");
        return result;
    }

    /**
     * Uses the current field as the default, so before anything is saved it stays 0; this only
     * restores the field, not the scroll view.
     */
    private void getScrollY() {
        // 读取保存的ScrollView滑动位置
        scrollY = SharedPreferenceUtil.getInt(this, "scrollY", scrollY);
    }

    /**
     * Runs every time the screen becomes visible, so the charts are rebuilt after each return,
     * from local data or from the server depending on eyeId.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (TextUtils.isEmpty(eyeId)) {
            updateBarChart_Distribute(TimeZoneManager.getTodayHourlyUseTime());
            updateBarChartOpenPhone(TimeZoneManager.getScreenOpenTimes(), TimeZoneManager.getHourlyOpenPhone());
            updateOtherInfo();
        } else {
            getOtherPeopleInfo();
        }
    }

    /**
     * POSTs the eyeId and handles only replies whose error field is "-1"; other replies and
     * request errors are ignored.
     */
    private void getOtherPeopleInfo() {
        PostRequest postRequest = HttpManager.post(AppNetConfig.GETPERSONDATA)
                .params("eyeId", eyeId);
        postRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                OtherDataModel otherDataModel = new Gson().fromJson(s, OtherDataModel.class);
                if ("-1".equals(otherDataModel.getError())) {
                    long[] useTimeHourly = new long[24];
                    List<OtherDataModel.DataBean.UseDataBean.HourdataBean> hourdata1 = otherDataModel.getData().getUseData().getHourdata();
                    // Each server entry fills one hour slot in order, so more than 24 entries
                    // would overflow the array.
                    for (int i = 0; i < hourdata1.size(); i++) {
                        // Minutes from the server become milliseconds, the unit
                        // updateBarChart_Distribute expects: "25" becomes 1,500,000 ms and is
                        // drawn as 25 again.
                        useTimeHourly[i] = Long.parseLong(hourdata1.get(i).getUses()) * 60 * 1000;
                    }
                    long[] useTimes = new long[24];
                    List<OtherDataModel.DataBean.TimesDataBean.HourdataBeanX> hourdata = otherDataModel.getData().getTimesData().getHourdata();
                    for (int i = 0; i < hourdata.size(); i++) {
                        useTimes[i] = Long.parseLong(hourdata.get(i).getTimes());
                    }
                    updateBarChart_Distribute(useTimeHourly);
                    otherDataModel.getData().getTimesData().getMaxtimes();
                    updateBarChartOpenPhone(Integer.parseInt(otherDataModel.getData().getUsetimes()), useTimes);

                    // This sum is in minutes, so 135 splits into h = 2 and m = 15.
                    long useSum = otherDataModel.getData().getUseData().getUsesum();
                    int m = (int) (useSum % 60);
                    int h = (int) (useSum / 60);

                    if (h != 0) {
                        mHTv.setText(h + "");
                        mMTv.setText(m + "");
                    } else {
                        mHTv.setVisibility(View.GONE);
                        mHUTv.setVisibility(View.GONE);
                        mMTv.setText(m + "");
                    }
                    // Shows the server's count text as is; parseInt above has already thrown if it
                    // is not a number.
                    mDayOpenCountTv.setText(otherDataModel.getData().getUsetimes());
                }
            }

        });
    }

    /**
     * Clears isStop and reloads the saved scroll offset into the field.
     */
    @Override
    protected void onResume() {
        LogUtil.e("LocalIndexActivity2", "onResume");
        super.onResume();
        isStop = false;
        getScrollY();
    }

    /**
     * Only logs; nothing is stopped or released here.
     */
    @Override
    protected void onStop() {
        LogUtil.e("LocalIndexActivity", "onStop");
        super.onStop();
        LogUtil.e("首页不可见", "取消蓝牙搜索轮询");
    }

    /**
     * Marks the screen stopped and saves the last offset recorded by onScrollChanged before the
     * superclass pause.
     */
    @Override
    protected void onPause() {
        isStop = true;
        saveScrollY();
        LogUtil.e("LocalIndexActivity", "onPause");
        super.onPause();
        LogUtil.e(TAG, "onPause");
    }

    private void saveScrollY() {
        // 保存ScrollView滑动条的位置

        SharedPreferenceUtil.putInt(this, "scrollY", scrollY);
    }

    /**
     * Unregisters what onCreate registered, so no events reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        LogUtil.e("LocalIndexActivity", "onDestroy");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_help_tv:
                Intent intent = new Intent();
                intent.setClass(this, WebPageShell.class);
                // String concatenation turns a null mHelpJumpUrl into the text "null" in the link.
                intent.putExtra("url", "https://m.vision-portal.example/wxaward/eye/index.php?r=eye/Recommend&" + mHelpJumpUrl);
                intent.putExtra("title", EApplication.getStringRes(R.string.recommend_products));
                startActivity(intent);
                break;
            case R.id.iv_home_setting:
                // The settings icon just closes this screen.
                finish();
                break;
            case R.id.ll_eye_rank:
                // Without a network, shows a toast and returns before the rank screen opens.
                if (!NetConnectTools.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                    return;
                }
                Intent intent1 = new Intent();
                intent1.setClass(this, RankActivity.class);
                startActivity(intent1);

                break;
            case R.id.rl_age:
                // Flips arrow, advice visibility and flag together so the three stay in step.
                if (visibility_Flag) {
                    iv_age_jiantou.setImageResource(R.drawable.ic_down);
                    tv_age_comment.setVisibility(View.GONE);
                    visibility_Flag = false;
                } else {
                    iv_age_jiantou.setImageResource(R.drawable.up);
                    tv_age_comment.setVisibility(View.VISIBLE);
                    visibility_Flag = true;
                }
                break;
            case R.id.to_report_rl:
                Intent toReportIntent = new Intent(this, EyeReportActivity.class);
                toReportIntent.putExtra("isFromBaogao", true);
                startActivity(toReportIntent);
                break;
            case R.id.tv_home_share:
                Intent shareIntent = new Intent(this, EyeReportActivity.class);
                shareIntent.putExtra("isFromBaogao", true);
                // The report gets a uid only for a real other person; the local path and "-1" open
                // it without one.
                if (!TextUtils.isEmpty(eyeId) && !"-1".equals(eyeId)) {
                    shareIntent.putExtra("uid", eyeId);
                }
                startActivity(shareIntent);
                break;
        }
    }

    /**
     * Records the latest vertical offset for onPause to save, after calling updateUserActionTime
     * on every scroll.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        updateUserActionTime();
        scrollY = y;
        LogUtil.e("滑动", y + "");
        if (System.currentTimeMillis() - lastGetEyeDataFromNet >= 5 * 1000 && NetConnectTools.isNetworkAvailable(this)) {
            if (isStop) {
            }

        }
    }

    /**
     * Time of the last network fetch in milliseconds; starting at 0 means the five-second check in
     * onScrollChanged passes on the first scroll.
     */
    long lastGetEyeDataFromNet = 0;
}
