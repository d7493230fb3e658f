/*
 * Runs the daily sign-in screen. It shows five day circles and five duration labels, a list of
 * reward tasks read from local JSON, a three-item goods grid and a hidden share card with today's
 * screen statistics. onCreate registers with EventBus, loads the font and builds all views with
 * default styles. Each onResume sends four independent requests, and each request's callback
 * restyles only its own views. Signing in opens a dialog and then a share dialog. The share card
 * is drawn to a bitmap and sent through the WeChat open SDK. Four seconds later an addscore call
 * is posted, and its success reloads the sign-in status.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GoodsRvAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.SignLocalRvAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DataAnalyer;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PartnerDataManager;
import com.alterex.eye.aayanhushijigouban.manager.TimeZoneManager;
import com.alterex.eye.aayanhushijigouban.model.ASignDataModel;
import com.alterex.eye.aayanhushijigouban.model.DataModel;
import com.alterex.eye.aayanhushijigouban.model.DayReportModel;
import com.alterex.eye.aayanhushijigouban.model.ScoreGoodsModel;
import com.alterex.eye.aayanhushijigouban.model.SignInModel;
import com.alterex.eye.aayanhushijigouban.model.SignLocalModel;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.event.SignLocalRvEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks for the back button, the sign button, the show-more row, the lottery banner and
 * the more-goods link through one onClick switch on view id.
 */
