/*
 * Hosts app web pages in a WebView and bridges page script and native screens in both directions.
 * setContentView finds the main WebView and an optional PDF WebView, configures both, and loads
 * the "url" intent extra. MyWebViewClient and MyWebChromeClient then route navigation, file
 * choosing, progress and errors into overridable hooks and EventBus posts. Page script calls the
 * @JavascriptInterface methods through the name jsCallNative; these open activities, share
 * content, log out or query the server, while the invokeJSMethod family calls back into window
 * functions. Subclasses supply the layout, may change the WebView id, and override hooks such as
 * onGetShareInfo, onWebPageFinished and showScanIcon.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.TCGlobalConfig;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.HospitalInfo;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.ShaiChaItemChooseActivity;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.DataSynchronizer;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.LocalResourceManager;
import com.alterex.eye.aayanhushijigouban.manager.PageManager;
import com.alterex.eye.aayanhushijigouban.manager.TimeZoneManager;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.LiveInfoDetailBean;
import com.alterex.eye.aayanhushijigouban.model.TimeZone;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.model.WeChatPayInfoBean;
import com.alterex.eye.aayanhushijigouban.model.event.LoadingEvent;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.fragment.BaseWebFragment;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConfigHelper;
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the long-click listener used for saving page images, and the dialog listener whose
 * okClick receives button presses from the product share dialog built in callQrcodeShare.
 */
public abstract class BaseWebViewActivity extends BaseActivity implements View.OnLongClickListener, DialogManager.DialogListenerWithParamAndView{
    /**
     * Main page view, found through getWebViewResid; init, loadUrl and every invokeJSMethod
     * variant use it directly, so they rely on it being non-null.
     */
    protected WebView mWebView;
    /**
     * Optional second view that renders PDF links through a bundled asset page; it stays null when
     * the layout has no R.id.wv_pdfview, and initPdfWebview is then skipped.
     */
    protected WebView wv_pdfView;
    /**
     * Taken from the launching intent's "url" extra in init; stays null when that extra is empty.
     */
    protected String url;
    protected boolean showLoadingProgress = true;
    /**
     * Assigned only in setWebView and kept so onPause can flush cookies.
     */
    private CookieManager cookieManager;

    /**
     * Request codes for the two file-chooser flows; onActivityResult uses them to decide which
     * pending callback receives the picked image.
     */
    public static final int FILECHOOSER_RESULTCODE=1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public static final int SCAN_CODE = 33;
    /**
     * At most one pending callback of each kind is held; a new chooser request replaces any
     * earlier one, and onActivityResult answers it once and then clears it.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    boolean hasLoginIMFinished = false;
    boolean hasUpdateUserInfoFinished = false;

    protected static final String TAG = BaseWebViewActivity.class.getSimpleName();
    /**
     * Last share request parsed from the page; each openShareBar or cybAppShare call replaces it,
     * and onGetShareInfo then adjusts its link.
     */
    protected ShareModel mShareModel;

    private Dialog authDialog;
    /**
     * Day text written by linkDevice and read later by the asynchronous getUserInfoFromServer
     * callback when it writes the first-training flag.
     */
    private String date;
    /**
     * Filled from callQrcodeShare's JSON and read later on the UI thread when the share dialog is
     * built; a failed parse leaves the previous values here.
     */
    private String goods_imgurl;
    private String qrcode_content;
    private User muser;

