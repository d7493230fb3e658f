/*
 * Shows whether each of the three inquiry types (text-and-image, phone, video) is open for the
 * signed-in doctor, and opens DoctorOpenAskActivity for the chosen type. Every resume sends three
 * independent POSTs, one for each type from 1 to 3. Each callback picks the row to update from the
 * type in its own response rather than from the loop index, so the replies may arrive in any
 * order. The type numbers sent in these requests match the ones passed to the settings screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.AskOpenStatusBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

/**
 * 医生端-问诊设置主页
 */
public class DoctorTCInquirySettingActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_txt_open_status;
    private TextView tv_call_open_status;
    private TextView tv_video_open_status;
    /**
     * Each flag records the last state received for its type, true for "1" and false for "0"; all
     * three start false.
     */
    private boolean txtIsOpen = false;
    private boolean callIsOpen = false;
    private boolean videoIsOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_tcinquiry_setting);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.bar_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("问诊");
        tv_txt_open_status = (TextView) findViewById(R.id.tv_txt_open_status);
        tv_call_open_status = (TextView) findViewById(R.id.tv_call_open_status);
        tv_video_open_status = (TextView) findViewById(R.id.tv_video_open_status);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the check in onResume rather than onCreate means a change made on the settings
        // screen shows up when the user returns.
        checkAskStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_back:
                finish();
                break;
            case R.id.ll_txt_ask:
                goToSettingOrList(1);
                break;
            case R.id.ll_call_ask:
                goToSettingOrList(2);
                break;
            case R.id.ll_video_ask:
                goToSettingOrList(3);
                break;
        }
    }

    /**
     * type is 1, 2 or 3 as chosen in onClick, the same numbering as the status request; the uid
     * sent is the signed-in user's uid from EApplication.
     */
    private void goToSettingOrList(int type) {
        Intent i = new Intent();
        i.putExtra("type", type);
        i.putExtra("uid", EApplication.getInstance().getUid());
        i.setClass(this,DoctorOpenAskActivity.class);
        startActivity(i);
    }

    private void checkAskStatus() {
        for(int i = 0;i<3;i++){ //三种问诊类型：图文、电话、视频
            HttpParams params = new HttpParams();
            params.put("token",EApplication.getInstance().getUser_2().getToken());
            params.put("doctor_uid",EApplication.getInstance().getUid());
            // The loop index is shifted by one, so the requests go out with type "1", "2" and "3"
            // as strings.
            params.put("type",""+(i+1));
            PostRequest request = HttpManager.post(AppNetConfig.GETDOCTORINQPRICE).params(params);
            // Each iteration builds its own params and callback; a failed request does nothing,
            // and that row keeps its previous text.
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                }

                @Override
                public void onSuccess(String response) {
                    Gson g = new Gson();
                    AskOpenStatusBean askOpenStatusBean = g.fromJson(response, AskOpenStatusBean.class);
                    // The null check comes before the comparison with -1 because that comparison
                    // unboxes the value and would throw on a response without an error field.
                    if(askOpenStatusBean.getError()!= null){
                        if(askOpenStatusBean.getError() == -1){
                            AskOpenStatusBean.DataBean data = askOpenStatusBean.getData();
                            // A response type outside 1 to 3 matches no case and changes nothing
                            // on screen.
                            switch (data.getType()){
                                case 1://图文
                                    // State "0" shows 未开启 in main_color and "1" shows 已开启 in
                                    // time_unable; any other state leaves the row as it was. The
                                    // same pattern repeats for phone and video below.
                                    if("0".equals(data.getState())){
                                        txtIsOpen = false;
                                        tv_txt_open_status.setTextColor(getResources().getColor(R.color.main_color));
                                        tv_txt_open_status.setText("未开启");
                                    }else if("1".equals(data.getState())){
                                        txtIsOpen = true;
                                        tv_txt_open_status.setTextColor(getResources().getColor(R.color.time_unable));
                                        tv_txt_open_status.setText("已开启");
                                    }
                                    break;
                                case 2://电话
                                    if("0".equals(data.getState())){
                                        callIsOpen = false;
                                        tv_call_open_status.setTextColor(getResources().getColor(R.color.main_color));
                                        tv_call_open_status.setText("未开启");
                                    }else if("1".equals(data.getState())){
                                        callIsOpen = true;
                                        tv_call_open_status.setTextColor(getResources().getColor(R.color.time_unable));
                                        tv_call_open_status.setText("已开启");
                                    }
                                    break;
                                case 3://视频
                                    if("0".equals(data.getState())){
                                        videoIsOpen = false;
                                        tv_video_open_status.setTextColor(getResources().getColor(R.color.main_color));
                                        tv_video_open_status.setText("未开启");
                                    }else if("1".equals(data.getState())){
                                        videoIsOpen = true;
                                        tv_video_open_status.setTextColor(getResources().getColor(R.color.time_unable));
                                        tv_video_open_status.setText("已开启");
                                    }
                                    break;
                            }
                        }

                    }
                }
            });
        }
    }
}
