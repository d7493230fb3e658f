package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adeel.library.easyFTP;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.model.SwWin10;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.socks.library.KLog;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import jcifs.smb.SmbFile;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_qulvavg;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private TextView et_zuo_yan_yan_zhou_chang_du;

    private easyFTP mMFtp;
    private List<String> list = new ArrayList<String>();
    private String SambaIpBox = "192.168.30.1";
    private String studentId;


    boolean isFirstIn = true;
    Handler handler = new Handler();

    private String fileName = "";//这是文件名字
    private transient String section;
    private transient Properties properties;
    private boolean hasRight = false;
    protected HashMap<String, Properties> sections = new HashMap<String, Properties>();
    private SwWin10 mSwWin10 = new SwWin10();
    int fileNameAmount = 0;
    HashSet<String> fileNameHashSet = new HashSet<>();
    private String suo_wei_9000_sheng_wu_file_txt = "";


    /**
     * Parses one line of an ini-style text. A "[name]" line starts a new section. "key=value"
     * lines are split at the first '=', so values may contain '='. Key lines seen before any
     * section header are dropped, because properties is still null then.
     */
    private void parseLine(String theString) {
        String finalResult = theString.trim();
        KLog.i("bradyi", "finalResult:" + finalResult);

        // The eye flag is checked on every line, whatever section it is in. The last ScanEye line
        // read wins. OS sets hasRight to true and OD sets it to false.
        if (finalResult.contains("ScanEye=OD")) {
            hasRight = false;
        } else if (finalResult.contains("ScanEye=OS")) {
            hasRight = true;
        }

        if (finalResult.matches("\\[.*\\]")) {
            section = finalResult.replaceFirst("\\[(.*)\\]", "$1");
            properties = new Properties();
            sections.put(section, properties);

        } else if (finalResult.matches(".*=.*") && properties != null) {
            int i = finalResult.indexOf('=');
            String name = finalResult.substring(0, i);
            String value = finalResult.substring(i + 1);
            properties.setProperty(name, value);
            KLog.i("brady", "finalResult:" + name + "&" + value);
        }
    }

    /**
     * If there is no connection yet, up to three tries are made on a background thread, because
     * network calls may not run on the main thread. The polling runnable is posted one second
     * later, and only after a connection.
     */
    private void checkSuoWei9000Start() {
        EasyFtpUtil.getInstance();
        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                    for (int i = 0; i < 3; i++) {
                        KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                        EasyFtpUtil.getInstance();
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            //开始连接ftp
                            EasyFtpUtil.getInstance();
                            // The port and timeout are set again before each try, so every attempt
                            // uses port 2121 and waits at most 3 seconds.
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            EasyFtpUtil.getInstance();
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                            try {
                                getHostIp();//获取自己本身IP
                                // getHostIp must run first, because mLastIP is filled or refreshed
                                // there. Login is anonymous with an empty password.
                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX" + "成功");
                            break;
                        }
                    }

                    //若连接失败，则会有提示框
                    EasyFtpUtil.getInstance();
                    if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This text names fixed addresses. getSuoWei9000Files shows the
                                // mLastIP and mHostIP found at run time instead.
                                mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：索维9000生物测量仪。\n三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                            }

                        });

                    } else {
                        handler.postDelayed(Sw9000Runnable, 1000);
                    }

                }
            }).start();
        } else {
            handler.postDelayed(Sw9000Runnable, 1000);
        }

    }


    String mHostIP;
    String mLastIP;
    ShowDialogUtil mShowDialogUtil;

    /**
     * This is a synchronous variant of the connect check. It reads straight away when connected.
     * Otherwise it tries up to three times on the calling thread and only reports failure, without
     * reading afterwards.
     */
    private void getSuoWei9000Files() {
        KLog.i("result", "开始判断是否连接");
        EasyFtpUtil.getInstance();
        boolean easyFTPConnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        KLog.i("result", "连接结果:" + easyFTPConnected);
        if (easyFTPConnected) {
            //开始读取
            readSuoWei9000File();
        } else {

            if (!easyFTPConnected) {
                KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                    EasyFtpUtil.getInstance();
                    if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        //开始连接ftp
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                        try {
                            getHostIp();//获取自己本身IP
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX" + "成功");
                        break;
                    }
                }

                //若连接失败，则会有提示框
                EasyFtpUtil.getInstance();
                if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：索维9000生物测量仪。\n三次连接索维9000生物测量仪都失败了，请检查手机热点是否已开启，索维9000生物测量仪是否连接了手机热点，是否设置索维9000生物测量仪的静态IP为：" + mLastIP + "，网关为：" + mHostIP + "，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                        }

                    });

                }


            }
        }
    }


    /**
     * 读取ftp根目录下新出现的json文件并显示测量值
     */
    public void readSuoWei9000File() {
        try {
            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean isEasyFTPConnected;

            // The listing is read from the FTP root. Passive mode is switched on before listName,
            // since the data connection is opened for the listing.
            isEasyFTPConnected = mMFtp.setWorkingDirectory("/");
            KLog.i("result", "setWorkingDirectory结果是:" + isEasyFTPConnected);
            if (isEasyFTPConnected) {
                KLog.i("result", "开始list文件");
                mMFtp.getFtpClient().enterLocalPassiveMode();
                String[] list = mMFtp.listName();
                KLog.i("result", "文件数量：" + list.length);
                // The first poll only takes a snapshot of the existing names. Files that were
                // already on the device are never parsed, and only files that appear later are
                // read.
                if (isFirstIn) {
                    //说明是第一次进，记录文件数量
                    fileNameAmount = list.length;
                    for (String aList : list) {//给hashset设置值(此值为当第一次进入时文件的总数量)
                        fileNameHashSet.add(aList);
                    }
                    isFirstIn = false;
                }
                // The count only rises once a new name appears. On a later poll, a listing no
                // longer than the count drops to the else branch, which resets the count to the
                // current size. Files that were deleted and then re-added with new names are still
                // caught, because the HashSet, not the count, decides what is new.
                if (fileNameAmount < list.length) {
                    String storagedirpath = "";
                    for (String picfilename : list) {
                        // HashSet.add returns false for names already seen, so each file is
                        // handled once. Non-json names are also recorded here and never looked at
                        // again.
                        if (fileNameHashSet.add(picfilename)) {
                            fileNameAmount = fileNameAmount + 1;
                            if (picfilename.endsWith(".json")) {
                                String downloadDirPath = getDir("swDownload", MODE_PRIVATE).getAbsolutePath() + File.separator + studentId;
                                storagedirpath = downloadDirPath + "/" + picfilename;
                                File f = new File(storagedirpath);
                                if (!isInsideDir(new File(downloadDirPath), f)) {
                                    KLog.i("result", "文件名无效:" + picfilename);
                                    // The name comes from the FTP listing. A name with ".." or
                                    // separators could resolve outside the per-student folder. In
                                    // that case the loop stops before any download, but the name
                                    // has already been added to the set.
                                    break;
                                }
                                try {
                                    if (!f.exists()) {
                                        File file = new File(f.getParent());
                                        file.mkdirs();
                                        f.createNewFile();
                                    }
                                } catch (Exception ignored) {
                                }
                                mMFtp.downloadFile("/" + picfilename, storagedirpath);
                                //现在开始读取文件并解析
                                String s = Utils.readFile2String(storagedirpath);
                                suo_wei_9000_sheng_wu_file_txt = s;
                                FileUtil.deleteFile(storagedirpath);
                                Gson gson = new Gson();
                                try {
                                    KLog.i("result", "开始解析:" + s);
                                    mSwWin10 = gson.fromJson(s, SwWin10.class);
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
                                                // All four K readings must be present before the
                                                // averages are worked out. Otherwise Double.valueOf
                                                // would throw on an empty string. The per-field
                                                // texts above are still shown even when this returns
                                                // early.
                                                if (TextUtils.isEmpty(mSwWin10.getData_OD().getK1()) || TextUtils.isEmpty(mSwWin10.getData_OD().getK2()) || TextUtils.isEmpty(mSwWin10.getData_OS().getK1()) || TextUtils.isEmpty(mSwWin10.getData_OS().getK2())) {
                                                    return;
                                                }
                                                double youyanjuny = (Double.valueOf(mSwWin10.getData_OD().getK1()) + Double.valueOf(mSwWin10.getData_OD().getK2())) / 2;
                                                // The average is rounded half-up to 2 places. For
                                                // example, K1 43.25 and K2 44.10 give 43.675, shown
                                                // as 43.68. BigDecimal(double) keeps the binary
                                                // value, so a mean that is stored a hair below .xx5
                                                // can round down.
                                                double youyanjunyu = new BigDecimal(youyanjuny).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                et_you_yan_qulvavg.setText("" + youyanjunyu);

                                                double zuoyanjuny = (Double.valueOf(mSwWin10.getData_OS().getK1()) + Double.valueOf(mSwWin10.getData_OS().getK2())) / 2;
                                                double zuoyanjunyu = new BigDecimal(zuoyanjuny).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                et_zuo_yan_qulvavg.setText("" + zuoyanjunyu);
                                            } catch (Exception e) {
                                                mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage(), "数据异常");
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    KLog.i("result", "显示值报错:" + e.getMessage());
                                    // Undoing the count and the set entry lets the same file be
                                    // tried again on the next poll. This only runs when Gson
                                    // throws. Errors raised later on the UI thread are shown in a
                                    // dialog instead and are not undone.
                                    fileNameAmount = fileNameAmount - 1;
                                    fileNameHashSet.remove(picfilename);
                                }
                            }
                            // Only one new file is handled per poll, whether or not it was json.
                            // Any other new names stay unrecorded until a later poll, because the
                            // loop stops before add is called on them.
                            break;
                        }
                    }
                } else {
                    fileNameAmount = list.length;
                    return;
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：索维9000生物测量仪。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
        }
    }

    private static boolean isInsideDir(File dir, File target) {
        try {
            String base = dir.getCanonicalPath();
            String path = target.getCanonicalPath();
            // The separator is added so that a sibling folder whose name merely begins with the
            // base path, such as base + "2", is not taken as inside. A path equal to the base
            // itself is also rejected.
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void getNIDEK_AL_SCAN_SmbFiles() {
        String path = "smb://" + SambaIpBox + "/EYESHARE/";
        // The box address from AppNetConfig is used whenever it holds "192.168". Otherwise the
        // fixed default share path is used.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            SmbFile file = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");

            if (file.exists()) {
                KLog.d("smb", "FileExists");
                //得到共享目录下所有文件
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                // This works like the FTP path. The first listing becomes the baseline, and only
                // names added later are looked at. It shares the same isFirstIn, count and set
                // fields, so only one source should be polled per screen.
                if (isFirstIn) {
                    //说明是第一次进，记录文件数量
                    fileNameAmount = files.length;
                    for (int i1 = 0; i1 < files.length; i1++) {//给hashset设置值(此值为当第一次进入时文件的总数量)
                        fileNameHashSet.add(files[i1].getName());
                    }
                    isFirstIn = false;
                }

                // The count only goes up for names that were not seen before. When the listing is
                // no longer than the count, the count is reset to the current size, so later
                // deletions do not hide new files.
                if (fileNameAmount < files.length) {
                    List<SmbFile> smbFileList = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {
                        String filename = files[i].getName();

                        if (fileNameHashSet.add(filename)) {
                            fileNameAmount = fileNameAmount + 1;
                            if (filename.contains(".xml")) {
                                if (filename.contains("NIDEK-ALScan_OPT")) {
                                    KLog.d("smb1", "来新文件了");
                                    smbFileList.add(files[i]);
                                    // The list is sorted by last-modified time, oldest first.
                                    // Equal times compare as 0. Each new NIDEK-ALScan_OPT xml is
                                    // added and the list is sorted again, so the last element is
                                    // the newest one collected so far.
                                    Collections.sort(smbFileList, new Comparator<SmbFile>() {
                                        @Override
                                        public int compare(SmbFile file, SmbFile newFile) {

                                            //按修改时间排序,从而知道最后生成的是哪个
                                            if ((file instanceof SmbFile && newFile instanceof SmbFile)) {
                                                if (file.getLastModified() - newFile.getLastModified() > 0) {
                                                    return 1;
                                                }
                                                if (file.getLastModified() - newFile.getLastModified() < 0) {
                                                    return -1;
                                                }
                                            }
                                            return 0;
                                        }
                                    });
                                    // fileName ends up as the newest collected name, and only that
                                    // file is passed to smbNIDEK_ALScan_Get. Because this runs
                                    // inside the outer loop, a later new file in the same poll
                                    // calls it again with the then-newest file.
                                    for (int i1 = 0; i1 < smbFileList.size(); i1++) {
                                        fileName = smbFileList.get(i1).getName();
                                        if (i1 == smbFileList.size() - 1) {
                                            smbNIDEK_ALScan_Get(smbFileList.get(i1));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    fileNameAmount = files.length;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);

        }
    }

}
