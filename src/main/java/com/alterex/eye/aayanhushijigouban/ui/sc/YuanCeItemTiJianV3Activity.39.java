package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.WeiQingResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import jcifs.smb.SmbFile;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    int bytes;
    /*
         * 左边数据
         * */
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private Handler handler = new Handler();
    /**
     * This value is compared with ConstantValue.ID_QUGUANG, and most connection toasts are shown
     * only when they match it.
     */
    private int mItemValue = 0;//这个界面Item顺序的所需参数
    /*
         * 右边数据
         * */
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private boolean hasLeft = false;
    private boolean hasRight = false;
    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private List<String> list;
    private String weiQingResult;
    Runnable faliao710Runnable;

    /**
     * 等待VS666返回数据
     */
    private void waitForVS666Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            // 2：已连接
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.HUIMOU_SERVICE_UUID, ConstantValue.HUIMOU_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String log = new String(value);
                        Log.e("testvs", log);
                        // Keys are checked right eye first. Since these are contains() checks, one
                        // notification fills at most one field, and "END" is tested last.
                        if (log.contains("R_Sphere")) {
                            r_tv_qiu.setText(formatResult(log));
                        } else if (log.contains("R_Cylinder")) {
                            r_tv_zhu.setText(formatResult(log));
                        } else if (log.contains("R_Axis")) {
                            r_tv_zhou.setText(formatResult(log));
                        } else if (log.contains("L_Sphere")) {
                            l_tv_qiu.setText(formatResult(log));
                        } else if (log.contains("L_Cylinder")) {
                            l_tv_zhu.setText(formatResult(log));
                        } else if (log.contains("L_Axis")) {
                            l_tv_zhou.setText(formatResult(log));
                        } else if (log.contains("END")) {
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                        }
                        Log.e("testvs", "收到数据：" + log);
                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });
            } else {
                // A lost link clears the shared address, so every later call does nothing until
                // the user reconnects.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * Takes the text after the first "=" and strips "D", "deg" and "]". For example,
     * "R_Sphere=-1.25D]" gives "-1.25". Input with no "=" gives "".
     */
    private String formatResult(String s) {
        String str = "";
        String[] strings = s.split("=");
        if (strings.length>1){
            str = strings[1];
            str = str.replace("D", "");
            str = str.replace("deg", "");
            str = str.replace("]", "");
        }
        return str.trim();
    }

    /**
     * 连接微清VST
     */
    private void connectWeiQingVst() {
        // Only the refraction item requires an address here. For other items an empty address
        // still goes on to the status check and the connect call below.
        if (TextUtils.isEmpty(ConstantValue.bluetoothAddress) && mItemValue == ConstantValue.ID_QUGUANG.intValue()) {
            ToastUtil.show("请连接微清vst后开始测试");
            return;
        }
        // Status 2 means connected, so the open command is sent at once. Otherwise a connect is
        // attempted and the command is sent only on code 0.
        if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
            Log.e("testvst", "首次直测");
            sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));//直接发送数据
        } else {
            MyBlueToothUtil.getInstance().connect(ConstantValue.bluetoothAddress, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile profile) {
                    if (code == 0) {
                        Log.e("testvst", "连接成功");
                        sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));//直接发送数据
                    } else {
                        if (mItemValue == ConstantValue.ID_QUGUANG.intValue()){
                            // 连接失败时不提示
                        }
                    }
                }
            });
        }
    }

    /**
     * 发送数据给微清VST
     */
    private void sendToWeiQingVst(byte[] bytes) {
        Log.e("test", "发送了" + ByteUtils.byteToString(bytes));
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_WRITE_UUID, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code != 0) {
                            if (mItemValue == ConstantValue.ID_QUGUANG.intValue()){
                                // 指令下发失败时不提示
                            }
                        }
                    }
                });
                // Notifications are switched on right after the write is queued, not in its
                // callback, so this step runs even if the write later fails.
                waitForWeiQingVstDatas();
            } else {
                if (mItemValue == ConstantValue.ID_QUGUANG.intValue()){
                    ToastUtil.show("蓝牙设备已断开，请重新连接设备");
                }
            }
        } else {
            if (mItemValue == ConstantValue.ID_QUGUANG.intValue()){
                ToastUtil.show("未连接验光仪，请先连接设备");
            }
        }

    }

    /**
     * 开始等待vst返回数据
     */
    private void waitForWeiQingVstDatas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                //先打开通知
                Log.e("testvs", "等待接收");
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String log = new String(value);
                        // Chunks are appended only until "END" is seen, and a chunk already
                        // contained in the buffer is dropped. A repeated notification is therefore
                        // ignored, but so is a genuinely identical new chunk.
                        if (!weiQingResult.contains("END") && !weiQingResult.contains(log)) {
                            weiQingResult += log;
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
                if (mItemValue == ConstantValue.ID_QUGUANG.intValue())
                    ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        } else {
            if (mItemValue == ConstantValue.ID_QUGUANG.intValue())
                ToastUtil.show("未连接验光仪，请先连接设备");
        }
    }

    /**
     * 同步数据
     */
    private void syncDatas() {

        // Everything outside the outermost braces is cut off before parsing. If no "{" or "}" has
        // arrived, indexOf returns -1 and substring throws.
        int startIndex = weiQingResult.indexOf("{");
        int endIndex = weiQingResult.lastIndexOf("}");
        weiQingResult = weiQingResult.substring(startIndex, endIndex + 1);//截取出有用数据
        WeiQingResultBean gsonBean = GsonTools.changeGsonToBean(weiQingResult, WeiQingResultBean.class);
        r_tv_qiu.setText(gsonBean.getData().getDS_OD());
        r_tv_zhu.setText(gsonBean.getData().getDC_OD());
        // An axis of "-" is shown as "0"; otherwise the "@" prefix is stripped. The left-eye line
        // below applies the same rule with the condition inverted.
        r_tv_zhou.setText(gsonBean.getData().getAxis_OD().equals("-") ? "0" : gsonBean.getData().getAxis_OD().replace("@", ""));
        l_tv_qiu.setText(gsonBean.getData().getDS_OS());
        l_tv_zhu.setText(gsonBean.getData().getDC_OS());
        l_tv_zhou.setText(!gsonBean.getData().getAxis_OS().equals("-") ? gsonBean.getData().getAxis_OS().replace("@", "") : "0");
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        scroll2QuGuang();
         // The link is dropped after one successful sync, so the next measurement goes through
         // connectWeiQingVst again.
         MyBlueToothUtil.getInstance().disconnect(ConstantValue.bluetoothAddress);
    }

    /**
     * 等待710设备返回数据
     */
    private void waitfor710datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs", "等待接收");
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String log = new String(value);
                        Log.e("testvs", log);
                        // A REFL00 or REFR00 frame resets both eye flags and the buffer, so the
                        // next pair of readings is taken fresh even if only one eye had arrived.
                        if ("#!<REFL00#!>".equals(log) || "#!<REFR00#!>".equals(log)) {
                            hasRight = false;
                            hasLeft = false;
                            weiQingResult = "";
                        } else {
                            weiQingResult += log;
                            // Right is checked before left on the same buffer. Each eye is taken
                            // once per cycle, and the buffer is cleared after each one, so a left
                            // record cannot reuse right-eye text.
                            if (!hasRight || !hasLeft) {
                                if (!hasRight) {
                                    if (weiQingResult.contains("#!<REFR01") && weiQingResult.contains("#!>")) {
                                        hasRight = true;
                                        syncResult(1);
                                        weiQingResult = "";
                                        handler.post(faliao710Runnable);
                                    }
                                }
                                if (!hasLeft) {
                                    if (weiQingResult.contains("#!<REFL01") && weiQingResult.contains("#!>")) {
                                        hasLeft = true;
                                        syncResult(2);
                                        weiQingResult = "";
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                        scroll2QuGuang();
                                        // After the left eye the request runnable is posted again
                                        // 1.5 s later, while after the right eye it is posted at
                                        // once. This keeps the exchange with the 710 going without
                                        // a gap.
                                        handler.postDelayed(faliao710Runnable,1500);
                                    }
                                }
                            }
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

    private void syncResult(int right_or_left) {
        //1：右眼 2：左眼
        String s = weiQingResult.substring(weiQingResult.length() - 18);
        Log.e("testvs", s);
        String l_qiu = string2BigDecimal(s.substring(0, 6));
        String l_zhu = string2BigDecimal(s.substring(6, 12));
        String l_zhou = Integer.valueOf(s.substring(12, 15)).toString();
        if (right_or_left == 1) {
            r_tv_qiu.setText(l_qiu);
            r_tv_zhu.setText(l_zhu);
            r_tv_zhou.setText(l_zhou);
        } else if (right_or_left == 2) {
            l_tv_qiu.setText(l_qiu);
            l_tv_zhu.setText(l_zhu);
            l_tv_zhou.setText(l_zhou);
        }
    }

    /**
     * Rounds to two decimals, half up, and adds "+" to non-negative values. For example, "-00.50"
     * gives "-0.50" and "001.125" gives "+1.13". Unparsable text is returned unchanged after an
     * error dialog, and an empty string is returned as is.
     */
    private String string2BigDecimal(String s) {
        if (!"".equals(s)) {
            try {
                BigDecimal b = new BigDecimal(s);
                b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
                if (b.doubleValue() >= 0) {
                    return "+" + b.toString();
                } else {
                    return b.toString();
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            }
        }
        return s;
    }

    /**
     * 发送数据给710设备
     */
    private void sendToGetData(byte[] value) {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {

                    MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_CHRECTER_UUID, value, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            Log.e("testvs", "发送成功了" + ByteUtils.byteToString(value));

                        }
                    }
                });

            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }

    }

    /**
     * 获取SmbFiles 获取验光仪smb文件夹中的文件集合
     */
    private String SambaIp;
    private String fileName;
    private void getSmbFiles() {

            SmbFile smbFile;
            String defalutIP = "smb://" + SambaIp + "/share/";
            // A box address on a 192.168 network takes priority over SambaIp.
            if (AppNetConfig.eyenurseBoxIp.contains("192.168")){
                defalutIP = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
            }
            try {
                smbFile = new SmbFile(defalutIP);
                KLog.d("smb", "beforeFileExists");
                if (smbFile.exists()) {
                    KLog.d("smb", "FileExists");
                    SmbFile[] files = smbFile.listFiles();
                    KLog.d("smb", "file.listFiles():" + files.length);
                    List<SmbFile> topconFiles = new ArrayList<>();
                    List<SmbFile> topconFilesNone = new ArrayList<>();
                    for (SmbFile file : files) {
                        Log.e("看看这个文件名称", file.getName());
                        if (file.getName().contains("TOPCON") && !file.getName().startsWith(".")) {
                            topconFiles.add(file);
                        } else {
                            topconFilesNone.add(file);
                        }
                    }
                    // 按修改时间升序排列，只读取最新的文件
                    Collections.sort(topconFiles, new Comparator<SmbFile>() {
                        @Override
                        public int compare(SmbFile file1, SmbFile file2) {
                            // The comparison uses sign checks rather than casting the time
                            // difference to int, so a large gap between timestamps cannot overflow
                            // and flip the order.
                            if (file1 instanceof SmbFile && file2 instanceof SmbFile) {
                                if (file1.getLastModified() - file2.getLastModified() > 0) {
                                    return 1;
                                } else if (file1.getLastModified() - file2.getLastModified() < 0) {
                                    return -1;
                                }
                            }
                            return 0;
                        }
                    });
                    KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                    for (int i = 0; i < topconFiles.size(); i++) {
                        fileName = topconFiles.get(i).getName();
                        if (i == topconFiles.size() - 1) {
                            smbTOPCONGet(topconFiles.get(i));
                        } else {
                            try {
                                topconFiles.get(i).delete();
                            } catch (Exception e) {

                            }

                        }
                    }
                    for (int j = 0; j < topconFilesNone.size(); j++) {
                        try {
                            topconFilesNone.get(j).delete();
                        } catch (Exception e) {

                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e("smb", e + "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mShowDialogUtil != null) {
                            if (mShowDialogUtil.isErrorMsgShowing()) {
                            }
                        }

                    }
                });

            }


    }

    /**
     * 读取TOPCON文件内容并解析数据
     */

    private List newList;
    private void smbTOPCONGet(SmbFile file) {
        try {
            try {
                // newList must already be created before this runs. Blank lines are skipped, so
                // the list holds only non-empty lines in file order.
                newList.clear();
                InputStreamReader isr = new InputStreamReader(file.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(isr);
                String strs = "";
                int i = 0;
                while ((strs = bufferedReader.readLine()) != null) {
                    if (!"".equals(strs)) {
                        newList.add(i, strs);
                        i++;
                    }
                }
                isr.close();
                bufferedReader.close();
                KLog.e("看看这个拿到的内容", newList.toString());
                String TOPSONStr = newList.toString();
                EApplication.getInstance().buglyReportExtra("smbGet", TOPSONStr);
                // The joined list text is split on the median-refraction tag. Element 1 is parsed
                // as eye 1 and element 3 as eye 2, and the last 3 characters of each piece are
                // dropped. Commas and colons are removed so the fragment, wrapped in <data>, can
                // be read by the pull parser. Fewer than four pieces throws, and that is reported
                // through the error dialog below.
                String[] TOPSONStr2 = TOPSONStr.split("nsREF:Median>");
                String totalLeft = TOPSONStr2[1].substring(0, TOPSONStr2[1].length() - 3).replaceAll(",", "").replaceAll(":", "");
                totalLeft = "<data>" + totalLeft + "</data>";
                KLog.e("看看这个拼接的字符串1", totalLeft);
                parseXMLWithPull(totalLeft,1);
                totalLeft = "<data>" + TOPSONStr2[3].substring(0, TOPSONStr2[3].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
                KLog.e("看看这个拼接的字符串2", totalLeft);
                parseXMLWithPull(totalLeft,2);

                // Sets the shared watchdog counter to 10 after a successful parse.
                ConstantValue.WifiDataWatchDog = 10;
                scroll2QuGuang();
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                try {
                    // The file is deleted only after it has been parsed, so a file that fails to
                    // parse stays on the share until the next listing removes it as an older file.
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("smb", "smb file 删除失败");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                KLog.d("smb", "SmbDeleteException");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                    }
                });


            }
        } finally {

        }
    }



}
