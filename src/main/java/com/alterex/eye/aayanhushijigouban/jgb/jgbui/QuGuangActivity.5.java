package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.bean.RefractionForWebParams;
import com.alterex.eye.aayanhushijigouban.model.WeiQingResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectJiaoDuJiActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectPcActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.socks.library.KLog;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class QuGuangActivity extends BaseActivity implements View.OnClickListener {

    private GridView gridView;
    /**
     * true：正在选择右眼球镜
     * */
    private boolean ischeckr;
    /**
     * true：正在选择右眼柱镜
     * */
    private boolean iszhurclick = false;
    /**
     * true：正在选择左眼球镜
     * */
    private boolean ischeckl;
    /**
     * true：正在选择左眼柱镜
     * */

    private boolean iszhulclick;

    private TextView tv_title;
    private TextView tv_check_detail;
    private TextView tv_pc_connect_status;
    private TextView l_tv_zhu, r_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    private TextView l_tv_qiu, r_tv_qiu;
    private TextView tv_save;
    private TextView line_name;
    private CustomViewPager id_view_pager;
    private LinearLayout linearLayout;
    private LinearLayout linear_view_pager;
    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    private CustomViewPager2 id_view_pager2;
    InputMethodManager imm;
    private List<String> list = new ArrayList<>();
    private RelativeLayout linear1, linear2;

    private boolean isJiaoDuJi = false;
    private LinearLayout ll_status;

    private String  fromInfo="1";//外部设备来源

    private void syncResult(int type) {
        // Keeps only the last 18 characters of the collected text; a result shorter than 18
        // characters makes substring throw. The fields are fixed-width: characters 0-5 sphere,
        // 6-11 cylinder, 12-14 axis, and the last three are not read.
        String temp = weiQingResult.substring(weiQingResult.length()-18);
        Log.e("testvs",temp);
        String ss = temp.substring(0, 6);
        String zs = temp.substring(6, 12);
        String zzs = temp.substring(12, 15);
        ss = string2BigDecimal(ss);
        zs = string2BigDecimal(zs);
        // Parsing the axis through Integer drops leading zeros, so "090" is shown as "90"; a
        // non-numeric axis throws NumberFormatException here.
        zzs = Integer.valueOf(zzs).toString();
        // Type 1 fills the right-eye fields and type 2 the left-eye fields; any other type parses
        // the text but changes nothing.
        if (type == 1) {
            r_tv_qiu.setText(ss);
            r_tv_zhu.setText(zs);
            r_tv_zhou.setText(zzs);
        } else if (type == 2) {
            l_tv_qiu.setText(ss);
            l_tv_zhu.setText(zs);
            l_tv_zhou.setText(zzs);
        }
    }

    /**
     * Rounds a numeric string to two decimals, half up, and marks values of zero or more with "+".
     * For example, "-1.5" becomes "-1.50", "0.25" becomes "+0.25" and "0" becomes "+0.00". An
     * empty or non-numeric input is returned unchanged.
     */
    private String string2BigDecimal(String f1) {
        if( !"".equals(f1)){

           try {
               BigDecimal f2 = new BigDecimal(f1).setScale(2, BigDecimal.ROUND_HALF_UP);

               // Zero counts as non-negative here, so it is shown with a plus sign.
               if (f2.doubleValue() >= 0) {
                   return "+"+f2.toString();
               }
               // Negative values already carry their own minus sign from BigDecimal, so only the
               // rounded text is returned.
               f1= f2.toString();
           }catch (Exception e){

           }
        }
        return f1;
    }


    /**
     * Holds the text received so far from one measurement. It is cleared each time a new listener
     * is set up and must contain "END" before it is parsed.
     */
    private String weiQingResult = "";
    /**
     * Sends the open command, and reaches the device in one of two ways: if the link is already up
     * (status 2), the command is sent at once; otherwise the command is sent only after a connect
     * that reports code 0.
     */
    private void connectWeiQingVst() {
        if (TextUtils.isEmpty(ConstantValue.bluetoothAddress)) {
            ToastUtil.show("请连接微清vst后开始测试");
            return;
        }
        int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
        if (connectStatus == 2) {//位于连接上的状态，发送开启指令
            Log.e("testvst","首次直测");
            sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));
        } else {
            MyBlueToothUtil.getInstance().connect(ConstantValue.bluetoothAddress, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    if (code == 0) {//连接成功
                        Log.e("testvst","连接成功");
                        sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));
                    } else {
                        ToastUtil.show("信号弱或蓝牙被占用，请检查后重试");
                    }
                }
            });
        }
    }


    /**
     * The command goes out only while the device reports status 2. The listener is then registered
     * right after the write is issued, without waiting for the write result, so a reply that
     * arrives quickly can still be collected.
     */
    private void sendToWeiQingVst(final byte[] value) {
        Log.e("test", "发送了" + ByteUtils.byteToString(value));
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_WRITE_UUID, value, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {

                    }
                });
                waitForWeiQingVstDatas();
            } else {
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else {
            ToastUtil.show("未连接验光仪，请先连接设备");
        }

    }

    /**
     * Resets the buffer before registering, so leftover data from an earlier measurement never
     * mixes into this one.
     */
    private void waitForWeiQingVstDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                Log.e("testvs", "等待接收");
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String result = new String(value);
                        // Once "END" has arrived, later packets are ignored. A packet whose text
                        // is already in the buffer is also dropped, so a repeated notification is
                        // not appended twice; this also drops a new packet that happens to match
                        // existing text.
                        if (!weiQingResult.contains("END") && !weiQingResult.contains(result)) {
                            weiQingResult += result;
                            // Parsing starts only on the packet that completes "END", so syncDatas
                            // runs once for each measurement.
                            if (weiQingResult.contains("END")) {
                                syncDatas();
                            }

                        }
                    }

                    @Override
                    public void onResponse(int code) {

                    }
                });
            } else {
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else {
            ToastUtil.show("未连接验光仪，请先连接设备");
        }
    }

    /**
     * Keeps the text from the first "{" through the last "}", so bytes around the JSON, such as
     * the "END" marker, are not passed to Gson. If either brace is missing, substring throws.
     */
    private void syncDatas() {
        int start = weiQingResult.indexOf("{");
        int end = weiQingResult.lastIndexOf("}");
        weiQingResult = weiQingResult.substring(start, end + 1);
        WeiQingResultBean weiQingResultBean = GsonTools.changeGsonToBean(weiQingResult, WeiQingResultBean.class);
        r_tv_qiu.setText(weiQingResultBean.getData().getDS_OD());
        r_tv_zhu.setText(weiQingResultBean.getData().getDC_OD());
        // A device axis of "-" is shown as 0; otherwise any "@" is removed from the axis text.
        r_tv_zhou.setText(weiQingResultBean.getData().getAxis_OD().equals("-") ? "0" : weiQingResultBean.getData().getAxis_OD().replace("@", ""));

        l_tv_qiu.setText(weiQingResultBean.getData().getDS_OS());
        l_tv_zhu.setText(weiQingResultBean.getData().getDC_OS());
        l_tv_zhou.setText(weiQingResultBean.getData().getAxis_OS().equals("-") ? "0" : weiQingResultBean.getData().getAxis_OS().replace("@", ""));
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        // Disconnects after one full result, so the next measurement goes through
        // connectWeiQingVst again and reconnects.
        MyBlueToothUtil.getInstance().disconnect(ConstantValue.bluetoothAddress);
    }

    /**
     * Each notification carries one value, and the marker it contains decides which of the six
     * fields it fills. The packet with "END" only plays the finished sound; the fields are not
     * checked.
     */
    private void waitForVS666Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            //判断是否已连接
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {//位于连接上的状态，连接成功,建立监听
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.HUIMOU_SERVICE_UUID, ConstantValue.HUIMOU_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String result = new String(value);
                        if (result.contains("R_Sphere")) {
                            r_tv_qiu.setText(formatResult(result));
                        } else if (result.contains("R_Cylinder")) {
                            r_tv_zhu.setText(formatResult(result));
                        } else if (result.contains("R_Axis")) {
                            r_tv_zhou.setText(formatResult(result));
                        } else if (result.contains("L_Sphere")) {
                            l_tv_qiu.setText(formatResult(result));
                        } else if (result.contains("L_Cylinder")) {
                            l_tv_zhu.setText(formatResult(result));
                        } else if (result.contains("L_Axis")) {
                            l_tv_zhou.setText(formatResult(result));
                        } else if (result.contains("END")) {
                            //屈光传输完成
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                        Log.e("testvs", "收到数据：" + result);
                    }

                    @Override
                    public void onResponse(int code) {

                    }
                });
            } else {
                // Clears the saved address when the device is not connected, so later attempts
                // report that nothing is connected instead of trying this address again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else {
            ToastUtil.show("未连接验光仪，请先连接设备");
        }
    }

    /**
     * Takes the text after the first "=", then removes "D", "deg" and "]" and trims spaces. For
     * example, "R_Sphere=-1.25D]" becomes "-1.25". Input without "=" gives an empty string.
     */
    private String formatResult(String result) {
        String[] split = result.split("=");
        String remake = split.length > 1 ? split[1] : "";
        remake = remake.replace("D", "");
        remake = remake.replace("deg", "");
        remake = remake.replace("]", "");
        return remake.trim();
    }

    private void initViews() {
        gridView = findViewById(R.id.eye_grid);
        findViewById(R.id.ll_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_pc_connect_status = findViewById(R.id.tv_pc_connect_status);
        ll_status = findViewById(R.id.ll_status);
        ll_status.setOnClickListener(this);
        tv_check_detail = findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        r_tv_qiu = findViewById(R.id.r_tv_k1);
        l_tv_qiu = findViewById(R.id.l_tv_k1);
        r_tv_zhu = findViewById(R.id.r_tv_k2);
        l_tv_zhu = findViewById(R.id.l_tv_k2);
        // The right-axis field is bound to the et_l_ id and the left-axis field to the et_r_ id;
        // the save step reads these fields, not the ids.
        r_tv_zhou = findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = findViewById(R.id.et_r_zhou_wei);
        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linearLayout = findViewById(R.id.id_linear_view_pager);
        linear_view_pager = findViewById(R.id.linear_view_pager);
        linear2 = findViewById(R.id.linear2);
        linear1 = findViewById(R.id.linear1);
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        r_tv_zhou.setOnClickListener(this);
        l_tv_zhou.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        line_name = findViewById(R.id.line_name);
    }

    @Override
    public void onClick(View v) {
        // Two switches run one after the other on the same id. The first handles navigation and
        // saving; the second opens the value pickers. An id matches at most one of them.
        switch (v.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            //连接设备
            case R.id.ll_status:
            case R.id.tv_check_detail:
                // Taps less than 1000 ms apart are ignored, so one tap cannot open the connect
                // screen twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    if (isJiaoDuJi){
                        startActivity(new Intent(QuGuangActivity.this, ConnectJiaoDuJiActivity.class));
                        // Listeners are stopped before this screen closes, so no notification can
                        // write into views that are being destroyed.
                        stopAllListenrs();
                    }else {
                        startActivity(new Intent(QuGuangActivity.this, ConnectPcActivity.class));
                        stopAllListenrs();
                    }
                    finish();
                }
                break;
            //保存
            case R.id.tv_save://保存
                // The same 1000 ms guard stops a double tap from saving twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    //非空判断
                    boolean isComplete = checkNotEmpty();
                    if (isComplete) {
                        //保存到本地
                        //创建保存数据
                        RefractionForWebParams refractionForWebParams = new RefractionForWebParams();
                        refractionForWebParams.setFromInfo(fromInfo);//外部设备来源
                        refractionForWebParams.setS_right(r_tv_qiu.getText().toString().trim());
                        refractionForWebParams.setS_left(l_tv_qiu.getText().toString().trim());
                        refractionForWebParams.setC_right(r_tv_zhu.getText().toString().trim());
                        refractionForWebParams.setC_left(l_tv_zhu.getText().toString().trim());
                        refractionForWebParams.setA_right(r_tv_zhou.getText().toString().trim());
                        refractionForWebParams.setA_left(l_tv_zhou.getText().toString().trim());
                        // Empty entries are left out, so only real picture paths are saved.
                        List<String> paths = new ArrayList<>();
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (!TextUtils.isEmpty(list.get(i))) {
                                    paths.add(list.get(i));
                                }
                            }
                        }
                        refractionForWebParams.setPicsExt(paths);
                        // The result is stored only on the device, as JSON under the
                        // "refractionData" key; a new save replaces the previous one.
                        SPUtil.put("refractionData", GsonTools.createGsonString(refractionForWebParams));
                        ToastUtil.show("保存成功");
                        finish();
                    }
                }
                break;
        }
        switch (v.getId()) {
            case R.id.r_tv_k1:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // Sphere pickers open at page 5 and cylinder pickers at page 3; the blue indicator
                // has to be set on the same index as the page.
                id_view_pager.setCurrentItem(5);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                // Only one of the four selection flags is true at a time, and it records which
                // field the picker will fill.
                ischeckr = true;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.r_tv_k2:
                // The keyboard is hidden before a picker opens, so the axis field's keyboard does
                // not cover the picker.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                iszhurclick = true;
                ischeckr = false;
                id_view_pager2.setCurrentItem(3);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = false;
                iszhulclick = false;
                break;
            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = true;
                ischeckr = false;
                iszhurclick = false;
                iszhulclick = false;
                break;
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                id_view_pager2.setCurrentItem(3);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                iszhulclick = true;
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                break;
        }
    }

    /**
     * Rules differ by source. For angle-meter data, saving is refused only when all six fields are
     * empty. For other sources, more than one picture path is enough; without that, all six fields
     * must be filled. A toast explains why a save is refused.
     */
    private boolean checkNotEmpty() {
        if (isJiaoDuJi) {//如果是角度计传输，只在六项数据全部为空时不可保存，否则六项都必须填写
            if (TextUtils.isEmpty(r_tv_qiu.getText()) &&
                    TextUtils.isEmpty(l_tv_qiu.getText()) &&
                    TextUtils.isEmpty(r_tv_zhu.getText()) &&
                    TextUtils.isEmpty(l_tv_zhu.getText()) &&
                    TextUtils.isEmpty(r_tv_zhou.getText()) &&
                    TextUtils.isEmpty(l_tv_zhou.getText())) {
                ToastUtil.show("无可保存的数据");
            } else {
                return true;
            }
        } else {
            if (list != null && list.size() > 1) {
                //保存的是拍照查光
                return true;
            } else {
                if (TextUtils.isEmpty(r_tv_qiu.getText()) ||
                        TextUtils.isEmpty(l_tv_qiu.getText()) ||
                        TextUtils.isEmpty(r_tv_zhu.getText()) ||
                        TextUtils.isEmpty(l_tv_zhu.getText()) ||
                        TextUtils.isEmpty(r_tv_zhou.getText()) ||
                        TextUtils.isEmpty(l_tv_zhou.getText())) {
                    ToastUtil.show("请补全数据后保存");
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
    }

}
