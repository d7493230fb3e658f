/*
 * Edits one hospital's appointment settings (fee, daily patient cap and a list of
 * weekday-plus-half-day clinic slots) and posts them to the server. The hospital row arrives as a
 * sticky EventBus event that is delivered during register in onCreate, so registration must come
 * before initViews and initData, which both read model. initData builds the picker options and
 * parses the stored comma-separated time string into list, which the adapter shares. The picker
 * adds slots and the adapter's callback removes them, each followed by an adapter refresh. Fee and
 * cap come back from a dialog through okClick with a unit suffix, which saveSettings strips before
 * sending.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.AppointTimeAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.AppointSetingBean;
import com.alterex.eye.aayanhushijigouban.model.AppointTimeModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约挂号设置详情
 */
public class DoctorAppointSettingDetailActivity extends AppCompatActivity implements View.OnClickListener, DialogManager.DialogListenerWithParams, AppointTimeAdapter.updateCallback {
    private RecyclerView rv_appoint_times;
    /**
     * Clinic slots shared by reference with AppointTimeAdapter; saveSettings joins them into the
     * time parameter.
     */
    private List<AppointTimeModel> list=new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Two identical week lists, one under each half-day, so the linked picker's second column has
     * a weekday list for either first-column choice.
     */
    private ArrayList<ArrayList<String>> weekOneList = new ArrayList<>();
    private ArrayList<String> dayHalfList = new ArrayList<>();
    /**
     * The price and count labels hold the value with its unit suffix, and the save check treats an
     * empty label as not yet set.
     */
    private TextView tv_nodata,tv_price,tv_patient_num;
    private String appointTime;
    private AppointSetingBean.DataBean.ListBean model;
    private Dialog settingDialog;
    /**
     * Chooses both which dialog showSettingDialog builds and which label okClick writes.
     */
    private int tag=1;  //1.弹出的是 设置挂号费 2 设置单日最多挂号人数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_appoint_setting_detail);
        // Must run before initViews because the sticky row is delivered here and initViews reads
        // model.getHospital().
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    private void initData() {

        // The loop count must match the size of dayHalfList, since the picker indexes weekOneList
        // by the half-day position.
        for (int i = 0; i <2 ; i++) {
            ArrayList<String> list = new ArrayList<>();
            list.add("每周一");
            list.add("每周二");
            list.add("每周三");
            list.add("每周四");
            list.add("每周五");
            list.add("每周六");
            list.add("每周日");
            weekOneList.add(list);
        }

        dayHalfList.add("上午");
        dayHalfList.add("下午");

            // A price of "0.00" or a count of "0" is treated as unset, leaving the label empty so
            // saving asks for a value.
            if(model.getPrice()!=null&&!"".equals(model.getPrice())&&!"0.00".equals(model.getPrice())){
                tv_price.setText(model.getPrice()+"元");
            }
            if(model.getNumber()!=null&&!"".equals(model.getNumber())&&!"0".equals(model.getNumber())){
                tv_patient_num.setText(model.getNumber()+"人");
            }
            if(model.getTime()!=null){
                appointTime=model.getTime();
                // The string saveSettings builds ends in a comma, and split drops trailing empty
                // pieces, so no empty slot appears.
                String [] timeArray=appointTime.split(",");
                if(timeArray!=null&&timeArray.length>0){
                    for (int i = 0; i <timeArray.length ; i++) {
                        // Pieces of 4 characters or fewer are skipped; "每周一上午" has 5, giving
                        // weekday "每周一" from the first 3 and half-day "上午" from the rest.
                        if(timeArray[i].length()>4){
                            AppointTimeModel timeModel=new AppointTimeModel();
                            timeModel.setWeekOne(timeArray[i].substring(0,3));
                            timeModel.setDayHalf(timeArray[i].substring(3));
                            list.add(timeModel);
                        }
                        
                    }
                }
            }

        updateView();

    }

