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
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import jcifs.smb.SmbFile;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    int bytes;
    private Handler handler = new Handler();
    private List<String> list;
    Runnable faliao710Runnable;
    private String SambaIp;
    private String refractometerName = "";
    private List newList;
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private int mItemValue = 0;
    private boolean hasLeft = false;
    private boolean hasRight = false;
    private TextView r_tv_qiu;
    private TextView l_tv_qiu;
    private TextView r_tv_zhu;
    private TextView l_tv_zhu;
    private EditText r_tv_zhou;
    private EditText l_tv_zhou;

    private void connectWeiQingVst() {
        if(TextUtils.isEmpty(ConstantValue.bluetoothAddress) && mItemValue == ConstantValue.ID_QUGUANG) {
            ToastUtil.show("请连接微清vst后开始测试");
            return;
        }

        // 2 表示已连接
        if(MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
            Log.e("testvst", "首次直测");
            // The JSON open command is hex-encoded as text and then turned back into raw bytes for
            // the BLE write.
            sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));
        } else {
            MyBlueToothUtil.getInstance().connect(ConstantValue.bluetoothAddress, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    if(code == 0) {
                        Log.e("testvst", "连接成功");
                        sendToWeiQingVst(ByteUtils.stringToBytes(APPUtil.stringToHexString("{\"msg\":\"open\"}")));
                    } else {
                        if (mItemValue == ConstantValue.ID_QUGUANG) {

                        }
                    }
                }
            });
        }
    }

    private void sendToWeiQingVst(final byte[] bytes) {
        Log.e("test","发送了" + ByteUtils.byteToString(bytes));
        if(!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_WRITE_UUID, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                        } else {
                            if (mItemValue == ConstantValue.ID_QUGUANG) {
                            }
                        }
                    }
                });
                // The notify listener is registered right after the write call, without waiting
                // for the write callback.
                waitForWeiQingVstDatas();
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

    private void waitForWeiQingVstDatas() {
        if(!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs","等待接收");

                // The shared buffer is cleared before listening, so a new measurement never starts
                // with leftovers from the previous one.
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.WEIQING_SERVICE_UUID, ConstantValue.WEIQING_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String strDatas = new String(value);

                        // Chunks are appended until "END" appears; a chunk already present in the
                        // buffer is skipped, so a repeated notification does not duplicate data,
                        // but a genuinely repeated chunk would also be dropped.
                        if(!weiQingResult.contains("END") && !weiQingResult.contains(strDatas)) {
                            weiQingResult += strDatas;
                            // Parsing starts only on the chunk that completes "END", so syncDatas
                            // runs once per measurement.
                            if(weiQingResult.contains("END")) {
                                syncDatas();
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
           if(mItemValue == ConstantValue.ID_QUGUANG) {
               ToastUtil.show("未连接验光仪，请先连接设备");
            }
        }
    }

    private String weiQingResult;
    private void syncDatas() {
        // The JSON body is cut from the first "{" to the last "}", discarding any framing text
        // around it, including the "END" marker.
        int start = weiQingResult.indexOf("{");
       int end = weiQingResult.lastIndexOf("}");

        weiQingResult =  weiQingResult.substring(start,end+1);
       WeiQingResultBean bean = GsonTools.changeGsonToBean(weiQingResult, WeiQingResultBean.class);
    r_tv_qiu.setText( bean.getData().getDS_OD());
    r_tv_zhu.setText(bean.getData().getDC_OD());
    // An axis of "-" is shown as "0"; otherwise the "@" prefix is stripped, so "@90" becomes "90".
    r_tv_zhou.setText(bean.getData().getAxis_OD().equals("-")?"0":bean.getData().getAxis_OD().replace("@", ""));
    l_tv_qiu.setText( bean.getData().getDS_OS());
    l_tv_zhu.setText(bean.getData().getDC_OS());
    l_tv_zhou.setText(bean.getData().getAxis_OS().equals("-")?"0":bean.getData().getAxis_OS().replace("@", ""));


        // Sync sound and page move happen before the disconnect, so the user gets feedback even if
        // disconnecting is slow.
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        scroll2QuGuang();
        //断开蓝牙设备
        MyBlueToothUtil.getInstance().disconnect(ConstantValue.bluetoothAddress);

    }

    /**
     * 格式化结果集
     */
    private String formatResult(String weiQingResult) {
        // The value is everything after the first "="; with no "=" the result is an empty string.
        String[] split = weiQingResult.split("=");
        String substring = split.length > 1 ? split[1] : "";

        // Unit markers "D" and "deg" and the closing "]" are stripped, so "SPH= -1.25D]" gives
        // "-1.25".
        String replace = substring.replace("D", "");
        String replace1 = replace.replace("deg", "");
        String s = replace1.replace("]", "");
        return s.trim();
    }

    private void waitfor710datas() {
        if(!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs","等待接收");

                // The same buffer field is shared with the other device path; it is cleared here
                // so the two never mix.
                weiQingResult = "";
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String strDatas = new String(value);
                        Log.e("testvs",strDatas);

                          // A REFL00 or REFR00 frame resets both eye flags and the buffer, so the
                          // next measurement starts fresh and is not mixed with old data.
                          if("#!<REFL00#!>".equals(strDatas) || "#!<REFR00#!>".equals(strDatas)) {
                            hasRight = false;
                            hasLeft = false;
                            weiQingResult = "";
                              return;
                        }

                        weiQingResult += strDatas;

                        // Once both eyes are filled, further frames are only appended to the
                        // buffer and ignored until a reset frame arrives.
                        if (hasRight && hasLeft) {
                            return;
                        }

                        //右眼
                        if (!hasRight && weiQingResult.contains("#!<REFR01") && weiQingResult.contains("#!>")) {
                            hasRight = true;
                            // syncResult reads the current buffer, so it must run before the
                            // buffer is cleared on the next line.
                            syncResult(1);
                            weiQingResult = "";
                            handler.post(faliao710Runnable);
                        }

                        //左眼
                        if (!hasLeft && weiQingResult.contains("#!<REFL01") && weiQingResult.contains("#!>")) {
                            hasLeft = true;
                            syncResult(2);
                            weiQingResult = "";
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                            handler.postDelayed(faliao710Runnable, 1500);
                        }
                    }
                });
            } else {
                    // When the link is down the stored address is cleared, so later calls treat
                    // the device as not connected until it is paired again.
                    ConstantValue.bluetoothAddress = "";
                    ToastUtil.show("蓝牙设备已断开，请重新连接设备");

            }
        }
    }

    /**
     * 同步710结果
     * @param flag 1 表示右眼，2 表示左眼
     */
    private void syncResult(int flag) {
        // The last 18 characters of the buffer are read as a fixed layout: sphere in 0..5,
        // cylinder in 6..11, axis in 12..14; a shorter buffer throws
        // StringIndexOutOfBoundsException here.
        String result = weiQingResult.substring(weiQingResult.length() - 18);
        Log.e("testvs", result);

         // Each 6-character field goes through string2BigDecimal, so a field reading "-01.25"
         // becomes "-1.25" and "000.50" becomes "+0.50".
         String qiu = string2BigDecimal(result.substring(0, 6));
        String zhu = string2BigDecimal(result.substring(6, 12));
        // Integer.valueOf drops leading zeros, so an axis field of "090" is shown as "90"; a
        // non-numeric field throws NumberFormatException.
        String zhou = Integer.valueOf(result.substring(12, 15)).toString();
        if (flag == 1) {
            r_tv_qiu.setText(qiu);
            r_tv_zhu.setText(zhu);
            r_tv_zhou.setText(zhou);
        } else if (flag == 2) {

            l_tv_qiu.setText(qiu);
            l_tv_zhu.setText(zhu);
            l_tv_zhou.setText(zhou);
        }
    }

    private String string2BigDecimal(String data) {
        // An empty string is returned unchanged; a value that fails to parse is also returned
        // unchanged after an error dialog is shown.
        if (!"".equals(data)) {
            try {
                // Rounded half-up to two decimals, so "-0.125" becomes "-0.13".
                BigDecimal big712 = new BigDecimal(data).setScale(2, BigDecimal.ROUND_HALF_UP);
                // Zero and positive values get an explicit "+", so "0" is shown as "+0.00".
                if (big712.doubleValue() >= 0) {
                    data = "+" + big712.toString();
                } else {
                    data = big712.toString();
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            }
        }
        return data;
    }

    private void sendToGetData(final byte[] bytes) {
        if(!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                MyBlueToothUtil.getInstance().write(ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_CHRECTER_UUID, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            Log.e("testvs",  "发送成功了" + ByteUtils.byteToString(bytes));
                        }
                    }
                });


            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    // 获取验光仪文件
    private void getSmbFiles() {
        String data = "smb://" + SambaIp + "/share/";
        // A box address in the 192.168 range replaces SambaIp as the share host.
        if(AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            data = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }

        try {
            SmbFile file = new SmbFile(data);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> others = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    Log.e("看看这个文件名称",files[i].getName() );
                    // Only non-hidden files whose names contain TOPCON are candidates; every other
                    // file in the share is deleted below.
                    if(files[i].getName().contains("TOPCON") && !files[i].getName().startsWith(".")){
                        topconFiles.add(files[i]);
                    } else {
                        others.add(files[i]);
                    }

                }
                // Sorted by last-modified time, oldest first, so the last entry is the newest
                // file.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {

                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            SmbFile t1 = (SmbFile) o1;
                            SmbFile t2 = (SmbFile) o2;
                            if (t1.getLastModified() - t2.getLastModified() > 0) {

                                return 1;
                            }
                            if (t1.getLastModified() - t2.getLastModified() < 0) {

                                return -1;
                            }
                        }

                        return 0;
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                for (int i = 0; i < topconFiles.size(); i++) {
                    // fileName ends up holding the newest file's name, since it is assigned last.
                    fileName = topconFiles.get(i).getName();
                    // Only the newest TOPCON file is read; older ones are deleted, and a failed
                    // delete is ignored so the loop goes on.
                    if (i == topconFiles.size()-1) {
                        smbTOPCONGet(topconFiles.get(i));
                    } else {

                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                for (int j = 0; j < others.size(); j++) {
                    try {
                        others.get(j).delete();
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

    private String fileName;
    private void smbTOPCONGet(SmbFile smbFile) {
        try {
            try {
                // This is the same list object as newList, so clearing it also clears the field's
                // contents.
                List list = newList;
                list.clear();
                InputStreamReader isr = new InputStreamReader(smbFile.getInputStream());
                BufferedReader br = new BufferedReader(isr);
                int row = 0;
                String line = null;

                while ((line = br.readLine()) != null) {

                    // Empty lines are skipped so that the joined list string contains data lines
                    // only.
                    if(!"".equals(line)) {
                        list.add(row++, line);
                    }
                }
                isr.close();
                br.close();
                KLog.e("看看这个拿到的内容", list.toString());
                String listData = list.toString();
                EApplication.getInstance().buglyReportExtra("smbGet",listData);

                // Splitting on "nsREF:Median>" puts the right-eye median block at index 1 and the
                // left-eye one at index 3; fewer than four parts throws, and that is reported in
                // the error dialog.
                String[] split = listData.split("nsREF:Median>");
                // The last three characters (the remainder of the closing tag) are cut, and commas
                // and colons are removed so the fragment, wrapped in a data element, parses as
                // plain XML.
                String rightData = "<data>" + split[1].substring(0, (split[1].length() -3)).replaceAll(",", "").replaceAll(":", "") +"</data>";
                KLog.e("看看这个拼接的字符串1",rightData);
                parseXMLWithPull(rightData , 1);
                String leftData = "<data>" + split[3].substring(0, (split[3].length() -3)).replaceAll(",", "").replaceAll(":", "")+"</data>";
              KLog.e("看看这个拼接的字符串2",leftData);
                parseXMLWithPull(leftData , 2);
               // The watchdog is reset to 10 after a successful read.
               ConstantValue.WifiDataWatchDog = 10;
                scroll2QuGuang();//跳转到验光
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);//同步完成的声音
                try {
                    // The file is deleted only after both eyes are parsed, so a failed parse
                    // leaves it in place for the next attempt.
                    smbFile.delete();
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
                        mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                    }
                });

            }


        } finally {

        }
    }

    //用pull解析xml格式文件
    public void parseXMLWithPull(String xmlData, int flag) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull",xmlPullParser.toString());

        String nsREFSphere = "";
        String nsREFCylinder = "";
        String nsREFAxis = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("nsREFSphere".equals(nodeName)) {
                         nsREFSphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                         nsREFCylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                         nsREFAxis = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Values are written to the views only when the closing data tag is reached,
                    // after all three fields are collected; a missing field is shown as "0.00", or
                    // as "0" for the axis.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据",nsREFSphere);
                        //flag1 表示右眼数据，2表示左眼数据
                         if (flag == 1) {
                             // Spaces are removed from each value before display.
                             String finalname =  nsREFSphere.replace(" ","");
                             String finalversion =  nsREFCylinder.replace(" ","");
                             String finalzhou_eye =  nsREFAxis.replace(" ","");
                            // Parsing runs off the UI thread during the SMB read, so view updates
                            // are posted to the UI thread.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                   r_tv_qiu.setText(TextUtils.isEmpty(finalname)?"0.00":finalname);
                                    r_tv_zhu.setText(TextUtils.isEmpty(finalversion)?"0.00":finalversion);
                                    r_tv_zhou.setText(TextUtils.isEmpty(finalzhou_eye)?"0":finalzhou_eye);
                                }
                            });

                        } else {
                            String finalname1 =  nsREFSphere.replace(" ","");
                            String finalversion1 =  nsREFCylinder.replace(" ","");
                             String finalzhou_eye1 =  nsREFAxis.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    l_tv_qiu.setText(TextUtils.isEmpty(finalname1)?"0.00":finalname1);
                                    l_tv_zhu.setText(TextUtils.isEmpty(finalversion1)?"0.00":finalversion1);
                                    l_tv_zhou.setText(TextUtils.isEmpty(finalzhou_eye1)?"0":finalzhou_eye1);
                                }
                            });

                        }
                    }
                    break;
                case XmlPullParser.START_DOCUMENT:
                    break;
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }
}
