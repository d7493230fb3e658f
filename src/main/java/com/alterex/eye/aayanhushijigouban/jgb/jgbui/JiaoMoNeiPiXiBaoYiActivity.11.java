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

public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {

    int bytes;

    /**
     * Holds the fragments of one reading across calls. A parser replaces it when a fragment begins
     * with that device's start marker, so leftovers from an earlier reading are dropped.
     */
    private StringBuffer stringBuffer = new StringBuffer("");

    // 右眼球 右眼柱 右眼轴 左眼球 左眼柱 左眼轴

    String rS = "";
    String rC = "";
    String rA = "";

    String lS = "";
    String lC = "";
    String lA = "";
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private String mWorkOn;

    /**
     * Handles one notification's payload from the ".LeProxy.EXTRA_DATA" extra and routes it to a
     * parser chosen by mWorkOn. A reading can arrive split over several calls, so most parsers
     * gather fragments in stringBuffer until they see an end marker. mWorkOn must be non-null,
     * because every branch compares against it with equals.
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");

        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        //临时接收一下
        try {
            String div = new String(data, "utf-8");
            KLog.i("看看这个收到了什么", div);
        } catch (Exception e) {

        }
        //这里统一上传下
        try {
            // Looks up a display name for the upload, falling back to "unknown" when the map has
            // no entry for mWorkOn. Each raw fragment is sent on before any parsing, even when it
            // does not hold a whole reading.
            String deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            String div = new String(data, "utf-8");
            showDataFromTLAndUpload(deviceName, div);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String div = null;

        if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            //VISINIX VX120
            analysisVISINIX_VX120CommonData(data, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            //SUPER VISION RM 160
            analysisSUPER_VISION_RM_160CommonData(data, mWorkOn);

        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            //Justice AR_810A
            analysisJusticeAR810ACommonData(data, mWorkOn);

        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            //Justice AR_800A
            analysisJusticeAR800ACommonData(data, mWorkOn);

        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            //FA_6500
            analysisFA_6500CommonData(data, mWorkOn);

        } else if (mWorkOn.equals("新缘FA-6100K")) {
            //新缘FA_6100K
            analysisFA_6100KCommonData(data, mWorkOn);

        } else if (mWorkOn.equals("1")) {

            try {
                div = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", div);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // In this format a fragment starting with "<" opens a new reading and ">" closes it.
            // Any other fragment is appended to the reading in progress.
            if (div.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(div);
            } else {
                stringBuffer.append(div);
            }

            KLog.e("看看这个收到了什么", div);

            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());

                String s = stringBuffer.toString();

                // Assumes the right-eye block comes before the left-eye one. For example,
                // ",R,S=-1.25,C=-0.50,A=180,SE=..." gives rS "-1.25", rC "-0.50" and rA "180".
                rS = s.split(",R,S=")[1].split(",C=")[0];
                rC = s.split(",C=")[1].split(",A=")[0];
                rA = s.split(",A=")[1].split(",SE=")[0];

                lS = s.split(",L,S=")[1].split(",C=")[0];
                // Index 2 picks the second ",C=" and ",A=" in the reading, because index 1 belongs
                // to the right eye. This only works if each eye contributes exactly one of each.
                lC = s.split(",C=")[2].split(",A=")[0];
                lA = s.split(",A=")[2].split(",SE=")[0];


                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                //提示用户数据已经同步完成
                MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);

            }

        } else if (mWorkOn.equals("2")) {

            // Device codes "2" to "5" share one parser and differ only in the workOn value passed
            // along.
            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("3")) {

            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("4")) {

            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("5")) {

            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("9")) {
            //拓普康
            String div9 = new String(data);

            Log.e("看看拓普康收到了什么", "" + div9);
            //按固定位置截取
            String s_r = div9.substring(3, 10);
            String c_r = div9.substring(11, 16);
            String a_r = div9.substring(17, 21);
            String s_l = div9.substring(24, 31);
            String c_l = div9.substring(32, 37);
            String a_l = div9.substring(38, 42);

            a_r = a_r.replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + a_r);

            a_l = a_l.replaceAll(" ", "");
            r_tv_qiu.setText(s_r.replaceAll(" ", ""));
            l_tv_qiu.setText(s_l.replaceAll(" ", ""));
            r_tv_zhu.setText(c_r.replaceAll(" ", ""));
            l_tv_zhu.setText(c_l.replaceAll(" ", ""));
            r_tv_zhou.setText(a_r);
            l_tv_zhou.setText(a_l);
            //提示用户数据已经同步完成
            MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("10")) {

            String div9 = new String(data);

            Log.e("看看拓普康收到了什么", "" + div9);
            //按固定位置截取
            String s_r = div9.substring(3, 10);
            String c_r = div9.substring(11, 16);
            String a_r = div9.substring(17, 21);
            String s_l = div9.substring(24, 31);
            String c_l = div9.substring(32, 37);
            String a_l = div9.substring(38, 42);

            a_r = a_r.replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + a_r);

            a_l = a_l.replaceAll(" ", "");
            r_tv_qiu.setText(s_r.replaceAll(" ", ""));
            l_tv_qiu.setText(s_l.replaceAll(" ", ""));
            r_tv_zhu.setText(c_r.replaceAll(" ", ""));
            l_tv_zhu.setText(c_l.replaceAll(" ", ""));
            r_tv_zhou.setText(a_r);
            l_tv_zhou.setText(a_l);
            //提示用户数据已经同步完成
            MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            //HRK_7000A

            try {
                div = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", div);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For HRK_7000A a fragment starting with "S" opens a reading and a buffer ending in
            // "E" closes it.
            if (div.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(div);
            } else {
                stringBuffer.append(div);
            }

            KLog.e("看看这个收到了什么", div);

            if (stringBuffer.toString().endsWith("E")) {

                Log.e("看看这个接收数据", stringBuffer.toString());

                String s5 = stringBuffer.toString();

                //长度超过74视为数据异常，提示用户打开调试模式查看

                if (s5.length() > 74) {
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                } else {
                    // Fields are found by their position in the single-space split: tokens 5, 6
                    // and 7 are the right eye and tokens 10, 11 and 12 the left. Any extra or
                    // missing space moves every field along.
                    String[] s = s5.split(" ");

                    rS = s[5];
                    rC = s[6];
                    rA = s[7];

                    lS = s[10];
                    lC = s[11];
                    lA = s[12];


                    r_tv_qiu.setText(rS);
                    l_tv_qiu.setText(lS);
                    r_tv_zhu.setText(rC);
                    l_tv_zhu.setText(lC);
                    r_tv_zhou.setText(rA);
                    l_tv_zhou.setText(lA);

                    KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                    //提示用户数据已经同步完成
                    MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);
                }
            }
        }
    }

    /**
     * Each call increases StaticValue.serialId by one. The lock covers only the read into a local
     * variable, not the increment.
     */
    private void showDataFromTLAndUpload(String deviceName, String data) {
        //每条数据递增流水号
        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }
        StaticValue.serialId++;

        NetConnectTools.isNetworkAvailableNew(JiaoMoNeiPiXiBaoYiActivity.this);
    }

    /**
     * VX120 fragments are appended with no start marker. Parsing begins once "RS_3=" appears
     * anywhere in the buffer.
     */
    private void analysisVISINIX_VX120CommonData(byte[] data, String workOn) {
        String div = new String(data);
        stringBuffer.append(div);

        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String result = stringBuffer.toString();

            try {
                String deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                String div2 = new String(result.getBytes(), "utf-8");
                showDataFromTLAndUpload(deviceName, div2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Right and left eyes are parsed in separate try blocks, so a malformed right-eye
            // section does not stop the left eye from showing. Within each block, the first failed
            // field skips the rest of that block.
            try {
                int youYanQiuStartIndex = result.indexOf("RS_3=");
                int youYanQiuEndIndex = result.indexOf(";C_3");
                // The +5 and +4 offsets skip past the length of "RS_3=" and "C_3=" / "A_3=".
                // Changing any marker string means changing its offset too.
                String youYanQiu = result.substring(youYanQiuStartIndex + 5, youYanQiuEndIndex);
                youYanQiu = youYanQiu.replace(" ", "");
                KLog.i("justice", "youYan:" + youYanQiu);
                //去掉前面多余的0
                youYanQiu = KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYanQiu.trim());
                r_tv_qiu.setText(youYanQiu);


                int youYanZhuStartIndex = result.indexOf("C_3=");
                int youYanZhuEndIndex = result.indexOf(";A_3=");
                String youYanZhu = result.substring(youYanZhuStartIndex + 4, youYanZhuEndIndex);
                youYanZhu = youYanZhu.replace(" ", "");
                KLog.i("justice", "youYan:" + youYanZhu);
                //去掉前面多余的0
                youYanZhu = KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYanZhu.trim());
                r_tv_zhu.setText(youYanZhu);


                int youYanZhouStartIndex = result.indexOf("A_3=");
                int youYanZhouEndIndex = result.indexOf(";ZP3=");
                String youYanZhou = result.substring(youYanZhouStartIndex + 4, youYanZhouEndIndex);
                youYanZhou = youYanZhou.replace(" ", "");
                KLog.i("justice", "youYan:" + youYanZhou);
                //去掉前面多余的0
                youYanZhou = KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYanZhou.trim());
                r_tv_zhou.setText(youYanZhou);

            } catch (Exception e) {

            }
            try {
                // lastIndexOf takes the left eye's values from the final occurrence of each key.
                // This relies on the left block coming after the right one.
                int zuoYanQiuStartIndex = result.lastIndexOf("LS_3=");
                int zuoYanQiuEndIndex = result.lastIndexOf(";C_3=");
                String zuoYanQiu = result.substring(zuoYanQiuStartIndex + 5, zuoYanQiuEndIndex);
                zuoYanQiu = zuoYanQiu.replace(" ", "");
                //只取前6位
                zuoYanQiu = zuoYanQiu.substring(0,6);
                KLog.i("justice", "zuoYan:" + zuoYanQiu);
                //去掉前面多余的0
                zuoYanQiu = KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYanQiu.trim());
                l_tv_qiu.setText(zuoYanQiu);


                // Here the search is for "C_3=" without the leading ";", while the end index still
                // uses ";C_3=". The offset of 4 matches this shorter key.
                int zuoYanZhuStartIndex = result.lastIndexOf("C_3=");
                int zuoYanZhuEndIndex = result.lastIndexOf(";A_3=");
                String zuoYanZhu = result.substring(zuoYanZhuStartIndex + 4, zuoYanZhuEndIndex);
                zuoYanZhu = zuoYanZhu.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanZhu);
                //去掉前面多余的0
                zuoYanZhu = KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYanZhu.trim());
                l_tv_zhu.setText(zuoYanZhu);


                int zuoYanZhouStartIndex = result.lastIndexOf("A_3=");
                int zuoYanZhouEndIndex = result.lastIndexOf(";ZP3");
                String zuoYanZhou = result.substring(zuoYanZhouStartIndex + 4, zuoYanZhouEndIndex);
                zuoYanZhou = zuoYanZhou.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanZhou);
                //去掉前面多余的0
                zuoYanZhou = KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYanZhou.trim());
                l_tv_zhou.setText(zuoYanZhou);

            } catch (Exception e) {

            }


            //提示用户数据已经同步完成
            MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisSUPER_VISION_RM_160CommonData(byte[] data, String workOn) {
        String div = new String(data);
        // RM 160 readings open with a fragment that starts with "R" after trimming. A buffer
        // containing "PD" is treated as complete.
        if (div.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(div);
        } else {
            stringBuffer.append(div);
        }

        if (stringBuffer.toString().trim().contains("PD")) {
            //数据接收完毕
            String result = stringBuffer.toString();

            try {
                String deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                String div2 = new String(result.getBytes(), "utf-8");
                showDataFromTLAndUpload(deviceName, div2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The first "S=", "C=" and "A=" belong to the right eye, ending at "L:". The last
                // ones belong to the left eye, ending at "PD". The +2 offset is the length of each
                // key.
                int youYanQiuStartIndex = result.indexOf("S=");
                int youYanQiuEndIndex = result.indexOf("C=");
                String youYanQiu = result.substring(youYanQiuStartIndex + 2, youYanQiuEndIndex);
                youYanQiu = youYanQiu.replace(" ", "");
                KLog.i("justice", "youYan:" + youYanQiu);
                r_tv_qiu.setText(youYanQiu.trim());


                int youYanZhuStartIndex = result.indexOf("C=");
                int youYanZhuEndIndex = result.indexOf("A=");
                String youYanZhu = result.substring(youYanZhuStartIndex + 2, youYanZhuEndIndex);
                youYanZhu = youYanZhu.replace(" ", "");
                KLog.i("justice", "youYan:" + youYanZhu);
                r_tv_zhu.setText(youYanZhu.trim());


                int youYanZhouStartIndex = result.indexOf("A=");
                int youYanZhouEndIndex = result.indexOf("L:");
                String youYanZhou = result.substring(youYanZhouStartIndex + 2, youYanZhouEndIndex);
                youYanZhou = youYanZhou.replace(" ", "");
                KLog.i("justice", "youYan:" + youYanZhou);
                r_tv_zhou.setText(youYanZhou.trim());

            } catch (Exception e) {

            }
            try {
                int zuoYanQiuStartIndex = result.lastIndexOf("S=");
                int zuoYanQiuEndIndex = result.lastIndexOf("C=");
                String zuoYanQiu = result.substring(zuoYanQiuStartIndex + 2, zuoYanQiuEndIndex);
                zuoYanQiu = zuoYanQiu.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanQiu);
                l_tv_qiu.setText(zuoYanQiu.trim());


                int zuoYanZhuStartIndex = result.lastIndexOf("C=");
                int zuoYanZhuEndIndex = result.lastIndexOf("A=");
                String zuoYanZhu = result.substring(zuoYanZhuStartIndex + 2, zuoYanZhuEndIndex);
                zuoYanZhu = zuoYanZhu.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanZhu);
                l_tv_zhu.setText(zuoYanZhu.trim());


                int zuoYanZhouStartIndex = result.lastIndexOf("A=");
                int zuoYanZhouEndIndex = result.lastIndexOf("PD");
                String zuoYanZhou = result.substring(zuoYanZhouStartIndex + 2, zuoYanZhouEndIndex);
                zuoYanZhou = zuoYanZhou.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanZhou);
                l_tv_zhou.setText(zuoYanZhou.trim());

            } catch (Exception e) {

            }


            //提示用户数据已经同步完成
            MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisJusticeAR810ACommonData(byte[] data, String workOn) {
        String div = new String(data);
        // AR-810A readings open with a fragment starting with "J". The reading is complete when
        // the trimmed buffer ends with the model name "AR-810A".
        if (div.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(div);
        } else {
            stringBuffer.append(div);
        }

        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            //数据接收完毕
            String result = stringBuffer.toString();

            try {
                String deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                String div2 = new String(result.getBytes(), "utf-8");
                showDataFromTLAndUpload(deviceName, div2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The values for each eye sit between "AVG " and " S.E. ". The first occurrence is
                // the right eye and the last (at 495) the left, so the two are the same only if
                // the reading has a single block.
                int youYanQiuStartIndex = result.indexOf("AVG ");
                int youYanQiuEndIndex = result.indexOf(" S.E. ");
                String youYanQiu = result.substring(youYanQiuStartIndex + 4, youYanQiuEndIndex);
                KLog.i("justice", "youYan:" + youYanQiu);
                // Splitting on one space leaves empty tokens where the device pads with several
                // spaces. For example, "-1.25  -0.50 180" splits into ["-1.25", "", "-0.50",
                // "180"].
                String[] split = youYanQiu.trim().split(" ");
                // This diagnostic upload reads split[1] and split[2] directly and may throw on
                // short input. It has its own try block so the fields below are still displayed.
                try {
                    String deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String show = "youYan:" + youYanQiu + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split);
                    String div2 = new String(show.getBytes(), "utf-8");
                    showDataFromTLAndUpload(deviceName, div2);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // index counts only the non-empty tokens, so the first three real values become
                // sphere, cylinder and axis whatever padding sits between them. Any tokens after
                // the third are ignored.
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")) {

                        if (index == 0) {
                            r_tv_qiu.setText(split[i].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(split[i].trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(split[i].trim());
                        }
                        index++;

                    }
                }


            } catch (Exception e) {

            }
            try {
                int zuoYanQiuStartIndex = result.lastIndexOf("AVG ");
                int zuoYanQiuEndIndex = result.lastIndexOf(" S.E. ");
                String zuoYanQiu = result.substring(zuoYanQiuStartIndex + 4, zuoYanQiuEndIndex);

                KLog.i("justice", "zuoYan:" + zuoYanQiu);
                String[] split = zuoYanQiu.trim().split(" ");


                try {
                    String deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String show = "zuoYan:" + zuoYanQiu + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split);
                    String div2 = new String(show.getBytes(), "utf-8");
                    showDataFromTLAndUpload(deviceName, div2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")) {

                        if (index == 0) {
                            l_tv_qiu.setText(split[i].trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(split[i].trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(split[i].trim());
                        }
                        index++;

                    }
                }

            } catch (Exception e) {

            }


            //提示用户数据已经同步完成
            MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

}