    /**
     * The empty-state text is shown exactly when no slots remain.
     */
    private void updateView(){
        if(list.size()>0){
            tv_nodata.setVisibility(View.GONE);
        }
        else{
            tv_nodata.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews() {

        findViewById(R.id.iv_back).setOnClickListener(this); //返回
        ((TextView) findViewById(R.id.tv_title)).setText(model.getHospital());
        tv_nodata=(TextView)findViewById(R.id.tv_nodata);
        tv_price=(TextView)findViewById(R.id.tv_price);
        tv_patient_num=(TextView)findViewById(R.id.tv_patient_num);

        rv_appoint_times=(RecyclerView)findViewById(R.id.rv_appoint_times);

        tv_price.setOnClickListener(this);
        tv_patient_num.setOnClickListener(this);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_appoint_times.setLayoutManager(layoutManager);
        adapter=new AppointTimeAdapter(this, list);
        rv_appoint_times.setAdapter(adapter);
        rv_appoint_times.setNestedScrollingEnabled(false);
        ((AppointTimeAdapter) adapter).setUpdateCallback(this);
    }

    /**
     * Sticky with POSTING, so the row is delivered on the calling thread during register, before
     * onCreate continues.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void getEventBusData(AppointSetingBean.DataBean.ListBean model){
        if(model!=null){
            this.model=model;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the bus from holding this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_time:
                showPickerView("选择门诊时间");
                break;
            case R.id.tv_patient_num:
                tag=2;
                showSettingDialog("单日最多挂号人数","人","");
                break;
            case R.id.tv_price:
                tag=1;
                showSettingDialog("设置挂号费","元","");
                break;
            case R.id.tv_save:
                // These checks only test that the labels are non-empty, so a value left over from
                // initData passes as set.
                if(TextUtils.isEmpty(tv_price.getText())){
                    ToastUtil.show("请设置挂号费");
                    return;
                }
                if(TextUtils.isEmpty(tv_patient_num.getText())){
                    ToastUtil.show("请设置单日最多挂号人数");
                    return;
                }
                if(list==null||list.size()<=0){
                    ToastUtil.show("请设置问诊时间");
                    return;
                }
                saveSettings();
                break;
        }
    }

    /**
     * 提交挂号设置的接口
     */
    private void saveSettings() {
        HttpParams httpParams=new HttpParams();
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        httpParams.put("hospital_id",model.getId());
        // Strips the unit suffix okClick added, so "25元" is sent as "25".
        httpParams.put("price",tv_price.getText().toString().replace("元",""));
        httpParams.put("number",tv_patient_num.getText().toString().replace("人",""));

        // 拼接 提交的时间

        String paramsStr="";
        // Joins each slot as weekday then half-day plus a comma; slots (每周一, 上午) and (每周三, 下午)
        // give "每周一上午,每周三下午,", the same form initData parses.
        for (int i = 0; i <list.size() ; i++) {
            paramsStr+=(list.get(i).getWeekOne()+list.get(i).getDayHalf()+",");
        }
        httpParams.put("time",paramsStr);

        HttpManager.post(AppNetConfig.gzkjBaseUrl+"setAppointmentRegistration.php").params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // Android's JSONObject.getString coerces a numeric -1 to "-1", so both a
                    // number and a string match here.
                    if("-1".equals(jsonObject.getString("error"))){
                        ToastUtil.show("保存成功");
                        finish();
                    }
                    else{
                        ToastUtil.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON only prints a stack trace, and the page stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }

    private void showPickerView(String title){
        OptionsPickerView pickerView=new OptionsPickerBuilder(this,
                (optionPos1, optionPos2, optionPos3, v)->{

               String dayHalf="";
               if(dayHalfList.size()>0){
                    // optionPos1 picks the half-day and also the copy of the week list, and
                    // optionPos2 picks the weekday within it; (1, 2) gives "下午" and "每周三".
                    dayHalf=dayHalfList.get(optionPos1);
               }

                String weekOne="";
                if(weekOneList.size()>0){
                    weekOne=weekOneList.get(optionPos1).get(optionPos2);
                }
                   AppointTimeModel model=new AppointTimeModel();
                   model.setDayHalf(dayHalf);
                   model.setWeekOne(weekOne);
                   list.add(model);
                   updateView();
               })
                .setTitleText(title)
                .setDividerColor(EApplication.getColorRes(R.color.standar_text_color))
                .setTextColorCenter(EApplication.getColorRes(R.color.standar_text_color))
                .setContentTextSize(20)
                .build();
        // The second list is linked to the first, so each first-column entry has its own weekday
        // column.
        pickerView.setPicker(dayHalfList,weekOneList);
        pickerView.show();
    }

    private void showSettingDialog(String title,String label,String hint) {
        if(!isFinishing()){
            if(tag==1){
                // Only the price dialog receives the current label text; the count dialog is built
                // without it.
                settingDialog= DialogManager.docAskPriceSetDialog(this, this,title,label,hint,tv_price.getText().toString());
            }
            else if(tag==2){
                settingDialog= DialogManager.docAskCountSetDialog(this, this,title,label,hint);
            }
            // If tag were neither 1 nor 2, settingDialog would still hold whichever dialog was
            // built last.
            if (!settingDialog.isShowing()){
                settingDialog.show();
            }
        }

    }
    @Override
    public void okClick(String inputVal) {
        // Uses the tag set by the last field tapped, so the input goes to the field that opened
        // the dialog.
        switch (tag){
            case 1:
                tv_price.setText(inputVal+"元");
                break;
            case 2:
                tv_patient_num.setText(inputVal+"人");
                break;
        }
    }

    @Override
    public void noClick() {

    }

    @Override
    public void updatePosition(int position) {
        // The position comes from AppointTimeAdapter, which shares this list, so removing here and
        // refreshing drops that row.
        list.remove(position);
        adapter.notifyDataSetChanged();
    }
}
