package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.model.WeiQingResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.text.DecimalFormat;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;

public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * This Handler is created with the activity, so posted runnables run on that thread.
     */
    private Handler handler = new Handler();
    private int mItemValue = 0;

    /**
     * These flags record which eyes have been received in the current session from the 710 device.
     */
    private boolean hasLeft = false;
    private boolean hasRight = false;


    private String mHostIP;
    private String mLastIP;
    Handler myhandler;
    private String checkId;
    private StudentMessageBean studentInfo;
    private long SCAN_PERIOD;
    private Runnable getPatientRunnable;

    private void addPatient(){
        mHostIP = GetLocalIp.getHostIP192Dot168();
        // An empty string means no 192.168 address was found, so no request is sent.
        if ("".equals(mHostIP)){
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        }
        int index = mHostIP.lastIndexOf(".");
        mLastIP = mHostIP.substring(0,index+1);
        mLastIP = "http://"+mLastIP+"48:8080/";
        Log.e("test",mLastIP);
        //初始化我们的请求参数实体类addparams
        String patientId = System.currentTimeMillis()+"";//病人编号
        String authCode = studentInfo.getCardId();//身份证号
        V100AddParams params = new V100AddParams();
        String birthday = getBirthDayByIdCard(authCode);
        params.setPid(patientId);
        params.setBirthday(birthday);
        // studentInfo must be set and its card number must have at least 12 characters, because
        // the birthday is taken from it too.
        params.setFirstname(authCode.substring(authCode.length() - 6));//身份证号后6位
        params.setDiagnosed("0");//固定值
        params.setTested("none");//固定值
        String jsonString = GsonTools.createGsonString(params);
        OkHttpUtils
                .postString()
                .url(mLastIP+"addPatient")
                .content(jsonString) //我们要传递的json参数
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100AddSuccess resultBean = GsonTools.changeGsonToBean(response,V100AddSuccess.class);
                        if (resultBean.getObj() != null) {
                            if (resultBean.getObj().getPatient() != null) {
                                checkId=resultBean.getObj().getPatient().get_id();
                                // The test only starts once the device has returned a non-empty
                                // patient id; otherwise the raw response is shown.
                                if (checkId == null || "".equals(checkId)) {
                                    ToastUtil.show(response);
                                } else {
                                    startTest();
                                }
                            }else {
                                ToastUtil.show(response);
                            }

                        }else {
                            ToastUtil.show(response);
                        }
                    }
                });
    }


    private void startTest(){
        V100RunOrGetParams params = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        params.setSearch(searchBean);
        String jsonString = GsonTools.createGsonString(params);
        OkHttpUtils.postString().url(mLastIP+"runPatientTest").content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
            }

            @Override
            public void onResponse(String response, int id) {
                // Any response to the start request begins polling. getPatientRunnable and
                // SCAN_PERIOD must be set before this point.
                myhandler.postDelayed(getPatientRunnable,SCAN_PERIOD);
            }
        });
    }

    private void getPatient(){
        V100GetParams params = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        params.setSearch(searchBean);
        params.setPage("1");
        params.setPagelength("10");
        String jsonString = GsonTools.createGsonString(params);
        OkHttpUtils.postString().url(mLastIP+"getPatients").content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");
            }


            @Override
            public void onResponse(String response, int id) {
                V100GetResultBean resultBean = GsonTools.changeGsonToBean(response, V100GetResultBean.class);
                // getObj() is assumed non-null here. If the list comes back empty, polling stops
                // and nothing is shown.
                List<V100GetResultBean.ObjBean.PatientsBean> patients = resultBean.getObj().getPatients();
                if (patients != null && patients.size() > 0) {
                    // Only the first patient of the first page is read, because the search is by
                    // the single id returned when the patient was added.
                    V100GetResultBean.ObjBean.PatientsBean currentPatient = patients.get(0);
                    String tested = currentPatient.getTested();
                    if ("success".equals(tested)) {//测试成功
                        V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportOD = currentPatient.getReportOD();//右眼
                        V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOS = currentPatient.getReportOS();//左眼

                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        //相关的labdate对应正负25


                        r_tv_qiu.setText(transferData(reportOD.getMSPHERE()));
                        r_tv_zhu.setText(transferData(reportOD.getCYLINDER()));
                        // Axis is shown as sent; only sphere and cylinder go through the 0.25
                        // rounding.
                        r_tv_zhou.setText(reportOD.getAXIS());

                        l_tv_qiu.setText(transferData(reportOS.getMSPHERE()));
                        l_tv_zhu.setText(transferData(reportOS.getCYLINDER()));
                        l_tv_zhou.setText(reportOS.getAXIS());
                    } else if ("failed".equals(tested)) {//测试失败
                        ToastUtil.show("测试失败，请重新开始测试");
                        // A failed test registers a fresh patient and restarts the whole cycle;
                        // any status other than success or failed keeps polling.
                        addPatient();
                    } else {//未开始测试
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                }
            }
        });
    }

    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    /**
     * Converts a device value in hundredths of a diopter to a signed string rounded to the nearest
     * 0.25 step; a remainder of exactly 12.5 or more rounds up. Example: "-137" has remainder 12,
     * so it gives "-1.25"; "113" has remainder 13, so it gives "+1.25". A non-numeric value throws
     * NumberFormatException.
     */
    private String transferData(String value) {
        if (value==null || "".equals(value))return "";
        Double v = Double.valueOf(value);
        double apsV = Math.abs(v);
        double s = apsV % 25.0;
        if (s < 12.5) {//小于12.5
            double tempt1 = apsV - s;
            tempt1 = tempt1 / 100d;
            // A result that rounds to zero is returned unsigned, so "-10" shows as "0.00" and not
            // "-0.00".
            if (Math.abs(tempt1) < 0.0001) {
                return "0.00";
            }
            DecimalFormat df = new DecimalFormat("0.00");
            return v > 0? "+" +df.format(tempt1):"-" +df.format(tempt1);
        } else {//大于12.5
            double tempt2= apsV - s+25.0;
            tempt2 = tempt2 / 100d;
            if (Math.abs(tempt2) < 0.0001) {
                return "0.00";
            }
            DecimalFormat df = new DecimalFormat("0.00");
            return v > 0? "+" +df.format(tempt2):"-" +df.format(tempt2);
        }
    }

    private String getBirthDayByIdCard(String idCard) {
        // Fields are counted from the end of the card number, so for an 18-character number the
        // digits at indexes 6–13 become "yyyy-MM-dd". A number shorter than 12 characters throws
        // StringIndexOutOfBoundsException.
        String day = idCard.substring(idCard.length() - 12, idCard.length() - 8);
        String month = idCard.substring(idCard.length() - 8, idCard.length() - 6);
        String date = idCard.substring(idCard.length() - 6, idCard.length() - 4);
        return day + "-" + month + "-" + date;
    }

    /** 等待VS666设备返回检测数据 */
    private void waitForVS666Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            // Status 2 is treated as connected. Any other status clears the shared address, so
            // later checks treat the device as not connected.
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs","等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.HUIMOU_SERVICE_UUID, ConstantValue.HUIMOU_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                    }
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String testvs = new String(value);
                        Log.e("testvs",testvs);
                        // Each notification carries one "key=value" item and is routed by a
                        // substring match; "END" means all items have arrived.
                        if (testvs.contains("R_Sphere")){
                            r_tv_qiu.setText(formatResult(testvs));
                        }else if (testvs.contains("R_Cylinder")){
                            r_tv_zhu.setText(formatResult(testvs));
                        }else if (testvs.contains("R_Axis")){
                            r_tv_zhou.setText(formatResult(testvs));
                        }else if (testvs.contains("L_Sphere")){
                            l_tv_qiu.setText(formatResult(testvs));
                        }else if (testvs.contains("L_Cylinder")){
                            l_tv_zhu.setText(formatResult(testvs));
                        }else if (testvs.contains("L_Axis")){
                            l_tv_zhou.setText(formatResult(testvs));
                        }else if (testvs.contains("END")){
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                        }
                        Log.e("testvs",   "收到数据：" + testvs);
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * Returns the text after the first "=", without "D", "deg" and "]". Example:
     * "R_Sphere=-1.25D]" gives "-1.25". Text with no "=" gives "".
     */
    private String formatResult(String testvs) {
        String[] res = testvs.split("=");
        String result = "";
        if (res.length > 1) {
            result = res[1].replace("D", "").replace("deg", "").replace("]", "");
        }
        return result.trim();
    }


