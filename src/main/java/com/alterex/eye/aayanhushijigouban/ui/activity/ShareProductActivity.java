/*
 * Loads the product list once from AppNetConfig.listGoods and shows it in a RecyclerView. A tap
 * turns the product into an EventBusJMessageBean, posts it on the default EventBus and closes the
 * page. mProducts is the only data store: findProducts appends to it, ProductAdapter reads it by
 * position, and tv_nodata is shown whenever the list stays empty.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.HospitalProductBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天里“选择商品”：列出医生的商品，点一个就把它作为商品卡片（eyeType "1"）交给聊天页发出，并关闭本页
 */
public class ShareProductActivity extends BaseActivity {

    /**
     * Filled only by findProducts, which runs once per activity, so it is appended to and never
     * cleared.
     */
    private final List<HospitalProductBean.DataBean.PageDataBean> mProducts = new ArrayList<>();
    private RecyclerView rv_products;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_product);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_nodata = findViewById(R.id.tv_nodata);
        rv_products = findViewById(R.id.rv_products);
        rv_products.setLayoutManager(new LinearLayoutManager(this));
        rv_products.setAdapter(new ProductAdapter());
        findProducts();
    }

    private void findProducts() {
        // The request body is an empty JSON object.
        HttpManager.post(AppNetConfig.listGoods).upJson("{}").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On a network or API error the list stays empty and only the no-data text is
                // shown.
                tv_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String s) {
                HospitalProductBean productBean = new Gson().fromJson(s, HospitalProductBean.class);
                // Only a response whose error field is -1 and that carries a page is used. Any
                // other response leaves mProducts unchanged.
                if (productBean.getError() == -1 && productBean.getData().getPageData() != null) {
                    mProducts.addAll(productBean.getData().getPageData());
                }
                // Recomputed after every response, so a successful reply with an empty page still
                // shows the no-data text.
                tv_nodata.setVisibility(mProducts.isEmpty() ? View.VISIBLE : View.GONE);
                rv_products.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * 商品卡片的字段名与聊天页读取的 EventBusJMessageBean 字段一致；已付款人数按销量显示
     */
    private void share(HospitalProductBean.DataBean.PageDataBean product) {
        // Gson maps these properties onto EventBusJMessageBean by field name, and a property with
        // no matching field is dropped without error.
        JsonObject card = new JsonObject();
        card.addProperty("eyeType", "1");
        card.addProperty("id", product.getId());
        card.addProperty("name", product.getName());
        card.addProperty("headimg", product.getHeadimg());
        card.addProperty("price", product.getPrice());
        card.addProperty("pirceFake", product.getMktprice());
        card.addProperty("payedNum", product.getSales());
        // A non-sticky event reaches only subscribers registered at this moment, because the page
        // finishes right after posting.
        EventBus.getDefault().post(new Gson().fromJson(card, EventBusJMessageBean.class));
        finish();
    }

    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses the recomend_in_ask_item row layout.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recomend_in_ask_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HospitalProductBean.DataBean.PageDataBean product = mProducts.get(position);
            holder.tv_pro_name.setText(product.getName());
            holder.tv_price.setText(product.getPrice());
            holder.tv_sold_num.setText("已出售" + product.getSales());
            Glide.with(ShareProductActivity.this).load(product.getHeadimg()).into(holder.iv_pic);
            // The listener is set again on every bind, so a recycled row always shares the product
            // now at its position.
            holder.itemView.setOnClickListener(v -> share(product));
        }

        @Override
        public int getItemCount() {
            return mProducts.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_pic;
            TextView tv_pro_name, tv_price, tv_sold_num;

            ViewHolder(View view) {
                super(view);
                iv_pic = view.findViewById(R.id.iv_pic);
                tv_pro_name = view.findViewById(R.id.tv_pro_name);
                tv_price = view.findViewById(R.id.tv_price);
                tv_sold_num = view.findViewById(R.id.tv_sold_num);
            }
        }
    }
}
