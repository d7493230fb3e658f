/*
 * Hosts a web page in a WebView with native chrome around it: a title bar, share and scan buttons,
 * a pull-to-refresh frame and a placeholder view that covers the page until it loads. Intent
 * extras choose which chrome is shown, and protected hooks let subclasses change the layout, title
 * and share behaviour. Callbacks from BaseWebViewActivity drive progress, load completion, errors
 * and share data, while @JavascriptInterface methods let the page control audio, the top bar and
 * navigation. Each onResume refreshes the VIP flag over HTTP, and onBackPressed reads that flag to
 * decide between leaving at once and asking first. Scanning asks for camera permission, then opens
 * a new instance of this activity for a QR result on an accepted host.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.event.FlagEvent;
import com.alterex.eye.aayanhushijigouban.model.event.NetStateEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.HttpUtil;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyPtrHeader;
import com.alterex.eye.aayanhushijigouban.utils.MyPtrHeader2;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses can change the layout, share button, title and title bar by overriding
 * getContentViewId, showShare, getTitleText and showTitleLayout, all of which onCreate consults.
 */
public class WebNewPageShell extends BaseWebViewActivity implements View.OnClickListener, OnRefreshListener, Animation.AnimationListener {

    private boolean webisVip;
    private MyPtrHeader myPtrHeader;
    private MyPtrHeader2 myPtrHeader2;
    private View top, reload;
    private TextView goBack;
    /**
     * Placeholder view that covers the page until the first load succeeds, and that
     * onReceivedWebPageError shows again.
     */
    protected View welcome;
    private View scan;
    private View share;
    private View titleLayout;
    private TextView tvConnectFail;
    private TextView title;
    private ImageView ivBack;
    /**
     * Set when a page finishes loading with no network; a later successful finish clears it, as
     * does the reload triggered by a CONNECTED NetStateEvent.
     */
    private boolean isNeedReload = false;
    private String data = "";
    private MediaPlayer mp;
    private View llShareTop, llShareBottom;
    private ImageView ivAvatarBottom;
    private TextView tvShareBottom;
    private ProgressBar pg;
    /**
     * Written asynchronously by checkVip on every resume and read by onBackPressed; it stays false
     * until a response arrives.
     */
    private boolean isvip = false;
    //刷新控件
    private PtrClassicFrameLayout mPtrFrame;
    private DialogUtil dialogUtil;
    private String mWebTitleStr;
    /**
     * mPosX and mPosY hold the ACTION_DOWN point and mCurPosX and mCurPosY the latest ACTION_MOVE
     * point; dispatchTouchEvent compares them on ACTION_UP.
     */
    private float mCurPosX, mCurPosY, mPosX, mPosY;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content view is set, so this call
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        int res = getContentViewId();
        // A return of -1 from getContentViewId is the sentinel for using the default layout.
        setContentView(res == -1 ? R.layout.activity_new_webpage : res);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, content is laid out behind a transparent status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        boolean bHideStateBar = getIntent().getBooleanExtra("bHideStateBar", false);
        boolean isBarTextBlack = getIntent().getBooleanExtra("isBarTextBlack", true);
        // Dark status bar icons are set only when the bar is shown and isBarTextBlack is true;
        // both extras default so that a plain launch gets dark text.
        if (!bHideStateBar && isBarTextBlack) {
            BarTextColorUtils.StatusBarLightMode(this);
        }
        dialogUtil = new DialogUtil(this);
        llShareTop = findViewById(R.id.ll_share_top);
        llShareBottom = findViewById(R.id.ll_share_bottom);
        ivAvatarBottom = findViewById(R.id.iv_avatar_share_bottom);
        mPtrFrame = findViewById(R.id.header_web_view_frame);
        myPtrHeader = new MyPtrHeader(this);
        myPtrHeader2 = new MyPtrHeader2(this);
        pg = findViewById(R.id.progressBar1);
        // EApplication.isheader chooses between the two refresh headers; in MyPtrHeader2 mode the
        // progress bar starts hidden.
        if(EApplication.isheader){
            mPtrFrame.setHeaderView(myPtrHeader);
            mPtrFrame.addPtrUIHandler(myPtrHeader);
        }else{
            mPtrFrame.setHeaderView(myPtrHeader2);
            mPtrFrame.addPtrUIHandler(myPtrHeader2);
            pg.setVisibility(View.GONE);
        }
        top = findViewById(R.id.web_page_top);
        // hideTop posts its change to the UI thread, so the top view is hidden just after onCreate
        // returns rather than at once.
        if( bHideStateBar )
        {
            hideTop();
        }
        reload = findViewById(R.id.reload);
        reload.setOnClickListener(this);
        goBack = (TextView) findViewById(R.id.goback);
        goBack.setOnClickListener(this);
        welcome = findViewById(R.id.rl_welcome);
        tvConnectFail = (TextView) findViewById(R.id.tv_connect_fail);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        Intent it = getIntent();
        if (it != null) {
            // showBack defaults to true; INVISIBLE keeps the back icon's space so the title does
            // not move.
            boolean showBack = it.getBooleanExtra("showBack", true);
            if (showBack) {
                ivBack.setVisibility(View.VISIBLE);
            } else {
                ivBack.setVisibility(View.INVISIBLE);
            }
        }
        title = (TextView) findViewById(R.id.tv_title);
        share = findViewById(R.id.iv_share);
        titleLayout = findViewById(R.id.rl_title);
        scan = findViewById(R.id.iv_scan);
        share.setOnClickListener(this);
        scan.setOnClickListener(this);

