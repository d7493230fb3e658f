package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.util.Arrays;

public class YanDiXiangJiActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These hold the last parsed text values and stay empty until a complete frame is parsed.
     */
    String rS = "", rC = "", rA = "", lS = "", lC = "", lA = "";
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    private String mWorkOn;
    /**
     * One buffer is shared by all device parsers and holds a single frame in progress. Switching
     * devices mid-frame leaves stale text that a later start marker clears.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    int bytes;

    // 根据当前选择的验光仪解析蓝牙数据，填入左右眼的球镜、柱镜、轴位
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String data_1 = null;
        try {
            // A null or undecodable payload is swallowed here and only skips the log. The same
            // payload reaches the parsers below regardless.
            data_1 = new String(data, "utf-8");
            KLog.i("看看这个收到了什么", data_1);

        } catch (Exception e) {

        }

        try {
            // Every incoming chunk is reported here in raw form before any device-specific
            // parsing, so one frame split over several chunks is reported once per chunk. A device
            // with no entry in the refractometer map is reported as "unknown".
            showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(data, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mWorkOn must be non-null here, because equals and the switch below both call methods on
        // it.
        if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(data, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(data, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(data, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(data, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(data, mWorkOn);
        } else if (mWorkOn.equals("\u65b0\u7f18FA-6100K")) {
            analysisFA_6100KCommonData(data, mWorkOn);
        } else {
            switch (mWorkOn) {
                case "1":
                    String data_2 = null;
                    try {
                        data_2 = new String(data, "utf-8");
                        KLog.e("看看这个收到了什么", data_2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // "<" opens a new frame and discards any partial text from before. ">" at line
                    // 77 closes it. A chunk that arrives without a preceding "<" is appended to
                    // whatever was buffered.
                    if (data_2.startsWith("<")) {
                        stringBuffer = new StringBuffer("");//每次重置第一遍流水账
                        stringBuffer.append(data_2);
                    } else {
                        stringBuffer.append(data_2);
                    }
                    KLog.e("看看这个收到了什么", data_2);
                    if (stringBuffer.toString().endsWith(">")) {
                        Log.e("看看这个接收数据", stringBuffer.toString());
//                获取左右眼球,左右眼柱,左右眼轴参数
                        String TemData = stringBuffer.toString();
                        rS = TemData.split(",R,S=")[1].split(",C=")[0];
                        rC = TemData.split(",C=")[1].split(",A=")[0];
                        rA = TemData.split(",A=")[1].split(",SE=")[0];
                        lS = TemData.split(",L,S=")[1].split(",C=")[0];
                        // The right eye's block comes first, so index 1 of the split is the right
                        // cylinder and index 2 is the left. The left sphere at line 84 can use
                        // index 1 only because it splits on the ",L,S=" marker, which occurs once.
                        lC = TemData.split(",C=")[2].split(",A=")[0];
                        lA = TemData.split(",A=")[2].split(",SE=")[0];
                        r_tv_qiu.setText(zhuanHuan(rS));
                        l_tv_qiu.setText(zhuanHuan(lS));
                        r_tv_zhu.setText(zhuanHuan(rC));
                        l_tv_zhu.setText(zhuanHuan(lC));
                        r_tv_zhou.setText(rA);
                        l_tv_zhou.setText(lA);
                        KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                    }
                    break;
                case "2":
                case "3":
                case "4":
                case "5":
                    analysisTianleCommonData(data, mWorkOn);
                    break;

                case "9":
                    String newdata = new String(data);
                    Log.e("看看拓普康收到了什么", newdata + "");
                    // The offsets are fixed character positions. For example, substring(3, 10)
                    // takes the 7-character right sphere field. The frame must be at least 42
                    // characters long, or substring throws, and nothing in this method catches
                    // that.
                    String r_tv_qiu_2 = newdata.substring(3, 10);
                    String r_tv_zhu_2 = newdata.substring(11, 16);
                    String r_tv_zhou_2 = newdata.substring(17, 21).replaceAll(" ", "");
                    String l_tv_qiu_2 = newdata.substring(24, 31);
                    String l_tv_zhu_2 = newdata.substring(32, 37);
                    String l_tv_zhou_2 = newdata.substring(38, 42).replaceAll(" ", "");
                    Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhou_2);
                    r_tv_qiu.setText(r_tv_qiu_2.replaceAll(" ", ""));
                    l_tv_qiu.setText(l_tv_qiu_2.replaceAll(" ", ""));
                    r_tv_zhu.setText(r_tv_zhu_2.replaceAll(" ", ""));
                    l_tv_zhu.setText(l_tv_zhu_2.replaceAll(" ", ""));
                    r_tv_zhou.setText(r_tv_zhou_2);
                    l_tv_zhou.setText(l_tv_zhou_2);
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                    break;
                case "10":
                    String newdataZG = new String(data);
                    Log.e("看看拓普康收到了什么", newdataZG + "");
                    String r_tv_qiu_z = newdataZG.substring(3, 10);
                    String r_tv_zhu_z = newdataZG.substring(11, 16);
                    String r_tv_zhou_z = newdataZG.substring(17, 21).replaceAll(" ", "");
                    String l_tv_qiu_z = newdataZG.substring(24, 31);
                    String l_tv_zhu_z = newdataZG.substring(32, 37);
                    String l_tv_zhou_z = newdataZG.substring(38, 42).replaceAll(" ", "");
                    Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhou_z);
                    r_tv_qiu.setText(r_tv_qiu_z.replaceAll(" ", ""));
                    l_tv_qiu.setText(l_tv_qiu_z.replaceAll(" ", ""));
                    r_tv_zhu.setText(r_tv_zhu_z.replaceAll(" ", ""));
                    l_tv_zhu.setText(l_tv_zhu_z.replaceAll(" ", ""));
                    r_tv_zhou.setText(r_tv_zhou_z);
                    l_tv_zhou.setText(l_tv_zhou_z);
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                    break;
                case "HAI_WEI_CHI_HRK_7000A":
                    String data_zhongxijian = null;
                    try {
                        data_zhongxijian = new String(data, "utf-8");
                        KLog.e("看看这个收到了什么", data_zhongxijian);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A chunk starting with "S" begins a new frame, and the frame is complete only
                    // when the buffer ends with "E".
                    if (data_zhongxijian.startsWith("S")) {
                        stringBuffer = new StringBuffer("");//每次重置第一遍流水账
                        stringBuffer.append(data_zhongxijian);
                    } else {
                        stringBuffer.append(data_zhongxijian);
                    }
                    KLog.e("看看这个收到了什么", data_zhongxijian);
                    if (stringBuffer.toString().endsWith("E")) {//一次完整的数据以E结尾
                        Log.e("看看这个接收数据", stringBuffer.toString());
                        String TemData = stringBuffer.toString();
                        // A completed frame longer than 74 characters is rejected with a toast and
                        // no fields change. The buffer is left as it is until the next chunk
                        // starting with "S" resets it.
                        if (TemData.length()>74){
                            ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                        }else {
//                获取左右眼球,左右眼柱,左右眼轴参数
                            String[] data_parts = TemData.split(" ");
                            rS = data_parts[5];
                            rC = data_parts[6];
                            rA = data_parts[7];
                            lS = data_parts[10];
                            lC = data_parts[11];
                            lA = data_parts[12];
                            r_tv_qiu.setText(rS);
                            l_tv_qiu.setText(lS);
                            r_tv_zhu.setText(rC);
                            l_tv_zhu.setText(lC);
                            r_tv_zhou.setText(rA);
                            l_tv_zhou.setText(lA);
                            KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                        }


                    }

                    break;

                default:
                    break;

            }


        }
    }

    /**
     * 所有验光仪蓝牙数据接收之后都传给这个方法：取流水号并递增，检查网络状态
     *
     * @param deviceName 设备名称
     * @param data       整组字符串转换后的
     */
    private void showDataFromTLAndUpload(String deviceName, String data) {
        // The shared serial counter moves forward once per call. An AR-810A frame calls this
        // several times (raw chunk, whole frame, right eye, left eye), so the counter advances by
        // more than one per measurement.
        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }
        StaticValue.serialId++;

        NetConnectTools.isNetworkAvailableNew(this);
    }

    private void analysisVISINIX_VX120CommonData(byte[] data, String workOn) {
        String AllData = new String(data);
        stringBuffer.append(AllData);
        // This branch only appends and never resets the buffer. Once "RS_3=" is present, every
        // later chunk re-parses and re-reports the whole accumulated text.
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String allDataCorrectFormat = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(allDataCorrectFormat.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // indexOf finds the first occurrence, which belongs to the right eye. The +5 skips
                // the five characters of "RS_3=" itself.
                String youyan = allDataCorrectFormat.substring(allDataCorrectFormat.indexOf("RS_3=") + 5, allDataCorrectFormat.indexOf(";C_3")).replace(" ", "");
                KLog.i("justice", "youYan:" + youyan);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youyan.trim()));

                String youchu = allDataCorrectFormat.substring(allDataCorrectFormat.indexOf("C_3=") + 4, allDataCorrectFormat.indexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youchu);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youchu.trim()));

                String youOu = allDataCorrectFormat.substring(allDataCorrectFormat.indexOf("A_3=") + 4, allDataCorrectFormat.indexOf(";ZP3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youOu);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youOu.trim()));
            } catch (Exception e) {

            }
            try {
                // lastIndexOf is used because the left block follows the right one, which also
                // contains ";C_3=". The result is cut to its first six characters, so a shorter
                // value throws and the rest of the left eye is skipped.
                String zuoYan = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("LS_3=") + 5, allDataCorrectFormat.lastIndexOf(";C_3=")).replace(" ", "").substring(0, 6);
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));

                // The last "C_3=" and ";A_3=" belong to the left eye, because the left block
                // follows the right one.
                String zuoChu = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("C_3=") + 4, allDataCorrectFormat.lastIndexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoChu);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoChu.trim()));

                String zuoOu = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("A_3=") + 4, allDataCorrectFormat.lastIndexOf(";ZP3")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoOu);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoOu.trim()));

            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }

    }
    private void analysisSUPER_VISION_RM_160CommonData(byte[] data, String workOn) {
        String allData = new String(data);
        // A chunk starting with "R" begins a new frame and drops any earlier text. Any other chunk
        // is treated as a continuation.
        if (allData.trim().startsWith("R")) {//每一波数据都是以R开头的
            stringBuffer = new StringBuffer("");//每次重置第一遍流水账
            stringBuffer.append(allData);

        } else {
            stringBuffer.append(allData);//如果每次来的数据不是R开头则拼接在第一次的数据的末尾保证数据的持续性
        }

        // A frame counts as complete once "PD" has arrived. Parsing runs again for every later
        // chunk until a new chunk starting with "R" resets the buffer.
        if (stringBuffer.toString().trim().contains("PD")) {
            String allDataCorrectFormat = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(allDataCorrectFormat.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String youyan = allDataCorrectFormat.substring(allDataCorrectFormat.indexOf("S=") + 2, allDataCorrectFormat.indexOf("C=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youyan);
                r_tv_qiu.setText(youyan.trim());

                String youchu = allDataCorrectFormat.substring(allDataCorrectFormat.indexOf("C=") + 2, allDataCorrectFormat.indexOf("A=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youchu);
                r_tv_zhu.setText(youchu.trim());

                // The right axis runs up to "L:", the start of the left eye's data. Without "L:"
                // in the frame, substring throws and all three right-eye fields stay unchanged.
                String youOu = allDataCorrectFormat.substring(allDataCorrectFormat.indexOf("A=") + 2, allDataCorrectFormat.indexOf("L:")).replace(" ", "");
                KLog.i("justice", "youYan:" + youOu);
                r_tv_zhou.setText(youOu.trim());
            } catch (Exception e) {

            }
            try {
                // lastIndexOf picks the left eye's "S=" and "C=", because the left block follows
                // the right one in the frame.
                String zuoyan = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("S=") + 2, allDataCorrectFormat.lastIndexOf("C=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoyan);
                l_tv_qiu.setText(zuoyan.trim());

                String zuoChu = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("C=") + 2, allDataCorrectFormat.lastIndexOf("A=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoChu);
                l_tv_zhu.setText(zuoChu.trim());

                // The left axis ends at the last "PD", which is also the marker that ended the
                // frame at line 266.
                String zuoOu = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("A=") + 2, allDataCorrectFormat.lastIndexOf("PD")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoOu);
                l_tv_zhou.setText(zuoOu.trim());
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

    }

    private void analysisJusticeAR810ACommonData(byte[] data, String workOn) {
        String allData = new String(data);
        // A chunk starting with "J" begins a new frame. Anything else is appended to the current
        // frame.
        if (allData.trim().startsWith("J")) {//每一波数据都是以J开头的
            stringBuffer = new StringBuffer("");//每次重置第一遍流水账
            stringBuffer.append(allData);

        } else {
            stringBuffer.append(allData);//如果每次来的数据不是J开头则拼接在第一次的数据的末尾保证数据的持续性
        }
        // The frame is complete only when the trimmed buffer ends with the model string. Chunks
        // after that marker stop it from matching again.
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            String allDataCorrectFormat = stringBuffer.toString();
            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(allDataCorrectFormat.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String youyan = "", zuoyan = "";
            try {
                youyan = allDataCorrectFormat.substring(allDataCorrectFormat.indexOf("AVG ") + 4, allDataCorrectFormat.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youyan);
                String[] splitString = youyan.trim().split(" ");
                try {
                    // If fewer than three tokens are present, the index lookups throw inside this
                    // inner try. That skips only the report, and the loop below still fills
                    // whatever fields exist.
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youyan + "右眼球：" + splitString[0] + "右眼柱：" + splitString[1] + "右眼轴：" + splitString[2] + "右眼分隔出来的有" + splitString.length + "右眼每个分别是:" + Arrays.toString(splitString)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // split(" ") yields empty strings wherever spaces repeat. For example, "-1.25
                // -0.50 180" becomes ["-1.25", "", "-0.50", "180"]. This counter therefore counts
                // only non-empty tokens: the first is the sphere, the second the cylinder, the
                // third the axis, and any further tokens are ignored.
                int isColumn = 0;
                for (int i = 0; i < splitString.length; i++) {
                    if (splitString[i].equals("")) {
                        continue;
                    } else {
                        if (isColumn == 0) {
                            r_tv_qiu.setText(splitString[i].trim());
                        } else if (isColumn == 1) {
                            r_tv_zhu.setText(splitString[i].trim());
                        } else if (isColumn == 2) {
                            r_tv_zhou.setText(splitString[i].trim());
                        }
                        isColumn++;
                    }

                }
            } catch (Exception e) {

            }
            try {
                // The last "AVG " and last " S.E. " mark the left eye's block, which comes after
                // the right eye's.
                zuoyan = allDataCorrectFormat.substring(allDataCorrectFormat.lastIndexOf("AVG ") + 4, allDataCorrectFormat.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoyan);
                String[] splitString = zuoyan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoyan + "左眼球：" + splitString[0] + "左眼柱：" + splitString[1] + "左眼轴：" + splitString[2] + "左眼分隔出来的有" + splitString.length + "左眼每个分别是:" + Arrays.toString(splitString)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int isColumn = 0;
                for (int i = 0; i < splitString.length; i++) {
                    if (splitString[i].equals("")) {
                        continue;
                    } else {
                        if (isColumn == 0) {
                            l_tv_qiu.setText(splitString[i].trim());
                        } else if (isColumn == 1) {
                            l_tv_zhu.setText(splitString[i].trim());
                        } else if (isColumn == 2) {
                            l_tv_zhou.setText(splitString[i].trim());
                        }
                        isColumn++;
                    }
                }
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }
}
