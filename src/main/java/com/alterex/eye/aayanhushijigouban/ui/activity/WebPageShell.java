/*
 * Shows a web page in a WebView and connects it to native features. Launch extras, read in
 * onCreate, set up the title bar, pull-to-refresh, the share bar and the article bar. Callbacks
 * from the base activity drive the progress, title and error views. The @JavascriptInterface
 * methods run off the UI thread, so they post view work to it and answer the page by loading
 * javascript: URLs. Device pages opened from script leave a code in needUploadOnResume, and
 * onResume uses it to send the saved result back. Camera photos go through optional skew
 * correction, then return to the page as Base64 or are uploaded.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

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
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.PayResult;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.JiaoMoNeiPiXiBaoYiActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.QuGuangActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.ShengWuCeLiangYiMaster500And700Activity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.YanYaJiActivity;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.ZongHeYanGuangActivity;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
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
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.ui.sc.PdfGetUploadActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.PicAndVideoLeftRightGetUploadActivity;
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
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the click, refresh, animation and dialog listener. Several of
 * those callbacks are left empty, so only onClick, onAnimation-free code paths and the bridge
 * methods carry behaviour.
 */
public class WebPageShell extends BaseWebViewActivity implements View.OnClickListener, OnRefreshListener, Animation.AnimationListener,DialogManager.DialogListener {
    // 混合URL活动页面壳子

    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * These request codes are routed in onActivityResult. IMAGE_REQUEST_CODE and SELECT_PIC_KITKAT
     * both start a 350x350 crop whose result comes back under RESULT_REQUEST_CODE.
     * CAMERA_REQUEST_CODE is the code checkPermisions passes to TakePhotoUtil.takePhoto.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;

    /**
     * onWebPageFinished sets this when the page finished without a network connection. The
     * NetStateEvent.CONNECTED handler then reloads once and clears it, and a later finish with
     * network also clears it.
     */
    private boolean isNeedReload = false;
    private TextView goBack;
    private ImageView ivBack;
    private View top;
    protected View welcome;
    private String data = "";
    private boolean isvip = false;
    private String idWenzhang = "";
    /**
     * This is true only when the doctor_live extra equals the live-list title. onResume then looks
     * for an interrupted live broadcast and reloads or steps back in the web history, depending on
     * the current title text.
     */
    private boolean needToCheckWithTag = false;
    private View reload;
    /**
     * Holds the resume code of the device page last opened from script, or 0 for none. onResume
     * maps codes 1 to 11 to a page callback, clears the saved result and resets this field to 0.
     * Example: openGetYanYaDataPage sets 4, so on return the stored refractionData string goes to
     * listenNativeMessageForIOP.
     */
    private int needUploadOnResume = 0;
    private TextView title;
    private ImageView shareIv;
    private View share;
    private View titleLayout;
    private View v_title_line;
    /**
     * The badge is static so that setRedPoint can be called without an instance. It points at the
     * badge of whichever WebPageShell last ran onCreate or the mall branch of onResume.
     * setRedPoint returns early while it is null.
     */
    private static TextView redPoint;
    private View scan;
    private boolean webisVip;
    /**
     * This refresh frame wraps the WebView. Its header view and PtrHandler are chosen in onCreate
     * and dispatchTouchEvent, and it is finished by refreshComplete from the handler or from an
     * EventBusAction.
     */
    private PtrClassicFrameLayout mPtrFrame;
    private ProgressBar pg;

    private MyPtrHeader myPtrHeader;
    private MyPtrHeader2 myPtrHeader2;
    /**
     * Read from the enablePullDown extra, which defaults to true. When true, the refresh frame is
     * disabled outright. When false, a touch listener enables the frame only while the page is
     * scrolled to the top.
     */
    private boolean pullDownDisabled;
    private LinearLayout ll_bottom;
    private TextView tv_cancel;
    private LinearLayout ll_edit;
    private TextView tv_continue;
    private TextView tv_operate;
    /**
     * Holds the tag last sent by showOperateTopButton. The values "1", "2" and "3" show the
     * right-hand top button with a label. They also make the back key call the page's
     * clickWebviewTopButtonLeft instead of leaving.
     */
    private String operate = "";
    private boolean isHomeMallPage;
    private DialogUtil dialogUtil;
    private View llShareTop;
    private View llShareBottom;
    private ImageView ivAvatarBottom;
    private TextView tvConnectFail;
    private FrameLayout bottom_share;
    private TextView tvShareBottom;
    private Dialog authDialog;
    private String mWebTitleStr;
    /**
     * Output URI of the crop started for IMAGE_REQUEST_CODE or SELECT_PIC_KITKAT. The
     * RESULT_REQUEST_CODE branch decodes and uploads it only when it is non-null.
     */
    private Uri mUritempFile;
    /**
     * The three callNativeCamera variants set these two flags together before the camera opens.
     * They are read when CAMERA_REQUEST_CODE returns: needRegular sends the photo to skew
     * detection first, otherwise base64mode chooses between returning Base64 to the page and
     * uploading the file.
     */
    private boolean base64mode = false;
    private boolean needRegular = false;
    /**
     * This name is passed to takePhoto, and the camera branch of onActivityResult reads the same
     * name back from getFilesDir(). Both sides must agree on it.
     */
    private String IMAGE_FILE_NAME = "face.jpg";
    /**
     * Receives an empty message 10 seconds after each loadUrl or reload button press.
     * handleMessage only defers to the superclass.
     */
    private Handler loadWebViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Holds the page name last given to StatService.onPageStart by setWebPageTitle. The previous
     * name is ended before a new one starts, and again in onDestroy, so each start is paired with
     * an end.
     */
    private String titleStr = "";

    /**
     * Builds an explicit intent for this activity. A null title leaves out the title extra, and a
     * null Boolean leaves out enablePullDown. In that case onCreate reads enablePullDown as true,
     * which disables pull-down.
     */
    public static void launch(Context activity, String url, String title, Boolean pullDownDisabled) {
// 跳转WEB活动时，通过网页URL完成显示web
        KLog.i("printURL", url);
        Intent intent = new Intent();
        intent.setClass(activity, WebPageShell.class);
        intent.putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        // The Boolean is unboxed only when present, so a null argument cannot throw while it is
        // being stored.
        if (pullDownDisabled != null) {
            intent.putExtra("enablePullDown", pullDownDisabled.booleanValue());
        }
        activity.startActivity(intent);
    }

    private FrameLayout fl_cancel;
    private FrameLayout fl_confirm;
    private RelativeLayout rl_jiaozhengviews;
    private DocumentCorrectImageView iv_documetscan;
    /**
     * The layout is set first, then every view is found before it is used. This matters because
     * hideTop and setTitleText touch top, titleLayout, title, ivBack and shareIv, which must
     * already be assigned when they run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.zxing_transparent).statusBarDarkFont(true).init();
        int layoutId = getContentViewId();
        // Subclasses may return their own layout from getContentViewId. The default of -1 selects
        // activity_webpage.
        layoutId = layoutId == -1 ? R.layout.activity_webpage : layoutId;
        setContentView(layoutId);
        // Stored on the application-wide EApplication.isheader, which dispatchTouchEvent also
        // reads. The default true uses MyPtrHeader and keeps the progress bar. false uses
        // MyPtrHeader2 and hides the progress bar.
        EApplication.isheader = getIntent().getBooleanExtra("needRefresh", true);
        pullDownDisabled = getIntent().getBooleanExtra("enablePullDown", true);
        // 我的直播页面需要检查是否有意外中断的直播
        if ("我的直播".equals(getIntent().getStringExtra("doctor_live"))) {
            needToCheckWithTag = true;
        }

        RelativeLayout rl_msglist = findViewById(R.id.rl_msglist);
        // On the mall home page, the message-list entry is shown and opens MessageListTimActivity
        // through onClick. On other pages it is removed from the layout.
        isHomeMallPage = getIntent().getBooleanExtra("isHomeMallPage", false);
        if (isHomeMallPage) {
            rl_msglist.setOnClickListener(this);
            rl_msglist.setVisibility(View.VISIBLE);
        } else {
            rl_msglist.setVisibility(View.GONE);
        }

        boolean bHideStateBar = getIntent().getBooleanExtra("bHideStateBar", false);
        getIntent().getBooleanExtra("isBarTextBlack", true);
        bottom_share = findViewById(R.id.bottom_share);
        dialogUtil = new DialogUtil(this);
        llShareTop = findViewById(R.id.ll_share_top);
        llShareBottom = findViewById(R.id.ll_share_bottom);
        ivAvatarBottom = (ImageView) findViewById(R.id.iv_avatar_share_bottom);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.header_web_view_frame);
        myPtrHeader = new MyPtrHeader(this);
        myPtrHeader2 = new MyPtrHeader2(this);
        // wv_pdfView is a second WebView on the base class. onBackPressed hides it first when it
        // is visible, before it considers web history.
        wv_pdfView = (WebView) findViewById(R.id.wv_pdfview);
        pg = (ProgressBar) findViewById(R.id.progressBar1);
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
        if (bHideStateBar) {
            hideTop();
        }
        redPoint = (TextView) findViewById(R.id.tv_message_new);
        reload = findViewById(R.id.reload);
        reload.setOnClickListener(this);
        goBack = (TextView) findViewById(R.id.goback);
        goBack.setOnClickListener(this);
        welcome = findViewById(R.id.rl_welcome);
        tvConnectFail = (TextView) findViewById(R.id.tv_connect_fail);
        ivBack = (ImageView) findViewById(R.id.webview_back);
        ivBack.setOnClickListener(this);
        shareIv = (ImageView) findViewById(R.id.share);

        // The bottom share bar is shown only for launches with isShare. getBitmapFromView draws
        // its header and footer views into the composite image.
        if (getIntent().getBooleanExtra("isShare", false)) {
            bottom_share.setVisibility(View.VISIBLE);
        }

        if (getIntent().getBooleanExtra("showBack", true)) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.INVISIBLE);
        }

        ll_bottom = (LinearLayout) this.findViewById(R.id.ll_bottom);
        tv_cancel = (TextView) this.findViewById(R.id.tv_cancel);
        ll_edit = (LinearLayout) this.findViewById(R.id.ll_edit);
        tv_continue = (TextView) this.findViewById(R.id.tv_continue);

        tv_cancel.setOnClickListener(this);
        ll_edit.setOnClickListener(this);

        // An absent or empty article id hides the bottom bar. The value "-1" keeps the bar, hides
        // the withdraw button and relabels the continue text. Any other id shows both, and
        // withdrawal sends this id in calcelToDraft.
        idWenzhang = getIntent().getStringExtra("idWenzhang");
        if (idWenzhang == null || "".equals(idWenzhang)) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            if (idWenzhang.equals("-1")) {
                tv_cancel.setVisibility(View.GONE);
                tv_continue.setText("继续创作");
            }
        }

        title = (TextView) this.findViewById(R.id.tv_title);
        share = this.findViewById(R.id.iv_share);
        titleLayout = this.findViewById(R.id.rl_title);
        v_title_line = this.findViewById(R.id.v_title_line);
        scan = this.findViewById(R.id.iv_scan);

        share.setOnClickListener(this);
        scan.setOnClickListener(this);
        // A missing or empty intent title leaves mWebTitleStr empty. That lets onReceivedWebTitle
        // later fill the bar from the page's own title.
        setTitleText(getTitleText());

        if (showShare()) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.INVISIBLE);
        }
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        tv_operate.setOnClickListener(this);
        if (!showTitleLayout()) {
            titleLayout.setVisibility(View.GONE);
        }

        //音乐播放
        mp = MediaPlayer.create(this, R.raw.push_sound_01);
        // When the bundled sound finishes, the page is told through its audioEnd hook. The call is
        // posted to the UI thread.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invokeJSMethod("audioEnd");
                    }
                });
            }
        });

        // This listener is added only when pull-down is allowed. On each ACTION_DOWN it enables
        // the refresh frame at scrollY 0 and disables it otherwise, so dragging inside scrolled
        // content scrolls the page. Returning false leaves the touch to the WebView.
        if (!pullDownDisabled) {
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (mWebView.getScrollY() <= 0) {
                                mPtrFrame.setEnabled(true);
                            } else {
                                mPtrFrame.setEnabled(false);
                            }
                            break;
                    }
                    return false;
                }
            });
        }
        // These fields are the baseline for the swipe distance in dispatchTouchEvent. They are
        // read here in onCreate, before the first layout pass has placed the WebView.
        mCurPosX = mWebView.getLeft();
        mCurPosY = mWebView.getTop();
        // Views of the skew-correction overlay. Cancel hides the overlay, confirm runs
        // startJiaoZheng, and iv_documetscan shows the photo with the four corner points set by
        // getRegularBitmapAndUpload.
        fl_cancel = (FrameLayout) findViewById(R.id.fl_cancel);
        fl_confirm = (FrameLayout) findViewById(R.id.fl_confirm);
        fl_cancel.setOnClickListener(this);
        fl_confirm.setOnClickListener(this);
        rl_jiaozhengviews = (RelativeLayout) findViewById(R.id.rl_jiaozhengviews);
        rl_jiaozhengviews.setOnClickListener(this);
        iv_documetscan = (DocumentCorrectImageView)findViewById(R.id.iv_documetscan);
    }

    /**
     * Layout hook for subclasses. Returning -1 keeps the default activity_webpage layout.
     */
    protected int getContentViewId() {
        return -1;
    }

