/*
 * Shows a vertical list of doctors that match a search keyword stored in shared preferences under
 * "searchTxt", loaded one page at a time as the user scrolls. updataAll empties the list and asks
 * for page 1. findData sends the page, page size 50 and keyword as a JSON body, parses the reply
 * string with Gson, and adds its rows to the end of the list the DocOnlineAdapter holds. A loading
 * flag spans each request, and curPage counts pages: onLoadMore moves it up and onError moves it
 * back.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DocOnlineAdapter;
import com.alterex.eye.aayanhushijigouban.model.InquiryListBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.ExpertListParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class PatientSearchDoctorFragment extends Fragment {

    /**
     * Holds one shared object, so every getInstance call after the first returns the same
     * fragment.
     */
    private static PatientSearchDoctorFragment instance;
    /**
     * Declared as a plain RecyclerView.Adapter; the only call made on it here is
     * notifyDataSetChanged.
     */
    private RecyclerView.Adapter adapter;
    /**
     * The adapter gets this same list object in initView, so it is only ever added to or cleared
     * in place.
     */
    private List<InquiryListBean.DataBean.PageDataBean> list = new ArrayList<>();
    private XRecyclerView recycle_view;
    private TextView tv_nodata;
    private int curPage = 1;
    /**
     * Set when findData sends a request and cleared by its success or error callback.
     */
    private boolean loading;
    private String searchTxt;

    public static PatientSearchDoctorFragment getInstance() {
        if (instance == null) {
            instance = new PatientSearchDoctorFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_searchdoctor, container, false);
        // initView must run before updataAll, because updataAll uses the adapter created there.
        initView(view);

        updataAll();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void updataAll() {
        // An empty string is used when no keyword is stored, and the rows from any earlier search
        // are dropped.
        searchTxt = SharedPreferenceUtil.getString(getActivity(), "searchTxt", "");
        list.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        findData();
    }

    private void findData() {
        // The paging fields and keyword are sent as strings in a JSON body, not as form
        // parameters.
        ExpertListParams expertListParams = new ExpertListParams();
        expertListParams.setCurPage(curPage + "");
        expertListParams.setPageSize("50");
        expertListParams.setKeyword(searchTxt);
        loading = true;
        HttpManager.post(AppNetConfig.EXPERONLINELIST)
                .upJson(new Gson().toJson(expertListParams))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        loading = false;
                        // The reply is parsed here rather than by the callback type, so the error
                        // field can be checked before any rows are read.
                        InquiryListBean inquiryListBean = new Gson().fromJson(s, InquiryListBean.class);
                        // "-1" marks a successful response
                        if ("-1".equals(inquiryListBean.getError())) {
                            // getData is read only on the success value; any other error value
                            // adds nothing, but the visibility check below still runs.
                            List<InquiryListBean.DataBean.PageDataBean> pageData = inquiryListBean.getData().getPageData();
                            if (pageData != null && pageData.size() > 0) {
                                int i;
                                for ( i = 0; i < pageData.size(); i++) {
                                    list.add(pageData.get(i));
                                }
                            }
                        }
                        // Visibility depends on the whole list: if page 2 comes back with an error
                        // value after page 1 gave 50 rows, those 50 stay on screen.
                        if (list != null && list.size() > 0) {
                            recycle_view.setVisibility(View.VISIBLE);
                            tv_nodata.setVisibility(View.GONE);
                        } else {
                            recycle_view.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // A failed request keeps whatever the screen showed before, and moves the page
                    // number back so that page is asked for again.
                    @Override
                    public void onError(ApiException e) {
                        loading = false;
                        // Example: a failed page 3 sets curPage back to 2, so the next scroll asks
                        // for page 3 again; at page 1 the number is not lowered.
                        if (curPage > 1) {
                            curPage = curPage - 1;
                        }
                        // The exception message is shown to the user as a toast.
                        ToastUtil.show(e.getMessage());
                    }
                });
    }

    private void initView(View view) {
        recycle_view = (XRecyclerView) view.findViewById(R.id.recycle_view);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(linearLayoutManager);
        adapter = new DocOnlineAdapter(getActivity(), list);
        recycle_view.setAdapter(adapter);
        // Only load-more is used; pull-to-refresh is turned off, so onRefresh is left empty.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request finishes; a failed page moves it back.
                // While a page is still loading, a scroll starts no second request.
                if (!loading) {
                    curPage++;
                    findData();
                }
                // This runs whether or not a request was started, so the footer stops at once; new
                // rows appear later when onSuccess tells the adapter.
                recycle_view.loadMoreComplete();
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    /**
     * The static instance field is not cleared here, so getInstance keeps returning this object
     * afterwards.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
