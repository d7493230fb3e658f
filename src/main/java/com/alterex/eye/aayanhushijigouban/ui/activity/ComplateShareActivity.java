/*
 * Builds a shareable image of the user's completion summary and sends it to WeChat as a chat
 * message or a Moments post. On creation it reads the "getMoneyShare" extra into shareType, binds
 * the views, loads the avatar, nickname and QR code, then posts a CARED_SHARE request whose reply
 * fills the day, money and tip fields. When the user taps a share button, a blank white title
 * strip is stacked above a snapshot of the share layout. The result is handed to share2WX.
 * shareType also decides whether a share posts a LoginEvent and closes the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.PartnerDataManager;
import com.alterex.eye.aayanhushijigouban.model.CaredShareModel;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

public class ComplateShareActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mShareBottomRl;
    private CircleImageView mUserIcon;
    private TextView mUserName;
    private ImageView mQrCodeIv;
    private LinearLayout mLlShareWeixin;
    private LinearLayout mLlShareCircle;
    private LinearLayout mBottomView;
    private LinearLayout mShareParentLL;
    private TextView mDays;
    private TextView mTotalMoneyTv;
    private TextView mShareTipOne;
    private TextView mBottomDays;
    private TextView mShareTipTwo;
    private Typeface mTypeFace;
    /**
     * Value of the "getMoneyShare" intent extra, or -1 when absent; 1 selects the preview request,
     * the event post and the close-after-share path, and any other value gets none of these.
     */
    private int shareType;
    private ImageView mIvBackDiscover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiity_complate_share);
        BarTextColorUtils.StatusBarLightMode(this);
        // Read before initView and the requests, because onCreate uses it right away to pick which
        // request to send.
        shareType = getIntent().getIntExtra("getMoneyShare",-1);
        initView();
        initData();
        if (shareType==1){
            getComplateInfoFromNet();
        }else {
            getInfoFromNet();
        }
    }

    private void initView() {
        // The condensed font asset is applied only to the three numeric fields below, so it must
        // be loaded before those setTypeface calls.
        mTypeFace = Typeface.createFromAsset((getAssets()), "fonts/DINCondensedC-2.ttf");
        mIvBackDiscover = (ImageView) findViewById(R.id.iv_back_discover);
        mIvBackDiscover.setOnClickListener(this);
        mUserIcon = ((CircleImageView) findViewById(R.id.user_icon));
        mUserName = ((TextView) findViewById(R.id.user_name));
        mDays = ((TextView) findViewById(R.id.days));
        mTotalMoneyTv = ((TextView) findViewById(R.id.total_money_tv));
        mShareTipOne = ((TextView) findViewById(R.id.share_tip_one));
        mBottomDays = ((TextView) findViewById(R.id.bottom_days));
        mShareTipTwo = ((TextView) findViewById(R.id.share_tip_two));
        mQrCodeIv = ((ImageView) findViewById(R.id.qr_code_iv));
        mShareBottomRl = ((RelativeLayout) findViewById(R.id.share_bottom_rl));
        mLlShareWeixin = ((LinearLayout) findViewById(R.id.ll_share_weixin));
        mLlShareWeixin.setOnClickListener(this);
        mLlShareCircle = ((LinearLayout) findViewById(R.id.ll_share_circle));
        mLlShareCircle.setOnClickListener(this);
        mBottomView = ((LinearLayout) findViewById(R.id.bottom_view));
        mShareParentLL = ((LinearLayout) findViewById(R.id.share_parent_ll));
        mDays.setTypeface(mTypeFace);
        mTotalMoneyTv.setTypeface(mTypeFace);
        mBottomDays.setTypeface(mTypeFace);

    }

    private void initData() {
        // Fills the user's part of the card from the cached user at once, so it does not wait on
        // the network reply that fills the rest.
        mUserName.setText(EApplication.getInstance().getUser_2().getNickname());
        Glide.with(this)
                .load(EApplication.getInstance().getUser_2().getAvatar())
                .apply(new RequestOptions()
                        .dontAnimate()
                        .error(R.drawable.ic_head_empty)
                        .placeholder(R.drawable.ic_head_empty))
                .into(mUserIcon);
        // The QR code URL comes from PartnerDataManager rather than from the share request, and
        // the bundled down_qr_code drawable is shown while it loads or if it fails.
        LogUtil.e("dataBeen", PartnerDataManager.getManager().getCodeUrl());
        Glide.with(this)
                .load(PartnerDataManager.getManager().getCodeUrl())
                .apply(new RequestOptions()
                        .dontAnimate()
                        .error(R.drawable.down_qr_code)
                        .placeholder(R.drawable.down_qr_code))
                .into(mQrCodeIv);

    }

    /**
     * 获得数据
     */
    private void getInfoFromNet() {
        // Sends only the user's token; errors are swallowed, so on failure the counters keep
        // whatever the layout shows.
        HttpManager.post(AppNetConfig.CARED_SHARE)
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<CaredShareModel>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(CaredShareModel testResultModel) {
                        if (testResultModel != null){
                            updateShareView(testResultModel);
                        }
                    }
                });
    }

    /**
     * Same endpoint and callback as getInfoFromNet, but adds preview=1; onCreate picks it when
     * shareType is 1.
     */
    private void getComplateInfoFromNet(){
        HttpManager.post(AppNetConfig.CARED_SHARE)
                .params("preview", "1")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<CaredShareModel>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(CaredShareModel testResultModel) {
                        if (testResultModel != null) {
                            updateShareView(testResultModel);
                        }
                    }
                });
    }

    /**
     * Copies five string fields into the card; the days and money views use the condensed font,
     * and the mid value goes in the bottom day count between the two tip texts.
     */
    private void updateShareView(CaredShareModel testResultModel) {
        mDays.setText(testResultModel.getDays());
        mTotalMoneyTv.setText(testResultModel.getMoneys());
        mShareTipOne.setText(testResultModel.getImprove_start());
        mBottomDays.setText(testResultModel.getImprove_mid());
        mShareTipTwo.setText(testResultModel.getImprove_end());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_share_weixin:
                // The bitmap is built on each click from the views as they are laid out now, so it
                // shows whatever data has arrived by then.
                Bitmap bitmap = mergeBitmap_TB(getTitleBitmap(), getBitmapFromView(), true);
                // Type 2 maps to a chat message in share2WX; any other value, here 1, goes to
                // Moments.
                onShare(2,bitmap);
                // Recycled right after sendReq returns; share2WX has by then built the thumbnail
                // and wrapped the bitmap in the image object.
                bitmap.recycle();
                // In the share-for-money flow the screen closes after one share; in other flows it
                // stays open for more shares.
                if (shareType==1){
                    finish();
                }
                break;
            case R.id.ll_share_circle:
                bitmap = mergeBitmap_TB(getTitleBitmap(), getBitmapFromView(), true);
                onShare(1,bitmap);
                bitmap.recycle();
                if (shareType==1){
                    finish();
                }
                break;
            case R.id.iv_back_discover:
                finish();
                break;
        }
    }

    public void onShare(Integer type, Bitmap bitmap) {
        // Falls back to the literal "nickName" when no user is cached, then formats it into the
        // title string resource.
        boolean result = share2WX(
                EApplication.getStringRes(R.string.nickname_use_eye_text,
                        EApplication.getInstance().getUser_2() == null
                                ? "nickName"
                                : EApplication.getInstance().getUser_2().getNickname()
                ),
                EApplication.getStringRes(R.string.today_use_eye_text),
                bitmap, type);
        LogUtil.e("分享结果", result + "");

    }

    /**
     * 分享到微信
     *
     * @param title       此分享名称
     * @param description 此分享描述
     */
    private boolean  share2WX(String title, String description, Bitmap bitmap, int type) {
        // Without WeChat installed it shows a toast and returns false before building any message,
        // so no bitmap work is done.
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.unInstall_wx_tip));
            return false;
        } else {

            // Builds the merged image itself when the caller passes none, giving the same output
            // the click handler would.
            if (bitmap == null) {
                bitmap = mergeBitmap_TB(getTitleBitmap(), getBitmapFromView(), true);
            }
            WXImageObject textObj = new WXImageObject(bitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.title = title;
            msg.description = description;
            // The thumbnail is a separate 225 by 400 scaled copy of the full image, so its aspect
            // ratio can differ from the card's.
            msg.thumbData = WXUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap,225,400,true),true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Share-for-money posts the EYE_SHARE_MONEY_BY_WX event at once and leaves the
            // transaction unset; other shares are tagged "share_complate_to_wx" instead.
            if (shareType == 1) {
                LoginEvent baseEvent = LoginEvent.EYE_SHARE_MONEY_BY_WX;
                EventBus.getDefault().post(baseEvent);
            } else {
                req.transaction = "share_complate_to_wx";
            }
            req.message = msg;
            // Type 1 selects the Moments timeline scene; every other value, including 2, selects a
            // chat session.
            req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            return EApplication.iwxapi.sendReq(req);
        }
    }

    /**
     * Makes a plain white strip as wide as the share layout and d_40 tall, used as the top margin
     * of the shared image. If called before layout the width is zero, and Bitmap.createBitmap
     * throws.
     */
    private Bitmap getTitleBitmap() {
        int defaultWidth;
        int defaultHeight;
        Paint p = new Paint();
        p.setColor(EApplication.getColorRes(R.color.white));
        defaultWidth = mShareParentLL.getWidth();
        defaultHeight = getResources().getDimensionPixelSize(R.dimen.d_40);
        Bitmap bitmap = Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, defaultWidth, defaultHeight, p);
        return bitmap;
    }

    /**
     * Renders the share layout into a bitmap of its current size, then copies it into a second
     * bitmap of the same size, which is returned.
     */
    public Bitmap getBitmapFromView() {
        // The bottom view is hidden while drawing so it is left out of the picture, and is made
        // visible again before returning; INVISIBLE keeps its space, so the size is unchanged.
        mBottomView.setVisibility(View.INVISIBLE);
        int defaultWidth = mShareParentLL.getWidth();
        int defaultHeight = mShareParentLL.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(defaultWidth, defaultHeight,
                Bitmap.Config.ARGB_8888);// 创建一个相同大小的bitmap
        Canvas canvas = new Canvas(bitmap);
        mShareParentLL.draw(canvas);
        Bitmap bitmap1 = Bitmap.createBitmap(defaultWidth, defaultHeight,
                Bitmap.Config.ARGB_8888);// 创建一个相同大小的bitmap
        Canvas canvas1 = new Canvas(bitmap1);
        canvas1.drawBitmap(bitmap, 0, 0, new Paint());
        mBottomView.setVisibility(View.VISIBLE);
        return bitmap1;
    }

    /**
     * Stacks the first bitmap above the second. It returns null if either bitmap is null or
     * recycled.
     */
    public Bitmap mergeBitmap_TB(Bitmap firstBitmap, Bitmap secondBitmap, boolean isBaseMax) {
        if (firstBitmap == null || firstBitmap.isRecycled() || secondBitmap == null
                || secondBitmap.isRecycled()) {
            LogUtil.e("topBitmap=" + firstBitmap + ";bottomBitmap=" + secondBitmap);
            return null;
        }

        int width = 0;

        // With isBaseMax the wider width wins, otherwise the narrower one. Because width equals
        // one of the two inputs, at most one bitmap needs scaling, which the else-if relies on.
        if (isBaseMax) {
            width = firstBitmap.getWidth() > secondBitmap.getWidth() ? firstBitmap.getWidth()
                    : secondBitmap.getWidth();
        } else {
            width = firstBitmap.getWidth() < secondBitmap.getWidth() ? firstBitmap.getWidth()
                    : secondBitmap.getWidth();
        }

        if (firstBitmap.getWidth() != width) {
            // Keeps the aspect ratio: for a 720 by 120 strip against a 1080-wide snapshot, scale
            // is 120/720 ≈ 0.167 and the strip becomes 1080 by 180.
            float scale = firstBitmap.getHeight() * 1.0f / firstBitmap.getWidth();
            firstBitmap = Bitmap.createScaledBitmap(firstBitmap, width,
                    (int) (scale * width), false);
        } else if (secondBitmap.getWidth() != width) {
            float scale = secondBitmap.getHeight() * 1.0f / secondBitmap.getWidth();
            secondBitmap = Bitmap.createScaledBitmap(secondBitmap, width,
                    (int) (scale * width), false);
        }

        // Both parts now have the same width, so total height is the plain sum; for example 180 +
        // 1920 = 2100.
        int height = firstBitmap.getHeight() + secondBitmap.getHeight();
        Bitmap newBitmap = Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(newBitmap);
        Rect rect1 = new Rect(0, 0, firstBitmap.getWidth(), firstBitmap.getHeight());
        Rect rect2 = new Rect(0, 0, secondBitmap.getWidth(), secondBitmap.getHeight());
        // Destination for the second bitmap starts where the first ends and spans its full width
        // and height, so it is drawn at its own size with no stretching.
        Rect rect3 = new Rect(0, firstBitmap.getHeight(), width, height);
        tempCanvas.drawBitmap(firstBitmap, rect1, rect1, null);
        tempCanvas.drawBitmap(secondBitmap, rect2, rect3, null);
        return newBitmap;
    }
}
