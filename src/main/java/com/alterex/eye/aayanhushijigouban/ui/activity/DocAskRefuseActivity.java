/*
 * Lets the doctor pick a reason for refusing a consultation and submits a refund request for the
 * order with that reason. The order id comes from the launching intent under "orderid". Six fixed
 * reasons fill a one-column list, and on confirm the adapter's selected index chooses which reason
 * text is sent to the refund endpoint.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ReasonAdapter;
import com.alterex.eye.aayanhushijigouban.model.ReturnMoneyBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class DocAskRefuseActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_reasons;
    private RecyclerView.Adapter adapter;
    private List<String> list = new ArrayList<>();
    private String orderid;
    /**
     * Reason text to submit. It starts as the first preset and is replaced at confirm time by the
     * adapter's selection.
     */
    private String finalReason;
    private Dialog authDialog;
    private int curPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_ask_refuse);
        initViews();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");

        // The order of these entries matters, because the adapter's selected index maps straight
        // into this list.
        list.add("专业不符，建议咨询其他医生");
        list.add("病情复杂，建议门诊");
        list.add("资料不全，需要患者补充资料");
        list.add("资料不清楚，需要患者重新上传");
        list.add("近期工作繁忙，没有时间回复");
        list.add("其他原因");
        finalReason = list.get(0);
        // initViews runs first and built the adapter over this same list, so notifying is enough
        // to display the reasons.
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        rv_reasons = findViewById(R.id.rv_reasons);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // One column turns the grid into a plain vertical list of reasons.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rv_reasons.setLayoutManager(manager);

        adapter = new ReasonAdapter(this, list);
        rv_reasons.setAdapter(adapter);
        rv_reasons.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                confirmData();
                break;

        }
    }

    private void confirmData() {
        HttpParams params = new HttpParams();
        params.put("orderId", orderid);
        // "type" is sent as the fixed string "1" together with the order id and the reason.
        params.put("type", "1");
        // getSelected() has to return an index within the six presets, or list.get throws.
        finalReason = list.get(((ReasonAdapter) adapter).getSelected());
        params.put("msg", finalReason);
        GetRequest request = HttpManager.get(AppNetConfig.refundByOrder).params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                ReturnMoneyBean ReturnMoneyBean = new Gson().fromJson(response, ReturnMoneyBean.class);
                // -1 means the refund request succeeded; any other code shows the server's
                // message.
                if (ReturnMoneyBean.getError() == -1) {
                    showAuthDialog();
                } else {
                    ToastUtil.show(ReturnMoneyBean.getMsg());
                }
            }
        });
    }

    private void showAuthDialog() {
    }


}
