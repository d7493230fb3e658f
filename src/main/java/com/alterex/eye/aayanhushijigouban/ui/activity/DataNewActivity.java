/*
 * Shows a daily eye-use report. onCreate reads intent extras and calls initView, which binds
 * views, applies the numeric font, registers click listeners, loads the card-closing animations
 * and fills today's counts from local data. Every onResume posts to the report endpoint; a reply
 * whose error is "-1" goes to updateView, which overwrites the local figures and keeps each report
 * section in a field. Tapping one of four cards records it in cardState and opens a popup filled
 * from those stored sections. The share icon captures the share layout as a bitmap and hands it to
 * a ShareDialog, whose choice is sent to WeChat by share2WX.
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
import com.zhouyou.http.request.PostRequest;

public class DataNewActivity extends BaseActivity implements View.OnClickListener {
    //用眼报告
    private TextView mTvTitle;
    private ImageView mIvBack;
    private String mType;
    private String mFrom;
    private String mNickName;
    /**
     * Set only from a non-empty jg_username in the report, so an empty or missing value keeps the
     * previous name.
     */
    private String mUserName;
    private TextView mGoHistoryTv;//历史用眼
    private TextView mHealthyNumTv;//健康分
    private LinearLayout mEyeHealthyLl;//健康度
    private TextView mStateTv;//状态
    private RelativeLayout mLlEye;//ll_eye
    private TextView mTextView5;//textView5 用眼时长
    private TextView mUseEyeTimeTv;//使用时间
    private TextView mTextView11;//已疲劳
    private TextView mPilaoTimeTv;//已疲劳时间
    private RelativeLayout mLlEyeRank;//ll_eye_rank
    private TextView mText12;//今日启屏次
    private TextView mOpenPhoneCountTv;//开机次数
    private CardView mPilaoCard;//疲劳
    private TextView mPilaoScoreTv;//疲劳得分
    private ImageView mWeijianceIv;//疲劳未检测
    private CardView mShiliCard;//视力
    private LinearLayout mJianceLeftLl;//检测左眼
    private TextView mLeftEyeTv;//左眼得分
    private LinearLayout mJianceRightLl;//jiance_right_ll
    private TextView mRightEyeTv;//右眼得分
    private CardView mYongyanCard;//用眼最长
    private TextView mYongyanTimeTv;//用眼最长时间
    private ImageView mYongyanOverIv;//用眼超标图标
    private CardView mAnguangCard;//暗光使用
    private TextView mAnguangTimeTv;//暗光时间
    private ImageView mAnguangOverIv;//暗光超标图标
    private CardView mYongyanFenbuCard;//用眼分布
    private TextView mYongyanFenbuTv;//用眼分布标题
    private CardView mEyeAgeCard;//眼年龄
    private TextView mEyeAgeTv;//眼年龄值
    private CardView mShowBigCard;//展示下部分大卡片
    private LinearLayout mLlHide;
    private RelativeLayout bottomView;

    private CardView mTotalCard;//健康页
    //data
    private PersonReportModel.DataBean.EyeageBean eyeageBean;
    private PersonReportModel.DataBean.TiredBean tiredBean;
    private PersonReportModel.DataBean.EyesightBean eyesightBean;
    private PersonReportModel.DataBean.UsemaxBean usemaxBean;
    private PersonReportModel.DataBean.UsedarkBean usedarkBean;
    private PersonReportModel.DataBean.HolddataBean holddataBean;

    /**
     * Holds -1 when no card is open, otherwise 1 to 4 for the longest-use, dark-light,
     * distribution and eye-age cards; the show_big_card click reads it to choose a closing
     * animation.
     */
    private int cardState = -1;

    /**
     * True only when both the left and right eyesight values in the last report are non-empty; it
     * decides which screen the eyesight card opens.
     */
    private boolean mEyeState = false;
    //Popup部分
    private TextView mBigTv, mBigUnitTv, mBigTitleTv;
    private ImageView mBigOverIcon;
    private TextView mTvDescribeComment;
    private ImageView mIvImgThree, mIvImgTwo, mIvImgOne;
    private TextView mTvOneValue, mTvTwoValue;
    private TextView mTvDescribeOne, mTvDescribeTwo, mTvDescribeThree;
    private LinearLayout mBigThreeIvLL, mBigTwoTvLL;
    private CircleImageView mBigIcon;
    //popup_end

    private Typeface mTypeFace;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_new);
        LogUtil.e("zxl", "我确实被创建了");
        mType = getIntent().getStringExtra("type");
        mNickName = getIntent().getStringExtra("nickName");
        // initView needs the layout set just above, since every findViewById in it reads from that
        // content view.
        initView();
    }

    private void initView() {
        // The font is loaded once from assets and applied below to the four large numeric fields.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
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

        // These two are first bound from the activity layout, but showYongyanPopup rebinds them to
        // the popup's views before updateCardView writes to them.
        mTvOneValue = (TextView) findViewById(R.id.tv_one_value);
        mTvTwoValue = (TextView) findViewById(R.id.tv_two_value);
        mTypeTitleTv = (TextView) findViewById(R.id.type_title_tv);
        ivShare = (ImageView) findViewById(R.id.iv_share);

        shareLinear = (LinearLayout) findViewById(R.id.cut_linearlayout_share);
        llShareBottom = (LinearLayout) findViewById(R.id.ll_share_bottom);
        llSharetop = (LinearLayout) findViewById(R.id.ll_share_top);
        bottomView = (RelativeLayout) findViewById(R.id.bottom_view);
        mIvBack.setImageResource(R.drawable.rank_back);
        mOpenPhoneCountTv.setTypeface(mTypeFace);
        mUseEyeTimeTv.setTypeface(mTypeFace);
        mPilaoTimeTv.setTypeface(mTypeFace);
        mHealthyNumTv.setTypeface(mTypeFace);
        // Listener setup has to follow the lookups above because it uses ivShare and the card
        // views; initData runs last so the numeric fields already have their font.
        setonclick();
        initAnim();
        initData();
    }

    /**
     * Fills the header with on-device figures so the screen shows something before the server
     * reply; updateView later replaces the same three fields.
     */
    private void initData() {
        LogUtil.e("zxl", "程序确实走到这了");
        mOpenPhoneCountTv.setText(TimeZoneManager.getScreenOpenTimes() + "");
        //获取今日用眼时长
        double useWarnTime = NumUtils.oneAfterPoint(DataAnalyer.getTodayScreenUseTotalTime() / MILLIS_PER_HOUR);
        mUseEyeTimeTv.setText(useWarnTime + "");
        //获取今日疲劳时长
        double tiredWarnTime = NumUtils.oneAfterPoint(DataAnalyer.getTodayTiredTotalTime() / MILLIS_PER_HOUR);
        mPilaoTimeTv.setText(tiredWarnTime + "");
    }

    /**
     * Loaded once in initAnim; the four "gone" animations are played when the enlarged card is
     * closed.
     */
    private Animation leftTopAnimation;
    private Animation leftTopGoneAnimation;
    private Animation leftBottomAnimation;
    private Animation leftBottomGoneAnimation;
    private Animation rightTopAnimation;
    private Animation rightTopGoneAnimation;
    private Animation rightBottomAnimation;
    private Animation rightBottomGoneAnimation;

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
        mIvBack.setOnClickListener(this);
        mTotalCard.setOnClickListener(this);
        mGoHistoryTv.setOnClickListener(this);
        mShiliCard.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    /**
     * 60 × 60 × 1000 = 3,600,000 milliseconds in one hour, boxed as a Double to force non-integer
     * division.
     */
    private static final Double MILLIS_PER_HOUR = 60 * 60 * 1000.0D;

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the report after the user returns from the history,
        // eyesight or other screens this activity opens.
        getReport();
    }

    private void getReport() {
        // The request carries no parameters of its own.
        HttpParams map = new HttpParams();

        HttpManager.post(AppNetConfig.GETPERSONREPORT)
                .params(map)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Only a reply whose error field is exactly "-1" updates the screen; any
                        // other value, and any network failure reported to onError, leaves the
                        // local figures from initData in place.
                        PersonReportModel model = new Gson().fromJson(s, PersonReportModel.class);
                        LogUtil.e("看看到底是啥情况", model);
                        if ("-1".equals(model.getError())) {
                            updateView(model);
                            LogUtil.e("看看到底是啥情况", "我走到这了");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * Copies a report into the header and the small cards and stores each section for the popups.
     * It expects data and every section to be present, since the getters are chained without null
     * checks.
     */
    private void updateView(PersonReportModel model) {
        //初始化疲劳
        tiredBean = model.getData().getTired();
        mPilaoScoreTv.setText(tiredBean.getSum());
        // A tired status of "-1" shows the not-measured icon over the fatigue card; any other
        // status hides it.
        if (tiredBean.getStatus().equals("-1")) {
            mWeijianceIv.setVisibility(View.VISIBLE);
        } else {
            mWeijianceIv.setVisibility(View.GONE);
        }
        eyesightBean = model.getData().getEyesight();
        // Each eye value replaces the text only when non-empty, so the layout's default stays for
        // an eye that has not been measured.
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
        usemaxBean = model.getData().getUsemax();
        mYongyanTimeTv.setText(usemaxBean.getSum() + "");
        // Status "2" marks the value as over the limit and shows the warning icon; the same rule
        // is used for dark-light use below and in the popup.
        if (usemaxBean.getStatus().equals("2")) {
            mYongyanOverIv.setVisibility(View.VISIBLE);
        } else {
            mYongyanOverIv.setVisibility(View.GONE);
        }

        usedarkBean = model.getData().getUsedark();
        mAnguangTimeTv.setText(usedarkBean.getSum() + "");
        if (usedarkBean.getStatus().equals("2")) {
            mAnguangOverIv.setVisibility(View.VISIBLE);
        } else {
            mAnguangOverIv.setVisibility(View.GONE);
        }

        holddataBean = model.getData().getHolddata();
        mYongyanFenbuTv.setText(holddataBean.getSum());

        eyeageBean = model.getData().getEyeage();
        mEyeAgeTv.setText(eyeageBean.getEyeage());

        mHealthyNumTv.setText(model.getData().getToday().getScore());
        mOpenPhoneCountTv.setText(model.getData().getToday().getKptimes());
        // The server sums are divided by 60 before display: a usesum of "90" gives 90 / 60 = 1.5,
        // the same unit initData writes to this field. A non-numeric string makes parseDouble
        // throw NumberFormatException.
        double useWarnTime = NumUtils.oneAfterPoint(Double.parseDouble(model.getData().getToday().getUsesum()) / 60f);
        mUseEyeTimeTv.setText(useWarnTime + "");
        //获取今日疲劳时长
        double tiredWarnTime = NumUtils.oneAfterPoint(Double.parseDouble(model.getData().getToday().getTiredsum()) / 60f);
        mPilaoTimeTv.setText(tiredWarnTime + "");
        if (!TextUtils.isEmpty(model.getData().getJg_username())) {
            mUserName = model.getData().getJg_username();
        }
    }

    @Override
    public void onClick(View v) {
        // The four report cards record which card was tapped in cardState before opening its
        // popup, so the close branch below can match the animation to that card.
        switch (v.getId()) {
            case R.id.yongyan_card:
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
            // Closing plays the exit animation matching cardState; with -1 or any other value no
            // animation runs. The state is then reset and the card hidden either way.
            case R.id.show_big_card://点击弹出popup,点击卡,卡消失
                //先判断点击的是哪个卡,然后关闭时,执行标记语句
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
                cardState = -1;
                mShowBigCard.setVisibility(View.GONE);
                break;
            case R.id.go_history_tv:
                Intent intent = new Intent(DataNewActivity.this, EyeReportActivity.class);
                // Tells the history screen it was opened from this report.
                intent.putExtra("isFromBaogao", true);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Without a network connection only a toast is shown and no bitmap is captured.
                if (!NetConnectTools.isNetworkAvailable(this)) {
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                } else {
                    /*
                       分享
                     */
                    mGoHistoryTv.setVisibility(View.INVISIBLE);
                    final Bitmap bitmap =
                            ImageUtil.getBitmapFromLinearLayout(shareLinear, llSharetop, llShareBottom);
                    // The dialog is created once and reused, but its listener is replaced on every
                    // tap so it shares the bitmap captured just now.
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(this);
                    }
                    shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
                        @Override
                        public void onShareListener(int shareType) {
                            onShare(shareType, bitmap);
                        }
                    });

                    if (!shareDialog.isShowing()) {
                        shareDialog.show();
                    }
                    mGoHistoryTv.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.total_card://吾眼
                startActivity(new Intent(DataNewActivity.this, LocalIndexActivity2.class));
                break;
            case R.id.shili_card:
                // With no complete left and right eyesight result, the empty-state screen opens
                // instead of the result screen.
                if (!mEyeState) {//未测量
                    startActivity(new Intent(DataNewActivity.this, EmptySlightActivity.class));
                } else {
                    intent = new Intent(DataNewActivity.this, OptometryResultActivity.class);
                    intent.putExtra("from", "data");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Builds a new focusable popup the width of bottomView, placed at bottomView's top-left screen
     * position. state 1 to 4 chooses both the entry animation and which stored section fills it.
     * Before the first report arrives the matching bean is null, so the popup shows only its
     * title, icon and unit.
     */
    private void showYongyanPopup(final int state) {

        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_card_data, null, false);
        // bottomView.getWidth() is 0 until the layout has been measured; card taps only arrive
        // after the views have been laid out.
        PopupWindow popup = new PopupWindow(inflate, bottomView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);

        int[] location = new int[2];
        bottomView.getLocationOnScreen(location);
        //设置popup动画
        if (state == 1) {
            popup.setAnimationStyle(R.style.pop_animation);
        } else if (state == 2) {
            popup.setAnimationStyle(R.style.pop_animation_right);
        } else if (state == 3) {
            popup.setAnimationStyle(R.style.pop_animation_bottom_left);
        } else if (state == 4) {
            popup.setAnimationStyle(R.style.pop_animation_bottom_right);
        }
        // Dims the whole activity window to 40% opacity; poponDismissListener restores full
        // opacity when the popup closes.
        backgroundAlpha(0.4f);//0.0-1.0
        popup.showAtLocation(bottomView,
                Gravity.LEFT | Gravity.TOP, location[0], location[1]);
        // This background replaces the transparent one set earlier and is applied after the popup
        // has been shown.
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_data_popup));
        //添加pop窗口关闭事件
        popup.setOnDismissListener(new poponDismissListener());
        //初始化popup参数;
        mBigTv = (TextView) inflate.findViewById(R.id.big_tv);
        mBigOverIcon = (ImageView) inflate.findViewById(R.id.big_over_icon);
        mTvDescribeComment = (TextView) inflate.findViewById(R.id.tv_describe_comment);
        mIvImgThree = (ImageView) inflate.findViewById(R.id.iv_img_three);
        mIvImgTwo = (ImageView) inflate.findViewById(R.id.iv_img_two);
        mIvImgOne = (ImageView) inflate.findViewById(R.id.iv_img_one);
        mTvOneValue = (TextView) inflate.findViewById(R.id.tv_one_value);
        mTvTwoValue = (TextView) inflate.findViewById(R.id.tv_two_value);
        mTvDescribeOne = (TextView) inflate.findViewById(R.id.tv_describe_one);
        mTvDescribeTwo = (TextView) inflate.findViewById(R.id.tv_describe_two);
        mTvDescribeThree = (TextView) inflate.findViewById(R.id.tv_describe_three);
        mBigThreeIvLL = (LinearLayout) inflate.findViewById(R.id.big_three_iv_ll);
        mBigIcon = (CircleImageView) inflate.findViewById(R.id.big_icon);
        mBigTitleTv = (TextView) inflate.findViewById(R.id.big_title_tv);
        mBigUnitTv = (TextView) inflate.findViewById(R.id.big_unit_tv);
        mBigTwoTvLL = (LinearLayout) inflate.findViewById(R.id.big_two_tv_ll);
        //判断是否已有数据,然后取对应的数据填充
        if (state == 1) {
            mBigThreeIvLL.setVisibility(View.VISIBLE);
            mBigThreeIvLL.setVisibility(View.VISIBLE);
            mBigUnitTv.setVisibility(View.VISIBLE);
            mBigIcon.setImageResource(R.drawable.circle_green);
            mBigTitleTv.setText("今日用眼最长");
            mBigUnitTv.setText("分钟");
            if (usemaxBean != null) {
                mBigTv.setText(usemaxBean.getSum() + "");
                if (usemaxBean.getStatus().equals("2")) {
                    mBigOverIcon.setVisibility(View.VISIBLE);
                } else {
                    mBigOverIcon.setVisibility(View.GONE);
                }
                mTvDescribeComment.setText(usemaxBean.getAdvise());
                updateCardView(usemaxBean.getType(), usemaxBean.getStatus());
            }
        } else if (state == 2) {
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
        } else if (state == 3) {
            mBigThreeIvLL.setVisibility(View.VISIBLE);
            mBigTwoTvLL.setVisibility(View.VISIBLE);
            // The distribution value has no unit, so the unit label is hidden for this card.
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
        } else if (state == 4) {
            mBigIcon.setImageResource(R.drawable.small_eye);
            mBigTitleTv.setText("眼年龄");
            mBigUnitTv.setText("岁");
            if (eyeageBean != null) {
                mBigTv.setText(eyeageBean.getEyeage() + "");
                mTvDescribeComment.setText(eyeageBean.getAdvise());
            }
            mBigOverIcon.setVisibility(View.GONE);
            mBigThreeIvLL.setVisibility(View.GONE);
            mBigTwoTvLL.setVisibility(View.GONE);
            mBigUnitTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 分享到微信
     */
    public void onShare(final Integer shareType, Bitmap bmp) {

        //自定义分享的标题和描述
        String nick_name = EApplication.getStringRes(R.string.nick_eye_state, EApplication.getInstance().getUser_2() == null ? "nickName" : EApplication.getInstance().getUser_2().getNickname());
        String share_desc = EApplication.getStringRes(R.string.eye_state);

        share2WX(nick_name, share_desc, bmp, shareType);
    }

    /**
     * Returns false after a toast when WeChat is not installed; otherwise it returns the result of
     * sendReq. The thumbnail is a 225×400 scaled copy of the shared bitmap, converted to bytes by
     * WXUtil.
     */
    private boolean share2WX(String title, String description, Bitmap bitmap, int scene) {
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            Toast.makeText(this, R.string.unInstall_wx_tip, Toast.LENGTH_SHORT).show();
            return false;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.title = title;
        msg.description = description;
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 225, 400, true);
        msg.thumbData = WXUtil.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction用于分享的回调
        req.transaction = "share_eye_data_to_wx";
        req.message = msg;
        // Scene 1 posts to the timeline; any other value, for example 0, sends to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return EApplication.iwxapi.sendReq(req);
    }

    private TextView mTypeTitleTv;
    private ImageView ivShare;
    private LinearLayout shareLinear;
    private LinearLayout llShareBottom;
    private LinearLayout llSharetop;
    /**
     * Colours the three scale markers from type and status, then sets the two threshold labels and
     * the three level names. In types 4, 6, 7 and 8 "normal" is the third level, so their colours
     * run in reverse order; types 1, 3 and 5 have "normal" first. Status "0" highlights the normal
     * end and "1" the middle; other statuses, such as "2", keep the images from the freshly
     * inflated layout.
     */
    private void updateCardView(int type, String status) {
        //小卡当前位置
        if (((type == 4) || (type == 6) || (type == 7) || (type == 8)) && status.equals("0")) {
            mIvImgThree.setImageResource(R.drawable.blue_one);
            mIvImgTwo.setImageResource(R.drawable.yellow);
            mIvImgOne.setImageResource(R.drawable.red);
        } else if (((type == 4) || (type == 6) || (type == 7) || (type == 8)) && status.equals("1")) {
            mIvImgThree.setBackgroundResource(R.drawable.btn_green_green_round);
            mIvImgTwo.setImageResource(R.drawable.yellow_two);
            mIvImgOne.setImageResource(R.drawable.red);
        } else {
            if (status.equals("0")) {//正常
                mIvImgThree.setImageResource(R.drawable.red);
                mIvImgTwo.setImageResource(R.drawable.yellow);
                mIvImgOne.setImageResource(R.drawable.blue_one);
            } else if (status.equals("1")) {//一般
                mIvImgThree.setImageResource(R.drawable.red);
                mIvImgTwo.setImageResource(R.drawable.yellow_two);
                mIvImgOne.setBackgroundResource(R.drawable.btn_green_green_round);
            }
        }
        //数值,文字描述
        if (type == 1) {
            mTvOneValue.setText(R.string.min_60);
            mTvTwoValue.setText(R.string.min_80);
            mTvDescribeOne.setText(R.string.normal_text);
            mTvDescribeTwo.setText(R.string.general_text);
            mTvDescribeThree.setText(R.string.overproof_text);
        } else if (type == 2) {
            mTvOneValue.setText(R.string.time_1800);
            mTvTwoValue.setText(R.string.time_0000);
            mTvDescribeOne.setText(R.string.day_more_text);
            mTvDescribeTwo.setText(R.string.night_more_text);
            mTvDescribeThree.setText(R.string.dawn_more_text);
        } else if (type == 3) {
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
     * Restores the window opacity that showYongyanPopup lowered to 0.4.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    private ShareDialog shareDialog;

    /**
     * Posts the given parameters to the follow endpoint and closes this activity only when the
     * JSON reply has an integer error of -1. An empty reply and any failure reported to onError
     * leave the screen open.
     */
    private void follow(HttpParams map) {
        HttpManager.post(AppNetConfig.FOLLOW_ME)
                .params(map)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            JsonObject resultObj = (JsonObject) new JsonParser().parse(s);
                            if (null == resultObj) {
                                return;
                            }
                            int err = resultObj.get("error").getAsInt();
                            if (err == -1) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