    /**
     * INVISIBLE is used rather than GONE, so the title bar keeps its spacing whether or not the
     * share icon shows.
     */
    protected void showShareButton(boolean isShow) {
        if (isShow) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When the page has taken over sharing (setVisibilityShare stored "1"), the page's
     * nativeCallWebShareConsultation is called. Otherwise a ShareDialog opens once mShareModel
     * exists, and a toast asks the user to wait until it does.
     */
    protected void onShareClick() {
        if ("1".equals(shareVisibleWebContol)) {
            mWebView.loadUrl("javascript:nativeCallWebShareConsultation()");
        } else {
            if (mShareModel == null) {
                Toast.makeText(this, R.string.loading_after_share, Toast.LENGTH_SHORT).show();
            } else {
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setListener(this);
                shareDialog.show();
            }
        }
    }

    /**
     * Swaps the share icon for the scan icon on the UI thread. The scan icon's click leads through
     * alertPermission to the QR scanner.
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

    /**
     * Subclasses override this to show the share icon at startup. This class keeps it hidden until
     * share info or the page asks for it.
     */
    protected boolean showShare() {
        return false;
    }

    /**
     * The base class calls this when share data arrives. With isShowTitleShare true it only
     * reveals the title-bar share icon. With false it starts the share flow at once. Glide sets
     * model.bmp asynchronously when the image is ready, and the share click below is issued
     * without waiting for it.
     */
    @Override
    protected void onGetShareInfo(final ShareModel model, final boolean isShowTitleShare) {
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
                Glide.with(EApplication.getInstance()).asBitmap().load(model.imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        model.bmp = ImageUtil.createBitmapThumbnail(resource, false);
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
     * ShareDialog calls this with the chosen target, and the stored model is passed to share2WX.
     * If no model has arrived yet, an error toast is shown instead.
     */
    public void onShare(Integer shareWay) {
        if (mShareModel == null) {
            Toast.makeText(this, R.string.share_error, Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (!TextUtils.isEmpty(mShareModel.bdkey)) {
                TextUtils.isEmpty(mShareModel.bdvalue);
            }
            share2WX(mShareModel.title, mShareModel.desc, mShareModel.bmp, mShareModel.link, shareWay);
        }
    }

    /**
     * Returns the title extra, or null when there is no intent. setTitleText treats null and empty
     * the same way.
     */
    protected String getTitleText() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra("title");
        }
        return null;
    }

    /**
     * The default is true, so the bar shows unless the launch passes showTitleLayout=false.
     * onWebPageFinished also checks this when it removes the welcome cover.
     */
    protected Boolean showTitleLayout() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra("showTitleLayout", true);
        }
        return true;
    }

