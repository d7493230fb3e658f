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

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener,
        EApplication.onListener, SelectItemDialog.OnSelectListener {

    private String refractometerName;
    // ** 蓝牙部分相关代码
    private LeProxy mLeProxy;

    private List<String> list = new ArrayList<>();

    private InputStream inputStream;

    ShowDialogUtil mShowDialogUtil;

    private String mWorkOn;

    private String mFinalResultUTF16;

    private SharedPreferences mPreferences;

    private final BroadcastReceiver mLocalReceiver;

    public void smbNIDEK_ARK_510AGet (SmbFile smbFile) {
        try {
            InputStream inputStream = smbFile.getInputStream();
            List<Byte> bytes1 = new ArrayList<>();
            /**二进制读取文本中所有字节**/
            byte[] buffer = new byte[1024];
            // Reads in 1024-byte chunks until read returns -1; each chunk is copied at its real
            // length so a short final read adds no stale bytes from the earlier chunk.
            while ((bytes = inputStream.read(buffer)) != -1) {
                byte temp[] = new byte[bytes];
                System.arraycopy(buffer, 0, temp, 0, bytes);
                for ( byte tempByte : temp ) {
                    bytes1.add(tempByte);
                }
            }
            inputStream.close();
            byte finalResult[] = new byte[bytes1.size()];
            for ( int i = 0 ; i < bytes1.size() ; i++ ) {
                finalResult[i] = bytes1.get(i);
            }
            // The whole file must be collected before decoding, because UTF-16 units can be split
            // across chunk boundaries. Without a byte order mark, Java's "utf-16" decoding assumes
            // big-endian.
            mFinalResultUTF16 = new String(finalResult, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Every "No." becomes "No" before the XML goes through XmlToJson, so the tag and text
            // names it produces no longer carry that dot.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String stringJsonResult = xmlToJson.toString();
            KLog.i("jsonString", "result is " + stringJsonResult);
            Gson gson = new Gson();
            NDK510AXml2JsonBean ndk510AXml2JsonBeanBean = gson.fromJson(stringJsonResult, NDK510AXml2JsonBean.class);
            // This log walks the full getter chain, so a reply with no right-eye trial lens node
            // throws here and sends control to the single-measurement fallback in the catch.
            KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AXml2JsonBeanBean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            try {
                // mFinalResultUTF16 still holds the decoded text from this call, or null if the
                // read or decoding failed first; a null input makes the fallback throw too, and
                // that ends in the error dialog.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception e1) {
                // This logs e, the first failure's message, not e1 from the fallback.
                KLog.i("xml2json", "only once data error :," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }
        } finally {
            // The file on the box is deleted whether parsing worked or not, so a bad file is not
            // read again, but its data can then only be typed in by hand.
            try {
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }


    /**
     * Shared with smbNIDEK_ARK_510AGet as the count of bytes from the last read, so two calls
     * running at once would overwrite each other's value.
     */
    int bytes;

    private void tryAnotherXml2JsonBeanalscan(String stringXMLResult) {
        XmlToJson xmlToJson2 = new XmlToJson.Builder(stringXMLResult).build();
        String stringJsonResult2 = xmlToJson2.toString();
        KLog.i("jsonString2", "result is " + stringJsonResult2);
    }

    /**
     * 主解析失败时，按单次验光的数据格式重新解析
     **/
    private void tryAnotherXml2JsonBean(String stringXMLResult) {
        XmlToJson xmlToJson2 = new XmlToJson.Builder(stringXMLResult).build();
        String stringJsonResult2 = xmlToJson2.toString();
        KLog.i("jsonString2", "result is " + stringJsonResult2);
        Gson gson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBeanBean = gson.fromJson(stringJsonResult2, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AOnlyOneTimeXml2JsonBeanBean);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Each eye is parsed in its own try block, so a missing right-eye node still lets the left eye
     * be filled, and each eye shows its own error dialog.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBeanBean) {
        try {
            // Sphere, cylinder and axis become "" when null, so the text fields are cleared rather
            // than showing "null". A missing parent node throws instead and is handled in the
            // catch.
            String rSphere = ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getSphere();
            String rJiaoMoQuLv = ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getCylinder();
            String rZhiJing = ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getAxis();
            // These final copies are captured by the Runnable; UI fields may only be set on the
            // main thread, and this method can run on a background thread.
            String finalRYanZhouChangDu = rSphere;
            String finalRJiaoMoQuLv = rJiaoMoQuLv;
            String finalRZhiJing = rZhiJing;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_yan_zhou_chang_du.setText(finalRYanZhouChangDu);
                    et_you_yan_jiao_mo_qu_lv.setText(finalRJiaoMoQuLv);
                    et_you_yan_jiao_mo_zhi_jing.setText(finalRZhiJing);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }

        try {
            String lYanZhouChangDu = ndk510AXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getSphere();
            String lJiaoMoQuLv = ndk510AXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getCylinder();
            String lZhiJing = ndk510AXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getAxis();
            String finalLYanZhouChangDu = lYanZhouChangDu;
            String finalLJiaoMoQuLv = lJiaoMoQuLv;
            String finalLZhiJing = lZhiJing;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(finalLYanZhouChangDu);
                    et_zuo_yan_jiao_mo_qu_lv.setText(finalLJiaoMoQuLv);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalLZhiJing);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }

    }

    /**
     * Has no try blocks of its own: a missing node for either eye throws to tryAnotherXml2JsonBean
     * and from there to the caller. If the right eye was already posted to the UI when the left
     * eye fails, it stays filled.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBeanBean) {
        String rYanZhouChangDu = ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getSphere();
        String rJiaoMoQuLv = ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getCylinder();
        String rZhiJing = ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getR().getAR().getTrialLens().getAxis();
        String finalRYanZhouChangDu = rYanZhouChangDu;
        String finalRJiaoMoQuLv = rJiaoMoQuLv;
        String finalRZhiJing = rZhiJing;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                et_you_yan_yan_zhou_chang_du.setText(finalRYanZhouChangDu);
                et_you_yan_jiao_mo_qu_lv.setText(finalRJiaoMoQuLv);
                et_you_yan_jiao_mo_zhi_jing.setText(finalRZhiJing);
            }
        });
        String lYanZhouChangDu = ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getSphere();
        String lJiaoMoQuLv = ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getCylinder();
        String lZhiJing = ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBeanBean.getData().getL().getAR().getTrialLens().getAxis();
        String finalLYanZhouChangDu = lYanZhouChangDu;
        String finalLJiaoMoQuLv = lJiaoMoQuLv;
        String finalLZhiJing = lZhiJing;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_zuo_yan_yan_zhou_chang_du.setText(finalLYanZhouChangDu);
                et_zuo_yan_jiao_mo_qu_lv.setText(finalLJiaoMoQuLv);
                et_zuo_yan_jiao_mo_zhi_jing.setText(finalLZhiJing);
            }
        });
    }

    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_qu_lv, et_you_yan_jiao_mo_zhi_jing;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_qu_lv, et_zuo_yan_jiao_mo_zhi_jing;

    private TextView tv_title, tv_choosen_device;

    @Override
    protected void onResume() {
        super.onResume();
        String jiaoMoDiXingTuName = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        // The non-short-circuit | checks all three names, with the same result as ||. For these
        // devices this screen hands off to PdfGetUploadActivity and finishes, but the rest of
        // onResume still runs.
        if (jiaoMoDiXingTuName.equals("Medmont") | jiaoMoDiXingTuName.equals("Modi2") | jiaoMoDiXingTuName.equals("Thondar_MSI_C2008") ) {
            startActivity(new Intent(this, PdfGetUploadActivity.class));
            finish();
        } else if (jiaoMoDiXingTuName.equals("OPTICS_BRIDGE_OVS_III")) {
        }

        // The background service is started on every resume, not just the first.
        ServiceStartUtil.startBackService(this);

        // Only these mWorkOn values use Bluetooth. The receiver is registered here and
        // unregistered in onStop using the same check, so the two lists must stay the same or the
        // receiver will leak or be unregistered twice.
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // 2：验光仪蓝牙已连接
            if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("") && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(PicAndVideoLeftRightGetUploadActivity.this)) == 2) {
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(PicAndVideoLeftRightGetUploadActivity.this), 251));
            }
        }
        // The name shown in the title and in every error dialog is read again on each resume, so a
        // device changed elsewhere shows up on return.
        refractometerName = mPreferences.getString("JIAOMODIXINGTU_TYPE_CN", "");
        if (TextUtils.isEmpty(refractometerName)) {
            refractometerName = "未选择设备";
        }
        tv_title.setText(refractometerName);
        tv_choosen_device.setText(refractometerName);
        // This flag is set while the screen is visible and cleared in onStop.
        ConstantValue.is_qu_guang_live = true;
    }

    /**
     * Warns only for the box-based modes 12, 14, 6 and 9, and shows at most one error dialog at a
     * time.
     */
    private void judgeWifi(){
        //判断wifi以及wifi连接名
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6")|| mWorkOn.equals("9")) {
                //判断wifi是否连接
            if (WifiUtils.isWifiConnected(this)) {
                String wiFiConnectedName = WifiUtils.getConnectWifiSsid(this);
                // A null SSID becomes "null" so the prefix check below cannot throw and counts it
                // as the wrong network.
                if (wiFiConnectedName == null) {
                    wiFiConnectedName = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + wiFiConnectedName);

                // Android gives the SSID in quotes, so the prefix starts with a quote mark.
                if (wiFiConnectedName.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + wiFiConnectedName);
                }
            } else {
                if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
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
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        ConstantValue.is_qu_guang_live = false;
        // Posts a kill event for the wifi data watchdog each time the screen stops, to go with the
        // flag cleared above.
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }

}
