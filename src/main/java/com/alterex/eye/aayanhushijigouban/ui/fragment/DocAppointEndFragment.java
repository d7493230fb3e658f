/*
 * Lists a doctor's registration orders with orderStatus 2 in a vertical XRecyclerView, fifty per
 * page. Each onResume empties the list, resets the page to 1 and calls findData, which sends a GET
 * to listRegistrationOrder. Its success callback appends the returned rows to the list held by the
 * adapter, shows the server's totalNum in the count view and switches between the list and the
 * no-data view. Load-more at the end of the list bumps curPage and calls findData again, so later
 * pages append behind earlier ones. initView, run from onCreateView, must come before onResume,
 * since both onResume and the callback use the views and adapter it assigns.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorApointListAdapter;
import com.alterex.eye.aayanhushijigouban.model.DocAppointsBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生的预约挂号结束的
 */
public class DocAppointEndFragment extends Fragment {
    /**
     * One shared instance until it is destroyed; getInstance hands back this same object meanwhile,
     * so its list and page counter carry over between uses.
     */
    private static DocAppointEndFragment instance;

    private TextView tv_uncontact_count;
    private XRecyclerView recycle_view;
    private TextView tv_nodata;
    /**
     * Holds the rows of every page loaded since the last onResume; the same list is handed to the
     * adapter in initView, and each change is followed by notifyDataSetChanged.
     */
    private List<DocAppointsBean.DataBean.PageDataBean> list = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Sent as pageNum; starts at 1 and grows by one per load-more.
     */
    private int curPage = 1;
    /**
     * Holds totalNum from the last successful response, the figure shown in tv_uncontact_count.
     */
    private int unReplyCount = 0;

    /**
     * Builds a new fragment only when none is held, which includes after onDestroy has cleared the
     * field.
     */
    public static DocAppointEndFragment getInstance() {
        if (instance == null) {
            instance = new DocAppointEndFragment();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appoint_end, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the list and resetting page and count before fetching makes a return to this
        // screen reload from page 1 instead of appending the same rows again.
        list.clear();
        // There is no null check here; this relies on onCreateView having already run initView.
        adapter.notifyDataSetChanged();
        curPage = 1;
        unReplyCount = 0;
        findData();
    }

    /**
     * 网络请求数据
     */
    private void findData() {
        HttpParams params = new HttpParams();
        params.put("pageNum", "" + curPage);
        params.put("pageSize", "50");
        params.put("orderStatus", "2");
        GetRequest getRequest = HttpManager.get(AppNetConfig.listRegistrationOrder).params(params);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                DocAppointsBean appointsBean = new Gson().fromJson(response, DocAppointsBean.class);
                // An error value of -1 is treated as success; any other value shows msg as a toast
                // and adds no rows.
                if (appointsBean.getError() == -1) {
                    // The count is the server's totalNum, not the list size, so it can exceed the
                    // rows on screen; for example, totalNum 120 with only page 1 loaded shows 120
                    // over 50 rows.
                    unReplyCount = appointsBean.getData().getTotalNum();
                    tv_uncontact_count.setText("" + unReplyCount);

                    List<DocAppointsBean.DataBean.PageDataBean> pageData = appointsBean.getData().getPageData();
                    if (pageData != null && pageData.size() > 0) {
                        for (int i = 0; i < pageData.size(); i++) {
                            list.add(pageData.get(i));
                        }
                    }
                } else {
                    ToastUtil.show(appointsBean.getMsg());
                }

                // Visibility follows the whole accumulated list, so an empty later page leaves
                // earlier rows shown.
                if (list == null || list.size() <= 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    recycle_view.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    recycle_view.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();

            }
        });
    }


    private void initView(View view) {
        tv_uncontact_count = (TextView) view.findViewById(R.id.tv_uncontact_count);
        recycle_view = (XRecyclerView) view.findViewById(R.id.recycle_view);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(layoutManager);
        adapter = new DoctorApointListAdapter(getActivity(), list);
        recycle_view.setAdapter(adapter);

        //禁用下拉刷新
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Incrementing before findData makes the request ask for the next page; after page
                // 1 it sends pageNum 2.
                curPage += 1;
                findData();
                recycle_view.loadMoreComplete();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance being destroyed from clearing a newer one
        // already stored by getInstance.
        if (instance == this) {
            instance = null;
        }
    }
}
