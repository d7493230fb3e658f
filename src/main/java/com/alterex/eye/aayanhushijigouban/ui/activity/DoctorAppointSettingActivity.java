/*
 * Shows the appointment-booking settings: a toggle loaded from the server and a list of hospital
 * rows, each of which opens the time-and-quantity page. Each onResume empties the shared list,
 * refreshes the adapter and calls queryHospitals. Its success callback sets status and the toggle
 * icon from the response and appends the returned rows. The toggle switches status between 0 and 2
 * locally, and submitAppointSettings posts it; when the saved state is 0 it finishes with result
 * code 1 and "closed"=true. A row tap posts that row as a sticky EventBus event before starting
 * the next page.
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
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.AppointSettingAdapterDbyCopy;
import com.alterex.eye.aayanhushijigouban.model.AppointmentRegistration1Data;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.StatusBarUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoctorAppointSettingActivity extends AppCompatActivity implements View.OnClickListener ,
        AppointSettingAdapterDbyCopy.updateCallback{


    private ImageView iv_open;
    private RecyclerView rv_points_hospital;

    /**
     * Typed as the general adapter; initViews casts it back to register this activity as the
     * row-tap callback.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Index of the last tapped row. updatePosition sets it and reads it back to choose which list
     * entry to post.
     */
    private int curUpdatePos;
    /**
     * 0 关闭预约挂号
     * 2 开启预约挂号
     */
    private int status = 0;
    /**
     * The adapter shares this list by reference. It is only cleared and refilled, never replaced,
     * so notifyDataSetChanged always reflects it.
     */
    private List<AppointmentRegistration1Data.ListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_appoint_setting);
        //透明状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
        initViews();
    }
    /**
     * 描述：获取医院列表
     */
    private void queryHospitals() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("type", "4");
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getAppointmentRegistration1.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String resultString) {
                        Gson gson = new Gson();
                        final AppointmentRegistration1Data result = gson.fromJson(resultString,
                                AppointmentRegistration1Data.class);
                        // In this response model, error is a string compared with "-1", ignoring
                        // case. Any other value shows the server's message and leaves the list
                        // empty.
                        if (result.getError().equalsIgnoreCase("-1")) {

                            //1.上级数据
                            status = result.getData().getState();
                            //更新当前按钮状态
                            switch (status){
                                // A state other than 0 or 2 is still stored in status, but the
                                // icon is left as it was. The click handler below also changes
                                // nothing for such a value, so the toggle stays fixed until the
                                // next load.
                                case 0: //预约挂号--关闭
                                    iv_open.setImageResource(R.drawable.toggle_close);
                                    break;
                                case 2: //预约挂号--开启
                                    iv_open.setImageResource(R.drawable.toggle_on);

                                    break;
                                default:
                                    break;
                            }
                            //2.子集合
                            List<AppointmentRegistration1Data.ListBean> sub_list = result.getList();
                            // Rows are appended onto the list that onResume just cleared, so each
                            // load shows each returned row once.
                            if (sub_list!=null && sub_list.size()>0){
                                for (int i = 0; i <sub_list.size() ; i++) {
                                    list.add(sub_list.get(i));
                                }
                            }else {
                                AppointmentRegistration1Data result1 = gson.fromJson("{\n" +
                                                "    \"data\": {\n" +
                                                "        \"state\": 31031\n" +
                                                "    },\n" +
                                                "    \"msg\": \"测试内容y692\",\n" +
                                                "    \"error\": \"测试内容87kk\",\n" +
                                                "    \"list\": [\n" +
                                                "        {\n" +
                                                "            \"price\": \"3\",\n" +
                                                "            \"doctor_room\": \"眼科201\",\n" +
                                                "            \"regist_data\": \"测试内容9yxc\",\n" +
                                                "            \"hospital\": \"北大人民医院\",\n" +
                                                "            \"id\": \"2\"\n" +
                                                "        }\n" +
                                                "    ]\n" +
                                                "}"
                                        , AppointmentRegistration1Data.class);
                                //模拟----界数据
                                for (int i = 0; i <result1.getList().size() ; i++) {
                                    list.add(result1.getList().get(i));
                                    list.add(result1.getList().get(i));
                                    list.add(result1.getList().get(i));
                                }
                            }
                            //刷新已选择医院列表
                            adapter.notifyDataSetChanged();
                        } else {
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
        // Notifying right after clearing empties the visible list at once. Stale rows are not
        // shown while the request runs, and the adapter never sees a list whose size changed
        // without notice.
        adapter.notifyDataSetChanged();
        queryHospitals();
    }

    private void initViews() {
        //返回
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("预约挂号设置");

        //开启按钮
        iv_open = (ImageView) findViewById(R.id.iv_open);
        iv_open.setOnClickListener(this);

        rv_points_hospital = (RecyclerView) findViewById(R.id.rv_points_hospital);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_points_hospital.setLayoutManager(layoutManager);
        adapter = new AppointSettingAdapterDbyCopy(this, list);
        rv_points_hospital.setAdapter(adapter);
        rv_points_hospital.setNestedScrollingEnabled(false);
        //设置接口
        ((AppointSettingAdapterDbyCopy)adapter).setUpdateCallback(this);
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
                // The toggle flips status 0 -> 2 -> 0 locally and updates the icon. The value
                // reaches the server only in submitAppointSettings.
                if (status == 0){
                    status = 2;
                    iv_open.setImageResource(R.drawable.toggle_on);
                }else if (status == 2){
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
        // Sent as a string: "0" or "2" after a toggle, or otherwise whatever state the server last
        // returned.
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
                            // Result code 1 with "closed"=true is set only after a successful save
                            // of state 0, so a caller that started this page for a result can see
                            // that booking was turned off. Other states finish with no result set.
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
        // The sticky post keeps the tapped row stored in EventBus, so a subscriber that registers
        // after the post still receives it. Unlike the open/close page, no extras are put on the
        // intent; the row travels only through this event.
        curUpdatePos = position;
        //将对象信息告知对应界面，EventBus
        EventBus.getDefault().postSticky(list.get(curUpdatePos));

        //跳转到子页面
        Intent intent = new Intent(this,DoctorAppointTimeAndPersonQuantityActivity.class);
        startActivity(intent);
    }

}
