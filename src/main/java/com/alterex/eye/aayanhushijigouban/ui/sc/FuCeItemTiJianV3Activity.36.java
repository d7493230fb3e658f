package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.socks.library.KLog;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen that fills right- and left-eye sphere, cylinder and axis fields, plus height and weight,
 * from Bluetooth device data. Each packet is parsed according to the device chosen in mWorkOn.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private My21ScrollView container;

    private TextView r_tv_qiu;
    private TextView l_tv_qiu;

    private TextView r_tv_zhu;
    private TextView l_tv_zhu;

    private EditText r_tv_zhou;
    private EditText l_tv_zhou;

    private EditText et_tizhong;
    private EditText et_shengao;

    private LinearLayout ll_jichujiancha_all;

    int y = 0;
    private String refractometerName = "";
    private String mWorkOn;

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    String rS, rC, rA, lS, lC, lA;

    private StringBuffer stringBuffer;

    String aaa;

    /**
     * Handles one received packet. A packet may be only part of a device frame. Several parsers
     * collect pieces in the shared stringBuffer until an end marker arrives. Switching devices
     * part-way leaves another device's fragment in it.
     */
    private void displayRxData(final Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String content = "";
        try {
            content = new String(data, "utf-8");
            KLog.i("蓝牙收到", new String(data, "utf-8"));
        } catch (Exception e) {
            // the debug dialog below still reports what was received
        } finally {
            // This is in the finally block, so the debug dialog shows for every packet, even if
            // decoding failed and content is still empty.
            final String finalContent = content;
            mShowDialogUtil.showErrorMsg(this, "当前选择的机器是：" + refractometerName + "，蓝牙收到" + finalContent, "调试信息");
        }
        try {
            String synchronName;
            // Devices missing from the refractometer map are reported under "unknown".
            if ((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                synchronName = "unknown";
            } else {
                synchronName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            }

            showDataFromTLAndUpload(synchronName, new String(data, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        KLog.i("蓝牙收到", mWorkOn);

        if (mWorkOn.equals(ConstantValue.SH_E10)) {

            try {
                analysisSHE10ShenGapTiZhongData(data, mWorkOn);
            } catch (Exception e) {
                KLog.i("shenGao", e.getMessage());
            }
        } else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(data,mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(data,mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(data,mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(data,mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(data,mWorkOn);
        } else if (mWorkOn.equals("新缘FA-6100K")) {
            analysisFA_6100KCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("1") || mWorkOn.equals("weizhenwz981")) {

            String result = null;
            try {
                result = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A packet starting with "<" begins a new frame and drops any earlier fragment. Other
            // packets are appended, so the frame can arrive split over several notifications.
            if (result.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(result);
            } else {
                stringBuffer.append(result);
            }


            KLog.e("看看这个收到了什么", result);

            //进行数据上报
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);

            // The frame is parsed only when the collected text ends with ">". Until then the
            // fields are left unchanged.
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());

                String str = stringBuffer.toString();

                if (str.contains(",R,S=")) {

                    // Each value is taken from between its own key and the next key. For example
                    // ",R,S=-1.25,C=-0.50,A=180,SE=" gives rS "-1.25", rC "-0.50" and rA "180".
                    rS = str.split(",R,S=")[1].split(",C=")[0];

                    rC = str.split(",C=")[1].split(",A=")[0];

                    rA = str.split(",A=")[1].split(",SE=")[0];
                }

                if (str.contains(",L,S=")) {
                    lS = str.split(",L,S=")[1].split(",C=")[0];

                    // The right eye comes first, so splitting on ",C=" gives [head, right, left].
                    // The left cylinder is therefore at index 2. The same applies to ",A=" below.
                    lC = str.split(",C=")[2].split(",A=")[0];

                    lA = str.split(",A=")[2].split(",SE=")[0];
                }


                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                // Integer.valueOf drops leading zeros from the axis, so "005" is shown as "5".
                // Text that is not a number throws.
                r_tv_zhou.setText(Integer.valueOf(rA).toString());
                l_tv_zhou.setText(Integer.valueOf(lA).toString());

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
            }

        } else if (mWorkOn.equals("2")) {

            analysisTianleCommonData(data, mWorkOn);

        } else if (mWorkOn.equals("3")) {

            analysisTianleCommonData(data, mWorkOn);

        } else if (mWorkOn.equals("4")) {

            analysisTianleCommonData(data, mWorkOn);

        } else if (mWorkOn.equals("5")) {

            analysisTianleCommonData(data, mWorkOn);

        } else if (mWorkOn.equals("9")) {


            String result = new String(data);

            //进行数据上报
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);

            Log.e("看看拓普康收到了什么", "" + result);

            // Fixed-width columns. Right sphere, cylinder and axis are at 3–10, 11–16 and 17–21,
            // and the left eye at 24–31, 32–37 and 38–42. Spaces are removed, and a blank column
            // shows "0.00" or "0". The packet must hold at least 42 characters.
            String rq = result.substring(3, 10).replaceAll(" ", "");
            String rz = result.substring(11, 16).replaceAll(" ", "");
            String rzj = result.substring(17, 21).replaceAll(" ", "");
            String lq = result.substring(24, 31).replaceAll(" ", "");
            String lz = result.substring(32, 37).replaceAll(" ", "");
            String lzj = result.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rzj);

            r_tv_qiu.setText(TextUtils.isEmpty(rq) ? "0.00" : rq);
            l_tv_qiu.setText(TextUtils.isEmpty(lq) ? "0.00" : lq);
            r_tv_zhu.setText(TextUtils.isEmpty(rz) ? "0.00" : rz);
            l_tv_zhu.setText(TextUtils.isEmpty(lz) ? "0.00" : lz);
            r_tv_zhou.setText(TextUtils.isEmpty(rzj) ? "0" : rzj);
            l_tv_zhou.setText(TextUtils.isEmpty(lzj) ? "0" : lzj);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();

        } else if (mWorkOn.equals("10")) {

            String result = new String(data);

            //进行数据上报
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);

            Log.e("看看拓普康收到了什么", "" + result);

            // Same columns as device "9", but a blank column is shown as an empty field with no
            // default.
            String rq = result.substring(3, 10);

            String rz = result.substring(11, 16);

            String rzj = result.substring(17, 21).replaceAll(" ", "");
            String lq = result.substring(24, 31);
            String lz = result.substring(32, 37);
            String lzj = result.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rzj);

            r_tv_qiu.setText(rq.replaceAll(" ", ""));
            l_tv_qiu.setText(lq.replaceAll(" ", ""));
            r_tv_zhu.setText(rz.replaceAll(" ", ""));
            l_tv_zhu.setText(lz.replaceAll(" ", ""));

            r_tv_zhou.setText(rzj);
            l_tv_zhou.setText(lzj);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {

            String result = null;
            try {
                result = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This device's frame starts with "S" and is complete when the text ends with "E".
            if (result.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(result);
            } else {
                stringBuffer.append(result);
            }


            KLog.e("看看这个收到了什么", result);

            //进行数据上报
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);


            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());

                String str = stringBuffer.toString();

                // A frame longer than 74 characters is rejected before splitting. The fixed token
                // positions below only fit one person's two-eye record.
                if (str.length() > 74) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");

                    return;
                }


                // The frame splits on single spaces. Tokens 5–7 are the right eye and 10–12 the
                // left. Double spaces would create empty tokens and shift these positions.
                String a[] = str.split(" ");

                rS = a[5];
                rC = a[6];
                rA = a[7];

                lS = a[10];
                lC = a[11];
                lA = a[12];


                r_tv_qiu.setText(rS);
                l_tv_qiu.setText(lS);
                r_tv_zhu.setText(rC);
                l_tv_zhu.setText(lC);
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
            }

        } else if (mWorkOn.equals("TOPCON-8900")) {

            analysisTopconkr800CommonData(data, mWorkOn);

        }else if (mWorkOn.equals("TPK_KR_800")) {

            analysisTopconkr800CommonData(data, mWorkOn);
        }else if (mWorkOn.equals("NIDEK_ALL_BLE")) {

            analysisNidekAR1Data(data, mWorkOn);
        }
    }
    /**
     * NIDEK frames start with "Drm" after trimming. The collected text is parsed once it contains
     * "PD".
     */
    private void analysisNidekAR1Data(byte[] data, String workOn) {
        String result = new String(data);
        Log.e("testvs", result);
        if (result.trim().startsWith("Drm")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }

        try {
            if (stringBuffer.toString().trim().contains("PD")) {
                // the readings follow the second "NIDEK" marker, left eye after "OL", right eye after "OR"
                String[] split = stringBuffer.toString().trim().split("NIDEK");
                if(split.length>2){
                    String lr_rr = split[2];
                    String[] split1 = lr_rr.split("OL");
                    if(split1.length>1){
                        String ld = split1[1];
                        // Each eye's record needs more than 15 characters: sphere 0–6, cylinder
                        // 6–12, axis 12–15. For example the axis "090" becomes "90". A shorter
                        // record leaves that eye's fields as they were.
                        if(ld.length()>15) {
                            String ls_sph = string2BigDecimal(ld.substring(0, 6));
                            String ls_cyl = string2BigDecimal(ld.substring(6, 12));
                            String ls_axi = Integer.valueOf(ld.substring(12, 15)) + "";
                            l_tv_qiu.setText(ls_sph);
                            l_tv_zhu.setText(ls_cyl);
                            l_tv_zhou.setText(ls_axi);
                        }

                    }
                    String[] split2 = lr_rr.split("OR");
                    if(split2.length>1){
                        String rd = split2[1];
                        if(rd.length()>15) {
                            String rs_sph = string2BigDecimal(rd.substring(0, 6));
                            String rs_cyl = string2BigDecimal(rd.substring(6, 12));
                            String rs_axi = Integer.valueOf(rd.substring(12, 15)) + "";

                            r_tv_qiu.setText(rs_sph);
                            r_tv_zhu.setText(rs_cyl);
                            r_tv_zhou.setText(rs_axi);
                        }

                    }
                }
                // The sound and scroll happen whenever "PD" is present, even if neither eye's
                // fields were filled.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();


            }

        }catch (Exception e){
            // Any parse exception, such as a non-numeric axis, ends up in this dialog rather than
            // escaping.
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + aaa);

        }

    }
    /**
     * Topcon frames start with "AR". Carriage returns are removed before the fixed column offsets
     * are applied.
     */
    private void analysisTopconkr800CommonData(byte[] data, String mWorkOn) {
        String result = new String(data);
        Log.e("testkr800",result);
        if (result.startsWith("AR")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }
        String temp = stringBuffer.toString().replace("\r","");
        Log.e("testkr800result",temp);

        // At least 34 characters are needed. The last column read is 29–32.
        if(temp.length()>33&&temp.contains("AR")){
            Log.e("testkr800in","result");
            try {
                // Column widths: right sphere 2–8, cylinder 8–13, axis 13–16. The left eye repeats
                // this pattern at 18–32.
                String R_sph = temp.substring(2, 8).replaceAll(" ", "");
                String R_cyl = temp.substring(8, 13).replaceAll(" ", "");
                String R_axi = temp.substring(13, 16).replaceAll(" ", "");
                String L_sph = temp.substring(18, 24).replaceAll(" ", "");
                String L_cyl = temp.substring(24, 29).replaceAll(" ", "");
                String L_axi = temp.substring(29, 32).replaceAll(" ", "");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + R_axi);

                r_tv_qiu.setText(TextUtils.isEmpty(R_sph) ? "0.00" : R_sph);
                l_tv_qiu.setText(TextUtils.isEmpty(L_sph) ? "0.00" : L_sph);
                r_tv_zhu.setText(TextUtils.isEmpty(R_cyl) ? "0.00" : R_cyl);
                l_tv_zhu.setText(TextUtils.isEmpty(L_cyl) ? "0.00" : L_cyl);
                r_tv_zhou.setText(TextUtils.isEmpty(R_axi) ? "0" : R_axi);
                l_tv_zhou.setText(TextUtils.isEmpty(L_axi) ? "0" : L_axi);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
                // After a successful parse the buffer is cleared, so leftover text cannot satisfy
                // the length check for the next frame.
                stringBuffer = new StringBuffer("");
            }catch (Exception e){
                mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + aaa);
            }

        }
    }


    /**
     * Advances StaticValue.serialId once per received packet. The read happens under a lock on
     * StaticValue.class, but the increment is outside it.
     */
    private void showDataFromTLAndUpload(String workOn, String result) {
        synchronized (StaticValue.class) {
            int id = StaticValue.serialId;
        }
        StaticValue.serialId++;
        NetConnectTools.isNetworkAvailable(this);
    }

    private void analysisSHE10ShenGapTiZhongData(byte[] data, String mWorkOn) {


        String result = null;
        result = new String(data);
        KLog.i("蓝牙收到", result);

        if (result.trim().startsWith("W")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(result);
        } else {
            stringBuffer.append(result);
        }

        // The frame must hold weight then height, each as three digits, a dot and one digit, for
        // example "W:065.5 H:172.0". A frame without this match is kept waiting in the buffer.
        Pattern p = Pattern.compile("W:\\d{3}\\.\\d{1}\\sH:\\d{3}\\.\\d{1}");
        Matcher m = p.matcher(stringBuffer.toString());

        if (m.find()) {

            String yuan = m.group();
            Matcher m1 = Pattern.compile("\\d{3}\\.\\d{1}").matcher(yuan);

            // The first match is the weight and the second the height, following the order W then
            // H.
            String tiZhong = m1.find() ? m1.group() : "";
            String shengGao = m1.find() ? m1.group() : "";

            KLog.i("蓝牙收到", "shengGao:" + shengGao + "," + "tiZhong:" + tiZhong + ",原始：" + stringBuffer.toString());

            // Float parsing removes the leading zero, so "065.5" is shown as "65.5".
            String sg = Float.parseFloat(shengGao) + "";
            String tz = Float.parseFloat(tiZhong) + "";

            et_tizhong.setText(tz);
            et_shengao.setText(sg);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2ShenGao();

        }


    }

    /**
     * Runs on the UI thread because packets can arrive from elsewhere. It scrolls only when the
     * basic-exam section is visible.
     */
    private void scroll2ShenGao() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {
                    y = ll_jichujiancha_all.getTop();
                    container.smoothScrollTo(0, y);
                }
            }
        });
    }

}
