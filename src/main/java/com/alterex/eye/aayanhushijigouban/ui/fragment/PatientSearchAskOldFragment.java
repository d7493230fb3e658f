/*
 * Shows a vertical list of past visit records that match a search keyword stored in shared
 * preferences under "searchTxt", loaded one page at a time as the user scrolls. onCreateView
 * builds the list in initView, then updataAll empties it and calls findData for page 1. findData
 * posts the token, page, page size 50 and keyword, and adds each returned page to the end of the
 * list the adapter holds. Scrolling to the bottom moves curPage up by one and asks for the next
 * page.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.AskListOldAdapter;
import com.alterex.eye.aayanhushijigouban.model.WenZhenModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PatientSearchAskOldFragment extends Fragment {

    /**
     * Holds one shared object, so every getInstance call after the first returns the same
     * fragment.
     */
    private static PatientSearchAskOldFragment instance;
    private TextView tv_nodata;
    private String searchTxt;
    private AskListOldAdapter adapter;
    private XRecyclerView recycle_view;
    /**
     * The adapter gets this same list object in initView, so rows are only ever added to it or
     * cleared, and the adapter is told after each change.
     */
    private List<WenZhenModel.PageDataBean> list = new ArrayList<>();
    private int curPage = 1;

    public static PatientSearchAskOldFragment getInstance() {
        if (instance == null) {
            instance = new PatientSearchAskOldFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_searchaskold, container, false);
        // initView must run before updataAll, because updataAll calls notifyDataSetChanged on the
        // adapter created there.
        initView(view);

        updataAll();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public void updataAll() {
        // An empty string is used when no keyword is stored.
        searchTxt = SharedPreferenceUtil.getString(getActivity(), "searchTxt", "");
        list.clear();
        // The adapter is told at once, so the old rows disappear before the reply arrives.
        adapter.notifyDataSetChanged();
        curPage = 1;
        findData();
    }

    private void findData() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("curPage", curPage + "");
        params.put("pageSize", "50");
        params.put("keyword",searchTxt);
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getHomeVisitsList.php")
                .params(params)
                .execute(new SimpleCallBack<WenZhenModel>() {
                    @Override
                    public void onSuccess(WenZhenModel wenZhenModel) {
                        List<WenZhenModel.PageDataBean> pageData = wenZhenModel.getPageData();
                        // New rows go after the old ones, so page 2 follows page 1; a null or
                        // empty page adds nothing.
                        if (pageData != null && pageData.size() > 0) {
                            int i;
                            for ( i = 0; i < pageData.size(); i++) {
                                list.add(pageData.get(i));
                            }
                        }
                        // Visibility depends on the whole list, not only this page: an empty page
                        // 3 after 100 rows still leaves the list on screen.
                        if (list != null && list.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            recycle_view.setVisibility(View.VISIBLE);
                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                            recycle_view.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // When a request fails, the list and curPage stay as they are, so the next
                    // load-more asks for the page after the failed one.
                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    private void initView(View view) {
        recycle_view = (XRecyclerView) view.findViewById(R.id.recycle_view);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(linearLayoutManager);
        adapter = new AskListOldAdapter(getActivity(), list);
        recycle_view.setAdapter(adapter);
        // Only load-more is used; pull-to-refresh is turned off, so onRefresh is left empty.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // curPage goes up before the request is sent, and loadMoreComplete runs right away
                // rather than when the reply arrives.
                curPage++;
                findData();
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
