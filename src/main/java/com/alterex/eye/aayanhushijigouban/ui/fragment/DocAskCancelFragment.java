/*
 * Lists inquiries from getNewInterrogationList with status 4 and the hosting
 * DoctorPatientAskListActivity's type, fifty per page, in a vertical XRecyclerView. onCreateView
 * runs initView and then copies type from the activity, so onResume can reset the list, page and
 * count and call findData with it. The success callback stamps status 4 on each returned item and
 * appends it to the list shared with a DoctorTxtAskAdapter. It then shows the loaded-row count and
 * switches between the list and the no-data view. Unlike the state -1 list, it never changes the
 * activity's red point.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorTxtAskAdapter;
import com.alterex.eye.aayanhushijigouban.model.DocAskModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.DoctorPatientAskListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 已取消
 */
public class DocAskCancelFragment extends Fragment {
    /**
     * One shared instance until it is destroyed; getInstance returns this object meanwhile, so list
     * and page state persist.
     */
    private static DocAskCancelFragment instance;

    private TextView tv_uncontact_count;
    private XRecyclerView recycle_view;
    private TextView tv_nodata;
    private LinearLayout ll_alert;
    /**
     * Rows gathered from every page since the last onResume; the adapter is constructed over this
     * list.
     */
    private List<DocAskModel.DataBean.PageDataBean> list = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Requested page; 1 after each resume, then raised by one for each load-more.
     */
    private int curPage = 1;
    /**
     * After each response this holds the number of rows in list, which is what the count view
     * shows.
     */
    private int unReplyCount = 0;
    /**
     * Read from the host activity in onCreateView and sent with every request as type.
     */
    private int type;

    /**
     * Returns the stored fragment, making a new one only when the field is null, as it is after
     * onDestroy.
     */
    public static DocAskCancelFragment getInstance() {
        if (instance == null) {
            instance = new DocAskCancelFragment();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_cancel, container, false);
        initView(view);
        // The host must be a DoctorPatientAskListActivity for this cast; reading type before
        // onResume lets the first request include it.
        type = ((DoctorPatientAskListActivity) getActivity()).getType();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Emptying the list and resetting the paging state on resume makes each visit start from
        // page 1 without repeating rows.
        list.clear();
        if (adapter != null)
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
        // This list filters on the key status, where the state -1 list filters on state.
        params.put("status", "4");
        params.put("type", "" + type);
        GetRequest getRequest = HttpManager.get(AppNetConfig.getNewInterrogationList).params(params);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                DocAskModel askModel = new Gson().fromJson(response, DocAskModel.class);
                if (askModel.getError() == -1) {
                    // Overwritten below by the list size in both branches, so the server total is
                    // never displayed.
                    unReplyCount = askModel.getData().getTotalNum();

                    List<DocAskModel.DataBean.PageDataBean> pageData = askModel.getData().getPageData();
                    for (int i = 0; i < pageData.size(); i++) {
                        // Every item is set to status 4 before being added, matching the status
                        // filter sent in the request.
                        pageData.get(i).setStatus(4);
                        list.add(pageData.get(i));
                    }
                }

                if (list != null && list.size() > 0) {
                    // Shows rows loaded so far; two full pages of 50 display 100 whatever totalNum
                    // says.
                    unReplyCount = list.size();
                    tv_uncontact_count.setText("" + unReplyCount);
                    tv_nodata.setVisibility(View.GONE);
                    recycle_view.setVisibility(View.VISIBLE);
                } else {
                    // With no rows the count shows 0 and the no-data text replaces the list.
                    unReplyCount = 0;
                    tv_uncontact_count.setText("" + unReplyCount);
                    tv_nodata.setVisibility(View.VISIBLE);
                    recycle_view.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView(View view) {
        tv_uncontact_count = (TextView) view.findViewById(R.id.tv_uncontact_count);
        recycle_view = (XRecyclerView) view.findViewById(R.id.recycle_view);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        ll_alert = view.findViewById(R.id.ll_alert);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(layoutManager);
        adapter = new DoctorTxtAskAdapter(getActivity(), list);
        recycle_view.setAdapter(adapter);

        //禁用下拉刷新
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Raising curPage before findData requests the next page; after page 2 it sends
                // pageNum 3.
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
        // The identity check keeps a newer instance held by getInstance from being cleared by an
        // older one's destruction.
        if (instance == this) {
            instance = null;
        }
    }
}
