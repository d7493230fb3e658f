/*
 * Runs a web page in a WebView activity and connects it to native features: photo capture with
 * optional document skew correction and upload, QR scanning, audio and video calls, consultation
 * flows, live-stream recovery, sharing, measurement screens and BLE messages. The page calls the
 * @JavascriptInterface methods on a background thread, so they return to the UI thread through
 * runOnUiThread or mWebView.post. Results go back to the page as javascript: URLs. Fields carry
 * state between calls: needRegular and base64mode steer the photo result, needUploadOnResume picks
 * what onResume sends, and operate drives both the top button and the back action.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.LoginReturnBean;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.LieXiDengActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.QuGuangActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.ShengWuCeLiangYiMaster500And700Activity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.YanDiXiangJiActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.YanYaJiActivity;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;
import com.alterex.eye.aayanhushijigouban.model.CountOrdersBean;
import com.alterex.eye.aayanhushijigouban.model.GetConfigUidBean;
import com.alterex.eye.aayanhushijigouban.model.PatientOrderBean;
import com.alterex.eye.aayanhushijigouban.model.TopOperateParams;
import com.alterex.eye.aayanhushijigouban.model.VideoInquiryFreeCountBean;
import com.alterex.eye.aayanhushijigouban.model.event.FlagEvent;
import com.alterex.eye.aayanhushijigouban.model.event.NetStateEvent;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfoNew;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.CloseLiveParams;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.JsMethodPicUrlParams;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.UserBehaviorParams;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.net.HttpClientUtils;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.Base64Util;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.HttpUtil;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyPtrHeader;
import com.alterex.eye.aayanhushijigouban.utils.MyPtrHeader2;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.DocumentCorrectImageView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerFactory;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerSetting;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionCoordinateInput;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionResult;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebPageShellLoginWeb extends BaseWebViewActivity
        implements View.OnClickListener, OnRefreshListener, Animation.AnimationListener, DialogManager.DialogListener {
    /**
     * Request code passed to TakePhotoUtil.takePhoto and matched in onActivityResult. It is 1,
     * distinct from IMAGE_REQUEST_CODE 0, RESULT_REQUEST_CODE 2 and SELECT_PIC_KITKAT 3, so every
     * case in that switch can be reached. The tv_share branch of onClick also uses the same value
     * as a result code when it hands the share choice back to the caller.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Static so that the static setRedPoint can reach the badge from outside any instance.
     * onCreate rebinds it, and so does the mall branch of onResume, so it points at the view of
     * the instance that most recently ran one of them. setRedPoint returns early while it is still
     * null.
     */
    private static TextView redPoint;
    /**
     * Set by onWebPageFinished when a page finishes with no network. A CONNECTED NetStateEvent
     * then reloads the page once and clears the flag, so a page that failed offline recovers when
     * the connection returns.
     */
    private boolean isNeedReload = false;
    private String data = "";
    private boolean isvip = false;
    private boolean webisVip;

    private FrameLayout bottom_share;
    private ImageView shareIv;
    private View share, scan;
    private View login_web_title;
    private TextView tvConnectFail;
    private TextView goBack;

    /**
     * Article id from the idWenzhang extra. A non-empty value shows the bottom bar. The value -1
     * marks a new article, and calcelToDraft posts this id when the cancel button is pressed.
     */
    private String idWenzhang = "";
    private LinearLayout ll_edit;
    private TextView tv_cancel, tv_continue;
    private LinearLayout ll_bottom;

    private ImageView ivAvatarBottom, ivShareHead;
    private View llShareTop, llShareBottom, titleLayout;
    private DialogUtil dialogUtil;
    private TextView tvShareBottom, tv_operate;

    /**
     * Tag from the page's showOperateTopButton call. Tags 1, 2 and 3 show the top-right operate
     * button. The same tags also make onBackPressed pass the press to the page's
     * clickWebviewTopButtonLeft instead of closing. Any other value, including the empty start
     * value, keeps the normal back behaviour.
     */
    private String operate = "";

    /**
     * Player for one bundled sound. audioPlay drives it from the page, onPause pauses it and
     * onDestroy releases it, so no call may use it after onDestroy.
     */
    private MediaPlayer mp;

    /**
     * True only when the doctor_live extra equals the fixed title string checked in onCreate.
     * onResume then checks for an interrupted live stream and resets the page to the right history
     * entry before reloading it.
     */
    private boolean needToCheckWithTag = false;
    /**
     * Tells onResume which page function should receive the stored measurement result. 0 means
     * nothing is pending. The openGet* bridge methods set 1 to 6 just before they start their
     * screen: 1 goes to listenNativeMessageForEyeCheck, 3 to listenNativeMessageForBiometer, 4 to
     * listenNativeMessageForIOP, and 2, 5 and 6 to listenNativeMessage. onResume resets the value
     * to 0 after one use.
     */
    private int needUploadOnResume = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarColor(R.color.zxing_transparent).statusBarDarkFont(true).init();

        // A subclass can supply its own layout by overriding getContentViewId. The default of -1
        // falls back to the standard login web layout. Every findViewById below expects the chosen
        // layout to contain the same ids.
        int contentViewId = getContentViewId();
        if (contentViewId == -1) {
            contentViewId = R.layout.activity_webpage_login;
        }
        setContentView(contentViewId);
        // Writes a static flag on the application, so the header choice made here also affects
        // dispatchTouchEvent and any other screen that reads EApplication.isheader. The extra
        // defaults to true when it is missing.
        EApplication.isheader = getIntent().getBooleanExtra("needRefresh", true);

        // The enablePullDown extra is stored as is in pullDownDisabled. When the value is true the
        // pull-to-refresh frame is disabled below. When it is false, the touch listener added
        // later turns the frame on only while the page is scrolled to the top. A missing extra
        // counts as true.
        pullDownDisabled = getIntent().getBooleanExtra("enablePullDown", true);

        if ("我的直播".equals(getIntent().getStringExtra("doctor_live"))) {
            needToCheckWithTag = true;
        }

        RelativeLayout rl_msglist = findViewById(R.id.rl_msglist);
        isHomeMallPage = getIntent().getBooleanExtra("isHomeMallPage", false);
        // On the mall home page the message-list entry is shown and wired to
        // MessageListTimActivity. onResume also refreshes the unread badge for this page.
        if (isHomeMallPage) {
            rl_msglist.setOnClickListener(this);
            rl_msglist.setVisibility(View.VISIBLE);
        } else {
            rl_msglist.setVisibility(View.GONE);
        }

        login_web_title = findViewById(R.id.login_web_title);

        login_web_title.setOnClickListener(this);
        // A non-empty loginInfoByWeb extra shows a title bar that acts as a back button.
        // saveLoginStatusToHomePage later parses this same string as the login response, so it
        // must be the JSON the login bean expects.
        loginInfoByWeb = getIntent().getStringExtra("loginInfoByWeb");
        if (!TextUtils.isEmpty(loginInfoByWeb)) {
            login_web_title.setVisibility(View.VISIBLE);
        }


        boolean noTitleBar = getIntent().getBooleanExtra("bHideStateBar", false);
        boolean isDark = getIntent().getBooleanExtra("isBarTextBlack", true);
        bottom_share = findViewById(R.id.bottom_share);
        dialogUtil = new DialogUtil(this);

        llShareTop = findViewById(R.id.ll_share_top);
        llShareBottom = findViewById(R.id.ll_share_bottom);

        ivAvatarBottom = (ImageView) findViewById(R.id.iv_avatar_share_bottom);

        mPtrFrame = findViewById(R.id.header_web_view_frame);
        myPtrHeader = new MyPtrHeader(this);
        myPtrHeader2 = new MyPtrHeader2(this);
        wv_pdfView = findViewById(R.id.wv_pdfview);
        pg = (ProgressBar) findViewById(R.id.progressBar1);
        // isheader picks the pull header. MyPtrHeader pairs with the visible progress bar.
        // MyPtrHeader2 is used when the progress bar is hidden. Each header is registered as a UI
        // handler so it can follow the pull state.
        if (EApplication.isheader) {
            mPtrFrame.setHeaderView(myPtrHeader);
            mPtrFrame.addPtrUIHandler(myPtrHeader);
        } else {
            mPtrFrame.setHeaderView(myPtrHeader2);
            mPtrFrame.addPtrUIHandler(myPtrHeader2);
            pg.setVisibility(View.GONE);
        }

        if (pullDownDisabled) {
            mPtrFrame.setEnabled(false);
        }
        top = findViewById(R.id.web_page_top);
        // bHideStateBar hides the top bar through the same hideTop method the page can call later.
        // Because hideTop posts to the UI thread, the bar disappears on the next loop pass.
        if (noTitleBar) {
            hideTop();
        }
        redPoint = findViewById(R.id.tv_message_new);
        reload = findViewById(R.id.reload);
        reload.setOnClickListener(this);
        goBack = findViewById(R.id.goback);
        goBack.setOnClickListener(this);
        welcome = findViewById(R.id.rl_welcome);

        tvConnectFail = findViewById(R.id.tv_connect_fail);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        shareIv = (ImageView) findViewById(R.id.share);
        if (getIntent().getBooleanExtra("isShare", false)) {
            bottom_share.setVisibility(View.VISIBLE);
        }

        boolean showBack = getIntent().getBooleanExtra("showBack", true);
        if (showBack) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.INVISIBLE);
        }

        ll_bottom = findViewById(R.id.ll_bottom);
        tv_cancel = findViewById(R.id.tv_cancel);
        ll_edit = findViewById(R.id.ll_edit);
        tv_continue = findViewById(R.id.tv_continue);

        tv_cancel.setOnClickListener(this);
        ll_edit.setOnClickListener(this);

        idWenzhang = getIntent().getStringExtra("idWenzhang");
        // The bottom bar appears only for a non-empty article id. For -1 the cancel action is
        // hidden and the continue label is changed, since a new article has nothing to withdraw.
        if (idWenzhang != null && !"".equals(idWenzhang)) {
            ll_bottom.setVisibility(View.VISIBLE);
            if (idWenzhang.equals("-1")) {
                //新创建的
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

        // Seeds mWebTitleStr with the intent title. While it is non-empty, onReceivedWebTitle
        // ignores titles from the page, so an explicit title from the caller wins over the page
        // title.
        setTitleText(getTitleText());

        if (showShare()) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.INVISIBLE);
        }

        tv_operate = findViewById(R.id.tv_operate);
        tv_operate.setOnClickListener(this);

        // Defaults to true when the extra is missing, so only a caller that passes false hides the
        // title layout. setTitleText checks the same flag before making the layout visible again.
        Boolean showTitleLayout = showTitleLayout();
        if (!showTitleLayout) {
            titleLayout.setVisibility(View.GONE);
        }

        // The completion callback tells the page that playback ended by calling its audioEnd
        // function on the UI thread. This is how the page learns about a natural end, as opposed
        // to pausing or stopping through audioPlay.
        mp = MediaPlayer.create(this, R.raw.push_sound_01);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //处理语音播放完停止处理
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invokeJSMethod("audioEnd");
                    }
                });

            }
        });


        // Enables pull-to-refresh only when a touch starts with the page at the top, for example
        // scrollY 0. Any scrolled position disables it, so a downward drag scrolls the page
        // instead of pulling the header. It returns false so the WebView still gets the event.
        if (!pullDownDisabled){
            mWebView.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() ==MotionEvent.ACTION_DOWN){
                        if (mWebView.getScrollY() <= 0){
                            mPtrFrame.setEnabled(true);
                        } else {
                            mPtrFrame.setEnabled(false);
                        }
                    }
                    return false;
                }
            });
        }
        // Keeps the WebView's left and top as the reference point for dispatchTouchEvent, which
        // measures how far the last move went below this Y to decide whether the pull handler
        // should be installed.
        mCurPosX = mWebView.getLeft();
        mCurPosY = mWebView.getTop();

        fl_cancel = findViewById(R.id.fl_cancel);
        fl_confirm = findViewById(R.id.fl_confirm);

        fl_cancel.setOnClickListener(this);
        fl_confirm.setOnClickListener(this);

        // Correction overlay: it shows the photo with draggable corners after skew detection.
        // fl_confirm sends the corners to startJiaoZheng and fl_cancel just hides the overlay.
        // onBackPressed also closes it before doing anything else.
        rl_jiaozhengviews = findViewById(R.id.rl_jiaozhengviews);
        rl_jiaozhengviews.setOnClickListener(this);
        iv_documetscan = findViewById(R.id.iv_documetscan);

    }

    protected void showShareButton(boolean showShare) {
        if (showShare) {
            share.setVisibility(android.view.View.VISIBLE);
        } else {
            share.setVisibility(android.view.View.INVISIBLE);
        }
    }

    /**
     * Works only after share data has arrived through onGetShareInfo. With no share model it shows
     * a toast and opens nothing. The dialog reports the user's choice back to this activity, which
     * onShare turns into share2WX.
     */
    protected void onShareClick() {
        if (mShareModel == null) {
            Toast.makeText(this, R.string.loading_after_share, Toast.LENGTH_SHORT).show();
            return;
        }
        ShareDialog shareDialog = new ShareDialog(this);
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

    /**
     * Sends title, description, thumbnail and link to share2WX with the target type chosen in the
     * dialog. A missing share model shows an error toast and shares nothing.
     */
    public void onShare(Integer shareType) {
        if (mShareModel == null) {
            Toast.makeText(this, R.string.share_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(mShareModel.bdkey) && !TextUtils.isEmpty(mShareModel.bdvalue)) {
        }
        share2WX(mShareModel.title, mShareModel.desc, mShareModel.bmp, mShareModel.link, shareType);
    }

    /**
     * Returns null when there is no intent or no title extra. setTitleText treats null as empty
     * and then changes neither the text nor the colours.
     */
    protected String getTitleText() {
        String title = null;
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        return title;
    }

    protected Boolean showTitleLayout() {
        boolean showTitleLayout = true;
        Intent intent = getIntent();
        if (intent != null) {
            showTitleLayout = intent.getBooleanExtra("showTitleLayout", true);
        }
        return showTitleLayout;
    }

    @Override
    protected void onReceivedWebTitle(String webTitle) {
        super.onReceivedWebTitle(webTitle);
        final String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(mWebTitleStr) || "fromJS".equals(from) || webTitle.contains("Document")) {
            return;
        }
        setTitleText(webTitle);
        mWebTitleStr = null;
    }

    /**
     * Stores the title first, which blocks page titles in onReceivedWebTitle, then shows it.
     * Titles that contain one of four fixed substrings get the main-colour bar with white text and
     * light icons. Every other title gets a white bar with dark text and dark icons. An empty
     * string leaves the bar unchanged.
     */
    protected void setTitleText(String str) {
        mWebTitleStr = str;
        if (!TextUtils.isEmpty(str)) {
            if (showTitleLayout()) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            title.setText(str);
            if (str.contains("医生个人详情") || str.contains("医生主页")
                    || str.contains("预约加号") || str.contains("挂号信息")) {
                titleLayout.setBackgroundResource(R.color.main_color);
                ivBack.setImageResource(R.mipmap.back);
                title.setTextColor(getResources().getColor(R.color.white));
                shareIv.setImageResource(R.mipmap.share_data_icon);
            } else {
                titleLayout.setBackgroundResource(R.color.white);
                ivBack.setImageResource(R.mipmap.ic_back_black);
                title.setTextColor(getResources().getColor(R.color.black));
                shareIv.setImageResource(R.drawable.share);
            }
        }
    }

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
        // A View holds a single OnTouchListener, so this one replaces any listener set on the
        // WebView before it. It returns false so the WebView still scrolls and handles clicks.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateUserActionTime();
                return false;
            }
        });
    }

    private Handler loadWebViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onWebProgressChanged(int newProgress) {
        LogUtil.e(TAG, newProgress + "");
        LogUtil.e("Ceshi--", "2");
        if (isFinishing()) {
            return;
        }
        if (pg == null) {
            pg = (ProgressBar) findViewById(R.id.progressBar1);
        }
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
        if (!HttpUtil.isConnect(this)) {
            //没有网络连接
            isNeedReload = true;
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
        } else {
            if (welcome.getVisibility() == View.VISIBLE) {
                Animation eyeAni = AnimationUtils.loadAnimation(this, R.anim.eye);
                eyeAni.setAnimationListener(this);
                welcome.startAnimation(eyeAni);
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
            // Only an exact match with the fixed about-page address triggers the version call. The
            // try block keeps a failure in building or running the script from breaking the
            // page-finished handling.
            if (url.equals("https://m.visionhealth.example/wxaward/eye/index.php?r=eye/about&appversion=20170621")) {
                invokeJSMethodWithParams(String.format("showAppVersion('%s', %d)", AppPackageUtil.getVersionName(), AppVersionManager.hasNewVersion ? 1 : 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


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
    public void onClick(View v) {
        // Routes clicks by view id. fl_confirm ignores a second tap within 1000 ms so the
        // correction and upload are not started twice. The three back-style views all go through
        // onBackPressed, so overlays and page history are handled the same way as the system back
        // key.
        if (v.getId() == R.id.fl_cancel) {
            rl_jiaozhengviews.setVisibility(View.GONE);
        } else if (v.getId() == R.id.fl_confirm) {
            if (AntiShake.getInstance().checkDoubleClick(1000)) {
                KLog.i("doublieClick", "double clicked");
                return;
            }
            startJiaoZheng();
        } else if (v.getId() == R.id.reload) {
            mWebView.reload();
            loadWebViewHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.goback) {
            onBackPressed();
        } else if (v.getId() == R.id.login_web_title) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_share) {
            onShareClick();
        } else if (v.getId() == R.id.iv_scan) {
            String tip = "为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机权限！";
            alertPermission(tip);
        } else if (v.getId() == R.id.ll_edit) {
            showAuthDialog();
        } else if (v.getId() == R.id.tv_cancel) {
            calcelToDraft();
        } else if (v.getId() == R.id.tv_share) {
            //选择了分享
            Intent intent = new Intent();
            intent.putExtra("shareto", true);
            setResult(WebPageShellLoginWeb.CAMERA_REQUEST_CODE, intent);
            finish();
        } else if (v.getId() == R.id.rl_msglist) {
            //跳转到消息列表
            startActivity(new Intent(this, MessageListTimActivity.class));
        } else if (v.getId() == R.id.tv_operate) {
            //点击了操作按钮
            TopOperateParams operateParams = new TopOperateParams();
            operateParams.setTag(this.operate);
            String jsonParams = GsonTools.createGsonString(operateParams);
            mWebView.loadUrl("javascript:clickWebviewTopButtonRight(" + jsonParams + ")");
        }
    }

    /**
     * Runs the correction on the frame made by getRegularBitmapAndUpload, using the four corners
     * the user adjusted in the overlay. On success the corrected bitmap is uploaded through
     * uploadPicRegular, and the analyzer is stopped whether the call succeeds or fails. The
     * loading dialog shown here is dismissed by the failure branch or by the upload callbacks.
     */
    private void startJiaoZheng() {
        mLocalLoadingDialog.show();
        Point[] points = iv_documetscan.getCropPoints();
        // The correction input needs exactly the first four crop points, in the order the overlay
        // returns them. That matches the leftTop, rightTop, rightBottom, leftBottom order used
        // when the points were set.
        if (points.length > 3) {
            //矫正
            Point p0 = points[0];
            Point p1 = points[1];
            Point p2 = points[2];
            Point p3 = points[3];
            List<Point> pointList = new ArrayList<>();
            pointList.add(p0);
            pointList.add(p1);
            pointList.add(p2);
            pointList.add(p3);
            MLDocumentSkewCorrectionCoordinateInput coordinateData = new MLDocumentSkewCorrectionCoordinateInput(pointList);
            Task<MLDocumentSkewCorrectionResult> task = analyzer.asyncDocumentSkewCorrect(frame, coordinateData);
            task.addOnSuccessListener(new OnSuccessListener<MLDocumentSkewCorrectionResult>() {
                @Override
                public void onSuccess(MLDocumentSkewCorrectionResult documentSkewCorrectionCoordinateData) {
                    uploadPicRegular(documentSkewCorrectionCoordinateData.getCorrected());
                    Log.e("testaaa", "校正成功");
                    if (analyzer != null) {
                        try {
                            analyzer.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    mLocalLoadingDialog.dismiss();
                    ToastUtil.show("矫正失败");
                    Log.e("testaaa", "校正失败");
                    if (analyzer != null) {
                        try {
                            analyzer.stop();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * With camera permission already granted the scanner opens at once. Otherwise an explanation
     * dialog is shown first, and its confirm button calls onScan, which performs the runtime
     * request. isFinishing is checked so no dialog is shown on a closing activity.
     */
    private void alertPermission(String tip) {
        //先检测相机权限再继续操作
        if (AndPermission.hasPermissions(this, Permission.Group.CAMERA)) {
            onScan();
        } else {
            if (!isFinishing()) {
                //权限对话框
                Dialog createDoctorDialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        onScan();
                    }

                }, getResources().getString(R.string.str_attention), tip, getResources().getString(R.string.str_open_rightnow), getResources().getString(R.string.str_open_later)
                );
                if (!createDoctorDialog.isShowing()) {
                    createDoctorDialog.show();
                }
            }
        }
    }

    private void showAuthDialog() {
        if (!isFinishing()) {
            authDialog = DialogManager.doctorCreateArtical(this, this);
            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }

    /**
     * Posts the article id and the user token to the withdraw endpoint. On success it shows a
     * toast and closes the screen. Errors are not reported to the user.
     */
    private void calcelToDraft() {
        PostRequest request = HttpManager.post(AppNetConfig.gzkjBaseUrl + "withdrawArticle.php")
                .params("id", idWenzhang + "")
                .params("token", EApplication.getInstance().getUser_2().getToken());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                ToastUtil.show("撤回成功");
                finish();
            }
        });
    }

    /**
     * On API 23 and above the camera permission is requested at runtime. A permanent denial opens
     * the settings dialog and any other denial shows a toast. The scanner is set to QR codes only,
     * with the beep turned off, and its result comes back in onActivityResult under
     * IntentIntegrator.REQUEST_CODE.
     */
    private void onScan() {
        //跳转到扫码功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if (AndPermission.hasAlwaysDeniedPermission(WebPageShellLoginWeb.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(WebPageShellLoginWeb.this, data);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator integrator = new IntentIntegrator(WebPageShellLoginWeb.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            integrator.setDesiredBarcodeFormats("QR_CODE");
                            integrator.setBeepEnabled(false);
                            integrator.initiateScan();
                        }
                    })
                    .start();
        } else {
            IntentIntegrator integrator = new IntentIntegrator(WebPageShellLoginWeb.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    @Override
    public void okClick() {

    }

    @Override
    public void noClick() {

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
        // Every resume calls the page's webPopNotify. When a measurement screen was opened, the
        // JSON saved under refractionData is passed straight into the page function chosen by
        // needUploadOnResume, and the key is then cleared. The code is reset even when nothing was
        // saved, so each screen's result is delivered at most once.
        super.onResume();
        mWebView.onResume();
        mWebView.loadUrl("javascript:webPopNotify()");

        if (needUploadOnResume != 0) {
            String message = SPUtil.getString("refractionData", "");
            if (!"".equals(message)) {
                switch (needUploadOnResume){
                    case 1:
                        mWebView.loadUrl("javascript:listenNativeMessageForEyeCheck(" + message + ")");
                        break;
                    case 2:
                        mWebView.loadUrl("javascript:listenNativeMessage(" + message + ")");
                        break;
                    case 3:
                        mWebView.loadUrl("javascript:listenNativeMessageForBiometer(" + message + ")");
                        break;
                    case 4:
                        mWebView.loadUrl("javascript:listenNativeMessageForIOP(" + message + ")");
                        break;
                    case 5:
                        mWebView.loadUrl("javascript:listenNativeMessage(" + message + ")");
                        break;
                    case 6:
                        mWebView.loadUrl("javascript:listenNativeMessage(" + message + ")");
                        break;
                }
                SPUtil.put("refractionData", "");
            }
            needUploadOnResume = 0;
        }

        // The live-stream check runs only on the live page and only while a livingId is stored.
        // checkIfHadAShowLiving clears that id before it shows its dialog, so the prompt does not
        // come back on the next resume.
        String liveId = SharedPreferenceUtil.getString(this, "livingId", "");
        if (needToCheckWithTag && !"".equals(liveId)){
            checkIfHadAShowLiving(liveId);
        }

        // On the live page, one fixed title returns early and skips the rest of onResume,
        // including the badge refresh below. Any title other than the live-list title steps back
        // once in history on the allowed hosts. In both of the remaining cases the page is then
        // reloaded.
        if (needToCheckWithTag) {
            if ("直播申请".equals(title.getText().toString())) {
                return;
            }
            if ("我的直播".equals(title.getText().toString())) {
            } else if (mWebView.canGoBack() && (mWebView.getUrl().contains("m.visionhealth.example")
                    || mWebView.getUrl().contains("m.clinicportal.example")
                    || mWebView.getUrl().contains("app.sightcare.example"))) {
                mWebView.goBack();
            }
            mWebView.reload();
        }

        // Rebinds the static badge to this instance's view before asking HomeNewActivity to
        // recount unread messages, so the count is shown on the badge of this screen.
        if ("眼科商城".equals(title.getText().toString()) || isHomeMallPage) {
            redPoint = (TextView) findViewById(R.id.tv_message_new);
            HomeNewActivity.getTotalUnreadCountAndUpdateViews();
        }

    }

    /**
     * Asks for one entry of the doctor's own lives with status 0 and state 0. If the server
     * reports success (error -1) and returns an entry, the stored livingId is cleared and the
     * continue or end dialog is shown for that entry. Network errors are ignored.
     */
    private void checkIfHadAShowLiving(String liveId) {
        HttpParams params = new HttpParams();
        params.put("status", "0");//0 准备中 1直播中 2已完成
        params.put("state", "0");//0未推流  1正在直播
        params.put("pageSize", "1");
        params.put("pageNum", "1");
        GetRequest request = HttpManager.get(AppNetConfig.getDocLiveListByPage)
                .params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {

                TCVideoInfoNew tcvin = new Gson().fromJson(response, TCVideoInfoNew.class);
                if (tcvin.getError() == -1) {
                    List<TCVideoInfoNew.DataBean.PageDataBean> pageData = tcvin.getData().getPageData();
                    if (pageData != null && pageData.size() > 0) {
                        TCVideoInfoNew.DataBean.PageDataBean dataBean = pageData.get(0);
                        SharedPreferenceUtil.putString(WebPageShellLoginWeb.this, "livingId", "");
                        showLivingDialog(dataBean);
                    }
                }
            }
        });
    }

    private Dialog livingDialog;

    /**
     * okClick reopens the camera live screen with the entry's data. The nickname falls back to the
     * user id and the version falls back to 1 when null, and the head image is also used as the
     * cover. noClick ends the stream on the server through stopLivingPublish.
     */
    private void showLivingDialog(TCVideoInfoNew.DataBean.PageDataBean dataBean) {
        if (!isFinishing()) {
            livingDialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSide(
                    WebPageShellLoginWeb.this, new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            Intent intent = new Intent(WebPageShellLoginWeb.this, LiveShowCameraingActivity.class);
                            intent.putExtra("room_title", dataBean.getTitle());
                            intent.putExtra("summary", dataBean.getResume());
                            intent.putExtra("user_id", dataBean.getUserid());
                            intent.putExtra("user_nick", dataBean.getName() != null ? dataBean.getName() : dataBean.getUserid());
                            intent.putExtra("user_headpic", dataBean.getHeadImg());
                            intent.putExtra("cover_pic", dataBean.getHeadImg());//封面用头像
                            intent.putExtra("user_location", "不显示地理位置");
                            //直播版信息
                            intent.putExtra("id", dataBean.getNoticeId());
                            //额外直播信息
                            intent.putExtra("viewercount", dataBean.getViewerCount());
                            intent.putExtra("version", dataBean.getVersion() != null ? dataBean.getVersion() : 1);
                            intent.putExtra("doctorTitle", dataBean.getDoctorTitle());
                            intent.putExtra("hospital", dataBean.getHospital());

                            startActivity(intent);
                        }

                        @Override
                        public void noClick() {
                            stopLivingPublish(dataBean);
                        }
                    }, "温馨提示", "直播意外中断了", "继续直播", "结束直播");
            if (!livingDialog.isShowing()) {
                livingDialog.show();
            }
        }
    }

    /**
     * Posts the notice id and the like count as JSON to the close endpoint. Only success is
     * reported to the user, with a toast.
     */
    protected void stopLivingPublish(TCVideoInfoNew.DataBean.PageDataBean datab) {
        CloseLiveParams params = new CloseLiveParams();
        params.setId(datab.getNoticeId());
        params.setLikeCount(datab.getLikeCount());
        PostRequest postRequest = HttpManager.post(AppNetConfig.closeLive)
                .upJson(new Gson().toJson(params));
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                ToastUtil.show("直播已关闭");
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

    /**
     * The annotation sets no threadMode, so EventBus calls this on the posting thread. On
     * CONNECTED the page is reloaded only if the last load finished offline. DISCONNECTED does
     * nothing.
     */
    @Subscribe
    public void onEventMainThread(NetStateEvent event) {
        switch (event) {
            case CONNECTED:
                if (isNeedReload) {
                    mWebView.reload();
                    isNeedReload = false;
                }
                break;
            case DISCONNECTED:
                break;
        }
    }

    //	跳转到积分比赛排行榜
    @JavascriptInterface
    public void openIntegarlRanking() {
        Intent intent = new Intent(this, RankActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void hideAppShareBtn() {
        //隐藏掉原生的分享按钮
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                share.setVisibility(View.INVISIBLE);
            }
        });
    }

    @JavascriptInterface
    public void audioPlay(final String url) {
        //K码语音播放
        LogUtil.e(TAG, url);
        try {
            JSONObject object = new JSONObject(url);
            int status = object.optInt("status");
            switch (status) {
                case 0: //暂停
                    mp.pause();
                    break;
                case 1://开始
                    mp.start();
                    break;
                case 2://重播
                    mp.seekTo(0);
                    mp.start();
                    break;
                case 3://终止
                    if (mp.isPlaying()) {
                        mp.pause();
                    }
                    mp.seekTo(0);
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
     * Builds a long image of the page. The WebView is drawn at content height times scale, for
     * example 1000 × 2.0 = 2000 px. The top 70 dp is cut off, which is 210 px on a density 3
     * screen, leaving 1790 px. The result stacks the top share view, the cut page and the bottom
     * share view. With a 200 px top and a 150 px bottom that gives 2140 px, with the bottom view
     * drawn at 1990. Any failure while cropping returns null.
     */
    public Bitmap getBitmapFromView() {
        double scale = mWebView.getScale();
        int w = mWebView.getWidth();
        int h = (int) (mWebView.getContentHeight() * scale);
        LogUtil.e("当前webView内容高度" + mWebView.getContentHeight(), "缩放比例" + scale);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        View topView = llShareTop;
        View bottomView = llShareBottom;
        int topWidth = topView.getWidth();
        int topHeight = topView.getHeight();
        int bottomWidth = bottomView.getWidth();
        int bottomHeight = bottomView.getHeight();
        Bitmap topBmp = Bitmap.createBitmap(topWidth, topHeight, Bitmap.Config.RGB_565);
        Bitmap bottomBmp = Bitmap.createBitmap(bottomWidth, bottomHeight, Bitmap.Config.RGB_565);
        Canvas topCanvas = new Canvas(topBmp);
        topView.draw(topCanvas);
        Canvas bottomCanvas = new Canvas(bottomBmp);
        bottomView.draw(bottomCanvas);
        Canvas canvas = new Canvas(bitmap);
        mWebView.draw(canvas);
        try {
            int headH = DensityUtils.dp2px(EApplication.getContext(), 70);
            Bitmap cutBmp = Bitmap.createBitmap(bitmap, 0, headH, bitmap.getWidth(), bitmap.getHeight() - headH);

            h = topHeight + bottomHeight + cutBmp.getHeight();
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvasResult = new Canvas(result);
            canvasResult.drawBitmap(topBmp, 0, 0, new Paint());
            canvasResult.drawBitmap(cutBmp, 0, topHeight, new Paint());
            canvasResult.drawBitmap(bottomBmp, 0, h - bottomHeight, new Paint());
            return result;
        } catch (Exception e) {
            LogUtil.e("裁剪bitmap", e.toString());
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        //点击了返回关闭矫正图片框
        if (rl_jiaozhengviews.getVisibility() == View.VISIBLE){
            rl_jiaozhengviews.setVisibility(View.GONE);
            return;
        }
        //如果是正在显示条款就返回
        if (wv_pdfView.getVisibility() == View.VISIBLE) {
            wv_pdfView.setVisibility(View.GONE);
        } else if (mWebView.canGoBack() && (mWebView.getUrl().contains("visionhealth.example")
                || mWebView.getUrl().contains("m.clinicportal.example")
                || mWebView.getUrl().contains("app.sightcare.example"))) {
            share.setVisibility(View.INVISIBLE);
            mWebView.goBack();
        } else {
            if ("1".equals(operate) || "2".equals(operate) || "3".equals(operate)) {
                TopOperateParams operateParams = new TopOperateParams();
                operateParams.setTag(this.operate);
                String jsonParams = GsonTools.createGsonString(operateParams);
                mWebView.loadUrl("javascript:clickWebviewTopButtonLeft(" + jsonParams + ")");
            } else {
                // Reads the type query parameter of the start url inside a try block, so a url
                // that does not parse leaves type null. Whatever isvip and type hold, this branch
                // always leaves through backPress.
                String type = null;
                try {
                    Uri uri = Uri.parse(url);
                    type = uri.getQueryParameter("type");
                    uri.getQueryParameter("r");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isvip) {
                    backPress();
                } else {
                    if (type == null) {
                        backPress();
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
        }
    }

    /**
     * 如果是视力表进来的  需要和视力表协商后再退出
     */
    private void backPress() {
        // Applies only when the start url begins with the prefix returned by
        // KotlinConstantFileKt.getAiDaoZhenTai(). With no stored Bluetooth address it finishes at
        // once. When Bluetooth is on and the device reports status 2, the stored visionType with 5
        // appended is sent over BLE as hex, for example 2 becomes 25, which is sent as 3235. In
        // every case the screen then finishes.
        if (getIntent().getStringExtra("url").startsWith(KotlinConstantFileKt.getAiDaoZhenTai())) {
            String bluetoothMac = MacUtil.getBluetoothMac(this);
            if ("".equals(bluetoothMac)) {
                //蓝牙为空 直接finish
                KLog.i("visionChartBt", "视力表蓝牙地址是空");
                finish();
                return;
            }
            boolean isWorked = false;
            if (ClientManager.getClient().isBluetoothOpened()) {
                if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
                    //已连接
                    isWorked = true;
                } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) {
                    //没有连接
                } else {
                    //连接中
                    ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this));
                }
            }
            if (isWorked) {
                String visionTypeNum = SPUtil.getEnterType("visionType");
                String visionTypeWarn = visionTypeNum + "5";
                visionTypeWarn = stringToHexString(visionTypeWarn);
                EApplication.getInstance().getmBle().sendByBLE(visionTypeWarn);
            }
        }
        finish();
    }


    /**
     * Opens MainActivity when the islogin_eyenurse preferences hold login as true. Otherwise it
     * opens the phone login screen. Both branches finish this screen.
     */
    private void jumpToNext() {
        LogUtil.e("跳转下一界面", "jumpToNext");
        SharedPreferences islogin = getSharedPreferences("islogin_eyenurse", MODE_PRIVATE);
        if (islogin.getBoolean("login", false)) {
            LogUtil.e("跳转到主界面", "已经登录");
            startActivity(new Intent(WebPageShellLoginWeb.this, MainActivity.class));
            finish();
        } else {
            islogin.edit().putBoolean("islogin_eyenurse", false).commit();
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
    public void callNativeDismiss() {
        finish();
    }

    @JavascriptInterface
    public void callPatientData(String orderId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderId);
        GetRequest request = HttpManager.get(AppNetConfig.getOrderInformation)
                .params(httpParams);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                ChatAskStatusBean chatAskStatusBean = new Gson().fromJson(response, ChatAskStatusBean.class);
                if (chatAskStatusBean.getError() == -1) {
                    //设置数据
                    chatAskStatusBean.getData().setName(chatAskStatusBean.getData().getPatient_name());
                    EventBus.getDefault().postSticky(chatAskStatusBean.getData());
                    startActivity(new Intent(WebPageShellLoginWeb.this, ChatCheckPatientInfoActivity.class));
                } else {
                    ToastUtil.show(chatAskStatusBean.getMsg());
                }
            }
        });
    }

    @JavascriptInterface
    public void openAskList() {
        startActivity(new Intent(this, WenZhenActivity.class));
    }

    @JavascriptInterface
    public void openAskPage() {
        startActivity(new Intent(this, WenZhenRequestActivity.class));
    }

    @JavascriptInterface
    public void setWebPageTitle(final String title) {
        //设置界面标题
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebPageShellLoginWeb.this.title.setText(title);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), mImagePath, RESULT_REQUEST_CODE);
                    break;
                case CAMERA_REQUEST_CODE:
                    mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                    mLocalLoadingDialog.show();
                    // The photo is read from the same external-storage file name that takePhoto
                    // was given. From API 24 a content uri from the FileProvider authority is
                    // used, and the authority must match the provider declared in the manifest.
                    // Older versions use a plain file uri.
                    File file = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);

                    Uri fileUri;
                    //第二个参数是在manifest.xml定义 provider的 authorities属性
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fileUri = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", file);
                    } else {
                        fileUri = Uri.fromFile(file);
                    }
                    try {
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(fileUri));
                        if (needRegular) {
                            getRegularBitmapAndUpload(bitmap);
                        } else {
                            uploadPic(bitmap);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    String userId = WebPageShellLoginWeb.this.data;
                    if (mUritempFile != null) {
                        try {
                            Bitmap bit = BitmapFactory.decodeStream(getContentResolver().openInputStream(mUritempFile));
                            uploadPic(bit);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case SELECT_PIC_KITKAT:
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), mImagePath, RESULT_REQUEST_CODE);
                    break;
                case IntentIntegrator.REQUEST_CODE:
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null && result.getContents() != null) {
                        String contents = result.getContents();
                        // Uri.parse returns a null host for text that is not a URL, and that null
                        // matches neither host, so any such code ends in the toast. A matching
                        // code opens a new instance of this screen with the scanned url.
                        String host = Uri.parse(contents).getHost();
                        if (!TextUtils.isEmpty(contents) && ("m.visionhealth.example".equalsIgnoreCase(host) || "m.clinicportal.example".equalsIgnoreCase(host))) {
                            Intent intent = new Intent();
                            intent.setClass(this, WebPageShellLoginWeb.class);
                            intent.putExtra("url", contents);
                            startActivity(intent);
                        } else {
                            ToastUtil.show("请扫描视力健康档案二维码");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * analyzer and frame are created in getRegularBitmapAndUpload and used again by
     * startJiaoZheng, so the correction has to follow a successful detection on the same frame.
     * bitmap holds the last decoded camera photo.
     */
    private MLDocumentSkewCorrectionAnalyzer analyzer;
    private MLFrame frame;
    private Bitmap bitmap;

    /**
     * Builds the analyzer and a frame from the stored photo, then detects the document corners
     * asynchronously. Result code 0 means corners were found: the overlay is shown with the photo
     * and the four corners in clockwise order starting at top left, and the user confirms them
     * before correction. Any other code or a failure shows a toast. The loading dialog is
     * dismissed in every case.
     */
    private void getRegularBitmapAndUpload(Bitmap bitmap) {
        MLDocumentSkewCorrectionAnalyzerSetting setting = new MLDocumentSkewCorrectionAnalyzerSetting.Factory().create();
        analyzer = MLDocumentSkewCorrectionAnalyzerFactory.getInstance().getDocumentSkewCorrectionAnalyzer(setting);
        frame = MLFrame.fromBitmap(this.bitmap);

        Task<MLDocumentSkewDetectResult> detectTask = analyzer.asyncDocumentSkewDetect(frame);
        detectTask.addOnSuccessListener(new OnSuccessListener<MLDocumentSkewDetectResult>() {
            @Override
            public void onSuccess(MLDocumentSkewDetectResult documentSkewDetectResult) {
                Log.e("testaaa", "检测成功");
                if (documentSkewDetectResult.getResultCode() != 0) {
                    ToastUtil.show("未识别到可用于矫正的图片");
                } else {
                    Point leftTop = documentSkewDetectResult.getLeftTopPosition();
                    Point rightTop = documentSkewDetectResult.getRightTopPosition();
                    Point leftBottom = documentSkewDetectResult.getLeftBottomPosition();
                    Point rightBottom = documentSkewDetectResult.getRightBottomPosition();
                    Point[] points = new Point[]{leftTop, rightTop, rightBottom, leftBottom};
                    rl_jiaozhengviews.setVisibility(View.VISIBLE);
                    iv_documetscan.setImageBitmap(WebPageShellLoginWeb.this.bitmap);
                    iv_documetscan.setPoints(points);
                }
                mLocalLoadingDialog.dismiss();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("testaaa", "检测失败");
                mLocalLoadingDialog.dismiss();
                ToastUtil.show("未识别到可用于矫正的图片");
            }
        });
    }

    /**
     * Saves the corrected image as a JPEG at quality 95 under a timestamped name in external
     * storage, then uploads it through uploadImageNet. The upload callbacks hide the overlay and
     * dismiss the loading dialog. The higher quality than uploadPic keeps the corrected document
     * easier to read.
     */
    private void uploadPicRegular(Bitmap bitmap) {
        File imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);

            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile.exists()) {
            //图片上传到服务器
            uploadImageNet(imageFile);
        }
    }

    /**
     * Chosen by the bridge method that starts the camera: true for callNativeCameraRegular, false
     * otherwise. onActivityResult reads it when the photo returns, so the photo goes either to
     * skew detection or straight to uploadPic.
     */
    private boolean needRegular = false;

    /**
     * Writes the bitmap as a JPEG at quality 50 under a timestamped name in external storage. In
     * base64 mode the file bytes are base64-encoded and sent to listenNativeMessage with type
     * camera, with no network call. Otherwise the file is uploaded and the page gets the URL
     * instead.
     */
    private void uploadPic(Bitmap bitmap) {

        File imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            Bitmap.createScaledBitmap(bitmap, 800, 800, true);

            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile.exists()) {
            //图片上传到服务器
            if (base64mode) {
                byte[] fileBytes = FileUtil.reaFileFromSDcard(imageFile.getAbsolutePath());
                String base64String = Base64Util.byte2String(fileBytes);
                JsMethodPicUrlParams paramsSent = new JsMethodPicUrlParams();
                paramsSent.setType("camera");
                paramsSent.setBase64(base64String);
                String sentString = new Gson().toJson(paramsSent);
                mWebView.loadUrl("javascript:listenNativeMessage(" + sentString + ")");
                mLocalLoadingDialog.dismiss();
            } else {
                uploadImageNet(imageFile);
            }
        }
    }

    /**
     * Uploads the file as a multipart field named file. On success (error -1) with a data value
     * starting with http, the page gets that URL through listenNativeMessage with type camera.
     * Other data shows a toast. The correction overlay is hidden and the loading dialog dismissed
     * on every response, and an error shows the upload-failed toast.
     */
    private void uploadImageNet(File imageFile) {
        PostRequest request = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", imageFile, imageFile.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    }
                });
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("upload", e.toString());
                mLocalLoadingDialog.dismiss();
                Toast.makeText(WebPageShellLoginWeb.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.e("testaaa", response);
                rl_jiaozhengviews.setVisibility(View.GONE);
                try {
                    JSONObject json = new JSONObject(response);
                    int error = json.optInt("error");
                    if (error == -1) {
                        //上传成功
                        String imageUrl = json.optString("data");
                        if (imageUrl.startsWith("http")) {
                            JsMethodPicUrlParams paramsSent = new JsMethodPicUrlParams();
                            paramsSent.setType("camera");
                            paramsSent.setUrl(imageUrl);
                            String sentString = new Gson().toJson(paramsSent);
                            mWebView.loadUrl("javascript:listenNativeMessage(" + sentString + ")");
                        } else {
                            ToastUtil.show("未能获取到上传成功链接");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mLocalLoadingDialog.dismiss();
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                mPosX = ev.getRawX();
                mPosY = ev.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                //此处用于滑动事件的处理
                if ((mPosY - mCurPosY) > 0 && (Math.abs(mPosY - mCurPosY) > 105)) {
                    Log.e("TAG", "看看向下滑動" + EApplication.isheader + "");
                    if (EApplication.isheader) {
                        // The handler allows a refresh only when the WebView cannot scroll up any
                        // further. onRefreshBegin ends the refresh at once. The frame can also be
                        // closed by an EventBusAction with action 4.
                        mPtrFrame.setPtrHandler(new PtrHandler() {

                            @Override
                            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWebView, header);
                            }

                            @Override
                            public void onRefreshBegin(PtrFrameLayout frame) {
                                String nowUrl = mWebView.getUrl();
                                if (WebPageShellLoginWeb.this.url != null && nowUrl != null && nowUrl.contains(WebPageShellLoginWeb.this.url)) {
                                    mPtrFrame.refreshComplete();
                                } else {
                                    mPtrFrame.refreshComplete();
                                }
                            }
                        });
                        // A resistance of 1.9 makes the header move at roughly half the finger's
                        // distance. A refresh fires at 70 percent of the header height, and only
                        // on release because setPullToRefresh is false. The header stays visible
                        // while refreshing and closes in 100 ms.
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

    //用于结束下拉刷新的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction eventBusAction) {
        if (eventBusAction != null && eventBusAction.action == 4) {
            mPtrFrame.refreshComplete();
        }
    }

    @JavascriptInterface
    public void setTitleBackground(String uidJson) {
        String uid = null;
        try {
            JSONObject jsonObject = new JSONObject(uidJson);
            uid = jsonObject.optString("doctor_uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * type is read with optInt, so a missing value is 0, and uid is read with optString, so a
     * missing value is an empty string. Types above 3 are quick consultations. With no uid the
     * doctor is fetched for that type, and otherwise the choose-patient screen opens with the
     * price, or 0 when the price is blank. Type 1 opens the choose-patient screen, and types 2 and
     * 3 open the time picker.
     */
    @JavascriptInterface
    public void startInquiry(String doctorUid) {
        //开始问诊

        try {
            JSONObject jsonObject = new JSONObject(doctorUid);
            String uid = jsonObject.optString("doctor_uid");
            String price = jsonObject.optString("price");
            int type = jsonObject.optInt("type");
            if (type > 3) {
                //快速问诊
                if (uid == null || "".equals(uid)) {
                    findFastInquiryDoctorUid(type, price);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("docuid", uid);
                    if (price != null && !"".equals(price)) {
                        intent.putExtra("price", price);
                    } else {
                        intent.putExtra("price", "0");
                    }
                    intent.putExtra("type", type);
                    intent.putExtra("isFastAsk", true);
                    intent.setClass(WebPageShellLoginWeb.this, PatientAskChoosePatientActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("docuid", uid);
                intent.putExtra("type", type);
                intent.putExtra("price", price);
                switch (type) {
                    case 1:
                        intent.setClass(WebPageShellLoginWeb.this, PatientAskChoosePatientActivity.class);
                        break;
                    case 2:
                        intent.setClass(WebPageShellLoginWeb.this, PatientAskChooseTimeActivity.class);
                        break;
                    case 3:
                        intent.setClass(WebPageShellLoginWeb.this, PatientAskChooseTimeActivity.class);
                        break;
                }
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void openInquiryOrderList(String data) {
        startActivity(new Intent(this, PatientAskOrderActivity.class));
    }

    /**
     * Asks the server for the doctor assigned to this quick-consultation type. On success with a
     * non-empty uid it opens the same choose-patient screen as startInquiry's direct branch, with
     * a blank price sent as 0. An empty uid stops quietly. A server failure shows the message and
     * network errors are ignored.
     */
    private void findFastInquiryDoctorUid(final int type, final String price) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type + "");
        GetRequest request = HttpManager.get(AppNetConfig.GETDOCTORFASTINQUIRYUID)
                .params(httpParams);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                //string转换为bean
                GetConfigUidBean configUidBean = new Gson().fromJson(response, GetConfigUidBean.class);
                if (configUidBean.getError() == -1) {
                    //拿到id
                    String uid = configUidBean.getData().getUid();
                    if (uid == null || "".equals(uid)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("docuid", uid);
                    if (price != null && !"".equals(price)) {
                        intent.putExtra("price", price);
                    } else {
                        intent.putExtra("price", "0");
                    }
                    intent.putExtra("type", type);
                    intent.putExtra("isFastAsk", true);
                    intent.setClass(WebPageShellLoginWeb.this, PatientAskChoosePatientActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show(configUidBean.getMsg());
                }

            }
        });
    }


    @JavascriptInterface
    public void startFreeVideoInquiry(String type) {
        findFreeVideoInquiryDoctorUid();
    }

    /**
     * Takes type, userId, the avartar key and userName from the page's JSON. optString turns any
     * missing field into an empty string. The call itself is placed only after the permission
     * checks in checkCallingPermissions.
     */
    @JavascriptInterface
    public void startTRTCCall(String paramsJson) {

        try {
            JSONObject jsonObject = new JSONObject(paramsJson);
            String typeCalling = jsonObject.optString("type");
            String userId = jsonObject.optString("userId");
            String avatarPath = jsonObject.optString("avartar");
            String userName = jsonObject.optString("userName");

            startAudioVideoFreeInquiry(typeCalling, userId, avatarPath, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查看是否拥有录音视频权限
     *
     * @param paramsJson
     */
    @JavascriptInterface
    public void checkTRTCCallPermission(String paramsJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramsJson);
            String callbackName = jsonObject.optString("callbackName");
            String alertText = getResources().getString(R.string.str_no_calling_permisions);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkCallingPermissions(callbackName, alertText);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without camera and microphone permission, an explanation dialog is shown first, and
     * confirming it leads to the runtime request. With both permissions granted, the flow goes
     * straight to the overlay check. Every path finally reports to the page through
     * callWebJsWithParams.
     */
    private void checkCallingPermissions(String methodName, String alertTxt) {
        if (!AndPermission.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            if (!isFinishing()) {
                //权限对话框
                Dialog createDoctorDialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkPermissionAndAudioVideoCall(methodName);
                    }


                }, "温馨提示", alertTxt, "马上开启", "暂不开启"
                );
                if (!createDoctorDialog.isShowing()) {
                    createDoctorDialog.show();
                }
            }
        } else {
            showOpenDrawOverlayPermissionDialog(methodName);
        }
    }

    /**
     * Below API 23 the permissions are granted at install, so the flow goes straight to the
     * overlay check. A permanent denial opens the settings dialog and sends nothing to the page.
     * Any other denial reports no and shows a toast.
     */
    private void checkPermissionAndAudioVideoCall(String methodName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请相机和录音权限
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if (AndPermission.hasAlwaysDeniedPermission(WebPageShellLoginWeb.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(WebPageShellLoginWeb.this, data);
                            } else {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("available", "no");
                                    callWebJsWithParams(methodName, object.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                ToastUtil.show("不开启权限无法开始咨询");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            showOpenDrawOverlayPermissionDialog(methodName);
                        }
                    })
                    .start();
        } else {
            showOpenDrawOverlayPermissionDialog(methodName);
        }
    }

    /**
     * From API 23 the draw-over-apps setting is checked. When it is missing, okClick reports no
     * and opens the setting, while noClick reports yes so the page can go on without the overlay.
     * When it is granted, or on older versions, the method reports yes at once.
     */
    private void showOpenDrawOverlayPermissionDialog(String methodName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (!isFinishing()) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this, new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("available", "no");
                                callWebJsWithParams(methodName, object.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PermissionUtils.toOpenFloatViewPermission(WebPageShellLoginWeb.this);
                        }

                        @Override
                        public void noClick() {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("available", "yes");
                                callWebJsWithParams(methodName, object.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "温馨提示", getResources().getString(R.string.floatWindowAlert), "去打开", "暂不开启");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                try {
                    JSONObject object = new JSONObject();
                    object.put("available", "yes");
                    callWebJsWithParams(methodName, object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put("available", "yes");
                callWebJsWithParams(methodName, object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    private void startAudioVideoFreeInquiry(String type, String userId, String avatarPath, String userName) {
        checkCallingPermissions(type, userId, avatarPath, userName, getResources().getString(R.string.str_no_calling_permisions));
    }

    /**
     * With camera and microphone granted, a single callee is built: phone is fixed at 123, and a
     * relative avatar path gets the site's base address in front. audio starts a voice call and
     * video starts a video call, each tagged with the current profile user id. Any other type
     * starts nothing. Without permissions, an explanation dialog leads to the runtime request.
     */
    private void checkCallingPermissions(String type, String userId, String avatarPath, String userName, String alertTxt) {
        if (!AndPermission.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            if (!isFinishing()) {
                //权限对话框
                Dialog createDoctorDialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkPermissionAndAudioVideoCall(type, userId, avatarPath, userName);
                    }


                }, "温馨提示", alertTxt, "马上开启", "暂不开启"
                );
                if (!createDoctorDialog.isShowing()) {
                    createDoctorDialog.show();
                }
            }
        } else {
            List<UserModel> mSelectedUsers = new ArrayList<>();
            UserModel userModle = new UserModel();
            userModle.userId = userId;
            userModle.phone = "123";
            String avatarUrl = avatarPath;
            if (avatarPath != null && !avatarPath.startsWith("http")) {
                avatarUrl = "https://m.visionhealth.example" + avatarPath;
            }
            userModle.userAvatar = avatarUrl;
            userModle.userName = userName;
            mSelectedUsers.add(userModle);
            if (type.equals("audio")) {
                //语音通话
                TRTCAudioCallForWebActivity.startCallSomeone(this, mSelectedUsers, null, ProfileManager.getInstance().getUserId());
            } else if (type.equals("video")) {
                //视频通话
                TRTCVideoCallForWebActivity.startCallSomeone(this, mSelectedUsers, null, ProfileManager.getInstance().getUserId());
            }
        }
    }

    /**
     * Runs the runtime request for camera and microphone. The granted branch builds the callee
     * exactly as checkCallingPermissions does. Below API 23 the call is placed directly. A
     * permanent denial opens the settings dialog and any other denial shows a toast.
     */
    private void checkPermissionAndAudioVideoCall(String type, String userId, String avatarPath, String userName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请相机和录音权限
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if (AndPermission.hasAlwaysDeniedPermission(WebPageShellLoginWeb.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(WebPageShellLoginWeb.this, data);
                            } else {
                                ToastUtil.show("不开启权限无法开始咨询");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            List<UserModel> mSelectedUsers = new ArrayList<>();
                            UserModel userModle = new UserModel();
                            userModle.userId = userId;
                            userModle.phone = "123";
                            String avatarUrl = avatarPath;
                            if (avatarPath != null && !avatarPath.startsWith("http")) {
                                avatarUrl = "https://m.visionhealth.example" + avatarPath;
                            }
                            userModle.userAvatar = avatarUrl;
                            userModle.userName = userName;
                            mSelectedUsers.add(userModle);
                            if (type.equals("audio")) {
                                //语音通话
                                TRTCAudioCallForWebActivity.startCallSomeone(WebPageShellLoginWeb.this, mSelectedUsers, null, ProfileManager.getInstance().getUserId());
                            } else if (type.equals("video")) {
                                //视频通话
                                TRTCVideoCallForWebActivity.startCallSomeone(WebPageShellLoginWeb.this, mSelectedUsers, null, ProfileManager.getInstance().getUserId());
                            }
                        }
                    })
                    .start();
        } else {
            List<UserModel> mSelectedUsers = new ArrayList<>();
            UserModel userModle = new UserModel();
            userModle.userId = userId;
            userModle.phone = "123";
            String avatarUrl = avatarPath;
            if (avatarPath != null && !avatarPath.startsWith("http")) {
                avatarUrl = "https://m.visionhealth.example" + avatarPath;
            }
            userModle.userAvatar = avatarUrl;
            userModle.userName = userName;
            mSelectedUsers.add(userModle);
            if (type.equals("audio")) {
                //语音通话
                TRTCAudioCallForWebActivity.startCallSomeone(this, mSelectedUsers, null, ProfileManager.getInstance().getUserId());
            } else if (type.equals("video")) {
                //视频通话
                TRTCVideoCallForWebActivity.startCallSomeone(this, mSelectedUsers, null, ProfileManager.getInstance().getUserId());
            }
        }
    }


    /**
     * Starts the free video flow by asking for the type 9 assignee. The returned uid is used as
     * the hospital id for the order count, then checkAskStatus decides between joining an open
     * consultation and starting a new one. Network errors are ignored.
     */
    private void findFreeVideoInquiryDoctorUid() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "9");
        GetRequest request = HttpManager.get(AppNetConfig.GETDOCTORFASTINQUIRYUID)
                .params(httpParams);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                //string转换为bean
                GetConfigUidBean configUidBean = new Gson().fromJson(response, GetConfigUidBean.class);
                if (configUidBean.getError() == -1) {
                    //拿到id
                    String uid = configUidBean.getData().getUid();
                    checkAskStatus(uid);
                } else {
                    ToastUtil.show(configUidBean.getMsg());
                }

            }
        });
    }

    /**
     * Counts the hospital's video orders. A non-empty list marks an earlier video consultation and
     * passes the first order number on. An empty list sends the user to the patient picker through
     * startVideoFreeInquiry.
     */
    private void checkAskStatus(String hospitalId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("hospitalId", hospitalId);
        GetRequest request = HttpManager.get(AppNetConfig.countHospitalVideoOrders)
                .params(httpParams);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                CountOrdersBean countOrdersBean = new Gson().fromJson(response, CountOrdersBean.class);
                if (countOrdersBean.getError() == -1) {
                    Integer countOrderNum = countOrdersBean.getData().size();
                    boolean hasVideoHistory = false;
                    String orderNum = null;
                    if (countOrderNum != null && countOrderNum > 0) {
                        hasVideoHistory = true;
                        orderNum = countOrdersBean.getData().get(0);
                    }
                    startVideoFreeInquiry(hasVideoHistory, hospitalId, orderNum);
                } else {
                    ToastUtil.show(countOrdersBean.getMsg());
                }
            }
        });
    }

    /**
     * With an earlier order, permissions are checked before the order is inspected, because that
     * order may lead straight into a video call. Without one, no call can start yet, so the user
     * goes directly to the patient picker.
     */
    private void startVideoFreeInquiry(boolean hasVideoHistory, String hospitalId, String orderNumber) {
        if (hasVideoHistory) {
            String alertTxt = getResources().getString(R.string.str_no_calling_permisions);
            checkCallingPermissions(orderNumber, hasVideoHistory, hospitalId, alertTxt);
        } else {
            //去选择就诊人
            gotoChoosePatients(hospitalId);
        }

    }

    /**
     * This overload serves the hospital video flow. With camera and microphone granted it moves on
     * to the overlay check. Otherwise confirming the explanation dialog runs the runtime request,
     * which continues to the order check when granted.
     */
    private void checkCallingPermissions(final String orderNumber, final boolean hasVideoHistory, final String hospitalId, final String alertTxt) {
        if (!AndPermission.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            if (!isFinishing()) {
                //权限对话框
                Dialog createDoctorDialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkPermissionAndVideoInquiry(orderNumber, hasVideoHistory, hospitalId, alertTxt);
                    }


                }, "温馨提示", alertTxt, "马上开启", "暂不开启"
                );
                if (!createDoctorDialog.isShowing()) {
                    createDoctorDialog.show();
                }
            }
        } else {
            checkDrawOverlayPermission(orderNumber, hasVideoHistory, hospitalId);
        }
    }

    /**
     * From API 23 a missing draw-over-apps setting first shows the overlay dialog. A granted
     * setting, or an older version, goes straight to the order check.
     */
    private void checkDrawOverlayPermission(String orderNumber, boolean hasVideoHistory, String hospitalId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                //先去请求权限
                showOpenDrawOverlayPermissionDialog(orderNumber, hasVideoHistory, hospitalId);
            } else {
                checkOrderDetailToCall(orderNumber, hasVideoHistory, hospitalId);
            }
        } else {
            checkOrderDetailToCall(orderNumber, hasVideoHistory, hospitalId);
        }
    }

    /**
     * okClick only opens the overlay setting and stops the flow there, so the user starts again
     * after granting it. noClick goes on to the order check without the overlay.
     */
    private void showOpenDrawOverlayPermissionDialog(final String orderNumber, final boolean hasVideoHistory, final String hospitalId) {
        if (!isFinishing()) {
            Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    PermissionUtils.toOpenFloatViewPermission(WebPageShellLoginWeb.this);
                }

                @Override
                public void noClick() {
                    checkOrderDetailToCall(orderNumber, hasVideoHistory, hospitalId);
                }
            }, "温馨提示", "尊敬的医生您好，为提升您使用语音、视频问诊通话功能体验，建议您手动打开明眸助手悬浮窗权限！", "去打开", "暂不开启");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Below API 23 the order check runs directly. A permanent denial opens the settings dialog and
     * any other denial shows a toast. Neither denial reports anything to the page.
     */
    private void checkPermissionAndVideoInquiry(String orderNumber, boolean hasVideoHistory, String hospitalId, String alertTxt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请相机和录音权限
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if (AndPermission.hasAlwaysDeniedPermission(WebPageShellLoginWeb.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(WebPageShellLoginWeb.this, data);
                            } else {
                                ToastUtil.show("不开启权限无法开始问诊");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            checkOrderDetailToCall(orderNumber, hasVideoHistory, hospitalId);
                        }
                    })
                    .start();
        } else {
            checkOrderDetailToCall(orderNumber, hasVideoHistory, hospitalId);
        }
    }

    /**
     * Stops with a toast when the hospital id equals the user's own IM id. Otherwise it fetches
     * the video price, turning for example 30.00 into 30 and using 0 when the price is null, and
     * opens the choose-patient screen as a hospital consultation of type 8.
     */
    private void gotoChoosePatients(String hospitalId) {
        if (hospitalId.equals(EApplication.getInstance().getImid())) {
            ToastUtil.show("不能向自己问诊哦~");
        } else {

            HttpManager.get(AppNetConfig.getVideoInquiryInfo).execute(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    VideoInquiryFreeCountBean videoInquiryFreeCountBean = new Gson().fromJson(response, VideoInquiryFreeCountBean.class);
                    if (videoInquiryFreeCountBean.getError() == -1) {
                        VideoInquiryFreeCountBean.DataBean dataBeanv = videoInquiryFreeCountBean.getData();
                        String videoPrice = "0";
                        if (dataBeanv.getPrice() != null) {
                            videoPrice = dataBeanv.getPrice().replace(".00", "");
                        }
                        Intent intent = new Intent();
                        intent.putExtra("docuid", hospitalId);
                        intent.putExtra("type", 8);
                        intent.putExtra("isFastAsk", true);
                        intent.putExtra("price", videoPrice);
                        intent.putExtra("isHospitalInquiry", true);//是医院的问诊
                        intent.setClass(WebPageShellLoginWeb.this, PatientAskChoosePatientActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(response);
                    }
                }

                @Override
                public void onError(ApiException e) {

                }
            });
        }
    }

    /**
     * Loads the order. Status 0 with type 8 or 9 means a call can start. It needs a consultation
     * id: without one a long toast is shown, and with one a video call starts with the hospital as
     * callee, passing the order number and that id. Any other state of an existing order shows the
     * pending-order dialog. No earlier order leads to the patient picker.
     */
    private void checkOrderDetailToCall(String orderNumber, final boolean hasVideoHistory, final String hospitalId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderNumber);
        GetRequest request = HttpManager.get(AppNetConfig.getOrderInformation)
                .params(httpParams);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {
                PatientOrderBean patientOrderBean = new Gson().fromJson(response, PatientOrderBean.class);
                if (patientOrderBean.getError() == -1) {

                    PatientOrderBean.DataBean datab = patientOrderBean.getData();
                    if (datab.getStatus() == 0 && hasVideoHistory
                            && (datab.getType() == 8
                            || datab.getType() == 9)) {
                        //可以视频通话
                        List<UserModel> mSelectedUsers = new ArrayList<>();
                        String sessionId = datab.getUsername_doc();
                        UserModel userModle = new UserModel();
                        userModle.userId = sessionId;
                        userModle.phone = datab.getPhone() + "";
                        String headImg = datab.getConsultationsHosHeadImg();
                        if (headImg != null && !headImg.startsWith("http")) {
                            headImg = "https://m.visionhealth.example" + headImg;
                        }
                        userModle.userAvatar = headImg;
                        userModle.userName = datab.getConsultationsHospital();
                        mSelectedUsers.add(userModle);
                        if (datab.getConsultationsId() == null || "".equals(datab.getConsultationsId())){
                            ToastUtil.showLong("您有未完成历史订单，请稍后再试，如有疑问请联系客服处理");
                            return;
                        }
                        TRTCVideoCallForWebActivity.startCallSomeone(WebPageShellLoginWeb.this, mSelectedUsers, orderNumber, datab.getConsultationsId());
                    } else if (hasVideoHistory) {
                        //订单未完成
                        showHasOrderDialog(hospitalId, orderNumber);
                    } else {
                        //没有订单，直接去选择就诊人
                        gotoChoosePatients(hospitalId);
                    }
                } else {
                    ToastUtil.show(patientOrderBean.getMsg());
                }
            }
        });
    }


    /**
     * Confirming opens the order screen for that order and doctor, flagged as unevaluated.
     * Declining only closes the dialog.
     */
    private void showHasOrderDialog(final String docUId, final String orderNum) {
        if (!isFinishing()) {

            Dialog generalYesOrNoDialogNotice = DialogManager.generalYesOrNoDialogNotice(WebPageShellLoginWeb.this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(WebPageShellLoginWeb.this, PatientOrderActivity.class);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("docuid", docUId);
                    intent.putExtra("unEvalued", true);
                    startActivity(intent);
                }


            }, "温馨提示", "您目前有待支付或问诊中的订单,请处理当前订单后再进行问诊", "查看订单", "暂不进入");
            if (!generalYesOrNoDialogNotice.isShowing()) {
                generalYesOrNoDialogNotice.show();
            }
        }
    }


    @JavascriptInterface
    public void expertAppointment() {
        Intent intent = new Intent(this, PatientDocOnlineActivity.class);
        intent.putExtra("canGoBack", true);
        startActivity(intent);

    }

    /**
     * Reads userName, path and miniprogramType from the page's JSON, where missing values become
     * an empty string or 0, and asks WeChat to open that mini program. Any failure, including JSON
     * that does not parse, is only logged.
     */
    @JavascriptInterface
    public void openWxMiniProgram(String paramsJson) {
        try {
            JSONObject obj = new JSONObject(paramsJson);
            String userName = obj.optString("userName");
            String path = obj.optString("path");
            Integer miniprogramType = obj.optInt("miniprogramType");//小程序版本：0（正式版）、1（测试版）、2（体验版）
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, AppNetConfig.WECHATSECRET);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // 填小程序原始id
            req.userName = userName;
            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.path = path;
            //拉起小程序的类型
            req.miniprogramType = miniprogramType;
            msgApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void callNativeLocation(String callbackName) {
        //经纬度回调
        String methodName = null;
        try {
            JSONObject jsonObject = new JSONObject(callbackName);
            methodName = jsonObject.optString("callbackName");
            String lon = SharedPreferenceUtil.getString(this, "askLong", "");
            String lat = SharedPreferenceUtil.getString(this, "askLati", "");
            JSONObject jb = new JSONObject();
            jb.put("lat", lat);
            jb.put("lng", lon);
            callWebJsWithParams(methodName, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openMapLocationPage(String paramsToMapLoationJson) {

    }

    @JavascriptInterface
    public void setStatusDarkText() {
    }

    /**
     * @param methodName   web 页面的回调方法名
     * @param methodParams 传给回调方法的参数
     */
    private void callWebJsWithParams(String methodName, String methodParams) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                String js = "javascript:" + methodName + "(" + methodParams + ")";
                mWebView.loadUrl(js);
            }
        });
    }

    /**
     * Hook for subclasses. -1 means use the default layout chosen in onCreate.
     */
    protected int getContentViewId() {
        return -1;
    }

    @JavascriptInterface
    public void callHosTel(final String jsonParams) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject jsonObject = new JSONObject(jsonParams);
                    String hospitalId = jsonObject.optString("id");
                    String tel = jsonObject.optString("tel");
                    appCallTel(tel);
                    uploadInfoToServer(hospitalId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a behaviour record with fixed viewType 5, source 1 and type 2 for the hospital. Both
     * the result and any error are ignored.
     */
    private void uploadInfoToServer(String hospiTalId) {
        UserBehaviorParams userBehaviorParams = new UserBehaviorParams();
        userBehaviorParams.setHospitalId(hospiTalId);
        userBehaviorParams.setViewType(5);
        userBehaviorParams.setSource(1);
        userBehaviorParams.setType(2);
        PostRequest postRequest = HttpManager.post(AppNetConfig.createUserBehavior)
                .upJson(new Gson().toJson(userBehaviorParams));
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {

            }
        });
    }


    //更改未读消息红点
    public static void setRedPoint(int totalUnreadCount) {
        if (redPoint == null) {
            return;
        }
        if (totalUnreadCount > 0) {
            if (totalUnreadCount < 100) {
                redPoint.setText(totalUnreadCount + "");
            } else {
                redPoint.setText("…");
            }
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setText("");
            redPoint.setVisibility(View.INVISIBLE);
        }
    }

    @JavascriptInterface
    public void videoCallSomeOne(String paramsJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramsJson);
            String jiPushId = jsonObject.optString("jpushUserName");
            String headImg = jsonObject.optString("headImg");
            String userName = jsonObject.optString("nickName");
            List<UserModel> mSelectedUsers = new ArrayList<>();
            UserModel userModle = new UserModel();
            userModle.userId = jiPushId;
            userModle.phone = "123";
            userModle.userAvatar = headImg;
            userModle.userName = userName;
            mSelectedUsers.add(userModle);
            TRTCVideoCallActivity.startCallSomeone(WebPageShellLoginWeb.this, mSelectedUsers, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openOrgChat(String paramsJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramsJson);
            String user_id = jsonObject.optString("userId");
            String archiveId = jsonObject.optString("archiveId");
            ChatTimActivity.launch(this, user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each camera entry sets both flags before the permission check. The flags are read when the
     * photo comes back, so the last entry called decides how its photo is handled. Here the photo
     * is uploaded without correction and the page gets a URL.
     */
    @JavascriptInterface
    public void callNativeCamera() {
        needRegular = false;
        base64mode = false;
        checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
    }


    @JavascriptInterface
    public void callNativeCameraBase64Result() {
        needRegular = false;
        base64mode = true;
        checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
    }

    @JavascriptInterface
    public void callNativeCameraRegular() {
        needRegular = true;
        base64mode = false;
        checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
    }

    /**
     * Chosen by the camera bridge methods and read in uploadPic: true sends the JPEG to the page
     * as base64, false uploads it and sends the returned URL.
     */
    private boolean base64mode = false;

    /**
     * Runs on the UI thread because it is called from bridge methods. It needs both camera and
     * storage permission, since the photo is written to external storage. When both are granted
     * the camera opens at once. Otherwise the explanation dialog leads to
     * checkPermissionAndrTakePhoto.
     */
    private void checkPermisions(String alertText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!AndPermission.hasPermissions(WebPageShellLoginWeb.this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
                    if (!isFinishing()) {
                        //权限对话框
                        Dialog createDoctorDialog = DialogManager.generalYesOrNoDialogContentLeft(WebPageShellLoginWeb.this, new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkPermissionAndrTakePhoto();
                            }


                        }, "温馨提示", alertText, "马上开启", "暂不开启"
                        );
                        if (!createDoctorDialog.isShowing()) {
                            createDoctorDialog.show();
                        }
                    }
                } else {
                    TakePhotoUtil.takePhoto(WebPageShellLoginWeb.this, CAMERA_REQUEST_CODE, IMAGE_FILE_NAME);
                }
            }
        });
    }

    /**
     * File name for the camera photo. takePhoto writes it and the CAMERA_REQUEST_CODE case in
     * onActivityResult reads it back from the external storage root, so both must use this same
     * value. mImagePath is the output file of the gallery crop.
     */
    private String IMAGE_FILE_NAME = "face.jpg";
    private String mImagePath = Environment.getExternalStorageDirectory().getPath() + "/visionhealth.jpg";

    /**
     * Below API 23 the camera opens directly. Otherwise camera and storage are requested together.
     * A permanent denial opens the settings dialog, any other denial shows a toast, and a grant
     * opens the camera with the same request code and file name.
     */
    private void checkPermissionAndrTakePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请相机和存储权限
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if (AndPermission.hasAlwaysDeniedPermission(WebPageShellLoginWeb.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(WebPageShellLoginWeb.this, data);
                            } else {
                                ToastUtil.show("不开启权限无法拍照");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            TakePhotoUtil.takePhoto(WebPageShellLoginWeb.this, CAMERA_REQUEST_CODE, IMAGE_FILE_NAME);
                        }
                    })
                    .start();
        } else {
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST_CODE, IMAGE_FILE_NAME);
        }
    }


    @JavascriptInterface
    public void openInquiryListWithPatientId(String patientParams) {
        try {
            JSONObject jb = new JSONObject(patientParams);
            String patientId = jb.optString("patientId");
            Intent intent = new Intent(this, VideoHuiZhenActivity.class);
            intent.putExtra("patientId", patientId);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openGetRefractionPage(String params) {
        //2 眼科机构同步处方
        needUploadOnResume = 2;
        try {
            JSONObject jb = new JSONObject(params);
            String s_right = jb.optString("s_right");
            String s_left = jb.optString("s_left");
            String c_right = jb.optString("c_right");
            String c_left = jb.optString("c_left");
            String a_right = jb.optString("a_right");
            String a_left = jb.optString("a_left");
            Intent intent = new Intent(this, QuGuangActivity.class);
            intent.putExtra("s_right", s_right);
            intent.putExtra("s_left", s_left);
            intent.putExtra("c_right", c_right);
            intent.putExtra("c_left", c_left);
            intent.putExtra("a_right", a_right);
            intent.putExtra("a_left", a_left);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void openGetBiometricPage(String params) {
        //3 眼科机构同步生物量测仪
        needUploadOnResume = 3;
        try {
            JSONObject jb = new JSONObject(params);
            String yzcd_right = jb.optString("yzcd_right");
            String yzcd_left = jb.optString("yzcd_left");
            String jmql_right = jb.optString("jmql_right");
            String jmql_left = jb.optString("jmql_left");
            String qfsd_right = jb.optString("qfsd_right");
            String qfsd_left = jb.optString("qfsd_left");
            String jmzj_right = jb.optString("jmzj_right");
            String jmzj_left = jb.optString("jmzj_left");
            String img_path = jb.optString("img_path");
            String patient_info = jb.optString("patient_info");
            String doctor_name = jb.optString("doctor_name");
            Intent intent = new Intent(this, ShengWuCeLiangYiMaster500And700Activity.class);
            intent.putExtra("yzcd_right", yzcd_right);
            intent.putExtra("yzcd_left", yzcd_left);
            intent.putExtra("jmql_right", jmql_right);
            intent.putExtra("jmql_left", jmql_left);
            intent.putExtra("qfsd_right", qfsd_right);
            intent.putExtra("qfsd_left", qfsd_left);
            intent.putExtra("jmzj_right", jmzj_right);
            intent.putExtra("jmzj_left", jmzj_left);
            intent.putExtra("img_path", img_path);
            intent.putExtra("patient_info", patient_info);
            intent.putExtra("doctor_name", doctor_name);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openGetYanDiXiangPage(String yanDiXiangJson) {
        needUploadOnResume = 5;
        try {
            JSONObject jsonObject = new JSONObject(yanDiXiangJson);
            String picsRight = jsonObject.optString("pics_right");
            String picsLeft = jsonObject.optString("pics_left");
            String description = jsonObject.optString("description");
            Intent intent = new Intent(this, YanDiXiangJiActivity.class);
            intent.putExtra("pics_right", picsRight);
            intent.putExtra("pics_left", picsLeft);
            intent.putExtra("description", description);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openGetLieXiDengPage(String lieXiDengJson) {
        needUploadOnResume = 6;
        try {
            JSONObject jsonObject = new JSONObject(lieXiDengJson);
            String picsRight = jsonObject.optString("pics_right");
            String picsLeft = jsonObject.optString("pics_left");
            String description = jsonObject.optString("description");
            Intent intent = new Intent(this, LieXiDengActivity.class);
            intent.putExtra("pics_right", picsRight);
            intent.putExtra("pics_left", picsLeft);
            intent.putExtra("description", description);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openGetNakedEyeDataPage(String params) {
        needUploadOnResume = 1;
        //1 眼科机构同步裸眼视力
        try {
            JSONObject jb = new JSONObject(params);
            String vision_r = jb.optString("vision_r");
            String vision_l = jb.optString("vision_l");
            String vision_rdj = jb.optString("vision_rdj");
            String vision_ldj = jb.optString("vision_ldj");
            Intent intent = new Intent(this, LuoEysActivityUsedByWeb.class);
            intent.putExtra("vision_r", vision_r);
            intent.putExtra("vision_l", vision_l);
            intent.putExtra("vision_rdj", vision_rdj);
            intent.putExtra("vision_ldj", vision_ldj);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openGetYanYaDataPage(String params) {
        //4 眼科机构同步眼压
        needUploadOnResume = 4;
        try {
            JSONObject jb = new JSONObject(params);
            String yanya_r = jb.optString("yanya_r");
            String yanya_l = jb.optString("yanya_l");
            Intent intent = new Intent(this, YanYaJiActivity.class);
            intent.putExtra("yanya_r", yanya_r);
            intent.putExtra("yanya_l", yanya_l);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void speakText(String textJson) {
        try {
            JSONObject joText = new JSONObject(textJson);
            String text = joText.optString("text");
            AudioUtils.getInstance().speakText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sendMsgContent(String needSendMsg) {
        try {
            needSendMsg = stringToHexString(needSendMsg);
            EApplication.getInstance().getmBle().sendByBLE(needSendMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each UTF-16 unit's hex value with no padding or separator, for example 15 becomes
     * 3135. Units below 0x10 add a single digit, and an empty input gives an empty string.
     */
    private String stringToHexString(String needSendMsg) {
        String hexString = "";
        for (int i = 0; i < needSendMsg.length(); i++) {
            int ch = (int) needSendMsg.charAt(i);
            String strHex = Integer.toHexString(ch);
            hexString = hexString + strHex;
        }
        return hexString;
    }

    @JavascriptInterface
    public void showOperateTopButton(String operate) {
        //打开按钮操作   1.编辑 2.提交 3.跳过随访
        try {
            JSONObject jsonObject = new JSONObject(operate);
            this.operate = jsonObject.optString("tag");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String tag = WebPageShellLoginWeb.this.operate;
                    switch (tag){
                        case "1"://编辑
                            tv_operate.setVisibility(View.VISIBLE);
                            tv_operate.setText("编辑");
                            break;
                        case "2"://提交
                            tv_operate.setVisibility(View.VISIBLE);
                            tv_operate.setText("提交");
                            break;
                        case "3"://跳过随访
                            tv_operate.setVisibility(View.VISIBLE);
                            tv_operate.setText("跳过随访");
                            break;
                        default:
                            tv_operate.setVisibility(View.GONE);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String loginInfoByWeb = "";

    //将登录信息保存到主页sp
    @JavascriptInterface
    public void saveLoginStatusToHomePage() {
        try {
            if (!TextUtils.isEmpty(loginInfoByWeb)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginReturnBean loginReturnBean = GsonTools.changeGsonToBean(loginInfoByWeb, LoginReturnBean.class);
                        if (loginReturnBean.getError().equals("-1")) {
                            //设置token
                            EApplication.getContext().getSharedPreferences("Token", Context.MODE_PRIVATE).edit().putString("token", loginReturnBean.getData().getToken()).commit();
                            HttpClientUtils.init(EApplication.getInstance());
                            getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit().putString("first", "login").commit();
                            setResult(2);
                            finish();
                            if (!SharedPreferenceUtil.getBoolean(WebPageShellLoginWeb.this, "firstSysMsg", false)) {
                                SharedPreferenceUtil.putBoolean(WebPageShellLoginWeb.this, "firstSysMsg", true);
                            }
                            saveCookieForWebView();
                        } else {
                            ToastUtil.show(loginReturnBean.getMsg());
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("登录失败，请重新尝试");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the value of the enablePullDown extra. true keeps the pull frame disabled.
     */
    private boolean pullDownDisabled;
    private PtrClassicFrameLayout mPtrFrame;
    private MyPtrHeader myPtrHeader;
    private MyPtrHeader2 myPtrHeader2;
    private DocumentCorrectImageView iv_documetscan;

    /**
     * Start view shown until the first page finishes. It is also reused as the error view after a
     * load error.
     */
    protected View welcome;
    private TextView title;
    private View top;
    private View reload;
    private ProgressBar pg;
    private ImageView ivBack;
    private RelativeLayout rl_jiaozhengviews;
    private Dialog authDialog;
    private FrameLayout fl_cancel, fl_confirm;

    /**
     * Request codes for the gallery crop flow, kept apart from CAMERA_REQUEST_CODE 1.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    private static final int IMAGE_REQUEST_CODE = 0;

    //用于滑动刷新页面
    private float mPosX, mPosY, mCurPosX, mCurPosY;
    /**
     * A non-empty value makes onReceivedWebTitle ignore page titles. setTitleText sets it, and
     * onReceivedWebTitle clears it after applying a page title.
     */
    private String mWebTitleStr;
    /**
     * Output of the gallery crop. The RESULT_REQUEST_CODE case reads it only when it is not null.
     */
    private Uri mUritempFile;
    private boolean isHomeMallPage;

    /**
     * The url extra is always set, and the back flow later reads it with startsWith, so it must
     * not be null. A null title or a null pullDownDisabled leaves out that extra, so onCreate
     * falls back to its defaults of no title and pull-down disabled.
     */
    public static void launch(Context context, String url, String title, Boolean pullDownDisabled) {
        KLog.i("printURL", url);
        final Intent intent = new Intent();
        intent.setClass(context, WebPageShellLoginWeb.class);
        intent.putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (pullDownDisabled != null) {
            intent.putExtra("enablePullDown", pullDownDisabled);
        }
        context.startActivity(intent);
    }

    /**
     * Hook for subclasses. false keeps the title share icon hidden until the page sends share
     * info.
     */
    protected boolean showShare() {
        return false;
    }

    @Override
    public void onRefresh() {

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


}
