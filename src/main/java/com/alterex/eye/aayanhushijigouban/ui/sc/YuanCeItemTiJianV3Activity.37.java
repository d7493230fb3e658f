package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AnShiKangResultBean;
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.VisionDeviceNewResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.socks.library.KLog;
import java.util.UUID;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private My21ScrollView container;
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu, right_eye_yes, left_eye_yes, right_eye_no, left_eye_no;
    private EditText r_tv_zhou, l_tv_zhou;
    private LinearLayout ll_wuguanke_all, ll_tizhong, ll_shengao, ll_quguang;
    int y = 0;
    private String refractometerName = "";
    private StudentMessageBean bean = new StudentMessageBean();
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private String mLastIP;
    private StringBuffer stringBuffer;
    private EditText et_shengao;
    private EditText et_tizhong;
    private String mFormatTag;
    private int mItemValue = 0;


    /**
     * 解析SW800数据快捷方法即V1
     */
    private void analysisSwBleV1Datas(String date1) {
        // Fixed-offset record: the character at index 21 selects the eye ("1" right, "2" left);
        // any other value leaves every field untouched and sends no acknowledgement, so a changed
        // layout fails silently.
        String str = date1.substring(21, 22);
        if ("1".equals(str)) {//右眼数据
            // Sphere and cylinder are 5-character slices and axis is 3 characters (indexes 48 to
            // 61); a record shorter than 61 characters throws StringIndexOutOfBoundsException.
            String r_qiu = date1.substring(48, 53);
            String r_zhu = date1.substring(53, 58);
            String r_zhou = date1.substring(58, 61);
            if (!TextUtils.isEmpty(r_zhou)) {
                // Parsing drops leading zeros, e.g. "005" becomes "5"; a non-numeric slice such as
                // "  5" throws NumberFormatException.
                r_zhou = Integer.valueOf(r_zhou).toString();
            }
            r_tv_qiu.setText(r_qiu);
            r_tv_zhu.setText(r_zhu);
            // An axis containing "999" is shown as 0, so "999" and any longer value holding it are
            // treated as having no axis.
            r_tv_zhou.setText(r_zhou.contains("999") ? "0" : r_zhou);
            // "SUCC" is sent only after the fields are filled, as an acknowledgement for this
            // eye's record.
            String date3 = APPUtil.stringToHexString("SUCC");
            sendToSW800BLE(ByteUtils.stringToBytes(date3));
        } else if ("2".equals(str)) {//左眼数据
            String l_qiu = date1.substring(48, 53);
            String l_zhu = date1.substring(53, 58);
            String l_zhou = date1.substring(58, 61);
            if (!TextUtils.isEmpty(l_zhou)) {
                l_zhou = Integer.valueOf(l_zhou).toString();
            }
            l_tv_qiu.setText(l_qiu);
            l_tv_zhu.setText(l_zhu);
            l_tv_zhou.setText(l_zhou.contains("999") ? "0" : l_zhou);
            String date3 = APPUtil.stringToHexString("SUCC");
            sendToSW800BLE(ByteUtils.stringToBytes(date3));
        }
    }

    /**
     * 解析SW800蓝牙 V2快捷方法
     */
    private void analysisSwBleV2Datas(String date1) {
        // The JSON object is taken from between the first "[" and the last "]"; if either bracket
        // is missing, substring gets a bad index and throws.
        String jSONObjectStr = date1.substring(date1.indexOf("[") + 1, date1.lastIndexOf("]"));
        Essilor9000arkResultBean essilor9000arkResultBean = GsonTools.changeGsonToBean(jSONObjectStr, Essilor9000arkResultBean.class);
        if (essilor9000arkResultBean != null) {
            String rds1String = !TextUtils.isEmpty(essilor9000arkResultBean.getRDS1()) ? essilor9000arkResultBean.getRDS1() : "";
            String rdc1String = !TextUtils.isEmpty(essilor9000arkResultBean.getRDC1()) ? essilor9000arkResultBean.getRDC1() : "";
            // A missing axis defaults to "0" while a missing sphere or cylinder defaults to empty,
            // so the axis field is never left blank.
            String rAxis1String = !TextUtils.isEmpty(essilor9000arkResultBean.getRAxis1()) ? essilor9000arkResultBean.getRAxis1() : "0";
            String lds1String = !TextUtils.isEmpty(essilor9000arkResultBean.getLDS1()) ? essilor9000arkResultBean.getLDS1() : "";
            String ldc1String = !TextUtils.isEmpty(essilor9000arkResultBean.getLDC1()) ? essilor9000arkResultBean.getLDC1() : "";
            String lAxis1String = !TextUtils.isEmpty(essilor9000arkResultBean.getLAxis1()) ? essilor9000arkResultBean.getLAxis1() : "0";
            r_tv_qiu.setText(rds1String);
            l_tv_qiu.setText(lds1String);
            r_tv_zhu.setText(rdc1String);
            l_tv_zhu.setText(ldc1String);
            r_tv_zhou.setText(rAxis1String.contains("999") ? "0" : rAxis1String);
            l_tv_zhou.setText(lAxis1String.contains("999") ? "0" : lAxis1String);
            // mFormatTag "1" takes the R_V/L_V values, any other tag takes R_L/L_L; a ">" prefix
            // is stripped, e.g. ">1.0" becomes "1.0". A null mFormatTag throws here.
            if (mFormatTag.equals("1")) {
                right_eye_no.setText(!TextUtils.isEmpty(essilor9000arkResultBean.getR_V()) ? essilor9000arkResultBean.getR_V().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(essilor9000arkResultBean.getL_V()) ? essilor9000arkResultBean.getL_V().replace(">", "") : "");
            } else {
                right_eye_no.setText(!TextUtils.isEmpty(essilor9000arkResultBean.getR_L()) ? essilor9000arkResultBean.getR_L().replace(">", "")  : "");
                left_eye_no.setText(!TextUtils.isEmpty(essilor9000arkResultBean.getL_L()) ? essilor9000arkResultBean.getL_L().replace(">", "")  : "");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } else {
            Toast.makeText(YuanCeItemTiJianV3Activity.this, "无可解析数据", 1).show();
        }
    }

    private void waitForAnShiKangDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            // Status 2 is the only state in which the notify is registered; any other status
            // clears the stored address, so the user must reconnect.
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID,
                        new BleNotifyResponse() {

                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String s = new String(value);
                                Log.e("testvs", s);
                                // A packet containing "{" starts a new buffer and drops any
                                // earlier partial message; continuation packets are appended, and
                                // a continuation that arrives before any "{" packet hits a null
                                // stringBuffer.
                                if (s.trim().contains("{")) {
                                    stringBuffer = new StringBuffer("");
                                    stringBuffer.append(s);
                                } else {
                                    stringBuffer.append(s);
                                }
                                String received = stringBuffer.toString();
                                // The buffer is parsed once it contains "}"; text before the first
                                // "{" and after the last "}" is cut away. A null bean from the
                                // parse throws at the first getter.
                                if (received.trim().contains("}")) {
                                    received = stringBuffer.toString().trim();
                                    String jsonArray = received.substring(received.indexOf("{"), received.lastIndexOf("}") + 1);
                                    AnShiKangResultBean anShiKangResultBean = GsonTools.changeGsonToBean(jsonArray, AnShiKangResultBean.class);
                                    String r_qiu = anShiKangResultBean.getRightSph();
                                    String r_zhu = anShiKangResultBean.getRightCyl();
                                    String r_zhou = anShiKangResultBean.getRightAx();
                                    String l_qiu = anShiKangResultBean.getLeftSph();
                                    String l_zhu = anShiKangResultBean.getLeftCyl();
                                    String l_zhou = anShiKangResultBean.getLeftAx();
                                    r_tv_qiu.setText(r_qiu);
                                    l_tv_qiu.setText(l_qiu);
                                    r_tv_zhu.setText(r_zhu);
                                    l_tv_zhu.setText(l_zhu);
                                    // Unlike the SW800 paths, the axis is shown as received, with
                                    // no "999" mapping.
                                    r_tv_zhou.setText(r_zhou);
                                    l_tv_zhou.setText(l_zhou);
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

    /**
     * 验光仪发送数据
     */
    private void sendToSW800BLE(byte[] bytes) {
        Log.e("test", "发送了" + ByteUtils.byteToString(bytes));
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_WRITE_UUID, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code != 0) {
                            if (mItemValue == ConstantValue.ID_QUGUANG) {
                                // 写入失败时不做处理
                            }
                        }
                    }
                });
            } else {
                if (mItemValue == ConstantValue.ID_QUGUANG) {
                    ToastUtil.show("蓝牙设备已断开，请重新连接设备");
                }
            }
        } else {
            if (mItemValue == ConstantValue.ID_QUGUANG) {
                ToastUtil.show("未连接验光仪，请先连接设备");
            }
        }
    }

    /**
     * 等待接收LSJ6000数据
     */
    private void waitForLSJ6000Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.LSJ_SERVICE_UUID, ConstantValue.LSJ_READ_UUID,
                        new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                final String s = new String(value);
                                Log.e("testvs", s);
                                // Here a new message must start with "{"; a packet with "{" later
                                // in its text is appended to the current buffer instead.
                                if (s.trim().startsWith("{")) {
                                    stringBuffer = new StringBuffer("");
                                    stringBuffer.append(s);
                                } else {
                                    stringBuffer.append(s);
                                }
                                String received = stringBuffer.toString();
                                if (received.trim().contains("}")) {
                                    received = stringBuffer.toString();
                                    try {
                                        // The whole buffer is parsed with no trimming to the
                                        // braces, so bytes after "}" in the same packet reach the
                                        // JSON parser.
                                        VisionDeviceNewResultBean visionDeviceNewResultBean = GsonTools.changeGsonToBean(received, VisionDeviceNewResultBean.class);
                                        if (null != visionDeviceNewResultBean) {
                                            Integer mRectifyMeans = visionDeviceNewResultBean.getRectifyMeans();
                                            if (null != mRectifyMeans) {
                                                // All glasses types are cleared before the received
                                                // one is selected; the selection runs only when
                                                // RectifyMeans is present.
                                                setAllDefaultGlassType();
                                                setCurrentGlassType("" + mRectifyMeans);
                                            }
                                            // -1 marks an absent value and gives an empty field;
                                            // getVaod() returns an Integer, so a null value throws
                                            // in the comparison and ends in the error dialog.
                                            right_eye_no.setText(visionDeviceNewResultBean.getVaod() != -1 ? visionDeviceNewResultBean.getVaod().toString().trim() : "");
                                            left_eye_no.setText(visionDeviceNewResultBean.getVaos() != -1 ? visionDeviceNewResultBean.getVaos().toString().trim() : "");
                                            right_eye_yes.setText(visionDeviceNewResultBean.getRvaod() != -1 ? visionDeviceNewResultBean.getRvaod().toString().trim() : "");
                                            left_eye_yes.setText(visionDeviceNewResultBean.getRvaos() != -1 ? visionDeviceNewResultBean.getRvaos().toString().trim() : "");
                                            // Values are converted after they are set, by reading
                                            // the fields back: format "1" converts five-grade
                                            // values to decimal, any other tag converts decimal to
                                            // five-grade.
                                            if (mFormatTag.equals("1")) { //小数
                                                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_no.getText().toString().trim()));
                                                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_no.getText().toString().trim()));
                                                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_yes.getText().toString().trim()));
                                                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_yes.getText().toString().trim()));
                                            } else {  //五分
                                                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_no.getText().toString().trim()));
                                                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_no.getText().toString().trim()));
                                                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_yes.getText().toString().trim()));
                                                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_yes.getText().toString().trim()));
                                            }
                                            // Height and weight are written only when their rows
                                            // are visible, so hidden items keep their current
                                            // values.
                                            if (ll_shengao.getVisibility() == View.VISIBLE)
                                                et_shengao.setText(visionDeviceNewResultBean.getHeight() != -1 ? visionDeviceNewResultBean.getHeight().toString().trim() : "");
                                            if (ll_tizhong.getVisibility() == View.VISIBLE)
                                                et_tizhong.setText(visionDeviceNewResultBean.getWeight() != -1 ? visionDeviceNewResultBean.getWeight().toString().trim() : "");
                                        }
                                    } catch (Exception e) {
                                        // Any failure inside the parse or field updates leads
                                        // here; the sound and scroll below still run after the
                                        // dialog.
                                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查视力！");
                                    }
                                    // This runs for every complete message, including one that
                                    // failed to parse.
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                    scroll2QuGuang();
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

    private void scroll2QuGuang() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ll_quguang.getVisibility() == View.VISIBLE) {
                    // The scroll target puts the refraction block at the bottom edge of the items
                    // container, e.g. bottom 1200 and height 300 give y = 900.
                    y = ll_wuguanke_all.getBottom() - ll_quguang.getHeight();
                    container.smoothScrollTo(0, y);
                }
                // Runs even when the refraction block is hidden, so axis fields always follow the
                // cylinder value after a sync.
                specialAbleOrNotByZhu();
            }
        });
    }

    /**
     * 针对柱镜为0时进行特殊处理
     */
    private void specialAbleOrNotByZhu() {
        //右眼柱镜为0时，轴为0
        String rZhu = r_tv_zhu.getText().toString();
        // Any cylinder equal to zero ("0", "0.00", "-0.00") forces the axis to "0" and locks the
        // field; non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(rZhu) && Double.valueOf(rZhu) == 0) {
            r_tv_zhou.setText("0");
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            r_tv_zhou.setEnabled(false);
        } else {
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            r_tv_zhou.setEnabled(true);
        }
        //左眼柱镜为0时，轴为0
        String lZhu = l_tv_zhu.getText().toString();
        if (!TextUtils.isEmpty(lZhu) && Double.valueOf(lZhu) == 0) {
            l_tv_zhou.setText("0");
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            l_tv_zhou.setEnabled(false);
        } else {
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            l_tv_zhou.setEnabled(true);
        }
    }


    //目乐CSVX：已连接则读取文件，否则最多尝试连接3次
    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        // Only the connection state is checked before the file is read; if this call succeeds, no
        // connection attempt is made.
        boolean aBoolean = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (aBoolean) {
            readExcelFile();
        } else if (!aBoolean) {
            KLog.i("result", "还未连接目乐CSVX");
            // Up to 3 anonymous connects on port 2121 with a 3-second timeout each; each failure
            // is printed and the next attempt made, and the loop stops as soon as the client
            // reports connected.
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (connected) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                } else {
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                    try {
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Even after a successful connect in the loop, readExcelFile is not called here; the
            // file is read only on a call that finds the client already connected.
            EasyFtpUtil.getInstance();
            boolean aBoolean1 = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
            if (!aBoolean1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

}
