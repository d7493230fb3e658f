package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.view.View;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import jcifs.smb.SmbFile;

public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private List<String> list = new ArrayList<>();
    String mHostIP = "";
    String mLastIP = "";
    private easyFTP mMFtp;
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private String studentId;
    private boolean isFileExist;
    String refractometerName;
    boolean isFirstIn;
    int fileNameAmount;
    HashSet<String> fileNameHashSet;
    String value;

    ShowDialogUtil mShowDialogUtil;

    private void getNdkSmbFiles() {
        String remoteUrl = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile remoteFile = new SmbFile(remoteUrl);
            KLog.d("smb", remoteUrl);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // Reset before the exists() check so a missing folder or a failure in the SMB call
            // leaves this false.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (remoteFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = remoteFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> smbFileList = new ArrayList<>();
                List<SmbFile> otherFileList = new ArrayList<>();
                //分类
                for (SmbFile file : files) {
                    KLog.e("smb", file.getName());
                    // Only names starting with "AR _" (with the space) are treated as readings;
                    // everything else in the share goes to the list that is deleted below.
                    if (file.getName().startsWith("AR _")) {
                        smbFileList.add(file);
                    } else {
                        otherFileList.add(file);
                    }
                }
                // Only the last entry in listing order is read; every earlier "AR _" file is
                // deleted. The listing order decides which reading counts, so sorting or filtering
                // files here changes the result. A failed delete is ignored and the file is seen
                // again next pass. fileName ends up holding the last name.
                for (int i = 0; i < smbFileList.size(); i++) {
                    fileName = smbFileList.get(i).getName();
                    if (i == smbFileList.size() - 1) {
                        smbNdkGet(smbFileList.get(i));
                    } else {
                        try {
                            smbFileList.get(i).delete();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Files that do not match the prefix are removed on every pass, so the share keeps
                // at most the latest reading.
                for (int i = 0; i < otherFileList.size(); i++) {
                    try {
                        otherFileList.get(i).delete();
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            // Any SMB failure, including a share that cannot be reached, lands here. The dialog is
            // posted to the UI thread because this method runs off it, and it is skipped while one
            // is already showing, so repeated polls do not stack dialogs.
            e.printStackTrace();
            KLog.e("smb", e + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing())
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                }
            });

        }
    }

    private void getNIDEK_ARK_510ASmbFiles() {
        String remoteUrl = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile remoteFile = new SmbFile(remoteUrl);
            KLog.d("smb", remoteUrl);
            KLog.d("smb", "beforeFileExists");
            if (remoteFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = remoteFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> smbFileList = new ArrayList<>();
                List<SmbFile> otherFileList = new ArrayList<>();
                //分类
                for (SmbFile file : files) {
                    KLog.e("smb", file.getName());
                    // Same layout as the "AR _" path, but matches the "ARK" prefix. Only the last
                    // match is parsed and all other files are deleted.
                    if (file.getName().startsWith("ARK")) {
                        smbFileList.add(file);
                    } else {
                        otherFileList.add(file);
                    }
                }
                for (int i = 0; i < smbFileList.size(); i++) {
                    fileName = smbFileList.get(i).getName();
                    if (i == smbFileList.size() - 1) {
                        smbNIDEK_ARK_510AGet(smbFileList.get(i));
                    } else {
                        try {
                            smbFileList.get(i).delete();
                        } catch (Exception ignored) {
                        }
                    }
                }
                for (int i = 0; i < otherFileList.size(); i++) {
                    try {
                        otherFileList.get(i).delete();
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing())
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                }
            });

        }
    }

    /**
     * Polls the FTP root for a folder that was not seen on an earlier pass, then downloads that
     * folder's left and right eye images. The first call only records the current names as a
     * baseline and downloads nothing.
     */
    public void readCFCXYanDiXiangJiFile() {
        try {
            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean workingDirectory = (mMFtp.setWorkingDirectory("/"));
            KLog.i("result", "setWorkingDirectory结果是:" + workingDirectory);
            if (workingDirectory) {
                KLog.i("result", "开始list文件");
                // Passive mode is set before listing, so the client opens the data connection
                // itself.
                mMFtp.getFtpClient().enterLocalPassiveMode();
                String[] names = mMFtp.listName();
                KLog.i("result", "文件名是:" + Arrays.toString(names));
                KLog.i("result", "文件数量：" + names.length);
                // Baseline pass: fileNameAmount and fileNameHashSet hold what already existed, so
                // old folders are never treated as new. fileNameHashSet must be non-null before
                // the first call.
                if (isFirstIn) {
                    fileNameAmount = names.length;
                    for (String filename : names) {
                        fileNameHashSet.add(filename);
                    }
                    isFirstIn = false;
                }
                // Without a rise in the count there is nothing to fetch. The count is lowered when
                // entries disappear, so a later addition is still noticed. With a baseline of 5
                // and a listing of 4, the count becomes 4, and a later listing of 5 triggers a
                // download.
                if (fileNameAmount >= names.length) {
                    fileNameAmount = names.length;
                    return;
                } else {
                    // Only the first unseen name becomes value; other new names are added to the
                    // set only if the loop reaches them before the break. If the count rose but no
                    // name is new, value keeps its previous folder.
                    for (String name : names) {
                        boolean isNew = fileNameHashSet.add(name);
                        if (isNew) {
                            value = name;
                            break;
                        }
                    }
                }
                boolean workingDirectory2 = (mMFtp.setWorkingDirectory("/" + value + "/"));
                if (workingDirectory2) {
                    String[] names2 = mMFtp.listName();

                    for (String name2 : names2) {
                        // Each file is stored under <app dir>/downloadLieXiDeng/<studentId>/. A
                        // name that resolves outside that folder is skipped before any file is
                        // created.
                        String baseDirStr2 = getDir("downloadLieXiDeng", MODE_PRIVATE).getAbsolutePath() + File.separator + studentId;
                        String pathNameStr2 = baseDirStr2 + "/" + name2;
                        if (!isInsideDir(new File(baseDirStr2), new File(pathNameStr2))) {
                            KLog.i("result", "跳过文件：" + name2);
                            continue;
                        }
                        // Names ending in "OS.jpg" go to the left-eye list and names ending in
                        // "OD.jpg" to the right-eye list. Any other file is ignored.
                        if (name2.endsWith("OS.jpg")) {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setTuPianUrl(pathNameStr2);
                            // The local path is the identity key: a path already in the list is
                            // not downloaded again and not added twice.
                            boolean isHave = false;
                            for (DiXingTuBean mDiXingTuBean : mDiXingTuZuoYanBeans) {
                                if (mDiXingTuBean.getTuPianUrl().equals(pathNameStr2)) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (!isHave) {
                                File file = new File(pathNameStr2);
                                try {
                                    // The empty file and its parent folders are created before the
                                    // download; errors here are swallowed, and the download still
                                    // runs.
                                    if (!file.exists()) {
                                        File dir = new File(file.getParent());
                                        dir.mkdirs();
                                        file.createNewFile();
                                    }
                                } catch (Exception ignored) {
                                }
                                mMFtp.downloadFile("/" + value + "/" + name2, pathNameStr2);
                                mDiXingTuZuoYanBeans.add(diXingTuBean);
                                // The adapter is refreshed on the UI thread after each image that
                                // is added.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                                    }
                                });
                            }

                            //左眼
                        } else if (name2.endsWith("OD.jpg")) {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setTuPianUrl(pathNameStr2);
                            boolean isHave = false;
                            for (DiXingTuBean mDiXingTuBean : mDiXingTuYouYanBeans) {
                                if (mDiXingTuBean.getTuPianUrl().equals(pathNameStr2)) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (!isHave) {
                                File file = new File(pathNameStr2);
                                try {
                                    if (!file.exists()) {
                                        File dir = new File(file.getParent());
                                        dir.mkdirs();
                                        file.createNewFile();
                                    }
                                } catch (Exception ignored) {
                                }
                                mMFtp.downloadFile("/" + value + "/" + name2, pathNameStr2);
                                mDiXingTuYouYanBeans.add(diXingTuBean);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                                    }
                                });
                            }
                        }
                    }
                }

            } else {
                KLog.i("isEasyFTPConnected", "ftp is " + workingDirectory);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            // This runs on the calling thread, unlike the SMB error paths, and mShowDialogUtil
            // must not be null here.
            mShowDialogUtil.showErrorMsg(this, "当前选择的是：裂隙灯。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
            ToastUtil.show("连接遇到了异常，请将本APP程序杀死重新进入");
        }
    }

    /**
     * The fileName parameter is never read. This reads the fixed folder /Eye/1/: names without
     * ".jpg" are deleted on the server, and each image is downloaded and then deleted on the
     * server.
     */
    public void readCFCXYanDiXiangJiFile(String fileName) {
        try {
            EasyFtpUtil.getInstance();
            easyFTP easyFTP = EasyFtpUtil.geteasyFtpInstance();
            boolean workingDirectory = (easyFTP.setWorkingDirectory("/Eye/1/"));
            if (workingDirectory) {
                String[] names = easyFTP.listName();
                for (String name : names) {
                    if (!name.contains(".jpg")) {
                        easyFTP.getFtpClient().deleteFile("/Eye/1/" + name);
                        continue;
                    }
                    KLog.i("isEasyFTPConnected", name);
                    String baseDirStr = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + studentId;
                    String pathNameStr = baseDirStr + "/" + name;
                    File file = new File(pathNameStr);
                    // This check is made before the local file is created, so a name that would
                    // escape the download folder never touches local storage.
                    if (!isInsideDir(new File(baseDirStr), file)) {
                        KLog.i("isEasyFTPConnected", "skip " + name);
                        continue;
                    }
                    try {
                        if (!file.exists()) {
                            File dir = new File(file.getParent());
                            dir.mkdirs();
                            file.createNewFile();
                        }
                    } catch (Exception ignored) {
                    }
                    easyFTP.downloadFile("/Eye/1/" + name, pathNameStr);
                    if (name.endsWith("OS.jpg")) {
                        DiXingTuBean diXingTuBean = new DiXingTuBean();
                        diXingTuBean.setTuPianUrl(pathNameStr);
                        // A duplicate path returns from the whole method, not just this iteration.
                        // That skips the server-side delete of this file and stops processing the
                        // remaining names.
                        for (DiXingTuBean mDiXingTuBean : mDiXingTuZuoYanBeans) {
                            if (mDiXingTuBean.getTuPianUrl().equals(pathNameStr)) {
                                return;
                            }
                        }
                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                            }
                        });
                    } else if (name.endsWith("OD.jpg")) {
                        DiXingTuBean diXingTuBean = new DiXingTuBean();
                        diXingTuBean.setTuPianUrl(pathNameStr);
                        for (DiXingTuBean mDiXingTuBean : mDiXingTuYouYanBeans) {
                            if (mDiXingTuBean.getTuPianUrl().equals(pathNameStr)) {
                                return;
                            }
                        }
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                            }
                        });
                    }
                    // A file with ".jpg" in its name but neither eye suffix is still downloaded
                    // and deleted, but not listed.
                    KLog.i("isEasyFTPConnected", "delete result " + easyFTP.getFtpClient().deleteFile("/Eye/1/" + name));
                    KLog.i("isEasyFTPConnected", "download complete");
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + workingDirectory);
        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
        }
    }

    /**
     * Resolves both paths canonically, so ".." segments and symlinks are collapsed before
     * comparing; the separator is appended so a sibling like "<base>2/x" does not pass as inside
     * "<base>". Any IOException counts as outside, so the caller skips that name.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reuses the shared FTP client when it is connected. Otherwise it makes up to three connect
     * attempts, then checks once more and shows setup help only if all of them failed.
     */
    private void getCFCXYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();
        boolean flag = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (flag) {
            readCFCXYanDiXiangJiFile();
        } else {
            if (!flag) {
                KLog.i("result", "还未连接裂隙灯");
                // A successful connect is only noticed by the isConnected check at the start of
                // the next iteration or after the loop. Even when connected, this method does not
                // go on to read files; that happens on a later call.
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                    EasyFtpUtil.getInstance();
                    boolean isconnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                    if (isconnected) {
                        KLog.i("result", "第" + i + "次进行连接裂隙灯成功");
                        break;
                    } else {
                        // Each retry uses port 2121 with a 3-second connect timeout.
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();
                            int k = mHostIP.lastIndexOf(".");
                            mLastIP = mHostIP.substring(0, k + 1);
                            mLastIP = mLastIP + 47;
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                EasyFtpUtil.getInstance();
                boolean isconnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (!isconnected) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的是：裂隙灯(目乐)。\n三次连接裂隙灯都失败了，请检查手机热点是否已开启，裂隙灯是否连接了手机热点，是否设置裂隙灯的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                        }
                    });
                }
            }
        }
    }

    /**
     * Same connect-and-retry flow as the method above, using the same address rule and port, but
     * it reads through readMEIWOYanDiXiangJiFile and its help message names a different device.
     */
    private void getMEIWOYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();
        boolean flag = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (flag) {
            readMEIWOYanDiXiangJiFile();
        } else {
            if (!flag) {
                KLog.i("result", "还未连接裂隙灯");
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                    EasyFtpUtil.getInstance();
                    boolean isconnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                    if (isconnected) {
                        KLog.i("result", "第" + i + "次进行连接裂隙灯成功");
                        break;
                    } else {
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();
                            int k = mHostIP.lastIndexOf(".");
                            mLastIP = mHostIP.substring(0, k + 1);
                            mLastIP = mLastIP + 47;
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                EasyFtpUtil.getInstance();
                boolean isconnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (!isconnected) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的是：裂隙灯(美沃S390H)。\n三次连接裂隙灯都失败了，请检查手机热点是否已开启，裂隙灯是否连接了手机热点，是否设置裂隙灯的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                        }
                    });
                }
            }
        }
    }
}
