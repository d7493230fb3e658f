/*
 * Keeps one inflated copy of the activity_linking_new layout as a process-wide instance and gives
 * callers direct handles to its views plus helpers that show or hide parts of it. The first
 * getInstance call inflates the tree, looks up every view, loads the percentage font and sets the
 * robot image; later calls reuse that same tree. Eight named marker pairs, each a right and a left
 * LinearLayout holding an ImageView, are shown by loading circle_red into the image and hidden by
 * hiding the layout. Two larger circle images, a battery frame animation tracked by hasBattAnim,
 * and reInit, which hides the circles and all markers, complete the screen state.
 */
package com.alterex.eye.aayanhushijigouban;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;

public class LinkingViewManager {
    private View mRootView;
    private Context mContext;
    /**
     * Set by the first getInstance call and kept for the life of the process; getmInstance reads
     * it without creating it.
     */
    private static LinkingViewManager mInstance;
    private ImageView mRobotIv;
    private TextView mTvEyeRecover;
    private TextView mTvEyeRecoverChange;
    private TextView percentage;
    /**
     * Loaded once in initView and applied only to the percentage text.
     */
    private Typeface mTypeFace;

    private ImageView mCircleRight;
    private ImageView mCircleLeft;
    private LinearLayout mNoNetLL;
    private ImageView mBattIv;
    private TextView mBattTv;

    private LinearLayout mZanZhuRightLL;
    private ImageView mZanZhuRightIv;
    private LinearLayout mZanZhuLeftLL;
    private ImageView mZanZhuLeftIv;

    private LinearLayout mQingMingRightLL;
    private ImageView mQingMingRightIv;
    private LinearLayout mQingMingLeftLL;
    private ImageView mQingMingLeftIv;

    private LinearLayout mYuYaoRightLL;
    private ImageView mYuYaoRightIv;
    private LinearLayout mYuYaoLeftLL;
    private ImageView mYuYaoLeftIv;

    private LinearLayout mChengQiRightLL;
    private ImageView mChengQiRightIv;
    private LinearLayout mChengQiLeftLL;
    private ImageView mChengQiLeftIv;

    private LinearLayout mSiBaiRightLL;
    private ImageView mSiBaiRightIv;
    private LinearLayout mSiBaiLeftLL;
    private ImageView mSiBaiLeftIv;

    private LinearLayout mTongZiRightLL;
    private ImageView mTongZiRightIv;
    private LinearLayout mTongZiLeftLL;
    private ImageView mTongZiLeftIv;

    private LinearLayout mSiKongZhuRightLL;
    private ImageView mSiKongZhuRightIv;
    private LinearLayout mSiKongZhuLeftLL;
    private ImageView mSiKongZhuLeftIv;

    private LinearLayout mTaiYangRightLL;
    private ImageView mTaiYangRightIv;
    private LinearLayout mTaiYangLeftLL;
    private ImageView mTaiYangLeftIv;

    /**
     * Set true by startBattAnim and false by stopBattAnim, so isHasBattAnim reports which of the
     * two ran last.
     */
    private boolean hasBattAnim = false;
    /**
     * Null until the first startBattAnim, and stopBattAnim skips stopping while it is still null.
     */
    private AnimationDrawable mBattAnim;


    /**
     * Private, so getInstance is the only way an instance is created.
     */
    private LinkingViewManager(Context context) {
        mContext = context;
        // Inflated with no parent, so the tree is attached nowhere; callers take it from
        // getRootView or getView and add it to their own container.
        mRootView = View.inflate(mContext, R.layout.activity_linking_new, null);
        // Lets a bitmap of the rendered tree be read through the view's drawing cache.
        mRootView.setDrawingCacheEnabled(true);
        // initView must run before initAnim, because initAnim uses mRobotIv, which initView fills.
        initView();
        initAnim();

    }

