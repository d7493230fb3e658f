/*
 * Lists the vision records a user has uploaded and links to manual upload. onCreate reads the
 * optional "danganId" and "from" extras and builds a two-line row adapter. onResume refetches
 * through getEyesightList every time the screen comes to the front, so a record added in
 * HandUploadActivity appears on return. The upload button always forwards danganId and forwards
 * "from" only when it is non-empty.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.OcrModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

/**
 * 上传视力报告（空报告页、选择本人、填写档案后打开；可带 "danganId"、"from"）：列出已上传的视力，
 * 手动输入上传打开 HandUploadActivity。带 danganId 时只列这份档案的
 */
public class ScanSlightActivity extends BaseActivity {

    /**
     * Binds each record to the platform's two-line list item layout.
     */
    private BaseQuickAdapter<OcrModel.DataBean, BaseViewHolder> mAdapter;
    private TextView tv_nodata;
    private String danganId;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_slight);
        BarTextColorUtils.StatusBarLightMode(this);
        danganId = getIntent().getStringExtra("danganId");
        from = getIntent().getStringExtra("from");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_nodata = findViewById(R.id.tv_nodata);
        RecyclerView rv_slight = findViewById(R.id.rv_slight);
        rv_slight.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<OcrModel.DataBean, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder holder, OcrModel.DataBean item) {
                // The first line shows naked-eye acuity, right then left; the second shows the
                // degree and astigmatism values, right then left, each followed by 度.
                holder.setText(android.R.id.text1, "裸眼视力 右" + item.getLy_right() + " 左" + item.getLy_left());
                holder.setText(android.R.id.text2, "度数 右" + item.getQj_r() + "度 左" + item.getQj_l()
                        + "度  散光 右" + item.getZj_r() + "度 左" + item.getZj_l() + "度");
            }
        };
        rv_slight.setAdapter(mAdapter);
        findViewById(R.id.upload_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, HandUploadActivity.class);
            // Forwarded even when null, so the upload page gets the same record scope as this
            // list.
            intent.putExtra("danganId", danganId);
            // An empty or missing "from" is not forwarded at all.
            if (!TextUtils.isEmpty(from)) {
                intent.putExtra("from", from);
            }
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从手动上传回来时重新列出
        getEyesightList();
    }

    private void getEyesightList() {
        HttpManager.post(AppNetConfig.GETEYESIGHTLIST)
                .params("vaId", TextUtils.isEmpty(danganId) ? "" : danganId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        JsonObject obj = new JsonParser().parse(s).getAsJsonObject();
                        // Only error "-1" replaces the list; any other response leaves the
                        // previous rows and the no-data state unchanged.
                        if ("-1".equals(obj.get("error").getAsString())) {
                            List<OcrModel.DataBean> list = new Gson().fromJson(obj.get("data"), new TypeToken<List<OcrModel.DataBean>>() {
                            }.getType());
                            mAdapter.setList(list);
                            // An empty data array shows the no-data text; one or more records hide
                            // it.
                            tv_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }
}
