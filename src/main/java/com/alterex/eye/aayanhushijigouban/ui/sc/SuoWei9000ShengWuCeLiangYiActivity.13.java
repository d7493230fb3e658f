package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adeel.library.easyFTP;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.model.SwWin10;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.socks.library.KLog;
import java.io.File;
import java.util.HashSet;
import org.greenrobot.eventbus.EventBus;

public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private TextView tv_title;

    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private TextView et_you_yan_k1;
    private EditText et_you_yan_k2;
    private TextView et_zuo_yan_k1;
    private EditText et_zuo_yan_k2;

    Handler handler = new Handler();

    private SwWin10 mSwWin10 = new SwWin10();

    private LeProxy mLeProxy;

    //计算本地IP的初始值
    private String mHostIP = "";
    private String mLastIP = "";
    private String suo_wei_9000_sheng_wu_file_txt = "";

    private String mWorkOn;
    private String refractometerName;
    private String studentId;
    private final BroadcastReceiver mLocalReceiver;
    private ShowDialogUtil mShowDialogUtil;

    public void readCFCXYanDiXiangJiFile() {
        try {
            KLog.i("result", "\u5f00\u59cb\u8bfb\u53d6");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean b = mMFtp.setWorkingDirectory("/");
            KLog.i("result", "setWorkingDirectory\u7ed3\u679c\u662f:" + b);
            if (b) {
                KLog.i("result", "\u5f00\u59cblist\u6587\u4ef6");
                mMFtp.getFtpClient().enterLocalPassiveMode();
                String[] strings = mMFtp.listName();
                KLog.i("result", "\u6587\u4ef6\u6570\u91cf\uff1a" + strings.length);
                // On the first call the current listing is only recorded as the baseline. Files
                // already on the device are never parsed, and only names that appear later count
                // as new measurements.
                if (isFirstIn) {
                    fileNameAmount = strings.length;
                    for (String name : strings) {
                        fileNameHashSet.add(name);
                    }
                    isFirstIn = false;
                }
                // No growth in the listing means nothing new to process. The count is also lowered
                // when files were removed, so a later addition is measured against the smaller
                // listing.
                if (fileNameAmount >= strings.length) {
                    fileNameAmount = strings.length;
                    return;
                } else {
                    for (String name : strings) {
                        // HashSet.add returns false for a name already seen, so each file name is
                        // handled at most once.
                        if (fileNameHashSet.add(name)) {
                            fileNameAmount++;
                            if (name.endsWith(".json")) {
                                // Each new .json file is downloaded into a private per-student
                                // folder, read into memory, then deleted, so nothing is left
                                // behind between polls.
                                String path = getDir("swDownload", MODE_PRIVATE).getAbsolutePath() + File.separator + studentId + "/" + name;
                                File file = new File(path);
                                try {
                                    if (!file.exists()) {
                                        new File(file.getParent()).mkdirs();
                                        file.createNewFile();
                                    }
                                } catch (
                                        Exception e) {

                                }
                                //加上/表示文件路径
                                mMFtp.downloadFile("/" + name, path);
                                String s = Utils.readFile2String(path);
                                suo_wei_9000_sheng_wu_file_txt = s;
                                FileUtil.deleteFile(path);
                                Gson gson = new Gson();
                                try {
                                    KLog.i("result", "\u5f00\u59cb\u89e3\u6790:" + s);
                                    mSwWin10 = gson.fromJson(s, SwWin10.class);
                                    // The widgets are updated on the UI thread because this method
                                    // runs from the polling path, not necessarily the main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A missing OD or OS section, or a missing value,
                                            // throws here. It is reported in a dialog instead of
                                            // crashing the UI thread.
                                            try {
                                                et_you_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OD().getAL());
                                                et_zuo_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OS().getAL());
                                                et_you_yan_k1.setText(mSwWin10.getData_OD().getK1());
                                                et_you_yan_k2.setText(mSwWin10.getData_OD().getK2());
                                                et_zuo_yan_k1.setText(mSwWin10.getData_OS().getK1());
                                                et_zuo_yan_k2.setText(mSwWin10.getData_OS().getK2());
                                            } catch (Exception e) {
                                                mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, e.getMessage(), "\u6570\u636e\u5f02\u5e38");
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    KLog.i("result", "\u663e\u793a\u503c\u62a5\u9519:" + e.getMessage());
                                    // Undoing the bookkeeping lets the next poll retry a file
                                    // whose JSON failed to parse.
                                    fileNameAmount--;
                                    fileNameHashSet.remove(name);
                                }
                            }
                            // At most one new file is handled per call, even when several appeared
                            // at once. The rest are picked up on later polls, because the count is
                            // only raised one at a time.
                            break;
                        }
                    }
                }
            }
            // Every exception in the read path, including a failed directory change or listing,
            // ends in the outer catch. It shows a dialog that includes the exception message.
            KLog.i("isEasyFTPConnected", "ftp is " + b);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "\u6709\u9519\uff1a" + e.getMessage());
            mShowDialogUtil.showErrorMsg(this, "\u5f53\u524d\u9009\u62e9\u7684\u662f\uff1a\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u3002\n\u5f02\u5e38\u4fe1\u606f\u662f\uff1a" + e.getMessage() + "\u3002\n\u8bf7\u624b\u52a8\u8f93\u5165\u6216\u91cd\u65b0\u6d4b\u91cf");
        }
    }

    int fileNameAmount;
    HashSet<String> fileNameHashSet;
    boolean isFirstIn;
    Runnable CFCXYanDiXiangJiRunnable;

    /**
     * Reads right away when the FTP client is connected. Otherwise it makes up to three connect
     * attempts, then shows an error dialog that includes the host and device addresses used.
     */
    private void getCFCXYanDiXiangJiFiles() {
        KLog.i("result", "\u5f00\u59cb\u5224\u65ad\u662f\u5426\u8fde\u63a5");
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        KLog.i("result", "\u8fde\u63a5\u7ed3\u679c:" + connected);
        if (connected) {
            readCFCXYanDiXiangJiFile();
        } else if (!connected) {
            KLog.i("result", "\u8fd8\u672a\u8fde\u63a5\u4fbf\u643a\u5f0f\u667a\u80fd\u773c\u5e95\u76f8\u673a-CFCX");
            // Each pass checks the connection before trying again, so a success on one pass ends
            // the loop on the next.
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "\u7b2c" + i + "\u6b21\u8fdb\u884c\u5c1d\u8bd5\u8fde\u63a5\u4fbf\u643a\u5f0f\u667a\u80fd\u773c\u5e95\u76f8\u673a-CFCX");
                EasyFtpUtil.getInstance();
                if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "\u7b2c" + i + "\u6b21\u8fdb\u884c\u8fde\u63a5\u4fbf\u643a\u5f0f\u667a\u80fd\u773c\u5e95\u76f8\u673a-CFCX\u6210\u529f");
                    break;
                } else {
                    //设置连接端口
                    EasyFtpUtil.getInstance();
                    // The device is reached on port 2121 rather than the standard FTP port 21,
                    // with a 3000 ms connect timeout.
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    //连接网络时候的超时时间
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        int index = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, index + 1);
                        mLastIP += "47";
                        // Anonymous login with an empty password.
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "\u5f53\u524d\u9009\u62e9\u7684\u662f\uff1a\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u3002\n\u4e09\u6b21\u8fde\u63a5\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u90fd\u5931\u8d25\u4e86\uff0c\u8bf7\u68c0\u67e5\u624b\u673a\u70ed\u70b9\u662f\u5426\u5df2\u5f00\u542f\uff0c\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u662f\u5426\u8fde\u63a5\u4e86\u624b\u673a\u70ed\u70b9\uff0c\u662f\u5426\u8bbe\u7f6e\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u7684\u9759\u6001IP\u4e3a\uff1a"
                                + mLastIP + "\uff0c\u7f51\u5173\u4e3a\uff1a" + mHostIP + "\uff0c\u662f\u5426\u6253\u5f00\u4e86ftp\u7ad9\u70b9\uff0c\u662f\u5426\u8bbe\u7f6e\u4e86\u6b63\u786e\u7684\u5171\u4eab\u6587\u4ef6\u5939\uff0c\u662f\u5426\u5173\u95ed\u4e86\u9632\u706b\u5899", "\u91cd\u8981\u4fe1\u606f");
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        // This set of mWorkOn values must stay the same as the one in onStop. Otherwise the
        // receiver is registered without being unregistered, or unregistered without being
        // registered.
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5")||mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            //注册
            LocalBroadcastManager.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "\u6ce8\u518c\u4e86\u84dd\u7259\u5e7f\u64ad");
            // The MTU request to 251 is only sent when a stored Bluetooth MAC exists and the
            // client reports status 2 for it.
            if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("")
                    && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == 2) {
                //修改ble连接数据最大传输单元
                Log.e("\u770b\u770b\u8fd9\u4e2a\u4fee\u6539\u7ed3\u679c\u662f\u4ec0\u4e48", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
            }
        }
        // The title text is fixed, but refractometerName is still resolved because judgeWifi puts
        // it into its error message. It must therefore be set before judgeWifi runs.
        refractometerName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (refractometerName == null) {
            refractometerName = "\u672a\u9009\u62e9\u7b5b\u67e5\u4eea";
        }
        tv_title.setText("\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u7b5b\u67e5");
        judgeWifi();
        ConstantValue.is_qu_guang_live = true;
        // Connecting is network I/O, so the retry loop runs on a new thread rather than the main
        // thread. The poll is only scheduled once a connection exists.
        EasyFtpUtil.getInstance();
        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KLog.i("result", "\u8fd8\u672a\u8fde\u63a5\u4fbf\u643a\u5f0f\u667a\u80fd\u773c\u5e95\u76f8\u673a-CFCX");
                    for (int i = 0; i < 3; i++) {
                        KLog.i("result", "\u7b2c" + i + "\u6b21\u8fdb\u884c\u5c1d\u8bd5\u8fde\u63a5\u4fbf\u643a\u5f0f\u667a\u80fd\u773c\u5e95\u76f8\u673a-CFCX");
                        EasyFtpUtil.getInstance();
                        if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            KLog.i("result", "\u7b2c" + i + "\u6b21\u8fdb\u884c\u8fde\u63a5\u4fbf\u643a\u5f0f\u667a\u80fd\u773c\u5e95\u76f8\u673a-CFCX\u6210\u529f");
                            break;
                        } else {
                            //设置连接端口
                            EasyFtpUtil.getInstance();
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            //连接网络时候的超时时间
                            EasyFtpUtil.getInstance();
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                            try {
                                mHostIP = GetLocalIp.getHostIP();
                                int index = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0, index + 1);
                                mLastIP += "47";
                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    EasyFtpUtil.getInstance();
                    if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the same dialog in getCFCXYanDiXiangJiFiles, this message
                                // has fixed addresses built in instead of the computed mHostIP and
                                // mLastIP.
                                mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "\u5f53\u524d\u9009\u62e9\u7684\u662f\uff1a\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u3002\n\u4e09\u6b21\u8fde\u63a5\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u90fd\u5931\u8d25\u4e86\uff0c\u8bf7\u68c0\u67e5\u624b\u673a\u70ed\u70b9\u662f\u5426\u5df2\u5f00\u542f\uff0c\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u662f\u5426\u8fde\u63a5\u4e86\u624b\u673a\u70ed\u70b9\uff0c\u662f\u5426\u8bbe\u7f6e\u7d22\u7ef49000\u751f\u7269\u6d4b\u91cf\u4eea\u7684\u9759\u6001IP\u4e3a\uff1a192.168.43.47\uff0c\u7f51\u5173\u4e3a\uff1a192.168.43.1\uff0c\u662f\u5426\u6253\u5f00\u4e86ftp\u7ad9\u70b9\uff0c\u662f\u5426\u8bbe\u7f6e\u4e86\u6b63\u786e\u7684\u5171\u4eab\u6587\u4ef6\u5939\uff0c\u662f\u5426\u5173\u95ed\u4e86\u9632\u706b\u5899", "\u91cd\u8981\u4fe1\u606f");
                            }
                        });
                    } else {
                        // The first poll starts one second after the connection is confirmed. Any
                        // repetition has to come from CFCXYanDiXiangJiRunnable itself.
                        handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                    }
                }
            }).start();
        } else {
            handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
        }
    }

    private easyFTP mMFtp;

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void judgeWifi() {
        // The Wi-Fi check only applies to these mWorkOn values. For every other device type it
        // does nothing.
        if (mWorkOn.equals("12") || mWorkOn.equals("14")||mWorkOn.equals("6")||mWorkOn.equals("9")) {
            if (WifiUtils.isWifiConnected(this)) {
                String connectWifiSsid = WifiUtils.getConnectWifiSsid(this);
                // A null SSID is replaced with the text "null" so that the startsWith check below
                // cannot throw.
                if (connectWifiSsid == null) {
                    connectWifiSsid = "null";
                }
                KLog.i("smb", "wifi is connected and wifi name:" + connectWifiSsid);
                // Android reports the SSID wrapped in double quotes, which is why the expected
                // prefix starts with a quote character.
                if (connectWifiSsid.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    //判断是不是正在显示
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        //先弹一个错误框
                        mShowDialogUtil.showErrorMsg(this, "\u5f53\u524d\u9009\u62e9\u7684\u9a8c\u5149\u4eea\u662f\uff1a" + refractometerName + ",\u4f46\u8fde\u63a5\u7684wifi\u5f02\u5e38\uff0c\u8bf7\u6838\u5bf9\u5f53\u524d\u8fde\u63a5\u7684wifi\u662f\u5426\u662f\u5c0f\u76d2\u5b50\u7684wifi\uff01");
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + connectWifiSsid);
                }
            } else {
                //判断是不是正在显示
                if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                    //先弹一个错误框
                    mShowDialogUtil.showErrorMsg(this, "\u5f53\u524d\u9009\u62e9\u7684\u9a8c\u5149\u4eea\u662f\uff1a" + refractometerName + ",\u4f46\u8fde\u63a5\u7684wifi\u5f02\u5e38\uff0c\u8bf7\u6838\u5bf9\u5f53\u524d\u8fde\u63a5\u7684wifi\u662f\u5426\u662f\u5c0f\u76d2\u5b50\u7684wifi\uff01");
                }
                KLog.i("smb", "wifi is not connected");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering uses the same condition as registering in onResume. Unregistering a
        // receiver that was never registered is avoided this way.
        if (mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5")||mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            //注销
            LocalBroadcastManager.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "\u6ce8\u9500\u4e86\u84dd\u7259\u5e7f\u64ad");
        }
        // The flag cleared here is set to true in onResume, so it is true only between onResume
        // and onStop.
        ConstantValue.is_qu_guang_live = false;
        // 通知wifi数据看门狗结束
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));
    }
}
