package com.alterex.eye.aayanhushijigouban.ui.sc;


import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AnShiKangResultBean;
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SSLSocketClient;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.socks.library.KLog;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.X509TrustManager;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView left_eye_no;
    private String mFormatTag;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private TextView right_eye_no;
    private Handler handler = new Handler();
    private boolean isReceiveOver = false;
    private String refractometerName = "";
    private StudentMessageBean bean = new StudentMessageBean();
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private StringBuffer stringBuffer = new StringBuffer("");

    private void getWLByHttpsAccess(){
        final String DEFAUTL_IP = SPUtil.getString("DEFAUTL_IP", "");
        if(TextUtils.isEmpty(DEFAUTL_IP)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("未设置伟伦设备IP地址，详情请查看连接说明！");
                }
            });
            return;
        }
        String url_spot = "https://" + DEFAUTL_IP + "/db/SpotResultsExtended.csv";
        DigestAuthenticator digestAuthenticator = new DigestAuthenticator(new Credentials("spot", "PASSWORD_PLACEHOLDER"));
        Map<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[] {};
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }
                })
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .authenticator(new CachingAuthenticatorDecorator(digestAuthenticator, authCache))
                .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                .build();

        Request request1 = new Request.Builder()
                .url(url_spot)
                .get()
                .build();
        Call call1 = client.newCall(request1);
        try {
            Response response = call1.execute();
            InputStream is = response.body().byteStream();
            byte[] buff = new byte[1024 * 5];
            String allString = "";
            int len ;
            if ((len = is.read(buff)) != -1) {
                byte[] temp = new byte[len];
                System.arraycopy(buff, 0, temp, 0, len);
                allString = allString + new String(temp, Charset.forName("utf-8"));
            }
            int offset = allString.indexOf(":");
            if(offset!=-1){
                offset += 6;
                String substring = allString.substring(0, offset);
                String[] split = substring.split(",");
                if(split.length>0){
                    final String TIME_STR = split[split.length - 1];
                    KLog.d("WL_SL_100", TIME_STR + "&");
                    if(TextUtils.isEmpty(timeStrLast)){
                        timeStrLast = TIME_STR;
                    }else {
                        if(!timeStrLast.equals(TIME_STR)){
                            timeStrLast = TIME_STR;
                            int offset2 = allString.indexOf("@");
                            String substringL = allString.substring(0, offset2);
                            String substringR = allString.substring(offset2);
                            String[] split_L = substringL.split(",");
                            String[] split_R = substringR.split(",");
                            if(split_L.length>0){
                                zhujingLeft = split_L[split_L.length - 1];
                                qiujingLeft  = split_L[split_L.length - 2];
                            }
                            if(split_R.length>0){
                                zhouweiLeft = split_R[0].replace("@","").replace("°","");
                                qiujingRight  = split_R[1];
                                zhujingRight  = split_R[2];
                                zhouweiRight  = split_R[3].replace("@","").replace("°","");
                            }
                            KLog.d("WL_SL_100", TIME_STR + "&" + qiujingRight + "&" + zhujingRight + "&" + zhouweiRight
                                    + "&" + qiujingLeft + "&" + zhujingLeft + "&"+ zhouweiLeft);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(qiujingRight.replace("<","").replace(">",""));
                                    l_tv_qiu.setText(qiujingLeft.replace("<","").replace(">",""));
                                    r_tv_zhu.setText(zhujingRight.replace("<","").replace(">",""));
                                    l_tv_zhu.setText(zhujingLeft.replace("<","").replace(">",""));
                                    r_tv_zhou.setText(zhouweiRight.replace("<","").replace(">",""));
                                    l_tv_zhou.setText(zhouweiLeft.replace("<","").replace(">",""));
                                    if(TextUtils.isEmpty(r_tv_qiu.getText())
                                            ||TextUtils.isEmpty(l_tv_qiu.getText())){
                                        timeStrLast = "again";
                                    } else {
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                        scroll2QuGuang();
                                    }

                                    if(!(zhujingLeft.contains(".")&&qiujingLeft.contains(".")
                                            &&zhouweiLeft.length()<=3&&zhouweiLeft.length()!=0
                                            &&qiujingRight.contains(".")&&zhujingRight.contains(".")
                                            &&zhouweiRight.length()<=3&&zhouweiRight.length()!=0)){
                                        ToastUtil.show("当前获取数据可能含异常值，建议重新扫码测量或手动更正！");
                                    }
                                }
                            });

                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("未发现有新的伟伦数据，建议重新测试！");
                                }
                            });
                        }
                    }
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("未能获取到伟伦最新筛查时间，建议重新测试！");
                        }
                    });
                }
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("未能获取到完整伟伦筛查数据，建议重新测试！");
                    }
                });
            }
            handler.postDelayed(runnableWLV2,4000);
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("伟伦设备未在同一网络环境下或IP地址设置错误，详情请查看连接说明！");
                    mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,"当前选择的机器是：" + refractometerName + "，" + e.toString(), "调试信息");
                }
            });
            e.printStackTrace();
        }

    }

    /**
     * 接收SW800的蓝牙数据
     */
    private void waitForSw800BleDatas(){
        if (!"".equals(ConstantValue.bluetoothAddress)) {//如果连接设备存在
            //如果连接结果是已连接
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress)
                    == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(
                        ConstantValue.bluetoothAddress,
                        ConstantValue.SW800_SERVICE_UUID,
                        ConstantValue.SW800_READ_UUID,
                        new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String currentData = new String(value);
                                Log.e("testsw", currentData);
                                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,currentData );
                                if (currentData.trim().startsWith("SW")) {
                                    stringBuffer = new StringBuffer("");
                                    stringBuffer.append(currentData);
                                } else {
                                    stringBuffer.append(currentData);
                                }
                                if (stringBuffer.toString().trim().contains("FE")) {
                                    analysisSwBleV1Datas(stringBuffer.toString().trim());
                                }
                            }

                            @Override
                            public void onResponse(int code) {
                            }
                        }
                );
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * 接收安世康设备的蓝牙数据
     */
    private void waitForAnShiKangDatas(){
        if (!"".equals(ConstantValue.bluetoothAddress)) {//如果连接设备存在
            //如果连接结果是已连接
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress)
                    == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String currentData = new String(value);
                                Log.e("testvs", currentData);
                                if (currentData.trim().contains("{")) {
                                    stringBuffer = new StringBuffer("");
                                    stringBuffer.append(currentData);
                                } else {
                                    stringBuffer.append(currentData);
                                }
                                if (stringBuffer.toString().trim().contains("}")) {
                                    String trim = stringBuffer.toString().trim();
                                    trim = trim.substring(trim.indexOf("{"), trim.lastIndexOf("}") + 1);
                                    AnShiKangResultBean anShiKangResultBean = GsonTools.changeGsonToBean(trim, AnShiKangResultBean.class);
                                    String rightSph = anShiKangResultBean.getRightSph();
                                    String rightCyl = anShiKangResultBean.getRightCyl();
                                    String rightAx = anShiKangResultBean.getRightAx();
                                    String leftSph = anShiKangResultBean.getLeftSph();
                                    String leftCyl = anShiKangResultBean.getLeftCyl();
                                    String leftAx = anShiKangResultBean.getLeftAx();
                                    r_tv_qiu.setText(rightSph);
                                    l_tv_qiu.setText(leftSph);
                                    r_tv_zhu.setText(rightCyl);
                                    l_tv_zhu.setText(leftCyl);
                                    r_tv_zhou.setText(rightAx);
                                    l_tv_zhou.setText(leftAx);
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                }
                            }

                            @Override
                            public void onResponse(int code) {
                            }
                        }
                );
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void analysisSwBleV1Datas(String data) {
        String lor = data.substring(21, 22);
        if ("1".equals(lor)) {
            String RSpherical = (data.substring(48, 53));
            String RCylinder = (data.substring(53, 58));
            String RAxis = (data.substring(58, 61));
            String Lx = "";
            if (!TextUtils.isEmpty(RAxis)) {
                Lx = (Integer.valueOf(RAxis).toString());
            }
            r_tv_qiu.setText(RSpherical);
            r_tv_zhu.setText(RCylinder);
            r_tv_zhou.setText(Lx);
            sendToSW800BLE(ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC")));

        } else if ("2".equals(lor)) {
            String LSpherical = (data.substring(48, 53));
            String LCylinder = (data.substring(53, 58));
            String LAxis = (data.substring(58, 61));
            String Lx = "";
            if (!TextUtils.isEmpty(LAxis)) {
                Lx = (Integer.valueOf(LAxis).toString());
            }
            l_tv_qiu.setText(LSpherical);
            l_tv_zhu.setText(LCylinder);
            l_tv_zhou.setText(Lx);
            sendToSW800BLE(ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC")));

        }
    }

    private String timeStrLast = "";

    /**
     * 接收索维设备V2格式的蓝牙数据
     */
    private void waitForSuoWeiBleV2Datas(){
        if (!"".equals(ConstantValue.bluetoothAddress)) {//如果连接设备存在
            //如果连接结果是已连接
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress)
                    == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(
                        ConstantValue.bluetoothAddress,
                        ConstantValue.SW800_SERVICE_UUID,
                        ConstantValue.SW800_READ_UUID,
                        new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String currentData = new String(value);
                                Log.e("testvs", currentData);
                                stringBuffer.append(currentData);
                                String currentDataAll = stringBuffer.toString().trim();
                                if (currentDataAll.contains("]")&&!isReceiveOver) {
                                    isReceiveOver = true;
                                    analysisSwBleV2Datas(currentDataAll);
                                    sendToSW800BLE(ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC")));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isReceiveOver = false;
                                            stringBuffer = new StringBuffer("");
                                        }
                                    },1000);
                                }
                                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,"当前选择的机器是：" + refractometerName + "，" +
                                        currentDataAll, "调试信息");
                            }

                            @Override
                            public void onResponse(int code) {
                            }
                        }
                );
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * 解析设备数据并显示到界面
     * @param currentDataAll 设备数据
     */
    private void analysisSwBleV2Datas(String currentDataAll) {
        String trim = currentDataAll;
        trim = trim.substring(trim.indexOf("[") + 1, trim.lastIndexOf("]"));

        Essilor9000arkResultBean bean = GsonTools.changeGsonToBean(trim,
                Essilor9000arkResultBean.class);
        if (bean != null) {
            String RDS1 = TextUtils.isEmpty(bean.getRDS1()) ? "" : bean.getRDS1();
            String RDC1 = TextUtils.isEmpty(bean.getRDC1()) ? "" : bean.getRDC1();
            String RAxis1 = TextUtils.isEmpty(bean.getRAxis1()) ? "0" : bean.getRAxis1();
            String LDS1 = TextUtils.isEmpty(bean.getLDS1()) ? "" : bean.getLDS1();
            String LDC1 = TextUtils.isEmpty(bean.getLDC1()) ? "" : bean.getLDC1();
            String LAxis1 = TextUtils.isEmpty(bean.getLAxis1()) ? "0" : bean.getLAxis1();
            r_tv_qiu.setText(RDS1);
            l_tv_qiu.setText(LDS1);
            r_tv_zhu.setText(RDC1);
            l_tv_zhu.setText(LDC1);
            r_tv_zhou.setText(RAxis1.contains("999") ? "0" :RAxis1);
            l_tv_zhou.setText(LAxis1.contains("999") ? "0" :LAxis1);
            if(mFormatTag.equals("1")){
                String R_V = TextUtils.isEmpty(bean.getR_V()) ? "" :  bean.getR_V().replace(">", "");
                String L_V = TextUtils.isEmpty(bean.getL_V()) ? "" :  bean.getL_V().replace(">", "");
                right_eye_no.setText(R_V);
                left_eye_no.setText(L_V);
            } else {
                String R_L = TextUtils.isEmpty(bean.getR_L()) ? "" :  bean.getR_L().replace(">", "");
                String L_L = TextUtils.isEmpty(bean.getL_L()) ? "" :  bean.getL_L().replace(">", "");
                right_eye_no.setText(R_L);
                left_eye_no.setText(L_L);
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }else {
            Toast.makeText(this,"无可解析数据",Toast.LENGTH_LONG).show();
        }
    }

}
