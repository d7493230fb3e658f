/*
 * Shows one patient appointment to a doctor and lets the doctor change its state on the server.
 * The appointment arrives as a sticky EventBus event, which is delivered to getEventBusData during
 * register in onCreate, so model is set before initData reads it. findDocInfos fetches the
 * doctor's uid from doctorHome.php asynchronously. startApoint later sends that uid with the
 * appointment id, price and token to updateRegisteredstate.php, and hides the bottom area on
 * success. The subscription is dropped in onDestroy.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DocAppointsBean;
import com.alterex.eye.aayanhushijigouban.model.DoctorHomeModel;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocApointDetailActivity extends BaseActivity implements View.OnClickListener {

    private DocAppointsBean.DataBean.PageDataBean model;
    private String price;
    private TextView tv_apoint_and_price;
    private TextView tv_name, tv_phone, tv_hospital, tv_time, tv_trouble;
    private LinearLayout bottom;
    private String docUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_apoint_detail);

        // Registering must come before initData: a sticky page item that was already posted is
        // handed to getEventBusData during this call. If none was posted, model stays null and
        // initData's first call on it throws.
        EventBus.getDefault().register(this);
        initViews();

        // This only starts the doctor uid request; its callback fills docUid later. startApoint
        // therefore sends whatever docUid holds at click time, which is null until a response with
        // error "-1" has arrived.
        findDocInfos();
        initData();
    }

    private void initData() {
        // Only an appointment with orderStatus 0 shows the bottom area; any other status hides it.
        if (model.getOrderStatus() == 0) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }

        // price is kept in a field because startApoint sends it again. A null, "null" or empty
        // price is shown as free, while for example "50" is rendered with 50 inside the
        // parentheses.
        price = model.getPrice();
        if (price ==null || "null".equals(price)||"".equals(price)) {
            tv_apoint_and_price.setText("挂号问诊（免费）");
        } else {
            tv_apoint_and_price.setText("挂号问诊（" + (model.getPrice()) + "元）");
        }

        tv_name.setText(model.getPatientName());
        // The value is an Integer, not an int, so a missing value is tolerated. Null, or any code
        // other than 0, 1 or 2, leaves timeType empty and the time line ends in a space; 0, 1 and
        // 2 pick the morning, afternoon and evening labels.
        Integer registrationTime = model.getRegistrationTime();
        String timeType = "";
        if (registrationTime != null) {
            switch (registrationTime) {
                case 0:
                    timeType = "上午";
                    break;
                case 1:
                    timeType = "下午";
                    break;
                case 2:
                    timeType = "晚上";
                    break;
            }
        }
        tv_hospital.setText(model.getHospitalName());
        tv_time.setText(model.getRegistrationDate() + " " + timeType);
        tv_trouble.setText(model.getDescribe());
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("患者详情");

        bottom = findViewById(R.id.bottom);
        tv_apoint_and_price = findViewById(R.id.tv_apoint_and_price);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_hospital = findViewById(R.id.tv_hospital);
        tv_time = findViewById(R.id.tv_time);
        tv_trouble = findViewById(R.id.tv_trouble);
    }

    /**
     * sticky = true lets this method receive an event posted before the activity registered. The
     * null check keeps any model already set.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventBusData(DocAppointsBean.DataBean.PageDataBean model) {
        if (model != null) {
            this.model = model;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with register in onCreate, so the bus stops holding this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start:
                startApoint();
                break;
        }
    }

    private void startApoint() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("id", model.getId());
        params.put("doctor_uid", docUid);
        // Only a null price becomes "0". The "null" and empty strings that were displayed as free
        // are sent unchanged.
        params.put("price", price == null ? "0" : price);
        params.put("state", "2");
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "updateRegisteredstate.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        GeneralBean generalBean = new Gson().fromJson(response, GeneralBean.class);
                        // Unlike the doctorHome response, GeneralBean's error is compared as a
                        // number. On -1 the bottom area is hidden, as initData does for a non-zero
                        // status; otherwise the server message is shown as a toast.
                        if (generalBean.getError() == -1) {
                            ToastUtil.show("设置已就诊状态成功");
                            bottom.setVisibility(View.GONE);
                        } else {
                            ToastUtil.show(generalBean.getMsg());
                        }
                    }
                });
    }

    private void findDocInfos() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "doctorHome.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        DoctorHomeModel doctorBean = new Gson().fromJson(response, DoctorHomeModel.class);
                        // Here the error is compared as the string "-1"; any other value leaves
                        // docUid unchanged.
                        if ("-1".equals(doctorBean.getError())) {
                            docUid = doctorBean.getData().getUid();
                        }
                    }
                });
    }
}
