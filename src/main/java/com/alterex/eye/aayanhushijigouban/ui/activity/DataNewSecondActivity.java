/*
 * Shows one person's eye-health report: the user's own when the "from" extra is "-1", otherwise
 * the person whose id that extra carries. onCreate reads the extras, binds views, sets up the
 * header and animations, and for one's own report fills today's totals from local data. Each
 * onResume posts a report request; on success updateView fills the cards and stores the report
 * sections in fields. Tapping a detail card opens a popup built from those stored sections, and
 * cardState records which card opened it so the matching close animation can play. The share
 * button turns the layout into a bitmap and sends it to WeChat, and cancel-follow posts a request
 * and closes the screen when it succeeds.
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
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class DataNewSecondActivity extends BaseActivity implements View.OnClickListener {

    private ShareDialog shareDialog;
    private CardView mTotalCard;
    private TextView mHealthyNumTv;
    private LinearLayout mEyeHealthyLl;
    private TextView mStateTv;
    private TextView mTextView5;
    private TextView mUseEyeTimeTv;
    private TextView mPilaoTimeTv;
    private TextView mText12;
    private TextView mOpenPhoneCountTv;
    private CardView mPilaoCard;
    private TextView mPilaoScoreTv;
    private ImageView mWeijianceIv;
    private CardView mShiliCard;
    private LinearLayout mJianceLeftLl;
    private TextView mLeftEyeTv;
    private LinearLayout mJianceRightLl;
    private TextView mRightEyeTv;
    private CardView mYongyanCard;
    private TextView mYongyanTimeTv;
    private ImageView mYongyanOverIv;
    private CardView mAnguangCard;
    private TextView mAnguangTimeTv;
    private ImageView mAnguangOverIv;
    private CardView mYongyanFenbuCard;
    private TextView mYongyanFenbuTv;
    private TextView mCancelCare;
    private CardView mEyeAgeCard;
    private TextView mEyeAgeTv;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mQuestion;
    private LinearLayout mLlHide;
    private CardView mShowBigCard;
    private String mType;//当前处理哪个人的数据
    private String mFrom;//当前是什么界面
    private String mUserName;//对方的极光账号
    private String mNickName;//用户的昵称
    private int cardState = -1;//-1表示初始状态 1为用眼最长详情展示 2为黑暗最长详情 3为用眼分布详情 4为眼龄详情
    private TextView mTextView11;
    private Typeface mTypeFace;
    private ImageView mIvImgThree;
    private ImageView mIvImgTwo;
    private ImageView mIvImgOne;
    private TextView mTvOneValue;
    private TextView mTvTwoValue;
    private TextView mTvDescribeOne;
    private TextView mTvDescribeTwo;
    private TextView mTvDescribeThree;
    private TextView mTypeTitleTv;
    private TextView mTvDescribeComment;

    private ImageView ivShare;
    private LinearLayout llShareBottom, llSharetop;
    private LinearLayout shareLinear;
    private TextView mGoHistoryTv;
    /**
     * True only when updateView found both the left and the right eyesight values non-empty. It
     * decides whether tapping the eyesight card opens the empty-result screen or the optometry
     * result.
     */
    private boolean mEyeState = false;
    private RelativeLayout mLlEye;
    private RelativeLayout mLlEyeRank;
    private TextView mBigTitleTv;
    private TextView mBigUnitTv;
    private TextView mBigTv;
    private LinearLayout mBigThreeIvLL;
    private LinearLayout mBigTwoTvLL;
    private ImageView mBigOverIcon;
    private CircleImageView mBigIcon;
    /**
     * 1000 * 60 is int arithmetic (60000), and multiplying by 60.0 gives the double 3,600,000.0,
     * so dividing a millisecond count by this gives hours with a fraction, e.g. 5,400,000 ms /
     * 3,600,000.0 = 1.5.
     */
    private static final Double MILLIS_PER_HOUR = 1000 * 60 * 60.0;
    /**
     * These six report sections are null until the first report request succeeds. updateView
     * assigns them and showYongyanPopup reads them, which is why the popup null-checks each one
     * before use.
     */
    private PersonReportModel.DataBean.TiredBean tiredBean;
    private PersonReportModel.DataBean.EyesightBean eyesightBean;
    private PersonReportModel.DataBean.UsemaxBean usemaxBean;
    private PersonReportModel.DataBean.UsedarkBean usedarkBean;
    private PersonReportModel.DataBean.HolddataBean holddataBean;
    private PersonReportModel.DataBean.EyeageBean eyeageBean;
    private RelativeLayout bottomView;
    /**
     * All eight are loaded once in initAnim. The "Gone" variants are played on show_big_card when
     * it is closed, chosen by cardState.
     */
    private Animation leftTopAnimation;
    private Animation leftTopGoneAnimation;
    private Animation leftBottomAnimation;
    private Animation leftBottomGoneAnimation;
    private Animation rightTopAnimation;
    private Animation rightTopGoneAnimation;
    private Animation rightBottomAnimation;
    private Animation rightBottomGoneAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_new_second);
        LogUtil.e("eyeData", "我确实被创建了");
        mType = getIntent().getStringExtra("type");
        LogUtil.e("eyeData", mType);
        mFrom = getIntent().getStringExtra("from");
        LogUtil.e("eyeData", mFrom);
        mNickName = getIntent().getStringExtra("nickName");
        LogUtil.e("eyeData", mNickName);
        initView();
    }

    private void initView() {
        // Loaded from assets once and applied to the four large numeric views below (open count,
        // use time, fatigue time, health score).
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");

        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mQuestion = findViewById(R.id.question);
        mCancelCare = findViewById(R.id.cancel_care);
        mGoHistoryTv = findViewById(R.id.go_history_tv);
        mTotalCard = findViewById(R.id.total_card);
        mHealthyNumTv = findViewById(R.id.healthy_num_tv);
        mEyeHealthyLl = findViewById(R.id.eye_healthy_ll);
        mStateTv = findViewById(R.id.state_tv);
        mLlEye = findViewById(R.id.ll_eye);
        mTextView5 = findViewById(R.id.textView5);
        mUseEyeTimeTv = findViewById(R.id.use_eye_time_tv);
        mTextView11 = findViewById(R.id.textView11);
        mPilaoTimeTv = findViewById(R.id.pilao_time_tv);
        mLlEyeRank = findViewById(R.id.ll_eye_rank);
        mText12 = findViewById(R.id.text12);
        mOpenPhoneCountTv = findViewById(R.id.open_phone_count_tv);
        mPilaoCard = findViewById(R.id.pilao_card);
        mPilaoScoreTv = findViewById(R.id.pilao_score_tv);
        mWeijianceIv = findViewById(R.id.weijiance_iv);
        mShiliCard = findViewById(R.id.shili_card);
        mJianceLeftLl = findViewById(R.id.jiance_left_ll);
        mLeftEyeTv = findViewById(R.id.left_eye_tv);
        mJianceRightLl = findViewById(R.id.jiance_right_ll);
        mRightEyeTv = findViewById(R.id.right_eye_tv);
        mYongyanCard = findViewById(R.id.yongyan_card);
        mYongyanTimeTv = findViewById(R.id.yongyan_time_tv);
        mYongyanOverIv = findViewById(R.id.yongyan_over_iv);
        mAnguangCard = findViewById(R.id.anguang_card);
        mAnguangTimeTv = findViewById(R.id.anguang_time_tv);
        mAnguangOverIv = findViewById(R.id.anguang_over_iv);
        mYongyanFenbuCard = findViewById(R.id.yongyan_fenbu_card);
        mYongyanFenbuTv = findViewById(R.id.yongyan_fenbu_tv);
        mEyeAgeCard = findViewById(R.id.eye_age_card);
        mEyeAgeTv = findViewById(R.id.eye_age_tv);
        mShowBigCard = findViewById(R.id.show_big_card);
        mLlHide = findViewById(R.id.ll_hide);
        mTvOneValue = findViewById(R.id.tv_one_value);
        mTvTwoValue = findViewById(R.id.tv_two_value);
        mTypeTitleTv = findViewById(R.id.type_title_tv);

        ivShare = findViewById(R.id.iv_share);
        shareLinear = findViewById(R.id.cut_linearlayout_share);
        llShareBottom = findViewById(R.id.ll_share_bottom);
        llSharetop = findViewById(R.id.ll_share_top);
        bottomView = findViewById(R.id.bottom_view);

        mIvBack.setImageResource(R.drawable.rank_back);
        mOpenPhoneCountTv.setTypeface(mTypeFace);
        mUseEyeTimeTv.setTypeface(mTypeFace);
        mPilaoTimeTv.setTypeface(mTypeFace);
        mHealthyNumTv.setTypeface(mTypeFace);


        // "-1" means the viewer is looking at their own data. That case shows the share button and
        // hides both the question (chat) entry and cancel-follow; any other value reverses all
        // three.
        if (mFrom.equals("-1")) {//代表是看自己的，加分享按钮
            LogUtil.e("eyeData", "我走这了？");
            mTypeTitleTv.setText("我的眼健康数据");
            mQuestion.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
            mCancelCare.setVisibility(View.GONE);

        } else {
            mQuestion.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.GONE);
            mCancelCare.setVisibility(View.VISIBLE);

        }


        // This block runs after the own-data title above. For types "1" to "4" its title replaces
        // "我的眼健康数据", even when viewing one's own data; a null or other type leaves the title
        // unchanged.
        if (mType != null) {
            if (mType.equals("1")) {
                mTypeTitleTv.setText("孩子的眼健康数据");
            } else if (mType.equals("2")) {
                mTypeTitleTv.setText("伴侣的眼健康数据");
            } else if (mType.equals("3")) {
                mTypeTitleTv.setText("朋友的眼健康数据");
            } else if (mType.equals("4")) {
                mTypeTitleTv.setText("其他人的眼健康数据");
            }
        }

        // Listeners and animations are set up before initData, so every card is wired up before
        // any values are written into it.
        setonclick();
        initAnim();
        initData();
    }

    private void initData() {
        //自己的话，先获得日志里面的数据
        if ("-1".equals(mFrom)) {
            LogUtil.e("eyeData", "程序确实走到这了");
            //打开手机次数
            mOpenPhoneCountTv.setText(TimeZoneManager.getScreenOpenTimes() + "");
            //用眼时长
            double screen_use_time = NumUtils.oneAfterPoint(DataAnalyer.getTodayScreenUseTotalTime() / MILLIS_PER_HOUR);
            mUseEyeTimeTv.setText(screen_use_time + "");
            //疲劳时长
            double fatigueData = NumUtils.oneAfterPoint(DataAnalyer.getTodayTiredTotalTime() / MILLIS_PER_HOUR);
            mPilaoTimeTv.setText(fatigueData + "");

        }
    }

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

    private void setonclick() {
        mYongyanCard.setOnClickListener(this);
        mShowBigCard.setOnClickListener(this);
        mAnguangCard.setOnClickListener(this);
        mYongyanFenbuCard.setOnClickListener(this);
        mEyeAgeCard.setOnClickListener(this);
        mCancelCare.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mQuestion.setOnClickListener(this);
        mTotalCard.setOnClickListener(this);
        mGoHistoryTv.setOnClickListener(this);
        mShiliCard.setOnClickListener(this);
        ivShare.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        // Requesting in onResume rather than onCreate refreshes the report every time the screen
        // comes back to the foreground, e.g. after returning from the eyesight or history screens.
        super.onResume();
        getReport();
    }

    /**
     * 获取孩子或者其他人的数据
     */
    private void getReport() {
        HttpParams params = new HttpParams();
        // With no eyeId the request returns the caller's own report; otherwise mFrom identifies
        // whose report to fetch.
        if (!"-1".equals(mFrom)) {
            //不是-1的情况，就要传过去，获取孩子或者其他人的数据
            params.put("eyeId", mFrom);
        }
        HttpManager.post(AppNetConfig.GETPERSONREPORT).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // The whole response is mapped with Gson, and only an error field equal to "-1"
                // counts as success. On any other value, or on a network error (onError is empty),
                // the views keep whatever they showed before.
                PersonReportModel personReportModel = new Gson().fromJson(response, PersonReportModel.class);
                LogUtil.e("看看到底是啥情况", personReportModel);
                if ("-1".equals(personReportModel.getError())) {
                    //获取数据成功
                    updateView(personReportModel);
                    LogUtil.e("看看到底是啥情况", "我走到这了");
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Writes each report section into its card and keeps the section in a field for the popup.
     * Status "-1" on the fatigue section shows the not-yet-measured icon, and status "2" on the
     * longest-use and dark-use sections shows the over-limit icon.
     */
    private void updateView(PersonReportModel personReportModel) {
        tiredBean = personReportModel.getData().getTired();
        mPilaoScoreTv.setText(tiredBean.getSum());
        if (tiredBean.getStatus().equals("-1")) {
            mWeijianceIv.setVisibility(View.VISIBLE);
        } else {
            mWeijianceIv.setVisibility(View.GONE);
        }

        //眼力
        eyesightBean = personReportModel.getData().getEyesight();
        // Each eye's text is replaced only when a value is present, so an empty value keeps the
        // layout's placeholder text.
        if (!TextUtils.isEmpty(eyesightBean.getLy_left())) {
            mLeftEyeTv.setText(eyesightBean.getLy_left());
        }
        if (!TextUtils.isEmpty(eyesightBean.getLy_right())) {
            mRightEyeTv.setText(eyesightBean.getLy_right());
        }
        if (!TextUtils.isEmpty(eyesightBean.getLy_left()) && !TextUtils.isEmpty(eyesightBean.getLy_right())) {
            mEyeState = true;
        } else {
            mEyeState = false;
        }

        //用眼最长
        usemaxBean = personReportModel.getData().getUsemax();
        // The sum is concatenated with "" to turn it into a string, unlike the sections below
        // whose values are set directly.
        mYongyanTimeTv.setText(usemaxBean.getSum() + "");
        if (usemaxBean.getStatus().equals("2")) {
            mYongyanOverIv.setVisibility(View.VISIBLE);
        } else {
            mYongyanOverIv.setVisibility(View.GONE);
        }
        //黑暗环境最长
        usedarkBean = personReportModel.getData().getUsedark();
        mAnguangTimeTv.setText(usedarkBean.getSum() + "");
        if (usedarkBean.getStatus().equals("2")) {
            mAnguangOverIv.setVisibility(View.VISIBLE);
        } else {
            mAnguangOverIv.setVisibility(View.GONE);
        }
        //用眼分布
        holddataBean = personReportModel.getData().getHolddata();
        mYongyanFenbuTv.setText(holddataBean.getSum());
        //眼龄
        eyeageBean = personReportModel.getData().getEyeage();
        mEyeAgeTv.setText(eyeageBean.getEyeage());
        //眼健康指数
        mHealthyNumTv.setText(personReportModel.getData().getToday().getScore());
        //不是自己，那么就是用的服务器传过来的数据
        if (!"-1".equals(mFrom)) {
            //打开手机次数
            mOpenPhoneCountTv.setText(personReportModel.getData().getToday().getKptimes());
            //用眼时长
            double screen_use_time = NumUtils.oneAfterPoint(Double.parseDouble(personReportModel.getData().getToday().getUsesum()) / 60.0);
            mUseEyeTimeTv.setText(screen_use_time + "");
            //疲劳时长
            double fatigueData = NumUtils.oneAfterPoint(Double.parseDouble(personReportModel.getData().getToday().getTiredsum()) / 60.0);
            mPilaoTimeTv.setText(fatigueData + "");
        }
        // The chat entry is shown again only when the server returns an IM account. mUserName
        // stays null otherwise, and tapping question then does nothing.
        if (!"-1".equals(mFrom) && !TextUtils.isEmpty(personReportModel.getData().getJg_username())) {
            mUserName = personReportModel.getData().getJg_username();
            mQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case handles one clicked view. The four detail cards record their number in
        // cardState before opening the popup.
        switch (v.getId()) {
            case R.id.cancel_care:
                // Cancel-follow applies only when viewing someone else. After the dialog is
                // confirmed it posts fid = mFrom with type "1" through follow, which closes the
                // screen on success.
                if (!TextUtils.isEmpty(mFrom) && !"-1".equals(mFrom)) {
                    //是自己或者来自关注界面的话 ，不能做取消关注
                    DialogManager.CancleCareDialog(this, new DialogManager.ErrorTaskListener() {
                        @Override
                        public void onConfim() {
                            HttpParams params = new HttpParams();
                            params.put("fid", mFrom);
                            params.put("type", "1");
                            follow(params);
                        }
                    }).show();
                }
                break;
            case R.id.iv_share:
                // Without a network connection only a toast is shown and no bitmap is made.
                if (!NetConnectTools.isNetworkAvailable(this)) {
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                } else {
                    // The history link is hidden while the layouts are drawn into the bitmap and
                    // shown again right after, so it does not appear in the shared image.
                    mGoHistoryTv.setVisibility(View.INVISIBLE);

                    final Bitmap bitmap = ImageUtil.getBitmapFromLinearLayout(shareLinear,
                            llSharetop, llShareBottom);
                    // One dialog is reused across taps, but its listener is replaced each time so
                    // a share always uses the bitmap just captured.
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(DataNewSecondActivity.this);
                    }
                    shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
                        @Override
                        public void onShareListener(int type) {
                            onShare(type, bitmap);
                        }
                    });
                    if (!shareDialog.isShowing()) {
                        shareDialog.show();
                    }

                    mGoHistoryTv.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.question:
                //对方的账号
                String imId = mUserName;
                if (TextUtils.isEmpty(imId)) {
                    break;
                }
                // When the account equals the customer-service id, the chat opens with the
                // service_people greeting; for anyone else the greeting is null.
                String msg_starting = imId.equals(AppNetConfig.kf_imid) ? EApplication.getStringRes(R.string.service_people) : null;
                ChatTimActivity.launch(this, imId, msg_starting);
                break;
            case R.id.yongyan_card:
                // The value chosen here is remembered so the close branch below can play the
                // matching exit animation; 1 to 4 map to left-top, right-top, left-bottom and
                // right-bottom.
                cardState = 1;
                showYongyanPopup(cardState);
                break;
            case R.id.anguang_card:
                cardState = 2;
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
            case R.id.show_big_card:
                // Example: after the dark-use card (cardState 2), tapping show_big_card plays
                // rightTopGoneAnimation, resets cardState to -1 and hides the card. With cardState
                // -1 no animation plays and the card is just hidden.
                if (cardState == 1) {
                    mShowBigCard.startAnimation(leftTopGoneAnimation);

                } else if (cardState == 2) {
                    mShowBigCard.startAnimation(rightTopGoneAnimation);
                } else if (cardState == 3) {
                    mShowBigCard.startAnimation(leftBottomGoneAnimation);
                } else if (cardState == 4) {
                    mShowBigCard.startAnimation(rightBottomGoneAnimation);
                }
                cardState = -1;
                mShowBigCard.setVisibility(View.GONE);
                break;
            case R.id.shili_card:
                //代表是自己
                if ("-1".equals(mFrom)) {
                    if (!mEyeState) {
                        startActivity(new Intent(this, EmptySlightActivity.class));
                    } else {
                        Intent intent = new Intent(this, OptometryResultActivity.class);
                        intent.putExtra("from", "data");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.go_history_tv:
                // isFromBaogao is always sent. uid is added only for another person, so the
                // history screen falls back to the caller's own history otherwise.
                Intent intent = new Intent(this, EyeReportActivity.class);
                intent.putExtra("isFromBaogao", true);
                if (!TextUtils.isEmpty(mFrom) && !"-1".equals(mFrom)) {
                    intent.putExtra("uid", mFrom);
                }
                startActivity(intent);
                break;
            case R.id.total_card:
                // Same rule as history: EyeId is passed only when viewing someone else.
                Intent rankIntent = new Intent(DataNewSecondActivity.this, LocalIndexActivity2.class);
                if (!TextUtils.isEmpty(mFrom) && !"-1".equals(mFrom)) {
                    rankIntent.putExtra("EyeId", mFrom);
                }
                startActivity(rankIntent);
                break;
        }
    }

    /**
     * Builds a new focusable popup on every call, as wide as bottomView and placed at bottomView's
     * top-left screen position. It then fills the popup from the stored report section selected by
     * type (1 to 4, as in cardState).
     */
    private void showYongyanPopup(final int type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_card_data, null, false);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, bottomView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        //点击外面关闭
        mPopupWindow.setOutsideTouchable(true);
        // 设置弹出窗体可点击
        mPopupWindow.setTouchable(true);

        //获取底部视图的绝对位置
        int[] location = new int[2];

        // Filled with bottomView's x and y on screen, used below as the popup's top-left offset
        // with TOP|LEFT gravity.
        bottomView.getLocationOnScreen(location);

        // The enter/exit animation style follows the card's corner, matching the cardState
        // numbering.
        if (type == 1) {
            mPopupWindow.setAnimationStyle(R.style.pop_animation);
        } else if (type == 2) {
            mPopupWindow.setAnimationStyle(R.style.pop_animation_right);
        } else if (type == 3) {
            mPopupWindow.setAnimationStyle(R.style.pop_animation_bottom_left);
        } else if (type == 4) {
            mPopupWindow.setAnimationStyle(R.style.pop_animation_bottom_right);
        }
        //控制背景变暗
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(bottomView, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_data_popup));
        mPopupWindow.setOnDismissListener(new poponDismissListener());

        //初始化一下BIG
        mBigTv = contentView.findViewById(R.id.big_tv);
        mBigOverIcon = contentView.findViewById(R.id.big_over_icon);
        mTvDescribeComment = contentView.findViewById(R.id.tv_describe_comment);
        mIvImgThree = contentView.findViewById(R.id.iv_img_three);
        mIvImgTwo = contentView.findViewById(R.id.iv_img_two);
        mIvImgOne = contentView.findViewById(R.id.iv_img_one);
        mTvOneValue = contentView.findViewById(R.id.tv_one_value);
        mTvTwoValue = contentView.findViewById(R.id.tv_two_value);
        mTvDescribeOne = contentView.findViewById(R.id.tv_describe_one);
        mTvDescribeTwo = contentView.findViewById(R.id.tv_describe_two);
        mTvDescribeThree = contentView.findViewById(R.id.tv_describe_three);
        mBigThreeIvLL = contentView.findViewById(R.id.big_three_iv_ll);
        mBigIcon = contentView.findViewById(R.id.big_icon);
        mBigTitleTv = contentView.findViewById(R.id.big_title_tv);
        mBigUnitTv = contentView.findViewById(R.id.big_unit_tv);
        mBigTwoTvLL = contentView.findViewById(R.id.big_two_tv_ll);
        // Types 1 to 3 show the three-colour scale and call updateCardView with the section's own
        // type and status. Type 4 (eye age) hides the scale and the two threshold labels and never
        // calls updateCardView.
        if (type == 1) {
            //用眼最长
            mBigThreeIvLL.setVisibility(View.VISIBLE);
            mBigThreeIvLL.setVisibility(View.VISIBLE);
            mBigUnitTv.setVisibility(View.VISIBLE);
            mBigIcon.setImageResource(R.drawable.circle_green);
            mBigTitleTv.setText("今日用眼最长");
            mBigUnitTv.setText("分钟");
            if (usemaxBean != null) {
                mBigTv.setText(usemaxBean.getSum() + "");
                // Status "2" marks the value as over the limit, the same rule the small card uses
                // in updateView.
                if (usemaxBean.getStatus().equals("2")) {
                    mBigOverIcon.setVisibility(View.VISIBLE);
                } else {
                    mBigOverIcon.setVisibility(View.GONE);
                }
                mTvDescribeComment.setText(usemaxBean.getAdvise());
                updateCardView(usemaxBean.getType(), usemaxBean.getStatus());
            }

        } else if (type == 2) {
            //黑暗最长
            mBigThreeIvLL.setVisibility(View.VISIBLE);
            mBigTwoTvLL.setVisibility(View.VISIBLE);
            mBigUnitTv.setVisibility(View.VISIBLE);
            mBigIcon.setImageResource(R.drawable.anguang_icon);
            mBigTitleTv.setText("暗光使用");
            mBigUnitTv.setText("分钟");
            if (usedarkBean != null) {
                mBigTv.setText(usedarkBean.getSum() + "");
                if (usedarkBean.getStatus().equals("2")) {
                    mBigOverIcon.setVisibility(View.VISIBLE);
                } else {
                    mBigOverIcon.setVisibility(View.GONE);
                }
                mTvDescribeComment.setText(usedarkBean.getAdvise());
                updateCardView(usedarkBean.getType(), usedarkBean.getStatus());
            }
        } else if (type == 3) {
            //用眼分布
            mBigThreeIvLL.setVisibility(View.VISIBLE);
            mBigTwoTvLL.setVisibility(View.VISIBLE);
            // The distribution value has no unit, so the unit label is hidden only here.
            mBigUnitTv.setVisibility(View.GONE);
            mBigIcon.setImageResource(R.drawable.circle_green);
            mBigTitleTv.setText("用眼时间分布");
            if (holddataBean != null) {
                mBigTv.setText(holddataBean.getSum() + "");
                if (holddataBean.getStatus().equals("2")) {
                    mBigOverIcon.setVisibility(View.VISIBLE);
                } else {
                    mBigOverIcon.setVisibility(View.GONE);
                }
                mTvDescribeComment.setText(holddataBean.getAdvise());
                updateCardView(holddataBean.getType(), holddataBean.getStatus());
            }
        } else if (type == 4) {
            //眼龄的话就不用了
            mBigIcon.setImageResource(R.drawable.small_eye);
            mBigTitleTv.setText("眼年龄");
            mBigUnitTv.setText("岁");
            if (eyeageBean != null) {
                mBigTv.setText(eyeageBean.getEyeage() + "");
                mTvDescribeComment.setText(eyeageBean.getAdvise());
            }
            // Eye age never shows the over-limit icon or the comparison rows, whatever the
            // section's status.
            mBigOverIcon.setVisibility(View.GONE);
            mBigThreeIvLL.setVisibility(View.GONE);
            mBigTwoTvLL.setVisibility(View.GONE);
            mBigUnitTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores full window opacity whenever a popup opened by showYongyanPopup is dismissed,
     * undoing the 0.4 dimming.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Changes the alpha of the activity's whole window, not a single view, so everything behind
     * the popup fades together.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * The title is built from the signed-in user's nickname, or the literal "nickName" when no
     * user object is present, and is then handed to share2WX together with the captured bitmap.
     */
    public void onShare(Integer type, Bitmap bitmap) {
        String title = EApplication.getStringRes(R.string.nick_eye_state, EApplication.getInstance().getUser_2() == null ? "nickName" : EApplication.getInstance().getUser_2().getNickname());
        String des = EApplication.getStringRes(R.string.eye_state);
        share2WX(title, des, bitmap, type);
    }

    /**
     * Returns false and shows a toast when WeChat is not installed; otherwise it returns the
     * result of sendReq. The full bitmap is the shared image and a 225x400 scaled copy is the
     * thumbnail.
     */
    private boolean share2WX(String title, String description, Bitmap showImg, int type) {
        if (!EApplication.iwxapi.isWXAppInstalled()) { //如果没有安装微信客户端
            Toast.makeText(DataNewSecondActivity.this, R.string.unInstall_wx_tip, Toast.LENGTH_SHORT).show();
            return false;
        }
        WXImageObject imageObject = new WXImageObject(showImg);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        mediaMessage.title = title;
        mediaMessage.description = description;

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(showImg, 225, 400, true);
        // The thumbnail is a byte array made by WXUtil.bmpToByteArray from the scaled copy rather
        // than the full bitmap.
        mediaMessage.thumbData = WXUtil.bmpToByteArray(scaledBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share_eye_data_to_wx";
        req.message = mediaMessage;
        // ShareDialog's type 1 posts to the WeChat timeline (Moments); any other value sends to a
        // chat session.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return EApplication.iwxapi.sendReq(req);
    }

    /**
     * 更新卡片对比图
     */
    private void updateCardView(int type, String status) {
        if ((type == 4 || type == 6 || type == 7 || type == 8) && status.equals("0")) {
            mIvImgThree.setImageResource(R.drawable.blue_one);
            mIvImgTwo.setImageResource(R.drawable.yellow);
            mIvImgOne.setImageResource(R.drawable.red);
        } else if ((type == 4 || type == 6 || type == 7 || type == 8) && status.equals("1")) {
            mIvImgThree.setBackgroundResource(R.drawable.btn_green_green_round);
            mIvImgTwo.setImageResource(R.drawable.yellow_two);
            mIvImgOne.setImageResource(R.drawable.red);
        } else if (status.equals("0")) {
            mIvImgThree.setImageResource(R.drawable.red);
            mIvImgTwo.setImageResource(R.drawable.yellow);
            mIvImgOne.setImageResource(R.drawable.blue_one);
        } else if (status.equals("1")) {
            mIvImgThree.setImageResource(R.drawable.red);
            mIvImgTwo.setImageResource(R.drawable.yellow_two);
            mIvImgOne.setBackgroundResource(R.drawable.btn_green_green_round);
        }

        //确定卡片的内容值
        if (type == 1) {
            //用眼最长
            mTvOneValue.setText(R.string.min_60);
            mTvTwoValue.setText(R.string.min_80);
            mTvDescribeOne.setText(R.string.normal_text);
            mTvDescribeTwo.setText(R.string.general_text);

            mTvDescribeThree.setText(R.string.overproof_text);
        } else if (type == 2) {
            //暗光
            mTvOneValue.setText(R.string.time_1800);
            mTvTwoValue.setText(R.string.time_0000);
            mTvDescribeOne.setText(R.string.day_more_text);

            mTvDescribeTwo.setText(R.string.night_more_text);

            mTvDescribeThree.setText(R.string.dawn_more_text);
        } else if (type == 3) {
            //用眼分布
            mTvOneValue.setText(R.string.min_20);
            mTvTwoValue.setText(R.string.min_40);

            mTvDescribeOne.setText(R.string.normal_text);

            mTvDescribeTwo.setText(R.string.general_text);

            mTvDescribeThree.setText(R.string.overproof_text);
        } else if (type == 4) {
            mTvOneValue.setText(R.string.min_9);
            mTvTwoValue.setText(R.string.min_15);
            mTvDescribeOne.setText(R.string.too_little_text);

            mTvDescribeTwo.setText(R.string.general_text);

            mTvDescribeThree.setText(R.string.normal_text);
        } else if (type == 5) {
            mTvOneValue.setText(R.string.min_20);
            mTvTwoValue.setText(R.string.min_40);
            mTvDescribeOne.setText(R.string.normal_text);

            mTvDescribeTwo.setText(R.string.general_text);

            mTvDescribeThree.setText(R.string.overproof_text);
        } else if (type == 6) {
            // Types 6 to 8 use score thresholds instead of minutes; 7 and 8 share the
            // score_60/score_80 labels and differ only in their first two descriptions.
            mTvOneValue.setText(R.string.score_10);
            mTvTwoValue.setText(R.string.score_60);
            mTvDescribeOne.setText(R.string.nervous_text);

            mTvDescribeTwo.setText(R.string.general_text);

            mTvDescribeThree.setText(R.string.normal_text);
        } else if (type == 7) {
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
     * Posts the given params to the follow endpoint. The response is read as raw JSON, and an
     * integer error of -1 closes this screen. An empty body, any other error value or a network
     * failure (onError is empty) leaves the screen open.
     */
    private void follow(HttpParams params) {
        //follow me
        HttpManager.post(AppNetConfig.FOLLOW_ME).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    JsonObject jsonObject = (JsonObject) new JsonParser().parse(response);
                    if (jsonObject != null) {
                        if (jsonObject.get("error").getAsInt() == -1) {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }
}
