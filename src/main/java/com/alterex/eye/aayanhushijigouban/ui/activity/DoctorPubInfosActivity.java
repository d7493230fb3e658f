/*
 * Shows a doctor's public profile in two network steps. The profile request fills the header and
 * counters, and only when it returns the expected code does a second POST fetch the practice
 * hospitals for the uid in that response. The hospital rows live in the list field, which the
 * adapter built in initViews holds by reference, so the second callback appends to that same list
 * and then calls notifyDataSetChanged. initViews must run before initData because both callbacks
 * write to the views and adapter it assigns, and a back-bar click finishes the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DocPointsHospitalAdapter;
import com.alterex.eye.aayanhushijigouban.model.DoctorBasicInfoBean;
import com.alterex.eye.aayanhushijigouban.model.DoctorPointHosBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class DoctorPubInfosActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_title_major;
    private TextView tv_hospital;
    private TextView tv_good_at;
    private TextView tv_doc_intro;
    private TextView tv_nodata;
    private TextView tv_patient_count;
    private TextView tv_inquiry_count;
    private TextView tv_funs_count;
    private RecyclerView.Adapter adapter;
    private RecyclerView rv_points_hospital;
    /**
     * Backing list shared with the adapter; in this class it is only appended to and never
     * replaced, so the adapter always sees the current rows.
     */
    private List<DoctorPointHosBean.DataBean.PageDataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_pub_infos);

        // Views and the adapter have to exist before the requests start, since both network
        // callbacks dereference these fields.
        initViews();
        initData();
    }

    private void initData() {
        // The profile result is used only when its error field is the string "-1"; any other
        // value, or a failed request, leaves the layout defaults in place and the hospital request
        // is never sent.
        HttpManager.get(AppNetConfig.doctorHome).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                Gson g = new Gson();
                DoctorBasicInfoBean basicInfoBean = g.fromJson(response, DoctorBasicInfoBean.class);
                if("-1".equals(basicInfoBean.getError())){
                    // The uid from this response, not anything passed in the Intent, is what the
                    // hospital lookup is keyed on.
                    final String uid = basicInfoBean.getData().getUid();
                    TCUtils.showPicWithUrl(DoctorPubInfosActivity.this,iv_head,basicInfoBean.getData().getHeadimg(),R.drawable.ic_head_empty);
                    tv_patient_count.setText(basicInfoBean.getData().getTotal_patient());
                    tv_inquiry_count.setText(basicInfoBean.getData().getInquiry_vol());
                    // A null star is treated as "0", so the percentage then shows 0%.
                    String star = basicInfoBean.getData().getStar() != null ? basicInfoBean.getData().getStar() : "0";
                    // The star value is scaled by 20 and truncated toward zero: "4.5" gives 90 and
                    // is shown as "90%", while "4.83" gives 96.6 and is cut to 96.
                    int funs = (int)(Float.valueOf(star) * 20);
                    tv_funs_count.setText(funs + "%");
                    tv_name.setText(basicInfoBean.getData().getName());
                    tv_title_major.setText(basicInfoBean.getData().getTitle()+ " | " +basicInfoBean.getData().getProfessional());
                    tv_hospital.setText(basicInfoBean.getData().getHospital());
                    // Specialty and introduction are overwritten only when present, so a null
                    // keeps whatever text the layout already holds.
                    if(basicInfoBean.getData().getSpecialty() != null){
                        tv_good_at.setText(basicInfoBean.getData().getSpecialty());
                    }
                    if(basicInfoBean.getData().getMain() != null){
                        tv_doc_intro.setText(basicInfoBean.getData().getMain());

                    }
                    checkPointsHos(uid);
                }
            }
        });
    }

    /**执业网点*/
    private void checkPointsHos(String uid) {
        HttpParams params=new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("doctor_id", uid);
        // The current user's token and the doctor id are posted to getDoctorHospitalList.php under
        // the base URL.
        PostRequest request=HttpManager.post(AppNetConfig.gzkjBaseUrl+"getDoctorHospitalList.php").params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                Gson gson =new Gson();
                DoctorPointHosBean pubInfoBean = gson.fromJson(s,DoctorPointHosBean.class);
                // Here error is compared as a number. A value of -1 appends every returned row to
                // the shared list, and any other value shows the server's msg as a toast.
                if(pubInfoBean.getError() == -1){
                    List<DoctorPointHosBean.DataBean.PageDataBean> pageDataBean = pubInfoBean.getData().getPageData();
                    if(pageDataBean.size() > 0){
                        for(int i = 0;i<pageDataBean.size();i++){
                            list.add(pageDataBean.get(i));
                        }
                    }
                }else{
                    ToastUtil.show(pubInfoBean.getMsg());
                }
                // Visibility follows the list after appending: an empty list hides the
                // RecyclerView and shows the no-data text, and a non-empty one does the reverse.
                if(list == null || list.size() <= 0){
                    rv_points_hospital.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                }else{
                    rv_points_hospital.setVisibility(View.VISIBLE);
                    tv_nodata.setVisibility(View.GONE);
                }
                // The adapter was built on this same list instance, so this refresh is what makes
                // the appended rows appear.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initViews() {
        findViewById(R.id.bar_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("公开资料");
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title_major = (TextView) findViewById(R.id.tv_title_major);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_good_at = (TextView) findViewById(R.id.tv_good_at);
        tv_doc_intro = (TextView) findViewById(R.id.tv_doc_intro);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_patient_count = (TextView) findViewById(R.id.tv_patient_count);
        tv_inquiry_count = (TextView) findViewById(R.id.tv_inquiry_count);
        tv_funs_count = (TextView) findViewById(R.id.tv_funs_count);
        rv_points_hospital = (RecyclerView) findViewById(R.id.rv_points_hospital);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_points_hospital.setLayoutManager(manager);
        adapter = new DocPointsHospitalAdapter(this, list);
        rv_points_hospital.setAdapter(adapter);
        rv_points_hospital.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_back:
                finish();
                break;
        }
    }
}
