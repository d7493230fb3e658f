package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaPlayer;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.HttpUtil;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyPtrHeader;
import com.alterex.eye.aayanhushijigouban.utils.MyPtrHeader2;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.DocumentCorrectImageView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

public class WebPageShellHomePage extends BaseWebViewActivity implements
		View.OnClickListener, OnRefreshListener, Animation.AnimationListener,
		DialogManager.DialogListener {

    protected View welcome;
	private View reload;
	private TextView goBack;
	private boolean isNeedReload = false;
	private View homepage_title,scan;
	private View titleLayout,share;
	private ImageView ivBack,iv_scan;
	private TextView tvConnectFail,title,tv_operate;
	private Bitmap bitmap;
	private String mWebTitleStr;
	private FrameLayout bottom_share,fl_cancel,fl_confirm;
	private LinearLayout ll_bottom,ll_edit;
	private TextView tv_cancel,tv_continue;
	private View llShareTop, llShareBottom;
	private ImageView ivAvatarBottom,shareIv;
	private DialogUtil dialogUtil;
	private PtrClassicFrameLayout mPtrFrame;
	private MyPtrHeader myPtrHeader;
	private MyPtrHeader2 myPtrHeader2;
	private View top;
	private TextView  tv_yi_yuan;
	private TextView tv_zhu_ren;
	private boolean enablePullDown;
	private boolean isHomeMallPage;
	private RelativeLayout rl_jiaozhengviews;
	private DocumentCorrectImageView iv_documetscan;
	private static TextView redPoint;
	private float mCurPosX;
    private float mCurPosY;
    private String idWenzhang = "";
	private MediaPlayer mp;
	private ProgressBar pg;
	private boolean needToCheckWithTag = false;
	private View v_shadow;
	private Handler loadWebViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImmersionBar.with(this)
				.statusBarColor(R.color.zxing_transparent)
				.statusBarDarkFont(true).init();
		int contentViewId = getContentViewId();
		// A getContentViewId() result of -1 means the default activity_webpage layout is used.
		setContentView(contentViewId == -1 ? R.layout.activity_webpage : contentViewId);


		// The needRefresh extra (default true) chooses between the two pull headers. When it is
		// false, the progress bar is also hidden.
		EApplication.isheader = getIntent().getBooleanExtra("needRefresh",true);
		enablePullDown = getIntent().getBooleanExtra("enablePullDown", true);
		if ("我的直播".equals(getIntent().getStringExtra("doctor_live"))) {
			needToCheckWithTag = true;
		}

		RelativeLayout rl_msglist = findViewById(R.id.rl_msglist);
		isHomeMallPage = getIntent().getBooleanExtra("isHomeMallPage",false);
		if (isHomeMallPage) {
			rl_msglist.setOnClickListener(this);
			rl_msglist.setVisibility(View.VISIBLE);
		} else {
			rl_msglist.setVisibility(View.GONE);
		}

		homepage_title = findViewById(R.id.homepage_title);
		if (getIntent().getBooleanExtra("isHomePage", false)) {
			homepage_title.setVisibility(View.VISIBLE);
		}

		tv_yi_yuan = findViewById(R.id.tv_yi_yuan);
		tv_zhu_ren = findViewById(R.id.tv_zhu_ren);

		iv_scan = findViewById(R.id.iv_scan);
		iv_scan.setOnClickListener(this);
		v_shadow = findViewById(R.id.v_shadow);


		boolean b = getIntent().getBooleanExtra("bHideStateBar", false);
		getIntent().getBooleanExtra("isBarTextBlack", true);

		 bottom_share = findViewById(R.id.bottom_share);


		dialogUtil = new DialogUtil(this);


		llShareTop = findViewById(R.id.ll_share_top);
		llShareBottom = findViewById(R.id.ll_share_bottom);


		ivAvatarBottom = findViewById(R.id.iv_avatar_share_bottom);

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.header_web_view_frame);
		myPtrHeader = new MyPtrHeader(this);
		myPtrHeader2 = new MyPtrHeader2(this);
		wv_pdfView = findViewById(R.id.wv_pdfview);
		pg = findViewById(R.id.progressBar1);
		if (EApplication.isheader){
			mPtrFrame.setHeaderView(myPtrHeader);
			mPtrFrame.addPtrUIHandler(myPtrHeader);
		}else{
			mPtrFrame.setHeaderView(myPtrHeader2);
			mPtrFrame.addPtrUIHandler(myPtrHeader2);
			pg.setVisibility(View.GONE);
		}

		// When enablePullDown is true the frame stays disabled for the whole activity, because the
		// touch listener below that re-enables pulling is only installed when enablePullDown is
		// false. The extra's meaning is therefore the reverse of its name.
		if (enablePullDown) {
			mPtrFrame.setEnabled(false);
		}
		top = findViewById(R.id.web_page_top);

		if (b) {
			hideTop();
		}

		redPoint = findViewById(R.id.tv_message_new);


		reload = findViewById(R.id.reload);
		reload.setOnClickListener(this);
		goBack = (TextView) findViewById(R.id.goback);
		goBack.setOnClickListener(this);
		welcome = findViewById(R.id.rl_welcome);
		tvConnectFail = (TextView) findViewById(R.id.tv_connect_fail);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		shareIv = (ImageView) findViewById(R.id.share);

		boolean isVisibleShare = getIntent().getBooleanExtra("isShare",false);
		if (isVisibleShare) {
			bottom_share.setVisibility(View.VISIBLE);
		}

		//显示back
		boolean isShowBackIV = getIntent().getBooleanExtra("showBack",true);
		if (isShowBackIV) {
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
        setTitleText(getTitleText());

		if (showShare()) {
			this.share.setVisibility(View.VISIBLE);
		} else {
			this.share.setVisibility(View.INVISIBLE);
		}

        tv_operate = (TextView) findViewById(R.id.tv_operate);
        tv_operate.setOnClickListener(this);

		if (!showTitleLayout()) {
			titleLayout.setVisibility(View.GONE);
		}

        // When the sound finishes, the page is notified through audioEnd on the UI thread, because
        // JS has to be called from there.
        mp = MediaPlayer.create(this, R.raw.push_sound_01);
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

        // On each ACTION_DOWN, pull-to-refresh is enabled only while the WebView sits at scrollY
        // <= 0. Returning false lets the WebView still receive the touch, so normal scrolling is
        // unaffected.
        if (!enablePullDown){
			mWebView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// 如果滚动到WebView顶部，让它可以下拉
						if (mWebView.getScrollY() <= 0) {
							// 上下拉
							mPtrFrame.setEnabled(true);
						}else{
							mPtrFrame.setEnabled(false);
						}

					}
					return false;
				}
			});
		}

        mCurPosX = mWebView.getLeft();
        mCurPosY = mWebView.getTop();
		fl_cancel = findViewById(R.id.fl_cancel);
		fl_confirm = findViewById(R.id.fl_confirm);
		fl_cancel.setOnClickListener(this);
		fl_confirm.setOnClickListener(this);
		rl_jiaozhengviews = findViewById(R.id.rl_jiaozhengviews);
		rl_jiaozhengviews.setOnClickListener(this);
		iv_documetscan = findViewById(R.id.iv_documetscan);

		initData();
		initListenersBackSercice();
		getServerToInitMorePop();
	}

	 private void getServerToInitMorePop() {
		HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/account/getIsQuickDiagnosis")
		.execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {
				initMorePop(false);
			}

			@Override
			public void onSuccess(String data) {
				GeneralBean loginResponse = new Gson().fromJson(data,
				GeneralBean.class);
				// Quick diagnosis is offered only when error is -1 and data is exactly "1".
				// Network errors and every other response build the menu without it. A null data
				// field would throw here.
				if (loginResponse.getError() == -1
				&& loginResponse.getData().equals("1")) {
					initMorePop(true);
				} else {
					initMorePop(false);
				}
			}
		});
	}

	/**
	 * The location fix is requested only if coarse location has already been granted. This method
	 * does not ask for the permission.
	 */
	private void checkLocationPermission() {
		if (checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
			initLocation();
		}
	}

	private void initLocation() {
		SmartLocation.with(this).location().oneFix().start(new OnLocationUpdatedListener() {
			@Override
			public void onLocationUpdated(Location location) {

				Double latitude = location.getLatitude();
				Double longitude = location.getLongitude();
				LogUtil.e("smartloc",latitude.toString()+longitude.toString());
				// askCity is always stored as the same fixed string, whatever the fix is. Only
				// longitude and latitude come from the location.
				SharedPreferenceUtil.putString(WebPageShellHomePage.this,"askCity","北京");
				SharedPreferenceUtil.putString(WebPageShellHomePage.this,"askLong",longitude.toString());
				SharedPreferenceUtil.putString(WebPageShellHomePage.this,"askLati",latitude.toString());
			}
		});

	}

	protected void showShareButton(boolean show) {
		if (show){
			share.setVisibility(View.VISIBLE);
		}else{
			share.setVisibility(View.INVISIBLE);
		}
	}
	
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
		// Glide loads asynchronously, so onShareClick can run before model.bmp is filled, and a
		// share may then go out without a thumbnail. When the title share button is hidden, the
		// share dialog opens immediately.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Glide.with(EApplication.getInstance()).asBitmap()
		        .load(model.imageUrl)
		        .into(new SimpleTarget<Bitmap>() {

					@Override
					public void onResourceReady(Bitmap bitmap,
							Transition<? super Bitmap> transition) {
						// The thumbnail is written into the model object passed in. The bitmap
						// only appears in a later share if that object is the same one as
						// mShareModel.
						model.bmp = ImageUtil.createBitmapThumbnail(bitmap, false);
					}
				});
				if(!isShowTitleShare)
					onShareClick();
			}
		});

		LogUtil.e(TAG, "Glide.load.bitmap");
	}

	/**
	 * With no share model yet, a toast is shown and nothing is sent. The bdkey/bdvalue check has
	 * an empty body and changes nothing.
	 */
	public void onShare(Integer type) {
		if (mShareModel == null) {
			Toast.makeText(this, R.string.share_error, Toast.LENGTH_SHORT).show();
			return;
		}

		if(!TextUtils.isEmpty(mShareModel.bdkey) && !TextUtils.isEmpty(mShareModel.bdvalue)){
        }
		share2WX(mShareModel.title, mShareModel.desc, mShareModel.bmp, mShareModel.link, type);
	}

	/**
	 * The title extra may be absent, in which case null is returned. setTitleText then leaves the
	 * title bar unchanged.
	 */
	protected String getTitleText() {
		Intent intent = getIntent();
		if (intent != null) {
			return intent.getStringExtra("title");
		}
		return null;
	}

	/**
	 * Defaults to true both when the extra is absent and when there is no intent.
	 */
	protected Boolean showTitleLayout() {
		Intent intent = getIntent();
		if (intent != null) {
			return intent.getBooleanExtra("showTitleLayout", true);
		}
		return true;
	}


	@Override
	protected void onReceivedWebTitle(String titleFromWeb) {
		super.onReceivedWebTitle(titleFromWeb);

		String from = getIntent().getStringExtra("from");

		// A web title is applied only when no title is set yet, the page was not opened with
		// from="fromJS", and the title does not contain "Document". Clearing mWebTitleStr
		// afterwards lets later title callbacks replace it again.
		if (TextUtils.isEmpty(mWebTitleStr)
                && !"fromJS".equals(from)
                && !titleFromWeb.contains("Document")) {
			setTitleText(titleFromWeb);
			mWebTitleStr = null;
		}
	}
    /**
     * Storing t before the empty check means a null or empty title also resets mWebTitleStr. That
     * re-opens onReceivedWebTitle to take the page's own title.
     */
    protected void setTitleText(String t){
		this.mWebTitleStr = t;
		if (!TextUtils.isEmpty(t)) {
			Log.e("web_title1", t);
			if (showTitleLayout()) {
				titleLayout.setVisibility(View.VISIBLE);
			}
			title.setText(t);

			// These four title fragments switch the bar to the main colour with white text and
			// white icons. Every other non-empty title gets a white bar with black text and dark
			// icons.
			if (t.contains("医生个人详情")  || t.contains("医生主页")
					|| t.contains("预约加号") || t.contains("挂号信息")) {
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
    
	@SuppressLint("NewApi")
	@Override
	protected void loadUrl(final String url) {

		mWebView.loadUrl(url);
		Log.d("AAA","看看这是个啥东西 : "+url);

		// The message is delivered after 10000 ms, but handleMessage only calls super, so nothing
		// happens on delivery.
		loadWebViewHandler.sendEmptyMessageDelayed(0, 10000);
		// View.OnScrollChangeListener exists only from API 23 (M), so below that level only
		// touches refresh the user action time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View view, int i, int i1, int i2, int i3) {
					updateUserActionTime();
				}
			});
		}
		// This replaces the touch listener set in onCreate, because a view holds only one
		// OnTouchListener. Once loadUrl has run, the scroll-to-top gate on mPtrFrame no longer
		// updates, and the frame keeps whatever enabled state it last had.
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				updateUserActionTime();
				return false;
			}
		});
	}
	
	@Override
	protected void onWebProgressChanged(int newProgress) {
		LogUtil.e(TAG, "" + newProgress);
		LogUtil.e("Ceshi--", "2");
		if (isFinishing())
			return;
		if (pg==null){
			pg=findViewById(R.id.progressBar1);
		}
		if(newProgress == 100) {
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

	/**
	 * When the network is down, isNeedReload is set and the welcome view stays as it is.
	 * Otherwise, the first finished load plays the welcome animation and then hides the welcome
	 * view. Clearing history there stops back navigation from returning to the pages loaded
	 * before.
	 */
	@Override
	protected void onWebPageFinished() {
		if(!HttpUtil.isConnect(this)){
			isNeedReload = true;
			ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
		}else{
			if (welcome.getVisibility() != View.INVISIBLE) {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.eye);
				animation.setAnimationListener(this);

				welcome.startAnimation(animation);

				if(!showTitleLayout()){
					titleLayout.setVisibility(View.GONE);
				}
			mWebView.clearHistory();
			//隐藏welcome
			mWebView.setVisibility(View.VISIBLE);
			
				welcome.setVisibility(View.GONE);
			}
			isNeedReload = false;
		}

		// The try block keeps an exception from the string comparison or the JS call from escaping
		// the page-finished callback; a null url would otherwise throw here.
		try {
			if (url.equals("https://m.app-host.example/wxaward/eye/index.php?r=eye/about&appversion=20170621")) {
				// The page receives the version name and 1 or 0 for whether a newer app version is
				// known, for example showAppVersion('1.2.3', 1).
				invokeJSMethodWithParams(String.format("showAppVersion('%s', %d)", AppPackageUtil.getVersionName(), AppVersionManager.hasNewVersion ? 1 : 0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a load error the WebView is hidden and the welcome or error view comes back. The title
	 * bar is forced visible so the back button can still be reached even if showTitleLayout was
	 * false.
	 */
	@Override
	protected void onReceivedWebPageError(int errorCode, String description,
			String failingUrl) {
		super.onReceivedWebPageError(errorCode, description, failingUrl);
		if(titleLayout.getVisibility() == View.GONE){
			titleLayout.setVisibility(View.VISIBLE);
		}
		mWebView.setVisibility(View.GONE);
		welcome.setVisibility(View.VISIBLE);
	}
}
