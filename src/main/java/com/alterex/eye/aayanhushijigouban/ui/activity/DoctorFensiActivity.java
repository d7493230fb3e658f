/*
 * Loads a list and two counters from a remote endpoint and shows them on this screen. onCreate
 * inflates the layout and runs initView, which binds the views and attaches a DoctorFensiAdapter
 * to the RecyclerView. It then runs initData, which posts the current user's token with type "0"
 * and parses the JSON reply into DoctorFensiModel. The success callback writes into the TextViews
 * and the adapter, so initView must run before initData.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorFensiAdapter;
import com.alterex.eye.aayanhushijigouban.model.DoctorFensiModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class DoctorFensiActivity extends AppCompatActivity {
    private ImageView ivBack;
    private TextView tvAllFensi;
    private TextView tvNewFensi;
    private RecyclerView rvFensi;
    /**
     * Created once in initView; onSuccess replaces its contents through setList.
     */
    private DoctorFensiAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_fensi);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvAllFensi = findViewById(R.id.tv_all_fensi);
        tvNewFensi = findViewById(R.id.tv_new_fensi);
        rvFensi = findViewById(R.id.rv_fensi);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A freshly inflated RecyclerView has no adapter, so on every onCreate this branch runs
        // and the list gets both its layout manager and adapter.
        if (rvFensi.getAdapter()==null){
            mAdapter = new DoctorFensiAdapter(DoctorFensiActivity.this);
            rvFensi.setLayoutManager(new LinearLayoutManager(DoctorFensiActivity.this));
            rvFensi.setAdapter(mAdapter);
        }

    }

    private void initData() {
        // The token comes from the application's current user object, so that user must already be
        // set when this screen opens.
        HttpManager.post(AppNetConfig.gzkjBaseUrl+"getDoctorFollowers.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("type","0")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        DoctorFensiModel mFensiModel = gson.fromJson(s, DoctorFensiModel.class);
                        // Only an error field equal to "-1" is treated as success; any other value
                        // leaves every view unchanged.
                        if ("-1".equals(mFensiModel.getError())){
                            tvAllFensi.setText(mFensiModel.getData().getSum());
                            tvNewFensi.setText(mFensiModel.getData().getTrs());
                            mAdapter.setList(mFensiModel.getData().getHistorys());
                        }
                    }
                });
    }
}
