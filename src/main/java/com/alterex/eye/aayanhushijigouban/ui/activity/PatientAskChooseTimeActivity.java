/*
 * Shows a doctor's bookable consultation slots in a two-column grid, preselects the first slot
 * that has places left, and passes the chosen slot on to the patient-selection screen. initDatas
 * reads the doctor id, consultation type, price and fast-ask flag from the Intent, sets titles for
 * types 2 and 3, and then calls getAvailableTimes. The response marks each slot as full or open
 * and fills the list the adapter shows. curPosition holds the chosen index and stays in step with
 * the adapter through refreshItems and updatePosition.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.PatientChooseAskTimeAdapter;
import com.alterex.eye.aayanhushijigouban.model.PatientAskTimesBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PatientAskChooseTimeActivity extends BaseActivity implements View.OnClickListener, PatientChooseAskTimeAdapter.updateCallback {

    private TextView tv_title;
    private TextView tv_title_lvtwo;
    private RecyclerView rv_times;
    private TextView tv_nodata;
    private TextView tv_need_to_know;
    private RecyclerView.Adapter adapter;
    private String docuid;
    private List<PatientAskTimesBean.DataBean> list = new ArrayList<>();
    /**
     * Index of the chosen slot, or -1 when none; while it is still -1, the first open slot in the
     * response sets it.
     */
    private int curPosition = -1;

    private String price;
    private int type;
    private boolean isFastAsk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_ask_choose_time);
        // Views must exist before initDatas, which writes the titles and whose response callback
        // updates the grid.
        initViews();
        initDatas();

    }

    private void initDatas() {
        Intent intent = getIntent();
        isFastAsk = intent.getBooleanExtra("isFastAsk", false);
        docuid = intent.getStringExtra("docuid");
        type = intent.getIntExtra("type", 0);
        price = intent.getStringExtra("price");


        // Types 2 and 3 get their own titles and notes; any other value keeps the layout's default
        // text.
        switch (type) {
            case 2:
                tv_title.setText("电话问诊");
                tv_title_lvtwo.setText("预约电话问诊时间");
                tv_need_to_know.setText(getResources().getString(R.string.phoneask_needtoknow));
                break;
            case 3:
                tv_title.setText("视频问诊");
                tv_title_lvtwo.setText("预约视频问诊时间");
                tv_need_to_know.setText(getResources().getString(R.string.videoask_needtoknow));
                break;
            default:
                break;
        }

        getAvailableTimes();
    }

    /**
     * Requests the slots for docuid and type as query parameters and appends every returned slot
     * to list, full ones included.
     */
    private void getAvailableTimes() {
        HttpParams params = new HttpParams();
        params.put("doctorId", docuid);
        params.put("type", type + "");
        HttpManager.get(AppNetConfig.getDoctorInquiryTime).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                PatientAskTimesBean bean = new Gson().fromJson(s, PatientAskTimesBean.class);
                // An error value of -1 means success; otherwise nothing is added and the empty
                // state is shown if list is still empty.
                if (bean.getError() == -1) {
                    List<PatientAskTimesBean.DataBean> dataBeans = bean.getData();
                    if (dataBeans != null && dataBeans.size() > 0) {
                        for (int i = 0; i < dataBeans.size(); i++) {
                            PatientAskTimesBean.DataBean dataBean = dataBeans.get(i);
                            // A missing available count counts as zero, which marks the slot full.
                            // For example, counts [0, null, 3, 5] give full, full, open, open, and
                            // curPosition becomes 2.
                            int aNum = dataBean.getAvailableNumber() != null ? dataBean.getAvailableNumber() : 0;
                            if (aNum > 0) {
                                if (curPosition == -1) {
                                    curPosition = i;
                                }
                                dataBean.setFulled(false);
                            } else {
                                dataBean.setFulled(true);
                            }
                            list.add(dataBean);
                        }
                    }
                }
                if (list == null || list.size() <= 0) {
                    rv_times.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    rv_times.setVisibility(View.VISIBLE);
                    tv_nodata.setVisibility(View.GONE);
                }
                ((PatientChooseAskTimeAdapter) adapter).refreshItems(curPosition);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Two-column grid; the adapter gets list and reports taps through updatePosition.
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title_lvtwo = findViewById(R.id.tv_title_lvtwo);
        tv_need_to_know = findViewById(R.id.tv_need_to_know);
        tv_nodata = findViewById(R.id.tv_nodata);
        rv_times = findViewById(R.id.rv_times);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv_times.setLayoutManager(layoutManager);
        adapter = new PatientChooseAskTimeAdapter(this, list);
        rv_times.setAdapter(adapter);
        rv_times.setNestedScrollingEnabled(false);
        ((PatientChooseAskTimeAdapter) adapter).setUpdateCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // Moving on needs a loaded list and a chosen slot. The slot's id and date are sent
                // with the doctor uid, type, price and fast-ask flag, and this screen closes once
                // the next one starts.
                if (list != null && list.size() > 0 && curPosition != -1) {
                    //进入选择患者页面
                    Intent intent = new Intent(PatientAskChooseTimeActivity.this, PatientAskChoosePatientActivity.class);
                    intent.putExtra("docuid", docuid);
                    intent.putExtra("type", type);
                    intent.putExtra("price", price);
                    intent.putExtra("isFastAsk", isFastAsk);
                    intent.putExtra("timeId", list.get(curPosition).getId());
                    intent.putExtra("appointDate", list.get(curPosition).getDate());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show("暂无可选问诊时间");
                }
                break;
        }
    }

    @Override
    public void updatePosition(int position) {
        curPosition = position;
        ((PatientChooseAskTimeAdapter) adapter).refreshItems(curPosition);
    }
}
