/*
 * Lets a doctor switch one kind of consultation on or off, set its price and, for types 2 and 3,
 * manage bookable time slots, then save the switch and price in one request. onCreate runs
 * initViews first, which reads the type, sets the labels and builds the slot adapter, and then
 * initData, which loads the current price and on/off state and fetches the slots. The toggle and
 * the price dialog only change the local status field and the price text; nothing reaches the
 * server until the confirm click calls submitDatas. The slot list is fetched again on every
 * restart, so slots added in DoctorAddEditAskTimeActivity appear on return, and single slots are
 * deleted through the adapter's updatePosition callback.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorAskTimesSettinglAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.AskOpenStatusBean;
import com.alterex.eye.aayanhushijigouban.model.AskTimesListBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生开通问诊界面
 */
public class DoctorOpenAskActivity extends BaseActivity implements View.OnClickListener,DialogManager.DialogListenerWithParams, DoctorAskTimesSettinglAdapter.updateCallback {
    private ImageView iv_open;
    private TextView tv_price;
    private TextView tv_price_name;
    private TextView tv_swich_text;
    private TextView tv_ask_time_text;
    private TextView tv_ask_intro;
    private LinearLayout ll_ask_time;
    private RecyclerView rv_ask_times;
    private RecyclerView.Adapter adapter;
    /**关闭0/开启1问诊*/
    private int status = 0;
    /**
     * Consultation kind from the intent: 1 is image-text, 2 is phone and 3 is video, going by the
     * labels set in initViews; only 2 and 3 have time slots.
     */
    private int type;
    /**
     * Slot rows passed to the adapter; this class changes it in place and then calls
     * notifyDataSetChanged, so it must be cleared before each reload.
     */
    private List<AskTimesListBean.DataBean> list = new ArrayList<>();
    private Dialog settingDialog;
    /**
     * Read from the intent; sent as doctor_uid for the price lookup and as doctorId for the slot
     * lookup, and passed on to the add-slot screen.
     */
    private String docUid;
    private String docId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_open_ask);
        // initViews must run first, because it sets type and, for types 2 and 3, creates the
        // adapter that resetAskTimes notifies.
        initViews();
        initData();
    }

    private void initData() {
        docUid = getIntent().getStringExtra("uid");
        docId = getIntent().getStringExtra("id");
        //获取问诊价格（包括图文、视频和电话问诊）
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("doctor_uid", docUid);
        params.put("type",type + "");
        HttpManager.post(AppNetConfig.GETDOCTORINQPRICE)
                .params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                AskOpenStatusBean bean = new Gson().fromJson(s, AskOpenStatusBean.class);
                // An error code of -1 is treated as success by every response handler here; any
                // other code leaves the price and toggle at their layout defaults.
                if (bean.getError() == -1) {
                    AskOpenStatusBean.DataBean data = bean.getData();
                    // The text keeps the 元 suffix for display and submitDatas strips it; a null
                    // price leaves the text empty, so the confirm check asks for a price before
                    // the service can be switched on.
                    tv_price.setText(data.getPrice() != null ? data.getPrice()+"元" : "");
                    // Only the states "0" and "1" change status; any other value keeps the
                    // previous one, which is 0 on first load.
                    if ("0".equals(data.getState())) {
                        status = 0;
                    } else if ("1".equals(data.getState())){
                        status = 1;
                    }
                    switch (status) {
                        case 0:
                            iv_open.setImageResource(R.drawable.toggle_close);
                            break;
                        case 1:
                            iv_open.setImageResource(R.drawable.toggle_on);
                            break;
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
        //获取问诊时间列表（除了图文问诊之外）
        resetAskTimes();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen, such as the add-slot screen started by add_time,
        // refetches the slots so new entries show.
        resetAskTimes();
    }

    private void resetAskTimes() {
        // Type 1 has no slots and no adapter, so it is skipped. The list is cleared first because
        // findAskTimes appends; without that, each restart would duplicate every slot.
        if (type != 1) {
            list.clear();
            adapter.notifyDataSetChanged();
            findAskTimes();
        }
    }

    /**
     * 获取问诊时间
     */
    private void findAskTimes() {
        HttpParams params = new HttpParams();
        params.put("doctorId", docUid);
        params.put("type",type + "");
        HttpManager.get(AppNetConfig.GETINQUIRYTIMES)
                .params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                AskTimesListBean bean = new Gson().fromJson(s, AskTimesListBean.class);
                if (bean.getError() == -1) {
                    List<AskTimesListBean.DataBean> data = bean.getData();
                    // Server rows are appended to the shared list rather than replacing it, which
                    // is why callers clear it first.
                    for (int i = 0; i < data.size(); i++) {
                        list.add(data.get(i));
                    }
                }
                // Visibility follows the list even when the response code is not -1, so a failed
                // reply after a clear hides the list.
                if (list != null && list.size() > 0) {
                    rv_ask_times.setVisibility(View.VISIBLE);
                } else {
                    rv_ask_times.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void initViews() {
        findViewById(R.id.iv_left).setVisibility(View.GONE);
        TextView tv_title = findViewById(R.id.tv_title);
        iv_open = findViewById(R.id.iv_open);
        iv_open.setOnClickListener(this);
        tv_price = findViewById(R.id.tv_price);
        tv_price.setOnClickListener(this);
        tv_price_name = findViewById(R.id.tv_price_name);
        tv_swich_text = findViewById(R.id.tv_swich_text);
        tv_ask_time_text = findViewById(R.id.tv_ask_time_text);
        tv_ask_intro = findViewById(R.id.tv_ask_intro);
        ll_ask_time = findViewById(R.id.ll_ask_time);
        rv_ask_times = findViewById(R.id.rv_ask_times);
        // type is read here, before initData, because the labels below and both requests in
        // initData depend on it.
        type = getIntent().getIntExtra("type", 0);
        // Each case sets its own labels; type 1 hides the slot section, while 2 and 3 build the
        // slot list. Any other value keeps the layout texts and builds no adapter.
        switch (type) {
            case 1:
                tv_title.setText("图文问诊设置");
                tv_swich_text.setText("图文问诊开启/关闭");
                tv_price_name.setText("图文问诊价格");
                ll_ask_time.setVisibility(View.GONE);
                tv_ask_intro.setText(R.string.txt_ask_intro);
                break;
            case 2:
                tv_title.setText("电话问诊设置");
                tv_swich_text.setText("电话问诊开启/关闭");
                tv_price_name.setText("电话问诊价格");
                tv_ask_time_text.setText("电话问诊时间");
                tv_ask_intro.setText(R.string.call_ask_intro);
                initAskTimesList();
                break;
            case 3:
                tv_title.setText("视频问诊设置");
                tv_swich_text.setText("视频问诊开启/关闭");
                tv_price_name.setText("视频问诊价格");
                tv_ask_time_text.setText("视频问诊时间");
                tv_ask_intro.setText(R.string.video_ask_intro);
                initAskTimesList();
                break;

        }
    }

    /**
     * 问诊时间列表，type=2,3（电话问诊或视频问诊）
     */
    private void initAskTimesList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_ask_times.setLayoutManager(layoutManager);
        // The adapter reports a delete tap through updatePosition, which is wired by the callback
        // set below.
        adapter = new DoctorAskTimesSettinglAdapter(this, list);
        rv_ask_times.setAdapter(adapter);
        rv_ask_times.setNestedScrollingEnabled(false);
        ((DoctorAskTimesSettinglAdapter)adapter).setUpdateCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_open:
                // Flipping the toggle only changes status and the icon; the new state is saved
                // when confirm is pressed.
                if (status == 0) {
                    status = 1;
                    iv_open.setImageResource(R.drawable.toggle_on);
                } else if (status == 1){
                    status = 0;
                    iv_open.setImageResource(R.drawable.toggle_close);
                }
                break;
            case R.id.tv_price:
                // The three strings differ by type and feed the price dialog; a type outside 1 to
                // 3 leaves them empty.
                String title = "", // 问询类型
                        price_tip = "", // 问诊要收费提示+单位
                        advise_price = "";  // 建议价格
                switch (type) {
                    case 1:
                        title = this.getResources().getString(R.string.txt_ask_title);
                        price_tip = this.getResources().getString(R.string.txt_ask_unit);
                        advise_price = this.getResources().getString(R.string.txt_ask_advise);
                        break;
                    case 2:
                        title = this.getResources().getString(R.string.call_ask_title);
                        price_tip = this.getResources().getString(R.string.call_ask_unit);
                        advise_price = this.getResources().getString(R.string.call_ask_advise);
                        break;
                    case 3:
                        title = this.getResources().getString(R.string.video_ask_title);
                        price_tip = this.getResources().getString(R.string.video_ask_unit);
                        advise_price = this.getResources().getString(R.string.video_ask_advise);
                        break;
                }
                showSettingDialog(title, price_tip, advise_price);
                break;
            // Opens the slot editor for the same type and doctor; onRestart reloads the list when
            // the user comes back.
            case R.id.add_time:
                Intent intent = new Intent(DoctorOpenAskActivity.this, DoctorAddEditAskTimeActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("uid", docUid);
                startActivity(intent);
                break;
            // Switching on needs a price and, for types 2 and 3, at least one slot; switching off
            // submits without either check.
            case R.id.tv_confirm:
                if (status == 1) {
                    if(TextUtils.isEmpty(tv_price.getText())){
                        ToastUtil.show("请设置问诊价格");
                        return;
                    }
                    if (type == 1) {
                        submitDatas();//图文问诊不需要设置就诊时间
                    } else if (list != null && list.size() > 0) {
                        submitDatas();
                    } else {
                        ToastUtil.show("请添加问诊时间");
                    }
                } else {
                    submitDatas();
                }

                break;
        }
    }

    private void submitDatas() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("state", status + "");
        params.put("type", type + "");
        // The display suffix is removed before sending, e.g. "30元" is sent as "30"; an empty text
        // is sent as an empty price.
        params.put("price", tv_price.getText().toString().replace("元", ""));
        HttpManager.post(AppNetConfig.gzkjBaseUrl+"setInquiry.php")
                .params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);
                if (generalBean.getError() == -1) {
                    ToastUtil.show("操作成功");
                    // Only a switch-off returns result code 1 with closed set, which
                    // DoctorPatientAskListActivity uses to close itself as well.
                    if (status == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("closed", true);
                        setResult(1, intent);
                    }
                    finish();
                } else {
                    ToastUtil.show(generalBean.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void showSettingDialog(String title, String price_tip, String advise_price){
        // Showing a dialog on a finishing activity would fail, so the dialog is built only while
        // the screen is alive.
        if (!isFinishing()) {
            // The current price text, suffix included, is handed to the dialog, which reports back
            // through okClick or noClick.
            settingDialog = DialogManager.docAskPriceSetDialog(this, this, title, price_tip,
                    advise_price, tv_price.getText().toString());
            if (!settingDialog.isShowing()) {
                settingDialog.show();
            }
        }
    }

    @Override
    public void okClick(String price) {
        // The dialog returns a bare number, so the suffix is added here to match the format loaded
        // in initData.
        tv_price.setText(price + "元");
    }

    @Override
    public void noClick() {

    }

    @Override
    public void updatePosition(final int position) {
        // Delete taps from the adapter arrive here with the row position at the time of the tap.
        deleteTime(position);
    }

    private void deleteTime(final int position) {
        HttpParams params = new HttpParams();
        // The row is taken when the request starts and removed by identity on success, so later
        // list changes do not shift which row is removed.
        final AskTimesListBean.DataBean item = list.get(position);
        params.put("id", item.getId());
        HttpManager.get(AppNetConfig.deletePhoneInquiry)
                .params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                GeneralBean bean = new Gson().fromJson(s, GeneralBean.class);
                // The row leaves the local list only after the server confirms; on any other code
                // or on a network error it stays visible.
                if (bean.getError() == -1) {
                    list.remove(item);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }
}