    private void initView() {
        // Typeface.createFromAsset throws if the font file is not in the assets folder, which
        // would fail construction.
        mTypeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
        // Each lookup casts to the view type the layout declares for that id; a different type
        // throws ClassCastException, and an id absent from the layout leaves the field null, which
        // then fails at its first use.
        mRobotIv = (ImageView) mRootView.findViewById(R.id.robot);
        mTvEyeRecover = (TextView) mRootView.findViewById(R.id.tv_recover);
        mTvEyeRecoverChange = (TextView) mRootView.findViewById(R.id.change_text);
        percentage = (TextView) mRootView.findViewById(R.id.percentage);
        percentage.setTypeface(mTypeFace);
        mCircleRight = (ImageView) mRootView.findViewById(R.id.circle_right);
        mCircleLeft = (ImageView) mRootView.findViewById(R.id.circle_left);

        // Each named group pairs a LinearLayout from an id ending in _ll with the ImageView inside
        // it; the layout is what gets shown or hidden, the image is what showRedGif loads into.
        mZanZhuRightLL = (LinearLayout) mRootView.findViewById(R.id.zanzhu_right_ll);
        mZanZhuRightIv = (ImageView) mRootView.findViewById(R.id.zanzhu_right);
        mZanZhuLeftLL = (LinearLayout) mRootView.findViewById(R.id.zanzhu_left_ll);
        mZanZhuLeftIv = (ImageView) mRootView.findViewById(R.id.zanzhu_left);

        mQingMingRightLL = (LinearLayout) mRootView.findViewById(R.id.qingming_right_ll);
        mQingMingRightIv = (ImageView) mRootView.findViewById(R.id.qingming_right);
        mQingMingLeftLL = (LinearLayout) mRootView.findViewById(R.id.qingming_left_ll);
        mQingMingLeftIv = (ImageView) mRootView.findViewById(R.id.qingming_left);

        mYuYaoRightLL = (LinearLayout) mRootView.findViewById(R.id.yuyao_right_ll);
        mYuYaoRightIv = (ImageView) mRootView.findViewById(R.id.yuyao_right);
        mYuYaoLeftLL = (LinearLayout) mRootView.findViewById(R.id.yuyao_left_ll);
        mYuYaoLeftIv = (ImageView) mRootView.findViewById(R.id.yuyao_left);

        mChengQiRightLL = (LinearLayout) mRootView.findViewById(R.id.chengqi_right_ll);
        mChengQiRightIv = (ImageView) mRootView.findViewById(R.id.chengqi_right);
        mChengQiLeftLL = (LinearLayout) mRootView.findViewById(R.id.chengqi_left_ll);
        mChengQiLeftIv = (ImageView) mRootView.findViewById(R.id.chengqi_left);

        mSiBaiRightLL = (LinearLayout) mRootView.findViewById(R.id.sibai_right_ll);
        mSiBaiRightIv = (ImageView) mRootView.findViewById(R.id.sibai_right);
        mSiBaiLeftLL = (LinearLayout) mRootView.findViewById(R.id.sibai_left_ll);
        mSiBaiLeftIv = (ImageView) mRootView.findViewById(R.id.sibai_left);

        mTongZiRightLL = (LinearLayout) mRootView.findViewById(R.id.tongzi_right_ll);
        mTongZiRightIv = (ImageView) mRootView.findViewById(R.id.tongzi_right);
        mTongZiLeftLL = (LinearLayout) mRootView.findViewById(R.id.tongzi_left_ll);
        mTongZiLeftIv = (ImageView) mRootView.findViewById(R.id.tongzi_left);

        // The SiKongZhu fields are looked up by ids spelled sizhukong.
        mSiKongZhuRightLL = (LinearLayout) mRootView.findViewById(R.id.sizhukong_right_ll);
        mSiKongZhuRightIv = (ImageView) mRootView.findViewById(R.id.sizhukong_right);
        mSiKongZhuLeftLL = (LinearLayout) mRootView.findViewById(R.id.sizhukong_left_ll);
        mSiKongZhuLeftIv = (ImageView) mRootView.findViewById(R.id.sizhukong_left);

        mTaiYangRightLL = (LinearLayout) mRootView.findViewById(R.id.taiyang_right_ll);
        mTaiYangRightIv = (ImageView) mRootView.findViewById(R.id.taiyang_right);
        mTaiYangLeftLL = (LinearLayout) mRootView.findViewById(R.id.taiyang_left_ll);
        mTaiYangLeftIv = (ImageView) mRootView.findViewById(R.id.taiyang_left);

        mNoNetLL = (LinearLayout) mRootView.findViewById(R.id.no_net_ll);

        mBattIv = (ImageView) mRootView.findViewById(R.id.battery_iv);
        mBattTv = (TextView) mRootView.findViewById(R.id.battery_tv);
    }

    /**
     * Public, so calling it again resets the robot background to close_eye.
     */
    public void initAnim() {
        mRobotIv.setBackgroundResource(R.drawable.close_eye);

    }

    /**
     * Replaces the battery image background with blow_batt_anim and starts it. The cast holds only
     * while that resource is a frame-animation drawable; otherwise ClassCastException is thrown
     * after hasBattAnim has already been set true.
     */
    public void startBattAnim() {
        hasBattAnim = true;
        mBattIv.setBackgroundResource(R.drawable.blow_batt_anim);
        mBattAnim = (AnimationDrawable) mBattIv.getBackground();
        mBattAnim.start();
    }

