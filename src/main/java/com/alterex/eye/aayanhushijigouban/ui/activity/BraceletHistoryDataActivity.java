/*
 * Shows a bracelet's recent step, heart-rate and calorie values as three seven-bar histograms.
 * onCreate reads the bracelet id from the intent. updateHistory then posts it with the user's
 * token and, when the reply's error field is -1, turns each data row into a
 * BraceletHistoryDataBean in list. Each of the three init methods copies up to the first seven
 * rows of one field into a float array and passes it, with today's day of month, to its
 * HistogramViewNew.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.BraceletHistoryDataBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.HistogramViewNew;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BraceletHistoryDataActivity extends AppCompatActivity {

    private ImageView ivBack;
    private RelativeLayout rlWelcome;
    private HistogramViewNew weekStep;
    private HistogramViewNew weekHeartRate;
    private HistogramViewNew weekKcal;
    private String id;
    /**
     * Filled only by updateHistory and never cleared; onCreate requests the history once.
     */
    private List<BraceletHistoryDataBean> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bracelet_history_data);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        updateHistory();
    }


    private void initView() {

        // Sent as the bid parameter, so initView must run before updateHistory.
        id = getIntent().getStringExtra("id");

        ivBack = findViewById(R.id.iv_back);
        rlWelcome = findViewById(R.id.rl_welcome);
        weekStep = findViewById(R.id.week_step);
        weekHeartRate = findViewById(R.id.week_heart_rate);
        weekKcal = findViewById(R.id.week_kcal);

        ivBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

    }


    /*
     * 获取历史数据
     * */
    private void updateHistory() {
        Log.e("看看","走到这没--------------------");
        // Posts to getBraceletDataList.php under AppNetConfig.gzkjBaseUrl. onError does nothing,
        // so a network failure leaves the charts as laid out.
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getBraceletDataList.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("bid", id)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.e("看看是不是这","这走到了吗"+response);
                        try {

                            JSONObject json = new JSONObject(response);
                            int error = json.getInt("error");
                            String msg = json.getString("msg");

                            // Error -1 is the success value here; any other value shows the
                            // reply's msg as a toast.
                            if (error == -1) {
                                JSONArray dataArray = json.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // Each field is read with getString, so a row missing any key
                                    // throws, and the catch below skips every chart.
                                    JSONObject object = dataArray.getJSONObject(i);
                                    String alorie = object.getString("alorie");
                                    String step_number = object.getString("step_number");
                                    String heart_rate = object.getString("heart_rate");

                                    BraceletHistoryDataBean historyDataBean = new BraceletHistoryDataBean();
                                    historyDataBean.setHeart_rate(heart_rate);
                                    historyDataBean.setAlorie(alorie);
                                    historyDataBean.setStep_number(step_number);

                                    list.add(historyDataBean);
                                }

                                // The charts are filled in this order inside the try. A value that
                                // Float.parseFloat rejects stops the charts after it, e.g. a bad
                                // heart_rate leaves the calorie chart unset.
                                initStepData();
                                initHeartRateData();
                                initKcalData();
                            } else {
                                Toast.makeText(BraceletHistoryDataActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                        }
                    }
                });

    }




    /*
     * 更新周步数
     * */
    private void initStepData(){
        // With fewer than seven rows in the list, the remaining values stay at zero.
        float[] data = new float[7];
        for(int i=0;i<Math.min(7, list.size());i++){
            float num = Float.parseFloat(list.get(i).getStep_number());
            data[i] = num;
        }
        Calendar Cal=Calendar.getInstance();
        int day=Cal.get(Calendar.DAY_OF_MONTH);//获取日
        // upData receives the seven values and today's day of month, e.g. 15 on the fifteenth.
        weekStep.upData(data, day, true);
    }

    /*
     * 更新周心率
     * */
    private void initHeartRateData(){
        // Same layout as initStepData but reads heart_rate: row i fills bar i.
        float[] data = new float[7];
        for(int i=0;i<Math.min(7, list.size());i++){
            float num = Float.parseFloat(list.get(i).getHeart_rate());
            data[i] = num;
        }
        Calendar Cal=Calendar.getInstance();
        int day=Cal.get(Calendar.DAY_OF_MONTH);//获取日
        weekHeartRate.upData(data, day, true);
    }

    /*
     * 更新周热量
     * */
    private void initKcalData(){
        // Reads alorie per row; with two rows, bars 0 and 1 hold their values and bars 2 to 6 stay
        // at 0.
        float[] data = new float[7];
        for(int i=0;i<Math.min(7, list.size());i++){
            float num = Float.parseFloat(list.get(i).getAlorie());
            data[i] = num;
        }
        Calendar Cal=Calendar.getInstance();
        int day=Cal.get(Calendar.DAY_OF_MONTH);//获取日
        weekKcal.upData(data, day, true);
    }
}