        // With no share button and no title text, the whole title layout is removed.
        if (showShare()) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(getTitleText())) {
                titleLayout.setVisibility(View.GONE);
            }
        }
        // A false showTitleLayout extra hides the title layout whatever the share and title
        // settings are.
        if (!showTitleLayout()) {
            titleLayout.setVisibility(View.GONE);
        }
        // MediaPlayer.create returns a player that is already prepared, so audioPlay can call
        // start on it without preparing first.
        mp = MediaPlayer.create(this, R.raw.push_sound_01);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Playback completion is reported to the page through the audioEnd JS
                        // method, run on the UI thread so the WebView is used from its own thread.
                        invokeJSMethod("audioEnd");
                    }
                });
            }
        });
        // In MyPtrHeader2 mode, pull-to-refresh is enabled only when a touch starts while the
        // WebView is scrolled to the top; returning false lets the WebView still handle the touch.
        if(!EApplication.isheader){
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        if (mWebView.getScrollY() <=0) {
                            mPtrFrame.setEnabled(true);
                        } else {
                            mPtrFrame.setEnabled(false);
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Returns false by default; subclasses return true to show the share button from the start.
     */
    protected boolean showShare() {
        return false;
    }

    /**
     * INVISIBLE rather than GONE keeps the title layout's geometry stable when the button toggles.
     */
    protected void showShareButton(boolean show) {
        if (show) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sharing needs the share data that onGetShareInfo stores in mShareModel, so until it arrives
     * only a toast is shown; the dialog reports the chosen share type back through this activity
     * as its listener.
     */
    protected void onShareClick() {
        if(mShareModel==null){
            Toast.makeText(this,R.string.loading_after_share,Toast.LENGTH_SHORT).show();
            return;
        }
        ShareDialog dialog = new ShareDialog(this);
        dialog.setListener(this);
        dialog.show();
    }

    /**
     * The view changes are posted to the UI thread so this can be called from off the UI thread;
     * the scan icon takes the place of the share icon.
     */
    protected void showScanIcon() {
        super.showScanIcon();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                share.setVisibility(View.INVISIBLE);
                scan.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onGetShareInfo(final ShareModel shareModel, final boolean isShowTitleShare) {
        // The base class is called first, so the rest of the method runs after its handling of the
        // new share data.
        super.onGetShareInfo(shareModel, isShowTitleShare);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With isShowTitleShare, the user shares later from the title-bar button; without
                // it, the dialog opens as soon as the second runnable runs.
                if (isShowTitleShare) {
                    showShareButton(true);
                }
            }
        });
        //加载分享图片
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Glide loads the bitmap asynchronously, and its thumbnail is stored in
                // shareModel.bmp only when onResourceReady fires, after this runnable has
                // returned.
                Glide.with(EApplication.getInstance()).asBitmap().load(shareModel.imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        shareModel.bmp = ImageUtil.createBitmapThumbnail(resource, false);
                    }
                });
                if (!isShowTitleShare) {
                    onShareClick();
                }
            }
        });
        LogUtil.e(TAG, "Glide.load.bitmap");

    }

    //微信分享
    public void onShare(Integer shareType) {
        if (mShareModel == null) {
            Toast.makeText(this, R.string.share_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(mShareModel.bdkey)) {
            TextUtils.isEmpty(mShareModel.bdvalue);
        }
        share2WX(mShareModel.title, mShareModel.desc, mShareModel.bmp, mShareModel.link, shareType);
    }

    /**
     * Returns null when there is no intent or no "title" extra; onCreate treats that as no title.
     */
    protected String getTitleText() {
        Intent intent = getIntent();
        if (intent != null) {

            return intent.getStringExtra("title");
        }
        return null;
    }

    /**
     * Defaults to true, so the title layout is hidden only when a caller passes false explicitly.
     */
    protected Boolean showTitleLayout() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra("showTitleLayout", true);
        }
        return true;
    }

    @Override
    protected void onReceivedWebTitle(String webTitle) {
        super.onReceivedWebTitle(webTitle);
    }

    /**
     * Empty text hides the title layout; otherwise the layout is shown only if the showTitleLayout
     * extra allows it, and the text is set in both cases.
     */
    protected void setTitleText(String str) {
        mWebTitleStr = str;
        if (TextUtils.isEmpty(str)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            if (showTitleLayout()) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            title.setText(str);
        }
    }

    /**
     * Returns -1 by default so that onCreate uses the default layout; subclasses return their own
     * layout id.
     */
    protected int getContentViewId() {
        return -1;
    }

    @Override
    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
        Log.d("AAA","看看这是个啥东西 : "+url);
        // Queues message 0 on loadWebViewHandler ten seconds after each load starts; the reload
        // button queues the same message.
        loadWebViewHandler.sendEmptyMessageDelayed(0, 10000);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // The scroll listener needs API 23; both listeners record user activity through
            // updateUserActionTime.
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    updateUserActionTime();
                }
            });
        }

        // Returns false so the WebView still receives every touch and scrolling keeps working.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateUserActionTime();
                return false;
            }
        });
    }

    /**
     * Receives the delayed messages queued by loadUrl and by the reload button, and passes them on
     * to Handler.
     */
    private Handler loadWebViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onWebProgressChanged(int newProgress) {
        LogUtil.e(TAG, "" + newProgress);
        LogUtil.e("Ceshi--", "2");
        // Progress callbacks can still arrive while the activity is finishing, so they are ignored
        // then.
        if (isFinishing()) return;
        // The progress bar is looked up again if the field is null.
        if (pg == null) {
            pg = findViewById(R.id.progressBar1);
        }
        // At 100 the bar is hidden; any lower value shows it and sets its progress, so 40 shows a
        // bar at 40.
        if (newProgress == 100) {
            pg.setVisibility(View.GONE);
        } else {
            pg.setVisibility(View.VISIBLE);
            pg.setProgress(newProgress);
        }
    }

    @Override
    protected void onPageCommitVisible() {
        super.onPageCommitVisible();
    }

    @Override
    protected void onWebPageFinished() {
        // With no connection the page is marked for reload and a toast is shown; the NetStateEvent
        // handler performs the reload once the network returns.
        if (!HttpUtil.isConnect(this)) {
            isNeedReload = true;
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
        } else {
            // The welcome view is visible only on the first load or after an error, so this branch
            // reveals the WebView just once per success.
            if (welcome.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.eye);
                animation.setAnimationListener(this);
                welcome.startAnimation(animation);
                if (!showTitleLayout()) {
                    titleLayout.setVisibility(View.GONE);
                }
                // Clearing history here keeps Back from returning to pages loaded before the first
                // successful display.
                mWebView.clearHistory();
                mWebView.setVisibility(View.VISIBLE);
                welcome.setVisibility(View.GONE);
            }
            isNeedReload = false;
        }
        // For this one page, the app version name and a 1 or 0 new-version flag are passed to
        // showAppVersion; with hasNewVersion true that becomes showAppVersion('<version>', 1).
        if (url.equals("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/about&appversion=20170621")) {
            invokeJSMethodWithParams(String.format("showAppVersion('%s', %d)", AppPackageUtil.getVersionName(), AppVersionManager.hasNewVersion ? 1 : 0));
        }
    }

    /**
     * After a load error the title bar is shown again and the WebView is swapped for the welcome
     * view, which the next successful finish hides again.
     */
    @Override
    protected void onReceivedWebPageError(int errorCode, String description, String failingUrl) {
        super.onReceivedWebPageError(errorCode, description, failingUrl);
        if (titleLayout.getVisibility() == View.GONE) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        mWebView.setVisibility(View.GONE);
        welcome.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Reload reloads the current page and queues the same delayed message as loadUrl.
        if (view.getId() == R.id.reload) {
            mWebView.reload();
            loadWebViewHandler.sendEmptyMessageDelayed(0, 10000);

        } else if (view.getId() == R.id.iv_back) {
            // Both back controls go through onBackPressed, so the WebView history and the VIP
            // dialog apply to them too.
            onBackPressed();
        } else if (view.getId() == R.id.goback) {
            onBackPressed();
        } else if (view.getId() == R.id.iv_share) {
            onShareClick();
        } else if (view.getId() == R.id.iv_scan) {
            // Scanning first goes through the camera-permission explanation.
            alertPermission("为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机权限！");
        }
    }

    /**
     * When the camera group is not yet granted, a yes/no dialog explains why, and only its confirm
     * button proceeds to onScan, which requests the permission; if it is already granted, scanning
     * starts at once.
     */
    private void alertPermission(String msg) {
        if (!AndPermission.hasPermissions(this, Permission.Group.CAMERA)) {
            if (!isFinishing()) {
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        onScan();
                    }
                }, getResources().getString(R.string.str_attention), msg,
                        getResources().getString(R.string.str_open_rightnow), getResources().getString(R.string.str_open_later));
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            onScan();
        }
    }

    private void onScan() {
        // Runtime permissions exist only from API 23; earlier versions grant them at install, so
        // the else branch scans directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A permanently denied permission cannot be requested again, so the
                            // user is sent to the settings dialog; a simple denial only gets a
                            // toast.
                            if (AndPermission.hasAlwaysDeniedPermission(WebNewPageShell.this, permissions)) {
                                // 这些权限被用户总是拒绝。
                                PermissionManager.getInstance().showSettingDialog(WebNewPageShell.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {

                            // The scan uses QRActivity as the capture screen, accepts only QR
                            // codes and makes no beep; its result comes back through
                            // onActivityResult.
                            IntentIntegrator scanIntegrator = new IntentIntegrator(WebNewPageShell.this);
                            scanIntegrator.setCaptureActivity(QRActivity.class);
                            scanIntegrator.setDesiredBarcodeFormats("QR_CODE");
                            scanIntegrator.setBeepEnabled(false);
                            scanIntegrator.initiateScan();
                        }
                    })
                    .start();
        } else {
            IntentIntegrator scanIntegrator = new IntentIntegrator(WebNewPageShell.this);
            scanIntegrator.setCaptureActivity(QRActivity.class);
            scanIntegrator.setDesiredBarcodeFormats("QR_CODE");
            scanIntegrator.setBeepEnabled(false);
            scanIntegrator.initiateScan();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playing audio is paused so it does not continue while the activity is in the background;
        // isPlaying is checked first and mp is null-checked.
        if( mp!=null && mp.isPlaying() )
        {
            mp.pause();
        }
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // VIP status is checked again on every resume, so a purchase made on another screen is
        // reflected when the user returns.
        checkVip();
        mWebView.onResume();
        // Calls the page's webPopNotify function each time the activity becomes visible.
        mWebView.loadUrl("javascript:webPopNotify()");
    }

    @Override
    protected void onDestroy() {
        // The player is released once, and mp is null-checked because onCreate might not have
        // created it.
        super.onDestroy();
        if( mp != null )
        {
            mp.release();
        }
        // Loads a blank local page into the WebView while the activity is destroyed.
        mWebView.loadUrl("file:///android_asset/blank.html");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reloads only when the last page finish happened while offline; a DISCONNECTED event does
     * nothing.
     */
    @Subscribe
    public void onEventMainThread(NetStateEvent event) {
        if (event == NetStateEvent.DISCONNECTED) {

        } else if (event == NetStateEvent.CONNECTED) {
            //网络连接正常，返回时，岁重新刷新
            if (isNeedReload) {
                mWebView.reload();
                isNeedReload = false;
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    //刷新方法
    @Override
    public void onRefresh() {

    }

    @JavascriptInterface
    public void openIntegarlRanking() {
        startActivity(new Intent(this, RankActivity.class));//积分排行榜
    }

    //音乐播放控制
    @JavascriptInterface
    public void audioPlay(String str) {
        LogUtil.e(TAG, str);
        JSONObject js = null;
        try {
            js = new JSONObject(str);
            int way = js.optInt("status");
            // 0 pauses, 1 starts or resumes, 2 stops, prepares again and restarts from the
            // beginning, and 3 stops and prepares so the next start plays from the beginning; any
            // other value is ignored.
            switch (way) {
                case 0: {
                    mp.pause();
                    break;
                }
                case 1: {
                    mp.start();
                    break;
                }
                case 2: {
                    mp.stop();
                    mp.prepare();
                    mp.start();
                    break;
                }
                case 3: {
                    mp.stop();
                    mp.prepare();
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * FlagEvent is received, but every value falls to an empty default branch.
     */
    @Subscribe
    public void onEventMainThread(FlagEvent event) {
        switch (event) {
            default: {
                break;
            }
        }
    }

    //截屏
    public Bitmap getBitmapFromView() {
        double ds = mWebView.getScale();
        int width = mWebView.getWidth();
        // The full content height in pixels is the content height times the scale; 2000 at scale
        // 1.5 gives 3000 px.
        int height = (int) (mWebView.getContentHeight() * ds);

        LogUtil.e("当前webView内容高度" + mWebView.getContentHeight(), "缩放比例" + ds);

        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        View topView = llShareTop;
        View bottomView = llShareBottom;
        int topHeight = topView.getWidth();
        int topWidth = topView.getHeight();
        int bottomHeight = bottomView.getWidth();
        int bottomWidth = bottomView.getHeight();
        // bmp1 and bmp2 are sized to each view's width by height; unlike the later steps, these
        // calls sit outside the try.
        Bitmap bmp1 = Bitmap.createBitmap(topHeight, topWidth, Bitmap.Config.RGB_565);
        Bitmap bmp2 = Bitmap.createBitmap(bottomHeight, bottomWidth, Bitmap.Config.RGB_565);
        topView.draw(new Canvas(bmp1));
        bottomView.draw(new Canvas(bmp2));
        mWebView.draw(new Canvas(bitmap));
        try {
            int topDpt = DensityUtils.dp2px(EApplication.getContext(), 70);
            // Cropping 70dp removes the top of the capture; at density 3 that is 210 px, leaving
            // 2790 of 3000. Content shorter than that makes createBitmap throw, and the catch
            // returns null.
            Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, topDpt, bitmap.getWidth(), bitmap.getHeight() - topDpt);

            // The composite height is header plus cropped content plus footer, so 200 + 2790 + 300
            // gives 3290, with the footer drawn at y = 3290 - 300 = 2990.
            int newHeight = topWidth + bottomWidth + tempBitmap.getHeight();

            Bitmap newBitmap = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bmp1, 0, 0, new Paint());
            canvas.drawBitmap(tempBitmap, 0, topWidth, new Paint());
            canvas.drawBitmap(bmp2, 0, newHeight - bottomWidth, new Paint());
            return newBitmap;
        } catch (Exception e) {
            LogUtil.e("裁剪bitmap", e.toString());
            return null;
        }
    }

    //拦截
    @Override
    public void onBackPressed() {

        // WebView history is used only while the current page is on one of the two listed hosts;
        // any other page skips to the native back logic below.
        if (mWebView.canGoBack()){
            if(mWebView.getUrl().contains("m.eyenurse.net") || mWebView.getUrl().contains("m.xiaoxineye.com") ){
                mWebView.goBack();
                return;
            }
        }

        String type = null;
        String tyr=null;
        Log.d("ZZZ","url   === "+url);
        try {
            // Both query parameters come from the base-class url field, not from the WebView's
            // current URL; if parsing throws, both stay null.
            type = Uri.parse(url).getQueryParameter("type");
            tyr = Uri.parse(url).getQueryParameter("r");
            Log.d("ZZZ","url   === "+type+"-----------=="+"    "+"r"+"   :"+tyr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // VIP users always leave at once; for others only a missing type combined with r equal to
        // eye/vip brings up the purchase dialog.
        if(isvip){
            backPress();
        }else{
            if(null == type){
                try {
                    if( "eye/vip".equals(tyr)){
                        // Shows a purchase-reminder dialog with two buttons; its callback below
                        // decides whether the user stays or leaves.
                        dialogUtil.DialogButtonOther("会员可享6项专属权益", "开通会员后您将可享受6项会员权益,您是否需要继续完成会员购买呢？", 2, "放弃购买", "继续购买", null,1,true);
                        dialogUtil.setCallBack(new DialogUtil.DialogFlag() {
                            @Override
                            public void diaFlag(boolean flag) {
                                // flag true closes the dialog and keeps the user on the page,
                                // while false closes it and leaves through backPress.
                                if(flag)dialogUtil.dialog.cancel();
                                else {
                                    dialogUtil.dialog.cancel();
                                    backPress();
                                }
                            }
                        });
                    }else {
                        backPress();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if(type.equals("1")){
                backPress();
            }else if(type.equals("2")){
                backPress();
            }else if(type.equals("3")){
                backPress();
            }else if(type.equals("4")){
                backPress();
            }else  {
                backPress();
            }
        }

    }
    /**
     * Screens launched from an ad, from a report (isFromBaoGao), or from a notification when this
     * instance is a NewsDetailActivity go through jumpToNext instead of simply finishing.
     */
    private void backPress(){
        if(getIntent().getBooleanExtra("isFromAd", false)){
            jumpToNext();
        } else if(getIntent().getBooleanExtra("isFromNotification", false)
                && getClass().equals(NewsDetailActivity.class)){
            jumpToNext();
        }  else if(getIntent().getBooleanExtra("isFromBaoGao", false)){
            jumpToNext();
        } else {
            finish();
        }
    }

    /**
     * A true "login" flag in the islogin_eyenurse preferences opens MainActivity; otherwise the
     * login screen opens. In both cases this activity finishes.
     */
    private void jumpToNext() {
        LogUtil.e("跳转下一界面", "jumpToNext");
        SharedPreferences sp = getSharedPreferences("islogin_eyenurse", MODE_PRIVATE);
        boolean login = sp.getBoolean("login", false);
        if(login){
            LogUtil.e("跳转到主界面", "已经登录");
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // commit writes the value synchronously before the login screen is started.
            sp.edit().putBoolean("islogin_eyenurse", false).commit();
            LoginPhoneActivity.launch(WebNewPageShell.this);
            finish();
        }
    }

    /**
     * The JS bridge calls this from a background thread, so the view change is posted to the UI
     * thread; onCreate also calls it when bHideStateBar is set.
     */
    @JavascriptInterface
    public void hideTop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                top.setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void openAskList() {
        startActivity(new Intent(this, WenZhenActivity.class));//问诊
    }

    @JavascriptInterface
    public void openAskPage() {
        startActivity(new Intent(this, WenZhenRequestActivity.class));
    }

    /**
     * Switches the status bar to dark icons at the page's request.
     */
    @JavascriptInterface
    public void setStatusDarkText() {
        BarTextColorUtils.StatusBarLightMode(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled, so a cancelled scan changes nothing; parseActivityResult
        // returns null for results that do not belong to the scanner.
        if (resultCode == RESULT_OK) {
            //处理扫描结果
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult != null && scanResult.getContents() != null) {
                String result = scanResult.getContents();
                // Results that are empty or outside the accepted hosts only show a toast; an
                // accepted URL opens in a new instance of this activity through the "url" extra.
                if (TextUtils.isEmpty(result) || !isArchiveUrl(result)) {
                    ToastUtil.show("请扫描视力健康档案二维码");
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(this, WebNewPageShell.class);
                    intent2.putExtra("url", result);
                    startActivity(intent2);
                }
            }
        }
    }
    /**
     * Accepts only http or https URLs whose host exactly matches one of the two listed hosts,
     * ignoring case; a subdomain, another scheme or an unparseable value with no scheme or host
     * returns false.
     */
    private static boolean isArchiveUrl(String result) {
        Uri uri = Uri.parse(result);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        return "m.eyenurse.net".equalsIgnoreCase(host) || "m.xiaoxineye.com".equalsIgnoreCase(host);
    }

    //重写dispatchTouchEvent 获取上下滑动事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture is followed across DOWN, MOVE and UP; the event always goes on to super, so
        // child views still receive it.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN://手指按下
                mPosX = ev.getX();
                mPosY = ev.getY();
                break;
            case MotionEvent.ACTION_UP://手指放开
                // A downward drag of more than 30 px counts as a pull; pressing at y=100 and last
                // moving to y=150 gives 50, which qualifies.
                if(mCurPosY - mPosY > 0
                        && (Math.abs(mCurPosY - mPosY) > 30)){//向下滑动
                    Log.e("TAG", "看看向下滑動"+EApplication.isheader);
                    if(EApplication.isheader){
                        // Each qualifying pull in MyPtrHeader2-free mode installs a new handler
                        // and applies the frame settings again; refresh is allowed only while the
                        // WebView can no longer scroll up.
                        mPtrFrame.setPtrHandler(new PtrHandler() {
                            @Override
                            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWebView, header);
                            }

                            @Override
                            public void onRefreshBegin(PtrFrameLayout frame) {
                                Log.e("AAA看看这个刷新的地址",url);
                                // The refresh reloads the base url with the user's token appended
                                // through "&" as an extra query parameter.
                                mWebView.loadUrl(url+"&token="+ EApplication.getInstance().getUser_2().getToken());
                                Log.e("AAA看看这个刷新的地址",url);
                            }
                        });
                        mPtrFrame.setResistance(1.9f);
                        mPtrFrame.setRatioOfHeaderHeightToRefresh(0.7f);
                        mPtrFrame.setDurationToClose(500);
                        mPtrFrame.setDurationToCloseHeader(200);
                        // setPullToRefresh(false) makes the refresh start on release rather than
                        // during the pull, and the header stays visible until refreshComplete.
                        mPtrFrame.setPullToRefresh(false);
                        mPtrFrame.setKeepHeaderWhenRefresh(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE://手指滑动
                mCurPosX = ev.getX();
                mCurPosY = ev.getY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    //刷新状态控制
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null) {
            switch (action.action) {
                // Action 4 marks the refresh as finished and closes the header; every other action
                // code is ignored.
                case 4: {//刷新完成
                    mPtrFrame.refreshComplete();
                    break;
                }
            }
        }
    }

    /**
     * Sends a GET with the user's token; errors are ignored and leave isvip unchanged.
     */
    private void checkVip(){
        String url = "https://m.eyenurse.net/wxaward/eye/index.php?r=eye/CheckAsk";
        com.zhouyou.http.request.GetRequest request = HttpManager.eyeGet(url)
                .params("token", EApplication.getInstance().getUser_2().getToken());

        request.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String body) {

                JsonReader reader1 = new JsonReader(new StringReader(body));
                JsonParser parser1 = new JsonParser();
                JsonObject object1 = parser1.parse(reader1).getAsJsonObject();
                // rtnCode "2000" sets isvip to true and "2005" sets it to false; any other code
                // keeps the previous value.
                String str = object1.get("rtnCode").getAsString();
                if("2000".equals(str)){
                    isvip = true;
                }else if("2005".equals(str)){
                    isvip = false;
                }

            }
        });
    }

}
