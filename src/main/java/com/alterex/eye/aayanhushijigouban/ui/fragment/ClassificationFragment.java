/*
 * Shows one tab of a paged article list, chosen by an integer type, in a pull-to-load recycler.
 * For the default type -1 it also shows a top block of up to three articles and a strip of three
 * live broadcasts. getClassificationInfo fetches a page, setContentDataAndViews parses it and
 * feeds the two adapters, and onLoadMore and updateView advance mPage until mTotalPage is reached.
 * The first successful response is cached in shared preferences and replayed in onCreateView, so
 * views must exist before any response is handled. getLiveList collects broadcasts into the shared
 * result list, and the three tile click handlers pass an entry from it to startPlay, which checks
 * the broadcast's current state before opening a screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.famabb.pull.PullListener;
import com.famabb.pull.PullRecyclerView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ClassificationAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.ClassificationModel;
import com.alterex.eye.aayanhushijigouban.model.LiveInfoDetailBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfoNew;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.LiveShowApplyingDetailActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LiveShowListActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TCAudienceActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.RoundCornerRelativeLayout;
import com.alterex.eye.aayanhushijigouban.view.SimpleRefreshHeadView;
import com.alterex.eye.aayanhushijigouban.view.SimpleRefreshMoreView;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PullListener so the recycler can call onLoadMore when scrolled to its end;
 * pull-to-refresh is switched off in onCreateView with setUseRefresh(false).
 */
public class ClassificationFragment extends Fragment implements PullListener {
    private static final String TAG = ClassificationFragment.class.getSimpleName();
    private PullRecyclerView mRv;
    /**
     * 1-based page number sent as pageNum. updateView raises it before a load-more request, and a
     * failed load-more lowers it again so the same page is asked for next time.
     */
    private int mPage = 1;
    /**
     * Total page count from the latest successful response; it stays 0 until one is parsed, and
     * updateView stops requesting once mPage reaches it.
     */
    private int mTotalPage;
    /**
     * Sent as pageSize; setContentDataAndViews compares the page size against the literal 10, not
     * this constant, when deciding whether to keep load-more on.
     */
    private static final int REQUEST_COUNT = 10;
    private static final String PARAM = "myType";
    /**
     * -1 is the default tab: no articleType is sent and the top block and live strip are shown. 3
     * selects the follow-list endpoint, and any other value is sent as articleType.
     */
    private int mType = -1;
    private View mView;
    /**
     * Backing list handed to mDataAdapter in onCreateView.
     */
    private List<ClassificationModel.DataBean.PageDataBean> mDataList = new ArrayList<>();
    /**
     * Holds the articles moved off the front of the first page for the default tab, at most three.
     */
    private List<ClassificationModel.DataBean.PageDataBean> mSpecialDataList = new ArrayList<>();
    /**
     * Makes only the first successful response of this fragment instance get written to the cache.
     */
    private boolean isFirstTimeRequest = true;
    /**
     * Guards the top-block split so it runs on one response only; setType and the cache replay
     * reset it so the next response builds the block again.
     */
    private boolean hasAddedSpecialTop = false;
    private ClassificationAdapter mDataAdapter;
    private ClassificationAdapter mSpecialDataAdapter;
    /**
     * Debounce time shared by all three live tiles; 0 means no tile has been tapped yet.
     */
    private long mLastClickTime = 0;
    private RecyclerView rv_special_top;
    private LinearLayout ll_special_datas;
    private TextView tv_nodata;
    private TextView tv_liveshow_all;
    private RoundCornerRelativeLayout live0, live1, live2;
    private ImageView iv_bg0, iv_bg1, iv_bg2, avatar0, avatar1, avatar2;
    private TextView status0, status1, status2;
    private TextView name0, name1, name2;


    /**
     * Stores the type in the argument bundle, where onCreate reads it back, so a fragment
     * recreated by the system keeps its type.
     */
    public static ClassificationFragment newInstance(int type) {
        ClassificationFragment fragment = new ClassificationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mType stays -1, the default tab.
        if (getArguments() != null) {
            mType = getArguments().getInt(PARAM);
        }
    }

