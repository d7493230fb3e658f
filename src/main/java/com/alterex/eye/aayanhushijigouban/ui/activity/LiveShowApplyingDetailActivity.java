/*
 * Shows a scheduled live broadcast, lets the user book or cancel it, counts down to its start and
 * shares it to WeChat. After the views are bound, the "liveId" extra drives a GET request whose
 * JSON fills the views, stores follow, title and resume, and supplies the start time. That time
 * becomes whole seconds remaining, and a Runnable on the activity's Handler lowers the count once
 * a second and redraws four countdown fields until it reaches zero. Booking calls one of two
 * endpoints depending on follow, which each successful reply flips; onDestroy removes the pending
 * tick.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.LiveInfoDetailBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SecondsCoverDaysUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 直播预告
 */
public class LiveShowApplyingDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_countdown_d;
    private TextView tv_countdown_h;
    private TextView tv_countdown_m;
    private TextView tv_countdown_s;
    private TextView tv_start_time;
    private TextView tv_appoint;
    private ImageView iv_bg;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_title_major;
    private TextView tv_hospital;
    private TextView tv_live_title;
    private TextView tv_detail;
    /**
     * Start time string from the server, parsed later with the pattern "yyyy-MM-dd HH:mm:ss".
     */
    private String futrueTime = null;
    /**
     * Seconds left until the start; it stays null until startCountDownSecounds sets it, and the
     * runnable is only posted after that, so the unboxing in run always finds a value.
     */
    private Long seconds = null;
    private String liveId = null;
    private ShareDialog shareDialog;
    private String resume;
    private String title;
    private LinearLayout question;
    private Handler handler = new Handler();

    /**
     * Each run lowers seconds by one, redraws, and reposts itself 1000 ms later; once seconds is 0
     * or less it stops. For seconds = 3 the runs show 2, then 1, then 0, and the next run finds 0
     * and does not repost.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                seconds--;
                refreshTimeCount();
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(runnable);
            }
        }
    };
    /**
     * Booking state from the server, "0" meaning not booked and "1" booked; it decides which
     * endpoint updateToAppoint calls.
     */
    private String follow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_show_applying_detail);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the runnable from reposting itself and updating views
        // after the activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    private void initData() {

        liveId = getIntent().getStringExtra("liveId");

        // Without an id there is nothing to fetch, so only a toast appears and the views keep
        // their layout defaults.
        if (liveId == null || "".equals(liveId)) {
            ToastUtil.show("直播审核未通过");
            return;
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("id", liveId);

        HttpManager.get(AppNetConfig.getLive)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    // Failures are ignored, so the screen stays unfilled and no countdown starts.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        LiveInfoDetailBean liveInfoDetailBean = new Gson().fromJson(response, LiveInfoDetailBean.class);
                        // An error code of -1 is what this code treats as success; any other value
                        // leaves every view untouched.
                        if (liveInfoDetailBean.getError() == -1) {
                            LiveInfoDetailBean.DataBean data = liveInfoDetailBean.getData();
                            // A missing follow counts as not booked; a value other than "0" or "1"
                            // leaves the button as the layout drew it.
                            follow = data.getFollow() != null ? data.getFollow() : "0";
                            if ("0".equals(follow)) {
                                tv_appoint.setBackgroundResource(R.drawable.btn_green_green_round16);
                                tv_appoint.setText("预约");
                            } else if ("1".equals(follow)) {
                                tv_appoint.setBackgroundResource(R.drawable.btn_gray_gray_round16);
                                tv_appoint.setText("已预约");
                            }
                            GlideUtils.getInstance().glideLoad(LiveShowApplyingDetailActivity.this, data.getShowBg(), iv_bg);
                            TCUtils.showPicWithUrl(LiveShowApplyingDetailActivity.this, iv_head, data.getHeadImg(), R.drawable.ic_head_empty);
                            tv_name.setText(data.getName());
                            tv_title_major.setText(data.getDoctorTitle() +" | "+ data.getProfessional());
                            tv_hospital.setText(data.getHospital());
                            title = data.getTitle();
                            tv_live_title.setText(title);
                            resume = data.getResume();
                            tv_detail.setText(resume);

                            futrueTime = data.getStartTime();
                            tv_start_time.setText(futrueTime + "开始");

                            if (futrueTime != null && futrueTime.length() > 0) {
                                // Clearing any pending tick before starting keeps two copies of
                                // the runnable from running, which would drop the count by two
                                // each second.
                                handler.removeCallbacks(runnable);
                                startCountDownSecounds();
                            }
                        }
                    }
                });
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("直播预告");
        question = (LinearLayout) findViewById(R.id.question);
        question.setVisibility(View.VISIBLE);
        question.setOnClickListener(this);


        tv_countdown_d = (TextView) findViewById(R.id.tv_countdown_d);
        tv_countdown_h = (TextView) findViewById(R.id.tv_countdown_h);
        tv_countdown_m = (TextView) findViewById(R.id.tv_countdown_m);
        tv_countdown_s = (TextView) findViewById(R.id.tv_countdown_s);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_appoint = (TextView) findViewById(R.id.tv_appoint);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title_major = (TextView) findViewById(R.id.tv_title_major);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_live_title = (TextView) findViewById(R.id.tv_live_title);
        tv_detail = (TextView) findViewById(R.id.tv_detail);


        tv_appoint.setOnClickListener(this);

    }


    private void startCountDownSecounds() {
        Date date = new Date();
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // If parsing fails, date keeps the current time taken above, so seconds comes out at
            // about zero and the countdown does not start.
            date = sim.parse(futrueTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date day = new Date(System.currentTimeMillis());
        // Integer division truncates, so a start 90 500 ms ahead gives 90 seconds; a start time in
        // the past gives zero or a negative count.
        seconds = (date.getTime() - day.getTime()) / 1000;

        if (seconds > 0) {
            // post runs the first tick at once, so the display starts one second below the
            // computed count.
            handler.post(runnable);
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    private void refreshTimeCount() {
        String time = SecondsCoverDaysUtil.toDhmsStyle(seconds);
        String[] times = time.split(",");
        // Only a result with exactly four comma-separated parts updates the fields; any other
        // result leaves the previous digits on screen.
        if (times.length == 4) {
            tv_countdown_d.setText(times[0]);
            tv_countdown_h.setText(times[1]);
            tv_countdown_m.setText(times[2]);
            tv_countdown_s.setText(times[3]);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_appoint:
                updateToAppoint();
                break;
            case R.id.question:
            case R.id.rl_share:
                sharetoWechat();
                break;
        }
    }

    private void updateToAppoint() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("noticeId", liveId);
        // Only "0" calls the subscribe endpoint; any other follow value, including null before the
        // detail reply has arrived, calls the cancel endpoint.
        if ("0".equals(follow)) {
            HttpManager.get(AppNetConfig.userSubscribe)
                    .params(httpParams)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            KLog.e("test", e.toString());
                        }

                        @Override
                        public void onSuccess(String response) {
                            GeneralBean generalBean = new Gson().fromJson(response, GeneralBean.class);
                            // The button and follow change only on a -1 reply, so a failed request
                            // leaves both as they were and the next tap retries the same action.
                            if (generalBean.getError() == -1) {
                                tv_appoint.setBackgroundResource(R.drawable.btn_gray_gray_round16);
                                tv_appoint.setText("已预约");
                                ToastUtil.show("预约成功");
                                follow = "1";
                            }
                        }
                    });
        } else {
            HttpManager.get(AppNetConfig.userCancelSubscribe)
                    .params(httpParams)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            KLog.e("test", e.toString());
                        }

                        @Override
                        public void onSuccess(String response) {
                            GeneralBean generalBean = new Gson().fromJson(response, GeneralBean.class);
                            if (generalBean.getError() == -1) {
                                tv_appoint.setBackgroundResource(R.drawable.btn_green_green_round16);
                                tv_appoint.setText("预约");
                                ToastUtil.show("预约已取消");
                                follow = "0";
                            }
                        }
                    });
        }
    }


    /**
     * Shares only when a network is available; the dialog is created once, its listener is set on
     * each call, and it is shown only when not already visible.
     */
    private void sharetoWechat() {
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
            @Override
            public void onShareListener(int code) {
                onShare(code);
            }
        });
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    private void onShare(Integer code) {
        // The link is the share base with the live id appended; title and resume come from the
        // detail reply, so they are still null if it has not arrived.
        String shareUrl = WebConstant.SHAREURL + liveId;

        share2WX("【直播】" + title, resume, null, shareUrl, code);
    }
}
