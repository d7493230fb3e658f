package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

// Reads refraction measurements from several Bluetooth devices and shows them
// in the sphere, cylinder and axis fields for each eye.
public class QuGuangActivity extends BaseActivity implements View.OnClickListener {

    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;

    private String mWorkOn;
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";


    /**
     * Shared across every device branch and across calls: a packet that is not a frame start is
     * appended to what the previous packet left here. Switching mWorkOn mid-frame mixes the two
     * devices' data until the next start marker resets it.
     */
    private StringBuffer stringBuffer = new StringBuffer("");

    //验光信息回调
    private void displayRxData(Intent intent) {
        // The UUID extra is read but its value is discarded; only the data bytes drive parsing.
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] rxBytes = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            String s1 = new String(rxBytes, "utf-8");
            KLog.i("看看这个收到了什么", s1);
        } catch (Exception e) {
        }
        try {
            // The label is only used for the upload call; when mWorkOn has no map entry, "unknown"
            // is sent instead. Failures here are caught, so the device-specific parsing below
            // still runs.
            String command_lable = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            showDataFromTLAndUpload(command_lable, new String(rxBytes, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mWorkOn must be non-null here, or equals throws before any branch is tried. Branch order
        // does not matter because every test is an exact string match.
        if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            //VISINIX_VX120
            analysisVISINIX_VX120CommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            //SUPER_VISION_RM_160
            analysisSUPER_VISION_RM_160CommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            //Justice_AR_810A
            analysisJusticeAR810ACommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            //Justice_AR_800A
            analysisJusticeAR800ACommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            //FA_6500
            analysisFA_6500CommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("新缘FA-6100K")) {
            //FA_6100K
            analysisFA_6100KCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("1")||mWorkOn.equals("weizhenwz981")) {
            //微真验光仪
            String data_value = null;
            try {
                data_value = new String(rxBytes, "utf-8");
                KLog.e("看看这个收到了什么", data_value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A packet starting with "<" begins a new frame and discards any partial one; other
            // packets are continuations. If decoding failed above, data_value is still null and
            // this line throws.
            if (data_value.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(data_value);
            } else {
                stringBuffer.append(data_value);
            }
            KLog.e("看看这个收到了什么", data_value);
            // Parsing waits until the buffered text ends with ">", so a frame split over several
            // notifications is handled only once complete.
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String result_data = stringBuffer.toString();
                if (result_data.contains(",R,S=")) {
                    // Each value is the text between its key and the next key, for example
                    // ",R,S=-1.25,C=-0.50,A=180,SE=" gives rS "-1.25", rC "-0.50", rA "180".
                    rS = result_data.split(",R,S=")[1].split(",C=")[0];
                    rC = result_data.split(",C=")[1].split(",A=")[0];
                    rA = result_data.split(",A=")[1].split(",SE=")[0];
                }
                if (result_data.contains(",L,S=")) {
                    lS = result_data.split(",L,S=")[1].split(",C=")[0];
                    // The left eye's ",C=" and ",A=" are the second occurrences in the frame, so
                    // index 2 is used; this assumes the right-eye block always comes first.
                    lC = result_data.split(",C=")[2].split(",A=")[0];
                    lA = result_data.split(",A=")[2].split(",SE=")[0];
                }

                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                // Integer.valueOf drops leading zeros, so "005" is shown as "5"; an empty or
                // non-numeric axis throws here.
                r_tv_zhou.setText(Integer.valueOf(rA).toString());
                l_tv_zhou.setText(Integer.valueOf(lA).toString());
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }

        } else if (mWorkOn.equals("2")) {
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("3")) {

            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("9")) {
            //拓普康
            String command_topcon = new String(rxBytes);
            EApplication.getInstance().buglyReportExtra(mWorkOn, command_topcon);
            Log.e("看看拓普康收到了什么", "" + command_topcon);
            // Fixed column layout: right eye at 3–10, 11–16, 17–21 and left eye at 24–31, 32–37,
            // 38–42. A packet shorter than 42 characters throws StringIndexOutOfBoundsException,
            // and nothing catches it.
            String r_qiu = command_topcon.substring(3, 10);
            String r_zhu = command_topcon.substring(11, 16);
            String r_zhou = command_topcon.substring(17, 21);
            String l_qiu = command_topcon.substring(24, 31);
            String l_zhu = command_topcon.substring(32, 37);
            String l_zhou = command_topcon.substring(38, 42);
            r_qiu =r_qiu.replaceAll(" ", "");
            r_zhu = r_zhu.replaceAll(" ", "");
            r_zhou = r_zhou.replaceAll(" ", "");
            l_qiu = l_qiu.replaceAll(" ", "");
            l_zhu = l_zhu.replaceAll(" ", "");
            l_zhou = l_zhou.replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—》" + r_zhou);
            // A field of only spaces becomes empty after the replacements above, so it is shown as
            // "0.00" (or "0" for axis) rather than blank.
            r_tv_qiu.setText(TextUtils.isEmpty(r_qiu) ? "0.00" : r_qiu);
            l_tv_qiu.setText(TextUtils.isEmpty(l_qiu) ? "0.00" : l_qiu);
            r_tv_zhu.setText(TextUtils.isEmpty(r_zhu) ? "0.00" : r_zhu);
            l_tv_zhu.setText(TextUtils.isEmpty(l_zhu) ? "0.00" : l_zhu);
            r_tv_zhou.setText(TextUtils.isEmpty(r_zhou) ? "0" : r_zhou);
            l_tv_zhou.setText(TextUtils.isEmpty(l_zhou) ? "0" : l_zhou);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("10")) {
            //拓普康
            String command_topcon = new String(rxBytes);
            Log.e("看看拓普康收到了什么", "" + command_topcon);
            // Same column layout as the "9" branch, but empty fields stay blank here instead of
            // defaulting to zero.
            String r_qiu = command_topcon.substring(3, 10);
            String r_zhu = command_topcon.substring(11, 16);
            String r_zhou = command_topcon.substring(17, 21);
            String l_qiu = command_topcon.substring(24, 31);
            String l_zhu = command_topcon.substring(32, 37);
            String l_zhou = command_topcon.substring(38, 42);
            r_zhou = r_zhou.replaceAll(" ", "");
            l_zhou = l_zhou.replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—》" + r_zhou);
            r_tv_qiu.setText(r_qiu.replaceAll(" ", ""));
            l_tv_qiu.setText(l_qiu.replaceAll(" ", ""));
            r_tv_zhu.setText(r_zhu.replaceAll(" ", ""));
            l_tv_zhu.setText(l_zhu.replaceAll(" ", ""));
            r_tv_zhou.setText(r_zhou);
            l_tv_zhou.setText(l_zhou);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            //海伟驰验光仪
            String data_value = null;
            try {
                data_value = new String(rxBytes, "utf-8");
                KLog.e("看看这个收到了什么", data_value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For this device a packet starting with "S" opens a frame, and one ending with "E"
            // closes it.
            if (data_value.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(data_value);
            } else {
                stringBuffer.append(data_value);
            }


            KLog.e("看看这个收到了什么", data_value);
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String result_data = stringBuffer.toString();

                // A complete frame longer than 74 characters is rejected with a message, and the
                // buffer is kept as is.
                if (result_data.length() > 74) {
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }

                // Values are taken by position after splitting on single spaces, so the frame must
                // have at least 13 tokens and no doubled spaces, or the indexes shift or go out of
                // range.
                String[] data = result_data.split(" ");

                rS = data[5];
                rC = data[6];
                rA = data[7];
                lS = data[10];
                lC = data[11];
                lA = data[12];
                r_tv_qiu.setText(rS);
                l_tv_qiu.setText(lS);
                r_tv_zhu.setText(rC);
                l_tv_zhu.setText(lC);
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }

        } else if (mWorkOn.equals("TOPCON-8900")) {
            analysisTopcon8900CommonDataNew(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("TPK_KR_800")) {
            analysisTopconkr800CommonData(rxBytes, mWorkOn);

        } else if (mWorkOn.equals("TOPCON_CL200_TOUCH")) {
            analysisTopconCL200AndCL2500Data(rxBytes);
        } else if (mWorkOn.equals("NIDEK_ALL_BLE")) {
            analysisNidekAR1Data(rxBytes, mWorkOn);
        }
    }

    /**
     * Handles frames that start with "AR". Carriage returns are removed before the fixed offsets
     * are applied.
     */
    private void analysisTopcon8900CommonDataNew(byte[] rxBytes,String command_lable) {
        String command_new = new String(rxBytes);

        Log.e("testkr800", command_new);
        if (command_new.startsWith("AR")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(command_new);
        } else {
            stringBuffer.append(command_new);

        }

        String result = stringBuffer.toString().replace("\r", "");

        Log.e("testkr800result", result);


        // More than 33 characters are needed because the last slice ends at index 32. Any
        // exception is swallowed, and the buffer is then left as is, so later packets keep
        // appending to it.
        if (result.length() > 33 && result.contains("AR")) {
            Log.e("testkr800in", "result");
            try {
                // Offsets within the frame: right sphere 2–8, cylinder 8–13, axis 13–16; left eye
                // 18–24, 24–29, 29–32.
                String r_qiu = result.substring(2, 8);
                String r_zhu = result.substring(8, 13);
                String r_zhou = result.substring(13, 16);
                String l_qiu = result.substring(18, 24);
                String l_zhu = result.substring(24, 29);
                String l_zhou = result.substring(29, 32);
                r_qiu = r_qiu.replaceAll(" ", "");
                r_zhu = r_zhu.replaceAll(" ", "");
                r_zhou = r_zhou.replaceAll(" ", "");
                l_qiu = l_qiu.replaceAll(" ", "");
                l_zhu = l_zhu.replaceAll(" ", "");
                l_zhou = l_zhou.replaceAll(" ", "");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—》" + r_zhou);
                r_tv_qiu.setText(TextUtils.isEmpty(r_qiu) ? "0.00" : r_qiu);
                l_tv_qiu.setText(TextUtils.isEmpty(l_qiu) ? "0.00" : l_qiu);
                r_tv_zhu.setText(TextUtils.isEmpty(r_zhu) ? "0.00" : r_zhu);
                l_tv_zhu.setText(TextUtils.isEmpty(l_zhu) ? "0.00" : l_zhu);
                r_tv_zhou.setText(TextUtils.isEmpty(r_zhou) ? "0" : r_zhou);
                l_tv_zhou.setText(TextUtils.isEmpty(l_zhou) ? "0" : l_zhou);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                // Cleared only after a successful parse, so a repeat of the same frame is not
                // parsed twice.
                stringBuffer = new StringBuffer("");
            } catch (Exception e) {
            }


        }


    }

    /**
     * A packet whose trimmed text starts with "Drm" opens a frame. Parsing runs once the buffer
     * contains "PD", and uses the part after the second "NIDEK".
     */
    private void analysisNidekAR1Data(byte[] value, String command_lable) {
        String command_topcon = new String(value);
        Log.e("testvs",command_topcon);
        if (command_topcon.trim().startsWith("Drm")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(command_topcon);
        } else {
            stringBuffer.append(command_topcon);
        }
        try {

        if (stringBuffer.toString().trim().contains("PD")) {
            String[] split_data=stringBuffer.toString().trim().split("NIDEK");
            String other_data=null;
            if (split_data.length>2){
                other_data=split_data[2];

                String l_orignal="";
                String r_orignal="";
                // Text after the first "OL" holds the left eye's fixed-width fields: sphere 0–6,
                // cylinder 6–12, axis 12–15. More than 15 characters are required so the axis
                // slice fits.
                String[] data_l=other_data.split("OL");
                if (data_l.length>1) {
                    l_orignal = data_l[1];
                    if (l_orignal.length() > 15) {
                        String l_qiu = string2BigDecimal(l_orignal.substring(0, 6));
                        String l_zhu = string2BigDecimal(l_orignal.substring(6, 12));
                        String l_zhou = Integer.valueOf(l_orignal.substring(12, 15)).toString();
                        l_tv_qiu.setText(l_qiu);
                        l_tv_zhu.setText(l_zhu);
                        l_tv_zhou.setText(l_zhou);

                    }
                }

                String[] data_r=other_data.split("OR");
                if (data_r.length>1) {
                    r_orignal = data_r[1];
                    if (r_orignal.length() > 15) {
                        String r_qiu = string2BigDecimal(r_orignal.substring(0, 6));
                        String r_zhu = string2BigDecimal(r_orignal.substring(6, 12));
                        String r_zhou = Integer.valueOf(r_orignal.substring(12, 15)).toString();
                        r_tv_qiu.setText(r_qiu);
                        r_tv_zhu.setText(r_zhu);
                        r_tv_zhou.setText(r_zhou);

                    }
                }

            }
            // The sound plays whenever "PD" has arrived, even if neither eye's block was found.
            // Because the buffer is not cleared, every later packet in the frame plays it again.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        }
        }catch (Exception x){

        }
    }

    /**
     * A packet starting with "C" or "@" opens a frame. "CL" is removed first so that its "L" is
     * not taken as the left-eye marker.
     */
    private void analysisTopconCL200AndCL2500Data(byte[] value) {
        String command_new = new String(value);
        Log.e("testcl200", command_new);

        if (command_new.startsWith("C") || command_new.startsWith("@")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(command_new);
        } else {
            stringBuffer.append(command_new);

        }
        String result = stringBuffer.toString().replace("CL", "");
        Log.e("testcl200", result);

        if (result.contains("R")) {
            // The first "R" in the text marks the right-eye block: sphere 1–8, cylinder 8–15, axis
            // 15–19. More than 30 characters must follow it before anything is parsed.
            String result_R = result.substring(result.indexOf("R"));

            if (result_R.length() > 30) {
                String tv_qiu = clearDoubleData(result_R.substring(1, 8));
                String tv_zhu = clearDoubleData(result_R.substring(8, 15));
                String tv_zhou = clearDoubleData(result_R.substring(15, 19));
                Log.e("testcl200R", tv_qiu + "&" + tv_zhu + "&" + tv_zhou);
                r_tv_qiu.setText(tv_qiu.replaceAll(" ", ""));
                r_tv_zhu.setText(tv_zhu.replaceAll(" ", ""));
                // An axis with no digits left after clearDoubleData is empty, and Integer.valueOf
                // throws; this method has no catch.
                r_tv_zhou.setText(Integer.valueOf(tv_zhou).toString());

            }
        }
        if (result.contains("L")) {
            String result_L = result.substring(result.indexOf("L"));

            if (result_L.length() > 30) {
                String tv_qiu = clearDoubleData(result_L.substring(1, 8));
                String tv_zhu = clearDoubleData(result_L.substring(8, 15));
                String tv_zhou = clearDoubleData(result_L.substring(15, 19));
                Log.e("testcl200L", tv_qiu + "&" + tv_zhu + "&" + tv_zhou);
                l_tv_qiu.setText(tv_qiu.replaceAll(" ", ""));
                l_tv_zhu.setText(tv_zhu.replaceAll(" ", ""));
                l_tv_zhou.setText(Integer.valueOf(tv_zhou).toString());

            }
        }

    }

    // Keeps only sign, decimal point and digit characters
    private String clearDoubleData(String data) {
        String result = "";
        for (int i = 0; i < data.length(); i++) {
            String value = String.valueOf(data.charAt(i));
            // For example " -1.25D" gives "-1.25". Any other character is dropped, so a minus sign
            // inside text is kept as well.
            if (value.equals("+") || value.equals("-") || value.equals(".") || NumUtils.isNumeric(value)) {
                result += value;
            }
        }
        return result;
    }

    /**
     * The "AR" part uses the same offsets as analysisTopcon8900CommonDataNew. An exception returns
     * early, so the "KR" part is skipped for that packet.
     */
    private void analysisTopconkr800CommonData(byte[] value, String command_lable) {
        String command_new = new String(value);
        Log.e("testkr800", command_new);
        if (command_new.startsWith("AR")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(command_new);
        } else {
            stringBuffer.append(command_new);

        }

        String result = stringBuffer.toString().replace("\r", "");

        Log.e("testkr800result", result);


        if (result.length() > 33 && result.contains("AR")) {
            Log.e("testkr800in", "result");
            try {
                String r_qiu = result.substring(2, 8);
                String r_zhu = result.substring(8, 13);
                String r_zhou = result.substring(13, 16);
                String l_qiu = result.substring(18, 24);
                String l_zhu = result.substring(24, 29);
                String l_zhou = result.substring(29, 32);
                r_qiu = r_qiu.replaceAll(" ", "");
                r_zhu = r_zhu.replaceAll(" ", "");
                r_zhou = r_zhou.replaceAll(" ", "");
                l_qiu = l_qiu.replaceAll(" ", "");
                l_zhu = l_zhu.replaceAll(" ", "");
                l_zhou = l_zhou.replaceAll(" ", "");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—》" + r_zhou);
                r_tv_qiu.setText(TextUtils.isEmpty(r_qiu) ? "0.00" : r_qiu);
                l_tv_qiu.setText(TextUtils.isEmpty(l_qiu) ? "0.00" : l_qiu);
                r_tv_zhu.setText(TextUtils.isEmpty(r_zhu) ? "0.00" : r_zhu);
                l_tv_zhu.setText(TextUtils.isEmpty(l_zhu) ? "0.00" : l_zhu);
                r_tv_zhou.setText(TextUtils.isEmpty(r_zhou) ? "0" : r_zhou);
                l_tv_zhou.setText(TextUtils.isEmpty(l_zhou) ? "0" : l_zhou);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                stringBuffer = new StringBuffer("");
            } catch (Exception e) {
                return;
            }


        }
        if (result.contains("KR")) {
            String result_kr = result.substring(result.indexOf("KR"));
            // Runs of three and then two spaces are collapsed so that splitting on single spaces
            // gives consecutive tokens. Runs of four or more spaces can still leave empty tokens.
            result_kr = result_kr.replace("   ", " ");
            result_kr = result_kr.replace("  ", " ");
            // The "KR" values are only logged and are never shown in the fields.
            if (result_kr.contains("L")) {
                String[] kr = result_kr.split(" ");
                if (kr.length > 6) {
                    Log.e("testaaa", kr[1] + "&" + kr[2] + "&" + kr[3] + "&" + kr[4] + "&" + kr[5] + "&" + kr[6]);
                }

                String result_L = result_kr.substring(result_kr.indexOf("L"));
                String[] kr_L = result_L.split(" ");
                if (kr_L.length > 6) {
                    Log.e("testaaa", kr_L[1] + "&" + kr_L[2] + "&" + kr_L[3] + "&" + kr_L[4] + "&" + kr_L[5] + "&" + kr_L[6]);
                }

            }
        }
    }

}
