package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;

import jxl.Sheet;
import jxl.Workbook;

public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private boolean isFileExist;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private String refractometerName;
    private List<String> list = new ArrayList<>();
    private PrintWriter out;
    private String SambaIp = "192.168.1.100";
    private String fileName = "";
    private ShowDialogUtil mShowDialogUtil;

    /**
     * 从ftp下载out.xls并解析验光数据，其他文件删除
     */
    public void readExcelFile() {
        try {
            EasyFtpUtil.getInstance();
            easyFTP easyFTP = EasyFtpUtil.geteasyFtpInstance();
            // If /Eye/ cannot be entered, nothing is read or deleted and only the false result is
            // logged.
            boolean initFolder = easyFTP.setWorkingDirectory("/Eye/");
            if (initFolder) {
                //获取文件列表
                for (String name : easyFTP.listName()) {
                    // Only a file named exactly out.xls is downloaded and parsed; every other name
                    // in /Eye/ is deleted without being read, so the folder is cleared on every
                    // call.
                    if (name.equals("out.xls")) {

                        Log.i("isEasyFTPConnected", name);

                        //初始化本地下载位置
                        String path = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + name;

                        File file = new File(path);
                        try {
                            // An empty local file is created first so the download has a target
                            // path inside the app's private "download" directory, which is
                            // overwritten on each call.
                            if (!file.exists()) {
                                try {
                                    //按照指定的路径创建文件夹
                                    new File(file.getParent()).mkdirs();
                                    //在指定的文件夹中创建文件
                                    file.createNewFile();
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {

                        }
                        //下载文件到本地
                        easyFTP.downloadFile("/Eye/" + name, path);

                        //excel 解析
                        try {
                            Workbook wb;
                            //创建jxl对象
                            wb = Workbook.getWorkbook(new File(path));
                            KLog.i("result", ">>>>>>number of sheet " + wb.getNumberOfSheets());
                            //获取第一张Sheet表
                            Sheet sheet = wb.getSheet(0);
                            //获取表的行数
                            int rows = sheet.getRows();
                            //获取表的列数
                            int columns = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + columns);
                            //第一层循环：循环打印每一行
                            for (int i = 0; i < rows; i++) {
                                for (int j = 0; j < columns; j++) {
                                    KLog.i("result", "第" + i + "行,第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                    // Only row 3 (the fourth row) is read; cells are addressed as
                                    // getCell(column, row), so column 4 there is right DS, 5 right
                                    // DC, 6 right axis, and 13, 14, 15 the left-eye DS, DC and
                                    // axis. Any other row or column is only logged.
                                    if (i == 3) {
                                        if (j == 4) {
                                            //右眼 DS
                                            KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                            //getContents 为空时用空字符串
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            // readExcelFile is expected to run off the main thread
                                            // because it does FTP I/O, so every view update is
                                            // posted back with runOnUiThread. The value is copied
                                            // into a final local first, because the Runnable runs
                                            // later and can only capture effectively final
                                            // variables.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Labels follow the field names: DS goes into the
                                                    // eye-axis-length field, DC into the curvature field
                                                    // and axis into the diameter field, and the same
                                                    // crossing holds for the left eye.
                                                    et_you_yan_yan_zhou_chang_du.setText(temp);
                                                }
                                            });
                                        } else if (j == 5) {
                                            //右眼 DC
                                            KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_you_yan_jiao_mo_qu_lv.setText(temp);
                                                }
                                            });
                                        } else if (j == 6) {
                                            //右眼 axis
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_you_yan_jiao_mo_zhi_jing.setText(temp);
                                                }
                                            });
                                        } else if (j == 13) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_yan_zhou_chang_du.setText(temp);
                                                }
                                            });
                                        } else if (j == 14) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_jiao_mo_qu_lv.setText(temp);
                                                }
                                            });
                                        } else if (j == 15) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_jiao_mo_zhi_jing.setText(temp);
                                                }
                                            });
                                        }
                                        // This call sits inside the row 3 block but outside the
                                        // column checks, so the sound is started once for every
                                        // column of that row, not once per file; a sheet with 16
                                        // columns plays it 16 times.
                                        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                                    }


                                }
                                System.out.print("\n");
                            }
                            // The workbook is closed only when parsing succeeds; on an exception
                            // the catch below skips this call.
                            wb.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            // This error dialog is shown directly from the calling thread, unlike
                            // the SMB error paths, which post theirs with runOnUiThread.
                            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。" + "\n异常信息是：" + e.getMessage() + "。" + "\n请手动输入或重新测量");
                        }

                        // The remote out.xls is deleted even if parsing failed, so a bad file is
                        // not parsed again on the next call; the reading has to be taken again.
                        boolean result = easyFTP.getFtpClient().deleteFile("/Eye/" + name);
                        KLog.i("isEasyFTPConnected", "delete result " + result);
                        KLog.i("isEasyFTPConnected", "download complete");

                    } else {
                        //删除ftp中的其他文件
                        easyFTP.getFtpClient().deleteFile("/Eye/" + name);
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + initFolder);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the FTP connection, listing, download or delete throws; values already
            // posted to the views stay as they are.
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。" + "\n异常信息是：" + e.getMessage() + "。" + "\n请手动输入或重新测量");
        }


    }


    /**
     * Looks in the EYESHARE/RKT/TXT share on the Samba host, reads only the last file whose name
     * starts with "AR _", and deletes every other file in that folder. isFileExist is reset to
     * false before the check and set to true only when the folder exists.
     */
    private void getNdkSmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        SmbFile sFile;
        try {
            sFile = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (sFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] fileNames = sFile.listFiles();
                KLog.d("smb", "file.listFiles():" + fileNames.length);

                //前缀匹配的文件和其他文件分开存储
                List<SmbFile> smbFiles = new ArrayList<>();
                List<SmbFile> smbFiles2 = new ArrayList<>();

                for (SmbFile smbFile : fileNames) {
                    KLog.e("smb", smbFile.getName());
                    // The prefix includes a space before the underscore, so the match is on
                    // exactly "AR _".
                    if (smbFile.getName().startsWith("AR _")) {
                        smbFiles.add(smbFile);
                    } else {
                        smbFiles2.add(smbFile);
                    }
                }
                //只读取最后一个文件，其余删除
                for (int i = 0; i < smbFiles.size(); i++) {
                    // fileName is assigned for every matching file, so after the loop it holds the
                    // name of the file that was passed on for reading.
                    fileName = smbFiles.get(i).getName();
                    if (i == smbFiles.size() - 1) {
                        smbNdkGet(smbFiles.get(i));
                    } else {
                        try {
                            // Delete failures are ignored, so a file that cannot be removed is
                            // just listed again on the next call.
                            smbFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }

                for (int i = 0; i < smbFiles2.size(); i++) {
                    try {
                        smbFiles2.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            // The dialog has to be posted to the UI thread because this method may run on a worker
            // thread. The check on isErrorMsgShowing stops repeated calls from stacking up
            // identical dialogs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + "," + "请检查连接的网络是否是小盒子！"
                                + "\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。" + "\n" + e.getMessage() + "\n" + "如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }

    /**
     * 获取NIDEK ARK-510A的smb文件
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        SmbFile sFile;
        try {
            sFile = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (sFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] fileNames = sFile.listFiles();
                KLog.d("smb", "file.listFiles():" + fileNames.length);

                //前缀匹配的文件和其他文件分开存储
                List<SmbFile> smbFiles = new ArrayList<>();
                List<SmbFile> smbFiles2 = new ArrayList<>();

                for (SmbFile smbFile : fileNames) {
                    KLog.e("smb", smbFile.getName());
                    if (smbFile.getName().startsWith("ARK")) {
                        smbFiles.add(smbFile);
                    } else {
                        smbFiles2.add(smbFile);
                    }
                }
                //只读取最后一个文件，其余删除
                for (int i = 0; i < smbFiles.size(); i++) {
                    // As in getNdkSmbFiles, fileName ends up holding the name of the file that was
                    // read.
                    fileName = smbFiles.get(i).getName();
                    if (i == smbFiles.size() - 1) {
                        smbNIDEK_ARK_510AGet(smbFiles.get(i));
                    } else {
                        try {
                            smbFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }

                for (int i = 0; i < smbFiles2.size(); i++) {
                    try {
                        smbFiles2.get(i).delete();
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
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + "," + "请检查连接的网络是否是小盒子！"
                                + "\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。" + "\n" + e.getMessage() + "\n" + "如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }
}
