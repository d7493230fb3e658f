/*
 * Shows the details of one patient consultation order and lets the doctor accept it. The order
 * summary arrives as a sticky EventBus event, which register() delivers during onCreate, before
 * the views read it. initData then fetches the full order by its id and fills the labels and the
 * photo grid. Tapping reply confirms the consultation on the server and sends the patient a
 * patient_info custom message built from the fetched name, description and update time, then opens
 * the chat screen. The refuse path opens DocAskRefuseActivity and closes this screen when that
 * screen reports a refusal.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.PhysicalPicsAdapter;
import com.alterex.eye.aayanhushijigouban.model.DocAskModel;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.PatientOrderBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoadingDialog;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocAskBeforeDetailMoreActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_physical_pics;
    private RecyclerView.Adapter adapter;
    private List<String> list = new ArrayList<>();
    /**
     * Order summary received from the sticky event. initViews, initData and both the accept and
     * refuse actions dereference it, so it must be set before any of them run.
     */
    private DocAskModel.DataBean.PageDataBean model;
    private TextView tv_ask_type_price, tv_name_sex_age, tv_trouble, tv_trouble_detail, tv_allergy, tv_history;
    private String price;
    private TextView tv_reply;
    /**
     * Filled from the order-information response and sent with the accept request, so it stays
     * null until that response has arrived.
     */
    private String phone;
    private LinearLayout ll_recieve_ornot;
    /**
     * Boxed and null until the order-information response sets them.
     */
    private Integer type = null;
    private Integer state = null;
    private LoadingDialog loadingDialog;
    private LinearLayout ll_time_range;
    private TextView tv_ask_time;
    private LinearLayout bottom;
    private LinearLayout ll_cancel_reason;
    private TextView tv_cancel_reason;
    /**
     * These three are filled in initData and reused as the summary, detail and update time of the
     * message sent to the patient after accepting.
     */
    private String nameSexAge;
    private String patientDescribe;
    private String infoUpdateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_ask_before_detail_more);
        // Must come before initViews. With a sticky POSTING subscriber, register() delivers the
        // stored order event synchronously on this thread, which sets model; otherwise
        // model.getName() in initViews would hit a null model.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    private void initData() {
        //订单已取消，显示取消理由
        if (model.getStatus() != null && model.getStatus() == 4) {
            ll_cancel_reason.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
        } else if (model.getState() == -1) {
            //显示接诊按钮
            ll_cancel_reason.setVisibility(View.GONE);
            bottom.setVisibility(View.VISIBLE);
        }

        // Status 4 hides the bottom bar and state -1 shows it; any other combination leaves both
        // views as the layout defines them. The full order is then requested by its id.
        HttpParams params = new HttpParams();
        params.put("orderId", model.getOrder_id());
        GetRequest request = HttpManager.get(AppNetConfig.getOrderInformation).params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {
                PatientOrderBean PatientOrderBean = new Gson().fromJson(response, PatientOrderBean.class);
                // An error code of -1 marks success for this request; any other code shows the
                // server's message as a toast.
                if (PatientOrderBean.getError() == -1) {
                    PatientOrderBean.DataBean data = PatientOrderBean.getData();
                    price = data.getTotal();
                    phone = data.getPhone();
                    type = data.getType();
                    state = data.getState();
                    // The reason text is read from the summary model, not from this response.
                    if (data.getStatus() == 4) {
                        //订单已取消，显示取消理由
                        String cancel_reason = model.getCancel_reason();
                        //没有取消理由时显示“其他”
                        tv_cancel_reason.setText(cancel_reason == null || "".equals(cancel_reason) ? "其他" : cancel_reason);
                    }
                    // Type 7 shows the title alone, 8 appends 免费, and any other type appends the
                    // total. For example, total "30" gives the title followed by （30元）.
                    String title = data.getTitle();
                    //问诊类型
                    if (type == 7) {
                        tv_ask_type_price.setText(title);
                    } else if (type == 8) {
                        tv_ask_type_price.setText(title + "（免费）");
                    } else {
                        tv_ask_type_price.setText(title + "（" + data.getTotal() + "元）");
                    }
                    //姓名性别年龄
                    nameSexAge = data.getPatient_name() + " " + data.getSex() + " " + data.getAge() + "岁";
                    // The parts are joined with spaces and 岁 is appended to the age, so an age of
                    // 30 ends the line with "30岁".
                    tv_name_sex_age.setText(nameSexAge);
                    //问诊预约时间
                    if (type == 2 || type == 3) {
                        // Only types 2 and 3 carry an appointment, shown as date, then start-end.
                        ll_time_range.setVisibility(View.VISIBLE);
                        tv_ask_time.setText(data.getAppointment_date() + " " + data.getStart_time() + "-" + data.getEnd_time());
                    }
                    //所苦症状
                    tv_trouble.setText(data.getSymptom());
                    //补充描述，信息摘要
                    patientDescribe = data.getDescribe();
                    tv_trouble_detail.setText(patientDescribe);
                    // Removes every ".0" occurrence from the timestamp; for example, a trailing
                    // "12:30:00.0" becomes "12:30:00". The result later becomes the message's
                    // update time.
                    infoUpdateTime = data.getTime().replace(".0", "");
                    //过敏史、既往史
                    String allergy = data.getAllergy();
                    // Codes "0" and "1" map to 无 and 有; any other text is shown unchanged. The
                    // same mapping is applied to the history below.
                    if ("0".equals(allergy)) {
                        allergy = "无";
                    } else if ("1".equals(allergy)) {
                        allergy = "有";
                    }
                    tv_allergy.setText(allergy);
                    String anamnesis = data.getAnamnesis();
                    if ("0".equals(anamnesis)) {
                        anamnesis = "无";
                    } else if ("1".equals(anamnesis)) {
                        anamnesis = "有";
                    }
                    tv_history.setText(anamnesis);

                    // Stops the photos from being appended a second time if the list already holds
                    // them.
                    if (list != null && list.size() > 0) {
                        return;
                    }
                    String photos = data.getPhotos();
                    // The photos arrive as one comma-separated string, and empty pieces are
                    // skipped, so "a,,b" yields two entries.
                    String[] split = photos.split(",");
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        if (!"".equals(s)) {
                            list.add(s);
                        }
                    }
                    // The adapter was built over this same list instance, so notifying is enough
                    // to show the new photos.
                    adapter.notifyDataSetChanged();

                } else {
                    ToastUtil.show(PatientOrderBean.getMsg());
                }
            }
        });
    }

    private void resetBottomViews() {

    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);

        // model is already set here because register() in onCreate delivered the sticky event.
        tv_title.setText(model.getName());

        tv_ask_type_price = findViewById(R.id.tv_ask_type_price);
        tv_name_sex_age = findViewById(R.id.tv_name_sex_age);
        tv_trouble = findViewById(R.id.tv_trouble);
        tv_trouble_detail = findViewById(R.id.tv_trouble_detail);
        tv_allergy = findViewById(R.id.tv_allergy);
        tv_history = findViewById(R.id.tv_history);

        tv_reply = findViewById(R.id.tv_reply);
        tv_reply.setOnClickListener(this);
        ll_recieve_ornot = findViewById(R.id.ll_recieve_ornot);

        rv_physical_pics = this.findViewById(R.id.rv_physical_pics);
        ll_time_range = findViewById(R.id.ll_time_range);
        tv_ask_time = findViewById(R.id.tv_ask_time);
        bottom = findViewById(R.id.bottom);
        ll_cancel_reason = findViewById(R.id.ll_cancel_reason);
        tv_cancel_reason = findViewById(R.id.tv_cancel_reason);
        // Photos are laid out three per row. Nested scrolling is turned off so the grid moves with
        // its scrolling parent.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_physical_pics.setLayoutManager(manager);

        adapter = new PhysicalPicsAdapter(this, list);
        rv_physical_pics.setAdapter(adapter);
        rv_physical_pics.setNestedScrollingEnabled(false);
    }

    /**
     * Sticky subscription: it receives the most recently posted summary even though it was posted
     * before this screen existed. A null event leaves model as it was.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventBusData(DocAskModel.DataBean.PageDataBean mode) {
        if (mode == null) {
            return;
        }
        this.model = mode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops holding and calling this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reply:
                // The reply button is disabled while the request runs so that repeated taps cannot
                // send several accepts. receiveAndChat's callbacks dismiss the dialog and
                // re-enable the button.
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                tv_reply.setEnabled(false);
                receiveAndChat();
                break;
            case R.id.tv_cant_reply:
                Intent intent = new Intent(this, DocAskRefuseActivity.class);
                // The refuse screen reads the order id under the key "orderid"; its outcome comes
                // back through onActivityResult.
                intent.putExtra("orderid", model.getOrder_id());
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Confirms the consultation on the server. On success, it sends the patient a custom message
     * and switches to the chat with that patient.
     */
    private void receiveAndChat() {
        HttpParams params = new HttpParams();
        params.put("out_trade_no", model.getOrder_id());

        // phone is only set once initData's order response has arrived.
        params.put("phone", phone);
        GetRequest request = HttpManager.get(AppNetConfig.confirmInquiry).params(params);

        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Dismisses the dialog and re-enables reply so the doctor can try again.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                tv_reply.setEnabled(true);
            }

            @Override
            public void onSuccess(String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                GeneralBean generalBean = new Gson().fromJson(response, GeneralBean.class);
                if (generalBean.getError() == -1) {
                    //接诊完成
                    ToastUtil.show("接诊成功");
                    //开始会话,发送信息摘要
                    EventBusJMessageBean bean = new EventBusJMessageBean();
                    bean.setEyeType("patient_info");
                    bean.setId(model.getOrder_id());
                    bean.setInfoSummary(nameSexAge);
                    bean.setInfoDetail(patientDescribe);
                    // Falls back to the current time, formatted as yyyy-MM-dd HH:mm, when the
                    // order response has not set infoUpdateTime.
                    bean.setInfoUpdateTime(infoUpdateTime != null ? infoUpdateTime : TimeUtil.getDateAndTime("yyyy-MM-dd HH:mm"));
                    // The message goes to the patient's username. The chat screen opens, and this
                    // one closes, only once the send succeeds.
                    MessageInfoUtil.sendC2CCustomMessage(model.getUsername_pat(), new Gson().toJson(bean), new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            ChatTimActivity.launch(DocAskBeforeDetailMoreActivity.this, model.getUsername_pat());
                            finish();
                        }

                        @Override
                        public void onError(int i, String s) {
                        }

                        @Override
                        public void onProgress(int i) {
                        }
                    }, true);
                } else {
                    // The server refused the accept, so reply is enabled again for another
                    // attempt.
                    tv_reply.setEnabled(true);
                    ToastUtil.show(generalBean.getMsg());
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果拒绝成功，就finish自己
        if (resultCode == 1) {
            boolean refused = data.getBooleanExtra("refused", false);
            if (refused) {
                finish();
            }
        }

    }
}
