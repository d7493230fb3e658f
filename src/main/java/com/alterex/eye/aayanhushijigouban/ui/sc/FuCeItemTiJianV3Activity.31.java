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
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
import com.alterex.eye.aayanhushijigouban.bean.WanLingSl100ResultData;
import com.alterex.eye.aayanhushijigouban.bean.WangLingSl100Result;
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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.X509TrustManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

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
    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private String qiujingRight;
    private String qiujingLeft;
    private String zhujingRight;
    private String zhujingLeft;
    private String zhouweiRight;
    private String zhouweiLeft;
    private boolean isReceiveOver;
    Runnable runnableWLV2;
    private String timeStrLast;
    private StringBuffer stringBuffer;

    private void waitForWanLingSl100Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress
                        , ConstantValue.ANSHIKANG_SERVICE_UUID
                        , ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String result = new String(value);
                                stringBuffer.append(result);
                                String resultData = stringBuffer.toString().trim();
                                if (resultData.contains("stamp")) {
                                    String data = GsonTools.changeGsonToBean(resultData, WangLingSl100Result.class).getData();
                                    WanLingSl100ResultData wanLingSl100ResultData = GsonTools.changeGsonToBean(data, WanLingSl100ResultData.class);
                                    WanLingSl100ResultData.ItemsDTO itemsDTO = wanLingSl100ResultData.getItems().get(0);

                                    String rds = itemsDTO.getRDS();
                                    String rdc = itemsDTO.getRDC();
                                    String rAxis = itemsDTO.getRAxis();
                                    String lds = itemsDTO.getLDS();
                                    String ldc = itemsDTO.getLDC();
                                    String lAxis = itemsDTO.getLAxis();

                                    r_tv_qiu.setText(rds);
                                    l_tv_qiu.setText(lds);
                                    r_tv_zhu.setText(rdc);
                                    l_tv_zhu.setText(ldc);
                                    r_tv_zhou.setText(rAxis);
                                    l_tv_zhou.setText(lAxis);

                                    if (mFormatTag.equals("1")) {
                                        right_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getRVision()) ? itemsDTO.getRVision().replace(">", "") : "");
                                        left_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getLVision()) ? itemsDTO.getLVision().replace(">", "") : "");
                                    } else {
                                        right_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getRVision()) ? itemsDTO.getRVision().replace(">", "") : "");
                                        left_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getLVision()) ? itemsDTO.getLVision().replace(">", "") : "");
                                    }

                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                                    stringBuffer = new StringBuffer("");
                                }
                                Log.e("testvs", "收到数据：" + stringBuffer.toString());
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

    private void waitForSuoWeiBleV2Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress
                        , ConstantValue.SW800_SERVICE_UUID
                        , ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String result = new String(value);
                                Log.e("testvs", result);
                                stringBuffer.append(result);
                                //将数据整合
                                String resultStr = stringBuffer.toString().trim();
                                if (resultStr.contains("]") && !isReceiveOver) {
                                    isReceiveOver = true;
                                    analysisSwBleV2Datas(resultStr);
                                    byte[] data = ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC"));
                                    sendToSW800BLE(data);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isReceiveOver = false;
                                            stringBuffer = new StringBuffer("");
                                        }
                                    }, 1000);
                                }
                                mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的机器是：" + refractometerName + "，" + resultStr, "调试信息");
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

    // 索维蓝牙数据解析
    private void analysisSwBleV2Datas(String data) {
        String newData = data.substring(data.indexOf("[") + 1, data.lastIndexOf("]"));
        Essilor9000arkResultBean newResultBean = GsonTools.changeGsonToBean(newData, Essilor9000arkResultBean.class);
        if (newResultBean != null) {
            String r_bjj = !TextUtils.isEmpty(newResultBean.getRDS1()) ? newResultBean.getRDS1() : "";
            String r_ydj = !TextUtils.isEmpty(newResultBean.getRDC1()) ? newResultBean.getRDC1() : "";
            String r_zzj = !TextUtils.isEmpty(newResultBean.getRAxis1()) ? newResultBean.getRAxis1() : "0";
            String l_bjj = !TextUtils.isEmpty(newResultBean.getLDS1()) ? newResultBean.getLDS1() : "";
            String l_ydj = !TextUtils.isEmpty(newResultBean.getLDC1()) ? newResultBean.getLDC1() : "";
            String l_zzj = !TextUtils.isEmpty(newResultBean.getLAxis1()) ? newResultBean.getLAxis1() : "0";
            r_tv_qiu.setText(r_bjj);
            l_tv_qiu.setText(l_bjj);
            r_tv_zhu.setText(r_ydj);
            l_tv_zhu.setText(l_ydj);
            r_tv_zhou.setText(r_zzj.contains("999") ? "0" : r_zzj);
            l_tv_zhou.setText(l_zzj.contains("999") ? "0" : l_zzj);
            //测量数据完成
            if (mFormatTag.equals("1")) {
                right_eye_no.setText(!TextUtils.isEmpty(newResultBean.getR_V()) ? newResultBean.getR_V().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(newResultBean.getL_V()) ? newResultBean.getL_V().replace(">", "") : "");
            } else {
                right_eye_no.setText(!TextUtils.isEmpty(newResultBean.getR_L()) ? newResultBean.getR_L().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(newResultBean.getL_L()) ? newResultBean.getL_L().replace(">", "") : "");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } else {
            Toast.makeText(this, "无可解析数据", Toast.LENGTH_LONG).show();
        }
    }

    private void getWLByHttpsAccess() {
        String defaultIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIp)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("未设置伟伦设备IP地址，详情请查看连接说明！");
                }
            });
        } else {
            String csvMsg = "";
            String url = "https://" + defaultIp + "/db/SpotResultsExtended.csv";
            // 在这里执行HTTP请求，解析数据
            //create authentication cache
            Credentials credentials = new Credentials("spot", "0000");
            DigestAuthenticator digestAuthenticator = new DigestAuthenticator(credentials);

            ConcurrentHashMap<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();

            X509TrustManager x509TrustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Not implemented
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Not implemented
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };

            OkHttpClient client = new OkHttpClient.Builder()
                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), x509TrustManager)
                    .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                    .authenticator(new CachingAuthenticatorDecorator(digestAuthenticator, authCache))
                    .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                    .build();

            //create request to URL that requires authentication
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            //make request using OkHttpClient. 1st request will fail with code 401. The AuthenticationCacheInterceptor
            //will cache credentials that were used for authentication of 1st request.
            //2nd+ requests will not fail as long as credentials are valid.
            try {
                InputStream inputStream = client.newCall(request).execute().body().byteStream();
                byte[] bytes = new byte[1024 * 5];
                int read;
                if ((read = inputStream.read(bytes)) != -1) {
                    byte[] availAbleBytes = new byte[read];
                    System.arraycopy(bytes, 0, availAbleBytes, 0, read);
                    csvMsg += new String(availAbleBytes, Charset.forName("utf-8"));
                }
                //未获取到完整返回值
                int indexEnd = csvMsg.indexOf(":");
                if (indexEnd != -1) {
                    String csvLogStr = csvMsg.substring(0, indexEnd + 6);
                    String realMsg = csvLogStr;
                    String[] items = realMsg.split(",");
                    if (items.length > 0) {
                        String timeStr = items[items.length - 1];
                        KLog.d("WL_SL_100", timeStr + "&");
                        if (TextUtils.isEmpty(timeStrLast)) {
                            timeStrLast = timeStr;
                        } else if (!timeStrLast.equals(timeStr)) {
                            timeStrLast = timeStr;
                            int index = csvMsg.indexOf("@");
                            String leftStr = csvMsg.substring(0, index);
                            String rightStr = csvMsg.substring(index);
                            String[] itemsLeft = leftStr.split(",");
                            String[] itemsRight = rightStr.split(",");
                            //左眼数据
                            if (itemsLeft.length > 0) {
                                zhujingLeft = itemsLeft[itemsLeft.length - 1];
                                qiujingLeft = itemsLeft[itemsLeft.length - 2];
                            }
                            //左眼轴位及右眼数据
                            if (itemsRight.length > 0) {
                                zhouweiLeft = itemsRight[0].replace("@", "").replace("°", "");
                                qiujingRight = itemsRight[1];
                                zhujingRight = itemsRight[2];
                                zhouweiRight = itemsRight[3].replace("@", "").replace("°", "");
                            }
                            KLog.d("WL_SL_100", timeStr + "&" + qiujingRight + "&" + zhujingRight + "&" + zhouweiRight + "&" + qiujingLeft + "&" + zhujingLeft + "&" + zhouweiLeft);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(qiujingRight.replace("<", "").replace(">", ""));
                                    l_tv_qiu.setText(qiujingLeft.replace("<", "").replace(">", ""));
                                    r_tv_zhu.setText(zhujingRight.replace("<", "").replace(">", ""));
                                    l_tv_zhu.setText(zhujingLeft.replace("<", "").replace(">", ""));
                                    r_tv_zhou.setText(zhouweiRight.replace("<", "").replace(">", ""));
                                    l_tv_zhou.setText(zhouweiLeft.replace("<", "").replace(">", ""));
                                    if (!TextUtils.isEmpty(r_tv_qiu.getText()) && !TextUtils.isEmpty(l_tv_qiu.getText())) {
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                        //数据获取到后滚动至屈光
                                        scroll2QuGuang();
                                    } else {
                                        timeStrLast = "again";
                                    }
                                    if (!zhujingLeft.contains(".") || !qiujingLeft.contains(".") || zhouweiLeft.length() > 3 || zhouweiLeft.length() == 0
                                            || !qiujingRight.contains(".") || !zhujingRight.contains(".") || zhouweiRight.length() > 3 || zhouweiRight.length() == 0) {
                                        ToastUtil.show("当前获取数据可能含异常值，建议重新扫码测量或手动更正！");
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("未发现有新的伟伦数据，建议重新测试！");
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("未能获取到伟伦最新筛查时间，建议重新测试！");
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("未能获取到完整伟伦筛查数据，建议重新测试！");
                        }
                    });
                }
                handler.postDelayed(runnableWLV2, 4000);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("伟伦设备未在同一网络环境下或IP地址设置错误，详情请查看连接说明！");
                        mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的机器是：" + refractometerName + "，" + e.toString() , "调试信息");
                    }
                });
                e.printStackTrace();
            }
        }
    }

    private void waitForSw800BleDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress
                        , ConstantValue.SW800_SERVICE_UUID
                        , ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String result = new String(value);
                                Log.e("testsw", result);
                                mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, result);
                                //将数据整合
                                if (result.trim().startsWith("SW")) {
                                    stringBuffer = new StringBuffer("");
                                    stringBuffer.append(result);
                                } else {
                                    stringBuffer.append(result);
                                }
                                if (stringBuffer.toString().trim().contains("FE")) {
                                    //数据解析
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
}
