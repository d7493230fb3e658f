package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AnShiKangResultBean;
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SSLSocketClient;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.socks.library.KLog;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.X509TrustManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QuGuangActivity extends BaseActivity implements View.OnClickListener {

    int bytes;

    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView r_tv_zhu;
    private TextView l_tv_zhu;

    Handler handler = new Handler();

    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private StringBuffer stringBuffer = new StringBuffer("");

    private boolean hasLeft = false;
    private boolean hasRight = false;

    private String timeStrLast = "";
    private String weiQingResult = "";


    private void analysisSwBleV2Datas(String data) {
        int begin = data.indexOf("[");
        int end = data.lastIndexOf("]");
        String jsonString = data.substring(begin + 1, end);
        Essilor9000arkResultBean dataBean = GsonTools.changeGsonToBean(jsonString, Essilor9000arkResultBean.class);
        if (dataBean != null) {
            String RDS1 = !TextUtils.isEmpty(dataBean.getRDS1()) ? dataBean.getRDS1() : "";
            String RDC1 = !TextUtils.isEmpty(dataBean.getRDC1()) ? dataBean.getRDC1() : "";
            String RAxis1 = !TextUtils.isEmpty(dataBean.getRAxis1()) ? dataBean.getRAxis1() : "0";
            String LDS1 = !TextUtils.isEmpty(dataBean.getLDS1()) ? dataBean.getLDS1() : "";
            String LDC1 = !TextUtils.isEmpty(dataBean.getLDC1()) ? dataBean.getLDC1() : "";
            String LAxis1 = !TextUtils.isEmpty(dataBean.getLAxis1()) ? dataBean.getLAxis1() : "0";

            r_tv_qiu.setText(RDS1);
            l_tv_qiu.setText(LDS1);
            r_tv_zhu.setText(RDC1);
            l_tv_zhu.setText(LDC1);
            r_tv_zhou.setText(RAxis1.contains("999") ? "0" : RAxis1);
            l_tv_zhou.setText(LAxis1.contains("999") ? "0" : LAxis1);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } else {
            Toast.makeText(this, "无可解析数据", Toast.LENGTH_LONG).show();
        }

    }

    private void analysisSwBleV1Datas(String data) {
        String LORR = data.substring(21, 22);
        if ("1".equals(LORR)) {//右眼
            String qiuStr = data.substring(48, 53);
            String zhuStr = data.substring(53, 58);
            String zhouStr = data.substring(58, 61);
            if (!TextUtils.isEmpty(zhouStr)) {
                zhouStr = Integer.valueOf(zhouStr) + "";
            } else {
                zhouStr = zhouStr + "";
            }
            r_tv_qiu.setText(qiuStr);
            r_tv_zhu.setText(zhuStr);
            r_tv_zhou.setText(zhouStr);
            sendToSW800BLE(ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC")));
        } else if ("2".equals(LORR)) {//左眼
            String qiuStr = data.substring(48, 53);
            String zhuStr = data.substring(53, 58);
            String zhouStr = data.substring(58, 61);
            if (!TextUtils.isEmpty(zhouStr)) {
                zhouStr = Integer.valueOf(zhouStr) + "";
            } else {
                zhouStr = zhouStr + "";
            }
            l_tv_qiu.setText(qiuStr);
            l_tv_zhu.setText(zhuStr);
            l_tv_zhou.setText(zhouStr);
            sendToSW800BLE(ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC")));
        }
    }

    private void sendToSW800BLE(final byte[] bytes) {
        Log.e("test", "发送了" + ByteUtils.byteToString(bytes));
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_WRITE_UUID, bytes, new BleWriteResponse() {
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

    private void sendToGetData(final byte[] bytes) {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_CHRECTER_UUID, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            Log.e("testvs", "发送成功了" + ByteUtils.byteToString(bytes));
                        }
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }


    private void waitfor710datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs", "等待接收");
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String data = new String(value);
                        Log.e("testvs", data);
                        if (data.equals("#!<REFL00#!>") || data.equals("#!<REFR00#!>")) {
                            hasRight = false;
                            hasLeft = false;
                            weiQingResult = "";
                            return;
                        }
                        weiQingResult = weiQingResult + data;
                        if (hasRight && hasLeft) {//读取完成
                            return;
                        }
                        if ((!hasRight) && (weiQingResult.contains("#!<REFR01")) && (weiQingResult.contains("#!>"))) {
                            hasRight = true;
                            syncResult(1);
                            weiQingResult = "";
                            handler.post(faliao710Runnable);
                        }
                        if ((!hasLeft) && (weiQingResult.contains("#!<REFL01")) && (weiQingResult.contains("#!>"))) {
                            hasLeft = true;
                            syncResult(2);
                            weiQingResult = "";
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            handler.postDelayed(faliao710Runnable, 1500);
                        }

                    }

                    @Override
                    public void onResponse(int code) {

                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void waitForAnShiKangDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String data = new String(value);
                        Log.e("testvs", data);
                        if (data.trim().contains("{")) {//开始
                            stringBuffer = new StringBuffer("");
                            stringBuffer.append(data);
                        } else {
                            stringBuffer.append(data);
                        }

                        if (stringBuffer.toString().trim().contains("}")) {
                            String trim = stringBuffer.toString().trim();
                            int indexStart = trim.indexOf("{");
                            int indexEnd = trim.lastIndexOf("}");
                            String trim2 = trim.substring(indexStart, indexEnd + 1);
                            AnShiKangResultBean data2 = GsonTools.changeGsonToBean(trim2, AnShiKangResultBean.class);
                            String rightSph = data2.getRightSph();
                            String rightCyl = data2.getRightCyl();
                            String rightAx = data2.getRightAx();

                            String leftSph = data2.getLeftSph();
                            String leftCyl = data2.getLeftCyl();
                            String leftAx = data2.getLeftAx();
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
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void waitForSw800BleDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String data = new String(value);
                        Log.e("testsw", data);
                        if (data.trim().startsWith("SW")) {//开始
                            stringBuffer = new StringBuffer("");
                            stringBuffer.append(data);
                        } else {
                            stringBuffer.append(data);
                        }

                        if (stringBuffer.toString().trim().contains("FE")) {//结束
                            analysisSwBleV1Datas(stringBuffer.toString().trim());
                        }
                    }

                    @Override
                    public void onResponse(int code) {

                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void getWLByHttpsAccess() {
        String url = "";
        String userName = "spot";
        String pwd = "0000";
        String defaultIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIp)) {
            runOnUiThread(() -> ToastUtil.show("未设置伟伦设备IP地址，详情请查看连接说明！"));
            return;
        }
        url = "https://" + defaultIp + "/db/SpotResultsExtended.csv";
        final DigestAuthenticator authenticator = new DigestAuthenticator(new Credentials(userName, pwd));
        final ConcurrentHashMap<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[]{};
                    }
                })
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .authenticator(new CachingAuthenticatorDecorator(authenticator, authCache))
                .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                .build();
        Request request = new Request.Builder().url(url).get().build();
        try {
            Response response = client.newCall(request).execute();
            byte[] bytesrespose = new byte[5120];
            InputStream input = response.body().byteStream();
            // only the first chunk of the file is read
            int bytesRead = input.read(bytesrespose);
            String totalData = "";
            if (bytesRead != -1) {
                byte[] newAdded = new byte[bytesRead];
                System.arraycopy(bytesrespose, 0, newAdded, 0, bytesRead);
                totalData = totalData + new String(newAdded, Charset.forName("utf-8"));//用utf-8解码
            }
            int indexCurTime = totalData.indexOf(":");
            if (indexCurTime != -1) {
                String curTime = totalData.substring(0, indexCurTime + 6);
                String[] timeTimes = curTime.split(",");
                if (timeTimes.length > 0) {
                    String timeLastStr = timeTimes[timeTimes.length - 1];
                    KLog.d("WL_SL_100", timeLastStr + "&");
                    if (TextUtils.isEmpty(timeStrLast)) {
                        timeStrLast = timeLastStr;
                    } else if (!timeStrLast.equals(timeLastStr)) {//有新的筛查数据
                        timeStrLast = timeLastStr;
                        int leftStart = totalData.indexOf("@");
                        String[] datasLeft = totalData.substring(0, leftStart).split(",");
                        String[] dataRight = totalData.substring(leftStart).split(",");
                        if (datasLeft.length > 0) {
                            zhujingLeft = datasLeft[datasLeft.length - 1];
                            qiujingLeft = datasLeft[datasLeft.length - 2];
                        }
                        if (dataRight.length > 0) {
                            zhouweiLeft = dataRight[0].replace("@", "").replace("°", "");
                            qiujingRight = dataRight[1];
                            zhujingRight = dataRight[2];
                            zhouweiRight = dataRight[3].replace("@", "").replace("°", "");
                        }
                        KLog.d("WL_SL_100", timeLastStr + "&" + qiujingRight + "&" + zhujingRight + "&" + zhouweiRight
                                + "&" + qiujingLeft + "&" + zhujingLeft + "&" + zhouweiLeft);
                        runOnUiThread(() -> {
                            r_tv_qiu.setText(qiujingRight.replace("<", "").replace(">", ""));
                            l_tv_qiu.setText(qiujingLeft.replace("<", "").replace(">", ""));
                            r_tv_zhu.setText(zhujingRight.replace("<", "").replace(">", ""));
                            l_tv_zhu.setText(zhujingLeft.replace("<", "").replace(">", ""));
                            r_tv_zhou.setText(zhouweiRight.replace("<", "").replace(">", ""));
                            l_tv_zhou.setText(zhouweiLeft.replace("<", "").replace(">", ""));
                            if (!TextUtils.isEmpty(r_tv_qiu.getText()) && !TextUtils.isEmpty(l_tv_qiu.getText())) {
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            } else {
                                timeStrLast = "again";
                            }
                            if (!zhujingLeft.contains(".")
                                    || !qiujingLeft.contains(".")
                                    || zhouweiLeft.length() > 3
                                    || zhouweiLeft.length() == 0
                                    || !qiujingRight.contains(".")
                                    || !zhujingRight.contains(".")
                                    || zhouweiRight.length() > 3
                                    || zhouweiRight.length() == 0
                            ) {
                                ToastUtil.show("当前获取数据可能含异常值，建议重新扫码测量或手动更正！");
                            }
                        });
                    } else {
                        runOnUiThread(() -> ToastUtil.show("未发现有新的伟伦数据，建议重新测试！"));
                    }
                } else {
                    runOnUiThread(() -> ToastUtil.show("未能获取到伟伦最新筛查时间，建议重新测试！"));
                }
            } else {
                runOnUiThread(() -> ToastUtil.show("未能获取到完整伟伦筛查数据，建议重新测试！"));
            }
            handler.postDelayed(runnableWLV2, 4000);
        } catch (Exception e) {
            runOnUiThread(() -> ToastUtil.show("伟伦设备未在同一网络环境下或IP地址设置错误，详情请查看连接说明！"));
            e.printStackTrace();
        }
    }

}
