/*
 * Lists the current user's draft articles. onCreate sets up a RecyclerView with
 * DoctorDraftListAdapter, then requests getDoctorArticle.php for state 0 as one page of up to 200
 * entries. A successful response hands its page data to the adapter, and an empty page makes the
 * no-content layout visible. The back arrow closes the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorDraftListAdapter;
import com.alterex.eye.aayanhushijigouban.model.DoctorWenzhangModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

public class DoctorDraftListActivity extends AppCompatActivity {
    private ImageView ivBack;
    private RecyclerView rvWenzhang;
    private LinearLayout llMeiyou;
    private DoctorDraftListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_draft_list);
        BarTextColorUtils.StatusBarLightMode(this);
        ivBack = findViewById(R.id.iv_back);
        rvWenzhang = findViewById(R.id.rv_wenzhang);
        llMeiyou = findViewById(R.id.ll_meiyou);

        // A freshly inflated RecyclerView has no adapter, so this branch runs in every onCreate
        // and mAdapter is set before initData's callback uses it.
        if (rvWenzhang.getAdapter() == null) {
            mAdapter = new DoctorDraftListAdapter(this);
            rvWenzhang.setLayoutManager(new LinearLayoutManager(this));
            rvWenzhang.setAdapter(mAdapter);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }

    private void initData() {
        String url = AppNetConfig.gzkjBaseUrl + "getDoctorArticle.php";
        PostRequest post = HttpManager.post(url);
        post.params("curPage", "1");
        // Only this single page of 200 is fetched; drafts beyond the first 200 are never
        // requested.
        post.params("pageSize", "200");
        post.params("state", "0");// 0: 草稿
        post.params("token", EApplication.getInstance().getUser_2().getToken());
        post.execute(new SimpleCallBack<String>() {


            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                DoctorWenzhangModel model = new Gson().fromJson(s, DoctorWenzhangModel.class);
                // Success is signalled by the error field equal to the string -1; the page data
                // goes to the adapter before the emptiness check, so an empty page still reaches
                // it.
                if ("-1".equals(model.getError())) {
                    mAdapter.setList(model.getData().getPageData());
                    if (EmptyUtils.isEmpty(model.getData().getPageData())) {
                        // This only turns the empty view on; a non-empty result leaves it as the
                        // layout set it.
                        llMeiyou.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
