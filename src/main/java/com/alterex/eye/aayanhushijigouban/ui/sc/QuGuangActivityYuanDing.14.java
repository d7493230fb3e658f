package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private EditText l_tv_zhou, r_tv_zhou;
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private ServerSocket serverSocket;
    private BufferedReader in;
    private PrintWriter out;
    private InputStream inputStream;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private Boolean getWl = true;
    byte[] buffer = new byte[1024];
    int bytes;
    private String mWorkOn;
    private LeProxy mLeProxy;
    private TextView tv_title;
    private Intent mIntent;
    private String refractometerName;
    private String fileName = "";
    private List<String> list = new ArrayList<>();

    private ShowDialogUtil mShowDialogUtil;

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        // This device list must stay identical to the one in onStop. The receiver is registered
        // only for these values and unregistered only for the same values.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)
                || mWorkOn.equals(ConstantValue.Justice_AR_810A) || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") ||
                mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") || mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500) ||
                mWorkOn.equals("weizhenwz981")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // The MTU request is sent only when a stored refractometer MAC exists and the client
            // reports status 2 for it. The result of the request is only logged.
            if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("") && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == 2) {
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));

            }
        }
        // Values of mWorkOn that are missing from the map fall back to a placeholder name, so
        // refractometerName is never null when it is built into messages.
        refractometerName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }
        tv_title.setText("屈光筛查");

        judgeWifi();

        // The student list is reloaded on every resume from the "studentId" extra of the launching
        // intent.
        allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("studentId"));
    }

    /**
     * This method only warns and never blocks further work. A warning is given when Wi-Fi is off,
     * when the SSID is unknown, or when the SSID does not start with YD.
     */
    private void judgeWifi() {

        if (WifiUtils.isWifiConnected(this)) {
            String wifiName = WifiUtils.getConnectWifiSsid(this);
            // A null SSID becomes the text "null", which fails the prefix test below and so
            // produces the warning.
            if (wifiName == null) {
                wifiName = "null";
            }
            KLog.i("smb", "wifi is connected and wifi name:" + wifiName);
            // The SSID is compared with its surrounding double quotes, so the check is for YD
            // right after the opening quote.
            if (wifiName.startsWith("\"YD")) {
                KLog.i("smb", "wifi is connected and wifi name is right");
            } else {
                if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：园丁,但连接的wifi异常，请核对当前连接的wifi是否是园丁的wifi！");
                }
                KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + wifiName);
                ToastUtil.show("当前选择的验光仪是：园丁,但连接的wifi异常，请核对当前连接的wifi是否是园丁的wifi！");
            }


        } else {
            if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：园丁,但连接的wifi异常，请核对当前连接的wifi是否是园丁的wifi！");
            }
            KLog.i("smb", "wifi is not connected");
            ToastUtil.show("当前选择的验光仪是：园丁,但连接的wifi异常，请核对当前连接的wifi是否是园丁的wifi！");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)
                || mWorkOn.equals(ConstantValue.Justice_AR_810A) || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") ||
                mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500) || mWorkOn.equals("weizhenwz981")) {

            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        // onStop clears the live flag and asks the watchdog to stop through the event bus. This
        // also runs when the activity is only hidden, not just when it is destroyed.
        ConstantValue.is_qu_guang_live = false;

        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }


    private String SambaIp = "192.168.30.1";

    private void getSmbFiles() {

        String smb_url = "smb://" + SambaIp + "/share/";
        try {
            SmbFile file = new SmbFile(smb_url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> nonTopconFiles = new ArrayList<>();
                for (SmbFile smbFile : files) {
                    android.util.Log.e("看看这个文件名称", smbFile.getName());
                    if (smbFile.getName().contains("TOPCON") && (!smbFile.getName().startsWith("."))) {
                        // The whole listing is sorted into two lists. Only non-hidden names
                        // containing "TOPCON" are candidates for reading, and every other entry,
                        // hidden TOPCON files included, goes to the delete list below.
                        topconFiles.add(smbFile);
                    } else {
                        nonTopconFiles.add(smbFile);
                    }
                }

                // oldest first, so the newest TOPCON file ends up last
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            SmbFile obj1 = o1;
                            SmbFile obj2 = o2;
                            if ((obj1.getLastModified() - obj2.getLastModified()) > 0) {
                                return 1;
                            } else if ((obj1.getLastModified() - obj2.getLastModified()) < 0) {
                                return -1;

                            } else {
                                return 0;
                            }
                        }
                        return 0;
                    }
                });

                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // read the newest file, delete the older ones
                for (int i = 0; i < topconFiles.size(); i++) {
                    fileName = topconFiles.get(i).getName();

                    if (i == topconFiles.size() - 1) {
                        smbTOPCONGet(topconFiles.get(i));
                    } else {
                        // A failed delete is ignored so that one locked or vanished file does not
                        // stop the loop or the read of the newest file.
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }


                }
                // Files that are not candidates are removed unconditionally so that they are not
                // listed again on later calls.
                for (int i = 0; i < nonTopconFiles.size(); i++) {
                    try {
                        nonTopconFiles.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            ToastUtil.show("当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
            // This catch may run off the UI thread, so the dialog is posted there. The dialog is
            // skipped while one is already showing, but the toast is shown each time.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }


    /**
     * This parser reads the tags Sphere, Cylinder and Axis. The three values persist across data
     * elements and are never reset. If a later data element lacks a tag, it reuses the previous
     * value, or "" if none was seen.
     */
    public void parseXMLWithNdk(String xmlData, int i) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        writeToSP(xmlPullParser.toString(),"parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk",xmlPullParser.toString());
        String nsREFSphere = "";
        String nsREFCylinder = "";
        String nsREFAxis = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        nsREFSphere = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        nsREFCylinder = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        nsREFAxis = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个结点
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsREFSphere);
                        // When i is 1 the values go to the right-eye views; any other value of i
                        // fills the left eye. A UI update is posted at every closing data tag.
                        if (i == 1) {
                            if ((!nsREFSphere.equals("")) && (!nsREFCylinder.equals(""))) {
                                if (!nsREFAxis.equals("")) {
                                }
                            }
                            final String finalName = nsREFSphere;
                            final String finalVersion = nsREFCylinder;
                            final String finalZhouEye = nsREFAxis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });

                        } else {
                            final String finalName = nsREFSphere;
                            final String finalVersion = nsREFCylinder;
                            final String finalZhouEye = nsREFAxis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalName);
                                    l_tv_zhu.setText(finalVersion);
                                    l_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        }
                    }
                    break;
                }

            }
            eventType = xmlPullParser.next();
        }

    }

    /**
     * This parser matches parseXMLWithNdk except for the tag names nsREFSphere, nsREFCylinder and
     * nsREFAxis. The same carry-over of values between data elements applies.
     */
    public void parseXMLWithPull(String xmlData, int i) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        writeToSP(xmlPullParser.toString(),"parseXMLWithPull");
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull",xmlPullParser.toString());
        String nsREFSphere = "";
        String nsREFCylinder = "";
        String nsREFAxis = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    if ("nsREFSphere".equals(nodeName)) {
                        nsREFSphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        nsREFCylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        nsREFAxis = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个结点
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsREFSphere);
                        if (i == 1) {
                            final String finalName = nsREFSphere;
                            final String finalVersion = nsREFCylinder;
                            final String finalZhouEye = nsREFAxis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {
                            final String finalName = nsREFSphere;
                            final String finalVersion = nsREFCylinder;
                            final String finalZhouEye = nsREFAxis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalName);
                                    l_tv_zhu.setText(finalVersion);
                                    l_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        }
                    }
                    break;
                }

            }
            eventType = xmlPullParser.next();
        }

    }


    private final BroadcastReceiver mLocalReceiver;


    private Handler getMessageHandler;


    /**
     * This thread listens on port 9100. It handles one client at a time and forwards only the
     * first read of each connection, at most 1024 bytes, to the handler as message 6 under the key
     * "MSG". The bytes are decoded with the platform default charset.
     */
    private class ServerThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                serverSocket = new ServerSocket(9100);

                // getWl is checked only between connections, and accept blocks, so clearing it
                // stops the loop only after the next client arrives or the socket is closed.
                while (getWl) {
                    //监听客户端请求
                    Socket accept = serverSocket.accept();
                    String ip = accept.getInetAddress().getHostAddress();// 获取发现连接的IP地址
                    int port = accept.getLocalPort();

                    System.out.println("A client connected. IP:" + ip + ", Port: " + port);
                    System.out.println("server: receiving.............");

                    in = new BufferedReader(new InputStreamReader(accept.getInputStream()));
                    out = new PrintWriter(accept.getOutputStream(), false);
                    inputStream = accept.getInputStream();
                    // This read blocks until the client sends data or closes the connection. A
                    // result of 0 or -1 skips the handler and goes straight to closing.
                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        byte[] get1 = new byte[bytes];
                        System.arraycopy(buffer, 0, get1, 0, bytes);
                        // 读到数据给主线程
                        Message message = Message.obtain();
                        message.what = 6;
                        Bundle bundle = new Bundle();
                        String msg = new String(get1);
                        bundle.putString("MSG", msg);
                        message.setData(bundle);
                        getMessageHandler.sendMessage(message);
                        Log.i("看看ConnectThread", "读取到数据:" + new String(get1));
                    }

                    out.close();
                    in.close();
                    inputStream.close();
                    try {
                        // The pause of 100 ms separates one handled client from the next accept.
                        sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取当前时间戳
     */
    public static String dateToStamp() {
        return System.currentTimeMillis() + "";
    }

    /**
     * Bitmap 压缩文件并保存到本地
     */
    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 500) {
            //清空baos
            baos.reset();
            options -= 10;
            //这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            int length = baos.toByteArray().length;
        }
        // The file name has only second precision, so two calls within the same second write to
        // the same file.
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));

        File file = new File(Environment.getExternalStorageDirectory(), date + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * The value is rounded half-up to two decimals, and positive results get a plus sign. For
     * example, "1.5" becomes "+1.50", "-0.125" becomes "-0.13", and "0" becomes "0.00" with no
     * sign. Text that cannot be parsed shows an error dialog and is returned unchanged.
     */
    private String zhuanHuan(String xianshishuzhi) {
        try {
            BigDecimal bd = new BigDecimal(xianshishuzhi);
            BigDecimal bd2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            float v = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            if (v > 0) {
                return "+" + bd2.toString();
            } else {
                return bd2.toString();
            }
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            return xianshishuzhi;
        }

    }


    /**
     * The sign is dropped and leading zeros are removed. For example, "+090" and "-90" both become
     * "90". Non-integer text such as "90.0" throws NumberFormatException to the caller.
     */
    private String zhuanHuanInteger(String xianshishuzhi) {
        String s = Integer.valueOf(xianshishuzhi) + "";
        return s.replace("+", "").replace("-", "");
    }


}
