/*
 * Hosts a WebView inside a pull-to-refresh layout, loads a page URL supplied by a subclass, and
 * registers the fragment itself as the script object "jsCallNative" so page scripts can open
 * native screens, share to WeChat, start WeChat payment, dial, record training time and refresh
 * user data. onCreateView takes the layout and WebView id from abstract methods and then runs
 * init, which configures the WebView, attaches both clients and loads the URL, in that order. Page
 * events from MyWebViewClient and MyWebChromeClient go to overridable hooks whose defaults post
 * LoadingEvent constants on the default EventBus. A pending payment result in
 * EApplication.payResult is handed back to the page as window.payCallback in onResume.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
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
import com.alterex.eye.aayanhushijigouban.model.event.LoadingEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.ChatTimActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.MySightActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.PackageDetailActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.SignInActive;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础 Web 页面 Fragment
 */

public abstract class BaseWebFragment extends Fragment implements View.OnLongClickListener,
                                                                    OnRefreshListener{
    /**
     * Set by the view lookup in onCreateView; when the layout has no view with getWebViewResid(),
     * it stays null and init is skipped, but most methods below dereference it without a check.
     */
    protected WebView mWebView;
    /**
     * Replaced on each openShareBar or cybAppShare call, so it always holds the most recent share
     * request from the page.
     */
    private ShareModel mShareModel;
    private View mView;

    //微信支付
    protected ProgressDialog wxdialog;

    /**
     * Assigned from getUrl() on every init run, including each pull-to-refresh.
     */
    protected String url;
    /**
     * Null until setWebView runs, which is why onPause checks it before flushing.
     */
    protected CookieManager cookieManager;

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;

    private static final String TAG = BaseWebFragment.class.getSimpleName();
    /**
     * Looked up by the fixed id R.id.swipe_refresh_layout, so every subclass layout must contain
     * that view; the listener is set on it even when no WebView was found.
     */
    private SwipeToLoadLayout mSwRfLayout;
    /**
     * Day key written by linkDevice and read later inside the user-info callback; both must use
     * the same value so the per-day flag that is cleared is the one that was checked.
     */
    private String date;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass builds the whole view; the WebView and refresh layout are then found in it
        // by id, so getFragmentView must return a view that contains both.
        mView = getFragmentView(inflater, container, savedInstanceState);
        //在子类初始化WebView
        mWebView = mView.findViewById(getWebViewResid());

        mSwRfLayout = mView.findViewById(R.id.swipe_refresh_layout);

        if (mWebView != null){
            init();
        }
        mSwRfLayout.setOnRefreshListener(this);
        //微信支付
        wxdialog = new ProgressDialog(getContext());
        return mView;
    }

    /**
     * 做一些准备工作，如：设置WebSettings，注册监听，加载URL等等
     */
    private void init(){
        // Settings, clients and the script bridge must be in place before the first load,
        // otherwise the first page would miss the bridge and the local-resource interception.
        setWebView();
        url = getUrl();
        EApplication.addCookie(EApplication.getInstance(), url);
        if(EApplication.getInstance().getUser_2()!=null && (TextUtils.isEmpty(url) || url.contains("m.eyecare.example") || url.contains("m.eyeclinic.example"))) {
            loadUrl(url+"&token="+EApplication.getInstance().getUser_2().getToken());
        } else {
            loadUrl(url);
        }
        mWebView.setOnLongClickListener(this);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Reruns the full init, so settings and the bridge are reapplied and the page is reloaded
        // with a fresh token; the spinner is stopped 2 s after onPageFinished or onReceivedError.
        init();
    }

    /**
     * 抽象方法，请求WebView初始化的布局资源ID
     * @return WebView布局资源ID
     */
    protected abstract int getWebViewResid();

    /**
     * 抽象方法，请求WebView初始化的布局View
     * @param inflater 布局转换器
     * @param container ViewGroup
     * @param savedInstanceState 存放布局初始化之前需要存储的东西
     * @return 返回一个View
     */
    protected abstract View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 抽象方法，请求WebView将要加载的URL
     * @return 返回WebView将要加载的URL
     */
    protected abstract String getUrl();

    /**
     * Subclasses may override this to change the configuration, but init calls it before every
     * load, so an override must still set both clients and the "jsCallNative" bridge if the page
     * relies on them.
     */
    protected void setWebView() {
        LogUtil.e(TAG, "配置Url");
        String dbPath = EApplication.getInstance().getDir("database", Context.MODE_PRIVATE).getPath();

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // Software layering is set first, but on any SDK above 11 the hardware layer type set at
        // the end of this method replaces it.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 允许javascript调用本地代码
        mWebView.addJavascriptInterface(this, "jsCallNative");
        //配置缓存
        if (NetConnectTools.isNetworkAvailable(EApplication.getInstance())) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存:
            LogUtil.e(TAG, "缓存模式:不使用缓存");
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先加载缓存
            LogUtil.e(TAG, "缓存模式:优先加载缓存");
        }

        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDatabasePath(dbPath);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setGeolocationEnabled(true);// 启用地理定位
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //混合内容 https页面中只允许http的图片等被动内容，不允许http脚本
        if (Build.VERSION.SDK_INT>=21){
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            WebView.enableSlowWholeDocumentDraw();
        }

        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // 设置 WebChromeClient
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // 设置 WebViewClient
        mWebView.setWebViewClient(new MyWebViewClient());//监听web页面的各种变化

        //webview开放出webview cookiemanager
        cookieManager = CookieManager.getInstance();
        // From API 21, third-party cookies have to be enabled per WebView, so this is bound to
        // mWebView and not set globally.
        if (Build.VERSION.SDK_INT >= 21){
            cookieManager.acceptCookie();
            cookieManager.acceptThirdPartyCookies(mWebView);
        }
        if(Build.VERSION.SDK_INT > 11) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * 子类可以重写此方法，实现获取当前WebView的Title
     * @param title 当前加载页面的Title
     */
    protected void onReceivedWebTitle(String title){
        // Called with each title reported by MyWebChromeClient; the default only logs it.
        LogUtil.e(TAG, "title="+title);
    }

    /**
     * 子类可以重写此方法，实现当Web页面开始加载的操作
     */
    protected void onWebPageStarted(){
        // Posted for every page start, including the redirects that MyWebViewClient reloads.
        EventBus.getDefault().post(LoadingEvent.LOAD_START);
    }

    /**
     * 子类可以重写此方法，实现当Web页面加载结束后的操作
     */
    protected void onWebPageFinished(){
        //页面加载完成
        // 发送的是同一个 LOAD_FINISH对象，这样可以省去创建Message带来的开销
        EventBus.getDefault().post(LoadingEvent.LOAD_FINISH);
    }

    /**
     * 子类可以重写此方法，实现当Web加载进度发生变化的操作
     * @param newProgress 当前WebView加载的进度
     */
    protected void onWebProgressChanged(int newProgress){
        // PROGRESS is one shared enum constant, so setProgress overwrites the value that every
        // subscriber reads; a subscriber reading it later sees the newest progress, not the one
        // that was posted.
        LoadingEvent event = LoadingEvent.PROGRESS;
        event.setProgress(newProgress);
        EventBus.getDefault().post(event);
    }

    /**
     * 子类可以重写此方法，实现当Web加载错误之后的操作
     * @param errorCode 错误码
     * @param description 错误描述
     * @param failingUrl 加载错误URL
     */
    protected void onReceivedWebPageError(int errorCode, String description, String failingUrl){
        // Only the event is posted; the error code and URL are not passed on, so subclasses that
        // need them must override this hook.
        EventBus.getDefault().post(LoadingEvent.LOAD_ERROR);
    }

    /**
     * 显示 ScanIcon
     * 需要子类根据自己的布局动态显示ScanIcon
     */
    protected void showScanIcon(){}

    /**
     * 子类可以重写此方法，页面内容开始可见时回调
     */
    protected void onPageCommitVisible1() {
    }

    /**
     * Empty by default; subclasses may override it.
     */
    protected void loginByFace() {
    }

    /**
     * 根据getUrl获取到的URL，WebView加载进来之前需要判断是否加载本地资源
     */
    private class MyWebViewClient extends WebViewClient {
        ProgressDialog dialog = new ProgressDialog(getActivity());

        public MyWebViewClient() {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.e("SslError" ,error.toString());
            // 证书有误时不继续加载
            handler.cancel();
        }

        /**
         * Forwards the moment the new page first becomes visible to the overridable hook
         * onPageCommitVisible1.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            LogUtil.e(TAG, "onPageCommitVisible加载完url" + url);
            onPageCommitVisible1();
        }

        /**
         * 资源加载被拦截时回调此方法，这里只记录日志。
         * @param view Web View
         * @param url 被拦截的 url
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // This older overload only logs and defers to the default, so local resources are
            // served only through the WebResourceRequest overload below.
            LogUtil.e(TAG,"shouldInterceptRequest");
            // 正在加载url
            LogUtil.e(TAG, "shouldInterceptRequest拦截到的url" +  url);
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * 拦截 WebView 的资源请求，优先返回本地资源。
         *
         * @param view WebView
         * @param request 被拦截的请求
         * @return WebResourceResponse 用于返回拦截请求后需要加载的资源，以及相
         *         应的 header。
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Runs once per resource request, including sub-resources, on a WebView background
            // thread. A non-null answer from LocalResourceManager replaces the network load; a
            // null answer falls back to normal loading.
            LogUtil.e(TAG,"shouldInterceptRequest_ForAPI21+");
            // 尝试读取本地资源，返回为空时加载远程资源
            String requestUrl = request.getUrl().toString();
            WebResourceResponse res = LocalResourceManager.getLocalResource(requestUrl, getContext());
            if (res != null) {
                LogUtil.e(TAG, "Load resource from loacl : " + requestUrl);
                return res;
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }


        //页面开始加载
        @SuppressLint("NewApi")
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.e(TAG, "page start: " + url);
            onWebPageStarted();
        }

        //页面加载完成会回调
        @Override
        public void onPageFinished(WebView view, String url) {
            // Cookies are refreshed for every finished URL, then the finish is announced before
            // the refresh spinner is stopped.
            super.onPageFinished(view, url);
            LogUtil.e(TAG, "page finished: " + url);
            EApplication.addCookie(EApplication.getInstance(), url);
            EventBus.getDefault().post(LoadingEvent.LOAD_FINISH);
            onWebPageFinished();
            // The 2000 ms delay stops the refresh spinner 2 s after the page finished, not
            // immediately.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mSwRfLayout.setRefreshing(false);
                }
            }, 2000);

        }

        //接收web错误
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Logs the failure and forwards it to onReceivedWebPageError, whose default posts
            // LOAD_ERROR; the spinner is stopped after the same 2 s delay as on success.
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.e(TAG, "page error: " + failingUrl);
            // 可以 errorCode，在遇到不同情况下实现自己的操作
            LogUtil.e(TAG, "Webpage Error: errorCode=" + errorCode + "; description=" + description + "; failingUrl=" + failingUrl);
            onReceivedWebPageError(errorCode, description, failingUrl);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mSwRfLayout.setRefreshing(false);
                }
            }, 2000);
        }

        /**
         * Decision order: a null URL returns false so the WebView handles it; an http or https URL
         * whose host equals the app domain is reloaded in this WebView; every other URL, such as
         * another site or a tel: link, goes to an ACTION_VIEW intent. Any exception, for example
         * when no app handles the scheme, is swallowed and true is still returned, so the WebView
         * stays on the current page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(TAG, "shouldOverrideUrlLoading---" + url);
            LogUtil.e(TAG, "shouldOverrideUrlLoading拦截到的url" +  url);
            //处理连接
            if(url==null){return false;}
            if(url.startsWith("")){}
            try {
                if ((url.startsWith("http:") || url.startsWith("https:")) && isAppHost(url)) {
                    view.loadUrl(url);
                } else {//处理其他scheme，外部网站交给浏览器打开
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
            }
            return true;
        }
    }

    /**
     * Maps WebView progress and title callbacks onto the overridable hooks of the outer fragment
     * and sets the file-chooser and cache-quota responses.
     */
    private class MyWebChromeClient extends WebChromeClient {

        /**
         * 加载进度变化时回调
         * @param view WebView
         * @param newProgress 当前的加载进度
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Called repeatedly during a load with values from 0 to 100.
            onWebProgressChanged(newProgress);
        }

        /**
         * 收到网页的 title 时回调
         * @param view WebView
         * @param title 网页的title
         * */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            onReceivedWebTitle(title);
        }

        /**
         * 文件选择，目前不做处理
         * */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        }

        public void openFileChooser(ValueCallback acceptType, String s, boolean b) {

        }

        /**
         * Only delegates to the one-argument version, which is empty.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg);
        }

        /**
         * 文件上传用的新接口，目前不做处理
         * */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app takes over the chooser; no picker is opened
            // here.
            return true;
        }

        /**
         * 应用缓存达到上限时，调高配置的大小。
         * */
        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants a fixed quota of 1024 × 1024 × 1024 = 1,073,741,824 bytes (1 GiB) whatever
            // requiredStorage is.
            quotaUpdater.updateQuota(1024 * 1024 * 1024);
        }
    }


    //目前采取此方式进行交互
    /*----------------------------------------------------*/
    @JavascriptInterface
    public void appShare(String param) {
        // Expects a JSON string; a missing "to" gives 0 through optInt, and missing text keys give
        // "". Passing a null bitmap makes share2WX fall back to the bundled share icon. Malformed
        // JSON only prints a stack trace, and nothing is shared.
        try {
            LogUtil.e(TAG, "分享内容:" +param);
            JSONObject jsonObject = new JSONObject(param);
            int to = jsonObject.optInt("to");
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("desc");
            String icon = jsonObject.optString("imgUrl");
            // This local url hides the field of the same name; the field is not changed by a
            // share.
            String url = jsonObject.optString("link");
            share2WX(title, desc,null, url, to);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void appShareImg(String param){
        // Opens SignInActive with the image URL and tip text from the JSON; any exception, not
        // only JSON errors, is caught and only printed.
        try {
            JSONObject jsonObject = new JSONObject(param);
            String imgurl =  jsonObject.optString("imgurl");
            String tips = jsonObject.optString("tips");
            Intent intent = new Intent(getContext(), SignInActive.class);
            intent.putExtra("Partner", "partner");
            intent.putExtra("TopText", tips);
            intent.putExtra("imageUrl", imgurl);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打开新页面
    @JavascriptInterface
    public void openNewPage(String param){
        // param is the raw target URL, not JSON. PageManager picks both the activity class and the
        // title from it; requireNonNull throws if the fragment is no longer attached to a context.
        LogUtil.e("jsdebug","看看是调用的哪个----------------");
        LogUtil.e(TAG, "open: "+param);
        Intent intent = new Intent();
        Class clazz = PageManager.getPage(param);
        intent.setClass(Objects.requireNonNull(getContext()), clazz);
        intent.putExtra("url", param);
        intent.putExtra("targetId", AppNetConfig.kf_imid);
        intent.putExtra("title", PageManager.getPageTitle(param));//修改标题对应页面
        startActivity(intent);
    }

    @JavascriptInterface
    public void openFullWebPage(String param){
        // Same extras as openNewPage; only the activity lookup differs, using
        // PageManager.getNewPage.
        Intent intent = new Intent();
        Class clazz = PageManager.getNewPage(param);
        intent.setClass(Objects.requireNonNull(getContext()), clazz);
        intent.putExtra("url", param);
        intent.putExtra("targetId", AppNetConfig.kf_imid);
        intent.putExtra("title", PageManager.getPageTitle(param));//修改标题对应页面
        startActivity(intent);
    }

    //打开视力检查页面
    @JavascriptInterface
    public void openEyeCheck(){
        // Opens MySightActivity with no extras.
        Log.d(TAG+"---","openEyeCheck");
        Intent intent = new Intent(getContext(), MySightActivity.class);
        startActivity(intent);
    }

    /**
     * Needs JSON with "url", and with "title" unless the special case matches; getString throws
     * JSONException for a missing key, which is caught, and nothing opens. Only an exact match of
     * the one fixed URL, together with AppPackageUtil.isJingDongInstalled(), leads to
     * launchJingdong; any other URL opens in WebPageShell.
     */
    @JavascriptInterface
    public void openWebPage(String param) {
        LogUtil.e("jsdebug","看看是调用的哪个");
        String url, title;
        try {
            JSONObject jsonObject = new JSONObject(param);
            url = jsonObject.getString("url");

            if(!TextUtils.isEmpty(url) && url.equals("https://z.jd.com/project/details/75810.html")
                    && AppPackageUtil.isJingDongInstalled()) {
                launchJingdong();
            } else {
                title = jsonObject.getString("title");
                LogUtil.e(TAG, "open: "+url+"; title: "+ title);
                Intent intent = new Intent();
                intent.setClass(Objects.requireNonNull(getContext()), WebPageShell.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.putExtra("from", "fromJS");
                startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openServivcePackage(String param){
        // "id" is required; without it getString throws, the exception is printed and
        // PackageDetailActivity is not opened.
        LogUtil.e("jsdebug","看看是调用的哪个----------"+param);
        String id;
        try {
            JSONObject jsonObject = new JSONObject(param);
            id = jsonObject.getString("id");
            Intent intent = new Intent();
            intent.setClass(Objects.requireNonNull(getContext()), PackageDetailActivity.class);
            intent.putExtra("from", "fromJS");
            intent.putExtra("item_id", id);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void callKf() {
        // Opens the chat with the fixed service account id from AppNetConfig, using the localized
        // service name as the chat title.
        ChatTimActivity.launch(getContext(), AppNetConfig.kf_imid, getResources().getString(R.string.service_people));
    }

    /**
     * 调用JS方法
     * @param param javascript调用的函数名
     * @param code 传给函数的数值
     */
    protected void invokeJSMethod(String param, int code) {
        // Builds a javascript: URL: param "payCallback" with code 0 gives
        // "javascript:window.payCallback(0)". The load is posted to the UI thread because the
        // WebView must be driven from that thread, and this can be reached from the bridge thread;
        // getActivity() is null once the fragment is detached.
        final String func = "javascript:window."+param+"("+code+")";
        LogUtil.e(TAG, "func : "+func);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(func);
            }
        });
    }


    /**
     * cybToken is inserted without quoting, so the caller must pass a valid script literal: param
     * "f" and token "'abc'" give "javascript:window.f('abc')". Unlike invokeJSMethod it does not
     * switch threads, so it must be called on the UI thread.
     */
    protected void invokeJSObjectMethod(String param , String cybToken){
        String func = "javascript:window."+param+"("+cybToken+")";
        LogUtil.e(TAG, "func : "+func);
        loadUrl(func);
    }

    /**
     * 带上保存的token加载更新Cookie的页面
     */
    protected void saveCookieForWebView() {
        // Reads the saved token from the "Token" preferences, with "" when none is stored, and
        // loads the cookie-update page with that token and type=0 in this WebView.
        String path = getActivity().getSharedPreferences("Token", Context.MODE_PRIVATE).getString("token", "");
        String url = "https://m.eyecare.example/enurse/eye/updateCookie.html?token=" + path + "&type=0";
        loadUrl(url);
        Log.d(TAG, "token-url loaded");
    }

    @Override
    public void onResume() {
        super.onResume();
        TextUtils.isEmpty(EApplication.code);
        // -10 marks "no pending result". Any larger value, set outside this class, is delivered
        // once: payResult 0 calls window.payCallback(0) and is then reset to -10, so the page is
        // not notified twice.
        if(EApplication.payResult > -10) {
            invokeJSMethod("payCallback", EApplication.payResult);  //平台支付回調
            EApplication.payResult = -10;
        }
    }
    /*-----------------------------------------------------------*/



    @JavascriptInterface
    public void linkDevice(String duration){
        // duration must be a decimal number of milliseconds; Long.parseLong throws on anything
        // else and nothing is caught. For "60000" the record runs from now − 60000 to now, then an
        // upload is started.
        LogUtil.e("护眼训练", "护眼次数+1");
        long d = Long.parseLong(duration);
        TimeZone timeZone = new TimeZone(3);
        timeZone.setStartTime(System.currentTimeMillis() - d);
        timeZone.setEndTime(System.currentTimeMillis());
        TimeZoneManager.save(timeZone);
        DataSynchronizer.upload(false);
        date = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // The flag key combines "isFirstTrain", today's date and the user's imid, so it resets
        // each day and for each user; it defaults to true, and only the first training of a day
        // schedules a user-info refresh 300 ms later.
        boolean isFirstTrainToday = SharedPreferenceUtil.getBoolean(EApplication.getContext(), "isFirstTrain" + date+EApplication.getInstance().getImid(), true);
        if (isFirstTrainToday){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getUserInfoFromServer();
                }
            }, 300);
        }
    }

    /**
     * 更新个人信息
     */
    private void getUserInfoFromServer() {
        // A response with "error" equal to -1 counts as success here: only then is the user info
        // updated and today's flag cleared. After a failed or rejected fetch the flag stays true,
        // so the next training that day tries again; parse errors and network errors are ignored.
        HttpManager.get(AppNetConfig.getUserInfo).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String responseData) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(responseData);
                    int status = jsonObj.getIntValue("error");
                    if (status == -1) {
                        String data = jsonObj.getString("data");
                        EApplication.getInstance().updateUserInfo(data);
                        SharedPreferenceUtil.putBoolean(EApplication.getContext(),"isFirstTrain"+date+EApplication.getInstance().getImid(),false);
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    @JavascriptInterface
    public void openSina(String param){
        LogUtil.e(TAG, param);
        // param is only logged; openWeibo touches the activity and starts an activity, so it is
        // posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openWeibo();
            }
        });
    }

    /**
     * 跳转到微博，能打开应用程序时打开应用程序，打不开时用浏览器打开网页
     */
    protected void openWeibo() {
        // When the intent resolves to an activity, the named component is launched in a new task
        // as a launcher entry; otherwise the account page opens through a plain ACTION_VIEW
        // intent.
        ComponentName cn;
        Intent i = new Intent();
        cn = new ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity");
        if (i.resolveActivity(getActivity().getPackageManager()) != null) {
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setComponent(cn);
            startActivity(i);
        } else {
            Uri uri = Uri.parse("http://weibo.com/exampleaccount?topnav=1&wvr=6&topsug=1");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    @JavascriptInterface
    public void openWxGz(String param) {
        // Only logs the parameter.
        LogUtil.e(TAG, param);
    }

    @JavascriptInterface
    public void gotoMark(String param) {
        LogUtil.e(TAG, param);
        // The parameter is only logged; jumpToMarket is posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jumpToMarket();
            }
        });
    }

    /**
     * 跳转到微信首页
     */
    protected void jumpToWXopen() {
    }

    /**
     * 跳转到市场
     */
    protected  void jumpToMarket() {
        // Opens the store details page for the fixed package id through the market: scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri url= Uri.parse("market://details?id="+"com.alterex.eye.eyenurse");
        intent.setData(url);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        // Unregisters from the default EventBus, so onEventMainThread stops receiving LoadingEvent
        // after the fragment is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // From API 21, flushing writes the in-memory cookies to persistent storage, so cookies set
        // by pages survive if the process is killed while paused.
        super.onPause();
        if(Build.VERSION.SDK_INT >= 21) {
            if (cookieManager != null){
                cookieManager.flush();
            }
        }
    }

    @JavascriptInterface
    public void checkUpdate(String param) {
        // Starts a background version check tied to the current activity; param is only logged.
        LogUtil.e(TAG, param);
        AppVersionManager.checkVersionBackground(getActivity());
    }

    /**
     * Every load in this class goes through here, including javascript: URLs from
     * invokeJSObjectMethod, so it must run on the UI thread. On API 23+ a new scroll listener with
     * an empty body replaces the previous one on each call.
     */
    protected void loadUrl(final String mUrl) {
        //加载路径
        mWebView.loadUrl(mUrl);
        LogUtil.e(TAG,"WebView load url : " + mUrl);
        if(Build.VERSION.SDK_INT >= 23) {
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });
        }
    }

    /**
     * 接收 LoadingEvent
     * @param event Event 事件，RELOAD 时重新加载页面
     */
    @Subscribe
    public void onEventMainThread(LoadingEvent event){
        // Only RELOAD is acted on; other values, including those this class posts itself, fall
        // through. With a plain @Subscribe the call runs on the posting thread, whatever the
        // method name says.
        switch (event) {
            case RELOAD:
                //重新加载页面
                mWebView.reload();
                break;
        }
    }

    @JavascriptInterface
    public void callAppUserInfo(String param) {
        // Hands the page's raw string to the same updateUserInfo that getUserInfoFromServer feeds
        // with the server's "data" field.
        LogUtil.e(TAG,"Update UserInfo : "+param);
        EApplication.getInstance().updateUserInfo(param);
    }

    @JavascriptInterface
    public void openShareBar(String param) {
        // Missing keys become "" through optString; the model goes to onGetShareInfo with brand
        // false, while cybAppShare builds the same model with brand true.
        LogUtil.e(TAG, param);
        try {
            JSONObject jsonObject = new JSONObject(param);
            mShareModel = new ShareModel();
            mShareModel.title = jsonObject.optString("title");
            mShareModel.desc = jsonObject.optString("desc");
            mShareModel.imageUrl = jsonObject.optString("imgUrl");
            mShareModel.link = jsonObject.optString("link");
            mShareModel.bdkey = jsonObject.optString("bdkey");
            mShareModel.bdvalue = jsonObject.optString("bdvalue");
            onGetShareInfo(mShareModel, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showScan() {
        showScanIcon();
    }

    @JavascriptInterface
    public void cybAppShare(String param) {
        LogUtil.e(TAG, param);
        try {
            JSONObject jsonObject = new JSONObject(param);
            mShareModel = new ShareModel();
            mShareModel.title = jsonObject.optString("title");
            mShareModel.desc = jsonObject.optString("desc");
            mShareModel.imageUrl = jsonObject.optString("imgUrl");
            mShareModel.link = jsonObject.optString("link");
            mShareModel.bdkey = jsonObject.optString("bdkey");
            mShareModel.bdvalue = jsonObject.optString("bdvalue");
            // brand true is the only difference from openShareBar.
            onGetShareInfo(mShareModel, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook; it is called from the script bridge thread, so an override that touches views
     * must post to the UI thread.
     */
    protected void onGetShareInfo(ShareModel model, boolean brand) {
    }

    /**
     * Filled from the page's share JSON; bmp is left null by both openShareBar and cybAppShare.
     */
    protected class ShareModel {
        public String title;
        public String desc;
        public String imageUrl;
        public Bitmap bmp;
        public String link;
        public String bdkey;
        public String bdvalue;
    }

    public static boolean isAppHost(String link) {
        String host = Uri.parse(link).getHost();
        return host != null && AppNetConfig.domainName != null && host.equals(Uri.parse(AppNetConfig.domainName).getHost());
    }

    private void launchJingdong() {
        // Opens a fixed deep link through ACTION_VIEW; it is only reached after openWebPage found
        // the app installed.
        String url = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22"+"12034001799"+"%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public boolean onLongClick(View v) {
        // Only image and linked-image hits are handled; getExtra() holds the image URL, which
        // Glide loads as a bitmap after the user confirms, and FileUtil saves it to the gallery.
        final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            DialogManager.getSavePicDialog(getActivity(), new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    Glide.with(Objects.requireNonNull(getActivity()))
                    .asBitmap()
                    .load(hitTestResult.getExtra())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            FileUtil.saveImageToGallery(getContext(),resource);
                        }
                    });
                }

                @Override
                public void noClick() {

                }
            }).show();

            // Returning true consumes the long press, so the WebView does not start its own
            // long-press handling for images; other hit types return false and keep the default
            // behavior.
            return true;
        }
        return false;
    }

    protected void share2WX(String title, String desc,Bitmap bmp ,String webpageUrl, int type) {
        // Without WeChat installed only a toast is shown and nothing is sent.
        if(!EApplication.iwxapi.isWXAppInstalled()) {
            Toast.makeText(getContext(), EApplication.getStringRes(R.string.unInstall_wx_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = webpageUrl;
        final WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = desc;
        // A null bmp falls back to the bundled R.drawable.icon_share as the thumbnail.
        Bitmap thumbBmp = bmp!=null?bmp:BitmapFactory.decodeResource(
                getResources(), R.drawable.icon_share);
        msg.setThumbImage(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // type 1 posts to the timeline; any other value, such as 0 or a missing "to", sends to a
        // chat.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        EApplication.iwxapi.sendReq(req);
    }

    @JavascriptInterface
    public void appPay(String param) {
        // Maps the page's lower-case JSON keys onto the PayReq fields; missing keys become "". The
        // paying dialog is shown on the UI thread only when sendReq returns true; the result comes
        // back later through EApplication.payResult and onResume.
        try {
            JSONObject jsonObject = new JSONObject(param);
            PayReq request = new PayReq();
            request.appId = jsonObject.optString("appid");
            request.partnerId = jsonObject.optString("partnerid");    //这是后台返回的参数
            request.prepayId= jsonObject.optString("prepayid");
            request.packageValue = jsonObject.optString("package");
            request.nonceStr= jsonObject.optString("noncestr");
            request.timeStamp= jsonObject.optString("timestamp");
            request.sign= jsonObject.optString("sign");
            boolean succ = EApplication.iwxapi.sendReq(request);
            if(succ) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wxdialog.setMessage(EApplication.getStringRes(R.string.paying_wx));
                        wxdialog.show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same mapping and dialog as the String overload, but it takes an already parsed object, so
     * there is no JSONException path.
     */
    @JavascriptInterface
    public void appPay(JSONObject param) {
        PayReq request = new PayReq();
        request.appId = param.optString("appid");
        request.partnerId = param.optString("partnerid");    //这是后台返回的参数
        request.prepayId= param.optString("prepayid");
        request.packageValue = param.optString("package");
        request.nonceStr= param.optString("noncestr");
        request.timeStamp= param.optString("timestamp");
        request.sign= param.optString("sign");
        boolean succ = EApplication.iwxapi.sendReq(request);
        if(succ) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wxdialog.setMessage(EApplication.getStringRes(R.string.paying_wx));
                    wxdialog.show();
                }
            });
        }
    }

    /**
     * 拨打电话，没有权限时先申请权限
     */
    protected void appCallTel(String param){
        // Without CALL_PHONE permission it only asks for it, with request code 1, and returns
        // without dialing, so the call has to be made again after the grant.
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getContext()),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(Objects.requireNonNull(getActivity()), new String[]{Manifest.permission.CALL_PHONE},1);
        }else {
            String msg = param;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty param dials a fixed fallback number; otherwise the text is appended
                    // as is, so "123" gives "tel:123".
                    String telUrl = "tel:";
                    if (TextUtils.isEmpty(msg)) {
                        telUrl += "4000000000";
                    } else {
                        telUrl += msg;
                    }
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUrl));
                    startActivity(intent);
                }
            });
        }
    }
}
