/*
 * Lists hospitals returned by getInvitedHospital.php for the current user's token, page by page,
 * through a DoctorHosUnAddAdapter bound to a shared list. onCreateView only builds the views.
 * onResume calls resetDatas to clear the list, go back to page 1 and fetch it, and each load-more
 * raises curPage and appends the next page. The request carries no doctor id, only the paging
 * values and the token. The raw response is logged before parsing, and rows and views change only
 * when the parsed error code is -1.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorHosUnAddAdapter;
import com.alterex.eye.aayanhushijigouban.model.HosInfoInvitedModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class DoctorPointsHosUnAddFragment extends Fragment implements View.OnClickListener
{
    private XRecyclerView recycle_view;
    private RecyclerView.Adapter adapter;
    /**
     * Shared with the adapter built in initView. Responses append to it and resetDatas empties it.
     */
    private List<HosInfoInvitedModel.DataBean.PageDataBean> list=new ArrayList<>();
    private TextView tv_nodata;
    /**
     * onDestroy never clears this reference, so getInstance keeps returning the same fragment with
     * its list and page.
     */
    private static DoctorPointsHosUnAddFragment instance;

    public static DoctorPointsHosUnAddFragment getInstance() {
        if (instance == null) {
            instance = new DoctorPointsHosUnAddFragment();
        }
        return instance;
    }
    /**
     * Sent as curPage. resetDatas sets it to 1 and each load-more adds one.
     */
    private int curPage=1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_points_hos_unadd, container, false);
        initView(view);

        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        resetDatas();
    }

    private void findData(){
        // The only parameters are curPage, pageSize 50 and the current user's token, read fresh on
        // each call.
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getInvitedHospital.php")
                .params("curPage", "" + curPage)
                .params("pageSize", "50")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // Writes the whole response body to the log at error level, with tag
                        // testun, on every success.
                        Log.e("testun", response);
                        HosInfoInvitedModel docHosModel = new Gson().fromJson(response, HosInfoInvitedModel.class);
                        // Here error is read as a number and compared with -1. On any other value
                        // nothing below runs, so the views keep their previous state.
                        if (docHosModel.getError() == -1) {//数据获取成功
                            List<HosInfoInvitedModel.DataBean.PageDataBean> list2 = docHosModel.getData().getPageData();
                            for (int i = 0; i < list2.size(); i++) {
                                list.add(list2.get(i));
                            }
                            // Evaluated after appending, so it reflects every page loaded since
                            // the last reset, not only this response.
                            if (list != null && list.size() > 0) {
                                tv_nodata.setVisibility(View.GONE);
                                recycle_view.setVisibility(View.VISIBLE);
                            } else {
                                tv_nodata.setVisibility(View.VISIBLE);
                                recycle_view.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
    private void initView(View view) {
        recycle_view=view.findViewById(R.id.recycle_view);
        tv_nodata=view.findViewById(R.id.tv_nodata);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(manager);
        adapter=new DoctorHosUnAddAdapter(getActivity(),list);
        recycle_view.setAdapter(adapter);
        // Pull-to-refresh is disabled; reloading happens only through onResume calling resetDatas.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onLoadMore() {
                // Raises the page before findData builds the request. loadMoreComplete follows at
                // once, without waiting for the response.
                curPage++;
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 重新加载
     */
    private void resetDatas() {
        // The adapter is notified after clearing; the rows reappear when the next successful
        // response calls notifyDataSetChanged.
        curPage = 1;
        // Clearing before findData matters because the callback only appends. Without it, each
        // return to the fragment would show page 1 again after the earlier rows.
        list.clear();
        adapter.notifyDataSetChanged();
        findData();
    }
}