    /**
     * The page's document title is used only when no title is set yet, the launch did not come
     * from script, and the title does not contain "Document". After it is applied, mWebTitleStr is
     * reset to null, so the first check passes again and the next page's title can replace it.
     */
    @Override
    protected void onReceivedWebTitle(String webTitle) {
        super.onReceivedWebTitle(webTitle);
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(mWebTitleStr)) {
            // 不需要注入网页title
        } else if ("fromJS".equals(from)) {
            // 不需要注入网页title
        } else if (webTitle.contains("Document")) {
            // 不需要注入网页title
        } else {
            setTitleText(webTitle);
            mWebTitleStr = null;
        }
    }

    /**
     * Stores the title and, when it is non-empty, shows it with one of two schemes. Titles
     * containing any of the four doctor-page phrases get the main-colour bar with white text and
     * the light back and share icons. Every other title gets a white bar with black text. An empty
     * title changes only the stored field.
     */
    protected void setTitleText(String mWebTitleStr) {
        this.mWebTitleStr = mWebTitleStr;
        if (!TextUtils.isEmpty(mWebTitleStr)) {
            Log.e("web_title2", mWebTitleStr);
            if (showTitleLayout()) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            title.setText(mWebTitleStr);
            // 医生相关页面使用主题色标题栏
            if (mWebTitleStr.contains("医生个人详情") || mWebTitleStr.contains("医生主页")
                    || mWebTitleStr.contains("预约加号") || mWebTitleStr.contains("挂号信息")) {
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

    /**
     * Page script calls this off the UI thread, so the view change is posted to runOnUiThread.
     */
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
    public void openMapLocationPage(String dataStr) {
    }

    @JavascriptInterface
    public void setStatusDarkText() {
    }

    /**
     * Loads the URL and schedules the 10-second handler message. It also registers listeners so
     * that any scroll or touch calls updateUserActionTime. The scroll listener needs API 23 or
     * later. The touch listener returns false, so the WebView still receives every event.
     */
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

    /**
     * At 100 the bar is hidden, and any lower value shows it with that progress. The early return
     * while finishing keeps views untouched during teardown, and pg is looked up again if it was
     * never set.
     */
    @Override
    protected void onWebProgressChanged(int newProgress) {
        LogUtil.e(TAG, "" + newProgress);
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
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * mPosX and mPosY hold the raw position of the last ACTION_MOVE, and mCurPosX and mCurPosY
     * hold the baseline from onCreate. Their Y difference decides whether a gesture counts as a
     * pull-down.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;

    /**
     * Sees every touch before the child views do. On ACTION_UP, if the last move was more than 105
     * px below the baseline and isheader is true, it installs a PtrHandler and the frame's refresh
     * tuning. Example: baseline 0 and last move at raw Y 150 gives 150 > 105, so the handler is
     * set; at 80 nothing changes. The event is always passed on to super.
     */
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
                // 向下滑动足够距离时设置下拉刷新
                if (mPosY - mCurPosY > 0 && (Math.abs(mPosY - mCurPosY) > 105)) {
                    Log.e("TAG", "看看向下滑動" + EApplication.isheader);
                    if (EApplication.isheader) {
                        // checkCanDoRefresh defers to the library's test on mWebView. A refresh
                        // can begin only when the page cannot scroll further up.
                        mPtrFrame.setPtrHandler(new PtrHandler() {
                            @Override
                            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                boolean canDoRef = PtrDefaultHandler.checkContentCanBePulledDown(frame, mWebView, header);

                                return canDoRef;
                            }

                            // All three branches call refreshComplete right away. No reload is
                            // issued from this handler.
                            @Override
                            public void onRefreshBegin(PtrFrameLayout frame) {
                                String url1 = mWebView.getUrl();
                                if (url == null || url1 == null) {
                                    mPtrFrame.refreshComplete();
                                } else if (url1.contains(url)) {
                                    mPtrFrame.refreshComplete();
                                } else {
                                    mPtrFrame.refreshComplete();
                                }
                            }
                        });
                        // Tuning: resistance 1.9 makes the header trail the finger, and a refresh
                        // triggers at 70% of the header height. Both close animations take 100 ms.
                        // Refresh fires on release rather than during the pull, and the header
                        // stays visible until refreshComplete.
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

    /**
     * Ends a running refresh when an EventBusAction with action 4 is posted. It runs on the main
     * thread because it touches the frame.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction eventBusAction) {
        if (eventBusAction != null && eventBusAction.action == 4) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void okClick() {
    }

    @Override
    public void noClick() {
    }

    /**
     * Without a network, the page is marked for reload and a toast is shown. With a network, if
     * the welcome or error cover is still showing, it is animated away, the WebView is shown and
     * history is cleared. After clearHistory, back navigation cannot return to entries loaded
     * before this point.
     */
    @Override
    protected void onWebPageFinished() {
        boolean isNetworkAvailable = HttpUtil.isConnect(this);
        if (!isNetworkAvailable) {
            isNeedReload = true;// 网络恢复后再刷新页面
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
            // On one fixed about-page URL, the app version name and 1 or 0 for whether a newer
            // version exists are passed to the page's showAppVersion. The surrounding try also
            // catches a null url.
            if (url.equals("https://m.clinic-portal.example/wxaward/eye/index.php?r=eye/about&appversion=20170621")) {
                invokeJSMethodWithParams(String.format("showAppVersion('%s', %d)", AppPackageUtil.getVersionName(), AppVersionManager.hasNewVersion ? 1 : 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the title bar, with its back button, visible again. It then hides the WebView and
     * shows the welcome cover, which onWebPageFinished removes after the next successful load.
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

    /**
     * Counts from 1 to 99 show the number, 100 and above show an ellipsis, and 0 or less clears
     * and hides the badge. Examples: 7 shows "7", 250 shows "…", and -1 hides it.
     */
    public static void setRedPoint(int count) {
        if (redPoint == null) {
            return;
        }
        if (count > 0) {
            if (count < 100) {
                redPoint.setText("" + count);
            } else {
                redPoint.setText("…");
            }
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setText("");
            redPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches by view id. Several ids lead to flows described at their own methods: correction
     * confirm, scan permission, the authoring dialog, withdrawing to draft, and the top-right
     * operate button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_cancel) {//取消矫正
            rl_jiaozhengviews.setVisibility(View.GONE);
        } else if (v.getId() == R.id.fl_confirm) {//确定矫正
            // AntiShake rejects a repeat click inside the 1000 ms window, so a second tap cannot
            // start another correction request while one is running.
            if (AntiShake.getInstance().checkDoubleClick(1000)) {
                KLog.i("doublieClick", "double clicked");
                return;
            }

            startJiaoZheng();
        } else if (v.getId() == R.id.reload) {
            // The same 10-second handler message is sent as in loadUrl, so a manual reload follows
            // the same timing.
            mWebView.reload();
            loadWebViewHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        } else if (v.getId() == R.id.webview_back) {
            onBackPressed();
        } else if (v.getId() == R.id.goback) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_share) {
            onShareClick();
        } else if (v.getId() == R.id.iv_scan) {
            alertPermission("为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机、存储权限！");
        } else if (v.getId() == R.id.ll_edit) {
            showAuthDialog();
        } else if (v.getId() == R.id.tv_cancel) {
            calcelToDraft();
        } else if (v.getId() == R.id.tv_share) {
            // Returns result code 1 with shareto=true to the caller, then finishes.
            Intent intent = new Intent();
            intent.putExtra("shareto", true);
            // 设置结果，并进行传送
            this.setResult(1, intent);
            finish();

        } else if (v.getId() == R.id.rl_msglist) {
            startActivity(new Intent(this, MessageListTimActivity.class));
        } else if (v.getId() == R.id.tv_operate) {
            // Sends the current operate tag to the page's clickWebviewTopButtonRight as a JSON
            // object built by GsonTools from TopOperateParams.
            TopOperateParams topOperateParams = new TopOperateParams();
            topOperateParams.setTag(operate);
            String topOperateParamsJson = GsonTools.createGsonString(topOperateParams);
            mWebView.loadUrl("javascript:clickWebviewTopButtonRight(" + topOperateParamsJson + ")");
        }
    }

    /**
     * These fields are shared by the two correction steps. getRegularBitmapAndUpload creates
     * analyzer and frame from bitmap, and startJiaoZheng reuses them, so confirming must come
     * after a successful detection.
     */
    private Bitmap bitmap;
    private MLFrame frame;
    private MLDocumentSkewCorrectionAnalyzer analyzer;
    /**
     * Reads the four corner points from the crop view in the order top-left, top-right,
     * bottom-right, bottom-left, the same order setPoints received them. It then asks the analyzer
     * to correct the stored frame. Success uploads the corrected bitmap and failure dismisses the
     * loading dialog with a toast. Either way the analyzer is stopped afterwards. With fewer than
     * four points, no request is made.
     */
    private void startJiaoZheng() {
        mLocalLoadingDialog.show();
        Point[] cropPoints = iv_documetscan.getCropPoints();
        int length = cropPoints.length;
        if (length > 3) {
            Point topLeft = cropPoints[0];
            Point topRight = cropPoints[1];
            Point bottomRight = cropPoints[2];
            Point bottomLeft = cropPoints[3];
            List<Point> points = new ArrayList<>();


            points.add(topLeft);
            points.add(topRight);
            points.add(bottomRight);
            points.add(bottomLeft);

            MLDocumentSkewCorrectionCoordinateInput coordinate = new MLDocumentSkewCorrectionCoordinateInput(points);

            Task<MLDocumentSkewCorrectionResult> task = analyzer.asyncDocumentSkewCorrect(frame, coordinate);

            task.addOnSuccessListener(new OnSuccessListener<MLDocumentSkewCorrectionResult>() {
                @Override
                public void onSuccess(MLDocumentSkewCorrectionResult documentSkewCorrectionResult) {
                    // The corrected bitmap goes to uploadPicRegular, which saves it at quality 95
                    // and uploads it. The loading dialog shown above stays up until uploadImageNet
                    // finishes.
                    uploadPicRegular(documentSkewCorrectionResult.getCorrected());
                    Log.e("testaaa", "校正成功");
                    if (analyzer != null) {
                        try {
                            analyzer.stop();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).addOnFailureListener(new
                                            OnFailureListener() {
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
     * 检测权限，有权限则开始扫码
     *
     * @param warnContent2
     */
    private void alertPermission(String warnContent2) {
        // PermissionUtils is given the explanatory text. The scanner starts only when the camera
        // permission is already granted at the time of this call.
        boolean hasPermissions = PermissionUtils.checkHasCameraPermissions(this, warnContent2);
        if (hasPermissions) {
            onScan();
        }
    }

    /**
     * The article-creation dialog uses this activity as its listener. The check returns early
     * during teardown so no dialog is attached to a finishing window.
     */
    private void showAuthDialog() {
        if(isFinishing()){
            return;
        }
        authDialog = DialogManager.doctorCreateArtical(this,this);
        if(!authDialog.isShowing()){
            authDialog.show();
        }
    }

    /**
     * Posts the article id and the user's token to withdrawArticle.php. On success it shows a
     * toast and closes the page. onError takes no action, so the page stays open.
     */
    private void calcelToDraft() {
        PostRequest request = HttpManager.post(AppNetConfig.gzkjBaseUrl + "withdrawArticle.php").params("id", idWenzhang + "").params("token", EApplication.getInstance().getUser_2().getToken());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                ToastUtil.show("撤回成功");
                finish();
            }
        });
    }

    /**
     * Starts ZXing's scanner with QRActivity as the capture screen, limited to QR codes and with
     * the beep off. The result returns to onActivityResult under IntentIntegrator.REQUEST_CODE.
     */
    private void onScan() {
        IntentIntegrator scanIntegrator = new IntentIntegrator(this);
        scanIntegrator.setCaptureActivity(QRActivity.class);
        scanIntegrator.setDesiredBarcodeFormats("QR_CODE");

        scanIntegrator.setBeepEnabled(false);
        scanIntegrator.initiateScan();
    }

    /**
     * Ends the last StatService page, releases the player and loads a blank local asset page into
     * the WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(titleStr)) {
            StatService.onPageEnd(this, titleStr); // 主要是用于正确计算用户时长系列指标
        }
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
     * Pauses the sound if it is playing. mWebView.onPause pauses the page's extra processing until
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
        mWebView.onPause();
    }

    /**
     * The WebView is resumed before any javascript: URL is loaded, and webPopNotify is called on
     * every resume. The device-result hand-off, the live check, the history handling and the badge
     * refresh follow in that order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.loadUrl("javascript:webPopNotify()");
        String result;
        // This runs only after a device page opened by a bridge method. The string that page saved
        // under refractionData is inserted raw between the parentheses, so it must already be a
        // JavaScript expression such as a JSON object. Example: code 9 with a saved object gives
        // listenNativeMessageJmdxt(object). An empty saved string skips the call, but the code is
        // still reset.
        if (needUploadOnResume != 0) {
            result = SPUtil.getString("refractionData", "");
            if (!"".equals(result)) {
                switch (needUploadOnResume) {
                    case 1:
                        //裸视力数据回传
                        mWebView.loadUrl("javascript:listenNativeMessageForEyeCheck(" + result + ")");
                        break;
                    case 2:
                        //验光仪数据回传
                        mWebView.loadUrl("javascript:listenNativeMessage(" + result + ")");
                        break;
                    case 3:
                        mWebView.loadUrl("javascript:listenNativeMessageForBiometer(" + result + ")");
                        break;
                    case 4:
                        mWebView.loadUrl("javascript:listenNativeMessageForIOP(" + result + ")");
                        break;
                    case 5:
                        mWebView.loadUrl("javascript:listenNativeMessageYDXJ(" + result + ")");
                        break;
                    case 6:
                        mWebView.loadUrl("javascript:listenNativeMessageLXD(" + result + ")");
                        break;
                    case 7:
                        mWebView.loadUrl("javascript:listenNativeMessageForJDJ(" + result + ")");
                        break;
                    case 8:
                        mWebView.loadUrl("javascript:listenNativeMessageForZHYG(" + result + ")");
                        break;
                    case 9:
                        mWebView.loadUrl("javascript:listenNativeMessageJmdxt(" + result + ")");
                        break;
                    case 10:
                        mWebView.loadUrl("javascript:listenNativeMessageJmnpxb(" + result + ")");
                        break;
                    case 11:
                        mWebView.loadUrl("javascript:listenNativeMessageQgdxt(" + result + ")");
                        break;
                    default:
                }
                // The saved result is cleared so the same data is not delivered again on a later
                // resume.
                SPUtil.put("refractionData", "");
            }

            needUploadOnResume = 0;
        }

        // A non-empty livingId in preferences triggers the server query for an interrupted live
        // broadcast. checkIfHadAShowLiving clears it once one is found.
        String livingId = SharedPreferenceUtil.getString(this, "livingId", "");
        if (needToCheckWithTag && !"".equals(livingId)) {
            //判断是否有意外中断的直播
            checkIfHadAShowLiving(livingId);
        }
        // The title text decides the action. 直播申请 leaves the page as it is, and 我的直播 reloads. Any
        // other title first steps back once if the current URL is on one of the listed portal
        // hosts, then reloads.
        if (needToCheckWithTag) {
            if ("直播申请".equals(title.getText().toString())) {
                return;
            } else if ("我的直播".equals(title.getText().toString())) {
                mWebView.reload();
            } else {
                if (mWebView.canGoBack() && (mWebView.getUrl().contains("m.clinic-portal.example") || mWebView.getUrl().contains("m.second-portal.example") || mWebView.getUrl().contains("eye.dev-portal.example"))) {
                    mWebView.goBack();
                }
                mWebView.reload();
            }
        }
        // Points redPoint at this instance's badge before asking HomeNewActivity to recount.
        // setRedPoint then updates the badge on screen.
        if ("眼科商城".equals(title.getText().toString()) || isHomeMallPage) {
            redPoint = (TextView) findViewById(R.id.tv_message_new);
            //读取未读消息数
            HomeNewActivity.getTotalUnreadCountAndUpdateViews();
        }
    }

    /**
     * Dialog offering to resume or end an interrupted live broadcast. showLivingDialog reassigns
     * it each time.
     */
    private Dialog livingDialog;

    // 判断是否有意外中断的直播
    private void checkIfHadAShowLiving(String livingId) {
        // Requests page 1, with page size 1, of the doctor's lives filtered by status 0 and state
        // 0; the request does not send livingId. When error is -1 and at least one item comes
        // back, the saved livingId is cleared and the dialog is offered for that first item.
        HttpParams params = new HttpParams();
        params.put("status", "0");
        params.put("state", "0");
        params.put("pageSize", "1");
        params.put("pageNum", "1");
        GetRequest request = HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/live/getDocLiveListByPage");
        request.params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {


            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                TCVideoInfoNew bean = gson.fromJson(s, TCVideoInfoNew.class);
                if (bean.getError() == -1) {
                    List<TCVideoInfoNew.DataBean.PageDataBean> pageData = bean.getData().getPageData();
                    if (pageData != null && pageData.size() > 0) {
                        TCVideoInfoNew.DataBean.PageDataBean data = pageData.get(0);
                        // livingId is cleared before the dialog shows, so the next resume does not
                        // ask again.
                        SharedPreferenceUtil.putString(WebPageShell.this, "livingId", "");
                        showLivingDialog(data);
                    }
                }
            }
        });


    }

    /**
     * 继续直播 reopens the camera screen with the live's title, summary, host, counts and notice id. A
     * missing name falls back to the user id, a missing version to 1, and the head image is also
     * used as the cover. 结束直播 closes the live on the server.
     */
    private void showLivingDialog(final TCVideoInfoNew.DataBean.PageDataBean data) {
        if (isFinishing()) {
            return;
        }

        livingDialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSide(this, new DialogManager.DialogListener() {
            @Override
            public void okClick() {
                Intent intent = new Intent(WebPageShell.this,
                        LiveShowCameraingActivity.class);
                intent.putExtra("room_title", data.getTitle());
                intent.putExtra("summary", data.getResume());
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

        if(!livingDialog.isShowing()){
            livingDialog.show();
        }
    }

    // 关闭直播
    protected void stopLivingPublish(TCVideoInfoNew.DataBean.PageDataBean data) {

        // Posts the notice id and like count as JSON to closeLive. Only success shows a toast.
        CloseLiveParams model = new CloseLiveParams();
        model.setId(data.getNoticeId());
        model.setLikeCount(data.getLikeCount());
        PostRequest request = HttpManager.post(AppNetConfig.domainName + "/newdeparture/app/live/closeLive");
        request.upJson(new Gson().toJson(model)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                ToastUtil.show("直播已关闭");
            }
        });
    }

    /**
     * Any posted String containing REFRESH_VIP_STATUS is treated as a payment result. The marker
     * is removed, and a non-empty remainder is wrapped in PayResult and passed to
     * nativeWechatPayCallback. Example: the marker followed by "0" gives pay_result "0". Without a
     * threadMode, EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(String aString) {
        if (aString.contains("REFRESH_VIP_STATUS")) {
            // 如果购买完成,
            aString = aString.replace("REFRESH_VIP_STATUS", "");
            if (!TextUtils.isEmpty(aString)) {
                PayResult payResult = new PayResult();
                payResult.setPay_result(aString);
                String paramsJson = GsonTools.createGsonString(payResult);
                mWebView.loadUrl("javascript:nativeWechatPayCallback(" + paramsJson + ")");
            }
        }
    }

    /**
     * Reloads once when connectivity returns after a page finished offline, then clears the flag
     * so later CONNECTED events do nothing.
     */
    @Subscribe
    public void onEventMainThread(NetStateEvent event) {
        if (event == NetStateEvent.CONNECTED) {
            if (isNeedReload) {
                mWebView.reload();
                isNeedReload = false;
            }
        }
    }

    @JavascriptInterface
    public void openIntegarlRanking() {
        startActivity(new Intent(this, RankActivity.class));
    }

    /**
     * status 0 pauses, 1 starts or resumes, 2 restarts from the beginning, and 3 pauses if playing
     * and rewinds without playing. Other values do nothing, and a missing status reads as 0 and
     * pauses. Example: a payload with status 2 replays the sound from 0 ms. Malformed JSON is only
     * logged.
     */
    @JavascriptInterface
    public void audioPlay(String status) {
        LogUtil.e(TAG, status);

        try {
            JSONObject statusobj = new JSONObject(status);
            int step = statusobj.optInt("status");
            switch (step) {
                case 0:
                    mp.pause();
                    break;
                case 1:
                    mp.start();
                    break;
                case 2:
                    mp.seekTo(0);
                    mp.start();
                    break;
                case 3:
                    if (mp.isPlaying()) {
                        mp.pause();
                    }
                    mp.seekTo(0);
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
     * The single player for the bundled push sound. It is created in onCreate, controlled by
     * audioPlay, paused in onPause and released in onDestroy.
     */
    private MediaPlayer mp;

    /**
     * Called both from onCreate and from page script. Posting to the UI thread works in both
     * cases, and on the UI thread it runs at once.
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

    /**
     * Lets page script close this screen directly. The back-key logic in onBackPressed is not
     * involved.
     */
    @JavascriptInterface
    public void callNativeDismiss() {
        finish();
    }

    /**
     * 截图方法，拼接顶部、网页内容和底部
     *
     * @return
     */
    public Bitmap getBitmapFromView() {
        //获取到WebView缩放比例scale
        double scale = mWebView.getScale();
        // 获取到WebView的宽度
        int width = mWebView.getWidth();
        // 内容高度乘以缩放比例scale,得到图片真正的高度
        int height = (int) (mWebView.getContentHeight() * scale);
        // Logs the raw content height and the zoom scale used to size the page render.
        LogUtil.e("当前webView内容高度" + mWebView.getContentHeight(), "缩放比例" + scale);
        // 创建相应大小的bitmap
        Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // The composite is stacked top to bottom: the share header view, the page render with its
        // top cut off, and the share footer view, all at the WebView's width. The header and
        // footer are drawn at their current on-screen sizes.
        View view = llShareTop;
        View bottomView = llShareBottom;
        int topWidth = view.getWidth(),topHeight = view.getHeight();
        int bottomWidth = bottomView.getWidth(),bottomHeight = bottomView.getHeight();

        Bitmap topBitmap = Bitmap.createBitmap(topWidth, topHeight, Bitmap.Config.RGB_565);
        Bitmap bottomBitmap = Bitmap.createBitmap(bottomWidth, bottomHeight, Bitmap.Config.RGB_565);
        Canvas topCanvas = new Canvas(topBitmap);
        Canvas bottomCanvas = new Canvas(bottomBitmap);
        view.draw(topCanvas);
        bottomView.draw(bottomCanvas);

        // 直接把webView的内容绘制到上面的bitmap中
        Canvas webCanvas = new Canvas(myBitmap);
        mWebView.draw(webCanvas);


        //裁掉顶部70dp
        try {
            // The first 70 dp of the page render are dropped. Example: at density 3 that is 210
            // px, so a 3000 px render keeps 2790 px. A render no taller than the cut makes
            // createBitmap throw, and the catch returns null.
            int cutOutCount = DensityUtils.dp2px(EApplication.getContext(),70);
            Bitmap headBitmap = Bitmap.createBitmap(myBitmap, 0, cutOutCount, myBitmap.getWidth(), myBitmap.getHeight() - cutOutCount);
            int allHeight = topHeight +bottomHeight +headBitmap.getHeight();
            // The final height is header plus cropped page plus footer. The footer is drawn at
            // allHeight minus its own height, so it sits flush with the bottom.
            Bitmap allBitmap = Bitmap.createBitmap(width, allHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(allBitmap);
            canvas.drawBitmap(topBitmap, 0, 0, new Paint());
            canvas.drawBitmap(headBitmap, 0, topHeight, new Paint());
            canvas.drawBitmap(bottomBitmap, 0, allHeight - bottomHeight, new Paint());
            return allBitmap;
        } catch (Exception e) {
            LogUtil.e("裁剪bitmap", e.toString());
            return null;
        }


    }


    /**
     * Back first closes the correction overlay, then the PDF view. Next it steps back in history
     * on the listed portal hosts and hides the share icon. With an operate tag of 1, 2 or 3, it
     * passes the back press to the page's clickWebviewTopButtonLeft instead. Only after all of
     * these does it reach backPress.
     */
    @Override
    public void onBackPressed() {
        if (rl_jiaozhengviews.getVisibility() == View.VISIBLE) {
            rl_jiaozhengviews.setVisibility(View.GONE);
            return;
        }
        if (wv_pdfView.getVisibility() == View.VISIBLE) {
            wv_pdfView.setVisibility(View.GONE);
        } else {

            if (mWebView.canGoBack() && (mWebView.getUrl().contains("clinic-portal.example") || mWebView.getUrl().contains("m.second-portal.example") || mWebView.getUrl().contains("eye.dev-portal.example"))) {
                share.setVisibility(View.INVISIBLE);
                mWebView.goBack();
            } else if ("1".equals(operate) || "2".equals(operate) || "3".equals(operate)) {
                TopOperateParams topOperateParams = new TopOperateParams();
                topOperateParams.setTag(operate);
                String topOperateParamsJson = GsonTools.createGsonString(topOperateParams);
                mWebView.loadUrl("javascript:clickWebviewTopButtonLeft(" + topOperateParamsJson + ")");
            } else {
                String payType = null;
                String urlPayType = null;
                try {
                    // type and r are read from the launch URL's query. A parse failure leaves them
                    // null.
                    payType = Uri.parse(url).getQueryParameter("type");
                    urlPayType = Uri.parse(url).getQueryParameter("r");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isvip) {
                    backPress();
                } else {
                    if (payType != null) {
                        if (payType.equals("1")) {
                            backPress();
                        } else if (payType.equals("2")) {
                            backPress();
                        } else if (payType.equals("3")) {
                            backPress();
                        } else if (payType.equals("4")) {
                            backPress();
                        } else {
                            backPress();
                        }
                    } else {
                        backPress();
                    }
                }
            }
        }
    }

    /**
     * For launches whose url starts with the getAiDaoZhenTai prefix, a command may be sent to the
     * vision chart over BLE before the screen closes. With no saved MAC it just finishes. When
     * Bluetooth is on and the connect status reads 2, it sends the saved visionType followed by
     * the digit 5, hex-encoded. Example: visionType "A" becomes "A5", sent as "4135".
     */
    private void backPress() {
        if (getIntent().getStringExtra("url").startsWith(KotlinConstantFileKt.getAiDaoZhenTai())) {
            if(MacUtil.getBluetoothMac(this).equals("")) {
                KLog.i("visionChartBt", "视力表蓝牙地址是空");
                finish();
                return;
            }
            int blueToothState = 0;
            if (ClientManager.getClient().isBluetoothOpened()) {
                if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
                    blueToothState = 1;
                } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) != 0) {
                    ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this));
                }
            }
            if (blueToothState == 1) {
                // 发送指令
                String visionTypeStr = SPUtil.getEnterType("visionType");
                byte b = 5;
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString(visionTypeStr + b));
            }
        }
        finish();
    }
    /**
     * Opens MainActivity when the islogin_eyenurse preferences hold login=true. Otherwise it
     * writes false under the key islogin_eyenurse and opens phone login. Both branches finish this
     * screen.
     */
    private void jumpToNext() {
        LogUtil.e("跳转下一界面", "jumpToNext");
        SharedPreferences shared = getSharedPreferences("islogin_eyenurse", Context.MODE_PRIVATE);
        if (shared.getBoolean("login", false)) {
            // 已经登录
            LogUtil.e("跳转到主界面", "已经登录");
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            shared.edit().putBoolean("islogin_eyenurse", false).commit();
            LoginPhoneActivity.launch(this);
            finish();
        }
    }

    /**
     * Fetches the order by id and copies patient_name into name. The data is posted as a sticky
     * event before ChatCheckPatientInfoActivity starts, so that screen receives it when it
     * registers. An error other than -1 shows the server message instead.
     */
    @JavascriptInterface
    public void callPatientData(String docid) {
        HttpParams params = new HttpParams();
        params.put("orderId", docid);
        GetRequest requestConfigData = HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/order/getOrderInformation").params(params);
        requestConfigData.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                ChatAskStatusBean chatAskStatusBean = gson.fromJson(s, ChatAskStatusBean.class);
                if (chatAskStatusBean.getError() == -1) {
                    chatAskStatusBean.getData().setName(chatAskStatusBean.getData().getPatient_name());
                    EventBus.getDefault().postSticky(chatAskStatusBean.getData());
                    startActivity(new Intent(WebPageShell.this, ChatCheckPatientInfoActivity.class));

                } else {
                    ToastUtil.show(chatAskStatusBean.getMsg());
                }
            }
        });
    }

    @JavascriptInterface
    public void openAskList() {
        startActivity(new Intent(WebPageShell.this, WenZhenActivity.class));
    }

    @JavascriptInterface
    public void openAskPage() {
        startActivity(new Intent(WebPageShell.this, WenZhenRequestActivity.class));
    }

    /**
     * Titles containing http are ignored entirely, including the analytics below. Other titles
     * update the bar text and colour on the UI thread. The previous StatService page is ended and
     * a new one is started under this title.
     */
    @JavascriptInterface
    public void setWebPageTitle(final String web_title) {
        Log.e("testtest", "设置webtitle" + web_title);

        if (web_title.contains("http")) {
            return;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    title.setText(web_title);
                    Log.e("web_title2", web_title);
                    setHeaderToBlueStyle(web_title);
                }
            });
        }

        if (!TextUtils.isEmpty(titleStr)) {
            StatService.onPageEnd(this, titleStr); // 主要是用于正确计算用户时长系列指标

        }
        titleStr = web_title;
        StatService.onPageStart(this, titleStr);
    }

    /**
     * 分佣 and 曝光总量 must match exactly, while the other two phrases match anywhere in the title.
     * Only the bar and divider colours change here; text colour and icons stay as setTitleText
     * left them.
     */
    private void setHeaderToBlueStyle(String title) {
        if (title.equals("分佣") || title.equals("曝光总量") || title.contains("预约加号") || title.contains("挂号信息")) {
            titleLayout.setBackgroundResource(R.color.main_color_v2);
            v_title_line.setBackgroundResource(R.color.main_color_v2);
        } else {
            titleLayout.setBackgroundResource(R.color.white);
            v_title_line.setBackgroundResource(R.color.light_gray);
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera, crop or scan leaves everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE: {
                // The gallery result starts the shared 350x350 crop into files/crop.jpg. The
                // cropped image then returns as RESULT_REQUEST_CODE.
                String cropPath = getFilesDir().getAbsolutePath() + "/crop.jpg";
                mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, intent.getData(), cropPath, RESULT_REQUEST_CODE);
                break;
            }
            case CAMERA_REQUEST_CODE: {
                // The loading dialog cannot be dismissed by an outside touch. The detection,
                // correction, Base64 and upload paths each dismiss it when they finish.
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
                File file = new File(getFilesDir().getAbsolutePath(), IMAGE_FILE_NAME);
                // From API 24 the photo is opened through a content URI from the app's
                // FileProvider authority. Earlier versions use a plain file URI.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", file)
                        : Uri.fromFile(file);
                try {
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                    // With needRegular the photo goes to document detection and waits for the user
                    // to confirm the corners. Otherwise it is saved at quality 50 and returned or
                    // uploaded at once.
                    if (needRegular) {
                        getRegularBitmapAndUpload(bitmap);
                    } else {
                        uploadPic(bitmap, file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case RESULT_REQUEST_CODE: {
                String data = this.data;
                if (mUritempFile != null) {
                    try {
                        uploadPic(BitmapFactory.decodeStream(getContentResolver().openInputStream(mUritempFile)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case SELECT_PIC_KITKAT: {
                String cropPath = getFilesDir().getAbsolutePath() + "/crop.jpg";
                mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, intent.getData(), cropPath, RESULT_REQUEST_CODE);
                break;
            }
            case IntentIntegrator.REQUEST_CODE: {
                // 扫码结果
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if (scanResult != null && scanResult.getContents() != null) {
                    String contents = scanResult.getContents();
                    if (contents.contains("fno=")) {
                        try {
                            String fno = contents.split("fno=")[1];
                            Log.e("看看这个二维码", fno);
                            if (EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                                    .where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list().size() != 0) {
                                Intent detailIntent = new Intent();
                                detailIntent.setClass(this, WebPageShell.class);
                                detailIntent.putExtra("url", AppNetConfig.zhikongh5 + "missingitems/detail?fno=" + fno);
                                startActivity(detailIntent);
                                return;
                            }
                            ToastUtil.show("目前所选学校筛查计划中无此学生");
                        } catch (Exception e) {
                            ToastUtil.show("该二维码不是学生二维码，请检查");
                        }
                    } else if (!TextUtils.isEmpty(contents) && isPortalUrl(contents)) {
                        Intent webIntent = new Intent();
                        webIntent.setClass(this, WebPageShell.class);
                        webIntent.putExtra("url", contents);
                        startActivity(webIntent);
                    } else {
                        ToastUtil.show("请扫描正确二维码");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Accepts only http or https URIs whose host, after lower-casing, equals one of the two portal
     * hosts or ends with a dot followed by one of them. An upper-case host still matches. A host
     * with other letters joined directly before the name is rejected, because the suffix must
     * begin with a dot. A null host or any other scheme is rejected.
     */
    private boolean isPortalUrl(String contents) {
        Uri uri = Uri.parse(contents);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("m.clinic-portal.example") || host.endsWith(".m.clinic-portal.example")
                || host.equals("m.second-portal.example") || host.endsWith(".m.second-portal.example");
    }

    // 检测文档边框，检测成功后显示矫正界面
    private void getRegularBitmapAndUpload(Bitmap bitmap) {
        // Creates a new analyzer and frame, kept in fields for startJiaoZheng, then detects the
        // document corners asynchronously. Result code 0 shows the overlay with the photo and
        // corners in the order top-left, top-right, bottom-right, bottom-left. Any other code, or
        // a failure, shows a toast. Both outcomes dismiss the loading dialog, because the upload
        // waits for confirmation.
        MLDocumentSkewCorrectionAnalyzerSetting setting = new MLDocumentSkewCorrectionAnalyzerSetting.Factory().create();
        analyzer = MLDocumentSkewCorrectionAnalyzerFactory.getInstance().getDocumentSkewCorrectionAnalyzer(setting);
        frame = MLFrame.fromBitmap(this.bitmap);
        Task<MLDocumentSkewDetectResult> task = analyzer.asyncDocumentSkewDetect(frame);
        task.addOnSuccessListener(new OnSuccessListener<MLDocumentSkewDetectResult>() {
            @Override
            public void onSuccess(MLDocumentSkewDetectResult detectResult) {
                Log.e("testaaa", "检测成功");
                if (detectResult.getResultCode() != 0) {
                    ToastUtil.show("未识别到可用于矫正的图片");
                } else {
                    Point leftTop = detectResult.getLeftTopPosition();
                    Point rightTop = detectResult.getRightTopPosition();
                    Point leftBottom = detectResult.getLeftBottomPosition();
                    // The points are listed in the same clockwise order that startJiaoZheng reads
                    // back from getCropPoints.
                    Point[] points = {leftTop, rightTop, detectResult.getRightBottomPosition(), leftBottom};
                    rl_jiaozhengviews.setVisibility(View.VISIBLE);
                    iv_documetscan.setImageBitmap(WebPageShell.this.bitmap);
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
     * Writes the corrected bitmap as a JPEG at quality 95 to a new file in getFilesDir() named by
     * System.currentTimeMillis(), then uploads it with uploadImageNet.
     */
    private void uploadPicRegular(Bitmap bitmap) {
        File file = new File(getFilesDir().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file.exists()) {
            uploadImageNet(file);
        }
    }

    /**
     * Used for camera photos. The bitmap is written as a JPEG at quality 50 to a new
     * timestamp-named file. In base64mode the file bytes are Base64-encoded and sent to
     * listenNativeMessage with type camera, and the upload is skipped. Otherwise uploadImageNet
     * sends the file and reports its URL.
     */
    private void uploadPic(Bitmap bitmap, File photoFile) {
        File file = new File(getFilesDir().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            Bitmap.createScaledBitmap(bitmap, 800, 800, true);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file.exists()) {
            if (base64mode) {
                String base64 = Base64Util.byte2String(FileUtil.reaFileFromSDcard(file.getAbsolutePath()));
                JsMethodPicUrlParams params = new JsMethodPicUrlParams();
                params.setType("camera");
                params.setBase64(base64);
                String paramsJson = new Gson().toJson(params);
                mWebView.loadUrl("javascript:listenNativeMessage(" + paramsJson + ")");
                mLocalLoadingDialog.dismiss();
            } else {
                uploadImageNet(file);
            }
        }
    }

    /**
     * Used for cropped gallery images. The JPEG encoding at quality 50 and the Base64-or-upload
     * choice are the same as the camera overload, driven by the same base64mode flag.
     */
    private void uploadPic(Bitmap bitmap) {
        File file = new File(getFilesDir().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            Bitmap.createScaledBitmap(bitmap, 800, 800, true);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file.exists()) {
            if (base64mode) {
                String base64 = Base64Util.byte2String(FileUtil.reaFileFromSDcard(file.getAbsolutePath()));
                JsMethodPicUrlParams params = new JsMethodPicUrlParams();
                params.setType("camera");
                params.setBase64(base64);
                String paramsJson = new Gson().toJson(params);
                mWebView.loadUrl("javascript:listenNativeMessage(" + paramsJson + ")");
                mLocalLoadingDialog.dismiss();
            } else {
                uploadImageNet(file);
            }
        }
    }

    // 上传图片，成功后把链接回传给网页
    private void uploadImageNet(File file) {
        // Posts the file as the multipart field file. On success it hides the correction overlay.
        // When error is -1 and data starts with http, it sends type camera and that URL to
        // listenNativeMessage; otherwise it shows a toast. The loading dialog is dismissed in
        // every outcome, including a JSON parse failure.
        PostRequest request = HttpManager.post(AppNetConfig.domainName + "/newdeparture/cloud/uploadFile")
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    }
                });
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("upload", e.toString());
                mLocalLoadingDialog.dismiss();
                Toast.makeText(WebPageShell.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("testaaa", s);
                rl_jiaozhengviews.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("error") == -1) {
                        String picUrl = jsonObject.optString("data");
                        if (picUrl.startsWith("http")) {
                            JsMethodPicUrlParams params = new JsMethodPicUrlParams();
                            params.setType("camera");
                            params.setUrl(picUrl);
                            String paramsJson = new Gson().toJson(params);
                            mWebView.loadUrl("javascript:listenNativeMessage(" + paramsJson + ")");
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

    @JavascriptInterface
    public void setTitleBackground(String params) {
        try {
            new JSONObject(params).optString("doctor_uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A type above 3 is a fast inquiry. With a doctor uid it goes straight to patient choice with
     * isFastAsk set, and an empty price becomes "0". Without a uid the configured doctor is
     * fetched first; for example, type 5 with an empty doctor_uid calls
     * findFastInquiryDoctorUid(5, price). Type 1 goes to patient choice, and types 2 and 3 go to
     * time choice.
     */
    @JavascriptInterface
    public void startInquiry(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String doctorUid = jsonObject.optString("doctor_uid");
            String price = jsonObject.optString("price");
            int type = jsonObject.optInt("type");
            if (type > 3) {
                if (doctorUid != null && !"".equals(doctorUid)) {
                    Intent intent = new Intent();
                    intent.putExtra("docuid", doctorUid);
                    if (price != null && !"".equals(price)) {
                        intent.putExtra("price", price);
                    } else {
                        intent.putExtra("price", "0");
                    }
                    intent.putExtra("type", type);
                    intent.putExtra("isFastAsk", true);
                    intent.setClass(this, PatientAskChoosePatientActivity.class);
                    startActivity(intent);
                } else {
                    findFastInquiryDoctorUid(type, price);
                }
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("docuid", doctorUid);
            intent.putExtra("type", type);
            intent.putExtra("price", price);
            switch (type) {
                case 1:
                    intent.setClass(this, PatientAskChoosePatientActivity.class);
                    break;
                case 2:
                case 3:
                    intent.setClass(this, PatientAskChooseTimeActivity.class);
                    break;
                default:
                    break;
            }
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The params argument is not read; the order list always opens the same way.
     */
    @JavascriptInterface
    public void openInquiryOrderList(String params) {
        startActivity(new Intent(this, PatientAskOrderActivity.class));
    }

    // 未指定医生时，向服务器获取配置的问诊医生
    private void findFastInquiryDoctorUid(final int type, final String price) {
        // Asks the server for the doctor configured for this inquiry type. When error is -1 and
        // the uid is non-empty, it opens patient choice with the same extras as the fast path in
        // startInquiry. An empty uid does nothing, and other errors show the server message.
        HttpParams params = new HttpParams();
        params.put("type", "" + type);
        GetRequest request = HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/getConfigUser").params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                GetConfigUidBean bean = new Gson().fromJson(s, GetConfigUidBean.class);
                if (bean.getError() == -1) {
                    String uid = bean.getData().getUid();
                    if (uid != null && !"".equals(uid)) {
                        Intent intent = new Intent();
                        intent.putExtra("docuid", uid);
                        if (price != null && !"".equals(price)) {
                            intent.putExtra("price", price);
                        } else {
                            intent.putExtra("price", "0");
                        }
                        intent.putExtra("type", type);
                        intent.putExtra("isFastAsk", true);
                        intent.setClass(WebPageShell.this, PatientAskChoosePatientActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }

    /**
     * Starts the free video inquiry chain: the configured doctor for type 9, then that doctor's
     * open video orders, then either a call path or patient choice.
     */
    @JavascriptInterface
    public void startFreeVideoInquiry(String params) {
        findFreeVideoInquiryDoctorUid();
    }

    /**
     * The page supplies type, userId, avartar (spelled as read) and userName. A missing field
     * becomes an empty string through optString.
     */
    @JavascriptInterface
    public void startTRTCCall(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            startAudioVideoFreeInquiry(jsonObject.optString("type"), jsonObject.optString("userId"),
                    jsonObject.optString("avartar"), jsonObject.optString("userName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page names a callback function, which receives the overlay-permission result once camera
     * and microphone are granted.
     */
    @JavascriptInterface
    public void checkTRTCCallPermission(String params) {
        try {
            String callbackName = new JSONObject(params).optString("callbackName");
            checkCallingPermissions(callbackName, getResources().getString(R.string.str_no_calling_permisions));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both camera and record-audio must already be granted. Otherwise PermissionUtils is given the
     * alert text and the page's callback is not called.
     */
    private void checkCallingPermissions(String callbackName, String alert) {
        if (PermissionUtils.checkHasCameraPermissions(this, alert)
                && PermissionUtils.checkHasRecordAudioPermissions(this, alert)) {
            showOpenDrawOverlayPermissionDialog(callbackName);
        }
    }

    // 检查悬浮窗权限，并把结果回传给网页
    private void showOpenDrawOverlayPermissionDialog(final String methodName) {
        // Reports available to the page's callback. It sends "yes" below API 23, when overlays are
        // already allowed, or when the user chooses not to enable them. It sends "no" when the
        // user chooses to open settings, and the permission screen then opens. If overlays are
        // denied while the activity is finishing, nothing is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (!isFinishing()) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this, new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            try {
                                JSONObject paramsJson = new JSONObject();
                                paramsJson.put("available", "no");
                                callWebJsWithParams(methodName, paramsJson.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PermissionUtils.toOpenFloatViewPermission(WebPageShell.this);
                        }

                        @Override
                        public void noClick() {
                            try {
                                JSONObject paramsJson = new JSONObject();
                                paramsJson.put("available", "yes");
                                callWebJsWithParams(methodName, paramsJson.toString());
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
                    JSONObject paramsJson = new JSONObject();
                    paramsJson.put("available", "yes");
                    callWebJsWithParams(methodName, paramsJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                JSONObject paramsJson = new JSONObject();
                paramsJson.put("available", "yes");
                callWebJsWithParams(methodName, paramsJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the permission check and the call use the same alert string resource as the other call
     * entry points.
     */
    private void startAudioVideoFreeInquiry(String type, String userId, String avatar, String userName) {
        checkCallingPermissions(type, userId, avatar, userName, getResources().getString(R.string.str_no_calling_permisions));
    }

    /**
     * Relative avatar paths get the fixed portal base URL prefixed; for example, "/img/a.png"
     * becomes that base followed by "/img/a.png". A null avatar or one already starting with http
     * is kept as is. Type "audio" or "video" picks the call screen, and any other type starts
     * nothing.
     */
    private void checkCallingPermissions(String type, String userId, String avatar, String userName, String alert) {
        if (PermissionUtils.checkHasCameraPermissions(this, alert)
                && PermissionUtils.checkHasRecordAudioPermissions(this, alert)) {
            List<UserModel> list = new ArrayList<>();
            UserModel userModel = new UserModel();
            userModel.userId = userId;
            userModel.phone = "123";
            userModel.userAvatar = avatar != null && !avatar.startsWith("http") ? "https://m.clinic-portal.example" + avatar : avatar;
            userModel.userName = userName;
            list.add(userModel);
            if (type.equals("audio")) {
                TRTCAudioCallForWebActivity.startCallSomeone(this, list, null, ProfileManager.getInstance().getUserId());
            } else if (type.equals("video")) {
                TRTCVideoCallForWebActivity.startCallSomeone(this, list, null, ProfileManager.getInstance().getUserId());
            }
        }
    }

    /**
     * Type "9" selects the configured free-video doctor. When error is -1 the uid goes straight to
     * checkAskStatus, and other errors show the server message.
     */
    private void findFreeVideoInquiryDoctorUid() {
        HttpParams params = new HttpParams();
        params.put("type", "9");
        GetRequest request = HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/getConfigUser").params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                GetConfigUidBean bean = new Gson().fromJson(s, GetConfigUidBean.class);
                if (bean.getError() == -1) {
                    String uid = bean.getData().getUid();
                    checkAskStatus(uid);
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }

    // 查询是否已有视频问诊订单
    private void checkAskStatus(final String doctorUid) {
        // Sends the doctor uid as hospitalId. A non-empty list means an order exists, and its
        // first element is used as the order number. An empty list passes hasInquiry false with a
        // null order number.
        HttpParams params = new HttpParams();
        params.put("hospitalId", doctorUid);
        GetRequest request = HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/consultation/countHospitalVideoOrders").params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                CountOrdersBean bean = new Gson().fromJson(s, CountOrdersBean.class);
                if (bean.getError() == -1) {
                    String orderNum = null;
                    boolean hasInquiry;
                    if (bean.getData().size() > 0) {
                        hasInquiry = true;
                        orderNum = bean.getData().get(0);
                    } else {
                        hasInquiry = false;
                    }
                    startVideoFreeInquiry(hasInquiry, doctorUid, orderNum);
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }

    /**
     * An existing order goes through the permission and order-state checks before any call.
     * Without one, patient choice opens directly.
     */
    private void startVideoFreeInquiry(boolean hasInquiry, String doctorUid, String orderNum) {
        if (hasInquiry) {
            checkCallingPermissions(orderNum, hasInquiry, doctorUid, getResources().getString(R.string.str_no_calling_permisions));
        } else {
            gotoChoosePatients(doctorUid);
        }
    }

    /**
     * Camera and record-audio must both be granted before the overlay check. If they are missing,
     * PermissionUtils is given the alert and the chain stops.
     */
    private void checkCallingPermissions(String orderNum, boolean hasInquiry, String doctorUid, String alert) {
        if (PermissionUtils.checkHasCameraPermissions(this, alert)
                && PermissionUtils.checkHasRecordAudioPermissions(this, alert)) {
            checkDrawOverlayPermission(orderNum, hasInquiry, doctorUid);
        }
    }

    /**
     * Overlay permission exists only from API 23. Below that, or when it is already allowed, the
     * order check runs directly.
     */
    private void checkDrawOverlayPermission(String orderNum, boolean hasInquiry, String doctorUid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showOpenDrawOverlayPermissionDialog(orderNum, hasInquiry, doctorUid);
            } else {
                checkOrderDetailToCall(orderNum, hasInquiry, doctorUid);
            }
        } else {
            checkOrderDetailToCall(orderNum, hasInquiry, doctorUid);
        }
    }

    /**
     * Opening settings stops the chain, and the user has to start the inquiry again. Declining
     * continues to the order check without the overlay permission.
     */
    private void showOpenDrawOverlayPermissionDialog(final String orderNum, final boolean hasInquiry, final String doctorUid) {
        if (isFinishing()) {
            return;
        }
        Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this, new DialogManager.DialogListener() {
            @Override
            public void okClick() {
                PermissionUtils.toOpenFloatViewPermission(WebPageShell.this);
            }

            @Override
            public void noClick() {
                checkOrderDetailToCall(orderNum, hasInquiry, doctorUid);
            }
        }, "温馨提示", "尊敬的医生您好，为提升您使用语音、视频问诊通话功能体验，建议您手动打开本应用悬浮窗权限！", "去打开", "暂不开启");
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Inquiring with oneself is refused by comparing with the current IM id. The price has ".00"
     * removed, so "30.00" becomes "30" while "30.50" is unchanged, and a null price becomes "0".
     * Patient choice then opens with type 8 and the fast and hospital flags set. A server error
     * shows the raw response.
     */
    private void gotoChoosePatients(final String doctorUid) {
        if (doctorUid.equals(EApplication.getInstance().getImid())) {
            ToastUtil.show("不能向自己问诊哦~");
            return;
        }
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/account/getVideoInquiryInfo").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                VideoInquiryFreeCountBean bean = new Gson().fromJson(s, VideoInquiryFreeCountBean.class);
                if (bean.getError() == -1) {
                    VideoInquiryFreeCountBean.DataBean data = bean.getData();
                    String price = data.getPrice() != null ? data.getPrice().replace(".00", "") : "0";
                    Intent intent = new Intent();
                    intent.putExtra("docuid", doctorUid);
                    intent.putExtra("type", 8);
                    intent.putExtra("isFastAsk", true);
                    intent.putExtra("price", price);
                    intent.putExtra("isHospitalInquiry", true);
                    intent.setClass(WebPageShell.this, PatientAskChoosePatientActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show(s);
                }
            }
        });
    }

    // 根据订单状态决定直接呼叫、提示已有订单或选择患者
    private void checkOrderDetailToCall(final String orderNum, final boolean hasInquiry, final String doctorUid) {
        // The call starts directly only when the order status is 0, an inquiry exists and the type
        // is 8 or 9. The consultation hospital is then the callee, and the call is tied to
        // orderNum and consultationsId, with a long toast if that id is empty. An existing order
        // in any other state opens the has-order dialog.
        HttpParams params = new HttpParams();
        params.put("orderId", orderNum);
        GetRequest request = HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/order/getOrderInformation").params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                PatientOrderBean bean = new Gson().fromJson(s, PatientOrderBean.class);
                if (bean.getError() == -1) {
                    PatientOrderBean.DataBean data = bean.getData();
                    if (data.getStatus() == 0 && hasInquiry
                            && (data.getType().intValue() == 8 || data.getType().intValue() == 9)) {
                        List<UserModel> list = new ArrayList<>();
                        UserModel userModel = new UserModel();
                        userModel.userId = data.getUsername_doc();
                        userModel.phone = "" + data.getPhone();
                        String headImg = data.getConsultationsHosHeadImg();
                        // Same rule as for call avatars: a relative head-image path is prefixed
                        // with the fixed portal base URL, and null or absolute URLs are kept.
                        userModel.userAvatar = headImg != null && !headImg.startsWith("http")
                                ? "https://m.clinic-portal.example" + headImg : headImg;
                        userModel.userName = data.getConsultationsHospital();
                        list.add(userModel);
                        String consultationsId = data.getConsultationsId();
                        if (consultationsId != null && !"".equals(consultationsId)) {
                            TRTCVideoCallForWebActivity.startCallSomeone(WebPageShell.this, list, orderNum, consultationsId);
                        } else {
                            ToastUtil.showLong("您有未完成历史订单，请稍后再试，如有疑问请联系客服处理");
                        }
                    } else if (hasInquiry) {
                        showHasOrderDialog(doctorUid, orderNum);
                    } else {
                        gotoChoosePatients(doctorUid);
                    }
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }

    /**
     * Confirming opens the order page for this order and doctor with unEvalued set. The dialog is
     * skipped while the activity is finishing.
     */
    private void showHasOrderDialog(final String docUid, final String orderNum) {
        if (isFinishing()) {
            return;
        }
        Dialog dialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(WebPageShell.this, PatientOrderActivity.class);
                intent.putExtra("orderNum", orderNum);
                intent.putExtra("docuid", docUid);
                intent.putExtra("unEvalued", true);
                startActivity(intent);
            }
        }, "温馨提示", "您目前有待支付或问诊中的订单,请处理当前订单后再进行问诊", "查看订单", "暂不进入");
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Opens the online doctor list with canGoBack set, so that screen is told it was opened from
     * here.
     */
    @JavascriptInterface
    public void expertAppointment() {
        Intent intent = new Intent(this, PatientDocOnlineActivity.class);
        intent.putExtra("canGoBack", true);
        startActivity(intent);
    }

    // 供H5调用，打开裸眼视力数据页
    @JavascriptInterface
    public void openGetNakedEyeDataPage(String rlt) {
        // The resume code is set before parsing, so onResume later routes the saved result to
        // listenNativeMessageForEyeCheck. Malformed JSON leaves the code set but opens no page.
        needUploadOnResume = 1;
        try {
            JSONObject jsonObject = new JSONObject(rlt);
            String vision_r = jsonObject.optString("vision_r");
            String vision_l = jsonObject.optString("vision_l");

            String vision_rdj = jsonObject.optString("vision_rdj");
            String vision_ldj = jsonObject.optString("vision_ldj");

            Intent intent = new Intent(WebPageShell.this, LuoEysActivityUsedByWeb.class);
            intent.putExtra("vision_r", vision_r);
            intent.putExtra("vision_l", vision_l);

            intent.putExtra("vision_rdj", vision_rdj);
            intent.putExtra("vision_ldj", vision_ldj);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 供H5调用，打开眼压数据页
    @JavascriptInterface
    public void openGetYanYaDataPage(String rlt) {
        // Resume code 4 sends the saved result to listenNativeMessageForIOP. Right and left values
        // are passed on as strings, and missing keys become empty strings.
        needUploadOnResume = 4;
        try {
            JSONObject jsonObject = new JSONObject(rlt);
            String yanya_r = jsonObject.optString("yanya_r");
            String yanya_l = jsonObject.optString("yanya_l");

            Intent intent = new Intent(WebPageShell.this, YanYaJiActivity.class);
            intent.putExtra("yanya_r", yanya_r);
            intent.putExtra("yanya_l", yanya_l);

            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // 供H5调用，打开综合验光数据页
    @JavascriptInterface
    public void openGetZongHeYanGuangDataPage(final String rlt) {
        // Runs on the UI thread. Resume code 8 routes the saved result to
        // listenNativeMessageForZHYG, and the raw JSON is passed through unparsed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needUploadOnResume = 8;
                try {
                    Intent intent = new Intent(WebPageShell.this, ZongHeYanGuangActivity.class);
                    intent.putExtra("jsonParams", rlt);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 供H5调用，打开角度计数据页
    @JavascriptInterface
    public void openGetJiaoDuJiPage(String rlt) {
        // Resume code 7 routes the result to listenNativeMessageForJDJ. The six s, c and a values
        // for each eye go to QuGuangActivity with is_jiaoduji set, so that screen works in
        // angle-meter mode.
        needUploadOnResume = 7;
        try {
            JSONObject jsonObject = new JSONObject(rlt);
            String S_right = jsonObject.optString("s_right");
            String S_left = jsonObject.optString("s_left");
            String C_right = jsonObject.optString("c_right");
            String C_left = jsonObject.optString("c_left");

            String A_right = jsonObject.optString("a_right");
            String A_left = jsonObject.optString("a_left");

            Intent intent = new Intent(WebPageShell.this, QuGuangActivity.class);
            intent.putExtra("s_right", S_right);
            intent.putExtra("s_left", S_left);
            intent.putExtra("c_right", C_right);
            intent.putExtra("c_left", C_left);

            intent.putExtra("a_right", A_right);
            intent.putExtra("a_left", A_left);
            intent.putExtra("is_jiaoduji", true);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 供H5调用，打开裂隙灯数据页
    @JavascriptInterface
    public void openGetLieXiDengPage(final String rlt) {
        // Storage permission must already be granted, or nothing happens. The saved device type is
        // accepted only if it is a substring of the joined list of names; otherwise both keys are
        // reset to OPTICS_BRIDGE_OVS_III. Gaush_TLS_5 opens the PDF page and the four listed types
        // open the photo and video page, each with resume code 6. A partial name such as "LS"
        // passes the substring test but matches no branch, so it gets the choose-device toast.
        Log.e("testaa", rlt);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //先检查存储权限，无权限提示
                boolean hasPermission = PermissionUtils.checkHasStoragePermissions(WebPageShell.this, getResources().getString(R.string.permisson_storage));
                if (!hasPermission) return;

                SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
                String jiaomoType = share.getString("JIAOMODIXINGTU_TYPE", "");

                if (TextUtils.isEmpty(jiaomoType) || !"OPTICS_BRIDGE_OVS_IIIMediworks_S390HMULE_LEIXIDENG_ML350LS_5Gaush_TLS_5".contains(jiaomoType)) {
                    SharedPreferences.Editor edit = share.edit();
                    edit.putString("JIAOMODIXINGTU_TYPE", "OPTICS_BRIDGE_OVS_III");
                    edit.putString("JIAOMODIXINGTU_TYPE_CN", "OPTICS_BRIDGE_OVS_III");
                    edit.commit();
                    jiaomoType = "OPTICS_BRIDGE_OVS_III";
                }

                if (jiaomoType.equals("Gaush_TLS_5")) {

                    needUploadOnResume = 6;
                    Intent intent = new Intent(WebPageShell.this, PdfGetUploadActivity.class);
                    intent.putExtra("result", rlt);
                    intent.putExtra("jumpPage", needUploadOnResume);
                    startActivity(intent);

                } else if (jiaomoType.equals("OPTICS_BRIDGE_OVS_III") || jiaomoType.equals("Mediworks_S390H") || jiaomoType.equals("MULE_LEIXIDENG_ML350") || jiaomoType.equals("LS_5")) {
                    needUploadOnResume = 6;
                    Intent intent = new Intent(WebPageShell.this, PicAndVideoLeftRightGetUploadActivity.class);
                    intent.putExtra("jumpPage", needUploadOnResume);
                    intent.putExtra("result", rlt);
                    startActivity(intent);

                } else {
                    ToastUtil.show("请先确定和选择要连接的设备");
                }

            }
        });

    }

    // 供H5调用，打开验光仪数据页
    @JavascriptInterface
    public void openGetRefractionPage(final String rlt) {
        // Runs on the UI thread with resume code 2, so the result returns through
        // listenNativeMessage. The JSON is parsed first, so malformed input opens no page even
        // though the code is already set.
        Log.e("testaaa", rlt);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needUploadOnResume = 2;
                try {
                    JSONObject jsonObject = new JSONObject(rlt);
                    String s_right = jsonObject.optString("s_right");
                    String s_left = jsonObject.optString("s_left");

                    String c_right = jsonObject.optString("c_right");
                    String c_left = jsonObject.optString("c_left");

                    String a_right = jsonObject.optString("a_right");
                    String a_left = jsonObject.optString("a_left");

                    String picExt = jsonObject.optString("picExt");

                    Intent intent = new Intent(WebPageShell.this, QuGuangActivity.class);
                    intent.putExtra("jsonParams", rlt);

                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    // 供H5调用，打开生物测量仪数据页
    @JavascriptInterface
    public void openGetBiometricPage(final String rlt) {

        // Resume code 3 routes the result to listenNativeMessageForBiometer. The raw JSON is
        // passed along with patient_info and doctor_name as separate extras.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needUploadOnResume = 3;
                try {
                    JSONObject jsonObject = new JSONObject(rlt);
                    String patient_info = jsonObject.optString("patient_info");
                    String doctor_name = jsonObject.optString("doctor_name");

                    Intent intent = new Intent(WebPageShell.this, ShengWuCeLiangYiMaster500And700Activity.class);
                    intent.putExtra("jsonParams", rlt);

                    intent.putExtra("patient_info", patient_info);
                    intent.putExtra("doctor_name", doctor_name);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    // 供H5调用，打开角膜地形图数据页
    @JavascriptInterface
    public void openGetJmdxtPage(final String rlt) {
        // Needs storage permission. A saved type that is not a substring of the joined names is
        // reset to Medmont. Medmont, Modi2 and Gaush open the PDF page with resume code 9, and a
        // partial name such as "Modi" gets the choose-device toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean hasPermission = PermissionUtils.checkHasStoragePermissions(WebPageShell.this, getResources().getString(R.string.permisson_storage));
                if (!hasPermission) return;

                SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
                String jiaomoType = share.getString("JIAOMODIXINGTU_TYPE", "");

                if (TextUtils.isEmpty(jiaomoType) || !"MedmontModi2Gaush".contains(jiaomoType)) {
                    SharedPreferences.Editor edit = share.edit();
                    edit.putString("JIAOMODIXINGTU_TYPE", "Medmont");
                    edit.putString("JIAOMODIXINGTU_TYPE_CN", "Medmont");
                    edit.commit();
                    jiaomoType = "Medmont";
                }

                if (jiaomoType.equals("Medmont") || jiaomoType.equals("Modi2") || jiaomoType.equals("Gaush")) {
                    needUploadOnResume = 9;
                    Intent intent = new Intent(WebPageShell.this, PdfGetUploadActivity.class);
                    intent.putExtra("result", rlt);
                    intent.putExtra("jumpPage", needUploadOnResume);
                    startActivity(intent);
                } else if (jiaomoType.equals("***")) {
                    needUploadOnResume = 9;
                    Intent intent = new Intent(WebPageShell.this, PicAndVideoLeftRightGetUploadActivity.class);
                    intent.putExtra("jumpPage", needUploadOnResume);
                    intent.putExtra("result", rlt);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请先确定和选择要连接的设备");
                }
            }
        });
    }

    // 供H5调用，打开角膜内皮细胞仪数据页
    @JavascriptInterface
    public void openGetJmnpxbPage(final String rlt) {
        // Resume code 10 routes the saved result to listenNativeMessageJmnpxb. No permission or
        // device-type check is made.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needUploadOnResume = 10;
                Intent intent = new Intent(WebPageShell.this, JiaoMoNeiPiXiBaoYiActivity.class);
                intent.putExtra("result", rlt);
                startActivity(intent);
            }
        });
    }

    /**
     * Needs storage permission. A saved type that is not a substring of the joined names is reset
     * to Thondar_MSI_C2008. That type or "others" opens the PDF page with resume code 11, which
     * onResume sends to listenNativeMessageQgdxt.
     */
    @JavascriptInterface
    public void openGetQgdxtPage(final String rlt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean hasPermission = PermissionUtils.checkHasStoragePermissions(WebPageShell.this, getResources().getString(R.string.permisson_storage));
                if (!hasPermission) return;

                SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
                String jiaomoType = share.getString("JIAOMODIXINGTU_TYPE", "");

                if (TextUtils.isEmpty(jiaomoType) || !"Thondar_MSI_C2008others".contains(jiaomoType)) {
                    SharedPreferences.Editor edit = share.edit();
                    edit.putString("JIAOMODIXINGTU_TYPE", "Thondar_MSI_C2008");
                    edit.putString("JIAOMODIXINGTU_TYPE_CN", "Thondar_MSI_C2008");
                    edit.commit();
                    jiaomoType = "Thondar_MSI_C2008";
                }

                if (jiaomoType.equals("Thondar_MSI_C2008") || jiaomoType.equals("others")) {
                    needUploadOnResume = 11;
                    Intent intent = new Intent(WebPageShell.this, PdfGetUploadActivity.class);
                    intent.putExtra("result", rlt);
                    intent.putExtra("jumpPage", needUploadOnResume);
                    startActivity(intent);
                } else if (jiaomoType.equals("***")) {
                    needUploadOnResume = 11;
                    Intent intent = new Intent(WebPageShell.this, PicAndVideoLeftRightGetUploadActivity.class);
                    intent.putExtra("jumpPage", needUploadOnResume);
                    intent.putExtra("result", rlt);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请先确定和选择要连接的设备");
                }
            }
        });
    }

    // 供H5调用，朗读文字
    @JavascriptInterface
    public void speakText(String rlt) {
        // Reads the text field and passes it to AudioUtils; a missing field is spoken as an empty
        // string. Parse errors are only logged.
        try {
            JSONObject jsonObject = new JSONObject(rlt);
            String text = jsonObject.optString("text");
            AudioUtils.getInstance().speakText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content is hex-encoded with stringToHexString before it is sent over BLE. Any failure,
     * including a missing BLE object, is only logged.
     */
    @JavascriptInterface
    public void sendMsgContent(String content) {

        try {
            EApplication.getInstance().getmBle().sendByBLE(stringToHexString(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 字符串转十六进制（返回十六进制字符串）
    private String stringToHexString(String strPart) {
        // Appends each UTF-16 char's code in lower-case hex with no padding. Example: "A5" gives
        // "41" + "35" = "4135", while a tab, 0x09, gives the single digit "9". An empty input
        // returns an empty string.
        String hexString = "";
        for (int i = 0; i < strPart.length(); i++) {
            int ch = (int) strPart.charAt(i);
            String strHex = Integer.toHexString(ch);
            hexString = hexString + strHex;
        }
        return hexString;
    }

    /**
     * Stores the tag before posting the view update, and onBackPressed reads the same tag. "1"
     * shows 编辑, "2" shows 提交 and "3" shows 跳过随访. Any other tag hides the button.
     */
    @JavascriptInterface
    public void showOperateTopButton(String paramsStr) {
        try {
            JSONObject jsonObj = new JSONObject(paramsStr);
            operate = jsonObj.optString("tag");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int value = -1;
                    switch (operate) {
                        case "1":
                            value = 0;
                            break;
                        case "2":
                            value = 1;
                            break;
                        case "3":
                            value = 2;
                            break;

                    }
                    switch (value) {
                        case 0:
                            tv_operate.setVisibility(View.VISIBLE);
                            tv_operate.setText("编辑");
                            break;
                        case 1:
                            tv_operate.setVisibility(View.VISIBLE);
                            tv_operate.setText("提交");
                            break;
                        case 2:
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

    /**
     * "1" means the page handles sharing. onShareClick then calls the page's share function
     * instead of opening ShareDialog.
     */
    private String shareVisibleWebContol = "";

    /**
     * Stores visible_share and shows the title share icon only for "1". Any other value, including
     * a missing key, hides it.
     */
    @JavascriptInterface
    public void setVisibilityShare(String paramsStr) {
        try {
            Log.e("test", paramsStr);
            JSONObject jsonObj = new JSONObject(paramsStr);
            shareVisibleWebContol = jsonObj.optString("visible_share");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(shareVisibleWebContol)) {
                        share.setVisibility(View.VISIBLE);
                    } else {
                        share.setVisibility(View.INVISIBLE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void playVideoByOriginal(final String url) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setDataAndType(uri, "video/*");
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a WeChat mini-program launch request from userName, path and miniprogramType. A
     * missing type reads as 0 through optInt.
     */
    @JavascriptInterface
    public void openWxMiniProgram(String info) {
        Log.e("testaaa", info);
        try {
            JSONObject jsonObj = new JSONObject(info);
            String  userName = jsonObj.optString("userName");
            String  path = jsonObj.optString("path");
            Integer  miniprogramType = jsonObj.optInt("miniprogramType");
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, AppNetConfig.WECHATSECRET);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 小程序原始id
            req.path = path;
            req.miniprogramType = miniprogramType;// 0-正式版；1-开发版；2-体验版
            iwxapi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the coordinates stored in preferences as strings under lat and lng. Both are empty
     * when nothing was saved. The callback function is named by the page.
     */
    @JavascriptInterface
    public void callNativeLocation(String info) {
        try {
            JSONObject jsonObj = new JSONObject(info);
            String callbackName = jsonObj.optString("callbackName");

            String longtitude = SharedPreferenceUtil.getString(this, "askLong", "");
            String latitude = SharedPreferenceUtil.getString(this, "askLati", "");
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("lat", latitude);
            paramsJson.put("lng", longtitude);
            callWebJsWithParams(callbackName, paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 调用JS方法
    private void callWebJsWithParams(final String method, final String params) {
        // Posting to mWebView keeps the javascript: load on the UI thread when called from a
        // bridge thread. params is inserted raw, so it must be valid JavaScript. Example: method
        // cb with {"lat":"1"} gives javascript:cb({"lat":"1"}).
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                String js = "javascript:" + method + "("+ params + ")";
                mWebView.loadUrl(js);
            }
        });
    }

    //   android 端调用打电话功能
    @JavascriptInterface
    public void callHosTel(final String jsonParams) {
        // Dials through appCallTel and then records the call against the hospital id. Both happen
        // on the UI thread after parsing, and a parse error skips both.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsonParams);
                    String id = jsonObject.optString("id");
                    String tel = jsonObject.optString("tel");
                    appCallTel(tel);
                    uploadInfoToServer(id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a fixed user-behaviour record for this hospital id. Neither callback takes any action.
     */
    private void uploadInfoToServer(String id) {
        UserBehaviorParams model = new UserBehaviorParams();
        model.setHospitalId(id);
        model.setViewType(5);
        model.setSource(1);
        model.setType(2);
        String jsonString = new Gson().toJson(model);
        PostRequest post = HttpManager.post(AppNetConfig.domainName + "/newdeparture/app/createUserBehavior").upJson(jsonString);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });

    }


    /**
     * Places a direct video call to the given push user name, showing the given head image and
     * nickname.
     */
    @JavascriptInterface
    public void videoCallSomeOne(String jsonParams) {
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            String jpushUserName = jsonObject.optString("jpushUserName");
            String headImg = jsonObject.optString("headImg");
            String nickName = jsonObject.optString("nickName");
            List<UserModel> list = new ArrayList<UserModel>();
            UserModel userModel = new UserModel();
            userModel.userId = jpushUserName;
            userModel.phone = "123";
            userModel.userAvatar = headImg;
            userModel.userName = nickName;
            list.add(userModel);
            TRTCVideoCallActivity.startCallSomeone(WebPageShell.this, list, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the chat screen with the page-supplied user id.
     */
    @JavascriptInterface
    public void openOrgChat(String jsonParams) {
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            String userId = jsonObject.optString("userId");
            String archiveId = jsonObject.optString("archiveId");
            ChatTimActivity.launch(WebPageShell.this, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain camera mode: no correction and no Base64, so the photo is saved at quality 50 and
     * uploaded.
     */
    @JavascriptInterface
    public void callNativeCamera() {
        needRegular = false;
        base64mode = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
            }
        });
    }

    /**
     * Base64 mode: the photo is returned to listenNativeMessage as a Base64 string instead of
     * being uploaded.
     */
    @JavascriptInterface
    public void callNativeCameraBase64Result() {
        needRegular = false;
        base64mode = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
            }
        });
    }

    /**
     * Correction mode: the photo first goes through document corner detection and the confirm
     * overlay before it is uploaded at quality 95.
     */
    @JavascriptInterface
    public void callNativeCameraRegular() {
        needRegular = true;
        base64mode = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
            }
        });
    }

    /**
     * 检测权限，有权限则拍照
     *
     * @param alert
     */
    private void checkPermisions(String alert) {
        // Checks camera and storage with the permisson_camera_storage message. The photo is taken
        // only when both are already granted, with CAMERA_REQUEST_CODE and IMAGE_FILE_NAME tying
        // the result back to onActivityResult.
        boolean hasPermissions = PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage));
        if (hasPermissions) {
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST_CODE, IMAGE_FILE_NAME);
        }

    }
    /**
     * Opens the video consultation list for the given patient id; a missing key passes an empty
     * string.
     */
    @JavascriptInterface
    public void openInquiryListWithPatientId(String strings){
        try {
            JSONObject jsonObj = new JSONObject(strings);
            String patientId = jsonObj.optString("patientId");
            Intent intent = new Intent(WebPageShell.this, VideoHuiZhenActivity.class);
            intent.putExtra("patientId",patientId);
            startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs storage permission. A saved type that is not a substring of the joined names is reset
     * to the general fundus default, with its display name stored alongside it. Gaush_TNF300 opens
     * the PDF page and the four listed types open the photo and video page, both with resume code
     * 5, which onResume sends to listenNativeMessageYDXJ.
     */
    @JavascriptInterface
    public void openGetYanDiXiangPage(final String rlt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean hasPermission = PermissionUtils.checkHasStoragePermissions(WebPageShell.this, getResources().getString(R.string.permisson_storage));
                if (!hasPermission) return;

                SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
                String jiaomoType = share.getString("JIAOMODIXINGTU_TYPE", "");

                if (TextUtils.isEmpty(jiaomoType) || !"TONGYONG_SUOWEI8800_ADN_SO_ONMULE_CFCXSYSEYE_KESTREL3100MKANGHUA_APS_AERGaush_TNF300".contains(jiaomoType)) {
                    SharedPreferences.Editor edit = share.edit();
                    edit.putString("JIAOMODIXINGTU_TYPE", "TONGYONG_SUOWEI8800_ADN_SO_ON");
                    edit.putString("JIAOMODIXINGTU_TYPE_CN", "通用眼底_索维8800等");
                    edit.commit();
                    jiaomoType = "TONGYONG_SUOWEI8800_ADN_SO_ON";
                }

                if (jiaomoType.equals("Gaush_TNF300")) {
                    needUploadOnResume = 5;
                    Intent intent = new Intent(WebPageShell.this, PdfGetUploadActivity.class);
                    intent.putExtra("result", rlt);
                    intent.putExtra("jumpPage", needUploadOnResume);
                    startActivity(intent);
                } else if (jiaomoType.equals("TONGYONG_SUOWEI8800_ADN_SO_ON") || jiaomoType.equals("MULE_CFCX") || jiaomoType.equals("SYSEYE_KESTREL3100M") || jiaomoType.equals("KANGHUA_APS_AER")) {
                    needUploadOnResume = 5;
                    Intent intent = new Intent(WebPageShell.this, PicAndVideoLeftRightGetUploadActivity.class);
                    intent.putExtra("jumpPage", needUploadOnResume);
                    intent.putExtra("result", rlt);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请先确定和选择要连接的设备");
                }
            }
        });
    }

}
