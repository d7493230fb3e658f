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

/**
 * Activity that takes raw bytes from a refractometer link and fills sphere, cylinder and axis
 * fields for each eye; the parser used depends on mWorkOn, and stringBuffer holds a frame while it
 * arrives in several packets.
 */
public class YanYaJiActivity extends BaseActivity implements View.OnClickListener {
    int bytes;
    /**
     * 共用的控件
     */
    private EditText l_tv_zhou, r_tv_zhou;
    private TextView l_tv_qiu, r_tv_qiu, l_tv_zhu, r_tv_zhu;
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";

    String lA = "";

    private String mWorkOn;
    private StringBuffer stringBuffer = new StringBuffer("");

    /**
     * 接收设备发来的原始数据，按设备类型分别解析并填入左右眼的数值
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            KLog.i("看看这个收到了什么", new String(data, "utf-8"));
        }catch (Exception e){

        }
        // The readable device name comes from RefractometerMapUtil, with "unknown" used when there
        // is no entry; the raw packet is reported before any device parsing takes place.
        try {
            String deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" :
                    (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            showDataFromTLAndUpload(deviceName, new String(data, "utf-8"));
        }catch (Exception e){
            e.printStackTrace();
        }

        // mWorkOn must be set before data arrives, because equals is called on it directly.
        if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(data,mWorkOn);

        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(data,mWorkOn);

        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(data,mWorkOn);
        }else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(data,mWorkOn);
        }else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(data,mWorkOn);
        }else if (mWorkOn.equals("新缘FA-6100K")) {
            analysisFA_6100KCommonData(data,mWorkOn);
        } else if (mWorkOn.equals("1")) {
            //此处需要做粘包处理
            String receiveData = null;
            try {
                receiveData = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", receiveData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A packet that starts with "<" starts a new frame and drops any leftover partial
            // text; any other packet is added to the frame in progress.
            if (receiveData.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(receiveData);
            } else {
                stringBuffer.append(receiveData);
            }

            KLog.e("看看这个收到了什么", receiveData);
            String receiveData1;

            // A frame counts as complete only once the joined text ends with ">"; until then the
            // fields keep their old values.
            if (stringBuffer.toString().endsWith(">")) {
                receiveData1 = stringBuffer.toString();
                Log.e("看看这个接收数据", stringBuffer.toString());
                // The right eye is read from the first ",C=" and ",A=" parts and the left eye from
                // the third part (index 2), so the frame must list R before L and give each eye
                // exactly one ",C=" and one ",A=". A missing tag throws
                // ArrayIndexOutOfBoundsException, and this branch does not catch it.
                rS = receiveData1.split(",R,S=")[1].split(",C=")[0];
                rC = receiveData1.split(",C=")[1].split(",A=")[0];
                rA = receiveData1.split(",A=")[1].split(",SE=")[0];

                lS = receiveData1.split(",L,S=")[1].split(",C=")[0];
                lC = receiveData1.split(",C=")[2].split(",A=")[0];
                lA = receiveData1.split(",A=")[2].split(",SE=")[0];
                r_tv_qiu.setText(zhuanHuan(rS));//调用转换的方法
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));//调用转换的方法
                l_tv_zhu.setText(zhuanHuan(lC));
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }

        } else if (mWorkOn.equals("2")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(data,mWorkOn);
        } else if (mWorkOn.equals("5")) {

            analysisTianleCommonData(data,mWorkOn);
        } else if (mWorkOn.equals("9")) {
            //拓普康
            String receiveData = new String(data);
            Log.e("看看拓普康收到了什么", "" + receiveData);
            // These fixed offsets assume one packet holds the whole record in a fixed-width
            // layout: right sphere at 3 to 9, cylinder at 11 to 15, axis at 17 to 20, and the left
            // eye 21 characters further on. A shorter packet throws
            // StringIndexOutOfBoundsException.
            String r_tv_qius = receiveData.substring(3, 10);
            String r_tv_zhus = receiveData.substring(11, 16);
            String r_tv_zhous = receiveData.substring(17, 21).replaceAll(" ", "");
            String l_tv_qius = receiveData.substring(24, 31);
            String l_tv_shus = receiveData.substring(32, 37);
            String l_tv_zhous = receiveData.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhous);
            r_tv_qiu.setText(r_tv_qius.replaceAll(" ", ""));
            l_tv_qiu.setText(l_tv_qius.replaceAll(" ", ""));
            r_tv_zhu.setText(r_tv_zhus.replaceAll(" ", ""));
            l_tv_zhu.setText(l_tv_shus.replaceAll(" ", ""));
            r_tv_zhou.setText(r_tv_zhous);
            l_tv_zhou.setText(l_tv_zhous);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("10")) {
            // Parses the same fixed-width layout as device "9".
            String receiveData = new String(data);
            Log.e("看看拓普康收到了什么", "" + receiveData);
            String r_tv_qius = receiveData.substring(3, 10);
            String r_tv_zhus = receiveData.substring(11, 16);
            String r_tv_zhous = receiveData.substring(17, 21).replaceAll(" ", "");
            String l_tv_qius = receiveData.substring(24, 31);
            String l_tv_shus = receiveData.substring(32, 37);
            String l_tv_zhous = receiveData.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhous);
            r_tv_qiu.setText(r_tv_qius.replaceAll(" ", ""));
            l_tv_qiu.setText(l_tv_qius.replaceAll(" ", ""));
            r_tv_zhu.setText(r_tv_zhus.replaceAll(" ", ""));
            l_tv_zhu.setText(l_tv_shus.replaceAll(" ", ""));
            r_tv_zhou.setText(r_tv_zhous);
            l_tv_zhou.setText(l_tv_zhous);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            //海威驰验光机数据
            String receiveData = null;
            try {
                receiveData = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", receiveData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A packet that starts with "S" starts a new frame here; the frame is complete once
            // the joined text ends with "E".
            if (receiveData.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(receiveData);
            } else {
                stringBuffer.append(receiveData);
            }

            KLog.e("看看这个收到了什么", receiveData);
            String receiveData1;

            if (stringBuffer.toString().endsWith("E")) {
                receiveData1 = stringBuffer.toString();
                Log.e("看看这个接收数据", stringBuffer.toString());
                // Frames longer than 74 characters are rejected before splitting, so stray or
                // joined data never reaches the fixed field indexes below.
                if (receiveData1.length() > 74) {
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                // Fields are found by their position after splitting on single spaces: indexes 5
                // to 7 hold the right eye and 10 to 12 the left. An extra or missing space moves
                // every field after it.
                String[] split = receiveData1.split(" ");
                rS = split[5];
                rC = split[6];
                rA = split[7];

                lS = split[10];
                lC = split[11];
                lA = split[12];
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
    }

    /**
     * Each report increments StaticValue.serialId. The increment happens outside the synchronized
     * block, so the lock does not cover it.
     */
    private void showDataFromTLAndUpload(String deviceName, String receiveData) {
        synchronized (StaticValue.class) {
            int temp = StaticValue.serialId;
        }
        StaticValue.serialId++;

        NetConnectTools.isNetworkAvailableNew(this);
    }


