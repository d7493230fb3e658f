package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.IntentFilter;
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
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.socks.library.KLog;

public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private LinearLayout ll_qu_guang_all;

    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    private String refractometerName = "";

    private String mWorkOn;
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private StringBuffer stringBuffer = new StringBuffer("");
    private My21ScrollView container;

    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] rx = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String value = "";
        try {
            value = new String(rx, "utf-8");
            KLog.i("看看这个收到了什么", new String(rx, "utf-8"));
        } catch (Exception ignored) {
        } finally {
            // The debug dialog is shown in finally, so it appears even when decoding fails. In
            // that case it shows the empty value.
            mShowDialogUtil.showErrorMsg(this, "当前选择的机器是：" + refractometerName + "，蓝牙收到" + value, "调试信息");
        }

        try {
            // The device's name is looked up for upload, and "unknown" is used when mWorkOn has no
            // entry. A failure here is logged and does not stop the device-specific parsing below.
            showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(rx, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mWorkOn selects the parser for the chosen refractometer. An unmatched value leaves the
        // display unchanged.
        if (mWorkOn.equals(ConstantValue.SH_E10)) {
            try {
                analysisSHE10ShenGapTiZhongData(rx, mWorkOn);
            } catch (Exception e) {
                KLog.i("shenGao", e.getMessage());
            }


        } else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(rx, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(rx, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(rx, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(rx, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("新缘FA-6100K")) {
            analysisFA_6100KCommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("1") || mWorkOn.equals("weizhenwz981")) {
            String text = null;

            try {
                text = new String(rx, "utf-8");
                KLog.e("看看这个收到了什么", text);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A chunk starting with "<" begins a new record and discards anything half-buffered.
            // Other chunks are appended until the buffer ends with ">".
            if (text.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(text);
            } else {
                stringBuffer.append(text);
            }
            KLog.e("看看这个收到了什么", text);

            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String a = stringBuffer.toString();
                if (a.contains(",R,S=")) {
                    // 包含右眼数据时，依次取出右眼的球镜、柱镜、轴位
                    rS = a.split(",R,S=")[1].split(",C=")[0];
                    rC = a.split(",C=")[1].split(",A=")[0];
                    rA = a.split(",A=")[1].split(",SE=")[0];


                }

                if (a.contains(",L,S=")) {
                    // 包含左眼数据时，依次取出左眼的球镜、柱镜、轴位

                    lS = a.split(",L,S=")[1].split(",C=")[0];
                    // Index 2 is used because split(",C=") also matches the right-eye C field
                    // first. If the left block arrives without a right block, index 2 is out of
                    // range and the call throws.
                    lC = a.split(",C=")[2].split(",A=")[0];
                    // Index 2 is used because split(",A=") also matches the right-eye A field
                    // first, as with ",C=" above.
                    lA = a.split(",A=")[2].split(",SE=")[0];

                }

                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                // The axis is parsed as an integer, so a value like "005" becomes "5". A
                // non-numeric or empty axis throws here.
                r_tv_zhou.setText(Integer.valueOf(rA).toString());
                l_tv_zhou.setText(Integer.valueOf(lA).toString());

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();

            }
        } else if (mWorkOn.equals("2")) {
            analysisTianleCommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("9")) {
            String m = new String(rx);
            EApplication.getInstance().buglyReportExtra(mWorkOn, m);
            Log.e("看看拓普康收到了什么", "" + m);
            // These are fixed character columns from the record's start, and each pair of ranges
            // maps to one eye's sphere, cylinder and axis. A record shorter than 42 characters
            // makes substring throw.
            String deviceNUM = m.substring(3, 10).replaceAll(" ", "");
            String shenFu = m.substring(11, 16).replaceAll(" ", "");
            String diFu = m.substring(17, 21).replaceAll(" ", "");
            String chuiXiang = m.substring(24, 31).replaceAll(" ", "");
            String shenFuInt = m.substring(32, 37).replaceAll(" ", "");
            String diFuInt = m.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + diFu);


            // An empty column means no value, so it falls back to "0.00" for sphere and cylinder
            // and "0" for axis.
            r_tv_qiu.setText(TextUtils.isEmpty(deviceNUM) ? "0.00" : deviceNUM);
            l_tv_qiu.setText(TextUtils.isEmpty(chuiXiang) ? "0.00" : chuiXiang);
            r_tv_zhu.setText(TextUtils.isEmpty(shenFu) ? "0.00" : shenFu);
            l_tv_zhu.setText(TextUtils.isEmpty(shenFuInt) ? "0.00" : shenFuInt);
            r_tv_zhou.setText(TextUtils.isEmpty(diFu) ? "0" : diFu);
            l_tv_zhou.setText(TextUtils.isEmpty(diFuInt) ? "0" : diFuInt);


            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


            scroll2QuGuang();

        } else if (mWorkOn.equals("10")) {
            String m = new String(rx);
            Log.e("看看拓普康收到了什么", "" + m);
            // Same columns as the "9" branch, but without the empty-value fallback, so a blank
            // field shows as an empty string.
            String deviceNUM = m.substring(3, 10);
            String shenFu = m.substring(11, 16);
            String diFu = m.substring(17, 21).replaceAll(" ", "");
            String chuiXiang = m.substring(24, 31);
            String shenFuInt = m.substring(32, 37);
            String diFuInt = m.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + diFu);


            r_tv_qiu.setText(deviceNUM.replaceAll(" ", ""));
            l_tv_qiu.setText(chuiXiang.replaceAll(" ", ""));
            r_tv_zhu.setText(shenFu.replaceAll(" ", ""));
            l_tv_zhu.setText(shenFuInt.replaceAll(" ", ""));
            r_tv_zhou.setText(diFu);
            l_tv_zhou.setText(diFuInt);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


            scroll2QuGuang();


        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String text = null;

            try {
                text = new String(rx, "utf-8");
                KLog.e("看看这个收到了什么", text);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For this device "S" opens a record and "E" closes it. Chunks in between are appended
            // to the shared stringBuffer.
            if (text.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(text);
            } else {
                stringBuffer.append(text);
            }
            KLog.e("看看这个收到了什么", text);

            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String a = stringBuffer.toString();
                int counts = a.length();
                // A single person's record is expected to fit in 74 characters, so anything longer
                // is rejected before the fixed-index split runs.
                if (counts > 74) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                // The fields are taken by position after splitting on single spaces. Indices 5 to
                // 7 are the right eye and 10 to 12 the left eye, so any extra or missing space
                // shifts every field.
                String[] split = a.split(" ");

                rS = split[5];
                rC = split[6];
                rA = split[7];

                lS = split[10];
                lC = split[11];
                lA = split[12];

                r_tv_qiu.setText((rS));
                l_tv_qiu.setText((lS));
                r_tv_zhu.setText((rC));
                l_tv_zhu.setText((lC));
                r_tv_zhou.setText((rA));
                l_tv_zhou.setText((lA));

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();

            }


        } else if (mWorkOn.equals("TOPCON-8900")) {
            analysisTopconkr800CommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("TPK_KR_800")) {
            analysisTopconkr800CommonData(rx, mWorkOn);
        } else if (mWorkOn.equals("NIDEK_ALL_BLE")) {
            analysisNidekAR1Data(rx, mWorkOn);
        }
    }

    private void analysisNidekAR1Data(byte[] rx, String machineName) {
        String rc = new String(rx);
        Log.e("testvs", rc);


        // A chunk starting with "Drm", after trimming, begins a new record. Parsing waits until
        // "PD" appears, which is treated as the end of the printout.
        if (rc.trim().startsWith("Drm")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(rc);
        } else {
            stringBuffer.append(rc);
        }
        try {

            if (stringBuffer.toString().trim().contains("PD")) {

                // The eye data is taken from the third "NIDEK"-separated part. With fewer parts,
                // nothing is filled in, but the sync sound still plays.
                String[] dd = stringBuffer.toString().trim().split("NIDEK");

                if (dd.length > 2) {
                    String strrr = dd[2];
                    String[] split = strrr.split("OL");
                    if (split.length > 1) {
                        String strrrr = split[1];
                        // 球镜 0-6，柱镜 6-12，轴位 12-15，例如：
                        //                                        OL     0.00 -1.25 169
                        if (strrrr.length() > 15) {
                            String sphere = string2BigDecimal(strrrr.substring(0, 6));
                            String cylinder = string2BigDecimal(strrrr.substring(6, 12));
                            // Integer.valueOf strips leading zeros from the three-character axis
                            // column. A blank axis column throws, and this is caught below.
                            String axis = Integer.valueOf(strrrr.substring(12, 15)).toString();
                            l_tv_qiu.setText(sphere);

                            l_tv_zhu.setText(cylinder);

                            l_tv_zhou.setText(axis);

                        }

                    }

                    String[] split2 = strrr.split("OR");
                    if (split2.length > 1) {
                        String strrrr = split2[1];
                        // 球镜 0-6，柱镜 6-12，轴位 12-15，例如：
                        //                                        OR     0.00 -0.75  89    -0.25
                        if (strrrr.length() > 15) {
                            String sphere = string2BigDecimal(strrrr.substring(0, 6));
                            String cylinder = string2BigDecimal(strrrr.substring(6, 12));
                            String axis = Integer.valueOf(strrrr.substring(12, 15)).toString();
                            r_tv_qiu.setText(sphere);

                            r_tv_zhu.setText(cylinder);

                            r_tv_zhou.setText(axis);

                        }
                    }
                }
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();


            }
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + aaa);
        }
    }

    private void analysisTopconkr800CommonData(byte[] rx, String machineName) {
        String rc = new String(rx);
        Log.e("testkr800", rc);

        // An "AR" prefix starts a new record, and later chunks are appended until the buffer is
        // long enough to parse.
        if (rc.startsWith("AR")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(rc);
        } else {
            stringBuffer.append(rc);
        }
        // Carriage returns are removed so that the fixed offsets below count only the visible
        // characters.
        String result = stringBuffer.toString().replace("\r","");
        Log.e("testkr800result", result);


        // A length above 33 guarantees the substring ranges up to index 32 are inside the string.
        if (result.length() > 33 && result.contains("AR")) {
            Log.e("testkr800in", "result");
            try {

                // Right eye is in columns 2-16 and left eye in columns 18-32. Each eye has sphere
                // 6 chars, cylinder 5, axis 3 for the right and sphere 6, cylinder 5, axis 3 for
                // the left.
                String deviceNUM = result.substring(2, 8).replaceAll(" ", "");
                String shenFu = result.substring(8, 13).replaceAll(" ", "");
                String diFu = result.substring(13, 16).replaceAll(" ", "");
                String chuiXiang = result.substring(18, 24).replaceAll(" ", "");
                String shenFuInt = result.substring(24, 29).replaceAll(" ", "");
                String diFuInt = result.substring(29, 32).replaceAll(" ", "");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + diFu);


                r_tv_qiu.setText(TextUtils.isEmpty(deviceNUM) ? "0.00" : deviceNUM);
                l_tv_qiu.setText(TextUtils.isEmpty(chuiXiang) ? "0.00" : chuiXiang);
                r_tv_zhu.setText(TextUtils.isEmpty(shenFu) ? "0.00" : shenFu);
                l_tv_zhu.setText(TextUtils.isEmpty(shenFuInt) ? "0.00" : shenFuInt);
                r_tv_zhou.setText(TextUtils.isEmpty(diFu) ? "0" : diFu);
                l_tv_zhou.setText(TextUtils.isEmpty(diFuInt) ? "0" : diFuInt);


                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


                scroll2QuGuang();
                // 清空字符串
                stringBuffer = new StringBuffer("");
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + aaa);
            }

        }

    }

    String aaa = "";
    int times = 0;

    private void analysisTopcon8900CommonData(byte[] rx, String machineName) {
        String rc = null;

        rc = new String(rx);
        aaa += rc;


        // 两次收到的数据合起来才是一条完整的数据：第一次先缓存，第二次再解析展示
        try {
            times++;
            // times resets to 0 only on the second chunk, so the method alternates between
            // buffering and parsing. A single lost packet leaves every later pair misaligned.
            if (times > 1) {
                String pendingText1 = aaa.trim();
                aaa = "";
                times = 0;
                // Both chunks are joined before parsing, and every offset below counts from the
                // first ":" in the joined text, not from the start of the received bytes.
                String substring = pendingText1.substring(pendingText1.indexOf(":"));
                KLog.e("看看这个收到了什么2", substring);
                String deviceNUM = substring.substring(4, 10).replace(" ", "");
                String shenFu = substring.substring(10, 16).replace(" ", "");
                String diFu = substring.substring(16, 19).replace(" ", "");


                // The left-eye fields sit 165 characters after the matching right-eye fields. For
                // example, right sphere 4-10 pairs with left sphere 169-175, and axis 16-19 pairs
                // with 181-184.
                String deviceNUM1 = substring.substring(169, 175).replace(" ", "");
                String shenFu1 = substring.substring(175, 181).replace(" ", "");
                String diFu1 = substring.substring(181, 184).replace(" ", "");


                KLog.e("看看这个收到了什么2", deviceNUM + "&" + shenFu + "&" + diFu);
                KLog.e("看看这个收到了什么2", deviceNUM1 + "&" + shenFu1 + "&" + diFu1);

                r_tv_qiu.setText(TextUtils.isEmpty(deviceNUM) ? "0.00" : deviceNUM);
                r_tv_zhu.setText(TextUtils.isEmpty(shenFu) ? "0.00" : shenFu);
                r_tv_zhou.setText(TextUtils.isEmpty(diFu) ? "0" : diFu);
                l_tv_qiu.setText(TextUtils.isEmpty(deviceNUM1) ? "0.00" : deviceNUM1);
                l_tv_zhu.setText(TextUtils.isEmpty(shenFu1) ? "0.00" : shenFu1);
                l_tv_zhou.setText(TextUtils.isEmpty(diFu1) ? "0" : diFu1);


                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                scroll2QuGuang();

            }
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + aaa);
        }
    }

    int y = 0;

    private void scroll2QuGuang() {
        // Bluetooth data can arrive off the UI thread, so scrolling and the cylinder-dependent
        // update are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The screen only scrolls to the refraction section when it is visible.
                // specialAbleOrNotByZhu runs either way.
                if (ll_qu_guang_all.getVisibility() == View.VISIBLE) {
                    y = ll_qu_guang_all.getTop();
                    container.smoothScrollTo(0, y);
                }
                specialAbleOrNotByZhu();

            }
        });
    }

    /**
     * The filter covers only MTU changes and data arrival, which are the broadcasts this screen
     * reacts to.
     */
    private IntentFilter makeFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return filter;
    }


}
