/*
 * Shows one consultation order in detail and lets the patient pay, cancel, get a refund, delete,
 * rate the doctor or open the chat for it. Every time the screen resumes, it reads the order
 * identifiers from the launching Intent and fetches the order. It then fills the views and chooses
 * which action buttons to show from the order's type, status and state, and separately fetches any
 * rating already given. Buttons that need confirmation store an action code in the shared tag
 * field before opening the dialog, and onConfirm reads that code back to choose the request. Each
 * successful action sets result code 2, and all of them except rating also close the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.TrablePhotosSimpleAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.EvaluationBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.PatientOrderBean;
import com.alterex.eye.aayanhushijigouban.model.ReturnMoneyBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatPayInfoBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.EvaluationContentBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.PayInfoParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.EvaluationDialog;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every action button and as the ConfirmListener handed to
 * DialogManager, so the confirmation dialog reports back through onConfirm on this same instance.
 */
public class PatientOrderActivity extends BaseActivity implements View.OnClickListener, DialogManager.ConfirmListener {
    private TextView tv_troublesdesc;

    private TextView tv_price;
    private TextView tv_status;
    private TextView tv_status_more;
    private TextView tv_hospital;
    private TextView tv_position_major;
    private TextView tv_name;
    private ImageView iv_head;
    private TextView tv_troubles;
    private TextView tv_order_num;
    private TextView tv_create_time;
    private TextView tv_order_status;
    private TextView tv_allergy;
    private TextView tv_history;
    private TextView tv_patient_info;

    private String name;
    private String title;
    /**
     * Order type from the server response. It decides the price text, whether the header shows a
     * doctor or a consultation hospital, the cancel path and the payment sub type. It stays null
     * until the first order fetch succeeds.
     */
    private Integer type;
    /**
     * Both values are kept as the server's strings. Only the literal texts "0" and "0.00" are
     * treated as free, and any non-null vip_price is shown and charged instead of price.
     */
    private String price, vip_price; //看病价格
    private String orderId;
    /**
     * Starts as the Intent's "id" extra and is then replaced by the id in the order response.
     * updateOrder sends this value.
     */
    private String id;//问诊id
    /**
     * The adapter is built on this same list instance, so adding items here and calling
     * notifyDataSetChanged refreshes the photo grid. Reassigning the field would cut that link.
     */
    private List<String> list = new ArrayList<>();
    private RecyclerView rv_trouble_photos;
    private RecyclerView.Adapter adapter;

    private TextView tv_delete, tv_evaluation, tv_cancel;
    private TextView tv_pay, tv_to_chat;

    private EvaluationDialog evaluationDialog;
    private Dialog authDialog;
    /**
     * Server status for the order, forced to 0 for type 7. onClick reads it again later to choose
     * between a plain cancel and a refund.
     */
    private int status;//订单状态
    private TextView tv_ask_type;
    private LinearLayout ll_time_range;
    private TextView tv_time_range;
    private LinearLayout ll_evaluations;
    private RatingBar rb_stars;

    private TextView tv_evaluation_detail;
    private String userNameDoc;
    /**
     * Decides whether the rate button appears once a consultation has ended (status 0, state 1).
     */
    private boolean unEvalued = false;
    private String docUid = null;
    /**
     * Pending confirmation action: 1 is a plain cancel, 2 is cancel with refund and 3 is delete.
     * It is written just before showAuthDialog and read in onConfirm, so the two must stay in
     * step.
     */
    private int tag;

