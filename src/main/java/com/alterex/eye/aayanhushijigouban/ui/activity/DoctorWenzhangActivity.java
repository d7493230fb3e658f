/*
 * Shows the current doctor's published articles. It reuses the draft-list layout and loads every
 * article in one request, with no paging. initData posts the token with page 1 and size 200 and
 * hands the returned page to DoctorWenzhangListAdapter. The empty view is switched only when the
 * reply succeeds.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorWenzhangListAdapter;
import com.alterex.eye.aayanhushijigouban.model.DoctorWenzhangModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

/**
 * 医生自己已发表的文章（“著作”），和草稿箱 DoctorDraftListActivity 用同一个接口、同一个布局，
 * 不带 state 参数；点开文章进入文章页
 */
public class DoctorWenzhangActivity extends BaseActivity {
    private LinearLayout llMeiyou;
    private DoctorWenzhangListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the draft-list layout, so the view ids below come from that file.
        setContentView(R.layout.activity_doctor_draft_list);
        BarTextColorUtils.StatusBarLightMode(this);
        llMeiyou = findViewById(R.id.ll_meiyou);
        RecyclerView rvWenzhang = findViewById(R.id.rv_wenzhang);
        mAdapter = new DoctorWenzhangListAdapter(this);
        rvWenzhang.setLayoutManager(new LinearLayoutManager(this));
        rvWenzhang.setAdapter(mAdapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        initData();
    }

    private void initData() {
        // The endpoint is built by adding "getDoctorArticle.php" to gzkjBaseUrl.
        PostRequest post = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorArticle.php");
        post.params("curPage", "1");
        // A single page of 200 is requested, so at most 200 articles are ever shown.
        post.params("pageSize", "200");
        post.params("token", EApplication.getInstance().getUser_2().getToken());
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                DoctorWenzhangModel model = new Gson().fromJson(s, DoctorWenzhangModel.class);
                if ("-1".equals(model.getError())) {
                    mAdapter.setList(model.getData().getPageData());
                    // The empty view follows EmptyUtils.isEmpty on the page data, which covers an
                    // empty page from the server.
                    llMeiyou.setVisibility(EmptyUtils.isEmpty(model.getData().getPageData()) ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
