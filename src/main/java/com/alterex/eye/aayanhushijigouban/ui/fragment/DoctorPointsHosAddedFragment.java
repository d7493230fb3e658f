/*
 * Shows the hospitals linked to a doctor. It fetches them page by page with POST requests to
 * getDoctorHospitalList.php and renders them through a DoctorHosAddedAdapter over a shared list.
 * onCreateView sets up the views and takes docUid from the hosting DoctorPointsHospitalActivity.
 * onResume calls resetDatas, which clears the list, resets curPage to 1 and loads the first page,
 * and scrolling to the end loads the next page into the same list. The add-hospital text opens
 * DoctorAddHospitalActivity, and returning from it runs onResume, so the list reloads from page 1.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.alterex.eye.aayanhushijigouban.adapter.DoctorHosAddedAdapter;
import com.alterex.eye.aayanhushijigouban.model.DoctorHospitalModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.DoctorAddHospitalActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.DoctorPointsHospitalActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class DoctorPointsHosAddedFragment extends Fragment implements View.OnClickListener
{
    private XRecyclerView recycle_view;
    private RecyclerView.Adapter adapter;
    /**
     * Rows the adapter displays. findData appends to it and resetDatas clears it, and the object
     * itself is never replaced.
     */
    private List<DoctorHospitalModel.DataBean.PageDataBean> list=new ArrayList<>();
    private TextView tv_nodata,tv_add_hospital;
    /**
     * Handed out by getInstance. onDestroy here does not clear it, so later calls return the same
     * object with its list and curPage.
     */
    private static DoctorPointsHosAddedFragment instance;

    public static DoctorPointsHosAddedFragment getInstance() {
        if (instance == null) {
            instance = new DoctorPointsHosAddedFragment();
        }
        return instance;
    }
    private int curPage=1;
    /**
     * Doctor id sent with each request. It stays null until onCreateView copies it from the
     * activity; when it is null, findData falls back to the intent's uid extra.
     */
    private String docUid=null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_doctor_points_hos_added,container,false);
        initView(view);
        // Read after initView and before onResume, so the first findData already sees it.
        docUid = ((DoctorPointsHospitalActivity) getActivity()).docUid;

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
        PostRequest postRequest = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorHospitalList.php")
                .params("curPage", "" + curPage)
                .params("pageSize", "50");
        // Prefers the activity's docUid. Only when that is null does it read the "uid" string
        // extra from the activity's intent.
        if (docUid!=null) {
            postRequest.params("doctor_id", docUid);
        } else {
            postRequest.params("doctor_id", ((DoctorPointsHospitalActivity) getActivity()).getIntent().getStringExtra("uid"));
        }
        // The token is read from the application's current user on each call, so every page uses
        // whichever token is current at that moment.
        postRequest.params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        DoctorHospitalModel docHosModel= new Gson().fromJson(response, DoctorHospitalModel.class);
                        // error is compared as a string with "-1". Only then are rows appended and
                        // the views updated; any other value leaves the screen exactly as it was.
                        if ("-1".equals(docHosModel.getError())) {//数据获取成功
                            List<DoctorHospitalModel.DataBean.PageDataBean> list2 = docHosModel.getData().getPageData();
                            for (int i = 0; i < list2.size(); i++) {
                                list.add(list2.get(i));
                            }
                            // Checked after appending. A later empty page after 50 earlier rows
                            // keeps the list visible, while an empty first page shows the no-data
                            // text.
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
        tv_add_hospital=view.findViewById(R.id.tv_add_hospital);
        // Clicks go to this fragment's onClick, which dispatches on the view id.
        tv_add_hospital.setOnClickListener(this);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(manager);
        adapter=new DoctorHosAddedAdapter(getActivity(),list);
        recycle_view.setAdapter(adapter);
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onLoadMore() {
                // Raises the page and queues the request. The footer is completed immediately,
                // while rows arrive later through the callback.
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
        switch (v.getId()){
            // Opens the add screen. When it closes, this fragment's onResume reloads the list from
            // page 1, so the new hospital can appear.
            case R.id.tv_add_hospital:
                startActivity(new Intent(getActivity(),DoctorAddHospitalActivity.class));
                break;
        }
    }

    /**
     * 重新加载
     */
    private void resetDatas() {
        // The page must be reset before findData, which reads curPage when building the request.
        // Clearing first keeps the reloaded page from landing after stale rows.
        curPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        findData();
    }
}
