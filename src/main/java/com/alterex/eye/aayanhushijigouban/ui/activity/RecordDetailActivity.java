/*
 * Shows a paged list of point records fetched from a remote endpoint, fifteen per page, and loads
 * further pages as the user scrolls to the end. requestMoneyData sends the current page number
 * with the user's token. On success, getRemoteData appends that page's entries to mDataList and
 * advances mPage. The footer state then decides whether the scroll listener may start another
 * request. mDataList is the one list shared by the activity and its inner DataAdapter, which is
 * wrapped in a header/footer adapter that is notified after each append.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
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

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EyeMoneyModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UiUtils;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.EndlessRecyclerOnScrollListener;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.LoadingFooter;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.RecyclerViewStateUtils;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.RecyclerViewUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page size, sent as the limit parameter and also handed to the footer-state helper.
     */
    private static final int REQUEST_COUNT = 15;
    private int mCurrentCounter = 0;
    /**
     * Next page to request; it starts at 1 and advances only after a page has been appended, so a
     * failed page is requested again with the same number.
     */
    private int mPage = 1;//当前页码
    /**
     * Filled from the response's log count and compared against mPage to decide whether more pages
     * remain.
     */
    private int mTotalPage;//记录总页数

    private RecyclerView mEyeMoneyRecyclerView;
    /**
     * Backing list for DataAdapter; entries are only appended and never cleared, so it grows page
     * by page.
     */
    private ArrayList<EyeMoneyModel.LogBean.ListBean> mDataList = new ArrayList<>();
    private DataAdapter mDataAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private LinearLayout mNoRecordLL;
    private ImageView mBackIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        // getParent() is non-null when this activity is embedded in another activity; then the
        // light status-bar mode is set on the parent, and the title bar gets a 20 dp top margin
        // converted to pixels.
        if (getParent() == null) {
            BarTextColorUtils.StatusBarLightMode(this);
        } else {
            BarTextColorUtils.StatusBarLightMode(getParent());

            int top = UiUtils.dipToPx(getParent(), 20);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.rl_title).getLayoutParams();
            lp.setMargins(0, top, 0, 0);
        }

        // Views and the scroll listener must exist before the first request, because the callbacks
        // use the recycler view, both adapters and the empty-record layout.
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

        // The adapter keeps a reference to mDataList itself, so appends made in getRemoteData show
        // up once the wrapping adapter is notified.
        mDataAdapter = new DataAdapter(this);
        mDataAdapter.setList(mDataList);

        // The wrapping adapter is what the RecyclerView displays; it hosts the loading footer
        // whose state the paging logic reads.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        mEyeMoneyRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mEyeMoneyRecyclerView.setLayoutManager(linearLayoutManager);

        mEyeMoneyRecyclerView.addOnScrollListener(mOnScrollListener);

        mNoRecordLL = (LinearLayout) findViewById(R.id.no_record_ll);
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
    }

    //获取网络数据
    private void requestMoneyData() {
        mLocalLoadingDialog.show();
        // Setting the footer to Loading before the request is what makes onLoadNextPage ignore
        // further scroll triggers until this request finishes.
        RecyclerViewStateUtils.setFooterViewState(RecordDetailActivity.this, mEyeMoneyRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
        HttpParams map = new HttpParams();
        map.put("limit", "" + REQUEST_COUNT);
        map.put("page", mPage + "");
        map.put("token", EApplication.getInstance().getUser_2().getToken());
        LogUtil.e("每日信息", "mPage=" + mPage);
        GetRequest req = HttpManager.eyeGet("https://m.vision-service.example/wxaward/eye/index.php?r=eye/Applevellog").params(map);
        req.execute(new SimpleCallBack<EyeMoneyModel>() {//请求网络
            @Override
            public void onError(ApiException e) {
                mLocalLoadingDialog.dismiss();
                // A failure on the first page leaves nothing to show, so the empty layout replaces
                // the list; on later pages the loaded rows stay and the footer shows a network
                // error instead.
                if (mPage == 1) {
                    mNoRecordLL.setVisibility(View.VISIBLE);
                    mEyeMoneyRecyclerView.setVisibility(View.GONE);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(RecordDetailActivity.this, mEyeMoneyRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, null);
                }
            }

            @Override
            public void onSuccess(EyeMoneyModel eyeMoneyModel) {
                mLocalLoadingDialog.dismiss();
                // A score of "0" is treated as having no records at all: the list is hidden, and
                // mPage and mTotalPage are left as they were.
                if ("0".equals(eyeMoneyModel.getScore())) {//判断是否存在记录
                    mNoRecordLL.setVisibility(View.VISIBLE);
                    mEyeMoneyRecyclerView.setVisibility(View.GONE);
                    return;
                }
                mTotalPage = eyeMoneyModel.getLog().getCount();//记录总页数
                // Appends this page and advances mPage; the footer then returns to Normal so the
                // next scroll to the end can load again.
                mDataAdapter.setList(getRemoteData(eyeMoneyModel));
                RecyclerViewStateUtils.setFooterViewState(mEyeMoneyRecyclerView, LoadingFooter.State.Normal);
                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    //获取RecyclerView里面的数据列表
    private ArrayList<EyeMoneyModel.LogBean.ListBean> getRemoteData(EyeMoneyModel model) {
        // With no model, nothing is appended and mPage does not advance.
        if (model == null) {
            return mDataList;
        }
        // Both branches give the size of the returned list, so every entry of the page is copied
        // whatever its length.
        int length = model.getLog().getList().size() != REQUEST_COUNT ? model.getLog().getList().size() : REQUEST_COUNT;
        for (int i = 0; i < length; i++) {
            mDataList.add(model.getLog().getList().get(i));
        }
        // The only place mPage grows, so it counts pages that were actually received and appended.
        mPage += 1;
        return mDataList;
    }

    //上拉加载的监听
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mEyeMoneyRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Pager", "the state is Loading, just wait..");
                return;
            }
            // Example: with a count of 3, pages 1 to 3 are requested; after page 3 mPage is 4, 4
            // <= 3 fails, so the footer switches to TheEnd and no request is made.
            if (mPage <= mTotalPage) {
                // loading more
                requestMoneyData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(RecordDetailActivity.this, mEyeMoneyRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //RecyclerView列表的适配器
    private class DataAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;
        private List<EyeMoneyModel.LogBean.ListBean> mList;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        public void setList(List<EyeMoneyModel.LogBean.ListBean> list) {
            mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.rc_linear_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row shows the record's integral, time and kpi_name strings as returned by the
            // server.
            EyeMoneyModel.LogBean.ListBean item = mList.get(position);
            ViewHolder vHolder = (ViewHolder) holder;

            vHolder.integral.setText(item.getIntegral());

            vHolder.time.setText(item.getTime());

            vHolder.kpi_name.setText(item.getKpi_name());
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView integral;
            private TextView time;
            private TextView kpi_name;

            public ViewHolder(View itemView) {
                super(itemView);
                integral = (TextView) itemView.findViewById(R.id.integral);
                kpi_name = (TextView) itemView.findViewById(R.id.kpi_name);
                time = (TextView) itemView.findViewById(R.id.time);

                integral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position comes from RecyclerViewUtils using the outer recycler view
                        // and is then used as an index into mList to toast that row's integral.
                        int position = RecyclerViewUtils.getAdapterPosition(mEyeMoneyRecyclerView, ViewHolder.this);
                        ToastUtil.show(mList.get(position).getIntegral());
                    }
                });
            }

        }

    }


}
