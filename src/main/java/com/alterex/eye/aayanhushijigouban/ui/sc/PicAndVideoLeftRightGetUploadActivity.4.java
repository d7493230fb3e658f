package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.wl.WanLingStareyes900ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.YiShiLuServerThread;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import jcifs.smb.SmbFile;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener,
        EApplication.onListener, SelectItemDialog.OnSelectListener {
    private TextView tv_sync_left;
    private TextView tv_sync_right;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_qulvavg;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_qian_fang_shen_du;

    private InputStream inputStream;
    private transient Properties properties;
    private List<String> list = new ArrayList<>();

    boolean isFirstIn = true;
    private SharedPreferences mPreferences;

    Handler handler = new Handler();
    /**
     * Result type for the chosen device: "3" for OPTICS_BRIDGE_OVS_III and "2" for most others.
     * Devices that do not set it keep the current value.
     */
    private String resultType = "2";
    /**
     * Side marker for the manual common-device mode; it is set to 0 before that polling starts.
     */
    private Integer tag = null;
    private boolean hasRight = false;

    /**
     * 开始进行生物测量仪
     */

    private void initStartShengWuCeLiangYi() {
        // The device type saved under JIAOMODIXINGTU_TYPE picks the transport: SMB polling, FTP
        // with retries, or a local server thread. An unknown type starts nothing.
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String jiaoModiXingTuType = mPreferences.getString("JIAOMODIXINGTU_TYPE", "");
        KLog.i("shengWuCeLiang", jiaoModiXingTuType);
        if (jiaoModiXingTuType.equals("OPTICS_BRIDGE_OVS_III")) {
            resultType = "3";
            tv_sync_left.setText("获取最新视频至左眼");
            tv_sync_right.setText("获取最新视频至右眼");
            tv_sync_left.setVisibility(View.VISIBLE);
            tv_sync_right.setVisibility(View.VISIBLE);
            // getHostIp fills mLastIP, which the log call on the next line reads.
            getHostIp();
            android.util.Log.e("master500IOLRunnable", mLastIP);
        } else if (jiaoModiXingTuType.equals("Mediworks_S390H") || jiaoModiXingTuType.equals("LS_5")) {
            resultType = "2";
            getHostIp();
            handler.postDelayed(mediworkss390hRunnable, 1000);
        } else if (jiaoModiXingTuType.equals("MULE_LEIXIDENG_ML350")) {
            resultType = "2";
            EasyFtpUtil.getInstance();
            // The FTP connect runs on a worker thread so the UI thread never blocks; the polling
            // runnable is only scheduled once a connection exists.
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接裂隙灯");
                        // Up to three attempts, each with a 3 second connect timeout on port 2121;
                        // a failed connect only logs, so the loop moves on to the next try.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接便裂隙灯成功");
                                break;
                            } else {
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                                try {
                                    mHostIP = GetLocalIp.getHostIP();
                                    int lastPointIndex = mHostIP.lastIndexOf(".");
                                    mLastIP = mHostIP.substring(0, lastPointIndex + 1);
                                    mLastIP = mLastIP + "47";
                                    Log.i("result", mLastIP);
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        EasyFtpUtil.getInstance();
                        // After three failed tries the error dialog must be shown through
                        // runOnUiThread, since this code runs on the worker thread.
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：裂隙灯。\n三次连接裂隙灯都失败了，" +
                                                    "请检查手机热点是否已开启，" +
                                                    "裂隙灯是否连接了手机热点，" +
                                                    "是否设置裂隙灯的静态IP为：" +
                                                    mLastIP + "" +
                                                    "，网关为：" + mHostIP + "" +
                                                    "，是否打开了ftp站点，" +
                                                    "是否设置了正确的共享文件夹，" +
                                                    "是否关闭了防火墙",
                                            "重要信息");
                                }
                            });
                        } else {
                            // The handler was created on the UI thread, so the runnable posted
                            // from the worker still runs on the UI thread.
                            handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
            }
        } else if (jiaoModiXingTuType.equals("TONGYONG_SUOWEI8800_ADN_SO_ON")) {
            resultType = "2";
            tv_sync_left.setText("获取最新图片至左眼");
            tv_sync_right.setText("获取最新图片至右眼");
            tv_sync_left.setVisibility(View.VISIBLE);
            tv_sync_right.setVisibility(View.VISIBLE);
            getHostIp();
            android.util.Log.e("master500IOLRunnable", mLastIP);
            tag = 0;
            handler.post(tongyongShouDongRunnable);

        } else if (jiaoModiXingTuType.equals("SYSEYE_KESTREL3100M")) {
            handler.postDelayed(runnableSyseyeKestrel3100m, 1000);
        } else if (jiaoModiXingTuType.equals("MULE_CFCX")) {
            resultType = "2";
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                                break;
                            } else {
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                                try {
                                    mHostIP = GetLocalIp.getHostIP192Dot168();
                                    int lastPointIndex = mHostIP.lastIndexOf(".");
                                    mLastIP = mHostIP.substring(0, lastPointIndex + 1);
                                    mLastIP = mLastIP + "47";
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：眼底相机CFCX。\n三次连接眼底相机CFCX都失败了，" +
                                                    "请检查手机热点是否已开启，" +
                                                    "眼底相机CFCX是否连接了手机热点，" +
                                                    "是否设置眼底相机CFCX的静态IP为：" +
                                                    mLastIP + "" +
                                                    "，网关为：" + mHostIP + "，" +
                                                    "是否打开了PC同步设置中的远程管理，" +
                                                    "核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121",
                                            "重要信息");
                                }
                            });
                        } else {
                            handler.postDelayed(CFCXYanDiXiangJiRunnable2, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(CFCXYanDiXiangJiRunnable2, 1000);
            }
        } else if (jiaoModiXingTuType.equals("KANGHUA_APS_AER")) {
            getHostIp();
            android.util.Log.e("master500IOLRunnable", mLastIP);
            handler.postDelayed(ydxjByRunnable, 1000);
        } else if (jiaoModiXingTuType.equals("MOPTIM_ColomboIOL")) {
            getHostIp();
            android.util.Log.e("moptimIOLRunnable", mLastIP);
            handler.postDelayed(moptimIOLRunnable, 1000);
        } else if (jiaoModiXingTuType.equals("essilorsw9000ark")) {
            YiShiLuServerThread.getInstance().start();
        } else if (jiaoModiXingTuType.equals("stareyes900")) {
            WanLingStareyes900ServerThread.getInstance().start();
        }
    }


    String mHostIP;
    String mLastIP;
    Runnable CFCXYanDiXiangJiRunnable;
    ShowDialogUtil mShowDialogUtil;
    Runnable mediworkss390hRunnable;
    Runnable tongyongShouDongRunnable;
    Runnable runnableSyseyeKestrel3100m;
    Runnable CFCXYanDiXiangJiRunnable2;
    Runnable ydxjByRunnable;


    /**
     * Modification time of the last file handled; 0 means no baseline yet and 1 means the share
     * was empty.
     */
    private Long lastModified = 0L;

    private void findMopTimNewFileTest() {
        String savePath = "smb://" + mLastIP + "/share/";
        // A box address in 192.168 overrides the device share, so the box's share path wins over
        // mLastIP.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){
            savePath = "smb://"+ AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            ArrayList<SmbFile> files = new ArrayList<>();

            // The first poll only wipes the share and reads nothing, so a file left from an
            // earlier session is never taken as a new measurement.
            if (isFirstIn){
                // 首次进入时清空共享目录中的旧文件
                isFirstIn = false;
                getFilesToDelete(files, savePath);
            }else {
                getFiles(files,savePath);
                if (files.size()>0){
                    SmbFile smbFile = files.get(0);
                    if (smbFile.exists()){
                        // Picks the newest .txt by modification time; on equal times the earlier
                        // entry in the list is kept.
                        for (int i = 1; i < files.size(); i++) {
                            if (files.get(i).lastModified() > smbFile.lastModified()){
                                smbFile = files.get(i);
                            }
                        }
                        // A zero lastModified means no baseline yet: the newest file is only
                        // recorded, not parsed. Data is read only when a later poll sees a
                        // different time.
                        if (lastModified!=0){
                            if (smbFile.getLastModified()!=lastModified){
                                lastModified = smbFile.getLastModified();
                                Log.e("brady","files = " + smbFile.getPath());
                                smbmoptimrefliteGet(smbFile);
                            }
                        }else {
                            // Sets the baseline without importing, so a file already present at
                            // the second poll is skipped.
                            lastModified = smbFile.getLastModified();
                        }

                    }
                }else {
                    // Marks an empty share with 1 so the first file that shows up later is parsed
                    // at once instead of only becoming the baseline.
                    lastModified = 1L;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the share recursively and collects only files whose names contain ".txt"; directories
     * whose path contains ".thumnail" are skipped. A listing error stops the walk at that level
     * and leaves the entries already collected in place.
     */
    private void getFiles(ArrayList<SmbFile> files, String savePath) {
        try {
            SmbFile file = new SmbFile(savePath);
            KLog.d("smb", savePath);
            KLog.d("smb", "beforeFileExists");

            if (file.exists()) {
                SmbFile[] arr = file.listFiles();

                for (int i = 0; i < arr.length; i++) {
                    SmbFile f = arr[i];
                    if (f.isFile()) {
                        if (f.getName().contains(".txt")) {
                            files.add(f);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        if (!f.getPath().contains(".thumnail")) {
                                getFiles(files, f.getPath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every entry directly under savePath, files and directories alike, without recursing.
     * Any failure is swallowed, so the next poll starts its normal listing regardless.
     */
    private void getFilesToDelete(ArrayList<SmbFile> files, String savePath) {
        try {
            SmbFile file = new SmbFile(savePath);
            KLog.d("smb", savePath);
            KLog.d("smb", "beforeFileExists");

            if (file.exists()) {
                SmbFile[] arr = file.listFiles();

                for (int i = 0; i < arr.length; i++) {
                    SmbFile f = arr[i];
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取SMB文件中的测量数据并填入对应眼的输入框
     *
     * @param smbFile
     */
    public void smbmoptimrefliteGet(SmbFile smbFile) {

        try {
            InputStream is = smbFile.getInputStream();
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = br.readLine()) != null) {
                    // Each line is handed to parseLine, which is expected to fill properties; the
                    // keys read below come from there.
                    parseLine(line);
                }
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // properties must be set before this point, or these logs and the UI update throw and
            // end in the outer catch.
            KLog.i("brady", "K1:" + properties.get("K1"));
            KLog.i("brady", "K2:" + properties.get("K2"));
            // SMB reads run off the UI thread, so the text fields are filled through
            // runOnUiThread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String qulvk1 = "";
                    String qulvk2 = "";
                    String qulvavg = "";

                    float avgK = 0;

                    if (properties.get("K1") != null) {
                        qulvk1 = (String) properties.get("K1");
                    }
                    if (properties.get("K2") != null) {
                        qulvk2 = (String) properties.get("K2");
                    }

                    // The average is computed only when both K1 and K2 are present, e.g. (42.10 +
                    // 43.25) / 2 = 42.675, which rounds half up to 42.68. A non-numeric value
                    // throws NumberFormatException inside this runnable.
                    if (!"".equals(qulvk1) && !"".equals(qulvk2)) {
                        avgK = (Float.valueOf(qulvk1) + Float.valueOf(qulvk2))/ 2;
                        // The float is widened exactly into BigDecimal, so a value like 42.675 may
                        // be stored just under the half and round to 42.67.
                        BigDecimal b = new BigDecimal(avgK);
                        avgK = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    }
                    // An average of exactly 0 leaves the field empty, the same as when a K value
                    // is missing.
                    if (avgK != 0) {
                        qulvavg = avgK + "";
                    }
                    String wtw = "";
                    if (properties.get("WTW") != null) {
                        wtw = (String) properties.get("WTW");
                    }

                    String acdAvg = "";
                    if (properties.get("ACDAvg") != null) {
                        acdAvg = (String) properties.get("ACDAvg");
                    }
                    String eye = (String) properties.get("ScanEye");
                    String axlAvg = "";
                    // The target eye is chosen by hasRight, not by ScanEye: false fills the right
                    // eye fields, true fills the left.
                    if (!hasRight) {
                        if (properties.get("AXLAvg") != null) {
                            axlAvg = (String) properties.get("AXLAvg");
                        }
                        et_you_yan_yan_zhou_chang_du.setText(axlAvg);
                        et_you_yan_qulvk1.setText(qulvk1);
                        et_you_yan_qulvk2.setText(qulvk2);
                        et_you_yan_qulvavg.setText(qulvavg);
                        et_you_yan_jiao_mo_zhi_jing.setText(wtw);
                        et_you_yan_qian_fang_shen_du.setText(acdAvg);
                    } else {

                        if (properties.get("AXLAvg") != null) {
                            axlAvg = (String) properties.get("AXLAvg");
                        }
                        et_zuo_yan_yan_zhou_chang_du.setText(axlAvg);
                        et_zuo_yan_qulvk1.setText(qulvk1);
                        et_zuo_yan_qulvk2.setText(qulvk2);
                        et_zuo_yan_qulvavg.setText(qulvavg);
                        et_zuo_yan_jiao_mo_zhi_jing.setText(wtw);
                        et_zuo_yan_qian_fang_shen_du.setText(acdAvg);
                    }

                    // The sync sound plays after every import, even when every field came out
                    // empty.
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            });
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }
    }
}
