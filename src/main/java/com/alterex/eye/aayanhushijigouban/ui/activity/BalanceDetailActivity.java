/*
 * Shows the user's balance records as a list that loads from the server one page at a time while
 * the user scrolls. onCreate builds the views and asks for page one; requestMoneyData posts limit,
 * page and token, and its success callback passes the parsed page to getRemoteData, which appends
 * the rows to mDataList and advances mPage. The scroll listener asks for more pages while mPage is
 * at most mTotalPage, and skips while the footer still shows Loading. The activity and the inner
 * adapter share mDataList, so appending to it and notifying the header/footer wrapper refreshes
 * the rows. An empty page, or a failure on page one, replaces the list with a no-record panel
 * whose link opens a product web page.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.BalanceDetailModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.UiUtils;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.EndlessRecyclerOnScrollListener;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.LoadingFooter;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.RecyclerViewStateUtils;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.RecyclerViewUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class BalanceDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Next page to request, starting at 1. Only getRemoteData increments it, after a page has been
     * appended, so a failed or empty response leaves it unchanged and the next attempt asks for
     * the same page.
     */
    private int mPage=1;

    /**
     * Rows from every page loaded so far. DataAdapter holds this same list object, so rows added
     * here appear once the wrapper adapter is notified.
     */
    private ArrayList<BalanceDetailModel.DataBean.PageDataBean> mDataList = new ArrayList<>();
    private DataAdapter mDataAdapter = null;
    private RecyclerView mEyeMoneyRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Page size, sent as "limit" and also passed to every footer-state call.
     */
    private static final int REQUEST_COUNT = 15;
    /**
     * Total page count from the most recent non-empty response. It stays 0 until then.
     */
    private int mTotalPage;
    private LinearLayout mNoRecordLL;
    private ImageView mBackIv;
    private TextView mNoRecordTipTv;
    private TextView mGetDeviceTv;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        // With no parent activity, the light status bar is applied to this screen. When hosted
        // inside a parent, it is applied to the parent, and the title bar is pushed down by a top
        // margin.
        if(getParent()==null){
            BarTextColorUtils.StatusBarLightMode(this);
        }else{
            BarTextColorUtils.StatusBarLightMode(getParent());
            // 20 dp in pixels, for example 60 px at density 3.
            int statusBarHeight=UiUtils.dipToPx(getParent(),20);
            View rl_title=findViewById(R.id.rl_title);
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
            params.setMargins(0,statusBarHeight,0,0);
        }
        // initView must run first, because the request and its callbacks use mEyeMoneyRecyclerView
        // and mNoRecordLL, which are assigned there.
        initView();
        requestMoneyData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mEyeMoneyRecyclerView = (RecyclerView) findViewById(R.id.mEyeMoneyRecyclerView);
        mEyeMoneyRecyclerView.setHasFixedSize(true);

            mDataAdapter = new DataAdapter(this);
            // The adapter gets mDataList itself, so later appends need no further setList to
            // become visible.
            mDataAdapter.setList(mDataList);
            // Header and footer rows live in this wrapper. Change notifications go to the wrapper,
            // not to mDataAdapter.
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
            mEyeMoneyRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mEyeMoneyRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This listener drives paging; see mOnScrollListener.
        mEyeMoneyRecyclerView.addOnScrollListener(mOnScrollListener);
        mNoRecordLL = (LinearLayout) findViewById(R.id.no_record_ll);
        mBackIv = (ImageView) findViewById(R.id.back);
        mNoRecordTipTv = (TextView) findViewById(R.id.no_balance_record_tip);
        mGetDeviceTv = (TextView) findViewById(R.id.get_device);
        mTitleTv = (TextView) findViewById(R.id.tv_title);

        // This screen shows the get-device link and wires it to onClick.
        mGetDeviceTv.setVisibility(View.VISIBLE);
        mNoRecordTipTv.setText(R.string.no_balance_record_tip);
        mTitleTv.setText(R.string.balance_detial_text);
        mBackIv.setOnClickListener(this);
        mGetDeviceTv.setOnClickListener(this);
    }

    private void requestMoneyData() {
        mLocalLoadingDialog.show();
        // The footer is set to Loading before the request goes out. onLoadNextPage reads this
        // state to avoid starting a second request while one is in flight.
        RecyclerViewStateUtils.setFooterViewState(BalanceDetailActivity.this, mEyeMoneyRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
        HttpParams params = new HttpParams();
        params.put("limit", "" + REQUEST_COUNT);
        params.put("page", "" + mPage);
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        LogUtil.e("每日信息", "mPage=" + mPage);
        HttpManager.post(AppNetConfig.MONEY_LOG)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mLocalLoadingDialog.dismiss();
                        // On page one there are no rows to keep, so the empty panel takes the
                        // list's place. On later pages the loaded rows stay and only the footer
                        // shows a network error.
                        if (mPage == 1) {
                            mNoRecordLL.setVisibility(View.VISIBLE);
                            mEyeMoneyRecyclerView.setVisibility(View.GONE);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(BalanceDetailActivity.this, mEyeMoneyRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, null);
                        }

                    }

                    @Override
                    public void onSuccess(String s) {
                        mLocalLoadingDialog.dismiss();
                        BalanceDetailModel model = new Gson().fromJson(s, BalanceDetailModel.class);
                        // An empty page hides the list and returns early, so mTotalPage, mPage and
                        // the footer state stay as they were.
                        if(model.getData().getPageData().size() == 0){
                            mNoRecordLL.setVisibility(View.VISIBLE);
                            mEyeMoneyRecyclerView.setVisibility(View.GONE);
                            return;
                        }
                        // Refreshed on each success, so the end-of-list check uses the latest
                        // total.
                        mTotalPage = model.getData().getTotalPageNum();
                        // getRemoteData appends to and returns mDataList, so this re-sets the same
                        // list the adapter already holds.
                        mDataAdapter.setList(getRemoteData(model));
                        // Resetting the footer from Loading to Normal lets the next scroll to the
                        // bottom trigger another load.
                        RecyclerViewStateUtils.setFooterViewState(mEyeMoneyRecyclerView, LoadingFooter.State.Normal);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // skip while a page request is still running
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mEyeMoneyRecyclerView);
            // A Loading footer means a page request has not yet finished.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // mPage already points past the last loaded page. With 3 pages in total, loading page
            // 3 leaves mPage at 4, and 4 > 3 shows the TheEnd footer instead of making a request.
            if (mPage <= mTotalPage) {
                requestMoneyData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(BalanceDetailActivity.this, mEyeMoneyRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Appends a page's rows to mDataList, advances mPage and returns the whole list. A null model
     * returns the list unchanged without advancing.
     */
    private ArrayList<BalanceDetailModel.DataBean.PageDataBean> getRemoteData(BalanceDetailModel model) {
          if (model == null) {
              return mDataList;
          }

        // Either branch gives the page's own size: 15 rows give 15, and 7 rows give 7. Every row
        // on the page is appended, and mPage goes from, say, 2 to 3.
        int count = model.getData().getPageData().size() != REQUEST_COUNT ? model.getData().getPageData().size() : REQUEST_COUNT;

        for (int i = 0; i < count; i++) {
            mDataList.add(model.getData().getPageData().get(i));
        }
        mPage++;
        return mDataList;
    }


    /**
     * Binds rows from whatever list setList last supplied. setList must be called before the first
     * layout, since getItemCount reads mList.size().
     */
    private class DataAdapter extends RecyclerView.Adapter {
        private List<BalanceDetailModel.DataBean.PageDataBean> mList;
        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        public void setList(List<BalanceDetailModel.DataBean.PageDataBean> list) {
            this.mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.rc_linear_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The position is used directly as an index into mList.
            BalanceDetailModel.DataBean.PageDataBean item = mList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // Each row shows the amount, the date and the mark text of its record.
            viewHolder.integral.setText(item.getMoney());
            viewHolder.time.setText(item.getEyedate());
            viewHolder.kpi_name.setText(item.getMark());
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView integral;
            private TextView kpi_name;
            private TextView time;


            public ViewHolder(View itemView) {
                super(itemView);
                integral = (TextView) itemView.findViewById(R.id.integral);
                kpi_name = (TextView) itemView.findViewById(R.id.kpi_name);
                time = (TextView) itemView.findViewById(R.id.time);

                integral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks up the clicked row's position through RecyclerViewUtils and uses
                        // it as an index into mList.
                        int position = RecyclerViewUtils.getAdapterPosition(mEyeMoneyRecyclerView, ViewHolder.this);
                        BalanceDetailModel.DataBean.PageDataBean item = mList.get(position);

                    }
                });

            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back button closes the screen. The get-device link opens WebPageShell, passing the
        // page title and address as "title" and "url" extras.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.get_device:
                Intent intent = new Intent();
                intent.putExtra("title", "Acme E1s\u667a\u80fd\u62a4\u773c\u4eea");
                intent.putExtra("url", "https://m.shop.example/wxaward/eye/index.php?r=shop/goodsone");
                intent.setClass(this, WebPageShell.class);
                startActivity(intent);
                break;
        }
    }
}
