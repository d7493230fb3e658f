package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AnShiKangResultBean;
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

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    // 身高，体重上的LinearLayout
    private LinearLayout ll_shengao, ll_tizhong;

    // 验光仪
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;

    private EditText et_shengao, et_tizhong;

    // 裸眼视力、戴镜视力
    private TextView right_eye_no, left_eye_no, right_eye_yes, left_eye_yes;

    private String mLastIP;//上次连接的IP
    private String mFormatTag;//获得小数或者五分的格式

    private LinearLayout ll_quguang;
    int y = 0;//滑动到光检仪的高度值
    private My21ScrollView container;

    private int mItemValue = 0;

    private String refractometerName = "";

    private StringBuffer stringBuffer;

    private LinearLayout ll_wuguanke_all;

    //选择的数据
    private StudentMessageBean bean = new StudentMessageBean();
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private void waitForAnShiKangDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            //  安视康
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            // Status 2 is treated as connected; any other status clears the saved address so the
            // next call skips the device until it is reconnected.
            if (connectStatus == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, final byte[] value) {
                        // Bytes are decoded with the platform default charset, so a multi-byte
                        // character split across packets may decode incorrectly.
                        final String s = new String(value);
                        Log.e("testvs", s);
                        // 数据分包到达，遇到"{"时重新开始拼接
                        if(s.trim().contains("{")){
                            stringBuffer = new StringBuffer("");
                            stringBuffer.append(s);
                        }else{
                            stringBuffer.append(s);
                        }

                        if (stringBuffer.toString().trim().contains("}")) {
                            //处理数据

                            String s2 = stringBuffer.toString().trim();
                            // The payload is cut from the first "{" to the last "}" inclusive, so
                            // any noise before or after the JSON in the joined packets is dropped.
                            // If a packet arrives without an earlier "{" packet, stringBuffer is
                            // still the old buffer or null, and append throws.
                            String shuju = s2.substring(s2.indexOf("{"), s2.lastIndexOf("}") + 1);
                            // The parsed bean is used without a null check, so input that yields
                            // null throws on the first getter.
                            AnShiKangResultBean anShiKangResultBean = GsonTools.changeGsonToBean(shuju, AnShiKangResultBean.class);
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

                            // 播放声音
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }

                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });

            } else {
                // 未连接
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }

    }

    private void analysisSwBleV1Datas(String s1) {
        // The SW800 frame is fixed-width: the character at index 21 selects the eye, "1" right and
        // "2" left; any other value is ignored and no acknowledgment is sent.
        String eyeType = s1.substring(21, 22);
        //分析传输过来的右眼数据
        if ("1".equals(eyeType)) {
            // Sphere is chars 48-52, cylinder 53-57 and axis 58-60; a frame shorter than 61 chars
            // throws StringIndexOutOfBoundsException.
            String rs = s1.substring(48, 53);
            String rc = s1.substring(53, 58);

            String ra = s1.substring(58, 61);
            String raTemp = ra;
            if (!TextUtils.isEmpty(ra)) {
                // The axis is parsed as an int to drop leading zeros, e.g. "005" becomes "5"; a
                // non-numeric axis throws NumberFormatException.
                int rat = Integer.valueOf(ra);
                raTemp = rat + "";
            }

            r_tv_qiu.setText(rs);
            r_tv_zhu.setText(rc);
            r_tv_zhou.setText(raTemp);
            //将数据转换成十六进制
            byte[] a = ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC"));
            sendToSW800BLE(a);
        }
        //分析传输过来的左眼数据
        else if ("2".equals(eyeType)) {
            String rs = s1.substring(48, 53);
            String rc = s1.substring(53, 58);
            String ra = s1.substring(58, 61);
            String raTemp;
            if (!TextUtils.isEmpty(ra)) {
                int rat = Integer.valueOf(ra);
                raTemp = rat + "";
            } else {
                raTemp = ra;
            }

            l_tv_qiu.setText(rs);
            l_tv_zhu.setText(rc);
            l_tv_zhou.setText(raTemp);
            //将数据转换成十六进制
            byte[] a = ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC"));
            sendToSW800BLE(a);
        }
    }

    /**
     * 将数据发送给验光仪
     */
    private void sendToSW800BLE(byte[] a) {
        Log.e("test", "发送了" + ByteUtils.byteToString(a));
        // An empty address means no device was ever connected; the toasts appear only while the
        // refraction item is selected.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            //验光仪
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID,
                        ConstantValue.SW800_WRITE_UUID, a, new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                // A nonzero code means the write failed; both branches do nothing
                                // at present.
                                if (code != 0) {
                                    if (mItemValue == ConstantValue.ID_QUGUANG) {
                                    } else {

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

        // 从蓝牙收数据
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            //  从6000
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                Log.e("testvs", "等待接收");


                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.LSJ_SERVICE_UUID, ConstantValue.LSJ_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, final byte[] value) {

                        String s = new String(value);

                        Log.e("testvs", s);

                        // Unlike the other device, a new message starts only when the trimmed
                        // packet begins with "{"; a "{" in the middle of a packet is appended to
                        // the current buffer instead.
                        if(s.trim().startsWith("{")){
                            stringBuffer = new StringBuffer("");
                            stringBuffer.append(s);

                        }else{
                            stringBuffer.append(s);
                        }

                        // Parsing waits until some "}" has arrived; the whole buffer is then
                        // handed to Gson, so any text outside the JSON reaches the parser as well.
                        if (stringBuffer.toString().trim().contains("}")) {
                            //处理数据

                            String s2 = stringBuffer.toString();


                            String r_tv_qiu_str = "";
                            String r_tv_zhu_str = "";
                            String r_tv_zhou_str = "";

                            String l_tv_qiu_str = "";
                            try {
                                VisionDeviceNewResultBean anShiKangResultBean
                                        = GsonTools.changeGsonToBean(s2, VisionDeviceNewResultBean.class);

                                if (anShiKangResultBean != null) {

                                    Integer rectifyMeans = anShiKangResultBean.getRectifyMeans();
                                    if (rectifyMeans != null) {
                                        setAllDefaultGlassType();
                                        setCurrentGlassType(rectifyMeans + "");
                                    }


                                    // rightVisionOld
                                    if (anShiKangResultBean.getVaod() != -1) {
                                        r_tv_qiu_str = anShiKangResultBean.getVaod().toString().trim();
                                    }
                                    // leftVisionOld
                                    if (anShiKangResultBean.getVaos() != -1) {
                                        l_tv_qiu_str = anShiKangResultBean.getVaos().toString().trim();
                                    }


                                    // rightVisionNew
                                    if (anShiKangResultBean.getRvaod() != -1) {
                                        r_tv_zhu_str = anShiKangResultBean.getRvaod().toString().trim();
                                    }
                                    // leftVisionNew
                                    if (anShiKangResultBean.getRvaos() != -1) {
                                        // The new-vision left value goes into r_tv_zhou_str, and
                                        // the "yes" views are filled from r_tv_zhu_str (right) and
                                        // r_tv_zhou_str (left); these names only serve as
                                        // temporary holders here.
                                        r_tv_zhou_str = anShiKangResultBean.getRvaos().toString().trim();
                                    }

                                    // 视力数值，根据 mFormatTag 转成小数或者五分量
                                    if (mFormatTag.equals("1")) {// 小数
                                        String oldRightString = UtilConvert.convertWufen2Xiaoshu(r_tv_qiu_str);
                                        String oldLeftString = UtilConvert.convertWufen2Xiaoshu(l_tv_qiu_str);
                                        String yourRightString = UtilConvert.convertWufen2Xiaoshu(r_tv_zhu_str);
                                        String yourLeftString = UtilConvert.convertWufen2Xiaoshu(r_tv_zhou_str);
                                        // 6000适配
                                        right_eye_no.setText(oldRightString);
                                        left_eye_no.setText(oldLeftString);

                                        right_eye_yes.setText(yourRightString);
                                        left_eye_yes.setText(yourLeftString);
                                    } else {// 五分量
                                        String oldRightString = UtilConvert.convertXiaoshu2Wufen(r_tv_qiu_str);
                                        String oldLeftString = UtilConvert.convertXiaoshu2Wufen(l_tv_qiu_str);
                                        String yourRightString = UtilConvert.convertXiaoshu2Wufen(r_tv_zhu_str);
                                        String yourLeftString = UtilConvert.convertXiaoshu2Wufen(r_tv_zhou_str);
                                        // 6000适配
                                        right_eye_no.setText(oldRightString);
                                        left_eye_no.setText(oldLeftString);

                                        right_eye_yes.setText(yourRightString);
                                        left_eye_yes.setText(yourLeftString);
                                    }

                                    // Height and weight are written only when their rows are
                                    // shown, so hidden items keep whatever they held.
                                    if (ll_shengao.getVisibility() == View.VISIBLE) {
                                        String height = "";
                                        if (anShiKangResultBean.getHeight() != -1) {
                                            height = anShiKangResultBean.getHeight().toString().trim();
                                        }
                                        et_shengao.setText(height);
                                    }

                                    if (ll_tizhong.getVisibility() == View.VISIBLE) {
                                        String weight = "";
                                        if (anShiKangResultBean.getWeight() != -1) {
                                            weight = anShiKangResultBean.getWeight().toString().trim();
                                        }
                                        et_tizhong.setText(weight);
                                    }


                                }


                            } catch (Exception e) {
                                // Any failure while parsing or filling views lands here; the sound
                                // and scroll below still run afterwards.
                                mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查视力！");
                            }


                            // 播放声音
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            //滑动到新增的光检仪区域
                            scroll2QuGuang();

                        }

                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });
            } else {
                // 未连接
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
                    // The target offset puts the bottom of ll_quguang at the bottom of
                    // ll_wuguanke_all, e.g. bottom 1800 and height 400 give y = 1400.
                    y = ll_wuguanke_all.getBottom() - ll_quguang.getHeight();
                    container.smoothScrollTo(0, y);
                }

                // The axis fields are locked or unlocked after every sync, because a cylinder of
                // exactly 0 makes the axis meaningless.
                specialAbleOrNotByZhu();
            }
        });
    }

    private void specialAbleOrNotByZhu() {
        String r_tv_zhu_string = r_tv_zhu.getText().toString();
        // A cylinder of 0 forces the axis to "0" and disables editing; "0.00" also counts as zero.
        // Text that is not a number makes Double.valueOf throw.
        if (!TextUtils.isEmpty(r_tv_zhu_string) && Double.valueOf(r_tv_zhu_string) == 0) {
            r_tv_zhou.setText(0 + "");
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            r_tv_zhou.setEnabled(false);
        } else {
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            r_tv_zhou.setEnabled(true);
        }

        String l_tv_zhu_string = l_tv_zhu.getText().toString();
        if (!TextUtils.isEmpty(l_tv_zhu_string) && Double.valueOf(l_tv_zhu_string) == 0) {
            l_tv_zhou.setText(0 + "");
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            l_tv_zhou.setEnabled(false);
        } else {
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            l_tv_zhou.setEnabled(true);
        }
    }

    private void getMLCSVXFiles() {

        // The FTP link is used only when already connected; otherwise up to three connect attempts
        // are made on port 2121 with a 3000 ms timeout, and the loop stops early once connected.
        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            readExcelFile();
        } else if (!connected) {

            KLog.i("result", "还未连接目乐CSVX");

            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                } else {
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        // Anonymous login with an empty password to the last known IP; a failed
                        // attempt is only logged and the next one follows.
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Even after a successful reconnect readExcelFile is not called in this path, so the
            // caller has to run again to read files.
            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }

    }


}
