package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;

public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private List<String> list = new ArrayList<>();
    private ShowDialogUtil mShowDialogUtil;
    private LeProxy mLeProxy;

    private String mFinalResultUTF16;

    private TextView tv_title;
    private SharedPreferences mPreferences;
    private String mWorkOn;


    //蓝牙广播
    private final BroadcastReceiver mLocalReceiver;


    private String refractometerName;

    //获取smbFile后处理解析操作
    public void smbNIDEK_ARK_510AGet(SmbFile mSmbFile) {
        try {
            InputStream inputStream = mSmbFile.getInputStream();
            List<Byte> byteList = new ArrayList<>();
            byte[] buffer = new byte[1024];
            // Reads the whole remote file in 1024-byte chunks; only the first read count bytes of
            // each chunk are copied, since the last read usually fills the buffer only part way.
            while ((bytes = inputStream.read(buffer)) != -1) {
                byte[] tempByteArray = new byte[bytes];
                System.arraycopy(buffer, 0, tempByteArray, 0, bytes);
                for (byte b : tempByteArray) {
                    byteList.add(b);
                }
            }
            inputStream.close();
            int finalLength = byteList.size();
            byte[] finalByteArray = new byte[finalLength];

            for (int i = 0; i < finalLength; i++) {
                finalByteArray[i] = byteList.get(i);
            }
            // The device file is decoded as UTF-16; without a byte order mark Java reads it as
            // big-endian, so a file in another encoding turns to garbage here and fails in the XML
            // step below.
            mFinalResultUTF16 = new String(finalByteArray, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            //对一些异常格式的内容进行处理后进行下面的转换操作
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String jsonString = xmlToJson.toString();
            KLog.i("jsonString", "result is " + jsonString);
            //现在开始使用Gson解析这段json字符串
            Gson gson = new Gson();
            // The first try assumes the three-readings format; if any step from reading to here
            // throws, the catch retries the same decoded text as the single-reading format.
            NDK510AXml2JsonBean bean = gson.fromJson(jsonString, NDK510AXml2JsonBean.class);
            KLog.i("jsonString", "qiu jing " + bean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(bean);
            MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            //为了兼容只测一次的数据格式，再按另一种格式解析
            try {
                // mFinalResultUTF16 is the field and not a local, so the fallback gets the text
                // decoded in this call; if the failure came before decoding, it gets the text left
                // over from an earlier file, or null.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception ex) {
                // The message logged here comes from the first exception, e, not from ex.
                KLog.i("xml2json", "only once data error :," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }
        } finally {
            //删除远程文件操作
            try {
                // The remote file is deleted in finally, whether parsing worked or not, so a file
                // that fails to parse is still gone from the box and cannot be read again.
                mSmbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // e must be effectively final to be used inside the Runnable; the dialog
                        // shows the delete error message first, then the device name.
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName + "," + "小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    private InputStream inputStream;
    /**
     * Shared field used as the read count by the loop above; it is overwritten on every read and
     * holds no meaning between calls.
     */
    int bytes;


    //仅打印转换后的json字符串
    private void tryAnotherXml2JsonBeanalscan(String dbString) {
        KLog.i("jsonString2", "result is " + new XmlToJson.Builder(dbString).build().toString());
    }

    /**
     * Parses the single-reading format; any exception is thrown up to the caller, which shows the
     * format error dialog.
     */
    private void tryAnotherXml2JsonBean(String message) {
        XmlToJson xmlToJson = new XmlToJson.Builder(message).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString2", "result is " + jsonString);
        //现在开始使用Gson解析这段json字符串
        Gson gson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean bean = gson.fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + bean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(bean);
        MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_synchronized);

    }

    private TextView et_you_yan_yan_zhou_chang_du, et_zuo_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_zhi_jing, et_you_yan_jiao_mo_qu_lv,
            et_zuo_yan_jiao_mo_zhi_jing, et_zuo_yan_jiao_mo_qu_lv;

    private TextView tv_choosen_device;

    //开始解析
    private void parseNdk510A(NDK510AXml2JsonBean bean) {
        String ss, zb, zy;
        try {
            // A null value becomes an empty string so setText clears the field instead of showing
            // "null"; a null anywhere in the chain above the value throws and goes to the catch.
            if (bean.getData().getR().getAR().getTrialLens().getSphere() == null) {
                ss = "";
            } else {
                ss = bean.getData().getR().getAR().getTrialLens().getSphere();
            }
            if (bean.getData().getR().getAR().getTrialLens().getCylinder() == null) {
                zy = "";
            } else {
                zy = bean.getData().getR().getAR().getTrialLens().getCylinder();
            }

            if (bean.getData().getR().getAR().getTrialLens().getAxis() == null) {
                zb = "";
            } else {
                zb = bean.getData().getR().getAR().getTrialLens().getAxis();
            }

            final String sphereR = ss;
            final String cylinderR = zy;
            final String axisR = zb;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sphere is written to the field named yan_zhou_chang_du, cylinder to
                    // jiao_mo_qu_lv and axis to jiao_mo_zhi_jing; the fields are reused under
                    // those names.
                    et_you_yan_yan_zhou_chang_du.setText(sphereR);//球镜
                    et_you_yan_jiao_mo_qu_lv.setText(cylinderR);//柱镜
                    et_you_yan_jiao_mo_zhi_jing.setText(axisR);//轴向
                }
            });

        } catch (Exception e) {
            //解析失败，提示手动输入
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + "," + "请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });

        }


        try {
            if (bean.getData().getL().getAR().getTrialLens().getSphere() == null) {
                ss = "";
            } else {
                ss = bean.getData().getL().getAR().getTrialLens().getSphere();
            }
            if (bean.getData().getL().getAR().getTrialLens().getCylinder() == null) {
                zy = "";
            } else {
                zy = bean.getData().getL().getAR().getTrialLens().getCylinder();
            }

            if (bean.getData().getL().getAR().getTrialLens().getAxis() == null) {
                zb = "";
            } else {
                zb = bean.getData().getL().getAR().getTrialLens().getAxis();
            }

            final String sphereL = ss;
            final String cylinderL = zy;
            final String axisL = zb;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(sphereL);
                    et_zuo_yan_jiao_mo_qu_lv.setText(cylinderL);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(axisL);
                }
            });

        } catch (Exception e) {
            //解析失败，仅仅是提醒用户手动输入
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + "," + "请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });

        }
    }

    //解析只测一次的数据格式
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean bean) {
        String ss, zb, zy;
        if (bean.getData().getR().getAR().getTrialLens().getSphere() == null) {
            ss = "";
        } else {
            ss = bean.getData().getR().getAR().getTrialLens().getSphere();
        }
        if (bean.getData().getR().getAR().getTrialLens().getCylinder() == null) {
            zy = "";
        } else {
            zy = bean.getData().getR().getAR().getTrialLens().getCylinder();
        }

        if (bean.getData().getR().getAR().getTrialLens().getAxis() == null) {
            zb = "";
        } else {
            zb = bean.getData().getR().getAR().getTrialLens().getAxis();
        }

        final String sphereR = ss;
        final String cylinderR = zy;
        final String axisR = zb;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_you_yan_yan_zhou_chang_du.setText(sphereR);//右眼球镜
                et_you_yan_jiao_mo_qu_lv.setText(cylinderR);//右眼柱镜
                et_you_yan_jiao_mo_zhi_jing.setText(axisR);//右眼轴向
            }
        });

        if (bean.getData().getL().getAR().getTrialLens().getSphere() == null) {
            ss = "";
        } else {
            ss = bean.getData().getL().getAR().getTrialLens().getSphere();
        }
        if (bean.getData().getL().getAR().getTrialLens().getCylinder() == null) {
            zy = "";
        } else {
            zy = bean.getData().getL().getAR().getTrialLens().getCylinder();
        }

        if (bean.getData().getL().getAR().getTrialLens().getAxis() == null) {
            zb = "";
        } else {
            zb = bean.getData().getL().getAR().getTrialLens().getAxis();
        }

        final String sphereL = ss;
        final String cylinderL = zy;
        final String axisL = zb;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_zuo_yan_yan_zhou_chang_du.setText(sphereL);
                et_zuo_yan_jiao_mo_qu_lv.setText(cylinderL);
                et_zuo_yan_jiao_mo_zhi_jing.setText(axisL);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        String deviceType = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        // With the last test being equals, this is true only when the type is exactly
        // "OPTICS_BRIDGE_OVS_III"; the three not-equals tests then always hold. In that case the
        // page hands off to the left/right picture page and closes.
        if (!deviceType.equals("Medmont") && !deviceType.equals("Modi2")
                && !deviceType.equals("Thondar_MSI_C2008") && deviceType.equals("OPTICS_BRIDGE_OVS_III")) {
            startActivity(new Intent(PdfGetUploadActivity.this, PicAndVideoLeftRightGetUploadActivity.class));
            finish();
        }
        ServiceStartUtil.startBackService(this);
        //注册蓝牙广播
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            String refractometerBluetoothMac = MacUtil.getRefractometerBluetoothMac(this);
            // Without a saved MAC there is no device to ask for an MTU, so this branch does
            // nothing on purpose.
            if (refractometerBluetoothMac == null || refractometerBluetoothMac.equals("")) {
                //如果没有存mac，则不用请求MTU
            } else {
                //已保存mac且已连接时请求MTU的尺寸
                int connectStatus = ClientManager.getClient().getConnectStatus(refractometerBluetoothMac);
                // The MTU is requested only when the saved device reports status 2; 0xFB asks for
                // an MTU of 251.
                if (connectStatus == 2) {
                    boolean result = mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 0xFB);
                    Log.e("看看这个修改结果是什么", result + "");
                }
            }

        }


        // An empty device type shows "未选择设备" in the title, and the same text is used as
        // refractometerName in every error dialog.
        String s = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        if (TextUtils.isEmpty(s)) {
            s = "未选择设备";
        }
        tv_title.setText(s);
        refractometerName = s;
        tv_choosen_device.setText(refractometerName);

        //标记屈光页面显示中
        ConstantValue.is_qu_guang_live = true;
    }

    //判断wifi是否连接了，如果没连接，需要及时提醒用户进行调整
    private void judgeWifi() {
        //一些设备是使用wifi远程拉取文件，所以这里需要判断当前连接的wifi是不是小盒子的wifi
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {
            boolean wifiConnected = WifiUtils.isWifiConnected(this);
            if (wifiConnected) {
                String connectWifiSsid = WifiUtils.getConnectWifiSsid(this);
                // A null SSID is replaced with "null" so the log and startsWith below cannot
                // throw.
                if (connectWifiSsid == null) {
                    connectWifiSsid = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + connectWifiSsid);
                // The reported SSID still has its surrounding quotes, so the prefix test includes
                // the leading quote.
                if (connectWifiSsid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (mShowDialogUtil != null) {
                        //弹窗，让客户连接wifi
                        if (!mShowDialogUtil.isErrorMsgShowing()) {
                            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "," + "但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                        }
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + connectWifiSsid);
                }
            } else {
                if (mShowDialogUtil == null) {
                } else {
                    if (!mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "," + "但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }
                }
                KLog.i("smb", "wifi is not connected");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            //注销蓝牙广播
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        //标记屈光页面不显示
        ConstantValue.is_qu_guang_live = false;

        //关闭wifi保持watchdog
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));

    }

}