public class SignInActive extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView     mTvTitle;
    private LinearLayout mTaskLl;
    private LinearLayout mQuestion;
    private TextView     mSignTv;
    private TextView     mMyGoldTv;
    private RelativeLayout mSignTopRl;
    private TextView mCircleHasGetTv1;
    private TextView mCircleHasGoldTv1;
    private LinearLayout mCirclrLl1;
    private TextView mCirclrTimeTv1;
    private TextView mCircleHasGetTv2;
    private TextView mCircleHasGoldTv2;
    private LinearLayout mCirclrLl2;
    private TextView mCirclrTimeTv2;
    private TextView mCircleHasGetTv3;
    private TextView mCircleHasGoldTv3;
    private LinearLayout mCirclrLl3;
    private TextView mCirclrTimeTv3;
    private TextView mCircleHasGetTv4;
    private TextView mCircleHasGoldTv4;
    private LinearLayout mCirclrLl4;
    private TextView mCirclrTimeTv4;
    private TextView mCircleHasGetTv5;
    private TextView mCircleHasGoldTv5;
    private LinearLayout mCirclrLl5;
    private TextView mCirclrTimeTv5;
    private RecyclerView mRecycleView;
    private LinearLayout mShowMoreLl;
    private TextView     mShowMoreTv;
    private TextView     mShowMoreIcon;
    private RecyclerView mSomeGoodsRv;
    private RelativeLayout mLoatteryRl;
    private TextView       mMoreGoodsTv;
    private Typeface mTypeFace;
    private LinearLayout mShowGoldLl;

    /**
     * These four lists run in parallel: index i in each holds the views of circle i+1, so loops
     * can restyle one circle across all its parts. They are filled in initView and must keep the
     * same length, because the loops size themselves by mCircleLLList.
     */
    private List<LinearLayout> mCircleLLList;
    private List<TextView> mCirclrTimeTvList;
    private List<TextView> mCircleHasGetTvList;
    private List<TextView> mCircleHasGoldTvList;

    private SignLocalRvAdapter mDataAdapter;
    private GoodsRvAdapter mGoodsAdapter;
    /**
     * The full task list and the short task list, both parsed once from string resources.
     * updateView writes the server's finish flags into both, so toggling between them never needs
     * a re-parse.
     */
    private List<SignLocalModel.DataBean> mAllList;
    private List<SignLocalModel.DataBean> mSomeList;
    /**
     * Tracks which task list the adapter shows. onClick flips it, and updateView reads it so a
     * status refresh keeps the list the user chose.
     */
    private boolean isShowMore = false;
    /**
     * Holds the sign-in score from the last status response and passes it to the sign dialog. It
     * stays null until getInfoFromNet first succeeds.
     */
    private String asignScore;
    private TextView mHealthyNumTv;
    private TextView mStateTv;
    private TextView mPilaoTimeTv;
    private TextView mOpenPhoneCountTv;
    private TextView mUseTimeTv;
    private TextView mShareTv;
    /**
     * A card laid out in the activity and kept invisible. getBitmapFromView shows it briefly to
     * draw it into the shared image.
     */
    private View     mShareView;
    private ImageView mUserIconIv;
    private ImageView mQrCodeIv;
    /**
     * Holds 3,600,000 as a double, so dividing milliseconds by it gives fractional hours. For
     * example, 5,400,000 ms gives 1.5.
     */
    private static final double MILLIS_PER_HOUR  = 60 * 60 * 1000d;

    /**
     * The font must be loaded before initView, because initView applies mTypeFace to the gold and
     * statistics labels. Registration here is paired with the unregister in onDestroy.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        BarTextColorUtils.StatusBarLightMode(this);
        EventBus.getDefault().register(this);
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");
        initView();
    }

    /**
     * All four requests go out on every resume, so the screen picks up changes made in the web
     * pages or share flows it launched. Responses can arrive in any order; each one updates
     * separate views.
     */
    @Override protected void onResume() {
        super.onResume();
        getInfoFromNet();
        getReportDate();
        getASignData();
        getGoodsData();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mQuestion = findViewById(R.id.question);
        mSignTv = findViewById(R.id.sign_tv);
        mSignTv.setOnClickListener(this);
        mMyGoldTv = findViewById(R.id.my_gold_tv);
        mSignTopRl = findViewById(R.id.sign_top_rl);
        mCircleHasGetTv1 = findViewById(R.id.circle_has_get_tv_1);
        mCircleHasGoldTv1 = findViewById(R.id.circle_has_gold_tv_1);
        mCirclrLl1 = findViewById(R.id.circlr_ll_1);
        mCirclrTimeTv1 = findViewById(R.id.circlr_time_tv_1);
        mCircleHasGetTv2 = findViewById(R.id.circle_has_get_tv_2);
        mCircleHasGoldTv2 = findViewById(R.id.circle_has_gold_tv_2);
        mCirclrLl2 = findViewById(R.id.circlr_ll_2);
        mCirclrTimeTv2 = findViewById(R.id.circlr_time_tv_2);
        mCircleHasGetTv3 = findViewById(R.id.circle_has_get_tv_3);
        mCircleHasGoldTv3 = findViewById(R.id.circle_has_gold_tv_3);
        mCirclrLl3 = findViewById(R.id.circlr_ll_3);
        mCirclrTimeTv3 = findViewById(R.id.circlr_time_tv_3);
        mCircleHasGetTv4 = findViewById(R.id.circle_has_get_tv_4);
        mCircleHasGoldTv4 = findViewById(R.id.circle_has_gold_tv_4);
        mCirclrLl4 = findViewById(R.id.circlr_ll_4);
        mCirclrTimeTv4 = findViewById(R.id.circlr_time_tv_4);
        mCircleHasGetTv5 = findViewById(R.id.circle_has_get_tv_5);
        mCircleHasGoldTv5 = findViewById(R.id.circle_has_gold_tv_5);
        mCirclrLl5 = findViewById(R.id.circlr_ll_5);
        mCirclrTimeTv5 = findViewById(R.id.circlr_time_tv_5);
        mRecycleView = findViewById(R.id.recycle_view);
        mShowMoreLl = findViewById(R.id.show_more_ll);
        mShowMoreTv = findViewById(R.id.show_more_tv);
        mShowMoreIcon = findViewById(R.id.show_more_icon);
        mShowMoreLl.setOnClickListener(this);
        mTaskLl = findViewById(R.id.task_ll);
        mShowGoldLl = findViewById(R.id.show_gold_ll);

        mSomeGoodsRv = findViewById(R.id.smoe_goods_rv);
        mLoatteryRl = findViewById(R.id.loattery_rl);
        mMoreGoodsTv = findViewById(R.id.more_goods_tv);
        mMyGoldTv.setTypeface(mTypeFace);
        mLoatteryRl.setOnClickListener(this);
        mMoreGoodsTv.setOnClickListener(this);
        mTvTitle.setText("每日签到");
        // The four parallel lists are built here in circle order 1 to 5. initCardView and
        // initTimeCardView below depend on them being filled first.
        mCircleLLList = new ArrayList<>();
        mCircleLLList.add(mCirclrLl1);
        mCircleLLList.add(mCirclrLl2);
        mCircleLLList.add(mCirclrLl3);
        mCircleLLList.add(mCirclrLl4);
        mCircleLLList.add(mCirclrLl5);
        mCirclrTimeTvList = new ArrayList<>();
        mCirclrTimeTvList.add(mCirclrTimeTv1);
        mCirclrTimeTvList.add(mCirclrTimeTv2);
        mCirclrTimeTvList.add(mCirclrTimeTv3);
        mCirclrTimeTvList.add(mCirclrTimeTv4);
        mCirclrTimeTvList.add(mCirclrTimeTv5);
        mCircleHasGetTvList = new ArrayList<>();
        mCircleHasGetTvList.add(mCircleHasGetTv1);
        mCircleHasGetTvList.add(mCircleHasGetTv2);
        mCircleHasGetTvList.add(mCircleHasGetTv3);
        mCircleHasGetTvList.add(mCircleHasGetTv4);
        mCircleHasGetTvList.add(mCircleHasGetTv5);
        mCircleHasGoldTvList = new ArrayList<>();
        mCircleHasGoldTvList.add(mCircleHasGoldTv1);
        mCircleHasGoldTvList.add(mCircleHasGoldTv2);
        mCircleHasGoldTvList.add(mCircleHasGoldTv3);
        mCircleHasGoldTvList.add(mCircleHasGoldTv4);
        mCircleHasGoldTvList.add(mCircleHasGoldTv5);
        // This order matters. initRecycleView creates mDataAdapter, which initData uses right
        // away. initData fills mAllList and mSomeList before any network response can reach
        // updateView.
        initRecycleView();
        initData();
        initCardView();
        initTimeCardView();
        initShareView();
    }

    /**
     * Fills the share card once, at creation, from local usage data, and does not refresh it on
     * resume. The QR code comes from the partner manager's URL. The avatar falls back to
     * ic_head_empty when loading fails.
     */
    private void initShareView() {
        mShareView = findViewById(R.id.sign_share_view);
        mHealthyNumTv = mShareView.findViewById(R.id.healthy_num_tv);
        mStateTv = mShareView.findViewById(R.id.state_tv);
        mPilaoTimeTv = mShareView.findViewById(R.id.pilao_time_tv);
        mOpenPhoneCountTv = mShareView.findViewById(R.id.open_phone_count_tv);
        mUseTimeTv = mShareView.findViewById(R.id.use_eye_time_tv);
        mShareTv = mShareView.findViewById(R.id.share_text);
        mUserIconIv = mShareView.findViewById(R.id.user_icon_iv);
        mQrCodeIv = mShareView.findViewById(R.id.qr_code_iv);
        mHealthyNumTv.setTypeface(mTypeFace);
        mPilaoTimeTv.setTypeface(mTypeFace);
        mOpenPhoneCountTv.setTypeface(mTypeFace);
        mUseTimeTv.setTypeface(mTypeFace);
        Glide.with(this).load(PartnerDataManager.getManager().getCodeUrl()).into(mQrCodeIv);
        Glide.with(this).load(EApplication.getInstance().getUser_2().getAvatar()).apply(new RequestOptions().error(R.drawable.ic_head_empty)).into(mUserIconIv);
        // Appending an empty string turns the count into text. Passing a bare int to setText would
        // be read as a resource id.
        mOpenPhoneCountTv.setText(TimeZoneManager.getScreenOpenTimes()+"");
        double todayTotalTime = DataAnalyer.getTodayScreenUseTotalTime();
        // Milliseconds are converted to hours before NumUtils.oneAfterPoint. For example,
        // 9,000,000 ms becomes 2.5 and shows as "2.5h".
        double todayScreenUseTotalTime = NumUtils.oneAfterPoint((todayTotalTime)/(MILLIS_PER_HOUR));
        mUseTimeTv.setText(todayScreenUseTotalTime+"h");
        double timeTotal = DataAnalyer.getTodayTiredTotalTime();
        double  tiredTime = NumUtils.oneAfterPoint((timeTotal)/(MILLIS_PER_HOUR ));
        mPilaoTimeTv.setText(tiredTime+"h");
    }

    //时间签到的样式显示
    private void initTimeCardView() {
        // Resets all five duration labels to the not-earned colour. updateView calls this only for
        // level 0.
        for (int i = 0; i < mCircleLLList.size(); i++) {
            mCirclrTimeTvList.get(i).setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
        }
    }

    //天数签到，默认的卡片样式显示
    private void initCardView() {
        // Resets every day circle to the outlined style. It hides the got labels and gives the
        // gold text the grey colour at size s_14.
        for (int i = 0; i < mCircleLLList.size(); i++) {
            mCircleLLList.get(i).setBackgroundResource(R.drawable.circle_stroke);
            mCircleHasGetTvList.get(i).setVisibility(View.GONE);
            mCircleHasGoldTvList.get(i).setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
            mCircleHasGoldTvList.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.s_14));
        }
    }

    //天数签到，有了签到日期的样式显示
    private void updateCardView(int day) {
        // Marks the first `day` circles as earned: green fill, visible got label, and white gold
        // text shrunk to s_10. For example, day 3 restyles circles 1 to 3. Circles past `day` keep
        // whatever style they already had. updateView only passes 1 to 5.
        for (int i = 0; i < day; i++) {
            mCircleLLList.get(i).setBackgroundResource(R.drawable.circle_green);
            mCircleHasGetTvList.get(i).setVisibility(View.VISIBLE);
            mCircleHasGoldTvList.get(i).setTextColor(EApplication.getColorRes(R.color.white));
            mCircleHasGoldTvList.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.s_10));
        }
    }

    private void initRecycleView() {
        mRecycleView.setHasFixedSize(true);
        // Nested scrolling is off on both lists so they scroll with the surrounding page instead
        // of on their own.
        mRecycleView.setNestedScrollingEnabled(false);
        // Setting the change duration to zero makes rows redraw instantly when setRefreshList
        // swaps or updates the task list, without the cross-fade change animation.
        mRecycleView.getItemAnimator().setChangeDuration(0);
        mDataAdapter = new SignLocalRvAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mDataAdapter);
        mSomeGoodsRv.setHasFixedSize(true);
        mSomeGoodsRv.setNestedScrollingEnabled(false);
        mGoodsAdapter = new GoodsRvAdapter(this);
        mSomeGoodsRv.getItemAnimator().setChangeDuration(0);
        // The three-column grid matches the limit of 3 goods that getGoodsData requests, so one
        // row holds the whole page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mSomeGoodsRv.setLayoutManager(gridLayoutManager);
        mSomeGoodsRv.setAdapter(mGoodsAdapter);
    }

    /**
     * Both task lists come from bundled JSON strings rather than the network. The short list is
     * shown first, and the long one waits for the show-more toggle.
     */
    private void initData() {
        String signLocalLongJson = EApplication.getStringRes(R.string.sign_local_json_long);
        String signLocalShortJson = EApplication.getStringRes(R.string.sign_local_json_short);
        Gson gson = new Gson();
        SignLocalModel allSignLocalModel = gson.fromJson(signLocalLongJson, SignLocalModel.class);
        SignLocalModel someSignLocalModel = gson.fromJson(signLocalShortJson, SignLocalModel.class);
        mAllList = allSignLocalModel.getData();
        mSomeList = someSignLocalModel.getData();
        mDataAdapter.setRefreshList(mSomeList);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.loattery_rl:
                Intent lotteryIntent = new Intent(this, WebPageShell.class);
                // Opens the lottery page in WebPageShell with an empty title. WebPageShell
                // receives the url and title through these extras.
                lotteryIntent.putExtra("url", "https://m.award.example/wxaward/eye/index.php?r=eye/integraldraw");
                lotteryIntent.putExtra("title", "");
                startActivity(lotteryIntent);

                break;
            case R.id.more_goods_tv:
                Intent signUpIntent = new Intent(this, WebPageShell.class);
                signUpIntent.putExtra("url", "https://m.award.example/wxaward/eye/index.php?r=shop/integralgoodslist");
                signUpIntent.putExtra("title", "");
                startActivity(signUpIntent);
                break;
            case R.id.show_more_ll:
                // Swaps the adapter between the full and short lists and flips the arrow icon and
                // label to match. The isShowMore state is what updateView later reads.
                if (!isShowMore) {
                    isShowMore = true;
                    mDataAdapter.setRefreshList(mAllList);
                    mShowMoreIcon.setBackgroundResource(R.drawable.up);
                    mShowMoreTv.setText("收起");
                } else {
                    isShowMore = false;
                    mDataAdapter.setRefreshList(mSomeList);
                    mShowMoreIcon.setBackgroundResource(R.drawable.ic_down);
                    mShowMoreTv.setText("显示更多");
                }

                break;
            case R.id.sign_tv:
                clickSign();
                break;
        }
    }

    /**
     * The sign dialog shows asignScore. Only its confirm opens the share dialog. The share choice
     * then renders the share card to a bitmap and hands it with the chosen scene to onShare.
     */
    private void clickSign() {
        DialogManager.signDialog(this, asignScore, new DialogManager.ConfirmListener() {
            @Override public void onConfirm() {
                ShareDialog shareDialog = new ShareDialog(SignInActive.this);
                shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
                    @Override public void onShareListener(int intent) {
                        onShare(intent,getBitmapFromView());
                    }
                });
                if (!shareDialog.isShowing())
                    shareDialog.show();
            }
        }).show();
    }

    /**
     * Reports a reward action by sending the type in the query with the user token. On success it
     * reloads the status so the gold and task flags reflect the award. Errors are ignored. The
     * types used here are 13 after a sign share and 10 for a store review.
     */
    private void signSuccess(int type) {
        GetRequest getRequest =
            HttpManager.eyeGet("https://m.award.example/wxaward/eye/index.php?r=eye/addscore&type=" + type)
                .params("token", EApplication.getInstance().getUser_2().getToken());
        getRequest.execute(new SimpleCallBack<String>() {
            @Override public void onSuccess(String response) {
                getInfoFromNet();
            }

            @Override public void onError(ApiException e) {

            }
        });
    }

    /**
     * Asks for page 1 of goods, three items at a time. This response is checked with rtnCode as
     * the number 2000, while the other endpoints compare the string "2000".
     */
    private void getGoodsData() {
        PostRequest postRequest = HttpManager.eyePost("https://m.award.example/wxaward/eye/index.php?r=eye/ScoreGoodsListApi")
            .params("limit", "3")
            .params("page", "1")
            .params("token", EApplication.getInstance().getUser_2().getToken());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // Gson returns null for an empty string, but the isEmpty guard already skips
                    // that case before parsing.
                    ScoreGoodsModel goodsModel = new Gson().fromJson(response, ScoreGoodsModel.class);
                    if (goodsModel != null && 2000 == goodsModel.getRtnCode()) {
                        mGoodsAdapter.setList(goodsModel.getRtnData().getList());
                        mGoodsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override public void onError(ApiException e) {

            }
        });
    }

    /**
     * Fetches the sign-in status that drives the button, the circles and the task flags. Without
     * an empty check, an empty body parses to null and is dropped by the null test.
     */
    private void getInfoFromNet() {
        PostRequest postRequest = HttpManager.eyePost("https://m.award.example/wxaward/eye/index.php?r=eye/ScoreStatus")
            .params("token", EApplication.getInstance().getUser_2().getToken());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override public void onSuccess(String response) {
                SignInModel signInModel = new Gson().fromJson(response, SignInModel.class);
                if (signInModel != null && "2000".equals(signInModel.getRtnCode())) {
                    updateView(signInModel);
                }
            }

            @Override public void onError(ApiException e) {

            }
        });
    }

    /**
     * Fills the share card's caption from the server. It formats the sign_share_text resource with
     * the number of signed days, the score and the ranking, in that order.
     */
    private void getASignData() {
        PostRequest postRequest = HttpManager.eyePost("https://m.award.example/wxaward/eye/index.php?r=eye/ASignData")
            .params("token", EApplication.getInstance().getUser_2().getToken());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    ASignDataModel aSignDataModel = new Gson().fromJson(response, ASignDataModel.class);
                    if (aSignDataModel != null && "2000".equals(aSignDataModel.getRtnCode())) {
                        mShareTv.setText(EApplication.getStringRes(R.string.sign_share_text, aSignDataModel.getRtnData().getAsignDays() + "", aSignDataModel
                            .getRtnData().getAsignScore(), aSignDataModel.getRtnData().getRanking()));
                    }
                }
            }

            @Override public void onError(ApiException e) {

            }
        });
    }


    /**
     * Requests the summary day report for the share card's health figure and status line. The
     * eyetimes value comes from a freshly constructed DataModel.
     */
    private void getReportDate() {
        DataModel dataModel = new DataModel();
        HttpParams params = new HttpParams();
        String PhoneModel = Build.MODEL;//获取手机型号
        String systemVersion = Build.VERSION.RELEASE;
        String appVersionName = AppPackageUtil.getVersionName();
        // Builds the v string as "Android:" followed by model, release and app version, separated
        // by semicolons, with every space removed on the next line. For example, "Android:ABC
        // 1;10;1.0" becomes "Android:ABC1;10;1.0".
        String v = "Android:" + PhoneModel + ";" + systemVersion + ";" + appVersionName;
        String v2 = v.replaceAll(" ", "");
        params.put("summary", "1");
        params.put("v", v2);
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("eyetimes", dataModel.currentEyeUseTime + "");
        PostRequest postRequest = HttpManager.post(AppNetConfig.getV3DayreReportNew)
            .params(params);

        postRequest.execute(new SimpleCallBack<String>() {
            @Override public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // The lenient reader lets Gson accept a body that is not strictly valid JSON,
                    // which a plain fromJson(String) parse would reject.
                    JsonReader jsonReader = new JsonReader(new StringReader(s));
                    jsonReader.setLenient(true);
                    DayReportModel reportModel = new Gson().fromJson(jsonReader, DayReportModel.class);
                    // This endpoint signals success with an error value of "-1" rather than a 2000
                    // code.
                    if (reportModel != null && "-1".equals(reportModel.getError())) {
                        updateDayReportView(reportModel);
                    }
                }
            }

            @Override public void onError(ApiException e) {
            }


        });

    }

    /**
     * Shows the sum as the health number. The status line uses the pending-check text with the
     * waits count when waits is non-zero; otherwise it uses the warning text with the warns count.
     */
    private void updateDayReportView(DayReportModel reportModel) {
        String healthyRate = reportModel.getData().getSum()+"";
        mHealthyNumTv.setText(healthyRate);
        if(reportModel.getData().getWaits()!=0){
            mStateTv.setText(EApplication.getStringRes(R.string.dai_jian_ce,reportModel.getData().getWaits()));
        }else {
            mStateTv.setText(EApplication.getStringRes(R.string.yi_chang,reportModel.getData().getWarns()));
        }

    }

    /**
     * Applies one status response to the whole screen: sign button versus gold display, day
     * circles, duration highlight and task flags. It also stores asignScore for the next sign
     * dialog.
     */
    private void updateView(SignInModel signInModel) {
        asignScore = signInModel.getRtnData().getAsignScore();
        boolean isASign = "1".equals(signInModel.getRtnData().getIsASign());
        // An isASign value of exactly "1" means today is already signed. The sign button is hidden
        // and the gold total is shown instead; any other value, null included, shows the button.
        if (isASign) {
            mSignTv.setVisibility(View.GONE);
            mShowGoldLl.setVisibility(View.VISIBLE);
            mMyGoldTv.setText(signInModel.getRtnData().getScore());
        } else {
            mSignTv.setVisibility(View.VISIBLE);
            mShowGoldLl.setVisibility(View.GONE);
        }
        //天数显示
        int day = Integer.parseInt(signInModel.getRtnData().getAsignState());
        switch (day) {
            case 0:
                initCardView();
                break;
            case 1:
                updateCardView(1);
                break;
            case 2:
                updateCardView(2);
                break;
            case 3:
                updateCardView(3);
                break;
            case 4:
                updateCardView(4);
                break;
            case 5:
                updateCardView(5);
                break;
        }
        //时长显示
        int timeLevel = Integer.parseInt(signInModel.getRtnData().getAsignLevel());
        switch (timeLevel) {
            case 0:
                initTimeCardView();
                break;
            case 1:
                mCirclrTimeTv1.setTextColor(EApplication.getColorRes(R.color.circl_path_color));
                break;
            case 2:
                mCirclrTimeTv2.setTextColor(EApplication.getColorRes(R.color.circl_path_color));
                break;
            case 3:
                mCirclrTimeTv3.setTextColor(EApplication.getColorRes(R.color.circl_path_color));
                break;
            case 4:
                mCirclrTimeTv4.setTextColor(EApplication.getColorRes(R.color.circl_path_color));
                break;
            case 5:
                mCirclrTimeTv5.setTextColor(EApplication.getColorRes(R.color.circl_path_color));
                break;
        }
        //签到信息
        List<String> list = new ArrayList<>();
        list.add(signInModel.getRtnData().getIsASign());
        list.add("0");
        list.add(signInModel.getRtnData().getIsShare());
        list.add(signInModel.getRtnData().getIsThreeComment());
        list.add(signInModel.getRtnData().getIsAppStoreComment());
        list.add(signInModel.getRtnData().getIsFirstLogin());
        list.add(signInModel.getRtnData().getIsSetUserInfo());
        for (int i = 0; i < list.size(); i++) {
            mAllList.get(i).setFinish(list.get(i));
            mAllList.get(i).setClick(list.get(i));
            // The short list can hold fewer rows than the seven flags. Only indices inside its
            // size are updated there, while the full list gets all of them.
            if (i < mSomeList.size()) {
                mSomeList.get(i).setFinish(list.get(i));
                mSomeList.get(i).setClick(list.get(i));
            }
        }
        // The flags were written into the list objects in place. Handing the currently chosen list
        // back to the adapter makes the rows redraw with the new state.
        if (!isShowMore) {
            mDataAdapter.setRefreshList(mSomeList);
        } else {
            mDataAdapter.setRefreshList(mAllList);
        }
    }


    /**
     * Shares a link rather than an image. It passes the share title, the self-info message, no
     * image and the partner share URL to share2WX, along with the chosen scene.
     */
    public void onShare(Integer intent) {
        String shareH5Url = PartnerDataManager.getManager().getShareUrl();
        share2WX(EApplication.getStringRes(R.string.share_title_2), EApplication.getStringRes(R.string.share_msg_self_info), null, shareH5Url, intent);
    }

    /**
     * Shares the rendered card image. The title embeds the user's nickname, or the literal
     * "nickName" when no user is present. The result of the send request is only logged.
     */
    public void onShare(Integer intent,Bitmap bitmap) {
        boolean shareResult = signShare2WX(EApplication.getStringRes(R.string. nickname_use_eye_text,EApplication.getInstance().getUser_2()==null? "nickName" :EApplication.getInstance().getUser_2().getNickname()),
            EApplication.getStringRes(R.string. today_use_eye_text),bitmap, intent);
        LogUtil.e("分享结果",shareResult+"");
    }

    /**
     * Returns false with a toast when WeChat is not installed. Otherwise it schedules
     * signSuccess(13) four seconds later on a main-thread Handler. That call runs whatever sendReq
     * returns.
     */
    private boolean signShare2WX(String titile,String description,Bitmap bitmap,int shareType){
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.unInstall_wx_tip));
            return false;
        }
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                signSuccess(13);
            }
        }, 4000);

        // Renders the share card fresh if no bitmap was supplied. Both the full image and its
        // thumbnail come from the same bitmap.
        Bitmap  bmp =bitmap==null? getBitmapFromView():bitmap;
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.title=titile;
        msg.description=description;
        // The thumbnail is scaled to 225 by 400 with filtering, then converted to bytes by
        // WXUtil.bmpToByteArray. The true argument is passed through to that method.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 225,400 , true);
        msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share_day_sign_to_wx";
        req.message = msg;
        // Scene 1 posts to the timeline; every other value sends to a chat session.
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        return EApplication.iwxapi.sendReq(req);
    }


    /**
     * Draws the invisible share card into a bitmap at its laid-out size, copies it into a second
     * bitmap, and hides the card again. An INVISIBLE view still takes part in layout, so getWidth
     * and getHeight hold its real size even while it is hidden.
     */
    public Bitmap getBitmapFromView() {
        mShareView.setVisibility(View.VISIBLE);
        int w = mShareView.getWidth();
        int h = mShareView.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        mShareView.draw(canvas);
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bm);
        canvas1.drawBitmap(bmp,0,0,new Paint());
        mShareView.setVisibility(View.INVISIBLE);
        return bm;
    }

    /**
     * Reacts only to EYE_DAY_SIGN_BY_WX, and only by logging. Other LoginEvent values fall through
     * the switch.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        switch (event) {
            case EYE_DAY_SIGN_BY_WX:
                LogUtil.e("WXFX-----每日一签","share by wechat!");
                break;
        }
    }

    /**
     * The task adapter posts the tapped row's position here. Positions follow the same order as
     * the flags in updateView: 0 opens the sign flow, 1 opens a link share, and 4 reports store
     * review type 10 before opening the market. Rows 2, 3, 5 and 6 only show the jump tip dialog.
     */
    @Subscribe
    public void onEventMainThread(SignLocalRvEvent event) {
        switch (event.getPos()) {
            case 0:
                //每日一签
                clickSign();
                break;
            case 1:
                //分享给好友
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
                    @Override public void onShareListener(int intent) {
                        onShare(intent);
                    }
                });
                if (!shareDialog.isShowing())
                    shareDialog.show();
                break;
            case 2:
                DialogManager.jumpTipDialog(this).show();
                break;
            case 3:
                DialogManager.jumpTipDialog(this).show();
                break;
            case 4:
                //商店评价
                signSuccess(10);
                jumpToMarket();
                break;
            case 5:
                DialogManager.jumpTipDialog(this).show();
                break;
            case 6:
                DialogManager.jumpTipDialog(this).show();
                break;
        }
    }

    /**
     * Unregisters from EventBus, matching the register in onCreate, so no further events reach a
     * destroyed activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