//-------------------------微清VST设备有关内容----------------------------
    //用于存放微清设备返回的原始数据
    private String weiQingResult;

    // 微清 vst连接，开启测试
    private void connectWeiQingVst() {
        if (TextUtils.isEmpty(ConstantValue.bluetoothAddress) && mItemValue==ConstantValue.ID_QUGUANG){
            ToastUtil.show("请连接微清vst后开始测试");
            return;
        }
        if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
            Log.e("testvst","首次直测");
            // The open command is JSON text turned into hex and then into bytes for the BLE write.
            byte[] bytes = ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}") );
            sendToWeiQingVst(bytes);
        }else {
            // When the device is not connected, the open command is sent only after a connect
            // result of 0.
            MyBlueToothUtil.getInstance().connect(ConstantValue.bluetoothAddress, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    if (code == 0) {
                        Log.e("testvst", "连接成功");
                        byte[] bytes = ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}") );
                        sendToWeiQingVst(bytes);
                    } else if (mItemValue==ConstantValue.ID_QUGUANG) {
                    }
                }
            });
        }

    }

    // 向微清vst发送数据
    private void sendToWeiQingVst(byte[] bytes) {
        Log.e("test","发送了"+ByteUtils.byteToString(bytes));
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID,
                        ConstantValue.WEIQING_WRITE_UUID, bytes, new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                if (code == 0) {
                                } else  if (mItemValue==ConstantValue.ID_QUGUANG){
                                }
                            }
                        });
                // Listening starts right after the write is issued, without waiting for the write
                // result, so that early replies are not missed.
                waitForWeiQingVstDatas();//开始测试，等待设备返回数据
            } else if (mItemValue==ConstantValue.ID_QUGUANG) {
                // Messages are shown only when the current item is ID_QUGUANG.
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else{
            if (mItemValue==ConstantValue.ID_QUGUANG){
                ToastUtil.show("未连接验光仪，请先连接设备");
            }
        }
    }

    /** 等待微清VST设备返回检测数据 */
    private void waitForWeiQingVstDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs","等待接收");
                // The buffer is cleared before subscribing, so no text from an earlier test is
                // parsed.
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                    }
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String testvst = new String(value);
                        // Notifications can repeat, so a chunk whose text already appears in the
                        // buffer is dropped. Once "END" has arrived, every later chunk is ignored,
                        // so syncDatas runs once per listen.
                        if (weiQingResult.contains("END") || weiQingResult.contains(testvst)) {
                            return;
                        }else {
                            weiQingResult+=testvst;
                            if (weiQingResult.contains("END")){
                                syncDatas();//设备返回数据完成
                            }
                        }
                    }
                });
            } else if (mItemValue==ConstantValue.ID_QUGUANG){
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else {
            if (mItemValue==ConstantValue.ID_QUGUANG){
                ToastUtil.show("未连接验光仪，请先连接设备");
            }
        }
    }

    //处理微清vst返回的测试数据
    private void syncDatas() {
        // Only the text from the first "{" to the last "}" is kept, which removes whatever
        // surrounds the JSON. If either brace is missing, substring throws.
        int startIndex = weiQingResult.indexOf("{");
        int endIndex = weiQingResult.lastIndexOf("}");
        weiQingResult = weiQingResult.substring(startIndex,endIndex+1);
        WeiQingResultBean weiQingResultBean = GsonTools.changeGsonToBean(weiQingResult, WeiQingResultBean.class);
        r_tv_qiu.setText( weiQingResultBean.getData().getDS_OD());
        r_tv_zhu.setText(weiQingResultBean.getData().getDC_OD());
        // An axis of "-" is shown as "0", and "@" is stripped from any other value.
        r_tv_zhou.setText( weiQingResultBean.getData().getAxis_OD().equals("-")?"0":  weiQingResultBean.getData().getAxis_OD().replace("@",""));

        l_tv_qiu.setText( weiQingResultBean.getData().getDS_OS());
        l_tv_zhu.setText(weiQingResultBean.getData().getDC_OS());
        l_tv_zhou.setText( weiQingResultBean.getData().getAxis_OS().equals("-")?"0":  weiQingResultBean.getData().getAxis_OS().replace("@",""));
        //自动跳转到取光界面
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        scroll2QuGuang();
        //自动断开连接
        MyBlueToothUtil.getInstance().disconnect(ConstantValue.bluetoothAddress);
    }
