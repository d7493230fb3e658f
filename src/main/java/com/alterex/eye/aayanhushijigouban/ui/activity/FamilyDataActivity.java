/*
 * Shows a paired band's step, calorie and heart-rate readings for one day and uploads them to a
 * server. onCreate calls initView, which keeps the launching intent's "from" extra as id, wires
 * the buttons, puts the date in tvTime and starts a band sync. The get-data button runs pedoData,
 * which fills the views and passes the totals to updateData for the upload. The heart button
 * starts a measurement through sartHrt, and its result event calls Hrt to reload the heart figure.
 * tvTime's text is the date key for both reads, and onDestroy closes any measurement still open.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.tjdL4.tjdmain.L4M;
import com.tjdL4.tjdmain.contr.Health_HeartBldPrs;
import com.tjdL4.tjdmain.contr.Health_TodayPedo;
import com.tjdL4.tjdmain.utils.L4DateUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDataActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private LinearLayout llHistory;
    private TextView tvTime,tvDataStep,tvDataHeartRate,tvDataKcal;
    private Button btnGetData,btnTestHeart;
    /**
     * Holds the "from" extra, which may be null when the extra is absent; it is sent on as the
     * "id" extra to BraceletHistoryDataActivity and as the "bid" upload parameter.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_data);
        BarTextColorUtils.StatusBarDarkMode(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Closes the heart-rate measurement that sartHrt may have opened before the activity is
        // torn down, so its listener no longer drives this screen's views.
        Health_HeartBldPrs.ForceClose_HeartrateMeasure();
        super.onDestroy();
    }

    private void initView() {
        id = getIntent().getStringExtra("from");
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llHistory = (LinearLayout) findViewById(R.id.ll_history);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDataStep = (TextView) findViewById(R.id.tv_data_step);
        tvDataHeartRate = (TextView) findViewById(R.id.tv_data_heart_rate);
        tvDataKcal = (TextView) findViewById(R.id.tv_data_kcal);
        btnGetData = (Button) findViewById(R.id.btn_get_data);
        btnTestHeart = (Button) findViewById(R.id.btn_test_heart);


        ivBack.setOnClickListener(this);
        llHistory.setOnClickListener(this);
        btnGetData.setOnClickListener(this);
        btnTestHeart.setOnClickListener(this);

        // This text is read back as the date argument of pedoData and Hrt, so the date shown here
        // decides which day's data both methods request.
        tvTime.setText(L4DateUtils.getDate());
        // Starts a full data sync with the band as soon as the screen opens, before any button has
        // asked for data.
        L4M.SysnALLData();
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_history:
                Intent intent = new Intent(this,BraceletHistoryDataActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
            case R.id.btn_get_data:
                pedoData(tvTime.getText().toString(),true);
                break;
            case R.id.btn_test_heart:
                // The measurement only begins here; its result arrives later through the
                // listener's OnData, which is why the toast just asks the user to wait.
                sartHrt();
                Toast.makeText(this,"正在测量心率，请耐心等待，大约需要30秒",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    //获取计步
    private void pedoData(String date,boolean isFull){
        // A false flag returns at once; both callers pass true, so the read always goes ahead.
        if (!isFull)return;
        String macAddress =  L4M.GetConnectedMAC();
        // With no connected band the method opens SearchBraceletActivity so a band can be paired,
        // and returns before touching the views, so nothing is shown or uploaded.
        if (macAddress==null){
            startActivity(new Intent(this,SearchBraceletActivity.class));
            return;
        }
        // The page data for the connected MAC and the given date carries both the daily totals
        // used below and the per-interval entries in stepDIZ.
        Health_TodayPedo.TodayStepPageData data = Health_TodayPedo.GetHealth_Data(macAddress,date);
        Health_TodayPedo.StepDiz[] stepDIZ = data.stepDIZ;
        if (stepDIZ != null&&stepDIZ.length>0){
            for (int i = 0; i <stepDIZ.length; i++) {
                String mTime = L4DateUtils.getCrtValStr(stepDIZ[i].mTime, "0");;
                String mStep = L4DateUtils.getCrtValStr(stepDIZ[i].mStep, "0");;
                String mDistance = L4DateUtils.getCrtValStr(stepDIZ[i].mDistance, "0");;
                String mCalorie = L4DateUtils.getCrtValStr(stepDIZ[i].mCalorie, "0");;
                // Each field comes through getCrtValStr with "0" as the fallback. An entry is
                // logged only when its time is neither "0" nor "00" and its step count is not "0",
                // and the loop never writes to the views.
                if(!mTime.equals("00")&&!mTime.equals("0")&&!mStep.equals("0")){
                    Log.e("zxl","计步详细数据"+"  时间  "+mTime+"  步数  "+mStep+"  距离  "+mDistance+"  能量  "+mCalorie);
                }
            }
        }

        Log.e("zxl","  步数  "+data.step+"  距离 "+data.distance+"  距离单位  "+data.distanceUnit+"  能量  "+data.energy+"  心率  "+data.heart+"  血压  "+data.bloodPrs);

        // The same total strings shown here are passed to updateData, so the screen and the upload
        // always carry identical values.
        tvDataStep.setText(data.step);
        tvDataKcal.setText(data.energy);
        tvDataHeartRate.setText(data.heart);
        Log.e("看看","=========="+data.energy);
        Log.e("看看","=========="+data.step);
        Log.e("看看","=========="+data.heart);

        //上传手环步数数据到服务器
        updateData(data.step,data.energy,data.heart);
    }
    //上传手环数据到服务器
    private void updateData(String step, String energy, String heart) {


        // Each value EmptyUtils reports as empty is sent as "0". For example, a band with no heart
        // reading yet posts heart_rate "0" rather than an empty field.
        if(EmptyUtils.isEmpty(step)){
            step = "0" ;
        }

        if(EmptyUtils.isEmpty(energy)){
            energy = "0" ;
        }

        if(EmptyUtils.isEmpty(heart)){
            heart = "0" ;
        }

        // The request carries the current user's token, id as bid, and the energy value under the
        // "alorie" key. Errors are dropped silently, and a success response is only logged when
        // its "error" field equals "-1".
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "syncBraceletData.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("bid", id)
                .params("step_number", step)
                .params("alorie", energy)
                .params("heart_rate", heart)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String content) {
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // getString throws JSONException when the "error" key is missing;
                                // the catch below just prints it.
                                if ("-1".equals(jsonObject.getString("error"))) {
                                    Log.e("看看","------------数据上传成功");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    //获取心率
    private void Hrt(String date, boolean isFull) {
        // Hrt returns silently when the flag is false or no band is connected. Otherwise it posts
        // one view update per detail entry, in list order, so the last entry's rate stays on
        // screen. Readings 72, 75, 80 leave "80", which replaces the heart total that pedoData had
        // shown.
        if (!isFull)return;
        String macAddress =  L4M.GetConnectedMAC();
        if (macAddress==null)return;
        Health_HeartBldPrs.HeartPageData heartPageData =Health_HeartBldPrs.GetHeart_Data(macAddress, date);
        List<Health_HeartBldPrs.HrtDiz> mHrtDiz = heartPageData.mHrtDiz;
        Log.e("zxl","心率"+"  "+heartPageData.HeartRate);
        if (mHrtDiz!=null){
            for (int i = 0; i <mHrtDiz.size() ; i++) {
                //详细
                final Health_HeartBldPrs.HrtDiz mHrtRateDiz = mHrtDiz.get(i);
                Log.e("zxl","心率详细数据"+"  时间  "+mHrtRateDiz.mMsrTime+" 心率值  "+ mHrtRateDiz.mHrtRate);
                // Posting through runOnUiThread lets Hrt update the view whichever thread delivers
                // the OnData callback that calls it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDataHeartRate.setText(mHrtRateDiz.mHrtRate);
                    }
                });

            }
        }
    }

    //获取心率
    private void sartHrt(){
        // The band library reports the measurement as string commands through four callbacks:
        // OnOpen, OnErr, OnData and OnClose.
        Health_HeartBldPrs.Get_HeartrateMeasureResult(new Health_HeartBldPrs.HeartResultListener() {
            @Override
            public void OnOpen(String cmdOpen) {
                switch (cmdOpen) {
                    case "OpenStart":{}
                    break;
                    case "OpenOK":{
                        // The measurement keeps running when the band reports OpenOK, and
                        // OpenStart does nothing.
                    }
                    break;
                }
            }

            @Override
            public void OnErr(String cmdOnErr, String strErr) {
                // Only the Start error "NotSuppport" and the Connect errors "AreSynchronized" and
                // "WrongConnection" are logged. "ConnectLater" and any other code are ignored, and
                // the user sees nothing in either case.
                if(cmdOnErr .equals("Start")){
                    if(strErr .equals("NotSuppport")){

                        Log.e("zxl","手环不支持血压测量");
                    }
                }
                else  if(cmdOnErr .equals("Connect")){
                    switch (strErr) {
                        case "AreSynchronized":
                            Log.e("zxl","正在同步数据,稍后再试!");
                            break;
                        case "WrongConnection":
                            Log.e("zxl","蓝牙连接不正常");
                            break;
                        case "ConnectLater":
                            break;
                    }
                }
            }

            @Override
            public void OnData(String cmdData, String strData) {
                // On "ResultData" the method ignores strData and calls Hrt for the date in tvTime,
                // which reads the heart figures back from the band library instead.
                if(cmdData .equals("ResultData")){

                    Hrt(tvTime.getText().toString(),true);

                    Toast.makeText(FamilyDataActivity.this,"心率测量成功",Toast.LENGTH_SHORT).show();

                    Log.e("zxl","心率测量成功,返回数据");
                }

                else if(cmdData .equals("Fail")){

                    Log.e("zxl","心率测量失败");
                }
            }
            @Override
            public void OnClose(String cmdClose) {
                // Both "Close" and "End" fall through to no action, so the screen stays as it was
                // when the measurement ends.
                switch (cmdClose) {
                    case "Close":

                        break;
                    case "End":
                        break;
                }
            }
        });

    }

    /**
     *  设置添加屏幕的背景透明度
     * @param bgAlpha   屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

}