    private LinearLayout ll_doctor_suggestion;
    private TextView tv_doc_describe, tv_doc_advice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_order);

        // View lookups happen once here. They must come before initData, which writes into these
        // views from onResume.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume makes the screen show order changes made while another screen,
        // such as chat or payment, was in front.
        initData();
    }

    private void initData() {
        // Extras are read again on each reload. updateEvaluationPosition writes unEvalued=false
        // back into this Intent, so a rating that was just submitted is not offered again after
        // the next resume.
        unEvalued = getIntent().getBooleanExtra("unEvalued", false);
        docUid = getIntent().getStringExtra("docuid");
        orderId = getIntent().getStringExtra("orderNum");
        id = getIntent().getStringExtra("id");
        tv_order_num.setText(orderId);

        HttpParams params = new HttpParams();
        params.put("orderId", orderId);

        // Fetches the full order by order number. Every field and button below depends on this
        // response, and a failed request leaves the screen as it was.
        HttpManager.get(AppNetConfig.getOrderInformation)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        PatientOrderBean patientOrderBean = new Gson().fromJson(response, PatientOrderBean.class);

                        // In this API an error value of -1 means success; any other value only
                        // shows the server message as a toast.
                        if (patientOrderBean.getError() == -1) {

                            PatientOrderBean.DataBean dataBean = patientOrderBean.getData();

                            id = dataBean.getId();
                            name = dataBean.getName();
                            userNameDoc = dataBean.getUsername_doc();
                            price = dataBean.getTotal();
                            vip_price = dataBean.getVip_price();
                            type = dataBean.getType();
                            // Only types 2 and 3 carry an appointment window, shown as date, start
                            // time and end time joined into one line.
                            if (type==2||type==3){
                                ll_time_range.setVisibility(View.VISIBLE);
                                tv_time_range.setText(dataBean.getAppointment_date()+" "+
                                        dataBean.getStart_time()+"-"+dataBean.getEnd_time());
                            }

                            title = dataBean.getTitle();
                            // Example: type 8 with price "30" and vip_price "25" shows
                            // "title(30元)" as the ask type and "25元" as the price. With price
                            // "0.00" it shows "title(免费)" and "0元". Type 7 always shows "0元",
                            // whatever the price.
                            if (type == 7) {
                                tv_ask_type.setText(title);
                                tv_price.setText("0元");
                            } else if (type == 8) {
                                if ("0.00".equals(price) || "0".equals(price)) {
                                    tv_ask_type.setText(title + "(免费)");
                                    tv_price.setText("0元");
                                } else {
                                    tv_ask_type.setText(title + "(" + price + "元)");
                                    tv_price.setText((vip_price != null ? vip_price : price) + "元");
                                }
                            } else if (type == 9) {
                                if ("0.00".equals(price) || "0".equals(price)) {
                                    tv_ask_type.setText(title + "(免费)");
                                    tv_price.setText("0元");
                                } else {
                                    tv_ask_type.setText(title + "(" + price + "元)");
                                    tv_price.setText((vip_price != null ? vip_price : price) + "元");
                                }
                            } else {
                                tv_ask_type.setText(title + "(" + price + "元)");
                                tv_price.setText((vip_price != null ? vip_price : price) + "元");
                            }


                            // Type 9 orders show the consultation hospital's image and name in the
                            // header, and hide the doctor title and hospital rows.
                            if (type == 9) {
                                //会诊订单显示会诊医院信息
                                TCUtils.showPicWithUrl(PatientOrderActivity.this, iv_head, dataBean.getConsultationsHosHeadImg(), R.drawable.ic_head_empty);
                                tv_position_major.setVisibility(View.GONE);
                                tv_hospital.setVisibility(View.GONE);
                                tv_name.setText(dataBean.getConsultationsHospital());
                            } else {
                                TCUtils.showPicWithUrl(PatientOrderActivity.this, iv_head, dataBean.getHeadimg(), R.drawable.ic_head_empty);
                                tv_name.setText(dataBean.getName());
                                tv_position_major.setText(dataBean.getDoctorTitle() + " | " + dataBean.getProfessional());
                                tv_hospital.setText(dataBean.getHospital());
                            }

                            tv_patient_info.setText(dataBean.getPatient_name() + " " + dataBean.getSex() + " " + dataBean.getAge() + "岁");
                            tv_troubles.setText(dataBean.getSymptom());
                            tv_troublesdesc.setText(dataBean.getDescribe());

                            String allergy = dataBean.getAllergy();
                            // Only "0" and "1" are mapped to words; any other value from the
                            // server is shown as it is.
                            if ("0".equals(allergy)) {
                                allergy = "无";
                            } else if ("1".equals(allergy)) {
                                allergy = "有";
                            }
                            tv_allergy.setText(allergy);

                            String anamnesis = dataBean.getAnamnesis();
                            if ("0".equals(anamnesis)) {
                                anamnesis = "无";
                            } else if ("1".equals(anamnesis)) {
                                anamnesis = "有";
                            }
                            tv_history.setText(anamnesis);

                            // Removes the text ".0" from the server time, for example "12:30:00.0"
                            // becomes "12:30:00".
                            tv_create_time.setText(dataBean.getTime().replace(".0", ""));
                            status = dataBean.getStatus();
                            int state = dataBean.getState();

                            // Because status is overwritten here, a type 7 order never shows the
                            // pending-payment layout. The later cancel click then sees status 0
                            // rather than -1.
                            if (type == 7) {
                                //如果为免费问诊 按待接诊处理
                                status = 0;
                            }

                            // Only statuses -1, 0 and 4 are handled. For any other value the
                            // status texts and buttons keep their layout defaults or what the last
                            // reload set.
                            switch (status) {
                                case -1:
                                    //待支付
                                    tv_status.setText("订单待支付");
                                    tv_status_more.setText("支付成功后，医生将会收到您的问诊内容");
                                    tv_order_status.setText("待支付");
                                    tv_cancel.setVisibility(View.VISIBLE);
                                    tv_evaluation.setVisibility(View.GONE);
                                    tv_to_chat.setVisibility(View.GONE);
                                    tv_pay.setVisibility(View.VISIBLE);
                                    tv_delete.setVisibility(View.GONE);
                                    break;
                                case 0:
                                    // Within status 0, state -1 means waiting for the doctor
                                    // (cancel allowed), 0 means in consultation (chat allowed) and
                                    // 1 means ended (delete allowed, and rating if unEvalued).
                                    switch (state) {
                                        case -1:
                                            // For types 7 and 8 the headline depends on whether
                                            // the price is zero, "submitted" for free and "paid"
                                            // otherwise. Every other type always says "paid".
                                            if (type == 7 || type == 8) {
                                                if ("0.00".equals(price) || "0".equals(price)) {
                                                    tv_status.setText("订单提交成功");
                                                } else {
                                                    tv_status.setText("订单支付成功");
                                                }
                                            } else {
                                                tv_status.setText("订单支付成功");
                                            }
                                            tv_status_more.setText("正在等待医生接诊");
                                            tv_order_status.setText("未接诊");
                                            tv_cancel.setVisibility(View.VISIBLE);
                                            tv_evaluation.setVisibility(View.GONE);
                                            tv_to_chat.setVisibility(View.GONE);
                                            tv_delete.setVisibility(View.GONE);

                                            //待接诊中待接诊状态才能申请退款 接诊后不能
                                            tv_pay.setVisibility(View.GONE);

                                            break;
                                        case 0:
                                            if (type == 7 || type == 8) {
                                                if ("0.00".equals(price) || "0".equals(price)) {
                                                    tv_status.setText("订单提交成功");
                                                } else {
                                                    tv_status.setText("订单支付成功");
                                                }
                                            } else {
                                                tv_status.setText("订单支付成功");
                                            }
                                            tv_status_more.setText("正在向医生问诊");
                                            tv_order_status.setText("接诊中");
                                            tv_evaluation.setVisibility(View.GONE);
                                            tv_delete.setVisibility(View.GONE);
                                            tv_pay.setVisibility(View.GONE);
                                            tv_cancel.setVisibility(View.GONE);
                                            tv_to_chat.setVisibility(View.VISIBLE);
                                            break;
                                        case 1:
                                            if (unEvalued) {
                                                //未评价待评价
                                                tv_evaluation.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_evaluation.setVisibility(View.GONE);
                                            }
                                            tv_status.setText("当前订单问诊已结束");
                                            tv_status_more.setText("问诊已结束");
                                            tv_order_status.setText("已结束");
                                            tv_delete.setVisibility(View.VISIBLE);
                                            tv_to_chat.setVisibility(View.GONE);
                                            tv_pay.setVisibility(View.GONE);
                                            tv_cancel.setVisibility(View.GONE);

                                            //医生诊断及建议
                                            Integer medical_advice = dataBean.getMedical_advice() != null ? dataBean.getMedical_advice() : 0;
                                            if (medical_advice == 1) {
                                                ll_doctor_suggestion.setVisibility(View.VISIBLE);
                                                tv_doc_describe.setText(dataBean.getMedicalDescribe());
                                                tv_doc_advice.setText(dataBean.getAdvice());

                                            } else {
                                                ll_doctor_suggestion.setVisibility(View.GONE);
                                            }
                                            break;
                                    }

                                    break;
                                case 4:
                                    tv_status.setText("已退款");
                                    tv_status_more.setText("问诊已结束");
                                    tv_order_status.setText("已结束");
                                    tv_evaluation.setVisibility(View.GONE);
                                    tv_delete.setVisibility(View.VISIBLE);
                                    tv_to_chat.setVisibility(View.GONE);
                                    tv_pay.setVisibility(View.GONE);
                                    tv_cancel.setVisibility(View.GONE);
                                    break;
                            }
                            // Photos are parsed only while the list is still empty. initData runs
                            // on every resume, so this stops the same photos being added again.
                            // For example, "a.jpg,,b.jpg" adds two entries and skips the empty
                            // piece.
                            if (list != null && list.size() > 0) {

                            } else {
                                String photos = dataBean.getPhotos();
                                if (photos != null && photos.length() > 0) {
                                    String[] photoArray = photos.split(",");
                                    for (int i = 0; i < photoArray.length; i++) {
                                        if (!"".equals(photoArray[i])) {
                                            list.add(photoArray[i]);
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            ToastUtil.show(patientOrderBean.getMsg());
                        }

                    }

                });
        // Started right after the order request is queued, without waiting for it, so the two
        // responses can arrive in either order.
        findMyEvaluationByOrderId();
    }

    private void findMyEvaluationByOrderId() {
        HttpManager.get(AppNetConfig.getCommentDetailByOrder)
                .params("orderId", orderId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        EvaluationBean evaluationBean = new Gson().fromJson(response, EvaluationBean.class);
                        if (evaluationBean.getError() == -1) {
                            EvaluationBean.DataBean dataBean = evaluationBean.getData();
                            // The rating block appears only when both a star value and a comment
                            // text exist. In every other case, including an error response, it is
                            // hidden.
                            if (dataBean != null && dataBean.getStar() != null && dataBean.getComment() != null) {
                                ll_evaluations.setVisibility(View.VISIBLE);
                                // The star value comes as a string and is parsed as a float, for
                                // example "4" becomes 4.0. Text that is not a number would throw
                                // here.
                                rb_stars.setRating(Float.valueOf(dataBean.getStar()));
                                tv_evaluation_detail.setText(dataBean.getComment());
                            } else {
                                ll_evaluations.setVisibility(View.GONE);
                            }
                        } else {
                            ll_evaluations.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");

        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_pay.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        tv_evaluation = (TextView) findViewById(R.id.tv_evaluation);
        tv_evaluation.setOnClickListener(this);
        tv_to_chat = (TextView) findViewById(R.id.tv_to_chat);

        tv_to_chat.setOnClickListener(this);

        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_status_more = (TextView) findViewById(R.id.tv_status_more);

        tv_ask_type = (TextView) findViewById(R.id.tv_ask_type);

        ll_time_range = (LinearLayout) findViewById(R.id.ll_time_range);
        tv_time_range = (TextView) findViewById(R.id.tv_time_range);

        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_position_major = (TextView) findViewById(R.id.tv_position_major);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_patient_info = (TextView) findViewById(R.id.iv_patient_info);
        tv_troubles = (TextView) findViewById(R.id.tv_troubles);
        tv_troublesdesc = (TextView) findViewById(R.id.tv_troublesdesc);
        tv_allergy = (TextView) findViewById(R.id.tv_allergy);
        tv_history = (TextView) findViewById(R.id.tv_history);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        rv_trouble_photos = (RecyclerView) findViewById(R.id.rv_trouble_photos);

        ll_evaluations = (LinearLayout) findViewById(R.id.ll_evaluations);
        rb_stars = (RatingBar) findViewById(R.id.rb_stars);
        tv_evaluation_detail = (TextView) findViewById(R.id.tv_evaluation_detail);

        ll_doctor_suggestion = (LinearLayout) findViewById(R.id.ll_doctor_suggestion);
        tv_doc_describe = (TextView) findViewById(R.id.tv_doc_describe);
        tv_doc_advice = (TextView) findViewById(R.id.tv_doc_advice);


        // Symptom photos are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_trouble_photos.setLayoutManager(gridLayoutManager);
        adapter = new TrablePhotosSimpleAdapter(this, list);
        rv_trouble_photos.setAdapter(adapter);

        // Turning off nested scrolling lets the photo grid move with the rest of the page instead
        // of scrolling separately.
        rv_trouble_photos.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Delete always goes through confirmation with code 3, which onConfirm maps to
            // updateOrder(3).
            case R.id.tv_delete://删除订单：state 3
                tag = 3;
                showAuthDialog(tag);
                break;
            case R.id.tv_evaluation:
                //评价页面 星星评价
                evaluationDialog = new EvaluationDialog(PatientOrderActivity.this, "noStr");
                evaluationDialog.setSaveCallBack(new EvaluationDialog.SavaStars() {
                    @Override
                    public void saveStar(Float stars, String eval) {
                        updateEvaluationPosition(stars, eval);
                    }
                });
                evaluationDialog.show();

                break;
            case R.id.tv_pay: //去支付

                getPayInfos();
                break;
            case R.id.tv_cancel:
                //订单未接诊前才有取消订单
                if (status == -1) {
                    tag = 1;
                    showAuthDialog(tag);
                } else {
                    //免费订单直接取消，付费订单取消并退款
                    if (((type == 7 || type == 8 || type == 9) && ("0".equals(price) || "0.00".equals(price)))) {
                        tag = 1;
                        showAuthDialog(tag);
                    } else {
                        tag = 2;
                        showAuthDialog(tag);
                    }
                }
                break;
            case R.id.tv_to_chat:
                // Opens chat with the doctor's username taken from the order response, so it
                // depends on a completed fetch.
                ChatTimActivity.launch(PatientOrderActivity.this, userNameDoc);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void updateEvaluationPosition(Float stars, String eval) {
        EvaluationContentBean evaluationContentBean = new EvaluationContentBean();
        // The doctor id is set only when the launching Intent supplied "docuid"; otherwise the
        // field is left unset in the request.
        if (docUid != null) {
            evaluationContentBean.setDoctorId(docUid);
        }
        evaluationContentBean.setOrderId(orderId);
        evaluationContentBean.setState("0");
        evaluationContentBean.setType(type + "");
        // Stars are sent as text, for example 4.5f becomes "4.5".
        evaluationContentBean.setStar(stars.toString());
        evaluationContentBean.setComment(eval);

        String json = new Gson().toJson(evaluationContentBean);
        HttpManager.post(AppNetConfig.createDoctorComment)
                .upJson(json)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        GeneralBean generalBean = new Gson().fromJson(response, GeneralBean.class);
                        if (generalBean.getError() == -1) {
                            unEvalued = false;
                            // Writing the flag into the Intent matters because initData reads
                            // unEvalued from the Intent on every resume. Without this line the
                            // rate button would come back.
                            getIntent().putExtra("unEvalued", false);
                            tv_evaluation.setVisibility(View.GONE);
                            // Result code 2 is the same code the cancel, delete and pay paths use
                            // to tell the caller that the order changed. Here the screen stays
                            // open.
                            setResult(2);
                            ToastUtil.show("感谢您的评价！");

                        } else {
                            ToastUtil.show(generalBean.getMsg());
                        }
                    }
                });
    }

    private void getVipPrice() {
        int subType = 0;
        if (type == 1) {
            subType = 1;
        }
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("price", price);
        params.put("type", subType + "");

        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getVipPrice.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        GeneralBean generalBean = new Gson().fromJson(response, GeneralBean.class);
                        if (generalBean.getError() == -1) {
                            price = generalBean.getData();
                            getPayInfos();
                        } else {
                            ToastUtil.show(generalBean.getMsg());
                        }
                    }
                });
    }

    private void showAuthDialog(int tag) {
        // The dialog is only built when the activity is not finishing, so it is never attached to
        // a closing window.
        if (!isFinishing()) {
            authDialog = DialogManager.deleteOrderDialog(PatientOrderActivity.this, PatientOrderActivity.this, tag);
            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }

    @Override
    public void onConfirm() {
        // Dispatches on the code stored by the last button click. Code 1 sends state 2 (cancel),
        // code 3 sends state 3 (delete), and code 2 calls the refund request.
        switch (tag) {
            case 1:
                updateOrder(2);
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
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        // Sends a fixed refund type of "2" and a fixed reason text with the order number. Success
        // closes the screen with result 2.
        params.put("type", "2");
        params.put("msg", "用户主动退款");

        HttpManager.get(AppNetConfig.refundByOrder)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        ReturnMoneyBean mReturnMoneyBean = new Gson().fromJson(response, ReturnMoneyBean.class);
                        if (mReturnMoneyBean.getError() == -1) {
                            ToastUtil.show("订单已取消");
                            setResult(2);
                            finish();
                        } else {
                            ToastUtil.show(mReturnMoneyBean.getMsg());
                        }
                    }

                });
    }

    /**
     * 2、取消 3、删除
     *
     * @param i 订单状态
     */
    private void updateOrder(int i) {
        // Uses the session token and the order id from the response, not the order number. State 2
        // and state 3 share this request and differ only in the success toast.
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("id", id);
        params.put("state", i + "");

        HttpManager.post(AppNetConfig.gzkjBaseUrl + "updateInquirystate.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        GeneralBean generalBean = new Gson().fromJson(response, GeneralBean.class);
                        if (generalBean.getError() == -1) {
                            // Any other value of i still sets the result and finishes, just
                            // without a toast.
                            switch (i) {
                                case 2:
                                    ToastUtil.show("取消成功");
                                    break;
                                case 3:
                                    ToastUtil.show("删除成功");
                                    break;
                            }
                            setResult(2);
                            finish();

                        } else {
                            ToastUtil.show(generalBean.getMsg());
                        }
                    }
                });
    }

    private void getPayInfos() {
        // The payment details are written to preferences before the request is sent, so they are
        // stored even when creating the payment fails.
        SharedPreferenceUtil.putInt(this, "paytype", 1); //paytype=1 获取支付信息
        SharedPreferenceUtil.putString(this, "out_trade_no", orderId);
        SharedPreferenceUtil.putInt(this, "type", type);

        // Converts the order type into the payment type code: 4→11, 5→12, 6→13, 8 and 9→15. Any
        // other type is sent unchanged, for example type 2 is sent as "2".
        int subType = type;
        if (type == 4) {
            subType = 11;
        } else if (type == 5) {
            subType = 12;
        } else if (type == 6) {
            subType = 13;
        } else if (type == 8||type == 9) {
            subType = 15;
        }
        PayInfoParams payInfoParams = new PayInfoParams();
        payInfoParams.setOut_trade_no(orderId);
        // Uses the same rule as the displayed price: vip_price when it is non-null, otherwise
        // price.
        payInfoParams.setPrice(vip_price != null ? vip_price : price);
        payInfoParams.setResume(title + "付款");
        payInfoParams.setTitle(title);
        payInfoParams.setType(subType + "");
        payInfoParams.setChannel("1");

        String json = new Gson().toJson(payInfoParams);
        HttpManager.post(AppNetConfig.createInterrogationOrder)
                .upJson(json)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        WeChatPayInfoBean payInfoBean = new Gson().fromJson(response, WeChatPayInfoBean.class);
                        if (payInfoBean.getError() == -1) {
                            WeChatPayInfoBean.DataBean dataBean = payInfoBean.getData();
                            // Passes the server's prepay fields to wechatNativePay in this order:
                            // app id, partner id, prepay id, package, nonce, timestamp and
                            // signature.
                            wechatNativePay(dataBean.getAppid(),
                                    dataBean.getPartnerid(),
                                    dataBean.getPrepayid(),
                                    dataBean.getPackageX(),
                                    dataBean.getNoncestr(),
                                    dataBean.getTimestamp(),
                                    dataBean.getSign());
                            // The screen closes right after payment is started, without waiting
                            // for the payment result.
                            setResult(2);
                            finish();
                        } else {
                            ToastUtil.show(payInfoBean.getMsg());
                        }
                    }
                });
    }
}
