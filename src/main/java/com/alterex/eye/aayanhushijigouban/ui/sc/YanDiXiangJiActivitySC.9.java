package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

import jxl.Sheet;
import jxl.Workbook;

// Reads refractometer results from an Excel file fetched over FTP, picks up
// refractometer files from an SMB share, and downloads fundus camera images over FTP.
public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;

    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;

    private PrintWriter out;
    private String refractometerName;
    private String studentId;

    private String SambaIp = "192.168.30.1";
    private String fileName = "";

    private List<String> list = new ArrayList<String>();
    private String mHostIP = "";
    private String mLastIP = "";
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<DiXingTuBean>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<DiXingTuBean>();
    private boolean isFileExist;
    private ShowDialogUtil mShowDialogUtil;

    public void readExcelFile() {
        try {
            easyFTP ftp = EasyFtpUtil.geteasyFtpInstance();
            boolean isEasyFTPConnected = ftp.setWorkingDirectory("/Eye/");
            if (isEasyFTPConnected) {
                String[] names = ftp.listName();
                for (String name : names) {
                    // Only the exact name "out.xls" is kept. Every other file in /Eye/ is deleted
                    // on the server so that stale results are not picked up next time.
                    if (!name.equals("out.xls")) {
                        //非检查出来的识别结果 直接删掉
                        ftp.getFtpClient().deleteFile("/Eye/" + name);
                    } else {
                        Log.i("isEasyFTPConnected", name);
                        String file1 = this.getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + name;
                        File file = new File(file1);
                        try {
                            if (!file.exists()) {
                                File dir = new File(file.getParent());
                                dir.mkdirs();
                                file.createNewFile();
                            }
                        } catch (Exception e) {
                        }
                        // The download goes to a fixed local name, so each run overwrites the
                        // previous out.xls. The empty file created just above is replaced by the
                        // download.
                        ftp.downloadFile("/Eye/" + name, file1);
                        try {
                            Workbook workbook = Workbook.getWorkbook(new File(file1));
                            KLog.i("result", ">>>>>>number of sheet " + String.valueOf(workbook.getNumberOfSheets()));
                            Sheet sheet = workbook.getSheet(0);
                            int rows = sheet.getRows();
                            int columns = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + columns);
                            for (int i = 0; i < rows; i++) {
                                for (int j = 0; j < columns; j++) {
                                    KLog.i("result", "第" + i + "行,第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                    // Only row index 3 carries results. Right-eye values sit in
                                    // columns 4–6 (DS, DC, AXIS) and left-eye values in columns
                                    // 13–15, so a change in the exporter's layout silently shifts
                                    // which field receives which value.
                                    if (i == 3) {
                                        if (j == 4) { //DS
                                            KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                            // Cell contents are copied into a final local because
                                            // the anonymous Runnable can only capture effectively
                                            // final values. The view update then runs later on the
                                            // UI thread.
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == 5) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == 6) {//AXIS
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);
                                                }
                                            });
                                        } else if (j == 13) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == 14) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == 15) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }
                                        // This call runs for every column of row 3, not once per
                                        // file. A sheet with 16 columns triggers the sound 16
                                        // times.
                                        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                                    }
                                }
                                System.out.print("\n");
                            }
                            workbook.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            // This catch runs on whatever thread called readExcelFile and shows
                            // the dialog directly. The SMB paths post their dialogs to the UI
                            // thread instead.
                            mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                        }
                        // The server copy is deleted even when parsing failed, so a bad sheet
                        // cannot be retried from the server.
                        KLog.i("isEasyFTPConnected", "delete result " + ftp.getFtpClient().deleteFile("/Eye/" + name));
                        KLog.i("isEasyFTPConnected", "download complete");
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (final Exception e) {
            e.printStackTrace();
            // mShowDialogUtil is used without a null check here, unlike in the SMB error paths.
            mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

        }


    }

    /**
     * The first file in listing order whose name starts with "AR _" is not special; only the last
     * one is parsed, and every other file in the folder is deleted. The result therefore depends
     * on the order that listFiles returns.
     */
    private void getNdkSmbFiles() {
        final String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // The flag is reset before the existence check, so it stays false when the share is
            // unreachable or the folder is missing.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> fafiles = new ArrayList<SmbFile>();
                List<SmbFile> dafiles = new ArrayList<SmbFile>();
                for (SmbFile mFile : files) {
                    KLog.e("smb", mFile.getName());
                    if (mFile.getName().startsWith("AR _")) {
                        fafiles.add(mFile);
                    } else {
                        dafiles.add(mFile);
                    }
                }
                // only the last matching file is read, the others are deleted
                for (int i = 0; i < fafiles.size(); i++) {
                    // fileName is overwritten on every pass, so after the loop it holds the name
                    // of the file that was parsed. It stays unchanged when no file matches.
                    fileName = fafiles.get(i).getName();
                    if (i == fafiles.size() - 1) {
                        smbNdkGet(fafiles.get(i));
                    } else {
                        try {
                            fafiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < dafiles.size(); i++) {
                    try {
                        dafiles.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null check and the isErrorMsgShowing check keep repeated polling
                    // failures from stacking one dialog on top of another.
                    if(mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()){
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + "," + "请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }

                }
            });
        }

    }

    /**
     * This follows the same pattern as getNdkSmbFiles but matches names starting with "ARK" and
     * does not touch isFileExist.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        final String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> fafiles = new ArrayList<SmbFile>();
                List<SmbFile> dafiles = new ArrayList<SmbFile>();
                for (SmbFile mFile : files) {
                    KLog.e("smb", mFile.getName());
                    // "ARK" is case-sensitive, so a name starting with "ark" falls into the delete
                    // list.
                    if (mFile.getName().startsWith("ARK")) {
                        fafiles.add(mFile);
                    } else {
                        dafiles.add(mFile);
                    }
                }
                // only the last matching file is read, the others are deleted
                for (int i = 0; i < fafiles.size(); i++) {
                    fileName = fafiles.get(i).getName();
                    if (i == fafiles.size() - 1) {
                        smbNIDEK_ARK_510AGet(fafiles.get(i));
                    } else {
                        try {
                            fafiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < dafiles.size(); i++) {
                    try {
                        dafiles.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()){
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + "," + "请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }

                }
            });
        }

    }

    public void readCFCXYanDiXiangJiFile() {
        try {
            EasyFtpUtil.getInstance();
            final easyFTP ftp = EasyFtpUtil.geteasyFtpInstance();
            boolean isEasyFTPConnected = ftp.setWorkingDirectory("/Eye/1/");
            if (isEasyFTPConnected) {
                String[] names = ftp.listName();
                for (String name : names) {
                    // Only the substring ".jpg" is checked, so "a.jpg.bak" counts as an image.
                    // Everything else in /Eye/1/ is deleted on the server without being read.
                    if (!name.contains(".jpg")) {
                        ftp.getFtpClient().deleteFile("/Eye/1/" + name);
                    } else {
                        KLog.i("isEasyFTPConnected", name);
                        // Images are grouped under a subfolder named by studentId. If studentId is
                        // null, the folder is literally "null".
                        String file1 = this.getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + studentId + "/" + name;
                        File file = new File(file1);
                        // The remote name is joined into a local path, so a name with ".."
                        // segments could point outside the download directory; such names are
                        // skipped before any file is created or written.
                        if (!isInsideDir(this.getDir("download", MODE_PRIVATE), file)) {
                            KLog.i("isEasyFTPConnected", "skip " + name);
                            continue;
                        }
                        try {
                            if (!file.exists()) {
                                File dir = new File(file.getParent());
                                dir.mkdirs();
                                file.createNewFile();
                            }
                        } catch (Exception e) {
                        }
                        ftp.downloadFile("/Eye/1/" + name, file1);

                        // Matching is by suffix, with "OS.jpg" going to the left-eye list and
                        // "OD.jpg" to the right-eye list. A ".jpg" name with neither suffix is
                        // still downloaded and deleted on the server, but it never reaches an
                        // adapter.
                        if (name.endsWith("OS.jpg")) {
                            DiXingTuBean mDiXingTuBean = new DiXingTuBean();
                            mDiXingTuBean.setTuPianUrl(file1);
                            for (DiXingTuBean mDiXingTuBea : mDiXingTuZuoYanBeans) {
                                // Returns from the whole method, not just the loop: a duplicate
                                // left-eye image stops processing of every remaining name, and
                                // that duplicate is neither refreshed nor deleted on the server.
                                if (mDiXingTuBea.getTuPianUrl().equals(file1)) return;
                            }
                            mDiXingTuZuoYanBeans.add(mDiXingTuBean);
                            YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                                }
                            });
                        } else if (name.endsWith("OD.jpg")) {
                            DiXingTuBean mDiXingTuBean = new DiXingTuBean();
                            mDiXingTuBean.setTuPianUrl(file1);
                            for (DiXingTuBean mDiXingTuBea : mDiXingTuYouYanBeans) {
                                // Same early return as the left-eye branch: a right-eye image
                                // already in the list ends the method, so later files stay on the
                                // server until the next call.
                                if (mDiXingTuBea.getTuPianUrl().equals(file1)) return;
                            }
                            mDiXingTuYouYanBeans.add(mDiXingTuBean);
                            YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                                }
                            });
                        }
                        KLog.i("isEasyFTPConnected", "delete result " + ftp.getFtpClient().deleteFile("/Eye/1/" + name));
                        KLog.i("isEasyFTPConnected", "download complete");
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (final Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");

        }
    }

    /**
     * The separator is appended to the base so a sibling such as "download2" does not pass as
     * inside "download". Canonical paths resolve ".." and symbolic links first. The directory
     * itself does not count, since its canonical path lacks the trailing separator.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private void getCFCXYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();
        // When already connected, the method goes straight to reading. Otherwise it only tries to
        // connect and never reads in that call, even if a retry succeeds.
        boolean isConnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (!isConnected) {
            KLog.i("result", "还未连接便携式智能眼底相机-CFCX");

            boolean isConnectedFTP = false;
            // up to three attempts to reach the camera at host .47 on the hotspot subnet
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                EasyFtpUtil.getInstance();
                // The check comes before the connect call, so a connection made on the last
                // attempt is only noticed by the check after the loop.
                isConnectedFTP = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (isConnectedFTP) {
                    KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                    break;
                }
                // The camera serves FTP on port 2121 with a 3000 ms connect timeout. Three failed
                // attempts therefore take roughly 9 seconds plus the connect calls, which blocks
                // the calling thread.
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    mHostIP = GetLocalIp.getHostIP192Dot168();
                    int index = mHostIP.lastIndexOf(".");
                    // If no dot is found, the index is -1 and the substring is empty, so the
                    // address becomes just "47". The connect call then fails inside the try block
                    // and the next attempt follows.
                    mLastIP = mHostIP.substring(0, index + 1);
                    String mCFCXRefractometerIP = mLastIP + "47";
                    // mLastIP is reused to hold the full camera address so that the failure dialog
                    // can show it as the static IP the user is told to set.
                    mLastIP = mCFCXRefractometerIP;
                    EasyFtpUtil.geteasyFtpInstance().connect(mCFCXRefractometerIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            EasyFtpUtil.getInstance();
            isConnectedFTP = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
            if (!isConnectedFTP) {
                YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：眼底相机CFCX。\n三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为：" + mLastIP + "，网关为：" + mHostIP + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121", "重要信息");
                    }
                });
            }
        } else if (isConnected) {
            readCFCXYanDiXiangJiFile();
        }
    }
}
