package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jcifs.smb.SmbFile;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 屈光数据录入
 */

public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    int bytes;
    private TextView l_tv_qiu,l_tv_zhu;
    private TextView r_tv_qiu,r_tv_zhu;
    private EditText l_tv_zhou,r_tv_zhou;//轴位
    private String weiQingResult;

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private String refractometerName = "";

    private List<String> list;
    private List newList;

    private String SambaIp;
    private String fileName;

    private boolean isFileExist = false;

    /**
     * 从验光结果末尾18位解析球镜、柱镜、轴位并显示
     *
     * @param type 1 代表右眼，2代表左眼
     */
    private void syncResult(int type) {
        // weiQingResult must hold at least 18 characters or substring throws. Only the last 18 are
        // read, as three fields: sphere in 0-5, cylinder in 6-11, axis in 12-14, while 15-17 are
        // not used here.
        String zhenzhiData = weiQingResult.substring(weiQingResult.length() - 18);
        Log.e("testvs", zhenzhiData);

        // string2BigDecimal turns a sphere field such as "-01.25" into "-1.25", and "+00.50" into
        // "+0.50".
        String qiu = zhenzhiData.substring(0, 6);
        qiu = string2BigDecimal(qiu);

        String zhu = zhenzhiData.substring(6, 12);
        zhu = string2BigDecimal(zhu);

        // Integer.valueOf drops leading zeros, so "090" shows as "90". A non-digit in the field
        // throws NumberFormatException, and this method does not catch it.
        String zhou = Integer.valueOf(zhenzhiData.substring(12, 15)).toString();


        // Only 1 (right) and 2 (left) fill the fields. Any other type parses the data but shows
        // nothing.
        if (type == 1) {//右眼
            r_tv_qiu.setText(qiu);
            r_tv_zhu.setText(zhu);
            r_tv_zhou.setText(zhou);
        } else if (type == 2) {
            l_tv_qiu.setText(qiu);
            l_tv_zhu.setText(zhu);
            l_tv_zhou.setText(zhou);
        }

    }
    /**
     * Rounds half up to two decimals and puts "+" before zero and positive values. For example
     * "-0.004" becomes "+0.00" and "1.255" becomes "+1.26". An empty string is returned as is. An
     * unparsable string shows the error dialog and is also returned unchanged.
     */
    private String string2BigDecimal(String str) {
        if (!"".equals(str)) {
            try {
                BigDecimal bigDecimal = new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP);

                if (bigDecimal.doubleValue() >= 0) {
                    return "+" + bigDecimal.toString();
                } else {
                    return bigDecimal.toString();
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
                return str;
            }
        } else {
            return str;
        }
    }

    /**
     * 向已连接的蓝牙设备写入指令
     */
    private void sendToGetData(byte[] data) {
        // An empty address means no device is selected, so nothing is written and no message is
        // shown.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            // 2 表示设备已连接
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                MyBlueToothUtil.getInstance().write
                        (ConstantValue.bluetoothAddress, ConstantValue.F_SERVICE_UUID, ConstantValue.F_CHRECTER_UUID, data,
                                new BleWriteResponse() {
                                    @Override
                                    public void onResponse(int code) {
                                        // Only code 0 is logged. Other result codes are dropped
                                        // without notice.
                                        if (code == 0) {
                                            Log.e("testvs", "发送成功了" + ByteUtils.byteToString(data));
                                        }
                                    }
                                });
            } else {
                // Clearing the address makes later calls skip the write until a device is
                // connected again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * 读取共享目录中TOPCON验光仪的文件
     */
    private void getSmbFiles() {
        String path = "smb://" + SambaIp + "/share/";
        String realPath = path;
        //局域网地址时改用盒子IP拼接smb文件目录
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            realPath = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        try {
            SmbFile file = new SmbFile(realPath);
            KLog.d("smb", "beforeFileExists");
            // A missing directory ends the scan with no message.
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                //list集合数据并不是最靠前的  按照更新时间排序
                List<SmbFile> saveFileList = new ArrayList<>();
                List<SmbFile> delFileList = new ArrayList<>();
                for (SmbFile smbFile : smbFiles) {
                    Log.e("看看这个文件名称", smbFile.getName());
                    // Only names containing "TOPCON" and not starting with "." are kept. Every
                    // other entry in the share is deleted below, whatever it is.
                    if (smbFile.getName().contains("TOPCON") && !smbFile.getName().startsWith(".")) {
                        saveFileList.add(smbFile);
                    } else {
                        delFileList.add(smbFile);
                    }
                }
                // Sorts oldest first, so the newest file is last. Files with equal times keep
                // their listing order, because Collections.sort is stable.
                Collections.sort(saveFileList, new Comparator<SmbFile>() {
                    public int compare(final SmbFile object1, final SmbFile object2) {
                        if ((object1 instanceof SmbFile) && (object2 instanceof SmbFile)) {
                            final SmbFile p1 = object1;
                            final SmbFile p2 = object2;
                            if (p1.getLastModified() - p2.getLastModified() > 0L) return 1;
                            else if (p1.getLastModified() - p2.getLastModified() < 0L) return -1;
                        }
                        return 0;
                    }
                });
                KLog.d("smb", "topconFiles.size():" + saveFileList.size());
                // Only the newest file is read. Older TOPCON files are deleted unread. When no
                // file matches, nothing is read and fileName keeps its previous value.
                for (int i = 0; i < saveFileList.size(); i++) {
                    fileName = saveFileList.get(i).getName();
                    if (i == saveFileList.size() - 1) {
                        smbTOPCONGet(saveFileList.get(i));
                    } else {
                        try {
                            saveFileList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < delFileList.size(); i++) {
                    try {
                        delFileList.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && mShowDialogUtil.isErrorMsgShowing()) {
                    }
                }
            });
        }
    }


    private void smbTOPCONGet(final SmbFile file) {
        try {
            // newList is shared by both readers and cleared on each read. Blank lines are skipped,
            // and the rest keep file order.
            newList.clear();
            InputStream is = file.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            int i = 0;
            String line = null;
            while ((line = br.readLine()) != null) {
                if(!"".equals(line)){
                    newList.add(i,line);
                    i++;
                }
            }
            isr.close();
            br.close();
            KLog.e("看看这个拿到的内容", newList.toString());

            EApplication.getInstance().buglyReportExtra("smbGet",newList.toString());

            // newList.toString() joins the lines as "[a, b, ...]". Splitting on "nsREF:Median>"
            // puts the first Median element's body in xml[1] and the second's in xml[3]. Fewer
            // than four pieces throws, and the outer catch shows the error dialog.
            String[] xml = newList.toString().split("nsREF:Median>");

            //测量右眼数据
            String rightEye = "<data>" + xml[1].substring(0, xml[1].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串1",rightEye);
            parseXMLWithPull(rightEye,1);

            //测量左眼数据
            String leftEye = "<data>" + xml[3].substring(0, xml[3].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串2",leftEye);
            parseXMLWithPull(leftEye,2);

            // Set only on the TOPCON path. smbNdkGet leaves it untouched.
            ConstantValue.WifiDataWatchDog = 10;  // 激活狗
            scroll2QuGuang();

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            //读取完成删除这个文件
            try {
                // The file is deleted only after both eyes parsed. If parsing throws, the file
                // stays, and the next scan reads it again as the newest.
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
                    // The message includes the selected refractometer name, so a wrong device
                    // choice shows up in the dialog.
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "" + e.getMessage()+",当前选择的验光仪是："+refractometerName);
                }
            });
        } finally {
        }
    }




    /**
     * Runs on the caller's thread and posts only the TextView updates through runOnUiThread. Type
     * 1 fills the right eye and any other value fills the left. Values are applied at the closing
     * data tag, so a tag that appears twice keeps its last value. A missing tag shows "0.00" for
     * sphere and cylinder and "0" for axis. Spaces are removed from every value.
     */
    public  void parseXMLWithPull(String xmlData,int type) throws Exception{
		XmlPullParser xmlPullParser= XmlPullParserFactory.newInstance().newPullParser();
		xmlPullParser.setInput(new StringReader(xmlData));
        int eventType=xmlPullParser.getEventType();
        String nsREFSphere="";
        String nsREFCylinder="";
        String nsREFAxis="";

        EApplication.getInstance().buglyReportExtra("parseXMLWithPull",xmlPullParser.toString());
        while (eventType!=XmlPullParser.END_DOCUMENT){
            String nodeName=xmlPullParser.getName();
            switch (eventType){
                //开始解析某个节点
                case XmlPullParser.START_TAG:{
                    if("nsREFSphere".equals(nodeName)){
                        // nextText moves the parser onto the element's END_TAG, and the next() at
                        // the bottom of the loop then steps past it.
                        nsREFSphere=xmlPullParser.nextText();
                    }else if("nsREFCylinder".equals(nodeName)){
                        nsREFCylinder=xmlPullParser.nextText();
                    }else if("nsREFAxis".equals(nodeName)){
                        nsREFAxis=xmlPullParser.nextText();
                    }
                    break;
                }
                //完成解析某个节点
                case XmlPullParser.END_TAG:{
                    if("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsREFSphere);
                        if(type==1) {
                            // Copied into new locals because the Runnable can only capture
                            // effectively final variables.
                            String finalNsREFSphere = nsREFSphere.replace(" ","");
                            String finalNsREFCylinder = nsREFCylinder.replace(" ","");
                            String finalNsREFAxis = nsREFAxis.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //保留右眼球镜
                                    r_tv_qiu.setText(!TextUtils.isEmpty(finalNsREFSphere) ? finalNsREFSphere : "0.00");
                                    //保留右眼柱镜
                                    r_tv_zhu.setText(!TextUtils.isEmpty(finalNsREFCylinder) ? finalNsREFCylinder : "0.00");
                                    //保留右眼轴位
                                    r_tv_zhou.setText(!TextUtils.isEmpty(finalNsREFAxis) ? finalNsREFAxis : "0");
                                }
                            });

                        }else {
                            String finalNsREFSphere = nsREFSphere.replace(" ","");
                            String finalNsREFCylinder = nsREFCylinder.replace(" ","");
                            String finalNsREFAxis = nsREFAxis.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(!TextUtils.isEmpty(finalNsREFSphere) ? finalNsREFSphere : "0.00");
                                    l_tv_zhu.setText(!TextUtils.isEmpty(finalNsREFCylinder) ? finalNsREFCylinder : "0.00");
                                    l_tv_zhou.setText(!TextUtils.isEmpty(finalNsREFAxis) ? finalNsREFAxis : "0");
                                }
                            });

                        }
                    }
                    break;
                }
                default:break;
            }
            eventType=xmlPullParser.next();
        }
    }

    /**
     * 读取共享目录中以"AR _"开头的验光文件
     */
    private void getNdkSmbFiles() {

        String path = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";

        String realPath = path;
        //局域网地址时改用盒子IP拼接smb文件目录
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            realPath = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(realPath);
            KLog.d("smb", realPath);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            // Reset before each check, so it ends false both when the directory is missing and
            // when exists() throws.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                //list集合数据并不是最靠前的  按照更新时间排序
                List<SmbFile> saveFileList = new ArrayList<>();
                List<SmbFile> delFileList = new ArrayList<>();
                for (SmbFile smbFile : smbFiles) {
                    KLog.e("smb", smbFile.getName());
                    // Only names starting with "AR _" are kept. Everything else in this directory
                    // is deleted, which includes the "ARK" files read by
                    // getNIDEK_ARK_510ASmbFiles.
                    if (smbFile.getName().startsWith("AR _")) {
                        saveFileList.add(smbFile);
                    } else {
                        delFileList.add(smbFile);
                    }
                }
                Collections.sort(saveFileList, new Comparator<SmbFile>() {
                    public int compare(final SmbFile object1, final SmbFile object2) {
                        if ((object1 instanceof SmbFile) && (object2 instanceof SmbFile)) {
                            final SmbFile p1 = object1;
                            final SmbFile p2 = object2;
                            if (p1.getLastModified() - p2.getLastModified() > 0) return 1;
                            else if (p1.getLastModified() - p2.getLastModified() < 0) return -1;
                        }
                        return 0;
                    }
                });
                // Same rule as the TOPCON scan: the newest matching file is read and the older
                // ones are deleted unread.
                for (int i = 0; i < saveFileList.size(); i++) {
                    fileName =  saveFileList.get(i).getName();
                    if (i == saveFileList.size() - 1) {
                        smbNdkGet(saveFileList.get(i));
                    } else {
                        try {
                            saveFileList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < delFileList.size(); i++) {
                    try {
                        delFileList.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && mShowDialogUtil.isErrorMsgShowing()) {
                    }
                }
            });
        }
    }

    private void smbNdkGet(final SmbFile file) {
        try {
            newList.clear();
            InputStream is = file.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            int i = 0;
            String line = null;
            while ((line = br.readLine()) != null) {
                if(!"".equals(line)){
                    newList.add(i,line);
                    i++;
                }
            }
            br.close();
            isr.close();

            //按UTF-16重新解码读取到的内容
            String result = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb", result);
            EApplication.getInstance().buglyReportExtra("NDK",result);
            // xml[1] and xml[3] hold the bodies of the first and second ARMedian elements. Cutting
            // 2 characters drops the closing tag's "</". Fewer than four pieces throws into the
            // catch below.
            String[] xml = result.split("ARMedian>");

            //测量右眼数据
            String rightEye = "<data>" + xml[1].substring(0, xml[1].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("smb", rightEye);
            parseXMLWithNdk(rightEye,1);

            //测量左眼数据
            String leftEye = "<data>" + xml[3].substring(0, xml[3].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("smb", leftEye);
            parseXMLWithNdk(leftEye,2);

            // Unlike smbTOPCONGet, this path does not set ConstantValue.WifiDataWatchDog.
            scroll2QuGuang();

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            //读取完成删除这个文件
            try {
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
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "" + e.getMessage()+",当前选择的验光仪是："+refractometerName);
                }
            });
        } finally {
        }
    }


    /**
     * Same flow and defaults as parseXMLWithPull, but it matches the plain tag names Sphere,
     * Cylinder and Axis.
     */
    public  void parseXMLWithNdk(String xmlData,int type) throws Exception{
		XmlPullParser xmlPullParser= XmlPullParserFactory.newInstance().newPullParser();
		xmlPullParser.setInput(new StringReader(xmlData));
        int eventType=xmlPullParser.getEventType();
        String nsREFSphere="";
        String nsREFCylinder="";
        String nsREFAxis="";

        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk",xmlPullParser.toString());
        while (eventType!=XmlPullParser.END_DOCUMENT){
            String nodeName=xmlPullParser.getName();
            switch (eventType){
                //开始解析某个节点
                case XmlPullParser.START_TAG:{
                    if("Sphere".equals(nodeName)){
                        nsREFSphere=xmlPullParser.nextText();
                    }else if("Cylinder".equals(nodeName)){
                        nsREFCylinder=xmlPullParser.nextText();
                    }else if("Axis".equals(nodeName)){
                        nsREFAxis=xmlPullParser.nextText();
                    }
                    break;
                }
                //完成解析某个节点
                case XmlPullParser.END_TAG:{
                    if("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsREFSphere);
                        if(type==1) {
                            String finalNsREFSphere = nsREFSphere.replace(" ","");
                            String finalNsREFCylinder = nsREFCylinder.replace(" ","");
                            String finalNsREFAxis = nsREFAxis.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //保留右眼球镜
                                    r_tv_qiu.setText(!TextUtils.isEmpty(finalNsREFSphere) ? finalNsREFSphere : "0.00");
                                    //保留右眼柱镜
                                    r_tv_zhu.setText(!TextUtils.isEmpty(finalNsREFCylinder) ? finalNsREFCylinder : "0.00");
                                    //保留右眼轴位
                                    r_tv_zhou.setText(!TextUtils.isEmpty(finalNsREFAxis) ? finalNsREFAxis : "0");

                                }
                            });

                        }else {
                            String finalNsREFSphere = nsREFSphere.replace(" ","");
                            String finalNsREFCylinder = nsREFCylinder.replace(" ","");
                            String finalNsREFAxis = nsREFAxis.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(!TextUtils.isEmpty(finalNsREFSphere) ? finalNsREFSphere : "0.00");
                                    l_tv_zhu.setText(!TextUtils.isEmpty(finalNsREFCylinder) ? finalNsREFCylinder : "0.00");
                                    l_tv_zhou.setText(!TextUtils.isEmpty(finalNsREFAxis) ? finalNsREFAxis : "0");
                                }
                            });


                        }
                    }
                    break;
                }
                default:break;
            }
            eventType=xmlPullParser.next();
        }
    }

    /**
     * Scans the same directory as getNdkSmbFiles but keeps names starting with "ARK". Every "AR _"
     * file found there is deleted, so running one scan removes the other device's pending files.
     */
    private void getNIDEK_ARK_510ASmbFiles() {

        String path = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";

        String realPath = path;
        //局域网地址时改用盒子IP拼接smb文件目录
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            realPath = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(realPath);
            KLog.d("smb", realPath);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                //list集合数据并不是最靠前的  按照更新时间排序
                List<SmbFile> saveFileList = new ArrayList<>();
                List<SmbFile> delFileList = new ArrayList<>();
                for (SmbFile smbFile : smbFiles) {
                    KLog.e("smb", smbFile.getName());
                    if (smbFile.getName().startsWith("ARK")) {
                        saveFileList.add(smbFile);
                    } else {
                        delFileList.add(smbFile);
                    }
                }
                Collections.sort(saveFileList, new Comparator<SmbFile>() {
                    public int compare(final SmbFile object1, final SmbFile object2) {
                        if ((object1 instanceof SmbFile) && (object2 instanceof SmbFile)) {
                            final SmbFile p1 = object1;
                            final SmbFile p2 = object2;
                            if (p1.getLastModified() - p2.getLastModified() > 0) return 1;
                            else if (p1.getLastModified() - p2.getLastModified() < 0) return -1;
                        }
                        return 0;
                    }
                });
                // The newest "ARK" file goes to smbNIDEK_ARK_510AGet. Older ones are deleted
                // unread.
                for (int i = 0; i < saveFileList.size(); i++) {
                    fileName =  saveFileList.get(i).getName();
                    if (i == saveFileList.size() - 1) {
                        smbNIDEK_ARK_510AGet(saveFileList.get(i));
                    } else {
                        try {
                            saveFileList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < delFileList.size(); i++) {
                    try {
                        delFileList.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && mShowDialogUtil.isErrorMsgShowing()) {
                    }
                }
            });
        }
    }

}
