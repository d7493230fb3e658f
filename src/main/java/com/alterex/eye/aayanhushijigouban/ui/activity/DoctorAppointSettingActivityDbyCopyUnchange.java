/*
 * Lets a doctor turn appointment registration on or off and pick a hospital entry to configure.
 * Each onResume clears the shared list and fetches the current state and hospital list from the
 * server with type 4. The reply sets the toggle image and fills the list that the adapter was
 * built around. Tapping the toggle only flips the local status, and submitAppointSettings sends
 * it, finishing with result code 1 and a "closed" extra when it was turned off. Choosing a row
 * through the adapter's callback posts that row as a sticky EventBus event and opens the detail
 * activity, which reads it when it registers.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.AppointSettingAdapter;
import com.alterex.eye.aayanhushijigouban.model.AppointSetingBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 医生 预约挂号设置页面
 */
public class DoctorAppointSettingActivityDbyCopyUnchange extends AppCompatActivity implements View.OnClickListener,AppointSettingAdapter.updateCallback{

    private RecyclerView rv_points_hospital;
    /**
     * The adapter holds this same list, so rows change by editing it here and then calling
     * notifyDataSetChanged.
     */
    private List<AppointSetingBean.DataBean.ListBean> list=new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private ImageView iv_open;
    /**
     * Sent as the "state" parameter on submit, so only 0 and 1 change the toggle image.
     */
    private int status=0;// 默认关闭0 开启是1
    private int curUpdatePos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_appoint_setting);
        BarTextColorUtils.StatusBarLightMode(this);
        initViews();
    }

    private void checkIfOpened() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        httpParams.put("type", "4");
        HttpManager.post(AppNetConfig.gzkjBaseUrl+"getAppointmentRegistration.php").params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                KLog.e("test",s);
                 // An error value of -1 is the success branch here and in submitAppointSettings.
                 AppointSetingBean bean=new Gson().fromJson(s,AppointSetingBean.class);
                 if(bean.getError()==-1){
                     status=bean.getData().getState();
                     // A state other than 0 or 1 is stored but leaves the image as it was, and a
                     // later toggle tap then matches neither branch in onClick.
                     switch (status){
                         case 0:
                         iv_open.setImageResource(R.drawable.toggle_close);
                         break;
                         case 1:
                        iv_open.setImageResource(R.drawable.toggle_on);
                        break;
                     }
                     // Items are appended rather than replacing the list, which is why onResume
                     // clears it before each fetch.
                     List<AppointSetingBean.DataBean.ListBean> beanList=bean.getData().getList();
                     if(beanList!=null&&beanList.size()>0){
                         for (int i = 0; i <beanList.size() ; i++) {
                             list.add(beanList.get(i));
                         }
                     }
                     adapter.notifyDataSetChanged();
        }
                 else{
                     ToastUtil.show(bean.getMsg());
                 }
    }

            @Override
            public void onError(ApiException e) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps a return from the detail page from doubling the rows once the new
        // reply is appended.
        list.clear();
        adapter.notifyDataSetChanged();
       checkIfOpened();
    }

    private void initData() {
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this); // 返回
        ((TextView) findViewById(R.id.tv_title)).setText("预约挂号设置");
        iv_open=findViewById(R.id.iv_open);
        iv_open.setOnClickListener(this);

        rv_points_hospital=(RecyclerView)findViewById(R.id.rv_points_hospital);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_points_hospital.setLayoutManager(layoutManager);
        // The adapter reports row picks back through updatePosition once the callback is set
        // below.
        adapter=new AppointSettingAdapter(this, list);
        rv_points_hospital.setAdapter(adapter);
        rv_points_hospital.setNestedScrollingEnabled(false);
        ((AppointSettingAdapter) adapter).setUpdateCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_open:

               // The switch is only changed locally here; the server sees it only when
               // submitAppointSettings posts it.
               if(status==0) {
                   status=1;
                   iv_open.setImageResource(R.drawable.toggle_on);
               }
               else if(status==1){
                   status=0;
                   iv_open.setImageResource(R.drawable.toggle_close);
               }
                break;
            case R.id.tv_confirm:
                submitAppointSettings();
                break;
        }
    }

    /**
     * 提交预约挂号设置
     */
    private void submitAppointSettings() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        httpParams.put("state",status+"");
        httpParams.put("type", "4");
        HttpManager.post(AppNetConfig.gzkjBaseUrl+"setAppointmentRegistrationState.php").params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                GeneralBean bean= new Gson().fromJson(data,GeneralBean.class);
                if(bean.getError()==-1){
                    ToastUtil.show("操作成功");
                    // Only closing sets a result; turning registration on finishes without one.
                    if(status==0){ // 关闭了 则将状态返回给上个界面
                        Intent intent=new Intent();
                        intent.putExtra("closed",true);//当为true 代表预约挂号 关闭了
                        setResult(1,intent);
                    }
                    finish();
                }
                else{
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }

    @Override
    public void updatePosition(int position) {
        // 将选中的医院设置通过 eventbus 传给详情页
        curUpdatePos=position;
        // A sticky post stays available after this call, so the detail activity still receives the
        // row when it registers in its own onCreate.
        EventBus.getDefault().postSticky(list.get(curUpdatePos));
        startActivity(new Intent(this,DoctorAppointSettingDetailActivity.class));
    }
}
