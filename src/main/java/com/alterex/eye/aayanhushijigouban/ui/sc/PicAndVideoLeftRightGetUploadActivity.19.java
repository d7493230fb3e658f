package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import jcifs.smb.SmbFile;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener,
        EApplication.onListener, SelectItemDialog.OnSelectListener {

    private easyFTP mMFtp;
    private String studentId;
    private List<String> list = new ArrayList<>();
    private int maxNum = 3;
    boolean isFirstIn = true;
    Handler handler = new Handler();
    private String fileName = "";
    private List<String> listStrR = new ArrayList<>();
    private List<String> listStrL = new ArrayList<>();
    private Long lastModified = 0L;
    int fileNameAmount = 0;
    HashSet<String> fileNameHashSet = new HashSet<>();
    String mHostIP;
    String mLastIP;
    ShowDialogUtil mShowDialogUtil;

    private void getMEIWOYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();
        boolean eftpFlag = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (eftpFlag) {
            //已经连接了，直接调用读取图片的方法

            readMEIWOYanDiXiangJiFile();
        } else {
            //还没有连接裂隙灯
            if (!eftpFlag) {
                KLog.i("result", "还未连接裂隙灯");
                //失败了，则最多重试3次直接去连接裂隙灯
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接裂隙灯成功");
                        break;
                    } else {
                        // The port and the 3 second timeout are set before each connect attempt.
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();
                            int lastDot = mHostIP.lastIndexOf(".");
                            mLastIP = mHostIP.substring(0, lastDot + 1);
                            mLastIP += "47";
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                EasyFtpUtil.getInstance();
                boolean eftpFlag3 = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                // The dialog is posted with runOnUiThread because this method may run off the UI
                // thread.
                if (!eftpFlag3) {
                    //此时，连接三次尝试去连接还是没有链接
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：裂隙灯(美沃S390H)。\n三次连接裂隙灯都失败了，请检查手机热点是否已开启，裂隙灯是否连接了手机热点，是否设置裂隙灯的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                        }
                    });
                }
            }
        }
    }

    /**
     * 读取美沃裂隙灯根目录下新增的图片，每次下载并上传一张
     */
    public void readMEIWOYanDiXiangJiFile() {

        try {
            KLog.i("result", "开始读取");

            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean eftpFlag2 = mMFtp.setWorkingDirectory("/");

            KLog.i("result", "setWorkingDirectory结果是:" + eftpFlag2);

            if (eftpFlag2) {
                KLog.i("result", "开始list文件");
                // Passive mode is set before listing, so the phone opens the data connection to
                // the device.
                mMFtp.getFtpClient().enterLocalPassiveMode();

                String filesName[] = mMFtp.listName();

                KLog.i("result", "文件名是:" + Arrays.toString(filesName));
                KLog.i("result", "文件数量：" + filesName.length);
                // The first listing is only a baseline. Every name present then goes into the set
                // and the count, so nothing already on the device is downloaded.
                if (isFirstIn) {
                    fileNameAmount = filesName.length;
                    //初次进入，所有名字添加进去
                    for (String fileName : filesName) {
                        fileNameHashSet.add(fileName);
                    }
                    isFirstIn = false;
                }

                //文件数量没有增加，则没有新文件
                if (fileNameAmount >= filesName.length) {
                    fileNameAmount = filesName.length;
                    return;
                }

                //不一致了，是新文件
                for (String fileName : filesName) {
                    //找到第一个新的文件名
                    if (fileNameHashSet.add(fileName)) {

                        String picPath = getDir("swDownload", Context.MODE_PRIVATE).getAbsolutePath();
                        final String picName = picPath + File.separator + studentId + "/" + fileName;
                        // A name that would resolve outside the download folder stops the whole
                        // pass, not just this file.
                        if (!isInsideDir(picPath, picName)) {
                            break;
                        }

                        //当准备好本地的文件，后续要提交服务器的
                        if (fileName.endsWith("OS.jpg")) {
                            // At most maxNum (3) left-eye pictures are taken. The name was already
                            // added to the set, so a picture refused here is not retried on later
                            // polls.
                            if (listStrL.size() >= maxNum) {
                                return;
                            }

                            // The empty file and its studentId folder are created before
                            // downloading. Any error here is swallowed and the download is still
                            // attempted.
                            File file = new File(picName);

                            try {
                                if (!file.exists()) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                }

                            } catch (Exception e) {

                            }

                            // Remote paths are taken from the root, matching the working directory
                            // set above.
                            mMFtp.downloadFile("/" + fileName, picName);
                            //开始上传，调用上传左眼的方法
                            uploadFileWithBean(file, 2);

                            break;
                        } else if (fileName.endsWith("OD.jpg")) {

                            if (listStrR.size() >= maxNum) {
                                return;
                            }

                            File file = new File(picName);

                            try {
                                if (!file.exists()) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                }

                            } catch (Exception e) {

                            }

                            mMFtp.downloadFile("/" + fileName, picName);
                            //此时，文件已下载好，则直接上传到服务器

                            uploadFileWithBean(file, 1);

                            break;
                        }
                        // A new name that ends in neither OS.jpg nor OD.jpg still ends this pass.
                        // It stays recorded, so it is never looked at again.
                        break;
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + eftpFlag2);
        } catch (Exception e) {

            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：裂隙灯。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

            ToastUtil.show("连接遇到了异常，请将本APP程序杀死重新进入");
        }
    }

    //连接目乐裂隙灯，连接上后读取其中的文件

    private void getCFCXYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();

        boolean eftpFlag = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (eftpFlag) {
            //已经连接了，直接调用读取图片的方法

            readCFCXYanDiXiangJiFile();
        } else {
            //还没有连接裂隙灯
            if (!eftpFlag) {
                KLog.i("result", "还未连接裂隙灯");
                //失败了，则最多重试3次直接去连接裂隙灯
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接裂隙灯成功");
                        break;
                    } else {
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();
                            int lastDot = mHostIP.lastIndexOf(".");
                            mLastIP = mHostIP.substring(0, lastDot + 1);
                            mLastIP += "47";
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                EasyFtpUtil.getInstance();
                boolean eftpFlag3 = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (!eftpFlag3) {
                    //此时，连接三次尝试去连接还是没有链接
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：裂隙灯(目乐)。\n三次连接裂隙灯都失败了，请检查手机热点是否已开启，裂隙灯是否连接了手机热点，是否设置裂隙灯的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙", "重要信息");
                        }
                    });
                }
            }


        }
    }

    //目乐裂隙灯上新增的文件夹名
    String value;

    /**
     * 读取目乐裂隙灯新增的文件夹，下载并上传其中的左右眼图片
     */
    public void readCFCXYanDiXiangJiFile() {
        try {
            KLog.i("result", "开始读取");

            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean eftpFlag2 = mMFtp.setWorkingDirectory("/");

            KLog.i("result", "setWorkingDirectory结果是:" + eftpFlag2);

            if (eftpFlag2) {
                KLog.i("result", "开始list文件");
                mMFtp.getFtpClient().enterLocalPassiveMode();

                String filesName[] = mMFtp.listName();

                KLog.i("result", "文件名是:" + Arrays.toString(filesName));
                KLog.i("result", "文件数量：" + filesName.length);
                if (isFirstIn) {
                    fileNameAmount = filesName.length;
                    //初次进入，所有名字添加进去
                    for (String fileName : filesName) {
                        fileNameHashSet.add(fileName);
                    }
                    isFirstIn = false;
                }

                //文件数量没有增加，则没有新文件夹
                if (fileNameAmount >= filesName.length) {
                    fileNameAmount = filesName.length;
                    return;
                }

                // Only the first unseen folder name is taken. value keeps its earlier content if
                // none is found.
                for (String fileName : filesName) {
                    //找到第一个新的文件夹名
                    if (fileNameHashSet.add(fileName)) {
                        value = fileName;
                        break;
                    }
                }

                //文件夹
                boolean eftpchange = mMFtp.setWorkingDirectory("/" + value + "/");

                if (eftpchange) {
                    //文件名
                    String[] fileNames = mMFtp.listName();

                    for (String fileName : fileNames) {

                        String picPath = getDir("downloadLieXiDeng", Context.MODE_PRIVATE).getAbsolutePath();
                        final String picName = picPath + File.separator + studentId + "/" + fileName;
                        if (!isInsideDir(picPath, picName)) {
                            // An unsafe name skips only that file. The rest of the folder is still
                            // processed.
                            continue;
                        }

                        if (fileName.endsWith("OS.jpg")) {
                            File file = new File(picName);

                            try {
                                if (!file.exists()) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                }

                            } catch (Exception e) {

                            }

                            mMFtp.downloadFile("/" + value + "/" + fileName, picName);
                            //此时，文件已下载好，则直接上传到服务器

                            uploadFileWithBean(file, 2);

                        } else if (fileName.endsWith("OD.jpg")) {
                            File file = new File(picName);

                            try {
                                if (!file.exists()) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                }

                            } catch (Exception e) {

                            }

                            mMFtp.downloadFile("/" + value + "/" + fileName, picName);
                            //此时，文件已下载好，则直接上传到服务器

                            uploadFileWithBean(file, 1);

                        }
                    }
                }
                // Returns after handling the folder, so the final log line only runs when the root
                // directory could not be set.
                return;
            }
            KLog.i("isEasyFTPConnected", "ftp is " + eftpFlag2);
        } catch (Exception e) {

            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());

            mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的是：裂隙灯。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

            ToastUtil.show("连接遇到了异常，请将本APP程序杀死重新进入");
        }
    }

    private void findShangBangLs5Test() {
        String smbuserAdd = "smb://" + mLastIP + "/share/";
        //手动输入的地址是局域网地址时，改从该地址的共享文件夹读取内容
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbuserAdd = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            //获取上帮Ls5文件夹的今天的图片文件
            ArrayList<SmbFile> list = new ArrayList<SmbFile>();

            // Only pictures for today's date, in yyyyMMdd form, are gathered.
            String currentDate = TimeUtil.transferLongToDate("yyyyMMdd", System.currentTimeMillis());

            getFilesJPGToday(list, smbuserAdd, currentDate);
            Log.e("testaaa", list.size() + "ge" + currentDate);
            if (list.size() > 0) {
                //按修改时间排序
                Collections.sort(list, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {

                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            if (o1.getLastModified() - o2.getLastModified() > 0) {
                                return 1;
                            } else if (o1.getLastModified() - o2.getLastModified() < 0) {
                                return -1;
                            }
                        }

                        return 0;
                    }
                });
                // Only the last, newest entry is acted on.
                for (int i = 0; i < list.size(); i++) {
                    //只拿倒数第一张:最新的一张

                    if (i == list.size() - 1) {
                        //第一次进入，只记录名字
                        if (isFirstIn) {

                            isFirstIn = false;
                            handler.postDelayed(shangBangLs5Runnable, 5000);
                        } else {
                            Log.e("brady", "files = " + list.get(i).getPath());
                            //两个图片名字一样则忽略，不同则开始上传
                            if (!fileName.equals(list.get(i).getName())) {
                                //名字不同了，此时才是有用的图片
                                if (list.get(i).getName().contains("OD")) {
                                    // OD is matched anywhere in the name, not only as a suffix.
                                    // When the right-eye limit is reached, polling just continues.
                                    if (listStrR.size() < maxNum) {
                                        // No new poll is posted on this path.
                                        smbshangBangLs5Get(list.get(i), 1);

                                    } else {
                                        handler.postDelayed(shangBangLs5Runnable, 5000);
                                    }
                                } else if (list.get(i).getName().contains("OS")) {
                                    if (listStrL.size() < maxNum) {
                                        smbshangBangLs5Get(list.get(i), 2);
                                    } else {
                                        handler.postDelayed(shangBangLs5Runnable, 5000);
                                    }
                                } else {
                                    //如果后缀都不包含，则开始下一轮
                                    handler.postDelayed(shangBangLs5Runnable, 5000);
                                }
                            } else {
                                //名字相同则直接开始下一轮
                                handler.postDelayed(shangBangLs5Runnable, 5000);
                            }
                        }
                        // The newest name is remembered on every pass, including the first. It is
                        // also remembered when the picture was refused because of the limit, so
                        // that picture is not offered again.
                        fileName = list.get(i).getName();
                    }
                }
            } else {
                // With an empty folder the baseline pass counts as done. Any picture that appears
                // later is treated as new.
                lastModified = 1L;
                //此时文件夹为空，则直接开始下一轮的轮询
                isFirstIn = false;
                handler.postDelayed(shangBangLs5Runnable, 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Runnable shangBangLs5Runnable;

    /**
     * Both sides are made canonical, so ".." segments and links in a name from the device are
     * resolved before comparing. The trailing separator stops a sibling such as "swDownloadX" from
     * passing as inside "swDownload".
     */
    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath() + File.separator;
        return new File(path).getCanonicalPath().startsWith(base);
    }
}
