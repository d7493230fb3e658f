/*
 * Hosts a three-tab screen (screening home, data upload, personal info) as child activities in a
 * TabHost and restyles a custom bottom bar to match the current tab. On creation it shows a
 * full-screen loading overlay with an ad image, which a countdown skip button hides. It also
 * offers to upload any stored check records and warns when files in the app's databases directory
 * exceed a size threshold, offering to delete older ones. A Handler loop re-checks network
 * reachability every ten seconds on a worker thread and stores the result in a shared static flag.
 * EventBus messages close the activity, request permissions, show device-connection or error
 * dialogs, or rerun the storage check; registration happens in onCreate and is undone in
 * onDestroy.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.model.AdInfoModel;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.model.event.Warn;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.service.BackService;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.ui.dialog.BtConnectedDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.DataUploadCompleteDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.RefractometerBtConnectedDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.UploadDataFirstInDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.UploadDataNoticeStorageDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.FileUtil;
import com.alterex.eye.aayanhushijigouban.view.CountDownProgressView;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the tab-change listener and the bottom-bar click listener: onClick only calls
 * setCurrentTab, and onTabChanged does the recolouring, so taps and dialog-driven tab switches
 * restyle the bar the same way.
 */
public class MainActivitySC extends TabActivity implements TabHost.OnTabChangeListener, View.OnClickListener {

    private TabHost tabHost;
    private LinearLayout ll_home_shouye;
    private LinearLayout ll_upload;
    private LinearLayout ll_home_me;
    private LinearLayout mShopll;
    private ImageView iv_me;
    private ImageView iv_home_bottom_fx;
    private ImageView mShopIv;
    private TextView mShopTv;
    private TextView tv_shouye;
    private TextView tv_shangyuanshuju;
    private TextView tv_me;
    /**
     * Shows the ad image; tapping it opens the ad page only after a successful ad response has
     * filled mADLink.
     */
    private ImageView iv_pic;
    //加载图片  dialog
    private RelativeLayout rl_loading;

    /**
     * Shared by all three bottom-bar buttons in onClick; loaded once in onCreate, after initView
     * has found the views.
     */
    private Animation springAnimation;

    /**
     * Filled only from an ad response whose link is non-empty; jumpAD passes both values to
     * WebPageShell.
     */
    private String mADTitle;
    private String mADLink;
    /**
     * Read in initView and sent to the ad server as "height x width", for example "1920x1080".
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Skip button whose countdown hides rl_loading, either when it is tapped or when its progress
     * reaches 100.
     */
    private CountDownProgressView tvJumpAdd;

    /**
     * Lets loadImageFromCache put the cached ad into iv_pic at most once. loadImageFromCache
     * clears it, and so does the path that shows a freshly downloaded image; only a failed ad
     * request sets it back to true.
     */
    private boolean needLoadCache = true;


    /**
     * Loaded in initView and played only by startAnim.
     */
    private Animation animation;

    /**
     * Kept so onDestroy can cancel the ad request through EasyHttp; it is only assigned inside
     * getAdInfo.
     */
    private Disposable mDisposable;

    /**
     * The dialogs are kept in fields so their own button listeners can dismiss them; each show
     * method builds a new instance and replaces the previous one.
     */
    private UploadDataFirstInDialog mUploadDataFirstInDialog;
    private DataUploadCompleteDialog mDataUploadCompleteDialog;
    private BtConnectedDialog mBtConnectedDialog;
    private RefractometerBtConnectedDialog mBtRefractoMeterConnectedDialog;

    /**
     * Threshold for the summed size computed in getTotalToShowDialogClear, in whatever unit
     * FileUtil.getFileOrFilesSize returns for type 3; the warning needs a strictly greater total.
     */
    private static final double MAX_NOTICE_VALUE = 300;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above, OR-ing in FLAG_TRANSLUCENT_STATUS keeps the window's existing
        // flags; this runs before ImmersionBar and setContentView.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_main_new_sc);
        // Registered before anything is posted; the matching unregister is in onDestroy. This
        // class subscribes only to String and CommonEvent, so it does not receive its own Warn
        // post.
        EventBus.getDefault().register(this);

        //重置升级后的首次启动标志
        SharedPreferenceUtil.putBoolean(EApplication.getContext(),
                "isFirstLaunch2.0.5.56", false);

