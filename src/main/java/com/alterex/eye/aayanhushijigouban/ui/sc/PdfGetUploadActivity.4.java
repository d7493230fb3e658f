package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adeel.library.easyFTP;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.SwWin10;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.socks.library.KLog;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import jcifs.smb.SmbFile;

/**
 * 概述：获取pdf的数据上传到服务器
 */
public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    boolean isFirstIn = true;
    Handler handler = new Handler();
    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_qulvavg;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_qian_fang_shen_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private String studentId;
    private boolean hasRight = false;
    /**
     * pdf数据
     * 存储所有区域的键值对
     */
    protected HashMap<String, Properties> sections = new HashMap<String, Properties>();
    private transient String section;
    private transient Properties properties;
    private InputStream inputStream;
    private easyFTP mMFtp;
    private SwWin10 mSwWin10 = new SwWin10();
    //通过文件数量和文件名集合来判断哪个文件是新增的
    int fileNameAmount = 0;
    HashSet<String> fileNameHashSet = new HashSet<>();
    private String suo_wei_9000_sheng_wu_file_txt = "";
    /**
     * 网关IP地址
     */
    private String mHostIP;
    /**
     * 弹窗工具类
     */
    private ShowDialogUtil mShowDialogUtil;
    public void smbmoptimrefliteGet(SmbFile SmbFileYan){
        try {
                InputStream mInputStream = SmbFileYan.getInputStream();	//读取文件

                //一行一行的读取数据
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(mInputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        parseLine(line);
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the file had no section header, properties is still null here, and the
                // resulting exception is caught and logged by the outer catch.
                KLog.i("brady", "K1:" + properties.get("K1"));
                KLog.i("brady", "K2:" + properties.get("K2"));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //取得数据完成，赋值到“视光检查”
                            String k1 = "",k2="";
                             // properties holds only the last section parsed, so the keys read
                             // here must appear in the final section of the file.
                             if(properties.get("K1")!=null){
                                 k1 = (String) properties.get("K1");
                             }
                             if(properties.get("K2")!=null){
                                 k2 = (String) properties.get("K2");
                             }
                             float k1avg = 0f;
                             if(!TextUtils.isEmpty(k1)&&!TextUtils.isEmpty(k2)){
                                 // K1 and K2 are averaged in float and rounded half-up to 2
                                 // decimals, e.g. 38.625 and 39.125 give 38.875, then 38.88. The
                                 // average is left at 0 when either value is missing.
                                 k1avg =(Float.valueOf(k1)+Float.valueOf(k2)) / 2;
                                 BigDecimal bigDecimal = new BigDecimal(k1avg);
                                 bigDecimal = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
                                 k1avg  = bigDecimal.floatValue();
                             }

                             String k1AvgStr = "";
                             // An average of exactly 0 is treated as "no value" and shown as an
                             // empty field.
                             if(k1avg!=0f){
                                 k1AvgStr = k1avg+"";
                             }

                            //OD右眼，OS左眼
                            String isLeft = (String) properties.get("ScanEye");
                            //转化数据到视光检查界面
                            if (!hasRight) {
                                // 右眼
                                // AXLAvg 眼轴
                                et_you_yan_yan_zhou_chang_du.setText(properties.get("AXLAvg")!=null? (String)properties.get("AXLAvg"):"");
                                //K1 K2 取平均值
                                et_you_yan_qulvk1.setText(k1);
                                et_you_yan_qulvk2.setText(k2);
                                et_you_yan_qulvavg.setText(k1AvgStr);
                                // WTW 角膜直径
                                et_you_yan_jiao_mo_zhi_jing.setText(properties.get("WTW")!=null?(String)properties.get("WTW"):"");
                                // ACDAvg 前房深度
                                et_you_yan_qian_fang_shen_du.setText(properties.get("ACDAvg")!=null?(String)properties.get("ACDAvg"):"");
                            } else {
                                // 左眼
                                // AXLAvg 眼轴
                                et_zuo_yan_yan_zhou_chang_du.setText(properties.get("AXLAvg")!=null?(String)properties.get("AXLAvg"):"");
                                //K1 K2 取平均值
                                et_zuo_yan_qulvk1.setText(k1);
                                et_zuo_yan_qulvk2.setText(k2);
                                et_zuo_yan_qulvavg.setText(k1AvgStr);
                                // WTW 角膜直径
                                et_zuo_yan_jiao_mo_zhi_jing.setText(properties.get("WTW")!=null?(String)properties.get("WTW"):"");
                                // ACDAvg 前房深度
                                et_zuo_yan_qian_fang_shen_du.setText(properties.get("ACDAvg")!=null?(String)properties.get("ACDAvg"):"");

                            }

                        //播报音提示用户，完成了
                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                    }
                });
        } catch (Exception e) {
            KLog.i("smb","读一行出错,"+e.getMessage());
            e.printStackTrace();
        }

    }
    /**
     * 解析数据，K1:38.625  ，格式为：“结果命名=数据”
     * @param currentLine
     */
    private void parseLine(String currentLine) {
        String finalResult = currentLine.trim();
        KLog.i("bradyi", "finalResult:"+finalResult);
        // 根据扫描的眼别设置hasRight，OD为右眼，OS为左眼
        if (finalResult.contains("ScanEye=OD")) {
            hasRight = false;
        } else if (finalResult.contains("ScanEye=OS")) {
            hasRight = true;
        }

        // A line such as "[Name]" starts a new section; later "key=value" lines go into that
        // section's Properties. Lines before the first section header are dropped because
        // properties is still null.
        if (finalResult.matches("\\[.*\\]")) {
            section = finalResult.replaceFirst("\\[(.*)\\]", "$1");
            properties = new Properties();
            sections.put(section, properties);
        } else if (finalResult.matches(".*=.*") && null != properties) {
            // Splitting at the first '=' keeps any further '=' inside the value, e.g. "A=b=c"
            // gives name "A" and value "b=c".
            int i = finalResult.indexOf('=');
            String name = finalResult.substring(0, i);
            String value = finalResult.substring(i+1);
            properties.setProperty(name, value);

            KLog.i("brady", "finalResult:" + name + "&" + value);
        }
    }

    private String mLastIP;

    /**
     * 判断文件是否位于指定目录之内
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 如果索维9000的FTP还未连接，先尝试连接三次，连接成功后延时一秒开始轮询
     */
    private void checkSuoWei9000Start() {

        // When not connected, up to three connect attempts run on a background thread to keep
        // network I/O off the main thread. Polling starts only if a connection is made; otherwise
        // an error dialog is shown on the UI thread.
        if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                        //尝试3次，如果还连接不上，就弹窗提示
                        KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                            if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");

                                break;
                            } else {
                                // The port and timeout are set before each attempt, so every try
                                // uses port 2121 and waits at most 3 seconds to connect.
                                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    getHostIp();
                                    // getHostIp() is called first so that mLastIP holds the device
                                    // address before connecting; the connection is anonymous with
                                    // an empty password.
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                        // 需要弹窗提示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的是：索维9000生物测量仪。\n三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙","重要信息");
                            }
                        });

                    } else {
                        //开始轮询是否有新增的生物测量仪数据
                        handler.postDelayed(Sw9000Runnable, 1000);
                    }
                }
            }).start();

        } else {
            // When already connected, polling starts after a 1 second delay, the same delay used
            // after a successful retry.
            handler.postDelayed(Sw9000Runnable, 1000);
        }

    }

    /**
     * Reads the files directly when connected. Otherwise it retries the connection up to three
     * times on the calling thread and shows the error dialog if that fails. Nothing is read in
     * this call after a successful reconnect.
     */
    private void getSuoWei9000Files() {

        KLog.i("result", "开始判断是否连接");
        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        KLog.i("result", "连接结果:" + connected);
        if (connected) {
            readSuoWei9000File();
        } else {
            if (!connected) {
                //尝试3次，如果还连接不上，就弹窗提示
                KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                    if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");

                        break;
                    } else {
                        EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            getHostIp();
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                // 需要弹窗提示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message includes the current mLastIP and mHostIP values so the user
                        // can compare them with the device's static IP and gateway settings.
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的是：索维9000生物测量仪。\n三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为：" + mLastIP + "，网关为：" + mHostIP + "，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                    }
                });
            }
        }


    }

    /**
     * 读取索维9000生物测量仪的数据
     */
    public void readSuoWei9000File() {

        try {
            KLog.i("result", "开始读取");
            // The working directory is reset to "/" on every call, because this device writes its
            // files directly to the FTP root.
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            String ftpDir = "/";
            //索维9000生物测量仪是直接放在home目录下
            boolean setWorkingDirectory = mMFtp.setWorkingDirectory(ftpDir);
            KLog.i("result", "setWorkingDirectory结果是:" + setWorkingDirectory);
            if (setWorkingDirectory) {
                KLog.i("result", "开始list文件");
                // Passive mode makes the client open the data connection for the listing and the
                // download, so the phone does not need to accept incoming connections.
                mMFtp.getFtpClient().enterLocalPassiveMode();// 使用被动模式设为默认

                String[] fileList = mMFtp.listName();//文件列表

                KLog.i("result", "文件数量：" + fileList.length);
                // On the first listing every existing file is recorded as already seen, so only
                // files that appear after the activity starts are imported.
                if (isFirstIn) {
                    fileNameAmount = fileList.length;
                    for (int i = 0; i < fileList.length; i++) {

                        fileNameHashSet.add(fileList[i]);
                    }
                    isFirstIn = false;
                }

                {//每次只处理一个新增的文件

                    // The count only grows through the loop below, so when the listing has the
                    // same number of entries or fewer (files deleted on the device), the count is
                    // resynced and nothing is read this round.
                    if (fileNameAmount >= fileList.length) {
                        fileNameAmount = fileList.length;
                        return;
                    }

                    for (int i = 0; i < fileList.length; i++) {
                        // HashSet.add returns false for a name already seen, so only names absent
                        // from the first listing or earlier polls are treated as new; a new name
                        // is counted as soon as it is seen, even if it is not JSON.
                        if (fileNameHashSet.add(fileList[i])) {
                            fileNameAmount++;
                        } else {
                            continue;
                        }

                        if (fileList[i].endsWith(".json")) {

                            //读取文本出来，显示在界面上，然后删除该文件
                            File downloadDir = this.getDir("swDownload", 0);
                            // The file name comes from the FTP listing, so it may contain path
                            // segments; the canonical-path check below rejects any name that would
                            // land outside the "swDownload" directory.
                            String localPath = downloadDir.getAbsolutePath() + File.separator + studentId + "/" + fileList[i];
                            File jsonFile = new File(localPath);
                            // A name that escapes the download directory stops this pass entirely;
                            // it is already in fileNameHashSet, so it will not be retried on later
                            // polls.
                            if (!isInsideDir(downloadDir, jsonFile)) {
                                KLog.i("result", "文件名无效:" + fileList[i]);
                                break;
                            }
                            try {

                                // The parent directories and an empty target file are created
                                // before the download, and creation errors are ignored.
                                if (!jsonFile.exists()) {
                                    new File(jsonFile.getParent()).mkdirs();
                                    jsonFile.createNewFile();
                                }

                            } catch (Exception e) {
                            }
                            //下载json文件
                            mMFtp.downloadFile("/" + fileList[i], localPath);
                            //读取json数据
                            String readFile2String = Utils.readFile2String(localPath);
                            suo_wei_9000_sheng_wu_file_txt = readFile2String;
                            // The local copy is deleted right after reading, so the JSON text
                            // survives only in suo_wei_9000_sheng_wu_file_txt.
                            FileUtil.deleteFile(localPath);
                            //解析json

                            Gson gson = new Gson();
                            try {


                                KLog.i("result", "开始解析:" + readFile2String);
                                mSwWin10 = gson.fromJson(readFile2String, SwWin10.class);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {


                                        et_you_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OD().getAL());
                                        et_zuo_yan_yan_zhou_chang_du.setText(mSwWin10.getData_OS().getAL());
                                        et_you_yan_qulvk1.setText(mSwWin10.getData_OD().getK1());
                                        et_you_yan_qulvk2.setText(mSwWin10.getData_OD().getK2());
                                        et_zuo_yan_qulvk1.setText(mSwWin10.getData_OS().getK1());
                                        et_zuo_yan_qulvk2.setText(mSwWin10.getData_OS().getK2());
                                        et_you_yan_qian_fang_shen_du.setText(mSwWin10.getData_OD().getAD());
                                        et_zuo_yan_qian_fang_shen_du.setText(mSwWin10.getData_OS().getAD());
                                        et_you_yan_jiao_mo_zhi_jing.setText(mSwWin10.getData_OD().getWTW());
                                        et_zuo_yan_jiao_mo_zhi_jing.setText(mSwWin10.getData_OS().getWTW());

                                        // The averages need all four curvature values; if any is
                                        // empty the per-field values are still shown but both
                                        // average fields are left unchanged.
                                        if (TextUtils.isEmpty(mSwWin10.getData_OD().getK1())//
                                                || TextUtils.isEmpty(mSwWin10.getData_OD().getK2())//
                                                || TextUtils.isEmpty(mSwWin10.getData_OS().getK1())//
                                                || TextUtils.isEmpty(mSwWin10.getData_OS().getK2())) {
                                            return;

                                        }

                                        // Average of K1 and K2 rounded half-up to 2 decimals, e.g.
                                        // K1 = 43.25 and K2 = 44.00 give 43.625, shown as 43.63.
                                        double v = (Double.valueOf(mSwWin10.getData_OD().getK1()) +
                                                Double.valueOf(mSwWin10.getData_OD().getK2())) / 2;
                                        BigDecimal bigDecimal = new BigDecimal(v);
                                        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);


                                        et_you_yan_qulvavg.setText(bigDecimal.doubleValue() + "");

                                        double v1 = (Double.valueOf(mSwWin10.getData_OS().getK1()) +
                                                Double.valueOf(mSwWin10.getData_OS().getK2())) / 2;
                                        BigDecimal bigDecimal1 = new BigDecimal(v1);
                                        bigDecimal1 = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);

                                        et_zuo_yan_qulvavg.setText(bigDecimal1.doubleValue() + "");



                                        }catch (Exception e){
                                            mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,e.getMessage(),"数据异常");
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                KLog.i("result", "显示值报错:" + e.getMessage());
                                // Undoing the count and the set entry lets the same file be picked
                                // up again on the next poll when parsing throws. Errors raised
                                // inside the UI runnable are not caught here, so they do not roll
                                // back.
                                fileNameAmount--;
                                fileNameHashSet.remove(fileList[i]);
                            }
                        }
                        // Only the first new name is handled per call, whether or not it is a
                        // .json file; the remaining new names are picked up on later polls.
                        break;

                    }


                }
            }

            KLog.i("isEasyFTPConnected", "ftp is " + setWorkingDirectory);


        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的是：索维9000生物测量仪。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");

        }
    }


}
