/*
 * Shows one invitation sent to this user by a hospital and lets the user accept or refuse it.
 * onCreate reads the invitation id from the intent, and initData posts it with the session token
 * to viewInvitation.php. On success it fills the views and stores the hospital id and phone number
 * for the click handlers. Tapping accept or refuse sets tag and then opens a confirm dialog. The
 * dialog calls back into onConfirm, which either posts the acceptance to confirmCommunicate.php or
 * just closes the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.HosInfoInvitedDetailModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 模块描述：患者-预约挂号-邀请 界面
 */

public class PatientAppointHospitalActivity extends BaseActivity implements View.OnClickListener, DialogManager.ConfirmListener {

    private ImageView iv_hos_logo;
    private ImageView iv_star_number;
    private TextView tv_hos_name;
    private TextView tv_hospital_address;
    private TextView tv_hospital_address_inmap;
    private TextView tv_doc_title;
    private TextView tv_area_year_education_type;
    private TextView tv_range_salary;
    private TextView tv_work_detail;
    /**
     * Invitation id taken from the launching intent's "id" extra. Both requests send it as their
     * "id" parameter.
     */
    private String infoId;
    /**
     * Filled only after viewInvitation.php succeeds. Until then the hospital-detail URL would
     * carry the text "null" as the id.
     */
    private String hosId;
    private String phoneNum;
    private String hosName;
    private String hosAddress;
    private Dialog authDialog;
    private String latitude;
    private String longitude;
    /**
     * Records which dialog is open (1 accept, 2 refuse) so that the shared onConfirm callback
     * knows which action was confirmed.
     */
    private int tag=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_appoint_hospital);
        initViews();
        // Read before initData runs because the request needs the id.
        infoId=getIntent().getStringExtra("id");
        initData();
    }

    private void initData() {
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "viewInvitation.php")
                .params("id",infoId)
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        KLog.e("test",response);
                        Gson gson = new Gson();
                        HosInfoInvitedDetailModel hosInfoInvitedDetailModel = gson.fromJson(response, HosInfoInvitedDetailModel.class);
                        // An error value of -1 marks success in this response. Any other value
                        // leaves every view and stored field untouched.
                        if (hosInfoInvitedDetailModel.getError()==-1){
                            HosInfoInvitedDetailModel.DataBean data = hosInfoInvitedDetailModel.getData();
                            hosId=data.getHospital_id();
                            phoneNum=data.getTelephone();
                            latitude=data.getLatitude();
                            longitude=data.getLongitude();

                            tv_doc_title.setText(data.getTitle());
                            // Joins the non-empty parts with " | " and always ends with "多点执业".
                            // Example: region "北京", empty experience, education "本科" gives "北京 |
                            // 本科 | 多点执业". An empty region makes the text start with " | ".
                            String str="";
                            if (data.getRegion()!=null&&!"".equals(data.getRegion())){
                                str=data.getRegion();
                            }
                            if (data.getExperience()!=null&&!"".equals(data.getExperience())){
                                str+=" | "+data.getExperience();
                            }
                            if (data.getEducation()!=null&&!"".equals(data.getEducation())){
                                str+=" | "+data.getEducation();
                            }
                            str+=" | 多点执业";
                            tv_area_year_education_type.setText(str);
                            tv_range_salary.setText(data.getSalary());
                            tv_work_detail.setText(data.getJob_describe());
                            TCUtils.showPicWithUrl(PatientAppointHospitalActivity.this, iv_hos_logo, data.getHospital_headimg(), R.drawable.ic_head_empty);
                            hosName=data.getHospital();
                            hosAddress=data.getAddress();
                            tv_hos_name.setText(hosName);
                            // Always shows the same five-star image, whatever the response
                            // contains.
                            iv_star_number.setImageResource(R.drawable.fivestar_1);//星星
                            tv_hospital_address.setText(hosAddress);
                            tv_hospital_address_inmap.setText(data.getAddress());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    private void initViews() {
        findViewById(R.id.ll_about_search).setOnClickListener(this);
        tv_doc_title =  findViewById(R.id.tv_doc_title);
        tv_area_year_education_type =  findViewById(R.id.tv_area_year_education_type);
        tv_range_salary =  findViewById(R.id.tv_range_salary);
        tv_work_detail = findViewById(R.id.tv_work_detail);
        iv_hos_logo =  findViewById(R.id.iv_hos_logo);
        tv_hos_name = findViewById(R.id.tv_hos_name);
        iv_star_number =  findViewById(R.id.iv_star_number);
        tv_hospital_address =  findViewById(R.id.tv_hospital_address);
        tv_hospital_address_inmap =  findViewById(R.id.tv_hospital_address_inmap);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_about_search:
                finish();
                break;
            case R.id.ll_to_hospital_detail:
            case R.id.tv_chat:
                Intent intent = new Intent();
                intent.setClass(this, WebPageShell.class);
                // The web page gets the coordinates saved in preferences ("askLong"/"askLati",
                // default empty), not the hospital's latitude/longitude fields loaded above.
                String askLong = SharedPreferenceUtil.getString(this, "askLong", "");
                String askLati = SharedPreferenceUtil.getString(this, "askLati", "");
                // The parameters are appended with "&" straight after WebConstant.hospitalDetail,
                // without URL-encoding.
                intent.putExtra("url",  WebConstant.hospitalDetail+"&"+"id="+hosId+"&longitude="+askLong+"&latitude="+askLati);
                startActivity(intent);
                break;
            case R.id.tv_call:
                appCallTel(phoneNum);
                break;
            case R.id.tv_recieve:
                // tag must be set before the dialog opens, because the dialog reports only a
                // confirm and onConfirm reads tag to choose the action.
                tag=1;
                showAuthDialog("温馨提示", "尊敬的医生您好，在同意之前请确保已经和医院进行过沟通！","已沟通","去沟通");
                break;
            case R.id.tv_refuse:
                tag=2;
                showAuthDialog("温馨提示", "尊敬的医生您好，您确认拒绝本次邀请吗？","拒绝","取消");
                break;
        }
    }
    /**
     * 显示确认弹窗
     * @param title 标题
     * @param yesOrNo 提示内容
     * @param yes 确认按钮文字
     * @param no 取消按钮文字
     */
    private void showAuthDialog(String title, String yesOrNo,String yes,String no){
        // Showing a dialog on a finishing activity's window fails, so nothing is shown in that
        // state.
        if(!isFinishing()){
            // A new dialog is built on each call. Passing this activity as the listener routes the
            // confirm button to onConfirm.
            authDialog = DialogManager.generalYesOrNoDialog(PatientAppointHospitalActivity.this, PatientAppointHospitalActivity.this, title, yesOrNo, yes, no);
            if(!authDialog.isShowing()){
                authDialog.show();
            }
        }
    }


    @Override
    public void onConfirm() {
        if(tag==1){
           confirmReceiveData();
        }else if(tag==2){
            // Refusing only closes the screen; no request is sent for it.
            finish();
        }
    }
    private void confirmReceiveData() {
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "confirmCommunicate.php")
                .params("id", infoId)
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        KLog.e("test",response);
                        Gson gson = new Gson();
                        GeneralBean hBean = gson.fromJson(response, GeneralBean.class);
                        // Here the error code is compared as the string "-1", while the detail
                        // model in initData compares it as an int.
                        if("-1".equals(hBean.getError())){
                            ToastUtil.show("已成功接收邀请");
                            // After the success toast this screen and the cached activities are
                            // closed, then the hospital screen opens with the current user's uid.
                            CacheActivity.finishActivity();
                            finish();
                            Intent intent = new Intent(PatientAppointHospitalActivity.this, DoctorPointsHospitalActivity.class);
                            intent.putExtra("uid", EApplication.getInstance().getUid());
                            startActivity(intent);
                        }else{
                            ToastUtil.show(hBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

}
