/*
 * Shows a monthly eye-use report. onCreateView inflates the layout, binds the views into fields
 * and gathers the six weekly bar rows and the no-data overlays into index-ordered lists. onResume
 * and the left and right arrow clicks request data through the inherited getData. The arrows pass
 * the month currently shown with an offset of "-1" or "1". Each ReportV3Model then reaches
 * updateView, which fills the totals, the day/night/dawn shares, both weekly histograms and the
 * summary text. mCurrentTime, taken from each model, links the report on screen to the next arrow
 * request, and every view field must be bound by onCreateView before updateView runs.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ReportModel;
import com.alterex.eye.aayanhushijigouban.model.ReportV3Model;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.HistogramView;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.HorizontalRectView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment for one month's report that handles its own clicks for the arrows, the protect-eye link
 * and the ranking row; the views it fills are bound in onCreateView and the init helpers.
 */
public class MonthFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Lets updateView skip rotating the right arrow the first time the current month is shown, and
     * rotate it on every later current-month update.
     */
    private boolean isFirst = true;
    private String mUid;
    private Typeface mTypeFace;
    private ScrollView mScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the XML root are not resolved
        // against the container; the fragment machinery attaches the returned view.
        View view = inflater.inflate(R.layout.month_fragment, null);
        // One typeface loaded from the assets folder is shared by all the large number views; it
        // must be set before the init helpers below run, since they apply it.
        mTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DINCondensedC-2.ttf");
        mScrollView = view.findViewById(R.id.scrollView);

        mMonthAllTimeTv = view.findViewById(R.id.month_all_time_text);
        mMonthAllTimeTv.setTypeface(mTypeFace);
        mMonthCurrentTv = view.findViewById(R.id.month_current_text);
        mNowProtectEyeTv = view.findViewById(R.id.now_protect_eye);
        mAveTimeTv = view.findViewById(R.id.ave_time_tv);
        mHorrectLL = view.findViewById(R.id.horrect);
        initHorRectView(mHorrectLL);
        mMonthUseRateLL = view.findViewById(R.id.month_eye_use_rate);
        initMonthUseRate(mMonthUseRateLL);
        mEyeUseLL = view.findViewById(R.id.eye_use);
        initEyeUseLL(mEyeUseLL);
        mEyeReportLL = view.findViewById(R.id.eye_report_bottom);
        initEyeReport(mEyeReportLL);

        mLeftLLView = view.findViewById(R.id.left_ll);
        mRightView = view.findViewById(R.id.right);
        mRightLLView = view.findViewById(R.id.right_ll);
        // The right arrow starts out not clickable; updateView enables it only when the report
        // shown is not for the current month.
        mRightLLView.setClickable(false);

        mLeftLLView.setOnClickListener(this);
        mRightLLView.setOnClickListener(this);
        mNowProtectEyeTv.setOnClickListener(this);
        // getArguments() must be non-null and should carry "uid"; the value is passed to every
        // getData call, so a missing key leaves mUid null for all requests.
        mUid = getArguments().getString("uid");
        return view;
    }

    /**
     * Binds the bottom report block and sets its fixed titles; the figures in it are filled later
     * by updateView from the final report.
     */
    private void initEyeReport(RelativeLayout view) {
        mReportTitleTv = view.findViewById(R.id.eye_data_report_title);
        mOpenPhoneTv = view.findViewById(R.id.open_phone_tv);
        mDarkLightUseTv = view.findViewById(R.id.dark_light_use_tv);
        mRepairEyeTv = view.findViewById(R.id.repair_tv);
        mReportTipTv = view.findViewById(R.id.eye_report_tip_tv);

        mOpenPhoneTimes = view.findViewById(R.id.open_phone_times);
        mOpenPhoneLongestTime = view.findViewById(R.id.use_phone_longest_time);
        mDarkUseTime = view.findViewById(R.id.dark_light_use_time);
        mRepairCount = view.findViewById(R.id.repair_count);
        mRepairTime = view.findViewById(R.id.repair_time);
        mTiredUseTime = view.findViewById(R.id.tired_use_time);
        mMonthReportTitedTv = view.findViewById(R.id.week_report_tired_tv);
        mMonthReportTitedTv.setText("您本月有");

        mReportTitleTv.setText(R.string.momth_report_title_text);
        mOpenPhoneTv.setText(R.string.month_open_phone_text);
        mDarkLightUseTv.setText(R.string.month_dark_light_text);
        mRepairEyeTv.setText(R.string.month_repair_text_1);
        mReportTipTv.setText(R.string.month_eye_report_tip_text);

    }

    /**
     * Binds the day, night and dawn share labels that updateUseEyeRateView fills, and sets the
     * section title.
     */
    private void initEyeUseLL(LinearLayout view) {
        mUseEyeRateTitleTv = view.findViewById(R.id.use_eye_rate_title);
        mDayUseEyeRateTv = view.findViewById(R.id.day_use_rate_tv);
        mNightUseEyeRateTv = view.findViewById(R.id.night_use_rate_tv);
        mDawnUseEyeRateTv = view.findViewById(R.id.dawn_use_rate_tv);
        mBigPieChartNodata = view.findViewById(R.id.big_chart_nodata);

        mUseEyeRateTitleTv.setText(R.string.month_use_eye_scale);
    }

    /**
     * Binds the monthly use and protect figures and registers this fragment as the click handler
     * for the ranking row, which onClick does not handle by id.
     */
    private void initMonthUseRate(LinearLayout view) {
        mUseEyeTimeTv = view.findViewById(R.id.use_eye_time_tv);
        mUseEyeTimeTv.setTypeface(mTypeFace);
        mProtectEyeTimeTv = view.findViewById(R.id.protect_eye_time_tv);
        mProtectEyeTimeTv.setTypeface(mTypeFace);
        mUseEyeRateTv = view.findViewById(R.id.protect_eye_rate_tv);
        mUseEyeRateTv.setTypeface(mTypeFace);
        mPieChar5LL = view.findViewById(R.id.pie_char_5);
        mPieChar6LL = view.findViewById(R.id.pie_char_6);
        mPieChartNodata1 = view.findViewById(R.id.chart1_nodata);
        mPieChartNodata2 = view.findViewById(R.id.chart2_nodata);
        mPieChartNodata3 = view.findViewById(R.id.chart3_nodata);
        mPieChartNodata4 = view.findViewById(R.id.chart4_nodata);
        mPieChartNodata5 = view.findViewById(R.id.chart5_nodata);
        mPieChartNodata6 = view.findViewById(R.id.chart6_nodata);
        mBeatRatetv = view.findViewById(R.id.quanguo_rate_tv);
        mGotoRankingRl = view.findViewById(R.id.goto_ranking);
        // List position follows chart number, so index 0 is overlay 1 through index 5 for overlay
        // 6; keep this order if overlays are added.
        mPieChartNoDataList = new ArrayList<>();
        mPieChartNoDataList.add(mPieChartNodata1);
        mPieChartNoDataList.add(mPieChartNodata2);
        mPieChartNoDataList.add(mPieChartNodata3);
        mPieChartNoDataList.add(mPieChartNodata4);
        mPieChartNoDataList.add(mPieChartNodata5);
        mPieChartNoDataList.add(mPieChartNodata6);
        mGotoRankingRl.setOnClickListener(this);
    }

    /**
     * Binds the weekly rows, the open-phone counters and both histograms, then builds two parallel
     * lists in which index i is week i+1 for the time label and the bar alike.
     */
    private void initHorRectView(LinearLayout view) {
        mMostWeekPkTv = view.findViewById(R.id.most_week_pk_tv);
        mFirstTimeTv = view.findViewById(R.id.first_week_time);
        mFirstHorRectView = view.findViewById(R.id.first_week_rectview);
        mSecondTimeTv = view.findViewById(R.id.second_week_time);
        mSecondHorRectView = view.findViewById(R.id.second_week_rectview);
        mThreeTimeTv = view.findViewById(R.id.three_week_time);
        mThreeHorRectView = view.findViewById(R.id.three_week_rectview);
        mFourTimeTv = view.findViewById(R.id.four_week_time);
        mFourHorRectView = view.findViewById(R.id.four_week_rectview);

        mFIveRl = view.findViewById(R.id.five_rl);
        mFiveTimeTv = view.findViewById(R.id.five_week_time);
        mFiveHorRectView = view.findViewById(R.id.five_week_rectview);
        mSixRl = view.findViewById(R.id.six_rl);
        mSixTimeTv = view.findViewById(R.id.six_week_time);
        mSixHorRectView = view.findViewById(R.id.six_week_rectview);

        mMonthOpenPhoneTv = view.findViewById(R.id.month_open_phone);
        mMonthOpenPhoneTv.setTypeface(mTypeFace);
        mMonthCountKPTv = view.findViewById(R.id.month_count_kp_tv);
        mMonthOneDayOpenPhoneTv = view.findViewById(R.id.month_one_day_open_phone);
        mMonthOneDayOpenPhoneTv.setTypeface(mTypeFace);

        mHistogramView = view.findViewById(R.id.histogramview);
        mCountHistogramView = view.findViewById(R.id.histogramview_count);

        // updateHorRectView(int, ReportModel) reads these two lists by the same index, so they
        // must stay the same length and in the same week order.
        mHorRectTimeTvList = new ArrayList<>();
        mHorRectList = new ArrayList<>();

        mHorRectList.add(mFirstHorRectView);
        mHorRectList.add(mSecondHorRectView);
        mHorRectList.add(mThreeHorRectView);
        mHorRectList.add(mFourHorRectView);
        mHorRectList.add(mFiveHorRectView);
        mHorRectList.add(mSixHorRectView);
        mHorRectTimeTvList.add(mFirstTimeTv);
        mHorRectTimeTvList.add(mSecondTimeTv);
        mHorRectTimeTvList.add(mThreeTimeTv);
        mHorRectTimeTvList.add(mFourTimeTv);
        mHorRectTimeTvList.add(mFiveTimeTv);
        mHorRectTimeTvList.add(mSixTimeTv);
    }

    /**
     * X-axis labels for a four-week month; slot 0 is blank, so label k names week k and each array
     * holds one more entry than there are weeks.
     */
    private String[] mText_X_4 = {"", "第一周", "第二周", "第三周", "第四周"};
    private String[] mText_X_5 = {"", "第一周", "第二周", "第三周", "第四周", "第五周"};
    /**
     * The six-week labels also serve in updateHistogramView to name the week with the most
     * screen-ons, whatever the month's week count.
     */
    private String[] mText_X_6 = {"", "第一周", "第二周", "第三周", "第四周", "第五周", "第六周"};

    @Override
    protected void updateView(ReportV3Model model) {
        super.updateView(model);

        // Stored so the arrow clicks can ask for the month before or after this one.
        mCurrentTime = model.getCurTime();
        mAveTimeTv.setText(minToHour(Float.parseFloat(model.getFinalReport().getUsetotal())));
        mMonthAllTimeTv.setText(minToHour(Float.parseFloat(model.getFinalReport().getUse_avgdata())));
        mMonthCurrentTv.setText(model.getSubTitle());
        // When the report is for the current month, shown by the model's time matching the first
        // day of today's month, there is no later month to move to, so the right arrow gets the
        // "more" image and is disabled.
        if (TimeUtil.getMonthFirst(new Date()).equals(mCurrentTime)) {
            mRightView.setBackgroundResource(R.mipmap.more);
            mRightLLView.setClickable(false);
            if (!isFirst)
                mRightView.setRotation(getResources().getInteger(R.integer.right_to_left_rotation));
            isFirst = false;
        }
        else {
            // For any earlier month the right arrow becomes a "<" glyph, is made clickable and is
            // turned with the left-to-right rotation resource.
            mRightView.setText("<");
            mRightLLView.setClickable(true);
            mRightView.setRotation(getResources().getInteger(R.integer.left_to_right_rotation));
        }
        updateHorRectView(model);
        updateUseEyeRateView(model);

        updateHistogramView(model);

        mOpenPhoneTimes.setText(model.getFinalReport().getKptimes());
        mOpenPhoneLongestTime.setText(model.getFinalReport().getUsemax());
        mDarkUseTime.setText(model.getFinalReport().getUsesum());
        mRepairCount.setText(model.getFinalReport().getCaretimes());
        mRepairTime.setText(model.getFinalReport().getCaresum());
        mReportTipTv.setText(model.getFinalReport().getSummary());
        // The tired-use total goes through minToHour like the two headline times; the raw string
        // must parse as a float or parseFloat throws NumberFormatException.
        mTiredUseTime.setText(minToHour(Float.parseFloat(model.getFinalReport().getTiredsum())));
    }

    /**
     * 更新柱状图
     */
    private void updateHistogramView(ReportV3Model model) {
        // The week count comes from the size of the usage list and selects the label array and the
        // length of both value arrays; the kps list is read with the same indexes, so it needs at
        // least as many entries.
        int length = model.getEyeData().getDatas().size();
        float[] float_y;
        float[] float_y_count;
        // For a five-week month, for example, both histograms get six labels (a blank plus weeks
        // one to five) and five values.
        if (length == 4) {
            mHistogramView.upDateTextForX(mText_X_4);
            mCountHistogramView.upDateTextForX(mText_X_4);
            float_y = new float[4];
            float_y_count = new float[4];
        }
        else if (length == 5) {
            mHistogramView.upDateTextForX(mText_X_5);
            mCountHistogramView.upDateTextForX(mText_X_5);
            float_y = new float[5];
            float_y_count = new float[5];
        }
        else if (length == 6) {
            mHistogramView.upDateTextForX(mText_X_6);
            mCountHistogramView.upDateTextForX(mText_X_6);
            float_y = new float[6];
            float_y_count = new float[6];
        }
        else {
            float_y = new float[0];
            float_y_count = new float[0];
        }

        for (int i = 0; i < length; i++) {
            // Each week's usage sum goes through minToHour, and the returned string is parsed back
            // into a float for the bar height.
            float_y[i] = Float.parseFloat(minToHour(model.getEyeData().getDatas().get(i).getUsesum()));
            float_y_count[i] = model.getEyeData().getKpdatas().get(i).getKps();
        }
        // Concatenating with an empty string passes a CharSequence, so setText uses the text
        // overload and does not look up a resource id.
        mMonthCountKPTv.setText("" + model.getFinalReport().getKp_avgtimes());
        mHistogramView.upData(float_y, -1, false);
        mCountHistogramView.upData(float_y_count, -1, false);
        // getMax's result is shifted by one because slot 0 of the label array is blank, so a
        // result of 0 gives "第一周".
        mMostWeekPkTv.setText(mText_X_6[getMax(float_y_count) + 1]);
    }

    /**
     * 更新白天、夜间、凌晨用眼占比
     */
    private void updateUseEyeRateView(ReportV3Model model) {
        // Each share is shown as the model gives it with a percent sign added; no rounding or
        // range check happens here.
        mDayUseEyeRateTv.setText(model.getHoldRateData().getDayRate() + "%");
        mNightUseEyeRateTv.setText(model.getHoldRateData().getNightRate() + "%");
        mDawnUseEyeRateTv.setText(model.getHoldRateData().getDawnRate() + "%");
    }

    private void updateMonthUseView(int weeks, ReportModel model) {
        for (int i = 0; i < weeks; i++) {

        }
    }

    /**
     * 更新开机次数
     */
    private void updateHorRectView(ReportV3Model model) {
        mMonthOpenPhoneTv.setText(model.getFinalReport().getKptimes());
        mMonthOneDayOpenPhoneTv.setText(model.getFinalReport().getKp_maxtimes());
    }

    /**
     * Sets week i's time label to its hour value with an "h" suffix, and sets bar i to that same
     * value against the month's maxuse as the reference.
     */
    private void updateHorRectView(int weeks, ReportModel model) {
        // weeks must not exceed six, the size of both lists, or get(i) throws.
        float maxuse = Float.parseFloat(minToHour(model.getEyeData().getMaxuse()));
        for (int i = 0; i < weeks; i++) {
            mHorRectTimeTvList.get(i).setText(Float.parseFloat(minToHour(model.getEyeData().getDatas().get(i).getUsesum())) + "h");
            mHorRectList.get(i).upData(maxuse, Float.parseFloat(minToHour(model.getEyeData().getDatas().get(i).getUsesum())));
        }
    }

    private RelativeLayout mEyeReportLL;
    private LinearLayout mEyeUseLL;
    private LinearLayout mMonthUseRateLL;
    private LinearLayout mHorrectLL;
    private TextView mAveTimeTv;
    private TextView mMonthAllTimeTv;
    private TextView mMonthCurrentTv;
    /**
     * Protect-eye share figure.
     */
    private TextView mUseEyeRateTv; // 保护眼睛占比
    /**
     * Protect-eye now entry; clicking it opens the web shell page.
     */
    private TextView mNowProtectEyeTv;//马上保护眼睛
    private TextView mUseEyeTimeTv;
    private TextView mProtectEyeTimeTv;
    private TextView mUseEyeRateTitleTv;
    private TextView mDayUseEyeRateTv;
    private TextView mNightUseEyeRateTv;
    private TextView mDawnUseEyeRateTv;
    private TextView mBeatRatetv;

    private TextView mReportTitleTv;
    private TextView mOpenPhoneTv;
    private TextView mDarkLightUseTv;
    private TextView mRepairEyeTv;
    private TextView mReportTipTv;

    private TextView mOpenPhoneTimes;
    private TextView mOpenPhoneLongestTime;
    private TextView mDarkUseTime;
    private TextView mRepairCount;
    private TextView mRepairTime;
    private TextView mTiredUseTime;
    private TextView mMonthReportTitedTv;
    private RelativeLayout mGotoRankingRl;
    private RelativeLayout mSixRl;
    private RelativeLayout mFIveRl;

    /**
     * First-day string of the month on screen, copied from each model; onResume sets it to null
     * before it reloads.
     */
    private String mCurrentTime;
    private List<TextView> mHorRectTimeTvList;
    private List<HorizontalRectView> mHorRectList;
    private TextView mFirstTimeTv;
    private HorizontalRectView mFirstHorRectView;
    private TextView mSecondTimeTv;
    private HorizontalRectView mSecondHorRectView;
    private TextView mThreeTimeTv;
    private HorizontalRectView mThreeHorRectView;
    private TextView mFourTimeTv;
    private HorizontalRectView mFourHorRectView;
    private TextView mFiveTimeTv;
    private HorizontalRectView mFiveHorRectView;
    private TextView mSixTimeTv;
    private HorizontalRectView mSixHorRectView;

    private LinearLayout mPieChar5LL;
    private LinearLayout mPieChar6LL;

    private RelativeLayout mPieChartNodata1;
    private RelativeLayout mPieChartNodata2;
    private RelativeLayout mPieChartNodata3;
    private RelativeLayout mPieChartNodata4;
    private RelativeLayout mPieChartNodata5;
    private RelativeLayout mPieChartNodata6;
    private RelativeLayout mBigPieChartNodata;
    private List<RelativeLayout> mPieChartNoDataList;

    private HistogramView mHistogramView;
    private HistogramView mCountHistogramView;

    private TextView mMonthOpenPhoneTv;
    private TextView mMonthOneDayOpenPhoneTv;
    private TextView mMostWeekPkTv;
    private TextView mMonthCountKPTv;

    private LinearLayout mLeftLLView;
    private TextView mRightView;
    private LinearLayout mRightLLView;

    /**
     * Each time the fragment resumes it reloads: mCurrentTime is cleared and null is passed both
     * as time and as offset, with the user token read from the application's user object.
     */
    @Override
    public void onResume() {
        super.onResume();
        mCurrentTime = null;
        getData(getActivity(), EApplication.getInstance().getUser_2().getToken(), mUid, 2, mCurrentTime, null);
    }

    @Override
    public void onClick(View v) {
        // The left and right arrows both call getData with the stored month and a relative offset
        // string, and only when the network is available; if not, a toast shows the network error
        // text and the month is left unchanged.
        switch (v.getId()) {
            case R.id.now_protect_eye:
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebPageShell.class);
                // Opens the fixed goods-detail page in the app's web page shell activity, passed
                // in the "url" extra.
                intent.putExtra("url", "https://m.vendor.example/wxaward/eye/index.php?r=shop/goodsdetail&id=1");
                startActivity(intent);
                break;
            case R.id.left_ll:
                if (NetConnectTools.isNetworkAvailable(getActivity()))
                    getData(getActivity(), EApplication.getInstance().getUser_2().getToken(),
                            mUid, 2, mCurrentTime, "-1");
                else ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                break;
            case R.id.right_ll:
                if (NetConnectTools.isNetworkAvailable(getActivity()))
                    getData(getActivity(), EApplication.getInstance().getUser_2().getToken(),
                            mUid, 2, mCurrentTime, "1");
                else ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                break;
            default:
                break;
        }
    }

    /**
     * Gives outside code the report's scroll view; it stays null until onCreateView has run.
     */
    public ScrollView getmScrollView() {
        return mScrollView;
    }
}
