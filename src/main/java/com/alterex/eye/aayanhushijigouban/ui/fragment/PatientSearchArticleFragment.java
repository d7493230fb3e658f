/*
 * Lists the articles that match the stored search text, fifty at a time, and loads further pages
 * as the user reaches the end of the list. updataAll reads the text, empties the list and restarts
 * at page 1. findData appends whatever page curPage names to the same list the adapter shows, and
 * the load-more listener advances curPage before calling it again. A no-data message takes the
 * list's place while nothing has been loaded.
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
import com.alterex.eye.aayanhushijigouban.adapter.ArticleInSearchAdapter;
import com.alterex.eye.aayanhushijigouban.model.ArticlesSearchedBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class PatientSearchArticleFragment extends Fragment {

    private static PatientSearchArticleFragment instance;

    /**
     * Like the all-results fragment, this is one lazily created shared instance, so its list and
     * page counter persist across getInstance calls.
     */
    public static PatientSearchArticleFragment getInstance() {
        if (instance == null) {
            instance = new PatientSearchArticleFragment();
        }
        return instance;
    }

    private String searchTxt;//搜索内容

    private XRecyclerView recycle_view;
    private List<ArticlesSearchedBean.DataBean.PageDataBean> list = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private TextView tv_nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_searcharticle, container, false);
        initView(view);
        updataAll();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must run after initView because it notifies the adapter. Resetting curPage here makes a new
     * search start again from the first page.
     */
    public void updataAll() {
        searchTxt = SharedPreferenceUtil.getString(getActivity(), "searchTxt", "");
        list.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        findData();
    }

    /**
     * For example, it is 1 after the first load, one load-more makes it 2, and the next request
     * then sends pageNum 2.
     */
    private int curPage = 1;//当前页码

    private void findData() {
        HttpParams params = new HttpParams();
        params.put("pageNum", "" + curPage);
        params.put("pageSize", "50");
        params.put("keyword", searchTxt);
        GetRequest json = HttpManager.get(AppNetConfig.getNewCommendList).params(params);
        json.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                ArticlesSearchedBean result = new Gson().fromJson(s, ArticlesSearchedBean.class);
                if ("-1".equals(result.getError())) {
                    List<ArticlesSearchedBean.DataBean.PageDataBean> list1 = result.getData().getPageData();
                    // Rows are appended, not replaced, so each page adds to the rows already
                    // shown.
                    for (int i = 0; i < list1.size(); i++) {
                        list.add(list1.get(i));
                    }
                }
                // The no-data text shows only while the accumulated list is empty, so an empty
                // later page keeps the earlier rows visible.
                if (list != null && list.size() > 0) {
                    tv_nodata.setVisibility(View.GONE);
                    recycle_view.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(View.VISIBLE);
                    recycle_view.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {
        recycle_view = (XRecyclerView) view.findViewById(R.id.recycle_view);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(llm);

        adapter = new ArticleInSearchAdapter(getActivity(), list);
        recycle_view.setAdapter(adapter);

        // Pull-to-refresh is off. New searches come through updataAll, and the listener below only
        // handles loading more.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                curPage++;
                findData();
                // The request runs asynchronously, so loadMoreComplete runs before the new page
                // arrives and before the adapter is notified.
                recycle_view.loadMoreComplete();
            }
        });
    }

}
