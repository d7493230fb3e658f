/*
 * Hosts a WebView for its subclasses and bridges the page and the app in both directions.
 * setContentView finds the view named by getWebViewResid, and init configures it, attaches
 * MyWebViewClient and MyWebChromeClient, and loads the "url" intent extra. Page events reach
 * protected hooks (onWebPageStarted, onWebProgressChanged, onWebPageFinished,
 * onReceivedWebPageError, onPageCommitVisible), which by default post LoadingEvent values on
 * EventBus for subclasses to override or observe. The activity object is exposed to page script as
 * jsCallNative, so its @JavascriptInterface methods run when the page calls them and open native
 * screens, parse share JSON into ShareModel or record training time, while the invokeJSMethod
 * family calls back into the page through javascript: URLs. File-chooser callbacks are held in
 * fields between launching the picker and onActivityResult, and the EventBus registration made in
 * setContentView is released in onDestroy.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.Window;
import android.view.WindowManager;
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

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.DataSynchronizer;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.LocalResourceManager;
import com.alterex.eye.aayanhushijigouban.manager.PageManager;
import com.alterex.eye.aayanhushijigouban.manager.TimeZoneManager;
import com.alterex.eye.aayanhushijigouban.model.TimeZone;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.model.event.LoadingEvent;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.fragment.BaseWebFragment;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 一些公用的对web事件的处理
 */
public abstract class BaseWebViewNoTokenActivity extends BaseActivity implements View.OnLongClickListener {
    /**
     * Log tag shared by most of the LogUtil calls in this class and its subclasses.
     */
    protected static final String TAG = BaseWebViewNoTokenActivity.class.getSimpleName();
    public static final int SCAN_CODE = 33;

    /**
     * Stays null when the layout has no view with the id from getWebViewResid(); init() is then
     * skipped, so the methods that use it rely on the layout supplying that view.
     */
    protected WebView mWebView;
    /**
     * Holds the "url" extra exactly as received, without the token suffix that init may add when
     * loading.
     */
    protected String url;
    /**
     * Only the exact value "huanJing" makes init append the apptoken query parameter; null or any
     * other value loads the url as given.
     */
    protected String urlHuanJing;
    /**
     * Replaced with a fresh object on every openShareBar or cybAppShare call, so it always
     * reflects the last share JSON parsed.
     */
    protected ShareModel mShareModel;
    protected boolean showLoadingProgress = true;

    /**
     * Doing the setup here means any subclass that sets a layout gets it automatically.
     * super.setContentView must run before findViewById, and the EventBus registration pairs with
     * unregister in onDestroy; calling this twice on one instance would register the same
     * subscriber again, which EventBus rejects.
     */
    @Override
    public void setContentView(int layoutResID) {
        // 沉浸
        Window window = getWindow();
        // Clearing translucent status and enabling system-bar background drawing lets the window
        // paint the status bar colour itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        super.setContentView(layoutResID);
        EventBus.getDefault().register(this);
        // The cast assumes the view with this id is a WebView.
        mWebView = (WebView) findViewById(getWebViewResid());
        LogUtil.e("Ceshi--","3");
        if (mWebView != null) {
            init();
        }
    }

    /**
     * Set in setWebView to the process-wide CookieManager; onPause flushes it only when non-null,
     * which covers the case where no WebView was found and setup never ran.
     */
    private CookieManager cookieManager;
    private void init() {
        setWebView();
        urlHuanJing =  getIntent().getStringExtra("huanJing");
        if(urlHuanJing != null && urlHuanJing.equals("huanJing")){
            url = getIntent().getStringExtra("url");
            // The cookie is set for the target url before loading so the first request already
            // carries it.
            EApplication.addCookie(this, url);
            loadUrl(url+"&apptoken="+GetTokenUtil.getToken());
        }else {
            url = getIntent().getStringExtra("url");
            EApplication.addCookie(this, url);
            loadUrl(url);
        }
        // Enables the image save dialog in onLongClick.
        mWebView.setOnLongClickListener(this);
    }