    private void analysisVISINIX_VX120CommonData(byte[] data,String mWorkOn) {
        //VISINIX_VX120
        /**
         RS_3= 25.87;C_3= 25.37;A_3= 180;ZP3= 157.6;AV3= 0.70;DIA3= 6.9;NP3= 1.332
         LS_3= 24.87;C_3= 24.50;A_3= 60;ZP3= 167.4;AV3= 0.70;DIA3= 7.4;NP3= 1.332
         */
        String receiveData = new String(data);
        // This parser never clears the buffer, so text keeps building up across frames. Once
        // "RS_3=" is present, every later packet parses the whole buffer again.
        stringBuffer.append(receiveData);
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String receiveData1 = stringBuffer.toString();

            try {
                String deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" :
                        (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = receiveData1.getBytes();
                showDataFromTLAndUpload(deviceName, new String(bytes, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The right eye uses the first "RS_3=", ";C_3" and ";ZP3=" markers. Spaces are
                // removed and leading zeros stripped, so for example "RS_3= 25.87;" gives "25.87".
                String youYan = receiveData1.substring(receiveData1.indexOf("RS_3=") + 5, receiveData1.indexOf(";C_3")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));
                String youYan1 = receiveData1.substring(receiveData1.indexOf("C_3=") + 4, receiveData1.indexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan1);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan1.trim()));
                String youYan2 = receiveData1.substring(receiveData1.indexOf("A_3=") + 4, receiveData1.indexOf(";ZP3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan2);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan2.trim()));
            } catch (Exception e) {
            }


            try {
                // The left eye uses the last markers and keeps at most 6 characters of the sphere.
                // A sphere shorter than 6 characters makes substring throw, and the whole left-eye
                // block is skipped silently.
                String zuoYan = receiveData1.substring(receiveData1.lastIndexOf("LS_3=") + 5, receiveData1.lastIndexOf(";C_3=")).replace(" ", "").substring(0, 6);
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
                String zuoYan1 = receiveData1.substring(receiveData1.lastIndexOf("C_3=") + 4, receiveData1.lastIndexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan1);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan1.trim()));
                String zuoYan2 = receiveData1.substring(receiveData1.lastIndexOf("A_3=") + 4, receiveData1.lastIndexOf(";ZP3")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan2);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan2.trim()));
            } catch (Exception e) {
            }

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisSUPER_VISION_RM_160CommonData(byte[] data,String mWorkOn) {
        //SUPER_VISION_RM_160

        String receiveData = new String(data);

        // A trimmed packet that starts with "R" starts a new frame. A frame is treated as complete
        // once "PD" appears anywhere in it.
        if (receiveData.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(receiveData);
        } else {
            stringBuffer.append(receiveData);
        }


        if (stringBuffer.toString().trim().contains("PD")) {
            /**
             * R:S = 19.00; C= 19.00
             */

            String receiveData1 = stringBuffer.toString();

            try {
                String deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" :
                        (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = receiveData1.getBytes();
                showDataFromTLAndUpload(deviceName, new String(bytes, "utf-8"));
            }catch (Exception e){
                e.printStackTrace();
            }
            try {


                // The right eye takes the text between the first "S=", "C=", "A=" and "L:". The
                // left eye, below, uses the last "S=", "C=" and "A=" and ends at the last "PD". If
                // only one eye is present, both eyes get the same values.
                String youYan = receiveData1.substring(receiveData1.indexOf("S=") + 2, receiveData1.indexOf("C=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(youYan.trim());
                String youYan1 = receiveData1.substring(receiveData1.indexOf("C=") + 2, receiveData1.indexOf("A=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan1);
                r_tv_zhu.setText(youYan1.trim());
                String youYan2 = receiveData1.substring(receiveData1.indexOf("A=") + 2, receiveData1.indexOf("L:")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan2);
                r_tv_zhou.setText(youYan2.trim());
            } catch (Exception e) {
            }


            try {
                String zuoYan = receiveData1.substring(receiveData1.lastIndexOf("S=") + 2, receiveData1.lastIndexOf("C=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(zuoYan.trim());
                String zuoYan1 = receiveData1.substring(receiveData1.lastIndexOf("C=") + 2, receiveData1.lastIndexOf("A=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan1);
                l_tv_zhu.setText(zuoYan1.trim());
                String zuoYan2 = receiveData1.substring(receiveData1.lastIndexOf("A=") + 2, receiveData1.lastIndexOf("PD")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan2);
                l_tv_zhou.setText(zuoYan2.trim());
            } catch (Exception e) {
            }

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

    }

    private void analysisJusticeAR810ACommonData(byte[] data,String mWorkOn) {
        String receiveData = new String(data);

        // A trimmed packet that starts with "J" starts a new frame; the frame is complete when it
        // ends with the model tag "AR-810A".
        if (receiveData.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(receiveData);
        } else {
            stringBuffer.append(receiveData);
        }

        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            /**
             "   1 SPH   CYL  AX  VA   DIST   NEAR
             R   -2.50              30.00
             L   -3.00              30.00
             AVG           159.9  22.25
             S.E.   .42    .00    .00          .00"
             */

            String receiveData1 = stringBuffer.toString();

            try {
                String deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" :
                        (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = receiveData1.getBytes();
                showDataFromTLAndUpload(deviceName, new String(bytes, "utf-8"));
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // Right-eye values are taken from the text between the first "AVG " and the first
                // " S.E. ", and the left eye from the last pair, so the frame must contain two AVG
                // blocks in that order.
                String youYan = receiveData1.substring(receiveData1.indexOf("AVG ") + 4, receiveData1.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                String[] split = youYan.trim().split(" ");


                try {
                    String deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" :
                            (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    // If the split gives fewer than three parts, indexing into it throws. The
                    // inner catch only skips this diagnostic report; the fields are still filled
                    // below.
                    byte[] bytes = ("youYan:" + youYan + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes();
                    showDataFromTLAndUpload(deviceName, new String(bytes, "utf-8"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Runs of spaces leave empty strings after splitting. k counts only non-empty
                // tokens, so the first three real values become sphere, cylinder and axis, and any
                // further tokens are ignored.
                int k = 0;
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")) {
                        if (k == 0) {
                            r_tv_qiu.setText(split[i].trim());
                        } else if (k == 1) {
                            r_tv_zhu.setText(split[i].trim());
                        } else if (k == 2) {
                            r_tv_zhou.setText(split[i].trim());
                        }
                        k++;
                    }
                }

            } catch (Exception e) {
            }


            try {
                String zuoYan = receiveData1.substring(receiveData1.lastIndexOf("AVG ") + 4, receiveData1.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                int k = 0;

                try {
                    String deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" :
                            (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    byte[] bytes = ("zuoYan:" + zuoYan + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes();
                    showDataFromTLAndUpload(deviceName, new String(bytes, "utf-8"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Same token walk as for the right eye, applied to the left eye's AVG block.
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")) {
                        if (k == 0) {
                            l_tv_qiu.setText(split[i].trim());
                        } else if (k == 1) {
                            l_tv_zhu.setText(split[i].trim());
                        } else if (k == 2) {
                            l_tv_zhou.setText(split[i].trim());
                        }
                        k++;
                    }
                }
            } catch (Exception e) {
            }

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

    }

}
