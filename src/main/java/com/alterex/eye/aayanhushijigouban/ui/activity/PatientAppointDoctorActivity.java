/*
 * Shows a doctor's clinic times across hospitals and books one. onCreate reads the doctor's name
 * and uid, then builds an AppointTimeAdapter subclass that adds the hospital name and fee to each
 * row. initData fetches getAppointmentRegistration.php, indexes each hospital by id in hospitals,
 * and splits its comma-separated time string into one AppointTimeModel per slot in list. The
 * adapter's updateCallback calls updatePosition with a row index, which posts
 * createRegisteredOrder.php for that slot and opens the order page. list and hospitals are filled
 * together, because each row looks up its hospital by the id stored on its slot.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.AppointTimeAdapter;
import com.alterex.eye.aayanhushijigouban.model.AppointSetingBean;
import com.alterex.eye.aayanhushijigouban.model.AppointTimeModel;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约医生（医生详情页的“预约”打开，带 "id"、"uid"、"doc_name"）：列出医生在各执业医院设置的门诊时间
 * （每周几上午/下午，挂号费），点“预约”挂号，成功后打开挂号订单详情
 */
public class PatientAppointDoctorActivity extends BaseActivity implements AppointTimeAdapter.updateCallback {

    /**
     * Taken from the "uid" extra and sent as doctor_uid on both the fetch and the booking request.
     */
    private String docUid;
    /**
     * One entry per bookable half-day slot. It is handed to the adapter at construction and
     * afterwards only appended to, followed by notifyDataSetChanged.
     */
    private List<AppointTimeModel> list = new ArrayList<>();
    // 门诊时间所属的医院（按医院 id）
    private Map<String, AppointSetingBean.DataBean.ListBean> hospitals = new HashMap<>();
    /**
     * Held as the base adapter type, so it is cast back to AppointTimeAdapter to register the
     * callback.
     */
    private RecyclerView.Adapter adapter;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_appoint_doctor);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.legacy_appoint_doctor_title, getIntent().getStringExtra("doc_name")));
        docUid = getIntent().getStringExtra("uid");
        tv_nodata = findViewById(R.id.tv_nodata);
        RecyclerView rv_appoint_times = findViewById(R.id.rv_appoint_times);
        rv_appoint_times.setLayoutManager(new LinearLayoutManager(this));
        // Runs the base binding first, then overwrites tv_weekone with the hospital and fee and
        // relabels tv_delete as the booking button.
        adapter = new AppointTimeAdapter(this, list) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The slot's id was set to its hospital's id in initData, which is what links the
                // row to its entry in hospitals.
                AppointSetingBean.DataBean.ListBean hospital = hospitals.get(list.get(position).getId());
                ((TextView) holder.itemView.findViewById(R.id.tv_weekone)).setText(hospital.getHospital() + "  挂号费" + hospital.getPrice() + "元");
                ((TextView) holder.itemView.findViewById(R.id.tv_delete)).setText("预约");
            }
        };
        ((AppointTimeAdapter) adapter).setUpdateCallback(this);
        rv_appoint_times.setAdapter(adapter);
        // Rows appear only after this asynchronous request completes; until then the list is
        // empty.
        initData();
    }

    /**
     * 医生的挂号设置：每家医院的时间为 "每周二上午,每周四下午," 这样逗号隔开的一串，拆成一行一个时间
     */
    private void initData() {
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getAppointmentRegistration.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("doctor_uid", docUid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        AppointSetingBean bean = new Gson().fromJson(s, AppointSetingBean.class);
                        if (bean.getError() == -1) {
                            // Each hospital is put into the map before its slots are added, so
                            // every slot's id already has a map entry.
                            for (AppointSetingBean.DataBean.ListBean hospital : bean.getData().getList()) {
                                hospitals.put(hospital.getId(), hospital);
                                // Example: "每周二上午,每周四下午," splits into two pieces, because
                                // String.split drops the trailing empty string.
                                for (String time : hospital.getTime().split(",")) {
                                    // The length check drops empty or short fragments; a full
                                    // entry such as "每周二上午" is 5 characters and passes.
                                    if (time.length() > 4) {
                                        AppointTimeModel timeModel = new AppointTimeModel();
                                        timeModel.setDayHalf(time);
                                        timeModel.setId(hospital.getId());
                                        list.add(timeModel);
                                    }
                                }
                            }
                        } else {
                            ToastUtil.show(bean.getMsg());
                        }
                        // The no-data text is shown whenever no slot was added, including when the
                        // server returns an error code.
                        tv_nodata.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * 预约所点的时间，挂号成功后打开订单详情（待支付）
     */
    @Override
    public void updatePosition(int position) {
        // Sends the tapped row's hospital id and its slot text exactly as split from the server's
        // string.
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "createRegisteredOrder.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("doctor_uid", docUid)
                .params("hospital_id", list.get(position).getId())
                .params("time", list.get(position).getDayHalf())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        GeneralBean bean = new Gson().fromJson(s, GeneralBean.class);
                        if (bean.getError() == -1) {
                            ToastUtil.show("预约成功");
                            Intent intent = new Intent(PatientAppointDoctorActivity.this, PatientAppointOrderActivity.class);
                            // The server's data value is passed under both "orderNum" and "id".
                            intent.putExtra("orderNum", bean.getData());
                            intent.putExtra("id", bean.getData());
                            startActivity(intent);
                        } else {
                            ToastUtil.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }
}
