package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.adeel.library.easyFTP;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.io.FileUtils;

public class DuoGuangPuQuGuangActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private PrintWriter out;
    private TextView l_tv_zhu, l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView r_tv_zhu, r_tv_qiu;
    private EditText r_tv_zhou;
    private Uri mUritempFile;
    private List<String> list = new ArrayList<>();
    private GridViewAdapter gridViewAdapter;
    StudentMessageBean mStudentMessageBean;
    private List<LocalMedia> selectList;
    private Intent mIntent;
    private String mHostIP;
    private String mLastIP;
    private ShowDialogUtil mShowDialogUtil;


    private void onScan() {
        // Below API 23 permissions are granted at install time, so the scanner starts without a
        // runtime request.
        if (Build.VERSION.SDK_INT >= 23) {

            AndPermission.with(DuoGuangPuQuGuangActivity.this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // When permission is permanently denied, asking again shows nothing,
                            // so the user is sent to the settings dialog instead.
                            if (AndPermission.hasAlwaysDeniedPermission(DuoGuangPuQuGuangActivity.this, permissions)) {
                                //权限被永久拒绝时 弹出前往设置界面的对话框
                                PermissionManager.getInstance().showSettingDialog(DuoGuangPuQuGuangActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");

                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator integrator = new IntentIntegrator(DuoGuangPuQuGuangActivity.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            // The scanner is limited to QR codes and the beep is turned off. The
                            // result comes back through onActivityResult.
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);//二维码
                            integrator.setBeepEnabled(false);
                            integrator.initiateScan();
                        }
                    }).start();
        } else {

            IntentIntegrator integrator = new IntentIntegrator(DuoGuangPuQuGuangActivity.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);//二维码
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 188 is the picture selector result. Only the first selected item is used,
        // and it replaces whatever was in list.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainSelectorList(data);
            if (selectList.size() == 0) return;
            list.clear();
            Uri sourceUri;
            if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                sourceUri = Uri.parse(selectList.get(0).getPath());
            } else {

                sourceUri = Uri.fromFile(new File(selectList.get(0).getPath()));
            }
            list.add(APPUtil.getRealPathFromURI(this, sourceUri));
            try {
                // The whole folder for this student name is deleted first, so it only ever holds
                // the newest picture. The exception is expected on first use, when the folder does
                // not exist yet.
                try {
                    //删除前次图片的保存以及复制图片至系统子目录
                    FileUtils.
                            forceDelete(new File(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name")));
                } catch (Exception e) {
                    KLog.i("upload", e.getMessage());
                }

                // One timestamp is shared by the copy and the stored URL, so the URL always points
                // at the file just written. Copying makes a new file name on each pick.
                long currentTime = System.currentTimeMillis();

                for (String file : list) {
                    FileUtils.copyFile(new File(file), new File(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator + currentTime + ".jpg"));
                }
                mStudentMessageBean.setQuGuangPicsUrl(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name") + File.separator + currentTime + ".jpg");
            } catch (IOException e) {
                KLog.i("upload", e.getMessage());
            }
            // The folder path is stored even when the copy failed, while the picture URL is only
            // set after a successful copy.
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mIntent.getStringExtra("name"));
            gridViewAdapter.notifyDataSetChanged();

        }

        // This switch handles the photo crop requests. Request code 188 has no case here, so it
        // falls through untouched.
        if (resultCode != RESULT_CANCELED)
            switch (requestCode) {
                case 3:
                    //图片路径
                    String ImgPath1 = getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(DuoGuangPuQuGuangActivity.this, 1200, 1920, data.getData(), ImgPath1, 2);
                    break;

                case 1:

                    Uri inputUri;
                    File file = new File(getFilesDir().getAbsolutePath(), "face.jpg");

                    //版本适配
                    if (Build.VERSION.SDK_INT >= 24) {

                        inputUri = FileProvider.getUriForFile(DuoGuangPuQuGuangActivity.this, "com.alterex.eye.aayanhushijigouban.fileprovider", file);
                    } else {
                        inputUri = Uri.fromFile(file);
                    }
                    //图片路径
                    String ImgPath2 = Environment.getExternalStorageDirectory().getPath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(DuoGuangPuQuGuangActivity.this, inputUri, ImgPath2, 2);
                    break;

                case 0:
                    //图片路径
                    String ImgPath3 = getFilesDir().getAbsolutePath() + "/" + dateToStamp() + ".jpg";
                    mUritempFile = TakePhotoUtil.startPhotoZoom(DuoGuangPuQuGuangActivity.this, 1200, 1920, data.getData(), ImgPath3, 2);
                    break;
            }

        super.onActivityResult(requestCode, resultCode, data);
    }


    private void getWeiQin() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + path);
        String moneyPath = path + File.separator + "bluetooth" + File.separator;

        File moneyFile = new File(moneyPath);
        // Only the first file in the bluetooth folder is parsed. Every file in that folder is
        // deleted only when parsing succeeds, so a failed file stays there for the next try.
        if (moneyFile.exists()) {
            File[] files = moneyFile.listFiles();

            File moneyF = null;
            // An empty folder returns early, before any parse or delete.
            if (files.length > 0) {
                moneyF = files[0];
            }
            if (moneyF == null) {
                return;
            }
            //解析成功后删除目录下的全部文件
            if (analyze(moneyF)) {

                for (File file : files) {
                    FileUtil.deleteFile(file);
                }
            }
        }

    }

    /**
     * 解析pdf文件
     */
    private boolean analyze(File moneyF) {
        // This returns the converter's success flag, which decides whether getWeiQin clears the
        // folder.
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(moneyF, EApplication.getInstance());

    }


    /**
     * 获取目乐CSVX的csv文件
     */
    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        boolean isEasyFTPConnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (isEasyFTPConnected) {
            readExcelFile();
        } else {
            // This repeats the check above, so within the else branch it always holds.
            if (!isEasyFTPConnected) {
                KLog.i("result", "还未连接目乐CSVX");
                // The code makes up to three connection attempts, each with port 2121 and a 3
                // second timeout. The loop stops as soon as the client reports it is connected. A
                // connected result here does not start readExcelFile; that only happens when the
                // client was already connected on entry.
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                        break;
                    }
                    EasyFtpUtil.getInstance();
                    // Port and timeout are set again on every attempt, before each connect call.
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        int lastIndex = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, lastIndex + 1);
                        mLastIP += "47";
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                EasyFtpUtil.getInstance();
                // The error dialog only appears when all attempts have left the client
                // disconnected. It is posted to the UI thread because this method may run in the
                // background.
                if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                        }
                    });
                }
            }
        }
    }


    private String refractometerName;


    /**
     * 从目乐CSVX的FTP目录下载out.xls并读取验光数据
     */
    public void readExcelFile() {
        try {
            EasyFtpUtil.getInstance();
            easyFTP ftp = EasyFtpUtil.geteasyFtpInstance();
            // setWorkingDirectory returns false when /Eye/ cannot be entered. In that case nothing
            // is listed or read, and only the flag is logged.
            boolean isEasyFTPConnected = ftp.setWorkingDirectory("/Eye/");
            String[] paths;
            if (isEasyFTPConnected) {
                paths = ftp.listName();
                for (String img : paths) {
                    // Anything in /Eye/ other than out.xls is removed from the server and skipped,
                    // so only that one file is ever downloaded and parsed.
                    if (!img.equals("out.xls")) {
                        ftp.getFtpClient().deleteFile("/Eye/" + img);
                        continue;
                    }
                    Log.i("isEasyFTPConnected", img);
                    String imgPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + img;
                    File file = new File(imgPath);
                    try {
                        // The local target file and its folder are created before downloading.
                        // Failures here are ignored, so a failed create only shows up later when
                        // the download or the workbook read fails.
                        if (!file.exists()) {
                            try {
                                new File(file.getParent()).mkdirs();
                                file.createNewFile();
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                    }
                    ftp.downloadFile("/Eye/" + img, imgPath);

                    try {
                        Workbook book = Workbook.getWorkbook(new File(imgPath));
                        //获得第一个工作表对象(ecxel中sheet的编号从0开始,0,1,2,3,....)
                        KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());
                        jxl.Sheet sheet = book.getSheet(0);
                        //获得行数
                        int rows = sheet.getRows();
                        //获得列数
                        int cols = sheet.getColumns();
                        KLog.i("result", "当前工作表的名字:" + sheet.getName());

                        KLog.i("result", "总行数：" + rows);
                        KLog.i("result", "总列数：" + cols);
                        for (int i = 0; i < rows; i++) {
                            for (int j = 0; j < cols; j++) {
                                Cell cell = sheet.getCell(j, i);
                                KLog.i("result", "第" + i + "行," + "第" + j + "列，" + cell.getContents() + "\t");
                                // The instrument's out.xls holds its readings in row 3
                                // (zero-based): columns 4, 5 and 6 are right eye DS, DC and AXIS,
                                // and columns 13, 14 and 15 are the same for the left eye. Moving
                                // a column here maps a value into the wrong field with no error.
                                if (i == 3) {
                                    if (j == 4) {
                                        KLog.i("result", "右眼DS：" + cell.getContents());
                                        // The value goes into a final local so the Runnable can
                                        // capture it, and null becomes an empty string so setText
                                        // never gets null. The view update is posted because this
                                        // method touches views and may be called off the UI
                                        // thread.
                                        final String temp;
                                        if (cell.getContents() == null) {
                                            temp = "";
                                        } else {
                                            temp = cell.getContents();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_qiu.setText(temp);
                                            }
                                        });
                                    } else if (j == 5) {
                                        KLog.i("result", "右眼DC：" + cell.getContents());
                                        final String temp;
                                        if (cell.getContents() == null) {
                                            temp = "";
                                        } else {
                                            temp = cell.getContents();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhu.setText(temp);
                                            }
                                        });
                                    } else if (j == 6) {
                                        KLog.i("result", "右眼AXIS：" + cell.getContents());
                                        final String temp;
                                        if (cell.getContents() == null) {
                                            temp = "";
                                        } else {
                                            temp = cell.getContents();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhou.setText(temp);
                                            }
                                        });
                                    } else if (j == 13) {
                                        KLog.i("result", "左眼DS：" + cell.getContents());
                                        final String temp;
                                        if (cell.getContents() == null) {
                                            temp = "";
                                        } else {
                                            temp = cell.getContents();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_qiu.setText(temp);
                                            }
                                        });
                                    } else if (j == 14) {
                                        KLog.i("result", "左眼DC：" + cell.getContents());
                                        final String temp;
                                        if (cell.getContents() == null) {
                                            temp = "";
                                        } else {
                                            temp = cell.getContents();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhu.setText(temp);
                                            }
                                        });
                                    } else if (j == 15) {
                                        KLog.i("result", "左眼AXIS：" + cell.getContents());
                                        final String temp;
                                        if (cell.getContents() == null) {
                                            temp = "";
                                        } else {
                                            temp = cell.getContents();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhou.setText(temp);
                                            }
                                        });
                                    }
                                    // This is inside the row 3 check, so the "data synchronized"
                                    // sound only plays when the sheet has at least four rows.
                                    MediaUtil mediaUtil = MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this);
                                    mediaUtil.play(R.raw.data_has_been_synchronized);
                                }
                            }
                            System.out.print("\n");
                        }
                        //关闭
                        book.close();

                    } catch (Exception e) {
                        KLog.i("result", "error is :" + e.getMessage());
                        // This runs on the thread that parsed the workbook, so the dialog is shown
                        // from there rather than posted with runOnUiThread like the field updates
                        // above.
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                    }
                    // out.xls is deleted from the server after every read, even when parsing
                    // threw. The next reading then always comes from a fresh export, and a bad
                    // file is not parsed again.
                    KLog.i("isEasyFTPConnected", "delete result " + ftp.getFtpClient().deleteFile("/Eye/" + img));
                    KLog.i("isEasyFTPConnected", "download complete");
                }
            }


            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (Exception e1) {
            e1.printStackTrace();
            mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e1.getMessage() + "。\n请手动输入或重新测量");
        }
    }


}
