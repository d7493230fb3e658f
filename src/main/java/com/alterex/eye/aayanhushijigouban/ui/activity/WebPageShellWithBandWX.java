/*
 * Shows a web page inside a native shell with a title bar, a pull-down header, a progress bar and
 * a welcome cover that is removed once a page loads while online. Callers start it through launch
 * or an Intent, and the extras decide which parts of the shell are visible. The page calls back
 * into the shell through the @JavascriptInterface methods to change the title, hide bars, drive a
 * bundled sound, open native screens or start account binding. The shell calls into the page
 * through the inherited invoke helpers. Back presses step through web history on a few fixed
 * hosts, may show a purchase prompt on one route, and then either finish or jump to the main or
 * login screen, depending on the launch extras. EApplication.isheader is static state: onCreate
 * writes it, and onCreate and dispatchTouchEvent read it.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Context;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.event.FlagEvent;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfoNew;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.CloseLiveParams;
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
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements click, refresh, animation and dialog listener interfaces, so views, ShareDialog
 * (through setListener(this)) and DialogManager dialogs call back into this activity directly.
 */
public class WebPageShellWithBandWX extends BaseWebViewActivity implements View.OnClickListener, OnRefreshListener, Animation.AnimationListener, DialogManager.DialogListener {
    protected View welcome;
    private TextView goBack;
    private PtrClassicFrameLayout mPtrFrame;
    private MyPtrHeader myPtrHeader;
    private MyPtrHeader2 myPtrHeader2;
    private TextView title;
    private View reload, share, scan;
    private View top;
    private View titleLayout;
    private String mWebTitleStr;
    /**
     * Set to true when a page finishes while the device is offline, and reset to false when a page
     * finishes while online.
     */
    private boolean isNeedReload = false;
    private MediaPlayer mp;
    private LinearLayout ll_bottom;
    private TextView tv_cancel, tv_continue;
    private LinearLayout ll_edit;
    private TextView tvConnectFail;//连接不上服务器
    private ImageView ivBack;//返回键
    private String data = "";
    private boolean isvip = false;
    /**
     * Taken from the "idWenzhang" extra. A non-empty value shows the bottom bar, "-1" hides its
     * cancel button, and calcelToDraft posts the value as the id to withdraw.
     */
    private String idWenzhang = "";
    private FrameLayout bottom_share;
    private ImageView ivShareHead;
    private View llShareTop, llShareBottom;
    private TextView tvShareBottom;
    private ImageView ivAvatarBottom;
    private ProgressBar pg;
    private DialogUtil dialogUtil;
    /**
     * True only when the "doctor_live" extra equals one fixed label. It gates the live-broadcast
     * check and the history step and reload in onResume.
     */
    private boolean needToCheckWithTag = false;
    private Dialog authDialog;
    private Dialog livingDialog;
    /**
     * mPosX and mPosY hold the raw coordinates of the latest ACTION_MOVE. mCurPosX and mCurPosY
     * are a reference point read from the WebView's left and top at the end of onCreate.
     * dispatchTouchEvent compares the two Y values to detect a downward drag.
     */
    private float mCurPosX;
    private float mCurPosY;
    private float mPosX;
    private float mPosY;
    private boolean webisVip;

