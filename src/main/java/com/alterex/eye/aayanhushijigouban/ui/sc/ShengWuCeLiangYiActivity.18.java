package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;

public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private String SambaIp = "192.168.1.100";
    private String smbPathDetail500 = "/IOLMaster/";
    private ShowDialogUtil mShowDialogUtil;
    private String refractometerName;
    private String mWorkOn;
    private final BroadcastReceiver mLocalReceiver;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private String fileName = "";
    private List<String> list = new ArrayList<>();
    /**
     * Length of the last read axial-length content; 0 means no baseline yet.
     */
    private int yzcdLen = 0;//眼轴长度文件大小
    private String yzcdName = "ALMdata";//眼轴长度文件名
    private String jmqlName = "KERdata";//角膜曲率半径文件名
    private String qfsdName = "VKTdata";//前房深度文件名
    private String jmzjName = "WZWdata";//角膜直径文件名
    /**
     * Same baseline rule as yzcdLen, for the corneal curvature file.
     */
    private int jmqlLen = 0;//角膜曲率半径文件大小
    /**
     * Same baseline rule as yzcdLen, for the anterior chamber depth file.
     */
    private int qfsdLen = 0;//前房深度文件大小


    /**
     * 判断网络
     */
    private void judgeWifi() {
        // Only these mWorkOn codes use the box's Wi-Fi, so only they are checked.
        if (mWorkOn.equals("12") ||
                mWorkOn.equals("14") ||
                mWorkOn.equals("6")
                || mWorkOn.equals("9")) {
            //判断是否连接到wifi
            if (WifiUtils.isWifiConnected(this)) {
                //已连接：
                String wifiSSID = WifiUtils.getConnectWifiSsid(this);
                // Replacing null with "null" lets the prefix test below run without a null check
                // and fail as a wrong network.
                if (wifiSSID == null) {
                    wifiSSID = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + wifiSSID);
                // Android returns the SSID wrapped in double quotes, so the prefix includes the
                // leading quote.
                if (wifiSSID.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (mShowDialogUtil != null) {
                        // Skips showing the message when one is already visible, so repeated
                        // checks do not stack dialogs.
                        if (!mShowDialogUtil.isErrorMsgShowing()) {
                            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                        }
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + wifiSSID);
                }
            } else {
                //未连接
                if (mShowDialogUtil != null) {
                    if (!mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }
                }
                KLog.i("smb", "wifi is not connected");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The local receiver is only unregistered for "LUS_1000", matching the mode in which it is
        // registered.
        if (mWorkOn.equals("LUS_1000")) {
            // 注销本地广播
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        // Clearing this flag and posting "kill" stop the Wi-Fi data watchdog once the screen is no
        // longer visible.
        ConstantValue.is_qu_guang_live = false;
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }

    /**
     * 获取小盒子数据
     */
    private void getSmbFiles500() {
        // The box address from AppNetConfig is used only when it contains "192.168"; otherwise the
        // fixed default address is used.
        String url = "smb://" + SambaIp + smbPathDetail500;
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + smbPathDetail500;
        } else {
            url = "smb://" + SambaIp + smbPathDetail500;
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files;
                // Lists the directory once; only files whose names begin with one of the four data
                // prefixes are processed.
                files = file.listFiles();// 列出该路径下所有文件名
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    Log.e("看看这个文件名称", files[i].getName());
                    if (files[i].getName().startsWith(yzcdName) ||
                            files[i].getName().startsWith(jmqlName) ||
                            files[i].getName().startsWith(qfsdName) ||
                            files[i].getName().startsWith(jmzjName)) {//只保留这四类数据文件
                        topconFiles.add(files[i]);
                    }
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                for (int i = 0; i < topconFiles.size(); i++) {

                    // fileName is a field, so it keeps the last processed name after the loop
                    // ends.
                    fileName = topconFiles.get(i).getName();
                    if (fileName.startsWith(yzcdName)) {//眼轴长度文件名
                        // Files are read in listing order; each reader compares against its own
                        // stored length, so files of one type share the same baseline.
                        smbIOMasterGet500YZCD(topconFiles.get(i), false);
                    } else if (fileName.startsWith(jmqlName)) {//角膜曲率半径文件名
                        smbIOMasterGet500JMQL(topconFiles.get(i), false);
                    } else if (fileName.startsWith(qfsdName)) {//前房深度文件名
                        smbIOMasterGet500QFSD(topconFiles.get(i), false);
                    } else if (fileName.startsWith(jmzjName)) {//角膜直径文件名
                        // Routes corneal diameter files to smbIOMasterGet500JMZJ, whose code is in
                        // the same class.
                        smbIOMasterGet500JMZJ(topconFiles.get(i), false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }
    }

    /**
     * 小盒子获取眼轴长度数据
     */
    public void smbIOMasterGet500YZCD(final SmbFile mRemoteFile, boolean isDelete) {
        try {
            InputStreamReader inputStreamReader;
            BufferedReader bufferReader;
            List<String> list1 = new ArrayList<>();
            list1.clear();
            inputStreamReader = new InputStreamReader(mRemoteFile.getInputStream());
            bufferReader = new BufferedReader(inputStreamReader);
            String lineTxt = null;
            int i = 0;
            while ((lineTxt = bufferReader.readLine()) != null) {
                if (!"".equals(lineTxt)) {
                    list1.add(i, lineTxt);
                    i++;
                }
            }
            inputStreamReader.close();
            bufferReader.close();
            // The list's toString() form "[line1, line2]" is compared by length only; a change in
            // length is taken as new data appended to the file.
            String allDatas = list1.toString();
            // The loading dialog is dismissed here and again in finally, so every path closes it.
            if (allDatas.length() == yzcdLen) {
                mLocalLoadingDialog.dismiss();
                return;
            }
            // The first read with content only records the length as a baseline, so data already
            // in the file when reading starts is never shown.
            if (yzcdLen != 0) {
                int temp = allDatas.length() - yzcdLen;
                yzcdLen = allDatas.length();
                // Keeps only the appended tail; if the file shrank, temp is negative and substring
                // throws, which lands in the catch and shows an error.
                String none = allDatas.substring(allDatas.length() - temp);
                /*右眼左眼轴长数据*/
                int index = none.lastIndexOf("R;");
                if (index != -1) {
                    String substring = none.substring(index + 2);
                    String[] split = substring.split(";");
                    List<Integer> yanzhouList = new ArrayList<>();
                    // The last field is skipped, so a trailing fragment after the final ";" is
                    // never parsed.
                    int i2 = split.length - 1;
                    for (int k = 0; k < i2; k = k + 2) {
                        // Removing commas also strips the separators that list toString() inserts
                        // between lines.
                        String replace = split[k].replace(",", "").replace("", "");
                        try {
                            Integer integer = Integer.valueOf(replace);
                            if (integer != 0) {
                                yanzhouList.add(integer);
                            }
                        } catch (Exception r) {
                            // Parsing stops at the first non-numeric field; values read before it
                            // are still averaged.
                            break;
                        }
                    }
                    int sum = 0;
                    for (int q = 0; q < yanzhouList.size(); q++) {
                        sum += yanzhouList.get(q);
                    }
                    // With no nonzero value the list is empty, so average is NaN and new
                    // BigDecimal throws, which is reported through the catch block.
                    double average = (double) sum / yanzhouList.size();
                    // Values are divided by 1000 before display, e.g. readings 23450 and 23470
                    // average to 23460, shown as "23.46".
                    BigDecimal b1 = new BigDecimal(average / 1000.0);
                    BigDecimal bigDecimal = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat df = new DecimalFormat("0.00#");
                    String format = df.format(bigDecimal);
                    et_you_yan_yan_zhou_chang_du.setText(format);
                }
                int lindex = none.lastIndexOf("L;");
                if (lindex != -1) {
                    String substring = none.substring(lindex + 2);
                    String[] split = substring.split(";");
                    List<Integer> yanzhouList = new ArrayList<>();
                    int i2 = split.length - 1;
                    for (int k = 0; k < i2; k = k + 2) {
                        String replace = split[k].replace(",", "").replace("", "");
                        try {
                            Integer integer = Integer.valueOf(replace);
                            if (integer != 0) {
                                yanzhouList.add(integer);
                            }
                        } catch (Exception r) {
                            break;
                        }
                    }
                    int sum = 0;
                    for (int q = 0; q < yanzhouList.size(); q++) {
                        sum += yanzhouList.get(q);
                    }
                    //眼轴长度
                    double average = (double) sum / yanzhouList.size();
                    BigDecimal b1 = new BigDecimal(average / 1000.0);
                    BigDecimal bigDecimal = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat df = new DecimalFormat("0.00#");
                    String format = df.format(bigDecimal);
                    et_zuo_yan_yan_zhou_chang_du.setText(format);
                }
            } else {
                if (allDatas.length() != 0) {
                    yzcdLen = allDatas.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        } finally {
            mLocalLoadingDialog.dismiss();
        }
    }

    /**
     * 小盒子获取角膜曲率数据
     */
    public void smbIOMasterGet500JMQL(final SmbFile mRemoteFile, boolean isDelete) {
        try {
            InputStreamReader inputStreamReader;
            BufferedReader bufferReader;
            List<String> list1 = new ArrayList<>();
            list1.clear();
            inputStreamReader = new InputStreamReader(mRemoteFile.getInputStream());
            bufferReader = new BufferedReader(inputStreamReader);
            String lineTxt = null;
            int i = 0;
            while ((lineTxt = bufferReader.readLine()) != null) {
                if (!"".equals(lineTxt)) {
                    list1.add(i, lineTxt);
                    i++;
                }
            }
            inputStreamReader.close();
            bufferReader.close();
            String allDatas = list1.toString();
            if (allDatas.length() == jmqlLen) {
                return;
            }
            if (jmqlLen != 0) {
                int temp = allDatas.length() - jmqlLen;
                // Unlike the axial-length reader, a shrunken file returns quietly here instead of
                // throwing.
                if (temp <= 0) {
                    return;
                }
                jmqlLen = allDatas.length();
                String none = allDatas.substring(allDatas.length() - temp);


                /*右眼左眼角膜曲率数据*/
                int index = none.lastIndexOf("R;");
                if (index != -1) {
                    // Takes a fixed 16-character window after "R;"; a shorter tail throws
                    // StringIndexOutOfBoundsException and shows the error dialog.
                    String substring = none.substring(index + 2, index + 18);
                    String[] split = substring.split(";");
                    //由角膜曲率半径换算屈光度：337.5 / 半径 * 1000
                    String r = split[0].replace(",", "");
                    String s = split[1].replace(",", "");
                    try {
                        Double integer1 = Double.valueOf(r);
                        Double integer2 = Double.valueOf(s);

                        // Radius is converted to power as 337.5 / radius * 1000, e.g. 7800 gives
                        // about 43.27; both values are shown as "v1/v2".
                        double v1 = 337.5 / integer1 * 1000;
                        double v2 = 337.5 / integer2 * 1000;
                        // The mean of the two powers is computed but not displayed.
                        Double jmqlDou = Double.valueOf((v1 + v2) / 2);
                        BigDecimal b1_terr = new BigDecimal(v1);
                        BigDecimal bigDecimal_terr = b1_terr.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float floatValue_terr = bigDecimal_terr.floatValue();
                        BigDecimal b2_terr = new BigDecimal(v2);
                        BigDecimal bigDecimal_terr2 = b2_terr.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float floatValue_terr2 = bigDecimal_terr2.floatValue();
                        et_you_yan_jiao_mo_qu_lv.setText(floatValue_terr + "/" + floatValue_terr2);
                    } catch (Exception ec) {
                        ec.printStackTrace();
                    }
                }
                int lindex = none.lastIndexOf("L;");
                if (lindex != -1) {
                    String substring = none.substring(lindex + 2, lindex + 18);
                    String[] split = substring.split(";");
                    //由角膜曲率半径换算屈光度：337.5 / 半径 * 1000
                    String r = split[0].replace(",", "");
                    String s = split[1].replace(",", "");
                    try {
                        Double integer1 = Double.valueOf(r);
                        Double integer2 = Double.valueOf(s);
                        double v1 = 337.5 / integer1 * 1000;
                        double v2 = 337.5 / integer2 * 1000;
                        Double jmqlDou = Double.valueOf((v1 + v2) / 2);
                        BigDecimal b1_terr = new BigDecimal(v1);
                        BigDecimal bigDecimal_terr = b1_terr.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float floatValue_terr = bigDecimal_terr.floatValue();
                        BigDecimal b2_terr = new BigDecimal(v2);
                        BigDecimal bigDecimal_terr2 = b2_terr.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float floatValue_terr2 = bigDecimal_terr2.floatValue();
                        et_zuo_yan_jiao_mo_qu_lv.setText(floatValue_terr + "/" + floatValue_terr2);
                    } catch (Exception ec) {
                        ec.printStackTrace();
                    }

                    // Repeats the left-eye conversion outside the try, so a parse failure here
                    // propagates to the outer catch and shows the error dialog.
                    double v1 = 337.5 / Double.valueOf(r) * 1000;
                    double v2 = 337.5 / Double.valueOf(s) * 1000;
                    Double jmqlDou = Double.valueOf((v1 + v2) / 2);
                    BigDecimal b1_terr = new BigDecimal(v1);
                    BigDecimal bigDecimal_terr = b1_terr.setScale(2, BigDecimal.ROUND_HALF_UP);
                    float floatValue_terr = bigDecimal_terr.floatValue();
                    BigDecimal b2_terr = new BigDecimal(v2);
                    BigDecimal bigDecimal_terr2 = b2_terr.setScale(2, BigDecimal.ROUND_HALF_UP);
                    float floatValue_terr2 = bigDecimal_terr2.floatValue();
                    et_zuo_yan_jiao_mo_qu_lv.setText(floatValue_terr + "/" + floatValue_terr2);
                }
            } else {
                if (allDatas.length() != 0) {
                    jmqlLen = allDatas.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    /**
     * 小盒子获取前房深度数据
     */
    public void smbIOMasterGet500QFSD(final SmbFile mRemoteFile, boolean isDelete) {
        try {
            InputStreamReader inputStreamReader;
            BufferedReader bufferReader;
            List<String> list1 = new ArrayList<>();
            list1.clear();
            inputStreamReader = new InputStreamReader(mRemoteFile.getInputStream());
            bufferReader = new BufferedReader(inputStreamReader);
            String lineTxt = null;
            int i = 0;
            while ((lineTxt = bufferReader.readLine()) != null) {
                if (!"".equals(lineTxt)) {
                    list1.add(i, lineTxt);
                    i++;
                }
            }
            inputStreamReader.close();
            bufferReader.close();
            String allDatas = list1.toString();
            if (allDatas.length() == qfsdLen) {
                return;
            }
            if (qfsdLen != 0) {
                int temp = allDatas.length() - qfsdLen;
                qfsdLen = allDatas.length();
                String none = allDatas.substring(allDatas.length() - temp);


                /*右眼左前房深度数据*/
                int index = none.lastIndexOf("R;");
                if (index != -1) {
                    // Takes a fixed 39-character window after the marker; fields 1 to 5 after
                    // splitting on ";" are the readings, field 0 is ignored.
                    String substring = none.substring(index + 2, index + 41);
                    String[] split = substring.split(";");
                    //前房深度数y=x/100

                    String s1 = split[1].replace(",", "").replace(" ", "");
                    String s2 = split[2].replace(",", "").replace(" ", "");
                    String s3 = split[3].replace(",", "").replace(" ", "");
                    String s4 = split[4].replace(",", "").replace(" ", "");
                    String s5 = split[5].replace(",", "").replace(" ", "");

                    List<Integer> _list = new ArrayList<>();

                    // A blank or non-numeric field throws NumberFormatException, which aborts the
                    // whole update and shows the error dialog.
                    int one = Integer.valueOf(s1);
                    int two = Integer.valueOf(s2);
                    int three = Integer.valueOf(s3);
                    int four = Integer.valueOf(s4);
                    int five = Integer.valueOf(s5);

                    // Zero readings are left out of the average; if all five are zero the average
                    // is NaN and the update fails in the catch.
                    if (one != 0) {
                        _list.add(one);
                    }
                    if (two != 0) {
                        _list.add(two);
                    }
                    if (three != 0) {
                        _list.add(three);
                    }
                    if (four != 0) {
                        _list.add(four);
                    }
                    if (five != 0) {
                        _list.add(five);
                    }
                    int sum = 0;
                    for (int q = 0; q < _list.size(); q++) {
                        sum += _list.get(q);
                    }
                    double average = (double) sum / _list.size();
                    // Readings are divided by 100, e.g. 312, 314 and 0 average 313, shown as
                    // "3.13".
                    BigDecimal b1 = new BigDecimal(average / 100.0);
                    BigDecimal bigDecimal = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat df = new DecimalFormat("0.00#");
                    String format = df.format(bigDecimal);
                    et_you_yan_qian_fang_shen_du.setText(format);
                }
                int lindex = none.lastIndexOf("L;");
                if (lindex != -1) {
                    String substring = none.substring(lindex + 2, lindex + 41);
                    String[] split = substring.split(";");
                    //前房深度数y=x/100

                    String s1 = split[1].replace(",", "").replace(" ", "");
                    String s2 = split[2].replace(",", "").replace(" ", "");
                    String s3 = split[3].replace(",", "").replace(" ", "");
                    String s4 = split[4].replace(",", "").replace(" ", "");
                    String s5 = split[5].replace(",", "").replace(" ", "");

                    List<Integer> _list = new ArrayList<>();

                    int one = Integer.valueOf(s1);
                    int two = Integer.valueOf(s2);
                    int three = Integer.valueOf(s3);
                    int four = Integer.valueOf(s4);
                    int five = Integer.valueOf(s5);

                    if (one != 0) {
                        _list.add(one);
                    }
                    if (two != 0) {
                        _list.add(two);
                    }
                    if (three != 0) {
                        _list.add(three);
                    }
                    if (four != 0) {
                        _list.add(four);
                    }
                    if (five != 0) {
                        _list.add(five);
                    }
                    int sum = 0;
                    for (int q = 0; q < _list.size(); q++) {
                        sum += _list.get(q);
                    }
                    double average = (double) sum / _list.size();
                    BigDecimal b1 = new BigDecimal(average / 100.0);
                    BigDecimal bigDecimal = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat df = new DecimalFormat("0.00#");
                    String format = df.format(bigDecimal);
                    et_zuo_yan_qian_fang_shen_du.setText(format);
                }
            } else {
                if (allDatas.length() != 0) {
                    qfsdLen = allDatas.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }
}
