package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jcifs.smb.SmbFile;

public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private LeProxy mLeProxy;
    private Handler handler = new Handler();
    private String mLastIP = "";

    private String mWorkOn;

    private StudentMessageBean bean = new StudentMessageBean();

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private String refractometerName = "";//当前筛查仪的名称
    private List<String> list = new ArrayList<>();

    private String SambaIp = "192.168.30.1";
    private TextView right_eye_no;
    private TextView left_eye_no;
    private TextView right_eye_yes;
    private TextView left_eye_yes;
    private String mFormatTag;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private SharedPreferences mSharedPreferences;

    private String fileName = "";

    /**
     * The SSID check applies only to device codes 12, 14, 6 and 9. Android returns the SSID
     * wrapped in quotes, which is why the prefix begins with a quote character.
     */
    private void judgeWifi() {
        if (mWorkOn.equals("12") || mWorkOn.equals("14") || mWorkOn.equals("6") || mWorkOn.equals("9")) {
            if (WifiUtils.isWifiConnected(FuCeItemActivity.this)) {
                String wifiName = WifiUtils.getConnectWifiSsid(FuCeItemActivity.this);
                // A null SSID is replaced with the text "null" so that startsWith below cannot
                // throw.
                if (wifiName == null) {
                    wifiName = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + wifiName);
                if (wifiName.startsWith("\"eyenurse-box") == true) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + wifiName);
                }
            } else {
                if (mShowDialogUtil != null) {
                    mShowDialogUtil.isErrorMsgShowing();
                }
                KLog.i("smb", "wifi is not connected");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ServiceStartUtil.startBackService(FuCeItemActivity.this);
        KLog.i("scanBt", "注册了蓝牙广播");
        // The MTU is requested only when a refractometer MAC is stored and the client reports
        // status 2, the code's comment calling that state connected. mLeProxy must already be set
        // before this point.
        if (MacUtil.getRefractometerBluetoothMac(FuCeItemActivity.this) != null
                && !MacUtil.getRefractometerBluetoothMac(FuCeItemActivity.this).equals("")) {
            int connectStatus = ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(FuCeItemActivity.this));
            if (connectStatus == 2) {//如果蓝牙设备是连接的，请求修改mtu
                Log.e("看看这个修改结果是什么",
                        "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(FuCeItemActivity.this), 251));
            }
        }
        // mWorkOn must be non-null before onResume. Every equals call below would throw otherwise.
        refractometerName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }
        mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "当前选择的机器是：" + refractometerName, "调试信息");
        judgeWifi();
        ConstantValue.is_qu_guang_live = true;
        // Each device family gets its own polling runnable, first run 1000 ms after resume. A code
        // that matches no branch starts no polling.
        if(mWorkOn.equals("6")||mWorkOn.equals("9")||mWorkOn.equals("TPK_KR_800WIFI")) {
            handler.postDelayed(runnable, 1000);
        }else if(mWorkOn.equals("12")||mWorkOn.equals("14")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if(mWorkOn.equals("NIDEK_ARK_510A")||mWorkOn.equals("NIDEKHANDYREFK") ) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        }else if(mWorkOn.equals("NIDEKE_ARK_1")) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        }else if( mWorkOn.equals("尼德克310A")){
            handler.postDelayed(ndkRunnable, 1000);
        }else if( mWorkOn.equals("WEI_QIN_VS_PLUS")){
            PermissionUtils.checkHasStoragePermissions(this,getResources().getString(R.string.permisson_storage));//检查读写存储卡权限
            handler.postDelayed(weiQinRunnable, 1000);
        }else if( mWorkOn.equals("MOPTIM_easyRefLite")){
            // getHostIp runs first so that mLastIP is filled in before moptimrefliteRunnable
            // starts.
            getHostIp();
            Log.e("moptimrefliteRunnable", mLastIP);
            handler.postDelayed(moptimrefliteRunnable, 1000);
        }
        // A format of "1" shows vision in decimal notation and any other value in five-point
        // notation. The current text is converted first, then overwritten by the screen's values
        // when EYE_NUM_SHOW_FROM_SCREEN is set.
        mFormatTag = mSharedPreferences.getString("format", "1");
        if (mFormatTag.equals("1")) {
            right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_no.getText().toString().trim()));
            left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_no.getText().toString().trim()));
            right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_yes.getText().toString().trim()));
            left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_yes.getText().toString().trim()));
            //使用视力屏传来的视力数据
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));
            }
        } else {
            right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_no.getText().toString().trim()));
            left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_no.getText().toString().trim()));
            right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_yes.getText().toString().trim()));
            left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_yes.getText().toString().trim()));
            //使用视力屏传来的视力数据
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));
            }
        }
    }

    private String mFinalResultUTF16;

    /**
     * Fills both eyes from the alternate bean. It has no try/catch, so a missing Data, R, L, AR or
     * TrialLens node throws out to tryAnotherXml2JsonBean. If that happens after the right eye was
     * posted, the right-eye fields have already been set.
     */
    private void parseNdk510A(final NDK510AOnlyOneTimeXml2JsonBean mNDK510AXml2JsonBean) {
        String Z_ = "";
        String Y_ = "";
        String X_ = "";

        //右眼
        if (mNDK510AXml2JsonBean.getData().getR().getAR().
                getTrialLens().getSphere() != null) {
             Z_ = mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getSphere();
        }
        if (mNDK510AXml2JsonBean.getData().getR().getAR().
                getTrialLens().getCylinder() != null) {
           Y_ = mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getCylinder();
        }
        if (mNDK510AXml2JsonBean.getData().getR().getAR().
                getTrialLens().getAxis() != null) {
             X_ = mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getAxis();
        }

        final String sphere_r = Z_;
        final String cylinder_r = Y_;
        final String axis_r = X_;
        // The parse may run off the UI thread, so view updates are posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(sphere_r);
                r_tv_zhu.setText(cylinder_r);
                r_tv_zhou.setText(axis_r);
            }
        });
        String Z = "";
        String Y = "";
        String X = "";
        //左眼
        if (mNDK510AXml2JsonBean.getData().getL().getAR().
                getTrialLens().getSphere() != null) {
             Z = mNDK510AXml2JsonBean.getData().getL().getAR().
                    getTrialLens().getSphere();
        }
        if (mNDK510AXml2JsonBean.getData().getL().getAR().
                getTrialLens().getCylinder() != null) {
             Y = mNDK510AXml2JsonBean.getData().getL().getAR().
                    getTrialLens().getCylinder();
        }
        if (mNDK510AXml2JsonBean.getData().getL().getAR().
                getTrialLens().getAxis() != null) {
             X = mNDK510AXml2JsonBean.getData().getL().getAR().
                    getTrialLens().getAxis();
        }
        final String sphere = Z;
        final String cylinder = Y;
        final String axis = X;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(sphere);
                l_tv_zhu.setText(cylinder);
                l_tv_zhou.setText(axis);
            }
        });
    }

    /**
     * Each eye has its own try block, so a broken right-eye node still lets the left eye fill, and
     * the error dialog names the failing eye.
     */
    private void parseNdk510A(final NDK510AXml2JsonBean mNDK510AXml2JsonBean) {
        try {
            String Z_ = "";
            String Y_ = "";
            String X_ = "";

            //右眼
            if (mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getSphere() != null) {
                Z_ = mNDK510AXml2JsonBean.getData().getR().getAR().
                        getTrialLens().getSphere();
            }
            if (mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getCylinder() != null) {
                Y_ = mNDK510AXml2JsonBean.getData().getR().getAR().
                        getTrialLens().getCylinder();
            }
            if (mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getAxis() != null) {
                X_ = mNDK510AXml2JsonBean.getData().getR().getAR().
                        getTrialLens().getAxis();
            }

            final String sphere_r = Z_;
            final String cylinder_r = Y_;
            final String axis_r = X_;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sphere_r);
                    r_tv_zhu.setText(cylinder_r);
                    r_tv_zhou.setText(axis_r);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,
                            "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }
        //左眼
        try {
            String Z = "";
            String Y = "";
            String X = "";
            if (mNDK510AXml2JsonBean.getData().getL().getAR().
                    getTrialLens().getSphere() != null) {
                Z = mNDK510AXml2JsonBean.getData().getL().getAR().
                        getTrialLens().getSphere();
            }
            if (mNDK510AXml2JsonBean.getData().getL().getAR().
                    getTrialLens().getCylinder() != null) {
                Y = mNDK510AXml2JsonBean.getData().getL().getAR().
                        getTrialLens().getCylinder();
            }
            if (mNDK510AXml2JsonBean.getData().getL().getAR().
                    getTrialLens().getAxis() != null) {
                X = mNDK510AXml2JsonBean.getData().getL().getAR().
                        getTrialLens().getAxis();
            }
            final String sphere = Z;
            final String cylinder = Y;
            final String axis = X;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sphere);
                    l_tv_zhu.setText(cylinder);
                    l_tv_zhou.setText(axis);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,
                            "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }
    }

    int bytes;//字节
    private InputStream inputStream;

    public void smbNIDEK_ARK_510AGet(SmbFile smbFile) {

        try {
            InputStream inputStream = smbFile.getInputStream();
            List<Byte> finalResultList = new ArrayList<>();

            // TODO 这里如何处理空文件没有完全打开流，要先看看文件是不是只有0kb，就是空文件。

            byte[] buffer = new byte[1024];
            while ((bytes = inputStream.read(buffer)) != -1) {
                // 每次读取为bytes的byte数组
                byte[] eachBytesOriginal = new byte[bytes];

                System.arraycopy(buffer, 0, eachBytesOriginal, 0, bytes);

                for (byte eachByte : eachBytesOriginal) {
                    finalResultList.add(eachByte);
                }
            }
            inputStream.close();
            byte[] finalResultArray = new byte[finalResultList.size()];
            for (int i = 0; i < finalResultArray.length; i++) {

                finalResultArray[i] = finalResultList.get(i);
            }

            // The file is decoded as UTF-16. Without a byte order mark Java assumes big-endian, so
            // a file written in another byte order would decode to garbage and fail in the XML
            // step below.
            mFinalResultUTF16 = new String(finalResultArray, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // "No." is rewritten to "No" before conversion, so every later key lookup in the JSON
            // sees the dotless form.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String jsonString = xmlToJson.toString();
            KLog.i("jsonString", "result is " + jsonString);
            Gson gson = new Gson();
            // The bean is tried first; this step and the parse throw for files whose structure
            // does not match it. The outer catch then retries the same decoded text with
            // NDK510AOnlyOneTimeXml2JsonBean.
            final NDK510AXml2JsonBean mNDK510AXml2JsonBean = gson.fromJson(jsonString, NDK510AXml2JsonBean.class);
            KLog.i("jsonString", "qiu jing " + mNDK510AXml2JsonBean.getData().getR().getAR().
                    getTrialLens().getSphere());
            parseNdk510A(mNDK510AXml2JsonBean);
            scroll2QuGuang();

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                // The source file is deleted only after parsing and display succeed. A file that
                // fails to parse is left on the share, so the next poll reads it again.
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            try {
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception e2) {
                // This logs the message of the first exception, not e2.
                KLog.i("xml2json", "only once data error :," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,
                                "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误," +
                                        "请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }
        }
    }

    /**
     * Fallback parser for the NDK510AOnlyOneTimeXml2JsonBean layout. It throws to the caller on
     * any mismatch, and the caller then shows the format-error dialog.
     */
    private void tryAnotherXml2JsonBean(String mFinalResultUTF16) {
        XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + jsonString);
        Gson gson = new Gson();
        final NDK510AOnlyOneTimeXml2JsonBean mNDK510AXml2JsonBean = gson.fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + mNDK510AXml2JsonBean.getData().getR().getAR().
                getTrialLens().getSphere());
        parseNdk510A(mNDK510AXml2JsonBean);
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        scroll2QuGuang();
    }

    /**
     * Uses the box address when it contains "192.168" and falls back to SambaIp otherwise. It
     * lists the share, parses only the newest ARK* file and deletes every other file.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String smbUrl = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        String eyenurse_box_mac = AppNetConfig.eyenurseBoxIp;
        // The box address is read without a null check, so a null value would throw here, before
        // the try block.
        if (eyenurse_box_mac.contains("192.168")) {
            smbUrl = "smb://" + eyenurse_box_mac + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile smbFile = new SmbFile(smbUrl);
            KLog.d("smb", smbUrl);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");

                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                List<SmbFile> lists = new ArrayList<>();
                List<SmbFile> noArkLists = new ArrayList<>();
                for (SmbFile file : files) {
                    KLog.e("smb", file.getName());
                    // Only names starting with "ARK" are treated as results. Files with any other
                    // name go to noArkLists and are deleted unread.
                    if (file.getName().startsWith("ARK")) {
                        lists.add(file);
                    } else {
                        noArkLists.add(file);
                    }
                }

                // Sorts by last-modified time, oldest first, so the last element is the newest
                // file. Comparing the sign of the difference, rather than casting it to int,
                // avoids overflow on large time gaps.
                Collections.sort(lists, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            SmbFile file1 = (SmbFile) o1;
                            SmbFile file2 = (SmbFile) o2;
                            if (file1.getLastModified() - file2.getLastModified() > 0) {
                                return 1;
                            } else if (file1.getLastModified() - file2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                // fileName ends up holding the newest ARK file's name. If there are no ARK files
                // it keeps its previous value.
                for (int i = 0; i < lists.size(); i++) {
                    fileName = lists.get(i).getName();
                    if (i == lists.size() - 1) {
                        //取最新的文件内容
                        smbNIDEK_ARK_510AGet(lists.get(i));
                    } else {
                        //删除旧文件
                        try {
                            // Delete failures on old files are ignored, so an undeletable file is
                            // listed and re-sorted again on each poll.
                            lists.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                for (int i = 0; i < noArkLists.size(); i++) {
                    try {
                        noArkLists.get(i).delete();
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

                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }
    }
}
