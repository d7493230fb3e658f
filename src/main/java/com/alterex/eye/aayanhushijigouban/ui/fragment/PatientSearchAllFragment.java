/*
 * Runs one search across four sections (hospitals, doctors, home visits and articles) and shows a
 * short preview of each. updataAll reads the search text from shared preferences, clears every
 * section and starts a chain. In that chain, each request's callback, on success or error, starts
 * the next request, ending in showDatas, which tells the host SearchListActivity whether anything
 * was found. searchSeq is the shared state that ties responses to the search that sent them, so a
 * newer search silently cuts off an older chain. The header tabs hand control back to the activity
 * to open one section's full list.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ArticleInSearchAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.DocOnlineAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.AskListOldAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.PatientSearchHosAdapter;
import com.alterex.eye.aayanhushijigouban.model.ArticlesSearchedBean;
import com.alterex.eye.aayanhushijigouban.model.HospitalsBean;
import com.alterex.eye.aayanhushijigouban.model.InquiryListBean;
import com.alterex.eye.aayanhushijigouban.model.WenZhenModel;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.ExpertListParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.SearchListActivity;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class PatientSearchAllFragment extends Fragment implements View.OnClickListener {

    private static PatientSearchAllFragment instance;

    /**
     * Creates one shared instance lazily, so every getInstance caller gets the same fragment, with
     * the same lists and the same searchSeq.
     */
    public static PatientSearchAllFragment getInstance() {
        if (instance == null) {
            instance = new PatientSearchAllFragment();
        }
        return instance;
    }

    private String searchTxt;//搜索内容
    /**
     * Incremented by every updataAll. Each request copies the value when it is sent, and its
     * callbacks drop the response if the value has moved on since.
     */
    private int searchSeq;

    private TextView tv_totab_hos;
    private TextView tv_totab_doc;
    private TextView tv_totab_ask;
    private TextView tv_totab_article;

    //医院
    private LinearLayout ll_hos;
    private RecyclerView rv_hos;
    private List<HospitalsBean.DataBean.PageDataBean> listHos = new ArrayList<>();
    private RecyclerView.Adapter adapterHos;

    //医生
    private LinearLayout ll_doc;
    private RecyclerView rv_doc;
    private List<InquiryListBean.DataBean.PageDataBean> listDoc = new ArrayList<>();
    private RecyclerView.Adapter adapterDoc;

    //问诊
    private LinearLayout ll_ask;
    private RecyclerView rv_ask;
    private List<WenZhenModel.PageDataBean> listAsk = new ArrayList<>();
    private AskListOldAdapter adapterAsk;

    //文章
    private LinearLayout ll_article;
    private RecyclerView rv_article;
    private List<ArticlesSearchedBean.DataBean.PageDataBean> listArticle = new ArrayList<>();
    private RecyclerView.Adapter adapterArticle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_searchall, container, false);
        initView(view);
        // The stored longitude and latitude are read once per view creation. Only the hospital
        // query uses them, sending them as one lon,lat location value.
        lon = SharedPreferenceUtil.getString(getActivity(), "askLong", "");
        lat = SharedPreferenceUtil.getString(getActivity(), "askLati", "");
        updataAll();
        return view;
    }

    /**
     * Must run after initView, since it notifies the four adapters; onCreateView calls it itself,
     * and it is public so it can be rerun for a new search. Clearing the lists and notifying
     * before the requests start empties the sections at once, instead of leaving the previous
     * search's rows on screen while the new ones load.
     */
    public void updataAll() {
        searchTxt = SharedPreferenceUtil.getString(getActivity(), "searchTxt", "");
        // For example, a first search sets this to 1 and a second sets it to 2. A hospital reply
        // for the first search then finds 1 != 2 and returns without starting the doctor request,
        // so only the second chain reaches showDatas.
        searchSeq++;
        listHos.clear();
        listDoc.clear();
        listAsk.clear();
        listArticle.clear();
        adapterHos.notifyDataSetChanged();
        adapterDoc.notifyDataSetChanged();
        adapterAsk.notifyDataSetChanged();
        adapterArticle.notifyDataSetChanged();
        findData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findData() {
        checkHospitals();
    }

    // 依次查询医院、医生、问诊、文章，每一步完成后再发起下一步
    private void checkHospitals(){
        final int seq = searchSeq;
        HttpParams params = new HttpParams();
        // Only the hospital and home-visit requests send the user token; the doctor and article
        // requests go out without it.
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("curPage", "1");
        // Asks only for the first two results, the preview size that all four requests in this
        // chain use.
        params.put("pageSize", "2");
        params.put("location", lon+","+lat);
        params.put("keyword", searchTxt);
        PostRequest json = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getHospitalInfoRight.php").params(params);
        json.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On failure the section is hidden and the chain still moves on, so one failing
                // service does not stop the later sections or the final showDatas call.
                if (seq != searchSeq) return;
                ll_hos.setVisibility(View.GONE);
                checkDoctors();
            }

            @Override
            public void onSuccess(String s) {
                if (seq != searchSeq) return;
                HospitalsBean result = new Gson().fromJson(s, HospitalsBean.class);
                // The hospital reply reports success as the number -1, while the doctor and
                // article replies compare it as the string -1.
                if (result.getError() == -1) {
                    List<HospitalsBean.DataBean.PageDataBean> list = result.getData().getPageData();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            listHos.add(list.get(i));
                        }
                    }
                }
                // Visibility follows the accumulated list, so a non-success reply or an empty page
                // hides the section.
                if (listHos != null && listHos.size() > 0) {
                    ll_hos.setVisibility(View.VISIBLE);
                } else {
                    ll_hos.setVisibility(View.GONE);
                }
                adapterHos.notifyDataSetChanged();
                checkDoctors();
            }
        });
    }

    private void checkDoctors(){
        final int seq = searchSeq;
        ExpertListParams params1 = new ExpertListParams();
        params1.setCurPage("1");
        params1.setPageSize("2");
        params1.setKeyword(searchTxt);
        // Unlike the form-encoded hospital and visit requests, the doctor query is sent as a JSON
        // body built from ExpertListParams.
        PostRequest json1 = HttpManager.post(AppNetConfig.EXPERONLINELIST).upJson(new Gson().toJson(params1));
        json1.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (seq != searchSeq) return;
                ll_doc.setVisibility(View.GONE);
                checkAsks();
            }

            @Override
            public void onSuccess(String s) {
                if (seq != searchSeq) return;
                InquiryListBean result = new Gson().fromJson(s, InquiryListBean.class);
                if ("-1".equals(result.getError())) {
                    List<InquiryListBean.DataBean.PageDataBean> list = result.getData().getPageData();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            listDoc.add(list.get(i));
                        }
                    }
                }
                if (listDoc != null && listDoc.size() > 0) {
                    ll_doc.setVisibility(View.VISIBLE);
                } else {
                    ll_doc.setVisibility(View.GONE);
                }
                adapterDoc.notifyDataSetChanged();
                checkAsks();
            }
        });
    }

    private void checkAsks(){
        final int seq = searchSeq;
        HttpParams params2 = new HttpParams();
        params2.put("token", EApplication.getInstance().getUser_2().getToken());
        params2.put("curPage", "1");
        params2.put("pageSize", "2");
        params2.put("keyword", searchTxt);
        PostRequest json2 = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getHomeVisitsList.php").params(params2);
        // This callback is typed to WenZhenModel, so the HTTP library parses the reply itself and
        // no error code is checked here.
        json2.execute(new SimpleCallBack<WenZhenModel>() {
            @Override
            public void onError(ApiException e) {
                if (seq != searchSeq) return;
                ll_ask.setVisibility(View.GONE);
                checkArticles();
            }

            @Override
            public void onSuccess(WenZhenModel result) {
                if (seq != searchSeq) return;
                List<WenZhenModel.PageDataBean> list = result.getPageData();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        listAsk.add(list.get(i));
                    }
                }
                // The visit adapter was built on its own list, not listAsk, so it is filled
                // through setRefreshList. listAsk only feeds the totals in showDatas, and
                // visibility here follows the reply's list.
                adapterAsk.setRefreshList(list);
                if (list != null && list.size() > 0) {
                    ll_ask.setVisibility(View.VISIBLE);
                } else {
                    ll_ask.setVisibility(View.GONE);
                }

                checkArticles();
            }
        });
    }

    private void checkArticles() {
        final int seq = searchSeq;
        HttpParams params3 = new HttpParams();
        params3.put("pageNum", "1");
        params3.put("pageSize", "2");
        params3.put("keyword", searchTxt);
        // Articles are fetched with GET and a pageNum parameter rather than curPage, the same
        // endpoint that PatientSearchArticleFragment pages through.
        GetRequest json3 = HttpManager.get(AppNetConfig.getNewCommendList).params(params3);
        json3.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (seq != searchSeq) return;
                ll_article.setVisibility(View.GONE);
                showDatas();
            }

            @Override
            public void onSuccess(String s) {
                if (seq != searchSeq) return;
                ArticlesSearchedBean result = new Gson().fromJson(s, ArticlesSearchedBean.class);
                if ("-1".equals(result.getError())) {
                    List<ArticlesSearchedBean.DataBean.PageDataBean> list = result.getData().getPageData();
                    // As in the other sections, a success response with null pageData adds
                    // nothing.
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            listArticle.add(list.get(i));
                        }
                    }
                }
                if (listArticle != null && listArticle.size() > 0) {
                    ll_article.setVisibility(View.VISIBLE);
                } else {
                    ll_article.setVisibility(View.GONE);
                }
                adapterArticle.notifyDataSetChanged();
                showDatas();
            }
        });
    }

    /**
     * Called at the end of the current search's chain. It returns without effect when the fragment
     * is no longer attached; otherwise the host must be a SearchListActivity. The host is told
     * haveDatas when any of the four lists holds a row, and noDatas when all are empty.
     */
    private void showDatas() {
        if (getActivity() == null) return;
        if (listDoc.size() > 0 || listHos.size() > 0 || listAsk.size() > 0 || listArticle.size() > 0) {
            ((SearchListActivity) getActivity()).haveDatas();
        } else {
            ((SearchListActivity) getActivity()).noDatas();

        }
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
     * Set in onCreateView and read only by checkHospitals.
     */
    private String lon;
    private String lat;

    /**
     * Each tab opens the matching full section in the host activity: 1 for hospitals, 2 for
     * doctors, 3 for home visits, 4 for articles, the same order as the chain.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_totab_hos:
                ((SearchListActivity) getActivity()).swichFragment(1);
                break;
            case R.id.tv_totab_doc:
                ((SearchListActivity) getActivity()).swichFragment(2);
                break;
            case R.id.tv_totab_ask:
                ((SearchListActivity) getActivity()).swichFragment(3);
                break;
            case R.id.tv_totab_article:
                ((SearchListActivity) getActivity()).swichFragment(4);
                break;
            default:
                break;
        }
    }

    /**
     * Binds the tabs and the four sections. The hospital, doctor and article adapters are given
     * the fragment's own lists, so the callbacks update those sections by adding rows to the lists
     * and calling notifyDataSetChanged.
     */
    private void initView(View view) {

        tv_totab_hos = (TextView) view.findViewById(R.id.tv_totab_hos);
        tv_totab_doc = (TextView) view.findViewById(R.id.tv_totab_doc);
        tv_totab_ask = (TextView) view.findViewById(R.id.tv_totab_ask);
        tv_totab_article = (TextView) view.findViewById(R.id.tv_totab_article);
        tv_totab_hos.setOnClickListener(this);
        tv_totab_doc.setOnClickListener(this);
        tv_totab_ask.setOnClickListener(this);
        tv_totab_article.setOnClickListener(this);
        ll_hos = (LinearLayout) view.findViewById(R.id.ll_hos);
        rv_hos = (RecyclerView) view.findViewById(R.id.rv_hos);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_hos.setLayoutManager(llm);
        adapterHos = new PatientSearchHosAdapter(getActivity(), listHos);
        rv_hos.setAdapter(adapterHos);
        rv_hos.setNestedScrollingEnabled(false);

        ll_doc = (LinearLayout) view.findViewById(R.id.ll_doc);
        rv_doc = (RecyclerView) view.findViewById(R.id.rv_doc);
        LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_doc.setLayoutManager(llm1);
        adapterDoc = new DocOnlineAdapter(getActivity(), listDoc);
        rv_doc.setAdapter(adapterDoc);
        rv_doc.setNestedScrollingEnabled(false);

        ll_ask = (LinearLayout) view.findViewById(R.id.ll_ask);
        rv_ask = (RecyclerView) view.findViewById(R.id.rv_ask);
        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        rv_ask.setLayoutManager(llm2);
        adapterAsk = new AskListOldAdapter(getActivity(), new ArrayList<>());
        rv_ask.setAdapter(adapterAsk);
        rv_ask.setNestedScrollingEnabled(false);

        ll_article = (LinearLayout) view.findViewById(R.id.ll_article);
        rv_article = (RecyclerView) view.findViewById(R.id.rv_article);
        LinearLayoutManager llm3 = new LinearLayoutManager(getActivity());
        llm3.setOrientation(LinearLayoutManager.VERTICAL);
        rv_article.setLayoutManager(llm3);
        adapterArticle = new ArticleInSearchAdapter(getActivity(), listArticle);
        rv_article.setAdapter(adapterArticle);
        rv_article.setNestedScrollingEnabled(false);

    }

}
