/*
 * Shows one doctor's profile and practice locations. onCreate binds the views and the location
 * adapter first, then starts two independent requests. A GET keyed by the "id" extra fills the
 * header text and photo. A POST keyed by the "uid" extra and the current user's token appends
 * locations to the adapter's list, then switches between the list and a no-data label. Both
 * callbacks write to views created in initViews, so that call has to stay ahead of the two
 * requests. The responses touch different views, so they may arrive in either order.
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
import com.alterex.eye.aayanhushijigouban.adapter.PointsHospitalToHospitalAdapter;
import com.alterex.eye.aayanhushijigouban.model.DoctorModifyModel;
import com.alterex.eye.aayanhushijigouban.model.DoctorPointHosBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/*
 * 医生资料详情页面
 * */
public class PatientCheckDocInfoActivity extends BaseActivity implements View.OnClickListener
{


    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_position_major;
    private TextView tv_hospital;
    private TextView tv_good_at;
    private TextView tv_doc_intro;
    private RecyclerView rv_points_hospital;
    /**
     * Backing data for the location list, passed to the adapter in initViews. checkPointsHos only
     * appends to it and never clears it, and it runs once per onCreate.
     */
    private List<DoctorPointHosBean.DataBean.PageDataBean> list = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_check_doc_info);
        initViews();
        // The two requests need different extras ("id" here, "uid" for locations), so the caller
        // must supply both.
        initDatas ();//获取医生信息
        checkPointsHos();//选择的医生的执业点
    }

    private void initDatas()
    {
        String doctor_id = getIntent().getStringExtra("id");
        HttpParams params = new HttpParams();
        params.put("doctor_id", doctor_id);

        HttpManager.get(AppNetConfig.getDoctorInfo)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    // A failed request is ignored, and the header keeps whatever the layout shows
                    // by default.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        DoctorModifyModel model = gson.fromJson(s, DoctorModifyModel.class);
                        // Here success is the error field equal to the string "-1". Any other
                        // value leaves every header view unchanged.
                        if ("-1".equals(model.getError()))
                        {
                            //显示医生头像
                            TCUtils.showPicWithUrl(PatientCheckDocInfoActivity.this, iv_head, model.getData().getHeadimg(), R.drawable.ic_head_empty);
                            tv_name.setText(model.getData().getName());
                            // Joins title and specialty with a bar. For example, a title of 主任医师
                            // and a specialty of 眼科 give "主任医师 | 眼科".
                            tv_position_major.setText(model.getData().getTitle()+" | "+model.getData().getProfessional());
                            tv_hospital.setText(model.getData().getHospital());
                            tv_good_at.setText(model.getData().getSpecialty());
                            tv_doc_intro.setText(model.getData().getMain());
                        }
                    }
                });
    }

    private void checkPointsHos() {
        //拿到医生的uid
        String doctor_id = getIntent().getStringExtra("uid");

        HttpParams params = new HttpParams();
        // Reads the token from the logged-in user held by the application, so a user must be
        // stored before this page opens.
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("doctor_id", doctor_id);

        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorHospitalList.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        DoctorPointHosBean pointHosBean = gson.fromJson(s, DoctorPointHosBean.class);
                        // This endpoint reports success as the integer -1. Any other code shows
                        // the server message as a toast and adds nothing.
                        if (pointHosBean.getError() == -1) {
                            List<DoctorPointHosBean.DataBean.PageDataBean> list_p = pointHosBean.getData().getPageData();
                            int list_p_size = list_p.size();
                            // An empty page adds nothing, so the visibility check below falls
                            // through to the no-data label.
                            if (list_p_size > 0)
                            {
                                for (int i = 0; i < list_p_size; i++) {
                                    list.add(list_p.get(i));
                                }
                            }
                        } else
                        {
                            ToastUtil.show(pointHosBean.getMsg());
                        }

                        // Visibility depends on the whole list, not on this response, so an error
                        // response with an empty list also shows the no-data label.
                        if (null != list && list.size() > 0) {
                            rv_points_hospital.setVisibility(View.VISIBLE);
                            tv_nodata.setVisibility(View.GONE);
                        } else {
                            rv_points_hospital.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);

                        }
                        // Refreshes the adapter after the list has changed, so newly appended rows
                        // are drawn.
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    private void initViews()
    {
        findViewById(R.id.rl_back).setOnClickListener(this);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("医生资料");

        iv_head = findViewById(R.id.iv_head);
        rv_points_hospital = findViewById(R.id.rv_points_hospital);
        tv_name = findViewById(R.id.tv_name);
        tv_position_major = findViewById(R.id.tv_position_major);
        tv_hospital = findViewById(R.id.tv_hospital);
        tv_good_at = findViewById(R.id.tv_good_at);
        tv_doc_intro = findViewById(R.id.tv_doc_intro);
        tv_nodata = findViewById(R.id.tv_nodata);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Locations are stacked top to bottom, one per row.
        manager.setOrientation( LinearLayoutManager.VERTICAL);
        rv_points_hospital.setLayoutManager(manager);
        adapter = new PointsHospitalToHospitalAdapter(this, list);
        rv_points_hospital.setAdapter(adapter);

        // Stops the list from taking part in nested scrolling, so it does not scroll separately
        // from its parent.
        rv_points_hospital.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v)
    {
        // The back bar is the only view that registers this listener.
        if (v.getId() == R.id.rl_back)
            finish();
    }
}
