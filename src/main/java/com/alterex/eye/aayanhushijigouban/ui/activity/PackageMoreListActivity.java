/*
 * Lists every service package near a location passed in by the caller. onCreate reads the city,
 * province, longitude and latitude extras and hands all four to PackageMoreListAdapter.
 * getPackages then posts the province and coordinates to getComboList.php. A successful response
 * fills the adapter and toggles the no-data text. The adapter is created before the request, so
 * the callback always has a list to fill.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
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
import com.alterex.eye.aayanhushijigouban.adapter.PackageMoreListAdapter;
import com.alterex.eye.aayanhushijigouban.model.PackageMoreListModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

/**
 * 首页套餐的“更多”：按首页传来的省市和经纬度取全部套餐（与首页套餐同一接口），点开看各医院的该套餐
 */
public class PackageMoreListActivity extends BaseActivity {

    /**
     * Created once in onCreate and refilled only through setList on a successful response.
     */
    private PackageMoreListAdapter mAdapter;
    /**
     * Shown on failure or on an empty or unusable response, and hidden only when packages arrive.
     */
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_more_list);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_nodata = findViewById(R.id.tv_nodata);
        Intent intent = getIntent();
        String city = intent.getStringExtra("city");
        String province = intent.getStringExtra("province");
        String jingdu = intent.getStringExtra("jingdu");
        String weidu = intent.getStringExtra("weidu");
        RecyclerView rv_package = findViewById(R.id.rv_package);
        rv_package.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the raw city, but the request below sends only the province and
        // coordinates.
        mAdapter = new PackageMoreListAdapter(this, city, province, jingdu, weidu);
        rv_package.setAdapter(mAdapter);
        getPackages(province, jingdu, weidu);
    }

    /**
     * 参数与首页取套餐时相同：city 也传省份，location 为“经度,纬度”
     */
    private void getPackages(String province, String jingdu, String weidu) {
        HttpParams params = new HttpParams();
        params.put("city", province);
        // Longitude comes first. For example, jingdu "116.4" and weidu "39.9" give "116.4,39.9".
        params.put("location", jingdu + "," + weidu);
        params.put("province", province);
        // The token comes from the user object returned by EApplication's getUser_2().
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getComboList.php").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On a network failure the no-data text appears, and whatever the adapter already
                // held stays in place.
                tv_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String s) {
                JsonObject object = new JsonParser().parse(s).getAsJsonObject();
                List<PackageMoreListModel.DataBean.PageDataBean> list = null;
                // Success needs error "-1" and an array in data; any other shape leaves list null.
                if ("-1".equals(object.get("error").getAsString()) && object.get("data").isJsonArray()) {
                    list = new Gson().fromJson(object.get("data"), new TypeToken<List<PackageMoreListModel.DataBean.PageDataBean>>() {
                    }.getType());
                    mAdapter.setList(list);
                }
                // Visible when list is null or empty, so both a rejected response and an empty
                // array show the no-data text.
                tv_nodata.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
