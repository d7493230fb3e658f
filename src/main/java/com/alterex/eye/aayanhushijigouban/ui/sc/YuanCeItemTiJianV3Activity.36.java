package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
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
import okhttp3.Response;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private Handler handler = new Handler();
    Runnable runnableWLV2;

    private boolean isReceiveOver;

    /**
     * 右眼 球镜
     */
    private TextView r_tv_qiu;

    private String qiujingRight;
    /**
     * 右眼 柱镜
     */
    private TextView r_tv_zhu;

    private String zhujingRight;

    /**
     * 右眼 轴位
     */
    private EditText r_tv_zhou;

    private String zhouweiRight;

    /**
     * 左眼 球镜
     */
    private TextView l_tv_qiu;

    private String qiujingLeft;
    /**
     * 左眼 柱镜
     */
    private TextView l_tv_zhu;

    private String zhujingLeft;
    /**
     * 左眼 轴位
     */
    private EditText l_tv_zhou;
    private String zhouweiLeft;

    private TextView right_eye_no;
    private TextView left_eye_no;
    private String mFormatTag;

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();


    /**
     * 伟伦设备上次读取到的筛查时间
     */
    private String timeStrLast;
    /**
     * 当前选择的机器名称
     */
    private String refractometerName = "";

    private void syncXinYuanFA100KResult(String content) {


        int startRightEye = content.indexOf("REFR");
        int startLeftEye = content.indexOf("REFL");

        String strRight = content.substring(startRightEye);
        String r_qiu = string2BigDecimal(strRight.substring(21, 27));
        String r_zhu = string2BigDecimal(strRight.substring(27, 33));
        String r_zhou = zhuanHuanInteger(strRight.substring(33, 36));

        String strLeft = content.substring(startLeftEye);
        String l_qiu = string2BigDecimal(strLeft.substring(21, 27));
        String l_zhu = string2BigDecimal(strLeft.substring(27, 33));
        String l_zhou = zhuanHuanInteger(strLeft.substring(33, 36));


        r_tv_qiu.setText(r_qiu);
        l_tv_qiu.setText(l_qiu);
        r_tv_zhu.setText(r_zhu);
        l_tv_zhu.setText(l_zhu);
        r_tv_zhou.setText(r_zhou);
        l_tv_zhou.setText(l_zhou);

        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
    }

    private StringBuffer stringBuffer;

    /**
     * 通过蓝牙接收SL100设备数据
     */
    private void waitForWanLingSl100Datas() {

        // 已设置设备地址
        if (!"".equals(ConstantValue.bluetoothAddress)) {

            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);

            if (connectStatus == 2) {  //状态已连接

                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {

                        String content = new String(value);


                        stringBuffer.append(content);
                        String string = stringBuffer.toString().trim();

                        if (string.contains("stamp")) {

                            WangLingSl100Result wangLingSl100Result = GsonTools.changeGsonToBean(string, WangLingSl100Result.class);
                            WanLingSl100ResultData wanLingSl100ResultData = GsonTools.changeGsonToBean(wangLingSl100Result.getData(), WanLingSl100ResultData.class);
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

                            // 清空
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


    /**
     * 通过HTTPS读取伟伦设备最新筛查数据
     */
    private void getWLByHttpsAccess() {

        String defautlIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defautlIp)) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("未设置伟伦设备IP地址，详情请查看连接说明！");
                }
            });
            return;
        }


        String url = "https://" + defautlIp + "/db/SpotResultsExtended.csv";

        final String username = "spot";
        final String password = "YOUR_PASSWORD";
        DigestAuthenticator authenticator = new DigestAuthenticator(new Credentials(username, password));
        ConcurrentHashMap<String, CachingAuthenticator> map = new ConcurrentHashMap<>();

        // 允许所有证书
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                })
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .authenticator(new CachingAuthenticatorDecorator(authenticator, map)) // 设置digest鉴权
                .addInterceptor(new AuthenticationCacheInterceptor(map)) // 拦截
                .build();


        Request request = new Request.Builder().url(url).get().build();

        try {
            Response response = okHttpClient.newCall(request).execute();
            InputStream in = response.body().byteStream();
            byte[] buf = new byte[5120];
            int len;
            String content = "";
            if ((len = in.read(buf)) != -1) {
                byte[] bys = new byte[len];
                System.arraycopy(buf, 0, bys, 0, len);
                content += new String(bys, Charset.forName("utf-8"));
            }

            String replace = "";
            int indexOf = content.indexOf(":");
            if (indexOf != -1) {
                replace = content.substring(0, indexOf + 6);

                String[] split = replace.split(",");

                if (split.length > 0) {
                    String timestamp = split[split.length - 1];

                    KLog.d("WL_SL_100", timestamp + "&");

                    if (TextUtils.isEmpty(timeStrLast)) {
                        timeStrLast = timestamp;
                    } else {
                        if (!timeStrLast.equals(timestamp)) {
                            timeStrLast = timestamp;

                            int indexOfAt = content.indexOf("@");

                            String substringLeft = content.substring(0, indexOfAt);
                            String substringRight = content.substring(indexOfAt);

                            String[] sfLeft = substringLeft.split(",");
                            String[] sfRight = substringRight.split(",");

                            if (sfLeft.length > 0) {

                                zhujingLeft = sfLeft[sfLeft.length - 1];
                                qiujingLeft = sfLeft[sfLeft.length - 2];
                            }

                            if (sfRight.length > 0) {
                                zhouweiLeft = sfRight[0].replace("@", "").replace("°", "");

                                qiujingRight = sfRight[1];
                                zhujingRight = sfRight[2];
                                zhouweiRight = sfRight[3].replace("@", "").replace("°", "");
                            }

                            KLog.d("WL_SL_100", timestamp + "&" + qiujingRight + "&" + zhujingRight + "&" + zhouweiRight + "&" + qiujingLeft + "&" + zhujingLeft + "&" + zhouweiLeft);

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

                                        scroll2QuGuang();
                                    } else {
                                        timeStrLast = "again";
                                    }

                                    if (zhujingLeft.contains(".") && qiujingLeft.contains(".") && zhouweiLeft.length() <= 3 && zhouweiLeft.length() != 0 &&
                                            qiujingRight.contains(".") && zhujingRight.contains(".") && zhouweiRight.length() <= 3 && zhouweiRight.length() != 0) {


                                    } else {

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

                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的机器是：" + refractometerName + "，" + e.toString(), "调试信息");
                }
            });

            e.printStackTrace();
        }

    }

    //sw800设备蓝牙读取
    private void waitForSw800BleDatas() {

        if (!"".equals(ConstantValue.bluetoothAddress)) {

            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);

            if (connectStatus == 2) {  //状态已连接

                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {

                        String content = new String(value);

                        Log.e("testsw", content);

                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, content);

                        if (content.trim().startsWith("SW")) {

                            stringBuffer = new StringBuffer("");

                            stringBuffer.append(content);

                        } else {

                            stringBuffer.append(content);
                        }


                        String string = stringBuffer.toString().trim();


                        if (string.contains("FE")) {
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


    private void waitForSuoWeiBleV2Datas() {

        if (!"".equals(ConstantValue.bluetoothAddress)) {

            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);

            if (connectStatus == 2) {  //状态已连接

                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {

                        String content = new String(value);

                        Log.e("testvs", content);

                        stringBuffer.append(content);

                        String string = stringBuffer.toString().trim();

                        if (string.contains("]") && !isReceiveOver) {
                            isReceiveOver = true;
                            analysisSwBleV2Datas(string);
                            // 返回确认标志
                            byte[] bytes = ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC"));
                            sendToSW800BLE(bytes);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isReceiveOver = false;
                                    // 清空
                                    stringBuffer = new StringBuffer("");
                                }
                            }, 1000);
                        }

                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的机器是：" + refractometerName + "，" + string, "调试信息");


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
