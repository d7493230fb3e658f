/*
 * Shows a paged list of items from the server, a tappable banner image, four category tiles with
 * participant counts, and buttons for search, posting a question and going back. onCreate
 * registers with EventBus, binds the views, then loads page 1 and the tile counts; each onResume
 * reloads the banner and the VIP status. Reaching the bottom of the scroll view fetches and
 * appends the next page. Pull-to-refresh and a "publish" event both reset to page 1 and replace
 * the list. The network callbacks fill mPage, mTotalPage, adLink and adTitle, which the scroll and
 * click handlers later read.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.WenZhenDataAdapter;
import com.alterex.eye.aayanhushijigouban.model.JoinCountModel;
import com.alterex.eye.aayanhushijigouban.model.WenZhenModel;
import com.alterex.eye.aayanhushijigouban.model.WenzhenADModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.StringReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("deprecation")
public class WenZhenActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    private final static String TAG = WenZhenActivity.class.getSimpleName();
    /**
     * Page size sent as "pageSize" on every list request.
     */
    private static final int REQUEST_COUNT = 15;
    private TextView mTvTitle;
    private LinearLayout mSearchLL;
    private NestedScrollView mWenzhenScrollView;
    private TextView mSearchTV;
    private RelativeLayout mSearchBgLL;
    private ImageView mADBgIv;
    private LinearLayout mNoNetLL;
    private SwipeToLoadLayout mSwipeRefreshLayout;
    private FloatingActionButton mQuestionIv;
    private RecyclerView mHotSpeakRc;
    private WenZhenDataAdapter mDataAdapter;

    private RelativeLayout mJinShiRl, mGanSeRl, mMeiRongRl, mZiZhenRl;
    private TextView mJinShiTv;
    private TextView mGanSeTv;
    private ImageView search_wenzhen;

    private TextView mMeiRongTv;

    private TextView mZiZhenTv;
    /**
     * Total page count from the latest successful list response. It stays 0 until the first one
     * arrives, so the check mPage < mTotalPage blocks scroll-loading before then.
     */
    private int mTotalPage;
    /**
     * 1-based page sent as "curPage". The scroll listener increments it, and refreshAll resets it
     * to 1.
     */
    private int mPage = 1;
    private RelativeLayout title_rl;
    private boolean isLoading = false;
    private boolean isVip;

    /**
     * Set by the banner callback. While it is still empty, taps on the banner are ignored.
     */
    private String adLink = "";
    private String adTitle = "";
    private int imageHeight = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzhen);
        // The guard avoids registering twice, and onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // Passing true means the first page replaces the adapter's contents rather than being
        // appended.
        getWenZhenInfo(true);
        getJoinCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner's link and title stay current when the user comes
        // back to this screen.
        getTopicAd();//获取广告
        checkVip();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server whether the user is a VIP and passes the answer to the adapter. Code "2000"
     * sets the flag and "2005" clears it. Any other code leaves the previous value in place, but
     * that value is still pushed to the adapter. Errors are ignored, so the adapter keeps its last
     * value.
     */
    private void checkVip() {
        HttpManager.eyeGet("https://m.visioncare.example/wxaward/eye/index.php?r=eye/CheckAsk")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JsonReader reader = new JsonReader(new StringReader(response));
                        JsonObject obj = new JsonParser().parse(reader).getAsJsonObject();
                        String code = obj.get("rtnCode").getAsString();
                        if ("2000".equals(code)) {
                            isVip = true;
                        } else if ("2005".equals(code)) {
                            isVip = false;
                        }
                        mDataAdapter.setIsVip(isVip);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });

    }

    private void getTopicAd() {
        HttpManager.get(AppNetConfig.GET_TOPIC_AD)
                .execute(new SimpleCallBack<WenzhenADModel>() {
                    @Override
                    public void onSuccess(WenzhenADModel model) {
                        // The signature is the current time, so each onResume produces a new cache
                        // key and the banner image is downloaded again. The "add" drawable shows
                        // while it loads and if it fails.
                        RequestOptions options = new RequestOptions()
                                .dontAnimate()
                                .placeholder(R.drawable.add)
                                .error(R.drawable.add)
                                .centerCrop()
                                .signature(new ObjectKey(System.currentTimeMillis()))//根据当前时间生成签名，防止缓存
                                .priority(Priority.HIGH);
                        GlideUtils.getInstance().glideLoad(WenZhenActivity.this, model.getImgurl(), mADBgIv, options);
                        // Saved for onClick, which opens this link in WebPageShell when the banner
                        // is tapped.
                        adLink = model.getLink();
                        adTitle = model.getTitle();
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mSearchLL = (LinearLayout) findViewById(R.id.search_ll);
        mSearchTV = (TextView) findViewById(R.id.search_tv);
        mSearchBgLL = (RelativeLayout) findViewById(R.id.search_bg_ll);
        mADBgIv = (ImageView) findViewById(R.id.ad_bg);
        mNoNetLL = (LinearLayout) findViewById(R.id.no_net_ll);
        mSwipeRefreshLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_refresh_layout);
        mHotSpeakRc = (RecyclerView) findViewById(R.id.hot_speak_rc);
        mWenzhenScrollView = (NestedScrollView) findViewById(R.id.swipe_target);
        mQuestionIv = (FloatingActionButton) findViewById(R.id.go_question);

        mTvTitle.setText("大家都在问");
        // Must run before initRecycleView and before any getJoinCount callback, because
        // updateJoinCount writes to the tile text views bound here.
        setFourGridView();
        initRecycleView();

        search_wenzhen = (ImageView) findViewById(R.id.search_wenzhen);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_rl.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mQuestionIv.setOnClickListener(this);
        mSearchLL.setOnClickListener(this);
        mADBgIv.setOnClickListener(this);
        search_wenzhen.setOnClickListener(this);
        mWenzhenScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // 滑动到底部且还有下一页时加载更多
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Stops at the last page: with mTotalPage 3, pages 2 and 3 load and then no
                    // more requests are sent.
                    if (mPage < mTotalPage) {
                        mPage++;
                        getWenZhenInfo(false);
                    }
                }
            }
        });

    }

    private void setFourGridView() {
        mJinShiRl = (RelativeLayout) findViewById(R.id.one_left_rl);
        mGanSeRl = (RelativeLayout) findViewById(R.id.one_right_rl);
        mMeiRongRl = (RelativeLayout) findViewById(R.id.two_left_rl);
        mZiZhenRl = (RelativeLayout) findViewById(R.id.two_right_rl);

        mJinShiTv = (TextView) findViewById(R.id.jinshi_content);
        mGanSeTv = (TextView) findViewById(R.id.pilao_content);
        mMeiRongTv = (TextView) findViewById(R.id.meirong_content);
        mZiZhenTv = (TextView) findViewById(R.id.guahao_content);

        mJinShiRl.setOnClickListener(this);
        mGanSeRl.setOnClickListener(this);
        mMeiRongRl.setOnClickListener(this);
        mZiZhenRl.setOnClickListener(this);
    }

    private void initRecycleView() {
        // Nested scrolling is turned off so the outer NestedScrollView handles all scrolling. That
        // is why paging listens to the outer view and not to the RecyclerView.
        mHotSpeakRc.setHasFixedSize(true);
        mHotSpeakRc.setNestedScrollingEnabled(false);
        mHotSpeakRc.getItemAnimator().setChangeDuration(0);
        mDataAdapter = new WenZhenDataAdapter(WenZhenActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mHotSpeakRc.setLayoutManager(manager);
        mHotSpeakRc.setAdapter(mDataAdapter);
    }

    /**
     * Opens the category list screen. type is the tile index (0, 1 or 2) and the title comes from
     * the string resource resId. The fourth tile opens a web page instead and never calls this.
     */
    public void goToDetial(int type, int resId) {
        Intent intent = new Intent();
        intent.setClass(WenZhenActivity.this, WenZhenFenLeiActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", EApplication.getStringRes(resId));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // One Intent is built up front and each case fills in its own target. Cases that start
        // their own Intent or just finish leave it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ad_bg:
                //跳转网页
                if (TextUtils.isEmpty(adLink)) {
                    return;
                }
                intent.setClass(WenZhenActivity.this, WebPageShell.class);
                intent.putExtra("url", adLink);
                // Uses a fixed fallback title when the banner data has none.
                intent.putExtra("title", TextUtils.isEmpty(adTitle) ? "VisionCare" : adTitle);
                startActivity(intent);
                break;
            case R.id.go_question:
                //提交问题
                if (!NetConnectTools.isNetworkAvailable(WenZhenActivity.this)) {
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                } else {
                    intent.setClass(WenZhenActivity.this, WenZhenRequestActivity.class);
                    // Started with request code 1, but onActivityResult only calls super. The list
                    // refresh after posting comes through the "publish" EventBus event in
                    // hasPublish.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.one_left_rl:
                goToDetial(0, R.string.short_sight_community);
                break;
            case R.id.search_wenzhen:
                startActivity(new Intent(WenZhenActivity.this, SearchListActivity.class));
                break;
            case R.id.one_right_rl:
                goToDetial(1, R.string.eye_tired_community);
                break;
            case R.id.two_left_rl:
                goToDetial(2, R.string.eye_beauty_community);
                break;
            case R.id.two_right_rl:
                intent.setClass(WenZhenActivity.this, WebPageShell.class);
                intent.putExtra("url", "https://m.visioncare.example/wxaward/eye/index.php?r=inquiry/bookindex");
                startActivity(intent);
                break;
            case R.id.title_rl:
                finish();
                break;
            case R.id.search_ll:
                intent.setClass(WenZhenActivity.this, SearchListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取问诊信息
     *
     * @param isRefresh 是否刷新
     */
    public void getWenZhenInfo(boolean isRefresh) {
        // When offline, shows the no-network layout in place of the list and stops the refresh
        // spinner after 2 s. Nothing is requested, and mPage keeps any increment the scroll
        // listener already made.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            mNoNetLL.setVisibility(View.VISIBLE);
            mHotSpeakRc.setVisibility(View.GONE);
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, 2000L);
            return;
        }

        mNoNetLL.setVisibility(View.GONE);
        mHotSpeakRc.setVisibility(View.VISIBLE);
        // The check keeps overlapping calls from showing the dialog twice. Both callbacks dismiss
        // it only if it is showing.
        if (!mLocalLoadingDialog.isShowing()) {
            mLocalLoadingDialog.show();
        }
        HttpParams params = new HttpParams();
        params.put("curPage", mPage + "");
        params.put("pageSize", REQUEST_COUNT + "");
        // The category filter is fixed at "2" for every page of this list.
        params.put("category", "2");

        HttpManager.get(AppNetConfig.GetWenZhenListURl)
                .params(params)
                .execute(new SimpleCallBack<WenZhenModel>() {


                    @Override
                    public void onError(ApiException e) {
                        if (mLocalLoadingDialog.isShowing()) {
                            mLocalLoadingDialog.dismiss();
                        }

                        (new Handler()).postDelayed(new Runnable() {
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 2000L);
                    }

                    @Override
                    public void onSuccess(WenZhenModel model) {
                        // Refreshed on every response, so the next scroll check uses the server's
                        // latest page count.
                        mTotalPage = model.getTotalPageNum();
                        if (isRefresh) {
                            // On a refresh the page replaces the adapter's data. On a scroll load,
                            // setList adds to the existing data, and the list is then scrolled
                            // toward its end.
                            mDataAdapter.setRefreshList(model.getPageData());
                        } else {
                            mDataAdapter.setList(model.getPageData());
                            mHotSpeakRc.scrollToPosition(mDataAdapter.getItemCount());
                        }
                        if (mLocalLoadingDialog.isShowing()) {
                            mLocalLoadingDialog.dismiss();
                        }

                        (new Handler()).postDelayed(new Runnable() {
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000L);
                    }
                });
    }

    /**
     * Fetches per-tile participant counts with the user's token and writes them into the tiles.
     * Errors are ignored, and the tiles keep their current text.
     */
    public void getJoinCount() {
        HttpManager.eyeGet("https://m.visioncare.example/wxaward/eye/index.php?r=eye/TopicPv")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<JoinCountModel>() {
                    @Override
                    public void onSuccess(JoinCountModel model) {
                        updateJoinCount(model);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * The list must contain at least three entries. Entries 0, 1 and 2 map to the first three
     * tiles in order, and the fourth tile always gets fixed text from a resource.
     */
    private void updateJoinCount(JoinCountModel model) {
        mJinShiTv.setText(EApplication.getStringRes(R.string.project_partake_text, model.getList().get(0).getNumber()));
        mGanSeTv.setText(EApplication.getStringRes(R.string.project_partake_text, model.getList().get(1).getNumber()));
        mMeiRongTv.setText(EApplication.getStringRes(R.string.project_partake_text, model.getList().get(2).getNumber()));
        mZiZhenTv.setText(R.string.yuyue_tip);
    }

    /**
     * 提交问题后刷新
     */
    @Subscribe
    public void hasPublish(String s) {
        // Only the exact string "publish" triggers this. Any other String posted on the default
        // bus is ignored.
        if ("publish".equals(s)) {
            refreshAll();
            // Posting defers the scroll until after the current layout pass. fling(0) halts any
            // fling in progress so the smooth scroll to the top is not overridden.
            mWenzhenScrollView.post(new Runnable() {
                public void run() {
                    mWenzhenScrollView.fling(0);
                    mWenzhenScrollView.smoothScrollTo(0, 0);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        refreshAll();
    }

    private void refreshAll() {
        // The page is reset before the guard, so it returns to 1 even when the guard skips the
        // fetch. A later scroll-load then starts from page 2.
        mPage = 1;
        if (!isLoading) {
            // Reloads both the first page and the tile counts. Refresh mode replaces the list
            // instead of appending to it.
            getWenZhenInfo(true);
            getJoinCount();
        }
    }
}
