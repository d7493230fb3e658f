/*
 * Lists inquiries requested with state "0" and stamps each fetched row with state 0, using the
 * same flow as the finished-inquiry fragment. onCreateView builds the views and reads type from
 * the hosting activity, onResume clears everything and fetches page 1, and each load-more fetches
 * the next page into the same list. The shared DoctorTxtAskAdapter renders that list. The success
 * callback sets the count label to the number of rows held and switches between the list and the
 * no-data text. getInstance hands out one fragment until onDestroy drops it.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

//无回复患者-进行中
    public class DocAskStartFragment extends Fragment{
    private TextView tv_uncontact_count;
    private XRecyclerView recycle_view;
    private RecyclerView.Adapter adapter;
    /**
     * The same object is given to the adapter, so rows appended here show up after
     * notifyDataSetChanged.
     */
    private List<DocAskModel.DataBean.PageDataBean> list=new ArrayList<>();
    private TextView tv_nodata;
    private LinearLayout ll_alert;
    /**
     * One shared instance is handed out until it is destroyed; its fields persist across every
     * view it creates.
     */
    private static DocAskStartFragment instance;
    /**
     * Taken from DoctorPatientAskListActivity in onCreateView and sent with every page request.
     */
    private int type;

    /**
     * Returns the shared fragment, building a new one only after onDestroy has cleared the
     * reference.
     */
    public static DocAskStartFragment getInstance() {
        if (instance == null) {
            instance=new DocAskStartFragment();
        }
        return instance;
    }
    /**
     * Page number for the next request. onResume sets it back to 1 and onLoadMore raises it.
     */
    private int curPage=1;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_ask_start,container,false);
        initView(view);
        // Set before onResume triggers findData, so the first request already carries the
        // activity's type.
        type=((DoctorPatientAskListActivity)getActivity()).getType();
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Label value for tv_uncontact_count. Each response leaves it equal to the number of rows
     * held.
     */
    private int unReplyCount=0;
    @Override
    public void onResume() {
        super.onResume();
        // Resetting list, page and count together keeps a resumed fragment from stacking a second
        // copy of page 1 onto old rows.
        list.clear();
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        curPage=1;
        unReplyCount=0;
        findData();
    }

    private void findData(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageNum", "" + curPage);
        httpParams.put("pageSize", "50");
        // State "0" is what sets this request apart from the finished-inquiry one. Together with
        // type, it picks which inquiries the server returns.
        httpParams.put("state", "0");
        httpParams.put("type", ""+type);
            HttpManager.get(AppNetConfig.getNewInterrogationList)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        DocAskModel docAskModel= new Gson().fromJson(response, DocAskModel.class);
                        // Rows are added only for error -1. Otherwise the block below still runs
                        // against the rows already held.
                        if (docAskModel.getError()==-1){//数据获取成功
                            unReplyCount=docAskModel.getData().getTotalNum();
                            List<DocAskModel.DataBean.PageDataBean> list2=docAskModel.getData().getPageData();
                            for (int i = 0; i < list2.size(); i++) {
                                // Stamps state 0 on each row so the adapter can tell these rows
                                // apart from those the finished fragment stamps with 1.
                                list2.get(i).setState(0);
                                list.add(list2.get(i));
                            }
                        }
                // The count comes from all rows loaded since the last reset. For example, two
                // pages of 50 and 5 give 55; an empty list shows 0 and the no-data text.
                if (list!=null&&list.size()>0){
                    unReplyCount=list.size();
                    tv_uncontact_count.setText(""+unReplyCount);
                    tv_nodata.setVisibility(View.GONE);
                    recycle_view.setVisibility(View.VISIBLE);
                }else {
                    unReplyCount=0;
                    tv_uncontact_count.setText(""+unReplyCount);
                    tv_nodata.setVisibility(View.VISIBLE);
                    recycle_view.setVisibility(View.GONE);
                }
                // Safe to call here because initView created the adapter before any request could
                // start.
                adapter.notifyDataSetChanged();
            }
        });

    }
    private void initView(View view) {
        tv_uncontact_count=view.findViewById(R.id.tv_uncontact_count);
        recycle_view=view.findViewById(R.id.recycle_view);
        tv_nodata=view.findViewById(R.id.tv_nodata);
        ll_alert=view.findViewById(R.id.ll_alert);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(manager);
        adapter=new DoctorTxtAskAdapter(getActivity(),list);
        recycle_view.setAdapter(adapter);
        // With pull-to-refresh disabled, reloading happens only through onResume.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Each load-more asks for the following page of 50. loadMoreComplete is called
                // right after queuing, before the response.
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
        // Drops the static reference only when it is this fragment, so a replacement instance
        // survives.
        if (instance == this) {
            instance = null;
        }
    }
}
