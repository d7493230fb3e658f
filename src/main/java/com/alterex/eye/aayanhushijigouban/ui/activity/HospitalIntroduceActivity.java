/*
 * Shows one hospital's details. onCreate reads the hospital id from the launching intent. initView
 * binds the views and gives each of the three horizontal image rows its own adapter. initData then
 * posts that id, with the current user's token, to the hospital-detail endpoint. On a response
 * whose error field is "-1", initText fills the header, icon and star image. Three comma-separated
 * image strings are split into lists and handed to the row adapters, which must already exist;
 * this holds because initView runs before initData.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.HospitalImgHuanJingAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.HospitalImgRongYuAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.HospitalImgXuKeAdapter;
import com.alterex.eye.aayanhushijigouban.model.HospitalInfosBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院简介详情界面
 */
public class HospitalIntroduceActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private CircleImageView ivIcon;
    private TextView tvHospitalName;
    private ImageView imgRZ;
    private ImageView imgStarNumber;
    private TextView tvDiscussNum;
    private TextView tvFoundTime;
    private TextView tvHospitalIntroduce;
    private RecyclerView rvImgRongyu;
    private RecyclerView rvImgHuanjing;
    private RecyclerView rvImgXuke;
    /**
     * Lists that collect the split entries; they are handed to ryAdapter, hjAdapter and xkAdapter
     * respectively.
     */
    private List<String> listRongyu = new ArrayList<>();
    private List<String> listHuanjing = new ArrayList<>();
    private List<String> listXuke = new ArrayList<>();
    /**
     * Start empty, so the copy loops in onSuccess add nothing for a field that came back empty and
     * was never split.
     */
    private String[] ry = {};
    private String[] hj = {};
    private String[] xk = {};
    /**
     * Raw comma-joined strings from the response: rongyu takes business_license, huanjing takes
     * photos and xuke takes practice_licence.
     */
    private String rongyu;
    private String huanjing;
    private String xuke;
    private HospitalImgRongYuAdapter ryAdapter;
    private HospitalImgHuanJingAdapter hjAdapter;
    private HospitalImgXuKeAdapter xkAdapter;
    private String hospitalId;
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_introduce);
        BarTextColorUtils.StatusBarLightMode(this);
        // hospitalId is later sent as the hospital_id parameter; if the extra is missing,
        // getStringExtra returns null.
        hospitalId = getIntent().getStringExtra("hospital_id");
        itemId = getIntent().getStringExtra("item_id");
        LogUtil.e("zxl", "看看id是多少" + hospitalId);
        // initView must come first, because the request callback calls setList on the adapters
        // created there.
        initView();
        initData();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivIcon = findViewById(R.id.iv_icon);
        tvHospitalName = findViewById(R.id.tv_hospital_name);
        imgRZ = findViewById(R.id.img_rz);
        imgStarNumber = findViewById(R.id.img_star_number);
        tvDiscussNum = findViewById(R.id.tv_discuss_num);
        tvFoundTime = findViewById(R.id.tv_found_time);
        tvHospitalIntroduce = findViewById(R.id.tv_hospital_introduce);
        rvImgRongyu = findViewById(R.id.rv_img_rongyu);
        rvImgHuanjing = findViewById(R.id.rv_img_huanjing);
        rvImgXuke = findViewById(R.id.rv_img_xuke);
        ivBack.setOnClickListener(this);
        // Each RecyclerView gets its own LayoutManager, because a LayoutManager already attached
        // to one RecyclerView cannot be attached to another.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager llm3 = new LinearLayoutManager(this);
        llm3.setOrientation(LinearLayoutManager.HORIZONTAL);
        //适配三个不同的图片
        if (rvImgRongyu.getAdapter() == null) {
            ryAdapter = new HospitalImgRongYuAdapter(HospitalIntroduceActivity.this);
            rvImgRongyu.setLayoutManager(llm);
            rvImgRongyu.setAdapter(ryAdapter);
        }
        if (rvImgHuanjing.getAdapter() == null) {
            hjAdapter = new HospitalImgHuanJingAdapter(HospitalIntroduceActivity.this);
            rvImgHuanjing.setLayoutManager(llm2);
            rvImgHuanjing.setAdapter(hjAdapter);
        }
        if (rvImgXuke.getAdapter() == null) {
            xkAdapter = new HospitalImgXuKeAdapter(HospitalIntroduceActivity.this);
            rvImgXuke.setLayoutManager(llm3);
            rvImgXuke.setAdapter(xkAdapter);
        }
    }

    private void initImg(String ry, String hj, String xk) {


    }

    /**
     * Posts hospital_id and the logged-in user's token, then parses the whole response string with
     * Gson into HospitalInfosBean.
     */
    private void initData() {
        HttpParams params = new HttpParams();
        params.put("hospital_id", hospitalId);
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getEyeHospitalDetail.php").params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.e("zxl", "医院数据" + s);
                        HospitalInfosBean hospitalInfosBean = new Gson().fromJson(s, HospitalInfosBean.class);
                        // "-1" is treated as success; any other error value leaves the page
                        // showing only its layout defaults.
                        if ("-1".equals(hospitalInfosBean.getError())) {
                            initText(hospitalInfosBean);
                            rongyu = hospitalInfosBean.getData().getBusiness_license();
                            huanjing = hospitalInfosBean.getData().getPhotos();
                            xuke = hospitalInfosBean.getData().getPractice_licence();

                            //资料不为空时，按逗号拆分
                            if (EmptyUtils.isNotEmpty(rongyu)) {
                                ry = rongyu.split(",");
                            }
                            if (EmptyUtils.isNotEmpty(huanjing)) {
                                hj = huanjing.split(",");
                            }
                            if (EmptyUtils.isNotEmpty(xuke)) {
                                xk = xuke.split(",");
                            }
                            //将拆分后的资料加入列表
                            for (int i = 0; i < ry.length; i++) {
                                listRongyu.add(ry[i]);
                            }
                            for (int j = 0; j < hj.length; j++) {
                                listHuanjing.add(hj[j]);
                            }
                            for (int k = 0; k < xk.length; k++) {
                                listXuke.add(xk[k]);
                            }
                            // Each row receives its list only after all three strings are split.
                            ryAdapter.setList(listRongyu);
                            hjAdapter.setList(listHuanjing);
                            xkAdapter.setList(listXuke);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    private void initText(HospitalInfosBean hospitalInfosBean) {
        // Glide loads the head image address into the circular icon with the application context,
        // so the load is not tied to this activity's lifecycle.
        Glide.with(EApplication.getContext()).load(hospitalInfosBean.getData().getHospital_headimg()).into(ivIcon);
        tvHospitalName.setText(hospitalInfosBean.getData().getHospital());
        // The badge is shown for every successful response, whatever the data says.
        imgRZ.setVisibility(View.VISIBLE);
        // getStar() is dereferenced directly, so a null star throws here. Each value from "1" to
        // "5" sets the image of that many stars. Any other value leaves the image unchanged.
        if (hospitalInfosBean.getData().getStar().equals("1")) {
            imgStarNumber.setImageResource(R.drawable.fivestar_1);
        } else if (hospitalInfosBean.getData().getStar().equals("2")) {
            imgStarNumber.setImageResource(R.drawable.fivestar_2);
        } else if (hospitalInfosBean.getData().getStar().equals("3")) {
            imgStarNumber.setImageResource(R.drawable.fivestar_3);
        } else if (hospitalInfosBean.getData().getStar().equals("4")) {
            imgStarNumber.setImageResource(R.drawable.fivestar_4);
        } else if (hospitalInfosBean.getData().getStar().equals("5")) {
            imgStarNumber.setImageResource(R.drawable.fivestar_5);
        }
        // The prizes value is shown as the comment count, e.g. "12" becomes "12条评论".
        tvDiscussNum.setText(hospitalInfosBean.getData().getPrizes() + "条评论");
        tvFoundTime.setText(hospitalInfosBean.getData().getCreatetime());
        tvHospitalIntroduce.setText(hospitalInfosBean.getData().getHospital_introduction());
    }

    /**
     * Only the back button is registered with this listener, and it closes the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
