package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.socks.library.KLog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 眼压计 Activity
 */

public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private TextView et_you_yan_ya;
    private TextView et_zuo_yan_ya;
    private TextView tv_title;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    Handler handler = new Handler();
    Runnable runnable;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    Runnable NIDEKE_NT510Runnable;
    Runnable NIDEKE_NT530PRunnable;
    Runnable yanYaJiCFCXRunnable;

    private String mWorkOn;
    private String refractometerName;
    private String fileName = "";
    private boolean isFileExist;
    private ShowDialogUtil mShowDialogUtil;

    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private Intent mIntent;
    private String SambaIp = "192.168.30.1"; //默认smb连接时的ip地址
    private LeProxy mLeProxy;
    private List<String> list = new ArrayList<>();
    private StringBuffer stringBuffer = new StringBuffer();
    private final BroadcastReceiver mLocalReceiver;

    @Override
    protected void onResume() {
        super.onResume();

        ServiceStartUtil.startBackService(this);
        // This mode list must match the one in onStop. The receiver is unregistered only for these
        // same modes, and registering without a matching unregister, or the reverse, leaves the
        // two out of step.
        if (mWorkOn.equals("1") || mWorkOn.equals("2")
                || mWorkOn.equals("3") || mWorkOn.equals("4")
                || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");

            //连接之后修改最大数据包（2 表示已连接）
            if (MacUtil.getRefractometerBluetoothMac(this) != null
                    && !MacUtil.getRefractometerBluetoothMac(this).equals("") &&
                    (ClientManager.getClient().getConnectStatus(
                            MacUtil.getRefractometerBluetoothMac(this)) == 2)) {

                Log.e("看看这个修改结果是什么", mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251) + "");
            }
        }
        //获取当前选中的验光仪名字（中文）
        refractometerName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        // If the selected mode has no entry in the map, a fixed label is used so the wifi error
        // text still reads sensibly.
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }
        tv_title.setText("眼压计筛查");

        //判断wifi名字是否匹配
        judgeWifi();

        // This flag stays true while the screen is visible and is cleared again in onStop.
        ConstantValue.is_qu_guang_live = true;
        // Each device mode starts its own polling runnable after 1000 ms. Several modes share
        // ndkRunnable or yanYaJiCFCXRunnable. Modes not listed start nothing here, except
        // SUOER_SW_5000, which waits for BLE notifications instead.
        if (mWorkOn.equals("CFCX_YAN_YA_JI")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        } else if (mWorkOn.equals("6")) {
            handler.postDelayed(runnable, 1000);
        } else if (mWorkOn.equals("12")
                || mWorkOn.equals("14")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("NIDEK_ARK_510A")) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("尼德克310A")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
            handler.postDelayed(weiQinRunnable, 1000);
        } else if (mWorkOn.equals("TOPCON_CT800")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        } else if (mWorkOn.equals("TOPCON_CT1P")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_NT510")) {
            handler.postDelayed(NIDEKE_NT510Runnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_NT530P")) {
            handler.postDelayed(NIDEKE_NT530PRunnable, 1000);
        } else if (mWorkOn.equals("SUOER_SW_5000")) {
            waitForSuoWei5000BleDatas();
        }


        // The student is looked up by the "STUDENT_ID" extra when it is non-empty. Otherwise the
        // "studentId" extra is used.
        if (!(mIntent.getStringExtra("STUDENT_ID") == null) && !mIntent.getStringExtra("STUDENT_ID").equals("")) {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class,
                    "where student_id = ? ", mIntent.getStringExtra("STUDENT_ID"));
        } else {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class,
                    "where student_id = ? ", mIntent.getStringExtra("studentId"));
        }
    }


    /**
     * 索威 sw5000 蓝牙设备
     */
    private void waitForSuoWei5000BleDatas() {
        // An empty address means no SW5000 device has been paired, so no listener is attached.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            //2 表示已连接
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress)
                    == 2) {
                Log.e("testvs", "等待接收");
                //添加监听，接收设备发来的数据
                MyBlueToothUtil.getInstance().notify(
                        ConstantValue.bluetoothAddress,
                        ConstantValue.SW800_SERVICE_UUID,
                        ConstantValue.SW800_READ_UUID,
                        new BleNotifyResponse() {
                            @Override
                            public void onResponse(int code) {
                            }

                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                // The bytes are decoded with the platform default charset. Each
                                // notification may carry only part of a message.
                                String s = new String(value);
                                Log.e("testvs", s);
                                if (s.startsWith("ST")) {
                                    // A packet starting with "ST" begins a new message, so the
                                    // buffer is reset. Later packets without that prefix are
                                    // appended, because one reading can arrive split across
                                    // several BLE notifications.
                                    stringBuffer = new StringBuffer("");
                                }
                                stringBuffer.append(s);
                                String bigStr = stringBuffer.toString().trim();
                                //解析返回的报文：第4位为左右眼标识，16-20位为眼压值
                                if (bigStr.length() >= 20) {
                                    String eyeYaLi = bigStr.substring(16, 20);
                                    String eyeTag = String.valueOf(bigStr.charAt(3));
                                    if (eyeTag.equals("R")) {
                                        et_you_yan_ya.setText(eyeYaLi);
                                    } else if (eyeTag.equals("L")) {
                                        et_zuo_yan_ya.setText(eyeYaLi);
                                    }
                                }
                            }
                        });
            } else {
                // The stored address is cleared when the device is not connected, so later checks
                // treat it as unpaired until the user reconnects.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void judgeWifi() {

        // The wifi check applies only to modes that read data over the box's network. Other modes
        // never show this dialog.
        if (mWorkOn.equals("12") || mWorkOn.equals("14")
                || mWorkOn.equals("6")
                || mWorkOn.equals("9")) {
            if (WifiUtils.isWifiConnected(this)) {
                String wifiName = WifiUtils.getConnectWifiSsid(this);
                // A null SSID is replaced with the text "null", so the prefix test and the log
                // line can run without a null check.
                if (wifiName == null) {
                    wifiName = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + wifiName);
                // Android reports the SSID wrapped in double quotes, so the prefix check includes
                // the leading quote.
                if (wifiName.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是："
                                + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + wifiName);
                }
            } else {
                if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是："
                            + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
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

        if (mWorkOn.equals("1") || mWorkOn.equals("2")
                || mWorkOn.equals("3") || mWorkOn.equals("4")
                || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }

        ConstantValue.is_qu_guang_live = false;
        // This asks whatever listens for "wifiDataWatchDog" to stop, which pairs with the flag
        // cleared above.
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }

    /**
     * 从小盒子的smb共享目录读取眼压计文件
     */
    private void getCFCXYanYaJiSmbFiles() {

        //进行smb连接
        String url = "smb://" + SambaIp + "/share/";
        // A box IP containing "192.168" replaces the default address. Otherwise the default
        // SambaIp is used.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {
            final SmbFile file = new SmbFile(url);
            KLog.d("smb", url);


            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            // If the share does not exist, isFileExist stays false and nothing is read or deleted.
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] SmbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + SmbFiles.length);
                List<SmbFile> fileList = new ArrayList<>();
                List<SmbFile> oldFiles = new ArrayList<>();
                for (int i = 0; i < SmbFiles.length; i++) {
                    KLog.e("smb", SmbFiles[i].getName());
                    if (SmbFiles[i].getName().contains("TOPCON_CT")) {
                        fileList.add(SmbFiles[i]);
                    } else {
                        oldFiles.add(SmbFiles[i]);
                    }
                }
                // Only the last matching file in listing order is read. Every earlier matching
                // file is deleted, so the next poll does not see stale readings. A failed delete
                // is ignored.
                for (int j = 0; j < fileList.size(); j++) {
                    fileName = fileList.get(j).getName();
                    if (j == fileList.size() - 1) {
                        smbCFCXYanYaJiGet(fileList.get(j)); //取最后一个文件
                    } else {
                        try {
                            fileList.get(j).delete();
                        } catch (Exception ee) {
                        }
                    }
                }

                //删除其他文件
                for (int oldF = 0; oldF < oldFiles.size(); oldF++) {
                    try {
                        oldFiles.get(oldF).delete();
                    } catch (Exception ee) {
                    }
                }
            }

        } catch (Exception e) {
            // Any connection, listing or read failure ends up here. The dialog is posted to the UI
            // thread because this method may run off it. The dialog is skipped if one is already
            // showing.
            e.printStackTrace();
            KLog.e("smb", e + "");
            //连接或读取失败时弹出提示信息给用户

            YanYaJiActivitySC.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的是：眼压计" + ","
                                + "请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"
                                + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！"
                        );
                    }

                }
            });
        }
    }


    /**
     * 从小盒子的smb共享目录读取TOPCON文件
     */
    private void getSmbFiles() {
        String URL = "smb://" + SambaIp + "/share/"; //默认连接的ip
        //进行smb连接
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            URL = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }

        try {
            final SmbFile smbFile = new SmbFile(URL);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] SmbFiles = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + SmbFiles.length);
                List<SmbFile> fileList = new ArrayList<>();

                for (int i = 0; i < SmbFiles.length; i++) {
                    Log.e("看看这个文件名称", SmbFiles[i].getName());
                    // Names starting with "." are skipped, so hidden or temporary entries on the
                    // share are never taken as readings.
                    if (SmbFiles[i].getName().contains("TOPCON") &&
                            !SmbFiles[i].getName().startsWith(".")) {
                        fileList.add(SmbFiles[i]);
                    }
                }
                KLog.d("smb", "topconFiles.size():" + fileList.size());

                //如果获取到了符合条件的文件，则说明获取文件成功，连接成功
                if (fileList.size() >= 1) {
                    fileName = fileList.get(fileList.size() - 1).getName();
                    KLog.d("smb", "beforeSmbGet");
                    smbGet();
                }
            }

        } catch (
                MalformedURLException e) {
            KLog.d("smb", "SmbMalformedURLException");
            e.printStackTrace();
            Log.e("看见这个是什么", e + "");
        } catch (
                Exception e) {
            KLog.d("smb", "SmbException e");
            e.printStackTrace();
            Log.e("看见这个是什么", e + "");
        }
    }

    public void parseXMLWithNdk(String xmlData, int rightOrLeftEye) throws Exception {
        String sph = ""; //度数
        String cyl = ""; //柱镜
        String axis_of_cylinder = ""; //轴位
        /*
         sph 球面sphere
         cyl 柱镜cylinder
         axel轴位 Axis
         s度数diopter
         */
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();

        // The parser's toString, not the raw XML, is saved and reported.
        writeToSP(xmlPullParser.toString(), "parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());

        // Values are collected from the Sphere, Cylinder and Axis start tags. They are pushed to
        // the UI only when a closing "data" tag is reached. A value missing from the XML leaves
        // its field set to an empty string.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {

                //开始解析某个结点:Sphere/Cylinder/Axis
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        sph = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        cyl = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        axis_of_cylinder = xmlPullParser.nextText();
                    } else {
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sph);
                        // Final copies are needed because the Runnable captures them, and the loop
                        // keeps reassigning the originals.
                        final String finalSph = sph;
                        final String finalCyl = cyl;
                        final String finalAxis = axis_of_cylinder;
                        // A value of 1 selects the right-eye fields. Any other value writes to the
                        // left-eye fields.
                        if (rightOrLeftEye == 1) {
                            if (!sph.equals("") && !cyl.equals("")) {
                                axis_of_cylinder.equals("");
                            }
                            // UI updates are posted to the main thread, so this parser can be
                            // called from a background thread.
                            YanYaJiActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_ya.setText(finalSph);
                                    r_tv_zhu.setText(finalCyl);
                                    r_tv_zhou.setText(finalAxis);
                                }
                            });
                        } else {
                            YanYaJiActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_ya.setText(finalSph);
                                    l_tv_zhu.setText(finalCyl);
                                    l_tv_zhou.setText(finalAxis);
                                }
                            });
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            //获取下一个产生事件的
            eventType = xmlPullParser.next();
        }
    }

    //通过pull解析xml的方式解析
    public void parseXMLWithPull(String xmlData, int rightOrLeftEye) throws Exception {
        String sph = ""; //度数
        String cyl = ""; //柱镜
        String axis_of_cylinder = ""; //轴位

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();

        writeToSP(xmlPullParser.toString(), "parseXMLWithPull");
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser.toString());

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {

                //开始解析某个结点:nsREFSphere/nsREFCylinder/nsREFAxis
                case XmlPullParser.START_TAG: {
                    if ("nsREFSphere".equals(nodeName)) {
                        sph = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        cyl = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        axis_of_cylinder = xmlPullParser.nextText();
                    } else {
                    }
                    break;
                }
                // The sphere, cylinder and axis values are pushed to the UI only when the closing
                // "data" tag is reached.
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sph);
                        final String finalSph = sph;
                        final String finalCyl = cyl;
                        final String finalAxis = axis_of_cylinder;
                        if (rightOrLeftEye == 1) {

                            YanYaJiActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_ya.setText(finalSph);
                                    r_tv_zhu.setText(finalCyl);
                                    r_tv_zhou.setText(finalAxis);
                                }
                            });
                        } else {

                            YanYaJiActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_ya.setText(finalSph);
                                    l_tv_zhu.setText(finalCyl);
                                    l_tv_zhou.setText(finalAxis);
                                }
                            });

                        }
                    }
                    break;
                }
                default:
                    break;
            }
            //获取下一个产生事件的
            eventType = xmlPullParser.next();
        }

    }


    public static String dateToStamp() {
        // This returns the current epoch time in milliseconds as a decimal string.
        String str = "" + System.currentTimeMillis();
        return str;
    }


    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Each pass re-encodes the original bitmap, not the previous output, at a quality 10
        // lower. For example, 100 gives 900 KB, 90 gives 640 KB, 80 gives 480 KB, and the loop
        // stops. The integer division by 1024 means anything below 501 KB ends the loop.
        while (baos.toByteArray().length / 1024 > 500) {        //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int l1 = baos.toByteArray().length;
        }
        // The file name uses the local time to the second, so two calls within the same second
        // target the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        File file = new File(Environment.getExternalStorageDirectory(), timeStamp + ".png");
        try {
            // A write failure is only logged. The File is still returned, whether or not it was
            // written.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(baos.toByteArray());
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;

    }

}
