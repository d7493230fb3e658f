/*
 * Shows a paged list of consultation entries fetched by POST, filtered by the intent extras
 * "type", "self", "search" and "title". onCreate reads those extras and builds the views and
 * adapters, which onResume needs. Each onResume with a network connection clears the list, reloads
 * page 1 and re-checks membership status. The scroll listener requests further pages while mPage
 * is below the mTotalPage value set by each response. When type is 2, an ad request can add a
 * clickable banner image that opens its link in WebPageShell.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.WenZhenDataAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.MeiRongAdModel;
import com.alterex.eye.aayanhushijigouban.model.WenZhenModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.EndlessRecyclerOnScrollListener;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.LoadingFooter;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.RecyclerViewStateUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.StringReader;
import java.util.ArrayList;

public class WenZhenFenLeiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBackDiscover;
    private RecyclerView mQuestionRc;

    /**
     * One-based page number sent as curPage; onResume resets it to 1 and only the scroll listener
     * raises it.
     */
    private int mPage = 1;
    /**
     * Stays 0 until the first successful response, so a scroll before then finds 1 < 0 false and
     * marks the footer as the end.
     */
    private int mTotalPage;

    /**
     * Backing list given to the adapter in initRecycleView; onResume clears it together with the
     * adapter's list.
     */
    private ArrayList<WenZhenModel.PageDataBean> mDataList = new ArrayList<>();
    /**
     * Sent as pageSize and also passed to RecyclerViewStateUtils with every footer state change.
     */
    private static final int REQUEST_COUNT = 15;
    private WenZhenDataAdapter mDataAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Both are -1 when the extra is absent, and then the matching request parameter is omitted;
     * any other mSearch value sends mTitle as "title", and 10 also changes the empty-result tip.
     */
    private int mSelf;
    private int mSearch;

    private FloatingActionButton mFloatBtn;
    private TextView mTitleTv;
    //无问诊记录
    private LinearLayout mNoRecordLL;
    //无网络
    private LinearLayout mNoNetLL;
    /**
     * False until checkVip gets rtnCode "2000"; it picks the floating button's destination and is
     * pushed to the adapter.
     */
    private boolean isVip;
    private String mTitle;
    private TextView mNoRecordTipTv;
    //跳转链接
    private String mMeirongLink;
    private ImageView mFenLeiBanner;
    private String mMeirongTitle;
    private View mFenGe;
    /**
     * -1 when absent; the value 2 also triggers the beauty-salon ad request in initView.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzhen_fenlei);
        // getParent is non-null when this activity is embedded in a host activity, so the light
        // status bar is applied to the host's window instead.
        if (getParent() != null){
            BarTextColorUtils.StatusBarLightMode(getParent());
        } else {
            BarTextColorUtils.StatusBarLightMode(this);
        }
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mType = intent.getIntExtra("type",-1);
        mSelf = intent.getIntExtra("self",-1);
        mSearch = intent.getIntExtra("search",-1);
        // Must run here, before onResume, because onResume uses mNoNetLL, mQuestionRc and both
        // adapters.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline, only the no-network layout is shown; no request is sent and the list data is
        // left as it was.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            mNoNetLL.setVisibility(View.VISIBLE);
            mQuestionRc.setVisibility(View.GONE);
        } else {
            mNoNetLL.setVisibility(View.GONE);
            mQuestionRc.setVisibility(View.VISIBLE);
            //防止复制
            mDataList.clear();
            mDataAdapter.getList().clear();
            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();

            mPage = 1;
            getWenZhenInfo();
            checkVip();
        }
    }



    private void initView() {
        mIvBackDiscover = findViewById(R.id.iv_back_discover);
        mFenLeiBanner = findViewById(R.id.meiyan_banner);
        mIvBackDiscover.setOnClickListener(this);
        mTitleTv = findViewById(R.id.title_tv);
        mQuestionRc = findViewById(R.id.question_rc);
        mFloatBtn = findViewById(R.id.go_question);
        mNoRecordLL = findViewById(R.id.no_record_ll);
        mNoNetLL = findViewById(R.id.no_net_ll);
        mNoRecordTipTv = findViewById(R.id.no_record_tip_tv);
        mFenGe = findViewById(R.id.fenge_v);

        mFloatBtn.setOnClickListener(this);
        mFenLeiBanner.setOnClickListener(this);

        // An empty or missing title keeps the layout's default text.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }

        //type为2时获取美容院的广告条
        if (mType == 2) {
            getMeiRongInfo();
        }


        initRecycleView();
    }

    private void initRecycleView() {
        mQuestionRc.setHasFixedSize(true);
        mDataAdapter = new WenZhenDataAdapter(this);
        mDataAdapter.setList(mDataList);
        // The wrapper hosts the footer view whose Loading, TheEnd and NetWorkError states
        // RecyclerViewStateUtils reads and sets.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        mQuestionRc.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mQuestionRc.setLayoutManager(new LinearLayoutManager(this));
        mQuestionRc.addOnScrollListener(mOnScrollListener);
    }

    private void checkVip() {
        // Sends the user's token; only the rtnCode field of the JSON reply is used.
        GetRequest request = HttpManager.eyeGet("https://app.example/wxaward/eye/index.php?r=eye/CheckAsk")
                .params("token", EApplication.getInstance().getUser_2().getToken());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                JsonReader reader = new JsonReader(new StringReader(response));
                JsonParser parser = new JsonParser();
                JsonObject jsonObj = parser.parse(reader).getAsJsonObject();
                JsonElement obj = jsonObj.get("rtnCode");
                String rtnCode = obj.getAsString();
                // "2000" sets true and "2005" sets false; any other code keeps the previous value,
                // which is still passed to the adapter.
                if ("2000".equals(rtnCode)) {
                    isVip = true;
                } else if ("2005".equals(rtnCode)) {
                    isVip = false;
                }
                mDataAdapter.setIsVip(isVip);

            }
        });
    }

    /**
     * 上拉加载下一页回调
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // While the footer shows Loading a request is in flight, so returning here avoids
            // requesting the same page twice.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mQuestionRc);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // Example: with mTotalPage 3, mPage 2 becomes 3 and is requested; at mPage 3 the
            // footer switches to TheEnd.
            if (mPage < mTotalPage) {
                mPage = mPage + 1;
                getWenZhenInfo();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(WenZhenFenLeiActivity.this, mQuestionRc, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * 获取问诊列表
     */
    public void getWenZhenInfo() {
        // onResume and the scroll listener can both call this, so the dialog is shown only if it
        // is not already visible.
        if (!mLocalLoadingDialog.isShowing()){
            mLocalLoadingDialog.show();
        }

        HttpParams params = new HttpParams();
        params.put("curPage", mPage + "");
        params.put("pageSize", REQUEST_COUNT + "");
        if (mType != -1){
            params.put("type",mType + "");
        }
        // "title" carries the search text only when a search extra was supplied.
        if (mSearch != -1) {
            params.put("title", mTitle);
        }
        if (mSelf != -1) {
            params.put("self", mSelf + "");
        }
        // category is sent as "2" on every request, whatever the other filters are.
        params.put("category", "2");
        PostRequest request = HttpManager.post(AppNetConfig.GetWenZhenListURl)
                .params(params);
        request.execute(new SimpleCallBack<WenZhenModel>() {
            @Override
            public void onError(ApiException e) {
                // On failure the footer shows NetWorkError and mPage keeps its current value.
                RecyclerViewStateUtils.setFooterViewState(WenZhenFenLeiActivity.this, mQuestionRc, REQUEST_COUNT, LoadingFooter.State.NetWorkError, null);
                if (mLocalLoadingDialog.isShowing()){
                    mLocalLoadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(WenZhenModel response) {
                // Refreshed on every success, so the scroll limit follows the server's latest page
                // count.
                mTotalPage = response.getTotalPageNum();
                // Any response with no entries hides the list and shows the no-record layout.
                if (response.getPageData().size() <= 0){
                    if (mSearch == 10){
                        mNoRecordTipTv.setText(R.string.no_search_record_tip);
                    }
                    mNoRecordLL.setVisibility(View.VISIBLE);
                    mQuestionRc.setVisibility(View.GONE);
                } else {
                    mQuestionRc.setVisibility(View.VISIBLE);
                    mNoRecordLL.setVisibility(View.GONE);
                    // The adapter appends the items from this response to its list.
                    mDataAdapter.setList(response.getPageData());
                }
                if (mLocalLoadingDialog.isShowing()){
                    mLocalLoadingDialog.dismiss();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_discover:
                finish();
                break;
            case R.id.go_question:
                //先判断有没有网络
                if (!NetConnectTools.isNetworkAvailable(this)) {
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                } else {
                    tongji();
                    Intent intent = new Intent();
                    // Members open WenZhenRequestActivity; everyone else is sent to the web page
                    // at WebConstant.achievement.
                    if (isVip) {
                        intent.setClass(this, WenZhenRequestActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(this, WebPageShell.class);
                        intent.putExtra("url", WebConstant.achievement);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.meiyan_banner://美容院网址
                // Link and title come from getMeiRongInfo; they are null when that request has not
                // succeeded.
                Intent intent = new Intent();
                intent.setClass(this,WebPageShell.class);
                intent.putExtra("url",mMeirongLink);
                intent.putExtra("title",mMeirongTitle);
                startActivity(intent);
                break;
        }
    }

    private void tongji() {
    }


    /**
     * 获取美容院广告，如果有的话就显示广告条，如果没有就显示分割线
     */
    private void getMeiRongInfo() {
        GetRequest request = HttpManager.eyeGet("https://app.example/wxaward/eye/index.php?r=eye/MassageAd")
                .params("token", EApplication.getInstance().getUser_2().getToken());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                // The whole reply is mapped with Gson into MeiRongAdModel, whose rtnCode decides
                // whether rtnData is read.
                MeiRongAdModel meiRongModel = new Gson().fromJson(response,MeiRongAdModel.class);
                String rtnCode = meiRongModel.getRtnCode();
                if ("2000".equals(rtnCode)) {
                    mMeirongLink = meiRongModel.getRtnData().getLink();
                    mMeirongTitle = meiRongModel.getRtnData().getTitle();
                    // INVISIBLE keeps the divider's space in the layout while the banner image is
                    // loaded; with an empty link the divider stays visible and the banner gets no
                    // image.
                    if (!TextUtils.isEmpty(mMeirongLink)) {
                        mFenGe.setVisibility(View.INVISIBLE);
                        // Loading with the application context ties the Glide request to the
                        // application's lifecycle rather than this activity's.
                        Glide.with(getApplicationContext()).load(meiRongModel.getRtnData().getImgurl()).into(mFenLeiBanner);
                    }
                }
            }
        });
    }

}
