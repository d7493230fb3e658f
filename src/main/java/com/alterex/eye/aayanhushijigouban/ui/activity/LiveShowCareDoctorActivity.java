/*
 * Shows the doctors the signed-in user follows, split into a live section and a not-live section,
 * and switches to a grid of recommended doctors when both come back empty. onCreate builds the
 * views and adapters in initViews before initDatas sends any request, because the network
 * callbacks fill the list fields the adapters already hold and then call notifyDataSetChanged.
 * Recommendations are fetched in pages tracked by recPage and recTotalPage, and each item starts
 * out checked. The adapter toggles items through updatePosition, and the follow-all button posts
 * the checked uids and then reloads the followed list.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.LiveShowCareLivingAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.LiveShowCareUnLivingAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.LiveShowRecommendLivingAdapter;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.LiveShowCareListBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.LiveShowCareRecommendBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class LiveShowCareDoctorActivity extends BaseActivity implements View.OnClickListener, LiveShowRecommendLivingAdapter.updateCallback {

    private LinearLayout ll_living, ll_unliving, care_recommed;
    private RecyclerView rv_living, rv_unliving, rv_docs_recommend;
    private RecyclerView.Adapter adapterLiving, adapterUnLiving, adapterRecommend;
    private TextView tv_unliving_num, tv_living_num, tv_care_all;
    private NestedScrollView care_infos;

    /**
     * Each adapter is built on one of these list objects, so the lists are only filled and cleared
     * in place and never reassigned.
     */
    private List<LiveShowCareListBean.DataBean.LiveingListBean> listLiving = new ArrayList<>();
    private List<LiveShowCareListBean.DataBean.NoLivedoctorBean> listUnLiving = new ArrayList<>();
    private List<LiveShowCareRecommendBean.DataBean.PageDataBean> listRecommend = new ArrayList<>();
    /**
     * recPage is the 1-based page sent as curPage. recTotalPage starts at 1, so a refresh before
     * any response leaves the page at 1.
     */
    private int recPage = 1;
    private int recTotalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_show_care_doctor);
        // initViews must run first, since the callbacks started by initDatas use the adapters and
        // views it sets up.
        initViews();
        initDatas();
    }

    /**
     * Posts the user's token to getFollowDoctorLive.php and appends the live and not-live doctors
     * from the response to listLiving and listUnLiving.
     */
    private void initDatas() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getFollowDoctorLive.php").params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                Gson gson = new Gson();
                LiveShowCareListBean liveShowCareListBean = gson.fromJson(res, LiveShowCareListBean.class);
                // An error value of -1 is the only case handled, and any other value leaves every
                // section as it was.
                if (liveShowCareListBean.getError() == -1) {
                    List<LiveShowCareListBean.DataBean.LiveingListBean> liveingListBeans = liveShowCareListBean.getData().getLiveingList();
                    // A null or empty live list hides the whole live section rather than showing
                    // an empty one.
                    if (liveingListBeans != null && liveingListBeans.size() > 0) {
                        for (int i = 0; i < liveingListBeans.size(); i++) {
                            listLiving.add(liveingListBeans.get(i));
                        }
                        // The count shown is the size of listLiving after the append.
                        tv_living_num.setText("" + listLiving.size());
                        ll_living.setVisibility(View.VISIBLE);
                        adapterLiving.notifyDataSetChanged();
                    } else {
                        ll_living.setVisibility(View.GONE);
                    }
                    List<LiveShowCareListBean.DataBean.NoLivedoctorBean> noLivedoctorBeans = liveShowCareListBean.getData().getNoLivedoctor();
                    if (noLivedoctorBeans != null && noLivedoctorBeans.size() > 0) {
                        for (int i = 0; i < noLivedoctorBeans.size(); i++) {
                            listUnLiving.add(noLivedoctorBeans.get(i));
                        }
                        tv_unliving_num.setText("" + listUnLiving.size());
                        ll_unliving.setVisibility(View.VISIBLE);
                        adapterUnLiving.notifyDataSetChanged();
                    } else {
                        ll_unliving.setVisibility(View.GONE);
                    }
                    // Only when both followed lists are empty is the followed view hidden and the
                    // first recommendation page requested.
                    if (listLiving.size() == 0 && listUnLiving.size() == 0) {
                        care_infos.setVisibility(View.GONE);
                        care_recommed.setVisibility(View.VISIBLE);
                        findCareRecommendList();
                    } else {
                        care_recommed.setVisibility(View.GONE);
                        care_infos.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Request failures are ignored, so the sections keep the visibility they had before
            // the call.
            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * 获取推荐关注直播的医生
     */
    private void findCareRecommendList() {
        HttpParams httpParams = new HttpParams();
        // Nine items fill three full rows of the 3-column grid set up in initViews.
        httpParams.put("pageSize", "9");
        httpParams.put("curPage", "" + recPage);
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getRecommendedDoctor.php").params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                Gson gson = new Gson();
                LiveShowCareRecommendBean liveShowRecommendLivingBean = gson.fromJson(res, LiveShowCareRecommendBean.class);
                // Read after the error check, so the page count updates only when error is -1.
                if (liveShowRecommendLivingBean.getError() == -1) {
                    recTotalPage = liveShowRecommendLivingBean.getData().getTotalPageNum();
                    List<LiveShowCareRecommendBean.DataBean.PageDataBean> pageDataBeans = liveShowRecommendLivingBean.getData().getPageData();
                    // Every new item is marked checked, so pressing follow-all without touching
                    // the grid follows every doctor on the page.
                    for (int i = 0; i < pageDataBeans.size(); i++) {
                        pageDataBeans.get(i).setChecked(true);
                        listRecommend.add(pageDataBeans.get(i));
                    }
                    // The follow-all button appears only once there is at least one item, because
                    // a refresh hides it before the next page loads.
                    if (listRecommend != null && listRecommend.size() > 0) {
                        adapterRecommend.notifyDataSetChanged();
                        tv_care_all.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.btn_patient_cared));

        care_infos = findViewById(R.id.care_infos);
        ll_living = findViewById(R.id.ll_living);
        ll_unliving = findViewById(R.id.ll_unliving);
        rv_living = findViewById(R.id.rv_living);
        tv_living_num = findViewById(R.id.tv_living_num);
        rv_unliving = findViewById(R.id.rv_unliving);
        tv_unliving_num = findViewById(R.id.tv_unliving_num);
        care_recommed = findViewById(R.id.care_recommed);
        rv_docs_recommend = findViewById(R.id.rv_docs_recommend);
        tv_care_all = findViewById(R.id.tv_care_all);
        tv_care_all.setOnClickListener(this);
        // Nested scrolling is turned off on each list so it scrolls together with the enclosing
        // NestedScrollView.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //竖向
        rv_living.setLayoutManager(mLayoutManager);
        adapterLiving = new LiveShowCareLivingAdapter(this, listLiving);
        rv_living.setAdapter(adapterLiving);
        rv_living.setNestedScrollingEnabled(false);


        LinearLayoutManager mLayoutManagerUnLiving = new LinearLayoutManager(this);
        mLayoutManagerUnLiving.setOrientation(LinearLayoutManager.VERTICAL); //竖向
        rv_unliving.setLayoutManager(mLayoutManagerUnLiving);
        adapterUnLiving = new LiveShowCareUnLivingAdapter(this, listUnLiving);
        rv_unliving.setAdapter(adapterUnLiving);
        rv_unliving.setNestedScrollingEnabled(false);

        // Three columns, matching the page size of nine.
        GridLayoutManager mCareRecommendManager = new GridLayoutManager(this, 3);
        rv_docs_recommend.setLayoutManager(mCareRecommendManager);
        adapterRecommend = new LiveShowRecommendLivingAdapter(this, listRecommend);
        rv_docs_recommend.setAdapter(adapterRecommend);
        rv_docs_recommend.setNestedScrollingEnabled(false);
        ((LiveShowRecommendLivingAdapter) adapterRecommend).setUpdateCallback(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_care_all://全部关注
                careAllDoctorsLiveShow();
                break;
            case R.id.tv_re_recommend://换一批
                tv_care_all.setVisibility(View.GONE);
                // The page number wraps around. With recTotalPage 3, successive clicks request
                // pages 2, 3, 1, 2 and so on.
                if (recPage < recTotalPage) {
                    recPage++;
                } else {
                    recPage = 1;
                }
                // The old page is cleared and the grid redrawn before the request, so the previous
                // doctors don't linger while the new page loads.
                listRecommend.clear();
                adapterRecommend.notifyDataSetChanged();
                findCareRecommendList();
                break;
        }
    }


    /**
     * 全部关注推荐的医生直播间
     */
    private void careAllDoctorsLiveShow() {
        String gids = "";
        // Builds a comma-terminated id string. For example, checked uids 12 and 30 give "12,30,".
        for (int i = 0; i < listRecommend.size(); i++) {
            if (listRecommend.get(i).getChecked()) {
                gids += listRecommend.get(i).getUid() + ",";
            }
        }
        // If nothing is checked, the string stays empty, so a toast is shown and no request is
        // sent.
        if ("".equals(gids)) {
            ToastUtil.show("请选择关注的医生");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("gids", gids);
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "batchFollowDoctors.php")
                .params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                Gson gson = new Gson();
                GeneralBean generalBean = gson.fromJson(res, GeneralBean.class);
                // On success the recommendations are cleared and initDatas runs again, and its
                // result decides whether the followed view or the recommendations are shown.
                if (generalBean.getError() == -1) {
                    listRecommend.clear();
                    adapterRecommend.notifyDataSetChanged();
                    ToastUtil.show("关注成功");
                    initDatas();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Flips the checked flag of the tapped item and redraws the grid. The position comes from the
     * adapter and must index into listRecommend.
     */
    @Override
    public void updatePosition(int position) {
        LiveShowCareRecommendBean.DataBean.PageDataBean pageDataBean = listRecommend.get(position);
        if (pageDataBean.getChecked()) {
            pageDataBean.setChecked(false);
        } else {
            pageDataBean.setChecked(true);
        }
        adapterRecommend.notifyDataSetChanged();
    }
}
