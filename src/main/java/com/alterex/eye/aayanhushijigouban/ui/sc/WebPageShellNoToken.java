/*
 * Hosts a WebView page in an activity with a title bar, a progress bar, a welcome/error cover, a
 * pull-to-refresh header, share and QR-scan buttons, and a sound player the page can drive.
 * onCreate wires the views and picks one of two refresh headers from EApplication.isheader. As a
 * page loads, loadUrl and the progress, finish and error callbacks show or hide the progress bar,
 * title bar and cover, and a failed load brings the cover back. Methods marked
 * @JavascriptInterface can be called from page script once the object is registered as a
 * JavaScript interface. Back navigation walks the WebView history before finishing, and a scanned
 * QR code opens a new instance of this activity only when its host matches one of two domains.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.event.FlagEvent;
import com.alterex.eye.aayanhushijigouban.model.event.NetStateEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseWebViewNoTokenActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.NewsDetailActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WebPageShellNoToken extends BaseWebViewNoTokenActivity implements View.OnClickListener, OnRefreshListener, Animation.AnimationListener {

    private ImageView ivBack;
    /**
     * Share banner views drawn above and below the page capture in getBitmapFromView; they must
     * already be laid out with nonzero size when that runs.
     */
    private View llShareTop, llShareBottom;
    private ImageView ivAvatarBottom;
    private TextView tvShareBottom;
    private TextView tvConnectFail;
    private ProgressBar pg;
    /**
     * Cover shown in place of the WebView: onReceivedWebPageError shows it again, and the next
     * successful onWebPageFinished animates and hides it.
     */
    protected View welcome;
    private TextView title;
    private View titleLayout;
    private View top;
    private View share;
    private View scan;
    /**
     * Last title given to setTitleText, or empty when that title looked like a URL;
     * setWebPageTitle does not update it.
     */
    private String mWebTitleStr;
    private boolean webisVip;
    /**
     * Address reloaded by the pull-to-refresh handler in dispatchTouchEvent, which reloads this
     * field rather than the page currently shown.
     */
    protected String url;
    private View reload;
    private TextView goBack;
    /**
     * Set when a page finishes while offline and cleared on an online finish or once a CONNECTED
     * event has reloaded the page.
     */
    private boolean isNeedReload = false;

    private String data = "";
    private boolean isvip = false;
    private PtrClassicFrameLayout mPtrFrame;
    private MyPtrHeader myPtrHeader;
    private MyPtrHeader2 myPtrHeader2;
    private MediaPlayer mp;
    /**
     * Gets message 0 ten seconds after each loadUrl and each reload click; handleMessage only
     * passes it to super.
     */
    private Handler loadWebViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19; it is OR-ed into the current flags so other
        // window flags stay set.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // Subclasses supply their own layout through getContentViewId; -1 keeps the default
        // activity_webpage layout.
        int ret = getContentViewId();
        setContentView(ret == -1 ? R.layout.activity_webpage : ret);
        int sint = Build.VERSION.SDK_INT;
        boolean isBarHide = getIntent().getBooleanExtra("bHideStateBar", false);
        boolean isBarTextBlack = getIntent().getBooleanExtra("isBarTextBlack", true);
        // The dark status bar font is applied only when the bar is not hidden and isBarTextBlack
        // holds, and that extra defaults to true.
        if (!isBarHide) {
            if (isBarTextBlack) {
                ImmersionBar.with(this).statusBarDarkFont(true).init();
            }
        }

        // The BackFlag callbacks reach dialogUtil.dialog through this field, so it has to exist
        // before any of them fires.
        dialogUtil = new DialogUtil(this);
        llShareTop = findViewById(R.id.ll_share_top);
        llShareBottom = findViewById(R.id.ll_share_bottom);
        ivAvatarBottom = findViewById(R.id.iv_avatar_share_bottom);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.header_web_view_frame);
        myPtrHeader = new MyPtrHeader(this);
        myPtrHeader2 = new MyPtrHeader2(this);

        pg = findViewById(R.id.progressBar1);
        // With isheader true the page uses MyPtrHeader and keeps the progress bar; otherwise it
        // uses MyPtrHeader2 and hides the bar, although onWebProgressChanged shows it again
        // whenever progress is below 100.
        if (EApplication.isheader == true) {
            mPtrFrame.setHeaderView(myPtrHeader);
            mPtrFrame.addPtrUIHandler(myPtrHeader);
        } else {
            mPtrFrame.setHeaderView(myPtrHeader2);
            mPtrFrame.addPtrUIHandler(myPtrHeader2);
            pg.setVisibility(View.GONE);
        }

        top = findViewById(R.id.web_page_top);

        // top is looked up just above because hideTop's posted runnable reads it.
        if (isBarHide) {
            hideTop();
        }
        //刷新按鈕
        reload = findViewById(R.id.reload);
        reload.setOnClickListener(this);
        //返回
        goBack = findViewById(R.id.goback);
        goBack.setOnClickListener(this);
        welcome = findViewById(R.id.rl_welcome);
        tvConnectFail = findViewById(R.id.tv_connect_fail);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // showBack defaults to true; INVISIBLE keeps the button's space in the title bar.
        boolean showBack = getIntent().getBooleanExtra("showBack", true);
        if (showBack) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.INVISIBLE);
        }
        title = (TextView) findViewById(R.id.tv_title);
        share = findViewById(R.id.iv_share);
        titleLayout = findViewById(R.id.rl_title);
        scan = findViewById(R.id.iv_scan);
        share.setOnClickListener(this);
        scan.setOnClickListener(this);

        // The starting title comes from the "title" extra; onReceivedWebTitle may replace it later
        // unless the "from" extra is "fromJS".
        setTitleText(getTitleText());
        if (showShare()) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(getTitleText())) {
            }

        }
        // showTitleLayout defaults to true, so the title bar is removed only when the extra says
        // false.
        boolean showTitleLayout = showTitleLayout();
        if (!showTitleLayout) {
            titleLayout.setVisibility(View.GONE);
        }
        // MediaPlayer.create returns a player that is already prepared, so audioPlay status 1 can
        // start it without a prepare call.
        mp = MediaPlayer.create(this, R.raw.error);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The end of playback is passed to the page as audioEnd; the call is posted to the
                // UI thread because that is where the WebView must be used.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invokeJSMethod("audioEnd");
                    }
                });
            }
        });
        // Both branches disable mPtrFrame on every ACTION_DOWN, so pull-to-refresh stays off at
        // any scroll position; returning false lets the WebView still handle the touch, and the
        // listener set by loadUrl replaces this one.
        if (EApplication.isheader == false) {
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        int scrollY = mWebView.getScrollY();
                        if (scrollY <= 0) {
                            mPtrFrame.setEnabled(false);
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
     * -1 is the signal for onCreate to use the default layout.
     */
    protected int getContentViewId() {
        return -1;
    }

    /**
     * Empty hook reachable from page script.
     */
    @JavascriptInterface
    public void logout() {
    }

    protected boolean showShare() {
        return false;
    }

    /**
     * INVISIBLE rather than GONE keeps the title bar layout from shifting when the button toggles.
     */
    protected void showShareButton(boolean isShow) {
        if (isShow) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With no share data yet the user gets a toast; otherwise a ShareDialog opens with this
     * activity as its listener.
     */
    protected void onShareClick() {
        if (mShareModel == null) {
            Toast.makeText(this, R.string.loading_after_share, Toast.LENGTH_SHORT).show();
            return;
        }
        ShareDialog dlg = new ShareDialog(this);
        dlg.setListener(this);
        dlg.show();

    }

    /**
     * Runs the UI change on the UI thread, swapping the share icon for the scan icon.
     */
    @Override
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
    protected void onGetShareInfo(final ShareModel model, final boolean isShowTitleShare) {
        // The two runnables are posted in order, so the title share button is set up before the
        // image load and the dialog branch run.
        super.onGetShareInfo(model, isShowTitleShare);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowTitleShare) {
                    showShareButton(true);
                }
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Glide load is asynchronous, so model.bmp may still be unset when
                // onShareClick runs right after it in this runnable.
                Glide.with(EApplication.getInstance())
                        .asBitmap()
                        .load(model.imageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Stores a thumbnail of the loaded image on the model, where
                                // onShare later passes it to share2WX.
                                model.bmp = ImageUtil.createBitmapThumbnail(resource, false);
                            }
                        });
                // When the share was not asked for through the title button, the share dialog
                // opens at once; onShareClick checks mShareModel, not this model.
                if (!isShowTitleShare) {
                    onShareClick();
                }
            }
        });
        // Logged when the work is posted, not when the bitmap arrives.
        LogUtil.e(TAG, "Glide.load.bitmap");

    }

    public void onShare(Integer type) {
        if (mShareModel == null) {
            Toast.makeText(this, R.string.share_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(mShareModel.bdkey)) {
            if (TextUtils.isEmpty(mShareModel.bdvalue)) {
            }
        }

        // Passes title, description, thumbnail, link and the chosen type on to share2WX; the
        // thumbnail is whatever the Glide callback has stored by then.
        share2WX(mShareModel.title, mShareModel.desc, mShareModel.bmp, mShareModel.link, type);
    }

    /**
     * Returns null when there is no intent or no "title" extra.
     */
    protected String getTitleText() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra("title");
        }
        return null;
    }

    protected Boolean showTitleLayout() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra("showTitleLayout", true);
        }
        return true;
    }


    @Override
    protected void onReceivedWebTitle(String title) {
        super.onReceivedWebTitle(title);
        // Calling equals on the literal keeps a missing "from" extra from throwing; pages started
        // with "fromJS" keep their intent title.
        if (!"fromJS".equals(getIntent().getStringExtra("from"))) {
            setTitleText(title);
        }
    }

    protected void setTitleText(String title) {
        mWebTitleStr = title;
        if (TextUtils.isEmpty(title)) {
            this.title.setText("");
        } else {
            // The title bar is shown again only when showTitleLayout allows it.
            if (showTitleLayout()) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            if (title.contains("http")) {
                mWebTitleStr = "";
            } else {
                this.title.setText(title);
            }
        }
    }

    @Override
    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
        Log.d("AAA", "WebView load url : " + url);
        // Each load queues the ten-second message on loadWebViewHandler.
        loadWebViewHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        // setOnScrollChangeListener needs API 23, so older devices count only touches as user
        // activity.
        if (Build.VERSION.SDK_INT >= 23) {
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    updateUserActionTime();
                }
            });
        }
        // This replaces any touch listener set in onCreate; returning false leaves touch handling
        // to the WebView.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateUserActionTime();
                return false;
            }
        });
    }

    @Override
    protected void onWebProgressChanged(int newProgress) {
        LogUtil.e(TAG, "" + newProgress);
        LogUtil.e("Ceshi--", "2");
        // Progress events can still arrive while the activity is finishing; they are ignored then.
        if (isFinishing()) {
            return;
        }
        // pg is looked up again if it is not set yet.
        if (pg == null) {
            pg = findViewById(R.id.progressBar1);
        }

        // For example, progress 45 shows the bar at 45, and 100 hides it.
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
        // Offline: the page is marked for reload and a toast shown;
        // onEventMainThread(NetStateEvent) reloads it once CONNECTED arrives.
        if (!HttpUtil.isConnect(this)) {
            isNeedReload = true;
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));

        } else {
            // The cover is still visible only on the first finish or after an error, so this block
            // runs once per recovery.
            if (welcome.getVisibility() == View.VISIBLE) {
                Animation ani = AnimationUtils.loadAnimation(this, R.anim.eye);
                ani.setAnimationListener(this);
                welcome.startAnimation(ani);
                boolean showTitleLayout = showTitleLayout();
                if (!showTitleLayout) {
                    titleLayout.setVisibility(View.GONE);
                }
                // Clearing history here means back presses leave the activity instead of returning
                // to pages loaded behind the cover.
                mWebView.clearHistory();
                mWebView.setVisibility(View.VISIBLE);
                welcome.setVisibility(View.GONE);
            }
            isNeedReload = false;
        }

    }


    @Override
    protected void onReceivedWebPageError(int errorCode, String description, String failingUrl) {
        super.onReceivedWebPageError(errorCode, description, failingUrl);
        // The title bar is forced visible, the WebView hidden and the cover shown; a later
        // successful finish runs the cover branch again.
        if (titleLayout.getVisibility() == View.GONE) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        mWebView.setVisibility(View.GONE);
        welcome.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reload) {
            // A reload also queues the ten-second handler message, as loadUrl does.
            mWebView.reload();
            loadWebViewHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        } else if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.goback) {
            onBackPressed();
        } else if (view.getId() == R.id.iv_share) {
            onShareClick();
        } else if (view.getId() == R.id.iv_scan) {
            onScan();
        }
    }

    private void onScan() {
        // From API 23 the camera and storage groups must be granted at runtime; older versions
        // grant them at install, so the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A permanent denial sends the user to the settings dialog; a one-time
                            // denial only shows a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(WebPageShellNoToken.this, permissions)) {
                                PermissionManager.getInstance().showSettingDialog(WebPageShellNoToken.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Opens QRActivity for QR codes only, with the beep off; the result
                            // comes back through onActivityResult.
                            IntentIntegrator intentIntegrator = new IntentIntegrator(WebPageShellNoToken.this);
                            intentIntegrator.setCaptureActivity(QRActivity.class);
                            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
                            intentIntegrator.setBeepEnabled(false);
                            intentIntegrator.initiateScan();
                        }
                    }).start();
        } else {
            IntentIntegrator intentIntegrator = new IntentIntegrator(this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Audio is paused only if it is playing, so a stopped player is left as it is.
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        // Every return to the foreground, including the first start, calls webPopNotify in the
        // page.
        super.onResume();
        mWebView.onResume();
        mWebView.loadUrl("javascript:webPopNotify()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player is released here, so audioPlay must not be used after this point.
        if (mp != null) {
            mp.release();
        }
        // After super.onDestroy the WebView is pointed at a local blank page.
        mWebView.loadUrl("file:///android_asset/blank.html");


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Without a threadMode this runs on whichever thread posts the event; DISCONNECTED is ignored,
     * and CONNECTED reloads only if the last finish happened offline.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(NetStateEvent event) {
        if (event == NetStateEvent.DISCONNECTED) {
            return;
        } else if (event == NetStateEvent.CONNECTED) {
            if (isNeedReload) {
                mWebView.reload();
                isNeedReload = false;
            }
        }
    }


    @JavascriptInterface
    public void audioPlay(String json) {
        LogUtil.e(TAG, json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt returns 0 for a missing or non-numeric status, so {} pauses; {"status":2}
            // stops, prepares and restarts from the beginning.
            int key = jsonObject.optInt("status");
            switch (key) {
                case 0://暂停
                    mp.pause();
                    break;
                case 1://播放
                    mp.start();
                    break;
                case 2://重新播放
                    mp.stop();
                    mp.prepare();
                    mp.start();
                    break;
                case 3://停止
                    // After stop the player must be prepared again before start, so status 3
                    // prepares it and a later status 1 can play.
                    mp.stop();
                    mp.prepare();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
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

    @Override
    public void onRefresh() {
    }

    /**
     * The switch has only a default branch, so no FlagEvent value changes anything.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(FlagEvent event) {
        switch (event) {
            default:
                break;
        }
    }

    /**
     * mPosX and mPosY are set on ACTION_DOWN and the cur values on ACTION_MOVE; the cur values
     * persist between gestures, since only ACTION_MOVE writes them.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;

    /**
     * Builds a long image: the whole page is drawn, its top 70 dp is cut off, and the top banner,
     * the cut page and the bottom banner are stacked; returns null if cropping or drawing throws.
     */
    public Bitmap getBitmapFromView() {
        double picture_scale = mWebView.getScale();
        int picture_width = mWebView.getWidth();
        // getContentHeight is unscaled, so it is multiplied by the scale; content 2000 at scale
        // 3.0 gives 6000 px.
        int picture_height = (int) (mWebView.getContentHeight() * picture_scale);
        LogUtil.e("当前webView内容高度" + mWebView.getContentHeight(), "缩放比例" + picture_scale);
        Bitmap bitmap = Bitmap.createBitmap(picture_width, picture_height, Bitmap.Config.RGB_565);
        View top_view = llShareTop;
        View bottom_view = llShareBottom;
        int top_width = top_view.getWidth();
        int top_height = top_view.getHeight();
        int bottom_width = bottom_view.getWidth();
        int bottom_height = bottom_view.getHeight();

        Bitmap top_bp = Bitmap.createBitmap(top_width, top_height, Bitmap.Config.RGB_565);
        Bitmap bottom_bp = Bitmap.createBitmap(bottom_width, bottom_height, Bitmap.Config.RGB_565);
        Canvas canvas_top = new Canvas(top_bp);
        top_view.draw(canvas_top);
        Canvas canvas_bottom = new Canvas(bottom_bp);
        bottom_view.draw(canvas_bottom);
        Canvas canvas_bg = new Canvas(bitmap);
        mWebView.draw(canvas_bg);
        try {
            // At density 3, 70 dp is 210 px, so a 6000 px capture becomes 5790; with banners of
            // 200 and 300 px the result is 6290 px tall.
            int crop_pixel=DensityUtils.dp2px(EApplication.getContext(),70);
            Bitmap temp= Bitmap.createBitmap(bitmap, 0, crop_pixel, bitmap.getWidth(), bitmap.getHeight()-crop_pixel);
            picture_height = temp.getHeight() + top_height + bottom_height;
            // The final image uses ARGB_8888, while the intermediate captures use RGB_565.
            Bitmap bitmap_new = Bitmap.createBitmap(picture_width, picture_height, Bitmap.Config.ARGB_8888);
            canvas_bg = new Canvas(bitmap_new);
            canvas_bg.drawBitmap(top_bp, 0, 0, new Paint());
            canvas_bg.drawBitmap(temp,0,top_height,new Paint());
            // The bottom banner starts at picture_height minus its height, directly under the
            // cropped page.
            canvas_bg.drawBitmap(bottom_bp,0,picture_height-bottom_height,new Paint());
            return bitmap_new;
        } catch (Exception e) {
            LogUtil.e("裁剪bitmap", e.toString());
        }

        return null;

    }


    @Override
    public void onBackPressed() {
        // WebView history is used up first; the activity finishes only when there is nothing left
        // to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Package-private so the BackFlag callbacks in this package can cancel its dialog.
     */
    DialogUtil dialogUtil;

    /**
     * Called by the BackFlag callbacks after they cancel the dialog; the extras are checked in the
     * order isFromAd, isFromNotification, isFromBaoGao, and when none is set nothing happens.
     */
    final void backPress() {
        if (getIntent().getBooleanExtra("isFromAd", false)) {
            jumpToNext();
        } else if (getIntent().getBooleanExtra("isFromNotification", false)) {
            // getClass().equals matches only an exact NewsDetailActivity, not a subclass of it.
            if (getClass().equals(NewsDetailActivity.class)) {
                jumpToNext();
            }
        } else if (getIntent().getBooleanExtra("isFromBaoGao", false)) {
            jumpToNext();
        }
    }

    private void jumpToNext() {
        LogUtil.e("跳转下一界面", "jumpToNext");
        // Reads the "login" flag from the "islogin_eyenurse" preferences, defaulting to false.
        SharedPreferences sharedPreferences = getSharedPreferences("islogin_eyenurse", MODE_PRIVATE);
        boolean islogin_eyenurse = sharedPreferences.getBoolean("login", false);

    }


    @JavascriptInterface
    public void hideTop() {
        // Posted to the UI thread because a script call does not arrive there; onCreate also calls
        // this directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                top.setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void setStatusDarkText() {
        // Makes the same ImmersionBar call onCreate makes when isBarTextBlack holds.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @JavascriptInterface
    public void setWebPageTitle(final String web_title) {
        // Sets the TextView directly, bypassing setTitleText, so mWebTitleStr, the "http" check
        // and title bar visibility are left unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                title.setText(web_title);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan does not return RESULT_OK, so it is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // parseActivityResult returns null for request codes that are not the scanner's, so other
        // results fall through.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {

            } else {
                String s = result.getContents();
                if (!TextUtils.isEmpty(s) && (isHostOf(s, "m.health-records.example")
                        || isHostOf(s, "m.vision-portal.example"))) {
                    Intent intent = new Intent();
                    // A matching code opens a new instance of this same activity with the code
                    // text as its "url" extra.
                    intent.setClass(this, WebPageShellNoToken.class);
                    intent.putExtra("url", s);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请扫描视力健康档案二维码");
                }
            }
        } else {

        }
    }

    /**
     * Input with no parsable host, such as plain text, gives null and so false; the host is
     * lower-cased, then it must equal the domain or end with "." plus the domain.
     */
    private static boolean isHostOf(String url, String domain) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mPosX = ev.getX();
                mPosY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // On lift, a downward move of more than 80 px counts as a pull: with a down at
                // y=300 and a last move at y=420 the difference is 120, so a refresh is scheduled
                // when isheader is true.
                if (mCurPosY - mPosY > 0
                        && (Math.abs(mCurPosY - mPosY) > 80)) {
                    //向下滑动
                    Log.d("TAG", "向下滑動");
                    if (EApplication.isheader == true) {
                        // Each qualifying pull installs a new handler and sets the refresh options
                        // again; checkCanDoRefresh tests mWebView, so a pull is allowed only while
                        // the page is scrolled to its top.
                        mPtrFrame.setPtrHandler(new PtrHandler() {
                            @Override
                            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mWebView, view2);
                            }

                            @Override
                            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                                // The refresh reloads the url field, not the page currently shown.
                                mWebView.loadUrl(url);
                            }
                        });
                        mPtrFrame.setResistance(1.9f);
                        mPtrFrame.setRatioOfHeaderHeightToRefresh(0.7f);
                        mPtrFrame.setDurationToClose(1000);
                        mPtrFrame.setDurationToCloseHeader(1500);
                        mPtrFrame.setPullToRefresh(false);
                        mPtrFrame.setKeepHeaderWhenRefresh(true);
                        // autoRefresh runs one second after the finger lifts.
                        mPtrFrame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPtrFrame.autoRefresh();
                            }
                        }, 1000);
                    }
                } else if (mCurPosY - mPosY < 0
                        && (Math.abs(mCurPosY - mPosY) > 80)) {
                    //向上滑动
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                mCurPosX = ev.getX();
                mCurPosY = ev.getY();
                break;
            }
        }
        // The event is always passed on to super, so normal touch dispatch continues after the
        // coordinates are recorded.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs on the main thread; a null action is ignored, action 4 ends the refresh animation
     * started by autoRefresh, and other values do nothing.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null)  {
            switch (action.action) {
                case 4:
                    mPtrFrame.refreshComplete();
                    break;
                default:
                    break;

            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled on key down with the same history-then-finish rule as
        // onBackPressed, and super is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack())
                mWebView.goBack();
            else
                this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