    /**
     * EventBus registration and WebView setup happen only in this int-layout overload, so a
     * subclass must set its layout through it for the bridge to be wired. The isRegistered check
     * stops a second call from registering again, which EventBus would reject with an exception.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // If no view has the id from getWebViewResid, init is skipped and nothing is loaded.
        mWebView = (WebView) findViewById(getWebViewResid());
        wv_pdfView = (WebView) findViewById(R.id.wv_pdfview);
        if(mWebView != null) {
            init();
        }

    }

    /**
     * Order matters: setWebView must install the clients and the jsCallNative bridge before the
     * first load. EApplication.addCookie is called with the url before loadUrl, so whatever it
     * sets is in place for the first request.
     */
    private void init(){
        setWebView();
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("url"))){
            url = getIntent().getStringExtra("url");
            LogUtil.e("dbg","到底是传过来了没"+url);
            EApplication.addCookie(this,url);
            loadUrl(url);
        }
        mWebView.setOnLongClickListener(this);
    }

    /**
     * Default id of the main WebView; a subclass whose layout uses another id overrides this.
     */
    protected int getWebViewResid() {
        return R.id.webview;
    }

    /**
     * Configures mWebView once per setContentView: script and file access, cache mode, storage,
     * layer type, both client classes, cookies and StatService tracking, then the PDF view if
     * present. The cache mode comes from connectivity at this moment only. Online gives
     * LOAD_NO_CACHE and offline gives LOAD_CACHE_ELSE_NETWORK, and it is not revisited if
     * connectivity changes later.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setWebView() {
        LogUtil.e(TAG,"配置Url");
        String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);

        // On every API level above 11, the hardware layer set further down replaces this software
        // layer.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Exposes every @JavascriptInterface method of this activity to page script as
        // window.jsCallNative. Those calls arrive on a WebView background thread, which is why
        // many of them move their work to runOnUiThread.
        mWebView.addJavascriptInterface(this, "jsCallNative");

        if (NetConnectTools.isNetworkAvailable(BaseWebViewActivity.this)) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            LogUtil.e(TAG,"缓存模式:不使用缓存");
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            LogUtil.e(TAG,"缓存模式:优先加载缓存");
        }

        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDatabasePath(dbPath);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The main view uses compatibility mode for mixed content, while the PDF view below
            // uses MIXED_CONTENT_ALWAYS_ALLOW.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            WebView.enableSlowWholeDocumentDraw();
        }

        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        // The same client instances are also handed to StatService below, so its binding and
        // tracking are tied to the clients that actually serve this view.
        MyWebChromeClient chromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(chromeClient);
        MyWebViewClient wvc = new MyWebViewClient();
        mWebView.setWebViewClient(wvc);

        // CookieManager is process-wide; keeping the reference lets onPause flush it.
        cookieManager = CookieManager.getInstance();

        if(Build.VERSION.SDK_INT >= 21){
            cookieManager.acceptCookie();
            cookieManager.acceptThirdPartyCookies(mWebView);
        }

        if (Build.VERSION.SDK_INT > 11) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        StatService.bindJSInterface(this, mWebView, wvc);
        StatService.trackWebView(this, mWebView, chromeClient);

        // wv_pdfView was looked up in setContentView before init ran, so its presence is already
        // known here.
        if(wv_pdfView != null){
            initPdfWebview();
        }

    }

    private void initPdfWebview(){

        String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wv_pdfView.getSettings().setJavaScriptEnabled(true);
        wv_pdfView.getSettings().setAllowFileAccess(true);

        wv_pdfView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wv_pdfView.addJavascriptInterface(this, "jsCallNative");

        if (NetConnectTools.isNetworkAvailable(BaseWebViewActivity.this)) {
            wv_pdfView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            wv_pdfView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        wv_pdfView.getSettings().setSupportZoom(true);
        wv_pdfView.getSettings().setBuiltInZoomControls(true);
        wv_pdfView.getSettings().setDisplayZoomControls(true);
        wv_pdfView.getSettings().setAllowUniversalAccessFromFileURLs(true);



        wv_pdfView.getSettings().setDatabaseEnabled(true);
        wv_pdfView.getSettings().setDatabasePath(dbPath);
        wv_pdfView.getSettings().setDomStorageEnabled(true);
        wv_pdfView.getSettings().setSaveFormData(true);
        wv_pdfView.getSettings().setGeolocationEnabled(true);
        wv_pdfView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv_pdfView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            WebView.enableSlowWholeDocumentDraw();
        }

        wv_pdfView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        // Fresh client instances are created for this view, so it gets the same hook routing as
        // the main view and its page events also reach the activity hooks.
        MyWebChromeClient chromeClient = new MyWebChromeClient();
        wv_pdfView.setWebChromeClient(chromeClient);
        MyWebViewClient wvc = new MyWebViewClient();
        wv_pdfView.setWebViewClient(wvc);
    }

    /**
     * Default hooks that subclasses override: the title is only logged, and page start, finish and
     * error become LoadingEvent posts for whatever screen shows progress.
     */
    protected void onReceivedWebTitle(String title) {
        LogUtil.e(TAG,"title=" + title);
    }

    protected void onWebPageStarted() {
        EventBus.getDefault().post(LoadingEvent.LOAD_START);
    }

    protected void onWebPageFinished() {
        EventBus.getDefault().post(LoadingEvent.LOAD_FINISH);
    }

    /**
     * LoadingEvent is an enum, so PROGRESS is one shared constant. setProgress overwrites its
     * value for every holder, and a subscriber that reads it later sees the newest progress rather
     * than the value at posting time.
     */
    protected void onWebProgressChanged(int progress) {
        LoadingEvent event = LoadingEvent.PROGRESS;
        event.setProgress(progress);
        EventBus.getDefault().post(event);
    }

    protected void onReceivedWebPageError(int errorCode, String description, String failingUrl) {
        EventBus.getDefault().post(LoadingEvent.LOAD_ERROR);
    }

    /**
     * Reached from callAppLogin(0): closes this page first, then posts EYE_LOGOUT so other screens
     * can react.
     */
    protected void onLogout() {
        finish();
        EventBus.getDefault().post(LoginEvent.EYE_LOGOUT);
    }

    protected void onLoginGet() {
        LogUtil.e(TAG, "onLoginGet");
    }

    /**
     * Empty by default; MyWebViewClient.onPageCommitVisible calls it when a new page's content
     * first becomes visible.
     */
    protected void onPageCommitVisible() {
    }

    /**
     * One instance per WebView. It decides where each navigation goes and turns page lifecycle
     * callbacks into this activity's hooks.
     */
    private class MyWebViewClient extends WebViewClient {
        ProgressDialog dialog = new ProgressDialog(BaseWebViewActivity.this);

        /**
         * Returning true tells the WebView the app handled the navigation; only a null url returns
         * false, so the WebView loads it itself. http(s) links ending in .pdf or .PDF go to the
         * PDF view, links that BaseWebFragment.isAppHost accepts load in this view with the PDF
         * view hidden, and other http(s) links go to an outside app. Every other scheme is sent as
         * ACTION_VIEW. Any exception, such as ActivityNotFoundException, is swallowed and still
         * returns true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            LogUtil.e(TAG, "shouldOverrideUrlLoading---" + url);
            LogUtil.e(TAG,"shouldOverrideUrlLoading拦截到的url"+url);
            if (url == null) {
                return false;
            }

            url.startsWith("");
            try {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    if(url.endsWith(".pdf") || url.endsWith(".PDF")){
                        wv_pdfView.setVisibility(View.VISIBLE);
                        wv_pdfView.loadUrl("file:///android_asset/pdf.html?" +url);
                    } else if (BaseWebFragment.isAppHost(url)) {
                        wv_pdfView.setVisibility(View.GONE);
                        view.loadUrl(url);
                    } else {//外部网站交给浏览器打开
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.e(TAG, "page start: " + url);
            onWebPageStarted();
        }

        /**
         * EApplication.addCookie is called with each finished page's url. EventBusAction(4) is
         * posted alongside LOAD_FINISH, and because LOAD_FINISH is posted here directly,
         * subscribers still get it when a subclass overrides onWebPageFinished.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e(TAG, "page finished: " + url);
            EApplication.addCookie(EApplication.getInstance(),url);

            EventBus.getDefault().post(LoadingEvent.LOAD_FINISH);
            EventBus.getDefault().post(new EventBusAction(4));
            onWebPageFinished();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.e(TAG, "page error: " + failingUrl);
            LogUtil.e(TAG, "Webpage Error: errorCode=" + errorCode + "; description=" + description + "; failingUrl=" + failingUrl);

            onReceivedWebPageError(errorCode, description, failingUrl);
        }

        /**
         * Calling super keeps WebViewClient's default behaviour, which cancels the load that hit
         * the certificate error.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.e("SslError", error.toString());
            // 证书错误交由系统默认处理
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * This older overload only logs. Local resource substitution therefore happens only on API
         * 21 and above, through the overload below.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url){
            LogUtil.e(TAG,"shouldInterceptRequest");
            LogUtil.e(TAG,"shouldInterceptRequest拦截到的url"+url);
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            LogUtil.e(TAG,"shouldInterceptRequest_ForAPI21+");
            String requestUrl = request.getUrl().toString();
            WebResourceResponse response =
                    LocalResourceManager.getLocalResource(requestUrl, BaseWebViewActivity.this);
            if (response != null) {
                LogUtil.e(TAG, "Load resource from loacl : " + requestUrl);
                return response;
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url){
            super.onPageCommitVisible(view, url);
            LogUtil.e(TAG,"onPageCommitVisible加载完url"+url);
            BaseWebViewActivity.this.onPageCommitVisible();

        }
    }

    /**
     * Routes progress and title into the activity hooks and connects page file inputs to the
     * system image picker.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            onWebProgressChanged(progress);
        }

        // 扩展浏览器上传文件
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, boolean capture) {
            openFileChooserImpl(uploadMsg);
        }

        //5.0++版本
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true commits the activity to calling filePathCallback later.
            // onActivityResult does so even on cancel, with an empty array, so the page's file
            // input stays usable.
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			onReceivedWebTitle(title);
		}

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants a fixed 1024*1024*1024 = 1,073,741,824 bytes (1 GiB), whatever
            // requiredStorage and quota say.
            long quotaBase = 1024 * 1024 * 1024;

            quotaUpdater.updateQuota(quotaBase);
        }

    }

    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, EApplication.getStringRes(R.string.choose_text)), FILECHOOSER_RESULTCODE);
    }

    /**
     * Same image picker as the older path, wrapped in an explicit ACTION_CHOOSER; its result
     * returns under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg){
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, EApplication.getStringRes(R.string.choose_text));


        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * Each branch answers its pending callback exactly once and then clears it, even with null or
     * an empty array on cancel, so a stale callback is never reused. A null callback means no
     * chooser from this class is waiting, and the result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode==FILECHOOSER_RESULTCODE)
        {
            if (null == mUploadMessage) return;
            // A null intent, or any result code other than RESULT_OK, counts as cancel and sends
            // null to the page.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // Uris whose text contains "android" pass through unchanged. Others are looked up
            // through MediaStore's DATA column, and the first row's path replaces them as a file:
            // Uri.
            if(result != null && !result.toString().contains("android")){
                //开启图库需要重新处理Uri
                Cursor cursor = managedQuery(result, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String image_path = cursor.getString(column_index);
                result = Uri.fromFile(new File(image_path));
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        }
        else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5)
        {
            if (null == mUploadMessageForAndroid5) return;
            // Only intent.getData() is read, so a picked image gives a one-element array and
            // cancel gives an empty one.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }

    }

    /**
     * Pairs with the EventBus registration in setContentView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Flushing on pause writes in-memory cookies to storage, so they survive if the process is
     * killed in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(Build.VERSION.SDK_INT >= 21){
            if(cookieManager != null){
                cookieManager.flush();
            }
        }
    }

    /**
     * Page loads and invokeJSObjectMethod go through here, and because it touches the WebView
     * directly it must run on the UI thread. On API 23+ each call installs a new scroll listener
     * that replaces the previous one, so any scroll in the page reports activity through
     * updateUserActionTime.
     */
    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
        KLog.i("网页url", url);
        if (Build.VERSION.SDK_INT >= 23) {
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    updateUserActionTime();
                }
            });
        }
    }

    /**
     * Loads a fixed page with the stored token and type=0 in its query string; when no token is
     * saved, the parameter is sent empty. It replaces whatever mWebView is showing.
     */
    protected void saveCookieForWebView() {
        String cookieUrl = "https://m.app.example/web/eye/updateCookie.html?token="
                + getSharedPreferences("Token", Context.MODE_PRIVATE).getString("token", "") + "&type=0";
        loadUrl(cookieUrl);
        Log.d("看看", "token-url loaded");
    }

    /**
     * Mode 0 logs out through onLogout, mode 1 calls onLoginGet, and any other value is ignored.
     */
    @JavascriptInterface
    public void callAppLogin(int mode) {
        LogUtil.e(TAG, "callAppLogin : " + mode);
        switch (mode) {
            case 0:
                onLogout();
                break;
            case 1:
                onLoginGet();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(LoadingEvent event){
        switch (event) {
            case RELOAD:
                mWebView.reload();
                break;
            default:
                break;
        }
    }

    /**
     * The message is only logged; the version check runs in the background through
     * AppVersionManager.
     */
    @JavascriptInterface
    public void checkUpdate(String msg) {
        LogUtil.e(TAG, msg);
        AppVersionManager.checkVersionBackground(BaseWebViewActivity.this);
    }

    /**
     * Passes the page's user-info JSON text as is to EApplication.updateUserInfo.
     */
    @JavascriptInterface
    public void callAppUserInfo(String userInfo) {
        LogUtil.e(TAG, "Update UserInfo : " + userInfo);
        EApplication.getInstance().updateUserInfo(userInfo);
    }

    /**
     * duration is a millisecond count in decimal text, and a non-numeric value makes
     * Long.parseLong throw without a catch here. The session is stored as ending now and starting
     * duration earlier; for example "600000" gives a ten-minute span ending at the current time.
     * DataSynchronizer.upload(false) then runs.
     */
    @JavascriptInterface
    public void linkDevice(String duration) {
        LogUtil.e("护眼训练", "护眼次数+1");
        long trainMillis = Long.parseLong(duration);
        TimeZone zone = new TimeZone(3);
        zone.setStartTime(System.currentTimeMillis() - trainMillis);
        zone.setEndTime(System.currentTimeMillis());
        TimeZoneManager.save(zone);
        DataSynchronizer.upload(false);
        // date uses the pattern yyyy/MM/dd, so the flag key changes once per calendar day. The key
        // also includes getImid's value, and the profile is fetched only while that key is unset
        // or true.
        date = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        if (SharedPreferenceUtil.getBoolean(EApplication.getContext(),
                "isFirstTrain" + date + EApplication.getInstance().getImid(), true)) {
            // The fetch is deferred by 300 ms on a Handler created without arguments, which binds
            // to the calling thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUserInfoFromServer();
                }
            }, 300);
        }
    }

    /**
     * Success is only an error field of -1. The data field then replaces the stored user info, and
     * the flag "isFirstTrain" plus date is written false. Parse failures and network errors are
     * swallowed and leave the stored values as they were.
     */
    private void getUserInfoFromServer() {
        HttpManager.get(AppNetConfig.getUserInfo).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    com.alibaba.fastjson.JSONObject obj = JSON.parseObject(s);
                    if (obj.getIntValue("error") == -1) {
                        String userData = obj.getString("data");
                        EApplication.getInstance().updateUserInfo(userData);
                        SharedPreferenceUtil.putBoolean(EApplication.getContext(), "isFirstTrain" + date, false);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * openSina, gotoMark and callTel log their argument and move to the UI thread, where the
     * inherited helpers openWeibo, jumpToMarket and appCallTel do the work; callTel also passes
     * its argument on.
     */
    @JavascriptInterface
    public void openSina(String msg) {
        LogUtil.e(TAG, msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openWeibo();
            }
        });
    }

    @JavascriptInterface
    public void openWxGz(String msg) {
        LogUtil.e(TAG, msg);
    }

    @JavascriptInterface
    public void gotoMark(String msg) {
        LogUtil.e(TAG, msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jumpToMarket();
            }
        });
    }

    @JavascriptInterface
    public void callTel(final String msg) {
        LogUtil.e(TAG, msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appCallTel(msg);
            }
        });
    }

    /**
     * Fills mShareModel from the page JSON and passes it to onGetShareInfo with fromCyb false.
     * Unlike cybAppShare, it runs on the bridge thread and normalizes desc.
     */
    @JavascriptInterface
    public void openShareBar(String json) {
        LogUtil.e(TAG, json);

        try {
            JSONObject jo = new JSONObject(json);
            mShareModel = new ShareModel();
            mShareModel.title = jo.optString("title");

            String desc = jo.optString("desc");
            // optString returns "" for a missing key but the text "null" for a JSON null, and
            // pages may send "undefined". All three become an empty description.
            if(desc != null && !"".equals(desc) && !"null".equals(desc) && !"undefined".equals(desc)){
                mShareModel.desc = desc;
            } else {
                mShareModel.desc = "";
            }

            mShareModel.imageUrl = jo.optString("imgUrl");

            mShareModel.link = jo.optString("link");

            mShareModel.bdkey = jo.optString("bdkey");
            mShareModel.bdvalue = jo.optString("bdvalue");

            onGetShareInfo(mShareModel,false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses on the bridge thread, then on the UI thread loads imgUrl with Glide, shrinks it with
     * ImageUtil.createBitmapThumbnail and hands it to share2WX. Without imgUrl the share goes out
     * with a null thumbnail. "to" defaults to 0 when absent. If the image never loads,
     * onResourceReady is not called and nothing is shared.
     */
    @JavascriptInterface
    public void appShare(String json) {
        try {
            LogUtil.e(TAG,"分享内容:"+json);
            JSONObject jo = new JSONObject(json);
            final int shareTo = jo.optInt("to");
            final String title = jo.optString("title");
            final String desc = jo.optString("desc");
            final String imgUrl = jo.optString("imgUrl");
            final String link = jo.optString("link");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(imgUrl)) {
                        try {
                            Glide.with(BaseWebViewActivity.this)
                                    .asBitmap()
                                    .load(imgUrl)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            Bitmap thumb = ImageUtil.createBitmapThumbnail(resource, false);
                                            share2WX(title, desc, thumb, link, shareTo);
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        share2WX(title, desc, null, link, shareTo);
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as appShare but through share2WW, with mLocalLoadingDialog shown and then
     * dismissed by a fixed 1000 ms timer, whether or not the image has arrived.
     */
    @JavascriptInterface
    public void appShareWW(String json) {
        try {
            LogUtil.e(TAG,"分享内容:"+json);
            JSONObject jo = new JSONObject(json);
            final int shareTo = jo.optInt("to");
            final String title = jo.optString("title");
            final String desc = jo.optString("desc");
            final String imgUrl = jo.optString("imgUrl");
            final String link = jo.optString("link");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLocalLoadingDialog.show();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        try {
                            Glide.with(BaseWebViewActivity.this)
                                    .asBitmap()
                                    .load(imgUrl)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            Bitmap thumb = ImageUtil.createBitmapThumbnail(resource, false);
                                            share2WW(title,desc,thumb,link,shareTo);
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        share2WW(title,desc,null,link,shareTo);
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLocalLoadingDialog.dismiss();
                        }
                    }, 1000);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls showScanIcon on the bridge thread. The default does nothing, so an override that
     * touches views has to switch to the UI thread itself.
     */
    @JavascriptInterface
    public void showScan() {
        showScanIcon();

    }

    /**
     * Reads the same fields as openShareBar, but parses on the UI thread, keeps desc as sent, and
     * calls onGetShareInfo with fromCyb true.
     */
    @JavascriptInterface
    public void cybAppShare(String msg) {
        final String shareInfo = msg;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(shareInfo);
                    mShareModel = new ShareModel();
                    mShareModel.title = obj.optString("title");
                    mShareModel.desc = obj.optString("desc");
                    mShareModel.imageUrl = obj.optString("imgUrl");
                    mShareModel.link = obj.optString("link");
                    mShareModel.bdkey = obj.optString("bdkey");
                    mShareModel.bdvalue = obj.optString("bdvalue");

                    onGetShareInfo(mShareModel,true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Starts TrainVideoActivity with the page's type string; a missing type arrives as an empty
     * string.
     */
    @JavascriptInterface
    public void openAppTrain(String json){
        try {
            JSONObject obj = new JSONObject(json);
            String type = obj.optString("type");
            SharedPreferenceUtil.getString(EApplication.getInstance(),"Train"+type,"");
            Intent intent = new Intent(BaseWebViewActivity.this,TrainVideoActivity.class);
            intent.putExtra("type",type);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onLogout, this also calls EApplication.removeCookie, and it posts EYE_LOGOUT before
     * finishing rather than after.
     */
    @JavascriptInterface
    public void goToLogin(){
        EApplication.removeCookie(this);
        EventBus.getDefault().post(LoginEvent.EYE_LOGOUT);
        finish();
    }

    @JavascriptInterface
    public void openAppEyeCheck() {
    }

    /**
     * Opens ChooseSelfActivity with from=web and keeps this page open. openAsk and openAskDetail
     * below close this page after starting their target.
     */
    @JavascriptInterface
    public void openAppEyeDataUpload() {
        Intent intent = new Intent(this, ChooseSelfActivity.class);
        intent.putExtra("from", "web");
        startActivity(intent);
    }

    @JavascriptInterface
    public void openAsk() {
        Intent intent = new Intent();
        intent.setClass(this, WenZhenRequestActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * PageManager.getPage chooses the activity class and getPageTitle the title from the url. Each
     * target gets the url and AppNetConfig.kf_imid as targetId. openFullWebPage below differs only
     * in taking the class from PageManager.getNewPage.
     */
    @JavascriptInterface
    public void openNewPage(String url) {
        LogUtil.e("dbg","看看是调用的哪个");
        LogUtil.e(TAG, "open: " + url);

        Intent intent = new Intent();
        intent.setClass(this, PageManager.getPage(url));
        intent.putExtra("url", url);
        intent.putExtra("targetId", AppNetConfig.kf_imid);
        intent.putExtra("title", PageManager.getPageTitle(url));
        startActivity(intent);
    }

    @JavascriptInterface
    public void openFullWebPage(String url){
        Intent intent = new Intent();
        Class page = PageManager.getNewPage(url);
        LogUtil.e("dbg","走这了吗"+page);
        intent.setClass(this, page);
        intent.putExtra("url", url);
        intent.putExtra("targetId", AppNetConfig.kf_imid);
        intent.putExtra("title", PageManager.getPageTitle(url));
        startActivity(intent);
    }

    @JavascriptInterface
    public void openVisualScreen(){
        Intent intent = new Intent();
        intent.setClass(this, ChooseAgeActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void openEyeCheck() {
        Log.d(TAG + "---", "openEyeCheck");

        startActivity(new Intent(this, MySightActivity.class));
    }

    /**
     * Reads the jumpUrl preference. With none saved it only closes this page; otherwise it opens
     * NewsDetailActivity with that url and then closes.
     */
    @JavascriptInterface
    public void openAskDetail() {
        String url = SharedPreferenceUtil.getString(EApplication.getInstance(),"jumpUrl","");
        if (TextUtils.isEmpty(url)) {
            this.finish();
        } else {
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * Forwards imgurl and tips from the JSON to SignInActive with Partner=partner; any parse error
     * is printed and nothing opens.
     */
    @JavascriptInterface
    public void appShareImg(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String img = obj.optString("imgurl");
            String text = obj.optString("tips");
            Intent intent = new Intent(this, SignInActive.class);
            intent.putExtra("Partner", "partner");
            intent.putExtra("TopText", text);
            intent.putExtra("imageUrl", img);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both url and title are required, because getString throws JSONException when either is
     * missing; that is caught and nothing opens. One fixed project URL goes to launchJingdong
     * instead when AppPackageUtil reports the matching app installed. Otherwise it falls through
     * like any other url to WebPageShell with from=fromJS.
     */
    @JavascriptInterface
    public void openWebPage(String data) {
        try {
            JSONObject dataObj = new JSONObject(data);
            String url = dataObj.getString("url");
            if (!TextUtils.isEmpty(url)){
                if (url.equals("https://z.jd.com/project/details/75810.html")){
                    if (AppPackageUtil.isJingDongInstalled()){
                        launchJingdong();
                        return;
                    }

                }
            }
            String title = dataObj.getString("title");
            LogUtil.e("dbg", "open: " + url + "; title: " + title);

            Intent intent = new Intent();
            intent.setClass(this, WebPageShell.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("from", "fromJS");
            startActivity(intent);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a fixed deep link from literal pieces and sends it as ACTION_VIEW; it is reached only
     * after the installed check in openWebPage.
     */
    private void launchJingdong() {
        String jdUri = new StringBuilder()
                .append("openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22")
                .append("12034001799")
                .append("%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D")
                .toString();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(jdUri));
        startActivity(intent);
    }

    /**
     * The id argument goes as the item_id extra exactly as received, without JSON parsing.
     */
    @JavascriptInterface
    public void openServivcePackage(String id) {
        Intent intent = new Intent();
        intent.setClass(this, PackageDetailActivity.class);
        intent.putExtra("from", "fromJS");
        intent.putExtra("item_id", id);
        startActivity(intent);
    }

    @JavascriptInterface
    public void closeNewPage() {
        finish();
    }

    @JavascriptInterface
    public void callKf() {
        ChatTimActivity.launch(this, AppNetConfig.kf_imid);
    }

    /**
     * beginLive and callLivePlayback each read id from the JSON and call gotoTCActivity, with tag
     * 2 and 1 respectively; an unparsable message is printed and ignored.
     */
    @JavascriptInterface
    public void beginLive(String id){
        try {
            JSONObject obj = new JSONObject(id);
            String noticeId = obj.optString("id");
            gotoTCActivity(noticeId,2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void callLivePlayback(String id){
        try {
            JSONObject obj = new JSONObject(id);
            String noticeId = obj.optString("id");
            gotoTCActivity(noticeId,1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 calls the inherited loginByWX and type 2 calls loginByFace, which is empty here for
     * subclasses; other values do nothing.
     */
    @JavascriptInterface
    public void otherLogin(int type) {
        switch (type) {
            case 1:
                loginByWX();
                break;
            case 2:
                loginByFace();
                break;
        }
    }

    /**
     * Fetches the live record by id and chooses a screen from tag and the record's status; only
     * error == -1 is acted on, and network errors are ignored. With tag 1, null data shows one
     * toast and status 1 another. Status 0 opens TCAudienceActivity with stream and host details,
     * and status 2 opens WebPageShell at WebConstant.PLAYBACKDETAIL followed by the id. With tag 2
     * and data present, LiveShowCameraingActivity starts with the room details.
     */
    private void gotoTCActivity(final String noticeId, final int tag){
        HttpParams params = new HttpParams();
        params.put("id",noticeId);
        HttpManager.get(AppNetConfig.getLive).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                LiveInfoDetailBean responseBean = new Gson().fromJson(s,LiveInfoDetailBean.class);
                if (responseBean.getError() == -1){
                    LiveInfoDetailBean.DataBean data = responseBean.getData();
                    if (tag == 1){
                        if (data != null){
                            int status = data.getStatus();
                            if (status != 1) {
                                Intent intent = new Intent();
                                if (status == 0) {
                                    intent.setClass(BaseWebViewActivity.this, TCAudienceActivity.class);
                                    intent.putExtra("play_url", data.getLivePlayUrl());
                                    intent.putExtra("summary",data.getResume());
                                    intent.putExtra("id", noticeId);
                                    intent.putExtra("noticeId",data.getNoticeId());
                                    intent.putExtra("pusher_id",data.getUserid());
                                    intent.putExtra("pusher_name", data.getName());
                                    intent.putExtra("pusher_avatar",data.getHeadImg());
                                    intent.putExtra("heart_count",data.getLikeCount());
                                    intent.putExtra("member_count",data.getViewerCount());
                                    // group_id is "room_" followed by the host user id; for
                                    // example, user 42 gives room_42.
                                    intent.putExtra("group_id", "room_" + data.getUserid());
                                    intent.putExtra("play_type", "");
                                    intent.putExtra("file_id", "");
                                    intent.putExtra("cover_pic", data.getHeadImg());
                                    intent.putExtra("timestamp", data.getCreateTime());
                                    intent.putExtra("room_title", data.getTitle());
                                    intent.putExtra("doctorTitle",data.getDoctorTitle());
                                    intent.putExtra("hospital",data.getHospital());
                                } else if (status == 2) {
                                    intent.setClass(BaseWebViewActivity.this, WebPageShell.class);
                                    intent.putExtra("url", WebConstant.PLAYBACKDETAIL + noticeId);
                                }
                                startActivity(intent);
                            } else {
                                ToastUtil.show("直播还未开始");
                            }
                        } else {
                            ToastUtil.show("直播已结束");
                        }

                    } else if (tag == 2 && data != null){
                        Intent intent = new Intent(BaseWebViewActivity.this,LiveShowCameraingActivity.class);
                        intent.putExtra("room_title", data.getTitle());
                        intent.putExtra("summary",data.getResume());
                        intent.putExtra("user_id", data.getUserid());
                        // user_nick falls back to the user id when no name is set, and version
                        // below defaults to 1 when the record has none.
                        intent.putExtra("user_nick", data.getName() != null? data.getName(): data.getUserid());
                        intent.putExtra("user_headpic", data.getHeadImg());
                        intent.putExtra("cover_pic", data.getHeadImg());
                        intent.putExtra("user_location", "不显示地理位置");
                        intent.putExtra("id", data.getNoticeId());
                        intent.putExtra("viewercount", data.getViewerCount());
                        int version = data.getVersion() != null? data.getVersion():1;
                        intent.putExtra("version", version);
                        intent.putExtra("doctorTitle",data.getDoctorTitle());
                        intent.putExtra("hospital",data.getHospital());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Calls a window function with no arguments: invokeJSMethod("refresh") loads
     * javascript:window.refresh(). The load is posted to the UI thread, so bridge or network
     * threads may call this.
     */
    protected void invokeJSMethod(String func) {
        final String _s = "javascript:window." + func + "()";
        LogUtil.e(TAG, "func : " + _s);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(_s);
            }
        });

    }

    /**
     * The caller writes the whole call, including arguments: "f(1,'a')" becomes
     * javascript:window.f(1,'a').
     */
    protected void invokeJSMethodWithParams(String func) {
        final String _s = "javascript:window." + func;
        LogUtil.e(TAG, "func : " + _s);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(_s);
            }
        });
    }

    /**
     * Each argument is wrapped in single quotes and joined with commas, and the trailing comma is
     * dropped: ("f", "a", "b") gives javascript:window.f('a','b'). At least one argument is
     * required, because with none deleteCharAt(-1) throws StringIndexOutOfBoundsException. Values
     * are inserted as is, so a single quote inside one ends that string early.
     */
    protected void invokeJSMethod(String func, String... params) {
        StringBuffer buffer = new StringBuffer();
        for(String param : params){
            buffer.append("'" + param + "',");
        }
        buffer.deleteCharAt(buffer.length() - 1);


        final String _s = "javascript:window." + func + "(" + buffer.toString() + ")";
        LogUtil.e(TAG, "func : " + _s);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(_s);
            }
        });
    }

    /**
     * ("f", "x") gives javascript:window.f('x'), with the same quoting as the varargs form.
     */
    protected void invokeJSMethod(String func, String param) {
        final String _s = "javascript:window." + func + "('" + param + "')";
        LogUtil.e(TAG, "func : " + _s);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(_s);
            }
        });
    }

    /**
     * Numbers are written unquoted: ("f", 5L) gives javascript:window.f(5).
     */
    protected void invokeJSMethod(String func, long param) {
        final String _s = "javascript:window." + func + "(" + param + ")";
        LogUtil.e(TAG, "func : " + _s);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(_s);
            }
        });
    }

    /**
     * Produces the same text as the long overload; which one a call binds to depends on the
     * argument's static type.
     */
    protected void invokeJSMethod(String func, int param) {
        final String _s = "javascript:window." + func + "(" + param + ")";
        LogUtil.e(TAG, "func : " + _s);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(_s);
            }
        });
    }

    /**
     * json is inserted raw as a script literal: ("f", {"a":1}) gives javascript:window.f({"a":1}).
     * Unlike the other helpers it calls loadUrl directly, so it must run on the UI thread, and on
     * API 23+ it also reinstalls the scroll listener.
     */
    protected void invokeJSObjectMethod(String func, String json) {
        final String _s = "javascript:window." + func + "(" + json + ")";
        LogUtil.e(TAG, "func : " + _s);
        loadUrl(_s);
    }

    /**
     * EApplication.payResult uses -10 to mean nothing is pending. Any larger value is delivered
     * once to window.payCallback when this page resumes and is then reset to -10, so a later
     * resume does not repeat it. For example, 0 loads javascript:window.payCallback(0).
     */
    @Override
    protected void onResume() {
        super.onResume();
        TextUtils.isEmpty(EApplication.code);

        if(EApplication.payResult > -10){
            invokeJSMethod("payCallback",EApplication.payResult);
            EApplication.payResult = -10;
        }
    }

    protected void onGetShareInfo(ShareModel shareInfo,
                                  boolean fromCyb) {
        if(shareInfo.link.contains("?") == false) {
            mShareModel.link = shareInfo.link + "?share=1";
        }
        else {
            mShareModel.link = shareInfo.link + "&share=1";
        }
    }

    /**
     * Holder for one share request. optString leaves missing fields as empty strings rather than
     * null, so link can be searched without a null check.
     */
    protected class ShareModel {
        public String title;
        public String desc;
        public String imageUrl;
        public String link;
        public Bitmap bmp;
        public String bdkey;
        public String bdvalue;
    }



    /**
     * Empty hook reached from otherLogin(2).
     */
    protected void loginByFace() {
    }

    /**
     * Stores goods_imgurl and qrcode_content, then on the UI thread shows the product share dialog
     * with this activity as its listener, so its buttons come back through okClick. The dialog is
     * skipped while the activity is finishing, since showing a window on a finishing activity can
     * throw.
     */
    @JavascriptInterface
    public void callQrcodeShare(String msg){
        try {
            JSONObject obj = new JSONObject(msg);
            goods_imgurl = obj.optString("goods_imgurl");
            qrcode_content = obj.optString("qrcode_content");
        }catch (JSONException e){
            e.printStackTrace();
        }

        BaseWebViewActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()){
                    authDialog = DialogManager.showWebViewShareProduct(BaseWebViewActivity.this,BaseWebViewActivity.this,
                            goods_imgurl, EApplication.getInstance().getUserAvatar(), qrcode_content,
                            EApplication.getInstance().getUser_2().getNickname());
                    if (!authDialog.isShowing()){
                        authDialog.show();
                    }
                }
            }
        });
    }
    /**
     * getHitTestResult describes the element under the last touch. Returning false for anything
     * that is not an image lets the WebView's normal long-press behaviour run.
     */
    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = mWebView.getHitTestResult();
        int type = result.getType();
        // 只处理长按图片
        if (type != WebView.HitTestResult.IMAGE_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        showWebImagePickDialog(result);
        return true;
    }

    /**
     * Shows a save prompt first. The image is fetched only after confirming, and only if
     * PermissionUtils reports storage permission; otherwise nothing is saved.
     */
    private void showWebImagePickDialog(final WebView.HitTestResult result) {
        DialogManager.getSavePicDialog(this, new DialogManager.DialogListener() {
            @Override
            public void okClick() {
                if (PermissionUtils.checkHasStoragePermissions(BaseWebViewActivity.this,"为方便您正常使用该功能，建议您根据提示开启存储权限！")){
                    showWebImageDialog(result);
                }
            }

            @Override
            public void noClick() {

            }
        }).show();
    }

    /**
     * For the two image hit types, getExtra holds the image's source URL. Glide fetches it and
     * FileUtil.saveImageToGallery writes the bitmap; a failed load saves nothing.
     */
    private void showWebImageDialog(final WebView.HitTestResult result) {
        Glide.with(BaseWebViewActivity.this)
                .asBitmap()
                .load(result.getExtra())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        FileUtil.saveImageToGallery(BaseWebViewActivity.this, resource);
                    }
                });
    }

    /**
     * Buttons 1 and 2 map to share types 2 and 1, button 3 saves the dialog layout as an image,
     * and other values are ignored.
     */
    @Override
    public void okClick(int type, LinearLayout llayout) {
        switch(type){
            case 1:
                shareToWechat(llayout,2);
                break;
            case 2:
                shareToWechat(llayout,1);
                break;
            case 3: //保存本地
                saveToLocal(llayout);
                break;
            default:
                break;
        }
    }

    /**
     * Renders the given layout to a bitmap with ImageUtil.createViewBitmap and saves that bitmap
     * to the gallery.
     */
    private void saveToLocal(LinearLayout llayout) {
        ImageUtil.saveImageToGallery(ImageUtil.createViewBitmap(llayout),BaseWebViewActivity.this);
        ToastUtil.show("已保存至相册");
    }

    /**
     * Connectivity is checked before rendering, so an offline user only gets the network-error
     * toast. The shared image is the same layout bitmap used for saving.
     */
    private void shareToWechat(LinearLayout llayout,int type) {
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return;
        }
        share2WXOnlyPic("分享赚商品", "分享赚图片",ImageUtil.createViewBitmap(llayout),type);
    }

    /**
     * Only getFlagx decides the route. A value of 0 resets hasUpdateUserInfoFinished, opens
     * LoginBindPhoneActivity and closes this page; any other value calls toLocalIndexActivity,
     * which is empty here. getUser_2 must return a user, since its toString is logged.
     */
    protected void checkUserToHomePage(){
        User user = EApplication.getInstance().getUser_2();
        user.getAge();
        user.getSex();
        user.getLeftscore();
        user.getRightscore();
        user.getFlag();
        int flagx = user.getFlagx();

        Log.d("checkUser","user = " + user.toString());

        boolean flag = (flagx == 0)? true:false;

        if(flag){
            hasUpdateUserInfoFinished = false;
            Intent intent = new Intent(this,LoginBindPhoneActivity.class);
            startActivity(intent);
            this.finish();
        }
        else {
            toLocalIndexActivity();
        }
    }

    private void toLocalIndexActivity() {

    }

    private void toMessageListActivity(){
        Intent intent = new Intent(this, MessageListTimActivity.class);

        startActivity(intent);
    }

    /**
     * Builds a doctor_info chat message and posts it as a plain String: the prefix
     * sendTimCunstomMsg followed by the bean's Gson JSON. A subscriber has to match the prefix and
     * parse the rest. The page closes after posting; a parse error leaves it open.
     */
    @JavascriptInterface
    public void sendShareDoctor(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            obj.optString("userId");
            String headimg = obj.optString("headimg");
            String generalId = obj.optString("generalId");
            String name = obj.optString("name");
            String doctorTitle = obj.optString("doctorTitle");
            String registerCount = obj.optString("registerCount");
            String professional = obj.optString("professional");

            //webview分享医生
            EventBusJMessageBean messageBean = new EventBusJMessageBean();
            messageBean.setEyeType("doctor_info");
            messageBean.setGeneralId(generalId);
            messageBean.setHeadimg(headimg);
            messageBean.setName(name);
            messageBean.setDoctorTitle(doctorTitle);
            messageBean.setRegisterCount(registerCount);
            messageBean.setProfessional(professional);
            messageBean.setMessage("向您分享了[" + name + "]");
            EventBus.getDefault().post("sendTimCunstomMsg" + new Gson().toJson(messageBean));
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same String-event format as sendShareDoctor, with eyeType org_info and orgType in place of
     * doctorTitle and professional.
     */
    @JavascriptInterface
    public void sendShareOrganization(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            obj.optString("userId");
            String headimg = obj.optString("headimg");
            String generalId = obj.optString("generalId");
            String name = obj.optString("name");
            String orgType = obj.optString("orgType");
            String registerCount = obj.optString("registerCount");

            //webview分享机构
            EventBusJMessageBean messageBean = new EventBusJMessageBean();
            messageBean.setEyeType("org_info");
            messageBean.setGeneralId(generalId);
            messageBean.setHeadimg(headimg);
            messageBean.setName(name);
            messageBean.setOrgType(orgType);
            messageBean.setRegisterCount(registerCount);
            messageBean.setMessage("向您分享了[" + name + "]");
            EventBus.getDefault().post("sendTimCunstomMsg" + new Gson().toJson(messageBean));
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a goods message with eyeType 1. An empty goodsPrice or goodsPriceFake is shown as 免费,
     * and goodsPayedNum gets a suffix, so "12" becomes "12人付款". Nothing is posted, and the page
     * stays open, unless this activity was started with a non-empty userId extra.
     */
    @JavascriptInterface
    public void sendShareProduct(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String goodsId = obj.optString("goodsId");
            String goodsImgUrl = obj.optString("goodsImgUrl");
            String goodsName = obj.optString("goodsName");
            String goodsPrice = obj.optString("goodsPrice");
            String goodsHos = obj.optString("goodsHos");
            String goodsPriceFake = obj.optString("goodsPriceFake");
            String goodsPayedNum = obj.optString("goodsPayedNum");
            String goodsPtype = obj.optString("goodsPtype");

            //webview分享商品
            EventBusJMessageBean messageBean = new EventBusJMessageBean();
            messageBean.setEyeType("1");
            messageBean.setGoodsId(goodsId);
            messageBean.setGoodsImgUrl(goodsImgUrl);
            messageBean.setGoodsName(goodsName);
            messageBean.setGoodsPrice("".equals(goodsPrice)?"免费":goodsPrice);
            messageBean.setGoodsHos(goodsHos);
            messageBean.setContentText("商品分享");
            messageBean.setGoodsPriceFake(!"".equals(goodsPriceFake)?goodsPriceFake:"免费");
            messageBean.setGoodsPayedNum(goodsPayedNum+"人付款");
            messageBean.setGoodsPtype(goodsPtype);
            messageBean.setMessage("向您分享了[" + goodsName + "]");
            String  userId = getIntent().getStringExtra("userId");
            if (userId == null || "".equals(userId)) return;
            EventBus.getDefault().post("sendTimCunstomMsg" + new Gson().toJson(messageBean));
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears local login state before changing screens: the four MacUtil values, the UserManager
     * and ProfileManager sessions, the login flag in islogin_eyenurse, and both token values.
     * commit() writes synchronously, so LoginPhoneActivity starts with the cleared values already
     * stored. TUIKit is then torn down and re-initialized with TCGlobalConfig.SDKAPPID, this page
     * finishes, and the closeMainActivity String event is posted.
     */
    @JavascriptInterface
    public void logout() {
        Log.e("testtesttest","web给我退了");
        MacUtil.setBluetoothMac(this,"");
        MacUtil.setBluetoothName(this,"");
        MacUtil.setRefractometerBluetoothMac(this,"");
        MacUtil.setRefractometerBluetoothName(this,"");
        UserManager.build(this).doLogout();

        ProfileManager.getInstance().logout(getApplicationContext());

        SharedPreferences sharedPreferences = EApplication.getContext().getSharedPreferences("islogin_eyenurse", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("login", false).commit();

        SharedPreferences sharedPreferences_token  = EApplication.getContext().getSharedPreferences("Token", Context.MODE_PRIVATE);
        sharedPreferences_token.edit().putString("token", "").commit();
        sharedPreferences_token.edit().putString("tokensc", "").commit();

        Intent intent = new Intent(this, LoginPhoneActivity.class);
        startActivity(intent);
        TUIKit.unInit();
        TUIKit.init(getApplicationContext(), TCGlobalConfig.SDKAPPID, new ConfigHelper().getConfigs());

        finish();
        EventBus.getDefault().post("closeMainActivity");
    }

    private void checkPermision(String msg) {
    }

    @JavascriptInterface
    public void openVideoInquiryList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BaseWebViewActivity.this,VideoHuiZhenActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Posts CLICKABLE_TOP_BOTTOM_HOME with the value appended directly, so "true" gives
     * CLICKABLE_TOP_BOTTOM_HOMEtrue. An empty or missing value posts nothing.
     */
    @JavascriptInterface
    public void setClickableHomePage(String msg){
        try {
            JSONObject obj = new JSONObject(msg);
            String clickable = obj.optString("clickable");
            if (!TextUtils.isEmpty(clickable)){
                EventBus.getDefault().post("CLICKABLE_TOP_BOTTOM_HOME"+clickable);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showPDF(String pdfPath) {
    }

    protected void showScanIcon() {

    }

    @JavascriptInterface
    public void showVipDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showOpenVipDialog();
            }
        });
    }

    /**
     * Hospital info counts as successful only when its error field equals the text "-1", compared
     * as a string unlike the other responses here. A name longer than 10 characters is cut to its
     * first 10 plus "...", so a 12-character name becomes 10 characters and "...". 默认医院 is
     * replaced by 默认机构. Confirming the dialog starts getWeChatPayInfoToPay.
     */
    private void showOpenVipDialog() {
        HttpManager.get(AppNetConfig.getHospitalAppInfo).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("test",e.toString());
            }

            @Override
            public void onSuccess(String s) {
                HospitalInfo info = new Gson().fromJson(s,HospitalInfo.class);
                if (info != null && "-1".equals(info.getError())){
                    HospitalInfo.Data data = info.getData();
                    String hospitalName = data.getHospital() != null? data.getHospital(): "";
                    if (hospitalName != null){
                        if (hospitalName.length() > 10){
                            hospitalName = hospitalName.substring(0,10) + "...";
                        }
                    }
                    if (hospitalName.equals("默认医院")){
                        hospitalName = "默认机构";
                    }
                    String vipExpireTime = TimeUtil.transferT800ToDateYMDToChinese(data.getVipExpire());
                    if(!isFinishing()){
                        Dialog authDialog = DialogManager.vipOpenNoticeDialog(BaseWebViewActivity.this, new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                getWeChatPayInfoToPay();
                            }
                        }, data.getHospitalHeadimg(), hospitalName,vipExpireTime,true);
                        if (!authDialog.isShowing()){
                            authDialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * When error == -1, the seven signing fields from the server go unchanged to wechatNativePay;
     * otherwise the server's msg is shown as a toast. Network errors are only logged.
     */
    private void getWeChatPayInfoToPay() {
        HttpManager.get(AppNetConfig.getWeChatPayInfo).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("test",e.toString());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("payinfo",s);
                WeChatPayInfoBean responseBean = new Gson().fromJson(s,WeChatPayInfoBean.class);
                if (responseBean.getError() == -1){
                    WeChatPayInfoBean.DataBean data = responseBean.getData();
                    wechatNativePay(data.getAppid(), data.getPartnerid(), data.getPrepayid(),data.getPackageX(), data.getNoncestr(), data.getTimestamp(), data.getSign());
                } else {
                    ToastUtil.show(responseBean.getMsg());
                }
            }
        });
    }

    /**
     * Unlike appShare, there is no branch for an empty imgUrl, and the full bitmap rather than a
     * thumbnail goes to share2WXMiniProgram. Nothing is shared until Glide delivers an image.
     */
    @JavascriptInterface
    public void appShareMiniProgram(String msg) {
        try {
            LogUtil.e(TAG,"分享内容:"+msg);
            JSONObject jo = new JSONObject(msg);
            final int shareTo = jo.optInt("to");
            final String title = jo.optString("title");
            final String desc = jo.optString("desc");
            final String webpageUrl = jo.optString("webpageUrl");
            final String userName = jo.optString("userName");
            final String path = jo.optString("path");
            final String imgUrl = jo.optString("imgUrl");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Glide.with(BaseWebViewActivity.this)
                                .asBitmap()
                                .load(imgUrl)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        share2WXMiniProgram(title,desc,resource,webpageUrl,userName,path,shareTo);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void appShareMiniProgramWW(String msg) {
        try {
            LogUtil.e(TAG,"分享内容:"+msg);
            JSONObject jo = new JSONObject(msg);
            final int shareTo = jo.optInt("to");
            final String title = jo.optString("title");
            final String desc = jo.optString("desc");
            final String webpageUrl = jo.optString("webpageUrl");
            // This variant appends "@app" to userName, so abc becomes abc@app. The loading dialog
            // is dismissed after a fixed 1000 ms.
            final String userName = jo.optString("userName")+"@app";
            final String path = jo.optString("path");
            final String imgUrl = jo.optString("imgUrl");
            LogUtil.e(TAG,"分享内容:"+userName);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLocalLoadingDialog.show();
                    try {
                        Glide.with(BaseWebViewActivity.this)
                                .asBitmap()
                                .load(imgUrl)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        share2WXMiniProgramWW(title,desc,resource,webpageUrl,userName,path,shareTo);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLocalLoadingDialog.dismiss();
                        }
                    }, 1000);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the loaded bitmap, with title and desc, as an image-only share through
     * share2WXOnlyPic.
     */
    @JavascriptInterface
    public void appShareImage(String msg) {
        try {
            LogUtil.e(TAG,"分享内容:"+msg);
            JSONObject jo = new JSONObject(msg);
            final int shareTo = jo.optInt("to");
            final String title = jo.optString("title");
            final String desc = jo.optString("desc");
            final String imgUrl = jo.optString("imgUrl");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLocalLoadingDialog.show();
                    try {
                        Glide.with(BaseWebViewActivity.this)
                                .asBitmap()
                                .load(imgUrl)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        share2WXOnlyPic(title, desc,resource,shareTo);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Image-only counterpart of appShareImage for share2WXOnlyPicWW, with the same 1000 ms dialog
     * timer as the other WW variants.
     */
    @JavascriptInterface
    public void appShareImageWW(String msg) {
        try {
            LogUtil.e(TAG,"分享内容:"+msg);
            JSONObject jo = new JSONObject(msg);
            final int shareTo = jo.optInt("to");
            final String title = jo.optString("title");
            final String desc = jo.optString("desc");
            final String imgUrl = jo.optString("imgUrl");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLocalLoadingDialog.show();
                    try {
                        Glide.with(BaseWebViewActivity.this)
                                .asBitmap()
                                .load(imgUrl)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        share2WXOnlyPicWW(title, desc,resource,shareTo);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLocalLoadingDialog.dismiss();
                        }
                    }, 1000);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void startIntelligentScreeningActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BaseWebViewActivity.this,ShaiChaItemChooseActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * A headimg that does not start with http is treated as a path on AppNetConfig.domainName:
     * img/a.png becomes domainName + "/img/a.png", while an absolute URL passes through. A missing
     * headimg is an empty string and becomes domainName followed by "/". patientId is always sent
     * empty.
     */
    @JavascriptInterface
    public void startInquiryChoosePatient(String msg) {
        try {
            LogUtil.e(TAG,"received:"+msg);
            JSONObject obj = new JSONObject(msg);
            final String docId = obj.optString("id");
            final String docUid = obj.optString("uid");
            final String docName = obj.optString("name");
            final String headImg = obj.optString("headimg");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BaseWebViewActivity.this, PatientAskChoosePatientActivity.class);
                    intent.putExtra("docid",docId);
                    intent.putExtra("docuid",docUid);
                    intent.putExtra("docname",docName);
                    intent.putExtra("headimg",
                            headImg != null && !headImg.startsWith("http") ? AppNetConfig.domainName + "/" + headImg : headImg);
                    intent.putExtra("patientId", "");
                    startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
