/*
 * Lists training videos of the type given in the intent and plays the tapped one. onCreate sets up
 * a two-line list adapter, then posts the type to the server. The response callback fills the
 * adapter and shows tv_nodata when the list comes back empty. Tapping a row opens
 * VideoViewerActivity with that row's link.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.TrainVideoModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 护眼训练视频页（调用方传 "type"，训练类型）：列出这种训练的视频，点一条播放
 */
public class TrainVideoActivity extends BaseActivity {

    private BaseQuickAdapter<TrainVideoModel.DataBean, BaseViewHolder> mAdapter;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_video);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_nodata = findViewById(R.id.tv_nodata);
        RecyclerView rv_video = findViewById(R.id.rv_video);
        rv_video.setLayoutManager(new LinearLayoutManager(this));
        // Uses the platform's two-line item layout: the title on top and the length in minutes
        // below. For example, a time of 5 shows 5 followed by the minutes suffix.
        mAdapter = new BaseQuickAdapter<TrainVideoModel.DataBean, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder holder, TrainVideoModel.DataBean item) {
                holder.setText(android.R.id.text1, item.getTitle());
                holder.setText(android.R.id.text2, item.getTime() + "分钟");
            }
        };
        // The item is read from mAdapter at the clicked position, so it matches the list currently
        // shown.
        mAdapter.setOnItemClickListener((adapter, view, position) -> VideoViewerActivity.launch(this, mAdapter.getItem(position).getLink()));
        rv_video.setAdapter(mAdapter);
        // The request goes out as soon as the views and adapter exist, so the callback always has
        // them to fill.
        getTrainVideo(getIntent().getStringExtra("type"));
    }

    private void getTrainVideo(String type) {
        HttpManager.post(AppNetConfig.onServer(AppNetConfig.TrainVideo))
                .params("type", type)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A network failure only shows a toast; the list and the no-data view keep
                        // their earlier state.
                        ToastUtil.show(getString(R.string.net_error_tip));
                    }

                    @Override
                    public void onSuccess(String s) {
                        TrainVideoModel model = new Gson().fromJson(s, TrainVideoModel.class);
                        // The server marks success with the error code "-1"; any other code shows
                        // the server's own message instead.
                        if ("-1".equals(model.getError())) {
                            mAdapter.setList(model.getData());
                            // Checked against the adapter after setList, so an empty result shows
                            // the no-data view and a non-empty one hides it.
                            tv_nodata.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtil.show(model.getMsg());
                        }
                    }
                });
    }
}
