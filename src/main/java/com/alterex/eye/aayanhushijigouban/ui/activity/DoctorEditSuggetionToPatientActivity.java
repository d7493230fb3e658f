/*
 * Lets a doctor write the condition description and the advice for one consultation order, posts
 * both to the server, then notifies the patient with a custom Tencent IM message. initData
 * restores any draft kept in shared preferences under the order id plus "desc" or "suggestion",
 * and the back-button flow writes to the same keys when the doctor chooses to keep a draft.
 * Submitting runs in order: both fields must be non-empty, the submit button is disabled, the HTTP
 * post is sent, and only after the server reports success is the IM message sent and the screen
 * closed.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.AddDocSuggestionParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoadingDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class DoctorEditSuggetionToPatientActivity extends BaseActivity implements View.OnClickListener, SelectItemDialog.OnSelectListener {

    /**
     * Holds the condition description; its text is sent as the "describe" field and stored as the
     * "desc" draft.
     */
    private EditText et_trouble;
    /**
     * Holds the advice; its text is sent as the "advice" field and stored as the "suggestion"
     * draft.
     */
    private EditText et_troubledesc;
    private TextView tv_trouble_count;
    private TextView tv_troubledesc_count;
    private SelectItemDialog selectItemDialog;
    /**
     * Order id from the intent, also used as the prefix of both draft keys; a null extra makes the
     * keys "nulldesc" and "nullsuggestion" by string concatenation.
     */
    private String orderId;
    private TextView tv_submit;
    private LoadingDialog loadingDialog;
    /**
     * Read from the "needMsgPatient" intent extra; only whether it is empty is used, to set
     * needMsgPatient.
     */
    private String username;
    /**
     * Receiver of the IM notification and the user whose chat screen is opened after sending.
     */
    private String userId;
    /**
     * True when the "needMsgPatient" extra is non-empty; in that case the chat screen is not
     * opened after a successful send.
     */
    private boolean needMsgPatient=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_edit_suggetion_to_patient);
        // initViews must run before initData, because initData writes draft text into the fields
        // it looks up, and the watchers attached there update both counters for the restored text.
        initViews();
        selectItemDialog=new SelectItemDialog(this);
        initData();
    }

    private void initData() {
        username=getIntent().getStringExtra("needMsgPatient");
        userId=getIntent().getStringExtra("userId");
        // A null extra and an empty string both leave needMsgPatient false.
        if(username!=null && !"".equals(username)){
            needMsgPatient= true;

        }else {
            needMsgPatient=false;

        }
        orderId=getIntent().getStringExtra("orderId");
        // A missing draft reads as "", so the field starts empty.
        String trouble = SharedPreferenceUtil.getString(this, orderId + "desc", "");
        String troubledesc = SharedPreferenceUtil.getString(this, orderId + "suggestion", "");
        et_trouble.setText(trouble);
        et_troubledesc.setText(troubledesc);
    }

    private void initViews() {
        findViewById(R.id.btn_back_id).setOnClickListener(this);
        TextView tv_title=findViewById(R.id.tv_title);
        tv_title.setText("请填写本次问诊的医嘱");
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_trouble_count = findViewById(R.id.tv_trouble_count);
        tv_troubledesc_count = findViewById(R.id.tv_troubledesc_count);
        et_troubledesc = findViewById(R.id.et_troubledesc);
        et_trouble = findViewById(R.id.et_trouble);
        et_trouble.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 20, e.g. 7 characters gives "7/20" and an empty
                // field gives "0/20".
                if (!TextUtils.isEmpty(et_trouble.getText()))
                    tv_trouble_count.setText(et_trouble.getText().length() + "/20");
                else
                    tv_trouble_count.setText("0/20");
            }
        });
        et_troubledesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter against 50, e.g. 32 characters gives "32/50".
                if (!TextUtils.isEmpty(et_troubledesc.getText()))
                    tv_troubledesc_count.setText(et_troubledesc.getText().length() + "/50");
                else
                    tv_troubledesc_count.setText("0/50");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_id:
                onBackPressed();
                break;
            case R.id.tv_submit:

                // Both checks return before the button is disabled, so a rejected tap leaves
                // submit usable.
                if (TextUtils.isEmpty(et_trouble.getText())) {
                    ToastUtil.show("请填写患者的实际病情描述");
                    return;
                }
                if (TextUtils.isEmpty(et_troubledesc.getText())) {
                    ToastUtil.show("请填写患者的病情建议及指导");
                    return;
                }
                // Stays disabled until the request fails, the server returns an error code, or the
                // IM send fails, so a second tap cannot post the advice twice.
                tv_submit.setEnabled(false);
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                submitDoctorSuggestion();
                break;
        }
    }

    /*
    * 返回按钮
    * */
    @Override
    public void onBackPressed() {
        // With both fields empty there is nothing to keep, so the screen closes without asking;
        // otherwise the prompt is shown with type 1, answered in onSelect.
        if (TextUtils.isEmpty(et_trouble.getText()) && TextUtils.isEmpty(et_troubledesc.getText())) finish();
        else {
            selectItemDialog.show("保存草稿", "不保存", this, 1);
        }

    }

    @Override
    public void onSelect(int i, int type) {
        // Type 1 is the draft prompt from onBackPressed; choice 1 saves, 2 discards, and any other
        // value leaves the screen open.
        if (type == 1) {
            if (i == 1) {
                //保存草稿
                SharedPreferenceUtil.putString(DoctorEditSuggetionToPatientActivity.this, orderId + "desc", et_trouble.getText().toString());
                // Overwrites the keys initData reads, so reopening the same order restores both
                // texts.
                SharedPreferenceUtil.putString(DoctorEditSuggetionToPatientActivity.this, orderId + "suggestion", et_troubledesc.getText().toString());
                finish();
            } else if (i == 2) {
                //不保存
                finish();
            }
        }
    }

    /*
    * 提交问诊
    * */
    private void submitDoctorSuggestion() {
        // Kept as locals so the callbacks below put the exact submitted text into the IM message.
        String describe = et_trouble.getText().toString();
        String advice = et_troubledesc.getText().toString();
        AddDocSuggestionParams addDocSuggestionParams=new AddDocSuggestionParams();
        addDocSuggestionParams.setOrderId(orderId);
        addDocSuggestionParams.setDescribe(describe);
        addDocSuggestionParams.setAdvice(advice);
        // The params object is turned into a JSON body with Gson and posted to the medical-advice
        // endpoint.
        HttpManager.post(AppNetConfig.createMedicalAdvice).upJson(new Gson().toJson(addDocSuggestionParams)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Closes the loading dialog and re-enables submit so the doctor can try again.
                if (null != loadingDialog && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                tv_submit.setEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                if (null != loadingDialog && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // An error value of -1 means success; any other value re-enables submit and shows
                // the server's message.
                GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);
                if(generalBean.getError()==-1){
                    ToastUtil.show("提交成功");
                    // IM payload: type "doctor_suggestion", the order id, the description as
                    // summary, the advice as detail, and the current time in the "yyyy-MM-dd
                    // HH:mm" pattern.
                    EventBusJMessageBean tim=new EventBusJMessageBean();
                    tim.setEyeType("doctor_suggestion");
                    tim.setId(orderId);
                    tim.setInfoSummary(describe);
                    tim.setInfoDetail(advice);
                    tim.setInfoUpdateTime(TimeUtil.getDateAndTime("yyyy-MM-dd HH:mm"));

                    // The payload goes to userId as a JSON string through MessageInfoUtil.
                    MessageInfoUtil.sendC2CCustomMessage(userId,new Gson().toJson(tim), new V2TIMSendCallback<V2TIMMessage>() {

                        @Override
                        public void onProgress(int progress) { }

                        // If the IM send fails the screen stays open and the button is enabled
                        // again, though the advice is already saved on the server.
                        @Override
                        public void onError(int code, String desc) {
                            ToastUtil.show(desc);
                            tv_submit.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            if (!needMsgPatient) {
                                // 需要发消息,就不用跳转
                                ChatTimActivity.launch(DoctorEditSuggetionToPatientActivity.this, userId);
                            }
                            // Runs in both cases, so the edit screen closes once the patient has
                            // been notified.
                            finish();
                        }
                    },true);

                }else {
                    tv_submit.setEnabled(true);
                    ToastUtil.show(generalBean.getMsg());
                }
            }
        });
    }
}
