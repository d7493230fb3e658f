/*
 * Shows a paged, searchable list of question entries fetched from the server, with separate empty
 * and offline layouts. onCreate reads the "title" and "search" extras and builds the views.
 * onResume then resets paging and reloads page 1 whenever the network is up, so each return to the
 * screen refetches. getWenZhenInfo is the single request path shared by onResume, the search box
 * (which saves a history entry and replaces the list) and the scroll listener (which appends the
 * next page while mPage is below mTotalPage). mPage, mTotalPage and mTitle are the state these
 * callers share.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.AskListOldAdapter;
import com.alterex.eye.aayanhushijigouban.model.SearchHistoryModel;
import com.alterex.eye.aayanhushijigouban.model.WenZhenModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.EndlessRecyclerOnScrollListener;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.LoadingFooter;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.RecyclerViewStateUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;

/**
 * 文章搜索
 */

public class WenZhenSearchActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mQuestionRc;
    private TextView mCancelBtn;
    private EditText mSearchEt;
    /**
     * Holds the "search" extra, -1 when absent. Any other value makes requests send the title
     * filter, and 10 also switches the empty-state tip text.
     */
    private int mSearch;
    private FloatingActionButton mFloatBtn;
    private LinearLayout mNoNetLL,mNoRecordLL;
    /**
     * Search text sent as the "title" parameter. It starts from the launching extra and is
     * replaced by each submitted query.
     */
    private String mTitle;
    /**
     * 1-based page index sent as curPage. It is reset to 1 by onResume and by each new search, and
     * advanced only by the scroll listener.
     */
    private int mPage=1;
    /**
     * Page count from the last successful response. It stays 0 until then, so scrolling before any
     * reply goes straight to the end footer.
     */
    private int mTotalPage;
    /**
     * Page size handed to the footer helper whenever it sets a footer state.
     */
    private final static int REQUEST_COUNT = 15;
    private ArrayList<WenZhenModel.PageDataBean> mDataList = new ArrayList<>();
    private AskListOldAdapter mDataAdapter=null;
    private TextView mNoRecordTipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzhen_search);
        // When hosted inside a parent activity, light status-bar mode is applied to the parent's
        // window instead of this one.
        if (getParent() != null) {
            BarTextColorUtils.StatusBarLightMode(getParent());
        } else {
            BarTextColorUtils.StatusBarLightMode(this);
        }
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mSearch = intent.getIntExtra("search",-1);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a connection the list is hidden behind the no-network layout and nothing is
        // requested.
        if(!NetConnectTools.isNetworkAvailable(this)){
            mNoNetLL.setVisibility(View.VISIBLE);
            mQuestionRc.setVisibility(View.GONE);
        }
        else {
            mNoNetLL.setVisibility(View.GONE);
            mQuestionRc.setVisibility(View.VISIBLE);
            // Both the backing list and the adapter's list are emptied before page 1 is requested,
            // so the reload starts from an empty list rather than after the rows shown before.
            mDataList.clear();
            mDataAdapter.getList().clear();
            mDataAdapter.notifyDataSetChanged();
            mPage=1;
            getWenZhenInfo(false);
        }

    }

    private void initView() {
        mQuestionRc = findViewById(R.id.question_rc);
        mFloatBtn = findViewById(R.id.go_question);
        mNoRecordLL = findViewById(R.id.no_record_ll);
        mNoNetLL = findViewById(R.id.no_net_ll);
        mNoRecordTipTv = findViewById(R.id.no_record_tip_tv);
        mFloatBtn.setOnClickListener(this);
        mSearchEt = findViewById(R.id.search_et);
        mSearchEt.setOnClickListener(this);
        mCancelBtn = findViewById(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(this);

        //初始化文章列表
        initRecycleView();

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String charSequence = mSearchEt.getText().toString();
                    // Each submitted query, including an empty one, is saved as a search-history
                    // entry before the request goes out.
                    SearchHistoryModel searchHistoryModel = new SearchHistoryModel();
                    searchHistoryModel.setName(charSequence);
                    searchHistoryModel.save();
                    mTitle =charSequence;
                    // A new search always starts from page 1, even after scrolling.
                    mPage=1;
                    // true makes the success path replace the list through setRefreshList instead
                    // of appending to it.
                    getWenZhenInfo(true);
                    return true;
                }
                return false;
            }
        });

        // This only prefills the text box. The first fetch is issued by onResume.
        if(!TextUtils.isEmpty(mTitle)){
            mSearchEt.setText(mTitle);
        }

    }


    private void initRecycleView() {
        mQuestionRc.setHasFixedSize(true);
        // The adapter is created empty and then pointed at mDataList, which onResume clears before
        // reloading.
        mDataAdapter = new AskListOldAdapter(this, new ArrayList<>());
        mDataAdapter.setList(mDataList);
        mQuestionRc.setAdapter(mDataAdapter);
        mQuestionRc.setLayoutManager(new LinearLayoutManager(this));
        mQuestionRc.addOnScrollListener(mOnScrollListener);
    }

    public void getWenZhenInfo(boolean isRefresh) {

        // The show is guarded so a request started while the dialog is already visible doesn't
        // call show again.
        if (!mLocalLoadingDialog.isShowing()) {
            mLocalLoadingDialog.show();
        }
        HttpParams params = new HttpParams();
        params.put("curPage", "" + mPage);
        params.put("pageSize","15");
        // With mSearch at -1 only paging is sent, for example curPage=2 and pageSize=15. Otherwise
        // the current mTitle is added as a filter.
        if(mSearch!=-1) {
            params.put("title", mTitle);
        }

        HttpManager.post(AppNetConfig.GetWenZhenListURl).params(params).execute(new SimpleCallBack<WenZhenModel>() {

            @Override
            public void onError(ApiException e) {
                // A failed request marks the list footer as a network error and closes the loading
                // dialog.
                RecyclerViewStateUtils.setFooterViewState(WenZhenSearchActivity.this, mQuestionRc, REQUEST_COUNT, LoadingFooter.State.NetWorkError, null);
                if (mLocalLoadingDialog.isShowing()) {
                    mLocalLoadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(WenZhenModel wenZhenModel) {

                // The total is taken from every response, so a new search also resets the paging
                // limit.
                mTotalPage = wenZhenModel.getTotalPageNum();
                // An empty page hides the list and shows the no-record layout, whether or not this
                // was a refresh.
                if(wenZhenModel.getPageData().size()<=0){
                    // Search mode 10 swaps in the search-specific empty tip. Other modes keep the
                    // layout's default text.
                    if(mSearch==10) {
                        mNoRecordTipTv.setText(R.string.no_search_record_tip);
                    }
                    mNoRecordLL.setVisibility(View.VISIBLE);
                    mQuestionRc.setVisibility(View.GONE);
                }
                else{
                    mQuestionRc.setVisibility(View.VISIBLE);
                    mNoRecordLL.setVisibility(View.GONE);
                    if (isRefresh) {    //如果是刷新的操作，则调用此方法刷新当前列表
                        mDataAdapter.setRefreshList(wenZhenModel.getPageData());
                    } else {
                        mDataAdapter.setList(wenZhenModel.getPageData());
                    }
                }
                if (mLocalLoadingDialog.isShowing()) {
                    mLocalLoadingDialog.dismiss();
                }
            }
        });
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // A footer already in the Loading state means a page is in flight, so this scroll
            // event is dropped.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mQuestionRc);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Paging", "the state is Loading, just wait..");
                return;
            }
            // Example: with mTotalPage 3, reaching the bottom at mPage 2 requests page 3. At mPage
            // 3 the footer switches to TheEnd instead.
            if (mPage < mTotalPage) {   //还有下一页，加大请求的页数
                //请求数据
                mPage++;
                // false makes the success path append this page to the adapter's list.
                getWenZhenInfo(false);
            } else {    //加载完毕
                RecyclerViewStateUtils.setFooterViewState(WenZhenSearchActivity.this, mQuestionRc, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            // The floating button opens the screen for asking a new question.
            case R.id.go_question:
                Intent intent = new Intent();
                intent.setClass(this,WenZhenRequestActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
