/*
 * Shows the signed-in doctor's followers: a total count, a new-follower count and a list. initView
 * wires the back button and attaches a DoctorFensiAdapter, then initData posts the user token with
 * type "1" to getDoctorFollowers.php and fills the counts and the adapter from the Gson-parsed
 * reply. Views and adapter must exist before initData runs, since its callback writes into them.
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
import com.zhouyou.http.request.PostRequest;

/**
 * 我的粉丝
 */
public class DoctorHuanzheActivity extends AppCompatActivity {
    private ImageView ivBack;
    private TextView tvAllHuanzhe;
    private TextView tvNewHuanzhe;
    private RecyclerView rvHuanzhe;
    private DoctorFensiAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_huanzhe);
        //将状态栏的图标和字体改为黑色
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        ivBack=findViewById(R.id.btn_back_id);
        tvAllHuanzhe=findViewById(R.id.tv_all_huanzhe);
        tvNewHuanzhe=findViewById(R.id.tv_new_huanzhe);
        rvHuanzhe=findViewById(R.id.rv_huanzhe);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter and a linear layout manager are set only when the list has none, which on
        // first setup assigns mAdapter.
        if(rvHuanzhe.getAdapter() == null) {
            mAdapter= new DoctorFensiAdapter(this);
            rvHuanzhe.setLayoutManager(new LinearLayoutManager(this));
            rvHuanzhe.setAdapter(mAdapter);
        }
    }

    private void initData() {
        // The token comes from the user held by EApplication; the request is built here and sent
        // by execute below.
        PostRequest getYuyue_post = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorFollowers.php")
                .params("token", EApplication.getInstance().getUser_2().getToken()).params("type","1");
        getYuyue_post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }
            @Override
            public void onSuccess(String s) {
                DoctorFensiModel model= new Gson().fromJson(s,DoctorFensiModel.class);
                // The error field is compared with the string "-1"; any other value, or a failed
                // request, leaves the labels and list untouched.
                if("-1".equals(model.getError())){
                    // sum fills the all-followers label, trs the new-followers label, and historys
                    // replaces the adapter's list.
                    tvAllHuanzhe.setText(model.getData().getSum());
                    tvNewHuanzhe.setText(model.getData().getTrs());
                    mAdapter.setList(model.getData().getHistorys());
                }
            }
        });
    }
}
