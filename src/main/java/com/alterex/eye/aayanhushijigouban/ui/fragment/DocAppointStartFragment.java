/*
 * Shows a doctor's registration orders with orderStatus 0 as a paged vertical list, fifty rows per
 * request to listRegistrationOrder. onCreateView inflates the layout and runs initView, which
 * binds the views, gives the list to a DoctorApointListAdapter and installs a load-more listener.
 * onResume discards what is shown, resets to page 1 and calls findData. The success callback
 * appends each page, shows totalNum in the count view and picks the list or the no-data view. The
 * static instance lets callers reuse one fragment, and with it the loaded rows and page number,
 * until it is destroyed.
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
 * 医生的预约挂号进行中的
 */
public class DocAppointStartFragment extends Fragment {
    /**
     * One shared instance until it is destroyed; getInstance returns this object meanwhile, so its
     * list and page state persist across uses.
     */
    private static DocAppointStartFragment instance;

    private TextView tv_uncontact_count;
    private XRecyclerView recycle_view;
    private TextView tv_nodata;
    /**
     * Rows from all pages fetched since the last onResume, in arrival order; the adapter is built
     * over this list in initView.
     */
    private List<DocAppointsBean.DataBean.PageDataBean> list = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Current page number; onResume sets it back to 1 and load-more adds 1 before each further
     * request.
     */
    private int curPage = 1;
    private int unReplyCount = 0;

    /**
     * Returns the held fragment, creating one on the first call or after onDestroy cleared the
     * field.
     */
    public static DocAppointStartFragment getInstance() {
        if (instance == null) {
            instance = new DocAppointStartFragment();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appoint_start, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here means each resume starts again from page 1 rather than adding a second
        // copy of rows already listed.
        list.clear();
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
        // orderStatus 0 is the only difference in the request from the orderStatus 2 list, which
        // is otherwise built the same way.
        params.put("orderStatus", "0");

        GetRequest getRequest = HttpManager.get(AppNetConfig.listRegistrationOrder).params(params);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                DocAppointsBean appointsBean = new Gson().fromJson(response, DocAppointsBean.class);
                // Only an error value of -1 updates the count and list; any other value shows the
                // response's msg as a toast.
                if (appointsBean.getError() == -1) {
                    unReplyCount = appointsBean.getData().getTotalNum();
                    // The count view shows the server total, not the list size; a totalNum of 80
                    // shows 80 even while only the first 50 rows are loaded.
                    tv_uncontact_count.setText("" + unReplyCount);

                    List<DocAppointsBean.DataBean.PageDataBean> pageData = appointsBean.getData().getPageData();
                    // A null or empty page adds nothing, and the visibility check below then
                    // depends only on rows from earlier pages.
                    if (pageData != null && pageData.size() > 0) {
                        for (int i = 0; i < pageData.size(); i++) {
                            list.add(pageData.get(i));
                        }
                    }
                } else {
                    ToastUtil.show(appointsBean.getMsg());
                }

                // With no rows at all the no-data text replaces the list; otherwise the list is
                // shown and the text hidden.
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
        // The adapter receives the same list object that findData fills, so notifyDataSetChanged
        // is enough to show new rows.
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
                // Bumping curPage first makes findData request the following page; from page 3 it
                // sends pageNum 4.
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
        // Clears the static field only if it still points here, so a replacement instance stays
        // reachable.
        if (instance == this) {
            instance = null;
        }
    }
}