        EventBus.getDefault().post(new Warn());
        tabHost = this.getTabHost();
        tabHost.getTabWidget();

        // initView must run before the tabs are added and before the dialogs and ad logic, because
        // every later step uses the views it looks up.
        initView();
        springAnimation = AnimationUtils.loadAnimation(MainActivitySC.this, R.anim.anim_main_spring);

        // Tab order fixes the indexes used everywhere else: 0 is the screening home, 1 is the
        // upload page and 2 is the personal page. The tags come from string resources.
        Intent intent = new Intent().setClass(this, HomeNewActivitySC.class);
        TabHost.TabSpec spec = tabHost.newTabSpec(EApplication.getStringRes(R.string.shaicha)).setContent(intent).setIndicator("tab1");
        tabHost.addTab(spec);
        // 上传数据页
        Intent intent3 = new Intent().setClass(this, UploadShowSchoolActivity.class);
        TabHost.TabSpec spec3 = tabHost.newTabSpec(EApplication.getStringRes(R.string.yangou_text)).setContent(intent3).setIndicator("tab3");
        // Passes an empty "url" and "showBack" false to UploadShowSchoolActivity.
        intent3.putExtra("url", "");
        intent3.putExtra("showBack", false);
        tabHost.addTab(spec3);
        // 我的
        Intent intent6 = new Intent().setClass(this, SelfInfoActivitySC.class);
        TabHost.TabSpec spec6 = tabHost.newTabSpec(EApplication.getStringRes(R.string.mine)).setContent(intent6).setIndicator("tab6");
        tabHost.addTab(spec6);

        // The listener is attached only after all tabs exist, so the automatic selection of the
        // first tab by addTab never reaches onTabChanged; the bar's first look comes from the
        // layout.
        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(0);
        LogUtil.e("tabHost", "oncreat走了" + ",currenttab:" + tabHost.getCurrentTabTag());

        //判断是否弹dialog
        judgeWhetherToShowUploadDialog();
        // Starts the self-reposting network check at once; onDestroy removes it.
        mHandler.post(mRunnable);
        // Runs the storage check on every creation; it runs again when a
        // GET_TOTAL_COPIED_DATABASES event arrives.
        getTotalToShowDialogClear();

