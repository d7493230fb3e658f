/*
 * Shows one person's eye-health report and lets the viewer open detail popups, related screens,
 * and a share flow. When the from extra is "-1", the local screen-open and usage counters are
 * shown at once and the report is fetched with only the token; any other value is sent as eyeId
 * and the report also fills those counters. The fetch runs on every onResume, and a successful
 * reply fills the summary views and caches per-metric beans in fields. A card click records its
 * quadrant in cardState and builds a popup from the matching cached bean, so a popup opened before
 * the report arrives shows only its static title and unit. The share button captures part of the
 * layout as a bitmap and hands it to ShareDialog, whose callback posts it through the WX open SDK.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DataAnalyer;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.TimeZoneManager;
import com.alterex.eye.aayanhushijigouban.model.PersonReportModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zhouyou.http.ApiDns;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Activity that renders a report and routes every registered view click through its single
 * onClick.
 */
public class DataActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    //我的数据 + 宝贝性名 + 的眼健康数据
    private TextView mTypeTitleTv;
    //返回字体所体
    private Typeface mTypeFace;
    // 客户服务
    private LinearLayout mQuestion;
    //取消关心
    private TextView mCancelCare;
    //历史报告
    private TextView mGoHistoryTv;
    // 总的卡片
    private CardView mTotalCard;
    // 眼健康分数
    private TextView mHealthyNumTv;
    // 眼健康状态
    private TextView mStateTv;
    //开屏笔数
    private TextView mOpenPhoneCountTv;
    //用眼时长
    private TextView mUseEyeTimeTv;
    //疲劳时长
    private TextView mPilaoTimeTv;
    private CardView mPilaoCard;
    //疲劳分数
    private TextView mPilaoScoreTv;
    //疲劳状态
    private ImageView mWeijianceIv;
    //左眼视力
    private TextView mLeftEyeTv;
    //右眼视力
    private TextView mRightEyeTv;
    //用眼时长
    private TextView mYongyanTimeTv;
    //用眼时长标记状态
    private ImageView mYongyanOverIv;
    //暗光使用时长
    private TextView mAnguangTimeTv;
    //暗光时长标记
    private ImageView mAnguangOverIv;
    //用眼时长分布
    private TextView mYongyanFenbuTv;
    //眼年纪
    private TextView mEyeAgeTv;
    //展示大的卡片
    private CardView mShowBigCard;
    private LinearLayout mBigThreeIvLL;
    private LinearLayout mBigTwoTvLL;
    private CircleImageView mBigIcon;
    private TextView mBigTitleTv;
    private TextView mBigUnitTv;
    private TextView mBigTv;
    private ImageView mBigOverIcon;
    private TextView mTvOneValue;
    private TextView mTvTwoValue;
    private ImageView mIvImgOne;
    private ImageView mIvImgTwo;
    private ImageView mIvImgThree;
    private TextView mTvDescribeTwo;
    private TextView mTvDescribeThree;
    private TextView mTvDescribeOne;
    private TextView mTvDescribeComment;
    private RelativeLayout bottomView;
    //左边卡片
    private CardView mYongyanCard;
    //右边卡片
    private CardView mAnguangCard;
    //左下角卡片
    private CardView mYongyanFenbuCard;
    //右下角卡片
    private CardView mEyeAgeCard;
    private LinearLayout mEyeHealthyLl;
    private RelativeLayout mLlEye;
    private TextView mTextView5;
    private TextView mTextView11;
    private TextView mText12;
    private RelativeLayout mLlEyeRank;
    //视力卡片
    private CardView mShiliCard;
    // 视力隐藏层
    private LinearLayout mLlHide;
    /**
     * Quadrant of the last tapped metric card: 1 top-left (use-time), 2 top-right (dark light), 3
     * bottom-left (distribution), 4 bottom-right (eye age), and -1 when none is selected. onClick
     * on show_big_card reads it to choose the matching exit animation and then resets it to -1.
     */
    private int cardState = -1;
    //左边进入动画
    private Animation leftBottomAnimation;
    private Animation leftTopAnimation;
    //左边出去动画
    private Animation leftTopGoneAnimation;
    private Animation leftBottomGoneAnimation;
    //右边进入动画
    private Animation rightBottomAnimation;
    private Animation rightTopAnimation;
    //右边出去动画
    private Animation rightTopGoneAnimation;
    private Animation rightBottomGoneAnimation;
    // 视力检测左边
    private LinearLayout mJianceLeftLl;
    // 视力检测右边
    private LinearLayout mJianceRightLl;
    /**
     * Relationship code from the type extra; "1" to "4" each replace the title text, while null or
     * any other value keeps the title that initView set or the one in the layout.
     */
    private String mType;
    /**
     * Eye id from the from extra; "-1" means the viewer's own data, any other value is sent as
     * eyeId, fid, EyeId or uid. initView calls mFrom.equals directly, so callers must always
     * supply this extra.
     */
    private String mFrom;
    /**
     * Cached report sections, null until the first successful fetch; showYongyanPopup checks most
     * of them for null before reading them.
     */
    private PersonReportModel.DataBean.TiredBean tiredBean;
    private PersonReportModel.DataBean.EyesightBean eyesightBean;
    private PersonReportModel.DataBean.UsemaxBean usemaxBean;
    private PersonReportModel.DataBean.UsedarkBean usedarkBean;
    private PersonReportModel.DataBean.HolddataBean holddataBean;
    private PersonReportModel.DataBean.EyeageBean eyeageBean;
    /**
     * Chat user name of the viewed person; only updateView sets it, and only when viewing someone
     * else whose report has a non-empty jg_username, so the question button does nothing until
     * then.
     */
    private String mUserName;
    private ImageView ivShare;
    private ShareDialog shareDialog;
    private LinearLayout shareLinear;
    private LinearLayout llShareBottom;
    private LinearLayout llSharetop;
    private String mNickName;
    /**
     * True only when the last report had both a left and a right eyesight value; the shili_card
     * click uses it to choose between the result screen and the empty screen.
     */
    private boolean mEyeState = false;;

    /**
     * Milliseconds in one hour, 3,600,000.0, stored as a Double so the divisions in initData give
     * fractional hours; for example 5,400,000 ms becomes 1.5 before rounding in NumUtils.
     */
    private static final Double MILLIS_PER_HOUR = 60 * 60 * 1000.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up every view by id from
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_data);
        LogUtil.e("dev","我确实被创建了");
        // All three extras are read before initView, which uses mFrom and mType to choose
        // visibility and titles.
        mType = getIntent().getStringExtra("type");
        LogUtil.e("dev",mType);
        mFrom = getIntent().getStringExtra("from");
        LogUtil.e("dev",mFrom);
        mNickName = getIntent().getStringExtra("nickName");
        LogUtil.e("dev",mNickName);
        initView();
    }

    /**
     * Binds the views, applies the title and visibility rules for own or other data, then wires
     * clicks, loads animations and shows local counters, in that order. initData must run after
     * the views are bound.
     */
    private void initView() {
        // The custom typeface is applied only to the four large numeric counters below.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mQuestion = (LinearLayout) findViewById(R.id.question);
        mCancelCare = (TextView) findViewById(R.id.cancel_care);
        mGoHistoryTv = (TextView) findViewById(R.id.go_history_tv);
        mTotalCard = (CardView) findViewById(R.id.total_card);
        mHealthyNumTv = (TextView) findViewById(R.id.healthy_num_tv);
        mEyeHealthyLl = (LinearLayout) findViewById(R.id.eye_healthy_ll);
        mStateTv = (TextView) findViewById(R.id.state_tv);
        mLlEye = (RelativeLayout) findViewById(R.id.ll_eye);
        mTextView5 = (TextView) findViewById(R.id.textView5);
        mUseEyeTimeTv = (TextView) findViewById(R.id.use_eye_time_tv);
        mTextView11 = (TextView) findViewById(R.id.textView11);
        mPilaoTimeTv = (TextView) findViewById(R.id.pilao_time_tv);
        mLlEyeRank = (RelativeLayout) findViewById(R.id.ll_eye_rank);
        mText12 = (TextView) findViewById(R.id.text12);
        mOpenPhoneCountTv = (TextView) findViewById(R.id.open_phone_count_tv);
        mPilaoCard = (CardView) findViewById(R.id.pilao_card);
        mPilaoScoreTv = (TextView) findViewById(R.id.pilao_score_tv);
        mWeijianceIv = (ImageView) findViewById(R.id.weijiance_iv);
        mShiliCard = (CardView) findViewById(R.id.shili_card);
        mJianceLeftLl = (LinearLayout) findViewById(R.id.jiance_left_ll);
        mLeftEyeTv = (TextView) findViewById(R.id.left_eye_tv);
        mJianceRightLl = (LinearLayout) findViewById(R.id.jiance_right_ll);
        mRightEyeTv = (TextView) findViewById(R.id.right_eye_tv);
        mYongyanCard = (CardView) findViewById(R.id.yongyan_card);
        mYongyanTimeTv = (TextView) findViewById(R.id.yongyan_time_tv);
        mYongyanOverIv = (ImageView) findViewById(R.id.yongyan_over_iv);
        mAnguangCard = (CardView) findViewById(R.id.anguang_card);
        mAnguangTimeTv = (TextView) findViewById(R.id.anguang_time_tv);
        mAnguangOverIv = (ImageView) findViewById(R.id.anguang_over_iv);
        mYongyanFenbuCard = (CardView) findViewById(R.id.yongyan_fenbu_card);
        mYongyanFenbuTv = (TextView) findViewById(R.id.yongyan_fenbu_tv);
        mEyeAgeCard = (CardView) findViewById(R.id.eye_age_card);
        mEyeAgeTv = (TextView) findViewById(R.id.eye_age_tv);
        mShowBigCard = (CardView) findViewById(R.id.show_big_card);
        mLlHide = (LinearLayout) findViewById(R.id.ll_hide);
        mTvOneValue = (TextView) findViewById(R.id.tv_one_value);
        mTvTwoValue = (TextView) findViewById(R.id.tv_two_value);
        mTypeTitleTv = (TextView) findViewById(R.id.type_title_tv);
        ivShare = findViewById(R.id.iv_share);
        shareLinear = (LinearLayout) findViewById(R.id.cut_linearlayout_share);
        llShareBottom = (LinearLayout) findViewById(R.id.ll_share_bottom);
        llSharetop = (LinearLayout) findViewById(R.id.ll_share_top);
        bottomView = (RelativeLayout) findViewById(R.id.bottom_view);

        // 给的默认背景
        mIvBack.setImageResource(R.drawable.rank_back);
        mOpenPhoneCountTv.setTypeface(mTypeFace);
        mUseEyeTimeTv.setTypeface(mTypeFace);
        mPilaoTimeTv.setTypeface(mTypeFace);
        mHealthyNumTv.setTypeface(mTypeFace);

        // 如果等于-1则是自己的数据
        if (mFrom.equals("-1")){
            // Own data: the share button replaces the customer-service entry and the cancel-care
            // action, because neither applies to oneself.
            LogUtil.e("dev","我走这了？");
            mTypeTitleTv.setText("我的眼健康数据");
            mQuestion.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
            mCancelCare.setVisibility(View.GONE);
        }else{
            mQuestion.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.GONE);
            mCancelCare.setVisibility(View.VISIBLE);
        }

        // 代表我是晒娃
        if (mType != null) {
            // These checks run after the own-data branch, so a non-null type of "1" to "4"
            // overwrites the title set there.
            if (mType.equals("1"))
                mTypeTitleTv.setText("孩子的眼健康数据");
            else if (mType.equals("2"))
                mTypeTitleTv.setText("伴侣的眼健康数据");
            else if (mType.equals("3"))
                mTypeTitleTv.setText("朋友的眼健康数据");
            else if(mType.equals("4"))
                mTypeTitleTv.setText("其他人的眼健康数据");
        }

        // Listeners are attached before the animations load; onClick only plays animations on a
        // later tap, so by then they are always loaded.
        setonclick();
        initAnim();
        initData();
    }

    /**
     * Fills the three summary counters from local device data, but only for own data; for other
     * people these views wait for updateView to fill them from the server.
     */
    private void initData() {
        if("-1".equals(mFrom)){
            LogUtil.e("dev","程序确实走到这了");
            mOpenPhoneCountTv.setText(TimeZoneManager.getScreenOpenTimes()+"");
            // Today's total screen-use time from DataAnalyer is in milliseconds, so dividing by
            // MILLIS_PER_HOUR converts it to hours; 7,200,000 ms gives 2.0. The tired time below
            // is converted the same way.
            double useTime = NumUtils.oneAfterPoint(DataAnalyer.getTodayScreenUseTotalTime()/MILLIS_PER_HOUR);
            mUseEyeTimeTv.setText(useTime + "");
            double pilaoTime = NumUtils.oneAfterPoint(DataAnalyer.getTodayTiredTotalTime()/MILLIS_PER_HOUR);
            mPilaoTimeTv.setText(pilaoTime + "");
        }
    }

    /**
     * Loads the eight enter and exit animations once; only the four exit animations are started in
     * this class, from the show_big_card branch of onClick.
     */
    private void initAnim() {
        leftTopAnimation = AnimationUtils.loadAnimation(this, R.anim.left_top_show);
        leftTopGoneAnimation = AnimationUtils.loadAnimation(this, R.anim.left_top_gone);
        leftBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.left_bottom_show);
        leftBottomGoneAnimation = AnimationUtils.loadAnimation(this, R.anim.left_bottom_gone);
        rightTopAnimation = AnimationUtils.loadAnimation(this, R.anim.right_top_show);
        rightTopGoneAnimation = AnimationUtils.loadAnimation(this, R.anim.right_top_gone);
        rightBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.right_bottom_show);
        rightBottomGoneAnimation = AnimationUtils.loadAnimation(this, R.anim.right_bottom_gone);
    }

    /**
     * Registers this activity as the listener for every clickable view; onClick tells them apart
     * by view id, so each id here needs a matching case there to have any effect.
     */
    private void setonclick() {
        // 用眼时长
        mYongyanCard.setOnClickListener(this);
        // 加载大的卡片
        mShowBigCard.setOnClickListener(this);
        // 安光使用时长点击卡片
        mAnguangCard.setOnClickListener(this);
        // 用眼时长分布卡片
        mYongyanFenbuCard.setOnClickListener(this);
        // 眼年纪卡片
        mEyeAgeCard.setOnClickListener(this);
        // 取消关心
        mCancelCare.setOnClickListener(this);
        // 返回按钮
        mIvBack.setOnClickListener(this);
        // 在线客服
        mQuestion.setOnClickListener(this);
        // 历史报告
        mTotalCard.setOnClickListener(this);
        // 历史报告的点击
        mGoHistoryTv.setOnClickListener(this);
        // 点击进入视力检测
        mShiliCard.setOnClickListener(this);
        // 点击进行分享
        ivShare.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not just on creation, so the report refreshes when the
        // user returns from the eyesight, history or chat screens.
        getReport();
    }

    /**
     * 从网络上获取数据
     */
    private void getReport() {
        LogUtil.e("dev","我到底走没走这个方法啊");
        // The two branches use different clients and different update methods. Other people's data
        // goes through HttpManager and updateView; own data goes through a plain OkHttp call and
        // updateViewNew.
        HttpParams httpParams = new HttpParams();
        // Other person: the token and eyeId are posted, and the reply is applied only when its
        // error field equals "-1".
        if(!("-1".equals(mFrom))){
            httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
            httpParams.put("eyeId", mFrom);
            LogUtil.e("dev","我走到这了");
            // Failures are ignored in onError, so after a failed request the views keep whatever
            // they showed before.
            HttpManager.post(AppNetConfig.GETPERSONREPORT).params(httpParams).execute(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    // Gson maps the whole reply onto PersonReportModel; updateView then reads
                    // nested sections without null checks, so a reply with error "-1" must contain
                    // every section.
                    PersonReportModel personReportModel = new Gson().fromJson(s,PersonReportModel.class);
                    LogUtil.e("dev",personReportModel);
                    if("-1".equals(personReportModel.getError())){
                        updateView(personReportModel);
                        LogUtil.e("dev","我走到这了");
                    }
                }
                @Override
                public void onError(ApiException e) {
                }
            });
        }else{
            LogUtil.e("dev",mFrom);
            LogUtil.e("dev","我的数据");
            // Own data: only the token is posted, so the server picks the report from the token
            // alone.
            FormBody formBody = new FormBody.Builder().add("token",EApplication.getInstance().getUser_2().getToken()).build();
            Request request = new Request.Builder().url(AppNetConfig.GETPERSONREPORT).post(formBody).build();
            // A new OkHttpClient is built on each resume, with 60-second read and write timeouts,
            // a 30-second connect timeout, and ApiDns for host lookups.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .dns(new ApiDns())
                    .build();
            //请求时间
            LogUtil.e("dev","请求时间"+new Date(System.currentTimeMillis()));
            Call call = client.newCall(request);
            // The request runs asynchronously; onFailure only logs, so a network error leaves the
            // locally filled counters and the layout defaults on screen.
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("dev","我是否拿到了数据");

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.e("dev","回复时间"+new Date(System.currentTimeMillis()));

                    ResponseBody body = response.body();
                    Gson gson = new Gson();
                    // The body can be read only once, so the string is kept in data and both
                    // logged and parsed from that copy.
                    String data = body.string();
                    LogUtil.e("dev",data);
                    final PersonReportModel personReportModel = gson.fromJson(data,PersonReportModel.class);
                    LogUtil.e("dev",personReportModel);
                    if("-1".equals(personReportModel.getError())){
                        // OkHttp calls onResponse on a background thread, so the view updates are
                        // posted to the main thread; touching the views directly from here would
                        // throw.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //更新ui对象
                                updateViewNew(personReportModel);
                                LogUtil.e("dev","我进入新的方法了");

                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Applies the own-data report. It fills the same cards as updateView, but it leaves the three
     * summary counters from initData untouched and does not set mUserName.
     */
    private void updateViewNew(PersonReportModel personReportModel) {
        //疲劳数据
        tiredBean = personReportModel.getData().getTired();
        // Sum values are passed straight to setText, so they must be strings; an int would be
        // taken as a resource id.
        mPilaoScoreTv.setText(tiredBean.getSum());
        // A tired status of "-1" shows the weijiance marker; any other status hides it.
        if(tiredBean.getStatus().equals("-1")){
            mWeijianceIv.setVisibility(View.VISIBLE);
        }else{
            mWeijianceIv.setVisibility(View.GONE);
        }

        //视力
        eyesightBean = personReportModel.getData().getEyesight();
        // Each eye value is written only when non-empty, so a missing value keeps the layout
        // default rather than showing a blank.
        if (!TextUtils.isEmpty(eyesightBean.getLy_left()))
            mLeftEyeTv.setText(eyesightBean.getLy_left());

        if (!TextUtils.isEmpty(eyesightBean.getLy_right()))
            mRightEyeTv.setText(eyesightBean.getLy_right());

        // 如果视力没被检测分数为空就要显示去检测
        mEyeState = !(TextUtils.isEmpty(eyesightBean.getLy_left()) || TextUtils.isEmpty(eyesightBean.getLy_right()));

        //用眼时间最长
        usemaxBean = personReportModel.getData().getUsemax();
        // Prefixing with an empty string turns the sum into text, whatever its type, before
        // setText.
        mYongyanTimeTv.setText(""+usemaxBean.getSum());
        // Status "2" is the only value that shows the over marker; every other status hides it.
        // The dark-light card below follows the same rule.
        if(usemaxBean.getStatus().equals("2")){
            mYongyanOverIv.setVisibility(View.VISIBLE);
        }else{
            mYongyanOverIv.setVisibility(View.GONE);
        }

        //暗光
        usedarkBean =personReportModel.getData().getUsedark();
        mAnguangTimeTv.setText(""+usedarkBean.getSum());
        if(usedarkBean.getStatus().equals("2")){
            mAnguangOverIv.setVisibility(View.VISIBLE);
        }else{
            mAnguangOverIv.setVisibility(View.GONE);
        }

        //用眼时间分布
        holddataBean = personReportModel.getData().getHolddata();
        // Unlike the use-time sums, this sum and the eye age below are passed to setText without
        // conversion, so they must already be strings.
        mYongyanFenbuTv.setText(holddataBean.getSum());

        //眼年纪
        eyeageBean = personReportModel.getData().getEyeage();
        // The overall health score from the today section goes into mHealthyNumTv just after this.
        mEyeAgeTv.setText(eyeageBean.getEyeage());

        //眼健康分数
        mHealthyNumTv.setText(personReportModel.getData().getToday().getScore());
        LogUtil.e("dev",personReportModel.getData().getToday().getScore());
    }

    /**
     * Applies another person's report; it fills the same cards as updateViewNew, and adds the
     * summary counters and the chat user name.
     */
    private void updateView(PersonReportModel personReportModel) {
        //疲劳数据
        tiredBean = personReportModel.getData().getTired();
        mPilaoScoreTv.setText(tiredBean.getSum());
        if(tiredBean.getStatus().equals("-1")){
            mWeijianceIv.setVisibility(View.VISIBLE);
        }else{
            mWeijianceIv.setVisibility(View.GONE);
        }

        //视力
        eyesightBean = personReportModel.getData().getEyesight();
        if (!TextUtils.isEmpty(eyesightBean.getLy_left()))
            mLeftEyeTv.setText(eyesightBean.getLy_left());

        if (!TextUtils.isEmpty(eyesightBean.getLy_right()))
            mRightEyeTv.setText(eyesightBean.getLy_right());

        // 如果视力没被检测分数为空就要显示去检测
        if (TextUtils.isEmpty(eyesightBean.getLy_left()) || TextUtils.isEmpty(eyesightBean.getLy_right())){
            mEyeState=false;
        }else{
            mEyeState=true;
        }
        //用眼时间最长
        usemaxBean = personReportModel.getData().getUsemax();
        mYongyanTimeTv.setText(""+usemaxBean.getSum());
        if(usemaxBean.getStatus().equals("2")){
            mYongyanOverIv.setVisibility(View.VISIBLE);
        }else{
            mYongyanOverIv.setVisibility(View.GONE);
        }

        //暗光
        usedarkBean =personReportModel.getData().getUsedark();
        mAnguangTimeTv.setText(""+usedarkBean.getSum());
        if(usedarkBean.getStatus().equals("2")){
            mAnguangOverIv.setVisibility(View.VISIBLE);
        }else{
            mAnguangOverIv.setVisibility(View.GONE);
        }

        //用眼时间分布
        holddataBean = personReportModel.getData().getHolddata();
        mYongyanFenbuTv.setText(holddataBean.getSum());

        //眼年纪
        eyeageBean = personReportModel.getData().getEyeage();
        mEyeAgeTv.setText(eyeageBean.getEyeage());
        // The health score is written for both own and other data, but this method is reached only
        // from the non-"-1" branch of getReport.
        LogUtil.e("dev",personReportModel.getData().getToday().getScore());
        mHealthyNumTv.setText(personReportModel.getData().getToday().getScore());
        // Always true when called from getReport, since that call happens only when mFrom is not
        // "-1".
        if(!"-1".equals(mFrom)){
            mOpenPhoneCountTv.setText(personReportModel.getData().getToday().getKptimes());
            // Usesum is a numeric string divided by 60 before NumUtils rounding; for example "90"
            // gives 1.5. A non-numeric value throws NumberFormatException. Tiredsum is handled the
            // same way.
            double useTime = NumUtils.oneAfterPoint(Double.parseDouble(personReportModel.getData().getToday().getUsesum())/60);
            mUseEyeTimeTv.setText(useTime + "");
            double pilaoTime = NumUtils.oneAfterPoint(Double.parseDouble(personReportModel.getData().getToday().getTiredsum())/60);
            mPilaoTimeTv.setText(pilaoTime + "");
        }
        // The question button is shown only when the viewed person has a chat user name, and
        // mUserName is stored for the question click.
        if((!("-1".equals(mFrom)))&&(!TextUtils.isEmpty(personReportModel.getData().getJg_username()))){
            mUserName = personReportModel.getData().getJg_username();
            mQuestion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches every registered click by view id; each of the four metric cards records its
     * quadrant in cardState before opening its popup.
     */
    @Override
    public void onClick(View v) {
        // Ids without a case here do nothing.
        switch (v.getId()) {
            case R.id.anguang_card:
                cardState = 2;
                showYongyanPopup(cardState);
                break;

            case R.id.yongyan_card:
                //直接弹出用眼时间的pop窗
                cardState = 1;
                showYongyanPopup(cardState);
                break;

            case R.id.yongyan_fenbu_card:
                cardState = 3;
                showYongyanPopup(cardState);
                break;
            case R.id.eye_age_card:
                cardState = 4;
                showYongyanPopup(cardState);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.show_big_card:
                // Plays the exit animation that matches the last opened quadrant; when cardState
                // is -1 no animation plays, but the card is still hidden.
                switch (cardState) {
                    case 1:
                        mShowBigCard.startAnimation(leftTopGoneAnimation);
                        break;
                    case 2:
                        mShowBigCard.startAnimation(rightTopGoneAnimation);
                        break;
                    case 3:
                        mShowBigCard.startAnimation(leftBottomGoneAnimation);
                        break;
                    case 4:
                        mShowBigCard.startAnimation(rightBottomGoneAnimation);
                        break;

                }
                // Resetting to -1 means a second tap on the hidden card plays no animation.
                cardState = -1;
                mShowBigCard.setVisibility(View.GONE);
                break;
            case R.id.cancel_care:
                //直接弹出取消关心弹框
                if(!TextUtils.isEmpty(mFrom) && !"-1".equals(mFrom)){
                    // Asks for confirmation first; only onConfim sends the request, which follow
                    // turns into finishing this screen on success.
                    DialogManager.CancleCareDialog(this, new DialogManager.ErrorTaskListener() {
                        @Override
                        public void onConfim() {
                            // Request body for follow: fid is the viewed person's eye id and type
                            // is "1".
                            HttpParams httpParams=new HttpParams();
                            httpParams.put("fid",mFrom);
                            httpParams.put("type","1");//type=1取消关注
                            follow(httpParams);
                        }
                    }).show();
                }
                break;
            case R.id.question:
                // Without a chat user name, which is the case for own data, the question button
                // does nothing.
                if (TextUtils.isEmpty(mUserName)) {
                    break;
                }
                // When the user name equals the configured service id, the chat is opened with the
                // service title; otherwise null is passed as the title.
                ChatTimActivity.launch(this,mUserName,mUserName.equals(AppNetConfig.kf_imid)?EApplication.getStringRes(R.string.service_people):null);
                break;
            case R.id.total_card:
                // 进入历史报告界面
                Intent intent = new Intent(this, LocalIndexActivity2.class);
                // EyeId is added only for another person; for own data the history screen gets no
                // id.
                if(!TextUtils.isEmpty(mFrom) && !"-1".equals(mFrom))
                    intent.putExtra("EyeId",mFrom);
                startActivity(intent);
                break;
            case R.id.go_history_tv:
                //直接进入历史报告
                Intent i = new Intent(this, EyeReportActivity.class);
                // isFromBaogao is always true from here; uid is added only when viewing someone
                // else.
                i.putExtra("isFromBaogao", true);
                if (!TextUtils.isEmpty(mFrom) && !"-1".equals(mFrom)) {
                    i.putExtra("uid", mFrom);
                }
                startActivity(i);

                break;
            case R.id.shili_card:
                // 如果等于-1是自己则可能跳转到自己的视力
                if ("-1".equals(mFrom)) {
                    // Only the viewer's own eyesight card is clickable in effect. With both eye
                    // values present it opens the result screen with from set to "data"; otherwise
                    // it opens EmptySlightActivity.
                    if (mEyeState) {
                        Intent optometryIntent = new Intent(this, OptometryResultActivity.class);
                        optometryIntent.putExtra("from", "data");
                        startActivity(optometryIntent);
                    } else {
                        startActivity(new Intent(this, EmptySlightActivity.class));
                    }
                }
                break;
            case R.id.iv_share:
                // Sharing needs the network, so without it a toast is shown and the method returns
                // before anything is captured.
                if(!NetConnectTools.isNetworkAvailable(this)){
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                    return;
                }
                // 分享前先隐藏历史报告
                mGoHistoryTv.setVisibility(View.INVISIBLE);
                // 截屏视图
                final Bitmap bitmap = ImageUtil.getBitmapFromLinearLayout(shareLinear,llSharetop,llShareBottom);
                // The dialog is created once and reused; the listener is replaced on every tap so
                // it shares the bitmap captured this time.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                // platform comes from the dialog and is passed on to share2WX, where 1 selects the
                // timeline scene.
                shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
                    @Override
                    public void onShareListener(int platform) {
                        onShare(platform, bitmap);
                    }
                });
                // The show call is guarded so a second tap while the dialog is open only updates
                // its listener.
                if (!shareDialog.isShowing()){
                    shareDialog.show();
                }

                // The history link is restored right after the synchronous capture, so it is
                // missing only from the shared image.
                mGoHistoryTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds a fresh popup for quadrant type 1 to 4 on every call, anchored over bottomView at the
     * same width. It dims the window while the popup is open and fills the popup from the cached
     * bean for that quadrant.
     */
    private void showYongyanPopup(int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_card_data, null, false);
        // The final true makes the popup focusable, so it takes touch and key input and a back
        // press dismisses it.
        PopupWindow popupWindow = new PopupWindow(view, bottomView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set before showing so that the outside-touch dismissal set next
        // takes effect; a different drawable replaces it after the popup is shown.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        int[] location = new int[2];
        // The popup's top-left corner is placed at bottomView's on-screen position, so it covers
        // the card area from the top.
        bottomView.getLocationOnScreen(location);

        if (type == 1) {
            popupWindow.setAnimationStyle(R.style.pop_animation);
        } else if (type == 2) {
            popupWindow.setAnimationStyle(R.style.pop_animation_right);
        } else if (type == 3) {
            popupWindow.setAnimationStyle(R.style.pop_animation_bottom_left);
        } else if (type == 4) {
            popupWindow.setAnimationStyle(R.style.pop_animation_bottom_right);
        }
        // The window is dimmed to 40% before showing; poponDismissListener resets it to full
        // opacity when the popup closes.
        backgroundAlpha(0.4f);
        popupWindow.showAtLocation(bottomView, Gravity.LEFT | Gravity.TOP, location[0], location[1]);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_data_popup));
        popupWindow.setOnDismissListener(new poponDismissListener());
        // These fields are reassigned to the views of the popup just inflated, so updateCardView
        // below always writes into the newest popup.
        mBigTv = view.findViewById(R.id.big_tv);
        mBigOverIcon = view.findViewById(R.id.big_over_icon);
        mTvDescribeComment = (TextView) view.findViewById(R.id.tv_describe_comment);
        mIvImgThree = (ImageView) view.findViewById(R.id.iv_img_three);
        mIvImgTwo = (ImageView) view.findViewById(R.id.iv_img_two);
        mIvImgOne = (ImageView) view.findViewById(R.id.iv_img_one);
        mTvOneValue = (TextView) view.findViewById(R.id.tv_one_value);
        mTvTwoValue = (TextView) view.findViewById(R.id.tv_two_value);
        mTvDescribeOne = (TextView) view.findViewById(R.id.tv_describe_one);
        mTvDescribeTwo = (TextView) view.findViewById(R.id.tv_describe_two);
        mTvDescribeThree = (TextView) view.findViewById(R.id.tv_describe_three);
        mBigThreeIvLL = (LinearLayout) view.findViewById(R.id.big_three_iv_ll);
        mBigIcon = (CircleImageView) view.findViewById(R.id.big_icon);
        mBigTitleTv = (TextView) view.findViewById(R.id.big_title_tv);
        mBigUnitTv = (TextView) view.findViewById(R.id.big_unit_tv);
        mBigTwoTvLL = (LinearLayout) view.findViewById(R.id.big_two_tv_ll);

        // Each branch sets the icon, title and unit. When the bean has been loaded, it also fills
        // the value, the over marker, the advice and, for types 1 to 3, the three-level scale.
        if (type == 1) {
            // 弹框单位都是分钟
            mBigThreeIvLL.setVisibility(View.VISIBLE);
            mBigThreeIvLL.setVisibility(View.VISIBLE);
            mBigUnitTv.setVisibility(View.VISIBLE);
            mBigIcon.setImageResource(R.drawable.circle_green);
            mBigTitleTv.setText("今日用眼最长");
            mBigUnitTv.setText("分钟");
            // 如果还没有拿到数据
            if (usemaxBean != null) {
                mBigTv.setText(usemaxBean.getSum()+"");

                if(usemaxBean.getStatus().equals("2")){
                    mBigOverIcon.setVisibility(View.VISIBLE);
                }else{
                    mBigOverIcon.setVisibility(View.GONE);
                }

                mTvDescribeComment.setText(usemaxBean.getAdvise());
                // 更新卡片视图等级
                updateCardView(usemaxBean.getType(), usemaxBean.getStatus());
            }
        } else if (type == 2) {
            mBigThreeIvLL.setVisibility(View.VISIBLE);
            mBigTwoTvLL.setVisibility(View.VISIBLE);
            mBigUnitTv.setVisibility(View.VISIBLE);
            mBigIcon.setImageResource(R.drawable.anguang_icon);
            mBigTitleTv.setText("暗光使用");
            mBigUnitTv.setText("分钟");
            // 如果还没有拿到数据，弹窗就没有意义
            if (usedarkBean != null) {
                mBigTv.setText(usedarkBean.getSum() + "");

                if(usedarkBean.getStatus().equals("2")){
                    mBigOverIcon.setVisibility(View.VISIBLE);
                }else{
                    mBigOverIcon.setVisibility(View.GONE);
                }

                mTvDescribeComment.setText(usedarkBean.getAdvise());
                // 更新卡片视图等级
                updateCardView(usedarkBean.getType(), usedarkBean.getStatus());
            }

        } else if (type == 3) {
            mBigThreeIvLL.setVisibility(View.VISIBLE);
            mBigTwoTvLL.setVisibility(View.VISIBLE);
            mBigUnitTv.setVisibility(View.GONE);
            // 显示绿色的圆形标志
            mBigIcon.setImageResource(R.drawable.circle_green);
            mBigTitleTv.setText("用眼时间分布");
            if (holddataBean != null) {
                mBigTv.setText(holddataBean.getSum() + "");

                if(holddataBean.getStatus().equals("2")){
                    mBigOverIcon.setVisibility(View.VISIBLE);
                }else{
                    mBigOverIcon.setVisibility(View.GONE);
                }

                mTvDescribeComment.setText(holddataBean.getAdvise());
                // 更新卡片视图等级
                updateCardView(holddataBean.getType(), holddataBean.getStatus());
            }
        } else if (type == 4) {
            // Eye age has no scale, so the over marker and both scale rows are hidden whether or
            // not the bean has loaded.
            mBigIcon.setImageResource(R.drawable.small_eye);
            mBigTitleTv.setText("眼年龄");
            mBigUnitTv.setText("岁");
            if (eyeageBean != null) {
                mBigTv.setText(eyeageBean.getEyeage()+ "");
                mTvDescribeComment.setText(eyeageBean.getAdvise());
            }
            mBigOverIcon.setVisibility(View.GONE);
            mBigThreeIvLL.setVisibility(View.GONE);
            mBigTwoTvLL.setVisibility(View.GONE);
            // 把单位改为岁
            mBigUnitTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新卡片视图
     */
    private void updateCardView(int type, String status) {
        // Colours the three-level scale. For bean types 4, 6, 7 and 8 the order is reversed, with
        // blue or green on iv_img_three and red on iv_img_one. For example, type 3 with status "1"
        // gives red, yellow_two and a green background on one.
        if ((type == 4 || type == 6 || type == 7 || type == 8) && status.equals("0")) {
            mIvImgThree.setImageResource(R.drawable.blue_one);
            mIvImgTwo.setImageResource(R.color.yellow);
            mIvImgOne.setImageResource(R.drawable.red);
        } else if ((type == 4 || type == 6 || type == 7 || type == 8) && status.equals("1")) {
            mIvImgThree.setBackgroundResource(R.drawable.btn_green_green_round);
            mIvImgTwo.setImageResource(R.drawable.yellow_two);
            mIvImgOne.setImageResource(R.drawable.red);
        } else if (status.equals("0")) {
            mIvImgThree.setImageResource(R.drawable.red);
            mIvImgTwo.setImageResource(R.color.yellow);
            mIvImgOne.setImageResource(R.drawable.blue_one);
        } else if (status.equals("1")) {
            mIvImgThree.setImageResource(R.drawable.red);
            mIvImgTwo.setImageResource(R.drawable.yellow_two);
            mIvImgOne.setBackgroundResource(R.drawable.btn_green_green_round);
        }
        //用眼时长最长
        if (type == 1) {
            // Below, the bean type picks the two threshold labels and three level captions; types
            // 3 and 5 use the same set, and a type outside 1 to 8 leaves the layout text.
            mTvOneValue.setText(R.string.min_60);
            mTvTwoValue.setText(R.string.min_80);
            mTvDescribeOne.setText(R.string.normal_text);
            mTvDescribeTwo.setText(R.string.general_text);
            mTvDescribeThree.setText(R.string.overproof_text);
        }
        //用眼时间分布
        else if (type == 2) {
            mTvOneValue.setText(R.string.time_1800);
            mTvTwoValue.setText(R.string.time_0000);
            mTvDescribeOne.setText(R.string.day_more_text);
            mTvDescribeTwo.setText(R.string.night_more_text);
            mTvDescribeThree.setText(R.string.dawn_more_text);
        }
        //暗光使用
        else if (type == 3) {
            mTvOneValue.setText(R.string.min_20);
            mTvTwoValue.setText(R.string.min_40);
            mTvDescribeOne.setText(R.string.normal_text);
            mTvDescribeTwo.setText(R.string.general_text);
            mTvDescribeThree.setText(R.string.overproof_text);
        }
        else if (type == 4) {
            mTvOneValue.setText(R.string.min_9);
            mTvTwoValue.setText(R.string.min_15);
            mTvDescribeOne.setText(R.string.too_little_text);
            mTvDescribeTwo.setText(R.string.general_text);
            mTvDescribeThree.setText(R.string.normal_text);
        }
        else if (type == 5) {
            mTvOneValue.setText(R.string.min_20);
            mTvTwoValue.setText(R.string.min_40);
            mTvDescribeOne.setText(R.string.normal_text);
            mTvDescribeTwo.setText(R.string.general_text);
            mTvDescribeThree.setText(R.string.overproof_text);
        }
        //神经敏感
        else if (type == 6) {
            mTvOneValue.setText(R.string.score_10);
            mTvTwoValue.setText(R.string.score_60);
            mTvDescribeOne.setText(R.string.nervous_text);
            mTvDescribeTwo.setText(R.string.general_text);
            mTvDescribeThree.setText(R.string.normal_text);
        }
        //很容易疲劳
        else if (type == 7) {
            mTvOneValue.setText(R.string.score_60);
            mTvTwoValue.setText(R.string.score_80);
            mTvDescribeOne.setText(R.string.more_tired_text);
            mTvDescribeTwo.setText(R.string.tired_text);
            mTvDescribeThree.setText(R.string.normal_text);
        } else if (type == 8) {
            mTvOneValue.setText(R.string.score_60);
            mTvTwoValue.setText(R.string.score_80);
            mTvDescribeOne.setText(R.string.aningeresting_text);
            mTvDescribeTwo.setText(R.string.general_text);
            mTvDescribeThree.setText(R.string.normal_text);
        }

    }

    /**
     * 取消关心
     */
    private void follow(HttpParams httpParams){
        // Posts the cancel-care request. onError is empty, so a failure leaves the screen open
        // with no message.
        HttpManager.post(AppNetConfig.FOLLOW_ME).params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    JsonParser jp = new JsonParser();
                    JsonObject jo = (JsonObject) jp.parse(s);
                    if (jo != null) {
                        // The reply must be a JSON object with an integer error field; -1 closes
                        // this screen, and any other value leaves it open.
                        int status = jo.get("error").getAsInt();
                        if (status == -1) {
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window; the popup uses 0.4 to dim and 1.0 to
     * restore.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //实现poponDismissListener监听器
    class poponDismissListener implements android.widget.PopupWindow.OnDismissListener {
        /**
         * Runs on every popup dismissal, whether from an outside tap or a back press, so the dim
         * never remains after the popup closes.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }

    /**
     * Sends a bitmap through the WX open SDK and returns whether the request was handed off; it
     * returns false at once, with a toast, when the app is not installed.
     */
    private boolean share2WX(String title,
                             String description, Bitmap shareBitmap, int platform) {
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            Toast.makeText(this,R.string.unInstall_wx_tip, Toast.LENGTH_SHORT).show();
            return false;
        }
        WXImageObject wxImageObject = new WXImageObject(shareBitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = wxImageObject;
        mediaMessage.title = title;
        mediaMessage.description = description;
        // The thumbnail is a fixed 225 by 400 scaled copy of the capture, whatever the capture's
        // own aspect ratio.
        Bitmap bitmap = Bitmap.createScaledBitmap(shareBitmap, 225, 400, true);
        mediaMessage.thumbData = WXUtil.bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share_eye_data_to_wx";
        req.message = mediaMessage;
        // Platform 1 selects the timeline scene; every other value, including 0, selects a single
        // chat session.
        req.scene = platform == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The boolean result is ignored by onShare, so a rejected request shows no feedback.
        return EApplication.iwxapi.sendReq(req);
    }

    /**
     * Builds the share title from the logged-in user's nickname, falling back to the literal
     * "nickName" when there is no user, and uses a fixed description.
     */
    public void onShare(Integer platform, Bitmap shareBitmap) {
        // The title always uses the viewer's own nickname, even when the report shown belongs to
        // someone else.
        String title = EApplication.getStringRes(R.string.nick_eye_state, EApplication.getInstance().getUser_2() == null ? "nickName" : EApplication.getInstance().getUser_2().getNickname());
        String description = EApplication.getStringRes(R.string.eye_state);
        share2WX(title, description, shareBitmap, platform);
    }
}
