/*
 * Shows the user's daily eye-care time as a paged list that loads more as the user scrolls to the
 * bottom. requestCareData posts limit and page, appends the returned rows to the adapter and
 * advances mPage only on success. The load-more listener calls it again only while mPage has not
 * passed the server's total page count. Pull-to-refresh is off, so rows are only ever added.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.CareTimeModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 护眼时长明细（排行榜页打开）：按天列出护眼时长，滑到底加载下一页
 */
public class CareTimeDetailActivity extends BaseActivity {

    /**
     * Page size sent as "limit"; each request asks for up to 15 rows.
     */
    private static final int REQUEST_COUNT = 15;
    /**
     * 下一次请求的页码，一页加载成功后才加一
     */
    private int mPage = 1;
    /**
     * Set from every successful reply. It stays 0 until the first page arrives, so if that request
     * fails, 1 <= 0 is false and scrolling never loads more.
     */
    private int mTotalPage;
    private BaseQuickAdapter<CareTimeModel.DataBean.PageDataBean, BaseViewHolder> mAdapter;
    private XRecyclerView rv_care_time;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_time_detail);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_nodata = findViewById(R.id.tv_nodata);
        rv_care_time = findViewById(R.id.rv_care_time);
        rv_care_time.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<CareTimeModel.DataBean.PageDataBean, BaseViewHolder>(R.layout.rc_linear_item) {
            @Override
            protected void convert(BaseViewHolder holder, CareTimeModel.DataBean.PageDataBean item) {
                // Each row shows the minutes with a "分钟" suffix, the mark text and the date.
                holder.setText(R.id.integral, item.getCaretime() + "分钟");
                holder.setText(R.id.kpi_name, item.getMark());
                holder.setText(R.id.time, item.getEyedate());
            }
        };
        rv_care_time.setAdapter(mAdapter);
        rv_care_time.setPullRefreshEnabled(false);
        rv_care_time.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // With totalPageNum 3, pages 1 to 3 are fetched, then mPage becomes 4 and further
                // scrolls send nothing.
                if (mPage <= mTotalPage) {
                    requestCareData();
                }
                // The footer is reset at once, without waiting for the response; new rows appear
                // later through addData.
                rv_care_time.loadMoreComplete();
            }
        });
        requestCareData();
    }

    private void requestCareData() {
        HttpManager.post(AppNetConfig.CARE_EYE_LOG)
                .params("limit", "" + REQUEST_COUNT)
                .params("page", "" + mPage)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        CareTimeModel model = new Gson().fromJson(s, CareTimeModel.class);
                        // On any error code other than "-1", neither the page number nor the total
                        // changes, so the next scroll asks for the same page again.
                        if ("-1".equals(model.getError())) {
                            mTotalPage = model.getData().getTotalPageNum();
                            // addData appends, so earlier pages stay above the new one.
                            mAdapter.addData(model.getData().getPageData());
                            mPage++;
                        }
                        // Checks the adapter's whole data set, not just this page, so a later
                        // empty page does not bring back the empty view.
                        tv_nodata.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