//---------------------------------------------------------------
//-----------------------710验光仪-------------------------------
    private void waitfor710datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs","等待接收");
                // This shares the weiQingResult buffer with the Weiqing flow, so the two listeners
                // must not run at the same time.
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                    }
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String testvs = new String(value);
                        Log.e("testvs",   testvs);
                        // 收到 #!<REFL00#!> 或 #!<REFR00#!> 时重置左右眼状态和缓存数据
                        if ("#!<REFL00#!>".equals(testvs) || "#!<REFR00#!>".equals(testvs)){
                            hasLeft = false;
                            hasRight = false;
                            weiQingResult = "";
                            return;
                        }
                        weiQingResult += testvs;

                        // After both eyes have arrived, chunks are still appended but no more
                        // parsing happens until the next reset marker.
                        if (hasLeft && hasRight) return;
                        // A record for an eye is complete only when its opening tag and the "#!>"
                        // terminator are both in the buffer.
                        if (!hasRight && weiQingResult.contains("#!<REFR01") && weiQingResult.contains("#!>")) {
                            hasRight = true;
                            syncResult(1);//右眼数据请求完毕
                            weiQingResult = "";
                            handler.post(faliao710Runnable);
                        }
                        if (!hasLeft && weiQingResult.contains("#!<REFL01") && weiQingResult.contains("#!>")) {//L
                            hasLeft = true;
                            syncResult(2);//左眼数据请求完毕
                            weiQingResult = "";
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                            // The left eye finishes the session, so the runnable is delayed by
                            // 1500 ms here, while after the right eye it runs at once.
                            handler.postDelayed(faliao710Runnable, 1500);
                        }
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    Runnable faliao710Runnable;

}
