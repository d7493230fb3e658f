package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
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

public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private TextView et_you_yan_ya;
    private TextView et_zuo_yan_ya;
    private EditText r_tv_zhou;
    private EditText l_tv_zhou;
    private TextView r_tv_zhu;
    private TextView l_tv_zhu;
    private String refractometerName;
    private PrintWriter out;
    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private List<String> list = new ArrayList<>();
    private boolean isFileExist = false;
    private ShowDialogUtil mShowDialogUtil = null;

    /**
     * Pulls out.xls from the FTP folder /Eye/, shows its refraction values in the fields, then
     * removes it from the server. This must run off the main thread, since every view update is
     * posted through runOnUiThread.
     */
    public void readExcelFile() {
        try {
            easyFTP ftp = EasyFtpUtil.getInstance().geteasyFtpInstance();

            // A false result from setWorkingDirectory is taken as "not connected", and then the
            // folder is left untouched.
            boolean isEasyFTPConnected = ftp.setWorkingDirectory("/Eye/");
            if (isEasyFTPConnected) {
                String[] List = ftp.listName();
                for (String fileName : List) {
                    // Any file in /Eye/ other than out.xls is deleted from the server without
                    // being read, so only one result file is ever waiting there.
                    if (!fileName.equals("out.xls")) {
                        ftp.getFtpClient().deleteFile("/Eye/" + fileName);
                        continue;
                    }
                    Log.i("isEasyFTPConnected", fileName);// 打印某个文件名称
                    // The local copy goes to the app's private "download" directory under the same
                    // name, and each sync overwrites it.
                    String filePathInSDCard = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + fileName;
                    File file = new File(filePathInSDCard);
                    try {
                        // A failure to create the folder or the empty file is ignored here. The
                        // download below is still attempted.
                        if (!file.exists()) {
                            File dir = new File(file.getParent());
                            dir.mkdirs(); // 创建文件夹
                            file.createNewFile();
                        }
                    } catch (Exception e) {
                    }

                    ftp.downloadFile("/Eye/" + fileName, filePathInSDCard);
                    try {
                        Workbook book = Workbook.getWorkbook(new File(filePathInSDCard));
                        KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());

                        // Only the first sheet is read. Any others in the workbook are ignored.
                        Sheet sheet = book.getSheet(0);
                        int rows = sheet.getRows();
                        int cols = sheet.getColumns();
                        KLog.i("result", "当前工作表的名字:" + sheet.getName());
                        KLog.i("result", "总行数：" + rows);
                        KLog.i("result", "总列数：" + cols);

                        for (int i = 0; i < rows; i++) {
                            for (int j = 0; j < cols; j++) {
                                // jxl's getCell takes (column, row), so j is the column and i is
                                // the row.
                                KLog.i("result", "第" + i + "行,第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");

                                // The values sit on the fourth row (index 3). Columns 4–6 hold the
                                // right eye's DS, DC and AXIS, and columns 13–15 hold the left
                                // eye's.
                                if (i == 3) {
                                    if (j == 4) {
                                        KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                        // The cell text is copied into a final local so the posted
                                        // Runnable can capture it. A null value becomes an empty
                                        // field.
                                        final String temp = (sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                et_you_yan_ya.setText(temp);
                                            }
                                        });
                                    } else if (j == 5) {
                                        KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                        final String temp = (sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhu.setText(temp);
                                            }
                                        });
                                    } else if (j == 6) {
                                        KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                        final String temp = (sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhou.setText(temp);
                                            }
                                        });
                                    } else if (j == 13) {
                                        KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                        final String temp = (sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                et_zuo_yan_ya.setText(temp);
                                            }
                                        });
                                    } else if (j == 14) {
                                        KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                        final String temp = (sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhu.setText(temp);
                                            }
                                        });
                                    } else if (j == 15) {
                                        KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                        final String temp = (sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhou.setText(temp);
                                            }
                                        });
                                    }
                                    MediaUtil.getInstance(this)
                                            .play(R.raw.data_has_been_synchronized);// 播放数据同步的声音
                                }
                            }
                            System.out.print("\n");
                        }
                        book.close();
                    } catch (Exception e) {
                        // A parse failure is shown to the user, but execution still reaches the
                        // delete below, so the server copy is removed either way.
                        KLog.i("result", "error is :" + e.getMessage());
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                    }

                    // out.xls is deleted only after it has been downloaded and parsed, so the same
                    // measurement is not imported twice.
                    KLog.i("isEasyFTPConnected", "delete result " + ftp.getFtpClient().deleteFile("/Eye/" + fileName));
                    KLog.i("isEasyFTPConnected", "download complete");
                }

            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);

        } catch (Exception e) {
            e.printStackTrace();
            // Any FTP error, including failure to get the client, ends up here. The dialog names
            // the selected refractometer so the user can tell which device failed.
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
        }
    }

    /**
     * Reads the newest "AR _" result file from the box's SMB share and clears every other file in
     * that folder.
     */
    private void getNdkSmbFiles() {
        String folder = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        // The share address comes from AppNetConfig.eyenurseBoxIp only when that IP contains
        // "192.168". Otherwise the fixed SambaIp default is used.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            folder = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile smbFile = new SmbFile(folder);
            KLog.d("smb", folder);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // isFileExist is reset before each check, so it reflects only whether the folder
            // existed on this pass.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                final SmbFile smbFiles[] = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> txtFiles = new ArrayList<>();
                List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile file : smbFiles) {// 多少个文件
                    KLog.e("smb", file.getName());
                    // The prefix match is case-sensitive and includes the space before the
                    // underscore.
                    if (file.getName().startsWith("AR _")) {
                        txtFiles.add(file);
                    } else {
                        otherFiles.add(file);
                    }
                }
                // fileName is overwritten on every pass, so it ends up holding the name of the
                // file handed to smbNdkGet. If no file matches, it keeps its previous value.
                for (int i = 0; i < txtFiles.size(); i++) {// 明确筛选出来的文件数量
                    fileName = txtFiles.get(i).getName();
                    // Only the last matching file in the order listFiles returns is processed. All
                    // earlier matches are deleted.
                    if (i == txtFiles.size() - 1) {// 获取最后一个最新的文件
                        smbNdkGet(txtFiles.get(i));
                    } else {
                        try {
                            // A failed delete is ignored, so that file may be seen again on the
                            // next pass.
                            txtFiles.get(i).delete();
                        } catch (Exception e1) {
                        }
                    }
                }
                // Files without the prefix are deleted so they do not pile up on the share.
                for (int i = 0; i < otherFiles.size(); i++) {
                    try {
                        otherFiles.get(i).delete();
                    } catch (Exception e1) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  // The error dialog is skipped if one is already showing, so
                                  // repeated polling failures do not stack dialogs. It is also
                                  // skipped if mShowDialogUtil is null.
                                  if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                                      mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                              "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"
                                                      + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                                  }
                              }
                          }
            );
        }
    }


    /**
     * Same flow as getNdkSmbFiles, but it keeps files starting with "ARK" and passes the last one
     * to smbNIDEK_ARK_510AGet.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String folder = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        // The same address rule applies: the box IP is used only when it contains "192.168".
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            folder = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile smbFile = new SmbFile(folder);
            KLog.d("smb", folder);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                final SmbFile smbFiles[] = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> txtFiles = new ArrayList<>();
                List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile file : smbFiles) {// 多少个文件
                    KLog.e("smb", file.getName());
                    if (file.getName().startsWith("ARK")) {
                        txtFiles.add(file);
                    } else {
                        otherFiles.add(file);
                    }
                }
                for (int i = 0; i < txtFiles.size(); i++) {// 明确筛选出来的文件数量
                    // As above, fileName ends up as the name of the last "ARK" match. If there is
                    // no match, it is unchanged.
                    fileName = txtFiles.get(i).getName();
                    if (i == txtFiles.size() - 1) {// 获取最后一个最新的文件
                        // Only the last match in listing order is read. The earlier ones are
                        // deleted below.
                        smbNIDEK_ARK_510AGet(txtFiles.get(i));
                    } else {
                        try {
                            txtFiles.get(i).delete();
                        } catch (Exception e1) {
                        }
                    }
                }
                // Every file not starting with "ARK" is removed. Delete failures are ignored.
                for (int i = 0; i < otherFiles.size(); i++) {
                    try {
                        otherFiles.get(i).delete();
                    } catch (Exception e1) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  // The dialog is shown only when no error dialog is already
                                  // visible and mShowDialogUtil is not null.
                                  if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                                      mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                              "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"
                                                      + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                                  }
                              }
                          }
            );
        }
    }

}
