/*
 * Shows an eye-care summary card and shares a picture of it to WeChat. onCreate fills the card in
 * three steps: the care duration from preferences, the user's avatar and a QR code loaded through
 * Glide, and figures from a POST request that update text views when the response arrives. Either
 * share button draws the share_view layout into a bitmap and sends it as an image message to a
 * chat or to the timeline. When the "getMoneyShare" extra is 1, sharing also posts an EventBus
 * event and closes the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.PartnerDataManager;
import com.alterex.eye.aayanhushijigouban.model.CaredShareModel;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

public class ComplateEyeShareActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mHealthyNumTv;
    private TextView mStateTv;
    private TextView mPiLaoTimeTv;
    private TextView mOpenCountTv;

    private TextView mLastTipTv;
    private TextView mUseEyeTimeTv;
    private TextView mLastUnitTv;
    private ImageView mUserIconIv;
    private ImageView mQRCodeIv;
    private TextView mShareTv;

    private LinearLayout mShareWXLL;
    private LinearLayout mShareCircleLL;
    /**
     * Read from the "getMoneyShare" extra, which defaults to -1. Only the value 1 changes
     * behavior: share2WX posts LoginEvent.EYE_SHARE_MONEY_BY_WX instead of setting a transaction,
     * and onClick finishes the activity after sharing.
     */
    private int shareType;
    private LinearLayout mShareViewLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complate_eye_share);
        BarTextColorUtils.StatusBarLightMode(this);
        shareType = getIntent().getIntExtra("getMoneyShare", -1);
        initView();
        initData();
        // initView must run first, because initData and the network callback both write to the
        // views it looks up.
        getComplateInfoFromNet();
    }

    private Typeface mTypeFace;


    private void initView() {
        // The font is loaded from the assets folder and applied to the four numeric text views
        // below.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");
        mBackIv = findViewById(R.id.iv_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mHealthyNumTv = (TextView) findViewById(R.id.healthy_num_tv);
        mStateTv = (TextView) findViewById(R.id.state_tv);
        mPiLaoTimeTv = (TextView) findViewById(R.id.pilao_time_tv);
        mOpenCountTv = (TextView) findViewById(R.id.open_phone_count_tv);

        mLastTipTv = (TextView) findViewById(R.id.text12);
        mUseEyeTimeTv = (TextView) findViewById(R.id.use_eye_time_tv);
        mLastUnitTv = (TextView) findViewById(R.id.last_unit_tv);
        mUserIconIv = (ImageView) findViewById(R.id.user_icon_iv);
        mQRCodeIv = (ImageView) findViewById(R.id.qr_code_iv);
        mShareTv = (TextView) findViewById(R.id.share_text);
        mShareWXLL = (LinearLayout) findViewById(R.id.ll_share_weixin);
        mShareCircleLL = (LinearLayout) findViewById(R.id.ll_share_circle);
        mShareViewLL = (LinearLayout) findViewById(R.id.share_view);
        mHealthyNumTv.setTypeface(mTypeFace);
        mPiLaoTimeTv.setTypeface(mTypeFace);
        mOpenCountTv.setTypeface(mTypeFace);
        mUseEyeTimeTv.setTypeface(mTypeFace);
        mBackIv.setOnClickListener(this);
        mShareWXLL.setOnClickListener(this);
        mShareCircleLL.setOnClickListener(this);
    }

    private void initData() {
        // Stored in milliseconds, with a default of 5*60*1000 = 300000. Division binds tighter
        // than string concatenation, so minutes are computed as an int first: 300000 shows 5
        // minutes, and 90000 is truncated to 1.
        int time = SharedPreferenceUtil.getInt(this, "Basecares", 5 * 60 * 1000);
        mStateTv.setText("护眼" + (time/1000)/60 + "分钟");

        // The error and placeholder images are the same default head, so a missing avatar URL or a
        // failed load shows that image.
        Glide.with(this).load(EApplication.getInstance().getUser_2().getAvatar()).apply(new RequestOptions().dontAnimate().error(R.drawable.ic_head_empty).placeholder(R.drawable.ic_head_empty)).into(mUserIconIv);
        LogUtil.e("dataBeen", PartnerDataManager.getManager().getCodeUrl());
        // The QR code URL comes from PartnerDataManager. Until it loads, or if it fails, the
        // bundled down_qr_code image is shown.
        Glide.with(this).load(PartnerDataManager.getManager().getCodeUrl()).apply(new RequestOptions().dontAnimate().error(R.drawable.down_qr_code).placeholder(R.drawable.down_qr_code)).into(mQRCodeIv);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_share_weixin:
                // The bitmap is recycled as soon as onShare returns, so nothing after this may use
                // it. The value 2 matches neither case in share2WX's switch, so its default branch
                // sends to a chat (WXSceneSession).
                Bitmap  bitmap2WX = getBitmapFromView();
                onShare(2, bitmap2WX);
                bitmap2WX.recycle();
                if (shareType == 1) {
                    finish();
                }
                break;
            case R.id.ll_share_circle:
                // Same flow as the chat share, but it targets the WeChat timeline.
                Bitmap  bitmap2Circle = getBitmapFromView();
                onShare(SendMessageToWX.Req.WXSceneTimeline, bitmap2Circle);
                bitmap2Circle.recycle();
                if (shareType == 1) {
                    finish();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 从网络获取护眼分享数据
     */
    private void getComplateInfoFromNet() {
        // The "v" parameter has the form "Android:" + device model + ";" + OS release + ";" + app
        // version name.
        String s = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();
        PostRequest request = HttpManager.post(AppNetConfig.CARED_SHARE)
                .params("v", s)
                .params("preview", "1")
                .params("token", EApplication.getInstance().getUser_2().getToken());
        // A null response is ignored and onError is empty. On failure, the text views keep
        // whatever text the layout gave them.
        request.execute(new SimpleCallBack<CaredShareModel>() {
            @Override
            public void onSuccess(CaredShareModel response) {
                if (response != null) {
                    updateShareView(response);
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * Each text view receives one response string as it is, with no formatting or null
     * substitution.
     */
    private void updateShareView(CaredShareModel response) {
        mHealthyNumTv.setText(response.getMoney());
        mPiLaoTimeTv.setText(response.getDays());
        mOpenCountTv.setText(response.getMoneys());
        mLastTipTv.setText(response.getImprove_start());
        mUseEyeTimeTv.setText(response.getImprove_mid());
        mLastUnitTv.setText(response.getImprove_end());
    }

    /**
     * 将分享区域绘制为位图
     */

    public Bitmap getBitmapFromView() {
        // The snapshot uses the current size of share_view, so this must run after layout. A width
        // or height of 0 makes Bitmap.createBitmap throw IllegalArgumentException.
        int w = mShareViewLL.getWidth();
        int h = mShareViewLL.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        mShareViewLL.draw(canvas);
        // The view is drawn into bmp, which is then painted onto a second ARGB_8888 bitmap of the
        // same size. That second bitmap is returned and belongs to the caller.
        Bitmap rawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(rawBitmap);
        canvas2.drawBitmap(bmp, 0, 0, new Paint());
        return rawBitmap;
    }


    public void onShare(Integer way, Bitmap bitmap) {
        // The title formats the nickname into a string resource, using "nickName" when there is no
        // user. The description is a fixed resource string. The result is only logged.
        boolean result = share2WX(EApplication.getStringRes(R.string.nickname_use_eye_text, EApplication.getInstance().getUser_2() == null ? "nickName" : EApplication.getInstance().getUser_2().getNickname()), EApplication.getStringRes(R.string.today_use_eye_text)
                , bitmap, way.intValue());
        LogUtil.e("分享结果", "" + result);
    }


    private boolean share2WX(final String title, final String desc, Bitmap bitmap, int way) {
        // If WeChat is not installed, a toast is shown and false is returned without sending. The
        // caller still recycles its bitmap.
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.unInstall_wx_tip));
            return false;
        }
        // A null bitmap is replaced by a fresh snapshot of the share view.
        if (bitmap == null) {
            bitmap = getBitmapFromView();
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.title = title;
        msg.description = desc;

        // The thumbnail is always scaled to 225x400, whatever the source's aspect ratio, and then
        // encoded to bytes for msg.thumbData.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 225, 400, true);
        byte[] thumbData = WXUtil.bmpToByteArray(thumbBitmap, true);
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // When shareType is 1, the event is posted before the request is sent, so listeners see it
        // even if sendReq fails, and req.transaction stays unset. Otherwise the request is tagged
        // "share_complate_to_wx".
        if (shareType == 1) {
            EventBus.getDefault().post(LoginEvent.EYE_SHARE_MONEY_BY_WX);
        } else {
            req.transaction = "share_complate_to_wx";
        }
        req.message = msg;
        // Only the timeline constant selects the timeline. Every other value, including the 2
        // passed by the chat button, sends to a chat.
        switch (way) {
            case SendMessageToWX.Req.WXSceneSession:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case SendMessageToWX.Req.WXSceneTimeline:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            default:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }
        // The returned value reports whether the request was handed to WeChat, not whether the
        // user finished sharing.
        return EApplication.iwxapi.sendReq(req);
    }


}
