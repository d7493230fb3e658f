/*
 * Shows one of two follow lists, picked by the "careType" extra, and lets the user follow someone
 * back from it. onCreate sets the title, builds the adapter with the same careType and routes the
 * adapter's follow clicks to care. getCareList posts the token and type and hands the parsed list
 * to the adapter. care sends the follow request and, on success, calls getCareList again so the
 * rows show the new state.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CareListAdapter;
import com.alterex.eye.aayanhushijigouban.model.CareAboutListModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

/**
 * 关注列表。"careType" 为 0 是我关注的人，为 1 是关注我的人；在关注我的人里可以点“关注TA”回关
 */
public class CareAboutActivity extends BaseActivity {

    private int careType;
    private CareListAdapter mAdapter;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_about);
        BarTextColorUtils.StatusBarLightMode(this);
        // A missing extra counts as 0, which gives the first list and its title.
        careType = getIntent().getIntExtra("careType", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(careType == 0 ? R.string.legacy_care_about_title : R.string.legacy_care_me_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_nodata = findViewById(R.id.tv_nodata);
        RecyclerView rv_care = findViewById(R.id.rv_care);
        rv_care.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets careType so it can lay out rows for the chosen list; its follow clicks
        // arrive here as ready-built HttpParams.
        mAdapter = new CareListAdapter(this, careType);
        mAdapter.setCareClickListener(this::care);
        rv_care.setAdapter(mAdapter);
        getCareList();
    }

    private void getCareList() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        // careType is sent as the "type" string, so 0 asks for the first list and 1 for the
        // second.
        params.put("type", "" + careType);
        HttpManager.post(AppNetConfig.FOLLOWERS).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On a network error the empty view is shown, but rows the adapter already holds
                // stay in place.
                tv_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String s) {
                JsonObject object = new JsonParser().parse(s).getAsJsonObject();
                List<CareAboutListModel.DataBean> list = null;
                // Data is only used when "error" is "-1" and "data" is a JSON array. Any other
                // reply leaves list null, so the adapter keeps its old rows and the empty view is
                // shown.
                if ("-1".equals(object.get("error").getAsString()) && object.get("data").isJsonArray()) {
                    list = new Gson().fromJson(object.get("data"), new TypeToken<List<CareAboutListModel.DataBean>>() {
                    }.getType());
                    mAdapter.setList(list);
                }
                // An empty array also counts as no data. For example, "data":[] sets an empty list
                // and shows tv_nodata.
                tv_nodata.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 回关成功后重新拉列表，按钮随之变为“互相关注”
     */
    private void care(HttpParams params) {
        // Request failures are ignored here, so no toast appears and the list is not reloaded.
        HttpManager.post(AppNetConfig.FOLLOW_ME).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                JsonObject object = new JsonParser().parse(s).getAsJsonObject();
                // Only error -1 reloads the list. The server's "msg" is shown as a toast either
                // way.
                if (object.get("error").getAsInt() == -1) {
                    getCareList();
                }
                ToastUtil.show(object.get("msg").getAsString());
            }
        });
    }
}