    /**
     * Only the url extra is always set. title and needRefresh are added only when non-null, so
     * passing null makes onCreate fall back to no title and the refresh header (needRefresh
     * defaults to true).
     */
    public static void launch(Context context, String url, String title, Boolean header) {
        Intent intent = new Intent();
        intent.setClass(context, WebPageShellWithBandWX.class);
        intent.putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (header != null) {
            intent.putExtra("needRefresh", header);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int viewid = getContentViewId();
        setContentView(viewid == -1 ? R.layout.activity_webpage : viewid);


        // Because isheader is static, the most recently created instance sets it for the whole
        // app, and a missing extra counts as true. Both the header choice below and the drag check
        // in dispatchTouchEvent read it.
        EApplication.isheader = getIntent().getBooleanExtra("needRefresh", true);
        String doctor_live = getIntent().getStringExtra("doctor_live");
        if ("我的直播".equals(doctor_live)) {
            needToCheckWithTag = true;
        }
        // From API 21 on, the layout flags let content draw under the status bar, and the bar
        // itself is made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0 全屏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }


        boolean hideStateBar = getIntent().getBooleanExtra("bHideStateBar", false);
        boolean isBarTextBlack = getIntent().getBooleanExtra("isBarTextBlack", true);
        // Dark status-bar text is applied only when the bar is not hidden and "isBarTextBlack" is
        // true or absent.
        if (!hideStateBar && isBarTextBlack) {
            BarTextColorUtils.StatusBarLightMode(this);
        }
        bottom_share = (FrameLayout) findViewById(R.id.bottom_share);
        dialogUtil = new DialogUtil(this);
        llShareTop = findViewById(R.id.ll_share_top);
        llShareBottom = findViewById(R.id.ll_share_bottom);
        ivAvatarBottom = (ImageView) findViewById(R.id.iv_avatar_share_bottom);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.header_web_view_frame);
        myPtrHeader = new MyPtrHeader(this);
        myPtrHeader2 = new MyPtrHeader2(this);
        pg = (ProgressBar) findViewById(R.id.progressBar1);
        // The same header object is passed to setHeaderView and addPtrUIHandler, so the view that
        // is drawn is also the one told about pull progress. In the alternate-header mode the top
        // progress bar starts hidden.
        if (EApplication.isheader) {
            mPtrFrame.setHeaderView(myPtrHeader);
            mPtrFrame.addPtrUIHandler(myPtrHeader);
        } else {
            mPtrFrame.setHeaderView(myPtrHeader2);
            mPtrFrame.addPtrUIHandler(myPtrHeader2);
            pg.setVisibility(View.GONE);
        }

        top = findViewById(R.id.web_page_top);

        // hideTop is the same method the page can call. When it is called on the UI thread,
        // runOnUiThread runs its runnable at once.
        if (hideStateBar) {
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
        if (getIntent().getBooleanExtra("isShare", false)) {
            bottom_share.setVisibility(View.VISIBLE);
        }
        // "showBack" defaults to true. INVISIBLE, unlike GONE, keeps the back icon's space in the
        // layout.
        if (getIntent().getBooleanExtra("showBack", true)) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.INVISIBLE);
        }
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        tv_continue = (TextView) findViewById(R.id.tv_continue);
        tv_cancel.setOnClickListener(this);
        ll_edit.setOnClickListener(this);
        idWenzhang = getIntent().getStringExtra("idWenzhang");
        // Example: a null or empty id hides the bar. "-1" shows the bar without the cancel button
        // and with relabelled continue text. Any other id shows both buttons.
        if (idWenzhang != null && !"".equals(idWenzhang)) {
            ll_bottom.setVisibility(View.VISIBLE);
            if (idWenzhang.equals("-1")) {
                tv_cancel.setVisibility(View.GONE);
                tv_continue.setText("继续创作");
            }
        } else {
            ll_bottom.setVisibility(View.GONE);
        }
        title = (TextView) findViewById(R.id.tv_title);
        share = findViewById(R.id.iv_share);
        titleLayout = findViewById(R.id.rl_title);
        scan = findViewById(R.id.iv_scan);
        share.setOnClickListener(this);
        scan.setOnClickListener(this);

        // setTitleText also stores the text in mWebTitleStr. A non-empty intent title therefore
        // stops onReceivedWebTitle from replacing it with page titles.
        setTitleText(getTitleText());

