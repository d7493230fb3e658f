/*
 * Shows a paged list of screening records for the plan id read from the "data" shared preferences,
 * with pull-to-refresh and loading of more pages on scroll. Both refresh and loadMore go through
 * request, which starts a Request thread that posts a JSON POST to the main thread. The parsed
 * page data comes back through RequestCallBack, whose handlers post to the list view to fill or
 * extend the adapter, move to the next page and set the load-more footer state. pageInfo and
 * refreshGeneration are the shared state that ties each response to the page and refresh that
 * asked for it.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.EmptyViewAdapterFenYe;
import com.alterex.eye.aayanhushijigouban.adapter.SubmitHistory6Adapter;
import com.alterex.eye.aayanhushijigouban.model.HistoryParamsUploadBean;
import com.alterex.eye.aayanhushijigouban.model.ShaiChaJiLu28;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SchoolSearchDialog;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.model.HttpParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class SubmitHistoryActivityFenYe extends MyBaseActivityAppCompat implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	private RecyclerView lv_school_history;
	private ShaiChaJiLu28 value = new ShaiChaJiLu28();
	private SubmitHistory6Adapter adapter;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * Cleared the first time a page shorter than PAGE_SIZE arrives, so that short page shows no
	 * toast and any later short page does.
	 */
	private boolean isFisrtTimeIn = true;
	/**
	 * The adapter the RecyclerView actually shows; it also owns the load-more module and the empty
	 * view.
	 */
	private EmptyViewAdapterFenYe mAdapter = new EmptyViewAdapterFenYe();
	private SharedPreferences mSharedPreferences;
	/**
	 * A returned page with fewer items than this is taken as the last page. The request body
	 * passes the literal "3" next to the page number.
	 */
	private static final int PAGE_SIZE = 3;
	private SchoolSearchDialog dialog;
	private ShowDialogUtil mShowGetSchoolDataDialogUtil;
	private LinearLayout i_error_view;
	private TextView tv_retry;
	private TextView tv_check_status;
	private TextView tv_time_range;

	private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
	/**
	 * Main-looper handler whose pending tasks are all removed in onDestroy.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
	private String mPlanId;
	/**
	 * Static, so it is shared by every instance; Request's response parser overwrites it with each
	 * parsed response.
	 */
	private static ShaiChaJiLu28 mUser;

	private void initRefreshLayout() {
		swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refresh();
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds the translucent status bar flag to the existing window flags, keeping the flags
		// already set.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			WindowManager.LayoutParams localLayoutParams = window.getAttributes();
			localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
		}
		ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();
		setContentView(R.layout.activity_submit_history_fen_ye);
		// mPlanId is read once here and passed to every Request; an absent key gives an empty id.
		mSharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
		mPlanId = mSharedPreferences.getString("area_id", "");
		// initView must run first, because initRefreshLayout, the empty view and refresh all use
		// the views it looks up.
		initView();
		initRefreshLayout();
		mAdapter.setEmptyView(R.layout.loading_view);
		initEvent();
		initLoadMore();
		// Shows the refresh spinner for the first load; a success or fail callback turns it off.
		swipeLayout.setRefreshing(true);
		refresh();
		String title = mSharedPreferences.getString("title", "");
		tv_time_range.setText(title);
	}

	private void initLoadMore() {
		mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		// Load more starts by itself when the list is scrolled to its end, but not when the first
		// page does not fill the screen.
		mAdapter.getLoadMoreModule().setAutoLoadMore(true);
		mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
	}

	private void loadMore() {
		request();
	}

	private void initView() {
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		i_error_view = (LinearLayout) findViewById(R.id.i_error_view);
		tv_retry = (TextView) i_error_view.findViewById(R.id.tv_retry);
		mShowGetSchoolDataDialogUtil = new ShowDialogUtil();
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("筛查记录");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_check_status = (TextView) findViewById(R.id.tv_check_status);
		tv_time_range = (TextView) findViewById(R.id.tv_time_range);
		lv_school_history = (RecyclerView) findViewById(R.id.lv_school_history);
		try {
			lv_school_history.setLayoutManager(new LinearLayoutManager(this));
			// This adapter is built but not attached; the list shows mAdapter. Any exception in
			// this block is swallowed.
			adapter = new SubmitHistory6Adapter(value, this);
			lv_school_history.setAdapter(mAdapter);
		} catch (Exception e) {
			// list setup failures are ignored
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity, closes dialogs and drops delayed tasks so
		// none run after destruction.
		OkHttpUtils.getInstance().cancelTag(this);
		cancelDialog();
		mHandler.removeCallbacksAndMessages(null);
	}

	private View getEmptyDataView() {
		View notDataView = getLayoutInflater().inflate(R.layout.empty_view, lv_school_history, false);
		notDataView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		return notDataView;
	}

	private View getEmptyDataViewNoData() {
		View notDataView = getLayoutInflater().inflate(R.layout.empty_view_no_data, lv_school_history, false);
		notDataView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		return notDataView;
	}

	private void onRefresh() {
		// Puts the loading view back before reloading, then posts refresh to the list's message
		// queue.
		mAdapter.setEmptyView(R.layout.loading_view);
		lv_school_history.post(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	private void refresh() {
		// Turns load-more off while page 1 is reloading, so a scroll cannot request another page
		// at the same time. The success and fail handlers turn it back on.
		mAdapter.getLoadMoreModule().setEnableLoadMore(false);
		// Bumping the generation makes any response still in flight from before this refresh get
		// ignored. Example: page 2 is loading and the user pulls to refresh, so the generation
		// goes from 1 to 2 and the page resets to 1. The late page 2 reply sees 1 != 2 and is
		// dropped, without being appended or moving the page.
		refreshGeneration++;
		pageInfo.reset();
		request();
	}

	private void request() {
		// Captured per request, so the handler can tell whether a newer refresh started after this
		// request was sent. loadMore does not bump it, so page loads stay current.
		final int generation = refreshGeneration;
		Request request = new Request(pageInfo.page, new RequestCallBack() {
			@Override
			public void success(final List<ShaiChaJiLu28.DataBean.PageDataBean> data) {
				// The callback may arrive off the main thread; posting to the list view moves
				// every adapter and view change onto the UI thread.
				lv_school_history.post(new Runnable() {
					@Override
					public void run() {
						if (generation != refreshGeneration) {
							return;
						}
						swipeLayout.setRefreshing(false);
						mAdapter.getLoadMoreModule().setEnableLoadMore(true);
						// A null page list shows the no-data view and leaves the page number
						// unchanged, so the same page is requested again next time.
						if (data == null) {
							mAdapter.setEmptyView(getEmptyDataViewNoData());
							return;
						} else {
							// Page 1 replaces the list, so a refresh never appends to old data;
							// later pages are appended.
							if (pageInfo.isFirstPage()) {
								mAdapter.setList(data);
							} else {
								mAdapter.addData(data);
							}
							// Example: a refresh returns 3 items, so the load completes and the
							// page becomes 2. Page 2 returns 2 items, which are appended; since 2
							// < 3 the load-more footer ends.
							if (data.size() < PAGE_SIZE) {
								mAdapter.getLoadMoreModule().loadMoreEnd();
								if (!isFisrtTimeIn) {
									//数据不够，没有更多了
									ToastUtil.show("没有更多数据了");
								} else {
									isFisrtTimeIn = false;
								}
							} else {
								mAdapter.getLoadMoreModule().loadMoreComplete();
							}
							// The page advances only after a non-null response has been applied.
							pageInfo.nextPage();
						}
						// list still empty: show the no-data view
						if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
							mAdapter.setEmptyView(getEmptyDataViewNoData());
						}
					}
				});
			}

			@Override
			public void fail(final Exception e) {
				lv_school_history.post(new Runnable() {
					@Override
					public void run() {
						// A failure shows the no-data view and marks the current load-more as
						// failed. It does not advance the page, so a retry asks for the same page.
						mAdapter.setEmptyView(getEmptyDataViewNoData());
						swipeLayout.setRefreshing(false);
						mAdapter.getLoadMoreModule().setEnableLoadMore(true);
						mAdapter.getLoadMoreModule().loadMoreFail();
					}
				});
			}
		}, mPlanId);
		// start runs the thread, whose run only posts the HTTP call to the main looper.
		request.start();
	}

	private View getErrorView() {
		View notDataView = getLayoutInflater().inflate(R.layout.error_view, lv_school_history, false);
		notDataView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		return notDataView;
	}

	private void initData() {
		if (!NetConnectTools.isNetworkAvailable(this)) {
			ToastUtil.show("网络开小差了，请稍后重试");
			tv_time_range.setVisibility(View.GONE);
			i_error_view.setVisibility(View.VISIBLE);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					tv_retry.setText("网络异常，点击重试");
				}
			}, 500);
			return;
		}
		tv_time_range.setVisibility(View.VISIBLE);
		i_error_view.setVisibility(View.GONE);
		mShowGetSchoolDataDialogUtil.showProgressDialog(this, "正在获取中...");
		SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
		String id = sp.getString("area_id", "");
		HttpParams httpParams = new HttpParams();
		httpParams.put("token", GetTokenUtil.getToken());
		httpParams.put("id", id);
		KLog.i("otherSchool", "id:" + id);
		OkHttpUtils.postString()
				.url(AppNetConfig.gxBaseUrl + "getAppQualityRecheckAnalysis")
				.content(new Gson().toJson(new HistoryParamsUploadBean("", id, "1000", "1")))
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.addHeader("Authentication", GetTokenUtil.getToken())
				.tag(this)
				.build()
				.connTimeOut(5000)
				.readTimeOut(10000)
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ToastUtil.show("服务器网络异常，请稍后重试");
						cancelDialog();
						mShowDialogUtil.showErrorMsg(SubmitHistoryActivityFenYe.this, "错误是：" + e.getMessage(), "服务器返回异常");
					}

					@Override
					public void onResponse(String response, int id) {
						KLog.i("otherSchool", response);
						Gson gson = new Gson();
						try {
							ShaiChaJiLu28 shaiChaJiLu28 = gson.fromJson(response, ShaiChaJiLu28.class);
							if (shaiChaJiLu28.getError().equals("-1")) {
								value = shaiChaJiLu28;
								adapter = new SubmitHistory6Adapter(value, SubmitHistoryActivityFenYe.this);
							} else {
								ToastUtil.show("数据异常：" + (shaiChaJiLu28.getMsg() == null ? "msg is null" : shaiChaJiLu28.getMsg()));
							}
						} catch (Exception e) {
							ToastUtil.show("数据异常!");
							mShowDialogUtil.showErrorMsg(SubmitHistoryActivityFenYe.this, "异常是：" + e.getMessage());
						} finally {
							cancelDialog();
						}
					}
				});
		String title = sp.getString("title", "");
		tv_time_range.setText(title);
	}

	private void setTimeRange() {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String year = String.valueOf(c.get(Calendar.YEAR));
		String time = null;
		int month = c.get(Calendar.MONTH);
		if (month > 6) {
			time = year + "年下半年";
		} else {
			time = year + "年上半年";
		}
		tv_time_range.setText(time);
	}

	private void initEvent() {
	}

	/**
	 * Only the back arrow is handled; it closes the activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}

	private void showDialog(String msg) {
		if (dialog == null) {
			dialog = new SchoolSearchDialog(this, R.style.CustomDialog, msg);
			dialog.setCancelable(false);
		}
		Window window = dialog == null ? null : dialog.getWindow();
		WindowManager.LayoutParams params = null;
		if (dialog != null && window != null && (params = window.getAttributes()) != null) {
			params.gravity = Gravity.CENTER;
		}
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	private void cancelDialog() {
		// Does nothing once the activity is finishing. Otherwise it closes the search dialog if it
		// is showing and the progress dialog.
		if (!isFinishing()) {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			mShowGetSchoolDataDialogUtil.cancelDialog(this);
		}
	}

	/**
	 * A thread whose run only posts work to the main looper; OkHttpUtils then performs the call
	 * asynchronously. Each instance is built for a single page number and plan id.
	 */
	static class Request extends Thread {
		private int mPage = 1;
		private static boolean mFirstPageNoMore;
		private static boolean mFirstError = true;
		RequestCallBack mCallBack;
		private Handler mHandler;
		private String planId = "";
		public Request(int page, RequestCallBack callBack, String planId) {
			mPage = page;
			mCallBack = callBack;
			mHandler = new Handler(Looper.getMainLooper());
			this.planId = planId;
		}

		@Override
		public void run() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					KLog.i("pageInfo pageNum is " + mPage);
					KLog.i("response", AppNetConfig.gxBaseUrl + "getAppQualityRecheckAnalysis" + new Gson().toJson(new HistoryParamsUploadBean("", planId, "3", mPage + "")));
					OkHttpUtils
							.postString()
							.addHeader("Authentication", GetTokenUtil.getToken())
							.url(AppNetConfig.gxBaseUrl + "getAppQualityRecheckAnalysis")
							.content(new Gson().toJson(new HistoryParamsUploadBean("", planId, "3", mPage + "")))
							.mediaType(MediaType.parse("application/json; charset=utf-8"))
							.tag(this).build()
							.connTimeOut(30 * 1000)
							.readTimeOut(30 * 1000)
							.execute(new Callback() {
								@Override
								public Object parseNetworkResponse(Response response, int id) throws Exception {
									// The body can be read only once, so it is read into a string
									// that is both parsed and returned.
									String str = response.body().string();
									KLog.i("response", str);
									ShaiChaJiLu28 user = null;
									try {
										user = new Gson().fromJson(str, ShaiChaJiLu28.class);
									} catch (Exception e) {
										KLog.i("response", "拉取到的数据转json异常");
										mCallBack.fail(new RuntimeException("fail"));
										KLog.i("response", "error:" + e.getMessage());
										return null;
									}
									KLog.i("response", str);
									// The parsed response is stored in the activity's static mUser
									// before its page data is handed to the callback.
									mUser = user;
									mCallBack.success(mUser.getData().getPageData());
									KLog.i("response", "user.getData().getPageData() is " + mUser.getData().getPageData().size());
									KLog.i("response", "thread is " + Thread.currentThread().getName() + ", " + Thread.currentThread().getId());
									return str;
								}

								// Network or HTTP errors reach the callback as the same generic
								// "fail" exception; the original message is only logged.
								@Override
								public void onError(Call call, Exception e, int id) {
									mCallBack.fail(new RuntimeException("fail"));
									KLog.i("response", "error:" + e.getMessage());
								}

								// Nothing happens here; results are delivered to the callback from
								// parseNetworkResponse instead.
								@Override
								public void onResponse(Object response, int id) {
								}
							});
				}
			});
		}
	}

	/**
	 * The bridge from Request back to the activity. Each call is expected to post its UI work to
	 * the main thread itself.
	 */
	interface RequestCallBack {
		void success(List<ShaiChaJiLu28.DataBean.PageDataBean> data);

		void fail(Exception e);
	}

	/**
	 * Holds the next page to request; it starts at 1, which refresh restores.
	 */
	private PageInfo pageInfo = new PageInfo();
	/**
	 * Counts refreshes; only responses whose captured value still matches it are applied.
	 */
	private int refreshGeneration;

	/**
	 * Page numbers start at 1. isFirstPage decides between replacing and appending, so it is
	 * checked before nextPage runs.
	 */
	class PageInfo {
		int page = 1;

		void nextPage() {
			page++;
		}

		void reset() {
			page = 1;
		}

		boolean isFirstPage() {
			return page == 1;
		}
	}
}