    /**
     * Clears the flag even when nothing was started. clearAnimation removes only a view animation;
     * the frame animation itself is halted by stop on mBattAnim.
     */
    public void stopBattAnim() {
        hasBattAnim = false;
        if (mBattAnim != null) {
            mBattAnim.stop();
            mBattIv.clearAnimation();
        }
    }

    /**
     * The context passed on the first call is kept; contexts passed on later calls are ignored.
     */
    public static LinkingViewManager getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new LinkingViewManager(pContext);
        }
        return mInstance;
    }

    /**
     * Resets the screen by hiding both circles and all sixteen marker layouts. The battery views,
     * the no-network layout, the robot image and the texts keep their current state, and each
     * marker image keeps whatever was last loaded until its next Show call.
     */
    public void reInit() {
        mCircleRight.setVisibility(View.GONE);
        mCircleLeft.setVisibility(View.GONE);
        mZanZhuRightLL.setVisibility(View.GONE);
        mZanZhuLeftLL.setVisibility(View.GONE);
        mQingMingRightLL.setVisibility(View.GONE);
        mQingMingLeftLL.setVisibility(View.GONE);
        mYuYaoRightLL.setVisibility(View.GONE);
        mYuYaoLeftLL.setVisibility(View.GONE);
        mChengQiRightLL.setVisibility(View.GONE);
        mChengQiLeftLL.setVisibility(View.GONE);
        mSiBaiRightLL.setVisibility(View.GONE);
        mSiBaiLeftLL.setVisibility(View.GONE);
        mTongZiRightLL.setVisibility(View.GONE);
        mTongZiLeftLL.setVisibility(View.GONE);
        mSiKongZhuRightLL.setVisibility(View.GONE);
        mSiKongZhuLeftLL.setVisibility(View.GONE);
        mTaiYangRightLL.setVisibility(View.GONE);
        mTaiYangLeftLL.setVisibility(View.GONE);
    }

    /**
     * Returns null until getInstance has run once, and never creates an instance.
     */
    public static LinkingViewManager getmInstance() {
        return mInstance;
    }

    public boolean isHasBattAnim() {
        return hasBattAnim;
    }

    /**
     * Getters from here on return the live views of the single shared tree, so a change made
     * through one is seen by every later user of the instance.
     */
    public LinearLayout getNoNetLL() {
        return mNoNetLL;
    }

    public ImageView getBattIv() {
        return mBattIv;
    }

    public TextView getBattTv() {
        return mBattTv;
    }

    public ImageView getCircleRight() {
        return mCircleRight;
    }

    public ImageView getCircleLeft() {
        return mCircleLeft;
    }

    public TextView getTvEyeRecoverChange() {
        return mTvEyeRecoverChange;
    }

    public Context getContext() {
        return mContext;
    }

    public View getRootView() {
        return mRootView;
    }

    public LinearLayout getZanZhuRightLL() {
        return mZanZhuRightLL;
    }

    public ImageView getZanZhuRightIv() {
        return mZanZhuRightIv;
    }

    public LinearLayout getZanZhuLeftLL() {
        return mZanZhuLeftLL;
    }

    public ImageView getZanZhuLeftIv() {
        return mZanZhuLeftIv;
    }

    public LinearLayout getQingMingRightLL() {
        return mQingMingRightLL;
    }

    public ImageView getQingMingRightIv() {
        return mQingMingRightIv;
    }

    public LinearLayout getQingMingLeftLL() {
        return mQingMingLeftLL;
    }

    public ImageView getQingMingLeftIv() {
        return mQingMingLeftIv;
    }

    public LinearLayout getYuYaoRightLL() {
        return mYuYaoRightLL;
    }

    public ImageView getYuYaoRightIv() {
        return mYuYaoRightIv;
    }

    public LinearLayout getYuYaoLeftLL() {
        return mYuYaoLeftLL;
    }

    public ImageView getYuYaoLeftIv() {
        return mYuYaoLeftIv;
    }

    public LinearLayout getChengQiRightLL() {
        return mChengQiRightLL;
    }

    public ImageView getChengQiRightIv() {
        return mChengQiRightIv;
    }

    public LinearLayout getChengQiLeftLL() {
        return mChengQiLeftLL;
    }

    public ImageView getChengQiLeftIv() {
        return mChengQiLeftIv;
    }

    public LinearLayout getSiBaiRightLL() {
        return mSiBaiRightLL;
    }

    public ImageView getSiBaiRightIv() {
        return mSiBaiRightIv;
    }

    public LinearLayout getSiBaiLeftLL() {
        return mSiBaiLeftLL;
    }

    public ImageView getSiBaiLeftIv() {
        return mSiBaiLeftIv;
    }

    public LinearLayout getTongZiRightLL() {
        return mTongZiRightLL;
    }

    public ImageView getTongZiRightIv() {
        return mTongZiRightIv;
    }

    public LinearLayout getTongZiLeftLL() {
        return mTongZiLeftLL;
    }

    public ImageView getTongZiLeftIv() {
        return mTongZiLeftIv;
    }

    public LinearLayout getSiKongZhuRightLL() {
        return mSiKongZhuRightLL;
    }

    public ImageView getSiKongZhuRightIv() {
        return mSiKongZhuRightIv;
    }

    public LinearLayout getSiKongZhuLeftLL() {
        return mSiKongZhuLeftLL;
    }

    public ImageView getSiKongZhuLeftIv() {
        return mSiKongZhuLeftIv;
    }

    public LinearLayout getTaiYangRightLL() {
        return mTaiYangRightLL;
    }

    public ImageView getTaiYangRightIv() {
        return mTaiYangRightIv;
    }

    public LinearLayout getTaiYangLeftLL() {
        return mTaiYangLeftLL;
    }

    public ImageView getTaiYangLeftIv() {
        return mTaiYangLeftIv;
    }

    /**
     * Returns the same object as getRootView.
     */
    public View getView() {
        return mRootView;
    }

    public TextView getTvEyeRecover() {
        return mTvEyeRecover;
    }

    public TextView getPercentage() {
        return percentage;
    }

    /**
     * Loads circle_red into the given image at a square size, with both sides taken from dimension
     * d_12 passed through DensityUtils.dp2px. The circle drawable shows until the load finishes,
     * skipMemoryCache(true) keeps this request out of Glide's memory cache, and
     * DiskCacheStrategy.RESOURCE stores only the transformed result on disk. Glide.with receives
     * the application instance, so the request follows the application lifecycle rather than that
     * of an activity.
     */
    public void showRedGif(ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .override(DensityUtils.dp2px(EApplication.getInstance(), EApplication.getInstance().getResources().getDimension(R.dimen.d_12)), DensityUtils.dp2px(EApplication.getInstance(), EApplication.getInstance().getResources().getDimension(R.dimen.d_12)))
                .placeholder(R.drawable.circle)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(EApplication.getInstance())
                .load(R.drawable.circle_red)
                .apply(options)
                .into(imageView);
    }

    /**
     * The view is made visible before the load starts, so the top_bg color placeholder shows while
     * loading_01 is fetched at a width from d_180 and a height from d_150.
     */
    public void circleRightShow() {
        mCircleRight.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .override(DensityUtils.dp2px(EApplication.getInstance(), EApplication.getInstance().getResources().getDimension(R.dimen.d_180)), DensityUtils.dp2px(EApplication.getInstance(), EApplication.getInstance().getResources().getDimension(R.dimen.d_150)))
                .placeholder(R.color.top_bg)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(EApplication.getInstance())
                .load(R.drawable.loading_01)
                .apply(options)
                .into(mCircleRight);
    }

    /**
     * Only hides the view; the loaded image stays in it and shows again if the visibility is later
     * restored directly.
     */
    public void circleRightStop() {
        mCircleRight.setVisibility(View.GONE);

    }

    /**
     * Same steps as circleRightShow, applied to mCircleLeft.
     */
    public void circleLeftShow() {
        mCircleLeft.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .override(DensityUtils.dp2px(EApplication.getInstance(), EApplication.getInstance().getResources().getDimension(R.dimen.d_180)), DensityUtils.dp2px(EApplication.getInstance(), EApplication.getInstance().getResources().getDimension(R.dimen.d_150)))
                .placeholder(R.color.top_bg)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(EApplication.getInstance())
                .load(R.drawable.loading_01)
                .apply(options)
                .into(mCircleLeft);
    }

    public void circleLeftStop() {
        mCircleLeft.setVisibility(View.GONE);

    }

    /**
     * Each marker Show method makes its layout visible and then starts a new red-circle load into
     * its image; each matching Gone method only hides the layout.
     */
    public void zanZhuRightShow() {
        mZanZhuRightLL.setVisibility(View.VISIBLE);
        showRedGif(mZanZhuRightIv);
    }

    public void zanZhuRightGone() {
        mZanZhuRightLL.setVisibility(View.GONE);
    }

    /**
     * Left and right markers of a pair are independent, so showing one leaves the other as it was.
     */
    public void zanZhuLeftShow() {
        mZanZhuLeftLL.setVisibility(View.VISIBLE);
        showRedGif(mZanZhuLeftIv);
    }

    public void zanZhuLeftGone() {
        mZanZhuLeftLL.setVisibility(View.GONE);
    }

    public void qingMingRightShow() {
        mQingMingRightLL.setVisibility(View.VISIBLE);
        showRedGif(mQingMingRightIv);
    }

    public void qingMingRightGone() {
        mQingMingRightLL.setVisibility(View.GONE);
    }

    public void qingMingLeftShow() {
        mQingMingLeftLL.setVisibility(View.VISIBLE);
        showRedGif(mQingMingLeftIv);
    }

    public void qingMingLeftGone() {
        mQingMingLeftLL.setVisibility(View.GONE);
    }

    /**
     * The order of visibility first and load second lets the placeholder appear at once inside the
     * visible layout.
     */
    public void chengQiRightShow() {
        mChengQiRightLL.setVisibility(View.VISIBLE);
        showRedGif(mChengQiRightIv);
    }

    public void chengQiRightGone() {
        mChengQiRightLL.setVisibility(View.GONE);
    }

    public void chengQiLeftShow() {
        mChengQiLeftLL.setVisibility(View.VISIBLE);
        showRedGif(mChengQiLeftIv);
    }

    public void chengQiLeftGone() {
        mChengQiLeftLL.setVisibility(View.GONE);
    }

    public void siBaiRightShow() {
        mSiBaiRightLL.setVisibility(View.VISIBLE);
        showRedGif(mSiBaiRightIv);
    }

    public void siBaiRightGone() {
        mSiBaiRightLL.setVisibility(View.GONE);
    }

    public void siBaiLeftShow() {
        mSiBaiLeftLL.setVisibility(View.VISIBLE);
        showRedGif(mSiBaiLeftIv);
    }

    public void siBaiLeftGone() {
        mSiBaiLeftLL.setVisibility(View.GONE);
    }

    /**
     * Calling a Show method twice starts a second load into the same image; Glide cancels the
     * earlier request for that target.
     */
    public void tongZiRightShow() {
        mTongZiRightLL.setVisibility(View.VISIBLE);
        showRedGif(mTongZiRightIv);
    }

    public void tongZiRightGone() {
        mTongZiRightLL.setVisibility(View.GONE);
    }

    public void tongZiLeftShow() {
        mTongZiLeftLL.setVisibility(View.VISIBLE);
        showRedGif(mTongZiLeftIv);
    }

    public void tongZiLeftGone() {
        mTongZiLeftLL.setVisibility(View.GONE);
    }

    public void taiYangRightShow() {
        mTaiYangRightLL.setVisibility(View.VISIBLE);
        showRedGif(mTaiYangRightIv);
    }

    public void taiYangRightGone() {
        mTaiYangRightLL.setVisibility(View.GONE);
    }

    public void taiYangLeftShow() {
        mTaiYangLeftLL.setVisibility(View.VISIBLE);
        showRedGif(mTaiYangLeftIv);
    }

    public void taiYangLeftGone() {
        mTaiYangLeftLL.setVisibility(View.GONE);
    }

    /**
     * The siKong methods act on the SiKongZhu fields.
     */
    public void siKongRightShow() {
        mSiKongZhuRightLL.setVisibility(View.VISIBLE);
        showRedGif(mSiKongZhuRightIv);
    }

    public void siKongRightGone() {
        mSiKongZhuRightLL.setVisibility(View.GONE);
    }

    public void siKongLeftShow() {
        mSiKongZhuLeftLL.setVisibility(View.VISIBLE);
        showRedGif(mSiKongZhuLeftIv);
    }

    public void siKongLeftGone() {
        mSiKongZhuLeftLL.setVisibility(View.GONE);
    }

    public void yuYaoRightShow() {
        mYuYaoRightLL.setVisibility(View.VISIBLE);
        showRedGif(mYuYaoRightIv);
    }

    public void yuYaoRightGone() {
        mYuYaoRightLL.setVisibility(View.GONE);
    }

    /**
     * After reInit, a marker needs its Show method again to reappear, since reInit hid the layout.
     */
    public void yuYaoLeftShow() {
        mYuYaoLeftLL.setVisibility(View.VISIBLE);
        showRedGif(mYuYaoLeftIv);
    }

    public void yuYaoLeftGone() {
        mYuYaoLeftLL.setVisibility(View.GONE);
    }

}
