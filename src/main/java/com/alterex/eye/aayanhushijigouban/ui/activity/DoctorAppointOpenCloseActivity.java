/*
 * Lists the doctor's outpatient schedule entries, lets the doctor flip the appointment toggle, and
 * opens a detail page for a tapped entry. Each onResume clears the shared list and calls
 * queryHospitals. Its success callback fills the list from the first element of the response data
 * and shows either the RecyclerView or the empty message. The adapter holds the same list
 * instance, so changes appear after notifyDataSetChanged. Row taps come back through
 * updatePosition, which passes that row's fields as extras to the time-and-quantity page.
 * submitAppointSettings posts the toggle state, and for state 0 it returns result code 1 with
 * "closed"=true before finishing.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorAppointOpenClosePageAdapter;
import com.alterex.eye.aayanhushijigouban.model.DoctorAppointInfosBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class DoctorAppointOpenCloseActivity extends AppCompatActivity implements View.OnClickListener ,
        DoctorAppointOpenClosePageAdapter.updateCallback{


    private ImageView iv_open;
    private RecyclerView rv_points_hospital;

    /**
     * Typed as the general adapter; initViews casts it back to register this activity as the
     * row-tap callback.
     */
    private RecyclerView.Adapter adapter;
    private int curUpdatePos;
    /**
     * 0 关闭预约挂号
     * 1 开启预约挂号
     */
    private int status = 0;
    /**
     * The adapter shares this list by reference. The field is never reassigned, only cleared and
     * refilled, so the adapter always sees the current rows.
     */
    private List<DoctorAppointInfosBean.DataBean.OutpatientScheduleListBean> list = new ArrayList<>();
    private TextView tv_no_hospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_appoint_setting);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        initViews();
    }
    /**
     * 描述：获取医院列表
     */
    private void queryHospitals() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("type", "4");
        // The params built above are attached to this GET request, so the token and type are
        // sent with it.
        HttpManager.get(AppNetConfig.listDoctorOutpatientScheduling).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                KLog.e("test",e.toString());
            }

            @Override
            public void onSuccess(String resultString) {
                Gson gson = new Gson();
                DoctorAppointInfosBean result = gson.fromJson(resultString, DoctorAppointInfosBean.class);
                // An error code of -1 marks success; any other value shows the server's message
                // instead.
                if (result.getError()==-1){
                    //1.上级数据
                    List<DoctorAppointInfosBean.DataBean> data = result.getData();
                    // Only the first data element is read. If its schedule list is null or empty,
                    // the list stays empty.
                    if (data.size()>0){
                        DoctorAppointInfosBean.DataBean sub_data = data.get(0);
                        //2.子集合
                        List<DoctorAppointInfosBean.DataBean.OutpatientScheduleListBean> sub_list = sub_data.getOutpatientScheduleList();
                        if (sub_list!=null && sub_list.size()>0){
                            for (int i = 0; i <sub_list.size() ; i++)
                                list.add(sub_list.get(i));
                        }
                    }
                    // The size check picks which view is shown. For example, zero entries shows
                    // the empty message and hides the RecyclerView, while one or more entries does
                    // the reverse.
                    if (list!=null && list.size()>0){
                        tv_no_hospital.setVisibility(View.GONE);
                        rv_points_hospital.setVisibility(View.VISIBLE);

                    }else {
                        tv_no_hospital.setVisibility(View.VISIBLE);
                        rv_points_hospital.setVisibility(View.GONE);
                    }
                    //刷新已选择医院列表
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtil.show(result.getMsg());
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        //清空当前数据
        list.clear();
        // Clearing before each fetch matters because onSuccess appends: without it, returning from
        // the detail page would add every entry again. The empty message stays hidden until the
        // response picks which view to show.
        tv_no_hospital.setVisibility(View.INVISIBLE);

        queryHospitals();
    }

    private void initViews() {
        tv_no_hospital = (TextView) findViewById(R.id.tv_no_hospital);
        //返回
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("查看排班信息");

        //开启按钮
        iv_open = (ImageView) findViewById(R.id.iv_open);
        iv_open.setOnClickListener(this);

        rv_points_hospital = (RecyclerView) findViewById(R.id.rv_points_hospital);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_points_hospital.setLayoutManager(layoutManager);
        adapter = new DoctorAppointOpenClosePageAdapter(this, list);
        rv_points_hospital.setAdapter(adapter);
        rv_points_hospital.setNestedScrollingEnabled(false);
        //设置接口
        ((DoctorAppointOpenClosePageAdapter)adapter).setUpdateCallback(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ibtn_back:
                finish();
                break;

            case R.id.iv_open:
                // The toggle changes only the local state and icon, cycling status 0 -> 1 -> 0.
                // Nothing reaches the server until submitAppointSettings runs.
                if (status == 0){
                    status = 1;
                    iv_open.setImageResource(R.drawable.toggle_on);
                }else if (status == 1){
                    status = 0;
                    iv_open.setImageResource(R.drawable.toggle_close);
                }
                break;

            case R.id.tv_confirm:
                submitAppointSettings();
                break;
        }
    }

    /**
     * 描述：提交预约挂号设置
     */
    private void submitAppointSettings() {

        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        // The current toggle value is sent as a string, e.g. "0" or "1".
        params.put("state", status + "");
        params.put("type", "4");
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "setAppointmentRegistrationState.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String resultString) {
                        Gson gson = new Gson();
                        GeneralBean result = gson.fromJson(resultString, GeneralBean.class);
                        if (result.getError() == -1) {
                            ToastUtil.show("操作成功");
                            // A successful save of state 0 returns result 1 with "closed"=true,
                            // which makes the list page that opened this one finish too. A
                            // successful save of state 1 finishes with no result set.
                            if (status==0){
                                //手动设置当前activity的返回结果
                                Intent intent = new Intent();
                                intent.putExtra("closed",true);
                                setResult(1,intent);
                            }
                            finish();
                        } else {
                            ToastUtil.show(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void updatePosition(int position) {
        curUpdatePos = position;
        //跳转到子页面
        Intent intent = new Intent(this,DoctorAppointTimeAndPersonQuantityActivity.class);
        // position indexes the same list the adapter shows, so it refers to a current row. That
        // row's department id, hospital and department names, and price travel as extras to the
        // next page.
        intent.putExtra("departmentId",list.get(position).getDepartmentId());
        intent.putExtra("hospitalName",list.get(position).getHospitalName());
        intent.putExtra("departmentName",list.get(position).getDepartmentName());
        intent.putExtra("price",list.get(position).getPrice());

        startActivity(intent);
    }
}
