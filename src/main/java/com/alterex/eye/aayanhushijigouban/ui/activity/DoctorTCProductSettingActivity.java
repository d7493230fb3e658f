/*
 * Lists the products attached to one live session, taken from the "liveId" extra, and lets each be
 * removed. findSalesProducts fills listPro from the server. deleteProduct is triggered by the
 * adapter's callback with a row position and removes that row once the server agrees. listPro is
 * the same list object the adapter was built with, so both paths change it in place and call
 * refreshList to update the list, the empty view and the adapter.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.TCSaleProductAdapter;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.HospitalProductBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生端-直播间产品设置：列出本场直播在售的产品，可删除
 */
public class DoctorTCProductSettingActivity extends BaseActivity implements View.OnClickListener {

    private String liveId;
    private RecyclerView rv_products;
    private TextView tv_nopro;
    /**
     * Shared with adapterPro; replacing this field with a new list would leave the adapter drawing
     * the old one.
     */
    private List<HospitalProductBean.DataBean.PageDataBean> listPro = new ArrayList<>();
    private TCSaleProductAdapter adapterPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_tcproduct_setting);
        liveId = getIntent().getStringExtra("liveId");
        findViewById(R.id.bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("产品设置");
        tv_nopro = findViewById(R.id.tv_nopro);
        rv_products = findViewById(R.id.rv_products);
        rv_products.setLayoutManager(new LinearLayoutManager(this));
        adapterPro = new TCSaleProductAdapter(this, listPro);
        adapterPro.setUpdateCallback(new TCSaleProductAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                deleteProduct(position);
            }
        });
        rv_products.setAdapter(adapterPro);
        findSalesProducts();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bar_back) {
            finish();
        }
    }

    private void findSalesProducts() {
        // The JSON body is built by string concatenation with liveId placed between quotes.
        String jsonParamsStr = "{\"liveId\":\"" + liveId + "\"}";//JSON请求体
        HttpManager.post(AppNetConfig.listLiveGoods).upJson(jsonParamsStr).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String strProducts) {
                HospitalProductBean productBean = new Gson().fromJson(strProducts, HospitalProductBean.class);
                // The list is cleared before the error check, so a reply with an error code shows
                // the empty view.
                listPro.clear();
                if (productBean.getError() == -1) {
                    listPro.addAll(productBean.getData().getPageData());
                }
                refreshList();
            }

            @Override
            public void onError(ApiException e) {
                ToastUtil.show(e.getMessage());
            }
        });
    }

    private void deleteProduct(final int position) {
        // The goods id is read at request time from the row that was tapped.
        String jsonParamsStr = "{\"liveId\":\"" + liveId + "\",\"goodsId\":\"" + listPro.get(position).getId() + "\"}";
        HttpManager.post(AppNetConfig.deleteLiveGoods).upJson(jsonParamsStr).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                GeneralBean bean = new Gson().fromJson(response, GeneralBean.class);
                if (bean.getError() == -1) {
                    // Removes the row at the position captured when the request was sent.
                    listPro.remove(position);
                    refreshList();
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtil.show(e.getMessage());
            }
        });
    }

    private void refreshList() {
        // When the list is empty, the list view is hidden and tv_nopro shown; otherwise the
        // reverse.
        rv_products.setVisibility(listPro.size() > 0 ? View.VISIBLE : View.GONE);
        tv_nopro.setVisibility(listPro.size() > 0 ? View.GONE : View.VISIBLE);
        adapterPro.notifyDataSetChanged();
    }
}
