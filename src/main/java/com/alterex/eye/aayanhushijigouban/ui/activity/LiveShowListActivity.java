/*
 * Shows a grid of live sessions under a banner carousel, and re-checks each session with the
 * server before a tap opens the matching viewer, playback page or detail screen. onCreate starts
 * the banner fetch and a chained list load. reloadLiveList appends pages to the shared result
 * list, stepping liveStatus through 0, 1 and 2, and onRefreshVideoList copies result into the
 * adapter on the UI thread. Pull-to-refresh and scrolling to the bottom feed the same loader, and
 * loadGeneration drops replies from a chain started before the last refresh. While any published
 * item has status 1, a one-second handler tick keeps redrawing the grid.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.liveshow.TCVideoListAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.LiveInfoDetailBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.LiveShowBannerBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCUserMgr;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfoNew;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.service.CallService;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCHTTPMgr;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TencentTCAndTRTCLoginGetConfigUtil;
import com.alterex.eye.aayanhushijigouban.view.MyGrideView;
import com.recker.flybanner.FlyBanner;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single onRefresh method serves both the SwipeRefreshLayout and the SwipeToLoadLayout refresh
 * interfaces, since each declares a no-argument onRefresh. DialogListener supplies okClick and
 * noClick for the doctor-authentication dialog.
 */
public class LiveShowListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, DialogManager.DialogListener, OnRefreshListener {
    private String liveId;
    private String title;
    private String resume;
    private String docName;
    private String headimgurl;
    public static final int LIST_TYPE_LIVE = 0;
    public static final int LIST_TYPE_VOD = 1;
    /**
     * Request code passed to startActivityForResult when the audience or playback screen is
     * opened; onActivityResult only forwards to the superclass.
     */
    public static final int START_LIVE_PLAY = 100;
    private static final String TAG = "TCVideoListFragment";

    /**
     * Time of the last accepted grid tap in milliseconds. The value 0 means no tap has been
     * accepted yet, which lets the first tap through the two-second guard.
     */
    private long mLastClickTime = 0;
    private TCVideoListAdapter mVideoListViewAdapter;
    private MyGrideView mVideoListView;
    private int mDataType = 0;
    private boolean mLiveListFetched = false;
    private boolean mUGCListFetched = false;
    private View mEmptyView;
    private Dialog authDialog;
    /**
     * Holds the data value from the last doctor-status reply that was not "1"; it stays null until
     * such a reply arrives.
     */
    private String doctorVerifyStatus = null;
    private SwipeToLoadLayout mSwRfLayout;
    private int index = 1;
    /**
     * Every item loaded since the last refresh, across all pages and all three status values, in
     * arrival order. Grid positions are used to index it. The adapter gets a shallow clone in
     * onRefreshVideoList, so both lists hold the same item objects.
     */
    private ArrayList<TCVideoInfoNew.DataBean.PageDataBean> result = new ArrayList<>();
    /**
     * Filled once from the ad list reply. Its positions match the banner images because each image
     * URL is taken from it in the same order.
     */
    private List<LiveShowBannerBean.DataBean> bannerInfos = new ArrayList<>();

    private FlyBanner fb_liveshow_banners;

