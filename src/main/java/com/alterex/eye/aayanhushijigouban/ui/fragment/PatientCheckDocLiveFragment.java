/*
 * Lists the live sessions of the doctor chosen in the host PatientCheckDocViewPortActivity, with
 * load-more paging through PullRecyclerView. onResume empties the list and fetches page 1, and
 * onLoadMore fetches the next page. findData copies the doctor's id, name and title from public
 * fields of the host activity, requests sessions in state 0, stamps the name and title onto each
 * returned item, and appends the items to the list shared with PatientCheckDocLiveAdapter. After a
 * successful response it updates the empty-state view and tells v_handler to end the pull
 * control's loading state.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.famabb.pull.PullListener;
import com.famabb.pull.PullRecyclerView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.PatientCheckDocLiveAdapter;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfoNew;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientCheckDocViewPortActivity;
import com.alterex.eye.aayanhushijigouban.view.SimpleRefreshHeadView;
import com.alterex.eye.aayanhushijigouban.view.SimpleRefreshMoreView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PatientCheckDocLiveFragment extends Fragment implements PullListener {


    private static PatientCheckDocLiveFragment instance;

    private PullRecyclerView recycle_view;

    private TextView tv_nodata;


    private RecyclerView.Adapter adapter;
    /**
     * These copies of the host activity's fields are refreshed at the start of every findData
     * call.
     */
    private String liveId;
    private String docUserId;
    private String docName;
    private String docTitle;

    private List<TCVideoInfoNew.DataBean.PageDataBean> list = new ArrayList<>();

    private int curPage = 1;

    /**
     * 使用单例模式
     */
    public static PatientCheckDocLiveFragment getInstance() {
        if (instance == null) {
            instance = new PatientCheckDocLiveFragment();
        }
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_check_doc_live, container, false);
        initView(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Emptying the list and returning to page 1 on each resume makes coming back to the screen
        // reload from the first page.
        list.clear();
        curPage = 1;
        findData();
    }

    private void findData() {
        // The cast requires the host to be PatientCheckDocViewPortActivity.
        liveId = ((PatientCheckDocViewPortActivity) getActivity()).liveId;
        docUserId = ((PatientCheckDocViewPortActivity) getActivity()).docUid;
        docName = ((PatientCheckDocViewPortActivity) getActivity()).docName;
        docTitle = ((PatientCheckDocViewPortActivity) getActivity()).docTitle;
        HttpParams params = new HttpParams();
        // The query asks for sessions in state 0 for this doctor, 50 per page, with pageNum
        // starting at 1.
        params.put("state", "0");
        params.put("docId", docUserId);
        params.put("pageSize", "50");
        params.put("pageNum", "" + curPage);
        HttpManager.get(AppNetConfig.getDocLiveListByPage).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                TCVideoInfoNew bean = new Gson().fromJson(s, TCVideoInfoNew.class);
                // Only an error value of -1 changes the list or the view. On any other value the
                // completion message is not sent either, so the load-more footer stays active.
                if (bean.getError() == -1) {
                    List<TCVideoInfoNew.DataBean.PageDataBean> temp = bean.getData().getPageData();
                    // A null or empty page adds nothing, but the visibility update and the
                    // completion message below still run.
                    if (temp != null && temp.size() > 0) {
                        for (int i = 0; i < temp.size(); i++) {
                            TCVideoInfoNew.DataBean.PageDataBean dataBean = temp.get(i);
                            // The doctor title and name shown by the adapter come from the host
                            // activity, not from the response, and are written into each item
                            // before it is added.
                            dataBean.setDoctorTitle(docTitle);
                            dataBean.setName(docName);
                            list.add(dataBean);
                        }
                    }
                    // The empty-state text appears only when no sessions have been collected
                    // across all pages loaded so far.
                    if (list != null && list.size() > 0) {
                        tv_nodata.setVisibility(View.GONE);
                        recycle_view.setVisibility(View.VISIBLE);
                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                        recycle_view.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // Message code 1 makes v_handler call onComplete(true).
                    Message message = new Message();
                    message.what = 1;
                    v_handler.sendMessage(message);
                }
            }
        });
    }

    private void initView(View view) {
        recycle_view = (PullRecyclerView) view.findViewById(R.id.recycle_view);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        adapter = new PatientCheckDocLiveAdapter(getActivity(), list);

        // Pull-to-refresh is off and load-more is on, so new pages come only from onLoadMore.
        recycle_view.setHeadRefreshView(new SimpleRefreshHeadView(getActivity()))
                .setMoreRefreshView(new SimpleRefreshMoreView(getActivity()))
                .setUseLoadMore(true)
                .setUseRefresh(false)
                .setPullLayoutManager(new LinearLayoutManager(getActivity()))
                .setPullListener(this)
                .setPullItemAnimator(null)
                .build(adapter);

    }


    @Override
    public void onRefresh() {

    }


    @Override
    public void onLoadMore() {
        // For example, after the first page the next pull requests pageNum 2 and appends up to 50
        // more sessions.
        curPage = curPage + 1;
        findData();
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

    /**
     * Code 1 is the only message acted on; it ends the loading state that onLoadMore started.
     */
    private Handler v_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                recycle_view.onComplete(true);
            }
        }
    };

}
