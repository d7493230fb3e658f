/*
 * Shows a daily sign card built from usage stats passed in the Intent, today's date, the user's
 * nickname and avatar, a QR code, a background image and weather, and lets the user share a
 * snapshot of the card to a WeChat chat or the timeline. onCreate sizes the card to a share of the
 * screen, binds its views, fills the stats, shows the last cached image URL at once, then requests
 * fresh data whose image URL replaces the cached one. The "Partner" extra picks which of two
 * SharedPreferences keys is read and written, so partner and normal cards keep separate images. A
 * share renders the card into a bitmap, builds a WeChat request from it and then recycles that
 * bitmap.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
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
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.DaySignData;
import com.alterex.eye.aayanhushijigouban.model.SelfUserModel;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.PinyinTool;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DaySignActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvNickName;
    private TextView tvTotalUsetime;
    private TextView mMonthTv;
    private TextView tvMaxUsetime;
    private TextView tvOpenTimes;
    private TextView mDayTv;
    private TextView mWeekTv;
    private RelativeLayout rlShare;
    private ImageView ivClose;
    private TextView mTopText;
    private ImageView mQRCodeView;
    private TextView mOneRegistTv;
    private TextView mMoreRegistTv;
    private SelfUserModel mSelfInfo = new SelfUserModel();
    private CircleImageView mUserIcon;
    private LinearLayout llDaySignShare;
    private TextView mWenDuTv;
    private TextView mCityTv;
    private TextView mTianQiTv;
    private TextView mZiWaiXianTv;
    private ImageView ivImageShare;
    private LinearLayout llShareWeixin;
    private LinearLayout llShareCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_day_sign_new);

        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        BarTextColorUtils.StatusBarLightMode(this);
        // Must run before initView, because setImageLayout assigns rlShare and initView looks up
        // the card's children through it.
        setImageLayout(0.68);
        initView();
        Intent intent = getIntent();
        // Missing extras default to 0, so a plain launch shows "0" for every stat.
        int totalTime = intent.getIntExtra("totalTime", 0);
        int maxTime = intent.getIntExtra("maxTime", 0);
        int screenOpenTimes = intent.getIntExtra("screenOpenTimes", 0);
        String topText = intent.getStringExtra("TopText");
        if (TextUtils.isEmpty(topText)) topText = "";
        mTopText.setText(topText);

        tvTotalUsetime.setText("" + totalTime);
        tvMaxUsetime.setText("" + maxTime);
        tvOpenTimes.setText("" + screenOpenTimes);

        tvNickName.setText(EApplication.getInstance().getUser_2().getNickname());
        mWeekTv.setText(TimeUtil.getEnWeek());
        mMonthTv.setText(TimeUtil.getEnMonth());
        mDayTv.setText(TimeUtil.getDay());
        Log.e("dataBeen", PartnerDataManager.getManager().getCodeUrl());
        Glide.with(this).load(PartnerDataManager.getManager().getCodeUrl()).into(mQRCodeView);

        // The cached image is shown first; the network reply below may then replace it.
        getImageFromBuffer();

        String imageUrl = getIntent().getStringExtra("imageUrl");
        getImageFromNet(imageUrl);

        Glide.with(this).load(EApplication.getInstance().getUser_2().getAvatar()).apply(new RequestOptions()
                .error(R.drawable.ic_head_empty)).into(mUserIcon);
    }

    /**
     * The card gets rate of the screen width and height and equal side margins. Example: 1080x1920
     * at 0.68 gives margin (int)(0.32*1080/2)=172, width 734, height 1305, and 172+734+172 centres
     * it.
     */
    private void setImageLayout(double rate) {
        rlShare = findViewById(R.id.rl_daysign_share);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlShare.getLayoutParams();

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        int height = dis.getHeight();
        int width = dis.getWidth();

        double topMargin = 1 - rate;
        int margin = (int) (topMargin * width / 2);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.height = (int) (height * rate);
        layoutParams.width = (int) (width * rate);
        rlShare.setLayoutParams(layoutParams);

        // The share bar below the card gets the same left margin so both line up.
        llDaySignShare = findViewById(R.id.ll_daysign_share);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) llDaySignShare.getLayoutParams();
        layoutParams1.leftMargin = margin;
        llDaySignShare.setLayoutParams(layoutParams1);
    }

    private void initView() {
        // Card fields are looked up inside rlShare; the share buttons, top text and tip texts come
        // from the whole activity layout.
        ivClose =  rlShare.findViewById(R.id.iv_close);
        tvNickName =  rlShare.findViewById(R.id.tv_daysign_nickname);
        tvTotalUsetime =  rlShare.findViewById(R.id.tv_total_usetime);
        tvMaxUsetime =  rlShare.findViewById(R.id.tv_max_usetime);
        tvOpenTimes =  rlShare.findViewById(R.id.tv_open_times);
        mWenDuTv =  rlShare.findViewById(R.id.wendu_tv);
        mCityTv =  rlShare.findViewById(R.id.city_tv);
        mTianQiTv = rlShare.findViewById(R.id.tianqi_tv);
        mZiWaiXianTv =  rlShare.findViewById(R.id.air_quality_tv);
        mMonthTv =  rlShare.findViewById(R.id.month_tv);
        mDayTv =  rlShare.findViewById(R.id.day_tv);
        mWeekTv = rlShare.findViewById(R.id.week_tv);
        ivImageShare =  rlShare.findViewById(R.id.iv_image_share);
        llShareWeixin = findViewById(R.id.ll_share_weixin);
        llShareCircle = findViewById(R.id.ll_share_circle);
        mTopText = findViewById(R.id.top_text);
        mQRCodeView = rlShare.findViewById(R.id.QR_code);
        mUserIcon =  rlShare.findViewById(R.id.user_icon);
        mOneRegistTv = findViewById(R.id.one_reigst_text);
        // The tip strings hold HTML markup, which fromHtml turns into styled text.
        mOneRegistTv.setText(Html.fromHtml(EApplication.getStringRes(R.string.one_regist_tip_text)));
        mMoreRegistTv = findViewById(R.id.more_reigst_text);
        mMoreRegistTv.setText(Html.fromHtml(EApplication.getStringRes(R.string.more_regist_tip_text)));

        ivClose.setOnClickListener(this);
        llShareWeixin.setOnClickListener(this);
        llShareCircle.setOnClickListener(this);
    }

    private void getImageFromBuffer() {
        String url;
        String partner = getIntent().getStringExtra("Partner");
        // An empty or absent Partner extra reads the normal key; any other value reads the partner
        // key.
        if (TextUtils.isEmpty(partner)) url = SharedPreferenceUtil.getString(this, "DaySignActivity_img_url", "");
        else url = SharedPreferenceUtil.getString(this, "Partner_img_url", "");

        // The default "" fails the length check, so nothing loads until a URL has been stored.
        if (url.length() > 10) Glide.with(EApplication.getContext()).load(url).into(ivImageShare);
    }

    private void getImageFromNet(String imageUrl) {
        // Without an imageUrl extra the request targets the day-sign endpoint with the user's uid
        // and ver=3.
        String url = TextUtils.isEmpty(imageUrl) ? AppNetConfig.getDaySignImage + "?&eyeId=" + UserManager.getUid() + "&ver=3" : imageUrl;
        HttpManager.get(url).execute(new SimpleCallBack<DaySignData>() {
            @Override
            public void onSuccess(DaySignData daySignData) {
                DaySignData.WeatherDataBean weatherData = daySignData.getWeatherData();
                if (weatherData != null) {
                    // An exception here stops the remaining weather fields from being set, but is
                    // caught so the image handling below still runs.
                    try {
                        if (!TextUtils.isEmpty(weatherData.getTemperature()))
                            mWenDuTv.setText(weatherData.getTemperature());
                        if (!TextUtils.isEmpty(weatherData.getCity()))
                            mCityTv.setText(PinyinTool.getPinYinTool().toPinYin(weatherData.getCity()));
                        if (!TextUtils.isEmpty(weatherData.getWeather())) mTianQiTv.setText(weatherData.getWeather());
                        if (!TextUtils.isEmpty(weatherData.getUv_index()))
                            mZiWaiXianTv.setText(weatherData.getUv_index());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String img = daySignData.getImg();
                if (img.length() > 0) {
                    synchronized (EApplication.getStringRes(R.string.forbid_change_thread_text)) {
                        Glide.with(EApplication.getContext()).load(img).into(ivImageShare);
                        // The same Partner test as getImageFromBuffer picks the key, so the next
                        // launch reads the URL saved here.
                        if (TextUtils.isEmpty(getIntent().getStringExtra("Partner")))
                            SharedPreferenceUtil.putString(DaySignActivity.this, "DaySignActivity_img_url", img);
                        else SharedPreferenceUtil.putString(DaySignActivity.this, "Partner_img_url", img);
                    }
                }
            }

            // Failures are ignored; the card keeps the cached image and the layout's default
            // weather text.
            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * No extras are added, so stats show 0, the top text is empty and the default image endpoint
     * is used.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(EApplication.getContext(), DaySignActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_share_weixin:
                // Flag 2 sends to a chat session and flag 1 to the timeline; the bitmap is
                // recycled only after share2WX has built the request from it.
                Bitmap bitmapFromView = getBitmapFromView();
                onShare(2, bitmapFromView);
                bitmapFromView.recycle();
                break;
            case R.id.ll_share_circle:
                bitmapFromView = getBitmapFromView();
                onShare(1, bitmapFromView);
                bitmapFromView.recycle();
                break;

            default:
                break;
        }
    }

    /**
     * Only EYE_DAY_SIGN_BY_WX is handled, and only by logging; other LoginEvent values are
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        switch (event) {
            case EYE_DAY_SIGN_BY_WX:
                Log.d("WXFX-----每日一签", "share by wechat!");
                break;
        }
    }

    /**
     * Hides the close icon and shows the QR code so the snapshot has the QR code but no close
     * icon, then leaves the QR code invisible on screen and restores the icon. rlShare must
     * already be laid out, since createBitmap throws for a zero width or height.
     */
    public Bitmap getBitmapFromView() {
        ivClose.setVisibility(View.GONE);
        mQRCodeView.setVisibility(View.VISIBLE);

        int widthPixels = rlShare.getWidth();
        int heightPixels = rlShare.getHeight();
        // RGB_565 has no alpha and uses 2 bytes per pixel, so a 734x1305 card takes about 1.9 MB
        // per bitmap.
        Bitmap bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        rlShare.draw(canvas);

        // The drawn snapshot is copied into a second bitmap of the same size, which is the one
        // returned.
        Bitmap bitmap1 = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.RGB_565);
        Canvas canvas1 = new Canvas(bitmap1);
        canvas1.drawBitmap(bitmap, 0, 0, new Paint());
        mQRCodeView.setVisibility(View.INVISIBLE);

        ivClose.setVisibility(View.VISIBLE);
        return bitmap1;
    }


    public void onShare(Integer flag, Bitmap bitmap) {
        // Falls back to the literal "nickName" in the title when there is no user object, and logs
        // whether sendReq accepted the request.
        LogUtil.e("分享结果", "" + share2WX(EApplication.getStringRes(R.string.nickname_use_eye_text, EApplication.getInstance().getUser_2() == null ? "nickName" : EApplication.getInstance().getUser_2().getNickname()),
                EApplication.getStringRes(R.string.today_use_eye_text), bitmap,
                flag));
    }

    private boolean share2WX(String title, String desc, Bitmap bitmap, int flag) {

        // Returns false without sending anything when WeChat is not installed.
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.unInstall_wx_tip));
            return false;
        }
        // A null bitmap is replaced by a fresh snapshot of the card.
        if (bitmap == null) {
            bitmap = getBitmapFromView();
        }
        WXImageObject imgObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(); //初始化WXMediaMessage对象
        msg.mediaObject = imgObject; //设置媒体数据对象
        msg.title = title; //设置标题
        msg.description = desc; //设置描述信息[建议大小为1K]
        // The thumbnail is always 225x400 whatever the card's aspect ratio.
        Bitmap thumbBMP = Bitmap.createScaledBitmap(bitmap, 225, 400, true);       //缩放为固定大小的缩略图
        msg.thumbData = WXUtil.bmpToByteArray(thumbBMP, true);          //将图片二进制数据存放到WXMediaMessage thumbData字段中


        SendMessageToWX.Req req = new SendMessageToWX.Req(); //初始化SendMessageToWX对象
        req.transaction = "share_day_sign_to_wx"; //设置请求标识
        req.message = msg; //设置媒体数据信息
        // Only flag 1 selects the timeline; any other value, including 2, selects a chat session.
        req.scene = flag == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用WXAPI的sendReq（）接口，发送至微信
        return EApplication.iwxapi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判斷設備是否存在NavigateBar（虛擬鍵）
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // Returns true only when neither a permanent menu key nor a hardware back key is reported;
        // a NoSuchMethodError leaves that flag false.
        boolean hasMenuKey = false;
        boolean hasBackKey = false;
        try {
            hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();

        } catch (NoSuchMethodError e) {

        }
        try {
            hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        } catch (NoSuchMethodError e) {

        }
        return !hasMenuKey && !hasBackKey;
    }

    /**
     * Compares the full display size with the size the app can use and treats any excess in either
     * dimension as a navigation bar. Example: real 1080x2340 against usable 1080x2210 gives h=130,
     * so true.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isNavigationBarExist(Activity activity) {

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();

        // Below API 17 the real metrics are never filled and stay 0, so w and h are not positive
        // and the result is false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealMetrics(dm);
        }
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;

        dm = new DisplayMetrics();
        defaultDisplay.getMetrics(dm);
        int displayHeight = dm.heightPixels;
        int displayWidth = dm.widthPixels;

        int w = widthPixels - displayWidth;
        int h = heightPixels - displayHeight;

        if (w > 0 || h > 0) {
            return true;
        }
        return false;
    }
}
