/*
 * Shows the details of one appointment-registration order and lets the patient pay, cancel, finish
 * or delete it, or call the hospital. Each onResume reads the order number and record id from the
 * launching intent and posts them to the order-detail endpoint. The response fills the views and
 * stores the status, both prices, the doctor uid and the hospital phone in fields that the later
 * actions send back. Button taps either act at once or store the chosen action in tag and open a
 * confirmation dialog, and onConfirm then uses tag to pick a state update or a refund request. A
 * successful action closes the screen and posts a sticky true event on the default EventBus.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.PatientAppointOrderBean;
import com.alterex.eye.aayanhushijigouban.model.ReturnMoneyBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatPayInfoBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity handles clicks for every button and also receives the confirmation from
 * DialogManager dialogs, because it passes itself as both the context and the listener.
 */
public class PatientAppointOrderActivity extends BaseActivity implements View.OnClickListener, DialogManager.ConfirmListener {

    private TextView tv_ask_type;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_position_major;
    private TextView tv_hospital;
    private TextView tv_patient_name;
    private TextView tv_phone;
    private TextView tv_appoint_hospital;
    private TextView tv_time;
    private TextView tv_trouble;
    private TextView tv_order_num;
    private TextView tv_create_time;
    private TextView tv_price;
    private TextView tv_order_status;
    private TextView tv_pay;
    private TextView tv_cancel;
    private TextView tv_delete;
    private TextView tv_status;
    /**
     * Holds the status from the last detail response. It stays 0 until the first response arrives,
     * so a cancel tap before then takes the refund path.
     */
    private int status;
    /**
     * Holds the action waiting for dialog confirmation: 1 cancels an unpaid order, 2 requests a
     * refund and 3 deletes. The value 0 means nothing is pending, and onConfirm ignores it.
     */
    private int tag = 0;
    private Dialog authDialog;
    private TextView tv_contact_hospital;
    private String hosTel;
    private String docUid;
    /**
     * price holds the order total shown in the header and sent with state updates. vip_price is
     * the amount shown in tv_price and charged by getPayInfos.
     */
    private String price;
    private String title;
    private String vip_price;
    private String type;
    //订单号
    private String orderId;
    /**
     * Holds the record id sent as "id" to the state-update endpoint, which is separate from
     * orderId, the out_trade_no used for details, refund and payment.
     */
    private String id;
    private TextView tv_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_appoint_order);
        BarTextColorUtils.StatusBarLightMode(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the order again each time the screen
        // returns to the foreground, for example after the dialer opened from tv_contact_hospital.
        initData();
    }

    private void initData() {
        orderId = getIntent().getStringExtra("orderNum");
        id = getIntent().getStringExtra("id");
        tv_order_num.setText(orderId);
        HttpParams httpParams = new HttpParams();
        // Every request here takes its token from the current user held by EApplication.
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        httpParams.put("out_trade_no", orderId);
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getRegisteredOrderDetail.php")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        // In every response handled in this activity, an error value of -1 marks
                        // success, and anything else shows the server message.
                        PatientAppointOrderBean bean = new Gson().fromJson(s, PatientAppointOrderBean.class);
                        if (bean.getError() == -1) {
                            KLog.e("test", s);
                            PatientAppointOrderBean.DataBean data = bean.getData();
                            price = data.getTotal();
                            vip_price = data.getVip_price();
                            docUid = data.getDoctor_uid();
                            // The header shows the total, while tv_price shows vip_price, so the
                            // two labels can show different amounts.
                            tv_ask_type.setText("预约挂号（" + price + "元）");
                            TCUtils.showPicWithUrl(PatientAppointOrderActivity.this, iv_head, data.getHeadimg(), R.drawable.ic_head_empty);
                            tv_name.setText(data.getName());
                            tv_position_major.setText(data.getD_title() + " | " + data.getProfessional());
                            tv_hospital.setText(data.getHospital());
                            tv_patient_name.setText(data.getPatient_name());
                            tv_phone.setText(data.getPhone());
                            hosTel = data.getTelephone();
                            tv_time.setText(data.getTime());
                            tv_appoint_hospital.setText(data.getHospital());
                            tv_trouble.setText(data.getDescribe());
                            // Strips a trailing fraction from the server timestamp, so
                            // "10:30:00.0" becomes "10:30:00". String.replace removes every ".0"
                            // in the string, not just the last one.
                            tv_create_time.setText(data.getCreatetime().replace(".0", ""));
                            tv_price.setText(vip_price + "元");
                            status = data.getStatus();
                            // Only statuses -1, 0 and 4 are handled. Any other status leaves the
                            // status texts and button visibility as the layout or an earlier
                            // refresh left them.
                            switch (status) {
                                case -1:
                                    tv_status.setText("订单待支付"); 
                                    tv_order_status.setText("待支付");
                                    tv_delete.setVisibility(View.GONE);
                                    tv_contact_hospital.setVisibility(View.GONE);
                                    tv_finish.setVisibility(View.GONE);
                                    // Pay and cancel appear only for an unpaid order. Cancel on a
                                    // paid order is reached only if the view stays visible from an
                                    // earlier state.
                                    tv_cancel.setVisibility(View.VISIBLE);
                                    tv_pay.setVisibility(View.VISIBLE);
                                    break;
                                case 0:
                                    tv_status.setText("订单支付成功");
                                    tv_order_status.setText("已付款");
                                    tv_contact_hospital.setVisibility(View.VISIBLE);
                                    tv_finish.setVisibility(View.GONE);
                                    tv_delete.setVisibility(View.GONE);
                                    tv_cancel.setVisibility(View.GONE);
                                    tv_pay.setVisibility(View.GONE);
                                    break;
                                case 4:
                                    tv_status.setText("订单已完成");
                                    tv_order_status.setText("已完成");
                                    // A completed order offers finish, delete and contact, but not
                                    // pay or cancel.
                                    tv_finish.setVisibility(View.VISIBLE);
                                    tv_cancel.setVisibility(View.GONE);
                                    tv_delete.setVisibility(View.VISIBLE);
                                    tv_pay.setVisibility(View.GONE);
                                    tv_contact_hospital.setVisibility(View.VISIBLE);
                                    break;
                            }
                        } else {
                            ToastUtil.show(bean.getMsg());
                        }
                    }
                });
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        // initViews must run before any detail response arrives, because the callbacks write
        // straight into these views. onCreate calls it before onResume starts the first load.
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        tv_contact_hospital = (TextView) findViewById(R.id.tv_contact_hospital);
        tv_contact_hospital.setOnClickListener(this);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_pay.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        tv_status = (TextView) findViewById(R.id.tv_status);

        tv_ask_type = (TextView) findViewById(R.id.tv_ask_type);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_position_major = (TextView) findViewById(R.id.tv_position_major);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_patient_name = (TextView) findViewById(R.id.tv_patient_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_appoint_hospital = (TextView) findViewById(R.id.tv_appoint_hospital);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_trouble = (TextView) findViewById(R.id.tv_trouble);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                // On an unpaid order (-1), cancel only updates the state. On any other status,
                // cancel goes through the refund endpoint, because money may already have been
                // paid.
                if(status!=-1){
                    tag=2;
                    showAuthDialog(tag);
                }else {
                    tag = 1;
                    showAuthDialog(tag);
                }
                break;
            case R.id.tv_contact_hospital:
                Intent data = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the hospital number filled in and leaves
                // placing the call to the user, so no call permission is needed.
                data.setData(Uri.parse("tel:" + hosTel));
                startActivity(data);
                break;
            case R.id.tv_delete:
                tag = 3;
                showAuthDialog(tag);
                break;
            case R.id.tv_finish:
                // Finishing sends state 2 straight away, with no confirmation dialog.
                updateOrder(2);
                break;
            case R.id.tv_pay:
                getPayInfos();
                break;
        }
    }

    private void showAuthDialog(int flag) {
        if (!isFinishing()) {
            // Each call builds a new dialog and replaces the authDialog reference. The finishing
            // check avoids showing a window on an activity that is being torn down.
            authDialog = DialogManager.deleteOrderDialog(this, this, flag);
            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }

    @Override
    public void onConfirm() {
        // Reads the action that onClick stored just before opening the dialog.
        switch (tag) {
            case 1:
                updateOrder(1);
                break;
            case 2:
                cancelAndReturnMoney();
                break;
            case 3:
                updateOrder(3);
                break;
        }
    }

    private void cancelAndReturnMoney() {
        HttpParams httpParams = new HttpParams();
        // The refund is keyed by the order number rather than the record id, and it is sent as a
        // GET with a fixed type and a fixed user-refund message.
        httpParams.put("orderId", orderId);
        httpParams.put("type", "3");
        httpParams.put("msg", "用户主动退款");
        HttpManager.get(AppNetConfig.refundByOrder)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        ReturnMoneyBean returnMoneyBean = new Gson().fromJson(s, ReturnMoneyBean.class);
                        if (returnMoneyBean.getError() == -1) {
                            ToastUtil.show(returnMoneyBean.getMsg());
                            // Closes the screen first and then posts a sticky event. Because the
                            // event is sticky, subscribers that register later still receive the
                            // latest true.
                            finish();
                            EventBus.getDefault().postSticky(true);
                        } else {
                            ToastUtil.show(returnMoneyBean.getMsg());
                        }
                    }
                });
    }


    /**
     * The parameter shadows the tag field. Its value is sent as the state string, so 2 becomes
     * "2", and it picks the success toast: 1 cancel, 2 complete, 3 delete.
     */
    private void updateOrder(final int tag) {
        HttpParams params = new HttpParams();
        params.put("token",EApplication.getInstance().getUser_2().getToken());
        params.put("id",id);
        params.put("doctor_uid",docUid);
        params.put("price",price);
        params.put("state",tag+"");
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "updateRegisteredstate.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        KLog.e("test",s);
                        GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);
                        if(generalBean.getError()==-1){
                            switch (tag) {
                                case 1:
                                    ToastUtil.show("取消成功");
                                    break;
                                case 2:
                                    ToastUtil.show("订单已完成");
                                    break;
                                case 3:
                                    ToastUtil.show("删除成功");
                                    break;
                            }
                            // Any successful state change closes the detail screen instead of
                            // reloading it, and then posts the same sticky event as the refund.
                            finish();
                            EventBus.getDefault().postSticky(true);
                        }else {
                            ToastUtil.show(generalBean.getMsg());
                        }
                    }
                });
    }


    private void getPayInfos() {
        // Saves the pay type and order number to shared preferences before the request goes out,
        // so they are stored even if the request later fails.
        SharedPreferenceUtil.putInt(this, "paytype", 2);
        SharedPreferenceUtil.putString(this, "out_trade_no", orderId);
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        httpParams.put("out_trade_no", orderId);
        // The payment is charged at vip_price, the value shown in tv_price, not the total in the
        // header.
        httpParams.put("price", vip_price);
        httpParams.put("resume", "预约挂号付款");
        httpParams.put("title", "预约挂号");
        httpParams.put("type", "7");
        httpParams.put("version", "1");
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getWxPrepaymentInformation.php")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        WeChatPayInfoBean weChatPayInfoBean = new Gson().fromJson(s, WeChatPayInfoBean.class);
                        if (weChatPayInfoBean.getError() == -1) {
                            WeChatPayInfoBean.DataBean data = weChatPayInfoBean.getData();
                            // Hands the seven prepayment fields from the response to the inherited
                            // wechatNativePay, then closes this screen, so the updated status is
                            // seen only when the order is opened again.
                            wechatNativePay(data.getAppid(), data.getPartnerid(), data.getPrepayid(), data.getPackageX(), data.getNoncestr(), data.getTimestamp(), data.getSign());
                            finish();
                        } else {
                            ToastUtil.show(weChatPayInfoBean.getMsg());
                        }
                    }
                });
    }
}
