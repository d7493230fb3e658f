/*
 * Lists videos in a vertical RecyclerView filled by a single POST request. onCreate inflates the
 * layout, then initView creates the adapter before initData sends the request. The success
 * callback writes into mAdapter, so this order is required. The back button only finishes the
 * activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.VIPVideoAdapter;
import com.alterex.eye.aayanhushijigouban.model.ClassificationModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

/**
 * 视力付费视频
 */
public class VIPVideoActivity extends AppCompatActivity {
    private ImageView ivBack;
    private RecyclerView rvVipVideo;
    private VIPVideoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipvideo);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        initData();
    }

    private void initData() {

        // The request carries ctype "3" and the token of the current user from the application
        // object, so a user must already be stored there.
        PostRequest postRequest = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getCommendList.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("ctype", "3");

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("zxl","" + s);
                // The response is parsed with Gson into ClassificationModel; the page data reaches
                // the adapter only when the error field equals "-1", and any other value leaves
                // the list as it was.
                ClassificationModel classificationModel = new Gson().fromJson(s, ClassificationModel.class);
                if("-1".equals(classificationModel.getError())){
                    mAdapter.setList(classificationModel.getData().getPageData());
                    LogUtil.e("zxl","走到这了吗："+classificationModel.getData().getPageData());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvVipVideo = findViewById(R.id.rv_vip_video);
        // The adapter and layout manager are attached only when the view has none, which is the
        // case right after inflation.
        if (rvVipVideo.getAdapter() == null) {
            mAdapter = new VIPVideoAdapter(this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvVipVideo.setLayoutManager(manager);
            rvVipVideo.setAdapter(mAdapter);
        }
    }
}
