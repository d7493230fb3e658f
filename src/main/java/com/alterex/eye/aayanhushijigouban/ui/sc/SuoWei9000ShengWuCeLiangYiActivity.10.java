package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.io.FileUtils;

public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_k1;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_you_yan_k1;

    private GridViewAdapter gridViewAdapter;
    private Intent mIntent;
    private Uri mUritempFile;
    private String mHostIP = "";
    private String mLastIP = "";
    private boolean isFileExist;
    private ShowDialogUtil mShowDialogUtil;

    private PrintWriter out;
    private List<LocalMedia> selectList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            // Request code 188 returns the picture-selector result. Only the first picked image is
            // used, and list is reset to hold just that one path.
            if (requestCode == 188) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainSelectorList(data);
                if (selectList.size() == 0) {
                    return;
                }
                list.clear();
                Uri selectedImage = PictureMimeType.isContent(selectList.get(0).getPath()) ? Uri.parse(selectList.get(0).getPath()) : Uri.fromFile(new File(selectList.get(0).getPath()));
                String picturePath = APPUtil.getRealPathFromURI(this, selectedImage);
                list.add(picturePath);
                try {
                    try {
                        // The student's picture folder is removed first, so it keeps only the
                        // newest copied image. A missing folder throws here, is only logged, and
                        // the copy still goes ahead.
                        FileUtils.forceDelete(new File(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name")));
                    } catch (Exception e) {
                        KLog.i("upload", e.getMessage());
                    }
                    // The name of the copied file is taken from the current time, and the same
                    // value is used for the stored URL so the two paths match.
                    long currentTimeMillis = System.currentTimeMillis();

                    FileUtils.copyFile(new File(list.get(0)), new File(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator + currentTimeMillis + ".jpg"));
                    mStudentMessageBean.setQuGuangPicsUrl(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator + currentTimeMillis + ".jpg");

                } catch (IOException e) {
                    KLog.i("upload", e.getMessage());
                }
                // The folder path is set even when the copy failed, so it can point to an empty or
                // missing folder.
                mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name"));
                gridViewAdapter.notifyDataSetChanged();
            }
        }

        // The code here works independently of the picker branch above. Any result other than a
        // cancel with request code 0, 1 or 3 starts a crop into a new timestamped file under the
        // files dir.
        switch (resultCode) {
            case RESULT_CANCELED:

                break;
            default:
                switch (requestCode) {
                    case 1:
                        File tempFile = new File(this.getFilesDir().getAbsolutePath(), "face.jpg");

                        Uri uriForFile;
                        if (Build.VERSION.SDK_INT >= 24) {

                            uriForFile = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", tempFile);
                        } else {
                            uriForFile = Uri.fromFile(tempFile);
                        }
                        String outPutPath2 = this.getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, uriForFile, outPutPath2, 2);

                        break;
                    case 3:
                        String outPutPath = this.getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                        // data.getData() is dereferenced here with no null check, so these codes
                        // expect the result Intent to carry a Uri.
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(), outPutPath, 2);
                        break;
                    case 0:
                        String outPutPathPic = this.getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 1200, 1920, data.getData(), outPutPathPic, 2);
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getWeiQin() {
        String readbleUrl = SuoWei9000ShengWuCeLiangYiActivity.this.getFilesDir().getAbsolutePath();
        KLog.i("weiQin", "url is " + readbleUrl);
        readbleUrl = readbleUrl + File.separator + "bluetooth" + File.separator;
        File ndkFile = new File(readbleUrl);
        if (ndkFile.exists()) {
            // The folder exists at this point. The whole folder is cleared only after the first
            // file parses as a PDF.
            File[] subFiles = ndkFile.listFiles();
            File contentFile = null;
            // Only the first listed file is checked. If it is not a readable PDF, every file in
            // the folder is kept.
            if (subFiles.length > 0) {
                contentFile = subFiles[0];
            }

            // 检查PDF格式是否正常
            boolean isGoodPdf = false;
            if (contentFile != null) {
                isGoodPdf = analyze(contentFile);
            }
            if (isGoodPdf) {

                int subFilesLength = subFiles.length;
                for (int j = 0; j < subFilesLength; j++) {
                    FileUtil.deleteFile(subFiles[j]);
                }
            }
        }
    }

    private boolean analyze(File contentFile) {
        PdfToImageUtil pdfImage = new PdfToImageUtil();
        boolean isGoodPdf = pdfImage.pdf2bitmapWeiQin(contentFile, EApplication.getInstance());
        return isGoodPdf;
    }

    private void getMLCSVXFiles() {

        boolean isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();

        // If already connected, the export is read at once. Otherwise the method only tries to
        // connect and does not read in the same call.
        if (isEasyFTPConnected) {
            readExcelFile();
        } else {

            if (!isEasyFTPConnected) {
                KLog.i("result", "还未连接目乐CSVX");
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                    boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                    if (connected) {
                        KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                        break;
                    }
                    // The port and timeout are set before every attempt, so each of the three
                    // tries uses port 2121 with a 3-second connect timeout.
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        int last = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, last + 1);
                        mLastIP = mLastIP + 47;
                        // Failures are only printed. The loop moves on to the next of its three
                        // attempts, and connection state is checked again at the top of the loop.
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A single error dialog is shown only after all attempts fail. It is posted to the
                // UI thread because this method can be called off it.
                boolean isEasyFTPConnectedNew = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                if (!isEasyFTPConnectedNew) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + "。" + "\n" +
                                    "三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");

                        }
                    });
                }

            }
        }
    }

    public void readExcelFile() {
        try {
            easyFTP easyFtpInstance = EasyFtpUtil.geteasyFtpInstance();
            // A false result is treated as no connection, and nothing is listed, read or deleted.
            boolean isWorking = easyFtpInstance.setWorkingDirectory("/Eye/");
            boolean isEasyFTPConnected = isWorking;
            if (isEasyFTPConnected) {
                String[] fileNames = easyFtpInstance.listName();

                for (String fileName : fileNames) {
                    // Only out.xls is downloaded and parsed. Every other name listed in /Eye/ is
                    // deleted from the server unread, further down.
                    if (fileName.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", fileName);

                        String zipFile = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + fileName;
                        File mZipFile = new File(zipFile);
                        try {
                            if (!mZipFile.exists()) {
                                try {
                                    new File(mZipFile.getParent()).mkdirs();
                                    mZipFile.createNewFile();
                                } catch (Exception e3) {
                                }
                            }
                        } catch (Exception e22) {
                        }
                        // The local copy always sits at the same path in the private download dir,
                        // so each download replaces the previous export.
                        easyFtpInstance.downloadFile("/Eye/" + fileName, zipFile);

                        String filePath = zipFile;
                        File file = new File(filePath);

                        // 创建excel工作簿对象
                        Workbook wb = null;
                        try {
                            wb = Workbook.getWorkbook(file);
                            KLog.i("result", ">>>>>>number of sheet " + wb.getNumberOfSheets());
                            // 获取工作簿中的第一个工作表
                            Sheet sheet = wb.getSheet(0);
                            // 获取工作表的行数
                            int rows = sheet.getRows();
                            // 获取工作表的列数
                            int cows = sheet.getColumns();
                            // 当前工作表的名字
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + cows);
                            // Only row index 3 (the fourth row) carries readings. Columns 4, 5 and
                            // 6 go to the right eye and 13, 14 and 15 to the left eye. Any other
                            // row or column is only logged.
                            for (int j = 0; j < rows; j++) {
                                for (int k = 0; k < cows; k++) {
                                    KLog.i("result", "第" + j + "行," + "第" + k + "列，" + sheet.getCell(k, j).getContents() + "\t");
                                    if (j == 3) {
                                        if (k == 4) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(k, j).getContents());
                                            String finalTemp = sheet.getCell(k, j).getContents() == null ? "" : sheet.getCell(k, j).getContents();
                                            // Sheet reading runs off the UI thread, so each value
                                            // is posted to the UI thread before it is set on a
                                            // view. finalTemp is effectively final, which lets the
                                            // Runnable capture it.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_you_yan_yan_zhou_chang_du.setText(finalTemp);
                                                }
                                            });
                                        } else if (k == 5) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(k, j).getContents());
                                            String finalTemp = sheet.getCell(k, j).getContents() == null ? "" : sheet.getCell(k, j).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_you_yan_k1.setText(finalTemp);
                                                }
                                            });
                                        } else if (k == 6) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(k, j).getContents());
                                            String finalTemp = sheet.getCell(k, j).getContents() == null ? "" : sheet.getCell(k, j).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_you_yan_jiao_mo_zhi_jing.setText(finalTemp);
                                                }
                                            });
                                        } else if (k == 13) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(k, j).getContents());
                                            String finalTemp = sheet.getCell(k, j).getContents() == null ? "" : sheet.getCell(k, j).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_yan_zhou_chang_du.setText(finalTemp);
                                                }
                                            });
                                        } else if (k == 14) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(k, j).getContents());
                                            String finalTemp = sheet.getCell(k, j).getContents() == null ? "" : sheet.getCell(k, j).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_k1.setText(finalTemp);
                                                }
                                            });
                                        } else if (k == 15) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(k, j).getContents());
                                            String finalTemp = sheet.getCell(k, j).getContents() == null ? "" : sheet.getCell(k, j).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalTemp);
                                                }
                                            });
                                        }
                                        // This runs once per column of row 3, not once per matched
                                        // cell, so the sound plays for every column in that row,
                                        // matched or not.
                                        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                                    }
                                }
                                System.out.print("\n");
                            }
                            // 关闭
                            wb.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + "。" + "\n" +
                                    "异常信息是：" + e.getMessage() + "。" + "\n" + "请手动输入或重新测量");
                        }

                        // 从FTP服务器上删除已读取的文档
                        boolean result = easyFtpInstance.getFtpClient().deleteFile("/Eye/" + fileName);
                        KLog.i("isEasyFTPConnected", "delete result " + result);
                        KLog.i("isEasyFTPConnected", "download complete");


                    } else {
                        easyFtpInstance.getFtpClient().deleteFile("/Eye/" + fileName);
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + "。" + "\n" +
                    "异常信息是：" + e.getMessage() + "。" + "\n" + "请手动输入或重新测量");
        }
    }

    StudentMessageBean mStudentMessageBean;


    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private List<String> list = new ArrayList<>();

    private void getNdkSmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // Reset before every poll, so the flag reflects only the latest attempt to reach the
            // share.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] file_report = file.listFiles();
                KLog.d("smb", "file.listFiles():" + file_report.length);
                List<SmbFile> list1 = new ArrayList<>();
                List<SmbFile> list2 = new ArrayList<>();
                for (int t = 0; t < file_report.length; t++) {//单独判断以AR值开头的txt文件
                    SmbFile file1 = file_report[t];
                    KLog.e("smb", file1.getName());
                    // Files whose names start with "AR _" are candidates for import. Every other
                    // file in the share folder is deleted.
                    if (file1.getName().startsWith("AR _")) {
                        list1.add(file1);
                    } else {
                        list2.add(file1);
                    }
                }
                for (int i = 0; i < list1.size(); i++) {
                    fileName = list1.get(i).getName();
                    // Only the last "AR _" file in listing order is fetched, and the earlier ones
                    // are deleted. fileName ends up holding that last name.
                    if (i == list1.size() - 1) {//拉取最后一个
                        smbNdkGet(list1.get(i));
                    } else {//删除前面的
                        try {
                            // A failed delete is ignored so that the remaining files are still
                            // handled.
                            list1.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                for (int i = 0; i < list2.size(); i++) {//直接删除别的所有txt值
                    try {
                        list2.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is skipped if one is already showing, so repeated polling
                    // failures do not stack dialogs.
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！" + "\n" + "如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。" + "\n" + e.getMessage() + "\n" + "如果可以正常传输数据，请忽略并关闭该提示！");
                    }

                }
            });
        }
    }

    private String refractometerName;

}
