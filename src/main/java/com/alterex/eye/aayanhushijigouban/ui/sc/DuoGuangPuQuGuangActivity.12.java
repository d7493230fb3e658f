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
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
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
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DuoGuangPuQuGuangActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    //声明mHandler
    private Handler getMessageHandler;
    private TextView tv_title;
    private ShowDialogUtil mShowDialogUtil;

    private Intent mIntent;

    private LeProxy mLeProxy;
    private String mWorkOn;
    //显示屈光数据的右控件
    private TextView r_tv_qiu, r_tv_zhu;
    private EditText r_tv_zhou;
    //显示屈光数据的左控件
    private TextView l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou;
    //学生对象集合
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private Boolean getWl = true;
    private InputStream inputStream;
    int bytes;
    byte[] buffer = new byte[1024];
    private String refractometerName;
    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    //服务端的输出流,用于给客户端回去响应
    private PrintWriter out;
    //客户端发来的数据
    private BufferedReader in;
    //创建服务端

    private ServerSocket serverSocket;
    //字符串数组
    private List<String> list = new ArrayList<>();

    private final BroadcastReceiver mLocalReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 启动反向socket服务部分
         */
        ServiceStartUtil.startBackService(DuoGuangPuQuGuangActivity.this);
        //判断蓝牙方式是否是要启动蓝牙监听广播
        if ((mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") || mWorkOn.equals("weizhenwz981"))) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            /**
             *测试一下修改mtu
             */
            if (MacUtil.getRefractometerBluetoothMac(DuoGuangPuQuGuangActivity.this) != null && (!MacUtil.getRefractometerBluetoothMac(DuoGuangPuQuGuangActivity.this).equals("")) && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(DuoGuangPuQuGuangActivity.this)) == 2) {
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(DuoGuangPuQuGuangActivity.this), 251));
            }
        }

        refractometerName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);

        // A code missing from the refractometer map falls back to a placeholder name, so the
        // dialogs in judgeWifi never print null.
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }

        tv_title.setText("多光谱屈光筛查");
        judgeWifi();
        // This flag marks the screen as live while it is in the foreground. onStop clears it and
        // tells the wifi watchdog to stop.
        ConstantValue.is_qu_guang_live = true;

        /**
         * 重新获取一下学生对象
         */
        if (mIntent.getStringExtra("STUDENT_ID") != null && !mIntent.getStringExtra("STUDENT_ID").equals("")) {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("STUDENT_ID"));

        } else {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("studentId"));
        }

    }

    //判断连接的是不是小盒子
    private void judgeWifi() {
        // Only these four device codes connect through the box's wifi. Other codes skip the wifi
        // check entirely.
        if ((mWorkOn.equals("12")) || (mWorkOn.equals("14")) || (mWorkOn.equals("6")) || (mWorkOn.equals("9"))) {
            //判断是否是wifi
            if (WifiUtils.isWifiConnected(this)) {
                String connectWifiSsid = WifiUtils.getConnectWifiSsid(this);
                // A null SSID becomes the text "null" so that the logging and startsWith below
                // cannot throw. It then falls into the error branch.
                if (connectWifiSsid == null) {
                    connectWifiSsid = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + connectWifiSsid);
                // The SSID is checked with its surrounding double quote, as Android reports quoted
                // SSIDs. A box network must start with "eyenurse-box" right after that quote.
                if (connectWifiSsid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {

                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }

                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + connectWifiSsid);
                }
            } else {

                if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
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

        //判断蓝牙方式是否是要取消蓝牙监听广播
        if ((mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") || mWorkOn.equals("weizhenwz981"))) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        //离开验光界面时置为false
        ConstantValue.is_qu_guang_live = false;
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }

    private void getSmbFiles() {
        String url = "smb://" + SambaIp + "/share/";
        // The default share host is used unless the configured box address contains "192.168". In
        // that case the configured address replaces it.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {


            SmbFile file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = null;
                files = file.listFiles();

                KLog.d("smb", "file.listFiles():" + files.length);
                //得到最新的topcon文件

                List<SmbFile> topconFiles = new ArrayList<>();

                for (SmbFile smbFileOne : files) {
                    Log.e("看看这个文件名称", smbFileOne.getName());
                    // Names starting with "." are skipped so that hidden or metadata copies
                    // carrying the TOPCON name are not picked as the data file.
                    if (smbFileOne.getName().contains("TOPCON") && (!smbFileOne.getName().startsWith("."))) {
                        topconFiles.add(smbFileOne);
                    }

                }


                KLog.d("smb", "topconFiles.size():" + topconFiles.size());

                if (topconFiles.size() >= 1) {
                    // Only the last TOPCON entry in the listing order is read. The code does no
                    // sorting by date, so "newest" holds only if the server lists files in that
                    // order.
                    fileName = topconFiles.get(topconFiles.size() - 1).getName();
                    KLog.d("smb", "beforeSmbGet");
                    smbGet();

                }

            }


        } catch (MalformedURLException e) {

            KLog.d("smb", "SmbMalformedURLException");
            e.printStackTrace();
            Log.e("看见这个是什么", "" + e);
        } catch (Exception e) {

            KLog.d("smb", "SmbException e");
            e.printStackTrace();
            Log.e("看见这个是什么", "" + e);
        }
    }

    //这部分是对xml文档数据进行解析，通过流的方式去读取
    public void parseXMLWithNdk(String xmlDate, int eyeType) throws Exception {
        String nsREFSphere = "";
        String nsREFCylinder = "";
        String nsREFAxis = "";

        XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
        //获取xmlPullParser实例
        XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
        //设置xml数据
        xmlPullParser.setInput(new StringReader(xmlDate));
        //获取当前事件类型
        int eventType = xmlPullParser.getEventType();

        //异常跟踪

        writeToSP(xmlPullParser.toString(), "parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());
        // Values are collected from the child tags and pushed to the UI when the closing "data"
        // tag arrives. A tag missing inside a data block keeps its value from the previous block,
        // or stays empty. An eyeType of 1 fills the right-eye fields, and any other value fills
        // the left-eye fields.
        while (eventType != XmlPullParser.END_DOCUMENT) {//一直读取，直到文档结束
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        nsREFSphere = xmlPullParser.nextText();

                    } else if ("Cylinder".equals(nodeName)) {
                        nsREFCylinder = xmlPullParser.nextText();

                    } else if ("Axis".equals(nodeName)) {

                        nsREFAxis = xmlPullParser.nextText();

                    }
                    break;
                case XmlPullParser.END_TAG:

                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsREFSphere);

                        // The copies are final so the UI-thread runnable can capture them. Posting
                        // is required because parsing may run off the main thread.
                        final String finalSphere = nsREFSphere;
                        final String finalCylinder = nsREFCylinder;
                        final String finalAxis = nsREFAxis;
                        if (eyeType == 1) {
                            if (!nsREFSphere.equals("") && (!nsREFCylinder.equals(""))) {
                                if (nsREFAxis.equals("")) {

                                }

                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalSphere);
                                    r_tv_zhu.setText(finalCylinder);
                                    r_tv_zhou.setText(finalAxis);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalSphere);
                                    l_tv_zhu.setText(finalCylinder);
                                    l_tv_zhou.setText(finalAxis);
                                }
                            });

                        }

                    }
            }
            eventType = xmlPullParser.next();
        }


    }

    //解析xml文档数据
    public void parseXMLWithPull(String xmlDate, int eyeType) throws Exception {
        String nsREFSphere = "";
        String nsREFCylinder = "";
        String nsREFAxis = "";

        XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
        //获取xmlPullParser实例
        XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
        //设置xml数据
        xmlPullParser.setInput(new StringReader(xmlDate));
        //获取当前事件类型
        int eventType = xmlPullParser.getEventType();

        //异常跟踪

        writeToSP(xmlPullParser.toString(), "parseXMLWithPull");
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser.toString());

        // This is the same loop as parseXMLWithNdk, but it reads tags prefixed with "nsREF"
        // instead of plain Sphere, Cylinder and Axis.
        while (eventType != XmlPullParser.END_DOCUMENT) {//一直读取，直到文档结束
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

                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsREFSphere);

                        final String finalSphere = nsREFSphere;
                        final String finalCylinder = nsREFCylinder;
                        final String finalAxis = nsREFAxis;
                        if (eyeType == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalSphere);
                                    r_tv_zhu.setText(finalCylinder);
                                    r_tv_zhou.setText(finalAxis);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalSphere);
                                    l_tv_zhu.setText(finalCylinder);
                                    l_tv_zhou.setText(finalAxis);
                                }
                            });

                        }

                    }
            }
            eventType = xmlPullParser.next();
        }

    }

    /**
     * This returns the current epoch time in milliseconds as a string.
     */
    public static String dateToStamp() {
        String t = System.currentTimeMillis() + "";
        return t;
    }

    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Each pass lowers JPEG quality by 10 until the output is at most 500 KB, measured in
        // whole KB by integer division, so 500.9 KB still counts as 500 and stops the loop.
        // Quality is never floored, so an image that is still too large at 0 leads to a negative
        // quality value.
        while (baos.toByteArray().length / 1024 > 500) {  //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }
        String sdCurrentTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        String fileName = sdCurrentTime;
        // The bytes written are JPEG data even though the file gets a ".png" name. The name comes
        // from the current time to the second, so two calls within the same second write to the
        // same file.
        File file = new File(Environment.getExternalStorageDirectory(), fileName + ".png");
        try {

            FileOutputStream out = new FileOutputStream(file);

            try {
                out.write(baos.toByteArray());
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return file;
    }

    //用于四舍五入默认的转化类型
    private String zhuanHuan(String shuJ) {
        BigDecimal bigDecimal = null;
        String show = "";
        try {
            bigDecimal = new BigDecimal(shuJ);
            // The value is rounded half-up to two decimals and gets a "+" when it is positive,
            // e.g. "1.255" becomes "+1.26" and "-0.5" becomes "-0.50". Zero gets no sign.
            // Unparsable input shows an error and comes back unchanged.
            BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                show = "+" + setScale.toString();
            } else {
                show = setScale.toString();
            }

        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            return shuJ;
        }

        return show;
    }

    //用于把正负号去掉
    private String zhuanHuanInteger(String shuJ) {
        // Input must be an integer string or this throws NumberFormatException. The sign is
        // dropped, so "-90" becomes "90". Integer.valueOf already drops a leading "+".
        Integer i = Integer.valueOf(shuJ);
        String s = i + "";

        String shaiChuLeJia = s.replace("+", "");
        s = shaiChuLeJia.replace("-", "");


        return s;
    }

    private class ServerThread extends Thread {
        @Override
        public void run() {
            super.run();

            try {
                // The server listens on port 9100 and handles one connection at a time until getWl
                // is false. Each client gets a single read of up to 1024 bytes, so a longer
                // message is cut at 1024 bytes.
                serverSocket = new ServerSocket(9100);
                while (getWl) {
                    Socket socket = serverSocket.accept();
                    String ip = socket.getInetAddress().getHostAddress();
                    int port = socket.getLocalPort();
                    System.out.println("A client connected. IP:" + ip + ", Port: " + port);
                    System.out.println("server: receiving.............");
                    //创建输入流把socket传
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    //创建输出流
                    out = new PrintWriter(socket.getOutputStream(), false);

                    // This is the same socket stream that the BufferedReader wraps. Reading it
                    // directly keeps the reader from buffering the bytes away from this read.
                    inputStream = socket.getInputStream();

                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        byte[] buffer1 = new byte[bytes];
                        System.arraycopy(buffer, 0, buffer1, 0, bytes);
                        Message message = Message.obtain();
                        // What 6 tells getMessageHandler that the "MSG" string holds raw data
                        // received from the socket.
                        message.what = 6;
                        Bundle bundle = new Bundle();
                        bundle.putString("MSG", new String(buffer1));
                        message.setData(bundle);
                        getMessageHandler.sendMessage(message);
                        Log.i("看看ConnectThread", "读取到数据:" + new String(buffer1));
                    }
                    out.close();
                    in.close();
                    inputStream.close();

                    try {
                        // The short pause spaces out accepts between clients. The accepted socket
                        // is released only by closing its streams above.
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
