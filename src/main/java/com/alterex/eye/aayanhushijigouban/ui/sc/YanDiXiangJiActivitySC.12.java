package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class YanDiXiangJiActivitySC extends BaseActivity
        implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private List<String> list = new ArrayList<>();
    boolean isFirstIn;
    private LeProxy mLeProxy;
    private String mLastIP = "";
    private ShowDialogUtil mShowDialogUtil;
    private Intent mIntent;
    private String refractometerName;
    private String mWorkOn;

    private TextView l_tv_qiu,r_tv_qiu;
    private EditText l_tv_zhou,r_tv_zhou;
    private TextView l_tv_zhu,r_tv_zhu;

    private TextView tv_title;

    private List<StudentMessageBean> allStudent = new ArrayList<>();

    private final BroadcastReceiver mLocalReceiver;

    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeBean) {
        // A null sphere, cylinder or axis is shown as an empty string. Any null object earlier in
        // the getData/getR/getAR/getTrialLens chain throws.
        String r_qiu_Str = ndk510AOnlyOneTimeBean.getData().getR().getAR().getTrialLens().getSphere() == null ? ""
                : ndk510AOnlyOneTimeBean.getData().getR().getAR().getTrialLens().getSphere();
        String r_zhu_Str = ndk510AOnlyOneTimeBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? ""
                : ndk510AOnlyOneTimeBean.getData().getR().getAR().getTrialLens().getCylinder();
        String r_zhou_Str = ndk510AOnlyOneTimeBean.getData().getR().getAR().getTrialLens().getAxis() == null ? ""
                : ndk510AOnlyOneTimeBean.getData().getR().getAR().getTrialLens().getAxis();
        // The values are read on the calling thread, and only the view updates are posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(r_qiu_Str);
                r_tv_zhu.setText(r_zhu_Str);
                r_tv_zhou.setText(r_zhou_Str);
            }
        });


        String l_qiu_Str = ndk510AOnlyOneTimeBean.getData().getL().getAR().getTrialLens().getSphere() == null ? ""
                : ndk510AOnlyOneTimeBean.getData().getL().getAR().getTrialLens().getSphere();
        String l_zhu_Str = ndk510AOnlyOneTimeBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? ""
                : ndk510AOnlyOneTimeBean.getData().getL().getAR().getTrialLens().getCylinder();
        String l_zhou_Str = ndk510AOnlyOneTimeBean.getData().getL().getAR().getTrialLens().getAxis() == null ? ""
                : ndk510AOnlyOneTimeBean.getData().getL().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(l_qiu_Str);
                l_tv_zhu.setText(l_zhu_Str);
                l_tv_zhou.setText(l_zhou_Str);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        // The Bluetooth receiver is registered only for these device codes. onStop unregisters it
        // using the same list, so the two lists must stay identical or unregisterReceiver and
        // registerReceiver will not pair up.
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // 已连接（状态 2）时请求调整 MTU
            if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("")
                    && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == 2) {
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
            }
        }
        // When mWorkOn has no entry in the map, refractometerName falls back to the "未选择筛查仪"
        // label, which is then used in the Wi-Fi error message.
        refractometerName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }
        tv_title.setText("眼底相机筛查");
        judgeWifi();
        ConstantValue.is_qu_guang_live = true;
        // The student is looked up by "STUDENT_ID" when that extra is present and non-empty, and
        // by "studentId" otherwise.
        if (mIntent.getStringExtra("STUDENT_ID") == null || mIntent.getStringExtra("STUDENT_ID").equals("")) {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("studentId"));
        }else{
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("STUDENT_ID"));
        }
    }

    /**
     * 判断wifi状态，提示用户dialog
     */
    private void judgeWifi() {
        // Only these device codes read data over the box's Wi-Fi, so the SSID check is limited to
        // them.
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {
            if (!WifiUtils.isWifiConnected(this)) {
                // The dialog is not shown again while one is already visible, since onResume can
                // run repeatedly.
                if (this.mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                }
                KLog.i("smb", "wifi is not connected");
            } else {
                String ssid = WifiUtils.getConnectWifiSsid(this);
                ssid = ssid == null ? "null" : ssid;
                KLog.i("smb", "wifi is connected and wifi name:" + ssid);
                // The SSID is compared with its surrounding quotes, because the check expects a
                // value that starts with "\"eyenurse-box". A null SSID is replaced with "null" so
                // the check fails without throwing.
                if (ssid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (this.mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + ssid);
                }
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
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        // Clearing this flag and posting "kill" stops the Wi-Fi data watchdog while the screen is
        // not visible.
        ConstantValue.is_qu_guang_live = false;
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }


    /**
     * 方式2：选择smb目录下的一张图片
     */
    private void getSmbFiles() {
        String url = "smb://" + SambaIp + "/share/";
        SmbFile file;
        try {
            file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                // listFiles is only reached after exists() returns true. Any SMB failure is caught
                // below and logged, so nothing is thrown to the caller.
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():"+files.length);
                List<SmbFile> smbFiles = new ArrayList<>();
                for (SmbFile f : files) {
                    Log.e("看看这个文件名称",f.getName());
                    // Only names containing "TOPCON" are kept, and hidden entries starting with
                    // "." are dropped.
                    if (f.getName().contains("TOPCON") && !f.getName().startsWith(".")) {
                        smbFiles.add(f);
                    }
                }
                KLog.d("smb", "topconFiles.size():"+smbFiles.size());
                if (smbFiles.size() >= 1) {
                    // The last matching entry in the listing order is taken, and only that one is
                    // fetched.
                    fileName = smbFiles.get(smbFiles.size() - 1).getName();
                    KLog.d("smb", "beforeSmbGet");
                    smbGet();
                }
            }
        } catch (MalformedURLException e1) {
            KLog.d("smb", "SmbMalformedURLException");
            e1.printStackTrace();
            Log.e("看见这个是什么", e1 + "");
        } catch (Exception e2) {
            KLog.d("smb", "SmbException e");
            e2.printStackTrace();
            Log.e("看见这个是什么", e2 + "");
        }
    }



    //解析验光数据并显示到界面
    public void parseXMLWithNdk(String pull, int request_code) throws Exception {
        //创建了一个XmlPullParserFactory的实例
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(pull));
        //调用getEventType()获取到当前的解析事件，然后在一个while循环中不停地获取下一个解析事件
        int eventType = xmlPullParser.getEventType();
        writeToSP(xmlPullParser + "", "parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser+"");
        String R_sphere = "";
        String R_cylinder = "";
        String R_AXIS = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        // nextText moves the parser to the END_TAG of this element. On the next
                        // loop, next() then skips past that closing tag.
                        R_sphere = xmlPullParser.nextText();

                    } else if ("Cylinder".equals(nodeName)) {
                        R_cylinder = xmlPullParser.nextText();

                    } else if ("Axis".equals(nodeName)) {
                        R_AXIS = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个节点
                case XmlPullParser.END_TAG: {
                    // The views are written once, when the closing data tag is reached. If a field
                    // was missing, it keeps the last value seen, or "" if it never appeared.
                    // request_code 1 sends the values to the right-eye views, and any other code
                    // sends them to the left-eye views.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", R_sphere);
                        // 左右眼都使用同一组解析结果
                        String finalSphere = R_sphere;
                        String finalCylinder = R_cylinder;
                        String finalAxis = R_AXIS;

                        if (request_code == 1) {
                            if (!R_sphere.equals("") && !R_cylinder.equals("") && !R_AXIS.equals("")) {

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
                    break;
                }

            }
            // 获取下一个解析事件
            eventType = xmlPullParser.next();
        }
    }

    //解析验光数据并显示到界面
    public void parseXMLWithPull(String xmlData, int request_code) throws Exception {
        //创建了一个XmlPullParserFactory的实例
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        //调用getEventType()获取到当前的解析事件，然后在一个while循环中不停地获取下一个解析事件
        int eventType = xmlPullParser.getEventType();
        String R_sphere = "";
        String R_cylinder = "";
        String R_AXIS = "";
        writeToSP(xmlPullParser + "", "parseXMLWithPull");
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser+"");
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    if ("nsREFSphere".equals(nodeName)) {
                        R_sphere = xmlPullParser.nextText();

                    } else if ("nsREFCylinder".equals(nodeName)) {
                        R_cylinder = xmlPullParser.nextText();

                    } else if ("nsREFAxis".equals(nodeName)) {
                        R_AXIS = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个节点
                case XmlPullParser.END_TAG: {
                    // Same rule as parseXMLWithNdk, except the tags here carry the "nsREF" prefix.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", R_sphere);
                        // 左右眼都使用同一组解析结果
                        String finalSphere = R_sphere;
                        String finalCylinder = R_cylinder;
                        String finalAxis = R_AXIS;

                        if (request_code == 1) {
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
                    break;
                }

            }
            // 获取下一个解析事件
            eventType = xmlPullParser.next();
        }

    }


    /**
     * 获取系统时间戳
     */
    public static String dateToStamp() {
        return System.currentTimeMillis() + "";
    }

    /**
     * 压缩图片到 500k
     */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Each pass re-encodes the original bitmap with a quality lowered by 10 and tests whether
        // the result is at most 500 KB. For example, a 1.2 MB encode at quality 100 retries at 90,
        // then 80, and so on. The loop has no lower bound on options. If quality reaches 0 and the
        // output is still above 500 KB, the next pass asks for a negative quality.
        while (baos.toByteArray().length / 1024 > 500) {  //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩option%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }

        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        // The bytes are JPEG even though the file name ends in ".png". The name uses second
        // resolution, so two calls within the same second write to the same file.
        File file = new File(Environment.getExternalStorageDirectory(), date + ".png");
        try {
            // If the write fails, fos is not closed. The File is returned either way, even when
            // nothing was written to it.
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
     * 保留两位小数，正数前加"+"，解析失败时原样返回
     */
    private String zhuanHuan(String data2) {
        String data = "";

        try {
            BigDecimal b1 = new BigDecimal(data2);
            BigDecimal b2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);

            // A value that rounds to zero gets no sign, and so do negative values, which already
            // carry "-". Only values above zero get a "+". For example, "1.255" becomes "+1.26",
            // "-0.004" becomes "0.00", and "-2" becomes "-2.00".
            data = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() <= 0.0f ? b2 + "" : "+" + b2;

        } catch (Exception s) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + s.getMessage());
            data = data2;
        }
        return data;


    }

    /**
     * 转为整数并去掉正负号
     */
    private String zhuanHuanInteger(String data2) {
        String data = "";

        // Integer.valueOf accepts a leading sign and rejects decimals and blanks. A value such as
        // "90.0" or "" throws NumberFormatException to the caller. After parsing, only a "-" can
        // remain, so "-015" becomes "15".
        data = Integer.valueOf(data2) + "";
        data = data.replace("+", "");
        data = data.replace("-", "");

        return data;
    }

    private void findMaster500NewFileTest() {
        String url = "smb://" + mLastIP + "/share/";
        // When the stored box IP is on a 192.168 network, it takes over from mLastIP, and the path
        // comes from ConstantValue.SMB_FILE_NAME_CANBEUSE instead of "/share/".
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {

            ArrayList<SmbFile> list = new ArrayList<>();

            // On the first pass, the existing share contents go to getFilesToDelete and nothing is
            // read. Only files that appear on later passes are fetched.
            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(list,url);
                return;
            }
            getFilesCsv(list,url);

            if (list.size() <= 0) {
                return;
            }
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // fileName accumulates every name already fetched into one string, and a
                    // contains() check on it prevents fetching the same file twice. Because the
                    // check is by substring, a new name that is part of an earlier one is also
                    // skipped.
                    if (!fileName.contains(list.get(i).getName())) {
                        fileName += list.get(i).getName();
                        smbmaster500refliteGet(list.get(i));
                    }
                }
            }


        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
