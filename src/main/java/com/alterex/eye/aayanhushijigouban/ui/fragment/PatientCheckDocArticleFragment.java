/*
 * Lists the articles of the doctor chosen in the host PatientCheckDocViewPortActivity, with
 * load-more paging through PullRecyclerView. Each onResume empties the list, resets to page 1 and
 * calls findData, while onLoadMore raises the page number and fetches again. findData appends the
 * results to the list that ArticleInAskAdapter holds, updates the empty-state view and sends a
 * message to v_handler, which ends the pull control's loading state.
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
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ArticleInAskAdapter;
import com.alterex.eye.aayanhushijigouban.model.DoctorWenzhangModel;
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

public class PatientCheckDocArticleFragment extends Fragment implements PullListener {


    /**
     * Backs getInstance, so one fragment object is shared for the whole process.
     */
    private static PatientCheckDocArticleFragment instance;

    private PullRecyclerView recycle_view;

    private TextView tv_nodata;

    private RecyclerView.Adapter adapter;

    /**
     * This same list is given to ArticleInAskAdapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<DoctorWenzhangModel.DataBean.PageDataBean> list = new ArrayList<>();

    private int curPage = 1;
    /**
     * Read again from the host activity on every fetch, so it follows whatever doctor the activity
     * currently reports.
     */
    private String docUid;

    /**
     * 使用单例模式
     */
    public static PatientCheckDocArticleFragment getInstance() {
        if (instance == null) {
            instance = new PatientCheckDocArticleFragment();
        }
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_check_doc_article, container, false);
        initView(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
         // Clearing and resetting the page on each resume means that returning to this screen
         // reloads from page 1 instead of keeping earlier pages.
         list.clear();
         curPage=1;
        findData();
    }

    private void findData() {
        // The cast requires the host to be PatientCheckDocViewPortActivity.
        docUid=((PatientCheckDocViewPortActivity)getActivity()).getDocUId();
        HttpParams paramsArticle = new HttpParams();
        paramsArticle.put("token", EApplication.getInstance().getUser_2().getToken());
        paramsArticle.put("doctor_uid", docUid);
        // This endpoint takes the page number as curPage, not pageNum, with 50 items per page.
        paramsArticle.put("curPage", curPage+"");
        paramsArticle.put("pageSize", "50");
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorArticle.php").params(paramsArticle).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                DoctorWenzhangModel model=new Gson().fromJson(s,DoctorWenzhangModel.class);
                // Here error is compared as the string "-1". On any other value nothing is
                // appended, but the visibility update and the completion message below still run.
                if("-1".equals(model.getError())){
                    List<DoctorWenzhangModel.DataBean.PageDataBean> tempList=model.getData().getPageData();
                    for(int i=0;i<tempList.size();i++){
                        list.add(tempList.get(i));
                    }
                }
                if(list != null && list.size() > 0){
                    tv_nodata.setVisibility(View.GONE);
                    recycle_view.setVisibility(View.VISIBLE);
                }else{
                    tv_nodata.setVisibility(View.VISIBLE);
                    recycle_view.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // Message code 1 is the only one v_handler acts on.
                Message message=new Message();
                message.what=1;
                v_handler.sendMessage(message);
            }
        });
    }

    private void initView(View view) {
        recycle_view= (PullRecyclerView) view.findViewById(R.id.recycle_view);
        tv_nodata= (TextView) view.findViewById(R.id.tv_nodata);

        adapter = new ArticleInAskAdapter(getActivity(), list);

        // Refresh is off and load-more is on, so onLoadMore is the only pull callback that does
        // anything.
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

    /**
     * Advances the page and appends; the loading footer stays active until findData's response
     * reaches v_handler.
     */
    @Override
    public void onLoadMore() {
        curPage=curPage+1;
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
     * On message 1 it calls onComplete(true) on the pull view, which ends the load-more state
     * started by onLoadMore.
     */
    private Handler v_handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                recycle_view.onComplete(true);
            }
        }
    };

}