    private Integer status = null;
    /**
     * Set once any item with status 1 reaches onRefreshVideoList and never set back to false in
     * this class, so every later publish restarts the one-second tick.
     */
    private boolean needUpdateTime = false;
    private NestedScrollView nsv_content;
    private TextView tv_no_more;
    /**
     * Page to request next for the current liveStatus; it is reset to 1 on refresh and whenever
     * liveStatus advances.
     */
    private int pageNum = 1;
    /**
     * Once a full page brings result to this size or more, chained loading stops and the list is
     * shown. For example, three full pages give 10 + 10 + 10 = 30 items and end the chain.
     */
    private int totalPageSize = 30;
    /**
     * Compared with each reply's page size to decide whether more pages follow. That test holds
     * only while this value matches the "10" sent in reloadLiveList.
     */
    private int pageSize = 10;
    /**
     * Status value sent with each list request. The loader moves it from 0 to 1 to 2 as each
     * status runs out of pages.
     */
    private int liveStatus = 0;
    /**
     * Incremented by refresh. Each reloadLiveList captures the value at call time and ignores its
     * reply if the value has changed since, so pages from an older chain never land in the cleared
     * result.
     */
    private int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .statusBarDarkFont(false)
                .init();
        setContentView(R.layout.activity_live_show_list);
        initViews();
        TencentTCAndTRTCLoginGetConfigUtil.getLiveShowConfig(this);
        //设置成没有实名过
        CallService.setTRTCNotLogined();
        // The banner request and the list request go out back to back without waiting on each
        // other; each reply updates only its own part of the screen.
        findBannersInfos();
        reloadLiveList();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_no_more = findViewById(R.id.tv_no_more);
        mSwRfLayout = findViewById(R.id.swipe_refresh_layout);
        mSwRfLayout.setOnRefreshListener(this);
        nsv_content = findViewById(R.id.swipe_target);
        nsv_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //判断滚动到底部
                    if (scrollY == v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight()){
                        // The bottom test needs scrollY to equal the content height minus the
                        // viewport height exactly, e.g. 2400 - 1800 = 600. The next page is then
                        // requested under the current liveStatus, and its reply goes through the
                        // same chaining rules as the first load.
                        pageNum += 1;
                        reloadLiveList();
                    }
            }
        });
        // The adapter starts empty and is filled only by onRefreshVideoList, which clears it and
        // adds a clone of result.
        mVideoListViewAdapter = new TCVideoListAdapter(this, new ArrayList<TCVideoInfoNew.DataBean.PageDataBean>());
        mVideoListView = (MyGrideView) findViewById(R.id.lv_live_list);
        mVideoListView.setAdapter(mVideoListViewAdapter);
        mVideoListViewAdapter.setUpdateCallback(new TCVideoListAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                // The callback position comes from the adapter, which holds a copy of result. The
                // size check comes before get(position), so a position past the end of result is
                // ignored.
                if (result!=null)
                if(result.size()>position)
                if (result.get(position)!=null){
                    updateToAppoint(position);
                }
            }
        });
        mVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Positions at or beyond the adapter's count are dropped before getItem is
                    // called.
                    if (position >= mVideoListViewAdapter.getCount())
                        return;

                    //小于两秒的点击无效
                    if (0 == mLastClickTime
                            || System.currentTimeMillis() - mLastClickTime > 2000) {
                        // A tap is accepted when no tap was accepted before or more than 2000 ms
                        // have passed. With an accepted tap at t, a tap at t+1500 is dropped and
                        // one at t+2100 goes through.
                        TCVideoInfoNew.DataBean.PageDataBean item = mVideoListViewAdapter.getItem(position);
                        if (null == item) {
                            Log.e(TAG, "live list item is null at position:" + position);
                            return;
                        }

                        startPlay(item,position);
                        // The time is recorded only after startPlay is called, so a null item does
                        // not start the two-second window.
                        mLastClickTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    // Any exception from the tap handling is printed and does not propagate out of
                    // the listener.
                    e.printStackTrace();
                }
            }
        });

        mEmptyView = findViewById(R.id.tv_listview_empty);
        fb_liveshow_banners = (FlyBanner) findViewById(R.id.fb_liveshow_banners);
        fb_liveshow_banners.setPointsIsVisible(false);
        fb_liveshow_banners.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // When only the default banner is showing, bannerInfos is empty and the tap is
                // ignored. Otherwise the position indexes bannerInfos, since the images were built
                // from it in order.
                if (bannerInfos != null && bannerInfos.size() > 0) {
                    startPlayBanner(bannerInfos.get(position));
                }
            }
        });
    }

    /**
     * 预约或取消预约该条直播
     * @param saveposition
     */
    private void updateToAppoint(final int saveposition) {
        // The item's follow flag picks the call: "0" sends a subscribe request, and any other
        // value sends a cancel request. Both are keyed by the item id passed as noticeId.
        HttpParams params = new HttpParams();
        params.put("noticeId",result.get(saveposition).getId());
        if ("0".equals(result.get(saveposition).getFollow())){
            HttpManager.get(AppNetConfig.userSubscribe).params(params).execute(new SimpleCallBack<String>() {
                // A failed request changes nothing and shows no message.
                @Override
                public void onError(ApiException e) {
                }
                @Override
                public void onSuccess(String response) {
                    Gson gson = new Gson();
                    GeneralBean generalBean = gson.fromJson(response,GeneralBean.class);
                    // Only an error value of -1 counts as success. The flag is then flipped to "1"
                    // and the whole of result is pushed to the adapter again, so the item redraws.
                    if (generalBean.getError()==-1){
                        result.get(saveposition).setFollow("1");
                        onRefreshVideoList(0, result,true,mVideoListViewAdapter);
                        ToastUtil.show("预约成功");
                    }
                }
            });
        }else{
            HttpManager.get(AppNetConfig.userCancelSubscribe).params(params).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                }
                @Override
                public void onSuccess(String response) {
                    Gson gson = new Gson();
                    GeneralBean generalBean = gson.fromJson(response,GeneralBean.class);
                    // On the same success rule, the flag goes back to "0" and the list is
                    // republished.
                    if (generalBean.getError()==-1){
                        result.get(saveposition).setFollow("0");
                        onRefreshVideoList(0, result,true,mVideoListViewAdapter);
                        ToastUtil.show("预约已取消");
                    }
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void findBannersInfos() {
        HttpManager.get(AppNetConfig.getLiveAdList).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                LiveShowBannerBean liveShowCategoryList = gson.fromJson(response, LiveShowBannerBean.class);
                // On error -1, every entry is appended to bannerInfos and its image URL collected.
                // An empty data list therefore falls back to the bundled default image.
                if (liveShowCategoryList.getError() == -1) {
                    List<LiveShowBannerBean.DataBean> data = liveShowCategoryList.getData();
                    for (int i = 0; i < data.size(); i++) {
                        bannerInfos.add(data.get(i));
                    }

                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < bannerInfos.size(); i++) {
                        images.add(bannerInfos.get(i).getImgUrl());
                    }
                    if (images.size() > 0) {
                        showBanners(images);
                    } else {
                        showDefaultBanner();
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Auto-play pauses while the screen is hidden and resumes in onRestart, which only follows
        // an onStop, so the two calls stay paired.
        fb_liveshow_banners.stopAutoPlay();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        fb_liveshow_banners.startAutoPlay();
    }

    private void showDefaultBanner() {
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.run_default_banner);
        fb_liveshow_banners.setImages(images);
    }

    private void showBanners(List<String> images) {
        fb_liveshow_banners.setImagesUrl(images);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_expert_certification:
                verifyDoctor();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull gesture lands here and restarts the list from the first page of status 0.
        refresh();
    }

    private void refresh() {
        tv_no_more.setVisibility(View.GONE);
        // The generation is incremented before the list is cleared, so any reply still in flight
        // from the old chain is discarded instead of appended to the emptied list.
        loadGeneration++;
        result.clear();
        // Emptying result also ends the one-second tick at its next run, because that runnable
        // checks result's size before rescheduling.
        mVideoListViewAdapter.notifyDataSetChanged();
        pageNum = 1;
        liveStatus = 0;
        refreshListView();
    }

    private void refreshListView() {
        // reloadLiveList returns true in every case, so the spinner is always turned on. Posting
        // queues the call on the view's message queue after the current work.
        if (reloadLiveList()) {
            mSwRfLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwRfLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private boolean reloadLiveList() {
        // Requests one page for the current pageNum and liveStatus. A successful reply is appended
        // to result before the next step is chosen.
        final int generation = loadGeneration;
        HttpParams params = new HttpParams();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        params.put("status", liveStatus+"");
        HttpManager.get(AppNetConfig.getLiveListByPage).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A failed page is only logged, and this chain requests no later page or status.
                KLog.e("test", e.toString());
            }

            @Override
            public void onSuccess(String response) {
                // A reply from a chain started before the last refresh is dropped here, before
                // anything touches result.
                if (generation != loadGeneration) {
                    return;
                }
                Gson gson = new Gson();
                TCVideoInfoNew tcvin = gson.fromJson(response, TCVideoInfoNew.class);
                if (tcvin.getError() == -1) {
                    List<TCVideoInfoNew.DataBean.PageDataBean> pageData = tcvin.getData().getPageData();
                    for (int i = 0; i < pageData.size(); i++) {
                        result.add(pageData.get(i));
                    }
                    // A full page means more may follow. Below totalPageSize the next page is
                    // fetched and nothing is published from this reply. At or above it the list is
                    // published and loading stops, without moving to the next status.
                    if (pageData.size() == pageSize) {
                        if (result.size()<totalPageSize){
                            pageNum += 1;
                            reloadLiveList();
                            return;
                        }else{
                            onRefreshVideoList(0, result,true,mVideoListViewAdapter);
                        }
                    }
                    // A short page ends the current status: after status 0 or 1 the next status is
                    // loaded from page 1, and after status 2 the list is published. Example:
                    // status 0 gives 10 then 4 items, status 1 gives 3 and status 2 gives 5.
                    // result reaches 22 and is shown once, with the no-more label since 22 > 6.
                    if (pageData.size()<pageSize){
                        if (liveStatus == 0||liveStatus ==1){
                            liveStatus +=1;
                            pageNum = 1;
                            reloadLiveList();
                        }else{
                            onRefreshVideoList(0, result,true,mVideoListViewAdapter);
                            if (result.size()>6){
                                tv_no_more.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
        return true;
    }

    /**
     * The work runs inside runOnUiThread, since callers include network callbacks. The adapter is
     * cleared and refilled from a shallow clone, so items added to result later appear only after
     * the next call, while changes to an item's fields show at once.
     */
    private void onRefreshVideoList(final int retCode, final ArrayList<TCVideoInfoNew.DataBean.PageDataBean> result, final boolean refresh, final ArrayAdapter adapter) {
        LiveShowListActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                if (retCode == 0) {
                    adapter.clear();
                    if (result != null) {
                        for (int i = 0; i < result.size(); i++) {
                            // One item with status 1 is enough to turn on the per-second redraw.
                            if (result.get(i).getStatus() == 1){
                                needUpdateTime = true;
                                break;
                            }
                        }
                        adapter.addAll((ArrayList) result.clone());
                    }
                    if (refresh) {
                        adapter.notifyDataSetChanged();
                        if (needUpdateTime){
                            // Pending callbacks are removed first, so only one tick chain stays
                            // alive however often this method runs.
                            handler.removeCallbacks(runnable);
                            startCountDownSecounds();
                        }
                    }
                } else {
                    Toast.makeText(LiveShowListActivity.this, "刷新列表失败", Toast.LENGTH_LONG).show();
                }
                // The empty view follows the adapter's count, not result's size, and the spinner
                // is stopped on every call.
                mEmptyView.setVisibility((adapter.getCount() == 0) ? View.VISIBLE : View.GONE);
                mSwRfLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The tap re-reads the session by id and compares the reply with the list copy before any
     * screen opens.
     */
    private void startPlay(final TCVideoInfoNew.DataBean.PageDataBean item, final int position) {
        HttpParams params = new HttpParams();
        params.put("id", item.getId());
        HttpManager.get(AppNetConfig.getLive).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                LiveInfoDetailBean liveInfoDetailBean = gson.fromJson(response, LiveInfoDetailBean.class);
                if (liveInfoDetailBean.getError() == -1) {
                    LiveInfoDetailBean.DataBean data = liveInfoDetailBean.getData();
                    if (data != null) {
                        int status = data.getStatus();
                        String viewerCount = data.getViewerCount();
                        // The fresh viewer count is written into the result item at the tapped
                        // position before the redraw. The adapter shares that item object, so the
                        // new count shows.
                        if (viewerCount != null && result.size() > position) {
                            result.get(position).setViewerCount(data.getViewerCount());
                            mVideoListViewAdapter.notifyDataSetChanged();
                        }
                        // Server status 1 opens the detail screen whatever the cached status is.
                        if (status == 1) {
                            Intent intent = new Intent(LiveShowListActivity.this, LiveShowApplyingDetailActivity.class);
                            intent.putExtra("liveId", item.getId());
                            startActivity(intent);
                            return;
                        }
                        // When the server status matches the list entry, a non-zero state still
                        // ends the tap with a toast. When the statuses differ, the whole list is
                        // reloaded through refresh.
                        if (status == item.getStatus()) {
                            if (data.getState()!=0){
                                ToastUtil.show("直播已结束");
                                return;
                            }
                        }else{
                            ToastUtil.show("直播已经结束啦");
                            refresh();
                            return;
                        }
                        Intent intent = new Intent();
                        // Past the checks above, the server and list statuses are equal. Status 0
                        // opens the audience player with the item's fields plus the fresh like and
                        // viewer counts. Status 2 opens the playback web page with the id appended
                        // to its base address.
                        switch (item.getStatus()) {
                            case 0:
                                intent.setClass(LiveShowListActivity.this, TCAudienceActivity.class);
                                intent.putExtra("summary",item.getResume());
                                intent.putExtra("id", item.getId());
                                intent.putExtra("noticeId", item.getNoticeId());
                                intent.putExtra("pusher_id", item.getUserid() != null ? item.getUserid() : "");
                                // The user id stands in for the name when the name is empty.
                                intent.putExtra("pusher_name", TextUtils.isEmpty(item.getName()) ? item.getUserid() : item.getName());
                                intent.putExtra("pusher_avatar", item.getHeadImg());
                                intent.putExtra("heart_count", data.getLikeCount() + "");
                                intent.putExtra("member_count", viewerCount + "");
                                // The group id is "room_" followed by the user id, so a user id
                                // "u1" gives "room_u1".
                                intent.putExtra("group_id", "room_" + item.getUserid());
                                intent.putExtra("play_type", "");
                                intent.putExtra("file_id", item.getFileId() != null ? item.getFileId() : "");
                                intent.putExtra("cover_pic", item.getBg());
                                intent.putExtra("timestamp", item.getCreateTime());
                                intent.putExtra("room_title", item.getTitle());
                                intent.putExtra("doctorTitle", item.getDoctorTitle());
                                intent.putExtra("hospital", item.getHospital());
                                intent.putExtra("play_url", item.getLivePlayUrl());
                                LiveShowListActivity.this.startActivityForResult(intent, START_LIVE_PLAY);
                                break;
                            case 1:
                                break;
                            case 2:
                                intent.setClass(LiveShowListActivity.this, WebPageShell.class);
                                intent.putExtra("url", WebConstant.PLAYBACKDETAIL + item.getId());
                                LiveShowListActivity.this.startActivityForResult(intent, START_LIVE_PLAY);
                                break;
                        }
                    } else {
                        // A success reply without data is treated as an ended session.
                        ToastUtil.show("直播已结束");

                    }

                }
            }
        });
    }

    //从轮播图跳转直播
    private void startPlayBanner(final LiveShowBannerBean.DataBean item) {
        // Follows the same flow as startPlay, but every extra comes from the fresh server data. No
        // cached status or state is compared, so the server status alone picks the screen.
        HttpParams params = new HttpParams();
        params.put("id", item.getLiveId());
        HttpManager.get(AppNetConfig.getLive).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                LiveInfoDetailBean liveInfoDetailBean = gson.fromJson(response, LiveInfoDetailBean.class);
                if (liveInfoDetailBean.getError() == -1) {
                    LiveInfoDetailBean.DataBean data = liveInfoDetailBean.getData();
                    if (data != null) {
                        int status = data.getStatus();
                        if (status == 1) {
                            Intent intent = new Intent(LiveShowListActivity.this, LiveShowApplyingDetailActivity.class);
                            intent.putExtra("liveId", item.getLiveId());
                            startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent();
                        switch (status) {
                            case 0:
                                intent.setClass(LiveShowListActivity.this, TCAudienceActivity.class);
                                intent.putExtra("summary",data.getResume());
                                intent.putExtra("id", item.getLiveId());
                                intent.putExtra("noticeId", data.getNoticeId());
                                intent.putExtra("pusher_id", data.getUserid() != null ? data.getUserid() : "");
                                intent.putExtra("pusher_name", TextUtils.isEmpty(data.getName()) ? data.getUserid() : data.getName());
                                intent.putExtra("pusher_avatar", data.getHeadImg());
                                intent.putExtra("heart_count", data.getLikeCount() + "");
                                intent.putExtra("member_count", data.getViewerCount() + "");
                                intent.putExtra("group_id", "room_" + data.getUserid());
                                intent.putExtra("play_type", "");
                                intent.putExtra("file_id", data.getFileId() != null ? data.getFileId() : "");
                                intent.putExtra("cover_pic", data.getBg());
                                intent.putExtra("timestamp", data.getCreateTime());
                                intent.putExtra("room_title", data.getTitle());
                                intent.putExtra("doctorTitle", data.getDoctorTitle());
                                intent.putExtra("hospital", data.getHospital());
                                intent.putExtra("play_url", data.getLivePlayUrl());
                                LiveShowListActivity.this.startActivityForResult(intent, START_LIVE_PLAY);
                                break;
                            case 1:
                                break;
                            case 2:
                                intent.setClass(LiveShowListActivity.this, WebPageShell.class);
                                intent.putExtra("url", WebConstant.PLAYBACKDETAIL + item.getLiveId());
                                LiveShowListActivity.this.startActivityForResult(intent, START_LIVE_PLAY);
                                break;
                        }
                    } else {
                        ToastUtil.show("直播已结束");
                    }
                }
            }
        });
    }

    private void startLivePlay(LiveShowBannerBean.DataBean item) {

    }

    private void verifyDoctor() {
        // Posts the user's token to the doctor-status endpoint; an error value of "-1" counts as
        // success.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorStatus.php").params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("error");
                    if ("-1".equals(error)) {
                        String data = jsonObject.getString("data");
                        // Any data value other than "1" is kept for okClick and the authentication
                        // dialog is shown. The value "1" opens the doctor live home web page
                        // instead.
                        if (!"1".equals(data)) {
                            doctorVerifyStatus = jsonObject.getString("data");
                            showAuthDialog();
                        } else {
                            //需要跳转网页版的直播界面
                            Intent intent = new Intent();
                            intent.setClass(LiveShowListActivity.this, WebPageShell.class);
                            intent.putExtra("url", WebConstant.doctorLiveshowHome);
                            intent.putExtra("doctor_live", "我的直播");
                            LiveShowListActivity.this.startActivity(intent);
                        }
                    }

                } catch (JSONException e) {
                    // A reply lacking the error or data field throws JSONException, which is only
                    // printed.
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkNotice() {
        // Asks for the user's live-notice status; the screen choice is then made inside
        // runOnUiThread.
        TCUserMgr.getInstance().liveNoticeStatus(EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(final JSONObject data) {
                final int code = data.optInt("code");
                LiveShowListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any code other than 200 opens the preparation screen.
                        if (code != 200) {
                            // 跳转直播预告设置界面
                            startActivity(new Intent(LiveShowListActivity.this, LiveShowPrepareActivity.class));
                        } else {
                            JSONObject optJSONObject = data.optJSONObject("data");
                            String status = "";
                            String id = "";
                            try {
                                status = optJSONObject.getString("status");
                                id = optJSONObject.getString("id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Status "1" loads the live detail for the id and then starts
                            // publishing. Any other status opens the notice screen, including the
                            // empty default left when the fields are missing.
                            if ("1".equals(status)) {
                                findLiveDetail(id);
                            } else {
                                startActivity(new Intent(LiveShowListActivity.this, LiveShowNoticeActivity.class));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                Log.e("test", "失败" + msg);
            }
        });
    }

    private void findLiveDetail(String id) {
        TCUserMgr.getInstance().liveListDetail(id, EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                KLog.e("test", data.toString());
                try {
                    // Fields are read in order. A missing field throws and stops the reading
                    // there: earlier fields keep their new values, later ones keep their previous
                    // values, and startPublish still runs.
                    liveId = data.getString("id");
                    title = data.getString("title");
                    resume = data.getString("resume");
                    docName = data.getString("docter_name");
                    headimgurl = data.getString("headimgurl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // startPublish launches an activity, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startPublish();
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                Log.e("test", "刷新列表失败" + msg);
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it posts to the
     * main looper.
     */
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run redraws the grid and schedules itself one second later, but only while
            // result has items. Once result is empty the chain ends.
            if (result.size()>0){
                mVideoListViewAdapter.notifyDataSetChanged();
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void startPublish() {
        Intent intent;
        // The stored record type picks the publisher screen. The value 992 opens
        // LiveShowScreeningActivity; any other value opens LiveShowCameraingActivity, including
        // the default 991 used when nothing is stored.
        if (SharedPreferenceUtil.getInt(this, "mRecordType", 991) == 992) {
            intent = new Intent(this, LiveShowScreeningActivity.class);
        } else {
            intent = new Intent(this, LiveShowCameraingActivity.class);
        }
        intent.putExtra("room_title", title);
        intent.putExtra("summary", resume);
        intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        // Falls back to the TCUserMgr nickname when no doctor name was read.
        intent.putExtra("user_nick", TextUtils.isEmpty(docName) ? TCUserMgr.getInstance().getNickname() : docName);
        intent.putExtra("user_headpic", headimgurl);
        // The avatar URL also serves as the cover picture.
        intent.putExtra("cover_pic", headimgurl);
        intent.putExtra("user_location", "不显示地理位置");
        intent.putExtra("id", liveId);
        startActivity(intent);
        // finish ends this list screen once the publisher has been started.
        finish();
    }

    private void showAuthDialog() {
        // Network replies can arrive after finish, so the dialog is only built while the activity
        // is not finishing.
        if (!isFinishing()) {
            authDialog = DialogManager.doctorAuthentication(this, this);
            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }

    @Override
    public void okClick() {
        // "-1" opens CertificationKnowActivity, "0" opens DoctorCertificateActivity and "2" opens
        // DoctorCertificateFailActivity. Any other value does nothing, as does null before
        // verifyDoctor has stored a status.
        if (doctorVerifyStatus != null) {
            if ("-1".equals(doctorVerifyStatus)) {
                startActivity(new Intent(this, CertificationKnowActivity.class));
            } else if ("0".equals(doctorVerifyStatus)) {
                startActivity(new Intent(this, DoctorCertificateActivity.class));
            } else if ("2".equals(doctorVerifyStatus)) {
                startActivity(new Intent(this, DoctorCertificateFailActivity.class));
            }
        }
    }

    @Override
    public void noClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so no redraw runs against the destroyed activity.
        handler.removeCallbacks(runnable);
    }

    private void startCountDownSecounds() {
        // The first redraw comes one second after the list is published, and runnable reschedules
        // itself from there.
        handler.postDelayed(runnable, 1000);
    }
}