    /**
     * Switches to another type and reloads from page 1 as a refresh. It touches mRv and tv_nodata,
     * so it may be called only after onCreateView. Clearing the special list and the guard lets
     * the new first page rebuild or hide the top block, and the visibility reset undoes an earlier
     * empty result.
     */
    public void setType(int myType) {
        mType = myType;
        hasAddedSpecialTop = false;
        mSpecialDataList.clear();
        mPage = 1;
        mRv.setVisibility(View.VISIBLE);
        tv_nodata.setVisibility(View.GONE);
        getClassificationInfo(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_classification, null);
        mRv = (PullRecyclerView) mView.findViewById(R.id.recycle_view);
        rv_special_top = (RecyclerView) mView.findViewById(R.id.rv_special_top);
        tv_nodata = (TextView) mView.findViewById(R.id.tv_nodata);
        ll_special_datas = (LinearLayout) mView.findViewById(R.id.ll_special_datas);
        tv_liveshow_all = (TextView) mView.findViewById(R.id.tv_liveshow_all);
        // Opens the full live list screen.
        tv_liveshow_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LiveShowListActivity.class);
                startActivity(intent);
            }
        });

        live0 = (RoundCornerRelativeLayout) mView.findViewById(R.id.live0);
        live1 = (RoundCornerRelativeLayout) mView.findViewById(R.id.live1);
        live2 = (RoundCornerRelativeLayout) mView.findViewById(R.id.live2);

        iv_bg0 = (ImageView) mView.findViewById(R.id.iv_bg0);
        iv_bg1 = (ImageView) mView.findViewById(R.id.iv_bg1);
        iv_bg2 = (ImageView) mView.findViewById(R.id.iv_bg2);

        avatar0 = (ImageView) mView.findViewById(R.id.avatar0);
        avatar1 = (ImageView) mView.findViewById(R.id.avatar1);
        avatar2 = (ImageView) mView.findViewById(R.id.avatar2);
        status0 = (TextView) mView.findViewById(R.id.status0);
        status1 = (TextView) mView.findViewById(R.id.status1);
        status2 = (TextView) mView.findViewById(R.id.status2);

        name0 = (TextView) mView.findViewById(R.id.name0);
        name1 = (TextView) mView.findViewById(R.id.name1);
        name2 = (TextView) mView.findViewById(R.id.name2);

        // A tile plays its entry only when result holds at least three entries, so a tap before
        // getLiveList finishes does nothing. The 2-second window is shared by all tiles: a tap on
        // live0 at 1000 ms and one on live1 at 2500 ms skips the second (gap 1500), while one at
        // 3100 ms goes through (gap 2100).
        live0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(result.size() >= 3 && (0 == mLastClickTime || System.currentTimeMillis() - mLastClickTime > 2 * 1000)){
                    startPlay(result.get(0));
                    mLastClickTime = System.currentTimeMillis();
                }
            }
        });
        live1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(result.size() >= 3 && (0 == mLastClickTime || System.currentTimeMillis() - mLastClickTime > 2 * 1000)){
                    startPlay(result.get(1));
                    mLastClickTime = System.currentTimeMillis();
                }
            }
        });
        live2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(result.size() >= 3 && (0 == mLastClickTime || System.currentTimeMillis() - mLastClickTime > 2 * 1000)){
                    startPlay(result.get(2));
                    mLastClickTime = System.currentTimeMillis();
                }
            }
        });



        // The top list always renders with type 0, whatever mType is.
        mSpecialDataAdapter = new ClassificationAdapter(getActivity());
        rv_special_top.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_special_top.setAdapter(mSpecialDataAdapter);
        mSpecialDataAdapter.setList(mSpecialDataList, 0);

        mDataAdapter = new ClassificationAdapter(getActivity());
        mDataAdapter.setList(mDataList, mType);

        // A cached response from an earlier run is drawn at once as a refresh. The guard is reset
        // afterwards so the network response rebuilds the top block instead of keeping the cached
        // one.
        String mCacheJsonStr = SharedPreferenceUtil.getString(getActivity(), "sp_key_cache_articlelist", "");
        if (!"".equals(mCacheJsonStr)) {
            setContentDataAndViews(mCacheJsonStr, true);
            hasAddedSpecialTop = false;
        }

        getClassificationInfo(true);

        // Only load-more is enabled and item animations are off; build attaches mDataAdapter to
        // the recycler.
        mRv.setHeadRefreshView(new SimpleRefreshHeadView(getActivity()))
                .setMoreRefreshView(new SimpleRefreshMoreView(getActivity()))
                .setUseLoadMore(true)
                .setUseRefresh(false)
                .setPullLayoutManager(new LinearLayoutManager(getActivity()))
                .setPullListener(this)
                .setPullItemAnimator(null)
                .build(mDataAdapter);

        // Both lists have nested scrolling turned off, so neither scrolls on its own inside the
        // enclosing layout.
        mRv.setNestedScrollingEnabled(false);
        rv_special_top.setNestedScrollingEnabled(false);

        return mView;
    }

    /**
     * Called from onLoadMore. While pages remain it requests the next one as an append; otherwise
     * it sends message 1 so the handler ends the load-more indicator. Example: with mPage 3 and
     * mTotalPage 3 no request is made.
     */
    public void updateView() {
        if (mPage < mTotalPage) {
            mPage += 1;
            getClassificationInfo(false);
        } else {
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Redraws the current list without fetching anything.
     */
    public void updateViewFirstPage() {
        mDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        mDataAdapter.refreshItemByPosition();
    }

    /**
     * Message 1 calls mRv.onComplete(true) to finish the pull indicator; the success path, the
     * error path and the last-page path of updateView all send it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mRv.onComplete(true);
                    break;
            }
        }
    };

    /**
     * Requests page mPage of the current type's list. isRefresh true replaces the adapter's list
     * and false appends to it.
     */
    private void getClassificationInfo(final boolean isRefresh) {
        HttpParams params = new HttpParams();
        // The default tab sends no articleType, so the server picks its default list.
        if (mType != -1) {
            params.put("articleType", "" + mType);
        }
        params.put("pageNum", "" + mPage);
        params.put("pageSize", "" + REQUEST_COUNT);

        String url = "";
        // Type 3 uses a different endpoint but the same paging parameters.
        if(mType == 3) {//关注的
            url = AppNetConfig.listMyFollow;
        } else {
            url = AppNetConfig.getNewCommendList;
        }

        HttpManager.get(url)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Only the first success is cached; later pages and later types do not
                        // overwrite it.
                        if (isFirstTimeRequest) {
                            isFirstTimeRequest = false;
                            SharedPreferenceUtil.putString(getActivity(), "sp_key_cache_articlelist", response);
                        }
                        setContentDataAndViews(response, isRefresh);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Only a failed load-more rolls the page back; a failed refresh leaves
                        // mPage as it is, which is 1 when the refresh came from setType or
                        // onCreateView.
                        if (!isRefresh) {
                            mPage -= 1;
                        }
                        handler.sendEmptyMessage(1);

                    }
                });
    }

    @Override
    public void onRefresh() {


    }

    /**
     * Parses a list response and updates the views. A parse failure clears the cache so a bad
     * stored string is not replayed on the next start. Only the error value "-1" counts as
     * success; any other value changes nothing.
     */
    private void setContentDataAndViews(String response, boolean isRefresh) {
        Gson gson = new Gson();
        ClassificationModel mModel = null;
        try {
            mModel = gson.fromJson(response, ClassificationModel.class);
        } catch (Exception e) {
            SharedPreferenceUtil.putString(getActivity(), "sp_key_cache_articlelist", "");
            e.printStackTrace();
        }
        if (mModel == null) {
            return;
        }

        if ("-1".equals(mModel.getError())) {
            // A response for another page is dropped and page 1 is fetched again; for example, a
            // cached response for page 2 replayed while mPage is 1.
            if (mPage != (mModel.getData().getPageNum())) {
                mPage = 1;
                getClassificationInfo(true);
                return;
            }

            // Updated on every accepted response, so updateView uses the most recent total.
            mTotalPage = mModel.getData().getTotalPageNum();
            List<ClassificationModel.DataBean.PageDataBean> mPageDataList = mModel.getData().getPageData();
            // Measured before the first three articles are moved to the top block, so a full page
            // of 10 with 3 moved still counts as 10 for the load-more and empty checks.
            int pageDataSize = mPageDataList != null ? mPageDataList.size() : 0;


            // Runs once per reset of the guard, that is on the first accepted response after
            // setType or the cache replay.
            if (!hasAddedSpecialTop) {
                hasAddedSpecialTop = true;
                if (mType == -1) {//推荐, 加特推
                    ll_special_datas.setVisibility(View.VISIBLE);

                    // A page with no article list ends here, before the adapter update and before
                    // message 1 is sent.
                    if (mPageDataList == null) {
                        return;
                    }

                    // move the first (up to) three articles into the special top list
                    int count = mPageDataList.size() > 0 && mPageDataList.size() >= 3 ? 3 : mPageDataList.size();
                    mSpecialDataList.clear();
                    // Each pass takes index 0 and removes it, so order is kept: with 5 articles,
                    // articles 1 to 3 go to the top list and 4 and 5 stay in the page list.
                    for (int i = 0; i < count; i++) {
                        mSpecialDataList.add(mPageDataList.get(0));
                        mPageDataList.remove(0);
                    }

                    // result and liveStatus are reset before getLiveList so the strip is rebuilt
                    // starting at status 0.
                    mSpecialDataAdapter.setRefreshList(mSpecialDataList, 0);
                    result.clear();
                    liveStatus = 0;
                    getLiveList();
                } else {
                    ll_special_datas.setVisibility(View.GONE);
                }
            }

            // On a refresh the shortened page replaces the list; on load-more it is appended.
            if (isRefresh)
                mDataAdapter.setRefreshList(mPageDataList, mType);
            else
                mDataAdapter.setList(mPageDataList, mType);

            // Ends the pull indicator once the adapter has the new data.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
            // A full page keeps load-more on; a shorter page is treated as the last one.
            if (pageDataSize >= 10) {
                mRv.setUseLoadMore(true);
            } else {
                // The empty message appears only when page 1 has no articles; a type outside -1 to
                // 3 leaves the label empty.
                if (pageDataSize == 0 && mPage == 1) {
                    mRv.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);

                    String typeName = "";
                    switch (mType) {
                        case -1:
                            typeName = "推荐";
                            break;
                        case 0:
                            typeName = "学术";
                            break;
                        case 1:
                            typeName = "科普";
                            break;
                        case 2:
                            typeName = "资讯";
                            break;
                        case 3:
                            typeName = "关注的";
                            break;
                    }

                    tv_nodata.setText("暂无" + typeName + "文章展示");
                }
                mRv.setUseLoadMore(false);
            }
        }
    }

    /**
     * Status value sent by getLiveList, advanced by it while collecting entries.
     */
    private int liveStatus=0;
    /**
     * Broadcasts collected across statuses; the tiles show and play indices 0 to 2 only.
     */
    private ArrayList<TCVideoInfoNew.DataBean.PageDataBean> result = new ArrayList<>();


    /**
     * Asks for page 1 of three broadcasts with status liveStatus and appends them to result; a
     * failed request is only logged.
     */
    private void getLiveList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageNum", "1");
        httpParams.put("pageSize", "3");
        httpParams.put("status", ""+liveStatus);
        HttpManager.get(AppNetConfig.getLiveListByPage)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        KLog.e("test",e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        TCVideoInfoNew tcvin=new Gson().fromJson(response, TCVideoInfoNew.class);
                        // Only error -1 is handled; other values leave result and the tiles
                        // unchanged.
                        if(tcvin.getError()==-1){
                            List<TCVideoInfoNew.DataBean.PageDataBean> liveShow=tcvin.getData().getPageData();
                            for(int i=0;i<liveShow.size();i++) {
                                result.add(liveShow.get(i));
                            }
                            // Collection goes through liveStatus 0, 1, 2 and then 3. Each status
                            // adds up to three items to result. Recursion stops once one status
                            // returns exactly three items, or once liveStatus reaches 3. Example:
                            // status 0 returns 1 item and status 1 returns 3, so result holds 4
                            // and the strip shows the first three. liveStatus is not reset here;
                            // callers reset it to 0 when they clear result.
                            if(liveShow.size()!=3&&liveStatus<3){
                                liveStatus++;
                                getLiveList();
                            }else if (result.size() >= 3) {
                                TCVideoInfoNew.DataBean.PageDataBean data0 = result.get(0);
                                GlideUtils.getInstance().glideLoad(getActivity(), data0.getShowBg(), iv_bg0);
                                TCUtils.showPicWithUrl(getActivity(), avatar0, data0.getHeadImg(), R.drawable.ic_head_empty);
                                name0.setText(data0.getName());
                                if (data0.getStatus() == 0) {
                                    status0.setText("直播中");
                                } else if (data0.getStatus() == 2) {
                                    status0.setText("回放");
                                } else if (data0.getStatus() == 1) {
                                    status0.setText("预告");
                                }
                                TCVideoInfoNew.DataBean.PageDataBean data1 = result.get(1);
                                GlideUtils.getInstance().glideLoad(getActivity(), data1.getShowBg(), iv_bg1);
                                TCUtils.showPicWithUrl(getActivity(), avatar1, data1.getHeadImg(), R.drawable.ic_head_empty);
                                name1.setText(data1.getName());
                                if (data1.getStatus() == 0) {
                                    status1.setText("直播中");
                                } else if (data1.getStatus() == 2) {
                                    status1.setText("回放");
                                } else if (data1.getStatus() == 1) {
                                    status1.setText("预告");
                                }
                                TCVideoInfoNew.DataBean.PageDataBean data2 = result.get(2);
                                GlideUtils.getInstance().glideLoad(getActivity(), data2.getShowBg(), iv_bg2);
                                TCUtils.showPicWithUrl(getActivity(), avatar2, data2.getHeadImg(), R.drawable.ic_head_empty);
                                name2.setText(data2.getName());
                                if (data2.getStatus() == 0) {
                                    status2.setText("直播中");
                                } else if (data2.getStatus() == 2) {
                                    status2.setText("回放");
                                } else if (data2.getStatus() == 1) {
                                    status2.setText("预告");
                                }
                            }
                        }

                    }
                });
    }


    /**
     * Ignored while mRv reports a load-more in progress, so one scroll does not start two page
     * requests.
     */
    @Override
    public void onLoadMore() {
        if (mRv != null && !mRv.isLoadMore()) {
            updateView();
        }
    }

    /**
     * Fetches the chosen broadcast's current details by id and acts on them. Status 1 opens the
     * applying detail screen. If the status still matches the list entry, a nonzero state shows an
     * ended toast, otherwise status 0 opens the player and status 2 the playback web page. A
     * changed status shows a toast and rebuilds the live strip; a failed request does nothing.
     */
    private void startPlay(TCVideoInfoNew.DataBean.PageDataBean pageDataBean) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("id", pageDataBean.getId());
        HttpManager.get(AppNetConfig.getLive)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        LiveInfoDetailBean liveInfoDetailBean = new Gson().fromJson(response, LiveInfoDetailBean.class);
                        if(liveInfoDetailBean.getError()==-1){
                            LiveInfoDetailBean.DataBean dataBean = liveInfoDetailBean.getData();
                            if(dataBean !=null) {
                                if(dataBean.getStatus()==1){
                                    Intent intent = new Intent(getActivity(), LiveShowApplyingDetailActivity.class);
                                    intent.putExtra("liveId", pageDataBean.getId());
                                    startActivity(intent);
                                }else if (dataBean.getStatus() == pageDataBean.getStatus()) {
                                    if(dataBean.getState()!=0){
                                        ToastUtil.show("直播已结束");
                                    }else {
                                        Intent intent = new Intent();

                                        // Only status 0 and 2 start an activity; any other status
                                        // does nothing here.
                                        switch (pageDataBean.getStatus()) {
                                            case 0:

                                                intent.setClass(getActivity(), TCAudienceActivity.class);
                                                intent.putExtra("summary", pageDataBean.getResume());
                                                intent.putExtra("id", pageDataBean.getId());
                                                intent.putExtra("noticeId", pageDataBean.getNoticeId());
                                                // A null user id is sent as an empty string, and the
                                                // display name falls back to the user id when the
                                                // name is empty.
                                                intent.putExtra("pusher_id", pageDataBean.getUserid() != null ? pageDataBean.getUserid() : "");
                                                intent.putExtra("pusher_name", TextUtils.isEmpty(pageDataBean.getName()) ?
                                                        pageDataBean.getUserid() : pageDataBean.getName());
                                                intent.putExtra("pusher_avatar", pageDataBean.getHeadImg());
                                                intent.putExtra("heart_count", "" + dataBean.getLikeCount());
                                                intent.putExtra("member_count", "" + pageDataBean.getViewerCount());
                                                // The group id is the user id prefixed with "room_".
                                                intent.putExtra("group_id", "room_" + pageDataBean.getUserid());
                                                intent.putExtra("play_type", "");
                                                intent.putExtra("file_id", pageDataBean.getFileId() != null ? pageDataBean.getFileId() : "");
                                                intent.putExtra("cover_pic", pageDataBean.getBg());
                                                intent.putExtra("timestamp", pageDataBean.getCreateTime());
                                                intent.putExtra("room_title", pageDataBean.getTitle());
                                                intent.putExtra("doctorTitle", pageDataBean.getDoctorTitle());
                                                intent.putExtra("hospital", pageDataBean.getHospital());
                                                intent.putExtra("play_url", pageDataBean.getLivePlayUrl());
                                                startActivityForResult(intent, 100);
                                                break;
                                            case 2:
                                                intent.setClass(getActivity(), WebPageShell.class);
                                                // The playback page address is the constant prefix
                                                // followed by the broadcast id.
                                                intent.putExtra("url", WebConstant.PLAYBACKDETAIL + pageDataBean.getId());
                                                startActivityForResult(intent, 100);
                                                break;
                                        }
                                    }
                                } else {
                                    ToastUtil.show("直播已经结束啦");
                                    // The stale strip is cleared and reloaded from status 0 so the
                                    // tiles reflect current broadcasts.
                                    result.clear();
                                    liveStatus = 0;
                                    getLiveList();
                                }

                            }else {
                                // A success response without data is treated as an ended
                                // broadcast.
                                ToastUtil.show("直播已结束");
                            }
                        }
                    }
                });
    }

}