        // When share is hidden and there is no intent title, the whole title layout is removed
        // rather than left empty.
        if (showShare()) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.INVISIBLE);
            //titleLayout 是为了title中间显示，
            if (TextUtils.isEmpty(getTitleText())) {
                titleLayout.setVisibility(View.GONE);
            }
        }

        // A false "showTitleLayout" extra overrides both branches above and hides the title layout
        // regardless of share or title.
        if (!showTitleLayout()) {
            titleLayout.setVisibility(View.GONE);
        }

        // The raw sound is loaded once here and then controlled by audioPlay. When playback
        // completes, the page is told through its audioEnd function. The call is posted with
        // runOnUiThread so invokeJSMethod runs on the UI thread.
        mp = MediaPlayer.create(WebPageShellWithBandWX.this, R.raw.push_sound_01);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invokeJSMethod("audioEnd");
                    }
                });

            }
        });

        if (!EApplication.isheader) {
            // In the alternate-header mode, pull-down refresh is enabled only if a finger lands
            // while the WebView is scrolled to its top. Returning false lets the WebView still
            // handle the touch. A View keeps one OnTouchListener, so the listener set in loadUrl
            // replaces this one whenever loadUrl runs later.
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mWebView.getScrollY() <= 0) {
                            mPtrFrame.setEnabled(true); // 启用下拉刷新功能
                        } else {
                            mPtrFrame.setEnabled(false);// 禁用下拉刷新功能
                        }
                    }
                    return false;
                }
            });
        }
        mCurPosX = mWebView.getLeft();
        mCurPosY = mWebView.getTop();
    }


    /**
     * INVISIBLE rather than GONE keeps the share icon's space, so the title does not shift when
     * the icon toggles.
     */
    protected void showShareButton(boolean show) {

        if (show) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * mShareModel stays null until share info has arrived. Until then only a toast is shown.
     * Otherwise a ShareDialog opens with this activity registered as its listener.
     */
    protected void onShareClick() {
        if (mShareModel == null) {
            Toast.makeText(this, R.string.loading_after_share, Toast.LENGTH_SHORT).show();
            return;
        }
        final ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setListener(this);
        shareDialog.show();
    }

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
    protected void onGetShareInfo(final ShareModel shareModel, final boolean isShowTitleShare) {
        super.onGetShareInfo(shareModel, isShowTitleShare);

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
                Glide.with(EApplication.getInstance())
                        .asBitmap()
                        .load(shareModel.imageUrl)
                        .into(new SimpleTarget<Bitmap>() {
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


    /**
     * Forwards the share model's title, description, thumbnail and link, together with the
     * caller's type, to the inherited share2WX. A null model only shows an error toast.
     */
    public void onShare(Integer type) {
        if (mShareModel == null) {
            Toast.makeText(this, R.string.share_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(mShareModel.bdkey)) {
            if (TextUtils.isEmpty(mShareModel.bdvalue)) {
            } else {
            }
        }
        share2WX(mShareModel.title, mShareModel.desc,
                mShareModel.bmp, mShareModel.link, type);
    }


    /**
     * Hook for subclasses. Returning a layout id replaces activity_webpage, and -1 keeps it.
     */
    protected int getContentViewId() {
        return -1;
    }

    /**
     * Returns null when there is no intent or no "title" extra. setTitleText then treats null as
     * empty and hides the title layout.
     */
    protected String getTitleText() {

        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra("title");
        }
        return null;
    }

    /**
     * Defaults to true. Both onCreate and setTitleText consult it, so a false value keeps the
     * title layout hidden even after a title arrives.
     */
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

        String from = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(mWebTitleStr)) {
            if ("fromJS".equals(from)) {

            } else {
                setTitleText(title);
                mWebTitleStr = null;
            }
        }
    }

    /**
     * An empty text hides the title layout. A non-empty text is always set on the TextView, but
     * the layout is made visible only when showTitleLayout allows it.
     */
    protected void setTitleText(String text) {
        mWebTitleStr = text;
        if (TextUtils.isEmpty(text)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            if (showTitleLayout()) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            title.setText(text);
        }
    }


    private Handler loadWebViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void loadUrl(String url) {
        mWebView.loadUrl(url);

        Log.d("AAA", "看看这是个啥东西 : " + url);
        loadWebViewHandler.sendEmptyMessageDelayed(0, 10 * 1000);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    updateUserActionTime();
                }
            });
        }
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateUserActionTime();
                return false;
            }
        });

    }


    @Override
    protected void onWebProgressChanged(int progress) {
        LogUtil.e(TAG, progress + "");
        LogUtil.e("Ceshi--", "2");
        if (isFinishing()) return;
        if (pg == null) {
            pg = (ProgressBar) findViewById(R.id.progressBar1);
        }
        if (progress == 100) {
            pg.setVisibility(View.GONE);
        } else {
            pg.setVisibility(View.VISIBLE);
            pg.setProgress(progress);
        }
    }

    @Override
    protected void onPageCommitVisible() {
        super.onPageCommitVisible();
        //CAN use onPageCommitVisible() to show webview when api >= 23
    }

    @Override
    protected void onWebPageFinished() {
        //on html5 spec good practice:show web view or account login state
        if (!HttpUtil.isConnect(this)) {
            isNeedReload = true;
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
        } else {
            if (welcome.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.eye);
                animation.setAnimationListener(this);
                welcome.startAnimation(animation);
                if (!showTitleLayout()) {
                    titleLayout.setVisibility(View.GONE);
                }
                mWebView.clearHistory();
                mWebView.setVisibility(View.VISIBLE);
                welcome.setVisibility(View.GONE);
            }

            isNeedReload = false;
        }
        try {
            // Only for one fixed about-page url, the page receives the app version name and a 1 or
            // 0 flag for a newer version. Example: version "x" with an update available sends
            // showAppVersion('x', 1). The try also covers a null url.
            if (url.equals("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/about&appversion=20170621")) {
                String version = String.format("showAppVersion('%s', %d)", AppPackageUtil.getVersionName(), AppVersionManager.hasNewVersion ? 1 : 0);
                invokeJSMethodWithParams(version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onReceivedWebPageError(int errorCode, String description, String failingUrl) {
        super.onReceivedWebPageError(errorCode, description, failingUrl);
        //show retry button on ic_error page

        if (titleLayout.getVisibility() == View.GONE) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        mWebView.setVisibility(View.GONE);
        welcome.setVisibility(View.VISIBLE);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reload) {

            mWebView.reload();
            loadWebViewHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.goback) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_share) {
            onShareClick();
        } else if (v.getId() == R.id.iv_scan) {
            alertPermission("为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机权限！");

        } else if (v.getId() == R.id.ll_edit) {
            showAuthDialog();
        } else if (v.getId() == R.id.tv_cancel) {
            calcelToDraft();

        } else if (v.getId() == R.id.tv_share) {
            Intent intent = new Intent();
            intent.putExtra("shareto", true);
            setResult(1, intent);
            finish();
        }
    }

    /**
     * Without camera permission, an explanation dialog is shown first and its confirm button leads
     * to onScan, which makes the actual request. With permission already granted, scanning starts
     * directly. No dialog is created once the activity is finishing.
     */
    private void alertPermission(final String content) {
        if (!AndPermission.hasPermissions(this, Permission.Group.CAMERA)) {
            //before show the dialog
            if (!isFinishing()) {
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                onScan();

                            }
                        }, getResources().getString(R.string.str_attention), content,
                        getResources().getString(R.string.str_open_rightnow),
                        getResources().getString(R.string.str_open_later));
                if (!dialog.isShowing()) {
                    dialog.show();
                }

            }
        } else {
            onScan();
        }
    }

    /**
     * Passes this activity as the DialogListener, so the dialog's buttons reach okClick and
     * noClick below.
     */
    private void showAuthDialog() {
        if (!this.isFinishing()) {
            authDialog = DialogManager.doctorCreateArtical(this, this);
            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }

    }

    @Override
    public void okClick() {

    }

    @Override
    public void noClick() {

    }

    /**
     * Posts the draft id and the user's token. On success it shows a toast and finishes. On
     * failure the screen stays open and nothing is shown.
     */
    private void calcelToDraft() {
        PostRequest post = HttpManager.post(AppNetConfig.gzkjBaseUrl + "withdrawArticle.php")
                .params("id", idWenzhang + "")
                .params("token", EApplication.getInstance().getUser_2().getToken());
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show("撤回成功");
                finish();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * On API 23 and later the camera group is requested at runtime. A permanent denial opens the
     * settings dialog, any other denial shows a toast, and a grant starts the scan. Below API 23
     * permissions are granted at install, so the scan starts directly. Each scan opens QRActivity
     * for QR codes only with the beep off, and its result returns through onActivityResult.
     */
    private void onScan() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission
                    .with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                            if (AndPermission.hasAlwaysDeniedPermission(WebPageShellWithBandWX.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(WebPageShellWithBandWX.this, data);

                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator integrator = new IntentIntegrator(WebPageShellWithBandWX.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            integrator.setDesiredBarcodeFormats("QR_CODE");
                            integrator.setBeepEnabled(false);
                            integrator.initiateScan();
                        }
                    })
                    .start();
        } else {
            IntentIntegrator integrator = new IntentIntegrator(WebPageShellWithBandWX.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    /**
     * Hook for subclasses that decides whether the title share icon starts visible.
     */
    protected boolean showShare() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.loadUrl("javascript:webPopNotify()");

        String livingId = SharedPreferenceUtil.getString(this, "livingId", "");
        if (needToCheckWithTag && !"".equals(livingId)) {

            checkIfHadAShowLiving(livingId);
        }

        if (needToCheckWithTag) {
            if ("直播申请".equals(title.getText().toString())) {
                return;
            } else if (!"我的直播".equals(title.getText().toString())) {
                if (mWebView.canGoBack()) {
                    if (mWebView.getUrl().contains("m.eyenurse.net") || mWebView.getUrl().contains("m.xiaoxineye.com") || mWebView.getUrl().contains("eye.bigbug.net")) {
                        mWebView.goBack();
                    }
                }
            }

            mWebView.reload();

        }

    }

    /**
     * Asks for the first page, of size one, of the live list with status 0 and state 0. An error
     * code of -1 with at least one record counts as a hit. livingId is cleared before the dialog
     * opens, so the next resume does not check again.
     */
    private void checkIfHadAShowLiving(String invokeStr) {
        HttpParams params = new HttpParams();
        params.put("status", "0");
        params.put("state", "0");
        params.put("pageSize", "1");
        params.put("pageNum", "1");
        GetRequest getRequest = HttpManager.get(AppNetConfig.getDocLiveListByPage)
                .params(params);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                TCVideoInfoNew tcvin = new Gson().fromJson(result, TCVideoInfoNew.class);
                if (tcvin.getError() == -1) {
                    List<TCVideoInfoNew.DataBean.PageDataBean> pageData = tcvin.getData().getPageData();
                    if (pageData != null && pageData.size() > 0) {

                        TCVideoInfoNew.DataBean.PageDataBean data = pageData.get(0);
                        SharedPreferenceUtil.putString(WebPageShellWithBandWX.this, "livingId", "");
                        showLivingDialog(data);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });

    }

    /**
     * 断线中断
     */
    private void showLivingDialog(final TCVideoInfoNew.DataBean.PageDataBean data) {
        // "Continue" reopens the camera screen from the record's fields. The nickname falls back
        // to the user id, the cover uses the head image, and the version falls back to 1. "End"
        // closes the broadcast through stopLivingPublish. Nothing is shown once the activity is
        // finishing.
        if (!isFinishing()) {
            livingDialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSide(WebPageShellWithBandWX.this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    Intent intent = new Intent(WebPageShellWithBandWX.this, LiveShowCameraingActivity.class);
                    intent.putExtra("room_title", data.getTitle());   //标题
                    intent.putExtra("summary", data.getResume());    //摘要
                    intent.putExtra("user_id", data.getUserid());
                    intent.putExtra("user_nick", data.getName() != null ? data.getName() : data.getUserid());
                    intent.putExtra("user_headpic", data.getHeadImg());
                    intent.putExtra("cover_pic", data.getHeadImg());
                    intent.putExtra("user_location", "不显示地理位置");
                    intent.putExtra("id", data.getNoticeId());
                    intent.putExtra("viewercount", data.getViewerCount());
                    intent.putExtra("version", data.getVersion() != null ? data.getVersion() : 1);
                    intent.putExtra("doctorTitle", data.getDoctorTitle());
                    intent.putExtra("hospital", data.getHospital());
                    startActivity(intent);
                }

                @Override
                public void noClick() {
                    stopLivingPublish(data);

                }
            }, "温馨提示", "直播意外中断了", "继续直播", "结束直播");
            if (!livingDialog.isShowing()) {
                livingDialog.show();
            }
        }
    }

    /**
     * Sends the notice id and like count as JSON to the close endpoint. Success shows a toast, and
     * failure is silent.
     */
    protected void stopLivingPublish(TCVideoInfoNew.DataBean.PageDataBean data) {
        CloseLiveParams params = new CloseLiveParams();
        params.setId(data.getNoticeId());
        params.setLikeCount(data.getLikeCount());
        PostRequest post = HttpManager.post(AppNetConfig.closeLive)
                .upJson(new Gson().toJson(params));
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show("直播已关闭");
            }

            @Override

            public void onError(ApiException e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
        }
        mWebView.loadUrl("file:///android_asset/blank.html");

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        if (event == LoginEvent.EYE_LOGIN_BY_WX) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("wxCode", event.getWxid());
            updateUserInfo(httpParams);
        }
    }

    /**
     * A request error dismisses the inherited loading dialog. On success the server's "msg" is
     * shown whatever the "error" code is. A body missing either key, or one that is not JSON,
     * shows the attestation-error string instead.
     */
    private void updateUserInfo(HttpParams options) {
        GetRequest getRequest = HttpManager.get(
                AppNetConfig.accountBindWx)
                .params(options);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                mLocalLoadingDialog.dismiss();

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject ob = new JSONObject(result);
                    int code = ob.getInt("error");
                    String message = ob.getString("msg");


                    if (code == -1) {
                        ToastUtil.show(message);
                    } else {
                        ToastUtil.show(message);
                    }

                } catch (Exception e) {
                    ToastUtil.show(EApplication.getStringRes(R.string.attestation_error));
                }
            }
        });
    }

    @JavascriptInterface
    public void bindNativeWeixin() {
        ToastUtil.showLong("请先绑定微信");
        loginByWX();
    }

    @JavascriptInterface
    public void openIntegarlRanking() {
        Intent intent = new Intent(this, RankActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void hideAppShareBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                share.setVisibility(View.INVISIBLE);
            }
        });
    }

    @JavascriptInterface
    public void audioPlay(String json) {
        LogUtil.e(TAG, json);
        JSONObject ob = null;
        try {
            ob = new JSONObject(json);
            int status = ob.optInt("status");
            // Status codes are: 0 pause, 1 play, 2 restart, 3 stop, and anything else is ignored.
            // A missing status reads as 0, which pauses. Replay and stop rewind to the start
            // instead of stopping the player, so it can play again.
            switch (status) {
                case 0:
                    //pause
                    mp.pause();
                    break;
                case 1:
                    mp.start();
                    //play
                    break;
                case 2:
                    //重播
                    mp.seekTo(0);
                    mp.start();
                    break;
                case 3:
                    //stop
                    if (mp.isPlaying()) {
                        mp.pause();
                    }
                    mp.seekTo(0);

                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onEventMainThread(FlagEvent event) {
        switch (event) {
            default:
                break;
        }
    }

    /**
     * Builds one tall image from the share header view, the rendered page and the share footer
     * view. The page bitmap is the WebView width by the content height times the scale. It is
     * cropped by 70dp at the top and stacked between the two views. Example: width 1080, content
     * 2000 at scale 1.5 gives 3000. 70dp at density 3 is 210, which leaves 2790. With a top of 200
     * and a bottom of 300 the result is 3290 tall, with the page drawn at y 200 and the footer at
     * 2990. The createBitmap calls before the try throw on a zero width or height. Inside the try,
     * a failure is logged and null is returned.
     */
    public Bitmap getBitmapFromView() {
        double mScale = mWebView.getScale();

        int width = mWebView.getWidth();
        int h = mWebView.getContentHeight();
        int height = (int) (h * mScale);
        LogUtil.e("当前webView内容高度" + mWebView.getContentHeight(), "缩放比例" + mScale);

        Bitmap webviewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        View topView = llShareTop;
        View bottomView = llShareBottom;
        int top_w = topView.getWidth();
        int top_h = topView.getHeight();
        int bottom_w = bottomView.getWidth();
        int bottom_h = bottomView.getHeight();
        Bitmap topbitmap = Bitmap.createBitmap(top_w, top_h, Bitmap.Config.RGB_565);
        Bitmap bottombitmap = Bitmap.createBitmap(bottom_w, bottom_h, Bitmap.Config.RGB_565);
        Canvas topcanvas = new Canvas(topbitmap);
        topView.draw(topcanvas);
        Canvas bottomcanvas = new Canvas(bottombitmap);
        bottomView.draw(bottomcanvas);
        Canvas canvas2 = new Canvas(webviewBitmap);
        mWebView.draw(canvas2);

        Bitmap resultBitmap = null;
        try {
            //先裁剪掉顶部70dp高度
            int stateBarHeight = DensityUtils.dp2px(EApplication.getContext(), 70);
            Bitmap partBitmap = Bitmap.createBitmap(webviewBitmap, 0, stateBarHeight, webviewBitmap.getWidth(), webviewBitmap.getHeight() - stateBarHeight);

            //重新计算新合成的bitmap的长宽
            int mergeHeight = top_h + bottom_h + partBitmap.getHeight();
            resultBitmap = Bitmap.createBitmap(width, mergeHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);

            canvas.drawBitmap(topbitmap, 0, 0, new Paint());
            canvas.drawBitmap(partBitmap, 0, top_h, new Paint());
            canvas.drawBitmap(bottombitmap, 0, mergeHeight - bottom_h, new Paint());
        } catch (Exception e) {
            LogUtil.e("裁剪bitmap", e.toString());
        }
        return resultBitmap;
    }


    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            if (mWebView.getUrl().contains("m.eyenurse.net") || mWebView.getUrl().contains("m.xiaoxineye.com") || mWebView.getUrl().contains("eye.bigbug.net")) {
                mWebView.goBack();
                return;
            }
        }
        Log.d("ZZZ", "url   === " + url);
        String type = null;
        String address = null;
        try {
            Uri uri = Uri.parse(url);
            type = uri.getQueryParameter("type");
            address = uri.getQueryParameter("r");
            Log.d("ZZZ", "url   === " + type + "-----------==    r   :" + address);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (isvip) {

            backPress();
        } else {
            if (type == null) {

                try {
                    if (address.equals("eye/vip")) {
                        dialogUtil.DialogButtonOther("会员可享6项专属权益", "开通会员后您将可享受6项会员权益,您是否需要继续完成会员购买呢？", 2, "放弃购买", "继续购买", null, 1, true);
                        dialogUtil.setCallBack(new DialogUtil.DialogFlag() {
                            @Override
                            public void diaFlag(boolean flag) {
                                if (flag) {
                                    dialogUtil.dialog.cancel();
                                } else {

                                    dialogUtil.dialog.cancel();

                                    LogUtil.e("zxl", "走这了吗111");

                                    backPress();
                                    LogUtil.e("zxl", "走这了吗222");
                                }

                            }
                        });
                    } else {
                        backPress();
                    }
                } catch (Exception e) {
                    backPress();
                    e.printStackTrace();
                }

            } else if (type.equals("1")) {

                backPress();
            } else if (type.equals("2")) {

                backPress();
            } else if (type.equals("3")) {
                backPress();
            } else if (type.equals("4")) {
                backPress();
            } else {
                backPress();
            }
        }

    }

    /**
     * Launches from an ad, from a report, or from a notification (the last only when this instance
     * is a NewsDetailActivity) go to jumpToNext instead of just finishing. Any other launch simply
     * finishes.
     */
    private void backPress() {
        //we should check user view from push on other activity ,yes jump to main
        if (getIntent().getBooleanExtra("isFromAd", false)) {
            jumpToNext();
        } else if (getIntent().getBooleanExtra("isFromNotification", false) && getClass().equals(NewsDetailActivity.class)) {
            jumpToNext();
        } else if (getIntent().getBooleanExtra("isFromBaoGao", false)) {
            //jump to main
            jumpToNext();
        } else {
            finish();
            LogUtil.e("zxl", "走这了吗333");
        }
    }

    /**
     * Reads the "login" flag from the islogin_eyenurse preferences. When it is true, MainActivity
     * opens. Otherwise a false flag is written with commit and the phone-login screen opens. Both
     * paths finish this activity.
     */
    private void jumpToNext() {
        LogUtil.e("跳转下一界面", "jumpToNext");
        SharedPreferences sp = getSharedPreferences("islogin_eyenurse", MODE_PRIVATE);
        boolean islogin = sp.getBoolean("login", false);
        if (islogin) {
            LogUtil.e("跳转到主界面", "已经登录");
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            sp.edit().putBoolean("islogin_eyenurse", false).commit();
            LoginPhoneActivity.launch(this);
            finish();
        }
    }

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
        Intent intent = new Intent(this, WenZhenActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void openAskPage() {
        Intent intent = new Intent(this, WenZhenRequestActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void setWebPageTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageShellWithBandWX.this.title.setText(title);
            }
        });
    }

    @JavascriptInterface
    public void setStatusDarkText() {
        BarTextColorUtils.StatusBarLightMode(this);
    }


    @Override
    public void onRefresh() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //处理扫描结果（在界面上显示）
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {//没有结果返回
                } else {
                    String sr = result.getContents();
                    if (!TextUtils.isEmpty(sr) && (isHostOf(sr, "m.eyenurse.net") || isHostOf(sr, "m.xiaoxineye.com"))) {
                        Intent intent = new Intent();
                        intent.setClass(this, WebPageShellWithBandWX.class);
                        intent.putExtra("url", sr);
                        startActivity(intent);
                    }else {
                        ToastUtil.show("请扫描视力健康档案二维码");
                    }
                }
            }
        }
    }

    /**
     * Lower-cases the host and accepts either an exact match or a host ending in a dot plus the
     * domain. A host that merely ends in the same letters without the dot fails. A link with no
     * parsable host, such as plain text, also fails.
     */
    private static boolean isHostOf(String link, String domain) {
        String host = Uri.parse(link).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                break;

            case MotionEvent.ACTION_MOVE://手指移动
                mPosX = ev.getRawX();
                mPosY = ev.getRawY();
                break;

            case MotionEvent.ACTION_UP://手指离开
                if (mPosY - mCurPosY > 0
                        && (Math.abs(mPosY - mCurPosY) > 105)) {
                    Log.e("TAG", "看看向下滑動" + EApplication.isheader);
                    if (EApplication.isheader) {

                        // checkCanDoRefresh tests the WebView, not the frame's default content, so
                        // a pull starts only when the page is scrolled to its top.
                        mPtrFrame.setPtrHandler(new PtrHandler() {

                            @Override
                            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                                             View content, View header) {
                                return PtrDefaultHandler.checkContentCanBePulledDown(
                                        frame, mWebView, header);

                            }

                            @Override
                            public void onRefreshBegin(PtrFrameLayout frame) {
                                Log.e("AAA看看这个刷新的地址", url);
                                String current = mWebView.getUrl();

                                if (url != null && current != null && current.contains(url)) {
                                    mPtrFrame.refreshComplete();

                                } else {
                                    mPtrFrame.refreshComplete();
                                }
                            }
                        });
                        // Resistance 1.9 damps the drag. Release must pass 70% of the header
                        // height. The header closes in 100 ms. Refresh triggers on release rather
                        // than during the pull, and the header stays shown while refreshing.
                        mPtrFrame.setResistance(1.9f);
                        mPtrFrame.setRatioOfHeaderHeightToRefresh(0.7f);
                        mPtrFrame.setDurationToClose(100);
                        mPtrFrame.setDurationToCloseHeader(100);
                        mPtrFrame.setPullToRefresh(false);
                        mPtrFrame.setKeepHeaderWhenRefresh(true);
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction mainEventBusAction) {
        if (mainEventBusAction == null) {
            return;
        }
        switch (mainEventBusAction.action) {

            case 4:
                //关闭刷新顶栏
                mPtrFrame.refreshComplete();
                break;

        }
    }


}