        StatService.closeTrace();
    }


    // 获取库中所有文件 显示弹窗
    private void getTotalToShowDialogClear() {
        // Builds the "databases" directory that sits beside the files directory, for example
        // /data/data/<package>/databases/.
        String path = getFilesDir().getParent() +
                File.separator + "databases/";
        // The deletion loop below relies on this order: whatever the sort puts last, the final two
        // entries are the ones kept.
        List<File> list = FileUtil.listFileSortByModifyTime(path);
        double totalSize = 0;
        for (int i = 0; i < list.size(); i++) {
            // A file whose size lookup throws adds nothing to the total, and the loop goes on.
            try {
                totalSize += FileUtil.getFileOrFilesSize(list.get(i).getAbsolutePath(), 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For example, files measuring 120, 100 and 90 sum to 310, which is above 300, so the
        // dialog shows; a total of exactly 300 does not.
        if (totalSize > MAX_NOTICE_VALUE) {
            // This local dialog shadows the field mUploadDataFirstInDialog, so the upload dialog
            // stored in the field is left untouched.
            UploadDataNoticeStorageDialog mUploadDataFirstInDialog = new UploadDataNoticeStorageDialog(this, R.style.eye_change_dialog);
            mUploadDataFirstInDialog.setYesOnclickListener("确认清理", new UploadDataNoticeStorageDialog.onYesOnclickListener() {
                public void onYesOnclick() {
                    // The dialog is dismissed before deleting so it closes even if deletion is
                    // slow; the list is the one captured when the dialog was built.
                    mUploadDataFirstInDialog.dismiss();
                    /**
                     * 遍历除最新数据库文件外的所有数据文件
                     */
                    if (list.size() > 2) { //当存在清理目标时再清理
                        for (int i = 0; i < (list.size() - 2); i++) {
                            File object = list.get(i);
                            object.delete();
                        }
                    }
                    ToastUtil.show("清理已完成");
                }
            });
            mUploadDataFirstInDialog.setNoOnclickListener("再考虑一下", new UploadDataNoticeStorageDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    mUploadDataFirstInDialog.dismiss();
                }
            });
            mUploadDataFirstInDialog.show();
        }
        Log.e("totalSize", list.size() + "+" + totalSize);
    }


    /**
     * Each run checks the network and then reposts itself for 10,000 ms later, so the loop
     * continues until onDestroy removes it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // mHandler is declared below this field, but it is only read when run() executes, by
            // which time all field initializers have finished.
            judgeNetRealTime();
            mHandler.postDelayed(mRunnable, 1000 * 10);
        }
    };

    /**
     * The check runs on a fresh thread each time, off the main thread. The "sleep end" log is
     * written right after start(), before the check itself finishes.
     */
    private void judgeNetRealTime() {
        KLog.i("myHandler", "sleep start");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Readers of IS_NET_ONLINE see the previous value until this thread finishes
                // writing.
                ConstantValue.IS_NET_ONLINE = NetConnectTools.isOnline();
                KLog.i("myHandler", "net is online:" + ConstantValue.IS_NET_ONLINE);
            }
        }).start();
        KLog.i("myHandler", "sleep end");
    }

    private Handler mHandler = new Handler();
    /**
     * Used only to show SYS_ERROR messages from onEvent.
     */
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();


    /**
     * 初始化控件
     */
    private void initView() {
        // Screen size in pixels, used only for the "screen" parameter of the ad request.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);//加载图片  dialog
        // Setting a listener makes the overlay clickable, so it takes taps instead of passing them
        // to the tabs beneath. onClick has no branch for its id, so such taps do nothing.
        rl_loading.setOnClickListener(this);
        // The overlay starts visible and is hidden only by the skip button's tap or by its
        // progress reaching 100.
        rl_loading.setVisibility(View.VISIBLE);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);

        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the image do nothing until an ad response supplies a link.
                if (!TextUtils.isEmpty(mADLink)) {
                    jumpAD();

                }


            }
        });

        /**
         * 广告计时器
         */
        tvJumpAdd = (CountDownProgressView) findViewById(R.id.tv_jump_ad);

        tvJumpAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the countdown first keeps its progress callback from firing after the
                // overlay has been hidden by hand.
                tvJumpAdd.stop();
                rl_loading.setVisibility(View.GONE);
            }
        });

        tvJumpAdd.setProgressType(CountDownProgressView.ProgressType.COUNT);
        tvJumpAdd.setProgressListener(new CountDownProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Progress 100 is the end of the countdown; hiding an already hidden overlay is
                // harmless.
                if (progress == 100) {
                    rl_loading.setVisibility(View.GONE);
                }
            }
        });

        showJumpButton();

        animation = AnimationUtils.loadAnimation(MainActivitySC.this, R.anim.anim_main);

        ll_home_shouye = (LinearLayout) findViewById(R.id.ll_home_shouye);
        iv_home_bottom_fx = (ImageView) findViewById(R.id.iv_home_bottom_sy);
        tv_shouye = (TextView) this.findViewById(R.id.tv_shouye);
        ll_home_me = (LinearLayout) findViewById(R.id.ll_home_me);
        tv_me = (TextView) this.findViewById(R.id.tv_me);
        iv_me = (ImageView) findViewById(R.id.iv_me);
        mShopll = (LinearLayout) findViewById(R.id.shop_ll);
        mShopIv = (ImageView) findViewById(R.id.iv_shop);
        mShopTv = (TextView) findViewById(R.id.tv_shop);
        tv_shangyuanshuju = (TextView) this.findViewById(R.id.tv_shangyuanshuju);
        ll_upload = (LinearLayout) findViewById(R.id.ll_upload);
        // ll_upload and shop_ll both lead to tab 1 in onClick.
        ll_upload.setOnClickListener(this);
        ll_home_shouye.setOnClickListener(this);
        ll_home_me.setOnClickListener(this);
        mShopll.setOnClickListener(this);


        //暂时不做长按界面进行设置操作

        ll_home_me.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    //广告栏 点击关闭按钮
    private void showJumpButton() {
        // 延迟显示跳过按钮并开始倒计时
        tvJumpAdd.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The skip button stays hidden for the first 1500 ms after initView, and its
                // countdown starts only then.
                tvJumpAdd.setVisibility(View.VISIBLE);
                tvJumpAdd.start();
            }
        }, 1500);
    }

    /**
     * 请求获取广告信息
     */
    private void getAdInfo(String url) {
        // Start time of the request, compared in onSuccess to choose between showing the new image
        // now and only caching it.
        long reqStrat = System.currentTimeMillis();
        // Shows the cached ad straight away while the request is in flight; if this succeeds,
        // needLoadCache becomes false and later cache loads return early.
        loadImageFromCache();
        HttpParams params = new HttpParams();
        // Sends a value such as "1920x1080", height first.
        params.put("screen", screenHeight + "x" + screenWidth);
        mDisposable = HttpManager.post(url)
                .params(params)
                .execute(new SimpleCallBack<AdInfoModel>() {
                    @Override
                    public void onError(ApiException e) {
                        // Resetting the flag lets a later loadImageFromCache show the cached image
                        // again after a failed request.
                        needLoadCache = true;
                    }

                    @Override
                    public void onSuccess(AdInfoModel response) {
                        //1、显示图片
                        String desc = response.getDesc();
                        final String img = response.getImgurl();
                        String link = response.getLink();
                        String title = response.getTitle();
                        int enable = response.getEnable();

                        LogUtil.e("mainactivity", "---link: " + link);
                        LogUtil.e("mainactivity", "---enable: " + enable);


                        // A non-empty link arms the tap on iv_pic; an empty link leaves any
                        // earlier link in place.
                        if (!TextUtils.isEmpty(link)) {
                            //点击跳转
                            mADLink = link;
                            mADTitle = title;
                            iv_pic.setClickable(true);
                        }

                        // enable value 2 with a link opens the ad page at once, without waiting
                        // for a tap.
                        if (enable == 2 && !TextUtils.isEmpty(link)) {
                            // 首页自动跳转
                            jumpAD();
                        }
                        String AdImageUrl = SharedPreferenceUtil.getString(EApplication.getContext(), "AdImage", "");
                        // Same URL as last time: nothing new to download. The cache load usually
                        // returns early here, because the call at the start of the request has
                        // already run.
                        if (AdImageUrl != null && AdImageUrl.equals(img)) {
                            loadImageFromCache();
                            LogUtil.e("mainactivity", "---请求到的广告图地址和原来的一样");
                        } else {//地址不同或者原来的地址是空
                            long requestFinishTimeStamp = System.currentTimeMillis();
                            // Measured from reqStrat. If the response arrives after 350 ms, the
                            // cached image is shown and the new one is only downloaded for later;
                            // if it arrives after 150 ms, the new image is fetched and may replace
                            // the picture.
                            if (System.currentTimeMillis() - reqStrat > 200) {
                                LogUtil.e("mainactivity", "---100毫秒内未完成请求,加载缓存");
                                //请求未完成,先加载缓存
                                loadImageFromCache();
                                //缓存图片到本地
                                preLoadUrl(img);
                            } else {
                                //请求完成显示图片 并且 保存图片地址到本地用于下次无网状态加载
                                final long finalRequestStart = System.currentTimeMillis();
                                // The preload downloads first. Its onResourceReady saves the URL,
                                // and if the download took no more than 1000 ms it loads the same
                                // URL into iv_pic, which Glide can then serve from its cache.
                                Glide.with(EApplication.getContext())
                                        .load(img)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                LogUtil.e("mainactivity", "---100ms内完成了请求,预加载完成,缓存地址到本地");
                                                SharedPreferenceUtil.putString(EApplication.getContext(), "AdImage", img);
                                                // For example, a preload taking 1400 ms only saves
                                                // the URL, and a later cache load shows it; one
                                                // taking 600 ms shows it now.
                                                if (System.currentTimeMillis() - finalRequestStart > 1000) {
                                                    LogUtil.e("mainactivity", "---100ms内完成了请求,预加载超过1秒,还是加载缓存");

                                                } else {
                                                    LogUtil.e("mainactivity", "---100ms内完成了请求,预加载1秒内完成,加载新图片");
                                                    // Cleared before the display load so that a later
                                                    // loadImageFromCache cannot swap the old cached
                                                    // image back in.
                                                    needLoadCache = false;

                                                    Glide.with(EApplication.getContext())
                                                            .load(img)
                                                            .listener(new RequestListener<Drawable>() {
                                                                @Override
                                                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                    return false;
                                                                }

                                                                @Override
                                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                    // The fade-in plays only when Glide serves the image
                                                                    // from memory.
                                                                    if (dataSource == DataSource.MEMORY_CACHE) {
                                                                        iv_pic.startAnimation(AnimationUtils.loadAnimation(MainActivitySC.this, R.anim.anim_alpha_enter));
                                                                    }
                                                                    return false;
                                                                }
                                                            })
                                                            .into(iv_pic);

                                                }
                                                // Returning true marks the preload's result as
                                                // handled by this listener.
                                                return true;
                                            }

                                        })
                                        .preload();
                            }
                        }
                    }
                });
    }

    private void jumpAD() {
        Intent intent = new Intent();
        intent.setClass(MainActivitySC.this, WebPageShell.class);
        intent.putExtra("url", mADLink);
        // An empty title becomes a single space; "isFromAd" lets WebPageShell tell this launch
        // from others.
        intent.putExtra("title", TextUtils.isEmpty(mADTitle) ? " " : mADTitle);
        intent.putExtra("isFromAd", true);
        startActivity(intent);
    }

    /**
     * 预加载图片
     */
    private void preLoadUrl(final String img) {
        // Downloads the image without showing it, so a later cache load can show it.
        Glide.with(EApplication.getContext())
                .load(img)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtil.e("mainactivity", "---100毫秒内未完成请求,但是之后预加载图片完成,新图片成功缓存到本地");
                        // The URL is saved only after a successful download, so a failed preload
                        // keeps the previously cached URL.
                        SharedPreferenceUtil.putString(EApplication.getContext(), "AdImage", img);
                        return true;
                    }
                })
                .preload();
    }


    /**
     * 加载图片缓存
     */
    private void loadImageFromCache() {
        // At most one cache load until the flag is reset; see needLoadCache.
        if (!needLoadCache) {
            return;
        }
        try {
            String img = SharedPreferenceUtil.getString(EApplication.getContext(), "AdImage", "");
            // Strings of five characters or fewer, including the empty default, are treated as no
            // cached URL.
            if (img.length() > 5) {
                // Skips loading when the activity is already destroyed, because the result would
                // go into iv_pic.
                if (isDestroyed()) {
                    return;
                }
                // The flag is cleared before loading, so a second call during this load returns
                // early instead of starting another.
                needLoadCache = false;
                Glide.with(EApplication.getContext())
                        .load(img)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (dataSource == DataSource.MEMORY_CACHE) {
                                    iv_pic.startAnimation(AnimationUtils.loadAnimation(MainActivitySC.this, R.anim.anim_alpha_enter));
                                }
                                return false;
                            }
                        })
                        .into(iv_pic);
                LogUtil.e("AdImageCache", "加载缓存图片");
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param key   存储key
     * @param value 存储value
     */
    public void buglyReportExtra(String key, String value) {
        // Attaches a key and value to Bugly crash reports for this context; a failure is only
        // logged.
        try {
            CrashReport.putUserData(MainActivitySC.this, key, value);
        } catch (Exception e) {
            KLog.i("bugly", "bugly上传数据报错");
        }
    }

    //底部变色切换
    @Override
    public void onTabChanged(String tabId) {
        // Goes by the current tab index, not tabId: 0 highlights home, 1 highlights the
        // shop/upload item, 2 highlights "me", and the other items are set to the default colour.
        int currentTabId = tabHost.getCurrentTab();
        LogUtil.e("tabHost", "onTabChanged走了" + ",currenttabId:" + currentTabId);
        switch (currentTabId) {
            case 0:
                iv_home_bottom_fx.setImageResource(R.drawable.home);
                tv_shouye.setTextColor(getResources().getColor(R.color.mainColor));
                mShopIv.setImageResource(R.drawable.eye_shop_default);
                mShopTv.setTextColor(getResources().getColor(R.color.hour_text_color));
                iv_me.setImageResource(R.drawable.my_default);
                tv_me.setTextColor(getResources().getColor(R.color.hour_text_color));
                break;
            case 1:
                iv_home_bottom_fx.setImageResource(R.drawable.home_default);
                tv_shouye.setTextColor(getResources().getColor(R.color.hour_text_color));
                mShopIv.setImageResource(R.drawable.eye_shop);
                mShopTv.setTextColor(getResources().getColor(R.color.mainColor));
                tv_shangyuanshuju.setTextColor(getResources().getColor(R.color.mainColor));
                tv_me.setTextColor(getResources().getColor(R.color.hour_text_color));
                iv_me.setImageResource(R.drawable.my_default);
                break;
            case 2:
                iv_home_bottom_fx.setImageResource(R.drawable.home_default);
                tv_shouye.setTextColor(getResources().getColor(R.color.hour_text_color));
                mShopIv.setImageResource(R.drawable.eye_shop_default);
                mShopTv.setTextColor(getResources().getColor(R.color.hour_text_color));
                iv_me.setImageResource(R.drawable.my);
                tv_me.setTextColor(getResources().getColor(R.color.mainColor));
                break;
        }
    }

    private void startAnim(LinearLayout linearLayout) {
        //加载一个动画资源
        linearLayout.startAnimation(animation); // 设置Button开始自定义动画
    }

    /**
     *判断是否弹出dialog
     */
    private void judgeWhetherToShowUploadDialog() {
        // Loads every StudentCheckBean row just to count them; any stored row triggers the upload
        // prompt on each creation.
        long classCount = EApplication.getmDaoSession().loadAll(StudentCheckBean.class).size();//查询数据库中数据数量
        if (classCount != 0) {
            //首次启动需要检查是否有未上传数据并提示
            showUploadDialog();
        }
    }

    private void showUploadDialog() {
        mUploadDataFirstInDialog = new UploadDataFirstInDialog(this, R.style.eye_change_dialog);
        mUploadDataFirstInDialog.setYesOnclickListener("现在上传", new UploadDataFirstInDialog.onYesOnclickListener() {
            public void onYesOnclick() {
                mUploadDataFirstInDialog.dismiss();
                // Switches to the upload tab, then sets the shared IS_NEED_UPLOAD_AUTO flag, which
                // this class only writes.
                tabHost.setCurrentTab(1);
                ConstantValue.IS_NEED_UPLOAD_AUTO = true;
            }
        });
        mUploadDataFirstInDialog.setNoOnclickListener("稍后上传", new UploadDataFirstInDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mUploadDataFirstInDialog.dismiss();
            }
        });
        mUploadDataFirstInDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each branch plays the spring animation on the item's icon and label, then changes the
        // tab; the recolouring happens in onTabChanged.
        if (v.getId() == R.id.ll_home_shouye) {
            tv_shouye.startAnimation(springAnimation);
            iv_home_bottom_fx.startAnimation(springAnimation);
            tabHost.setCurrentTab(0);
        } else if (v.getId() == R.id.shop_ll || v.getId() == R.id.ll_upload) {
            mShopTv.startAnimation(springAnimation);
            mShopIv.startAnimation(springAnimation);
            tabHost.setCurrentTab(1);
        } else if (v.getId() == R.id.ll_home_me) {
            tv_me.startAnimation(springAnimation);
            iv_me.startAnimation(springAnimation);
            tabHost.setCurrentTab(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the network at once on every resume, without waiting for the ten-second loop.
        judgeNetRealTime();
        ServiceStartUtil.startBackService(this);

        // Posted on every resume; this class has no branch for SCREEN_ITEM, so only other
        // subscribers react to it.
        EventBus.getDefault().post(new CommonEvent("SCREEN_ITEM", "SCREEN_ITEM"));

    }

    private void serviceStart() {
        // On API 26 and above the service is started with startForegroundService, otherwise with
        // startService.
        Intent intent = new Intent(this, BackService.class);

        // 判断是否为8.0以上systemVersion
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // 在Android 8.0及以上通过startForegroundService方法启动service
            startForegroundService(intent);
        } else {
            startService(intent);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Teardown unregisters from EventBus, stops the network loop, posts WEI_LUN2_STOP, stops
        // the application socket and cancels the ad request.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(mRunnable);
        EventBus.getDefault().post(new CommonEvent("WEI_LUN2_STOP",
                "WEI_LUN2_STOP"));
        EApplication.getInstance().stopSocket();
        // 取消正在请求的广告网络图片
        EasyHttp.cancelSubscription(mDisposable);
    }

    @Subscribe
    public void onEventMainThread(String msg) {
        // "checkStorageAndCamera" must be tested before "checkStorage", because the shorter string
        // is part of the longer one.
        if (msg.contains("closeMainActivity")) {
            finish();
        } else if (msg.contains("checkStorageAndCamera")) {
            PermissionUtils.checkHasCameraStoragePermissions(MainActivitySC.this, getResources().getString(R.string.permisson_camera_storage));
        } else if (msg.contains("checkStorage")) {
            // The rest of the message, after "checkStorage" is removed, becomes the permission
            // prompt; for example "checkStorageNeed files" gives "Need files".
            PermissionUtils.checkHasStoragePermissions(MainActivitySC.this, msg.replace("checkStorage", ""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Name and value must both be non-null. The connection and upload events also need the
        // value to match the name; SYS_ERROR uses the value as the message text.
        if (event != null && (event.getName() != null) && (event.getValue() != null)) {
            if (event.getName().equals("BT_CONNECTED") && event.getValue().equals("BT_CONNECTED")) {
                showBTConnectedDialog();
            } else if (event.getName().equals("BT_REFRACTOMETER_CONNECTED") && event.getValue().equals("BT_REFRACTOMETER_CONNECTED")) {
                // 蓝牙验光仪连接时不弹窗
            } else if (event.getName().equals("WIFI_REFRACTOMETER_CONNECTED") && event.getValue().equals("WIFI_REFRACTOMETER_CONNECTED")) {
                // A Wi-Fi refractometer connection shows the same dialog as the Bluetooth
                // refractometer one.
                showRefractometerWifiConnectedDiaglog();
            } else if (event.getName().equals("UPLOAD_COMPLETE") && event.getValue().equals("UPLOAD_COMPLETE")) {
                // 上传完成时不弹窗
            } else if (event.getName().equals("SYS_ERROR")) {
                mShowDialogUtil.showErrorMsg(this, event.getValue().toString(), "重要信息");
            }else if (event.getName().equals("GET_TOTAL_COPIED_DATABASES")){
               // Repeats the database size check when another component asks for it.
               getTotalToShowDialogClear();
            }
        }
    }

    private void showRefractometerWifiConnectedDiaglog() {
        showRefractometerBtConnectedDiaglog();
    }

    private void showDataUploadComplete() {
        mDataUploadCompleteDialog = new DataUploadCompleteDialog(this, R.style.eye_change_dialog);
        mDataUploadCompleteDialog.setYesOnclickListener("去筛查", new DataUploadCompleteDialog.onYesOnclickListener() {
            public void onYesOnclick() {
                mDataUploadCompleteDialog.dismiss();
                tabHost.setCurrentTab(0);
            }
        });
        mDataUploadCompleteDialog.setNoOnclickListener("暂不筛查", new DataUploadCompleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mDataUploadCompleteDialog.dismiss();
            }
        });
        mDataUploadCompleteDialog.show();
        // The dialog is resized after show(): its width is set to the d_280 dimension and its
        // height wraps the content.
        Window dialogWindow = mDataUploadCompleteDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void showRefractometerBtConnectedDiaglog() {
        mBtRefractoMeterConnectedDialog = new RefractometerBtConnectedDialog(this, R.style.eye_change_dialog);
        mBtRefractoMeterConnectedDialog.setYesOnclickListener("去筛查", new RefractometerBtConnectedDialog.onYesOnclickListener() {
            public void onYesOnclick() {
                mBtRefractoMeterConnectedDialog.dismiss();
                // "Go screen" switches to tab 0.
                tabHost.setCurrentTab(0);
            }
        });
        mBtRefractoMeterConnectedDialog.setNoOnclickListener("先看看", new RefractometerBtConnectedDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mBtRefractoMeterConnectedDialog.dismiss();
            }
        });
        mBtRefractoMeterConnectedDialog.show();
        Window dialogWindow = mBtRefractoMeterConnectedDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void showBTConnectedDialog() {
        mBtConnectedDialog = new BtConnectedDialog(this, R.style.eye_change_dialog);
        mBtConnectedDialog.setYesOnclickListener("去筛查", new BtConnectedDialog.onYesOnclickListener() {
            public void onYesOnclick() {
                mBtConnectedDialog.dismiss();
                tabHost.setCurrentTab(0);
            }
        });
        mBtConnectedDialog.setNoOnclickListener("先看看", new BtConnectedDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mBtConnectedDialog.dismiss();
            }
        });
        // Any exception from show() or from resizing the window is printed, and the dialog is not
        // shown.
        try {
            mBtConnectedDialog.show();
            Window dialogWindow = mBtConnectedDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // These touch overrides only call the superclass, so the framework's default handling is
        // kept.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
