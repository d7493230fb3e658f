package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.VisionDeviceNewResultBean;
import com.alterex.eye.aayanhushijigouban.model.WeiQingResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.utils.ByteUtils;
import java.math.BigDecimal;
import java.util.UUID;

// This file shows one part of the class FuCeItemActivity. This part handles Bluetooth
// sending and receiving for the refractometer and WeiQing devices and syncs the results
// into the form. Members used here and declared elsewhere in the class:
//   Runnable faliao710Runnable
//   private void setCurrentGlassType(String finalGlassType)
//   private void setAllDefaultGlassType()
//   private void scroll2QuGuang()
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private Handler handler = new Handler();

    private StringBuffer stringBuffer = new StringBuffer("");
    private String weiQingResult = "";

    int bytes;

    private void sendToSW800BLE(byte[] command) {
        Log.e("test", "发送了" + ByteUtils.byteToString(command));
        // This path shows a toast only for the refraction item and keeps the stored address on
        // disconnect, unlike sendToGetData.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            // 2: device connected
            if (connectStatus == 2) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_WRITE_UUID, command,
                        new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                if (code == 0) {
                                } else {
                                    if (mItemValue == ConstantValue.ID_QUGUANG) {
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

    private void waitForLSJ6000Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.LSJ_SERVICE_UUID, ConstantValue.LSJ_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String currentPartRes = new String(value);
                        Log.e("testvs", currentPartRes);
                        // A chunk starting with "{" begins a new record and throws away any
                        // leftover partial data. Other chunks are treated as continuations.
                        if (currentPartRes.trim().startsWith("{")) {
                            stringBuffer = new StringBuffer("");
                            stringBuffer.append(currentPartRes);
                        } else {
                            stringBuffer.append(currentPartRes);
                        }

                        // The record is treated as complete as soon as any "}" has arrived. The
                        // whole buffer is then parsed as one JSON object.
                        if (stringBuffer.toString().trim().contains("}")) {
                            final String finalResult = stringBuffer.toString();
                            try {
                                VisionDeviceNewResultBean visionDeviceNewResultBean = GsonTools.changeGsonToBean(finalResult, VisionDeviceNewResultBean.class);
                                if (visionDeviceNewResultBean != null) {

                                    final Integer rectifyMeans = visionDeviceNewResultBean.getRectifyMeans();
                                    if (rectifyMeans != null) {
                                        setAllDefaultGlassType();
                                        setCurrentGlassType(rectifyMeans + "");
                                    }

                                    // -1.0 marks a value the device did not measure, and it is
                                    // shown as an empty field.
                                    right_eye_no.setText(visionDeviceNewResultBean.getVaod() != -1.0 ? visionDeviceNewResultBean.getVaod().toString().trim() : "");
                                    left_eye_no.setText(visionDeviceNewResultBean.getVaos() != -1.0 ? visionDeviceNewResultBean.getVaos().toString().trim() : "");

                                    right_eye_yes.setText(visionDeviceNewResultBean.getRvaod() != -1.0 ? visionDeviceNewResultBean.getRvaod().toString().trim() : "");
                                    left_eye_yes.setText(visionDeviceNewResultBean.getRvaos() != -1.0 ? visionDeviceNewResultBean.getRvaos().toString().trim() : "");
                                    // Format tag "1" converts the displayed values with
                                    // convertWufen2Xiaoshu; any other tag converts them with
                                    // convertXiaoshu2Wufen. The conversion reads back the text
                                    // just set, so empty fields pass through the converter as "".
                                    if (mFormatTag.equals("1")) {
                                        right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_no.getText().toString().trim()));
                                        left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_no.getText().toString().trim()));
                                        right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_yes.getText().toString().trim()));
                                        left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_yes.getText().toString().trim()));
                                    } else {
                                        right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_no.getText().toString().trim()));
                                        left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_no.getText().toString().trim()));
                                        right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_yes.getText().toString().trim()));
                                        left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_yes.getText().toString().trim()));
                                    }

                                    // Height and weight are written only when their rows are
                                    // visible. Hidden rows keep their current text.
                                    if (ll_shen_gao_all.getVisibility() == View.VISIBLE) {
                                        et_shengao.setText(visionDeviceNewResultBean.getHeight() != -1.0 ? visionDeviceNewResultBean.getHeight().toString().trim() : "");
                                    }
                                    if (ll_ti_zhong_all.getVisibility() == View.VISIBLE) {
                                        et_tizhong.setText(visionDeviceNewResultBean.getWeight() != -1.0 ? visionDeviceNewResultBean.getWeight().toString().trim() : "");
                                    }
                                }
                            } catch (Exception e) {
                                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + "," + "右眼数据格式异常，请手动输入或重新筛查视力！");
                            }
                            // The sync sound and the scroll run even when parsing threw, right
                            // after the error dialog.
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                        }
                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });
            } else {
                // A lost connection clears the stored address, so later calls skip the device
                // until it is connected again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void sendToGetData(byte[] command) {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                // A failed write is not reported. Only success is logged.
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_CHRECTER_UUID, command,
                        new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                if (code == 0) {
                                    Log.e("testvs", "发送成功了" + ByteUtils.byteToString(command));
                                }
                            }
                        });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }


    private boolean hasLeft = false;
    private boolean hasRight = false;

    private void waitfor710datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                Log.e("testvs", "等待接收");
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String s = new String(value);
                        Log.e("testvs", s);
                        // These two exact packets reset the state for a new measurement. Both eye
                        // flags and the buffer are cleared, so the next REFR01/REFL01 frames are
                        // accepted again.
                        if ("#!<REFL00#!>".equals(s) || "#!<REFR00#!>".equals(s)) {
                            hasRight = false;
                            hasLeft = false;
                            weiQingResult = "";
                            return;
                        }

                        weiQingResult += s;

                        // Once both eyes have been synced, later packets are only appended and
                        // ignored until a reset packet arrives.
                        if (hasRight && hasLeft) {
                            return;
                        }

                        // A right-eye frame counts as complete only after its start marker and the
                        // "#!>" end marker have both arrived. They may come in different
                        // notifications.
                        if (!hasRight && weiQingResult.contains("#!<REFR01") && weiQingResult.contains("#!>")) {
                            hasRight = true;
                            syncResult(1);
                            // The buffer is cleared after each eye so the left-eye search does not
                            // match the right-eye frame, and so syncResult's last-18 slice sees
                            // only the new frame.
                            weiQingResult = "";
                            // The follow-up runnable runs at once after the right eye but 1500 ms
                            // after the left eye.
                            handler.post(faliao710Runnable);
                        }

                        // The left eye is checked independently of the right. If both frames are
                        // complete in one buffer, the right is handled first, and the cleared
                        // buffer then no longer holds the left frame.
                        if (!hasLeft && weiQingResult.contains("#!<REFL01") && weiQingResult.contains("#!>")) {
                            hasLeft = true;
                            syncResult(2);
                            weiQingResult = "";
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                            handler.postDelayed(faliao710Runnable,1500);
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

    private void syncResult(int flag) {
        // The frame is taken from the end of the accumulated text, so only the last 18 characters
        // count and the buffer must hold at least that many. Sphere is characters 0–5, cylinder
        // 6–11 and axis 12–14; the last three characters are not read.
        String value = weiQingResult.substring(weiQingResult.length() - 18);
        Log.e("testvs", value);
        String qiu = value.substring(0, 6);
        String zhu = value.substring(6, 12);
        String zhou = value.substring(12, 15);

        // Sphere and cylinder are rounded to two decimals and signed, e.g. "-01.25" becomes
        // "-1.25" and "001.5" becomes "+1.50".
        qiu = string2BigDecimal(qiu);
        zhu = string2BigDecimal(zhu);
        // Going through Integer drops leading zeros from the axis, e.g. "090" becomes "90". The
        // axis must be digits only or this throws.
        zhou = Integer.valueOf(zhou).toString();

        // A flag of 1 fills the right eye and 2 fills the left; any other value parses the frame
        // but shows nothing.
        if (flag == 1) {
            r_tv_qiu.setText(qiu);
            r_tv_zhu.setText(zhu);
            r_tv_zhou.setText(zhou);
        } else if (flag == 2) {
            l_tv_qiu.setText(qiu);
            l_tv_zhu.setText(zhu);
            l_tv_zhou.setText(zhou);
        }
    }

    private String string2BigDecimal(String s) {
        // An empty string skips parsing and comes back empty.
        if (!"".equals(s)) {
            try {
                BigDecimal qiuBig = new BigDecimal(s);
                qiuBig = qiuBig.setScale(2, BigDecimal.ROUND_HALF_UP);
                // Zero counts as non-negative, so it is shown as "+0.00".
                if (qiuBig.doubleValue() >= 0) {
                    s = "+" + qiuBig.toString();
                } else {
                    s = qiuBig.toString();
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "数据错误：" + e.getMessage());
            }
        }
        return s;
    }

    private void connectWeiQingVst() {
        // Only the refraction item stops early with a prompt when no address is stored.
        if (TextUtils.isEmpty(ConstantValue.bluetoothAddress) && mItemValue == ConstantValue.ID_QUGUANG) {
            ToastUtil.show("请连接微清vst后开始测试");
            return;
        }
        int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
        if (connectStatus == 2) {
            Log.e("testvst", "首次直测");
            sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));
        } else {
            // When the device is not connected, the "open" message is sent only after the connect
            // call succeeds.
            MyBlueToothUtil.getInstance().connect(ConstantValue.bluetoothAddress, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    if (code == 0) {
                        Log.e("testvst", "连接成功");
                        sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));
                    } else {
                        if (mItemValue == ConstantValue.ID_QUGUANG) {
                            ToastUtil.show("信号弱或蓝牙被占用，请检查后重试");
                        }
                    }
                }
            });
        }
    }

    private void sendToWeiQingVst(byte[] command) {
        Log.e("test", "发送了" + ByteUtils.byteToString(command));
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_WRITE_UUID, command,
                        new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                if (code == 0) {
                                } else {
                                    if (mItemValue == ConstantValue.ID_QUGUANG) {
                                    }
                                }
                            }
                        });
                // The listener is registered right after the write is issued, not from the write
                // callback.
                waitForWeiQingVstDatas();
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

    private void waitForWeiQingVstDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                Log.e("testvs", "等待接收");
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String s = new String(value);
                        // Chunks already contained in the buffer are dropped, so repeated
                        // notifications are not appended twice. Nothing is added after "END" has
                        // been received.
                        if (!weiQingResult.contains("END") && !weiQingResult.contains(s)) {
                            weiQingResult += s;
                            // "END" marks the last chunk, and the whole buffer is parsed once at
                            // that point.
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

    private void syncDatas() {

        int beginIndex = weiQingResult.indexOf("{");
        int lastIndexOf = weiQingResult.lastIndexOf("}");
        // Only the text from the first "{" to the last "}" is kept, removing any framing before
        // and after the JSON. Both braces must be present.
        weiQingResult = weiQingResult.substring(beginIndex, lastIndexOf + 1);
        WeiQingResultBean weiQingResultBean = GsonTools.changeGsonToBean(weiQingResult, WeiQingResultBean.class);
        r_tv_qiu.setText(weiQingResultBean.getData().getDS_OD());
        r_tv_zhu.setText(weiQingResultBean.getData().getDC_OD());
        // An axis of "-" is shown as "0", and any "@" is stripped from the value.
        r_tv_zhou.setText(weiQingResultBean.getData().getAxis_OD().equals("-") ? "0" : weiQingResultBean.getData().getAxis_OD().replace("@", ""));
        l_tv_qiu.setText(weiQingResultBean.getData().getDS_OS());
        l_tv_zhu.setText(weiQingResultBean.getData().getDC_OS());
        l_tv_zhou.setText(weiQingResultBean.getData().getAxis_OS().equals("-") ? "0" : weiQingResultBean.getData().getAxis_OS().replace("@", ""));

        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        scroll2QuGuang();

        // The device is disconnected after one result is synced, so the next measurement goes
        // through connectWeiQingVst again.
        MyBlueToothUtil.getInstance().disconnect(ConstantValue.bluetoothAddress);
    }

    private TextView right_eye_no;
    private TextView left_eye_no;
    private TextView right_eye_yes;
    private TextView left_eye_yes;
    private LinearLayout ll_shen_gao_all;
    private LinearLayout ll_ti_zhong_all;
    private EditText et_shengao;
    private EditText et_tizhong;

    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;

    private String refractometerName = "";
    private StudentMessageBean bean = new StudentMessageBean();
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private String mFormatTag;
    private int mItemValue = 0;

}
