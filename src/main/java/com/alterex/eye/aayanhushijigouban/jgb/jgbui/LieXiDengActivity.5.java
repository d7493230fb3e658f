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

public class LieXiDengActivity extends BaseActivity implements View.OnClickListener {

    int bytes;

    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView l_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private TextView r_tv_qiu;


        String rS = "";
        String rC = "";
        String rA = "";
        String lS = "";
        String lC = "";
        String lA = "";

    private String mWorkOn;


    private StringBuffer stringBuffer = new StringBuffer("");



    /**
     * Handles one Bluetooth data intent; a reading can arrive in several pieces, so stringBuffer
     * keeps the partial frame between calls. If mWorkOn matches no branch, only the logging and
     * the serial step run.
     */
    private void displayRxData(Intent intent) {
        // 蓝牙设备的UUID
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        // 此次传输过来的数据
        final byte[] rxData = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            KLog.i("看看这个收到了什么", new String(rxData, "utf-8"));

        } catch (Exception e) {
        }

        try {
            // The device name falls back to "unknown" when the refractometer map has no entry for
            // mWorkOn. Any exception is caught, so parsing below still runs.
            showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(rxData, "utf-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dispatches on the selected device id; "2" to "5" all share analysisTianleCommonData.
        if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {//VISINIX VX-120的解析
            analysisVISINIX_VX120CommonData(rxData, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(rxData, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(rxData, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(rxData, mWorkOn);
        }else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(rxData, mWorkOn);
        }else if (mWorkOn.equals("新缘FA-6100K")) {
            analysisFA_6100KCommonData(rxData, mWorkOn);
        } else if (mWorkOn.equals("1")) {
            String parameterInfo_one = null;
            try {
                parameterInfo_one = new String(rxData, "utf-8");
                KLog.e("看看这个收到了什么", parameterInfo_one);
            } catch (Exception e) {
                e.printStackTrace();
            }
             // A chunk starting with "<" begins a new frame and drops any earlier partial text;
             // any other chunk is appended.
             if (parameterInfo_one.startsWith("<")) {
                 stringBuffer = new StringBuffer("");
                stringBuffer.append(parameterInfo_one);
             } else {
                 stringBuffer.append(parameterInfo_one);
             }

                KLog.e("看看这个收到了什么", parameterInfo_one);
            // Fields are parsed only once the buffered frame ends with ">".
            if (stringBuffer.toString().endsWith(">")) {
                 Log.e("看看这个接收数据", stringBuffer.toString());
                String stringZ = stringBuffer.toString();


                // The right eye comes first, so for ",C=" and ",A=" index 1 is the right eye and
                // index 2 the left. For example,
                // "...,R,S=-1.25,C=-0.50,A=180,SE=...,L,S=-2.00,C=-0.75,A=90,SE=..." gives rs
                // "-1.25", rc "-0.50", ra "180", ls "-2.00", lc "-0.75", la "90".
                String[] split2 = stringZ.split(",R,S=");
               String rs = split2[1].split(",C=")[0];

                String[] split3 = stringZ.split(",C=");
                String rc = split3[1].split(",A=")[0];

                String[] split4 = stringZ.split(",A=");
                String ra = split4[1].split(",SE=")[0];


                String[] split5 = stringZ.split(",L,S=");
                String ls = split5[1].split(",C=")[0];


                String[] split6 = stringZ.split(",C=");
                String lc = split6[2].split(",A=")[0];


                String[] split7 = stringZ.split(",A=");
                String la = split7[2].split(",SE=")[0];
                // Keeps the parsed values in fields after the views are filled.
                rS = rs;
                rC = rc;
                rA = ra;
                lS = ls;
                lC = lc;
                lA = la;
                // zhuanHuan is applied to sphere and cylinder only; the axis is shown as received.
                r_tv_qiu.setText(zhuanHuan(rs));//右边球
                l_tv_qiu.setText(zhuanHuan(ls));//左边球
                r_tv_zhu.setText(zhuanHuan(rc));//右边柱
                l_tv_zhu.setText(zhuanHuan(lc));//左边柱
                r_tv_zhou.setText(ra);//右边轴
                l_tv_zhou.setText(la);//左边轴

                KLog.i("scanBt", "r_tv_qiu:" + rs + ",l_tv_qiu:" + ls + ",r_tv_zhu:" + rc + ",l_tv_zhu:" + lc + ",r_tv_zhou:" + ra + ",l_tv_zhou:" + la);
                MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
            }
        } else if (mWorkOn.equals("2")) {
            analysisTianleCommonData(rxData,mWorkOn);

        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(rxData,mWorkOn);

        } else if (mWorkOn.equals("4")) {

            analysisTianleCommonData(rxData,mWorkOn);

        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(rxData,mWorkOn);
        } else if (mWorkOn.equals("9")) {
            String data = new String(rxData);
            Log.e("看看拓普康收到了什么", "" + data);


            String leftqiu = "";
            String leftzhu = "";
            String leftzhou = "";
            String rightqiu = "";
            String rightzhu = "";
            String rightzhou = "";

            // 按固定位置截取右眼、左眼的球、柱、轴
            rightqiu = data.substring(3, 10);
            rightzhu = data.substring(11, 16);
            rightzhou = data.substring(17, 21).replaceAll(" ", "");
            leftqiu = data.substring(24, 31);
            leftzhu = data.substring(32, 37);
            leftzhou = data.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接收者—-》" +rightzhou);
            r_tv_qiu.setText(rightqiu.replaceAll(" ", ""));//右边球
            l_tv_qiu.setText(leftqiu.replaceAll(" ", ""));//左边球
            r_tv_zhu.setText(rightzhu.replaceAll(" ", ""));//右边柱
            l_tv_zhu.setText(leftzhu.replaceAll(" ", ""));//左边柱
            r_tv_zhou.setText(rightzhou);//右边轴
            l_tv_zhou.setText(leftzhou);//左边轴
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("10")) {
            String data = new String(rxData);
            Log.e("看看拓普康收到了什么", "" + data);

            String leftqiu = "";
            String leftzhu = "";
            String leftzhou = "";
            String rightqiu = "";
            String rightzhu = "";
            String rightzhou = "";

            // 按固定位置截取右眼、左眼的球、柱、轴
            rightqiu = data.substring(3, 10);
            rightzhu = data.substring(11, 16);
            rightzhou = data.substring(17, 21).replaceAll(" ", "");
            leftqiu = data.substring(24, 31);
            leftzhu = data.substring(32, 37);
            leftzhou = data.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接收者—-》" +rightzhou);
                     r_tv_qiu.setText(rightqiu.replaceAll(" ", ""));//右边球
            l_tv_qiu.setText(leftqiu.replaceAll(" ", ""));//左边球
            r_tv_zhu.setText(rightzhu.replaceAll(" ", ""));//右边柱
            l_tv_zhu.setText(leftzhu.replaceAll(" ", ""));//左边柱
            r_tv_zhou.setText(rightzhou);//右边轴
            l_tv_zhou.setText(leftzhou);//左边轴
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String parameterInfo_one = null;
            try {
                parameterInfo_one = new String(rxData, "utf-8");
                KLog.e("看看这个收到了什么", parameterInfo_one);
            } catch (Exception e) {
                e.printStackTrace();
            }
             // A chunk starting with "S" begins a new frame; the frame is complete when it ends
             // with "E".
             if (parameterInfo_one.startsWith("S")) {
                 stringBuffer = new StringBuffer("");
                stringBuffer.append(parameterInfo_one);
             } else {
                 stringBuffer.append(parameterInfo_one);
             }

                KLog.e("看看这个收到了什么", parameterInfo_one);
            if (stringBuffer.toString().endsWith("E")) {
                 Log.e("看看这个接收数据", stringBuffer.toString());
                String stringZ = stringBuffer.toString();
                // A frame longer than 74 characters only shows the toast and returns, so the
                // displayed values stay unchanged.
                if (stringZ.length() > 74) {
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                // Fields are read by position after splitting on single spaces: 5 to 7 are the
                // right sphere, cylinder and axis, and 10 to 12 the left. A doubled space shifts
                // every index.
                String[] split = stringZ.split(" ");
                rS = split[5];
                rC = split[6];
                rA = split[7];
                lS = split[10];
                lC = split[11];
                lA = split[12];


                r_tv_qiu.setText(rS);//右边球
                l_tv_qiu.setText(lS);//左边球
                r_tv_zhu.setText(rC);//右边柱
                l_tv_zhu.setText(lC);//左边柱
                r_tv_zhou.setText(rA);//右边轴
                l_tv_zhou.setText(lA);//左边轴

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
            }
        }
    }

    /**
     * 取一个流水号并递增，再检查网络是否可用
     * @param jiBan  设备名称
     * @param content 收到的内容
     */
    private void showDataFromTLAndUpload(final String jiBan, final String content) {
        // The counter is read under the StaticValue lock, and each call advances
        // StaticValue.serialId by one.
        int id = 0;
        synchronized (StaticValue.class) {
            id = StaticValue.serialId;
        }
        StaticValue.serialId++;

        NetConnectTools.isNetworkAvailableNew(this);

    }


    /**
     * 解析 VISINIX VX-120 的数据
     *
     * @param rxData
     * @param mWorkOn
     */

    private void analysisVISINIX_VX120CommonData(byte[] rxData, String mWorkOn) {
        // This parser never clears stringBuffer; it keeps appending until "RS_3=" appears.
        String parameterInfo_ONE = new String(rxData);

            stringBuffer.append(parameterInfo_ONE);
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String s = stringBuffer.toString();
            try {
                String deve = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = s.getBytes();

                showDataFromTLAndUpload(deve, new String(bytes, "utf-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each eye is parsed in its own try block, so a malformed right eye still lets the
            // left eye be filled.
            try {
                // The right eye uses the first "RS_3=", "C_3=" and "A_3=" markers; each value ends
                // at the next ";" marker. The left eye below uses the last occurrences.
                String spit = s.substring(s.indexOf("RS_3=") + 5, s.indexOf(";C_3"));
                String rep = spit.replace(" ", "");
                KLog.i("justice", "youYan:" + rep);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(rep.trim()));
                String spit6 = s.substring(s.indexOf("C_3=") + 4, s.indexOf(";A_3="));
                String rep6 = spit6.replace(" ", "");
                KLog.i("justice", "youYan:" + rep6);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(rep6.trim()));
                String spit7 = s.substring(s.indexOf("A_3=") + 4, s.indexOf(";ZP3="));
                String rep7 = spit7.replace(" ", "");
                KLog.i("justice", "youYan:" + rep7);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(rep7.trim()));
            } catch (Exception e) {
            }
            try {
                String spit1 = s.substring(s.lastIndexOf("LS_3=") + 5, s.lastIndexOf(";C_3="));
                // The left sphere is cut to its first 6 characters after spaces are removed; a
                // shorter value throws and leaves all left fields unset.
                String rep1 = spit1.replace(" ", "").substring(0,6);
                KLog.i("justice", "zuoYan:" + rep1);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(rep1.trim()));
                String spit2 = s.substring(s.lastIndexOf("C_3=") + 4, s.lastIndexOf(";A_3="));
                String rep2 = spit2.replace(" ", "");
                KLog.i("justice", "zuoYan:" + rep2);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(rep2.trim()));
                String spit3 = s.substring(s.lastIndexOf("A_3=") + 4, s.lastIndexOf(";ZP3"));
                String rep3 = spit3.replace(" ", "");
                KLog.i("justice", "zuoYan:" + rep3);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(rep3.trim()));
            } catch (Exception e) {
            }
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }




    /**
     * 解析 SUPER VISION RM-160 的数据
     *
     * @param rxData
     * @param mWorkOn
     */
    private void analysisSUPER_VISION_RM_160CommonData(byte[] rxData, String mWorkOn) {
        String parameterInfo_ONE = new String(rxData);
        // A chunk whose trimmed text starts with "R" begins a new frame; the frame is parsed once
        // it contains "PD".
        if (parameterInfo_ONE.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(parameterInfo_ONE);
        } else {
            stringBuffer.append(parameterInfo_ONE);
        }
        if (stringBuffer.toString().trim().contains("PD")) {
            String s = stringBuffer.toString();


            try {
                String jJbn = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = s.getBytes();

                showDataFromTLAndUpload(jJbn, new String(bytes, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The first "S=", "C=" and "A=" belong to the right eye; the right axis ends at
                // "L:".
                String spit = s.substring(s.indexOf("S=") + 2, s.indexOf("C="));
                String rep = spit.replace(" ", "");
                KLog.i("justice", "youYan:" + rep);
                r_tv_qiu.setText(rep.trim());

                String spit5 = s.substring(s.indexOf("C=") + 2, s.indexOf("A="));
                String rep5 = spit5.replace(" ", "");
                KLog.i("justice", "youYan:" + rep5);
                r_tv_zhu.setText(rep5.trim());

                String spit6 = s.substring(s.indexOf("A=") + 2, s.indexOf("L:"));
                String rep6 = spit6.replace(" ", "");
                KLog.i("justice", "youYan:" + rep6);
                r_tv_zhou.setText(rep6.trim());


            } catch (Exception e) {
            }

            try {
                // The last "S=", "C=" and "A=" belong to the left eye; the left axis ends at "PD".
                String spit1 = s.substring(s.lastIndexOf("S=") + 2, s.lastIndexOf("C="));
                String rep1 = spit1.replace(" ", "");
                KLog.i("justice", "zuoYan:" + rep1);
                l_tv_qiu.setText(rep1.trim());

                String spit2 = s.substring(s.lastIndexOf("C=") + 2, s.lastIndexOf("A="));
                String rep2 = spit2.replace(" ", "");
                KLog.i("justice", "zuoYan:" + rep2);
                l_tv_zhu.setText(rep2.trim());


                String spit3 = s.substring(s.lastIndexOf("A=") + 2, s.lastIndexOf("PD"));
                String rep3 = spit3.replace(" ", "");
                KLog.i("justice", "zuoYan:" + rep3);
                l_tv_zhou.setText(rep3.trim());
            } catch (Exception e) {
            }
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }


    /**
     * 解析 Justice AR-810A 的数据
     *
     * @param rxData
     * @param mWorkOn
     */
    private void analysisJusticeAR810ACommonData(byte[] rxData, String mWorkOn) {
        String jJbn = "unknown";
        // 传输的数据
        String parameterInfo_ONE = new String(rxData);
        // A chunk starting with "J" begins a frame; parsing waits until the trimmed buffer ends
        // with "AR-810A".
        if (parameterInfo_ONE.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(parameterInfo_ONE);
        } else {
            stringBuffer.append(parameterInfo_ONE);
        }
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            String s = stringBuffer.toString();

            try {
                String jJbn0 = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = s.getBytes();

                showDataFromTLAndUpload(jJbn0, new String(bytes, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                //解析右眼
                String spit = s.substring(s.indexOf("AVG ") + 4, s.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + spit);
                String[] split = spit.trim().split(" ");

                // This diagnostic upload indexes split directly and may see empty tokens. It has
                // its own try block, so a short split does not stop the display below.
                try {
                    String jJbn1 = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    byte[] bytes = ("youYan:" + spit + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes();
                    showDataFromTLAndUpload(jJbn1, new String(bytes, "utf-8"));

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // index counts only non-empty tokens, because repeated spaces leave empty strings
                // after split. For example, "-1.25  -0.50 180" splits into ["-1.25", "", "-0.50",
                // "180"] and maps to sphere, cylinder and axis. Tokens after the third are
                // ignored.
                int index = 0;
                for (int i = 0; i < split.length; i += 1) {

                    if (!split[i].equals("")) {
                        if (index == 0) {
                            r_tv_qiu.setText(split[i].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(split[i].trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(split[i].trim());
                        }
                        index += 1;
                    }


                }
            } catch (Exception e) {
            }

            try {
                //解析左眼
                String spit1 = s.substring(s.lastIndexOf("AVG ") + 4, s.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + spit1);
                String[] split1 = spit1.trim().split(" ");


                try {
                    // The left eye reuses jJbn, which stays "unknown" when the map has no entry.
                    if ((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        jJbn = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] bytes = ("zuoYan:" + spit1 + "左眼球：" + split1[0] + "左眼柱：" + split1[1] + "左眼轴：" + split1[2] + "左眼分隔出来的有" + split1.length + "左眼每个分别是:" + Arrays.toString(split1)).getBytes();
                    showDataFromTLAndUpload(jJbn, new String(bytes, "utf-8"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same empty-token skipping as for the right eye.
                int index = 0;
                for (int i = 0; i < split1.length; i += 1) {
                    if (!split1[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(split1[i].trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(split1[i].trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(split1[i].trim());
                        }
                        index += 1;
                    }

                }
            } catch (Exception e) {
            }

            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);

        }
    }


}
