package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private List<String> list = new ArrayList<>();
    private int maxNum = 3;
    private String SambaIp = "192.168.1.100";
    boolean isFirstIn = true;
    Handler handler = new Handler();
    private String fileName = "";
    private List<String> listStrR = new ArrayList<>();
    private List<String> listStrL = new ArrayList<>();
    HashSet<String> fileNameHashSet = new HashSet<>();
    String mHostIP, mLastIP;
    Runnable shangBangLs5Runnable;
    Runnable mediworkss390hRunnable;

    /**
     * 把共享文件拷贝到本地，图片按左右眼上传，完成后删除共享文件并重新开始轮询
     *
     * @param image
     */
    private void smbmaster500refliteGet2(SmbFile image) {
        {
            InputStream is = null;
            FileOutputStream fos = null;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showLong("请稍后...");
                }
            });
            String filename = image.getName();
            // The local copy keeps the share file's name inside the private "download" directory,
            // so a later file with the same name overwrites the earlier copy.
            String localPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + image.getName();
            Log.e("test", "new thread to" + localPath);

            try {
                File file = new File(localPath);
                ;
                try {
                    if(!file.exists()){
                        new File(file.getParent()).mkdirs();
                        file.createNewFile();
                    }
                } catch (Exception e) {
                    Log.e("test", "创建新文件异常了");
                    return;
                }
                is = new SmbFileInputStream(image);
                fos = new FileOutputStream(localPath);
                // Copy buffer of 1000*1024 = 1,024,000 bytes; read returns -1 at end of stream,
                // and each write uses only the count actually read.
                byte[] b2 = new byte[1000*1024];
                int temp;
                while ((temp = is.read(b2)) != -1) {
                    fos.write(b2, 0, temp);
                }
                fos.flush();
                Log.e("test", "数据写完了");

                if (filename.contains("JPG") || filename.contains("jpg")) {
                    if (filename.contains("OS")) {
                        // Left eye ("OS") takes flag 2 and right eye ("OD") takes flag 1; once an
                        // eye already holds maxNum (3) entries the file is not uploaded, though
                        // the finally block still deletes it.
                        if (listStrL.size() >= maxNum)
                            return;
                        uploadFileWithBean(file, 2);
                    } else if (filename.contains("OD")) {
                        if (listStrR.size() >= maxNum)
                            return;
                        uploadFileWithBean(file, 1);
                    }
                }
            } catch (Exception e) {
                Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
            } finally {
                Log.e("test", "读写文件finally");
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every path, including the early returns for a full eye list or a failed
                // local file create, so the share file is always removed and polling restarts; a
                // delete failure is rethrown unchecked and then skips the reschedule below.
                try {
                    image.delete();
                } catch (SmbException e) {
                    throw new RuntimeException(e);
                }
                // Restarts the polling runnable 5000 ms after each file, so at most one file is
                // handled per cycle and polling continues even after a copy error.
                handler.postDelayed(shangBangLs5Runnable, 5000);
            }

        }
    }

    private void findMeidiWorksNewFileTest() {
        // The default share sits on mLastIP; a configured box address containing "192.168" takes
        // precedence and uses the SMB_FILE_NAME_CANBEUSE path instead.
        String url2 = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url2 = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            ArrayList<SmbFile> captureFiles = new ArrayList<>();

            // On the first call the share is only emptied and the next poll is scheduled; nothing
            // present before this screen opened gets uploaded.
            if (isFirstIn) {
                isFirstIn = false;
                /**
                 * 第一次进入时先删除共享目录里的文件
                 */
                getFilesToDelete(captureFiles, url2);
                //如果第一次进入这个页面，不做遍历下载，删除文件后开始线程异步下载
                handler.postDelayed(mediworkss390hRunnable, 5000);
                return;
            }

            getFilesJPG(captureFiles, url2);
            // When files are found, rescheduling is left to smbmeidiworksrefliteGet's finally
            // block; one is posted here only when the listing is empty. With several new files,
            // each fetch posts its own delayed poll.
            if (captureFiles.size() > 0) {
                int i=0;
                while (i < captureFiles.size()) {
                    String smbName = captureFiles.get(i).getName();
                    // add returns false for a name already seen, so each share file name is
                    // fetched at most once while the activity lives, even if the deletion failed
                    // or the same name reappears later.
                    if (fileNameHashSet.add(smbName)) {
                        smbmeidiworksrefliteGet(captureFiles.get(i));
                    }
                    i++;
                }
            } else {
                handler.postDelayed(mediworkss390hRunnable, 5000);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void smbmeidiworksrefliteGet(SmbFile image) {

        {
            InputStream is = null;
            FileOutputStream fos = null;
            // Stays null when the name holds neither "OS" nor "OD"; that null reaches
            // uploadFileWithBean, and the file is still deleted in finally.
            Integer flag = null;

            if (image.getName().contains("OS")) {
                if (listStrL.size() >= maxNum)
                    return;
                flag = 2;
            } else if (image.getName().contains("OD")) {
                if (listStrR.size() >= maxNum)
                    return;
                flag = 1;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                    mLocalLoadingDialog.show();
                }
            });
            String localPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + image.getName();
            Log.e("test", "new thread to" + localPath);

            try {
                File file = new File(localPath);
                ;
                try {
                    if(!file.exists()){
                        new File(file.getParent()).mkdirs();
                        file.createNewFile();
                    }
                } catch (Exception e) {
                    Log.e("test", "创建新文件异常了");
                    // The dialog was shown through runOnUiThread above; dismissal on the other
                    // paths is not done here.
                    mLocalLoadingDialog.dismiss();
                    return;
                }
                is = new SmbFileInputStream(image);
                fos = new FileOutputStream(localPath);
                byte[] b2 = new byte[1000*1024];
                int temp;
                while ((temp = is.read(b2)) != -1) {
                    fos.write(b2, 0, temp);
                }
                fos.flush();
                Log.e("test", "数据写完了");
                Log.e("testaaa", "下载到本地了去上传了");
                uploadFileWithBean(file, flag);
            } catch (Exception e) {
                Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
            } finally {
                Log.e("test", "读写文件finally");
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Deleting the share file in every case keeps the next listing from offering
                    // the same file again.
                    image.delete();
                } catch (SmbException e) {
                    throw new RuntimeException(e);
                }

                handler.postDelayed(mediworkss390hRunnable, 5000);
            }

        }
    }

    private void findVideoTest(Integer flag) {
        String s = TimeUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis());
        // Videos are looked up in a folder named after today's date as yyyy-MM-dd, under either
        // the share or the configured box path.
        String url2 = "smb://" + mLastIP + "/share/" + s + "/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url2 = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE + s + "/";
        }
        // flag 1 checks the right-eye list and flag 2 the left-eye list; when the chosen eye
        // already holds maxNum (3) entries, nothing happens and no dialog is shown.
        if (flag == 1) {
            if (listStrR.size() >= maxNum)
                return;
        } else if (flag == 2) {
            if (listStrL.size() >= maxNum)
                return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });
        try {
            ArrayList<SmbFile> captureFilestemp = new ArrayList<>();
            getFilesAVI(captureFilestemp, url2);
            if (captureFilestemp.size() > 0) {
                // Sorted oldest to newest by last-modified time, comparing signs rather than
                // subtracting to an int, so the final element is the newest file.
                Collections.sort(captureFilestemp, new Comparator<SmbFile>() {
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            SmbFile s1 = (SmbFile) o1;
                            SmbFile s2 = (SmbFile) o2;
                            if ((s1.getLastModified() - s2.getLastModified()) > 0)
                                return 1;
                            else if ((s1.getLastModified() - s2.getLastModified()) < 0)
                                return -1;
                            else
                                return 0;
                        }
                        return 0;
                    }
                });

                for (int j = 0; j < captureFilestemp.size(); j++) {
                    fileName = captureFilestemp.get(j).getName();
                    // Only the last (newest) file is fetched; fileName ends up holding that same
                    // name once the loop completes.
                    if (j == captureFilestemp.size() - 1) {
                        Log.e("filelog", "files = " + captureFilestemp.get(j).getPath());
                        smbmaster500refliteGet(captureFilestemp.get(j), flag);
                    }
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLocalLoadingDialog.dismiss();
                        ToastUtil.show("没有可获取的视频");
                    }
                });
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    private void findPicsInShare(Integer flag) {
        String url2 = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url2 = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }

        // Shares the isFirstIn flag with the other scan methods, so whichever of them runs first
        // does the one-time clearing of the share.
        if (isFirstIn) {
            isFirstIn = false;
            /**
             * 第一次进入时先删除共享目录里的文件
             */
            getFilesToDelete(null, url2);
            //如果第一次进入这个页面，不做遍历下载
            return;
        }

        if (flag == 1) {
            if (listStrR.size() >= maxNum)
                return;
        } else if (flag == 2) {
            if (listStrL.size() >= maxNum)
                return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });
        try {
            ArrayList<SmbFile> captureFilestemp = new ArrayList<>();
            getFilesJPG(captureFilestemp, url2);
            if (captureFilestemp.size() > 0) {
                Collections.sort(captureFilestemp, new Comparator<SmbFile>() {
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            SmbFile s1 = (SmbFile) o1;
                            SmbFile s2 = (SmbFile) o2;
                            if ((s1.getLastModified() - s2.getLastModified()) > 0)
                                return 1;
                            else if ((s1.getLastModified() - s2.getLastModified()) < 0)
                                return -1;
                            else
                                return 0;
                        }
                        return 0;
                    }
                });

                for (int j = 0; j < captureFilestemp.size(); j++) {
                    fileName = captureFilestemp.get(j).getName();
                    if (j == captureFilestemp.size() - 1) {
                        Log.e("filelog", "files = " + captureFilestemp.get(j).getPath());
                        smbmaster500refliteGet(captureFilestemp.get(j), flag);
                    }
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLocalLoadingDialog.dismiss();
                        ToastUtil.show("没有可获取的检查内容");
                    }
                });
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Parsing through Integer drops leading zeros and any sign, for example "-007" becomes "7"; a
     * non-numeric string throws NumberFormatException.
     */
    private String zhuanHuanInteger(String str) {
        String s1 = "" + Integer.valueOf(str);
        str = s1.replace("+", "").replace("-", "");
        return str;
    }

    private void getHostIp() {
        String defauitIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defauitIp)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            // mLastIP stays unset when no 192.168 address is found, so URLs built from it contain
            // "null".
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            int index = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, index + 1);
            mLastIP += "47";
        } else {
            mLastIP = defauitIp;
        }
    }

    /**
     * 遍历共享目录：第一次进入时删除图片，之后把新图片交给子线程获取，非图片文件删除
     */
    private void getSmbFilesSys() {
        String smbUrl = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        SmbFile mSmbFile = null;
        try {
            mSmbFile = new SmbFile(smbUrl);
            KLog.d("smb", "beforeFileExists");
            if (mSmbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] jpgFiles = mSmbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + jpgFiles.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile smbFile : jpgFiles) {
                    Log.e("看看这个文件名称", smbFile.getName());
                    // Names are matched with contains, lowercase only, so "a.jpg.bak" counts as an
                    // image while "A.JPG" falls into otherFiles and is deleted.
                    if (smbFile.getName().contains(".jpg")
                            || smbFile.getName().contains(".jpeg")
                            || smbFile.getName().contains(".png")) {
                        topconFiles.add(smbFile);
                    } else {
                        otherFiles.add(smbFile);
                    }
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // On the first pass, images that already exist are deleted rather than uploaded
                // and are not recorded in fileNameHashSet.
                if (isFirstIn) {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                    isFirstIn = false;
                } else {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        /**
                         * hashSet中还没有这个图片的名称时add返回true，执行复制操作
                         */
                        if (fileNameHashSet.add(topconFiles.get(i).getName())) {
                            // Every new image runs on its own thread, so several copies may
                            // execute at once and check listStrL/listStrR without any locking.
                            final int finalI = i;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    smbSysEyeGet(topconFiles.get(finalI));
                                }
                            }).start();
                        }
                    }
                }

                /**
                 * 删除共享目录中的非图片文件
                 */
                for (int i = 0; i < otherFiles.size(); i++) {
                    try {
                        otherFiles.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    public void smbSysEyeGet(SmbFile image) {
        String filename = image.getName();

        // Files whose names contain neither "OS" nor "OD" are ignored here and remain on the
        // share.
        if (filename.contains("OS")) {
            if (listStrL.size() >= maxNum)
                return;
            smbshangBangLs5Get(image, 2);
        } else if (filename.contains("OD")) {
            if (listStrR.size() >= maxNum)
                return;
            smbshangBangLs5Get(image, 1);
        }

    }
}