    /**
     * Protected so a subclass can change the configuration, but it must still install the clients
     * and bridge the rest of the class relies on. On any API above HONEYCOMB the hardware layer
     * set at the end replaces the software layer set earlier, so the software layer applies only
     * on older devices.
     */
    protected void setWebView() {
        LogUtil.e(TAG, "配置Url");
        // Private app directory "database", used below as the WebView database path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        // Makes this activity reachable from page script as window.jsCallNative; on API 17 and
        // above only methods annotated @JavascriptInterface are callable, and they run on a
        // WebView background thread, not the UI thread.
        mWebView.addJavascriptInterface(this, "jsCallNative");

        // Connectivity is checked once at setup: online means every load goes to the network,
        // offline means cached copies are used even when stale. A later change in connectivity
        // does not switch the mode.
        if (NetConnectTools.isNetworkAvailable(this)) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            LogUtil.e(TAG, "缓存模式:不使用缓存");
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            LogUtil.e(TAG, "缓存模式:优先加载缓存");
        }

        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDatabasePath(dir);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some insecure subresources instead of
            // blocking all of them.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Makes the WebView draw the whole document rather than only the visible part, at a
            // memory and speed cost.
            WebView.enableSlowWholeDocumentDraw();
        }
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.setWebChromeClient(new MyWebChromeClient() );
        mWebView.setWebViewClient(new MyWebViewClient());

        // cookie
        cookieManager = CookieManager.getInstance();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            cookieManager.acceptCookie();
            cookieManager.acceptThirdPartyCookies(mWebView);
        }
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * Forwards WebView navigation events to the activity hooks and decides which links stay inside
     * this WebView.
     */
    private class MyWebViewClient extends WebViewClient {

        ProgressDialog dialog = new ProgressDialog(BaseWebViewNoTokenActivity.this);

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error is logged and the load is cancelled, so a page with
            // certificate problems is not shown.
            LogUtil.e("SslError", error.toString());
            handler.cancel();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            LogUtil.e(TAG, "onPageCommitVisible加载完url" + url);
            // The qualified call is needed because an unqualified onPageCommitVisible() inside
            // this client would call the client's own method again; the activity hook is empty by
            // default.
            BaseWebViewNoTokenActivity.this.onPageCommitVisible();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            LogUtil.e(TAG,"shouldInterceptRequest");
            LogUtil.e(TAG,"shouldInterceptRequest拦截到的url" + url);

            // The legacy overload only logs; the default super result of null lets the WebView
            // fetch the resource itself.
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            LogUtil.e(TAG, "shouldInterceptRequest_ForAPI21+");

            // 按请求 url 查找本地资源，找到则直接返回
            String reqUrl = request.getUrl().toString();
            // Local copies take priority: when LocalResourceManager returns a response for the
            // request url, it is served without touching the network; a null return falls through
            // to the normal load.
            WebResourceResponse response = LocalResourceManager.getLocalResource(reqUrl, BaseWebViewNoTokenActivity.this);
            if(response != null) {
                LogUtil.e(TAG, "Load resource from loacl : " + reqUrl);
                return response;
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.e(TAG, "page start: " + url);
            // The default hook posts LoadingEvent.LOAD_START.
            onWebPageStarted();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e(TAG, "page finished: " + url);
            // The cookie is re-added for the final url, which may differ from the one requested
            // after redirects.
            EApplication.addCookie(EApplication.getInstance(), url);
            // With the default onWebPageFinished hook, subscribers receive LOAD_FINISH twice for
            // each finished page, once here and once from the hook.
            EventBus.getDefault().post(LoadingEvent.LOAD_FINISH);
            EventBus.getDefault().post(new EventBusAction(4));
            onWebPageFinished();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.e(TAG, "page error: " + failingUrl);
            LogUtil.e(TAG, "Webpage Error: errorCode=" + errorCode + "; description=" + description + "; failingUrl=" + failingUrl);
            // The default hook posts LoadingEvent.LOAD_ERROR; only this older error callback is
            // overridden.
            onReceivedWebPageError(errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(TAG, "shouldOverrideUrlLoading---"+url);
            LogUtil.e(TAG, "shouldOverrideUrlLoading拦截到的url" + url);
            // A null url returns false, leaving the WebView to handle the navigation itself.
            if (url == null) return false;
            url.startsWith("");

            try {
                // Anything that is not http or https (tel:, custom schemes) and any http(s) link
                // whose host BaseWebFragment.isAppHost rejects goes to the system as an
                // ACTION_VIEW intent. Example: "https" plus a host isAppHost rejects opens outside
                // the app, while an app host stays here.
                if (!(url.startsWith("http:") || url.startsWith("https:")) || !BaseWebFragment.isAppHost(url)) {
                    // 非 http(s) 链接和外部网站交给系统处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                // Loading explicitly and returning true keeps app-host navigation in this WebView.
                // Any exception, such as no activity for an external scheme, is swallowed and
                // still returns true, so that navigation is simply dropped.
                view.loadUrl(url);
            } catch (Exception e) {
            }

            return true;
        }

        public MyWebViewClient(){
        }

    }

    /**
     * Reports progress and titles to the activity hooks and routes page file-picker requests to
     * the image chooser.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and goes straight to onWebProgressChanged.
            onWebProgressChanged(newProgress);
        }

        // 旧版 WebView 的隐藏文件选择回调，不能加 @Override

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg);
        }

        /**
         * Older WebView builds call one of these three signatures; all of them end in
         * openFileChooserImpl, ignoring acceptType and capture, so the picker always asks for
         * images.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, boolean capture) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg);
        }

        // For Android 5.0+
        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells WebView that the app now owns filePathCallback and must answer
            // it exactly once, which onActivityResult does; the accept types in fileChooserParams
            // are ignored.
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if(!TextUtils.isEmpty(title)) {
                String url = view.getUrl();
                if(!url.contains(title)) {
                    onReceivedWebTitle(title);
                }
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Raises the quota to 1024*1024*1024 = 1,073,741,824 bytes, which still fits in an int
            // before widening to long.
            quotaUpdater.updateQuota(1024 * 1024 * 1024);
        }
    }

    /**
     * Default hooks that subclasses override; the base versions log or post LoadingEvent values on
     * EventBus.
     */
    protected void onReceivedWebTitle(String title) {
        LogUtil.e(TAG, "title="+title);
    }

    protected void onWebPageStarted() {
        EventBus.getDefault().post(LoadingEvent.LOAD_START);
    }

    protected void onWebPageFinished() {
        EventBus.getDefault().post(LoadingEvent.LOAD_FINISH);
    }

    protected void onWebProgressChanged(int progress) {
        // PROGRESS is a single enum constant, so its progress value is shared; a subscriber
        // reading it later may see a newer value than the one posted.
        LoadingEvent event = LoadingEvent.PROGRESS;
        event.setProgress(progress);
        EventBus.getDefault().post(event);
    }

    protected void onReceivedWebPageError(int errorCode, String description, String failingUrl) {
        EventBus.getDefault().post(LoadingEvent.LOAD_ERROR);
    }

    /**
     * Empty hook, called from MyWebViewClient when a new page becomes visible.
     */
    protected void onPageCommitVisible() {

    }

    /**
     * Pending single-Uri callback for older WebViews; set when the picker opens and cleared after
     * the result is delivered.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Request codes 1 and 2 let onActivityResult tell which of the two pending callbacks to
     * complete.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * Only one request is tracked at a time: a new call overwrites the stored callback without
     * answering the previous one.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, EApplication.getStringRes(R.string.choose_text)), FILECHOOSER_RESULTCODE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // Wraps a GET_CONTENT image request in an explicit ACTION_CHOOSER so the chooser title
        // comes from the choose_text string resource.
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, EApplication.getStringRes(R.string.choose_text));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // Example: RESULT_CANCELED, or RESULT_OK with a null intent, makes result null.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result != null && !result.toString().contains("android")) {
                // 把内容 Uri 转成文件路径 Uri
                Cursor cursor = managedQuery(result, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String imgPath = cursor.getString(column_index);
                result = Uri.fromFile(new File(imgPath));
            }
            mUploadMessage.onReceiveValue(result);
            // Clearing the field makes a later result with the same request code return early
            // instead of answering a finished callback.
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                // On Android 5+ cancellation is reported as an empty array rather than null.
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    @JavascriptInterface
    public void callKf(){
    }

    /**
     * Expects JSON like the sample below; missing string keys become "" through optString. title,
     * desc, link and to are passed to share2WX with a null third argument; imgUrl is read but not
     * passed on. Malformed JSON is caught and only printed.
     */
    @JavascriptInterface
    public void appShare(String shareInfo) {
        // "{'imgUrl':'','title':'','desc':'','link':'','to':'1'}"
        try {
            LogUtil.e(TAG, "分享内容:" + shareInfo);

            JSONObject jsondata = new JSONObject(shareInfo);
            // optInt yields 0 when "to" is absent or not numeric.
            int to = jsondata.optInt("to");
            String title = jsondata.optString("title");
            String desc = jsondata.optString("desc");
            String imgUrl = jsondata.optString("imgUrl");
            String link = jsondata.optString("link");
            share2WX(title, desc, null, link, to);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void appShareImg(String Info){
        try {
            // The keys here are "imgurl" and "tips", spelled differently from the "imgUrl" used by
            // the other share methods, so the page must use these exact names.
            JSONObject jsondata = new JSONObject(Info);
            String imgUrl = jsondata.optString("imgurl");
            String tipe = jsondata.optString("tips");

            Intent intent = new Intent(BaseWebViewNoTokenActivity.this, SignInActive.class);
            intent.putExtra("Partner", "partner");
            intent.putExtra("TopText", tipe);
            intent.putExtra("imageUrl", imgUrl);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按 url 打开对应的原生页面
     */
    @JavascriptInterface
    public void openNewPage(String url) {
        LogUtil.e(TAG, "open: " + url);
        Intent intent = new Intent();
        // PageManager picks both the target activity class and its title from the same url string;
        // the url itself is forwarded unchanged as the "url" extra.
        intent.setClass(this, PageManager.getPage(url));
        intent.putExtra("url", url);
        intent.putExtra("targetId", AppNetConfig.kf_imid);
        intent.putExtra("title", PageManager.getPageTitle(url));
        startActivity(intent);
    }

    @JavascriptInterface
    public void openEyeCheck(){
        Log.d(TAG+"---","openEyeCheck");
        // Opens MySightActivity directly without passing anything from the page.
        startActivity(new Intent(this,MySightActivity.class));
    }

    /**
     * 跳转到H5界面
     */
    @JavascriptInterface
    public void openWebPage(String json) {
        Log.d("AAA","----------------"+json);
        try {
            JSONObject data = new JSONObject(json);
            // getString throws when "url" or "title" is absent, unlike the optString calls
            // elsewhere, so both keys are required; the exception is caught below and no page
            // opens.
            String url = data.getString("url");
            String title = data.getString("title");
            LogUtil.e(TAG, "open: " + url+"; title: "+title);
            Intent intent=new Intent();
            intent.setClass(this,WebPageShell.class);
            intent.putExtra("url",url);
            intent.putExtra("title",title);
            // The "from" extra tells WebPageShell that the request came from page script.
            intent.putExtra("from","fromJS");
            startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    };

    @JavascriptInterface
    public void closeNewPage() {
        // Finishes this activity when the page asks to close.
        finish();
    }

    @JavascriptInterface
    public void otherLogin(int loginType) {
        // 1 calls loginByWX and 2 calls loginByFace, which is an empty hook here; any other value
        // is ignored.
        switch (loginType) {
            case 1:
                // 微信登录
                loginByWX();
                break;
            case 2:
                // 人脸登录
                loginByFace();
                break;
        }
    }

    /**
     * java调js方法，没有传递参数
     *
     * @param function
     */
    protected void invokeJSMethod(final String function) {
        // Example: function "refresh" becomes "javascript:window.refresh()". The load is posted to
        // the UI thread because callers include bridge methods that run on a background thread.
        final String func = "javascript:window." + function + "()";
        LogUtil.e(TAG, "func : " + func);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl(func);
            }
        });
    }

    protected void invokeJSMethodWithParams(final String function) {
        // The caller supplies the whole call text, parentheses included: "show(1,'a')" becomes
        // "javascript:window.show(1,'a')", with no quoting or escaping added.
        final String func = "javascript:window." + function;
        LogUtil.e(TAG, "func : " + func);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl(func);
            }
        });
    }

    /**
     * java调js方法，参数都用单引号包裹
     *
     * @param function
     * @param params
     */
    protected void invokeJSMethod(final String function,
                                  final String... params) {
        // Each param is wrapped in single quotes and followed by a comma, then the last comma is
        // removed. Example: ("f", "a", "b") builds "'a','b'," then "'a','b'", giving
        // "javascript:window.f('a','b')". At least one param is required, since an empty buffer
        // makes deleteCharAt(-1) throw; a call with exactly one String resolves to the (String,
        // String) overload instead.
        StringBuffer sb = new StringBuffer();
        for (String param : params) {
            sb.append("'" + param + "'" + ",");
        }
        sb.deleteCharAt(sb.length() - 1);
        final String func = "javascript:window." + function + "(" + sb.toString() + ")";
        LogUtil.e(TAG, "func : " + func);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl(func);
            }
        });
    }

    protected void invokeJSMethod(final String function, final String param) {
        // The param goes verbatim between single quotes, so it must not contain a single quote or
        // a line break. Example: ("f", "x") gives "javascript:window.f('x')".
        final String func = "javascript:window." + function + "('" + param + "')";
        LogUtil.e(TAG, "func : " + func);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl(func);
            }
        });
    }

    protected void invokeJSMethod(final String function, final long param) {
        // Numbers go in unquoted: ("f", 5L) gives "javascript:window.f(5)".
        final String func = "javascript:window." + function + "(" + param + ")";
        LogUtil.e(TAG, "func : " + func);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl(func);
            }
        });
    }

    protected void invokeJSMethod(final String function, final int param) {
        // Same as the long form; onResume uses this overload for the payment result.
        final String func = "javascript:window." + function + "(" + param + ")";
        LogUtil.e(TAG, "func : " + func);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl(func);
            }
        });
    }

    protected void invokeJSObjectMethod(final String function, final String object) {
        // object is inserted raw, so a JSON text like {"a":1} arrives as an object literal
        // argument. Unlike the other helpers this calls loadUrl directly, without runOnUiThread,
        // so it must be called on the UI thread, and it also reinstalls the scroll listener.
        final String func = "javascript:window." + function + "(" + object + ")";
        LogUtil.e(TAG, "func : " + func);
        loadUrl(func);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextUtils.isEmpty(EApplication.code);

        // -10 is the no-pending-result marker: any larger value is sent to the page once and
        // reset. Example: payResult 0 gives "javascript:window.payCallback(0)", then payResult
        // becomes -10, so the next resume sends nothing.
        if(EApplication.payResult > -10) {
            invokeJSMethod("payCallback", EApplication.payResult);
            EApplication.payResult = -10;
        }
    }

    @JavascriptInterface
    public void callAppLogin(int login_type){
        LogUtil.e(TAG, "callAppLogin : " + login_type);
        // 1 calls the onLoginGet hook, which only logs by default; 0 calls onLogout; other values
        // are ignored.
        switch (login_type) {
            case 1:
                onLoginGet();
                break;
            case 0:
                onLogout();
                break;

        }

    }

    protected void onLogout() {
        // finish() only schedules the close, so the logout event below is still posted.
        finish();
        EventBus.getDefault().post(LoginEvent.EYE_LOGOUT);
    }

    protected void onLoginGet() {

        LogUtil.e(TAG, "onLoginGet");
    }

    /**
     * Set by linkDevice and read in the getUserInfoFromServer success callback to rebuild the same
     * preference key; a second linkDevice call before the response arrives overwrites it.
     */
    private String date;
    /**
     * jishi is parsed as a duration in milliseconds, and a non-numeric value throws
     * NumberFormatException out of this bridge call. Example: "60000" at time T saves a
     * TimeZone(3) spanning T-60000 to T, then starts an upload. The first session of each day,
     * keyed "isFirstTrain" plus the yyyy/MM/dd date plus the imid, also schedules a user-info
     * fetch 300 ms later.
     */
    @JavascriptInterface
    public void linkDevice(String jishi) {
        LogUtil.e("护眼训练", "护眼次数+1");
        long stime=Long.parseLong(jishi);
        TimeZone timeZone=new TimeZone(3);
        timeZone.setStartTime(System.currentTimeMillis()-stime);
        timeZone.setEndTime(System.currentTimeMillis());
        TimeZoneManager.save(timeZone);
        DataSynchronizer.upload(false);//上传服务器
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
        date=sdf.format(new Date());
        boolean isFirst= SharedPreferenceUtil.getBoolean(EApplication.getContext(),"isFirstTrain"+date+EApplication.getInstance().getImid(), true);
        // The flag defaults to true and is set to false only after a successful fetch, so a failed
        // fetch makes the next session that day try again.
        if (isFirst){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUserInfoFromServer();
                }
            },300);
        }
    }

    /**
     * GETs gzkjGetInfoURL; a response whose "error" is -1 is treated as success, its "data" string
     * replaces the stored user info, and today's first-train flag is cleared. Network errors and
     * unparsable responses are ignored.
     */
    private void getUserInfoFromServer(){
        HttpManager.get(AppNetConfig.gzkjGetInfoURL)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            com.alibaba.fastjson.JSONObject data = JSON.parseObject(response);
                            int error = data.getIntValue("error");
                            if (error == -1) {
                                String msg = data.getString("data");
                                EApplication.getInstance().updateUserInfo(msg);
                                SharedPreferenceUtil.putBoolean(EApplication.getContext(),"isFirstTrain"+date+EApplication.getInstance().getImid(), false);
                            }
                        }catch (Exception e){

                        }


                    }

                });
    }

    @JavascriptInterface
    public void openSina(String s){
        // The argument is only logged; openWeibo runs on the UI thread.
        LogUtil.e(TAG, s);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openWeibo();
            }
        });
    }

    @JavascriptInterface
    public void openWxGz(String s){
        // The argument is only logged.
        LogUtil.e(TAG, s);
    }

    @JavascriptInterface
    public void gotoMark(String s){
        // The argument is only logged; jumpToMarket runs on the UI thread.
        LogUtil.e(TAG, s);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                jumpToMarket();
            }
        });
    }

    @JavascriptInterface
    public void callTel(final String tel) {
        LogUtil.e(TAG, tel);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                appCallTel(tel);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in setContentView, so this instance stops receiving
        // LoadingEvent posts.
        EventBus.getDefault().unregister(this);
        Log.d("TAG","---------");
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if(cookieManager != null){
                // Writes in-memory cookies to storage on API 21+, so the session survives if the
                // process is killed while paused.
                cookieManager.flush();
            }
        }
    }

    /**
     * Every call also installs a new scroll listener on API 23+, replacing the previous one, so
     * any scroll calls updateUserActionTime.
     */
    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
        LogUtil.e(TAG, "WebView load url : " + url);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    updateUserActionTime();
                }
            });
        }
    }

    /**
     * Empty hook: openShareBar passes showShareBar false, cybAppShare passes true.
     */
    protected void onGetShareInfo(ShareModel model, boolean showShareBar) {

    }

    @JavascriptInterface
    public void checkUpdate(String s) {
        // The argument is only logged; the update check runs against the application instance.
        LogUtil.e(TAG, s);
        AppVersionManager.checkVersionBackground(EApplication.getInstance());
    }
    @JavascriptInterface
    public void callAppUserInfo(String userInfo) {
        // The raw string from the page is handed to updateUserInfo without parsing here.
        LogUtil.e(TAG, "Update UserInfo : " + userInfo);
        EApplication.getInstance().updateUserInfo(userInfo);
    }
    @Subscribe
    public void onEventMainThread(LoadingEvent event){
        switch (event){
            case RELOAD:
                mWebView.reload();
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public void openShareBar(String shareInfo) {
        LogUtil.e(TAG, shareInfo);

        try {
            // Runs on the bridge thread, so onGetShareInfo is also called there, unlike
            // cybAppShare; missing keys become "".
            JSONObject jsondata = new JSONObject(shareInfo);
            mShareModel = new ShareModel();
            mShareModel.title = jsondata.optString("title");
            mShareModel.desc = jsondata.optString("desc");
            mShareModel.imageUrl = jsondata.optString("imgUrl");
            mShareModel.link = jsondata.optString("link");
            mShareModel.bdkey = jsondata.optString("bdkey");
            mShareModel.bdvalue = jsondata.optString("bdvalue");
            onGetShareInfo(mShareModel, false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showScan() {
        // Called on the bridge thread, so an override of showScanIcon that touches views must
        // switch to the UI thread itself.
        showScanIcon();
    }

    protected void showScanIcon() {

    }

    @JavascriptInterface
    public void cybAppShare(final String shareInfo) {
        // Same parsing as openShareBar, but the whole body runs on the UI thread and the hook is
        // told to show the share bar.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, shareInfo);
                KLog.i("webviewTest", "test page callback shareInfo:" + shareInfo);

                try {
                    JSONObject jsondata = new JSONObject(shareInfo);
                    mShareModel = new ShareModel();
                    mShareModel.title = jsondata.optString("title");
                    mShareModel.desc = jsondata.optString("desc");
                    mShareModel.imageUrl = jsondata.optString("imgUrl");
                    mShareModel.link = jsondata.optString("link");
                    mShareModel.bdkey = jsondata.optString("bdkey");
                    mShareModel.bdvalue = jsondata.optString("bdvalue");
                    onGetShareInfo(mShareModel, true);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Empty hook for loginType 2 of otherLogin.
     */
    protected void loginByFace(){

    }

    /**
     * Inner class, so each instance holds a reference to its activity. bmp is not filled by the
     * parsers here; the other fields come straight from the share JSON.
     */
    public class ShareModel {
        public String title;
        public String desc;
        public Bitmap bmp;
        public String imageUrl;
        public String link;
        public String bdkey;
        public String bdvalue;

        protected ShareModel() {
        }
    }

    @JavascriptInterface
    public void openAppTrain(String params){
        try {
            JSONObject jsondata = new JSONObject(params);
            String type = jsondata.optString("type");
            // Example: type "2" reads preference "Train2". An empty value opens
            // FirstTrainTipActivity, anything else opens TrainVideoActivity; a missing type reads
            // key "Train".
            String TrainY=SharedPreferenceUtil.getString(EApplication.getInstance(), "Train"+type,"");
            if (TextUtils.isEmpty(TrainY)){
                Intent intent=new Intent(this, FirstTrainTipActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
            }else {
                Intent intent=new Intent(this, TrainVideoActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
            }


        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goToLogin(){
        // Unlike onLogout, cookies are removed before the logout event is posted and the activity
        // closes.
        EApplication.removeCookie(this);
        EventBus.getDefault().post(LoginEvent.EYE_LOGOUT);
        finish();
    }

    @JavascriptInterface
    public void openAppEyeDataUpload(){
        // "from"="web" marks the request as coming from the page.
        Intent intent=new Intent(this, ChooseSelfActivity.class);
        intent.putExtra("from","web");
        startActivity(intent);
    }

    @JavascriptInterface
    public void openAppEyeCheck(){
        // Opens SlightUploadActivity with no extras.
        startActivity(new Intent(this, SlightUploadActivity.class));
    }

    @JavascriptInterface
    public void openAsk(){
        Intent intent=new Intent();
        intent.setClass(this,WenZhenRequestActivity.class);
        startActivity(intent);
        // This activity closes once the new screen is started.
        finish();
    }

    @JavascriptInterface
    public void openVisualScreen(){
        Intent intent=new Intent();
        intent.setClass(this,ChooseAgeActivity.class);
        // Opens ChooseAgeActivity and keeps this page open.
        startActivity(intent);
    }

    @JavascriptInterface
    public void openAskDetail(){
        // With no stored "jumpUrl" the activity just closes; otherwise it opens NewsDetailActivity
        // with that url and then closes.
        String jumpUrl = SharedPreferenceUtil.getString(EApplication.getInstance(), "jumpUrl", "");
        if(TextUtils.isEmpty(jumpUrl)){
            finish();
        }else {
            Intent intent=new Intent(this, NewsDetailActivity.class);
            intent.putExtra("url",jumpUrl);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 用京东 app 打开商品详情
     */
    private void launchJingdong() {
        // The fixed identifier is spliced into the percent-encoded query of a custom-scheme URI;
        // startActivity throws ActivityNotFoundException when no installed app handles that
        // scheme.
        String urlSkuId = "12034001799";
        String uriString = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22"
                + urlSkuId
                + "%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(uriString);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public boolean onLongClick(View view) {
        // getExtra() holds the image url for IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE hits. Returning
        // true consumes the long press; any other hit type returns false so the WebView handles it
        // normally.
        WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
        // 只处理长按图片或带链接的图片
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            DialogManager.getSavePicDialog(this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    // Glide loads the image as a Bitmap asynchronously and saves it to the gallery
                    // once ready; nothing happens if the load fails.
                    Glide.with(BaseWebViewNoTokenActivity.this)
                            .asBitmap()
                            .load(hitTestResult.getExtra())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    FileUtil.saveImageToGallery(BaseWebViewNoTokenActivity.this,resource);
                                }
                            });
                }

                @Override
                public void noClick() {

                }
            }).show();
            return true;
        }
        return false;
    }

    /**
     * Read once in setContentView; a subclass with a different layout overrides it to point at its
     * WebView.
     */
    protected int getWebViewResid() {
        return R.id.webview;
    }

    protected void checkUser (){
        // Several fields are read, but only flagx decides: 1 finishes this activity, anything else
        // goes through toLocalIndexActivity, which also finishes.
        User user = EApplication.getInstance().getUser_2();
        int age = user.getAge();
        int sex = user.getSex();
        double leftscore = user.getLeftscore();
        double rightscore = user.getRightscore();
        int flag = user.getFlag();
        int flagx = user.getFlagx();
        KLog.d("checkUser","user = "+ user.toString());
        boolean isJumpToIndex = flagx == 1;
        if (isJumpToIndex){
            finish();
        }else{
            toLocalIndexActivity();
        }
    }


    private void toLocalIndexActivity() {
        KLog.d("AAA", "=======toLocalIndexActivity");

        // region defaults to "nation" and is matched with contains in the order shown, so a value
        // containing "nation" takes the first branch even if it also contains another name. Every
        // branch only logs, and all paths reach finish().
        String region = (String) SPUtil.get("region", "nation");
        if (region.contains("nation")){//国版
            Integer isXXX = (Integer) SPUtil.get("roleChenWuJian",0);
            if (isXXX == 4 || isXXX == 6 || isXXX == 47){
            }
             KLog.i("version","登录version是nation");
        }else if (region.contains("guangxi")){//广西
            Integer roleChenWuJian = (Integer) SPUtil.get("roleChenWuJian",0);

            if (roleChenWuJian == 4 || roleChenWuJian == 6 || roleChenWuJian == 47){
            }

            KLog.i("version","登录version是guangxi");
        }else if (region.contains("SHI_WU_SHENG_YAN_KANG")){
            KLog.i("version","登录version是15省眼健康");
        }else if (region.contains("HE_BEI_LANG_FANG")){

        }
        finish();

    }



}
