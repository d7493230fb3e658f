/*
 * Starts a free quick consultation of type 7. The start button queries GETDOCTORFASTINQUIRYUID for
 * the doctor assigned to that type. On success it opens PatientAskChoosePatientActivity with the
 * doctor's uid, the type, a fast-ask flag and a price of "0". Otherwise it shows the server's
 * message or a network error. No state is kept between taps, so each tap makes a fresh request.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.GetConfigUidBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

/**
 * 快速问诊（公益问诊，问诊类型 7）：向服务器要这类问诊的接诊医生，再去选择患者，
 * 和视频快速问诊（类型 8）走同一条路
 */
public class PatientFastAskActivity extends BaseActivity {

    /**
     * The same constant is used for the query and the forwarded "type" extra, so the two always
     * agree.
     */
    private static final int FAST_ASK_TYPE = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_fast_ask);
        BarTextColorUtils.StatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_start_ask).setOnClickListener(v -> findFastAskDoctorUid());
    }

    private void findFastAskDoctorUid() {
        HttpParams params = new HttpParams();
        // The type is sent as the string "7" rather than as a number.
        params.put("type", "" + FAST_ASK_TYPE);
        HttpManager.get(AppNetConfig.GETDOCTORFASTINQUIRYUID).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.show(getString(R.string.net_error_tip));
            }

            @Override
            public void onSuccess(String s) {
                GetConfigUidBean bean = new Gson().fromJson(s, GetConfigUidBean.class);
                // -1 means a doctor was found; any other value shows the server's message and
                // opens nothing.
                if (bean.getError() == -1) {
                    Intent intent = new Intent(PatientFastAskActivity.this, PatientAskChoosePatientActivity.class);
                    intent.putExtra("docuid", bean.getData().getUid());
                    intent.putExtra("type", FAST_ASK_TYPE);
                    intent.putExtra("isFastAsk", true);
                    // The price goes out as the string "0", while the type goes out as an int
                    // extra.
                    intent.putExtra("price", "0");
                    startActivity(intent);
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }
}
